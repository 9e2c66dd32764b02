/*
 * Shows physical tape libraries in a panel with one tab holding a PhysicalLibrariesTabPanel, built
 * by create(). Loading is passed to DataViewPanel, and getPanelTitle and getTitleString both
 * return the same title string.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalTapeLibrariesPanel extends DataViewPanel {
    
    PhysicalLibrariesTabPanel m_plPanel 		= null;
    
    GuiPhysicalTapeLibraries guiptls 		= null;

    public PhysicalTapeLibrariesPanel() {
        super();
    }
    
    /**
     * Build call back
     */
    public void create() {
        
        this.m_plPanel 	= new PhysicalLibrariesTabPanel();
                
        this.addTab(ViewStr.PhysicalTapeLibraries_Label, this.m_plPanel);

    }
    /**
     * Load call back
     */
    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
    }
    
    public String getPanelTitle() {
        return ViewStr.PhysicalTapeLibraries_Panel_Title;
    }
    
    /**
     * Return title string
     */
    public String getTitleString() {
        return ViewStr.PhysicalTapeLibraries_Panel_Title;
    }
    
    /**
     * Return the background icon name
     */
    public String getBackgroundIconName() {
        // Returns null, so no background icon name is supplied.
        return null;
    }
}
