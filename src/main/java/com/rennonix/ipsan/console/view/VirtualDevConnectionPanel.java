/*
 * Shows the virtual device connection chosen in the tree as a tabbed view. The general table tab
 * is added once, in create(). The diagnostic report and detail tabs are present only while the
 * node's diagnostic processor reports data available. load() casts the node, takes its processor,
 * adds or removes the two diagnostic tabs to match, and may then bring the report tab forward. The
 * inner tab panels share the outer fields guivdc, xvdc and m_sanDiagProcessor and overwrite them
 * in their own load methods, so whichever load ran last decides what those fields hold.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTextArea;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocumentPane;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDevConnection;
import com.rennonix.ipsan.console.xmlnode.SANDiagProcessor;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualDevConnectionPanel extends DataViewPanel {
    /**
     * Shared by the outer panel and every inner tab, each of which reassigns it on load; the
     * general table model also reads it for its debug line.
     */
    GuiVirtualDevConnection guivdc = null;
    /**
     * Set only by GeneralInformationTabPanel.load from guivdc.xvdc, and dereferenced throughout
     * reload(), so that load must run before the model is reloaded.
     */
    XVirtualDevConnection xvdc = null;
    String iconName = null;

    /**
     * A null value means no diagnostics are shown; cleanup() resets it to null.
     */
    SANDiagProcessor m_sanDiagProcessor = null;

    /**
     * Both diagnostic panels are built once with the outer panel and reused, because load() only
     * adds or removes their tabs and never recreates them.
     */
    DiagReportPanel m_diagReportPanel = new DiagReportPanel();
    DiagDetailPanel m_diagDetailPanel = new DiagDetailPanel();
    GeneralInformationTabPanel giTabPanel = null;

    public void create() {
        giTabPanel = new GeneralInformationTabPanel();
        addTab(ViewStr.VirtualDevConn_Label_General, giTabPanel);
    }

    public void load(DefaultMutableTreeNode treeNode) {
    	super.load(treeNode);
    	
        // A node of another type throws ClassCastException here; a null node gives a null guivdc
        // and therefore no processor.
        guivdc = (GuiVirtualDevConnection) treeNode;
        if (guivdc != null) {
            m_sanDiagProcessor = guivdc.getSANDiagProcessor();
        } else {
            m_sanDiagProcessor = null;
        }

        // This amounts to "no processor, or no data yet". Each tab is looked up first so that only
        // a tab that is present gets removed.
        if ((m_sanDiagProcessor == null)
                || ((m_sanDiagProcessor != null) && (m_sanDiagProcessor
                        .isDataAvailable() == false))) {
            if (indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text) >= 0) {
                removeTab(ViewStr.VirtualDevConn_DiagReport_tab_text);
            }
            if (indexOfTab(ViewStr.VirtualDevConn_DiagDetails_tab_text) >= 0) {
                removeTab(ViewStr.VirtualDevConn_DiagDetails_tab_text);
            }

        }
        // Tabs are added only when missing, so repeated loads on the same node do not duplicate
        // them; the report tab is added before the details tab.
        if ((m_sanDiagProcessor != null)
                && (m_sanDiagProcessor.isDataAvailable() == true)) {
            if (indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text) < 0) {
                addTab(ViewStr.VirtualDevConn_DiagReport_tab_text,
                        m_diagReportPanel);
            }

            if (indexOfTab(ViewStr.VirtualDevConn_DiagDetails_tab_text) < 0) {
                addTab(ViewStr.VirtualDevConn_DiagDetails_tab_text,
                        m_diagDetailPanel);
            }
            // Runs only after the report tab is known to exist, so refreshDiag can find and select
            // it.
            refreshDiag();

        }
    }

    /**
     * Clears only the processor; guivdc and xvdc keep referring to the last node loaded.
     */
    public void cleanup() {
        m_sanDiagProcessor = null;
    }

    /**
     * Two-column name/value table that describes the connection and its virtual device.
     */
    class GeneralInformationTabPanel extends TabDataViewPanel {
        FSJTable m_giTable = null;
        GeneralInformationModel m_giModel = null;

        public void create() {
            setLayout(new java.awt.BorderLayout());
            m_giTable = new FSJTable();
            add(new FSJScrollPane(m_giTable), "Center");

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            javax.swing.table.TableColumnModel tcm = null;

            m_giModel = new GeneralInformationModel();
            m_giTable.setModel(m_giModel);

            // The preferred height is row height times the row count taken here, before any reload
            // has filled the model; later reloads do not change this preferred size.
            int rowHeight = m_giTable.getRowHeight();
            int rows = m_giModel.getRowCount();
            m_giTable
                    .setPreferredScrollableViewportSize(new java.awt.Dimension(
                            100, rowHeight * rows));

            cellRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            // One renderer instance and one header renderer instance are shared by every column.
            for (int i = 0; i < m_giModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        public void load(DefaultMutableTreeNode treeNode) {
        	// A null node or a null xvdc makes reload() throw a NullPointerException, because xvdc
        	// is dereferenced with no null check.
        	guivdc = (GuiVirtualDevConnection)treeNode;
        	xvdc = guivdc.xvdc;
        	m_giModel.reload();
        	// Column widths are adjusted after the reload so that they fit the new cell text.
        	Util.adjustColumnWidth( m_giTable, m_giModel );
        }

        /**
         * Read-only model: each row is a String[2] {name, value} held in the content Vector.
         */
        class GeneralInformationModel extends AbstractTableModel {
            String columnName[] = { ViewStr.VirtualDevConn_Column_Name,
                    ViewStr.VirtualDevConn_Column_Value

            };
            
            Vector content = new Vector();
            String[] detail = null;
            /**
             * Uses the default locale's number format, so for example 2048 may appear as "2,048",
             * depending on the locale's grouping separator.
             */
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

            public GeneralInformationModel() {

            }

            /**
             * Appends two rows: an empty spacer, then a label row; for example, volume number 3
             * gives the volume label followed by " 3" in the name column and an empty value.
             */
            private void insertVolumnHeading( Vector content, int volumnNumber )
            {
            	// Each row needs its own array, because the Vector keeps the reference; reusing
            	// one array would make every row show the last values.
            	detail  = new String[getColumnCount()];
            	detail[0] = new String();
                detail[1] = new String();
                content.addElement( detail );
                detail  = new String[getColumnCount()];
            	detail[0] = new String( ViewStr.VirtualDevConn_Column_Volumn + " " + volumnNumber );
                detail[1] = new String();
                content.addElement( detail );
            }
            
            /**
             * Replaces the whole row list. Rows are added in this order: allocation type (only
             * when a virtual device exists), SCSI address, access, then size, sectors and sector
             * size (only for non-tape devices), and finally the virtual ID.
             */
            public void reload() {
            	com.rennonix.ipsan.xmlconfig.XVirtualDev xvd = xvdc.getVirtualDev();
            	content  = new Vector();
            	detail = new String[getColumnCount()];
            	
            	if ( xvd != null )
            	{
            		detail[0] = ViewStr.VirtualDevConn_Column_AllocationType;
            		if ( xvd.isCopyManager() )
            			detail[1] = "Copy Manager";
            		else
            			detail[1] = XmlUtil.getVirtualDevTypeStr( xvd );
            		content.addElement(detail);
            	}

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.PhysicalDev_Column_SCSIAddress;
                // The leading "" forces string concatenation rather than integer addition; for
                // example, adapter 1, channel 0, ID 2 and LUN 5 give "1:0:2:5".
                detail[1] = "" + xvdc.getAdapterNumber() + ":" + xvdc.getChannel() +
                ":" + xvdc.getSCSIID() + ":" + xvdc.getLUN();
                content.addElement(detail);
            	
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_Access;
                detail[1] = XmlUtil.getAccessString(xvdc.getAccess());
                content.addElement(detail);
                
                if ( xvd != null )
                {
                	// Only read inside the non-tape branch below; a null geometry there would
                	// throw.
                	com.rennonix.ipsan.xmlconfig.XGeometry xgeo = xvd.getGeometry();

                	// Here we need get the total sector size for virtual disk object
                	if ( !xvd.isVirtualTapeDrive() && !xvd.isVirtualTapeLibrary() ) // Virtual Disk Object and CopyManager
                	{
                		detail = new String[getColumnCount()];
                		detail[0] = ViewStr.VirtualDevConn_Column_TotalSize;
                		// The size is converted to MB by Util.toMB before locale formatting.
                		detail[1] = df.format(Util.toMB(xgeo.getSize()));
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
                }

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_VirtualID;
                detail[1] =  "" + xvdc.getID();
                content.addElement(detail);
                
                // Level-2 debug trace naming the client and the virtual ID just loaded.
                Debug.out(2L, "VirtualDevConnectionPanel::reload", "client: " + guivdc.getClientName() + ", vid: " + xvdc.getID() );
            }

            public String getColumnName(int col) {
                // Valid only for columns 0 and 1; other indexes throw
                // ArrayIndexOutOfBoundsException.
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return (content == null) ? 0 : content.size();
            }

            /**
             * Shadows the model's detail field; it reads the stored row array for the given row.
             */
            public Object getValueAt(int row, int col) {
                String[] detail  = (String[])content.elementAt(row);
                return detail[col];
            }

            public boolean isCellEditable( int row, int col )
            {
            	return false;
            }
        }
    }

    /**
     * Builds the diagnostic report lazily during painting, because the processor needs a Graphics
     * context to lay out the document.
     */
    class DiagReportPanel extends TabDataViewPanel {
        EtchedBorder etchedBorderLowered = new EtchedBorder(
                EtchedBorder.LOWERED);
        ReportDocumentPane reportDocPaneDiag = new ReportDocumentPane(null);
        FSJScrollPane scrollpaneDiagReport = new FSJScrollPane(
                reportDocPaneDiag);

        ReportDocument m_diagReportDoc = null;

        public void create() {
            setLayout(new BorderLayout());
            setOpaque(true);
            setBorder(etchedBorderLowered);
            scrollpaneDiagReport.setBorder(new EmptyBorder(new Insets(1, 2, 1,
                    1)));

            reportDocPaneDiag.setOpaque(true);
            reportDocPaneDiag.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            add("Center", scrollpaneDiagReport);

            reportDocPaneDiag.setOpaque(true);
        }

        public void load(DefaultMutableTreeNode treeNode) {
            // Dropping the document makes the next paint() build a fresh report for the newly
            // loaded node.
            m_diagReportDoc = null;
            guivdc = (GuiVirtualDevConnection) treeNode;
            if (guivdc != null) {
                m_sanDiagProcessor = guivdc.getSANDiagProcessor();
            } else {
                m_sanDiagProcessor = null;
            }
        }

        /**
         * Builds the document at most once per load: only when a processor exists and no document
         * has been made yet. Later repaints reuse it.
         */
        public void paint(Graphics g) {
            super.paint(g);
            if ((m_sanDiagProcessor != null) && (m_diagReportDoc == null)) {
                m_diagReportDoc = m_sanDiagProcessor.getDiagReportDocument(g,
                        this);
                reportDocPaneDiag.setReportDocument(m_diagReportDoc);
            }
        }
    }

    class DiagDetailPanel extends TabDataViewPanel {
        int m_descLen = 60;
        int m_dataLen = 80;

        /**
         * Field initializers run in declaration order, so the widths 60 and 80 are already set
         * when the text area is constructed.
         */
        DataTextArea txtAreaDiagDetails = new DataTextArea(m_descLen, m_dataLen);
        FSJScrollPane scrollpaneDiagDetails = new FSJScrollPane(txtAreaDiagDetails);

        public void create() {
            setLayout(new java.awt.BorderLayout(0, 0));

            scrollpaneDiagDetails.setBorder(new EmptyBorder(new Insets(1, 2, 1,
                    1)));

            txtAreaDiagDetails.setOpaque(true);
            txtAreaDiagDetails.setBorder(new EmptyBorder(new Insets(4, 10, 1, 1)));
            add("Center", scrollpaneDiagDetails);
        }

        public void load(DefaultMutableTreeNode treeNode) {
            guivdc = (GuiVirtualDevConnection) treeNode;
            if (guivdc != null) {
                m_sanDiagProcessor = guivdc.getSANDiagProcessor();
            } else {
                m_sanDiagProcessor = null;
            }

            // The processor writes the detail text into the area on every load of this tab.
            if (m_sanDiagProcessor != null) {
                m_sanDiagProcessor.createDiagDetails(txtAreaDiagDetails);
            }
        }
    }

    public String getPanelTitle() {
        return "";
    }

    public String getBackgroundIconName() {
        return null;
    }

    public boolean useExternalScrollbar() {
        return false;
    }

    /**
     * Switches to the report tab only when the processor reports changed results and the tab is
     * present; the repaint lets the report panel's paint() build its document.
     */
    private void refreshDiag() {
        if (m_sanDiagProcessor != null) {
            if (m_sanDiagProcessor.isDiagResultsChanged() == true) {
                int index = indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text);
                if (index >= 0) {
                    setSelectedIndex(index);
                    getTabbedPane().repaint();
                }
            }
        }
    }

}
