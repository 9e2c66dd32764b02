/*
 * Shows a refreshable table of active scanner processes for a SAN host. create must run before
 * load or the refresh button, because it builds the table and the inner model they both use. load
 * stores the tree node as the GuiSANBridge that the model later asks for its SANHost. On refresh
 * the model sends an RPC for active process info, parses the returned XML with a SAX content
 * handler into ScannerProcessesData, and turns each ScannerProcess into a nine-cell row of
 * formatted numbers, a display status and a progress bar. A flag set by column margin changes is
 * passed, negated, to every loadAndAdjustRowCount call.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.ScannerModelBuilder;
import com.rennonix.ipsan.console.xmlnode.ScannerProcess;
import com.rennonix.ipsan.console.xmlnode.ScannerProcessesData;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SIRGetActiveProcessInfoArgs;
import com.rennonix.ipsan.rpc.SIRGetActiveProcessInfoRes;
import com.rennonix.ipsan.rpc.SIRProcessInfoType;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ScannerProcessesTabPanel extends TabDataViewPanel
{
    /**
     * Set by load from the selected tree node; reloadData dereferences it, so a refresh before
     * load would have no bridge to reach the host.
     */
    GuiSANBridge guisb = null;

    FSJTable m_scannerProcessesTable = null;

    /**
     * Created in create and shared with the table as its model; reload replaces its row data in
     * place.
     */
    ScannerProcessesStatisticModel m_scannerProcessesModel = null;

    JButton btnRefresh = null;

    // Status values reported by the server
    private final static String SERVER_STATUS_QUEUED = "QUEUED";

    private final static String SERVER_STATUS_RUNNING = "RUNNING";

    private final static String SERVER_STATUS_FINISHED = "FINISHED";

    private final static String SERVER_STATUS_FAILED = "FAILED";

    private final static String SERVER_STATUS_PAUSED = "PAUSED";

    private final static String SERVER_STATUS_PREPARING = "PREPARING";

    private final static String SERVER_STATUS_TOTAL_OPERATION_RUNNING = "TOTAL OPERATION RUNNING";

    private final static String SERVER_STATUS_TOTAL_OPERATION_FINISHED = "TOTAL OPERATION FINISHED";

    private final static String SERVER_STATUS_TOTAL_OPERATION_FAILED = "TOTAL OPERATION FAILED";

    private final static String SERVER_STATUS_STOPPED = "STOPPED";

    public ScannerProcessesTabPanel()
    {
        super();
    }

    public void create()
    {
        setLayout(new BorderLayout());
        // The button row sits above the table, with the scroll pane taking the remaining center
        // space.
        add(createRefreshButtonPanel(), BorderLayout.BEFORE_FIRST_LINE);

        m_scannerProcessesTable = new FSJTable();
        add(new FSJScrollPane(m_scannerProcessesTable), BorderLayout.CENTER);

        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

        m_scannerProcessesModel = new ScannerProcessesStatisticModel();
        m_scannerProcessesTable.setModel(m_scannerProcessesModel);

        int rowHeight = m_scannerProcessesTable.getRowHeight();
        int rows = m_scannerProcessesModel.getRowCount();
        // The model's content starts as an empty Vector here, so rows is 0 and the preferred
        // viewport height starts at 0.
        m_scannerProcessesTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));

        cellRenderer = new FSContentCellRenderer();
        headerRenderer = new FSHeaderCellRenderer();
        tcm = m_scannerProcessesTable.getColumnModel();
        // One renderer instance of each kind is shared by all nine columns.
        for (int i = 0; i < m_scannerProcessesModel.getColumnCount(); i++)
        {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }

        m_scannerProcessesTable.getColumnModel().addColumnModelListener(new TableColumnModelListener()
        {
            @Override
            public void columnMarginChanged(final ChangeEvent e)
            {
                // Any margin change, such as dragging a column border, sets the flag; nothing in
                // this class resets it to false.
                setColumnResized(true);
            }

            @Override
            public void columnSelectionChanged(final ListSelectionEvent e)
            {
            }

            @Override
            public void columnAdded(final TableColumnModelEvent e)
            {
            }

            @Override
            public void columnMoved(final TableColumnModelEvent e)
            {
            }

            @Override
            public void columnRemoved(final TableColumnModelEvent e)
            {
            }
        });
    }

    /**
     * Read as !columnResized in load and on refresh, so the flag's value is handed on to
     * loadAndAdjustRowCount.
     */
    private boolean columnResized = false;

    private void setColumnResized(final boolean resized)
    {
        columnResized = resized;
    }

    private JPanel createRefreshButtonPanel()
    {
        JPanel p = new JPanel(new BorderLayout());
        p.setOpaque(false);
        // The 10x10 fillers above and below the button give it a fixed vertical gap.
        Dimension dimension = new Dimension(10, 10);
        p.add(new Box.Filler(dimension, dimension, dimension), BorderLayout.BEFORE_FIRST_LINE);

        btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
        p.add(btnRefresh, BorderLayout.BEFORE_LINE_BEGINS);
        btnRefresh.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                Object object = event.getSource();
                if (object == btnRefresh)
                {
                    // This listener is only registered on btnRefresh, so the source check always
                    // routes here.
                    btnRefresh_actionPerformed();
                }
            }
        });

        p.add(new Box.Filler(dimension, dimension, dimension), BorderLayout.AFTER_LAST_LINE);
        return p;
    }

    // Implement TabDataViewPanel

    @Override
    public void load(DefaultMutableTreeNode treeNode)
    {
        // The cast assumes the node is a GuiSANBridge; when it is null or not logged in, nothing
        // is loaded but guisb still holds the node.
        guisb = (GuiSANBridge) treeNode;
        if (null != guisb && guisb.isLoggedIn())
        {
            loadAndAdjustRowCount(m_scannerProcessesTable, m_scannerProcessesModel, 5, !columnResized);
        }
    }

    private void btnRefresh_actionPerformed()
    {
        // reload data to refresh the view of Scanner Processes Statistics
        m_scannerProcessesModel.reload();
        // The model is rebuilt from a fresh RPC before the table is reloaded, so the row count
        // passed along reflects the new data.
        loadAndAdjustRowCount(m_scannerProcessesTable, m_scannerProcessesModel, 5, !columnResized);
    }

    // implements TabDataViewPanel.
    @Override
    public boolean useExternalScrollbar()
    {
        return false;
    }

    @Override
    public void selected()
    {
        if (guisb != null)
        {
            // When this tab is selected, the bridge's own refresh action is switched off;
            // refreshing here goes through btnRefresh.
            guisb.enableRefreshAction(false);
        }
    }

    private class ScannerProcessesStatisticModel extends FSAbstractTableModel
    {
        /**
         * Column order here fixes the index of every cell that reload writes into detail.
         */
        String[] columnName =
        {
                                ViewStr.SIRScanner_VTL_label,
                                ViewStr.SIRScanner_drive_serial_number_label,
                                ViewStr.SIRScanner_tape_barcode_label,
                                ViewStr.SIRScanner_tape_size_label,
                                ViewStr.SIRScanner_blocks_processed,
                                ViewStr.SIRScanner_MB_processed,
                                ViewStr.SIRScanner_MB_per_second,
                                ViewStr.SIRScanner_process_status,
                                ViewStr.SIRScanner_progress
        };

        Vector content = new Vector();

        /**
         * Reassigned to a new array for each row, so rows already in content never share an array.
         */
        Object[] detail = null;

        @Override
        public synchronized void reload()
        {
            // When reloadData returns null (RPC failure or empty reply), content is left as it was
            // and the table keeps the previous rows.
            ScannerProcessesData scannerProcesses = reloadData();
            if (scannerProcesses != null)
            {
                content = new Vector();
                int size = scannerProcesses.getScannerProcess().size();
                for (int i = 0; i < size; i++)
                {
                    ScannerProcess sp = (ScannerProcess) scannerProcesses.getScannerProcess().get(i);
                    // Each row gets getColumnCount() cells, nine, matching the columnName entries.
                    detail = new Object[getColumnCount()];

                    detail[0] = sp.getVTL_Name();
                    detail[1] = sp.getDriveSN();
                    detail[2] = sp.getTapeBarcode();

                    // Tape size
                    detail[3] = NumberFormat.getInstance().format(sp.getTapeSize()); // in MB

                    // Blocks processed
                    detail[4] = NumberFormat.getInstance().format(sp.getBlocksProcessed());

                    // MB processed (handled)
                    detail[5] = NumberFormat.getInstance().format(sp.getMBProcessed()); // in MB

                    // MB/s
                    detail[6] = NumberFormat.getInstance().format(sp.getThroughput());

                    // process status
                    detail[7] = getDisplayStatus(sp.getStatus());

                    // progress
                    detail[8] = getProgressBar((int) Math
                            .round((double) sp.getMBProcessed() / (sp.getTapeSize() - sp.getPreviousDedupedMB()) * 100));

                    // Rows are appended in the order the parsed data lists its processes.
                    content.addElement(detail);
                }
            }
        }

        /*
         * reload the model, i.e refresh data for table's elements
         */
        private ScannerProcessesData reloadData()
        {
            String xmlToParse = null;
            ScannerProcessesData scannerProcesses = null;

            // RPCSIRGetActiveProcessInfo_1 : create the args for the RPC call:
            SIRGetActiveProcessInfoArgs processArgs = new SIRGetActiveProcessInfoArgs();
            // The RPC arguments carry a process type of 1 and the host's handle.
            processArgs.process = new SIRProcessInfoType(1);

            // RPCSIRGetActiveProcessInfo_1 : get the host and the rpc server :
            SANHost sanHost = (SANHost) guisb.getSANHost();
            processArgs.handle = sanHost.getHandle();

            SIRGetActiveProcessInfoRes res;
            try
            {
                // RPCSIRGetActiveProcessInfo_1 : call the RPC function:
                res = sanHost.getRPCServer().RPCSIRGetActiveProcessInfo_1(processArgs);

                // If the call throws IOException or RPCException, xmlToParse stays null and no
                // parsing happens.
                xmlToParse = res.xml;
            }
            catch (IOException e1)
            {
            }
            catch (RPCException e1)
            {
            }

            // An empty or null reply yields a null result instead of an empty
            // ScannerProcessesData.
            if ((null != xmlToParse) && xmlToParse.length() > 0)
            {
                // RPCSIRGetActiveProcessInfo_1 : build the collection of beans with the buildModel function :
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // SAXBuilder which holds the xml
                ScannerModelBuilder mb = new ScannerModelBuilder();
                try
                {
                    // the reply never needs external entities
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    // Both external entity features are turned off before the parser is created,
                    // so they apply to the reader built below.
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    InputSource input = new InputSource(new StringReader(xmlToParse));
                    SAXParser saxParser = factory.newSAXParser();
                    XMLReader parser = saxParser.getXMLReader();
                    // ScannerModelBuilder receives the SAX events and builds the data model from
                    // them.
                    parser.setContentHandler(mb);
                    parser.parse(input);
                }
                catch (ParserConfigurationException e)
                {
                    e.printStackTrace();
                }
                catch (SAXException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // getModel is read whether or not parsing threw; any exception above is only
                // printed.
                scannerProcesses = (ScannerProcessesData) mb.getModel();
            }

            return scannerProcesses;
        }

        @Override
        public String getColumnName(int col)
        {
            // col must be within 0 to 8, the bounds of columnName.
            return columnName[col];
        }

        @Override
        public int getColumnCount()
        {
            return columnName.length;
        }

        @Override
        public int getRowCount()
        {
            // content is never set to null in the shown code, so this is normally content.size().
            return ((content == null) ? 0 : content.size());
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            // Each element of content is the Object[] built in reload, indexed by column.
            return ((Object[]) content.elementAt(row))[col];
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        /**
         * The bar's range is 0 to 100 and JProgressBar clamps the value into it, so a computed 150
         * shows as 100 and a negative value as 0.
         */
        private JProgressBar getProgressBar(int value)
        {
            JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
            Font m_font = new Font("Dialog", Font.BOLD, 11);
            progressBar.setFont(m_font);
            progressBar.setOpaque(false);
            progressBar.setStringPainted(true);
            progressBar.setBorder(BorderFactory.createEmptyBorder());
            progressBar.setForeground(new Color(27, 34, 236));
            progressBar.setStringPainted(true);
            progressBar.setValue(value);
            return progressBar;
        }

        /**
         * Matching is case-insensitive; any status not listed is returned unchanged, and
         * serverStatus must be non-null because equalsIgnoreCase is called on it.
         */
        private String getDisplayStatus(String serverStatus)
        {
            String displayStatus = serverStatus;

            if (serverStatus.equalsIgnoreCase(SERVER_STATUS_RUNNING))
            {
                displayStatus = ViewStr.SIRScanner_scan_running;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_FINISHED))
            {
                displayStatus = ViewStr.SIRScanner_scan_finished;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_FAILED))
            {
                displayStatus = ViewStr.SIRScanner_scan_failed;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_PAUSED))
            {
                displayStatus = ViewStr.SIRScanner_scan_paused;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_PREPARING))
            {
                displayStatus = ViewStr.SIRScanner_preparing_scan;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_RUNNING))
            {
                displayStatus = ViewStr.SIRScanner_writing_VIT;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FINISHED))
            {
                // FINISHED and TOTAL OPERATION FINISHED map to the same display text.
                displayStatus = ViewStr.SIRScanner_scan_finished;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FAILED))
            {
                displayStatus = ViewStr.SIRScanner_writing_VIT_failed;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_STOPPED))
            {
                displayStatus = ViewStr.SIRScanner_scan_stopped;
            }
            else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_QUEUED))
            {
                displayStatus = ViewStr.SIRScanner_scan_queued;
            }

            return displayStatus;
        }
    }

    /**
     * Delegates to FSContentCellRenderer for setup and then returns its label as the rendering
     * component.
     */
    class GeneralContentCellRenderer extends FSContentCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                final boolean isSelected, final boolean hasFocus, final int row, final int col)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            return label;
        }
    }
}
