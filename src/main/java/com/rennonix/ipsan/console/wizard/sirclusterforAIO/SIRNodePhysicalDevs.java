/*
 * Resolves the SIR index and data storage GUIDs reported by one node into its physical devices,
 * plans a virtual device name for each, and lays those virtual devices out, collecting the results
 * as a hash assignment. The constructor fetches the SIR option and fills the two physical-device
 * lists. createVirtualDevByPD then fills the virtual-device lists and the m_lstIndex/m_lstData
 * records that getHashAssignment and isInRange read, so those give empty results before it runs.
 * Data device names end in a hash-range postfix that is computed once from StartHash..EndHash and
 * cached in m_postfix, so previewed names and created names agree.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.sirforAIO.SelPhysicalDevicesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.List;
import java.util.Vector;

class SIRNodePhysicalDevs {
	EnableSIRClusterDataSource m_dataSource = null;
	/**
	 * Inclusive bounds of the hash range spread over the data devices; each bound is printed as
	 * one hex digit, so values outside 0..15 appear as 'N'.
	 */
	final int StartHash, EndHash;
	GuiSANBridge m_guisb = null;
	List<XPhysicalDev> m_lstIndexPhysicalDevs = new Vector<XPhysicalDev>();
	List<XPhysicalDev> m_lstDataPhysicalDevs = new Vector<XPhysicalDev>();
	List<XVirtualDev> m_lstIndexVirtualDevs = new Vector<XVirtualDev>();
	List<XVirtualDev> m_lstDataVirtualDevs = new Vector<XVirtualDev>();
	/**
	 * One postfix per data physical device, paired by index with m_lstDataPhysicalDevs; computed
	 * on first use and never recomputed.
	 */
	String[] m_postfix = null;
	/**
	 * Filled only by createVirtualDevByPD; getHashAssignment copies these into its arrays.
	 */
	List<SirStorage> m_lstIndex = new Vector<SirStorage>();
	List<SirHashSlice> m_lstData = new Vector<SirHashSlice>();
	
	public SIRNodePhysicalDevs(GuiSANBridge guisb, EnableSIRClusterDataSource dataSource, int start, int end)
	throws Exception {
		super();
		this.StartHash = start;
		this.EndHash = end;
		m_guisb = guisb;
		m_dataSource = dataSource;
		// Resolving here makes a missing or non-virtualized device fail construction rather than a
		// later step.
		fillPhysicalDevs(guisb);
	}
	
	private void fillPhysicalDevs(GuiSANBridge guisb) throws Exception {
		SirGetOptionRes res = guisb.getSIROption();
		
		guidToXPhysicalDev(res.option.param1.indexStorageList.sirStorage, m_lstIndexPhysicalDevs);
		guidToXPhysicalDev(res.option.param1.dataStorageList.sirStorage, m_lstDataPhysicalDevs);
	}
	
	/**
	 * Stops at the first GUID that has no physical device or whose device is not virtualized;
	 * devices appended before that point stay in the container.
	 */
	private void guidToXPhysicalDev(SirStorage[] storages, List<XPhysicalDev> container) throws Exception {
		for (SirStorage storage : storages) {
			XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByGuid(storage.guid);
			if (xpd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindPhysicalDevByGUID,
						m_guisb.xsb.getName() + "\t" + storage.guid, "\t"));
			if (!xpd.isVirtualDevice())
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.PhysicalDeviceNotVirtualized,
						storage.guid + "\t" + m_guisb.xsb.getName(), "\t"));
			container.add(xpd);
		}
	}
	
	/**
	 * The i-th name matches what createVirtualDevByPD gives the i-th index device only when no
	 * device is reused, because there the counter advances only for newly created devices.
	 */
	List<String> getIndexVirtualDevNames() {
		List<String> lstVDName = new Vector<String>();
		int i = 0;
		for (XPhysicalDev xpd : m_lstIndexPhysicalDevs) {
			lstVDName.add("SIR_Index_" + m_guisb.xsb.getName() + "-" + i++);
		}
		return lstVDName;
	}

	/**
	 * Lazily computes and caches the postfixes, so the list length is the data device count at the
	 * first call.
	 */
	List<String> getDataVirtualDevNames() {
		if (m_postfix == null)
			m_postfix = getVirtualDevPostfix(m_lstDataPhysicalDevs.size(), StartHash, EndHash);
		List<String> lstVDName = new Vector<String>();
		for (int i = 0; i < m_postfix.length; i ++) {
			String name = virtualDevName(i, m_postfix[i]);
			lstVDName.add(name);
		}
		return lstVDName;
	}
	
	/**
	 * Lays out a virtual device on each index and data device inside one transaction. A device
	 * that already carries a SIR_Index or SIR_Data device is reused, not recreated. The
	 * transaction is ended once, whether the method returns or throws.
	 */
	void createVirtualDevByPD() throws Exception {
		//test
		boolean testflag = true;
		if (!testflag)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateVirtualDevOnPhysicalDev, "test\t0", "\t"));
		m_dataSource.setProcessorText(EnableSIRClusterWizardStr.PreparingSIRStorage_text + "\n"
				+ Util.formatMessage(EnableSIRClusterWizardStr.PrepareSIRStorageProcess, m_guisb.xsb.getName(), "\t"));

		//initial prefixes
		if (m_postfix == null)
			m_postfix = getVirtualDevPostfix(m_lstDataPhysicalDevs.size(), StartHash, EndHash);		
		// A nonzero result means the transaction did not start; throwing before the try keeps
		// endTransaction from running for it.
		if (m_guisb.beginTransaction(0) != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, m_guisb.xsb.getName(), "\t"));
		try {
		 
		 //creating index storages.
		int i = 0;
		for (XPhysicalDev xpd : m_lstIndexPhysicalDevs) {
			// An existing SIR_Index or SIR_Data device on this physical device is reused as is,
			// keeping its own name.
			XVirtualDev xvd = getSIRStorage(xpd);
			if (xvd == null) {
				long startSector = 0, freesize = 0;

				// The counter advances only here, so reused devices do not consume a sequence
				// number.
				String name = "SIR_Index_" + m_guisb.xsb.getName() + "-" + i++;
				SIRClusterLogger.log(m_dataSource.getClusterMembers(), 
						50104,
						name, m_guisb.xsb.getName());
				// The size argument is the free space divided by 1024 twice, e.g. 2,147,483,648
				// gives 2048; integer division drops any remainder.
				if (startSector > 0)
					xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 
							41, freesize / 1024 / 1024);
				else
					// createVDiskByPhysicalDev
					xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 
							41, xpd.getFreeSpace()/1024/1024);
			}
			// Reached when creation returns null; the finally block still ends the transaction.
			if (xvd == null) {
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateVirtualDevOnPhysicalDev,
						xpd.getName() + "\t" + xpd.getGuid(), "\t"));
			}
			m_lstIndexVirtualDevs.add(xvd);
			// Kept alongside the device so getHashAssignment can publish index storages without
			// re-reading the devices.
			m_lstIndex.add(new SirStorage(xvd.getGuid(), xvd.getID(), xvd.getName(), xvd.getSize(), "","","ClusterFinal"));
			
		}
	
		//creating data storages
		for (i = 0; i < m_postfix.length; i ++) {
			// Postfix i and data device i are paired by position, so m_postfix must not be longer
			// than the data device list.
			String name = virtualDevName(i, m_postfix[i]);
			
			XPhysicalDev xpd = m_lstDataPhysicalDevs.get(i);
			// A reused device keeps its existing name, so the hash range addHashMap parses comes
			// from that name, not from the planned postfix.
			XVirtualDev xvd = getSIRStorage(xpd);
			if (xvd == null) {
				SIRClusterLogger.log(m_dataSource.getClusterMembers(), 
						50105,
						name, m_guisb.xsb.getName());
				// createVDiskByPhysicalDev
				xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 
						41, 
						xpd.getFreeSpace()/1024/1024);
			}
			if (xvd == null) {
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateVirtualDevOnPhysicalDev,
						xpd.getName() + "\t" + xpd.getGuid(), "\t"));
			}
			m_lstDataVirtualDevs.add(xvd);
			// addHashMap parses the range from the last three characters of the name, adds the
			// device to the slice with an equal range or starts a new one, and throws on a partial
			// overlap.
			SIRNodeVirtualDevs.addHashMap(xvd, m_lstData);
		}

		} finally {
			// Runs once on both the normal and the exception path, after all index and data
			// devices are handled.
			m_guisb.endTransaction();
		}
	}
	
	/**
	 * Builds a preview with one line per physical device under each heading, showing the virtual
	 * device name it will map to, using the same name lists as the creation pass.
	 */
	String getVirtualDevMapStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRClusterWizardStr.IndexStorage + "\n");
		int i = 0;
		List<String> lstVDName = getIndexVirtualDevNames();
		for (XPhysicalDev xpd : m_lstIndexPhysicalDevs) {
			appendPhysicalDevInfo(sb, xpd, lstVDName.get(i++));
		}

		sb.append(EnableSIRClusterWizardStr.DataStorage + "\n");
		i = 0;
		lstVDName = getDataVirtualDevNames();
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs) {
			appendPhysicalDevInfo(sb, xpd, lstVDName.get(i++));
		}
		
		return sb.toString();
	}

	/**
	 * The folder storage list is always empty; slices and index storages are copied in list order,
	 * and both arrays are empty before createVirtualDevByPD has run.
	 */
	SirHashAssignmentVersion1 getHashAssignment() {
		SirHashAssignmentVersion1 version1 = new SirHashAssignmentVersion1();
		version1.indexStorageList.sirStorage = new SirStorage[m_lstIndex.size()];
		version1.folderStorageList.sirStorage = new SirStorage[0];
		version1.hashSlice = new SirHashSlice[m_lstData.size()];
		
		int i=0;
		for(SirStorage storage:m_lstIndex){
			version1.indexStorageList.sirStorage[i++] = storage;
		}
		
		i=0;
		for(SirHashSlice slice:m_lstData)
			version1.hashSlice[i++] = slice;
		
		return version1;
	} 
	
	private void appendPhysicalDevInfo(StringBuffer sb, XPhysicalDev xpd, String vdName) { 
		sb.append(" " + xpd.getName());
		sb.append(" (" + SelPhysicalDevicesPanel.getSCSIStr(xpd) + ", " + WizardUtil.toMB(xpd.getSize()) + " MB)");
		sb.append(" => " + vdName + "\n");
	}
	
	private String virtualDevName(int sequence, String postfix) {
		return "SIR_Data_" + m_guisb.xsb.getName() + "-" + sequence + "-" + postfix;
	}
	
	/**
	 * Example with hashes 0..15 and 5 devices: step 4 yields "0-3", "4-7", "8-B", "C-F", then
	 * wraps to "0-3".
	 */
	private String[] getVirtualDevPostfix(int count, int startHash, int endHash) {
		String[] postfix = new String[count];
		int step = getStep(count, startHash, endHash);
		assignHashRange(postfix, startHash, endHash, step);
		return postfix;
	}
	
	/**
	 * Example: range 16 and count 3 gives i = 2 and step 8; with count 16 or more every device
	 * gets a one-hash step.
	 */
	private int getStep(int count, int start, int end) {
		final int range = end - start + 1;
		if (count >= range)
			return 1;
		// step = range divided by the largest power of two not above count
		int i = 1;
		while (i * 2 <= count) i *= 2;
		return range / i;
	}
	
	// assign hash range to each count
	private void assignHashRange(String[] array, int start, int end, int step) {
		int n = start;
		// begin at start, wrapping back to start once end is passed
		for (int i = 0; i < array.length; i ++) {
			// The end hash is n + step - 1, so with step 8 starting at 0 the postfix is "0-7".
			array[i] = toHexChar(n) + "-" + toHexChar(n + step - 1);
			n += step;
			// Wrapping lets more devices than slices share ranges; with 3 devices over 0..15 the
			// third repeats "0-7", and addHashMap groups it with the first.
			if (n > end) n = start;
		}
	}
	
	/**
	 * Any value outside 0..15 maps to 'N', which parseHashRange later rejects as not a hex digit.
	 */
	private char toHexChar(int n) {
		if (n < 0 || n > 15)
			return 'N';
		if (n < 10)
			return (char)('0' + n);
		else
			return (char)('A' + n - 10);
	}

	/// @ return number of m_lstDataPhysicalDevs.
	int getDataPhysicalDevCount() {
		return m_lstDataPhysicalDevs.size();
	}
	
	/**
	 * Returns -1 when there are no data devices; otherwise the smallest getSize value.
	 */
	long minDataPhysicalDevSize() {
		long min = -1;
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs) {
			long size = xpd.getSize();
			if (min < 0 || size < min)
				min = size;
		}
		return min;
	}

	/**
	 * Returns -1 when there are no data devices, since no size is compared against the initial
	 * value.
	 */
	long maxDataPhysicalDevSize() {
		long max = -1;
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs) {
			long size = xpd.getSize();
			if (size > max)
				max = size;
		}
		return max;
	} 
	
	/**
	 * Returns the first allocated virtual device whose name starts with SIR_Index or SIR_Data,
	 * without telling the two kinds apart; null when there is none.
	 */
	XVirtualDev getSIRStorage(XPhysicalDev xpd) {
		Vector vds = xpd.getVirtualDevsAllocated();
		for (int i = 0; i < vds.size(); i ++) {
			XVirtualDev xvd = (XVirtualDev) vds.get(i);
			if (xvd.getName().startsWith("SIR_Index") || xvd.getName().startsWith("SIR_Data"))
				return xvd;
		}
		return null;
	}

	/**
	 * Bounds are inclusive, and the result is false for any hash until createVirtualDevByPD has
	 * filled m_lstData.
	 */
	boolean isInRange(int hash) {
		for (SirHashSlice slice : m_lstData) {
			if (slice.hashRange.hashID_begin <= hash && slice.hashRange.hashID_end >= hash)
				return true;
		}
		return false;
	}

	/**
	 * Returns 1 when every device is empty, 2 when every device holds only SIR devices, and 0 for
	 * a mix or any foreign device; with no index devices, flag stays -1 and any data device yields
	 * 0.
	 */
	int sirStoragesStatus() {
		int flag = -1;
		for (XPhysicalDev xpd : m_lstIndexPhysicalDevs) {
			int status = sirSingleStorageStatus(xpd); // 1 if there is no virtual dev
			if (status == 0)
				return 0;
			if (flag == -1) {
				flag = status;
			}
			else if (flag != status)
				return 0;
		}
		// Each data device must be in exactly the state shared by the index devices.
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs) {
			if (flag != sirSingleStorageStatus(xpd))
				return 0;
		}
		return flag;
	}
	
	/**
	 * Returns 1 for no virtual devices, 0 as soon as one name lacks both SIR prefixes, and 2
	 * otherwise.
	 */
	int sirSingleStorageStatus(XPhysicalDev xpd) {
		Vector vds = xpd.getVirtualDevsAllocated();
		if (vds.size() == 0)
			return 1;
		for (int i = 0; i < vds.size(); i ++) {
			XVirtualDev xvd = (XVirtualDev) vds.get(i);
			if (!xvd.getName().startsWith("SIR_Index") && !xvd.getName().startsWith("SIR_Data"))
				return 0;
		}
		return 2;
	}

}
