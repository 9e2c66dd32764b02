package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.concurrent.Callable;

public abstract class CreateResourceDataSource extends ConfigDataSource
		implements ITaskProcessor {
	int m_reclamationPercentage = -1;

	GuiSANBridge m_guisb = null;

	SANHost m_sanHost = null;
	GuiNode m_guiParent = null;
	XSANBridge m_xsb = null;

	ResourceCreationOptions m_resourceCreationOptions = null;

	int m_deviceCategory = 0;
	int m_resourceType = 1;

	// For Service Enabled Device Creation
	PhysicalDevice m_selectedPhysicalDevice4SED = null;

	Vector m_freePDList = new Vector();

	Vector m_selectedSEDs = null;
	Vector m_selectedDirects = null;

	Vector m_createdResources = null;

	String m_strConfigMode = "Custom";

	boolean m_applyResourcePolicy = false;

	boolean m_requestTransaction = true;

	long m_totalAvailSectors = 0;

	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

	boolean m_updateServer = true;

	public void setSelectedPDs() {
		// put the user selected PDs into the provider
		if (m_freePDList == null || m_freePDList.size() == 0)
			return;

		for (int i = 0; i < m_freePDList.size(); i++) {
			// Row layout is [Boolean selected, XPhysicalDev]. The last element of the row from
			// getPDRow is the key passed on for allocation.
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
		// Falls back to the generic text when the options give none. m_resourceCreationOptions
		// must be set before this is called.
		String msg = m_resourceCreationOptions.getMaxCountDescMessage();
		if (msg == null)
			msg = CreateResourceStr.MaxResourcesAllowedDesc_text;
		return msg;
	}

	public String getAllowedMaxCountDesc() {
		return m_maxCountDescStr;
	}

	/**
	 * Starts from the server's virtual device limit, or from getMaxCount() when that is zero or
	 * more. Each later check can only lower the count and rewrites m_maxCountDescStr, so the
	 * message shown is the one from the last check that applied.
	 */
	protected int getAllowedMaxCount() {
		int maxNum = m_xsb.getMaxVDev();
		if (getMaxCount() >= 0)
			maxNum = getMaxCount();

		m_maxCountDescStr = Util.formatMessage(getMaxCountDescMessage(),
				"" + maxNum, "\t");

		if (XmlUtil.isVirtualDevice(getDeviceCategory())
				|| isApplyingResourcePolicy()) {
			if (needCheckMaxVDev()) {
				// Caps the count at the remaining virtual device headroom. For example, a limit of
				// 1024 with 1000 in use lowers a request for 50 to 24. When the headroom is zero
				// or negative, the count becomes 0 and the "reached" text is used.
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
				// Negative headroom is floored to 0. The text switches to a failover-specific
				// wording when failover is set up.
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
				// Tape replicas count against the tape limit as well as tapes. For example, a
				// limit of 100 with 60 tapes and 30 replicas leaves 10.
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
			// The size-based cap applies only when the parent is not a tape library, or the
			// library lacks capacity on demand.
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
						// Tape sizes are shown in GB using integer division, so 5120 MB shows as 5
						// GB and 1500 MB as 1 GB.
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

	/**
	 * Sync errors are swallowed and the result is always 0. syncServerChanges refers to this
	 * method by its name string, so a rename must change both places.
	 */
	public Integer _syncServerChanges() {
		try {
			m_guisb.syncXML(false, 1, 1, 1, 1);
		} catch (Exception exp) {
		}
		return new Integer(0);
	}

	void syncServerChanges(Dialog wizardDialog) {
		if (createOnServer()) {
			GuiUtil.invokeDefaultTaskProcessor(this, "_syncServerChanges", null,
					wizardDialog.getTitle(),
					CreateResourceStr.refreshServerConfiguration_text);
		}
	}

	public boolean isOsprey() {
		return true;
	}

	/**
	 * Guids are returned only in Express mode without a resource policy; otherwise the vector is
	 * empty. For SED and direct devices the list starts at index. For SED, the chosen physical
	 * device's ID is appended last.
	 */
	public Vector getSelectedPDevGuidsForCreation(int index) {
		Vector selectedPDGuids = new Vector();
		// 1. Express Mode
		if (m_strConfigMode.equals("Express")
				&& !m_applyResourcePolicy) {
			if (!XmlUtil.isServiceEnabledDevice(getDeviceCategory())
					&& !XmlUtil.isDirectDevice(getDeviceCategory())) {
				// Each row is [Boolean selected, XPhysicalDev]. The device may be null and is
				// skipped.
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
		// Only category 1 is checked. A null result means no error.
		if (category != 1)
			return null;

		if (updateTotal)
			m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
		// batch mode with a fixed size: check that fixed size * count
		// fits into the available disk space
		String errMsg = null;
		if (isBatchModeSupported() && isFixedSize() && !canModifyCount()) {
			// Each resource in the batch needs its fixed size scaled by 1024*1024 plus one device
			// header. For example, a size of 100 and a count of 3 gives (100*1048576 + header)*3,
			// which is then converted back with toMB before comparing.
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

		// Runs only for category 1 tape resources or resource type 25. It refreshes from the
		// server first so that the space totals are current.
		if (m_deviceCategory == 1
				&& (Resources.isVTapeResource(m_resourceType) || m_resourceType == 25)
				&& isOsprey()) {

			// If the refresh fails, the method still computes from the cached totals and returns
			// false. The result reports whether the refresh succeeded.
			try {
				m_guisb.syncXML(false, 1, 1, 1, 1);
				isInSync = true;
			} catch (Exception exp) {
			}

			totalSpace = WizardUtil.toMB(m_guisb.xsb.getTotalSpace(0, 1));
			totalFreeSpace = WizardUtil.toMB(m_guisb.xsb.getTotalFreeSpace(0, 1));
			totalUsedSpace = totalSpace - totalFreeSpace;

			// Stays at 0 when the total space is 0, which avoids dividing by zero. For example,
			// 1000 MB total with 250 MB free gives 75.
			if (totalSpace > 0)
				perc = (int) ((long) totalUsedSpace * 100 / (long) totalSpace);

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

	/**
	 * The first failing check wins: no available storage, then maximum size, then maximum
	 * sections. Null means another segment may be added.
	 */
	public String getMessageForAddMoreSegmentAction() {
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
		// With a GB unit the size is divided down using integer division, so 1536 MB shows as 1.
		long cfgSize = (getSizeUnit() == 1) ? sizeMB / 1024
				: sizeMB;

		return Util.formatMessage(
				CreateResourceStr.MinAllowedSizeNotReached_text,
				getResourceTypeStr() + "\t" + df.format(cfgSize) + strUnit,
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

		// Returns null when there is no controller or no create-method panel. The panel is
		// refreshed before moving so that it navigates on current data.
		if (controller == null)
			return null;

		ActionPanel cmPanel = controller
				.findActionPanel("SelCreateMethodPanel");
		if (cmPanel == null) {
			return null;
		}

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
		// Returns false when no bridge has been set.
		return m_guisb != null && m_guisb.is64KTapeSupport();
	}

	/**
	 * Returns -1 when the parent is not a virtual tape library or has no device.
	 */
	int getTapeParentVid() {
		XVirtualDev xvdParent = null;
		if (m_guiParent instanceof GuiVirtualTapeLibrary) {
			xvdParent = ((GuiVirtualTapeLibrary) m_guiParent).xvtl;
		}
		return (xvdParent != null ? xvdParent.getID() : -1);
	}

	public void getTapeCountFromServer() {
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
			// subtract the tapes already in the library
			int newCount = getMaxCount() - res.tapes;
			if (newCount < 0)
				newCount = 0;
			setMaxCount(newCount);
		}
	}

	/**
	 * Returns true when the parent is not a tape library or has no tape properties.
	 */
	private boolean hasNoCod() {
		XTapeProperties xtps = null;

		if (m_guiParent instanceof GuiVirtualTapeLibrary) {
			xtps = ((GuiVirtualTapeLibrary) m_guiParent).xvtl
					.getTapeProperties();
		}

		return !(xtps != null && xtps.getCapacityOnDemand());

	}
}
