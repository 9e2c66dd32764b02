/*
 * Wizard panel that lets the user tick which logged-in, SIR-enabled servers join a SIR cluster,
 * and pick a power-of-two maximum node count. The constructor lays out a checkbox table, an Add
 * button and a drop-down. init fetches the shared EnableSIRClusterDataSource from the controller
 * and fills the table, pre-ticking servers already in its cluster member list. Toggling a tick
 * re-picks the drop-down value. goNext copies the ticks back into the data source's member list
 * and runs a chain of checks that stop at the first failure with an error dialog; if all pass, it
 * returns the name of the next panel.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * The panel's state lives in two places: the table ticks while the user edits, and the data
 * source's cluster member list, which refreshClusterMember rebuilds from the ticks whenever the
 * panel is left forward or the table is reloaded.
 */
public class SelSIRClusterMemberPanel extends ActionPanel {
    static ImageIcon serversIcon = Gallery.getImageIcon("tree_servers.gif");

    JLabel lblSubTitle = new JLabel();

    JButton btnAdd = new JButton("Add");

    /**
     * Three model columns in the order selection, server label, bridge object; only the first two
     * are visible.
     */
    DataTable tableBridges = null;

    /**
     * Null until init runs, so reloadTable, goNext and refreshClusterMember may only be called
     * after init.
     */
    EnableSIRClusterDataSource m_DataSource = null;

    JLabel lblMaxNodes = new JLabel();
    /**
     * Holds the strings "1", "2", "4" and so on, so the selected index i stands for the value 2^i;
     * setMaxDropDown and goNext both rely on this.
     */
    JComboBox numMaxNodes;

    /**
     * Used only by the constructor to decide whether the max-nodes label and drop-down are laid
     * out; later checks use the data source's bridge instead.
     */
    private GuiSANBridge m_guisb = null;

    /**
     * Fixed size given to the max-nodes drop-down.
     */
    static final int DEFAULT_WIDTH = 100;
    static final int DEFAULT_HEIGHT = 18;

    /**
     * Constructor.
     */
    public SelSIRClusterMemberPanel(GuiSANBridge guisb) {
        // GridBag row counter: the subtitle takes row 0, the table and Add button share row 1, and
        // the max-nodes controls use row 2.
        int row = 0;

        setPanelDefault();

        m_guisb = guisb;
        lblSubTitle.setText(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_Description);
        // Spans all four grid columns so the subtitle sits above both the table and the Add
        // button.
        add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // Create Table for server list
        DataTableColumns columnsBridge = new DataTableColumns();
        columnsBridge.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class,
                2, 18, 18);
        // reloadTable builds each row vector in exactly this column order (Boolean tick, label
        // string, bridge), and the casts in setMaxDropDown and refreshClusterMember depend on it.
        columnsBridge.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);

        // Hidden column holding the bridge object of each row
        columnsBridge.addColumn(COL_SANBRIDGE, GuiSANBridge.class, 0, 0, 0);
        columnsBridge.setVisibleColumns(columnsBridge.size() - 1); // hide the last column (GuiSANBridge)

        DataTableInfo tableInfoBridges = new DataTableInfo(new Dimension(512, 118), // ViewSize
                4, 1, // ButtonCount
                columnsBridge, // Columns,
                0);

        tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);

        JScrollPane spaneBridges = new JScrollPane(tableBridges);
        // The table takes grid columns 0–2 and row is not advanced, so the Add button added next
        // lands in column 3 of the same row.
        add(spaneBridges, new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(4, 30, 0, 4), 0, 0));

        // Taller rows leave room for the server status icon drawn by ServerTableCellRenderer.
        tableBridges.setRowHeight(24);

        // Setup Renderer for Server column
        tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName),
                new ServerTableCellRenderer());

        // This checkbox becomes the editor component of the selection column, so its listener
        // fires when the user toggles a tick in the table.
        JCheckBox chkboxSelection = new JCheckBox();
        chkboxSelection.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setMaxDropDown(); // pick the smallest maximum nodes value that fits the selected nodes
            }
        });

        chkboxSelection.setBackground(Color.white);
        // SelectionCellEditor makes the stored cell value a Boolean, which the counting and
        // member-building code cast to.
        DefaultCellEditor cellEditorSelection = new SelectionCellEditor(chkboxSelection);

        tableBridges.setColumnCellEditor(tableBridges.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
                cellEditorSelection); // use checkbox to do editor

        // A single click starts editing, so one click toggles a tick instead of needing a double
        // click.
        cellEditorSelection.setClickCountToStart(1);
        // Setup Selection Renderer
        DataTable.SelectionCellRenderer cellRendererSelection = tableBridges
                .createSelectionCellRenderer(new JCheckBox());

        // Editing and rendering use separate checkboxes: this one only paints the stored value,
        // while the editor's checkbox handles clicks.
        tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected),
                cellRendererSelection); // use checkbox to do render

        TableColumnModel tcm = tableBridges.getColumnModel();
        // Equal min and max widths pin the selection column at 18 pixels, matching the width given
        // when the column was added.
        tcm.getColumn(tableBridges.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected))
                .setMinWidth(18);
        tcm.getColumn(tableBridges.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected))
                .setMaxWidth(18);

        Color selectionBk_hasFocus;
        Color selectionBk_hasNoFocus;

        // The colours returned by the table are handed to the checkbox renderer so the selection
        // column uses the same background as the rest of a selected row.
        selectionBk_hasFocus = tableBridges.setSelectionBackground(Color.white, true);
        selectionBk_hasNoFocus = tableBridges.setSelectionBackground(Color.white, false);
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        // ------ button right-panel ------
        add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));

        // One listener instance handles Add clicks; it checks the event source itself.
        AddAction loginAction = new AddAction();

        btnAdd.addActionListener(loginAction);

        lblMaxNodes.setText(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MaxmimumNumberOfNodes);
        lblMaxNodes.setForeground(getInstructionColor());
        lblMaxNodes.setFont(getInstructionFont());
        // For COPAN bridges the label and drop-down are created but never added, and goNext skips
        // the max-nodes check to match.
        if (!GuiUtil.isCOPAN(m_guisb)) {
            add(lblMaxNodes, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(8, 30, 20, 0), 0, 0));
        }
        // create a drop down list of powers of 2 up to MAX_NODES_ForCVT.
        double dMaxPowerOf2 = Math.log((double) EnableSIRClusterDataSource.MAX_NODES_ForCVT) / Math.log(2.0);
        // The cast floors the base-2 logarithm. For a limit of 16, the exponent is 4 and the list
        // becomes 1, 2, 4, 8, 16. For a limit of 20, it is still 4, so no entry exceeds the limit.
        int iMaxPowerOf2 = (int) dMaxPowerOf2;
        String[] powersOf2 = new String[iMaxPowerOf2 + 1];
        for (int i = 0; i <= iMaxPowerOf2; ++i) {
            int num = (int) Math.pow(2.0, i);
            String sNum = String.valueOf(num);
            powersOf2[i] = sNum;
        }
        numMaxNodes = new JComboBox(powersOf2);
        numMaxNodes.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        numMaxNodes.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        // Index 0 is "1"; init does not call setMaxDropDown, so until a tick changes, this stays
        // the choice even if reloadTable pre-ticks several servers.
        numMaxNodes.setSelectedIndex(0);
        // Placed in grid column 2 of the same row as its label, which spans columns 0–1.
        if (!GuiUtil.isCOPAN(m_guisb)) {
            add(numMaxNodes, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
        }
    }

    /**
     * Set the maximum nodes drop down based upon the number of nodes selected.
     */
    public void setMaxDropDown() {
        // Uses the same floored exponent as the constructor, so indices checked here always exist
        // in the drop-down.
        int maxToCheck = (int) ((Math.log((double) EnableSIRClusterDataSource.MAX_NODES_ForCVT)) / (Math
                .log(2.0)));
        int numSelectedNodes = 0;
        // Counts ticked rows in the table, not the data source members, because the member list is
        // only rebuilt on Next or Add.
        for (int i = 0; i < tableBridges.getRowCount(); ++i) {
            Boolean isSelected = (Boolean) tableBridges.getValueExAt(i, tableBridges
                    .getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
            if (isSelected) {
                ++numSelectedNodes;
            }
        }
        // Selects the smallest power of two at or above the count. For 3 ticks: 1 < 3, 2 < 3, 4 ≥
        // 3, so index 2 ("4"). 0 ticks selects "1". If the count exceeds every entry, the loop
        // ends without a break and the selection is left unchanged.
        for (int i = 0; i <= maxToCheck; ++i) {
            int powerOf2 = (int) Math.pow(2.0, i);
            if (powerOf2 >= numSelectedNodes) {
                numMaxNodes.setSelectedIndex(i);
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#hasHeader()
     */
    @Override
    public boolean hasHeader() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getHeading()
     */
    @Override
    public String getHeading() {
        return EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_SelectSIRServer;
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getSubHeading()
     */
    @Override
    public String getSubHeading() {
        return "";
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.wizard.base.ActionPanel#getIconName()
     */
    @Override
    public String getIconName() {
        return "GetReplicationServer.gif";
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rennonix.ipsan.console.wizard.base.ActionPanel#init(com.rennonix.
     * ipsan.console.wizard.base.WizardController)
     */
    @Override
    public void init(WizardController theController) {
        super.init(theController);
        // The data source is shared by all panels of this wizard; super.init must run first
        // because it sets m_controller.
        m_DataSource = (EnableSIRClusterDataSource) m_controller.getDataSource();

        // The table is rebuilt on every init, re-ticking from the data source's current member
        // list so returning to the panel keeps earlier choices.
        reloadTable();

        // Update subtitle for COPAN
        if (GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) {
            // The subtitle is only changed toward the COPAN text here; it is never reset to the
            // default text.
            lblSubTitle.setText(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_COPANDescription);
        }
    }

    /**
     * Fill the table with the logged in SIR servers that have SIR enabled.
     */
    private void reloadTable() {
        // Raw vectors of row vectors, the form DataTable.initDataTable takes.
        Vector rows = new Vector();

        List<GuiSANBridge> bridges = null;
        // In share-secret-only mode, the list comes from the enumeration that includes SIR
        // bridges; otherwise the plain enumeration is used. Both go through the same filter below.
        if (m_DataSource.isSetShareSecretOnly()) {
            bridges = ((GuiSANBridgeList) Global.treeModel.getRoot()).enumGuiSANBridgesIncludeSir();
        } else {
            bridges = ((GuiSANBridgeList) Global.treeModel.getRoot()).enumGuiSANBridges();
        }
        Iterator<GuiSANBridge> iterator = bridges.iterator();

        while (iterator.hasNext()) {
            GuiSANBridge bridge = iterator.next();
            // A server is listed only if it is non-null, logged in, a SIR server, has an xsb, and
            // has SIR enabled. Each guard is checked before xsb is dereferenced.
            if (bridge != null && bridge.isLoggedIn() && bridge.isSIRServer() && bridge.xsb != null) {
                if (bridge.xsb.isSIREnabled()) {
                    Vector row = new Vector();
                    // contains uses the list's equality on bridge objects, so a server is
                    // pre-ticked only if that bridge is already a member.
                    row.add(Boolean.valueOf(m_DataSource.getClusterMembers().contains(bridge)));
                    row.add(bridge.getLabel());
                    row.add(bridge); // append bridge object

                    rows.add(row);
                }
            }
        }
        // Replaces all rows, so any ticks not first saved by refreshClusterMember are lost.
        tableBridges.initDataTable(rows);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rennonix.ipsan.console.wizard.base.ActionPanel#refreshData(boolean
     * )
     */
    @Override
    public void refreshData(boolean bBackward) {
        // Adds nothing to the base behaviour; the table is loaded in init, not here.
        super.refreshData(bBackward);
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.iface.IWizardPanel#getName()
     */
    @Override
    public String getName() {
        return "SelSIRClusterMemberPanel";
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.iface.IWizardPanel#goBack()
     */
    @Override
    public String goBack() {
        // Back always returns to the welcome panel, and the member list keeps whatever was saved
        // by the last Next or Add.
        return "EnableSIRClusterWelcomePanel";
    }

    @Override
    public String goNext() {
        // Must run first: every check below reads the data source's member list, not the table.
        refreshClusterMember(); // update members from the table selection

        List<GuiSANBridge> members = m_DataSource.getClusterMembers();

        // check the maximum number of nodes is >= the number of selected nodes
        if (!GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) // don't need this check for COPAN
        {
            // The items are the decimal strings built in the constructor, so parseInt always
            // succeeds. For example, "4" with 5 ticked members fails here.
            int iMaxNodes = Integer.parseInt((String) numMaxNodes.getSelectedItem());
            if (iMaxNodes < members.size()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MaxSmallerThanSelected, m_controller
                                .getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // Stored only when the check passes, and never for COPAN.
            m_DataSource.setMaxPotentialNodes(iMaxNodes);
        }

        // The allowed count is decided by the data source; only the error text differs between
        // COPAN and other bridges.
        if (!m_DataSource.validateMemberCount(members.size())) {
            if (!GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MemberCountError, m_controller
                                .getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_COPANMemberCountError, m_controller
                                .getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }

        // The data source's own bridge must be among the ticked members. Passing this also
        // guarantees the list is non-empty for the loops below.
        if (!members.contains(m_DataSource.getGuiSANBridge())) // must contains the local one
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MustContainLocalServer, m_controller
                            .getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // Login to all servers before go on
        // try log in not logged in servers
        Iterator<GuiSANBridge> iterator = members.iterator();
        // Every member gets a login attempt first, so the next loop can report any server that
        // still failed.
        while (iterator.hasNext()) {
            IPStorServerList.loginToServer(iterator.next()); // retry to login
        }

        // verify all servers are logged in
        iterator = members.iterator();
        // Stops at the first member still not logged in, after all login attempts have been made.
        while (iterator.hasNext()) {
            if (!iterator.next().isLoggedIn()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_NotLoginAllServers, m_controller
                                .getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }

        // Runs the per-server checks in member order, and the first failing server's message is
        // the one shown.
        iterator = members.iterator();
        while (iterator.hasNext()) {
            GuiSANBridge guisb = iterator.next();
            // In share-secret-only mode, the first member returns at once, so none of the
            // per-server checks, the parity check or the storage-type routing below apply.
            if (m_DataSource.isSetShareSecretOnly()) {
                return "EnableSIRClusterPanel";
            }

            // The table already listed only SIR-enabled servers, but this is checked again against
            // each member's current state.
            if (!guisb.xsb.isSIREnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(
                        EnableSIRClusterWizardStr.SIRNotEnabledOnServer, guisb.xsb.getName(), "\t"),
                        m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // A server already in a SIR cluster cannot be added to a new one.
            if (guisb.isSIRClusterEnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(
                        EnableSIRClusterWizardStr.SIRClusterEnabled, guisb.xsb.getName(), "\t"),
                        m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Check root user
            if (!guisb.getHost().isRootUser()) {
                // The host's login must be the root user for every member, not just the local one.
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_RootLoginUserError,
                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // for any server, fiber channel must have enabled
            if (!EnableSIRClusterDataSource.isFibreChannelEnabled(guisb)) {
                // Adapter checks run in the order Fibre Channel enabled, initiator adapter, target
                // adapter, so the message always names the first missing requirement.
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        Util.formatMessage(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelNotEnabled,
                                guisb.xsb.getName(), "\t"), m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // Fibre Channel Initiator must have always enabled.
            if (!EnableSIRClusterDataSource.hasInitiatorModeAdapter(guisb)) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        Util.formatMessage(
                                EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelInitiatorNotEnabled,
                                guisb.xsb.getName(), "\t"), m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // Fibre Channel Target must have always enabled.
            if (!EnableSIRClusterDataSource.hasTargetModeAdapter(guisb)) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        Util.formatMessage(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_FibreChannelTargetNotEnabled,
                                guisb.xsb.getName(), "\t"), m_controller.getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Physical storage dont' requrie quorum repository.
            if (!m_DataSource.isPhysicalStorageType() && !guisb.xsb.isQuorumRepositoryEnabled()) {
                // The quorum repository is required for every member unless the data source's
                // storage type is physical.
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_QuorumMustBeEnabled, m_controller
                                .getWizardDialog().getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
        }

        // check storage parity between all members
        String msg = m_DataSource.checkStorageParity();
        // checkStorageParity returns null when members match; otherwise it returns the text to
        // display.
        if (msg != null) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_controller.getWizardDialog()
                    .getTitle(), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // A storage type value of 2 skips the scenario panel, regardless of the COPAN check below.
        if (m_DataSource.getStorageType() == 2) {
            // no scenarios to choose from for this storage type
            return "EnableSIRClusterInfoPanel";
        }

        // Jump to next depend on type of storage: COPAN or non-COPAN
        if (GuiUtil.isCOPAN(m_DataSource.getGuiSANBridge())) {
            // COPAN bridges also skip the scenario panel; only other bridges go on to choose a
            // scenario.
            return "EnableSIRClusterInfoPanel";
        } else {
            return "EnableSIRClusterScenarioPanel";
        }
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.iface.IWizardPanel#getText4Back()
     */
    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.iface.IWizardPanel#getText4Next()
     */
    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /*
     * (non-Javadoc)
     * @see com.rennonix.ipsan.console.iface.IWizardPanel#getText4Final()
     */
    @Override
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    // Rebuild the cluster members of the data source from the table selection
    private void refreshClusterMember() {
        // Edits the data source's list in place, so every holder of that list sees the new
        // members.
        List<GuiSANBridge> members = m_DataSource.getClusterMembers();

        // Clearing first means unticked servers drop out and the result holds exactly the ticked
        // rows, in table order.
        members.clear();

        // Each row's bridge is read from the hidden column by name, since that column is not
        // shown.
        for (int i = 0; i < tableBridges.getRowCount(); ++i) {
            Boolean isSelected = (Boolean) tableBridges.getValueExAt(i, tableBridges
                    .getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));

            if (isSelected) {
                // The stored bridge object is added, not its label, so contains checks in goNext
                // and reloadTable compare bridge objects.
                members.add((GuiSANBridge) tableBridges.getValueExAt(i, tableBridges
                        .getColumnIndex(COL_SANBRIDGE))); // append to cluster members.
            }
        }
    }

    // Name of the hidden column holding the bridge object
    private static String COL_SANBRIDGE = "GuiSANBridge";

    /**
     * Handles the Add button.
     */
    class AddAction implements ActionListener {
        /**
         * Log in to another server and reload the table.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            // Checks the event source even though the listener is only attached to btnAdd.
            if (object == btnAdd) {
                ((IConsoleFrame) Global.frame).loginToBridge(null);

                // update cluster members.
                refreshClusterMember();
                // refreshClusterMember saves the current ticks into the data source before
                // reloadTable rebuilds the rows from it. Without that step, the user's unsaved
                // ticks would be lost and only the newly logged-in server list would remain.
                reloadTable();
            }
        }
    }

    @Override
    public void setFocusToNextComponent() {
        // Focus goes to the Add button, the one control on this panel outside the table that is
        // always laid out.
        btnAdd.requestFocus();
    }

    /**
     * Fallback icons, used when a name does not resolve to a known bridge.
     */
    ImageIcon m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
    ImageIcon m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");

    /**
     * Get the icon of a server: the status icon if the server is known,
     * otherwise the logged in icon for the local server, or an icon depending
     * on whether the server is logged on.
     *
     * @param serverName
     * @param isLocal
     * @return ImageIcon
     */
    ImageIcon getServerIcon(String serverName, boolean isLocal) {
        ImageIcon icon = null;
        // A name that resolves to a known bridge always gets its status icon, so isLocal only
        // matters for unknown names.
        GuiSANBridge guisb = GuiUtil.findGuiSANBridge(serverName);
        if (guisb != null) {
            return GuiUtil.getStatusIcon(guisb);
        }
        // The local server is drawn as logged in even if it cannot be found by name.
        if (isLocal) {
            icon = m_iconLogin;
        } else if (Global.currentGuiSANBridge != null) {
            // Otherwise the current bridge is asked whether it has a logged-on bridge with this
            // name: a hit shows the login icon, a miss the logout icon. With no current bridge,
            // the logout icon is used.
            XSANBridge theServer = ((ISANBridge) Global.currentGuiSANBridge).findLoggedOnBridge(serverName, false, true);
            icon = theServer == null ? m_iconLogout : m_iconLogin;
        } else {
            icon = m_iconLogout;
        }

        return icon;
    }

    /**
     * Setup Renderer for the column of Server list.
     */
    class ServerTableCellRenderer extends DefaultTableCellRenderer {
        public ServerTableCellRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The base renderer sets text, colours and selection state; only the border, icon and
            // text colour are adjusted afterward.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            JLabel l = (JLabel) c;

            String serverName = (String) value;
            // The cell value is the label string from the row's second column, compared with the
            // current bridge's label to mark the local server.
            boolean isLocal = serverName.equals(((GuiSANBridge) Global.currentGuiSANBridge).getLabel());

            // The local server is shown in navy, all others in black.
            l.setForeground(isLocal ? ColorTable.getColor("navy") : Color.black);

            ImageIcon icon = getServerIcon(serverName, isLocal);

            // The 10-pixel left inset applies to every server cell, with or without an icon.
            l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1))); // 10 = free
            // pixels +
            // checkbox
            // width

            int iconW = 0;

            if (icon != null) {
                iconW = icon.getIconWidth();
            }

            // The gap shrinks as the icon widens, so icon width plus gap is always 44 and names
            // line up. A 16-pixel icon gets a gap of 28; with no icon, the gap is 44.
            l.setIconTextGap(24 - iconW + 20); // 24 = icon width

            l.setIcon(icon);

            return c;
        }
    }

    /**
     * Editor for the selection column; it reports the checkbox state as a Boolean so stored cells
     * match what reloadTable puts in.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            m_chkbox = chkbox;
            m_chkbox.setBackground(Color.white);
        }

        @Override
        public Object getCellEditorValue() {
            // A new Boolean is returned on each call; code reading the cell unboxes it, so only
            // its value matters.
            return new Boolean(m_chkbox.isSelected());
        }
    }
}
