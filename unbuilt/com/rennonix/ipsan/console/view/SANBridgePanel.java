/*
 * Shows one storage-server node of the console tree as a set of tabs: general information with
 * log-drive usage charts, failover settings, event log, patch history and attention-required
 * alerts, plus statistics, IP trunk, network, memory/CPU and process tabs. SANBridgePanel.load
 * decides which tabs exist from the node's login state and the server configuration. It creates
 * each tab panel the first time it is needed and reuses it afterwards. The inner tab panels read
 * the outer guisb field and several of them also assign it, so the outer panel and its tabs share
 * one current node. RPC work for log usage, event logs and the patch file runs on worker threads;
 * the general tab posts its screen update back through SwingUtilities.invokeLater.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.log.EventLog;
import com.rennonix.ipsan.console.log.EventLogColumns;
import com.rennonix.ipsan.console.log.EventLogEvent;
import com.rennonix.ipsan.console.log.EventLogListener;
import com.rennonix.ipsan.console.log.EventLogModel;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.FSSelectorTree;
import com.rennonix.ipsan.console.widget.FSSelectorTreeEvent;
import com.rennonix.ipsan.console.widget.FSSelectorTreeListener;
import com.rennonix.ipsan.console.xmlnode.AttentionRequiredPackage;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ARRecord;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.GetServerFileArgs;
import com.rennonix.ipsan.rpc.GetServerFileRes;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.rpc.ResetAttentionRequired;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredRes;
import com.rennonix.ipsan.rpc.TLEResetAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEResetAttentionRequiredRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.jrefinery.chart.ChartFactory;
import com.jrefinery.chart.ChartPanel;
import com.jrefinery.chart.JFreeChart;
import com.jrefinery.chart.plot.Pie3DPlot;
import com.jrefinery.data.DefaultPieDataset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SANBridgePanel extends DataViewPanel 
{
	/**
	 * Level passed to the Debug.out calls in the general tab.
	 */
	static public final int DEBUG_LEVEL = 2;

	/**
	 * Created in create. The other tab panels below stay null until load first needs their tab;
	 * after that they are kept and reused whenever the tab is removed and added again.
	 */
	GeneralInformationTabPanel m_giTabPanel = null;
	FailoverInformationTabPanel m_giFailoverTabPanel = null;
	EventLogTabPanel m_logPanel = null;
	StatisticsTabPanel m_statisticsPanel = null;
	IPTrunkConfigInfoTabPanel m_IPTrunkConfigPanel = null;
	IPTrunkStatsInfoTabPanel m_IPTrunkStatsPanel = null;
	NetworkStatisticTabPanel m_nicStatisticTabPanel = null;
	MemNCPUStatisticTabPanel m_memCPUStatisticTabPanel = null;
	TopInfoTabPanel m_topInfoPanel = null;
	PatchInfoTabPanel m_patchInfoPanel = null;
	AttentionRequiredTabPanel m_attnReqPanel = null;

	/**
	 * Current tree node and its configuration, set by load. Inner tab panels read guisb, and the
	 * general, failover and attention tabs also assign it in their own load methods, so it can
	 * change without xsb changing.
	 */
	GuiSANBridge guisb = null;
	XSANBridge xsb = null;
	
	public SANBridgePanel()
	{
		super();
	}
	
	public String getPanelTitle()
	{
		return "";
	}

	/**
	 * Only the general information tab is added here; load adds or removes every other tab to
	 * match the selected node.
	 */
	public void create()
	{
		m_giTabPanel = new GeneralInformationTabPanel();

		addTab(ViewStr.SANBridge_ServerInfo_tab_text, m_giTabPanel);
	}

	public String getBackgroundIconName()
	{
		return null;
	}

	/**
	 * m_giTabPanel exists from create, so it is cleaned up without a check; the others are null
	 * until load first creates them.
	 */
	public void cleanup()
	{
		m_giTabPanel.cleanup();

		if (m_logPanel != null)
			m_logPanel.cleanup();

		if (m_nicStatisticTabPanel != null )
			m_nicStatisticTabPanel.cleanup();

		if (m_memCPUStatisticTabPanel != null )
			m_memCPUStatisticTabPanel.cleanup();
		
		if (m_topInfoPanel != null)
			m_topInfoPanel.cleanup();
			
		if (m_patchInfoPanel != null)
			m_patchInfoPanel.cleanup();
		
		if (m_attnReqPanel != null)
			m_attnReqPanel.cleanup();

	}
	
	/**
	 * Rebuilds the tab set for the node, keeps the previously selected tab when it still exists,
	 * and then lets the superclass load the panels. A logged-in node with remote XML always gets
	 * the event log and patch history tabs, and gets the other optional tabs only when its
	 * configuration reports the matching feature. Any other node loses all optional tabs. The
	 * failover tab depends only on the node's failover role.
	 */
	public void load(DefaultMutableTreeNode treeNode)
	{
		// Casting null is allowed, so a null node reaches the check below and returns with guisb
		// left null.
		guisb = (GuiSANBridge)treeNode;

		if (guisb == null)
			return;
		
		xsb = guisb.xsb;

		// Captured before any tab changes so the same tab can be selected again at the end.
		Component comp = getSelectedComponent();
		
		// The failover tab is always removed first and added back further down only for a failover
		// primary or secondary, so it follows the current node.
		if (indexOfTab(ViewStr.SANBridge_FailoverInfo_tab_text) >= 0)
			removeTab(ViewStr.SANBridge_FailoverInfo_tab_text);
				
		if (guisb.isLoggedIn() && Global.isRemoteXML) {
			// Every check below dereferences xsb, so load stops here without a configuration; tab
			// reselection and super.load are then skipped as well.
			if (xsb == null) {
				return;
			}

			// Each add is guarded by indexOfTab, so a tab that is already present is not added
			// twice and keeps its position.
			if (indexOfTab(ViewStr.SANBridge_EventLog_tab_text) < 0) {
				if (m_logPanel == null) m_logPanel = new EventLogTabPanel();
				addTab(ViewStr.SANBridge_EventLog_tab_text, m_logPanel);
			}
			
			// The statistics tab is shown only when supportStatistics() is true, and it is
			// removed when that is false.
			if (xsb.supportStatistics()) {
				// The panel object is reused if it was created for an earlier node.
				if (indexOfTab(ViewStr.SANBridge_Statistics_tab_text) < 0) {
					if (m_statisticsPanel == null) m_statisticsPanel = new StatisticsTabPanel();
					addTab(ViewStr.SANBridge_Statistics_tab_text, m_statisticsPanel);
				}
			}
			else {
				if (indexOfTab(ViewStr.SANBridge_Statistics_tab_text) >= 0)
					removeTab(ViewStr.SANBridge_Statistics_tab_text);
			}

            if (xsb.supportProcessesInfo()) {	    	
	    		if (indexOfTab(ViewStr.SANBridge_TopInfo_tab_text) < 0)
	    		{
	    			if (m_topInfoPanel == null)
	    				m_topInfoPanel = new TopInfoTabPanel();
	    			addTab (ViewStr.SANBridge_TopInfo_tab_text, m_topInfoPanel);
	    		}
            }
	    	else
	    	{
	    		if (indexOfTab(ViewStr.SANBridge_TopInfo_tab_text) >= 0)
	    			removeTab (ViewStr.SANBridge_TopInfo_tab_text);
	    	}
			
			if (xsb.isStatisticEnabled()) {
				if (indexOfTab(ViewStr.Network_Performance_tab_text) < 0) {
					if (m_nicStatisticTabPanel == null) m_nicStatisticTabPanel = new NetworkStatisticTabPanel();
					addTab(ViewStr.Network_Performance_tab_text, m_nicStatisticTabPanel);
				}
				if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) < 0) {
					if (m_memCPUStatisticTabPanel == null) m_memCPUStatisticTabPanel = new MemNCPUStatisticTabPanel();
					addTab(ViewStr.MemNCPU_Performance_tab_text, m_memCPUStatisticTabPanel);
				}
			}
			else {
				if (indexOfTab(ViewStr.Network_Performance_tab_text) >= 0)
					removeTab(ViewStr.Network_Performance_tab_text);
				if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) >= 0)
					removeTab(ViewStr.MemNCPU_Performance_tab_text);
					
			}
			
			if (xsb.isIPTrunkEnabled()) {
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Config_tab_text) < 0) {
					if (m_IPTrunkConfigPanel == null) m_IPTrunkConfigPanel = new IPTrunkConfigInfoTabPanel();
					addTab(ViewStr.SANBridge_IPTrunk_Config_tab_text, m_IPTrunkConfigPanel);
				}
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text) < 0) {
					if (m_IPTrunkStatsPanel == null) m_IPTrunkStatsPanel = new IPTrunkStatsInfoTabPanel();
					addTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text, m_IPTrunkStatsPanel);
				}
			}
			else {
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Config_tab_text) >= 0)
					removeTab(ViewStr.SANBridge_IPTrunk_Config_tab_text);
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text) >= 0)
					removeTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text);
			}
			
			// patch version history tab
			if (indexOfTab(ViewStr.SANBridge_PatchHistory_tab_text) < 0) {
				if (m_patchInfoPanel == null) m_patchInfoPanel = new PatchInfoTabPanel();
				addTab(ViewStr.SANBridge_PatchHistory_tab_text, m_patchInfoPanel);
			}
			// The attention tab needs both support for the feature and at least one pending alert;
			// if either is missing, the tab is removed.
			if (xsb.supportAttentionRequired() && xsb.hasAttentionRequired()) {
				if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) < 0)
				{
					if (m_attnReqPanel == null)
						m_attnReqPanel = new AttentionRequiredTabPanel();
					addTab(ViewStr.SANBridge_AttnReq_tab_text, m_attnReqPanel);
				}
			}
			else {
				if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) >= 0)
					removeTab (ViewStr.SANBridge_AttnReq_tab_text);
			}
		}
		else {
			// Not logged in, or not using remote XML: every optional tab is removed. The general
			// tab stays, and the failover check below still runs.
			if (indexOfTab(ViewStr.SANBridge_PatchHistory_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_PatchHistory_tab_text);
			
			if (indexOfTab(ViewStr.SANBridge_EventLog_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_EventLog_tab_text);
			if (indexOfTab(ViewStr.SANBridge_Statistics_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_Statistics_tab_text);
			if (indexOfTab(ViewStr.SANBridge_IPTrunk_Config_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_IPTrunk_Config_tab_text);
			if (indexOfTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text);
			if (indexOfTab(ViewStr.Network_Performance_tab_text) >= 0)
				removeTab(ViewStr.Network_Performance_tab_text);
	    	if (indexOfTab(ViewStr.SANBridge_TopInfo_tab_text) >= 0)
	    		removeTab (ViewStr.SANBridge_TopInfo_tab_text);
			if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) >= 0)
				removeTab(ViewStr.MemNCPU_Performance_tab_text);

			if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) >= 0) 
				removeTab(ViewStr.SANBridge_AttnReq_tab_text);			
		}
			
		// Runs whatever the login state, so a failover node that is not logged in still shows its
		// failover settings.
		if (guisb.isFailoverPrimary() || guisb.isFailoverSecondary()) {
			if (indexOfTab(ViewStr.SANBridge_FailoverInfo_tab_text) < 0) 
			{
				if (m_giFailoverTabPanel == null) m_giFailoverTabPanel = new FailoverInformationTabPanel();
				addTab(ViewStr.SANBridge_FailoverInfo_tab_text, m_giFailoverTabPanel);
			}
		}
		
		// If the saved tab was removed above, selecting it throws and the first tab is selected
		// instead.
		try {
			setSelectedComponent(comp);
		}
		catch (Exception e) {
			setSelectedIndex(0);
		}
		
		// Runs the selection-change handling once, with no event, after the tab set has been
		// rebuilt.
		stateChanged(null);
		super.load(treeNode);
	}
	
	public boolean useExternalScrollbar()
	{
		return false;
	}

	/**
	 * Renderer shared by the general and failover tables. After the base renderer fills the label,
	 * it draws cells showing a takeover or taken-over state in bold red.
	 */
	class GeneralContentCellRenderer extends FSContentCellRenderer 
	{
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) 
		{
			super.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				row,
				col);

			String labelStr = label.getText();
			// Only the first 15 characters are compared, because the cell holds
			// SANBridge_TakeOver_text after Util.formatMessage has filled in server names. A
			// string shorter than 15 characters on either side never matches. The taken-over text
			// is that string followed by the partner name, so a substring search is used for it.
			if(labelStr != null && labelStr.regionMatches( 0, ViewStr.SANBridge_TakeOver_text, 0, 15)) {
				label.setForeground(Color.red);
				label.setFont(ConsoleFontTable.Dialog_Bold_12);
			}
			else if (labelStr != null && labelStr.indexOf(ViewStr.SANBridge_TakenOver_text) >= 0) {
				label.setForeground(Color.red);
				label.setFont(ConsoleFontTable.Dialog_Bold_12);
			}
			return label;
		}
	}

	/**
	 * General tab. Shows a name/value table about the host and server and, below it, one or two 3D
	 * pie charts of log-drive usage taken from a log info RPC. load draws the cached usage result
	 * at once and fetches a fresh one on a worker thread.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel 
	{
		/**
		 * Both chart panels and both label sets are always built; refreshData hides the second
		 * chart when the system and log drives are the same device.
		 */
		final static int MAX_CHART = 2;

		GuiSANBridge m_guisb = null;
		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = null;

		/**
		 * Starts at MAX_CHART so createChartPanel builds both charts. refreshData later sets it to
		 * 1 or 2 to choose the layout it draws.
		 */
		int chartNum = MAX_CHART;
		JFreeChart[] chartList = null;
		JPanel[] chartPanelList = new JPanel[MAX_CHART];

		String ipstorDevName = null;
		String sysDevName = null;

		/**
		 * Uptime values from the last log info result. The table shows an uptime row only while
		 * the value is positive, and cleanup sets both back to zero.
		 */
		int startTimeVal = 0;
		int ipstorUpTime = 0;
		int currentTimeVal = 0;
		
		JButton btnRefresh = null;
		JPanel cdlPanel = null;
		FSJButton btnCDL = null;
		JPanel m_logPanel = null;

		Color SYSLOG_COLOR = Color.red;
		Color IPSTORLOG_COLOR = new Color(50, 50, 0xff);
		Color OTHERS_COLOR = Color.yellow;
		Color FREE_COLOR = Color.green;

		int PIE_WIDTH = 150;
		int PIE_HEIGHT = 80;

		/**
		 * create fixes this to exactly two decimals, so capacity text reads like 2.50 GB.
		 */
		NumberFormat nf = NumberFormat.getNumberInstance();
		JTextArea paddingArea = null;

		/**
		 * Last successful log info result. It is also stored on the node through
		 * setPrevLogInfoRes, so a later load can draw it before a new fetch completes.
		 */
		GetLogInfoRes prevLogInfoRes = null;

		/**
		 * Builds one GridBag column of four rows: the hidden auto-configure row, the information
		 * table, the hidden log-usage panel, and a padding area.
		 */
		public void create() 
		{
			int col = 0;
			int row = 0;

			setLayout(new GridBagLayout());
			
			// Minimum and maximum both 2, so 1.5 prints as 1.50 and 1.234 as 1.23.
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);

			// Starts hidden, and load hides it again on every call.
			cdlPanel = new JPanel(new GridBagLayout());
			cdlPanel.setVisible(false);
			cdlPanel.setOpaque(false);
			
			btnCDL = new FSJButton(ViewStr.cdl_button_text);
			cdlPanel.add(
				btnCDL,
				new GridBagConstraints(
					0, // column number
					0, // row number
					1, // column span
					1, // row span
					0.1, // x weight
					1.0, // y weight
					GridBagConstraints.WEST, 0,
					new java.awt.Insets(0, 0, 0, 10), 0, 0));
			
			JLabel lbCDL = new JLabel(ViewStr.cdl_label_text);
			lbCDL.setOpaque(false);
			cdlPanel.add(
				lbCDL,
				new GridBagConstraints(
					1, // column number
					0, // row number
					1, // column span
					1, // row span
					0.9, // x weight
					1.0, // y weight
					GridBagConstraints.WEST, 0,
					new java.awt.Insets(0, 10, 0, 0), 0, 0));
			add(
				cdlPanel,
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST, 0,
					new java.awt.Insets(20, 20, 5, 5), 0, 0));

			// Runs auto-configuration only after a node has been loaded into this tab.
			btnCDL.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (m_guisb != null)
						GuiTapeLibraryEmulation.autoConfigure(m_guisb);
				}
			});
			
			m_giTable = new FSJTable();

			// A column span of 0 is GridBagConstraints.REMAINDER, so the table's scroll pane takes
			// the rest of its row and stretches horizontally.
			add(
				new FSJScrollPane(m_giTable),
				new GridBagConstraints(
					col,
					row ++,
					0,
					1,
					1.0,
					0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0),
					0,
					0));

			GeneralContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_giModel = new GeneralInformationModel();
			m_giTable.setModel(m_giModel);

			// A fresh model has no rows yet, so the initial viewport height here is zero.
			int rowHeight = m_giTable.getRowHeight();
			int rows = m_giModel.getRowCount();
			m_giTable.setPreferredScrollableViewportSize(
				new Dimension(100, rowHeight * rows));

			cellRenderer = new GeneralContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
			for (int i = 0; i < m_giModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}

			// Kept hidden until a log info result is available; load and its worker thread make it
			// visible.
			m_logPanel = createLogUsagePanel();
			add(
				m_logPanel,
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					0, // column span
					0, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.NORTHWEST, 0,
					new java.awt.Insets(20, 0, 0, 0), 0, 0));
			m_logPanel.setVisible(false);
			// The padding area has weights 1.0 and fill BOTH, so it takes all spare space and
			// keeps the rows above packed at the top.
			paddingArea = new JTextArea();
			paddingArea.setEditable(false);
			paddingArea.setOpaque(false);

			add(
				paddingArea,
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					1, // column span
					1, // row span
					1.0, // x weight
					1.0, // y weight
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new java.awt.Insets(0, 0, 0, 0), 0, 0));
		}

		/**
		 * Joins the system-drive labels (slot 0) into one string and uses it as both the
		 * accessible name and the accessible description. refreshData calls this after updating
		 * the labels; the second chart's labels are not included.
		 */
		public void  setAccessibleDescription () {
			String accDesc = ViewStr.SystemDriveUsageLbl_txt + " "
				+ diskNameTag[0].getText()
				+ ViewStr.SystemUsage_CapacityTag_txt
				+ capacityVal[0].getText()
				+ ViewStr.SystemUsage_AvailSpaceTag_txt
				+ availSpaceVal[0].getText()
				+ ViewStr.Label_SystemLogDrive_txt
				+ sysLogVal[0].getText()
				+ ViewStr.Label_IPStorLogDrive_txt 
				+ ipstorLogVal[0].getText()
				+ ViewStr.SystemUsage_OthersTag_txt
				+ othersVal[0].getText()
				+ ViewStr.SystemUsage_FreeTag_txt
				+ freeVal[0].getText();
			
			getAccessibleContext().setAccessibleDescription(accDesc);
			getAccessibleContext().setAccessibleName(accDesc);
		}

		/**
		 * Chart panel with a refresh button under it. The button fetches new data on a worker
		 * thread.
		 */
		public JPanel createLogUsagePanel() 
		{
			JPanel panel = new JPanel();

			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());

			JPanel chartPanel = createChartPanel();
			btnRefresh = new JButton(ViewStr.refresh_button_text);

			int row = 0;

			panel.add(
				chartPanel,
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 5, 0, 10),
					0,
					0));

			panel.add(
				btnRefresh,
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 5, 0, 10),
					0,
					0));

			// The source check means only btnRefresh triggers a refresh.
			btnRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					Object object = event.getSource();
					if (object == btnRefresh)
						btnRefresh_actionPerformed();
				}
			});

			return panel;
		}

		/**
		 * A bold title, a separator image, then one pie row for each chart. chartNum is still 2
		 * when create calls this, so chartList and chartPanelList are filled at both indexes, and
		 * refreshData depends on that.
		 */
		public JPanel createChartPanel() 
		{
			JPanel panel = new JPanel();

			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());

			int row = 0;
			
			// Sized from chartNum, which is MAX_CHART at this point.
			chartList = new JFreeChart[chartNum];

			ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
			JLabel lblSysUsage = new JLabel(ViewStr.SystemDriveUsageLbl_txt);
			JLabel lblLineIcon = new JLabel(lineIcon);
			lblSysUsage.setFont(ConsoleFontTable.Dialog_Bold_14);
			panel.add(
				lblSysUsage,
				new GridBagConstraints(
					0, // column number
					row++, // row number
					1, // column span
					1, // row span
					1.0, // x weight
					1.0, // y weight
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE,
					new Insets(20, 5, 0, 5),
					0,
					0));
			panel.add(
				lblLineIcon,
				new GridBagConstraints(
					0, // column number
					row++, // row number
					1, // column span
					1, // row span
					1.0, // x weight
					1.0, // y weight
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE,
					new Insets(4, 5, 10, 5),
					0,
					0));
			
			for (int i = 0; i < chartNum; i ++) {
				chartPanelList[i] = createPie3DChart(i);
	
				panel.add(
					chartPanelList[i],
					new GridBagConstraints(
						0, // column number
						row ++, // row number
						0, // column span
						1, // row span
						1.0, // x weight
						1.0, // y weight
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new java.awt.Insets(0, 5, 5, 5),
						0,
						0));
			}

			return panel;
		}

		/**
		 * Value and tag labels are held in two-slot arrays: slot 0 belongs to the first chart
		 * (system drive) and slot 1 to the second. refreshData writes their texts and switches
		 * their visibility; they start with placeholder unit text.
		 */
		JLabel[] othersVal = new JLabel[] {
			new JLabel("%"),
			new JLabel("%")};

		JLabel[] freeVal = new JLabel[] {
			new JLabel("%"),
			new JLabel("%")};

		JLabel[] sysLogVal = new JLabel[] {
			new JLabel("%"),
			new JLabel("%")};

		JLabel[] ipstorLogVal = new JLabel[] {
			new JLabel("%"),
			new JLabel("%")};

		MyLabel[] sysLogTag = new MyLabel[] {
			new MyLabel(ViewStr.SystemUsage_SysLogTag_txt, SYSLOG_COLOR),
			new MyLabel(ViewStr.SystemUsage_SysLogTag_txt, SYSLOG_COLOR)};

		MyLabel[] ipstorLogTag = new MyLabel[] {
			new MyLabel(ViewStr.SystemUsage_IPStorLogTag_txt, IPSTORLOG_COLOR),
			new MyLabel(ViewStr.SystemUsage_IPStorLogTag_txt, IPSTORLOG_COLOR)};

		JLabel[] capacityVal = new JLabel[] {
			new JLabel(ViewStr.TimeMark_Value_GB),
			new JLabel(ViewStr.TimeMark_Value_GB)};

		JLabel[] availSpaceVal = new JLabel[] {
			new JLabel(ViewStr.TimeMark_Value_MB),
			new JLabel(ViewStr.TimeMark_Value_MB)};

		JLabel[] diskNameTag = new JLabel[] {
			new JLabel(ViewStr.Label_SystemLogDrive_txt),
			new JLabel(ViewStr.Label_IPStorLogDrive_txt)};


		/**
		 * Legend entry that paints a small colored square followed by the label text, in place of
		 * the normal label painting.
		 */
		class MyLabel extends JLabel {
			BufferedImage bi = null;
			Color iconColor = null;

			final static int LEGEND_WIDTH = 8;
			final static int LEGEND_HEIGHT = 8;
			final static int LEGEND_GAP = 8;

			public MyLabel(String name, Color iconColor) {
				super(name);
				this.iconColor = iconColor;
				setOpaque(false);
			}

			/**
			 * super.paintComponent is not called, so only the square and the text are drawn. The
			 * square's top is at h minus three quarters of the font height plus 1; for h = 16 and
			 * a 16-pixel font that is 16 - 12 + 1 = 5. The text starts 2 * LEGEND_WIDTH = 16
			 * pixels from the left.
			 */
			protected void paintComponent(Graphics g) 
			{
				Insets insets = getInsets();
				int x = insets.left;
				int y = insets.top;
				int w = getWidth() - (insets.right + x);
				int h = getHeight() - (insets.bottom + y);
				Graphics2D g2 = (Graphics2D)g;

				g2.setColor(iconColor);
				g2.fill3DRect(
					1,
					h - GraphicsUtil.getFontHeight(g2) * 3 / 4 + 1,
					6,
					6,
					true);

				g2.setColor(Color.black);
				GraphicsUtil.drawString(
					g2,
					getText(),
					2*LEGEND_WIDTH,
					h - GraphicsUtil.getFontHeight(g2) / 3,
					w - (2*LEGEND_WIDTH),
					SwingConstants.LEFT);
			}


		}
		
		/**
		 * One row for the given chart index, laid out left to right: disk summary, legend, then
		 * the 3D pie. The chart starts with an empty dataset, and refreshData replaces it on each
		 * update.
		 */
		public JPanel createPie3DChart(int index) 
		{
			JPanel panel = new JPanel();

			panel.setOpaque(false);
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

			int row = 0;
			int col = 0;

			DefaultPieDataset chartData = new DefaultPieDataset();
			
			// No title and no legend here; createLegendPanel draws the legend with MyLabel entries
			// in matching colors.
			chartList[index] = ChartFactory.createPie3DChart(null, chartData, false, true, false);
			chartList[index].setBackgroundPaint(null);
			chartList[index].setBackgroundImageAlpha(0f);

			Pie3DPlot plot = (Pie3DPlot)chartList[index].getPlot();
			plot.setStartAngle(270.0);
			plot.setDirection(1);
			plot.setForegroundAlpha(0.6f);
			plot.setInteriorGap(0.0);
			plot.setBackgroundAlpha(0.0f);
			plot.setOutlinePaint(null);
			plot.setInsets(new Insets(0, 0, 0, 0));
			plot.setSectionLabelType(0);
			
			ChartPanel chartPanel = new ChartPanel(chartList[index]);
			chartPanel.setOpaque(false);
			// Preferred and minimum size are both 150 x 80, so the surrounding layouts do not
			// shrink the pie.
			chartPanel.setPreferredSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
			chartPanel.setMinimumSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
			chartPanel.setFillZoomRectangle(true);
			// Removes the chart's context menu.
			chartPanel.setPopupMenu(null);

			panel.add(
				createDiskSummaryPanel(index));

			panel.add(
				createLegendPanel(index));

			panel.add(
				chartPanel);

			return panel;
		}

		/**
		 * The disk name in bold on the first row, then capacity and available space as tag/value
		 * pairs in two columns. The value labels come from the shared arrays so refreshData can
		 * update them.
		 */
		public JPanel createDiskSummaryPanel(int index) 
		{
			JPanel panel = new JPanel();

			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());

			int row = 0;

			diskNameTag[index].setFont(ConsoleFontTable.Dialog_Bold_12);

			JLabel capacityTag = new JLabel (ViewStr.SystemUsage_CapacityTag_txt);
			JLabel availSpaceTag = new JLabel (ViewStr.SystemUsage_AvailSpaceTag_txt);

			panel.add(
				diskNameTag[index],
				new GridBagConstraints(
					0, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 0, 0, 0),
					0,
					0));

			panel.add(
				capacityTag,
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0),
					0,
					0));
			panel.add(
				capacityVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(5, 10, 0, 0),
					0,
					0));

			panel.add(
				availSpaceTag,
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0),
					0,
					0));
			panel.add(
				availSpaceVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(5, 10, 0, 0),
					0,
					0));

			return panel;
		}

		/**
		 * Four legend rows (system log, log, others, free), each a colored MyLabel tag with a
		 * right-aligned value. ipadx 30 widens each tag cell. The system log and log tags come
		 * from the arrays so refreshData can hide them; the others and free tags are built fresh
		 * for each chart.
		 */
		public JPanel createLegendPanel(int index) 
		{
			JPanel panel = new JPanel();

			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());

			int row = 0;

			MyLabel othersTag = new MyLabel(ViewStr.SystemUsage_OthersTag_txt, OTHERS_COLOR);
			MyLabel freeTag = new MyLabel(ViewStr.SystemUsage_FreeTag_txt, FREE_COLOR);

			panel.add(
				sysLogTag[index],
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 0, 0, 0),
					30,
					0));
			panel.add(
				sysLogVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 10, 0, 0),
					0,
					0));

			panel.add(
				ipstorLogTag[index],
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 0, 0, 0),
					30,
					0));
			panel.add(
				ipstorLogVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 10, 0, 0),
					0,
					0));

			panel.add(
				othersTag,
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 0, 0, 0),
					30,
					0));
			panel.add(
				othersVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 10, 0, 0),
					0,
					0));

			panel.add(
				freeTag,
				new GridBagConstraints(
					0, // column number
					row, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 0, 0, 0),
					30,
					0));
			panel.add(
				freeVal[index],
				new GridBagConstraints(
					1, // column number
					row ++, // row number
					1, // column span
					1, // row span
					0.0, // x weight
					0.0, // y weight
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new java.awt.Insets(0, 10, 0, 0),
					0,
					0));

			return panel;
		}

		/**
		 * Zeroing the uptimes makes the next table reload omit the uptime rows until new data
		 * arrives.
		 */
		public void cleanup()
		{
			startTimeVal = 0;
			ipstorUpTime = 0;

			if (m_logPanel != null)
				m_logPanel.setVisible(false);
		}

		/**
		 * load method
		 */
		public void load(DefaultMutableTreeNode treeNode) 
		{
			// The previous node is remembered so the usage panel is hidden when the node changes
			// or is not logged in, instead of showing another server's chart.
			GuiSANBridge prevBridge = m_guisb;
			// Sets both this tab's node and the outer panel's guisb.
			guisb = m_guisb = (GuiSANBridge)treeNode;
			if (prevBridge != m_guisb || !m_guisb.isLoggedIn()) {
				cdlPanel.setVisible(false);
				m_logPanel.setVisible(false);
			}

			cdlPanel.setVisible(false);
			// The button is enabled from the node's configuration even though its panel stays
			// hidden.
			btnCDL.setEnabled(GuiTapeLibraryEmulation.isAutoConifgEnabled(guisb.xsb));
			
			if (m_guisb.isLoggedIn() && Global.isRemoteXML) {
				if (m_guisb.xsb == null) {
					return;
				}
				if (m_guisb.xsb.supportLogInfo()) {
					 // A cached result is drawn at once on this thread. The worker then fetches a
					 // fresh one, and refreshData(true) posts the redraw to the event thread.
					 prevLogInfoRes = m_guisb.getPrevLogInfoRes();
					 if (prevLogInfoRes != null) {
					     refreshData(false);
					     m_logPanel.setVisible(true);
					 }
					 // The worker makes the panel visible when no cached result showed it earlier.
					 new Thread(new Runnable() {
					     public void run() {
						 refreshData(true);
						 if (m_logPanel.isVisible())
							 m_logPanel.repaint();
						 else
							 m_logPanel.setVisible(true);
					     }
					}).start();
				}
			}

			// The table is reloaded on every load, including when log info is not supported or the
			// node is not logged in.
			loadAndAdjustRowCount(m_giTable, m_giModel, 5);
		}

		/**
		 * The fetch runs on a worker thread; refreshData(true) then posts the redraw to the event
		 * thread.
		 */
		public void btnRefresh_actionPerformed() 
		{
			new Thread(new Runnable() {
				public void run() {
					refreshData(true);
				}

			}).start();
		}

		/**
		 * Asks the node's host for log info over RPC. Returns null without remote XML, without a
		 * host, when the reply's msgCode is not 0, or when the call throws; callers then keep the
		 * previous result.
		 */
		public GetLogInfoRes getLogUsageRes() 
		{
			if (!Global.isRemoteXML)
				return null;

			SANHost sanHost = guisb.getHost();
			if (sanHost == null)
				return null;

			GetLogInfoRes res = null;
			try {
				res = sanHost.getRPCServer().SANConsoleRPCGetLogInfo_1(sanHost.getHandle());
				if (res.msgCode != 0) {
					Debug.out(DEBUG_LEVEL, "SANBP ", "failed in getting LogInfo ");
					res = null;
				}

			} catch (Exception ex) {
				System.err.println(ex);
				res = null;
			}
	
			return res;
		}

		/**
		 * With reload true, it fetches the result, stores it on this tab and on the node if it is
		 * not null, and posts refreshData(false) to the event thread without drawing anything
		 * itself. With reload false, it draws prevLogInfoRes into the charts, labels and table, or
		 * does nothing if no result has been stored. A failed fetch therefore redraws the older
		 * values.
		 */
		public void refreshData(boolean reload) 
		{
			GetLogInfoRes res = prevLogInfoRes;

			if (reload) {
				res = getLogUsageRes();
				if (res != null) {
					prevLogInfoRes = res;
					m_guisb.setPrevLogInfoRes(prevLogInfoRes);
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						refreshData(false);
					}
				});
				return;
			}
			
			if (res == null) {
				return;
			}

			String ipstorDevName = new String(res.ipstorDevName);
			String sysDevName = new String(res.sysDevName);

			// Device names are compared ignoring case. Different devices give two charts: the log
			// row is hidden on chart 1 and the system log row on chart 2. The same device gives
			// one chart that holds both logs.
			if (!ipstorDevName.equalsIgnoreCase(sysDevName)) {
				chartNum = 2;
				chartPanelList[1].setVisible(true);
				sysLogTag[1].setVisible(false);
				sysLogVal[1].setVisible(false);
				ipstorLogTag[0].setVisible(false);
				ipstorLogVal[0].setVisible(false);
			}
			else {
				chartNum = 1;
				chartPanelList[1].setVisible(false);
				ipstorLogTag[0].setVisible(true);
				ipstorLogVal[0].setVisible(true);
			}

			Debug.out(DEBUG_LEVEL, "SANBP ", "Log Info: ipstorLogDev = " + ipstorDevName
				+ ", sysDevName = " + sysDevName
				+ ", sysLogSize = " + res.sysLogSize
				+ ", sysFSSize = " + res.sysFSSize
				+ ", sysFSUsed = " + res.sysFSUsed
				+ ", ipstorLogSize = " + res.ipstorLogSize 
				+ ", ipstorFSSize = " + res.ipstorFSSize
				+ ", ipstorFSUsed = " + res.ipstorFSUsed);

			int systemLog = 0;
			int ipstorLog = 0;
			int others = 0;
			int free = 0;

			DefaultPieDataset chartData = null;
			Pie3DPlot plot = null;

			// Shares are in hundredths of a percent, truncated toward zero, and free takes the
			// remainder so the slices sum to exactly 10000. Example: sysFSSize 20000, sysLogSize
			// 500, ipstorLogSize 1000 and sysFSUsed 6000 give systemLog 250, ipstorLog 500, others
			// 2250 and free 7000, shown as " 2.50%", " 5.00%", "22.50%" and "70.00%".
			if (chartNum == 1) {
				systemLog = (int)(10000.0*res.sysLogSize/res.sysFSSize);
				ipstorLog = (int)(10000.0*res.ipstorLogSize/res.sysFSSize);
				others = (int)(10000.0*(res.sysFSUsed-res.sysLogSize-res.ipstorLogSize)/res.sysFSSize);
				free = 10000 - systemLog - ipstorLog - others;

				// data at system drive
				chartData = new DefaultPieDataset();
				// A new dataset each time, so slices from the previous draw do not remain. Slice
				// colors are set by position in the order values are added, and that order differs
				// between the two layouts.
				chartList[0].getPlot().setDataset(chartData);

				plot = (Pie3DPlot)chartList[0].getPlot();
				// The chart takes fractions: 250 hundredths of a percent become 0.025.
				chartData.setValue(ViewStr.SystemLog_Legend_text, new Double(systemLog/10000.0));
				plot.setPaint(0, SYSLOG_COLOR);
				chartData.setValue(ViewStr.IPStorLog_Legend_text, new Double(ipstorLog/10000.0));
				plot.setPaint(1, IPSTORLOG_COLOR);
				chartData.setValue(ViewStr.Other_Legend_text, new Double(others/10000.0));
				plot.setPaint(2, OTHERS_COLOR);
				chartData.setValue(ViewStr.Free_Legend_text, new Double(free/10000.0));
				plot.setPaint(3, FREE_COLOR);

				// show value
				sysLogVal[0].setText(formatInt(systemLog) + "%");
				ipstorLogVal[0].setText(formatInt(ipstorLog) + "%");
				othersVal[0].setText(formatInt(others) + "%");
				freeVal[0].setText(formatInt(free) + "%");

				// show capacity/available space
				capacityVal[0].setText(convertKBSizeToStr(res.sysFSSize));
				// Available space is total minus used, in the same kilobyte unit as the other size
				// fields.
				availSpaceVal[0].setText(convertKBSizeToStr(res.sysFSSize-res.sysFSUsed));

				// disk name
				diskNameTag[0].setText(ViewStr.Label_SystemIPStorLogDrive_txt
					+ " (" + sysDevName + ")");
			}
			else {
				// Two-chart layout: the system drive's chart has no log slice, and its others
				// share excludes only the system log.
				systemLog = (int)(10000.0*res.sysLogSize/res.sysFSSize);
				others = (int)(10000.0*(res.sysFSUsed-res.sysLogSize)/res.sysFSSize);
				free = 10000 - systemLog - others;

				// data at system drive
				chartData = new DefaultPieDataset();
				chartList[0].getPlot().setDataset(chartData);

				plot = (Pie3DPlot)chartList[0].getPlot();
				chartData.setValue(ViewStr.SystemLog_Legend_text, new Double(systemLog/10000.0));
				plot.setPaint(0, SYSLOG_COLOR);
				chartData.setValue(ViewStr.Other_Legend_text, new Double(others/10000.0));
				plot.setPaint(1, OTHERS_COLOR);
				chartData.setValue(ViewStr.Free_Legend_text, new Double(free/10000.0));
				plot.setPaint(2, FREE_COLOR);

				// show value
				sysLogVal[0].setText(formatInt(systemLog) + "%");
				othersVal[0].setText(formatInt(others) + "%");
				freeVal[0].setText(formatInt(free) + "%");

				// show capacity/available space
				capacityVal[0].setText(convertKBSizeToStr(res.sysFSSize));
				availSpaceVal[0].setText(convertKBSizeToStr(res.sysFSSize-res.sysFSUsed));

				// disk name
				diskNameTag[0].setText(ViewStr.Label_SystemLogDrive_txt
					+ " (" + sysDevName + ")");

				// The second chart uses the log drive's own totals. For example, ipstorFSSize
				// 40000 with ipstorLogSize 4000 gives ipstorLog 1000, shown as "10.00%".
				ipstorLog = (int)(10000.0*res.ipstorLogSize/res.ipstorFSSize);
				others = (int)(10000.0*(res.ipstorFSUsed-res.ipstorLogSize)/res.ipstorFSSize);
				free = 10000 - ipstorLog - others;

				// data at IPStor log drive
				chartData = new DefaultPieDataset();
				chartList[1].getPlot().setDataset(chartData);

				plot = (Pie3DPlot)chartList[1].getPlot();
				chartData.setValue(ViewStr.IPStorLog_Legend_text, new Double(ipstorLog/10000.0));
				plot.setPaint(0, IPSTORLOG_COLOR);
				chartData.setValue(ViewStr.Other_Legend_text, new Double(others/10000.0));
				plot.setPaint(1, OTHERS_COLOR);
				chartData.setValue(ViewStr.Free_Legend_text, new Double(free/10000.0));
				plot.setPaint(2, FREE_COLOR);

				// show value
				ipstorLogVal[1].setText(formatInt(ipstorLog) + "%");
				othersVal[1].setText(formatInt(others) + "%");
				freeVal[1].setText(formatInt(free) + "%");

				// show capacity/available space
				capacityVal[1].setText(convertKBSizeToStr(res.ipstorFSSize));
				availSpaceVal[1].setText(convertKBSizeToStr(res.ipstorFSSize-res.ipstorFSUsed));

				// disk name
				diskNameTag[1].setText(ViewStr.Label_IPStorLogDrive_txt 
					+ " (" + ipstorDevName + ")");
			}

			//If one of the two results changed, then adjust the table..
			if ((startTimeVal != res.uptime) || (ipstorUpTime != res.ipstorUpTime)) {
				startTimeVal = res.uptime;
				ipstorUpTime = res.ipstorUpTime;
				loadAndAdjustRowCount(m_giTable, m_giModel, 5);
			}

			currentTimeVal = res.realtime;
			// Called last so the accessible text matches the labels just written.
			setAccessibleDescription();
		}

		// formats a value in hundredths of a percent as " d.dd"/"dd.dd"
		private String formatInt(int i) {
			// Copies the digits right to left into a five-slot template and skips the slot holding
			// the decimal point. 1234 gives "12.34", 250 gives " 2.50", and 5 gives " 0.05".
			// Values of 10000 or more are returned as plain integers with no point.
			char[] s = Integer.toString(i).toCharArray();
			char[] digits = { ' ', '0', '.', '0', '0' };
			if (i >= 10000)
				return i + "";

			int offset = 4;
			for (int j = s.length - 1; j >= 0; j--) {
				digits[offset--] = s[j];
				if (offset == 2)
					offset--;
			}

			return (new String (digits));
		}

		/**
		 * Treats size as kilobytes and picks the largest unit it strictly exceeds. 2097152 gives
		 * 2.00 with the GB unit and 1536 gives 1.50 with MB, while exactly 1024 stays in KB.
		 */
		private String convertKBSizeToStr(int size) {
			if (size > 1024*1024*1024)
				return nf.format(size / 1024.0f / 1024.0 / 1024)
					+ " " + ViewStr.TimeMark_Value_TB;
			else if (size > 1024 * 1024)
				return nf.format(size / 1024.0f / 1024.0) 
					+ " " + ViewStr.TimeMark_Value_GB;
			else if (size > 1024)
				return nf.format(size / 1024.0f)
					+ " " + ViewStr.TimeMark_Value_MB;
			else
				return nf.format(size * 1.0f) + " " 
					+ ViewStr.TimeMark_Value_KB;
		}

		/** 
		 * returns whether the panel need external scrollbar
		*/
		public boolean useExternalScrollbar()
		{
			return true;
		}
		
		/**
		 * Interface for disabling force refresh for this panel
		 */
		public void selected()
		{
			// Selecting this tab turns the node's refresh action off; the event log tab turns it
			// back on.
			if (guisb != null) {
				guisb.enableRefreshAction(false);
			}
		}
		
		/**
		 * Two-column name/value rows, rebuilt by reload from the outer guisb, its host and its
		 * configuration, and from the enclosing tab's uptime fields.
		 */
		class GeneralInformationModel extends FSAbstractTableModel {

			String[] columnName = {
				ViewStr.SANBridge_Column_Name,
				ViewStr.SANBridge_Column_Value};

			Vector content = new Vector();
			String[] detail = null;

			public void reload() 
			{
				// Fills rows in display order: host rows, configuration info items, protocols,
				// access and status, uptimes, then Fibre Channel WWPNs. Without a server
				// configuration it stops after the host rows and one status row.
				content = new Vector();

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_Machine_Name;
				detail[1] = guisb.getHost().getHostname();
				content.addElement(detail);

				// The alias row is added only when the alias differs from the host name.
				if (!guisb.getHost().getHostname().equals(guisb.getHost().getHostAlias())) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_Machine_Name_Alias;
					detail[1] = guisb.getHost().getHostAlias();
					content.addElement(detail);
				}

				// The IP row is added only when the IP differs from the alias, so a host
				// registered by IP address shows it once.
				if (!guisb.getHost().getHostIP().equals(guisb.getHost().getHostAlias())) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_IP_Address;
					detail[1] = guisb.getHost().getHostIP();
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_User_Name;
				detail[1] = guisb.getHost().getUsername();
				content.addElement(detail);

				if (guisb.xsb == null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_Status;
					detail[1] = guisb.getHost().getStatusString();
					content.addElement(detail);
					return;
				}
				Enumeration enumII = guisb.xsb.enumInfoItem();
				if (enumII == null) return;

				XInfoItem info = null;

				int processorNum = 0;
				String value = null;
				while (enumII.hasMoreElements()) {
					info = (XInfoItem)enumII.nextElement();
					// Memory, Swap, the two VTL items and the three version items are left out of
					// the table; the patch history tab shows the server version instead.
					if (info.getName().equalsIgnoreCase("Memory") || info.getName().equalsIgnoreCase("Swap"))
						continue;
					if (info.getName().equalsIgnoreCase("VTL Auto Steps"))
						continue;
					if (info.getName().equalsIgnoreCase("VTL Assign VLib"))
						continue;
					if (info.getName().equalsIgnoreCase("Server Version") || 
					        info.getName().equalsIgnoreCase("Kernel Version") || 
					        info.getName().equalsIgnoreCase("O.S. Version")) {
						continue;
					}

					// Consecutive Processor items collapse into one row holding the last item's
					// value, labelled "Processor 1 - N" when N > 1. The row is written just before
					// the next non-processor item, or after the last item.
					if (info.getName().equalsIgnoreCase("Processor")) {
						processorNum ++;
						value = info.getValue();
						continue;
					}
					// Items skipped above continue before reaching this point, so they do not end
					// a processor run. Example: Processor, Processor, Processor, Memory, Hostname
					// gives one row "Processor 1 - 3" holding the third item's value, then the
					// Hostname row.
					if (processorNum > 0) {
						detail = new String[getColumnCount()];
						if (processorNum == 1)
							detail[0] = "Processor";
						else
							detail[0] = "Processor 1 - " + processorNum;
						detail[1] = value;
						content.addElement(detail);

						processorNum = 0;
					}

					detail = new String[getColumnCount()];
					detail[0] = info.getName();
					detail[1] = info.getValue();
					content.addElement(detail);
				}
				enumII = null;
				// Writes a processor run that reached the end of the list.
				if (processorNum > 0) {
					detail = new String[getColumnCount()];
					detail[0] = processorNum == 1 ? "Processor" : "Processor 1 - " + processorNum;
					detail[1] = value;
					content.addElement(detail);
				}


				// protocols
				boolean needComma = false;
				
				// Protocol names are joined with ", ". SAN IP and iSCSI without Fibre Channel give
				// Protocol_SANIP + ", " + Protocol_iSCSI; with none enabled the value stays empty.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_Protocols;
				if (guisb.getHost().hasSANIP()) {
					detail[1] = ViewStr.Protocol_SANIP;
					needComma = true;
				}
				else
					detail[1] = "";
				
              // A local copy taken from the node. It can differ from the outer xsb field, because
              // inner tabs reassign guisb without updating xsb.
              XSANBridge xsb = guisb.xsb;
				if (xsb.isFibreChannelEnabled()) {
					detail[1] += (needComma ? ", " : "") + ViewStr.Protocol_FibreChannel;
					needComma = true;
				}

				if (xsb.isISCSIEnabled()) {
					detail[1] += (needComma ? ", " : "") + ViewStr.Protocol_iSCSI;
					needComma = true;
				}

				content.addElement(detail);

				detail = new String[getColumnCount()];

				// A positive host handle means an open session, so admin mode and server status
				// are shown; otherwise only the host's status string is shown.
				if (guisb.getHost().getHandle() > 0) {
					detail[0] = ViewStr.SANBridge_Column_AdminMode;

					if (guisb.getHost().hasWriteAccess()) 
						detail[1] = XmlConfigStr.Write_access_text;
					else
						detail[1] = XmlConfigStr.Read_access_text;

					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_IPStorServerStatus;
					
					if (guisb.getHost().isServerUp()) 
					{
						// These status texts are the ones GeneralContentCellRenderer draws in bold
						// red.
						if (guisb.xsb.isInTakeoverState()) {
							detail[1] = Util.formatMessage(
								ViewStr.SANBridge_TakeOver_text,
								guisb.xsb.getName()+"\t"+ 
								guisb.getFailoverPartner(),
								"\t");
						}
						else if (guisb.xsb.isInTakenoverState() ||
							 guisb.xsb.isInSwapState()) {
							detail[1] = ViewStr.SANBridge_TakenOver_text + " " +
							guisb.getFailoverPartner();
						}
						else {
							detail[1] = ViewStr.SANBridge_Value_Online;
						}
					}
					else
						detail[1] = ViewStr.SANBridge_Value_Offline;

					content.addElement(detail);
				}
				else {
					detail[0] = ViewStr.SANBridge_Column_Status;
					detail[1] = guisb.getHost().getStatusString();

					content.addElement(detail);
				}

				// Each uptime row appears only after a log info result has given a positive value.
				if (startTimeVal > 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_Uptime;
					detail[1] = Util.toTimeFormatConvenient(startTimeVal, true, " ");

					content.addElement(detail);
				}
				if (ipstorUpTime > 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_IPStorUptime;
					detail[1] = Util.toTimeFormatConvenient(ipstorUpTime, true, " ");
					content.addElement(detail);
				}

				// WWPN
				if (xsb.isFibreChannelEnabled()) 
				{
					// For each adapter with a WWPN: an adapter with alias WWPNs shows its first
					// alias marked as target; otherwise it shows its own WWPN with its mode
					// string.
					Enumeration enumPA = xsb.enumPhysicalAdaptersWithWWPN();
					if (enumPA.hasMoreElements()) {
						XPhysicalAdapter xpa = null;
						XWWPN xwwpn = null;

						while (enumPA.hasMoreElements()) {

							xpa = (XPhysicalAdapter)enumPA.nextElement();

							detail = new String[getColumnCount()];
							detail[0] = ViewStr.SANBridge_Column_WWPN_and_Mode; 

							if (xpa.hasAliasWWPN())
							{
								XAliasWWPNList wwpnl = xpa.getAliasWWPNList();
								Enumeration enumIS = wwpnl.enumWWPNs();
								if (enumIS.hasMoreElements())
								{
									xwwpn = (XWWPN)enumIS.nextElement();
									detail[1] = Util.toHexDisplayString(xwwpn.getName()) + "  [ " + "target" + " ]";
								}	
								else
									detail[1] = Util.toHexDisplayString(xpa.getWWPN()) + "  [ " + xpa.getModeString() + " ]";
							}
							else
								detail[1] = Util.toHexDisplayString(xpa.getWWPN()) + "  [ " + xpa.getModeString() + " ]";

							content.addElement(detail);
						}
					}

					enumPA = null;
				}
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
				// Rows past the end give an empty string rather than failing.
				if (row >= getRowCount())
					return "";

				return ((String[])content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) 
			{
				return false;
			}
		}
	}

	/**
	 * Failover tab. A name/value table of this server's failover role, partner, quorum disks,
	 * adapter IPs, Fibre Channel WWPN pairs, intervals, recovery settings and current failover
	 * state.
	 */
	class FailoverInformationTabPanel extends TabDataViewPanel
	{
		FSJTable m_giTable = null;
		FailoverInformationModel m_giModel = null;

		public void create()
		{
			setLayout(new BorderLayout());

			m_giTable = new FSJTable();
			add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

			GeneralContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_giModel = new FailoverInformationModel();
			m_giTable.setModel(m_giModel);

			int rowHeight = m_giTable.getRowHeight();
			int rows = m_giModel.getRowCount();
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));

			cellRenderer = new GeneralContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();

			for (int i = 0; i < m_giModel.getColumnCount(); i++) 
			{
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode)
		{
			// Also sets the outer panel's guisb.
			guisb = (GuiSANBridge)treeNode;
			loadAndAdjustRowCount(m_giTable, m_giModel, 5);
		}

		public void selected()
		{
			if (guisb != null) {
				guisb.enableRefreshAction(false);
			}
		}

		/**
		 * Rows are rebuilt by reload from this server's failover entries and, where available,
		 * from the logged-in partner's configuration.
		 */
		class FailoverInformationModel extends FSAbstractTableModel 
		{
			/**
			 * Positions inside the seven-element vectors that newWWPNEntry builds: target, standby
			 * and monitor WWPNs, target and standby ALPA, the alias flag and the alias index.
			 */
			static final int COL_TARGET = 0;
			static final int COL_STANDBY = 1;
			static final int COL_MONITOR = 2;
			static final int COL_TARGET_ALPA = 3;
			static final int COL_STANDBY_ALPA = 4;
			static final int COL_IS_ALIAS = 5;
			static final int COL_ALIAS_INDEX = 6;


			String[] columnName = {
				ViewStr.SANBridge_Column_Name,
				ViewStr.SANBridge_Column_Value};

			Vector content = new Vector();
			String[] detail = null;

			/** reload method */
			public void reload() 
			{
				// Values that need the partner's configuration show N/A, or their rows are left
				// out, when the partner is not logged in.
				content = new Vector();

				if (guisb.xsb == null) {
					return;
				}

				XSANBridge foBridge = guisb.getLoggedInFailoverPartner();

				XFailoverPrimary xfop = guisb.xsb.getFailoverPrimary();
				XFailoverSecondary xfos = guisb.xsb.getFailoverSecondary();

				// A server with both primary and secondary entries is in mutual failover. With
				// only a secondary entry it is listed as the secondary server.
				boolean isMutual = (xfop != null && xfos != null);
				String strType = "";

				if (isMutual)
					strType = ViewStr.SANBridge_Value_MutualFailover;
				else if (xfop != null)
					strType = ViewStr.SANBridge_Value_PrimaryServer;
				else
					strType = ViewStr.SANBridge_Value_SecondaryServer;

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_ConfigurationType;
				detail[1] = strType;
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_Partner;
				detail[1] = guisb.getFailoverPartner() + " " + (foBridge == null ? 
					ViewStr.SANBridge_Value_NotLoggedIn : ViewStr.SANBridge_Value_LoggedIn);
				content.addElement(detail);

				if (xfop != null) {
					XPhysicalDev xpd = null;
					// Quorum disk rows appear only when the server supports them, or when not
					// using remote XML.
					if (guisb.xsb.supportQuorumDisk() || !Global.isRemoteXML) {
						xpd = guisb.xsb.getPhysicalDevByGuid(xfop.getQuorumDisk());
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANBridge_Column_QuorumDisk_text;

						if (xpd != null)
							detail[1] = Util.formatMessage(
								ViewStr.SANBridge_Value_QuorumDisk_text,
								xpd.getName() + "\t" + xpd.getSCSIAddressStr(),
								"\t");
						else
							detail[1] = Util.formatMessage(
								ViewStr.SANBridge_Value_QuorumDisk_text,
								ViewStr.NA_text + "\t" + ViewStr.NA_text,
								"\t");;

						content.addElement(detail);
					}

					XNICInfoList xnicList = xfop.getNICInfoList();

					Enumeration enumInfo = xnicList.enumNICInfos();
					XNICInfo nic = null;
					while (enumInfo.hasMoreElements()) 
					{
						nic = (XNICInfo)enumInfo.nextElement();

						detail = new String[getColumnCount()];
						detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_PrimaryAdapter_text, guisb.getHostname(), "\t");
						// An empty heartbeat IP selects the message without a service IP, filled
						// with the client connection IP alone. Otherwise both IPs are passed,
						// separated by a tab.
						if (nic.getHeartbeatIP().equals(""))
							detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP_No_ServiceIP, nic.getClientConnectionIP(), "\t");
						else
    						detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP, nic.getClientConnectionIP() + "\t" + nic.getHeartbeatIP(), "\t");

						content.addElement(detail);
					}					
				}

				if (xfos != null) {
					XPhysicalDev xpd = null;
					if (guisb.xsb.supportQuorumDisk() || !Global.isRemoteXML) {
						// The secondary entry's quorum disk GUID is looked up among the partner's
						// devices, so the row shows N/A unless the partner is logged in.
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANBridge_Column_PartnerQuorumDisk_text;

						if (foBridge != null)
							xpd = foBridge.getPhysicalDevByGuid(xfos.getQuorumDisk());

						if (xpd != null)
							detail[1] = Util.formatMessage(
								ViewStr.SANBridge_Value_QuorumDisk_text,
								xpd.getName() + "\t" + xpd.getSCSIAddressStr(),
								"\t");
						else
							detail[1] = Util.formatMessage(
								ViewStr.SANBridge_Value_QuorumDisk_text,
								ViewStr.NA_text + "\t" + ViewStr.NA_text,
								"\t");

						content.addElement(detail);
					}

					XNICInfoList xnicList = xfos.getNICInfoList();

					Enumeration enumInfo = xnicList.enumNICInfos();
					XNICInfo nic = null;
					while (enumInfo.hasMoreElements()) 
					{
						nic = (XNICInfo)enumInfo.nextElement();

						detail = new String[getColumnCount()];
						detail[0] = Util.formatMessage(
							ViewStr.SANBridge_Column_SecondaryAdapter_text, 
							xfos.getPrimaryServer(),
							"\t");
						if (nic.getHeartbeatIP().equals(""))
						    detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP_No_ServiceIP, nic.getClientConnectionIP(), "\t");
						else
    						detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP, nic.getClientConnectionIP() + "\t" + nic.getHeartbeatIP(), "\t");

						content.addElement(detail);
					}
				}

				// Fibre Channel WWPN rows appear only when the node has FC failover and this
				// server has Fibre Channel enabled.
				if (guisb.hasFCFO() && guisb.xsb.isFibreChannelEnabled()) {
					// When this server is only a secondary, the partner is the primary and this
					// server the secondary; in every other case this server is the primary. With
					// the partner not logged in foBridge is null, and getFCWWPNs returns null if
					// it was made the primary.
					XSANBridge primaryBridge = (!isMutual && xfop == null) ? foBridge : guisb.xsb;
					XSANBridge secondaryBridge = (!isMutual && xfop == null) ? guisb.xsb : foBridge;

					Vector wwpns = getFCWWPNs(primaryBridge, secondaryBridge);
					// Rows are numbered from 1 after the primary's name, and only the target WWPN
					// and the alias flag are shown.
					if (wwpns != null && wwpns.size() > 0) {
						Vector entry = null;
						for (int i = 0; i < wwpns.size(); i ++) {
							entry = (Vector)wwpns.elementAt(i);
							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(
								ViewStr.SANBridge_Column_PrimaryFC_text,
								primaryBridge.getName() + "\t" + (i + 1),
								"\t");;
											
							if (!((Boolean)entry.elementAt(COL_IS_ALIAS)).booleanValue())
								detail[1]= Util.formatMessage(
									ViewStr.SANBridge_Value_FailoverFCInfo,
									(String)entry.elementAt(COL_TARGET)
									,"\t");
							else
								detail[1] = Util.formatMessage(
									ViewStr.SANBridge_Value_FailoverFCAliasInfo,
									(String)entry.elementAt(COL_TARGET)
									,"\t");

							content.addElement(detail);
						}
					}

					// In mutual failover the pairing is repeated with the roles swapped.
					if (isMutual) {
						wwpns = getFCWWPNs(secondaryBridge, primaryBridge);
						Vector entry = null;
						if (wwpns != null && wwpns.size() > 0) {
							for (int i = 0; i < wwpns.size(); i ++) {
								entry = (Vector)wwpns.elementAt(i);

								detail = new String[getColumnCount()];
								detail[0] = Util.formatMessage(
									ViewStr.SANBridge_Column_SecondaryFC_text, 
									secondaryBridge.getName() + "\t" + (i + 1), 
									"\t");

								if (!((Boolean)entry.elementAt(COL_IS_ALIAS)).booleanValue())
									detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCInfo,
												(String)entry.elementAt(COL_TARGET), "\t");
								else 
									detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCAliasInfo,
												(String)entry.elementAt(COL_TARGET), "\t");

								content.addElement(detail);
							}
						}
					}
				}

				if (xfop != null) {
					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(
						ViewStr.SANBridge_Column_SelfCheckInterval,
						guisb.xsb.getName(), 
						"\t");
					detail[1] = String.valueOf(xfop.getSelfCheckInterval()) + " " + ViewStr.SANBridge_seconds_text;
					content.addElement(detail);
					
					String heartbeatInterval = ViewStr.SANBridge_Value_NA;
					String recovery = ViewStr.SANBridge_Value_NA;
					String takeoverCondition = ViewStr.SANBridge_Value_NA;
					// The partner's heartbeat and recovery rows come from the partner's
					// configuration, so they appear only when the partner is logged in and has a
					// secondary entry.
					if (foBridge != null) {
						XFailoverSecondary xfos2 = foBridge.getFailoverSecondary();
						if (xfos2 != null) {
							heartbeatInterval = String.valueOf(xfos2.getHeartbeatInterval()) + " " + ViewStr.SANBridge_seconds_text;
							int ar = xfos2.getAutoRecoveryIn();
							// A negative auto-recovery value means manual recovery; 30 gives
							// RecoverAutomaticallyIn + "30 " + the seconds text.
							recovery = ar < 0 ? 
									ViewStr.SANBridge_Value_RecoverManually : 
										ViewStr.SANBridge_RecoverAutomaticallyIn +
										String.valueOf(ar) + " " + ViewStr.SANBridge_seconds_text;
									
							takeoverCondition = XmlUtil.takeoverConditionToString(xfos2.getTakeoverCondition());
						
							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_HeartbeatInterval,
								xfop.getSecondaryServer(), "\t");
							detail[1] = heartbeatInterval;
							content.addElement(detail);

							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_RecoverySetting,
								xfop.getSecondaryServer(), "\t");
							detail[1] = recovery;
							content.addElement(detail);
						}
					}
				}
				if (xfos != null) {
					String strSelfCheckValue = ViewStr.SANBridge_Value_NA;
					// The partner's self-check row needs the logged-in partner's primary entry;
					// otherwise the row is left out.
					if (foBridge != null) {
						XFailoverPrimary xfop2 = foBridge.getFailoverPrimary();
						if (xfop2 != null) {
							strSelfCheckValue = String.valueOf(xfop2.getSelfCheckInterval())
							+ " " + ViewStr.SANBridge_seconds_text;
							
							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_SelfCheckInterval,
								xfos.getPrimaryServer(), "\t");
							detail[1] = strSelfCheckValue;
							content.addElement(detail);
						}
					}

					String heartbeatInterval = ViewStr.SANBridge_Value_NA;
					String recovery = ViewStr.SANBridge_Value_NA;
					String takeoverCondition = ViewStr.SANBridge_Value_NA;
					
					heartbeatInterval = String.valueOf(xfos.getHeartbeatInterval()) 
						+ " " + ViewStr.SANBridge_seconds_text;
					int ar = xfos.getAutoRecoveryIn();
					recovery = ar < 0 ? 
							ViewStr.SANBridge_Value_RecoverManually : 
								ViewStr.SANBridge_RecoverAutomaticallyIn 
								+ String.valueOf(ar) 
								+ " " + ViewStr.SANBridge_seconds_text;
								
					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_HeartbeatInterval,
							guisb.xsb.getName(), "\t");
					detail[1] = heartbeatInterval;
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_RecoverySetting,
							guisb.xsb.getName(), "\t");;
					detail[1] = recovery;
					content.addElement(detail);
				}

				// Uses the same state texts as the general table so the shared renderer colors
				// them.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_InFailoverState;
				String strFailoverState = ViewStr.SANBridge_Value_Normal_text;
				if (guisb.xsb.isInTakeoverState()) {
					detail[1] = Util.formatMessage(
						ViewStr.SANBridge_TakeOver_text,
						guisb.xsb.getName()+"\t"+ 
						guisb.getFailoverPartner(),
						"\t");
				}
				else if (guisb.xsb.isInTakenoverState() ||
					 guisb.xsb.isInSwapState()) {
					detail[1] = ViewStr.SANBridge_TakenOver_text + " " +
					guisb.getFailoverPartner();
				}
				else
					detail[1] = strFailoverState;

				content.addElement(detail);
				
				
				if (xfos != null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_Suspended;
					// A secondary with failover disabled is shown as suspended.
					if (xfos.getFailoverEnabled())
						detail[1] = ViewStr.SANBridge_Value_No_text;
					else
						detail[1] = ViewStr.SANBridge_Value_Yes_text;
					content.addElement(detail);
				}

			}

			/**
			 * Packs the values in COL_ order; the flag and index are boxed so the vector can hold
			 * them.
			 */
			private Vector newWWPNEntry(String tWWPN, String sWWPN, String mWWPN, 
						    String tAlpa, String sAlpa, boolean isAlias, int index)
			{
				Vector entry = new Vector();

				entry.add(tWWPN);
				entry.add(sWWPN);
				entry.add(mWWPN);
				entry.add(tAlpa);
				entry.add(sAlpa);
				entry.add(new Boolean(isAlias));
				entry.add(new Integer(index));

				return entry;
			}

			/**
			 * Returns one entry for each primary target WWPN that has a monitor WWPN, or null when
			 * there are none or when bridgePrimary is null. Initiator adapters on the secondary
			 * give entries keyed by their standby WWPN or alias name. A secondary key equal to a
			 * primary entry's target WWPN copies its standby WWPN and standby ALPA into that
			 * primary entry.
			 */
			private Vector getFCWWPNs(XSANBridge bridgePrimary, 
									  XSANBridge bridgeSecondary) 
			{
				if (bridgePrimary == null)
					return null;

				Vector primaryWWPNs = null;
				Vector secondaryWWPNs = null;

				Enumeration enumPA = bridgePrimary.enumPhysicalAdapters();
				XPhysicalAdapter xpa = null;

				while (enumPA.hasMoreElements()) {
					xpa = (XPhysicalAdapter)enumPA.nextElement();
					// Takes adapters in Fibre Channel target mode, except those where isLSI is
					// true and isP2PLSI false, plus FC LSI adapters that have target-mode aliases.
					if ((!(xpa.isLSI() && !xpa.isP2PLSI()) && xpa.isFibreChannelTargetMode()) 
						|| (xpa.isFCLSI() && xpa.hasTargetModeAlias())) 
					{
						// Adapters without a monitor WWPN add no entry.
						if (xpa.getMonitorWWPN() == null || xpa.getMonitorWWPN().length() <= 0)
							continue;

						if (primaryWWPNs == null)
							primaryWWPNs = new Vector();

						Vector entry = new Vector();
						// A target-mode adapter gives one non-alias entry; otherwise each
						// target-mode alias gives an entry with its ALPA, numbered from 1.
						if (xpa.isFibreChannelTargetMode()) {
							primaryWWPNs.add(newWWPNEntry(
								xpa.getWWPN(), 
								ViewStr.SANBridge_Value_NA,
								xpa.getMonitorWWPN(), 
								"", 
								"",
								false, 0));
						}
						else {
							Enumeration enumAlias = xpa.enumTargetModeAliasWWPNs();

							XWWPN xwwpn = null;
							int index = 0;
							while (enumAlias.hasMoreElements()) {
								xwwpn = (XWWPN)enumAlias.nextElement();

								primaryWWPNs.add(newWWPNEntry(
									xwwpn.getName(), 
									ViewStr.SANBridge_Value_NA, 
									xpa.getMonitorWWPN(), 
									xwwpn.getAlpa(),
									"", 
									true, ++index));
							}
						}
					}
				}

				if (bridgeSecondary != null) {
					enumPA = bridgeSecondary.enumPhysicalAdapters();

					while (enumPA.hasMoreElements()) {
						xpa = (XPhysicalAdapter)enumPA.nextElement();
						if (xpa.isInitiatorMode()) {
							if (secondaryWWPNs == null)
								secondaryWWPNs = new Vector();

							// An adapter with no alias capacity gives one entry keyed by its
							// secondary standby WWPN, with its own WWPN as standby. Otherwise each
							// standby alias gives an entry keyed by the alias name, carrying the
							// alias ALPA.
							if (xpa.getMaxAliasCount() <= 0) {
								secondaryWWPNs.add(newWWPNEntry(
									xpa.getSecondaryStandbyWWPN(), 
									xpa.getWWPN(),
									"", "", "", 
									false, 0));
							}
							else {
								Enumeration enumAlias = xpa.enumStandbyAliasWWPNs();
	
								XWWPN xwwpn = null;
								int index = 0;
								while (enumAlias.hasMoreElements()) {
									xwwpn = (XWWPN)enumAlias.nextElement();
									
									secondaryWWPNs.add(newWWPNEntry(
										xwwpn.getName(),
										xpa.getWWPN(),
										"", "",
										xwwpn.getAlpa(),
										true, index));
								}
							}
						}
					}
				}

				// Matching runs only when both lists are non-empty. Each match overwrites the
				// earlier one, so the last matching secondary entry wins.
				if (primaryWWPNs != null && primaryWWPNs.size() > 0 &&
					secondaryWWPNs != null && secondaryWWPNs.size() > 0) {

					Vector entry = null;
					Vector sEntry = null;

					for (int i = 0; i < primaryWWPNs.size(); i ++) {
						entry = (Vector)primaryWWPNs.elementAt(i);
						for (int j = 0; j < secondaryWWPNs.size(); j ++) {
							sEntry= (Vector)secondaryWWPNs.elementAt(j);
							if (((String)sEntry.elementAt(COL_TARGET)).equals((String)entry.elementAt(COL_TARGET))) {
								entry.setElementAt(sEntry.elementAt(COL_STANDBY), COL_STANDBY);
								entry.setElementAt(sEntry.elementAt(COL_STANDBY_ALPA), COL_STANDBY_ALPA);
							}
						}
					}
				}

				return primaryWWPNs;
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
				return ((String[])content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) 
			{
				return false;
			}
		}

		/** 
		 * returns whether the panel need external scrollbar
		*/
		public boolean useExternalScrollbar()
		{
			return true;
		}
	}

	/**
	 * Event log tab. Shows a log table, or a status line while the node's event log is still being
	 * retrieved. load works on a worker thread, and the EventLogListener callbacks switch to the
	 * table or update the progress text for the node being shown.
	 */
	class EventLogTabPanel extends TabDataViewPanel implements EventLogListener
	{
		final static int MAX_EVENTLOG_RECORDS = 10000;
		
		GuiSANBridge  m_guiSANBridge = null;
		EventLogModel m_logModel = new EventLogModel();
		FSJTable      m_logTable = null;
		FSJNameLabelEx m_statusOfEventLog = null;
		FSJScrollPane       m_scrpaneTable = new FSJScrollPane();
		
		/**
		 * True from _load until cleanup; listener callbacks are ignored while it is false.
		 */
		boolean m_isShowing = false;

		public EventLogTabPanel()
		{
			super();
		}
		
		/**
		 * The status line and the table both start hidden, and _load decides which one to show.
		 */
		public void create()
		{
			setLayout( new BorderLayout() );
			
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;
				
			m_statusOfEventLog = new FSJNameLabelEx(ViewStr.EventLog_Retrieving + "...");
			add(m_statusOfEventLog, BorderLayout.NORTH);

			m_logTable = new FSJTable();

			m_scrpaneTable = new FSJScrollPane(m_logTable);
			add(m_scrpaneTable, BorderLayout.CENTER);

			
			m_logTable.setModel(m_logModel);
			m_logModel.addMouseListenerToHeaderInTable(m_logTable);
			
			// Renderers are sized by the model's column count; column widths come from
			// EventLogColumns, measured with the renderer's label.
			cellRenderer = new FSContentCellRenderer(true, m_logModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_logModel.getColumnCount());
			tcm = m_logTable.getColumnModel();
			for (int i = 0; i < m_logModel.getColumnCount(); i++) 
			{
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
				tcm.getColumn(i).setPreferredWidth(EventLogColumns.getColumnWidth(i, cellRenderer.label));
			}					
			// Column 3 is right-aligned in both its cells and its header.
			cellRenderer.setColumnAlignment(3, SwingConstants.RIGHT);
			headerRenderer.setColumnAlignment(3, SwingConstants.RIGHT);
			// With auto-resize off, the preferred widths set above are kept and the table scrolls
			// horizontally when it is wider than the view.
			m_logTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			m_statusOfEventLog.setVisible(false);
			m_scrpaneTable.setVisible(false);

			adjustTableSize();
		}
		
		public void initialize()
		{
			m_statusOfEventLog.setVisible(false);
			m_scrpaneTable.setVisible(false);
			m_statusOfEventLog.setText("");
		}
		
		/**
		 * load method
		*/
		public void load(DefaultMutableTreeNode treeNode)
		{
			final DefaultMutableTreeNode tn = treeNode;
			new Thread(new Runnable() {
				public void run() {
					_load(tn);
				}
			}).start();
		}

		/**
		 * Runs on the worker thread started by load. Asks the node for its event log and passes
		 * this panel, which implements EventLogListener. With no log yet, it shows the node's
		 * progress text, or the default retrieving text when that is empty, and waits for
		 * eventLogReady.
		 */
		private void _load(DefaultMutableTreeNode treeNode)
		{
			m_guiSANBridge = (GuiSANBridge)treeNode;
			if (m_guiSANBridge != null)
			{
				m_isShowing = true;
				
				EventLog el = m_guiSANBridge.getEventLog(this);
				if (el == null)
				{
					m_logModel.setEventLog(null);
					String strStatus = m_guiSANBridge.getProgressString();
					if (strStatus.equals(""))
						strStatus = ViewStr.EventLog_Retrieving + "...";
					m_statusOfEventLog.setText(strStatus);
					showData(false);
				}
				else
				{
					showData(true);
					m_logModel.setEventLog(el);
				}
			}
		}

		/**
 		* Interface for enabling force refresh for this panel
 		*/
		public void selected()
		{
			// Enables the node's refresh action while this tab is selected; tabSwitchOut disables
			// it again.
			if (m_guiSANBridge != null) 
			{
				m_guiSANBridge.enableRefreshAction(true);
			}
		}
	
		/**
 		* Interface for disabling force refresh for this panel
 		*/
		public void tabSwitchOut()
		{
			// Counterpart of selected.
			if (m_guiSANBridge != null) 
			{
				m_guiSANBridge.enableRefreshAction(false);
			}
		}

		/**
		 * Cleanup method
		 */
		public void cleanup()
		{
			// Marks the current log inactive and detaches from the node, so later listener
			// callbacks are dropped.
			if (m_logModel != null && m_logModel.getEventLog() != null)
				m_logModel.getEventLog().setInActive();

			m_guiSANBridge = null;
			m_isShowing = false;
			m_logModel.setEventLog(null);
		}
		
		/**
		 * returns whether the panel need external scrollbar
		 */
		public boolean useExternalScrollbar()
		{
			return false;
		}

		/**
		 * Events are matched to the current node by identity, so a log finishing for another
		 * server does not replace this table.
		 */
		public void eventLogReady(EventLogEvent e)
		{
			if (!m_isShowing)
				return;
				
			if (m_guiSANBridge != null && e.getGuiSANBridge() == m_guiSANBridge)
			{
				showData(true);
				m_logModel.setEventLog(e.getEventLog());
			}
		}

		public void eventLogProgress(EventLogEvent e)
		{
			if (!m_isShowing)
				return;
				
			// Progress is written only while the status line is showing, that is, before the table
			// has been shown.
			if (m_guiSANBridge != null && e.getGuiSANBridge() == m_guiSANBridge &&m_statusOfEventLog.isVisible())
			{
				m_statusOfEventLog.setText(ViewStr.EventLog_Retrieving + " - " + e.getProgress());
			}
		}

		public void eventLogChanged(EventLogEvent e)
		{
			if (!m_isShowing)
				return;
				
			if (m_guiSANBridge != null && e.getGuiSANBridge() == m_guiSANBridge)
			{
				m_logModel.updateEventLog();
			}
		}
		
		private void showData(boolean bShow)
		{
			if (bShow)
			{
				m_statusOfEventLog.setVisible(false);
				m_scrpaneTable.setVisible(true);
			}
			else
			{
				m_statusOfEventLog.setVisible(true);
				m_scrpaneTable.setVisible(false);
			}
		}
		
		/**
		 * Sizes the viewport from the screen height. A 1024-pixel screen with 16-pixel rows gives
		 * 1024 / 16 - 12 = 52 rows and 52 * 16 + 10 = 842 pixels.
		 */
		private void adjustTableSize()
		{
			Dimension dmScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int nRows = (int)dmScreenSize.getHeight() / m_logTable.getRowHeight() - 12;
			
			int nHeight = m_logTable.getRowHeight() * nRows + 10;
			m_logTable.setPreferredScrollableViewportSize(new Dimension(100, nHeight));
		}
	}

	/**
	 * Patch history tab. Shows the server version, the console version and the content of the
	 * server file etc/updates, fetched by RPC on a worker thread.
	 */
	class PatchInfoTabPanel extends TabDataViewPanel
	{
		GuiSANBridge m_guisb = null;
		/**
		 * Reply of the last getServerFile call; getServerFile writes it and _load reads it.
		 */
		GetServerFileRes res = null;
		String fileName = "etc/updates";
		JTextArea txtArea = new JTextArea();
		
		public void create()
		{
			setLayout(new BorderLayout());
			txtArea.setEditable(false);
			txtArea.setOpaque(false);
			txtArea.setLineWrap(true);
			txtArea.setWrapStyleWord(true);
			txtArea.setFont(ConsoleFontTable.Dialog_Plain_14);
			add(new FSJScrollPane(txtArea), BorderLayout.CENTER);
		}

		/** 
		 * returns whether the panel need external scrollbar
		 */
		public boolean useExternalScrollbar()
		{
			return false;
		}

		public void load(DefaultMutableTreeNode treeNode)
		{
			final DefaultMutableTreeNode tn = treeNode;
			// A placeholder is shown before the worker thread starts.
			txtArea.setText(ViewStr.PatchInfo_Retrieving);
			new Thread(new Runnable() {
				public void run() {
					_load(tn);
				}
			}).start();
		}

		/**
		 * Builds company, product, "v", major ".", then minor and revision with no separator, then
		 * the build in parentheses. A minor "1" with revision "2" gives ".12".
		 */
		private String getConsoleVersion(SANHost m_host)
		{
			String		majorNumber = ConsoleStr.ExternalMajorNumber;
			String		minorNumber = ConsoleStr.ExternalMinorNumber;
			String		revisionNumber = ConsoleStr.RevisionNumber;
			String		buildNumber = ConsoleStr.BuildNumber;
			
			return new StringBuilder().append(
								ConsoleStr.company_short_text).append(" ").append(
								ConsoleStr.product_short_text).append(" ").append(
								"v").append(majorNumber).append(".").append(
								minorNumber).append(revisionNumber).append(" (").append(
								ConsoleStr.Build_text).append(" ").append(
								buildNumber).append(")").toString();
		}

		/**
		 * Returns the first info item named Server Version, ignoring case, or N/A when there is no
		 * configuration, no item list or no such item.
		 */
		private String getServerVersion(GuiSANBridge guisb) {
			if (guisb != null && guisb.xsb != null) {
				Enumeration enumII = guisb.xsb.enumInfoItem();
				if (enumII == null) return ViewStr.SANBridge_Value_NA;

				XInfoItem info = null;

				while (enumII.hasMoreElements()) {
					info = (XInfoItem)enumII.nextElement();
					if (info.getName().equalsIgnoreCase("Server Version"))
						return info.getValue();
				}
			} 
		
			return ViewStr.SANBridge_Value_NA;
		}

		/**
		 * Runs on the worker thread started by load.
		 */
		private void _load(DefaultMutableTreeNode treeNode)
		{
			m_guisb = (GuiSANBridge)treeNode;
			if (m_guisb != null)
			{
				SANHost m_host = m_guisb.getHost();
				GetServerFileArgs arg = new GetServerFileArgs(m_host.getHandle(), fileName);
				int nRet = getServerFile(arg, m_host);
				
				// Any non-zero result, including -1 from getServerFile, shows both versions
				// followed by the not-available text for updates.
				if (nRet != 0)
				{
					txtArea.setText(
						new StringBuilder().append(
							"\n").append(ViewStr.SANBridge_PatchHistory_Server_Version).append(":\n  ").append(
							getServerVersion(m_guisb)).append(
						"\n\n").append(ViewStr.SANBridge_PatchHistory_Console_Version).append(":\n  ").append(
						getConsoleVersion(m_host)).append(
						"\n\n").append(ViewStr.SANBridge_PatchHistory_Updates).append(":\n").append(
						ViewStr.PatchInfoNotAvailable_text).toString());
					return;
				}
				if (res != null)
				{
					String infoStr = new StringBuilder().append(
						"\n").append(ViewStr.SANBridge_PatchHistory_Server_Version).append(":\n  ").append(
						getServerVersion(m_guisb)).append(
						"\n\n").append(ViewStr.SANBridge_PatchHistory_Console_Version).append(":\n  ").append(
						getConsoleVersion(m_host)).append(
						"\n\n").toString();

					// An empty file leaves out the updates heading altogether.
					if (res.content.length > 0) {
						infoStr += (ViewStr.SANBridge_PatchHistory_Updates + ":\n" +
							new String(res.content));
					}

					txtArea.setText(infoStr);
				}
			}
		}

		/**
		 * Returns the reply's msgCode, or -1 when there is no host or RPC server or the call
		 * throws. res is cleared first, so a failed call does not leave an earlier reply behind.
		 */
		public int getServerFile(GetServerFileArgs arg, SANHost m_host)
		{
			if (m_host != null && m_host.getRPCServer() != null)
			{
				res = null;
				try {
					res = m_host.getRPCServer().SANConsoleRPCGetServerFile_1(arg);
				} 
				catch (Exception ex) {
					ex.printStackTrace();
				}
				return res != null ? res.msgCode : -1;
			}
			else
				return -1;
		}
		
		/**
		 * Cleanup method
		 */
		public void cleanup()
		{
			// Clears the text so the next node does not briefly show this one's history.
			txtArea.setText("");
			m_guisb = null; 
		}
		
	}
	
	/**
	 * Attention-required tab. A selector tree of alert categories and records under one top node,
	 * plus a reset button that clears the fully selected records on the server. load fills the
	 * tree from a fresh RPC or from the node's cached package, and instead shows a notice when the
	 * server has been taken over.
	 */
	class AttentionRequiredTabPanel extends TabDataViewPanel
	{
		private FSSelectorTree m_tree = null;
		
		private DefaultTreeModel treeModel = null;
		private FSJScrollPane fsjpane = null;
		private FSJButton resetButton = null;
		private JLabel failoverLabel = null;
		private JLabel space = null;
		private DefaultMutableTreeNode top = null;
		private GridBagLayout gbl = null;
		
		private double weighty = 0.0;
		
		XSANBridge m_xsb = null;
    
		public void create()
		{
			// A hidden "VOID" root holds the single top node, so with the root hidden the top node
			// is row 0, which load expands.
			top = new DefaultMutableTreeNode(ViewStr.SANBridge_ARTree_root_text);
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("VOID");
			treeModel = new DefaultTreeModel(root);
			treeModel.insertNodeInto(top, root, 0);
			m_tree = new FSSelectorTree(treeModel, true);
			// Space or Enter on a selected row becomes a synthetic MOUSE_CLICKED sent straight to
			// every mouse listener, so the keyboard toggles a row's selector the same way a click
			// does.
			m_tree.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					int key = e.getKeyCode();
					if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER) {
						int rows[] = m_tree.getSelectionRows();
						if (rows != null && rows.length != 0) {
							int row = rows[0];
							Rectangle rect = m_tree.getRowBounds(row);
							// The click lands 3 pixels right and 7 pixels down from the row's
							// top-left corner, inside the row's bounds.
							int x = rect.x + 3;
							int y = rect.y + 7; 
							MouseEvent me = new MouseEvent(m_tree, 
									MouseEvent.MOUSE_CLICKED, 
									System.currentTimeMillis(), 
									java.awt.event.InputEvent.BUTTON1_MASK,
									x, y, 1, false);
							MouseListener mls[] = m_tree.getMouseListeners();
							for (int i = 0; i < mls.length; i ++) {
								mls[i].mouseClicked(me);
							}
						}
					}
				}
			});
			
			m_tree.setRootVisible(false);
			m_tree.setBorder(null);
			// Starting height of 10 rows; TreeScrollerTL resets it to the real row count as the
			// tree changes.
			m_tree.setVisibleRowCount(10);
			
			JPanel treePanel = new JPanel();
			treePanel.setOpaque(false);

			gbl = new GridBagLayout();
			treePanel.setLayout(gbl);
			
			int row = 0;
			GBUtil.addControl(treePanel, 
					gbl, m_tree, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20));
			
			failoverLabel = new JLabel();
			failoverLabel.setVisible(false);
			failoverLabel.setOpaque(false);
			GBUtil.addControl(treePanel, 
					gbl, failoverLabel, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			
			space = new JLabel();
			space.setVisible(false);
			
			GBUtil.addControl(treePanel, 
					gbl, space, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			fsjpane = new FSJScrollPane(treePanel);
			
			// The same GridBagLayout object lays out both treePanel and this panel.
			setLayout(gbl);
			row = 0;
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			
			
			resetButton = new FSJButton(ViewStr.SANBridge_ARTree_button_text);
			resetButton.setOpaque(true);
			GBUtil.addControl(this, gbl, resetButton, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			resetButton.addActionListener(new ResetAL());
			// Needs the outer guisb to be set at this point; the reset is enabled only with write
			// access.
			resetButton.setEnabled(guisb.getHost().hasWriteAccess());
			
			TreeScrollerTL scrollerTL = new TreeScrollerTL();
			m_tree.addTreeExpansionListener(scrollerTL);
			treeModel.addTreeModelListener(scrollerTL);
			
			// Copies each new selector state into the category or record object held by the node.
			m_tree.addSelectorStateListener(new FSSelectorTreeListener() {
				public void selectorStateChanged(FSSelectorTreeEvent e) {
					Object obj = ((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
					if (obj instanceof AttentionRequiredPackage.AttentionRequiredCategory) 
						((AttentionRequiredPackage.AttentionRequiredCategory)obj).setCheckStatus(e.getNewSelectorState());
					else if (obj instanceof AttentionRequiredPackage.AttentionRequiredRecord) 
						((AttentionRequiredPackage.AttentionRequiredRecord)obj).setChecked(e.getNewSelectorState());
				}
			});
		}
		
		/**
		 * Sets the visible row count to the current row count after every expand, collapse,
		 * insert, remove or structure change. The tree's preferred height then covers all its
		 * rows, and the outer scroll pane does the scrolling.
		 */
		private class TreeScrollerTL implements TreeModelListener, TreeExpansionListener {
			private void adjustScroller() {
				m_tree.setVisibleRowCount(m_tree.getRowCount());
			}
			public void treeExpanded(TreeExpansionEvent event) {
				adjustScroller();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				adjustScroller();
			}

			public void treeNodesChanged(TreeModelEvent e) {
			}

			public void treeNodesInserted(TreeModelEvent e) {
				adjustScroller();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				adjustScroller();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				adjustScroller();
			}
		}
		
		/**
		 * Gathers the fully selected records of each selected category into one
		 * ResetAttentionRequired per category, titled with the branch text. It sends them in one
		 * RPC inside a transaction and, on msgCode 0, removes the reset records and any category
		 * left empty.
		 */
		private class ResetAL implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				int cc = treeModel.getChildCount(top);
				DefaultMutableTreeNode branch = null;
				DefaultMutableTreeNode node = null;
				
				int branchStatus;
				int status;
				Vector rarVec = new Vector();
				Vector nodeVec = new Vector();
				for (int i = 0; i < cc; i ++) {
					branch = (DefaultMutableTreeNode)treeModel.getChild(top, i);
					// The branch's selector state is saved on its category object before it is
					// used.
					branchStatus = m_tree.getSelectorState(new TreePath(treeModel.getPathToRoot(branch)));
					((AttentionRequiredPackage.AttentionRequiredCategory)branch.getUserObject())
						.setCheckStatus(branchStatus);
					
					// branch not selected at all
					if (branchStatus == 0)
						continue;
					
					// Only records in state 2 are reset; partly selected branches just contribute
					// their fully selected records.
					int bcc = treeModel.getChildCount(branch);
					Vector idVec = new Vector();
					for (int j = 0; j < bcc; j ++) {
						node = (DefaultMutableTreeNode)treeModel.getChild(branch, j);
						if (node.getUserObject() instanceof AttentionRequiredPackage.AttentionRequiredRecord) {
							status = m_tree.getSelectorState(new TreePath(treeModel.getPathToRoot(node)));
							// record fully selected
							if (status == 2) {
								idVec.add(new Integer(((AttentionRequiredPackage.AttentionRequiredRecord)node.getUserObject()).id()));
								nodeVec.add(node);
							}
						}
					}
					
					if (idVec.size() == 0)
						continue;
					
					// The RPC argument needs a plain int array, so the boxed ids are copied.
					int ids[] = new int[idVec.size()];
					for (int j = 0; j < ids.length; j ++)
						ids[j] = ((Integer)idVec.get(j)).intValue();

					ResetAttentionRequired rar = new ResetAttentionRequired();
					rar.title = branch.toString();
					rar.id = ids;
					
					rarVec.add(rar);
				}
				
				if (rarVec.size() > 0) {
					ResetAttentionRequired rarArr[] = new ResetAttentionRequired[rarVec.size()];
					for (int i = 0; i < rarArr.length; i ++) 
						rarArr[i] = (ResetAttentionRequired)rarVec.get(i);
					
					SANHost sanHost = guisb.getHost();
					TLEResetAttentionRequiredArgs args = new TLEResetAttentionRequiredArgs(sanHost.getHandle(),
							rarArr);
					
					// If the transaction cannot begin, an error dialog is shown and nothing is
					// sent.
					if (guisb.beginTransaction(0) != 0) {
					    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
								    CommonStr.BeginTransactionFailed_text,
								    XmlNodeStr.GuiSANBridge_title, 0);
						return;
					}
					try {
						TLEResetAttentionRequiredRes res = sanHost.getRPCServer().SANConsoleRPCTLEResetAttentionRequired_1(args);
						if (res.msgCode == 0) {
							DefaultMutableTreeNode myNode = null;
							// Each reset record is marked checked before it is removed from the
							// tree.
							for (Iterator it = nodeVec.iterator(); it.hasNext();) {
								myNode = (DefaultMutableTreeNode)it.next();
								((AttentionRequiredPackage.AttentionRequiredRecord)myNode.getUserObject()).setChecked(true);
								treeModel.removeNodeFromParent(myNode);
							}
							
							// Emptied categories are collected first and removed afterwards, so
							// the enumeration is not changed while it runs.
							Enumeration branchEnum = top.children();
							nodeVec.clear();
							
							while (branchEnum.hasMoreElements()) {
								branch = (DefaultMutableTreeNode)branchEnum.nextElement();
								if (branch.isLeaf())
										nodeVec.add(branch);
							}
							
							for (Iterator it = nodeVec.iterator(); it.hasNext();) {
								branch = (DefaultMutableTreeNode)it.next();
								treeModel.removeNodeFromParent(branch);
							}
							
							nodeVec.clear();
							nodeVec = null;
							
							// With no categories left, the node's configuration is told there are
							// no pending alerts, and the view is refreshed if this node is the
							// current one, which can drop the attention tab.
							if (top.isLeaf() && guisb != null && guisb.xsb != null) {
								guisb.xsb.updateAttentionRequired(false);
								if (guisb == Global.currentTreeNode)
									guisb.refreshViewPanel();
							}
							else
								m_tree.clearSubTreeBranchSelections(top);

							// The cached package's checked marks are cleared after a successful
							// reset.
							guisb.getAttentionRequiredPackage().clearChecked();
						}
					}
					catch (Exception ex) {
						System.err.println ("!!! exeption happened in RESET AttnReq");
					} finally {
						// The transaction is ended on both success and failure once it has begun.
						guisb.endTransaction();
					}
				}
			}
		}
		
		private void prtResetARArgs(TLEResetAttentionRequiredArgs arg) {
			for (int i = 0; i < arg.category.length; i ++) {
				System.err.println ("== branch: " + arg.category[i].title);
				for (int j = 0; j < arg.category[i].id.length; j ++) {
					System.err.println ("-- id: " + arg.category[i].id[j]);
				}
			}
		}
		
		private void prtGetARResult(TLEGetAttentionRequiredRes arRes) {
			for (int i = 0; i < arRes.category.length; i ++) {
				if (arRes.category[i].title == null || arRes.category[i].record == null) {
					System.err.println ("!!! title null or record null");
					continue;
				}
				System.err.println ("=========== Branch: " + arRes.category[i].title);
				for (int j = 0; j < arRes.category[i].record.length; j ++) {
					System.err.println ("---- node: " + arRes.category[i].record[j].id + 
						": " + arRes.category[i].record[j].timestamp + 
						": " + arRes.category[i].record[j].msg);
				}
			}
		}
		
		/**
		 * Removes every category under top, collecting them first so indexes do not shift during
		 * removal, then lets the package build the new branches. A null package leaves the tree
		 * empty.
		 */
		private void loadAttentionRequired(AttentionRequiredPackage arp) { 
			int cc = treeModel.getChildCount(top);
			Vector nodeVec = new Vector();
			
			for (int i = 0; i < cc; i ++ )
				nodeVec.add(treeModel.getChild(top, i));
			
			for (int i = 0; i < nodeVec.size(); i ++)
				treeModel.removeNodeFromParent((DefaultMutableTreeNode)nodeVec.get(i));
			
			if (arp == null)
				return;
			
			arp.turnTree(top, m_tree, treeModel);
		}
		
		private class ARRecordWrapper {
			Date date = new Date();
			ARRecord arRes = null;
			
			public ARRecordWrapper(ARRecord arRes) {
				this.arRes = arRes;
			}
			
			public String toString() {
				date.setTime(arRes.timestamp * 1000L);
				return DateFormat.getDateTimeInstance(
						DateFormat.SHORT,
						DateFormat.MEDIUM).format(
								date) + ": " + arRes.msg;
			}
			
			public int id() {
				return arRes.id;
			}
		}
		
		/**
		 * Fetches the alerts inside a transaction. Returns null when the transaction cannot begin,
		 * when the reply is null or its msgCode is not 0, or when the call throws, since res is
		 * only set once the call returns.
		 */
		private TLEGetAttentionRequiredRes getARResFromRPC() {
			if (guisb.beginTransaction(0) != 0) {
			    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							    CommonStr.BeginTransactionFailed_text,
							    XmlNodeStr.GuiSANBridge_title, 0);
				return null;
			}
			
			TLEGetAttentionRequiredRes res = null;
			try {
				SANHost sanHost = guisb.getHost();
				TLEGetAttentionRequiredArgs args = new TLEGetAttentionRequiredArgs(sanHost.getHandle());
				res = sanHost.getRPCServer().SANConsoleRPCTLEGetAttentionRequired_1(args);
				if (res == null || res.msgCode != 0) {
					return null;
				}
			} catch (Exception ex) {
				return res;
			} finally {
				guisb.endTransaction();
			}
			return res;
		}
		
		
		/**
		 * On tab entry, the tree is rebuilt from the cached package only when the node reports new
		 * alerts.
		 */
		public void tabSwitchIn() {
			if (guisb != null && guisb.hasNewAR()) {
				_load();
			}
		}
		
		/**
		 * Returns without changes for a node that is not a GuiSANBridge, has no configuration, or
		 * has no pending alerts.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			if (treeNode == null || (!(treeNode instanceof GuiSANBridge)))
				return;
				
			guisb = (GuiSANBridge)treeNode;
			m_xsb = guisb.xsb;
			
			if (m_xsb == null)
				return;
			
			if (!m_xsb.hasAttentionRequired())	
				return;
			
			// A taken-over server hides the tree and the reset button, and shows a notice naming
			// the failover partner, with the space label filling the area below it.
			if (m_xsb.isInTakenoverState()) {
					resetButton.setVisible(false);
					m_tree.setVisible(false);

					failoverLabel.setVisible(true);
					space.setVisible(true);
					failoverLabel.setText(Util.formatMessage(
							ViewStr.SANBridge_AttnReq_failover_text, 
							m_xsb.getFailoverPartnerName(),
						"\t"));
			}
			else {
				resetButton.setVisible(true);
				resetButton.setEnabled(guisb.getHost().hasWriteAccess());
				m_tree.setVisible(true);
				failoverLabel.setVisible(false);
				space.setVisible(false);
				// Per-load retrieval makes both RPCs on the calling thread. A time zone failure
				// passes null to the package, while the alert fetch still runs.
				if (Global.retriveAttentionRequiredPerLoad) {
					GetTimeZoneInfoRes tzres = null; 
					try {
						SANHost sanHost = guisb.getHost();
						tzres = sanHost.getRPCServer().SANConsoleRPCGetTimeZoneInfo_1(sanHost.getHandle());
					} catch (Exception ex) {
						tzres = null;
					}
					 
					loadAttentionRequired(new AttentionRequiredPackage(getARResFromRPC(), tzres));
					// Expands the top node so its categories are visible.
					m_tree.expandRow(0);
				}
				else
					_load();
				
				// Every load starts with no branch selected.
				m_tree.clearSubTreeBranchSelections(top);
			}
		}
		
		/**
		 * Rebuilds the tree from the node's cached package and expands the top node.
		 */
		private void _load() {
			loadAttentionRequired(guisb.getAttentionRequiredPackage());
			m_tree.expandRow(0);
		}
		

		/** 
		 * returns whether the panel need external scrollbar
		 */
		public boolean useExternalScrollbar() {
			return false;
		}
		
		private void adjustTreeToARRes(TLEGetAttentionRequiredRes arRes) {
			if (arRes == null || arRes.msgCode < 0 || arRes.category == null)
				return;
			
			int cc = treeModel.getChildCount(top);
			
			DefaultMutableTreeNode branch = null;
			DefaultMutableTreeNode node = null;
			Vector nodeVec = new Vector();
			
			boolean found = false;
			for (int i = 0; i < cc; i ++) {
				found = false;
				branch = (DefaultMutableTreeNode)treeModel.getChild(top, i);
				for (int j = 0; j < arRes.category.length; j ++) {
					if (arRes.category[j].title.equalsIgnoreCase(branch.toString())) {
						if (arRes.category[j].record == null || arRes.category[j].record.length == 0) {
							found = false;
							break;
						}
						found = true;
						break;
					}
				}
				
				if (!found)
					nodeVec.add(branch);
			}
			
			for (int i = 0; i < nodeVec.size(); i ++)
				treeModel.removeNodeFromParent((DefaultMutableTreeNode)nodeVec.get(i));

			nodeVec.clear();
			
			for (int i = 0; i < arRes.category.length; i ++) {
				if (arRes.category[i].title == null || arRes.category[i].record == null)
					continue;
				found = false;
				cc = treeModel.getChildCount(top);
				for (int j = 0; j < cc; j ++) {
					branch = (DefaultMutableTreeNode)treeModel.getChild(top, j);
					if (arRes.category[i].title.equalsIgnoreCase(branch.toString())) {
						found = true;
						break;
					}
				}
				
				if (found) {
					int bcc = treeModel.getChildCount(branch);
					nodeVec.clear();
					for (int k = 0; k < bcc; k ++) {
						boolean bfound = false;
						node = (DefaultMutableTreeNode)treeModel.getChild(branch, k);
						if (node.getUserObject() == null || !(node.getUserObject() instanceof ARRecordWrapper))
							continue;
						for (int j = 0; j < arRes.category[i].record.length; j ++) {
							int id = ((ARRecordWrapper)node.getUserObject()).id();
							if (id == arRes.category[i].record[j].id) {
								bfound = true;
								break;
							}

						}
						
						if (!bfound)
							nodeVec.add(node);
					}
					
					for (int k = 0; k < nodeVec.size(); k ++)
						treeModel.removeNodeFromParent((DefaultMutableTreeNode)nodeVec.get(k));
					
					nodeVec.clear();

					bcc = treeModel.getChildCount(branch);

					for (int j = 0; j < arRes.category[i].record.length; j++) {
						boolean bfound = false;
						for (int k = 0; k < bcc; k ++) {
							node = (DefaultMutableTreeNode)treeModel.getChild(branch, k);
							if (node.getUserObject() == null || !(node.getUserObject() instanceof ARRecordWrapper))
								continue;
							int id = ((ARRecordWrapper)node.getUserObject()).id();
							if (id == arRes.category[i].record[j].id) {
								bfound = true;
								break;
							}
						}

						if (!bfound) {
							node = new DefaultMutableTreeNode(new ARRecordWrapper(arRes.category[i].record[j]));
							treeModel.insertNodeInto(node, branch, branch.getChildCount());
						}
					}
				}
				else if (arRes.category[i].record != null && arRes.category[i].record.length != 0) {
					branch = new DefaultMutableTreeNode(arRes.category[i].title);
					treeModel.insertNodeInto(branch, top, top.getChildCount());

					for (int j = 0; j < arRes.category[i].record.length; j ++ ) {
						node = new DefaultMutableTreeNode(new ARRecordWrapper(arRes.category[i].record[j]));
						treeModel.insertNodeInto(node, branch, j);
					}
				}
			}
		}
		
		public String getTitleString()
		{
			return "";
		}
	}
}
