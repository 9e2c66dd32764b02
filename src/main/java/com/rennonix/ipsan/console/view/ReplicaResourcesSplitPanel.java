/*
 * Split view for replica resources: create() does nothing, load() delegates to the base class, and
 * the upper panel is given as the class name string of VirtualTapesUpperPanel.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicaResourcesSplitPanel extends SplitViewPanel {

	public void create() {
		
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	public String getTitleString() {
	    return ViewStr.ReplicaResources_Panel_Title;
	}

	public String getBackgroundIconName() {		
	    return null; 
	}

	public String getUpperPanelClassName() {
	    return "com.rennonix.ipsan.console.view.VirtualTapesUpperPanel";
	}
}
