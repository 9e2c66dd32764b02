/*
 * Shows a storage policy's run history as a read-only, sortable table whose header groups columns
 * 3–6 under a scan statistics label and columns 7–10 under a replication statistics label. create
 * must run first: it builds the table, the sorter that wraps the inner model, the groupable header
 * and the cell renderers. load then records the policy tree node and its bridge, and hands the
 * table and model to the inherited row-count loader. The inner model's reload reads that node and
 * bridge to fetch the history as XML over RPC. It parses the XML with SAX and turns each policy
 * statistic into a row of display values.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSTableSorter;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSDateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.groupableheader.ColumnGroup;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableColumnModel;
import com.rennonix.ipsan.console.widget.groupableheader.GroupableTableHeader;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.PolicyStat;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SIRPolicyProcessModelBuilder;
import com.rennonix.ipsan.console.xmlnode.ScannerHistoryForPolicy;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoForPolicyArgs;
import com.rennonix.ipsan.rpc.GetHistoricalProcessInfoForPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.rpc.RPCException;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Tab panel that owns its table, sorter and model; the model is an inner class because its reload
 * reads this panel's m_treeNode and m_guisb.
 */
public class SIRPolicyRunHistoryTabPanel extends TabDataViewPanel {

	FSJTable m_table = null;

	SIRPolicyHistoryModel  m_model = null;
	FSTableSorter m_sortedModel = null;
	
	GuiSANBridge m_guisb = null;
	SANHost      m_sanHost = null;
	DefaultMutableTreeNode m_treeNode = null;
	
	DecimalFormat m_df = (DecimalFormat) DecimalFormat.getInstance();	
	private GridBagLayout gbl = null;
	private JLabel lblEmptyTable = null;		
	/**
	 * Invisible filler label placed in the third layout row beneath the table and the empty-table
	 * label.
	 */
	private JLabel space = null;
	
	/**
	 * Column indices used by the model's rows, the renderers and the groups; they must match the
	 * order of the model's columnName array.
	 */
	private final static int RUN_DATETIME_COLUMN  = 0;
	private final static int RUN_TYPE_COLUMN      = 1;
	private final static int TAPE_COUNT_COLUMN    = 2;
	private final static int SCAN_TOTAL_DATA_COLUMN             = 3;
	private final static int SCAN_UNIQUE_DATA_COLUMN            = 4;
	private final static int SCAN_DEDUPLICATION_RATIO_COLUMN    = 5;
	private final static int SCAN_TIME_COLUMN     = 6;
	private final static int REPLICATION_TOTAL_DATA_COLUMN             = 7;
	private final static int REPLICATION_UNIQUE_DATA_COLUMN            = 8;
	private final static int REPLICATION_DEDUPLICATION_RATIO_COLUMN    = 9;
	private final static int REPLICATION_TIME_COLUMN    = 10;
	private final static int STATUS_COLUMN        = 11;
	
	public SIRPolicyRunHistoryTabPanel() {
		super();
	}

	/**
	 * Returns false because create already wraps the table in its own FSJScrollPane.
	 */
	public boolean useExternalScrollbar() {
		return false;
	}

	public void create() {

		gbl = new GridBagLayout();
		
		m_table = new FSJTable();
		m_model = new SIRPolicyHistoryModel(); 
		m_sortedModel = new FSTableSorter(m_model);
		
		// The column model is replaced before setModel so that GroupableTableHeader is built on
		// it; setupColumnGroups later casts the column model back to GroupableTableColumnModel.
		m_table.setColumnModel(new GroupableTableColumnModel());
		m_table.setTableHeader(new GroupableTableHeader((GroupableTableColumnModel)m_table.getColumnModel()));
		// Attaching the sorter to the header lets header clicks drive the sort order.
		m_sortedModel.setTableHeader(m_table.getTableHeader());
		int row = 0;		
		GBUtil.addControl(this, gbl, new FSJScrollPane(m_table), 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0)); 
		
		// Hidden at first; its text comes from the tape-history panel's string set.
		lblEmptyTable = new JLabel(" " + ViewStr.SIRPolicyTapeHistoryTabPanel_EmptyTable_text);
		lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1, 1, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0)); 				

		space = new JLabel();
		space.setVisible(false);
		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0)); 				
		
		// layout
		setLayout(gbl);
		m_table.setPreferredScrollableViewportSize(m_table.getPreferredSize());

		FSContentCellRenderer cellRenderer = null;
		FSContentCellRenderer ratioCellRenderer = null;
		FSDateTimeTableCellRenderer dateTimeCellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		// Columns for all 12 model columns must exist in the column model before the renderer loop
		// and setupColumnGroups index them by position.
		m_table.setModel(m_sortedModel);
		
		// The content renderer right-aligns the numeric and time columns; both ratio columns and
		// the text columns keep the default alignment.
		cellRenderer = new FSContentCellRenderer(true, true, m_model.getColumnCount());
		cellRenderer.setColumnAlignment(getRightJustifiedColumnList(), SwingConstants.RIGHT);
		
		// Separate renderer so that both deduplication ratio columns are drawn in bold at the
		// default font's name and size.
		ratioCellRenderer = new FSContentCellRenderer();
		ratioCellRenderer.font = new Font(
				ratioCellRenderer.font.getName(), 
				Font.BOLD, 
				ratioCellRenderer.font.getSize());
		
		// Pattern with a two-digit year, then month, day and 24-hour time.
		dateTimeCellRenderer = new FSDateTimeTableCellRenderer("yy/MM/dd HH:mm:ss");
		
		headerRenderer =  new FSHeaderCellRenderer(m_model.getColumnCount());
		headerRenderer.setColumnAlignment(getRightJustifiedColumnList(), SwingConstants.RIGHT);
		m_sortedModel.getTableHeader().setDefaultRenderer(headerRenderer);

		tcm = m_table.getColumnModel();
		for (int i = 0; i < m_model.getColumnCount(); i++){
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		// These overrides must follow the loop, which sets the plain content renderer on every
		// column.
		m_table.getColumnModel().getColumn(SCAN_DEDUPLICATION_RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		m_table.getColumnModel().getColumn(REPLICATION_DEDUPLICATION_RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		m_table.getColumnModel().getColumn(RUN_DATETIME_COLUMN).setCellRenderer(dateTimeCellRenderer);
		setupColumnGroups();
	}

	/**
	 * Lists column indices 2, 3, 4, 6, 7, 8 and 10; it leaves out both ratio columns, run date,
	 * run type and status, and builds a new array on each call.
	 */
	private int[] getRightJustifiedColumnList(){
		int[] cols = {TAPE_COUNT_COLUMN,SCAN_TOTAL_DATA_COLUMN,SCAN_UNIQUE_DATA_COLUMN,SCAN_TIME_COLUMN,
						REPLICATION_TOTAL_DATA_COLUMN,REPLICATION_UNIQUE_DATA_COLUMN,REPLICATION_TIME_COLUMN};
		return cols;
	}
	
	/**
	 * Columns 0, 1, 2 and 11 stay ungrouped, so their headers span the full header height.
	 */
	private void setupColumnGroups() {

		GroupableTableColumnModel cm = (GroupableTableColumnModel)m_table.getColumnModel();
		
	    ColumnGroup scanStatisticsGroup =
	        new ColumnGroup(
	        		new FSHeaderCellRenderer(), 
	        		ViewStr.SIRPolicyTapeHistoryTabPanel_Scan_Statistics);
    	scanStatisticsGroup.add(cm.getColumn(SCAN_TOTAL_DATA_COLUMN));
    	scanStatisticsGroup.add(cm.getColumn(SCAN_UNIQUE_DATA_COLUMN));
    	scanStatisticsGroup.add(cm.getColumn(SCAN_DEDUPLICATION_RATIO_COLUMN));
    	scanStatisticsGroup.add(cm.getColumn(SCAN_TIME_COLUMN));
	    cm.addColumnGroup(scanStatisticsGroup);
	    
	    ColumnGroup replicationStatisticsGroup =
		    new ColumnGroup(
		    		new FSHeaderCellRenderer(), 
		    		ViewStr.SIRPolicyTapeHistoryTabPanel_Replication_Statistics);
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_TOTAL_DATA_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_UNIQUE_DATA_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_DEDUPLICATION_RATIO_COLUMN));
		replicationStatisticsGroup.add(cm.getColumn(REPLICATION_TIME_COLUMN));
	    cm.addColumnGroup(replicationStatisticsGroup);
	}
	
	/**
	 * A node that is not a GuiSIRPolicy throws ClassCastException here; the null check skips
	 * loading when create has not run yet.
	 */
	public void load(DefaultMutableTreeNode m_treeNode) {

		super.load(m_treeNode);
		
		this.m_treeNode = m_treeNode;
		m_guisb = ((GuiSIRPolicy)m_treeNode).m_guisb;
		
		if (m_model != null){
			loadAndAdjustRowCount(m_table, m_model, 1, 0);
			// Gives column 0 (run date/time) a sorting status of -1 after each load.
			m_sortedModel.setSortingStatus(0, -1);	
		}
	}

	/**
	 * Each row is an Object array of 12 cells; the scan and replication groups reuse the same four
	 * column names and are told apart only by the group headers.
	 */
	class SIRPolicyHistoryModel extends FSAbstractTableModel {

		String[] columnName = {
				ViewStr.SIRPolicyTapeHistoryTabPanel_Run_datetime,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Run_type,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Total_tapes,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Total_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Unique_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_dedupe_ratio,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Time,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Total_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Unique_data,
				ViewStr.SIRPolicyTapeHistoryTabPanel_dedupe_ratio,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Time,
				ViewStr.SIRPolicyTapeHistoryTabPanel_Status,
		};

		Vector<Object[]> content = new Vector<Object[]>();
		Object[] detail = null;

		/**
		 * Builds a fresh vector instead of clearing the old one. It walks the statistics list from
		 * its end, so the last entry becomes row 0. When no history comes back, the table is left
		 * empty.
		 */
		public synchronized void reload() {

			content = new Vector<Object[]>();

			ScannerHistoryForPolicy scannerHistory = reloadData();

			if (scannerHistory != null) {
				int size = scannerHistory.getPolicyStatList().size();
				for (int i = size-1; i >= 0; i--) {

					PolicyStat policyStat = (PolicyStat)scannerHistory.getPolicyStatList().get(i);

					detail = new Object[getColumnCount()];
					// The long factor keeps the product in long arithmetic, so a run time of
					// 3,000,000 becomes 3,000,000,000 without int overflow.
					detail[RUN_DATETIME_COLUMN] = GuiSIRPolicyUtil.getDateDisplay(policyStat.getRunTime()*(long)1000);
					detail[RUN_TYPE_COLUMN] = policyStat.getRunType();
					detail[TAPE_COUNT_COLUMN] = policyStat.getTapesScanned();
					// Byte counts are formatted with the default locale's grouping, for example
					// 1234567 becomes "1,234,567" in a US locale, so these cells hold Strings.
					detail[SCAN_TOTAL_DATA_COLUMN] = NumberFormat.getInstance().format(policyStat.getScannedData());			
					detail[SCAN_UNIQUE_DATA_COLUMN] = NumberFormat.getInstance().format(policyStat.getNumberOfUniqueData());
					// The ratio is computed from the raw counts, not from the formatted strings
					// above.
					detail[SCAN_DEDUPLICATION_RATIO_COLUMN] = GuiSIRPolicyUtil.getDeduplicationRatio(policyStat.getScannedData(), policyStat.getNumberOfUniqueData());
					detail[SCAN_TIME_COLUMN] = GuiSIRPolicyUtil.getTimerValue(policyStat.getScanTime());			
					VTSPolicy vtsPolicy = ((GuiSIRPolicy) m_treeNode).getVTSPolicy();
					// Replication total shows the displayed replicated amount only when the node's
					// policy exists and has replication enabled; otherwise it shows "0".
					if(vtsPolicy != null && vtsPolicy.replicationEnabled != 0)
					    detail[REPLICATION_TOTAL_DATA_COLUMN] = NumberFormat.getInstance().format(policyStat.getDataReplicatedForDisplay());
					else
					    detail[REPLICATION_TOTAL_DATA_COLUMN] = NumberFormat.getInstance().format(0L);
					detail[REPLICATION_UNIQUE_DATA_COLUMN] = NumberFormat.getInstance().format(policyStat.getUniqueDataReplicated());
					// This ratio uses getDataReplicated, not the display value shown in the
					// replication total column.
					detail[REPLICATION_DEDUPLICATION_RATIO_COLUMN] = GuiSIRPolicyUtil.getDeduplicationRatio(policyStat.getDataReplicated(), policyStat.getUniqueDataReplicated());
					detail[REPLICATION_TIME_COLUMN] = GuiSIRPolicyUtil.getTimerValue(policyStat.getReplicationTime());			
					detail[STATUS_COLUMN] = policyStat.getStatus();

					content.addElement(detail);
				}
			}
		}

		/**
		 * Sends the policy id and the host handle to the host's RPC server. I/O and RPC failures
		 * are swallowed, which leaves the XML null, so null is returned and the table ends up
		 * empty.
		 */
		private ScannerHistoryForPolicy reloadData() {

			String xmlToParse = null;
			ScannerHistoryForPolicy scannerHistoryProcesses = null;

			GetHistoricalProcessInfoForPolicyArgs processArgs = new GetHistoricalProcessInfoForPolicyArgs();
			processArgs.policyID = ((GuiSIRPolicy)m_treeNode).getId();
			SANHost sanHost = ((SANHost) m_guisb.getSANHost());
			processArgs.handle = sanHost.getHandle();

			try {
				GetHistoricalProcessInfoForPolicyRes res = sanHost.getRPCServer().RPCGetHistoricalProcessInfoForPolicy_1(processArgs);
				xmlToParse = res.xml;
				
			} catch (IOException e) {
			} catch (RPCException e) {
			} 
			
			// A null or empty reply skips parsing.
			if (xmlToParse != null && xmlToParse.length() > 0) {

				InputSource input = new InputSource(new StringReader(xmlToParse));
				SAXParserFactory factory = SAXParserFactory.newInstance();

				SIRPolicyProcessModelBuilder m_modelBuilder = new SIRPolicyProcessModelBuilder();
				
				try {
					// do not resolve external entities from the server-supplied XML
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser saxParser = factory.newSAXParser();
					XMLReader parser = saxParser.getXMLReader();

					parser.setContentHandler(m_modelBuilder);
					// The builder, as content handler, assembles the history model while the
					// parser streams the XML.
					parser.parse(input);

				} catch (ParserConfigurationException e) {
					// Parse errors are only printed; the builder's model is still read below.
					e.printStackTrace();

				} catch (SAXException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}

				scannerHistoryProcesses = (ScannerHistoryForPolicy)m_modelBuilder.getModel();
			}
			return scannerHistoryProcesses;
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

		public Object getValueAt(int row, int col) {
			// Row is a model index; the sorter maps view rows to these indices.
			return content.elementAt(row)[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Reads row 0, so it only works when at least one row exists; the class follows the stored
		 * value, for example String for the formatted byte counts.
		 */
		public Class<?> getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
	}

	public String getBackgroundIconName() {
		return null;
	}
}
