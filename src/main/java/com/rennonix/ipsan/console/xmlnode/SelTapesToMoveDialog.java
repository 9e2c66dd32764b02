/*
 * Shows a modal dialog listing tapes, each with a checkbox, so the user can pick which tapes to
 * move to a vault, a virtual library (destination 0) or another destination. The constructor may
 * sort the tape vector by barcode, then builds the table and shows the dialog. Because the dialog
 * is modal and initDialog ends with setVisible(true), the constructor returns only after the
 * dialog is hidden. OK first warns about checked tapes that sit in a drive, then stores the
 * checked tape IDs in m_resultVector, validates them and sets m_ok. The Select All and Deselect
 * All buttons and checkbox edits each call enableBtn, which keeps those two buttons in step with
 * how many rows are checked.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelTapesToMoveDialog extends FSJDialog implements SupportContextHelp
{
    /**
     * Destination codes passed to the constructor; 0 is handled separately as the virtual-library
     * case in initDialog and validateData.
     */
    static final int DEST_VAULT = 1;
    static final int DEST_IESLOT = 2;

    JLabel lblDescription = new JLabel();

    DataTable tapesTable = null;
    DataTableColumns tapeColumn = new DataTableColumns();

    DataTableInfo tapeInfo = null;

    JScrollPane scrollPane = null;

    JCheckBox chkBox = new JCheckBox();
    MultiSelectionCheckBox multiSelChkBox = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    /**
     * Set by validateData when it fails and then shown to the user by the OK handler.
     */
    String m_error = null;

    JComboBox comboSlots = new JComboBox();

    JButton okButton = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
    
    JButton btnSelectAll = new JButton(XmlNodeStr.Select_All_text); 
    JButton btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);                                              

    Frame parentFrame = null;
    
    /**
     * Free slot count, checked against the number of selected tapes only when m_destination is 0.
     */
    public int m_slotNum = 0;
    public int m_destination = 0;
    /**
     * Stays false unless OK passes validation, so callers read it after the constructor returns to
     * learn whether to act on m_resultVector.
     */
    public boolean m_ok = false;
    public Vector m_tapeVector;
    /**
     * Holds Integer tape IDs from getSelectedVIDVector; it is filled on every OK press that gets
     * past the drive warning, even when validation then fails.
     */
    public Vector m_resultVector;

    //for sorting tapes vector by Barcode
    GuiNode m_guiNode = null;
    GuiSANBridge m_guisb = null;

    /**
     * Cast at construction, so Global.frame must be a ConsoleFrame by then or a ClassCastException
     * is thrown.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
    
    public SelTapesToMoveDialog(Frame parentFrame, Vector tapesV, int slotNum, int destination)
    {
        // DEST_VAULT gets the vault title; any other value, 0 included, gets the IE-slot title.
        super(parentFrame, destination == DEST_VAULT ? XmlNodeStr.SubMoveToVaultTitle : XmlNodeStr.MoveVTapeToIESlotTitle, true);
        this.parentFrame = parentFrame;

        m_tapeVector = tapesV;
        m_slotNum = slotNum;
        m_destination = destination;

        //-----------------------------------------------------------------------
        m_guiNode = (GuiNode)Global.currentTreeNode;
        m_guisb = GuiUtil.getGuiSANBridge(m_guiNode);
        // Sorting reassigns m_tapeVector, and the table shows the sorted order because initDialog
        // loads m_tapeVector rather than the tapesV argument.
        if( (m_guisb != null) && m_guisb.xsb.supportSortTapeByBarcode() ) {
        	m_tapeVector = GuiUtil.sortVectorByBarcode(m_tapeVector);
        }
		//-----------------------------------------------------------------------
        
        initTable(m_tapeVector);
        // Blocks here until OK or Cancel hides the modal dialog, so the result fields are final
        // once construction ends.
        initDialog();
    }

    protected void initTable(Vector tapesV)
    {
            return;
    }

    public void initDialog() {
        setModal(true);
        getContentPane().setLayout(new BorderLayout());
        int row = 0;

        //----------------------------------------------------------------------------
        // Panel to list tapes that can be moved to vault and select tapes
        //----------------------------------------------------------------------------
        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        getContentPane().add(panelOptions, BorderLayout.CENTER);

        // Only destination 0 and DEST_VAULT set a description; any other destination leaves the
        // label as it was constructed.
        if (m_destination == 0) {
            lblDescription.setText(XmlNodeStr.lblSelectTapesToVLib);
        }
        else if (m_destination == DEST_VAULT) {
        	lblDescription.setText(XmlNodeStr.lblSelectTapesToVault);
        }
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component spans the row; row++
        // stacks label, table and button panel top to bottom.
        panelOptions.add(lblDescription, new GridBagConstraints(
                0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        
        // The header strings are also the keys that getColumnIndex uses everywhere in this class,
        // so changing a header changes every lookup by that name.
        tapeColumn.addColumn(XmlNodeStr.tapeColumn_Selected, String.class, SwingConstants.LEFT, 18, 18);
        tapeColumn.addColumn(XmlNodeStr.tapeColumn_Name, String.class, SwingConstants.CENTER, 184, 184);
        tapeColumn.addColumn(XmlNodeStr.lblMoveToVaultTapeInSlot, String.class, SwingConstants.CENTER, 120, 120);
        tapeColumn.addColumn(XmlNodeStr.lblMoveToVaultTapeID, Integer.class, SwingConstants.CENTER, 120, 120);

        // Row selection is single, but checking tapes goes through the checkbox column, so many
        // tapes can still be chosen.
        tapeInfo = new DataTableInfo(new Dimension(512, 118), 4, 2, tapeColumn, ListSelectionModel.SINGLE_SELECTION);
        tapesTable = new DataTable(tapeInfo);

        TableColumnModel tcm = tapesTable.getColumnModel();
        // Pins the checkbox column to 18 pixels so resizing the dialog only widens the text
        // columns.
        tcm.getColumn(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)).setMinWidth(18);
        tcm.getColumn(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)).setMaxWidth(18);

        
        // Returning true makes every row checkable; the listener added below lets the checkbox act
        // across selected rows.
        multiSelChkBox = new MultiSelectionCheckBox(tapesTable, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)) {
            @Override
            public boolean isSelectable(int row)
            {
                return true;
            }
        };
        // Edits to the checkbox column go through this editor, whose listener refreshes the Select
        // All and Deselect All buttons.
        cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
        
        multiSelChkBox.addMultiSelectionListener();        
        tapesTable.setColumnCellEditor(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected), cellEditorSelection);
        cellRendererSelection = tapesTable.createSelectionCellRenderer(chkBox);
        tapesTable.setColumnRenderer(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected), cellRendererSelection);

        // A single click toggles a checkbox rather than the default double click.
        cellEditorSelection.setClickCountToStart(1);

        tapesTable.initDataTable(m_tapeVector);
        
        scrollPane = new JScrollPane(tapesTable);
        panelOptions.add(scrollPane, new GridBagConstraints(
                0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));

        //--------------------------------------------------------------------------------
        // This panel needs to be here in order to have the 
        // select all / delect all buttons.
        //--------------------------------------------------------------------------------
        btnSelectAll.setText        (CommonStr.Select_All_text);
        btnDeSelectAll.setText      (CommonStr.Deselect_All_text);

        // One listener serves both buttons and dispatches on the event source.
        panelAction lpanelAction = new panelAction();
        btnSelectAll.addActionListener      (lpanelAction); 
        btnDeSelectAll.addActionListener    (lpanelAction);         
        
        JPanel btnSelectPanel = new JPanel();
        btnSelectPanel.setLayout(new GridBagLayout());
        
        btnSelectPanel.add (btnSelectAll,              
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The weightx of 1.0 on the second button takes all spare width, so both buttons stay
        // packed to the left.
        btnSelectPanel.add (btnDeSelectAll,    
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));        

        panelOptions.add(
                btnSelectPanel, 
                new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        
        //******************************************************************************
        // Buttons
        //******************************************************************************
        okButton.setMnemonic((int) XmlNodeStr.SelTapesToMoveDialog_Mnemonic_okButton.charAt(0));
        okButton.setEnabled(true);
        cancelButton.setMnemonic((int) XmlNodeStr.SelTapesToMoveDialog_Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);

        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());

        //----------------------------------------------------------------------------
        // Set the default button
        //----------------------------------------------------------------------------
        getRootPane().setDefaultButton(okButton);


        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // For "Select All" and "Deselect All" button
        enableBtn();


        setResizable(true);
        // Packing first gives the dialog its real size before it is centered on the parent.
        pack();
        Util.centerWindow(parentFrame, this);

        // Because the dialog is modal, this call blocks until setVisible(false) is called from OK
        // or Cancel.
        setVisible(true);
    } // initDialog

    protected boolean validateData()
    {
        // m_resultVector must be set before this runs. With 2 free slots and 3 tapes selected, the
        // slot check fails before the empty-selection check.
        if (m_destination == 0) {
            if (m_resultVector.size() > m_slotNum) {
                m_error = XmlNodeStr.MoveTapeToVLibNoEnoughSlot;
                return false;
            }
        }

        if (getSelectionCount() <= 0) {
            m_error = XmlNodeStr.MoveTapeNoTape;
            return false;
        }

        return true;
    } // validateData

    void btnSelectAll_actionPerformed(ActionEvent event) 
    {
        // WizardUtil.SelectAll sets every checkbox; enableBtn then disables Select All and enables
        // Deselect All.
        WizardUtil.SelectAll(tapesTable, true);
        enableBtn();
    }

    void btnDeSelectAll_actionPerformed(ActionEvent event) 
    {
        WizardUtil.SelectAll(tapesTable, false);
        enableBtn();
    }
    
    //--------------------------------------------------------------------------------
    // We also need to enable while we click the check/uncheck the check chack box.
    //--------------------------------------------------------------------------------
    void enableBtn()
    {
        // With 4 rows all checked, 4 < 4 is false, so Select All is disabled; an empty table
        // disables both buttons.
        int nSelectedCount = 0;
        nSelectedCount = getSelectionCount();
        
        btnSelectAll.setEnabled(nSelectedCount < tapesTable.getRowCount());
        btnDeSelectAll.setEnabled(nSelectedCount > 0);
    }

    private int getSelectionCount()
    {
        int nSelectedCount = 0;
        int nRows = tapesTable.getRowCount();
        Boolean bSelected;
        
        for ( int i = 0; i < nRows; i++ ) {
            // Unboxing requires every cell in the checkbox column to hold a non-null Boolean, or a
            // NullPointerException is thrown.
            bSelected = ( Boolean )tapesTable.getValueExAt(
                i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if ( true == bSelected.booleanValue() ) {
                nSelectedCount++;
            }
        }
        
        return nSelectedCount;
    }    

    protected Vector getSelectedIndexVector()
    {
        // Returns row indices of checked rows in ascending order; for example, rows 0 and 2
        // checked gives [0, 2].
        Vector vec = new Vector();

        int nRows = tapesTable.getRowCount();
        Boolean bSelected;

        for (int i = 0; i < nRows; i++) {
            bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if (true == bSelected.booleanValue()) {
                vec.add(new Integer(i));
            }
        }

        return vec;
    } // getSelectedIndexVector
    
    protected Vector getSelectedVIDVector()
    {
        // Each checked row's ID cell is parsed as a String, so a non-numeric value throws
        // NumberFormatException.
        Vector vec = new Vector();

        int nRows = tapesTable.getRowCount();
        Boolean bSelected;

        for (int i = 0; i < nRows; i++) {
            bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if (true == bSelected.booleanValue()) {
                String vid = (String)tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.lblMoveToVaultTapeID));
                vec.add(new Integer(Integer.parseInt(vid)));
            }
        }
        
        return vec;
    } // getSelectedVIDVector
    
    public String contextHelpURL() {
        // Builds the help link from the global help directory and file name plus a fixed anchor
        // within that file.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile+"#1086449";
    }
 
    class panelAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if ( object == btnSelectAll) {
                btnSelectAll_actionPerformed(event);
            } else if (object == btnDeSelectAll) {
                btnDeSelectAll_actionPerformed(event);
            }
        }
    }

    //------------------------------------------------------------------------------------
    // This function will return a list of tape names, which are in the drive, 
    // if they are selected.
    //------------------------------------------------------------------------------------
    private Vector getTapesInDrive() {
        // Matches the location cell exactly against the in-drive text; rows whose location differs
        // are skipped even when checked.
        Vector vec = new Vector();
        int nRows = tapesTable.getRowCount();
        
        Boolean bSelected = null;
        String location = null;
        String name = null;

        for (int i = 0; i < nRows; i++) {
            bSelected = (Boolean)tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if (true == bSelected.booleanValue()) {
                
                location = (String) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.lblMoveToVaultTapeInSlot));
                if ( location.equals(XmlNodeStr.MoveToVaultTapeInDrive_text) == true ) {
                    name = (String) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Name));
                    vec.add(name);
                }
            }
        }
        
        return vec;
    } // getTapesInDrive

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton) {

                // If any checked tape is in a drive, the user must confirm first; answering No or
                // closing the prompt returns with the dialog still open.
                Vector tapesInDrive = getTapesInDrive();
                int tapeSize = tapesInDrive.size();
                if ( tapeSize > 0 )
                {
                    JList devList = new JList(tapesInDrive);
                     
                    // Shows the list as read-only text with a control background, five rows tall,
                    // and keeps it from taking focus.
                    devList.setBackground(SystemColor.control);
                    devList.setVisibleRowCount(5);
                    devList.setRequestFocusEnabled(false);

                    // Overriding getInsets adds 5 pixels of padding around the list inside the
                    // scroll pane.
                    JScrollPane devScrollPane = new JScrollPane(devList) {
                        @Override
                        public Insets getInsets() {
                            return new Insets(5, 5, 5, 5);
                        }
                    };

                    JPanel tapePanel = new JPanel();
                    tapePanel.setLayout(new BorderLayout());
                    FSJTextArea warningMsg = new FSJTextArea(XmlNodeStr.warningDismountingTapes_text);
                    warningMsg.setFont(ConsoleFontTable.Dialog_Plain_12);
                    tapePanel.add(warningMsg, BorderLayout.NORTH);
                    tapePanel.add(devScrollPane, BorderLayout.CENTER);
                 
                    // The prompt is parented to the top-most active window so it appears above
                    // this modal dialog.
                    int retInput = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
                                               tapePanel, 
                                               getTitle(), 
                                                JOptionPane.YES_NO_OPTION, 
                                                JOptionPane.QUESTION_MESSAGE);
                    
                    if ( retInput !=  JOptionPane.YES_OPTION)
                    {
                        return;
                    }
                }

                // The IDs are gathered before validation because the slot check compares their
                // count with m_slotNum.
                m_resultVector = getSelectedVIDVector();

                // On failure the dialog stays open and m_ok stays false, so closing it then with
                // its close box counts as Cancel.
                if (validateData()) {
                    m_ok = true;
                    setVisible(false);
                }
                else {
                    // The error text comes from the m_error value that validateData just set.
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_error, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
                }
            } else if (object == cancelButton) {
                // Cancel clears m_ok even if an earlier OK attempt failed validation.
                m_ok = false;
                setVisible(false);
            }
        } // actionPerformed
    } // action class

    /**
     * A checkbox editor whose value is always a Boolean, matching what getValueExAt is cast to
     * elsewhere.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox)
        {
        	super(chkbox);
            // Registered in the constructor so every commit of a checkbox edit refreshes the
            // button states.
            addCellEditorListener(new SelectionEditorListener());

            m_chkbox = chkbox;
        } // Constructor

        @Override
        public Object getCellEditorValue()
        {
            // Reads the checkbox state at the moment editing stops, so the table stores a Boolean
            // rather than the checkbox component.
            return new Boolean(m_chkbox.isSelected());
        }
    } // editor class

    class SelectionEditorListener implements CellEditorListener
    {
        public void editingStopped(ChangeEvent e)
        {
            // Runs after a checkbox edit commits, so a single-click toggle updates Select All and
            // Deselect All at once.
            enableBtn();
        } 

        /**
         * A cancelled edit leaves the cell value unchanged, so the buttons need no refresh.
         */
        public void editingCanceled(ChangeEvent e)
        {
        }
    } // listener class
} // SelTapesToMoveDialog
