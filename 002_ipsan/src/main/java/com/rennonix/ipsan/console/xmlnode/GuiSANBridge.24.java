package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.EnableQuorumWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRReplicationToSIRWizardforAIO;
import com.rennonix.ipsan.console.wizard.EnableSIRReplicationWizardforAIO;
import com.rennonix.ipsan.rpc.GetIPMISensorFilterRes;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.ISUser;
import com.rennonix.ipsan.rpc.ISUserGroup;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirGetReplicationRes;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {

	private SANHost m_host = null;

	/**
	 * Builds one indented line per feature in use that lacks its license, wrapped in the violation
	 * message. Returns "" when licenses are not enforced or nothing is missing. Local and remote
	 * replication share one text, so it can appear twice.
	 */
	public final String getMainLicense4Msg(XSANBridge xsb) {
		if (!m_host.isENFORCELICENSE()) {
			return "";
		}

		License4 lic4 = m_host.getLicense4();
		StringBuffer _options = new StringBuffer();

		// Mirroring passes if either option 11 or option 12 is licensed.
		if (xsb.isUsingMirror() && (!lic4.isLicensedV3Option(11) && !lic4.isLicensedV3Option(12))) {
			_options.append("        ");
			_options.append(XmlNodeStr.Mirroring_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingFailover() && !lic4.isLicensedV3Option(1)) {
			_options.append("        ");
			_options.append(XmlNodeStr.HighAvailability_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingRemoteReplication() && !lic4.isLicensedV3Option(2)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Replication_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingLocalReplication() && !lic4.isLicensedV3Option(50)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Replication_License_text);
			_options.append("\n");
		}
		if (xsb.isNASEnabled() && !lic4.isLicensedV3Option(16)) {
			_options.append("        ");
			_options.append(XmlNodeStr.NAS_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingTimeMark() && !lic4.isLicensedV3Option(14)) {
			_options.append("        ");
			_options.append(XmlNodeStr.Timemark_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingImageBackup() && !lic4.isLicensedV3Option(9)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ImageBackup_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingSED() && !lic4.isLicensedV3Option(17)) {
			_options.append("        ");
			_options.append(XmlNodeStr.SED_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingFC() && !hasLic3Protocol(2)) {
			_options.append("        ");
			_options.append(XmlNodeStr.FC_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingSANIP() && !hasLic3Protocol(1)) {
			_options.append("        ");
			_options.append(XmlNodeStr.SANIP_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingISCSI() && !hasLic3Protocol(4)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ISCSI_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingCopyManager() && !lic4.isLicensedV3Option(10)) {
			_options.append("        ");
			_options.append(XmlNodeStr.ServerlessBackup_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingHotZone() && !lic4.isLicensedV3Option(20)) {
			_options.append("        ");
			_options.append(XmlNodeStr.HotZone_License_text);
			_options.append("\n");
		}
		// Cache passes if either option 21 or option 11 is licensed.
		if (xsb.isUsingCache() && (!lic4.isLicensedV3Option(21) && !lic4.isLicensedV3Option(11))) {
			_options.append("        ");
			_options.append(XmlNodeStr.Cache_License_text);
			_options.append("\n");
		}
		if (xsb.isUsingBMR() && !lic4.isLicensedV3Option(26)) {
			_options.append("        ");
			_options.append(XmlNodeStr.BMR_License_text);
			_options.append("\n");
		}

		return (_options.length() == 0) ? "" : Util.formatMessage(XmlNodeStr.Lic3OptionsOnlyViolation_text, _options.toString(), "\t");
	}

	/**
	 * Scans the single-bit flags set in nOption and reports one that is not licensed, or -1. With
	 * andChecking every set bit must be licensed, and the lowest unlicensed bit is returned at
	 * once. Without it one licensed bit is enough, and -1 comes back at the first licensed bit. If
	 * none is licensed, the highest set bit is returned. Example: nOption 5 (bits 1 and 4), bit 1
	 * licensed, bit 4 not: and-mode returns 4, or-mode returns -1. nOption 0 sets no bits and
	 * returns -1.
	 */
	private int optionNotLicensed(int nOption, boolean andChecking) {
		int optionCode = -1;
		int option;
		// i runs 1, 2, 4 ... 2^30; the next shift yields Integer.MIN_VALUE, which ends the loop,
		// so bit 31 of nOption is never checked.
		for (int i = 1; i > 0; i <<= 1) {
			option = nOption & i;
			if (option != 0) {
				if (m_host.getLicense4().isLicensedV2Option(option)) {
					if (!andChecking) {
						return -1;
					}
				} else {
					if (andChecking) {
						return i;
					}

					optionCode = i;
				}

			}
		}

		return optionCode;
	}

	private boolean checkLicense_V4(int nOption, boolean dispMessage, Window parentWindow, String strTitle, boolean andChecking) {
		if (!m_host.isENFORCELICENSE()) {
			return true;
		}

		int option = optionNotLicensed(nOption, andChecking);
		if (option > 0) {
			if (dispMessage) {
				JOptionPane.showMessageDialog(((parentWindow == null) ? Global.findTopMostActiveWindow() : parentWindow), Util.formatMessage(XmlNodeStr.License4_NoLicense, License4.getOptionStrForV2(option), "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			}
		}
		// A negative result from optionNotLicensed means licensed, so this is true exactly when no
		// message was needed.
		return option < 0;
	}

	public final boolean checkLicense3_V4(int nOption, boolean dispMessage, Window parentWindow, String strTitle, boolean isProtocol) {
		if (!m_host.isENFORCELICENSE()) {
			return true;
		}

		boolean licensed = (isProtocol) ? m_host.getLicense4().isLicensedV3Protocol(nOption) : m_host.getLicense4().isLicensedV3Option(nOption);

		if ((licensed == false) && dispMessage) {
			String license = (isProtocol) ? License4.getProtocolStrForV3(nOption) : License4.getOptionStrForV3(nOption);

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.License4_NoLicense, license, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
		}
		return licensed;
	}

	//////////////////////////////////////////////
	// Support license v4 or not
	//
	public final boolean supportLicense4() {
		// The only license accessor here that tolerates a null host, returning false.
		return (m_host != null) ? m_host.supportLicense4() : false;
	}

	public XSANBridge xsb = null;

	public final Vector getStoragePoolsByCategory(int category) {
		String userName = getHost().getUsername();
		// For login user group 1, null is passed instead of the user name.
		if (getHost().getLoginUserGroup() == 1) {
			userName = null;
		}
		return xsb.getStoragePoolsByCategory(category, userName, null);
	}

	public final Vector getPhysicalDevsNotInPoolByCategory(int category) {
		String userName = getHost().getUsername();
		if (getHost().getLoginUserGroup() == 1) {
			userName = null;
		}
		return xsb.getPhysicalDevsNotInPoolByCategory(category, userName);
	}

	public void enableQuorumWizard() {
		enableQuorumWizard(false);
	}

	public void enableQuorumWizard(boolean filterRemote) {
		new EnableQuorumWizard(Global.findTopMostActiveWindow(), xsb, true, false, filterRemote);
		updateMenuState(true);
		refreshViewPanel();
	}

	public void disableQuorumOption() {
		// The configuration repository cannot be disabled while a SIR cluster is enabled.
		if (isSIRClusterEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.CannotDisableConfigurationRepository_SIRClusterEnabled, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		new EnableQuorumWizard(Global.frame, xsb, false);
		updateMenuState(true);
		refreshViewPanel();
	}

	public boolean isAllInOneVersion() {
		return m_host.isAIOServer();
	}

	public boolean isSIRServer() {
		return m_host.isSIRServer();
	}

	private SirGetOptionRes m_sirOption = null;

	public void setSIROption(SirGetOptionRes res) {
		m_sirOption = res;
	}

	public SirGetOptionRes getSIROption() {
		return m_sirOption;
	}

	private SirGetClusterRes m_sirCluster = null;

	/**
	 * A null result clears the host's SIR group name to "".
	 */
	public void setSIRClusterInfo(SirGetClusterRes res) {
		m_sirCluster = res;
		if (isSIRServer()) {
			// Keep the SIR group name on the host for display
			m_host.setSIRGroup((m_sirCluster == null) ? "" : m_sirCluster.cluster.param1.name);
		}
	}

	public SirGetClusterRes getSIRClusterInfo() {
		return m_sirCluster;
	}

	/**
	 * No cluster info counts as disabled.
	 */
	public boolean isSIRClusterEnabled() {
		return m_sirCluster != null && m_sirCluster.cluster.param1.enable != 0;
	}

	private SirReplica m_sirReplica[] = new SirReplica[0];
	private SirReplicator m_sirReplicator[] = new SirReplicator[0];

	/**
	 * A null result resets both lists to empty arrays, so the guid loops here get an empty array
	 * from this reset rather than null.
	 */
	public void setSIRReplicationInfo(SirGetReplicationRes res) {
		if (res == null) {
			m_sirReplica = new SirReplica[0];
			m_sirReplicator = new SirReplicator[0];
		} else {
			m_sirReplica = res.replication.version1.replica;
			m_sirReplicator = res.replication.version1.replicator;
		}
	}

	public boolean isSIRReplicationEnabled(String replicaGUID) {
		for (SirReplica replica : m_sirReplica) {
			if (replica.guid.equals(replicaGUID)) {
				return true;
			}
		}
		return false;
	}

	public SirReplica[] getSirReplica() {
		return m_sirReplica;
	}

	public SirReplicator[] getSirReplicator() {
		return m_sirReplicator;
	}

	/**
	 * Entries are keyed by guid; a replica whose guid is already present is ignored. A new array
	 * is built and swapped in, so an array handed out earlier by getSirReplica keeps its old
	 * contents.
	 */
	public void addSirReplica(SirReplica replica) {
		SirReplica[] replicas = getSirReplica();

		for (SirReplica repl : replicas) {
			if (repl.guid.equals(replica.guid)) {
				return;
			}
		}

		SirReplica[] newReplicas = new SirReplica[replicas.length + 1];

		int i = 0;
		for (i = 0; i < replicas.length; i++) {
			newReplicas[i] = replicas[i];
		}
		newReplicas[i] = replica;
		m_sirReplica =  newReplicas;
	}

	/**
	 * Removal matches by guid and drops that entry by identity. Sizing the new array to length - 1
	 * relies on guids staying unique, as addSirReplica keeps them.
	 */
	public void removeSirReplica(SirReplica replica) {
		SirReplica[] replicas = getSirReplica();
		SirReplica removedReplica = null;

		for (SirReplica repl : replicas) {
			if (repl.guid.equals(replica.guid)) {
				removedReplica = repl;
			}
		}

		if (removedReplica == null) {
			return;
		}

		SirReplica[] newReplicas = new SirReplica[replicas.length - 1];
		int i = 0;

		for (SirReplica repl : replicas) {
			if (removedReplica != repl) {
				newReplicas[i++] = repl;
			}
		}
		m_sirReplica =  newReplicas;
	}

	/**
	 * Same guid-keyed add as addSirReplica, for replicators.
	 */
	public void addSirReplicator(SirReplicator replicator) {
		SirReplicator[] replicators = getSirReplicator();

		for (SirReplicator repl : replicators) {
			if (repl.guid.equals(replicator.guid)) {
				return;
			}
		}

		SirReplicator[] newReplicators = new SirReplicator[replicators.length + 1];

		int i = 0;
		for (i = 0; i < replicators.length; i++) {
			newReplicators[i] = replicators[i];
		}
		newReplicators[i] = replicator;
		m_sirReplicator =  newReplicators;
	}

	/**
	 * Same guid-keyed removal as removeSirReplica, for replicators.
	 */
	public void removeSirReplicator(SirReplicator replicator) {
		SirReplicator[] replicators = getSirReplicator();
		SirReplicator removedReplicator = null;

		for (SirReplicator repl : replicators) {
			if (repl.guid.equals(replicator.guid)) {
				removedReplicator = repl;
			}
		}

		if (removedReplicator == null) {
			return;
		}

		SirReplicator[] newReplicators = new SirReplicator[replicators.length - 1];
		int i = 0;

		for (SirReplicator repl : replicators) {
			if (removedReplicator != repl) {
				newReplicators[i++] = repl;
			}
		}
		m_sirReplicator =  newReplicators;
	}

	/**
	 * True when any node in the cluster has type 2, regardless of which server this is.
	 */
	public boolean isSIRFailoverEnabled() {
		if (m_sirCluster == null) {
			return false;
		}

		for(SirNode node : m_sirCluster.cluster.param1.node) {
			if (node.nodeType == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the cluster node whose name matches this bridge has type 2; false when no
	 * cluster info or no xsb is set.
	 */
	public boolean isSIRFailoverStandby() {
		if (m_sirCluster == null) {
			return false;
		}

		for(SirNode node : m_sirCluster.cluster.param1.node) {
			if (xsb != null && node.name.equals(xsb.getName())) {
				if (node.nodeType == 2) {
					return true;
				}
			}
		}
		return false;
	}


	private GetTopInfoRes m_topInfo = null;

	/**
	 * Refreshes the cached top info from the server. getTopInfo returns only this cache, null
	 * before the first call.
	 */
	public GetTopInfoRes getTopInfoRPC() {
		m_topInfo = RPC.call.getTopInfoRPC(this);
		return m_topInfo;
	}

	public GetTopInfoRes getTopInfo() {
		return m_topInfo;
	}

	/**
	 * Groups are fetched only if the user fetch returned 0. A nonzero code is returned as is,
	 * possibly with users filled and groups left untouched.
	 */
	public final int enumUsersAndGroups(Vector<ISUser> users, Vector<ISUserGroup> groups) {
		int ret = ISUserUtil.enumISUserRPC(this, users);
		if (ret == 0) {
			ret = ISUserUtil.enumISGroupRPC(this, groups);
		}
		return ret;
	}

	//////////////////////////////////////////////
	// Enable SIR replication for All In One
	//
	private void setupReplicationforAIO() {
		// The wizard works on a GuiGroup, so this server is wrapped in one named after its host.
		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);
		new EnableSIRReplicationWizardforAIO(Global.frame, fakeGuiGroup);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Enable SIR replication to another
	// all in one Server.
	//
	private void setupReplicationToSIR() {
		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);
		new EnableSIRReplicationToSIRWizardforAIO(Global.frame, fakeGuiGroup);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Disable SIR replication to all local replica
	//
	private void disableReplicationforAIO() {
		SirReplica[] replicas = getSirReplica();

		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);

		RemoveSIRReplicationDialogforAIO dlg = new RemoveSIRReplicationDialogforAIO(Global.frame, fakeGuiGroup, null, replicas);
		dlg.setVisible(true);
		refreshViewPanel();
	}

	//////////////////////////////////////////////
	// Disable SIR replication to another
	// all in one Server.
	//
	private void disableReplicationToSIR() {
		SirReplica[] replicas = getSirReplica();

		GuiGroup fakeGuiGroup = new GuiGroup("guigroup_" + getHostname());
		fakeGuiGroup.setVTRRealGUISANBridge(this);

		RemoveSIRReplicationToSIRDialogforAIO dlg = new RemoveSIRReplicationToSIRDialogforAIO(Global.frame, fakeGuiGroup, replicas);
		dlg.setVisible(true);
		refreshViewPanel();
	}

	/**
	 * By the code, this server counts as a replica when it has replicators listed.
	 */
	public boolean isSirReplica() {
		return getSirReplicator().length > 0;
	}

	/**
	 * By the code, this server counts as a replicator when it has replicas listed.
	 */
	public boolean isSirReplicator() {
		return getSirReplica().length > 0;
	}

	public boolean supportIPMI() {
		return m_host.isIPMIEnabled();
	}

	private void ipmiFilter() {
		GetIPMISensorFilterRes res = null;
		try {
			res = getHost().getRPCServer().SANConsoleRPCGetIPMISensorFilter_1(getHost().getHandle());
			// A nonzero msgCode is shown as an error and no filter dialog opens. An exception is
			// only printed, also without a dialog.
			if (res.msgCode != 0) {
				new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, res.msgCode);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		IPMISensorFilterDialog dlg = new IPMISensorFilterDialog(Global.frame, this, res.sensors);
		dlg.setVisible(true);
	}

	private void ipmiConfig()  {
		ConfigIPMIDialog dlg = new ConfigIPMIDialog(Global.frame, this);
		dlg.setVisible(true);
	}

	private void ipmiMonitor() {
		HardwareMonitorDialog dlg = new HardwareMonitorDialog(Global.frame, this);
		dlg.setVisible(true);
	}
}
