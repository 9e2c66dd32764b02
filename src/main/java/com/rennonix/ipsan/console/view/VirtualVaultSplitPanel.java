/*
 * Behaves exactly like VirtualTapesSplitPanel: it uses VirtualTapesUpperPanel as the upper panel,
 * PhysicalDevs_Title as its title and no background icon. create is empty and load defers to
 * SplitViewPanel.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualVaultSplitPanel extends SplitViewPanel
{
	
	public void create()
    {
    }
    public void load(DefaultMutableTreeNode treeNode)
    {
    	super.load(treeNode);
    }

    public String getTitleString()
    {
        return ViewStr.PhysicalDevs_Title;
    }
    public String getBackgroundIconName()
    {
        return null;
    }
    public String getUpperPanelClassName()
    {
        return "com.rennonix.ipsan.console.view.VirtualTapesUpperPanel";
    }

}
