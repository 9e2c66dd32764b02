/*
 * Builds and drives a wizard page where the user picks free physical devices for one or more
 * resource types, either straight from a checkbox table or, when the first allocation reports
 * pools, by first choosing a pool in a tree inside a split pane. Each resource type gets its own
 * PhysicalResourceAllocInfo in m_prAllocInfoList, and m_prAllocInfo points at the one picked in
 * the type combo; switching types re-runs initDataSource against that entry.
 * initPhysicalResourcesPanel must run before init, refreshData or any handler, because they all
 * read the widgets and the allocation list it creates. Checked rows flow from the table into the
 * current allocation in enableNext, refreshAllocInfo re-filters every allocation so later ones are
 * limited by earlier ones in the same pool, and goNext validates and hands each allocation's
 * available devices to the data source.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.InfoTree;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

public class SelectPhysicalResourcesPanel extends ActionPanel
{
    // PhysicalResourcesPanel Parameters
    static final int DEFAULT_MARGIN = 22;

    /**
     * Top inset above the size labels and the info text in the pool view, and the top margin
     * passed to createPDevsSelectionPanel when pools exist.
     */
    static final int TOP_MARGIN = 16;

    /**
     * Small inset; in the layout without pools the selection panel gets a top margin of this (4)
     * and a left margin of VIEW_MARGIN * 7 + 1 = 29.
     */
    static final int VIEW_MARGIN = 4;

    /**
     * While true, the pool tree and split pane are built whenever the first allocation has pools,
     * and isSelectingPool can report true.
     */
    static final boolean ALLOW_POOL_DEVICE_SELECTION = true;

    // Data Members
    PhysicalResourceAllocInfo m_prAllocInfo = null;

    /**
     * One allocation per requested resource type, in the order passed in, so combo item i always
     * belongs to entry i.
     */
    PhysicalResourceAllocInfo[] m_prAllocInfoList = null;
    /**
     * Highest usable index into m_prAllocInfoList; setLastVisibleIndex only stores a value that
     * lies inside the list bounds.
     */
    int m_lastIndex = 0;

    /**
     * Allocations supplied from outside through setFilteredPhysicalResourceAllocInfoList;
     * filterAllocInfo applies them before this panel's own earlier allocations. May stay null.
     */
    PhysicalResourceAllocInfo[] m_prAllocInfoFilterList = null;

    /**
     * Returned by goBack unless the data source is an IPanelDispatcher, which is then given this
     * name to choose the previous page.
     */
    String m_strPrevPanel = "";

    /**
     * Returned by goNext on success unless the data source is an IPanelDispatcher, which is then
     * given this name to choose the next page.
     */
    String m_strNextPanel = "";

    // GUI Controls
    ISelectPhysicalResourcesDataSource m_dataSource = null;

    /**
     * Its text switches between the pool prompt and the device prompt in initDataSource, depending
     * on isSelectingPool.
     */
    JLabel lblSubTitle = null;
    /**
     * Added to the layout only when exactly one resource type is given; initDataSource still sets
     * its text in both cases.
     */
    JLabel lblResourceType = new JLabel();
    /**
     * Created only when more than one resource type is given and stays null otherwise, which
     * setLastVisibleIndex, goNext and the listener wiring all test for.
     */
    JComboBox comboResourceTypes = null;
    /**
     * Hidden whenever the data source's resource info is blank or whitespace only.
     */
    JTextArea txtAreaResourceInfo = null;
    /**
     * Split pane with the pool tree on the left and pnlView on the right; being non-null and
     * visible is exactly what isSelectingPool tests, so it stays null in the layout without pools.
     */
    JSplitPane pnlContent = null;
    /**
     * Left side of the split pane holding the resource tree, the List All checkbox and the
     * Properties button.
     */
    ContainerPanel pnlPhysicalResources = null;
    ResourceInfoTree m_resourceInfoTree = null;
    JCheckBox chkboxListAll = new JCheckBox();

    /**
     * Right side of the split pane; holds exactly one child at a time, swapped by setViewPanel.
     */
    ContainerPanel pnlView = null;
    /**
     * Panel currently shown inside pnlView; enableNext compares it with pnlPDevsSelection to
     * decide whether the device table is in use.
     */
    JPanel currViewPanel = null;

    ContainerPanel pnlInfo = null;
    JTextArea txtAreaInfo = null;
    /**
     * Read-only table of a pool's devices with its total size, built by createPDevsViewPanel in
     * the pool layout.
     */
    ContainerPanel pnlPDevsView = null;

    // Total Size of Physical Devices
    JLabel lblTotalSizeInPoolTag = null;
    JLabel lblTotalSizeInPoolSize = null;

    // List of All Available Physical Devices in Pool
    DataTableColumns columnsPDevsInPool = null;
    DataTableInfo tableInfoPDevsInPool = null;
    DataTable tablePDevsInPool = null;

    /**
     * Panel with the checkbox table and totals; in the pool layout it is shown only after a pool
     * node is chosen, otherwise it sits directly in the main panel.
     */
    ContainerPanel pnlPDevsSelection = null;
    /**
     * Hidden in the layout without pools and whenever the current allocation's selected pool ID is
     * not positive.
     */
    JButton btnProp = new JButton();
    // Total Size of All Available Physical Devices in Pool for Selection
    JLabel lblTotalSizeTag = new JLabel();
    JLabel lblTotalSize = new JLabel();
    JLabel lblTotalSelectedSizeTag = new JLabel();
    JLabel lblTotalSelectedSize = new JLabel();

    // List of All Available Physical Devices in Pool for Selection
    DataTableColumns columnsPhysicalDevices = null;
    DataTableInfo tableInfoPhysicalDevices = null;
    DataTable tableAvailPhysicalDevices = null;
    /**
     * Editor for the checkbox column; each finished edit re-runs enableNext through
     * SelectionEditorListener.
     */
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    /**
     * Checkbox the renderer paints with, kept separate from m_chkboxSelection, which the editor
     * toggles.
     */
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JCheckBox m_chkboxSelection = null;

    /**
     * Value returned by the table's setSelectionBackground call for the focused state; handed to
     * the checkbox renderer after the table's own selection colours are reset.
     */
    Color selectionBk_hasFocus = null;

    /**
     * Same as the focused value but for the unfocused state; the renderer receives both together.
     */
    Color selectionBk_hasNoFocus = null;

    JButton btnSelectAllDevices = new JButton();

    JButton btnDeSelectAllDevices = new JButton();

    /**
     * Created once by setPDCellRenderer; resetComponents clears it so a rebuilt table gets a fresh
     * renderer.
     */
    PDTableCellRenderer pdCellRenderer = null;

    /**
     * False until the first refreshData after initDataSource; gates the one-time tree row
     * selection and divider placement.
     */
    boolean bInit = false;

    ImageIcon iconW =
        WizardUtil.getWizardIcon("PhysicalDevices.gif");

    /**
     * Builds an empty page; initPhysicalResourcesPanel must be called before use because no
     * widgets or allocations exist yet.
     */
    public SelectPhysicalResourcesPanel()
    {
        super();
        setPanelDefault();
    }

    public SelectPhysicalResourcesPanel(
        GuiSANBridge guisb,
        PhysicalDevices sourcePDs, int resourceType, int category, int type)
    {
        // Single resource type without a primary virtual device; delegates with a null primary.
        this(guisb, sourcePDs, resourceType, category, type, null);
    }

    /**
     * Wraps the single type in a one-element array so the array-based initializer serves both
     * cases; initDS is false because the data source is only known once init runs.
     */
    public SelectPhysicalResourcesPanel(
        GuiSANBridge guisb,
        PhysicalDevices sourcePDs, int resourceType, int category,
        int type, XVirtualDev xvdPrimary)
    {
        super();
        int[] resourceTypes = new int[1];
        resourceTypes[0] = resourceType;

        setPanelDefault();
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceTypes, category, type, false, xvdPrimary);
    }

    public SelectPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs,
        int[] resourceTypes, int category, int type)
    {
        // Several resource types, no primary virtual device; data is filled later by init.
        super();
        setPanelDefault();
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceTypes, category, type, false, null);
    }

    public SelectPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs,
        int[] resourceTypes, int category, int type, XVirtualDev xvdPrimary)
    {
        // Several resource types with a primary virtual device, which each allocation receives.
        super();
        setPanelDefault();
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceTypes, category, type, false, xvdPrimary);
    }

    /**
     * Single-type overload that lets the caller choose initDS; passes a null primary.
     */
    public void initPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs, int resourceType,
        int category, int type, boolean initDS)
    {
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceType, category, type, initDS, null);
    }

    public void initPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs, int resourceType,
        int category, int type, boolean initDS, XVirtualDev xvdPrimary)
    {
        // Wraps the type in a one-element array before delegating, as the constructors do.
        int[] resourceTypes = new int[1];
        resourceTypes[0] = resourceType;
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceTypes, category, type, initDS, xvdPrimary);
    }

    public void initPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs,
        int[] resourceTypes, int category, int type, boolean initDS)
    {
        // Array overload without a primary virtual device.
        initPhysicalResourcesPanel(
            guisb, sourcePDs, resourceTypes, category, type, initDS, null);
    }

    /**
     * Rebuilds the whole page: returns at once for a null or empty type array, otherwise discards
     * the old widgets, creates one allocation per type, lays out rows on a GridBag and wires the
     * listeners. When initDS is true it also fills the data now, which only has an effect once
     * m_dataSource has been set by an earlier init.
     */
    public void initPhysicalResourcesPanel(
        GuiSANBridge guisb, PhysicalDevices sourcePDs,
        int[] resourceTypes, int category, int type, boolean initDS,
        XVirtualDev xvdPrimary)
    {
        if (resourceTypes == null || resourceTypes.length == 0)
            return;
        // Removes the previous container and nulls the widget fields, so a repeated call does not
        // leave stale components or a renderer bound to an old table.
        resetComponents();

        // Falls back to the global bridge, and a null source set becomes an empty PhysicalDevices,
        // so each allocation receives non-null arguments.
        if (guisb == null)
            guisb = (GuiSANBridge) Global.currentGuiSANBridge;
        if (sourcePDs == null)
            sourcePDs = new PhysicalDevices();
        // Every allocation is built with free-space checking on.
        boolean checkFreeSpace = true;
        m_prAllocInfoList =
            new PhysicalResourceAllocInfo[resourceTypes.length];
        m_lastIndex = resourceTypes.length - 1;
        for (int i = 0; i < resourceTypes.length; i++)
            m_prAllocInfoList[i] =
                new PhysicalResourceAllocInfo(
                    guisb,
                    sourcePDs,
                    resourceTypes[i],
                    category,
                    type,
                    checkFreeSpace,
                    xvdPrimary);
        // The first type is current at start, matching the combo's initial index 0.
        m_prAllocInfo = m_prAllocInfoList[0];

        // Main Panel
        pnlContainer = new JPanel()
        {
            public Insets getInsets()
            {
                Insets insets = new Insets(0, 0, 0, 0);
                return insets;
            }
        };

        pnlContainer.setLayout(new GridBagLayout());

        pnlContainer.setBorder(null);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this cell and the others below span
        // to the end of their row.
        add(pnlContainer, new GridBagConstraints(0,
            0,
            0,
            1,
            1.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1),
            0,
            0));

        // Position in Main Panel
        int row = 0;
        // Sub Title
        lblSubTitle = new JLabel();
        Util.setLabel(lblSubTitle,
            CommonWizardStr.lblSubTitleSelStorage_text,
            getInstructionColor(),
            getInstructionFont(),
            true);
        pnlContainer.add(lblSubTitle,
            new GridBagConstraints(0,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(6, DEFAULT_MARGIN, 0, 0),
                0,
                0));
        // One type shows a plain label; several types show a combo the user switches between.
        if (resourceTypes.length == 1)
        {
            // Resource Type
            Util.setLabel(lblResourceType,
                "",
                getInstructionColor(),
                getInstructionFont(),
                true);
            
            pnlContainer.add(lblResourceType,
                new GridBagConstraints(1,
                    row++,
                    0,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(6, 0, 0, 0),
                    0,
                    0));
        }
        else
        {
            // Resource Types
            comboResourceTypes = new JComboBox<>();
            // Items are added in the same order as m_prAllocInfoList, so the selected index maps
            // straight to an allocation.
            for (int i = 0; i < resourceTypes.length; i++)
                comboResourceTypes.addItem(
                    getResourceTypeDisplayStr(resourceTypes[i], type));
            pnlContainer.add(comboResourceTypes,
                new GridBagConstraints(1,
                    row++,
                    0,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(6, VIEW_MARGIN, 0, DEFAULT_MARGIN),
                    40,
                    0));
            // Selecting index 0 happens before OptAction is attached below, so it does not trigger
            // a switch of allocations.
            comboResourceTypes.setSelectedIndex(0);
            comboResourceTypes.setFont(getInfoFont());
        }
        // Resource Information
        txtAreaResourceInfo = new JTextArea();
        // Bold 11-point Dialog font for the resource information line.
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo,
            "",
            new Font("Dialog", Font.BOLD, 11),
            getInfoColor());
        pnlContainer.add(txtAreaResourceInfo,
            new GridBagConstraints(0,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(1, DEFAULT_MARGIN * 2 + 8, 1, 10),
                0,
                0));

        // The layout is chosen from the first allocation's hasPools alone; every other type in the
        // combo shares that layout.
        if (ALLOW_POOL_DEVICE_SELECTION && m_prAllocInfo.hasPools())
        {
            // Storage Resources List for Select a Pool
            createPhysicalResourcesPanel();

            // Insets of 4 above and below; the right side starts empty and receives the info panel
            // at the end of this branch.
            pnlView = new ContainerPanel(4, 0, 4, 0, null, 360, 360);
            pnlView.setLayout(new BorderLayout());

            // Information panel of Physical Devices View
            createInfoPanel();

            // Panel of Physical Devices Pool View
            createPDevsViewPanel();

            // Panel of Physical Devices Pool Selection
            createPDevsSelectionPanel(TOP_MARGIN, 4);

            // Split View
            pnlContent =
                new JSplitPane(
                    JSplitPane.HORIZONTAL_SPLIT,
                    true,
                    pnlPhysicalResources,
                    pnlView);
            // Opaque white background with a lowered etched border around the split pane.
            pnlContent.setOpaque(true);
            pnlContent.setBorder(etchedBorderLowered);
            pnlContent.setBackground(Color.white);
            pnlContainer.add(pnlContent,
                new GridBagConstraints(0,
                    row++,
                    0,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(2, DEFAULT_MARGIN, 6, DEFAULT_MARGIN),
                    0,
                    0));
            // Starts on the instruction text until a pool node is chosen in the tree.
            setViewPanel(pnlInfo);
        }
        else
        {
            // Without pools the selection table goes straight into the main panel and no tree,
            // split pane or view panels are created.
            createPDevsSelectionPanel(VIEW_MARGIN, VIEW_MARGIN * 7 + 1);
            pnlContainer.add(pnlPDevsSelection,
                new GridBagConstraints(0,
                    row++,
                    0,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN),
                    0,
                    0));
            // The Properties button is never placed in this layout, and hiding it keeps
            // refreshSelection's later visibility updates from showing it by accident.
            btnProp.setVisible(false);
        }

        // Action Listeners
        
        OptAction lOptOption = new OptAction();
        btnSelectAllDevices.addActionListener(lOptOption);
        btnDeSelectAllDevices.addActionListener(lOptOption);
        if (comboResourceTypes != null)
            comboResourceTypes.addActionListener(lOptOption);
        chkboxListAll.addActionListener(lOptOption);
        btnProp.addActionListener(lOptOption);

        // Fills data now only when asked; otherwise init does it once the controller supplies the
        // data source.
        if (initDS)
            initDataSource();
    }

    /**
     * Swaps the single component in pnlView's centre: hides and removes the current one, then
     * shows and adds the new one. Needs pnlView, which exists only in the pool layout; passing the
     * panel already shown removes and re-adds it.
     */
    synchronized void setViewPanel(JPanel viewPanel)
    {
        if (currViewPanel != null)
        {
            currViewPanel.setVisible(false);
            pnlView.remove(currViewPanel);
        }
        viewPanel.setVisible(true);
        pnlView.add(viewPanel, BorderLayout.CENTER);
        currViewPanel = viewPanel;
    }

    /**
     * GridBag panel whose insets are the fixed t, l, b, r values given at construction rather than
     * coming from its border.
     */
    class ContainerPanel extends JPanel
    {
        int t = 0;

        int l = 0;

        int b = 0;

        int r = 0;

        Border border = null;

        public ContainerPanel()
        {
        }

        public ContainerPanel(
            final int t,
            final int l,
            final int b,
            final int r,
            final Border border, final int w, final int h)
        {
            super();
            this.t = t;
            this.l = l;
            this.b = b;
            this.r = r;
            this.border = border;
            setBorder(border);
            setLayout(new GridBagLayout());
        }

        /**
         * Builds a new Insets on each call from the stored margins, so changing the returned
         * object does not alter them.
         */
        public Insets getInsets()
        {
            Insets insets = new Insets(t, l, b, r);
            return insets;
        }
    }

    /**
     * Left side of the split pane: the resource tree first, then the List All checkbox and the
     * Properties button on the next free row.
     */
    void createPhysicalResourcesPanel()
    {
        // Light blue background for the selected tree row.
        Color selColor = new Color(227, 234, 255);

        // Position in Panel
        int row = 0;
        pnlPhysicalResources = new ContainerPanel(0, 0, 0, 0, null, 300, 360);
        m_resourceInfoTree = new ResourceInfoTree(pnlPhysicalResources, false);
        m_resourceInfoTree.setDefaultMargin(0);
        // addResourceInfo returns the next free GridBag row, so the checkbox and button go below
        // the tree.
        row =
            m_resourceInfoTree.addResourceInfo(
                row,
                getInstructionFont(),
                getInstructionColor(),
                Color.white,
                null,
                null,
                null,
                0,
                new Insets(0, 0, 0, 0));
        m_resourceInfoTree.setRowHeight(19);
        m_resourceInfoTree.setCellSelectionBackground(selColor);
        // Tree selection is what picks a pool and switches the right-hand view.
        m_resourceInfoTree
            .addTreeSelectionListener(new PDTreeSelectionListener());

        chkboxListAll.setText(CommonWizardStr.List_All_text);
        pnlPhysicalResources.add(
            chkboxListAll,
            new GridBagConstraints(
                0,
                row,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 4, 4, 0),
                0,
                0));
        // Starts unchecked; toggling it rebuilds the tree through chkboxListAll_actionPerformed.
        chkboxListAll.setSelected(false);

        final ImageIcon poolIcon =
            Gallery.getImageIcon("tree_storage_pool_18.gif");

        btnProp.setText(CommonWizardStr.Properties_text);
        btnProp.setForeground(getInstructionColor());
        btnProp.setFont(getInstructionFont());
        btnProp.setIcon(poolIcon);

        pnlPhysicalResources.add(
            btnProp,
            new GridBagConstraints(
                1,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(2, 4, 4, 4),
                0,
                0));
    }

    /**
     * Right-side panel with instructions, shown while no pool node is chosen.
     */
    void createInfoPanel()
    {
        // Main Panel
        pnlInfo = new ContainerPanel(0, 0, 0, 0, null, 360, 360);

        // Information about Physical Devices View
        txtAreaInfo = new JTextArea();
        WizardUtil.setTextAreaProperties(txtAreaInfo,
            CommonWizardStr.SelectPoolOrPhysicalDevs_text,
            getInfoFont(),
            getInfoColor());

        // The text sits in a borderless scroll pane so long text scrolls inside the view.
        final JScrollPane spaneInfo = new JScrollPane(txtAreaInfo);
        spaneInfo.setBorder(null);

        pnlInfo
            .add(
                spaneInfo,
                new GridBagConstraints(
                    0,
                    0,
                    0,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(TOP_MARGIN, DEFAULT_MARGIN, 0, 10),
                    0,
                    0));
    }

    /**
     * Builds a panel with the pool's total free space and a device table; its columns come from
     * the current allocation with the false flag, whereas the selection table uses true.
     */
    void createPDevsViewPanel()
    {
        // Main Panel
        pnlPDevsView = new ContainerPanel(0, 0, 0, 0, null, 360, 360);

        // Position in Panel
        int row = 0;

        // Total Size Information
        lblTotalSizeInPoolTag = new JLabel();
        Util.setLabel(lblTotalSizeInPoolTag,
            CommonWizardStr.lblTotalFreeSpace_text,
            getTagColor(),
            getTagFont(),
            true);
        pnlPDevsView.add(lblTotalSizeInPoolTag,
            new GridBagConstraints(0,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(TOP_MARGIN, 4, 0, 0),
                0,
                0));
        lblTotalSizeInPoolSize = new JLabel();
        Util.setLabel(lblTotalSizeInPoolSize,
            "",
            getInstructionColor(),
            getInstructionFont(),
            true);
        pnlPDevsView.add(lblTotalSizeInPoolSize,
            new GridBagConstraints(1,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(TOP_MARGIN, 4, 0, 0),
                0,
                0));

        // Table of All Available Physical Devices in Pool
        columnsPDevsInPool = m_prAllocInfo.getPhysicalDeviceColumns(false);
        // Preferred size 360 by 100, with the remaining numbers passed to DataTableInfo as given.
        tableInfoPDevsInPool =
            new DataTableInfo(new Dimension(360, 100),
                4,
                0,
                columnsPDevsInPool,
                0);
        tablePDevsInPool = new DataTable(tableInfoPDevsInPool);
        tablePDevsInPool.setBorder(bevelBorderLowered);

        final JScrollPane spaneTablePDevsInPool = new JScrollPane(tablePDevsInPool);
        pnlPDevsView.add(spaneTablePDevsInPool,
            new GridBagConstraints(0,
                row++,
                0,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(4, 4, 0, 4),
                0,
                0));
        // Row height 21 matches the selection table.
        tablePDevsInPool.setRowHeight(21);
    }

    /**
     * Builds the selection panel: total free space and total selected size labels, the checkbox
     * table, and Select All and Deselect All buttons. topMargin and viewMargin differ between the
     * pool layout and the one without pools.
     */
    void createPDevsSelectionPanel(int topMargin, int viewMargin)
    {
        // Main Panel
        pnlPDevsSelection = new ContainerPanel(0, 0, 0, 0, null, 360, 360);

        // Position in Panel
        int row = 0;

        // Total Size Information
        lblTotalSizeTag = new JLabel();
        Util.setLabel(lblTotalSizeTag,
            CommonWizardStr.lblTotalFreeSpace_text,
            getTagColor(),
            getTagFont(),
            true);
        pnlPDevsSelection.add(lblTotalSizeTag,
            new GridBagConstraints(0,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(topMargin, viewMargin, 0, 0),
                0,
                0));
        // The size labels are recreated here on every rebuild, replacing the instances made at
        // field initialisation.
        lblTotalSize = new JLabel();
        Util.setLabel(lblTotalSize,
            "",
            getInstructionColor(),
            getInstructionFont(),
            true);
        pnlPDevsSelection.add(lblTotalSize,
            new GridBagConstraints(1,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(topMargin, viewMargin, 0, 0),
                0,
                0));

        // Total Selected Size Information
        lblTotalSelectedSizeTag = new JLabel();
        Util.setLabel(lblTotalSelectedSizeTag,
            CommonWizardStr.lblTotalSelectedSize_text,
            getTagColor(),
            getTagFont(),
            true);
        pnlPDevsSelection.add(lblTotalSelectedSizeTag,
            new GridBagConstraints(0,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, viewMargin, 0, 0),
                0,
                0));
        lblTotalSelectedSize = new JLabel();
        Util.setLabel(lblTotalSelectedSize,
            "",
            getInstructionColor(),
            getInstructionFont(),
            true);
        pnlPDevsSelection.add(lblTotalSelectedSize,
            new GridBagConstraints(1,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, viewMargin, 0, 0),
                0,
                0));

        // Table of All Available Physical Devices in Pool for Selection
        columnsPhysicalDevices = m_prAllocInfo.getPhysicalDeviceColumns(true);
        tableInfoPhysicalDevices =
            new DataTableInfo(new Dimension(360, 100),
                4,
                1,
                columnsPhysicalDevices,
                0);
        // Custom model so a row's checkbox is editable only while the allocation reports that
        // device as enabled.
        tableAvailPhysicalDevices =
            new DataTable(
                tableInfoPhysicalDevices,
                new PhysicalDevicesDataTableModel(columnsPhysicalDevices));
        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);

        final JScrollPane spaneAvailPhysicalDevices =
            new JScrollPane(tableAvailPhysicalDevices);
        pnlPDevsSelection.add(spaneAvailPhysicalDevices,
            new GridBagConstraints(0,
                row++,
                0,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(4, 4, 0, 4),
                0,
                0));
        tableAvailPhysicalDevices.setRowHeight(21);

        // Keeps the selection colours the table returns for the focused and unfocused states so
        // the checkbox renderer can use them.
        selectionBk_hasFocus =
            tableAvailPhysicalDevices.setSelectionBackground(Color.white, true);
        selectionBk_hasNoFocus =
            tableAvailPhysicalDevices.setSelectionBackground(
                Color.white,
                false);
        // The checkbox column is found by its name; the editor, renderer, width limits,
        // getSelectedPDs and the model all rely on that name.
        int nIndexSelection =
            tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
        m_chkboxSelection = new JCheckBox();
        m_chkboxSelection.setBackground(Color.white);
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        tableAvailPhysicalDevices.setColumnCellEditor(nIndexSelection,
            cellEditorSelection);

        cellRendererSelection =
            tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableAvailPhysicalDevices.setColumnRenderer(nIndexSelection,
            cellRendererSelection);
        // One click starts the edit, so a single click toggles the checkbox.
        cellEditorSelection.setClickCountToStart(1);

        TableColumnModel tcm = tableAvailPhysicalDevices.getColumnModel();
        // Minimum and maximum width of 24 pixels fix the checkbox column at 24.
        tcm.getColumn(nIndexSelection).setMinWidth(24);
        tcm.getColumn(nIndexSelection).setMaxWidth(24);

        // The table's own selection colours are set to its normal colours, so selected rows look
        // unselected while the checkbox renderer keeps the saved colours.
        tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
        tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
            selectionBk_hasNoFocus);

        final JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new GridBagLayout());
        // The button row spans the full width below the table.
        pnlPDevsSelection.add(btnPanel,
            new GridBagConstraints(0,
                row,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0,
                0));

        btnSelectAllDevices.setText(CommonWizardStr.Select_All_text);
        btnDeSelectAllDevices.setText(CommonWizardStr.Deselect_All_text);

        btnPanel.add(btnSelectAllDevices,
            new GridBagConstraints(0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 4, 4, 0),
                0,
                0));

        // The Deselect All cell takes the spare width with weight 1.0, keeping both buttons packed
        // to the left.
        btnPanel.add(btnDeSelectAllDevices,
            new GridBagConstraints(1,
                0,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 0, 4, 4),
                0,
                0));
    }

    public boolean hasHeader()
    {
        return true;
    }

    /**
     * Resource type 6 is headed by getResourceTypeDisplayStr, which returns VirtualHeaders_text
     * for it; every other type is headed by its device category name.
     */
    public String getHeading()
    {
        return Util.formatMessage(CommonWizardStr.lblHeadingSelStorage_text,
            getResourceType() == 6
                ? getResourceTypeDisplayStr()
                : getDeviceCategoryDisplayStr(),
            "\t");
    }

    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingSelFreePDs_text;
    }

    public String getIconName()
    {
        return "PhysicalDevices.gif";
    }

    /**
     * The data source only becomes available from the controller here, so the fill deferred by the
     * constructors happens now; a data source that does not implement
     * ISelectPhysicalResourcesDataSource fails the cast.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource =
            (ISelectPhysicalResourcesDataSource) m_controller.getDataSource();
        initDataSource();
    }

    /**
     * Stored only; initDataSource applies it to lblResourceType on its next run.
     */
    public final void setResourceTypeFont(Font resTypeFont)
    {
        m_resourceTypeFont = resTypeFont;
    }

    /**
     * Stored only; initDataSource applies it to lblResourceType on its next run.
     */
    public final void setResourceTypeColor(Color fg)
    {
        m_resourceTypeColor = fg;
    }

    /**
     * Refreshes labels and data for the current allocation and clears bInit so the next
     * refreshData repeats its one-time setup. Returns early while the data source or allocation is
     * missing.
     */
    void initDataSource()
    {
        bInit = false;
        if (m_dataSource == null || m_prAllocInfo == null)
            return;
        // Set Default Values Again in case of back and next action
        m_dataSource.setHasAvailableDevices(
            hasAvailableDevices(),
            getDeviceCategory(),
            getResourceType());
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        final String strTag =
            isSelectingPool()
                ? CommonWizardStr.lblSubTitleSelStorage_text
                : CommonWizardStr.lblSubTitleSelAvailPDs_text;
        lblSubTitle.setText(strTag);
        lblResourceType.setText(" " + getResourceTypeDisplayStr() + ".");
        lblResourceType.setFont(m_resourceTypeFont);
        lblResourceType.setForeground(m_resourceTypeColor);
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        // Visible only when the data source text has something besides whitespace.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText()
            .trim()
            .length() > 0);

        // The pool layout rebuilds the tree with the current List All state; the other layout
        // fills the device table directly.
        if (isSelectingPool())
        {
            // Create Physical Resources Tree
            m_resourceInfoTree.createResourceInfoTree(m_prAllocInfo.getPhysicalResourceInfoTree(chkboxListAll.isSelected()));
        }
        else
        {
            // Pool ID 0 is the same value the tree listener stores for a node with no storage
            // pool.
            m_prAllocInfo.setSelectedPoolID(0);
            setPDCellRenderer();
            final Vector tableRows = m_prAllocInfo.getPhysicalDeviceDisplayInfo(true);
            if (tableRows != null)
                tableAvailPhysicalDevices.initDataTable(tableRows);
            // Selects the first row when the table has any, so a row is highlighted after each
            // refill.
            if (tableAvailPhysicalDevices.getRowCount() > 0)
                tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Trims or grows the combo so that items 0 to lastIndex remain. Example with 4 types and
     * lastIndex 1: if item 3 was selected, the selection moves to 1 and a switch is forced, then
     * items 3 and 2 are removed. With 2 items and lastIndex 3, items for allocations 2 and 3 are
     * appended instead.
     */
    public final void setLastVisibleIndex(final int lastIndex)
    {
        if (m_prAllocInfoList == null)
            return;
        if (lastIndex >= 0 && lastIndex < m_prAllocInfoList.length)
            m_lastIndex = lastIndex;
        if (comboResourceTypes == null)
            return;

        boolean refresh = false;
        int selIndex = comboResourceTypes.getSelectedIndex();
        // Moves the selection inside the kept range before items are removed and marks that the
        // current allocation has to change.
        if (selIndex > lastIndex)
        {
            comboResourceTypes.setSelectedIndex(lastIndex);
            refresh = true;
        }
        int count = comboResourceTypes.getItemCount();
        // Removal runs from the end down to lastIndex + 1, so the remaining indexes keep matching
        // the allocation list.
        if (count-1 > lastIndex)
        {
            for (int i = count -1; i > lastIndex; i--)
                comboResourceTypes.removeItemAt(i);
        }
        else
        {
            for (int i = count; i <= lastIndex; i++)
                comboResourceTypes.addItem(
                    getResourceTypeDisplayStr(
                        m_prAllocInfoList[i].getResourceType(),
                        m_prAllocInfoList[i].getType()));
        }
        
        if (refresh)
            switchPhysicalResources();
    }

    /**
     * Points m_prAllocInfo at the combo's selected allocation and refills the page; a selected
     * index of -1 or one beyond the list leaves everything as it is.
     */
    void switchPhysicalResources()
    {
        final int selIndex = comboResourceTypes.getSelectedIndex();
        if (selIndex < 0 || selIndex >= m_prAllocInfoList.length)
            return;

        m_prAllocInfo = m_prAllocInfoList[selIndex];
        initDataSource();
    }

    /**
     * Installs the device-name renderer only on the first call; later calls do nothing while
     * pdCellRenderer is set, so it keeps the bridge of the allocation that was current at that
     * time.
     */
    void setPDCellRenderer()
    {
        if (pdCellRenderer == null)
        {
            pdCellRenderer = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                columnsPhysicalDevices.findColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                m_prAllocInfo.getSANBridge());
            tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
        }
    }

    /**
     * Reloads the resource info each time. When bBackward is false the allocations are re-filtered
     * and the table is reloaded; when true the table keeps its contents. enableNext runs in both
     * cases.
     */
    public void refreshData(final boolean bBackward)
    {
        super.refreshData(bBackward);
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText()
            .trim()
            .length() > 0);

        // One-time setup: selects the allocation's remembered tree row and puts the divider at a
        // quarter of the dialog width plus 32, e.g. 232 pixels for an 800-pixel dialog.
        if (!bInit)
        {
            if (ALLOW_POOL_DEVICE_SELECTION && isSelectingPool())
            {
                m_resourceInfoTree.setSelectionRow(m_prAllocInfo.getSelectedTreeRow(chkboxListAll.isSelected()));
                pnlContent.setDividerLocation(m_controller.getWizardDialog()
                    .getWidth() / 4 + 32);
            }

            bInit = true;
        }

        if (!bBackward)
        {
            refreshAllocInfo();
            final PhysicalDevicesInfo pdevsInfo = m_prAllocInfo.getPhysicalDevicesInfo(m_prAllocInfo.getSelectedPoolID());
            refreshSelection(pdevsInfo, false);
        }
        enableNext();
    }

    /**
     * The name includes the allocation's info type string, so a dispatcher sees a different name
     * after a combo switch.
     */
    public String getName()
    {
        return "SelectPhysicalResourcesPanel" + m_prAllocInfo.getInfoTypeString();
    }

    /**
     * A dispatcher data source chooses the previous page, given this page's name and the
     * configured default.
     */
    public String goBack()
    {
        if (m_dataSource instanceof IPanelDispatcher)
            return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
                m_strPrevPanel);
        return m_strPrevPanel;
    }

    /**
     * Returns null to stay on the page. With a visible, non-empty combo every type must have a
     * selection first; then all allocations are pushed to the data source before the next page is
     * chosen.
     */
    public String goNext()
    {
        if (comboResourceTypes != null && comboResourceTypes.isVisible() && comboResourceTypes.getItemCount() > 0)
        {
            if (!validateAllSelections())
                return null;
        }

        if (!updateSelection())
            return null;

        if (m_dataSource instanceof IPanelDispatcher)
            return ((IPanelDispatcher) m_dataSource).getNextPanel(getName(),
                m_strNextPanel);
        return m_strNextPanel;
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button of this page is labelled Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Checkbox editor that reports a Boolean read straight from the checkbox and re-evaluates Next
     * after each finished edit.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
            m_chkbox.setBackground(Color.white);
        }

        public Object getCellEditorValue()
        {
            // A new Boolean each time, holding the checkbox state at the moment the edit ends.
            return new Boolean(m_chkbox.isSelected());
        }
    }

    class SelectionEditorListener implements CellEditorListener
    {
        /**
         * Recomputes totals, button states and Next once the checkbox value is committed to the
         * table.
         */
        public void editingStopped(ChangeEvent e)
        {
            enableNext();
        }

        /**
         * A cancelled edit leaves totals and Next as they were.
         */
        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    class OptAction implements ActionListener
    {
        /**
         * Dispatches by identity of the event source; a source that matches none of the five
         * controls is ignored.
         */
        public void actionPerformed(final ActionEvent event)
        {
            final Object object = event.getSource();
            if (object == btnSelectAllDevices)
            {
                btnSelectAllDevices_actionPerformed(event);
            }
            else if (object == btnDeSelectAllDevices)
            {
                btnDeSelectAllDevices_actionPerformed(event);
            }
            else if (object == comboResourceTypes)
            {
                comboResourceTypes_actionPerformed(event);
            }
            else if (object == chkboxListAll)
            {
                chkboxListAll_actionPerformed(event);
            }
            else if (object == btnProp)
            {
                btnProp_actionPerformed(event);
            }
        }
    }

    /**
     * Checks every row, then enableNext stores the selection and refreshes totals and buttons.
     */
    void btnSelectAllDevices_actionPerformed(ActionEvent event)
    {
        WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
        enableNext();
    }

    /**
     * Unchecks every row, then enableNext stores the empty selection, which disables Next.
     */
    void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
    {
        WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
        enableNext();
    }

    /**
     * Switches allocation and, in the pool layout, restores its remembered tree row, then
     * force-refilters all allocations and reloads the table without changing the right-hand view.
     */
    void comboResourceTypes_actionPerformed(ActionEvent event)
    {
        switchPhysicalResources();
        if (isSelectingPool()) m_resourceInfoTree.setSelectionRow(m_prAllocInfo.getSelectedTreeRow(chkboxListAll.isSelected()));

        enableNext();
        // Forcing refilters even a single allocation with no external filter list.
        refreshAllocInfo(true);
        PhysicalDevicesInfo pdevsInfo = m_prAllocInfo.getPhysicalDevicesInfo(m_prAllocInfo.getSelectedPoolID());
        refreshSelection(pdevsInfo, false);
    }

    /**
     * Rebuilds the tree with or without the extra entries controlled by List All and reselects the
     * row the allocation remembers for that mode before refreshing the table.
     */
    void chkboxListAll_actionPerformed(ActionEvent event)
    {
        // Create Physical Resources Tree
        m_resourceInfoTree.createResourceInfoTree(m_prAllocInfo.getPhysicalResourceInfoTree(chkboxListAll.isSelected()));
        m_resourceInfoTree.setSelectionRow(m_prAllocInfo.getSelectedTreeRow(chkboxListAll.isSelected()));

        enableNext();
        refreshAllocInfo(true);
        PhysicalDevicesInfo pdevsInfo = m_prAllocInfo.getPhysicalDevicesInfo(m_prAllocInfo.getSelectedPoolID());
        refreshSelection(pdevsInfo, false);
    }

    void btnProp_actionPerformed(ActionEvent event)
    {
    }

    /**
     * Central update after any change. When the device table is in use (no pool layout, or the
     * selection panel is showing) it copies checked device IDs into the current allocation and
     * refreshes totals and the two buttons. In the pool layout a negative pool ID disables Next,
     * otherwise at least one checked row is needed. Example: 3 rows, all checked gives Select All
     * off, Deselect All on, Next on.
     */
    private void enableNext()
    {
        // Without an allocation Next is disabled and nothing else is touched.
        if (m_prAllocInfo == null)
        {
            m_controller.getWizardDialog().enableNext(false);
            return;
        }
        int nCount = 0;
        // In the pool layout nCount stays 0 while the info panel is showing, so Next stays
        // disabled until a pool is opened and a device is checked.
        if (!isSelectingPool() || currViewPanel != null && pnlPDevsSelection != null && currViewPanel == pnlPDevsSelection)
        {
            m_prAllocInfo.setSelectedPhysicalDevices(getSelectedPDs());
            lblTotalSize.setText(m_prAllocInfo.getTotalFreeSpaceStr());
            lblTotalSelectedSize.setText(m_prAllocInfo.getTotalSelectedSpaceStr());
            nCount = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
            // Select All is enabled only while some row is unchecked; Deselect All only while some
            // row is checked.
            btnSelectAllDevices.setEnabled(nCount < tableAvailPhysicalDevices.getRowCount());
            btnDeSelectAllDevices.setEnabled(nCount > 0);
        }
        if (isSelectingPool())
        {
            int poolID = m_prAllocInfo.getSelectedPoolID();
            boolean bEnable = poolID >= 0;
            if (poolID == 0)
                bEnable = nCount > 0;
            if (poolID > 0)
                bEnable = nCount > 0;
            m_controller.getWizardDialog().enableNext(bEnable);
        }
        else
        {
            m_controller.getWizardDialog().enableNext(nCount > 0);
        }
    }

    public final int getDeviceCategory()
    {
        // Returns 0 when no allocation exists yet.
        return m_prAllocInfo != null ? m_prAllocInfo.getCategory() : 0;
    }

    public final String getDeviceCategoryDisplayStr()
    {
        return XmlUtil.getCategoryDisplayStr(getDeviceCategory());
    }

    public final int getResourceType()
    {
        return m_prAllocInfo != null ? m_prAllocInfo.getResourceType() : 0;
    }

    public final String getResourceTypeStr()
    {
        return XmlUtil.getResourceTypeDisplayString(getResourceType());
    }

    public final String getResourceTypeDisplayStr()
    {
        // Falls back to type 1 when no allocation exists.
        return getResourceTypeDisplayStr(getResourceType(), m_prAllocInfo != null ? m_prAllocInfo.getType() : 1);
    }

    /**
     * Type 6 gets its own text; any other type is its display name followed by the Resource text,
     * plus the Mirror text when type is 2.
     */
    public final String getResourceTypeDisplayStr(int resType, int type)
    {
        if (resType == 6)
            return CommonWizardStr.VirtualHeaders_text;

        return XmlUtil.getResourceTypeDisplayString(resType)
            + " "
            + CommonWizardStr.Resource_text
            + (type == 2
                ? " " + CommonWizardStr.Mirror_text
                : "");
    }

    /**
     * Reloads the selection table from the current allocation, selects the first row, shows the
     * selection panel only when setPanel is true, and updates the totals; Properties shows only
     * for a positive pool ID.
     */
    void refreshSelection(final PhysicalDevicesInfo pdevsInfo, final boolean setPanel)
    {
        setPDCellRenderer();
        final Vector tableRows = m_prAllocInfo.getPhysicalDeviceDisplayInfo(true);
        if (tableRows != null)
            tableAvailPhysicalDevices.initDataTable(tableRows);
        if (tableAvailPhysicalDevices.getRowCount() > 0)
            tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);

        if (setPanel)
            setViewPanel(pnlPDevsSelection);

        lblTotalSize.setText(m_prAllocInfo.getTotalFreeSpaceStr());
        lblTotalSelectedSize.setText(m_prAllocInfo.getTotalSelectedSpaceStr());
        btnProp.setVisible(m_prAllocInfo.getSelectedPoolID() > 0);
    }

    /**
     * Reacts to tree selection: a node holding PhysicalDevicesInfo selects its pool and shows the
     * device table, any other node shows the info panel.
     */
    class PDTreeSelectionListener implements TreeSelectionListener
    {

        public void valueChanged(TreeSelectionEvent e)
        {
            Debug.out(3L,
                "PDTreeSelectionListener",
                "e=" + e.toString());
            Object o = getSelectedPool();
            if (o instanceof PhysicalDevicesInfo)
            {
                Debug.out(3L,
                    "PDTreeSelectionListener",
                    "is PhysicalDevicesInfo");
                PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) o;
                // The pool ID comes from xsp, or is 0 when the node has no storage pool;
                // re-filtering happens before the table reload so disabled devices are current.
                m_prAllocInfo.setSelectedPoolID(pdevsInfo.xsp != null
                    ? pdevsInfo.xsp.getID()
                    : 0);
                refreshAllocInfo();
                refreshSelection(pdevsInfo, true);
            }
            else
            {
                if (o != null)
                {
                    Debug.out(3L, "PDTreeSelectionListener", "o=" + o);
                }
                else
                {
                    Debug.out(3L, "PDTreeSelectionListener", "o is null");
                }
                // A non-pool node stores -1 so enableNext keeps Next disabled; when the selection
                // is cleared the previous pool ID is kept.
                setViewPanel(pnlInfo);
                if (o != null)
                {
                    m_prAllocInfo.setSelectedPoolID(-1);
                }
                btnProp.setVisible(false);
            }
            enableNext();
        }
    }

    /**
     * A null path gives null; otherwise the last path component is cast to ResourceNode, which
     * fails for any other node type.
     */
    InfoTree.ResourceNode getTreeNodeByTreePath(TreePath tp)
    {
        if (tp == null)
            return null;

        InfoTree.ResourceNode tNode =
            (InfoTree.ResourceNode) tp.getLastPathComponent();
        return tNode;
    }

    /**
     * Returns the resource data of the selected tree node, or null when nothing is selected.
     */
    private Object getSelectedPool()
    {
        InfoTree.ResourceNode resNode =
            getTreeNodeByTreePath(m_resourceInfoTree.getSelectionPath());
        Debug.out(3L, "getSelectedPool", "resNode=" + resNode);
        Object resData = null;
        if (resNode != null)
            resData = resNode.getResourceData();
        return resData;
    }

    /**
     * Collects the device ID strings of checked rows in table order, reading cells through
     * getValueExAt with column indexes looked up by name.
     */
    private Vector getSelectedPDs()
    {
        Vector pdsList = new Vector();
        for (int i = 0; i < tableAvailPhysicalDevices.getRowCount(); i++)
        {
            Boolean bSelected =
                (Boolean) tableAvailPhysicalDevices.getValueExAt(
                    i,
                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected));
            String strDevID =
                (String) tableAvailPhysicalDevices.getValueExAt(
                    i,
                    tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
            if (bSelected)
                pdsList.add(strDevID);
        }
        return pdsList;
    }

    boolean isSelectingPool()
    {
        // True only in the pool layout, since pnlContent stays null in the other one.
        return ALLOW_POOL_DEVICE_SELECTION
            && pnlContent != null
            && pnlContent.isVisible();
    }

    public String getInfoTypeString()
    {
        // Returns an empty string when no allocation exists yet.
        return m_prAllocInfo != null ? m_prAllocInfo.getInfoTypeString() : "";
    }
    public boolean hasAvailableDevices()
    {
        // False when no allocation exists yet.
        return m_prAllocInfo != null ? m_prAllocInfo.hasDevices() : false;
    }

    /**
     * Table model whose checkbox column follows the allocation: filtering can disable devices
     * taken by earlier allocations, and their checkboxes then cannot be edited.
     */
    class PhysicalDevicesDataTableModel extends DataTableModel
    {
        public PhysicalDevicesDataTableModel(DataTableColumns dataTableColumns)
        {
            super(dataTableColumns);
        }

        public boolean isCellEditable(int nRow, int nColumn)
        {
            int selCol =
                tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
            if (nColumn == selCol)
            {
                String strDevID =
                    (String) tableAvailPhysicalDevices.getValueExAt(
                        nRow,
                        tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
                // Looks up the row's device ID and asks the current allocation whether that device
                // is enabled.
                return m_prAllocInfo.isPhysicalDeviceEnabled(strDevID);
            }
            else
            {
                // Other columns keep the base model's rule.
                return super.isCellEditable(nRow, nColumn);
            }
        }
    }

    /**
     * Re-filters first, then requires every allocation in the list to have at least one selected
     * GUID; the first one without any gets an error naming its type and focus moves to the combo.
     */
    boolean validateAllSelections()
    {
        refreshAllocInfo();
        for (int i = 0; i < m_prAllocInfoList.length; i++)
        {
            Vector selGuids =
                m_prAllocInfoList[i].getSelectedPhysicalDeviceGuids(true);
            if (selGuids == null || selGuids.size() == 0)
            {
                JOptionPane.showMessageDialog(
                    m_controller.getWizardDialog(),
                    Util.formatMessage(
                        CommonWizardStr.SelectPhysicalDevicesForResourceType_text,
                        getResourceTypeDisplayStr(
                            m_prAllocInfoList[i].getResourceType(),
                            m_prAllocInfoList[i].getType()),
                        "\t"),
                    m_controller.getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
                comboResourceTypes.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Passes each allocation's available devices to the data source, keyed by its category and
     * resource type; always returns true.
     */
    public boolean updateSelection()
    {
        for (int i = 0; i < m_prAllocInfoList.length; i++)
        {
            m_dataSource.setAvailPDs(
                m_prAllocInfoList[i].makeAvailPDs(),
                m_prAllocInfoList[i].getCategory(),
                m_prAllocInfoList[i].getResourceType());
        }

        return true;
    }

    public void setSubTitle(String strSubTitle)
    {
        // A null subtitle is ignored; initDataSource later overwrites any text set here.
        if (strSubTitle == null)
            return;
        lblSubTitle.setText(strSubTitle);
    }

    public final void setPrevPanel(String prevPanel)
    {
        m_strPrevPanel = prevPanel;
    }

    public final void setNextPanel(String nextPanel)
    {
        m_strNextPanel = nextPanel;
    }

    public final PhysicalResourceAllocInfo getPhysicalResourceAllocInfo()
    {
        // Returns the field itself, so a combo switch changes what later calls return.
        return m_prAllocInfo;
    }

    public final PhysicalResourceAllocInfo[] getPhysicalResourceAllocInfoList()
    {
        // Returns the panel's own array, not a copy.
        return m_prAllocInfoList;
    }

    /**
     * Stores the external filters and refilters at once; needs the allocation list from
     * initPhysicalResourcesPanel.
     */
    public final void setFilteredPhysicalResourceAllocInfoList(
        final PhysicalResourceAllocInfo[] prAllocInfoFilterList)
    {
        m_prAllocInfoFilterList = prAllocInfoFilterList;
        refreshAllocInfo(true);
    }

    /**
     * Moves every entry whose selected pool equals poolID from filterList into a new list,
     * scanning from the end so removals do not shift unvisited indexes. The result comes out
     * reversed: [A(p1), B(p2), C(p1)] with poolID 1 gives [C, A] and leaves [B].
     */
    Vector getSubListByPool(Vector filterList, int poolID)
    {
        Vector tmpList = new Vector();
        for (int i = filterList.size() - 1; i >= 0; i--)
        {
            PhysicalResourceAllocInfo prAllocInfo =
                (PhysicalResourceAllocInfo) filterList.elementAt(i);
            if (prAllocInfo.getSelectedPoolID() == poolID)
            {
                tmpList.add(prAllocInfo);
                filterList.removeElementAt(i);
            }
        }
        return tmpList;
    }

    /**
     * Concatenates the selected GUIDs of each allocation in list order, keeping duplicates and
     * skipping null or empty lists.
     */
    Vector combineSelectedGuids(Vector tmpList, int poolID)
    {
        Vector pdGuids = new Vector();
        for (int i = 0; i < tmpList.size(); i++)
        {
            PhysicalResourceAllocInfo prAllocInfo =
                (PhysicalResourceAllocInfo) tmpList.elementAt(i);
            Vector guids = prAllocInfo.getSelectedPhysicalDeviceGuids(true);
            if (guids != null && guids.size() > 0)
                pdGuids.addAll(guids);
        }
        return pdGuids;
    }

    /**
     * Sums requested sizes in MB, e.g. 500 and 250 give 750.
     */
    long combinRequestedSizeMB(Vector tmpList)
    {
        long sizeMB = 0L;
        for (int i = 0; i < tmpList.size(); i++)
        {
            PhysicalResourceAllocInfo prAllocInfo =
                (PhysicalResourceAllocInfo) tmpList.elementAt(i);
            sizeMB += prAllocInfo.getRequestedSizeMB();
        }
        return sizeMB;
    }

    // Restricts the devices of prAllocInfo by the earlier allocations in the same pool
    void applyFilter(Vector filterList, PhysicalResourceAllocInfo prAllocInfo)
    {
        // Only the first entry of the reversed sublist, i.e. the last matching one in filterList,
        // decides the mode. If it took all devices, prAllocInfo also selects the whole pool and
        // preserves the summed requested size of every matching entry; otherwise all GUIDs they
        // selected are disabled for prAllocInfo.
        int poolID = prAllocInfo.getSelectedPoolID();
        Vector tmpList = getSubListByPool(filterList, poolID);
        if (tmpList == null || tmpList.size() <= 0)
            return;
        PhysicalResourceAllocInfo prAllocInfoFilter =
            (PhysicalResourceAllocInfo) tmpList.elementAt(0);
        if (prAllocInfoFilter.areAllPDevsSelected())
        {
            prAllocInfo.selectAllPhysicalDevices(poolID, true, false);
            prAllocInfo.setPreservedSizeMB(poolID, combinRequestedSizeMB(tmpList));
        }
        else
        {
            Vector pdGuids = combineSelectedGuids(tmpList, poolID);
            prAllocInfo.disablePhysicalDevices(poolID, pdGuids);
        }
    }

    // Filters the allocation at index by the external filter list and all preceding allocations
    void filterAllocInfo(int index)
    {
        // External filters go first, then allocations 0 to index-1, so allocation 0 is filtered by
        // the external list alone.
        Vector filterList = new Vector();
        if (m_prAllocInfoFilterList != null)
        {
            for (int i = 0; i < m_prAllocInfoFilterList.length; i++)
                filterList.add(m_prAllocInfoFilterList[i]);
        }
        for (int i = 0; i < index; i++)
            filterList.add(m_prAllocInfoList[i]);
        applyFilter(filterList, m_prAllocInfoList[index]);
    }

    void refreshAllocInfo()
    {
        refreshAllocInfo(false);
    }

    /**
     * Takes up to pdCount GUIDs from the front of freePDs and removes them there; e.g. 5 free with
     * pdCount 2 returns the first 2 and leaves 3. A count of 0 returns an empty list.
     */
    Vector moveGuids(Vector freePDs, int pdCount)
    {
        Vector pdGuids = new Vector();
        for (int i = 0; i < pdCount && freePDs.size() > 0; i++)
        {
            pdGuids.add(freePDs.elementAt(0));
            freePDs.removeElementAt(0);
        }
        return pdGuids;
    }

    /**
     * Rebalances devices among allocations that share poolID so the empty allocation at index can
     * get some.
     */
    void adjustSelectionByPoolID(int index, int poolID)
    {
        int poolCount = 0;
        int pdCount = 0;
        for (int i = 0; i < index; i++)
        {
            if (m_prAllocInfoList[i].getSelectedPoolID() == poolID)
            {
                poolCount++;
                Vector pdGuids =
                    m_prAllocInfoList[i].getSelectedPhysicalDeviceGuids(true);
                pdCount += pdGuids.size();
            }
        }
        Vector freePDs = new Vector();
        // The share is the total of earlier same-pool selections divided by their count plus one,
        // with integer division. Example: two earlier allocations with 6 and 3 GUIDs give 9 / 3 =
        // 3; one earlier with 1 GUID gives 1 / 2 = 0, and nothing changes.
        pdCount /= (poolCount + 1);
        if (pdCount > 0)
        {
            for (int i = 0; i < index; i++)
            {
                if (m_prAllocInfoList[i].getSelectedPoolID() == poolID)
                {
                    Vector pdGuids =
                        m_prAllocInfoList[i].getSelectedPhysicalDeviceGuids(true);
                    // Only allocations above the share are touched: their list is cut from the
                    // front down to the share, those remaining GUIDs are disabled for that
                    // allocation and collected in freePDs. With shares of 3, the 6-GUID one yields
                    // its last 3 and the 3-GUID one is left alone.
                    if (pdGuids != null && pdGuids.size() > pdCount)
                    {
                        while (pdGuids.size() > pdCount)
                            pdGuids.removeElementAt(0);
                        m_prAllocInfoList[i].disablePhysicalDevices(poolID, pdGuids);
                        freePDs.addAll(pdGuids);
                    }
                }
            }
            if (freePDs.size() > 0)
            {
                // Allocations up to and including index that have no selection get one share each
                // from freePDs; the loop stops once freePDs runs out.
                for (int i = 0; i <= index; i++)
                {
                    if (m_prAllocInfoList[i].getSelectedPoolID() == poolID)
                    {
                        Vector pdGuids =
                            m_prAllocInfoList[i].getSelectedPhysicalDeviceGuids(true);
                        if (pdGuids == null || pdGuids.size() == 0)
                        {
                            pdGuids = moveGuids(freePDs, pdCount);
                            if (pdGuids != null && pdGuids.size() > 0)
                                m_prAllocInfoList[i].setSelectedPhysicalDevices(pdGuids);
                            else
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks from the last allocation down to index 1, so the first is never adjusted; each one
     * with no selected GUIDs triggers a rebalance within its pool. Does nothing with fewer than
     * two allocations.
     */
    void adjustSelectionIfPossible()
    {
        if (m_prAllocInfoList == null || m_prAllocInfoList.length <= 1)
            return;
        for (int i = m_prAllocInfoList.length - 1; i > 0; i--)
        {
            Vector pdGuids =
                m_prAllocInfoList[i].getSelectedPhysicalDeviceGuids(true);
            if (pdGuids == null || pdGuids.size() <= 0)
            {
                int poolID = m_prAllocInfoList[i].getSelectedPoolID();
                adjustSelectionByPoolID(i, poolID);
            }
        }
    }

    /**
     * Skips the work for a single allocation with no external filters unless forced. Otherwise
     * every allocation is reset to all devices enabled and no preserved size, each is then
     * filtered in index order against those before it, and empty ones are rebalanced; the reset
     * makes each pass start from the same state instead of from the previous pass's disabled
     * devices.
     */
    void refreshAllocInfo(final boolean force)
    {
        if (m_prAllocInfoList.length == 1 && m_prAllocInfoFilterList == null
            && !force)
            return;
        for (int i = 0; i < m_prAllocInfoList.length; i++)
        {
            m_prAllocInfoList[i].enableAllPhysicalDevices(true);
            m_prAllocInfoList[i].resetPreservedSizeMB();
        }
        for (int i = 0; i < m_prAllocInfoList.length; i++)
            filterAllocInfo(i);
        adjustSelectionIfPossible();
    }

    /**
     * Buttons, the List All checkbox and lblResourceType are field-initialised and not cleared
     * here, so the same instances are placed again on each rebuild.
     */
    void resetComponents()
    {
        if (pnlContainer != null)
            remove(pnlContainer);
        pnlContainer = null;
        pnlContent = null;
        pnlPhysicalResources = null;
        m_resourceInfoTree = null;
        pnlView = null;
        currViewPanel = null;
        pnlInfo = null;
        txtAreaInfo = null;
        pnlPDevsView = null;
        lblTotalSizeInPoolTag = null;
        lblTotalSizeInPoolSize = null;
        columnsPDevsInPool = null;
        tableInfoPDevsInPool = null;
        tablePDevsInPool = null;
        pnlPDevsSelection = null;
        columnsPhysicalDevices = null;
        tableInfoPhysicalDevices = null;
        tableAvailPhysicalDevices = null;
        cellEditorSelection = null;
        cellRendererSelection = null;
        pdCellRenderer = null;
    }

    /**
     * Start with the ActionPanel instruction font and colour; the setters replace them and
     * initDataSource applies them to the type label.
     */
    Font m_resourceTypeFont = getInstructionFont();
    Color m_resourceTypeColor = getInstructionColor();
    /**
     * Root of all content on this page; resetComponents removes it before a rebuild.
     */
    JPanel pnlContainer = null;
}
