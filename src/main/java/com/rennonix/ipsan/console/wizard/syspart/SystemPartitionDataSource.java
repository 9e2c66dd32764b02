package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XConfVol;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Cursor;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 
 * This is the data source for the System Partition Wizard.
 * @see com.rennonix.ipsan.console.wizard.base.ConfigDataSource
 * 
 * It provides methods to access all information of a SAN bridge that 
 * needs a setup for configuration volume. It retrieves
 * physical devices from the target SAN bridge and categorizes them
 * into different lists in order to be displayed in the 
 * System Partition Wizard.     
 */
public class SystemPartitionDataSource extends ConfigDataSource {
	// The method options for Setup Configuration Volume
	public static final int OPTION_CREATE_NEW = 0;
	public static final int OPTION_USE_EXIST = 1;
	public static final int OPTION_IMPORT_FOREIGN = 2;
	// The method selected.	
	int m_methodOption;
	// The selection for a physical device in all lists.
	int m_selection;
	// indicate the action (Initialize/import) log whether is succeed. -1: Cancelled; 0: Failed; 1: succeed.
	int m_actionSucceed = -1;
	// the partition size
	int m_partitionSize = 0;
	// Whether the physical disk needs to be reinitialized.
	boolean m_reinitialize;
	// Has Rescanned the Disk or not
	boolean m_sysDiskRescanned = false;

	// The new physical devices list.
	Vector m_newList = new Vector();
	// The exists physical devices list.
	Vector m_existList = new Vector();
	// The foreign physical devices list.
	Vector m_foreignList = new Vector();

	// The SAN bridge to be setup configuration volume.
	XSANBridge m_SANBridge = null;

	/**
	 * Constructs a DataSource for the System Partition Wizard.
	 * @param target The target SAN bridge to be setup configuration volume.
	 */
	public SystemPartitionDataSource(XSANBridge target) {
		// The target must be stored before loadDataSource runs, because every loader reads
		// m_SANBridge. A null target fails here in the constructor.
		m_SANBridge = target;

		loadDataSource();
	}

	/** 
	 * Loads the physical device lists from the target SAN bridge.
	 * @return 0
	 */
	public int loadDataSource() {
		// Each loader enumerates the bridge again and clears its own list first, so calling this
		// again rebuilds the lists instead of appending to them. The exist and foreign lists never
		// share a device, since one tests !isForeign() and the other isForeign().
		loadNewPhysicalDev();
		loadExistPhysicalDev();
		loadForeignPhysicalDev();
		return 0;
	}

	/**
	 * Retrieves the new physical device list from the target SAN bridge.	 
	 */
	public void loadNewPhysicalDev() {
		Enumeration enumPD = m_SANBridge.enumPhysicalDevs();
		// Clearing before refilling keeps a repeated load from listing the same device twice.
		m_newList.removeAllElements();
		while (enumPD.hasMoreElements()) {
			XPhysicalDev xPDev = (XPhysicalDev) enumPD.nextElement();
			// Only the new list requires isHarddisk(); the exist and foreign lists do not test it.
			if (xPDev.isOnline() && xPDev.isUnassigned() && xPDev.isHarddisk())
				m_newList.add(xPDev);
		}
	}

	/**
	 * Retrieves the exists physical device list from the target SAN bridge.
	 */
	public void loadExistPhysicalDev() {
		Enumeration enumPD = m_SANBridge.enumPhysicalDevs();
		m_existList.removeAllElements();
		while (enumPD.hasMoreElements()) {
			XPhysicalDev xPDev = (XPhysicalDev) enumPD.nextElement();
			// Online Physical Devices with a Configuration Partition that are not foreign.
			if (xPDev.isOnline() && xPDev.hasConfPartition() && !xPDev.isForeign()) {
				m_existList.add(xPDev);
			}
		}
	}

	/**
	 * Retrieves the foreign physical device list from the target SAN bridge.
	 */
	public void loadForeignPhysicalDev() {
		Enumeration enumPD = m_SANBridge.enumPhysicalDevs();
		m_foreignList.removeAllElements();
		while (enumPD.hasMoreElements()) {
			XPhysicalDev xPDev = (XPhysicalDev) enumPD.nextElement();
			// Online foreign Physical Devices that have a Configuration Partition
			if (xPDev.isOnline() && xPDev.isForeign() && xPDev.hasConfPartition()) {
				m_foreignList.add(xPDev);
			}
		}
	}

	/**
	 * Sets the index of the selected physical device
	 * in the current physical device list.
	 * @param selection The new setting.
	 */
	public void setSelection(int selection) {
		// The index is applied to whichever list getDeviceList returns when it is read. Changing
		// the method option after this call makes the same index point into a different list.
		m_selection = selection;
	}

	/**
	 * Sets the method option for Setup Configuration Volume
	 * which is either use the new physical device or use exists
	 * or import foreign.
	 * @param option The new setting.
	 */
	public void setMethodOption(int option) {
		m_methodOption = option;
	}

	/**
	 * Gets the device list based on current method option.
	 * @return the list of physical device.
	 */
	public Vector getDeviceList() {
		// A value other than 0, 1 or 2 returns a fresh empty Vector that is not kept, so anything
		// added to it is lost.
		if (m_methodOption == OPTION_CREATE_NEW) {
			return m_newList;
		} else if (m_methodOption == OPTION_USE_EXIST) {
			return m_existList;
		} else if (m_methodOption == OPTION_IMPORT_FOREIGN) {
			return m_foreignList;
		} else
			return new Vector();
	}

	/**
	 * Returns whether any physical devices can be used for configuration volume.
	 */
	public boolean hasAvailableSystemPartition() {
		// This is true if at least one of the three lists is non-empty. It reflects the lists as
		// of the last load, not the bridge's current state.
		if (hasNewElement()) {
			return true;
		}
		if (hasExistElement())
			return true;
		if (hasForeignElement())
			return true;
		return false;
	}

	/**
	 * Returns whether the new physical device list has physical devices.
	 * @return the state of the checking.	 
	 */
	public boolean hasNewElement() {
		return m_newList.size() > 0;
	}

	/**
	 * Returns whether the exists physical device list has physical devices.
	 * @return the state of the checking.	 
	 */
	public boolean hasExistElement() {
		return m_existList.size() > 0;
	}

	/**
	 * Returns whether the foreign physical device list has physical devices.
	 * @return the state of the checking.	 
	 */
	public boolean hasForeignElement() {
		return m_foreignList.size() > 0;
	}

	/**
	 * Returns whether the Create New option is selected or not.
	 * @return the state of the option.	 
	 */
	public boolean isCreateNew() {
		return m_methodOption == OPTION_CREATE_NEW;
	}

	/**
	 * Returns whether the Use Exist option is selected or not.
	 * @return the state of the option.	 
	 */
	public boolean isUseExist() {
		return m_methodOption == OPTION_USE_EXIST;
	}

	/**
	 * Returns whether the Import Foreign option is selected or not.
	 * @return the state of the option.	 
	 */
	public boolean isImportForeign() {
		return m_methodOption == OPTION_IMPORT_FOREIGN;
	}

	/**
	 * Returns the target SAN bridge.
	 * @return the target SAN bridge.
	 */
	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	/**
	 * Returns the User Object of the target SAN bridge.
	 * @return the User Object of the target SAN bridge.
	 */
	public GuiSANBridge getGuiSANBridge() {
		// The cast requires that the bridge's user object be a GuiSANBridge; any other type throws
		// ClassCastException.
		return (GuiSANBridge) (m_SANBridge.getUserObject());
	}

	/**
	 * Save the change in this datasource to the side (device/conf).
	 * @return 0 success.
	 */
	public int saveDataSource() {
		return 0;
	}

	/**
	 * Returns the selected physical device based on the method selected.
	 * @return the selected physical device.
	 */
	public XPhysicalDev getSelectedPhysicalDev() {
		Vector pds = getDeviceList();
		// elementAt throws ArrayIndexOutOfBoundsException when m_selection is outside the current
		// list. With an unknown method option every index is outside, because the list is empty.
		return (XPhysicalDev) pds.elementAt(m_selection);
	}

	/**
	 * Sets the System Partition which is the configuration volume to the target SAN bridge.
	 * @param guid the GUID related to the physical device selected.
	 */
	public void setSystemPartitionGuid(String guid) {
		// A new XConfVol carrying only the guid replaces the bridge's configuration volume
		// setting.
		XConfVol xcv = new XConfVol();
		xcv.setGuid(guid);
		m_SANBridge.getProperties().setConfVol(xcv);
	}

	/**
	 * Returns the name of the target SAN bridge.
	 */
	public String getSANBridgeName() {
		return m_SANBridge.getName();
	}

	/**
	 * Sets the setting which the the system partition setting has succeed.
	 */
	public void setActionSucceed() {
		// m_actionSucceed has three states: -1 cancelled (the initial value), 0 failed and 1
		// succeeded. For these values exactly one of actionSucceed, actionCancelled and
		// actionError is true.
		m_actionSucceed = 1;
	}

	/**
	 * Returns the state of the action.
	 * @return the state of current action.
	 */
	public boolean actionSucceed() {
		return (m_actionSucceed == 1);
	}

	/**
	 * Sets the state of current action to -1: Cancelled 
	 * which means the system partition setting has not 
	 * been selected.
	 */
	public void setActionCancelled() {
		m_actionSucceed = -1;
	}

	/**
	 * Returns the cancel state of current action 
	 * which means the system partition setting has not 
	 * been done.
	 * @return the cancel state of current action.
	 */
	public boolean actionCancelled() {
		return m_actionSucceed == -1;
	}

	/**
	 * Sets the state of current action to 0: Failed 
	 * which means the system partition setting has done but 
	 * failed to be implemented.
	 */
	public void setActionError() {
		m_actionSucceed = 0;
	}

	/**
	 * Returns the error state of current action. 
	 * which means the system partition setting has done but 
	 * failed to be implemented.
	 * @return the error state of current action.
	 */
	public boolean actionError() {
		return m_actionSucceed == 0;
	}

	/**
	 * Sets the system partition size.
	 */
	public void setPartitionSize(int size) {
		m_partitionSize = size;
	}

	/**
	 * Returns the system partition size.
	 * @return the system partition size.
	 */
	public int getPartitionSize() {
		return m_partitionSize;
	}

	/**
	 * Sets the setting which indicates whether a physical device needs
	 * to be reinitialized.
	 */
	public void setReinitialize(boolean b) {
		m_reinitialize = b;
	}

	/**
	 * Returns the setting which indicates whether a physical device needs
	 * to be reinitialized.
	 * @return the setting.
	 */
	public boolean getReinitialize() {
		return m_reinitialize;
	}

	/**
	 * Returns whether the Disk has been rescanned during the Configuration
	 * Volume Setup process.
	 * @return the setting of the checking.
	 */
	public boolean getSysDiskRescanned() {
		return m_sysDiskRescanned;
	}

	/**
	 * Asks the user and rescans the configuration of the SAN bridge.
	 * @return 0, or -1 if the rescan failed.
	 */
	public int rescanDisk(Dialog wizardDialog) {
		GuiSANBridge guisb = (GuiSANBridge) (m_SANBridge.getUserObject());
		int reply = JOptionPane.showConfirmDialog(wizardDialog, ConfVolStr.AskScanConfig_text,
				ConfVolStr.SetUpConfVolDialog_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply == JOptionPane.YES_OPTION) {
			// The repaint is requested and the wait cursor set before rescanConfiguration, which
			// runs on the calling thread.
			wizardDialog.repaint();
			wizardDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			int ret = guisb.rescanConfiguration();

			// The cursor is reset before the result is checked, so it is restored on the failure
			// path as well as the success path.
			wizardDialog.setCursor(null);
			if (ret != 0) {
				JOptionPane.showMessageDialog(wizardDialog, ConfVolStr.RescanConfigFailed_text,
						ConfVolStr.SetUpConfVolDialog_title, JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			m_sysDiskRescanned = true;

			try {
				guisb.syncXML();
			} catch (Exception ex) {
			}
		}

		// This also returns 0 when the user answers No, in which case nothing is rescanned.
		return 0;
	}

}
