/*
 * Grants replica servers access to a source server's data-storage virtual devices so that
 * replication can run between them. For each source and replica pair, the code creates or reuses a
 * client record on the source, named after the replica with a "-SIRReplica" suffix. It then gives
 * that client access either over Fibre Channel, by registering the replica's initiator WWPNs and
 * assigning each device, or over iSCSI, by enabling CHAP iSCSI with the replica's initiator name
 * and sharing one target per source. A replica can be a managed bridge or a remote SIR node, so
 * most steps have two overloads with the same logic. Configuration changes run between
 * beginTransaction and endTransaction on the source bridge, with a commit after each successful
 * change and an abort before each throw.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.SIRUtilforAIO;
import com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource;
import com.rennonix.ipsan.console.wizard.iscsitarget.ISCSIAssignTargetDataSource;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationDataSource;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.SIRReplicationLogger;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRDataSource;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.SIRReplicationToSIRLogger;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.DoSystemArgs;
import com.rennonix.ipsan.rpc.DoSystemRes;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RTSDoSystemArgs;
import com.rennonix.ipsan.rpc.RTSDoSystemRes;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiator;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Holds only static helpers; the private constructor below stops instances from being made.
 */
public class SIRClusterClientAssignment {
	private SIRClusterClientAssignment() {}
	
	/**
	 * Visits every ordered pair of distinct bridges, updating the progress text and writing one
	 * log entry per pair. With 3 bridges this gives 3*2 = 6 messages. It returns 0 on every path
	 * that does not throw.
	 */
	public static int assignClusterDataStorage(final List<GuiSANBridge> lstBridge, EnableSIRClusterDataSource dataSource) throws Exception {
		for (GuiSANBridge guisb1 : lstBridge) {
			for (GuiSANBridge guisb2 : lstBridge) {
				// The identity check skips a bridge paired with itself, so every message names two
				// different servers.
				if (guisb1 == guisb2) continue;
				dataSource.setProcessorText(EnableSIRClusterWizardStr.PreparingSIRStorage_text + "\n" + 
						Util.formatMessage(EnableSIRClusterWizardStr.AssignSIRStorageProcess, guisb2.xsb.getName() + "\t" + guisb1.xsb.getName(), "\t"));
				SIRClusterLogger.log(dataSource.getClusterMembers(), 50112, guisb1.xsb.getName(), guisb2.xsb.getName());
			}
		}
		return 0;
	}
	
	/**
	 * Runs one Fibre Channel assignment per source and replica pair, always with readOnly set to
	 * true. For example, 2 sources and 3 replicas give 6 calls, each in its own transaction on the
	 * source bridge. An exception stops the loops, but pairs handled earlier stay committed.
	 */
	public static int assignReplicatorDataStorageOverFibreChannel(final List<GuiSANBridge> lstSource, final List<GuiSANBridge> lstReplica, EnableSIRReplicationDataSource dataSource) throws Exception {
		for (GuiSANBridge guisb1 : lstSource) {
			for (GuiSANBridge guisb2 : lstReplica) {
				dataSource.setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n" + 
						Util.formatMessage(EnableSIRReplicationWizardStr.AssignSIRStorageProcess, guisb2.xsb.getName() + "\t" + guisb1.xsb.getName(), "\t"));
				SIRReplicationLogger.log(dataSource.enumSource(), dataSource.enumTarget(), 50301, guisb1.getLabel(), guisb2.getLabel());
				assignSingleOverFibreChannel(guisb1, guisb2, true);
			}
		}
		return 0;
	}
	
	/**
	 * Same pairing as the bridge version, except that the remote node's name takes the place of
	 * the bridge name in messages and in the client lookup.
	 */
	public static int assignReplicatorDataStorageOverFibreChannelToSIR(final List<GuiSANBridge> lstSource, final List<RDESirNode> lstReplica, EnableSIRReplicationToSIRDataSource dataSource) throws Exception {
		for (GuiSANBridge guisb1 : lstSource) {
			for (RDESirNode sirNode : lstReplica) {
				dataSource.setProcessorText(EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n" + 
					Util.formatMessage(EnableSIRReplicationWizardStr.AssignSIRStorageProcess, sirNode.name + "\t" + guisb1.xsb.getName(), "\t"));
				SIRReplicationToSIRLogger.log(dataSource.enumSource(), dataSource.enumTarget(), 50301, guisb1.getLabel(), sirNode.name);
				assignSingleOverFibreChannel(guisb1, sirNode, true);
			}
		}
		return 0;
	}
	
	/**
	 * Works in two passes. First, it reads each replica's initiator name once and creates a CHAP
	 * iSCSI client for that replica on every source. Then it builds or reuses one target per
	 * source and shares it with every replica client. This order is required because the second
	 * pass looks clients up by name and throws if any is missing. The result has one entry per
	 * source, in lstSource order.
	 */
	public static List<SIRiSCSITarget> assignReplicatorDataStorageOverISCSI(final List<GuiSANBridge> lstSource, final List<GuiSANBridge> lstReplica, final String chapUser) throws Exception {
		// for every client, create an iSCSI client object 
		for (GuiSANBridge guisb1 : lstReplica) {
			// The name is read from the replica, because the client record on the source must
			// carry the replica's initiator. A null here throws before any source is touched for
			// this replica, but clients made for earlier replicas remain.
			String initiator = getInitiatorName(guisb1);
			if (initiator == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.CannotGetISCSIInitiatorName, guisb1.xsb.getName(), "\t"));
			for (GuiSANBridge guisb2 : lstSource) {
				createISCSIClient(guisb2, guisb1, chapUser, initiator);
			}
		}
		List<SIRiSCSITarget> lst = new Vector<SIRiSCSITarget>();
		for (GuiSANBridge guisb : lstSource) {
			lst.add(assignDataStoragesToClient(lstReplica, guisb));
		}
		return lst;
	}
	
	/**
	 * The vtl bridge runs the initiator script for each remote node, addressed by the node's IP.
	 * The rest follows the bridge version step for step.
	 */
	public static List<SIRiSCSITarget> assignReplicatorDataStorageOverISCSIToSIR(final GuiSANBridge vtl, final List<GuiSANBridge> lstSource, final List<RDESirNode> lstReplica, final String chapUser) throws Exception {
		// for every client, create an iSCSI client object 
		for (RDESirNode sirNode : lstReplica) {
			String initiator = getInitiatorName(vtl, sirNode);
			if (initiator == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.CannotGetISCSIInitiatorName, sirNode.name, "\t"));
			for (GuiSANBridge guisb2 : lstSource) {
				createISCSIClient(guisb2, sirNode, chapUser, initiator);
			}
		}
		List<SIRiSCSITarget> lst = new Vector<SIRiSCSITarget>();
		for (GuiSANBridge guisb : lstSource) {
			lst.add(assignDataStoragesToClientToSIR(lstReplica, guisb));
		}
		return lst;
	}
	
	/**
	 * Asks the vtl server, through its RPC server, to run the initiator script against the node's
	 * IP. It returns the script output with one trailing newline removed. It returns null when
	 * msgCode is nonzero, when the output starts with "ERROR", or when any exception is thrown. A
	 * failed beginTransaction throws instead of returning null.
	 */
	private static String getInitiatorName(GuiSANBridge guisb, RDESirNode sirNode) throws Exception {
		int ret = 0;
		ret = guisb.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
		try {
			final SANHost host = guisb.getHost();
			RTSDoSystemArgs args = new RTSDoSystemArgs(host.getHandle(), "$ISHOME/bin/iscsiinitiator.sh", sirNode.ip);
			RTSDoSystemRes res = host.getRPCServer().SANConsoleRPCDoSystemToSIR_1(args);
			if ((res.msgCode != 0) || res.std.startsWith("ERROR")) {
				// The transaction is ended on every path after it has begun, including this early
				// return.
				guisb.endTransaction();
				return null;
			}
			// The length check keeps charAt from reading index -1. Empty output is therefore
			// returned as an empty string, not null, and only a single final '\n' is dropped.
			if ((res.std.length() > 0) && (res.std.charAt(res.std.length() - 1) == '\n'))
				res.std = res.std.substring(0, res.std.length() - 1);
			guisb.endTransaction();
			return res.std;
		} catch (Exception e) {
			guisb.endTransaction();
		}
		return null;
	}
	
	/**
	 * Same protocol as the remote overload, but the script runs on this bridge's own server, with
	 * its path built from getISHOME().
	 */
	private static String getInitiatorName(GuiSANBridge guisb) throws Exception {
		// now, do a network call to get the initiator name
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
		try {
			final SANHost host = guisb.getHost();
			DoSystemArgs args = new DoSystemArgs(host.getHandle(), guisb.getISHOME() + "/bin/iscsiinitiator.sh");
			DoSystemRes res = host.getRPCServer().SANConsoleRPCDoSystem_1(args);
			if ((res.msgCode != 0) || res.std.startsWith("ERROR")) {
				guisb.endTransaction();
				return null;
			}
			if ((res.std.length() > 0) && (res.std.charAt(res.std.length() - 1) == '\n'))
				res.std = res.std.substring(0, res.std.length() - 1);
			guisb.endTransaction();
			return res.std;
		} catch (Exception e) {
			guisb.endTransaction();
		}
		return null;
	}
	
	
	/**
	 * Returns true only when every listed device ID is present in the target, which may also hold
	 * other devices. An empty list gives true.
	 */
	private static boolean containAll(XISCSITarget xit, List<XVirtualDev> lstVD) {
		for (XVirtualDev xvd : lstVD) {
			if (xit.getVirtualDeviceByID(xvd.getID()) == null)
				return false;
		}
		return true;
	}
	
	/**
	 * Returns the first target, in enumeration order, that contains all of the source's
	 * data-storage devices, or null if none does. If the source has no such devices, the first
	 * target enumerated matches.
	 */
	private static XISCSITarget getDataStorageISCSITarget(GuiSANBridge source) {
		List<XVirtualDev> lstVD = SIRUtilforAIO.getDataStorageVirtualDevs(source);
		for (Enumeration enumTargets = source.xsb.enumISCSITargets(); enumTargets.hasMoreElements();) {
			XISCSITarget xit = (XISCSITarget)enumTargets.nextElement();
			if (containAll(xit, lstVD))
				return xit;
		}
		return null;
	}
	
	/**
	 * lstReplica must not be empty, because get(0) throws on an empty list. An existing target
	 * holding all data storage is reused; otherwise the first replica's client receives a newly
	 * created target. Every other replica's client is then given that same target, so all
	 * replicas see one target per source.
	 */
	private static SIRiSCSITarget assignDataStoragesToClient(final List<GuiSANBridge> lstReplica, GuiSANBridge source) throws Exception {
		// first stays null when an existing target is reused, so the loop below then visits every
		// replica.
		GuiSANBridge first = null;
		XISCSITarget xit = getDataStorageISCSITarget(source);
		if (xit == null) {
			// find the client data
			first = lstReplica.get(0);
			// Looks up the client that createISCSIClient made earlier under the replica's name
			// plus "-SIRReplica". If it is absent, the target cannot be created and the method
			// throws.
			XSANClient xsc = source.xsb.getSANClientList().getSANClient(first.xsb.getName() + "-SIRReplica");
			if (xsc == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, first.xsb.getName() + "\t" + source.xsb.getName(), "\t"));
			CreateISCSITargetDataSource citds = new CreateISCSITargetDataSource(xsc);
			citds.setTargetAccess(1);
			// The new target is bound to the source server's IP address.
			citds.setIPAddress(source.xsb.getIPAddr());
			// Rows are appended straight into the data source's selected-device vector. Each row
			// has five cells: three empty strings, the LUN, and the device ID. LUNs count up from
			// 0 in device order, so three devices get LUNs 0, 1 and 2.
			Vector lstXVD = citds.getSelectedSANDevs();
			int lun = 0;
			for (XVirtualDev xvd : SIRUtilforAIO.getDataStorageVirtualDevs(source)) {
				Vector vct = new Vector();
				vct.add("");
				vct.add("");
				vct.add("");
				vct.add(Integer.valueOf(lun++));
				vct.add(Integer.valueOf(xvd.getID()));
				lstXVD.add(vct);
			}
			// create the iscsi target here
			if (citds.createISCSITarget(null) != 0)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, first.xsb.getName() + "\t" + source.xsb.getName(), "\t"));
			// The first replica's client already holds this new target, which is why the loop
			// skips first.
			xit = citds.getCreatedISCSITarget();
		}
		for (GuiSANBridge guisb : lstReplica) {
			if (guisb == first) continue;
			XSANClient xsc = source.xsb.getSANClientList().getSANClient(guisb.xsb.getName() + "-SIRReplica");
			if (xsc == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, guisb.xsb.getName() + "\t" + source.xsb.getName(), "\t"));
			// Clients that already hold the target are skipped, so a repeated run does not assign
			// it again.
			if (xsc.getiSCSITarget(xit.getID()) != null) continue;
			// The assignment goes through the GUI client stored as the XSANClient's user object.
			ISCSIAssignTargetDataSource iatds = new ISCSIAssignTargetDataSource((GuiSANClient)xsc.getUserObject());
			iatds.resetTargetInfoList(xit);
			if (iatds.saveDataSource() != 0)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, guisb.xsb.getName() + "\t" + source.xsb.getName(), "\t"));
		}
		// Pairs the source name with its shared target for the caller.
		return new SIRiSCSITarget(source.xsb.getName(), xit);
	}
	
	/**
	 * Remote-node version of assignDataStoragesToClient. lstReplica must not be empty when no
	 * target exists yet, and first is matched by identity in the loop.
	 */
	private static SIRiSCSITarget assignDataStoragesToClientToSIR(final List<RDESirNode> lstReplica, GuiSANBridge source) throws Exception {
		RDESirNode first = null;
		XISCSITarget xit = getDataStorageISCSITarget(source);
		if (xit == null) {
			// find the client data
			first = lstReplica.get(0);
			XSANClient xsc = source.xsb.getSANClientList().getSANClient(first.name + "-SIRReplica");
			if (xsc == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, first.name + "\t" + source.xsb.getName(), "\t"));
			CreateISCSITargetDataSource citds = new CreateISCSITargetDataSource(xsc);
			citds.setTargetAccess(1);
			citds.setIPAddress(source.xsb.getIPAddr());
			Vector lstXVD = citds.getSelectedSANDevs();
			int lun = 0;
			for (XVirtualDev xvd : SIRUtilforAIO.getDataStorageVirtualDevs(source)) {
				Vector vct = new Vector();
				vct.add("");
				vct.add("");
				vct.add("");
				vct.add(Integer.valueOf(lun++));
				vct.add(Integer.valueOf(xvd.getID()));
				lstXVD.add(vct);
			}
			// create the iscsi target here
			if (citds.createISCSITarget(null) != 0)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, first.name + "\t" + source.xsb.getName(), "\t"));
			xit = citds.getCreatedISCSITarget();
		}
		for (RDESirNode sirNode : lstReplica) {
			if (sirNode == first) continue;

			XSANClient xsc = source.xsb.getSANClientList().getSANClient(sirNode.name + "-SIRReplica");
			if (xsc == null)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, sirNode.name + "\t" + source.xsb.getName(), "\t"));
			if (xsc.getiSCSITarget(xit.getID()) != null) continue;
			ISCSIAssignTargetDataSource iatds = new ISCSIAssignTargetDataSource((GuiSANClient)xsc.getUserObject());
			iatds.resetTargetInfoList(xit);
			if (iatds.saveDataSource() != 0)
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToCreateISCSITarget, sirNode.name + "\t" + source.xsb.getName(), "\t"));
		}
		return new SIRiSCSITarget(source.xsb.getName(), xit);
	}
	
	/**
	 * Gives "<name>-SIR" when the client is the main bridge itself, and the plain name otherwise.
	 * With the suffix, this produces "nodeA-SIR-SIRReplica" for a bridge acting as its own client,
	 * or "nodeB-SIRReplica" otherwise.
	 */
	private static String getClientName(GuiSANBridge main, GuiSANBridge client) {
		if (main == client)
			return client.xsb.getName() + "-SIR";
		return client.xsb.getName();
	}
	
	/**
	 * Returns an existing client by name without changing it. Otherwise it creates one with the
	 * SAN IP protocol disabled, adds it, and commits at once. It returns null if the add fails,
	 * and callers then abort and throw. It must be called inside a transaction on main.
	 */
	private static XSANClient createSANClient(GuiSANBridge main, GuiSANBridge client) {
		String clientName = getClientName(main, client);
		XSANClient xsc = main.xsb.getSANClientList().getSANClient(clientName + "-SIRReplica");
		if (xsc != null) return xsc;
		// create the client
		xsc = new XSANClient();
		xsc.setName(clientName + "-SIRReplica");
		xsc.disableSANIPProtocol();
		int ret = main.guiscl.addSANClient(xsc, true, true, false);
		if (ret == 0) main.commit();
		return ret == 0 ? xsc : null;
	}
	
	/**
	 * Uses the node name directly; unlike the bridge overload, it has no case where a node acts as
	 * its own client.
	 */
	private static XSANClient createSANClient(GuiSANBridge main, RDESirNode client) {
		String clientName = client.name;
		XSANClient xsc = main.xsb.getSANClientList().getSANClient(clientName + "-SIRReplica");
		if (xsc != null) return xsc;
		// create the client
		xsc = new XSANClient();
		xsc.setName(clientName + "-SIRReplica");
		xsc.disableSANIPProtocol();
		int ret = main.guiscl.addSANClient(xsc, true, true, false);
		if (ret == 0) main.commit();
		return ret == 0 ? xsc : null;
	}
	
	/**
	 * Inside one transaction on the source, makes sure the replica's client exists and enables
	 * iSCSI on it with CHAP, stationary access, the given CHAP user and one initiator. A client
	 * that already has iSCSI enabled is left unchanged, so a different initiator or user is not
	 * applied. It returns ret, which is 0 whenever the method does not throw.
	 */
	private static int createISCSIClient(GuiSANBridge mainBridge, GuiSANBridge clientBridge, final String chapUser, final String initiator) throws Exception {
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, mainBridge.xsb.getName(), "\t"));
		
		XSANClient xsc = createSANClient(mainBridge, clientBridge);
		if (xsc == null) {
			mainBridge.abort();
			mainBridge.endTransaction();
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAddClient, clientBridge.xsb.getName() + "\t" + mainBridge.xsb.getName(), "\t"));
		}
		GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
		boolean addGuiNode = false;
		XISCSIProperties xiscsip = null;
		// The property tree is built on xsc first, and guisc.setISCSIProperties then sends it.
		if (!xsc.isiSCSIEnabled()) {
			xsc.setIsiSCSIEnabled(true);
			xiscsip = new XISCSIProperties();
			xsc.setISCSIProperties(xiscsip);
			XISCSIInitiatorProperties xiscsiip = new XISCSIInitiatorProperties();
			xiscsip.setISCSIInitiatorProperties(xiscsiip);
			xiscsiip.setUser(chapUser);
			xiscsiip.setAccessType("stationary");
			xiscsiip.setAuthMethod("CHAP");
			XISCSIInitiator xisi = new XISCSIInitiator();
			xisi.setName(initiator);
			xiscsiip.addInitiator(xisi);

			// The abort undoes only uncommitted work; a client newly created by createSANClient
			// was already committed and remains.
			if (guisc.setISCSIProperties() != 0) {
				mainBridge.abort();
				mainBridge.endTransaction();
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToAddISCSIProtocol, mainBridge.xsb.getName(), "\t"));
			}
			mainBridge.commit();
		} else {
			xiscsip = xsc.getISCSIProperties();
		}
		mainBridge.endTransaction();
		return ret;
	}
	
	/**
	 * Remote-node overload, with the same steps and failure handling as the bridge version.
	 */
	private static int createISCSIClient(GuiSANBridge mainBridge, RDESirNode sirNode, final String chapUser, final String initiator) throws Exception {
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, mainBridge.xsb.getName(), "\t"));
		
		XSANClient xsc = createSANClient(mainBridge, sirNode);
		if (xsc == null) {
			mainBridge.abort();
			mainBridge.endTransaction();
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAddClient, sirNode.name + "\t" + mainBridge.xsb.getName(), "\t"));
		}
		GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
		boolean addGuiNode = false;
		XISCSIProperties xiscsip = null;
		if (!xsc.isiSCSIEnabled()) {
			xsc.setIsiSCSIEnabled(true);
			xiscsip = new XISCSIProperties();
			xsc.setISCSIProperties(xiscsip);
			XISCSIInitiatorProperties xiscsiip = new XISCSIInitiatorProperties();
			xiscsip.setISCSIInitiatorProperties(xiscsiip);
			xiscsiip.setUser(chapUser);
			xiscsiip.setAccessType("stationary");
			xiscsiip.setAuthMethod("CHAP");
			XISCSIInitiator xisi = new XISCSIInitiator();
			xisi.setName(initiator);
			xiscsiip.addInitiator(xisi);

			if (guisc.setISCSIProperties() != 0) {
				mainBridge.abort();
				mainBridge.endTransaction();
				throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.FailedToAddISCSIProtocol, mainBridge.xsb.getName(), "\t"));
			}
			mainBridge.commit();
		} else {
			xiscsip = xsc.getISCSIProperties();
		}
		mainBridge.endTransaction();
		return ret;
	}

	/**
	 * Inside one transaction: makes sure the client exists, enables Fibre Channel if needed, adds
	 * any of the client's initiator WWPNs not yet listed, and pushes the FC properties and auth
	 * mode. It then assigns each source data-storage device that is not yet on the client's FC
	 * adapter. It returns 0 when it does not throw.
	 */
	private static int assignSingleOverFibreChannel(GuiSANBridge mainBridge, GuiSANBridge clientBridge, boolean readOnly) throws Exception {
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, mainBridge.xsb.getName(), "\t"));
		
		XSANClient xsc = createSANClient(mainBridge, clientBridge);
		if (xsc == null) {
			mainBridge.abort();
			mainBridge.endTransaction();
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAddClient, clientBridge.xsb.getName() + "\t" + mainBridge.xsb.getName(), "\t"));
		}
		GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
		boolean addGuiNode = false;
		boolean updateFC = false;
		XFibreChannelProperties xfcp = null;
		if (!xsc.isFibreChannelEnabled()) {
			xsc.setIsFibreChannelEnabled(true);
			xfcp = new XFibreChannelProperties();
			// A new property set gets an empty WWPN list so that isWWPNInList has a list to
			// enumerate.
			xfcp.setWWPNPairList(new XWWPNPairList());
			xsc.setFibreChannelProperties(xfcp);
			addGuiNode = true;
		} else {
			xfcp = xsc.getFibreChannelProperties();
		}
		// get all initiator WWPN
		List<String> initiatorList = getInitiatorList(clientBridge);
		List<String> addedWWPN = new Vector<String>();
		XWWPNPairList xwwpnl = xfcp.getWWPNPairList();
		for (String initiator : initiatorList) {
			if (!isWWPNInList(initiator, xwwpnl))
				addedWWPN.add(initiator);
		}
		if (addedWWPN.size() > 0) {
			for (String initiator : addedWWPN) {
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiator);
				xwwpnl.addWWPNPair(wwpnPair);
			}
			// set FC properties
			ret = guisc.setFCProperties();
			if (ret == 0)
				ret = guisc.setFCAuthMode(xfcp.getAuthMode());
			if (ret != 0) {
				mainBridge.abort();
				mainBridge.endTransaction();
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToEnableFibreChannelProtocol, mainBridge.xsb.getName(), "\t"));
			}
			mainBridge.commit();
		}
		// A missing adapter is created locally so that isVirtualDevAssigned can scan it. A new
		// adapter has no devices, so every data-storage device is then assigned.
		XFibreChannelAdapter xfca = xsc.getFCAdapter();
		if (xfca == null) {
			xfca = new XFibreChannelAdapter();
			xsc.setFCAdapter(xfca);
		}
		// The devices come from mainBridge, the source, while the WWPNs above come from the
		// client.
		List<XVirtualDev> vdList = SIRUtilforAIO.getDataStorageVirtualDevs(mainBridge);
		for (XVirtualDev xvd : vdList) {
			if (!isVirtualDevAssigned(xvd, xfca)) {
				XWWPNPair wwpnPair = new XWWPNPair();
				// Both WWPNs are "*" rather than a specific initiator and target pair.
				wwpnPair.setInitiatorWWPN("*");
				wwpnPair.setTargetWWPN("*");
				// assign this device to the client
				if (!guisc.addFibreChannelDevice(xvd, readOnly ? 1 : 4, wwpnPair)) {
					mainBridge.abort();
					mainBridge.endTransaction();
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAssignDevice, xvd.getName() + "\t" + clientBridge.xsb.getName() + "\t" + mainBridge.xsb.getName(), "\t"));
				}
				// Each device is committed on its own. If the third device fails, the first two
				// stay assigned, and the abort undoes only the failing one.
				mainBridge.commit();
			}
		}
		mainBridge.endTransaction();
		return ret;
	}
	
	/**
	 * Remote-node overload; the initiator WWPNs come from the node's initiator array instead of
	 * the physical adapters.
	 */
	private static int assignSingleOverFibreChannel(GuiSANBridge mainBridge, RDESirNode clientBridge, boolean readOnly) throws Exception {
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, mainBridge.xsb.getName(), "\t"));
		XSANClient xsc = createSANClient(mainBridge, clientBridge);
		if (xsc == null) {
			mainBridge.abort();
			mainBridge.endTransaction();
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAddClient, clientBridge.name + "\t" + mainBridge.xsb.getName(), "\t"));
		}
		GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
		boolean addGuiNode = false;
		boolean updateFC = false;
		XFibreChannelProperties xfcp = null;
		if (!xsc.isFibreChannelEnabled()) {
			xsc.setIsFibreChannelEnabled(true);
			xfcp = new XFibreChannelProperties();
			xfcp.setWWPNPairList(new XWWPNPairList());
			xsc.setFibreChannelProperties(xfcp);
			addGuiNode = true;
		} else {
			xfcp = xsc.getFibreChannelProperties();
		}
		// get all initiator WWPN
		List<String> initiatorList = getInitiatorList(clientBridge);
		List<String> addedWWPN = new Vector<String>();
		XWWPNPairList xwwpnl = xfcp.getWWPNPairList();
		for (String initiator : initiatorList) {
			if (!isWWPNInList(initiator, xwwpnl))
				addedWWPN.add(initiator);
		}
		if (addedWWPN.size() > 0) {
			for (String initiator : addedWWPN) {
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiator);
				xwwpnl.addWWPNPair(wwpnPair);
			}
			// set FC properties
			ret = guisc.setFCProperties();
			if (ret == 0)
				ret = guisc.setFCAuthMode(xfcp.getAuthMode());
			if (ret != 0) {
				mainBridge.abort();
				mainBridge.endTransaction();
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToEnableFibreChannelProtocol, mainBridge.xsb.getName(), "\t"));
			}
			mainBridge.commit();
		}
		XFibreChannelAdapter xfca = xsc.getFCAdapter();
		if (xfca == null) {
			xfca = new XFibreChannelAdapter();
			xsc.setFCAdapter(xfca);
		}
		List<XVirtualDev> vdList = SIRUtilforAIO.getDataStorageVirtualDevs(mainBridge);
		for (XVirtualDev xvd : vdList) {
			if (!isVirtualDevAssigned(xvd, xfca)) {
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN("*");
				wwpnPair.setTargetWWPN("*");
				// assign this device to the client
				if (!guisc.addFibreChannelDevice(xvd, readOnly ? 1 : 4, wwpnPair)) {
					mainBridge.abort();
					mainBridge.endTransaction();
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToAssignDevice, xvd.getName() + "\t" + clientBridge.name + "\t" + mainBridge.xsb.getName(), "\t"));
				}
				mainBridge.commit();
			}
		}
		mainBridge.endTransaction();
		return ret;
	}
	
	/**
	 * Does a linear scan comparing initiator WWPNs with equals, so the match is exact and
	 * case-sensitive.
	 */
	private static boolean isWWPNInList(String wwpn, XWWPNPairList list) {
		for (Enumeration enumWWPNs = list.enumWWPNPairs(); enumWWPNs.hasMoreElements();) {
			XWWPNPair xpair = (XWWPNPair)enumWWPNs.nextElement();
			if (xpair.getInitiatorWWPN().equals(wwpn)) return true;
		}
		return false;
	}
	
	/**
	 * Collects the WWPN of each physical adapter in initiator or dual mode, in enumeration order.
	 * Adapters in target mode only are left out.
	 */
	public static List<String> getInitiatorList(GuiSANBridge guisb) {
		List<String> lst = new Vector<String>();
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for (Enumeration enumPAs = xpas.enumPhysicalAdapters(); enumPAs.hasMoreElements();) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage())
				lst.add(xpa.getWWPN());
		}
		return lst;
	}
	
	/**
	 * Adds one WWPN per initiator entry, in array order. An empty array gives an empty list, so no
	 * WWPNs are added for the node.
	 */
	public static List<String> getInitiatorList(RDESirNode sirNode) {
		List<String> lst = new Vector<String>();
		int size = sirNode.initiator.length;
		for (int i = 0; i < size; ++i) {
			lst.add(sirNode.initiator[i].wwpn);
		}
		return lst;
	}
	
	/**
	 * Uses the same mode filter as getInitiatorList but returns the adapters instead of their
	 * WWPNs.
	 */
	public static List<XPhysicalAdapter> getInitiatorAdapters(GuiSANBridge guisb) {
		List<XPhysicalAdapter> lst = new Vector<XPhysicalAdapter>();
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for (Enumeration enumPAs = xpas.enumPhysicalAdapters(); enumPAs.hasMoreElements();) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage())
				lst.add(xpa);
		}
		return lst;
	}
	
	/**
	 * Keeps adapters in target or dual mode, so a dual-mode adapter appears both here and in
	 * getInitiatorAdapters.
	 */
	public static List<XPhysicalAdapter> getTargetAdapters(GuiSANBridge guisb) {
		List<XPhysicalAdapter> lst = new Vector<XPhysicalAdapter>();
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for (Enumeration enumPAs = xpas.enumPhysicalAdapters(); enumPAs.hasMoreElements();) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPAs.nextElement();
			if (xpa.isTargetModeImage() || xpa.isDualModeImage())
				lst.add(xpa);
		}
		return lst;
	}
	
	/**
	 * Returns the lowest LUN from 0 to 255 that is not used for the "*"/"*" pair, or -1 when all
	 * 256 are taken.
	 */
	private static int nextLun(XFibreChannelAdapter xfca) {
		for (int i = 0; i < 256; ++i) {
			if (!xfca.isLunUsed(i, "*", "*"))
				return i;
		}
		return -1;
	}
	
	/**
	 * Matches by numeric device ID, not by object identity, by scanning the adapter's FC devices.
	 */
	private static boolean isVirtualDevAssigned(XVirtualDev xvd, XFibreChannelAdapter xfca) {
		for (Enumeration enumFCDs = xfca.enumFCDevices(); enumFCDs.hasMoreElements();) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCDs.nextElement();
			if (xvd.getID() == xfcd.getID())
				return true;
		}
		return false;
	}
	
	/**
	 * Pairs a source server's name with the iSCSI target shared with its replicas; both fields are
	 * public and are set only by the constructor.
	 */
	public static class SIRiSCSITarget {
		public String serverName;
		public XISCSITarget target;
		public SIRiSCSITarget(String name, XISCSITarget tgt) {
			serverName = name;
			target = tgt;
		}
	}
}
