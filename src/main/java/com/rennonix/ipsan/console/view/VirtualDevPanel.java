/*
 * Shows the details of one virtual device picked in a tree, as a set of tabs whose membership
 * follows the device's features and kind. load turns a tree node into the device, its bridge and
 * its host, adds or removes tabs to match, restores the user's tab, then passes the node to the
 * parent's load. The general tab runs one background thread that polls the server through RPC for
 * the device kind at hand. The thread stores the replies in fields of the tab and reloads a
 * two-column table whose model rebuilds every row from the device. The thread pauses while its tab
 * is hidden and ends on interrupt or once the device is marked deleted.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tab container for one device; each tab panel is built at most once, kept in its field, and
 * reused whenever load removes its tab and later adds it again.
 */
public class VirtualDevPanel extends DataViewPanel {
	/**
	 * Set by load from the chosen node; every tab and the poll thread read these shared fields, so
	 * they must be in place before any tab loads.
	 */
	GuiSANBridge	guisb			= null;
	SANHost			sanHost			= null;
	GuiVirtualDev	guivd			= null;
	XVirtualDev		xvd				= null;
	String			iconName		= null;

	/**
	 * Only the general and physical layout panels are built in create; the rest stay null until
	 * load first needs them.
	 */
	GeneralInformationTabPanel				giTabPanel				= null;
	PhysicalAllocationLayoutTabPanel		palTabPanel				= null;
	ClientInformationTabPanel				ciTabPanel				= null;
	SnapshotResourceTabPanel				srTabPanel				= null;
	TimeMarkTabPanel						tmTabPanel				= null;
	ReplicationTabPanel						rTabPanel				= null;
	BackupTabPanel							bkTabPanel				= null;

	CacheResourceTabPanel					crTabPanel				= null;
	HotZoneTabPanel							hzTabPanel				= null;
	HotZoneStatisticTabPanel				hzStatisticTabPanel		= null;
	DeviceStatisticTabPanel					pfStatisticTabPanel		= null;
	PhysicalTapesTabPanel					physicalTapesTabPanel	= null;
	PhysicalDrivesTabPanel					physicalDrivesTabPanel	= null;

	/**
	 * Values of xvd.getTimeMarkOperation() that refreshPanel reports as a TimeMark copy or
	 * rollback; any other value adds no TimeMark rows.
	 */
	public static final int	COPY		= 0;
	public static final int	ROLLBACK	= 1;
	/**
	 * Last time-to-delete read for a vaulted tape, in seconds, since refreshPanel multiplies it by
	 * 1000L to get milliseconds.
	 */
	private int				time2Del	= 0;

	public VirtualDevPanel() {
		super();
	}

	/**
	 * Adds the two tabs that start every device view; load later puts the physical layout tab back
	 * at index 1 so it stays right after General.
	 */
	public void create() {
		giTabPanel = new GeneralInformationTabPanel();
		palTabPanel = new PhysicalAllocationLayoutTabPanel();
		addTab(ViewStr.VirtualDev_General_tab_text, giTabPanel);
		addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, palTabPanel);
	}
	
	/**
	 * The selected tab is captured before any tab changes so the user can stay on it if it
	 * survives them.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		Component comp = getSelectedComponent();
		
		// A snapshot group member carries the device itself, and the device's user object is its
		// tree node; any other node is cast straight to GuiVirtualDev.
		if (treeNode instanceof GuiSnapshotGroupMember) {
			GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;
			xvd = guissgm.getXVirtualDev();
			guivd = (GuiVirtualDev) xvd.getUserObject();
		} else {
			guivd = (GuiVirtualDev) treeNode;
			xvd = guivd.xvd;
		}

		// With no bridge nothing below can run, so the tabs stay as they were and super.load is
		// skipped.
		guisb = GuiUtil.getGuiSANBridge(guivd);
		if (guisb == null) return;
		sanHost = guisb.getHost();

		// Each pair of checks below adds a tab only when the device needs it and the tab is
		// absent, and removes it only when it is not needed and present, so a second load of the
		// same device changes nothing. Client info is hidden for tape, DA tape and physical tape
		// devices.
		if ((xvd.isTape()||xvd.isTLEPhysicalTapeDrive()||xvd.isTLEPhysicalTapeLibrary()||xvd.isTLE()||xvd.isDATape())
				&& indexOfTab(ViewStr.VirtualDev_ClientInfo_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_ClientInfo_tab_text);
		} else if (!xvd.isTape()&&!xvd.isTLEPhysicalTapeDrive()&&!xvd.isTLEPhysicalTapeLibrary()&&!xvd.isTLE()&&indexOfTab(ViewStr.VirtualDev_ClientInfo_tab_text) < 0&&!xvd.isDATape()) {
			if (ciTabPanel == null) ciTabPanel = new ClientInformationTabPanel();
			addTab(ViewStr.VirtualDev_ClientInfo_tab_text, ciTabPanel);
		}

		// The snapshot, cache, TimeMark and backup tabs each follow one feature flag on the
		// device.
		if (!xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_SnapshotResource_tab_text);
		} else if (xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) < 0) {
			if (srTabPanel == null) srTabPanel = new SnapshotResourceTabPanel();
			addTab(ViewStr.VirtualDev_SnapshotResource_tab_text, srTabPanel);
		}
		if ( !xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_CacheResource_tab_text);
		} else if (xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) < 0) {
			if (crTabPanel == null) crTabPanel = new CacheResourceTabPanel();
			addTab(ViewStr.VirtualDev_CacheResource_tab_text, crTabPanel);
		}

		// The hot zone resource and hot zone statistics tabs both follow isHotZoneEnabled, so they
		// appear and vanish together.
		if ( !xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_HotZoneResource_tab_text);
		} else if (xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) < 0) {
			if (hzTabPanel == null) hzTabPanel = new HotZoneTabPanel();
			addTab(ViewStr.VirtualDev_HotZoneResource_tab_text, hzTabPanel);
		}

		if (!xvd.isHotZoneEnabled()&& indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text);
		} else if (xvd.isHotZoneEnabled()&& indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) < 0) {
			if (hzStatisticTabPanel == null) hzStatisticTabPanel = new HotZoneStatisticTabPanel();
			addTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text, hzStatisticTabPanel);
		}

		if (!xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_TimeMark_tab_text);
		} else if (xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0) {
			if (tmTabPanel == null) tmTabPanel = new TimeMarkTabPanel();
			addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
		}
		if (!xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Backup_tab_text);
		} else if (xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) < 0) {
			if (bkTabPanel == null) bkTabPanel = new BackupTabPanel();
			addTab(ViewStr.VirtualDev_Backup_tab_text, bkTabPanel);
		}

		// Replication needs both the device feature and the license check; losing either one
		// removes the tab.
		if ((!xvd.isReplicationEnabled() || !GuiUtil.isReplVisibleByLicense(guisb)) && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Replication_tab_text);
		} else if (xvd.isReplicationEnabled() && GuiUtil.isReplVisibleByLicense(guisb) && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) < 0) {
			if (rTabPanel == null) rTabPanel = new ReplicationTabPanel();
			addTab(ViewStr.VirtualDev_Replication_tab_text, rTabPanel);
		}

		// Physical layout is the one tab inserted at a fixed index, 1, rather than appended, so it
		// sits after General. It is hidden for TimeView devices, virtual tape drives, DA tapes and
		// libraries for which isPLib3494 or isPLibACSLS holds.
		if ((xvd.isTimeViewDevice() || xvd.isVirtualTapeDrive() || xvd.isDATape() || xvd.isPLib3494() || xvd.isPLibACSLS()) && indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_PhysicalLayout_tab_text);
		} else if (!xvd.isTimeViewDevice() && !xvd.isVirtualTapeDrive() && !xvd.isDATape() && !xvd.isPLib3494() && !xvd.isPLibACSLS() &&  indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) < 0) {
			insertTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, null, palTabPanel, null, 1);
		}

		// Performance depends on the bridge-wide statistics setting rather than the device, except
		// that DA tapes never get the tab.
		if ((!guisb.xsb.isStatisticEnabled() || xvd.isDATape()) && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Performance_tab_text);
		} else if (guisb.xsb.isStatisticEnabled() && !xvd.isDATape() && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) < 0) {
			if (pfStatisticTabPanel == null) pfStatisticTabPanel = new DeviceStatisticTabPanel();
			addTab(ViewStr.VirtualDev_Performance_tab_text, pfStatisticTabPanel);
		}

		// Physical libraries get both the drives and the tapes tab; any other device loses them.
		if (xvd.isPhysicalTapeLibrary() && indexOfTab(ViewStr.PhysicalDrivesTabPanelTitle_txt) < 0) {
			if (physicalDrivesTabPanel == null) physicalDrivesTabPanel = new PhysicalDrivesTabPanel();
			addTab(ViewStr.PhysicalDrivesTabPanelTitle_txt, physicalDrivesTabPanel);
		} else if (!xvd.isPhysicalTapeLibrary() && indexOfTab(ViewStr.PhysicalDrivesTabPanelTitle_txt) >= 0) {
			removeTab(ViewStr.PhysicalDrivesTabPanelTitle_txt);
		}

		if (xvd.isPhysicalTapeLibrary() && indexOfTab(ViewStr.PhysicalTapesTabPanelTitle_txt) < 0) {
			if (physicalTapesTabPanel == null) physicalTapesTabPanel = new PhysicalTapesTabPanel();
			addTab(ViewStr.PhysicalTapesTabPanelTitle_txt, physicalTapesTabPanel);
		} else if (!xvd.isPhysicalTapeLibrary() && indexOfTab(ViewStr.PhysicalTapesTabPanelTitle_txt) >= 0) {
			removeTab(ViewStr.PhysicalTapesTabPanelTitle_txt);
		}

		// If the tab that was selected has just been removed, setSelectedComponent throws and the
		// first tab is chosen instead.
		try {
			setSelectedComponent(comp);
		} catch (Exception e) {
			setSelectedIndex(0);
		}
		// Runs only after the tab set is final, passing the same node on.
		super.load(treeNode);
	}
	
	/**
	 * Header renderer that reuses one label for every header cell; each header value must be a
	 * String, since it is cast before being set.
	 */
	class HeaderRenderer implements TableCellRenderer {
		FSHeaderCellLabel label = new FSHeaderCellLabel();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			label.setText((String)value);
			return label;
		}
	}

	/**
	 * The panel supplies an empty title and no background icon.
	 */
	public String getPanelTitle() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * General tab: a two-column name and value table, refreshed by one poll thread that also
	 * fetches live data for some device kinds. The fields below are written by that thread and
	 * read when the model rebuilds its rows.
	 */
	class GeneralInformationTabPanel extends TabDataViewPanel {
		FSJTable					m_giTable		= null;
		GeneralInformationModel		m_giModel		= null;
		Thread						m_thread		= null;
		/**
		 * Read only by the mirror type row; while null the cache counts as suspended.
		 */
		XCacheProperty 				xcrp 			= null;
		/**
		 * Slot count text from the last successful library info call; empty until then.
		 */
		String						m_slots			= "";
		/**
		 * Latest mirror info reply; null when the call returned a non-zero code or when the polled
		 * device has no mirror branch.
		 */
		GetVDevInfoRes				vdevInfores		= null;
		/**
		 * acslsInfo and acslsDriveInfo keep the last non-null reply, so a failed poll keeps the
		 * earlier values; before the first success the rows show the retrieve text.
		 */
		TLEGetACSLSLibInfoRes		acslsInfo		= null;
		TLEGetACSLSDriveInfoRes		acslsDriveInfo	= null;

		/**
		 * True while the tab is switched out; the poll thread reads it at the top of each pass and
		 * waits on the model until tabSwitchIn clears it.
		 */
		boolean						threadSuspend	= false;

		GeneralInformationTabPanel() {
			super();
		}

		/**
		 * Every column gets the same content renderer and header renderer; the column model is
		 * read after setModel so the renderers go on the columns of this model.
		 */
		public void create() {
			this.setLayout(new BorderLayout());
			m_giTable = new FSJTable();
			m_giModel = new GeneralInformationModel();
			this.add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
			m_giTable.setPreferredScrollableViewportSize(new Dimension(100,100));
		   	FSContentCellRenderer  cellRenderer = null;
		   	FSHeaderCellRenderer   headerRenderer = null;
		   	TableColumnModel       tcm = null;

		   	m_giTable.setModel(m_giModel);
		   	
			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();
		   	tcm = m_giTable.getColumnModel();
			for (int i = 0; i < m_giModel.getColumnCount (); i ++) {
				tcm.getColumn (i).setCellRenderer (cellRenderer);
				tcm.getColumn (i).setHeaderRenderer( headerRenderer);
			}
		}

		/**
		 * Fills the table at once, then starts the poll thread only if none is running, so
		 * repeated loads share one thread.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);

			createThread();
		}

		/**
		 * Asks the server about this one device id and stores the reply in vdevInfores. A reply
		 * with a non-zero msgCode becomes null, while an exception leaves the previous value in
		 * place. Does nothing unless Global.isRemoteXML is set.
		 */
		public void getMirrorInfo(int vid){
			int []vidList = new int[1];
			vidList[0] = vid;
			if (!Global.isRemoteXML) return;
			try {
				GetVDevInfoArgs args = new GetVDevInfoArgs(sanHost.getHandle(), vidList);
				vdevInfores = sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);
				if(vdevInfores != null && vdevInfores.msgCode != 0){
					vdevInfores =null;
				}
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		

		/**
		 * Returns 0 only when a reply arrives with msgCode 0, after storing the slot count as text
		 * and copying status and serial into xvd. Local mode, a null reply, an error code or any
		 * exception give -1 and leave earlier values alone, which the poll thread reads as no
		 * refresh.
		 */
		public int setPLibInfo(int vid) {
			TLEGetPLibInfoArgs args;
			TLEGetPLibInfoRes res;
			String serialNum = null;
			
			if (!Global.isRemoteXML) return -1;
			int ret = -1;
			try {
				args = new TLEGetPLibInfoArgs(sanHost.getHandle(), vid);
				res = sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args);
				if (res != null && res.msgCode == 0) {
					ret = 0;
					serialNum = new String(res.serialNo);
					m_slots = "" + res.slots;
					xvd.setTLEStatus(res.status);
					xvd.setTapeLibSerialNo(serialNum);
				}
			} catch (Exception ex) {}
			
			return ret;
		}
		
		/**
		 * Same contract as setPLibInfo for a physical drive, without a slot count: 0 on success
		 * with status and serial copied into xvd, -1 otherwise.
		 */
		public int setPDriveInfo(int vid) {
			TLEGetPDriveInfoArgs args;
			TLEGetPDriveInfoRes res;
			String serialNum = null;
			
			if (!Global.isRemoteXML) return -1;
			int ret = -1;
			try {
				args = new TLEGetPDriveInfoArgs(sanHost.getHandle(), vid);
				res = sanHost.getRPCServer().SANConsoleRPCTLEGetPDriveInfo_1(args);
				if (res != null && res.msgCode == 0) {
					ret = 0;
					serialNum = new String(res.serialNo);
					xvd.setTLEStatus(res.status);
					xvd.setTapeDriveSerialNo(serialNum);
				}
			} catch (Exception ex) {}
			
			return ret;
		}
		
		/**
		 * Fills the element number and serial of a virtual tape drive; the poll thread calls it
		 * only while one of them is missing, so calls stop once both are known. Failures leave xvd
		 * unchanged.
		 */
		public void setVTapeDriveInfo(int vid) {
			TLEGetVDriveInfo2Args args;
			TLEGetVDriveInfo2Res res = null;
			
			if (!Global.isRemoteXML) return;
			try {
				args = new TLEGetVDriveInfo2Args(sanHost.getHandle(), vid);
				res = sanHost.getRPCServer().SANConsoleRPCTLEGetVDriveInfo2_1(args);
				
				if (res != null && res.msgCode == 0) {
					xvd.setTapeDriveElementNo(res.elementNo);
					xvd.setTapeDriveSerialNo(new String(res.serialNo));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	
		/**
		 * Interrupts the poll thread and drops the reference, so the next load starts a fresh one;
		 * an interrupt during the thread's sleep or wait ends its loop.
		 */
		public void cleanup() {
			Debug.out(2L, "VDevP ", "Clean up GeneralInfo thread");
			if (m_thread != null) {
				m_thread.interrupt();
				m_thread = null;
			}
		}

		/**
		 * Clears the pause flag and wakes the poll thread; notifyAll must hold the model's
		 * monitor, the same one the thread waits on.
		 */
		public void tabSwitchIn() {
			threadSuspend = false;
			if (m_giModel != null) synchronized (m_giModel)	{m_giModel.notifyAll();}
		}

		/**
		 * Only sets the flag; the thread finishes its current pass and pauses at the top of the
		 * next.
		 */
		public void tabSwitchOut() {
			threadSuspend = true;
		}

		/**
		 * Keeps one poll thread per tab; a second call while it exists does nothing.
		 */
		private void createThread() {
			if (m_thread != null) {
				return;
			}

			m_thread = new Thread(new Runnable() {
				public void run() {
					try {
						// The first pass is delayed by Global.threadInitSleepTM seconds and later
						// passes by Global.threadLoopSleepTM seconds.
						Thread.sleep(Global.threadInitSleepTM*1000);
						boolean needRefresh =true;

						// The loop ends only when the device is marked deleted or the thread is
						// interrupted.
						while (!xvd.isDeleted() ) {
							// Waits on the model's monitor, which its synchronized methods also
							// use, so tabSwitchIn can wake it.
							synchronized(m_giModel) {
								if (threadSuspend) m_giModel.wait();
							}
							// needRefresh starts true on every pass; only the library and physical
							// drive branches clear it, when their call fails, so the table keeps
							// its last values instead of reloading.
							needRefresh = true;
							// Only the first matching branch runs: tapes, physical libraries,
							// physical drives, mirrored virtual disks, then virtual tape drives
							// still missing data; any other device sets vdevInfores to null.
							if(xvd.isTape()) {
								GuiUtil.getVTapeInfo(xvd);
							} 
							else if(xvd.isPhysicalTapeLibrary()) {
								if (xvd.isPLibACSLS()) {
									TLEGetACSLSLibInfoRes libInfo = RPC.call.getPLibACSLSInfo(xvd);
									needRefresh = (libInfo != null);
									if (needRefresh) {
										acslsInfo = libInfo;
									}
								} else {
									needRefresh = (setPLibInfo(xvd.getID()) == 0);
								}
							} else if (xvd.isTLEPhysicalTapeDrive()) {
								if (xvd.isPDriveACSLS()) {
									TLEGetACSLSDriveInfoRes driveInfo = RPC.call.getPDriveACSLSInfo(xvd);
									needRefresh = (driveInfo != null);
									if (needRefresh) {
										acslsDriveInfo = driveInfo;
									}
								} else {
									needRefresh = (setPDriveInfo(xvd.getID()) == 0);
								}
							} else if(guisb.xsb.supportMirrorThroughput() && xvd.hasMirror() && xvd.isVirtualDisk()){
								getMirrorInfo(xvd.getID());
							} else if (guisb.xsb.supportVDriveElementNo() && xvd.isVirtualTapeDrive()
									&& (!xvd.hasTapeDriveElementNo() || !xvd.hasTapeDriveSerialNo())) {
								setVTapeDriveInfo(xvd.getID());
							} else {
								vdevInfores = null;
							}
							
							if (needRefresh) {
								loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
							}
							
							// Checked before sleeping so an interrupt that arrived during the work
							// ends the loop; Thread.interrupted also clears the flag.
							if (Thread.interrupted()) {
								throw new InterruptedException();
							}
							Thread.sleep(Global.threadLoopSleepTM * 1000);
						}
					} catch (InterruptedException  ex) {
					}
				}
			});
			m_thread.start();
		}

		/**
		 * Rows live in content, each either a String[] of name and value or a Vector whose second
		 * element may be a JProgressBar. Rebuilding swaps in a new Vector inside a synchronized
		 * method, and getValueAt is synchronized on the same model, so a reader waits until the
		 * rows are complete.
		 */
		class GeneralInformationModel extends FSAbstractTableModel {
			String[]		columnName	= {ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value};
			Vector			content		= new Vector();
			/**
			 * detail and detail2 are scratch rows; each added row is a fresh object, so
			 * reassigning them leaves rows already in content untouched.
			 */
			String[]		detail		= null;
			Vector			detail2		= new Vector();
			JProgressBar	progressBar;
			JProgressBar	snapProgressBar;
			JProgressBar	timemarkProgressBar;
			JProgressBar	shreddingProgressBar;
			/**
			 * Default-locale number format used for sizes and counts.
			 */
			DecimalFormat	df			= (DecimalFormat)DecimalFormat.getInstance();
			DateFormat		datef		= DateFormat.getDateTimeInstance();

			/**
			 * The four bars are built once, horizontal with range 0 to 100, and reused; a refresh
			 * only sets a value and puts the same bar object in the row.
			 */
			public GeneralInformationModel() {
				Font m_font = ConsoleFontTable.Dialog_Bold_11;
				progressBar = new JProgressBar(0, 0, 100);
				progressBar.setFont(m_font);
				progressBar.setOpaque(false);
				progressBar.setStringPainted(true);
				progressBar.setBorder(BorderFactory.createEmptyBorder());
				progressBar.setForeground(new Color(27, 34, 236));
				
				snapProgressBar = new JProgressBar(0, 0, 100);
				snapProgressBar.setFont(m_font);
				snapProgressBar.setStringPainted(true);
				snapProgressBar.setForeground(new Color(27, 34, 236));
				snapProgressBar.setOpaque(false);
				snapProgressBar.setBorder(BorderFactory.createEmptyBorder());

				timemarkProgressBar = new JProgressBar(0, 0, 100);
				timemarkProgressBar.setFont(m_font);
				timemarkProgressBar.setStringPainted(true);
				timemarkProgressBar.setForeground(new Color(27, 34, 236));
				timemarkProgressBar.setOpaque(false);
				timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());
				
				shreddingProgressBar = new JProgressBar(0, 0, 100);
				shreddingProgressBar.setFont(m_font);
				shreddingProgressBar.setStringPainted(true);
				shreddingProgressBar.setForeground(new Color(27, 34, 236));
				shreddingProgressBar.setOpaque(false);
				shreddingProgressBar.setBorder(BorderFactory.createEmptyBorder());
			}

			/**
			 * When both local and remote options are present the remote check runs last and wins;
			 * with neither the result is empty. Modes are compared exactly, so anything other than
			 * copy or remotecopy shows as move.
			 */
			String getAutoArchModeDisplayStr(XTapeProperties xtp) {
				String mode = "";
				if (xtp.hasLocalAutoArchiveOption()) {
					mode = xtp.getAutoArchiveMode().equals ("copy") ? ViewStr.Value_Copy : ViewStr.Value_Move;
				} 
				
				if(xtp.hasRemoteAutoArchiveOption()) {
					mode = xtp.getAutoArchiveMode().equals ("remotecopy") ? ViewStr.Value_RemoteCopy : ViewStr.Value_RemoteMove;
				}
				
				return mode;
			}

			/**
			 * Rebuilds only while the bridge still lists a device with this id; otherwise content
			 * keeps its previous rows. Libraries for which isPLibACSLS holds take their own row
			 * set and skip the cache status call.
			 */
			public void reload() {
				if (guisb == null) return;

				if (guisb.xsb.getVirtualDev(xvd.getID()) != null) {
					if (xvd.isPLibACSLS()) {
						refreshPanelForACSLS();
					} else {
						GetCacheStatusRes crStatus = GuiUtil.getCacheStatus(guisb, xvd);
						refreshPanel(crStatus);
					}
				}
			}

			/**
			 * Builds ten rows in a fixed order; fields from acslsInfo show the retrieve text until
			 * the poll thread has stored a reply, while status and id come from xvd.
			 */
			private synchronized void refreshPanelForACSLS() {
				content = new Vector();
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Row_VendorID;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.vendorID;
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Row_ProductID;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.productID;
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ConfigStatus;
				detail[1] = xvd.getPTapeLibStatusStr();
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_VirtualID;
				detail[1] = "" + xvd.getID();
				content.addElement(detail);
				
				// A null or empty serial also shows the retrieve text.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_SerialNumber;
				String serialNo = xvd.getTapeLibSerialNo();
				if (serialNo != null && serialNo.length() > 0) {
					detail[1] = serialNo;
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_Slots;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.slots + "";
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_IESlots;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.ieSlots + "";
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_ACSLSIPAddr;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.ip;
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_ACSID;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.acsID + "";
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
			
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_PoolID;
				if (acslsInfo != null) {
					detail[1] = acslsInfo.poolID + "";
				} else {
					detail[1] = ViewStr.VirtualDev_Value_Retrieve;
				}
				content.addElement(detail);
			}
			
			/**
			 * Builds rows in a fixed order: type, TimeView source, inquiry ids, size, status, ids
			 * and serial, tape details, drive element data, mirror state, snapshot copy, then
			 * TimeMark progress. Each row is added only when the device kind or state calls for
			 * it, so the row count changes between refreshes.
			 */
			private synchronized void refreshPanel(GetCacheStatusRes crStatus) {
				content = new Vector();
				
				// Libraries for which isPLib3494 holds get no allocation type or inquiry id rows.
				if(!xvd.isPLib3494()){
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_AllocationType;
				// For tapes, stub wins over tape caching, which wins over plain virtual tape.
				if(guivd.xvd.isTape()){
					if(guivd.xvd.isStubTape())
						detail[1] = ViewStr.StubTape_VirtualDevice;
					else
						if(guivd.xvd.isTapeCachingTape())
							detail[1] = ViewStr.VirtualDev_TapeCache;
						else
							detail[1] = ViewStr.VirtualTape_VirtualDevice;
				}					
				else
					if(guivd.xvd.isDATape())
						detail[1] = ViewStr.DATape_VirtualDevice;
					else
						detail[1] = XmlUtil.getVirtualDevTypeStr(guivd.xvd);				
				content.addElement(detail);
				}
				
				// A TimeView device gets two rows, the source device with its id and the TimeMark
				// time; the second leaves the name column empty so it reads as a continuation.
				if (xvd.isTimeViewDevice()) {
					XVirtualDev source = xvd.getTimeViewParentVirtualDev();
	
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_ResourceCreatedFrom;
					detail[1] = source.getName() + "  " + Util.formatMessage(ViewStr.Value_DeviceID, "" + source.getID(), "\t");
					content.addElement(detail);
	
					detail = new String[getColumnCount()];
					detail[0] = "";
					detail[1] = ViewStr.TimeMark_Column_TimeMark + " @ " + Util.getTimeString(xvd.getTimeViewDataSet().getTimestamp());
					content.addElement(detail);
				}
	
				if(!xvd.isPLib3494()){
    			detail = new String[getColumnCount()];
				detail[0] = ViewStr.Row_VendorID;
				detail[1] = xvd.getInquiryString().getVendorID();
				content.addElement(detail);
	
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Row_ProductID;
				detail[1] = xvd.getInquiryString().getProductID();
				content.addElement(detail);
				}
	
				// Physical drives, physical libraries and DA tapes have no total size row.
				if (!xvd.isTLEPhysicalTapeDrive() && !xvd.isPhysicalTapeLibrary() && !xvd.isDATape()) {
					detail = new String[getColumnCount()];
					xvd.getGeometry();
					detail[0] = ViewStr.VirtualDev_Column_TotalSize;
					detail[1] = df.format(xvd.getSizeMB());
					content.addElement(detail);
				}
	
				// TLE physical drives and libraries report their tape status text; every other
				// device reports its online status.
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_ConfigStatus;
				if (xvd.isTLEPhysicalTapeDrive()) {
					detail[1] = xvd.getPTapeDriveStatusStr();
				} else if (xvd.isTLEPhysicalTapeLibrary()) {
					detail[1] = xvd.getPTapeLibStatusStr();
				} else {
					detail[1] = xvd.getOnlineStatusString();
				}
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Column_VirtualID;
				detail[1] = "" + xvd.getID();
				content.addElement(detail);
	
				if (!guisb.isEMC()) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_GUID;
				detail[1] = xvd.getGuid();
				content.addElement(detail);
				}
	
				// Virtual tapes have no serial row. Physical libraries and drives show the serial
				// stored by the poll thread, or the retrieve text while it is null or empty; other
				// devices derive it from the GUID.
				if(!xvd.isTape()){
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDev_Column_SerialNumber;
				if (xvd.isPhysicalTapeLibrary() || xvd.isTLEPhysicalTapeDrive()) {
					String serialNo = xvd.isPhysicalTapeLibrary() ? xvd.getTapeLibSerialNo() : xvd.getTapeDriveSerialNo();
					if (serialNo != null && serialNo.length() > 0) {
						detail[1] = serialNo;
					} else {
						detail[1] = ViewStr.VirtualDev_Value_Retrieve;
					}
				} else {
					detail[1] = Util.convertGuidToSerial(xvd.getGuid());
				}
				
				content.addElement(detail);
				}
	
				// Shows m_slots, which stays empty until setPLibInfo first succeeds.
				if (xvd.isPhysicalTapeLibrary()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_Slots;
					detail[1] = m_slots;
					content.addElement(detail);
				}

				// For a drive where isPDriveACSLS holds, the id is four comma-separated values in
				// the order acsID, lsmID, panelID, deviceID, for example 0,1,10,3.
				if( xvd.isTLEPhysicalTapeDrive() && xvd.isPDriveACSLS()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_ACSLSDriveID;
					if (acslsDriveInfo != null) {
						detail[1] = acslsDriveInfo.acsID + "," + acslsDriveInfo.lsmID + "," + 
										 acslsDriveInfo.panelID + "," + acslsDriveInfo.deviceID;
					} else {
						detail[1] = ViewStr.VirtualDev_Value_Retrieve;
					}
					content.addElement(detail);
				}
				
				if (xvd.inSnapshotGroup()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SnapshotGroup;
					detail[1] = xvd.getSnapshotGroupName() + " (" + ViewStr.Value_ID_ + xvd.getSnapshotGroupID() + ")";
					content.addElement(detail);
				}

				// A tape in a slot shows that slot; a tape loaded in a library drive shows the
				// same getSlot value labelled as its home slot.
				if (xvd.isTape() || xvd.isDATape()) {
					if (xvd.isInSlot()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SlotNo;
						detail[1] = "" + xvd.getSlot();
						content.addElement(detail);
					} else if (xvd.isInVirtualTapeDriveOfLibrary()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_HomeSlotNo;
						detail[1] = "" + xvd.getSlot();
						content.addElement(detail);
					}
				}

				// Stub tapes skip the size, compression and capacity rows but still show barcode,
				// media type, caching and write protection.
				if (xvd.isTape()) {
					if (!xvd.isStubTape()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_UsedTapeSize;
					// A negative size means the value is not known yet and shows the retrieve
					// text.
					long usedSize = xvd.getTapeUsedSize ();
						if (usedSize >= 0) {
						detail[1] = df.format(Util.calculateMB(usedSize));
					} else {
						detail[1] = ViewStr.VirtualDev_Value_Retrieve;
					}
					content.addElement(detail);

						// Actual data and compression rows appear only outside the vault and when
						// the host build number is above 996.
						if (!xvd.isInVirtualVault() && (sanHost.getBuildNumber()> 996)) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_ActualDataOnTape;
						long actualSize = xvd.getActualDataOnTape();
							if (actualSize >= 0) {
							detail[1] = df.format(Util.calculateMB(actualSize));
						} else {
							detail[1] = ViewStr.VirtualDev_Value_Retrieve;
						}
						content.addElement(detail);
	
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_CompressionRate;

						// The ratio is actual over used, taken only when both are positive and
						// actual is at least used: used 100 and actual 250 gives 2.5 for
						// formatCompressRatio. Otherwise, as with used 300 and actual 200, the row
						// shows 1:1.
						double ratio = -1;
							if (usedSize > 0 && actualSize > 0 && actualSize >= usedSize) {
							ratio = 1.0 * actualSize / usedSize;
						}

						detail[1] = ratio >= 0 ? Util.formatCompressRatio (ratio) : "1:1";
						content.addElement(detail);
					}
					}

					XTapeProperties xtp = xvd.getTapeProperties();
	
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_BarCode;
					String barcode = xvd.getTapeBarcode();
					if (barcode != null) {
						detail[1] = barcode;
					} else {
						detail[1] = ViewStr.Value_NA;
					}
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_MediaType;
					// With no tape properties the media type is empty, capacity on demand shows no
					// and max capacity shows 0.
					detail[1] = (xtp != null) ? Util.getMediaTypeDisplayStr(xtp.getMediaType()) : "";
					content.addElement(detail);
	
					if (!xvd.isStubTape()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_CapacityOnDemand;

					// Initial allocation and increment rows follow only when capacity on demand is
					// on.
					detail[1] = (xtp != null) && xtp.getCapacityOnDemand() ? ViewStr.SANBridge_Value_Yes_text : ViewStr.SANBridge_Value_No_text;
					content.addElement(detail);
	
					if((xtp != null) && xtp.getCapacityOnDemand()) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualTapeLibrary_TapeIniAllocSizeMB;
						detail[1] = df.format(xtp.getInitialAllocationSizeMB());
						content.addElement(detail);
	
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualTapeLibrary_TapeIncrementSizeMB;
						detail[1] = df.format(xtp.getIncrementMB());
						content.addElement(detail);
					}

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_MaxTapeCapacity;
					detail[1] = df.format((xtp != null) ? xtp.getMaxTapeCapacityMB() : 0L);
					content.addElement(detail);
					}

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_TapeCaching;
					detail[1] = guivd.isTapeCachingTape() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled;
					content.addElement(detail);
	
					if (guivd.isTapeCachingTape() && !xvd.isStubTape() ) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_LastMigratedTime;
						long tm = xvd.getMigratedTime();
						// A migrated time of 0 or less shows not available.
						detail[1] = tm > 0 ? Util.getDateTimeUsingServerDateTime(guisb, tm) : ViewStr.Value_NA;
						content.addElement(detail);
					}

					// These rows apply to tapes outside the vault that are not caching tapes. tp
					// starts as the tape's own properties and, for inherited settings, switches to
					// the parent library's when that library has a local auto-archive option.
					if (!xvd.isInVirtualVault() && !guivd.isTapeCachingTape()) {
						XTapeProperties tp = xtp;
		
						if (xtp != null && xtp.getAutoArchiveEnabled()) {								
							if (xtp.isInherited()) {
								XVirtualDev lib = xvd.getTapeParentVLib();
								if (lib != null && lib.getTapeProperties() != null && lib.getTapeProperties().hasLocalAutoArchiveOption())
									tp = lib.getTapeProperties();
							}
	
							String mode = null;
							// Both copy and remotecopy display as copy; everything else, including
							// remotemove, displays as move.
							if (tp.getAutoArchiveMode ().equals ("copy") || tp.getAutoArchiveMode ().equals ("remotecopy")) {
								mode = ViewStr.Value_Copy;
							} else {
								mode = ViewStr.Value_Move;
							}
							
							// With a remote option, auto-archive shows disabled and, when
							// licensed, replication shows the mode and the remote server, or the
							// NA text when there is no remote data set.
							if (tp.hasRemoteAutoArchiveOption()) {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoArchive;
								detail[1] = ViewStr.Value_Disabled;
								content.addElement(detail);
								
								if (GuiUtil.isReplVisibleByLicense(guisb)) {
									detail = new String[getColumnCount()];
									detail[0] = ViewStr.Column_AutoReplication;
	
									String remoteServer = xvd.getRemoteDataSet() != null ? xvd.getRemoteDataSet().getServerName() : ViewStr.NA_text;
									detail[1] = Util.formatMessage(ViewStr.AutoReplicationStr, mode + "\t" + remoteServer, "\t");
									content.addElement(detail);
	
									// Only remotemove adds the delete delay row, in minutes taken
									// from tp.
									if (tp.getAutoArchiveMode().equals("remotemove")) {
										detail = new String[getColumnCount()];
										detail[0] = "";
										detail[1] = Util.formatMessage(ViewStr.AutoArchiveDelayDeletTime_text, tp.getDelayDeleteInMinutes() + "", "\t");
										content.addElement(detail);
									}
								}
							} else {
								// With a local option, auto-archive shows the mode plus the eject
								// note when eject to IE slots is set, and replication shows
								// disabled when licensed.
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoArchive;
								String ejectStr = (tp.getAutoArchiveEjectToIESlot()) ? ", "+ ViewStr.EnableEjectIESlotsStr : "";
								detail[1] = Util.formatMessage(ViewStr.AutoArchiveStr, mode, "\t") + ejectStr;
	
								content.addElement(detail);
		
								// The key name row is skipped when the name is null, empty or the
								// literal text null.
								if( guisb.xsb.supportTapeEncryption() && tp.getExportKeyName() != null && tp.getExportKeyName().length() > 0 && !tp.getExportKeyName().equals("null")){
									detail = new String[getColumnCount()];
									detail[0] = ViewStr.Column_ExportKeyName;
									detail[1] = tp.getExportKeyName();
		
									content.addElement(detail);
								}
								
								if (GuiUtil.isReplVisibleByLicense(guisb)) {
									detail = new String[getColumnCount()];
									detail[0] = ViewStr.Column_AutoReplication;
									detail[1] = ViewStr.Value_Disabled;
									content.addElement(detail);
								}
							}
						}
		
						// This test reads tp, which may be the library's properties after the
						// switch above; when its auto-archive is off, both features show disabled.
						if (tp != null && !tp.getAutoArchiveEnabled()) {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_AutoArchive;
							detail[1] = ViewStr.Value_Disabled;
	
							content.addElement(detail);
							
							if (GuiUtil.isReplVisibleByLicense(guisb)) {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.Column_AutoReplication;
								detail[1] = ViewStr.Value_Disabled;
		
								content.addElement(detail);
							}
						}
					}

					// Vaulted tapes show the delete time when positive, multiplied by 1000L so the
					// milliseconds are computed in long. Tapes in a library show the grace period
					// instead, minutes times 60, so 90 minutes becomes 5400 seconds.
					if (xvd.isInVirtualVault()) {
						time2Del = xvd.getTapeTime2Del();
	
						if (time2Del > 0) {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.Column_TimeToDeleteTape;
							DateTimeUtil dt = new DateTimeUtil();
							detail[1] = dt.getDateTimeString(time2Del * 1000L);
							content.addElement(detail);
						}
					} else if (xvd.isInVirtualLibrary() && xtp != null && xtp.getDelayDeleteInMinutes() > 0) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_GracePeriod;
						detail[1] = Util.toTimeFormatConvenient(xtp.getDelayDeleteInMinutes() * 60, false, " ");
						content.addElement(detail);							
					}

					// A create time of 0 or less shows the unknown text.
					if (!xvd.isStubTape() ) {
					int tapeCreateTime = xvd.getTapeCreateTime();

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_TimeToCreateTape;

						if (tapeCreateTime > 0) {
							DateTimeUtil dt = new DateTimeUtil();				
							detail[1] = Util.getDateTimeUsingServerDateTime(guisb, tapeCreateTime);
					} else{
							detail[1] = ViewStr.Unknown_text;
					}
					content.addElement(detail);
					}

					// Parent library id of a vaulted tape, also gated on a build number above 996;
					// 0 or less shows unknown.
					if (xvd.isInVirtualVault() && sanHost.getBuildNumber() > 996 ) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_ParentLibVID;
						int parentVid =  xvd.getTapeParentLibVID();
						
						detail[1] = parentVid > 0 ? parentVid + "" : ViewStr.Unknown_text;
						content.addElement(detail);
					}

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_WriteProtection;
					detail[1] = (xtp != null) && xtp.getWriteProtected() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled;
					content.addElement(detail);

					// Needs shredding on at the bridge and the tape in the vault. While status is
					// 2 a blank spacer row precedes the status, and a progress row follows once
					// the percentage is above 0; otherwise a tape for which isShredding holds
					// shows finished.
					if(guisb.isTapeShreddingEnabled() && xvd.isInVirtualVault()){
						   // 2 = shredding in progress
						   if (xvd.getShreddingStatus() == 2) {
							    Vector pDetail; //percentage detail

								content.addElement(new String[getColumnCount()]);

							    detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Shredding_Status;
								detail[1] = getShredStatusString(xvd.getShreddingStatus());
								content.addElement(detail);
								
								if (xvd.getPercentageShredded() > 0) {
									pDetail = new Vector();
									pDetail.addElement(ViewStr.VirtualDev_Shredding_Percent);
									int percentage = xvd.getPercentageShredded();
									shreddingProgressBar.setValue(percentage);
									pDetail.addElement(shreddingProgressBar);
									content.addElement(pDetail);
									
								}
							} else if (xvd.isShredding()){
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Shredding_Status;
								detail[1] = ViewStr.Shredding_Status_Finished;
								content.addElement(detail);
							}
					}
				}

				// Element number and serial rows appear for virtual tape drives whenever the
				// bridge supports them, even before the poll thread has filled them.
				if (guisb.xsb.supportVDriveElementNo() && xvd.isVirtualTapeDrive()) {						
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_ElementNo;
					detail[1] = xvd.getTapeDriveElementNo() + "";
					content.addElement(detail);						
					
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SerialNo;
					detail[1] = xvd.getTapeDriveSerialNo();
					content.addElement(detail);
				}
					
	
				// The type is async when cache is on and the cache is either not suspended or
				// suspended but still holding data, meaning a successful status whose totalBlocks
				// differs from freeBlocks.
				if (xvd.hasMirror() && xvd.isVirtualDisk()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_MirrorType;

					boolean suspend = xcrp != null ? xcrp.getSuspended() : true; 
					boolean hasData = crStatus != null && crStatus.msgCode == 0 && crStatus.totalBlocks != crStatus.freeBlocks;
					
					if (xvd.isCacheEnabled() && (!suspend || suspend && hasData)) {
						detail[1] = ViewStr.VirtualDev_Value_AsyncMirrorType;
					} else {
						detail[1] = ViewStr.VirtualDev_Value_SyncMirrorType;
					}
					
					content.addElement(detail);

					// With throughput support, status comes from the vdevInfores entry whose vid
					// matches this device; with no match it falls back to the status and last
					// stored throughput on xvd.
					if(guisb.xsb.supportMirrorThroughput()){
						GetVDevInfo vdevInfo = null;
						if(vdevInfores != null && vdevInfores.vdev != null){
							for(int i = 0;i<vdevInfores.vdev.length;i++ ){
								if(vdevInfores.vdev[i].vid == xvd.getID()){
									vdevInfo = vdevInfores.vdev[i];
									break;
								}
							}
						}
						
						if(vdevInfo != null){
							// The server's mirror state is stored on xvd so the fallback paths can
							// show it later.
							xvd.setMirrorSyncStatus(vdevInfo.mirrorState);
							boolean needMirrThroughput = false;
							
							detail2 = new Vector();
							detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
							// 2 = mirror resynchronizing
							if(vdevInfo.mirrorState == 2) {
								// The product is taken in long before dividing: 500 of 2000
								// sectors gives 100*500/2000 = 25.
								long percentage = (long)100 * vdevInfo.resync_sector / xvd.getSectors();
								progressBar.setValue((int)percentage);
								detail2.addElement(progressBar);
								needMirrThroughput =true;
							}
							else {
								detail2.addElement(xvd.getMirrorSyncStatusStr());
							}
							content.addElement(detail2);
							
							if(needMirrThroughput) {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncRecentThroughput;
								int recentThroughput = vdevInfo.mirror_recent_throughput;
								// Throughputs are divided by 1024 in integer arithmetic before
								// display, so 3000 shows as 2.
								detail[1] = (recentThroughput/1024)+"";
								content.addElement(detail);
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								int totalThroughput = vdevInfo.mirror_total_throughput;
								// Total throughput is saved on xvd so later passes without fresh
								// data can still show it.
								xvd.setMirrorSyncThroughput(totalThroughput);
								detail[1] = (totalThroughput/1024)+"";
								content.addElement(detail);
								
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncEstimatedTime;
								
								// Uses recent throughput when positive, else total. With 2,000,000
								// sectors, 1,000,000 synced and rate 5000, the estimate is 500,000
								// / 5000 = 100 seconds; a zero rate or a result of 0 shows not
								// available.
								int throughput = (recentThroughput>0)?recentThroughput:totalThroughput;
								if(throughput >0){
									// remaining sectors / 2 = remaining KB
									long seconds = ((xvd.getSectors() - vdevInfo.resync_sector)/2) / (throughput);
									detail[1] = (seconds>0)?Util.toTimeFormatConvenient(seconds, true, " "):ViewStr.Value_NA;
								} else {
									detail[1] = ViewStr.Value_NA;
								}
								content.addElement(detail);
							} else if(xvd.getMirrorSyncThroughput()>0) {
							    detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								detail[1] = (xvd.getMirrorSyncThroughput()/1024)+"";
								content.addElement(detail);
							}
						}else {
							detail = new String[getColumnCount()];
							detail[0] = ViewStr.VirtualDev_Column_MirrorSyncStatus;
							detail[1] = xvd.getMirrorSyncStatusStr();
							content.addElement(detail);
							
							if(xvd.getMirrorSyncThroughput()>0) {
							    detail = new String[getColumnCount()];
								detail[0] = ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
								detail[1] = (xvd.getMirrorSyncThroughput()/1024)+"";
								content.addElement(detail);
							}
						}
					} else {
					
						// Without throughput support the status comes from xvd's sync flags: not
						// synced when out of sync with nothing synced, synchronized, or a bar of
						// synced over total sectors, 750 of 1000 giving 75.
						detail2 = new Vector();
						detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
			
						if (xvd.isOutOfSync() && xvd.getSyncedSectors() == 0) {
							detail2.addElement(ViewStr.VirtualDev_Value_NotSync);
						} else if (xvd.isInSync()) {
							detail2.addElement(ViewStr.VirtualDev_Value_Synchronized);
						} else {
							long percentage = (long)100 * xvd.getSyncedSectors() / xvd.getSectors();
							progressBar.setValue((int)percentage);
							detail2.addElement(progressBar);
						}
						content.addElement(detail2);
					}
				}
	
				// A non-zero snap copy status reports failure whatever the times; otherwise a
				// start time selects finished when an end time is set, or in progress when it is
				// not.
				if (xvd.getSnapCopyStatus() != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.Column_SnapCopyStatus;
					detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed, "" + xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID(), "\t");
					content.addElement(detail);
				} else if (xvd.getSnapCopyStartTime() != 0) {
					if (xvd.getSnapCopyEndTime() != 0) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SnapCopyStatus;
						if (xvd.getSnapCopyStatus() == 0) {
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopySucceeded, "" + xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID(), "\t");
						} else {
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed, "" + xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID(), "\t");
						}
						content.addElement(detail);
					} else {
						// In progress adds the status, the start time, converted from seconds to
						// milliseconds, and a progress row.
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SnapCopyStatus;
						detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyInProgress, "" + xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID(), "\t");
						content.addElement(detail);

						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Column_SnapCopyStartTime;
						detail[1] = datef.format(new Date(xvd.getSnapCopyStartTime()*1000L));
						content.addElement(detail); 
	
						detail2 = new Vector();
						detail2.addElement(ViewStr.Column_SnapCopyKBytesCopied);
						long MB = xvd.getSnapCopyKBytesCopied() >> 10;
						// Copied KB become bytes and are compared with getSize: 512,000 KB of
						// 1,048,576,000 gives 100*512000*1024/1048576000 = 50. At 0 percent the
						// row shows the notification text instead of a bar.
						long percentage = (long)100*xvd.getSnapCopyKBytesCopied()*1024/xvd.getSize();
								
						if (percentage != 0) {
							snapProgressBar.setValue((int)percentage);
							detail2.addElement(snapProgressBar);
						} else {
							String snapcopyStatus = ViewStr.SnapshotNotification;
							detail2.addElement(snapcopyStatus);
						}
						content.addElement(detail2);
					}
				}
	
				// Same failed, finished and in progress pattern as snap copy. Copy messages carry
				// source, stamp and target; rollback messages carry the stamp, plus the source
				// while in progress. The stamp is seconds, multiplied by 1000L for formatting.
				int operation = xvd.getTimeMarkOperation();
	
				if ((operation == VirtualDevPanel.COPY) || (operation == VirtualDevPanel.ROLLBACK)) {
					String timestampStr = new DateTimeUtil().getDateTimeString(xvd.getTimeMarkStamp() * 1000L);

					if (xvd.getTmOperationStatus() != 0) {
						detail = new String[getColumnCount()];
						if (operation == VirtualDevPanel.COPY) {
							detail[0] = ViewStr.Column_TimeMarkCopyStatus;
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, "" + xvd.getTmOperationSourceID() + "\t" + xvd.getTmOperationTargetID(), "\t");
						} else {
							detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
							detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, timestampStr, "\t");
							}
						content.addElement(detail);
					} else if (xvd.getTmOperationStartTime() != 0) {
						if (xvd.getTmOperationEndTime() != 0) {
							detail = new String[getColumnCount()];
							if (operation == VirtualDevPanel.COPY) {
								detail[0] = ViewStr.Column_TimeMarkCopyStatus;
								if (xvd.getTmOperationStatus() == 0) {

									detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded, 
											"" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + xvd.getTmOperationTargetID(), "\t");
								} else {
									detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed, 
											"" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + xvd.getTmOperationTargetID(), "\t");
								}
							} else {
								detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
								if (xvd.getTmOperationStatus() == 0) {
									detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded, timestampStr, "\t");
								} else {
									detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed, timestampStr, "\t");
								}
							}
							content.addElement(detail);
						} else {
							detail = new String[getColumnCount()];
							if (operation == VirtualDevPanel.COPY) {
								detail[0] = ViewStr.Column_TimeMarkCopyStatus;
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyInProgress, "" + xvd.getTmOperationSourceID() + "(" + timestampStr + ")\t" + 
											xvd.getTmOperationTargetID(), "\t");
							} else {
								detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
								detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackInProgress, "" + xvd.getTmOperationSourceID() + "\t" + timestampStr, "\t");
							}
							content.addElement(detail);

							detail = new String[getColumnCount()];
							if (operation == VirtualDevPanel.COPY) {
								detail[0] = ViewStr.Column_TimeMarkCopyStartTime;
								detail[1] = datef.format(new Date(xvd.getTmOperationStartTime()*1000L));
							} else {
								detail[0] = ViewStr.Column_TimeMarkRollbackStartTime;
								detail[1] = datef.format(new Date(xvd.getTmOperationStartTime()*1000L));
							}
							content.addElement(detail);
	
							detail2 = new Vector();
							if (operation == VirtualDevPanel.COPY) {
								detail2.addElement(ViewStr.Column_TimeMarkCopyKBytesCopied);
							} else {
								detail2.addElement(ViewStr.Column_TimeMarkRollbackKBytesCopied);
							}

							long MB = xvd.getTmOperationKBytesCopied() >> 10;
							// Same percentage formula as snap copy, but the bar is shown even at
							// 0.
							long percentage = (long)100*xvd.getTmOperationKBytesCopied()*1024/xvd.getSize();
							timemarkProgressBar.setValue((int)percentage);
							detail2.addElement(timemarkProgressBar);
							content.addElement(detail2);
						}
					}
				}
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			/**
			 * A null content counts as no rows.
			 */
			public int getRowCount() {
				return content == null ? 0 : content.size();
			}

			/**
			 * Rows outside the range give an empty string. A progress bar is returned as the bar
			 * itself for the renderer; any other value is cast to String.
			 */
			public synchronized Object getValueAt(int row, int col) {
				Object value = null;
				
				if (row >= 0 && row < content.size()) {

					Object rowval = content.elementAt(row);
					if (rowval instanceof Vector) {
						value = ((Vector) rowval).elementAt(col);
					} else {
						value = ((String []) rowval)[col];
					}

					if (value instanceof JProgressBar) {
						return (JProgressBar)value;
					}
				} else {
					return "";
				}
				
				return (String)value;
			}

			/**
			 * Every cell is read-only; the table only displays values.
			 */
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}		
	}
	
	/**
	 * Maps shredding codes 1 to 6 to display text; any other code, including 0, reads as idle, the
	 * same as 1.
	 */
	public String getShredStatusString(int status){
		switch(status){
		case 1:
			 return ViewStr.Shredding_Status_Idle;
		case 2:
			return ViewStr.Shredding_Status_Shredding;
		case 3:
			return ViewStr.Shredding_Status_Finished;
		case 4:
			return ViewStr.Shredding_Status_Canceled;
		case 5:
			return ViewStr.Shredding_Status_Failed;
		case 6:
			return ViewStr.Shredding_Status_Canceling;
		default:
			return ViewStr.Shredding_Status_Idle;
		}
	}
}
