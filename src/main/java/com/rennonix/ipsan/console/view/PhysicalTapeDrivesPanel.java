/*
 * Shows physical tape drives in a panel with one tab holding a PhysicalDrivesTabPanel, built by
 * create(). Loading is passed to DataViewPanel, and both title methods return the same panel
 * title.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;

import java.awt.GridBagLayout;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalTapeDrivesPanel extends DataViewPanel {
    
    GridBagLayout gbl 			= null;
    
    String iconName 			= null; 
    
    PhysicalDrivesTabPanel m_pdPanel 		= null;
    
    GuiPhysicalTapeDrives guiptds 		= null;

    public PhysicalTapeDrivesPanel() {
        super();
        
    	// Takes an icon name from a new GuiVirtualDev with argument true; getBackgroundIconName
    	// still returns null.
    	this.iconName = (new GuiVirtualDev()).getIconName(true);
    }
    
    
    /**
     * Build call back
     */
    public void create() {
        
        this.m_pdPanel 	= new PhysicalDrivesTabPanel();
                
        this.addTab(ViewStr.PhysicalTapeDrives_Label, this.m_pdPanel);

    }
    /**
     * Load call back
     */
    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }
    
    public String getPanelTitle() {
        // Same string as getTitleString.
        return ViewStr.PhysicalTapeDrives_Panel_Title;
    }
    
    /**
     * Return title string
     */
    public String getTitleString() {
        return ViewStr.PhysicalTapeDrives_Panel_Title;
    }
    
    /**
     * Return the background icon name
     */
    public String getBackgroundIconName() {
        return null;
    }
}
