package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;

abstract public class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor {
	// GUI SANBridge
	GuiSANBridge m_guisb = null;

	GuiNode m_guiParent = null;

	// XML SANBridge reference
	XSANBridge m_xsb = null;

	/** The resource creation options **/
	ResourceCreationOptions m_resourceCreationOptions = null;

	// source vdev
	XVirtualDev m_xvdSource = null;

	// created resource
	XVirtualDev m_xvd = null;

	// Target SANBridge for replica
	GuiSANBridge m_guisbTarget = null;

	// device type
	int m_deviceCategory = 0;

	// devie name of the resource to be created
	String m_resourceName = "";

	// resource type
	int m_resourceType = 1;

	// physical devices available for SAN,NAS and SED
	PhysicalDevices m_sourcePDs = new PhysicalDevices();

	// physical devices select by user
	PhysicalDevices m_configuredDevices = new PhysicalDevices();

	// physical devices available to the user
	PhysicalDevices m_availPDs = new PhysicalDevices();

	// Requested Size in MB (Express Mode)
	long m_requestedSizeMB = 0;

	/** The default resources count **/
	int m_requestedCount = 0;

	/** next vdev serial number to be used **/
	int m_startNumber = 0;

	/** Resource Name Prefix **/
	String m_strNamePrefix = "";

	/**
	 * The selected direct attach device selected. i.e. tape drive, medium
	 * changer, etc..
	 **/
	Vector m_selectedDirects = null;

	// resources to be created
	TaskInfo m_taskInfoList[] = null;

	// resources created
	Vector m_createdResources = null;

	// Custom / Express
	String m_strConfigMode = "Custom";

	// batch creation mode
	boolean m_isBatchMode = false;

	// Applying resource policy flag.
	boolean m_applyResourcePolicy = false;

	/** The resource policies list associated with the device. **/
	Vector m_resourcePolicyList = null;

	// hold the last return message of resource policy creation: used when
	// applying resource policy
	String m_lastFailedResourceMsg = null;

	// Request transaction
	boolean m_requestTransaction = true;

	// current transaction timeout in seconds
	long m_currTransSec = 0L;

	// time spent on previous resource creation in seconds
	long m_prevCreationSec = 0L;

	// time the resource creation started
	long m_creationStartTime = 0L;

	/** Set resource name **/
	boolean m_setResourceName = false;

	/** The available device ID's **/
	Vector m_availIDs = new Vector();

	/** The start index **/
	int m_startIndex = 0;

	/** The server batch creationg size **/
	int m_serverBatchCreationSize = 0;

	/** The number of batches to send down to the server(s) **/
	int m_numBatches = 0;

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
		// The number in the name is m_startNumber plus the index, so index 0 gets m_startNumber.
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
		String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(getResourceType(), xpdDirect);
		// The name is made unique against the resources already on m_xsb.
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
		// On failure, m_xvd and the created list are left unchanged, and the bridge is aborted
		// only when needAbort() says so.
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
		// Clamps into [minValue, maxValue]: with a range of 1..8, 0 becomes 1 and 12 becomes 8.
		value = (value < minValue) ? minValue : ((value > maxValue) ? maxValue : value);
		return value;
	}

	/** Getting the available IDs **/
	boolean getAvailIDs(int startIndex) {
		// Initializing request total
		int requestedTotal = m_requestedCount - startIndex;
		Debug.out(2L, "getAvailIDs", "startIndex=" + startIndex + "requestedCount=" + m_requestedCount
				+ " requestedTotal=" + requestedTotal);

		// Clearing the available IDs
		m_availIDs.removeAllElements();

		// Setting the start index
		m_startIndex = startIndex;

		// Returning the avail IDs
		if (m_guisb.xsb.getLogicalResources() != null) {
			// With no logical resources, the list stays empty and true is returned.
			return m_guisb.xsb.getLogicalResources().getAvailIDs(requestedTotal, m_availIDs, true);
		}
		return true;
	}

	boolean isValidSegment(PhysicalDevices availPDs, PhysicalDevice pdSegment) {
		for (int i = 0; i < availPDs.size(); i++) {
			if (((PhysicalDevice) availPDs.elementAt(i)).containSegment(pdSegment)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A layout is valid only if each configured segment lies in some available device. An empty
	 * layout is valid.
	 */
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
		// The current selection is copied before reloading. It is added back only if every segment
		// is still available; on failure m_configuredDevices is not restored here.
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
		// Only reached when the layout is still valid.
		for (int i = 0; i < configPDs.size(); i++) {
			m_configuredDevices.add(configPDs.elementAt(i));
		}
		configPDs.removeAllElements();
		return true;
	}

	int beginSingleTransaction(Dialog wizardDialog) {
		// A single resource uses index 0, a count of 1, no names set and no batch mode.
		return beginTransaction(true, wizardDialog, 0, 1, false, false);
	}

	int beginBatchTransaction(boolean bInit, Dialog wizardDialog, int index) {
		// The full requested count is passed whatever the index, so the timeout and limit checks
		// cover the whole run.
		return beginTransaction(bInit, wizardDialog, index, m_requestedCount, // we do want to get the number of all
																				// resources to be created
																				// no matter which index is to be
																				// created next
				m_setResourceName, true);
	}

	/**
	 * Carries the per-call values through the transaction processor as its userParams.
	 */
	protected class TransactionParams {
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

	/**
	 * Hooks that run after an XML resync and after a transaction retry, so the layout and the
	 * resource limit are checked again each time.
	 */
	protected class ResTransactionProcessor extends GuiUtil.TransactionProcessor {
		@Override
		public int postXMLResync(GuiSANBridge guisb, Dialog parentDialog, boolean bInit, Object userParams) {
			// re-validate the layout
			int nRet = 0;
			TransactionParams trp = (TransactionParams) userParams;
			if (trp.isBatchMode) {
				// Batch mode does not keep a user layout, so the device lists are emptied and
				// filtered again instead of being checked.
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

			// The last server batch takes only the remainder: with 10 requested, a server batch
			// size of 4 and 3 batches, batches 0 and 1 get 4 and batch 2 gets 10 - 2*4 = 2. Batch
			// mode always validates one resource at a time.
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
			// Only the resources not yet created count against the limit; a null created list
			// counts as none.
			nRet = Resources.checkResourceLimit(guisb.xsb, getResourceType(), trp.requestedCount
					- (m_createdResources == null ? 0 : m_createdResources.size()));
			// Timers are reset only when the limit check passes, so a failed retry keeps the old
			// timing.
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
			m_trp = new ResTransactionProcessor();
		}
		TransactionParams parms = new TransactionParams(index, requestedCount, setResourceName, isBatchMode);
		// The timeout allows 30 per requested resource, so 10 resources get 300.
		ret = m_trp.beginTransaction(m_guisb, wizardDialog, bInit, parms, requestedCount * 30);
		// If the first batch transaction cannot be had through the processor, it is asked for
		// straight from the bridge. This needs a non-null wizardDialog for its title, which only
		// the bInit path is given.
		if (bInit && ret != 0 && isBatchMode) {
			ret = m_guisb.beginTransaction(requestedCount * 30, true, wizardDialog, wizardDialog.getTitle());
		}
		// Free device IDs are read only after a transaction has been granted, and only when names
		// are being set.
		if (ret == 0 && setResourceName) {
			getAvailIDs(index);
		}
		return ret;
	}

	public int processTask(TaskInfo currentTaskInfo) {
		if (isMultiDriveSource()) {
			m_guisb.resetTimeout();
			// Task IDs start at 1, so the status slot is m_nTaskID - 1.
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createResourceForSingleDrive(currentTaskInfo.m_currentIteration);
			if (m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus == 0) {
				m_createdResources.add(m_xvd);
			}
			// m_xsb is read again from the bridge after each task, so later name checks and error
			// messages use the bridge's current node.
			m_xsb = (XSANBridge) m_guisb.getXNode();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;

		}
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
		// Express mode creates resources one per task, for SED or direct devices when their batch
		// form is supported, or for any type with batch mode on.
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
			// A new transaction is taken only when the time already used plus the previous
			// creation time would pass Global.maxBatchTransactionTime. The m_currTransSec > 0 test
			// keeps the first resource from doing this.
			if (m_requestTransaction && m_currTransSec > 0
					&& m_currTransSec + m_prevCreationSec > Global.maxBatchTransactionTime) {
				Debug.out(2L, "CreateNextResource",
						"batch mode re-get transaction, currentTaskInfo.m_currentIteration="
								+ currentTaskInfo.m_currentIteration);
				Debug.out(2L, "beginBatchTransaction", "currTransSec=" + m_currTransSec
						+ " prevCreationSec=" + m_prevCreationSec + "(" + (m_currTransSec + m_prevCreationSec)
						+ ") maxTransSec=" + Global.maxBatchTransactionTime);
				setTaskProcessingText(CreateResourceStr.CreateResource_CheckServer_text);
				// The current transaction is ended before a new one is begun. If the new one
				// fails, its code becomes the task status and nothing is created for this
				// iteration.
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
				// When createOnServer() is false, SED and direct devices are built one at a time
				// here; all other cases go to createNextResource.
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
		// Custom mode, or Express without batch support, saves the single configured resource.
		setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateSingleResource_text, getResourceTypeStr()
				+ "\t" + getResourceTypeStr() + "\t" + m_resourceName, "\t"));
		m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = _saveResource();
		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}

	public String getErrorMessage(int err) {
		return "";
	}

	public static String mapCreateErrorMessage(int err, XSANBridge xsb, int resourceType, int category) {

		// Errors that are not console errors, or are exceptions, use the server's RPC text.
		if (!IPStorError.isConsoleError(err) || IPStorError.isException(err)) {
			return IPStorError.getRPCError(err, XmlUtil.getVirtualDeviceLabelByType(category, resourceType));
		}
		if (err == 769) {
			return CommonWizardStr.AssignResToLocalClientForNAS_Error_text;
		} else if (err == 3) {
			return CommonStr.BeginTransactionFailed_text;
		} else if (err == 1028) {
			// With no bridge, the limit number is left empty.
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
			// Types 3 and 4 report that no physical device fits; the others report that no virtual
			// device fits.
			if (resourceType == 3 || resourceType == 4) {
				return Util.formatMessage(CreateResourceStr.NoPhysicalDeviceFitError_text, SANResourceUtil
						.getResourceTypeString(resourceType), "\t");
			}
			return Util.formatMessage(CreateResourceStr.NoVirtualDeviceFitError_text, SANResourceUtil
					.getResourceTypeString(resourceType), "\t");
		} else if (err == 1088) {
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

		// Policy mode shows the last failure message and ignores addGeneralMsg.
		if (m_applyResourcePolicy) {
			errMsg = m_lastFailedResourceMsg;
		} else if (addGeneralMsg) {
			errMsg = Util.formatMessage(CreateResourceStr.CreateResource_Error_text, getResourceTypeStr(),
					"\t");
		}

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
		m_applyResourcePolicy = applyPolicy;

		// Switching policy mode resets the prefix, size and count to defaults.
		m_strNamePrefix = "";
		m_requestedSizeMB = 0;
		m_requestedCount = getDefaultCount();

		// If the resource policy is selected then load all physical devices
		// for the devices with category 0
		if (m_applyResourcePolicy) {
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
		// Loads the list on first use; clearResourcePolicyList() makes the next call load it
		// again.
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
		// When policies are unsupported, any existing list is kept as it is.
		if (!m_resourceCreationOptions.isResourcePolicySupported()) {
			return;
		}
		// The list is loaded only while null. A replica reads it from the target bridge and stays
		// null without one. Types 1 and 2 filter by device category, type 24 does not, and other
		// types get no list.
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

		// Each row holds the policy name, its category display text and the policy itself. An
		// empty vector is returned when there are no policies.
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
}
