/*
 * Shows the logical resources of a SAN bridge in tabs: a general summary table, a virtual device
 * table, and a performance tab that is present only while statistics are enabled on the bridge.
 * The summary model rebuilds its rows synchronously from the node's logical resources, while the
 * virtual device rows are produced by a nested load thread that the table model is given by class
 * name. Both tabs read the shared guilr field, so each tab's load assigns it before filling its
 * table. The outer load adds or removes the performance tab before delegating to the superclass
 * load.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiLogicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * view for Logical Resources of SAN Bridge
 */
public class LogicalResourcesPanel extends DataViewPanel {
    /**
     * Icon passed to the content renderer of the virtual device table.
     */
    String iconName = "tree_san_resource_18.gif";

    ///////////////////////////////////////////////////////
    // General Tab
    GeneralInfoTabPanel m_giPanel = null;
    /**
     * Summary tab with one row per resource category; create must run before load, because load
     * uses the table and model built here.
     */
    class GeneralInfoTabPanel extends TabDataViewPanel {
        FSJTable m_giTable = null;
        GeneralInfoModel m_giModel = null;
    
        public void create() {
            setLayout(new BorderLayout());
    
            m_giTable = new FSJTable();
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
    
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
    
            m_giModel = new GeneralInfoModel();
            m_giTable.setModel(m_giModel);
    
            cellRenderer = new FSContentCellRenderer(null, m_giModel.getColumnCount());
            // The same alignment string is given to the cell and header renderers so headers line
            // up with the cells under them.
            cellRenderer.setColumnAlignment("12", SwingConstants.RIGHT);
    
            headerRenderer = new FSHeaderCellRenderer(m_giModel.getColumnCount());
            headerRenderer.setColumnAlignment("12", SwingConstants.RIGHT);
    
            tcm = m_giTable.getColumnModel();
            // A single renderer instance of each kind is installed on every column, so a change to
            // either renderer affects all columns.
            for (int i = 0; i < m_giModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }
        /**
         * Each row is a String array with one entry per column; content stays null until the first
         * reload, and getRowCount reports 0 in that case.
         */
        class GeneralInfoModel extends FSAbstractTableModel {
            String[] columnName = {
                ViewStr.LogicalResources_ResourceType_txt,
                ViewStr.LogicalResources_ResourceCount_txt,
                ViewStr.LogicalResources_TotalSize_text,
            };
            Vector content = null;
            String[] detail = null;
            /**
             * The default-locale number format gives the count and size columns their grouping
             * separators.
             */
            DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
            /**
             * Replaces content on every call and adds up to four rows: SAN unless the bridge is
             * NAS-only, NAS if it has the NAS option, replica if it has the replication option,
             * and snapshot groups if it has any snapshot group option. Sizes are summed raw and
             * converted by Util.toMB once per category.
             */
            public void reload() {
                content = new Vector();
                XLogicalResources xlr = guilr.xlr;
                XVirtualDev xvd   = null;
                // The SAN bridge's user object must be a GuiSANBridge or this cast throws
                // ClassCastException.
                GuiSANBridge guisb = (GuiSANBridge)xlr.getSANBridge().getUserObject();
                int count   = 0;
                long total  = 0;
                Enumeration enumVD = null;
                if (!guisb.isNASOnly()){
                    XSANResources xsr = xlr.getSANResources();
                    enumVD = xsr.enumVirtualDevs();
                    while (enumVD.hasMoreElements()){
                        count++;
                        xvd = (XVirtualDev)enumVD.nextElement();
                        total += xvd.getSize();
                    }
                    
                    // A new array is created for each row because content stores references;
                    // reusing one array would make every row show the last category.
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.LogicalResources_SANResources_text;
                    detail[1] = count + "";
                    detail[2] = df.format(Util.toMB(total));
                    content.addElement(detail);
                }

                if (guisb.hasNASOption()){
                    // The counters are shared with the SAN block, so they are reset before NAS
                    // devices are counted.
                    count   = 0;
                    total  = 0;
                    XNASResources xnr = xlr.getNASResources();
                    enumVD = xnr.enumVirtualDevs();
                    while (enumVD.hasMoreElements()){
                        count++;
                        xvd = (XVirtualDev)enumVD.nextElement();
                        total += xvd.getSize();
                    }
                    
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.LogicalResources_NASResources_text;
                    detail[1] = count + "";
                    detail[2] = df.format(Util.toMB(total));
                    content.addElement(detail);
                }

                if (guisb.hasReplicationOption()){
                    count   = 0;
                    total  = 0;
                    XReplicaResources xrr = xlr.getReplicaResources();
                    enumVD = xrr.enumVirtualDevs();
                    while (enumVD.hasMoreElements()){
                        count++;
                        xvd = (XVirtualDev)enumVD.nextElement();
                        total += xvd.getSize();
                    }
                    
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.LogicalResources_ReplicaResources_text;
                    detail[1] = count + "";
                    detail[2] = df.format(Util.toMB(total));
                    content.addElement(detail);
                }
                
                if (guisb.hasAnySnapshotGroupOption()){
                	XSnapshotGroupList xsgl = xlr.getSnapshotGroupList();
                	
                	detail = new String[getColumnCount()];
                	detail[0] = ViewStr.LogicalResources_SnapshotGroups_text;
                	detail[1] = xsgl.getSnapshotGroupCount() + "";
                	// Snapshot groups carry only a count, so the size cell is left blank.
                	detail[2] = "";
                	content.addElement(detail);
                }
                // The viewport is sized after the rows are built so the scroll pane matches the
                // current row count.
                m_giTable.setPreferredScrollableViewportSize(m_giTable.getPreferredSize());
            }
            public String getColumnName(int col) { 
                return columnName[col]; 
            }
            public int getColumnCount() { 
                return columnName.length; 
            }
            public int getRowCount() { 
                if (content==null){
                    return 0;
                }
                return content.size(); 
            }
            public Object getValueAt(int row, int col) {
                // Row must be below content.size() and col below 3, or the lookup throws.
                return ((String[])content.elementAt(row))[col];
            }
            public boolean isCellEditable(int row, int col) {
                return false;
            } 
        }

        /**
         * reload reads guilr, so the node is stored before the table is loaded.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guilr = (GuiLogicalResources)treeNode;
            loadAndAdjustRowCount(m_giTable, m_giModel);
        }
    }

    ///////////////////////////////////////////////////////
    // Virtual Device Tab
    VirtualDeviceTabPanel m_vdPanel = null;
    /**
     * Virtual device tab whose rows are filled off the event thread by LoadTableThread; m_sector
     * totals raw geometry sizes, not sector counts.
     */
    class VirtualDeviceTabPanel extends ThreadDrivenTabDataViewPanel {
        long m_sector;

        protected void createModel(){
            String[] columnName = { 
                ViewStr.LogicalResources_Column_Name,
                ViewStr.LogicalResources_Column_VirtualDevID,
                ViewStr.LogicalResources_Column_AllocationType,
                ViewStr.LogicalResources_Column_Sectors,
                ViewStr.LogicalResources_Column_SizeMB,
            };
            FSContentCellRenderer cellRenderer = new FSContentCellRenderer(iconName, columnName.length);
            cellRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);
    
            FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
            headerRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);
    
            // The string is the binary name of LoadTableThread, so renaming or moving either
            // nested class or the package must update it; the compiler does not check it.
            model = new FSThreadDrivenTableModel(columnName, table, this, 
                        "com.rennonix.ipsan.console.view.LogicalResourcesPanel$VirtualDeviceTabPanel$LoadTableThread");
            resetTableModel(cellRenderer, headerRenderer);
        }
        /**
         * Builds fresh renderers for the same columns and hands them to the two-argument overload;
         * the column list duplicates createModel's, so the two must change together.
         */
        protected void resetTableModel(){
            String[] columnName = { 
                ViewStr.LogicalResources_Column_Name,
                ViewStr.LogicalResources_Column_VirtualDevID,
                ViewStr.LogicalResources_Column_AllocationType,
                ViewStr.LogicalResources_Column_Sectors,
                ViewStr.LogicalResources_Column_SizeMB,
            };
            FSContentCellRenderer cellRenderer = new FSContentCellRenderer(iconName, columnName.length);
            cellRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);
    
            FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
            headerRenderer.setColumnAlignment("1234", SwingConstants.RIGHT);
    
            resetTableModel(cellRenderer, headerRenderer);
        }
        
        /**
         * The model is created on the first load only, and later loads reset it. guilr is assigned
         * first because the load thread reads it.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guilr = (GuiLogicalResources)treeNode;
            if (model == null){
                createModel();
            }
            else{
                resetTableModel();
            }
            loadAndAdjustRowCount(table, model);
        }
        class LoadTableThread extends FSLoadTableThread {
            public LoadTableThread(FSJTable table, FSThreadDrivenTableModel model) {
                super(table, model);
            }

            /**
             * Adds one row per virtual device with name, ID, allocation type, sector count and
             * size in MB. A device without geometry leaves its last two cells null and adds zero
             * to the totals. Whenever addTableEntry returns true, run returns at once, skipping
             * the totals and runAfterWhile.
             */
            public void run() {
                super.run();
                DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
                XLogicalResources xlr = guilr.xlr;
                Enumeration enumVD = xlr.enumVirtualDevs();
                String[] detail = null;
                XVirtualDev xvd = null;
                // Reset on each run so repeated loads do not accumulate.
                m_sector = 0;
                int totalCount = 0;
                long totalSectors = 0;
                long totalSize = 0;
                while (enumVD.hasMoreElements()){
                    xvd = (XVirtualDev)enumVD.nextElement();
                    detail = new String[model.getColumnCount()];
                    // Despite its name, row indexes columns and advances only for cells that are
                    // filled.
                    int row = 0;
                    detail[row++] = xvd.getName();
                    detail[row++] = xvd.getID() + "";
                    detail[row++] = XmlUtil.getResourceTypeEx(xvd);
                    long sectors = 0;
                    long size = 0;
                    XGeometry xgeo = xvd.getGeometry();
                    if (xgeo != null){
                        sectors = xgeo.getSectors();
                        detail[row++] = df.format(sectors);
                        
                        // Each device is converted to MB before summing, so totalSize is the sum
                        // of per-device MB values. For example, two devices that each convert to
                        // 100 give a total of 200.
                        size = Util.toMB(xgeo.getSize());
                        detail[row++] = df.format(size);
                        
                        // Adds the unconverted geometry size, unlike totalSize.
                        m_sector += xgeo.getSize();
                    }
                    else{
                        System.out.println(ViewStr.LogicalResources_Debug_NoGemetry_text);
                    }
                    totalCount++;
                    
                    totalSectors += sectors;
                    totalSize += size;
                    if (addTableEntry(detail)){
                        return;
                    }
                }
                // Total rows appear only for two or more devices. With three devices, a blank row
                // and then the total row follow the three device rows; a single device gets no
                // total.
                if (totalCount>1){
                    // add a blank separator row, then the total data entry
                    detail = new String[model.getColumnCount()];
                    for (int i=0; i<model.columnName.length; i++){
                        detail[i] = "";
                    }
                    if (addTableEntry(detail)){
                        return;
                    }
                    detail = new String[model.getColumnCount()];
                    detail[0] = Util.formatMessage(ViewStr.Total_text, totalCount + "\t", "\t");
                    detail[1] = "";
                    detail[2] = "";
                    detail[3] = df.format(totalSectors);
                    detail[4] = df.format(totalSize);
                    if (addTableEntry(detail)){
                        return;
                    }
                }
                // Reached only if no addTableEntry call ended the run early.
                runAfterWhile(ViewStr.LogicalResourcesPanel_EmptyTable_text);
            }
        }
    }

    // container for view panel
    private GridBagLayout  gbl    = null;

    private FSJScrollPane fsjpane = null;
    private JLabel        lblEmptyTable   = null;
    private JLabel        space   = null;

    private double weighty  = 0;

    /**
     * Node shared by both tabs; GeneralInfoModel.reload and LoadTableThread.run both read its xlr.
     */
    GuiLogicalResources guilr = null;

    ///////////////////////////////////////////////////////
    // Device Performance Tab
    DeviceStatisticTabPanel pfStatisticTabPanel = null;
    ///////////////////////////////////////////////////////

    public void create(){
        // Only two tabs are created here; the performance tab is added by load when statistics are
        // enabled.
        m_giPanel = new GeneralInfoTabPanel();
        m_vdPanel = new VirtualDeviceTabPanel();

        addTab(ViewStr.LogicalResources_General_tab_text, m_giPanel);
        addTab(ViewStr.LogicalResources_Label, m_vdPanel);
    }
    /**
     * Returns without loading anything when the node has no owning SAN bridge. Otherwise it
     * removes the performance tab if statistics are off and the tab is present, or adds it if they
     * are on and it is absent. The panel instance is created once and reused for later additions.
     */
    public void load(DefaultMutableTreeNode treeNode){
        // check statistic status
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode)treeNode);
        if (guisb == null){
            return;
        }
        if (!guisb.xsb.isStatisticEnabled() && 
            indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0){
            removeTab(ViewStr.VirtualDev_Performance_tab_text);
        }
        else if (guisb.xsb.isStatisticEnabled() && 
                  indexOfTab(ViewStr.VirtualDev_Performance_tab_text) < 0){
            if (pfStatisticTabPanel == null){
                pfStatisticTabPanel = new DeviceStatisticTabPanel();
            }
            addTab(ViewStr.VirtualDev_Performance_tab_text, pfStatisticTabPanel);
        }
        super.load(treeNode);
    }
    
    public String getPanelTitle() {
        return ViewStr.LogicalResources_Panel_Title;
    }
    public String getBackgroundIconName() {
        return null;
    }
    public String getTitleString() {
        return ViewStr.LogicalResources_Panel_Title;
    }
}
