/*
 * Builds a tab with two tables, one for the meta drives and one for the data drives of a QFS
 * parent drive, each ending in a totals row. create() must run before load(), because it builds
 * the labels, tables, models and shared renderers that load() works on. load() stores the selected
 * node's virtual device in the xvd field. The inner model's reload() then reads that field to ask
 * the device's SAN bridge for the drives that share its QFS GUID.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class MultiDriveLayoutTabPanel extends TabDataViewPanel
{
    /**
     * Set by load() and read by MultiDriveLayoutModel.reload(), so both models always list drives
     * of the same device.
     */
    XVirtualDev xvd = null;
    String iconName = null;

    // Data Object
    FSJNameLabelEx m_mdL = null;
    FSJNameLabelEx m_ddL = null;

    FSJScrollPane m_mdPane = null;
    FSJScrollPane m_ddPane = null;

    FSJTable m_mdTable = null;
    FSJTable m_ddTable = null;
    
    /**
     * Both models share the same four columns, so one set of renderers sized from the meta model
     * also fits the data table.
     */
    MultiDriveLayoutModel m_mdModel = null;
    MultiDriveLayoutModel m_ddModel = null;

    /*
     * Constructor
     */
    public MultiDriveLayoutTabPanel() 
    {
        iconName="tree_nas_device.gif";
        
    }

    public void create() 
    {
        GridBagLayout gbl = new GridBagLayout();

        m_mdL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_MetaDrives_text);
        m_ddL = new FSJNameLabelEx(ViewStr.VirtualDev_Label_DataDrives_text);

        m_mdTable = new FSJTable();
        m_mdModel = new MultiDriveLayoutModel("meta");
        
        m_ddTable = new FSJTable();
        m_ddModel = new MultiDriveLayoutModel("data");

        Insets insets = new Insets(5, 0, 5, 0);

        int row = 0;
        GBUtil.addControl(this, gbl, m_mdL,
            0, row++, 0, 1, 0., 0., GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(10, 0, 0, 0));

        GBUtil.addControl(this, gbl, new FSJScrollPane(m_mdTable),
            0, row++, 0, 1, 1., 0., GridBagConstraints.WEST,
                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
        

        GBUtil.addControl(this, gbl, m_ddL,
            0, row++, 0, 1, 0., 0., GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(20, 0, 0, 0));

        
        GBUtil.addControl(this, gbl, new FSJScrollPane(m_ddTable),
            0, row++, 0, 1, 1., 0., GridBagConstraints.NORTHWEST,
                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
        
        // An empty label with weighty 1 and REMAINDER width and height takes up all spare vertical
        // space, which keeps the two tables pinned to the top.
        GBUtil.addControl(this, gbl, new JLabel(),
            0, row++, 0, 0, 1., 1., GridBagConstraints.NORTHWEST,
                          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
        

        setLayout(gbl);
        
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;
        
        // The models must be set before the column models are read, because the loops below need
        // the columns the table builds from its model.
        m_mdTable.setModel(m_mdModel);
        m_ddTable.setModel(m_ddModel);

        // A single renderer instance is shared by every column of both tables.
        cellRenderer = new FSContentCellRenderer(iconName, m_mdModel.getColumnCount());
        cellRenderer.setColumnAlignment("123", SwingConstants.RIGHT);
        
        headerRenderer = new FSHeaderCellRenderer(m_mdModel.getColumnCount());
        headerRenderer.setColumnAlignment("123", SwingConstants.RIGHT);        

        tcm = m_mdTable.getColumnModel();

        for (int i = 0; i < m_mdModel.getColumnCount(); i++) 
        {        
            tcm.getColumn(i).setCellRenderer(cellRenderer);  
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);               
        } 
        
        tcm = m_ddTable.getColumnModel();

        for (int i = 0; i < m_ddModel.getColumnCount(); i++) 
        {        
            tcm.getColumn(i).setCellRenderer(cellRenderer);  
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);               
        }    
    }

    public void load(DefaultMutableTreeNode treeNode) 
    {
        super.load(treeNode);

        // For other node types the method returns early, so xvd and both tables keep whatever the
        // previous load left in them.
        if(!((treeNode instanceof GuiNASDevice) || (treeNode instanceof GuiReplicaDisk)))
        {
            return;
        }

        GuiNode guinode = (GuiNode) treeNode;

        xvd = (XVirtualDev) guinode.getXNode();

        if (xvd == null) 
        { 
            return; 
        }

        // Drives that are not QFS parents are not refreshed here, so their tables still show the
        // earlier content.
        if (!xvd.isQFSParentDrive()) 
        { 
            return; 
        }
        
        this.loadAndAdjustRowCount(this.m_mdTable, this.m_mdModel, 0);
        this.loadAndAdjustRowCount(this.m_ddTable, this.m_ddModel, 0);
    }

    // table model listing the meta or data drives of a QFS drive
    //
    class MultiDriveLayoutModel extends FSAbstractTableModel
    {
        String[] columnName = {ViewStr.VirtualDev_Column_Name,
                               ViewStr.VirtualDev_Column_VirtualDevID,
                               ViewStr.VirtualDev_Column_SizeMB,
                               ViewStr.VirtualDev_Column_TotalSectors};

        /**
         * Any value other than "meta" selects the data drive list in reload().
         */
        String m_type="meta";
        Vector content = new Vector();

        /**
         * The default-locale number format, cast so that sizes and sector counts get locale digit
         * grouping.
         */
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

        public MultiDriveLayoutModel() 
        {
            this("meta");
        }

        public MultiDriveLayoutModel(String type) 
        {
            m_type = type;
        }

        public void reload() 
        {
            if (xvd == null) 
            { 
                return; 
            }

            XSANBridge xsb = xvd.getSANBridge();

            if (xsb == null) { return; }

            // The old rows are replaced only after both null checks pass, so an early return
            // leaves the previous rows on screen.
            content = new Vector();
            
            Vector drList = null;
            
            if(m_type.equals("meta"))
            {
                drList = xsb.findQFSMetaDrives(xvd.getQFSGuid());
            }
            else
            {
                drList = xsb.findQFSDataDrives(xvd.getQFSGuid());                
            }

            long totalSize = 0;
            long totalSectors = 0;

            String[] detail = null;

            // drList must be non-null here. An empty list still produces one row, the totals row.
            for(int i=0; i<drList.size(); i++)
            {
                XVirtualDev xvdDrive = (XVirtualDev)drList.elementAt(i);

                detail = new String[getColumnCount()];

                int col = 0;

                // A drive that is itself a QFS parent is shown by its default meta drive name
                // (index 1) rather than its own name.
                detail[col++] = (xvdDrive.isQFSParentDrive()) ? xvdDrive.getDefaultMetaDriveName(1) : xvdDrive.getName();
                detail[col++] = ""+xvdDrive.getID();
                detail[col++] =  ""+df.format(Util.toMB(xvdDrive.getSize()));
                detail[col++] = ""+df.format(xvdDrive.getSectors());

                content.addElement(detail);

                // Raw sizes are summed and converted to MB only once, in the totals row, so
                // per-row MB rounding does not pile up in the total.
                totalSize += xvdDrive.getSize();
                totalSectors += xvdDrive.getSectors();
            }

            // add total summary row
            
            detail = new String[getColumnCount()];
            
            // The drive count is appended to the label, for example two drives give
            // Value_TotalDrives followed by "2", and there are three rows in all.
            detail[0] = ViewStr.Value_TotalDrives + drList.size();
            detail[1] = "";
            detail[2] = df.format(Util.toMB(totalSize));
            detail[3] = df.format(totalSectors);
            
            content.addElement(detail);
        }

        public String getColumnName(int col) 
        {
            return columnName[col];
        }

        public int getColumnCount() 
        {
            return columnName.length;
        }

        public int getRowCount() 
        {
            return content == null ? 0 : content.size();
        }

        public Object getValueAt(int row, int col) 
        {
            // Each row is the String[] built in reload(); row must be below content.size().
            String[] d = (String[]) content.elementAt(row);

            return d[col];
        }

        public boolean isCellEditable(int row, int col) {  return false;  }
    }
}
