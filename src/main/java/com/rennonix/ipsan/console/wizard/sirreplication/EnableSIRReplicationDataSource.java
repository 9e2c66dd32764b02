/*
 * Enables replication from one SIR group (the source, given to the constructor) to another (the
 * target and protocol, set later by the wizard) by queuing four tasks on an FSTaskProcessorEx. The
 * tasks are queued in this order: assign replica data storage between source and target members
 * (over Fibre Channel, or over iSCSI with a generated user account and initiator setup), rescan
 * physical devices on each target member, group those devices into a storage pool, and record
 * replica and replicator entries on both sides. Each task returns 0 or its own negative code and
 * leaves its error text in m_msgError. enableSIRReplication shows that text when the processor's
 * status is nonzero. Task methods report progress through the shared processor field.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sircluster.SIRClusterClientAssignment;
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

public class EnableSIRReplicationDataSource extends ConfigDataSource
{
	/**
	 * Source group; it is excluded from the target list and its members' data storages are what
	 * gets replicated.
	 */
	private GuiSIRGroup m_guig = null;
	private GuiSIRGroup m_target = null;
	/**
	 * Text of the last failing task, shown by enableSIRReplication; falls back to the exception
	 * type when the exception has no message.
	 */
	private String		m_msgError = "";
	/**
	 * Selects the Fibre Channel branch over the iSCSI branch in both the assign and scan steps.
	 */
	private boolean		m_fcProtocol = false;
	
	public EnableSIRReplicationDataSource(GuiSIRGroup guig)
	{
		m_guig = guig;
	}
	
	public GuiSIRGroup getGuiSIRGroup()
	{
		return m_guig;
	}
	
	/**
	 * No data is loaded or saved here; the wizard's choices live in this object's fields.
	 */
	public int loadDataSource()
	{
		return 0;
	}
	
	public int saveDataSource()
	{
		return 0;
	}
	
	/**
	 * Builds one single-element row per GuiSIRGroup that is a direct child of the tree root,
	 * skipping the source group by identity; returns an empty vector when no other group exists.
	 */
	public Vector getAvailTargets()
	{
		Vector vct = new Vector();
		
		GuiSANBridgeList guiSBL = (GuiSANBridgeList)Global.treeModel.getRoot();
		
		Enumeration enumChildren = guiSBL.children();
		while (enumChildren.hasMoreElements())
		{
			GuiNode guinode = (GuiNode)enumChildren.nextElement();
			if (guinode instanceof GuiSIRGroup)
			{
				if (guinode != m_guig)
				{
					Vector row = new Vector();
					row.add(guinode);
					vct.add(row);
				}
			}
		}
		
		return vct;
	}
	
	public void setSelectedTarget(GuiSIRGroup target)
	{
		m_target = target;
	}
	
	public GuiSIRGroup getTargetGuiSIRGroup()
	{
		return m_target;
	}
	
	public void setFibreChannelProtocol(boolean b)
	{
		m_fcProtocol = b;
	}
	
	public boolean isFibreChannelProtocol()
	{
		return m_fcProtocol;
	}
	
	public void setProcessorText(String msg)
	{
		// Before enableSIRReplication creates the processor, progress text is dropped.
		if(processor == null)
		{
			return;
		}
		
		processor.setTaskMessage(msg);	
	}
	
	/**
	 * Shared between enableSIRReplication and the task methods so that each task can update the
	 * progress message.
	 */
	FSTaskProcessorEx processor = null;
	/**
	 * Requires setSelectedTarget to have been called, since both labels are logged before any task
	 * runs.
	 */
	public int enableSIRReplication()
	{
		Window wnd = Global.findTopMostActiveWindow();
		// Any top-most window that is not a Dialog is cast to Frame.
		if(wnd instanceof Dialog)
		{
			processor = new FSTaskProcessorEx((Dialog)wnd, EnableSIRReplicationWizardStr.WizardTitle_text);
		}
		else
		{
			processor = new FSTaskProcessorEx((Frame)wnd, EnableSIRReplicationWizardStr.WizardTitle_text);
		}
		SIRReplicationLogger.log(enumSource(), enumTarget(), 50300,  m_guig.getLabel(), m_target.getLabel());
		// Each task names its method by string, so these strings must stay in step with the public
		// method names below.
		processor.addTask(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource, new OneTask(this, "assignReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.ScanReplicaDataStorage, new OneTask(this, "scanReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.GroupReplicaDataStorage, new OneTask(this, "groupReplicaDataStorage", new Object[0]));
		processor.addTask(EnableSIRReplicationWizardStr.SetupReplication, new OneTask(this, "setupReplication", new Object[0]));
		
		processor.start();
		
		// A nonzero status shows m_msgError; only a zero status logs the completion entry.
		int ret = processor.getStatus();
		if (ret != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), m_msgError, EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE );
		}
		else
		{
			SIRReplicationLogger.log(enumSource(), enumTarget(), 50309,  m_guig.getLabel(), m_target.getLabel());
		}
		
		return ret;
	}
	
	public List<GuiSANBridge> enumSource()
	{
		return enumGuiSANBridge(m_guig);
	}
	
	public List<GuiSANBridge> enumTarget()
	{
		return enumGuiSANBridge(m_target);
	}
	
	/**
	 * All source and target lists come from the group's active members.
	 */
	private List<GuiSANBridge> enumGuiSANBridge(GuiSIRGroup guig)
	{
		return guig.enumActiveMembers();
	}
	
	/**
	 * For each target member, inside a transaction, rescans Fibre Channel or iSCSI physical
	 * devices for the source group's data storages, collecting any that are not found in
	 * missingList; returns -2 on failure.
	 */
	public int scanReplicaDataStorage()
	{
		List<XVirtualDev> missingList = new Vector<XVirtualDev>();
		GuiSANBridge sb = null;
		// Tracks whether sb holds an open transaction, so the catch block ends a transaction only
		// if one actually began.
		boolean inTransaction = false;
		try
		{
			List<GuiSANBridge> lstTarget = enumGuiSANBridge(m_target);
			for (GuiSANBridge guisb : lstTarget)
			{
				sb = guisb;
				setProcessorText(EnableSIRReplicationWizardStr.ScanReplicaDataStorage + "\n" + 
						Util.formatMessage(EnableSIRReplicationWizardStr.ScanSIRStorageProcess, guisb.xsb.getName(), "\t"));
				if (guisb.beginTransaction(0) != 0)
				{
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t") );
				}
				inTransaction = true;
				
				SIRReplicationLogger.log(enumSource(),enumTarget(), 50304,  guisb.getLabel());
				
				// Cleared per member, so after a failure the list holds only the failing member's
				// missing devices.
				missingList.clear();
				if (m_fcProtocol)
				{
					SIRUtil.rescanFCPhysicalDevices(guisb, enumDataStorages(m_guig), missingList);
				}
				else
				{
					SIRUtil.rescanISCSIPhysicalDevices(guisb, enumDataStorages(m_guig), missingList);
				}
				
				guisb.endTransaction();
				inTransaction = false;
			}
			return 0;
		}
		catch (Exception ex)
		{
			// One log entry is written per missing device, each carrying the failing member's
			// label rather than the device's.
			for(XVirtualDev xvd : missingList)
			{
				SIRReplicationLogger.log(enumSource(), enumTarget(), 50305, sb.getLabel());		
			}
			if (inTransaction)
			{
				sb.endTransaction();
			}
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if ( m_msgError == null )
			{
				m_msgError = IPStorError.getExceptionType( ex );
			}
			return -2;
		}
	}
	
	/**
	 * On each target member, creates a pool named after the source, e.g. "G1 Replica Repository"
	 * for source "G1", then adds the source's data storages under a prefix unused on that member;
	 * returns -3 on failure.
	 */
	public int groupReplicaDataStorage()
	{
		GuiSANBridge sb = null;
		try
		{
			String poolName = m_guig.getLabel() + " Replica Repository";
			List<GuiSANBridge> lstTarget = enumGuiSANBridge(m_target);
			for (GuiSANBridge guisb : lstTarget)
			{
				setProcessorText(EnableSIRReplicationWizardStr.GroupReplicaDataStorage + "\n" + 
						Util.formatMessage(EnableSIRReplicationWizardStr.GroupStorageProcess, guisb.xsb.getName(), "\t"));
				
				sb = guisb;
				if (guisb.beginTransaction(0) != 0)
				{
					throw new Exception (Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
				}
	
				SIRReplicationLogger.log(enumSource(),enumTarget(), 50306,  sb.getLabel());
				GuiStoragePool guisp = SIRUtil.createStoragePool(guisb, poolName);
				SIRReplicationLogger.log(enumSource(),enumTarget(), 50307, sb.getLabel());
				List<XVirtualDev> list = enumDataStorages(m_guig);
				SIRUtil.addDataStorageToPool(guisb, guisp, list, getReplicationStoragePrefix(guisb));
				
				guisb.endTransaction();
			}
			return 0;
		}
		catch (Exception ex)
		{
			sb.endTransaction();
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if ( m_msgError == null )
			{
				m_msgError = IPStorError.getExceptionType( ex );
			}
			return -3;
		}
	}
	
	/**
	 * Tries "Replica-0-", "Replica-1-" and so on, returning the first prefix that no physical
	 * device name starts with; for example, with devices "Replica-0-a" and "Replica-1-b" present
	 * it returns "Replica-2-".
	 */
	private String getReplicationStoragePrefix(GuiSANBridge guisb)
	{
		int i = 0;
		while (true)
		{
			// The trailing dash keeps "Replica-1-" from matching a device named "Replica-10-x".
			String prefix = "Replica-" + i + "-";
			if (!hasPhysicalDevPrefix(guisb, prefix))
			{
				return prefix;
			}
			i += 1;
		}
	}
	
	private boolean hasPhysicalDevPrefix(GuiSANBridge guisb, String prefix)
	{
		XPhysicalDevs xpds = guisb.xsb.getPhysicalDevs();
		// A member with no physical device collection has no conflicting prefix.
		if (xpds == null) return false;
		
		Enumeration enumPDs = xpds.enumPhysicalDevs();
		while (enumPDs.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			if (xpd.getName().startsWith(prefix))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Concatenates the data storage virtual devices of every member that is not a SIR failover
	 * standby, in member order.
	 */
	private List<XVirtualDev> enumDataStorages(GuiSIRGroup guig) throws Exception
	{
		Vector<XVirtualDev> vct = new Vector<XVirtualDev>();
		
		List<GuiSANBridge> lstBridges = enumGuiSANBridge(guig);
		for (GuiSANBridge guisb : lstBridges)
		{
			if (guisb.isSIRFailoverStandby()) continue;
			
			vct.addAll(SIRUtil.getDataStorageVirtualDevs(guisb));
		}
		
		return vct;
	}
	
	/**
	 * The iSCSI branch derives a username from the target label and a random password. It sets
	 * that account on the source members, assigns iSCSI targets to the username, and then gives
	 * the same credentials to the target members' initiators. The password exists only within this
	 * call. Returns -1 on failure.
	 */
	public int assignReplicaDataStorage()
	{
		List<GuiSANBridge> lstSource = enumGuiSANBridge(m_guig);
		List<GuiSANBridge> lstTarget = enumGuiSANBridge(m_target);
		try
		{
			if (isFibreChannelProtocol())
			{
				SIRClusterClientAssignment.assignReplicatorDataStorageOverFibreChannel(lstSource, lstTarget, this);
			}
			else
			{
				String username = clusterToUsername(m_target.getLabel());
				String password = SIRUtil.randomPassword();
				
				// lstSource is passed here, so the accounts are created on the source members.
				createIPStorUserAccount(lstSource, username, password);
				
				List<SIRClusterClientAssignment.SIRiSCSITarget>  lst = 
						SIRClusterClientAssignment.assignReplicatorDataStorageOverISCSI(lstSource, lstTarget, username);
				
				setupISCSIInitiator(lst, lstSource, lstTarget, username, password);
			}
			return 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if ( m_msgError == null )
			{
				m_msgError = IPStorError.getExceptionType( ex );
			}
			return -1;
		}
	}
	
	private boolean isUserInList(String username, List<ISUser> lst)
	{
		for (ISUser user : lst)
		{
			if (username.equals(user.name)) return true;
		}
		
		return false;
	}
	
	/**
	 * For each member, resets the password of an existing user with this name (found by id), or
	 * otherwise adds a new user. If enumerating users fails, ret stays nonzero and the same
	 * exception is thrown as for a failed create.
	 */
	private int createIPStorUserAccount(List<GuiSANBridge> lstTarget, String username, String password) throws Exception
	{
		for (GuiSANBridge guisb : lstTarget)
		{
			setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n" +
					Util.formatMessage(EnableSIRReplicationWizardStr.CreateISCSIUserProcess, guisb.xsb.getName(), "\t"));
			
			Vector<ISUser>  users = new Vector<ISUser>();
			Vector<ISUserGroup> groups = new Vector<ISUserGroup>();
			
			int ret = guisb.enumUsersAndGroups(users, groups);
			if (ret == 0)
			{
				SIRReplicationLogger.log(enumSource(),enumTarget(), 50302,  guisb.getLabel());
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
					ret = ISUserUtil.addISUserRPC(guisb, new ISUserUtil.Holder<>(), username, password, ISUserUtil.UserType.user, 0L);
				}
			}
			
			if (ret != 0)
			{
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateUserOnReplicaServer, guisb.xsb.getName(), "\t"));
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns the IP of the iSCSI target whose serverName matches, or "" when none matches.
	 */
	private String getTargetIP(String name, List<SIRClusterClientAssignment.SIRiSCSITarget> lst)
	{
		for (SIRClusterClientAssignment.SIRiSCSITarget tgt : lst)
		{
			if (name.equals(tgt.serverName))
			{
				return tgt.target.getIPAddr();
			}
		}
		return "";
	}
	
	/**
	 * Returns the beginTransaction code without further work if the transaction cannot start.
	 * Otherwise the transaction is always ended, and an RPC exception is turned into an error code
	 * instead of propagating.
	 */
	private int setupISCSIInitiatorRPC(GuiSANBridge guisb, ISCSIServerInfo2[] info)
	{
		int ret = guisb.beginTransaction(0);
		if (ret != 0) return ret;
		
		try
		{
			AddISCSIServer2Args args2 = new AddISCSIServer2Args( guisb.getHandle(), info );
			AddISCSIServer2Res res2 = guisb.getHost().getRPCServer().SANConsoleRPCAddISCSIServer2_1( args2 );
			ret = res2.msgCode;
			if (ret == 0)
			{
				// The iSCSI service is restarted through its init script only after the server
				// list was accepted.
				String[] arg = {"restart"};
				guisb.executeCommand("/etc/init.d/iscsi", arg, true, true);
			}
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
	 * Builds one server entry per source member, in source order, using iSCSI port 3260 and the
	 * shared credentials; a source with no matching target gets an empty IP. The whole array is
	 * then applied to each target member, and the first failure throws.
	 */
	private int setupISCSIInitiator(List<SIRClusterClientAssignment.SIRiSCSITarget>  lst, 
			List<GuiSANBridge> lstSource, List<GuiSANBridge> lstTarget, String username, String password) throws Exception
	{
		int i = 0;
		ISCSIServerInfo2[] svrInfo = new ISCSIServerInfo2[lstSource.size()];
		for (GuiSANBridge source : lstSource)
		{
			svrInfo[i++] = new ISCSIServerInfo2(getTargetIP(source.xsb.getName(), lst), 3260, 
					username, password, 0);
		}
		
		for (GuiSANBridge target : lstTarget)
		{
			setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n" +
					Util.formatMessage(EnableSIRReplicationWizardStr.ConfigISCSIInitiatorProcess, target.xsb.getName(), "\t"));
			
			SIRReplicationLogger.log(enumSource(), enumTarget(), 50303,  target.getLabel());

			int ret = setupISCSIInitiatorRPC(target, svrInfo);
			if (ret != 0)
			{
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToUpdateISCSIInitiatorCfg, target.xsb.getName(), "\t"));
			}
		}
		
		return 0;
	}
    	
	/**
	 * First adds a replica entry naming the target to each source member, then a replicator entry
	 * naming the source to each target member. Each RPC sends that member's full replica and
	 * replicator sets. Returns -5 on failure.
	 */
	public int setupReplication()
	{
		try
		{
			SirReplica replica = new SirReplica(m_target.getLabel(), m_target.getGuid());
			
			List<GuiSANBridge> lstSource = enumGuiSANBridge(m_guig);
			for (GuiSANBridge guisb : lstSource)
			{
				setProcessorText(EnableSIRReplicationWizardStr.SetupReplication + "\n" +
						Util.formatMessage(EnableSIRReplicationWizardStr.SetupReplicationProcess, guisb.xsb.getName(), "\t"));
				SIRReplicationLogger.log(enumSource(), enumTarget(), 50308,  guisb.getLabel());
				guisb.addSirReplica(replica);
				int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
				if (ret != 0)
				{
					// Only the failing member's just-added entry is removed locally; members
					// already updated keep theirs.
					guisb.removeSirReplica(replica);
					throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToSetupReplication, guisb.xsb.getName(), "\t"));
				}
			}
			
			SirReplicator replicator = new SirReplicator(m_guig.getLabel(), m_guig.getGuid());
			
			List<GuiSANBridge> lstTarget = enumGuiSANBridge(m_target);
			for (GuiSANBridge guisb : lstTarget)
			{
				setProcessorText(EnableSIRReplicationWizardStr.SetupReplication + "\n" +
						Util.formatMessage(EnableSIRReplicationWizardStr.SetupReplicationProcess, guisb.xsb.getName(), "\t"));
				SIRReplicationLogger.log(enumSource(), enumTarget(), 50308,  guisb.getLabel());
				guisb.addSirReplicator(replicator);
				int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(), guisb.getSirReplicator(), true);
				if (ret != 0)
				{
					guisb.removeSirReplicator(replicator);
					throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToSetupReplication, guisb.xsb.getName(), "\t"));
				}
			}
			return 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			m_msgError = ex.getMessage();
			if ( m_msgError == null )
			{
				m_msgError = IPStorError.getExceptionType( ex );
			}
			return -5;
		}
	}
	
	/**
	 * Prefixes "SIR-" and keeps only ASCII letters and digits, capping the result at 32
	 * characters; for example, "My Cluster_2" gives "SIR-MyCluster2".
	 */
	private String clusterToUsername(String cluster)
	{
		StringBuffer sb = new StringBuffer("SIR-");
		int length = sb.length();
		for (int i = 0; i < cluster.length() && length < 32; i++)
		{
			char ch = cluster.charAt(i);
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))
			{
				sb.append(ch);
				length++;
			}
		}
		return sb.toString();
	}
}
