/*
 * Shows the virtual tape drives node as a DataViewPanel with a single VirtualDrivesTabPanel tab,
 * titled like the panel itself. load only hands the node to the base class.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrives;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapeDrivesPanel  extends DataViewPanel
{
	GridBagLayout gbl = null;
	/**
	 * Computed once per panel, when the panel is constructed, from a fresh GuiVirtualDev.
	 */
	String iconName = new GuiVirtualDev().getIconName(true);

	VirtualDrivesTabPanel m_vlPanel = null;
	GuiVirtualTapeDrives guivtds = null;
	
	@Override
	public void create()
	{
		m_vlPanel = new VirtualDrivesTabPanel();
		addTab(ViewStr.VirtualTapeDrive_Panel_Title,  m_vlPanel);
		
	}
	
	@Override
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
	}
	
	
	public String getPanelTitle()
	{
		return ViewStr.VirtualTapeDrive_Panel_Title;
	}

	@Override
	public String getTitleString() {
		return ViewStr.VirtualTapeDrive_Panel_Title;
	}
	

	/**
	 * Returning null gives this panel no background image.
	 */
	@Override
	public String getBackgroundIconName() {
		// overrides the abstract method
		return null; // no background
	}
	
}
