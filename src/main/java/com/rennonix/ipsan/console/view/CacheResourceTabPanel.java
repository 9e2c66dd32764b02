/*
 * Shows a two-column name and value table about the cache resource behind a selected virtual
 * device, NAS device, replica disk or snapshot group. load resolves the node's cache source and
 * SAN bridge, fetches cache status once by RPC into crStatus, has the inner model rebuild its rows
 * from that status, and then starts a background thread. The thread calls loadAndAdjustRowCount
 * every three seconds. tabSwitchIn and tabSwitchOut start and stop that thread through
 * createThread and cleanup, which coordinate through m_thread. create must run before load,
 * because load uses m_crTable and m_crModel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Res;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CacheResourceTabPanel extends TabDataViewPanel {
	FSJTable m_crTable = null;
	CacheResourceModel m_crModel = null;

	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	XCacheProperty xcrp = null;
	GuiNode guiParent = null;
	ICacheSource xSource = null;
	/**
	 * Fetched once per load and read by reload; it is null for a snapshot group that has no
	 * members.
	 */
	GetCacheStatusWithParam2Res crStatus = null;
	/**
	 * Non-null while a refresh thread is recorded; createThread and cleanup both test and reset
	 * it.
	 */
	Thread m_thread = null;

	public void create() {
		setLayout(new BorderLayout());

		m_crTable = new FSJTable();
		m_crModel = new CacheResourceModel();
		add(new FSJScrollPane(m_crTable), BorderLayout.CENTER);
		m_crTable.setPreferredScrollableViewportSize(new Dimension(100, 100));

		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;

		m_crTable.setModel(m_crModel);

		cellRenderer = new FSContentCellRenderer();
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_crTable.getColumnModel();
		// One renderer instance and one header renderer instance are shared by every column.
		for (int i = 0; i < m_crModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);

		// Other node types return here without touching guiParent, xSource or the table, so the
		// previous node's state and rows remain.
		if (treeNode instanceof GuiVirtualDev
				|| treeNode instanceof GuiNASDevice
				|| treeNode instanceof GuiReplicaDisk
				|| treeNode instanceof GuiSnapshotGroup) {
			guiParent = (GuiNode) treeNode;
			xSource = (ICacheSource) guiParent.getXNode();
		} else {
			return;
		}

		guisb = GuiUtil.getGuiSANBridge(guiParent);
		if (xSource == null || guisb == null)
			return;

		XVirtualDev vdcr = xSource.getCacheResource();
		// No cache resource means an empty row vector, so the table shows zero rows and no thread
		// starts.
		if (vdcr == null) {
			m_crModel.content = new Vector();
			loadAndAdjustRowCount(m_crTable, m_crModel, 1, 0);
			return;
		}

		// A snapshot group without members has no cache status to query
		if (xSource instanceof XSnapshotGroup
				&& !((XSnapshotGroup) xSource).hasMembers()) {
			crStatus = null;
		} else
			crStatus = GuiUtil.GetCompatibleCacheStatusWithParamRPC(guisb,
					vdcr);

		xcrp = xSource.getCacheProperty();
		// Returning here skips reload, so the table keeps whatever rows it had, and no thread
		// starts.
		if (xcrp == null)
			return;

		sanHost = guisb.getHost();

		m_crModel.reload();
		loadAndAdjustRowCount(m_crTable, m_crModel, 1, 0);

		// No refresh thread for a snapshot group without members
		if (xSource instanceof XSnapshotGroup
				&& !((XSnapshotGroup) xSource).hasMembers())
			return;

		// This does nothing if a thread is already recorded, so repeated loads do not stack
		// threads.
		createThread();
	}

	public void tabSwitchIn() {
		createThread();
	}

	public void tabSwitchOut() {
		cleanup();
	}

	public void cleanup() {
		Debug.out(2L, "CRTP  ", "Clean up Cache Resource Status thread");

		if (m_thread != null) {
			// The thread ends at its next interrupt check or while sleeping, not necessarily
			// before m_thread is cleared.
			m_thread.interrupt();
			m_thread = null;
		}
	}

	/**
	 * A thread is started only when none is recorded. cleanup clears m_thread when it interrupts
	 * the thread, so a new one can start while the old one is still exiting.
	 */
	private void createThread() {
		if (m_thread != null)
			return;

		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						loadAndAdjustRowCount(m_crTable, m_crModel, 1, 0);

						Thread.currentThread();
						// Thread.interrupted clears the flag, and it is tested before sleeping, so
						// an interrupt that arrives during loadAndAdjustRowCount ends the loop
						// without waiting three seconds.
						if (Thread.interrupted()) {
							throw (new InterruptedException());
						}
						Thread.sleep(3000);
					}
				} catch (InterruptedException ex) {
					// The handle is cleared only if it still names this thread, so a newer thread
					// started after cleanup is not lost.
					if (m_thread == Thread.currentThread())
						m_thread = null;
				}
			}
		});

		m_thread.start();
	}

	class CacheResourceModel extends FSAbstractTableModel {
		String[] columnName = { ViewStr.VirtualDev_Column_Name,
				ViewStr.VirtualDev_Column_Value };

		/**
		 * Each row is either a two-element String array, or a Vector of a label plus a String or
		 * JProgressBar; getValueAt handles both shapes.
		 */
		Vector content = new Vector();

		String[] detail = null;

		/**
		 * Arguments are orientation, minimum 0 and maximum 100. The same bar instance is reused on
		 * every reload and just gets a new value.
		 */
		JProgressBar progressBar = new JProgressBar(0, 0, 100);

		JProgressBar mirrorProgressBar = new JProgressBar(0, 0, 100);

		public CacheResourceModel() {
			progressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
			progressBar.setOpaque(false);
			progressBar.setStringPainted(true);
			progressBar.setBorder(BorderFactory.createEmptyBorder());

			mirrorProgressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
			mirrorProgressBar.setOpaque(false);
			mirrorProgressBar.setStringPainted(true);
			mirrorProgressBar.setBorder(BorderFactory.createEmptyBorder());
			mirrorProgressBar.setForeground(new Color(27, 34, 236));
		}

		/**
		 * Both this method and getValueAt synchronize on the model, so a cell read cannot
		 * interleave with a rebuild. Rows are appended in a fixed order: ID, size, status,
		 * suspended, free blocks, usage, then optional flush, skip-dups and mirror rows.
		 */
		public synchronized void reload() {
			if (xSource == null || xcrp == null)
				return;
			if (guisb == null || guiParent == null)
				return;

			XVirtualDev xcache = xSource.getCacheResource();
			if (xcache == null)
				return;

			content = new Vector();
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.CacheResource_Column_CacheDeviceID;
			detail[1] = "" + xcrp.getVid();
			content.addElement(detail);

			XLogicalResources xlr = guisb.xsb.getLogicalResources();
			// Size comes from the bridge's cache resource list looked up by the property's vid,
			// not from xcache.
			long size = xlr.getCacheResources()
					.getVirtualDev(xcrp.getVid()).getSize();
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.CacheResource_Column_TotalSize;
			detail[1] = Util.toMB(size) + " " + ViewStr.TimeMark_Value_MB;
			content.addElement(detail);

			detail = new String[getColumnCount()];
			detail[0] = ViewStr.Table_Column_Status;
			detail[1] = xSource.isCacheAccessible() ? ViewStr.Value_Accessible
					: ViewStr.Value_NotAccessible;
			content.addElement(detail);

			detail = new String[getColumnCount()];
			detail[0] = ViewStr.CacheResource_Column_Suspended;
			detail[1] = xcrp.getSuspended() ? ViewStr.SANBridge_Value_Yes_text
					: ViewStr.SANBridge_Value_No_text;
			content.addElement(detail);

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			// =============== Free Blocks ===============
			detail = new String[getColumnCount()];
			detail[0] = ViewStr.CacheResource_Column_FreeBlocks;
			// Status counts as usable only when msgCode is 0 and totalBlocks is positive;
			// otherwise the row shows the unavailable text.
			detail[1] = (crStatus != null && crStatus.msgCode == 0 && crStatus.totalBlocks > 0) ? Util
					.getScalableSize(crStatus.freeBlocks)
					: ViewStr.TimeMark_Value_Unavailable;
			content.addElement(detail);

			// =============== Usage Percentage ===============
			if (crStatus != null && crStatus.msgCode == 0
					&& crStatus.totalBlocks > 0) {
				Vector detail2 = new Vector();

				detail2.addElement(ViewStr.CacheResource_Column_UsagePercentage);

				guisb.xsb.getLogicalResources()
						.getCacheResources().getVirtualDev(xcrp.getVid());

				// The block counts go through Util.int2long before the multiply, so the math runs
				// in long. For example, total 1000 and free 250 give (750 * 100) / 1000 = 75, and
				// truncation makes 995 free of 1000 show 0.
				long percentage = ((Util.int2long(crStatus.totalBlocks) - Util
						.int2long(crStatus.freeBlocks)) * 100)
						/ Util.int2long(crStatus.totalBlocks);
				progressBar.setValue((int) percentage);
				progressBar.setForeground(Color.blue);
				detail2.addElement(progressBar);

				content.addElement(detail2);
			} else {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.CacheResource_Column_UsagePercentage;
				detail[1] = ViewStr.TimeMark_Value_Unavailable;
				content.addElement(detail);
			}

			// =============== Aggressive Percent ===============
			if (crStatus == null
					|| crStatus.msgCode != 0
					|| crStatus.aggressivePercent < 0
					|| crStatus.inactivityBeforeFlush < 0
					|| crStatus.maxFlushCommands < 0) {
			} else {
				detail = new String[getColumnCount()];
				detail[0] = " ";
				detail[1] = " ";
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.CacheResource_Column_AggressivePercent;
				detail[1] = Util.formatMessage(
						ViewStr.FlushCache_AggressivePercent, ""
								+ crStatus.aggressivePercent, "\t");
				content.addElement(detail);

				// =============== Inactivity Before Flush ===============
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.CacheResource_Column_InactivityBeforeFlush;
				detail[1] = Util.formatMessage(
						ViewStr.FlushCache_InactivityBeforeFlush, ""
								+ crStatus.inactivityBeforeFlush, "\t");
				content.addElement(detail);

				// =============== Max Flush Commands ===============
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.CacheResource_Column_MaxFlushCommands;
				detail[1] = Util.formatMessage(
						ViewStr.FlushCache_MaxFlushCommands, ""
								+ crStatus.maxFlushCommands, "\t");
				content.addElement(detail);
			}

			// =============== Skip Dups ===============
			if (crStatus != null
					&& guisb.xsb.getCachePropertiesGeneration() > 1) {
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.CacheResource_Column_SkipDups;
				detail[1] = (crStatus.skipDups == 1) ? ViewStr.SANBridge_Value_Yes_text
						: ViewStr.SANBridge_Value_No_text;
				content.addElement(detail);
			}

			if (xcache != null && xcache.hasMirror() && xcache.isVirtualDisk()) {
				Vector detail2 = new Vector();

				detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);

				// A mirror that is out of sync with zero synced sectors shows "not synced". An
				// in-sync mirror shows "synchronized". Otherwise the bar shows synced sectors as a
				// percentage, so 512 of 2048 sectors gives 25.
				if (xcache.isOutOfSync() && xcache.getSyncedSectors() == 0)
					detail2.addElement(ViewStr.VirtualDev_Value_NotSync);
				else {
					if (xcache.isInSync())
						detail2
								.addElement(ViewStr.VirtualDev_Value_Synchronized);
					else {
						long percentage = (xcache.getSyncedSectors() * 100)
								/ xcache.getSectors();
						mirrorProgressBar.setValue((int) percentage);
						detail2.addElement(mirrorProgressBar);
					}
				}
				content.addElement(detail2);
			}
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			// A null row vector is reported as zero rows rather than failing.
			return content == null ? 0 : content.size();
		}

		public synchronized Object getValueAt(int row, int col) {
			Object value = null;

			Object rowval = content.elementAt(row);
			if (rowval instanceof Vector)
				value = ((Vector) rowval).elementAt(col);
			else
				value = ((String[]) rowval)[col];

			if (value instanceof JProgressBar)
				return (JProgressBar) value;

			// Any cell that is not a progress bar is assumed to be a String.
			return (String) value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

}
