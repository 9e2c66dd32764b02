package com.rennonix.ipsan.console.wizard.common;

import javax.swing.ImageIcon;

/**
 * The data source of a wizard that shows SelectPhysicalResourcesPanel: the panel reports whether
 * devices are available and hands over the devices it offers, per category and resource type.
 */
public interface ISelectPhysicalResourcesDataSource {

	public ImageIcon getResourceIcon();
	public String getResourceInfo();

	public void setAvailPDs(PhysicalDevices availPDs, int category, int resourceType);
	public void setHasAvailableDevices(boolean hasDevices, int category, int resourceType);
}
