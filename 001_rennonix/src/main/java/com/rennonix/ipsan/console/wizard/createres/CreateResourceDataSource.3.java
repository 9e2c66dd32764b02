package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor
{
	GuiSANBridge			m_guisb									= null;
	GuiNode					m_guiParent								= null;											// the
																															// parent
																															// node
																															// of
																															// the
																															// resource
																															// to
																															// be
																															// created

	XSANBridge				m_xsb									= null;
	ResourceCreationOptions	m_resourceCreationOptions				= null;
	XVirtualDev				m_xvdSource								= null;
	XVirtualDev				m_xvdTarget								= null;
	GuiSANBridge			m_guisbTarget							= null;
	XSnapshotGroup			m_xsgSource								= null;
	int						m_deviceCategory						= 0;
	String					m_resourceName							= "";
	int						m_resourceType							= 1;
	DiskSelectionRules		m_rules									= null;
	String					m_strLastErrorMessage					= "";

	PhysicalDevices			m_configuredDevices						= new PhysicalDevices();
	PhysicalDevices			m_availPDs								= new PhysicalDevices();
	PhysicalDevice			m_selectedPhysicalDevice				= null;							// selected
																															// physical
																															// device
	long					m_lnSelectedSize						= 0;								// requested
																															// size
	boolean					m_bNewSelectedPhysicalDevice			= true;							// true
																															// if
																															// it
																															// is
																															// a
																															// different
																															// device

	PhysicalDevices			m_availPDs4SED							= new PhysicalDevices();
	PhysicalDevice			m_selectedPhysicalDevice4SED			= null;							// selected
																															// physical
																															// device
	long					m_lnSelectedSize4SED					= 0;								// requested
																															// size
	boolean					m_bNewSelectedPhysicalDevice4SED		= true;							// true
																															// if
																															// it
																															// is
																															// a
																															// different
																															// device

	boolean					m_reserveInquiryString					= true;
	TaskInfo				m_taskInfoList[]						= null;

	Vector					m_createdResources						= null;
	TaskProcessDialog		m_taskProcessDlg						= null;
	boolean					m_applyResourcePolicy					= false;
	XResourcePolicy			m_xrp									= null;
	boolean					m_requestTransaction					= true;
	
	boolean					m_isDefaultResourceName					= true;

	// Replication source used to build the default replica name when 64K tape is supported.
	public BVirtualTape		FOR64KREPLICATION_m_xvdSource			= null;

	/** data structure for multi drive resource creation. */
	
	Vector m_multiDriveResourceInfo = new Vector();
	
	/**
	 * Per-drive device lists and selection for multi-drive creation. The Backup lists sit next to
	 * the working ones.
	 */
	public class driveInfo {
		
		public int type;
		public PhysicalDevices availPDs = null;
		public PhysicalDevices configPDs = null;
		public PhysicalDevices availPDsBackup = null;
		public PhysicalDevices configPDsBackup = null;
		public PhysicalDevice	selectedPhysicalDevice = null;
		public long				lnSelectedSize = 0;
	}
	Vector m_selectedVDs = new Vector();
	
	
	/** Set the selected physical device, or the one for 4k SED */
	protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bNewSelection,
			boolean isForSED)
	{
		if (!isForSED)
		{
			if (strDevID == null)
			{
				m_selectedPhysicalDevice = null;
				m_bNewSelectedPhysicalDevice = true;
			}
			else
			{
				PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
				// Selectable size is the device size minus the overhead, in MB. If the device ID
				// and first sector don't match an entry in m_availPDs, pDev is null and this line
				// throws, so callers must pass a listed device.
				long lnSelectedSize = WizardUtil.toMB(pDev.getSize() - getOverhead());

				// The size is reset only when a different device is picked, so a size the user
				// typed for the same device survives re-selection.
				if (m_selectedPhysicalDevice == null
						|| !SANResourceUtil.isSamePhysicalDevice(pDev, m_selectedPhysicalDevice))
				{
					m_lnSelectedSize = lnSelectedSize;
					
					// A default size of zero or less means no cap. For example, a 2048 MB default
					// and 10000 MB free gives 2048; with 1000 MB free it stays 1000.
					if(m_resourceCreationOptions.getDefaultSizeMB() > 0 && m_lnSelectedSize > m_resourceCreationOptions.getDefaultSizeMB())
					{
						m_lnSelectedSize = m_resourceCreationOptions.getDefaultSizeMB();
					}

				}
				m_selectedPhysicalDevice = pDev;
				m_bNewSelectedPhysicalDevice = bNewSelection;
			}
		}
		else
		{
			if (strDevID == null)
			{
				m_selectedPhysicalDevice4SED = null;
				m_bNewSelectedPhysicalDevice4SED = true;
			}
			else
			{
				PhysicalDevice pDev = m_availPDs4SED.findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
				long lnSelectedSize = WizardUtil.toMB(pDev.getSize() - getOverhead());

				if (m_selectedPhysicalDevice4SED == null
						|| !SANResourceUtil.isSamePhysicalDevice(pDev, m_selectedPhysicalDevice4SED))
				{
					// Unlike the non-SED branch, the SED size is never capped by the default size.
					m_lnSelectedSize4SED = lnSelectedSize;
				}
				m_selectedPhysicalDevice4SED = pDev;
				m_bNewSelectedPhysicalDevice4SED = bNewSelection;
			}
		}
	}

	/** Set the flag to indicate whether a new physical device is selected */
	protected void setNewSelectedPhysicalDevice(boolean bNew) {
		setNewSelectedPhysicalDevice(bNew, false);
	}
	
	/** Set the flag to indicate whether a new physical device is selected */
	protected void setNewSelectedPhysicalDevice(boolean bNew, boolean isForSED)
	{
		if (!isForSED)
		{
			m_bNewSelectedPhysicalDevice = bNew;
		}
		else
		{
			m_bNewSelectedPhysicalDevice4SED = bNew;
		}
	}

	/** Return the flag to indicate whether a new physical device is selected */
	protected boolean isNewSelectedPhysicalDevice()
	{
		return m_bNewSelectedPhysicalDevice;
	}

	
	/** Return the selected size for the specified device. */
	
	protected long getSelectedSize()
	{
		// Zero means not yet chosen, and it is filled lazily from the default size.
		if (m_lnSelectedSize == 0)
		{
			m_lnSelectedSize = getDefaultSizeMB();
		}
		return m_lnSelectedSize;
	}

	/** set the selected size for the specified device. */
	protected void setSelectedSize(long lnSize)
	{
		m_lnSelectedSize = lnSize;
	}

	/** Return the full size of the selected device in MB. */
	protected long getMaxSelectedSize()
	{
		// The full device size, with no overhead subtracted. Needs a selected device.
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}

	/**
	 * Returns the number of configured devices.
	 */
	protected int getConfiguredDeviceCount()
	{
		return m_configuredDevices.size();
	}

	/**
	 * Returns the device count for this device category i.e. service-enabled, direct or un-managed.
	 * 
	 * @return This will check for avail PDs and return non-zero count only if requested device class is present.
	 */
	protected int getAvailPDsCount()
	{
		m_strLastErrorMessage = "";
		
		//check the physical device count without 4k sed filter
		if (getAvailPDsCount(false) == 0)
		{
			if (XmlUtil.isServiceEnabledDevice(m_deviceCategory)) {
				m_strLastErrorMessage = CreateResourceStr.NoPhysicalDevicesForServiceEnabled_text;
			}
			else if (XmlUtil.isDirectDevice(m_deviceCategory)) {
				m_strLastErrorMessage = CreateResourceStr.NoPhysicalDevicesForDirect_text;
			}
			else if (getResourceType()==1) {
				m_strLastErrorMessage = CreateResourceStr.NoPhysicalDevicesForVirtual_text;
			}
			else {
				// Type 24 omits the trailing resource word from the message.
				m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.NoPhysicalDevicesForResource_text, getResourceTypeStr(),"\t") + (getResourceType()==24?"":CreateResourceStr.Resource_text);
			}
			return 0;
		}

		if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())
				&& (getAvailPDsCount(true) == 0))
		{
			m_strLastErrorMessage = CreateResourceStr.NoPhysicalDevicesForUMAP_text;
			return 0;
		}
		
		// Returns the unfiltered count even when a smaller SED list exists.
		return getAvailPDsCount(false);
	}


	/**
	 * Returns the available device count, either without or with the 4k SED filter.
	 * 
	 * @param isForSED
	 *            boolean to indicate if this is for 4k SED.
	 */
	protected int getAvailPDsCount(boolean isForSED)
	{
		if (!isForSED)
		{
			return m_availPDs.size();
		}
		else
		{
			return m_availPDs4SED.size();
		}
	}


	protected String getResourceName()
	{
		// When copying onto an existing target, its name is returned and nothing is generated or
		// cached.
		if (isCopy() && isSelectMode())
		{
			return m_xvdTarget.getName();
		}

		// A generated name is cached. Setting it to null or empty forces it to be generated again.
		if (m_resourceName == null || m_resourceName.length() == 0)
		{
			if (m_resourceType == 23)
			{
				// for tle replication
				m_resourceName = XmlUtil.makeTLEResourceName(m_xsb);
			}else if (m_resourceType == 9)
			{
				m_resourceName = m_xvdSource.getDefaultTimemarkDeviceName();
			}
			else if (m_resourceType == 19)
			{
				if (m_xvdSource != null)
				{
					m_resourceName = m_xvdSource.getDefaultCacheResourceName();
				}
				else
				{
					// Used only when there is no source virtual device, so m_xsgSource must then
					// be set.
					m_resourceName = m_xsgSource.getDefaultCacheResourceName();
				}
			}
			else if (m_resourceType==20)
			{
				m_resourceName = m_xvdSource.getDefaultHotZoneResourceName();
			}
			else if (isReplica())
			{
				if (isApplyingResourcePolicy() && m_xrp.getResourceNamePrefix() != null
						&& m_xrp.getResourceNamePrefix().length() > 0)
				{
					m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, XmlUtil.makeResourceName(
							m_xrp.getResourceNamePrefix(), getNextVDevID())); // combine
																				// the
																				// prefix
																				// with
																				// the
																				// next
																				// device
																				// ID
				}
				else if( is64KTapeSupport()){
					// With 64K tape support the replica name comes from
					// FOR64KREPLICATION_m_xvdSource, so that field must be set.
					m_resourceName = XmlUtil
							.resolveDuplicateResourceName(getTargetSANBridge(), XmlUtil.makeReplicaDiskName(FOR64KREPLICATION_m_xvdSource));
				}
				else
				{
					m_resourceName = XmlUtil
							.resolveDuplicateResourceName(getTargetSANBridge(), XmlUtil.makeReplicaDiskName(m_xvdSource));
				}
			}
			else
			{
				// determine the default device name from the selected or
				// configured device
				PhysicalDevice pd = m_configuredDevices.size() > 0 ? (PhysicalDevice)m_configuredDevices.elementAt(0)
						: m_availPDs.size() > 0 ? (PhysicalDevice)m_availPDs.elementAt(0) : null;

				String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(getResourceType(),
						pd != null ? PhysicalDeviceList.locateDevice(pd.getDevID(), m_xsb) : null);
				m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, XmlUtil.makeResourceName(
						defaultResourceNamePrefix, getNextVDevID())); // combine
																		// the
																		// prefix
																		// with
																		// the
																		// next
																		// device
																		// ID
				
			}
		}
		return m_resourceName;
	}

	/**
	 * Returns the next virtual device ID for any Cache/HotZone/TimeMark/vDisk
	 * 
	 * @see com.rennonix.ipsan.console.wizard.common.SANResourceUtil#getNextVDevID(XSANBridge)
	 */
	protected int getNextVDevID()
	{
		return SANResourceUtil.getNextVDevID(m_xsb);
	}

	protected boolean isDuplicateSANResourceName(String strSANResName)
	{
		return SANResourceUtil.isDuplicateSANResourceName(m_xsb, strSANResName);
	}

	
	/**
	 * returns whether Failover is setup or not, i.e. whether the server has a failover partner.
	 */
	protected boolean isFailoverSetup()
	{
		GuiSANBridge guisb = (GuiSANBridge)m_xsb.getUserObject();
		String foPartnerName = guisb.getFailoverPartner();
		// Failover counts as set up when a partner name exists.
		return foPartnerName != null;
	}
	
	/**
	 * To check for duplicate resource In case of Partner failover
	 * 
	 * @param strResName
	 */
	protected boolean isDuplicateResourceNameOfFailoverPair(String strResName)
	{
		// Without NAS failover, no name counts as duplicated on the partner.
		if( !m_guisb.hasNASFO() ){
			return false;
		}
		XSANBridge foPartnerSANBridge = m_guisb.getLoggedInFailoverPartner();
		return SANResourceUtil.isDuplicateSANResourceName(foPartnerSANBridge, strResName) ;
	}
	
	boolean validateResourceName(Dialog wizardDialog, String strResName)
	{
		if (isDuplicateSANResourceName(strResName))
		{
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
					CreateResourceStr.duplicate_ResourceName_text, getResourceTypeStr(),"\t"), wizardDialog.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Only type 2 also checks names on the failover partner.
		if ((getResourceType() == 2 ) && isFailoverSetup() && isDuplicateResourceNameOfFailoverPair(strResName))
		{
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
					CreateResourceStr.duplicate_ResourceNameWithFailover_text, getResourceTypeStr(),"\t"),
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	public void setTaskProcessingText(String strMsg)
	{
		if (m_taskProcessDlg != null)
		{
			// Passes -1 as the second argument. Does nothing when no progress dialog is open.
			m_taskProcessDlg.setDialogText(strMsg, -1L);
		}
	}

	
	
	
	private String getMultiDriveResResultStr(Vector results)
	{
		String resultStr = "";
		for (int i=0; i<results.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)results.elementAt(i);
			// The header is added once, before the first entry. An empty vector gives "". Null
			// entries are skipped but still counted in the header total.
			if (resultStr.length() == 0)
			{
				resultStr = "\n  " + Util.formatMessage(CreateResourceStr.MultiDriveResCreated_text,
						""+results.size()+"\t" + getResourceTypeStr(), "\t");
			}
			
			if ( xvd != null )
			{
				resultStr = resultStr + "      " + Util.formatMessage(CreateResourceStr.MultiDriveResInfo_text,
						xvd.getName() + "\t" + xvd.getID(), "\t");
			}
		}
		return resultStr;
	}
	
	// create resources for a multi-drive resource source.
	protected int createMultiDriveResources(Dialog wizardDialog)
	{
		if (isReplica())
		{
			Vector pdsList = null;
			// Select mode passes the chosen existing devices. Otherwise it passes one
			// configured-device list per drive, in drive order.
			if (! isSelectMode())
			{
				pdsList = new Vector();
				
				for (int i=0; i<m_multiDriveResourceInfo.size(); i++)
				{
					driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(i);
					pdsList.add(drInf.configPDs);
				}
			}

			
			return setupReplication(wizardDialog, m_guisb, m_guiParent, m_resourceCreationOptions, getMultiDriveSourceResource(), m_guisbTarget, m_applyResourcePolicy ? m_xrp : null, m_availPDs, m_resourceName, isSelectMode(), isSelectMode() ? m_selectedVDs : pdsList);
		}
		setResourceConfigured(false);
		if (m_xsb == null)
			return 1046;
		
		
		long delaySec = 1000;
		
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text,getTotalSourceDrives());
		m_guisb = (GuiSANBridge)m_xsb.getUserObject();
		// If the transaction can't begin, returns 3 without showing the progress dialog.
		if (m_guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0)
			return 3;

		m_createdResources = new Vector();
		int ret=0;


		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList,delaySec);
		m_taskProcessDlg.show();
		ret = m_taskInfoList[0].m_nStatus;
		
		// The transaction is ended whatever the task status.
		m_guisb.endTransaction();
		String strMsg="";
		
		if(m_createdResources.size() > 0 ) {
			// If fewer were created than there are source drives, it is a partial result. A zero
			// status then uses the stop text in place of an error message.
			if (m_createdResources.size() < getTotalSourceDrives()) {//Partial resource created
				if (m_taskInfoList[0].m_nStatus == 0)
					strMsg = Util.formatMessage(
							CreateResourceStr.PartialMultiDriveResCreation_text,
							getResourceTypeStr() + "\t" + getTotalSourceDrives() + "\t"+ m_createdResources.size() + "\t"+ CreateResourceStr.MultiDriveResStop_text, "\t");
				else
					strMsg = Util.formatMessage(
							CreateResourceStr.PartialMultiDriveResCreation_text,
							getResourceTypeStr() + "\t" + getTotalSourceDrives() + "\t"+ m_createdResources.size() + "\t"+ getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
				
			} else {
				strMsg = Util.formatMessage(CreateResourceStr.MultiDriveResCreationSuccessful_text, ""+getTotalSourceDrives() + "\t" +getResourceTypeStr() + "\t" + getSourceResourceTypeStr(), "\t");
			}
		} else {
			//No resource created
			strMsg = Util.formatMessage(
					CreateResourceStr.MultiDriveResCreationFailed_text,
					""+getTotalSourceDrives() + "\t" +getResourceTypeStr() + "\t" + getSourceResourceTypeStr() + "\t" + getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
		}
		
		BatchProcessStatusDialog dlg = new BatchProcessStatusDialog(wizardDialog,
				Util.formatMessage(CreateResourceStr.MultiDriveResProcessStatusDialog_title, 
						getResourceTypeStr() + "\t" + getSourceResourceTypeStr(), "\t"),
				m_createdResources,
				strMsg,
				getMultiDriveResResultStr(m_createdResources));
		dlg.show();
		
		// Always returns 0 once the status dialog is shown, even on partial or total failure.
		return 0;
	}
	
	public boolean isDefaultResourceName() {
		// An empty name always counts as the default. Otherwise the flag keeps its last value.
		if (m_resourceName == null || m_resourceName.length() == 0){
			m_isDefaultResourceName =  true;
		}
		return m_isDefaultResourceName;
	}


	public int saveResource(Dialog wizardDialog)
	{
		int ret = 0;

		if (m_xsb == null)
			return 1046;

		if (isMultiDriveSource())
		{
			return createMultiDriveResources(wizardDialog);
		}
		
		m_createdResources = new Vector();
		if (isReplica())
		{
			// With a resource policy the full list is used. Otherwise service-enabled devices take
			// the SED-filtered list.
			PhysicalDevices availPDs = isApplyingResourcePolicy() ? m_availPDs
					: XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ? m_availPDs4SED : m_availPDs;
			return setupReplication(wizardDialog, m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource,
					m_guisbTarget, m_applyResourcePolicy ? m_xrp : null, availPDs, m_rules, m_resourceName,
					m_configuredDevices, isSelectMode(), isSelectMode() ? m_xvdTarget : new XVirtualDev(),
					m_reserveInquiryString);
		}else{
			// This is read before the name is cleared below, because clearing it would make
			// isDefaultResourceName report true.
			boolean isDefaultName = isDefaultResourceName();
			if (m_requestTransaction)
			{
				ret = beginSingleTransaction(wizardDialog);
			}
			if (ret == 0) {
				// Clearing a default name makes getResourceName build it again now, after the
				// transaction has begun, so the next device ID is current. A name the user typed
				// is kept.
				if( isDefaultName ){
					m_resourceName = null;
				}
				getResourceName();
				
				m_taskInfoList = new TaskInfo[1];
				m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text);
				
				m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList);
				m_taskProcessDlg.show();
				ret = m_taskInfoList[0].m_nStatus;
				// The bridge is aborted only on failure and when needAbort agrees. The transaction
				// is still ended below either way.
				if( ret != 0 && needAbort() ){
					m_guisb.abort();
				}
				// show EMC space checking message if applicable
				boolean isInSync = addEMCSpaceCheckingLogMessage();
				if (m_requestTransaction)
				{
					m_guisb.endTransaction();
				}
				
				if(isInSync == false) {
					syncServerChanges(wizardDialog);
				}
			}
			// Action status 2 marks failure and 0 marks success. The error text is rebuilt from
			// the return code.
			if (ret != 0)
			{
				m_strLastErrorMessage = getCreateErrorMessage(ret, true);
				setActionStatus(2);
			}
			else
			{
				m_strLastErrorMessage = "";
				setActionStatus(0);
			}
			// The error dialog appears only when there is message text to show.
			if (ret != 0 && m_strLastErrorMessage != null && m_strLastErrorMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(wizardDialog, m_strLastErrorMessage, wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
			}
			postCreation(ret, m_createdResources, wizardDialog);
		}
		return ret;
	}

	/** This method needs to be implemented by sub-class */
	public abstract int createResource(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp,
			String resourceName, long requestedSizeMB, PhysicalDevices configPDs, XVirtualDev xvd);

	/** default implementation for createResource */
	protected int createDefaultResource(XVirtualDev vdev)
	{
		return Resources.createVirtualResource(m_xsb, m_resourceType, m_resourceName, vdev, null,
				m_configuredDevices, null);
	}

	/** multi-drive version of createResource() */
	public int createResourceEx(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName,
			boolean isNamePrefix, int startNumber, long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList)
	{
		// Only the first element of xvdList is used, so the list must not be empty. isNamePrefix
		// and startNumber are ignored here.
		XVirtualDev xvdRes = (XVirtualDev)xvdList.elementAt(0);
		return createResource(guisb, guiParent, creationOptions, xvdSource, availPDs, rules, xrp,
				resourceName, requestedSizeMB, configPDs, xvdRes);
	}

	XVirtualDev	m_xvdCopyRoot	= null;

}
