/*
 * Rebuilds a server's SIR layout from virtual devices already listed in its SIR option. The
 * constructor resolves each index and data GUID, groups data devices into hash slices by the range
 * encoded at the end of their names, sorts the slices with HashComparator and rejects layouts with
 * gaps. Start and end IDs, a display string and an RPC hash assignment are then read from that
 * state. SIRNodePhysicalDevs also calls the static addHashMap while it creates data virtual
 * devices.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashRange;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.SirStorageList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

// Convert the selected based virtual devices to SIR data structures.
class SIRNodeVirtualDevs
{
	GuiSANBridge guisb = null;
	/**
	 * Slices built from data device names, kept in HashComparator order after construction.
	 */
	List<SirHashSlice> hashList = new Vector<SirHashSlice>();
	List<XVirtualDev> indexVDList = new Vector<XVirtualDev>(); 
	List<XVirtualDev> dataVDList = new Vector<XVirtualDev>();
	
	SIRNodeVirtualDevs(GuiSANBridge guisb) throws Exception
	{
		this.guisb = guisb;
		constructHash();
	}

	private void constructHash() throws Exception
	{
		createHashList();
		Collections.sort(hashList, new HashComparator());
		if (isContinuousRange(hashList) == false)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.NotContinuousRange, guisb.xsb.getName(), "\t"));
	}

	private void createHashList() throws Exception
	{
		SirGetOptionRes res = guisb.getSIROption();
		SirStorage[] indexStorages = res.option.param1.indexStorageList.sirStorage;
		for (SirStorage storage : indexStorages)
		{
			XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
			if (xvd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindVirtualDevByGUID, guisb.xsb.getName()+"\t"+storage.guid, "\t"));
			indexVDList.add(xvd);
		}
		SirStorage[] dataStorages = res.option.param1.dataStorageList.sirStorage;
		for (SirStorage storage : dataStorages)
		{
			XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
			if (xvd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindVirtualDevByGUID, guisb.xsb.getName()+"\t"+storage.guid, "\t"));
			// Grouping runs before the device is listed, so a badly named or overlapping device
			// aborts construction.
			addHashMap(xvd, hashList);
			dataVDList.add(xvd);
		}
	}

	private boolean isContinuousRange(List<SirHashSlice> list)
	{
		int end = -1;
		for (SirHashSlice slice : list)
		{
			// Each slice must begin one past the previous end, e.g. 0-7 then 8-F passes while 0-3
			// then 8-F fails; an empty list passes.
			if (end >= 0 && slice.hashRange.hashID_begin != end + 1)
				return false;
			end = slice.hashRange.hashID_end;
		}
		return true;
	}

	static void addHashMap(XVirtualDev xvd, List<SirHashSlice> list) throws Exception
	{
		SirHashRange range = new SirHashRange();
		if (parseHashRange(xvd.getName(), range) == false)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.VirtualDeviceNameWrong, xvd.getName(), "\t"));
		// Linear scan: a slice with the identical range gets this device appended, any overlapping
		// slice throws, and a range disjoint from all slices becomes a new one-device slice.
		for (SirHashSlice slice : list)
		{
			int ret = compareRange(slice.hashRange, range);
			if (ret == 0)
			{
				SirStorageList lst = slice.dataStorageList;
				// Arrays have a fixed size, so the storage array is copied into one a slot longer.
				SirStorage[] newStorage = new SirStorage[lst.sirStorage.length+1];
				int i = 0;
				for (SirStorage storage : lst.sirStorage)
					newStorage[i++] = storage;
				newStorage[i] = new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(), "", "", SIRStorageTypes.ClusterFinal);
				lst.sirStorage = newStorage;
				return;
			}
			else if (ret == 2)	// overlap => not match
				throw new Exception(EnableSIRClusterWizardStr.VirtualDeviceHasOverlapRange);
		}
		SirStorageList lst = new SirStorageList();
		lst.sirStorage = new SirStorage[1];
		lst.sirStorage[0] = new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(),  "", "", SIRStorageTypes.ClusterFinal);
		list.add(new SirHashSlice(lst, range));
	}

	// overlap : 2
	// same : 0
	// disjoin : 1
	private static int compareRange(SirHashRange r1, SirHashRange r2)
	{
		// Examples: 0-7 vs 0-7 gives 0, 0-7 vs 0-3 gives 2 through the shared begin, 0-7 vs 4-B
		// gives 2, and 0-7 vs 8-F gives 1.
		if (r1.hashID_begin == r2.hashID_begin && r1.hashID_end == r2.hashID_end)
			return 0;	// same
		if (r1.hashID_begin == r2.hashID_begin || r1.hashID_end == r2.hashID_end)
			return 2;	// overlap
		// Swapping puts the range with the smaller begin first, so one end-versus-begin test
		// covers both orders.
		if (r1.hashID_begin > r2.hashID_begin)
		{
			SirHashRange r = r1;
			r1 = r2;
			r2 = r;
		}
		if (r1.hashID_end >= r2.hashID_begin)
			return 2;	// overlap
		return 1;	// disjoin
	}

	// example : SIR_Data_server1-00-0-5
	// Hash ID Range : 0 / 5
	private static boolean parseHashRange(String name, SirHashRange range)
	{
		// Only the last three characters are read, so each bound is a single hex digit and the
		// middle character must be '-'; 'N' or any other non-hex character yields -1 and fails.
		range.hashID_begin = hexToDecimal(name.charAt(name.length()-3));
		range.hashID_end = hexToDecimal(name.charAt(name.length()-1));
		return (name.charAt(name.length()-2) == '-' && range.hashID_begin >= 0 && range.hashID_end >= 0);
	}

	private static int hexToDecimal(char ch)
	{
		if (ch >= '0' && ch <= '9')
			return ch - '0';
		if (ch >= 'a' && ch <= 'f')
			return 10 + ch - 'a';
		if (ch >= 'A' && ch <= 'F')
			return 10 + ch - 'A';
		return -1;
	}

	//	Auxiliary functions
	int startHashID()
	{
		// Returns -1 when there is no data storage, otherwise the first slice's bound in sorted
		// order; endHashID mirrors this with the last slice.
		if (hashList.isEmpty() == true)
			return -1;
		else
			return hashList.get(0).hashRange.hashID_begin;
	}

	int endHashID()
	{
		if (hashList.isEmpty() == true)
			return -1;
		else
			return hashList.get(hashList.size()-1).hashRange.hashID_end;
	}

	String getVirtualDevStr()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRClusterWizardStr.IndexStorage + "\n");
		for (XVirtualDev xvd : indexVDList)
			appendVirtualDevInfo(sb, xvd);
		sb.append(EnableSIRClusterWizardStr.DataStorage + "\n");
		for (XVirtualDev xvd : dataVDList)
			appendVirtualDevInfo(sb, xvd);
		return sb.toString();
	}

	private void appendVirtualDevInfo(StringBuffer sb, XVirtualDev xvd)
	{
		sb.append("  " + xvd.getName() + " (" + WizardUtil.toMB(xvd.getSize()) + "MB)\n");
	}

	SirHashAssignmentVersion1 getHashAssignment()
	{
		SirHashAssignmentVersion1 version1 = new SirHashAssignmentVersion1();
		// Index storages come from a fresh SIR option call rather than from indexVDList; the
		// folder list is always empty.
		version1.indexStorageList.sirStorage = guisb.getSIROption().option.param1.indexStorageList.sirStorage;
		version1.folderStorageList.sirStorage = new SirStorage[0];
		version1.hashSlice = new SirHashSlice[hashList.size()];
		int i = 0;
		for (SirHashSlice slice : hashList)
			version1.hashSlice[i++] = slice;
		return version1;
	}
}
