/*
 * Drives a console wizard that creates storage resources on a server: plain resources, mirrors,
 * copies, replicas and sub-resources, created singly, in batches, by resource policy, or one per
 * drive of a multi-drive source. The constructor checks the parent node and options, fills
 * m_sourcePDs with the server's free physical segments and clones them into the working lists
 * m_availPDs and m_configuredDevices. Wizard panels then edit those lists through the add, select,
 * backup and restore methods. Saving opens a server transaction and shows a TaskProcessDialog that
 * calls processTask once per iteration; every path ends in the subclass's createResource.
 */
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
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import java.awt.Dialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.rpc.AvailableDiskSpace;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceArgs;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceRes;
import java.util.concurrent.Callable;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.util.ConsoleFontTable;
import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.xmlnode.GuiNASDrive;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDrive;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoRes;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;

/**
 * Subclasses supply createResource for their resource type and may override the hooks that return
 * fixed values here (setupReplication, postCreation, validateNextCreation, filterPhysicalDevices).
 * Implementing ITaskProcessor is what lets TaskProcessDialog call back into processTask for each
 * iteration of a save.
 */
public abstract class CreateResourceDataSource
		extends ConfigDataSource implements ITaskProcessor
{
	/**
	 * These are the values of m_strConfigMode. Several methods compare m_strConfigMode against the
	 * same literal strings rather than these constants, so a changed value has to be changed in
	 * both places to keep the mode checks in step.
	 */
	public static final String CreateRes_Express = "Express";
	public static final String CreateRes_Custom = "Custom";
	public static final String CreateRes_Select = "Select";
	
	/**
	 * setBatchModeInfo returns the same values as bare literals: 10000 when the size is rejected,
	 * 10001 when the count exceeds a server, space or option limit, and 10002 when every generated
	 * batch name is already taken.
	 */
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
	
	/**
	 * Marks a reclamation percentage that was never set; getReclamationPercentage hands it back
	 * unchanged, so callers must test for -1 themselves.
	 */
	public static final int RECLAMATION_PERCENTAGE_NOT_INIT = -1;
	
	int m_reclamationPercentage = RECLAMATION_PERCENTAGE_NOT_INIT;
	
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	GuiNode m_guiParent = null; // The parent object loading the wizards.
	XSANBridge m_xsb = null;
	/**
	 * Nearly every is* predicate and option getter in this class reads this object, and
	 * setResourceType and the size, count and mode setters write through to it. It stays null only
	 * when the constructor rejects its arguments.
	 */
	ResourceCreationOptions m_resourceCreationOptions = null;
	XVirtualDev m_xvdParent = null; /* The current parent virtual device. */
	XVirtualDev m_xvdSource = null; /* The source device from */
	/* which to create the */
	/* sub-resource. */
	XSnapshotGroup m_xsgPrivate = null; /* Private group of parent virtual */
	/* device. */
	XVirtualDev m_xvdTarget = null;
	/**
	 * The resource created most recently. _saveResource and the batch paths set it to the new
	 * device, createResourceForSingleDrive sets it to the source for a mirror, and
	 * getCreatedResource returns it.
	 */
	XVirtualDev m_xvd = null;
	Object m_userObject = null;
	/**
	 * The replica target server. setSelectedTargetServer sets it and also points m_xsb at the
	 * target, so after that call the device lists describe the target rather than the source
	 * server.
	 */
	GuiSANBridge m_guisbTarget = null;
	XSnapshotGroup m_xsgSource = null;
	XSnapshotGroup m_xsgParent = null;
	/**
	 * Null means creation may go ahead. validateResourceOptions stores the result of
	 * validateDeviceCategorySupport here, which is null rather than empty on success, and
	 * isValidCreation tests only for null.
	 */
	String m_validationErrorMessage = null;
	
	/**
	 * Stays 0 until the constructor or setDeviceCategory chooses a category. getDeviceCategory
	 * returns the policy's primary category instead while a resource policy is applied, so code
	 * that needs the user's choice reads this field directly.
	 */
	int m_deviceCategory = 0;
	int m_directDeviceType = 0;
	
	String m_resourceName = "";
	boolean m_resourceConfigured = false;
	int m_resourceType = 1;
	DiskSelectionRules m_rules = null;
	
	String m_strLastErrorMessage = "";
	
	/**
	 * Every free segment found on the server after filterPhysicalDevices runs. The working avail
	 * lists are rebuilt from it, and loadDataSource refills it only when it is empty or a reload
	 * is forced.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	
	/**
	 * Segments chosen for the resource being built, in order; for virtual and service-enabled
	 * categories the first entry also carries the device header.
	 */
	PhysicalDevices m_configuredDevices = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	
	//need these two in case of error
	PhysicalDevices m_configuredDevicesBackup = new PhysicalDevices();
	/**
	 * Together with m_availPDsBackup this is the state that restoreDeviceInfo returns to;
	 * backupDeviceInfo must run before each edit for an undo to return to the state before that
	 * edit.
	 */
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	
	public Vector m_64pdevs = null;
	
	PhysicalDevice m_selectedPhysicalDevice = null;
	long m_lnSelectedSize = 0l;
	boolean m_bNewSelectedPhysicalDevice = true;
	/**
	 * The separate list of segments that can hold the header for service-enabled devices, loaded
	 * with category 1 by loadAvailPDs.
	 */
	PhysicalDevices m_availPDs4SED = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
	
	PhysicalDevice m_selectedPhysicalDevice4SED = null;
	long m_lnSelectedSize4SED = 0l;
	boolean m_bNewSelectedPhysicalDevice4SED = true;
	
	/**
	 * When true and the category is service-enabled, the new device records the GUID of the chosen
	 * physical device through setSEDPDGuid before creation.
	 */
	boolean m_reserveInquiryString = true;
	boolean m_dispSEDUmap = Global.displaySEDUmap;
	
	/**
	 * Zero means no size has been chosen yet; getRequestedSizeMB then fills it from
	 * getDefaultSizeMB. Several setters reset it to 0 so the default is worked out again.
	 */
	long m_requestedSizeMB = 0l;
	/**
	 * Zero means the default count from the options is taken on the next getRequestedCount call.
	 */
	int m_requestedCount = 0;
	
	int m_startNumber = 0;
	boolean useStartNumber = false;
	String m_strNamePrefix = "";
	/**
	 * Rows of [Boolean selected, XPhysicalDev], built by loadFreePhysicalDevices. The selected
	 * rows set the space used for express and batch sizing through getPhysicalDeviceSize.
	 */
	Vector m_freePDList = new Vector();
	
	/**
	 * Device GUID strings picked for batch service-enabled or direct creation.
	 * createNextSEDResource and createNextDirectResource read them by iteration index, so the
	 * order sets creation order.
	 */
	Vector m_selectedSEDs = null;
	Vector m_selectedDirects = null;
	
	/**
	 * Holds one TaskInfo whose m_nStatus carries the last iteration's return code back to the
	 * caller after the dialog closes.
	 */
	TaskInfo[] m_taskInfoList = null;
	Vector m_createdResources = null;
	
	String m_strConfigMode = CreateRes_Custom;
	
	/**
	 * Set only by a successful setBatchModeInfo and cleared by setConfigMode. processTask takes
	 * the general batch path only while it is true and the mode is Express.
	 */
	boolean m_isBatchMode = false;
	TaskProcessDialog m_taskProcessDlg = null;
	
	// resource policy
	boolean m_applyResourcePolicy = false;
	/**
	 * Loaded lazily by loadResourcePolicyList and cleared by clearResourcePolicyList when the
	 * category changes, so the next request reloads it for the new category.
	 */
	Vector m_resourcePolicyList = null;
	XResourcePolicy m_xrp = null;
	long m_defaultSizeMBForSelectedPolicy = 0l;
	
	/**
	 * The room left under the server's device limits, worked out in setMaxResourceCount and passed
	 * to the policy allocator as an upper bound.
	 */
	int m_maxResourceCount = 0;
	
	String m_lastFailedResourceMsg = null;
	
	/**
	 * Candidate existing resources for copy, mirror or replica targets; it is built in the
	 * constructor for copy and mirror, and in setSelectedTargetServer for replicas.
	 */
	SANDeviceList m_virtualResourceList = null;
	
	/**
	 * When false the caller owns the transaction, and saveResource and createResourcesInBatch
	 * neither begin nor end one.
	 */
	boolean m_requestTransaction = true;
	boolean m_isNewCategory = true;
	
	/**
	 * Cached sum of m_availPDs sectors, refreshed by loadAvailPDs and validateBatchModeConfig;
	 * getTotalAvailDiskSizeInSectors returns it outside batch mode.
	 */
	long m_totalAvailSectors = 0;
	
	/**
	 * Protected so subclasses can set and read it; no method in this class reads it.
	 */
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
	
	/**
	 * Clamped to 1..100 in the constructor from the global setting.
	 */
	int m_maxRetries = 5;
	
	/**
	 * Seconds used in the current batch transaction. processTask adds the last creation's duration
	 * to it to decide whether to renew the transaction before the next resource.
	 */
	long m_currTransSec = 0;
	long m_prevCreationSec = 0;
	long m_creationStartTime = 0;
	
	/**
	 * True when batch names follow IDs the server reports as free rather than a plain running
	 * number.
	 */
	boolean m_setResourceName = false;
	
	/**
	 * IDs returned by the server's logical resources for the remaining batch items; entry 0
	 * belongs to the task index stored in m_startIndex.
	 */
	Vector m_availIDs = new Vector();
	int m_startIndex = 0;
	int m_serverBatchCreationSize = 0;
	int m_numBatches = 0;
	
	/**
	 * Only read and written through needUpdateServer and setUpdateServerFlag.
	 */
	boolean m_updateServer = true;
	
	boolean m_isDefaultResourceName = true;
	/**
	 * The replica source when the wizard starts from a GuiBVTape node. The size and naming code
	 * reads it in place of m_xvdSource when is64KTapeSupport is true.
	 */
	public BVirtualTape FOR64KREPLICATION_m_xvdSource = null;
	
	/**
	 * Arguments to setSelectionRule: 1 adds the different-drive rule, 2 the different-channel
	 * rule, and any other value uses only the secondary defaults for the source.
	 */
	static final int DIFF_DRIVE = 1;
	static final int DIFF_CHANNEL = 2;
	static final int ANY_DRIVE = 3;
	
	/**
	 * Uses the parent's own server node, requests its own transaction and loads devices from the
	 * server.
	 */
	public CreateResourceDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions)
	{
		this(null, guiParent, creationOptions, true, null, null);
	}
	
	public CreateResourceDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions, Object userObject)
	{
		this(null, guiParent, creationOptions, true, null, userObject);
	}
	
	/**
	 * guisb may be null, in which case the server node is found from guiParent. updatedAvailPDs
	 * lets a caller hand over an already edited free list instead of reloading from the server.
	 */
	public CreateResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		super();
		// Returning here leaves m_xsb, m_resourceCreationOptions and the device lists unset, so
		// the caller must check isValidCreation before using any other method.
		if (guiParent == null || creationOptions == null) {
			m_validationErrorMessage = CreateResourceStr.InvalidSourceResource_text;
			return;
		}
		// Keeps the retry count in range; for example a global setting of 0 becomes 1 and 250
		// becomes 100.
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
		// validateResourceOptions fills m_xvdSource, m_xvdParent and m_xsgParent, which
		// setMultiDriveSourceInfo and the size code below depend on, so it has to run first.
		if (!validateResourceOptions(guiParent, creationOptions))
		{
			return;
		}
		
		setMultiDriveSourceInfo(guiParent);
		
		// A replica loads no devices here because its space comes from the target server, which
		// setSelectedTargetServer loads later; only one replica is created at a time, hence the
		// count of 1.
		if (isReplica()) {
			setResourceIcons();
			m_userObject = userObject;
			m_maxResourceCount = 1;
			return;
		}
		
		m_requestTransaction = requestTransaction;
		int ret = 0;
		// A supplied list becomes the source and both working avail lists start as clones of it,
		// so the configured lists keep their empty initial state.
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
			
			// For a sub-resource mirror the candidate targets must match the parent's type, taken
			// from the parent device or converted from the snapshot group's type; a derived type
			// of 0 loads nothing.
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
				// Category 1 loads the avail lists directly unless a list was supplied, caches the
				// total sectors, and checks that a fixed-size default batch would fit; other
				// categories go through setDeviceCategory.
				if (category == 1)
				{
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
					// getAvailPDsCount also fills m_strLastErrorMessage when the count is 0, and
					// that message becomes the validation error.
					if (getAvailPDsCount() == 0)
					{
						m_validationErrorMessage = m_strLastErrorMessage;
					}
				}
			}
		}
		
		if (ret != 0) {
			// A copy target can be an existing resource, so an empty free list is not an error for
			// a copy. Other kinds get a hint about unassigned devices only when the user has full
			// write access.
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
				// Converts sectors to MB, then to GB for size unit 1. For example 4,194,304
				// sectors is 2,147,483,648 bytes, which is 2048 MB or 2 GB; fewer than 2048
				// sectors, or less than 1 GB with unit 1, rounds to 0 and the wizard is refused.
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
		
		// The count limit and icons are set only when loading succeeded; after a failure the
		// wizard is shown only to report m_validationErrorMessage.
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
	
	public String validateDeviceCategorySupport(boolean includeReplica)
	{
		// Sub-resources are skipped because their category follows the parent, and a replica is
		// skipped unless asked, because its category check belongs to the target server, which may
		// not be chosen yet.
		if (isSubResourceType()) {
			return null;
		}
		
		if (isReplica() && !includeReplica) {
			return null;
		}
		
		// Returns null rather than an empty string when supported, so callers can test for null
		// alone.
		String errMsg = SANResourceUtil.validateDeviceCategorySupport((isReplica() ? m_guisbTarget : m_guisb),
				m_resourceType, isCopy(), isMirror());
		if ((errMsg != null) && (errMsg.length() > 0)) {
			return errMsg;
		}
		
		return null;
	}
	
	/**
	 * Linear scan over m_supportedMirrors; a type not listed cannot be mirrored.
	 */
	private boolean isSupportedMirrorType(int resType)
	{
		for (int i = 0; i < m_supportedMirrors.length; i++) {
			if (m_supportedMirrors[i] == resType) {
				return true;
			}
		}
		return false;
	}
	
	private boolean validateResourceOptions(GuiNode guiParent, ResourceCreationOptions creationOptions)
	{
		// Fills the source fields from the parent node according to the kind of creation and
		// returns false with m_validationErrorMessage set on the first failed rule.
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
			
			// For a whole-device mirror the parent node's XNode is the source. For a sub-resource
			// mirror the parent is kept and the source becomes its snapshot resource for type 9,
			// cache resource for type 19, or hot zone resource for type 20.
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
			
			// Only sources whose device type is 0 can be mirrored; the check runs after the branch
			// above so it applies to the sub-resource found there too.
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
			// Each sub-resource type accepts its own parent kinds. Type 20 also refuses a parent
			// whose device type is 24, and type 19 additionally accepts snapshot groups and the
			// SAN or NAS resource roots.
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
			
			// A snapshot group parent is used as is. A SAN or NAS resource root gets a new group
			// with the server's next group ID and type "SAN" or "NAS", so the sub-resource is
			// built against a group that does not exist yet.
			XNode xnode = guiParent.getXNode();
			if (guiParent instanceof GuiSnapshotGroup || guiParent instanceof GuiSANResources
					|| guiParent instanceof GuiNASResources)
			{
				if (guiParent instanceof GuiSnapshotGroup) {
					m_xsgSource = (XSnapshotGroup) xnode;
				}
				else {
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
			
			// The private group is recorded only for type 19 on a single device;
			// setMultiDriveSourceInfo returns early when it is set for that type.
			if (creationOptions.getResourceType() == 19 && m_xvdSource != null) {
				m_xsgPrivate = m_xvdSource.getPrivateGroup();
			}
		}
		else {
			// Creation type 1 requires the parent kind that matches the resource type, and types
			// 24 and 25 start with the default virtual tape disk rules.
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
		
		// Replicas are excluded here and checked against the target server once one is chosen.
		m_validationErrorMessage = validateDeviceCategorySupport(false);
		if (m_validationErrorMessage != null && m_validationErrorMessage.length() > 0) {
			return false;
		}
		
		return true;
	}
	
	public final boolean isValidCreation()
	{
		return (m_validationErrorMessage == null);
	}
	
	/**
	 * Shows the stored error in a modal dialog titled after the resource type before returning
	 * false; a null component skips the dialog.
	 */
	public final boolean isValidCreation(Component parentComponent)
	{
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
	
	public XSANBridge getTargetSANBridge()
	{
		return m_guisbTarget.xsb;
	}
	
	/**
	 * Loads only when nothing is cached, unlike the constructor, which forces a reload.
	 */
	@Override
	public int loadDataSource()
	{
		return loadDataSource(false);
	}
	
	public int loadDataSource(boolean bReload)
	{
		int nErr = 0;
		// A reload replaces both avail lists with fresh clones and empties the configured lists
		// and their backups, so any layout built so far is discarded.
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
		
		// 1073 is returned when the server reports no free segments; callers only compare the
		// result with 0.
		if (m_sourcePDs.size() == 0) {
			nErr = 1073;
		}
		return nErr;
	}
	
	public int loadAvailPDs(int category)
	{
		int ret = 0;
		if (loadDataSource(false) == 0)
		{
			// A positive category filters the lists through SANResourceUtil. Category 0, used when
			// a policy is applied, keeps every source segment whatever its category.
			if (category > 0) {
				ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_xsb, m_availPDs, m_availPDsBackup,
						m_configuredDevices, m_configuredDevicesBackup, category);
				
				if (ret == 0) {
					// Also load the SED device lists.
					if (XmlUtil.isServiceEnabledDevice(category)) {
						// Service-enabled categories also need the category-1 list that holds
						// their header segments, loaded into the separate SED lists.
						ret = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_xsb, m_availPDs4SED, m_availPDsBackup4SED,
								m_configuredDevices, m_configuredDevicesBackup,
								1);
					}
				}
			}
			else
			{
				m_availPDs.removeAllElements();
				m_availPDsBackup.removeAllElements();
				
				m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
				
				m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
				m_configuredDevices.removeAllElements();
				m_configuredDevicesBackup.removeAllElements();
			}
			
			if (ret == 0)
			{
				m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
			}
			
			return ret;
		}
		// The source list could not be filled, so the avail lists are left as they were.
		return 1073;
	}
	
	/**
	 * Nothing is stored here; resources are written to the server by saveResource.
	 */
	@Override
	public int saveDataSource()
	{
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

    /**
     * Tries a selection with the given rules without adding anything to m_configuredDevices, so
     * expressMirrorConfiguration can test several rule sets in turn.
     */
    protected boolean doesThisRuleApply(long requestedMB, DiskSelectionRules rules) {
        if (this.m_availPDs == null || this.m_availPDs.size() == 0) {
            return false;
        }
        PhysicalDevice pda = (PhysicalDevice) this.m_availPDs.elementAt(0);
        long sectorSize = pda.getSectorSize().longValue();
        if (isFixedSize()) {
            requestedMB = getFixedSize();
        }
        // Rejects early when the request plus the header is larger than all free space in MB.
        if (getTotalAvailDiskSize() - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) < requestedMB) {
            return false;
        }
        DiskSelectionRules rules2 = adjustDiskSelectionRules(rules);
        // For example 100 MB on 512-byte sectors is 204,800 sectors, plus the header bytes divided
        // by the sector size, capped at the total free sectors.
        long requestedSectors2 = ((1024 * requestedMB) * 1024) / sectorSize;
        long mb = SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        long requestedSectors3 = requestedSectors2 + (mb / sectorSize);
        long totalAvailSectors = getTotalAvailDiskSizeInSectors();
        if (requestedSectors3 > totalAvailSectors) {
            requestedSectors3 = totalAvailSectors;
        }
        PhysicalDevices pdList = null;
        pdList = PhysicalDeviceSelector.configureVirtual(this.m_xsb, this.m_availPDs, rules2, requestedSectors3, this.m_xvdSource);
        if (pdList == null || pdList.size() == 0) {
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        return this.m_strLastErrorMessage;
    }

    protected long getFixedSize() {
        if (!isFixedSize()) {
            return 0L;
        }
        if (isMirror() || isCopy() || isReplica()) {
            return WizardUtil.toMB(this.m_xvdSource.getSize());
        }
        return this.m_resourceCreationOptions.getResourceSizeMB();
    }

    DiskSelectionRules adjustDiskSelectionRules(DiskSelectionRules rules) {
        if (canSelectSingleSegmentOnlyForExpress()) {
            if (rules == null) {
                rules = this.m_xvdSource != null ? DiskSelectionRules.defaultVirtualDeviceRulesForSecondary(this.m_xvdSource, 0) : DiskSelectionRules.defaultVirtualDeviceRules(0);
            }
            // Adds rule 16392 to the given object in place when express mode may use only one
            // segment, creating default rules first when none were given.
            if (rules.findRule(16392) == null) {
                rules.add(new DiskSelectionRule(16392, new Long(0), true));
            }
        }
        return rules;
    }

    /**
     * These two rule objects are reused; setSelectionRule sets their parameter to the current
     * source each time before adding them.
     */
    DiskSelectionRule m_DiffChannel = new DiskSelectionRule(4114, null, true);
    DiskSelectionRule m_DiffDrive = new DiskSelectionRule(4116, null, true);

    private void setSelectionRule(int nSelectionIndex) {
        XVirtualDev xvdev = getSourceResource();
        DiskSelectionRules baseRules = null;
        // Rules 1 and 2 start from the default virtual device rules and add the matching extra
        // rule; every other value uses the secondary defaults for the source.
        if (nSelectionIndex == 1 || nSelectionIndex == 2) {
            baseRules = DiskSelectionRules.defaultVirtualDeviceRules(0);
        } else {
            baseRules = DiskSelectionRules.defaultRulesForSecondary(xvdev);
        }
        switch (nSelectionIndex) {
            case 1:
                this.m_DiffDrive.setParam(xvdev);
                baseRules.add(this.m_DiffDrive);
                break;
            case 2:
                this.m_DiffChannel.setParam(xvdev);
                baseRules.add(this.m_DiffChannel);
                break;
        }
        setDiskSelectionRules(baseRules);
    }

    public int expressMirrorConfiguration() {
        if (isMirror()) {
            long sizeMB = getFixedSize();
            setSelectionRule(2);
            // Falls back from different channel to different drive to any drive; the last set is
            // used without a test, and configureVirtualDevice reports a failure.
            if (!doesThisRuleApply(sizeMB, getDiskSelectionRules())) {
                setSelectionRule(1);
                if (!doesThisRuleApply(sizeMB, getDiskSelectionRules())) {
                    setSelectionRule(3);
                }
            }
        }
        // Non-mirror resources keep whatever rules were set earlier. The size passed is 0 because
        // mirrors take their size from the source.
        return configureVirtualDevice(0L, getDiskSelectionRules());
    }

    public int configureVirtualDevice(long requestedMB, DiskSelectionRules rules) {
        // The sector size comes from the first free segment, or 512 when there is none.
        long sectorSize = 512;
        if (this.m_availPDs != null && this.m_availPDs.size() > 0) {
            PhysicalDevice pda = (PhysicalDevice) this.m_availPDs.elementAt(0);
            sectorSize = pda.getSectorSize().longValue();
        }
        DiskSelectionRules rules2 = adjustDiskSelectionRules(rules);
        long requestedSectors = 0;
        long totalAvailSectors2 = getTotalAvailDiskSizeInSectors();
        // Mirrors, copies and replicas must equal the source size plus the header, in sectors; if
        // that exceeds the free total the method fails with 1027 and stores a matching message.
        if (isMirror() || isCopy() || isReplica()) {
            if (is64KTapeSupport())
                requestedSectors = (FOR64KREPLICATION_m_xvdSource.getSize() + SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) / sectorSize;
            else requestedSectors = (this.m_xvdSource.getSize() + SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) / sectorSize;
            if (requestedSectors > totalAvailSectors2) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(1027, this.m_xsb, this.m_resourceType, getDeviceCategory());
                return 1027;
            }
        } else {
            if (requestedMB == 0 && isFixedSize()) {
                requestedMB = getFixedSize();
            }
            // For other resources the request is compared in MB against free space less the header
            // before converting to sectors.
            if (requestedMB > getTotalAvailDiskSize() - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb))) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(1027, this.m_xsb, this.m_resourceType, getDeviceCategory());
                return 1027;
            }
            // For example 100 MB on 512-byte sectors is 204,800 sectors plus the header sectors,
            // then capped at the free total so the selector never asks for more than exists.
            requestedSectors = ((requestedMB * 1024) * 1024) / sectorSize;
            long mb = SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
            requestedSectors = requestedSectors + (mb / sectorSize);
            if ((requestedSectors > totalAvailSectors2)) requestedSectors = totalAvailSectors2;
        }
        if (is64KTapeSupport()) {
            XVirtualDev xvdev = null;
            // The 64K tape path passes no source device to the selector, so no secondary placement
            // rules tied to a source apply.
            int ret = Resources.configureVirtualBySectors(this.m_xsb, this.m_availPDs, this.m_configuredDevices, requestedSectors, rules2, xvdev, null);
            if (ret != 0) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(ret, this.m_xsb, this.m_resourceType, getDeviceCategory());
            }
            return ret;
        } else {
            int ret2 = Resources.configureVirtualBySectors(this.m_xsb, this.m_availPDs, this.m_configuredDevices, requestedSectors, rules2, this.m_xvdSource, null);
            if (ret2 != 0) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(ret2, this.m_xsb, this.m_resourceType, getDeviceCategory());
            }
            return ret2;
        }
    }

    /**
     * Configures the layout (all drives, or one device), saves only if that succeeded, and sets
     * action status 2 on failure or 0 on success.
     */
    public int expressCreation(Dialog parentDlg, long requestedMB) {
        int ret = 0;
        if (isMultiDriveSource()) {
            ret = configureMultiDriveResource(parentDlg, 0);
            Debug.out(5, "expressCreation", "configureMultiDriveResource ret=" + ret);
        } else {
            ret = configureVirtualDevice(requestedMB, this.m_rules);
            Debug.out(5, "expressCreation", "configureVirtualDevice ret=" + ret);
        }
        if (ret == 0) {
            ret = saveResource(parentDlg);
            Debug.out(5, "expressCreation", "saveResource ret=" + ret);
        }
        setActionStatus(ret != 0 ? 2 : 0);
        return ret;
    }

    public final boolean isExpressConfig() {
        return this.m_strConfigMode.equals("Express");
    }

    public final boolean isCustomMode() {
        return this.m_strConfigMode.equals("Custom");
    }

    /**
     * Sums the configured segment sizes in bytes; for virtual and service-enabled categories the
     * header is subtracted once because only the first segment carries it.
     */
    public long getConfiguredSize() {
        long lnSize = 0;
        int i = 0;
        while (i < this.m_configuredDevices.size()) {
            PhysicalDevice pd = (PhysicalDevice) this.m_configuredDevices.elementAt(i);
            lnSize += pd.getSize();
            i++;
        }
        if (lnSize > 0 && (XmlUtil.isVirtualDevice(getDeviceCategory()) || XmlUtil.isServiceEnabledDevice(getDeviceCategory()))) {
            lnSize -= SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        }
        return lnSize;
    }

    /**
     * The header is charged only while nothing is configured yet, because the first segment added
     * must hold it.
     */
    protected long getOverhead() {
        if (this.m_configuredDevices.size() == 0) {
            return SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        }
        return 0;
    }

    public long getMaxAllowedSize() {
        return _getMaxAllowedSize();
    }

    private long _getMaxAllowedSize() {
        return WizardUtil.toMB(_getMaxAllowedSizeBySectors() * 512);
    }

    /**
     * The limit is the smallest of free sectors less the header, the server's per-type MB limit,
     * the options' maximum, and any fixed size, each as 512-byte sectors. A fixed size of 2048 MB,
     * for example, caps it at 4,194,304 sectors.
     */
    private long _getMaxAllowedSizeBySectors() {
        long totalSectors = getTotalAvailDiskSizeInSectors() - (SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb) / 512);
        if (totalSectors > ((1024 * getMAXMB_VDEV()) * 1024) / 512) {
            totalSectors = ((1024 * getMAXMB_VDEV()) * 1024) / 512;
        }
        if (this.m_resourceCreationOptions.getMaxSizeMB() > 0 && totalSectors > ((1024 * this.m_resourceCreationOptions.getMaxSizeMB()) * 1024) / 512) {
            totalSectors = ((1024 * this.m_resourceCreationOptions.getMaxSizeMB()) * 1024) / 512;
        }
        if (getFixedSize() > 0 && totalSectors > ((1024 * getFixedSize()) * 1024) / 512) {
            totalSectors = ((1024 * getFixedSize()) * 1024) / 512;
        }
        return totalSectors;
    }

    protected long getCurrentMaxAllowedSize(PhysicalDevice pDev) {
        // The segment's usable sectors, less its header share, are capped by the room left under
        // the overall limit after what is already configured.
        long lnCurrentSectors = (pDev.getSize() - getOverhead()) / 512;
        long lnConfigSectors = getConfiguredSize() / 512;
        long allowedSectors = _getMaxAllowedSizeBySectors() - lnConfigSectors;
        if ((lnCurrentSectors > allowedSectors)) {
            lnCurrentSectors = allowedSectors;
        }
        return WizardUtil.toMB(lnCurrentSectors * 512);
    }

    protected boolean isMaxAllowedSizeReached() {
        // Having no free segments counts as reaching the limit, so the wizard stops offering more
        // segments.
        if (getAvailPDsCount() <= 0) {
            return true;
        }
        long lnTotal = _getMaxAllowedSize();
        long lnSize = WizardUtil.toMB(getConfiguredSize());
        if (lnSize >= lnTotal) {
            return true;
        }
        return false;
    }

    private int getConfiguredPDevSections(Vector pdList) {
        int pdevSections = pdList.size();
        PhysicalDevice pdev = (PhysicalDevice) pdList.elementAt(0);
        // Expects a non-empty list. A first entry exactly the header size holds only the header,
        // so it is not counted against the server's maximum number of sections.
        if (pdev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) {
            pdevSections--;
        }
        return pdevSections;
    }

    protected boolean isMaxPdevSectionsReached() {
        return getConfiguredPDevSections(this.m_configuredDevices) >= this.m_xsb.getMaxPDevSections();
    }

    protected boolean isMinAllowedSizeReached() {
        if (WizardUtil.toMB(getConfiguredSize()) >= getMinAllowedSize()) {
            return true;
        }
        return false;
    }

    protected long getMinAllowedSize() {
        if (!isFixedSize()) {
            return 1L;
        }
        return getFixedSize();
    }

    protected long getTotalAvailDiskSize() {
        // Non-virtual categories have no shared pool, so they report 0.
        if (!XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return 0L;
        }
        return WizardUtil.toMB(getTotalAvailDiskSizeInSectors() * 512);
    }

    protected long getTotalAvailDiskSizeInSectors() {
        if (!XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return 0L;
        }
        // Express batch mode without a policy sizes from the selected free devices in m_freePDList
        // rather than from the cached segment total.
        if (isBatchMode() && !isApplyingResourcePolicy()) {
            long lnTotal = getPhysicalDeviceSize(true);
            return lnTotal / 512;
        }
        return this.m_totalAvailSectors;
    }

    /**
     * Sums sectors over m_availPDs; callers cache the result in m_totalAvailSectors.
     */
    private long _getTotalAvailDiskSizeInSectors() {
        long totalSectors = 0;
        int i = 0;
        while (i < this.m_availPDs.size()) {
            PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(i);
            long currSectors = pd.getSectors();
            totalSectors += currSectors;
            i++;
        }
        return totalSectors;
    }

    public final Object getCreatedResource() {
        return this.m_xvd;
    }

    protected void restoreDeviceInfo() {
        restoreDeviceInfo(false);
    }

    protected void restoreDeviceInfo(boolean isForSED) {
        // Both modes restore m_configuredDevices from the same backup, because the SED and non-SED
        // flows share that list.
        if (!isForSED) {
            this.m_availPDs = (PhysicalDevices) this.m_availPDsBackup.clone();
            this.m_configuredDevices = (PhysicalDevices) this.m_configuredDevicesBackup.clone();
            return;
        }
        this.m_availPDs4SED = (PhysicalDevices) this.m_availPDsBackup4SED.clone();
        this.m_configuredDevices = (PhysicalDevices) this.m_configuredDevicesBackup.clone();
    }

    protected boolean validatePhysicalDevForSEDs(Dialog wizardDialog, String strDevID, long lnFirstSector) {
        PhysicalDevice pDev = this.m_availPDs4SED.findPhysicalDeviceByFirstSector(strDevID, new Long(lnFirstSector));
        // The chosen header segment must hold one header per selected device; for example 3
        // selected devices need three headers' worth of bytes.
        if (pDev.getSize().longValue() < ((long) getSelectedSEDCount()) * SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) {
            JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(CreateResourceStr.InsufficientSpaceForVirtualHeader_text, "" + pDev.getSize().longValue() + "\t" + (getSelectedSEDCount() * SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)), "\t"), wizardDialog.getTitle(), 0);
            return false;
        }
        return true;
    }

    boolean getSelectedStatus(Vector selectedPDs, String guid) {
        // Compares GUID strings; a null list or GUID counts as not selected.
        if (selectedPDs == null || guid == null) {
            return false;
        }
        for (int i = 0; i < selectedPDs.size(); i++) {
            String strDevID = (String) selectedPDs.elementAt(i);
            if (strDevID != null && strDevID.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    protected Vector getAvailPDsByCategory() {
        Vector availPDs = new Vector();
        for (int i = 0; i < this.m_availPDs.size(); i++) {
            // Builds one selectable row per free segment, ticked when its device GUID is in the
            // selection list for the current category.
            PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(i);
            XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
            boolean isSelected = false;
            if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
                isSelected = getSelectedStatus(this.m_selectedSEDs, xpd.getGuid());
            } else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
                isSelected = getSelectedStatus(this.m_selectedDirects, xpd.getGuid());
            }
            Vector row = getPDRow(xpd, true, isSelected);
            availPDs.add(row);
        }
        return availPDs;
    }

    protected void updateSelectedPDs(Vector selectedPDs) {
        if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
            this.m_selectedSEDs = selectedPDs;
        } else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
            this.m_selectedDirects = selectedPDs;
        }
    }

    /**
     * Row layout is optional selected flag, name, "adapter : channel : scsi : lun", available MB,
     * pool name or a blank, and the GUID last; setSelectedPDs relies on the GUID being the last
     * column.
     */
    private Vector getPDRow(XPhysicalDev xpd, boolean forSelection, boolean isSelected) {
        Vector row = new Vector();
        if (forSelection) {
            row.add(new Boolean(isSelected));
        }
        row.add(xpd.getName());
        String strSCSIAddr = "" + xpd.getAdapter() + " : " + xpd.getSCSIAddress().getChannel() + " : " + xpd.getSCSI() + " : " + xpd.getLUN();
        row.add(strSCSIAddr);
        row.add(Long.valueOf(xpd.getAvailSize64MB()));
        // A pool ID of 0 or less, or a pool the server does not know, shows a single space.
        if (xpd.getPoolID() <= 0) {
            row.add(" ");
        } else {
            XStoragePool xsp = this.m_xsb.getStoragePool(xpd.getPoolID());
            if (xsp != null) {
                row.add(xsp.getName());
            } else {
                row.add(" ");
            }
        }
        row.add(xpd.getGuid());
        return row;
    }

    protected Vector getSelectedPDs() {
        Vector selectedList = new Vector();
        Vector selectedPDs = XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ? this.m_selectedSEDs : this.m_selectedDirects;
        for (int i = 0; i < selectedPDs.size(); i++) {
            // Adds a row for every free segment whose device matches a selected GUID, so a device
            // with two free segments is listed twice.
            for (int j = 0; j < this.m_availPDs.size(); j++) {
                PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(j);
                if (pd.getDevID().equals((String) selectedPDs.elementAt(i))) {
                    XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
                    Vector row = getPDRow(xpd, false, false);
                    selectedList.add(row);
                }
            }
        }
        return selectedList;
    }

    protected int getSelectedSEDCount() {
        return this.m_selectedSEDs == null ? 0 : this.m_selectedSEDs.size();
    }

    protected int getSelectedDirectCount() {
        return this.m_selectedDirects == null ? 0 : this.m_selectedDirects.size();
    }

    protected int getSelectedPDCount() {
        // Virtual categories count requested resources; service-enabled and direct count picked
        // devices.
        if (XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return this.m_requestedCount;
        }
        if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
            return getSelectedSEDCount();
        }
        if (XmlUtil.isDirectDevice(getDeviceCategory())) {
            return getSelectedDirectCount();
        }
        return 0;
    }

    protected Vector getSelectedSEDUmap() {
        Vector umapPDList = new Vector();
        // Expects a header device to be selected already; the single row describes it.
        XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(this.m_selectedPhysicalDevice4SED.getDevID());
        umapPDList.add(getPDRow(xpd, false, false));
        return umapPDList;
    }

    protected PhysicalDevice getSelectedPhysicalDevice() {
        return getSelectedPhysicalDevice(false);
    }

    protected PhysicalDevice getSelectedPhysicalDevice(boolean isForSED) {
        if (!isForSED) {
            return this.m_selectedPhysicalDevice;
        }
        return this.m_selectedPhysicalDevice4SED;
    }

    protected int getSelectedPDRow() {
        return getSelectedPDRow(false);
    }

    /**
     * Finds the selection by device ID and first sector, so a different segment of the same device
     * gives another index; -1 when nothing is selected.
     */
    protected int getSelectedPDRow(boolean isForSED) {
        if (!isForSED) {
            if (this.m_selectedPhysicalDevice != null) {
                return this.m_availPDs.getPhysicalDeviceIndex(this.m_selectedPhysicalDevice.getDevID(), this.m_selectedPhysicalDevice.getFirstSector());
            }
            return -1;
        } else if (this.m_selectedPhysicalDevice4SED != null) {
            return this.m_availPDs4SED.getPhysicalDeviceIndex(this.m_selectedPhysicalDevice4SED.getDevID(), this.m_selectedPhysicalDevice4SED.getFirstSector());
        } else {
            return -1;
        }
    }

    protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bNewSelection) {
        setSelectedPhysicalDevice(strDevID, lnFirstSector, bNewSelection, false);
    }

	/** data structure for multi drive resource creation. */
	
	Vector m_multiDriveResourceInfo = new Vector();
	
	/**
	 * A snapshot of the working lists and selection for one drive of a multi-drive source; type
	 * holds a drive type value, or 0 when unknown.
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
	/**
	 * Existing resources chosen in select mode, one per drive, in drive order;
	 * createResourceForSingleDrive reads them by drive index.
	 */
	Vector m_selectedVDs = new Vector();
	
	
	/** Set the selected physical device, or the one for 4k SED */
	protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bNewSelection,
			boolean isForSED)
	{
		// A null device ID clears the selection and marks the next selection as new.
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
				long lnSelectedSize = WizardUtil.toMB(pDev.getSize() - getOverhead());

				// The selected size resets only when a different segment is picked, so coming back
				// to the same segment keeps the user's size. It starts at the segment size less
				// any unpaid header and is capped at the default size when one is set.
				if (m_selectedPhysicalDevice == null
						|| !SANResourceUtil.isSamePhysicalDevice(pDev, m_selectedPhysicalDevice))
				{
					m_lnSelectedSize = lnSelectedSize;
					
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
				// The header device follows the same rule without the default-size cap.
				PhysicalDevice pDev = m_availPDs4SED.findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
				long lnSelectedSize = WizardUtil.toMB(pDev.getSize() - getOverhead());

				if (m_selectedPhysicalDevice4SED == null
						|| !SANResourceUtil.isSamePhysicalDevice(pDev, m_selectedPhysicalDevice4SED))
				{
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
		// A zero size means none chosen, so the default is computed once and kept.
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
		// Clears the last message, then checks the unfiltered list and, for service-enabled
		// devices, the header list. It returns 0 with a matching message when either is empty,
		// otherwise the unfiltered count.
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
				// Other resource types get a formatted message, with the word for resource
				// appended except for type 24.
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
		// A copy into an existing resource takes that resource's name.
		if (isCopy() && isSelectMode())
		{
			return m_xvdTarget.getName();
		}

		// The name is computed once and cached; setting it to null or empty makes the next call
		// build it again from the resource type.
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
					m_resourceName = m_xsgSource.getDefaultCacheResourceName();
				}
			}
			else if (m_resourceType==20)
			{
				m_resourceName = m_xvdSource.getDefaultHotZoneResourceName();
			}
			else if (isReplica())
			{
				// A replica uses the policy's name prefix with the next device ID when a policy
				// applies, otherwise a replica name built from the source on the target server;
				// each form is made unique first.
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

				// The prefix comes from the first configured segment's device, or the first free
				// one, combined with the next device ID and made unique on the server.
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
		// A non-null failover partner name is treated as failover being set up.
		String foPartnerName = guisb.getFailoverPartner();
		return foPartnerName != null;
	}
	
	/**
	 * To check for duplicate resource In case of Partner failover
	 * 
	 * @param strResName
	 */
	protected boolean isDuplicateResourceNameOfFailoverPair(String strResName)
	{
		// Only checked when the node reports a NAS failover pair; the partner's configuration is
		// searched for the same name.
		if( !m_guisb.hasNASFO() ){
			return false;
		}
		XSANBridge foPartnerSANBridge = m_guisb.getLoggedInFailoverPartner();
		return SANResourceUtil.isDuplicateSANResourceName(foPartnerSANBridge, strResName) ;
	}
	
	boolean validateResourceName(Dialog wizardDialog, String strResName)
	{
		// Rejects a name already used on this server; type 2 must also be unique on a failover
		// partner. Each failure shows its own error dialog.
		if (isDuplicateSANResourceName(strResName))
		{
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
					CreateResourceStr.duplicate_ResourceName_text, getResourceTypeStr(),"\t"), wizardDialog.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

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
		// Does nothing when no progress dialog is open, so creation code can call it
		// unconditionally.
		if (m_taskProcessDlg != null)
		{
			m_taskProcessDlg.setDialogText(strMsg, -1L);
		}
	}

	
	
	
	private String getMultiDriveResResultStr(Vector results)
	{
		String resultStr = "";
		for (int i=0; i<results.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)results.elementAt(i);
			// The header line is added once, before the first entry; null entries are skipped.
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
		// Replicas hand the whole set to setupReplication: the existing targets in select mode,
		// otherwise each drive's configured segment list in drive order.
		if (isReplica())
		{
			Vector pdsList = null;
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
		// One task with one iteration per source drive; each iteration reaches
		// createResourceForSingleDrive through processTask.
		m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text,getTotalSourceDrives());
		m_guisb = (GuiSANBridge)m_xsb.getUserObject();
		// Returns 3 when the server transaction cannot be opened, before any resource is made.
		if (m_guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0)
			return 3;

		m_createdResources = new Vector();
		int ret=0;


		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList,delaySec);
		m_taskProcessDlg.show();
		ret = m_taskInfoList[0].m_nStatus;
		
		m_guisb.endTransaction();
		String strMsg="";
		
		if(m_createdResources.size() > 0 ) {
			// Fewer created than drives means a partial result; the message gives the stop reason,
			// or the mapped error when the last status was non-zero.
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
		
		// The outcome is reported in this dialog and the method returns 0 however many drives were
		// created.
		BatchProcessStatusDialog dlg = new BatchProcessStatusDialog(wizardDialog,
				Util.formatMessage(CreateResourceStr.MultiDriveResProcessStatusDialog_title, 
						getResourceTypeStr() + "\t" + getSourceResourceTypeStr(), "\t"),
				m_createdResources,
				strMsg,
				getMultiDriveResResultStr(m_createdResources));
		dlg.show();
		
		return 0;
	}
	
	public boolean isDefaultResourceName() {
		if (m_resourceName == null || m_resourceName.length() == 0){
			// An empty name is always the default one.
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
			// Replicas pass the header list for service-enabled categories, except under a policy,
			// which uses the general list.
			PhysicalDevices availPDs = isApplyingResourcePolicy() ? m_availPDs
					: XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ? m_availPDs4SED : m_availPDs;
			return setupReplication(wizardDialog, m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource,
					m_guisbTarget, m_applyResourcePolicy ? m_xrp : null, availPDs, m_rules, m_resourceName,
					m_configuredDevices, isSelectMode(), isSelectMode() ? m_xvdTarget : new XVirtualDev(),
					m_reserveInquiryString);
		}else{
			// Whether the name is the default is decided before the transaction, because the next
			// device ID can change once it opens.
			boolean isDefaultName = isDefaultResourceName();
			if (m_requestTransaction)
			{
				ret = beginSingleTransaction(wizardDialog);
			}
			if (ret == 0) {
				// A default name is cleared and rebuilt so it uses the device ID valid inside the
				// transaction.
				if( isDefaultName ){
					m_resourceName = null;
				}
				getResourceName();
				
				m_taskInfoList = new TaskInfo[1];
				m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text);
				
				m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList);
				m_taskProcessDlg.show();
				ret = m_taskInfoList[0].m_nStatus;
				// On failure the transaction is aborted except for the resource types needAbort
				// excludes.
				if( ret != 0 && needAbort() ){
					m_guisb.abort();
				}
				// show EMC space checking message if applicable
				boolean isInSync = addEMCSpaceCheckingLogMessage();
				// The space check may already have synced the configuration; the separate sync
				// below runs only when it did not.
				if (m_requestTransaction)
				{
					m_guisb.endTransaction();
				}
				
				if(isInSync == false) {
					syncServerChanges(wizardDialog);
				}
			}
			if (ret != 0)
			{
				// The stored message combines a general failure line with the mapped error code
				// and is shown before postCreation runs.
				m_strLastErrorMessage = getCreateErrorMessage(ret, true);
				setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
			}
			else
			{
				m_strLastErrorMessage = "";
				setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
			}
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
		// Creates from the layout in m_configuredDevices with the current name and type, passing
		// no source, rules or policy.
		return Resources.createVirtualResource(m_xsb, m_resourceType, m_resourceName, vdev, null,
				m_configuredDevices, null);
	}

	/** multi-drive version of createResource() */
	public int createResourceEx(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName,
			boolean isNamePrefix, int startNumber, long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList)
	{
		// The default handles only the first new device; subclasses that create several per call
		// can override this.
		XVirtualDev xvdRes = (XVirtualDev)xvdList.elementAt(0);
		return createResource(guisb, guiParent, creationOptions, xvdSource, availPDs, rules, xrp,
				resourceName, requestedSizeMB, configPDs, xvdRes);
	}

	/**
	 * The first copy created becomes the root whose QFS GUID every later drive copy shares.
	 */
	XVirtualDev	m_xvdCopyRoot	= null;
   	int                     m_numMetaDrives             = 0;

    private int createResourceForSingleDrive(int index)
    {
    	XVirtualDev vdev = new XVirtualDev();
        int ret = 0;
        
        // The source is switched to this drive before the name is rebuilt, because the default
        // name is derived from the source.
        m_xvdSource = getMultiDriveSourceByIndex(index);
        m_resourceName = null; // force it to get reload
        getResourceName();
        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	vdev = (XVirtualDev)m_selectedVDs.elementAt(index);
        }
        else
        {
        	// Without a recorded layout for this index the drive is skipped with -1.
        	driveInfo drInf = getDriveInfoByIndex(index);
            if (drInf == null)
                return -1;

        	m_configuredDevices = drInf.configPDs;
        }

        String createMsg = Util.formatMessage(
        		CreateResourceStr.CreateResource_text,
        		getResourceTypeStr() + "\t" + (index+1) + "\t" + this.getTotalSourceDrives() + "\t" + getResourceTypeStr() + "\t" + m_resourceName,
        		"\t");
        
		this.setTaskProcessingText(createMsg);
		if (isCopy())
        {
        	// Later drives are named from the root: meta drives by their position, data drives
        	// counted after the meta drives. With 2 meta drives, index 3 is data drive 3 - 2 + 1 =
        	// 2.
        	if (m_xvdCopyRoot == null)
        	{
        		m_xvdCopyRoot = vdev;
        		vdev.setQFSGuid(vdev.getGuid());
        	}
        	else
        	{
        		vdev.setQFSGuid(m_xvdCopyRoot.getQFSGuid());
        		if (m_xvdSource.isQFSMetaDrive())
        			m_resourceName = m_xvdCopyRoot.getDefaultMetaDriveName(index+1);
        		else
        			m_resourceName = m_xvdCopyRoot.getDefaultDataDriveName(index- m_numMetaDrives + 1);
        		
        		if (isSelectMode())
        			vdev.setName(m_resourceName);
        	}
        	vdev.setQFSType(m_xvdSource.getQFSType());
        	vdev.setVDSeqNo(index+1);
        	// Sequence numbers start at 1 and the last drive is flagged so the set can be
        	// recognised as complete.
        	vdev.setIsLastVD(index >= this.getTotalSourceDrives()-1);
        }

        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	ret = createResource( 
            		m_guisb,
            		m_guiParent,
            		m_resourceCreationOptions,
            		m_xvdSource,
            		null,		//no availPDs
            		null,       //no rules
            		null,
            		null,		//resource name
            		0L,
            		null,		// not set configuredDevices
            		vdev );
        }
        else
        {
	        ret = createResource( 
	        		m_guisb,
	        		m_guiParent,
	        		m_resourceCreationOptions,
	        		m_xvdSource,
	        		m_availPDs,
	        		m_rules,
	        		null,
	        		m_resourceName,
	        		0L,
	        		m_configuredDevices,
	        		vdev );
            
        }

        if (ret == 0)
        {
            setResourceConfigured(true);
            m_resourceName         = "";
            // For a mirror the source is recorded as the created resource, since the mirror is
            // attached to it.
            m_xvd = (isMirror()? m_xvdSource : vdev);
        }
        return ret;
    }

    public final int _saveResource()
    {
        XVirtualDev vdev = null;

        // The 64K tape path first creates the repository, syncs the configuration and uses the
        // repository device; a sync exception returns -1.
        if ( m_guisb.is64KTapeSupport() )
        {
            int ret1=0;
            ret1 = createResource( 
                m_guisb,
                m_guiParent,
                m_resourceCreationOptions,
                m_xvdSource,
                m_availPDs,
                m_rules,
                null,
                m_resourceName,
                0L,
                m_configuredDevices,
                null);
            if (ret1 !=0)
            {
            	Debug.out(0L, "CreateResourceDataSource._saveResource",
                		"create repository failed, code: " + ret1);
            	return ret1;
            }
            try
            {
            	m_guisb.syncXML();
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            	Debug.out(0L, "CreateResourceDataSource._saveResource",
                		"sync after create repository failed");
            	return -1;
            }

            
            // A missing repository after the sync is logged and vdev stays null.
            vdev = m_guisb.getSANBridge().getTLERepository();
            if ( vdev==null )
            	Debug.out(3L, "CreateResourceDataSource._saveResource", 
            			"repository null after create-resource-2 rpc" );
        }
        else
            vdev = new XVirtualDev();  

        int ret = 0;

        // Select mode creates from an existing target, so no free list, rules, name or layout is
        // passed.
        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	vdev = m_xvdTarget;
            ret = createResource( 
            		m_guisb,
            		m_guiParent,
            		m_resourceCreationOptions,
            		m_xvdSource,
            		null,		//no availPDs
            		null,       //no rules
            		null,
            		null,		//resource name
            		0L,
            		null,		// not set configuredDevices
            		vdev );
        }
        else
        {
        	// The device GUID comes from the second configured entry, because configureSED puts
        	// the header segment first and the device segment second.
        	if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && !isMirror() &&
  	    	   m_reserveInquiryString)
        		vdev.setSEDPDGuid(((PhysicalDevice)(m_configuredDevices.elementAt(1))).getDevID());
        	
        	ret = createResource( 
        			m_guisb,
        			m_guiParent,
        			m_resourceCreationOptions,
        			m_xvdSource,
        			m_availPDs,
        			m_rules,
        			null,
        			m_resourceName,
        			0L,
        			m_configuredDevices,
        			vdev );
            
        }


        // Clearing the name after success makes the next creation build a fresh default.
        if (ret == 0)
        {
            setResourceConfigured(true);
	        m_resourceName         = "";
            m_xvd = vdev;
        	if (m_createdResources != null)
        		m_createdResources.add(m_xvd);
        }
        return ret;
    }
    
    protected boolean setResourceName(Dialog wizardDialog, String resourceName)
    {
        // Rebuilds the default name first so the flag records whether the user's name equals it.
        if (!validateResourceName(wizardDialog, resourceName))
            return false;

    	// ResourceName is changed, reload it. 
        m_resourceName = null; 
    	getResourceName();

    	m_isDefaultResourceName = resourceName.equals(m_resourceName);
        m_resourceName = resourceName;
        return true;
    }

    protected void setDeviceCategory(int category)
    {
        // A category change clears the policy list, reloads both device lists and forces Custom
        // mode. m_deviceCategory is updated last, so loadFreePhysicalDevices still sees the old
        // category and reloads.
        if (category != m_deviceCategory)
        {
            clearResourcePolicyList();
            loadAvailPDs(category);
            loadFreePhysicalDevices(category);
            m_strConfigMode = "Custom";
        }

        m_deviceCategory = category;
    }

    protected void setDeviceCategory(String categoryStr)
    {
        setDeviceCategory(XmlUtil.getCategory(categoryStr));
    }

    public final int getDeviceCategory()
    {
    	// While a policy applies, its primary category wins over the user's choice.
    	if (this.isApplyingResourcePolicy() && m_xrp != null)
    		return m_xrp.getSourceAllocation().getPrimaryDeviceCategory();

        return m_deviceCategory;
    }

    protected String getDeviceCategoryStr()
    {
        return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
    }

    protected String getDeviceCategoryDisplayStr()
    {
        return SANResourceUtil.getDeviceCategoryDisplayStr(m_deviceCategory);
    }

    protected void setResourceType(int nType)
    {
        m_resourceType = nType;
        m_resourceCreationOptions.setResourceType(m_resourceType);
    }

    protected void setResourceType(String typeStr)
    {
        setResourceType(XmlUtil.getResourceType(typeStr));
    }

    public final int getResourceType()
    {
        return m_resourceType;
    }

    public static String getResourceTypeStr(int category, int resourceType, boolean isCopy, boolean isMirror)
    {
        // Builds labels such as "<SED> <Target> <type> <Mirror> <Resource>", each part present
        // only when its condition holds; VTL types omit the trailing resource word.
        String strType="";

        if (XmlUtil.isServiceEnabledDevice(category))
        	strType = CreateResourceStr.SED_text + " ";
        else if (XmlUtil.isDirectDevice(category))
        	strType = CreateResourceStr.Direct_text + " ";

        if (isCopy)
        	strType += CreateResourceStr.Target_text + " ";
        
        strType += SANResourceUtil.getResourceTypeString(resourceType);

    	if (isMirror)
    	{
    		strType += " " + CreateResourceStr.Mirror_text;
        }

    	if (!SANResourceUtil.IsVTLResourceType(resourceType))
    		strType += " " + CreateResourceStr.Resource_text;

    	return strType;
    }

    public String getResourceTypeStr()
    {
    	return getResourceTypeStr(getDeviceCategory(), m_resourceType, isCopy(), isMirror());
    }

    public String getNASFileSystemTypeStr()
    {
    	return "";
    }
    
    protected boolean isDiskSegment(String strDevID, Long lnFirstSector, Long lnSectors)
	{
       return SANResourceUtil.isDiskSegment(m_sourcePDs, m_xsb, strDevID, lnFirstSector, lnSectors);
	}

    protected long getDeviceFirstSector(PhysicalDevice pDev)
    {
        return SANResourceUtil.getDeviceFirstSector(pDev, m_xsb);
    }

    protected long getDeviceLastSector(PhysicalDevice pDev)
    {
        return SANResourceUtil.getDeviceLastSector(pDev, m_xsb);
    }

    protected void addToDirect(String strDevID)
    {
        backupDeviceInfo(false);

        // A direct device is used whole from sector 0; the free list is emptied because nothing
        // can be added after it.
        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, new Long(0L));
        m_configuredDevices.removeAllElements();
        m_configuredDevices.add(pDev);

        m_availPDs.removeAllElements(); // we are done doing it
        m_directDeviceType = pDev.getCategory();
    }

    protected void addToVirtual(String strDevID, Long lnStartingSector, Long lnSectors2Add)
    {
        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
        if (pDev == null)
            return;

        backupDeviceInfo(false);

        long sectors = lnSectors2Add.longValue();
        // The first segment added also carries the header, so its sector count grows by the header
        // bytes over the sector size; later segments add nothing extra.
        sectors += getOverhead()/pDev.getSectorSize().intValue();

        Resources.addToVirtual(m_availPDs, m_configuredDevices, strDevID, lnStartingSector, new Long(sectors));

        // now create a node for selecting size
        setNewSelectedPhysicalDevice(false);
    }

    protected Vector getConfiguredDevices()
    {
        Vector cfgPDs = new Vector();

		// With library support, a single configured device that has child devices is returned with
		// its children in place of segments.
		if (PhysicalDeviceList.m_bSupportLibrary &&
			m_configuredDevices.size() == 1)
		{
			PhysicalDevice pDev = (PhysicalDevice)m_configuredDevices.elementAt(0);
			XPhysicalDev xPDev = PhysicalDeviceList.locateDevice( pDev.getDevID(), m_xsb);
			if ( PhysicalDeviceList.containsChildDevice(xPDev))
			{
				Vector pdList = PhysicalDeviceList.getChildDevicesMap(xPDev);

				cfgPDs.add((pDev).getDeviceInfo());

				for (int i = 0; i < pdList.size(); i++)
				{
					PhysicalDevice cpd = (PhysicalDevice)pdList.elementAt(i);

					cfgPDs.add((cpd).getDeviceInfo());
				}

				return cfgPDs;
			}
		}

		for (int i = 0; i < m_configuredDevices.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredDevices.elementAt(i);

			// For virtual categories the first segment is shown starting after the header, for
			// example header bytes / 512 sectors later on 512-byte sectors.
			if ( i == 0 && XmlUtil.isVirtualDevice(getDeviceCategory()) )
			{
				PhysicalDevice pdNew = new PhysicalDevice(pd);

				pdNew.setFirstSector(new Long(pd.getFirstSector().longValue()
								+ SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/
						          pd.getSectorSize().longValue()));

				cfgPDs.add((pdNew).getDeviceInfo());
			}
			else
				cfgPDs.add((pd).getDeviceInfo());
		}
        return cfgPDs;
    }

    protected Vector getAvailPDs()
    {
        return getAvailPDs(false);
    }
    
    private String m_64_acsl = null;
    private String m_64_size = null;

    protected void set64SelectedPDevInfo(String acsl, String size) {
        this.m_64_acsl = acsl;
        this.m_64_size = size;
    }

    protected void reset64SelectedPDevInfo(){
        this.m_64_size = null;
        this.m_64_acsl = null;
    }
    
    protected String get64SelectedPDevAcsl() {
        return this.m_64_acsl;
    }

    protected String get64SelectedPDevSize() {
        return this.m_64_size;
    }

    protected void set64PDevs(Vector vec) {
        this.m_64pdevs = vec;
    }


    private Vector singletonAvailPDs64 = null;
    protected Vector getAvailPDs64(final boolean calledFromEnableTLE)
    {
        // The first non-null result is cached for the life of this object, so later calls reuse it
        // without another server call.
        if(singletonAvailPDs64!=null){
            return singletonAvailPDs64; 
        }

        // execute rpc to get mapper available disks
        GetAvailableDiskSpaceRes res = (GetAvailableDiskSpaceRes)(
            (new SimpleTaskProcessDialog<GetAvailableDiskSpaceRes>(
                                Global.frame, null, null, 
                                new Callable<GetAvailableDiskSpaceRes>(){
                public GetAvailableDiskSpaceRes call(){
                    GetAvailableDiskSpaceRes res = null;
                    try{
                        GetAvailableDiskSpaceArgs args = new GetAvailableDiskSpaceArgs(m_guisb.getHandle());
                        res = m_guisb.getHost().getRPCServer().RPCGetAvailableDiskSpace_1(args);
                    } catch( java.lang.Exception e ) {
                    	Debug.out(0L, "CreateResourceDataSource::getAvailPDs64",
                        		"Exception happened during rpc call RPCGetAvailableDiskSpace_1");
                    }
                    
                    return res;
                }
            })
        ).getResult());

        // A missing result or non-zero return code returns null and caches nothing, so the next
        // call tries the server again.
        if (res == null || res.rc != 0 )
        {
        	Debug.out(3L, "CreateResourceDataSource.getAvailPDs64",
            	"rpc getAvailableDiskSpace returns null or return code 0");
            return null;
        }

        Vector pds = new Vector();
        AvailableDiskSpace ads;
        
        for (int i = 0; i < res.pdev.length; i++) {
            ads = res.pdev[i];
            Vector row = new Vector();
            
            row.add(ads.name);
            row.add(ads.adapter + ":" + ads.channel + ":" + ads.id + ":" + ads.lun);
            // for enable TLE keep only repository LUNs, otherwise skip the special LUNs
            if( (calledFromEnableTLE && GuiUtil.isOspreyRepositoryLUN(ads.lun) )
                ||
                (!calledFromEnableTLE && !GuiUtil.isOspreySpecialLUN(ads.lun)) )
            {
                // For enable-TLE calls the size is MB (sectors / 2048), otherwise bytes; 4,194,304
                // sectors gives 2048 or 2,147,483,648. Entries below 1 are dropped.
                long size = (calledFromEnableTLE?  ads.sectors/(1024L*1024L/512):  ads.sectors * 512L );
                if( size >= 1 ){
                    row.add( new Long(size) );
                    pds.add(row);
                    Debug.out(4L, "CreateResourceDataSource.getAvailPDs64",
                    		"add row: " + ads.name + "\t" + ads.adapter + ":" + 
                    		ads.channel + ":" + ads.id + ":" + ads.lun + "\t" + (ads.sectors/(1024L*1024L/512)));
                }
            }
        }

        singletonAvailPDs64 = pds;

        return singletonAvailPDs64;
    }

    protected Vector getAvailPDs(boolean isForSED)
    {
    	if (!isForSED)
    	{
            Vector availPDs = new Vector();
            PhysicalDevice pd;

            for (int i = 0; i < m_availPDs.size(); i++)
            {
                pd = (PhysicalDevice)m_availPDs.elementAt(i);

                // When custom mode may use only one segment and the size is fixed, segments
                // smaller than the fixed MB are hidden.
                if ( !canSelectSingleSegmentOnlyForCustom() ||
                	 !isFixedSize() ||
                	 (pd.getSize()/1024/1024 >= getFixedSize()) )
                {
                	availPDs.add((pd).getDeviceInfo());
                }
            }
            return availPDs;
    	}

        Vector availPDs = new Vector();
        PhysicalDevice pd;

        for (int i = 0; i < m_availPDs4SED.size(); i++)
        {
            pd = (PhysicalDevice)m_availPDs4SED.elementAt(i);
            availPDs.add((pd).getDeviceInfo());
        }

        return availPDs;
    }

    public final PhysicalDevices getUpdatedAvailPDs()
    {
        return m_availPDs;
    }
    
    public final boolean isResourceConfigured()
    {
        return m_resourceConfigured;
    }
    
    protected void setResourceConfigured(boolean bConfigured)
    {
        m_resourceConfigured = bConfigured; 
    }

    public final int getConfiguredType()
    {
    	// A configured direct device always reports type 1, and the field is overwritten to match.
    	if (isResourceConfigured())
    	{
        	if (XmlUtil.isDirectDevice(getDeviceCategory()))
        		m_resourceType = 1;

    		return m_resourceType;
    	}

    	return 0;
    }

    int[]                   EMCLunsFilter                = {1,2};
    int[]                   EMCLunsFilterForOldConfig    = {200,201,202,203};
    
    static final int        COL_SELECTION               = 0;
    static final int        COL_PD                      = 1;

    private int[] getLuns2Filter(){
        // The filter applies to every type except 23, and only when the server supports it.
        if (isOsprey() && m_resourceType!=23 && m_guisb.xsb.supportEMCLunFilter()) {
            return EMCLunsFilter;
        }
        return null;
    }

    private boolean isUsingOldLunConfig() {
        return  GuiUtil.isUpgradedLunConfig( m_guisb );
    }

    private int findAvailPDs(PhysicalDevices pDevices)
    {
    	return SANResourceUtil.findAvailPDs(m_xsb, pDevices, 0, true, getLuns2Filter());
    }

    // remove devices that can only be used as direct devices
    private void removeAvailDirectOnlyDevices()
    {
    	while(true)
    	{
    		int nSize = m_availPDs.size();
    		int i=0;
    		for (i=0; i < nSize; i++)
    		{
    			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);

    			if ( XmlUtil.isDirectDevice( pd.getCategory() ) )
    			{
    				m_availPDs.removeElementAt(i);
    				break;
    			}
    		}
    		if ( i == nSize )
    			break;
    	}
    }

    void backupDeviceInfo()
    {
        backupDeviceInfo(false);
    }

    void backupDeviceInfo(boolean isForSED)
    {
    	// The SED variant saves the header list but shares the configured backup with the general
    	// flow.
    	if (!isForSED)
    	{
            m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
            m_configuredDevicesBackup = (PhysicalDevices)m_configuredDevices.clone();
    	}
    	else
    	{
            m_availPDsBackup4SED = (PhysicalDevices)m_availPDs4SED.clone();
            m_configuredDevicesBackup = (PhysicalDevices)m_configuredDevices.clone();
    	}
    }

    /**
     * Get an interface of class XSANBridge.
     */
    @Override
    public Object getInterface(int id)
    {
        // Id 1 returns the server's user object; every other id, or no server, returns null.
        if (id == 1)
            if (m_xsb != null)
                return m_xsb.getUserObject();

        return null;
    }
    
    protected String getDeviceHeaderDisplayInfo()
    {
        // Header details are shown only before any segment is configured, taken from the selected
        // segment or sector 0 at 512 bytes.
        if (m_configuredDevices.size() == 0)
        {
            int sectorSize = 512;
            long startSector = 0;
            
            PhysicalDevice pDev = getSelectedPhysicalDevice(false);
            if (pDev != null)
            {
	            sectorSize = pDev.getSectorSize();
	            startSector = pDev.getFirstSector();
            }
            
            return SANResourceUtil.getDeviceHeaderDisplayInfo(m_xsb, sectorSize, startSector);
        }
        
        return "";
    }

    protected String getSEDOverSizeWarningMessage()
    {
    	// Warns only for a service-enabled mirror whose device is larger than the primary, showing
    	// device MB, excess MB and primary MB.
    	if (isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
    	{
            long sedMB    = WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
            long primaryMB = WizardUtil.toMB(m_xvdSource.getSize());
            if (sedMB > primaryMB)
            {
            	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            
            	return Util.formatMessage(
            			CreateResourceStr.OversizeSEDForMirror_text,
            			"" + df.format(sedMB) + "\t" + 
            				 df.format(sedMB - primaryMB) + "\t" +
            				 df.format(primaryMB), 
            			"\t");
            }
            return "";
    	}
    	return "";
    }

    protected int configureSED()
    {
    	// Without the header selection page the first header segment is used.
    	if (!displaySEDUmap())
        {
        	//if new SED, select disk within availPDs
        	m_selectedPhysicalDevice4SED = (PhysicalDevice) m_availPDs4SED.elementAt(0); 
        }

        m_configuredDevices.removeAllElements(); 

    	PhysicalDevice newVPD = new PhysicalDevice(m_selectedPhysicalDevice4SED);
    	newVPD.setFirstSector(new Long(m_selectedPhysicalDevice4SED.getFirstSector().longValue()));
        
        // The header occupies the first header-size sectors of the chosen segment; for example a
        // 512-byte sector device starting at 0 ends at header bytes / 512 - 1.
        long lastSector = m_selectedPhysicalDevice4SED.getFirstSector()+
                  SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/m_selectedPhysicalDevice4SED.getSectorSize().longValue()-1;  
        
    	newVPD.setLastSector(new Long(lastSector)); 
        m_configuredDevices.add(newVPD, false); 

        // The device segment follows the header and, when a source exists, is trimmed to the
        // source's sector count.
        PhysicalDevice pdSED = new PhysicalDevice(m_selectedPhysicalDevice);
        if (m_xvdSource != null)
        	pdSED.setLastSector(new Long(pdSED.getFirstSector().longValue() + m_xvdSource.getSectors() - 1));
        m_configuredDevices.add(pdSED, false); 

    	return 0;
    }
    
    
    protected boolean displaySEDUmap()
    {
        return m_resourceCreationOptions.isSEDSupported() && m_dispSEDUmap;
    }
    
    //hold freePD info for referencing
    public class RefPDevInfo extends ServerResources.PDevRefInfo
    {
        
    }//End of RefPDevInfo
    
    Vector m_refPDevList = new Vector();
    
    static final int PDEVINFO_STORAGE_POOL = 1;
    static final int PDEVINFO_PHYSICAL_DEVICE = 2;
    
    //load reference pdev list for later use:
    private void loadReferencePDList()
    {
        // Copies each free row into a reference entry holding the device, its free space and
        // selection flag, inserted in sorted order.
        if( m_freePDList == null )
            return;
        
        if( m_refPDevList == null )
            m_refPDevList = new Vector();
        else
            m_refPDevList.removeAllElements();
        
        for( int i=0; i<m_freePDList.size(); i++ )
        {
            RefPDevInfo rpInf = new RefPDevInfo();
            Vector pdRow = (Vector)m_freePDList.elementAt(i);
            rpInf.xpd = (XPhysicalDev)pdRow.elementAt(1);
            rpInf.freeSpace = rpInf.xpd.getFreeSpace();
            rpInf.isSelected = (Boolean)pdRow.elementAt(0);
            
            addPDevToRefPDevList( rpInf );
        }
    }
    
    private void addPDevToRefPDevList(RefPDevInfo rpInf)
    {
        // the reference pdev list is sorted by free space and ID:
        RefPDevInfo currPDev = null;
        // Keeps the list ordered by free space, largest first; on equal space the new entry goes
        // before the first entry whose compareTo against it is 0 or more.
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            currPDev = (RefPDevInfo)m_refPDevList.elementAt(i);
            
            if( rpInf.freeSpace > currPDev.freeSpace )
            {
                m_refPDevList.insertElementAt( rpInf, i );
                return;
            }
            else if( rpInf.freeSpace == currPDev.freeSpace )
            {
                int cmp = currPDev.xpd.compareTo( rpInf.xpd );
                if( cmp >= 0 )
                {
                    m_refPDevList.insertElementAt( rpInf, i );
                    return;
                }
            }
        }
        
        m_refPDevList.add( rpInf );
    }
    
    /**
     * Adds up, in bytes, every free segment that belongs to the device.
     */
    private long calcFreeSpaceByPD( XPhysicalDev xpd )
    {
        long freeSpace = 0;
        for( int i=0; i< m_availPDs.size(); i++ )
        {
            final PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt( i );
            if( pd.getDevID().equals( xpd.getGuid() ) )
            {
                freeSpace += pd.getSectors() * pd.getSectorSize().longValue();
            }
        }            
        return freeSpace;
    }
    
    private void updateRefPDev(XPhysicalDev xpd, boolean isSelected)
    {
        RefPDevInfo rpInf = null;
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            rpInf = (RefPDevInfo)m_refPDevList.elementAt(i);
            if( rpInf.xpd.getGuid().equals(xpd.getGuid()) )
            {
                
                // Free space is recomputed from the current free segments, so entries reflect what
                // earlier creations consumed.
                rpInf.freeSpace = this.calcFreeSpaceByPD(rpInf.xpd);
                rpInf.isSelected = isSelected;
            }
        }
    }
    
    //update reference pdev list for later use:
    protected void refreshRefPDevList()
    {
        // Does nothing until loadReferencePDList has filled the list.
        if( m_freePDList == null || m_refPDevList == null || m_refPDevList.size() == 0 )
            return;
        
        for( int i=0; i<m_freePDList.size(); i++ )
        {
            Vector pdRow = (Vector)m_freePDList.elementAt(i);
            updateRefPDev( (XPhysicalDev)pdRow.elementAt(1), ((Boolean)pdRow.elementAt(0)).booleanValue() );
        }
    }
    
    public Vector getRefPDevList()
    {
        // Null when the options do not support reference lists; otherwise only the selected
        // entries, in sorted order.
        if( !isRefPDevListSupported() )
            return null;
        
        //filters out unselected pdevs:
        Vector refList = new Vector();
        RefPDevInfo rpInf = null;
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            rpInf = (RefPDevInfo)m_refPDevList.elementAt(i);
            if( rpInf.isSelected )
                refList.add( rpInf );
        }
        
        return refList;
    }
    
    protected int loadFreePhysicalDevices(int category)
    {
        int retCode = 0;
        
        // if the category has changed, reload is needed
        if (category != getDeviceCategory())
        		m_freePDList.removeAllElements();
        
        // The list is reused while it has rows; an empty list or a changed category triggers a
        // reload.
        if (m_freePDList != null && m_freePDList.size() > 0)
            return 0; // already loaded before; no need to reload
        
        getLuns2Filter();
        
        // get all free physical devices through the server's own GUI node
        GuiSANBridge gui_temp = m_guisb;
        // The server call runs through the server's own GUI node, then the original node is
        // restored.
        m_guisb = (GuiSANBridge)m_xsb.getUserObject();
        Vector pdsVec = getAvailPDs64(false);
        m_guisb = gui_temp;
        
        if (pdsVec != null)
        {
            for (int i = 0; i < pdsVec.size(); i++)
            {
                Vector pdRow = new Vector();
                
                Vector pdsRow = (Vector)pdsVec.get(i);
                String acsl = (String)pdsRow.get(1); // ACSL
                String[] acslstrs = acsl.split(":"); 
                XPhysicalDev xpd = m_xsb.getPhysicalDev(
                        Integer.parseInt(acslstrs[0]), Integer.parseInt(acslstrs[1]), Integer.parseInt(acslstrs[2]), Integer.parseInt(acslstrs[3]));
                
                // Each row keeps the server-reported free size on the device object and starts
                // selected.
                xpd.setAvailSize64((Long)pdsRow.get(2));
                
                pdRow.add(new Boolean(true));
                pdRow.add(xpd);
                
                m_freePDList.add(pdRow);
            }
        }
        
        m_isNewCategory = true;
        // 1073 signals an empty free list, as loadDataSource does.
        retCode = (m_freePDList.size() == 0) ? 1073 : 0;

        //load reference pdev list for later use:
        if( m_guisb.is64KTapeSupport() ) {
            // Reference lists are loaded only for tape-related types created under a library,
            // vault or drive node; with 64K support types 24 and 25 qualify, otherwise only 24.
            if( isRefPDevListSupported() && m_freePDList.size() > 0 )
                if ((m_resourceType == 24
                        || m_resourceType == 25)
                        &&((m_guiParent instanceof GuiVirtualTapeLibrary) || (m_guiParent instanceof GuiVirtualVault) || (m_guiParent instanceof GuiVirtualTapeDrive)))
                    loadReferencePDList();
        }
        else {
            if( isRefPDevListSupported() && m_freePDList.size() > 0 && m_resourceType == 24 )
                if( (m_guiParent instanceof GuiVirtualTapeLibrary) || (m_guiParent instanceof GuiVirtualVault) || (m_guiParent instanceof GuiVirtualTapeDrive) )
                    loadReferencePDList();
        }
        
        
        return retCode;
    }
    
    public int setConfigMode(String strSelectedMode)
    {
        // Changing mode discards the name and any configured layout, because each mode builds them
        // its own way.
        if( !m_strConfigMode.equals(strSelectedMode) )
        {
            // remove the resource name if the mode changed.
            m_resourceName = null;
        }        
        m_strConfigMode = strSelectedMode;
        
        //clears the configured pd list
        m_configuredDevices.removeAllElements();
        m_configuredDevicesBackup.removeAllElements();
        
        // Express without a policy sizes from free devices, so that list is loaded and the
        // requested size reset.
        if (m_strConfigMode.equals("Express") && !m_applyResourcePolicy)
        {
            loadFreePhysicalDevices(getDeviceCategory());
            
            // reset requested size
            m_requestedSizeMB = 0;
        }
        
        m_isBatchMode = false;
        
        return 0;
    }
    
    protected boolean isBatchMode()
    {
        // Batch mode means express or a policy, and only when the options allow it.
        return this.isBatchModeSupported() && (m_strConfigMode.equals("Express") || isApplyingResourcePolicy());
    }
    
    
    public final boolean isSelectMode()
    {
        return m_strConfigMode.equals("Select");
    }
    
    protected String getResourceNamePrefix()
    {
        if (m_strNamePrefix.length() == 0)
        {
            if (m_applyResourcePolicy && m_xrp.getResourceNamePrefix() != null && m_xrp.getResourceNamePrefix().length() > 0)
                m_strNamePrefix = m_xrp.getResourceNamePrefix();
            else 
            { 
            	// no auto creator name prefix, use default
                if (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
            		XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
                		m_strNamePrefix = XmlUtil.getDefaultResourceName(getResourceType(), 0, 1);
                else 	
                		m_strNamePrefix = XmlUtil.getDefaultDirectResourcePrefix(getResourceType());
            }
        }
        return m_strNamePrefix;
    }
    protected int getStartNumber()
    {
        return m_startNumber;
    }
    protected boolean getUseStartNumber()
    {
        return useStartNumber;
    }
    
    protected void setUseStartNumber(boolean b)
    {
        useStartNumber = b;
    }
    
   
    // we calculate max count based on total physical device size and minimum size
    // minmum size can be manully entered by user through the size panel or set by auto creator
    // in batch mode
    public final int getAllowedCount(long sizeMB)
    {
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcAllocationByPolicy( m_xrp, sizeMB, 512, m_maxResourceCount );
            
            return retInf.count;
        }
        // Count = selected free MB / (size + header MB); for example 1000 MB with 90 MB size and a
        // 10 MB header gives 10. A policy computes it through the allocator instead.
        return (int)(WizardUtil.toMB(getSelectedPhysicalDeviceSize()) /
                (sizeMB + WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))));
    }
    
    private int _getAllowedCount(long sizeMB)
    {
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcAllocationByPolicy( m_xrp, sizeMB, 512, m_maxResourceCount );
            
            return retInf.count;
        }
        
        return (int)(WizardUtil.toMB(getSelectedPhysicalDeviceSize())/
                (sizeMB + WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))));
    }
    
    protected long getAllowedSizeMB(int count)
    {
        long msize = 0;
        
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcMaxAllocSizeByPolicy( m_xrp, 100L, 512 );
            if( retInf.status != 0 )
                return msize;
            msize = retInf.sizeMB;
        }
        else {
            // Per-resource size = selected MB / count less the header MB, capped at the overall
            // maximum; for example 10,000 MB over 4 resources with a 10 MB header gives 2490.
            msize = WizardUtil.toMB(getSelectedPhysicalDeviceSize()) / count
                    - WizardUtil.toMB( SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) );
            
            if( msize > getMaxAllowedSize() )
                msize = getMaxAllowedSize();
        }
        
        return msize;
    }
    
    private boolean needCheckMaxVDev()
    {
        return !Resources.isVTapeResource(getResourceType()) && 
                !Resources.isVLibResource(getResourceType()) && 
                !Resources.isVDriveResource(getResourceType());
    }
    
    protected int setBatchModeInfo(Dialog wizardDialog, String strNamePrefix, int startNumber, long sizeMB, int count)
    {
        m_strLastErrorMessage = "";
        
        if( XmlUtil.isVirtualDevice(getDeviceCategory()) ) // physical device does not have this limit
        {
            long allowedSizeMB = getAllowedSizeMB(1); // this is for one resource
            
            // A fixed size must be requested exactly; the message shows sizes in GB when the unit
            // is 1.
            if( isFixedSize() && sizeMB != getFixedSize() )
            {
                String strUnit = (getSizeUnit()==1) ? CommonWizardStr.lblGBUnit_text : CommonWizardStr.lblMBUnit_text;
                long unitSize = (getSizeUnit()==1) ? sizeMB/1024 : sizeMB;
                long availSize = (getSizeUnit()==1) ? allowedSizeMB/1024 : allowedSizeMB;
                long cfgSize = (getSizeUnit()==1) ? (getFixedSize()/1024) : getFixedSize();
                
                m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.FixedResourceSize_text,
                        getResourceTypeStr()+"\t"+cfgSize+"\t"+strUnit+"\t"+availSize+"\t"+strUnit+"\t"+getResourceTypeStr(),
                        "\t");
                return 10000;
            }
            else if ( sizeMB > allowedSizeMB )
            {
                // Tapes and other types get different messages for an oversize request.
                if (Resources.isVTapeResource(getResourceType()))
                {
                    m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.RequestedTapeSizeGreaterThanAllowed_text,
                            ""+sizeMB+"\t"+allowedSizeMB, "\t");
                }
                else
                {
                    m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxResourceSize_text,
                            ""+allowedSizeMB+"\t"+WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)),"\t");
                }
                
                return 10000;
            }
        }
        
        
        // total device count
        int maxNum = Integer.MAX_VALUE;
        // maxNum tracks the tightest remaining limit so the stored message names the one that
        // actually restricts the count.
        int tempMax = 0;
        int errCode = 0;
        
        if (XmlUtil.isVirtualDevice(getDeviceCategory()) || isApplyingResourcePolicy()) // physical device does not have this limit
        {
            // total virtual device count
            if (needCheckMaxVDev())
            {
                // Tape, library and drive types skip the shared device limit and use their own
                // limits below.
                tempMax = m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices();
                if ( count > tempMax )
                {
                    maxNum = tempMax;
                    m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MAXVDEVWillReach_text,
                            ""+m_xsb.getMaxVDev()+"\t"+m_xsb.getTotalVirtualDevices()+"\t"+tempMax+"\t"+count, "\t");
                    errCode = 10001;
                }
            }
            
            if( getResourceType() == 2 ) {
                if ( m_xsb.getTotalNASDevices()+count > m_xsb.getMaxNASDiskAllowed() ) {
                    tempMax = m_xsb.getMaxNASDiskAllowed() - m_xsb.getTotalNASDevices();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(m_xsb.hasFailoverSetup()?CommonWizardStr.MaxNASDiskWillReachLimit4FO_text:CommonWizardStr.MaxNASDiskWillReachLimit_text, 
                                ""+m_xsb.getMaxNASDiskAllowed()+"\t"+m_xsb.getTotalNASDevices()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( getResourceType() == 1 ) {
                if ( m_xsb.getTotalSANDevices()+count > m_xsb.getMaxSANDev() ) {
                    tempMax = m_xsb.getMaxSANDev() - m_xsb.getTotalSANDevices();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxSANDiskWillReachLimit_text,
                                ""+m_xsb.getMaxSANDev()+"\t"+m_xsb.getTotalSANDevices()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVTapeResource(getResourceType()) )
            {
                if ( m_xsb.getTotalVTapes() + m_xsb.getTotalVTapeReplicas() + count > m_xsb.getMaxVTapes() ) {
                    tempMax = m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes() - m_xsb.getTotalVTapeReplicas();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVTapeWillReachLimit_text,
                                ""+m_xsb.getMaxVTapes()+"\t"+(m_xsb.getTotalVTapes()+m_xsb.getTotalVTapeReplicas())+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVLibResource(getResourceType()) )
            {
                if ( m_xsb.getTotalVLibs() + count > m_xsb.getMaxVLibs() ) {
                    tempMax = m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs();
                    if( maxNum > tempMax  )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVLibraryWillReachLimit_text,
                                ""+m_xsb.getMaxVLibs()+"\t"+m_xsb.getTotalVLibs()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVDriveResource(getResourceType()) )
            {
                if ( m_xsb.getTotalVDrives() + count > m_xsb.getMaxVDrives() ) {
                    tempMax = m_xsb.getMaxVDrives() - m_xsb.getTotalVDrives();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVDriveWillReachLimit_text,
                                ""+m_xsb.getMaxVDrives()+"\t"+m_xsb.getTotalVDrives()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            
        } 
        
        if (XmlUtil.isVirtualDevice(getDeviceCategory()) || isApplyingResourcePolicy())
        {
            // The space-based count limit applies only when the parent library lacks capacity on
            // demand.
            int allowedCount = _getAllowedCount(sizeMB);
            Debug.out( 2L, "setBatchModeInfo()", "getMaxCount()="+getMaxCount()+" maxNum="+maxNum+" count="+count+" allowedCount="+allowedCount );
            if ( count > allowedCount && hasNoCod())
            {
                if (maxNum > allowedCount)
                {
                    if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
                        m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxSEDResources_text,
                                ""+allowedCount, "\t");
                    else 
                        m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxResourcesForSize_text,
                                ""+sizeMB+"\t"+allowedCount, "\t");
                    
                    maxNum = allowedCount;
                }
                errCode = 10001;
            }          
            
            // A negative maximum count means no option limit.
            if( getMaxCount() >= 0 && count > getMaxCount() )
            {
                if( maxNum > getMaxCount() )
                {
                    m_strLastErrorMessage = Util.formatMessage(this.getMaxCountErrorMessage(), getMaxCount()+"", "\t");
                    maxNum = getMaxCount();
                }
                errCode = 10001;
            }
        }
        
        if( errCode == 10001 )
            return errCode;
        
        // Type 2 with an ext3 file system needs at least 8 MB.
        if( getResourceType() == 2 && getNASFileSystem() instanceof XEXT3FileSystem )
        {
            if( sizeMB < 8 )
            {
                m_strLastErrorMessage = CommonWizardStr.Ext3Restriction;
                return 10000;
            }
        }
        
        
        // names only need checking unless the server creates them starting at the next virtual device ID
        boolean	checkDuplicateNames = (!createOnServer() || startNumber != getNextVDevID());
        
        // Names count as duplicates only under advanced tape creation. All duplicate stops with
        // 10002; some duplicate lists them and continues with m_strLastErrorMessage cleared.
        if (checkDuplicateNames)
        {
            String strName = null;
            String strDuplicates = "";
            int nDuplicates = 0;
            int vdCount = XmlUtil.isVirtualDevice(getDeviceCategory()) ? count : getSelectedPDCount();
            for (int i = 0; i < vdCount; i++)
            {
                strName = XmlUtil.makeResourceName(strNamePrefix, startNumber + i);
                if (isAdvancedTapeCreation() && isDuplicateSANResourceName(strName))
                {
                    strDuplicates += "\n"+strName;
                    nDuplicates++;
                }
            }//End of for loop...
            
            if (nDuplicates > 0)
            {
                if (nDuplicates == vdCount)
                {
                    m_strLastErrorMessage = CreateResourceStr.DuplicateNameInfo_text;
                    return 10002;
                }
                
                SummaryDialog dlg = new SummaryDialog(wizardDialog, wizardDialog.getTitle(),
                        CreateResourceStr.PartialDuplicateName_text, CreateResourceStr.PartialDuplicateNameInfo_text, strDuplicates);
                dlg.show();
                m_strLastErrorMessage = "";
            }
        }
        
        // everything is fine, now store all this information
        m_strNamePrefix = strNamePrefix;
        m_startNumber = startNumber;
        if( XmlUtil.isVirtualDevice(getDeviceCategory()) )
            m_requestedSizeMB = sizeMB;
        m_requestedCount = count;
        m_isBatchMode = true;// go batch mode
        return 0;
    }
	
	private final long _getDefaultSizeMB()
	{
		// A group source without a fixed size uses the default percentage of its smallest member,
		// or 100 MB if that is 0; for example 10,240 MB at 20% is 2048 MB.
		if	(m_xsgSource != null && (!isFixedSize() ))
		{
			long lnSize = m_xsgSource.getSmallestMemberDiskSize();	
			if	( lnSize != 0)
			{
				return WizardUtil.toMB(lnSize/100*m_resourceCreationOptions.getDefaultPercentage());
			}
			return 100;
		}
		
        // A policy uses, in order, the fixed size, the option default, then the size worked out
        // when the policy was chosen.
        if (m_applyResourcePolicy)
        {
            if (isFixedSize())
            {
                return getFixedSize();
            }
            else if (m_resourceCreationOptions.getDefaultSizeMB() > 0)
            {
                return m_resourceCreationOptions.getDefaultSizeMB();
            }
            return m_defaultSizeMBForSelectedPolicy;
        }

		if	( isBatchModeSupported() )
		{
			if	( isFixedSize() )
			{
				return getFixedSize();
			}
			else if	( m_resourceCreationOptions.getDefaultSizeMB() > 0 )
			{
				return m_resourceCreationOptions.getDefaultSizeMB();
			}
			// Batch-capable types without a fixed or default size take 20% of free space less the
			// header; for example 10,000 MB free and a 10 MB header gives 1990 MB.
			return WizardUtil.toMB(getTotalAvailDiskSizeInSectors()*512*20/100 - SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)); 
		}
		if	( isFixedSize() )
		{
			return getFixedSize();
		}
		else if	( m_resourceCreationOptions.getDefaultSizeMB() > 0 )
		{
			return m_resourceCreationOptions.getDefaultSizeMB();
		}
		else if ( isSubResourceType())
		{
			// A sub-resource takes the default percentage of its source, never below 1 MB.
			long lnSizeMB = WizardUtil.toMB(m_xvdSource.getSize()/100*m_resourceCreationOptions.getDefaultPercentage());
			if	( lnSizeMB < 1 )
				lnSizeMB = 1;
			return lnSizeMB;
		}
		return	getMaxAllowedSize();
	}
	
	public final long getDefaultSizeMB()
	{
		long sizeMB = _getDefaultSizeMB();
		return sizeMB;
	}

	public void	setResourceSizeMB ( long size ) 
	{ 
		m_resourceCreationOptions.setResourceSizeMB(size);
		m_requestedSizeMB = 0;
	}

	public void	setDefaultSizeMB ( long sizeMB )
	{
		m_resourceCreationOptions.setDefaultSizeMB(sizeMB);
		m_requestedSizeMB = 0;
	}
	
	public void	setMaxSizeMB ( long maxSizeMB)
	{
		m_resourceCreationOptions.setMaxSizeMB(maxSizeMB);
		m_requestedSizeMB = 0;
	}

    protected void setRequestedSizeMB(long size)
    {
        // Values of 0 or less, or above the maximum, are ignored without notice.
        if ((size > 0) && (size <= getMaxAllowedSize()))
            m_requestedSizeMB = size;
    }
	
    protected long getRequestedSizeMB()
    {
    	if	( m_requestedSizeMB == 0 )
    		m_requestedSizeMB = getDefaultSizeMB();
    	return m_requestedSizeMB;
    }
    
    protected int getRequestedCount()
    {
    	if	( m_requestedCount == 0 )
    		m_requestedCount = m_resourceCreationOptions.getDefaultCount();
    	return m_requestedCount;
    }

    protected long getSelectedPhysicalDeviceSize()
    {
        return getPhysicalDeviceSize(true);
    }
    
    protected boolean validateSelectedPhysicalDeviceSize(Dialog wizardDialog)
    {
    	// With unit 1 less than 1 GB selected cannot give any whole GB, so an error dialog is
    	// shown.
    	if  ( ( getSizeUnit() == 1 ) && 
            ( (getSelectedPhysicalDeviceSize()/1024/1024/1024) <= 0) // GB
            )
    	{
    		JOptionPane.showMessageDialog(wizardDialog, CreateResourceStr.BatchVirtualTapesGBValidationMessage, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
    		return false;
    	}
		return true;
	}

    protected String getTotalSelectedSpaceStr()
    {
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        return Util.formatMessage(CreateResourceStr.lblSpace_text,
        		"" + df.format(WizardUtil.toMB(getSelectedPhysicalDeviceSize())) + "\t" + df.format((getSelectedPhysicalDeviceSize()/512))	, "\t");
    }

    protected long getAvailPhysicalDeviceSize()
    {
        return getPhysicalDeviceSize(false);
    }

    protected String getTotalFreeSpaceStr()
    {
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        return Util.formatMessage(CreateResourceStr.lblSpace_text,
        		"" + df.format(WizardUtil.toMB(getAvailPhysicalDeviceSize())) + "\t" + df.format((getAvailPhysicalDeviceSize()/512))	, "\t");
    }
    
    private long getPhysicalDeviceSize(boolean selectedOnly)
    {
        long totalSize = 0;
        Vector pdRow;
        // Sums the server-reported free bytes of selected, or all, free devices.
        for (int i = 0; i < m_freePDList.size(); i++)
        {
            pdRow = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)pdRow.elementAt(0);
            XPhysicalDev pd = (XPhysicalDev)pdRow.elementAt(1);
            if (selectedOnly && bSelected.booleanValue() ||
                !selectedOnly)
            {
                totalSize += pd.getAvailSize64();
            }
        }
        return totalSize;
    }

    private void addPhysicalDevToTree(XPhysicalDev xpd, TreeNodeInfoList pdsList)
    {
        String desc="";
		// tree node state: 0 = not selected, 2 = selected
		int state = 0;
		boolean isEnabled = true;
		
        // Non-disk direct devices are enabled only when unallocated; others only when they have
        // free space. State 2 marks devices in the selection list.
        if	( xpd.isDirectDevice() && ( !xpd.isDisk()) ) 
        {
        	desc = Util.formatMessage(CreateResourceStr.DirectPhysicalDeviceInfo_text,
        			xpd.getName() + "\t" + getACSLStr(xpd), "\t");
        	isEnabled = !xpd.isAllocated();
        	if	( isEnabled ) 
        	{
            	if	( isInSelectedList(xpd.getGuid()))
                	state = 2;
        	}
        }
        else
        {
            long freeSpace = xpd.getFreeSpace();
	        desc = Util.formatMessage(CreateResourceStr.PhysicalDeviceInfo_text,
	        		xpd.getName() + "\t" + 
	        		getACSLStr(xpd) + "\t" + 
	        		df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
	        		df.format(WizardUtil.toMB(xpd.getSize())), "\t");
	        if	(isInSelectedList(xpd.getGuid()))
	        	state = 2;
        	isEnabled = (freeSpace > 0);
        }
		Font pdfont = ConsoleFontTable.Dialog_Bold_11;		
        Color pdColor = (isEnabled ? ConsoleFontTable.getFontColor() : ColorTable.getColor("darkgray"));
		TreeNodeInfo pdNode = new TreeNodeInfo (
				desc, pdfont, pdColor, pdIcon18, 
				xpd.getGuid(),
				2, state, isEnabled, null);
		pdsList.addTreeNodeInfo(pdNode);
    }
    
    protected TreeNodeInfoList getAvailPhysicalResourceInfo()
    {
    	return getAvailPhysicalResourceInfo(getDeviceCategory());
    }

    protected boolean isNewPhysicalDevices()
    {
    	return m_isNewCategory;
    }
    
    protected TreeNodeInfoList getAvailPhysicalResourceInfo(int category)
    {
    	TreeNodeInfoList pdsInfoList = new TreeNodeInfoList();
		TreeNodeInfoList pdsList = new TreeNodeInfoList();
		String desc = XmlUtil.isVirtualDevice(category)
				? CreateResourceStr.VirtualPhysicalDevices_text
				: XmlUtil.isServiceEnabledDevice(category) 
					? CreateResourceStr.SEDPhysicalDevices_text
					: CreateResourceStr.DirectPhysicalDevices_text;
		
		long totalSize = 0, freeSpace = 0;
		int totalPDs = 0; 
		
		// The first pass counts devices and, for virtual or service-enabled current categories,
		// totals their size and free space for the root label.
		for (Enumeration enumPDs = m_xsb.enumPhysicalDevs(category);
         enumPDs.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			totalPDs++;
			if (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
					XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
			{
				totalSize += xpd.getSize();
				freeSpace += xpd.getFreeSpace();
			}
		}
		
		desc = Util.formatMessage(desc, "" + totalPDs + "\t" + 
				df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
				df.format(WizardUtil.toMB(totalSize)), "\t");
		TreeNodeInfo pdsNode = new TreeNodeInfo (
			desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(),
			pdsIcon18, pdsList);
    	pdsInfoList.addTreeNodeInfo(pdsNode);
        
        // Pools of this category get a tri-state node: 0 none, 1 some, 2 all members selected; an
        // empty pool shows 0.
        if	( m_xsb.getStoragePoolCount() > 0 )
        	for (Enumeration enumSPs = m_xsb.enumStoragePools();
   	         enumSPs.hasMoreElements(); )
   		{
        		XStoragePool xsp = (XStoragePool)enumSPs.nextElement();
        		if	( xsp.getCategory() != category )
        			continue;
            	Vector spPDList = xsp.getPhysicalDevs();
            	int pdCount = spPDList == null ? 0 : spPDList.size();
            	// tree node state: 0 = none, 1 = partially, 2 = all selected
            	int state = pdCount > 0 ? 2 : 0;
				if	( pdCount > 0 )
				{
					int selCount = 0;
					for (int i=0; i<spPDList.size(); i++)
	            	{
		                if (isInSelectedList(((XPhysicalDev)spPDList.elementAt(i)).getGuid()) )
		                	selCount++;
	            	}
					if	( selCount == 0 )
	                	state = 0;
	                else if	( selCount < pdCount)
	                	state = 1;
	                else
	                	state = 2;
				}

            	freeSpace = xsp.getTotalFreeSpace(false);
            	desc = Util.formatMessage(CreateResourceStr.StoragePoolInfo_text,
            		xsp.getName() + "\t" + pdCount  + "\t" + 
            			df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
						df.format(WizardUtil.toMB(xsp.getTotalSize())), "\t");

            	TreeNodeInfoList spPDsList = 
            			spPDList == null || spPDList.size() == 0 ? null : new TreeNodeInfoList();
        		TreeNodeInfo spNode = new TreeNodeInfo(
            		desc, ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(),
            		spIcon18, null, 1, state, 
            		(freeSpace > 0), spPDsList);
        		pdsList.addTreeNodeInfo(spNode);

        		if (spPDList != null && spPDList.size()>0)
            		for (int i=0; i<spPDList.size(); i++)
            		{
            			XPhysicalDev xpd = (XPhysicalDev)spPDList.elementAt(i);
            			addPhysicalDevToTree (xpd, spPDsList);
            		}
   		}

		// Pooled devices are already listed under their pool, so only devices without a pool are
		// added at top level.
		for (Enumeration enumPDs = m_xsb.enumPhysicalDevs(category);
        enumPDs.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			if	( xpd.getPoolID() > 0 )
				continue;
			addPhysicalDevToTree (xpd, pdsList);
		}
		
		// Marks the tree as built so isNewPhysicalDevices reports false until the next reload.
		m_isNewCategory = false;
		return pdsInfoList;
    }
    
    protected Vector getSelectedPhysicalDevices()
    {
    	return getPhysicalDevices(true);
    }

    protected Vector getAvailPhysicalDevices()
    {
    	return getPhysicalDevices(false);
    }
    
    private Vector getPhysicalDevices(boolean selectedOnly)
    {
        Vector retList = new Vector();
        Vector pdRow;
        for (int i = 0; i < m_freePDList.size(); i++)
        {
            pdRow = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)pdRow.elementAt(0);
            XPhysicalDev pd = (XPhysicalDev)pdRow.elementAt(1);
            if (!selectedOnly || bSelected.booleanValue())
            {
                Vector row = getPDRow(pd, !selectedOnly, bSelected.booleanValue());
                retList.add(row);
            }
        }
        return retList;
    }
 
	protected void selectPhysicalDeviceForAllocation(String strGuid, boolean bSelected)
	{
    	for (int i=0; i<m_freePDList.size(); i++)
    	{
    		Vector row = (Vector)m_freePDList.elementAt(i);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(1);
            if	( strGuid.equals(xpd.getGuid()) )
            {
            	Boolean isSelected = (Boolean)row.elementAt(0);
            	// A changed selection resets the requested size so its default follows the new
            	// total.
            	if  ( isSelected.booleanValue() != bSelected )
            		m_requestedSizeMB = 0;
            	row.setElementAt(new Boolean(bSelected), 0);
            	break;
            }
    	}
    }
	
	boolean isInSelectedList(PhysicalDevice pd)
	{
		return isInSelectedList(pd.getDevID());
	}
	
    boolean isInSelectedList(String pdGuid)
    {
    	// True only for a GUID present and ticked in the free list.
    	for (int i=0; i<m_freePDList.size(); i++)
    	{
    		Vector row = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)row.elementAt(0);
            XPhysicalDev pdSelected = (XPhysicalDev)row.elementAt(1);
           	if	( bSelected.booleanValue() && pdSelected.getGuid().equals(pdGuid) )
                return true;
    	}
    	return false;
    }
    
	private int loadFilteredPDs(int category)
	{ 
		int ret = 0;

		if	( loadDataSource(false) == 0 )
		{
			if	( m_sourcePDs != null && m_sourcePDs.size() > 0)
			{
				m_availPDs.removeAllElements();
				for (int i=0; i<m_sourcePDs.size(); i++)
				{
					PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
					// Keeps source segments of the category whose devices are selected, then
					// resets the configured lists and refreshes the reference list.
					if  (pd.getCategory().intValue() == category && 
							isInSelectedList(pd))
						m_availPDs.add(pd);
				}
			}
			m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
			
			m_configuredDevices.removeAllElements();
			m_configuredDevicesBackup.removeAllElements();
			
			refreshRefPDevList();
		}
		else
			return 1073;

		return ret; // If succeeded, configuredDevices would be empty;
	}
		
	
	public String getBatchResultStr(Vector results)
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<results.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)results.elementAt(i);
            // The header line is added once, before the first entry; null entries are skipped.
            if	( buf.length() == 0 )
            	buf = new StringBuffer("\n  " + Util.formatMessage(
            			CreateResourceStr.BatchResourcesCreated_text, getResourceTypeStr(), "\t"));
            if	( xvd != null )
            {
            	buf.append("      " + Util.formatMessage(CreateResourceStr.BatchResourceInfo_text,
            			xvd.getName() + "\t" + xvd.getID(), "\t"));
           }
		}
		return buf.toString();
	}
	
	public void showResults(Dialog wizardDialog, int resCount)
	{
		String strMsg = "";
		int msgType = JOptionPane.INFORMATION_MESSAGE;
		// Partial results say whether creation stopped on its own or on an error code; virtual
		// categories include the requested size.
		if	( m_createdResources.size() > 0 )
		{
			if  ( m_createdResources.size() < resCount )
	        {
				if	( m_taskInfoList[0].m_nStatus == 0 )
				{
					if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	            		strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreation_text,  
	            			"" + resCount + "\t" + getResourceTypeStr() + "\t" +
				m_requestedSizeMB + "\t" + m_createdResources.size() + "\t" +  getResourceTypeStr() + "\t" + 
					CreateResourceStr.BatchResourcesStop_text , "\t");
					else
	            		strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreationNonVirtual_text,  
	            			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_createdResources.size() + "\t" +  
	            			getResourceTypeStr() + "\t" + CreateResourceStr.BatchResourcesStop_text, "\t");
				}
				else
				{
					if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	                	strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreation_text,  
	                			"" + resCount + "\t" + getResourceTypeStr() + "\t" +
				m_requestedSizeMB + "\t" + m_createdResources.size() + "\t" +  getResourceTypeStr() + "\t" +  
                    getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
	                else
	                	strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreationNonVirtual_text,  
	                			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_createdResources.size() + "\t" + 
	                			getResourceTypeStr() + "\t" + getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
         	        msgType = JOptionPane.ERROR_MESSAGE;
				}
            }
	        else
            {
	        	if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
		        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationSuccessful_text,  
	        			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_requestedSizeMB, "\t");
		        else
		        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationSuccessfulNonVirtual_text,  
		        			"" + resCount + "\t" + getResourceTypeStr(), "\t");
            }
		}
		else
		{
			if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationFailed_text,  
        			"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t" + m_requestedSizeMB + "\t" +
            			getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
	        else
	        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationFailedNonVirtual_text,  
	        		"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t" + 
	        		getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
 	        msgType = JOptionPane.ERROR_MESSAGE;
		}
		JOptionPane.showMessageDialog(wizardDialog, strMsg, 
				Util.formatMessage(CreateResourceStr.BatchProcessStatusDialog_title, 
						getResourceTypeStr(), "\t"), msgType);
	}
	
    
	public int createResourcesInBatch(Dialog wizardDialog)
	{
		return createResourcesInBatch(wizardDialog, getDisplayResult());
	}

	public int createResourcesInBatch(Dialog wizardDialog, boolean displayResult) {
		setResourceConfigured(false);
		int nResCount = 0;
		int ret = 0;
		if (m_xsb == null) {
			return 1046;
		}

		// for service enable and direct device
		nResCount = m_requestedCount;
		// Without a policy, service-enabled and direct batches create one resource per picked
		// device.
		if (!isApplyingResourcePolicy()) {
			if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
				nResCount = getSelectedSEDCount();
			} else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
				nResCount = getSelectedDirectCount();
			} else {
				nResCount = m_requestedCount;
			}
		}
		m_requestedCount = nResCount;

		if (isServerBatchModeSupported() && !isApplyingResourcePolicy()) {
			// Server-side batches create up to the global size per call, never more than
			// requested; otherwise each call creates one.
			m_serverBatchCreationSize = Global.serverBatchCreationSize;
			if (m_serverBatchCreationSize > m_requestedCount) {
				m_serverBatchCreationSize = m_requestedCount;
			}
		} else {
			m_serverBatchCreationSize = 1; // no batch operation
		}

		// For example 25 resources in batches of 10 is 2 full batches plus one of 5, so 3
		// iterations.
		m_numBatches = nResCount / m_serverBatchCreationSize + (nResCount % m_serverBatchCreationSize > 0 ? 1 : 0);
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text, m_numBatches);

		m_guisb = (GuiSANBridge) m_xsb.getUserObject();
		// Names follow server-supplied free IDs when numbering starts at the next device ID, or
		// for direct devices.
		m_setResourceName = (m_startNumber == getNextVDevID()) || XmlUtil.isDirectDevice(getDeviceCategory());
		if (m_requestTransaction) {
			ret = beginBatchTransaction(true, wizardDialog, 0);
			if (ret != 0) {
				return 3;

			}
		}

		m_createdResources = new Vector();
		ret = 0;
		// One task with one iteration per batch, run through processTask.
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		// The space check may have synced already; a separate sync runs only when it did not.
		boolean isInSync = addEMCSpaceCheckingLogMessage();
		if (m_requestTransaction) {
			m_guisb.endTransaction();
		}
		if (!isInSync) {
			syncServerChanges(wizardDialog);
		}
		postCreation(m_taskInfoList[0].m_nStatus, m_createdResources, wizardDialog);

		// Returns 0 however many resources were made; the outcome is shown by showResults or left
		// in m_createdResources.
		if (displayResult) {
			showResults(wizardDialog, nResCount);
		}
		setResourceConfigured(false);
		return 0;
	}

	long calcSizeMB(long requestedSizeMB, int percentage) {
		// For example 1000 MB at 20 percent is 200 MB.
		return WizardUtil.toMB(requestedSizeMB * 1024 * 1024 * percentage / 100);
	}

	String addResourceMsg(int type) {
		return Util.formatMessage(CreateResourceStr.AddingResource_text, PhysicalDeviceSelector.getPDAllocTypeStr(type), "\t");
	}

	String createResourceErrorMsg(int type) {
		return Util.formatMessage(CreateResourceStr.CreateResourceByPolicy_Error, PhysicalDeviceSelector.getPDAllocTypeStr(type), "\t");
	}

	int createSingleResourceByPolicy(int index) {
		int ret = 0;
		String createMsg = "";

		if (isReplica()) {
			return -1;
		}

		// Names use the prefix and start number plus the index, made unique on the server.
		m_resourceName = XmlUtil.makeResourceName(m_strNamePrefix, m_startNumber + index);
		m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, m_resourceName);
		createMsg = Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t" + m_requestedCount + "\t" + getResourceTypeStr() + "\t"
				+ m_resourceName, "\t");
		setTaskProcessingText(createMsg);

		m_xvd = new XVirtualDev();
		m_xvd.setPolicyID(m_xrp.getID());
		m_xvd.setSCSIType(m_xrp.getSourceAllocation().getSCSIType());
		m_xvd.setWritePreAck(m_xrp.getSourceAllocation().getWritePreAck());
		ret = createResource(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, m_availPDs, m_rules, m_xrp, m_resourceName, m_requestedSizeMB, null, m_xvd);
		if (ret != 0) {
			m_lastFailedResourceMsg = createResourceErrorMsg(1);
			return ret;
		}

		// Each policy step runs only if the previous ones succeeded and records which step failed
		// for the error text.
		if (m_xrp.getSourceAllocation().getHasMirror()) {
			setTaskProcessingText(createMsg + addResourceMsg(2));
			if (m_xrp.getSourceAllocation().isSEDMirror()) {
				ret = Resources.createSEDMirror(m_xsb, m_availPDs, m_xvd, m_xrp.getSourceAllocation());
			} else {
				ret = Resources.createVirtualMirror(m_xsb, m_availPDs, m_rules, m_xrp.getSourceAllocation().getMirrorAllocationPolicy(), m_xvd);
			}

			if (ret != 0) {
				m_lastFailedResourceMsg = createResourceErrorMsg(2);
			}
			if (ret != 0) {
				return ret;
			}
		}

		// Later percentages use the actual size of the created device, not the requested one.
		m_requestedSizeMB = WizardUtil.toMB(m_xvd.getSize());

		if (m_xrp.isAllocateSnapshot(true)) {
			setTaskProcessingText(createMsg + addResourceMsg(3));
			XVirtualDev xvdSS = new XVirtualDev();
			ret = Resources.createSnapshot(m_xsb, m_availPDs, m_xvd, m_xrp.getSnapshotAllocation().getSnapshotPolicy(), calcSizeMB(m_requestedSizeMB, m_xrp.getSnapshotAllocation()
					.getAllocPercentage()), m_rules, m_xrp.getSnapshotAllocation().getPrimaryAllocationPolicy(), xvdSS);
			if (ret != 0) {
				m_lastFailedResourceMsg = createResourceErrorMsg(3);
				return ret;
			}

			if (m_xrp.getSnapshotAllocation().getHasMirror()) {
				setTaskProcessingText(createMsg + addResourceMsg(4));
				ret = Resources.createSnapshotMirror(m_xsb, m_availPDs, m_xvd, m_rules, m_xrp.getSnapshotAllocation().getMirrorAllocationPolicy(), xvdSS);
				if (ret != 0) {
					m_lastFailedResourceMsg = createResourceErrorMsg(4);
					return ret;
				}
			}
		}

		XCacheProperty xcp = null;
		// The new cache's properties are kept so they can be applied to the server after the other
		// steps.
		if (m_xrp.isAllocateCache(true)) {
			setTaskProcessingText(createMsg + addResourceMsg(5));
			XVirtualDev xvdCS = new XVirtualDev();
			ret = Resources.createCache(m_xsb, m_availPDs, m_xvd, m_xrp.getCacheAllocation().getCacheProperty(), calcSizeMB(m_requestedSizeMB, m_xrp.getCacheAllocation().getAllocPercentage()),
					m_rules, m_xrp.getCacheAllocation().getPrimaryAllocationPolicy(), xvdCS);
			if (ret != 0) {
				m_lastFailedResourceMsg = createResourceErrorMsg(5);
				return ret;
			}

			if (m_xrp.getCacheAllocation().getHasMirror()) {
				setTaskProcessingText(createMsg + addResourceMsg(6));
				ret = Resources.createCacheMirror(m_xsb, m_availPDs, m_xvd, m_rules, m_xrp.getCacheAllocation().getMirrorAllocationPolicy(), xvdCS);
				if (ret != 0) {
					m_lastFailedResourceMsg = createResourceErrorMsg(6);
					return ret;
				}
			}

			if (m_xvd.getCacheResource() != null) {
				xcp = m_xvd.getCacheResource().getCacheProperty();
			}
		}

		if (m_xrp.isAllocateHotZone(true)) {
			setTaskProcessingText(createMsg + addResourceMsg(7));
			XVirtualDev xvdHZ = new XVirtualDev();
			ret = Resources.createHotZone(m_xsb, m_availPDs, m_xvd, m_xrp.getHotZoneAllocation().getHotZonePolicy(), calcSizeMB(m_requestedSizeMB, m_xrp.getHotZoneAllocation()
					.getAllocPercentage()), m_rules, m_xrp.getHotZoneAllocation().getPrimaryAllocationPolicy(), xvdHZ);
			if (ret != 0) {
				m_lastFailedResourceMsg = createResourceErrorMsg(7);
				return ret;
			}

			if (m_xrp.getHotZoneAllocation().getHasMirror()) {
				setTaskProcessingText(createMsg + addResourceMsg(8));
				ret = Resources.createHotZoneMirror(m_xsb, m_availPDs, m_xvd, m_rules, m_xrp.getHotZoneAllocation().getMirrorAllocationPolicy(), xvdHZ);
				if (ret != 0) {
					m_lastFailedResourceMsg = createResourceErrorMsg(8);
					return ret;
				}
			}
		}

		// enable time mark
		if (m_xrp.isEnableTimeMark(true)) {
			// TimeMark and backup are enabled after all allocations because they act on the
			// finished device.
			setTaskProcessingText(createMsg + Util.formatMessage(CreateResourceStr.EnableOption_text, CreateResourceStr.TimeMark_text, "\t"));
			ret = Resources.enableResourceTimeMark(m_xsb, m_xvd, m_xrp.getTimeMarkPolicy());
			if (ret != 0) {
				m_lastFailedResourceMsg = Util.formatMessage(CreateResourceStr.EnableOptionByPolicy_Error, CreateResourceStr.TimeMark_text, "\t");
				return ret;
			}
		}

		// enable backup
		if (m_xrp.isEnableBackup(true)) {
			setTaskProcessingText(createMsg + Util.formatMessage(CreateResourceStr.EnableOption_text, CreateResourceStr.Backup_text, "\t"));
			ret = Resources.enableResourceBackup(m_xsb, m_xvd, m_xrp.getBackupPolicy(), null);
			if (ret != 0) {
				m_lastFailedResourceMsg = Util.formatMessage(CreateResourceStr.EnableOptionByPolicy_Error, CreateResourceStr.Backup_text, "\t");
				return ret;
			}
		}

		if (m_xrp.getSourceAllocation().getWriteCache()) {
			setTaskProcessingText(createMsg + CreateResourceStr.SetResourceProperties_text);
			ret = GuiUtil.SetVirtualDevProperties(m_guisb, m_xvd.getID(), true);
			if (ret != 0) {
				m_lastFailedResourceMsg = CreateResourceStr.SetResourceProperties_Error;
				return ret;
			}
		}

		// Uses the saved cache property values; skip-duplicates is sent as 1 or 0.
		if (xcp != null) {
			setTaskProcessingText(createMsg + CreateResourceStr.SetCacheProperties_text);
			ret = GuiUtil.SetCompatibleCacheParametersRPC(m_guisb, m_xvd.getCacheResource().getID(), xcp.getAggressivePercent(),
                    xcp.getInactiveTimeBeforeFlush(), xcp.getMaxFlushCmdsout(),
                    xcp.getSkipDupsEnabled() ? 1 : 0);
			if (ret != 0) {
				m_lastFailedResourceMsg = CreateResourceStr.SetCacheProperties_Error;
				return ret;
			}
		}

		return ret;
	}

	private void getFilteredPDsForBatchMode() {
		// Policies and express service-enabled or direct batches keep their lists; other batches
		// reload category 1 segments filtered by the selection.
		if (isApplyingResourcePolicy() || (XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && isBatchSEDSupported() && isExpressConfig())
				|| (XmlUtil.isDirectDevice(getDeviceCategory()) && isBatchDirectSupported() && isExpressConfig())) {
			// don't reload availSEDs
		} else {
			loadFilteredPDs(1);
		}
	}

	public XFileSystem getNASFileSystem() {
		return null;
	}

	private boolean createOnServer() {
		return isServerCreationSupported() || isServerBatchModeSupported();
	}

	private int getNextAvailResourceID(int index, int startIndex, Vector availIDs) {
		Debug.out(2L, "CreateResourceDataSource", "getNextAvailResourceID, index=" + index + " startIndex=" + startIndex);
		if (availIDs == null) {
			Debug.out(2L, "CreateResourceDataSource", "getNextAvailResourceID, availIDs=null");
		} else {
			for (int i = 0; i < availIDs.size(); i++) {
				Debug.out(2L, "CreateResourceDataSource", "getNextAvailResourceID, availIDs size=" + availIDs.size() + " i=" + i + " id=" + ((Integer) availIDs.elementAt(i)).intValue());
			}
		}

		// An empty ID list falls back to plain numbering from the start number.
		if (availIDs != null && availIDs.size() == 0) {
			return (m_startNumber + index);
		}

		// Otherwise the entry at index - startIndex is used; for example start index 5 and index 7
		// take the third ID. -1 means no usable ID.
		if (availIDs != null && ((m_availIDs.size() <= 0) || (m_availIDs.size() >= ((index - startIndex) + 1)))) {
			return (Integer) m_availIDs.elementAt(index - startIndex);
		} else {
			return -1;
		}
	}

	
	/**
	 * Create next resource for batch mode
	 *
	 * @param index
	 *            0 based
	 * @param isNewTransaction
	 */
	int createNextResource(int index, boolean isNewTransaction) {
		int ret = 0;
		boolean isPrefix = false;
		int startID = 0;
		long endTime = 0;

		// The last batch gets the remainder; with 25 requested in batches of 10, index 2 creates
		// 5.
		int batchSize = (index == m_numBatches - 1) ? (m_requestedCount - index * m_serverBatchCreationSize) : m_serverBatchCreationSize;

		// Server batches send the prefix as the name; the server numbers them unless a start ID is
		// given.
		if (isServerBatchModeSupported()) {
			setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateBatchResource_text,
					"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t"
							+ m_serverBatchCreationSize + "\t" + getResourceTypeStr() + "\t"
							+ (index * m_serverBatchCreationSize + 1) + "\t"
							+ (index * m_serverBatchCreationSize + batchSize) + "\t" + m_requestedCount
						, "\t"));
			m_resourceName = m_strNamePrefix; // display prefix
			isPrefix = true;
			if (XmlUtil.isDirectDevice(getDeviceCategory())) {
				m_resourceName = "";
				isPrefix = false;
			}

			if (!m_setResourceName) { // force auto or set name
				startID = m_startNumber + index * m_serverBatchCreationSize;
			}
		} else {
			// Client-side names use a free server ID, or the prefix for server naming when none is
			// left, or a running number.
			if (m_setResourceName) {

				int id = this.getNextAvailResourceID(index, m_startIndex, m_availIDs);

				Debug.out(2L, "CreateNextResource", "getNextAvailResourceID return id=" + id);

				if ((id == -1) && createOnServer()) { // auto naming by server
					m_resourceName = m_strNamePrefix;//display prefix
					isPrefix = true;
				} else {
					m_resourceName = XmlUtil.makeResourceName(m_strNamePrefix, id);
					m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, m_resourceName);
				}
				Debug.out(2L, "CreateResourceDataSource", "setResourceName isPrefix=" + isPrefix + " name=" + m_resourceName);

			} else { // continuous
				int id = m_startNumber + index;
				m_resourceName = XmlUtil.makeResourceName(m_strNamePrefix, id);
				m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, m_resourceName);
			}
			if (isPrefix) {
				setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t"
						+ m_requestedCount + "\t" + getResourceTypeStr() + "\t" + ".", "\t"));
			} else {
				setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t"
						+ m_requestedCount + "\t" + getResourceTypeStr() + "\t" + m_resourceName, "\t"));
			}
		}

		Vector xvdList = new Vector();
		for (int i = 0; i < batchSize; i++) {
			XVirtualDev xvdNew = new XVirtualDev();
			xvdList.add(xvdNew);
		}

		// reload only at start or each transaction time
		if ((index == 0) || 
				(isNewTransaction && !createOnServer())){
			// Device lists reload at the first resource and after each new transaction when the
			// client lays out segments.
			this.getFilteredPDsForBatchMode();
		}

		ret = createResourceEx(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, m_availPDs, m_rules, null, m_resourceName, isPrefix, startID, m_requestedSizeMB, null,
				xvdList);
		if (ret != 0) {
			if (needAbort()) {
				m_guisb.abort();
			}
			return ret;
		}

		for (int i = 0; i < xvdList.size(); i++) {
			m_xvd = (XVirtualDev) xvdList.elementAt(i);
			m_createdResources.add(m_xvd);
		}

		// After a renewed transaction the cached lists are emptied so they do not carry segments
		// from the earlier transaction.
		if (isNewTransaction && !createOnServer()) {
			// remove from pool
			m_sourcePDs.removeAllElements();
			m_availPDs.removeAllElements();
		}

		// The time since the previous creation is added to the transaction total that processTask
		// checks against the global maximum.
		endTime = System.currentTimeMillis();
		m_prevCreationSec = (endTime - m_creationStartTime) / 1000;
		m_currTransSec += (m_prevCreationSec);

		Debug.out(2L, "createNextResource", "start=" + m_creationStartTime + " end=" + endTime + " currTransSec=" + m_currTransSec + " prevCreationSec=" + m_prevCreationSec);
		m_creationStartTime = endTime;

		// With server naming the real name is known only afterwards, so the progress text is
		// updated with it.
		if (!this.isServerBatchModeSupported() && isPrefix) { // set text with name
			setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t" + m_requestedCount + "\t" + getResourceTypeStr() + "\t"
					+ m_xvd.getName(), "\t"));
		}
		return ret;
	}

	int createNextSEDResource(int index) {
		int id = 0;
		int ret = 0;

		id = m_startNumber + index;
		m_resourceName = XmlUtil.makeResourceName(m_strNamePrefix, id);
		m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, m_resourceName);

		// Update Current Action
		setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t"
				+ getSelectedSEDCount() + "\t" + getResourceTypeStr() + "\t" + m_resourceName, "\t"));

		XVirtualDev xvdNew = new XVirtualDev();

		PhysicalDevices configureDevices = new PhysicalDevices();

		// Without a chosen header segment the first header segment from the backup list is used.
		if (m_selectedPhysicalDevice4SED == null) {
			m_selectedPhysicalDevice4SED = (PhysicalDevice) m_availPDsBackup4SED.elementAt(0);
		}
		PhysicalDevice pdUmap = new PhysicalDevice(m_selectedPhysicalDevice4SED);
		// Each resource takes its own header slice: index 2 starts two header lengths in sectors
		// after the chosen first sector.
		pdUmap.setFirstSector(new Long(m_selectedPhysicalDevice4SED.getFirstSector().longValue() + (index
				* (SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)
						/ pdUmap.getSectorSize()
								.intValue()))));
		pdUmap.setLastSector(new Long(pdUmap.getFirstSector().longValue() + ((SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / pdUmap.getSectorSize().intValue()) - 1)));
		configureDevices.add(pdUmap, false);

		// find the selected PD
		String strDevID = (String) m_selectedSEDs.elementAt(index);
		// The device segment is found by GUID in the free list.
		PhysicalDevice pdSED = null;
		for (int i = 0; i < m_availPDs.size(); i++) {
			if (((PhysicalDevice) m_availPDs.elementAt(i)).getDevID().equals(strDevID)) {
				pdSED = (PhysicalDevice) m_availPDs.elementAt(i);
				break;
			}
		}
		configureDevices.add(pdSED, false);

		if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && !isMirror() && m_reserveInquiryString) {
			xvdNew.setSEDPDGuid(pdSED.getDevID());
		}
		ret = createResource(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, null, null, null, m_resourceName, 0, configureDevices, xvdNew);
		if (ret != 0) {
			if (needAbort()) {
				m_guisb.abort();
			}
			return ret;
		}

		m_xvd = xvdNew;
		m_createdResources.add(m_xvd);
		return ret;
	}

	/**
	 * Create the next resource
	 * 
	 * @param index
	 *            index of next resource
	 * 
	 * @return 0 if success, otherwise returns IPStor Error code
	 */
	int createNextDirectResource(int index) {
		int ret = 0;
		int id = m_startNumber + index;
		XVirtualDev xvdNew = new XVirtualDev();
		PhysicalDevices configureDevices = new PhysicalDevices();
		String strDevID = (String) m_selectedDirects.elementAt(index);
		PhysicalDevice pdDirect = null;
		for (int i = 0; i < m_availPDs.size(); i++) {
			if (((PhysicalDevice) m_availPDs.elementAt(i)).getDevID().equals(strDevID)) {
				pdDirect = (PhysicalDevice) m_availPDs.elementAt(i);
				break;
			}
		}
		configureDevices.add(pdDirect, false);
		XPhysicalDev xpdDirect = m_xsb.getPhysicalDevByGuid(strDevID);
		// The name prefix comes from the direct device itself, numbered by start number plus
		// index.
		String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(getResourceType(), xpdDirect);
		m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, XmlUtil.makeResourceName(defaultResourceNamePrefix,
				id));
		setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr()
				+ "\t" + (index + 1) + "\t" + getSelectedDirectCount() + "\t"
				+ getResourceTypeStr() + "\t" + m_resourceName, "\t"));
		ret = createResource(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, null, /* No Sync Segments */
				null, /* No Master Segments */
				null, /* No Slave Segments */
				m_resourceName, 0L, /* Size is irrelevant for Direct Attach */
				configureDevices, xvdNew);
		if (ret != 0) {
			if (needAbort()) {
				m_guisb.abort();
			}
			return ret;
		}
		m_xvd = xvdNew;
		m_createdResources.add(m_xvd);
		return ret;
	}

	/** The value range validation **/
	private int validateParamRange(int value, int minValue, int maxValue) {
		// Clamps into the range, for example 0 in 1..100 becomes 1 and 250 becomes 100.
		value = (value < minValue) ? minValue : ((value > maxValue) ? maxValue : value);
		return value;
	}

	/** Getting the available IDs **/
	boolean getAvailIDs(int startIndex) {
		// Initializing request total
		int requestedTotal = m_requestedCount - startIndex;
		// Asks for IDs for the resources still to create and records the index they start from.
		Debug.out(2L, "getAvailIDs", "startIndex=" + startIndex + "requestedCount=" + m_requestedCount
				+ " requestedTotal=" + requestedTotal);

		// Clearing the available IDs
		m_availIDs.removeAllElements();

		// Setting the start index
		m_startIndex = startIndex;

		// Returning the avail IDs
		if (m_guisb.xsb.getLogicalResources() != null) {
			return m_guisb.xsb.getLogicalResources().getAvailIDs(requestedTotal, m_availIDs, true);
		}
		return true;
	}

	boolean isValidSegment(PhysicalDevices availPDs, PhysicalDevice pdSegment) {
		for (int i = 0; i < availPDs.size(); i++) {
			// A configured segment is valid only if some free segment contains it.
			if (((PhysicalDevice) availPDs.elementAt(i)).containSegment(pdSegment)) {
				return true;
			}
		}
		return false;
	}

	boolean isValidLayout(PhysicalDevices configPDs, PhysicalDevices availPDs) {
		for (int i = 0; i < configPDs.size(); i++) {
			if (!isValidSegment(availPDs, (PhysicalDevice) configPDs.elementAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Revalidate the layout the user selected, used to detect if any of the
	 * configured layout has been reserved by others
	 */
	boolean revalidateCustomLayout() {
		// Saves the layout, reloads the free lists, checks each saved segment still fits, then
		// puts the layout back; on failure the configured list stays empty.
		PhysicalDevices configPDs = new PhysicalDevices();
		for (int i = 0; i < m_configuredDevices.size(); i++) {
			configPDs.add(m_configuredDevices.elementAt(i));
		}
		int ret = loadDataSource(true);
		if (ret != 0) {
			return false;
		}
		ret = loadAvailPDs(getDeviceCategory());
		if (ret != 0) {
			return false;
		}
		if (!isValidLayout(configPDs, m_availPDs)) {
			return false;
		}
		for (int i = 0; i < configPDs.size(); i++) {
			m_configuredDevices.add(configPDs.elementAt(i));
		}
		configPDs.removeAllElements();
		return true;
	}

	int beginSingleTransaction(Dialog wizardDialog) {
		// A single transaction is for one resource and is not batch mode.
		return beginTransaction(true, wizardDialog, 0, 1, false, false);
	}

	int beginBatchTransaction(boolean bInit, Dialog wizardDialog, int index) {
		// The whole requested count is passed, whichever index comes next.
		return beginTransaction(bInit, wizardDialog, index, m_requestedCount, // we do want to get the number of all
																				// resources to be created
																				// no matter which index is to be
																				// created next
				m_setResourceName, true);
	}

	protected class TransactionParams {
		/**
		 * Values carried through the transaction processor to its hooks.
		 */
		protected int index = 0; // task index
		protected int requestedCount = 0;
		protected boolean setResourceName = false;
		protected boolean isBatchMode = false;

		public TransactionParams(int index, int requestedCount, boolean setResourceName, boolean isBatchMode) {
			this.index = index;
			this.requestedCount = requestedCount;
			this.setResourceName = setResourceName;
			this.isBatchMode = isBatchMode;
		}
	}

	protected class ResTransactionProcessor extends GuiUtil.TransactionProcessor {
		@Override
		public int postXMLResync(GuiSANBridge guisb, Dialog parentDialog, boolean bInit, Object userParams) {
			// re-validate the layout
			int nRet = 0;
			TransactionParams trp = (TransactionParams) userParams;
			// postXMLResync refreshes batch lists, or fails with 1098 when the custom layout is no
			// longer free, then runs the subclass check.
			if (trp.isBatchMode) {
				m_sourcePDs.removeAllElements();
				m_availPDs.removeAllElements();
				getFilteredPDsForBatchMode();
			} else {
				if (!revalidateCustomLayout()) {
					Debug.out(5L, "beginTransaction", "re-validate the custom layout failed");
					// user-selected layout is invalid now
					nRet = 1098;
					return nRet;
				}
			}

			// Batch mode checks one resource; otherwise the size of batch trp.index.
			int batchSize = (trp.isBatchMode) ? 1
					: (trp.index == m_numBatches - 1) ? (trp.requestedCount - trp.index * m_serverBatchCreationSize)
							: m_serverBatchCreationSize;

			nRet = CreateResourceDataSource.this.validateNextCreation(bInit, parentDialog, batchSize, trp.isBatchMode);
			return nRet;
		}

		@Override
		public int postTransactionRetry(GuiSANBridge guisb, Dialog parentDialog, boolean bInit, Object userParams) {
			// check the resource limit
			int nRet = 0;
			TransactionParams trp = (TransactionParams) userParams;
			// postTransactionRetry checks the server limit for the resources still to create; on
			// success the batch timers restart.
			nRet = Resources.checkResourceLimit(guisb.xsb, getResourceType(), trp.requestedCount
					- (m_createdResources == null ? 0 : m_createdResources.size()));
			if (nRet == 0) {
				// get a new transaction. Reset the transaction timeout time
				m_currTransSec = 0;
				// Re-set create start time
				m_creationStartTime = System.currentTimeMillis();
			}
			return nRet;
		}
	}

	ResTransactionProcessor m_trp = null;

	int beginTransaction(boolean bInit, Dialog wizardDialog, int index, int requestedCount, boolean setResourceName,
			boolean isBatchMode) {
		int ret = 0;
		// Begin a transaction
		if (m_trp == null) {
			// The processor is created on first use and reused.
			m_trp = new ResTransactionProcessor();
		}
		TransactionParams parms = new TransactionParams(index, requestedCount, setResourceName, isBatchMode);
		// The timeout is 30 per resource, for example 600 for 20.
		ret = m_trp.beginTransaction(m_guisb, wizardDialog, bInit, parms, requestedCount * 30);
		// An initial batch that failed through the processor tries a plain server transaction
		// once.
		if (bInit && ret != 0 && isBatchMode) {
			ret = m_guisb.beginTransaction(requestedCount * 30, true, wizardDialog, wizardDialog.getTitle());
		}
		// Free IDs are fetched only after a transaction opened.
		if (ret == 0 && setResourceName) {
			getAvailIDs(index);
		}
		return ret;
	}

	public int processTask(TaskInfo currentTaskInfo) {
		// Task IDs start at 1, so ID - 1 indexes m_taskInfoList; the iteration number picks the
		// drive, resource or batch.
		if (isMultiDriveSource()) {
			m_guisb.resetTimeout();
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createResourceForSingleDrive(currentTaskInfo.m_currentIteration);
			if (m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus == 0) {
				m_createdResources.add(m_xvd);
			}
			m_xsb = (XSANBridge) m_guisb.getXNode();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;

		}
		// After each creation m_xsb is re-read from the server node to reflect the new
		// configuration.
		if (m_applyResourcePolicy) {
			m_guisb.resetTimeout();
			// Create the resource using resource policy.
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createSingleResourceByPolicy(currentTaskInfo.m_currentIteration);
			if (m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus == 0) {
				m_createdResources.add(m_xvd);
			}
			m_xsb = (XSANBridge) m_guisb.getXNode();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		// Batch creation runs for express service-enabled or direct batches, or after
		// setBatchModeInfo in express mode.
		if ((XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && isBatchSEDSupported() && m_strConfigMode
				.equals("Express"))
				|| (XmlUtil.isDirectDevice(getDeviceCategory()) && isBatchDirectSupported() && m_strConfigMode
						.equals("Express"))
				|| (isBatchModeSupported() && m_strConfigMode.equals("Express") && m_isBatchMode)) {
			Debug.out(2L, "CreateNextResource", "Max Batch Transaction Time="
					+ Global.maxBatchTransactionTime + "");
			m_guisb.resetTimeout();
			boolean bCreateNextResource = true;
			boolean bNewTransaction = false;
			// When the next creation would exceed the maximum time, the transaction is ended and a
			// new one begun; if that fails no resource is created.
			if (m_requestTransaction && m_currTransSec > 0
					&& m_currTransSec + m_prevCreationSec > Global.maxBatchTransactionTime) {
				Debug.out(2L, "CreateNextResource",
						"batch mode re-get transaction, currentTaskInfo.m_currentIteration="
								+ currentTaskInfo.m_currentIteration);
				Debug.out(2L, "beginBatchTransaction", "currTransSec=" + m_currTransSec
						+ " prevCreationSec=" + m_prevCreationSec + "(" + (m_currTransSec + m_prevCreationSec)
						+ ") maxTransSec=" + Global.maxBatchTransactionTime);
				setTaskProcessingText(CreateResourceStr.CreateResource_CheckServer_text);
				m_guisb.endTransaction();
				m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = beginBatchTransaction(false, null,
						currentTaskInfo.m_currentIteration);
				if (m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus != 0) {
					bCreateNextResource = false;
				} else {
					// begin new transaction
					bNewTransaction = true;
				}
			}

			if (bCreateNextResource) {
				// Service-enabled and direct batches use their own creators only when the client
				// lays out segments.
				if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && isBatchSEDSupported() && !createOnServer()) {
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createNextSEDResource(currentTaskInfo.m_currentIteration);

				} else if (XmlUtil.isDirectDevice(getDeviceCategory()) && isBatchDirectSupported() && !createOnServer()) {
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createNextDirectResource(currentTaskInfo.m_currentIteration);
				} else {
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createNextResource(
							currentTaskInfo.m_currentIteration, bNewTransaction);
				}
			}
			m_xsb = (XSANBridge) m_guisb.getXNode();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		// Any other mode creates one resource through _saveResource.
		setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateSingleResource_text, getResourceTypeStr()
				+ "\t" + getResourceTypeStr() + "\t" + m_resourceName, "\t"));
		m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = _saveResource();
		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}

	public String getErrorMessage(int err) {
		return "";
	}

	public static String mapCreateErrorMessage(int err, XSANBridge xsb, int resourceType, int category) {

		// Codes not from the console, or exceptions, get the server error text with a label for
		// the device type.
		if (!IPStorError.isConsoleError(err) || IPStorError.isException(err)) {
			return IPStorError.getRPCError(err, XmlUtil.getVirtualDeviceLabelByType(category, resourceType));
		}
		if (err == 769) {
			return CommonWizardStr.AssignResToLocalClientForNAS_Error_text;
		} else if (err == 3) {
			return CommonStr.BeginTransactionFailed_text;
		} else if (err == 1028) {
			return Util.formatMessage(CommonWizardStr.MAXVDEVReachedLimit_text, xsb != null ? xsb.getMaxVDev() + ""
					: "", "\t");
		} else if (err == 1030) {
			return Util.formatMessage(CommonWizardStr.MaxNASDiskReachedLimit_text, xsb != null ? xsb
					.getMaxNASDiskAllowed() + "" : "", "\t");
		} else if (err == 1029) {
			return Util.formatMessage(CommonWizardStr.MaxSANDiskReachedLimit_text, xsb != null ? xsb.getMaxSANDev()
					+ "" : "", "\t");
		} else if (err == 1094) {
			return Util.formatMessage(CommonWizardStr.MaxVLibraryReachedLimit_text, xsb != null ? xsb.getMaxVLibs()
					+ "" : "", "\t");
		} else if (err == 1095) {
			return Util.formatMessage(CommonWizardStr.MaxVTapeReachedLimit_text, xsb != null ? xsb.getMaxVTapes() + ""
					: "", "\t");
		} else if (err == 1097) {
			return Util.formatMessage(CommonWizardStr.MaxVTapeReplicaReachedLimit_text, xsb != null ? xsb
					.getMaxVTapeReplicas() + "" : "", "\t");
		} else if (err == 1031) {
			return CommonWizardStr.CreateNASReachSDLimit_Error_txt;
		} else if (err == 1084) {
			return CommonWizardStr.CreateTLEClient_Error_text;
		} else if (err == 1085) {
			return CommonWizardStr.AssignTLEToTLEClient_Error_text;
		} else if (err == 1086) {
			return CommonWizardStr.AssignVirtualTapeToTLEClient_Error_text;
		} else if (err == 1027) {
			// Types 3 and 4 report that no physical device fits; others that no virtual device
			// fits.
			if (resourceType == 3 || resourceType == 4) {
				return Util.formatMessage(CreateResourceStr.NoPhysicalDeviceFitError_text, SANResourceUtil
						.getResourceTypeString(resourceType), "\t");
			}
			return Util.formatMessage(CreateResourceStr.NoVirtualDeviceFitError_text, SANResourceUtil
					.getResourceTypeString(resourceType), "\t");
		} else if (err == 1088) {
			// These codes build the type label with category 5 and mirror on or off.
			return Util.formatMessage(CreateResourceStr.NoSEDDeviceSuitableError_text, getResourceTypeStr(
					5, resourceType, false, false), "\t");
		} else if (err == 1089) {
			return Util.formatMessage(CreateResourceStr.NoDevice4HeaderSuitableError_text, getResourceTypeStr(
					5, resourceType, false, false), "\t");
		} else if (err == 1090) {
			return Util.formatMessage(CreateResourceStr.NoSEDDeviceSuitableError_text, getResourceTypeStr(
					5, resourceType, false, true), "\t");
		} else if (err == 1091) {
			return Util.formatMessage(CreateResourceStr.NoDevice4HeaderSuitableError_text, getResourceTypeStr(
					5, resourceType, false, true), "\t");
		} else if (err == 771) {
			return CreateResourceStr.ReplicaWithSamePrimaryDiskExistOnTarget_text;
		} else if (err == 1098) {
			return CreateResourceStr.SelectedLayoutNotAvailable_text;
		} else if (err == 1099) {
			return CreateResourceStr.ConfigChangedNotEnoughBarcode_text;
		} else {
			return IPStorError.getRPCError(err, XmlUtil.getVirtualDeviceLabelByType(category, resourceType));
		}

	}

	public String getCreateErrorMessage(int ret) {
		return getCreateErrorMessage(ret, false);
	}

	public String getCreateErrorMessage(int ret, boolean addGeneralMsg) {
		String errMsg = "";

		// A policy failure uses the step message from the policy path; otherwise a general line
		// may lead.
		if (m_applyResourcePolicy) {
			errMsg = m_lastFailedResourceMsg;
		} else if (addGeneralMsg) {
			errMsg = Util.formatMessage(CreateResourceStr.CreateResource_Error_text, getResourceTypeStr(),
					"\t");
		}

		// The mapped error always follows after a blank line.
		errMsg += "\n\n" + CreateResourceDataSource.mapCreateErrorMessage(ret, m_xsb, m_resourceType,
				getDeviceCategory());
		return errMsg;
	}

	/** Getting the MAX MB VDEV **/
	protected long getMAXMB_VDEV() {
		return m_xsb.getMAXMB_VDEV(m_resourceType);
	}

	/**
	 * Set the apply resource policy flag and load the data source.
	 * 
	 * @param applyPolicy
	 *            The apply policy flag.
	 */
	protected void setApplyResourcePolicy(boolean applyPolicy) {
		// Resets the name prefix, size and count so they follow the new mode.
		m_applyResourcePolicy = applyPolicy;

		m_strNamePrefix = "";
		m_requestedSizeMB = 0;
		m_requestedCount = getDefaultCount();

		// If the resource policy is selected then load all physical devices
		// for the devices with category 0
		if (m_applyResourcePolicy) {
			// A policy needs every segment, so category 0 loads all of them.
			loadAvailPDs(0);
		} else {
			loadAvailPDs(m_deviceCategory);
		}

	}

	/**
	 * Get the apply resource policy flag.
	 * 
	 * @return The apply resource policy flag.
	 */
	public boolean isApplyingResourcePolicy() {
		return m_applyResourcePolicy;
	}

	/**
	 * Is any resource policy available.
	 * 
	 * @return <code>true</code> if any resource policy available.
	 */
	public final boolean isAnyResourcePolicyAvailable() {
		loadResourcePolicyList();

		return (m_resourcePolicyList != null && m_resourcePolicyList.size() > 0);
	}

	/** Clear the resource policy list **/
	public final void clearResourcePolicyList() {
		m_resourcePolicyList = null;
	}

	/**
	 * Getting if the ref P Device List are supported
	 * 
	 * @return true if supported
	 */
	protected boolean isRefPDevListSupported() {
		return m_resourceCreationOptions.isRefPDevListSupported();
	}

	/**
	 * Getting if we support resource policies
	 * 
	 * @return true if resource policies are supported
	 */
	protected boolean isResourcePolicySupported() {
		return m_resourceCreationOptions.isResourcePolicySupported();
	}

	/**
	 * Load resource policy list base on the resource type.
	 */
	protected void loadResourcePolicyList() {
		if (!m_resourceCreationOptions.isResourcePolicySupported()) {
			return;
		}
		// The list is loaded once: replicas from the target server, otherwise for types 1, 2 and
		// 24.
		if (m_resourcePolicyList == null) {
			if (isReplica()) {
				if (m_guisbTarget != null) {
					m_resourcePolicyList = m_guisbTarget.getResourcePolicyList(m_resourceType);
				}
			} else {
				if (getResourceType() == 1) {
					m_resourcePolicyList = m_guisb.getResourcePolicyList(m_resourceType, getDeviceCategory());
				} else if (getResourceType() == 2) {
					m_resourcePolicyList = m_guisb.getResourcePolicyList(m_resourceType, getDeviceCategory());
				} else if (getResourceType() == 24) {
					m_resourcePolicyList = m_guisb.getResourcePolicyList(m_resourceType);
				}
			}
		}
	}

	/**
	 * Get the resource policy PD list for the device.
	 * 
	 * @return The resource policy PD list.
	 */
	protected Vector getResourcePolicyList() {
		loadResourcePolicyList();

		Vector rList = new Vector();

		if (m_resourcePolicyList != null) {
			for (int i = 0; i < m_resourcePolicyList.size(); i++) {
				XResourcePolicy xrp = (XResourcePolicy) m_resourcePolicyList.elementAt(i);

				Vector row = new Vector();
				row.add(xrp.getName());
				row.add(XmlUtil.getCategoryDisplayStr(xrp.getSourceAllocation().getPrimaryDeviceCategory()));
				row.add(xrp);

				rList.add(row);
			}
		}

		return rList;
	}

  protected boolean setSelectedResourcePolicy(Dialog wizardDialog, int index) {
    // An out-of-range index is accepted without change.
    if (index < 0 || index >= m_resourcePolicyList.size()) {
      return true;
    }
    XResourcePolicy xrp = (XResourcePolicy) m_resourcePolicyList.elementAt(
        index);
    // A different policy ID triggers a new allocation check; re-picking the same one does nothing.
    if (m_xrp == null ||
        (m_xrp != null && m_xrp.getID() != xrp.getID())) {
      PhysicalDeviceSelector.allocInfo retInf = null;
      // Non-replica, non-service-enabled policies get their largest size; others are checked for
      // one resource of the source size, or 0.
      if (!isReplica() &&
          !XmlUtil.isServiceEnabledDevice(xrp.getSourceAllocation().
                                          getPrimaryDeviceCategory())) {
        retInf = PhysicalDeviceSelector.calcMaxAllocSizeByPolicy(
            xrp, 20,
            512);
      }
      else {
        retInf = PhysicalDeviceSelector.calcAllocationByPolicy(
            xrp, isReplica() ? WizardUtil.toMB(m_xvdSource.getSize()) : 0, 512,
            1);
      }
      // Failures give a device message for service-enabled steps, a space message otherwise, and
      // the old policy stays.
      if (retInf.status != 0) {

        String errMsg = "";
        if (PhysicalDeviceSelector.isSEDAllocType(retInf.status)) {
          errMsg =
              Util.formatMessage(
                  CreateResourceStr.NoSuitableDeviceForResourcePolicy,
                  PhysicalDeviceSelector.getPDAllocTypeStr(retInf.status) +
                  "\t" +
                  getResourceTypeStr(), "\t");
        }
        else {
          errMsg =
              Util.formatMessage(
                  CreateResourceStr.NotEnoughSpaceForResourcePolicy,
                  PhysicalDeviceSelector.getPDAllocTypeStr(retInf.status) +
                  "\t" +
                  getResourceTypeStr(), "\t");
        }
        JOptionPane.showMessageDialog(wizardDialog,
            errMsg,
            wizardDialog.getTitle(),
            JOptionPane.ERROR_MESSAGE);
        return false;
      }
      m_defaultSizeMBForSelectedPolicy = retInf.sizeMB;
      m_xrp = xrp;
      m_strNamePrefix = "";
      // A replica is validated as a one-item batch of the source size; a rejection clears the
      // policy.
      if (isReplica()) {
        int ret = setBatchModeInfo(wizardDialog,
                                    m_xrp.getResourceNamePrefix(),
                                    getNextVDevID(),
                                    WizardUtil.toMB(m_xvdSource.getSize()), 1);
        if (ret != 0) {
          m_xrp = null;
          return false;
        }
      }
    }
    return true;
  }

  protected String getResourcePolicyDesc() {
    return m_xrp == null ? "" :
        Util.formatMessage(CreateResourceStr.
                           ResourcePolicyInfo_text,
                           m_xrp.getName() +
                           "\t" + m_xrp.getID(), "\t");
  }

  protected String getResourcePolicyInfo() {
    return getResourcePolicyInfo(m_xrp, true);
  }

  protected String getResourcePolicyInfo(XResourcePolicy xrp,
                                         boolean showAllocationOnly) {
    return SANResourceUtil.getResourcePolicyInfo(xrp, showAllocationOnly);
  }

  private void setMaxResourceCount() {
    if (m_xsb == null) {
      return;
    }
    // Starts from the shared device limit; types 2, library and tape replace it with their own
    // limits.
    m_maxResourceCount = m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices();
    if (m_resourceType == 2) {
      m_maxResourceCount = m_xsb.getMaxNASDiskAllowed() -
          m_xsb.getTotalNASDevices();

    }
    else if (Resources.isVLibResource(m_resourceType)) {
      m_maxResourceCount = m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs();

    }
    else if (Resources.isVTapeResource(m_resourceType)) {
      m_maxResourceCount = m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes();
    }
  }

  protected void setReserveInquiryString(boolean reserveInquiryString) {
    m_reserveInquiryString = reserveInquiryString;
  }

  public boolean getReserveInquiryString() {
    // The flag matters only for service-enabled categories.
    if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
      return m_reserveInquiryString;
    }
    return false;
  }

  public boolean supportMultipleCategories() {
    return m_resourceCreationOptions.getDeviceCategories().length > 1;
  }

  private void setResourceIcons() {
    // Group sources use group icons; a sub-resource shows the parent's type for mirrors or the
    // source's otherwise.
    if (m_xsgSource != null) {
      m_resourceCreationOptions.setResourceIcon(
          Gallery.getImageIcon("tree_snapshot_group_24.gif"));
      m_resourceCreationOptions.setSmallResourceIcon(
          Gallery.getImageIcon("tree_snapshot_group_18.gif"));
    }
    else {
      int resType = m_resourceCreationOptions.isSubResourceType() ?
          (isSubResourceMirror() ? m_xvdParent.getType() : m_xvdSource.getType()) :
          m_resourceCreationOptions.getResourceType();
      m_resourceCreationOptions.setResourceIcon(SANResourceUtil.getResourceIcon(
          resType));
      m_resourceCreationOptions.setSmallResourceIcon(SANResourceUtil.
          getSmallResourceIcon(resType));
    }
  }

  protected String getResourceDesc(boolean singleDrive) {
	// Multi-drive sources describe the root, drive counts and sizes; sub-resource mirrors add one
	// drive's or all drives' sub-resource size.
	if (!isMultiDriveSource())
      return _getResourceDesc();
	
	XVirtualDev xvdRoot = getMultiDriveSourceResource();
	String desc = Util.formatMessage(CreateResourceStr.QFSResourceDesc_text,
                                       SANResourceUtil.getResourceTypeString(xvdRoot.getType()) +
                                       "\t" + xvdRoot.getName() +
                                       "\t" + xvdRoot.getID() +
                                       "\t" + getTotalMetaDrives() +
                                       "\t" + df.format(WizardUtil.toMB(getTotalMetaDriveSize())) +
                                       "\t" + getTotalDataDrives() +
                                       "\t" + df.format(WizardUtil.toMB(getTotalDataDriveSize())),"\t");
    if (isSubResourceMirror()) {
    	desc += "\n" + Util.formatMessage(CreateResourceStr.SubResourceInfo_text,
        		SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) +
        		"\t" + df.format(WizardUtil.toMB(singleDrive ? m_xvdSource.getSize() : getTotalSubResourceSize())), "\t");
    }
	return desc;
  }
  
  public String getResourceDesc() {
	// Without a source device or group there is nothing to describe.
	if (m_xvdSource == null && m_xsgSource == null)
		return "";
	
	if (isMultiDriveSource())
		return getResourceDesc(true);
	
    return _getResourceDesc();
  }
			
  private String _getResourceDesc() {
    // Sub-resource mirrors describe the parent device or group, then the sub-resource.
    if (isSubResourceMirror()) {
      String str = "";
      if (m_xvdParent != null) {
        str = Util.formatMessage(CreateResourceStr.ResourceInfo_text,
                                 SANResourceUtil.getResourceTypeString(m_xvdParent.
            getType()) +
                                 "\t" + m_xvdParent.getName() +
                                 "\t" + m_xvdParent.getID() +
                                 "\t" + df.format(WizardUtil.toMB(m_xvdParent.getSize())), "\t") + "\n";
      }
      else if (m_xsgParent != null) {
        str = SnapshotGroupUtil.getGroupInfo(m_xsgParent);
      }
      return str + Util.formatMessage(CreateResourceStr.SubResourceInfo_text,
                                      SANResourceUtil.getResourceTypeString(
          m_xvdSource.getType()) +
                                      "\t" +
                                      df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
    }
    else if (m_xvdSource != null) {
      return
          Util.formatMessage(CreateResourceStr.ResourceInfo_text,
                             SANResourceUtil.getResourceTypeString(m_xvdSource.
          getType()) +
                             "\t" + m_xvdSource.getName() +
                             "\t" + m_xvdSource.getID() +
                             "\t" + df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
    }
    else if (m_xsgSource != null) {
      return SnapshotGroupUtil.getGroupInfo(m_xsgSource);
    }
    return "";
  }

  public ImageIcon getResourceIcon() {
    return m_resourceCreationOptions.getResourceIcon();
  }

  public ImageIcon getSmallResourceIcon() {
    return m_resourceCreationOptions.getSmallResourceIcon();
  }

  public String getACSLStr(XPhysicalDev xpd) {
    XSCSIAddress sa = xpd.getSCSIAddress();
    // Formats the SCSI address as "adapter:channel:id:lun".
    String acslStr = sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() +
        ":" + sa.getLUN();
    return acslStr;
  }

  void addPDevSectionInfo(XLocalDataSet xlds, TreeNodeInfoList tList) {
    int seqNo = 1;
    for (Enumeration enumPDs = xlds.enumPDevSections();
         enumPDs.hasMoreElements(); ) {
      XPDevSection pds = (XPDevSection) enumPDs.nextElement();
      XPhysicalDev xpd = pds.getPhysicalDev();
      String desc = Util.formatMessage(CreateResourceStr.
                                       PhysicalSegmentInfo_text,
                                       String.valueOf(seqNo) + "\t" +
                                       xpd.getName() + "\t" + getACSLStr(xpd) +
                                       "\t" + pds.getFirstSector() + "\t" +
                                       pds.getLastSector() + "\t" +
                                       df.format(WizardUtil.toMB(pds.getSize())), "\t");
      TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                             ConsoleFontTable.Dialog_Plain_11,
                                             ConsoleFontTable.getFontColor(),
                                             pdIcon18, null);
      tList.addTreeNodeInfo(pdNode);
      seqNo++;
    }
  }

  TreeNodeInfoList getSelectedResourceInfo() {
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    TreeNodeInfo targetNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.SelectedTargetResource_text,
        getResourceTypeStr() +
        "\t" + m_xvdTarget.getName() + "\t" + m_xvdTarget.getID() + "\t" +
        df.format(WizardUtil.toMB(m_xvdTarget.getSize())), "\t"),
                                          ConsoleFontTable.Dialog_Bold_12,
                                          ConsoleFontTable.getFontColor(),
                                          m_resourceCreationOptions.
                                          getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(targetNode);
    addPDevSectionInfo(m_xvdTarget.getPrimaryDataSet(), pdevList);
    return cfgResList;
  }

  private TreeNodeInfoList getConfiguredResourceInfo64() {
    String acsl = get64SelectedPDevAcsl();
    String size = get64SelectedPDevSize();
    boolean expressMode = false;
    // No selected address means express mode, where the layout is not known in advance.
    if (acsl == null) { // express mode
      expressMode = true;
    }
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    if (expressMode) {
      TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
          CreateResourceStr.ResourceLayoutUnavailable_text,
          getResourceTypeStr() + "\t", "\t"),
                                              ConsoleFontTable.Dialog_Bold_12,
                                              ConsoleFontTable.getFontColor(),
                                              m_resourceCreationOptions.
                                              getSmallResourceIcon(), pdevList);
      cfgResList.addTreeNodeInfo(resNode);
      return cfgResList;
    }

    TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.ResourceLayout_text,
        getResourceTypeStr() + "\t" + size, "\t"),
                                            ConsoleFontTable.Dialog_Bold_12,
                                            ConsoleFontTable.getFontColor(),
                                            m_resourceCreationOptions.
                                            getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(resNode);

    String desc = Util.formatMessage(CreateResourceStr.LayoutAcsl64Info_text,
                                     acsl +
                                     "\t" + size + "\t", "\t");
    TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                           ConsoleFontTable.Dialog_Plain_11,
                                           ConsoleFontTable.getFontColor(),
                                           pdIcon18, null);
    pdevList.addTreeNodeInfo(pdNode);

    return cfgResList;
  }

  public TreeNodeInfoList getConfiguredResourceInfo() {
	// Layout shown in order: 64K, multi-drive, existing target, then the configured segments.
	if (m_guisb.is64KTapeSupport())
		return getConfiguredResourceInfo64();
	
    if (isMultiDriveSource()) {
      return getConfiguredMultiDriveInfo();
    }

    if ( (isCopy() || isReplica() || isMirror()) && isSelectMode()) {
      return getSelectedResourceInfo();
    }
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.ResourceLayout_text,
        getResourceTypeStr() +
        "\t" + df.format(WizardUtil.toMB(getConfiguredSize())), "\t"),
                                            ConsoleFontTable.Dialog_Bold_12,
                                            ConsoleFontTable.getFontColor(),
                                            m_resourceCreationOptions.
                                            getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(resNode);

    // Direct devices show one entry, with a tape icon for tape drives and libraries.
    if (XmlUtil.isDirectDevice(getDeviceCategory())) {
      PhysicalDevice pd = (PhysicalDevice) m_configuredDevices.elementAt(0);
      XPhysicalDev xpd = m_xsb.getPhysicalDev(pd.getSCSIAdapter().intValue(),
                                              pd.getSCSIChannel().intValue(),
                                              pd.getSCSIID().intValue(),
                                              pd.getSCSILUN().intValue());
      String desc = Util.formatMessage(CreateResourceStr.DirectDeviceInfo_text,
                                       xpd.getDeviceTypeString() + "\t" +
                                       xpd.getName() + "\t" + getACSLStr(xpd) +
                                       "\t", "\t");
      TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                             ConsoleFontTable.Dialog_Bold_11,
                                             ColorTable.getColor("navy"),
                (xpd.isTapeDrive() || xpd.isTapeLibrary()) ? directTapeIcon18 :
                                             pdIcon18, null);
      pdevList.addTreeNodeInfo(pdNode);
    }
    else {
      long deviceHeaderSize = (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
                               XmlUtil.isServiceEnabledDevice(getDeviceCategory())) ?
          SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) : 0;
      int seqNo = 1;
      for (int i = 0; i < m_configuredDevices.size(); i++) {
        PhysicalDevice pd = (PhysicalDevice) m_configuredDevices.elementAt(i);
        XPhysicalDev xpd = m_xsb.getPhysicalDev(pd.getSCSIAdapter().intValue(),
                                                pd.getSCSIChannel().intValue(),
                                                pd.getSCSIID().intValue(),
                                                pd.getSCSILUN().intValue());
        long pdSize = pd.getSize();
        long firstSector = pd.getFirstSector();
        // The first segment's header is shown as its own row; the remainder starts after it.
        if (i == 0 && deviceHeaderSize > 0) { // show header for first device
          String desc =
              Util.formatMessage(CreateResourceStr.UmapSegmentInfo_text,
                                 xpd.getName() + "\t" + getACSLStr(xpd) +
                                 "\t" + pd.getFirstSector().longValue() +
                                 "\t" +
                                 (pd.getFirstSector().longValue() +
                                  deviceHeaderSize / xpd.getSectorSize() - 1) +
                                 "\t" +
                                 df.format(WizardUtil.toMB(deviceHeaderSize)), "\t");
          TreeNodeInfo pdNode = new TreeNodeInfo(desc,
              ConsoleFontTable.Dialog_Plain_11,
              ConsoleFontTable.getFontColor(),
              pdIcon18, null);
          pdevList.addTreeNodeInfo(pdNode);

          firstSector += deviceHeaderSize / xpd.getSectorSize();
          pdSize -= deviceHeaderSize;
        }

        if (pdSize > 0) {
          // Service-enabled mirrors show only the source's length on the device, recomputed in
          // bytes.
          long lastSector = isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ?
              pd.getFirstSector().longValue() + m_xvdSource.getSectors() - 1 :
              pd.getLastSector().longValue();
          if (isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory())) { //add service mirror support
            pdSize = (lastSector - firstSector + 1) * xpd.getSectorSize();
          }
          String desc =
              Util.formatMessage(CreateResourceStr.PhysicalSegmentInfo_text,
                                 String.valueOf(seqNo) +
                                 "\t" + xpd.getName() + "\t" + getACSLStr(xpd) +
                                 "\t" + firstSector + "\t" +
                                 lastSector + "\t" +
                                 df.format(WizardUtil.toMB(pdSize)), "\t");
          TreeNodeInfo pdNode = new TreeNodeInfo(desc,
              ConsoleFontTable.Dialog_Plain_11,
              ConsoleFontTable.getFontColor(),
              pdIcon18, null);
          pdevList.addTreeNodeInfo(pdNode);
          seqNo++;
        }
      }
    }
    return cfgResList;
  }

  protected String getCurrentDeviceInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return pDev.getDevName() + ", " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER +
        "  " +
        pDev.getSCSIAdapter() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL +
        "  " +
        pDev.getSCSIChannel() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIID +
        "  " +
        pDev.getSCSIID() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN +
        "  " +
        pDev.getSCSILUN();
  }

  protected String getCurrentDeviceCapacityInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    // For example sectors 0 to 2,097,151 at 512 bytes is 1024 MB.
    long totalCapacity = WizardUtil.toMB( (pDev.getLastSector() -
                                               pDev.getFirstSector()
                                               + 1) *
                                            pDev.getSectorSize().intValue());
    return CommonWizardStr.total_capacity_text +
        df.format(totalCapacity) + " " +
        CommonWizardStr.
        lblMB_text + ",  " + CommonWizardStr.sectors_text +
        df.format(pDev.getFirstSector().longValue()) +
        " - " +
        df.format(pDev.getLastSector().longValue());
  }

  protected String getCurrentSegmentCapacityInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return "  ( " + CommonWizardStr.segment_capacity_text +
        df.format(WizardUtil.toMB(pDev.getSize().longValue())) + " " +
        CommonWizardStr.lblMB_text + ", " +
        CommonWizardStr.sectors_text +
        df.format(pDev.getFirstSector().longValue()) +
        " - " +
        df.format(pDev.getLastSector().longValue()) +
        " )";
  }

  protected long getEntireSegmentSize() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return WizardUtil.toMB(pDev.getSize().longValue());
  }

  public void setWizardTitle(String strTitle) {
    if (strTitle != null) {
      m_strTitle = strTitle;
    }
  }

  public String getWizardTitle(int resourceType) {
    // The title is built once from the resource type unless set earlier.
    if (m_strTitle == null || m_strTitle.length() == 0) {
      m_strTitle = Util.formatMessage(CreateResourceStr.CreateResourceWizard_title,
                                     getResourceTypeStr(),
                                     "\t");
    }
    return m_strTitle;
  }

  public String getWizardTitle() {
    return getWizardTitle(m_resourceType);
  }

  public boolean isResourceNameSupported() {
    return m_resourceCreationOptions.isResourceNameSupported();
  }

  protected boolean isDirectDeviceSupported() {
    return m_resourceCreationOptions.isDirectDeviceSupported();
  }

	protected boolean isSEDSupported() {
		return m_resourceCreationOptions.isSEDSupported();
	}
	protected boolean isFixedSize() {
		// Fixed when the options set a size or for mirrors, copies and replicas.
		return m_resourceCreationOptions.getResourceSizeMB() > 0 || isMirror() || isCopy() || isReplica();
	}

	public boolean isAdvancedModeSupported() {
		return m_resourceCreationOptions.isAdvancedModeSupported();
	}
	public boolean isBatchModeSupported() {
		return m_resourceCreationOptions.isBatchModeSupported();
	}
	public final boolean isSingleResourceCreation() {
		// Custom mode or a count of 1 means one resource.
		return m_strConfigMode.equals("Custom") || m_requestedCount == 1;
	}

	protected final int getSizeUnit() {
		return m_resourceCreationOptions.getSizeUnit();
	}

	public final int getSourceResourceType() {
		// A 64K replica source reports type 24; then the device, the group type, or the resource
		// type.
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
		// Existing targets are offered only for copies, replicas and mirrors allowing select mode.
		return (isCopy() || isReplica() || isMirror())
			&& m_resourceCreationOptions.isSelectModeSupported();
	}

	public boolean isCustomModeSupported() {
		return true;
	}
	public final int getTotalCreationMethods() {
		// Counts select (if offered), custom and batch; for example a copy with select allowed has
		// 3.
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

		// Replicas check through the subclass hook and pick the target on the target server;
		// errors are shown here.
		if (isCopy())
			noErr = setSelectedVirtualResourceForCopy(wizardDialog, vid);
		else if (isReplica()) {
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
		
		// A chosen target advances the drive position through addSelectedResource.
		if (noErr)
			addSelectedResource(m_xvdTarget);			
					
		return noErr; 
	}
	public String setSelectedVirtualResourceForReplica(Dialog wizardDialog, int vid){
		return CreateResourceStr.InvalidVirtualDeviceId_text;
	}
	String toResourceSelectionErrMsg(int nAvail) {
		String typeStr = getResourceTypeStr();

		// Maps availability codes to messages; 0 gives empty and unknown codes go to
		// SANDeviceList.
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
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooSmall, typeStr+"\t"+typeStr, "\t");
																		
			case 3:
				return Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooBigNotAllowed, typeStr+"\t"+typeStr, "\t");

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
				// Code 3 is accepted after the user agrees, only for non-tape targets outside
				// multi-drive sources; refusal returns false with no error dialog.
				if (nAvail == 3) {
					String msg = Util.formatMessage(CreateResourceStr.NotAvailableError_SizeTooBig, getResourceTypeStr()+"\t"+WizardUtil.toMB(xvd.getSize())+"\t", "\t");
					int reply = JOptionPane.showConfirmDialog(wizardDialog, msg, wizardDialog.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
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
		
		if (resourceSelectionErrMsg != null && resourceSelectionErrMsg.length() > 0)
			JOptionPane.showMessageDialog(wizardDialog, resourceSelectionErrMsg, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

		return false;
	}
	boolean setSelectedVirtualResourceForMirror(Dialog wizardDialog, int vid){
		String resourceSelectionErrMsg = CreateResourceStr.InvalidVirtualDeviceId_text;

		XVirtualDev xvd = m_xsb.getVirtualDev(vid);
		if (xvd != null) {
			// Mirror targets are accepted only when fully available.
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
		if (!isCopy() && !isReplica() && !isMirror()) 
			return null;

		// Passes 2 for copies, 1 for replicas and 12 for mirrors; multi-drive sources exclude
		// already chosen targets.
		int targetType = isCopy() ? 2 : isReplica() ? 1 : 12;
		return m_virtualResourceList.getAvailDevicesForTarget(targetType, m_xvdSource, !listAll, isMultiDriveSource() ? m_selectedVDs : null);
	}

	public int setSelectedTargetServer(GuiSANBridge guisbTarget)  {
		// Replacing m_xsb means later device queries read the target server.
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
		// Replication is left to subclasses; these defaults report success without doing anything.
		return 0;
	}
	public int setupReplication(Dialog wizardDialog, GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
			XVirtualDev xvdSource, GuiSANBridge guisbTarget, XResourcePolicy xrp, PhysicalDevices availPDs, String resourceName, boolean selectExisting, Vector drList)  {
		return 0;
	};
	
	public void addResourceDriveInfo(int type) {
		// Stores clones so later edits to the working lists do not change the recorded drive.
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

	public void removeResourceDriveInfo(boolean restoreInfo) {
		if (m_multiDriveResourceInfo.size() <= 0)
			return;

		// Restoring loads the last recorded drive back before it is removed.
		if (restoreInfo) {
			if (m_multiDriveResourceInfo.size() > 0) {
				driveInfo drInf = (driveInfo)m_multiDriveResourceInfo.elementAt(m_multiDriveResourceInfo.size()-1);
				setCurrentResourceDriveInfo(drInf);
			} else
				loadAvailPDs(1);
		}

		m_multiDriveResourceInfo.removeElementAt(m_multiDriveResourceInfo.size()-1);
	} 

	public void resetMultiDriveInfo() {
		// Clears choices and layouts, reloads the lists and points the source at drive 0 when one
		// exists.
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

	public int getLastDriveType() {
		// Returns 0 when no drive is recorded.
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
		// Sums the segments and removes one header; a null list gives 0.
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

	public long getSmallestDriveSize() {
		// Zero means no drives are recorded.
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

	private void setCurrentResourceDriveInfo(driveInfo drInf) {
		// Clones the recorded lists back and marks the selection as new.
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
		m_bNewSelectedPhysicalDevice = true;
	}

	public PhysicalDevices getAvailPDevs() {
		return m_availPDs;
	}

	public long getTotalAvailPDevSize() {
		long totalSize = 0;
		for (int i=0; i<m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			totalSize += pd.getSize();
		}

		return totalSize;
	}

	protected driveInfo getDriveInfoByIndex(int index) {
		if (index < 0 || index >= m_multiDriveResourceInfo.size())
			return null;

		return (driveInfo)m_multiDriveResourceInfo.elementAt(index);
	}

	XVirtualDev m_xvdRoot		= null;
	Vector	  m_dataDrives 	= null;
	Vector	  m_metaDrives	= null;
	int	m_numDataDrives	= 0;
	long	m_metaDriveSize		= 0;
	long	m_dataDriveSize		= 0;
	/**
	 * Sum of sub-resource sizes across all drives, filled only for sub-resource mirrors.
	 */
	long	m_subResourceSize	= 0;   //each element is XVirtualDev
	int m_currentDrive = 0;
	
	final static int DRIVE_TYPE_META	= 1;
	final static int DRIVE_TYPE_DATA	= 2;

	protected void addSelectedResource(XVirtualDev xvd) {
		// Moves to the next drive and switches the source to it if it exists.
		m_selectedVDs.add(xvd);
		m_currentDrive++;
		m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ? getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
	}

	private int toDriveType(String driveTypeStr) {
		// Any value other than "data" counts as a meta drive.
		return driveTypeStr.equals("data") ? DRIVE_TYPE_DATA : DRIVE_TYPE_META;
	}
	protected boolean isSubResourceMirror() {
		// A mirror with a parent device or group is a sub-resource mirror.
		return isMirror() && (m_xvdParent != null || m_xsgParent != null); 
	}
  
  /**
   * Get total data drive size.
   * @return long
   */
  public long getTotalDataDriveSize()
  {
      return m_dataDriveSize;
  }
  
  private Vector getAllDrives()
  {
      Vector drives = new Vector();
      drives.addAll(m_metaDrives); // 1st is meta drives
      drives.addAll(m_dataDrives); // the rest are data drives
      return drives;
  }
  
  /**
   *  Get total meta drive size.
   *  @return long
   */
  public long getTotalMetaDriveSize()
  {
      return m_metaDriveSize;
  }
  
  /**
   * Get total data drives when this is an QFS source.
   * The data drive index number always starts from 0. The meta drive
   * index number also starts from 0.
   * @return int
   */
  protected int getTotalDataDrives()
  {
      return m_numDataDrives;
  }

  /**
   * Get total meta drives when this is an QFS source. 
   * The meta drive index number always starts from 0. 
   * @return int
   */
  protected int getTotalMetaDrives()
  {
      return m_numMetaDrives;
  }
  
  /**
   * Get total sub-resource size.
   * @return long
   */
  protected long getTotalSubResourceSize()
  {
      return m_subResourceSize;
  }
  
  /**
   * Get the QFS source resource.
   * @return XVirtualDev
   */
  protected XVirtualDev getMultiDriveSourceResource()
  {
      return m_xvdRoot;
  }
  
  /**
   * Get total source drives for the qfs primary resource.
   * @return int
   */
  public int getTotalSourceDrives()
  {
      // Meta plus data drives for a multi-drive source, 0 otherwise.
      return m_xvdRoot != null ?
              m_numMetaDrives + m_numDataDrives : 0;
  }
  
  /**
   * Test if this is a QFS source.
   * @return boolean
   */
  public boolean isMultiDriveSource()
  {
      return m_xvdRoot != null;    
  }
  
  /**
   * Get the current drive index.
   * @return int
   */
  public int getCurrentDrive()
  {
      return m_currentDrive;
  }
  
  /**
   * Get current qfs drive resource for allocation.
   * @return XVirtualDev
   */
  private XVirtualDev getCurrentSourceDrive()
  {
      if (!isMultiDriveSource())
          return m_xvdSource;
      
      // Meta drives come first; with 2 meta drives, drive 3 is data drive index 1.
      XVirtualDev xvdDrive = m_currentDrive >= m_numMetaDrives ?
              // return data drive
              (XVirtualDev) m_dataDrives.elementAt(m_currentDrive - m_numMetaDrives) : 
              // return meta drive
              (XVirtualDev) m_metaDrives.elementAt(m_currentDrive);
      return xvdDrive;
  }
  
  /**
   * Get current source device.
   * For mirror with QFS source, we need to use sub-resource
   * drive for allocation work.
   * @return XVirtualDev
   */
  protected XVirtualDev getCurrentSourceDev()
  {
      XVirtualDev xvdDrive = getCurrentSourceDrive();
      if(xvdDrive == null) return null;
      
      // Sub-resource mirrors use the drive's snapshot resource for types 9 and 19 or hot zone for
      // 20; other types give null.
      if (isSubResourceMirror())
      {
          switch(m_resourceType)
          {
              case 9:
                  return m_xvdSource = xvdDrive.getSnapshotResource();
              case 19:
                  return m_xvdSource = xvdDrive.getSnapshotResource();
              case 20:
                  return m_xvdSource = xvdDrive.getHotZoneResource();
          }
          
          // other resource types are not supported
          return null;
      }
      else
      {
          m_xvdSource = xvdDrive;
          return xvdDrive;
      }
  }
  
  /**
   * Turn to next drive for allocation.
   */
  public void forwardCurrentDrive()
  {
      // keep current resource drive info
      if (m_currentDrive < getTotalSourceDrives())
      {
          // Records the current drive's layout and clears it before moving on.
          XVirtualDev xvdDrive = getCurrentSourceDrive();
          addResourceDriveInfo(xvdDrive != null ? 
                  toDriveType(xvdDrive.getQFSType()) : 
                  0); // unknown drive type
          clearConfiguredDrive();
      }
      
      // The source follows the new drive when one exists.
      m_currentDrive ++;
      
      // the current source may be changed 
      // (ex: snapshot source of another index)
      m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ?
              getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
  }
  
  /**
   *  Close current drive for allocation.
   */
  public void rewindCurrentDrive()
  {
      if (m_currentDrive > 0)
      {
          // Going back drops the last choice or restores the last recorded layout.
          if (isSelectMode())
              m_selectedVDs.removeElementAt(m_selectedVDs.size() - 1);
          else
              removeResourceDriveInfo(true);
          m_currentDrive --;

          // the current source may be changed 
          // (ex: snapshot source of another index)
          m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ?
                  getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
      }
  }
  
  /**
   * Test if this is the first drive.
   * @return boolean
   */
  public boolean isFirstDrive()
  {
      return m_currentDrive == 0;
  }
  
  /**
   * Test if this is the last drive for allocation.
   * @return boolean
   */
  public boolean isLastDrive()
  {
      // True once the position passes the last drive.
      return isMultiDriveSource() && 
          m_currentDrive >= getTotalSourceDrives();
  }
  
  /**
   * Get sub resource drive of a qfs primary drive.
   * @param xvdDrive
   * @return XVirtualDev
   */
  private XVirtualDev getSubResourceDrive(XVirtualDev xvdDrive)
  {
      // Only sub-resource mirrors have sub-resource drives.
      if (isSubResourceMirror())
      {
          switch(m_resourceType)
          {
              case 9:
                  return xvdDrive = xvdDrive.getSnapshotResource();
              case 19:
                  return xvdDrive = xvdDrive.getSnapshotResource();
              case 20:
                  return xvdDrive = xvdDrive.getHotZoneResource();
          }

          // other resource types have no sub-resource drive
          return null;
      }
      else
          return null;
  }
  
  /**
   * Get sub resource drive size for one source drive.
   * @param xvdDrive
   */
  private long getSubResourceDriveSize(XVirtualDev xvdDrive)
  {
      XVirtualDev xvd = getSubResourceDrive(xvdDrive);
      return xvd == null ? 0 : xvd.getSize();
  }
  
  /**
   * Set multi-drive source QFS resource.
   * Meta data drives are in front, and data drives are behind.
   * @param guiParent
   */
  private void setMultiDriveSourceInfo(GuiNode guiParent)
  {
      // we don't need to do this again
      if ((m_xvdSource == null && m_xvdParent == null) ||
          m_xvdRoot != null ||
          (m_xsgPrivate != null && getResourceType() == 19))
          return;
      
      // Reached only for a single source or parent device not yet set up, excluding type 19 with a
      // private group.
      XVirtualDev xvdTmp = isSubResourceMirror() ? 
              m_xvdParent : m_xvdSource;
      // Non-QFS parents, or ones under NAS or replica drives, snapshots to replicas and plain type
      // 2 are treated as single devices.
      if (!xvdTmp.isQFSParentDrive())
          return;
      
      // ignore parent under a NAS or replica drive
      if (xvdTmp.isQFSParentDrive() && 
          (guiParent instanceof GuiNASDrive || 
          guiParent instanceof GuiReplicaDrive))
          return;

      // ignore parent when snapshot disk to replica
      if (xvdTmp.isQFSParentDrive() && 
          m_resourceType == 9 &&
          guiParent instanceof GuiReplicaDisk)  
          return;
      
      // ignore qfs disk when flat
      if (xvdTmp.isQFSParentDrive() && 
          m_resourceType == 2 &&
          !isMirror() && !isCopy() && !isReplica()) 
          return;
      
      // Totals meta and data drive sizes, and sub-resource sizes for sub-resource mirrors.
      m_xvdRoot = xvdTmp;
      m_dataDrives = m_xvdRoot.getQFSDataDrives();
      m_metaDrives = m_xvdRoot.getQFSMetaDrives();

      m_numDataDrives = m_dataDrives.size();
      m_numMetaDrives = m_metaDrives.size();

      // get total meta drive sizes first
      for (int i = 0; i < m_numMetaDrives; i++) 
      {
          XVirtualDev xvd =
              (XVirtualDev) m_metaDrives.elementAt(i);
          m_metaDriveSize += xvd.getSize();
          
          if (isSubResourceMirror())
              m_subResourceSize += getSubResourceDriveSize(xvd);
      }

      // then data drive sizes
      for (int i = 0; i < m_numDataDrives; i++) 
      {
          XVirtualDev xvd =
              (XVirtualDev) m_dataDrives.elementAt(i);
          m_dataDriveSize += xvd.getSize();

          if (isSubResourceMirror())
              m_subResourceSize += getSubResourceDriveSize(xvd);
      }

      Debug.out(5L, "setMultiDriveSourceInfo", 
              "metaDrives=" + m_numMetaDrives + " dataDrives=" + m_numDataDrives);
  }  

  /**
   * Get the next drive name.
   * @return String
   */
  protected String nextDriveStr()
  {
      // With 2 meta drives, drive 3 is "data drive 2" and drive 1 is "meta drive 2".
      String str = m_currentDrive >= m_numMetaDrives ?
              CreateResourceStr.QFSDataDrive_text + " " + (m_currentDrive - m_numMetaDrives + 1) :
              CreateResourceStr.QFSMetaDrive_text + " " + (m_currentDrive + 1);
      return str;
  }

  /**
   * Get the action string for the next drive configuration step.
   * @return String
   */
  protected String getNextDriveActionStr()
  {
      if (isLastDrive())
          return Util.formatMessage(CreateResourceStr.completeMultiDrveConfig_text, 
              getResourceTypeStr(), 
              "\t");

      return Util.formatMessage(CreateResourceStr.configureNextDrive_text, 
              getResourceTypeStr() + "\t" + nextDriveStr(),
              "\t");
  }

  /**
   *  Test if this is a sub-resource of QFS source resource.
   *  @return boolean
   */
  protected boolean isMultiDriveSubResource()
  {
      // Sub-resources of a multi-drive source, not mirrors.
      return isMultiDriveSource() &&
          isSubResourceType() &&
          !isMirror();
  }

  /**
   * Get default hotzone/snapshot percentage.
   * @return int
   */
  protected int getDefaultSubResourcePercentage()
  {
      return 20;
  }  

  /**
   * Get multi-drive source. Can be primary QFS or its sub-resource.
   * @param index
   * @return XVirtualDev
   */
  public XVirtualDev getMultiDriveSourceByIndex(int index)
  {
      if (index >= 0 && index < getTotalSourceDrives())
      {
          // Out-of-range indexes give null, which callers use to keep the current source.
          XVirtualDev xvdDrive = index < m_metaDrives.size() ?
                  (XVirtualDev) m_metaDrives.elementAt(index) :
                  (XVirtualDev) m_dataDrives.elementAt(index - m_numMetaDrives);
                  
          // get sub-resource
          return isSubResourceMirror() ?
              getSubResourceDrive(xvdDrive) :
              xvdDrive; 
      }
      
      return null;
  }

  /**
   * Configure Multi-drive resource. For snapshot/hotzone resource, we
   * need to use percentage data.
   * @param percentage
   * @param drives
   * @param type
   * @return int
   */
  int _configureMultiDriveResource(int percentage, Vector drives, int type)
  {
      int ret = 0;
      XVirtualDev xvdDrive = null, xvdSource = null;
      for (int i = 0; i < drives.size() ; i ++)
      {
          xvdDrive = (XVirtualDev) drives.elementAt(i);
          // Sub-resource mirrors size from the sub-resource drive.
          xvdSource = isSubResourceMirror() ?
                  getSubResourceDrive(xvdDrive) :
                  xvdDrive;
                          
          // Sub-resources take a percentage; for example 2048 MB at 20 is about 409 MB.
          long sizeMB = isMultiDriveSubResource() ?
                    WizardUtil.toMB(xvdSource.getSize() * percentage / 100L) :
                    WizardUtil.toMB(xvdSource.getSize());
          ret = configureVirtualDevice(sizeMB, null);
          if (ret != 0)
              return ret;
          
          // Each drive's layout is recorded and cleared before the next.
          addResourceDriveInfo(type);
          clearConfiguredDrive();
      }
      
      return 0;
  }
  
  /**
   *  Multi-drive resource.
   */
  protected int configureMultiDriveResource(Dialog wizardDialog, int percentage)
  {
      // meta drives
      int ret = _configureMultiDriveResource(percentage, m_metaDrives, 1);
      // Meta drives first, then data drives; stops at the first failure.
      if (ret == 0)
          // data drives
          ret = _configureMultiDriveResource(percentage, m_dataDrives, 2); 
      
      // Failure shows an error and resets all drives; the position is then set past the last drive
      // either way.
      if (ret != 0)
      {
          String errMsg = Util.formatMessage(CreateResourceStr.NoVirtualDeviceFitError_text, getResourceTypeStr(), "\t");  
          JOptionPane.showMessageDialog(
              wizardDialog, 
              errMsg, 
              wizardDialog.getTitle(), 
              JOptionPane.ERROR_MESSAGE);

          resetMultiDriveInfo();
      }
      
      // mark all drives as processed
      m_currentDrive = getTotalSourceDrives();
      return ret;
  }  
  
  /**
   * Get configured drive info.
   * @param configPDs
   * @param type
   * @param driveNo
   * @return TreeNodeInfo
   */
  protected TreeNodeInfo getConfiguredDriveInfo(PhysicalDevices configPDs, int type, int driveNo)
  {
      // Shows the header slice of the first segment, then each segment with its remaining size.
      XSANBridge xsb = getSANBridge();
      
      TreeNodeInfoList pdevList = new TreeNodeInfoList();
      TreeNodeInfo drNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.DriveLayout_text, 
                      getResourceTypeStr() + "\t" +
                      (type == 2 ? CreateResourceStr.QFSDataDrive_text : CreateResourceStr.QFSMetaDrive_text) + 
                      String.valueOf(driveNo) + "\t" +
                      df.format(WizardUtil.toMB(getConfiguredDriveSize(configPDs))),
                      "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          pdevList);

      int seqNo = 1;
      for (int i = 0; i < configPDs.size(); i++) 
      {
          PhysicalDevice pd =
              (PhysicalDevice) configPDs.elementAt(i);
          XPhysicalDev xpd =
              xsb.getPhysicalDev(
                  pd.getSCSIAdapter().intValue(),
                  pd.getSCSIChannel().intValue(),
                  pd.getSCSIID().intValue(),
                  pd.getSCSILUN().intValue());
          
          long pdSize = pd.getSize();
          long firstSector = pd.getFirstSector();
          if (i == 0)
          {
              String desc = Util.formatMessage(
                  CreateResourceStr.UmapSegmentInfo_text,
                  xpd.getName() + "\t" +
                  getACSLStr(xpd) + "\t" +
                  pd.getFirstSector().longValue() + "\t" +
                  (pd.getFirstSector().longValue() + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / xpd.getSectorSize() - 1L) + "\t" +
                  df.format(WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))),  
                  "\t"); 
              
              TreeNodeInfo pdNode = new TreeNodeInfo(
                      desc,
                      ConsoleFontTable.Dialog_Plain_11,
                      ConsoleFontTable.getFontColor(),
                      pdIcon18,
                      null);            
              pdevList.addTreeNodeInfo(pdNode);
              
              firstSector += SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / xpd.getSectorSize();
              pdSize -= SANResourceUtil.getDeviceHeaderSizeEx(m_xsb);
          }

          if (pdSize > 0)
          {
              long lastSector = pd.getLastSector();
                  String desc = Util.formatMessage(
                          CreateResourceStr.PhysicalSegmentInfo_text,
                          String.valueOf(seqNo) + "\t" +
                          xpd.getName() + "\t" +
                          getACSLStr(xpd) + "\t" +
                          firstSector + "\t" +
                          lastSector + "\t" +
                          df.format(WizardUtil.toMB(pdSize)),  
                          "\t"); 

              TreeNodeInfo pdNode = new TreeNodeInfo(
                  desc,
                  ConsoleFontTable.Dialog_Bold_11,
                  ConsoleFontTable.getFontColor(),
                  pdIcon18,
                  null);            
              pdevList.addTreeNodeInfo(pdNode);
              seqNo ++;
          }
      }
      
      return drNode;
  }

  /**
   * Get configured multi-drive size.
   * @param resInfo
   * @return long
   */
  protected long getTotalConfiguredMultiDriveSize(Vector resInfo)
  {
      // Each drive contributes its size less one header.
      long totalSize = 0;
      for (int i = 0; i < resInfo.size(); i ++)
      {
          driveInfo drInf = (driveInfo) resInfo.elementAt(i);
          totalSize += getConfiguredDriveSize(drInf.configPDs);
      }
      
      return totalSize;
  }
  
  /**
   * Get configured multi-drive resource info.
   * @return TreeNodeInfoList
   */
  protected TreeNodeInfoList getConfiguredMultiDriveInfo() 
  {
      if (isSelectMode())
          return getSelectedMultiDriveResourceInfo();
      
      Vector resInfo = getMultiDriveResourceInfo();
      TreeNodeInfoList cfgResList = new TreeNodeInfoList();    
      TreeNodeInfoList driveList = new TreeNodeInfoList();
      
      TreeNodeInfo resNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.ConfiguredMultiDriveResourceInfo_text, 
                  getResourceTypeStr() + "\t" + 
                  getTotalSourceDrives() + "\t" +
                  df.format(WizardUtil.toMB(getTotalConfiguredMultiDriveSize(resInfo))), 
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          driveList);
      cfgResList.addTreeNodeInfo(resNode);

      int seqNo = 0;
      int type = 1; // starts from meta drive
      for (int i = 0; i < resInfo.size(); i ++)
      {
          driveInfo drInf = (driveInfo) resInfo.elementAt(i);
          // Drive numbers restart at 1 when the drive type changes.
          if (drInf.type != type)
          {
              type = drInf.type;
              seqNo = 0;
          }
          
          TreeNodeInfo drLayout = getConfiguredDriveInfo(drInf.configPDs, drInf.type, seqNo + 1);
          seqNo ++;
          
          driveList.addTreeNodeInfo(drLayout);
      }
      
      return cfgResList;
  }
  
  protected TreeNodeInfo getConfiguredDriveInfo(XVirtualDev xvd, int type, int driveNo)
  {
      getSANBridge();

      TreeNodeInfoList pdevList = new TreeNodeInfoList();
      TreeNodeInfo drNode = new TreeNodeInfo(
          Util.formatMessage(CreateResourceStr.DriveLayout_text, 
                  getResourceTypeStr() + "\t" +
                  (type == 2 ? CreateResourceStr.QFSDataDrive_text : CreateResourceStr.QFSMetaDrive_text) + 
                  String.valueOf(driveNo) + "\t" +
                  df.format(WizardUtil.toMB(xvd.getSize())),
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          pdevList);

      // Existing devices show their header segment if any, then each section.
      XLocalDataSet xlds = xvd.getPrimaryDataSet();
      XUmapSegment ums = xlds.getUmapSegment();
      if (ums != null) 
      {
          XPhysicalDev xpd = ums.getPhysicalDev();
          String desc = Util.formatMessage(
              CreateResourceStr.UmapSegmentInfo_text,
              xpd.getName() + "\t" +
              getACSLStr(xpd) + "\t" +
              ums.getFirstSector() + "\t" +
              ums.getLastSector() + "\t" +
              df.format(WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))),  
               "\t"); 
          
          TreeNodeInfo pdNode = new TreeNodeInfo(
                  desc,
                  ConsoleFontTable.Dialog_Plain_11,
              Color.black,
              pdIcon18,
              null);            
          pdevList.addTreeNodeInfo(pdNode);
      }

      int seqNo = 1;
      Enumeration enumPDs = xlds.enumPDevSections();
      while (enumPDs.hasMoreElements()) 
      {
          XPDevSection pds = (XPDevSection) enumPDs.nextElement();
          XPhysicalDev xpd = pds.getPhysicalDev();
          String desc = Util.formatMessage(
                  CreateResourceStr.PhysicalSegmentInfo_text,
                      String.valueOf(seqNo) + "\t" +
                      xpd.getName() + "\t" +
                      getACSLStr(xpd) + "\t" +
                      pds.getFirstSector() + "\t" +
                      pds.getLastSector() + "\t" +
                      df.format(WizardUtil.toMB(pds.getSize())),  
                      "\t"); 

              TreeNodeInfo pdNode = new TreeNodeInfo(
                      desc,
                      ConsoleFontTable.Dialog_Bold_11,
                      ConsoleFontTable.getFontColor(),
                      pdIcon18,
                      null);            
              pdevList.addTreeNodeInfo(pdNode);
              seqNo ++;
      }

      return drNode;
  }

  /**
   * Return simple drive info for the selected primary QFS drives.
   * @return TreeNodeInfoList
   */
  protected TreeNodeInfoList getSelectedMultiDriveResourceInfo() 
  {
      long totalSize = 0;
      for (int i = 0; i < m_selectedVDs.size(); i ++)
      {
          totalSize += ((XVirtualDev) m_selectedVDs.elementAt(i)).getSize(); 
      }

      TreeNodeInfoList cfgResList = new TreeNodeInfoList();
      TreeNodeInfoList driveList = new TreeNodeInfoList();

      TreeNodeInfo resNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.SelectedMultiDriveResourceInfo_text, 
                  getResourceTypeStr() + "\t" + 
                  getTotalSourceDrives() + "\t" +
                  df.format(WizardUtil.toMB(totalSize)),   
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          driveList);
      cfgResList.addTreeNodeInfo(resNode);

      int seqNo = 0;
      int type = 1; // starts at meta drive
      for (int i = 0; i < m_selectedVDs.size(); i ++)
      {
          // The first m_numMetaDrives chosen targets are meta drives; numbering restarts for data
          // drives.
          if (i == m_numMetaDrives)
          {
              seqNo = 0;
              type = 2; // data drive
          }

          TreeNodeInfo drLayout = getConfiguredDriveInfo(  
                  (XVirtualDev) m_selectedVDs.elementAt(i), 
                  type,
                  seqNo + 1);
          
          seqNo ++;
          driveList.addTreeNodeInfo(drLayout);
      }

      return cfgResList;
  }

  public boolean isSupportSED()
  {
      // Replicas check the target server; no server means unsupported.
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportSED();
  }

  public boolean isSupportDirect()
  {
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportDirectDev();
  }

  public boolean isSupportVirtual()
  {
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportVirtualDev();
  }
  
  protected int getStoragePoolCount()
  {
      if (m_xsb !=null)
          return m_xsb.getStoragePoolCount();
      
      return 0; 
  }
  
  /**
   * Set visible column.
   * @param dtColumns
   * @param dataTable
   * @param columnIndex
   * @param removeColumn
   */
  protected void setVisibleColumn(DataTableColumns dtColumns, DataTable dataTable, 
          int columnIndex, boolean removeColumn)
  {
      // Bad indexes or missing columns are ignored; the visible count drops by one when a column
      // is removed.
      TableColumnModel tcm = dataTable.getColumnModel();
      int columns = tcm.getColumnCount();
      
      if (columnIndex < 0 || columnIndex >= columns)
          return;
      
      TableColumn tc = tcm.getColumn(columnIndex);
      if (tc == null)
          return;
      
      if (removeColumn)
          tcm.removeColumn(tc);
      
      dtColumns.setVisibleColumns(removeColumn ? columns - 1 : columns);
  }
  
  /**
   * Test if the SAN bridge supports SED inquiry.
   * @return boolean
   */
  public boolean supportSEDInquiry() {
    return m_xsb.supportSEDInquiry();
  }

	public void setSelectedPDs() {
		// put the user selected PDs into the provider
		if (m_freePDList == null || m_freePDList.size() == 0)
			return;

		// Ticks every free device, using the GUID from the last column of its row.
		for (int i = 0; i < m_freePDList.size(); i++) {
			Vector pdRow = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) pdRow.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev) pdRow.elementAt(1);

			Vector row = getPDRow(pd, false, true);
			selectPhysicalDeviceForAllocation(
					(String) row.elementAt(row.size() - 1), true);
		}
	}

	public String m_maxCountDescStr = "";

	public String getMaxCountDescMessage() {
		String msg = m_resourceCreationOptions.getMaxCountDescMessage();
		if (msg == null)
			msg = CreateResourceStr.MaxResourcesAllowedDesc_text;
		return msg;
	}

	public String getAllowedMaxCountDesc() {
		return m_maxCountDescStr;
	}

	protected int getAllowedMaxCount() {
		// Starts from the option maximum or the device limit, then lowers it to each server limit
		// and space limit.
		int maxNum = m_xsb.getMaxVDev();
		if (getMaxCount() >= 0)
			maxNum = getMaxCount();

		m_maxCountDescStr = Util.formatMessage(getMaxCountDescMessage(),
				"" + maxNum, "\t");

		if (XmlUtil.isVirtualDevice(getDeviceCategory())
				|| isApplyingResourcePolicy()) {
			// Tape, library and drive types skip the shared device limit.
			if (needCheckMaxVDev()) {
				if (maxNum > m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices()) {
					maxNum = m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices();
					if (maxNum <= 0) {
						maxNum = 0;
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MAXVDEVReachedDesc_text, ""
										+ m_xsb.getMaxVDev() + "\t"
										+ m_xsb.getTotalVirtualDevices(), "\t");
					} else {
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MAXVDEVWillReachDesc_text, ""
										+ m_xsb.getMaxVDev() + "\t"
										+ m_xsb.getTotalVirtualDevices() + "\t"
										+ maxNum, "\t");
					}
				}
			}
			if (getResourceType() == 2) {
				if (maxNum > m_xsb.getMaxNASDiskAllowed()
						- m_xsb.getTotalNASDevices()) {
					maxNum = m_xsb.getMaxNASDiskAllowed()
							- m_xsb.getTotalNASDevices();
					if (maxNum <= 0)
						maxNum = 0;
					m_maxCountDescStr = Util
							.formatMessage(
									(m_xsb.hasFailoverSetup() ? CommonWizardStr.MaxNASDiskWillReachLimit4FO_text
											: CreateResourceStr.MaxNASDiskWillReachLimitDesc_text),
									""
											+ m_xsb.getMaxNASDiskAllowed()
											+ "\t"
											+ m_xsb.getTotalNASDevices()
											+ "\t" + maxNum, "\t");
				}
			} else if (getResourceType() == 1) {
				if (maxNum > m_xsb.getMaxSANDev() - m_xsb.getTotalSANDevices()) {
					maxNum = m_xsb.getMaxSANDev() - m_xsb.getTotalSANDevices();
					if (maxNum <= 0) {
						maxNum = 0;
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxSANDiskReachedLimitDesc_text,
										"" + m_xsb.getMaxSANDev() + "\t"
												+ m_xsb.getTotalSANDevices(),
										"\t");
					} else {
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxSANDiskWillReachLimitDesc_text,
										"" + m_xsb.getMaxSANDev() + "\t"
												+ m_xsb.getTotalSANDevices()
												+ "\t" + maxNum, "\t");
					}
				}
			} else if (Resources.isVLibResource(getResourceType())) {
				if (maxNum > m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs()) {
					maxNum = m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs();
					if (maxNum <= 0) {
						maxNum = 0;
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxVLibraryReachedLimitDesc_text,
										"" + m_xsb.getMaxVLibs() + "\t"
												+ m_xsb.getTotalVLibs(), "\t");
					} else {
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxVLibraryWillReachLimitDesc_text,
										"" + m_xsb.getMaxVLibs() + "\t"
												+ m_xsb.getTotalVLibs() + "\t"
												+ maxNum, "\t");
					}
				}
			} else if (Resources.isVTapeResource(getResourceType())) {
				if (maxNum > m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes()
						- m_xsb.getTotalVTapeReplicas()) {
					maxNum = m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes()
							- m_xsb.getTotalVTapeReplicas();
					if (maxNum <= 0) {
						maxNum = 0;
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxVTapeReachedLimitDesc_text,
										"" + m_xsb.getMaxVTapes()
												+ "\t"
												+ (m_xsb.getTotalVTapes() + m_xsb
														.getTotalVTapeReplicas()),
										"\t");
					} else {
						m_maxCountDescStr = Util
								.formatMessage(
										CreateResourceStr.MaxVTapeWillReachLimitDesc_text,
										"" + m_xsb.getMaxVTapes()
												+ "\t"
												+ (m_xsb.getTotalVTapes() + m_xsb
														.getTotalVTapeReplicas())
												+ "\t" + maxNum, "\t");
					}
				}
			} else if (Resources.isVDriveResource(getResourceType())) {
				if (maxNum > m_xsb.getMaxVDrives() - m_xsb.getTotalVDrives()) {
					maxNum = m_xsb.getMaxVDrives() - m_xsb.getTotalVDrives();
					if (maxNum <= 0) {
						maxNum = 0;
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MaxVDriveReachedLimitDesc_text,
								"" + m_xsb.getMaxVDrives() + "\t"
										+ m_xsb.getTotalVDrives(), "\t");
					} else {
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MaxVDriveWillReachLimitDesc_text,
								"" + m_xsb.getMaxVDrives() + "\t"
										+ m_xsb.getTotalVDrives() + "\t"
										+ maxNum, "\t");
					}
				}
			}
		}

		if ((XmlUtil.isVirtualDevice(getDeviceCategory()) || isApplyingResourcePolicy())) {
			// The space limit applies only without capacity on demand; tapes show the size in GB.
			if (hasNoCod()) {
				long sizeMB = getRequestedSizeMB();
				int allowedCount = _getAllowedCount(sizeMB);
				if (maxNum > allowedCount) {
					maxNum = allowedCount;
					if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MaxSEDResourcesDesc_text, ""
										+ maxNum, "\t");
					} else {
						String sizeStr = sizeMB + " "
								+ CommonWizardStr.lblMB_text;
						if (Resources.isVTapeResource(getResourceType()))
							sizeStr = sizeMB / 1024 + " "
									+ CommonWizardStr.lblGBUnit_text;
						m_maxCountDescStr = Util.formatMessage(
								CreateResourceStr.MaxResourcesForSizeDesc_text,
								"" + sizeStr + "\t" + maxNum, "\t");
					}
				}
			}
		}
		Debug.out(5L, "expressCreation", m_maxCountDescStr);
		return maxNum;
	}

	public void setBatchModeSupported(boolean batchModeSupported) {
		m_resourceCreationOptions.setBatchModeSupported(batchModeSupported);
	}

	public boolean isServerBatchModeSupported() {
		return m_resourceCreationOptions.isServerBatchModeSupported();
	}

	public boolean isServerCreationSupported() {
		return m_resourceCreationOptions.isServerCreationSupported();
	}

	public boolean isServerCustomCreationSupported() {
		return m_resourceCreationOptions.isServerCustomCreationSupported();
	}

	public Integer _syncServerChanges() {
		// Invoked by name through invokeDefaultTaskProcessor, so renaming it breaks that call;
		// errors are ignored.
		try {
			m_guisb.syncXML(false, 1, 1, 1, 1);
		} catch (Exception exp) {
		}
		return new Integer(0);
	}

	void syncServerChanges(Dialog wizardDialog) {
		// Syncs only when creation was done on the server.
		if (createOnServer()) {
			GuiUtil.invokeDefaultTaskProcessor(this, "_syncServerChanges", null,
					wizardDialog.getTitle(),
					CreateResourceStr.refreshServerConfiguration_text);
		}
	}

	public boolean isOsprey() {
		return true;
	}

	public Vector getSelectedPDevGuidsForCreation(int index) {
		Vector selectedPDGuids = new Vector();
		// 1. Express Mode
		if (m_strConfigMode.equals("Express")
				&& !m_applyResourcePolicy) {
			// Express without a policy lists selected free devices, or the remaining picked
			// devices plus the header device.
			if (!XmlUtil.isServiceEnabledDevice(getDeviceCategory())
					&& !XmlUtil.isDirectDevice(getDeviceCategory())) {
				for (int i = 0; i < m_freePDList.size(); i++) {
					Vector pdRow = (Vector) m_freePDList.elementAt(i);
					Boolean isSelected = (Boolean) pdRow.elementAt(0);
					if (isSelected) {
						XPhysicalDev xpd = (XPhysicalDev) pdRow.elementAt(1);
						if (xpd != null) {
							selectedPDGuids.add(xpd.getGuid());
						}
					}
				}
			} else {
				Vector selectedPDs = (XmlUtil
						.isServiceEnabledDevice(getDeviceCategory()) ? // For SED
																		// creation
						m_selectedSEDs
						: m_selectedDirects);
				for (int i = index; i < selectedPDs.size(); i++) {
					selectedPDGuids.add(selectedPDs.elementAt(i));
				}
				if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
					if (m_selectedPhysicalDevice4SED != null)
						selectedPDGuids.add(m_selectedPhysicalDevice4SED
								.getDevID());
				}
			}

			return selectedPDGuids;
		}

		return selectedPDGuids;
	}

	public void setUpdateServerFlag(boolean needUpdate) {
		m_updateServer = needUpdate;
	}

	public boolean needUpdateServer() {
		return m_updateServer;
	}

	public void setRequestTransaction(boolean requestTransaction) {
		m_requestTransaction = requestTransaction;
	}

	public boolean isRequestTransaction() {
		return m_requestTransaction;
	}

	public int validateNextCreation(boolean bInit, Dialog wizardDialog,
			int batchSize, boolean isBatchMode) {
		return 0;
	}

	public ResourceCreationOptions getResourceCreationOptions() {
		return m_resourceCreationOptions;
	}

	public Vector getCreatedResources() {
		return m_createdResources;
	}

	public String validateBatchModeConfig(int category, boolean updateTotal) {
		// Only category 1 is checked.
		if (category != 1)
			return null;

		if (updateTotal)
			m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
		// batch mode with a fixed size: check that fixed size * count
		// fits into the available disk space
		String errMsg = null;
		if (isBatchModeSupported() && isFixedSize() && !canModifyCount()) {
			// Fixed size times count, each with a header; for example 1024 MB with a 10 MB header
			// and count 4 needs 4136 MB.
			long requiredSize = (getFixedSize() * 1024 * 1024 + SANResourceUtil
					.getDeviceHeaderSizeEx(m_xsb)) * getDefaultCount();
			if (getTotalAvailDiskSize() < WizardUtil.toMB(requiredSize)) {
				// 0: count
				// 1: size
				// 2: size *count
				// 3: total free size
				errMsg = Util.formatMessage(getBatchModeInfoValidationMessage(),
						"" + getDefaultCount() + "\t" + getFixedSize() + "\t"
								+ getFixedSize() * getDefaultCount() + "\t"
								+ getTotalAvailDiskSize(), "\t");
			}
		}
		return errMsg;
	}

	public void setDisplayResult(boolean displayResult) {
		m_resourceCreationOptions.setDisplayResult(displayResult);
	}

	public boolean getDisplayResult() {
		return m_resourceCreationOptions.getDisplayResult();
	}

	public int postCreation(int err, Vector createdResources, Dialog wizardDialog) {
		return 0;
	}

	boolean addEMCSpaceCheckingLogMessage() {
		boolean addLog = false;
		int perc = 0;

		long totalSpace = 0;
		long totalFreeSpace = 0;
		long totalUsedSpace = 0;
		boolean isInSync = false;

		// Only category 1 tape types sync and compute used space; for example 800 of 1000 MB is 80
		// percent, compared with the threshold.
		if (m_deviceCategory == 1
				&& (Resources.isVTapeResource(m_resourceType) || m_resourceType == 25)
				&& isOsprey()) {

			try {
				m_guisb.syncXML(false, 1, 1, 1, 1);
				isInSync = true;
			} catch (Exception exp) {
			}

			totalSpace = WizardUtil.toMB(m_guisb.xsb.getTotalSpace(0, 1));
			totalFreeSpace = WizardUtil.toMB(m_guisb.xsb.getTotalFreeSpace(0, 1));
			totalUsedSpace = totalSpace - totalFreeSpace;

			if (totalSpace > 0)
				perc = (int) (totalUsedSpace * 100 / totalSpace);

			if (perc >= getSANBridge().getStorageThreshold()) {
				addLog = true;
			}

			Debug.out(3L, "addEMCSpaceCheckingLogMessage",
					"total Used Space=" + totalUsedSpace + " total Space="
							+ totalSpace + " percentage=" + perc);
		}

		return isInSync;
	}

	public String getMaxPdevSectionsReachedMessage() {
		return SANResourceUtil.getMAXPdevSectionReachedMessage(m_xsb);
	}

	public String getNoStorageForMoreSegmentsMessage() {
		return Util.formatMessage(
				CreateResourceStr.NotEnoughSpaceForMoreSegments_text,
				getResourceTypeStr(), "\t");
	}

	public String getMaxAllowedSizeReachedMessage() {
		return Util.formatMessage(CreateResourceStr.MaxAllowedSizeReached_text,
				getResourceTypeStr(), "\t");
	}

	public String getMessageForAddMoreSegmentAction() {
		// Checks free space, then size limit, then section limit; null means more can be added.
		if (getAvailPDsCount() <= 0)
			return getNoStorageForMoreSegmentsMessage();
		if (isMaxAllowedSizeReached())
			return getMaxAllowedSizeReachedMessage();
		if (isMaxPdevSectionsReached())
			return getMaxPdevSectionsReachedMessage();

		return null;
	}

	public String getMinAllowedSizeNotReachedMessage() {
		long sizeMB = getMinAllowedSize();
		String strUnit = (getSizeUnit() == 1) ? CommonWizardStr.lblGBUnit_text
				: CommonWizardStr.lblMBUnit_text;
		long cfgSize = (getSizeUnit() == 1) ? sizeMB / 1024
				: sizeMB;

		return Util.formatMessage(
				CreateResourceStr.MinAllowedSizeNotReached_text,
				getResourceTypeStr() + "\t" + df.format(cfgSize) + " " + strUnit,
				"\t");
	}

	public String getMessageForConfigureSegmentAction() {
		if (!isMinAllowedSizeReached())
			return getMinAllowedSizeNotReachedMessage();

		return null;
	}

	public String getConfigureSegmentInstruction() {
		return null;
	}

	public String getResourceTypeStrForRPCErrMsg() {
		return XmlUtil.getVirtualDeviceLabelByType(getDeviceCategory(),
				getSourceResourceType());
	}

	public boolean canSelectSingleSegmentOnlyForCustom() {
		return m_resourceCreationOptions.canSelectSingleSegmentOnlyForCustom();
	}

	public void setSelectSingleSegmentOnlyForCustom(
			boolean singleSegmentOnly) {
		m_resourceCreationOptions
				.setSelectSingleSegmentOnlyForCustom(singleSegmentOnly);
	}

	public boolean canSelectSingleSegmentOnlyForExpress() {
		return m_resourceCreationOptions.canSelectSingleSegmentOnlyForExpress();
	}

	public void setSelectSingleSegmentOnlyForExpress(
			boolean singleSegmentOnly) {
		m_resourceCreationOptions
				.setSelectSingleSegmentOnlyForExpress(singleSegmentOnly);
	}

	public String redirectPanelForCreateMethod(WizardController controller,
			boolean bBackward) {

		// Without a controller or the creation-method panel, returns null.
		if (controller == null)
			return null;

		ActionPanel cmPanel = controller
				.findActionPanel("SelCreateMethodPanel");
		if (cmPanel == null) {
			return null;
		}

		// Refreshes the panel, then moves it back or forward.
		cmPanel.refreshData(bBackward);
		return bBackward ? cmPanel.goBack() : cmPanel.goNext();
	}

	public void filterPhysicalDevices(Vector sourcePDs) {
		// no filtering by default
	}

	WizardController m_controller = null;

	public void setWizardController(WizardController controller) {
		m_controller = controller;
	}

	public WizardController getWizardController() {
		return m_controller;
	}

	public final boolean isAdvancedTapeCreation() {
		// without a host, use the global setting
		if (m_sanHost != null)
			return m_sanHost.isAdvancedTapeCreation();

		return Global.isAdvancedMode;
	}

	private boolean needAbort() {
		// Types 24, 3, 4 and 31 keep the transaction open after a failure.
		return (getResourceType() != 24
				&& getResourceType() != 3
				&& getResourceType() != 4 && getResourceType() != 31);
	}

	public int getReclamationPercentage() {
		return m_reclamationPercentage;
	}

	public void setReclamationPercentage(int reclamationPercentage) {
		m_reclamationPercentage = reclamationPercentage;
	}

	public boolean is64KTapeSupport() {
		return m_guisb != null && m_guisb.is64KTapeSupport();
	}

	int getTapeParentVid() {
		XVirtualDev xvdParent = null;
		// Only library parents give an ID; otherwise -1.
		if (m_guiParent instanceof GuiVirtualTapeLibrary) {
			xvdParent = ((GuiVirtualTapeLibrary) m_guiParent).xvtl;
		}
		return (xvdParent != null ? xvdParent.getID() : -1);
	}

	public void getTapeCountFromServer() {
		// Reads the library's tape count from the server; failures leave the maximum unchanged.
		final TLEGetVLibInfoRes res = (TLEGetVLibInfoRes) new SimpleTaskProcessDialog(
				Global.frame, null,
				CreateResourceStr.RetrievingTapeCount_text,
				new Callable<TLEGetVLibInfoRes>() {
					public TLEGetVLibInfoRes call() {
						return GuiUtil.getVLibInfoRes(getGuiSANBridge(),
								getTapeParentVid());
					}
				}).getResult();

		if (res != null && res.msgCode == 0) {
			// the library's slots less the tapes the server counts in it
			int newCount = ((GuiVirtualTapeLibrary) m_guiParent).xvtl.getTapeLibraryProperties().getSlots() - res.tapes;
			// For example 100 slots with 130 tapes gives -30, raised to 0.
			if (newCount < 0)
				newCount = 0;
			setMaxCount(newCount);
		}
	}

	private boolean hasNoCod() {
		XTapeProperties xtps = null;

		// Only a library parent can have capacity on demand.
		if (m_guiParent instanceof GuiVirtualTapeLibrary) {
			xtps = ((GuiVirtualTapeLibrary) m_guiParent).xvtl
					.getTapeProperties();
		}

		return !(xtps != null && xtps.getCapacityOnDemand());

	}
}
