/*
 * Shows the virtual devices of a boot-resources tree node in a read-only table on a single tab.
 * The outer panel holds the layout pieces (gbl, fsjpane, lblEmptyTable, space, weighty) and the
 * node guixbr; the inner tab panel creates them and the inner table model updates them. The tab's
 * create must run before load, because reload reads guixbr and shows or hides the widgets that
 * create built. Each reload rebuilds every row from the node's devices, picks a status icon per
 * device, adds a blank row and a total row, and sets the table's vertical weight by whether any
 * device exists.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiXBootResources;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXBootResources;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class XBootResourcesPanel extends DataViewPanel {

    /**
     * Base icon for every device row; the model builds its status variants by merging a sticker
     * onto it.
     */
    String iconName = "tree_san_resource_18.gif";
    
    VirtualDeviceTabPanel m_vdPanel = null;
    private GridBagLayout gbl = null;
    private FSJScrollPane fsjpane = null;
    private JLabel lblEmptyTable = null; 
    private JLabel space = null;
    /**
     * Vertical weight for the scroll pane, set by reload: 0.0 when the table is empty so the
     * filler label takes the space, 1.0 when rows exist so the table does.
     */
    private double weighty = 0.0;
    /**
     * Node being shown; the tab's load sets it and reload reads it to enumerate the devices.
     */
    GuiXBootResources guixbr = null;
    
    @Override
    public void create() {
        m_vdPanel = new VirtualDeviceTabPanel();
        addTab(ViewStr.XBootResources_Label, m_vdPanel);
    }

    @Override
    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }

    @Override
    public String getBackgroundIconName() {
        return null;
    }

    public String getPanelTitle() {
        return ViewStr.XBootResources_Panel_Title;
    }

    @Override
    public String getTitleString() {
        return ViewStr.XBootResources_Panel_Title;
    }

    class VirtualDeviceTabPanel extends TabDataViewPanel {

        FSJTable        m_vdTable   = null;
        VirtualDeviceModel  m_vdModel   = null;
        

        public VirtualDeviceTabPanel() {
            super();
        }

        @Override
        public void create() {
            // Lays out three rows in one column: the table's scroll pane, the empty-table label,
            // and an invisible filler label with vertical weight 1.0. The last two appear only
            // when reload finds no devices.
            gbl = new GridBagLayout();
            m_vdTable = new FSJTable();
            int row = 0;
            fsjpane = new FSJScrollPane(m_vdTable);
            GBUtil.addControl(this, gbl, fsjpane,
                    0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
            
            lblEmptyTable = new JLabel(" " + ViewStr.XBootResourcesPanel_EmptyTable_text);
            lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable,
                    0, row++, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this, gbl, space,
                    0, row++, 0, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
            
            setLayout(gbl);

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
            // Model and renderers are built after the layout; the same renderer pair is installed
            // on every column, sized by the model's column count of three.
            m_vdModel = new VirtualDeviceModel();
            m_vdTable.setModel(m_vdModel);
            cellRenderer = new FSContentCellRenderer(true, true, m_vdModel.getColumnCount());
            // Key "2" matches the index of the size column, so sizes are right-aligned in both the
            // cells and the header.
            cellRenderer.setColumnAlignment("2", JLabel.RIGHT);
            headerRenderer = new FSHeaderCellRenderer(m_vdModel.getColumnCount());
            headerRenderer.setColumnAlignment("2", JLabel.RIGHT);
            tcm = m_vdTable.getColumnModel();
            for(int i = 0; i < m_vdModel.getColumnCount(); ++i) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        @Override
        public void load(DefaultMutableTreeNode treeNode) {
            // The node must be a GuiXBootResources or the cast throws ClassCastException; it is
            // stored before the table loads because reload reads it.
            guixbr = (GuiXBootResources) treeNode;
            loadAndAdjustRowCount(m_vdTable, m_vdModel);
        }

        class VirtualDeviceModel extends FSAbstractTableModel {

            /**
             * Three visible columns: name, allocation type and size in MB. Each row array holds
             * one more slot after these for the row's icon.
             */
            String[]   columnName   = {  ViewStr.XBootResources_Column_Name, ViewStr.XBootResources_Column_AllocationType, ViewStr.XBootResources_Column_SizeMB};
            Vector content = null;
            ImageIcon iconImage = Gallery.getImageIcon(iconName);
            ImageIcon incompleteIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_offline.gif"), 3);
            ImageIcon warningIconImage = Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_warning.gif"), 3);
            ImageIcon blankImage = Util.mergeImages(iconImage, Gallery.getImageIcon("blank18.gif"), 3);
            /**
             * Formatter for the default locale, used for both per-device and total sizes.
             */
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            
            @Override
            public void reload() {
                // Each reload replaces the old rows with a new Vector, so earlier rows never
                // linger.
                content = new Vector();
                Object detail[] = null;
                XVirtualDev xvd  = null;
                XXBootResources xxbr = guixbr.xxbr;
                Enumeration enumVD = xxbr.enumVirtualDevs();
                long totalSize = 0;
                int totalDevs = 0;
                while (enumVD.hasMoreElements()) {
                    xvd = (XVirtualDev) enumVD.nextElement();
                    // Row array of four slots: the three column values, plus the icon at index 3,
                    // which no visible column shows but getIconAt reads.
                    detail = new Object[getColumnCount() + 1];
                    detail[0] = xvd.getName();
                    detail[1] = XmlUtil.getVirtualDevTypeStr(xvd);
                    detail[2] = df.format(Util.toMB(xvd.getSize()));
                    // The total adds up the raw getSize values and converts them to MB only once,
                    // for the total row.
                    totalSize += xvd.getSize();
                    // Icon priority: an incomplete device gets the offline sticker first;
                    // otherwise an offline device, or a mirrored one that is out of sync, gets the
                    // warning sticker; any other device gets the plain icon. A device that is both
                    // incomplete and offline shows only the offline sticker.
                    if (xvd.isIncomplete()) {
                        detail[3] = incompleteIconImage;
                    } else if (xvd.isOffline()) {
                        detail[3] = warningIconImage;
                    } else if (xvd.hasMirror() && xvd.isOutOfSync()) {
                        detail[3] = warningIconImage;
                    } else {
                        detail[3] = iconImage;
                    }
                    content.addElement(detail);
                    totalDevs++;
                }
                m_vdTable.setPreferredScrollableViewportSize(m_vdTable.getPreferredSize());                

                // At this point the count holds only device rows, since the summary rows are added
                // below.
                if (getRowCount() == 0) {
                    lblEmptyTable.setVisible(true);
                    space.setVisible(true);
                    weighty = 0.0;
                } else {
                    lblEmptyTable.setVisible(false);
                    space.setVisible(false);
                    weighty = 1.0;
                    // With n devices the table ends with n + 2 rows: a blank separator, then a
                    // "Total: n" row whose size is the formatted total. Both rows use blankImage
                    // in the icon slot.
                    detail = new Object[getColumnCount() + 1];
                    detail[0] = "";
                    detail[1] = "";
                    detail[2] = "";
                    detail[3] = blankImage;
                    content.addElement(detail);                    
                    detail = new Object[getColumnCount() + 1];
                    detail[0] = ViewStr.Value_Total + ": " + totalDevs;
                    detail[1] = "";
                    detail[2] = df.format(Util.toMB(totalSize));
                    detail[3] = blankImage;
                    content.addElement(detail);
                }
                
                // Rebuilds the scroll pane's constraints: row 0, spanning the rest of the row,
                // filling both ways, with the weighty chosen above. revalidate then lays the panel
                // out again.
                GridBagConstraints gbc = new GridBagConstraints
                                          (0, 0, 0, 1, 
                                          1.0, weighty,
                                          GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 0, 0);                
                gbl.setConstraints(fsjpane, gbc);
                revalidate();                
            }

            @Override
            public String getColumnName(int col) {
                return columnName[col];
            }

            @Override
            public int getColumnCount() {
                return columnName.length;
            }

            @Override
            public int getRowCount() {
                // Zero before the first reload, while content is still null.
                return content== null? 0 : content.size();
            }

            @Override
            public Object getValueAt(int row, int col) {
                return ((Object[]) content.elementAt(row))[col];
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }           

            @Override
            public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
                // Only the first column shows an icon, taken from the extra slot at index
                // getColumnCount().
                if (col > 0) {
                    return null;
                } else {
                    return (ImageIcon) ((Object[]) content.elementAt(row))[getColumnCount()];
                }
            }
        }
    }
}
