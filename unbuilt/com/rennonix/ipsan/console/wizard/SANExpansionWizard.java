package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class SANExpansionWizard implements ITaskProcessor
{
	// constant
	final int DEFAULT_X = 40;
	final int DEFAULT_Y = 40;

	/**
	 * 1,048,576. It serves both as the per-LUN reserve and as the minimum SED headroom.
	 */
	final static long	OneMB	= 1024*1024;

	//-----  Wizards   -------
	// Resource expansion wizard
	SANExpandResWizard  m_SANExpandResWizard = null;
	// Mirror Wizard for the primary disk
	SANMirrorWizard     m_SANMirrorWizard = null;
	// Mirror wizard for replica device
	SANMirrorWizard     m_SANReplicaMirrorWizard = null;
	// Replication Wizard on the replica device
	ReplicationSetupWizard	m_replWizard = null;

	// SAN bridge of the GUI server
	ISANBridge      m_guisb = null;

	// Source and target SAN bridge
	XSANBridge		m_SANBridgePrimary = null;
	XSANBridge		m_SANBridgeTarget = null;

	// Source SAN and Virtual device
	XVirtualDev     m_XSANDevicePrimary = null;

	// Parent Frame of this wizard
	Frame				m_parentFrame = null;

	boolean				m_bUpdated  = false;

	// Replica device
	XVirtualDev		m_replicaVdev = null;
	//Max Size available on the Replica device
	long            m_lnTotalSizeOnReplica = -1;
	//Difference in size on the source and replica device
	long			m_lnSizeDiff = 0;


	//Dialog to show the progress of Transaction
	TaskProcessDialog   m_taskProcessDlg = null;
	TaskInfo            m_taskInfoList[] = null;

	PhysicalDevices     m_availPDsForLocalExpansion = null;

	//Local Replica information
	boolean         m_isLocalReplica = false;

	/**
	 * Error texts are prebuilt with the disk labels for the primary side and the replica side.
	 */
	SEDExpansionInfo	m_primarySEDInfo = new SEDExpansionInfo(
		Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text,
		CommonWizardStr.PrimaryDisk_text, "\t"),
		Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text,
		CommonWizardStr.MirrorDisk_text, "\t"));
	SEDExpansionInfo	m_replicaSEDInfo = new SEDExpansionInfo(
		Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text,
		CommonWizardStr.ReplicaDisk_text, "\t"),
		Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text,
		CommonWizardStr.ReplicaMirrorDisk_text, "\t"));

	boolean			m_isSEDExpansion = false;
	long			m_sedExpSize = 0;


	/**
	 * Each early return leaves m_bUpdated false, so needToRefreshView reports no change.
	 */
	public SANExpansionWizard(Frame parentFrame, XVirtualDev    tmpSanDevice)
	{
		m_SANBridgePrimary = tmpSanDevice.getSANBridge();
		// AS400 disk does not support expansion
		if (tmpSanDevice.getLunType() > 0) {
			JOptionPane.showMessageDialog(null,
				CommonWizardStr.AS400DiskExpansionNotSupported_text,
				CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Verify if there are enough sections allowed for this virtual disk
		if (tmpSanDevice.getPDevSectionCount() >= m_SANBridgePrimary.getMaxPDevSections()) {
			dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.PrimaryDisk_text,
				tmpSanDevice.getPDevSectionCount(), m_SANBridgePrimary.getMaxPDevSections());
			return;
		}
		if (tmpSanDevice.hasMirror()
			&& tmpSanDevice.getMirrorDataSet().getPDevSectionCount() >= m_SANBridgePrimary.getMaxPDevSections()) {
			dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.MirrorDisk_text,
				tmpSanDevice.getMirrorDataSet().getPDevSectionCount(), m_SANBridgePrimary.getMaxPDevSections());
			return;
		}

		// Verify if still have free space for SED section.
		if (!checkSEDExpansionSize(parentFrame, CommonWizardStr.SANExpandResWizard_title,
			tmpSanDevice, m_primarySEDInfo)) {
			return;
		}
		// Set only after checkSEDExpansionSize passed for this disk.
		if (tmpSanDevice.isServiceEnabledDisk()) {
			m_isSEDExpansion = true;
		}

		//Get the replica device, If this is a replica device
		XRemoteDataSet remoteDataSet = tmpSanDevice.getRemoteDataSet();


		if (remoteDataSet != null)
		{
			// The replica's server must already be logged in from this console.
			m_SANBridgeTarget =
				IPStorServerList.getLoggedInServer(
					tmpSanDevice.getSANBridge(),
					remoteDataSet.getServerName(),
					remoteDataSet.getServerAlias()
				);
			if (m_SANBridgeTarget == null) {
				JOptionPane.showMessageDialog(parentFrame,
					ReplicationWizardStr.NotLoggedToReplicationTargetServer_text,
					CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
				return;
			}

			ISANBridge psb = (ISANBridge)m_SANBridgeTarget.getUserObject();
			if (!psb.hasWriteAccess()) {
				JOptionPane.showMessageDialog(parentFrame,
					ReplicationWizardStr.HasNoWriteAccessToReplicationTargetServer_text,
					CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
				return;
			}

			m_replicaVdev = m_SANBridgeTarget.getVirtualDev(remoteDataSet.getVirtualDeviceID());
			if (m_replicaVdev != null)
			{
				// Verify if there are enough sections allowed for this virtual disk
				if (m_replicaVdev.getPDevSectionCount() >= m_SANBridgeTarget.getMaxPDevSections()) {
					dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.ReplicaDisk_text,
						m_replicaVdev.getPDevSectionCount(), m_SANBridgeTarget.getMaxPDevSections());
					return;
				}
				if (m_replicaVdev.hasMirror()
					&& m_replicaVdev.getMirrorDataSet().getPDevSectionCount() >= m_SANBridgeTarget.getMaxPDevSections()) {
					dispReachPDevSectionLimitError(parentFrame, CommonWizardStr.ReplicaMirrorDisk_text,
						m_replicaVdev.getMirrorDataSet().getPDevSectionCount(), m_SANBridgeTarget.getMaxPDevSections());
					return;
				}

				if (!checkSEDExpansionSize(parentFrame, CommonWizardStr.SANExpandResWizard_title,
					m_replicaVdev, m_replicaSEDInfo)) {
					return;
				}
				if (m_replicaVdev.isServiceEnabledDisk()) {
					m_isSEDExpansion = true;
				}


				// Clamped at 0, so a smaller replica never reduces the allowed size.
				m_lnSizeDiff = m_replicaVdev.getSize() - tmpSanDevice.getSize();
				if (m_lnSizeDiff < 0)
					m_lnSizeDiff = 0;
				//Replica Device is found
				// check if there is enough room on replica server for free space
				m_lnTotalSizeOnReplica =
					m_SANBridgeTarget.getTotalFreeSpace(tmpSanDevice.getSectorSize(), 1);
				m_isLocalReplica = m_replicaVdev.isLocalReplica();

				// Not SED, let's check that expansion size.
				if (!m_isSEDExpansion) {
					int nlunCount = 1 + (m_replicaVdev.hasMirror() ? 1 : 0);
					if (m_isLocalReplica) {
						// A local replica lives on the same server as the source, so the source
						// and its mirror also draw from this pool.
						nlunCount = 1 + 1 + (m_replicaVdev.hasMirror() ? 1 : 0) +
							(tmpSanDevice.hasMirror() ? 1 : 0);
					}
					// Reserve one MB per LUN that needs new space on the replica server, then
					// split the rest evenly among them. Example: 1000 MB free with nlunCount 2
					// gives (1000 - 2) / 2 = 499 MB per LUN. A negative result is clamped to 0.
					m_lnTotalSizeOnReplica -= (OneMB * nlunCount);
					if ((m_lnTotalSizeOnReplica/= nlunCount) < 0)
						m_lnTotalSizeOnReplica = 0;

					// Check if the Replica has enough room
					if ((m_lnTotalSizeOnReplica <= 0)  &&  m_lnSizeDiff == 0) {
						JOptionPane.showMessageDialog(parentFrame,
							ReplicationWizardStr.NoSpaceOnReplicationTargetServer_text,
							CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
		}

		//SED Expansion
		if (m_isSEDExpansion) {
			// SED need to get the maximum amount that can be expanded.
			m_sedExpSize = getSEDExpansionSize(parentFrame,
				CommonWizardStr.SANExpandResWizard_title, (m_replicaVdev != null), m_isLocalReplica);
			// There is error, return.
			if (m_sedExpSize < 0) {
				return;
			}
		}

		// The device and GUI bridge are stored only after every check passes. processTask and
		// addExpansionStatusInfo read them.
		m_XSANDevicePrimary = tmpSanDevice;
		m_guisb = (ISANBridge)m_SANBridgePrimary.getUserObject();
		m_SANExpandResWizard  =  new SANExpandResWizard(parentFrame,
			m_XSANDevicePrimary, m_lnTotalSizeOnReplica, m_lnSizeDiff, m_sedExpSize);

		// Let's see if user want to expand
		if (m_SANExpandResWizard.needToRefreshView())  {
			m_bUpdated = true;
			if (m_SANExpandResWizard.hasMirror())   {
				PhysicalDevices pdSelected = m_SANExpandResWizard.getConfiguredExpandedPrimary();
				PhysicalDevices pdUnused = m_SANExpandResWizard.getAvailPDsForMirror();

				m_SANMirrorWizard = new SANMirrorWizard(parentFrame,
					m_XSANDevicePrimary, 0, pdSelected, pdUnused,
					((m_SANExpandResWizard.getExpandedSize() - m_lnSizeDiff) > 0));

				//Added in order to create mirror for the added pdevs.
				m_bUpdated = m_SANMirrorWizard.needToRefreshView();
				// For a local replica, devices left unused by the mirror wizard go to the
				// replication wizard, because both sides draw from the same server.
				if (m_bUpdated && m_isLocalReplica) {
					// Copy Mirror Free PDs for the local expansion
					m_availPDsForLocalExpansion = m_SANMirrorWizard.getAvailPDsForExpansion();
				}
			}
			else if (m_isLocalReplica) {
				// Without a mirror, the leftovers from the expansion wizard serve the same
				// purpose.
				m_availPDsForLocalExpansion = m_SANExpandResWizard.getAvailPDsForMirror();
			}

			// m_lnTotalSizeOnReplica stays -1 unless a replica device was found, so a positive
			// value here implies m_replicaVdev is not null. The replication wizard opens only when
			// the expansion exceeds the replica's existing surplus.
			if (m_bUpdated /*true, if mirror wizard updated successfully*/ &&
				m_lnTotalSizeOnReplica > 0  &&  // if there is some space on target then
				(m_SANExpandResWizard.getExpandedSize() - m_lnSizeDiff) > 0 ) {
				//Open Replication Wizard
				m_replWizard = new ReplicationSetupWizard(parentFrame,
					m_XSANDevicePrimary, m_replicaVdev, m_SANExpandResWizard.getExpandedSize(),
					m_availPDsForLocalExpansion);
				if (m_replWizard.needToRefreshView())  {
					//	Check if replication mirror
					//	nothing to do if not a replica device
					if (m_replicaVdev.hasMirror()) {
						PhysicalDevices pdSelected = m_replWizard.getConfiguredExpandedReplica();
						PhysicalDevices pdUnused = m_replWizard.getAvailPDsForMirror();
						m_SANReplicaMirrorWizard = new SANMirrorWizard(parentFrame,
							m_replicaVdev, 0, pdSelected, pdUnused, true);
						m_bUpdated = m_SANReplicaMirrorWizard.needToRefreshView();
					}

					// if mirror updated
					//	or no mirror created for replica then enable to format device
					if (m_bUpdated) {
						// Cleared first, so a failed beginTransaction leaves needToRefreshView
						// false.
						m_bUpdated = false;
						// The transaction spans both the primary and the target bridge.
						// endTransaction is reached only when it began with status 0.
						if (IPStorServerList.beginTransaction(
								m_SANBridgePrimary, m_SANBridgeTarget,
								60,
								5,
								null,
								CommonWizardStr.SANExpandResWizard_title)
								!= 0) {
							return;
						}
						// Show the Progress Dialog
						m_taskInfoList = new TaskInfo[1];
						m_taskInfoList[0] =
							new TaskInfo(1, null,
								CommonWizardStr.ExpandSingleResource_text);

						m_taskProcessDlg =
							new TaskProcessDialog(parentFrame, CommonWizardStr.SANExpandResWizard_title,
								this, m_taskInfoList);

						m_taskProcessDlg.show();

						//	Check status and display appropriate messages
						addExpansionStatusInfo(m_taskInfoList[0].m_nStatus);

						m_bUpdated = (m_taskInfoList[0].m_nStatus == 0);

						IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
					}
				}
				else {//If User clicks close button in replication wizard
					m_bUpdated = false; //Mirror is created successfully but replica not expanded
				}
			}
		}
	}

	public boolean   needToRefreshView()
	{
		return m_bUpdated;
	}

	private void dispReachPDevSectionLimitError(
		Frame					parentFrame,
		String					vdevname,
		int						pdevsectcount,
		int						maxlimit)
	{
		JOptionPane.showMessageDialog(parentFrame,
			Util.formatMessage(CommonWizardStr.MaxPDevSectionsReachedForExpansion_text,
				vdevname + "\t" + String.valueOf(maxlimit), "\t"),
			CommonWizardStr.SANExpandResWizard_title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	*	Method for Progress Dialog
	*/
	public int		processTask(TaskInfo taskInfo)
	{
		int				nStatus = 0;
		m_taskProcessDlg.setDialogText(
			CommonWizardStr.ExpandSingleResource_text +
			"    " + m_XSANDevicePrimary.getName());

		// The replica side commits first, and the primary commits only if the replica succeeded.
		// Where a mirror wizard exists, its commit is used in place of the wizard it followed.
		if (m_SANReplicaMirrorWizard != null) {
			nStatus = m_SANReplicaMirrorWizard.commitExpansion();
		}
		else {
			nStatus = m_replWizard.commitExpansion();
		}

		if (nStatus == 0) {
			if (m_SANMirrorWizard != null) {
				nStatus = m_SANMirrorWizard.commitExpansion();
			}
			else {
				nStatus = m_SANExpandResWizard.commitExpansion();
			}
		}

		// Any nonzero status is normalized to -1. The constructor reads this entry after the
		// dialog returns.
		m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = (nStatus == 0) ?
			0 : -1;

		return m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus;
	}
	/**
	*	Method for Progress Dialog
	*/
	public String	getErrorMessage(int errCode)
	{
		return "";
	}

	void addExpansionStatusInfo(int errCode)
	{
		if (errCode == 0) {
			((IConsoleFrame)Global.frame).addStatusInfo(
				m_guisb,
				Util.formatMessage(CommonWizardStr.ExpandResourceStatusSuccessful_text,
					SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
					+ "\t"
					+ m_XSANDevicePrimary.getName() +
					"\t"
					+ m_XSANDevicePrimary.getID(), "\t"),
					0
			);
		}
		else {
			((IConsoleFrame)Global.frame).addStatusInfo(
				m_guisb,
				Util.formatMessage(CommonWizardStr.ExpandResourceStatusFailed_text,
					SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
					+ "\t"
					+ m_XSANDevicePrimary.getName() +
					"\t"
					+ m_XSANDevicePrimary.getID(), "\t"),
					2
			);
		}
	}

	/*
		Method for check if if the SED section reach the storage pool free space limit.
		@param parent component of error message box.
		@param title of error dialogbox.
		@param the virtual device.
		@param the sed expansion info object.
		@return True, if no error, else return false.
	*/
	private boolean checkSEDExpansionSize(Component comp, String title,
		XVirtualDev vdev, SEDExpansionInfo sedInfo) {

		// Save the free space for this virtual device.
		sedInfo.m_totalFreeSpace =
			vdev.getSANBridge().getTotalFreeSpace(vdev.getSectorSize(), 1);
		XPhysicalDev pdev = null;
		XPDevSection	pdSection = null;

		// These flags are set before the non-SED early return, so getSEDExpansionSize sees them
		// for every disk.
		sedInfo.m_isPrimarySED = (vdev.getPrimaryServiceEnabledDevice() != null);
		sedInfo.m_hasMirror = vdev.hasMirror();
		sedInfo.m_isMirrorSED = (vdev.getMirrorServiceEnabledDevice() != null);

		// Not SED, let's return.
		if (!vdev.isServiceEnabledDisk()) {
			return true;
		}

		// Not supporting SED Expansion.
		if (!Global.supportSEDExpansion) {
			String errMsg = CommonWizardStr.PrimarySED_CannotBeExpanded_text;

			if (vdev.isReplica()) {
				if (vdev.getPrimaryServiceEnabledDevice() != null) {
					errMsg = CommonWizardStr.ReplicaSED_CannotBeExpanded_text;
				}
				else {
					errMsg = CommonWizardStr.ReplicaMirrorSED_CannotBeExpanded_text;
				}
			}
			else {
				if (vdev.getPrimaryServiceEnabledDevice() != null) {
					errMsg = CommonWizardStr.PrimarySED_CannotBeExpanded_text;
				}
				else {
					errMsg = CommonWizardStr.PrimaryMirrorSED_CannotBeExpanded_text;
				}
			}
			JOptionPane.showMessageDialog(comp, errMsg, title, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		pdev = vdev.getPrimaryServiceEnabledDevice();
		pdSection = vdev.getPrimaryServiceEnabledDeviceSection();
		if (pdev != null && pdSection != null) {
			// This is a SED, let's get the size of the SED section
			// for reference later.
			sedInfo.m_isPrimarySED = true;
			// Headroom is the unused part of the SED's physical device beyond its section. Less
			// than one MB cannot be expanded.
			sedInfo.m_sedExpansionSize = pdev.getSize() - pdSection.getSize();
			if (sedInfo.m_sedExpansionSize < OneMB ) {
				JOptionPane.showMessageDialog(comp,
					sedInfo.m_strPrimaryErrorMsg,
					title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		if (!vdev.hasMirror()) {
			return true;
		}

		sedInfo.m_hasMirror = true;
		pdev = vdev.getMirrorServiceEnabledDevice();
		if (pdev != null) {
			sedInfo.m_isMirrorSED = true;
			pdSection = vdev.getMirrorServiceEnabledDeviceSection();
			sedInfo.m_mirrorExpansionSize = pdev.getSize() - pdSection.getSize();
			if (sedInfo.m_mirrorExpansionSize < OneMB ) {
				JOptionPane.showMessageDialog(comp,
					sedInfo.m_strMirrorErrorMsg,
					title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/*
		Method for get actual size for SED Expansion.
		@param parent component of error message box.
		@param title of error dialogbox.
		@param The flag for whether need to expand the replica.
		@param The flag for whether need to expand the local replica.
		@return The SED Expansion size.
	*/
	long getSEDExpansionSize(Component comp, String title, boolean doExpReplica,
		boolean doExpLocalReplica) {
		long sedSize = -1;
		String pdAlias = null;


		//Nothing to expand, just return.
		if (!m_primarySEDInfo.m_isPrimarySED && !m_primarySEDInfo.m_isMirrorSED &&
			!m_replicaSEDInfo.m_isPrimarySED && !m_replicaSEDInfo.m_isMirrorSED) {
			// No SED members, so the SED path imposes no size.
			return 0;
		}

		// Take the smallest headroom over all SED members, with -1 meaning none seen yet. Example:
		// primary 50 MB and replica 20 MB give 20 MB.
		if (m_primarySEDInfo.m_isPrimarySED) {
			sedSize = m_primarySEDInfo.m_sedExpansionSize;
			pdAlias = CommonWizardStr.PrimaryDisk_text;
		}
		if (m_primarySEDInfo.m_hasMirror && m_primarySEDInfo.m_isMirrorSED &&
			(sedSize == -1 || sedSize > m_primarySEDInfo.m_mirrorExpansionSize)) {
			sedSize = m_primarySEDInfo.m_mirrorExpansionSize;
			pdAlias = CommonWizardStr.MirrorDisk_text;
		}
		if (m_replicaSEDInfo.m_isPrimarySED &&
			(sedSize == -1 || sedSize > m_replicaSEDInfo.m_sedExpansionSize)) {
			sedSize = m_replicaSEDInfo.m_sedExpansionSize;
			pdAlias = CommonWizardStr.ReplicaDisk_text;
		}
		if (m_replicaSEDInfo.m_hasMirror && m_replicaSEDInfo.m_isMirrorSED &&
			(sedSize == -1 || sedSize > m_replicaSEDInfo.m_mirrorExpansionSize)) {
			sedSize = m_replicaSEDInfo.m_mirrorExpansionSize;
			pdAlias = CommonWizardStr.ReplicaMirrorDisk_text;
		}

		// Reserve free space on the replica server for the non-SED devices.
		int cnt = 0;
		long freeSpace = 0;
		if (doExpReplica) {
			cnt += ((m_replicaSEDInfo.m_isPrimarySED) ? 0 : 1);
			cnt += ((m_replicaSEDInfo.m_hasMirror && !m_replicaSEDInfo.m_isMirrorSED) ? 1 : 0);
			// If also local expansion, need to reserve for the source device.
			if (doExpLocalReplica) {
				cnt += ((m_primarySEDInfo.m_isPrimarySED) ? 0 : 1);
				cnt += ((m_primarySEDInfo.m_hasMirror && !m_primarySEDInfo.m_isMirrorSED) ? 1 : 0);
			}

			if (cnt > 0) {
				m_lnTotalSizeOnReplica -= (OneMB * cnt);
				m_lnTotalSizeOnReplica /= cnt;
			}
		}
		return sedSize;
	}

	/**
	 * SED state for one disk and its mirror, filled by checkSEDExpansionSize. One instance covers
	 * the primary and one the replica.
	 */
	class SEDExpansionInfo {

		// Flags if primary disk is SED disk.
		public boolean	m_isPrimarySED	= false;
		// SED size for the primary disk
		public long		m_sedExpansionSize = 0;
		// Flag if mirror existed for the primary disk.
		public boolean	m_hasMirror = false;
		// Flag if mirror disk is SED disk.
		public boolean	m_isMirrorSED = false;
		// SED size for the mirror disk
		public long		m_mirrorExpansionSize = 0;
		public String	m_strPrimaryErrorMsg = null;
		public String	m_strMirrorErrorMsg = null;
		public long		m_totalFreeSpace = 0;

		public SEDExpansionInfo(String primaryErrMsg, String mirrorErrMsg) {
			m_strPrimaryErrorMsg = primaryErrMsg;
			m_strMirrorErrorMsg = mirrorErrMsg;
		}
	}
} // end of class SANExpansionWizard
