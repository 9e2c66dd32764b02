package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.singlelogin.serverNameAlias;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public class GuiSANBridge extends GuiNode implements TimeoutListener,
ISANBridge, IPopupTracker {
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	private boolean m_needFailoverSetup = false;

	/**
	 * Returns the list of user groups that should be valid on this node.
	 */
	int[] getValidatedUserGroups(int[] defaultGroups, int[] customGroups) {
		int count = 0;

		if (customGroups == null || defaultGroups == null) {
			return null;
		}

		// Two passes: the first counts the matches to size the array, the second copies them in
		// the order of customGroups. For example, a default of {1,2,3} with custom {1,3} gives
		// {1,3}. Returns null when either input is null or nothing matches.
		for (int i=0; i<customGroups.length; i++) {

			if (isInDefaultGroup(defaultGroups, customGroups[i])) {
				count++;
			}
		}
		if (count == 0) {
			return null;
		} else {
			int[] newGroups = new int[count];
			count = 0;

			for (int i=0; i<customGroups.length; i++) {

				if (isInDefaultGroup(defaultGroups, customGroups[i])) {
					newGroups[count++] = customGroups[i];
				}
			}
			return newGroups;
		}
	}

	/**
	 * Returns the list of user groups that should be valid on this appliance based on iscsi and bmr availablity.
	 */
	int[] getUserGroupsByISOption(int[] defaultGroups) {

		if (defaultGroups == null) {
			return null;
		}
		int[] newGroups = new int[defaultGroups.length];
		int index = 0;

		for (int i = 0; i < defaultGroups.length; i++) {

			if (defaultGroups[i] == 6 && (!getHost().hasISCSI()
					|| !xsb.isISCSIEnabled())) {
				continue;
			}
			if (defaultGroups[i] == 5 && (!getHost().isBMREnabled()
					|| !xsb.isBMREnabled())) {
				continue;
			}
			newGroups[index++] = defaultGroups[i];
		}
		int[] userGroups = null;
		// The array is trimmed only when something was dropped; otherwise the same array is
		// returned. For example, {1,5,6} with BMR off gives {1,6}. If every entry is dropped, the
		// result is an empty array, not null.
		if (index < defaultGroups.length) {
			userGroups = new int[index];
			System.arraycopy(newGroups, 0, userGroups, 0, index);
		} else {
			userGroups = newGroups;
		}

		return userGroups;
	}

	int[] EMCUserGroups = {1, 3};

	public int[] getIPStorUserGroups() {
		int[] defaultGroups = xsb.getIPStorUserGroups();
		int[] userGroups = defaultGroups;

		if (GuiUtil.isEMC(this)) {
			userGroups = getValidatedUserGroups(defaultGroups, EMCUserGroups);
		}
		userGroups = getUserGroupsByISOption(userGroups);
		// Falls back to the full default list only on null, such as an EMC server whose groups
		// share nothing with EMCUserGroups. An empty array from the option filter is returned as
		// is.
		return userGroups != null ? userGroups : defaultGroups;
	}

	private void leaveGroup() {

		// The group is cleared on the server config before saving. The local host and the tree
		// change only if the save returns 0.
		xsb.setGroup(""); // leave the group

		int ret = GuiUtil.saveServerConfiguration(this, true /*configOnly*/ , false /*showDlg*/, Global.findTopMostActiveWindow(), null /*parentNode*/ );

		if (ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, ret);
		} else {
			m_host.setGroup(""); // leave the group.
			GuiUtil.removeGuiSANBridgeFromGroup(this);
			GuiNode root = (GuiNode) Global.treeModel.getRoot();
			GuiUtil.addChildNodeToTree(this, root, true /*sort*/ , false /*needExpand*/ , false /*showDlg*/);
		}
	}

	public void setFailoverSetupFlag(boolean b) {
		m_needFailoverSetup = b;
	}

	void keyManagment() {
		// The key manager dialog opens only if the license check passes.
		if (!checkLicense3(52, true /*dispMessage*/, Global.frame, XmlNodeStr.GuiVirtualDev_title, false /*isProtocol*/)) {
			return;
		}
		KeyManagerDialog dlg = new KeyManagerDialog(Global.frame, this);
		dlg.show();
	}

	public boolean isTapeShreddingEnabled() {
		// Both the bridge must support shredding and the host must have it enabled; false when
		// either object is missing.
		if (xsb == null || m_host == null) {
			return false;
		}

		return xsb.supportTapeShredding() && m_host.isTapeShreddingEnabled();
	}

	/**
	 * @return true if the host supports 64K tape.
	 * Return false if there is no host.
	 */
	public final boolean is64KTapeSupport() {

		if (m_host == null) {
			return false;
		} else {
			return m_host.is64KTapeSupport();
		}
	}

	/** Store the temporarily stored group name */
	String FOR64KMULTINODE_m_groupName = null;

	public Vector<serverNameAlias> MNgetServerNameAliasPairVecorFromGroupMember
	(final String a_strGroupMember) {
		Vector<serverNameAlias> vectorOtherGroupMember = new Vector<serverNameAlias>();
		String strGroupMember = a_strGroupMember.trim();
		String[] strArray = strGroupMember.split(" +");
		if (strArray != null) {
			for (int i = 0; i < strArray.length; i = i + 2) {
				if (strArray[i] != null && strArray[i].trim().length() > 0 && strArray[i + 1] != null && strArray[i + 1].trim().length() > 0) {
					serverNameAlias pair_temp = new serverNameAlias(new String(strArray[i].trim()), new String(strArray[i + 1].trim()));
					vectorOtherGroupMember.add(pair_temp);
				}
			}
		}
		if (vectorOtherGroupMember.size() <= 0) {
			return null;
		}
		return vectorOtherGroupMember;
	}

	/**
	 * @param a_strGroupMember
	 * @return null if none found. Vector<String> IP
	 */
	public Vector<String> MNgetStringVecorFromGroupMember
	(final String a_strGroupMember) {
		Vector<String> vectorOtherGroupMember = new Vector<String>();
		String strGroupMember = a_strGroupMember.trim();
		String[] strArray = strGroupMember.split(" +");

		if (strArray != null) {
			for (int i = 1; i < strArray.length; i = i + 2) {
				if (strArray[i] != null && strArray[i].trim().length() > 0) {
					vectorOtherGroupMember.add(new String(strArray[i].trim()));
				}
			}
		}
		if (vectorOtherGroupMember.size() <= 0) {
			return null;
		}
		return vectorOtherGroupMember;
	}

	public boolean MNisIpInStringVector(Vector<String> vectorOtherGroupMember, String strIP) {
		if (null == vectorOtherGroupMember || null == strIP) {
			return false;
		}
		for (int i = 0; i < vectorOtherGroupMember.size(); i++) {
			if (vectorOtherGroupMember.elementAt(i).equalsIgnoreCase(strIP)) {
				return true;
			}
		}
		return false;
	}

	public boolean MNisIpInGuiVector(Vector<GuiSANBridge> vectorOtherGroupMember, String strIP) {
		if (null == vectorOtherGroupMember || null == strIP) {
			return false;
		}
		for (int i = 0; i < vectorOtherGroupMember.size(); i++) {
			// The host IP is trimmed and compared without case, but strIP is used as given.
			if (vectorOtherGroupMember.elementAt(i).getHostIP().trim().equalsIgnoreCase(strIP)) {
				return true;
			}
		}
		return false;
	}

	public boolean MNjoinGroup() {
		return MNjoinGroup(null);
	}

	public boolean MNjoinGroup(GuiGroup group) {

		if (!hasWriteAccess()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.needWriteAccess_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}
		GuiGroup guig = group;
		if (guig == null) {
			// Let user input group name
			InputGroupNameDialog dlg = new InputGroupNameDialog(Global.frame, this, xsb.getGroupName());

			dlg.show();

			if (!dlg.isOkClicked()) {
				// Cancelling clears the stored group name so that no stale name is left for later
				// use.
				FOR64KMULTINODE_m_groupName = "";
				return false;
			}
			FOR64KMULTINODE_m_groupName = dlg.getGroupName();

			// Check group name exists in Global.tree.
			guig = GuiUtil.getGuiGroupByName(FOR64KMULTINODE_m_groupName);
			// An unknown name creates a new multi-engine group at the tree root.
			if (guig == null) {
				GuiSANBridgeList guisbl = (GuiSANBridgeList) Global.tree.getModel().getRoot();

				guig = new GuiGroup(FOR64KMULTINODE_m_groupName);
				guig.setGroupType(GuiGroup.GROUP_MULTIENGINE);
				GuiUtil.addChildNodeToTree(guig, guisbl, true);
				GuiUtil.setExpandedState(guig, true);
			}
		} else { // group given by the caller
			FOR64KMULTINODE_m_groupName = guig.getLabel();
		}

		// Check group member number and check these servers' write accesses.
		int iServerNumInGroup = 0;
		Vector<GuiSANBridge> guiSanbridgeVectorInGroup = new Vector<GuiSANBridge>();
		String strGroupMember = "";
		Enumeration enumChild = guig.enumServers();
		while (enumChild.hasMoreElements()) {
			GuiNode child = (GuiNode) enumChild.nextElement();
			if (child instanceof GuiSANBridge) {
				iServerNumInGroup++;
				if (((GuiSANBridge) child).isLoggedIn() && ((GuiSANBridge) child).hasWriteAccess()) {
					guiSanbridgeVectorInGroup.add((GuiSANBridge) child);
					// This builds the "name ip name ip" string that the MNget...FromGroupMember
					// methods parse back. It starts with a space, which they remove with trim
					// before splitting.
					strGroupMember = strGroupMember + " " + ((GuiSANBridge) child).getHostname() + " " + ((GuiSANBridge) child).getHostIP();
				}
			}
		}
		// Every server already in the group must be logged in with write access, because secrets
		// are created on each of them and the group operation runs against each.
		if (iServerNumInGroup > guiSanbridgeVectorInGroup.size()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.cannotChangeGrpMemberShipForAllMembers,
					FOR64KMULTINODE_m_groupName, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}
		if (xsb != null && (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this))) {
			// A failover pair joins as two members, so it needs two free places within the limit
			// of four. For example, a group of three accepts a single server but refuses a pair.
			if (iServerNumInGroup + 2 > 4) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.reachMaxGroupMemberNumForHAJoin, "4" + "\t", "\t"), XmlNodeStr.GuiSANBridge_title,
						JOptionPane.OK_OPTION);
				return false;
			}
		} else {
			if (iServerNumInGroup + 1 > 4) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.reachMaxGroupMemberNumForServerJoin, "4" + "\t", "\t"), XmlNodeStr.GuiSANBridge_title,
						JOptionPane.OK_OPTION);
				return false;
			}
		}

		// Check disk shared status for all servers in the group and current added server(s)
		if (!GuiUtil.isDiskSharedForMNGroup(this, guiSanbridgeVectorInGroup)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.diskNoShared4JoinMNGroup,
					this.getLabel() + "\t" + FOR64KMULTINODE_m_groupName, "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
			return false;
		}

		XSANBridge xsb_partner = null;
		GuiSANBridge guisb_partner = null;

		// An active-active server takes its logged-in failover partner. A server in a failover
		// group takes the other server under its parent group. A join without a reachable partner
		// is refused.
		if (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this)) {

			if (xsb.isActiveActiveFailoverSetup()) {
				xsb_partner = this.getLoggedInFailoverPartner();
				guisb_partner = (xsb_partner == null ? null : (GuiSANBridge) xsb_partner.getUserObject());
			} else {
				guisb_partner = getPartnerGuiSANBridge();
				xsb_partner = guisb_partner == null ? null : guisb_partner.xsb;
			}

			if (null == xsb_partner || null == guisb_partner) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HAPartnerNotLoginForGroupJoin,
						XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
				return false;
			}
			// The partner must not carry a non-blank group name or member string, or it would end
			// up in two groups.
			if ((xsb_partner.getGroupName() != null && xsb_partner.getGroupName().trim().length() > 0)
					|| (xsb_partner.getGroupMember() != null && xsb_partner.getGroupMember().trim().length() > 0)) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HAPartnerIsInGroup,
						XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
				return false;
			}
		}

		// Create share secret for all the servers in the group and current added server(s)
		if (createShareSecret(guiSanbridgeVectorInGroup) != 0) {
			return false;
		}

		//Generate group member string
		String strPrimaryIP = this.getHostIP();
		String strFailoverIP = "";
		strGroupMember = strGroupMember + " " + getHostname() + " " + this.getHostIP();
		guiSanbridgeVectorInGroup.add(this);

		if (xsb.isActiveActiveFailoverSetup() || GuiUtil.isInFailoverGroup(this)) {
			strGroupMember = strGroupMember + " " + guisb_partner.getHostname() + " " + guisb_partner.getHostIP();
			guiSanbridgeVectorInGroup.add(guisb_partner);
			strFailoverIP = guisb_partner.getHostIP();
		}

		String strGroupName = FOR64KMULTINODE_m_groupName;
		int intGroupTimestamp = 0;
		int intGroupOperationID = 2;
		Vector<MNtapemoveWrappedElement> v_parameter = new Vector<MNtapemoveWrappedElement>();

		//Prepare parameter array
		for (int i = 0; i < guiSanbridgeVectorInGroup.size(); i++) {
			GuiSANBridge guisb_temp = guiSanbridgeVectorInGroup.elementAt(i);
			MNtapemoveWrappedElement element_temp = new MNtapemoveWrappedElement(guisb_temp, strGroupName, strGroupMember, intGroupTimestamp, intGroupOperationID);
			v_parameter.add(element_temp);
		}
		int steps[] = new int[v_parameter.size()];

		if (steps == null) {
			return false;
		}

		//Start group operation
		GuiUtil.MNgroupAction(steps, v_parameter);

		//Manipulate navigation tree
		Vector<GuiSANBridge> changedServers = new Vector<GuiSANBridge>();
		// Only entries that MNgroupAction left with a step value of 1 and that are this server or
		// its partner are moved in the tree. A server in a failover pair group moves with its
		// whole pair group, not alone.
		for (int i = 0; i < v_parameter.size(); i++) {
			GuiSANBridge guisb_temp = v_parameter.elementAt(i).getGuiSanbridge();
			if ((guisb_temp.getHostIP().trim().equalsIgnoreCase(strPrimaryIP.trim()) ||
					guisb_temp.getHostIP().trim().equalsIgnoreCase(strFailoverIP.trim())) && steps[i] == 1) {
				if (GuiUtil.isInFailoverGroup(guisb_temp) && guisb_temp.getParent() instanceof GuiGroup) {
					// remove pair group from navigation tree
					GuiGroup pairGroup = (GuiGroup) guisb_temp.getParent();
					GuiUtil.removeNodeFromTree(pairGroup);
					// move pair group to guig
					GuiUtil.MNaddPairGroupToGroup(pairGroup, guig);
				} else {
					if (guisb_temp.getParent() != null) {
						GuiUtil.removeNodeFromTree(guisb_temp);
					}
					GuiUtil.addChildNodeToTree(guisb_temp, guig, true, false, false);
				}
				changedServers.add(guisb_temp);
			}
		}

		//Group operation of the Gui group
		guig.resetGEventLog();
		//Save group operation for IPStor group
		GuiUtil.saveGroupInfoToLocalConf(changedServers, guig.getLabel(), null);
		return true;
	}

	private GuiSANBridge getPartnerGuiSANBridge() {
		// Returns the first server under the parent group other than this one, or null when the
		// parent is not a group.
		if (!(this.getParent() instanceof GuiGroup)) {
			return null;
		}
		GuiGroup guig = (GuiGroup) this.getParent();
		Enumeration enumChildren = guig.enumServers();

		while (enumChildren.hasMoreElements()) {
			GuiSANBridge guisb = (GuiSANBridge) enumChildren.nextElement();
			if (guisb != this) {
				return guisb;
			}
		}
		return null;
	}

	public int createShareSecret(Vector<GuiSANBridge> guisbList) {
		// An empty list returns success without showing the progress dialog.
		if (guisbList.size() < 1) {
			return 0;
		}
		TaskInfo[] taskInfoList = { new TaskInfo(0, null, "") };
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.IPStorConsole_title, new ShareSecretForMNJoin(this, guisbList), taskInfoList);
		taskProcessDlg.setDialogText(XmlNodeStr.createShareSecretForMNJoin_process_text);
		taskProcessDlg.show();
		// The result comes from the single TaskInfo that processTask fills.
		int ret = taskInfoList[0].m_nStatus;
		if (ret != 0) {
			String errMsg = IPStorError.getRPCError(ret);
			// A missing RPC message, or one that is only a generic error-code text, is left out of
			// the dialog.
			if (errMsg == null || errMsg.length() == 0 || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE)) {
				errMsg = "";
			}
			FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.failedCreateShareSecret + "\n" + errMsg, XmlNodeStr.IPStorConsole_title, JOptionPane.OK_OPTION);
		}
		return ret;
	}

	class ShareSecretForMNJoin implements ITaskProcessor {
		GuiSANBridge newGuiSB = null;
		Vector<GuiSANBridge> guisbList = null;
		public ShareSecretForMNJoin(GuiSANBridge newGuiSB, Vector<GuiSANBridge> guisbList) {
			this.newGuiSB = newGuiSB;
			this.guisbList = guisbList;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = createSSForAll();
			return currentTaskInfo.m_nStatus;
		}
		public String getErrorMessage(int errorCode) {
			return "";
		}
		private int createSSForAll() {
			GuiSANBridge newGuiSB_partner = null;
			if (newGuiSB.xsb.isActiveActiveFailoverSetup()) {
				newGuiSB_partner = newGuiSB.getFailoverPartnerGuiNode();
			}

			GuiSANBridge oldGuiSB = null;
			int ret = -1;
			// Stops at the first failed pair. ret stays -1 only for an empty list, which
			// createShareSecret never passes in.
			for (int i = 0; i < guisbList.size(); i++) {
				oldGuiSB = (GuiSANBridge) guisbList.elementAt(i);
				ret = createShareSecretForPair(newGuiSB, oldGuiSB);
				if (ret != 0) {
					break;
				}
				if (newGuiSB_partner != null) {
					ret = createShareSecretForPair(newGuiSB_partner, oldGuiSB);
					if (ret != 0) {
						return ret;
					}
				}
			}
			return ret;
		}

		private int createShareSecretForPair(GuiSANBridge guisb1, GuiSANBridge guisb2) {
			int ret = createShareSecretRPC(guisb1, guisb2);
			// The secret is created in both directions; the reverse call is made only if the first
			// one succeeds.
			if (ret == 0) {
				ret = createShareSecretRPC(guisb2, guisb1);
			}
			return ret;
		}

		private int createShareSecretRPC(GuiSANBridge guisb1, GuiSANBridge guisb2) {
			int ret = -1;
			// endTransaction is called only when the transaction began. Exceptions are turned into
			// an error code so that endTransaction still runs.
			ret = guisb1.beginTransaction(0);
			if (ret == 0) {
				try {
					CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(guisb1.getHandle(), guisb2.xsb.getName().getBytes(), guisb2.getHostIP().getBytes(), guisb2.getUsername().getBytes(), guisb2.getPassword().getBytes());
					ret = ((SANConsoleRPC) guisb1.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
				} catch (Exception e) {
					ret = IPStorError.getErrorCode(e);
				}
				guisb1.endTransaction();
			}
			return ret;
		}
	}

	private GuiGroup getMNGroupByGUI() {

		GuiGroup mnGroup = null;
		TreeNode[] parents = getPath();
		TreeNode node = null;
		// Walks the whole path, so the last multi group found in it is the one returned, or null
		// if there is none.
		for (int i = 0; i < parents.length; i++) {
			node = parents[i];
			if (node instanceof GuiGroup) {
				if (((GuiGroup) node).isMultiGroup()) {
					mnGroup = (GuiGroup) node;
				}
			}
		}
		return mnGroup;
	}

}
