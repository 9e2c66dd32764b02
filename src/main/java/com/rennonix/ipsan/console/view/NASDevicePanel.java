/*
 * Builds the tabbed detail view for a NAS device, a NAS drive or a snapshot group member. create()
 * builds the General and Physical Layout tabs. load() resolves the GuiNASDevice and its virtual
 * device, then adds or removes each optional tab to match that device's feature flags, building
 * each tab panel only the first time it is needed. The inner AllSharesTabPanel shares outer fields
 * (xvd, guisb, m_nnc, fsjpane, lblEmptyTable, space, weighty). Its model asks the SAN host, over
 * RPC, for each share's used space and rebuilds the table layout after each reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASDrive;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.NASGetShareStatusArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NASDevicePanel extends DataViewPanel {

	/**
	 * Set on every load(); the shares model uses it to reach the SAN host for its RPC calls and
	 * returns early if it is null.
	 */
	GuiSANBridge guisb = null;

	private GuiNASDevice m_guiNasDevice;
	private NNASConfig m_nnc;

	XVirtualDev xvd = null;

	String iconName = null;

	// Tab Panel

	NASDeviceGeneralTabPanel dgTabPanel;
	PhysicalAllocationLayoutTabPanel palTabPanel = null;
	MultiDriveLayoutTabPanel mdiTabPanel = null;

	AllSharesTabPanel asTabPanel;

	SnapshotResourceTabPanel srTabPanel = null;

	ReplicationTabPanel rTabPanel = null;

	TimeMarkTabPanel tmTabPanel = null;
	BackupTabPanel bkTabPanel = null;
	CacheResourceTabPanel crTabPanel = null;

	HotZoneTabPanel hzTabPanel = null;

	HotZoneStatisticTabPanel hzStatisticTabPanel = null;
	DeviceStatisticTabPanel pfStatisticTabPanel = null;

	private GridBagLayout gbl = null;
	/**
	 * Assigned by AllSharesTabPanel.create() so that AllShareModel.reload() can change this scroll
	 * pane's grid constraints later.
	 */
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;

	/**
	 * Scratch value that reload() sets to 0 or 1 before it rebuilds the scroll pane's constraints.
	 */
	private double weighty = 0.0;

	public static final int COPY = 0;
	public static final int ROLLBACK = 1;

	@Override
	public void create() {
		// The multi-drive panel is built here but not added; load() inserts it under the Physical
		// Layout title when the node is a QFS device.
		dgTabPanel = createNASDeviceGeneralTabPanel();
		palTabPanel = new PhysicalAllocationLayoutTabPanel("tree_nas_resource_18.gif");
		mdiTabPanel = new MultiDriveLayoutTabPanel();

		addTab(ViewStr.NASDevice_General_tab_text, dgTabPanel);
		addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, palTabPanel);
	}

	/**
	 * A separate factory method, so the General tab panel can be swapped by overriding this
	 * method.
	 */
	public NASDeviceGeneralTabPanel createNASDeviceGeneralTabPanel() {
		return new NASDeviceGeneralTabPanel();
	}

	@Override
	public void load(DefaultMutableTreeNode treeNode) {
		// For a snapshot group member, the device is reached through the virtual device's user
		// object, which must be a GuiNASDevice. Any other node must itself be a GuiNASDevice, or
		// the cast fails.
		if (treeNode instanceof GuiSnapshotGroupMember) {

			GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;

			xvd = guissgm.getXVirtualDev();

			m_guiNasDevice = (GuiNASDevice) xvd.getUserObject(); // TODO Verify getUserObject return a GUIDrive or a GuiContainer

		} else {
			m_guiNasDevice = (GuiNASDevice) treeNode;
			xvd = m_guiNasDevice.xvd;
		}

		guisb = GuiUtil.getGuiSANBridge(m_guiNasDevice);

		m_nnc = m_guiNasDevice.getNASConfig();

		// The selected tab is remembered before the tabs are reshuffled so that it can be selected
		// again at the end.
		Component comp = getSelectedComponent();

		// NAS drives get no Shares tab; all other NAS devices get one.
		if (m_guiNasDevice instanceof GuiNASDrive) {
			if (indexOfTab(ViewStr.NASDevice_Shares_tab_text) >= 0) {
				removeTab(ViewStr.NASDevice_Shares_tab_text);
			}

		} else {
			if (indexOfTab(ViewStr.NASDevice_Shares_tab_text) < 0) {

				if (asTabPanel == null) {
					asTabPanel = new AllSharesTabPanel();
				}

				// The Shares tab goes right after General and, if present, Physical Layout. With
				// both present it lands at index 2.
				int index = (indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) >= 0) ? 2 : 1;

				insertTab(ViewStr.NASDevice_Shares_tab_text, null, asTabPanel, null, index);
			}
		}

		// Each feature tab follows the same rule: it is removed if the feature is off and the tab
		// is present, and appended if the feature is on and the tab is missing. Otherwise it is
		// left alone, so repeated loads do not duplicate tabs.
		if (!xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_SnapshotResource_tab_text);

		} else if (xvd.isSnapshotEnabled() && indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text) < 0) {
			if (srTabPanel == null) {
				srTabPanel = new SnapshotResourceTabPanel();
			}
			addTab(ViewStr.VirtualDev_SnapshotResource_tab_text, srTabPanel);
		}

		if (!xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_CacheResource_tab_text);

		} else if (xvd.isCacheEnabled() && indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text) < 0) {

			if (crTabPanel == null) {
				crTabPanel = new CacheResourceTabPanel();
			}
			addTab(ViewStr.VirtualDev_CacheResource_tab_text, crTabPanel);
		}

		if (!xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_HotZoneResource_tab_text);

		} else if (xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text) < 0) {
			if (hzTabPanel == null) {
				hzTabPanel = new HotZoneTabPanel();
			}
			addTab(ViewStr.VirtualDev_HotZoneResource_tab_text, hzTabPanel);
		}

		// The hot zone flag controls two tabs, the resource tab and the statistics tab.
		if (!xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text);

		} else if (xvd.isHotZoneEnabled() && indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text) < 0) {
			if (hzStatisticTabPanel == null) {
				hzStatisticTabPanel = new HotZoneStatisticTabPanel();
			}
			addTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text, hzStatisticTabPanel);
		}

		if (!xvd.getTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_TimeMark_tab_text);

		} else if (xvd.isTimemarkEnabled() && indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text) < 0) {

			if (tmTabPanel == null) {
				tmTabPanel = new TimeMarkTabPanel();
			}
			addTab(ViewStr.VirtualDev_TimeMark_tab_text, tmTabPanel);
		}

		if (!xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_Backup_tab_text);

		} else if (xvd.isBackupEnabled() && indexOfTab(ViewStr.VirtualDev_Backup_tab_text) < 0) {

			if (bkTabPanel == null) {
				bkTabPanel = new BackupTabPanel();
			}
			addTab(ViewStr.VirtualDev_Backup_tab_text, bkTabPanel);
		}

		if (!xvd.isReplicationEnabled() && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) >= 0) {

			removeTab(ViewStr.VirtualDev_Replication_tab_text);

		} else if (xvd.isReplicationEnabled() && indexOfTab(ViewStr.VirtualDev_Replication_tab_text) < 0) {

			if (rTabPanel == null) {
				rTabPanel = new ReplicationTabPanel();
			}
			addTab(ViewStr.VirtualDev_Replication_tab_text, rTabPanel);
		}

		// remove and add tab based on object further down the tree
		{
			// This tab is always removed and reinserted at index 1, because the panel behind the
			// same title switches between the multi-drive and the physical allocation panel
			// depending on the node.
			if (indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text) >= 0) {
				removeTab(ViewStr.VirtualDev_PhysicalLayout_tab_text);
			}

			// Time-view devices get no Physical Layout tab at all.
			if (!xvd.isTimeViewDevice()) {
				if (m_guiNasDevice.xvd.isQFSDrive() && !(m_guiNasDevice instanceof GuiNASDrive)) {
					insertTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, null, mdiTabPanel, null, 1);
				} else {
					insertTab(ViewStr.VirtualDev_PhysicalLayout_tab_text, null, palTabPanel, null, 1);
				}
			}

		}

		// Unlike the tabs above, the Performance tab depends on the SAN bridge's statistics
		// setting, not on the device; guisb must be non-null here.
		if (!guisb.xsb.isStatisticEnabled() && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) >= 0) {
			removeTab(ViewStr.VirtualDev_Performance_tab_text);
		} else if (guisb.xsb.isStatisticEnabled() && indexOfTab(ViewStr.VirtualDev_Performance_tab_text) < 0) {
			if (pfStatisticTabPanel == null) {
				pfStatisticTabPanel = new DeviceStatisticTabPanel();
			}
			addTab(ViewStr.VirtualDev_Performance_tab_text, pfStatisticTabPanel);
		}

		// JTabbedPane throws IllegalArgumentException when the component is no longer a tab, for
		// example after its feature tab was removed. In that case the first tab is selected
		// instead.
		try {
			setSelectedComponent(comp); // if new comp has changed order retain current tab slot
		} catch (Exception e) {
			setSelectedIndex(0); // set to first tab
		}
		super.load(treeNode);
	}

	public String getTitleString() {
		// don't need to show an excess amount of extra text in the title.
		// also reusing titles in virtual dev aliases nas device titles
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}

	class AllSharesTabPanel extends TabDataViewPanel {
		GridBagLayout gbl;

		FSJTable m_sharesTable;
		/**
		 * Created with the field, before create() runs, so create() can read its column count.
		 */
		FSAbstractTableModel m_sharesModel = new AllShareModel();

		String iconName = null;

		public void create() {
			gbl = new GridBagLayout();

			m_sharesTable = new FSJTable();

			m_sharesTable.setModel(m_sharesModel);

			int row = 0;

			fsjpane = new FSJScrollPane(m_sharesTable);
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0, 1, 1., 0., GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

			// Shown only when reload() finds no shares.
			lblEmptyTable = new JLabel(" " + ViewStr.AllSharesTabPanel_EmptyTable_text);
			lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
			lblEmptyTable.setVisible(false);
			GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0, 1, 1., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

			space = new JLabel();
			space.setVisible(false);
			// A hidden spacer; when it is visible it takes up the spare vertical space below the
			// empty-table label.
			GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1., 1., GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			setLayout(gbl);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			iconName = "tree_nas_share.gif";

			cellRenderer = new FSContentCellRenderer(iconName, m_sharesModel.getColumnCount());

			headerRenderer = new FSHeaderCellRenderer(m_sharesModel.getColumnCount());

			// Columns from index 3 onward are right-aligned; with four columns, this is only the
			// used-space column.
			for (int i = 3; i < m_sharesModel.getColumnCount(); i++) {
				cellRenderer.setColumnAlignment(i, SwingConstants.RIGHT); // used space
				headerRenderer.setColumnAlignment(i, SwingConstants.RIGHT);
			}

			tcm = m_sharesTable.getColumnModel();

			for (int i = 0; i < m_sharesModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}

		}

		public void load(DefaultMutableTreeNode treeNode) {

			// The NAS configuration is refetched from the device before every reload, so the share
			// list reflects its current state.
			m_nnc = m_guiNasDevice.getNASConfig();
			m_sharesModel.reload();
		}

		class AllShareModel extends FSAbstractTableModel {
			String[] columnName = { ViewStr.NASDevice_Column_RealPath, ViewStr.NASDevice_Column_ShareName, ViewStr.NASDevice_Column_Comment,
					ViewStr.NASDevice_Column_UsedSpace };

			LinkedList content = null;

			public void reload() {
				content = null; // clear out

				NNASShareList nnsl = m_nnc.getNASShareList();
				// Rows are the shares whose vdev ID matches this device; the list returned here
				// must not be null.
				content = nnsl.getSharesByVdevID(xvd.getID());

				NNASShare ns;
				long value = 0;

				for (int i = 0; i < content.size(); i++) {
					ns = (NNASShare) content.get(i);

					// A null entry is given 0 and left out of the size update.
					if (ns == null) {
						value = 0L;
					} else {
						// If the bridge is missing, reload stops here. The new rows are already
						// set, but the viewport, empty label and layout are not updated.
						if (guisb == null) {
							return;
						}

						// get the used space
						SANHost sanHost = guisb.getHost();

						byte[] directoryPath = null;
						// The share path is sent as bytes in the platform's default charset.
						directoryPath = ns.getPath().getBytes();

						Debug.out(2L, "NASDP ", "directoryPath = " + new String(directoryPath));

						NASGetShareStatusArgs getShareStatusArgs = new NASGetShareStatusArgs(sanHost.getHandle(), directoryPath);
						try {
							// An RPC failure becomes -1, and the check below clamps it to 0, so a
							// failed share shows 0 used space rather than an error.
							value = sanHost.getRPCServer().NASConsoleRPCGetShareStatus_1(getShareStatusArgs);
						} catch (Exception rpcex) {
							rpcex.printStackTrace();
							value = -1L;
						}
					}

					if (value < 0){
						value = 0L;
					}

					if (ns != null) {
						ns.setUsedSizeKB(value);
					}
				}

				// The viewport is sized to the table's preferred size so the scroll pane does not
				// reserve blank rows.
				m_sharesTable.setPreferredScrollableViewportSize(m_sharesTable.getPreferredSize());

				// With no rows, the empty label and the spacer show and the scroll pane gets
				// weighty 0. Otherwise the scroll pane gets weighty 1 and fills the tab.
				if (getRowCount() == 0) {
					lblEmptyTable.setVisible(true);
					space.setVisible(true);
					weighty = 0.0;
				} else {
					lblEmptyTable.setVisible(false);
					space.setVisible(false);
					weighty = 1.0;
				}

				// These match the constraints create() gave the scroll pane except for weighty;
				// revalidate() then applies them.
				GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0);
				gbl.setConstraints(fsjpane, gbc);
				revalidate();
			}

			public String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				if (content == null) {
					return 0;
				} else {
					return content.size();
				}
			}

			/**
			 * Column 0 is the path. Column 1 is the Windows share name, or the path if that name
			 * is empty. Column 2 is the Windows comment. Any other column is the used size stored
			 * in KB, turned into bytes before formatting, so 2048 KB is passed as 2097152.
			 */
			public Object getValueAt(int row, int col) {
				NNASShare ns = (NNASShare) content.get(row);

				long value = 0;

				if (col == 0) {
					return ns.getPath();

				} else if (col == 1) {
					// getWindowsShare() must return a share whose name is non-null, since length()
					// is called on it.
					String winShareName = ns.getWindowsShare().getShareName();
					if(winShareName.length() != 0)
					{
						return winShareName;
					}
					else
					{
						return ns.getPath();
					}
					
				} 
				else if (col == 2) {					
					return ns.getWindowsShare().getComment();
				} 
				else {
					// used space, stored in KB
					return Util.toKBDG(ns.getUsedSizeKB() * 1024L);
				}
				 
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}

		public String getTitleString() {
			// don't need to show an excess amount of extra text in the title.
			// also reusing titles in virtual dev aliases nas device titles
			return "";
		}

		public String getBackgroundIconName() {
			return null;
		}
	}

}
