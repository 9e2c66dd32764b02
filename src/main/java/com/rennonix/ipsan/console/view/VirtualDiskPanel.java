/*
 * Shows one virtual disk in two tabs: general properties and the physical sections that make up
 * its primary and mirror layouts. Loading a tree node caches the disk node, its configuration
 * object and its server bridge, and starts one background poller. Every three seconds the poller
 * fetches the mirror status over RPC and stores it in a shared field. It then rebuilds both tabs'
 * tables on the event thread and waits for that to finish. Cleanup interrupts the poller, and a
 * later load can start a new one.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetVirtualDiskMirrorStatusArgs;
import com.rennonix.ipsan.rpc.GetVirtualDiskMirrorStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDisk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualDiskPanel extends DataViewPanel {
	private GeneralInfoPanel	giPanel;
	private DiskLayoutPanel		dlPanel;
	
	/**
	 * Server bridge found from the loaded node; its host serves the RPC calls and its
	 * configuration resolves section GUIDs to physical devices.
	 */
	private GuiSANBridge				guisb;
	private GuiVirtualDev				guivd;
	private XVirtualDev					xvd;
	
	/**
	 * Volatile because cleanup and createThread on the UI side replace it while the poller reads
	 * it to decide whether to clear it.
	 */
	private volatile Thread						tMirror;
	/**
	 * Written by the poller and read by GeneralInfoModel.reload inside the event-thread callback;
	 * null until the first successful poll or after a failed RPC.
	 */
	private GetVirtualDiskMirrorStatusRes mirrorStatus;

	public void create() {
		giPanel = new GeneralInfoPanel();
		addTab(ViewStr.VirtualDev_General_tab_text, giPanel);
		
		dlPanel = new DiskLayoutPanel();
		addTab(ViewStr.PhysicalDev_DeviceLayout_tab_text, dlPanel);
	}

	/**
	 * The cached fields must be set before createThread, because the poller's first pass reads xvd
	 * and guisb right away.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		guivd = (GuiVirtualDev) treeNode;
		xvd = guivd.xvd;
		guisb = GuiUtil.getGuiSANBridge(guivd);
		
		// Does nothing if a poller from an earlier load is still running, so repeated loads share
		// one thread.
		createThread();

		super.load(treeNode);
	}

	public String getBackgroundIconName() {
		return null;
	}
	
	/**
	 * Interrupts the poller, which wakes it from its sleep or its wait on the event thread, then
	 * drops the reference so the next load starts a fresh thread.
	 */
	public void cleanup() {
		super.cleanup();
		if (tMirror != null) {
			tMirror.interrupt();
			tMirror = null;
		}
	}	

	private void createThread() {
		// Guard against starting a second poller for the same panel.
		if (tMirror != null) {
			return;
		}

		// polls the mirror status and refreshes both tabs
		tMirror = new Thread() {
			@Override
      public void run() {
				try {
					while (true) {
						// A null result from a failed RPC leaves the disk's stored sync status
						// unchanged; the tables are still rebuilt and drop the mirror rows.
						mirrorStatus = getMirrorStatus();
						if (mirrorStatus != null) {
							xvd.setMirrorSyncStatus(mirrorStatus.mirrorState);
						}
						
						// The tabs' tables are rebuilt on the event thread.
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								giPanel.load(guivd);
								dlPanel.load(guivd);
							}
						});

						// The three-second pause starts only after the event thread has finished
						// the rebuild, so refreshes never overlap.
						Thread.sleep(3000L);
					}
				} catch (InterruptedException ie) {
					// Clearing the field lets a later createThread start a new poller after
					// cleanup interrupts this one; a newer poller that a later load started stays.
					if (tMirror == this)
						tMirror = null;
				} catch (Exception e) {
					// Any other failure, such as an exception thrown by the rebuild, is printed
					// and ends the loop; the field is not cleared, so this panel gets no new
					// poller until cleanup runs.
					e.printStackTrace();
				}
			}
		};
		// The thread name combines the server label, or "No Server" when no bridge was found, with
		// the panel class name.
		tMirror.setName((guisb != null ? guisb.getLabel() : "No Server") + ": " + getClass().getSimpleName());
		tMirror.start();
	}
	
	// RPC calls
	private GetVirtualDiskMirrorStatusRes getMirrorStatus() {
		// Builds the request from the host's session handle and the disk ID. Any exception from
		// the call is printed and turned into a null result.
		SANHost host = guisb.getHost();
		GetVirtualDiskMirrorStatusArgs args = new GetVirtualDiskMirrorStatusArgs(host.getHandle(), xvd.getID());
		GetVirtualDiskMirrorStatusRes res = null;
		try {
			res = host.getRPCServer().RPCGetVirtualDiskMirrorStatus_1(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	// General Information tab
	class GeneralInfoPanel extends TabDataViewPanel {
		/**
		 * One progress bar, reused on every reload, is placed straight into the value cell of the
		 * sync-status row while a resync runs.
		 */
		private JProgressBar						pbMirror;
		
		private FSJTable								table;
		private GeneralInfoModel				model;

		public void create() {
			setLayout(new BorderLayout());
			
			model = new GeneralInfoModel();
			table = new FSJTable();
			table.setModel(model);
			add(new FSJScrollPane(table), BorderLayout.CENTER);
			
			FSContentCellRenderer cRenderer = new FSContentCellRenderer();
			FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer();
			TableColumnModel tcm = table.getColumnModel();
			for (int i = 0; i < model.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cRenderer);
				tcm.getColumn(i).setHeaderRenderer(hRenderer);
			}
			
			// Horizontal bar ranging from 0 to 100, so its value is the resync percentage.
			pbMirror = new JProgressBar(0, 0, 100);
			pbMirror.setFont(ConsoleFontTable.Dialog_Bold_11);
			pbMirror.setOpaque(false);
			pbMirror.setStringPainted(true);
			pbMirror.setBorder(BorderFactory.createEmptyBorder());
			pbMirror.setForeground(new Color(27, 34, 236));
		}

		public void load(DefaultMutableTreeNode treeNode) {
			model.reload();
			table.revalidate();
			table.repaint();
		}
		
		// table model
		class GeneralInfoModel extends FSAbstractTableModel {
			/**
			 * The two columns are property name and value.
			 */
			private String[] colName;
			private Vector<Object[]> content;
			
			GeneralInfoModel() {
				colName = new String[] 
							    {ViewStr.VirtualDev_Column_Name, 
										ViewStr.VirtualDev_Column_Value};
				content = new Vector<Object[]>();
			}
			
			/**
			 * Builds a new row list rather than clearing the old one, so the table keeps reading a
			 * complete list until the field is swapped. The five fixed rows are followed by mirror
			 * rows only when the disk has a mirror and a status is known.
			 */
			public void reload() {
				content = new Vector<Object[]>();
				String[] detail;
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDisk_Name_text;
				detail[1] = xvd.getName();
				content.add(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDisk_ID_text;
				detail[1] = Integer.toString(xvd.getID());
				content.add(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDisk_Owner_text;
				detail[1] = xvd.getOwner();
				content.add(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDisk_Guid_text;
				detail[1] = xvd.getGuid();
				content.add(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.VirtualDisk_SizeMB_text;
				detail[1] = Long.toString(xvd.getSizeMB());
				content.add(detail);

				Object[] detail2;
				if (xvd.hasMirror() && mirrorStatus != null) {
					detail2 = new Object[getColumnCount()];
					detail2[0] = ViewStr.VirtualDisk_SyncMirrorStatus_text;
					// state 2: synchronizing, shown as a progress bar
					if (mirrorStatus.mirrorState == 2) {
						// Example: 1,000,000 of 2,000,000 sectors resynced gives 100 * 1,000,000 /
						// 2,000,000 = 50. Multiplying before dividing keeps the integer precision.
						long percent = (100L * mirrorStatus.resyncSector) / xvd.getSectors();
						pbMirror.setValue((int) percent);
						detail2[1] = pbMirror;
					} else {
						detail2[1] = XVirtualDisk.getMirrorSyncStatusStr(mirrorStatus.mirrorState);
					}
					content.add(detail2);
					
					if (mirrorStatus.mirrorState == 2) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDisk_MirrorSyncRecentThroughput_text;
						// Throughput values are integer-divided by 1024 for display, so anything
						// below 1024 shows as 0.
						detail[1] = Integer.toString(mirrorStatus.mirrorRecentThroughput / 1024);
						content.add(detail);

						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDisk_MirrorSyncTotalThroughput_text;
						detail[1] = Integer.toString(mirrorStatus.mirrorTotalThroughput / 1024);
						content.add(detail);
						
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDisk_MirrorSyncEstimatedTime_text;
						
						// Recent throughput is preferred and total throughput is the fallback; if
						// both are zero the estimate shows N/A.
						int throughput = 
								mirrorStatus.mirrorRecentThroughput > 0 ? 
										mirrorStatus.mirrorRecentThroughput : mirrorStatus.mirrorTotalThroughput; 
						if (throughput > 0) {
							// Remaining sectors are halved, then divided by throughput. Example:
							// (2,000,000 − 1,000,000) / 2 / 500 = 1000 seconds.
							long seconds = (xvd.getSectors() - mirrorStatus.resyncSector)/2/throughput;
							// A result that rounds down to zero seconds shows N/A instead of a
							// time.
							if (seconds > 0) {
								detail[1] = Util.toTimeFormatConvenient(seconds, true, " ");
							} else {
								detail[1] = ViewStr.Value_NA;
							}
						} else {
							detail[1] = ViewStr.Value_NA;
						}
						content.add(detail);
					} else if (mirrorStatus.mirrorTotalThroughput > 0) {
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.VirtualDisk_MirrorSyncTotalThroughput_text;
						detail[1] = Integer.toString(mirrorStatus.mirrorTotalThroughput / 1024);
						content.add(detail);
					}
				}
			}

			public int getRowCount() {
				return content.size();
			}

			public int getColumnCount() {
				return colName.length;
			}

			public String getColumnName(int col) {
				return colName[col];
			}

			/**
			 * Rows are String arrays, except the sync-status row, which may hold the progress bar
			 * component.
			 */
			public Object getValueAt(int row, int col) {
				return content.elementAt(row)[col];
			}
		}
	}

	// Device Layout tab
	class DiskLayoutPanel extends TabDataViewPanel {
		private FSJNameLabelEx	lblPrimary;
		private FSJNameLabelEx	lblMirror;
		private FSJScrollPane		spPrimary;
		private FSJScrollPane		spMirror;
		private FSJTable				tblPrimary;
		private FSJTable				tblMirror;
		private DiskLayoutModel	mdlPrimary;
		private DiskLayoutModel	mdlMirror;
		
		/**
		 * Five stacked grid rows: primary label and table, mirror label and table, then an empty
		 * label with vertical weight 1.0 that takes the extra height so the tables stay at the
		 * top.
		 */
		public void create() {
			int row = 0;
			
			setLayout(new GridBagLayout());

			lblPrimary = new FSJNameLabelEx(ViewStr.VirtualDev_Label_PrimaryLayout);
			mdlPrimary = new DiskLayoutModel(DiskLayoutModel.PRIMARY_LAYOUT);
			tblPrimary = new FSJTable();
			tblPrimary.setModel(mdlPrimary);
			spPrimary = new FSJScrollPane(tblPrimary);
			
			// One content renderer with a device icon and one header renderer are shared by both
			// tables.
			FSContentCellRenderer cRenderer = new FSContentCellRenderer("tree_physical_device_18.gif");
			FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer();
			TableColumnModel tcm = tblPrimary.getColumnModel();
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cRenderer);
				tcm.getColumn(i).setHeaderRenderer(hRenderer);
			}
			
			add(lblPrimary, 
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
			add(spPrimary, 
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			lblMirror = new FSJNameLabelEx(ViewStr.VirtualDev_Mirror_tab_text);
			mdlMirror = new DiskLayoutModel(DiskLayoutModel.MIRROR_LAYOUT);
			tblMirror = new FSJTable();
			tblMirror.setModel(mdlMirror);
			spMirror = new FSJScrollPane(tblMirror);

			tcm = tblMirror.getColumnModel();
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cRenderer);
				tcm.getColumn(i).setHeaderRenderer(hRenderer);
			}
			
			add(lblMirror, 
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
			add(spMirror, 
					new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			
			add(new JLabel(), 
					new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

		/**
		 * Called from the poller through the outer panel every three seconds, and possibly before
		 * create has built the tables, which is what the null check catches.
		 */
		public void load(DefaultMutableTreeNode treeNode) {
			super.load(treeNode);

			if (tblPrimary == null || mdlPrimary == null) {
				return;
			}
			
			loadAndAdjustRowCount(tblPrimary, mdlPrimary, 0);
			
			// The mirror label and table are hidden, not emptied, when the disk has no mirror.
			if (xvd.hasMirror()) {
				lblMirror.setVisible(true);
				spMirror.setVisible(true);
				loadAndAdjustRowCount(tblMirror, mdlMirror, 0);
			} else {
				lblMirror.setVisible(false);
				spMirror.setVisible(false);
			}
		}
		
		// table model
		class DiskLayoutModel extends FSAbstractTableModel {
			public static final int PRIMARY_LAYOUT = 1;
			public static final int MIRROR_LAYOUT = 2;
			
			private String[] colName;
			private Vector<Object[]> content;
			DecimalFormat df;
			/**
			 * Chooses which segment and section list reload reads. Any other value leaves the list
			 * null, so reload returns with no rows.
			 */
			private int type; // 1: primary, 2: mirror
			
			public DiskLayoutModel(int type) {
				colName = new String[]
							{ViewStr.VirtualDev_Column_Name, 
							 ViewStr.PhysicalAdapter_Column_SCSIAddress,
							 ViewStr.PhysicalDev_Column_FirstSector,
							 ViewStr.PhysicalDev_Column_LastSector, 
							 ViewStr.VirtualDev_Column_SizeMB};
				content = new Vector<Object[]>();
				// Uses the default locale's number format, so sector counts and sizes get locale
				// digit grouping.
				df = (DecimalFormat) DecimalFormat.getInstance();
				this.type = type;
			}
			
			/**
			 * Rows are an optional virtual-header row, one row per section whose GUID resolves to
			 * a usable physical device, and then a total row.
			 */
			public void reload() {
				content = new Vector<Object[]>();
				String[] detail = null;
				
				XUmapSegment xus = null;
				Enumeration pds = null;

				switch (type) {
				case PRIMARY_LAYOUT:
					xus = xvd.getPrimaryUmapSegment();
					pds = xvd.enumPDevSections();
					break;
				case MIRROR_LAYOUT:
					xus = xvd.getMirrorUmapSegment();
					pds = xvd.enumMirrorPDevSections();
					break;
				default:
					break;
				}

				// Only a missing section list stops the build; a missing umap segment just omits
				// the header row.
				if (pds == null) {
					return;
				}
				
				// header
				if (xus != null) {
					// The header row appears only when the segment's device resolves; its size
					// column is left blank.
					XPhysicalDev xpd = guisb.xsb.getFirstUsableAliasByGuid(xus.getGuid());
					if (xpd != null) {
						XSCSIAddress addr = xpd.getSCSIAddress();
						detail = new String[getColumnCount()];
						detail[0] = ViewStr.Value_VirtualHeader;
						detail[1] = addr.getSCSIAddressString();
						detail[2] = df.format(xus.getFirstSector());
						detail[3] = df.format(xus.getLastSector());
	          detail[4] = "";  //size
						content.add(detail);
					}
				}
				
				// Running sector count for the total row; sections with an open-ended last sector
				// are not added.
				long sectors = 0l;
				XPhysicalDev xpd;
				XPDevSection sec;
				while (pds.hasMoreElements()) {
					sec = (XPDevSection) pds.nextElement();
					xpd = guisb.xsb.getFirstUsableAliasByGuid(sec.getGuid());
					
					// Sections whose device has no usable alias are skipped and add nothing to the
					// total.
					if (xpd == null) continue;

					XSCSIAddress addr = xpd.getSCSIAddress();
					detail = new String[getColumnCount()];
					detail[0] = xpd.getName();
					detail[1] = addr.getSCSIAddressString();
		
					// A last sector of -1 blanks the first and last columns, but the size column
					// is still computed from the section's sector count.
					if (sec.getLastSector() == -1L) {
						detail[2] = "";
						detail[3] = "";
					} else {
						detail[2] = df.format(sec.getFirstSector());
						detail[3] = df.format(sec.getLastSector());
						sectors += sec.getSectors();
					}
					
	        // The section's grandparent is cast to a virtual device to read its sector size.
	        // Example: 2048 sectors at 512 bytes give 1,048,576 bytes before MB conversion.
	        int sectorSize = ((XVirtualDev)sec.getParent().getParent()).getSectorSize();
	        long size = sec.getSectors() * sectorSize;
	        detail[4] = df.format(Util.toMB(size));
					
					content.add(detail);
				}

				// total
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.Value_Total;
				detail[1] = "";
				detail[2] = "";
				detail[3] = "";

        // The total multiplies the summed sector count by a fixed 512 bytes, not by the
        // per-section sector size used in the rows above.
        detail[4] = df.format(Util.toMB(sectors*512));
				
				content.add(detail);
			}

			public int getRowCount() {
				return content.size();
			}

			public int getColumnCount() {
				return colName.length;
			}

			public String getColumnName(int col) {
				return colName[col];
			}

			public Object getValueAt(int row, int col) {
				return content.elementAt(row)[col];
			}
		}
	}
}
