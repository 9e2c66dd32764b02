/*
 * Shows a two-column name/value table of the replication settings and live replication progress
 * for a virtual tape chosen in the console tree. load() stores the tape, its SAN bridge, host and
 * replication policy in fields, rebuilds the model and starts a background poller. The poller
 * fetches per-device statistics over RPC from the replica server into m_vdevInfo2Res, and reload()
 * reads them to add status, progress and throughput rows. tabSwitchOut and tabSwitchIn pause and
 * resume the poller through the model's monitor, and cleanup interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetVDevInfo2;
import com.rennonix.ipsan.rpc.GetVDevInfo2Args;
import com.rennonix.ipsan.rpc.GetVDevInfo2Res;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicationTabPanel extends TabDataViewPanel {
	
	FSJTable m_rTable = null;
	ReplicationModel m_rModel = null;

	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	
	DefaultMutableTreeNode treeNode = null;
	
	/**
	 * One bar is shared by every progress row: reload sets its value and puts this same object
	 * into the row, so the table shows the latest percentage.
	 */
	JProgressBar replicaProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
	DateFormat datef = DateFormat.getDateTimeInstance();
	
	/**
	 * The single poller started by createThread; it is replaced on each load and stopped by
	 * cleanup.
	 */
	Thread m_thread = null;
	/**
	 * Written by the tab switch methods and read by the poller inside the model's monitor; while
	 * true, the poller waits on m_rModel.
	 */
	boolean	threadSuspend = false;
	/**
	 * Written by the poller through getVdevInfo2 and read by reload; null means there are no
	 * statistics, so reload adds no status rows.
	 */
	GetVDevInfo2Res m_vdevInfo2Res = null;

	/**
	 * The renderers are set after setModel, because the loop walks the columns by the model's
	 * count (two).
	 */
	public void create() {
		setLayout(new BorderLayout());

		m_rTable = new FSJTable();
		m_rModel = new ReplicationModel();
		add(new FSJScrollPane(m_rTable), BorderLayout.CENTER);
		m_rTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
		
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		m_rTable.setModel(m_rModel);

		cellRenderer = new FSContentCellRenderer();
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_rTable.getColumnModel();

		for (int i = 0; i < m_rModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	BVirtualTape m_bvt = null;
	GuiBVTape m_guibvt = null;
	BRemoteDataSet m_brds = null;
	BReplicationPolicy m_brp = null;
	
	/**
	 * Nodes other than GuiBVTape return before super.load and leave the panel as it was. A tape
	 * with no remote data set leaves m_brp null, so reload builds an empty table. reload runs
	 * before the new poller exists, so status rows appear only if m_vdevInfo2Res already holds an
	 * entry whose vid matches the replica.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		
		if (!(treeNode instanceof GuiBVTape)) {
			return;
		}

		super.load(treeNode);

		this.treeNode = treeNode;
		
		m_guibvt = (GuiBVTape) treeNode;
		m_bvt = m_guibvt.bvt();
		if (null == m_bvt) {
			return;
		}

		guisb = GuiUtil.getGuiSANBridge(m_guibvt);
		if (null == guisb) {
			return;
		}
		
		m_brp = null;
		if (null != m_bvt.getRemoteDataSet()) {
			m_brp = m_bvt.getRemoteDataSet().getReplicationPolicy();
		}
		
		sanHost = guisb.getHost();

		m_rModel.reload();
		
		loadAndAdjustRowCount(m_rTable, m_rModel, 1, 0);
		
		createThread();
	}
	
	/**
	 * The local sanHost hides the field and is the host of the replica bridge passed in. A
	 * non-zero rc clears the cached result to null. A null host or an exception leaves the
	 * previous result in place.
	 */
	public void getVdevInfo2(XSANBridge xsb, int vid) {
		SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
		if (sanHost == null)
			return;
		
		int [] vidList = new int[1];
		vidList[0] = vid;
		try
		{
			GetVDevInfo2Args args = new GetVDevInfo2Args(sanHost.getHandle(), vidList);
			m_vdevInfo2Res = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo2_1( args );
			if (m_vdevInfo2Res != null && m_vdevInfo2Res.rc != 0)
			{
				m_vdevInfo2Res = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void getVdevInfo(XSANBridge xsb, int vid) {
		SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
		if (sanHost == null)
			return;
		
		int [] vidList = new int[1];
		vidList[0] = vid;
		try
		{
			new GetVDevInfoArgs(sanHost.getHandle(), vidList);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * The interrupt ends the poller whether it is sleeping or waiting; run catches
	 * InterruptedException and returns.
	 */
	public void cleanup() {
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
	}

	/**
	 * notifyAll must be called while holding m_rModel's monitor, the same one the poller waits on,
	 * or the waiting poller would not wake.
	 */
	public void tabSwitchIn() {
		threadSuspend = false;
		if (m_rModel != null) {
			synchronized (m_rModel) {	
				m_rModel.notifyAll();
			}
		}
	}
	
	/**
	 * The poller checks this flag only at the top of each pass, so a pass already running still
	 * completes.
	 */
	public void tabSwitchOut() {
		threadSuspend = true;
	}
	
	private void createThread() {
		// Only one poller per panel. A later load stops the previous one, and each poller keeps
		// polling the data set captured here.
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
		final BRemoteDataSet brds = m_bvt.getRemoteDataSet();
		if (null == brds) {
			return;
		}
		
		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Global values are in seconds and are scaled to the milliseconds that sleep
					// expects.
					Thread.sleep(Global.threadInitSleepTM * 1000);

					while(true) {
						// wait while the tab is switched out
						synchronized (m_rModel) {
							if (threadSuspend == true) {
								m_rModel.wait();
							}
						}
						
						// The replica server's bridge is looked up again on every pass, so a logon
						// or logoff between passes takes effect.
						XSANBridge replica_xsb = GuiUtil.findLoggedOnBridge(brds.getServerName(), 
								false, true);
						if (replica_xsb != null) {
							// If the bridge is missing or lacks throughput support, the cache is
							// cleared so that reload stops showing stale figures.
							if (replica_xsb.supportReplicationThroughput())
							{
								getVdevInfo2(replica_xsb, brds.getVirtualDeviceID());
								loadAndAdjustRowCount(m_rTable, m_rModel, 1, 0);
							}
							else
								m_vdevInfo2Res = null;
						}
						else
							m_vdevInfo2Res = null;
						
						Thread.currentThread();
						// Thread.interrupted also catches an interrupt that arrived outside sleep,
						// for example during the RPC, and clears the flag.
						if (Thread.interrupted()) {
							throw new InterruptedException();
						}
						Thread.sleep(Global.threadLoopSleepTM * 1000);
					}
				} catch (InterruptedException ex) {
				}
			}
		});

		m_thread.start();
	}
	
	/**
	 * Each row is either a String[] of label and value or a Vector holding a label and the shared
	 * JProgressBar; getValueAt handles both.
	 */
	class ReplicationModel extends FSAbstractTableModel {
		
		String[] columnName = {ViewStr.VirtualDev_Column_Name,
				ViewStr.VirtualDev_Column_Value };

		Vector content = new Vector();
		/**
		 * A scratch reference: every row gets a fresh array before it is added, so reassigning
		 * detail never changes rows already added.
		 */
		String[] detail = null;

		public ReplicationModel() {
			//progressbar
			Font font = ConsoleFontTable.Dialog_Bold_11;
			replicaProgressBar.setFont(font);
			replicaProgressBar.setStringPainted(true);
			replicaProgressBar.setForeground(new Color( 27, 34, 236));
			replicaProgressBar.setOpaque(false);
			replicaProgressBar.setBorder(BorderFactory.createEmptyBorder());
		}
		
		/**
		 * Rows are built in a fixed order: replica server and device, policy rows, compression and
		 * encryption, timeouts, a blank separator, then live status. Each early return keeps the
		 * rows built up to that point.
		 */
		public void reload() {
			content = new Vector();

			if (m_brp == null) {
				return;
			}

			boolean isRemoteAutoArchive = false;
			boolean isRemoteCopy = false;
			XSANBridge xsb = null;
			if (!(treeNode instanceof GuiSnapshotGroup)) {
				if (m_bvt == null) {
					return;
				}
				xsb = m_bvt.getSANBridge();
				isRemoteAutoArchive =  m_bvt.hasRemoteAutoArchiveOption();
				isRemoteCopy = m_bvt.isRemoteCopyEnabled();
				BRemoteDataSet brds = m_bvt.getRemoteDataSet();
				if (brds != null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Replication_Column_ReplicaServer;
					detail[1] = brds.getServerName();
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_ReplicaDevice;
					detail[1] = brds.getVirtualDeviceID() + "";
					content.addElement(detail);
					
					// Schedule status is shown only for plain replication, when neither remote
					// auto archive nor remote copy applies; the policy rows below use the same
					// test.
					if (!isRemoteAutoArchive && !isRemoteCopy) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationScheduleStatus;
						detail[1] = brds.getReplicationScheduleStatus();
						content.addElement(detail);
					}
				}
			}
			if (!isRemoteAutoArchive && !isRemoteCopy) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_WaterMark;
				// A watermark of 0 shows N/A and omits the retry row; a watermark of 100 shows
				// "100" followed by Replication_Value_MB.
				if (m_brp.getWatermark() == 0) {
					detail[1] = ViewStr.Replication_NA;
				} else {
					detail[1] = m_brp.getWatermark() + " "
							+ ViewStr.Replication_Value_MB;
				}
				content.addElement(detail);

				if (m_brp.getWatermark() != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Replication_Column_WaterMarkRetry;
					detail[1] = m_brp.getWatermarkRetry() + " "
							+ ViewStr.Replication_Value_Minutes;
					content.addElement(detail);
				}
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_ReplicationTime;
				if (m_brp.getTimeOfDay().equals("")) {
					detail[1] = ViewStr.Replication_NA;
				} else {
					detail[1] = m_brp.getTimeOfDay() + " "
							+ ViewStr.Replication_Value_EveryDay;
				}
				content.addElement(detail);


				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_ReplicationInterval;
				if (m_brp.getInterval() == 0) {
					detail[1] = ViewStr.Replication_NA;
				} else {
					String unit;
					// Unit codes map as 2 to days, 1 to hours and 0 to minutes, and any other code
					// gives no unit; an interval of 6 with unit 1 shows
					// Replication_ReplicationEvery_text then "6 hours".
					if (m_brp.getUnit() == 2) {
						unit = "days";
					} else if (m_brp.getUnit() == 1) {
						unit = "hours";
					} else if (m_brp.getUnit() == 0) {
						unit = "minutes";
					} else {
						unit = "";
					}
					detail[1] = ViewStr.Replication_ReplicationEvery_text + " " + m_brp.getInterval()
							+ " " + unit;
				}
				content.addElement(detail);
			}
			
			// Compression and encryption
			if (xsb != null && xsb.supportReplicationCompression()) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_Compression;
				detail[1] = (m_brp.getCompression() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled);
				content.addElement(detail);
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_Encryption;
				detail[1] = (m_brp.getEncryption() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled);
				content.addElement(detail);	
			}
			//timeout
			if (xsb != null && xsb.supportReplicationTimeout()) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_Timeout;
				detail[1] = m_brp.getTimeout() + " " + CommonStr.seconds_text;
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_RetryInterval;
				detail[1] = m_brp.getRetryInterval() + " " + CommonStr.seconds_text;
				content.addElement(detail);
								
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Replication_Column_RetryCount;
				detail[1] = m_brp.getRetryCount() + "";
				content.addElement(detail);
			}
			
			if (treeNode instanceof GuiSnapshotGroup) {
				return;
			}
			
			BRemoteDataSet brds = m_bvt.getRemoteDataSet();
			if (brds == null) {
				return;
			}
			// xsb now points to the replica server's bridge, which must be logged on for any
			// status rows to appear.
			xsb = GuiUtil.findLoggedOnBridge(
					brds.getServerName(), false, true);
			if (xsb == null) {
				return;
			}

			GuiSANBridge guisb_target = (GuiSANBridge) xsb.getUserObject();
			if (null == guisb_target) {
				return;
			}

			BVirtualTape bvt_replica = null;
			// The replica tape is found by the remote data set's device ID on the replica bridge.
			bvt_replica = BVTapeUtil.getSingleBVirtualTapeByID(guisb_target, brds
					.getVirtualDeviceID());
			if (null == bvt_replica) {
				return;
			}
			
			// replication status
			GetVDevInfo2 vdevInfo_temp = null;
			// The whole status section is skipped unless the polled result holds an entry for the
			// replica's vid.
			if (m_vdevInfo2Res != null && m_vdevInfo2Res.vdev != null)
			{
				for (int i = 0; i < m_vdevInfo2Res.vdev.length; i++)
				{
					if (m_vdevInfo2Res.vdev[i].vid == bvt_replica.getVID())
					{
						vdevInfo_temp = m_vdevInfo2Res.vdev[i];
						break;
					}
				}
			}
			if (vdevInfo_temp == null)
				return;
			// The matching entry is passed to the replica tape before its status, time and delta
			// getters are read.
			bvt_replica.set_vdevinfo(vdevInfo_temp);
			
			// An empty row separates the configuration rows from the live status rows.
			detail = new String[getColumnCount()];
			detail[0] = "";
			detail[1] = "";
			content.addElement(detail);
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_ReplicationStatus;
			detail[1] = bvt_replica.getReplicationStatusString();
			content.addElement(detail);
			
			if (bvt_replica.getLastReplicationCompletionTime() != 0) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_LastReplicationCompletionTime;
				detail[1] = Util.getDateTimeUsingServerDateTime(guisb, bvt_replica.getLastReplicationCompletionTime());
				content.addElement(detail);
			}
			if (bvt_replica.getReplicationStartTime() != 0) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ReplicationStartTime;
				detail[1] = Util.getDateTimeUsingServerDateTime(guisb, bvt_replica.getReplicationStartTime());
				content.addElement(detail);
				
				// guisb is the source tape's bridge. This loop finds the same entry found above.
				if (guisb.xsb.supportReplicationThroughput()) {
					GetVDevInfo2 vdevInfo = null;
					if (m_vdevInfo2Res != null && m_vdevInfo2Res.vdev != null)
					{
						for (int i = 0; i < m_vdevInfo2Res.vdev.length; i++)
						{
							if (m_vdevInfo2Res.vdev[i].vid == bvt_replica.getVID())
							{
								vdevInfo = m_vdevInfo2Res.vdev[i];
								break;
							}
						}
					}
					// Delta counts 512-byte units, so it is multiplied by 512 before formatting.
					// Progress rows are shown only when the sent amount does not exceed the total,
					// which keeps the percentage within 0 to 100.
					if (vdevInfo != null && bvt_replica.getReplicationDelta() > 0 
							&& vdevInfo.rep_delta_sent <= bvt_replica.getReplicationDelta()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationDelta;
						detail[1] = Util.toKBMB(bvt_replica.getReplicationDelta() * 512);
						content.addElement(detail);
						
						Vector detail2 = new Vector(); 
						detail2.addElement(ViewStr.VirtualDev_Column_ReplicationDeltaSent);
						// Example: sent 250 of a delta of 1000 gives 0.25 * 100 = 25 percent.
						int percentage=(int)(vdevInfo.rep_delta_sent * 1.0f / (float)bvt_replica.getReplicationDelta() * 100.0f);
						Debug.out(3,"ReplicationTabPanel","data process : sent delta = "+vdevInfo.rep_delta_sent +
								", total delta = "+bvt_replica.getReplicationDelta());
						replicaProgressBar.setValue(percentage);
						detail2.addElement(replicaProgressBar);
						content.addElement(detail2);
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationRecentThroughput;
						int recentThroughput = vdevInfo.rep_recent_throughput;
						// Integer division: a throughput of 5000 shows as 4.
						detail[1] = recentThroughput/1024 + "";
						content.addElement(detail);
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
						int totalThroughput = vdevInfo.rep_total_throughput;
						detail[1] = totalThroughput/1024 + "";
						content.addElement(detail);
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationEstTimeRemaining;
						// Recent throughput is used first; total throughput is used only when
						// recent is 0.
						int throughput = recentThroughput > 0 ? recentThroughput : totalThroughput;
						if ( throughput > 0) {
							// Remaining units times 512 divided by 1024 gives KB. Example: delta
							// 1000 with 250 sent gives 750 * 512 / 1024 = 375, and a throughput of
							// 125 gives 3 seconds. A result of 0 shows N/A.
							long seconds = (bvt_replica.getReplicationDelta() - vdevInfo.rep_delta_sent) * 512 / 1024 / throughput;
							detail[1] = seconds > 0 ? Util.toTimeFormatConvenient(seconds, true, " ") : ViewStr.Value_NA;
						} else {
							detail[1] = ViewStr.Value_NA;
						}
						content.addElement(detail);
					} else if (bvt_replica.getReplSyncThroughput() > 0) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
						detail[1] = bvt_replica.getReplSyncThroughput()/1024 + "";
						content.addElement(detail);
					}
				} else if (bvt_replica.getReplicationDelta() != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_ReplicationDelta;
					detail[1] = Util.toKBMB(bvt_replica.getReplicationDelta() * 512);
					content.addElement(detail);
					
					Vector detail2 = new Vector(); 
					detail2.addElement(ViewStr.VirtualDev_Column_ReplicationDeltaSent);
					int percentage=(int)(bvt_replica.getReplicationDeltaSent() * 1.0f / (float)bvt_replica.getReplicationDelta() * 100.0f);
					Debug.out(3,"ReplicationTabPanel","data process : sent delta = "+bvt_replica.getReplicationDeltaSent() +
							", total delta = "+bvt_replica.getReplicationDelta());
					replicaProgressBar.setValue(percentage);
					detail2.addElement(replicaProgressBar);
					content.addElement(detail2);
				}
			} else {
				// With no replication start time, only the sync throughput row is added, and only
				// when it is positive.
				if (bvt_replica.getReplSyncThroughput() > 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_ReplicationThroughput;
					detail[1] = bvt_replica.getReplSyncThroughput()/1024 + "";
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
			return (content == null) ? 0 : content.size();
		}

		/**
		 * A row index past the current content returns null, which covers a table that asks for
		 * rows after reload has shrunk the content.
		 */
		public Object getValueAt(int row, int col) {
			Object value = null;
			if (row >= content.size())
				return null;
			Object rowval = content.elementAt(row);
			if (rowval instanceof Vector) {
				value = ((Vector) rowval).elementAt(col);
			} else
				value = ((String[]) rowval)[col];

			// Cells hold only String or JProgressBar values; any other type would fail the String
			// cast.
			if(value instanceof JProgressBar){
				return (JProgressBar)value;
			}else
			return (String) value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
	
}
