/*
 * Shared helpers for the SIR cluster, failover and replication wizards, working on a server
 * bridge's in-memory XML configuration (guisb.xsb) and its GUI tree. Random 16-character strings
 * are drawn from a character table. SCSI bus rescans run inside a transaction and are retried
 * until every non-local virtual device in a given list has a physical device with a matching FA
 * GUID. Devices found this way can be renamed with a prefix, placed in a storage pool, saved to
 * the server and sent as persistent disk names. Index, data and quorum devices from the SIR option
 * are expanded into physical GUIDs to check that each active server and the standby see the other
 * active servers' storage.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sirfailover.EnableSIRFailoverWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.ScanSCSIBusArgs;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class SIRUtil {
	
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private SIRUtil(){
		
	}
	
	/**
	 * The table has 100 entries, and the length is the modulus both password methods use to pick
	 * an index.
	 */
	static char[] PASSWORD_TABLE = {
		'h','5','1','8','0','J','p','W','R','D','X','9','3','P','a','S',
		'4','G','6','I','r','T','F','q','n','i','j','A','k','z','o','Q',
		'M','v','w','l','B','C','7','b','g','x','y','Z','N','2','c','Y',
		'e','H','K','d','f','O','L','V','U','m','s','E','t','u','I','G',
		'N','4','t','8','W','Q','k','v','O','Y','i','d','g','D','A','w',
		's','6','l','z','H','h','P','n','3','E','J','Z','u','F','q','r',
		'p','0','5','7',
	};
	
	/**
	 * Builds 16 characters, each picked by reducing a fresh random int modulo the table length.
	 */
	public static String randomPassword() {
		StringBuffer sb = new StringBuffer();
		int i=0;
		Random r = new SecureRandom();
		while (i++<16) {
			// Java's % keeps the dividend's sign, so the index lies in -99..99 and the next line
			// flips negatives; for example -237 % 100 = -37, which becomes 37.
			int index = r.nextInt() % PASSWORD_TABLE.length;
			index = (index<0)? 0-index:index;
			sb.append(PASSWORD_TABLE[index]);			
		}
		return sb.toString();
	}
	
	/**
	 * A null or empty name gives "". Otherwise each of the 16 characters mixes a random int, the
	 * next character of the name (cycling, so "ab" contributes a, b, a, b, ...) and the name's
	 * residue. A new unseeded SecureRandom is created per call, so the same name gives different
	 * results on each call.
	 */
	public static String getPassword(String name) {
		if (name==null || name.length()==0) return "";
		StringBuffer sb = new StringBuffer();
		int i = 0;
		int j = 0;
		int residue = getResidue(name);
		Random r = new SecureRandom();
		while (i++<16) {
			// The sum can wrap past the int range, but % and the sign flip still keep the index
			// within 0..99.
			int index = (r.nextInt() + (int)name.charAt(j) + residue) % PASSWORD_TABLE.length;
			index = (index<0)? 0-index:index;
			sb.append(PASSWORD_TABLE[index]);
			j++;
			if (j==name.length()) j = 0;
		}
		return sb.toString();
	}
	
	/**
	 * Weighs the last character by 7, then adds every character weighted alternately by 3 and 5 by
	 * position. For "ab": 98*7 + 97*3 + 98*5 = 686 + 291 + 490 = 1467. The name must be non-empty,
	 * which getPassword checks first.
	 */
	private static int getResidue(String name) {
		int [] mod = new int[]{3, 5};
		long residue = (name.charAt(name.length()-1)*7);
		for (int i=0; i<name.length(); i++) {
			residue += (name.charAt(i) * mod[i%2]);
		}
		return (int)residue;
	}

	/**
	 * An attempt succeeds only when the rescan returns a non-negative code and no device is
	 * missing afterwards. missingList is refilled only after a successful rescan, so when the
	 * exception is thrown it holds the result of the last check that ran.
	 */
	public static void rescanISCSIPhysicalDevices(GuiSANBridge guisb, List<XVirtualDev> vdList, List<XVirtualDev> missingList) throws Exception {
		int retry = 5;
		int ret = 0;
		// Pre-decrement from 5 runs the body for retry values 4 to 0, which is five attempts.
		while (--retry>=0) {
			Date start = new Date();
			ret = rescanISCSI(guisb);
			if (ret>=0) {
			    if (!getMissingPhysicalDevs(guisb, vdList, missingList)) {
			    	return;
			    }
			}
    		Date end = new Date();
    		// Elapsed time covers this attempt's rescan and check. One slow attempt over 60
    		// seconds ends the retries without the 10-second wait.
    		if (end.getTime() - start.getTime() > 60*1000) break; // 60 seconds
    		Thread.sleep(10*1000);  // 10 seconds
		}
  		
		throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.CannotRescanRemoteDataStorages, guisb.xsb.getName(), "\t"));
	}
	
	/**
	 * Opens a transaction only when none is open, so a caller's own transaction is neither nested
	 * nor closed here. The host timeout is restored on every path, including the early return when
	 * beginTransaction fails.
	 */
	private static int rescanISCSI(GuiSANBridge guisb) {
		int ret = 0;
		SANHost host = guisb.getHost();
		host.setTimeout(300); 
		boolean transaction = guisb.isInTransaction();
		if (!transaction) {
	  	    ret = guisb.beginTransaction(0);
		}
		if (ret !=0) {host.resetTimeout(); return ret;}
		
        try {
			ScanSCSIBusArgs args = new ScanSCSIBusArgs(host.getHandle(),
	                            1,
	                            0,
	                            99,
	                            -1,
	                            0,
	                            15,
	                            0,
	                            0,
                                0,
                                1);
	        ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(args);                            
        } catch (Exception ex) {
        	// RPC failures become an error code, so callers see a negative or error return rather
        	// than an exception.
        	ret = IPStorError.getErrorCode(ex);
        } finally {
        	host.resetTimeout();
        }
  	    if (!transaction) guisb.endTransaction();
		
	    // Runs after every scan, whatever its result, and before the caller looks devices up in
	    // guisb.xsb. A sync failure is only printed, and the scan's code is still returned.
	    try {guisb.syncXML();} catch (Exception ex) {ex.printStackTrace();}
	    return ret;
	}
	
	/**
	 * Same retry and timing rules as the iSCSI rescan, but with three attempts.
	 */
	public static void rescanFCPhysicalDevices(GuiSANBridge guisb, List<XVirtualDev> vdList, List<XVirtualDev> missingList) throws Exception {
		int retry = 3;
		int ret = 0;
		while (--retry>=0) {
			Date start = new Date();
			ret = rescanFC(guisb);
			if (ret>=0) {
			    if (!getMissingPhysicalDevs(guisb, vdList, missingList)) {
			    	return;
			    }
			}
    		Date end = new Date();
    		if (end.getTime() - start.getTime() > 60*1000) break; // 60 seconds
    		Thread.sleep(10*1000);  // 10 seconds
		}
  		
		throw new Exception(Util.formatMessage(EnableSIRReplicationWizardStr.CannotRescanRemoteDataStorages, guisb.xsb.getName(), "\t"));
	}
	
	private static int rescanFC(GuiSANBridge guisb) {
		int ret = 0;
		SANHost host = guisb.getHost();
		host.setTimeout(30*1000); 
		boolean transaction = guisb.isInTransaction();
		if (!transaction) {
	  	    ret = guisb.beginTransaction(0);
		}
		if (ret !=0) {host.resetTimeout(); return ret;}
		
        try {
			// Unlike the iSCSI scan, the adapter range comes from the numbers of this server's
			// initiator and dual-mode adapters.
			ScanSCSIBusArgs args = new ScanSCSIBusArgs(host.getHandle(),
	                            1,
	                            minInitiatorID(guisb),
	                            maxInitiatorID(guisb),
	                            -1,
	                            0,
	                            15,
	                            0,
	                            0,
                                0,
                                1);
	        ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(args);                            
        } catch (Exception ex) {
        	ret = IPStorError.getErrorCode(ex);
        } finally {
        	host.resetTimeout();
        }
  	    if (!transaction) guisb.endTransaction();
		
	    try {guisb.syncXML();} catch (Exception ex) {ex.printStackTrace();}
	    return ret;
	}
	
	// Lowest adapter number among initiator or dual mode adapters.
	private static int minInitiatorID(GuiSANBridge guisb) {
		// With no initiator or dual-mode adapter, the result stays Integer.MAX_VALUE, above the -1
		// returned by maxInitiatorID.
		int id = Integer.MAX_VALUE;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumAdapters.nextElement();
			if (!xpa.isInitiatorModeImage() && !xpa.isDualModeImage()) continue;
			if (xpa.getNumber()<id) id = xpa.getNumber();
		}
		return id;
	}
	// Highest adapter number among initiator or dual mode adapters.
	private static int maxInitiatorID(GuiSANBridge guisb) {
		// Stays -1 when no adapter is in initiator or dual mode.
		int id = -1;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources().getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumAdapters.nextElement();
			if (!xpa.isInitiatorModeImage() && !xpa.isDualModeImage()) continue;
			if (xpa.getNumber()>id) id = xpa.getNumber();
		}
		return id;
	}
	
	
	/**
	 * Returns the existing pool when the name is already present. Otherwise the pool is added to
	 * the config and saved before the GUI pool list gets it. A save failure throws after the pool
	 * has already been added to the in-memory config.
	 */
	public static GuiStoragePool createStoragePool(GuiSANBridge guisb, String poolName) throws Exception {
		XPhysicalDevs xpds = guisb.xsb.getPhysicalResources().getPhysicalDevs();
		
		XStoragePool xsp = xpds.getStoragePool(poolName);
		if (xsp==null) {
			xsp = new XStoragePool();
			xsp.setName(poolName);
			xpds.addStoragePool(xsp);
			if (GuiUtil.saveServerConfiguration(guisb) != 0) {
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToCreateStoragePool, guisb.xsb.getName(), "\t"));
			}
			guisb.getGuiPhysicalResources().getGuiStoragePools().addStoragePool(xsp);
		}
		
		// The GuiStoragePool is read from the pool's user object.
		return (GuiStoragePool)xsp.getUserObject();
	}
	
	/**
	 * Works in two passes around a single configuration save. The first pass updates every
	 * non-local device: a name of prefix plus the virtual device name (for example "R_" and
	 * "SIR_Data_0" give "R_SIR_Data_0") and the pool ID. A device with no match throws before the
	 * save, leaving the devices already handled changed only in memory. The second pass builds the
	 * persistent names and moves the GUI nodes, and the names go to the server last.
	 */
	public static void addDataStorageToPool(GuiSANBridge guisb, GuiStoragePool guisp, List<XVirtualDev> list, String prefix) throws Exception {
		List<PersistentDiskName> pdnList = new Vector<PersistentDiskName>();
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) continue;
			
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd==null)throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindDataStorage, xvd.getGuid()+"\t"+guisb.xsb.getName(), "\t"));
			xpd.setCategory(2);
			xpd.setName(prefix + xvd.getName());
			xpd.setPoolID(guisp.xsp.getID());
		}
		if (GuiUtil.saveServerConfiguration(guisb) != 0) {
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToRenamePhysicalDev, guisb.xsb.getName(), "\t"));
		}
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) continue;
			
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd==null) continue;
			pdnList.add(new PersistentDiskName(xpd.getFAGuid(), xpd.getName(), xpd.getPoolID()));
			
			// A device with no pool node gets a new child under guisp. A node under another parent
			// is removed and recreated under guisp. A node already under guisp is left as it is.
			GuiPhysicalDev guipd = (GuiPhysicalDev)xpd.getStoragePoolObject();
			if (guipd==null) {
				GuiUtil.addChildNodeToTree(new GuiPhysicalDev(xpd, true), guisp, true, false);
			} else if (guipd.getParent() != guisp) {
				GuiUtil.removeNodeFromTree(guipd);
				GuiUtil.addChildNodeToTree(new GuiPhysicalDev(xpd, true), guisp, true, false);
			}
		}
		RPC.call.setSIRPersistentDiskName(guisb, pdnList, 0);
	}
	
	/**
	 * Clears missingList, then adds each non-local virtual device whose GUID matches no physical
	 * device's FA GUID. Returns true when any device is missing, and false for an empty input
	 * list.
	 */
	private static boolean getMissingPhysicalDevs(GuiSANBridge guisb, List<XVirtualDev> list, List<XVirtualDev> missingList) {
		missingList.clear();
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) continue;			
			
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd==null) {missingList.add(xvd);}
		}
		return missingList.size()>0;
	}
	
	/**
	 * For storageType 1 the option's entries are physical device GUIDs, and the result is the
	 * virtual devices allocated on them whose names start with "SIR_Data". For type 2 the entries
	 * are virtual device GUIDs, and unknown ones are skipped. Any other type gives an empty list.
	 */
	public static List<XVirtualDev> getDataStorageVirtualDevs(GuiSANBridge guisb){
		List<XVirtualDev> lst = new Vector<XVirtualDev>();
		SirGetOptionRes res = guisb.getSIROption();
		int type = res.option.param1.storageType;
		if (type==1) {
		    for (SirStorage storage: res.option.param1.dataStorageList.sirStorage) {
		   	    XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(storage.guid);
		   	    Vector vct = xpd.getVirtualDevsAllocated();
		   	    Iterator iterator = vct.iterator();
		   	    while (iterator.hasNext()) {
		   	        XVirtualDev xvd = (XVirtualDev)iterator.next();
		   	        if (xvd.getName().startsWith("SIR_Data")) lst.add(xvd);
		   	    }
		   }   				
		} else if (type==2) {
		    for (SirStorage storage: res.option.param1.dataStorageList.sirStorage) {
		   	    XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
		   	    if (xvd!=null) lst.add(xvd);
		   }
		}
		return lst;
	}
	
	/**
	 * Same lookup as getDataStorageVirtualDevs, but over the index storage list, with the
	 * "SIR_Index" name prefix for type 1.
	 */
	public static List<XVirtualDev> getIndexStorageVirtualDevs(GuiSANBridge guisb){
		List<XVirtualDev> lst = new Vector<XVirtualDev>();
		SirGetOptionRes res = guisb.getSIROption();
		int type = res.option.param1.storageType;
		if (type==1) {
		    for (SirStorage storage: res.option.param1.indexStorageList.sirStorage) {
		   	    XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(storage.guid);
		   	    Vector vct = xpd.getVirtualDevsAllocated();
		   	    Iterator iterator = vct.iterator();
		   	    while (iterator.hasNext()) {
		   	        XVirtualDev xvd = (XVirtualDev)iterator.next();
		   	        if (xvd.getName().startsWith("SIR_Index")) lst.add(xvd);
		   	    }
		   }   				
		} else if (type==2) {
		    for (SirStorage storage: res.option.param1.indexStorageList.sirStorage) {
		   	    XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
		   	    if (xvd!=null) lst.add(xvd);
		   }
		}
		return lst;
	}

	public static XVirtualDev getQuorumVirtualDev(GuiSANBridge guisb) {
		return guisb.xsb.getQuorumRepository();
	}
	
	/**
	 * Linear scan used to keep the GUID lists free of duplicates.
	 */
	private static boolean isInList(List<String> lst, String guid) {
		for (String pd : lst) {
			if (pd.equals(guid)) return true;
		}
		return false;
	}
	
	/**
	 * Collects GUIDs in the order index devices, then data devices, then quorum, keeping the first
	 * occurrence of each.
	 */
	private static List<String> getSIRPhysicalDevGUID(List<XVirtualDev> lstIndex, List<XVirtualDev> lstData, XVirtualDev quorum) {
		List<String> lst = new Vector<String>();
		for (XVirtualDev xvd : lstIndex) {
			addPhysicalDevGUID(lst, xvd);
		}
		for (XVirtualDev xvd : lstData) {
			addPhysicalDevGUID(lst, xvd);
		}
		addPhysicalDevGUID(lst, quorum);
		return lst;
	}

	/**
	 * Takes GUIDs from the primary and mirror umap segments, then from every primary and mirror
	 * physical-device section. For example, primary G1, mirror G2 and sections G1, G3 add G1, G2,
	 * G3.
	 */
	private static void addPhysicalDevGUID(List<String> lst, XVirtualDev xvd) {
		XUmapSegment xus = xvd.getPrimaryUmapSegment();
		if (xus!=null) {
			if (!isInList(lst, xus.getGuid())) lst.add(xus.getGuid());
		}
		xus = xvd.getMirrorUmapSegment();
		if (xus!=null) {
			if (!isInList(lst, xus.getGuid())) lst.add(xus.getGuid());
		}
		Enumeration enumPDS = xvd.enumAllPrimaryPDevSections();
		while (enumPDS.hasMoreElements()) {
			XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
			if (!isInList(lst, xpds.getGuid())) lst.add(xpds.getGuid());
		}
		enumPDS = xvd.enumAllMirrorPDevSections();
		while (enumPDS.hasMoreElements()) {
			XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
			if (!isInList(lst, xpds.getGuid())) lst.add(xpds.getGuid());
		}
	}
	
	/**
	 * Puts each GUID on its own line: ["A","B"] gives "\n  - A\n  - B", and an empty list gives
	 * "".
	 */
	private static String getMissingPhysicalDevMessage(List<String> lst) {
		String strGuid = "";
		for (String guid : lst) {
			strGuid += "\n  - " + guid;
		}
		return strGuid;
	}
	
	/**
	 * Checks every ordered pair of distinct active servers in both directions, so n active servers
	 * need n(n-1) checks. Then it checks the standby against each active server. The first gap
	 * found throws, so the message names only that pair.
	 */
	public static void checkSIRPhysicalDevConnection(List<GuiSANBridge> active, GuiSANBridge standby) throws Exception {
		// for each active servers, it should has all other active server's physical devices, except the local one.
		for (GuiSANBridge guisb1 : active) {
			for (GuiSANBridge guisb2:active) {
				if (guisb1==guisb2) continue;
					
			    List<String> lst = getMissingConnection(guisb1, guisb2);
			    if (lst.size()>0) {
			    	// error
			    	String msg = getMissingPhysicalDevMessage(lst);
			    	// The server names and GUID list are joined with tabs, the same separator
			    	// passed as formatMessage's last argument.
			    	throw new Exception(Util.formatMessage(EnableSIRFailoverWizardStr.SIRFailover_CannotFindPhysicalDev, guisb1.xsb.getName()+"\t"+guisb2.xsb.getName()+"\t"+msg, "\t"));
			    }
			}
		}
		// for standby server, it should have all active server's physical devices.
		for (GuiSANBridge guisb : active) {
			List<String> lst = getMissingConnection(standby, guisb);
		    if (lst.size()>0) {
		    	// error
		    	String msg = getMissingPhysicalDevMessage(lst);
		    	throw new Exception(Util.formatMessage(EnableSIRFailoverWizardStr.SIRFailover_CannotFindPhysicalDev, standby.xsb.getName()+"\t"+guisb.xsb.getName()+"\t"+msg, "\t"));
		    }
		}
	}
	
	/**
	 * Expands the target's index, data and quorum devices into physical GUIDs from the target's
	 * own config, and returns those the source has no physical device for.
	 */
	private static List<String> getMissingConnection(GuiSANBridge source, GuiSANBridge target){
		List<String> lstMissing = new Vector<String>();
		List<String> lstGuid = SIRUtil.getSIRPhysicalDevGUID(SIRUtil.getIndexStorageVirtualDevs(target), 
				SIRUtil.getDataStorageVirtualDevs(target), 
				SIRUtil.getQuorumVirtualDev(target));
		for (String guid : lstGuid) {
			if (source.xsb.getPhysicalDevByGuid(guid)==null) lstMissing.add(guid);
		}
		return lstMissing;
	}
	
	/**
	 * True when guisb's own config already holds a virtual device with this GUID. Such devices are
	 * skipped by the missing-device checks and by the pooling.
	 */
	public static boolean isLocalVirtualDev(GuiSANBridge guisb, XVirtualDev xvd) {
		return (guisb.xsb.getVirtualDevByGuid(xvd.getGuid())!=null);
	}
	
}
