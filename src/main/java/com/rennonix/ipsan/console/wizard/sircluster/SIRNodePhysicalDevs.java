/*
 * Prepares one server's SIR storage from the physical devices named in its SIR option. The
 * constructor resolves the index and data GUIDs to physical devices. The naming methods build a
 * virtual device name for each device, ending in a hex hash range suffix. createVirtualDevByPD
 * then creates or reuses those virtual devices inside one transaction and fills m_lstIndex and
 * m_lstData, so getHashAssignment reflects only what that call has built. Subclasses add index
 * creation through createVirtualDeviceForIndex and may renumber data names through
 * computeSequence.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.sir.SelPhysicalDevicesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class SIRNodePhysicalDevs
{
	protected EnableSIRClusterDataSource m_dataSource = null;
	/**
	 * Inclusive hash ID bounds for this node; getStep computes the range as EndHash - StartHash +
	 * 1.
	 */
	final int StartHash;
	final int EndHash;
	protected GuiSANBridge m_guisb = null;
	List<XPhysicalDev> m_lstIndexPhysicalDevs = new Vector<XPhysicalDev>();
	protected List<XPhysicalDev> m_lstDataPhysicalDevs = new Vector<XPhysicalDev>();
	List<XVirtualDev> m_lstIndexVirtualDevs = new Vector<XVirtualDev>();
	protected List<XVirtualDev> m_lstDataVirtualDevs = new Vector<XVirtualDev>();
	/**
	 * Hash range suffixes, one per data physical device in list order; null until setPostfixArray
	 * stores one or a naming or creation method computes the default from getVirtualDevPostfix.
	 */
	String[] m_postfix = null;
	/**
	 * Index storage records, added only by createVirtualDeviceForIndex overrides and read by
	 * getHashAssignment.
	 */
	List<SirStorage> m_lstIndex = new Vector<SirStorage>();
	/**
	 * Hash slices built by createVirtualDevByPD through SIRNodeVirtualDevs.addHashMap; read by
	 * getHashAssignment and isInRange.
	 */
	List<SirHashSlice> m_lstData = new Vector<SirHashSlice>();

	public SIRNodePhysicalDevs(GuiSANBridge guisb, EnableSIRClusterDataSource dataSource, int start, int end) throws Exception
	{
		StartHash = start;
		EndHash = end;
		m_guisb = guisb;
		m_dataSource = dataSource;
		// Resolving the devices here means a node object exists only once every configured GUID
		// maps to a virtualized physical device.
		fillPhysicalDevs(guisb);
	}	

	protected void fillPhysicalDevs(GuiSANBridge guisb) throws Exception
	{
		SirGetOptionRes res = guisb.getSIROption();
		guidToXPhysicalDev(res.option.param1.indexStorageList.sirStorage, m_lstIndexPhysicalDevs);
		guidToXPhysicalDev(res.option.param1.dataStorageList.sirStorage, m_lstDataPhysicalDevs);
	}

	private void guidToXPhysicalDev(SirStorage[] storages, List<XPhysicalDev> container) throws Exception
	{
		// Stops at the first bad GUID, so the container keeps the devices resolved before it.
		for (SirStorage storage : storages)
		{
			XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByGuid(storage.guid);
			if (xpd == null)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindPhysicalDevByGUID, m_guisb.xsb.getName()+"\t"+storage.guid, "\t"));
			if (xpd.isVirtualDevice() == false)
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.PhysicalDeviceNotVirtualized, storage.guid+"\t"+m_guisb.xsb.getName(), "\t"));
			container.add(xpd);
		}
	}

	List<String> getIndexVirtualDevNames()
	{
		List<String> lstVDName = new Vector<String>();
		int i = 0;
		XPhysicalDev xpd = null;
		for (Iterator iter = m_lstIndexPhysicalDevs.iterator(); iter.hasNext();)
		{
			xpd = (XPhysicalDev) iter.next();
			// Names run SIR_Index_<server>-0, -1, ... by list position, counting every index
			// device.
			lstVDName.add("SIR_Index_"+m_guisb.xsb.getName()+"-"+(i++));
		}
		return lstVDName;
	}

	public boolean setPostfixArray(String[] input)
	{
		// Rejects a suffix array whose length differs from the data device count, because creation
		// pairs suffix i with data device i.
		if (input.length != m_lstDataPhysicalDevs.size())
			return false;
		m_postfix = input;
		return true;
	}

	List<String> getDataVirtualDevNames()
	{
		if (m_postfix == null)
			m_postfix = getVirtualDevPostfix(m_lstDataPhysicalDevs.size(), StartHash, EndHash);
		List<String> lstVDName = new Vector<String>();
		// Uses the plain position as the sequence, while createVirtualDevByPD passes it through
		// computeSequence first.
		for (int i = 0; i < m_postfix.length; i++)
		{
			String name = virtualDevName(i, m_postfix[i]);
			lstVDName.add(name);
		}
		return lstVDName;
	}

	void createVirtualDevByPD() throws Exception
	{
		m_dataSource.setProcessorText(EnableSIRClusterWizardStr.PreparingSIRStorage_text + "\n" + Util.formatMessage(EnableSIRClusterWizardStr.PrepareSIRStorageProcess, m_guisb.xsb.getName(), "\t"));
		if (m_postfix == null)
			m_postfix = getVirtualDevPostfix(m_lstDataPhysicalDevs.size(), StartHash, EndHash);
		// A nonzero return from beginTransaction is treated as failure before any device is
		// touched.
		if (m_guisb.beginTransaction(0) != 0)
			throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, m_guisb.xsb.getName(), "\t"));
		try
		{
		createVirtualDeviceForIndex();
		for (int i = 0; i < m_postfix.length; i++)
		{
			String name = virtualDevName(computeSequence(i), m_postfix[i]);
			XPhysicalDev xpd = m_lstDataPhysicalDevs.get(i);
			// A device that already carries a SIR_Index or SIR_Data virtual device is reused; that
			// device's own name, not the computed one, then decides its hash range in addHashMap.
			XVirtualDev xvd = getSIRStorage(xpd);
			if (xvd == null)
			{
                SIRClusterLogger.log(m_dataSource.getClusterMembers(), 50105, name, m_guisb.xsb.getName());
				// Sizes the new virtual device from the physical device's free space divided by
				// 1024 twice.
				xvd = GuiUtil.createVDiskByPhysicalDev(m_guisb, xpd, name, 41, xpd.getFreeSpace()/1024/1024);
			}
			if (xvd == null)
			{
				throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToCreateVirtualDevOnPhysicalDev, xpd.getName()+"\t"+xpd.getGuid(), "\t"));
			}
			m_lstDataVirtualDevs.add(xvd);
			// Parses the range back out of the virtual device name; a range equal to an earlier
			// slice joins that slice, and an overlapping one throws.
			SIRNodeVirtualDevs.addHashMap(xvd, m_lstData);
		}
		}
		finally
		{
			// An override of createVirtualDeviceForIndex may already have ended it before throwing.
			if (m_guisb.isInTransaction())
				m_guisb.endTransaction();
		}
	}

	/**
	 * Identity by default, so data names are numbered 00, 01, ... in list order.
	 */
	protected int computeSequence(int loopIndex)
	{
		return loopIndex;
	}

	/**
	 * Empty hook, run first inside the transaction; with it, nothing is added to m_lstIndex.
	 */
	protected void createVirtualDeviceForIndex() throws Exception
	{
	}

	// For display sir storage mapping on the UI.
	String getVirtualDevMapStr()
	{
		// Each device becomes one line such as " disk1 (<scsi info>, 100 MB) =>
		// SIR_Data_node1-00-0-7", index devices first, then data devices.
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRClusterWizardStr.IndexStorage + "\n");

		int i = 0;
		XPhysicalDev xpd = null;
		List<String> lstVDName = getIndexVirtualDevNames();
		for (Iterator iter = m_lstIndexPhysicalDevs.iterator(); iter.hasNext();)
		{
			xpd = (XPhysicalDev) iter.next();
			appendPhysicalDevInfo(sb, xpd, lstVDName.get(i++));
		}
		sb.append(EnableSIRClusterWizardStr.DataStorage + "\n");
		i = 0;
		lstVDName = getDataVirtualDevNames();
		for (Iterator iter = m_lstDataPhysicalDevs.iterator(); iter.hasNext();)
		{
			xpd = (XPhysicalDev) iter.next();
			appendPhysicalDevInfo(sb, xpd, lstVDName.get(i++));
		}
		return sb.toString();
	}

	SirHashAssignmentVersion1 getHashAssignment()
	{
		SirHashAssignmentVersion1 version1 = new SirHashAssignmentVersion1();
		// Copies the accumulated lists into arrays; the folder storage list is always empty.
		version1.indexStorageList.sirStorage = new SirStorage[m_lstIndex.size()];
		version1.folderStorageList.sirStorage = new SirStorage[0];
		version1.hashSlice = new SirHashSlice[m_lstData.size()];
		int i = 0;
		for (SirStorage storage : m_lstIndex)
			version1.indexStorageList.sirStorage[i++] = storage;
		i = 0;
		for (SirHashSlice slice : m_lstData)
			version1.hashSlice[i++] = slice;
		return version1;
	}

	private void appendPhysicalDevInfo(StringBuffer sb, XPhysicalDev xpd, String vdName)
	{
		sb.append(" " + xpd.getName());
		sb.append(" (" + SelPhysicalDevicesPanel.getSCSIStr(xpd) + ", "
				+ WizardUtil.toMB(xpd.getSize()) + " MB)");
		sb.append(" => " + vdName + "\n");
	}

	private String virtualDevName(int sequence, String postfix)
	{
		String padding = "";
		// Pads one-digit sequences to two digits, e.g. sequence 3 with suffix 8-F on server node1
		// gives SIR_Data_node1-03-8-F, while 12 stays 12.
		if (sequence >= 0 && sequence < 10)
			padding = "0";
		return "SIR_Data_" + m_guisb.xsb.getName() + "-" + padding + sequence
				+ "-" + postfix;
	}

	// FCP or SATA device (e.g. data storages) :
	// 2 pieces : 0-7 / 8-F
	// 4 pieces : 0-3 / 4-7 / 8-B / C-F
	// 8 pieces : 0-1 / 2-3 / ... / E-F
	//
	// COPAN devices (index storages or data storages) :
	// 4 pieces : 0-3 / 4-7 / 8-B / C-F
	// 8 pieces : 0-1 / 2-3 / ... / E-F
	//
	// N (0 1 2 3 4 5 6 7 8 9 A B C D E F)
	protected String[] getVirtualDevPostfix(int count, int startHash, int endHash)
	{
		String[] postfix = new String[count];
		// For 3 devices over 0..15 on non-COPAN storage the step is 8, so the suffixes are 0-7,
		// 8-F and then 0-7 again, because assignment wraps to the start.
		int step = getStep(count, startHash, endHash);
		assignHashRange(postfix, startHash, endHash, step);
		return postfix;
	}

	// To get maximum step for striping data.
	protected int getStep(int count, int start, int end)
	{
		// Non-COPAN: the step is the range divided by the largest power of two not above count, or
		// 1 once count reaches the range; with range 16, counts 2, 3, 5 and 8 give 8, 8, 4 and 2.
		int range = end - start + 1;
		if (GuiUtil.isCOPAN(m_guisb) == false)
		{
			if (count >= range)
				return 1;
			int i = 1;
			// Empty-body loop that leaves i as the largest power of two with i <= count, e.g.
			// count 6 gives 4 and count 0 gives 1.
			for (i = 1; i * 2 <= count; i *= 2);
			return range / i;
		}
		// COPAN with fewer than four hash IDs: either one ID per device or the whole range as a
		// single piece.
		if (range < 4)
		{
			if (count >= range)
				return 1;
			else
				return range;
		}
		if (count < 4)
		{
			int i = 1;
			for (i = 1; i * 2 <= count; i *= 2);
			return range / i;
		}
		// Uses range / 4 whatever the count, so range 16 with 8 devices gives step 4 rather than
		// the non-COPAN 2.
		return range / 4;
	}

	private void assignHashRange(String[] array, int start, int end, int step)
	{
		int n = start;
		for (int i = 0; i < array.length; i++)
		{
			// Step 4 from 0 gives 0-3, 4-7, ...; when n passes end it restarts at start, so extra
			// devices repeat earlier ranges.
			array[i] = toHexChar(n) + "-" + toHexChar(n+step-1);
			n = n + step;
			if (n > end)
				n = start;
		}
	}

	protected char toHexChar(int n)
	{
		// Values outside 0..15 map to 'N', which parseHashRange later rejects as not a hex digit.
		if (n < 0 || n > 15)
			return 'N';
		else if (n < 10)
			return (char) (48 + n);
		else
			return (char) (65 + n - 10);
	}

	int getDataPhysicalDevCount()
	{
		return m_lstDataPhysicalDevs.size();
	}

	long totalDataPhysicalDevSize()
	{
		long total = 0;
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs)
		{
			long size = xpd.getSize();
			total += size;
		}
		return total;
	}

	long minSingleDataPhysicalDevSize()
	{
		// Returns -1 when there are no data devices; the max method does the same, and the total
		// is then 0.
		long min = -1;
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs)
		{
			long size = xpd.getSize();
			if (min < 0 || size < min)
				min = size;
		}
		return min;
	}

	long maxSingleDataPhysicalDevSize()
	{
		long max = -1;
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs)
		{
			long size = xpd.getSize();
			if (size > max)
				max = size;
		}
		return max;
	}

	XVirtualDev getSIRStorage(XPhysicalDev xpd)
	{
		// Returns the first allocated virtual device whose name starts with SIR_Index or SIR_Data,
		// or null.
		Vector vds = xpd.getVirtualDevsAllocated();
		for (int i = 0; i < vds.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) vds.get(i);
			if (xvd.getName().startsWith("SIR_Index") == true)
				return xvd;
			if (xvd.getName().startsWith("SIR_Data") == true)
				return xvd;
		}
		return null;
	}

	boolean isInRange(int hash)
	{
		for (SirHashSlice slice : m_lstData)
		{
			// Bounds are inclusive; the result stays false until createVirtualDevByPD has filled
			// m_lstData.
			if (slice.hashRange.hashID_begin <= hash && slice.hashRange.hashID_end >= hash)
				return true;
		}
		return false;
	}

	protected int sirStoragesStatus()
	{
		// Returns 1 when every device has no virtual devices, 2 when every device holds only SIR
		// or quorum virtual devices, and 0 for any mix or other content; with no index devices the
		// flag stays -1, giving -1 if there are also no data devices and 0 otherwise.
		int flag = -1;
		for (XPhysicalDev xpd : m_lstIndexPhysicalDevs)	// assume index storage + quorum repository shared
		{
			int status = sirSingleStorageStatus(xpd);
			if (status == 0)
				return 0;
			if (flag == -1)
				flag = status;
			else if (flag != status)
				return 0;
		}
		for (XPhysicalDev xpd : m_lstDataPhysicalDevs)
		{
			if (flag != sirSingleStorageStatus(xpd))
				return 0;
		}
		return flag;
	}

	protected int sirSingleStorageStatus(XPhysicalDev xpd)
	{
		Vector vds = xpd.getVirtualDevsAllocated();
		if (vds.size() == 0)
			return 1;
		// Examples: [quorum] gives 0, [quorum, SIR_Index_n-0] gives 2, and any virtual device with
		// another name gives 0.
		for (int i = 0; i < vds.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) vds.get(i);
			if (xvd.isQuorumRepository() == true && vds.size() <= 1)
				return 0;
			if (xvd.isQuorumRepository() == true)
				continue;
			if (xvd.getName().startsWith("SIR_Index") == true)
				continue;
			if (xvd.getName().startsWith("SIR_Data") == true)
				continue;
			return 0;
		}
		return 2;
	}

	public int getEndHash()
	{
		return EndHash;
	}

	public List<XPhysicalDev> getDataPhysicalDevsList()
	{
		// Returns the live list, so callers' changes reach this object.
		return m_lstDataPhysicalDevs;
	}

	public int getStartHash()
	{
		return StartHash;
	}

	public GuiSANBridge getGuisb()
	{
		return m_guisb;
	}
}
