/*
 * Provisions SIR virtual tape drives on a SAN appliance and waits for storage to appear after
 * Fibre Channel rescans. createPolicyDrives loads the supported-drive catalog, picks a drive model
 * and creates the drives. Inside a transaction it then either reserves each drive for the local
 * system (all-in-one) or, for each Fibre Channel client, creates or enables the SAN client, adds
 * missing initiator WWPNs and assigns every drive with wildcard WWPN pairs.
 * rescanFCPhysicalDevices and rescanSIRDataStorages repeat rescanFC, which scans the SCSI bus over
 * the initiator-capable adapter range and resyncs the XML model, up to three times until every
 * expected GUID resolves to a physical device. Failures surface as an Exception with a localized
 * message, or for storages as one logged event per missing name plus a -1 result.
 */
package com.rennonix.ipsan.console.rdeforAIO;

import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.EventLogger;
import com.rennonix.ipsan.console.wizard.createdrive.VirtualDriveDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.RDESirHashSlice;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RDESirServerInfoVersion1;
import com.rennonix.ipsan.rpc.RDESirStorage;
import com.rennonix.ipsan.rpc.ScanSCSIBusArgs;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrivesRes;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;

import java.awt.Dialog;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Not instantiable; every member is static.
 */
public class SIRUtil {

	//hide the constructor
	private SIRUtil(){};
	
	/**
	 * Product ID prefix used to pick the SIR model from the supported-drive catalog; it is public
	 * and not final, so it can be reassigned.
	 */
	public static String FALCON_DRIVE = "SIR";
	
	/**
	 * Pairs a client name with its initiator WWPNs, which may contain dashes; only
	 * assignSingleOverFibreChannel reads the fields.
	 */
	public static class FibreChannelClient {
		private String name;
		private List<String> initiators;
		public FibreChannelClient(String n, List<String> lst){
			this.name = n;
			this.initiators = lst;
		}
	}
	
	/**
	 * Create V-drives for SIR policy.
	 * @param vlib - if null, use first SIR drive
	 */
	public static List<XVirtualDev> createPolicyDrives(GuiSANBridge guisb, Dialog dlg, XVirtualDev vlib, String prefix, int number, List<FibreChannelClient> lstClient) throws Exception{
		int ret = 0;
		Vector<XVirtualDev> lstXVD = new Vector<XVirtualDev>();
		GuiVirtualTapeDrives guivtds = guisb.getGuiVirtualTapeDrives();
		VirtualDriveDataSource datasource = new VirtualDriveDataSource(guivtds);
		
		//load supported tape drives
		ret = datasource.loadSupportedDrives();
		
		// If loading the catalog fails, nothing is created and an empty list is returned without
		// an exception.
		if (ret == 0) {
		
			//select drive
			if (vlib == null){
				TLEGetSupportedDrivesRes dr = datasource.getSupportedDrivesRes();
				//use "SIR" product ID prefix as the flag
				int index = 0;
				// Picks the first row whose trimmed product ID starts with FALCON_DRIVE; if no row
				// matches, index stays 0 and the first catalog row is used.
				for (int i = 0; i < dr.drive.length; i++){
					String productID = new String(dr.drive[i].productID);
					if (productID.trim().startsWith(FALCON_DRIVE)){
						index = i;
						break;
					}
				}
				datasource.setSelectedDriveRow(index);
			}
			else{
				String vendorID = "";
				String productID = "";
				Enumeration enumDrives= vlib.enumVirtualTapeDrives();
				// Only the first drive in the library sets the model; if the library has no
				// drives, both IDs stay empty.
				if (enumDrives.hasMoreElements()){
					XVirtualDev vdrive = (XVirtualDev)enumDrives.nextElement();
					XInquiryString xis = vdrive.getInquiryString();
					vendorID = xis.getVendorID();
					productID = xis.getProductID();
				}
				
				datasource.setSelectedDriveRowByID(vendorID, productID);
			}
			
			datasource.setVirtualDriveNumber(number);
			datasource.setVirtualDriveNamePrefix(prefix);
			datasource.setDefaultDataSource();
			datasource.setSIRDrive(true);
			datasource.setTapeCapOnDemand(true);
			
			// With capacity on demand enabled, each tape starts at 1024 and grows by 1024, in the
			// units the data source defines.
			datasource.setTapeInitial(1024);
			datasource.setTapeIncrement(1024);
			
			ret = datasource.createSIRDrives(dlg);
		
			if (ret != 0){
				throw new Exception(Util.formatMessage(ResourceRetriever.getString("rde", "FailToCreatePolicyDrives"), guisb.xsb.getName(), "\t"));
			}
	
			// Each created-drive row is a Vector whose element 1 holds the virtual device ID as an
			// Integer; IDs the model cannot resolve are skipped, so the list may be shorter than
			// number.
			Vector drives = datasource.getCreatedDrives();
			for (int i = 0; i < drives.size(); i++){
				Vector drive = (Vector)drives.get(i);
				XVirtualDev xvd = guisb.xsb.getVirtualDev(((Integer)drive.get(1)).intValue());
				if (xvd != null){
					lstXVD.add(xvd);
				}
			}

			ret = guisb.beginTransaction(0);
			if (ret != 0){
				throw new Exception(Util.formatMessage(ResourceRetriever.getString("rde", "FailToStartTransaction"), guisb.xsb.getName(), "\t"));
			}
			// A nonzero ret has already thrown, so this block always runs once reached.
			if (ret == 0){
				//if this is AIO, reserve V-lib as local system
				if (guisb.isAllInOneVersion()){
					for (XVirtualDev xvtd : lstXVD){
						Vector resultList = new Vector();
						// A failed reservation is skipped silently; only reserved drives get a
						// hosted backup connection, and only when that client exists.
						int retresult = GuiUtil.reserveVLibForLocalSystem(guisb, xvtd, false, false, null, false, false, resultList);
						if (retresult == 0){
							if (guisb.getGuiHostedBackupClient() != null){
								guisb.getGuiHostedBackupClient().addGuiHostedBackupConnection(xvtd);
							}
						}
					}
				}
				else{
					//create client
					for (FibreChannelClient client : lstClient){
						// Every client gets all the new drives; on any failure the callee aborts
						// the transaction and throws, so endTransaction below is not reached.
						assignSingleOverFibreChannel(guisb, client, lstXVD);
					}
				}
				
				guisb.endTransaction();
			}
		}

		return lstXVD;
	}
	
	/**
	 * Check if the fibre channel initiator is in the list
	 */
	private static boolean isWWPNInList(String wwpn, XWWPNPairList list){
		// Exact, case-sensitive match on the initiator WWPN, so callers pass the dash-stripped
		// form.
		Enumeration enumWWPNs = list.enumWWPNPairs();
		while (enumWWPNs.hasMoreElements()){
			XWWPNPair xpair = (XWWPNPair) enumWWPNs.nextElement();
			if (xpair.getInitiatorWWPN().equals(wwpn)){
				return true;
			}
		}
		return false;
	}
	
	private static XSANClient createSANClient(GuiSANBridge guisb, String clientName){
		// An existing client with the same name is returned unchanged and nothing is committed.
		XSANClient xsc = guisb.xsb.getSANClientList().getSANClient(clientName);
		if (xsc != null){
			return xsc;
		}
		
		xsc = new XSANClient();
		xsc.setName(clientName);
		
		xsc.disableSANIPProtocol();
		
		// Commits only on success; a null result makes the caller abort and throw.
		int ret = guisb.guiscl.addSANClient(xsc, true, true, false, true);
		if (ret == 0){
			guisb.commit();
		}
		
		return (ret == 0) ? xsc : null;		
	}
	
	private static boolean isVirtualDevAssigned(XVirtualDev xvd, XFibreChannelAdapter xfca){
		Enumeration enumFCDs = xfca.enumFCDevices();
		while (enumFCDs.hasMoreElements()){
			XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCDs.nextElement();
			// Drives are matched by numeric ID only.
			if (xvd.getID() == xfcd.getID()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes every dash, e.g. "ab-cd-ef" becomes "abcdef"; a string without dashes comes back
	 * unchanged.
	 */
	private static String stripWWPNDash(String wwpn){
		String[] component = wwpn.split("-");
		String temp = "";
		for (String part : component){
			temp += part;
		}
		
		return temp;
		
	}
	
	//
	//This method assumes the client will be assigned drive from a particular SAN Appliance
	//In addition, targetWWPN is always using wildcard. 
	private static int assignSingleOverFibreChannel(GuiSANBridge guisb, FibreChannelClient client, List<XVirtualDev> drives) throws Exception{
		int ret = 0;
		
		// The client may already be committed here, before any WWPN or drive change below.
		XSANClient xsc = createSANClient(guisb, client.name);
		if (xsc == null){
			guisb.abort();
			throw new Exception(Util.formatMessage(ResourceRetriever.getString("rde", "FailToAddClient"), client.name, "\t"));
		}
		
		GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
		
		boolean addGuiNode = false;
		boolean updateFC = false;
		XFibreChannelProperties xfcp = null;
		
		//check if fc client is disabled
		if (!xsc.isFibreChannelEnabled()){
			xsc.setIsFibreChannelEnabled(true);
			
			//set default properties
			xfcp = new XFibreChannelProperties();
			xfcp.setWWPNPairList(new XWWPNPairList());
			xsc.setFibreChannelProperties(xfcp);
			
			addGuiNode = true;
		}
		else{
			xfcp = xsc.getFibreChannelProperties();
		}
	
		List<String> addedWWPN = new Vector<String>();
		
		XWWPNPairList xwwpnl = xfcp.getWWPNPairList();
		// Collects only initiators not yet in the pair list, comparing in stripped form.
		for (String initiator : client.initiators){
			//strip the dash
			String init = stripWWPNDash(initiator);
			if (!isWWPNInList(init, xwwpnl)){
				addedWWPN.add(init);
			}
		}
		// The server is called only when there is something new: FC properties first, then the
		// current auth mode; either failing aborts the transaction.
		if (addedWWPN.size() > 0){
			for (String initiator : addedWWPN){
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiator);
				xwwpnl.addWWPNPair(wwpnPair);
			}
			ret = guisc.setFCProperties();
			if (ret == 0){
				ret = guisc.setFCAuthMode(xfcp.getAuthMode());
			}
				
			if (ret != 0){
				guisb.abort();
				throw new Exception(Util.formatMessage(ResourceRetriever.getString("rde", "FailToUpdateFCProperties"), client.name, "\t"));
			}
			
			guisb.commit();
		}
			
		if (addGuiNode){
			new GuiSANClient(xsc);
		}
			
		XFibreChannelAdapter xfca = xsc.getFCAdapter();
		if (xfca == null){
			xfca = new XFibreChannelAdapter();
			xsc.setFCAdapter(xfca);
		}
			
		// Drives already assigned to this adapter are skipped, so a repeat call adds only the new
		// ones; each assignment uses a wildcard for both initiator and target.
		for (XVirtualDev xvd : drives){
			if (!isVirtualDevAssigned(xvd, xfca)){
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN("*");
				wwpnPair.setTargetWWPN("*");
			
				if(!guisc.addFibreChannelDevice(xvd, 4, wwpnPair)){
					guisb.abort();
					throw new Exception(Util.formatMessage(ResourceRetriever.getString("rde", "FailToAssignDrive"), (xvd.getName()+"\t"+client.name), "\t"));
				}
			}
		}
	
		// Always 0 here: either no WWPNs were added or both server calls succeeded.
		return ret;		
	}
		
	public static void rescanFCPhysicalDevices(GuiSANBridge guisb, List<XVirtualDev> vdList) throws Exception{
		// With the pre-decrement, the loop makes three passes (retry 2, 1, 0); a negative rescanFC
		// result skips the device check for that pass.
		int retry = 3;
		
		while(--retry >= 0){
			Date start = new Date();
			if (rescanFC(guisb) >= 0){
				//check again
				if (hasAllPhysicalDevs(guisb, vdList)){
					return;
				}
			}
			
			//if it take more than 60 seconds then break
			Date end = new Date();
			// A pass longer than 60 seconds ends retrying at once; otherwise the loop sleeps 10
			// seconds, even after the third pass, before throwing.
			if (end.getTime() - start.getTime() > 60 * 1000){
				break;
			}
			
			//else force sleep
			Thread.sleep(10*1000);
		}
		
		throw new Exception(ResourceRetriever.getString("rde", "CannotScanDataStorage"));
	}
	
	public static int rescanSIRDataStorages(GuiSANBridge guisb, List<RDESirStorage> storages){
		int retry = 3;
		List<String> lstMissing = new Vector<String>();
		
		while(--retry >= 0){
			Date start = new Date();
			// Cleared each pass, so only the last pass's missing names are logged; if that pass's
			// rescan failed, the list stays empty and nothing is logged.
			lstMissing.clear();
			if (rescanFC(guisb) >= 0){
				//check again
				if (hasAllSIRStorage(guisb, storages, lstMissing)){
					return 0;
				}
			}
			
			//if it take more than 60 seconds then break
			Date end = new Date();
			if (end.getTime() - start.getTime() > 60 * 1000){
				break;
			}
			
			//else force sleep
			if (retry > 0){
				try{
					Thread.sleep(10*1000);
				}
				catch (Exception ex){};
			}
		}
		
		for (String name : lstMissing){
			// Logs event 50206 once for each storage name not found.
			EventLogger.log(guisb, 50206, name);
		}
		return -1;
	}

	private static boolean hasAllSIRStorage(GuiSANBridge guisb, List<RDESirStorage> storages, List<String> lstMissing){
		for (RDESirStorage storage : storages){
			// A storage counts as present when its GUID resolves to a physical device in the
			// synced model.
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(storage.guid);
			if (xpd == null){
				lstMissing.add(storage.name);
			}
		}
		
		return (lstMissing.size() == 0);
	}

	private static boolean hasAllPhysicalDevs(GuiSANBridge guisb, List<XVirtualDev> list){
		for (XVirtualDev xvd : list){
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd == null){
				//missing one drive, it is not ready
				return false;
			}
		}
		
		return true;		
	}
	
	private static int rescanFC(GuiSANBridge guisb){
		int ret = 0;
		SANHost host = guisb.getHost();
		// The scan RPC gets a 300 timeout, restored in the finally block.
		host.setTimeout(300);

		// Start transaction.
		boolean transaction = guisb.isInTransaction();
		// Joins a transaction the caller already holds; a new one is begun and ended here only
		// when none is open, and a failed begin returns its code with no scan or sync.
		if (!transaction)
			ret = guisb.beginTransaction(0);
		if (ret != 0) return ret;
		
		try{
			// Scan SCSI bus.
            ScanSCSIBusArgs args = new ScanSCSIBusArgs(host.getHandle(), 1,
            		minInitiatorID(guisb), maxInitiatorID(guisb),// ID range for initiator.
                    -1,// ID range for Fibre Channel.
                    0, 255,
                    0, 255, 1, 1);
            ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(args);
		}
		catch (Exception ex){
			// Exceptions become an error code, so the transaction end and XML sync below still
			// run.
			ret = IPStorError.getErrorCode(ex);
		}
		finally{
			host.resetTimeout();
		}

		// End transaction.
		if (!transaction)
			guisb.endTransaction();
		try {
			// The sync always runs, even after a failed scan, so lookups see the latest model; its
			// exceptions are printed and leave ret unchanged.
			guisb.syncXML();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return ret;
	}
		
	
	/**
	 * Lowest number among initiator or dual-mode adapters; with none, it stays Integer.MAX_VALUE
	 * and, paired with maxInitiatorID's -1, gives an empty range.
	 */
	private static int minInitiatorID(GuiSANBridge guisb){
		int id = Integer.MAX_VALUE;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()){
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumAdapters.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage()){
				if (xpa.getNumber() < id){
					id = xpa.getNumber();
				}
			}
		}
		
		return id;
	}
	
	/**
	 * Highest number among initiator or dual-mode adapters, or -1 when there are none.
	 */
	private static int maxInitiatorID(GuiSANBridge guisb){
		int id = -1;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()){
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumAdapters.nextElement();
			if (xpa.isInitiatorModeImage() || xpa.isDualModeImage()){
				if (xpa.getNumber() > id){
					id = xpa.getNumber();
				}
			}
		}
		
		return id;
	}

	public static void renameDataStorages(GuiSANBridge guisb, RDESirServerInfoVersion1 info) throws Exception{
		
		for (RDESirNode node : info.node){
			for (RDESirHashSlice slice : node.hashAssignment.hashSlice){
				for (RDESirStorage storage : slice.dataStorageList.storage){
				}
			}
		}
	}
}
