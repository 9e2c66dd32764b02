package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public abstract class CreateResourceDataSource
		extends ConfigDataSource implements ITaskProcessor
{
	public static final String CreateRes_Express = "Express";
	public static final String CreateRes_Custom = "Custom";
	public static final String CreateRes_Select = "Select";
	
	static final int INVALID_SIZE = 10000;
	static final int INVALID_COUNT = 10001;
	static final int INVALID_NAME_STARTNUMBER = 10002;
	
	static final boolean DEFAULT_SED_UMAP = true;
	
	static final int DEFAULT_REQUESTED_RESOURCE_COUNT = 1;
	static final long DEFAULT_SIZE_MB = 100;
	
	// Physical device lists
	static final int COL_AVAIL_PDS = 0;
	static final int COL_AVAIL_PDS_BACKUP = 1;
	static final int COL_CONFIG_PDS = 2;
	static final int COL_CONFIG_PDS_BACKUP = 3;
	
	public static final int RECLAMATION_PERCENTAGE_NOT_INIT = -1;
	
	int m_reclamationPercentage = RECLAMATION_PERCENTAGE_NOT_INIT;
	
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	GuiNode m_guiParent = null; // The parent object loading the wizards.
	XSANBridge m_xsb = null;
	ResourceCreationOptions m_resourceCreationOptions = null;
	XVirtualDev m_xvdParent = null; /* The current parent virtual device. */
	XVirtualDev m_xvdSource = null; /* The source device from */
	/* which to create the */
	/* sub-resource. */
	XSnapshotGroup m_xsgPrivate = null; /* Private group of parent virtual */
	/* device. */
	XVirtualDev m_xvdTarget = null;
	XVirtualDev m_xvd = null;
	Object m_userObject = null;
	GuiSANBridge m_guisbTarget = null;
	XSnapshotGroup m_xsgSource = null;
	XSnapshotGroup m_xsgParent = null;
	String m_validationErrorMessage = null;
	
	int m_deviceCategory = 0;
	int m_directDeviceType = 0;
	
	String m_resourceName = "";
	boolean m_resourceConfigured = false;
	int m_resourceType = 1;
	DiskSelectionRules m_rules = null;
	
	String m_strLastErrorMessage = "";
	
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	
	PhysicalDevices m_configuredDevices = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	
	//need these two in case of error
	PhysicalDevices m_configuredDevicesBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	
	public Vector m_64pdevs = null;
	
	PhysicalDevice m_selectedPhysicalDevice = null;
	long m_lnSelectedSize = 0l;
	boolean m_bNewSelectedPhysicalDevice = true;
	PhysicalDevices m_availPDs4SED = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
	
	PhysicalDevice m_selectedPhysicalDevice4SED = null;
	long m_lnSelectedSize4SED = 0l;
	boolean m_bNewSelectedPhysicalDevice4SED = true;
	
	boolean m_reserveInquiryString = true;
	boolean m_dispSEDUmap = Global.displaySEDUmap;
	
	long m_requestedSizeMB = 0l;
	int m_requestedCount = 0;
	
	int m_startNumber = 0;
	boolean useStartNumber = false;
	String m_strNamePrefix = "";
	Vector m_freePDList = new Vector();
	
	Vector m_selectedSEDs = null;
	Vector m_selectedDirects = null;
	
	TaskInfo[] m_taskInfoList = null;
	Vector m_createdResources = null;
	
	String m_strConfigMode = CreateRes_Custom;
	
	boolean m_isBatchMode = false;
	TaskProcessDialog m_taskProcessDlg = null;
	
	// resource policy
	boolean m_applyResourcePolicy = false;
	Vector m_resourcePolicyList = null;
	XResourcePolicy m_xrp = null;
	long m_defaultSizeMBForSelectedPolicy = 0l;
	
	int m_maxResourceCount = 0;
	
	String m_lastFailedResourceMsg = null;
	
	SANDeviceList m_virtualResourceList = null;
	
	boolean m_requestTransaction = true;
	boolean m_isNewCategory = true;
	
	long m_totalAvailSectors = 0;
	
	protected boolean m_creatingRestoreTapes = false;
	
	ImageIcon directTapeIcon18 = WizardUtil.getWizardIcon("tree_tapedrive_18.gif");
	ImageIcon pdIcon18 = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
	ImageIcon spIcon18 = WizardUtil.getWizardIcon("tree_storage_pool_18.gif");
	ImageIcon pdsIcon18 = WizardUtil.getWizardIcon("tree_physical_resources_18.gif");
	
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	
	String m_strTitle = "";
	
	// Resource types that can be mirrored.
	static int[] m_supportedMirrors = new int[] {
		1,
		2,
		3,
		4,
		31,
		23,
		24,
		9,
		19,
		20
	};
	
	int m_maxRetries = 5;
	
	long m_currTransSec = 0;
	long m_prevCreationSec = 0;
	long m_creationStartTime = 0;
	
	boolean m_setResourceName = false;
	
	Vector m_availIDs = new Vector();
	int m_startIndex = 0;
	int m_serverBatchCreationSize = 0;
	int m_numBatches = 0;
	
	boolean m_updateServer = true;
	
	boolean m_isDefaultResourceName = true;
	public BVirtualTape FOR64KREPLICATION_m_xvdSource = null;
	
	static final int DIFF_DRIVE = 1;
	static final int DIFF_CHANNEL = 2;
	static final int ANY_DRIVE = 3;
	
	public CreateResourceDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions)
	{
		this(null, guiParent, creationOptions, true, null, null);
	}
	
	public CreateResourceDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions, Object userObject)
	{
		this(null, guiParent, creationOptions, true, null, userObject);
	}
	
	public CreateResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		super();
		// Missing inputs set only the message, and every other field keeps its default.
		if (guiParent == null || creationOptions == null) {
			m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
			return;
		}
		// The retry count comes from the global setting, passed through validateParamRange with
		// bounds 1 and 100.
		m_maxRetries = validateParamRange(Global.maxBatchTransactionRetries, 1, 100);
		m_resourceCreationOptions = creationOptions;
		m_resourceType = m_resourceCreationOptions.getResourceType();
		m_guiParent = guiParent;
		if (guisb != null) {
			m_guisb = (GuiSANBridge) guisb;
		}
		else {
			m_guisb = GuiUtil.getGuiSANBridge(m_guiParent);
			if (m_guisb == null) {
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return;
			}
		}
		
		m_xsb = m_guisb.xsb;
		m_sanHost = m_guisb.getHost();
		if (!validateResourceOptions(guiParent, creationOptions))
		{
			return;
		}
		
		setMultiDriveSourceInfo(guiParent);
		
		// Replicas stop here. No device lists are loaded, requestTransaction is ignored and at
		// most one resource can be created.
		if (isReplica()) {
			setResourceIcons();
			m_userObject = userObject;
			m_maxResourceCount = 1;
			return;
		}
		
		m_requestTransaction = requestTransaction;
		int ret = 0;
		// A list passed in by the caller becomes the source list itself, while the available list
		// and its backup are clones. loadDataSource is skipped, so ret stays 0 and the configured
		// lists are not cleared.
		if (updatedAvailPDs != null) {
			m_sourcePDs = updatedAvailPDs;
			m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
		}
		else {
			ret = loadDataSource(true);
		}
		if (isCopy() || isMirror()) {
			m_virtualResourceList = new SANDeviceList(m_xsb);
			
			// For a sub-resource mirror the list is loaded for the parent's type, read from the
			// parent device or converted from the parent group's type. A result of 0 leaves the
			// list unloaded.
			int resType = (!isSubResourceMirror()) ? m_resourceType
					: ((m_xvdParent != null) ? m_xvdParent.getType()
					: ((m_xsgParent != null) ? XSnapshotGroup.groupTypeToResourceType(m_xsgParent.getType()) : 0));
			if (resType > 0) {
				m_virtualResourceList.loadSANDevices(null, resType);
			}
		}
		
		if (ret == 0) {
			// If only one device category is supported, check devices to see if
			// creation is possible.
			if (m_resourceCreationOptions.getDeviceCategories().length == 1)
			{
				int category = m_resourceCreationOptions.getDeviceCategories()[0];
				if (category == 1)
				{
					// A list passed in by the caller is used as it stands rather than reloaded,
					// and the total is read even when loading failed.
					if (updatedAvailPDs == null) {
						ret = loadAvailPDs(1);
					}
					m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
					m_deviceCategory = 1;
					if (ret == 0)
					{
						m_validationErrorMessage = validateBatchModeConfig(
								m_deviceCategory, false);
					}
				}
				else {
					setDeviceCategory(category);
				}
				
				if (m_validationErrorMessage == null
						|| m_validationErrorMessage.length() == 0)
				{
					if (getAvailPDsCount() == 0)
					{
						// An empty available list takes the last error text as the validation
						// message. Only null counts as valid, so creation is blocked even when
						// that text is empty.
						m_validationErrorMessage = m_strLastErrorMessage;
					}
				}
			}
		}
		
		// For copies a load failure sets no message here, so creation can still count as valid. In
		// every failure case the step below that sets the maximum count and icons is skipped.
		if (ret != 0) {
			if (!isCopy()) {
				if (m_guisb.hasFullWriteAccess() && m_xsb.hasUnassignedDevices()) {
					m_validationErrorMessage = CreateResourceStr.NoDeviceHasUnassigned_text;
				}
				else {
					m_validationErrorMessage = CreateResourceStr.NoDevice_text;
				}
			}
		}
		else {
			if (ret == 0 && m_validationErrorMessage == null
					&& m_resourceCreationOptions.getDeviceCategories().length == 1)
			{
				if (m_deviceCategory == 1) {
					// Check total available space.
					long availSize = (m_totalAvailSectors * 512) / 1024 / 1024;
					availSize = availSize / ((getSizeUnit() == 1) ? 1024 : 1);
					if (availSize <= 0) {
						m_validationErrorMessage = CreateResourceStr.NoDevice_text;
					}
				}
			}
		}
		
		if (ret == 0) {
			// Set the number of resources that can be created based on total
			// available storage,
			// or if manual or wildcard input.
			setMaxResourceCount();
			
			setResourceIcons();
			
			m_userObject = userObject;
		}
	}
	
	public Object getUserObject()
	{
		return m_userObject;
	}
	
	/**
	 * Returns null, never an empty string, when the category is supported. Replicas are checked
	 * against the target bridge.
	 */
	public String validateDeviceCategorySupport(boolean includeReplica)
	{
		if (isSubResourceType()) {
			return null;
		}
		
		if (isReplica() && !includeReplica) {
			return null;
		}
		
		String errMsg = SANResourceUtil.validateDeviceCategorySupport((isReplica() ? m_guisbTarget : m_guisb),
				m_resourceType, isCopy(), isMirror());
		if ((errMsg != null) && (errMsg.length() > 0)) {
			return errMsg;
		}
		
		return null;
	}
	
	private boolean isSupportedMirrorType(int resType)
	{
		// Linear scan of the supported mirror types; the order of the table does not matter.
		for (int i = 0; i < m_supportedMirrors.length; i++) {
			if (m_supportedMirrors[i] == resType) {
				return true;
			}
		}
		return false;
	}
	
	private boolean validateResourceOptions(GuiNode guiParent, ResourceCreationOptions creationOptions)
	{
		if (!creationOptions.isValidResourceType()) {
			m_validationErrorMessage = Util.formatMessage(CreateResourceStr.InvalidResourceType_text,
					SANResourceUtil.getResourceTypeString(creationOptions.getResourceType()), "\t");
			return false;
		}
		
		if (creationOptions.isMirror()) {
			if (!isSupportedMirrorType(creationOptions.getResourceType())) {
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}
			
			if (!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice)
					&& !(guiParent instanceof GuiReplicaDisk) && !(guiParent instanceof GuiSnapshotGroup)) {
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}
			
			// A snapshot group is only accepted as source for resource type 19.
			if (creationOptions.getResourceType() != 19 && guiParent instanceof GuiSnapshotGroup) {
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}
			
			XNode xnode = guiParent.getXNode();
			if (!isSubResourceType()) {
				m_xvdSource = (XVirtualDev) xnode;
			}
			else {
				// Snapshot group or virtual device?
				if (creationOptions.getResourceType() == 19
						&& guiParent instanceof GuiSnapshotGroup) {
					m_xsgParent = (XSnapshotGroup) xnode;
				}
				else {
					m_xvdParent = (XVirtualDev) xnode;
				}
				// The mirror source is the parent's sub-resource: the snapshot resource for 9, the
				// cache resource for 19 and the hot zone resource for 20.
				if (creationOptions.getResourceType() == 9) {
					m_xvdSource = m_xvdParent.getSnapshotResource();
				}
				else if (creationOptions.getResourceType() == 19) {
					if (guiParent instanceof GuiSnapshotGroup) {
						m_xvdSource = m_xsgParent.getCacheResource();
					}
					else {
						m_xvdSource = m_xvdParent.getCacheResource();
					}
				}
				else if (creationOptions.getResourceType() == 20) {
					m_xvdSource = m_xvdParent.getHotZoneResource();
				}
			}
			
			// Only a source with device type 0 can be mirrored. For sub-resources the source
			// checked is the sub-resource, not the parent.
			if (m_xvdSource.getDeviceType() != 0)
			{
				m_validationErrorMessage = CreateResourceStr.InvalidDeviceType_text;
				return false;
			}
		}
		else if (creationOptions.isCopy()) {
			if (!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice)
					&& !(guiParent instanceof GuiReplicaDisk))
			{
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}
			
			XNode xnode = guiParent.getXNode();
			m_xvdSource = (XVirtualDev) xnode;
			
		}
		else if (creationOptions.isReplica()) {
			//check virtual disk
			if(guiParent instanceof GuiBVTape){
				// A tape parent is kept in its own field, and m_xvdSource stays null in this case.
				FOR64KREPLICATION_m_xvdSource=((GuiBVTape)guiParent).bvt();				
			}
			else if (!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice)){
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}else{
				XNode xnode = guiParent.getXNode();
				m_xvdSource = (XVirtualDev) xnode;				
			}
		}
		else if (creationOptions.isSubResourceType()) {
			if (creationOptions.getResourceType() == 9) {
				if (!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice)
						&& !(guiParent instanceof GuiReplicaDisk)) {
					m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
					return false;
				}
			}
			else if (creationOptions.getResourceType() == 20) {
				if (!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice)) {
					m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
					return false;
				}
				// A parent of type 24 is rejected for resource type 20.
				if (((XVirtualDev) guiParent.getXNode()).getType() == 24) {
					m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
					return false;
				}
			}
			else if (creationOptions.getResourceType() == 19 &&
					!(guiParent instanceof GuiVirtualDev) && !(guiParent instanceof GuiNASDevice) &&
					!(guiParent instanceof GuiSnapshotGroup) && !(guiParent instanceof GuiSANResources)
					&& !(guiParent instanceof GuiNASResources))
			{
				m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
				return false;
			}
			
			XNode xnode = guiParent.getXNode();
			if (guiParent instanceof GuiSnapshotGroup || guiParent instanceof GuiSANResources
					|| guiParent instanceof GuiNASResources)
			{
				if (guiParent instanceof GuiSnapshotGroup) {
					m_xsgSource = (XSnapshotGroup) xnode;
				}
				else {
					// Choosing a resources container creates a new group with the bridge's next
					// group ID, typed after the container.
					m_xsgSource = new XSnapshotGroup();
					m_xsgSource.setID(m_xsb.getNextGroupID());
					if (guiParent instanceof GuiNASResources) {
						m_xsgSource.setType("NAS");
					}
					else {
						m_xsgSource.setType("SAN");
					}
				}
			}
			else {
				m_xvdSource = (XVirtualDev) xnode;
			}
			
			// Only a virtual device source supplies a private group; a group source leaves
			// m_xsgPrivate null.
			if (creationOptions.getResourceType() == 19 && m_xvdSource != null) {
				m_xsgPrivate = m_xvdSource.getPrivateGroup();
			}
		}
		else {
			// Creation type 1 requires resource type 1 under SAN resources and type 2 under NAS
			// resources. Types 24 and 25 must sit under a vault, tape library or tape drive, and
			// they get the default virtual tape rules.
			if (creationOptions.getCreationType() == 1)
			{
				if ((((creationOptions.getResourceType() == 1)
						&& !(guiParent instanceof GuiSANResources)))
						|| ((creationOptions.getResourceType() == 2)
								&& !(guiParent instanceof GuiNASResources))
						|| (((creationOptions.getResourceType() == 24)
								|| (creationOptions
										.getResourceType() == 25))
								&& !(guiParent instanceof GuiVirtualVault)
								&& !(guiParent instanceof GuiVirtualTapeLibrary) && !(guiParent instanceof GuiVirtualTapeDrive)))
				{
					m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
					return false;
				}
				if (creationOptions.getResourceType() == 24
						|| creationOptions
						.getResourceType() == 25)
				{
					m_rules = DiskSelectionRules.defaultVirtualTapeRules();
				}
			}
			else if (creationOptions.getCreationType() == 5)
			{
				if (creationOptions.getResourceType() != 2
						|| !(guiParent instanceof GuiNASDevice)) {
					m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
					return false;
				}
				
				XNode xnode = guiParent.getXNode();
				m_xvdSource = (XVirtualDev) xnode;
			}
		}
		
		// Replicas and sub-resource types always pass this check, because
		// validateDeviceCategorySupport(false) returns null for them.
		m_validationErrorMessage = validateDeviceCategorySupport(false);
		if (m_validationErrorMessage != null && m_validationErrorMessage.length() > 0) {
			return false;
		}
		
		return true;
	}
	
	public final boolean isValidCreation()
	{
		// Only null means valid; an empty message still fails.
		return (m_validationErrorMessage == null);
	}
	
	public final boolean isValidCreation(Component parentComponent)
	{
		// The dialog appears only when a parent component is given. Either way a message yields
		// false.
		if (m_validationErrorMessage != null) {
			if (parentComponent != null)
			{
				m_strTitle = getWizardTitle(m_resourceType);
				JOptionPane.showMessageDialog(parentComponent, m_validationErrorMessage, m_strTitle,
						JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
		return true;
	}
	
	public GuiSANBridge getGuiSANBridge()
	{
		return m_guisb;
	}
	
	public XSANBridge getSANBridge()
	{
		return m_guisb.xsb;
	}
	
	public GuiSANBridge getTargetGuiSANBridge()
	{
		return m_guisbTarget;
	}
	
	/**
	 * Requires m_guisbTarget to have been set; the constructor leaves it null.
	 */
	public XSANBridge getTargetSANBridge()
	{
		return m_guisbTarget.xsb;
	}
	
	@Override
	public int loadDataSource()
	{
		// Keeps the cached source list unless it is empty.
		return loadDataSource(false);
	}
	
	public int loadDataSource(boolean bReload)
	{
		int nErr = 0;
		// The source list is rebuilt only when it is empty or a reload is asked for. A rebuild
		// resets both available lists to full copies and empties both configured lists.
		if (m_sourcePDs.size() == 0 || bReload)
		{
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);
			filterPhysicalDevices(m_sourcePDs);
			
			// Copy to avail list.
			m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
			
			m_configuredDevices.removeAllElements();
			m_configuredDevicesBackup.removeAllElements();
		}
		
		if (m_sourcePDs.size() == 0) {
			// 1073 is returned whenever the source list is empty, even right after a rebuild.
			nErr = 1073;
		}
		return nErr;
	}
	
	public int loadAvailPDs(int category)
	{
		int ret = 0;
		if (loadDataSource(false) == 0)
		{
			if (category > 0) {
				// Service-enabled categories also fill the SED lists using category 1, and these
				// share the same configured lists.
				ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_xsb, m_availPDs, m_availPDsBackup,
						m_configuredDevices, m_configuredDevicesBackup, category);
				
				if (ret == 0) {
					// Also load the SED device lists.
					if (XmlUtil.isServiceEnabledDevice(category)) {
						ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_xsb, m_availPDs4SED, m_availPDsBackup4SED,
								m_configuredDevices, m_configuredDevicesBackup,
								1);
					}
				}
			}
			else
			{
				// A category of 0 or less resets the available lists to the whole source list and
				// drops any configuration.
				m_availPDs.removeAllElements();
				m_availPDsBackup.removeAllElements();
				
				m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
				
				m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
				m_configuredDevices.removeAllElements();
				m_configuredDevicesBackup.removeAllElements();
			}
			
			// The total is recomputed only when loading succeeded; otherwise the old value stays.
			if (ret == 0)
			{
				m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
			}
			
			return ret;
		}
		// This is the same code loadDataSource gives for an empty source list.
		return 1073;
	}
	
	@Override
	public int saveDataSource()
	{
		// Nothing is saved here, and success is always reported.
		return 0;
	}
	
	public final void setDiskSelectionRules(DiskSelectionRules rules)
	{
		m_rules = rules;
	}
	
	public final DiskSelectionRules getDiskSelectionRules()
	{
		return m_rules;
	}
	
}
