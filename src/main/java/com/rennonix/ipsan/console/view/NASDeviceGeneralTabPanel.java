/*
 * Shows a two-column name/value property table for a NAS device or drive node, built from its
 * virtual-device config and live status from the bridge host. load picks the device, its bridge
 * and host, builds the rows once through the model's reload, and then starts a background thread.
 * Every three seconds that thread fetches mirror resync info over RPC when the bridge supports
 * mirror throughput and the device is a mirrored virtual disk, then asks the table to refresh.
 * cleanup interrupts the thread. The model rebuilds its whole row list on each refresh, mixing
 * plain String pairs with rows whose value is a reused JProgressBar.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASDrive;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XQFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The fields below are set by load and read by both the refresh thread and the model, so the model
 * cannot build rows until load has set xvd, m_guisb and m_guiNasDevice.
 */
class NASDeviceGeneralTabPanel extends TabDataViewPanel {
	
	GridBagLayout gbl;
	FSJTable m_gpTable;
	/**
	 * The model is created with the panel, so create can attach it to the table before any device
	 * is loaded.
	 */
	GeneralPropertyModel m_gpModel = new GeneralPropertyModel();
	String iconName = null;
	SANHost sanHost = null;
	/**
	 * Holds the running refresh thread, or null; createThread uses it to keep at most one thread
	 * started from this panel.
	 */
	Thread m_thread = null;
	XCacheProperty xcrp = null;
	XVirtualDev xvd = null;
	GuiSANBridge m_guisb = null;
	GuiNASDevice m_guiNasDevice= null;
	/**
	 * Compared with xvd.getTimeMarkOperation(); any other value makes refreshPanel add no TimeMark
	 * copy or rollback rows.
	 */
	public static final int COPY = 0;
	public static final int ROLLBACK = 1;
	/**
	 * Written by the refresh thread through getMirrorInfo and read by refreshPanel; null sends
	 * refreshPanel to its simple mirror-status rows.
	 */
	GetVDevInfoRes vdevInfores = null;

	/**
	 * Puts the table in a scroll pane at the centre and gives every column the same content
	 * renderer and the same header renderer, both sized to the model's column count.
	 */
	public void create() {
		setLayout(new BorderLayout());
		this.m_gpTable = new FSJTable();
		this.m_gpTable.setModel(this.m_gpModel);
		FSJScrollPane scrollpane = new FSJScrollPane(this.m_gpTable);
		add(scrollpane, BorderLayout.CENTER);

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		iconName = null;
		cellRenderer = new FSContentCellRenderer(iconName, m_gpModel
				.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer(m_gpModel.getColumnCount());

		for (int i = 2; i < m_gpModel.getColumnCount(); i++) {
			cellRenderer.setColumnAlignment(i, 4);
			headerRenderer.setColumnAlignment(i,
					4);
		}

		tcm = m_gpTable.getColumnModel();
		for (int i = 0; i < m_gpModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	/**
	 * Only a GuiNASDrive or GuiNASDevice is accepted; xvd is taken from the node's XML node before
	 * the bridge lookup.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		// Check the parameter
		if (treeNode instanceof GuiNASDrive || treeNode instanceof GuiNASDevice) {
			m_guiNasDevice = (GuiNASDevice) treeNode;
			xvd = (XVirtualDev) m_guiNasDevice.getXNode();
		} else {
			return;
		}
		// For any other node, or a node without a virtual device, load returns without reloading
		// or starting the refresh thread. The earlier m_guiNasDevice and m_guisb stay set.
		if (xvd == null)
			return;

		// Without a bridge there is no host for RPC and no bridge config for sizes, so load stops
		// before reload.
		m_guisb = GuiUtil.getGuiSANBridge(m_guiNasDevice);
		if (m_guisb == null)
			return;
		
		// sanHost and xcrp must be set before reload, because refreshPanel reads xcrp and
		// getMirrorInfo uses sanHost; the first rows are built here on the calling thread.
		sanHost = m_guisb.getHost();
		xcrp = xvd.getCacheProperty();
		m_gpModel.reload();

		// Create the refresh thread
		createThread();
		
	}
	
	
	/**
	 * Asks the host for info on one device by wrapping vid in a one-element array; the reply is
	 * stored in vdevInfores instead of being returned.
	 */
	public void getMirrorInfo(int vid){
		int vidList[] = {vid};
		try{
			GetVDevInfoArgs args = new GetVDevInfoArgs(sanHost.getHandle(), vidList);
			vdevInfores = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);
			 // A reply with a nonzero msgCode is discarded, so refreshPanel falls back to the
			 // simple status rows.
			 if(vdevInfores != null && vdevInfores.msgCode != 0){
				 vdevInfores = null;
			 }
		}
		catch(Exception ex){
			// If the call throws, vdevInfores keeps whatever it held before this call.
			ex.printStackTrace();
		}
		
	}

	public void cleanup() {
		Debug.out(2L, "CRT", "Clean up GeneralInfo thread");
		// Interrupting ends the refresh loop. The field is cleared here so a following load can
		// start a new thread at once.
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
	}

	public String getTitleString() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * Returns at once when a thread already exists, so repeated load calls reuse the running loop
	 * instead of starting a second one.
	 */
	private void createThread() {
		if (m_thread != null)
			return;

		// Create the thread
		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						// Mirror info is fetched only for a mirrored virtual disk on a bridge that
						// supports mirror throughput; otherwise vdevInfores is cleared so
						// refreshPanel never shows stale resync data.
						if(m_guisb.xsb.supportMirrorThroughput() && xvd.hasMirror() && xvd.isVirtualDisk()){
							getMirrorInfo(xvd.getID());
						}
						else {
							vdevInfores = null;
						}

						// vdevInfores is set before this table refresh call, and refreshPanel
						// reads it when it rebuilds the rows.
						loadAndAdjustRowCount(m_gpTable, m_gpModel, 1, 0);
						Thread.currentThread();
						// Thread.interrupted() also clears the flag; an interrupt that came during
						// the RPC or the refresh ends the loop here, and one that comes during the
						// sleep ends it through sleep's own InterruptedException.
						if (Thread.interrupted()) {
							throw new InterruptedException();
						}
						// Waits 3000 ms between refreshes, which sets how often mirror progress
						// and throughput change on screen.
						Thread.sleep(3000L);
					}
				} catch (InterruptedException ex) {
					// Interruption is the normal way out of the loop; the finally block still
					// runs.
					return;
				} finally {
					// Clearing the field lets createThread start a new thread after this one ends,
					// unless a newer thread has already replaced it.
					if (m_thread == Thread.currentThread())
						m_thread = null;
				}
			}
		});
		m_thread.start();
	}

	/**
	 * Table model whose rows are rebuilt by refreshPanel. Each row is either a String[] pair or a
	 * two-element Vector whose second element is a JProgressBar, and getValueAt handles both
	 * kinds.
	 */
	class GeneralPropertyModel extends FSAbstractTableModel {
		String[] columnName = { ViewStr.NASDevice_Column_Name,
				ViewStr.NASDevice_Column_Value };

		/**
		 * content holds the rows in display order; detail and detail2 are scratch rows that
		 * refreshPanel reassigns for each new row.
		 */
		Vector content = new Vector();
		String[] detail = null;
		Vector detail2 = null;
		/**
		 * The four bars live as long as the model and are reused by each refresh; refreshPanel
		 * only calls setValue, so a row always shows the same bar instance.
		 */
		JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		JProgressBar snapProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		JProgressBar timemarkProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		JProgressBar nasStatusProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		/**
		 * df formats sizes in MB with the default locale's grouping, and datef formats start times
		 * with the default date-time style.
		 */
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		DateFormat datef = DateFormat.getDateTimeInstance();

		/**
		 * Styles the four bars the same way: bold 11-point Dialog font, painted percentage text,
		 * no opaque background, an empty border and a blue foreground.
		 */
		public GeneralPropertyModel() {
			super();
			Font m_font = new Font("Dialog", Font.BOLD, 11);
			progressBar.setFont(m_font);
			progressBar.setStringPainted(true);
			progressBar.setOpaque(false);
			progressBar.setBorder(BorderFactory.createEmptyBorder());
			progressBar.setForeground(new Color(27, 34, 236));
			snapProgressBar.setFont(m_font);
			snapProgressBar.setStringPainted(true);
			snapProgressBar.setForeground(new Color(27, 34, 236));
			snapProgressBar.setOpaque(false);
			snapProgressBar.setBorder(BorderFactory.createEmptyBorder());
			timemarkProgressBar.setFont(m_font);
			timemarkProgressBar.setStringPainted(true);
			timemarkProgressBar.setForeground(new Color(27, 34, 236));
			timemarkProgressBar.setOpaque(false);
			timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());
			nasStatusProgressBar.setFont(m_font);
			nasStatusProgressBar.setStringPainted(true);
			nasStatusProgressBar.setForeground(new Color(27, 34, 236));
			nasStatusProgressBar.setOpaque(false);
			nasStatusProgressBar.setBorder(BorderFactory.createEmptyBorder());			
		}

		/**
		 * Fetches the cache status of xvd from the bridge and rebuilds every row from it; crStatus
		 * may be null, which refreshPanel treats as "no cached data".
		 */
		public void reload() {
			
			// get cache status
			GetCacheStatusRes crStatus = GuiUtil.getCacheStatus(m_guisb, xvd);
			refreshPanel(crStatus);
		}

		/**
		 * Synchronized with getValueAt, so a reader waits until the new row list is complete
		 * rather than reading rows while they are being added.
		 */
		private synchronized void refreshPanel(GetCacheStatusRes crStatus) {
			// A fresh Vector is used each time, so rows from the previous refresh never remain;
			// each row is appended in the order it is shown.
			content = new Vector();
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_AllocationType;
			detail[1] = XmlUtil.getCategoryDisplayStr(m_guiNasDevice.xvd.getCategory());
			content.addElement(detail);
			
			// A time-view device gets two extra rows: its parent device with its ID, and the
			// TimeMark timestamp.
			if (xvd.isTimeViewDevice()) {
				XVirtualDev source = xvd.getTimeViewParentVirtualDev();

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ResourceCreatedFrom;
				detail[1] = source.getName() + "  "
						+ Util.formatMessage(ViewStr.Value_DeviceID, ""
								+ source.getID(), "\t");

				content.addElement(detail);

				detail = new String[getColumnCount()];
				// The empty name makes the timestamp row read as a continuation of the row above
				// it.
				detail[0] = "";
				detail[1] = ViewStr.TimeMark_Column_TimeMark + " @ "
						+ Util.getTimeString(xvd.getTimeViewDataSet().getTimestamp());

				content.addElement(detail);
			}
			
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_TotalSize;
			// A QFS device shown as a full device reports the meta and data drive sizes from the
			// bridge added together, not its own geometry.
			if(xvd.isQFSDrive()&&!(m_guiNasDevice instanceof GuiNASDrive)){
				long totalSize = m_guisb.xsb.getQFSMetaDriveSize(xvd.getQFSGuid())
						       + m_guisb.xsb.getQFSDataDriveSize(xvd.getQFSGuid());
				// The byte total is turned into MB and formatted with df, e.g. a total that
				// Util.toMB turns into 2048 appears with the default grouping separator inside the
				// NumberMB text.
				detail[1] = Util.formatMessage(ViewStr.NumberMB, df.format(Util.toMB(totalSize)), "\t");
			}else{
				XGeometry xgeo = xvd.getGeometry();
				detail[1] = Util.formatMessage(ViewStr.NumberMB, df.format(Util.toMB(xgeo.getSize())), "\t");
			}
			content.addElement(detail);
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.NASDevice_Column_UsedSize;
			String usedSize = m_guiNasDevice.getDeviceUsedSize();
			// A null or empty used-size string is replaced by the N/A text.
			if(usedSize == null || usedSize.length()==0){
				usedSize = ViewStr.SANBridge_Value_NA;
			}
			detail[1] = usedSize;
			content.addElement(detail);
			
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_ConfigStatus;
			detail[1] = xvd.getOnlineStatusString();
			content.addElement(detail);


			detail = new String[getColumnCount()];
			detail[0] = ViewStr.Column_VirtualID;
			detail[1] = xvd.getID() + "";
			content.addElement(detail);

			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_GUID;
			detail[1] = xvd.getGuid();
			content.addElement(detail);

			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_SerialNumber;
			detail[1] = Util.convertGuidToSerial(xvd.getGuid());
			content.addElement(detail);

			detail = new String[getColumnCount()];
			detail[0] = ViewStr.VirtualDev_Column_WriteCache;
			detail[1] = xvd.isWriteCacheEnabled() ? ViewStr.VirtualDev_WriteCache_Enabled
					: ViewStr.VirtualDev_WriteCache_Disabled;
			content.addElement(detail);

			// The snapshot group row is added only when the device belongs to a public snapshot
			// group, and shows its name with its ID in parentheses.
			if (xvd.isInPublicSnapshotGroup()) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_SnapshotGroup;
				detail[1] = xvd.getSnapshotGroupName() + " ("
						+ ViewStr.Value_ID_ + xvd.getSnapshotGroupID() + ")";
				content.addElement(detail);
			}

			if (xvd.hasMirror()) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_MirrorType;

				// With no cache property, the mirror is treated as suspended.
				boolean suspend = (xcrp != null) ? xcrp.getSuspended() : true;
				// Cached data counts as present only for a reply with msgCode 0 whose total and
				// free block counts differ; a null or failed reply means none.
				boolean hasData = (crStatus != null && crStatus.msgCode == 0) ? (crStatus.totalBlocks != crStatus.freeBlocks)
						: false;

				// Async is chosen when the cache is enabled and the mirror is either not suspended
				// or suspended with cached data; e.g. cache on, suspended, total 100 and free 100
				// blocks gives Sync.
				if (xvd.isCacheEnabled() && (!suspend || (suspend && hasData))) {
					detail[1] = ViewStr.VirtualDev_Value_AsyncMirrorType;
				} else {
					detail[1] = ViewStr.VirtualDev_Value_SyncMirrorType;
				}
				content.addElement(detail);

				if(m_guisb.xsb.supportMirrorThroughput()){
					GetVDevInfo vdevInfo = null;
					boolean needMirrThroughput = false;
					// Picks the entry for this device's ID out of the reply; when no entry
					// matches, vdevInfo stays null and the simple mode below is used.
					if(vdevInfores != null && vdevInfores.vdev != null)
						for(int i = 0 ; i < vdevInfores.vdev.length; i++){
							if(vdevInfores.vdev[i].vid == xvd.getID()){
								vdevInfo = vdevInfores.vdev[i];
								break;
							}
						}
					if (vdevInfo != null) {

						// The live state is stored on xvd, so getMirrorSyncStatusStr and later
						// simple-mode refreshes reflect it.
						xvd.setMirrorSyncStatus(vdevInfo.mirrorState);
						detail2 = new Vector();
						detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
						// mirror resynchronization in progress
						if (vdevInfo.mirrorState == 2) {
							// Resync progress is the resynced sector share in percent, computed in
							// long to avoid int overflow; e.g. 500000 of 2000000 sectors gives 25.
							long percentage = (long) 100 * vdevInfo.resync_sector
									/ xvd.getSectors();
							progressBar.setValue((int) percentage);
							detail2.addElement(progressBar);
							needMirrThroughput = true;
						} else {
							detail2.addElement(xvd.getMirrorSyncStatusStr());
						}
						content.addElement(detail2);
						
						if(needMirrThroughput){
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_MirrorSyncRecentThroughput;
							int recentThroughput = vdevInfo.mirror_recent_throughput;
							// Throughput values are divided by 1024 with integer division before
							// display, e.g. 5120 shows as 5 and 1000 as 0.
							detail[1] = (recentThroughput/1024)+"";
							content.addElement(detail);
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
							int totalThroughput = vdevInfo.mirror_total_throughput;
							// The total is saved on xvd so later refreshes, when no resync is
							// running, can still show the last total throughput.
							xvd.setMirrorSyncThroughput(totalThroughput);
							detail[1] = (totalThroughput/1024)+"";
							content.addElement(detail);
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_MirrorSyncEstimatedTime;
							// The recent throughput is preferred; the total is used only when the
							// recent value is zero or less.
							int throughput = recentThroughput > 0 ? recentThroughput : totalThroughput;
							if(throughput > 0){
								// Remaining sectors are halved and divided by throughput; e.g.
								// 2000000 sectors with 1000000 resynced at 1000 gives
								// 1000000/2/1000 = 500 seconds.
								long seconds = (xvd.getSectors()-vdevInfo.resync_sector)/2/throughput;
								// An estimate of zero seconds or less is shown as N/A instead of a
								// time.
								detail[1] = seconds >0? Util.toTimeFormatConvenient(seconds, true," "):ViewStr.Value_NA;
							}else{
								detail[1] = ViewStr.Value_NA;
							}
							content.addElement(detail);
						}
						else{
							if(xvd.getMirrorSyncThroughput() > 0){
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								detail[1] = (xvd.getMirrorSyncThroughput()/1024)+"";
								content.addElement(detail);
							}
						}

					}					
					else{ // fall to simple mode
						// Without fresh RPC data, the status text comes from state already held on
						// xvd, and the stored total throughput is shown only if it is above zero.
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDev_Column_MirrorSyncStatus;
						detail[1] = xvd.getMirrorSyncStatusStr();
						content.addElement(detail);
						if(xvd.getMirrorSyncThroughput() > 0){
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
							detail[1] = (xvd.getMirrorSyncThroughput()/1024)+"";
							content.addElement(detail);
						}
					}
				}
				else{
					// Bridges without mirror throughput support take sync progress from xvd's own
					// synced-sector count instead of an RPC reply.
					detail2 = new Vector();
					detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
					// Out of sync with no synced sectors shows Not Synchronized; in sync shows
					// Synchronized; anything else shows a progress bar, e.g. 750 of 1000 sectors
					// gives 75.
					if (xvd.isOutOfSync() && xvd.getSyncedSectors() == 0) {
						detail2.addElement(ViewStr.VirtualDev_Value_NotSync);
					} else if (xvd.isInSync()) {
						detail2.addElement(ViewStr.VirtualDev_Value_Synchronized);
					} else {
						long percentage = (long) 100 * xvd.getSyncedSectors()
								/ xvd.getSectors();
						progressBar.setValue((int) percentage);
						detail2.addElement(progressBar);
					}
					content.addElement(detail2);
				}
			}

			// A nonzero copy status always shows as failed; otherwise a nonzero start time means a
			// copy has run or is running.
			if (xvd.getSnapCopyStatus() != 0) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_SnapCopyStatus;
				detail[1] = Util.formatMessage(
						ViewStr.VirtualDev_SnapCopyFailed, ""
								+ xvd.getSnapCopySourceID()
								+ "\t"
								+ xvd.getSnapCopyTargetID(), "\t");
				content.addElement(detail);

			} else if (xvd.getSnapCopyStartTime() != 0) {
				// Snapshot Copy is in progress or finished.
				if (xvd.getSnapCopyEndTime() != 0) {
					// Finished
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SnapCopyStatus;
					if (xvd.getSnapCopyStatus() == 0) {
						detail[1] = Util.formatMessage(
								ViewStr.VirtualDev_SnapCopySucceeded, ""
										+ xvd.getSnapCopySourceID() + "\t"
										+ xvd.getSnapCopyTargetID(), "\t");
					} else {
						detail[1] = Util.formatMessage(
								ViewStr.VirtualDev_SnapCopyFailed, ""
										+ xvd.getSnapCopySourceID() + "\t"
										+ xvd.getSnapCopyTargetID(), "\t");
					}
					content.addElement(detail);

				} else {
					// In progress
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SnapCopyStatus;
					detail[1] = Util.formatMessage(
							ViewStr.VirtualDev_SnapCopyInProgress, ""
									+ xvd.getSnapCopySourceID() + "\t"
									+ xvd.getSnapCopyTargetID(), "\t");
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SnapCopyStartTime;
					// Start times are multiplied by 1000 because Date takes milliseconds, so they
					// are held in seconds.
					detail[1] = datef.format(new Date(xvd.getSnapCopyStartTime() * 1000L));
					content.addElement(detail);

					detail2 = new Vector();
					detail2.addElement(ViewStr.Column_SnapCopyKBytesCopied);
					long MB = xvd.getSnapCopyKBytesCopied() >> 10;
					// Progress compares KB copied, scaled by 1024, with the device size; e.g. 512
					// KB copied of a size of 1048576 gives 100*512*1024/1048576 = 50.
					long percentage = (long) 100 * xvd.getSnapCopyKBytesCopied()
							* 1024 / xvd.getSize();
					snapProgressBar.setValue((int) percentage);
					detail2.addElement(snapProgressBar);
					content.addElement(detail2);
				}
			}

			int operation = xvd.getTimeMarkOperation();
			// TimeMark rows follow the same failed, finished and in-progress pattern as the
			// snapshot copy rows, with copy and rollback using different labels and messages.
			if (operation == COPY || operation == ROLLBACK) {
				// The TimeMark stamp is also in seconds, so it is scaled to milliseconds before
				// being formatted.
				String timestampStr = new DateTimeUtil().getDateTimeString(xvd.getTimeMarkStamp() * 1000L);

				// A nonzero status always shows as failed; a failed copy names the source and
				// target IDs, while a failed rollback names only the timestamp.
				if (xvd.getTmOperationStatus() != 0) {
					detail = new String[getColumnCount()];
					if (operation == COPY) {
						detail[0] = ViewStr.Column_TimeMarkCopyStatus;
						detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, 
								"" + xvd.getTmOperationSourceID() + "\t" + xvd.getTmOperationTargetID(), "\t");
					}
					else {
						detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
						detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, timestampStr, "\t");
					}
					content.addElement(detail);

				} else if (xvd.getTmOperationStartTime() != 0) {
					// TimeMark Copy/Rollback is in progress or finished.
					if (xvd.getTmOperationEndTime() != 0) {
						// Finished
						detail = new String[getColumnCount()];
						if (operation == COPY) {
							detail[0] = ViewStr.Column_TimeMarkCopyStatus;
							if (xvd.getTmOperationStatus() == 0) {
								// The arguments are split on tabs, so the message gets the source
								// ID with the timestamp in parentheses as its first value and the
								// target ID as its second.
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded, 
										"" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + xvd.getTmOperationTargetID(), "\t");
							} else {
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, 
										"" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + xvd.getTmOperationTargetID(), "\t");
							}
						} 
						else { //ROLLBACK
							detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
							if (xvd.getTmOperationStatus() == 0) {
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded, timestampStr, "\t");
							} 
							else {
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, timestampStr, "\t");
							}
						}
						content.addElement(detail);

					} else {
						// In progress
						detail = new String[getColumnCount()];
						if (operation == COPY) {
							detail[0] = ViewStr.Column_TimeMarkCopyStatus;
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyInProgress, 
									"" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + xvd.getTmOperationTargetID(), "\t");
						}
						else {
							detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackInProgress, 
									"" + xvd.getTmOperationSourceID() + "\t" + timestampStr, "\t");
						}
						
						content.addElement(detail);
						detail = new String[getColumnCount()];
						if (operation == COPY) {
							detail[0] = ViewStr.Column_TimeMarkCopyStartTime;
							detail[1] = datef.format(new Date(xvd.getTmOperationStartTime() * 1000L));
						}
						else {
							detail[0] = ViewStr.Column_TimeMarkRollbackStartTime;
							detail[1] = datef.format(new Date(xvd.getTmOperationStartTime() * 1000L));
						}
		
						content.addElement(detail);
						detail2 = new Vector();
						if (operation == COPY) {
							detail2.addElement(ViewStr.Column_TimeMarkCopyKBytesCopied);
						} else {
							detail2.addElement(ViewStr.Column_TimeMarkRollbackKBytesCopied);
						}
						long MB = xvd.getTmOperationKBytesCopied() >> 10;
						// Same scaling as the snapshot copy bar, e.g. 256 KB copied of a size of
						// 1048576 gives 25.
						long percentage = (long) 100 * xvd.getTmOperationKBytesCopied() * 1024 / xvd.getSize();
						timemarkProgressBar.setValue((int) percentage);
						detail2.addElement(timemarkProgressBar);
						content.addElement(detail2);
					}
				}
			}
			
			// Drive nodes end here; file system, mount and NAS status rows are only shown for full
			// NAS devices.
			if(m_guiNasDevice instanceof GuiNASDrive)
				return;
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.NASDevice_Column_FSType;
			StringBuffer strbfr = new StringBuffer();
			// The type name comes from the file-system subclass; a subclass not listed gets no
			// name, but its block-size text is still added.
			XFileSystem xfs = xvd.getFileSystem();
			if(xfs != null){
				if(xfs instanceof XEXT2FileSystem){
					strbfr.append("EXT2");
				}
				else if(xfs instanceof XReiserFileSystem){
					strbfr.append("ReiserFS");
				}
				else if(xfs instanceof XJFSFileSystem){
					strbfr.append("JFS");
				}
				else if(xfs instanceof XXFSFileSystem){
					strbfr.append("XFS");
				}
				else if(xfs instanceof XEXT3FileSystem){
					strbfr.append("EXT3");
				}
				else if(xfs instanceof XUFSSUNFileSystem){
					strbfr.append("UFS");
				}
				else if(xfs instanceof XVXFSFileSystem){
					strbfr.append("VXFS");
				}
				else if(xfs instanceof XQFSFileSystem){
					strbfr.append("QFS");
				}
				strbfr.append(' ');strbfr.append(ViewStr.NASDevice_Column_BlockSize);
				// The block size is shown divided by 1024 with integer division, e.g. 4096 shows
				// as 4.
				strbfr.append(' ');strbfr.append(xfs.getBlockSize()/1024);
				strbfr.append(' ');strbfr.append(ViewStr.NASDevice_Column_BlockSizeUnit);				
			}
			else 
				strbfr.append(ViewStr.SANBridge_Value_NA);
			detail[1] = strbfr.toString();
			content.addElement(detail);
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.NASDevice_Column_MountOptions;
			// Mount options are shown only when a file system exists; otherwise N/A.
			if(xfs != null)
				detail[1] = xfs.getMountOptions();
			else
				detail[1] = ViewStr.SANBridge_Value_NA;
			content.addElement(detail);
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.NASDevice_Column_MountPath;
			String mpt = m_guiNasDevice.getMountPath();
			// When there is no mount path, the value cell of this row stays null.
			if(mpt != null )
				detail[1] = mpt;
			content.addElement(detail);
			
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.NASDevice_Column_Status;
			// The status text depends on both the NAS state and the NAS status, as decoded by the
			// two-argument getNASResourceStateString.
			detail[1] = getNASResourceStateString(xvd.getNASState(),xvd.getNASStatus());			
			content.addElement(detail);
			
			// formatting (3) or file system check (7, passes 8-12) in progress
			if(xvd.getNASStatus() == 0 && (xvd.getNASState() == 3
					||xvd.getNASState() == 7
					||(xvd.getNASState() >= 8
					  && xvd.getNASState() <= 12)
					)){
				
				detail2 = new Vector();
				// State 3 gets the formatting label; states 7 to 12 get the checking label. Both
				// use the same bar, set from xvd.getNASProgress().
				if(xvd.getNASState() == 3)
					detail2.addElement(ViewStr.NASDevice_Column_FormattingStatus);
				else
					detail2.addElement(ViewStr.NASDevice_Column_CheckingStatus);
				
				nasStatusProgressBar.setValue(xvd.getNASProgress());
				detail2.addElement(nasStatusProgressBar);
				content.addElement(detail2);
			}
			
	
		}
		/**
		 * A status of 0 delegates to the one-argument form for the normal state text; any other
		 * status maps the state to an error string.
		 */
		private String getNASResourceStateString(int state, int status) {
			
			if (status == 0) {
				return getNASResourceStateString(state);
			}

			if (state == 2) {
				return ViewStr.NASDevice_stateErr_create;
			}else if (state == 3) {
				return ViewStr.NASDevice_stateErr_format;
			}else if (state == 4) {
				return ViewStr.NASDevice_stateErr_expand;
			}else if (state == 7) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 6) {
				return ViewStr.NASDevice_stateErr_copy;
			}else if (state == 8) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 9) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 10) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 11) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 12) {
				return ViewStr.NASDevice_stateErr_fsck;
			}else if (state == 16) {
				return ViewStr.NASDevice_stateErr_writeSB;
			}else if (state == 17) {
				return ViewStr.NASDevice_stateErr_convertFS;
			}else if (state == 5) {
				// States 5 and 15 give the same text as with a zero status, so an unmounted or
				// unattached device does not show as an error.
				return ViewStr.NASDevice_state_unmounted;
			} else if (state == 15) {
				return ViewStr.NASDevice_state_unattached;
			} else {
				// Any state not listed gives an empty string instead of an error text.
				return "";
			}
		}

		/**
		 * Maps a NAS state to its display string for a status of 0; states 2 and 19 share the
		 * creating text, and unlisted states give an empty string.
		 */
		private String getNASResourceStateString(int state) {
			if (state == 0) {
				return ViewStr.NASDevice_state_nofs;
			} else if (state == 1) {
				return ViewStr.NASDevice_state_mounted;
			} else if (state == 2 || state == 19) {
				return ViewStr.NASDevice_state_creating;
			} else if (state == 3) {
				return ViewStr.NASDevice_state_formating;
			} else if (state == 4) {
				return ViewStr.NASDevice_state_expand;
			} else if (state == 7) {
				return ViewStr.NASDevice_state_fsck;
			} else if (state == 5) {
				return ViewStr.NASDevice_state_unmounted;
			} else if (state == 6) {
				return ViewStr.NASDevice_state_snapcopy;
			}else if (state == 8) {
				return ViewStr.NASDevice_state_fsckpass1;
			}else if (state == 9) {
				return ViewStr.NASDevice_state_fsckpass2;
			}else if (state == 10) {
				return ViewStr.NASDevice_state_fsckpass3;
			}else if (state == 11) {
				return ViewStr.NASDevice_state_fsckpass4;
			}else if (state == 12) {
				return ViewStr.NASDevice_state_fsckpass5;
			}else if (state == 13) {
				return ViewStr.NASDevice_state_mounting;
			}else if (state == 14) {
				return ViewStr.NASDevice_state_unmounting;
			} else if (state == 15) {
				return ViewStr.NASDevice_state_unattached;
			} else if (state == 16) {
				return ViewStr.NASDevice_state_writingSuperBlock;
			} else if (state == 17) {
				return ViewStr.NASDevice_state_convertingFilesystem;
			}
			else {
				return "";
			}
		}
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			// Returns 0 while content is null; otherwise the number of rows built by the last
			// refresh.
			return content == null ? 0 : content.size();
		}

		/**
		 * Synchronized with refreshPanel, so a paint never reads a half-built row list.
		 */
		public synchronized Object getValueAt(int row, int col) {
			// A row index at or beyond the current row count returns an empty string, covering a
			// table that still uses the row count from before a refresh shrank the list.
			if(row>=content.size())
				return "";
			
			Object value = null;
			Object rowval = content.elementAt(row);
			// Vector rows hold a label and a JProgressBar; String[] rows hold two strings.
			if(rowval instanceof Vector)
				value = ((Vector)rowval).elementAt(col);
			else
				value = ((String[])rowval)[col];
			
			// A progress bar is returned as the cell value so the renderer can draw it; any other
			// value is returned as a String.
			if (value instanceof JProgressBar)
				return (JProgressBar) value;
			else
				return (String) value;
		}

		/**
		 * Every cell is read-only; the table only displays status.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
