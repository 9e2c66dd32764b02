/*
 * Displays an iSCSI virtual device chosen in the console tree as a tabbed panel with a
 * general-information tab and, when allowed, a TimeMark tab. load resolves the tree node's
 * configuration object and finds the matching virtual device in the SAN bridge by ID. It then adds
 * or removes the TimeMark tab to match the device and bridge settings, and restores the tab that
 * was selected before. The general tab repeats the same lookups into the outer panel's shared
 * fields and rebuilds a read-only name/value table from them.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiISCSIVirtualDevice;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ISCSIVirtualDevPanel
        extends DataViewPanel {

    GuiISCSIVirtualDevice guiisvd = null;
    XISCSIVirtualDevice   xisvd = null;

    GuiSANBridge guisb = null;
    SANHost     sanHost = null;
    GuiVirtualDev guivd = null;
    XVirtualDev xvd = null;
    String iconName = null;
    GeneralInformationTabPanel giTabPanel = null;
    TimeMarkTabPanel tmTabPanel = null;
    public static final int COPY = 0;
    public static final int ROLLBACK = 1;


    public void create() {

        giTabPanel = new GeneralInformationTabPanel();
        addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
    }

    /**
     * Assumes the node is a GuiISCSIVirtualDevice whose node object is an XISCSIVirtualDevice;
     * either cast fails otherwise.
     */
    public void load(DefaultMutableTreeNode treeNode) {
        // Remembered so the user's chosen tab survives the tab changes below.
        Component comp = getSelectedComponent();
        guiisvd = (GuiISCSIVirtualDevice) treeNode;
        xisvd = (XISCSIVirtualDevice) guiisvd.getXNode();
        guisb = GuiUtil.getGuiSANBridge(treeNode);
        XSANBridge xsb = guisb.getSANBridge();
        int nId = xisvd.getID();
        xvd = xsb.getVirtualDev(nId);
        // The tab is removed when TimeMark is off. It is added only when TimeMark and the bridge's
        // BMR flag are both on; with TimeMark on but BMR off, an existing tab is left in place.
        if (!xvd.getTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0) {
            removeTab(ViewStr.VirtualDev_TimeMark_tab_text);
        } else if (xvd.getTimemarkEnabled() && xsb.isBMREnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0) {
            // Created once and reused each time the tab is added again.
            if (tmTabPanel == null) {
                tmTabPanel = new TimeMarkTabPanel();
            }
            addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
        }
        // JTabbedPane rejects a component that is no longer a tab, such as a removed TimeMark
        // panel, so the first tab is selected instead.
        try {
            setSelectedComponent(comp);
        } catch (Exception e) {
            setSelectedIndex(0);
        }
        super.load(treeNode);
    }

    /**
     * One label is reused for every header cell, and the header value must be a String.
     */
    class HeaderRenderer implements TableCellRenderer {

        FSHeaderCellLabel label = new FSHeaderCellLabel();

        // This method is called each time a column header
        // using this renderer needs to be rendered.
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            label.setText((String) value);
            return label;
        }
    }

    /**
     * This panel has an empty title and, below, no background icon.
     */
    public String getPanelTitle() {
        return "";
    }

    public String getBackgroundIconName() {
        return null;
    }


    class GeneralInformationTabPanel
            extends TabDataViewPanel {
        FSJTable m_giTable = null;
        GeneralInformationModel m_giModel = null;

        /**
         * Uses a fixed 100x100 viewport, plus one shared renderer for the cells and another for
         * the headers of both columns.
         */
        public void create() {
            setLayout(new BorderLayout());
            m_giTable = new FSJTable();
            m_giModel = new GeneralInformationModel();
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;

            m_giTable.setModel(m_giModel);
            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            for (int i = 0; i < m_giModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        /**
         * Writes the outer panel's guiisvd, xisvd, guisb, xvd and sanHost, and does so before
         * reload reads xvd and xisvd.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            guiisvd = (GuiISCSIVirtualDevice) treeNode;
            xisvd = (XISCSIVirtualDevice) guiisvd.getXNode();
            guisb = GuiUtil.getGuiSANBridge(treeNode);
            XSANBridge xsb = guisb.getSANBridge();
            int nId = xisvd.getID();
            xvd = xsb.getVirtualDev(nId);
            sanHost   = guisb.getHost();
            m_giModel.reload();
        }

        class GeneralInformationModel
                extends AbstractTableModel {
            String[] columnName = {
                    ViewStr.VirtualDev_Column_Name,
                    ViewStr.VirtualDev_Column_Value
            };
            Vector   content = new Vector();
            String[] detail = null;
            /**
             * Default-locale number format, so digit grouping follows the locale; e.g. 2097152
             * sectors appears as 2,097,152 in an English locale.
             */
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

            public GeneralInformationModel() {
                Font m_font   = ConsoleFontTable.Dialog_Bold_11;
            }

            /**
             * Rebuilds the rows from xvd and xisvd, which must already be set. The order is
             * allocation type, LUN and access, then size, sector count and sector size, then the
             * virtual ID. The three geometry rows appear only for devices that are neither virtual
             * tape drives nor tape libraries, giving four rows for those and seven for others.
             */
            public void reload() {
                content = new Vector();

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_AllocationType;
                // Copy Manager devices show a fixed label in place of their category.
                if (xvd.isCopyManager()) {
                    detail[1] = "Copy Manager";
                } else {
                    detail[1] = XmlUtil.getCategoryDisplayStr(xvd.getCategory());
                }
                content.addElement(detail);

                // Each row gets its own array, since the Vector holds references.
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.Column_Lun;
                detail[1] = "" + xisvd.getLun();
                content.addElement(detail);

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_Access;
                detail[1] = xisvd.getISCSITarget().getAccessString();
                content.addElement(detail);

                if (!xvd.isVirtualTapeDrive() && !xvd.isVirtualTapeLibrary()) {
                    detail = new String[getColumnCount()];
                    XGeometry xgeo = xvd.getGeometry();
                    detail[0] = ViewStr.VirtualDev_Column_TotalSize;
                    detail[1] = Util.formatMessage(ViewStr.NumberMB, df.format(Util.toMB(xgeo.getSize())),"\t");
                    content.addElement(detail);

                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualDevConn_Column_TotalSectors;
                    detail[1] = df.format(xgeo.getSectors());
                    content.addElement(detail);

                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualDevConn_Column_SectorSize;
                    detail[1] = df.format(xgeo.getSectorSize());
                    content.addElement(detail);
                }


                detail = new String[getColumnCount()];
                detail[0] = ViewStr.Column_VirtualID;
                detail[1] = "" + xisvd.getID();
                content.addElement(detail);
                // Tells the table that the whole row set changed, so it redraws.
                fireTableDataChanged();


            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return (content == null) ? 0 : content.size();
            }

            /**
             * Rows may be Vectors or String arrays; a JProgressBar cell is returned unchanged, and
             * anything else is cast to String.
             */
            public Object getValueAt(int row, int col) {
                Object value = null;
                Object rowval = content.elementAt(row);
                if (rowval instanceof Vector)
                    value = ((Vector) rowval).elementAt(col);
                else
                    value = ((String[]) rowval)[col];
                if (value instanceof JProgressBar)
                    return (JProgressBar) value;
                return (String) value;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }


}
