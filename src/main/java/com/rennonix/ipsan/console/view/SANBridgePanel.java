/*
 * Builds the tabbed detail view for one server node of the console tree. load() reads the
 * GuiSANBridge node and adds or removes tabs according to the login state, Global.isRemoteXML and
 * the server's capability flags, reusing any tab panel already held in a field. cleanup() passes
 * cleanup to the panels that exist and drops the SIR tabs when the server no longer qualifies for
 * them. The general-information tab fills a name/value table and draws JFreeChart pies for storage
 * capacity, log-drive usage and, on all-in-one servers, VTL disk usage. It fetches over RPC on
 * background threads and redraws on the event thread. Other inner tabs show failover settings,
 * patch history and SIR replication, and attention-request events add or remove the attention tab.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.attnreq.AttnReqEvent;
import com.rennonix.ipsan.console.attnreq.AttnReqListener;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetHardwareCompressionCardStatusArgs;
import com.rennonix.ipsan.rpc.GetHardwareCompressionCardStatusRes;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.GetServerFileArgs;
import com.rennonix.ipsan.rpc.GetServerFileRes;
import com.rennonix.ipsan.rpc.GetUsedDiskSpaceRes;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.UsedDiskSpace;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.Rotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tab container for one server node. Each optional tab panel sits in a field and is created on
 * first use, so removing a tab and adding it again reuses the same panel object. As an
 * AttnReqListener it keeps the attention tab in step with the node's attention-request package.
 */
public class SANBridgePanel extends DataViewPanel implements AttnReqListener
{
	/**
	 * Level passed to Debug.out by getLogUsageRes and by the log dump in refreshData.
	 */
	public static final int DEBUG_LEVEL = 2;
	/**
	 * Built in create() and never set to null in the shown code, which is why cleanup() calls it
	 * without a null check.
	 */
	GeneralInformationTabPanel m_giTabPanel = null;
	FailoverInformationTabPanel m_giFailoverTabPanel = null;
	StatisticsTabPanel m_statisticsPanel = null;
	IPTrunkConfigInfoTabPanel m_IPTrunkConfigPanel = null;
	IPTrunkStatsInfoTabPanel m_IPTrunkStatsPanel = null;
	NetworkStatisticTabPanel m_nicStatisticTabPanel = null;
	MemNCPUStatisticTabPanel m_memCPUStatisticTabPanel = null;
	TopInfoTabPanel m_topInfoPanel = null;
	PatchInfoTabPanel m_patchInfoPanel = null;
	AttentionRequiredTabPanel m_attnReqPanel = null;
	SEventLogTabPanel m_sEventLogPanel = null;
	AIOSIRStatisticTabPanel m_sirStatisticTabPanel = null;
	ReplicationTabPanel m_replicationPanel = null;
	AIOScannerHistoryTabPanel m_shtp = null;
	AIOScannerProcessesTabPanel m_sptp = null;
	/**
	 * Both panels are assigned by GeneralInformationTabPanel.createLogUsagePanel; refreshData
	 * shows or hides storageCapacityChartPanel depending on whether any counted device has a
	 * non-zero size.
	 */
	JPanel storageCapacityChartPanel, chartPanel;
	/**
	 * Node last loaded. The outer load, GeneralInformationTabPanel.load and
	 * FailoverInformationTabPanel.load all assign it, and the inner table models read it during
	 * reload.
	 */
	GuiSANBridge guisb = null;
	XSANBridge xsb = null;
	/**
	 * Created lazily the first time refreshData runs and kept for later calls.
	 */
	PhysicalDeviceTabPanel physicalDeviceTabPanel = null;

	/**
	 * Only the server information tab exists after create(); every other tab is added by load()
	 * according to the node being shown.
	 */
	public void create()
	{
		m_giTabPanel = new GeneralInformationTabPanel();
		addTab(ViewStr.SANBridge_ServerInfo_tab_text, m_giTabPanel);
	}
	
	/**
	 * Only m_giTabPanel is certain to exist, because create() builds it; the other panels are
	 * created on demand in load(), so each one is null-checked before its cleanup runs.
	 */
	public void cleanup()
	{
		m_giTabPanel.cleanup();

		if (m_sEventLogPanel != null)
			m_sEventLogPanel.cleanup();

		if(m_nicStatisticTabPanel != null)
			m_nicStatisticTabPanel.cleanup();
			
		if (m_memCPUStatisticTabPanel != null)
			m_memCPUStatisticTabPanel.cleanup();
		
		if(m_topInfoPanel != null)
			m_topInfoPanel.cleanup();
		
		if(m_patchInfoPanel != null)
			m_patchInfoPanel.cleanup();
		
		if(m_attnReqPanel != null)
			m_attnReqPanel.cleanup();
		
		if(m_sirStatisticTabPanel != null)
			m_sirStatisticTabPanel.cleanup();
		
		if(m_replicationPanel != null)
			m_replicationPanel.cleanup();
		
		if(m_shtp != null)
			m_shtp.cleanup();

		if(m_sptp != null)
			m_sptp.cleanup();
		
		
		//an AIO server that is not (or no longer) a SIR clustered server must not keep the SIR tabs
		if(guisb != null && guisb.xsb != null && guisb.isAllInOneVersion() && !(guisb.xsb.isSIREnabled()&& guisb.isSIRClusterEnabled()))
		{	
			// Each removal is guarded by indexOfTab so that removeTab is only asked for a title
			// that is currently present.
			if (indexOfTab(ViewStr.AIOSIR_ReplicationTabPanel_title) >= 0)
				removeTab(ViewStr.AIOSIR_ReplicationTabPanel_title);

			if (indexOfTab(ViewStr.SIR_Statistics_Tab_Label) >= 0)
				removeTab(ViewStr.SIR_Statistics_Tab_Label);
			
			if (indexOfTab(ViewStr.SIRScanner_processes_tab) >= 0)
				removeTab(ViewStr.SIRScanner_processes_tab);
			
			if (indexOfTab(ViewStr.SIRScanner_history_tab) >= 0)
				removeTab(ViewStr.SIRScanner_history_tab);
		}
	}
	
	/**
	 * Reconciles the tab set with the node. Tabs whose condition holds are appended if absent, and
	 * tabs whose condition fails are removed if present. Because every add is guarded by
	 * indexOfTab, a title appears at most once however often load runs.
	 */
	public void load(DefaultMutableTreeNode treeNode)
	{
		// A null node ends the call before any tab is touched.
		guisb = (GuiSANBridge) treeNode;     
		if(guisb == null)
			return; 
		xsb = guisb.xsb; 
		// Attention Request registration
		if( guisb.getAttnReqPkg() != null)
			guisb.getAttnReqPkg().addAttnReqListener(this);
		
		// Remembers the selected panel before tabs move, so that the same panel can be reselected
		// once the tab set has been rebuilt.
		Component comp = getSelectedComponent();

		// The failover tab is always taken out here and, if still wanted, appended again near the
		// end, so it follows every tab added during this call.
		if(indexOfTab(ViewStr.SANBridge_FailoverInfo_tab_text) >= 0)
			removeTab(ViewStr.SANBridge_FailoverInfo_tab_text);
		
		// Data tabs exist only for a logged-in server whose configuration is read remotely;
		// otherwise the else branch strips all of them.
		if((guisb.isLoggedIn()) && Global.isRemoteXML)
		{
			// Without the XML configuration object none of the capability checks below can run, so
			// the method returns with the tabs left as they are.
			if(xsb == null)
				return;
			if (indexOfTab(ViewStr.SANBridge_EventLog_tab_text) < 0)
			{
				if (m_sEventLogPanel == null)
					m_sEventLogPanel = new SEventLogTabPanel();
				addTab(ViewStr.SANBridge_EventLog_tab_text, m_sEventLogPanel);			
			}
			// This is the same rule attnReqReady applies: the attention tab is present only while
			// the package holds records.
			if (guisb.getAttnReqPkg().hasRecords())
			{
				if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) < 0)
				{
					if (m_attnReqPanel == null)
						m_attnReqPanel = new AttentionRequiredTabPanel();
					// The index is one less than the tab count, so the attention tab lands just
					// before the current last tab. With tabs [Info, EventLog] the count is 2 and
					// the index is 1, which gives [Info, Attention, EventLog].
					int index = getTabbedPane().getTabCount()-1;
					insertTab(ViewStr.SANBridge_AttnReq_tab_text, 
							  Gallery.getImageIcon("Exclaim_Red.gif"),
							  m_attnReqPanel, null, index);
				}
			} else if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_AttnReq_tab_text);

			// Each optional tab below follows one pattern. When its capability flag is true and
			// the tab is absent, the tab is added, with the panel built on first use. When the
			// flag is false and the tab is present, the tab is removed.
			if(xsb.supportStatistics())
			{
				if (indexOfTab(ViewStr.SANBridge_Statistics_tab_text) < 0)
				{
					if (m_statisticsPanel == null)
						m_statisticsPanel = new StatisticsTabPanel();
					addTab(ViewStr.SANBridge_Statistics_tab_text, m_statisticsPanel);			
				}
			} else if (indexOfTab(ViewStr.SANBridge_Statistics_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_Statistics_tab_text);
			
			if(xsb.supportProcessesInfo())
			{
				if (indexOfTab(ViewStr.SANBridge_TopInfo_tab_text) < 0)
				{
					if (m_topInfoPanel == null)
						m_topInfoPanel = new TopInfoTabPanel();
					addTab(ViewStr.SANBridge_TopInfo_tab_text, m_topInfoPanel);			
				}
			} else if (indexOfTab(ViewStr.SANBridge_TopInfo_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_TopInfo_tab_text);
			
			// One flag controls both the network and the memory/CPU performance tabs, so they are
			// always added or removed together.
			if(xsb.isStatisticEnabled())
			{
				if (indexOfTab(ViewStr.Network_Performance_tab_text) < 0)
				{
					if (m_nicStatisticTabPanel == null)
						m_nicStatisticTabPanel = new NetworkStatisticTabPanel();
					addTab(ViewStr.Network_Performance_tab_text, m_nicStatisticTabPanel);			
				}
				
				if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) < 0)
				{
					if (m_memCPUStatisticTabPanel == null)
						m_memCPUStatisticTabPanel = new MemNCPUStatisticTabPanel();
					addTab(ViewStr.MemNCPU_Performance_tab_text, m_memCPUStatisticTabPanel);
				}
			} else {
				if (indexOfTab(ViewStr.Network_Performance_tab_text) >= 0)
					removeTab(ViewStr.Network_Performance_tab_text);				
				
				if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) >= 0)
					removeTab(ViewStr.MemNCPU_Performance_tab_text);
			}
			
			
			// Both IP trunk tabs, configuration and statistics, share the isIPTrunkEnabled flag.
			if(xsb.isIPTrunkEnabled())
			{
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Config_tab_text) < 0)
				{
					if (m_IPTrunkConfigPanel == null)
						m_IPTrunkConfigPanel = new IPTrunkConfigInfoTabPanel();
					addTab(ViewStr.SANBridge_IPTrunk_Config_tab_text, m_IPTrunkConfigPanel);			
				}
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text) < 0)
				{
					if (m_IPTrunkStatsPanel == null)
						m_IPTrunkStatsPanel = new IPTrunkStatsInfoTabPanel();
					addTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text, m_IPTrunkStatsPanel);			
				}
			} else {
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Config_tab_text) >= 0)
					removeTab(ViewStr.SANBridge_IPTrunk_Config_tab_text);
				if (indexOfTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text) >= 0)
					removeTab(ViewStr.SANBridge_IPTrunk_Stats_tab_text);
			}
			
			// Patch history has no capability check; every logged-in remote server gets it.
			if (indexOfTab(ViewStr.SANBridge_PatchHistory_tab_text) < 0)
			{
				if (m_patchInfoPanel == null)
					m_patchInfoPanel = new PatchInfoTabPanel();
				addTab(ViewStr.SANBridge_PatchHistory_tab_text, m_patchInfoPanel);			
			}			
			
			// Unlike the all-in-one scanner panels, these are locals that start as null, so a new
			// panel is built each time this branch finds a scanner tab missing.
			ScannerHistoryTabPanel SIRShtp = null;
			ScannerProcessesTabPanel SIRSptp = null;
			// The scanner tab titles are shared with the all-in-one block below. Since both blocks
			// only add a title when it is absent, the block that runs first decides which panel
			// class fills each tab.
			if (guisb.isLoggedIn() && guisb.isSIRServer() && guisb.xsb.isSIREnabled())
			{
				if (indexOfTab(ViewStr.SIRScanner_processes_tab) < 0)
				{
					if (SIRSptp == null)
						SIRSptp = new ScannerProcessesTabPanel();
					addTab(ViewStr.SIRScanner_processes_tab, SIRSptp);
				}

				if (indexOfTab(ViewStr.SIRScanner_history_tab) < 0)
				{
					if (SIRShtp == null)
						SIRShtp = new ScannerHistoryTabPanel();
					addTab(ViewStr.SIRScanner_history_tab, SIRShtp);
				}
			}			
			
			// This condition is the exact opposite of the one cleanup() uses to strip the four SIR
			// tabs.
			if (guisb.isLoggedIn() && guisb.isAllInOneVersion() && guisb.xsb.isSIREnabled() && guisb.isSIRClusterEnabled())
			{
				if (indexOfTab(ViewStr.SIR_Statistics_Tab_Label) < 0)
				{
					// The statistics panel has no null check, so a fresh AIOSIRStatisticTabPanel
					// replaces the field whenever the tab is missing.
					m_sirStatisticTabPanel = new AIOSIRStatisticTabPanel();
					addTab(ViewStr.SIR_Statistics_Tab_Label,m_sirStatisticTabPanel);
				}
				
				// The replication tab is added only when this server holds a SIR replicator or
				// replica role; otherwise any existing replication tab is removed.
				if (guisb.isAllInOneVersion() && (guisb.isSirReplicator() || guisb.isSirReplica()))
				{
					if(indexOfTab(ViewStr.AIOSIR_ReplicationTabPanel_title) < 0)
					{
						if (m_replicationPanel == null)
							m_replicationPanel = new ReplicationTabPanel();
						addTab(ViewStr.AIOSIR_ReplicationTabPanel_title, m_replicationPanel);	
					}
				} else {
					if(indexOfTab(ViewStr.AIOSIR_ReplicationTabPanel_title) >= 0)
						removeTab(ViewStr.AIOSIR_ReplicationTabPanel_title);
				}
				
				if(indexOfTab(ViewStr.SIRScanner_processes_tab) < 0)
				{
					if(m_sptp == null)
						m_sptp = new AIOScannerProcessesTabPanel();
					addTab(ViewStr.SIRScanner_processes_tab,m_sptp);
				}
				
				if(indexOfTab(ViewStr.SIRScanner_history_tab)<0)
				{
					if(m_shtp == null)
						m_shtp = new AIOScannerHistoryTabPanel();
					addTab(ViewStr.SIRScanner_history_tab,m_shtp);
				}
			} else {
				// This branch drops the SIR replication, statistics and scanner tabs when the
				// all-in-one SIR cluster condition fails.
				if(indexOfTab(ViewStr.AIOSIR_ReplicationTabPanel_title) >= 0)
					removeTab(ViewStr.AIOSIR_ReplicationTabPanel_title);
				
				if (indexOfTab(ViewStr.SIR_Statistics_Tab_Label) >= 0)
					removeTab(ViewStr.SIR_Statistics_Tab_Label);
				
				if(indexOfTab(ViewStr.SIRScanner_processes_tab) >= 0)
					removeTab(ViewStr.SIRScanner_processes_tab);
				
				if(indexOfTab(ViewStr.SIRScanner_history_tab)>=0)
					removeTab(ViewStr.SIRScanner_history_tab);
			}
		} else {
			// Not logged in, or not reading remote XML: every data tab is removed, and only the
			// server information tab remains apart from the failover handling below.
			if(indexOfTab(ViewStr.SANBridge_PatchHistory_tab_text) >= 0)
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
				removeTab(ViewStr.SANBridge_TopInfo_tab_text);
			
			if (indexOfTab(ViewStr.MemNCPU_Performance_tab_text) >= 0)
				removeTab(ViewStr.MemNCPU_Performance_tab_text);
			
			if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) >= 0)
				removeTab(ViewStr.SANBridge_AttnReq_tab_text);
			
			if (indexOfTab(ViewStr.SIR_Statistics_Tab_Label) >= 0)
				removeTab(ViewStr.SIR_Statistics_Tab_Label);
			
			if(indexOfTab(ViewStr.AIOSIR_ReplicationTabPanel_title) >= 0)
				removeTab(ViewStr.AIOSIR_ReplicationTabPanel_title);
			
			if(indexOfTab(ViewStr.SIRScanner_processes_tab) >= 0)
				removeTab(ViewStr.SIRScanner_processes_tab);
			
			if(indexOfTab(ViewStr.SIRScanner_history_tab) >= 0)
				removeTab(ViewStr.SIRScanner_history_tab);
		}

		// Failover related
		if (guisb.isFailoverPrimary() || guisb.isFailoverSecondary()) {
			// This runs in both branches. The tab was removed at the top of load, so when the
			// server is a failover primary or secondary it is appended again after all other tabs.
			if (indexOfTab(ViewStr.SANBridge_FailoverInfo_tab_text) < 0)
			{
				if (m_giFailoverTabPanel == null)
					m_giFailoverTabPanel = new FailoverInformationTabPanel();
				addTab(ViewStr.SANBridge_FailoverInfo_tab_text, m_giFailoverTabPanel);				
			}

		}
		
		// If the remembered panel is no longer a tab, the selection call is caught and the first
		// tab is selected instead.
		try {
			setSelectedComponent(comp);
		} catch (Exception e) {
			setSelectedIndex(0);
		}
		stateChanged(null);
		
		// The superclass load runs only after the tab set and the selection are settled.
		super.load(treeNode);
	}

	/**
	 * Adds or removes the attention tab using the same rule and insert position as load(). It does
	 * nothing before the first load, because guisb is still null then.
	 */
	public void attnReqReady(AttnReqEvent e) {
		if (guisb == null)
			return;
		
		if (guisb.getAttnReqPkg().hasRecords()) {
			if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) < 0) {
				if (m_attnReqPanel == null)
					m_attnReqPanel = new AttentionRequiredTabPanel();
				int index = getTabbedPane().getTabCount()-1;
				insertTab(ViewStr.SANBridge_AttnReq_tab_text, 
						  Gallery.getImageIcon("Exclaim_Red.gif"),
						  m_attnReqPanel, null, index);
			}
		} else if (indexOfTab(ViewStr.SANBridge_AttnReq_tab_text) >= 0)
			removeTab(ViewStr.SANBridge_AttnReq_tab_text);		
	}

	/**
	 * Both an added and a cleared record lead to the same recomputation, since only "has records"
	 * matters for the tab.
	 */
	public void attnReqAdded(AttnReqEvent e) {
		attnReqReady(e);
	}
	
	public void attnReqCleared(AttnReqEvent e) {
		attnReqReady(e);
	}
	
	/**
	 * Intentionally empty: the tab is recomputed once the clear has finished, in attnReqCleared.
	 */
	public void attnReqClearing(AttnReqEvent e) {
	}

    public String getPanelTitle() {
        return "";
    }

    /**
     * The outer container scrolls nothing itself; the general and failover tabs return true for
     * their own scrolling instead.
     */
    public boolean useExternalScrollbar() {
        return false;
    }	

    public String getBackgroundIconName() {
    	return null;
    }	
    
    /**
     * Highlights failover states in red bold. A value matches when its first 15 characters equal
     * the first 15 of SANBridge_TakeOver_text, or when it contains SANBridge_TakenOver_text
     * anywhere. regionMatches returns false if either string is shorter than 15 characters.
     */
    class GeneralContentCellRenderer extends FSContentCellRenderer {
        public Component getTableCellRendererComponent(JTable iTable,
                Object iVal, boolean iSelected, boolean iHasFocus, int iRow,
                int iCol) {
            super.getTableCellRendererComponent(iTable, iVal, iSelected, iHasFocus, 
                                                iRow, iCol);
            // label is the component that the superclass call has just filled with the cell value.
            String labelStr = label.getText();
            if (labelStr != null 
                && labelStr.regionMatches(0, 
                		ViewStr.SANBridge_TakeOver_text, 0, 15)) {
                label.setForeground(Color.red);
                label.setFont(ConsoleFontTable.Dialog_Bold_12);
            } else if (labelStr != null 
                       && labelStr.indexOf(ViewStr.SANBridge_TakenOver_text) >= 0) {
                label.setForeground(Color.red);
                label.setFont(ConsoleFontTable.Dialog_Bold_12);
            }
            return label;
        }
    }    
    
    /**
     * First tab of the server view. It combines a name/value table (GeneralInformationModel), a
     * storage-capacity pie, one or two log-drive pies and, on all-in-one servers, a VTL disk-usage
     * pie. Charts and labels are created once in create() and updated by the refreshData methods.
     */
    class GeneralInformationTabPanel extends TabDataViewPanel {
        GuiSANBridge m_guisb = null;
        FSJTable m_giTable = null;
        GeneralInformationModel m_giModel = null;
        /**
         * One pie per log drive. refreshData sets chartNum to 1 when both logs share a device and
         * back to MAX_CHART when they do not.
         */
        static final int MAX_CHART = 2;
        int           chartNum = MAX_CHART;
        /**
         * Sized by createChartPanel and filled slot by slot by createPie3DChart; refreshData swaps
         * each chart's dataset.
         */
        JFreeChart[]  chartList = null;
        JPanel[]      chartPanelList = new JPanel[MAX_CHART];
        
        JFreeChart   chartListForVTLDiskUsage = null;
        JPanel       chartPanelListForVTLDiskUsage = null;
        
        JFreeChart 	storageCapacityChart = null;
        String        ipstorDevName = null;
        String        sysDevName = null;
        /**
         * Uptimes copied from the last log-info result. The table shows uptime rows only when
         * these are positive, and cleanup resets them to 0 so the rows disappear until fresh data
         * arrives.
         */
        int           startTimeVal=0,ipstorUpTime=0,currentTimeVal=0;
        JButton       btnRefresh = null,btnVTLDiskUsageRefresh = null;
        JPanel        m_VTLDiskUsagePanel = null;
		
		//Adding CDL configuration
        JPanel        cdlPanel = null;
        FSJButton	  btnCDL = null;
        
        
        JPanel        m_logPanel = null;
        /**
         * Colours double as legend keys. The storage-capacity chart reuses SYSLOG_COLOR for used
         * space and OTHERS_COLOR for unconfigured space.
         */
        Color         SYSLOG_COLOR = Color.red;
        Color         IPSTORLOG_COLOR = new Color(50, 50, 255);
        Color         OTHERS_COLOR = Color.yellow;
        Color         FREE_COLOR = Color.green;
        int           PIE_WIDTH = 150;
        int           PIE_HEIGHT = 80;
        

		/**Color which means"VTL Space Allocated" */
		Color         VTLAllocated_COLOR = new Color(50, 50, 255);
		/**Color which means"SIR Space Allocated" */
		Color         SIRAllocated_COLOR = Color.yellow;
	
        /**
         * Shared by both convertKBSizeToStr overloads; create() fixes it to exactly two fraction
         * digits, so 1.5 prints as "1.50".
         */
        NumberFormat  nf = NumberFormat.getNumberInstance();
        JTextArea paddingArea = null;
        /**
         * Last successful log-info reply. It is also stored on the node, so a later load of the
         * same node can redraw at once without waiting for RPC.
         */
        GetLogInfoRes prevLogInfoRes = null;
		/**
		 * Set through setHardwareCompressionCardStatus when refreshData reloads; read by
		 * GeneralInformationModel.reload to add the card rows.
		 */
		GetHardwareCompressionCardStatusRes getHardwareCompressionCardStatusRes = null;

        /**
         * Lays out one vertical GridBag column, in order: CDL row, info table, optional VTL panel,
         * log panel, padding. The row counter is post-incremented after each add so every
         * component gets its own grid row.
         */
        public void create() {
            int col=0,row=0;
            setLayout(new GridBagLayout());
            
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            
            cdlPanel = new JPanel(new GridBagLayout());
            cdlPanel.setVisible(false);
            cdlPanel.setOpaque(false);
            
            btnCDL = new FSJButton(ViewStr.cdl_button_text);
            cdlPanel.add(btnCDL, new GridBagConstraints(0,0,1,1,0.1,1.0,
            		GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0,0,0,10), 0, 0));
            JLabel lbCDL = new JLabel(ViewStr.cdl_label_text);
            lbCDL.setOpaque(false);
            cdlPanel.add(lbCDL, new GridBagConstraints(1, 0,1, 1, 0.9, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0,10,0,0), 0, 0));
            add(cdlPanel, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(20, 20, 5, 5), 0, 0));
            // Runs automatic configuration for the node this tab last loaded, and only when one
            // has been loaded.
            btnCDL.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					if(m_guisb != null)
						GuiTapeLibraryEmulation.autoConfigure(m_guisb);
				}
			});
            
            m_giTable = new FSJTable();
            
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the table's scroll pane spans
            // to the end of its row.
            add(new FSJScrollPane(m_giTable), new GridBagConstraints(col, row++, 0, 1, 1.0, 0.0,
                                                                     GridBagConstraints.NORTHWEST,
                                                                     GridBagConstraints.HORIZONTAL, 
                                                                     new Insets(0, 0, 0, 0), 0, 0));
            GeneralContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer  headerRenderer = null;
            TableColumnModel tcm = null;
            m_giModel = new GeneralInformationModel();
            m_giTable.setModel(m_giModel);
            // The model has not been reloaded yet, so getRowCount is 0 and the initial preferred
            // viewport height is 0.
            int rowHeight = m_giTable.getRowHeight();
            int rows = m_giModel.getRowCount();
            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 
                                                                       rowHeight * rows));
            cellRenderer = new GeneralContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            // A single renderer instance serves every column, so takeover highlighting applies to
            // both the name and the value cells.
            for(int i=0; i<m_giModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
            
            // The VTL panel is built only if the node that is current while create() runs is an
            // all-in-one server. Later loads of other nodes only hide or show it; they never add
            // or remove it.
            m_guisb = (GuiSANBridge)Global.currentGuiSANBridge;
            if ( m_guisb != null && m_guisb.isAllInOneVersion() ) {
            	m_VTLDiskUsagePanel = createVTLDiskUsagePanel();
                add(m_VTLDiskUsagePanel, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets(20,0,0,0), 0,0));
                m_VTLDiskUsagePanel.setVisible(false);
            }
            
            m_logPanel = createLogUsagePanel();
            // Both gridwidth and gridheight 0 are REMAINDER. The panel stays hidden until load has
            // data to draw.
            add(m_logPanel, new GridBagConstraints(0, row++, 0, 0, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(20,0,0,0), 0,0));
			m_logPanel.setVisible(false);

			// The padding area takes all spare space (weights 1.0, fill BOTH), which keeps the
			// rows above packed at the top.
			paddingArea = new JTextArea();
			paddingArea.setEditable(false);
			paddingArea.setOpaque(false);
			add(paddingArea, new GridBagConstraints(0,row++,1,1,1.0,1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0,0,0,0),0,0)); 
        }

		/**
		 * Builds the accessibility text only from the index-0 labels, so it describes just the
		 * first log-drive pie. refreshData calls this at its end.
		 */
		public void setAccessibleDescription() {
			String accDesc = ViewStr.SystemDriveUsageLbl_txt + " " + 
				diskNameTag[0].getText() +
				ViewStr.SystemUsage_CapacityTag_txt +
				capacityVal[0].getText() +
				ViewStr.SystemUsage_AvailSpaceTag_txt +
				availSpaceVal[0].getText() +
				ViewStr.Label_SystemLogDrive_txt +
				sysLogVal[0].getText() +
				ViewStr.Label_IPStorLogDrive_txt +
				ipstorLogVal[0].getText() +
				ViewStr.SystemUsage_OthersTag_txt +
				othersVal[0].getText() +
				ViewStr.SystemUsage_FreeTag_txt +
				freeVal[0].getText();
			getAccessibleContext().setAccessibleDescription(accDesc);
			getAccessibleContext().setAccessibleName(accDesc);
		}

		/**
		 * Only stores the reply; the table shows it after the next model reload.
		 */
		public void setHardwareCompressionCardStatus(GetHardwareCompressionCardStatusRes res) {
			getHardwareCompressionCardStatusRes = res;
		}

        /**
         * Assigns the outer fields chartPanel and storageCapacityChartPanel. It stacks the storage
         * chart, the log-drive pies and a refresh button.
         */
        public JPanel createLogUsagePanel() {
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());

			chartPanel = createChartPanel();
			storageCapacityChartPanel = createStorageCapacityChartPanel();
			int col = 0, row = 0;
			
			btnRefresh = new JButton(ViewStr.refresh_button_text);

			panel.add(storageCapacityChartPanel, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new Insets(0, 5, 0, 10), 0, 0));
            panel.add(chartPanel, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new Insets(0, 5, 0, 10), 0, 0));
            panel.add(btnRefresh, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 10), 0, 0));
            // The source check ensures that only btnRefresh triggers a refresh, which fetches on a
            // new thread through btnRefresh_actionPerformed.
            btnRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
                    Object learnbtn = event.getSource(); 
                    if (learnbtn == btnRefresh) {
                        btnRefresh_actionPerformed();
                     }
                }
            });
            return panel;
        }
        
        /**
         * Wraps the VTL usage pie with its own refresh button, which recomputes the VTL figures on
         * a new thread.
         */
        public JPanel createVTLDiskUsagePanel() {
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());

     	
			// This local shadows the outer chartPanel field, so the log-usage panel assigned
			// earlier is left untouched.
			JPanel chartPanel = createChartPanelForVTLDiskUsage();
			int col = 0, row = 0;
			
			btnVTLDiskUsageRefresh = new JButton(ViewStr.refresh_button_text);
            panel.add(chartPanel, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new Insets(0, 5, 0, 10), 0, 0));
            panel.add(btnVTLDiskUsageRefresh, new GridBagConstraints(col, row++, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 10), 0, 0));
            btnVTLDiskUsageRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
                    Object learnbtn = event.getSource(); 
                    if (learnbtn == btnVTLDiskUsageRefresh) {
                        btnRefresh_ForVTLDiskUsage_actionPerformed();
                     }
                }
            });
            return panel;
        }        
         
        /**
         * Must run before any createPie3DChart call, because it allocates chartList. chartNum is
         * still MAX_CHART here, so both pies are always built; refreshData later hides the second
         * one rather than removing it.
         */
        public JPanel createChartPanel() {
			JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
            int row = 0, column = 0;

			chartList = new JFreeChart[chartNum];
			
            ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
            JLabel lblSysUsage = new JLabel(ViewStr.SystemDriveUsageLbl_txt);
        	JLabel lblLineIcon = new JLabel(lineIcon);
            lblSysUsage.setFont(ConsoleFontTable.Dialog_Bold_14);
			
			panel.add(lblSysUsage, new GridBagConstraints(column,row++,1,1,1.0,1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(20,5,0,5),0,0)); 	
			panel.add(lblLineIcon, new GridBagConstraints(column,row++,1,1,1.0,1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4,5,10,5),0,0));
 	
			for ( int i = 0; i < chartNum; ++i ) {
				chartPanelList[i] = createPie3DChart( i );
				panel.add( chartPanelList[i], new GridBagConstraints(column,row++,0,1,1.0,1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0,5,5,5),0,0));
			}
			return panel;
        }
        
		/** create panel which represent Pie Chart of VTL Disk Usage
		*/
        public JPanel createChartPanelForVTLDiskUsage() {
			// Same title-and-rule header as the log-usage section, followed by a single VTL pie
			// stored in chartPanelListForVTLDiskUsage.
			JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
            int row = 0, column = 0;

            ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
            JLabel lblSysUsage = new JLabel(ViewStr.VTLDiskUsageLbl_txt);
        	JLabel lblLineIcon = new JLabel(lineIcon);
            lblSysUsage.setFont(new Font("Dialog", Font.BOLD, 14));
			
			panel.add(lblSysUsage, new GridBagConstraints(column,row++,1,1,1.0,1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(20,5,0,5),0,0)); 	
			panel.add(lblLineIcon, new GridBagConstraints(column,row++,1,1,1.0,1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4,5,10,5),0,0));			
										  
			chartPanelListForVTLDiskUsage = createPie3DChartForVTLDiskUsage();
			panel.add( chartPanelListForVTLDiskUsage, new GridBagConstraints(column,row++,0,1,1.0,1.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0,5,5,5),0,0));
			return panel;
        }
       //use the following arrays to store amount numerical values.
        /** percentage of Free Space of VTL Disk Usage*/
        JLabel freeValForVTLDiskUsage = new JLabel("%");
        /** percentage of VTL Allocated Space of VTL Disk Usage*/
        JLabel VTLAllocatedValForVTLDiskUsage = new JLabel("%");
        /** percentage of SIR Allocated Space of VTL Disk Usage*/
        JLabel SIRAllocatedValForVTLDiskUsage = new JLabel("%");

		/** mark for color of VTL Allocated Space of VTL Disk Usage*/
        MyLabel VTLAllocatedTagForVTLDiskUsage = new MyLabel(ViewStr.VTLDiskUsage_Percentage_VTLAllocatedTag_txt, VTLAllocated_COLOR);
        /** mark for color of SIR Allocated Space of VTL Disk Usage*/
        MyLabel SIRAllocatedTagForVTLDiskUsage = new MyLabel(ViewStr.VTLDiskUsage_Percentage_SIRAllocatedTag_txt, SIRAllocated_COLOR);
                
        /**
         * These size labels start out holding only the unit text and are overwritten by
         * refreshDataForVTLDiskUsage.
         */
        JLabel capacityValForVTLDiskUsage = new JLabel(ViewStr.TimeMark_Value_GB);
        JLabel theVTLAllocatedValForVTLDiskUsage = new JLabel(ViewStr.TimeMark_Value_GB);
        JLabel theSIRAllocatedValForVTLDiskUsage = new JLabel(ViewStr.TimeMark_Value_GB);
        JLabel availSpaceValForVTLDiskUsage = new JLabel(ViewStr.TimeMark_Value_MB);

		/** disk Name*/
        JLabel diskNameTagForVTLDiskUsage = new JLabel(ViewStr.Label_SystemLogDrive_txt);
         

        /**
         * Builds the storage-capacity section: a title, a summary grid of total, available, used
         * and unconfigured sizes, a legend with percentages, and a 3D pie. All value labels are
         * fields that refreshData rewrites.
         */
        public JPanel createStorageCapacityChartPanel() {
        	JPanel storageCapacityChartPanel = new JPanel();
        	storageCapacityChartPanel.setOpaque(false);
        	storageCapacityChartPanel.setLayout(new GridBagLayout());
            int storageCapacityChartRow = 0;

            ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
            JLabel    lblSysUsage = new JLabel(ViewStr.Storage_Capacity_Usage_txt);
            JLabel    lblLineIcon = new JLabel(lineIcon);
            lblSysUsage.setFont(ConsoleFontTable.Dialog_Bold_14);
            
            // panel title
			storageCapacityChartPanel.add(lblSysUsage, 
					new GridBagConstraints(0,storageCapacityChartRow++, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(20, 5, 0, 5), 0, 0));
			storageCapacityChartPanel.add(lblLineIcon,
					new GridBagConstraints(0,storageCapacityChartRow++, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 5, 10, 5), 0, 0));
			
			JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

            // Starts with an empty dataset; refreshData installs a new dataset on every refresh.
            DefaultPieDataset chartData = new DefaultPieDataset();
            // Arguments are: no title, the dataset, no legend, tooltips on, no URLs. The legend is
            // drawn by the summary and legend panels instead.
            storageCapacityChart = ChartFactory.createPieChart3D(
            		null,
                    chartData,
                    false,
					true,
					false);

            // A null paint and zero alphas make the chart background transparent, so the
            // non-opaque panels behind it show through.
            storageCapacityChart.setBackgroundPaint(null);
            storageCapacityChart.setBackgroundImageAlpha(0.0f);
            PiePlot3D plot =  (PiePlot3D)storageCapacityChart.getPlot();
            // The first slice starts at 270 degrees and slices follow anticlockwise; the
            // foreground alpha of 0.6 keeps the slices semi-transparent.
            plot.setStartAngle(270);
            plot.setDirection(Rotation.ANTICLOCKWISE);
            plot.setForegroundAlpha(0.6f);
            plot.setInteriorGap(0.0);
            plot.setBackgroundAlpha(0.0f);
            plot.setOutlinePaint(null);


            plot.setInsets(new RectangleInsets(0,0,0,0));
            // Removing the label generator hides slice labels; the percentages appear only in the
            // legend labels.
            plot.setLabelGenerator(null);
			ChartPanel chartPanel = new ChartPanel(storageCapacityChart);
            chartPanel.setOpaque(false);
            // Preferred and minimum size are both fixed at PIE_WIDTH by PIE_HEIGHT (150 by 80), so
            // the layout does not shrink the pie.
            chartPanel.setPreferredSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
			chartPanel.setMinimumSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
            chartPanel.setFillZoomRectangle(true);
			// A null popup menu removes the chart's context menu.
			chartPanel.setPopupMenu(null);

          // disk summary panel [TOTAL/ FREE / USED / UNCONFIGURED SIZE]
			JPanel storageCapacityChartDiskSummaryPanel = new JPanel();
			storageCapacityChartDiskSummaryPanel.setOpaque(false);
			storageCapacityChartDiskSummaryPanel.setLayout(new GridBagLayout());
    		int storageCapacityChartDiskSummaryPanelRow = 0;
			
			JLabel storageCapacityChartTotalSizeTag = new JLabel(ViewStr.Total_Size_text);
			JLabel storageCapacityChartAvailableSizeTag = new JLabel(ViewStr.Available_Size_text);
			JLabel storageCapacityChartUsedSizeTag = new JLabel(ViewStr.Used_Size_text);
			JLabel loserChartUnconfiguredSizeTag = new JLabel(ViewStr.Unconfigured_Size_text);
		
			// Each summary row places its tag in column 0 and its value in column 1, anchored
			// east, with the row counter advanced only on the value add.
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartTotalSizeTag,
					new GridBagConstraints(0,storageCapacityChartDiskSummaryPanelRow, 1, 1, 1, 0.0,
		                    GridBagConstraints.WEST, GridBagConstraints.NONE,
		                    new Insets(5, 30, 0, 0), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartTotalSizeVal,
					new GridBagConstraints(1,storageCapacityChartDiskSummaryPanelRow++, 1, 1, 0, 0.0,
		                    GridBagConstraints.EAST, GridBagConstraints.NONE,
		                    new Insets(5, 70, 0, 10), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartAvailableSizeTag,
					new GridBagConstraints(0,storageCapacityChartDiskSummaryPanelRow, 1, 1, 1, 0.0,
		                    GridBagConstraints.WEST, GridBagConstraints.NONE,
		                    new Insets(5, 30, 0, 0), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartAvailableSizeVal,
					new GridBagConstraints(1,storageCapacityChartDiskSummaryPanelRow++, 1, 1, 0, 0.0,
		                    GridBagConstraints.EAST, GridBagConstraints.NONE,
		                    new Insets(5, 70, 0, 10), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartUsedSizeTag,
					new GridBagConstraints(0,storageCapacityChartDiskSummaryPanelRow, 1, 1, 1, 0.0,
		                    GridBagConstraints.WEST, GridBagConstraints.NONE,
		                    new Insets(5, 30, 0, 0), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartUsedSizeVal,
					new GridBagConstraints(1,storageCapacityChartDiskSummaryPanelRow++, 1, 1, 0, 0.0,
		                    GridBagConstraints.EAST, GridBagConstraints.NONE,
		                    new Insets(5, 70, 0, 10), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(loserChartUnconfiguredSizeTag,
					new GridBagConstraints(0,storageCapacityChartDiskSummaryPanelRow, 1, 1, 1, 0.0,
		                    GridBagConstraints.WEST, GridBagConstraints.NONE,
		                    new Insets(5, 30, 0, 0), 0, 0)); 
			storageCapacityChartDiskSummaryPanel.add(storageCapacityChartUnconfiguredSizeVal,
					new GridBagConstraints(1,storageCapacityChartDiskSummaryPanelRow++, 1, 1, 0, 0.0,
		                    GridBagConstraints.EAST, GridBagConstraints.NONE,
		                    new Insets(5, 70, 0, 10), 0, 0)); 
			
            // storage capacity chart legend panel
            JPanel storageCapacityChartLegendPanel = new JPanel();
            storageCapacityChartLegendPanel.setOpaque(false);
            storageCapacityChartLegendPanel.setLayout(new GridBagLayout());
            int storageCapacityChartLegendPanelRow = 0;
      
            // ipadx of 15 widens each MyLabel legend tag so the colour square it paints, plus its
            // text, fit.
            storageCapacityChartLegendPanel.add(availableSizeLegendTag,	new GridBagConstraints(0,storageCapacityChartLegendPanelRow, 1, 1, 0.0, 0.0,
			                    GridBagConstraints.WEST, GridBagConstraints.NONE,
			                    new Insets(20, 45, 0, 0), 15, 0)); 
			storageCapacityChartLegendPanel.add(storageCapacityChartAvailableSizePercentage, new GridBagConstraints(1,storageCapacityChartLegendPanelRow++, 1, 1, 1, 0.0,
			                    GridBagConstraints.EAST, GridBagConstraints.NONE,
			                    new Insets(20, 0, 0, 25), 0, 0));
			storageCapacityChartLegendPanel.add(usedSizeLegendTag,	new GridBagConstraints(0,storageCapacityChartLegendPanelRow, 1, 1,1, 0.0,
			                    GridBagConstraints.WEST, GridBagConstraints.NONE,
			                    new Insets(0, 45, 0, 0), 15, 0)); 
			storageCapacityChartLegendPanel.add(storageCapacityChartUsedSizePercentage, new GridBagConstraints(1,storageCapacityChartLegendPanelRow++, 1, 1, 1, 0.0,
			                    GridBagConstraints.EAST, GridBagConstraints.NONE,
			                    new Insets( 0, 0, 0, 25), 0, 0)); 
			storageCapacityChartLegendPanel.add(unconfiguredSizeLegendTag, new GridBagConstraints(0,storageCapacityChartLegendPanelRow, 1, 1, 1, 0.0,
			                    GridBagConstraints.WEST, GridBagConstraints.NONE,
			                    new Insets( 0, 45, 0, 0), 15, 0)); 
			storageCapacityChartLegendPanel.add(storageCapacityChartUnconfiguredSizePercentage, new GridBagConstraints(1,storageCapacityChartLegendPanelRow++, 1, 1, 1, 0.0,
			                    GridBagConstraints.EAST, GridBagConstraints.NONE,
			                    new Insets( 0, 0, 0, 25), 0, 0));
      
			// BoxLayout X_AXIS places the summary, the legend and the pie left to right.
			panel.add( storageCapacityChartDiskSummaryPanel);
			panel.add( storageCapacityChartLegendPanel);
			panel.add( chartPanel );
      
			storageCapacityChartPanel.add( panel, new GridBagConstraints(0,storageCapacityChartRow++,1,1,1.0,1.0,
					GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
					new Insets(0,5,5,5),0,0));
    		return storageCapacityChartPanel;
        }        
        
        /** percent for OTHERS of Disk Usage*/
        JLabel[] othersVal = {
			new JLabel("%"),
			new JLabel("%")
		};

		/** percent for FREE of Disk Usage*/        
		JLabel[] freeVal = {
			new JLabel("%"),
			new JLabel("%")
		};

		/** percent for [System Log Drive] size of Disk Usage*/		
		JLabel[] sysLogVal = {
			new JLabel("%"),
			new JLabel("%")
		};

		/** percent for [IPStor Log Drive] size of Disk Usage*/
		JLabel[] ipstorLogVal = {
			new JLabel("%"),
			new JLabel("%")
		};        
		
		/** mark for color of [System Log Drive] of Disk Usage*/
		MyLabel[] sysLogTag = {
			new MyLabel(ViewStr.SystemUsage_SysLogTag_txt, SYSLOG_COLOR),
			new MyLabel(ViewStr.SystemUsage_SysLogTag_txt, SYSLOG_COLOR)
		};

		/** mark for color of [IPStor Log Drive] of Disk Usage*/
		MyLabel[] ipstorLogTag = {
			new MyLabel(ViewStr.SystemUsage_IPStorLogTag_txt, IPSTORLOG_COLOR),
			new MyLabel(ViewStr.SystemUsage_IPStorLogTag_txt, IPSTORLOG_COLOR)
		};

		/**
		 * These legend colours match the section paints refreshData sets: used SYSLOG_COLOR at
		 * slice 0, available FREE_COLOR at slice 1, unconfigured OTHERS_COLOR at slice 2.
		 */
		MyLabel availableSizeLegendTag = new MyLabel(ViewStr.SystemUsage_FreeTag_txt, FREE_COLOR);
		MyLabel usedSizeLegendTag = new MyLabel(ViewStr.TapeSC_Used_text, SYSLOG_COLOR);
		MyLabel unconfiguredSizeLegendTag = new MyLabel(ViewStr.Unconfigured_Legend_text, OTHERS_COLOR);

		/**Capacity Value*/
		JLabel[] capacityVal = {
			new JLabel(ViewStr.TimeMark_Value_GB),
			new JLabel(ViewStr.TimeMark_Value_GB)
		};

		/** Available Space Value*/
		JLabel[] availSpaceVal = {
			new JLabel(ViewStr.TimeMark_Value_MB),
			new JLabel(ViewStr.TimeMark_Value_MB)
		};

	  	/** disk Name*/
		JLabel[] diskNameTag = {
			new JLabel(ViewStr.Label_SystemLogDrive_txt),
			new JLabel(ViewStr.Label_IPStorLogDrive_txt)
		};
		
	  	/**
	  	 * Filled by refreshData with the decimal-MB totals divided by 1024 and the GB unit.
	  	 */
	  	JLabel storageCapacityChartTotalSizeVal = new JLabel(ViewStr.TimeMark_Value_GB);
		JLabel storageCapacityChartAvailableSizeVal = new JLabel(ViewStr.TimeMark_Value_GB);
		JLabel storageCapacityChartAvailableSizePercentage = new JLabel("%");
		JLabel storageCapacityChartUsedSizeVal = new JLabel(ViewStr.TimeMark_Value_GB);
		JLabel storageCapacityChartUsedSizePercentage = new JLabel("%");
		JLabel storageCapacityChartUnconfiguredSizeVal = new JLabel(ViewStr.TimeMark_Value_GB);
		JLabel storageCapacityChartUnconfiguredSizePercentage = new JLabel("%");

		/** disk usage panel: disk summary, legend and pie chart
		 * (capacity/available space/Sys Log/IPStor Log/OTHERS/FREE SPACE)
		 */
        public JPanel createPie3DChart(final int index) {
        	// Index 0 shows the system drive, or the single shared drive; index 1 shows the second
        	// log drive. The summary and legend panels use the index-th label arrays.
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    		int row = 0, col = 0;
            
            // Writes chartList[index], so createChartPanel must have allocated chartList, and
            // index must be below MAX_CHART, matching the two-element label arrays.
            DefaultPieDataset chartData = new DefaultPieDataset();
            chartList[index] = ChartFactory.createPieChart3D(
            		null,
                    chartData,
                    false,
					true,
					false);
            

            chartList[index].setBackgroundPaint(null);
            chartList[index].setBackgroundImageAlpha(0.0f);
            PiePlot3D plot =  (PiePlot3D)chartList[index].getPlot();
            plot.setStartAngle(270);
            plot.setDirection(Rotation.ANTICLOCKWISE);
            plot.setForegroundAlpha(0.6f);
            plot.setInteriorGap(0.0);
            plot.setBackgroundAlpha(0.0f);
            plot.setOutlinePaint(null);


            plot.setInsets(new RectangleInsets(0,0,0,0));
            plot.setLabelGenerator(null);
			ChartPanel chartPanel = new ChartPanel(chartList[index]);
            
            chartPanel.setOpaque(false);
            chartPanel.setPreferredSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
			chartPanel.setMinimumSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
            chartPanel.setFillZoomRectangle(true);
			chartPanel.setPopupMenu(null);

			panel.add( createDiskSummaryPanel( index ) );
			panel.add( createLegendPanel( index ) );
			panel.add( chartPanel );

            return panel;
  		}

		/** create Pie3DChart of VTL Disk Usage
		 *  @return JPanel: VTL Disk Usage
		 */
        public JPanel createPie3DChartForVTLDiskUsage() {
        	// Same chart set-up as createPie3DChart, but the chart goes into
        	// chartListForVTLDiskUsage, where refreshDataForVTLDiskUsage replaces its dataset.
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    		int row = 0, col = 0;
            
            DefaultPieDataset chartData = new DefaultPieDataset();
            chartListForVTLDiskUsage = ChartFactory.createPieChart3D(
            		null,
                    chartData,
                    false,
					true,
					false);
            

            chartListForVTLDiskUsage.setBackgroundPaint(null);
            chartListForVTLDiskUsage.setBackgroundImageAlpha(0.0f);
            PiePlot3D plot =  (PiePlot3D)chartListForVTLDiskUsage.getPlot();
            plot.setStartAngle(270);
            plot.setDirection(Rotation.ANTICLOCKWISE);
            plot.setForegroundAlpha(0.6f);
            plot.setInteriorGap(0.0);
            plot.setBackgroundAlpha(0.0f);
            plot.setOutlinePaint(null);


            plot.setInsets(new RectangleInsets(0,0,0,0));
            plot.setLabelGenerator(null);
			ChartPanel chartPanel = new ChartPanel(chartListForVTLDiskUsage);
            
            chartPanel.setOpaque(false);
            chartPanel.setPreferredSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
			chartPanel.setMinimumSize(new Dimension(PIE_WIDTH, PIE_HEIGHT));
            chartPanel.setFillZoomRectangle(true);
			chartPanel.setPopupMenu(null);

			panel.add( createDiskSummaryPanelForVTLDiskUsage() );
			panel.add( createLegendPanelForVTLDiskUsage() );
			panel.add( chartPanel );

            return panel;
  		}
		       
		/**Create Disk Summary Panel which display the disk name, Capacity and Available Space;
		 */
        public JPanel createDiskSummaryPanel( final int index ) {
         	// A Swing component has only one parent, so the label fields for a given index belong
         	// to the single summary panel built for that index.
         	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
    		int row = 0, col = 0;

			diskNameTag[index].setFont(ConsoleFontTable.Dialog_Bold_12);
			JLabel capacityTag = new JLabel(ViewStr.SystemUsage_CapacityTag_txt);
			JLabel  availSpaceTag = new JLabel(ViewStr.SystemUsage_AvailSpaceTag_txt);
			
			panel.add(diskNameTag[index],
				new GridBagConstraints(col,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
          
			panel.add(capacityTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(capacityVal[index],
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
              
			panel.add(availSpaceTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(availSpaceVal[index], 
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
                       
			return panel;
        }
         
		/**Create Disk Summary Panel which display VTL Capacity ,VTL Allocated Space, SIR Allocated Space and Free Space;
		 */
        public JPanel createDiskSummaryPanelForVTLDiskUsage() {
         	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
    		int row = 0, col = 0;

			diskNameTagForVTLDiskUsage.setFont(Global.font_Dialog_BOLD_12);
			JLabel capacityTag = new JLabel(ViewStr.VTLDiskUsage_CapacityTag_txt);
			JLabel VTLAllocatedTag = new JLabel(ViewStr.VTLDiskUsage_VTLAllocatedTag_txt);
			JLabel SIRAllocatedTag = new JLabel(ViewStr.VTLDiskUsage_SIRAllocatedTag_txt);
			JLabel  availSpaceTag = new JLabel(ViewStr.VTLDiskUsage_AvailSpaceTag_txt);
			

			// Four rows appear in order: capacity, VTL allocated, SIR allocated and available.
			// Tags go in column col and value labels in col+1, anchored east.
			panel.add(capacityTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(capacityValForVTLDiskUsage,
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
			
			panel.add(VTLAllocatedTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(theVTLAllocatedValForVTLDiskUsage,
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
			
			panel.add(SIRAllocatedTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(theSIRAllocatedValForVTLDiskUsage,
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
          
			panel.add(availSpaceTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
			panel.add(availSpaceValForVTLDiskUsage, 
				new GridBagConstraints(col+1,row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
                       
			return panel;
		}
        
        /**
         * The system-log and second-log tags come from arrays because refreshData hides them per
         * drive. The others and free tags are built fresh for each index since they stay visible.
         */
        public JPanel createLegendPanel(final int index) {
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
    		int row = 0, col = 0;

            MyLabel othersTag = new MyLabel(ViewStr.SystemUsage_OthersTag_txt,   OTHERS_COLOR);
			MyLabel freeTag = new MyLabel(ViewStr.SystemUsage_FreeTag_txt, FREE_COLOR);

			// ipadx of 30 on each tag leaves room for the colour square MyLabel paints before its
			// text.
			panel.add(sysLogTag[index], new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                            new Insets(0, 0, 0, 0), 30, 0));
			panel.add(sysLogVal[index], new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                               new Insets(0, 10, 0, 0), 0, 0));
			panel.add(ipstorLogTag[index], new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                              new Insets(0, 0, 0, 0), 30, 0));
			panel.add(ipstorLogVal[index], new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                               new Insets(0, 10, 0, 0), 0, 0));
            panel.add(othersTag, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0), 30, 0));
            panel.add(othersVal[index], new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                               new Insets(0, 10, 0, 0), 0, 0));
			panel.add(freeTag, new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0), 30, 0));
			panel.add(freeVal[index], new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                             new Insets(0, 10, 0, 0), 0, 0));
			return panel;
  		}
  		
		/** create Panel for Legend of VTL Disk Usage which describe VTL Allocated Space ,SIR Allocated Space and Free Space.
		 */
		 
		public JPanel createLegendPanelForVTLDiskUsage() {
        	// Legend rows are VTL allocated, SIR allocated and free, each holding a percentage
        	// label that refreshDataForVTLDiskUsage rewrites.
        	JPanel panel = new JPanel();
            panel.setOpaque(false);
            panel.setLayout(new GridBagLayout());
    		int row = 0, col = 0;

			MyLabel freeTag = new MyLabel(ViewStr.VTLDiskUsage_Percentage_FreeTag_txt, FREE_COLOR);
			
			panel.add(VTLAllocatedTagForVTLDiskUsage,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 30, 0));
			panel.add(VTLAllocatedValForVTLDiskUsage, 
				new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
			panel.add(SIRAllocatedTagForVTLDiskUsage, 
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 30, 0));
			panel.add(SIRAllocatedValForVTLDiskUsage, 
				new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
			panel.add(freeTag,
				new GridBagConstraints(col, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 30, 0));
			panel.add(freeValForVTLDiskUsage, 
				new GridBagConstraints(col+1, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
			return panel;
		}


        /**
         * Legend label that paints its own content and does not call JLabel's painting. It draws a
         * small raised colour square followed by its text in black.
         */
        class MyLabel extends JLabel {
            BufferedImage bi = null;
            Color iconColor = null;

			static final int LEGEND_WIDTH = 8;
			static final int LEGEND_HEIGHT = 8;
			static final int LEGEND_GAP = 8;

            public MyLabel(String name, Color iconColor) {
				super(name);
                this.iconColor = iconColor;
                // Non-opaque, because paintComponent fills no background.
                setOpaque(false);
			}

            /**
             * Positions depend on the font height. With h 16 and a font height of 16, the square's
             * top is at 16 − 12 + 1 = 5 and the text baseline at 16 − 5 = 11. The text starts at x
             * 16 and is limited to w − 16 pixels.
             */
            protected void paintComponent(Graphics g) {
                Insets insets = getInsets();
                int w = getWidth() - insets.left - insets.right;
                int h = getHeight() - insets.top - insets.bottom;

                Graphics2D g2 = (Graphics2D)g;

				g2.setColor(iconColor);
				// A 6×6 raised square at x 1, in the colour given to the constructor.
				g2.fill3DRect(1, h - GraphicsUtil.getFontHeight(g2)*3/4 + 1, 6, 6, true);

				g2.setColor(Color.black);
				GraphicsUtil.drawString(g2, getText(), 16, h - GraphicsUtil.getFontHeight(g2)/3, w-16, 2);
			}
        }
            
        /**
         * Resets the uptimes so the table drops those rows, and hides the chart panels. It also
         * interrupts the disk-space thread and clears its reference, so the next refreshData
         * starts a new fetch.
         */
        public void cleanup() {
            startTimeVal=0;
            ipstorUpTime=0;
            if (m_logPanel != null)
            	m_logPanel.setVisible(false);
            if (m_loadSizeThread != null) {
                m_loadSizeThread.interrupt();
                m_loadSizeThread = null;
            }
			if (m_VTLDiskUsagePanel != null)
            	m_VTLDiskUsagePanel.setVisible(false);
        }

        /**
         * Loads a node into this tab. It shows any cached figures at once, then refetches on a
         * background thread, and finally rebuilds the table rows.
         */
        public void load(DefaultMutableTreeNode treeNode) {
        	// The previous node is kept so that a change of server can be detected below.
        	GuiSANBridge prevBridge = m_guisb;
            SANBridgePanel.this.guisb = m_guisb = (GuiSANBridge)treeNode;
            
            // When the server changes or is logged out, the panels are hidden so figures from the
            // previous server are not left on screen.
            if(prevBridge != m_guisb || !m_guisb.isLoggedIn()) {
            	cdlPanel.setVisible(false);
            	m_logPanel.setVisible(false);
            	if ( m_VTLDiskUsagePanel != null )
            		m_VTLDiskUsagePanel.setVisible(false);
            }
            
            cdlPanel.setVisible(false);
            // The CDL button is enabled from the node's configuration, while its panel stays
            // hidden.
            btnCDL.setEnabled(GuiTapeLibraryEmulation.isAutoConifgEnabled(guisb.xsb));
            
            if ( m_guisb.isLoggedIn() && Global.isRemoteXML ) {
                if(m_guisb.xsb == null)
                    return;
                if(m_guisb.xsb.supportLogInfo()) {
                    // The node keeps the last reply, so switching back to a server redraws
                    // immediately through refreshData(false), before the fresh fetch finishes.
                    prevLogInfoRes = m_guisb.getPrevLogInfoRes();
                    if(prevLogInfoRes != null) {
                        refreshData(false);
                        m_logPanel.setVisible(true);
						// The VTL pie is redrawn here only if it is already visible; after a
						// server change it was hidden above and waits for the background thread.
						if ( m_VTLDiskUsagePanel != null && m_VTLDiskUsagePanel.isVisible()) {
							refreshDataForVTLDiskUsage( false );
							m_VTLDiskUsagePanel.setVisible(true);
						}
				          
                    }

                    // The thread calls refreshData(true), which only fetches and queues the redraw
                    // on the event thread. It then shows or repaints the log panel.
                    // refreshDataForVTLDiskUsage(true) computes and sets its labels on this
                    // thread.
                    new Thread(new Runnable() {
                            public void run() {
                                refreshData(true);
                                if (m_logPanel.isVisible())
                                    m_logPanel.repaint();
                                else
                        			m_logPanel.setVisible(true);
								if ( m_VTLDiskUsagePanel != null ) {
									refreshDataForVTLDiskUsage( true );
									if ( m_VTLDiskUsagePanel.isVisible() ) {
										m_VTLDiskUsagePanel.repaint();
									}	else {
										m_VTLDiskUsagePanel.setVisible(true);
									}
								}
                            }
                        }).start();
                }
            } 
            // Rebuilds the table from the current node through the model's reload.
            loadAndAdjustRowCount(m_giTable, m_giModel, 5);
        }
        
        /**
         * The RPC fetch runs on a new thread so the button does not block the UI; each click
         * starts another thread, and the results are drawn on the event thread.
         */
        public void btnRefresh_actionPerformed() {
            new Thread(new Runnable() {
                    public void run() {
                        refreshData(true);
                    }
                }).start();
        }

		/**
		 * Recomputes the VTL figures from the loaded configuration on a new thread.
		 */
		public void btnRefresh_ForVTLDiskUsage_actionPerformed() {
            new Thread(new Runnable() {
                    public void run() {
                        refreshDataForVTLDiskUsage(true);
                    }
                }).start();
		}

		/**
		 * Asks the server for compression-card status. It returns null when the node has no host
		 * or when the RPC throws; the stack trace is printed and the reply is returned unchecked
		 * for the model to validate.
		 */
		public GetHardwareCompressionCardStatusRes getHardwareCompressionCardStatus() {
			SANHost sanHost = guisb.getHost();
			if ( sanHost == null ) return null;

			GetHardwareCompressionCardStatusArgs getHardwareCompressionCardStatusArgs = new GetHardwareCompressionCardStatusArgs(sanHost.getHandle());
			GetHardwareCompressionCardStatusRes getHardwareCompressionCardStatusRes = null;
			try {
				getHardwareCompressionCardStatusRes = sanHost.getRPCServer().SANConsoleRPCTLEGetHardwareCompressionCardStatus_1(getHardwareCompressionCardStatusArgs);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			return getHardwareCompressionCardStatusRes;
		}

        /**
         * Returns null when not reading remote XML, when there is no node or host, when the server
         * reports a non-zero msgCode, or when the call throws. A null reply also ends up as null,
         * because reading its msgCode throws into the catch.
         */
        public GetLogInfoRes getLogUsageRes() {
            if (Global.isRemoteXML && guisb != null) {
            	SANHost sanHost = guisb.getHost();
            	if ( sanHost == null ) return null;
                GetLogInfoRes res = null;
                try {
					res = sanHost.getRPCServer().SANConsoleRPCGetLogInfo_1(sanHost.getHandle());
                    if(res.msgCode != 0) {
                        Debug.out(DEBUG_LEVEL, "SANBP ", 
                                  "failed in getting LogInfo ");
                        res = null;
                    }
                } catch (Exception ex) {
					System.err.println(ex);
                    res = null;
                }
                return res;
            }
            return null;
        }

        /**
         * Redraws log usage, storage capacity and uptime rows from the cached result. With reload
         * true it only fetches new data over RPC and, if that succeeds, queues refreshData(false)
         * on the event thread.
         */
        public void refreshData(boolean reload) {
			// Starts the used-disk-space fetch at most once. Until it delivers,
			// calculateUsedSize64K returns 0, so the first drawing can show no used space.
			createLoadPhysicalDevThread();

			if(physicalDeviceTabPanel == null)
			{
				physicalDeviceTabPanel = new PhysicalDeviceTabPanel();
				physicalDeviceTabPanel.create();
			}
			// On reload, the card status is fetched and stored for the next table rebuild.
			if (reload)
				m_giTabPanel.setHardwareCompressionCardStatus(getHardwareCompressionCardStatus());
			
            // With reload false, the last cached result is redrawn without any RPC. With reload
            // true, a failed fetch returns null and leaves the display unchanged, because the
            // cache is overwritten only on success; a fresh result is drawn on the event thread,
            // so runs from several threads never mix their figures.
            GetLogInfoRes res = prevLogInfoRes;
            if (reload) {
                res = getLogUsageRes();
                if (res != null) {
                    prevLogInfoRes = res;
					m_guisb.setPrevLogInfoRes(prevLogInfoRes);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            refreshData(false);
                        }
                    });
                }
                return;
            }

			// With reload false and nothing cached yet, nothing is drawn.
			if (res == null)
                return;

            String ipstorDevName = new String(res.ipstorDevName);
            String sysDevName = new String(res.sysDevName);
            // Different devices give two pies: pie 0 hides its second-log row and pie 1 hides its
            // system-log row. The same device gives one pie that carries both log rows.
            if (!ipstorDevName.equalsIgnoreCase(sysDevName)) {
				chartNum = MAX_CHART;
				chartPanelList[1].setVisible(true);
				sysLogTag[1].setVisible(false);
                sysLogVal[1].setVisible(false);
                ipstorLogTag[0].setVisible(false);
                ipstorLogVal[0].setVisible(false);
            } else {
				chartNum = 1;
				chartPanelList[1].setVisible(false);
				ipstorLogTag[0].setVisible(true);
                ipstorLogVal[0].setVisible(true);
            }

            Debug.out(DEBUG_LEVEL, "SANBP ", "Log Info: " +
                      "ipstorLogDev = " + ipstorDevName + ", " +
                      "sysDevName = " + sysDevName + ", " +
                      "sysLogSize = " + res.sysLogSize + ", " +
                      "sysFSSize = " + res.sysFSSize + ", " +
                      "sysFSUsed = " + res.sysFSUsed + ", " +
                      "ipstorLogSize = " + res.ipstorLogSize + ", " +
                      "ipstorFSSize = " + res.ipstorFSSize + ", " +
                      "ipstorFSUsed = " + res.ipstorFSUsed);

			// Shares are held as integers in hundredths of a percent, where 10000 means 100.00%.
			// With sysLogSize 512 and sysFSSize 8192, systemLog is 625, shown as "6.25".
			int systemLog = 0,ipstorLog = 0,others = 0,free = 0;
             DefaultPieDataset chartData = null;
             PiePlot3D plot = null;
			 
			 // Built in create(), so this section runs whenever create() has completed.
			 if(storageCapacityChart!=null)
			 {
				XSANBridge xsb = guisb.getSANBridge();
				GuiPhysicalResources guipr = guisb.getGuiPhysicalResources();
				XNode xnode = guipr.getXNode();

				// Only physical devices listed for this storage node are summed.
				Vector pdList = xsb.getPhysicalDevsByStorage( xnode );
				String detail[] = null;
				XPhysicalDev xpd;
				int devices = 0;	
                long totalSizeMB = 0, totalSizeInDecimalMB = 0 ;
                long totalUsedSizeMB = 0, totalUsedSizeInDecimalMB = 0;
                long totalAvailableSizeMB = 0, totalAvailableSizeInDecimalMB = 0;
                long totalUnconfiguredSizeMB = 0, totalUnconfiguredSizeInDecimalMB = 0;	
                int col = 0;
                DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
				for (int i = 0; i < pdList.size(); i++ ) {
					xpd = (XPhysicalDev)pdList.elementAt(i);
					// Hosted backup devices are counted only when
					// Global.allowEnlistingHostedBackupDevice is set.
					if (xpd.isHostedBackupDevice() && !Global.allowEnlistingHostedBackupDevice)
						continue;
					long size = xpd.getSize();
					// Zero-size, foreign, system and special-LUN devices are excluded from every
					// total.
					if ( size == 0 || xpd.isForeign() || xpd.isSystemDisk() || GuiUtil.isOspreySpecialLUN(xpd) )
						continue;
					
					// Both binary and decimal megabyte totals are kept; the pie and the labels
					// below use the decimal ones.
					totalSizeMB += Util.toMB(size);
					totalSizeInDecimalMB += Util.toMBinDecimal(size);
					// calculateUsedSize64K returns bytes, so used space goes through the same MB
					// conversions as the size.
					long usedSizeMB = Util.toMB(calculateUsedSize64K(xpd));
					long usedSizeInDecimalMB = Util.toMBinDecimal(calculateUsedSize64K(xpd));
					long unConfiguredSize;
					// An unassigned disk counts wholly as unconfigured. calculateUsedSize64K
					// returns 0 for it, so its available share is size − 0 − size = 0.
					if(xpd.isUnassigned() && xpd.isDisk() && !GuiUtil.isOspreySpecialLUN(xpd)) {
						unConfiguredSize  =  size;
					} else {
						unConfiguredSize  =  0;
					}
					totalUnconfiguredSizeMB += Util.toMB(unConfiguredSize);
					totalUnconfiguredSizeInDecimalMB += Util.toMBinDecimal(unConfiguredSize);
					totalUsedSizeMB += usedSizeMB;
					totalUsedSizeInDecimalMB += usedSizeInDecimalMB;
						
					// Devices reaching this point already count toward the total, used and
					// unconfigured sums; this check only keeps them out of the available sum.
					if ( GuiUtil.isOspreySpecialLUN(xpd) || xpd.isForeignDisk() ) continue;
					// Per device, available = size − used − unconfigured. A 1,000,000 MB assigned
					// disk with 300,000 MB used contributes 700,000 MB.
					long availableSizeMB = Util.toMB(xpd.getSize()) - usedSizeMB - Util.toMB(unConfiguredSize);
					long availableSizeInDecimalMB = Util.toMBinDecimal(xpd.getSize()) - usedSizeInDecimalMB - Util.toMBinDecimal(unConfiguredSize);
					totalAvailableSizeMB += availableSizeMB;
					totalAvailableSizeInDecimalMB += availableSizeInDecimalMB;
				}
				
				// A new dataset is installed on every refresh rather than the old one being
				// edited.
				chartData = new DefaultPieDataset();
				((PiePlot3D)storageCapacityChart.getPlot()).setDataset(chartData);
				plot =  (PiePlot3D)storageCapacityChart.getPlot();
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				// A zero decimal total hides the whole storage section, so the divisions below
				// always have a non-zero divisor.
				if (totalSizeInDecimalMB == 0) {
					storageCapacityChartPanel.setVisible(false);
				}else {
					storageCapacityChartPanel.setVisible(true);
					// Slice values are fractions rounded to two decimals by "#.##" and parsed
					// back. For example, 250,000 used out of 1,000,000 becomes "0.25" and then
					// 0.25.
					chartData.setValue( "total used", Double.valueOf(decimalFormat.format(((double)totalUsedSizeInDecimalMB) / totalSizeInDecimalMB)));
	        		// Section indices 0, 1 and 2 follow the order in which the keys are first
	        		// added to the dataset.
	        		plot.setSectionPaint( 0, SYSLOG_COLOR ); //set color
	        		chartData.setValue( "total available", Double.valueOf(decimalFormat.format(((double)totalAvailableSizeInDecimalMB) / totalSizeInDecimalMB)) );
	        		plot.setSectionPaint( 1, FREE_COLOR ); //set color
	        		chartData.setValue( "total unconfigured", Double.valueOf(decimalFormat.format(((double)totalUnconfiguredSizeInDecimalMB)/ totalSizeInDecimalMB)) );
	        		plot.setSectionPaint( 2, OTHERS_COLOR ); //set color        
					// The decimal MB totals are divided by 1024.0 for the GB labels; for example,
					// 2,048,000 gives "2000".
					storageCapacityChartTotalSizeVal.setText(decimalFormat.format(totalSizeInDecimalMB/1024.0)+" "+ViewStr.TimeMark_Value_GB);
					storageCapacityChartAvailableSizeVal.setText(decimalFormat.format(totalAvailableSizeInDecimalMB/1024.0)+" "+ViewStr.TimeMark_Value_GB);
					storageCapacityChartUsedSizeVal.setText(decimalFormat.format(totalUsedSizeInDecimalMB/1024.0)+" "+ViewStr.TimeMark_Value_GB);
					storageCapacityChartUnconfiguredSizeVal.setText(decimalFormat.format(totalUnconfiguredSizeInDecimalMB/1024.0) + " "+ViewStr.TimeMark_Value_GB);
					if (totalSizeInDecimalMB == 0) {
						storageCapacityChartUsedSizePercentage.setText("0%");
						storageCapacityChartAvailableSizePercentage.setText("0%");
						storageCapacityChartUnconfiguredSizePercentage.setText("0%");
					} else {
						// Percent labels are the same ratios times 100, with two decimals; 250,000
						// of 1,000,000 gives "25%".
						storageCapacityChartAvailableSizePercentage.setText(decimalFormat.format(((double)totalAvailableSizeInDecimalMB) / totalSizeInDecimalMB*100)+"%");
						storageCapacityChartUsedSizePercentage.setText(decimalFormat.format(((double)totalUsedSizeInDecimalMB) / totalSizeInDecimalMB*100)+"%");
						storageCapacityChartUnconfiguredSizePercentage.setText(decimalFormat.format(((double)totalUnconfiguredSizeInDecimalMB) / totalSizeInDecimalMB*100)+"%");
					}
				}
			 }

			// With a single shared drive there are four slices. others is used space minus both
			// logs, and free is the remainder. For size 10000, used 6000, sysLog 1000 and
			// ipstorLog 500, the values are 1000, 500, 4500 and 4000.
			if ( chartNum == 1 ) {
				systemLog = (int) (10000.0 * res.sysLogSize / res.sysFSSize);
				ipstorLog = (int) (10000.0 * res.ipstorLogSize / res.sysFSSize);
				others = (int) (10000.0 * (res.sysFSUsed - res.sysLogSize - res.ipstorLogSize) / res.sysFSSize);
				// Free is taken as the remainder, so any truncation from the int casts lands in
				// the free share and the four shares always add up to 10000.
				free = 10000 - systemLog - ipstorLog - others;

				chartData = new DefaultPieDataset();
				((PiePlot3D)chartList[0].getPlot()).setDataset(chartData);
				plot = (PiePlot3D)chartList[0].getPlot();
				chartData.setValue(ViewStr.SystemLog_Legend_text, new Double((double)systemLog / 10000.0));
                plot.setSectionPaint(0, SYSLOG_COLOR); //set color
				chartData.setValue(ViewStr.IPStorLog_Legend_text, new Double((double)ipstorLog / 10000.0));
                plot.setSectionPaint(1, IPSTORLOG_COLOR); //set color
				chartData.setValue(ViewStr.Other_Legend_text, new Double((double)others / 10000.0));
                plot.setSectionPaint(2, OTHERS_COLOR); //set color
				chartData.setValue(ViewStr.Free_Legend_text, new Double((double)free / 10000.0));
                plot.setSectionPaint(3, FREE_COLOR); //set color

				sysLogVal[0].setText(formatInt(systemLog) + "%");
				ipstorLogVal[0].setText(formatInt(ipstorLog) + "%");
				othersVal[0].setText(formatInt(others) + "%");
				freeVal[0].setText(formatInt(free) + "%");
				// Sizes reach convertKBSizeToStr as kilobytes, and the available size is capacity
				// minus used.
				capacityVal[0].setText(convertKBSizeToStr(res.sysFSSize));
				availSpaceVal[0].setText(convertKBSizeToStr(res.sysFSSize - res.sysFSUsed));
				diskNameTag[0].setText(ViewStr.Label_SystemIPStorLogDrive_txt + " (" + sysDevName + ")");
			} else {
				// The system drive pie has three slices: the system log, other used space (used
				// minus system log), and the free remainder.
				systemLog = (int) (10000.0 * res.sysLogSize / res.sysFSSize);
                others = (int) (10000.0 * (res.sysFSUsed - res.sysLogSize) / res.sysFSSize);
                free = 10000 - systemLog - others;

	            chartData = new DefaultPieDataset();
                ((PiePlot3D)chartList[0].getPlot()).setDataset(chartData);
                plot = (PiePlot3D)chartList[0].getPlot();
	            chartData.setValue(ViewStr.SystemLog_Legend_text, new Double((double)systemLog / 10000.0));
                plot.setSectionPaint(0, SYSLOG_COLOR); //set color
                chartData.setValue(ViewStr.Other_Legend_text, new Double((double)others / 10000.0));
                plot.setSectionPaint(1, OTHERS_COLOR); //set color
                chartData.setValue(ViewStr.Free_Legend_text, new Double((double)free / 10000.0));
                plot.setSectionPaint(2, FREE_COLOR); //set color

                sysLogVal[0].setText(formatInt(systemLog) + "%");
                othersVal[0].setText(formatInt(others) + "%");
                freeVal[0].setText(formatInt(free) + "%");
                capacityVal[0].setText(convertKBSizeToStr(res.sysFSSize));
                availSpaceVal[0].setText(convertKBSizeToStr(res.sysFSSize - res.sysFSUsed));

                diskNameTag[0].setText(ViewStr.Label_SystemLogDrive_txt + " (" + sysDevName + ")");

                //  ipstor log info

                ipstorLog = (int) (10000.0 * res.ipstorLogSize / res.ipstorFSSize);
                // The second pie is measured against the second drive's own size. Its slices are
                // that log, the drive's other used space, and the free remainder, drawn at
                // chartList[1] with the index-1 labels.
                others = (int) (10000.0 * (res.ipstorFSUsed - res.ipstorLogSize) / res.ipstorFSSize);
                free = 10000 - ipstorLog - others;
                chartData = new DefaultPieDataset();
	            ((PiePlot3D)chartList[1].getPlot()).setDataset(chartData);
                plot = (PiePlot3D)chartList[1].getPlot();
	            chartData.setValue(ViewStr.IPStorLog_Legend_text, new Double((double)ipstorLog / 10000.0));
                plot.setSectionPaint(0, IPSTORLOG_COLOR); //set color
                chartData.setValue(ViewStr.Other_Legend_text, new Double((double)others / 10000.0));
                plot.setSectionPaint(1, OTHERS_COLOR); //set color
                chartData.setValue(ViewStr.Free_Legend_text, new Double((double)free / 10000.0));
                plot.setSectionPaint(2, FREE_COLOR); //set color

                ipstorLogVal[1].setText(formatInt(ipstorLog) + "%");
                othersVal[1].setText(formatInt(others) + "%");
                freeVal[1].setText(formatInt(free) + "%");
                capacityVal[1].setText(convertKBSizeToStr(res.ipstorFSSize));
                availSpaceVal[1].setText(convertKBSizeToStr(res.ipstorFSSize 
                                                            - res.ipstorFSUsed));

                diskNameTag[1].setText(ViewStr.Label_IPStorLogDrive_txt + " (" + ipstorDevName + ")");
			}

            // The table is rebuilt only when an uptime changes, because the uptime rows are the
            // only ones derived from this reply.
            if(startTimeVal != res.uptime || ipstorUpTime != res.ipstorUpTime) {
                startTimeVal = res.uptime;
                ipstorUpTime = res.ipstorUpTime;
                loadAndAdjustRowCount(m_giTable, m_giModel, 5);
            }
            currentTimeVal = res.realtime;
			setAccessibleDescription();
		}
		
		/** get data for Disk Usage of All-In-One
		 *  <br>and then update the UI (formatted and displayed)
		 */
		public void refreshDataForVTLDiskUsage( boolean reload ) {
			// Works from the loaded configuration; no RPC is made here.
			long VTLDiskCapacity = 0;
			long VTLAllocated = 0;
			long SIRAllocated = 0;
			long freeSpace = 0;
			// Without the configuration object all figures stay 0, and the capacity is then forced
			// to 1 below.
			if ( m_guisb.xsb != null ) {
				long totalSpace = getTotalSpaceOnServer();
				long sirSpace = getSIRSpace();
				long totalFreeSpace = m_guisb.xsb.getTotalFreeSpace(512);
				// VTL allocation is what remains of the server's disk space after removing free
				// space and SIR-assigned space.
				long vtlUsedSpace = totalSpace - totalFreeSpace - sirSpace;
				// Values are divided by 1024 before being passed to convertKBSizeToStr, which
				// treats its argument as kilobytes.
				VTLDiskCapacity = getTotalSpaceOnServer() /1024l;
				VTLAllocated = vtlUsedSpace/1024l;
				SIRAllocated = sirSpace/1024l;
				freeSpace = totalFreeSpace / 1024l;
			}
			int percValVTLAllocated = 0;
            int percValSIRAllocated = 0;
            int free = 0;
			DefaultPieDataset chartData = null;
            PiePlot3D plot = null;
			// in order to avoid devide by '0'
			if ( VTLDiskCapacity == 0 ) VTLDiskCapacity = 1;
			// A capacity of 0 has already become 1. With capacity 1000, VTL 250 and SIR 100, the
			// shares are 2500, 1000 and a free remainder of 6500, shown as "25.00", "10.00" and
			// "65.00".
			percValVTLAllocated = (int) (10000.0 * VTLAllocated / VTLDiskCapacity );
			percValSIRAllocated = (int) (10000.0 * SIRAllocated / VTLDiskCapacity );
			free = 10000 - percValVTLAllocated - percValSIRAllocated;
			chartData = new DefaultPieDataset();
			((PiePlot3D)chartListForVTLDiskUsage.getPlot()).setDataset(chartData);
			plot = (PiePlot3D)chartListForVTLDiskUsage.getPlot();
			
			chartData.setValue(ViewStr.VTLDiskUsage_Percentage_VTLAllocatedTag_txt,
								new Double((double)percValVTLAllocated / 10000.0));
			plot.setSectionPaint(0, VTLAllocated_COLOR);
			
			chartData.setValue(ViewStr.VTLDiskUsage_Percentage_SIRAllocatedTag_txt,
								new Double((double)percValSIRAllocated / 10000.0));
			plot.setSectionPaint(1, SIRAllocated_COLOR);
			
			chartData.setValue(ViewStr.Free_Legend_text, new Double((double)free / 10000.0));
			plot.setSectionPaint(2, FREE_COLOR); 
			
			VTLAllocatedValForVTLDiskUsage.setText(formatInt(percValVTLAllocated) + "%");
			SIRAllocatedValForVTLDiskUsage.setText(formatInt(percValSIRAllocated) + "%");
			freeValForVTLDiskUsage.setText(formatInt(free) + "%");
			capacityValForVTLDiskUsage.setText(convertKBSizeToStr(VTLDiskCapacity));
			theVTLAllocatedValForVTLDiskUsage.setText(convertKBSizeToStr(VTLAllocated));
			theSIRAllocatedValForVTLDiskUsage.setText(convertKBSizeToStr(SIRAllocated));
			// The available label is capacity minus both allocations; in the example above that is
			// 1000 − 250 − 100 = 650.
			availSpaceValForVTLDiskUsage.setText(convertKBSizeToStr(VTLDiskCapacity - VTLAllocated - SIRAllocated));
        	
		}
		
		/** get Total SIR Space
		 * @return totalSize : total SIR Space on server
		 */
		private long getSIRSpace() {
			// Sums the sizes of this server's virtual devices that the SIR cluster uses. The
			// result is 0 unless SIR and the SIR cluster are both enabled.
			long totalSize = 0;
			
			if ( m_guisb != null && m_guisb.xsb != null && m_guisb.xsb.isSIREnabled() && m_guisb.isSIRClusterEnabled()) {
				
				SirGetClusterRes cluster = guisb.getSIRClusterInfo();
	 
				/*For find SIR Node on this Server*/
				SirNode sirNode = null;
				// The cluster node is matched by name against this server's configuration name. If
				// none matches, the result is 0.
				for(SirNode node : cluster.cluster.param1.node)
				{
					if(node.name.equals(guisb.xsb.getName()))
					{
						sirNode = node;
						break;
					}
					
				}
				if ( sirNode == null )
					return 0;
				
				// Only virtual devices of the type given by the value in types are enumerated.
				int[] types = new int[1];
				types[0] = 1;
				// A device adds its size once for each storage list entry (index, folder, or any
				// hash slice's data list) whose GUID equals its own; a device named in two lists
				// counts twice.
				Enumeration enumvd = m_guisb.xsb.getLogicalResources().enumVirtualDevs(types , null);
				
				
				while ( enumvd.hasMoreElements() ) {
					XVirtualDev xvd = (XVirtualDev) enumvd.nextElement();
					if ( xvd == null ) continue;
					
					/*For computing SIR occupied storage*/
					for(SirStorage storage : sirNode.hashAssignment.indexStorageList.sirStorage)
					{
						if(storage.guid.equals(xvd.getGuid()))
							totalSize += xvd.getSize(); 
					}
					
					for(SirStorage storage : sirNode.hashAssignment.folderStorageList.sirStorage)
					{
						if(storage.guid.equals(xvd.getGuid())) 
							totalSize += xvd.getSize(); 
					}
					
					for(SirHashSlice slice: sirNode.hashAssignment.hashSlice)
					{
						for(SirStorage storage: slice.dataStorageList.sirStorage )
						{
							if(storage.guid.equals(xvd.getGuid()))
								totalSize += xvd.getSize();
						}
					}
				}
				
				return totalSize;
			} 
			return totalSize;
		}
		
		/** get total space on server
		 * @return long : total space size
		 */
		private long getTotalSpaceOnServer() {
			// Sums the sizes of usable fixed disks across every physical adapter, skipping special
			// LUNs.
			long totalSize = 0;
			if ( m_guisb != null && m_guisb.xsb != null) {
				XPhysicalResources xpr = m_guisb.xsb.getPhysicalResources();
				XPhysicalAdapter xpa;
				XPhysicalDev xpd;
				Enumeration enumPA = xpr.enumPhysicalAdapters();
				int nPage = 0;
                while(enumPA.hasMoreElements()) { // adapter loop
                	xpa = (XPhysicalAdapter)enumPA.nextElement();
					Enumeration enumPD = xpa.enumPhysicalDevs();
                	while(enumPD.hasMoreElements()) { // physical device loop
						xpd = (XPhysicalDev) enumPD.nextElement();
						if ( !xpd.isDeviceUsable() || !xpd.isFixedDisk() || GuiUtil.isOspreySpecialLUN(xpd)) continue;
						totalSize += xpd.getSize();
					}
				}
			}
			return totalSize;
		}

        /**
         * Turns hundredths of a percent into text with two decimals. Digits are copied right to
         * left into the five-slot template, jumping over the dot. For example, 625 becomes "
         * 6.25", 4500 becomes "45.00", and 10000 or more becomes "100.00".
         */
        private String formatInt(int i) {
            char[] chars = Integer.toString(i).toCharArray();
            char[] digits = {' ', '0', '.', '0', '0'}; // default: 0.00%, one blank in the head for negative number 
            if (i >= 10000)
                return "100.00";

            // Slot 4 holds the last digit; when the cursor reaches slot 2, the dot, it steps to
            // slot 1.
            int current = 4;
            for (int j=chars.length - 1; j>=0; j--) {
                digits[current--] = chars[j];
                if (current == 2) // '.'
                	current--;
            }
            return new String(digits);
        }
        
        /**
         * The argument is in kilobytes, and each unit is used only when the size exceeds its
         * threshold. For example, 1536 gives "1.50 MB", while exactly 1024 stays as "1,024.00 KB"
         * with default grouping.
         */
        private String convertKBSizeToStr(int size) { // kilobytes
            if (size > 1024*1024*1024) {
                return nf.format((float)size/1024.0f/1024.0/1024)+" "+ViewStr.TimeMark_Value_TB;
            } else if (size > 1024*1024) {
                return nf.format((float)size/1024.0f/1024)+" "+ViewStr.TimeMark_Value_GB;
            } else if (size > 1024) {
                return nf.format((float)size/1024.0f)+" "+ViewStr.TimeMark_Value_MB;
            } else
                return nf.format((float)size*1.0f)+" "+ViewStr.TimeMark_Value_KB;
        }

        /**
         * Same thresholds and formatting as the int overload; Java picks this one when the size is
         * a long.
         */
        private String convertKBSizeToStr(long size) { // kilobytes
            if (size > 1024*1024*1024) {
                return nf.format((float)size/1024.0f/1024.0/1024)+" "+ViewStr.TimeMark_Value_TB;
            } else if (size > 1024*1024) {
                return nf.format((float)size/1024.0f/1024)+" "+ViewStr.TimeMark_Value_GB;
            } else if (size > 1024) {
                return nf.format((float)size/1024.0f)+" "+ViewStr.TimeMark_Value_MB;
            } else
                return nf.format((float)size*1.0f)+" "+ViewStr.TimeMark_Value_KB;
        }

        public boolean useExternalScrollbar() {
            return true;
        }

        /**
         * While this tab is selected, the node's refresh action is disabled.
         */
        public void selected() {
            if (guisb != null)
                guisb.enableRefreshAction(false);
        }

        /**
         * Written by the disk-space thread and read by calculateUsedSize64K.
         */
        UsedDiskSpace[] m_usedDiskSpace = null;        
        Thread m_loadSizeThread = null;
        boolean m_suspendThread = false;
        /**
         * Fetches used disk space once per panel. The thread reference stays set after the run
         * ends, so later refreshes reuse the first result until cleanup clears it. A null reply,
         * or one without a pdev array, leaves m_usedDiskSpace unchanged.
         */
        private void createLoadPhysicalDevThread() {
            if (m_loadSizeThread != null)
                return;

            m_loadSizeThread = new Thread(new Runnable() {
                    public void run() {
                            GetUsedDiskSpaceRes res = BVTapeUtil.getUsedDiskSpace(guisb);
                            if (res == null || res.pdev == null)
                                return;
                            m_usedDiskSpace = res.pdev;
                        }
                });
            m_loadSizeThread.start();
        }
        
        /**
         * Returns 0 for direct, unassigned or system devices, and before any data has arrived.
         * Otherwise it matches the device's SCSI adapter, channel, id and LUN. For example, 2048
         * sectors give 1,048,576 bytes.
         */
        private long calculateUsedSize64K(XPhysicalDev xpd) {
            if (xpd.isDirectDevice() || xpd.isUnassigned() || xpd.isSystemDisk())
                return 0;
            
            if (m_usedDiskSpace == null)
                return 0;
            
            XSCSIAddress addr = xpd.getSCSIAddress();
            // The long literal 512l makes the multiplication long, and the first matching entry
            // wins.
            for(int i=0; i<m_usedDiskSpace.length; i++) { 
                UsedDiskSpace space = m_usedDiskSpace[i];
                if ((addr.getAdapter() == space.adapter) &&
                    (addr.getLUN() == space.lun) && 
                    (addr.getChannel() == space.channel) && 
                    (addr.getID() == space.id))
                    return space.sectors * 512l;
            }
            return 0;
        }
        
        /**
         * Rows are two-element String arrays (name, value) held in content. reload swaps in a new
         * Vector, so the table reads a complete list once the swap is done.
         */
        class GeneralInformationModel extends FSAbstractTableModel {
            String[] columnName = {ViewStr.SANBridge_Column_Name,
                                   ViewStr.SANBridge_Column_Value};
            Vector content = new Vector();
            String[] detail=null;
            /**
             * A card count is shown only when rc lies between 0 and this limit.
             */
            final int MAX_HIFN_CARDS = 8;
            final int STATUS_HIFN_COMP_TEST_FAILED = -3;       // compression test failed
            final int STATUS_HIFN_DECOMP_TEST_FAILED = -4;     // decompression test failed
            final int STATUS_HIFN_TEST_CHECK_FAILED = -5;      // test data corruption in decompression test
            final int STATUS_ENOMEM = -12;

            public GeneralInformationModel() {
            }

            /**
             * Rows are added in this order: host name, then alias and IP address if they differ,
             * then user. If there is no configuration, a status row ends the list. Otherwise come
             * server type, info items, protocols, access mode and status, uptimes, WWPNs and
             * compression cards.
             */
            public void reload() {
                content = new Vector();
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SANBridge_Column_Machine_Name;
                detail[1] = guisb.getHost().getHostname();
                content.addElement(detail);

                m_guisb.getHost();
                // The alias row appears only when the alias differs from the host name, and the IP
                // row only when the IP differs from the alias.
                if (!guisb.getHost().getHostname().equals(guisb.getHost().getHostAlias())) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_Machine_Name_Alias;
                    detail[1] = guisb.getHost().getHostAlias();
                    content.addElement(detail);
                }
                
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
                // Without the configuration object only the status string can be shown, so the
                // table ends here.
                if (guisb.xsb == null) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_Status;
                    detail[1] = guisb.getHost().getStatusString();
                    content.addElement(detail);
                    return;
                } 
                
                // The type row needs both the configuration type and the server type to be
                // non-empty, and shows them as "conf (server)".
                if (!guisb.getHost().getConfType().equals("") && !guisb.getHost().getServerType().equals("")) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_Server_Type;
                    detail[1] = guisb.getHost().getConfType()+" ("+guisb.getHost().getServerType()+")";
                    content.addElement(detail);
                }
                
                Enumeration enumII = guisb.xsb.enumInfoItem();
                // A null enumeration ends the table before the protocol, status and adapter rows.
                if (enumII == null)
                    return;
                XInfoItem info = null;
                int processorNum = 0;
                String value = null;
                // Consecutive "Processor" items collapse into one row that holds the last item's
                // value. The row is written when a later, non-skipped item arrives, or after the
                // last item. Example: three processor items followed by another item give one row
                // "Processor 1 - 3".
                while(enumII.hasMoreElements()) {
                    // Matching is case-insensitive. "Server Version" is left out here and shown by
                    // PatchInfoTabPanel instead. Skipped items do not flush the pending processor
                    // row, so processors separated only by skipped items still merge into one row.
                    info = (XInfoItem)enumII.nextElement();
                    if (info.getName().equalsIgnoreCase("Memory") || 
                        info.getName().equalsIgnoreCase("Swap") ||
                        info.getName().equalsIgnoreCase("VTL Auto Steps")||
                        info.getName().equalsIgnoreCase("VTL Assign VLib") || 
                        info.getName().equalsIgnoreCase("Server Version") || 
                        info.getName().equalsIgnoreCase("Kernel Version") || 
                        info.getName().equalsIgnoreCase("O.S. Version")) { 
                        continue;
                    } else if (info.getName().equalsIgnoreCase("Processor")) {
                        ++ processorNum;
                        value = info.getValue();
                    } else {
                        if (processorNum > 0) {
                            detail = new String[getColumnCount()];
                            detail[0] = processorNum == 1? "Processor": "Processor 1 - "+processorNum;
                            detail[1] = value.trim();
                            content.addElement(detail);
                            processorNum = 0;
                        }
                        detail = new String[getColumnCount()];
                        detail[0] = info.getName();
                        detail[1] = info.getValue();
                        content.addElement(detail);
                    }
                }
                enumII = null;
                if (processorNum > 0) {
                    detail = new String[getColumnCount()];
                    detail[0] = processorNum == 1? "Processor": "Processor 1 - "+processorNum;
                    detail[1] = value.trim();
                    content.addElement(detail);
                }
                // Protocol names are joined with ", " through needComma. With SANIP absent and
                // both Fibre Channel and iSCSI enabled, the value is those two names joined; with
                // none enabled it is empty.
                boolean needComma = false;
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SANBridge_Column_Protocols;
                if ( guisb.getHost().hasSANIP() ) {
                    detail[1] = ViewStr.Protocol_SANIP;
                    needComma = true;
                } else {
                    detail[1] = "";
                }
                XSANBridge xsb = guisb.xsb;
                if ( xsb.isFibreChannelEnabled() ) {
                    detail[1] += (needComma?", ":"")+ViewStr.Protocol_FibreChannel;
                    needComma = true;
                }
                if ( xsb.isISCSIEnabled() ) {
					detail[1] += (needComma?", ":"")+ViewStr.Protocol_iSCSI;
                    needComma = true;
                }
                content.addElement(detail);
                
                detail = new String[getColumnCount()];
                
                // A positive host handle adds the access-mode and server-status rows; otherwise
                // only the status string is shown.
                if(guisb.getHost().getHandle() > 0) {
                    detail[0] = ViewStr.SANBridge_Column_AdminMode;
                    if(guisb.getHost().hasWriteAccess()) {
                        detail[1] = XmlConfigStr.Write_access_text;
                    } else {
                        detail[1] = XmlConfigStr.Read_access_text;
                    }
                    content.addElement(detail);
                    
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_IPStorServerStatus;
                    if (guisb.getHost().isServerUp()) {
                        // The takeover text carries the server and partner names and is painted
                        // red by GeneralContentCellRenderer. The taken-over text is used only when
                        // failover is enabled on the primary configuration.
                        if (guisb.xsb.isInTakeoverState()) {
                            detail[1] = Util.formatMessage(ViewStr.SANBridge_TakeOver_text,
                                                           guisb.xsb.getName()+"\t"+guisb.getFailoverPartner(),
                                                           "\t");
                        } else if ((guisb.xsb.isInTakenoverState() || guisb.xsb.isInSwapState()) && guisb.xsb.getFailoverPrimary().getFailoverEnabled()) {
                            detail[1] = ViewStr.SANBridge_TakenOver_text+" "+guisb.getFailoverPartner();
                        } else {
                            detail[1] = ViewStr.SANBridge_Value_Online;
                        }
                    } else {
                        detail[1] = ViewStr.SANBridge_Value_Offline;
                    }
                    content.addElement(detail);
                } else {
                    detail[0] = ViewStr.SANBridge_Column_Status;
                    detail[1] = guisb.getHost().getStatusString();
                    content.addElement(detail);
                }
                
                // Uptime rows appear only after refreshData has stored a positive value.
                if(startTimeVal>0) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_Uptime;
                    detail[1] = Util.toTimeFormatConvenient(startTimeVal, true, " ");
                    content.addElement(detail);
                }
                
                if(ipstorUpTime>0) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SANBridge_Column_IPStorUptime;
                    detail[1] = Util.toTimeFormatConvenient(ipstorUpTime, true, " ");
                    content.addElement(detail);
                }
                
                // There is one row per adapter with a WWPN. An aliased adapter shows its first
                // alias WWPN marked target, and otherwise shows its own WWPN and mode.
                if (xsb.isFibreChannelEnabled()) {
	                Enumeration enumPA = xsb.enumPhysicalAdaptersWithWWPN();
	                if ( enumPA.hasMoreElements() ) {
	                    while(enumPA.hasMoreElements()) {
		                    XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
		                    detail = new String[getColumnCount()];
		                    detail[0] = ViewStr.SANBridge_Column_WWPN_and_Mode;
		                    
		                    if (xpa.hasAliasWWPN()) {
		                        XAliasWWPNList wwpnl = xpa.getAliasWWPNList();
                                Enumeration enumIS = wwpnl.enumWWPNs();
                                if ( enumIS.hasMoreElements() ) {
		                            XWWPN wwpn = (XWWPN)enumIS.nextElement();
		                            detail[1] = Util.toHexDisplayString(wwpn.getName())+"  [ "+ "target"+" ]";
		                        } else {
		                            detail[1] = Util.toHexDisplayString(xpa.getWWPN())+"  [ "+ xpa.getModeString()+" ]";
		                        }
		                    } else {
		                        detail[1] = Util.toHexDisplayString(xpa.getWWPN())+"  [ "+ xpa.getModeString()+" ]";
		                    }
		                    
		                    content.addElement(detail);
	                    }
	                } 
	                enumPA = null;
                }

                // With rc 2, the table gets a count row "2" and two status rows; a status of 0
                // means present, and any other value means failed.
                if (getHardwareCompressionCardStatusRes != null 
                	&& getHardwareCompressionCardStatusRes.rc >= 0 
                	&& getHardwareCompressionCardStatusRes.rc <= MAX_HIFN_CARDS) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.Hardware_Compression_Cards_txt;
                    detail[1] = Integer.toString(getHardwareCompressionCardStatusRes.rc);
                    content.addElement(detail);

                    for (int i = 0; i < getHardwareCompressionCardStatusRes.rc; ++i) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.Status_of_compression_card+ " " + (i+1);
                    	detail[1] = getHardwareCompressionCardStatusRes.status[i] == 0 ? ViewStr.Card_present_txt : ViewStr.Card_failed_txt;
	                    content.addElement(detail);
                    }
                }
            }

            public String getColumnName(int col) {
                return columnName[col];
            }
            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return (content == null ? 0 : content.size());
            }

            public Object getValueAt(int row, int col) {
            	// Rows past the end return an empty string instead of throwing.
            	if ( row >= getRowCount() ) return "";
                return ((String[])content.elementAt(row))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }

    /**
     * Failover tab for a primary or secondary server. It shows one name/value table built from
     * this server's failover configuration and, when the partner is logged in, the partner's
     * configuration.
     */
    class FailoverInformationTabPanel extends TabDataViewPanel {
        FSJTable m_giTable = null;
        FailoverInformationModel m_giModel = null;

        public void create() {
            setLayout(new BorderLayout());
            
            m_giTable = new FSJTable();
            
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
            GeneralContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer  headerRenderer = null;
            TableColumnModel tcm = null;
            m_giModel = new FailoverInformationModel();
            m_giTable.setModel(m_giModel);
            int rowHeight = m_giTable.getRowHeight();
            int rows = m_giModel.getRowCount();
            m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 
                                                                       rowHeight * rows));
            cellRenderer = new GeneralContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            tcm = m_giTable.getColumnModel();
            for(int i=0; i<m_giModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }
        
        /**
         * Sets the outer node so the model's reload reads the right server.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            SANBridgePanel.this.guisb = (GuiSANBridge)treeNode;
            loadAndAdjustRowCount(m_giTable, m_giModel, 5);
        }

        public void selected() {
            if (guisb != null)
                guisb.enableRefreshAction(false);
        }

        public boolean useExternalScrollbar() {
            return true;
        }

        /**
         * These constants are positions inside the Vector entries built by newWWPNEntry, not table
         * columns; the table has only the name and value columns.
         */
        class FailoverInformationModel extends FSAbstractTableModel {
            static final int COL_TARGET = 0;
            static final int COL_STANDBY = 1;
            static final int COL_MONITOR = 2;
            static final int COL_TARGET_ALPA = 3;
            static final int COL_STANDBY_ALPA = 4;
            static final int COL_IS_ALIAS = 5;
            static final int COL_ALIAS_INDEX = 6;
            String[] columnName = {ViewStr.SANBridge_Column_Name,
                                   ViewStr.SANBridge_Column_Value};
            Vector content = new Vector();
            String[] detail=null;

            public FailoverInformationModel() {
            }

            /**
             * Rows appear in this order: configuration type, partner, primary quorum and NICs,
             * secondary quorum and NICs, FC WWPNs, intervals and recovery, failover state,
             * suspension, IPMI.
             */
            public void reload() {
                content = new Vector();

                if (guisb.xsb == null)
                    return;
                XSANBridge foBridge = guisb.getLoggedInFailoverPartner();
                XFailoverPrimary xfop = guisb.xsb.getFailoverPrimary();
                XFailoverSecondary xfos = guisb.xsb.getFailoverSecondary();
                // Mutual means the server holds both a primary and a secondary configuration; with
                // only a primary it is labelled primary, and otherwise secondary.
                boolean isMutual = (xfop != null && xfos != null) ? true : false;
                String strType = "";

                if(isMutual)
                    strType = ViewStr.SANBridge_Value_MutualFailover;
                else if(xfop != null)
                    strType = ViewStr.SANBridge_Value_PrimaryServer;
                else strType = ViewStr.SANBridge_Value_SecondaryServer;
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SANBridge_Column_ConfigurationType;
                detail[1] = strType;
                content.addElement(detail);

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SANBridge_Column_Partner;
                // The partner counts as logged in when getLoggedInFailoverPartner returns a
                // configuration.
                detail[1] = guisb.getFailoverPartner() + " " + (foBridge==null?ViewStr.SANBridge_Value_NotLoggedIn:ViewStr.SANBridge_Value_LoggedIn);
                content.addElement(detail);

				if ( xfop != null ) { // primary server
					// The quorum row appears when the server supports a quorum disk, or when the
					// configuration is not read remotely.
					if ( guisb.xsb.supportQuorumDisk() || !Global.isRemoteXML ) {
						XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(xfop.getQuorumDisk());
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANBridge_Column_QuorumDisk_text;
						if(xpd != null) 
							detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_QuorumDisk_text, xpd.getName()+"\t"+xpd.getSCSIAddressStr(), "\t");
						else 
							detail[1] = ViewStr.NA_text;
							
						content.addElement(detail);
					}

					XNICInfo nic;
					XNICInfoList xnicList = xfop.getNICInfoList();
                    Enumeration enumInfo = xnicList.enumNICInfos();
					while(enumInfo.hasMoreElements()) {
						nic = (XNICInfo) enumInfo.nextElement();
						detail = new String[getColumnCount()];
						// There is one row per NIC. When the heartbeat IP is empty, the row uses
						// the single-IP format with only the client connection IP.
						detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_PrimaryAdapter_text, guisb.getHostname(), "\t");
						if(nic.getHeartbeatIP().equals("")) {
							detail[1] =  Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP_No_ServiceIP, nic.getClientConnectionIP(), "\t");
						} else{
							detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP, nic.getClientConnectionIP()+"\t"+nic.getHeartbeatIP(), "\t");
						}
						content.addElement(detail);
					}
				}

				if ( xfos != null ) { // secondary server
					if ( guisb.xsb.supportQuorumDisk() || !Global.isRemoteXML ) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.SANBridge_Column_PartnerQuorumDisk_text;
						// The secondary's quorum disk is looked up in the partner's configuration,
						// so N/A is shown while the partner is not logged in.
						XPhysicalDev xpd = foBridge != null ? foBridge.getPhysicalDevByGuid(xfos.getQuorumDisk()) : null;
						if(xpd != null) {
							detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_QuorumDisk_text, xpd.getName()+"\t"+xpd.getSCSIAddressStr(), "\t");
						} else {
							detail[1] = ViewStr.NA_text;

						}
						content.addElement(detail);
					}

					XNICInfo nic;
					XNICInfoList xnicList = xfos.getNICInfoList();
                    Enumeration enumInfo = xnicList.enumNICInfos();
					while(enumInfo.hasMoreElements()) {
						nic = (XNICInfo) enumInfo.nextElement();
						detail = new String[getColumnCount()];
						detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_SecondaryAdapter_text, xfos.getPrimaryServer(), "\t");
						if(nic.getHeartbeatIP().equals("")) {
							detail[1] =  Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP_No_ServiceIP, nic.getClientConnectionIP(), "\t");
						} else {
							detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverIP, nic.getClientConnectionIP()+"\t"+nic.getHeartbeatIP(), "\t");
						}
						content.addElement(detail);
					}
				}

                if ( guisb.hasFCFO() && guisb.xsb.isFibreChannelEnabled() ) {
                    // This server is the primary when it is mutual or holds a primary
                    // configuration; otherwise the partner is. A missing partner makes getFCWWPNs
                    // return null, and then no rows are added.
                    XSANBridge primaryBridge = (isMutual || xfop != null) ? guisb.xsb : foBridge;
                    XSANBridge secondaryBridge = (isMutual || xfop != null) ? foBridge : guisb.xsb;
									
                    // primary WWPNs
                    Vector wwpns = getFCWWPNs(primaryBridge, secondaryBridge);
                    if(wwpns!=null && wwpns.size()>0) {
                        Vector entry = null;
                        for(int i=0; i<wwpns.size(); i++) {
                            entry = (Vector)wwpns.elementAt(i);
                            detail = new String[getColumnCount()];
                            detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_PrimaryFC_text, primaryBridge.getName()+"\t"+(i+1), "\t");
                            // Non-alias entries show target, monitor and standby; alias entries
                            // also show the alias index and the target and standby ALPA.
                            if((Boolean)entry.elementAt(COL_IS_ALIAS) == false) {
                                detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCInfo, (String)entry.elementAt(COL_TARGET)+"\t"+(String)entry.elementAt(COL_MONITOR)+"\t"+(String)entry.elementAt(COL_STANDBY), "\t");
                            } else {
                                detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCAliasInfo, (Integer)entry.elementAt(COL_ALIAS_INDEX)+"\t"+(String)entry.elementAt(COL_TARGET)+"\t"+(String)entry.elementAt(COL_TARGET_ALPA)+"\t"+(String)entry.elementAt(COL_MONITOR)+"\t"+(String)entry.elementAt(COL_STANDBY)+"\t"+(String)entry.elementAt(COL_STANDBY_ALPA), "\t");
                            }
                            content.addElement(detail);
                        }
                    }
				
                    // secondary WWPNs
                    if(isMutual) {
                        // In a mutual pair the roles swap, so the secondary's WWPNs are listed
                        // against the primary's standby adapters.
                        wwpns = getFCWWPNs(secondaryBridge, primaryBridge);
                        Vector entry = null;
                        if(wwpns!=null && wwpns.size()>0) {
                            for(int i=0; i<wwpns.size(); i++) {
                                entry = (Vector)wwpns.elementAt(i);
                                detail = new String[getColumnCount()];
                                detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_SecondaryFC_text, secondaryBridge.getName()+"\t"+(i+1), "\t");
                                if((Boolean)entry.elementAt(COL_IS_ALIAS) == false) {
                                    detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCInfo, (String)entry.elementAt(COL_TARGET)+"\t"+(String)entry.elementAt(COL_MONITOR)+"\t"+(String)entry.elementAt(COL_STANDBY), "\t");
                                } else {
                                    detail[1] = Util.formatMessage(ViewStr.SANBridge_Value_FailoverFCAliasInfo, (Integer)entry.elementAt(COL_ALIAS_INDEX)+"\t"+(String)entry.elementAt(COL_TARGET)+"\t"+(String)entry.elementAt(COL_TARGET_ALPA)+"\t"+(String)entry.elementAt(COL_MONITOR)+"\t"+(String)entry.elementAt(COL_STANDBY)+"\t"+(String)entry.elementAt(COL_STANDBY_ALPA), "\t");
                                }
                                content.addElement(detail);
                            }
                        }
                    }
				}
				
				// The primary shows its own self-check interval. The heartbeat and recovery rows
				// come from the partner's secondary configuration and appear only when the partner
				// is logged in and has one.
				if(xfop != null) {
					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_SelfCheckInterval, guisb.xsb.getName(), "\t");
					detail[1] = String.valueOf(xfop.getSelfCheckInterval()) + " " + ViewStr.SANBridge_seconds_text;
					content.addElement(detail);

					String heartbeatInterval = ViewStr.SANBridge_Value_NA;
					String recovery = ViewStr.SANBridge_Value_NA;
					String takeoverCondition = ViewStr.SANBridge_Value_NA;
					if(foBridge != null) {
						XFailoverSecondary xfos2 = foBridge.getFailoverSecondary();
						if(xfos2 != null) {
							heartbeatInterval = String.valueOf(xfos2.getHeartbeatInterval()) + " " + ViewStr.SANBridge_seconds_text;
							// A negative value means manual recovery. For example, 30 gives the
							// automatic text followed by "30" and the seconds label.
							int ar = xfos2.getAutoRecoveryIn();
							recovery = (ar<0) ? ViewStr.SANBridge_Value_RecoverManually: 
								ViewStr.SANBridge_RecoverAutomaticallyIn + String.valueOf(ar) + " " + ViewStr.SANBridge_seconds_text;
							takeoverCondition = XmlUtil.takeoverConditionToString(xfos2.getTakeoverCondition());
	
							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_HeartbeatInterval, xfop.getSecondaryServer(), "\t");
							detail[1] = heartbeatInterval;
							content.addElement(detail);

							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_RecoverySetting, xfop.getSecondaryServer(), "\t");
							detail[1] = recovery;
							content.addElement(detail);
						}
					}
                 }

                // The secondary shows the partner's self-check interval when available, then its
                // own heartbeat interval and recovery setting.
                if (xfos != null) {
                    String strSelfCheckValue = ViewStr.SANBridge_Value_NA;
                    if (foBridge != null) {
                        XFailoverPrimary xfop2 = foBridge.getFailoverPrimary();
                        if (xfop2 != null) {
                            strSelfCheckValue = String.valueOf(xfop2.getSelfCheckInterval()) + " " + ViewStr.SANBridge_seconds_text;
							
							detail = new String[getColumnCount()];
							detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_SelfCheckInterval, xfos.getPrimaryServer(), "\t" );
							detail[1] = strSelfCheckValue;
            	    		content.addElement(detail);
                        }
                    }

					String heartbeatInterval = ViewStr.SANBridge_Value_NA;
					String recovery = ViewStr.SANBridge_Value_NA;
					String takeoverCondition = ViewStr.SANBridge_Value_NA;
					heartbeatInterval = String.valueOf(xfos.getHeartbeatInterval()) + " " + ViewStr.SANBridge_seconds_text;
				    int ar = xfos.getAutoRecoveryIn();
				    recovery = (ar<0) ? ViewStr.SANBridge_Value_RecoverManually: 
				        ViewStr.SANBridge_RecoverAutomaticallyIn + String.valueOf(ar) + " " + ViewStr.SANBridge_seconds_text;

					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_HeartbeatInterval, guisb.xsb.getName(), "\t");
					detail[1] = heartbeatInterval;
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = Util.formatMessage(ViewStr.SANBridge_Column_RecoverySetting, guisb.xsb.getName(), "\t");
					detail[1] = recovery;
					content.addElement(detail);
				}
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_InFailoverState;
				String strFailoverState = ViewStr.SANBridge_Value_Normal_text;
				// Uses the same takeover and taken-over texts as the general table, which the cell
				// renderer highlights.
				if(guisb.xsb.isInTakeoverState()) {
				    detail[1] = Util.formatMessage(ViewStr.SANBridge_TakeOver_text,
				                                   guisb.xsb.getName()+"\t"+guisb.getFailoverPartner(),
				                                   "\t");
				} else if (guisb.xsb.isInTakenoverState() || guisb.xsb.isInSwapState()) {
				    detail[1] = ViewStr.SANBridge_TakenOver_text+" "+guisb.getFailoverPartner();
				} else {
				    detail[1] = strFailoverState;
				}
				content.addElement(detail);

				if(xfos != null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SANBridge_Column_Suspended;
					// Suspended reads Yes when failover is not enabled on the secondary
					// configuration.
					if(xfos.getFailoverEnabled()) {
						detail[1] = ViewStr.SANBridge_Value_No_text;
					} else {
						detail[1] = ViewStr.SANBridge_Value_Yes_text;
					}
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SANBridge_Column_IPMI_Status;
                detail[1] = guisb.xsb.isIPMIPowerControlEnabled() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled;
				content.addElement(detail);
            }
            
            /**
             * Vector.add(index, element) needs index ≤ size, so the seven adds must run in
             * ascending constant order, 0 to 6.
             */
            private Vector newWWPNEntry(String tWWPN, String sWWPN, String mWWPN, String tAlpa, String sAlpa, boolean isAlias, int index) {
                Vector entry = new Vector();
                entry.add(COL_TARGET, tWWPN);
                entry.add(COL_STANDBY, sWWPN);
                entry.add(COL_MONITOR, mWWPN);
                entry.add(COL_TARGET_ALPA, tAlpa);
                entry.add(COL_STANDBY_ALPA, sAlpa);
                entry.add(COL_IS_ALIAS, new Boolean(isAlias));
                entry.add(COL_ALIAS_INDEX, new Integer(index));
                return entry;
            }
            
            /**
             * Lists the primary's target WWPNs and fills in the standby details from the
             * secondary. Returns null when the primary is null or has no qualifying adapter.
             */
            private Vector getFCWWPNs(XSANBridge bridgePrimary, XSANBridge bridgeSecondary) {
                if(bridgePrimary == null)
                    return null;
                Vector primaryWWPNs = null;
                Vector secondaryWWPNs = null;

                //1) primary
                Enumeration enumPA = bridgePrimary.enumPhysicalAdapters();
                while(enumPA.hasMoreElements()) {
                    XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
                    // Since && binds tighter than ||, an adapter qualifies either when it is
                    // non-LSI or P2P LSI and in FC target mode, or when it is FC LSI with a
                    // target-mode alias. It must also have a non-empty monitor WWPN.
                    if ((!xpa.isLSI() || xpa.isP2PLSI()) && xpa.isFibreChannelTargetMode() ||
                        xpa.isFCLSI() && xpa.hasTargetModeAlias()) {
                        if(xpa.getMonitorWWPN() != null && xpa.getMonitorWWPN().length() > 0) {
                            if(primaryWWPNs == null)
                                primaryWWPNs = new Vector();
                            Vector entry = new Vector();

                            if (!xpa.hasAliasWWPN()) {
                                primaryWWPNs.add(newWWPNEntry(xpa.getWWPN(), ViewStr.SANBridge_Value_NA, xpa.getMonitorWWPN(), "", "", false, 0));
                            } else {
                                Enumeration enumAlias = xpa.enumTargetModeAliasWWPNs();
                                int index = 0;
                                while (enumAlias.hasMoreElements()) {
                                    XWWPN xwwpn = (XWWPN) enumAlias.nextElement();
                                    // Primary alias indices are pre-incremented, so the first
                                    // alias is numbered 1.
                                    primaryWWPNs.add(newWWPNEntry(xwwpn.getName(), ViewStr.SANBridge_Value_NA, xpa.getMonitorWWPN(), xwwpn.getAlpa(), "", true, ++index));
                                }
                            }
                        }
                    }
                }

                //2) secondary
                if(bridgeSecondary != null) {
                    enumPA = bridgeSecondary.enumPhysicalAdapters();
                    while(enumPA.hasMoreElements()) {
                        XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
                        if(secondaryWWPNs == null)
                            secondaryWWPNs = new Vector();
                        // An adapter without alias capacity gives one entry whose target is its
                        // secondary-standby WWPN and whose standby is its own WWPN. Otherwise each
                        // standby alias gives an entry, numbered from 0.
                        if (xpa.getMaxAliasCount() <= 0) {
                            secondaryWWPNs.add(newWWPNEntry(xpa.getSecondaryStandbyWWPN(), xpa.getWWPN(), "", "", "", false, 0));
                        } else {
                            Enumeration enumAlias = xpa.enumStandbyAliasWWPNs();
                            int index = 0;
                            while (enumAlias.hasMoreElements()) {
                                XWWPN xwwpn = (XWWPN) enumAlias.nextElement();
                                secondaryWWPNs.add(newWWPNEntry(xwwpn.getName(), xpa.getWWPN(), "", "", xwwpn.getAlpa(), true, index++));
                            }
                        }
                    }
                }

                // 3) merging
                if (primaryWWPNs != null && primaryWWPNs.size() > 0 &&
                    secondaryWWPNs != null && secondaryWWPNs.size() > 0) {
                    // A primary entry takes the standby WWPN and ALPA of every secondary entry
                    // with the same target WWPN; if several match, the last one wins.
                    for(int i = 0; i < primaryWWPNs.size(); ++i) {
                        Vector entry = (Vector)primaryWWPNs.elementAt(i);
                        for(int j = 0; j < secondaryWWPNs.size(); ++j) {
                            Vector sEntry = (Vector)secondaryWWPNs.elementAt(j);
                            if(((String)sEntry.elementAt(COL_TARGET)).equals((String)entry.elementAt(COL_TARGET)) ) {
                                entry.setElementAt(sEntry.elementAt(COL_STANDBY), COL_STANDBY);
                                entry.setElementAt(sEntry.elementAt(COL_STANDBY_ALPA), COL_STANDBY_ALPA);
                            }
                        }
                    }
                }
                return primaryWWPNs;
            }
            
            public String getColumnName(int col) {
                return columnName[col];
            }
            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return (content == null ? 0 : content.size());
            }

            public Object getValueAt(int row, int col) {
                return ((String[])content.elementAt(row))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }

    /**
     * Patch-history tab: a read-only text area showing server and console versions and the
     * contents of a server file fetched over RPC.
     */
    class PatchInfoTabPanel extends TabDataViewPanel {
		GuiSANBridge m_guisb = null;
		GetServerFileRes res = null;
		String fileName = "etc/updates";
		JTextArea txtArea = new JTextArea();

        public void create() {
            setLayout(new BorderLayout());
	

			txtArea.setEditable(false);
			txtArea.setOpaque(false);
			txtArea.setLineWrap(true);
			txtArea.setWrapStyleWord(true);
			txtArea.setFont(ConsoleFontTable.Dialog_Plain_14);
			add(new FSJScrollPane(txtArea), BorderLayout.CENTER);
        }
		public boolean useExternalScrollbar() {
            return false;
        }
		public void load(DefaultMutableTreeNode treeNode) {
			final DefaultMutableTreeNode tn = treeNode;
            // The placeholder text shows while _load fetches on a new thread and then replaces the
            // text.
            txtArea.setText(ViewStr.PatchInfo_Retrieving);
            new Thread(new Runnable() {
                    public void run() {
                        _load(tn);
                    }
                }).start();
        }
		/**
		 * Builds "<company> <product> v<major>.<minor><revision> (<build text> <build>)" from
		 * ConsoleStr constants; minor and revision are joined with no separator.
		 */
		private String getConsoleVersion(SANHost m_host) {
			String majorNumber = ConsoleStr.ExternalMajorNumber;
			String minorNumber = ConsoleStr.ExternalMinorNumber;
			String revisionNumber = ConsoleStr.RevisionNumber;
			String buildNumber = ConsoleStr.BuildNumber;
			StringBuilder version = new StringBuilder();
			version = version.append(ConsoleStr.company_short_text).append(" ").append(ConsoleStr.product_short_text)
						.append(" ").append("v").append(majorNumber).append(".").append(minorNumber).append(revisionNumber)
						.append(" (").append(ConsoleStr.Build_text).append(" ").append(buildNumber).append(")");
			return version.toString();
		}
		/**
		 * Returns the value of the first info item named "Server Version", ignoring case, or N/A
		 * when there is no configuration or no such item.
		 */
		private String getServerVersion(GuiSANBridge guisb) {
				
			if ( guisb == null || guisb.xsb == null )
				return ViewStr.SANBridge_Value_NA;
			Enumeration enumII = guisb.xsb.enumInfoItem();
			if ( enumII == null ) return ViewStr.SANBridge_Value_NA;
			XInfoItem info = null;
			while ( enumII.hasMoreElements() ) {
				info = (XInfoItem)enumII.nextElement();
				if ( info.getName().equalsIgnoreCase("Server Version") )
						return info.getValue();
			}
			return ViewStr.SANBridge_Value_NA;
		}
		private void _load(DefaultMutableTreeNode treeNode) {
			m_guisb = (GuiSANBridge) treeNode;
			if (m_guisb == null) 
				return;
			SANHost m_host = m_guisb.getHost();
			GetServerFileArgs arg = new GetServerFileArgs(m_host.getHandle(),fileName);
			int nRet = getServerFile(arg, m_host);
			// A non-zero return, including -1 for no host or a failed call, shows the versions
			// with the "not available" notice in place of the updates.
			if (nRet != 0) {
				txtArea.setText( 
							  "\n"
							  +ViewStr.SANBridge_PatchHistory_Server_Version
							  +":\n  "
							  +getServerVersion(m_guisb)
							  +"\n\n"
							  +ViewStr.SANBridge_PatchHistory_Console_Version
							  +":\n  "
							  +getConsoleVersion(m_host)
							  +"\n\n"
							  +ViewStr.SANBridge_PatchHistory_Updates
							  +":\n"
							  +ViewStr.PatchInfoNotAvailable_text
							 );
				return;
			}
			// With return 0, res is the reply; the updates section is added only when its content
			// is non-empty.
			if ( res != null ) {
				String infoStr = "\n"
								 +ViewStr.SANBridge_PatchHistory_Server_Version
								 +":\n  "
								 +getServerVersion(m_guisb)
								 +"\n\n"
								 +ViewStr.SANBridge_PatchHistory_Console_Version
								 +":\n  "
								 +getConsoleVersion(m_host)
								 +"\n\n";
				if (res.content.length > 0 )
					infoStr += ViewStr.SANBridge_PatchHistory_Updates+":\n"+new String(res.content);
				txtArea.setText(infoStr);
			}
		}
		/**
		 * Also stores the reply in res, which _load reads right after this call. Returns -1 when
		 * there is no host or RPC server, or when the call throws or yields null; otherwise it
		 * returns the reply's msgCode.
		 */
		public int getServerFile(GetServerFileArgs arg, SANHost m_host) {
			if ( m_host == null || m_host.getRPCServer() == null )
				return -1;
			res = null;
			try {
				res = m_host.getRPCServer().SANConsoleRPCGetServerFile_1(arg);
			} catch ( Exception ex ) {
				ex.printStackTrace();
			}
			return res != null ? res.msgCode : -1;
		}
        public void cleanup() {
			txtArea.setText("");
            m_guisb = null;
        }
    }
    /**
     * SIR replication tab: one table listing replica and replicator names against this server's
     * host name.
     */
    class ReplicationTabPanel extends TabDataViewPanel {
        FSJTable m_replicationTable = null;
        ReplicationTabModel m_replicationModel = null;
        GuiSANBridge gui_sb = null;
        
        public void create() {
            setLayout(new BorderLayout());
            m_replicationTable = new FSJTable();
            add(new FSJScrollPane(m_replicationTable), BorderLayout.CENTER);
            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer  headerRenderer = null;
            TableColumnModel tcm = null;
            m_replicationModel = new ReplicationTabModel();
            m_replicationTable.setModel(m_replicationModel);
            cellRenderer = new FSContentCellRenderer();
           headerRenderer = new FSHeaderCellRenderer();
            tcm = m_replicationTable.getColumnModel();
            for(int i=0; i<m_replicationModel.getColumnCount(); i++) {
                tcm.getColumn(i).setCellRenderer(cellRenderer);
                tcm.getColumn(i).setHeaderRenderer(headerRenderer);
                
            }
           
       }
        public void load(DefaultMutableTreeNode treeNode) {
        	gui_sb = (GuiSANBridge) treeNode;
        	loadAndAdjustRowCount(m_replicationTable, m_replicationModel);
        }
      class ReplicationTabModel extends FSAbstractTableModel {
            String[] columnName = {ViewStr.SIR_Replica_text,ViewStr.SIR_Replicator_text};
            Vector content = new Vector();

            public ReplicationTabModel() {
            }

            /**
             * Each replica gives a row (name, this host), and each replicator a row (this host,
             * name). A leading "guigroup_" is dropped, so "guigroup_site" shows as "site".
             */
            public void reload() {
                content = new Vector();
                SirReplica[] replicas = gui_sb.getSirReplica();
                SirReplicator[] replicators = gui_sb.getSirReplicator();
                for(int i = 0; i < replicas.length; i++)
                {
                	   String[] detail = new String[getColumnCount()];
                       if(replicas[i].name.startsWith("guigroup_"))
                    	   detail[0] = replicas[i].name.substring("guigroup_".length(), replicas[i].name.length());
                       else
                    	   detail[0] = replicas[i].name;
                	   
                	   detail[1] = gui_sb.getHostname();
                       content.addElement(detail);
                }
                for(int i = 0; i < replicators.length; i++)
                {
                	   String[] detail = new String[getColumnCount()];
                	   detail[0] = gui_sb.getHostname();
                       
                       if(replicators[i].name.startsWith("guigroup_"))
                    	   detail[1] = replicators[i].name.substring("guigroup_".length(), replicators[i].name.length());
                       else
                    	   detail[1] = replicators[i].name;
                       
                       content.addElement(detail);
                }
                
            }

            public String getColumnName(int col) {
                return columnName[col];
            }

            public int getColumnCount() {
                return columnName.length;
            }

            public int getRowCount() {
                return (content == null ? 0 : content.size());
            }

            public Object getValueAt(int row, int col) {
                return ((String[])content.elementAt(row))[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }
}
