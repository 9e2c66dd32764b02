/*
 * Holds the state of a wizard that copies a source virtual device onto a target device, which is
 * either built from free physical-device segments or picked from existing devices by id.
 * loadAvailPDs gathers the free segments and checks that there is enough space. The pages then
 * fill the target in one of three ways: the user picks segments through addToVirtual,
 * configureVirtualDevice picks them automatically, or setSelectedVirtualDevice chooses an existing
 * device. backupDeviceInfo and restoreDeviceInfo keep copies of the lists so the last addToVirtual
 * can be undone. setupSnapcopy takes a transaction lock and hands this object to a
 * TaskProcessDialog as its task processor. processTask builds the target with
 * saveConfiguredTargetDisk, asks the source device to start the copy, and reports the outcome
 * through the TaskInfo status while error text collects in m_strErrorMessage.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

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
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SnapcopyDataSource extends ConfigDataSource implements ITaskProcessor {
	/**
	 * Wizard-level error codes that setErrorMessage turns into message text, next to the numeric
	 * codes 102 and 111 it also knows.
	 */
	public final static int NOT_ENOUGH_SPACE = 1001;
	public final static int NO_PHYSICAL_DEVICES = 1002;
	public final static int SNAPCOPY_SETUP_FAILED = 1003;
	public final static int NO_NAS_SYSRESOURCE = 1004;
	
	/**
	 * How the target is obtained; setCreateMethod accepts only values 1 to 3, and SELECT means an
	 * existing device chosen by m_selectedTargetDiskId.
	 */
	public final static int CREATE_METHOD_CUSTOM = 1;
	public final static int CREATE_METHOD_EXPRESS = 2;
	public final static int CREATE_METHOD_SELECT = 3;
	
	// UI-related data
	XSANBridge m_SANBridge = null;
	/**
	 * Most methods dereference this without a null check, so the wizard needs a non-null source to
	 * work past construction.
	 */
	XVirtualDev m_sourceVdev = null;
	/**
	 * Free physical-device segments found at load time; the space totals are computed from this
	 * list, not from m_availPDs.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Segments chosen for a new target, in order; the first one also carries the device header,
	 * which several size and display methods rely on.
	 */
	PhysicalDevices m_configuredTargetDisk = new PhysicalDevices();
	/**
	 * Snapshot taken by backupDeviceInfo so restoreDeviceInfo can undo the most recent
	 * addToVirtual.
	 */
	PhysicalDevices m_configuredTargetDiskBackup = new PhysicalDevices();
	// Keep info about devices that were available from source device space.
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshot of m_availPDs taken together with m_configuredTargetDiskBackup so both lists roll
	 * back as a pair.
	 */
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	/**
	 * Size in MB proposed for the selected device; it is reset only when a different device is
	 * selected, so a size the user typed survives reselecting the same device.
	 */
	long m_lnSelectedSize = 0;
	boolean m_bNewSelectedPhysicalDevice = true;
	
	String m_strTargetDiskName = "";
	boolean m_bSnapcopyConfigured = false;
	
	// Data for setting up a snapshot copy.
	XVirtualDev m_targetVdev = null;
	boolean m_bZeroOutDisk = false;
	String m_strErrorMessage = ""; // Contains error message, if any, of any of the operations
	DiskSelectionRules m_rules = null;
	int m_createMethod = CREATE_METHOD_CUSTOM;
	SANDeviceList m_VirtualDeviceList = null;
	/**
	 * Id of an existing device picked as target; saveConfiguredTargetDisk and processTask treat a
	 * value of 0 or below as "none picked".
	 */
	int m_selectedTargetDiskId = 0;
	String m_DeviceSelectionErrMsg = "";
	
	//Data for resource/space checking
	boolean m_hasSpace = true;
	/**
	 * Filled by loadAvailPDs together with m_hasSpace and handed on by hasEnoughSpaceForTarget.
	 */
	String m_spaceCheckingErrorMessage = "";
	
	//Task progress dialog
	TaskProcessDialog m_taskProcessDlg = null;
	/**
	 * Holds a single entry; processTask writes its status at index m_nTaskID-1, so task id 1 maps
	 * to index 0.
	 */
	TaskInfo[] m_taskInfoList = null;
	/**
	 * GUI bridge taken from the XSANBridge user object; processTask fails with status 101 when it
	 * is null.
	 */
	ISANBridge m_guisb = null;
	
	/**
	 * A null source leaves both m_SANBridge and m_guisb null.
	 */
	@SuppressWarnings("unchecked")
	public SnapcopyDataSource(XVirtualDev sourceVdev) {
		m_sourceVdev = sourceVdev;
		if (m_sourceVdev != null) {
			m_SANBridge = m_sourceVdev.getSANBridge();
		}
		
		if (m_SANBridge != null) {
			m_guisb = (ISANBridge)m_SANBridge.getUserObject();
		}		
	}
	
	public Object getInterface(int type) {
		// Only interface type 1 is served, and only when a bridge exists; every other request gets
		// null.
		if(type == 1 && m_SANBridge != null) {
			return m_SANBridge.getUserObject();
		}
		
		return null;
	}
	
	/**
	 * This function will obtain the list of available devices that can be used
	 * as source for the source disk.
	 */
	public int loadDataSource() {
		// Does not force a reload, so after the first successful load the existing lists are kept.
		return loadDataSource(false);
	}

	public int saveDataSource() {
		return 0;
	}
	
	/**
	 * Rebuilds only when nothing has been loaded yet or a reload is forced. A rebuild resets the
	 * available lists and their backups to the fresh set, clears any configured target segments
	 * and reloads the virtual-device list. It returns 1 when no free segment exists and 0
	 * otherwise.
	 */
	protected int loadDataSource(boolean bReloadAvailPD)
	{
		int nResult = 0;
		if (m_sourcePDs.size() == 0 || bReloadAvailPD) {
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);
			
			// The available list and its backup each get their own clone of the freshly found
			// list, so later edits through addToVirtual work on these copies rather than on
			// m_sourcePDs.
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();

			m_configuredTargetDisk.removeAllElements();
			m_configuredTargetDiskBackup.removeAllElements();
	
			m_VirtualDeviceList = new SANDeviceList(m_SANBridge);
			// Virtual devices are loaded for the source's resource type so the select-existing
			// page offers matching devices.
			m_VirtualDeviceList.loadSANDevices(null, getPrimaryResourceType());
		}
				
		if (m_sourcePDs.size() == 0) {
			nResult = 1;
		}	
		
		return nResult;
	}
	
	/**
	 * This function will obtain the list of available devices that can be used
	 * as source for the source disk.
	 * 	- Load physical devices
	 *  - Check if there is enough space for the target
	 */
	public int loadAvailPDs()
	{
		// On success it compares the free sectors with the source size plus the header. For
		// example, a source of 2,097,152 sectors with a 16,384-sector header needs at least
		// 2,113,536 free sectors. On failure the message tells whether unassigned devices exist.
		int nResult = _loadAvailPDs();
		
		if (nResult == 0) {
			//We found physical devices, check if there is enough space for the target
			long totalSectors = m_sourceVdev.getSectors() + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/m_sourceVdev.getSectorSize();
			
			long totalSize = getTotalAvailDiskSizeInSectors();
			// Both fields are reset first so a passing check clears a failure left by an earlier
			// call.
			m_hasSpace = true;
			m_spaceCheckingErrorMessage = "";

			if (totalSize < totalSectors) {
				m_spaceCheckingErrorMessage = SnapcopyWizardStr.NotEnoughSpace_text;
				m_hasSpace = false;
			}
		} else {
			m_hasSpace = false;
			if (m_SANBridge.hasUnassignedDevices()) {
				m_spaceCheckingErrorMessage = CommonWizardStr.NoDeviceHasUnassigned_text;
			} else {
				m_spaceCheckingErrorMessage = CommonWizardStr.NoDevice_text;
			}
		}
		
		return nResult;
	}
	
	private int _loadAvailPDs()
	{
		// Check if there are avaialble pdevs first.

		int nResult = loadDataSource(false);
		
		if (nResult == 0)	{
			// The util function reconciles all four working lists against the found segments,
			// using the source category.
			nResult = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_SANBridge, m_availPDs,
					m_availPDsBackup, m_configuredTargetDisk, m_configuredTargetDiskBackup,
					m_sourceVdev.getCategory());
		}	
		
		return nResult;
	}
			
	// This function should be called after calling loadAvailPDs to find out if there
	// is enough space listed. This function, however, cannot promise there will
	// be available virtual device.
	protected boolean hasEnoughSpaceForTarget() {
		// Copies the space message into m_strErrorMessage so getLastErrorMessage returns it after
		// this check.
		m_strErrorMessage = m_spaceCheckingErrorMessage;
		return m_hasSpace;
	}
	
	protected String getLastErrorMessage() {
		return m_strErrorMessage;
	}
	
	/**
	* RETURN: error code
	*/
	private int setErrorMessageEx(int nError, String strErrorDetail)
	{
		// Appends the detail to the base text for the code, as processTask does with a newline and
		// the RPC error text.
		int nResult = setErrorMessage(nError);
		m_strErrorMessage += strErrorDetail;
		return nResult;
	}
	
	/**
	* RETURN: error code
	*/
	private int setErrorMessage(int nError)
	{
		// Maps a code to message text and returns the code unchanged, so callers can write "return
		// setErrorMessage(x)". Unknown codes clear the message.
		switch (nError)
		{
			case 102:
				m_strErrorMessage = SnapcopyWizardStr.CreateTargetDiskError_text;
				break;
			case 111:
				// The current and maximum device counts go into the template as tab-separated
				// arguments.
				m_strErrorMessage = Util.formatMessage(CommonStr.MaximumVirtualDevReached_text,
							m_SANBridge.getTotalVirtualDevices() + "\t" + m_SANBridge.getMaxVDev(), "\t");
				break;
			case NOT_ENOUGH_SPACE:
				m_strErrorMessage = SnapcopyWizardStr.NotEnoughSpace_text;
				break;
			case NO_PHYSICAL_DEVICES:
				m_strErrorMessage = CommonWizardStr.NoDevice_text;
				break;
			case SNAPCOPY_SETUP_FAILED:
				m_strErrorMessage = SnapcopyWizardStr.SetupSnapcopyCopyFailed_text;
				break;	
			case NO_NAS_SYSRESOURCE:
				m_strErrorMessage = SnapcopyWizardStr.NASResourceLimitReached_text;
				break;
			default:
				m_strErrorMessage = "";
				break;
		}
		
		return nError;
	}
	
	public int getAvailVirtualDeviceCount() {
		// One entry of the loaded list is left out of the count. The list only exists after
		// loadDataSource has rebuilt it.
		return (m_VirtualDeviceList.getSANDeviceCount() - 1);
	}
	
	@SuppressWarnings("unchecked")
	protected Vector getAvailVirtualDevices(boolean bIncludeNotSelectable) {
		// Passes 2 and the source device to the list's target filter, optionally including devices
		// that cannot be selected.
		return m_VirtualDeviceList.getAvailDevicesForTarget(2,
										m_sourceVdev, bIncludeNotSelectable);
	}
	
	protected String getDeviceSelectionErrorString() {
		return m_DeviceSelectionErrMsg;
	}
	
	@SuppressWarnings("unchecked")
	protected boolean setSelectedVirtualDevice(int nVdevId, Dialog dlgBase)
	{
		// Preset so that an id with no matching device returns false with the invalid-id message.
		m_DeviceSelectionErrMsg = SnapcopyWizardStr.InvalidVirtualDeviceId_text;
		
		XVirtualDev vdev = m_SANBridge.getVirtualDev(nVdevId);
		
		if (vdev != null) {
			// Availability code: 0 and 3 can be used as targets, and every other code explains why
			// the device cannot.
			int nAvailability = SANDeviceList.getVDAvailabilityForSnapcopy(m_sourceVdev, vdev);
			
			// 0: available, 3: available but larger than the source
			if (nAvailability == 0 || nAvailability == 3) {
				if (nAvailability == 3) {
					String strMessage = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_SizeTooBig,
										XmlUtil.getResourceTypeStr(getPrimaryResourceType()) + "\t"
										+ WizardUtil.toMB(vdev.getSize()) + "\t", "\t");
					
					// A device larger than the source needs the user's confirmation. Declining
					// clears the message so the caller has nothing to show.
					if (JOptionPane.showConfirmDialog(dlgBase, strMessage,
								dlgBase.getTitle(), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
						m_DeviceSelectionErrMsg = "";
						return false;
					}
				}
				
				// Only the id and name are recorded; the create method is not changed here.
				m_selectedTargetDiskId = nVdevId;
				m_strTargetDiskName = vdev.getName();
				
				return true;
			} else {
				// Each known refusal code gets a message naming the resource type; unlisted codes
				// leave the message empty.
				String strObjectName = XmlUtil.getResourceTypeStr(getPrimaryResourceType());
				switch (nAvailability) {
					case 1:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_InvalidCategory,
								strObjectName, "\t");
						break;
					case 2:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_SizeTooSmall,
								strObjectName + "\t" + strObjectName, "\t");
						break;
					case 5:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsSnapcopyTarget,
								strObjectName, "\t");
						break;
					case 7:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsReplicationPrimary,
								strObjectName, "\t");
						break;
					case 4:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsSnapcopySource,
								strObjectName, "\t");
						break;
					case 50:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_NASSharesExist,
								strObjectName, "\t");
						break;						
					case 8:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_HasMirror,
								strObjectName, "\t");
						break;
					case 9:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_NASResourceBusy,
								strObjectName, "\t");
						break;
					case 6:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_SANClientAssigned,
								strObjectName, "\t");
						break;
					case 17:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsTimeMarkCopySource,
								strObjectName, "\t");
						break;
					case 16:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsTimeMarkCopyTarget,
								strObjectName, "\t");
						break;
					case 18:
						m_DeviceSelectionErrMsg = Util.formatMessage(SnapcopyWizardStr.NotAvailableError_IsTimeMarkRollbackInProgress,
								strObjectName, "\t");
						break;
					default:
						m_DeviceSelectionErrMsg = "";
						break;
				}
			}
		}
		
		return false;
	}
	
	protected boolean isExpressConfig() {
		return (m_createMethod == CREATE_METHOD_EXPRESS);
	}
	
	protected void setCreateMethod(int createMethod) {
		// Out-of-range values are ignored, keeping the previous method.
		if (createMethod > 0 && createMethod <= CREATE_METHOD_SELECT) {
			m_createMethod = createMethod;
		}
	}
	
	protected int getCreateMethod() {
		return m_createMethod;
	}
	
	public String getSourceDiskInfo() {
		return m_sourceVdev.getName() + ", " + m_sourceVdev.getCategoryDisplayStr() +
			", " + WizardUtil.toMB(getSourceDiskSize()) + " " + CommonStr.MB_text;
	}
	
	/**
	 * Sums the byte sizes of the chosen segments and, for category 1, subtracts the header. For
	 * example, 100 MB plus 50 MB with an 8 MB header yields 142 MB of usable space. An empty
	 * selection yields 0.
	 */
	protected long getConfiguredSize() {
		long lnSize = 0;
		for (int i=0; i<m_configuredTargetDisk.size(); i++) {
			lnSize += ((PhysicalDevice)m_configuredTargetDisk.elementAt(i)).getSize();
		}
		
		if (lnSize > 0 && m_sourceVdev.getCategory() == 1) {
			lnSize -= SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		}
		
		return lnSize;
	}
	
	protected long getSourceDiskSize() {
		return m_sourceVdev.getSize(); 
	}
	
	protected boolean isMaxAllowedSizeReached() {
		// With no free segment left there is nothing more to add, so this reports false.
		if (getAvailPDsCount() <= 0) {
			return false;
		}
		
		long lnAvailable = getTotalAvailDiskSize();
		
		// Both sides are compared in MB; getTotalAvailDiskSize already returns MB.
		if (WizardUtil.toMB(getConfiguredSize()) >= lnAvailable) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Counts sections, but a first segment that is exactly the header size does not count as a
	 * data section. The list must not be empty, because element 0 is read.
	 */
	private int getConfiguredPDevSections(PhysicalDevices pdevs) {
		int nSections = pdevs.size();
		PhysicalDevice firstPdev = (PhysicalDevice)pdevs.elementAt(0);
		if (firstPdev.getSize().intValue() ==
			SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)) {
			nSections--;
		}
			
		return nSections;
	}
	
	public boolean isMaxPdevSectionsReached() {
		// Checked against the bridge's section limit so the pages can stop adding segments.
		return (getConfiguredPDevSections(m_configuredTargetDisk) >= m_SANBridge.getMaxPDevSections());
	}
	
	/**
	 * Only category 1 sources are checked: all free segments must cover the source size plus the
	 * header. Other categories always report false.
	 */
	protected boolean isSpaceAvailable() {
		if (m_sourceVdev == null) {
			return false;
		}
		
		long lnAvailable = 0;
		if (m_sourceVdev.getCategory() == 1) {
			for (int i=0; i<m_sourcePDs.size(); i++) {
				lnAvailable += ((PhysicalDevice)m_sourcePDs.elementAt(i)).getSize();
			}
			
			if(lnAvailable >= m_sourceVdev.getSize() +
				SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)) {
				return true;
			}
			else {
				return false;
			}
		}

		return false;
	}	
	
	protected long getTotalAvailDiskSize()
	{
		long lnTotalSize = 0;
		for (int i=0; i<m_sourcePDs.size(); i++) {
			// Each segment is converted to MB before summing, so per-segment rounding can make the
			// total differ from converting the byte sum once.
			lnTotalSize += WizardUtil.toMB(((PhysicalDevice)m_sourcePDs.elementAt(i)).getSize());
		}

		return lnTotalSize;
	}

	protected long getTotalAvailDiskSizeInSectors()
	{
		long lnTotalSize = 0;
		for (int i=0; i<m_sourcePDs.size(); i++) {
			// Sector total used by loadAvailPDs, avoiding the MB rounding of
			// getTotalAvailDiskSize.
			lnTotalSize += ((PhysicalDevice)m_sourcePDs.elementAt(i)).getSectors();
		}

		return lnTotalSize;
	}
	
	protected long getRemainingSize() {
		long lnConofiguredSize = getConfiguredSize();
		// Can be negative when more has been configured than the source size.
		return getSourceDiskSize() - lnConofiguredSize;
	}
	
	protected boolean isTargetSizeMatched() {
		if (getConfiguredSize() == getSourceDiskSize()) {
			return true;
		} else {
			return false;
		}
	}
	
	void backupDeviceInfo()
	{
		// Called at the start of addToVirtual, so a single restoreDeviceInfo undoes exactly one
		// addition.
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredTargetDiskBackup = (PhysicalDevices)m_configuredTargetDisk.clone();		
	}

	protected void restoreDeviceInfo()
	{
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredTargetDisk = (PhysicalDevices)m_configuredTargetDiskBackup.clone();
	}
	
	protected PhysicalDevice getSelectedPhysicalDevice() {
		return m_selectedPhysicalDevice;
	}
	
	// Return the index of selected avail pd.
	protected int getSelectedPDRow()
	{
		if (m_selectedPhysicalDevice != null) {
			// The row is found by device id and first sector; it is -1 when nothing is selected.
			return m_availPDs.getPhysicalDeviceIndex(m_selectedPhysicalDevice.getDevID(),
					m_selectedPhysicalDevice.getFirstSector());
		}
		
		return -1;
	}
	
	protected void setSelectedPhysicalDevice(String strGuid, Long lnStartingSector,
			boolean bNewSelectedPhysicalDevice) {
		// A null guid clears the selection and marks the next pick as new.
		if (strGuid == null) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		} else {
			PhysicalDevice pd = m_availPDs.findPhysicalDeviceByFirstSector(strGuid, lnStartingSector);
			
			// The proposed size deducts the header overhead, which is non-zero only before any
			// segment is configured.
			long lnSizeMB = WizardUtil.toMB(pd.getSize() - getOverhead());
			if (m_selectedPhysicalDevice == null ||
				!SANResourceUtil.isSamePhysicalDevice(pd, m_selectedPhysicalDevice)) {
				m_lnSelectedSize = lnSizeMB;
			}
			
			m_selectedPhysicalDevice = pd;
			m_bNewSelectedPhysicalDevice = bNewSelectedPhysicalDevice;
		}
	}
	
	protected void setNewSelectedPhysicalDevice(boolean bNew) {
		m_bNewSelectedPhysicalDevice = bNew;
	}
	
	protected boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}
	
	public boolean isDiskSegment(String guid, Long lnStartingSector, Long lnLastSector) {
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_SANBridge, guid, lnStartingSector, lnLastSector);
	}
	
	public long getDeviceFirstSector(PhysicalDevice pd)
	{
		return SANResourceUtil.getDeviceFirstSector(pd, m_SANBridge);
	}
			
	public long getDeviceLastSector(PhysicalDevice pd)
	{
		return SANResourceUtil.getDeviceLastSector(pd, m_SANBridge);
	}
	
	protected long getSelectedSize() {
		return m_lnSelectedSize;
	}
	
	protected void setSelectedSize(long lnSelectedSize)	{
		m_lnSelectedSize = lnSelectedSize;
	}
	
	protected long getMaxSelectedSize() {
		// The upper bound is the whole device in MB, without deducting the header overhead.
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}
	
	public long getOverhead() {
		// The header lives in the first segment, so the overhead applies only until the first
		// segment is configured.
		if (m_configuredTargetDisk.size() == 0) {
			return SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		}
		
		return 0;
	}
	
	protected int getConfiguredTargetDiskCount() {
		return m_configuredTargetDisk.size();
	}
	
	/**
	 * In select mode it lists the existing device's sections, resolving each guid to its first
	 * usable alias and skipping sections with none. Otherwise it lists the configured segments.
	 */
	public Vector getConfiguredTargetDisk() {
		Vector disks = new Vector();
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
			
			if (vdev != null) {
				for (Enumeration sections = vdev.enumPDevSections(); sections.hasMoreElements();)
				{
					XPDevSection section = (XPDevSection)sections.nextElement();
					
					if (section != null) {
						XPhysicalDev usePd = m_SANBridge.getFirstUsableAliasByGuid(section.getGuid());
						
						if (usePd != null) {
							PhysicalDevice pd = PhysicalDeviceList.mapXToPD(usePd);
							pd.setFirstSector(new Long(section.getFirstSector()));
			            	pd.setLastSector(new Long(section.getLastSector()));
			            			
			            	disks.add(pd.getDeviceInfo());
						}
					}
				}
			}			
		} else {
			for (int i=0; i < m_configuredTargetDisk.size(); i++) {
				PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(i);
				// For category 1 the first segment is shown starting after the header. For
				// example, an 8 MB header on 512-byte sectors moves a first sector of 1000 to
				// 17384. The stored segment is left unchanged.
				if (i == 0 && m_sourceVdev.getCategory() == 1) {
					PhysicalDevice pdFirst = new PhysicalDevice(pd);
					pdFirst.setFirstSector(new Long(pd.getFirstSector().longValue() +
							SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/ pd.getSectorSize().longValue()));
					disks.add(pdFirst.getDeviceInfo());
				} else {
					disks.add(pd.getDeviceInfo());
				}
			}
		}
		
		return disks;
	}
	
	protected int getAvailPDsCount() {
		return m_availPDs.size();
	}
	
	public Vector getAvailPDs() {
		Vector pdList = new Vector();
		for (int i=0; i<m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			
			pdList.add(pd.getDeviceInfo());
		}
		
		return pdList;
	}
	
	public XVirtualDev getTargetDisk() {
		return m_targetVdev;
	}
	
	@SuppressWarnings("unchecked")
	protected void addToVirtual(String strGuid, Long lnFirstSector, Long lnSize) 
	{
		// Confirm if there is one region with lnFirstSector.
		PhysicalDevice pd1 = m_availPDs.findPhysicalDeviceByStartingSector(strGuid, lnFirstSector);
		
		if (pd1 == null) {
			System.out.println("Unable to find Avail Physical Device - guid="
					+ strGuid + ", 1stStartingSector=" + lnFirstSector);
			return;
		}
		
		backupDeviceInfo();
		
		long lnSizeSec = lnSize.longValue();
		
		// In custom mode the first segment's size is given without the header, so header sectors
		// are added, capped at the segment's length. Express sizes already include the header.
		if (m_configuredTargetDisk.size() == 0 && !isExpressConfig()) {
			// Specified size cannot be more than available size.
			long lnTotalSectors = pd1.getSectors();
			long lnRequiredSize = lnSizeSec + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd1.getSectorSize(); 
			if (lnRequiredSize  > lnTotalSectors) {
				lnRequiredSize = lnTotalSectors;
			}
			lnSize = new Long(lnRequiredSize);
		}
		
		// Add to the list.
		PhysicalDevice pd2 = new PhysicalDevice(pd1);
		pd2.setFirstSector(new Long(lnFirstSector.longValue()));
		// For example, taking 3000 sectors at 2000 from a free range 0 to 9999 configures 2000 to
		// 4999. Free pieces 0 to 1999 and 5000 to 9999 stay available.
		pd2.setLastSector(new Long(lnFirstSector.longValue() + lnSize.longValue() - 1));	
		m_configuredTargetDisk.add(pd2, false);
		
		PhysicalDevice pd0 = null;
		PhysicalDevice pd3 = null;
		if (lnFirstSector.longValue() > pd1.getFirstSector().longValue()) {
			pd0 = new PhysicalDevice(pd1);
			pd0.setLastSector(new Long(lnFirstSector.longValue() - 1));
		}
		
		if (lnFirstSector.longValue()+ lnSize.longValue() - 1 <  pd1.getLastSector().longValue()) {
			pd3 = new PhysicalDevice(pd1);
			pd3.setFirstSector(new Long(lnFirstSector.longValue() + lnSize.longValue()));
		}
		
		// Remove the pdev from available list.
		Long lnKey = pd1.getFirstSector();
		m_availPDs.removePhysicalDevice(strGuid, lnKey);
		
		// Add the remaining pieces back to the available list.
		if (pd0 != null) {
			m_availPDs.add(pd0);
		}
		if (pd3 != null) {
			m_availPDs.add(pd3);
		}	
	}
	
	protected void setDiskSelectionRules(DiskSelectionRules rules) {
		m_rules = rules;
	}
	
	protected DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}

	protected int configureVirtualDevice(DiskSelectionRules rules) {
		// Required size in sectors, including the device header.
		long lnRequiredSize = getSourceDiskSize()/m_sourceVdev.getSectorSize() + 
									SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/m_sourceVdev.getSectorSize();
		
		PhysicalDevices devices = PhysicalDeviceSelector.configureVirtual(m_sourceVdev.getSANBridge(),
				m_availPDs, rules, lnRequiredSize, m_sourceVdev);
		
		if (devices == null || devices.size() == 0) {
			m_strErrorMessage = SnapcopyWizardStr.NoVirtualDeviceFitError_text;
			return 1;
		}
		
		// Make sure we don't reach the maximum PDev Section with the target disk.
		if (getConfiguredPDevSections(devices) > m_SANBridge.getMaxPDevSections())
		{
			m_strErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge,
					devices.size(), 0);
			return 116;
		}
		
		// Set before the loop so addToVirtual does not add the header a second time, since
		// lnRequiredSize already includes it.
		setCreateMethod(CREATE_METHOD_EXPRESS);
		
		// Move the selected sections from m_availPDs to m_configuredTargetDisk.
		for (int i=0; i<devices.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)devices.elementAt(i);
			
			addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
		}
		
		return 0;
	}
	
	protected String getResourceName() {
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
		
			if (vdev != null) {
				return vdev.getName();
			} else {
				return "";
			}
		}
			
		// The default name is derived from the device of the first configured segment plus the
		// next device id, so at least one segment must be configured.
		PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(0);
		String strName = XmlUtil.getDefaultResourceName(getPrimaryResourceType(),
				PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge));
		 
		strName = XmlUtil.makeResourceName(strName, getNextVDevID());

		return strName;
	}
	
	protected int getNextVDevID() {
		return SANResourceUtil.getNextVDevID(m_SANBridge);
	}
	
	protected boolean isDuplicateSANResourceName(String strName) {
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
		
			// The selected device's own name does not count as a duplicate of itself.
			if (vdev != null && vdev.getName().equals(strName)) {
				return false;
			}
		}
			
		return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strName);
	}
	
	protected int getPrimaryResourceType() {
		return m_sourceVdev.getType();
	}
	
	protected XSANBridge getSANBridge() {
		return m_SANBridge;
	}
	
	/**
	 * Returns 1000 when the transaction lock cannot be obtained. After the lock is taken, the task
	 * status is read from the single task entry, a success or failure line goes to the console
	 * status, and the lock is released on both paths.
	 */
	protected int setupSnapcopy(Dialog dlgBase)
	{
		int nError = 0;
		ISANBridge guisb = (ISANBridge)m_SANBridge.getUserObject();		
		
		// Obtain transaction lock.		
		if (guisb.beginTransaction(0, true, dlgBase, dlgBase.getTitle()) != 0)
		{
			return 1000;
		}

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, SnapcopyWizardStr.CopyResource_text);
		
		m_taskProcessDlg = new TaskProcessDialog(dlgBase, dlgBase.getTitle(),
												this, m_taskInfoList);
		m_taskProcessDlg.show();
		
		nError = m_taskInfoList[0].m_nStatus;	
		
		if (nError == 0 ) {
			// Only a successful copy marks the target as started.
			m_targetVdev.setSnapStarted(true);
			String strStat =
					Util.formatMessage(SnapcopyWizardStr.SnapcopyStatusSuccessful_text,
							SANResourceUtil.getResourceTypeString(m_sourceVdev.getType()) +
							"\t" + m_sourceVdev.getName() +  "\t" + m_sourceVdev.getID() +
							"\t" + m_targetVdev.getName() +  "\t" + m_targetVdev.getID(), "\t");
			((IConsoleFrame)Global.frame).addStatusInfo(guisb, strStat, 0);
		} else {
			String strStat =
					Util.formatMessage(SnapcopyWizardStr.SnapcopyStatusFailed_text,
							SANResourceUtil.getResourceTypeString(m_sourceVdev.getType()) +
							"\t" + m_sourceVdev.getName() +  "\t" + m_sourceVdev.getID() +
							"\t" + (m_targetVdev != null ? m_targetVdev.getName() : "-") +
							"\t" + (m_targetVdev != null ? m_targetVdev.getID() + "" : "-"), "\t");
			
			((IConsoleFrame)Global.frame).addStatusInfo(guisb, strStat, 0);
		}	
		guisb.endTransaction();	
		
		return nError;
	}	
	
	private int setTargetDisk() {
		// An id with no matching device yields SNAPCOPY_SETUP_FAILED.
		XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
		
		if (vdev != null) {
			m_targetVdev = vdev;
			return 0;
		}
		
		return setErrorMessage(SNAPCOPY_SETUP_FAILED);
	}
	
	/**
	 * Select mode with a chosen id reuses that device. Otherwise, after the device-count limit
	 * check (111), it builds a new target that is not yet created.
	 */
	private int saveConfiguredTargetDisk() {
		if (m_createMethod == CREATE_METHOD_SELECT && m_selectedTargetDiskId > 0) {
			return setTargetDisk();
		}
				
		if (m_SANBridge == null) {
			return setErrorMessage(SNAPCOPY_SETUP_FAILED);
		}
		
		// The limit is checked before any objects are built, so hitting it leaves m_targetVdev
		// unchanged.
		if (m_SANBridge.getTotalVirtualDevices() >= m_SANBridge.getMaxVDev()) {
			return setErrorMessage(111);
		}
		
		XVirtualDev vdev = null;
		XUmapSegment umapseg = null;
		XLocalDataSet localdataset = new XLocalDataSet();
		localdataset.setType(1);
		XPDevSection pdevSection = null;
		for (int i=0; i<m_configuredTargetDisk.size(); i++) {
			// Map configured target virtual disk into Xml objects.
			PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(i);
			XPhysicalDev xpd = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
			
			DevRange segment = null;
			// The first segment is split into a umap segment covering the header sectors and a
			// data section starting right after. For example, a range 0 to 99999 with 16384 header
			// sectors gives umap 0 to 16383 and a section from 16384 to 99999.
			if (i == 0) {
				// First segment should contain umap infomation.
				umapseg = new XUmapSegment();
				umapseg.setGuid(pd.getDevID());
				umapseg.setFirstSector(pd.getFirstSector());
				long lnLastSelSector = pd.getFirstSector() +
										(SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize()) - 1;
				umapseg.setLastSector(lnLastSelSector);
				localdataset.setUmapSegment(umapseg);	
				segment = new DevRange(xpd, lnLastSelSector+1, pd.getLastSector().longValue());
			} else {
				// A segment on the same guid that starts right after the previous section extends
				// it. For example, a section ending at 99999 absorbs 100000 to 199999 as one
				// section.
				if (pdevSection != null && pdevSection.getGuid().equals(xpd.getGuid()) &&
						((pdevSection.getLastSector()+1) == pd.getFirstSector().longValue())) {
					// continuous
					pdevSection.setLastSector(pd.getLastSector().longValue());
					continue;
				}
				segment = new DevRange(xpd, pd.getFirstSector().longValue(), pd.getLastSector().longValue());
			}
			
			pdevSection = new XPDevSection(segment);
			localdataset.addPDevSection(pdevSection);	
		}
		
		int nCategory = m_sourceVdev.getCategory();
		
		// The new target takes its category and type from the source and its name from
		// setTargetDiskName.
		vdev = new XVirtualDev(nCategory);
		vdev.setName(m_strTargetDiskName);
		vdev.addLocalDataSet(localdataset);	
		vdev.setType(m_sourceVdev.getType());
		m_targetVdev = vdev;
		
		return 0;
	}
	
	protected void setTargetDiskName(String strName) {
		m_strTargetDiskName = strName;
	}
	
	protected String getTargetDiskName() 	{
		return m_strTargetDiskName;
	}
	
	public boolean isSnapcopyConfigured() {
		return m_bSnapcopyConfigured;
	}
	
	public void setTargetDiskConfigured(boolean bConfigured) {
		m_bSnapcopyConfigured = bConfigured;
	}

	public String getSnapcopySetupInfo() {
		String strInfo = SnapcopyWizardStr.sourceDisk_text + m_sourceVdev.getName() +
							" (" + WizardUtil.toMB(m_sourceVdev.getSize()) + " " + CommonStr.MB_text + ")";
				
		strInfo += "\n" + SnapcopyWizardStr.targetDisk_text + getTargetDiskName();		
		
		return strInfo;
	}
	
	public void setZeroOutDiskOption(boolean bZeroOut) {
		m_bZeroOutDisk = bZeroOut;
	}
	
	protected boolean checkMaxResourceAllowed(Dialog dlgBase) {
		// The last argument is true only when the source resource type is 2.
		return SANResourceUtil.checkMaxResourceAllowed(dlgBase, dlgBase.getTitle(), m_SANBridge,
						getPrimaryResourceType() == 2);
	}
	
	private int findAvailPDs(PhysicalDevices availPds) {
		// The arguments 1 and false are fixed here for the search.
		return SANResourceUtil.findAvailPDs(m_SANBridge, availPds, 1, false);
	}
	
	public String getDeviceHeaderDisplayInfo() {
		// Header information is shown only before any segment is configured, using 512 and 0 when
		// no device is selected.
		if (m_configuredTargetDisk.size() == 0) {
			int nFraction = 512;
			long lnFirstSector = 0;
			
			PhysicalDevice pd = getSelectedPhysicalDevice();
			
			if (pd != null) {
				nFraction = pd.getSectorSize();
				lnFirstSector = pd.getFirstSector().longValue();
			}
			
			return SANResourceUtil.getDeviceHeaderDisplayInfo(m_SANBridge, nFraction, lnFirstSector);
		}
		
		return "";
	}

	public int processTask(TaskInfo taskInfo) {
		// Without a GUI bridge the task ends with status 101 and nothing is built.
		if (m_guisb != null) {
			if (m_createMethod != CREATE_METHOD_SELECT || m_selectedTargetDiskId <= 0) {
				m_taskProcessDlg.setDialogText(SnapcopyWizardStr.CreateTargetDisk_text);
			}		
			// For a new target, saveConfiguredTargetDisk only prepares the objects. The true flag
			// passed below, used when no existing device was chosen, goes with that new target to
			// setupSnapshotcopy.
			int nError = saveConfiguredTargetDisk();

			m_taskProcessDlg.setDialogText(Util.formatMessage(SnapcopyWizardStr.CopyResource_text,
							m_sourceVdev.getName() + "\t" + (m_targetVdev != null ? m_targetVdev.getName() : "-"), "\t"));
			
			if (nError == 0) {
				//New target vdev is in place, now setup snapcopy
				nError = ((IVirtualDev)m_sourceVdev.getUserObject()).setupSnapshotcopy(m_targetVdev,
						(m_createMethod != CREATE_METHOD_SELECT || m_selectedTargetDiskId <= 0));
				
				// The RPC error text is appended to the setup-failed message so
				// getLastErrorMessage can show both.
				if (nError != 0) {
					setErrorMessageEx(SNAPCOPY_SETUP_FAILED, "\n" +
							IPStorError.getRPCError(nError));
				}
			}
			
			// The status is stored back on the task entry, where setupSnapcopy reads it.
			m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = nError;
		} else {
			m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = 101;
		}


		return m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus;
	}
	
	public String getErrorMessage(int nTaskID) {
		// Returns no text; error text for this wizard is kept in m_strErrorMessage instead.
		return "";		
	}
}
