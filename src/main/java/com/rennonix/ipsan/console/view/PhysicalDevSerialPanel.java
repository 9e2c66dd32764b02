/*
 * Tabbed view laid out like the device category view: one SCSI devices tab added in create, load
 * passed straight to the base class, and the same physical devices title.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalDevSerialPanel extends DataViewPanel {
	
	String iconName = null;
	PhysicalDeviceTabPanel pdTabPanel = null;
	
	public void create(){
		pdTabPanel = new PhysicalDeviceTabPanel();
		addTab(ViewStr.PhysicalResources_SCSIDevices_tab_text, pdTabPanel);
	}
	
	public void load(DefaultMutableTreeNode treeNode){
		super.load(treeNode);
	}
	
	public String getTitleString(){ return ViewStr.PhysicalDevs_Title; }
	public String getBackgroundIconName(){ return null; }
	
}
