/*
 * Wizard page that lists the physical tapes available for import in a five-column table (selected,
 * barcode, location, virtual tape barcode, virtual library slot). The user ticks tapes, types a
 * virtual tape barcode and picks a free slot for each one. On a forward visit, refreshData loads
 * the free slots into two combo boxes and the tapes into the table, but only for a new virtual
 * library or the first visit, so edits survive a return from later pages. The cell editors write
 * back into the table, and every selection change calls enableNext to keep Next and the select
 * buttons in step. goNext runs updateSelectedTapes, which validates the chosen rows and hands them
 * to the data source before a next panel is picked.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Supplies its context help location through contextHelpURL, which SupportContextHelp requires.
 */
public class SelPhysicalTapesPanel extends ActionPanel
	implements SupportContextHelp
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
	 * Rows loaded from the data source; it stays null until the first load, and once it is
	 * non-null later forward visits reload only when the data source reports a new virtual
	 * library.
	 */
	Vector m_vecPTapes = null;

	boolean m_noSelection = true;

	ImportTapeDataSource m_dataSource = null;

	/**
	 * Checkbox handed to the selection column renderer, kept apart from multiSelChkBox, which is
	 * the editing checkbox.
	 */
	JCheckBox chkBox = new JCheckBox();

	MultiSelectionCheckBox multiSelChkBox = null;

	SelectionCellEditor cellEditorSelection = null;

	DataTable.SelectionCellRenderer cellRendererSelection = null;

	JButton btnSelectAll = new JButton(CommonStr.Select_All_text);

	JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);
	
	@SuppressWarnings("unused")
	int m_nSelected;

	/**
	 * Editing field for the virtual tape barcode column; txtFldVTapeBarcodeValue is a second field
	 * used only for painting, so painting other cells never changes the text being edited.
	 */
	BarcodeTextField txtFldVTapeBarcode = new BarcodeTextField();

	BarcodeTextField txtFldVTapeBarcodeValue = new BarcodeTextField();

	VTapeBarcodeCellEditor cellEditorVTapeBarcode = null;

	DataTable.BarcodeTextFieldCellRenderer cellRendererVTapeBarcode = null;

	JComboBox comboBoxVLibSlots = new JComboBox();

	/**
	 * Renderer copy of comboBoxVLibSlots; refreshData fills both with the same items so painted
	 * and edited cells offer the same slots.
	 */
	JComboBox m_cboVLibSlotsValue = new JComboBox();

	VLibSlotsCellEditor cellEditorVLibSlots = null;
	
	DataTable.comboBoxCellRenderer cellRendererVLibSlots = null;
	
	static final int MAXLEN_BARCODE = 22;

	/**
	 * Row of the last committed barcode edit, set in VTapeBarcodeCellEditor.stopCellEditing and
	 * read by refreshData to preload the editing field.
	 */
	int m_lastEditRow = 0;

	public SelPhysicalTapesPanel()
	{
		setPanelDefault();
		// Each component goes on its own grid row, counted by iRow; a gridwidth or gridheight of 0
		// is GridBagConstraints.REMAINDER, so those components span the rest of the row or column.
		int iRow = 0;

		lblSubTitle.setText(CommonWizardStr.lblImportTapeSelPhyTape_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		this.add(lblSubTitle, new GridBagConstraints(0, iRow++, 18, 1, 1.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(8, 30, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaVLibInfo,
				CommonWizardStr.ImportVLibInfo_text, getInstructionFont(),
				getInstructionColor());
		this.add(txtAreaVLibInfo, new GridBagConstraints(0, iRow++, 0, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 55, 0, 10), 0, 0));

		lblMaxPTapes.setText(CommonWizardStr.lblMaxPTapes_text);
		lblMaxPTapes.setForeground(getInstructionColor());
		lblMaxPTapes.setFont(getInstructionFont());
		this.add(lblMaxPTapes, new GridBagConstraints(0, iRow++, 0, 1, 1.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(8, 30, 0, 0), 0, 0));

		// The infoRow vectors built in getSelectedPhysicalTapes follow this column order, so
		// updateSelectedTapes reads element 3 as the virtual barcode and element 4 as the slot;
		// reordering columns means changing both methods.
		tablePTapesColumns = new DataTableColumns();
		tablePTapesColumns.addColumn(
			CommonWizardStr.ImportTapeSelected,
			Boolean.class, 2, 18, 18);
		tablePTapesColumns.addColumn(
			CommonWizardStr.lblImportTapeTableBarcode_text, String.class,
			0, 100, 100);
		tablePTapesColumns.addColumn(CommonWizardStr.lblTapeLocation,
			String.class, 0, 120, 120);
		tablePTapesColumns.addColumn(CommonWizardStr.lblVTapeBarcode,
			String.class, 0, 120, 120);
		tablePTapesColumns.addColumn(CommonWizardStr.lblVLibSlots,
			String.class, 1, 100, 100);

		tablePTapesInfo = new DataTableInfo(new Dimension(512, 118), 4, 1,
				tablePTapesColumns, 0);

		tablePTapes = new DataTable(tablePTapesInfo,
				new PhysicalTapesDataTableModel(tablePTapesColumns));
				
		TableColumnModel tcm = tablePTapes.getColumnModel();
		tcm.getColumn(tablePTapes.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(tablePTapes.getColumnIndex("*")).setMaxWidth(18);

		// The anonymous override makes every row selectable, so Select All and multi-selection
		// apply to all rows.
		multiSelChkBox = new MultiSelectionCheckBox(tablePTapes,
			tablePTapes.getColumnIndex("*")) {
			@Override
			public boolean isSelectable(int row)
			{
				return true;
			}
		};
		cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
		multiSelChkBox.addMultiSelectionListener();
		tablePTapes.setColumnCellEditor(
				tablePTapes.getColumnIndex(CommonWizardStr.ImportTapeSelected),
				cellEditorSelection);
		cellRendererSelection = tablePTapes.createSelectionCellRenderer(chkBox);
		tablePTapes.setColumnRenderer(
				tablePTapes.getColumnIndex(CommonWizardStr.ImportTapeSelected),
				cellRendererSelection);
		// One click on the checkbox starts the edit, so a single click toggles a tape.
		cellEditorSelection.setClickCountToStart(1);

		// Both barcode fields stop the barcode editor when they lose focus, so a typed barcode is
		// written into the table before the user moves on, for example to Next.
		txtFldVTapeBarcode.addFocusListener(new VTapeBarcodeFocusListener(
			txtFldVTapeBarcode));
		txtFldVTapeBarcodeValue
			.addFocusListener(new VTapeBarcodeFocusListener(
				txtFldVTapeBarcodeValue));

		cellEditorVTapeBarcode = new VTapeBarcodeCellEditor(txtFldVTapeBarcode);
		tablePTapes.setColumnCellEditor(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode),
				cellEditorVTapeBarcode);
		cellRendererVTapeBarcode = tablePTapes
			.createBarcodeTextFieldCellRenderer(txtFldVTapeBarcodeValue);
		tablePTapes.setColumnRenderer(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode),
				cellRendererVTapeBarcode);
		cellEditorVTapeBarcode.setClickCountToStart(1);
		tcm.getColumn(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode))
				.setMinWidth(120);
		tcm.getColumn(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode))
				.setMaxWidth(120);

		cellEditorVLibSlots = new VLibSlotsCellEditor(comboBoxVLibSlots);
		tablePTapes.setColumnCellEditor(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots),
				cellEditorVLibSlots);
		cellRendererVLibSlots = tablePTapes
			.createComboBoxCellRenderer(m_cboVLibSlotsValue);
		tablePTapes.setColumnRenderer(
				tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots),
				cellRendererVLibSlots);

		// Using the table background as the selection colour keeps rows highlighted by
		// setRowSelectionInterval in the barcode editor from showing a selection colour.
		tablePTapes.setSelectionBackground(tablePTapes.getBackground(), true);
		tablePTapes.setSelectionBackground(tablePTapes.getBackground(), false);
		tablePTapes.setBorder(bevelBorderLowered);

		spanePTapes = new JScrollPane(tablePTapes);
		// weighty 1.0 gives the table all spare vertical space.
		this.add(spanePTapes, new GridBagConstraints(0, iRow++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
				10, 30, 0, 30), 0, 0));

		// Add the Select All/Deselect All buttons
		this.add(btnSelectAll, new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 30, 0, 0), 0, 0));
		// Sits in the same grid row as Select All at gridx 1, and only then is iRow advanced.
		this.add(btnDeSelectAll, new GridBagConstraints(1, iRow++, 0, 1, 1.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 4, 0, 0), 0, 0));
			
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSelectAll_actionPerformed(e);
			}
		});
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDeSelectAll_actionPerformed(e);
			}
		});		

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		this.add(lblClickNext, new GridBagConstraints(0, iRow++, 0, 0, 0.0,
			0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 30, 3, 0), 0, 8));
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.lblHeadingImportTapeSelPhyTape_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "SelSANResMethod.gif";
	}

	/**
	 * Must run before refreshData, which reads m_dataSource; the cast requires the controller's
	 * data source to be an ImportTapeDataSource, or it throws ClassCastException.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ImportTapeDataSource) m_controller.getDataSource();
	}

	/**
	 * When bBackward is true the page is reached from a later page, so only the icon is set and
	 * the table, slots, selections and the Next state stay as the user left them.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));
		int pTapeCount = m_dataSource.getMaxPTapes();

		if (!bBackward)
		{
			txtAreaVLibInfo.setText(m_dataSource.getSelectedVLibInfo());

			// Util.formatMessage gets its arguments as one tab-separated string; here the only
			// argument is the tape count.
			lblMaxPTapes.setText(Util.formatMessage(
				CommonWizardStr.lblMaxPTapes_text, "" + pTapeCount, "\t"));

			// Reloads only for a new virtual library or the first visit, then clears the flag at
			// the end so later forward visits keep the user's edits.
			if (m_dataSource.isNewVLib() || (m_vecPTapes == null))
			{
				int[] freeSlots;
				// Both combos are emptied first so slots from a previously chosen library do not
				// linger.
				comboBoxVLibSlots.removeAllItems();
				m_cboVLibSlotsValue.removeAllItems();
				
				freeSlots = m_dataSource.getFreeSlots();
				if (freeSlots != null)
				{
					for (int i = 0; i < freeSlots.length; i++)
					{
						comboBoxVLibSlots.addItem(String.valueOf(freeSlots[i]));
						m_cboVLibSlotsValue.addItem(String.valueOf(freeSlots[i]));
					}
				}

				m_vecPTapes = m_dataSource.getAvailPhysicalTapes();
				// add blank item when there are more tapes than free slots
				if ((m_vecPTapes != null)
						&& (m_vecPTapes.size() > (freeSlots == null ? 0 : freeSlots.length)))
				{
					comboBoxVLibSlots.addItem("");
					m_cboVLibSlotsValue.addItem("");
				}

				int nRow = 0;
				if (m_vecPTapes != null)
				{
					int colIndex = tablePTapes
							.getColumnIndex(CommonWizardStr.lblVTapeBarcode);
					// The bound check covers a new tape list shorter than the old one; the virtual
					// barcode column index is used as the element index, so each row vector is
					// assumed to follow column order.
					if (m_lastEditRow < m_vecPTapes.size())
					{
						Vector vec = (Vector) m_vecPTapes.elementAt(m_lastEditRow);
						if (vec.size() > colIndex)
						{
							txtFldVTapeBarcode.setText((String) vec
									.elementAt(colIndex));
						}
					}
					
					tablePTapes.initDataTable(m_vecPTapes);
				}

				m_dataSource.setIsNewVLib(false);
			}

			// Passing true shows the error dialog when the table ended up with no rows.
			enableNext(true);
		}
	}

	public String getName()
	{
		return "SelPhysicalTapesPanel";
	}

	public String goBack()
	{
		return "SelImportTapeModePanel";
	}

	/**
	 * Returns null when validation fails. Otherwise the branches are checked in order: import mode
	 * 4 with 64K tape support is redirected by the data source, mode 4 without it goes to
	 * VerifyImportTapePanel, more than one creation method goes to SelCreateMethodPanel, and any
	 * other case is redirected.
	 */
	public String goNext()
	{
		if (updateSelectedTapes())
		{
			if (m_dataSource.getGuiSANBridge().is64KTapeSupport()
					&& (m_dataSource.getImportMode() == 4))
				return m_dataSource.redirectPanelForCreateMethod(
						m_controller, false);
			else if (m_dataSource.getImportMode() == 4)
				return "VerifyImportTapePanel";
			else if (m_dataSource.getTotalCreationMethods() > 1)
				return "SelCreateMethodPanel";
			else
				return m_dataSource.redirectPanelForCreateMethod(
						m_controller, false);
		}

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

	/**
	 * Checks run in a fixed order and the first failure shows an error dialog and returns false;
	 * the data source receives the selection only when every check passes.
	 */
	public boolean updateSelectedTapes()
	{
		int selectedTapeCount = getSelectionCount();
		if (selectedTapeCount <= 0)
		{
			String warning = CommonWizardStr.warningImportTapeNoPhyTape_text;
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				warning, CommonWizardStr.IPStorConsoleTitle,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		int ptDrives = m_dataSource.getAvailPhysicalTapeDrives();
		int vlSlots = m_dataSource.getAvailVLibFreeSlots();
		if (m_dataSource.getImportMode() == 4)
		{
			// The drive limit applies only in import mode 4 and only when drives are fewer than
			// free slots. Example: 2 drives, 5 slots and 3 selected fails here; 6 drives, 4 slots
			// and 5 selected skips this check and fails the slot check below.
			if (ptDrives < vlSlots)
			{
				if (selectedTapeCount > ptDrives)
				{
					JOptionPane
							.showMessageDialog(
									m_controller.getWizardDialog(),
									Util
											.formatMessage(
													CommonWizardStr.NotEnoughPhysicalTapeDrivesForDirectImport,
													selectedTapeCount + "\t"
															+ ptDrives + "\t"
															+ ptDrives, "\t"),
									CommonWizardStr.IPStorConsoleTitle,
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		if (selectedTapeCount > vlSlots)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				Util.formatMessage(CommonWizardStr.NotEnoughVLibFreeSlotsForImport,
				selectedTapeCount + "\t" + vlSlots + "\t" + vlSlots, "\t"),
				CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Check user supplied: Virtual Tape Barcode, which cannot be blank!
		String strSlots = "";
		// Each element is a two-item vector: the Integer table row index and the info vector built
		// by getSelectedPhysicalTapes.
		Vector selectedTapes = getSelectedPhysicalTapes();
		for (int i=0; i<selectedTapes.size(); i++)
		{
			Vector ptRow = (Vector)selectedTapes.elementAt(i);
			Integer index = (Integer)ptRow.elementAt(0);
			Vector infoRow = (Vector)ptRow.elementAt(1);
			String strBarcode = (String)infoRow.elementAt(3); // Virtual tape barcode
			String slot = (String)infoRow.elementAt(4); // Virtual library slot
			if ((strBarcode == null) || (strBarcode.length() == 0))
			{
				// The message shows a 1-based row number, so table row 0 is reported as row 1.
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					Util.formatMessage(CommonWizardStr.VirtualTapeBarcodeRequiredForRow, "" + (index.intValue()+1), "\t"), 
						CommonWizardStr.IPStorConsoleTitle,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else
			{
				// A barcode that BarcodeTextField.isClnBarcode accepts is refused as invalid for
				// this row.
				if (BarcodeTextField.isClnBarcode(strBarcode))
				{
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						Util.formatMessage(XmlNodeStr.warningInvalidBarcodeRow, "" + (index.intValue()+1), "\t"), 
							CommonWizardStr.IPStorConsoleTitle,
						JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			if (slot.length() == 0)
			{
				String strPTBarcode = ((String)infoRow.elementAt(1)).trim();
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					Util.formatMessage(CommonWizardStr.VirtualTapeSlotRequired, "" + strPTBarcode, "\t"), 
						CommonWizardStr.IPStorConsoleTitle,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			else
			{
				// Slots used so far are kept as "<slot>" tokens; the brackets stop "1" from
				// matching inside "<12>". Example: slots 3, 12, 3 build "<3><12>", and the third
				// row finds "<3>" and fails.
				if (strSlots.indexOf("<" + slot + ">") >= 0)
				{
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						Util.formatMessage(CommonWizardStr.DuplicateVLibSlot, "" + slot, "\t"), 
							CommonWizardStr.IPStorConsoleTitle,
						JOptionPane.ERROR_MESSAGE);
					return false;
				}
				strSlots += ("<" + slot + ">");
			}
		}
		
		m_dataSource.setSelectedPhysicalTapes(m_controller.getWizardDialog(),
			selectedTapes);

		return true;
	}

	void btnSelectAll_actionPerformed(ActionEvent event)
	{
		// enableNext(false) refreshes the Next and select buttons for the new count without the
		// empty-table dialog.
		WizardUtil.SelectAll(tablePTapes, true);
		enableNext(false);
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tablePTapes, false);
		enableNext(false);
	}

	/**
	 * Evaluates the total number of physical tapes selected.
	 * 
	 * @return The total number of physical tapes selected.
	 */
	private int getSelectionCount()
	{
		int nSelectedCount = 0;
		int nRows = tablePTapes.getRowCount();

		for (int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean) tablePTapes.getValueExAt(i,
					tablePTapes
							.getColumnIndex(CommonWizardStr.ImportTapeSelected));
			if (bSelected.booleanValue() == true)
			{
				nSelectedCount++;
			}
		}

		return nSelectedCount;
	}

	/**
	 * Reads all five columns for every row but keeps only ticked ones, in table order, each
	 * wrapped with its row index as updateSelectedTapes expects.
	 */
	protected Vector getSelectedPhysicalTapes()
	{
		Vector vec = new Vector();
		Vector ptRow, infoRow;
		int nRows = tablePTapes.getRowCount();

		for (int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean) tablePTapes.getValueExAt(i,
				tablePTapes.getColumnIndex(CommonWizardStr.ImportTapeSelected));
			String ptBarcode = (String) tablePTapes.getValueExAt(i,
				tablePTapes
					.getColumnIndex(CommonWizardStr.lblImportTapeTableBarcode_text));
			String ptLocation = (String) tablePTapes.getValueExAt(i,
				tablePTapes.getColumnIndex(CommonWizardStr.lblTapeLocation));
			String strBarcode = (String) tablePTapes.getValueExAt(i,
				tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode));
			String slot = (String) tablePTapes.getValueExAt(i,
				tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots));
			if (bSelected.booleanValue() == true)
			{
				ptRow = new Vector();
				ptRow.add(new Integer(i));
				infoRow = new Vector();
				infoRow.add(new Boolean(true));
				// A physical barcode equal, ignoring case, to the no-barcode placeholder text is
				// passed on as an empty string, so the data source never receives the placeholder.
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

	public String contextHelpURL()
	{
		// Joins the help directory, the help file name and a fixed anchor within that file.
		return Global.contextSensitiveHelpDirectory + '/' + Global.vtlHelpFile
			+ "#1476914";
	}

    class panelAction implements ActionListener 
    {
		public void actionPerformed(ActionEvent event) 
		{
			event.getSource();
		}
    }	
    
	/**
	 * Returns the checkbox state as a Boolean and registers SelectionEditorListener, so every
	 * committed toggle updates the Next button.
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

		public Object getCellEditorValue()
		{
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
			// Enable or disable 'Next' button depending on the number of tapes
			// selected
			enableNext(false);
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	/**
	 * With 3 rows and 3 selected, Select All is disabled while Deselect All and Next are enabled;
	 * with 0 selected, Deselect All and Next are disabled. displayError only controls the
	 * empty-table dialog.
	 */
	void enableNext(boolean displayError)
	{
		int nSelectedCount = getSelectionCount();
		btnSelectAll.setEnabled(nSelectedCount < tablePTapes.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount>0);

		// Enable or disable 'Next' button depending on the number of tapes
		// selected
		m_controller.getWizardDialog().enableNext(nSelectedCount > 0);

		if ((tablePTapes.getRowCount() <= 0) && displayError)
		{
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				CommonWizardStr.warningImportTapeNoPTape_text,
				CommonWizardStr.IPStorConsoleTitle,
				JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public class VTapeBarcodeFocusListener implements FocusListener
	{
		BarcodeTextField m_txtFld = null;

		int m_clickCount = 1;

		public VTapeBarcodeFocusListener(BarcodeTextField txtField)
		{
			m_txtFld = txtField;
		}

		public void focusGained(FocusEvent e)
		{
		}

		/**
		 * Stops the shared barcode editor whichever of the two fields lost focus.
		 */
		public void focusLost(FocusEvent e)
		{
			cellEditorVTapeBarcode.stopCellEditing();
			m_txtFld.getText();
		}
	}
	
	class VTapeBarcodeKeyListener implements KeyListener
	{
		FSTextField m_txtFld = null;

		public VTapeBarcodeKeyListener(FSTextField txtFld)
		{
			m_txtFld = txtFld;
		}

		public void keyTyped(KeyEvent e)
		{
			m_txtFld.getText();
		}

		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
		}
	}	
	
	/**
	 * Remembers the table, row and column given to getTableCellEditorComponent, so stopCellEditing
	 * can write back to the cell that is being edited.
	 */
	class VTapeBarcodeCellEditor extends AbstractCellEditor implements
			TableCellEditor
	{
		BarcodeTextField m_txtFld = null;

		int m_clickCount = 1;

		int m_row = 0;

		int m_col = 0;

		JTable m_table;

		public VTapeBarcodeCellEditor(BarcodeTextField txtFld)
		{
			m_txtFld = txtFld;
		}

		public Object getCellEditorValue()
		{
			String strBarcode = m_txtFld.getText();
			return strBarcode;
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column)
		{
			m_row = row;
			m_col = column;
			m_table = table;
			// Selects the edited row, and with the selection colour equal to the background this
			// does not change how the row is painted.
			table.setRowSelectionInterval(row, row);
			m_txtFld.setText((String) value);
			m_txtFld.repaint();
			return m_txtFld;
		}

		/**
		 * Writes the text straight into the table, records the row for refreshData and tells the
		 * listeners (the table, which removes the editor) that editing stopped.
		 */
		public boolean stopCellEditing()
		{
			m_txtFld.getText();
			m_table.setValueAt(m_txtFld.getText(), m_row, m_col);
			m_lastEditRow = m_row;
			return super.stopCellEditing();
		}

		public Component getComponent()
		{
			return m_txtFld;
		}

		public int getClickCountToStart()
		{
			// Returns the value stored by setClickCountToStart; the constructor sets it to 1.
			return m_clickCount;
		}

		public void setClickCountToStart(int clickCount)
		{
			m_clickCount = clickCount;
		}
	}
	
	/**
	 * The virtual barcode and slot cells are editable only while their row is ticked, using that
	 * row's selection Boolean; all other cells follow DataTableModel.
	 */
	class PhysicalTapesDataTableModel extends DataTableModel
	{
		public PhysicalTapesDataTableModel(DataTableColumns dataTableColumns)
		{
			super(dataTableColumns);
		}

		public boolean isCellEditable(int nRow, int nColumn)
		{
			if ((nColumn == tablePTapes.getColumnIndex(CommonWizardStr.lblVLibSlots)) ||
				(nColumn == tablePTapes.getColumnIndex(CommonWizardStr.lblVTapeBarcode)))
			{
				Boolean bSelected = (Boolean) tablePTapes.getValueExAt(nRow,
						tablePTapes.getColumnIndex(CommonWizardStr.ImportTapeSelected));
				return bSelected;
			}
			else
				return super.isCellEditable(nRow, nColumn);
		}
	}	
	
	/**
	 * Returns the chosen combo item as a String, which is blank when the user picks the empty slot
	 * entry.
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
			String strSlot = (String)m_cbo.getSelectedItem();
			return strSlot;
		}
	}	
}
