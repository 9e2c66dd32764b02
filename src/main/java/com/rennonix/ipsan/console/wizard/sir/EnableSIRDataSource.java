/*
 * Builds and sends the request that turns SIR on for one SAN bridge, and holds the wizard's
 * choices for it. Static helpers list candidate devices: physical devices that pass a set of
 * filters, or virtual devices whose names carry a given prefix. Wizard panels store the chosen
 * index and data lists and the physical-or-virtual mode here, then call enableSIR. That method
 * opens a transaction on the bridge and runs callEnableSIRRPC by name through TaskCall. It then
 * closes the transaction, and on success it syncs the bridge and reads the SIR options back.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class EnableSIRDataSource extends ConfigDataSource {

	/**
	 * Codes for the storage type, matching the 1 and 2 that callEnableSIRRPC writes into
	 * option.storageType.
	 */
	public static final int STORAGE_TYPE_UNKNOWN = 0; 
	public static final int STORAGE_TYPE_PHYSICAL = 1; 
	public static final int STORAGE_TYPE_VIRTUAL = 2; 
	
	/**
	 * Name prefixes passed to getStorageVirtualDevs to find index and data virtual devices.
	 */
	public static final String PREFIX_INDEX = "SIR_Index";
	public static final String PREFIX_DATA = "SIR_Data";

	private GuiSANBridge m_guisb = null;
	/**
	 * The physical lists are used when m_storagePhysicalDev is true, the virtual lists when it is
	 * false; callEnableSIRRPC reads only the pair for the current mode.
	 */
	private List<XPhysicalDev> m_indexList = null;
	private List<XPhysicalDev> m_dataList = null;
	private List<XVirtualDev> m_indexVirtualList = null;
	private List<XVirtualDev> m_dataVirtualList = null;

	long m_IndexCacheSize = 0;
	long m_TargetCapacity = 0;
	int m_MaxNode = 0;
	
	/**
	 * Defaults to physical storage until setPhysicalStorage changes it.
	 */
	boolean m_storagePhysicalDev = true;

	public EnableSIRDataSource(GuiSANBridge guisb) {
		m_guisb = guisb;
	}
	
	/**
	 * Returns a new Vector of the bridge's devices that pass all the checks below, in enumeration
	 * order. An empty result means no device qualified.
	 */
	public static List<XPhysicalDev> getStoragePhysicalDevs(XSANBridge xsb) {
		// 1024 * 1024 * 1024 = 1073741824, in the units of getSize, is the smallest size kept.
		long min = 1024L * 1024L * 1024L;
		List<XPhysicalDev> container = new Vector<XPhysicalDev>();
		// Get physical devices
		// and do a foreach
		Enumeration enumPDs = xsb.enumPhysicalDevs();
		while (enumPDs.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
			if (!xpd.isVirtualDevice())
				continue;
			if (xpd.isForeign())
				continue;
			if (GuiUtil.isOspreySpecialLUN(xpd)) 
				continue;
			// sir uses virtual device based on pd, 
			// So the pd which has allocated virtual device is invalid
			if (xpd.getVirtualDevsAllocated().size() != 0)
				continue;
			if (xpd.getSize() < min)
				continue;

			// Add the xpd to container.
			container.add(xpd);
		}
		return container;
	}
	

	/**
	 * Applies the same filters as the one-argument overload except the isOspreySpecialLUN check;
	 * isIndex does not change the result.
	 */
	public static List<XPhysicalDev> getStoragePhysicalDevs(XSANBridge xsb, boolean isIndex) {
		long min = 1024L * 1024L * 1024L;
		List<XPhysicalDev> container = new Vector<XPhysicalDev>();
		// Get physical devices
		// and do a foreach
		Enumeration enumPDs = xsb.enumPhysicalDevs();
		while (enumPDs.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
			if (!xpd.isVirtualDevice())
				continue;
			if (xpd.isForeign())
				continue;
			// sir uses virtual device based on pd, 
			// So the pd which has allocated virtual device is invalid
			if (xpd.getVirtualDevsAllocated().size() != 0)
				continue;
			if (xpd.getSize() < min)
				continue;

			// Add the xpd to container.
			container.add(xpd);
		}
		return container;
	}
	
	/**
	 * True only when the inquiry string's vendor ID contains the literal "COPANSYS"; a null device
	 * or null inquiry string gives false.
	 */
	static boolean isCOPANDisk(XPhysicalDev xpd) {
		if (xpd != null) {
			XInquiryString xinq = xpd.getInquiryString();
			if (xinq != null)
				return xinq.getVendorID().indexOf("COPANSYS") >= 0;
		}
		return false;
	}

	/**
	 * Matches on name prefix plus bridge name, so devices of other bridges are left out. For
	 * example, prefix "SIR_Index" and bridge "sb1" give "SIR_Index_sb1-".
	 */
	public static List<XVirtualDev> getStorageVirtualDevs(XSANBridge xsb, String prefix) {
		// Get virtual devices
		// whose names start with the given prefix
		String devPrefix = prefix+"_"+xsb.getName()+"-";
		List<XVirtualDev> container = new Vector<XVirtualDev>();
		// and do a foreach
		Enumeration enumVDs = xsb.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			if (xvd.getName().startsWith(devPrefix)) {
				// Add the xvd to container.
				container.add(xvd);
			}
		}
		return container;
	}

	public void setIndexStorages(List<XPhysicalDev> list) {
		m_indexList = list;
	}

	public void setDataStorages(List<XPhysicalDev> list) {
		m_dataList = list;
	}

	public List<XPhysicalDev> getIndexStorages() {
		return m_indexList;
	}

	public List<XPhysicalDev> getDataStorages() {
		return m_dataList;
	}

	public void setIndexVirtualStorages(List<XVirtualDev> list) {
		m_indexVirtualList = list;
	}

	public void setDataVirtualStorages(List<XVirtualDev> list) {
		m_dataVirtualList = list;
	}

	public List<XVirtualDev> getIndexVirtualStorages() {
		return m_indexVirtualList;
	}

	public List<XVirtualDev> getDataVirtualStorages() {
		return m_dataVirtualList;
	}
	
	
	public void setIndexCacheSize(long size) {
		m_IndexCacheSize = size;
	}
	
	public void setTargetCapacity(long capacity) {
		m_TargetCapacity = capacity;
	}
	
	public void setMaxNode(int max) {
		m_MaxNode = max;
	}
	

	public long getIndexCacheSize() {
		return m_IndexCacheSize;
	}
	
	public long getTargetCapacity() {
		return m_TargetCapacity;
	}
	
	public int getMaxNode() {
		return m_MaxNode;
	}

	/**
	 * Returns 0 on success or a nonzero error code. If beginTransaction fails, it returns at once
	 * and neither endTransaction nor the RPC runs.
	 */
	public int enableSIR() {
		int ret = 0;

		ret = m_guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if (ret != 0)
			return ret;

		// TaskCall finds the method by the name string, so renaming callEnableSIRRPC without
		// changing this literal breaks the call.
		ret = TaskCall.call(this, "callEnableSIRRPC", XmlNodeStr.GuiSANBridge_title,
				EnableSIRWizardStr.EnablingSIR_text);

		// The transaction is closed before any error dialog, so the bridge is released whether the
		// RPC succeeded or not.
		m_guisb.endTransaction();
		if (ret != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title, ret);
		else {
			try {
				// A failed sync is only printed and does not change ret; the SIR options are still
				// read back.
				m_guisb.syncXML();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			RPC.call.getSIROptionRPC(m_guisb);
		}

		return ret;
	}
	
	/**
	 * Precondition: the list pair for the current mode must be set, because its size() is taken
	 * with no null check. Each device becomes a SirStorage holding only its GUID and the fixed
	 * label "ClusterFinal".
	 */
	public int callEnableSIRRPC() {
		int ret = 0;
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = m_guisb.getHost().getHandle();
		arg.option.paramVersion.value = 1;
		SirOptionVersion1 option = arg.option.param1;
		option.enable = 1;
		// Mirrors STORAGE_TYPE_PHYSICAL and STORAGE_TYPE_VIRTUAL.
		option.storageType = isPhysicalStorage() ? 1 : 2; // 1: physical device, 2: virtual device
		int i=0;
		if (isPhysicalStorage()) {
			option.indexStorageList.sirStorage = new SirStorage[m_indexList.size()];
			for (XPhysicalDev xpd : m_indexList) {
				option.indexStorageList.sirStorage[i++] = new SirStorage(
						xpd.getGuid(), 0, "", 0, "", "", "ClusterFinal");
			}
		} else {
			option.indexStorageList.sirStorage = new SirStorage[m_indexVirtualList.size()];
			for (XVirtualDev xvd : m_indexVirtualList) {
				option.indexStorageList.sirStorage[i++] = new SirStorage(
						xvd.getGuid(), 0, "", 0, "", "", "ClusterFinal");
			}
		}
		// The folder list is always sent as an empty array.
		option.folderStorageList.sirStorage = new SirStorage[0];
		// The array index is reset, so the data list fills its own array from slot 0.
		i=0;
		if (isPhysicalStorage()) {
			option.dataStorageList.sirStorage = new SirStorage[m_dataList.size()];
			for (XPhysicalDev xpd : m_dataList) {
				option.dataStorageList.sirStorage[i++] = new SirStorage(
						xpd.getGuid(), 0, "", 0, "", "", "ClusterFinal");
			}
		} else {
			option.dataStorageList.sirStorage = new SirStorage[m_dataVirtualList.size()];
			for (XVirtualDev xvd : m_dataVirtualList) {
				option.dataStorageList.sirStorage[i++] = new SirStorage(
						xvd.getGuid(), 0, "", 0, "", "", "ClusterFinal");
			}
		}
		try {
			SirSetOptionRes res = m_guisb.getHost().getRPCServer()
					.RPCSirSetOption_1(arg);
			ret = res.retCode;
		} catch (Exception ex) {
			ex.printStackTrace();
			// An exception is turned into an error code, so callers see only an int.
			ret = IPStorError.getErrorCode(ex);
		}
		if (ret == 0) {
			// The bridge is marked SIR-enabled only after the server returns 0.
			m_guisb.xsb.setSIREnabled(true);
		}
		return ret;
	}
	
	public void setPhysicalStorage(boolean b) {
		m_storagePhysicalDev = b;
	}
	
	public boolean isPhysicalStorage() {
		return m_storagePhysicalDev ;
	}
	
	public GuiSANBridge getGuiSANBridge() {
		return m_guisb;
	}
	
	
	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

}
