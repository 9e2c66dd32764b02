/*
 * Shows, in a read-only four-column table, the iSCSI targets assigned to the SAN client chosen in
 * the console tree. create builds the layout and renderers once. load then records the client, its
 * bridge and its host in shared fields and asks the inner model to rebuild its rows. The model
 * looks up each of the client's target IDs in the bridge's target list. After each rebuild it
 * shows or hides an empty-table label and reweights the scroll pane, so that either the table or a
 * filler label takes the spare height.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTargetID;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ISCSITargetsTabPanel extends TabDataViewPanel
{
    FSJTable             m_istsTable = null;
    ISCSITargetsModel    m_istsModel = null;
    /**
     * Set by load and read by the model's reload, so load must run before reload can find any
     * targets.
     */
    GuiSANBridge         guisb       = null;
    SANHost              sanHost     = null;
    XSANClient           xsc         = null;
    String               iconName    = null;
    private GridBagLayout gbl = null;
    private FSJScrollPane fsjpane = null;
    private JLabel        lblEmptyTable = null;
    private JLabel space = null;
    /**
     * Vertical weight given to the scroll pane on each reload: 1.0 when rows exist, 0.0 when the
     * table is empty.
     */
    private double weighty = 0.0;


    /**
     * Must run before load, because the model's reload writes to the table, labels, layout and
     * scroll pane made here. The three controls are stacked in one column: the table, the
     * empty-table label, then the filler.
     */
    public void create()
    {
        gbl       = new GridBagLayout();
        m_istsTable = new FSJTable();
        m_istsModel = new ISCSITargetsModel();
        int row = 0;

        fsjpane      = new FSJScrollPane(m_istsTable);
        GBUtil.addControl(this, gbl, fsjpane,
            0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0) );

        lblEmptyTable = new JLabel(" " + ViewStr.ISCSITargetsTabPanel_EmptyTable_text);
        lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
        lblEmptyTable.setVisible(false);
        GBUtil.addControl(this, gbl, lblEmptyTable,
            0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0) );

        // Filler with weighty 1.0 that takes the spare height when the table is empty, which keeps
        // the empty-table label directly under the table.
        space         = new JLabel();
        space.setVisible(false);
        GBUtil.addControl(this, gbl, space,
            0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0) );

        setLayout(gbl);
        
        // Sizes the viewport to the table's current preferred size; reload repeats this after the
        // rows change.
        m_istsTable.setPreferredScrollableViewportSize(m_istsTable.getPreferredSize());
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer  headerRenderer  = null;
        TableColumnModel      tcm        = null;

        iconName = "tree_san_resource_18.gif";
        m_istsTable.setModel(m_istsModel);
        cellRenderer = new FSContentCellRenderer(iconName, m_istsModel.getColumnCount());
        cellRenderer.setColumnAlignment("12", SwingConstants.RIGHT);
        headerRenderer  = new FSHeaderCellRenderer(m_istsModel.getColumnCount());
        headerRenderer.setColumnAlignment("12", SwingConstants.RIGHT);
        tcm = m_istsTable.getColumnModel();
        // One renderer instance serves every column for cells, and another serves every column for
        // headers.
        for( int i=0; i<m_istsModel.getColumnCount(); i++ )
        {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }
    }

    /**
     * Acts only for a GuiSANClient node; for any other node only the superclass load runs, and the
     * previous client fields stay as they were.
     */
    public void load(DefaultMutableTreeNode treeNode)
    {
        super.load(treeNode);
        if( treeNode instanceof GuiSANClient ){
            GuiSANClient guisc  = (GuiSANClient)treeNode;
            guisb     = GuiUtil.getGuiSANBridge(guisc);
            xsc       = guisc.xsc;
            sanHost   = guisb.getHost();
            m_istsModel.reload();
            loadAndAdjustRowCount(m_istsTable, m_istsModel, 1, 0);
        }else
            return;
    }

    class ISCSITargetsModel extends FSAbstractTableModel
    {
        String[]      columnName = {
                ViewStr.ISCSITargets_Column_Name,
                ViewStr.ISCSITargets_Column_ID,
                ViewStr.ISCSITarget_IP_Address,
                ViewStr.ISCSITargets_Column_Access
        };
        Vector   content = new Vector();
        String[] detail = null;
        JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);

        public ISCSITargetsModel()
        {
            progressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
            progressBar.setOpaque(false);
            progressBar.setStringPainted(true);
            progressBar.setBorder( BorderFactory.createEmptyBorder());
        }

        public void reload()
        {
            // A fresh Vector drops the previous client's rows even when an early return below
            // leaves the table empty; those returns also skip the label and layout update at the
            // end.
            content = new Vector();
            if( xsc == null ) {
                return;
            }
            XISCSITargetList xistl = guisb.getSANBridge().getLogicalResources().getISCSITargetList();
            if( xistl == null ){
                return;
            }
            XTargetID xtid = null;
            XISCSITarget xist = null;
            // Each ID from the client's enumeration is resolved against the bridge-wide target
            // list, so a client with two target IDs yields two rows in enumeration order.
            for (Enumeration enumIstid = xsc.enumiSCSITargetID(); enumIstid.hasMoreElements();) {
                xtid = (XTargetID) enumIstid.nextElement();

                if( xtid == null){
                    return;
                }
                xist = xistl.getISCSITarget( xtid.getID() );
                // A new array per row is needed because the Vector keeps references; reusing one
                // array would make every row show the last target.
                detail = new String[ getColumnCount() ];
                detail[0] = xist.getName();
                detail[1] = xist.getID() + "";
                detail[2] = xist.getIPAddr();
                detail[3] = xist.getAccessString();

                content.addElement(detail);
            }
            m_istsTable.setPreferredScrollableViewportSize(m_istsTable.getPreferredSize());


            // For example, zero rows shows the label and the filler and gives the scroll pane
            // weight 0.0; three rows hides both and lets the scroll pane take all the spare
            // height.
            if( getRowCount() == 0 ){
                lblEmptyTable.setVisible(true);
                space.setVisible(true);
                weighty= 0.0;
            }else {
                lblEmptyTable.setVisible(false);
                space.setVisible(false);
                weighty = 1.0;
            }
            // Cell position, anchor and fill match those set in create; only weighty changes, and
            // revalidate applies the new constraints.
            GridBagConstraints gbc = new GridBagConstraints(
                    0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
            gbl.setConstraints(fsjpane, gbc);
            revalidate();
        }

        public String getColumnName(int col)
        {
            return columnName[col];
        }

        public int    getColumnCount()
        {
            return columnName.length;
        }

        public int getRowCount()
        {
            return (content == null) ? 0 : content.size(  );
        }

        /**
         * A row may be a Vector or a String array; a cell holding a JProgressBar is returned as
         * is, and any other value is cast to String.
         */
        public Object getValueAt(int row, int col)
        {
            Object value = null;
            Object rowval = content.elementAt( row );
            if( rowval instanceof Vector )
                value = ((Vector)rowval).elementAt( col );
            else
                value =  ((String[])rowval)[col];
            if( value instanceof JProgressBar)
                return (JProgressBar)value;
            return (String)value;
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

    }

    /**
     * Left-pads the decimal form of number with zeros to count characters, e.g. number 7 with
     * count 3 gives 007; a number already that long or longer is returned unpadded.
     */
    private String reformat(int number, int count){
            String s = String.valueOf(number);
            String value = new String();
            for(int i=s.length();i<count;i++){
                value = value +"0";
            }
            value = value + s;
            return value;
    }

}
