/*
 * Builds a Swing tab that lists the physical devices under the selected tree node in a table, one
 * row per device with vendor, product, SCSI address, several size columns and optionally the
 * storage pool name, followed by a blank row and a totals row. create() must run first, because it
 * builds the layout, labels and table that the inner model later updates. load() then resolves the
 * SAN bridge and XML node from the tree node, and the model's reload() reads those fields to
 * rebuild its rows. When the bridge has 64K tape support, load() also starts one background thread
 * that fetches used disk space, which calculateUsedSize64K later matches by SCSI address. The
 * per-row sizes and running totals live in panel fields that reload() resets and fills on every
 * pass.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevCategory;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevSerial;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDevs;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetUsedDiskSpaceRes;
import com.rennonix.ipsan.rpc.UsedDiskSpace;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The panel holds the state shared with its inner table model (the current nodes, bridge, column
 * array and size accumulators), so the model always reads the panel's latest load() results.
 */
public class PhysicalDeviceTabPanel extends TabDataViewPanel {
	FSJTable m_pdTable = null;
	/**
	 * Set in load() from the bridge's host, and read by getColumnCount and reload to decide
	 * whether the pool column exists.
	 */
	boolean m_supportStoragePool = false;
	private GridBagLayout gbl = null;
	private FSJScrollPane fsjpane = null;
	private JLabel lblEmptyTable = null;
	private JLabel space = null;
	/**
	 * Vertical weight that reload gives the scroll pane: 0.0 when the table is empty, so the
	 * spacer label below takes the height, and 1.0 otherwise.
	 */
	private double weighty = 0;
	/**
	 * Kept after load() for the decimal toggles, the used-space fetch and the 64K check in reload.
	 */
	private GuiSANBridge m_guisb = null;

	/**
	 * Eight names with the pool column last, so dropping the final column in getColumnCount
	 * removes only the pool name.
	 */
	String [] columnNameAll = {
			ViewStr.PhysicalResources_Column_VendorID,
			ViewStr.PhysicalResources_Column_ProductID,
			ViewStr.PhysicalResources_Column_SCSIAddress,
			ViewStr.PhysicalResources_Column_SizeMB,
			ViewStr.PhysicalResources_Column_unConfigured,
			ViewStr.PhysicalResources_Column_UsedSpaceMB,
			ViewStr.PhysicalResources_Column_AvailableSpaceMB,
			ViewStr.PhysicalResources_Column_StoragePool };

	String [] columnNamePool = {
			ViewStr.PhysicalResources_Column_VendorID,
			ViewStr.PhysicalResources_Column_ProductID,
			ViewStr.PhysicalResources_Column_SCSIAddress,
			ViewStr.PhysicalResources_Column_SizeMB,
			ViewStr.PhysicalResources_Column_unConfigured,
			ViewStr.PhysicalResources_Column_UsedSpaceMB,
			ViewStr.PhysicalResources_Column_AvailableSpaceMB };
	/**
	 * Compared by reference with == in getColumnCount and reload, so it must always hold one of
	 * the two arrays above, never a copy.
	 */
	String [] columnName = columnNameAll;

	PhysicalDevicesModel m_pdModel = new PhysicalDevicesModel();
	String iconName = null;

	/**
	 * Per-reload counters and size accumulators, all in bytes; reload zeroes the totals before its
	 * loop and sums only devices with a known, nonzero size.
	 */
	int devices;
	int col;
	long size;
	long usedSize;
	long availableSize;
	long totalSize;
	long totalUsedSize;
	long totalAvailableSize;
	long unConfiguredSize;
	long totalUnconfiguredSize;

	XNode xnode = null;
	GuiNode guinode = null;

	/**
	 * Chooses the column set from the global pool setting; the other constructor lets the caller
	 * decide instead.
	 */
	public PhysicalDeviceTabPanel() {
		columnName = Global.supportStoragePool ? columnNameAll : columnNamePool ;
	}

	public PhysicalDeviceTabPanel(boolean includeStoragePool) {
		columnName = includeStoragePool ? columnNameAll : columnNamePool;
	}

	public void create() {
		gbl = new GridBagLayout();

		// Scroll pane row is added with weight 0.0 here; reload later replaces its constraints
		// with the computed weighty.
		m_pdTable = new FSJTable();
		m_pdTable.setBorder(null);
		int row = 0;

		fsjpane = new FSJScrollPane(m_pdTable);
		GBUtil.addControl(this, gbl, fsjpane, 0, row++, 0,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

		// Hidden until reload finds no device rows.
		lblEmptyTable= new JLabel(" " + ViewStr.PhysicalDeviceTabPanel_EmptyTable_text); //$NON-NLS-1$
		lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
		lblEmptyTable.setVisible(false);
		GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, 0,
							1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
		// Invisible filler with vertical weight 1.0 that soaks up spare height only while the
		// empty-table message is shown.
		space = new JLabel();
		space.setVisible(false);
		GBUtil.addControl(this, gbl, space, 0, row++, 0, 1, 1.0, 1.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

		setLayout(gbl);

		FSContentCellRenderer cellRenderer= null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm= null;

		// initialize table cell renderer
		m_pdTable.setModel(m_pdModel);

		iconName = new GuiPhysicalDev().getSmallIconName();
		// Column count is read before load(), when m_supportStoragePool is still false, so with
		// columnNameAll the renderers and loop cover 7 columns, not 8.
		cellRenderer = new FSContentCellRenderer(true, true, m_pdModel.getColumnCount());
		// Indices 2 to 6 are SCSI address, size, unconfigured, used and available, so these are
		// right-aligned in both cells and headers.
		cellRenderer.setColumnAlignment("23456", JLabel.RIGHT); //$NON-NLS-1$
		headerRenderer = new FSHeaderCellRenderer(m_pdModel.getColumnCount());
		headerRenderer.setColumnAlignment("23456", JLabel.RIGHT) ; //$NON-NLS-1$
		tcm= m_pdTable.getColumnModel();
		for (int i= 0; i < m_pdModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}

	public void load(DefaultMutableTreeNode treeNode ) {
		// Assumes every tree node passed in is a GuiNode.
		guinode = (GuiNode)treeNode;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinode);
		// Without a SAN bridge the panel keeps its previous bridge, node and data untouched.
		if (guisb == null)
			return;

		m_guisb = guisb;
		SANHost sanHost = guisb.getHost();
		m_supportStoragePool = sanHost.supportStoragePool();

	    // Picks the XML node matching the tree node type; for any other type it returns before the
	    // fetch thread or repaint, although the bridge and pool flag were already updated.
	    if (treeNode instanceof GuiPhysicalResources) {
	    	xnode = ((GuiPhysicalResources)treeNode).xpr ;
	    } else if ( treeNode instanceof GuiPhysicalDevs ) {
    		xnode = ((GuiPhysicalDevs)treeNode).xpds;
    	} else if (treeNode instanceof GuiPhysicalAdapters) {
    		xnode = ((GuiPhysicalAdapters)treeNode).xpas;
	    } else if ( treeNode instanceof GuiPhysicalAdapter ) {
    		xnode = ((GuiPhysicalAdapter)treeNode).xpa;
    	} else if ( treeNode instanceof GuiStoragePool ) {
    		xnode = ((GuiStoragePool)treeNode).xsp;
    	} else if ( treeNode instanceof GuiPhysicalDevCategory ) {
    		xnode = ((GuiPhysicalDevCategory)treeNode).xpds;
    	} else if ( treeNode instanceof GuiPhysicalDevSerial ) {
    		xnode = ((GuiPhysicalDevSerial)treeNode).xpds;
    	} else {
    		return;
    	}

	    // The fetch thread starts at most once while one exists, because
	    // createLoadPhysicalDevThread returns early until cleanup clears it.
	    if (m_guisb.is64KTapeSupport()) {
	    	createLoadPhysicalDevThread();
	    }

		repaint() ;
	 }

	class PhysicalDevicesModel extends FSAbstractTableModel {
		Vector content = new Vector();
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        Vector imageIconList = null;

		public void reload() {
			// Depends on load() having set xnode; a null xnode here would throw.
			XSANBridge xsb= xnode.getSANBridge();
			content = new Vector();
			imageIconList = new Vector();
			Vector pdList = null;
			// Get physical devices list based on the selected tree node.
			if( guinode instanceof GuiPhysicalDevSerial ) {
				GuiPhysicalDevSerial guipds = (GuiPhysicalDevSerial)guinode;
				pdList = guipds.xpds.getPhysicalDevsListBySerial(guipds.getSerial());
			}else if( guinode instanceof GuiPhysicalDevCategory ) {
				GuiPhysicalDevCategory guipdc = (GuiPhysicalDevCategory)guinode;
				pdList = guipdc.xpds.getPhysicalDevsListByConnectionType(guipdc.getCategory());
			} else {
				if (xnode instanceof XPhysicalAdapter)
					pdList = xsb.getPhysicalDevsByAdapter((XPhysicalAdapter)xnode);
				else
					pdList = xsb.getPhysicalDevsByStorage(xnode);
			}

			String[] detail = null;
			XPhysicalDev xpd = null;
			devices = 0;
			totalSize = 0;
			totalUsedSize = 0;
			totalAvailableSize = 0;
			totalUnconfiguredSize = 0;
			col = 0;
			for( int i = 0 ; i < pdList.size() ; i++ ) {
				xpd = (XPhysicalDev)pdList.elementAt(i);

				// Skipped hosted backup devices add no row, icon, device count or size.
				if (xpd.isHostedBackupDevice() && !Global.allowEnlistingHostedBackupDevice)
					continue;

				// Each row array is sized by getColumnCount, so the pool slot exists only when
				// that column is counted.
				detail = new String[ getColumnCount() ];
				col = 0;

				XInquiryString inq = xpd.getInquiryString();

				detail[col++] = inq.getVendorID();
				detail[col++] = inq.getProductID();
				XSCSIAddress sa = xpd.getSCSIAddress();
				detail[col++] = sa.getSCSIAddressString();
				size = xpd.getSize();

				// Zero-size or foreign devices add nothing to the totals; only an unassigned,
				// non-special zero-size disk shows a formatted 0 in the unconfigured column.
				if (size == 0 || xpd.isForeign()) {
					detail[col++] = ViewStr.Value_NA;
					if (size == 0 && xpd.isUnassigned() && xpd.isDisk() && !GuiUtil.isOspreySpecialLUN(xpd)) {
						detail[col++] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(size)) : df.format(Util.toMB(size));
					} else {
						detail[col++] = ViewStr.Value_NA;
					}
					detail[col++] = ViewStr.Value_NA;
					detail[col++] = ViewStr.Value_NA;
				} else {
					// The only place totalSize grows, so the totals row sums known sizes of
					// non-foreign devices.
					totalSize += size;
					detail[col++] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(size)) : df.format(Util.toMB(size));

					// With 64K tape support, used space comes from the fetched sector table
					// instead of the device's own value.
					if (m_guisb.is64KTapeSupport()) {
						usedSize = calculateUsedSize64K(xpd);
					} else {
						usedSize = xpd.getUsedSize();
					}

					// An unassigned ordinary disk counts its full size as unconfigured; every
					// other device counts zero.
					if ( xpd.isUnassigned() && xpd.isDisk() && !GuiUtil.isOspreySpecialLUN(xpd) ) {
						detail[col++] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(size)) : df.format(Util.toMB(size));
						unConfiguredSize = size ;
					} else {
						detail[col++] = ViewStr.Value_NA;
						unConfiguredSize = 0;
					}

					totalUnconfiguredSize += unConfiguredSize;
					// A used size of -1 means unknown, so used and available both show NA and
					// neither is added to the totals.
					if (usedSize == -1 ) {
						detail[col++] = ViewStr.Value_NA;
						detail[col++] = ViewStr.Value_NA;
					} else {
						totalUsedSize += usedSize;
						detail[col++] = df.format(Util.toMB(usedSize)) ;
			            if( isEMCSpecialDisk(xpd) || xpd.isForeignDisk() ) {
			            	detail[col++] = ViewStr.Value_NA;
			            } else {
			            	// Available is size minus used, e.g. 10,737,418,240 bytes with
			            	// 2,147,483,648 used gives 8,589,934,592 bytes available.
			            	availableSize = xpd.getSize() - usedSize ;
			            	totalAvailableSize += availableSize ;
			            	detail[col++] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(availableSize)) : df.format(Util.toMB(availableSize)) ;
			            }
					}
				}

				// Same condition that makes getColumnCount include the pool column, so the write
				// stays inside the array.
				if( m_supportStoragePool && columnName == columnNameAll ) {
					XStoragePool xsp = xsb.getStoragePool(xpd.getPoolID());
					if( xsp != null )
						detail[col++] = xsp.getName() ;
					else
						detail[col++] = " ";
				}

				// Rows and icons are appended together so each row index matches its icon index.
				content.addElement( detail );

				devices++;
				String brIconName = getBRMaskIconName(xpd);
				String mainIconName = getSmallIconName(xpd);

				ImageIcon iconImage = Gallery.getImageIcon(mainIconName);
				// Lays the status sticker over the device's own icon to form the first-column
				// image.
				iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(brIconName), 3);

				imageIconList.addElement(iconImage);
			}//end of for

			m_pdTable.setPreferredScrollableViewportSize(m_pdTable.getPreferredSize() );
			// At this point content holds only device rows, so zero means nothing to show.
			if( getRowCount() == 0 ) {
				//Physical Device list is empty
				lblEmptyTable.setVisible(true);
				space.setVisible(true);
				weighty = 0.0;
			}else{
				lblEmptyTable.setVisible(false);
				space.setVisible(false);
				weighty = 1.0;
				// Add a blank row
				detail = new String[ getColumnCount() ];
				for (int i = 0; i < getColumnCount() ; i++)
					detail[i] = "";
				content.addElement( detail );
				imageIconList.addElement( null );

				// Add total line
				detail = new String[ getColumnCount() ];
				// Total label with the device count, e.g. 3 listed devices passes "3" into the
				// message.
				detail[0] = Util.formatMessage(ViewStr.PhysicalResources_Total_text, devices + "", "\t"); //$NON-NLS-1$ //$NON-NLS-2$
				detail[1] = "";
				detail[2] = "";
				detail[3] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(totalSize)) : df.format(Util.toMB(totalSize)) ;
				detail[4] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(totalUnconfiguredSize)) : df.format(Util.toMB(totalUnconfiguredSize)) ;
				detail[5] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(totalUsedSize)) : df.format(Util.toMB(totalUsedSize)) ;
				detail[6] = Global.displayInDecimal ? df.format(Util.toMBinDecimal(totalAvailableSize)) : df.format(Util.toMB(totalAvailableSize)) ;
				// Index 7 exists only in the 8-column case checked here.
				if( m_supportStoragePool && columnName == columnNameAll )
					detail[7] = " ";
				content.addElement( detail );
				imageIconList.addElement( null );
			}
			//Adjust the weighty value
			GridBagConstraints gbc= new GridBagConstraints(
					0, 0, 0, 1, 1.0, weighty, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			gbl.setConstraints(fsjpane, gbc);
			revalidate();
		}

		/*
		 * Special LUNs (200-203) of EMC arrays with LUN filtering support.
		 */
		private boolean isEMCSpecialDisk(XPhysicalDev xpd) {
			// Returns true only for LUNs 200 to 203 when the owning bridge is EMC and supports LUN
			// filtering; a missing bridge or user object yields false.
			XSANBridge xsb = xpd.getSANBridge();
			GuiSANBridge guisb = xsb != null ? (GuiSANBridge)xsb.getUserObject() : null;

			if (guisb != null && guisb.isEMC() && xsb.supportEMCLunFilter()) {
				int lun = xpd.getLUN();
				return (lun == 200 || lun == 201 || lun == 202 || lun == 203);
			}
			return false;
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		/**
		 * The last column name is dropped when the host lacks storage pool support, unless the
		 * pool-less name array is in use.
		 */
		public int getColumnCount() {
			// Examples: columnNameAll with pool support gives 8, columnNameAll without it gives 7,
			// columnNamePool always gives 7.
			if (m_supportStoragePool || columnName == columnNamePool)
				return columnName.length ;
			return columnName.length - 1;
		}

		public int getRowCount() {
			return content == null ? 0 : content.size();
		}

		public Object getValueAt(int row, int col) {
			// Out-of-range requests return null rather than throwing.
			if (row < getRowCount() && col < getColumnCount()) {
				String[] vDetail = (String[]) content.elementAt(row);
				return vDetail[col];
			} else
				return null;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus) {
			String iconNameStr = "";
			if ( col == 0 && (String)getValueAt(row, 0) != "" ) {
				iconNameStr = "tree_harddisk_18.gif";  //$NON-NLS-1$
			}
			return iconNameStr;
		}

		/**
		 * Only column 0 has an icon, taken from the list built in reload; the blank and total rows
		 * return their stored null.
		 */
		public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {

			String valueStr = (String) getValueAt(row, 0);
			if ( col == 0 && row < imageIconList.size()) {
				return (ImageIcon) imageIconList.elementAt(row);
			}
			return null;
		}
	}

	/**
	 * Turns the bridge's decimal display on while this tab is shown and off when it is left;
	 * before load() sets the bridge, both are no-ops.
	 */
	public void tabSwitchIn() {
		if (m_guisb != null) {
			m_guisb.setDisplayInDecimal(true);
		}
	}

	public void tabSwitchOut() {
		if (m_guisb != null) {
			m_guisb.setDisplayInDecimal(false);
		}
	}

	/**
	 * No title text and no background icon for this tab.
	 */
	public String getTitleString() {
		return "";
	}
	public String getBackgroundIconName() {
		return null;
	}

    /*
     * return null if no sticker needs to show.
     */
	public String getBRMaskIconName(XPhysicalDev xpd) {
		// Checks in order virtual (foreign or not), direct, then service-enabled devices, each
		// with an online or offline sticker; any other device gets a sticker only when offline,
		// otherwise null.
		if (xpd.isVirtualDisk()) {
			if (xpd.isForeignDisk()) {
				if (xpd.isOffline())
					return "sticker_foreign_device_offline.gif";
				else
					return "sticker_foreign_device_online.gif";
			} else {
				if (xpd.isOffline())
					return "sticker_virtual_device_offline.gif";
				else
					return "sticker_virtual_device_online.gif";
			}
		} else if (xpd.isDirectDevice()) {
			if (xpd.isOffline())
				return "sticker_direct_device_offline.gif";
			return "sticker_direct_device_online.gif";
		} else if (xpd.isServiceEnabledDevice()) {
			if (xpd.isOffline())
				return "sticker_sed_device_offline.gif";
			return "sticker_sed_device_online.gif";
		}else{
			if (xpd.isOffline())
				return "sticker_offline.gif";
		}
		return null;
	}

	public String getSmallIconName(XPhysicalDev xpd) {
		// Without a device a generic icon name is used; otherwise the name comes from the device's
		// GUI object, which must be a GuiPhysicalDev.
		if( xpd == null) {
			return "tree_physical_device_18.gif";
		}else{
			GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getUserObject();
			return guipd.getSmallIconName();
		}
	}

	/**
	 * Written by the fetch thread and read by calculateUsedSize64K; stays null until a fetch
	 * returns data.
	 */
	UsedDiskSpace[] m_usedDiskSpace = null;
	Thread m_loadSizeThread = null;
	boolean m_suspendThread = false;

	/**
	 * Create a thread to load the used disk space for the table
	 */
	private void createLoadPhysicalDevThread() {
		// Only one fetch runs at a time; cleanup must clear the field before another can start.
		if (m_loadSizeThread != null)
			return;

		m_loadSizeThread = new Thread(new Runnable() {
			public void run() {
				GetUsedDiskSpaceRes res = BVTapeUtil.getUsedDiskSpace(m_guisb);
				// A failed or empty fetch leaves m_usedDiskSpace null, so used space stays NA.
				if (res == null || res.pdev == null)
					return;

				m_usedDiskSpace = res.pdev;
				// After storing the result, refreshes the table through the inherited helper using
				// this panel's table and model.
				loadAndAdjustRowCount(m_pdTable, m_pdModel);
			}
		});

		m_loadSizeThread.start();
	}

	/**
	 * Interrupts the fetch and clears the reference so a later load() can start a new one.
	 */
	public void cleanup() {
		if (m_loadSizeThread != null) {
			m_loadSizeThread.interrupt();
			m_loadSizeThread = null;
		}
	}

	private long calculateUsedSize64K(XPhysicalDev xpd) {
		//direct device, unassigned disk and system disk
		if (xpd.isDirectDevice() || xpd.isUnassigned() || xpd.isSystemDisk()) {
			return -1;
		}

		//used disk space not loaded yet
		if (m_usedDiskSpace == null) {
			return -1;
		}

		XSCSIAddress addr = xpd.getSCSIAddress();

		// Matches on all four address parts; a hit converts sectors to bytes, e.g. 2048 sectors
		// gives 1,048,576 bytes.
		for (int i = 0; i < m_usedDiskSpace.length; i++) {
			UsedDiskSpace space = m_usedDiskSpace[i];
			if (addr.getAdapter() == space.adapter && addr.getLUN() == space.lun &&
					addr.getChannel() == space.channel && addr.getID() == space.id)
					return space.sectors * 512L;
		}

		// No match counts as zero used, so the whole size shows as available.
		return 0;
	}
}
