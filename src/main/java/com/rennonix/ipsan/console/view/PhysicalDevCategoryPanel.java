/*
 * Tabbed view with a single SCSI devices tab created in create; load delegates entirely to the
 * base class, and the view shows the physical devices title.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalDevCategoryPanel extends DataViewPanel {
	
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
