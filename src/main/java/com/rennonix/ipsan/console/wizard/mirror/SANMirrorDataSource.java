/*
 * Holds the working state of a wizard that adds a mirror to a primary virtual device, or that
 * mirrors the space being added when a mirrored primary is expanded. Candidate physical devices
 * are loaded from the primary's SAN bridge into an available list and a configured-mirror list,
 * and each list has a backup copy so a page can undo its edits. Selection methods move sector
 * ranges from the available list to the configured list and put the leftover pieces back.
 * configureMirrorDisk can pick segments automatically from disk-selection rules.
 * saveConfiguredSANMirror opens a bridge transaction and shows a task dialog, which calls
 * processTask; that calls _saveConfiguredSANMirror, which turns the configured list into umap and
 * PDev sections and submits them, while some expansions instead wait for commitExpansion.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The class is both the wizard's data source and the ITaskProcessor that TaskProcessDialog calls
 * back during a save. m_availPDs and m_configuredSANMirror are the central state, and each field
 * ending in 4SED repeats a non-SED field for the second device list used by category 5.
 */
public class SANMirrorDataSource extends ConfigDataSource implements
		ITaskProcessor {
	static final boolean DEFAULT_SED_UMAP = false;
	static final boolean DEFAULT_SED_SUPPORT = false;
	/**
	 * The device being mirrored. When it is null the constructors skip loading, and guarded
	 * methods such as loadDataSource and isSpaceAvailable return their failure values.
	 */
	XVirtualDev m_XSANDevicePrimary = null;
	/**
	 * Segments being added to the primary during an expansion. Their total is the expanded size
	 * the mirror must match, and they are appended to the primary data set on save.
	 */
	PhysicalDevices m_configuredExpandedPrimary = null;
	int m_startUpMode = 0;
	/**
	 * Pool the available lists are derived from. It is filled from the bridge once, unless the
	 * expansion constructor supplied it.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Segments chosen for the mirror, in order. In a new category 1 mirror element 0 also holds
	 * the mirror header; in category 5, element 0 is the header range and element 1 is the SED
	 * device.
	 */
	PhysicalDevices m_configuredSANMirror = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshots taken by backupDeviceInfo so that restoreDeviceInfo can roll back. The configured
	 * backup is shared by the SED and non-SED paths.
	 */
	PhysicalDevices m_configuredSANMirrorBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	boolean m_bNewSelectedPhysicalDevice = true;
	boolean m_isExpressConfig = false;
	/**
	 * Proposed size in MB for the current selection. It is reset only when a different segment is
	 * selected, so a size the user edited survives reselecting the same segment.
	 */
	long m_lnSelectedSize = 0;
	/**
	 * Bit options read through SANResourceUtil.getSANDeviceOption: option 1 makes addToVirtual
	 * merge the new segment instead of appending it, and option 2 is passed on to both the merge
	 * and the add.
	 */
	int m_nSANDeviceOptions = 0;
	PhysicalDevices m_availPDs4SED = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice4SED = null;
	long m_lnSelectedSize4SED = 0;
	boolean m_bNewSelectedPhysicalDevice4SED = true;
	/**
	 * True only when the expansion constructor received both lists for a primary that already has
	 * a mirror. It switches the size targets from the primary size to the expanded size and drops
	 * the header overhead.
	 */
	boolean m_bExpandVirtual = false;
	/**
	 * Set when saveConfiguredSANMirror defers an expansion; commitExpansion does its work only
	 * while this is true.
	 */
	boolean m_toBeCommitted = false;
	/**
	 * Data set produced by a successful save or commit; a non-null value marks the mirror as
	 * configured.
	 */
	XLocalDataSet m_configuredMirrorDisk = null;
	DiskSelectionRules m_rules = null;
	/**
	 * Cache filled lazily by getExpandedPrimaryPhysicalDevices.
	 */
	PhysicalDevices m_expandedPrimaryPDs = null;
	/**
	 * When false, an existing remote data set no longer makes saveConfiguredSANMirror defer an
	 * expansion.
	 */
	boolean m_expandReplica = true;
	/**
	 * Left empty until a check fails and records why.
	 */
	String m_strLastErrorMessage = "";
	/**
	 * Category of the mirror being built. It is 1 unless taken from the primary, and changing it
	 * through setDeviceCategory reloads the lists.
	 */
	int m_deviceCategory = 1;
	boolean m_dispSEDUmap = Global.displaySEDUmap; // Umap Default Value
	/**
	 * Replaced by the host edition check in the constructors once the bridge wrapper is known.
	 */
	boolean m_supportSED = Global.supportSEDMirror;// SED Support Default Value
	/**
	 * The dialog and its one-entry task list live between saveConfiguredSANMirror and processTask.
	 * processTask indexes the list by task ID minus one, so task ID 1 maps to slot 0.
	 */
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;
	/**
	 * Console wrapper taken from the primary bridge's user object. While it is null, processTask
	 * reports 101 and SED support keeps its global default.
	 */
	GuiSANBridge m_guisb = null;
	boolean m_isAsyncMode = false;

	/**
	 * Starts a new-mirror session: it takes the category from the device, loads the available
	 * devices, then reads SED support from the host edition when the bridge wrapper is found.
	 */
	public SANMirrorDataSource(XVirtualDev xvd, int startUpMode) {
		m_XSANDevicePrimary = xvd;
		m_startUpMode = startUpMode;
		if (m_XSANDevicePrimary != null) {

			m_deviceCategory = m_XSANDevicePrimary.getCategory();
			loadDataSource();
		}
		if (m_XSANDevicePrimary != null
				&& m_XSANDevicePrimary.getSANBridge() != null) {
			m_guisb = (GuiSANBridge) m_XSANDevicePrimary.getSANBridge()
					.getUserObject();
		}
		if (m_guisb != null) {
			m_supportSED = isSupportSEDFromEdition();
		}
	}

	/**
	 * Expansion constructor. When the primary already has a mirror and both lists are given, the
	 * caller's source list becomes both the available list and its backup, and nothing is loaded
	 * from the bridge. Otherwise it loads like the first constructor. A null device returns before
	 * m_guisb is set.
	 */
	public SANMirrorDataSource(XVirtualDev xvd, int startUpMode,
			PhysicalDevices configuredExpandedPrimary, PhysicalDevices sourcePDs,
			boolean expandReplica) {
		m_XSANDevicePrimary = xvd;
		m_startUpMode = startUpMode;
		if (m_XSANDevicePrimary == null) {
			return;
		}
		m_deviceCategory = m_XSANDevicePrimary.getCategory();
		m_expandReplica = expandReplica;

		// Here we handle the expand virtual out of band:
		// one can expand a virtual resource and then
		// call the wizard with added space
		if (m_XSANDevicePrimary.hasMirror()
				&& configuredExpandedPrimary != null && sourcePDs != null) {
			m_bExpandVirtual = true;
			m_configuredExpandedPrimary = configuredExpandedPrimary;
			m_sourcePDs = sourcePDs;
			// shallow clone is sufficient
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
		} else if (m_XSANDevicePrimary != null) {
			loadDataSource();
		}
		if (m_XSANDevicePrimary != null
				&& m_XSANDevicePrimary.getSANBridge() != null) {
			m_guisb = (GuiSANBridge) m_XSANDevicePrimary.getSANBridge()
					.getUserObject();
		}
		if (m_guisb != null) {
			m_supportSED = isSupportSEDFromEdition();
		}
	}

	/**
	 * Returns 1 when the bridge, its user object or every source device is missing, otherwise
	 * whatever SANResourceUtil.loadAvailPDs returns. Source devices are fetched only while the
	 * pool is empty, so a pool handed in by the expansion constructor is kept. The last argument
	 * to findAvailPDs is false exactly when expanding.
	 */
	public int loadDataSource() {
		if (m_XSANDevicePrimary == null
				|| m_XSANDevicePrimary.getSANBridge() == null
				|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null) {
			return 1;
		}
		if (m_sourcePDs.size() == 0) {
			SANResourceUtil.findAvailPDs(m_XSANDevicePrimary.getSANBridge(),
					m_sourcePDs, 0, !isExpanding());
		}
		if (m_sourcePDs.size() > 0) {
			return SANResourceUtil.loadAvailPDs(m_sourcePDs,
					m_XSANDevicePrimary.getSANBridge(), m_availPDs,
					m_availPDsBackup, m_configuredSANMirror,
					m_configuredSANMirrorBackup, m_XSANDevicePrimary.getCategory(),m_XSANDevicePrimary);
		}
		return 1;
	}

	/**
	 * Nothing is persisted here; writing happens in saveConfiguredSANMirror and commitExpansion.
	 */
	public int saveDataSource() {
		return 0;
	}

	public XSANBridge getSANBridge() {
		if (m_XSANDevicePrimary != null) {
			return m_XSANDevicePrimary.getSANBridge();
		}
		return null;
	}

	/**
	 * Decides whether the wizard can go on at all, and leaves a message when it cannot. Categories
	 * other than 1 and 5 return false without a message.
	 */
	public boolean isSpaceAvailable() {
		if (m_XSANDevicePrimary == null
				|| m_XSANDevicePrimary.getSANBridge() == null
				|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null) {
			return false;
		}
		// Category 1 may spread the mirror over several segments, so the check uses the sum of all
		// available sizes. For example, sizes 600 and 500 with a header of 64 leave 1036, which
		// covers a primary of 1024 but not one of 1040.
		if (m_deviceCategory == 1) {
			long availSize = 0;
			for (int i = 0; i < m_availPDs.size(); i++) {
				availSize += ((PhysicalDevice) m_availPDs.elementAt(i))
						.getSize();
			}
			if (!isExpanding()) {
				// here, this is to adjust header size since mirror headers
				// are taken care of separately.
				if (availSize
						- SANResourceUtil
								.getDeviceHeaderSizeEx(getSANBridge()) >= m_XSANDevicePrimary
						.getSize()) {
					return true;
				}
			} else {
				if (availSize >= getPrimarySANResExpandedSize()) {
					return true;
				}
			}
			m_strLastErrorMessage = MirrorWizardStr.NoAvailSpace_text;
			return false;
		} else if (m_deviceCategory == 5) {
			boolean isFit = false;
			for (int i = 0; i < m_availPDs.size(); i++) {
				if (((PhysicalDevice) m_availPDs.elementAt(i)).getSize() >= m_XSANDevicePrimary
						.getSize()) {
					isFit = true;
					break;
				}
			}
			if (isFit) {
				boolean noSpaceForHeader = true;
				for (int i = 0; i < m_availPDs4SED.size(); i++) {
					if (((PhysicalDevice) m_availPDs4SED.elementAt(i)).getSize() >= SANResourceUtil
							.getDeviceHeaderSizeEx(getSANBridge())) {
						noSpaceForHeader = false;
						break;
					}
				}
				if (noSpaceForHeader) {
					m_strLastErrorMessage = MirrorWizardStr.NoDeviceForMirrorHeader_text;
					return false;
				}
				return true;
			} else {
				m_strLastErrorMessage = MirrorWizardStr.NoPhysicalDevicesForServiceEnabled_text;
				return false;
			}
		}

		return false;
	}

	/**
	 * Reloads the main lists for the given category and passes the primary. For category 5 the SED
	 * lists are also loaded as category 1 without a primary. Both calls rewrite the shared
	 * configured list and its backup.
	 */
	public void loadAvailPDs(int category) {
		SANResourceUtil.loadAvailPDs(m_sourcePDs,
				m_XSANDevicePrimary.getSANBridge(), m_availPDs, m_availPDsBackup,
				m_configuredSANMirror, m_configuredSANMirrorBackup, category,m_XSANDevicePrimary);
		if (category == 5) {
			SANResourceUtil.loadAvailPDs(m_sourcePDs,
					m_XSANDevicePrimary.getSANBridge(), m_availPDs4SED,
					m_availPDsBackup4SED, m_configuredSANMirror,
					m_configuredSANMirrorBackup, 1,null);
		}// we do not need to handle the virtual as we always load them while
		// loading available physical device when the instance is initially
		// created
	}

	/**
	 * The reload runs only on a real change and before the field is updated. The express flag is
	 * cleared either way, so an earlier automatic selection no longer counts as current.
	 */
	public void setDeviceCategory(int category) {
		if (category != m_deviceCategory) {
			loadAvailPDs(category);
		}
		m_deviceCategory = category;
		m_isExpressConfig = false;
	}

	/**
	 * The display string is mapped to a number by XmlUtil.getCategory.
	 */
	public void setDeviceCategory(String str) {
		setDeviceCategory(XmlUtil.getCategory(str));
	}

	public String getDeviceCategoryStr() {
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
	}

	// return the smallest available physical device count based on
	// device category
	public int getAvailPDsCount() {
		// In category 5 a count of zero in either list gives zero; otherwise the main list's count
		// is returned.
		if (getAvailPDsCount(false) == 0)
			return 0;
		if (getDeviceCategory() == 5) {
			if (getAvailPDsCount(true) == 0)
				return 0;
		}
		return getAvailPDsCount(false);
	}

	public int getAvailPDsCount(boolean bSED) {
		if (!bSED) {
			return m_availPDs.size();
		}
		return m_availPDs4SED.size();
	}

	public Vector getAvailPDs() {
		return getAvailPDs(false);
	}

	/**
	 * Returns device info objects in list order, so row positions match the indexes from
	 * getSelectedPDRow.
	 */
	public Vector getAvailPDs(boolean bSED) {
		if (!bSED) {
			Vector results = new Vector();
			for (int i = 0; i < m_availPDs.size(); i++) {
				results.add(((PhysicalDevice) m_availPDs.elementAt(i))
						.getDeviceInfo());
			}
			return results;
		}
		Vector results = new Vector();
		for (int i = 0; i < m_availPDs4SED.size(); i++) {
			results.add(((PhysicalDevice) m_availPDs4SED.elementAt(i))
					.getDeviceInfo());
		}
		return results;
	}

	public void restoreDeviceInfo() {
		restoreDeviceInfo(false);
	}

	/**
	 * Both branches restore the same shared configured list from a single backup, so SED and
	 * non-SED edits cannot be rolled back separately.
	 */
	public void restoreDeviceInfo(boolean bSED) {
		if (!bSED) {
			m_availPDs = (PhysicalDevices) m_availPDsBackup.clone();
			m_configuredSANMirror = (PhysicalDevices) m_configuredSANMirrorBackup
					.clone();
		} else {
			m_availPDs4SED = (PhysicalDevices) m_availPDsBackup4SED.clone();
			m_configuredSANMirror = (PhysicalDevices) m_configuredSANMirrorBackup
					.clone();
		}
	}

	public void backupDeviceInfo() {
		backupDeviceInfo(false);
	}

	/**
	 * Called by addToDirect and addToVirtual before they change anything, so one restore undoes
	 * the latest edit.
	 */
	public void backupDeviceInfo(boolean bSED) {
		if (!bSED) {
			m_availPDsBackup = (PhysicalDevices) m_availPDs.clone();
			m_configuredSANMirrorBackup = (PhysicalDevices) m_configuredSANMirror
					.clone();
		} else {
			m_availPDsBackup4SED = (PhysicalDevices) m_availPDs4SED.clone();
			m_configuredSANMirrorBackup = (PhysicalDevices) m_configuredSANMirror
					.clone();
		}
	}

	public int getStartUpMode() {
		return m_startUpMode;
	}

	public boolean isExpressConfig() {
		return m_isExpressConfig;
	}

	public void setExpressConfigOff() {
		m_isExpressConfig = false;
	}

	public boolean isExpanding() {
		return m_bExpandVirtual;
	}

	/**
	 * Builds a line such as name, category, size MB, and appends the expanded size when expanding.
	 */
	public String getSourceDiskInfo() {
		String info = m_XSANDevicePrimary.getName() + ", "
				+ m_XSANDevicePrimary.getCategoryDisplayStr() + ", "
				+ WizardUtil.toMB(getPrimarySANResSize()) + " "
				+ CommonStr.MB_text;
		if (isExpanding()) {
			info += ", "
					+ MirrorWizardStr.ExpandingSize_text
					+ WizardUtil.toMB(getPrimarySANResExpandedSize()) + " "
					+ CommonStr.MB_text;
		}
		return info;
	}

	public int getDeviceCategory() {
		return m_deviceCategory;
	}

	public PhysicalDevice getSelectedPhysicalDevice() {
		return getSelectedPhysicalDevice(false);
	}

	public PhysicalDevice getSelectedPhysicalDevice(boolean bSED) {
		if (!bSED) {
			return m_selectedPhysicalDevice;
		}
		return m_selectedPhysicalDevice4SED;
	}

	public int getSelectedPDRow() {
		return getSelectedPDRow(false);
	}

	/**
	 * Finds the selected segment's row by device ID and first sector in the matching list; returns
	 * -1 when nothing is selected.
	 */
	public int getSelectedPDRow(boolean bSED) {
		if (!bSED) {
			if (m_selectedPhysicalDevice != null) {
				return m_availPDs.getPhysicalDeviceIndex(
						m_selectedPhysicalDevice.getDevID(),
						m_selectedPhysicalDevice.getFirstSector());
			} else {
				return -1;
			}
		}
		if (m_selectedPhysicalDevice4SED != null) {
			return m_availPDs4SED.getPhysicalDeviceIndex(
					m_selectedPhysicalDevice4SED.getDevID(),
					m_selectedPhysicalDevice4SED.getFirstSector());
		}
		return -1;
	}

	public void setSelectedPhysicalDevice(String devID, Long firstSector,
			boolean bNewSelectedPhysicalDevice) {
		setSelectedPhysicalDevice(devID, firstSector,
				bNewSelectedPhysicalDevice, false);
	}

	/**
	 * A null devID clears the selection and marks the next pick as new. Otherwise the segment is
	 * looked up by device and first sector, and its usable size in MB is its size minus
	 * getOverhead, which is nonzero only before anything is configured. The proposed size is
	 * replaced only when this is a different segment from the current selection.
	 */
	public void setSelectedPhysicalDevice(String devID, Long firstSector,
			boolean bNewSelectedPhysicalDevice, boolean bSED) {
		if (!bSED) {
			if (devID == null) {
				m_selectedPhysicalDevice = null;
				m_bNewSelectedPhysicalDevice = true;
				return;
			}
			PhysicalDevice pd = m_availPDs.findPhysicalDeviceByFirstSector(
					devID, firstSector);
			// this new limit is due to mirror header occupies some space.
			// So everything given to IPStor must be able to be usable
			// for creating Virtual Disk later on.
			long lnSize = WizardUtil
					.toMB(pd.getSize() - getOverhead());
			if (m_selectedPhysicalDevice == null
					|| !SANResourceUtil.isSamePhysicalDevice(pd,
							m_selectedPhysicalDevice)) {
				m_lnSelectedSize = lnSize;
			}
			m_selectedPhysicalDevice = pd;
			m_bNewSelectedPhysicalDevice = bNewSelectedPhysicalDevice;
		} else {
			if (devID == null) {
				m_selectedPhysicalDevice4SED = null;
				m_bNewSelectedPhysicalDevice4SED = true;
				return;
			}
			PhysicalDevice pd = m_availPDs4SED.findPhysicalDeviceByFirstSector(
					devID, firstSector);
			// this new limit is due to mirror header occupies some space.
			// So everything given to IPStor must be able to be usable
			// for creating Virtual Disk later on.
			long lnSize = WizardUtil
					.toMB(pd.getSize() - getOverhead());
			if (m_selectedPhysicalDevice4SED == null
					|| !SANResourceUtil
							.isSamePhysicalDevice(pd,
									m_selectedPhysicalDevice4SED)) {
				m_lnSelectedSize4SED = lnSize;
			}
			m_selectedPhysicalDevice4SED = pd;
			m_bNewSelectedPhysicalDevice4SED = bNewSelectedPhysicalDevice;
		}
	}

	public void setNewSelectedPhysicalDevice(boolean newSelection) {
		setNewSelectedPhysicalDevice(newSelection, false);
	}

	public void setNewSelectedPhysicalDevice(boolean newSelection, boolean bSED) {
		if (!bSED) {
			m_bNewSelectedPhysicalDevice = newSelection;
		} else {
			m_bNewSelectedPhysicalDevice4SED = newSelection;
		}
	}

	public boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}

	/**
	 * Checks against the full source pool rather than the available list, so ranges already moved
	 * into the configured list are still recognised.
	 */
	public boolean isDiskSegment(String devID, Long firstSector,
			Long lastSector) {
		// pass in m_sourcePDs instead of m_availPDs to start over...
		return SANResourceUtil.isDiskSegment(m_sourcePDs,
				m_XSANDevicePrimary.getSANBridge(), devID, firstSector,
				lastSector);
	}

	public long getDeviceFirstSector(PhysicalDevice p) {
		return SANResourceUtil.getDeviceFirstSector(p,
				m_XSANDevicePrimary.getSANBridge());
	}

	public long getDeviceLastSector(PhysicalDevice p) {
		return SANResourceUtil.getDeviceLastSector(p,
				m_XSANDevicePrimary.getSANBridge());
	}

	public long getSelectedSize() {
		return m_lnSelectedSize;
	}

	public void setSelectedSize(long lnSize) {
		m_lnSelectedSize = lnSize;
	}

	/**
	 * Totals the configured segments. For a new mirror of a category 1 primary the header is
	 * subtracted, because element 0 includes it. For example, 1088 configured with a header of 64
	 * reports 1024, which matches a 1024 primary in isMirrorSizeMatched.
	 */
	public long getConfiguredSize() {
		long lnSize = 0;
		for (int i = 0; i < m_configuredSANMirror.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) m_configuredSANMirror
					.elementAt(i);
			lnSize += pd.getSize();
		}
		// here, this is to adjust header size since mirror headers
		// are taken care of separately.
		if (!isExpanding() && lnSize > 0) {
			if (m_XSANDevicePrimary.getCategory() == 1){
				return (lnSize - SANResourceUtil
					.getDeviceHeaderSizeEx(getSANBridge()));
			}
		}
		return lnSize;
	}

	/**
	 * Header space is charged only to the first segment of a new mirror. Once any segment is
	 * configured, or while expanding, the overhead is 0.
	 */
	public long getOverhead() {
		if (isExpanding() || m_configuredSANMirror.size() != 0) {
			return 0;
		} else {
			return SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge());
		}
	}

	/**
	 * Built once and cached. It holds one entry per existing PDev section of the primary, resolved
	 * through the bridge by GUID, followed by the segments being added. Later calls return the
	 * same object, so changes made afterwards to m_configuredExpandedPrimary are not reflected.
	 */
	public PhysicalDevices getExpandedPrimaryPhysicalDevices() {
		if (!isExpanding()) {
			return null;
		}
		if (m_expandedPrimaryPDs != null) {
			return m_expandedPrimaryPDs;
		}

		m_expandedPrimaryPDs = new PhysicalDevices();
		Enumeration enumPDevSections = m_XSANDevicePrimary.enumPDevSections();
		while (enumPDevSections.hasMoreElements()) {
			XPDevSection pds = (XPDevSection) enumPDevSections.nextElement();
			XPhysicalDev pd = m_XSANDevicePrimary.getSANBridge()
					.getFirstUsableAliasByGuid(pds.getGuid());
			XSCSIAddress scsiAddr = pd.getSCSIAddress();
			PhysicalDevice physicalDevice = new PhysicalDevice(pd.getName(),
					new Long(pds.getFirstSector()), new Long(
							pds.getLastSector()), new Integer(pd
							.getSectorSize()), pd.getDeviceTypeString(), pd
							.getGuid(), new Integer(pd.getAdapter()),
					new Integer(scsiAddr.getChannel()), new Integer(pd.getSCSI()),
					new Integer(pd.getLUN()), new Integer(pd.getCategory()));
			m_expandedPrimaryPDs.add(physicalDevice);
		}
		// handles partial expanded case...
		for (int i = 0; i < m_configuredExpandedPrimary.size(); i++) {
			m_expandedPrimaryPDs.add((PhysicalDevice) m_configuredExpandedPrimary
					.elementAt(i));
		}
		return m_expandedPrimaryPDs;
	}
	
	public XVirtualDev getPrimarySANDevice() {
		return m_XSANDevicePrimary;
	}
	/**
	 * Falls back to type 1 when there is no primary.
	 */
	public int getPrimaryResourceType() {
		if (m_XSANDevicePrimary != null) {
			return m_XSANDevicePrimary.getType();
		}
		return 1;
	}
	public long getPrimarySANResSize() {
		return m_XSANDevicePrimary.getSize();
	}

	/**
	 * Sums only the segments being added, not the primary's existing size, and is 0 outside an
	 * expansion.
	 */
	public long getPrimarySANResExpandedSize() {
		if (isExpanding() && m_configuredExpandedPrimary != null) {
			long lnSize = 0;
			for (int i = 0; i < m_configuredExpandedPrimary.size(); i++) {
				PhysicalDevice pd = (PhysicalDevice) m_configuredExpandedPrimary
						.elementAt(i);
				lnSize += pd.getSize();
			}
			return lnSize;
		}
		return 0;
	}

	/**
	 * Counts the PDev sections a configured list would need. In a new mirror, a first segment
	 * exactly the header size goes into the umap segment, so it is not counted. When expanding,
	 * the sections already in the mirror data set are added: for example, 3 new plus 4 existing
	 * gives 7.
	 */
	private int getConfiguredPDevSections(Vector configured) {
		// pdSectionMaximum = pdevSection + udev Section
		int pdSectionMaximum = configured.size();
		if (!isExpanding()) {
			if (((PhysicalDevice) configured.elementAt(0)).getSize()
					.intValue() == SANResourceUtil
					.getDeviceHeaderSizeEx(getSANBridge())) {
				pdSectionMaximum--;
			}
		} else {
			pdSectionMaximum += m_XSANDevicePrimary.getMirrorDataSet()
					.getPDevSectionCount();
		}
		return pdSectionMaximum;
	}

	/**
	 * Uses >=, so the answer is true as soon as one more section would exceed the bridge's
	 * maximum.
	 */
	public boolean isMaxPdevSectionsReached() {
		return getConfiguredPDevSections(m_configuredSANMirror) >=
			m_XSANDevicePrimary.getSANBridge().getMaxPDevSections();
	}

	public String getMaxPdevSectionsReachedMessage() {
		if (isExpanding()) {
			return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
					m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount(),
					m_configuredSANMirror.size(),
					m_XSANDevicePrimary.getSANBridge());
		}
		return SANResourceUtil.getMAXPdevSectionReachedMessage(
				m_XSANDevicePrimary.getSANBridge());
	}

	/**
	 * Target minus configured size. A 1024 primary with 1088 configured and a 64 header gives 0;
	 * the result goes negative if more than the target is configured.
	 */
	public long getRemainingSize() {
		long lnConfiguredSize = getConfiguredSize();
		if (!isExpanding()) {
			return getPrimarySANResSize() - lnConfiguredSize;
		} else {
			return getPrimarySANResExpandedSize() - lnConfiguredSize;
		}
	}

	public boolean isMirrorSizeMatched() {
		long lnConfiguredSize = getConfiguredSize();
		if (!isExpanding()) {
			if (lnConfiguredSize == getPrimarySANResSize())
				return true;
		} else {
			if (lnConfiguredSize == getPrimarySANResExpandedSize())
				return true;
		}
		return false;
	}

	/**
	 * A direct mirror takes the whole device from sector 0 as its only segment and empties the
	 * available list. The backup is taken first so restoreDeviceInfo can undo it.
	 */
	public void addToDirect(String physicalDeviceID) {
		backupDeviceInfo();
		PhysicalDevice pd = m_availPDs.findPhysicalDeviceByStartingSector(
				physicalDeviceID, new Long(0));
		m_configuredSANMirror.removeAllElements();
		m_configuredSANMirror.add(pd);
		m_availPDs.removeAllElements();
	}

	/**
	 * Moves the range firstSector through firstSector+sectors-1 out of the available segment found
	 * for devID and firstSector into the configured list. Unused pieces before and after the range
	 * return to the available list. For example, segment 0..999 with firstSector 100 and 300
	 * sectors configures 100..399 and leaves 0..99 and 400..999.
	 */
	public void addToVirtual(String devID, Long firstSector, Long sectors) {
		PhysicalDevice pd = m_availPDs.findPhysicalDeviceByStartingSector(
				devID, firstSector);
		if (pd == null) {
			return;
		}
		// The backup is taken only after the lookup succeeds, so a failed call leaves the previous
		// backup intact.
		backupDeviceInfo();
		// For the first virtual mirror segment, enlarge the requested size
		// by the device header so the header space is not lost.
		if (m_configuredSANMirror.size() == 0 && !isExpanding()
				&& !isExpressConfig()
				&& m_XSANDevicePrimary.getCategory() == 1) {
			// For example, a 65536-byte header on 512-byte sectors adds 128 sectors, turning 1000
			// into 1128, capped at the segment's own sector count. Express configuration is
			// excluded because its request already includes the header.
			long maxSectorsAvailable = pd.getSectors();
			long newSectors = sectors
					+ (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / pd
							.getSectorSize().longValue());
			if (newSectors > maxSectorsAvailable) {
				newSectors = maxSectorsAvailable;
			}
			sectors = new Long(newSectors);
		}
		PhysicalDevice pdSelected = new PhysicalDevice(pd);
		pdSelected.setFirstSector(new Long(firstSector.longValue()));
		pdSelected.setLastSector(new Long(firstSector.longValue()
				+ sectors.longValue() - 1));
		// With option 1 the range is merged into the configured list; otherwise it is added.
		// Option 2 is passed to either call.
		if (SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 1)) {
			SANResourceUtil.mergePD(pdSelected, m_configuredSANMirror,
					SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 2));
		} else {
			m_configuredSANMirror.add(pdSelected,
					SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 2));
		}
		PhysicalDevice pdSmallWaste = null;
		PhysicalDevice pdLargeWaste = null;

		// account for left side unused space
		if (firstSector.longValue() > pd.getFirstSector().longValue()) {
			pdSmallWaste = new PhysicalDevice(pd);
			pdSmallWaste.setLastSector(new Long(firstSector.longValue() - 1));
		}
		// account for right side unused space
		if (firstSector.longValue() + sectors.longValue() - 1 < pd
				.getLastSector().longValue()) {
			pdLargeWaste = new PhysicalDevice(pd);
			pdLargeWaste.setFirstSector(new Long(firstSector.longValue()
					+ sectors.longValue()));
		}
		// The original segment is removed by its original first sector before the remnants are
		// added, so the remnants end up as new entries in the list.
		Long pdFirstSector = pd.getFirstSector();
		m_availPDs.removePhysicalDevice(devID, pdFirstSector);
		if (pdSmallWaste != null) {
			m_availPDs.add(pdSmallWaste);
		}
		if (pdLargeWaste != null) {
			m_availPDs.add(pdLargeWaste);
		}
	}

	/**
	 * Builds display rows. For a new category 1 mirror the first row starts past the header, so
	 * the user sees only the data range. For example, first sector 0 with a 128-sector header is
	 * shown from 128. The configured list itself is not changed.
	 */
	public Vector getConfiguredSANMirror() {
		Vector configuredMirror = new Vector();

		for (int i = 0; i < m_configuredSANMirror.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) m_configuredSANMirror
					.elementAt(i);
			if (i == 0 && !isExpanding() && // correct for only non expand case
											// and SAN only
					getDeviceCategory() == 1) {
				PhysicalDevice pdDummy = new PhysicalDevice(pd);
				pdDummy.setFirstSector(new Long(pd.getFirstSector().longValue()
						+ SANResourceUtil
								.getDeviceHeaderSizeEx(getSANBridge())
						/ pd.getSectorSize().longValue()));
				configuredMirror.add(pdDummy.getDeviceInfo());
			} else {
				configuredMirror.add(pd.getDeviceInfo());
			}
		}
		return configuredMirror;
	}

	/**
	 * Tests a rule set without changing state. It requests the primary size, or the expanded size,
	 * in sectors, plus header sectors for a new mirror, and reports whether configureVirtual finds
	 * any segments. For example, 1073741824 bytes on 512-byte sectors requests 2097152 sectors
	 * plus the header.
	 */
	protected boolean doesThisRuleApply(DiskSelectionRules rules) {
		long sectorsRequested = isExpanding() ? getPrimarySANResExpandedSize()
				/ m_XSANDevicePrimary.getSectorSize() : getPrimarySANResSize()
				/ m_XSANDevicePrimary.getSectorSize();
		// for the first mirror, device header overhead will be added.
		if (!isExpanding()) {
			sectorsRequested += SANResourceUtil
					.getDeviceHeaderSizeEx(getSANBridge())
					/ m_XSANDevicePrimary.getSectorSize();
		}
		PhysicalDevices configured = PhysicalDeviceSelector.configureVirtual(
				m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
				sectorsRequested, m_XSANDevicePrimary);
		if (configured == null || configured.size() == 0) {
			return false;
		}
		return true;
	}

	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	/**
	 * Automatic virtual selection. It returns 0 on success, 1 when nothing fits or SED data is
	 * missing, and 116 when the result needs more PDev sections than the bridge allows.
	 */
	private int configureVirtualMirror(DiskSelectionRules rules) {
		long sectorsRequested = isExpanding() ? getPrimarySANResExpandedSize()
				/ m_XSANDevicePrimary.getSectorSize() : getPrimarySANResSize()
				/ m_XSANDevicePrimary.getSectorSize();
		// For an SED expansion, the new mirror range continues directly after the service-enabled
		// device's section on the same device. For example, last sector 9999 with 2000 requested
		// gives 10000..11999. This replaces the configured list without a backup and leaves the
		// available list unchanged.
		if (isSEDExpansion()) {
			m_configuredSANMirror.removeAllElements();
			XPhysicalDev pd = m_XSANDevicePrimary
					.getMirrorServiceEnabledDevice();
			if (pd == null)
				return 1;
			XPDevSection sourcepds = m_XSANDevicePrimary
					.getMirrorServiceEnabledDeviceSection();
			if (sourcepds == null)
				return 1;
			PhysicalDevice sourcePhysicalDevice = new PhysicalDevice(pd
					.getName(), new Long(sourcepds.getLastSector() + 1),
					new Long(sourcepds.getLastSector() + sectorsRequested),
					new Integer(m_XSANDevicePrimary.getSectorSize()), pd
							.getDeviceTypeString(), pd.getGuid(), new Integer(
							pd.getAdapter()), new Integer(pd.getSCSIAddress()
							.getChannel()), new Integer(pd.getSCSI()),
					new Integer(pd.getLUN()), new Integer(pd.getCategory()));
			m_configuredSANMirror.add(sourcePhysicalDevice);
			m_isExpressConfig = true;
			return 0;// yes....success
		} else {

			// for the first mirror, device header overhead will be added.
			if (!isExpanding()) {
				sectorsRequested += SANResourceUtil
						.getDeviceHeaderSizeEx(getSANBridge())
						/ m_XSANDevicePrimary.getSectorSize();
			}
			PhysicalDevices configured = null;
			// Expanding first tries expandDisk, which also receives the expanded primary list and
			// the value 2. If that result needs too many sections, the code falls back to a fresh
			// configureVirtual selection.
			if (isExpanding()) {
				configured = PhysicalDeviceSelector.expandDisk(m_XSANDevicePrimary.getSANBridge(), 
														m_availPDs, rules, sectorsRequested, 
														m_XSANDevicePrimary, m_expandedPrimaryPDs, 2);
				if (configured != null && configured.size() != 0
						&& getConfiguredPDevSections(configured) > m_XSANDevicePrimary.getSANBridge().getMaxPDevSections()) {
					configured = PhysicalDeviceSelector.configureVirtual(
							m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
							sectorsRequested, m_XSANDevicePrimary);
				}
			} else {
				configured = PhysicalDeviceSelector.configureVirtual(
						m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
						sectorsRequested, m_XSANDevicePrimary);
			}

			if (configured == null || configured.size() == 0) {
				m_strLastErrorMessage = MirrorWizardStr.NoVirtualDeviceFitError_text;
				return 1;
			}
			
			// This is checked again after either path, because the fallback selection can also
			// exceed the limit.
			if (getConfiguredPDevSections(configured) > m_XSANDevicePrimary
					.getSANBridge().getMaxPDevSections()) {
				m_strLastErrorMessage = SANResourceUtil
						.getPdevSectionExceedMaximumMessage(
								m_XSANDevicePrimary.getSANBridge(),
								configured.size(),
								(isExpanding() ? m_XSANDevicePrimary
										.getMirrorDataSet().getPDevSectionCount() : 0));
				return 116;
			}
			// The express flag is set before addToVirtual runs, so addToVirtual does not enlarge
			// the first segment by the header a second time; sectorsRequested already contains it.
			m_isExpressConfig = true;
			for (int i = 0; i < configured.size(); i++) {
				PhysicalDevice configuredPhysicalDevice = (PhysicalDevice) configured
						.elementAt(i);
				addToVirtual(configuredPhysicalDevice.getDevID(),
						configuredPhysicalDevice.getFirstSector(),
						configuredPhysicalDevice.getSectors());
			}
		}
		return 0;
	}

	/**
	 * Direct selection needs one device of at least the primary's sector count; it returns 1 when
	 * configureDirect finds none.
	 */
	private int configureDirectMirror(DiskSelectionRules rules) {
		PhysicalDevice pd = PhysicalDeviceSelector.configureDirect(
				m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
				getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize(),
				m_XSANDevicePrimary);
		if (pd == null) {
			return 1;
		}
		addToDirect(pd.getDevID());
		m_isExpressConfig = true;
		return 0;
	}

	public void setDiskSelectionRules(DiskSelectionRules rules) {
		m_rules = rules;
	}

	public DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}

	/**
	 * Dispatches on the primary's category as judged by SANResourceUtil.isVirtualDevice.
	 */
	public int configureMirrorDisk(DiskSelectionRules rules) {
		if (SANResourceUtil.isVirtualDevice(m_XSANDevicePrimary.getCategory()))
			return configureVirtualMirror(rules);
		return configureDirectMirror(rules);
	}

	private boolean hasReplica() {
		return (m_XSANDevicePrimary != null
				&& m_XSANDevicePrimary.getRemoteDataSet() != null
				&& m_expandReplica);
	}

	/**
	 * Type 3 is treated as a replica here, matching the label chosen in getResourceTypeDisplayStr.
	 */
	private boolean isReplica() {
		return (m_XSANDevicePrimary != null
				&& m_XSANDevicePrimary.getType() == 3);
	}

	/**
	 * Expanding a primary that has a replica, or a replica itself, only sets m_toBeCommitted and
	 * returns 0, leaving the writes to commitExpansion. Otherwise a transaction is opened,
	 * returning 1000 if that fails, and the task dialog runs processTask. After show returns, the
	 * task status decides whether to abort; endTransaction runs in both cases, and the status is
	 * returned.
	 */
	public int saveConfiguredSANMirror(Dialog dlgSrc) {
		if (m_bExpandVirtual && (hasReplica() || isReplica())) {
			m_toBeCommitted = true;
			return 0;
		} else {
			int resultMirror;
			resultMirror = m_guisb
					.beginTransaction(
							0, true,
							dlgSrc, dlgSrc.getTitle());
			if (resultMirror != 0) {
				return 1000;
			}// End if
			m_taskInfoList = new TaskInfo[1];
			m_taskInfoList[0] = new TaskInfo(
					1, null,
					CommonWizardStr.CreateMirror_text);// Start creating..
			m_taskProcessDlg = new TaskProcessDialog(dlgSrc, dlgSrc.getTitle(), this,
					m_taskInfoList);

			m_taskProcessDlg.show();

			int nTaskStatus = m_taskInfoList[0].m_nStatus;
			if (nTaskStatus != 0) {
				m_guisb.abort();
			}
			m_guisb.endTransaction();

			return nTaskStatus;
		}
	}

	/**
	 * Performs the write inside the transaction. An expansion appends the added primary segments
	 * and the configured mirror segments to their existing data sets, continuing from the last
	 * sections, then calls expandVirtualDev. A missing data set gives 2 and posts no status line.
	 * A new mirror is built as a type 2 data set and passed to addMirrorDataSet, and a rejection
	 * gives 106. Status lines carry type, name and ID separated by tabs, at level 0 on success or
	 * 2 on failure.
	 */
	int _saveConfiguredSANMirror() {
		int result = 0;
		XSANBridge sb = (XSANBridge) m_guisb.getXNode();
		if (m_bExpandVirtual) {
			// add remaining as primary (update only)
			XLocalDataSet dataSetPrimary = m_XSANDevicePrimary
					.getPrimaryDataSet();
			if (dataSetPrimary == null) {
				result = 2;
			} else {
				addPDevSections(dataSetPrimary, m_configuredExpandedPrimary,
						sb, true);
				// add configured as mirror
				XLocalDataSet dataSetMirror = m_XSANDevicePrimary
						.getMirrorDataSet();
				if (dataSetMirror == null) {
					result = 2;
				} else {
					addPDevSections(dataSetMirror, m_configuredSANMirror, sb,
							true);

					IVirtualDevBase fc = (IVirtualDevBase) m_XSANDevicePrimary
							.getUserObject();
					result = fc.expandVirtualDev();
					if (result == 0) {
						m_configuredMirrorDisk = dataSetMirror;
					}
					if (result == 0) {
						((IConsoleFrame) Global.frame)
								.addStatusInfo(
										m_guisb,
										Util
												.formatMessage(
														CommonWizardStr.ExpandResourceStatusSuccessful_text,
														SANResourceUtil
																.getResourceTypeString(m_XSANDevicePrimary
																		.getType())
																+ "\t"
																+ m_XSANDevicePrimary
																		.getName()
																+ "\t"
																+ m_XSANDevicePrimary
																		.getID(),
														"\t"),
										0);
					} else {
						((IConsoleFrame) Global.frame)
								.addStatusInfo(
										m_guisb,
										Util
												.formatMessage(
														CommonWizardStr.ExpandResourceStatusFailed_text,
														SANResourceUtil
																.getResourceTypeString(m_XSANDevicePrimary
																		.getType())
																+ "\t"
																+ m_XSANDevicePrimary
																		.getName()
																+ "\t"
																+ m_XSANDevicePrimary
																		.getID(),
														"\t"),
										2);
					}
				}
			}
		} else {// end expand primary code

			// create a mirror build from configured list
			XLocalDataSet dataSetMirror = new XLocalDataSet();
			dataSetMirror.setType(2);
			addPDevSections(dataSetMirror, m_configuredSANMirror, sb, false);
			IVirtualDevBase fc = (IVirtualDevBase) m_XSANDevicePrimary
					.getUserObject();
			if (!fc.addMirrorDataSet(dataSetMirror)) {
				result = 106;
			} else {
				m_configuredMirrorDisk = dataSetMirror;
			}
			if (result == 0) {
				((IConsoleFrame) Global.frame)
						.addStatusInfo(
								m_guisb,
								Util
										.formatMessage(
												CommonWizardStr.AddMirrorStatusSuccessful_text,
												SANResourceUtil
														.getResourceTypeString(m_XSANDevicePrimary
																.getType())
														+ "\t"
														+ m_XSANDevicePrimary
																.getName()
														+ "\t"
														+ m_XSANDevicePrimary
																.getID(), "\t"),
								0);
			} else {
				((IConsoleFrame) Global.frame)
						.addStatusInfo(
								m_guisb,
								Util
										.formatMessage(
												CommonWizardStr.AddMirrorStatusFailed_text,
												SANResourceUtil
														.getResourceTypeString(m_XSANDevicePrimary
																.getType())
														+ "\t"
														+ m_XSANDevicePrimary
																.getName()
														+ "\t"
														+ m_XSANDevicePrimary
																.getID(), "\t"),
								2);
			}

		}
		return result;
	}

	/**
	 * Also true after a deferred expansion, before commitExpansion has written anything.
	 */
	public boolean isMirrorDiskConfigured() {
		return (m_configuredMirrorDisk != null || m_toBeCommitted);
	}

	// mirror disk created by this dialog (call this only in OK action
	// unless you can dispatch yourself)
	public Object getCreatedMirrorDisk() {
		return m_configuredMirrorDisk;
	}

	/**
	 * Only interface type 1 is answered, with the bridge's user object.
	 */
	public Object getInterface(int type) {
		if (type == 1
				&& (getSANBridge() != null)) {
			return getSANBridge().getUserObject();
		}
		return null;
	}

	/**
	 * Turns a configured list into data set sections and returns silently if any argument is null.
	 */
	private void addPDevSections(XLocalDataSet dataSet,
			PhysicalDevices physicalDevices, XSANBridge sb,
			boolean isContinued) {
		if (sb == null || dataSet == null || physicalDevices == null) {
			return;
		}
		// Category 5 expects the header range at element 0, which becomes the umap segment, and
		// the SED device at element 1. One PDev section then covers that device from sector 0 to
		// the primary size in sectors minus one; for example, 1073741824 bytes on 512-byte sectors
		// gives 0..2097151.
		if (getDeviceCategory() == 5) {
			// Umap section
			PhysicalDevice pd = (PhysicalDevice) physicalDevices.elementAt(0);
			XUmapSegment umapSegment = new XUmapSegment();
			umapSegment.setGuid(pd.getDevID());
			umapSegment.setFirstSector(pd.getFirstSector());
			umapSegment.setLastSector(pd.getFirstSector()
					+ SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())
					/ pd.getSectorSize().longValue() - 1);
			dataSet.setUmapSegment(umapSegment);
			// pdev section
			long lastSector = m_XSANDevicePrimary.getSize()
					/ m_XSANDevicePrimary.getSectorSize() - 1;
			XPhysicalDev sourcepd = PhysicalDeviceList.locateDevice(
					((PhysicalDevice) physicalDevices.elementAt(1)).getDevID(),
					sb);

			DevRange dr = new DevRange(sourcepd, 0, lastSector);
			XPDevSection pds = new XPDevSection(dr);
			dataSet.addPDevSection(pds);
			return;
		}
		// With isContinued the data set's existing last section is the merge point, so a first new
		// segment adjacent to existing space extends it instead of adding a section.
		XPDevSection lastSection = null;
		if (isContinued) {
			lastSection = dataSet.getLastPDevSection();
		}
		for (int i = 0; i < physicalDevices.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) physicalDevices.elementAt(i);
			XPhysicalDev sourcepd = PhysicalDeviceList.locateDevice(pd
					.getDevID(), sb);
			DevRange dr = null;
			long lnLastSector;
			// In a new mirror, the first segment's leading header sectors become the umap segment
			// and the rest becomes the first PDev section.
			if (i == 0 && !isExpanding()) {
				XUmapSegment umapSegment = new XUmapSegment();
				umapSegment.setGuid(pd.getDevID());
				umapSegment.setFirstSector(pd.getFirstSector());
				lnLastSector = pd.getFirstSector()
						+ SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())
						/ pd.getSectorSize().longValue() - 1;
				umapSegment.setLastSector(lnLastSector);
				dataSet.setUmapSegment(umapSegment);

				dr = new DevRange(sourcepd, lnLastSector + 1, pd.getLastSector()
						.longValue());
			} else {
				// For example, a last section on the same GUID ending at 4999 followed by a
				// segment starting at 5000 is extended to the segment's end, and no section is
				// added.
				if (lastSection != null
						&& lastSection.getGuid().equals(sourcepd.getGuid())
						&& lastSection.getLastSector() + 1 == pd
								.getFirstSector().longValue()) {
					lastSection.setLastSector(pd.getLastSector());
					continue;
				} else {
					dr = new DevRange(sourcepd, pd
							.getFirstSector().longValue(), pd
							.getLastSector().longValue());
				}
			}
			XPDevSection pds = new XPDevSection(dr);
			dataSet.addPDevSection(pds);
			lastSection = pds;

		}
	}// end addPDevSections

	/**
	 * Second half of a deferred save. It makes the same writes as the expansion branch of
	 * _saveConfiguredSANMirror, but without a transaction, task dialog or status line. It returns
	 * 101 without a bridge, 2 when a data set is missing, or expandVirtualDev's result; when
	 * nothing was deferred it returns 0 and does nothing.
	 */
	public int commitExpansion() {
		if (m_bExpandVirtual && m_toBeCommitted) {
			XSANBridge sb = m_XSANDevicePrimary.getSANBridge();
			if (sb == null) {
				return 101;
			}
			XLocalDataSet dataSetPrimary = m_XSANDevicePrimary
					.getPrimaryDataSet();
			if (dataSetPrimary == null) {
				return 2;
			}
			addPDevSections(dataSetPrimary, m_configuredExpandedPrimary, sb,
					true);
			// add configured as mirror
			XLocalDataSet dataSetMirror = m_XSANDevicePrimary.getMirrorDataSet();
			if (dataSetMirror == null) {
				return 2;
			}
			addPDevSections(dataSetMirror, m_configuredSANMirror, sb, true);

			IVirtualDevBase fc = (IVirtualDevBase) m_XSANDevicePrimary
					.getUserObject();
			int nResult = fc.expandVirtualDev();
			if (nResult != 0) {
				return nResult;
			}
			m_configuredMirrorDisk = dataSetMirror;
		}
		return 0;
	}

	/**
	 * Header text is produced only while nothing is configured and no expansion is running.
	 * Without a selection it uses 512-byte sectors and first sector 0.
	 */
	public String getDeviceHeaderDisplayInfo() {
		String headerInfo = "";
		if (!(m_configuredSANMirror.size() != 0 || isExpanding())) {
			int nSectorSize = 512;
			PhysicalDevice pd = getSelectedPhysicalDevice();
			if (pd != null) {
				nSectorSize = pd.getSectorSize();
			}
			headerInfo = SANResourceUtil.getDeviceHeaderDisplayInfo(
					getSANBridge(), nSectorSize,
					pd != null ? pd.getFirstSector() : new Long(0));
		}
		return headerInfo;
	}

	protected String getPrimaryResourceTypeStr() {
		return getResourceTypeDisplayStr(getPrimaryResourceType());
	}
	/**
	 * Types 2, 3 and 4 have their own labels; every other type, including 1, is shown with the SAN
	 * label.
	 */
	public static String getResourceTypeDisplayStr(int type) {
		if (type == 2) {
			return CommonStr.NAS_text;
		} else if (type == 3) {
			return CommonStr.SANReplica_text;
		} else if (type == 4) {
			return CommonStr.NASReplica_text;
		} else {
			return CommonStr.SAN_text;
		}
	}
	/**
	 * Builds the category 5 list in the order addPDevSections expects: first a header range at the
	 * start of the SED selection, sized header bytes divided by sector size (for example 65536/512
	 * gives 0..127), then the main-list selection. When the umap choice is not shown, the first
	 * SED device is picked automatically.
	 */
	protected int configureSEDMirror() {
		if (!displaySEDUmap()) {
			m_selectedPhysicalDevice4SED = (PhysicalDevice) m_availPDs4SED
					.elementAt(0);
		}
		m_configuredSANMirror.removeAllElements();
		PhysicalDevice pdSelected = new PhysicalDevice(
				m_selectedPhysicalDevice4SED);
		pdSelected.setFirstSector(new Long(m_selectedPhysicalDevice4SED
				.getFirstSector().longValue()));
		long lastSector = m_selectedPhysicalDevice4SED.getFirstSector()
				+ SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())
				/ m_selectedPhysicalDevice4SED.getSectorSize().longValue() - 1;
		pdSelected.setLastSector(new Long(lastSector));
		m_configuredSANMirror.add(pdSelected, false);
		m_configuredSANMirror.add(m_selectedPhysicalDevice, false);
		return 0;
	}
	/**
	 * Always false when SED is unsupported, whatever the umap default says.
	 */
	public boolean displaySEDUmap() {
		// SED related condition check
		if (!m_supportSED) {
			return false;
		}

		return m_dispSEDUmap;
	}

	/**
	 * Requires SED support and a primary of type 1 or 3.
	 */
	public boolean supportSED() {
		// SED related condition check
		if (!(m_supportSED && m_XSANDevicePrimary != null && (m_XSANDevicePrimary
				.getType() == 1 || m_XSANDevicePrimary
				.getType() == 3))) {
			return false;
		}
		return true;// otherwise, we support SED
	}

	/**
	 * Warns only in category 5 when the selected device is larger in MB than the primary. The
	 * arguments are device size, excess and primary size, tab-separated and formatted with the
	 * default locale's number grouping; for example 2048 against 1024 gives an excess of 1024.
	 */
	public String getSEDOverSizeWarningMessage() {
		if (getDeviceCategory() != 5) {
			return "";
		}

		long lnSEDSize = WizardUtil
				.toMB(m_selectedPhysicalDevice.getSize());
		long lnPDSize = WizardUtil.toMB(m_XSANDevicePrimary.getSize());
		if (lnSEDSize > lnPDSize) {
				DecimalFormat formatter = (DecimalFormat) DecimalFormat
						.getInstance();
				return Util.formatMessage(
						MirrorWizardStr.OversizeSEDForMirror_text,
								formatter.format(lnSEDSize) + "\t"
								+ formatter.format(lnSEDSize - lnPDSize)
								+ "\t" + formatter.format(lnPDSize),
						"\t");
		}
		return "";
	}

	/**
	 * Called by TaskProcessDialog while it runs. It sets the dialog text for a create or an
	 * expansion, stores the save result in slot ti.m_nTaskID-1, and returns it; without the bridge
	 * wrapper the slot gets 101.
	 */
	public int processTask(TaskInfo ti) {
		if (m_guisb != null) {
			 if (!isExpanding()) {
			   m_taskProcessDlg.setDialogText(CommonWizardStr.CreateMirror_text + "    "
			   + m_XSANDevicePrimary.getName());
			  } else {
			   m_taskProcessDlg.setDialogText(CommonWizardStr.ExpandSingleResource_text + "    "
			   + m_XSANDevicePrimary.getName());
			  }
			   m_taskInfoList[ti.m_nTaskID-1].m_nStatus = _saveConfiguredSANMirror();
		} else {
			m_taskInfoList[ti.m_nTaskID-1].m_nStatus = 101;
		}
		return m_taskInfoList[ti.m_nTaskID-1].m_nStatus;
	}

	public String getErrorMessage(int errorID) {
		return "";
	}

	/**
	 * Returns the live available list rather than a copy, so changes made by the caller alter this
	 * object's state.
	 */
	public PhysicalDevices getAvailPDsForExpansion() {
		return m_availPDs;

	}
	
	public String getResourceTypeStr() {
		return SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType());
	}

	/**
	 * Counts either the device's own cache or its group cache.
	 */
	public boolean isCacheEnabled(){
		return m_XSANDevicePrimary.isCacheEnabled() || m_XSANDevicePrimary.isGroupCacheEnabled();
	}
	public boolean isAsyncMode(){
		return m_isAsyncMode;
	}
	protected void setAsyncMode(boolean isAsync){
		m_isAsyncMode = isAsync;
	}
	/**
	 * An enabled cache takes priority over the selected mode, and the message names which cache it
	 * is. Otherwise it reports async mode with the resource type, or the plain sync message.
	 */
	protected String  getSyncModeInfo(){
		String resourceType = getResourceTypeStr();
		if(isCacheEnabled()){
			return m_XSANDevicePrimary.isCacheEnabled()?
					Util.formatMessage(MirrorWizardStr.asyncMirrorWithExistingCache_text, resourceType,"\t")
					:Util.formatMessage(MirrorWizardStr.asyncMirrorWithExistingGroupCache_text, resourceType,"\t");
		}
		return m_isAsyncMode?
				Util.formatMessage(MirrorWizardStr.asyncMirrorModeSelected_text, resourceType,"\t")
				:MirrorWizardStr.syncMirrorModeSelected_text;
	}
	/**
	 * Asks the bridge's host, so it needs m_guisb to be set.
	 */
	public boolean isSupportSEDFromEdition() {
		return m_guisb.getHost().isSupportSED();
	}
	
	/**
	 * All four conditions must hold: edition support, the global expansion switch, an expansion in
	 * progress and a service-enabled mirror on the primary.
	 */
	protected boolean isSEDExpansion(){
		return  isSupportSEDFromEdition()&&Global.supportSEDExpansion&&isExpanding() && m_XSANDevicePrimary.isMirrorServiceEnabled();
	}
	/**
	 * The RPC error text is appended on a new line only when isConsoleError accepts the code.
	 */
	protected String getCreateErrorMessage(int errorID) {
		return new StringBuffer().
				append(Util.formatMessage(MirrorWizardStr.CreateMirror_Error_text, getPrimaryResourceTypeStr(), "\t")).
				append(IPStorError.isConsoleError(errorID)?"\n"
						+IPStorError.getRPCError(errorID):"").toString();
	}
	public boolean isSupportSED() {
		return m_guisb.getHost().isSupportSED();
	}
	
	public boolean isSupportVirtual() {
		return m_guisb.getHost().isSupportVirtualDev();
	}
	/**
	 * Whether the sync mode choice is offered depends on option 51 of the bridge wrapper.
	 */
	protected boolean needSelectSyncMode(){
		return m_guisb.isOptionVisible(51);
	}
  }
