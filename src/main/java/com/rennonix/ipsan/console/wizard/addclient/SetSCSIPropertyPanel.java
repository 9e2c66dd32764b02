/*
 * A wizard page that shows the initiator/target SCSI mappings for a client being added and lets
 * the user add, delete or rescan them. The mappings live in an AddClientDataSource taken from the
 * wizard controller in init, so init must run before initPanel or any button handler. Each data
 * accessor reaches that source only in wizard mode; otherwise it returns null or false. The Add
 * button opens the modal GetSCSIMapDialog. The dialog builds an initiator WWPN from a typed SCSI
 * ID plus the chosen target WWPN, or picks an existing initiator. After validation it hands back a
 * two-element vector of initiator and target WWPN, which is stored in the data source and appended
 * to the table.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.GenUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class SetSCSIPropertyPanel extends ActionPanel implements SupportContextHelp {
    final static int DATAENTRY_WIDTH = 30;

    JLabel lblSubTitle = new JLabel();

    JLabel lblClickNext = new JLabel();

    DataTableColumns columnsSCSIProp = null;

    DataTableInfo tableInfoSCSIProperty = null;

    DataTable tableSCSIProperty = null;

    JButton btnDel = new JButton();

    JButton btnAdd = new JButton();

    JButton btnRescan = new JButton();

    AddClientDataSource m_dataSource = null;

    /**
     * When false, every data accessor below returns null or false, getParentDialog returns null
     * and the "click Next" hint is not added.
     */
    boolean bWizardMode = true;

    Dialog m_parentDlg = null;

    /**
     * Guards initPanel so the table is filled from the data source only once; later refreshData
     * calls leave the table as it is.
     */
    boolean bInit = false;

    public SetSCSIPropertyPanel() {
        this(true); // Default to wizard mode
    }

    /**
     * Lays the components out top to bottom with grid-bag constraints, advancing row after each
     * full-width row.
     */
    public SetSCSIPropertyPanel(boolean bWizardMode) {
        this.bWizardMode = bWizardMode;
        this.setPanelDefault();
        int row = 0;
        this.lblSubTitle.setText(AddClientStr.lblSubTitleSetSCSIProp_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle spans every remaining
        // column of its row.
        this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblSubTitle.setFont(getInstructionFont());

        this.columnsSCSIProp = new DataTableColumns();
        columnsSCSIProp.addColumn(AddClientStr.SCSIProperty_Column_Initiator, String.class, SwingConstants.CENTER, 160,
                160);
        columnsSCSIProp.addColumn(AddClientStr.SCSIProperty_Column_Target, String.class, SwingConstants.CENTER, 90, 90);
        this.tableInfoSCSIProperty = new DataTableInfo(new Dimension(512, 118),
                4, 1, columnsSCSIProp, 0);
        this.tableSCSIProperty = new DataTable(tableInfoSCSIProperty);
        tableSCSIProperty.setBorder(bevelBorderLowered);
        JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableSCSIProperty);
        this.add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

        btnAdd.setText(AddClientStr.AddSCSIMap_text);
        this.add(btnAdd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 30, 4, 4), 0, 0));
        btnDel.setText(AddClientStr.DeleteSCSIMap_text);
        this.add(btnDel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));
        btnRescan.setText(AddClientStr.ReacanClientWWPN_text);
        // row is advanced only after the third button, so Add, Delete and Rescan share one row.
        // Rescan gets weightx 1.0 and an EAST anchor, which pushes it to the right edge while the
        // other two stay left.
        this.add(btnRescan, new GridBagConstraints(2, row++, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(2, 0, 4, 30), 0, 0));

        // The "click Next" hint only makes sense inside the wizard, so stand-alone use omits it.
        if (bWizardMode) {
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));

            lblClickNext.setForeground(this.getInstructionColor());
            lblClickNext.setFont(getInstructionFont());
        }

        // One listener serves all three buttons and dispatches on the event source.
        OptAction optAction = new OptAction();
        btnAdd.addActionListener(optAction);
        btnDel.addActionListener(optAction);
        btnRescan.addActionListener(optAction);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return AddClientStr.lblHeadingSetSCSIProp_text;
    }

    public String getSubHeading() {
        return "";
    }

    public String getIconName() {
        return "PhysicalDevices.gif";
    }

    /**
     * The cast assumes the controller's data source is an AddClientDataSource; any other type
     * throws ClassCastException here.
     */
    public void init(WizardController theController) {
        super.init(theController);
        this.m_dataSource = (AddClientDataSource) this.m_controller.getDataSource();
    }

    /**
     * The reload flag passes straight through to the data source; this method does not rebuild the
     * table itself.
     */
    void reloadSCSIMapList(boolean reload) {
        this.loadClientWWPNList(reload);
    }

    /**
     * On the first call it sets the client icon, fills the table from the data source, selects the
     * first row if there is one and sets the Delete button state.
     */
    public void initPanel() {
        if (!bInit) {
            this.lblSubTitle.setIcon(this.getClientIcon());

            Vector tableRows = getSCSIMaps();

            // Outside wizard mode getSCSIMaps returns null, so the table keeps whatever rows it
            // already has.
            if (tableRows != null) {
                this.tableSCSIProperty.initDataTable(tableRows);
            }
            if (this.tableSCSIProperty.getRowCount() > 0) {
                this.tableSCSIProperty.setRowSelectionInterval(0, 0);
            }

            this.enableNext();

            bInit = true;
        }
    }

    /**
     * Because initPanel does nothing after its first run, going back to this page and forward
     * again keeps the current table; only the Delete button state is recomputed.
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        initPanel();
        this.enableNext();
    }

    public String getName() {
        return "SetSCSIPropertyPanel";
    }

    public String goBack() {
        return "InputClientNamePanel";
    }

    public String goNext() {
        return "AddClientPanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final-action button on this page is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == btnAdd) {
                btnAdd_actionPerformed(event);
            } else if (object == btnDel) {
                btnDel_actionPerformed(event);
            } else if (object == btnRescan) {
                btnRescan_actionPerformed(event);
            }
        }
    }

    /**
     * The dialog is modal, so show blocks until it closes. getWWPNEntry is null when the user
     * cancels or closes the window, when a check fails, or when show refused to open because no
     * target exists. In those cases nothing is added and only the Delete state is refreshed.
     */
    void btnAdd_actionPerformed(ActionEvent event) {
        GetSCSIMapDialog dlg = new GetSCSIMapDialog(this.getParentDialog());
        dlg.show();

        Vector entry = dlg.getWWPNEntry();
        if (entry != null && entry.size() > 0) {
            this.addNewSCSIMap(entry);

            // The data source is updated first; the displayed row is then derived from the same
            // two-element entry and appended at the end.
            Vector row = makeSCSIMapRow(entry);
            this.tableSCSIProperty.getDataTableModel().addRow(row);
            this.btnDel.setEnabled(true);
            // Selecting the last row highlights the mapping just added.
            this.tableSCSIProperty.setRowSelectionInterval(this.tableSCSIProperty.getRowCount() - 1, this.tableSCSIProperty
                    .getRowCount() - 1);
        }

        this.enableNext();
    }

    /**
     * The selected table row is used directly as the index into the data source's list, so table
     * and list must stay in the same order.
     */
    void btnDel_actionPerformed(ActionEvent event) {
        int delRow = this.tableSCSIProperty.getSelectedRow();
        if (delRow < 0) {
            return;
        }
        Vector scsiMap = this.getSCSIMap(delRow);
        String iWWPN = (String) scsiMap.elementAt(SANResourceUtil.COL_INITIATOR_SCSI);
        // A mapping whose initiator WWPN is already assigned to a device is not deleted, and no
        // message is shown.
        if (this.isSCSIMapAssignedToDevice(iWWPN)) {
            return;
        }
        this.deleteSCSIMap(delRow);

        // The table is rebuilt from the data source rather than dropping one row, which keeps both
        // in the same order.
        Vector tableRows = getSCSIMaps();

        if (tableRows != null) {
            this.tableSCSIProperty.initDataTable(tableRows);
        }

        // The selection stays at the same index if a row still exists there, otherwise it moves to
        // the new last row. For example, with 3 rows, deleting row 2 leaves 2 rows, 2 > 2 fails,
        // and row 1 is selected. Deleting row 0 instead selects row 0, the former row 1. Deleting
        // the only row selects nothing and disables Delete.
        if (this.tableSCSIProperty.getRowCount() > delRow) {
            this.tableSCSIProperty.setRowSelectionInterval(delRow, delRow);
        } else {
            if (this.tableSCSIProperty.getRowCount() > 0)
                this.tableSCSIProperty.setRowSelectionInterval(delRow - 1, delRow - 1);
        }

        this.btnDel.setEnabled(this.tableSCSIProperty.getRowCount() > 0);
    }

    void btnRescan_actionPerformed(ActionEvent event) {
        this.reloadSCSIMapList(true);
    }

    /**
     * Enables Delete only when the table has at least one row.
     */
    private void enableNext() {
        this.btnDel.setEnabled(this.tableSCSIProperty.getRowCount() > 0);
    }

    Vector makeSCSIMapRow(Vector scsiMap) {
        return SANResourceUtil.makeSCSIMapRow(scsiMap);
    }

    /**
     * Also serves as the owner of the mapping dialog and is passed to the data source when the
     * WWPN list is loaded.
     */
    public Dialog getParentDialog() {
        if (bWizardMode) {
            return (this.m_controller.getWizardDialog());
        }

        return null;
    }

    /**
     * This and the accessors below delegate to the data source in wizard mode and otherwise return
     * null or false, so callers must handle those results.
     */
    public Vector getSCSIMaps() {
        if (this.bWizardMode) {
            return this.m_dataSource.getSCSIMaps();
        }

        return null;
    }

    public Vector getSCSIMap(int row) {
        if (this.bWizardMode) {
            return this.m_dataSource.getSCSIMap(row);
        }

        return null;
    }

    public boolean addNewSCSIMap(Vector scsiMap) {
        if (this.bWizardMode) {
            return this.m_dataSource.addNewSCSIMap(scsiMap);
        }

        return false;
    }

    public boolean deleteSCSIMap(int row) {
        if (bWizardMode) {
            return this.m_dataSource.deleteSCSIMap(row);
        }

        return false;
    }

    public Vector getAvailTargetSCSI() {
        if (bWizardMode) {
            return this.m_dataSource.getAvailTargetSCSI();
        }

        return null;
    }

    public Vector getAvailInitiatorSCSI() {
        if (bWizardMode) {
            return this.m_dataSource.getAvailInitiatorSCSI();
        }

        return null;
    }

    public boolean isSCSIMapAssignedToDevice(String wwpnStr) {
        if (bWizardMode) {
            return this.m_dataSource.isSCSIMapAssignedToDevice(wwpnStr);
        }

        return false;
    }

    /**
     * The dialog's OK handler uses this to reject an initiator WWPN already assigned to a client.
     */
    protected boolean isInitiatorAssignedToClient(String initiatorWWPN) {
        if (bWizardMode) {
            return (this.m_dataSource.isWWPNAssignedToClient(initiatorWWPN, null));
        }

        return false;
    }

    /**
     * Returns the data source's result, which is always false outside wizard mode.
     */
    public boolean loadClientWWPNList(boolean bReload) {
        if (bWizardMode) {
            return this.m_dataSource.loadClientWWPNList(this.getParentDialog(), bReload);
        }

        return false;
    }

    public ImageIcon getClientIcon() {
        if (bWizardMode) {
            return this.m_dataSource.getClientIcon();
        }

        return null;
    }

    /*
     * Asks the user for an initiator/target SCSI mapping and checks that the
     * input is acceptable
     */
    class GetSCSIMapDialog extends FSJDialog {
        /**
         * The dialog offers two exclusive ways to choose the initiator SCSI ID and one combo for
         * the target SCSI ID.
         */
        JLabel lblInstruction = new JLabel();

        ButtonGroup grpAddMethods = new ButtonGroup();

        JPanel initiatorPanel = new JPanel();

        JRadioButton rbtnAddNew = new JRadioButton();

        /**
         * Initiator SCSI ID for the Add New path; it starts at 7 and is limited to 0 through 15.
         */
        FSJSpinner txtFldInitiatorSCSI = new FSJSpinner();

        JRadioButton rbtnSelect = new JRadioButton();

        JComboBox comboInitiatorSCSIs = new JComboBox();

        JLabel lblTargetSCSITag = new JLabel();

        JComboBox comboTargetSCSIs = new JComboBox();

        /**
         * Stays null until OK passes every check, then holds the initiator WWPN followed by the
         * target WWPN.
         */
        Vector m_wwpnEntry = null;

        /**
         * An anonymous subclass gives the button strip a fixed 5-pixel margin on every side.
         */
        JPanel buttonPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(5, 5, 5, 5);
            }
        };

        JButton btnOk = new JButton();

        JButton btnCancel = new JButton();

        /**
         * Available initiator WWPN strings from the data source. The combo shows only their SCSI
         * IDs, and getInitiatorWWPNByID maps an ID back to a string through this list.
         */
        Vector initiatorSCSIList = null;

        /**
         * Available target WWPN strings; used the same way for the target combo and
         * getTargetWWPNByID.
         */
        Vector targetSCSIList = null;

        /**
         * Owner for the error message boxes and the window to center the dialog on.
         */
        Dialog m_parentDlg = null;

        /**
         * Builds the layout once; show resets the choices each time the dialog is displayed.
         */
        public GetSCSIMapDialog(Dialog parentDlg) {
            super(parentDlg);

            m_parentDlg = parentDlg;

            int row = 0;
            // ======== this ========
            setResizable(true);
            setModal(true);
            setTitle(XmlNodeStr.GetSCSIMapDialog_title);
            Container dialogContentPane = getContentPane();
            dialogContentPane.setLayout(new GridBagLayout());
            // Goes through the overridden setVisible with false, so it only hides the dialog and
            // does no centering.
            this.setVisible(false);

            // ======== Initiator SCSI ========
            {
                initiatorPanel.setLayout(new GridBagLayout());
                initiatorPanel.setBorder(new TitledBorder(etchedBorderLowered, AddClientStr.InitiatorSCSI_text));
                /** Add New Initiator SCSI Panel */
                dialogContentPane.add(initiatorPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 0, 10), 0, 0));

                int row2 = 0;
                rbtnAddNew.setText(AddClientStr.SCSIOptions_AddNew_text);
                initiatorPanel.add(rbtnAddNew, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

                txtFldInitiatorSCSI.setBorder(bevelBorderLowered);
                txtFldInitiatorSCSI.setText("7");
                txtFldInitiatorSCSI.setMinValue(new Integer(0));
                txtFldInitiatorSCSI.setMaxValue(new Integer(15));
                initiatorPanel.add(txtFldInitiatorSCSI, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 30, 0));

                /** Select from current scsi mapping */
                rbtnSelect.setText(AddClientStr.SCSIOptions_Select_text);
                initiatorPanel.add(rbtnSelect, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
                // Each combo entry is the SCSI ID derived from one available initiator WWPN. With
                // no entries the Select option is disabled, which leaves only Add New.
                this.initiatorSCSIList = getAvailInitiatorSCSI();
                if (this.initiatorSCSIList != null) {
                    for (int i = 0; i < this.initiatorSCSIList.size(); i++) {
                        comboInitiatorSCSIs.addItem(String.valueOf(XmlUtil
                                .getSCSIIDFromWWPN((String) this.initiatorSCSIList.elementAt(i))));
                    }
                }
                rbtnSelect.setEnabled(comboInitiatorSCSIs.getItemCount() > 0);
                initiatorPanel.add(comboInitiatorSCSIs, new GridBagConstraints(1, row2++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 30, 0));
            }

            {
                lblTargetSCSITag.setText(AddClientStr.SCSIProperty_Column_Target);
                dialogContentPane.add(lblTargetSCSITag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 25, 0, 10), 10, 0));
                lblTargetSCSITag.setForeground(ConsoleFontTable.getFontColor());
                // Target combo entries are built the same way; show refuses to open the dialog
                // when this list yields no items.
                this.targetSCSIList = getAvailTargetSCSI();
                for (int i = 0; i < this.targetSCSIList.size(); i++) {
                    Integer targetSCSI = new Integer(XmlUtil.getSCSIIDFromWWPN((String) this.targetSCSIList.elementAt(i)));
                    comboTargetSCSIs.addItem(String.valueOf(targetSCSI.intValue()));
                }
                dialogContentPane.add(comboTargetSCSIs, new GridBagConstraints(1, row++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 30, 0));
            }

            // ======== buttonPanel ========
            {
                dialogContentPane.add(buttonPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
                {
                    buttonPanel.setLayout(new GridBagLayout());
                    btnOk.setSelected(true);
                    btnOk.setBorder(bevelBorderRaised);
                    btnOk.setText(CommonStr.btnOk_text);
                    // The mnemonic is the first character of the localized mnemonic string.
                    btnOk.setMnemonic((int) AddClientStr.SetSCSIPropertyPanel_Mnemonic_btnOk.charAt(0));
                    buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 20, 5));
                    btnCancel.setBorder(bevelBorderRaised);
                    btnCancel.setText(CommonStr.btnCancel_text);
                    btnCancel.setMnemonic((int) AddClientStr.SetSCSIPropertyPanel_Mnemonic_btnCancel.charAt(0));
                    buttonPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 20, 5));
                }
            }

            DlgWindow dlgWindow = new DlgWindow();
            this.addWindowListener(dlgWindow);

            DlgAction dlgAction = new DlgAction();
            btnOk.addActionListener(dlgAction);
            btnCancel.addActionListener(dlgAction);
            rbtnAddNew.addActionListener(dlgAction);
            rbtnSelect.addActionListener(dlgAction);

            // Pressing Enter in the dialog triggers OK.
            this.getRootPane().setDefaultButton(btnOk);

            // The button group makes Add New and Select mutually exclusive.
            grpAddMethods.add(rbtnAddNew);
            grpAddMethods.add(rbtnSelect);

            pack();
        }

        /**
         * Centers the dialog over its parent each time it is made visible.
         */
        public void setVisible(boolean b) {
            if (b) {
                Util.centerWindow(getParent(), this);
            }
            super.setVisible(b);
        }

        class DlgWindow extends WindowAdapter {
            /**
             * Closing the window ends the dialog like Cancel, leaving m_wwpnEntry null.
             */
            public void windowClosing(WindowEvent event) {
                Object object = event.getSource();

                if (object == GetSCSIMapDialog.this) {
                    endDialog();
                }
            }
        }

        /**
         * Hides and disposes the dialog; any exception from either call is ignored.
         */
        void endDialog() {
            try {
                this.setVisible(false);
                this.dispose();
            } catch (Exception ex) {
            }
        }

        class DlgAction implements ActionListener {
            public void actionPerformed(ActionEvent event) {
                Object object = event.getSource();

                // For every source except Cancel, if a GUI SAN bridge is present and
                // isConfigChanged reports true for this dialog, the dialog closes without acting.
                // OK then returns no entry.
                if (object != btnCancel && Global.currentGuiSANBridge != null
                        && ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(GetSCSIMapDialog.this)) {
                    endDialog();
                    return;
                }

                if (object == btnCancel) {
                    btnCancel_actionPerformed(event);
                } else if (object == btnOk) {
                    btnOk_actionPerformed(event);
                } else if (object == rbtnAddNew) {
                    rbtnAddNew_actionPerformed(event);
                } else if (object == rbtnSelect) {
                    rbtnSelect_actionPerformed(event);
                }
            }
        }

        /**
         * Only the input that belongs to the selected radio button is editable.
         */
        void rbtnAddNew_actionPerformed(ActionEvent event) {
            txtFldInitiatorSCSI.setEnabled(rbtnAddNew.isSelected());
            comboInitiatorSCSIs.setEnabled(!rbtnAddNew.isSelected());
        }

        void rbtnSelect_actionPerformed(ActionEvent event) {
            txtFldInitiatorSCSI.setEnabled(!rbtnSelect.isSelected());
            comboInitiatorSCSIs.setEnabled(rbtnSelect.isSelected());
        }

        void btnCancel_actionPerformed(ActionEvent event) {
            endDialog();
        }

        /**
         * Returns the first target WWPN whose derived SCSI ID equals id, or null if none matches
         * or the list is null. getInitiatorWWPNByID below does the same over the initiator list.
         */
        String getTargetWWPNByID(int id) {
            if (this.targetSCSIList != null) {
                for (int i = 0; i < this.targetSCSIList.size(); i++) {
                    if (XmlUtil.getSCSIIDFromWWPN((String) this.targetSCSIList.elementAt(i)) == id) {
                        return (String) this.targetSCSIList.elementAt(i);
                    }
                }
            }

            return null;
        }

        String getInitiatorWWPNByID(int id) {
            if (this.initiatorSCSIList != null) {
                for (int i = 0; i < this.initiatorSCSIList.size(); i++) {
                    if (XmlUtil.getSCSIIDFromWWPN((String) this.initiatorSCSIList.elementAt(i)) == id) {
                        return (String) this.initiatorSCSIList.elementAt(i);
                    }
                }
            }

            return null;
        }

        /**
         * Checks run in a fixed order: resolve the target, build or look up the initiator, reject
         * a missing initiator, reject a missing target, then reject an initiator already assigned
         * to a client. The entry is set only when all checks pass.
         */
        void btnOk_actionPerformed(ActionEvent event) {
            // Combo items are String.valueOf of an int, so this parse succeeds. show selects index
            // 0, so an item is always selected.
            int targetSCSI = Integer.parseInt((String) comboTargetSCSIs.getSelectedItem());
            String targetWWPN = getTargetWWPNByID(targetSCSI);

            String initiatorWWPN = null;
            int initiatorSCSI = -1;

            if (rbtnAddNew.isSelected()) {
                initiatorSCSI = Integer.parseInt(txtFldInitiatorSCSI.getText().trim());
                // The new initiator WWPN is the first 12 characters of the target WWPN, then the
                // target SCSI ID fitted to two characters by GenUtil.trimOrPad, then "0", then the
                // initiator ID in hex. With target ID 5 and initiator ID 10 the suffix is
                // trimOrPad("5", 2) + "0" + "a". Any ID from 0 to 15 gives exactly one hex digit.
                initiatorWWPN = targetWWPN.substring(0, 12) + GenUtil.trimOrPad(String.valueOf(targetSCSI), 2) + "0"
                        + Integer.toHexString(initiatorSCSI);
            } else {
                initiatorSCSI = Integer.parseInt((String) comboInitiatorSCSIs.getSelectedItem());
                // The Select path reuses an existing initiator WWPN, the first whose derived SCSI
                // ID matches.
                initiatorWWPN = getInitiatorWWPNByID(initiatorSCSI);
            }
            if (initiatorWWPN == null) {
                JOptionPane.showMessageDialog(m_parentDlg, AddClientStr.Invalid_Initiator_SCSI_text, this.getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            if (targetWWPN == null) {
                JOptionPane.showMessageDialog(m_parentDlg, AddClientStr.Invalid_Target_SCSI_text, this.getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            if (isInitiatorAssignedToClient(initiatorWWPN)) {
                JOptionPane.showMessageDialog(m_parentDlg, AddClientStr.SCSIMap_Already_Assigned_Error_text, this
                        .getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Initiator first and target second; btnAdd_actionPerformed stores this vector and
            // builds the table row from it.
            this.m_wwpnEntry = new Vector();
            this.m_wwpnEntry.add(initiatorWWPN);
            this.m_wwpnEntry.add(targetWWPN);

            endDialog();
        }

        public Vector getWWPNEntry() {
            return this.m_wwpnEntry;
        }

        /**
         * With no target available it shows an error and returns without opening, so getWWPNEntry
         * stays null. Otherwise it resets to Add New, selects the first target, re-packs, centers
         * and shows the modal dialog, which blocks until endDialog.
         */
        public void show() {
            if (comboTargetSCSIs.getItemCount() == 0) {
                JOptionPane.showMessageDialog(m_parentDlg, AddClientStr.TargetSCSI_Not_Avail_Error_text, this
                        .getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            rbtnAddNew.setSelected(true);
            // setSelected fires no action event, so the handler is called directly to sync which
            // initiator input is enabled.
            rbtnAddNew_actionPerformed(null);
            comboTargetSCSIs.setSelectedIndex(0);

            pack();
            Util.centerWindow(m_parentDlg, this);
            super.show();
        }
    }

    /**
     * Combines the global help directory and help file name with a fixed anchor for this page.
     */
    public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1085026";
    }
}
