/*
 * Wraps one physical device from the XML config with its sector counts and the wizard's selection
 * and enabled flags. It decides whether the device has usable space and builds one table row for
 * it.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Vector;

public class PhysicalDeviceInfo {
	public static int OneMB = 2 * 1024;
	public XPhysicalDev xpd;
	public long totalSectors;
	public long availSectors;

	protected boolean selected = false;
	protected boolean enabled = true;

	/**
	 * True when the device is not yet allocated and its category is direct or service-enabled, or
	 * when it still has available sectors, whatever its category.
	 */
	public boolean hasFreeSpace() {
		return ((XmlUtil.isDirectDevice(xpd.getCategory()) || XmlUtil
				.isServiceEnabledDevice(xpd.getCategory())) && !xpd
				.isAllocated()) || availSectors > 0;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Vector getTableDisplayInfo(boolean allowSelection) {
		Vector row = new Vector();
		// The checkbox column is added only when selection is allowed, so each later column shifts
		// right by one in that case.
		if (allowSelection)
			row.add(new Boolean(selected));
		row.add(xpd.getName());
		row.add(xpd.getSCSIAddressStr());
		// Free space is available sectors times the device's own sector size, converted to MB by
		// WizardUtil.toMB.
		row.add(new Long(WizardUtil.toMB(availSectors * xpd.getSectorSize())));
		row.add(xpd.getGuid());

		return row;
	}
}
