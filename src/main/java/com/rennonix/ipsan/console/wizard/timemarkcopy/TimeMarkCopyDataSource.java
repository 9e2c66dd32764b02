/*
 * Backs a wizard that copies one TimeMark of a source virtual device onto a target, which is
 * either an existing virtual device or a new one built from free physical-disk sections.
 * loadDataSource gathers the free sections once and clones them into a working list and a backup.
 * addToVirtual and configureVirtualDevice then move pieces from the working list into the
 * configured target list, and backupDeviceInfo/restoreDeviceInfo undo one step. setupTimemarkcopy
 * calls saveConfiguredTargetDisk, which either looks up the chosen existing device or writes a new
 * one into the bridge's XML resources, and then starts the copy from the chosen timestamp.
 * Failures return integer codes, and setErrorMessage turns them into text that getLastErrorMessage
 * reads.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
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
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.INASResources;
import com.rennonix.ipsan.xmlconfig.IReplicaDisk;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.ISANResources;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TimeMarkCopyDataSource extends ConfigDataSource
{
	/**
	 * Wizard-level error codes; setErrorMessage maps all of them to text except
	 * NO_NAS_SYSRESOURCE, which leaves the previous message in place.
	 */
	public static final int NOT_ENOUGH_SPACE 			= 1001;
	public static final int NO_PHYSICAL_DEVICES 		= 1002;
	public static final int TIMEMARKCOPY_SETUP_FAILED 	= 1003;
	public static final int NO_NAS_SYSRESOURCE 			= 1004;
	
	// defines how target disk is selected to provide storage
	public static final int CREATE_METHOD_CUSTOM 		= 1;	// customized configuration
	public static final int CREATE_METHOD_EXPRESS 		= 2;	// express configuration
	public static final int CREATE_METHOD_SELECT 		= 3; 	// specific existing disk

	/**
	 * Taken from the source device in the constructor, so it stays null when the wizard is built
	 * with a null source, and most methods here then fail on first use.
	 */
	XSANBridge m_SANBridge = null;
	XVirtualDev  m_sourceVdev = null;

	/**
	 * Snapshot of free physical sections found by the last real load; the space totals and
	 * isDiskSegment read this list, not the working copy.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Sections chosen for a new target, in the order added; the first one also carries the device
	 * header, which is why several methods treat index 0 differently.
	 */
	PhysicalDevices m_configuredTargetDisk = new PhysicalDevices();
	/**
	 * One-step undo copy of m_configuredTargetDisk, refreshed by backupDeviceInfo before each
	 * addToVirtual.
	 */
	PhysicalDevices m_configuredTargetDiskBackup = new PhysicalDevices();
	/**
	 * Working list of free sections; addToVirtual removes the piece it uses and puts back any
	 * unused left and right remainders.
	 */
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice  m_selectedPhysicalDevice = null;
	long		m_lnSelectedSize = 0; 					// in MB

	/**
	 * Set when the chosen device starts a new section rather than editing an existing one; reset
	 * to true whenever the selection is cleared.
	 */
	boolean m_bNewSelectedPhysicalDevice = true;
	// For creating new virtual device
	String m_strTargetDiskName = "";
	/**
	 * Only stored and returned through setTargetDiskConfigured and isTimeMarkCopyConfigured;
	 * nothing in this class sets it on its own.
	 */
	boolean m_bTimeMarkCopyConfigured = false;
	XVirtualDev m_targetVdev = null;
	boolean m_bZeroOutDisk = false;
	String m_strErrorMessage = "";
	DiskSelectionRules m_rules = null;

	/**
	 * Selects which branch getConfiguredTargetDisk, getResourceName, isDuplicateSANResourceName
	 * and saveConfiguredTargetDisk take.
	 */
	int m_createMethod = CREATE_METHOD_CUSTOM;

	SANDeviceList m_VirtualDeviceList = null;
	int		m_selectedTargetDiskId = 0;		// for CREATE_METHOD_SELECT
	String	m_DeviceSelectionErrMsg = "";

	/**
	 * Result of the last space check in loadAvailPDs, kept so hasEnoughSpaceForTarget can answer
	 * later without reloading.
	 */
	boolean m_hasSpace = true;
	String m_spaceCheckingErrorMessage = "";
	
	/**
	 * Seconds value of the chosen TimeMark; -1 until setSelectedTimemark is called, and it is
	 * multiplied by 1000L wherever it is shown as a date.
	 */
	int 	m_selectedTimemarkstamp = -1;

	/**
	 * Caches the source device and its bridge; none of the device lists are loaded here, so
	 * loadDataSource or loadAvailPDs must run before the size and list queries.
	 */
	public TimeMarkCopyDataSource(XVirtualDev sourceVDev) 
	{
		m_sourceVdev = sourceVDev;
		if (m_sourceVdev != null)
			m_SANBridge = m_sourceVdev.getSANBridge();
	}

	/**
	 * Only interface type 1 is supported, and it yields the bridge's user object; any other type,
	 * or a missing bridge, gives null.
	 */
	public Object getInterface(int iType) {
		if (iType == 1)
			if (m_SANBridge != null)
				return m_SANBridge.getUserObject();
		
		return null;
	}
	
	public int loadDataSource() {
		return loadDataSource(false);
	}
	
	public int saveDataSource() {
		return 0;
	}
	
	/**
	 * Reloads only when no free sections are cached or a refresh is forced, so repeated calls keep
	 * the user's configured sections. Returns 1 when no free section exists, and an empty result
	 * triggers a fresh search on every later call.
	 */
	protected int loadDataSource(boolean bForceRefresh) 
	{
		int iErrCode = 0;
		
		if (m_sourcePDs.size() == 0 || bForceRefresh) {
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);

			// Separate clones are needed because the working list and its backup are changed on
			// their own, while m_sourcePDs must keep the full free set for the totals.
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
			
			// A reload throws away any sections already picked for the target, together with their
			// undo copy.
			m_configuredTargetDisk.removeAllElements();
			m_configuredTargetDiskBackup.removeAllElements();
			
			m_VirtualDeviceList = new SANDeviceList(m_SANBridge);
			m_VirtualDeviceList.loadSANDevices(null, getPrimaryResourceType());
		}
		
		// Checked after the optional reload, so a cached non-empty list counts as success even
		// without refreshing.
		if (m_sourcePDs.size() == 0)
			iErrCode = 1;

		return iErrCode;
	}

	/**
	 * Returns 0 whenever the devices load, even when they are too small; the shortfall is only
	 * recorded in m_hasSpace and m_spaceCheckingErrorMessage for hasEnoughSpaceForTarget to
	 * report.
	 */
	public int loadAvailPDs() {
		int iErrCode = _loadAvailPDs();
		if (iErrCode == 0) {
			// Converts the header from bytes to source sectors so it can be added to the sector
			// count. For example, with 512-byte sectors and a 1,048,576-byte header it adds 2048,
			// so a 2,000,000-sector source needs 2,002,048 free sectors.
			long lnDeviceHeaderSize = SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/m_sourceVdev.getSectorSize();			
			long lnRequiredSectors = m_sourceVdev.getSectors() + lnDeviceHeaderSize;			
			m_hasSpace = true;
			m_spaceCheckingErrorMessage = "";
			if (getTotalAvailDiskSizeInSectors() < lnRequiredSectors) {
				m_spaceCheckingErrorMessage = TimeMarkCopyWizardStr.NotEnoughSpace_text;			
				m_hasSpace = false;
			}
			// A load failure takes the else branch, where the message depends on whether the
			// bridge still has unassigned devices.
			return 0;
		}
		else
		{
			m_hasSpace = false;
			if (m_SANBridge.hasUnassignedDevices())
				m_spaceCheckingErrorMessage = CommonWizardStr.NoDeviceHasUnassigned_text;
			else
				m_spaceCheckingErrorMessage = CommonWizardStr.NoDevice_text;
		}
		
		return iErrCode;
	}

	/**
	 * Runs the cached load first and only then lets SANResourceUtil rebuild the working, backup
	 * and configured lists for the source device's category, so a load error code is passed
	 * through unchanged.
	 */
	private int _loadAvailPDs() {
		int iErrCode = loadDataSource(false);
		return (iErrCode == 0) ? SANResourceUtil.loadAvailPDs(m_sourcePDs,
				m_SANBridge, m_availPDs, m_availPDsBackup,
				m_configuredTargetDisk, m_configuredTargetDiskBackup,
				m_sourceVdev.getCategory()) : iErrCode;
	}

	/**
	 * Copies the saved space message into the general error slot so the caller can show it through
	 * getLastErrorMessage.
	 */
	protected boolean hasEnoughSpaceForTarget()
	{
		m_strErrorMessage = m_spaceCheckingErrorMessage;
		return m_hasSpace;
	}

	protected String getLastErrorMessage()
	{
		return m_strErrorMessage;
	}

	/**
	 * Returns the code it was given so callers can write return setErrorMessage(code). Code 111
	 * formats the current and maximum virtual device counts into the message, and unknown codes
	 * clear the message.
	 */
	private int setErrorMessage(int iErrCode) {
		switch (iErrCode) {
	    case 111:
	    	m_strErrorMessage = Util.formatMessage(CommonStr.MaximumVirtualDevReached_text,
	    			String.valueOf(m_SANBridge.getTotalVirtualDevices())+"\t"+String.valueOf(m_SANBridge.getMaxVDev()), "\t" ); 
	    	break;
	    	
		case NOT_ENOUGH_SPACE:
			m_strErrorMessage = TimeMarkCopyWizardStr.NotEnoughSpace_text;
			break;
			
		case NO_PHYSICAL_DEVICES:
			m_strErrorMessage = CommonWizardStr.NoDevice_text;
			break;
			
		case NO_NAS_SYSRESOURCE:
			break;
			
		case TIMEMARKCOPY_SETUP_FAILED:
			m_strErrorMessage = TimeMarkCopyWizardStr.SetupTimeMarkCopyCopyFailed_text;	
			break;
		case 104:
		case 102:
			m_strErrorMessage = TimeMarkCopyWizardStr.CreateTargetDiskError_text;
		break;
		default:
			m_strErrorMessage = "";
		}
		
		return iErrCode;
	}

	public int getAvailVirtualDeviceCount() 
	{
		return m_VirtualDeviceList.getSANDeviceCount()-1;
	}

	protected Vector getAvailVirtualDevices(boolean bShowAll)
	{
		return m_VirtualDeviceList.getAvailDevicesForTarget(2, 
														m_sourceVdev, bShowAll);
	}
	
	protected String getDeviceSelectionErrorString()
	{
		return m_DeviceSelectionErrMsg;
	}

	/**
	 * Primes the message with the invalid-ID text, so a missing device ID returns false with that
	 * text. An availability result of 0 accepts the device at once, 3 asks for confirmation, and
	 * every other value rejects it with a matching message, or an empty one for values not listed.
	 */
	protected boolean setSelectedVirtualDevice(int iVid, Dialog d)
	{
		m_DeviceSelectionErrMsg = TimeMarkCopyWizardStr.InvalidVirtualDeviceId_text;
		
		XVirtualDev targetDisk = m_SANBridge.getVirtualDev(iVid);
		if (targetDisk != null)
		{
			int iBitPattern = SANDeviceList.getVDAvailabilityForSnapcopy(m_sourceVdev, targetDisk);
			
			// not available (3 means the target is larger than the source and needs confirmation)
			if (iBitPattern != 0 && iBitPattern != 3) {
				String strResourceType = XmlUtil.getResourceTypeStr(getPrimaryResourceType());

				switch (iBitPattern) {
				case 2:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_SizeTooSmall,
			    			strResourceType+"\t"+strResourceType, "\t" );
					break;
									
				case 1:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_InvalidCategory,
							strResourceType, "\t" );
					break;
					
				case 4:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsTimeMarkCopySource,
			    			strResourceType, "\t" );
					break;
				case 5:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsTimeMarkCopyTarget,
			    			strResourceType, "\t" );
					break;
				case 7:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsReplicationPrimary,
			    			strResourceType, "\t" );
					break;
				case 6:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_SANClientAssigned,
			    			strResourceType, "\t" );
					break;
				case 8:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_HasMirror,
			    			strResourceType, "\t" );
					break;
				case 9:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_NASResourceBusy,
			    			strResourceType, "\t" );
					break;
					
				case 50:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_NASSharesExist,
			    			strResourceType, "\t" );
					break;

				// Values 16 and 17 reuse the same texts as 5 and 4.
				case 16:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsTimeMarkCopyTarget,
			    			strResourceType, "\t" );
					break;
					
				case 17:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsTimeMarkCopySource,
			    			strResourceType, "\t" );
					break;
					
				case 18:
					m_DeviceSelectionErrMsg = Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_IsTimeMarkRollbackInProgress,
			    			strResourceType, "\t" );
					break;
					
				default:
					m_DeviceSelectionErrMsg = "";
				}
				return false;
			}
			else if (iBitPattern == 3)
			{
				// The message receives the resource type and the target size in MB joined by tab
				// separators.
				int iAnswer = JOptionPane.showConfirmDialog(d,							
						Util.formatMessage(TimeMarkCopyWizardStr.NotAvailableError_SizeTooBig,
								XmlUtil.getResourceTypeStr(getPrimaryResourceType())+"\t"+WizardUtil.toMB(targetDisk.getSize())+"\t", "\t"), 
								d.getTitle(),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				
				// JOptionPane returns 0 for Yes, so No or closing the dialog rejects the device
				// with an empty message rather than the invalid-ID text.
				if (iAnswer != 0) {
					m_DeviceSelectionErrMsg = "";
					return false;
				}
			} 
			
			// The ID and name are stored only on acceptance; saveConfiguredTargetDisk later looks
			// the device up again by this ID.
			m_selectedTargetDiskId = iVid;
			m_strTargetDiskName = targetDisk.getName();
			return true;
		}
		
		return false;
	}
	
	protected boolean isExpressConfig() 
	{
		return m_createMethod == CREATE_METHOD_EXPRESS;
	}
	
	/**
	 * Default value is CREATE_METHOD_CUSTOM. Parameter will be ignored if it's not in available range
	 * 
	 * @param iMode one of CREATE_METHOD_CUSTOM, CREATE_METHOD_EXPRESS or CREATE_METHOD_SELECT
	 */
	protected void setCreateMethod(int iMode) 
	{
		// Values outside 1 to 3 are ignored, so the previous method stays in effect.
		if (iMode > 0 && iMode <= 3)
			m_createMethod = iMode;
	}
	
	/**
	 * Available methods are CREATE_METHOD_CUSTOM, CREATE_METHOD_EXPRESS and CREATE_METHOD_SELECT, with default 
	 * value set to CREATE_METHOD_CUSTOM
	 * 
	 * @return Current target disk configured value
	 */
	protected int getCreateMethod() 
	{ 
		return m_createMethod; 
	}

	public String getSourceDiskInfo() {
		DateTimeUtil dataTimeUtil = new DateTimeUtil();
		// The long literal keeps the multiplication in long arithmetic; an int product would
		// overflow for any seconds value above 2,147,483.
		String strSnapTime  = dataTimeUtil.getDateTimeString(m_selectedTimemarkstamp * 1000L);
		return (m_sourceVdev.getName()+ ", " +
			    strSnapTime			+ ", " +
				m_sourceVdev.getCategoryDisplayStr() + ", " +
				WizardUtil.toMB(getSourceDiskSize()) + " " + CommonStr.MB_text);
	}

	/**
	 * Sums the byte sizes of all configured sections. When the source category is 1 and something
	 * is configured, it subtracts one header, because the first section's size includes the header
	 * added by addToVirtual.
	 */
	protected long getConfiguredSize() {
		long lnTotalSize = 0;
		
		int iTotalConfiguredPDs = m_configuredTargetDisk.size();
		for (int i = 0; i < iTotalConfiguredPDs; i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(i);
			lnTotalSize += pd.getSize();
		}
		
		if (lnTotalSize > 0 && m_sourceVdev.getCategory() == 1)
			lnTotalSize -= SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		
		return lnTotalSize;
	} 

	protected long getSourceDiskSize() { return m_sourceVdev.getSize(); }
	
	/**
	 * Returns false when no free section is left, otherwise true once the configured size in MB
	 * reaches the total free MB from the original snapshot.
	 */
	protected boolean isMaxAllowedSizeReached()
	{
		int iAvailDiskSize = getAvailPDsCount();
		if (iAvailDiskSize <= 0)
			return false;
		
		long lnTotalAvailDiskSize = getTotalAvailDiskSize();
		if (WizardUtil.toMB(getConfiguredSize()) >= lnTotalAvailDiskSize)
			return true;

		return false;
	}

	/**
	 * Reads the first entry, so the list must not be empty. A first section whose size equals
	 * exactly one header holds no data and is not counted against the section limit.
	 */
	private int getConfiguredPDevSections(PhysicalDevices devs) 
	{
		int iConfiguredPDevs = devs.size();
		PhysicalDevice dev = (PhysicalDevice)devs.elementAt(0);
		if (dev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge))
			iConfiguredPDevs--;

		return iConfiguredPDevs;
	}
	
	/**
	 * Compared with the bridge's section limit using the same rule that skips a header-only first
	 * section.
	 */
	public boolean isMaxPdevSectionsReached() 
	{
		return getConfiguredPDevSections(m_configuredTargetDisk) >= m_SANBridge.getMaxPDevSections();
	}
	
	/**
	 * Only category 1 sources can pass: the free bytes plus one header size must reach the source
	 * size.
	 */
	protected boolean isSpaceAvailable()
	{
		if (m_sourceVdev == null)
			return false;

		long lnTotalSize = 0;

		if (m_sourceVdev.getCategory() == 1) {
			for (int i = 0; i < m_sourcePDs.size(); i++)
			{
				PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
				lnTotalSize += pd.getSize();
			}
			
			lnTotalSize += SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
			if (lnTotalSize >= m_sourceVdev.getSize())
				return true;
		}

		return false;
	}

	/**
	 * Each section is converted to MB before summing, so the total is the sum of per-section MB
	 * values rather than a conversion of the byte total.
	 */
	protected long getTotalAvailDiskSize()
	{
		long lnTotalSize = 0;
 
		for (int i = 0; i < m_sourcePDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			lnTotalSize += WizardUtil.toMB(pd.getSize());
		}
		
		return lnTotalSize;
	}

	/**
	 * Sums raw sector counts across the original snapshot; loadAvailPDs compares this with the
	 * source sectors plus the header sectors.
	 */
	protected long getTotalAvailDiskSizeInSectors()
	{
		long lnTotalSize = 0;
		for (int i = 0; i < m_sourcePDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			lnTotalSize += pd.getSectors();
		}
		
		return lnTotalSize;
	}

	/**
	 * Can turn negative once the configured sections are larger than the source.
	 */
	protected long getRemainingSize()
	{
		long CurrentSize = getConfiguredSize();
		return (getSourceDiskSize() - CurrentSize);	
	}
	
	protected boolean isTargetSizeMatched()
	{
		if (getConfiguredSize() == getSourceDiskSize())
			return true;
		
		return false;
	}
	
	/**
	 * Keeps one level of undo: each call overwrites the previous backup, so restoreDeviceInfo can
	 * only revert the latest addToVirtual.
	 */
	void backupDeviceInfo()
	{
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredTargetDiskBackup = (PhysicalDevices)m_configuredTargetDisk.clone();
	}
	
	/**
	 * Restores clones rather than the backups themselves, so the backups stay unchanged and can be
	 * restored again.
	 */
	protected void restoreDeviceInfo()
	{
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredTargetDisk = (PhysicalDevices)m_configuredTargetDiskBackup.clone();
	}
	
	protected PhysicalDevice getSelectedPhysicalDevice()
	{
		return m_selectedPhysicalDevice;
	}
	
	/**
	 * Gives the selection's row in the working list, found by device ID and first sector, or -1
	 * when nothing is selected.
	 */
	protected int getSelectedPDRow()
	{
		if (m_selectedPhysicalDevice != null) {
			return m_availPDs.getPhysicalDeviceIndex(m_selectedPhysicalDevice.getDevID(), 
					m_selectedPhysicalDevice.getFirstSector());
		}
		
		return -1;
	}

	/**
	 * A null ID clears the selection. Otherwise the device must be present in the working list,
	 * and its default size is its MB size minus the header when nothing is configured yet.
	 */
	protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bIsNew) {
		if (strDevID == null) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else {
			PhysicalDevice device = m_availPDs.findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
			long lnDeviceSize = WizardUtil.toMB(device.getSize() - getOverhead());
			
			// The size is reset only when a different device is chosen, so picking the same device
			// again keeps a size the user already edited.
			if (m_selectedPhysicalDevice == null || !SANResourceUtil.isSamePhysicalDevice(device, m_selectedPhysicalDevice))
				m_lnSelectedSize = lnDeviceSize; 
			
			m_selectedPhysicalDevice = device;
			m_bNewSelectedPhysicalDevice = bIsNew;
		}
	}
	
	protected void setNewSelectedPhysicalDevice(boolean bNewDevice) {
		m_bNewSelectedPhysicalDevice = bNewDevice;
	}
	
	protected boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}
	
	public boolean isDiskSegment(String strDeviceID, Long lnFirstSector, Long lnLastSector) 
	{
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_SANBridge, strDeviceID, lnFirstSector, lnLastSector);
	}
	
	public long getDeviceFirstSector(PhysicalDevice pd) {
		return SANResourceUtil.getDeviceFirstSector(pd, m_SANBridge);
	}
	
	public long getDeviceLastSector(PhysicalDevice pd) {
		return SANResourceUtil.getDeviceLastSector(pd, m_SANBridge);
	}
	
	// Returns the configured size of selected disk. In most cases it's returning the total size of selected disk
	protected long getSelectedSize() {
		return m_lnSelectedSize;
	}
	
	protected void setSelectedSize(long lnSize) {
		m_lnSelectedSize = lnSize;
	}
	
	/**
	 * Gives the full device size in MB without removing the header, unlike the default set by
	 * setSelectedPhysicalDevice.
	 */
	protected long getMaxSelectedSize() {
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}
	
	// in bytes
	public long getOverhead() {
		// The header lives in the first section only, so the overhead in bytes is non-zero only
		// until the first section is configured.
		if (m_configuredTargetDisk.size() == 0)
			return SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		
		return 0;
	}
	
	protected int getConfiguredTargetDiskCount()
	{
		return m_configuredTargetDisk.size();
	}

	
	/**
	 * Builds display rows for the target's sections. In select mode it reads them from the
	 * existing device's sections, skipping any whose GUID has no usable alias; otherwise it uses
	 * the configured list.
	 */
	public Vector getConfiguredTargetDisk()
	{
		int i;
		Vector vConfiguredTargetDisk = new Vector();
		
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
			if (vdev != null) {
				Enumeration enPDevSection = vdev.enumPDevSections();
				while (enPDevSection.hasMoreElements()) {
					XPDevSection pdevSection = (XPDevSection)enPDevSection.nextElement();
					if (pdevSection != null) {
						XPhysicalDev xPhysicalDev = m_SANBridge.getFirstUsableAliasByGuid(pdevSection.getGuid());
						if (xPhysicalDev != null) {
							PhysicalDevice pd = PhysicalDeviceList.mapXToPD(xPhysicalDev);
							pd.setFirstSector(new Long(pdevSection.getFirstSector()));
							pd.setLastSector(new Long(pdevSection.getLastSector()));
							vConfiguredTargetDisk.add(pd.getDeviceInfo());
						}
					}
				}
			}
		}
		else {
			for (i = 0; i < m_configuredTargetDisk.size(); i++) {
				PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(i);
				if (i == 0 && m_sourceVdev.getCategory() == 1) 
				{
					PhysicalDevice newpd = new PhysicalDevice(pd); 
					// For a category 1 source, the first row is shown starting after the header.
					// For example, a section starting at sector 100 with 2048 header sectors is
					// shown starting at 2148, while the stored section is left as it is.
					newpd.setFirstSector(new Long(pd.getFirstSector().longValue()+SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue()));
					vConfiguredTargetDisk.add(newpd.getDeviceInfo());
				}
				else
					vConfiguredTargetDisk.add(pd.getDeviceInfo());
			}
		}
		return vConfiguredTargetDisk;
	}
	
	protected int getAvailPDsCount()
	{
		return m_availPDs.size();
	}
	
	/**
	 * Each row is the device's own info object, in working-list order, which getSelectedPDRow
	 * indexes against.
	 */
	public Vector getAvailPDs()
	{
		Vector vAvailPDs = new Vector();
		
		for (int i = 0; i < m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			vAvailPDs.add(pd.getDeviceInfo());
		}

		return vAvailPDs;
	}
	
	
	public XVirtualDev getTargetDisk() {
		return m_targetVdev;
	}
	
	/**
	 * Moves a piece of a free section into the target. The section is found by device and starting
	 * sector, and a miss is only logged and the call does nothing.
	 */
	protected void addToVirtual(String strGuid, Long lnFirstSector, Long lnTotalSectors) 
	{
		PhysicalDevice physicaldevice = m_availPDs.findPhysicalDeviceByStartingSector(strGuid, lnFirstSector);
		if (physicaldevice == null) {
			System.out.println("Unable to find Avail Physical Device - guid="+strGuid+", 1stStartingSector="+lnFirstSector);
			return;
		}
		
		// Taken before any change, so restoreDeviceInfo returns both lists to their state before
		// this call.
		backupDeviceInfo(); // back up list of available devices and configured devices	
		
		if (m_configuredTargetDisk.size() == 0 && !isExpressConfig()) {
			// if the disk is the 1st PDevSection configured, need to leave reserved space for storing segment info
			long lnTotalSectorOfDisk = physicaldevice.getSectors();
			long lnSubtractedSectors = SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/physicaldevice.getSectorSize();
			// The header is added in sectors but capped at the section size. For example, with a
			// 10,000-sector section and 4 header sectors, asking for 9,998 gives 10,000, while
			// asking for 1,000 gives 1,004.
			if (lnTotalSectors+lnSubtractedSectors > lnTotalSectorOfDisk) 
				lnTotalSectors = new Long(lnTotalSectorOfDisk);
			else
				lnTotalSectors = new Long(lnTotalSectors+lnSubtractedSectors);
		}
		
		// Add device to target disk
		PhysicalDevice newDevice = new PhysicalDevice(physicaldevice);
		newDevice.setFirstSector(new Long(lnFirstSector.longValue()));
		// The last sector is inclusive: starting at 2000 with 1004 sectors ends at 3003.
		newDevice.setLastSector(new Long(lnFirstSector.longValue()+lnTotalSectors.longValue()-1));
		m_configuredTargetDisk.add(newDevice, false);
		
		PhysicalDevice leftDevice = null;
		PhysicalDevice rightDevice = null;
			
		// Splitting keeps the unused parts free. For a free section 0 to 9999 and a new piece 2000
		// to 3003, the left remainder is 0 to 1999 and the right is 3004 to 9999.
		if (lnFirstSector > physicaldevice.getFirstSector()) {
			leftDevice = new PhysicalDevice(physicaldevice);
			leftDevice.setLastSector(new Long(lnFirstSector-1));
		}
			
		if (lnFirstSector+lnTotalSectors-1 < physicaldevice.getLastSector()) {
			rightDevice = new PhysicalDevice(physicaldevice);
			rightDevice.setFirstSector(new Long(lnFirstSector+lnTotalSectors));
		}
			
		Long lnKey = physicaldevice.getFirstSector();
		// The original section is removed by its own first sector before the remainders are added
		// back.
		m_availPDs.removePhysicalDevice(strGuid, lnKey);
				
		if (leftDevice != null)
			m_availPDs.add(leftDevice);
		
		if (rightDevice != null)
			m_availPDs.add(rightDevice);
	}

	
	protected void setDiskSelectionRules(DiskSelectionRules rules)
	{
		m_rules = rules;
	}

	protected DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}
	
	/**
	 * Asks the selector for sections covering the source plus the header, all measured in source
	 * sectors. Returns 1 when nothing fits and 116 when the result needs more sections than the
	 * bridge allows, and in both cases nothing is added.
	 */
	protected int configureVirtualDevice(DiskSelectionRules rules)
	{
		long lnSizeInSectors = (getSourceDiskSize() / m_sourceVdev.getSectorSize())
												  + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/m_sourceVdev.getSectorSize();
		PhysicalDevices quickConfiguredVirtualDevice = PhysicalDeviceSelector.configureVirtual(m_sourceVdev.getSANBridge(), m_availPDs, rules, lnSizeInSectors, m_sourceVdev);
		
		if (quickConfiguredVirtualDevice == null || quickConfiguredVirtualDevice.size() == 0)	{
			m_strErrorMessage = TimeMarkCopyWizardStr.NoVirtualDeviceFitError_text;
			return 1;
		}
		
		// The same header-only rule as isMaxPdevSectionsReached decides whether the selector's
		// result is within the limit.
		int iTotalConfiguredPDevs = getConfiguredPDevSections(quickConfiguredVirtualDevice);
		if (iTotalConfiguredPDevs > m_SANBridge.getMaxPDevSections()) {
			m_strErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, quickConfiguredVirtualDevice.size(), 0);
			return 116;
		}
		
		// Switching to express first stops addToVirtual from adding the header a second time,
		// because the selected sizes already include it.
		setCreateMethod(CREATE_METHOD_EXPRESS);
		for (int i = 0; i < quickConfiguredVirtualDevice.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)quickConfiguredVirtualDevice.elementAt(i);
			addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
		}
		
		return 0;
	}

	protected String getResourceName() { 
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
			if (vdev != null)
				return vdev.getName();
			else
				return "";
		}
		else {		
			// Expects at least one configured section; the default name is built from the first
			// section's device and the next virtual device ID.
			PhysicalDevice pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(0);
			return XmlUtil.makeResourceName(XmlUtil.getDefaultResourceName(getPrimaryResourceType(),				
				PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge)), getNextVDevID()); 
			
		}
	}
		
	protected int getNextVDevID() {
		return SANResourceUtil.getNextVDevID(m_SANBridge);
	}
	
	protected boolean isDuplicateSANResourceName(String strName) {
		if (m_createMethod == CREATE_METHOD_SELECT) {
			XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
			// In select mode the chosen device's own name does not count as a duplicate, so
			// keeping it passes the check.
			if (vdev != null && vdev.getName().equals(strName))
				return false;
		}
		
		return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strName);
	}
	
	
	/**
	 * Maps source type 3 to 1 and type 4 to 2 and keeps any other type; saveConfiguredTargetDisk
	 * applies the same mapping to the new device's type.
	 */
	protected int getPrimaryResourceType() {
		if (m_sourceVdev.getType() == 3)
			return 1;
		else if (m_sourceVdev.getType() == 4)
			return 2;

		return m_sourceVdev.getType();
	}
	
	protected XSANBridge getSANBridge()
	{
		return m_SANBridge;
	}
	
	/**
	 * Used only in select mode; an ID that no longer resolves reports the setup-failed message.
	 */
	private int setTargetDisk() {
		XVirtualDev vdev = m_SANBridge.getVirtualDev(m_selectedTargetDiskId);
		if (vdev != null) {
			m_targetVdev = vdev;
			return 0;
		}
		
		return setErrorMessage(TIMEMARKCOPY_SETUP_FAILED);
	}
	
	/**
	 * In select mode with a positive ID it only looks up the existing device. Otherwise it builds
	 * a new device from m_configuredTargetDisk and refuses with code 111 once the bridge holds its
	 * maximum number of virtual devices.
	 */
	private int saveConfiguredTargetDisk()
	{
		if (m_createMethod == CREATE_METHOD_SELECT && m_selectedTargetDiskId > 0)
			return setTargetDisk();

		int iErrCode = 0;
		XSANBridge SANBridge = m_SANBridge;
		if (SANBridge == null)
			return setErrorMessage(TIMEMARKCOPY_SETUP_FAILED);

		if (SANBridge.getTotalVirtualDevices() >= SANBridge.getMaxVDev())
		{
			iErrCode = 111;
			return setErrorMessage(iErrCode);
		} 
			
		String strResourceName = m_strTargetDiskName;
		XLocalDataSet segment = null;
		DevRange xrange = null;
		XPDevSection xpdevsection = null;
		XUmapSegment umap = null;
		PhysicalDevice pd = null;
		XPDevSection pdevSectionBefore = null;
		XPhysicalDev physicaldevice = null;

		// Create the local data set
		segment = new XLocalDataSet();
		// The data set is built from the sections in their configured order, so the first section
		// must be the one that carries the header.
		segment.setType(1);

		for(int i = 0; i < m_configuredTargetDisk.size(); i++) 
		{
			pd = (PhysicalDevice)m_configuredTargetDisk.elementAt(i);
			physicaldevice = PhysicalDeviceList.locateDevice(pd.getDevID(), SANBridge);
			xrange = null;
			if(i == 0) 
			{
				umap = new XUmapSegment();
				umap.setGuid(pd.getDevID());
				umap.setFirstSector(pd.getFirstSector().longValue());
				// The first section is split: its first header-length run of sectors becomes the
				// umap segment, and data starts on the next sector. For example, a section 100 to
				// 9999 with 2048 header sectors gives a umap of 100 to 2147 and data from 2148 to
				// 9999.
				long llastsector = pd.getFirstSector().longValue()
				+ SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue()
				- 1;
				umap.setLastSector(llastsector);
				segment.setUmapSegment(umap);
				xrange = new DevRange(physicaldevice, (llastsector + 1), pd.getLastSector().longValue());
			} 
			else 	
			{
				// merge with the previous section when it continues on the same device
				if (pdevSectionBefore != null && pdevSectionBefore.getGuid().equals(physicaldevice.getGuid()) &&
						(pdevSectionBefore.getLastSector()+1 == pd.getFirstSector().longValue())){
						// Continuing on the same device with no gap, such as a previous end of
						// 4999 and a next start of 5000, extends the previous section to the new
						// end instead of adding another one.
						pdevSectionBefore.setLastSector(pd.getLastSector().longValue());
						continue;
				}
				xrange = new DevRange(physicaldevice, pd.getFirstSector().longValue(), pd.getLastSector().longValue());
			}

			xpdevsection = new XPDevSection(xrange);
			segment.addPDevSection(xpdevsection);
			pdevSectionBefore = xpdevsection;
		}

		// The new device takes the source's category, which is passed to its constructor.
		int lun = m_sourceVdev.getCategory();

		// Create a virtual device object
		XVirtualDev xvirtualdev = new XVirtualDev(lun);
		xvirtualdev.setName(strResourceName);
		xvirtualdev.addLocalDataSet(segment);
		
		if (m_sourceVdev.getType() == 3)
			xvirtualdev.setType(1);
		else if (m_sourceVdev.getType() == 4)
			xvirtualdev.setType(2);
		else
			xvirtualdev.setType(m_sourceVdev.getType());

		// add virtual device to XML
		if (xvirtualdev.getType() == 2)
		{
			// Type 2 devices go into the NAS resources with a clone of the source's file system
			// mounted at a path built for the new device, and are then connected to the local
			// client; a failed connection gives code 104.
			XNASResources resources = m_SANBridge.getNASResources();
			
			XFileSystem fileSys = m_sourceVdev.cloneFileSystem();
			fileSys.setMountPoint(NasGuiUtil.getMountPath((GuiSANBridge)m_SANBridge.getUserObject(), xvirtualdev));
			xvirtualdev.setFileSystem(fileSys);
			
			((INASResources)resources.getUserObject()).addVirtualDev_xml(xvirtualdev);
			
			if (((ISANClient)m_SANBridge.getLocalClient().getUserObject()).addVirtualDevConnection_xml(xvirtualdev,
					2) == null)
				iErrCode = 104;
				 
		}
		else {		
			ISANResources ISANResource = (ISANResources)m_SANBridge.getSANResources().getUserObject();
			ISANResource.addVirtualDev_xml(xvirtualdev);
		}			
	
		// Only a fully successful save records the new device as the target, so m_targetVdev stays
		// as it was on failure.
		if (iErrCode != 0)
			iErrCode = setErrorMessage(iErrCode);
		else
			m_targetVdev = xvirtualdev;

		return iErrCode;
	}

	protected void setTargetDiskName(String strName)
	{
		m_strTargetDiskName = strName;
	}

	protected String getTargetDiskName()
	{
		return m_strTargetDiskName;
	}

	public boolean isTimeMarkCopyConfigured()
	{
		return m_bTimeMarkCopyConfigured;
	}

	public void setTargetDiskConfigured(boolean b)
	{
		m_bTimeMarkCopyConfigured = b;
	}

	/**
	 * Returns two lines: the source name, the TimeMark time and the size in MB, then the target
	 * name.
	 */
	public String getTimeMarkCopySetupInfo()
	{
		DateTimeUtil dataTimeUtil = new DateTimeUtil();
		String strSnapTime  = dataTimeUtil.getDateTimeString(m_selectedTimemarkstamp * 1000L);
		String strOld = TimeMarkCopyWizardStr.sourceDisk_text+ m_sourceVdev.getName()+", "+strSnapTime+
		" ("+WizardUtil.toMB(m_sourceVdev.getSize())+" "+CommonStr.MB_text + ")";
		String str = strOld +"\n";

		strOld =  TimeMarkCopyWizardStr.targetDisk_text+ getTargetDiskName();
		str += strOld;
		
		return str;
	}

	public void setZeroOutDiskOption(boolean bIsSelected)
	{
		m_bZeroOutDisk = bIsSelected;
	}

	/**
	 * Searches the bridge for free sections into the given list; the flags passed here are fixed,
	 * and the result code is ignored by loadDataSource, which checks the list size instead.
	 */
	private int findAvailPDs(PhysicalDevices pds) {
		return SANResourceUtil.findAvailPDs(m_SANBridge, pds, 1, false); 
	}

	public String getDeviceHeaderDisplayInfo() {
		if (m_configuredTargetDisk.size() == 0) {
			// Until something is configured, the header info uses the selected device's sector
			// size and first sector, falling back to 512 and sector 0 when nothing is selected.
			int sectorSize = 512;
			PhysicalDevice pd = getSelectedPhysicalDevice();
			if (pd != null)
				sectorSize = pd.getSectorSize().intValue();			
			
			return SANResourceUtil.getDeviceHeaderDisplayInfo(m_SANBridge, sectorSize, pd != null ? pd.getFirstSector() : new Long(0));
		}
		
		return "";
	}
	
	/**
	 * Finds the bridge's own client by its name, adding a new client when none exists; it returns
	 * 107 when that add fails, 104 when the connection fails, and 0 on success.
	 */
	private int createLocalClient(XVirtualDev vdev)
	{
		String strCurrentHost = m_SANBridge.getName();
		
		XSANClientList vClientList = m_SANBridge.getSANClientList();		
		XSANClient client = vClientList.getClient(strCurrentHost);

		if (client == null) {
			client = new XSANClient(); 
			client.setName(strCurrentHost);
			if (((ISANClientList)vClientList.getUserObject()).addSANClient(client) == false)
				return 107;
		}
		
		// Create one connection object
		if (((ISANClient)client.getUserObject()).addVirtualDevConnection(
				vdev, 2) == false)
				return 104;
		else
			return 0;
	}

	/**
	 * Reads TimeMarks through the virtual device interface, or through the replica interface when
	 * the user object is not a virtual device. Returns null, not an empty vector, when there are
	 * none.
	 */
	protected Vector getAvailTimemarks() {		
		Object[] timemarks = null;
		Vector timemarkTable = null;
		
		if (m_sourceVdev.getUserObject() instanceof IVirtualDev)
			timemarks = ((IVirtualDev)m_sourceVdev.getUserObject()).getTimeMarkInfo();
		else
			timemarks = ((IReplicaDisk)m_sourceVdev.getUserObject()).getTimeMarkInfo();

		if (timemarks != null) {
			DateTimeUtil dataTimeUtil = new DateTimeUtil();		
			for (int i = 0; i < timemarks.length; i++) {
				TimeMarkInfo timemark = (TimeMarkInfo)timemarks[i];
				Vector<Object> timemarkDetail = new Vector<Object>();
				timemarkDetail.add(dataTimeUtil.getDateTimeString(timemark.timestamp*1000L));
				timemarkDetail.add(Util.getScalableSize(timemark.usedBlocks));
				// A null or empty comment becomes an empty string, so each row always has four
				// columns.
				if (timemark.comment != null && timemark.comment.length > 0)
					timemarkDetail.add(new String(timemark.comment));
				else
					timemarkDetail.add(""); 
					
				// The raw seconds value is kept as the last column next to its formatted form in
				// the first column.
				timemarkDetail.add(new Integer(timemark.timestamp)); 
				
				if (timemarkTable == null)
					timemarkTable = new Vector<Object>();
				
				timemarkTable.add(timemarkDetail);
			}
		}
		return timemarkTable;
	}
	
	
	/**
	 * Stores the value without checking it and always returns true.
	 */
	protected boolean setSelectedTimemark(int iTimemarkstamp) {
		m_selectedTimemarkstamp = iTimemarkstamp;
		return true; 
	}

	
	/**
	 * Creating the target and starting the copy happen in order; if saving the target fails, the
	 * copy is never started. Configure mode 1 asks for a new resource and 0 for an existing one.
	 */
	protected int setupTimemarkcopy() {
		boolean bCreateNewResource = (m_createMethod == CREATE_METHOD_SELECT) ? false : true;  

		ISANBridge sanBridge = (ISANBridge)m_SANBridge.getUserObject();
		
		// Sets m_targetVdev on success, which the setup call and setTimeMarkStarted below rely on.
		int iErrCode = saveConfiguredTargetDisk();
		
		if (iErrCode == 0) {
			int iConfigureMode = 0; 
			if (bCreateNewResource)
				iConfigureMode = 1;
			
			if (m_sourceVdev.getUserObject() instanceof IVirtualDev) {
				if (!((IVirtualDev)m_sourceVdev.getUserObject()).setupTimemarkcopy(m_selectedTimemarkstamp, m_targetVdev, iConfigureMode))
					iErrCode = setErrorMessage(TIMEMARKCOPY_SETUP_FAILED);
			}
			else {
				if (!((IReplicaDisk)m_sourceVdev.getUserObject()).setupTimemarkcopy(m_selectedTimemarkstamp, m_targetVdev, iConfigureMode))
					iErrCode = setErrorMessage(TIMEMARKCOPY_SETUP_FAILED);
			}
		}
		
		// Global.lastOperation is set before the status message is added, and the success and
		// failure texts are both passed along.
		if (iErrCode == 0)
		{
			m_targetVdev.setTimeMarkStarted(true);
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		else
		{
			Global.lastOperation = Global.OP_FAILED;
		}

		// the target may not have been created when setup failed early
		String strTargetName = (m_targetVdev != null) ? m_targetVdev.getName() : m_strTargetDiskName;

		Global.addStatusMessage(sanBridge, Util.formatMessage(TimeMarkCopyWizardStr.StatusMsg_TimemarkCopySuccess_text, 
				Util.getTimeString(m_selectedTimemarkstamp)+"\t"+m_sourceVdev.getName()+"\t"+strTargetName, "\t" ),
					Util.formatMessage(TimeMarkCopyWizardStr.StatusMsg_FailToTimemarkCopy_text, 
							Util.getTimeString(m_selectedTimemarkstamp)+"\t"+m_sourceVdev.getName()+"\t"+strTargetName, "\t" ));

		
		return iErrCode;
	}

	// Checks if max iSCSI resource or max NAS resource is reached
	protected boolean checkMaxResourceAllowed(Dialog parent) {
		// Passes whether the primary resource type is 2, so the shared check uses the dialog's
		// title for any message.
		return SANResourceUtil.checkMaxResourceAllowed(parent, parent.getTitle(), 
				m_SANBridge, getPrimaryResourceType() == 2);
	}	
}
