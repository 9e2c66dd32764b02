/*
 * Rebuilds a node's hash layout from its existing SIR virtual devices. The SIR option's index and
 * data storage GUIDs are resolved to virtual devices, and each data device's name suffix is parsed
 * into a hash range, with devices of equal range grouped into one slice. The constructor does
 * this, sorts the slices with HashComparator, and rejects a layout whose ranges leave a gap;
 * getHashAssignment, startHashID, endHashID and getVirtualDevStr then read the result. The static
 * addHashMap is also what SIRNodePhysicalDevs uses to build slices from the devices it creates.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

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

class SIRNodeVirtualDevs {
	GuiSANBridge guisb = null;
	List<SirHashSlice> hashList = new Vector<SirHashSlice>();
	List<XVirtualDev> indexVDList = new Vector<XVirtualDev>();
	List<XVirtualDev> dataVDList = new Vector<XVirtualDev>();
	
	SIRNodeVirtualDevs(GuiSANBridge guisb) throws Exception {
		super();
		this.guisb = guisb;
		constructHash();
	}
	
	private void constructHash() throws Exception {
		createHashList();
		// The continuity check compares each slice only with the one before it, so it depends on
		// this sort.
		Collections.sort(hashList, new HashComparator());
		if (!isContinuousRange(hashList))
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.NotContinuousRange, guisb.xsb.getName(), "\t"));
	}
	
	private void createHashList() throws Exception {
		SirGetOptionRes res = guisb.getSIROption();
		SirStorage[] indexStorages = res.option.param1.indexStorageList.sirStorage;
		for (SirStorage storage : indexStorages) {
			XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
			if (xvd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindVirtualDevByGUID,
						guisb.xsb.getName() + "\t" + storage.guid, "\t"));
			indexVDList.add(xvd);
		}
		
		SirStorage[] dataStorages = res.option.param1.dataStorageList.sirStorage;
		for (SirStorage storage : dataStorages) {
			XVirtualDev xvd = guisb.xsb.getVirtualDevByGuid(storage.guid);
			if (xvd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindVirtualDevByGUID,
						guisb.xsb.getName() + "\t" + storage.guid, "\t"));
			// Throws if the name carries no parsable range or the range partly overlaps an
			// existing slice.
			addHashMap(xvd, hashList);
			dataVDList.add(xvd);
		}
	}
	
	/**
	 * An empty list passes; end = -1 marks the first slice. Example: "0-7" then "8-F" passes,
	 * while "0-7" then "9-F" fails.
	 */
	private boolean isContinuousRange(List<SirHashSlice> list) {
		int end = -1;
		for (SirHashSlice slice : list) {
			if (end >= 0 && slice.hashRange.hashID_begin != end + 1)
				return false;
			end = slice.hashRange.hashID_end;
		}
		return true;
	}

	/**
	 * Example: data devices ending "0-7", "0-7" and "8-F" give two slices, the first holding two
	 * storages. Matching stops at the first equal slice; otherwise a partial overlap with any
	 * slice throws.
	 */
	static void addHashMap(XVirtualDev xvd, List<SirHashSlice> list) throws Exception {
		SirHashRange range = new SirHashRange();
		if (!parseHashRange(xvd.getName(), range))
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.VirtualDeviceNameWrong, xvd.getName(), "\t"));
		
		for (SirHashSlice slice : list) {
			int ret = compareRange(slice.hashRange, range);
			if (ret == 0) {
				SirStorageList lst = slice.dataStorageList;
				// The storage array is grown by copying into one that is one element longer, with
				// the new device last.
				SirStorage[] newStorage = new SirStorage[lst.sirStorage.length + 1];
				int i = 0;
				for (SirStorage storage : lst.sirStorage)
					newStorage[i++] = storage;
				newStorage[i] = new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(), "", "", "ClusterFinal");
				lst.sirStorage = newStorage;
				return;
			} else if (ret == 2)
					throw new Exception(EnableSIRClusterWizardStr.VirtualDeviceHasOverlapRange);
		}
		
		SirStorageList lst = new SirStorageList();
		lst.sirStorage = new SirStorage[1];
		lst.sirStorage[0] = new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(), "", "", "ClusterFinal");
		list.add(new SirHashSlice(lst, range));
	}

	// return value: 0: equal range, 1: no overlap, 2 : overlap
	private static int compareRange(SirHashRange r1, SirHashRange r2) {
		 if (r1.hashID_begin == r2.hashID_begin && r1.hashID_end == r2.hashID_end)
			 // equal
			 return 0;
		 // Ranges that share only one endpoint still intersect, e.g. 0-7 and 0-3.
		 if (r1.hashID_begin == r2.hashID_begin || r1.hashID_end == r2.hashID_end)
			 // not equal, but begin or end are equal
			 return 2;
		 // After the swap r1 starts first, so the ranges overlap exactly when r1 ends at or after
		 // r2 begins: 0-7 and 4-B overlap, while 0-3 and 4-7 do not.
		 if (r1.hashID_begin > r2.hashID_begin) {
			 SirHashRange r = r1;
			 r1 = r2; r2 = r;
		 }
		 if (r1.hashID_end >= r2.hashID_begin)
			 return 2;
		 return 1;
	}

	/**
	 * A name shorter than three characters makes charAt throw StringIndexOutOfBoundsException.
	 * Example: "SIR_Data_n1-0-8-F" gives begin 8 and end 15.
	 */
	private static boolean parseHashRange(String name, SirHashRange range) {
		// the name ends with "<begin>-<end>", each a single hex digit
		range.hashID_begin = hexToDecimal(name.charAt(name.length() - 3));
		range.hashID_end = hexToDecimal(name.charAt(name.length() - 1));
		return name.charAt(name.length() - 2) == '-' && range.hashID_begin >= 0 && range.hashID_end >= 0;
	}
	
	/**
	 * Accepts upper- and lowercase hex digits; anything else gives -1, which parseHashRange treats
	 * as invalid.
	 */
	private static int hexToDecimal(char ch) {
		if (ch >= '0' && ch <= '9')
			return ch - '0';
		if (ch >= 'a' && ch <= 'f')
			return 10 + ch - 'a';
		if (ch >= 'A' && ch <= 'F')
			return 10 + ch - 'A';
		return -1;
	}
	
	/**
	 * Returns -1 when there are no data slices; otherwise the begin of the first slice in sorted
	 * order.
	 */
	int startHashID() {
		if (hashList.isEmpty())
			return -1;
		return hashList.get(0).hashRange.hashID_begin;
	}
	
	/**
	 * Returns -1 when there are no data slices; otherwise the end of the last slice in sorted
	 * order.
	 */
	int endHashID() {
		if (hashList.isEmpty())
			return -1;
		return hashList.get(hashList.size() - 1).hashRange.hashID_end;
	}

	String getVirtualDevStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRClusterWizardStr.IndexStorage + "\n");
		for (XVirtualDev xvd : indexVDList) {
			appendVirtualDevInfo(sb, xvd);
		}
		
		sb.append(EnableSIRClusterWizardStr.DataStorage + "\n");
		for (XVirtualDev xvd : dataVDList) {
			appendVirtualDevInfo(sb, xvd);
		}
		
		return sb.toString();
	}

	private void appendVirtualDevInfo(StringBuffer sb, XVirtualDev xvd) {
		sb.append("  " + xvd.getName() + " (" + WizardUtil.toMB(xvd.getSize()) + "MB)\n");
	}
	
	/**
	 * The index storages are fetched again from the node on each call rather than taken from
	 * indexVDList; the slice array holds the same slice objects as hashList.
	 */
	SirHashAssignmentVersion1 getHashAssignment() {
		SirHashAssignmentVersion1 version1 = new SirHashAssignmentVersion1();
		version1.indexStorageList.sirStorage = guisb.getSIROption().option.param1.indexStorageList.sirStorage;
		version1.folderStorageList.sirStorage = new SirStorage[0];
		version1.hashSlice = new SirHashSlice[hashList.size()];
		
		int i=0;
		for(SirHashSlice slice:hashList)
			version1.hashSlice[i++] = slice;
		
		return version1;
	} 
}
