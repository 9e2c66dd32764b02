/*
 * Shows the details of one storage resource chosen in the console tree, as a set of tabs. load
 * takes the tree node and resolves the device (xvd), its tree object (guibr), the bridge (guisb)
 * and the host (sanHost). It then adds or removes the optional tabs to match the device's enabled
 * features. The nested General and Client tabs read those four outer fields directly, so load must
 * set them before the tabs are loaded. The General tab builds a name/value table, and while it is
 * shown a background thread fetches mirror state over RPC every three seconds and refreshes that
 * table. The Client tab lists SAN/IP, Fibre Channel and iSCSI connections in three separate
 * tables.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiBMRResource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * guisb, sanHost, guibr and xvd are set by load and cleared by cleanup. Every nested tab panel
 * reads them through its bmrPanel reference rather than keeping its own copy.
 */
public class BMRResourcePanel extends DataViewPanel {

	/**
	 * Builds the three tabs that are always created, in the order General, Physical Layout, Client
	 * Info. The reinsert at index 1 in load depends on Physical Layout being the second tab.
	 * Optional tabs are created only when load first needs them.
	 */
	public void create() {
		giTabPanel = new GeneralInformationTabPanel(this);
		palTabPanel = new PhysicalAllocationLayoutTabPanel();
		ciTabPanel = new ClientInformationTabPanel(this);

		addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
		addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, palTabPanel);
		addTab(ViewStr.VirtualDev_ClientInfo_tab_text, ciTabPanel);
	}

	/**
	 * Accepts either a snapshot group member, whose device's user object is cast to
	 * GuiBMRResource, or a GuiBMRResource itself. Any other node type fails the cast in the else
	 * branch.
	 */
	public void load(DefaultMutableTreeNode node) {
		
		// The selected tab is captured before any tab is added or removed, so the user's current
		// tab can be selected again afterwards.
		Component component = getSelectedComponent();
		
		if(node instanceof GuiSnapshotGroupMember) {
			GuiSnapshotGroupMember gsgm = (GuiSnapshotGroupMember)node;
			xvd = gsgm.getXVirtualDev();
			guibr = (GuiBMRResource)xvd.getUserObject();
		}
		else {
			guibr = (GuiBMRResource) node;
			xvd = guibr.xvd;
		}
		
		// When no bridge is found the method returns here. At that point guibr and xvd already
		// refer to the new device, but the tab set is unchanged and super.load is not called.
		guisb = GuiUtil.getGuiSANBridge(guibr);
		if(guisb == null)
			return;
		
		sanHost = guisb.getHost();

		// Each optional tab follows the same pattern, found by title through indexOfTab. It is
		// removed when the feature is off and the tab is present. It is appended at the end when
		// the feature is on and the tab is absent. Nothing happens when the tab already matches
		// the feature state.
		if(!xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_TimeMark_tab_text);
		}
		else if(xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0) {
			// The panel object is created once and kept after its tab is removed, so turning the
			// feature off and on reuses the same instance.
			if (tmTabPanel == null) {
    			tmTabPanel = new TimeMarkTabPanel();
    		}
			addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
		}
		
		if(!xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_Backup_tab_text);
		}
		else if(xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) < 0) {
			if (bkTabPanel == null) {
				bkTabPanel = new BackupTabPanel();
        	}
			addTab(ViewStr.VirtualDev_Backup_tab_text, bkTabPanel);
		}

		if(!xvd.isReplicationEnabled() && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_Replication_tab_text);
		}
		else if(xvd.isReplicationEnabled() && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) < 0) {
			if (rTabPanel == null) {
    			rTabPanel = new ReplicationTabPanel();
    		}
			addTab(ViewStr.VirtualDev_Replication_tab_text, rTabPanel);
		}
		
		// This works the opposite way to the others: time view devices hide the Physical Layout
		// tab.
		if(xvd.isTimeViewDevice() && indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_PhysicalLayout_tab_text);
		}
		else if(!xvd.isTimeViewDevice() && indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) < 0) {
			// Reinserting at index 1 puts the tab back directly after General rather than at the
			// end.
			insertTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, null, palTabPanel, null, 1);
		}
		
		// Both hot zone tabs, this one and the statistics tab below, depend on the same
		// isHotZoneEnabled flag, so they appear and disappear together.
		if(!xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_HotZoneResource_tab_text);
		}
		else if(xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) < 0) {
			if (hzTabPanel == null) {
    			hzTabPanel = new HotZoneTabPanel();
    		}
			addTab(ViewStr.VirtualDev_HotZoneResource_tab_text, hzTabPanel);
		}
		
		if(!xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) >= 0){
			removeTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text);
		}
		else if(xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) < 0) {
			if (hzStatisticTabPanel == null) {
				hzStatisticTabPanel = new HotZoneStatisticTabPanel();
        	}
			addTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text, hzStatisticTabPanel);
		}
		
		// JTabbedPane.setSelectedComponent throws IllegalArgumentException when the component is
		// no longer in the pane. That happens when the tab that was selected has just been
		// removed, and selection then falls back to the first tab.
		try {
			setSelectedComponent(component);
		}catch(Exception ex) {
			setSelectedIndex(0);
		}

		super.load(node);
	}
	
	public String getPanelTitle() {
		return "";
	}
	
	public String getBackgroundIconName() {
		return null;
	}
	
	/**
	 * The shared references are dropped before the superclass cleanup runs. The General tab's
	 * polling thread tests guisb and xvd for null before using them.
	 */
	public void cleanup() {
		guisb = null;
		sanHost = null;
		guibr = null;
		xvd = null;
		super.cleanup();
	}

	/**
	 * These four fields are shared state read by the nested tab panels and their table models.
	 */
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	GuiBMRResource guibr = null;
	XVirtualDev xvd = null;
	
	GeneralInformationTabPanel giTabPanel = null;
	PhysicalAllocationLayoutTabPanel palTabPanel = null;
	ClientInformationTabPanel ciTabPanel = null;
	SnapshotResourceTabPanel srTabPanel = null;
	TimeMarkTabPanel tmTabPanel = null;
	ReplicationTabPanel rTabPanel = null;
	BackupTabPanel bkTabPanel = null;
	
	CacheResourceTabPanel crTabPanel = null;
	HotZoneTabPanel hzTabPanel = null;
	HotZoneStatisticTabPanel hzStatisticTabPanel = null;
	
	/**
	 * Compared with xvd.getTimeMarkOperation() in the General tab model. Only these two values
	 * produce TimeMark status rows.
	 */
	public static final int COPY = 0; 
	public static final int ROLLBACK = 1; 

	/**
	 * A single FSHeaderCellLabel is reused for every header cell. Header values are cast to
	 * String, so any non-String value throws ClassCastException.
	 */
	class HeaderRenderer implements TableCellRenderer {
		FSHeaderCellLabel label;

		HeaderRenderer() {
			super();
			label = new FSHeaderCellLabel();
		}

		/**
		 * The same label instance is returned each time with new text, which is the usual Swing
		 * renderer approach because the table paints one cell at a time.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
							boolean hasFocus, int row, int column) {
			label.setText( (String) value );
			return label;
		}

	}

	/**
	 * This tab is a static nested class, so it reaches the outer panel's state only through
	 * bmrPanel. m_thread is the polling thread; it is null when no thread is running.
	 */
	static class GeneralInformationTabPanel extends TabDataViewPanel {

		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = null;
		Thread m_thread = null;
		/**
		 * The cache property comes from the device itself or from its snapshot group. The model
		 * uses it only to decide whether caching is suspended.
		 */
		XCacheProperty xcrp = null;
		/**
		 * Holds the last successful mirror-info RPC result. The polling thread writes it and the
		 * model's reload reads it. It is null after a nonzero msgCode, and whenever the device or
		 * bridge does not qualify for mirror throughput data.
		 */
		GetVDevInfoRes vdevInfores = null;
		
		final BMRResourcePanel bmrPanel;

		GeneralInformationTabPanel(BMRResourcePanel panel) {
			bmrPanel = panel;
		}

		/**
		 * One content renderer and one header renderer instance are shared by every column of the
		 * table.
		 */
		public void create() {
			setLayout(new BorderLayout());
			m_giTable = new FSJTable();
				
			m_giModel = new GeneralInformationModel(this);
				
			add( new FSJScrollPane(m_giTable), BorderLayout.CENTER);
			
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
			
			m_giTable.setModel( m_giModel );
			
			FSContentCellRenderer contentCellRenderer = new FSContentCellRenderer();
	
			FSHeaderCellRenderer headerCellRenderer = new FSHeaderCellRenderer();
			
			TableColumnModel tcm = m_giTable.getColumnModel();
			for( int i = 0; i < m_giModel.getColumnCount(); i++ ) {
				tcm.getColumn(i).setCellRenderer( contentCellRenderer );
				tcm.getColumn(i).setHeaderRenderer( headerCellRenderer );
			}
		}
		
		/**
		 * The cache property is chosen before reload because reload's mirror-type row reads xcrp.
		 * When group cache is enabled but the device has no snapshot group, xcrp keeps whatever
		 * value it held before.
		 */
		public void load(DefaultMutableTreeNode node) {
			
			if(bmrPanel.xvd.isCacheEnabled() ) {
				xcrp = bmrPanel.xvd.getCacheProperty();
			}
			else if(bmrPanel.xvd.isGroupCacheEnabled() ) {
				XSnapshotGroup sg = bmrPanel.xvd.getSnapshotGroup();
				
				if(sg != null)
					xcrp = sg.getCacheProperty();
			}
			else
				xcrp = null;

			
			m_giModel.reload();
			
			// createThread does nothing when a thread is already running, so repeated loads never
			// start a second poller.
			createThread();
		}
		
		/**
		 * Interrupting stops the poller at its next sleep or interrupt check. The field is nulled
		 * at once so that a later createThread can start a fresh thread.
		 */
		public void cleanup() {
			vdevInfores = null;
			if( m_thread != null ) {
				m_thread.interrupt();
				m_thread = null;
			}
			super.cleanup();
		}
		
		/**
		 * Polling runs only while this tab is visible: switching in starts it, and switching out
		 * stops it through cleanup.
		 */
		public void tabSwitchIn() {
			createThread();
		}
		
		public void tabSwitchOut() {
			cleanup();
		}
		
		/**
		 * Each content row is either a String[] of {label, value} or a Vector whose second element
		 * may be a JProgressBar. getValueAt accepts both forms.
		 */
		static class GeneralInformationModel extends FSAbstractTableModel {

			String[] columnName;
			Vector content;
			/**
			 * The three progress bars are created once and reused on every reload, and only their
			 * values change. Each has the range 0 to 100.
			 */
			JProgressBar progressBar;
			JProgressBar snapProgressBar;
			JProgressBar timemarkProgressBar;
			DecimalFormat df;
			DateFormat datef;
			private final GeneralInformationTabPanel tabPanel;

			public GeneralInformationModel( GeneralInformationTabPanel tabPanel ) {
				this.tabPanel = tabPanel;
				columnName    = new String[]{ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value};
				content = new Vector();
				// The arguments are orientation, minimum and maximum; orientation 0 is
				// SwingConstants.HORIZONTAL.
				progressBar = new JProgressBar(0, 0, 100);
				snapProgressBar = new JProgressBar(0, 0, 100);
				timemarkProgressBar = new JProgressBar(0, 0, 100);
				// NumberFormat.getInstance normally returns a DecimalFormat; the cast throws if
				// the default locale supplies another subclass.
				df = (DecimalFormat) DecimalFormat.getInstance();
				datef = DateFormat.getDateTimeInstance();
				
				Font font = new Font("Dialog", Font.BOLD, 11);
				progressBar.setFont(font);
				progressBar.setOpaque(false);
				progressBar.setStringPainted(true);
				progressBar.setBorder(BorderFactory.createEmptyBorder());
				progressBar.setForeground(new Color(27,34,236));
				
				snapProgressBar.setFont(font);
				snapProgressBar.setStringPainted(true);
				snapProgressBar.setForeground(new Color(27,34,236));
				snapProgressBar.setOpaque(false);
				snapProgressBar.setBorder(BorderFactory.createEmptyBorder());
				
				timemarkProgressBar.setFont(font);
				timemarkProgressBar.setStringPainted(true);
				timemarkProgressBar.setForeground(new Color(27,34,236));
				timemarkProgressBar.setOpaque(false);
				timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());
			}

			/**
			 * Rebuilds every row from the current device state on each call, so rows appear or
			 * disappear as conditions change between polls. The cache status is queried only when
			 * the device or its snapshot group has caching enabled; otherwise it stays null.
			 */
			public void reload() {
				GetCacheStatusRes cacheStatus = null;
				if(tabPanel.bmrPanel.xvd.isCacheEnabled()) {
					cacheStatus = GuiUtil.getCacheStatus(tabPanel.bmrPanel.guisb, tabPanel.bmrPanel.xvd);
				}
				else if(tabPanel.bmrPanel.xvd.isGroupCacheEnabled() ) {
					XSnapshotGroup sg = tabPanel.bmrPanel.xvd.getSnapshotGroup();
					
					if(sg != null) {
						cacheStatus = GuiUtil.getCacheStatus(tabPanel.bmrPanel.guisb, sg.getCacheResource());
					}
				}				
				
				// A new vector is started; every row below is appended in display order.
				content = new Vector();

				String row[];
				
				row = new String[ getColumnCount() ];
				row[0] = ViewStr.VirtualDev_Column_AllocationType;
				row[1] = XmlUtil.getVirtualDevTypeStr(tabPanel.bmrPanel.guibr.xvd);
				content.addElement(row);
				
				// for time view device
				if(tabPanel.bmrPanel.xvd.isTimeViewDevice()) {
					XVirtualDev parentXVD = tabPanel.bmrPanel.xvd.getTimeViewParentVirtualDev();

					row = new String[getColumnCount()];
					row[0] = ViewStr.VirtualDev_Column_ResourceCreatedFrom; 
					row[1] = parentXVD.getName() + "  " +
							 Util.formatMessage(ViewStr.Value_DeviceID, ""+parentXVD.getID(), "\t");
					content.addElement(row);
					
					row = new String[getColumnCount()];
					row[0] = "";
									
					row[1] = ViewStr.TimeMark_Column_TimeMark + " @ " +
							 Util.getTimeString(tabPanel.bmrPanel.xvd.getTimeViewDataSet().getTimestamp());
					content.addElement(row);
				}

				
				
				row = new String[ getColumnCount() ];
				tabPanel.bmrPanel.xvd.getGeometry();
				row[0] = ViewStr.VirtualDev_Column_TotalSize;
				// The size passes through Util.toMB and is formatted by df with the locale's
				// grouping, then substituted into the NumberMB message.
				row[1] = Util.formatMessage(ViewStr.NumberMB, df.format( Util.toMB(tabPanel.bmrPanel.xvd.getSize()) ), "\t");
				content.addElement(row);
				
				row = new String[ getColumnCount() ];
				row[0] = ViewStr.VirtualDev_Column_ConfigStatus;
				row[1] = tabPanel.bmrPanel.xvd.getOnlineStatusString();
				content.addElement(row);

				row = new String[ getColumnCount() ];
				row[0] =ViewStr.Column_VirtualID;
				row[1] = ""+tabPanel.bmrPanel.xvd.getID();
				content.addElement(row);
				

				row = new String[ getColumnCount() ];
				row[0] = ViewStr.VirtualDev_Column_GUID;
				row[1] = tabPanel.bmrPanel.xvd.getGuid();
				content.addElement(row);
				
				
				if(tabPanel.bmrPanel.xvd.isVirtualDisk()) {
					row = new String[ getColumnCount() ];
					row[0] = ViewStr.VirtualDev_Column_WriteCache;
					row[1] = tabPanel.bmrPanel.xvd.isWriteCacheEnabled() ? 
								ViewStr.VirtualDev_WriteCache_Enabled : ViewStr.VirtualDev_WriteCache_Disabled;
					content.addElement(row);
				}
				
				// This row appears only when the bridge supports SED inquiry. It reads yes when
				// the device has a non-empty SED PD GUID, and no for a null or empty one.
				if( tabPanel.bmrPanel.xvd.isServiceEnabledDisk() && 
					tabPanel.bmrPanel.guisb != null && 
					tabPanel.bmrPanel.guisb.xsb.supportSEDInquiry()) {
					
					row = new String[ getColumnCount() ];
					row[0] = ViewStr.ReserveInquiryString_text;
					row[1] = tabPanel.bmrPanel.xvd.getSEDPDGuid() != null && tabPanel.bmrPanel.xvd.getSEDPDGuid().length() > 0 ? 
							CommonStr.yes_text : CommonStr.no_text;
					content.addElement(row);
				}
				
				if(tabPanel.bmrPanel.xvd.inSnapshotGroup()) {
					row = new String[ getColumnCount() ];
					row[0] = ViewStr.Column_SnapshotGroup; 
					row[1] = tabPanel.bmrPanel.xvd.getSnapshotGroupName()+ " (" +
							 ViewStr.Value_ID_ + tabPanel.bmrPanel.xvd.getSnapshotGroupID() + ")";
					content.addElement(row);
				}
				
				// Mirror rows are produced only for virtual disks that have a mirror.
				if(tabPanel.bmrPanel.xvd.hasMirror() && tabPanel.bmrPanel.xvd.isVirtualDisk()) {
					row = new String[ getColumnCount() ];
					row[0] = ViewStr.VirtualDev_Column_MirrorType;
					// With no cache property, caching counts as suspended. The cache counts as
					// still rebuilding only when the status call succeeded (msgCode 0) and not
					// every block is free.
					boolean isCacheSuspended = (tabPanel.xcrp != null ? tabPanel.xcrp.getSuspended() : true); 
					boolean isCacheSyncRebuilding = (cacheStatus != null && 
										cacheStatus.msgCode == 0 && 
										(cacheStatus.totalBlocks != 
											cacheStatus.freeBlocks));
					
					// The mirror is reported as async when caching is active, or when caching is
					// suspended but still holds data. Example: suspended with 1000 total blocks
					// and 1000 free gives sync, while 900 free gives async. With caching off it is
					// always sync.
					if(tabPanel.bmrPanel.xvd.isCacheEnabled() ||
						tabPanel.bmrPanel.xvd.isGroupCacheEnabled() ) {
						
						if(!isCacheSuspended || (isCacheSuspended &&
								isCacheSyncRebuilding)) {
							row[1] = ViewStr.VirtualDev_Value_AsyncMirrorType;
						}
						else{
							row[1] = ViewStr.VirtualDev_Value_SyncMirrorType;								
						}
					}
					else{
						row[1] = ViewStr.VirtualDev_Value_SyncMirrorType;				
					}
					content.addElement(row);
					
					// When the bridge reports mirror throughput, live RPC data from the poller is
					// used. Otherwise values stored on xvd from an earlier poll are shown.
					if(tabPanel.bmrPanel.guisb.xsb.supportMirrorThroughput()) {
						GetVDevInfo vdevInfo = null;
						// Finds the entry whose vid matches this device; the first match wins.
						// vdevInfo stays null when the RPC result is missing or has no matching
						// entry.
						if(tabPanel.vdevInfores != null && tabPanel.vdevInfores.vdev != null) {

							for(int i = 0; i < tabPanel.vdevInfores.vdev.length; i++) {
								if(tabPanel.vdevInfores.vdev[i].vid == tabPanel.bmrPanel.xvd.getID()) {
									vdevInfo = tabPanel.vdevInfores.vdev[i];
									break;
								}
							}
						}

						if(vdevInfo != null) {
							// The live values are written back onto xvd so that the fallback
							// branch can still show them on a reload without fresh data.
							tabPanel.bmrPanel.xvd.setMirrorSyncStatus(vdevInfo.mirrorState);
							
							boolean isResyncing = false;
							Vector v = new Vector(); 
							v.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
							
							// mirror state 2: resynchronizing
							if(vdevInfo.mirrorState == 2) {
								isResyncing = true;
								
								// The percentage is computed in long arithmetic so that 100 times
								// a large sector count does not overflow int. Example: 25,000 of
								// 100,000 sectors resynced gives 25.
								long percentage = 100L * vdevInfo.resync_sector / tabPanel.bmrPanel.xvd.getSectors();
								tabPanel.bmrPanel.xvd.setMirrorSyncPercentage(percentage);
								progressBar.setValue((int)percentage);
								v.addElement(progressBar);
							}
							else{
								v.addElement(tabPanel.bmrPanel.xvd.getMirrorSyncStatusStr());
							}
							content.addElement(v);
							
							if(isResyncing) {
								int recentThroughput = vdevInfo.mirror_recent_throughput;
								
								row = new String[ getColumnCount() ];
								row[0] = ViewStr.VirtualDev_Column_MirrorSyncRecentThroughput;
								row[1] = convert2ThroughputStr(recentThroughput);
								content.addElement(row);

								row = new String[ getColumnCount() ];
								row[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								int totalThroughput = vdevInfo.mirror_total_throughput;
								tabPanel.bmrPanel.xvd.setMirrorSyncThroughput(totalThroughput);
								row[1] = convert2ThroughputStr(totalThroughput);
								content.addElement(row);
								
								row = new String[ getColumnCount() ];
								row[0] = ViewStr.VirtualDev_Column_MirrorSyncEstimatedTime;
								
								// The recent throughput is preferred and the total is used when
								// recent is 0. When both are 0 no estimate is possible and N/A is
								// shown.
								int resyncThroughput = recentThroughput > 0 ? recentThroughput : 
												   totalThroughput;
								if(resyncThroughput > 0) {
									long leftSector = tabPanel.bmrPanel.xvd.getSectors() - vdevInfo.resync_sector;
									// Example: 2,000,000 sectors left at a rate of 1000 gives
									// 2,000,000 / 2 / 1000 = 1000 seconds.
									long estimatedTime = (leftSector / 2) / resyncThroughput;		// time (sec)
									tabPanel.bmrPanel.xvd.setMirrorSyncEstimatedTime(estimatedTime);

									// Integer division can give 0 when little is left, and 0 is
									// shown as N/A rather than as zero time.
									row[1] = estimatedTime > 0 ? 
											 Util.toTimeFormatConvenient(estimatedTime, true, " ") :
											 ViewStr.Value_NA;
								}
								else{
									row[1] = ViewStr.Value_NA;
								}
								
								content.addElement(row);
							}
							else{
								// When no resync is running, a total throughput stored from an
								// earlier resync is still shown if it is positive.
								if(tabPanel.bmrPanel.xvd.getMirrorSyncThroughput() > 0) {
									row = new String[ getColumnCount() ];
									row[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
									row[1] = convert2ThroughputStr(tabPanel.bmrPanel.xvd.getMirrorSyncThroughput());
									content.addElement(row);
								}
							}
						}
						else{
							// This fallback uses stored values only. Mirror state 2 again means
							// resyncing, and both throughput rows show the same stored figure,
							// because only the total was stored.
							boolean isResyncing = tabPanel.bmrPanel.xvd.getMirrorSyncStatus() == 2 ? true : false;
							Vector v = new Vector(); 
							v.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
							
							if(isResyncing) {
								long percentage = tabPanel.bmrPanel.xvd.getMirrorSyncPercentage();
								progressBar.setValue((int)percentage);
								v.addElement(progressBar);
							}
							else{
								v.addElement(tabPanel.bmrPanel.xvd.getMirrorSyncStatusStr());
							}
							content.addElement(v);
							
							if(tabPanel.bmrPanel.xvd.getMirrorSyncThroughput() > 0) {
	
								if(isResyncing) {
									row = new String[ getColumnCount() ];
									row[0] = ViewStr.VirtualDev_Column_MirrorSyncRecentThroughput;
									row[1] = convert2ThroughputStr(tabPanel.bmrPanel.xvd.getMirrorSyncThroughput());
									content.addElement(row);
								}
	
								row = new String[ getColumnCount() ];
								row[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								row[1] = convert2ThroughputStr(tabPanel.bmrPanel.xvd.getMirrorSyncThroughput());
								content.addElement(row);
								
								if(isResyncing) {
									row = new String[ getColumnCount() ];
									row[0] = ViewStr.VirtualDev_Column_MirrorSyncEstimatedTime;
									long estimatedTime = tabPanel.bmrPanel.xvd.getMirrorSyncEstimatedTime();
									row[1] = estimatedTime > 0 ? 
											 Util.toTimeFormatConvenient(estimatedTime, true, " ") :
											 ViewStr.Value_NA;
									content.addElement(row);
								}
							}
						}
					}
					else{
						// When the bridge has no mirror throughput support, status is derived from
						// the device's own sync flags. Out of sync with 0 synced sectors shows Not
						// Synced, in sync shows Synchronized, and anything else shows a
						// synced/total percentage bar.
						Vector v = new Vector(); 
						v.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
						
						if(tabPanel.bmrPanel.xvd.isOutOfSync() && 
							tabPanel.bmrPanel.xvd.getSyncedSectors() == 0)
							v.addElement(ViewStr.VirtualDev_Value_NotSync);
						else if(tabPanel.bmrPanel.xvd.isInSync()) {
							v.addElement(ViewStr.VirtualDev_Value_Synchronized);
						}
						else{
							long percentage = 100L*tabPanel.bmrPanel.xvd.getSyncedSectors()/
							  				  tabPanel.bmrPanel.xvd.getSectors();
							progressBar.setValue((int)percentage);
							v.addElement(progressBar);
						}
						content.addElement(v);
					}
				}

				// A nonzero snap copy status always produces a failed row, whatever the times.
				// Otherwise a nonzero start time means a copy has run or is running, and the end
				// time decides completed versus in progress.
				if(tabPanel.bmrPanel.xvd.getSnapCopyStatus() != 0) {
					
					row = new String[ getColumnCount() ];
					row[0] = ViewStr.Column_SnapCopyStatus;
					row[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed, 
												""+tabPanel.bmrPanel.xvd.getSnapCopySourceID() + "\t" +
												tabPanel.bmrPanel.xvd.getSnapCopyTargetID(), "\t");
					content.addElement(row);
				
				}
				else if (tabPanel.bmrPanel.xvd.getSnapCopyStartTime() != 0) {
					
					if(tabPanel.bmrPanel.xvd.getSnapCopyEndTime() != 0) {
						// Completed 
						
						row = new String[ getColumnCount() ];
						row[0] = ViewStr.Column_SnapCopyStatus;
						if(tabPanel.bmrPanel.xvd.getSnapCopyStatus() == 0) {
							row[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopySucceeded, 
									""+tabPanel.bmrPanel.xvd.getSnapCopySourceID() + "\t" +
									tabPanel.bmrPanel.xvd.getSnapCopyTargetID(), "\t");
						}
						else{
							row[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed, 
									""+tabPanel.bmrPanel.xvd.getSnapCopySourceID() + "\t" +
									tabPanel.bmrPanel.xvd.getSnapCopyTargetID(), "\t");
						}
						content.addElement(row);	
					}
					else{
						row = new String[ getColumnCount() ];
						row[0] = ViewStr.Column_SnapCopyStatus;
						row[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyInProgress, 
													""+tabPanel.bmrPanel.xvd.getSnapCopySourceID() + "\t" +
													tabPanel.bmrPanel.xvd.getSnapCopyTargetID(), "\t");
						content.addElement(row);
						
						row = new String[ getColumnCount() ];
						row[0] = ViewStr.Column_SnapCopyStartTime;
						// The stored times are in seconds, so they are multiplied by 1000 for
						// java.util.Date.
						row[1] = datef.format(new Date(tabPanel.bmrPanel.xvd.getSnapCopyStartTime() * 1000L));
						content.addElement(row);
	
						Vector v = new Vector(); 
						v.addElement(ViewStr.Column_SnapCopyKBytesCopied);
						long kbytes = tabPanel.bmrPanel.xvd.getSnapCopyKBytesCopied() >> 10;
						// The copied count is multiplied by 1024 before being divided by
						// getSize(). Example: 512 copied against a size of 1,048,576 gives
						// 100*512*1024/1048576 = 50. A 0 percent result shows the notification
						// text instead of a bar.
						long percentage = 100L*tabPanel.bmrPanel.xvd.getSnapCopyKBytesCopied() * 1024L /
								  tabPanel.bmrPanel.xvd.getSize();
						if(percentage != 0) {
							snapProgressBar.setValue((int)percentage);
							v.addElement(snapProgressBar);
						}
						else{
							v.addElement(ViewStr.SnapshotNotification);
						}
						
						content.addElement(v);
					}
				}
			
				// Operation values other than COPY and ROLLBACK skip this section entirely. The
				// timestamp is converted from seconds to milliseconds once and reused by every
				// message below.
				int tmOperation = tabPanel.bmrPanel.xvd.getTimeMarkOperation();
		
				if(tmOperation == COPY || 
					tmOperation == ROLLBACK) 
				{
					String timestampStr = (new DateTimeUtil()).getDateTimeString(
												tabPanel.bmrPanel.xvd.getTimeMarkStamp() * 1000L);

					// This has the same structure as the snap copy block: a nonzero status gives a
					// failed row, then start and end times choose between completed and in
					// progress. Tabs separate the values passed to formatMessage. Copy messages
					// join the source ID and its timestamp with the target ID, while rollback
					// messages carry the timestamp.
					if(tabPanel.bmrPanel.xvd.getTmOperationStatus() != 0) {
						row = new String[ getColumnCount() ];

						if(tmOperation == COPY)
						{
							row[0] = ViewStr.Column_TimeMarkCopyStatus;
							row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, 
									""+tabPanel.bmrPanel.xvd.getTmOperationSourceID() + "\t" +
									tabPanel.bmrPanel.xvd.getTmOperationTargetID(), "\t");
						}
						else
						{
							row[0] = ViewStr.Column_TimeMarkRollbackStatus;
							row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, 
									timestampStr, "\t");
						}
						content.addElement(row);
					}
					else
					if (tabPanel.bmrPanel.xvd.getTmOperationStartTime() != 0) {
					
						if(tabPanel.bmrPanel.xvd.getTmOperationEndTime() != 0) {
							// Completed 
							
							row = new String[ getColumnCount() ];
							
							if(tmOperation == COPY) {
								row[0] = ViewStr.Column_TimeMarkCopyStatus;
								if(tabPanel.bmrPanel.xvd.getTmOperationStatus() == 0) {
									row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded, 
											""+tabPanel.bmrPanel.xvd.getTmOperationSourceID() +
											"(" + timestampStr + ")" + "\t" +
											tabPanel.bmrPanel.xvd.getTmOperationTargetID(), "\t");
								}
								else{
									row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, 
											""+tabPanel.bmrPanel.xvd.getTmOperationSourceID() +
											"(" + timestampStr + ")" + "\t" +
											tabPanel.bmrPanel.xvd.getTmOperationTargetID(), "\t");
								}
							}
							else{
								
								row[0] = ViewStr.Column_TimeMarkRollbackStatus;
								
								if(tabPanel.bmrPanel.xvd.getTmOperationStatus() == 0) {
									row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded, 
											timestampStr, "\t");
									
								}
								else{
									row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, 
											timestampStr, "\t");
								}
							}
							content.addElement(row);	
						}
						else{
							
							row = new String[ getColumnCount() ];
							if(tmOperation == COPY)
							{
								row[0] = ViewStr.Column_TimeMarkCopyStatus;
								row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyInProgress, 
										 ""+tabPanel.bmrPanel.xvd.getTmOperationSourceID() +
										 "(" + timestampStr + ")" + "\t" +
										 tabPanel.bmrPanel.xvd.getTmOperationTargetID(), "\t");
							}
							else
							{
								row[0] = ViewStr.Column_TimeMarkRollbackStatus;
								row[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackInProgress, 
										 ""+tabPanel.bmrPanel.xvd.getTmOperationSourceID() + "\t" +
										 timestampStr, "\t");
							}

							content.addElement(row);			
							
							row = new String[ getColumnCount() ];
							if(tmOperation == COPY)
							{
								row[0] = ViewStr.Column_TimeMarkCopyStartTime;
								row[1] = datef.format(
											new Date(
												tabPanel.bmrPanel.xvd.getTmOperationStartTime() * 1000L));
							}
							else
							{
								row[0] = ViewStr.Column_TimeMarkRollbackStartTime;
								row[1] = datef.format(
											new Date(
												tabPanel.bmrPanel.xvd.getTmOperationStartTime() * 1000L));
							}
							content.addElement(row);
							
							Vector v = new Vector(); 
							
							if(tmOperation == COPY)
							{
								v.addElement(ViewStr.Column_TimeMarkCopyKBytesCopied);
							}
							else
							{
								v.addElement(ViewStr.Column_TimeMarkRollbackKBytesCopied);
							}
							
							long kbytes = tabPanel.bmrPanel.xvd.getTmOperationKBytesCopied() >> 10;
							// This uses the same formula as the snap copy percentage, but the bar
							// is shown even at 0 percent.
							long percentage = 100L*tabPanel.bmrPanel.xvd.getTmOperationKBytesCopied() * 1024L /
									  tabPanel.bmrPanel.xvd.getSize();
							timemarkProgressBar.setValue((int)percentage);
							v.addElement(timemarkProgressBar);
							
							content.addElement(v);
						}
					}
				}
			}
			
			// Formats a throughput given in KB/s, switching to MB/s from 1024 KB/s on
			private String convert2ThroughputStr(int throughput) {
				// Integer division truncates the value: 1536 is shown as 1 MB/s, and 1023 stays at
				// 1023 KB/s.
				if(throughput < 1024) 
					return throughput + " " + ViewStr.Unit_KB_S;
				else
					return throughput/1024 + " " + ViewStr.Unit_MB_S;
			}
			
			public String getColumnName( int col ) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content.size();
			}
			
			/**
			 * Vector rows and String[] rows are both indexed by column. A JProgressBar is returned
			 * as-is so the renderer can paint it, and any other cell value is cast to String.
			 */
			public Object getValueAt( int row, int col ) {
				Object r = content.elementAt(row);
				Object c = null;
				String s = null;
				if( r instanceof Vector ) {
					c = ((Vector) r).elementAt(col);
				}
				else {
					c = ((String[]) r)[col];
				}
				
				if(c instanceof JProgressBar) {	
					return (JProgressBar)c;
				}
				else {
					s = (String) c;
				}
				
				return s;
			}
			
			public boolean isCellEditable( int row, int col ) {
				return false;
			}
			
		}
		
		/**
		 * Starts the poller only when none is running. It waits Global.viewPanelThreadDelay first,
		 * then repeats every 3 seconds: fetch mirror info if it applies, refresh the table, and
		 * check for interruption.
		 */
		private void createThread() {
			if( m_thread != null )
				return;
			
			m_thread = new Thread( new Runnable() {
				public void run() {
					try {
						Thread.sleep(Global.viewPanelThreadDelay);
						
						while(true) {
							
							// Mirror info is requested only for a mirrored virtual disk on a
							// bridge with throughput support. In every other case the old result
							// is cleared so reload cannot show stale data.
							if(bmrPanel.guisb != null &&
								bmrPanel.xvd != null &&
								bmrPanel.guisb.xsb.supportMirrorThroughput() &&
								bmrPanel.xvd.hasMirror() && 
								bmrPanel.xvd.isVirtualDisk()) {
								getMirrorInfo(bmrPanel.xvd.getID());
							}
							else{
								vdevInfores = null;
							}

							loadAndAdjustRowCount( m_giTable, m_giModel, 1, 0 );	
										
							Thread.currentThread();
							// Thread.interrupted also clears the flag. The interrupt is turned
							// into an exception so that it leaves the loop through the same catch
							// as an interrupted sleep.
							if( Thread.interrupted() ) {
								throw new InterruptedException();
							}
							Thread.sleep(3*1000);
						}
					}
					catch( Exception ex ) {
						// The field is cleared only if it still refers to this thread, so a thread
						// started by a later createThread is not lost.
						if( m_thread == Thread.currentThread() )
							m_thread = null;
						return;
					}
				}
			});
			
			m_thread.start();
		}
		
		/**
		 * Requests info for a one-element ID list using the host's handle. A reply with a nonzero
		 * msgCode is discarded as null. If the call throws, the stack trace is printed and
		 * vdevInfores keeps its previous value.
		 */
		public void getMirrorInfo(int vid) {
			int[] vididList = new int[1];
			vididList[0] = vid;
			try{
				vdevInfores = bmrPanel.sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(
								new GetVDevInfoArgs(bmrPanel.sanHost.getHandle(), vididList));
				
				if(vdevInfores != null && 
					vdevInfores.msgCode != 0)
					vdevInfores = null;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each of the three connection types gets a title label, a table in a scroll pane, and a
	 * hidden "none" label. The matching model's reload shows that label when its table has no
	 * rows.
	 */
	static class ClientInformationTabPanel extends TabDataViewPanel {

		FSJNameLabelEx m_siL = null;
		FSJScrollPane m_siPane = null;
		FSJTable m_siTable = null;
		SANIPClientInformationModel m_siModel = null; 

		FSJNameLabelEx m_fcL = null;
		FSJScrollPane m_fcPane = null;
		FSJTable m_fcTable = null;
		FCClientInformationModel m_fcModel = null;

		FSJNameLabelEx m_iscsiL = null;
		FSJScrollPane m_iscsiPane = null;
		FSJTable m_iscsiTable = null;
		ISCSIClientInformationModel m_iscsiModel = null;

		JLabel scsiLabel = null;
		JLabel fcLabel = null;
		JLabel iscsiLabel = null;
		private final BMRResourcePanel bmrPanel;

		ClientInformationTabPanel(BMRResourcePanel panel) {
			bmrPanel = panel;
		}

		/**
		 * Components are stacked one per GridBag row, counted by rowCnt. An empty JLabel follows
		 * the SAN/IP and FC sections as a filler row. setLayout is called after the components
		 * have been added through GBUtil.
		 */
		public void create() {
			GridBagLayout gb = new GridBagLayout();
			
			m_siL = new FSJNameLabelEx(ViewStr.VirtualDev_SANIP_Clients_title);
			m_siTable = new FSJTable();
				
			m_siModel = new SANIPClientInformationModel(this);

			m_fcL = new FSJNameLabelEx(ViewStr.VirtualDev_FibreChannel_Clients_title);
			m_fcTable = new FSJTable();
				
			m_fcModel = new FCClientInformationModel(this);

			m_iscsiL = new FSJNameLabelEx(ViewStr.SANClientList_iSCSIClients_text);
			m_iscsiTable = new FSJTable();
			
			m_iscsiModel = new ISCSIClientInformationModel(this);
			
			scsiLabel = new JLabel(" " + ViewStr.BMRResourcePanel_NoSANIP_text);
			fcLabel = new JLabel(" " + ViewStr.BMRResourcePanel_NoFC_text);
			iscsiLabel = new JLabel(" " + ViewStr.BMRResourcePanel_NoiSCSI_text);
			
			scsiLabel.setFont(Global.font_Dialog_PLAIN_12);
			fcLabel.setFont(Global.font_Dialog_PLAIN_12);
			iscsiLabel.setFont(Global.font_Dialog_PLAIN_12);

			scsiLabel.setVisible(false);
			fcLabel.setVisible(false);
			iscsiLabel.setVisible(false);

			int rowCnt = 0;
			GBUtil.addControl (this, gb, m_siL, 
					0, rowCnt++, 0, 1, 0.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(10,0,0,0));

			m_siPane = new FSJScrollPane(m_siTable);
			GBUtil.addControl (this, gb, m_siPane, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, scsiLabel, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, new JLabel(), 
					0, rowCnt++, 0, 0, 1.0d, 1.0d, 
					GridBagConstraints.NORTHWEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, m_fcL, 
					0, rowCnt++, 0, 1, 0.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(10,0,0,0));

			m_fcPane = new FSJScrollPane(m_fcTable);
			GBUtil.addControl (this, gb, m_fcPane, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.NORTHWEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, fcLabel, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, new JLabel(), 
					0, rowCnt++, 0, 0, 1.0d, 1.0d, 
					GridBagConstraints.NORTHWEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, m_iscsiL, 
					0, rowCnt++, 0, 1, 0.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.NONE, 
					new Insets(10,0,0,0));

			m_iscsiPane = new FSJScrollPane(m_iscsiTable);
			GBUtil.addControl (this, gb, m_iscsiPane, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.NORTHWEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));

			GBUtil.addControl (this, gb, iscsiLabel, 
					0, rowCnt++, 0, 1, 1.0d, 0.0d, 
					GridBagConstraints.WEST, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0,0,0,0));
			setLayout(gb);
			
			// The same client icon name is passed to the content renderer of all three tables.
			String[] paintingIcon = {"tree_san_client_18.gif"};
			
			// SAN IP
			m_siTable.setModel( m_siModel );
			
			FSContentCellRenderer siContentCellRenderer = new FSContentCellRenderer( paintingIcon[0] , m_siModel.getColumnCount());
	
			// Column "3" is the LUN column in the SAN/IP and FC tables. The iSCSI table below
			// right-aligns column "1", its Client ID.
			siContentCellRenderer.setColumnAlignment("3", SwingConstants.RIGHT);
			
			FSHeaderCellRenderer siHeaderCellRenderer = new FSHeaderCellRenderer( m_siModel.getColumnCount());
			
			siHeaderCellRenderer.setColumnAlignment("3", SwingConstants.RIGHT);
			
			TableColumnModel tcm = m_siTable.getColumnModel();
			for( int i = 0; i < m_siModel.getColumnCount(); i++ ) {
				tcm.getColumn(i).setCellRenderer( siContentCellRenderer );
				tcm.getColumn(i).setHeaderRenderer( siHeaderCellRenderer );
			}

			//FC
			m_fcTable.setModel( m_fcModel );
			
			FSContentCellRenderer fcContentCellRenderer = new FSContentCellRenderer( paintingIcon[0] , m_fcModel.getColumnCount());
	
			fcContentCellRenderer.setColumnAlignment("3", SwingConstants.RIGHT);
			
			FSHeaderCellRenderer fcHeaderCellRenderer = new FSHeaderCellRenderer( m_fcModel.getColumnCount());
			
			fcHeaderCellRenderer.setColumnAlignment("3", SwingConstants.RIGHT);
			
			TableColumnModel fctcm = m_fcTable.getColumnModel();
			for( int i = 0; i < m_fcModel.getColumnCount(); i++ ) {
				fctcm.getColumn(i).setCellRenderer( fcContentCellRenderer );
				fctcm.getColumn(i).setHeaderRenderer( fcHeaderCellRenderer );
			}

			//iSCSI
			m_iscsiTable.setModel( m_iscsiModel );
			
			FSContentCellRenderer iscsiContentCellRenderer = new FSContentCellRenderer( paintingIcon[0] , m_iscsiModel.getColumnCount());
	
			iscsiContentCellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);
			
			FSHeaderCellRenderer iscsiHeaderCellRenderer = new FSHeaderCellRenderer( m_iscsiModel.getColumnCount());
			
			iscsiHeaderCellRenderer.setColumnAlignment("1", SwingConstants.RIGHT);
			
			TableColumnModel iscsitcm = m_iscsiTable.getColumnModel();
			for( int i = 0; i < m_iscsiModel.getColumnCount(); i++ ) {
				iscsitcm.getColumn(i).setCellRenderer( iscsiContentCellRenderer );
				iscsitcm.getColumn(i).setHeaderRenderer( iscsiHeaderCellRenderer );
			}
			
		}
			
		/**
		 * super.load runs first, and then each section's visibility is decided from whether the
		 * device has connections of that type.
		 */
		public void load(DefaultMutableTreeNode node) {

			super.load(node);
				
			Enumeration enum_saniptargetvdevs = bmrPanel.xvd.enumVirtualDevConnections();
			Enumeration enum_fctargetvdevs = bmrPanel.xvd.enumFibreChannelDevices();
			Enumeration enum_iscsitargetvdevs = bmrPanel.xvd.enumISCSIVirtualDeviceConnections();	
				
			// the SAN/IP section is shown when there are SAN/IP connections or no connections at all
			boolean flag = (!(enum_saniptargetvdevs.hasMoreElements()) &&
							!(enum_fctargetvdevs.hasMoreElements()) &&
							!(enum_iscsitargetvdevs.hasMoreElements()) );
				
			// The enumerations are only probed with hasMoreElements and never advanced, so the
			// checks below still see the full lists.
			if(!flag && enum_saniptargetvdevs.hasMoreElements())
				flag = true;

				
			m_siL.setVisible(flag ? true : false);
			m_siPane.setVisible(flag ? true : false);
			if(flag == true) loadAndAdjustRowCount( m_siTable, m_siModel, 0 );
				
			// The FC and iSCSI sections are shown only when the device has connections of that
			// type.
			flag = (enum_fctargetvdevs.hasMoreElements()) ? true : false;
			m_fcL.setVisible(flag ? true : false);
			m_fcPane.setVisible(flag ? true : false);
			if(flag == true) loadAndAdjustRowCount( m_fcTable, m_fcModel, 0 );
			
			flag = (enum_iscsitargetvdevs.hasMoreElements()) ? true : false;
			m_iscsiL.setVisible(flag ? true : false);
			m_iscsiPane.setVisible(flag ? true : false);
			if(flag == true) loadAndAdjustRowCount( m_iscsiTable, m_iscsiModel, 0 );
		}
			
		
		/**
		 * Builds one six-column row per SAN/IP connection of the device. The section's "none"
		 * label is shown when the device has no such connections.
		 */
		static class SANIPClientInformationModel extends FSAbstractTableModel {

			String[] columnName;
			Vector content;
			private final ClientInformationTabPanel tabPanel;

			public SANIPClientInformationModel( ClientInformationTabPanel tabPanel ) {
				this.tabPanel = tabPanel;
				columnName    = new String[]{ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Adapter, 
						ViewStr.VirtualDev_Column_SCSI, ViewStr.VirtualDev_Column_LUN,
						ViewStr.VirtualDev_Column_Access, ViewStr.VirtualDev_Column_ConnectionAccess};
				content = new Vector();
			}
			
			public void reload() {
				content = new Vector();

				for( Enumeration z = tabPanel.bmrPanel.xvd.enumVirtualDevConnections(); z.hasMoreElements(); ) {
				
					XVirtualDevConnection vdc = (XVirtualDevConnection) z.nextElement();

					String row[] = new String[ getColumnCount() ];
					int idx = 0;
					row[idx++] = vdc.getClientName();
					row[idx++] = ""+vdc.getAdapterNumber();
					row[idx++] = ""+vdc.getSCSIID();
					row[idx++] = ""+vdc.getLUN();
					row[idx++] = XmlUtil.getAccessString(vdc.getAccess());
					row[idx++] = XmlUtil.getConnectionAccessString(vdc.getConnAccess());
					content.addElement(row);
				}
				
				if(getRowCount() == 0){
					tabPanel.scsiLabel.setVisible(true);
				}
				else{
					tabPanel.scsiLabel.setVisible(false);
				}
			}
			
			public String getColumnName( int col ) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}
			
			public int getRowCount() {
				return content.size();
			}

			public Object getValueAt( int row, int col ) {
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable( int row, int col ) {
				return false;
			}
			
		}
		
		static class FCClientInformationModel extends FSAbstractTableModel {

			String[] columnName;
			Vector content;
			private final ClientInformationTabPanel tabPanel;

			public FCClientInformationModel( ClientInformationTabPanel tabPanel ) {
				this.tabPanel = tabPanel;
				columnName    = new String[]{ViewStr.VirtualDev_Column_Name, ViewStr.Column_InitiatorWWPN, 
						               ViewStr.Column_TargetWWPN, ViewStr.VirtualDev_Column_LUN,
						               ViewStr.VirtualDev_Column_Access, ViewStr.VirtualDev_Column_ConnectionAccess};
				content = new Vector();
			}
			
			public void reload() {
				content = new Vector();

				// When the device has no client connection info yet, it is fetched through guibr
				// before the Fibre Channel devices are enumerated.
				if (!tabPanel.bmrPanel.xvd.hasClientConnectionInfo ()) {
					tabPanel.bmrPanel.guibr.getClientConnectionInfo ();
				}

				for( Enumeration z = tabPanel.bmrPanel.xvd.enumFibreChannelDevices(); z.hasMoreElements(); ) {
				
					XFibreChannelDevice xfcd = (XFibreChannelDevice) z.nextElement();

					String row[] = new String[ getColumnCount() ];
					int idx = 0;
					row[idx++] = xfcd.getClientName();
					// WWPNs are passed through Util.displayWWPN for display.
					row[idx++] = Util.displayWWPN(xfcd.getInitiatorWWPN());
					row[idx++] = Util.displayWWPN(xfcd.getTargetWWPN());
					row[idx++] = ""+xfcd.getLun();
					row[idx++] = XmlUtil.getAccessString(xfcd.getAccess());
					row[idx++] = XmlUtil.getConnectionAccessString(xfcd.getConnAccess());
					content.addElement(row);
				}

				if(getRowCount() == 0){
					tabPanel.fcLabel.setVisible(true);
				}
				else{
					tabPanel.fcLabel.setVisible(false);
				}
			}
			
			public String getColumnName( int col ) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}
			
			public int getRowCount() {
				return content.size();
			}

			public Object getValueAt( int row, int col ) {
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable( int row, int col ) {
				return false;
			}
			
		}
		
		/**
		 * refreshPanel, getRowCount and getValueAt are synchronized on the model. Replacing
		 * content and filling it therefore never overlaps a read by the table. getColumnCount
		 * needs no lock because columnName never changes.
		 */
		static class ISCSIClientInformationModel extends FSAbstractTableModel {

			String[] columnName;
			Vector content;
			private final ClientInformationTabPanel tabPanel;

			public ISCSIClientInformationModel( ClientInformationTabPanel tabPanel ) {
				this.tabPanel = tabPanel;
				columnName    = new String[]{ViewStr.VirtualDev_Column_Name, ViewStr.SANClientList_Column_ClientID, 
						ViewStr.VirtualDev_Column_Access, ViewStr.VirtualDev_Column_ConnectionAccess};
				content = new Vector();
			}
			
			public void reload() {

				// The connection info fetch happens in reload, outside the model's lock, so table
				// reads are not held up while it runs.
				if (!tabPanel.bmrPanel.xvd.hasClientConnectionInfo()) {
					tabPanel.bmrPanel.guibr.getClientConnectionInfo ();
				}

				refreshPanel();
			}

			private synchronized void refreshPanel() {			
				content = new Vector();

				for( Enumeration z = tabPanel.bmrPanel.xvd.enumISCSIVirtualDeviceConnections(); z.hasMoreElements(); ) {
				
					ISCSIVirtualDeviceConnection ivdc = (ISCSIVirtualDeviceConnection) z.nextElement();

					String row[] = new String[ getColumnCount() ];
					int idx = 0;
					row[idx++] = ivdc.getClientName();
					row[idx++] = ""+ivdc.getClientID();
					row[idx++] = XmlUtil.getAccessString(ivdc.getAccess());
					row[idx++] = XmlUtil.getConnectionAccessString(ivdc.getConnAccess());
					content.addElement(row);
				}

				// The same empty check as in the other two models toggles the iSCSI "none" label.
				if(getRowCount() == 0){
					tabPanel.iscsiLabel.setVisible(true);
				}
				else{
					tabPanel.iscsiLabel.setVisible(false);
				}
			}
			
			public String getColumnName( int col ) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}
			
			public synchronized int getRowCount() {
				return content.size();
			}

			public synchronized Object getValueAt( int row, int col ) {
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable( int row, int col ) {
				return false;
			}
			
		}
		
	}
	
}
