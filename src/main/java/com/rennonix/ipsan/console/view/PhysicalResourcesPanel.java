/*
 * Shows physical resources as tabs: SCSI adapters and SCSI devices, added once by create(), plus
 * optional tabs rebuilt on each load. load() removes and re-adds the storage pool tab when both
 * the global flag and the host support it. It also removes and re-adds the persistent binding tab
 * when the resource has persistent-bound adapters and GuiUtil.isEMC is false for the bridge. The
 * prior selection is restored after, and DataViewPanel.load runs last.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;

import javax.swing.tree.DefaultMutableTreeNode;

public class PhysicalResourcesPanel extends DataViewPanel {
    
    String iconName = null;
    
    PhysicalAdapterTabPanel paTabPanel 			= null;
    PhysicalDeviceTabPanel pdTabPanel 			= null;
    StoragePoolTabPanel spTabPanel 			= null;
    TargetPortBindingTabPanel m_pbPanel 		= null;  

    public PhysicalResourcesPanel() {
        super();
    }
    
    /**
     * Build call back
     */
    public void create() {
        
        this.paTabPanel 	= new PhysicalAdapterTabPanel();
        this.pdTabPanel 	= new PhysicalDeviceTabPanel();
                
        this.addTab(ViewStr.PhysicalResources_SCSIAdapters_tab_text, this.paTabPanel);
        this.addTab(ViewStr.PhysicalResources_SCSIDevices_tab_text, this.pdTabPanel);
    }
    
    /**
     * Load call back
     */
    public void load(DefaultMutableTreeNode treeNode) {
        GuiPhysicalResources guipr = (GuiPhysicalResources) treeNode;
        GuiSANBridge guisb =GuiUtil.getGuiSANBridge(guipr);
        // The node must be a GuiPhysicalResources with a SAN bridge found above it, or the cast or
        // getHost call fails.
        SANHost m_host = guisb.getHost();


	    int selIndex ;                
	    
	    // Removing before adding keeps the tab from appearing twice and puts it after the fixed
	    // tabs.
	    if(indexOfTab(ViewStr.PhysicalResources_StoragePool_tab_text)>=0){
	    	removeTab(ViewStr.PhysicalResources_StoragePool_tab_text);
	    }
	    
	    if(Global.supportStoragePool && m_host.supportStoragePool()){
	    	// The storage pool panel is built once and reused on later loads.
	    	if(indexOfTab(ViewStr.PhysicalResources_StoragePool_tab_text) < 0 && this.spTabPanel == null )
	            this.spTabPanel      = new StoragePoolTabPanel();
	    	addTab(ViewStr.PhysicalResources_StoragePool_tab_text, this.spTabPanel);
	    }else{
	    	if(indexOfTab(ViewStr.SANBridge_Statistics_tab_text)>=0) removeTab(ViewStr.SANBridge_Statistics_tab_text);	    
	    }
	    		    
        // The selection is saved before the binding tab is removed and re-added, then restored
        // below.
        selIndex = this.getSelectedIndex();
        
		if(this.indexOfTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text) >= 0) {
			this.removeTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text);
		}
		if(guipr.xpr.hasPersistentBindedAdapters()&&!GuiUtil.isEMC(guisb)){
			if ((this.m_pbPanel  == null) ) 
			{
				this.m_pbPanel = new TargetPortBindingTabPanel();
			}
		    this.addTab(ViewStr.PhysicalAdapter_PersistentBinding_tab_text, this.m_pbPanel);
		}

        
	    try {
	        this.setSelectedIndex(selIndex);
	    }
	    catch (Exception e) {
	        // we can expect an exception here if the index is out of range
	        this.setSelectedIndex(0);
	    }

        // Runs after the tab set is final.
        super.load(treeNode);
    }
    
    /**
     * Return title string
     */
    public String getTitleString() {
        return ViewStr.PhysicalResources_Title;
    }
    
    /**
     * Return the background icon name
     */
    public String getBackgroundIconName() {
        return null;
    }
}
