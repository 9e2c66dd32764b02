/*
 * Holds a list of device entries and tracks wizard state across it. That state is which devices
 * are selected, which are enabled, and a running total of selected sectors. Lookups go by guid
 * through findPhysicalDevice, which the selection and disabling methods use. The bulk setters
 * reset state before applying new values. The same list feeds table rows, a summary line and
 * vectors of devices or guids.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.util.Vector;

public class PhysicalDevicesInfo {
	/**
	 * The summary converts sectors with this fixed size rather than each device's own sector size.
	 */
	static int DEFAULT_SECTORSIZE = PhysicalResourceAllocInfo.DEFAULT_SECTORSIZE;

	public XStoragePool xsp;
	public long totalSectors;
	public long availSectors;
	/**
	 * Sum of availSectors over selected devices. Only setSelectedPhysicalDevices,
	 * disablePhysicalDevices and selectAllPhysicalDevices keep it in step. Calling setSelected on
	 * an entry directly leaves it unchanged.
	 */
	public long selectedSectors;

	public Vector pdevInfoList = new Vector();
	public long preservedSizeMB = 0L;

	public void add(PhysicalDeviceInfo pdevInfo) {
		if (pdevInfo == null) {
			return;
		}
		// The list is public and can be set to null from outside, so it is rebuilt before adding.
		if (pdevInfoList == null) {
			pdevInfoList = new Vector();
		}
		pdevInfoList.add(pdevInfo);
	}

	public String getTableSummary() {
		// Builds four tab-separated values: available MB, total sectors, selected MB and selected
		// sectors. Util.formatMessage splits them on the tab.
		return Util
				.formatMessage(
						CommonWizardStr.PhysicalDevicesSummaryInfo_text,
						""
								+ WizardUtil
										.toMB(availSectors * DEFAULT_SECTORSIZE)
								+ '\t'
								+ totalSectors
								+ '\t'
								+ WizardUtil.toMB(selectedSectors
										* DEFAULT_SECTORSIZE) + '\t'
								+ selectedSectors, "\t");
	}

	public Vector getTableDisplayInfo(boolean allowSelection) {
		Vector rows = new Vector();

		// Null entries are skipped, and rows keep the list order.
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				rows.add(pdevInfo.getTableDisplayInfo(allowSelection));
			}
		}
		return rows;
	}

	public Vector getAll() {
		Vector devsList = new Vector();

		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				devsList.add(pdevInfo.xpd);
			}
		}
		return devsList;
	}

	public Vector getSelectedPhysicalDevicesInfo(boolean selected) {
		Vector devsList = new Vector();

		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				// When selected is true this keeps the selected devices. When it is false it keeps
				// the unselected ones.
				if ((selected && pdevInfo.isSelected())
						|| (!selected && !pdevInfo.isSelected())) {
					devsList.add(pdevInfo.xpd);
				}
			}
		}
		return devsList;
	}

	public Vector getSelectedPhysicalDeviceGuids(boolean selected) {
		Vector devsList = getSelectedPhysicalDevicesInfo(selected);
		Vector guids = new Vector();

		for (int i = 0; i < devsList.size(); i++) {
			XPhysicalDev xpd = (XPhysicalDev) devsList
					.elementAt(i);
			guids.add(xpd.getGuid());
		}
		return guids;
	}

	public boolean findPhysicalDevice(PhysicalDevice pd) {
		// The device id is used as the guid to match against.
		return (pd != null) && (findPhysicalDevice(pd.getDevID()) != null);
	}

	public PhysicalDeviceInfo findPhysicalDevice(String guid) {
		// A null guid returns null without scanning. The first matching entry wins.
		for (int i = 0; (guid != null) && (i < pdevInfoList.size()); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if ((pdevInfo != null) && pdevInfo.xpd.getGuid().equals(guid)) {
				return pdevInfo;
			}
		}
		return null;
	}

	public void setSelectedPhysicalDevices(Vector pdevGuids) {
		// All selections and the sector total are cleared first, so only the given guids end up
		// selected. Guids with no matching entry are ignored.
		selectedSectors = 0;
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				pdevInfo.setSelected(false);
			}
		}

		if ((pdevGuids == null) || (pdevGuids.size() == 0))
			return;

		for (int i = 0; i < pdevGuids.size(); i++) {
			String guid = (String) pdevGuids.elementAt(i);
			PhysicalDeviceInfo pdevInfo = findPhysicalDevice(guid);
			if (pdevInfo != null) {
				pdevInfo.setSelected(true);
				selectedSectors += pdevInfo.availSectors;
			}
		}
	}

	public void enableAllPhysicalDevices(boolean enabled) {
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				pdevInfo.setEnabled(enabled);
			}
		}
	}

	public void disablePhysicalDevices(Vector pdevGuids) {
		// Every device is re-enabled first, so only the listed ones end up disabled. A disabled
		// device that was selected is deselected, and its sectors are removed from the total.
		enableAllPhysicalDevices(true);

		if ((pdevGuids == null) || (pdevGuids.size() == 0))
			return;

		for (int i = 0; i < pdevGuids.size(); i++) {
			String guid = (String) pdevGuids.elementAt(i);
			PhysicalDeviceInfo pdevInfo = findPhysicalDevice(guid);
			if (pdevInfo != null) {
				pdevInfo.setEnabled(false);
				if (pdevInfo.isSelected()) {
					selectedSectors -= pdevInfo.availSectors;
					pdevInfo.setSelected(false);
				}
			}
		}
	}

	public boolean isPhysicalDeviceEnabled(String guid) {
		PhysicalDeviceInfo pdevInfo = findPhysicalDevice(guid);
		if (pdevInfo != null)
			return pdevInfo.isEnabled();
		return false;
	}

	public void selectAllPhysicalDevices(boolean selected, boolean enabled) {
		// The enabled flag is applied to every entry whatever the selected value is. After this,
		// the total is the sum of all available sectors, or 0 when deselecting.
		selectedSectors = 0;
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDeviceInfo pdevInfo = (PhysicalDeviceInfo) pdevInfoList
					.elementAt(i);
			if (pdevInfo != null) {
				pdevInfo.setEnabled(enabled);
				pdevInfo.setSelected(selected);
				if (selected) {
					selectedSectors += pdevInfo.availSectors;
				}
			}
		}
	}

	public boolean areAllPDevsSelected() {
		Vector pdList = getSelectedPhysicalDeviceGuids(true);
		// Compares the selected count with the number of list entries. An empty list gives true,
		// since 0 equals 0.
		return (pdList != null) && (pdList.size() == pdevInfoList.size());
	}

	/**
	 * Only stored here; no method in this class reads it.
	 */
	public final void setPreservedSizeMB(long preservedSizeMB) {
		this.preservedSizeMB = preservedSizeMB;
	}

	public final long getPreservedSizeMB() {
		return preservedSizeMB;
	}
}
