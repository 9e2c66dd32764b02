/*
 * Tabbed view with a single tab, the adapter table, built in create; load hands the node straight
 * to the base class, and the title is the physical adapters title.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalAdaptersPanel extends DataViewPanel {

	String iconName = null;
	PhysicalAdapterTabPanel paTabPanel = null;
	
	public void create(){
		paTabPanel = new PhysicalAdapterTabPanel();
		addTab(ViewStr.PhysicalResources_SCSIAdapters_tab_text, paTabPanel);
	}
	
	public void load(DefaultMutableTreeNode treeNode){
		super.load(treeNode);
	}
	
	public String getTitleString(){ return ViewStr.PhysicalAdapters_Title; }
	public String getBackgroundIconName(){ return null; }

}
