/*
 * Drives a console wizard that sets up replication from a source server group to a target group,
 * where either side can be an AIO group (a GuiGroup wrapping one real SAN bridge) or an SIR group.
 * The constructor and setSelectedTarget fix sourceType and targetType, and every later step
 * branches on them. enableSIRReplication queues four steps on an FSTaskProcessorEx, named by
 * method string: assign replica storage, rescan it on the targets, group it, then write the
 * replica and replicator records. Each step returns 0 or its own negative code and leaves its text
 * in m_msgError, which is shown in an error dialog when the processor status is nonzero. The
 * shared processor field lets running steps update the progress text.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.wizard.common.SIRUtilforAIO;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.SIRClusterClientAssignment;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.ISUserUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.rpc.AddISCSIServer2Args;
import com.rennonix.ipsan.rpc.AddISCSIServer2Res;
import com.rennonix.ipsan.rpc.ISCSIServerInfo2;
import com.rennonix.ipsan.rpc.ISUser;
import com.rennonix.ipsan.rpc.ISUserGroup;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds the wizard's source and target selections and runs the replication setup steps against
 * them.
 */
public class EnableSIRReplicationDataSource extends ConfigDataSource
{
	/**
	 * Source when it is an AIO group; only one of this and m_sir_guig is expected to be set.
	 */
	private GuiGroup m_aio_guig = null;
	/**
	 * Selected target when it is an AIO group, paired with m_sir_target in the same way as the
	 * source fields.
	 */
	private GuiGroup m_aio_target = null;
	private GuiSIRGroup m_sir_guig = null;
	private GuiSIRGroup m_sir_target = null;
	/**
	 * Message from the last failing step, shown to the user by enableSIRReplication.
	 */
	private String m_msgError = "";
	/**
	 * Chooses between the Fibre Channel and iSCSI paths in the assign and scan steps.
	 */
	private boolean m_fcProtocol = false;

	/**
	 * 0 until set; SERVER_TYPE_AIO or SERVER_TYPE_SIR afterwards.
	 */
	private int sourceType = 0;
	private int targetType = 0;

	public static int SERVER_TYPE_AIO = 1;

	public static int SERVER_TYPE_SIR = 2;

	/**
	 * The SIR group is checked last, so it decides the type if both arguments are non-null; if
	 * both are null, sourceType stays 0.
	 */
	public EnableSIRReplicationDataSource(GuiGroup guig, GuiSIRGroup sirguig) {
		m_aio_guig = guig;
		m_sir_guig = sirguig;
		
		if (m_aio_guig != null)
			sourceType = SERVER_TYPE_AIO;
		if (m_sir_guig != null)
			sourceType = SERVER_TYPE_SIR;
	}

	public GuiGroup getGuiGroup()
	{
		return m_aio_guig;
	}

	public GuiSIRGroup getGuiSIRGroup() {
		return m_sir_guig;
	}

	@Override
	public int loadDataSource()
	{
		return 0;
	}

	@Override
	public int saveDataSource()
	{
		return 0;
	}

	public int getSourceType()
	{
		return sourceType;
	}

	public int getTargetType() {
		return targetType;
	}

	/**
	 * Builds one single-element row per top-level child of the tree root that can act as a target.
	 * An SIR group qualifies unless it is the source SIR group. A SAN bridge qualifies only if it
	 * is logged in, an all-in-one version, SIR-enabled on its host and SIR-cluster enabled, and is
	 * not the source AIO group's real bridge.
	 */
	public Vector getAvailTargets()
	{
		Vector vct = new Vector();
		GuiSANBridgeList guiSBL = (GuiSANBridgeList)Global.treeModel.getRoot();
		
		Enumeration enumChildren = guiSBL.children();

		while(enumChildren.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumChildren.nextElement();
			if (guinode instanceof GuiSIRGroup)
			{
				// When the source is an AIO group, every SIR group is offered.
				if (sourceType == SERVER_TYPE_SIR)	// source type is SIR group
				{
					if (m_sir_guig != null && guinode == m_sir_guig)	// skip same group
						continue;
				}

				Vector row = new Vector();
				row.add(guinode);

				vct.add(row);
			}
			if (guinode instanceof GuiSANBridge)
			{
				
				if (sourceType == SERVER_TYPE_AIO && m_aio_guig != null && guinode == m_aio_guig.getVTRRealGUISANBridge())	// source type is AIO group
					continue;

				GuiSANBridge guisb = (GuiSANBridge) guinode;

				if (!guisb.isLoggedIn()
						|| !guisb.isAllInOneVersion()
						|| !guisb.getHost().isSIREnabled()
						|| !guisb.isSIRClusterEnabled())
					continue;

				// Each qualifying bridge gets a new GuiGroup named "guigroup_" plus its hostname,
				// which points back to the bridge so it can serve as an AIO target.
				GuiGroup guigroup = new GuiGroup("guigroup_" + ((GuiSANBridge) guinode).getHostname());
				guigroup.setVTRRealGUISANBridge((GuiSANBridge) guinode);
				
				Vector row = new Vector();
				row.add(guigroup);

				vct.add(row);
			}
		}

		return vct;
	}

	/**
	 * Same precedence as the constructor: a non-null SIR target wins over the AIO target.
	 */
	public void setSelectedTarget(GuiGroup aiotarget, GuiSIRGroup sirtarget)
	{
		m_aio_target = aiotarget;
		m_sir_target = sirtarget;
		
		if (m_aio_target != null)
			targetType = SERVER_TYPE_AIO;
		if (m_sir_target != null)
			targetType = SERVER_TYPE_SIR;
	}

	public GuiGroup getTargetGuiGroup()
	{
		return m_aio_target;
	}

	public GuiSIRGroup getTargetGuiSIRGroup() {
		return m_sir_target;
	}

	public void setFibreChannelProtocol(boolean b)	{ m_fcProtocol = b; }
	public boolean isFibreChannelProtocol() { return m_fcProtocol; }

	/**
	 * Does nothing until enableSIRReplication has created the processor.
	 */
	public void setProcessorText(String msg)
	{
		if (processor == null) return;
		processor.setTaskMessage(msg);
	}

	FSTaskProcessorEx processor = null;

	/**
	 * Any top-most window that is not a Dialog is cast to Frame.
	 */
	public int enableSIRReplication()
	{
		Window wnd = Global.findTopMostActiveWindow();
		if (wnd instanceof Dialog)
			processor = new FSTaskProcessorEx((Dialog) wnd, EnableSIRReplicationWizardStr.WizardTitle_text);
		else	// Frame
			processor = new FSTaskProcessorEx((Frame) wnd, EnableSIRReplicationWizardStr.WizardTitle_text);

		String targetlabel = "";
		
		// Any targetType other than AIO, including 0, takes the SIR target label.
		if (targetType == SERVER_TYPE_AIO)
			targetlabel = m_aio_target.getLabel();
		else
			targetlabel = m_sir_target.getLabel();

		// Log code 50300 marks the start; 50309 is logged only after every step succeeded.
		if (sourceType == SERVER_TYPE_AIO)
			SIRReplicationLogger.log(enumSource(), enumTarget(),
				50300,
				m_aio_guig.getLabel(),
				targetlabel);
		else
			SIRReplicationLogger.log(enumSource(), enumTarget(),
				50300,
				m_sir_guig.getLabel(),
				targetlabel);
		
		// Steps are added in dependency order: storage is assigned to the targets, then rescanned
		// there, then grouped, and only then are the replica and replicator records written.
		processor.addTask(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource,
				new OneTask(this, "assignReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.ScanReplicaDataStorage,
				new OneTask(this, "scanReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.GroupReplicaDataStorage,
				new OneTask(this, "groupReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.SetupReplication,
				new OneTask(this, "setupReplication", new Object[0]));

		processor.start();

		// Nonzero status carries the failing step's code (-1, -2, -3 or -5) only if the processor
		// reports step results that way; the message shown comes from m_msgError either way.
		int ret = processor.getStatus();
		targetlabel = "";
		if (ret != 0)
		{
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							m_msgError,
							EnableSIRReplicationWizardStr.WizardTitle_text,
							JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			if (targetType == SERVER_TYPE_AIO)
				targetlabel = m_aio_target.getLabel();
			else
				targetlabel = m_sir_target.getLabel();
			
			if (sourceType == SERVER_TYPE_AIO)
				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50309,
					m_aio_guig.getLabel(),
					targetlabel);
			else
				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50309,
					m_sir_guig.getLabel(),
					targetlabel);
		}

		return ret;
	}
	
	/**
	 * Called for every log entry, so the active members are enumerated again each time.
	 */
	public List<GuiSANBridge> enumSource()
	{
		if (sourceType == SERVER_TYPE_AIO)
			return enumGuiSANBridge(m_aio_guig);
		else
			return enumGuiSANBridge(m_sir_guig);
	}

	public List<GuiSANBridge> enumTarget()
	{
		if (targetType == SERVER_TYPE_AIO)
			return enumGuiSANBridge(m_aio_target);
		else
			return enumGuiSANBridge(m_sir_target);
	}

	private List<GuiSANBridge> enumGuiSANBridge(GuiGroup guig)
	{
		return guig.enumActiveMembers();
	}

	private List<GuiSANBridge> enumGuiSANBridge(GuiSIRGroup guig)
	{
		return guig.enumActiveMembers();
	}

	/**
	 * For each target bridge, opens a transaction, rescans Fibre Channel or iSCSI physical devices
	 * against all data storages of the source group, and closes the transaction. On failure
	 * returns -2.
	 */
	public int scanReplicaDataStorage()
	{
		List<XVirtualDev> missingList = new Vector<XVirtualDev> ();

		GuiSANBridge sb = null;
		boolean inTransaction = false;
		
		try {
			List<GuiSANBridge> lstTarget = null;
			
			if (targetType == SERVER_TYPE_AIO)
				lstTarget = enumGuiSANBridge(m_aio_target);
			else
				lstTarget = enumGuiSANBridge(m_sir_target);

			for (GuiSANBridge guisb : lstTarget)
			{
				sb = guisb;

				setProcessorText(EnableSIRReplicationWizardStr.ScanReplicaDataStorage
					+ "\n"
					+ Util.formatMessage(EnableSIRReplicationWizardStr.ScanSIRStorageProcess,
						guisb.xsb.getName(), "\t"));

				if (guisb.beginTransaction(0) != 0)
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction,
						guisb.xsb.getName(), "\t"));

				// Tracks whether sb still has an open transaction, so the catch block ends it only
				// when this code began it.
				inTransaction = true;

				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50304,
					guisb.getLabel());

				// Cleared per bridge, so the catch block reports only devices collected for the
				// bridge that was being processed when the exception occurred.
				missingList.clear();
				if (m_fcProtocol)
				{
					if (sourceType == SERVER_TYPE_AIO)
						SIRUtilforAIO.rescanFCPhysicalDevices(guisb, enumDataStorages(m_aio_guig), missingList);
					else
						SIRUtilforAIO.rescanFCPhysicalDevices(guisb, enumDataStorages(m_sir_guig), missingList);
				}
				else
				{
					if (sourceType == SERVER_TYPE_AIO)
						SIRUtilforAIO.rescanISCSIPhysicalDevices(guisb, enumDataStorages(m_aio_guig), missingList);
					else
						SIRUtilforAIO.rescanISCSIPhysicalDevices(guisb, enumDataStorages(m_sir_guig), missingList);
				}

				guisb.endTransaction();
				inTransaction = false;
			}
		}
		catch(Exception ex)
		{
			// Devices that the rescan placed in missingList are logged with code 50305 against the
			// failing bridge before the error text is saved.
			if (inTransaction) sb.endTransaction();

			// Report missing devices
			for (XVirtualDev xvd : missingList)
				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50305,
					xvd.getName(), sb.getLabel());

			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null) m_msgError = IPStorError.getExceptionType(ex);

			return -2;
		}

		return 0;
	}

	/**
	 * For each target bridge, opens a transaction and places the source group's data storages on
	 * it under a fresh name prefix, then ends the transaction. Returns -3 on failure.
	 */
	public int groupReplicaDataStorage()
	{
		GuiSANBridge sb = null;
		
		try {
			// Example: an AIO source whose real bridge has hostname "nodeA" gives "nodeA Replica
			// Repository"; an SIR source uses the group label instead.
			String poolName = null;
			if (sourceType == SERVER_TYPE_AIO)
				poolName = m_aio_guig.getVTRRealGUISANBridge().getHostname() + " Replica Repository";
			else
				poolName = m_sir_guig.getLabel() + " Replica Repository";

			List<GuiSANBridge> lstTarget = null;
			
			if (targetType == SERVER_TYPE_AIO)
				lstTarget = enumGuiSANBridge(m_aio_target);
			else
				lstTarget = enumGuiSANBridge(m_sir_target);

			for (GuiSANBridge guisb : lstTarget)
			{
				setProcessorText(EnableSIRReplicationWizardStr.GroupReplicaDataStorage + "\n"
						+ Util.formatMessage(EnableSIRReplicationWizardStr.GroupStorageProcess,
								guisb.xsb.getName(), "\t"));
				
				sb = guisb;
				
				if (guisb.beginTransaction(0) != 0)
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction,
						guisb.xsb.getName(), "\t"));

				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50306,
					sb.getLabel());

				// A storage pool is created only for an SIR target; for an AIO target guisp stays
				// null and SetVTRReplicationDataStorage is used instead of a pool.
				GuiStoragePool guisp = null;
				if (sourceType == SERVER_TYPE_AIO) {
					if (targetType == SERVER_TYPE_SIR)
						guisp = SIRUtilforAIO.createStoragePool(guisb, poolName);
				}
				else {
					if (targetType == SERVER_TYPE_SIR)
						guisp = SIRUtil.createStoragePool(guisb, poolName);
				}

				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50307,
					sb.getLabel());

				List<XVirtualDev> list = null;
				if (sourceType == SERVER_TYPE_AIO) {
					list = enumDataStorages(m_aio_guig);
					
					if (targetType == SERVER_TYPE_SIR)
						SIRUtil.addDataStorageToPool(guisb, guisp, list, getReplicationStoragePrefix(guisb));
					else
						SIRUtilforAIO.SetVTRReplicationDataStorage(guisb, list, getReplicationStoragePrefix(guisb));
				}
				else	{
					list = enumDataStorages(m_sir_guig);
					
					if (targetType == SERVER_TYPE_SIR)
						SIRUtil.addDataStorageToPool(guisb, guisp, list, getReplicationStoragePrefix(guisb));
					else
						SIRUtilforAIO.SetVTRReplicationDataStorage(guisb, list, getReplicationStoragePrefix(guisb));
				}
				guisb.endTransaction();
			}
		}
		catch(Exception ex)
		{
			sb.endTransaction();

			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null) m_msgError = IPStorError.getExceptionType(ex);

			return -3;
		}

		return 0;
	}

	/**
	 * Tries "Replica-0-", "Replica-1-" and so on, returning the first that no physical device name
	 * starts with. Example: with devices "Replica-0-a" and "Replica-10-b" it returns "Replica-1-",
	 * because the trailing dash keeps "Replica-1-" from matching "Replica-10-".
	 */
	private String getReplicationStoragePrefix(GuiSANBridge guisb)
	{
		int i = 0;
		while (true)
		{
			String prefix = "Replica-" + (i++) + "-";
			if (!hasPhysicalDevPrefix(guisb, prefix))
				return prefix;
		}
	}

	/**
	 * A bridge with no physical device list counts as having no match, so the prefix search stops
	 * at "Replica-0-".
	 */
	private boolean hasPhysicalDevPrefix(GuiSANBridge guisb, String prefix)
	{
		XPhysicalDevs xpds = guisb.xsb.getPhysicalDevs();
		if (xpds == null) return false;
		
		Enumeration enumPDs = xpds.enumPhysicalDevs();
		while (enumPDs.hasMoreElements())
			if (((XPhysicalDev) enumPDs.nextElement()).getName().startsWith(prefix))
				return true;

		return false;
	}

	/**
	 * Concatenates the data storage virtual devices of every active member of an AIO group, read
	 * through SIRUtilforAIO.
	 */
	private List<XVirtualDev> enumDataStorages(GuiGroup guig) throws Exception
	{
		Vector<XVirtualDev> vct = new Vector<XVirtualDev> ();

		List<GuiSANBridge> lstBridges = enumGuiSANBridge(guig);
		for (GuiSANBridge guisb : lstBridges)	
			vct.addAll(SIRUtilforAIO.getDataStorageVirtualDevs(guisb));

		return vct;
	}

	/**
	 * Same as the AIO variant but reads through SIRUtil and skips members that are SIR failover
	 * standbys.
	 */
	private List<XVirtualDev> enumDataStorages(GuiSIRGroup guig) throws Exception
	{
		Vector<XVirtualDev> vct = new Vector<XVirtualDev> ();

		List<GuiSANBridge> lstBridges = enumGuiSANBridge(guig);
		for (GuiSANBridge guisb : lstBridges)
		{
			if(guisb.isSIRFailoverStandby())
				continue;
			
			vct.addAll(SIRUtil.getDataStorageVirtualDevs(guisb));
		}

		return vct;
	}

	/**
	 * Makes the source's storage reachable from the target. Over Fibre Channel the whole job goes
	 * to SIRClusterClientAssignment. Over iSCSI it derives a user name from the target and a
	 * random password, creates or resets that user on each source bridge, assigns the storage, and
	 * then configures the initiators on the target bridges. Returns -1 on failure.
	 */
	public int assignReplicaDataStorage()
	{
		List<GuiSANBridge> lstSource = null;
		if (sourceType == SERVER_TYPE_AIO)
			lstSource = enumGuiSANBridge(m_aio_guig);
		else
			lstSource = enumGuiSANBridge(m_sir_guig);
		
		List<GuiSANBridge> lstTarget = null;
		
		if (targetType == SERVER_TYPE_AIO)
			lstTarget = enumGuiSANBridge(m_aio_target);
		else
			lstTarget = enumGuiSANBridge(m_sir_target);

		try {
			if (isFibreChannelProtocol()) {
				SIRClusterClientAssignment.assignReplicatorDataStorageOverFibreChannel(lstSource, lstTarget, this);
			}
			else {
				String username = null;
				String prefix = "DD-";
				
				// For an AIO target the name comes from the hostname of the last active member in
				// the loop; with no active members username stays null.
				if (targetType == SERVER_TYPE_AIO)
				{
					for(GuiSANBridge guisb : m_aio_target.enumActiveMembers())
						username = clusterToUsername(guisb.getHostname());
				}
				else
					username = clusterToUsername(m_sir_target.getLabel());
				
				String password = SIRUtilforAIO.randomPassword();

				// Create IPStor user accounts on all source servers
				createIPStorUserAccount(lstSource, username, password);

				// The returned list gives the iSCSI target address for each source server, which
				// setupISCSIInitiator looks up by server name.
				List<SIRClusterClientAssignment.SIRiSCSITarget> lst = SIRClusterClientAssignment.assignReplicatorDataStorageOverISCSI(lstSource, lstTarget, username);

				setupISCSIInitiator(lst, lstSource, lstTarget, username, password);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null) m_msgError = IPStorError.getExceptionType(ex);

			return -1;
		}

		return 0;
	}

	/**
	 * Exact, case-sensitive match on the user name.
	 */
	private boolean isUserInList(String username, List<ISUser> lst)
	{
		for (ISUser user : lst)
			if (username.equals(user.name)) return true;

		return false;
	}

	/**
	 * The parameter receives the source bridges. An existing user has its password reset by id, so
	 * running the wizard again updates the account instead of adding a second one. A nonzero
	 * result from enumUsersAndGroups skips both actions and goes straight to the exception.
	 */
	private int createIPStorUserAccount(List<GuiSANBridge> lstTarget, String username, String password) throws Exception
	{
		for (GuiSANBridge guisb : lstTarget)
		{
			setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n"
					+Util.formatMessage(EnableSIRReplicationWizardStr.CreateISCSIUserProcess, guisb.xsb.getName(), "\t"));

			Vector<ISUser> users = new Vector<ISUser>();
			Vector<ISUserGroup> groups = new Vector<ISUserGroup> ();

			int ret = guisb.enumUsersAndGroups(users, groups);

			if (ret == 0)
			{
				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50302,
					guisb.getLabel());

				if (isUserInList(username, users))
				{
					for (ISUser user : users)
					{
						if (username.equals(user.name))
						{
							ret = ISUserUtil.resetISUserPasswordRPC(guisb, user.id, username, password);
							break;
						}
					}
				}
				else
				{
					ret = ISUserUtil.addISUserRPC(guisb, new ISUserUtil.Holder<>(), username, password,
						ISUserUtil.UserType.user, 0L);
				}
			}

			if (ret != 0)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateUserOnReplicaServer,
					guisb.xsb.getName(), "\t"));
		}

		return 0;
	}

	/**
	 * Returns the address of the first entry whose serverName matches, or an empty string when
	 * none does.
	 */
	private String getTargetIP(String name, List<SIRClusterClientAssignment.SIRiSCSITarget> lst)
	{
		for(SIRClusterClientAssignment.SIRiSCSITarget tgt : lst)
			if (name.equals(tgt.serverName)) return tgt.target.getIPAddr();
		
		return "";
	}

	/**
	 * Returns the beginTransaction code unchanged if it fails. Otherwise the transaction is always
	 * ended, and an RPC exception is turned into an error code rather than thrown.
	 */
	private int setupISCSIInitiatorRPC(GuiSANBridge guisb, ISCSIServerInfo2[] info)
	{
		int ret = guisb.beginTransaction(0);
		if (ret != 0) return ret;

		try
		{
			AddISCSIServer2Args args2 = new AddISCSIServer2Args(guisb.getHandle(), info);
			AddISCSIServer2Res res2 = guisb.getHost().getRPCServer().SANConsoleRPCAddISCSIServer2_1(args2);
			ret = res2.msgCode;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		}

		guisb.endTransaction();

		return ret;
	}

	/**
	 * Builds one server entry per source bridge, in source-list order, on port 3260 (the standard
	 * iSCSI port) with the shared user name and password. The same full array is then sent to each
	 * target bridge, so every target connects to every source node.
	 */
	private int setupISCSIInitiator(List<SIRClusterClientAssignment.SIRiSCSITarget> lst, List<GuiSANBridge> lstSource, List<GuiSANBridge> lstTarget,
			String username, String password) throws Exception
	{
		int i = 0;
		ISCSIServerInfo2[] svrInfo = new ISCSIServerInfo2[lstSource.size()];

		for (GuiSANBridge source : lstSource)
			svrInfo[i++] = new ISCSIServerInfo2(getTargetIP(source.xsb.getName(), lst), 3260, username, password, 0);

		for (GuiSANBridge target : lstTarget)
		{
			setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n"
					+ Util.formatMessage(EnableSIRReplicationWizardStr.ConfigISCSIInitiatorProcess,
							target.xsb.getName(), "\t"));

			// SETUP ISCSI INITIATOR AT TARGET SIDE, CONNECT TO ALL THE NODES OF SOURCE

			SIRReplicationLogger.log(enumSource(), enumTarget(),
				50303,
				target.getLabel());

			int ret = setupISCSIInitiatorRPC(target, svrInfo);
			if (ret == 0) continue;

			throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToUpdateISCSIInitiatorCfg,
					target.xsb.getName(), "\t"));
		}

		return 0;
	}

	/**
	 * First adds a replica record for the target group to each source bridge, then a replicator
	 * record for the source group to each target bridge. Each add is followed by
	 * setSIRReplicationRPC, which pushes that bridge's current replica and replicator. Returns -5
	 * on failure.
	 */
	public int setupReplication()
	{
		try {
			SirReplica replica = null;
			if (targetType == SERVER_TYPE_AIO)
				replica = new SirReplica(m_aio_target.getLabel(),  m_aio_target.getGuid());
			else
				replica = new SirReplica(m_sir_target.getLabel(),  m_sir_target.getGuid());

			List<GuiSANBridge> lstSource = null;
			if (sourceType == SERVER_TYPE_AIO)
				lstSource = enumGuiSANBridge(m_aio_guig);
			else
				lstSource = enumGuiSANBridge(m_sir_guig);
			
			for (GuiSANBridge guisb : lstSource)
			{
				setProcessorText(EnableSIRReplicationWizardStr.SetupReplication + "\n"
						+Util.formatMessage(EnableSIRReplicationWizardStr.SetupReplicationProcess,
							guisb.xsb.getName(), "\t"));

				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50308,
					guisb.getLabel());

				guisb.addSirReplica(replica);
				int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
				if (ret == 0) continue;

				// Only the entry just added on the failing bridge is removed; bridges already
				// processed keep theirs.
				guisb.removeSirReplica(replica);
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToSetupReplication,
					guisb.xsb.getName(), "\t"));
			}

			SirReplicator replicator = null;
			if (sourceType == SERVER_TYPE_AIO)
				replicator = new SirReplicator(m_aio_guig.getLabel(), m_aio_guig.getGuid());
			else
				replicator = new SirReplicator(m_sir_guig.getLabel(), m_sir_guig.getGuid());

			List<GuiSANBridge> lstTarget = null;
			
			if (targetType == SERVER_TYPE_AIO)
				lstTarget = enumGuiSANBridge(m_aio_target);
			else
				lstTarget = enumGuiSANBridge(m_sir_target);

			for (GuiSANBridge guisb : lstTarget)
			{
				setProcessorText(EnableSIRReplicationWizardStr.SetupReplication + "\n"
					+ Util.formatMessage(
						EnableSIRReplicationWizardStr.SetupReplicationProcess,
						guisb.xsb.getName(), "\t"));

				SIRReplicationLogger.log(enumSource(), enumTarget(),
					50308,
					guisb.getLabel());

				guisb.addSirReplicator(replicator);
				int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
				
				if (ret == 0) continue;

				guisb.removeSirReplicator(replicator);
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToSetupReplication,
						guisb.xsb.getName(), "\t"));
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if (m_msgError == null) m_msgError = IPStorError.getExceptionType(ex);

			return -5;
		}

		return 0;
	}

	/**
	 * Prefixes "DD-" and keeps only ASCII letters and digits, stopping at 32 characters, so at
	 * most 29 come from the name. Example: "SIR Grp-1" becomes "DD-SIRGrp1".
	 */
	private String clusterToUsername(String cluster)
	{
		StringBuffer sb = new StringBuffer("DD-");
		int length = sb.length();
		for (int i = 0; i < cluster.length() && length < 32; i++)
		{
			char ch = cluster.charAt(i);
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))
			{
				sb.append(ch);
				++length;
			}
		}

		return sb.toString();
	}
}
