/*
 * Loads the target port mappings of one LSI adapter and lets the wizard edit them. It also formats
 * a summary of them and writes them back to the server. Loading happens in the constructor. In
 * remote mode the mappings come from an RPC; otherwise a fixed two-entry sample is used.
 * resolveModifiedBinding then merges entries that share a WWPN and WWNN, and each remaining entry
 * becomes one row Vector in m_lsiTargetPortList. The wizard panels exchange rows with that list
 * through getTargetPortBinding and setTargetPortBinding. createLSITargetPortBinding opens a
 * transaction and hands this object to a TaskProcessDialog as the task processor. Its processTask
 * calls CreateFCBinding, which copies the rows back into the loaded mapping objects and sends
 * them.
 */
package com.rennonix.ipsan.console.wizard.lsibinding;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.rpc.GetLSIPersistentBindingArgs;
import com.rennonix.ipsan.console.rpc.GetLSIPersistentBindingRes;
import com.rennonix.ipsan.console.rpc.LSIPortMapping;
import com.rennonix.ipsan.console.rpc.SetLSIPersistentBindingArgs;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>
 * Title:
 * LSITargetPortBindingDataSource
 * </p>
 * <p>
 * Description:
 * 
 * Process data source for target port assignment for IO ports(LSI chip at present).</p>
 */
public class LSITargetPortBindingDataSource extends ConfigDataSource
		implements ITaskProcessor {

	/**
	 * Identifier of the single task that createLSITargetPortBinding places in m_taskInfoList.
	 */
	static final int TASK_FC_BINDING = 1;

 
	/**
	 * Column positions inside each row Vector of m_lsiTargetPortList.
	 */
	static final int COL_TARGET_WWPN = 0;

	static final int COL_TARGET_PORT_ID = 1;

	static final int COL_TARGET_ONLINE = 2;
	
	static final int COL_TARGET_HAS_BINDING = 3;
	
	/**
	 * The source array position is stored because merged entries are dropped from the list. Row
	 * position and array position can therefore differ, and CreateFCBinding needs this index to
	 * find the right LSIPortMapping.
	 */
	static final int COL_TARGET_PORTMAPPING_INDEX = 4;

	GuiSANBridge m_guisb = null;

	XSANBridge m_SANBridge = null;

	String m_strLastErrorMessage = "";

	/**
	 * Reflects the outcome of the most recent createLSITargetPortBinding: true only when its task
	 * status was 0.
	 */
	boolean m_fcBindingConfigured = false;

	TaskInfo[] m_taskInfoList = null;

	TaskProcessDialog m_taskProcessDlg = null;

	/**
	 * Format:
	 * Item 0: String WWPN of this target port
	 * Item 1: Integer Target port ID, Assignable port ID range: "0" ~ "254"
	 * Item 2: String Target port status: ONLINE or OFFLINE
	 * Item 3: Boolean Whether has bound to an initiator port.
	 * Item 4: Integer Index into the port mapping array.
	 */
	Vector m_lsiTargetPortList = new Vector();

	int m_currentIndex = 0;
	
	/**
	 * Raw result of the last load. CreateFCBinding edits its entries in place and sends those same
	 * objects to the server.
	 */
	GetLSIPersistentBindingRes m_getLSIPersistentBindingRes = null;

	/* number of the physical adapter */
	int m_adapterNo = -1;
	
	/**
	 * loadFCInfo sets this only to true, when any kept entry is bound. Only setPersistentBinding
	 * can clear it.
	 */
	boolean m_bPersistentBind = false;

	public LSITargetPortBindingDataSource(GuiSANBridge guisb) {
		// Uses adapter number -1.
		this(guisb, -1, false);
	}

	/**
	 * 
	 * @param guisb GUI SANBridge
	 * @param adapterNo Adapter No
	 * @param hasValidInitiatorInfo unused
	 */
	public LSITargetPortBindingDataSource(GuiSANBridge guisb, int adapterNo, boolean hasValidInitiatorInfo) {
		// With no bridge, the fields keep their defaults and nothing is loaded, so the port list
		// stays empty.
		if ((guisb == null) || (guisb.xsb == null)) {
			return;
		}

		m_guisb = guisb;
		m_adapterNo = adapterNo;
		m_SANBridge = guisb.xsb;

		loadDataSource();
	}

	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	public int loadDataSource() {
		return loadFCInfo();
	}

	public int saveDataSource() {
		return 0;
	}

	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	private int setErrorMessage(int errCode) {
		return setErrorMessageEx(errCode, "", "");
	}

	/**
	 * Only code 1000 has a message; any other code clears the text. The code is returned so
	 * callers can write return setErrorMessage(code).
	 */
	private int setErrorMessageEx(int errCode, String param1, String param2) {
		switch (errCode) {
		case 1000:
			m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		default:
			m_strLastErrorMessage = "";
			break;
		}

		return errCode;
	}

	/**
	 * Left-pads with zeros and keeps the last width characters. For example, numStr(7, 3) gives
	 * "00000000007", cut to "007". numStr(1234, 3) gives "234".
	 */
	private String numStr(int num, int width) {
		String str = "0000000000" + String.valueOf(num);
		return str.substring(str.length() - width);
	}

	/**
	 * Returns an empty string when no ports are loaded. When persistent binding is off, only the
	 * adapter, initiator, module and yes/no lines are written, and no per-port lines follow.
	 */
	protected String getLSITargetPortBindingInfo() {

		String strConfigInfo = "";

		// Check data
		if (m_lsiTargetPortList == null || m_lsiTargetPortList.size() == 0) {
			return strConfigInfo;
		}

		// Common configuration info
		XPhysicalAdapter fc = getPhysicalAdapter();

		strConfigInfo = strConfigInfo + Util.formatMessage(LSITargetPortBindingStr.lblInitiatorInfo_text, "" + fc.getNumber() + "\t" + fc.getInfo(),"\t") + "\n";
		strConfigInfo = strConfigInfo + "- " + LSITargetPortBindingStr.lblInitiatorTag_text + Util.toHexDisplayString(fc.getWWPN()) + "\n";
		strConfigInfo = strConfigInfo + "- " + LSITargetPortBindingStr.lblModuleInfoTag_text + Util.formatMessage(LSITargetPortBindingStr.lblModuleInfo_text, fc.getModuleName(),"\t") + "\n";		
		strConfigInfo = strConfigInfo + "- " + LSITargetPortBindingStr.SetPersistentBinding_text + (getPersistentBinding() ? CommonStr.yes_text : CommonStr.no_text) + "\n";
		
		if(!getPersistentBinding()) {
			strConfigInfo = strConfigInfo + "\n";
			return strConfigInfo;
		}

		// A count line, then one numbered line per port holding the WWPN and target ID. The third
		// port, for example, is prefixed "003. ".
		strConfigInfo = strConfigInfo
				+ "  "
				+ Util.formatMessage(LSITargetPortBindingStr.lblTargetPorts_text, "" + m_lsiTargetPortList.size(),"\t") + "\n";

		// Process target port
		for (int jj = 0; jj < m_lsiTargetPortList.size(); jj++) {
			Vector item = (Vector) m_lsiTargetPortList.elementAt(jj);
			strConfigInfo = strConfigInfo
					+ "  "
					+ Util.formatMessage(LSITargetPortBindingStr.TargetPoftInfo_text,
							numStr(jj + 1, 3) + ". " + "\t"
									+ (String) item.elementAt(COL_TARGET_WWPN) + "\t"
									+ ((Integer)item.elementAt(COL_TARGET_PORT_ID)).intValue(),"\t") + "\n";
		}

		strConfigInfo = strConfigInfo + "\n";

		return strConfigInfo;
	}

	protected int getAdapterNo() {
		return m_adapterNo;
	}
	
	/**
	 * Each of these adapter getters returns a single space when the bridge or the adapter is
	 * missing.
	 */
	protected String getModuleName() {
		if(m_SANBridge != null) {
			XPhysicalAdapter fc = m_SANBridge.getPhysicalAdapter(m_adapterNo); 
			if(fc != null) {
				return fc.getModuleName();
			}
		}
		
		return " ";
	}
	
	protected String getAdapterInfo() {
		if(m_SANBridge != null) {
			XPhysicalAdapter fc = m_SANBridge.getPhysicalAdapter(m_adapterNo); 
			if(fc != null) {
				return fc.getInfo();
			}
		}
		
		return " ";
	}
	
	protected String getInitiatorWWPN() {
		if(m_SANBridge != null) {
			XPhysicalAdapter fc = m_SANBridge.getPhysicalAdapter(m_adapterNo); 
			if(fc != null) {
				return Util.toHexDisplayString(fc.getWWPN());
			}
		}
		
		return " ";
	}
	
	protected XPhysicalAdapter getPhysicalAdapter() {
		if(m_SANBridge != null) {
			return m_SANBridge.getPhysicalAdapter(m_adapterNo); 
		}
		
		return null;
	}
	
	protected boolean getPersistentBinding() {
		return m_bPersistentBind;
	}
	
	protected void setPersistentBinding(boolean persistentBind) {
		m_bPersistentBind = persistentBind;
	}

	/**
	 * Builds fresh four-column rows for the table, leaving out the mapping index. The WWPN is
	 * converted to display form and the target ID is a new Integer. The list is empty when no
	 * ports are loaded, and then this returns null.
	 */
	protected Vector getTargetPortBinding() {
		if(m_lsiTargetPortList == null || m_lsiTargetPortList.size() == 0) {
			return null;
		}
		
		Vector targetPortList = new Vector();
		for(int ii=0; ii<m_lsiTargetPortList.size(); ii++) {
			Vector orig = (Vector)m_lsiTargetPortList.elementAt(ii);
			Vector item = new Vector();
			item.add(Util.toHexDisplayString((String)orig.elementAt(COL_TARGET_WWPN)));
			//copy of Integer type
			Integer targetID = (Integer)orig.elementAt(COL_TARGET_PORT_ID);
			item.add(new Integer(targetID.intValue()));
			item.add(orig.elementAt(COL_TARGET_ONLINE));
			item.add(orig.elementAt(COL_TARGET_HAS_BINDING));
			targetPortList.add(item);
		}
			
		return targetPortList;
	}
	
	/**
	 * The rows must match the port list in count and order, otherwise this returns -1. Each row
	 * must hold an Integer target ID at position 0 and a Boolean bound flag at position 1. Only
	 * those two columns are written back.
	 */
	protected int setTargetPortBinding(Vector tableRows) {
		if((tableRows == null) || (m_lsiTargetPortList == null) || (tableRows.size() != m_lsiTargetPortList.size())) {
			return -1;
		}
		
		// each row holds the target port ID followed by the binding flag
		for(int ii=0; ii<m_lsiTargetPortList.size(); ii++) {
			Vector orig = (Vector)m_lsiTargetPortList.elementAt(ii);
			Vector row = (Vector)tableRows.elementAt(ii);
			orig.setElementAt((Integer)row.elementAt(0), COL_TARGET_PORT_ID);
			orig.setElementAt((Boolean) row.elementAt(1), COL_TARGET_HAS_BINDING);
		}
		
		return 0;
	}
	
	/**
	 * Returns 0 without any RPC when no ports are loaded, or when the loaded result is missing or
	 * holds fewer entries than the list.
	 */
	protected int CreateFCBinding() {
		int rpcError = 0;

		// Check data
		if (m_lsiTargetPortList == null || m_lsiTargetPortList.size() == 0) {
			return rpcError;
		}

		if(m_getLSIPersistentBindingRes == null || 
				m_getLSIPersistentBindingRes.port.length < m_lsiTargetPortList.size()) {
			return rpcError;
		}
		
		LSIPortMapping[] mapList = new LSIPortMapping[m_lsiTargetPortList.size()];
		for (int ii = 0; ii < m_lsiTargetPortList.size(); ii++) {
			Vector binding = (Vector) m_lsiTargetPortList.elementAt(ii);
			// The mapping is found through the stored array index and changed in place. Entries
			// hidden during loading are not included in mapList.
			LSIPortMapping mapping = m_getLSIPersistentBindingRes.port[((Integer)binding.elementAt(COL_TARGET_PORTMAPPING_INDEX)).intValue()];
			mapping.targetID = (Integer)binding.elementAt(COL_TARGET_PORT_ID);
			mapping.hasBinding = ((Boolean) binding.elementAt(COL_TARGET_HAS_BINDING)).booleanValue() ? (byte)1 : (byte)0;
			mapList[ii] = mapping;
		}

		// Call server method
		if (Global.isRemoteXML) {
			SANHost host = m_guisb.getHost();
			SetLSIPersistentBindingArgs args = new SetLSIPersistentBindingArgs(
					host.getHandle(), getPortID(m_adapterNo), mapList);

			try {
				rpcError = host.getRPCServer()
						.SANConsoleRPCSetLSIPersistentBinding_1(args);
			} catch (Exception e) {
				// Exceptions are turned into an error code, so a failure still reaches the task
				// status.
				rpcError = IPStorError.getErrorCode(e);
				System.out.println("exception=" + e.toString());
			}
		}

		return rpcError;
	}

	public int processTask(TaskInfo info) {
		// The status is kept on the TaskInfo, where createLSITargetPortBinding reads it
		// afterwards.
		info.m_nStatus = CreateFCBinding();
		return info.m_nStatus;
	}

	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * The steps run in this order: begin the transaction, show the task dialog built around this
	 * processor, end the transaction, then report the outcome. If the transaction cannot begin,
	 * 1000 is returned and no dialog is shown.
	 */
	protected int createLSITargetPortBinding(Dialog owner) {

		if (m_guisb.beginTransaction(0,
				true, owner, owner.getTitle()) != 0) {
			return setErrorMessage(1000);
		}

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(TASK_FC_BINDING, null,
				LSITargetPortBindingStr.CreateLSITargetPortBinding_text);

		m_taskProcessDlg = new TaskProcessDialog(owner, owner.getTitle(), this,
				m_taskInfoList);
		m_taskProcessDlg.show();

		m_guisb.endTransaction();

		// A failure shows the RPC error text in a message box, posts a status line at level 2 and
		// clears the configured flag. Success posts a status line at level 0.
		if (m_taskInfoList[0].m_nStatus != 0) {
			JOptionPane
					.showMessageDialog(
							owner,
							LSITargetPortBindingStr.CreateLSITargetPortBindingFailed_text
									+ "\n"
									+ IPStorError.getRPCError(m_taskInfoList[0].m_nStatus),
							owner.getTitle(), JOptionPane.OK_OPTION);
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
					LSITargetPortBindingStr.CreateLSITargetPortBindingStatusFailed_text,
					2);
			m_fcBindingConfigured = false;
		} else {
			((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
					LSITargetPortBindingStr.CreateLSITargetPortBindingStatusSuccessful_text,
					0);
			m_fcBindingConfigured = true;
		}

		return m_taskInfoList[0].m_nStatus;
	}

	public boolean isFCTargetBindingConfigured() {
		return m_fcBindingConfigured;
	}

	public Object getInterface(int what) {
		// Only request 1 is answered, with the bridge's user object or null. Every other value
		// gives null.
		if (what == 1) {
			return (m_SANBridge != null) ? m_SANBridge.getUserObject()
					: (Object) null;
		} else {
			return null;
		}
	}
	
	/**
	 * Without remote mode, a fixed two-entry sample with message code 0 is returned. In remote
	 * mode an exception leaves the result null, which loadFCInfo treats as a failure.
	 */
	private GetLSIPersistentBindingRes getFCInfoRPC() {
		GetLSIPersistentBindingRes res = null;

		if (Global.isRemoteXML == false) {
			LSIPortMapping[] mapList = new LSIPortMapping[2];
			mapList[0] = new LSIPortMapping(
					(byte) 0,
					(byte) 1,
					(byte) 1,
					Util.HexStrToBytes("0134253f6e8b561a"),
					Util.HexStrToBytes("0134253f6e8b561b"));
			mapList[1] = new LSIPortMapping(
					(byte) 1,
					(byte) 0,
					(byte) 0,
					Util.HexStrToBytes("1134253f6e8b561a"),
					Util.HexStrToBytes("1134253f6e8b561b"));

			res = new GetLSIPersistentBindingRes(0, mapList);
			return res;
		}

		SANHost host = m_guisb.getHost();

		try {
			GetLSIPersistentBindingArgs args = new GetLSIPersistentBindingArgs(
					host.getHandle(), getPortID(m_adapterNo));
			res = host.getRPCServer()
					.SANConsoleRPCGetLSIPersistentBinding_1(args);
		} catch (Exception e) {
			System.out.println("exception=" + e.toString());
		}

		return res;
	}

	/**
	 * Compares from the last byte backwards and returns the signed difference at the first
	 * mismatch. If one array is a tail of the other, the result is the difference in leftover
	 * length. For example, {1,2,3} against {2,3} matches 3 and 2, then returns 0 - (-1) = 1. So 0
	 * means the arrays have equal length and content.
	 */
	private int byteArrayCompare(byte[] arr1, byte[] arr2) {
		int idx1 = arr1.length-1;
		int idx2 = arr2.length-1;
		while ((idx1 >= 0) && (idx2 >= 0)) {
			if (arr1[idx1] == arr2[idx2]) {
				idx1--;
				idx2--;
			}
			else {
				return arr1[idx1] - arr2[idx2];
			}
		}
		return (idx1 - idx2);
	}
	
	/**
	 * One flag per mapping entry. A set flag means another entry has absorbed this one, so
	 * loadFCInfo leaves it out.
	 */
	class PortMapExt {
		public boolean[] hidePort = null;
		
		public PortMapExt(int size) {
			hidePort = new boolean[size];
			
			for (int ii=0; ii<size; ii++) {
				hidePort[ii] = false;
			}
		}
	}
	
	/**
	 * Merges duplicate entries for the same WWPN and WWNN. The loops read
	 * m_getLSIPersistentBindingRes; the parameter is only checked for null. The first pass runs
	 * for an unbound entry: it takes the target ID of a bound, offline, unhidden duplicate and
	 * hides that duplicate. The second pass runs for an entry still offline: it marks the entry
	 * online when an unbound, online duplicate exists, and hides that duplicate. For example,
	 * entry 0 is unbound and online, and entry 1 is bound, offline, with target ID 5. Entry 0
	 * becomes bound to 5 and entry 1 returns null.
	 */
	private LSIPortMapping resolveModifiedBinding(LSIPortMapping portInfo, int index, 
			GetLSIPersistentBindingRes lsiPersistentBindingRes, PortMapExt portMapExt) {
		if (portInfo == null) {
			return null;
		}
		if (lsiPersistentBindingRes == null) {
			return portInfo;
		}
		if (portMapExt.hidePort[index] == true) {
			return null;
		}
		
		LSIPortMapping wnm = null;
		
		// record the modified binding configuration
		if (portInfo.hasBinding != 1) {
			for (int ii=0; ii<m_getLSIPersistentBindingRes.port.length; ii++) {
				if (ii != index) {
					wnm = m_getLSIPersistentBindingRes.port[ii];
					if (wnm == null) {
						continue;
					}
					if ( byteArrayCompare(portInfo.WWPN, wnm.WWPN)==0 &&
							byteArrayCompare(portInfo.WWNN, wnm.WWNN)==0 ) {
						if (wnm.hasBinding == 1) {
							if (wnm.isOnline != 1) {
								if (portMapExt.hidePort[ii] == false) {
									portInfo.targetID = wnm.targetID;
									portInfo.hasBinding = 1;
									portMapExt.hidePort[ii] = true;
									return portInfo;
								}
							}
						}
						//ignore the port status conflict.
					}
				}
			}
		}

		if (portInfo.isOnline == 1) {
			return portInfo;
		}
		
		for (int ii=0; ii<m_getLSIPersistentBindingRes.port.length; ii++) {
			if (ii != index) {
				wnm = m_getLSIPersistentBindingRes.port[ii];
				if (wnm == null) {
					continue;
				}
				if ( byteArrayCompare(portInfo.WWPN, wnm.WWPN)==0 &&
						byteArrayCompare(portInfo.WWNN, wnm.WWNN)==0 ) {
					if (wnm.hasBinding != 1) {
						if (wnm.isOnline == 1) {
							if (portMapExt.hidePort[ii] == false) {
								portInfo.isOnline = 1;
								portMapExt.hidePort[ii] = true;
								return portInfo;
							}
						}
					}
					//ignore the port status conflict.
				}
			}
		}
		
		return portInfo;
	}
	
	/**
	 * The list is cleared first, so a failed load, which returns -1, leaves it empty. Each entry
	 * that is not hidden becomes one row: WWPN as hex, target ID, status text, bound flag and
	 * array index.
	 */
	private int loadFCInfo() {
		m_lsiTargetPortList.removeAllElements();
		
		m_getLSIPersistentBindingRes = getFCInfoRPC();

		if (m_getLSIPersistentBindingRes == null
				|| (m_getLSIPersistentBindingRes.msgCode != 0)) {
			Debug.out(
					3L,
					"Persistent Binding",
					"getting LSI Persistent Binding failed."
							+ (m_getLSIPersistentBindingRes != null ? String.valueOf(m_getLSIPersistentBindingRes.msgCode)
									: ""));
			return -1;
		}
		
		Debug.out(3L, "Persistent Binding", "TotalPortMappings=" +  m_getLSIPersistentBindingRes.port.length);
		
		PortMapExt portMapExt = new PortMapExt(m_getLSIPersistentBindingRes.port.length);
		for (int ii=0; ii<m_getLSIPersistentBindingRes.port.length; ii++) {
			LSIPortMapping portInfo = resolveModifiedBinding(m_getLSIPersistentBindingRes.port[ii], ii, m_getLSIPersistentBindingRes, portMapExt);
			if (portInfo != null) {
				Debug.out(3L,  "Persistent Binding", "i=" + ii + " targetID=" +  portInfo.targetID + " isOnline=" + portInfo.isOnline +
						" hasBinding=" + portInfo.hasBinding + " WWNN=" + Util.toHexString(portInfo.WWNN) + " WWPN=" + Util.toHexString(portInfo.WWPN));
	
				Vector item = new Vector();
				item.add(Util.toHexString(portInfo.WWPN));
				item.add(new Integer(portInfo.targetID));
				// Online state is stored as display text, not as a flag.
				item.add(new String(portInfo.isOnline == 1 ? LSITargetPortBindingStr.FCTargetPortStatus_online_text : LSITargetPortBindingStr.FCTargetPortStatus_offline_text));
				item.add(new Boolean(portInfo.hasBinding == 1));
				if(portInfo.hasBinding == 1) {
					m_bPersistentBind = true;
				}
				item.add(new Integer(ii)); //index into the port mapping array.
				m_lsiTargetPortList.add(item);
			}
		}
		
		return 0;
	}
	
	/**
	 * Together with getMaxTargetPortID, this gives the assignable target ID range of 0 to 254.
	 */
	protected int getMinTargetPortID() {
		return 0;
	}
	
	protected int getMaxTargetPortID() {
		return 254;
	}

	public int getTargetPortCount() {
		return (m_lsiTargetPortList == null) ? 0 : m_lsiTargetPortList.size();
	}
	
	/**
	 * Finds the lowest-numbered LSI adapter below theportid and returns a 1-based offset from it.
	 * For example, with LSI adapters 2, 3 and 5, theportid 3 gives 3 - 2 + 1 = 2. With only
	 * adapters 2 and 5, theportid 5 gives 4. If no LSI adapter is numbered lower, the result is 1.
	 */
	int getPortID(int theportid) {
		int robnum = theportid;
		int phyNo;
		for (Enumeration phyenum = m_SANBridge.enumPhysicalAdapters(); phyenum.hasMoreElements();) {
			XPhysicalAdapter physical = (XPhysicalAdapter)phyenum
					.nextElement();
			if (!physical.isLSI()) {
				continue;
			}

			phyNo = physical.getNumber();
			if (phyNo >= robnum) {
				continue;
			}

			robnum = phyNo;
		}

		return theportid - robnum + 1;
	}
}
