/*
 * Shows a modal table of tapes, each row with a check box and a slot drop-down, so the user can
 * pick tapes and the free slot each one goes to. The constructor first builds one slot combo per
 * tape with a slot preselected, then builds the table and shows the dialog, which blocks until OK
 * or Cancel hides it. The slot column's editor and renderer both hand back these same per-row
 * combos, so each row's slot choice lives in its combo and is read back by row index. On OK, at
 * least one row must be checked and the checked rows must use distinct slots; only then are the
 * tape ID and slot pairs stored and isOk turned true. Select All, Deselect All and the check box
 * editor all call enableBtn, which keeps those two buttons in line with how many rows are checked.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Callers construct it and, once the constructor returns after the dialog is hidden, read isOk and
 * getSelectedTapes.
 */
public class SelTapesMoveToVLibDialog extends FSJDialog
{

    JLabel lblDescription = new JLabel();
    DataTable tapesTable = null;
    DataTableColumns tapeColumn = new DataTableColumns();
    DataTableInfo tapeInfo = null;
    JScrollPane scrollPane = null;
    JCheckBox chkBox = new JCheckBox();
    MultiSelectionCheckBox multiSelChkBox = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    String m_error = null;

	JComboBox comboSlots = new JComboBox();
    JButton okButton = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
    JButton btnSelectAll = new JButton(XmlNodeStr.Select_All_text);
    JButton btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);
    Frame parentFrame = null;
    private boolean m_ok = false;
    /**
     * Row data for the table; its size also sets how many slot combos initSlots builds, one per
     * position.
     */
    protected Vector m_tapeVector;
    protected Vector m_resultVector;
    /**
     * One JComboBox per tape, in the same order as m_tapeVector, so element i always belongs to
     * table row i.
     */
    private Vector m_slotVector;
    /**
     * Stays null until OK passes validation; then each element is a two-element Vector holding the
     * tape ID and the chosen slot.
     */
    private Vector m_selectedTapes;
    JComboBox slotComboBox1;
    JComboBox slotComboBox2;
    
    SlotCellEditor slotCellEditor;
    SlotCellRenderer slotCellRenderer;
    
    
    GuiNode m_guiNode;
    /**
     * Slot numbers offered in every row's combo, in array order.
     */
    int[] m_freeSlots;
    /**
     * Field initializers run before the constructor body, so Global.frame must already be a
     * ConsoleFrame when this dialog is created.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
			.getAccessibilityPackage();
    public SelTapesMoveToVLibDialog(Frame parentFrame, Vector tapesV, GuiNode guiNode, int[] freeSlots)
    {
        super(parentFrame, XmlNodeStr.SubMoveToVaultTitle, true);
        this.parentFrame = parentFrame;    
        m_tapeVector = tapesV;
        m_guiNode = guiNode;
        m_freeSlots = freeSlots;
        m_slotVector = new Vector();
        // initSlots must run before initDialog, because the slot editor and renderer index into
        // m_slotVector, and initDialog ends by showing the modal dialog.
        initSlots();
        initTable(tapesV);        
        initDialog();
    }

    // one slot combo per tape, each listing all free slots
    protected void initSlots(){
    	int i = 0, j = 0;
    	
    	m_slotVector = new Vector();    	    	
    	for(i=0; i<m_tapeVector.size(); i++){
    		JComboBox combo = new JComboBox();
			
			for(j=0; j<m_freeSlots.length; j++){
				combo.addItem(new Integer(m_freeSlots[j]));
			}

			// Both branches also require at least one item, so with no free slots nothing is
			// selected and the modulo is never evaluated.
			if(m_tapeVector.size() > m_freeSlots.length && combo.getItemCount() > 0){
				// With more tapes than slots, every combo gets the same index; for example, 7
				// tapes and 3 slots gives 7 % 3 = 1, so each combo starts at the second slot.
				combo.setSelectedIndex(m_tapeVector.size() % m_freeSlots.length);
			}else if(m_tapeVector.size() <= m_freeSlots.length && combo.getItemCount() > 0){
				// With enough slots, tape i starts at slot index i; for example, 3 tapes and 5
				// slots gives indexes 0, 1 and 2, so the default choices never collide.
				combo.setSelectedIndex(i);
			}
			
			m_slotVector.add(combo);
		}

    }
    
    protected void initTable(Vector tapesV){
    	
    }
	
	public void initDialog()
	{
        setModal(true);
        getContentPane().setLayout(new BorderLayout());
       	int row = 0;      
        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        getContentPane().add(panelOptions, BorderLayout.CENTER);
        lblDescription.setText(XmlNodeStr.lblSelectTapesToVLib);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component takes a whole row.
        panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 0, 1, 1.0D,
                                                                   0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0,
            10), 0, 0));
        
        // Data Table
        tapeColumn.addColumn("*", String.class,
                2, 18, 18);
        tapeColumn.addColumn(XmlNodeStr.tapeColumn_Name, String.class,
                0, 184, 184);
        tapeColumn.addColumn(XmlNodeStr.lblMoveToVaultTapeID, Integer.class,
                0, 120, 120);
        tapeColumn.addColumn("Slot", Integer.class,
                1, 120, 120);

        tapeInfo = new DataTableInfo(new Dimension(512, 118), 4, 2,
                                        tapeColumn,
                                        ListSelectionModel.SINGLE_SELECTION);
        tapesTable = new DataTable(tapeInfo);
        TableColumnModel tcm = tapesTable.getColumnModel();
        // Equal minimum and maximum widths pin the check box column at 18 pixels.
        tcm.getColumn (tapesTable.getColumnIndex ("*")).setMinWidth(18);
        tcm.getColumn (tapesTable.getColumnIndex ("*")).setMaxWidth(18);
        
		// set MultiSelection check box
        multiSelChkBox = new MultiSelectionCheckBox(tapesTable,tapesTable.getColumnIndex("*"))
        {
            // Answers true for any row number, so no row is excluded.
            public boolean isSelectable(int nRow)
            {
            		return true;
            }
        };
        cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
        multiSelChkBox.addMultiSelectionListener();
        
        slotComboBox1 = new JComboBox();
        slotComboBox2 = new JComboBox();
        // getTableCellEditorComponent returns the row's own combo from m_slotVector rather than
        // this one, so an edit changes that row's stored choice.
        slotCellEditor = new SlotCellEditor(slotComboBox1);
        
        // set Slot NO. combo
        tapesTable.setColumnCellEditor (tapesTable.getColumnIndex ("Slot"), slotCellEditor);
        slotCellRenderer =  new SlotCellRenderer(slotComboBox2);
        tapesTable.setColumnRenderer (tapesTable.getColumnIndex ("Slot"), slotCellRenderer);
        
        tapesTable.setColumnCellEditor (tapesTable.getColumnIndex (XmlNodeStr.tapeColumn_Selected), cellEditorSelection);
        cellRendererSelection = tapesTable.createSelectionCellRenderer(chkBox);
        tapesTable.setColumnRenderer (tapesTable.getColumnIndex (XmlNodeStr.tapeColumn_Selected), cellRendererSelection);
        // A single click starts editing, so one click toggles a row's check box.
        cellEditorSelection.setClickCountToStart(1);
        
        // Rows come from m_tapeVector, so row i lines up with combo i in m_slotVector as long as
        // the row order is kept.
        tapesTable.initDataTable(m_tapeVector);
        scrollPane = new JScrollPane (tapesTable);
         
        panelOptions.add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0D,
                                                                   0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0,
            10), 0, 0));
                  
        // Select All / Deselect All button
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        panelAction lpanelAction = new panelAction();
        btnSelectAll.addActionListener(lpanelAction);
        btnDeSelectAll.addActionListener(lpanelAction);

		JPanel btnSelectPanel = new JPanel();
		btnSelectPanel.setLayout(new GridBagLayout());
		btnSelectPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1,
						0.0D, 0.0D, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		btnSelectPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1,
						1.0D, 0.0D, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		panelOptions
				.add(btnSelectPanel, new GridBagConstraints(0,
						row++, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
						0, 0));
       
        okButton.setMnemonic((int) XmlNodeStr.SelTapesMoveToVLibDialog_Mnemonic_okButton.charAt(0));
        okButton.setEnabled(true);
        cancelButton.setMnemonic((int) XmlNodeStr.SelTapesMoveToVLibDialog_Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);
        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());
        // Pressing Enter in the dialog fires OK.
        getRootPane().setDefaultButton(okButton);
        
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
 
        setResizable(true);        
        // pack sizes the dialog to its contents before it is centred over the parent frame.
        pack();
        Util.centerWindow(parentFrame, this);
        // Because the dialog is modal, this call blocks until OK or Cancel hides it, and only then
        // does the constructor return.
        setVisible(true);
    }

	
    /**
     * True only after OK passed validation; Cancel or the close box leaves it false.
     */
    public boolean isOk()
    {
        return m_ok;
    }
    
    /**
     * Sets m_error and fails when no row is checked, or when two checked rows chose the same slot;
     * unchecked rows may share slots freely.
     */
    protected boolean validateData()
    {
		if (getSelectionCount() <= 0) {
			m_error = XmlNodeStr.MoveTapeNoTape;
			return false;
		}
		
		int nRows = tapesTable.getRowCount();
		
		Vector slotVec = new Vector();
		
		for(int i=0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex("*"));			
			if(bSelected.booleanValue())
			{
				Integer slot = (Integer)((JComboBox)m_slotVector.elementAt(i)).getSelectedItem();
				
				// For example, if rows 0 and 2 are both checked with slot 5, row 2 finds 5 already
				// collected and validation stops with the error.
				if(slotVec.contains(slot)){
					m_error = "Can not move tow tapes into same slot.";
					return false;
				}
				slotVec.add(slot);
			}                    
		}
        return true;
    }
    
	void btnSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tapesTable, true);
		enableBtn();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tapesTable, false);
		enableBtn();
	}

	/**
	 * Select All is enabled while some row is unchecked, and Deselect All while some row is
	 * checked; with 3 of 3 rows checked only Deselect All is enabled, and with an empty table
	 * neither is.
	 */
	void enableBtn() {
		int nSelectedCount = 0;
		nSelectedCount = getSelectionCount(); 
		btnSelectAll.setEnabled(nSelectedCount < tapesTable.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}
    
	/**
	 * Counts the rows whose check box column holds Boolean true.
	 */
	private int getSelectionCount() {
		int nSelectedCount = 0;
		int nRows = tapesTable.getRowCount();
		for (int i = 0; i < nRows; i++) {
			Boolean bSelected = (Boolean) tapesTable
					.getValueExAt(i, tapesTable.getColumnIndex("*"));

			if (bSelected.booleanValue())
				nSelectedCount++;
		}

		return nSelectedCount;
	}
	
	/**
	 * Returns the indexes of the checked rows as Integers, in ascending row order.
	 */
	protected Vector getSelectedIndexVector()
	{
		Vector vec = new Vector();
		
		int nRows = tapesTable.getRowCount();
		for(int i=0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex("*"));			
			if(bSelected.booleanValue())
			{
				vec.add(new Integer(i));
			}                    
		}
		
		return vec;
	}
	
	/**
	 * Returns null until an OK press has passed validation.
	 */
	public Vector getSelectedTapes(){
		return m_selectedTapes;		
	}
	
	/**
	 * Rebuilds m_selectedTapes from scratch on each call, taking the slot from the row's combo
	 * rather than from the table model.
	 */
	public void getSelectedTapesVector()
	{
		m_selectedTapes = new Vector();
		int nRows = tapesTable.getRowCount();
		for(int i=0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex("*"));			
			if(bSelected.booleanValue())
			{
				Vector row = new Vector();
				// The tape ID comes first and the slot second in each pair.
				row.add((Integer)tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.lblMoveToVaultTapeID)));
				row.add((Integer)((JComboBox)m_slotVector.elementAt(i)).getSelectedItem());
				m_selectedTapes.add(row);
			}                    
		}
		
		return;
	}
	
    /**
     * One instance serves both selection buttons and dispatches on the event source.
     */
    class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{			
			Object object = event.getSource();

			if (object == btnSelectAll)
			{
				btnSelectAll_actionPerformed(event);
			}
			else if (object == btnDeSelectAll)
			{
				btnDeSelectAll_actionPerformed(event);
			}			
		}
	}
    
	/**
	 * Each of OK and Cancel gets its own instance, and the event source decides the branch.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
		
			if (object == okButton) {
				// The row indexes are taken before validation, so they hold the checked rows even
				// when the dialog stays open on an error; m_ok stays false then, so closing it with
				// its close box counts as Cancel.
				m_resultVector = getSelectedIndexVector();
				if (validateData()) {
					getSelectedTapesVector();
					m_ok = true;
					// Hiding the dialog, rather than disposing it, ends the modal wait in
					// initDialog and leaves the results readable.
					setVisible(false);
				} else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_error,
							XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				}
			}
			// Cancel clears m_ok even after an earlier failed OK press, so callers see no result.
			if (object == cancelButton) {
				m_ok = false;
				setVisible(false);				
			}
		}
	}
	
	/**
	 * Edits the check box column, reporting the check box state as a new Boolean.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;
	
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
	}
	
	/**
	 * Refreshes the Select All and Deselect All buttons each time a check box edit is committed.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped (ChangeEvent e)
		{
			enableBtn ();
		}
		public void editingCanceled (ChangeEvent e)
		{
		}
	}

    // a table cell editor
 	class SlotCellEditor extends DefaultCellEditor {
 		JComboBox m_cbo = null;
 	
 		public SlotCellEditor(JComboBox comboBox) {
 			super(comboBox);
 			m_cbo = comboBox;
 		}
 		
         /**
          * The row's combo from m_slotVector is handed to the table as the editor, so the user
          * edits the same object that validateData and getSelectedTapesVector read.
          */
         public Component getTableCellEditorComponent(JTable table,
                 Object value, boolean isSelected, int row, int column) {
                 
             if(m_cbo == null ){
             	return super.getTableCellEditorComponent(table, value,
                         isSelected, row, column);
             }else{
             	return (JComboBox)m_slotVector.elementAt(row);
             }
         }
   
		public Object getCellEditorValue() {
			String method = (String) m_cbo.getSelectedItem();
			return method;
		}
	}
     
	/**
	 * Draws each slot cell with that row's own combo, so the cell shows its current choice even
	 * when it is not being edited.
	 */
	class SlotCellRenderer extends DefaultTableCellRenderer {
		JComboBox m_cbo  = null;	
		
		public SlotCellRenderer(JComboBox cbo){
			m_cbo = cbo;
		}
	    public Component getTableCellRendererComponent(
               JTable table,
               Object value,
               boolean isSelected,
               boolean hasFocus,
               int row,
               int column)
        {
        	// m_cbo is only tested for null here; when it is set, the drawn component always comes
        	// from m_slotVector.
        	if(m_cbo == null ){
            	return super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }else{
            	return (JComboBox)m_slotVector.elementAt(row);
            }
        }
	}    
}
