/*
 * Shows two live tables for the SIR policy chosen in the console tree: one row per active scanner
 * process and one per active replication process, each followed by a blank row and a totals row.
 * load stores the tree node and its bridge, then starts one background thread that calls
 * refreshData every refreshInterval milliseconds. refreshData has each table model fetch XML over
 * RPC in reloadData, parse it into a ScantapeStatusList and rebuild its rows. tabSwitchOut and
 * tabSwitchIn pause and resume that thread through m_suspendThread and the two model monitors, and
 * cleanup interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SIRPolicyProcessModelBuilder;
import com.rennonix.ipsan.console.xmlnode.ScantapeStatus;
import com.rennonix.ipsan.console.xmlnode.ScantapeStatusList;
import com.rennonix.ipsan.rpc.GetActiveProcessInfoArgs;
import com.rennonix.ipsan.rpc.GetActiveProcessInfoRes;
import com.rennonix.ipsan.rpc.ProcessInfoType;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.rpc.RPCException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SIRRunningPolicyTabPanel extends TabDataViewPanel {
	FSJTable m_scannerProcessTable = null;
	FSJTable m_replicationProcessTable = null;
	SIRScannerProcessModel m_scannerProcessModel = null;
	SIRReplicationProcessModel m_replicationProcessModel = null;
	/**
	 * Set by load. reloadData casts m_treeNode to GuiSIRPolicy to get the policy id, and asks
	 * m_guisb for the SANHost whose handle and RPC server carry the request.
	 */
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	DefaultMutableTreeNode m_treeNode = null;
	DecimalFormat m_df = (DecimalFormat) DecimalFormat.getInstance();
	
	/**
	 * Set by tabSwitchOut, cleared by tabSwitchIn and cleanup. The refresh thread checks it before
	 * each refresh and waits on the model monitors while it is true.
	 */
	private boolean m_suspendThread = false;
	/**
	 * Allows one refresh thread per panel: createThread returns early while this is set, and
	 * cleanup clears it after interrupting, so a later load can start a new one.
	 */
	private Thread m_refreshThread = null;
	private FSJScrollPane m_scannerTableScrollPane = null;
	private FSJScrollPane m_replicationTableScrollPane = null;
	private JPanel m_scannerProcessTablePanel = null;
	private JPanel m_replicationProcessTablePanel = null;
	private GridBagLayout gbl = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	private JLabel space2 = null;
	private double weighty = 0d;	
	
	/**
	 * Milliseconds between refreshes. The default of 5000 stays in force unless create reads a
	 * valid property.
	 */
	private int refreshInterval = 5000;

	public void create() {

		try {
			// The property holds seconds, so 10 gives 10000 ms. If the property is missing,
			// parseInt(null) throws NumberFormatException, as it does for non-numeric text, and
			// the default is kept.
			refreshInterval = Integer.parseInt(Global.props
					.getProperty("SIRPolicy.refreshInterval")) * 1000;
		} catch (NumberFormatException nfe) {
		}
		
		gbl = new GridBagLayout();
		// createScannerTable and createReplicationTable replace these tables and models with new
		// instances. The instances they build are the ones that are shown, refreshed and used as
		// wait monitors.
		m_scannerProcessTable = new FSJTable();
		m_scannerProcessModel = new SIRScannerProcessModel();	
		m_replicationProcessTable = new FSJTable();
		m_replicationProcessModel = new SIRReplicationProcessModel();
		int row = 0;
		
		createScannerTable();
		// row++ places the scanner panel in grid row 0 and the replication panel in row 1. The
		// 30-pixel top inset on the second separates the two.
		GBUtil.addControl(this, gbl, m_scannerProcessTablePanel, 0, row++, 0, 1, 1d, 1d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
		createReplicationTable();
		GBUtil.addControl(this, gbl, m_replicationProcessTablePanel, 0, row++, 0, 1, 1d, 1d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(30, 0, 0, 0));

		// Starts hidden. The replication reload shows it, together with space, only when that
		// model has no rows. reload uses both labels, so create must run before load starts the
		// thread.
		lblEmptyTable = new JLabel(" "+ViewStr.SIRRunningPolicyTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
		lblEmptyTable.setVisible(false);
		space = new JLabel();
		space.setVisible(false);
		this.setLayout(gbl);

	}

	/**
	 * Builds the scanner panel, with a bold title above and the scrolling table below.
	 */
	private void createScannerTable(){
	    FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
	  
	    GridBagLayout gbl = new GridBagLayout();
		m_scannerProcessTable = new FSJTable();
		m_scannerProcessModel = new SIRScannerProcessModel();

	    m_scannerProcessTablePanel = new JPanel();
	    m_scannerProcessTablePanel.setLayout(gbl);
	    m_scannerProcessTablePanel.setOpaque(false);
	    int row = 0;

	    JLabel lblTitle = new JLabel(ViewStr.SIRRunningPolicyTabPanel_Scanner_status);
	    lblTitle.setFont(ConsoleFontTable.Dialog_Bold_14);
	    GBUtil.addControl(m_scannerProcessTablePanel, gbl, lblTitle, 0, row++, 0, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

	    m_scannerTableScrollPane = new FSJScrollPane(m_scannerProcessTable);
		m_scannerTableScrollPane.setPreferredSize(new Dimension(200, 200));
	    GBUtil.addControl(m_scannerProcessTablePanel, gbl, m_scannerTableScrollPane, 0, row++, 0, 1, 1d, 1d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

	    // The model is set before the column loop, which fetches one column from the table's
	    // column model for each of the model's ten columns.
	    m_scannerProcessTable.setModel(m_scannerProcessModel);
	    
	    // One content renderer and one header renderer are shared by every column, and both
	    // right-align the columns listed by getScannerRightJustifiedColumnList.
	    cellRenderer = new FSContentCellRenderer(true, true, m_scannerProcessModel.getColumnCount());
		cellRenderer.setColumnAlignment(getScannerRightJustifiedColumnList(), SwingConstants.RIGHT);
		headerRenderer = new FSHeaderCellRenderer(m_scannerProcessModel.getColumnCount());
		headerRenderer.setColumnAlignment(getScannerRightJustifiedColumnList(), SwingConstants.RIGHT);
		tcm = m_scannerProcessTable.getColumnModel();
		
		for (int i = 0; i < m_scannerProcessModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		m_scannerProcessTablePanel.setLayout(gbl);
	    
	}
	private int[] getScannerRightJustifiedColumnList() {
		// Indexes into columnName: tape size, data scanned, throughput and blocks computed, the
		// four columns formatted with NumberFormat in reload.
		int[] cols = { 4, 5, 6, 7 };
		return cols;
	}

	  /**
	   * Table model for scanner processes. content holds one Object[] per row, with one cell per
	   * entry in columnName, and each reload replaces it completely.
	   */
	  class SIRScannerProcessModel extends FSAbstractTableModel {
		/**
		 * Status words the server may send. getDisplayStatus matches against them to pick the text
		 * to show.
		 */
		private static final String SERVER_STATUS_QUEUED = "QUEUED";
		private static final String SERVER_STATUS_RUNNING = "RUNNING";
		private static final String SERVER_STATUS_FINISHED = "FINISHED";
		private static final String SERVER_STATUS_FAILED = "FAILED";
		private static final String SERVER_STATUS_PAUSED = "PAUSED";
		private static final String SERVER_STATUS_PREPARING = "PREPARING";
		private static final String SERVER_STATUS_TOTAL_OPERATION_RUNNING = "TOTAL OPERATION RUNNING";
		private static final String SERVER_STATUS_TOTAL_OPERATION_FINISHED = "TOTAL OPERATION FINISHED";
		private static final String SERVER_STATUS_TOTAL_OPERATION_FAILED = "TOTAL OPERATION FAILED";
		private static final String SERVER_STATUS_STOPPED = "STOPPED";

		String[] columnName = { ViewStr.Scanner_tape_name_label,
				ViewStr.Scanner_tape_barcode_label,
				ViewStr.Scanner_drive_serial_number_label,
				ViewStr.Scanner_data_type_label,
				ViewStr.Scanner_tape_size_label,			
				ViewStr.Scanner_Data_scanned,
			    ViewStr.Scanner_Throughput,				
			    ViewStr.Scanner_blocks_computed,
				ViewStr.Scanner_process_status, ViewStr.Scanner_progress
				};

		Vector<Object[]> content = new Vector<Object[]>();
		Object[] detail = null;

		/**
		 * Synchronized on this model, which is also the monitor the refresh thread waits on while
		 * suspended and that tabSwitchIn notifies. It starts from a new empty Vector, so when
		 * reloadData returns null the table ends with no rows at all, not even totals.
		 */
		public synchronized void reload() {

			int totalScanProcesses = 0;
			int totalThroughput = 0;			
			content = new Vector<Object[]>();
			ScantapeStatusList scanTapeStatusList = reloadData();
			if (scanTapeStatusList != null) {
				int size = scanTapeStatusList.getScantapeStatus().size();
				// Walks the list from its last element to its first, so rows appear in the reverse
				// of the server's order. With three statuses A, B, C the rows are C, B, A.
				for (int i = size - 1; i >= 0; i--) {
					ScantapeStatus scannerProcess = scanTapeStatusList
							.getScantapeStatus().get(i);

					detail = new String[getColumnCount()];
					detail = new Object[getColumnCount()];
					detail[0] = scannerProcess.getTapeName();
					detail[1] = scannerProcess.getTapeBarcode();
					detail[2] = scannerProcess.getDriveSN();		
					detail[3] = scannerProcess.getParser();
					detail[4] = NumberFormat.getInstance().format(scannerProcess.getTapeSize());
					detail[5] = NumberFormat.getInstance().format(scannerProcess.getScannedData());
					detail[6] = NumberFormat.getInstance().format(scannerProcess.getThroughput());
					detail[7] = NumberFormat.getInstance().format(scannerProcess.getBlocksProcessed());
					detail[8] = getDisplayStatus(scannerProcess.getStatus());
					detail[9] = getProgressBar(scannerProcess
							.getScannerProgress());
					content.addElement(detail);

					totalScanProcesses++;
					totalThroughput += scannerProcess.getThroughput();
				}
				// A parsed list always adds a blank separator row and a totals row. An empty list
				// therefore yields exactly these two rows, with a count of 0.
				detail = new Object[getColumnCount()];
				detail[0] = "";
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				detail[4] = "";
				detail[5] = "";
				detail[6] = "";
				detail[7] = "";
				detail[8] = "";
				detail[9] = "";
				content.addElement(detail);
				detail = new Object[getColumnCount()];
				// The concatenation leaves two spaces after the colon, so three processes give
				// "Total:  3".
				detail[0] = "Total: " + " " + totalScanProcesses;
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				detail[4] = "";
				detail[5] = "";
				// The total is the sum of the raw throughput values, formatted once. Throughputs
				// of 10, 20 and 30 give 60.
				detail[6] = NumberFormat.getInstance().format(totalThroughput);
				detail[7] = "";								
				detail[8] = "";
				detail[9] = "";
				content.addElement(detail);
			}

		}
		/**
		 * Requests active processes of type 1 for this policy. An IOException or RPCException
		 * leaves xmlToParse null, and a null or empty reply makes this method return null.
		 */
		private ScantapeStatusList reloadData() {
			String xmlToParse = null;
			ScantapeStatusList scannerProcesses = null;
			GetActiveProcessInfoArgs processArgs = new GetActiveProcessInfoArgs();
			processArgs.process = new ProcessInfoType(1);
			// m_treeNode must be a GuiSIRPolicy, or this cast throws ClassCastException.
			processArgs.policyID = ((GuiSIRPolicy) m_treeNode).getId();
			SANHost sanHost = (SANHost) m_guisb.getSANHost();
			processArgs.handle = sanHost.getHandle();
			try {
				GetActiveProcessInfoRes res = sanHost
						.getRPCServer().RPCGetActiveProcessInfo_1(processArgs);
				xmlToParse = res.xml;
			} catch (IOException e) {
			} catch (RPCException e) {
			}
			if (xmlToParse != null && xmlToParse.length() > 0) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SIRPolicyProcessModelBuilder modelBuilder = new SIRPolicyProcessModelBuilder();
				try {
					// do not resolve external entities in the server reply
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					InputSource input = new InputSource(new StringReader(
							xmlToParse));
					SAXParser saxParser = factory.newSAXParser();
					XMLReader parser = saxParser.getXMLReader();
					parser.setContentHandler(modelBuilder);
					parser.parse(input);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// modelBuilder received the SAX events as content handler, and its model is cast
				// to ScantapeStatusList. After a parse error the stack trace is printed and the
				// builder's model is still read and returned.
				scannerProcesses = (ScantapeStatusList) modelBuilder.getModel();
			}
			return scannerProcesses;
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return content == null ? 0 : content.size();
		}

		/**
		 * Reads content into a local once, so the size check and the element fetch use the same
		 * Vector even if reload assigns a new one in between. A row past the end gives null.
		 */
		public Object getValueAt(int row, int col) {
			Vector<Object[]> rows = content;
			if (row >= rows.size())
				return null;
			return rows.elementAt(row)[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		/**
		 * The column class comes from row 0. With processes listed, column 9 reports JProgressBar
		 * and the others String. With an empty list, row 0 is the blank separator, whose cells are
		 * all String.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
		
		
		/**
		 * Compares case-insensitively. Any status not listed here is shown exactly as the server
		 * sent it.
		 */
		private String getDisplayStatus(String serverStatus) {
			// serverStatus must not be null, since equalsIgnoreCase is called on it. TOTAL
			// OPERATION FINISHED maps to the same text as FINISHED.
			String displayStatus = serverStatus;
			if (serverStatus.equalsIgnoreCase(SERVER_STATUS_RUNNING)) {
				displayStatus = ViewStr.Scanner_scan_running;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_FINISHED)) {
				displayStatus = ViewStr.Scanner_scan_finished;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_FAILED)) {
				displayStatus = ViewStr.Scanner_scan_failed;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_PAUSED)) {
				displayStatus = ViewStr.Scanner_scan_paused;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_PREPARING)) {
				displayStatus = ViewStr.Scanner_preparing_scan;
			} else if (serverStatus
					.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_RUNNING)) {
				displayStatus = ViewStr.Scanner_writing_VIT;
			} else if (serverStatus
					.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FINISHED)) {
				displayStatus = ViewStr.Scanner_scan_finished;
			} else if (serverStatus
					.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FAILED)) {
				displayStatus = ViewStr.Scanner_writing_VIT_failed;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_STOPPED)) {
				displayStatus = ViewStr.Scanner_scan_stopped;
			} else if (serverStatus.equalsIgnoreCase(SERVER_STATUS_QUEUED)) {
				displayStatus = ViewStr.Scanner_scan_queued;
			}
			return displayStatus;
		}
	}

	 /**
	  * Builds the replication panel the same way as createScannerTable, with its own title, column
	  * list and model.
	  */
	 private void createReplicationTable() {
		    FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
		  
		    GridBagLayout gbl = new GridBagLayout();
		    m_replicationProcessTable = new FSJTable();
		    m_replicationProcessModel = new SIRReplicationProcessModel();
		    m_replicationProcessTablePanel = new JPanel();
		    m_replicationProcessTablePanel.setLayout(gbl);
		    m_replicationProcessTablePanel.setOpaque(false);
		    int row = 0;

		    JLabel lblTitle = new JLabel(ViewStr.SIRRunningPolicyTabPanel_Replication_status);
		    lblTitle.setFont(ConsoleFontTable.Dialog_Bold_14);
		    GBUtil.addControl(m_replicationProcessTablePanel, gbl, lblTitle, 0, row++, 0, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		    m_replicationTableScrollPane = new FSJScrollPane(m_replicationProcessTable);
		    m_replicationTableScrollPane.setPreferredSize(new Dimension(200, 200));
		    GBUtil.addControl(m_replicationProcessTablePanel, gbl, m_replicationTableScrollPane, 0, row++, 0, 1, 1d, 1d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		    // The viewport size is taken from the table before it has a model. After each refresh,
		    // the replication reload does the same for the scanner table.
		    m_replicationProcessTable.setPreferredScrollableViewportSize(m_replicationProcessTable.getPreferredSize());
		    m_replicationProcessTable.setModel(m_replicationProcessModel);
		    
		    cellRenderer = new FSContentCellRenderer(true, true, m_replicationProcessModel.getColumnCount());
			cellRenderer.setColumnAlignment(getReplicationRightJustifiedColumnList(), SwingConstants.RIGHT);
			headerRenderer = new FSHeaderCellRenderer(m_replicationProcessModel.getColumnCount());
			headerRenderer.setColumnAlignment(getReplicationRightJustifiedColumnList(), SwingConstants.RIGHT);
			tcm = m_replicationProcessTable.getColumnModel();
			
			for (int i = 0; i < m_replicationProcessModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
			
			m_replicationProcessTablePanel.setLayout(gbl);
		    
		}
	 private int[] getReplicationRightJustifiedColumnList() {
			// Indexes into columnName: data replicated, replication rate, data transferred,
			// transfer rate and estimated time remaining. The dedup ratio (7) and progress (8)
			// columns are not right-aligned.
			int[] cols = { 3, 4, 5, 6, 9};
			return cols;
		}
	/**
	 * Table model for replication processes, built like the scanner model, with Object[] rows in
	 * content.
	 */
	class SIRReplicationProcessModel extends FSAbstractTableModel {


		String[] columnName = { ViewStr.SIRRunningPolicyTabPanel_Replication_Tape_name,
				ViewStr.Scanner_tape_barcode_label,
				ViewStr.SIRRunningPolicyTabPanel_Replication_phase,
				ViewStr.SIRRunningPolicyTabPanel_Replication_Data_replicated,
				ViewStr.SIRRunningPolicyTabPanel_Replication_rate,
				ViewStr.SIRRunningPolicyTabPanel_Replication_Data_transferred,				
				ViewStr.SIRRunningPolicyTabPanel_Transfer_rate,
				ViewStr.Scanner_process_dedup_ratio,
				ViewStr.SIRRunningPolicyTabPanel_Replication_Progress,
				ViewStr.SIRRunningPolicyTabPanel_Replication_Estimated_time_remaining
				};

		Vector<Object[]> content = new Vector<Object[]>();
		Object[] detail = null;

		public SIRReplicationProcessModel() {
		}

		/**
		 * Builds rows as the scanner reload does, but sums two columns into the totals row, then
		 * updates the panel's empty-table label and space visibility.
		 */
		public void reload() {

			content = new Vector<Object[]>();
			int totalReplicationProcesses = 0;
			int totalTransferRate = 0;
			int totalReplicationRate = 0;			
			ScantapeStatusList replicationProcesses = reloadData();
			if (replicationProcesses != null) {
				int size = replicationProcesses.getScantapeStatus().size();
				for (int i = size - 1; i >= 0; i--) {
					ScantapeStatus rp = replicationProcesses
							.getScantapeStatus().get(i);
					detail = new String[getColumnCount()];
					detail = new Object[getColumnCount()];
					detail[0] = rp.getTapeName();
					detail[1] = rp.getTapeBarcode();
					detail[2] = rp.getReplicationPhase();
					detail[3] = NumberFormat.getInstance().format(rp.getDataReplicatedForDisplay());
					detail[4] = NumberFormat.getInstance().format(rp.getReplicationRate());
					detail[5] = NumberFormat.getInstance().format(rp.getUniqueData());
					detail[6] = NumberFormat.getInstance().format(rp.getThroughput());
					// The ratio is derived from the same two values shown in columns 3 and 5.
					detail[7] = GuiSIRPolicyUtil.getDeduplicationRatio(rp.getDataReplicatedForDisplay(), rp.getUniqueData());
					detail[8] = getProgressBar(rp.getReplicationProgress());
					detail[9] = GuiSIRPolicyUtil.getTimerValue(rp.getEstimatedTimeRemaining());				
					content.addElement(detail);

					totalReplicationProcesses++;
					totalTransferRate += rp.getThroughput();
					// Both totals are sums of raw values. Rates of 5 and 7 give a replication
					// total of 12 in column 4, and transfer rates are summed the same way into
					// column 6.
					totalReplicationRate += rp.getReplicationRate();
				}
				detail = new Object[getColumnCount()];
				detail[0] = "";
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				detail[4] = "";
				detail[5] = "";
				detail[6] = "";
				detail[7] = "";
				detail[8] = "";
				detail[9] = "";
				content.addElement(detail);
				detail = new Object[getColumnCount()];
				detail[0] = "Total: " + " " + totalReplicationProcesses;
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";
				detail[4] = NumberFormat.getInstance().format(totalReplicationRate);
				detail[5] = "";
				detail[6] = NumberFormat.getInstance().format(totalTransferRate);
				detail[7] = "";								
				detail[8] = "";
				detail[9] = "";				
				content.addElement(detail);
			}
			m_scannerProcessTable.setPreferredScrollableViewportSize(m_scannerProcessTable.getPreferredSize());
			// The row count is zero only when reloadData returned null, because any parsed list
			// adds at least the blank and totals rows.
			if (getRowCount() == 0) {			
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0d;
			} else {
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1d;
			}

			revalidate();
			
		}

		private ScantapeStatusList reloadData() {
			String xmlToParse = null;
			ScantapeStatusList replicationProcesses = null;
			GetActiveProcessInfoArgs processArgs = new GetActiveProcessInfoArgs();
			// Differs from the scanner request only in passing process type 2. Failure handling
			// and parsing are the same.
			processArgs.process = new ProcessInfoType(2);
			processArgs.policyID = ((GuiSIRPolicy) m_treeNode).getId();
			SANHost sanHost = (SANHost) m_guisb.getSANHost();
			processArgs.handle = sanHost.getHandle();
			try {
				GetActiveProcessInfoRes res = sanHost
						.getRPCServer().RPCGetActiveProcessInfo_1(processArgs);
				xmlToParse = res.xml;
			} catch (IOException e) {
			} catch (RPCException e) {
			}
			if (xmlToParse != null && xmlToParse.length() > 0) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SIRPolicyProcessModelBuilder modelBuilder = new SIRPolicyProcessModelBuilder();
				try {
					// do not resolve external entities in the server reply
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					InputSource input = new InputSource(new StringReader(
							xmlToParse));
					SAXParser saxParser = factory.newSAXParser();
					XMLReader parser = saxParser.getXMLReader();
					parser.setContentHandler(modelBuilder);
					parser.parse(input);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				replicationProcesses = (ScantapeStatusList) modelBuilder
						.getModel();
			}
			return replicationProcesses;
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return content == null ? 0 : content.size();
		}
		
		/**
		 * Accepts a row stored either as a Vector or as an Object[]. A row index past the end
		 * gives null.
		 */
		public Object getValueAt(int row, int col){
			Object value = null;
			if (row >= content.size())
				return null;
				
			Object rowval = content.elementAt(row);
			if (rowval instanceof Vector){
				value = ((Vector) rowval).elementAt(col);
			}else{
				value = ((Object[])rowval)[col];
			}
			return value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	/**
	 * Builds a new bar for every cell on every reload, because the model stores the component
	 * itself as the cell value.
	 */
	protected JProgressBar getProgressBar(int value) {
		// Horizontal bar ranging from 0 to 100. The bounded range model clamps setValue, so 150
		// shows as full, and the painted string shows the value as a percentage, such as 42%.
		JProgressBar progressBar = new JProgressBar(0,0,100);
		Font m_font = new Font("Dialog",Font.BOLD,11);
		progressBar.setFont(m_font);
		progressBar.setOpaque(false);
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder());
		progressBar.setForeground(new Color(27,34,236));
		progressBar.setStringPainted(true);
		progressBar.setValue(value);
		return progressBar;
	}
	@Override
	public void load(DefaultMutableTreeNode m_treeNode) {
		super.load(m_treeNode);
		this.m_treeNode = m_treeNode;
		// The node must be a GuiSIRPolicy. Its m_guisb becomes the bridge for every later RPC
		// call.
		m_guisb = ((GuiSIRPolicy) m_treeNode).m_guisb;
		createThread();
	}

	/**
	 * Returns without doing anything if a refresh thread already exists, so repeated load calls
	 * keep the first thread.
	 */
	private void createThread() {
		if (m_refreshThread != null) {
			return;
		}
		m_refreshThread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						// wait while the tab is switched out
						if (m_suspendThread) {
							// Waits on the scanner model, then the replication model, matching the
							// two notifyAll calls in tabSwitchIn. Each while loop rechecks the
							// flag, so a wake-up that comes while the panel is still suspended
							// goes back to waiting.
							synchronized (m_scannerProcessModel) {
								while (m_suspendThread) {
									m_scannerProcessModel.wait();
								}
							}
							synchronized (m_replicationProcessModel) {
								while (m_suspendThread) {
									m_replicationProcessModel.wait();
								}
							}
						}
						refreshData();
						// An interrupt from cleanup during this sleep or during a wait raises
						// InterruptedException, which ends run.
						Thread.sleep(refreshInterval);
					}
				} catch (InterruptedException ie) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The name is the bridge label, or "No Server" when m_guisb is null, followed by ": " and
		// the class's simple name.
		m_refreshThread.setName((m_guisb != null ? m_guisb.getLabel() : "No Server") + ": " + this.getClass().getSimpleName());
		m_refreshThread.start();
	}

	/**
	 * Reloads each model, then revalidates and repaints its table so that the new row count and
	 * cells are drawn.
	 */
	private void refreshData() {
		if (m_scannerProcessModel != null) {
			m_scannerProcessModel.reload();
			m_scannerProcessTable.revalidate();
			m_scannerProcessTable.repaint();
		}
		if (m_replicationProcessModel != null) {
			m_replicationProcessModel.reload();
			m_replicationProcessTable.revalidate();
			m_replicationProcessTable.repaint();
		}
	}

	/**
	 * Clears the flag before notifying, so a woken thread's while loop sees false and goes on to
	 * refresh. notifyAll is called while holding each model's monitor, as Object.notifyAll
	 * requires.
	 */
	public void tabSwitchIn() {
		m_suspendThread = false;
		if (m_scannerProcessModel != null) {
			synchronized (m_scannerProcessModel) {
				m_scannerProcessModel.notifyAll();
			}
		}
		if (m_replicationProcessModel != null) {
			synchronized (m_replicationProcessModel) {
				m_replicationProcessModel.notifyAll();
			}
		}
	}

	public void tabSwitchOut() {
		// Takes effect at the thread's next loop pass. A refresh already in progress finishes
		// first.
		m_suspendThread = true;
	}

	/**
	 * Clears the suspend flag and interrupts the thread, which wakes it from sleep or wait with
	 * InterruptedException and ends it. Nulling the field lets a later load start a fresh thread.
	 */
	public void cleanup() {
		m_suspendThread = false;
		if (m_refreshThread != null) {
			m_refreshThread.interrupt();
			m_refreshThread = null;
		}
	}
}
