/*
 * Shows the virtual tape drives of a library as a single tab, with the tape library title as both
 * its panel title and its title string. load() forwards only to the base class.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualDrivesInLibraryPanel extends DataViewPanel {
	GridBagLayout gbl = null;

	/**
	 * Each panel instance asks a new GuiVirtualDev for its icon name, passing true.
	 */
	String iconName = new GuiVirtualDev().getIconName(true);

	VirtualDrivesTabPanel m_vdPanel = null;

	public void create() {
		m_vdPanel = new VirtualDrivesTabPanel();
		addTab(ViewStr.VirtualTapeDrive_Panel_Title, m_vdPanel);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
	}

	public String getPanelTitle() {
		return ViewStr.VirtualTapeLibrary_Panel_Title;
	}

	public String getTitleString() {
		return ViewStr.VirtualTapeLibrary_Panel_Title;
	}

	public String getBackgroundIconName() {
		return null;
	}

}
