/*
 * Makes one server's data-storage virtual devices visible to other servers, either over Fibre
 * Channel or over iSCSI. For Fibre Channel, assignSingleOverFibreChannel opens a transaction on
 * the server that owns the storage, finds or creates a SAN client named after the other server,
 * registers that server's initiator WWPNs and assigns each data-storage device not yet on the
 * client's adapter. For iSCSI, each replica's initiator name is read by running a script on its
 * host, a CHAP iSCSI client is created on every source, and then one target holding all of a
 * source's data storage is found or created and assigned to each replica. Failures the helpers
 * detect abort and end the transaction before throwing, and the public methods report errors only
 * through exceptions.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource;
import com.rennonix.ipsan.console.wizard.iscsitarget.ISCSIAssignTargetDataSource;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationDataSource;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplication.SIRReplicationLogger;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.DoSystemArgs;
import com.rennonix.ipsan.rpc.DoSystemRes;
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

public class SIRClusterClientAssignment
{
	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private SIRClusterClientAssignment()
	{
	}

	/**
	 * Pairs a source server's name with the iSCSI target that holds all of its data storage;
	 * assignReplicatorDataStorageOverISCSI returns one per source.
	 */
	public static class SIRiSCSITarget
	{
		public String serverName;
		public XISCSITarget target;
		public SIRiSCSITarget(String name, XISCSITarget tgt)
		{
			serverName = name;
			target = tgt;
		}
	}

	/**
	 * Cross-assigns storage between every ordered pair of distinct cluster members, read-write,
	 * with guisb1 as owner and guisb2 as client; three members give six assignments. Always
	 * returns 0 when it does not throw.
	 */
	public static int assignClusterDataStorage(List<GuiSANBridge> lstBridge,
			EnableSIRClusterDataSource dataSource) throws Exception
	{
		// The skip uses object identity, so only the very same bridge object is treated as itself.
		for (GuiSANBridge guisb1 : lstBridge)
			for (GuiSANBridge guisb2 : lstBridge)
				if (guisb1 == guisb2)
					continue;
				else
				{
					// The progress text names the client first and the owner second, tab-separated
					// to fill the message's placeholders.
					dataSource.setProcessorText(
							EnableSIRClusterWizardStr.PreparingSIRStorage_text + "\n" + 
							Util.formatMessage(
								EnableSIRClusterWizardStr.AssignSIRStorageProcess,
								guisb2.xsb.getName() + "\t" + guisb1.xsb.getName(),
								"\t"));

					SIRClusterLogger.log(dataSource.getClusterMembers(), 50112,
								guisb1.xsb.getName(), guisb2.xsb.getName());

					assignSingleOverFibreChannel(guisb1, guisb2, false);
				}

		return 0;
	}

	/**
	 * Assigns each source's data storage to each replica as read-only; two sources and three
	 * replicas give six assignments, with the source as owner in every call.
	 */
	public static int assignReplicatorDataStorageOverFibreChannel(
			List<GuiSANBridge> lstSource,
			List<GuiSANBridge> lstReplica,
			EnableSIRReplicationDataSource dataSource) throws Exception
	{
		for (GuiSANBridge guisb1 : lstSource)
			for (GuiSANBridge guisb2 : lstReplica)
			{
			dataSource.setProcessorText(
					EnableSIRReplicationWizardStr.AssignReplicaDataStorageToSource + "\n" + 
					Util.formatMessage(
						EnableSIRReplicationWizardStr.AssignSIRStorageProcess,
						guisb2.xsb.getName() + "\t" + guisb1.xsb.getName(),
						"\t"));

				SIRReplicationLogger.log(dataSource.enumSource(), dataSource.enumTarget(),
							50301, guisb1.getLabel(), guisb2.getLabel());

				assignSingleOverFibreChannel(guisb1, guisb2, true);
			}

		return 0;
	}

	/**
	 * Runs in two phases: first an iSCSI client for every replica is created on every source, then
	 * each source's target is found or created and assigned. The second phase needs those clients,
	 * because assignDataStoragesToClient throws when a replica has no SAN client on the source.
	 */
	public static List<SIRiSCSITarget> assignReplicatorDataStorageOverISCSI(
			List<GuiSANBridge> lstSource,
			List<GuiSANBridge> lstReplica,
			String chapUser) throws Exception
	{
		// Replicas form the outer loop so each initiator name is fetched once and reused for every
		// source.
		for (GuiSANBridge guisb1 : lstReplica)
		{
			String initiator = getInitiatorName(guisb1);
			// getInitiatorName signals every failure with null, so this is the only point where
			// that failure becomes an error.
			if (initiator == null)
				throw new Exception(
						Util.formatMessage(EnableSIRReplicationWizardStr.CannotGetISCSIInitiatorName,
								guisb1.xsb.getName(), "\t"));
			for (GuiSANBridge guisb2 : lstSource)
			{
				createISCSIClient(guisb2, guisb1, chapUser, initiator);
			}
		}

		List<SIRiSCSITarget> lst = new Vector<SIRiSCSITarget>();
		// Results follow the order of lstSource.
		for (GuiSANBridge guisb : lstSource)
			lst.add(assignDataStoragesToClient(lstReplica, guisb));

		return lst;
	}

	/**
	 * Returns the script's standard output with one trailing newline removed, or null when the RPC
	 * fails, reports a nonzero code or prints output beginning with "ERROR".
	 */
	private static String getInitiatorName(GuiSANBridge guisb) throws Exception
	{
		int ret = guisb.beginTransaction(0);
		if (ret != 0)
		{
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction,
							guisb.xsb.getName(), "\t"));
		}
		
		try
		{
			SANHost host = guisb.getHost();
			
			DoSystemArgs args = 
				new DoSystemArgs(host.getHandle(), guisb.getISHOME() + "/bin/iscsiinitiator.sh");
			
			DoSystemRes res = host.getRPCServer().SANConsoleRPCDoSystem_1(args);
			// Output "abc\n" becomes "abc"; only a single '\n' is stripped, so a "\r" before it
			// stays.
			if (res.msgCode == 0 && !res.std.startsWith("ERROR"))
			{
				if (res.std.length() > 0)
					if (res.std.charAt(res.std.length()-1) == '\n')
						res.std = res.std.substring(0, res.std.length()-1);
				guisb.endTransaction();
				return res.std;
			}
		}
		catch (Exception e)
		{
			// The exception is swallowed; the transaction is still ended and the caller receives
			// null.
			guisb.endTransaction();
			return null;
		}
		guisb.endTransaction();
		return null;
	}

	/**
	 * True when the target holds every listed device by ID; an empty list gives true.
	 */
	private static boolean containAll(XISCSITarget xit, List<XVirtualDev> lstVD)
	{
		for (XVirtualDev xvd : lstVD)
			if (xit.getVirtualDeviceByID(xvd.getID()) == null)
				return false;
		return true;
	}

	// fetch the iSCSI target that contains all data storage for server
	private static XISCSITarget getDataStorageISCSITarget(GuiSANBridge source)
	{
		// With no data-storage devices every target qualifies, so the first one enumerated is
		// returned; with no targets the result is null.
		List<XVirtualDev> lstVD = SIRUtil.getDataStorageVirtualDevs(source);
		Enumeration enumTargets = source.xsb.enumISCSITargets();

		while (enumTargets.hasMoreElements())
		{
			XISCSITarget xit = (XISCSITarget) enumTargets.nextElement();
			if (containAll(xit, lstVD))
				return xit;
		}
		return null;
	}

	// assign data storage for server to the replica servers
	private static SIRiSCSITarget assignDataStoragesToClient(
			List<GuiSANBridge> lstReplica, GuiSANBridge source) throws Exception
	{
		// Stays null when the target already exists, so no replica is skipped in the assignment
		// loop below.
		GuiSANBridge first = null;
		// A new target is created through the first replica's SAN client, so lstReplica must be
		// non-empty here or get(0) throws.
		XISCSITarget xit = getDataStorageISCSITarget(source);

		// if data storage iSCSI has not been created, create it
		if (xit == null)
		{
			// the first entry is used to create target
			first = lstReplica.get(0);
			// The client is looked up by the replica's plain name, the same name createISCSIClient
			// gave it in the first phase.
			XSANClient xsc = source.xsb.getSANClientList().getSANClient(first.xsb.getName());
			if (xsc == null)
			{
				throw new Exception(
						Util.formatMessage(
								EnableSIRReplicationWizardStr.FailedToCreateISCSITarget,
								first.xsb.getName() + "\t" + source.xsb.getName(), "\t"));
			}
			CreateISCSITargetDataSource citds = new CreateISCSITargetDataSource(xsc);
			citds.setTargetAccess(1);
			citds.setIPAddress(source.xsb.getIPAddr());
			// Each binding row appended here holds three empty strings, then the LUN, then the
			// device ID.
			Vector lstXVD = citds.getSelectedSANDevs();

			// assign original data storage
			// create binding list for the virtual devices
			int lun = 0;
			for (XVirtualDev xvd : SIRUtil.getDataStorageVirtualDevs(source))
			{
				Vector vct = new Vector();
				vct.add("");
				vct.add("");
				vct.add("");
				vct.add(lun++); // lun
				vct.add(xvd.getID());
				lstXVD.add(vct);
			}

			// A nonzero result means the target was not created.
			if (citds.createISCSITarget(null) != 0)
			{
				throw new Exception(Util
						.formatMessage(
								EnableSIRReplicationWizardStr.FailedToCreateISCSITarget,
								first.xsb.getName() + "\t" + source.xsb.getName(),
								"\t"));
			}

			xit = citds.getCreatedISCSITarget();
		}

		// skip the first entry if it was already used to create the target
		for (GuiSANBridge guisb : lstReplica)
		{
			// The first replica already received the target when it was created through its
			// client.
			if (guisb == first)
				continue;

			XSANClient xsc = source.xsb.getSANClientList().getSANClient(
					guisb.xsb.getName());

			if (xsc == null)
			{
				throw new Exception(
						Util.formatMessage(
								EnableSIRReplicationWizardStr.FailedToCreateISCSITarget,
								guisb.xsb.getName() + "\t" + source.xsb.getName(),
								"\t"));
			}

			// Replicas that already have this target are skipped, so a second run does not assign
			// it again.
			if (xsc.getiSCSITarget(xit.getID()) != null)
				continue;

			ISCSIAssignTargetDataSource iatds = new ISCSIAssignTargetDataSource(
					(GuiSANClient) xsc.getUserObject());
			// Fills the assignment data source with this one target before it is saved for the
			// replica's client.
			iatds.resetTargetInfoList(xit);
			if (iatds.saveDataSource() != 0)
			{
				throw new Exception(
						Util.formatMessage(
								EnableSIRReplicationWizardStr.FailedToCreateISCSITarget,
								guisb.xsb.getName() + "\t" + source.xsb.getName(),
								"\t"));

			}
		}

		// The same target is returned whether it was found or created.
		return new SIRiSCSITarget(source.xsb.getName(), xit);
	}

	/**
	 * When both bridges are the same server the name gets a "-SIR" suffix, so "srvA" becomes
	 * "srvA-SIR"; otherwise the client's plain name is used.
	 */
	private static String getClientName(GuiSANBridge main, GuiSANBridge client)
	{
		if (main == client)
			return client.xsb.getName() + "-SIR";
		else
			return client.xsb.getName();
	}

	/**
	 * Reuses an existing client of that name; otherwise adds a new one with the SAN IP protocol
	 * disabled and commits. Returns null if adding fails. The callers call it inside a transaction
	 * they opened on main.
	 */
	private static XSANClient createSANClient(GuiSANBridge main,
			GuiSANBridge client)
	{
		String clientName = getClientName(main, client);

		XSANClient xsc = main.xsb.getSANClientList().getSANClient(clientName);

		if (xsc != null)
			return xsc;

		xsc = new XSANClient();
		xsc.setName(clientName);
		xsc.disableSANIPProtocol();
		int ret = main.guiscl.addSANClient(xsc, true, true, false);
		if (ret == 0)
			main.commit();

		return (ret == 0 ? xsc : null);
	}

	/**
	 * Ensures main has an iSCSI client for clientBridge. iSCSI is configured only when not yet
	 * enabled, with CHAP, stationary access, the given user and a single initiator; an
	 * already-enabled client is left unchanged, so the initiator is not added to it. Returns 0,
	 * the begin-transaction result.
	 */
	private static int createISCSIClient(GuiSANBridge mainBridge,
			GuiSANBridge clientBridge, String chapUser, String initiator) throws Exception
	{
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
		{
			throw new Exception(
					Util.formatMessage(
							EnableSIRClusterWizardStr.FailedToBeginTransaction,
							mainBridge.xsb.getName(), "\t"));
		}

		XSANClient xsc = createSANClient(mainBridge, clientBridge);
		if (xsc == null)
		{
			// Update Error : Failed to add SIR to ClusterA
			mainBridge.abort();
			// Aborting and then ending keeps the transaction closed before the exception leaves.
			mainBridge.endTransaction();

			throw new Exception(
					Util.formatMessage(
							EnableSIRClusterWizardStr.FailedToAddClient,
							clientBridge.xsb.getName() + "\t"
									+ mainBridge.xsb.getName(), "\t"));
		}

		GuiSANClient guisc = (GuiSANClient) xsc.getUserObject();
		boolean addGuiNode = false;

		XISCSIProperties xiscsip = null;
		if (xsc.isiSCSIEnabled() == false)
		{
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

			// Properties are built on the client object first, then pushed through the GUI client;
			// failure rolls back.
			if (guisc.setISCSIProperties() != 0)
			{
				// Update Error : Failed to set iSCSI properties -- ClusterA
				mainBridge.abort();
				mainBridge.endTransaction();

				throw new Exception(
						Util.formatMessage(
								EnableSIRReplicationWizardStr.FailedToAddISCSIProtocol,
								mainBridge.xsb.getName(), "\t"));
			}
			else
				mainBridge.commit();
		}
		else
			xiscsip = xsc.getISCSIProperties();

		mainBridge.endTransaction();

		return ret;
	}

	/**
	 * Opens a transaction on mainBridge and ensures its SAN client for clientBridge has Fibre
	 * Channel enabled. Then it adds any missing initiator WWPNs and assigns every unassigned
	 * data-storage device with access code 1 when readOnly is set and 4 otherwise. Returns 0
	 * unless it throws.
	 */
	private static int assignSingleOverFibreChannel(GuiSANBridge mainBridge,
			GuiSANBridge clientBridge, boolean readOnly) throws Exception
	{
		int ret = mainBridge.beginTransaction(0);
		if (ret != 0)
		{
			throw new Exception(
					Util.formatMessage(
							EnableSIRClusterWizardStr.FailedToBeginTransaction,
							mainBridge.xsb.getName(), "\t"));
		}

		XSANClient xsc = createSANClient(mainBridge, clientBridge);
		if (xsc == null)
		{
			// Update Error : Failed to add SIR to ClusterA
			mainBridge.abort();
			mainBridge.endTransaction();

			throw new Exception(
					Util.formatMessage(
							EnableSIRClusterWizardStr.FailedToAddClient,
							clientBridge.xsb.getName() + "\t"
									+ mainBridge.xsb.getName(), "\t"));
		}

		GuiSANClient guisc = (GuiSANClient) xsc.getUserObject();
		boolean addGuiNode = false;
		boolean updateFC = false;

		/* prepare for fibre channel */
		XFibreChannelProperties xfcp = null;
		// A newly enabled client starts with an empty WWPN pair list, so every initiator of the
		// client server is added below.
		if (xsc.isFibreChannelEnabled() == false)
		{
			xsc.setIsFibreChannelEnabled(true);
			xfcp = new XFibreChannelProperties();
			xfcp.setWWPNPairList(new XWWPNPairList());
			xsc.setFibreChannelProperties(xfcp);
			addGuiNode = true;
		}
		else
			xfcp = xsc.getFibreChannelProperties();

		// Initiator WWPNs come from the client server's adapters in initiator or dual mode.
		List<String> initiatorList = getInitiatorList(clientBridge);
		List<String> addedWWPN = new Vector<String>();

		// Only WWPNs not already paired are added; if the client has A and B and the list holds A,
		// only B is added.
		XWWPNPairList xwwpnl = xfcp.getWWPNPairList();
		for (String initiator : initiatorList)
			if (isWWPNInList(initiator, xwwpnl) == false)
				addedWWPN.add(initiator);

		if (addedWWPN.size() > 0)
		{
			XWWPNPair wwpnPair = null;
			for (String initiator : addedWWPN)
			{
				wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiator);
				xwwpnl.addWWPNPair(wwpnPair);
			}

			// The auth mode is set only if the properties were saved, and either failure aborts
			// the transaction.
			ret = guisc.setFCProperties();
			if (ret == 0)
				ret = guisc.setFCAuthMode(xfcp.getAuthMode());

			if (ret != 0)
			{
				// Update Error : Failed to set Fibre Channel properties --
				// ClusterA
				mainBridge.abort();
				mainBridge.endTransaction();

				throw new Exception(
						Util.formatMessage(
								EnableSIRClusterWizardStr.FailedToEnableFibreChannelProtocol,
								mainBridge.xsb.getName(), "\t"));
			}
			else
				mainBridge.commit();
		}

		// A missing adapter is created on the client so the assignment check below has a device
		// list to scan.
		XFibreChannelAdapter xfca = xsc.getFCAdapter();
		if (xfca == null)
		{
			xfca = new XFibreChannelAdapter();
			xsc.setFCAdapter(xfca);
		}

		// assign original data storage
		List<XVirtualDev> vdList = SIRUtil.getDataStorageVirtualDevs(mainBridge);
		// A commit follows each device, so when a later device fails, the devices before it were
		// already committed.
		for (XVirtualDev xvd : vdList)
			if (isVirtualDevAssigned(xvd, xfca) == false)
			{
				XWWPNPair wwpnPair = new XWWPNPair();
				// Both WWPNs are wildcards, so the device is not tied to one initiator or target
				// port.
				wwpnPair.setInitiatorWWPN("*");
				wwpnPair.setTargetWWPN("*");
				if (guisc.addFibreChannelDevice(xvd,
						(readOnly ? 1 : 4), wwpnPair) == false)
				{
					// Update Error : Failed to assign SIR storage to -- ClusterA
					mainBridge.abort();
					mainBridge.endTransaction();

					throw new Exception(
							Util.formatMessage(
									EnableSIRClusterWizardStr.FailedToAssignDevice,
									xvd.getName() + "\t"
											+ clientBridge.xsb.getName() + "\t"
											+ mainBridge.xsb.getName(), "\t"));
				}
				else
					mainBridge.commit();
			}

		mainBridge.endTransaction();

		// Zero here, since every nonzero result above leads to a throw.
		return ret;
	}

	/**
	 * Matches only the initiator side of each pair, with an exact, case-sensitive string
	 * comparison.
	 */
	private static boolean isWWPNInList(String wwpn, XWWPNPairList list)
	{
		XWWPNPair xpair = null;
		Enumeration enumWWPNs = list.enumWWPNPairs();
		while (enumWWPNs.hasMoreElements())
		{
			xpair = (XWWPNPair) enumWWPNs.nextElement();
			if (xpair.getInitiatorWWPN().equals(wwpn))
				return true;
		}
		return false;
	}
	
	/**
	 * Adapters in initiator or dual mode count; the result holds their WWPNs in enumeration order.
	 */
	public static List<String> getInitiatorList(GuiSANBridge guisb)
	{
		List<String> lst = new Vector<String>();
		
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for(Enumeration enumPAs = xpas.enumPhysicalAdapters();
				enumPAs.hasMoreElements();)
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPAs.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage())
				lst.add(xpa.getWWPN());
		}
		
		return lst;
	}
	
	/**
	 * Same filter as getInitiatorList, but it returns the adapter objects themselves.
	 */
	public static List<XPhysicalAdapter> getInitiatorAdapters(GuiSANBridge guisb)
	{
		List<XPhysicalAdapter> lst = new Vector<XPhysicalAdapter>();
		
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for(Enumeration enumPAs = xpas.enumPhysicalAdapters();
				enumPAs.hasMoreElements();)
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPAs.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage())
				lst.add(xpa);
		}
		
		return lst;
	}
	
	/**
	 * Dual-mode adapters appear both here and in the initiator lists.
	 */
	public static List<XPhysicalAdapter> getTargetAdapters(GuiSANBridge guisb)
	{
		List<XPhysicalAdapter> lst = new Vector<XPhysicalAdapter>();
		
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources().getPhysicalAdapters();
		for(Enumeration enumPAs = xpas.enumPhysicalAdapters();
				enumPAs.hasMoreElements();)
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPAs.nextElement();
			if (xpa.isTargetModeImage() || xpa.isDualModeImage())
				lst.add(xpa);
		}
		
		return lst;
	}

	/*
	 * Returns the lowest LUN, starting from 0, not previously used.
	 * A return value of -1 indicates that
	 * there's no available LUN.
	 */
	private static int nextLun(XFibreChannelAdapter xfca)
	{
		// Scans LUNs 0 to 255 with wildcard WWPNs and returns the first free one; -1 means all 256
		// are used.
		for (int lun = 0; lun < 256; lun++)
			if (xfca.isLunUsed(lun, "*", "*") == false)
				return lun;

		return -1;
	}

	private static boolean isVirtualDevAssigned(XVirtualDev xvd,
			XFibreChannelAdapter xfca)
	{
		// A device counts as assigned when any device on the adapter has the same ID.
		Enumeration enumFCDs = xfca.enumFCDevices();
		while (enumFCDs.hasMoreElements())
		{
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCDs
					.nextElement();
			if (xvd.getID() == xfcd.getID())
				return true;
		}
		return false;
	}
}
