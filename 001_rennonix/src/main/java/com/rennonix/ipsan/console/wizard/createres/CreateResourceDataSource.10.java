package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor
{
	// input data and parameters
	XSANBridge					m_xsb						= null;
	ResourceCreationOptions		m_resourceCreationOptions	= null;
	XVirtualDev					m_xvdParent					= null;
	XVirtualDev					m_xvdSource					= null;
	XVirtualDev					m_xvdTarget					= null;
	GuiSANBridge				m_guisbTarget				= null;
	XSnapshotGroup				m_xsgSource					= null;
	XSnapshotGroup				m_xsgParent					= null;
	int							m_deviceCategory			= 0;
	int							m_resourceType				= 1;

	PhysicalDevices				m_configuredDevices			= new PhysicalDevices();
	PhysicalDevices				m_availPDs					= new PhysicalDevices();
	PhysicalDevices				m_configuredDevicesBackup	= new PhysicalDevices();
	PhysicalDevices				m_availPDsBackup			= new PhysicalDevices();
	PhysicalDevice				m_selectedPhysicalDevice	= null;
	long						m_lnSelectedSize			= 0;
	boolean						m_bNewSelectedPhysicalDevice= true;
	int							m_requestedCount			= 0;
	String						m_strConfigMode				= "Custom";

	SANDeviceList m_virtualResourceList = null;

	protected boolean isSEDSupported() {
		return m_resourceCreationOptions.isSEDSupported();
	}
	protected boolean isFixedSize() {
		// Any positive preset size, or any mirror, copy or replica mode, makes the size fixed.
		return m_resourceCreationOptions.getResourceSizeMB() > 0 || isMirror() || isCopy() || isReplica();
	}

	public boolean isAdvancedModeSupported() {
		return m_resourceCreationOptions.isAdvancedModeSupported();
	}
	public boolean isBatchModeSupported() {
		return m_resourceCreationOptions.isBatchModeSupported();
	}
	public final boolean isSingleResourceCreation() {
		// Outside Custom mode this holds only when exactly one resource was requested.
		return m_strConfigMode.equals("Custom") || m_requestedCount == 1;
	}

	protected final int getSizeUnit() {
		return m_resourceCreationOptions.getSizeUnit();
	}

	public final int getSourceResourceType() {
		// A 64K tape replication source takes precedence. After it come the virtual device, then
		// the snapshot group, then m_resourceType.
		if (is64KTapeSupport() && FOR64KREPLICATION_m_xvdSource != null)
			return 24;

		if (m_xvdSource != null)
			return m_xvdSource.getType();

		if (m_xsgSource != null)
			return XSnapshotGroup.groupTypeToResourceType(m_xsgSource.getType());

		return m_resourceType;
	}
	public final String getSourceResourceTypeStr() {
		if (m_xvdSource != null) {
			// Non-VTL types get the resource word appended. A snapshot group returns its raw type
			// string, and with no source the result is empty.
			String strType = SANResourceUtil.getResourceTypeString(m_xvdSource.getType()); 
				if (!SANResourceUtil.IsVTLResourceType(m_xvdSource.getType()))
					strType += " " + CreateResourceStr.Resource_text;
			return strType;
		}
		if (m_xsgSource != null)
			return m_xsgSource.getType();
		return "";
	}
	public final XVirtualDev getSourceResource()				{	return m_xvdSource;	}
	public final XSnapshotGroup getSourceSnapshotGroup()		{	return m_xsgSource;	}

	public final boolean isSourceResourceType()		{	return m_resourceCreationOptions.isSourceResourceType();	}
	public final boolean isSubResourceType()		{	return m_resourceCreationOptions.isSubResourceType();		}
	public final boolean isMirror()					{	return m_resourceCreationOptions.isMirror();				}
	public final boolean isCopy()					{	return m_resourceCreationOptions.isCopy();					}
	public final boolean isReplica()				{	return m_resourceCreationOptions.isReplica();				}

	public final boolean canSelectExistingResource() {
		return (isCopy() || isReplica() || isMirror())
			&& m_resourceCreationOptions.isSelectModeSupported();
	}

	public boolean isCustomModeSupported() {
		return true;
	}
	/**
	 * Batch is always counted. For example, a mirror with select mode and custom mode gives 3.
	 */
	public final int getTotalCreationMethods() {
		return (canSelectExistingResource() ? 1 : 0)
			+ (isCustomModeSupported() ? 1 : 0) 
			+ 1
			;//batch
	}

	protected boolean isSelectionCriteriaSupported() {
		return m_resourceCreationOptions.isSelectionCriteriaSupported();
	}
	public boolean verifySelectedDevices() {
		return m_resourceCreationOptions.verifySelectedDevices();
	}

	protected boolean hasProperties() {
		return m_resourceCreationOptions.hasProperties();
	}

	protected boolean isBatchSEDSupported() {
		return m_resourceCreationOptions.isBatchSEDSupported();
	}
	protected boolean isBatchDirectSupported() {
		return m_resourceCreationOptions.isBatchDirectSupported();
	}

	protected boolean canModifyCount() {
		return m_resourceCreationOptions.canModifyCount();
	}
	public final void setCanModifyCount(boolean canModifyCount) {
		m_resourceCreationOptions.setCanModifyCount(canModifyCount);
	}

	protected boolean canModifySize() {
		return m_resourceCreationOptions.canModifySize();
	}
	public final void setCanModifySize(boolean canModifySize) {
		m_resourceCreationOptions.setCanModifySize(canModifySize);
	}

	public int getDefaultCount() {
		return m_resourceCreationOptions.getDefaultCount();
	}
	public final void setDefaultCount(int defCount) {
		// Clears the requested count, so non-Custom modes count as multiple creation until a count
		// is set again.
		m_requestedCount = 0;
		m_resourceCreationOptions.setDefaultCount(defCount);
	}
	protected int getMaxCount() {
		return m_resourceCreationOptions.getMaxCount();
	}
	public final void setMaxCount(int maxCount) {
		m_resourceCreationOptions.setMaxCount(maxCount);
	}
	public final void restoreMaxCount() {
		m_resourceCreationOptions.restoreMaxCount();
	}
	protected String getMaxCountErrorMessage() {
		String msg = m_resourceCreationOptions.getMaxCountErrorMessage();
		// Options that give no message fall back to the default text.
		if (msg == null)
			msg = CreateResourceStr.MaxResourcesAllowed_text;
		return msg;
	}
	protected String getBatchModeInfoValidationMessage() {
		String msg = m_resourceCreationOptions.getBatchModeInfoValidationMessage();
		if (msg == null)
			msg = CreateResourceStr.BatchModeInfoValidationMessage;
		return msg;
	}

	protected int getDefaultCategory() {
		return m_resourceCreationOptions.getDefaultCategory();
	}
	public String getPropertyInfo()	{
		return "";
	}

	protected String getTargetStr() {
		if (isCopy())   return CreateResourceStr.Target_text;
		return "";
	}

	protected int getAvailVirtualResourceCount() {
		return m_virtualResourceList.getSANDeviceCount() - 1;
	}

	protected boolean setSelectedVirtualResource(Dialog wizardDialog, int vid){
		boolean noErr = false;

		if (isCopy())
			noErr = setSelectedVirtualResourceForCopy(wizardDialog, vid);
		else if (isReplica()) {
			// A null or empty message counts as success. Only then is the target read from the
			// target SAN bridge by id. Otherwise it is cleared.
			String errMsg = setSelectedVirtualResourceForReplica(wizardDialog, vid);
			noErr = (errMsg == null || errMsg.length()==0);
			if (noErr)
				m_xvdTarget = getTargetSANBridge().getVirtualDev(vid);
			else
				m_xvdTarget = null;

			if (errMsg != null && errMsg.length() > 0)
				JOptionPane.showMessageDialog(wizardDialog, errMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);			
		}
		else if (isMirror())
			noErr = setSelectedVirtualResourceForMirror(wizardDialog, vid);
		
		// On success the target joins the multi-drive selection, and the source advances to the
		// next drive.
		if (noErr)
			addSelectedResource(m_xvdTarget);			
					
		return noErr; 
	}
	/**
	 * This version rejects every id.
	 */
	public String setSelectedVirtualResourceForReplica(Dialog wizardDialog, int vid){
		return CreateResourceStr.InvalidVirtualDeviceId_text;
	}
	/**
	 * 0 yields an empty string, which callers treat as no error and show no dialog.
	 */
	String toResourceSelectionErrMsg(int nAvail) {
		String typeStr = getResourceTypeStr();

		switch(nAvail) {
			case 0:
				return "";
				
			case 1:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_InvalidCategory, typeStr, "\t");

			case 4:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsSnapcopySource, typeStr, "\t");

			case 5:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsSnapcopyTarget, typeStr, "\t");

			case 17:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsTimeMarkCopySource, typeStr, "\t");

			case 16:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsTimeMarkCopyTarget, typeStr, "\t");

			case 18:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsTimeMarkRollbackInProgress, typeStr, "\t");

			case 15:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_TimeMarkEnabled, typeStr, "\t");

			case 6:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SANClientAssigned, typeStr, "\t");

			case 7:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_IsReplicationPrimary, typeStr, "\t");

			case 8:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_HasMirror, typeStr, "\t");

			case 27:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_ResInSnapshotGroup, typeStr, "\t");

			case 44:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_InvalidResource, typeStr, "\t");

			case 43:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_ResIsPrimayDisk, typeStr, "\t");

			case 45:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_CacheResourceActive, typeStr, "\t");

			case 46:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_CacheResourceDirty, typeStr, "\t");

			case 10:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SANClientConnected, typeStr, "\t");

			case 9:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_NASResourceBusy, typeStr, "\t");
			case 50:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_NASSharesExist, typeStr, "\t");	
											
			case 2:
				// The size messages take the type string twice, tab-separated.
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooSmall, typeStr+"\t"+typeStr, "\t");
																		
			case 3:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooBigNotAllowed, typeStr+"\t"+typeStr, "\t");

			// Codes not listed here fall back to the shared availability messages.
			default:
				return SANDeviceList.getResourceAvailErrorMessage(nAvail);				
		}
	}
	boolean setSelectedVirtualResourceForCopy(Dialog wizardDialog, int vid){
		String resourceSelectionErrMsg	= CreateResourceStr.InvalidVirtualDeviceId_text;

		XVirtualDev xvd = m_xsb.getVirtualDev(vid);
		if (xvd != null) {
			int nAvail = SANDeviceList.getVDAvailabilityForSnapcopy(m_xvdSource, xvd);
			// a target bigger than the source may still be accepted after confirmation
			if (nAvail == 0 || (nAvail == 3 && !xvd.isTape() && !isMultiDriveSource())) {
				if (nAvail == 3) {
					String msg = Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooBig, getResourceTypeStr()+"\t"+WizardUtil.toMB(xvd.getSize())+"\t", "\t");
					int reply = JOptionPane.showConfirmDialog(wizardDialog, msg, wizardDialog.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Any answer but Yes returns false without an error dialog, leaving
					// m_xvdTarget unchanged.
					if (reply != JOptionPane.YES_OPTION) {
						resourceSelectionErrMsg = "";
						return false;
					}
				}

				m_xvdTarget = xvd;
				return true;
			}
			resourceSelectionErrMsg = toResourceSelectionErrMsg(nAvail);
		}
		
		// An empty message means nothing is shown. A null device keeps the invalid-id message.
		if (resourceSelectionErrMsg != null && resourceSelectionErrMsg.length() > 0)
			JOptionPane.showMessageDialog(wizardDialog, resourceSelectionErrMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

		return false;
	}
	boolean setSelectedVirtualResourceForMirror(Dialog wizardDialog, int vid){
		String resourceSelectionErrMsg = CreateResourceStr.InvalidVirtualDeviceId_text;

		XVirtualDev xvd = m_xsb.getVirtualDev(vid);
		if (xvd != null) {
			int nAvail = SANDeviceList.getVDAvailabilityForMirrorTarget(m_xvdSource, xvd);
			if (nAvail == 0) {			
				m_xvdTarget = xvd;
				return true;
			}

			resourceSelectionErrMsg = toResourceSelectionErrMsg(nAvail);
		}
			
		if (resourceSelectionErrMsg != null && resourceSelectionErrMsg.length() > 0)
			JOptionPane.showMessageDialog(wizardDialog, resourceSelectionErrMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

		return false;
	}		
	
	protected Vector getAvailVirtualResources(boolean listAll) {
		// Any mode other than copy, replica or mirror gets null, which callers must handle.
		if (!isCopy() && !isReplica() && !isMirror()) 
			return null;

		int targetType = isCopy() ? 2 : isReplica() ? 1 : 12;
		// For multi-drive sources the drives already selected are passed along; otherwise null is
		// passed.
		return m_virtualResourceList.getAvailDevicesForTarget(targetType, m_xvdSource, !listAll, isMultiDriveSource() ? m_selectedVDs : null);
	}

	public int setSelectedTargetServer(GuiSANBridge guisbTarget)  {
		// The SAN bridge and virtual device list are switched to the target server before anything
		// is reloaded. Category 1 is then forced, and 0 is always returned.
		m_guisbTarget = guisbTarget;
		m_xsb = m_guisbTarget.xsb;	
		m_virtualResourceList = new SANDeviceList(m_xsb);
		m_virtualResourceList.loadSANDevices(null, 24);
		loadDataSource(true);
		
		loadAvailPDs(1);
		m_deviceCategory = 1;
		return 0;
	}
	public int setupReplication(Dialog wizardDialog, GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
									XVirtualDev xvdSource, GuiSANBridge guisbTarget, XResourcePolicy xrp,
									PhysicalDevices availPDs, DiskSelectionRules rules, String resourceName, PhysicalDevices configPDs, boolean selectExisting, XVirtualDev xvdReplica, boolean reserveInquiry)  {
		return 0;
	}
	public int setupReplication(Dialog wizardDialog, GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, GuiSANBridge guisbTarget, XResourcePolicy xrp, PhysicalDevices availPDs, String resourceName, boolean selectExisting, Vector drList)  {
		return 0;
	}

	Vector m_multiDriveResourceInfo = new Vector(); 
	public class driveInfo
	{
		public int						type;
		public PhysicalDevices			availPDs				= null;
		public PhysicalDevices			configPDs				= null;
		public PhysicalDevices			availPDsBackup			= null;
		public PhysicalDevices			configPDsBackup			= null;
		public PhysicalDevice			selectedPhysicalDevice	= null;
		public long						lnSelectedSize			= 0;
	};
	
	/**
	 * Pushes clones of the four device lists and a new PhysicalDevice built from the selection.
	 * The saved size is 0 when nothing is selected.
	 */
	public void addResourceDriveInfo(int type) {
		driveInfo drInf = new driveInfo();
		drInf.type = type;
		drInf.availPDs = (PhysicalDevices)m_availPDs.clone();
		drInf.configPDs = (PhysicalDevices)m_configuredDevices.clone();
		drInf.availPDsBackup = (PhysicalDevices)m_availPDsBackup.clone();
		drInf.configPDsBackup = (PhysicalDevices)m_configuredDevicesBackup.clone();
		drInf.selectedPhysicalDevice = m_selectedPhysicalDevice != null ? new PhysicalDevice(m_selectedPhysicalDevice) : null;
		drInf.lnSelectedSize = m_selectedPhysicalDevice != null ? m_lnSelectedSize : 0;

		m_multiDriveResourceInfo.add(drInf);
	} 

	/**
	 * The saved drive entries form a stack whose newest is last. With restoreInfo, working state
	 * is reset from that top entry before it is popped. An empty stack is left untouched.
	 */
	public void removeResourceDriveInfo(boolean restoreInfo) {
		if (m_multiDriveResourceInfo.size() <= 0)
			return;

		if (restoreInfo) {
			if (m_multiDriveResourceInfo.size() > 0) {
				driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(m_multiDriveResourceInfo.size()-1);
				setCurrentResourceDriveInfo(drInf);
			} else
				loadAvailPDs(1);
		}

		m_multiDriveResourceInfo.removeElementAt(m_multiDriveResourceInfo.size()-1);
	} 

	/**
	 * Clears selections and saved drives, reloads devices for the current category and restarts at
	 * the first drive. The source moves to that drive's source if there is one.
	 */
	public void resetMultiDriveInfo() {
		m_selectedVDs.removeAllElements();
		m_multiDriveResourceInfo.removeAllElements();
		loadAvailPDs(getDeviceCategory());
		m_currentDrive = 0; 
		m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ? getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
	}

	public void clearConfiguredDrive() {
		m_configuredDevices.removeAllElements();
		m_configuredDevicesBackup.removeAllElements();
	}

	/**
	 * Returns 0 when nothing is saved, which matches neither drive type constant.
	 */
	public int getLastDriveType() {
		if (m_multiDriveResourceInfo.size() > 0) {
			driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(m_multiDriveResourceInfo.size()-1);
			return drInf.type;
		}

		return 0;
	} 

	public int getDriveCount(int type) {

		int count=0;
		for(int i=0; i<m_multiDriveResourceInfo.size(); i++) {
			driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(i);
			if (drInf.type == type)
				count++;
		}

		return count;
	}

	public long getConfiguredDriveSize(PhysicalDevices configPDs){
		if (configPDs == null)
			return  0;

		long lnSize = 0;
		for (int i=0; i<configPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)configPDs.elementAt(i);
			lnSize += pd.getSize();
		}
		// Sums every device, then subtracts one device header per drive. Devices of 1000 and 2000
		// with header H give 3000 - H. A null list gives 0, but an empty list gives -H.
		return lnSize - SANResourceUtil.getDeviceHeaderSizeEx(m_xsb); 
	}

	public long getTotalDriveSize(int type) {
		long total = 0;

		for(int i=0; i<m_multiDriveResourceInfo.size(); i++) {
			driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(i);
			if (drInf.type == type)
				total += getConfiguredDriveSize(drInf.configPDs);
		}

		return total;
	}

	/**
	 * Zero means no minimum yet, so a zero-sized drive is replaced by the next one. Sizes 500,
	 * 300, 800 give 300. No saved drives give 0.
	 */
	public long getSmallestDriveSize() {
		long minSize = 0; 

		for(int i=0; i<m_multiDriveResourceInfo.size(); i++) {
			driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(i);
			
			long drSize = getConfiguredDriveSize(drInf.configPDs);
			if (minSize == 0 || drSize < minSize)
				minSize = drSize;
		}

		return minSize;
	}

	public Vector getMultiDriveResourceInfo() {
		return m_multiDriveResourceInfo;
	}

	/**
	 * Each working list is emptied first. If the saved list is null it stays empty and its backup
	 * keeps the previous value. addResourceDriveInfo always fills all four lists.
	 */
	private void setCurrentResourceDriveInfo(driveInfo drInf) {
		m_availPDs.removeAllElements();
		if (drInf.availPDs != null) {
			m_availPDs = (PhysicalDevices)drInf.availPDs.clone();
			m_availPDsBackup = (PhysicalDevices)drInf.availPDsBackup.clone();
		}

		m_configuredDevices.removeAllElements();
		if (drInf.configPDs != null) {
			m_configuredDevices = (PhysicalDevices)drInf.configPDs.clone();
			m_configuredDevicesBackup = (PhysicalDevices)drInf.configPDsBackup.clone();
		}

		m_lnSelectedSize = drInf.lnSelectedSize;
		m_selectedPhysicalDevice = drInf.selectedPhysicalDevice != null ? new PhysicalDevice(drInf.selectedPhysicalDevice) : null;
		// Marks the restored selection as new.
		m_bNewSelectedPhysicalDevice = true;
	}

	public PhysicalDevices getAvailPDevs() {
		return m_availPDs;
	}

	/**
	 * Unlike getConfiguredDriveSize, no header size is subtracted here.
	 */
	public long getTotalAvailPDevSize() {
		long totalSize = 0;
		for (int i=0; i<m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			totalSize += pd.getSize();
		}

		return totalSize;
	}

	/**
	 * An out-of-range index returns null rather than throwing.
	 */
	protected driveInfo getDriveInfoByIndex(int index) {
		if (index < 0 || index >= m_multiDriveResourceInfo.size())
			return null;

		return (driveInfo)m_multiDriveResourceInfo.elementAt(index);
	}

	XVirtualDev m_xvdRoot		= null;
	Vector	  m_dataDrives 	= null;
	Vector	  m_metaDrives	= null;
	int	m_numMetaDrives	= 0;
	int	m_numDataDrives	= 0;
	long	m_metaDriveSize		= 0;
	long	m_dataDriveSize		= 0;
	long	m_subResourceSize	= 0;

	Vector m_selectedVDs = new Vector();   //each element is XVirtualDev
	/**
	 * Index of the drive whose source is current; addSelectedResource advances it.
	 */
	int m_currentDrive = 0;
	
	final static int DRIVE_TYPE_META	= 1;
	final static int DRIVE_TYPE_DATA	= 2;

	/**
	 * When no source exists for the new index, m_xvdSource keeps its previous value.
	 */
	protected void addSelectedResource(XVirtualDev xvd) {
		m_selectedVDs.add(xvd);
		m_currentDrive++;
		m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ? getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
	}

	private int toDriveType(String driveTypeStr) {
		// Only the exact, case-sensitive "data" maps to data; every other string is meta, and null
		// throws.
		return driveTypeStr.equals("data") ? DRIVE_TYPE_DATA : DRIVE_TYPE_META;
	}
	protected boolean isSubResourceMirror() {
		// Requires mirror mode plus a parent device or a parent snapshot group.
		return isMirror() && (m_xvdParent != null || m_xsgParent != null); 
	}

	public BVirtualTape FOR64KREPLICATION_m_xvdSource = null;

}
