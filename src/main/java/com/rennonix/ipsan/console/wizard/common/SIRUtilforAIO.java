package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sirfailoverforAIO.EnableSIRFailoverWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWizardStr;
import com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RTSDoesLocalVirtualDevExistArgs;
import com.rennonix.ipsan.rpc.RTSDoesLocalVirtualDevExistRes;
import com.rennonix.ipsan.rpc.RTSDoesPhysicalDevExistArgs;
import com.rennonix.ipsan.rpc.RTSDoesPhysicalDevExistRes;
import com.rennonix.ipsan.rpc.RTSRescanDevices2Args;
import com.rennonix.ipsan.rpc.RTSRescanDevices2Param;
import com.rennonix.ipsan.rpc.RTSRescanDevices2Res;
import com.rennonix.ipsan.rpc.SCSIAddress;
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
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class SIRUtilforAIO {

	private SIRUtilforAIO() {
	}

	static char PASSWORD_TABLE[] = { 'h', '5', '1', '8', '0', 'J', 'p', 'W',
			'R', 'D', 'X', '9', '3', 'P', 'a', 'S', '4', 'G', '6', 'I', 'r',
			'T', 'F', 'q', 'n', 'i', 'j', 'A', 'k', 'z', 'o', 'Q', 'M', 'v',
			'w', 'l', 'B', 'C', '7', 'b', 'g', 'x', 'y', 'Z', 'N', '2', 'c',
			'Y', 'e', 'H', 'K', 'd', 'f', 'O', 'L', 'V', 'U', 'm', 's', 'E',
			't', 'u', 'I', 'G', 'N', '4', 't', '8', 'W', 'Q', 'k', 'v', 'O',
			'Y', 'i', 'd', 'g', 'D', 'A', 'w', 's', '6', 'l', 'z', 'H', 'h',
			'P', 'n', '3', 'E', 'J', 'Z', 'u', 'F', 'q', 'r', 'p', '0', '5',
			'7' };

	/**
	 * generates 16 random characters
	 * @return
	 */
	public static String randomPassword() {
		StringBuffer sb = new StringBuffer();
		int i = 0, index;

		SecureRandom r = new SecureRandom();
		while (i++ < 16) {
			index = r.nextInt() % PASSWORD_TABLE.length;
			index = index < 0 ? 0 - index : index;
			sb.append(PASSWORD_TABLE[index]);
		}

		return sb.toString();
	}

	/**
	 * generated 16 random characters, mixed with the input server name
	 * @param name
	 * @return
	 */
	public static String getPassword(String name) {
		if (name == null || name.length() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int i = 0, j = 0, residue;

		residue = getResidue(name);
		Random r = new SecureRandom();
		while (i++ < 16) {
			int index = (r.nextInt() + (int) name.charAt(j) + residue)
					% (PASSWORD_TABLE.length);
			index = index < 0 ? 0 - index : index;
			sb.append(PASSWORD_TABLE[index]);
			if (++j == name.length()) {
				j = 0;
			}
		}

		return sb.toString();
	}

	private static int getResidue(String name) {
		int mod[] = { 3, 5 }, i;
		long residue = 7 * (long) name.charAt(name.length() - 1);

		for (i = 0; i < name.length(); i++) {
			residue += (long) name.charAt(i) * mod[i % 2];
		}

		return (int) residue;
	}

	/**
	 * rescan iscsi physical devices and check if there is missing physical
	 * device
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param vdList
	 *            - list of the virtual devices on local server
	 * @param missingList
	 *            - list of missing virtual devices(this will be filled after
	 *            invoking this method)
	 * @throws Exception
	 */
	public static void rescanISCSIPhysicalDevices(GuiSANBridge guisb,
			List<XVirtualDev> vdList, List<XVirtualDev> missingList)
			throws Exception {
		int retry = 5;

		while (--retry >= 0) {
			Date start = new Date();
			if (rescanISCSI(guisb) >= 0) {
				if (getMissingPhysicalDevs(guisb, vdList, missingList) == false) {
					return;
				}
			}
			Date end = new Date();
			if ((end.getTime() - start.getTime()) > (60 * 1000)) {// 60 seconds
				break;
			}
			Thread.sleep(10 * 1000);// 10 seconds
		}
		throw new Exception(Util.formatMessage(
				EnableSIRReplicationWizardStr.CannotRescanRemoteDataStorages,
				guisb.xsb.getName(), "\t"));// should not change text(there
											// should be a "\t" space)
	}

	private static int rescanISCSI(GuiSANBridge guisb) {
		int ret = 0;
		SANHost host = guisb.getHost();

		host.setTimeout(300);

		boolean transaction = guisb.isInTransaction();
		if (transaction == false) {
			ret = guisb.beginTransaction(0);
		}

		if (ret != 0) {
			host.resetTimeout();
			return ret;
		}

		try {
			ScanSCSIBusArgs args = new ScanSCSIBusArgs(host.getHandle(), 1, 0,
					99, -1, 0, 15, 0, 0, 0, 1);
			ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		} finally {
			host.resetTimeout();
		}

		if (transaction == false) {
			guisb.endTransaction();
		}
		try {
			guisb.syncXML();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * rescan iscsi physical devices and check if there is missing physical
	 * device
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param vdList
	 *            - list of the virtual devices on local server
	 * @param missingList
	 *            - list of missing virtual devices(this will be filled after
	 *            invoking this method)
	 * @throws Exception
	 */
	public static void rescanISCSIPhysicalDevicesToSIR(RDESirNode sirnode,
			GuiSANBridge guisb, List<XVirtualDev> vdList,
			List<XVirtualDev> missingList) throws Exception {
		int retry = 5;

		while (--retry >= 0) {
			Date start = new Date();
			if (rescanISCSIToSIR(sirnode, guisb) >= 0) {
				if (getMissingPhysicalDevsToSIR(sirnode, guisb, vdList,
						missingList) == false) {
					return;
				}
			}
			Date end = new Date();
			if ((end.getTime() - start.getTime()) > (60 * 1000)) {// 60 seconds
				break;
			}
			Thread.sleep(10 * 1000);// 10 seconds
		}
		throw new Exception(
				Util.formatMessage(
						EnableSIRReplicationToSIRWizardStr.CannotRescanRemoteDataStorages,
						sirnode.name, "\t"));// should not change text(there
												// should be a "\t" space)
	}

	private static int rescanISCSIToSIR(RDESirNode sirnode, GuiSANBridge guisb) {
		int ret = 0;
		SCSIAddress address[] = new SCSIAddress[2];
		address[0] = new SCSIAddress(99, -1, 0, -1);
		address[1] = new SCSIAddress(99, -1, 255, -1);

		SANHost host = guisb.getHost();

		host.setTimeout(300);

		try {
			RTSRescanDevices2Param param = new RTSRescanDevices2Param();
			param.paramVersion.value = 1;
			param.version1.handle = host.getHandle();
			param.version1.address = address;
			param.version1.isRange = 1;
			param.version1.doRepair = 0;
			param.version1.doHBAResync = 1;
			param.version1.doDiscovery = 1;
			param.version1.sequential = 0;
			param.version1.useReportLuns = 1;
			param.version1.autoDetectSCSIID = 1;
			param.version1.ip = sirnode.ip;

			RTSRescanDevices2Args args = new RTSRescanDevices2Args();
			args.handle = host.getHandle();
			args.param = param;
			RTSRescanDevices2Res res = host.getRPCServer()
					.SANConsoleRPCRTSRescanDevices2_1(args);

			ret = res.resultCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		} finally {
			host.resetTimeout();
		}
		guisb.refreshIPStorServer();

		return ret;
	}

	/**
	 * rescan fc physical devices and check if there is missing physical device
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param vdList
	 *            - list of the virtual devices on local server
	 * @param missingList
	 *            - list of missing virtual devices(this will be filled after
	 *            invoking this method)
	 * @throws Exception
	 */
	public static void rescanFCPhysicalDevices(GuiSANBridge guisb,
			List<XVirtualDev> vdList, List<XVirtualDev> missingList)
			throws Exception {
		int retry = 3;

		while (--retry >= 0) {// three loops can prevent dead loop
			Date start = new Date();
			if (rescanFC(guisb) >= 0) {
				if (getMissingPhysicalDevs(guisb, vdList, missingList) == false) {
					return;
				}
			}
			Date end = new Date();
			if ((end.getTime() - start.getTime()) > (600 * 1000)) {// 10 minutes
				break;
			}
			Thread.sleep(10 * 1000);// 10 seconds
		}
		throw new Exception(Util.formatMessage(
				EnableSIRReplicationWizardStr.CannotRescanRemoteDataStorages,
				guisb.xsb.getName(), "\t"));// should not change text(there
											// should be a "\t" space)

	}

	private static int rescanFC(GuiSANBridge guisb) {
		int ret = 0;
		SANHost host = guisb.getHost();

		host.setTimeout(30 * 1000);

		boolean transaction = guisb.isInTransaction();
		if (transaction == false) {
			ret = guisb.beginTransaction(0);
		}

		if (ret != 0) {
			host.resetTimeout();
			return ret;
		}

		try {
			ScanSCSIBusArgs args = new ScanSCSIBusArgs(host.getHandle(), 1,
					minInitiatorID(guisb), maxInitiatorID(guisb), -1, 0, 15, 0,
					0, 0, 1);
			ret = host.getRPCServer().SANConsoleRPCScanSCSIBus_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		} finally {
			host.resetTimeout();
		}

		if (transaction == false) {
			guisb.endTransaction();
		}
		try {
			guisb.syncXML();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * rescan fc physical devices and check if there is missing physical device
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param vdList
	 *            - list of the virtual devices on local server
	 * @param missingList
	 *            - list of missing virtual devices(this will be filled after
	 *            invoking this method)
	 * @throws Exception
	 */
	public static void rescanFCPhysicalDevicesToSIR(RDESirNode sirnode,
			GuiSANBridge guisb, List<XVirtualDev> vdList,
			List<XVirtualDev> missingList) throws Exception {
		int retry = 3;

		while (--retry >= 0) {// three loops can prevent dead loop
			Date start = new Date();
			if (rescanFCToSIR(sirnode, guisb) >= 0) {
				if (getMissingPhysicalDevsToSIR(sirnode, guisb, vdList,
						missingList) == false) {
					return;
				}
			}
			Date end = new Date();
			if ((end.getTime() - start.getTime()) > (60 * 1000)) {// 60 seconds
				break;
			}
			Thread.sleep(10 * 1000);// 10 seconds
		}
		throw new Exception(
				Util.formatMessage(
						EnableSIRReplicationToSIRWizardStr.CannotRescanRemoteDataStorages,
						sirnode.name, "\t"));// should not change text(there
												// should be a "\t" space)
	}

	public static int rescanFCToSIR(RDESirNode sirnode, GuiSANBridge guisb) {
		int ret = 0;
		SCSIAddress address[] = new SCSIAddress[2];
		address[0] = new SCSIAddress(-1, -1, 0, -1);
		address[1] = new SCSIAddress(-1, -1, 255, -1);

		SANHost host = guisb.getHost();

		host.setTimeout(300);

		try {
			RTSRescanDevices2Param param = new RTSRescanDevices2Param();
			param.paramVersion.value = 1;
			param.version1.handle = host.getHandle();
			param.version1.address = address;
			param.version1.isRange = 1;
			param.version1.doRepair = 0;
			param.version1.doHBAResync = 1;
			param.version1.doDiscovery = 1;
			param.version1.sequential = 0;
			param.version1.useReportLuns = 1;
			param.version1.autoDetectSCSIID = 1;
			param.version1.ip = sirnode.ip;

			RTSRescanDevices2Args args = new RTSRescanDevices2Args();
			args.handle = host.getHandle();
			args.param = param;
			RTSRescanDevices2Res res = host.getRPCServer()
					.SANConsoleRPCRTSRescanDevices2_1(args);

			ret = res.resultCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
		} finally {
			host.resetTimeout();
		}
		guisb.refreshIPStorServer();

		return ret;
	}

	private static int minInitiatorID(GuiSANBridge guisb) {
		int id = Integer.MAX_VALUE;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources()
				.getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumAdapters
					.nextElement();
			if (xpa.isInitiatorModeImage() == false
					&& xpa.isDualModeImage() == false) {
				continue;
			}
			if (xpa.getNumber() < id) {
				id = xpa.getNumber();
			}
		}

		return id;
	}

	private static int maxInitiatorID(GuiSANBridge guisb) {
		int id = -1;
		Enumeration enumAdapters = guisb.xsb.getPhysicalResources()
				.getPhysicalAdapters().enumPhysicalAdapters();
		while (enumAdapters.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumAdapters
					.nextElement();
			if (xpa.isInitiatorModeImage() == false
					&& xpa.isDualModeImage() == false) {
				continue;
			}
			if (xpa.getNumber() > id) {
				id = xpa.getNumber();
			}
		}

		return id;
	}

	/**
	 * create a storage pool with input name
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param poolName
	 *            - the storage pool used to store data storages(if not exist,
	 *            create it)
	 * @return the guistorage pool created
	 * @throws Exception
	 */
	public static GuiStoragePool createStoragePool(GuiSANBridge guisb,
			String poolName) throws Exception {
		XPhysicalDevs xpds = guisb.xsb.getPhysicalResources().getPhysicalDevs();
		XStoragePool xsp = xpds.getStoragePool(poolName);
		if (xsp == null) {
			xsp = new XStoragePool();
			xsp.setName(poolName);
			xpds.addStoragePool(xsp);
			if (GuiUtil.saveServerConfiguration(guisb) != 0) {
				throw new Exception(Util.formatMessage(
						EnableSIRClusterWizardStr.FailToCreateStoragePool,
						guisb.xsb.getName(), "\t"));// should not change text(there
													// should be a "\t" space)
			}

			guisb.getGuiPhysicalResources().getGuiStoragePools()
					.addStoragePool(xsp);
		}

		return (GuiStoragePool) xsp.getUserObject();
	}

	/**
	 * rename the physical devices and move them into the storage pool
	 * 
	 * @param guisb
	 *            - guisb for local server or arbitrator server
	 * @param guisp
	 *            - the storage pool all physical devices in
	 * @param list
	 *            - list of the virtual devices allocated by physical devices
	 * @param prefix
	 *            - a prefix for physical devices
	 * @throws Exception
	 */
	public static void addDataStorageToPool(GuiSANBridge guisb,
			GuiStoragePool guisp, List<XVirtualDev> list, String prefix)
			throws Exception {
		List<PersistentDiskName> pdnList = new Vector<PersistentDiskName>();
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) {
				continue;
			}
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd == null) {
				throw new Exception(
						Util.formatMessage(
								EnableSIRClusterWizardStr.CannotFindDataStorage,
								xvd.getGuid() + "\t" + guisb.xsb.getName(),
								"\t"));// should not change text(there should be
										// a "\t" space)
			}
			GuiPhysicalDev guipd = (GuiPhysicalDev) xpd.getUserObject();
			guipd.prepareDisk(XmlConfigStr.DIRECT_DEVICE, true, false, false);

			// rename data storage
			xpd.setName(prefix + xvd.getName());
			xpd.setPoolID(guisp.xsp.getID());
			if (GuiUtil.saveServerConfiguration(guisb) != 0) {
				throw new Exception(
						Util.formatMessage(
								EnableSIRClusterWizardStr.FailToRenamePhysicalDev,
								guisb.xsb.getName(), "\t"));// should not change
															// text(there
															// should be
															// a "\t" space)
			}

			// add persistent disk name
			pdnList.add(new PersistentDiskName(xpd.getFAGuid(), xpd.getName(),
					xpd.getPoolID()));

			guipd = (GuiPhysicalDev) xpd.getStoragePoolObject();
			if (guipd == null) {
				GuiUtil.addChildNodeToTree(new GuiPhysicalDev(xpd, true), guisp,
						true, false);
			} else if (guipd.getParent() != guisp) {
				GuiUtil.removeNodeFromTree(guipd);
				GuiUtil.addChildNodeToTree(new GuiPhysicalDev(xpd, true), guisp,
						true, false);
			}
		}
		
		RPC.call.setSIRPersistentDiskName(guisb, pdnList, 0);
		
	}
	
	public static void SetVTRReplicationDataStorage(GuiSANBridge guisb,
			List<XVirtualDev> list, String prefix)
			throws Exception {
		List<PersistentDiskName> pdnList = new Vector<PersistentDiskName>();
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) {
				continue;
			}
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd == null) {
				throw new Exception(
						Util.formatMessage(
								EnableSIRClusterWizardStr.CannotFindDataStorage,
								xvd.getGuid() + "\t" + guisb.xsb.getName(),
								"\t"));// should not change text(there should be
										// a "\t" space)
			}
			GuiPhysicalDev guipd = (GuiPhysicalDev) xpd.getUserObject();
			if (guipd != null)
			{
				guipd.prepareDisk(XmlConfigStr.DIRECT_DEVICE, true, false, false);
			}
			else
			{
				guipd = new GuiPhysicalDev(xpd);
				GuiUtil.addChildNodeToTree(guipd, guisb.guipr.getGuiPhysicalDevs()
						.getGuiPhysicalDevCategoryFC(), true, false);
				guipd.prepareDisk(XmlConfigStr.DIRECT_DEVICE, true, false, false);
			}
			// rename data storage
			xpd.setName(prefix + xvd.getName());
			if (GuiUtil.saveServerConfiguration(guisb) != 0) {
				throw new Exception(
						Util.formatMessage(
								EnableSIRClusterWizardStr.FailToRenamePhysicalDev,
								guisb.xsb.getName(), "\t"));// should not change
															// text(there
															// should be
															// a "\t" space)
			}

			// add persistent disk name
			pdnList.add(new PersistentDiskName(xpd.getFAGuid(), xpd.getName(),
					xpd.getPoolID()));

		}
		
		RPC.call.setSIRPersistentDiskName(guisb, pdnList, 0);
		
	}
	
	/**
	 * check if there is missing physical device
	 * 
	 * @param guisb
	 *            - guisb for arbitrator server
	 * @param list
	 *            - list of the virtual devices on local server
	 * @param missingList
	 *            - list of missing virtual devices
	 * @return true if any missing physical device is found
	 */
	private static boolean getMissingPhysicalDevs(GuiSANBridge guisb,
			List<XVirtualDev> list, List<XVirtualDev> missingList) {
		missingList.clear();
		for (XVirtualDev xvd : list) {
			if (isLocalVirtualDev(guisb, xvd)) {
				continue;
			}
			XPhysicalDev xpd = guisb.xsb.getPhysicalDevByFAGuid(xvd.getGuid());
			if (xpd == null) {
				missingList.add(xvd);
			}
		}
		return (missingList.size() > 0);
	}	

	private static boolean doesLocalVirtualDevExist(RDESirNode sirnode,
			GuiSANBridge guisb, XVirtualDev xvd) {
		int ret = 0;
		boolean transaction = guisb.isInTransaction();
		if (transaction == false) {
			ret = guisb.beginTransaction(0);
		}
		int msgCode = 0;
		if (ret != 0) {
			return false;
		}

		try {
			RTSDoesLocalVirtualDevExistArgs args = new RTSDoesLocalVirtualDevExistArgs(
					guisb.getHandle(), xvd.getGuid(), sirnode.ip);
			RTSDoesLocalVirtualDevExistRes res = guisb.getHost().getRPCServer()
					.SANConsoleRPCRTSDoesLocalVirtualDevExist_1(args);
			ret = res.msgCode;
			msgCode = res.msgCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
			if (transaction == false) {
				guisb.endTransaction();
			}
			throw new RuntimeException(ex);
		}

		if (transaction == false) {
			guisb.endTransaction();
		}

		if (msgCode == 1) {
			return true;
		}
		return false;
	}

	private static boolean doesPhysicalDevExist(RDESirNode sirnode,
			GuiSANBridge guisb, XVirtualDev xvd) {
		int ret = 0;
		boolean transaction = guisb.isInTransaction();
		if (transaction == false) {
			ret = guisb.beginTransaction(0);
		}
		int msgCode = 0;
		if (ret != 0) {
			return false;
		}

		try {
			RTSDoesPhysicalDevExistArgs args = new RTSDoesPhysicalDevExistArgs(
					guisb.getHandle(), xvd.getGuid(), sirnode.ip);
			RTSDoesPhysicalDevExistRes res = guisb.getHost().getRPCServer()
					.SANConsoleRPCRTSDoesPhysicalDevExist_1(args);
			ret = res.msgCode;
			msgCode = res.msgCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = IPStorError.getErrorCode(ex);
			if (transaction == false) {
				guisb.endTransaction();
			}
			throw new RuntimeException(ex);
		}

		if (transaction == false) {
			guisb.endTransaction();
		}

		if (msgCode == 1) {
			return true;
		}
		return false;
	}

	private static boolean getMissingPhysicalDevsToSIR(RDESirNode sirnode,
			GuiSANBridge guisb, List<XVirtualDev> list,
			List<XVirtualDev> missingList) {
		missingList.clear();
		for (XVirtualDev xvd : list) {
			if (doesLocalVirtualDevExist(sirnode, guisb, xvd)) {
				continue;
			}
			if (doesPhysicalDevExist(sirnode, guisb, xvd)) {
				continue;
			}
			missingList.add(xvd);
		}
		return (missingList.size() > 0);
	}	

	public static List<XVirtualDev> getDataStorageVirtualDevs(GuiSANBridge guisb) {
		List<XVirtualDev> lst = new Vector<XVirtualDev>();		
		SirGetOptionRes res = guisb.getSIROption();
		int type = res.option.param1.storageType;

		if (type == 1) {// physical device
			for (SirStorage storage : res.option.param1.dataStorageList.sirStorage) {
				XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(storage.guid);
				Vector vct = xpd.getVirtualDevsAllocated();
				for (Iterator it = vct.iterator(); it.hasNext();) {
					XVirtualDev xvd = (XVirtualDev) it.next();
					if (xvd.getName().startsWith("SIR_Data")) {
						lst.add(xvd);
					}
				}
			}
		} else if (type == 2) {// virtual device
			for (SirStorage storage : res.option.param1.dataStorageList.sirStorage) {
				XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
				if (xvd != null) {
					lst.add(xvd);
				}
			}
		}
		return lst;
	}

	public static List<XVirtualDev> getIndexStorageVirtualDevs(GuiSANBridge guisb) {
		List<XVirtualDev> lst = new Vector<XVirtualDev>();
		SirGetOptionRes res = guisb.getSIROption();
		int type = res.option.param1.storageType;
		if (type == 1) {// physical device
			for (SirStorage storage : res.option.param1.indexStorageList.sirStorage) {
				XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid(storage.guid);
				Vector vct = xpd.getVirtualDevsAllocated();
				for (Iterator it = vct.iterator(); it.hasNext();) {
					XVirtualDev xvd = (XVirtualDev) it.next();
					if (xvd.getName().startsWith("SIR_Index")) {
						lst.add(xvd);
					}
				}
			}
		} else if (type == 2) {// virtual device
			for (SirStorage storage : res.option.param1.indexStorageList.sirStorage) {
				XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
				if (xvd != null) {
					lst.add(xvd);
				}
			}
		}
		return lst;
	}
	
	public static XVirtualDev getQuorumVirtualDev(GuiSANBridge guisb) {		
		XVirtualDev xvd = new XVirtualDev();		
		return xvd;		
	}

	private static boolean isInList(List<String> lst, String guid) {
		for (String pd : lst) {
			if (pd.equals(guid)) {
				return true;
			}
		}
		return false;
	}

	private static List<String> getSIRPhysicalDevGUID(
			List<XVirtualDev> lstIndex, List<XVirtualDev> lstData,
			XVirtualDev quorum) {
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

	private static void addPhysicalDevGUID(List<String> lst, XVirtualDev xvd) {
		XUmapSegment xus = xvd.getPrimaryUmapSegment();
		if (xus != null && isInList(lst, xus.getGuid()) == false) {
			lst.add(xus.getGuid());
		}
		xus = xvd.getMirrorUmapSegment();
		if (xus != null && isInList(lst, xus.getGuid()) == false) {
			lst.add(xus.getGuid());
		}
		Enumeration enumPDS = xvd.enumAllPrimaryPDevSections();
		while (enumPDS.hasMoreElements()) {
			XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
			if (isInList(lst, xpds.getGuid()) == false) {
				lst.add(xpds.getGuid());
			}
		}
		enumPDS = xvd.enumAllMirrorPDevSections();
		while (enumPDS.hasMoreElements()) {
			XPDevSection xpds = (XPDevSection) enumPDS.nextElement();
			if (isInList(lst, xpds.getGuid()) == false) {
				lst.add(xpds.getGuid());
			}
		}

	}

	private static String getMissingPhysicalDevMessage(List<String> lst) {
		String strGuid = "";
		for (String guid : lst) {
			strGuid += ("\n  - " + guid);
		}
		return strGuid;
	}

	/**
	 * 
	 * check if SIR's physical devices can be found on all arbitrator servers
	 * 
	 * @throws Exception
	 */
	public static void checkSIRPhysicalDevConnection(
			List<GuiSANBridge> active, GuiSANBridge standby) throws Exception {
		/** check connection between active servers */
		for (GuiSANBridge guisb1 : active) {
			for (GuiSANBridge guisb2 : active) {
				if (guisb1 == guisb2) {
					continue;
				}
				List<String> lst = getMissingConnection(guisb1, guisb2);
				if (lst.size() > 0) {
					String msg = getMissingPhysicalDevMessage(lst);
					throw new Exception(
							Util.formatMessage(
									EnableSIRFailoverWizardStr.SIRFailover_CannotFindPhysicalDev,
									guisb1.xsb.getName() + "\t"
											+ guisb2.xsb.getName() + "\t" + msg,
									"\t"));// should not change
											// text(there should be
											// a "\t" space)
				}
			}
		}
		/** check connection between standby server and active servers */
		for (GuiSANBridge guisb : active) {
			List<String> lst = getMissingConnection(standby, guisb);
			if (lst.size() > 0) {
				String msg = getMissingPhysicalDevMessage(lst);
				throw new Exception(
						Util.formatMessage(
								EnableSIRFailoverWizardStr.SIRFailover_CannotFindPhysicalDev,
								standby.xsb.getName() + "\t"
										+ guisb.xsb.getName() + "\t" + msg,
								"\t"));// should not change
										// text(there
										// should be
										// a "\t" space)
			}
		}
	}

	/**
	 * 
	 * check if target sir's physical devices can be found on source server
	 * 
	 */
	private static List<String> getMissingConnection(GuiSANBridge source,
			GuiSANBridge target) {
		List<String> lstMissing = new Vector<String>();
		List<String> lstGuid = getSIRPhysicalDevGUID(
				getIndexStorageVirtualDevs(target),
				getDataStorageVirtualDevs(target),
				getQuorumVirtualDev(target));
		for (String guid : lstGuid) {
			if (source.xsb.getPhysicalDevByGuid(guid) == null) {
				lstMissing.add(guid);
			}
		}
		return lstMissing;

	}
	
	public static boolean isLocalVirtualDev(GuiSANBridge guisb, XVirtualDev xvd) {
		return guisb.xsb.getVirtualDevByGuid(xvd.getGuid()) != null;
	}

}
