/*
 * Lets the user pick which virtual tapes to export and, for each, either keep its barcode or
 * choose a destination physical tape, then turns those choices into the export request arguments.
 * Each table row has a selection box, a same-barcode box and a physical-tape cell, and that cell
 * is drawn and edited through one JComboBox per row held in m_tapeComboVector, which rendering,
 * editing, validation and argument building all index by row. init must run first, because it
 * fetches the shared ExportTapeDataSource from the controller. refreshData then builds the combos
 * and loads the rows, goNext validates and stores the built arguments, and goBack stores them and
 * records the current selected row.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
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
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEExportVTapeToPLibArgs;
import com.rennonix.ipsan.rpc.TLEPTape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Allows the user to select the physical tapes.
 * This panel is designed to be visible in the Export Tape wizard, it contains
 * a simple table. It is used to select the virtual tapes to be exported and
 * their destination physical tapes.
 * 
 */
public class SelExportTapePanel extends ActionPanel implements SupportContextHelp {

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	// table
	DataTableColumns dataTableColumns = null;
	DataTableInfo dataTableInfo = null;
	DataTable dataTable = null;
	DefaultTableCellRenderer defaultTableCellRender = null;
	JScrollPane scrollPane = null;

	// checkbox column
	JCheckBox chkBox = new JCheckBox();
	/**
	 * Renders the export-method column, so its check box carries the same-barcode label; a ticked
	 * box means the tape keeps its own barcode and gets no physical tape from the combo.
	 */
	JCheckBox methodChkBox = new JCheckBox(CommonWizardStr.lblSameBarcode_text);

	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox multiSelChkBox = null;
	SelectionCellEditor cellEditorSelection = null;

	DataTable.SelectionCellRenderer methodRendererSelection = null;
	MultiSelectionCheckBox methodMultiSelChkBox = null;
	MethodCellEditor methodEditorSelection = null;

	JButton btnSelectAll = new JButton(CommonStr.Select_All_text);
	JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);
	JPanel btnSelectPanel = new JPanel();

	int m_nSelected;

	JComboBox methodComboBox1;
	JComboBox methodComboBox2;
	JComboBox pTapeComboBox1;
	JComboBox pTapeComboBox2;
	TapeCellEditor tapeCellEditor;
	TapeCellRenderer tapeCellRender;

	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

	/**
	 * Set in init and read again in refreshData, so each refresh uses the controller's current
	 * data source.
	 */
	ExportTapeDataSource m_dataSource = null;
	Vector m_methodComboVector = null;
	/**
	 * One combo per table row, at the row's index; refreshData keeps it at least as long as the
	 * virtual tape list so the renderer, editor and validation can look up any row.
	 */
	Vector m_tapeComboVector = null;

	private PhysicalTapesDataTableModel tableModel = null;
	/**
	 * Constructor
	 */
	public SelExportTapePanel() {
		super();
		setPanelDefault();
	    initPanel();
	}

	/**
	 * Initializes the panel.
	 */
	public void initPanel() {
		int row = 0;
	
		removeAll(); // Must clear up the panel because this panel can be
					 // presented more than once in a wizard.

        // Subtitle
		lblSubTitle.setText(CommonWizardStr.lblExportTapeSelTapeSubTitle_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0)); // Exmaple: setting the Top
													// value to 8 means adding
													// space

        // data table
		dataTableColumns = new DataTableColumns();
		// Six columns are defined; the last, the deletion-status column, is shown or hidden by
		// refreshData through setVisibleColumns(6 or 5).
		dataTableColumns.addColumn("*", Boolean.class, 2, 18, 18);
		dataTableColumns.addColumn(CommonWizardStr.lblExportColVirTape, String.class, 0, 120, 120);
		dataTableColumns.addColumn(CommonWizardStr.lblExportColID, String.class, 0, 10, 10);
		dataTableColumns.addColumn(CommonWizardStr.lblExportColExportMethod, Boolean.class, 2, 100, 100);
		dataTableColumns.addColumn(CommonWizardStr.lblExportColPhyTape, String.class, 1, 120, 120);
		dataTableColumns.addColumn(ExportTapeWizardStr.lblExportColVTapeDelStatus, String.class, 0, 120, 120);
		int minRows = 1;
		int maxRows = 0;		
		dataTableInfo = new DataTableInfo(new Dimension(512, 118), minRows, maxRows, dataTableColumns, 0);
		tableModel = new PhysicalTapesDataTableModel(dataTableColumns);
		dataTable = new DataTable(dataTableInfo,tableModel);
		dataTable.getSelectionModel();
		scrollPane = new JScrollPane(dataTable);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the scroll pane spans the rest
		// of the row and takes all spare space through its weights of 1.0.
		add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 30, 3, 0), 0, 8));
		
		// select/deselect button
		btnSelectPanel.setLayout(new GridBagLayout());
		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0));
		add(btnDeSelectAll, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 4, 0, 0), 0, 0));
		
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
		
		TableColumnModel tcm =dataTable.getColumnModel();
		// Pins the selection column at 18 pixels so resizing the table never widens the check box
		// column.
		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(18);
		
		// Every row reports itself selectable, so the multi-selection helper can toggle any row's
		// box.
		multiSelChkBox = new MultiSelectionCheckBox(dataTable,dataTable.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				return true;
			}};
		cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
		multiSelChkBox.addMultiSelectionListener(); // must call
		
		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
		cellRendererSelection = dataTable.createSelectionCellRenderer(chkBox);
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);
		// A single click starts the editor, so one click on a row's box toggles it.
		cellEditorSelection.setClickCountToStart(1);
		
		// Same setup as the selection column, applied to the export-method column with its own
		// check box, editor and renderer.
		methodMultiSelChkBox = new MultiSelectionCheckBox(dataTable,dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod)) {
			public boolean isSelectable(int row) {
				return true;
			}};
		methodEditorSelection = new MethodCellEditor(methodMultiSelChkBox);
		methodMultiSelChkBox.addMultiSelectionListener(); // must call
		
		dataTable.setColumnCellEditor(dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod), methodEditorSelection);
		methodRendererSelection = dataTable.createSelectionCellRenderer(methodChkBox);
		dataTable.setColumnRenderer(dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod), methodRendererSelection);
		methodEditorSelection.setClickCountToStart(1);
		
		//create tape combo box
		pTapeComboBox1 = new JComboBox();
		pTapeComboBox2 = new JComboBox();
		tapeCellEditor = new TapeCellEditor(pTapeComboBox1);
        dataTable.setColumnCellEditor(dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape), tapeCellEditor);
        tapeCellRender = new TapeCellRenderer(pTapeComboBox2);
        dataTable.setColumnRenderer(dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape), tapeCellRender);
		
		// Click next msg
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		// Width and height of 0 both mean REMAINDER, so the label takes the last row and stretches
		// across the panel.
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 0, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 30, 3, 0), 0, 8)); // Exmaple: setting the Top
													// value to 8 means adding
													// space
	}

	
	//-------------------------------------------------------------------------------------------------//
	// ActionPanel Implementation
	//-------------------------------------------------------------------------------------------------//
	/*
	 * @see ActionPanel#hasHeader()
	 */
	public boolean hasHeader() {
		return true; // Showing the header
	}

	/*
	 * @see ActionPanel#getHeading()
	 */
	public String getHeading() {
		return CommonWizardStr.lblHeadingExportTapeSelPhyTape_text;// Setting panel heading string
	}

	/*
	 * @see ActionPanel#getSubHeading()
	 */
	public String getSubHeading() {
		return ""; // Usually empty as we don't use the header's subheading
				   // region
	}

	/*
	 * @see ActionPanel#getIconName()
	 */
	public String getIconName() {
		return "SelSANResMethod.gif";
	}

	/*
	 * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#init(com.rennonix.ipsan.console.wizard.base.WizardController)
	 */
	public void init(WizardController theController) {
		// Must run before refreshData, goBack or goNext, which all read m_dataSource.
		super.init(theController);
		m_dataSource = (ExportTapeDataSource)m_controller.getDataSource();
		m_methodComboVector = new Vector();
	}


	/*
	 * @see ActionPanel#refreshData( boolean)
	 */
	public void refreshData( boolean bBackward)
	{
	  
	    super.refreshData(bBackward);
	    m_dataSource = (ExportTapeDataSource)m_controller.getDataSource();
		int i = 0;
		int j = 0;
		int preSelectedRow = 0;
		int currentSelectedRow = 0;
		int size = m_dataSource.getVirtualTapes().size(); 
		Vector tapeItem = null;
		Vector tableRows = null;
		// goBack stores the current selected row as the pre-selected one; if the two differ on a
		// later entry, the combos are rebuilt, otherwise the existing combos and the user's picks
		// in them are kept.
		preSelectedRow = m_dataSource.getPreSelectedRow();
		currentSelectedRow =  m_dataSource.getSelectedRow();
				
		TLEPTape[] tapes = m_dataSource.getPhysicalTapes();
		//refresh combobox 
		if (!m_dataSource.getEntered() || preSelectedRow != currentSelectedRow)
		{
			m_tapeComboVector = null;
			m_tapeComboVector = new Vector();				
			
		    // With no physical tapes the vector stays empty here and is filled with empty combos
		    // below.
		    if ( (tapes != null) && (tapes.length > 0)) 
			{
		    	for (i = 0; i < size; i++)
				{
					JComboBox combo = new JComboBox();							
					tapeItem =  m_dataSource.getTapeItem(i);
					if (tapeItem!= null && tapeItem.size() > 0)
					{
						for (j = 0; j < tapeItem.size(); j++)
						{
							combo.addItem((String)tapeItem.elementAt(j));
						}
						// Staggers the defaults: with 3 tape items and 5 rows, rows 0 to 4 start
						// on items 0, 1, 2, 0, 1, so neighbouring tapes default to different
						// destinations until the list wraps.
						combo.setSelectedIndex(i % (tapeItem.size()));								
					}
					m_tapeComboVector.add(combo);
				}				 
			}	
		}
		
		// Pads the vector so every virtual tape has a combo, for example an empty one for each row
		// when no physical tapes exist.
		while (m_tapeComboVector.size() < size)
			m_tapeComboVector.add(new JComboBox());
		
		// Returning from the next panel skips reloading the rows, so the user's ticks and choices
		// stay as they were.
		if (!bBackward)
		{
			
			tableRows = m_dataSource.getTable();
			Vector row = new Vector();
			
			if (tableRows != null) {
				// reset columns according to whether virtual tapes are
				// scheduled for deletion.
				int prevCoulmns = dataTableColumns.getVisibleColumns();
				// Shows the sixth, deletion-status column only while at least one tape is
				// scheduled for deletion.
				dataTableColumns.setVisibleColumns(
						m_dataSource.hasTapeInScheduleDel() ? 6 : 5);
				
				if ( prevCoulmns != dataTableColumns.getVisibleColumns()) {
					// A structure change lets the table build its columns again, so the editors
					// and renderers installed in initPanel are attached again at the new column
					// indexes.
					tableModel.fireTableStructureChanged();
					dataTable.setColumnCellEditor(dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod), methodEditorSelection);
					dataTable.setColumnRenderer(dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod), methodRendererSelection);
					dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
					dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);
					dataTable.setColumnCellEditor(dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape), tapeCellEditor);
					dataTable.setColumnRenderer(dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape), tapeCellRender);
					dataTable.revalidate();
				}
				dataTable.initDataTable(tableRows);
			}				
		}
	
	
		// A ticked export-method box means the tape keeps its barcode, so that row's tape combo is
		// disabled; an unticked box enables it.
		int colExportMethod = dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod);
		for (i = 0; i < dataTable.getRowCount(); i++)
		{			
			
			if ((Boolean)dataTable.getValueAt(i, colExportMethod))
				((JComboBox)m_tapeComboVector.elementAt(i)).setEnabled(false);
			else
				((JComboBox)m_tapeComboVector.elementAt(i)).setEnabled(true);	
		}			
		// Only updates the Select All and Deselect All buttons; the argument is ignored.
		enableNext(true);
		// Marks the panel as entered so the next refresh keeps the combos unless the selected row
		// changes.
		m_dataSource.setEntered(true);
			
	}

	/*
	 * @see ActionPanel#getName()
	 */
	public String getName() {
		return "SelExportTapePanel";
	}

	/*
	 * @see ActionPanel#goBack()
	 */
	public String goBack() {
		// Saves the current choices before leaving, so they are still in the data source when the
		// user comes back.
		updateDataSource();
		m_dataSource.setPreSelectedRow(m_dataSource.getSelectedRow());
		return "SelExportTapeModePanel";
	}
 
	/*
	 * @see ActionPanel#goNext()
	 */
	public String goNext() {			
		// On failed validation null is returned instead of a panel name, and nothing is written to
		// the data source.
		if (validateDataSource()) { // Validation of user's input
			updateDataSource(); // Updating user's input into the data source
			return "VerifyExportTapePanel";
		}
		return null;
	}

	/*
	 * @see ActionPanel#getText4Back()
	 */
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/*
	 * @see ActionPanel#getText4Next()
	 */
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/*
	 * @see ActionPanel#getText4Final()
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
	/**
	 * Stores the selected tapes in the data source.
	 */
	public void updateDataSource() {
		// The data source receives the fully built export arguments, not the raw table rows.
		m_dataSource.setSelectedTapes(getSelectedVector());
		
	}

	/**
	 * Validates the tape selections made by the user.
	 */
	public boolean validateDataSource() {
		// At least one row must be ticked; otherwise an error dialog is shown and validation
		// stops.
		if (getSelectionCount() <= 0)
		{
			String warning = CommonWizardStr.warningExportTapeSelTape_text; 
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning, CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
		    return false;
		}
		int nRows = dataTable.getRowCount();		
		String method = "";
		int slot = -1;
		String vBarcode = null;
		String pBarcode = null;
		String content = null;
		Vector desBarcodeVector = new Vector();
		int index = 0;
		boolean sameBarcode = false;
		Vector scheDelTapeList = new Vector();
		for (int i = 0; i < nRows; i++)
		{	
			// Only ticked rows are checked; for each, the export method decides whether a
			// destination barcode must be unique.
			Boolean bSelected = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.ImportTapeSelected));
			if (bSelected)
			{
				sameBarcode = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod));
				if (sameBarcode)
					method = CommonWizardStr.ExportTapeSameBarcode;
				if (!sameBarcode) {
				// The barcode is the text after the closing parenthesis and one separator
				// character, so "Slot: 3) B00001" yields "B00001".
				content = (String)((JComboBox)m_tapeComboVector.elementAt(i)).getSelectedItem();
				index = content.indexOf(")");
				pBarcode = content.substring(index + 2, content.length());				
				// Two tapes may not target the same barcode, but the no-barcode entry may repeat,
				// because such rows are told apart by slot number in getSelectedVector.
				if( !pBarcode.equalsIgnoreCase(CommonWizardStr.ExportTapeNoBarcode) && desBarcodeVector.contains(pBarcode))
				{
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningSameDesTape,
							CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				desBarcodeVector.add(pBarcode);
				}
				
				// The status column exists only while a tape is scheduled for deletion, so it is
				// read only in that case; the names of ticked tapes marked yes are collected.
				if (m_dataSource.hasTapeInScheduleDel()) {
					String status = (String)dataTable.getValueAt(i, dataTable.getColumnIndex(ExportTapeWizardStr.lblExportColVTapeDelStatus));
					if (status.equals(CommonStr.yes_text)) {
						String name = (String)dataTable.getValueAt(i, dataTable.getColumnIndex(CommonWizardStr.lblExportColVirTape));
						scheDelTapeList.add(name);
					}						
				}
			}
		}
		
		
		// Lists the tapes scheduled for deletion and asks for confirmation; OK returns 0 and
		// continues, while Cancel or closing the dialog returns another value and stops
		// validation.
		if (scheDelTapeList.size() > 0) {
			JList tapeList = new JList(scheDelTapeList);
			tapeList.setBackground(SystemColor.control);
			tapeList.setVisibleRowCount(3);
			tapeList.setRequestFocusEnabled(false);
			// The overridden getInsets gives the list a 5 pixel margin on every side inside its
			// scroll pane.
			JScrollPane tapePane = new JScrollPane(tapeList) {
				public Insets getInsets() {
					return new Insets(5, 5, 5, 5);
				}
			};
						
			JPanel warningPanel = new JPanel();
			warningPanel.setLayout(new BorderLayout());
			JTextArea infoMsg = new JTextArea(ExportTapeWizardStr.warningScheduleDelTapes);
			infoMsg.setOpaque(false);
			warningPanel.add(infoMsg, BorderLayout.NORTH);
			warningPanel.add(tapePane, BorderLayout.CENTER);
			
			Object options[] = {CommonStr.btnOk_text, CommonStr.btnCancel_text };
			int ret = JOptionPane.showOptionDialog(m_controller.getWizardDialog(),
			   				warningPanel,
			   				CommonWizardStr.IPStorConsoleTitle,
			   				JOptionPane.DEFAULT_OPTION,
			   				JOptionPane.WARNING_MESSAGE,
			   				null,
			   				options,
			   				options[0]);
			if (ret != 0)
				return false;
		}
		
		
		return true;
	}
	
	/**
	 * Returns the number of selected items.
	 * @return the number of selected items.
	 */
	private int getSelectionCount() {
		// Counts the ticks in the selection column; validation, enableNext and the array sizes in
		// getSelectedVector all rely on this count.
		int nSelectedCount = 0;

		int nRows = dataTable.getRowCount();
		for (int i=0; i<nRows; i++) {
			Boolean bSelected = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex("*"));
			if (bSelected) {
				nSelectedCount++;
			}
		}

		return nSelectedCount;
	}
	
	
	/**
	 * Selects all items in the list.
	 * @param event  an action event.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) {
		// After every box is set through WizardUtil, the button states are refreshed to match.
		WizardUtil.SelectAll(dataTable, true);
		enableNext(false);
	}

	/**
	 * Deselects all items.
	 * @param event  an action event.
	 */
	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(dataTable, false);
		enableNext(false);
	}

	/**
	 * Enables or disables the select all / deselect all buttons based on the choices made.
	 * @param displayError  not used.
	 */
	void enableNext(boolean displayError) {
		// With 3 rows and 3 ticked, Select All is disabled and Deselect All enabled; with 0 ticked
		// it is the reverse.
		int nSelectedCount = getSelectionCount();
		btnSelectAll.setEnabled(nSelectedCount < dataTable.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}

	/**
	 * Returns the selected virtual physical tapes.
	 * @return TLEExportVTapeToPLibArgs arguments to export virtual tapes.
	 */
	protected TLEExportVTapeToPLibArgs getSelectedVector()
	{
		int nRows = dataTable.getRowCount();
		
		SANHost sanHost = m_dataSource.getSANHost();
		int pLibVID = m_dataSource.getDestinationPLibVID();
		int j = 0;
		String method = null;
		// the highest bit of the mode requests auto archive eject
		int mode = m_dataSource.getExportMode() | (m_dataSource.isAutoArchiveEject() ? Integer.MIN_VALUE : 0);
		int slotNum = 0;
		// Converts the description text with the platform's default charset.
		byte[] description = new String(CommonWizardStr.descriptionExport).getBytes();
		JComboBox comBo = null;
		
		int selected = getSelectionCount();
		// Both arrays are sized by the tick count, and j advances only on ticked rows, so entry j
		// holds the j-th ticked tape.
		int[] vTapeVID = new int[selected];
		TLEPTape[] pTape = new TLEPTape[selected];		
		TLEExportVTapeToPLibArgs args = null;
		boolean sameBarcode = false;
		for (int i=0; i<nRows; i++) {	
			method = null;
			Boolean bSelected = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.ImportTapeSelected));
			if (bSelected) {
				pTape[j] = new TLEPTape();
				String content = null;
				int index = 0;
				int rParanIndex = 0;
				// The ID column holds the virtual tape ID as text, parsed here into an int.
				vTapeVID[j] = Integer.valueOf((String)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.lblExportColID))).intValue();
				sameBarcode = (Boolean)dataTable.getValueExAt(i, dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod));
				if (sameBarcode)
					method = CommonWizardStr.ExportTapeSameBarcode;				
				// A same-barcode tape gets location and locationID of -1 and an empty barcode, so
				// no physical tape is named.
				if (method != null && method.equalsIgnoreCase(CommonWizardStr.ExportTapeSameBarcode)) {
					pTape[j].location = -1;
					pTape[j].locationID = -1;
					pTape[j].barCode = "".getBytes(); 
				}
				else if(method == null)
				{
					content = (String)((JComboBox)m_tapeComboVector.elementAt(i)).getSelectedItem();
					index = content.indexOf(")");
					// When the closing parenthesis is not the last character, keeps the text two
					// characters after it, the barcode part of the entry.
					if (index < content.length() - 1)
						content = content.substring(index + 2);
					if (content.equalsIgnoreCase(CommonWizardStr.ExportTapeNoBarcode))
					{
						// no barcode: address the physical tape by its slot number
						content = (String)((JComboBox)m_tapeComboVector.elementAt(i)).getSelectedItem();
						// Takes the slot number between ": " and ")": in "Slot: 3) B00001" the
						// colon is at 4 and the parenthesis at 7, so substring(6, 7) gives 3.
						index = content.indexOf(":");
						rParanIndex = content.indexOf(")");
						content = content.substring(index + 2, rParanIndex);
						slotNum = Integer.parseInt(content);	
						// Location 1 with the slot number as locationID addresses the tape by slot
						// when the entry carries no barcode.
						pTape[j].location = 1;
						pTape[j].locationID = slotNum;
						pTape[j].barCode = "".getBytes();
					}
					else
					{
						// A tape with a barcode is named by its barcode bytes, with location and
						// locationID left at -1.
						pTape[j].location = -1;
						pTape[j].locationID = -1;
						pTape[j].barCode = content.getBytes();
					}				
				}
				j++;
			}
			
			// The arguments are built again on each row; the object from the final row, built
			// after every row was processed, is returned, and with no rows the result is null.
			args = new TLEExportVTapeToPLibArgs(sanHost.getHandle(),pLibVID,vTapeVID,pTape,mode,description);	
		}

		return args;
	}
	
	/**
	 * Property of the given text area.
	 * @param txtArea
	 * @param strText
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		// Applies the panel's instruction font and colour to the given text area through
		// WizardUtil.
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}
	
	/**
	 * Check box editor for the selection column that returns a Boolean and, through its listener,
	 * updates the buttons after each toggle.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			// must addCellEditorListener
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}

		public void setValue(Object value) {
			// Expects a Boolean cell value; a value of another type would fail the cast.
			m_chkbox.setSelected(((Boolean) value).booleanValue());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			// Each finished toggle of a selection box refreshes the Select All and Deselect All
			// buttons.
			enableNext(false);
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}
		
	/**
	 * Check box editor for the export-method column; its listener enables or disables the row's
	 * tape combo after each edit.
	 */
	class MethodCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;
		public MethodCellEditor(JCheckBox chkbox) {
			super(chkbox);
			// must addCellEditorListener
			m_chkbox = chkbox;			
			addCellEditorListener(new MethodEditorListener(m_chkbox));
		}

		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
		
	}
	
	class MethodEditorListener implements CellEditorListener	{
		JCheckBox m_chkbox = null;
		int row = 0;
		/**
		 * Read once when the listener is created; the status column was added after the physical
		 * tape column, so hiding or showing it does not move this index.
		 */
		int col = dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape);
		public MethodEditorListener(JCheckBox chkbox)
		{
			m_chkbox = chkbox;
		}
		public void editingStopped(ChangeEvent e)
		{
			// Treats the table's selected row as the row whose method box was just edited.
			row = dataTable.getSelectedRow();
			JComboBox comboBox = null;
			//enable or disable combobox corresponding
			if (m_chkbox.isSelected())
			{
				// The renderer returns the row's combo from m_tapeComboVector, so disabling it
				// here also disables the combo the editor hands out for that row.
				comboBox = (JComboBox)tapeCellRender.getTableCellRendererComponent(dataTable, "", true, true,row, col );
				comboBox.setEnabled(false);
				dataTable.repaint();
			}
			else
			{
				comboBox = (JComboBox)tapeCellRender.getTableCellRendererComponent(dataTable, "", true, true,row, col );
				comboBox.setEnabled(true);
				dataTable.repaint();				
			}
			// The method edit can also follow a change of ticks, so the buttons are refreshed as
			// well.
			enableNext(false);
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}
	
	/**
	 * Editor for the physical-tape column that hands out each row's own combo, so a choice made in
	 * a row stays with that row.
	 */
	class TapeCellEditor extends DefaultCellEditor {
		JComboBox m_cbo = null;

		public TapeCellEditor(JComboBox comboBox) {
			super(comboBox);
			m_cbo = comboBox;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			if (m_cbo == null)
				return super.getTableCellEditorComponent(table, value, isSelected,
						row, column);
			// The column just before the physical tape column is the export-method column, index 3
			// against 4, so a ticked method box disables the combo.
			if ((Boolean)table.getValueAt(row, column - 1))
				((JComboBox)m_tapeComboVector.elementAt(row)).setEnabled(false);
			else
				((JComboBox)m_tapeComboVector.elementAt(row)).setEnabled(true);
			return (JComboBox)m_tapeComboVector.elementAt(row);
		}

		public Object getCellEditorValue() {
			// Reads the selection of the combo given to the constructor.
			String tapeStr = (String) m_cbo.getSelectedItem();
			return tapeStr;
		}
	}

	class TapeCellRenderer extends DefaultTableCellRenderer {
		JComboBox m_cbo = null;

		public TapeCellRenderer(JComboBox cbo) {
			m_cbo = cbo;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (m_cbo == null) {
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}
			// Each row is drawn with its own combo from m_tapeComboVector, so every row shows its
			// own selection and enabled state.
			return (JComboBox)m_tapeComboVector.elementAt(row);
		}
	}
	
	/**
	 * Enable / Disable Table as needed.
	 */
	class PhysicalTapesDataTableModel extends DataTableModel {
		public PhysicalTapesDataTableModel(DataTableColumns dataTableColumns) {
			
			super(dataTableColumns);
		}
		
		public boolean isCellEditable(int nRow, int nColumn) 
		{
			// The export-method and physical-tape cells can be edited only while the row's
			// selection box is ticked; other columns follow the base model.
			if (nColumn == dataTable.getColumnIndex(CommonWizardStr.lblExportColExportMethod) || nColumn == dataTable.getColumnIndex(CommonWizardStr.lblExportColPhyTape))
			{			
				Boolean bSelected = (Boolean)dataTable.getValueExAt(nRow, dataTable.getColumnIndex("*"));
				return bSelected;
			}
			return super.isCellEditable(nRow, nColumn);			
		}
	}
	
    public String contextHelpURL() {
        // Joins the help directory, the help file name and a fixed anchor into this panel's help
        // location.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1476954";
    }
}
