/*
 * Shows physical devices in a panel with one tab holding a PhysicalDeviceTabPanel, built by the
 * create callback. Loading is passed straight to DataViewPanel, and the panel supplies its own
 * title string.
 */
package com.rennonix.ipsan.console.view;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalDevsPanel extends DataViewPanel {
    
    String iconName = null;
    
    PhysicalDeviceTabPanel pdTabPanel 	= null;

    public PhysicalDevsPanel() {
        super();
    }
    
    /**
     * Build call back
     */
    public void create() {
        
        this.pdTabPanel 	= new PhysicalDeviceTabPanel();
        
        this.addTab(ViewStr.PhysicalResources_SCSIDevices_tab_text, this.pdTabPanel);
    }
    
    /**
     * Load call back
     */
    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }
    
    /**
     * Return title string
     */
    public String getTitleString() {
        return ViewStr.PhysicalDevs_Title;
    }
    
    /**
     * Return the background icon name
     */
    public String getBackgroundIconName() {
        // Returns null, so no background icon name is supplied; the iconName field is never read
        // here.
        return null;
    }
}
