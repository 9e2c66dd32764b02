/*
 * Drives the wizard that assigns one virtual device, or a snapshot group device and all its
 * members, to SAN clients over SAN/IP, Fibre Channel, SCSI or iSCSI. Wizard pages record choices
 * through the select, set and update methods: protocol, client and access, FC initiator and target
 * with an assignment pattern, a SCSI map, or a set of iSCSI targets. The protocol's save method
 * then opens a bridge transaction and shows a TaskProcessDialog. That dialog calls processTask,
 * which dispatches on m_protocol to the matching underscore-prefixed worker. Each worker builds
 * the device list, calls the client or target GUI object once per device and stops at the first
 * failure. The save method then ends the transaction, reports errors and posts a status line.
 * Target WWPNs, SNS results and the iSCSI target list are fetched lazily and cached in fields.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANBridgeDataSource;
import com.rennonix.ipsan.console.wizard.common.SANBridgeList;
import com.rennonix.ipsan.console.wizard.common.SANClient;
import com.rennonix.ipsan.console.wizard.common.SANClientList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoBatchRes;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SNSInfoList;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Implementing ITaskProcessor lets the TaskProcessDialog created by each save method call
 * processTask back on this object, so the real assignment runs under that dialog.
 */
public class SANClientDataSource extends ConfigDataSource implements
		SANBridgeDataSource, ITaskProcessor {

	/**
	 * Protocol codes kept in m_protocol. setProtocol accepts only these four, and processTask,
	 * addAssignmentStatus and loadSANClients branch on them; any other value makes those methods
	 * do nothing.
	 */
	public static final int PROTOCOL_SANIP = 1;
	public static final int PROTOCOL_FC = 2;
	public static final int PROTOCOL_SCSI = 3;
	public static final int PROTOCOL_iSCSI = 4;

	/**
	 * Patterns for pairing FC ports, initiator side first: One means the single selected WWPN and
	 * All means every one. getSelectedFCPorts expands a pattern into explicit rows, while
	 * _saveFCDeviceAssignment writes "*" for any All side; for example AllToOne stores initiator
	 * "*" with the chosen target.
	 */
	public static final int FC_ASSIGN_TYPE_OneToOne = 1;
	public static final int FC_ASSIGN_TYPE_OneToAll = 2;
	public static final int FC_ASSIGN_TYPE_AllToOne = 3;
	public static final int FC_ASSIGN_TYPE_AllToAll = 4;
	/**
	 * Replaced by setSelectedSANBridge; most methods dereference it without a null check, so they
	 * need a bridge to be set.
	 */
	XSANBridge m_SANBridge = null;
	XVirtualDev m_XSANDevice = null;
	SANClientList m_SANClientList = null;
	SANDeviceList m_SANDeviceList = null;
	/**
	 * Holds -1 until setSelectedSANDevice runs, and setSelectedSANBridge resets it to 0;
	 * setSelectedSANDevice compares against it to decide whether to remap m_XSANDevice.
	 */
	int m_nSelectedSANDevID = -1;
	/**
	 * When true, the next loadSANDevices call reloads the device list; it is cleared by that load
	 * and set again whenever a new bridge is selected.
	 */
	boolean bReloadClient = true;
	SANBridgeList m_SANBridgeList = null;
	boolean m_bSANClientAssigned = false;
	/**
	 * Keeps this default unless the constructor receives a device, whose type then replaces it.
	 */
	int m_resourceType = 1;
	String m_strType = CommonWizardStr.SAN_Resource_text;
	int m_protocol = PROTOCOL_SANIP;
	/**
	 * The FC WWPN selections below hold display-form strings, as produced by getAllFCTargets and
	 * getFCInitiatorsByClient; _saveFCDeviceAssignment converts them back with Util.toHexString.
	 */
	String m_targetWWPN = null;
	String m_clientNameFC = null;
	String m_clientAccessFC = null;
	String m_initiatorWWPN = null;
	int m_FCAssignType = FC_ASSIGN_TYPE_OneToOne;

	String m_clientNameSCSI = null;
	String m_clientAccessSCSI = null;
	/**
	 * Pair chosen by selectSCSIMap from the SCSI client's WWPN pair list; stays null when no pair
	 * matches, and _saveSCSIDeviceAssignment then assigns nothing and returns 0.
	 */
	XWWPNPair m_SCSIMap = null;

	/**
	 * A non-null group switches the wizard into group mode: messages name the group, and the
	 * isAssignedTo checks walk groupMembers instead of the single device.
	 */
	XSnapshotGroup m_xsg = null;
	TaskProcessDialog m_taskProcessDlg = null;
	/**
	 * Always a one-entry array whose task ID is 1, so processTask's m_nTaskID-1 index resolves to
	 * slot 0, which the save methods read after the dialog returns.
	 */
	TaskInfo[] m_taskInfoList = null;

	GuiSANBridge m_guisb = null;
	XISCSITargetList m_ISCSITargetList = null;
	/**
	 * Null means the iSCSI targets have not been loaded yet; setProtocol and getAvailISCSITargets
	 * use that to trigger loadISCSITargets.
	 */
	Vector m_TargetInfoList = null;// vector of TargetInfo objects
	boolean assignAllGroupMembers = true;
	boolean assignGroupOnly = false;
	/**
	 * In group mode, the selected device at index 0 followed by the group's members; it is built
	 * only in the constructor and read by isAssignedToISCSITarget and isAssignedToClient.
	 */
	Vector groupMembers=null;
	/**
	 * Forwarded to every per-device add call and to the library reservation, and checked by
	 * isValidTargetSelectionForClient before it inspects tape drives.
	 */
	boolean m_includeVDrives=true;
	/**
	 * Set only when reserving a library for a hosted backup client fails; saveSANClientConnection
	 * shows it in place of the generic RPC error text.
	 */
	String m_updateErrMsg=null;

	/**
	 * In group mode xVDev must be non-null, because its group members are read before the null
	 * check. The client list is built before the early return, so the client methods work even
	 * without a device.
	 */
	public SANClientDataSource(XVirtualDev xVDev, XSANBridge bridge,
			XSnapshotGroup xsg) {
		m_XSANDevice = xVDev;
		m_SANBridge = bridge;
		if(m_SANBridge!=null)
			m_guisb=(GuiSANBridge)m_SANBridge.getUserObject();
		m_xsg = xsg;
		if(m_xsg!=null) {
			groupMembers = m_XSANDevice.getSnapshotGroupMembers();
			// Putting the selected device first keeps groupMembers in the same order the save
			// workers use: the group device, then its members.
			groupMembers.add(0,m_XSANDevice);//Add the selected device to the list as well
		}
		m_SANClientList = new SANClientList(xVDev, bridge);

		if (xVDev == null) {
			// Returning here leaves m_resourceType at its default of 1.
			return;// nothing to do
		}
		m_resourceType = xVDev.getType();
	}

	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	/**
	 * Both load and save hooks return 0 without doing anything; persistence happens through the
	 * protocol-specific save methods and their task workers.
	 */
	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

	public XVirtualDev getXSANDevice() {
		return m_XSANDevice;
	}

	public XSANBridge getXSANBridge() {
		return m_SANBridge;
	}

	public int getResourceType() {
		return m_resourceType;
	}

	public String getResourceTypeStr() {
		return XmlUtil.getResourceTypeStr(m_resourceType);
	}

	public String getResourceString() {
		// Group mode reports the snapshot-group label instead of the device type, and that label
		// is also inserted into the error dialogs.
		if (isGroupAssignment()) {
			return CommonWizardStr.SnapshotGroup_text;
		} else {
			return SANResourceUtil.getResourceTypeDisplayString(m_resourceType);
		}

	}
	public void loadSANClients(int vdevID) {
		if (null == m_SANClientList) {
			return;
		}

		// Only FC and SCSI have their own client types; SAN/IP, and any other protocol value,
		// loads the SAN/IP client list.
		int clientType=SANClientList.CLIENTTYPE_SANIP;
		if(m_protocol==PROTOCOL_FC)	{		
			clientType=SANClientList.CLIENTTYPE_FC;
		}else if(m_protocol==PROTOCOL_SCSI){
			clientType=SANClientList.CLIENTTYPE_SCSI;
		}
		
		m_SANClientList.loadSANClientsForAssignment(vdevID, clientType, true);
	}

	public void addSANClient(SANClient client) {
		if (null == m_SANClientList) {
			return;
		}

		// Newly added clients start selected, so _saveSANClientConnection will assign the resource
		// to them unless a later updSANClient clears the flag.
		client.setSelected(new Boolean(true));
		m_SANClientList.addSANClient(client);
	}

	public boolean doesSANClientExist(String strClientName) {
		if (null == m_SANClientList) {
			return false;
		}
		return m_SANClientList.doesSANClientExist(strClientName);
	}

	public void updSANClient(String strClientName, String strClientAccess,
			Boolean bSelected) {
		if (null == m_SANClientList) {
			return;
		}
		m_SANClientList.updSANClient(strClientName, strClientAccess, bSelected);
	}

	public Vector getSANClients() {
		if (null == m_SANClientList) {
			return null;
		}
		return m_SANClientList.getSANClients();
	}

	public int getFCSANClientCount() {
		// Counts come from the same filtered list the page shows, and are 0 when no client list
		// exists.
		Vector fcClients=getFCSANClients();
		if(fcClients!=null) {
			return fcClients.size();
		}
		else {
			return 0;
		}
	}
	public Vector getFCSANClients() {
		if (null == m_SANClientList) {
			return null;
		}
		return m_SANClientList.getSANClients(false, true, true);
	}

	public Vector getSelectedSANClients() {
		if (null == m_SANClientList) {
			return null;
		}
		return m_SANClientList.getSelectedSANClients();
	}
	
	public int getSCSIClientCount() {
		Vector scsiClients=getSCSIClients();
		if(scsiClients!=null) {
			return scsiClients.size();
		}
		else {
			return 0;
		}
	}
	public Vector getSCSIClients() {
		if (null == m_SANClientList) {
			return null;
		}
		return m_SANClientList.getSANClients(false, true, false, false, true);
	}

	/**
	 * Runs the SAN/IP assignment as a task. It returns 1050 when no device or client list is set
	 * and 3 when the transaction cannot begin, in which case no dialog or status is posted.
	 * Otherwise it returns the status that processTask stored in slot 0. The status is read after
	 * the dialog's show returns, and the transaction ends before the error dialog, which appears
	 * only for a nonzero status.
	 */
	public int saveSANClientConnection(Dialog wizardDialog) {
		if ((null == m_XSANDevice) || (null == m_SANClientList)) {
			return 1050;
		}
		GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
		int ret=guisb.beginTransaction(0, true, wizardDialog,wizardDialog.getTitle());
		if(ret!=0)
			return 3;
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1,null,CommonWizardStr.AssignResourceToClient_text);
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
				.getTitle(), this, m_taskInfoList);
		m_taskProcessDlg.show();
		ret=m_taskInfoList[0].m_nStatus;
		guisb.endTransaction();
		if(ret!=0) {
			// Error text priority: a non-empty reservation message first, then the RPC error text,
			// or nothing when IPStorError classes the code as a console error.
			String errMsg=m_updateErrMsg!=null&&m_updateErrMsg.length()>0?m_updateErrMsg:"";
			if(errMsg.length()==0) {
				errMsg=IPStorError.isConsoleError(ret)?"":IPStorError.getRPCError(ret);
			}
			JOptionPane.showMessageDialog(wizardDialog,Util.formatMessage(CommonWizardStr.AssignClient_Error_text,
					getResourceString(),"\t")+errMsg,
	                wizardDialog.getTitle(),
	                JOptionPane.ERROR_MESSAGE);
		}
		// A status line is posted for both success and failure, in addition to any error dialog
		// above.
		addAssignmentStatus(ret==0);
		return ret;
	}
 
 	/**
 	 * Worker called from processTask for SAN/IP. New clients are saved to the server first, and a
 	 * failure there returns 1050 before any assignment. For each selected client, a hosted backup
 	 * client gets a library reservation for the local system, while other clients get a connection
 	 * per device in the group list. Clients the bridge does not know are skipped. The first
 	 * nonzero code is returned at once, so m_bSANClientAssigned becomes true only when every call
 	 * succeeds.
 	 */
 	public int _saveSANClientConnection() {
		XVirtualDev vdev=null;
		m_updateErrMsg=null;
		if (0 != m_SANClientList.saveNewSANClients()) {
			return 1050;
		}
		int ret=0;
		for (int i = 0; i < m_SANClientList.getSANClientCount(); ++i) {
			if(m_guisb!=null) {
				// Resetting the bridge timeout on each client keeps a long assignment loop from
				// timing out the session opened by beginTransaction.
				m_guisb.resetTimeout();			
			}
			SANClient client = m_SANClientList.getSANClientAt(i);
			if (client.isSelected()) {
				Debug.out(3L,"_saveSANClientConnection()","client.getClientName()="+client.getClientName());
				if (XmlUtil.isHostedBackupClient(m_SANBridge,client.getClientName()))
				{
					Debug.out(3L,"_saveSANClientConnection()","isHostedBackup");
					// The reservation needs the device's user object to be an
					// IVirtualTapeContainer; a nonzero code is turned into a message for the error
					// dialog before returning.
					if((ret=((IVirtualTapeContainer) m_XSANDevice
								.getUserObject()).reserveVLibForLocalSystem(
								false, false, null, false,m_includeVDrives))!=0) {
						m_updateErrMsg=GuiUtil.getReserveForLocalSystemErrorMsg(ret); 
						return ret;
					}
				} 
				else {
					XSANClient xclient = m_SANBridge.getClient(client
							.getClientName());
					if (null != xclient) {
						Vector groupList=null;
						
						// isInSnapshotGroup needs both a positive group snapshot ID on the device
						// and a group passed to the constructor; otherwise only the single device
						// is assigned.
						if(!isInSnapshotGroup()) {
							groupList=new Vector();
							groupList.add(m_XSANDevice);
						}
						else {
							groupList=m_XSANDevice.getSnapshotGroupMembers();
							groupList.add(0,m_XSANDevice);//This is the snapshot group device
						}
						for(int j=0;j<groupList.size();++j) {
							vdev=(XVirtualDev)groupList.elementAt(j);
							// The access string chosen on the client page is converted to the
							// integer form addVirtualDevConnection expects.
							String strAccess = client.getAccess();
							ret=((GuiSANClient) xclient.getUserObject())
									.addVirtualDevConnection(vdev, XmlUtil
											.getAccessInt(strAccess), false,m_includeVDrives);
							if (ret != 0) {
								return ret;
							}
						}
					}
				}
			}
		}
		m_bSANClientAssigned = true;
		return 0;

	}

	public boolean isSANClientAssigned() {
		return m_bSANClientAssigned;
	}

	/**
	 * Returns 0 until setSelectedSANBridge has created a device list. After one load the cached
	 * count is returned and strClientName is ignored, until a bridge change sets bReloadClient
	 * again; for example, a first call loading 5 devices makes later calls return 5 without
	 * reloading.
	 */
	public int loadSANDevices(String strClientName) {
		if (null == m_SANDeviceList) {
			return 0;
		}

		if (!bReloadClient) {
			// don't need to reload
			return m_SANDeviceList.getSANDeviceCount();
		}

		bReloadClient = false;
		int nSANDevCount = m_SANDeviceList.loadSANDevices(strClientName,
				1);
		return nSANDevCount;
	}

	public Vector getAvailSANDevices() {
		if (null == m_SANDeviceList) {
			return null;
		}
		return m_SANDeviceList.getAvailSANDevices();
	}

	public Vector getAvailSANDevices(boolean bNoSelection) {
		if (null == m_SANDeviceList) {
			return null;
		}
		return m_SANDeviceList.getAvailSANDevices(bNoSelection);
	}

	/**
	 * IDs of zero or less are ignored. The device is remapped only when none is set or the ID
	 * changed, which needs m_SANDeviceList to exist; selecting the same ID twice keeps the current
	 * device object.
	 */
	public void setSelectedSANDevice(int SANDevID) {
		if (SANDevID <= 0) {
			return;
		}

		if (m_XSANDevice == null || (m_nSelectedSANDevID != SANDevID)) {
			m_XSANDevice = m_SANDeviceList.mapXSANDevice(SANDevID);
		}

		m_nSelectedSANDevID = SANDevID;
	}

	public int getSelectedSANDevice() {
		return m_nSelectedSANDevID;
	}

	public Vector getAvailSANBridges() {
		Vector bridgeVec = new Vector();

		// Returns null when no bridge list has been set; the local vector is not used for the
		// result.
		if (null != m_SANBridgeList) {
			return m_SANBridgeList.getAvailSANBridges();
		}
		return null;
	}

	/**
	 * Switching bridges discards all per-bridge state: the device and its ID are reset, new client
	 * and device lists are built for the bridge, and the next loadSANDevices call reloads.
	 */
	public void setSelectedSANBridge(int nSANBridge) {
		if (null == m_SANBridgeList) {
			return;
		}

		m_SANBridgeList.setSelectedSANBridge(nSANBridge);
		m_SANBridge = m_SANBridgeList.getSANBridgeAt(nSANBridge);
		m_XSANDevice = null;
		m_SANClientList = new SANClientList(m_SANBridge);
		m_SANDeviceList = new SANDeviceList(m_SANBridge);
		m_XSANDevice = null;
		m_nSelectedSANDevID = 0;
		bReloadClient = true;
	}

	public int getSelectedSANBridge() {
		if (null == m_SANBridgeList) {
			return -1;
		}

		return m_SANBridgeList.getSelectedSANBridge();
	}

	/**
	 * Only ID 1 is answered, and only while a bridge is set; every other request returns null.
	 */
	public Object getInterface(int id) {
		// 1 requests the SAN bridge interface
		if ((id == 1) && (null != m_SANBridge)) {
			return m_SANBridge.getUserObject();
		}
		return null;
	}

	/**
	 * For SAN/IP, FC and SCSI the client list is reloaded for the current device, so m_XSANDevice
	 * must be set. iSCSI loads targets only on the first switch, which keeps earlier target
	 * selections. Any other value leaves m_protocol unchanged.
	 */
	protected void setProtocol(int protocol) {
		if (protocol == PROTOCOL_SANIP || protocol == PROTOCOL_FC || protocol == PROTOCOL_SCSI) {
			m_protocol = protocol;
			loadSANClients(m_XSANDevice.getID());
		} else if (protocol == PROTOCOL_iSCSI){
			m_protocol=protocol;
			if(m_TargetInfoList==null) {
				//Only load targets when we need to
				loadISCSITargets();				
			}
		}
	}

	protected void selectFCTarget(String targetWWPN) {
		m_targetWWPN = targetWWPN;
	}

	/**
	 * Counts targets after the SNS filtering in getAllFCTargets, while getTotalAvailFCTargetCount
	 * counts every target WWPN the bridge reports.
	 */
	protected int getAvailFCTargetCount() {
		Vector tList = getAllFCTargets();
		if (tList == null) {
			return 0;
		}
		return tList.size();
	}

	public int getTotalAvailFCTargetCount() {
		Vector targetList=getTargetWWPNs();
		if(targetList!=null) {
			return targetList.size();
		}
		return 0;
	}
	
	protected Vector getAvailFCTargets() {
		return getAllFCTargets();
	}

	protected String getSelectedFCClient() {
		return m_clientNameFC;
	}

	protected String getSelectedSCSIClient() {
		return m_clientNameSCSI;
	}

	/**
	 * Returns an empty string on success. When the client has no WWPN pairs it returns the
	 * formatted error and keeps the previous FC client and access.
	 */
	protected String selectFCClient(String strClientName, String strClientAccess) {
		if(anyPortAvailable(strClientName)) {
			m_clientNameFC = strClientName;
			m_clientAccessFC = strClientAccess;
			return "";
		}
		else {
			return Util.formatMessage(CommonWizardStr.NoWWPNPortAssignedToClient_text,strClientName,"\t");
		}
	}

	/**
	 * Same contract as selectFCClient, checked against the client's WWPN pair list for SCSI maps.
	 */
	protected String selectSCSIClient(String strClientName, String strClientAccess) {
		if(anySCSIMapAvailable(strClientName)) {
			m_clientNameSCSI = strClientName;
			m_clientAccessSCSI = strClientAccess;
			return "";
		}
		else {
			return Util.formatMessage(CommonWizardStr.NoSCSIMapAssignedToClient_text,strClientName,"\t");
		}
	}

	protected void selectFCInitiator(String initiatorWWPN) {
		m_initiatorWWPN = initiatorWWPN;
	}

	protected Vector getAvailFCInitiators() {
		return getFCInitiatorsByClient(m_clientNameFC);
	}

	/**
	 * Expands the selected pattern into rows of [initiator, target] display strings. For example,
	 * with 2 client initiators and 3 visible targets, AllToAll yields 2 x 3 = 6 rows in
	 * initiator-major order, OneToAll yields 3 rows and OneToOne yields one. An out-of-range type
	 * returns null, which setFCAssignType prevents.
	 */
	Vector getSelectedFCPorts() {
		Vector pList = new Vector();
		Vector iList=null;
		Vector tList=null;
		Vector row = null;
		switch (m_FCAssignType) {
		case FC_ASSIGN_TYPE_OneToOne:
			row = new Vector();
			row.add(m_initiatorWWPN);
			row.add(m_targetWWPN);
			pList.add(row);
			return pList;
		case FC_ASSIGN_TYPE_OneToAll:
			tList = getAllFCTargets();
			for (int i = 0; i < tList.size(); i++) {
				Vector tRow = (Vector) tList.elementAt(i);
				row = new Vector();
				row.add(m_initiatorWWPN);
				row.add(tRow.elementAt(0));
				pList.add(row);
			}

			return pList;
		case FC_ASSIGN_TYPE_AllToOne:
			iList = getFCInitiatorsByClient(m_clientNameFC);
			for (int i = 0; i < iList.size(); i++) {
				Vector iRow = (Vector) iList.elementAt(i);
				row = new Vector();
				row.add(iRow.elementAt(0));
				row.add(m_targetWWPN);
				pList.add(row);
			}
			return pList;
		case FC_ASSIGN_TYPE_AllToAll:
			iList = getFCInitiatorsByClient(m_clientNameFC);// list of initiator
			// WWPNs
			tList = getAllFCTargets();// list of target WWPNs
			for (int i = 0; i < iList.size(); i++) {
				Vector iRow = (Vector) iList.elementAt(i);
				for (int j = 0; j < tList.size(); j++) {
					Vector tRow = (Vector) tList.elementAt(j);
					row = new Vector();
					row.add(iRow.elementAt(0));
					row.add(tRow.elementAt(0));
					pList.add(row);
				}
			}
			return pList;
		default:
			return null;

		}
	}

	/**
	 * Values outside 1..4 are ignored, so m_FCAssignType always holds one of the four
	 * FC_ASSIGN_TYPE constants.
	 */
	protected void setFCAssignType(int FCAssignType) {
		if (FCAssignType >= FC_ASSIGN_TYPE_OneToOne
				&& FCAssignType <= FC_ASSIGN_TYPE_AllToAll) {
			m_FCAssignType = FCAssignType;
		}
	}

	protected int getFCAssignType() {
		return m_FCAssignType;
	}

	/**
	 * Returns an empty string for an unknown type; otherwise the option sentence is formatted with
	 * the selected pattern's label.
	 */
	protected String getSelectedOptionInfo() {
		switch (m_FCAssignType) {
		case FC_ASSIGN_TYPE_OneToOne:
			return Util.formatMessage(CommonWizardStr.FCPortOption_text,
					CommonWizardStr.rbtnOneToOne_text, "\t");
		case FC_ASSIGN_TYPE_OneToAll:
			return Util.formatMessage(CommonWizardStr.FCPortOption_text,
					CommonWizardStr.rbtnOneToAll_text, "\t");
		case FC_ASSIGN_TYPE_AllToOne:
			return Util.formatMessage(CommonWizardStr.FCPortOption_text,
					CommonWizardStr.rbtnAllToOne_text, "\t");
		case FC_ASSIGN_TYPE_AllToAll:
			return Util.formatMessage(CommonWizardStr.FCPortOption_text,
					CommonWizardStr.rbtnAllToAll_text, "\t");
		default:
			return "";
		}
	}

	// Counts the protocols enabled on the server, regardless of licensing
	public int getSupportedProtocols() {
		// Each enabled protocol adds one, so the result lies between 0 and 4; needSelProtocol
		// repeats these checks with the license tests added.
		int count = 0;
		count = isServerSANIPEnabled() ? 1 : 0;
		count += isServerFibreChannelEnabled() ? 1 : 0;
		count += isServerSCSIEnabled() ? 1 : 0;
		count += isServerISCSIEnabled() ? 1 : 0;
		return count;
	}

	// Option 4 disables iSCSI on the server
	protected boolean isServerISCSIEnabled() {
		// The option is read through the bridge's user object, which must implement ISANBridge,
		// and it must be 0 for iSCSI to count as enabled.
		return m_SANBridge.isISCSIEnabled()&&((ISANBridge)m_SANBridge.getUserObject()).getOptionValue(4)==0;
		
	}

	// Option 3 disables SAN/IP on the server
	protected boolean isServerSANIPEnabled() {
		return ((GuiSANBridge)m_SANBridge.getUserObject()).getOptionValue(3)==0;
	}

	// Option 2 disables Fibre Channel on the server
	public boolean isServerFibreChannelEnabled() {
		return m_SANBridge.isFibreChannelEnabled()&&
		((GuiSANBridge)m_SANBridge.getUserObject()).getOptionValue(2)==0;
	}
	
	// Option 64 disables SCSI on the server
	protected boolean isServerSCSIEnabled() {
		return m_SANBridge.isFibreChannelEnabled()&&
		((GuiSANBridge)m_SANBridge.getUserObject()).getOptionValue(64)==0;
	}

	/**
	 * False when the bridge has no client by that name; otherwise the client's own WWPN
	 * availability decides.
	 */
	protected boolean isFCClientInitiatorWWPNAvailable(String clientName) {
		XSANClient xclient = m_SANBridge.getClient(clientName);
		if (xclient != null) {
			return xclient.isAnyWWPNAvailable();
		}
		return false;
	}

	protected boolean isSCSIClientSCSIMapAvailable(String clientName) {
		XSANClient xclient = m_SANBridge.getClient(clientName);
		if (xclient != null) {
			return xclient.isAnySCSIMapAvailable();
		}
		return false;
	}

	/**
	 * Returns 0 without any work or status when the selected FC client is not on the bridge, and 3
	 * when the transaction cannot begin. Otherwise it follows the same task, error-dialog and
	 * status sequence as saveSANClientConnection, without the reservation message.
	 */
	protected int saveFCDeviceAssignment(Dialog wizardDialog) {
		int ret=0;
		XSANClient xclient = m_SANBridge.getClient(m_clientNameFC);
		if (null != xclient) {
			GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
			ret=guisb.beginTransaction(0, true, wizardDialog,wizardDialog.getTitle());
			if(ret!=0)
				return 3;
			m_taskInfoList = new TaskInfo[1];
			m_taskInfoList[0] = new TaskInfo(1,null,CommonWizardStr.AssignResourceToFCClient_text);
			m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
					.getTitle(), this, m_taskInfoList);
			m_taskProcessDlg.show();
			ret=m_taskInfoList[0].m_nStatus;
			guisb.endTransaction();
			if(ret!=0) {
				JOptionPane.showMessageDialog(wizardDialog,Util.formatMessage(CommonWizardStr.AssignFCClient_Error_text,
						getResourceString(),"\t")+(IPStorError.isConsoleError(ret)?"":IPStorError.getRPCError(ret)),
		                wizardDialog.getTitle(),
		                JOptionPane.ERROR_MESSAGE);
			}
			addAssignmentStatus(ret==0);
		}
		return ret;
	}

	/**
	 * Builds one WWPN pair shared by every device: "*" on a wildcard side, otherwise the selected
	 * display string converted to hex. For example OneToAll stores the chosen initiator with
	 * target "*". Each device in the group list is added to the FC client with the chosen access,
	 * and the loop stops at the first nonzero code, which is returned.
	 */
	int _saveFCDeviceAssignment() {
		int ret = 0;
		XWWPNPair wwpnPair = new XWWPNPair();
		if (m_FCAssignType == FC_ASSIGN_TYPE_AllToOne
				|| m_FCAssignType == FC_ASSIGN_TYPE_AllToAll) {
			wwpnPair.setInitiatorWWPN("*");
		} else {
			wwpnPair.setInitiatorWWPN(Util.toHexString(m_initiatorWWPN));
		}
		if (m_FCAssignType == FC_ASSIGN_TYPE_OneToAll
				|| m_FCAssignType == FC_ASSIGN_TYPE_AllToAll) {
			wwpnPair.setTargetWWPN("*");
		} else {
			wwpnPair.setTargetWWPN(Util.toHexString(m_targetWWPN));
		}
		XSANClient xclient = m_SANBridge.getClient(m_clientNameFC);
		Vector groupList=null;
		
		if(!isInSnapshotGroup()) {
			groupList=new Vector();
			groupList.add(m_XSANDevice);
		}
		else {
			groupList=m_XSANDevice.getSnapshotGroupMembers();
			groupList.add(0,m_XSANDevice);//This is the snapshot group device		
		}
		for(int j=0;j<groupList.size();++j) {
			if(m_guisb!=null) {
				m_guisb.resetTimeout();			
			}
			XVirtualDev vdev=(XVirtualDev)groupList.elementAt(j);
			ret = ((GuiSANClient) xclient.getUserObject()).addFibreChannelDevice(vdev,XmlUtil
					.getAccessInt(m_clientAccessFC), wwpnPair, false,m_includeVDrives);
			if(ret!=0) {
				break;
			}
		}
		return ret;
	}

	/**
	 * A client counts as having a port when its WWPN pair list exists and holds at least one pair.
	 */
	private boolean anyPortAvailable(String strClientName) {
		XSANClient xsc = m_SANBridge.getClient(strClientName);
		if (xsc != null) {
			XWWPNPairList wwpnPairList = xsc.getWWPNPairList();
			if (wwpnPairList != null) {
				return wwpnPairList.getWWPNPairCount()>0;
			}
		}
		return false;
	}

	/**
	 * Returns one-column rows of initiator WWPNs in display form, taken from the client's pairs.
	 * Null pairs and empty strings are skipped, and repeats are dropped case-insensitively, so two
	 * pairs sharing an initiator give a single row. An unknown client gives an empty vector, never
	 * null.
	 */
	private Vector getFCInitiatorsByClient(String clientName){
		Vector iList=new Vector();
		Vector row=null;
		XSANClient xsc = m_SANBridge.getClient(clientName);
		if (xsc != null) {
			XWWPNPairList wwpnPairList=xsc.getWWPNPairList();
			if(wwpnPairList!=null) {
				Enumeration enumWWPNs=wwpnPairList.enumWWPNPairs();
				while(enumWWPNs.hasMoreElements()) {
					XWWPNPair wwpnPair=(XWWPNPair)enumWWPNs.nextElement();
					if(wwpnPair==null)	{
						continue;
					}
					String iWWPN=Util.toHexDisplayString(wwpnPair.getInitiatorWWPN());
					if(iWWPN!=null&&iWWPN.length()>0
							&&!isValueExist(iList,0,iWWPN)) {
						row=new Vector();
						row.add(iWWPN);
						iList.add(row);
					}
				}
			}
		}
		return iList;
	}

	/**
	 * The bridge is queried on the first call and the result is cached; if the bridge returns
	 * null, the query is repeated on the next call.
	 */
	private Vector getTargetWWPNs() {
		if (m_targetWWPNs==null) {
			m_targetWWPNs=m_SANBridge.getTargetWWPNs();
		}
		return m_targetWWPNs;
	}
	
	GetSNSInfoBatchRes m_snsRes=null;
	Vector m_targetWWPNs=null;
	/**
	 * Asks the server for name-service data about every target, but only when there are at least
	 * two targets; with one or none it returns null. Each target string is converted to bytes for
	 * the batch request. Only a response with msgCode 0 is cached; a failed response or an
	 * exception leaves the cache null and returns null, so the next call tries again. The bridge
	 * and its host must be set.
	 */
	private GetSNSInfoBatchRes getAllSNSInfo() {
		if(m_snsRes!=null) {
			return m_snsRes;
		}
		if(m_guisb==null||m_guisb.getHost()==null) {
			return null;
		}
		
		Vector targetList=getTargetWWPNs();
		if(targetList!=null&&targetList.size()>1) {
			RPCWWPNList[] twwpnList =new RPCWWPNList[targetList.size()];
			for(int i=0;i<targetList.size();++i) {
				String tWWPN=(String)targetList.elementAt(i);
				twwpnList[i] =new RPCWWPNList(Util.HexStrToBytes(tWWPN));
			}
			GetSNSInfoBatchRes res=null;
			SANHost host=m_guisb.getHost();
			GetSNSInfoBatchArgs args=new GetSNSInfoBatchArgs(host.getHandle(),twwpnList);
			try {
				res=host.getRPCServer().SANConsoleRPCGetSNSInfoBatch_1(args);
				if(res!=null&&res.msgCode==0) {
					m_snsRes=res;
				}
			}catch(Exception e){
				
			}
			return m_snsRes;
		}
		return null;
	}
	
	/**
	 * With at least two targets, a target is kept only when every initiator considered appears in
	 * that target's SNS entries. When OneToOne or OneToAll has an initiator selected, that
	 * initiator alone is considered; otherwise all the client's initiators are. If no target
	 * passes, including when SNS data is missing or there is only one target, every target is
	 * listed instead. The bridge must return a non-null target list.
	 */
	private Vector getAllFCTargets() {
		Vector tList=new Vector();
		Vector targetList = getTargetWWPNs();
		
		if(targetList.size()>1) {
			Vector iList=null;
			if (m_initiatorWWPN!=null&&
					(m_FCAssignType==FC_ASSIGN_TYPE_OneToOne||
					m_FCAssignType==FC_ASSIGN_TYPE_OneToAll)) {
				iList=new Vector();
				Vector row=new Vector();
				row.add(m_initiatorWWPN);
				iList.add(row);
			}
			else {
				iList = getFCInitiatorsByClient(m_clientNameFC);
			}
			
			//As of now tList has not been populated. We will find the targets that are visible from the initiators. 
			
			//Check the SNS to find out whether there really are ports that can be zoned
			GetSNSInfoBatchRes res=getAllSNSInfo();
			if(res!=null&&
					res.msgCode==0&&
					res.sns.length>0) {
				SNSInfoList snsList=null;
				for(int i=0;i<res.sns.length;++i) {
					snsList=res.sns[i];
					String twwpn=Util.toHexString(snsList.wwpn);
					SNSInfo[] snsInfo=snsList.info;
					String initiatorStr=null;
					int j=0;
					//Check if this target can be zoned with all the ports that the client connects over
					for(j=0;j<iList.size();++j) {
						boolean found=false;
						Vector row=(Vector)iList.elementAt(j);
						initiatorStr=(String)row.elementAt(0);
						if(initiatorStr!=null) {
							for(int n=0;n<snsInfo.length;++n) {
								// SNS WWPN bytes go through hex and then display form so they
								// compare equal to the display strings stored in iList.
								if(initiatorStr.equals(Util.toHexDisplayString(Util.toHexString(snsInfo[n].wwpn)))) {
									found=true;
									break;
								}
							}
							//Don't change j -This will be used for a comparison below
							if(!found) {
								break;//this initiator port does not see the target
							}
						}
						else {
							continue;//This will happen if there is no initiator port
						}
					}
					if(j==iList.size()) {
						Vector row=new Vector();
						row.add(Util.toHexDisplayString(twwpn));
						tList.add(row);
					}
				}
			}
			
		}
		if (tList.size()>0) {
			return tList;
		}
		else {
			/*
			 * No targets found from getAllSNSInfo. 
			 * We will display all the targets on this server
			 */
			
			for(int i=0;i<targetList.size();++i) {
				String tWWPN=Util.toHexDisplayString((String)targetList.elementAt(i));
				Vector row=new Vector();
				row.add(tWWPN);
				tList.add(row);
			}
			return tList;
		}
	}
	
	/**
	 * Compares case-insensitively in column col; value must be non-null. The scan returns false as
	 * soon as it meets a row too short to have that column, even if later rows are longer.
	 */
	private boolean isValueExist(Vector vList,int col,String value) {
		if(vList==null||col<0) {
			return false;
		}
		for(int i=0;i<vList.size();++i) {
			Vector row=(Vector)vList.elementAt(i);
			if(col>=row.size()) {
				return false;
			}
			if(value.equalsIgnoreCase((String)row.elementAt(col))) {
				return true;
			}
		}
		return false;
	}

	final static int ICON_WIDTH=10;
	final static int ICON_HEIGHT=10;
	/**
	 * The icon is 10x10: the normal color, or the warning color when the device is already
	 * assigned to other clients, drawn against the component's background.
	 */
	protected ImageIcon getIconForDeviceName(Component c) {
		Color iconColor=ColorTable.getNormalColor();
		if(isAssignedToOtherClients()) {
			iconColor=ColorTable.getWarningColor();
		}
		ImageIcon icon=Util.createIcon(c,ICON_WIDTH,ICON_HEIGHT,iconColor,c.getBackground());
		return icon;
	}

	protected boolean isAssignedToOtherClients() {
		return SANResourceUtil.isAssignedToOtherClients(m_SANBridge,m_XSANDevice.getID());
	}

	protected boolean isInSnapshotGroup() {
		return m_XSANDevice.getGroupSnapshotID()>0&&m_xsg!=null;
	}

	/**
	 * Lists each group member on its own indented line, looking members up on the bridge by ID,
	 * and passes the group name and that list as two tab-separated arguments to the message. iSCSI
	 * then appends its own trailing note, and every other protocol appends the generic one.
	 */
	protected String getGroupMemberInfo() {
		String strGroupInfo = "";
		if (m_xsg==null) {
			return "";
		}
		String strGroupList = "";
		Enumeration enumMembers=m_xsg.enumSnapshotGroupMembers();
		while(enumMembers.hasMoreElements()) {
			int vid=((XSnapshotGroupMember)enumMembers.nextElement()).getID();
			XVirtualDev xvd=m_SANBridge.getVirtualDev(vid);
			strGroupList += "    " + xvd.getName() + "\n";
		}
		strGroupInfo = Util.formatMessage(
				CommonWizardStr.SANResourceGroupInfo_text,
				m_xsg.getName()+"\t"+strGroupList, "\t");
		if(m_protocol==PROTOCOL_iSCSI) {
			strGroupInfo+=(CommonWizardStr.SANResourceGroupInfoISCSI_text);
		}
		else {
			strGroupInfo+=(CommonWizardStr.SANResourceGroupInfo2_text);
		}
		return strGroupInfo;
	}

	/**
	 * Group mode shows the group's name; otherwise the device's name, so m_XSANDevice must be set.
	 */
	protected String getResourceInfo() {
		if(isGroupAssignment()) {
			return m_xsg.getName();
		}
		else {
			return m_XSANDevice.getName();
		}
	}

	protected boolean isGroupAssignment() {
		return m_xsg!=null;
	}
	
	protected String getGroupInfo() {
		if(m_xsg!=null) {
				return CommonWizardStr.lblGroupName_text+" "+m_xsg.getName();
		}
		else {
			return getResourceInfo();
		}
	}

	/**
	 * False outside group mode; in group mode, true only when the group has at least one member.
	 */
	protected boolean hasMembers() {
		if(m_xsg!=null) {
			return m_xsg.getSnapshotGroupMemberCount()>0;
		}
		else {
			return false;
		}
	}

	protected String getGroupDesc() {
		return SnapshotGroupUtil.getGroupDescription(m_xsg,m_resourceType,false,false,true,true);
	}

	/**
	 * Returns rows of [member name, member ID as string] for the group's members, or an empty
	 * vector outside group mode.
	 */
	protected Vector getGroupMembersForSelectedGroup() {
		Vector members=new Vector();
		if(m_xsg==null) {
			return members;
		}
		
		Enumeration enumMembers=m_xsg.enumSnapshotGroupMembers();
		while(enumMembers.hasMoreElements()) {
			int vid=((XSnapshotGroupMember)enumMembers.nextElement()).getID();
			XVirtualDev vdev=m_SANBridge.getVirtualDev(vid);
			Vector row=new Vector();
			row.add(vdev.getName());
			row.add(String.valueOf(vdev.getID()));
			members.add(row);
		}
		return members;
	}


	/**
	 * Sets the progress text for the protocol and mode, runs that protocol's worker and stores its
	 * code in the task slot. Without a GUI bridge the slot gets 1046, and any exception is mapped
	 * by IPStorError.getErrorCode. An unknown protocol leaves the slot as it was. The stored value
	 * is returned.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		try {
			if(m_guisb!=null) {
				if (m_protocol==PROTOCOL_iSCSI) {
					if(m_xsg!=null) {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignGroupToTarget_text,
								m_xsg.getName(),"\t"));					
					}
					else {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignResourceToTarget_text,
								SANResourceUtil.getResourceTypeString(m_XSANDevice.getType())+"\t"+m_XSANDevice.getName(),
								"\t"));
					}
					m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus=_saveISCSITargetConnection();					
				}
				else if(m_protocol==PROTOCOL_SANIP) {
					if(m_xsg!=null) {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignGroupToClient_text,
								m_xsg.getName(),"\t"));					
					}
					else if(m_XSANDevice!=null) {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignResourceToClient_text,
								SANResourceUtil.getResourceTypeDisplayString(m_XSANDevice.getType())+"\t"+m_XSANDevice.getName(),
								"\t"));
					}
					m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus=_saveSANClientConnection();					
				}
				else if(m_protocol==PROTOCOL_FC) {
					if(m_xsg!=null) {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignGroupToFCClient_text,
								m_xsg.getName(),"\t"));					
					}
					else {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignResourceToFCClient_text,
								SANResourceUtil.getResourceTypeDisplayString(m_XSANDevice.getType())+"\t"+m_XSANDevice.getName(),
								"\t"));
					}
					m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus=_saveFCDeviceAssignment();					
				}
				else if(m_protocol==PROTOCOL_SCSI) {
					if(m_xsg!=null) {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignGroupToSCSIClient_text,
								m_xsg.getName(),"\t"));					
					}
					else {
						m_taskProcessDlg.setDialogText(Util.formatMessage(CommonWizardStr.AssignResourceToSCSIClient_text,
								SANResourceUtil.getResourceTypeDisplayString(m_XSANDevice.getType())+"\t"+m_XSANDevice.getName(),
								"\t"));
					}
					m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus=_saveSCSIDeviceAssignment();					
				}
			}
			else {
				m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = 1046;
			}
		} catch (Exception e) {
			System.out.println("SANClientDataSource processTask() exception ="
					+ e.toString());
			m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus = IPStorError.getErrorCode(e);
		}
		return m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus;
	}

	/**
	 * Returns no text; the save methods build their own error messages from the returned code.
	 */
	public String getErrorMessage(int err) {
		return "";
	}

	
	/**
	 * Picks the success or failure message for the protocol and mode, and posts it with level 0 on
	 * success or 2 on failure. The arguments are "type\tname\tid\t" for a single device or
	 * "name\tid\t" for a group. An unknown protocol leaves the message empty but still posts a
	 * line.
	 */
	void addAssignmentStatus(boolean isSuccessful) {
		String statusStr="";
		if(isSuccessful) {
			if(m_protocol==PROTOCOL_SANIP) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToClientSuccessful_text:
									CommonWizardStr.AssignGroupToClientSuccessful_text;
			}
			else if(m_protocol==PROTOCOL_iSCSI) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToISCSITargetSuccessful_text:
					CommonWizardStr.AssignGroupToISCSITargetSuccessful_text;				
			}
			else if(m_protocol==PROTOCOL_FC) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToFCClientSuccessful_text:
					CommonWizardStr.AssignGroupToFCClientSuccessful_text;								
			}
			else if(m_protocol==PROTOCOL_SCSI) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToSCSIClientSuccessful_text:
					CommonWizardStr.AssignGroupToSCSIClientSuccessful_text;								
			}
			((IConsoleFrame)Global.frame).addStatusInfo(m_guisb,Util.formatMessage(statusStr,
					""+(m_xsg==null?SANResourceUtil.getResourceTypeDisplayString(m_XSANDevice.getType())+"\t":"")+
					(m_xsg==null?m_XSANDevice.getName():m_xsg.getName())+"\t"+
					(m_xsg==null?m_XSANDevice.getID():m_xsg.getID())+"\t","\t"),
					0);
		}
		else {
			if(m_protocol==PROTOCOL_SANIP) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToClientFailed_text:
									CommonWizardStr.AssignGroupToClientFailed_text;
			}
			else if(m_protocol==PROTOCOL_iSCSI) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToISCSITargetFailed_text:
					CommonWizardStr.AssignGroupToISCSITargetFailed_text;
			}
			else if(m_protocol==PROTOCOL_FC) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToFCClientFailed_text:
					CommonWizardStr.AssignGroupToFCClientFailed_text;								
			}
			else if(m_protocol==PROTOCOL_SCSI) {
				statusStr=m_xsg==null?CommonWizardStr.AssignResourceToSCSIClientFailed_text:
					CommonWizardStr.AssignGroupToSCSIClientFailed_text;								
			}
			((IConsoleFrame)Global.frame).addStatusInfo(m_guisb,Util.formatMessage(statusStr,
					""+(m_xsg==null?SANResourceUtil.getResourceTypeDisplayString(m_XSANDevice.getType())+"\t":"")+
					(m_xsg==null?m_XSANDevice.getName():m_xsg.getName())+"\t"+
					(m_xsg==null?m_XSANDevice.getID():m_xsg.getID())+"\t","\t"),
					2);				
		}
	}
	/**
	 * The license checks return true when no GUI bridge is set; otherwise the bridge checks the
	 * license bit for its protocol without showing a prompt.
	 */
	public final boolean hasFCLicense() {
		if(m_guisb!=null&&!m_guisb.checkLicense(1024,false,Global.frame,null)) {
			return false;
		}
		return true;
	}
	
	public final boolean hasSANIPLicense() {
		if(m_guisb!=null&&!m_guisb.checkLicense(512,false,Global.frame,null)) {
			return false;
		}
		return true;
	}
	
	public final boolean hasSCSILicense() {
		if(m_guisb!=null&&!m_guisb.checkLicense(524288,false,Global.frame,null)) {
			return false;
		}
		return true;		
	}
	private int getInitiatorSCSIID(String wwpn) {
		return XmlUtil.getInitiatorSCSIIDFromWWPN(wwpn);
	}
	private int getTargetSCSIID(String wwpn) {
		return XmlUtil.getTargetSCSIIDFromWWPN(wwpn);
	}

	/**
	 * Returns one row per WWPN pair of the selected SCSI client, holding [initiator SCSI ID,
	 * target SCSI ID] as Integers. Both IDs are computed from the pair's initiator WWPN string,
	 * and findSCSIMap uses the same derivation, so a row chosen here maps back to its pair.
	 */
	protected Vector getAvailSCSIMap() {
		XSANClient xClient=m_SANBridge.getClient(m_clientNameSCSI);
		Vector iList=new Vector();
		Vector row=null;
		if (xClient != null) {
			XWWPNPairList wwpnPairList=xClient.getWWPNPairList();
			if(wwpnPairList!=null) {
				Enumeration enumWWPNs=wwpnPairList.enumWWPNPairs();
				while(enumWWPNs.hasMoreElements()) {
					XWWPNPair wwpnPair=(XWWPNPair)enumWWPNs.nextElement();
					if(wwpnPair==null)	{
						continue;
					}
					int initiatorSCSI=getInitiatorSCSIID(wwpnPair.getInitiatorWWPN());
					int targetSCSI=getTargetSCSIID(wwpnPair.getInitiatorWWPN());					 
					row=new Vector();
					row.add(new Integer(initiatorSCSI));
					row.add(new Integer(targetSCSI));
					
					iList.add(row);
				}
			}
		}
		return iList;
	}

	/**
	 * Returns the first pair whose derived IDs match both arguments, or null when the client or
	 * its pair list is missing or nothing matches.
	 */
	private XWWPNPair findSCSIMap(int initiatorSCSI,int targetSCSI) {
		XSANClient xClient=m_SANBridge.getClient(m_clientNameSCSI);
		if (xClient != null) {
			XWWPNPairList wwpnPairList=xClient.getWWPNPairList();
			if(wwpnPairList!=null) {
				Enumeration enumWWPNs=wwpnPairList.enumWWPNPairs();
				while(enumWWPNs.hasMoreElements()) {
					XWWPNPair wwpnPair=(XWWPNPair)enumWWPNs.nextElement();
					if(initiatorSCSI==getInitiatorSCSIID(wwpnPair.getInitiatorWWPN())
						&&targetSCSI==getTargetSCSIID(wwpnPair.getInitiatorWWPN())) {
						return wwpnPair;
					}
				}
			}
		}
		return null;
	}
	protected void selectSCSIMap(int initiatorSCSI,int targetSCSI) {
		m_SCSIMap=findSCSIMap(initiatorSCSI,targetSCSI);
	}
	/**
	 * Both getters return 0 when no SCSI map is selected.
	 */
	protected int getSelectedInitiatorSCSI() {
		return m_SCSIMap!=null?getInitiatorSCSIID(m_SCSIMap.getInitiatorWWPN()):0;
	}
	protected int getSelectedTargetSCSI() {
		return m_SCSIMap!=null?getTargetSCSIID(m_SCSIMap.getInitiatorWWPN()):0;
	}
	/**
	 * Always returns exactly one row, which is [0, 0] when no map has been selected.
	 */
	protected Vector getSelectedSCSIMap() {
		Vector slist=new Vector();
		Vector row=new Vector();
		row.add(new Integer(getSelectedInitiatorSCSI()));
		row.add(new Integer(getSelectedTargetSCSI()));
		slist.add(row);
		return slist;
	}
	/**
	 * Same contract as saveFCDeviceAssignment, for the selected SCSI client: 0 with no work for an
	 * unknown client, and 3 when the transaction cannot begin.
	 */
	protected int saveSCSIDeviceAssignment(Dialog wizardDialog) {
		int ret=0;
		XSANClient xclient = m_SANBridge.getClient(m_clientNameSCSI);
		if (null != xclient) {
			GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
			ret=guisb.beginTransaction(0, true, wizardDialog,wizardDialog.getTitle());
			if(ret!=0)
				return 3;
			m_taskInfoList = new TaskInfo[1];
			m_taskInfoList[0] = new TaskInfo(1,null,CommonWizardStr.AssignResourceToSCSIClient_text);
			m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
					.getTitle(), this, m_taskInfoList);
			m_taskProcessDlg.show();
			ret=m_taskInfoList[0].m_nStatus;
			guisb.endTransaction();
			if(ret!=0) {
				JOptionPane.showMessageDialog(wizardDialog,Util.formatMessage(CommonWizardStr.AssignSCSIClient_Error_text,
						getResourceString(),"\t")+(IPStorError.isConsoleError(ret)?"":IPStorError.getRPCError(ret)),
		                wizardDialog.getTitle(),
		                JOptionPane.ERROR_MESSAGE);				
			}
			addAssignmentStatus(ret==0);
		}
		return ret;

	}
	/**
	 * Copies the selected map's initiator and target WWPNs into a new pair and adds each device in
	 * the group list through the client's Fibre Channel call, stopping at the first nonzero code.
	 * Returns 0 without assigning anything when the client or the map is missing.
	 */
	int _saveSCSIDeviceAssignment() {
		int ret = 0;
		XSANClient xClient=m_SANBridge.getClient(m_clientNameSCSI);
		if (xClient != null&&m_SCSIMap!=null) {
			XWWPNPair wwpnPair = new XWWPNPair();
			wwpnPair.setInitiatorWWPN(m_SCSIMap.getInitiatorWWPN());
			wwpnPair.setTargetWWPN(m_SCSIMap.getTargetWWPN());
			Vector groupList=null;
			
			if(!isInSnapshotGroup()) {
				groupList=new Vector();
				groupList.add(m_XSANDevice);
			}
			else {
				groupList=m_XSANDevice.getSnapshotGroupMembers();
				groupList.add(0,m_XSANDevice);//This is the snapshot group device		
			}
			for(int j=0;j<groupList.size();++j) {
				if(m_guisb!=null) {
					m_guisb.resetTimeout();			
				}
				XVirtualDev vdev=(XVirtualDev)groupList.elementAt(j);
				ret = ((GuiSANClient) xClient.getUserObject()).addFibreChannelDevice(vdev,XmlUtil
						.getAccessInt(m_clientAccessSCSI), wwpnPair, false,m_includeVDrives);
				if(ret!=0) {
					break;
				}
			}
		}
		return ret;
	}
	private boolean anySCSIMapAvailable(String strClientName) {
		XSANClient xsc = m_SANBridge.getClient(strClientName);
		if (xsc != null) {
			XWWPNPairList wwpnPairList = xsc.getWWPNPairList();
			if (wwpnPairList != null) {
				return wwpnPairList.getWWPNPairCount()>0;
			}
		}
		return false;
	}

	/**
	 * True when no device is set or its device type is 0; any other type limits the FC pattern
	 * choices.
	 */
	protected boolean areAllFCTypesSupported() {
		if(m_XSANDevice!=null) {
			if(m_XSANDevice.getDeviceType()!=0) {
				return false;
			}
		}
		return true;
	}

	
	public final boolean hasISCSILicense() {
		if(m_guisb!=null&&!m_guisb.checkLicense(2048,false,Global.frame,null)) {
			return false;
		}
		return true;		
	}
	/**
	 * Returns the number of iSCSI targets available for assignment
	 */
	public int getISCSITargetCount() {
		// Loads the targets first if needed, so the count reflects the current filtering.
		Vector iscsiTargets=getAvailISCSITargets();
		if(iscsiTargets!=null) {
			return iscsiTargets.size();
		}
		else {
			return 0;
		}
	}
	/**
	 * Returns whether this resource already has a assignment to this iSCSI target
	 * If the resource is a snapshot group, then this returns true only if all the members of the
	 * group have an assignment.
	 * This method will check this in the local xml and not the server
	 * So if the assignment was made externally, and the xml was not updated 
	 * this method will return false
	 * @param xit
	 */
	boolean isAssignedToISCSITarget(XISCSITarget xit) {
		if(isGroupAssignment()) {
			// groupMembers starts with the group device itself, so that device must also be on the
			// target.
			for(int i=0;i<groupMembers.size();++i) {
				if(xit.getVirtualDeviceByID(((XVirtualDev)groupMembers.elementAt(i)).getID())==null) {
					return false;
				}
			}
			return true;
		}
		else {
			return xit.getVirtualDeviceByID(m_XSANDevice.getID())!=null;
		}
	}
	
	/**
	 * Returns whether this resource has a assignment to this SANClient
	 * In case of groups, the group is considered assigned to the client
	 * only if all the members are assigned to the client
	 * @param xsc
	 */
	boolean isAssignedToClient(XSANClient xsc) {
		if(isGroupAssignment()) {
			int count=0;
			for(int i=0;i<groupMembers.size();++i) {
				if(!xsc.isVirtualDevAssigned((XVirtualDev)groupMembers.elementAt(i))) {
					return false;
				}
			}
			return true;
		}
		else {
			return xsc.isVirtualDevAssigned(m_XSANDevice);
		}		
	}
	/**
	 * Returns whether this ISCSI target is available for assignment to a resource
	 * The target must have at least 1 client to which the resource is not yet assigned
	 * @param iSCSITargetID
	 * @param xscl
	 */
	boolean isISCSITargetAvaliable(int iSCSITargetID,
			XSANClientList xscl) {
		if(xscl==null) {
			return false;
		}
		Vector clientList=xscl.getISCSIClientListByTargetID(iSCSITargetID);
		if(clientList==null||clientList.size()<1) {
			return false;//No clients use this target
		}
		// A single client still lacking the resource is enough to make the target available; null
		// clients are skipped.
		for(int i=0;i<clientList.size();++i) {
			XSANClient xsc=(XSANClient)clientList.elementAt(i);
			if(xsc!=null&&!isAssignedToClient(xsc)) {//The resource does not have an assignment to this client
				return true;
			}
		}
		
		return false;
	}
	/**
	 * Rebuilds the target list on every call, so earlier selections are lost, and returns -1 when
	 * no device is set. The bridge's iSCSI target list is fetched once and cached. A target is
	 * offered only when it has a client still lacking the resource and does not already hold the
	 * resource, and each offered target starts unselected.
	 */
	public int loadISCSITargets() {
		if(m_XSANDevice==null) {
			return -1;
		}
		m_TargetInfoList=new Vector();
		if(m_ISCSITargetList==null) {
			m_ISCSITargetList=m_SANBridge.getLogicalResources().getISCSITargetList();
		}
		if(m_ISCSITargetList!=null) {
			XSANClientList xscl=null;
			if(m_SANBridge!=null) {
				xscl = m_SANBridge.getSANClientList();
			}
			Enumeration enumTGT=m_ISCSITargetList.enumISCSITargets();
			while(enumTGT.hasMoreElements()) {
				XISCSITarget xit=(XISCSITarget)enumTGT.nextElement(); 
				if(xit==null||
						!isISCSITargetAvaliable(xit.getID(),xscl)||
						isAssignedToISCSITarget(xit)) {
					continue;
				}
				else {
					m_TargetInfoList.add(new TargetInfo(xit,Boolean.FALSE));					
				}
			}
		}
		return 0;
	}
	
	/**
	 * Rows are [selected Boolean, target name, access string], matching the column order the
	 * target table uses.
	 */
	public Vector getAvailISCSITargets() {
		if(m_TargetInfoList==null) {
			loadISCSITargets();
		}
		
		Vector targetList = new Vector();
		
		for(int i=0;i<m_TargetInfoList.size();++i) {
			TargetInfo tgtInfo=(TargetInfo)m_TargetInfoList.get(i);
			Vector row=new Vector();
			row.add(tgtInfo.selected);
			row.add(tgtInfo.xit.getName());
			row.add(tgtInfo.xit.getAccessString());
			targetList.add(row);
		}			
		return targetList;
	}
	
	/**
	 * Needs the target list to be loaded already; rows are [name, access] for selected targets
	 * only.
	 */
	public Vector getSelectedISCSITargets() {
		Vector targetList=new Vector();
		for(int i=0;i<m_TargetInfoList.size();++i) {
			TargetInfo tgtInfo=(TargetInfo)m_TargetInfoList.get(i);
			if(tgtInfo.selected) {
				Vector row=new Vector();
				row.add(tgtInfo.xit.getName());
				row.add(tgtInfo.xit.getAccessString());
				targetList.add(row);
			}
		}
		return targetList;
	}
	
	
	/**
	 * Updates the first target with a matching name; unknown names, or an unloaded list, change
	 * nothing.
	 */
	public void updateISCSITarget(String strTargetName, String strTargetAccess, Boolean bSelected) {
		if(m_TargetInfoList==null) {
			return;
		}
		for(int i=0;i<m_TargetInfoList.size();++i) {
			TargetInfo tgtInfo=(TargetInfo)m_TargetInfoList.get(i);
			if(tgtInfo.xit.getName().equals(strTargetName)) {
				tgtInfo.selected=bSelected;   				
				return;
			}
		}
	}
	/**
	 * Returns 1050 when no device is set or the targets were never loaded, and 3 when the
	 * transaction cannot begin. Unlike the other save paths it shows no error dialog; the outcome
	 * is reported only through the status line.
	 */
	public int saveISCSITargetConnection(Dialog wizardDialog) {
		if ((null == m_XSANDevice) || (null == m_TargetInfoList)) {
			return 1050;
		}
		ISANBridge guisb=(ISANBridge)m_SANBridge.getUserObject();
		int ret=guisb.beginTransaction(0, true, wizardDialog,wizardDialog.getTitle());
		if(ret!=0)
			return 3;
		
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1,null,CommonWizardStr.AssignResourceToTarget_text);
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
				.getTitle(), this, m_taskInfoList);
		m_taskProcessDlg.show();

		ret=m_taskInfoList[0].m_nStatus;
		guisb.endTransaction();
		addAssignmentStatus(ret==0);
		return ret;
	}
	
	/**
	 * For each selected target, the worker finds the first client using that target whose GUI
	 * object holds a GuiISCSITarget, and adds one iSCSI device per device in the group list. A
	 * missing client list, a null enumeration, a null client or GUI client, or no GuiISCSITarget
	 * returns -1 at once. A failed add sets -1 and skips that target's remaining devices, but
	 * later targets are still processed. m_bSANClientAssigned is set whenever the loop finishes,
	 * whatever ret holds.
	 */
	public int _saveISCSITargetConnection() {
		int ret=0;
		XVirtualDev vdev=null;
		
		XSANClientList xscl=m_SANBridge.getSANClientList();
		if(xscl==null) {
			return -1;
		}
		GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();		
		for(int i=0;i<m_TargetInfoList.size();++i) {
			if(guisb!=null)
				guisb.resetTimeout();			
			TargetInfo tgtInfo=(TargetInfo)m_TargetInfoList.get(i);
			if(tgtInfo.selected) {
				XISCSITarget xist=tgtInfo.xit;
				if(xist==null) {
					continue;
				}
				else {
				    // Find the first SANClient that has a GuiISCSITarget for this target
				    // The new iSCSIVirtualDevices are created on that target
				    
				    Enumeration enumSC=xscl.enumISCSIClientByTargetID(xist.getID());
				    if(enumSC==null) {
				        return -1;
				    }
				    GuiISCSITarget guiist=null;
				    while(enumSC.hasMoreElements()) {
				        XSANClient xsc = (XSANClient)enumSC.nextElement();
				        if(xsc==null) {
				            return -1;
				        }
				        GuiSANClient guisc=(GuiSANClient)xsc.getUserObject();
				        if(guisc==null) {
				            return -1;
				        }				        
				        guiist=guisc.findGuiISCITarget(xist);
				        if(guiist!=null) {
				            break;
				        }
				    }
				    if(guiist==null) {
				        return -1;
				    }
				    Vector groupList=null;
				    
				    if(!isInSnapshotGroup()) {
				        groupList=new Vector();
				        groupList.add(m_XSANDevice);
				    }
				    else {
				        groupList=m_XSANDevice.getSnapshotGroupMembers();
				        groupList.add(0,m_XSANDevice);//This is the snapshot group device		
				    }
				    for(int j=0;j<groupList.size();++j) {
				        vdev=(XVirtualDev)groupList.elementAt(j);
				        XISCSIVirtualDevice xivd=new XISCSIVirtualDevice();
				        // The LUN is searched again for each device, and the new device takes the
				        // target's access setting and the device's ID.
				        xivd.setLun(getUnusedLUN(xist));
				        xivd.setID(vdev.getID());
				        xivd.setAccess(xist.getAccess());
				        if(!guiist.addISCSIVirtualDevice(xivd,m_includeVDrives)) {
				            ret=-1;
				            break;
				        }
				    }
				}				
			}			
		}
		m_bSANClientAssigned = true;
		return ret;
	}
	
	
	
	/**
	 * Gets an un-used LUN on this ISCSI target
	 * @param xist
	 */
	int getUnusedLUN(XISCSITarget xist) {
		if(xist==null) {
			return -1;
		}
		int lun=xist.getStartingLun();
		while(xist.isLunUsed(lun)) {
			lun++;
		}
		return lun;
	}
	/**
	 * Pairs a target with its check-box state. Equality by target ID lets isValidTargetSelection
	 * drop duplicate selections with Vector.contains.
	 */
	class TargetInfo{
		XISCSITarget xit;
		Boolean selected;
		TargetInfo(XISCSITarget xit, Boolean b) {
			this.xit=xit;
			this.selected=b;
		}

		public boolean equals(Object obj) {
			if(xit==null) {
				return false;
			}
			if(obj==null||!(obj instanceof TargetInfo)) {
				return false;
			}
			TargetInfo target=(TargetInfo)obj;
			if(target.xit == null) {
			return false;
			}
			return (xit.getID()==target.xit.getID());
		}

		/**
		 * Returns -1 when no target is attached, which no real target ID is expected to match in
		 * isAssignedISCSITarget.
		 */
		public int getID() {
			if(xit != null) {
				return xit.getID();
			}
			return -1;
		}
	}

	protected boolean isFibreChannelEnabled() {
		return m_SANBridge.isFibreChannelEnabled();
	}

	protected boolean isISCSIEnabled() {
		return m_SANBridge.isISCSIEnabled();
	}

	// Visible when the option value is 0 or 2
	protected boolean canSANIPBeVisible() {
		int option=m_guisb.getHost().getOptionValue(3);
		return option==0||option==
			2;
	}
	
	/**
	 * Same visibility rule as canSANIPBeVisible, applied to the host's option 2; like all four, it
	 * reads the option from the host rather than the bridge.
	 */
	protected boolean canFCBeVisible() {
		int option=m_guisb.getHost().getOptionValue(2);
		return option==0||option==
			2;
	}
		
	protected boolean canSCSIBeVisible() {
		int option=m_guisb.getHost().getOptionValue(64);
		return option==0||option==
			2;
	}
	
	protected boolean canISCSIBeVisible() {
		int option=m_guisb.getHost().getOptionValue(4);
		return option==0||option==
			2;
	}
	
	public boolean isISCSIApplEnabled() {
		GuiSANBridge guisb=(GuiSANBridge)m_SANBridge.getUserObject();
		return guisb!=null&&guisb.getHost()!=null&&guisb.getHost().isISCSIApplEnabled();
	}

	/**
	 * Should we allow resources connecting for the same client over multiple targets?
	 * NO
	 * @param xsc
	 * @param selectedTargetList
	 */
	boolean isValidTargetSelectionForClient(Dialog parentDlg,XSANClient xsc,Vector selectedTargetList) {
		int[] assignedIndex=new int[2];
		int selectedTargetAssignedToClientCount=0;
		int i=0;
		XISCSIVirtualDevice xisvd=null;
		XVirtualDev xvd=null;
		TargetInfo target=null;
		if(xsc==null||selectedTargetList==null) {
			return false;
		}
		// The loop stops at two hits because assignedIndex has room for two indexes and two are
		// enough to reject the selection.
		for(i=0;i<selectedTargetList.size()&&selectedTargetAssignedToClientCount<2;++i) {
			target=(TargetInfo)selectedTargetList.get(i);
			if(target!=null&&xsc.isAssignedISCSITarget(target.getID())) {
				// Client is already assigned to this selected target
				assignedIndex[selectedTargetAssignedToClientCount++]=i;
			}
		}
		if(selectedTargetAssignedToClientCount>1) {
			if(parentDlg!=null) {
				JOptionPane.showMessageDialog(parentDlg,
						Util.formatMessage(WizardClientStr.ResourcesAcrossMultipleTargetError_text,
								((TargetInfo)selectedTargetList.get(assignedIndex[0])).xit.getName()
								+"\t"+((TargetInfo)selectedTargetList.get(assignedIndex[1])).xit.getName()
								+"\t"+xsc.getName(),"\t"),
								parentDlg.getTitle(),JOptionPane.ERROR_MESSAGE);				
			}
			return false;
		}
		else if(selectedTargetAssignedToClientCount==1) {
			// Make sure any VDrives for this vlibs are not assigned to
			// any other iSCSI target
			
			if(isVLib() && getIncludeVDrives()) {
				Enumeration enumtds = m_XSANDevice.enumVirtualTapeDrives();
				while(enumtds.hasMoreElements()) {
					xvd=(XVirtualDev)enumtds.nextElement();
					if(xvd==null) {
						continue;
					}
					xisvd=xsc.getiSCSIDevice(xvd.getID());
					if(xisvd!=null) {
						if(xisvd.getISCSITarget().getID()==((TargetInfo)selectedTargetList.get(assignedIndex[0])).getID()) {
							continue;
						}
						else {
							if(parentDlg!=null) {
								JOptionPane.showMessageDialog(parentDlg,
										Util.formatMessage(WizardClientStr.VTapeAlreadyAssignedToClientError_text,
												((TargetInfo)selectedTargetList.get(assignedIndex[0])).xit.getName()
												+"\t"+xsc.getName()
												+"\t"+SANResourceUtil.getResourceTypeDisplayString(getResourceType())
												+"\t"+xvd.getName(),"\t"),
												parentDlg.getTitle(),JOptionPane.ERROR_MESSAGE);				
							}
							return false;
						}
					}
				}
			}
			return true;//Means this is the only target that this client is assigned to - or new
		}
		else {
			return true;
		}
	}

	/**
	 * Collects the distinct selected targets and returns false when none are selected. Every
	 * client on the bridge must then pass isValidTargetSelectionForClient, and the first failing
	 * client stops the check. Returns true when the bridge has no client list.
	 */
	boolean isValidTargetSelection(Dialog parentDlg) {
		if(m_TargetInfoList==null) {
			return false;
		}
		XSANClientList xscl=null;
		if(m_SANBridge!=null) {
			xscl = m_SANBridge.getSANClientList();
		}
		if(xscl!=null) {
			Vector selectedTargetList=new Vector();			
			for(int i=0;i<m_TargetInfoList.size();++i){
				TargetInfo tgtInfo=(TargetInfo)m_TargetInfoList.get(i);
				if(tgtInfo.selected &&
					!selectedTargetList.contains(tgtInfo)) {
					selectedTargetList.add(tgtInfo);
				}
			}
			if(selectedTargetList.size()==0) {
				return false;
			}
			// The selectedTargetList contains one entry for each 
			// target that has been selected
			
			Enumeration enumClients=xscl.enumSANClients();
			while(enumClients.hasMoreElements()) {
				XSANClient xsc=(XSANClient)enumClients.nextElement();
				if(xsc==null) {
					continue;
				}
				if(!isValidTargetSelectionForClient(parentDlg,xsc,selectedTargetList)) {
					return false;
				}					
			}	
		}
		return true;
	}
	/**
	 * With exactly one initiator available it selects that initiator as a side effect and returns
	 * false, so the wizard can skip the initiator page; with two or more it returns true.
	 */
	protected boolean hasMoreInitiators() {
		Vector list=getAvailFCInitiators();
		if(list.size()>1) {
			return true;
		}
		else if(list.size()==1) {
			String initiatorWWPNStr=(String)((Vector)list.elementAt(0)).elementAt(0);
			selectFCInitiator(initiatorWWPNStr) ;
			return false;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Mirrors hasMoreInitiators for targets: a single visible target is selected automatically,
	 * and only two or more return true.
	 */
	protected boolean hasMoreTargets() {
		Vector list=getAvailFCTargets();
		if(list.size()>1) {
			return true;
		}
		else if(list.size()==1) {
			String targetWWPNStr=(String)((Vector)list.elementAt(0)).elementAt(0);
			selectFCTarget(targetWWPNStr) ;
			return false;
		}
		else {
			return false;
		}	
	}
	
	public boolean isVTLApplEnabled() {
		return m_guisb.getHost().isVTLApplEnabled();
	}

	/**
	 * Client access is checked only when the host's VTL application is not enabled.
	 */
	protected boolean needCheckClientAccess() {
		return !isVTLApplEnabled();
	}
	
	/**
	 * Counts protocols that are both enabled and licensed. With exactly one, it chooses a protocol
	 * and returns false, so the protocol page can be skipped. The choice tests only the enabled
	 * flags, in the order iSCSI, FC, SCSI, SAN/IP. Any other count returns true.
	 */
	protected boolean needSelProtocol() {
		int protocolCount=0;
		if(isServerSANIPEnabled()&&hasSANIPLicense())	{
			protocolCount++;
		}
		if(isServerFibreChannelEnabled()&&hasFCLicense())	{
			protocolCount++;
		}
		if(isServerSCSIEnabled()&&hasSCSILicense())	{
			protocolCount++;
		}
		if(isServerISCSIEnabled()&&hasISCSILicense())	{
			protocolCount++;
		}

		if(protocolCount==1) {
			if(isServerISCSIEnabled()) {
				setProtocol(PROTOCOL_iSCSI);
			}
			else if(isServerFibreChannelEnabled()) {
				setProtocol(PROTOCOL_FC);
			}
			else if(isServerSCSIEnabled()) {
				setProtocol(PROTOCOL_SCSI);
			}
			else {
				setProtocol(PROTOCOL_SANIP);
			}
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * False when the selected FC client is not on the bridge.
	 */
	public boolean isGenericFCClient() {
		XSANClient xclient = m_SANBridge.getClient(m_clientNameFC);
		return xclient!=null&&xclient.isGenericFCClient();
	}
	
	/**
	 * True when the host reports a company name starting with a fixed prefix; a null name gives
	 * false.
	 */
	public boolean isEMC() {		
		String companyName=m_guisb.getHost().getCompanyName();
		return companyName != null && companyName.startsWith("EMC");
	}
	
	/**
	 * Needs m_XSANDevice to be set; it decides whether isValidTargetSelectionForClient inspects
	 * the library's tape drives.
	 */
	protected boolean isVLib() {
		return m_XSANDevice.isVirtualTapeLibrary();
	}
	
	protected void setIncludeVDrives(boolean includeVDrives) {
		m_includeVDrives=includeVDrives;
	}
	
	protected boolean getIncludeVDrives() {
		return m_includeVDrives;
	}

}
