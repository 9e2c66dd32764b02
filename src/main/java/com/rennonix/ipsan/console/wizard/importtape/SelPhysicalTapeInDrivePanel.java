/*
 * Collects a barcode for the new virtual tape and a slot chosen from a one-column table, and keeps
 * both in the shared ImportTapeDataSource. init must run before refreshData, because refreshData
 * reads the data source it stores; refreshData then fills the table from the data source's slot
 * vector and restores the saved barcode and row. goBack saves state as it stands, while goNext
 * first runs validateDataSource and then saves. Validation relies on m_selectedRow, which
 * SlotSelectionListener keeps current. A key listener on the barcode field converts its text to
 * upper case as the user types.
 */
package com.rennonix.ipsan.console.wizard.importtape;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class SelPhysicalTapeInDrivePanel extends ActionPanel
{
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	JLabel lblVBarcode = new JLabel();	
	BarcodeTextField txtVBarcode = new BarcodeTextField();
	JLabel lblSelectSlot = new JLabel();
	
	DataTableColumns	dataTableColumns = null;
	DataTableInfo		dataTableInfo = null;
	DataTable			dataTable = null;
    DefaultTableCellRenderer defaultTableCellRender = null;
    JScrollPane scrollPane = null;
    ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
    Vector m_slotVector = null;
    /**
     * Row index last reported by SlotSelectionListener, with -1 meaning no row is selected;
     * validateDataSource checks this field rather than asking the table.
     */
    int	m_selectedRow = -1;
    /**
     * Slot number parsed from the selected row by getSelectedSlot, kept from the last
     * updateDataSource call.
     */
    int	m_slot = -1;
    
	ImportTapeDataSource m_dataSource = null;
    boolean m_noSelection = false;

	public SelPhysicalTapeInDrivePanel()
	{
		setPanelDefault();
		initPanel();
	}
	
	public void initPanel() {
		int i = 0;
		GridBagConstraints constraints;
		lblSubTitle.setText(CommonWizardStr.lblImportTapeSelPhyTape_text);
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, i++, 18, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0);
		add(lblSubTitle, constraints);
		
		lblVBarcode.setText(CommonWizardStr.lblImportVTapeBarcode);
		lblVBarcode.setForeground(getInstructionColor());
		lblVBarcode.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 30, 0, 0), 0, 0);
		add(lblVBarcode, constraints);
		txtVBarcode.setForeground(getDataEntryColor());
		txtVBarcode.setFont(getDataEntryFont());
		txtVBarcode.setBorder(bevelBorderLowered);
		txtVBarcode.setMaximumSize(new Dimension(50, 25));
		txtVBarcode.setMinimumSize(new Dimension(50, 25));
		txtVBarcode.setPreferredSize(new Dimension(80, 25));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of the
		// label's row; i++ moves the next row down only after this field.
		constraints = new GridBagConstraints(1, i++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 20, 0);
		add(txtVBarcode, constraints);
		txtVBarcode.addKeyListener(new VTapeBarcodeKeyListener());

		lblSelectSlot.setText(CommonWizardStr.lblSelectSlot);
		lblSelectSlot.setForeground(getInstructionColor());
		lblSelectSlot.setFont(getInstructionFont());
		constraints = new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 30, 0, 0), 0, 0);
		add(lblSelectSlot, constraints);

        dataTableColumns = new DataTableColumns();
        dataTableColumns.addColumn(CommonWizardStr.selectSlotTableHeader, java.lang.String.class,
                0,
                120,
                120);

        dataTableInfo = new DataTableInfo(new Dimension(512, 118), 1, 1, dataTableColumns, 0);
        dataTable = new DataTable(dataTableInfo);

		ListSelectionModel selectionModel = dataTable.getSelectionModel();
		// Without this listener m_selectedRow would stay -1, and validateDataSource would reject
		// every Next.
		selectionModel.addListSelectionListener(new SlotSelectionListener());

        dataTable.setBorder(bevelBorderLowered);

        scrollPane = new JScrollPane(dataTable);
        constraints = new GridBagConstraints(0, i++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 30, 0, 30), 0, 0);
		add(scrollPane, constraints);
		

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		// Both gridwidth and gridheight are REMAINDER, so this label takes the last row and column
		// in the grid.
		constraints = new GridBagConstraints(0, i++, 0, 0, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 30, 3, 0), 0, 8);
		add(lblClickNext, constraints);
	}
				
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CommonWizardStr.selectPTapeToDriveInstruction;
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

		m_dataSource = (ImportTapeDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward)
	{
		int	slot = -1;
		super.refreshData(bBackward);
		
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));

		m_slotVector = m_dataSource.getSlotVector();
		// The field is overwritten only when the data source holds a barcode, so text already in
		// the field survives a refresh with no saved barcode.
		if (m_dataSource.getVTapeBarcode() != null) {
			txtVBarcode.setText(m_dataSource.getVTapeBarcode());
		}
		dataTable.initDataTable(m_slotVector);
		
		// A saved index of -1 (nothing chosen yet) falls back to row 0, so a row is selected on
		// every display. Selecting it also fires SlotSelectionListener, which updates
		// m_selectedRow.
		slot = m_dataSource.getSelectedSlotIndex();
		if (slot < 0)
			slot = 0;
		dataTable.setRowSelectionInterval(slot, slot);
	}

	public String getName()
	{
		return "SelPhysicalTapeInDrivePanel";
	}

	public String goBack()
	{
		// State is saved without validation, so a partly entered barcode or slot is still there if
		// the user comes back to this panel.
		updateDataSource();

		return "SelImportTapeModePanel";
	}

	public String goNext()
	{
		if (validateDataSource())
		{
			updateDataSource();
			
			// Import mode 4 skips choosing a creation method: it sets resource type 25 and goes
			// straight to the verify panel.
			if (m_dataSource.getImportMode() == 4)
			{
				m_dataSource.setResourceType(25);
				return "VerifyImportTapePanel";
			}

			if (m_dataSource.getTotalCreationMethods() > 1)
				return "SelCreateMethodPanel";
				
			// no further selection by user is necessary if there is only 
			// one creation method to create resources matched user's request.
			return m_dataSource.redirectPanelForCreateMethod(m_controller, false);
		}
		
		// Validation failed and its error dialog has already been shown.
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
	 * Reads column 0 of the selected row as a String and parses it, so a row showing "7" gives 7.
	 * A row must be selected; updateDataSource checks this before calling.
	 */
	public int getSelectedSlot() {
		int slot = 0;
		int index = dataTable.getSelectedRow();
		String value = (String)dataTable.getValueAt(index, 0);
		slot = Integer.parseInt(value);
		return slot;
	}

	public void updateDataSource()
	{
		if (dataTable.getSelectedRow() >= 0) {
			m_slot = getSelectedSlot();
			// save the new selected slot destination of virtual tape to dataSource.	
			m_dataSource.setSelectedSlot(m_slot);
		}
		// The index is stored even when it is -1, and refreshData turns that back into row 0.
		m_dataSource.setSelectedSlotIndex(dataTable.getSelectedRow());
		m_dataSource.setVTapeBarcode(txtVBarcode.getText());
		
		m_dataSource.setCanModifyCount(false);
		m_dataSource.setCanModifySize(false);
	
		// Runs last, after the slot, barcode and both modify flags have been written to the data
		// source.
		m_dataSource.setTapeCreationParams(m_controller.getWizardDialog(), 1);
	}

	/**
	 * Checks run in a fixed order: barcode present, valid length, not flagged by isClnBarcode,
	 * then a slot row selected. The first failure shows an error dialog and returns false.
	 */
	public boolean validateDataSource()
	{
		if (txtVBarcode.getText() == null) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningNoVTapeBarcodeEntered,
					CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!txtVBarcode.isValidLength()) {
			// The bounds "6" and "12" are passed to formatMessage as one tab-separated string,
			// which it splits on "\t" to fill the message.
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), Util.formatMessage(XmlNodeStr.warningInvalidBarcodeLength, "6\t12", "\t"),
					CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (txtVBarcode.isClnBarcode()) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), XmlNodeStr.warningInvalidBarcode,
					CommonWizardStr.DialogTitleBarcodeRange, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (m_selectedRow < 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.warningNoSlot,
					CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}
	
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
	}

	class SlotSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events during a drag are ignored, so only the settled selection is
			// recorded.
			if (e.getValueIsAdjusting())
				return;

			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			// An empty selection raises m_noSelection and resets m_selectedRow to -1.
			if (lsm.isSelectionEmpty()){
				m_noSelection = true;
				m_selectedRow = -1;
			} else {
				// If several rows are selected, the lowest index is used.
				m_selectedRow = lsm.getMinSelectionIndex();
			}
		}
	}
	
	public class VTapeBarcodeFocusListener implements FocusListener {
		FSTextField m_txtFld = null;
		int m_clickCount = 1;
		
		public VTapeBarcodeFocusListener(FSTextField txtField)
		{
			m_txtFld = txtField;
		}
		
		public void focusGained(FocusEvent e) {
		}

		public void focusLost(FocusEvent e) {
			m_txtFld.getText();
		}
	}
	
	class VTapeBarcodeKeyListener implements KeyListener
	{
		public VTapeBarcodeKeyListener()
		{
		}
		
	     /**
	      * Upper-cases the whole text and puts the caret back, limited to the new length, so
	      * typing in the middle of the text does not move the caret to the end.
	      */
	     public void keyTyped(KeyEvent e)
     	{
	     	String	strInput = txtVBarcode.getText();
	     	int caretPos = txtVBarcode.getCaretPosition();
	     	strInput = strInput.toUpperCase();
	     	txtVBarcode.setText(strInput);
	     	txtVBarcode.setCaretPosition(Math.min(caretPos, strInput.length()));
	     }
	     
	     public void keyPressed(KeyEvent e)
	    {
	    }
	    
	    public void keyReleased(KeyEvent e)
	    {
	     	// The typed character is usually not yet in the field when keyTyped runs, so the
	     	// conversion is repeated here to include it.
	     	String	strInput = txtVBarcode.getText();
	     	int caretPos = txtVBarcode.getCaretPosition();
	     	strInput = strInput.toUpperCase();
	     	txtVBarcode.setText(strInput);
	     	txtVBarcode.setCaretPosition(Math.min(caretPos, strInput.length()));
		}
	}
}
