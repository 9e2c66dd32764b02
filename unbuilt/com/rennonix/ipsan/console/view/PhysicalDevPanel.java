/*
 * Shows the details of one physical storage device in a tabbed view: a name/value information tab
 * that is always present, a sector layout tab, and a throughput tab. load decides which tabs a
 * node gets and stores the node and its SAN bridge in guipd and guisb, which the inner tab panels
 * read instead of keeping their own copies (the information and classic layout tabs also overwrite
 * guipd). The classic layout tab fills its table from the device's dynamic disk segments on a load
 * thread. The 64K layout tab instead polls a layout result from BVTapeUtil on its own background
 * thread every three seconds and rebuilds its model from that result. Which of the two layout tabs
 * is installed depends on whether the bridge supports 64K tape.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.PhysicalSegment;
import com.rennonix.ipsan.rpc.TLEGetPhysicalLayoutRes;
import com.rennonix.ipsan.xmlconfig.XBlockDevice;
import com.rennonix.ipsan.xmlconfig.XBlockDevices;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStripeDevice;
import com.rennonix.ipsan.xmlconfig.XStripeElement;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The inner tab panels are non-static, so they read and write the shared guipd and guisb fields of
 * this instance.
 */
public class PhysicalDevPanel extends DataViewPanel {
	DeviceInformationTabPanel m_diPanel = null;

	DeviceLayoutTabPanel m_dlPanel = null;

	ThroughputTabPanel m_tpPanel = null;

	DeviceLayout64KTabPanel m_dl64kPanel = null;

	/**
	 * Records which layout panel kind is currently installed, so load can tell when a node on a
	 * bridge with different 64K tape support needs the other panel.
	 */
	private boolean m_layoutIs64K = false;

	private GridBagLayout gbl = null;

	private FSJScrollPane fsjpane = null;

	private JLabel lblEmptyTable = null;

	private JLabel space = null;

	private double weighty = 0d;

	/**
	 * Node last loaded; set here in load and by the inner tab loads, and read by the inner panels
	 * and models, so they reflect whichever node was loaded last.
	 */
	GuiPhysicalDev guipd = null;

	/**
	 * SAN bridge of the loaded node; the information model checks it for null before using it.
	 */
	GuiSANBridge guisb = null;

	String iconName = null;

	public PhysicalDevPanel() {

	}

	/**
	 * Adds only the information tab here; the layout and throughput tabs are added or removed per
	 * node in load.
	 */
	public void create() {
		m_diPanel = new DeviceInformationTabPanel();

		addTab(ViewStr.PhysicalDev_DeviceInfo_tab_text, m_diPanel);
	}

	/**
	 * Casts the node to GuiPhysicalDev, so it must only be given physical device nodes; the tab
	 * set is adjusted before the base load runs.
	 */
	public void load(DefaultMutableTreeNode a_treeNode) {
		guipd = (GuiPhysicalDev) a_treeNode;
		guisb = GuiUtil.getGuiSANBridge(a_treeNode);

		// System and unassigned disks get no layout tab; indexOfTab is checked first so removal
		// happens only when the tab is present.
		if (guipd.xpd.isSystemDisk() || guipd.xpd.isUnassigned()) {
			if (indexOfTab(ViewStr.PhysicalDev_DeviceLayout_tab_text) >= 0) {
				removeTab(ViewStr.PhysicalDev_DeviceLayout_tab_text);
			}
		} else if (indexOfTab(ViewStr.PhysicalDev_DeviceLayout_tab_text) < 0
				|| m_layoutIs64K != guisb.is64KTapeSupport()) {
			if (indexOfTab(ViewStr.PhysicalDev_DeviceLayout_tab_text) >= 0) {
				removeTab(ViewStr.PhysicalDev_DeviceLayout_tab_text);
			}
			m_layoutIs64K = guisb.is64KTapeSupport();
			// Each panel kind is created once and reused on later switches.
			if (m_layoutIs64K) {
				if (m_dl64kPanel == null)
					m_dl64kPanel = new DeviceLayout64KTabPanel();
				addTab(ViewStr.PhysicalDev_DeviceLayout_tab_text, m_dl64kPanel);
			} else {
				if (m_dlPanel == null)
					m_dlPanel = new DeviceLayoutTabPanel();
				addTab(ViewStr.PhysicalDev_DeviceLayout_tab_text, m_dlPanel);
			}
		}

		// Keeps the throughput tab in step with hasThroughPutInfo: it is removed when the device
		// has no throughput info and added (creating the panel once) when it has info and the tab
		// is absent; otherwise it is left as is.
		if (!guipd.xpd.hasThroughPutInfo()
				&& indexOfTab(ViewStr.PhysicalDev_Throughput_tab_text) >= 0) {
			removeTab(ViewStr.PhysicalDev_Throughput_tab_text);
		} else if (guipd.xpd.hasThroughPutInfo()
				&& indexOfTab(ViewStr.PhysicalDev_Throughput_tab_text) < 0) {
			if (m_tpPanel == null)
				m_tpPanel = new ThroughputTabPanel();
			addTab(ViewStr.PhysicalDev_Throughput_tab_text, m_tpPanel);
		}

		super.load(a_treeNode);
	}

	/**
	 * Name/value table of the device's identity, address, geometry and status; the rows are
	 * rebuilt on each load.
	 */
	class DeviceInformationTabPanel extends TabDataViewPanel {
		FSJTable m_diTable = null;

		DeviceInformationModel m_diModel = null;

		/**
		 * Device of the current node, read by the model's reload; load must set it before reload
		 * runs.
		 */
		XPhysicalDev xpd = null;

		public DeviceInformationTabPanel() {

		}

		public void create() {
			this.setLayout(new BorderLayout());
			m_diTable = new FSJTable();
			this.add(new FSJScrollPane(m_diTable), BorderLayout.CENTER);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			m_diModel = new DeviceInformationModel();
			m_diTable.setModel(m_diModel);
			// The model has no rows yet at this point, so the preferred height starts at zero and
			// is recomputed in load.
			int rowHeight = m_diTable.getRowHeight();
			int rows = m_diModel.getRowCount();
			m_diTable.setPreferredScrollableViewportSize(new Dimension(100,
					rowHeight * rows));
			cellRenderer = new FSContentCellRenderer();
			headerRenderer = new FSHeaderCellRenderer();

			tcm = m_diTable.getColumnModel();
			for (int i = 0; i < m_diModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode a_treeNode) {
			guipd = (GuiPhysicalDev) a_treeNode;
			xpd = guipd.xpd;
			m_diModel.reload();
			// Sizes the viewport to fit every row without scrolling; e.g. a row height of 16 and
			// 14 rows give a preferred size of 100 by 224 pixels.
			int rowHeight = m_diTable.getRowHeight();
			int rows = m_diModel.getRowCount();
			m_diTable.setPreferredScrollableViewportSize(new Dimension(100,
					rowHeight * rows));
		}

		/**
		 * Each row is a two-element String array, with the label in column 0 and the value in
		 * column 1.
		 */
		class DeviceInformationModel extends AbstractTableModel {
			String columnName[] = {
					ViewStr.PhysicalDev_Column_Name,
					ViewStr.PhysicalDev_Column_Value
			};

			Vector content = new Vector();

			String[] detail = null;

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			public DeviceInformationModel() {

			}

			/**
			 * Replaces content with a fresh Vector and appends rows in a fixed order; optional
			 * rows are added only when their condition holds, so the row count varies by device. A
			 * new array is made for every row because the Vector keeps each array reference.
			 */
			public void reload() {
				content = new Vector();
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_DeviceType;
				detail[1] = xpd.getDeviceTypeString();
				content.addElement(detail);

				XInquiryString inq = xpd.getInquiryString();
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_VendorID;
				detail[1] = inq.getVendorID();
				content.addElement(detail);
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_ProductID;
				detail[1] = inq.getProductID();
				content.addElement(detail);
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_FirmwareVersion;
				detail[1] = inq.getProductRevisionLevel();
				content.addElement(detail);

				// The address is formatted as adapter:channel:ID:LUN, e.g. 0:0:3:1.
				XSCSIAddress sa = xpd.getSCSIAddress();
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_SCSIAddress;
				detail[1] = ("" + sa.getAdapter() + ":" + sa.getChannel() + ":"
						+ sa.getID() + ":" + sa.getLUN());
				content.addElement(detail);

				Enumeration enumDA = xpd.enumDeviceAliases();
				XDeviceAlias xda;
				// Aliases are numbered from 1 in the label, so the first alias row carries #1.
				for (int i = 1; enumDA.hasMoreElements(); i++) {
					xda = (XDeviceAlias) enumDA.nextElement();
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_SCSIAlias + "#" + i;
					detail[1] = ("" + xda.getAdapter() + ":"
							+ xda.getChannel() + ":" + xda.getID() + ":" + xda
							.getLUN());
					content.addElement(detail);
				}

				// The device name row is skipped when the name is empty.
				if (xpd.getDevName().length() != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_FSDeviceName;
					detail[1] = xpd.getDevName();
					content.addElement(detail);
				}

				// Geometry rows appear only for hard disks; the total size goes through Util.toMB
				// before formatting with the default locale's number format.
				if (xpd.isHarddisk()) {
					XGeometry geo = xpd.getGeometry();
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_TotalSectors;
					detail[1] = df.format(geo.getSectors());
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_SectorSize;
					detail[1] = df.format(geo.getSectorSize());
					content.addElement(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_TotalSize;
					detail[1] = df.format(Util.toMB(geo.getSize()));
					content.addElement(detail);
				}
				if (xpd.isVirtualDisk()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_Owner;
					detail[1] = xpd.getOwner();
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_Category;
				detail[1] = xpd.getCategoryExternalStr();
				content.addElement(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_DeviceStatus;
				detail[1] = xpd.getOnlineStatusString();
				content.addElement(detail);

				// The GUID row appears only when a bridge is known and isEMC is false for it.
				if (!(guisb == null || guisb.isEMC())) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.VirtualDev_Column_GUID;
					detail[1] = xpd.getGuid();
					content.addElement(detail);
				}

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.PhysicalDev_Column_InquiryString;
				detail[1] = xpd.getInquiryString().getValue();
				content.addElement(detail);

				if (xpd.hasQueueDepthSupport()) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_QueueDepth;
					detail[1] = ("" + xpd.getQueueDepth());
					content.addElement(detail);
				}

				XInfoItem xii = xpd
						.getInfoItem(ViewStr.PhysicalDev_InfoItem_Throughput);
				if (xii != null) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.PhysicalDev_Column_DiskThroughput;
					detail[1] = xii.getValue();
					content.addElement(detail);
				}

				// For block disks, looks up the bridge's block device by this device's SCSI ID and
				// LUN; if the bridge, its block devices or the entry is missing, the row is
				// silently omitted.
				if (xpd.isBlockDisk()) {
					XSANBridge xsb = xpd.getSANBridge();
					if (xsb != null) {
						XBlockDevices xbds = xsb.getBlockDevices();
						if (xbds != null) {
							XBlockDevice xbd = xbds.getBlockDevice(sa.getID(),
									sa.getLUN());
							if (xbd != null) {
								detail = new String[getColumnCount()];
								detail[0] = ViewStr.PhysicalDev_Column_BlockDisk_DevName;
								detail[1] = xbd.getDevName();
								content.addElement(detail);
							}
						}
					}
				}
				// Stripe disk section: a blank spacer row, a summary row built from the element
				// count and chunk size in KB joined by a tab, then one row per stripe element.
				if (xpd.isStripeDisk()) {
					XSANBridge xsb = xpd.getSANBridge();
					if (xsb != null) {
						XBlockDevices xbds = xsb.getBlockDevices();
						if (xbds != null) {
							XStripeDevice xsd = xbds.getStripeDevice(sa.getID(),
									sa.getLUN());
							if (xsd != null) {
								detail = new String[getColumnCount()];
								detail[0] = " ";
								detail[1] = " ";
								content.addElement(detail);

								detail = new String[getColumnCount()];
								detail[0] = ViewStr.PhysicalDev_Column_StripeDisk_Info;
								detail[1] = Util
										.formatMessage(
												ViewStr.PhysicalDev_Column_StripeDisk_Value,
												"" + xsd
														.getStripeElementCount()
														+ "\t" + xsd
														.getChunkSizeKB(), "\t");
								content.addElement(detail);

								int count = 0;
								XStripeElement xse = null;
								XPhysicalDev xpdE = null;
								Enumeration enumSE = xsd.enumStripeElements();
								while (enumSE != null
										&& enumSE.hasMoreElements()) {
									xse = (XStripeElement) enumSE
											.nextElement();
									// Each element is resolved to its physical device by GUID, and
									// that device's name and SCSI address fill the value column.
									xpdE = xsb.getPhysicalDevByGuid(xse.getGuid());
									detail = new String[getColumnCount()];
									// The label is indented and carries the element's 1-based
									// index, fitted to two characters by Util.trimOrPad.
									detail[0] = "   "
											+ Util.formatMessage(
													ViewStr.PhysicalDev_Column_StripeElement_Info,
													Util.trimOrPad(""
															+ (count + 1), 2),
													"\t");

									// sa is reused here and ends up holding the last element's
									// address; nothing later in reload reads it, so any code added
									// after this loop must fetch the device's own address again.
									sa = xpdE.getSCSIAddress();
									detail[1] = Util
											.formatMessage(
													ViewStr.PhysicalDev_Column_StripeElement_Value,
													xpdE.getName()
															+ "\t"
															+ sa.getAdapter()
															+ ":"
															+ sa.getChannel()
															+ ":"
															+ sa.getID()
															+ ":"
															+ sa.getLUN(), "\t");
									content.addElement(detail);
									count++;
								}
							}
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

			public int getRowCount() {
				return (content == null) ? 0 : content.size();
			}

			public Object getValueAt(int row, int col) {
				return ((String[]) content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}

	/**
	 * Classic layout tab: a five-column table of the device's segments, filled by LoadTableThread
	 * through the base thread-driven model.
	 */
	class DeviceLayoutTabPanel extends ThreadDrivenTabDataViewPanel {
		/**
		 * Builds the renderers and the thread-driven model on the first load; the class name
		 * string is the binary name of LoadTableThread, so renaming or moving that nested class
		 * must update it.
		 */
		public void createModel() {
			String columnName[] = {
					ViewStr.PhysicalDev_Column_FirstSector,
					ViewStr.PhysicalDev_Column_LastSector,
					ViewStr.PhysicalDev_Column_TotalSize,
					ViewStr.PhysicalDev_Column_Type,
					ViewStr.PhysicalDev_Column_UsedIn
			};

			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(
					null, columnName.length);
			// specify numeric column(s)
			cellRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(
					columnName.length);
			headerRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);

			model = new FSThreadDrivenTableModel(columnName, table, this,
				"com.rennonix.ipsan.console.view.PhysicalDevPanel$DeviceLayoutTabPanel$LoadTableThread");

			resetTableModel(cellRenderer, headerRenderer);
		}

		/**
		 * Used on later loads, when the model already exists: builds fresh renderers for the same
		 * five columns and reapplies them without creating a new model.
		 */
		protected void resetTableModel() {
			String columnName[] = {
					ViewStr.PhysicalDev_Column_FirstSector,
					ViewStr.PhysicalDev_Column_LastSector,
					ViewStr.PhysicalDev_Column_TotalSize,
					ViewStr.PhysicalDev_Column_Type,
					ViewStr.PhysicalDev_Column_UsedIn
			};

			FSContentCellRenderer cellRenderer = new FSContentCellRenderer(
					null, columnName.length);
			// specify numeric column(s)
			cellRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);
			FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(
					columnName.length);
			headerRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);

			resetTableModel(cellRenderer, headerRenderer);
		}

		/**
		 * Sets the shared guipd and guisb from this node before the table is loaded, since
		 * LoadTableThread reads guipd.
		 */
		public void load(DefaultMutableTreeNode a_treeNode) {
			guipd = (GuiPhysicalDev) a_treeNode;
			guisb = GuiUtil.getGuiSANBridge(guipd);
			if (model == null) {
				createModel();
			} else {
				resetTableModel();
			}
			loadAndAdjustRowCount(table, model);
		}

		class LoadTableThread extends FSLoadTableThread {
			public LoadTableThread(FSJTable table,
								   FSThreadDrivenTableModel a_model) {
				super(table, a_model);
			}

			/**
			 * The base run goes first; after that, rows are added one at a time through
			 * addTableEntry, and a true result returns at once, so no further rows are added and
			 * the closing call is not made.
			 */
			public void run() {
				super.run();

				DecimalFormat df = (DecimalFormat) DecimalFormat
						.getInstance();
				String[] detail = null;
				XPhysicalDev xpd = guipd.xpd;
				// For foreign devices the used-in column shows N/A for every segment.
				boolean isForeign = xpd.isForeign();

				// Without a bridge, no rows are added and runAfterWhile is not reached.
				XSANBridge xsb = xpd.getSANBridge();
				if (xsb == null) {
					return;
				}

				// A service-enabled disk is shown as a single row spanning the whole disk, typed
				// by the virtual device it belongs to; if no virtual device is found, the run ends
				// without rows.
				if (xpd.isServiceEnabledDisk()) {
					XVirtualDev xvd = xsb.getVirtualDevBySED(xpd.getGuid());
					if (xvd == null) {
						return;
					}

					detail = new String[model.getColumnCount()];
					int col = 0;
					detail[col++] = df.format(0L);
					// The last sector is the count minus one; e.g. 2,097,152 sectors give a last
					// sector of 2,097,151.
					detail[col++] = df.format(xpd.getSectors() - 1L);
					detail[col++] = df.format(Util.toMB(xpd.getSize()));

					// The first matching test wins: replica kinds are checked before plain SAN and
					// NAS, and for SAN or NAS the primary/mirror choice depends on whether the
					// primary side contains this disk's GUID.
					if (xvd.isSANReplica()) {
						detail[col++] = ViewStr.PhysicalDev_Value_SANReplica;
					} else if (xvd.isNASReplica()) {
						detail[col++] = ViewStr.PhysicalDev_Value_NASReplica;
					} else if (xvd.isSAN()) {
						if (xvd.doesPrimaryContainGuid(xpd.getGuid())) {
							detail[col++] = ViewStr.PhysicalDev_Value_SANPrimary;
						} else {
							detail[col++] = ViewStr.PhysicalDev_Value_SANMirror;
						}
					} else if (xvd.isNAS()) {
						if (xvd.doesPrimaryContainGuid(xpd.getGuid())) {
							detail[col++] = ViewStr.PhysicalDev_Value_NASPrimary;
						} else {
							detail[col++] = ViewStr.PhysicalDev_Value_NASMirror;
						}
					} else {
						detail[col++] = ViewStr.Value_NA;
					}

					detail[col++] = Util.formatMessage(
							ViewStr.PhysicalDev_VDEVInfo_Value,
							"" + xvd.getName() + "\t" + xvd.getID(), "\t");

					if (addTableEntry(detail)) {
						return;
					}
				} else if (xpd.isDirectDevice()) {
					XGeometry xgeo = xpd.getGeometry();

					int col = 0;
					detail = new String[model.getColumnCount()];
					if (xpd.isTapeLibrary() || xpd.isTapeDrive()) {
						detail[col++] = ViewStr.Value_NA;
						detail[col++] = ViewStr.Value_NA;
						detail[col++] = ViewStr.Value_NA;
					} else {
						detail[col++] = df.format(xgeo.getStartingSector());
						detail[col++] = df.format(xgeo.getEndingSector());
						detail[col++] = df.format(xgeo.getSizeMB());
					}
					detail[col++] = ViewStr.PhysicalDev_Value_DirectDevice;
					// The used-in column shows only the virtual device ID, or N/A when no virtual
					// device maps to this direct device.
					XVirtualDev xvd = xsb.getVirtualDevByDirectDev(xpd.getGuid());
					detail[col++] = (xvd == null) ? ViewStr.Value_NA
							: (xvd.getID() + "");

					if (addTableEntry(detail)) {
						return;
					}
				} else {
					// Otherwise lists each dynamic disk segment; totalAllocSize sums the MB sizes
					// and segCount counts the rows added, and both feed the total row.
					long totalAllocSize = 0;
					int segCount = 0;
					XDynamicDiskSegment xdds = null, prevDDs = null;
					Enumeration enumDDS = xpd.enumDynamicDiskSegments();
					// The loop ends early once stop is set, between segments.
					while (!stop && enumDDS.hasMoreElements()) {
						xdds = (XDynamicDiskSegment) enumDDS.nextElement();
						// Skips deleted segments, NAS file system segments, and SED segments
						// unless they are umap resources; skipped segments count toward neither
						// total.
						if (xdds.getIsDeleted() || xdds.isNASFileSystem()
								|| (xdds.isSEDSegment() && !xdds.isUmapResource())) {
							continue;
						}

						// A segment with no virtual device borrows the previous listed segment's
						// when both share a GUID; prevDDs only tracks segments that passed the
						// filter above.
						if (xdds.getVirtualDev(false) == null && prevDDs != null
								&& prevDDs.getGuid().equals(xdds.getGuid())) {
							xdds.setVirtualDev(prevDDs.getVirtualDev());
						}
						prevDDs = xdds;

						detail = new String[model.getColumnCount()];
						int col = 0;
						// Time view segments show N/A for first and last sector but still report a
						// size, which is added to the total.
						if (xdds.isSANTimeViewResource()
								|| xdds.isNASTimeViewResource()) {
							detail[col++] = ViewStr.Value_NA;
							detail[col++] = ViewStr.Value_NA;
						} else {
							detail[col++] = df.format(xdds.getFirstSector());
							detail[col++] = df.format(xdds.getLastSector());
						}
						detail[col++] = df.format(xdds.getSizeMB());
						totalAllocSize += xdds.getSizeMB();

						// The type label comes from the first match in this chain, so a segment
						// that is both tape and a tape repository is labeled as tape; anything
						// unmatched gets an empty label.
						if (xdds.isTape()) {
							if (xdds.isPrimarySegment()) {
								detail[col++] = ViewStr.PhysicalDev_Value_TapePrimary;
							} else {
								detail[col++] = ViewStr.PhysicalDev_Value_TapeMirror;
							}
						} else if (xdds.isTapeRepository()) {
							if (xdds.isPrimarySegment()) {
								detail[col++] = ViewStr.PhysicalDev_Value_TapeDatabasePrimary;
							} else {
								detail[col++] = ViewStr.PhysicalDev_Value_TapeDatabaseMirror;
							}
						} else if (xdds.isSANReplicaResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_SANReplica;
						} else if (xdds.isNASReplicaResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_NASReplica;
						} else if (xdds.isSANTimeViewResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_SANTimeView;
						} else if (xdds.isNASTimeViewResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_NASTimeView;
						} else if (xdds.isSnapshotResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_Snapshot;
						} else if (xdds.isSnapshotResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_Snapshot;
						} else if (xdds.isCacheResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_Cache;
						} else if (xdds.isHotZoneResource()) {
							detail[col++] = ViewStr.PhysicalDev_Value_HotZone;
						} else if (xdds.isUmapResource()) {
							if (xdds.isPrimarySegment()) {
								detail[col++] = ViewStr.PhysicalDev_Value_UmapPrimary;
							} else {
								detail[col++] = ViewStr.PhysicalDev_Value_UmapMirror;
							}
						} else if (xdds.isSANResource()) {
							if (xdds.isPrimarySegment()) {
								detail[col++] = ViewStr.PhysicalDev_Value_SANPrimary;
							} else {
								detail[col++] = ViewStr.PhysicalDev_Value_SANMirror;
							}
						} else if (xdds.isNASResource()) {
							if (xdds.isPrimarySegment()) {
								detail[col++] = ViewStr.PhysicalDev_Value_NASPrimary;
							} else {
								detail[col++] = ViewStr.PhysicalDev_Value_NASMirror;
							}
						} else if (xdds.isConfVol()) {
							detail[col++] = ViewStr.PhysicalDev_Value_ConfVol;
						} else {
							detail[col++] = "";
						}

						if (xdds.getIsDeleted()) {
							detail[col++] = ViewStr.PhysicalDev_Value_IsDeleted;
						} else if (xsb != null) {
							// Foreign devices get N/A; otherwise the column names the segment's
							// virtual device with its name and ID, or N/A when it has none.
							if (isForeign) {
								detail[col++] = ViewStr.Value_NA;
							} else {
								XVirtualDev xvd = xdds.getVirtualDev();
								if (xvd != null) {
									detail[col++] = Util
											.formatMessage(
													ViewStr.PhysicalDev_VDEVInfo_Value,
													xvd.getName()
															+ "\t"
															+ xvd
															.getID(), "\t");
								} else {
									detail[col++] = ViewStr.Value_NA;
								}
							}
						} else {
							detail[col++] = ViewStr.Value_NA;
						}

						if (addTableEntry(detail)) {
							return;
						}

						segCount++;
					}

					// Totals are added only when rows exist: a blank separator row, then a row
					// with the segment count and the summed size; e.g. segments of 100, 250 and 50
					// MB give a count of 3 and a total of 400.
					if (model.getRowCount() != 0) {
						int col = 0;
						detail = new String[model.getColumnCount()];
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						if (addTableEntry(detail)) {
							return;
						}

						col = 0;
						detail = new String[model.getColumnCount()];
						detail[col++] = Util.formatMessage(ViewStr.Total_text, segCount + "", "\t");
						detail[col++] = "";
						detail[col++] = df.format(totalAllocSize);
						detail[col++] = "";
						detail[col++] = "";
						if (addTableEntry(detail)) {
							return;
						}
					}
				}

				// Reached by every path that did not return early; the empty-table text is passed
				// in.
				runAfterWhile(ViewStr.DeviceLayoutTabPanel_EmptyTable_text);
			}
		}
	}

	/**
	 * 64K layout tab: a background thread fetches the layout into m_layoutRes and reloads the
	 * table every three seconds, and the tab switch calls pause and resume that thread.
	 */
	class DeviceLayout64KTabPanel extends TabDataViewPanel {
		/**
		 * getTypeString compares RESOURCE_UMAP, RESOURCE_TLE, RESOURCE_TAPE and
		 * RESOURCE_TAPE_REPLICA with the low byte of a segment type.
		 */
		private static final int RESOURCE_UNKNOWN = 0x00;

		private static final int RESOURCE_UMAP = 0x04;

		private static final int RESOURCE_TLE = 0x0F;

		private static final int RESOURCE_TAPE = 0x10;

		private static final int RESOURCE_TAPE_REPLICA = 0x19;

		FSJTable m_dl64kTable = null;

		DeviceLayout64KModel m_dl64kModel = null;

		/**
		 * The single poller for this panel; null when none is running, and cleared by cleanup.
		 */
		Thread m_layoutThread = null;

		/**
		 * Volatile so the poller sees pause requests from the tab switch calls; it is also the
		 * wait condition checked under the model's monitor.
		 */
		volatile boolean m_suspendThread = false;

		/**
		 * Latest layout from the poller; null means nothing has been fetched yet for the current
		 * node, which makes the model show a retrieving row.
		 */
		TLEGetPhysicalLayoutRes m_layoutRes = null;

		public DeviceLayout64KTabPanel() {

		}

		/**
		 * The table takes the full width with no vertical weight, and an empty label below it
		 * takes the remaining height, keeping the table at the top.
		 */
		public void create() {
			m_dl64kTable = new FSJTable();
			m_dl64kModel = new DeviceLayout64KModel();
			GridBagLayout gbl = new GridBagLayout();
			int row = 0;
			GBUtil.addControl(this, gbl, new FSJScrollPane(m_dl64kTable),
							  0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
							  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
			GBUtil.addControl(this, gbl, new JLabel(), 0, row++, 0, 0, 1.0, 1.0,
							  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			this.setLayout(gbl);
			m_dl64kTable.setModel(m_dl64kModel);

			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			cellRenderer = new FSContentCellRenderer(null,
					m_dl64kModel.getColumnCount());
			cellRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);
			headerRenderer = new FSHeaderCellRenderer(m_dl64kModel
					.getColumnCount());
			headerRenderer.setColumnAlignment("01234", SwingConstants.RIGHT);

			tcm = m_dl64kTable.getColumnModel();
			for (int i = 0; i < m_dl64kModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		/**
		 * Clears the previous node's layout first, so the table shows the retrieving row until the
		 * poller fetches fresh data; the poller is started only once and keeps running for later
		 * nodes.
		 */
		public void load(DefaultMutableTreeNode a_treeNode) {
			m_layoutRes = null;
			createThread();
			loadAndAdjustRowCount(m_dl64kTable, m_dl64kModel, 0);
		}

		/**
		 * Clears the pause flag before notifying under the model's monitor, so a poller woken from
		 * wait sees false and proceeds.
		 */
		public void tabSwitchIn() {
			m_suspendThread = false;

			if (m_dl64kModel != null) {
				synchronized (m_dl64kModel) {
					m_dl64kModel.notifyAll();
				}
			}
		}

		public void tabSwitchOut() {
			m_suspendThread = true;
		}

		/**
		 * Interrupts the poller so its sleep or wait ends with InterruptedException, then drops
		 * the reference so a later createThread can start a new one.
		 */
		public void cleanup() {
			if (m_layoutThread != null) {
				m_layoutThread.interrupt();
				m_layoutThread = null;
			}
			super.cleanup();
		}

		public void createThread() {
			if (m_layoutThread != null) {
				return;
			}

			m_layoutThread = new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {
							// Pauses while the tab is switched out; the inner while rechecks the
							// flag under the monitor, so a wakeup that is not paired with
							// tabSwitchIn keeps waiting.
							if (m_suspendThread) {
								synchronized (m_dl64kModel) {
									while (m_suspendThread) {
										m_dl64kModel.wait();
									}
								}
							}

							// Direct devices need no fetched layout, because reload builds their
							// row from the bridge.
							if (!guipd.xpd.isDirectDevice()) {
								m_layoutRes = BVTapeUtil
										.getPhysicalDeviceLayoutInfo(guipd);
							}

							// interrupted and sleep are static, so they act on the running poller
							// even if cleanup has set m_layoutThread to null; interrupted also
							// clears the flag, which is why the loop throws on its own.
							Thread tmp = m_layoutThread;
							if (tmp.interrupted()) {
								throw new InterruptedException();
							}
							loadAndAdjustRowCount(m_dl64kTable, m_dl64kModel, 0);
							tmp.sleep(3000);
						}
					} catch (InterruptedException ie) {
						// cleanup() may already have cleared the reference
						Thread layoutThread = m_layoutThread;
						if (layoutThread != null) {
							layoutThread.interrupt();
						}
						return;
					}
				}
			});
			m_layoutThread.start();
		}

		/**
		 * Rebuilds its rows from m_layoutRes on each reload, using the same five columns as the
		 * classic layout table.
		 */
		class DeviceLayout64KModel extends FSAbstractTableModel {
			String m_columnName[] = {
					ViewStr.PhysicalDev_Column_FirstSector,
					ViewStr.PhysicalDev_Column_LastSector,
					ViewStr.PhysicalDev_Column_TotalSize,
					ViewStr.PhysicalDev_Column_Type,
					ViewStr.PhysicalDev_Column_UsedIn
			};

			Vector m_content = new Vector();

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			public DeviceLayout64KModel() {
			}

			/**
			 * Three outcomes: a single direct device row, a single retrieving row while
			 * m_layoutRes is null, or one row per segment followed by a blank row and a total row.
			 * The blank and total rows are added even when there are no segments.
			 */
			public void reload() {
				XPhysicalDev xpd = guipd.xpd;
				XSANBridge xsb = xpd.getSANBridge();
				int col = 0;
				String[] detail = null;

				m_content = new Vector();
				if (xpd.isDirectDevice()) {
					detail = new String[getColumnCount()];
					detail[col++] = ViewStr.Value_NA;
					detail[col++] = ViewStr.Value_NA;
					detail[col++] = ViewStr.Value_NA;
					detail[col++] = ViewStr.PhysicalDev_Value_DirectDevice;
					XVirtualDev xvd = xsb.getVirtualDevByDirectDev(xpd
							.getGuid());
					detail[col++] = ((xvd == null) ? ViewStr.Value_NA : df
							.format(xvd.getID()));
					m_content.addElement(detail);
				} else {
					if (m_layoutRes == null) {
						col = 0;
						detail = new String[getColumnCount()];
						detail[col++] = ViewStr.VirtualDev_Value_Retrieve;
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						detail[col++] = "";
						m_content.addElement(detail);
						return;
					}

					long totalAllocatedSize = 0;
					for (int i = 0; i < m_layoutRes.segment.length; i++) {
						PhysicalSegment segment = m_layoutRes.segment[i];

						col = 0;
						detail = new String[getColumnCount()];
						detail[col++] = df.format(segment.firstSector);
						detail[col++] = df.format(segment.lastSector);
						// The size counts sectors inclusively at 512 bytes each; e.g. first 0 and
						// last 2047 give 2048 sectors, or 1,048,576 bytes, passed to
						// Util.calculateMB.
						long size = Util
								.calculateMB(((segment.lastSector - segment.firstSector) + 1L) * 512L);
						totalAllocatedSize = (totalAllocatedSize + size);
						detail[col++] = df.format(size);
						detail[col++] = getTypeString(segment.type);
						// The used-in column is the segment's device name, not a virtual device
						// ID.
						detail[col++] = segment.devName;
						m_content.addElement(detail);
					}

					col = 0;
					detail = new String[getColumnCount()];
					detail[col++] = "";
					detail[col++] = "";
					detail[col++] = "";
					detail[col++] = "";
					detail[col++] = "";
					m_content.addElement(detail);

					col = 0;
					detail = new String[getColumnCount()];
					detail[col++] = Util.formatMessage(ViewStr.Total_text,
							m_layoutRes.segment.length + "", "\t");
					detail[col++] = "";
					detail[col++] = df.format(totalAllocatedSize);
					detail[col++] = "";
					detail[col++] = "";
					m_content.addElement(detail);
				}
			}

			public String getColumnName(int col) {
				return m_columnName[col];
			}

			public int getColumnCount() {
				return m_columnName.length;
			}

			public int getRowCount() {
				return (m_content == null) ? 0 : m_content.size();
			}

			/**
			 * Returns null for a row index beyond the current content, since reload may have
			 * replaced content with fewer rows.
			 */
			public Object getValueAt(int row, int col) {
				if (row >= m_content.size()) {
					return null;
				}
				return ((String[]) m_content.elementAt(row))[col];
			}

			/**
			 * The bits above the low byte give the mirror flag and the low byte gives the resource
			 * code; e.g. 0x010F gives isMirror 1 and type 0x0F, a tape database mirror, while
			 * 0x0004 gives isMirror 0 and a umap primary. A tape replica ignores the flag, and
			 * unmatched codes return an empty string.
			 */
			public String getTypeString(int a_type) {
				int isMirror = a_type >> 8;

				int type = (isMirror >> 8) | (a_type & 0x00FF);
				if (type == RESOURCE_TLE) {
					return (isMirror == 1) ? ViewStr.PhysicalDev_Value_TapeDatabaseMirror
							: ViewStr.PhysicalDev_Value_TapeDatabasePrimary;
				} else if (type == RESOURCE_UMAP) {
					return (isMirror == 1) ? ViewStr.PhysicalDev_Value_UmapMirror
							: ViewStr.PhysicalDev_Value_UmapPrimary;
				} else if (type == RESOURCE_TAPE) {
					return ((isMirror == 1) ? ViewStr.PhysicalDev_Value_TapeMirror
							: ViewStr.PhysicalDev_Value_TapePrimary);
				} else if (type == RESOURCE_TAPE_REPLICA) {
					return ViewStr.PhysicalDev_Value_SANReplica;
				}

				return "";
			}
		}
	}

	public String getPanelTitle() {
		return "";
	}

	/**
	 * Null when no node has been loaded or when the device type has no icon listed here.
	 */
	public String getBackgroundIconName() {
		if (guipd == null)
			return null;
		switch (guipd.xpd.getDeviceType()) {
			case 0:
				return "pd_harddisk.gif";
			case 5:
				return "pd_dvd.gif";
			case 6:
				return "pd_scanner.gif";
		}
		return null;
	}
}
