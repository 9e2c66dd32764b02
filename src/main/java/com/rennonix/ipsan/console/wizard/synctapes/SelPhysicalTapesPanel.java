/*
 * A wizard page that lists physical tapes for syncing, lets the user tick tapes and give each
 * ticked tape a virtual-tape barcode and a free virtual-library slot, then checks those choices
 * before moving on. init must run first, since it fetches the shared SyncTapesDataSource that
 * every later step reads. On forward entry refreshData fills the table and the two slot combo
 * boxes from that data source, but only for a newly chosen physical library or when nothing is
 * loaded yet. Checkbox edits and the Select All and Deselect All buttons all go through
 * enableNext, which keeps those buttons and the wizard's Next button in step with the selection
 * count. goNext runs updateSelectedTapes, which validates the ticked rows and only then passes
 * them back to the data source.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalTapesPanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaVLibInfo = new JTextArea();
	JLabel lblMaxPTapes = new JLabel();
	DataTableColumns tablePTapesColumns = null;
	DataTableInfo tablePTapesInfo = null;
	DataTable tablePTapes = null;
	JScrollPane spanePTapes = null;
	/**
	 * Last tape list taken from the data source; while it is null, refreshData treats the table as
	 * never filled and loads it.
	 */
	Vector m_vecPTapes = null;
	boolean m_noSelection = true;
	SyncTapesDataSource m_dataSource = null;
	JCheckBox chkBox = new JCheckBox();
	MultiSelectionCheckBox multiSelChkBox = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JButton btnSelectAll = new JButton(CommonStr.Select_All_text);
	JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);
	int m_nSelected;
	BarcodeTextField txtFldVTapeBarcode = new BarcodeTextField();
	BarcodeTextField txtFldVTapeBarcodeValue = new BarcodeTextField();
	DataTable.BarcodeTextFieldCellRenderer cellRendererVTapeBarcode = null;
	/**
	 * comboBoxVLibSlots is the slot column's editor and m_cboVLibSlotsValue its renderer;
	 * refreshData fills both with the same items in the same order.
	 */
	JComboBox comboBoxVLibSlots = new JComboBox();
	JComboBox m_cboVLibSlotsValue = new JComboBox();
	VLibSlotsCellEditor cellEditorVLibSlots = null;
	DataTable.comboBoxCellRenderer cellRendererVLibSlots = null;
	int m_lastEditRow = 0;
	static final int MAXLEN_BARCODE = 22;

	public SelPhysicalTapesPanel()
	{
		super();
		setPanelDefault();
		int row = 0;

		lblSubTitle.setText(SyncTapesWizardStr.lblSyncTapesSelPhyTape_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaVLibInfo, CommonWizardStr.ImportVLibInfo_text, getInstructionFont(), getInstructionColor());
		add(txtAreaVLibInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

		lblMaxPTapes.setText(SyncTapesWizardStr.lblMaxPTapes_text);
		lblMaxPTapes.setForeground(getInstructionColor());
		lblMaxPTapes.setFont(getInstructionFont());
		add(lblMaxPTapes, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

		// add table
		tablePTapesColumns = new DataTableColumns();
		// infoRow in getSelectedPhysicalTapes is built in this column order (selected, physical
		// barcode, location, virtual barcode, slot), and updateSelectedTapes reads it by position
		// 1, 3 and 4, so the two orders must stay matched.
		tablePTapesColumns.addColumn(SyncTapesWizardStr.SyncTapesSelected, Boolean.class, 2, 18, 18);
		tablePTapesColumns.addColumn(SyncTapesWizardStr.lblSyncTapesTableBarcode_text, String.class, 0, 100, 100);		// 1
		tablePTapesColumns.addColumn(CommonWizardStr.lblTapeLocation, String.class, 0, 120, 120);		// 2
		
		tablePTapesColumns.addColumn(CommonWizardStr.lblVTapeBarcode, String.class, 0, 120, 120);		// 3
		tablePTapesColumns.addColumn(CommonWizardStr.lblVLibSlots, String.class, 1, 100, 100);		// 4

		tablePTapesInfo = new DataTableInfo(new Dimension(512, 118),	// Table Size
											4, 1,	// ROWHEIGHT,INTERCELL_SPACEING
											tablePTapesColumns,		// Table Columns Info
											0);	// Not Lazy Load
		tablePTapes = new DataTable(tablePTapesInfo, new PhysicalTapesDataTableModel(tablePTapesColumns));
		TableColumnModel tcm = tablePTapes.getColumnModel();
		// Pins the column looked up under "*" to 18 pixels, the same width given to the selection
		// column above.
		tcm.getColumn(tablePTapes.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(tablePTapes.getColumnIndex("*")).setMaxWidth(18);

		// isSelectable answers true for every row, so multi-selection applies across the whole
		// table.
		multiSelChkBox = new MultiSelectionCheckBox(tablePTapes, tablePTapes.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
				return true;
			}
		};
		// The editor reads its value straight from this checkbox, and its listener calls
		// enableNext whenever an edit stops.
		cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
		multiSelChkBox.addMultiSelectionListener();	// add multiselction support

		tablePTapes.setColumnCellEditor(tablePTapes.getColumnIndex(SyncTapesWizardStr.SyncTapesSelected), cellEditorSelection);
		cellRendererSelection = tablePTapes.createSelectionCellRenderer(chkBox);
		tablePTapes.setColumnRenderer(tablePTapes.getColumnIndex(SyncTapesWizardStr.SyncTapesSelected), cellRendererSelection);
		// One click toggles a tick instead of the default two.
		cellEditorSelection.setClickCountToStart(1);// click once only

		cellEditorVLibSlots = new VLibSlotsCellEditor(comboBoxVLibSlots);
		tablePTapes.setColumnCellEditor(tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots), cellEditorVLibSlots);
		cellRendererVLibSlots = tablePTapes.createComboBoxCellRenderer(m_cboVLibSlotsValue);
		tablePTapes.setColumnRenderer(tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots), cellRendererVLibSlots);

		// Uses the table's own background as the selection background, once for each flag value,
		// so selected rows look like the rest.
		tablePTapes.setSelectionBackground(tablePTapes.getBackground(), true);
		tablePTapes.setSelectionBackground(tablePTapes.getBackground(), false);
		tablePTapes.setBorder(bevelBorderLowered);

		spanePTapes = new JScrollPane(tablePTapes);
		add(spanePTapes, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 0, 0));

		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
		add(btnDeSelectAll, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 0), 0, 0));
		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSelectAll_actionPerformed(e);
			}
		});
		btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnDeSelectAll_actionPerformed(e);
			}
		});

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 0, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 3, 0), 0, 8));
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SyncTapesWizardStr.lblHeadingSyncTapesSelPhyTape_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (SyncTapesDataSource)m_controller.getDataSource();
	}

	/**
	 * Only forward entry reloads anything; coming back from a later page keeps the ticks, barcodes
	 * and slots the user already entered.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));
		
		int pTapeCount = m_dataSource.getMaxPTapes();

		if(!bBackward)	{
			txtAreaVLibInfo.setText(m_dataSource.getSelectedPLibInfo());
			lblMaxPTapes.setText(Util.formatMessage(SyncTapesWizardStr.lblMaxPTapes_text, pTapeCount+"", "\t"));

			// Rebuilding here throws away earlier edits, so it happens only for a new physical
			// library or the first visit.
			if (m_dataSource.isNewPLib() || m_vecPTapes == null) {
				comboBoxVLibSlots.removeAllItems();
				m_cboVLibSlotsValue.removeAllItems();

				// Each free slot number becomes a string item in both combos, for example {3, 7}
				// gives "3" and "7"; a null array adds nothing.
				int freeSlots[] = m_dataSource.getFreeSlots();
				if ( freeSlots != null) {
					for (int i=0; i< freeSlots.length ; i++) {
						comboBoxVLibSlots.addItem(String.valueOf(freeSlots[i]));
						m_cboVLibSlotsValue.addItem(String.valueOf(freeSlots[i]));
					}
				}   
				// add a blank
				m_vecPTapes = m_dataSource.getAvailPhysicalTapes();

				// A blank slot choice is added only when tapes outnumber free slots; with 5 tapes
				// and 2 slots it is added, with 2 tapes and 2 slots it is not, and a null slot
				// array counts as zero slots.
				if (m_vecPTapes != null && m_vecPTapes.size() > (freeSlots == null ? 0 : freeSlots.length)) {
					comboBoxVLibSlots.addItem("");
					m_cboVLibSlotsValue.addItem("");
				}
				
				int nRow = 0;
				if (m_vecPTapes != null) 
					tablePTapes.initDataTable(m_vecPTapes);
	
				// Clearing the flag makes later forward visits keep the current table.
				m_dataSource.setIsNewPLib(false);
			}
			// Passing true lets enableNext show the no-tapes error when the table is empty.
			enableNext(true);
		}
	}

	public String getName()
	{
		return "SelPhysicalTapesPanel";
	}

	public String goBack()
	{
		return "SelPhysicalTapeLibPanel";
	}

	public String goNext()
	{
		// A null result instead of the next panel's name is what this page returns when validation
		// fails.
		if(updateSelectedTapes()) 
			return "SelSyncTapesModePanel";
		else
			return null;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	class PhysicalTapesDataTableModel extends DataTableModel
	{
		public PhysicalTapesDataTableModel(DataTableColumns dataTableColumns)
		{
			super(dataTableColumns);
		}

		/**
		 * The slot cell can be edited only while its row is ticked; every other cell follows the
		 * base model's rule.
		 */
		public boolean isCellEditable(int nRow, int nColumn)
		{
			if (nColumn == tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots)) {
				Boolean bSelected = (Boolean) tablePTapes.getValueExAt(nRow, tablePTapes.getColumnIndex(SyncTapesWizardStr.SyncTapesSelected));
				return bSelected.booleanValue();
			}

			return super.isCellEditable(nRow, nColumn);
		}

	}


	/**
	 * Checks run in a fixed order and the first failure shows an error dialog and returns false;
	 * the data source is updated only after every check passes.
	 */
	public boolean updateSelectedTapes()
	{
		int selectedTapeCount = getSelectionCount();
		if ( selectedTapeCount <= 0) {
			String warning = SyncTapesWizardStr.warningSyncTapesNoPhyTape_text;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		int vecDrives = m_dataSource.getAvailPhysicalTapeDrives();
		int vlSlots = m_dataSource.getAvailVLibFreeSlots();
		// Compares the ticked count with the data source's free slot count, for example 4 ticked
		// against 3 free slots fails; the slot count fills two of the message's three
		// tab-separated fields.
		if (selectedTapeCount > vlSlots) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
						Util.formatMessage(SyncTapesWizardStr.NotEnoughVLibFreeSlotsForSync, selectedTapeCount+"\t"+vlSlots+"\t"+vlSlots, "\t"), 
						CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// check if each virtual tape selected has VLibSlot and VTape Barcode
		String strSlots="";
		Vector selectedTapes = getSelectedPhysicalTapes();
		// Virtual barcodes are gathered here so the data source can check them all in one call at
		// the end.
		String [] barcodeList = new String [selectedTapes.size()];
		for (int i = 0; i < selectedTapes.size(); i++)
		{
		    Vector ptRow = (Vector)selectedTapes.elementAt(i);
			// index is the zero-based table row, shown one-based in the message, so row 0 appears
			// as 1.
			Integer index = (Integer)ptRow.elementAt(0);
			Vector infoRow = (Vector)ptRow.elementAt(1);
			String strBarcode = (String)infoRow.elementAt(3)  ;
			barcodeList[i] = strBarcode;
			String slot = (String)infoRow.elementAt(4)  ;

			if ( (strBarcode == null) || (strBarcode.length()== 0)) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
									Util.formatMessage(CommonWizardStr.VirtualTapeBarcodeRequiredForRow, ((index.intValue()+1)+""),"\t"), 
									CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// A slot of length zero is what the blank combo item gives, meaning no slot was
			// picked.
			if ( (slot.length()== 0) )
			{
				// The physical barcode names the tape in the message; it is empty when the row had
				// the no-barcode placeholder.
				String strPTBarcode = ((String) infoRow.elementAt(1)).trim();
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
									Util.formatMessage(CommonWizardStr.VirtualTapeSlotRequired,strPTBarcode+"","\t"), 
									CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// check if there is duplicate slot selected
			   if (strSlots.indexOf("<"+slot+">") >=0) {
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
										Util.formatMessage(CommonWizardStr.DuplicateVLibSlot,slot+"","\t"), 
										CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
					return false;
			   }   
			   // not a duplicate, so add it
			   strSlots += "<"+slot+">";
			}

		// check if the barcode exists in virtual library
		if (! m_dataSource.checkBarcodeStatus(m_controller.getWizardDialog(), barcodeList))
			return false;
		// Reached only when every ticked row has a barcode and a unique slot and the barcode check
		// passed.
		m_dataSource.setSelectedPhysicalTapes(m_controller.getWizardDialog(), selectedTapes);

		return true;
	}

	void btnSelectAll_actionPerformed(ActionEvent e)
	{
		// false keeps enableNext from showing the empty-table error on a button press.
		WizardUtil.SelectAll(tablePTapes, true);
		enableNext(false);
	}

	void btnDeSelectAll_actionPerformed(ActionEvent e)
	{
		WizardUtil.SelectAll(tablePTapes, false);
		enableNext(false);
	}

	/**
	 * Counts rows whose selection cell holds TRUE; the same count drives validation and button
	 * state.
	 */
	private int getSelectionCount()
	{
		int nSelectedCount = 0;
		int nRows = tablePTapes.getRowCount();

		for(int i=0; i<nRows; i++)
		{
			Boolean bSelected = (Boolean) tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(SyncTapesWizardStr.SyncTapesSelected));
			if(bSelected.booleanValue())
				nSelectedCount++;
		}
		return nSelectedCount;
	}

	/**
	 * Each entry is a Vector of the Integer table row and an infoRow Vector holding TRUE, physical
	 * barcode, location, virtual barcode and slot, in that order.
	 */
	protected Vector getSelectedPhysicalTapes()
	{
		Vector vec = new Vector();

		int nRows = tablePTapes.getRowCount();

		for(int i=0; i<nRows; i++)
		{
			Boolean bSelected = (Boolean) tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(SyncTapesWizardStr.SyncTapesSelected));
			String ptBarcode = (String) tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(SyncTapesWizardStr.lblSyncTapesTableBarcode_text));
			String ptLocation = (String) tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(CommonWizardStr.lblTapeLocation));
			String strBarcode = (String) tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode)) ;
			String slot = (String)  tablePTapes.getValueExAt(i, tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots)) ;
			if(bSelected.booleanValue())
			{
				Vector ptRow = new Vector();
				ptRow.add(new Integer(i));
				Vector infoRow = new Vector();
				infoRow.add(new Boolean(true));
				// The no-barcode placeholder, matched ignoring case, is stored as an empty string,
				// so later steps see no barcode.
				if (ptBarcode.equalsIgnoreCase(CommonWizardStr.noBarcode_text))
					infoRow.add("");
				else
					infoRow.add(ptBarcode);
				infoRow.add(ptLocation);
				infoRow.add(strBarcode);
				infoRow.add(slot);
				ptRow.add(infoRow);
				vec.add(ptRow);
			}
		}
		return vec;
	}

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
		}
	}

	/**
	 * Hands the table a new Boolean taken from the checkbox's current state when an edit ends.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
//get the value of check box
		public Object getCellEditorValue()
		{
			return new Boolean(m_chkbox.isSelected());
		}
	}
	/**
	 * Stopping an edit refreshes the buttons and Next; cancelling changes no value and does
	 * nothing.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
			enableNext(false);
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	/**
	 * With 3 rows and 3 ticked, Select All turns off while Deselect All and Next stay on; with
	 * none ticked, Deselect All and Next turn off.
	 */
	void enableNext(boolean displayError)
	{
		int nSelectedCount = getSelectionCount();
		btnSelectAll.setEnabled(nSelectedCount < tablePTapes.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
		m_controller.getWizardDialog().enableNext(nSelectedCount > 0 );

		// An empty table always has zero ticked rows, so Next is already off; the dialog appears
		// only when the caller asks for it.
		if ( (tablePTapes.getRowCount() <= 0) && displayError )
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), SyncTapesWizardStr.SyncNoAvailablePTapes_text, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns the chosen slot string, empty for the blank item, or null when the combo has no
	 * selection.
	 */
	class VLibSlotsCellEditor extends DefaultCellEditor
	{
        JComboBox m_cbo = null;
		public VLibSlotsCellEditor(JComboBox comboBox)
		{
			super(comboBox);
			m_cbo = comboBox;
		}

		public Object getCellEditorValue()
		{
			String strSlot = (String) m_cbo.getSelectedItem();
			return strSlot;
		}
	}

}
