/*
 * Holds the state of a wizard that creates or edits an iSCSI target for a SAN client: target name,
 * IP address, access mode, starting LUN and the chosen devices, each kept as a row Vector. The
 * client constructor builds a new target with a free default name, and the target constructor
 * loads an existing target's devices. Device picks go through clearSelectedDevList and then
 * setSelectSANDevice for each device, which hands out LUNs from lunList. createISCSITarget or
 * updateISCSITarget then copies the fields onto the target and runs an RPC between
 * beginTransaction and endTransaction on the bridge's GUI object, returning 0 on success, 3 when
 * the transaction cannot begin, or the RPC's error code.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTargetID;
import com.rennonix.ipsan.xmlconfig.XTargetIDList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CreateISCSITargetDataSource extends ConfigDataSource {

	String m_targetName = ""; // $NON-NLS-1$
	String m_ipAddress = ""; // $NON-NLS-1$
	int m_access;
	int m_startLun = 0;
	/**
	 * One flag per LUN 0 to 254; true means the LUN is free to hand out.
	 */
	boolean[] lunList = new boolean[255];

	Vector m_availIPAddrList = null;
	SANDeviceList m_SANDeviceList = null;
	Vector m_availDevList = null;
	/**
	 * Each row holds name, type display string, size in MB (left out when the VTL appliance is
	 * enabled), LUN and virtual device ID. Code reads the LUN at size-2 and the ID at size-1, so
	 * it works with or without the size column.
	 */
	Vector m_selectedDevList = new Vector();
	/**
	 * The list set aside by clearSelectedDevList, read by isPickedDevice so reselected devices can
	 * keep their LUNs.
	 */
	Vector m_prevSelectedList = null;

	int m_selectedDeviceType = 3;

	XSANClient m_xsc;
	XISCSITargetList m_xitl;
	XISCSITarget m_xit;
	XSANBridge m_SANBridge;

	int m_allowMaxTarget; // max iscsi target number
	GuiSANBridge m_guisb = null;
	boolean m_bTargetCreated = false;

	/**
	 * With a null client, or a client without a bridge, this returns early and leaves m_xitl,
	 * m_xit, m_guisb and m_SANDeviceList null. Otherwise it loads the devices assignable to this
	 * client by name and starts a new target.
	 */
	public CreateISCSITargetDataSource(XSANClient xsc) {

		m_xsc = xsc;
		if (m_xsc != null) {
			m_SANBridge = m_xsc.getSANBridge();
		}

		if (m_SANBridge == null) {
			return;
		}

		m_xitl = m_SANBridge.getLogicalResources().getISCSITargetList();

		m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();

		m_SANDeviceList = new SANDeviceList(m_SANBridge);
		m_SANDeviceList.loadSANDevicesForAssignment(m_xsc.getName());
		m_xit = createNewISCSITarget();
	}

	public CreateISCSITargetDataSource(XISCSITarget xit) {
		this(xit, null);
	}

	/**
	 * Edit mode: fields are copied from the given target, whose parent must be an
	 * XISCSITargetList. m_SANDeviceList stays null here, so getAvailSANDevices returns null.
	 */
	public CreateISCSITargetDataSource(XISCSITarget xit, XSANClient xsc) {

		m_xsc = xsc;

		m_xit = xit;
		m_xitl = (XISCSITargetList) m_xit.getParent();
		m_targetName = m_xit.getName();
		m_ipAddress = m_xit.getIPAddr();
		m_startLun = m_xit.getStartingLun();
		m_access = m_xit.getAccess();
		m_SANBridge = m_xit.getSANBridge();
		m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		loadSelectedDevList();
	}

	/**
	 * Builds rows in the same layout as setSelectSANDevice. Devices whose virtual device is null
	 * are skipped.
	 */
	private void loadSelectedDevList() {
		Enumeration enumIS = m_xit.enumISCSIVirtualDevices();
		while (enumIS.hasMoreElements()) {
			Vector row = new Vector();
			XISCSIVirtualDevice xivd = (XISCSIVirtualDevice) enumIS
					.nextElement();
			XVirtualDev xvd = xivd.getVirtualDev();
			if (xvd == null) {
				continue;
			}

			row.addElement(xvd.getName());
			row
					.addElement(XmlUtil
							.getLogicalResourceTypeDisplayString(xvd));
			if (!isVTLApplEnabled()) {
				row.addElement(new Long(WizardUtil.toMB(xvd.getSize()))); // Size
			}
			row.addElement(new Integer(xivd.getLun())); // Lun
			row.addElement(new Integer(xvd.getID())); // Virtual Device ID
			m_selectedDevList.addElement(row);
		}
	}

	/**
	 * If the next target ID is 5, the name tried first is Default_Target_Name + 5, then 6 and
	 * upward while the name exists. That ID is not kept; createISCSITarget asks the list for the
	 * next ID again. Only access is set on the returned target; the other fields are applied at
	 * create time.
	 */
	public XISCSITarget createNewISCSITarget() {
		XISCSITarget xit = new XISCSITarget();
		int targetID = m_xitl.getNextTargetID();
		m_targetName = ISCSITargetStr.Default_Target_Name + targetID;
		while (m_xitl.doesTargetNameExist(m_targetName)) {
			m_targetName = ISCSITargetStr.Default_Target_Name + ++targetID;
		}
		m_startLun = 0; // Always start at zero for new target
		m_access = 3; // default access for a new target
		xit.setAccess(m_access);
		for (int i = m_startLun; i < 255; i++) {
			lunList[i] = true;
		}
		return xit;
	}

	public XISCSITarget getCreatedISCSITarget() {
		return m_xit;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public String getIPAddress() {
		return m_ipAddress;
	}

	public String getAccessMode() {
		return XmlUtil.getAccessString(m_access);
	}

	public int getSelectedDevCount() {
		return m_selectedDevList.size();
	}

	public int getStartLun() {
		return m_startLun;
	}

	// Returns the token following "inet" in a network interface description.
	private String getIPAddressFomXIT(String value) {
		String[] strs = value.split("\\s");
		if (strs != null) {
			for (int i = 0; i < strs.length; ++i) {
				if (strs[i].equals("inet")) {
					return strs[i + 1];
				}
			}
		}
		return null;
	}

	public Vector getIPAddressList() {
		// Built once, then cached. The bridge's own IP is always first. A bridge outside failover
		// adds addresses parsed from its "Network Interface" info items; a failover bridge adds
		// the client connection IPs from the primary's NIC list. In both cases only the bridge's
		// own IP is screened out.
		if (m_availIPAddrList == null) {
			m_availIPAddrList = new Vector();
			m_availIPAddrList.addElement(m_SANBridge.getIPAddr());
			if (!m_SANBridge.isFailoverPrimary()
					&& !m_SANBridge.isFailoverSecondary()) {
				Vector xsbiVec = m_SANBridge.getSANBridgeInfo()
						.getInfoItemList();
				for (int i = 0; i < xsbiVec.size(); ++i) {
					XInfoItem xit = (XInfoItem) xsbiVec.get(i);
					if (xit.getName().equals("Network Interface")) {
						String ip = getIPAddressFomXIT(xit.getValue());
						if (ip != null && !ip.equals(m_SANBridge.getIPAddr())) {
							m_availIPAddrList.add(ip);
						}
					}
				}
			} else {
				XNICInfoList xnil = m_SANBridge.getFailoverPrimary()
						.getNICInfoList();
				if (xnil != null) {
					for (Enumeration enumer = xnil.enumNICInfos(); enumer
							.hasMoreElements();) {
						XNICInfo xni = (XNICInfo) enumer.nextElement();
						String ccip = xni.getClientConnectionIP();
						if (ccip != null
								&& !ccip.equals(m_SANBridge.getIPAddr())) {
							m_availIPAddrList.add(ccip);
						}
					}
				}
			}
		}
		return m_availIPAddrList;
	}

	/**
	 * Gets the Target Icon
	 * 
	 * @return Icon - The Target Icon is returned
	 */
	public Icon getTargetIcon() {
		// TODO: Need to hook up real Target Icon
		return null;
	}

	public void setTargetAccess(int access) {
		m_access = access;
	}

	public void setIPAddress(String ipaddress) {
		m_ipAddress = ipaddress;
	}

	public void setTargetInfo(String targetName, String ipaddress,
			String accessMode) {
		m_targetName = targetName; // iscsi target name
		m_ipAddress = ipaddress; // virtual device ip address
		// The access string is turned back into its int code.
		m_access = XmlUtil.getAccessInt(accessMode);
	}

	public Vector getAvailSANDevices() {

		if (m_SANDeviceList == null) {
			return null;
		}

		// Cached after the first call. The call passes device type -1, m_selectedDeviceType as the
		// filter, and a last flag that is true unless VTL is enabled.
		if (m_availDevList != null) {
			return m_availDevList;
		}

		m_availDevList = new Vector();

		int devType = -1;
		int filterType = m_selectedDeviceType;
		
		m_availDevList = m_SANDeviceList.getAvailSANDevices(false,
				true, true, devType,
				filterType, !isVTLApplEnabled());

		return m_availDevList;
	}
	
	public Vector getSelectedSANDevs() {
		return m_selectedDevList;
	}

	public void setStartLun(int i) {
		m_startLun = i;
	}

	/**
	 * With a start LUN of 3, LUNs 0 to 2 become taken and 3 to 254 free. Rows already in
	 * m_selectedDevList are not taken into account.
	 */
	public void resetValidLuns() {
		for (int i = 0; i < lunList.length; i++) {
			if (i < m_startLun) {
				lunList[i] = false;
			} else {
				lunList[i] = true;
			}
		}
	}

	/**
	 * Returns the lowest free LUN and marks it taken, or -1 once all 255 are taken.
	 */
	public int getValidLun() {
		for (int i = 0; i < lunList.length; i++) {
			if (lunList[i] == true) {
				lunList[i] = false;
				return i;
			}
		}
		return -1;
	}

	/**
	 * col must be the LUN column, which is 3 or 2 depending on whether the size column is present;
	 * lunList is not updated.
	 */
	public void setSANDeviceLun(int row, int col, int lun) {
		Vector dev = (Vector) m_selectedDevList.elementAt(row);
		dev.setElementAt(new Integer(lun), col);
	}

	public boolean isAssignedToOtherTargets(int vid) {
		// Scans every target in this bridge's list, then falls back to assignments on other
		// clients.
		Enumeration enumIS = m_xitl.enumISCSITargets();
		while (enumIS.hasMoreElements()) {
			XISCSITarget xit = (XISCSITarget) enumIS.nextElement();
			Enumeration devList = xit.enumISCSIVirtualDevices();
			while (devList.hasMoreElements()) {
				XISCSIVirtualDevice xivd = (XISCSIVirtualDevice) devList
						.nextElement();
				if (xivd.getID() == vid) {
					return true;
				}
			}
		}

		/*
		 * Check on all other clients assigned with this device.
		 */
		return SANResourceUtil.isAssignedToOtherClients(m_SANBridge, vid);
	}

	public boolean isCMAndUnassignable(int vid, Dialog wizardDialog,
			boolean dspWarning) {
		// Always false.
		return false;
	}

	/**
	 * The old rows are kept for isPickedDevice before LUNs are reset from m_startLun.
	 */
	public void clearSelectedDevList() {
		m_prevSelectedList = m_selectedDevList;
		m_selectedDevList = new Vector();
		resetValidLuns();
	}
	
	/**
	 * Returns the LUN stored for vid in the previous selection, or -1 when it was not there or
	 * there was no previous selection.
	 */
	private int isPickedDevice(int vid) {
		if (m_prevSelectedList == null || m_prevSelectedList.size() < 1)
		{
			return -1;
		}
		for (int i = 0; i < m_prevSelectedList.size(); i++) {
			Vector item = (Vector) m_prevSelectedList.elementAt(i);
			int id = ((Integer) item.elementAt(item.size() - 1)).intValue();
			if (id == vid) {
				return ((Integer) item.elementAt(item.size() - 2)).intValue();
			}
		}
		return -1;
	}

	public void setSelectSANDevice(String name, String type, Long size,
			Integer vid, boolean selected) {
		// A false selected flag adds nothing.
		if (selected == true) {
			Vector selItem = new Vector();
			selItem.add(name); // 0
			selItem.add(type); // 1
			if (!isVTLApplEnabled()) {
				selItem.add(size); // 2
			}

			// A device picked again after clearSelectedDevList keeps its earlier LUN unless a
			// device picked since has taken it, and that slot is marked taken so getValidLun will
			// not hand it out twice.
			int lun = isPickedDevice(vid.intValue());
			if (lun == -1 || hasLUNBeenUsed(lun)) {				
				selItem.add(new Integer(getValidLun()));
			} else {
				selItem.add(new Integer(lun));
				lunList[lun] = false;
			}
			selItem.add(vid); // 4 or 3
			m_selectedDevList.add(selItem);
		}
	}

	private boolean hasLUNBeenUsed(int lun) {
		// Linear scan of the LUN column of the current rows.
		for (int i = 0; i < m_selectedDevList.size(); i++) {
			Vector deviceInfo = (Vector) m_selectedDevList.elementAt(i);
			if (lun == ((Integer) deviceInfo.elementAt(deviceInfo.size() - 2))
					.intValue()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds one virtual device per row from its LUN and ID with the target's access, then assigns
	 * the next target ID and adds the target to the list, all before any RPC. It needs a non-null
	 * m_xsc, so only the client constructor's data source can use it.
	 */
	public int createISCSITarget(Dialog wizardDialog) {

		m_xit.setName(m_targetName);
		m_xit.setIPAddr(m_ipAddress);
		m_xit.setAccess(m_access);
		m_xit.setStartingLun(m_startLun);
		int idIndex = 4;
		for (int i = 0; i < m_selectedDevList.size(); i++) {
			Vector deviceInfo = (Vector) m_selectedDevList.elementAt(i);
			idIndex = deviceInfo.size() - 1;
			XISCSIVirtualDevice xivd = new XISCSIVirtualDevice();
			xivd.setLun((Integer) deviceInfo.elementAt(idIndex - 1));
			xivd.setID((Integer) deviceInfo.elementAt(idIndex));
			xivd.setAccess(m_xit.getAccess());
			m_xit.addISCSIVirtualDevice(xivd);
		}

		m_xit.setID(m_xitl.getNextTargetID());
		m_xitl.addTarget(m_xit);

		int ret = -1;

		if (m_guisb == null) {
			m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		}

		// Registers the success and failure texts for this target's status message.
		Global
				.addStatusMessage(
						m_guisb,
						Util
								.formatMessage(
										ISCSITargetStr.StatusMsg_CreateISCSITargetSuccess_text,
										m_xit.getName(), "\t"), Util
								.formatMessage(
										ISCSITargetStr.StatusMsg_FailToCreateISCSITarget_text,
										m_xit.getName(), "\t")); // $NON-NLS-1$

		// Returning 3 here happens after the target was already added to m_xitl, but before the
		// client's ID list is touched.
		if (m_guisb.beginTransaction(0) != 0) {
			return 3;
		}

		XTargetID targetID = new XTargetID();
		targetID.setID(m_xit.getID());

		XTargetIDList tlist = m_xsc.getTargetIDList();
		// A client without a target ID list gets a new one, which is set back on the client.
		if (tlist == null) {
			tlist = new XTargetIDList();
		}
		tlist.add(targetID);
		m_xsc.setTargetIDList(tlist);

		GuiSANClient guisc = (GuiSANClient) m_xsc.getUserObject();

		ret = GuiUtil.updateClientISCSIPropertiesRPC(guisc);

		// On success the GUI target is added and the data source is marked created; the
		// transaction ends in either case.
		if (ret != 0) {
			new ErrorMessageDialog(
					wizardDialog, XmlNodeStr.GuiSANClient_title, ret);
		} else {
			setTargetCreated(true);
			guisc.addGuiISCSITarget(m_xit.getID());
			JOptionPane.showMessageDialog(wizardDialog,
					ISCSITargetStr.CreateISCSITarget_Successful_text,
					XmlNodeStr.GuiSANClient_title, JOptionPane.INFORMATION_MESSAGE);
		}

		m_guisb.endTransaction();

		// Only create records its outcome in Global.lastOperation.
		if (ret != 0) {
			Global.lastOperation = Global.OP_FAILED;
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}

		return ret;
	}

	/**
	 * Each selected row must match, by ID, a virtual device already on the target; only its LUN
	 * and access change, and no devices are added or removed. The target's ID is then sent with
	 * SetISCSITargetRPC inside a transaction.
	 */
	public int updateISCSITarget(Dialog wizardDialog) {

		m_xit.setName(m_targetName);
		m_xit.setIPAddr(m_ipAddress);
		m_xit.setAccess(m_access);
		m_xit.setStartingLun(m_startLun);

		int idIndex = 4;
		for (int i = 0; i < m_selectedDevList.size(); i++) {
			Vector deviceInfo = (Vector) m_selectedDevList.elementAt(i);
			idIndex = deviceInfo.size() - 1;
			int vid = ((Integer) deviceInfo.elementAt(idIndex)).intValue();
			XISCSIVirtualDevice xivd = m_xit.getVirtualDeviceByID(vid);
			xivd.setLun((Integer) deviceInfo.elementAt(idIndex - 1));
			xivd.setAccess(m_xit.getAccess());
		}

		int ret = -1;

		if (m_guisb == null) {
			m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		}

		if (m_guisb.beginTransaction(0) != 0) {
			return 3;
		}

		ret = GuiUtil.SetISCSITargetRPC(m_guisb, m_xit.getID());
		if (ret != 0) {
			new ErrorMessageDialog(
					wizardDialog, wizardDialog.getTitle(), ret);
		}

		m_guisb.endTransaction();

		return ret;
	}

	@Override
	public int saveDataSource() {
		return 0;
	}

	@Override
	public int loadDataSource() {
		return 0;
	}

	protected boolean isTargetNameUsed(String targetName) {
		// A name equal to the current one, ignoring case, counts as unused, so an unchanged name
		// passes. Otherwise the name is checked against this bridge's list and then against the
		// logged-in failover partner's list, if any.
		if (targetName.equalsIgnoreCase(m_targetName)) {
			return false;
		}

		if (m_xitl.doesTargetNameExist(targetName)) {
			return true;
		}

		/*
		 * We need to check other controller while doing create iscsi target. We
		 * have one assumption here, that is both controller's iscsi target name
		 * should be different.
		 */
		GuiSANBridge gsb = (GuiSANBridge) m_SANBridge.getUserObject();
		XSANBridge failoverPartner_xsb = gsb.getLoggedInFailoverPartner();
		if (failoverPartner_xsb != null) {
			return failoverPartner_xsb.getISCSITargetList()
					.doesTargetNameExist(targetName);
		} else {
			return false;
		}
	}

	protected boolean isPublicClient() {
		return (m_xsc != null && m_xsc.isGenericISCSIClient() == true);
	}

	public boolean isTargetCreated() {
		return m_bTargetCreated;
	}

	protected void setTargetCreated(boolean created) {
		m_bTargetCreated = created;
	}

	public XISCSITarget getCreatedTarget() {
		return m_xit;
	}

	public boolean isVTLApplEnabled() {
		// False when there is no GUI bridge object, as when the client constructor returned early.
		if (m_guisb == null) {
			return false;
		}

		return m_guisb.getHost().isVTLApplEnabled();
	}
}
