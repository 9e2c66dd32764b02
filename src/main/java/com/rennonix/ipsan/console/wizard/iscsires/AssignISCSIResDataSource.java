/*
 * Backs a wizard that assigns SAN logical resources to one iSCSI target of a SAN client. The
 * constructor resolves the client, its SAN bridge and the target, and preloads a SANDeviceList of
 * devices that can be assigned. The wizard then reads the available devices, picks devices through
 * setSelectSANDevice, which hands out LUNs from a 255-slot pool rebuilt by resetValidLuns, and
 * finally calls assignISCSIResource to save the server configuration and add every picked device
 * to the target inside a bridge transaction. Each selected row is a Vector whose last two elements
 * are the LUN and the device ID, and several methods read them by that position. Static helpers
 * classify tape-library parent nodes, and showDeviceDetail lists a library's drives in a dialog.
 */
package com.rennonix.ipsan.console.wizard.iscsires;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AssignISCSIResDataSource extends ConfigDataSource 
{
	/**
	 * Filter codes passed to SANDeviceList; the VTL codes equal the drive bits OR-ed in below
	 * (0x12 = 18, 0x22 = 34).
	 */
	public static final int DEVICE_TYPE_ALL = 3;
	public static final int DEVICE_TYPE_DISK = 1;
	public static final int DEVICE_TYPE_NONDISK = 2;
	public static final int DEVICE_TYPE_VTL = 18; 
	public static final int DEVICE_TYPE_VTL_INCLUDE_DRIVES = 34;
	
	int 							m_startLun = 0;
	/**
	 * LUN pool indexed by LUN number; true means the slot is still free to hand to a newly
	 * selected device.
	 */
	boolean lunList[] = new boolean[255];
	SANDeviceList m_SANDeviceList = null;
	Vector							m_availDevList = null;
	/**
	 * Rows of the form name, type, optional size in MB, LUN, device ID.
	 */
	Vector							m_selectedDevList = new Vector();
	/**
	 * Rows from before the last clearSelectedDevList, kept so a device picked again can get back
	 * its earlier LUN.
	 */
	Vector							m_prevSelectedList = null;
	int 							m_selectedDeviceType = DEVICE_TYPE_ALL;
	
	XSANClient						m_xsc;
	XISCSITargetList				m_xitl;
	XISCSITarget					m_xit;
	XSANBridge 						m_SANBridge;
	GuiISCSITarget					m_guiist = null;
	GuiNode 						m_guiParent = null;
	
	/**
	 * Cache of the last available-device query, rebuilt only when the drive-selection flag
	 * changes.
	 */
	Vector m_availSANDevices = null;
	/**
	 * Last drive-selection flag seen; it keys the cache and decides during assignment whether
	 * library drives are added one by one.
	 */
	boolean						m_allowDriveSelection = false;
	
	GuiSANBridge 					m_guisb = null;
	
	public AssignISCSIResDataSource(GuiISCSITarget guiist) {
		this(guiist, null);
	}
		
	/**
	 * Returns early when the target or the bridge is missing, leaving the device list, the target
	 * and m_guiParent null; later methods that check m_SANDeviceList then do nothing.
	 */
	public AssignISCSIResDataSource(GuiISCSITarget guiist, GuiNode guiParent)
	{
		m_guiist = guiist;
		if (m_guiist == null)
			return;
		
		m_xsc = ((GuiSANClient)m_guiist.getParent()).xsc;
		if (m_xsc != null)
			m_SANBridge = m_xsc.getSANBridge();
		
		if (m_SANBridge == null)
			return;
		
		m_xitl = m_SANBridge.getLogicalResources().getISCSITargetList();
		
		if (m_SANBridge != null) {
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		}
		
		m_SANDeviceList = new SANDeviceList(m_SANBridge);
		
		// With the VTL application enabled, disk devices drop out of the base filter (NONDISK
		// instead of ALL).
		if (this.isVTLApplEnabled()) {
			m_selectedDeviceType = DEVICE_TYPE_NONDISK;
		}
		m_SANDeviceList.loadSANDevicesForAssignment(m_xsc.getName(), true, false);

		// The target's starting LUN seeds the pool floor used by resetValidLuns.
		m_xit = guiist.xist;
		setStartLun(m_xit.getStartingLun());
		
		m_guiParent = guiParent;
	}
	
	/**
	 * Builds rows from the target's current devices in the same layout as setSelectSANDevice,
	 * skipping entries with no virtual device; size is converted to MB.
	 */
	private void loadSelectedDevList() {
		Enumeration enumIS = m_xit.enumISCSIVirtualDevices();
		while (enumIS.hasMoreElements()) 
		{
			Vector row = new Vector();
			XISCSIVirtualDevice xivd = (XISCSIVirtualDevice)enumIS.nextElement();
			XVirtualDev xvd = xivd.getVirtualDev();
			if (xvd == null)
				continue;
			row.addElement(xvd.getName());
			row.addElement(XmlUtil.getLogicalResourceTypeDisplayString(xvd));
			row.addElement(new Long(WizardUtil.toMB(xvd.getSize())));
			row.addElement(new Integer(xivd.getLun()));
			row.addElement(new Integer(xvd.getID()));
		
			m_selectedDevList.addElement(row);
		}
	}
	
	public XISCSITarget getISCSITarget() {
		return m_xit;
	}
	
	public String getTargetName() {
		return m_xit.getName();
	}
	
	public String getIPAddress() {
		return m_xit.getIPAddr();
	}
	
	public String getAccessMode() {
		return m_xit.getAccessString();
	}
	
	public int getSelectedDevCount() {
		return m_selectedDevList.size();
	}
	
	public int getStartLun() {
		return m_xit.getStartingLun();
	}
	
	public Icon getTargetIcon() {
		return null;
	} 
	
	/**
	 * Adds the drive bits to the base type, e.g. ALL (3) gives 3 | 0x22 = 35 when drives may be
	 * chosen and 3 | 0x12 = 19 otherwise. A reload is forced only when the flag differs from the
	 * previous call, so a changed m_selectedDeviceType alone returns the cached list.
	 */
	public Vector getAvailSANDevices(boolean allowDriveSelection)
	{		
		int filterType = m_selectedDeviceType;
		// add the drive-related filter bits
		if (allowDriveSelection) {
			filterType |= 0x22;
		} else
			filterType |= 0x12;
		
		boolean reload = m_allowDriveSelection != allowDriveSelection;
		m_allowDriveSelection = allowDriveSelection;
		
		return getAvailSANDevices(reload, filterType);
	}
	
	/**
	 * Returns null when no device list was built. The device type mirrors getTLEDeviceType: 1 for
	 * a virtual device under a physical tape library node or for a physical tape drives node, 8
	 * for a physical tape libraries node, -1 otherwise.
	 */
	Vector getAvailSANDevices(boolean reload, int newFilterType)
	{		
		if (m_SANDeviceList == null)
			return null;
		
		if (!reload && m_availSANDevices != null)
			return m_availSANDevices;
				
		int devType = -1;

		int filterType = newFilterType;
		if (m_guiParent != null) {
			// The && binds tighter than ||, so the physical tape drives test stands on its own.
			if (m_guiParent instanceof GuiVirtualDev && 
				m_guiParent.getParent() instanceof GuiPhysicalTapeLibraries ||
				m_guiParent instanceof GuiPhysicalTapeDrives) {
				devType = 1;
			} else if (m_guiParent instanceof GuiPhysicalTapeLibraries) {				
				devType = 8;
			}
		}
		
		m_availSANDevices = m_SANDeviceList.getAvailSANDevices(false, true, false, devType, filterType, !isVTLApplEnabled());
		return m_availSANDevices; 
	}
	
	public Vector getSelectedSANDevs() {
		return m_selectedDevList;
	}
	
	public void setStartLun(int startLun) {
		m_startLun = startLun;		
	}
	
	/**
	 * Keeps the old rows for isPickedDevice before starting an empty list, then rebuilds the LUN
	 * pool.
	 */
	public void clearSelectedDevList() {
		m_prevSelectedList = m_selectedDevList;
		m_selectedDevList = new Vector();
				
		resetValidLuns();
	}
	
	/**
	 * Slots below the starting LUN and LUNs the target already uses are marked taken; e.g. start 2
	 * with LUN 3 in use leaves 2, 4, 5 and up free.
	 */
	public void resetValidLuns() {
		for (int i = 0; i < lunList.length; i++) {
			if (i < m_startLun)
				lunList[i] = false;
			else
				lunList[i] = ! isLunUsed(i);
		}
	}
	
	/**
	 * Takes the lowest free slot and marks it taken, so repeated calls hand out increasing LUNs;
	 * returns -1 once all 255 slots are gone, and that -1 is then stored as the row's LUN.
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
	 * Overwrites a row's LUN in place; the pool in lunList is left unchanged.
	 */
	public void setSANDeviceLun(int row, int col, int lun) {
		Vector dev = (Vector)m_selectedDevList.elementAt(row);
		dev.setElementAt(new Integer(lun), col);
	}	
	
	public boolean isAssignedToOtherTargets(int vid) 
	{		
		return SANResourceUtil.isAssignedToOtherClients(m_SANBridge, vid);
	}
	
	/**
	 * Always reports false, so no device is blocked by this check.
	 */
	public boolean isCMAndUnassignable(int vid, Dialog wizardDialog, boolean dspWarning) {
		return false;
	}
	
	/**
	 * Looks up a device ID (last element) in the previous rows and returns its LUN (second to
	 * last), or -1 if there is no earlier row.
	 */
	private int isPickedDevice(int vid) {
		if (m_prevSelectedList == null || m_prevSelectedList.size() < 1)
			return -1;
			
		for (int i = 0; i < m_prevSelectedList.size(); i++) {
			Vector dev = (Vector)m_prevSelectedList.elementAt(i);
			int id = (Integer)dev.elementAt(dev.size() - 1);
			if (id == vid)
				return (Integer)dev.elementAt(dev.size() - 2);
		}
		return -1;		
	}
	
	/**
	 * Marks the device in the device list with the target's access mode. When selected is false no
	 * row is removed here. Since size is optional, rows hold four or five elements, which is why
	 * LUN and ID are read from the end.
	 */
	public void setSelectSANDevice(String name, String type, Long size, Integer vid, boolean selected) 
	{
		if (m_SANDeviceList == null)
			return;
				
		m_SANDeviceList.selectSANDevice(vid.intValue(), getAccessMode(), selected);

		if (selected) {
			Vector vector = new Vector();
			
			vector.add(name);
			vector.add(type);
			if (size != null)
				vector.add(size);
			
			int lun = isPickedDevice(vid);
			
			// Reuses the earlier LUN only while its slot is still free; e.g. an earlier LUN 4
			// already given to another device makes this one take the next free slot.
			if (lun == -1 || !lunList[lun])  {				
				vector.add(new Integer(getValidLun()));				
			} else {
				vector.add(new Integer(lun));
				lunList[lun] = false; // keep the previously picked lun reserved
			}
			
			vector.add(vid);
			m_selectedDevList.add(vector);	
		} 
	}
	
	/**
	 * Returns 0 on success, 3 when the transaction cannot begin (no dialog and no lastOperation
	 * update in that case), or the save or add error code otherwise.
	 */
	public int assignISCSIResource(Dialog wizardDialog) {
		int ret = -1;
		Vector lunTakenList = new Vector();
		
		if (m_SANDeviceList == null)
			return -1;
		
		if (m_guisb == null) {
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		}
		
		// Add message into Status panel...
		Global.addStatusMessage(m_guisb, 
			Util.formatMessage(ISCSIResStr.StatusMsg_AssignISCSIResSuccess_text, m_xit.getName(), "\t"),
			Util.formatMessage(ISCSIResStr.StatusMsg_FailToAssignISCSIRes_text, m_xit.getName(), "\t")
		);	
		
		boolean includeDrives = true;
		
		ret = GuiUtil.saveServerConfiguration(
				m_guisb, true, true, 
				wizardDialog, wizardDialog.getTitle());
						
		if (ret == 0) {
			int rc = m_guisb.beginTransaction(0);
			if (rc != 0) {
				return 3;
			}
		
			// Every LUN of the batch is gathered first so each add sees all LUNs this wizard is
			// about to use, not just those already added.
			int lun = 0;
			int vid = 0;
			for (int i = 0; i < m_selectedDevList.size(); i++) {
				Vector vdevInfo = (Vector)m_selectedDevList.elementAt(i);
				if (vdevInfo == null)
					continue;
				lun = ((Integer)vdevInfo.elementAt(vdevInfo.size() - 2)).intValue();				
				lunTakenList.add(new Integer(lun));
			}	
											
			for (int i = 0; i < m_selectedDevList.size(); i++) {
				Vector vdevInfo = (Vector)m_selectedDevList.elementAt(i);
				if (vdevInfo == null)
					continue;
				vid = ((Integer)vdevInfo.elementAt(vdevInfo.size() - 1)).intValue();
				lun = ((Integer)vdevInfo.elementAt(vdevInfo.size() - 2)).intValue();				
				
				Vector vdevInf = m_SANDeviceList.findSANDeviceByID(vid);
				if( vdevInf  == null)
					continue;				
				XVirtualDev xvdev = (XVirtualDev)vdevInf.elementAt(0);
				
				// A virtual tape library brings its drives along only when drives are not picked
				// one by one; the value then carries over to later rows.
				if (xvdev.isVirtualTapeLibrary())
					includeDrives = !m_allowDriveSelection;
				
				// Library-owned virtual tape drives are skipped unless drive selection is allowed;
				// standalone drives are always added.
				if (xvdev.isVirtualTapeDrive() && 
					!xvdev.isStandaloneVirtualTapeDrive()) {
					if (!m_allowDriveSelection)
						continue;
				}						
				
				XISCSIVirtualDevice xivd = new XISCSIVirtualDevice();
				xivd.setLun(lun);
				xivd.setID(vid);
				xivd.setAccess(getAccessMode());																																
				// The first failed add stops the loop with -1, and the transaction is still ended
				// below.
				if (!m_guiist.addISCSIVirtualDevice(xivd, lunTakenList, includeDrives)) {
					ret = -1;
					break;
				}													
			}
			m_guisb.endTransaction();
			if (ret != 0) {
				new ErrorMessageDialog(wizardDialog, XmlNodeStr.GuiSANClient_title, ret);
			} else
				JOptionPane.showMessageDialog(wizardDialog, ISCSIResStr.AssignISCSIRes_Successful_text, XmlNodeStr.GuiSANClient_title, JOptionPane.INFORMATION_MESSAGE);		
		} else {
				new ErrorMessageDialog(wizardDialog, XmlNodeStr.GuiSANClient_title, ret);
		}
		
		
		if(ret != 0)
			Global.lastOperation = Global.OP_FAILED;
		else
			Global.lastOperation = Global.OP_SUCCEEDED;
		
		return ret;
	}
	
	/**
	 * No-op; the wizard's work happens in assignISCSIResource.
	 */
	@Override
	public int saveDataSource() {
		return 0;
	} 
	
	@Override
	public int loadDataSource() {
		return 0;
	}
	
	protected boolean isLunUsed(int lun) {
		return m_xit.isLunUsed(lun);
	}
	
	/**
	 * True only when the parent node is a virtual device listed under a physical tape library
	 * node.
	 */
	protected boolean isAssignVTLTape() {
		return m_guiParent != null &&
				m_guiParent instanceof GuiVirtualDev &&
				m_guiParent.getParent() instanceof GuiPhysicalTapeLibraries;
	}
	
	/**
	 * Requires a non-null m_guiParent whose node is a virtual device.
	 */
	protected String getPhysicalLibName() {
		return ((XVirtualDev) m_guiParent.getXNode()).getName();
	}
		
	public static int getTLEDeviceType(GuiNode guiNode) {
		int devType = -1;
		if (guiNode instanceof GuiVirtualDev && 
				guiNode.getParent() instanceof GuiPhysicalTapeLibraries ||
				guiNode instanceof GuiPhysicalTapeDrives) {
			devType = 1;
		} else if (guiNode instanceof GuiPhysicalTapeLibraries) {
			devType = 8;
		}
		return devType;
	}
	
	/**
	 * Tape-library parents of type 1 or 8 get their device type text; every other case gets the
	 * text for resource type 1.
	 */
	public static String getResourceTypeStr(GuiNode guiNode) {
		if (isTLEClient(guiNode)) {
			int devType = getTLEDeviceType(guiNode);
			if(devType == 1 ||
				devType == 8)
			return SANResourceUtil.getDeviceTypeDisplayString(devType);
		}
		return SANResourceUtil.getResourceTypeString(1);
	} 
	
	protected boolean isTLEClient() {
		return AssignISCSIResDataSource.isTLEClient(m_guiParent);
	}
	
	protected int getTLEDeviceType() {
		return AssignISCSIResDataSource.getTLEDeviceType(m_guiParent);
	}
	
	protected String getResourceTypeStr() {
		return AssignISCSIResDataSource.getResourceTypeStr(m_guiParent);
	}
	
	/**
	 * True for the same three node kinds getTLEDeviceType recognises; null gives false.
	 */
	public static boolean isTLEClient(GuiNode guiNode) {
		return guiNode != null && 				
				(guiNode instanceof GuiVirtualDev && 
				guiNode.getParent() instanceof GuiPhysicalTapeLibraries ||
				guiNode instanceof GuiPhysicalTapeDrives ||
				guiNode instanceof GuiPhysicalTapeLibraries);
	}
	
	protected boolean containAnyVLibOrVDrives() {
		if (isTLEClient()) // TLE cannot assign vdev or vdriver 
			return false;
			
		return m_SANDeviceList.containAnyVLibOrVDrives();
	}
	
	protected boolean hasDeviceDetail(int vid) {
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);	
		return hasDeviceDetail(xvd);
	}
	
	/**
	 * True only for a virtual tape library with virtual drives or a tape library with group
	 * members.
	 */
	private boolean hasDeviceDetail(XVirtualDev xvd) {
		if (xvd != null && 
		(xvd.isVirtualTapeLibrary() || xvd.isTapeLibrary())) {
			Vector vdList = new Vector();
			if (xvd.isVirtualTapeLibrary())
				vdList = xvd.getVirtualTapeDrives();
			else
				vdList = xvd.getDeviceGroupMembers();
			
			int drives = vdList.size();
			if (drives == 0)
				return false;
			else
				return true;
		}
		return false;
	}
	
	/**
	 * Unlike hasDeviceDetail, the device is not null-checked here, so the ID must resolve on the
	 * bridge. Does nothing for non-libraries or libraries without drives.
	 */
	protected void showDeviceDetail(JDialog wizardDialog, int vid) {
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if (!xvd.isVirtualTapeLibrary() && !xvd.isTapeLibrary())
			return;
		
		Vector vdList = new Vector();
		if (xvd.isVirtualTapeLibrary())
			vdList = xvd.getVirtualTapeDrives();
		else
			vdList = xvd.getDeviceGroupMembers();
			
		int drives = vdList.size();
		if (drives == 0)
			return;
			
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		// The title text receives tab-separated arguments: drive label, library label and drive
		// count.
		String strTitle = Util.formatMessage(CommonWizardStr.DeviceDetailTitle, 
					(xvd.isTapeLibrary() ? CommonWizardStr.TapeDrives : CommonWizardStr.VirtualTapeDrives) + "\t" + 
					(xvd.isTapeLibrary() ? CommonWizardStr.TapeLibrary : CommonWizardStr.VirtualTapeLibrary) + "\t" + 
					drives + "\t", "\t");
					
		infoList.addInfo(strTitle, null, 
			ConsoleFontTable.Dialog_Bold_12, 
			ConsoleFontTable.getFontColor(), 2);						
		JPanel pnlDeviceGroup = new JPanel();
		pnlDeviceGroup.setLayout(new GridBagLayout());
		
		ResourceInfoTree devTree = new ResourceInfoTree(pnlDeviceGroup, false);
		devTree.addResourceInfo(
			0,
			ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), 
			m_accPkg.getInfoTreeBackgroundColor(),
			null, null, null,
			0, new Insets(0, 0, 0, 0));					
			
		infoList.addInfo(pnlDeviceGroup);
		
		InfoDialog dlg = new InfoDialog(wizardDialog, 
					wizardDialog.getTitle(), 
					infoList, 
					InfoDialog.OK_OPTION, 
					3);
		
		TreeNodeInfoList resourceInfo = getDeviceGroupInfo(xvd, vdList);
		devTree.createResourceInfoTree(resourceInfo);
		
		// The fixed 360 by 220 dialog is placed at the wizard's centre point.
		Rectangle rect		= wizardDialog.getBounds();
		Point ptLocation = new Point(rect.x + rect.width / 2,
									 rect.y + rect.height / 2);
		dlg.setSize(360, 220);								  							 
		dlg.show(ptLocation);
	}
	
	/**
	 * Builds one root node for the library whose child list is the drive list; the drives are
	 * added after the root is created, into that same list object.
	 */
	protected TreeNodeInfoList getDeviceGroupInfo(XVirtualDev xvd, Vector vdList) {
		ImageIcon tlIcon18 = WizardUtil.getWizardIcon((xvd.isVirtualTapeLibrary() ? "tree_virtual_tape_library_18.gif" : "tree_physical_tape_library_18.gif"));		
		ImageIcon driveIcon18 = WizardUtil.getWizardIcon((xvd.isVirtualTapeLibrary() ? "tree_virtual_tape_drive_18.gif" : "tree_physical_tape_drive_18.gif"));		
								
		TreeNodeInfoList devGroupInfoList = new TreeNodeInfoList();
		TreeNodeInfoList devGroupList = new TreeNodeInfoList();
				
		TreeNodeInfo tlNode = new TreeNodeInfo
				(xvd.getName(),
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(),
				tlIcon18,
			devGroupList);
		devGroupInfoList.addTreeNodeInfo(tlNode);
				
		for (int i = 0; i < vdList.size(); i++) {
			XVirtualDev xvdDrive = (XVirtualDev)vdList.elementAt(i);
				
			TreeNodeInfo driveNode = new TreeNodeInfo
				(xvdDrive.getName(),
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(),
				driveIcon18,
				null);
			devGroupList.addTreeNodeInfo(driveNode);				
		}
		return devGroupInfoList;
	}
	
	/**
	 * Depends on m_guisb, which stays null if the constructor returned early.
	 */
	public boolean isVTLApplEnabled() {
		return m_guisb.getHost().isVTLApplEnabled();
	}
	
	/**
	 * Uses the base type without the drive bits added in getAvailSANDevices.
	 */
	public Vector getSelectedSANDevices() {
		if (m_SANDeviceList == null)
			return null;
		
		return m_SANDeviceList.getSelectedSANDevices(false, 
				m_selectedDeviceType, !this.isVTLApplEnabled());
	}
	
	protected String getResourceString() {
		return  CommonStr.LogicalResource_text;
	}
}
