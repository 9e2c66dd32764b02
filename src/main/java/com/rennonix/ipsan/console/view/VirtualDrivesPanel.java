/*
 * Shows the virtual tape drive table as a single tab under the virtual vault title. load() passes
 * the node to the base class and then straight to the tab, so the drive table is refilled for that
 * node.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;

import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualDrivesPanel extends DataViewPanel {
	
	VirtualDrivesTabPanel vdTabPanel = null;
	GuiVirtualDev guivts = null;

	public void create() {
		vdTabPanel = new VirtualDrivesTabPanel();
        addTab(ViewStr.VirtualTapeDrive_Panel_Title, vdTabPanel);
	}

	/**
	 * create() must run before this method, because vdTabPanel stays null until then.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);		
		vdTabPanel.load(treeNode);
	}

	public String getPanelTitle() {
        return ViewStr.VirtualVault_txt;
    }

    public String getTitleString() 
    {
        return ViewStr.VirtualVault_txt;
    }

    public String getBackgroundIconName()
    {
    	return null;
    }

}
