package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor {

	GuiSANBridge m_guisb = null;
	GuiNode m_guiParent = null;
	XSANBridge m_xsb = null;
	ResourceCreationOptions m_resourceCreationOptions = null;
	XVirtualDev m_xvdSource = null;
	XVirtualDev m_xvd = null;
	String m_resourceName = "";
	DiskSelectionRules m_rules = null;
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice4SED = null;
	boolean m_reserveInquiryString = true;
	long m_requestedSizeMB = 0;
	int m_requestedCount = 0;
	int m_startNumber = 0;
	String m_strNamePrefix = "";
	Vector m_selectedSEDs = null;

	TaskInfo[] m_taskInfoList = null;
	Vector m_createdResources = null;
	TaskProcessDialog m_taskProcessDlg = null;
	XResourcePolicy m_xrp = null;
	String m_lastFailedResourceMsg = null;
	boolean m_requestTransaction = true;
	long m_currTransSec = 0;
	long m_prevCreationSec = 0;
	long m_creationStartTime = 0;

	boolean m_setResourceName = false;
	Vector m_availIDs = new Vector();
	int m_startIndex = 0;
	int m_serverBatchCreationSize = 0;
	int m_numBatches = 0;

	public int createResourcesInBatch(Dialog wizardDialog, boolean displayResult) {
		setResourceConfigured(false);
		int nResCount = 0;
		int ret = 0;
		if (m_xsb == null) {
			return 1046;
		}

		// for service enable and direct device
		nResCount = m_requestedCount;
		if (!isApplyingResourcePolicy()) {
			if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
				nResCount = getSelectedSEDCount();
			} else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
				nResCount = getSelectedDirectCount();
			} else {
				nResCount = m_requestedCount;
			}
		}
		// SED and direct counts replace the requested count, so batch sizing and progress text use
		// the selected-device count.
		m_requestedCount = nResCount;

		if (isServerBatchModeSupported() && !isApplyingResourcePolicy()) {
			m_serverBatchCreationSize = Global.serverBatchCreationSize;
			// A batch is never larger than the whole request.
			if (m_serverBatchCreationSize > m_requestedCount) {
				m_serverBatchCreationSize = m_requestedCount;
			}
		} else {
			// A size of 1 makes each resource its own step, so the number of batches equals the
			// count.
			m_serverBatchCreationSize = 1; // no batch operation
		}

		// Ceiling division, so a partial last batch still counts as a step. For example, 25
		// resources with a batch size of 10 gives 2 + 1 = 3 batches. m_serverBatchCreationSize
		// must be at least 1 here.
		m_numBatches = (int) nResCount / m_serverBatchCreationSize + (int) (nResCount % m_serverBatchCreationSize > 0 ? 1 : 0);
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, CreateResourceStr.CreateResource_text, m_numBatches);

		m_guisb = (GuiSANBridge) m_xsb.getUserObject();
		// Names are set here only when the start number matches the next free ID, or for direct
		// devices.
		m_setResourceName = (m_startNumber == getNextVDevID()) || XmlUtil.isDirectDevice(getDeviceCategory());
		if (m_requestTransaction) {
			// The transaction is opened before the dialog and closed only after it returns. On
			// failure no dialog is shown and 3 is returned.
			ret = beginBatchTransaction(true, wizardDialog, 0);
			if (ret != 0) {
				return 3;

			}
		}

		m_createdResources = new Vector();
		ret = 0;
		// The code after show() reads m_taskInfoList[0].m_nStatus and m_createdResources. It
		// relies on processing having finished when show() returns.
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		boolean isInSync = addEMCSpaceCheckingLogMessage();
		if (m_requestTransaction) {
			m_guisb.endTransaction();
		}
		// Server changes are reloaded only when the space check reports the view is out of sync.
		if (!isInSync) {
			syncServerChanges(wizardDialog);
		}
		postCreation(m_taskInfoList[0].m_nStatus, m_createdResources, wizardDialog);

		if (displayResult) {
			showResults(wizardDialog, nResCount);
		}
		// The configured flag is cleared at both the start and the end, whatever the outcome.
		setResourceConfigured(false);
		return 0;
	}

	long calcSizeMB(long requestedSizeMB, int percentage) {
		// Multiplying before dividing keeps the fraction until the end. For example, 2048 MB at
		// 10% is 2147483648 * 10 / 100 = 214748364 bytes, about 204.8 MB, before WizardUtil.toMB
		// is applied.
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
			// Policy creation does not handle replicas; -1 is returned before anything is created.
			return -1;
		}

		m_resourceName = XmlUtil.makeResourceName(m_strNamePrefix, m_startNumber + index);
		// The built name is made unique against existing resources on the server.
		m_resourceName = XmlUtil.resolveDuplicateResourceName(m_xsb, m_resourceName);
		createMsg = Util.formatMessage(CreateResourceStr.CreateResource_text, getResourceTypeStr() + "\t" + (index + 1) + "\t" + m_requestedCount + "\t" + getResourceTypeStr() + "\t"
				+ m_resourceName, "\t");
		setTaskProcessingText(createMsg);

		m_xvd = new XVirtualDev();
		m_xvd.setPolicyID(m_xrp.getID());
		m_xvd.setSCSIType(m_xrp.getSourceAllocation().getSCSIType());
		m_xvd.setWritePreAck(m_xrp.getSourceAllocation().getWritePreAck());
		// The base resource must exist first because every later step attaches to m_xvd. Each step
		// stops at its first failure and records which part failed. Nothing here undoes steps that
		// already succeeded.
		ret = createResource(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, m_availPDs, m_rules, m_xrp, m_resourceName, m_requestedSizeMB, null, m_xvd);
		if (ret != 0) {
			m_lastFailedResourceMsg = createResourceErrorMsg(1);
			return ret;
		}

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

		// From here on, percentages for snapshot, cache and hot zone are taken of the size
		// actually created. The field keeps this value after the call returns.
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

			// Cache properties are captured only when a cache resource exists, and are applied
			// last, after the write-cache setting.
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
		// Policy runs and express batch SED or direct runs keep the device list already chosen, so
		// it must not be reloaded.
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

		// An empty list falls back to sequential numbering from m_startNumber.
		if (availIDs != null && availIDs.size() == 0) {
			return (m_startNumber + index);
		}

		// Indexing reads m_availIDs; the availIDs argument only decides the null and empty cases.
		// For example, with startIndex 0 and index 2, three IDs give the third ID and two IDs give
		// -1.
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

		// The last batch takes only the remainder. For example, 25 requested, batch size 10, index
		// 2 gives 25 - 2 * 10 = 5; every earlier batch takes the full 10.
		int batchSize = (index == m_numBatches - 1) ? (m_requestedCount - index * m_serverBatchCreationSize) : m_serverBatchCreationSize;

		if (isServerBatchModeSupported()) {
			setTaskProcessingText(Util.formatMessage(CreateResourceStr.CreateBatchResource_text,
					"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t"
							+ m_serverBatchCreationSize + "\t" + getResourceTypeStr() + "\t"
							+ (index * m_serverBatchCreationSize + 1) + "\t"
							+ (index * m_serverBatchCreationSize + batchSize) + "\t" + m_requestedCount
						, "\t"));
			// In server batch mode only the prefix is sent and the server numbers each resource.
			// Direct devices send neither a name nor a prefix.
			m_resourceName = m_strNamePrefix; // display prefix
			isPrefix = true;
			if (XmlUtil.isDirectDevice(getDeviceCategory())) {
				m_resourceName = "";
				isPrefix = false;
			}

			if (!m_setResourceName) { // force auto or set name
				// This is set only when names are forced; otherwise startID stays 0. For example,
				// start 100, batch size 10, index 2 gives 120.
				startID = m_startNumber + index * m_serverBatchCreationSize;
			}
		} else {
			if (m_setResourceName) {

				int id = this.getNextAvailResourceID(index, m_startIndex, m_availIDs);

				Debug.out(2L, "CreateNextResource", "getNextAvailResourceID return id=" + id);

				// With no free ID left, the server assigns names from the prefix and the real name
				// is shown only after creation.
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
			this.getFilteredPDsForBatchMode();
		}

		ret = createResourceEx(m_guisb, m_guiParent, m_resourceCreationOptions, m_xvdSource, m_availPDs, m_rules, null, m_resourceName, isPrefix, startID, m_requestedSizeMB, null,
				xvdList);
		if (ret != 0) {
			// On failure the bridge transaction is aborted only when needAbort says so.
			if (needAbort()) {
				m_guisb.abort();
			}
			return ret;
		}

		for (int i = 0; i < xvdList.size(); i++) {
			m_xvd = (XVirtualDev) xvdList.elementAt(i);
			m_createdResources.add(m_xvd);
		}

		// The pools stay empty until the reload above runs on the next new transaction.
		if (isNewTransaction && !createOnServer()) {
			// remove from pool
			m_sourcePDs.removeAllElements();
			m_availPDs.removeAllElements();
		}

		endTime = System.currentTimeMillis();
		// This is whole seconds since the previous creation, truncated, so 1999 ms counts as 1.
		// Moving m_creationStartTime to endTime makes the next call time only its own work.
		m_prevCreationSec = (endTime - m_creationStartTime) / 1000;
		m_currTransSec += (m_prevCreationSec);

		Debug.out(2L, "createNextResource", "start=" + m_creationStartTime + " end=" + endTime + " currTransSec=" + m_currTransSec + " prevCreationSec=" + m_prevCreationSec);
		m_creationStartTime = endTime;

		// In client-side prefix naming the name is known only after creation, so the text shows
		// the last created resource.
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

		if (m_selectedPhysicalDevice4SED == null) {
			// This falls back to the first backup device, so m_availPDsBackup4SED must not be
			// empty when no device was picked.
			m_selectedPhysicalDevice4SED = (PhysicalDevice) m_availPDsBackup4SED.elementAt(0);
		}
		PhysicalDevice pdUmap = new PhysicalDevice(m_selectedPhysicalDevice4SED);
		// Each SED gets its own header-sized slice of the selected device. For example, with a
		// header/sector ratio of 2048 and a base sector of 0, index 3 covers sectors 6144 to 8191.
		pdUmap.setFirstSector(new Long(m_selectedPhysicalDevice4SED.getFirstSector().longValue() + (index
				* (SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)
						/ pdUmap.getSectorSize()
								.intValue()))));
		pdUmap.setLastSector(new Long(pdUmap.getFirstSector().longValue() + ((SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / pdUmap.getSectorSize().intValue()) - 1)));
		configureDevices.add(pdUmap, false);

		// find the selected PD
		String strDevID = (String) m_selectedSEDs.elementAt(index);
		PhysicalDevice pdSED = null;
		for (int i = 0; i < m_availPDs.size(); i++) {
			if (((PhysicalDevice) m_availPDs.elementAt(i)).getDevID().equals(strDevID)) {
				pdSED = (PhysicalDevice) m_availPDs.elementAt(i);
				break;
			}
		}
		configureDevices.add(pdSED, false);

		// The inquiry GUID is stored only for a non-mirror SED and only when it is reserved.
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
}
