/*
 * Shows a modal dialog that lists virtual tapes as checkbox rows, lets the user tick some and
 * sends the ticked tape IDs to the server in one migrate call. The constructor fetches the tapes
 * for the given IDs through a background task processor, turns them into table rows in
 * getTableData, and builds and shows the window only when at least one row results. Otherwise it
 * shows an error and the window is never displayed. Checkbox edits and the Select All / Deselect
 * All buttons all end in enableBtn, which keeps those two buttons in step with how many rows are
 * ticked. OK reads the ticked rows back out of the table, calls RPC.call.migrateTapes and lists
 * the names of the tapes that succeeded.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.LoadVTapesTaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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
import java.util.Enumeration;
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

public class TapeCachingMigrateDialog extends FSJDialog {

    /**
     * Table showing one row per tape, in the layout built by getTableData. Created only in
     * initDialog, so it is null until the dialog is built.
     */
    DataTable tapesTable = null;
    /**
     * Checkbox used as the renderer component for the selection column. Editing goes through
     * multiSelChkBox instead.
     */
    JCheckBox chkBox = new JCheckBox();

    /**
     * Checkbox that edits the selection column, created and wired to the table in initDialog.
     */
    MultiSelectionCheckBox multiSelChkBox = null;

    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    JComboBox comboSlots = new JComboBox();

    JButton okButton = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
    JButton btnSelectAll = new JButton(XmlNodeStr.Select_All_text);
    JButton btnDeSelectAll = new JButton(XmlNodeStr.Deselect_All_text);

    Frame parentFrame = null;
    /**
     * XVirtualDev objects returned by the tape loader, before stub and in-drive tapes are filtered
     * out.
     */
    protected Vector m_tapeList;
    /**
     * Table rows, each a Vector of [Boolean selected, display name, slot string, tape ID string].
     */
    protected Vector m_tapeVector;

    GuiNode m_guiNode = null;
    GuiSANBridge m_guisb = null;
    XVirtualDev xvtl = null;

    /**
     * Without a bridge or a tape library nothing is shown at all, not even the error message.
     */
    public TapeCachingMigrateDialog(Frame parentFrame, GuiNode guiNode, int[] vids) {
        super(parentFrame, XmlNodeStr.MigrateTapes_title, true);

        this.parentFrame = parentFrame;
        m_guiNode = guiNode;
        m_guisb = GuiUtil.getGuiSANBridge(guiNode);
        // Casts without a check, so guiNode must be a GuiVirtualTapes.
        xvtl = ((GuiVirtualTapes) guiNode).getVirtualTapeLibrary();
        if (m_guisb != null && xvtl != null) {
            m_tapeList = getVirtualTapeCachingTapes64K((GuiVirtualTapeLibrary) xvtl.getUserObject(), vids);
            m_tapeVector = getTableData();
            // Filtering in getTableData can drop every loaded tape, so both the raw list and the
            // row vector must be non-empty before the window is built.
            if (m_tapeList != null && m_tapeList.size() >= 1 && m_tapeVector != null && m_tapeVector.size() >= 1)
                initDialog();
            else 
                JOptionPane.showMessageDialog(this, XmlNodeStr.noAvailTapeCachingTapes_text, getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void initDialog() {
        setModal(true);
        getContentPane().setLayout(new BorderLayout()); 
        
        int row =0;
        
        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        getContentPane().add(panelOptions, BorderLayout.CENTER);
        
        JLabel lblDescription = new JLabel(XmlNodeStr.lblSelectTapesToMigrate);
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component spans the full
        // width. row++ stacks them top to bottom.
        panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 0, 1, 1, 0, 
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

        DataTableColumns tapeColumn = new DataTableColumns();
        tapeColumn.addColumn(XmlNodeStr.tapeColumn_Selected, String.class, SwingConstants.LEFT, 18, 18);
        tapeColumn.addColumn(XmlNodeStr.tapeColumn_Name, String.class, SwingConstants.CENTER, 184, 184);
        tapeColumn.addColumn(XmlNodeStr.lblMoveToVaultTapeInSlot, String.class, SwingConstants.CENTER, 120, 120);
        tapeColumn.addColumn(XmlNodeStr.lblMoveToVaultTapeID, Integer.class, SwingConstants.CENTER, 120, 120);
        DataTableInfo tapeInfo = new DataTableInfo(new Dimension(512, 118), 4, 2, tapeColumn, ListSelectionModel.SINGLE_SELECTION);
        
        tapesTable = new DataTable(tapeInfo);
        
        TableColumnModel tcm = tapesTable.getColumnModel();
        // Minimum and maximum are both set, which pins the checkbox column at 18 pixels even when
        // the table is resized.
        tcm.getColumn(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)).setMinWidth(18);
        tcm.getColumn(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)).setMaxWidth(18);
        
        // Every row may be ticked. No tape is excluded at this point because getTableData already
        // filtered them.
        multiSelChkBox = new MultiSelectionCheckBox(tapesTable, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected)) {
            public boolean isSelectable(int row) {
                return true;
            }
        };
        cellEditorSelection = new SelectionCellEditor(multiSelChkBox);
        multiSelChkBox.addMultiSelectionListener();
        tapesTable.setColumnCellEditor(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected), cellEditorSelection);
        cellRendererSelection = tapesTable.createSelectionCellRenderer(chkBox);
        tapesTable.setColumnRenderer(tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected), cellRendererSelection);
        // A single click starts the edit, so one click toggles the checkbox.
        cellEditorSelection.setClickCountToStart(1);

        tapesTable.initDataTable(m_tapeVector);

        JScrollPane scrollPane = new JScrollPane(tapesTable);
        panelOptions.add(scrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));


        // Replaces the labels set in the field initializers with the common strings.
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        
        JPanel btnSelectPanel = new JPanel();
        btnSelectPanel.setLayout(new GridBagLayout());
        btnSelectPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        btnSelectPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        
        panelOptions.add(btnSelectPanel, new GridBagConstraints(0, row++, 0, 1, 1, 0, 
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));


        okButton.setMnemonic((int) XmlNodeStr.Mnemonic_okButton.charAt(0));
        okButton.setEnabled(true);
        cancelButton.setMnemonic((int) XmlNodeStr.Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);
        
        // One listener serves all four buttons and dispatches on the event source.
        panelAction lpanelAction = new panelAction();
        btnSelectAll.addActionListener(lpanelAction);
        btnDeSelectAll.addActionListener(lpanelAction);
        okButton.addActionListener(lpanelAction);
        cancelButton.addActionListener(lpanelAction);
        
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // Packing first gives the window its real size, so centring against the parent uses the
        // right dimensions.
        pack();

        Util.centerWindow(parentFrame, this);

        // The dialog is modal, so this call blocks the constructor until OK or Cancel hides the
        // window.
        setVisible(true);
        
    }
    
    class panelAction implements ActionListener{
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if(object == btnSelectAll){
                btnSelectAll_actionPerformed(event);
            } else if(object == btnDeSelectAll){
                btnDeSelectAll_actionPerformed(event);
            } else if(object == okButton){
                btnOK_actionPerformed();
            } else if(object == cancelButton){
                // Cancel only hides the window. No server call is made.
                setVisible(false);
            }
        }
    }

    /**
     * Example: with 3 rows and 1 ticked, both buttons are enabled. With all 3 ticked, Select All
     * is disabled. With none ticked, Deselect All is disabled.
     */
    void enableBtn() {
        int nSelectedCount = 0;
        nSelectedCount = getSelectionCount();
        btnSelectAll.setEnabled(nSelectedCount < tapesTable.getRowCount());
        btnDeSelectAll.setEnabled(nSelectedCount > 0);
    }

    /**
     * Expects a Boolean in the selection column of every row, as getTableData and
     * SelectionCellEditor supply.
     */
    private int getSelectionCount() {
        int nSelectedCount = 0;
        int nRows = tapesTable.getRowCount();

        for(int i=0; i<nRows; i++) {
            Boolean bSelected = (Boolean) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if(bSelected.booleanValue() == true) {
                nSelectedCount++;
            }
        }
        return nSelectedCount;
    }

    void btnSelectAll_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll(tapesTable, true);
        enableBtn();
    }

    void btnDeSelectAll_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll(tapesTable, false);
        enableBtn();
    }
    
    protected void btnOK_actionPerformed() {
        if(getSelectionCount() <= 0) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NoSelectedTapeToMigrate, getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        Vector selectedTapeList = getSelectedTapes();
        int[] vidList = null;
        // vidList keeps the order of selectedTapeList, so status[i] from the RPC can be matched
        // back to the i-th selected tape in showResult.
        vidList = new int[selectedTapeList.size()];
        Vector item = null;
        for(int i=0; i<selectedTapeList.size(); i++) {
            item = (Vector) selectedTapeList.elementAt(i);
            vidList[i] = ((Integer) item.elementAt(0)).intValue();
        }
        // Opens the transaction on the bridge before the migrate call is issued.
        m_guisb.beginTransaction(0, true, this, XmlNodeStr.GuiVirtualDev_title, true);
        int[] status = RPC.call.migrateTapes(m_guisb, vidList, true, this);
        // A null or empty status array produces no result message, but the dialog still closes.
        if((status != null) && (status.length > 0)) {
            showResult(status, selectedTapeList);
        }
        setVisible(false);
    }
    
    /**
     * Pairs status[i] with the i-th selected tape and treats 0 as success. Example: status {0, 5,
     * 0} for tapes A, B, C lists A and C. If every entry is non-zero, a single error is shown
     * instead.
     */
    private void showResult(int[] status, Vector selectedTapeList) {
        Vector successList = new Vector();
        Vector row = null;
        for(int i=0; i<status.length; i++) {
            if(status[i] == 0) {
                row = (Vector) selectedTapeList.elementAt(i);
                successList.add((String) row.elementAt(1));
            }
        }

        if(successList.size() > 0) {
            // show result
            JList devList = new JList(successList);
            devList.setBackground(SystemColor.control);
            devList.setVisibleRowCount(10);
            devList.setRequestFocusEnabled(false);
            // Overriding getInsets pads the list by 5 pixels on every side.
            JScrollPane devPane = new JScrollPane(devList) {
                public Insets getInsets() {
                    return new Insets(5, 5, 5, 5);
                }
            };

            JPanel resultPanel = new JPanel();
            resultPanel.setLayout(new BorderLayout());
            JLabel txtInfo = new JLabel(XmlNodeStr.ResultMigrateTapeDisplayInfo_text);
            resultPanel.add(txtInfo, BorderLayout.NORTH);
            resultPanel.add(devPane, BorderLayout.CENTER);
            JOptionPane.showMessageDialog(this, resultPanel, getTitle(), JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, XmlNodeStr.FailedMigrateAllTapes_text, getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Each returned item is [Integer tape ID, display name]. The ID column holds a String, which
     * is why it is parsed here.
     */
    protected Vector getSelectedTapes() {
        Vector vec = new Vector();
        int nRows = tapesTable.getRowCount();
        Vector tapeItem = null;
        for(int i=0; i<nRows; i++) {
            Boolean bSelected = (Boolean) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Selected));
            if(bSelected.booleanValue() == true) {
                String vid = (String) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.lblMoveToVaultTapeID));
                String name = (String) tapesTable.getValueExAt(i, tapesTable.getColumnIndex(XmlNodeStr.tapeColumn_Name));
                tapeItem = new Vector();
                tapeItem.add(new Integer(Integer.parseInt(vid)));
                tapeItem.add(name);
                vec.add(tapeItem);
            }
        }
        return vec;
    }
    
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }
        /**
         * Returns a fresh Boolean from the checkbox state, so the casts to Boolean in
         * getSelectionCount and getSelectedTapes hold after an edit.
         */
        public Object getCellEditorValue() {
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * When an edit is committed the buttons are refreshed. A cancelled edit changes nothing, so it
     * needs no update.
     */
    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
            enableBtn();
        }
        public void editingCanceled(ChangeEvent e) {
        }
    }
    
    /**
     * Builds the rows and also assigns the result to m_tapeVector. Stub tapes never get a row.
     */
    private Vector getTableData() {
        m_tapeVector = new Vector();

        XVirtualDev xvd = null;
        for(int i=0; i<m_tapeList.size(); i++) {

            xvd = (XVirtualDev) m_tapeList.elementAt(i);

            if(xvd.getIsStub() == false) {
                
                // with 64K tape support, skip tapes currently loaded in a drive
                if (m_guisb.is64KTapeSupport()) {
                    Enumeration enumDrives = xvtl.enumVirtualTapeDrives();
                    boolean tapeInDrive = false;
                    while (enumDrives.hasMoreElements()) {
                        XVirtualDev drive = (XVirtualDev) enumDrives.nextElement();
                        // A tape whose location VID equals a drive's ID is loaded in that drive,
                        // so it is left out of the list.
                        if (xvd.getLocationVID() == drive.getID() ) {
                            tapeInDrive = true;
                            break;
                        }
                    }
                    if (tapeInDrive) continue;
                }

                Vector row = new Vector();

                // Pre-ticks the row for the tape this dialog was opened from, when the node is a
                // single virtual tape.
                if(m_guiNode instanceof GuiVirtualDev && xvd.getID() == ((GuiVirtualDev) m_guiNode).xvd.getID()) {
                    row.add(new Boolean(true));
                } else {
                    row.add(new Boolean(false));
                }

                //get barcode string
                String barCode = xvd.getTapeBarcode();
                if (barCode != null && barCode.length() > 0)
                {
                    // When the server sorts by barcode, the barcode leads the label, e.g. "[B1]
                    // T1". Otherwise it trails, e.g. "T1 [B1]". A null or empty barcode gives the
                    // bare name.
                    if (m_guisb !=null && m_guisb.xsb.supportSortTapeByBarcode())
                        row.add( "[" + barCode + "] " + xvd.getName());
                    else
                        row.add(xvd.getName() + " [" + barCode + "]");
                }
                else {
                row.add(xvd.getName());
                }
                // The slot number is shown only for tapes inside the virtual library. Any other
                // tape gets an empty string.
                if (xvd.isInVirtualLibrary()) {
                    row.add(Integer.toString(xvd.getDVirtualDev().getSlot()));
                }else{
                    row.add(new String(""));
                }
                row.add(Integer.toString(xvd.getID()));
                m_tapeVector.add(row);
            }
        }
        //sort tapes by barcode
        if (m_guisb !=null && m_guisb.xsb.supportSortTapeByBarcode())
            m_tapeVector = GuiUtil.sortVectorByBarcode(m_tapeVector);

        return m_tapeVector;
    }
    
    /**
     * Starts the loader for the requested IDs, then converts its result into XVirtualDev objects
     * belonging to the given library.
     */
    private Vector getVirtualTapeCachingTapes64K(GuiVirtualTapeLibrary a_guivtl, int[] vids) {
        LoadVTapesTaskProcessor loadTapesTP = new LoadVTapesTaskProcessor(vids, a_guivtl);
        loadTapesTP.start();
        
        return BVTapeUtil.convertMultiBVTtoXVD(loadTapesTP.result(), a_guivtl);
    }
    
}
