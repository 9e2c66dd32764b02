/*
 * Displays the details of one replica device in a set of tabs. create builds the General tab and a
 * physical-layout tab. load resolves the device view either from a SAN replica node or from a tape
 * node, then adds or removes optional tabs to match the features the device has enabled. The
 * General tab starts one background thread that polls device information over RPC every few
 * seconds and rebuilds its table rows. Switching tabs pauses and resumes that thread through
 * threadSuspend and the model's monitor, and the RPC results it fetches are kept in fields shared
 * with the table model.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetVDevInfo2;
import com.rennonix.ipsan.rpc.GetVDevInfo2Args;
import com.rennonix.ipsan.rpc.GetVDevInfo2Res;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Fields below hold the device chosen by the latest load; every inner tab panel reads them rather
 * than its own copy.
 */
public class ReplicaDiskPanel extends DataViewPanel {

	/**
	 * Device view used by all tabs; replaced on each load, taken from the replica node or
	 * converted from the tape.
	 */
	XVirtualDev xvd = null;
	String iconName = null;
	/**
	 * Both stay null for a SAN replica, and refreshPanel returns after clearing its rows when
	 * m_bvt is null, so the General table is then empty.
	 */
	GuiBVTape guibvt = null;
	BVirtualTape m_bvt = null;

	GeneralInformationTabPanel giTabPanel = null;
	PhysicalAllocationLayoutTabPanel palTabPanel = null;
	VirtualTapeLayoutTabPanel m_vtTabPanel = null;
	MultiDriveLayoutTabPanel mdiTabPanel = null;
	SnapshotResourceTabPanel srTabPanel = null;
	TimeMarkTabPanel tmTabPanel = null;
	BackupTabPanel bkTabPanel = null;
	CacheResourceTabPanel crTabPanel = null;
	DeviceStatisticTabPanel pfStatisticTabPanel = null;

	/**
	 * The General tab and the layout tab are always constructed and added first; optional tabs
	 * come later from load.
	 */
	public void create() {
		giTabPanel = new GeneralInformationTabPanel();
		palTabPanel = new PhysicalAllocationLayoutTabPanel("tree_replica_resource_18.gif");
		mdiTabPanel = new MultiDriveLayoutTabPanel();
		m_vtTabPanel = new VirtualTapeLayoutTabPanel();
		addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
		// The cast requires the current global bridge to be a GuiSANBridge; without 64K tape
		// support the physical allocation panel is shown, otherwise the virtual tape layout panel
		// under the same tab title.
		if(!((GuiSANBridge)Global.currentGuiSANBridge).is64KTapeSupport())
			addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, palTabPanel);
		else
			addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, m_vtTabPanel);
	}
	
	/**
	 * Resolves the device, reconciles the optional tabs with its feature flags, restores the
	 * previous selection and only then hands the node to the superclass.
	 */
	public void load (DefaultMutableTreeNode treeNode) {
		// Captured before any tab is removed, so the same tab can be reselected afterwards when it
		// still exists.
		Component comp = getSelectedComponent();
		// A SAN replica (GuiReplicaDisk) holds its device; a tape replica is read from its tape.
		if (treeNode instanceof GuiReplicaDisk) {
			guibvt = null;
			m_bvt = null;
			xvd = ((GuiReplicaDisk)treeNode).xvd;
		} else {
			// Any node that is not a GuiReplicaDisk is cast to GuiBVTape, so other node types end
			// in a ClassCastException here.
			guibvt = (GuiBVTape)treeNode;
			m_bvt = guibvt.bvt();
			// The device view is built from the tape data held before the lookup below refreshes
			// it.
			xvd = BVTapeUtil.convertBVTtoXVD(guibvt.bvt(), null);
			GuiUtil.getGuiSANBridge(guibvt);
			// The tape is looked up again by its VID and its contents copied into the node's tape
			// object, which m_bvt also refers to.
			BVirtualTape ibvt = BVTapeUtil.getSingleBVirtualTapeByID(guibvt, m_bvt.getVID());
			m_bvt.deepCopyBVT(ibvt);
			guibvt.bvt().deepCopyBVT(ibvt);
		}
		// Manage related tabs
		if(!xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) >= 0)
			removeTab (ViewStr.VirtualDev_SnapshotResource_tab_text);
		else if(xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) < 0)
		{
			if(srTabPanel == null)
				srTabPanel = new SnapshotResourceTabPanel();
			addTab(ViewStr.VirtualDev_SnapshotResource_tab_text, srTabPanel);
		}		
		if(!xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) >= 0)
			removeTab (ViewStr.VirtualDev_CacheResource_tab_text);
		else if(xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) < 0)
		{
			if(crTabPanel == null)
				crTabPanel = new CacheResourceTabPanel();
			addTab(ViewStr.VirtualDev_CacheResource_tab_text, crTabPanel);
		}
		if(!xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0)
			removeTab (ViewStr.VirtualDev_TimeMark_tab_text);
		else if(xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0)
		{
			if(tmTabPanel == null)
				tmTabPanel = new TimeMarkTabPanel();
			addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
		}
		if(!xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) >= 0)
			removeTab (ViewStr.VirtualDev_Backup_tab_text);
		else if(xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) < 0)
		{
			if(bkTabPanel == null)
				bkTabPanel = new BackupTabPanel();
			addTab(ViewStr.VirtualDev_Backup_tab_text, bkTabPanel);
		}
		// When the device has no SAN bridge, neither branch runs and the Performance tab stays as
		// it was.
		XSANBridge xsb = xvd.getSANBridge();
		if(xsb != null && !xsb.isStatisticEnabled() && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0)
			removeTab (ViewStr.VirtualDev_Performance_tab_text);
		else if(xsb != null && xsb.isStatisticEnabled() && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) < 0)
		{
			if(pfStatisticTabPanel == null)
				pfStatisticTabPanel = new DeviceStatisticTabPanel();
			addTab(ViewStr.VirtualDev_Performance_tab_text, pfStatisticTabPanel);
		}
		// If restoring the earlier tab fails, for example because it was just removed, the first
		// tab is selected instead.
		try
		{
			setSelectedComponent(comp);
		}
		catch(Exception e) { setSelectedIndex(0); }
		// Called after the tab set is settled.
		super.load (treeNode);
	}

	/**
	 * Hands back one shared label for every header cell; the value must be a String or the cast
	 * fails.
	 */
	class HeaderRenderer implements TableCellRenderer {
		 FSHeaderCellLabel label = new FSHeaderCellLabel();
		 public Component getTableCellRendererComponent(JTable table,
		 		                                         Object value,
		                                               boolean isSelected,
		                                               boolean hasFocus,
		                                               int row,
		                                               int column) {
		   label.setText((String)value);
		   return label;
		 }
	}

	/**
	 * isLastRollbackTimemarkstamp compares the time mark operation against the literal 1, the same
	 * value as ROLLBACK.
	 */
	public static final int COPY = 0;
	public static final int ROLLBACK = 1;

	/**
	 * General tab: a two-column name/value table whose rows are refreshed by a polling thread
	 * while the tab is visible.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel {

		FSJTable m_giTable = null;
		GeneralInformationModel m_giModel = null;
		GuiSANBridge guisb = null;
		SANHost sanHost = null;
		/**
		 * At most one polling thread; cleared by the thread itself when it is interrupted, so a
		 * later load can start a new one.
		 */
		Thread m_thread = null;
		XCacheProperty xcrp = null;

		public GeneralInformationTabPanel() {}

		/**
		 * The model is set before the loop so the column model already has one column per model
		 * column; all columns share one content and one header renderer.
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
			for(int i=0; i<m_giModel.getColumnCount(); i++ ) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		/**
		 * With no SAN bridge the method returns after setting guisb to null, which makes a running
		 * poller idle; sanHost keeps its earlier value.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			guisb = GuiUtil.getGuiSANBridge((GuiNode)treeNode);
			if(guisb == null) return;
			sanHost = guisb.getHost();
			xcrp = xvd.getCacheProperty();
			// Has no effect when a thread is already running; that thread picks up the new guisb
			// and xvd on its next pass.
			createThread();
		}

		/**
		 * The interrupt breaks the thread out of sleep, wait or the interrupted check, and its
		 * catch block clears m_thread.
		 */
		public void cleanup() {
			Debug.out (2L, "CRT", "Clean up GeneralInfo thread");
			if(m_thread != null)
				m_thread.interrupt();
		}
		
		GetVDevInfoRes vdevInfores = null;
		/**
		 * Asks for one device's information; a non-zero msgCode clears the result, while a thrown
		 * exception is only printed and leaves the previous value in place.
		 */
		public void getMirrorInfo(int vid)
		{
			int [] vidList = new int [1];
			vidList[0] = vid;	
			try{
				GetVDevInfoArgs args = new GetVDevInfoArgs(sanHost.getHandle(), vidList);
				vdevInfores = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);
				if(vdevInfores != null && vdevInfores.msgCode != 0)
					vdevInfores = null;
			}catch(Exception ex){ ex.printStackTrace(); }
		}
		
		/**
		 * The thread first waits Global.threadInitSleepTM seconds, then loops: pause if suspended,
		 * fetch data the bridge supports, refresh the table, check for interrupt, and sleep three
		 * seconds.
		 */
		private void createThread() {
			if(m_thread != null)return;
			m_thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(Global.threadInitSleepTM * 1000 );
							while (true) {
								// When suspended, the thread waits once on the model's monitor
								// until tabSwitchIn notifies it.
								synchronized(m_giModel) {
									if(threadSuspend)
										m_giModel.wait();
								}
								// A later load may leave the panel without a SAN bridge; polling
								// pauses until a load supplies one again.
								GuiSANBridge sb = guisb;
								if(sb == null) {
									Thread.sleep (3000L);
									continue;
								}
								// Mirror data is requested only for a mirrored virtual disk on a
								// bridge that reports mirror throughput; otherwise the field is
								// cleared so old values are not reused.
								if(sb.xsb.supportMirrorThroughput() && xvd.hasMirror() && xvd.isVirtualDisk())
									getMirrorInfo(xvd.getID());
								else
									vdevInfores = null;
								// Replication data likewise, stored in the outer m_vdevInfo2Res
								// that refreshPanel reads.
								if(sb.xsb.supportReplicationThroughput())
									getVdevInfo2(xvd.getID());
								else
									m_vdevInfo2Res = null;
								loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
								Thread.currentThread();
								// Thread.interrupted also clears the flag; an interrupt that
								// arrives outside sleep or wait is caught here and ends the loop
								// through the same catch.
								if (Thread.interrupted())
									throw (new InterruptedException());
								Thread.sleep (3000L);
							} // while
						}	catch (InterruptedException e) {
							m_thread = null;
						} // try
					} // run
				});
				m_thread.start();
		}
		
		/**
		 * Same request as getMirrorInfo, but the result goes to the outer vdevReplInfores.
		 */
		public void getVdevReplInfo(int vid) {
			int [] vidList = new int[1];
			vidList[0] = vid; 
			try{
				GetVDevInfoArgs args = new GetVDevInfoArgs(sanHost.getHandle(), vidList);
				vdevReplInfores = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);
				if(vdevReplInfores != null && vdevReplInfores.msgCode != 0)
					vdevReplInfores = null;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		/**
		 * Returns without touching m_vdevInfo2Res when no host is known; a non-zero rc clears it,
		 * and an exception leaves the old value.
		 */
		public void getVdevInfo2(int vid) {
			if(sanHost == null)
				return;
			int[] vidList = new int[1];
			vidList[0] = vid;
			try{
				GetVDevInfo2Args args = new GetVDevInfo2Args(sanHost.getHandle(), vidList);
				m_vdevInfo2Res = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo2_1(args);
				if (m_vdevInfo2Res != null && m_vdevInfo2Res.rc != 0) 
					m_vdevInfo2Res = null;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		/**
		 * The flag is cleared before notifying; notifyAll must run while holding the model's
		 * monitor, which is the one the thread waits on.
		 */
		public void tabSwitchIn() {
			threadSuspend = false;
			if(m_giModel != null)
				synchronized(m_giModel) { m_giModel.notifyAll(); }
		}

		/**
		 * Only sets the flag; the thread finishes its current pass and pauses at the top of the
		 * next loop.
		 */
		public void tabSwitchOut() {
			threadSuspend = true;
		}

		/**
		 * Each row in content is either a String array of name and value, or a Vector holding a
		 * name and a progress bar.
		 */
		class GeneralInformationModel extends FSAbstractTableModel {
			String columnName[] = {ViewStr.VirtualDev_Column_Name,
								   ViewStr.VirtualDev_Column_Value
			};

			Vector content = new Vector();

			String detail[] = null;
			Vector detail2;
			
			/**
			 * Horizontal bar ranging 0 to 100, reused across refreshes with only its value
			 * changed.
			 */
			JProgressBar progressBar = new JProgressBar(0, 0, 100);
			JProgressBar replicaProgressBar = new JProgressBar(0, 0, 100);
			JProgressBar timemarkProgressBar = new JProgressBar(0, 0, 100);
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
			DateFormat datef = DateFormat.getDateTimeInstance();
			
			public GeneralInformationModel() {
				Font m_font = ConsoleFontTable.Dialog_Bold_11;

				progressBar.setFont(m_font);
				progressBar.setStringPainted (true);
				progressBar.setOpaque(false);
				progressBar.setBorder(BorderFactory.createEmptyBorder());
				progressBar.setForeground(new Color(27,34,236));

				replicaProgressBar.setFont(m_font);
				replicaProgressBar.setStringPainted(true);				
				replicaProgressBar.setForeground(new Color(27, 34, 236));
				replicaProgressBar.setOpaque(false);
				replicaProgressBar.setBorder(BorderFactory.createEmptyBorder());
				
				timemarkProgressBar.setFont(m_font);
				timemarkProgressBar.setStringPainted(true);				
				timemarkProgressBar.setForeground(new Color(27, 34, 236));
				timemarkProgressBar.setOpaque(false);
				timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());
			}

			/**
			 * Example: operation 1, info present and stamp 500 gives true only when the last
			 * tmInfo entry's timestamp is also 500; a zero stamp or missing info gives false.
			 */
			boolean isLastRollbackTimemarkstamp()
			{
				if(xvd.getTimeMarkOperation() == 1)
				{
					GetTimeMarkInfoRes tmi = xvd.getTimeMarkInfoRes();
					if(tmi != null && xvd.getTimeMarkStamp() != 0)
						return xvd.getTimeMarkStamp() == tmi.tmInfo[tmi.tmInfo.length-1].timestamp;
					else
						return false;
				}
				
				return false;
			}

			/**
			 * Fetches the cache status for the current bridge and device before rebuilding the
			 * rows.
			 */
			public void reload() { 
				GetCacheStatusRes crStatus = GuiUtil.getCacheStatus(guisb, xvd);
				refreshPanel(crStatus);
			}

			/**
			 * Synchronized with getValueAt on the same model, so the table does not read rows
			 * while content is being rebuilt.
			 */
			private synchronized void refreshPanel(GetCacheStatusRes crStatus) {
				
				content = new Vector();
				// A fresh empty row list is set first, so a SAN replica with no tape shows no
				// rows.
				if(m_bvt == null)return;

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_AllocationType;
				detail[1] = XmlUtil.getCategoryDisplayStr(xvd.getCategory());
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_TotalSize;
				// The trailing space turns the size into a string.
				detail[1] = m_bvt.getSize() + " ";
				content.addElement(detail);				

				detail = new String[getColumnCount()];
				detail [0] = ViewStr.VirtualDev_Column_ConfigStatus;
				detail [1] = xvd.getOnlineStatusString();
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail [0] = ViewStr.Column_VirtualID;
				detail [1] = ""+xvd.getID();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail [0] = ViewStr.Column_PrimaryVirtualDevice;
				XRemoteAccessedDisk xrad = xvd.getRemoteAccessedDisk();
				if(xrad!=null)
				{
					// Shown as server name and device ID joined by a colon, for example "srv1:12".
					detail [1] = xrad.getServerName() +":"+ xrad.getVirtualDeviceID();
				}
				else
				{
					detail [1] = ViewStr.Value_NA;
				}
					
				content.addElement(detail);
				
				// Linear search for the entry whose vid matches the tape's VID; the result,
				// possibly null, is also stored on the tape object.
				GetVDevInfo2 vdevInfo_temp = null;
				if (m_vdevInfo2Res != null && m_vdevInfo2Res.vdev != null)
				{
					for (int i = 0; i < m_vdevInfo2Res.vdev.length; i++)
					{
						if (m_vdevInfo2Res.vdev[i].vid == m_bvt.getVID())
						{
							vdevInfo_temp = m_vdevInfo2Res.vdev[i];
							break;
						}
					}
				}
				m_bvt.set_vdevinfo (vdevInfo_temp);
				
				// Without a matching entry only the five basic rows are shown.
				if (vdevInfo_temp == null)
					return;

				// Blank row separating the basic rows from the replication rows.
				detail = new String[getColumnCount()];
				detail[0] = "";
				detail[1] = "";
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ReplicationStatus;
				detail[1] = m_bvt.getReplicationStatusString();
				content.addElement(detail);

				// Last Replication Completion Time
				
				if (m_bvt.getLastReplicationCompletionTime() != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_LastReplicationCompletionTime;

					detail[1] = Util.getDateTimeUsingServerDateTime(guisb, m_bvt.getLastReplicationCompletionTime());
					content.addElement(detail);
				}
				
				// replication delta sent
				
				if( m_bvt.getReplicationStartTime() != 0 )
				{
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_ReplicationStartTime;
					detail[1] = Util.getDateTimeUsingServerDateTime(guisb, m_bvt.getReplicationStartTime());
					content.addElement(detail);
					
					// With replication throughput support the progress comes from the polled
					// entry; without it, from the tape's own sent counter.
					if(guisb.xsb.supportReplicationThroughput())
					{
						// Finds the same entry as the first search, by matching VID.
						GetVDevInfo2 vdevInfo2 = null;
						if (m_vdevInfo2Res != null && m_vdevInfo2Res.vdev != null)
						{
							for (int i = 0; i < m_vdevInfo2Res.vdev.length; i++) {
								if (m_vdevInfo2Res.vdev[i].vid == m_bvt.getVID()) {
									vdevInfo2 = m_vdevInfo2Res.vdev[i];
									break;
								}
							}
						}
						
						// The delta is multiplied by 512 for display, so it is treated as a count
						// of 512-byte units; the sent check keeps the percentage at or below 100.
						if(vdevInfo2 != null && m_bvt.getReplicationDelta() > 0 ) {
							if (vdevInfo2 != null && vdevInfo2.rep_delta_sent <= m_bvt.getReplicationDelta() )
							{
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_ReplicationDelta;
								detail[1] = Util.toKBMB(m_bvt.getReplicationDelta() * 512);
								content.addElement(detail);
								
								Vector detail2 = new Vector();
								detail2.addElement(ViewStr.VirtualDev_Column_ReplicationDeltaSent);
								// Example: 250 sent of a 1000 delta gives 25 percent.
								int percentage = (int)(1.0f*vdevInfo2.rep_delta_sent/m_bvt.getReplicationDelta()*100);
								Debug.out(3L, "ReplicationTabPanel", "data process : sent delta = " + vdevInfo2.rep_delta_sent + ", total delta = " + m_bvt.getReplicationDelta());
								replicaProgressBar.setValue(percentage);
								detail2.addElement(replicaProgressBar);
								content.addElement(detail2);
								
								//replication throughput
								
								detail = new String[getColumnCount()]; 
								detail[0] = ViewStr.VirtualDev_Column_ReplicationRecentThroughput;
								int recentThroughput = vdevInfo2.rep_recent_throughput; 
								// Integer division by 1024, so 3000 shows as 2.
								detail[1] = recentThroughput / 1024 + "";
								content.addElement(detail);
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
								int totalThroughput = vdevInfo2.rep_total_throughput;
								detail[1] = totalThroughput / 1024 + "";
								content.addElement(detail);
								
								detail = new String [getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_ReplicationEstTimeRemaining;
								/*
								 * Estimated Replication Time = repl remaining delta / throughput
								 * repl remaining delta = repl_total_delta - repl_delta_sent (replication  Delta size - replication Delta sent data size)
								 * throughput = recent_throughput > 0 ? recent_throughput : total_throughput
								 */
								int throughput = recentThroughput > 0 ? recentThroughput : totalThroughput;
								if(throughput>0)
								{
									// Example: delta 10000, sent 2000 and throughput 100 give
									// 8000*512/1024 = 4000, then 4000/100 = 40 seconds; a result
									// of zero shows N/A.
									long seconds = (m_bvt.getReplicationDelta() - vdevInfo2.rep_delta_sent)*512/1024/throughput;
									detail[1] = seconds>0?Util.toTimeFormatConvenient(seconds, true, " "):ViewStr.Value_NA;
								}
								else
								{
									detail[1] = ViewStr.Value_NA;
								}
								content.addElement(detail);
							}
							else if(m_bvt.getReplSyncThroughput() >= 0) {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
								detail[1] = (m_bvt.getReplSyncThroughput() / 1024) + "";
								content.addElement(detail);
							}
						}
						else if(m_bvt.getReplSyncThroughput() >= 0) {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
							detail[1] = (m_bvt.getReplSyncThroughput() / 1024) + "";
							content.addElement(detail);
						}
					} else {
						// Same delta and progress rows, using the tape's sent counter; a zero
						// delta skips them and avoids dividing by zero.
						if(m_bvt.getReplicationDelta() != 0)
						{
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_ReplicationDelta;
							detail[1] = Util.toKBMB(m_bvt.getReplicationDelta() * 512);
							content.addElement(detail);
						
							Vector detail2 = new Vector();
							detail2.addElement(ViewStr.VirtualDev_Column_ReplicationDeltaSent);
							int percentage = (int)(1.0f*m_bvt.getReplicationDeltaSent()/m_bvt.getReplicationDelta()*100);
							Debug.out(3L, "ReplicationTabPanel", "data process : sent delta = " + m_bvt.getReplicationDeltaSent() + ", total delta = " + m_bvt.getReplicationDelta());
							replicaProgressBar.setValue(percentage);
							detail2.addElement(replicaProgressBar);
							content.addElement(detail2);
						}
					}
				}
				else if(m_bvt.getReplSyncThroughput() >= 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
					detail[1] = (m_bvt.getReplSyncThroughput() / 1024) + "";
					content.addElement(detail);
				}
			}
			/**
			 * Input is in KB/s; below 1024 it stays in KB/s, otherwise integer MB/s, so 2048 gives
			 * "2" followed by the MB/s unit.
			 */
			private String convert2ThroughputStr(int thru) {
				if (thru < 1024)
					return thru + " " + ViewStr.Unit_KB_S;
				return (thru / 1024) + " " + ViewStr.Unit_MB_S;
			}
			
			public String getColumnName (int col) { return columnName[col]; }

			public int getColumnCount() { return columnName.length; }

			/**
			 * A null row list counts as zero rows.
			 */
			public int getRowCount () {
				return (content == null)? 0 : content.size();
			}

			/**
			 * The row's type decides the lookup: a Vector row may return its progress bar, an
			 * array row returns a String.
			 */
			public synchronized Object getValueAt (int row, int col) {
				Object value = null;
				Object rowval = content.elementAt(row);
				if(rowval instanceof Vector) {
					value = ((Vector)rowval).elementAt(col);
				} else {
					value = ((String[])rowval)[col];
				}
				if(value instanceof JProgressBar) {
					return (JProgressBar)value;
				} else {
					return (String)value;
				}
			}

			public boolean isCellEditable(int row, int col) { return false; }
		};
		
	}
	
	public String getPanelTitle() { return ""; }

	public String getBackgroundIconName () { return null; }
	/**
	 * Set by tabSwitchIn and tabSwitchOut, read by the polling thread inside the model's monitor.
	 */
	boolean threadSuspend = false;
	GetVDevInfoRes vdevReplInfores = null;
	/**
	 * Written by the polling thread and read by refreshPanel; null means no replication data,
	 * which makes refreshPanel stop after the basic rows.
	 */
	GetVDevInfo2Res m_vdevInfo2Res = null;
	
}
