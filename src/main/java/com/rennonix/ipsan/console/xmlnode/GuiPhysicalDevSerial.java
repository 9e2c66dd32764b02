/*
 * Builds a tree node that groups the physical devices sharing one serial number, with one
 * GuiPhysicalDev child per device taken from an XPhysicalDevs collection. Children are created at
 * construction when loadDevices is true, and kept in step by refreshXNode, which re-binds, removes
 * and adds children in that order. The node shows a red sticker when the SAN bridge's error lines
 * mention its serial. It offers a prepare-disks popup item only when storage pools are supported.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

/** A tree node grouping the physical devices that share a serial number.
 * 
 */
public class GuiPhysicalDevSerial extends GuiNode {
	protected String serial="";
	public XPhysicalDevs xpds=null;
	
	public GuiPhysicalDevSerial() {		
	}
	
	public GuiPhysicalDevSerial(XPhysicalDevs xpds, String serial, boolean loadDevices) {
		this.xpds = xpds;
		this.serial = serial;
		if(loadDevices) {
			Enumeration enumPD = xpds.enumPhysicalDevsBySerial(serial);
			while(enumPD.hasMoreElements()) {
				XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
				addGuiPhysicalDev(xpd);
			}
		}
	}
	
	public XNode getXNode() {
		return (XNode)xpds;
	}

	/**
	 * Hosted backup devices get no child node unless Global.allowEnlistingHostedBackupDevice is
	 * set.
	 */
	public final void addGuiPhysicalDev(XPhysicalDev xpd) {
		// Verify if the disk shouldn't be shown to the user
		if (!xpd.isHostedBackupDevice() || Global.allowEnlistingHostedBackupDevice){
			GuiPhysicalDev guipd = new GuiPhysicalDev(xpd);
			GuiUtil.addChildNodeToTree(guipd, this, true);
		}
	}

	public final void refreshXNode(XMLNode node) {
		// Not implemented
	}

	/**
	 * Each existing child is matched to the new collection by key, adapter, channel, SCSI id and
	 * LUN. Children that match are re-bound in both directions, and children that do not match are
	 * collected for removal.
	 */
	public final void refreshXNode(XPhysicalDevs xpds) {
		Enumeration enumChild = children();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		while(enumChild.hasMoreElements()) {
			GuiPhysicalDev guipd = (GuiPhysicalDev)enumChild.nextElement();
			XPhysicalDev xpd = 
				xpds.getPhysicalDev(guipd.xpd.getKey(), 
						guipd.xpd.getAdapter(), 
						guipd.xpd.getChannel(),
						guipd.xpd.getSCSI(), 
						guipd.xpd.getLUN());
			if(xpd!=null) {
				refreshedList.add(xpd);
				guipd.setXNode(xpd);
				xpd.setUserObject(guipd);
			} else {
				removeList.add(guipd);
			}
		}		
		// Removal happens after the enumeration of children() has finished, so the tree is not
		// changed while it is being iterated.
		for(int i=0; i<removeList.size(); i++) {
			GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));			
		}
		Enumeration enumPDev = xpds.enumPhysicalDevsBySerial(serial);
		while(enumPDev.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev)enumPDev.nextElement();
			// Devices already re-bound to an existing child are skipped, so only devices that are
			// new for this serial get a child.
			if(!refreshedList.contains(xpd)) {
				addGuiPhysicalDev(xpd);
			}
		}
	}

	public final String getLabel() {
		return (XmlNodeStr.GuiPhysicalDevSerial_Label +" "+ serial);
	}

	public final String getClassName() {
		return "com.rennonix.ipsan.console.view.PhysicalDevSerialPanel";
	}

	/**
	 * Returns the red sticker if any non-null error line contains the serial as a substring.
	 * Returns null when there is no bridge or no match.
	 */
	public final String getTLMaskIconName() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb==null || guisb.xsb==null)
			return null;
		
		if(guisb.xsb.hasNaviCLIError()) {
			String cliLines[] = guisb.xsb.getNaviCLIErrLines();
			for(int i=0; i < cliLines.length; i++) {
				if(cliLines[i]==null)
					continue;
				if(cliLines[i].indexOf(serial) != -1)
					return "sticker_exclaim_red.gif";
			}
		}
		return null;
	}

	public final String getIconName() {
		return "tree_fibre_channel_devices.gif";
	}

	public final String contextHelpURL() {
		return "FibreChannelDevices.html";
	}

	/**
	 * The item is static, so every instance shares it, and its enabled state is whatever the last
	 * call to getPopupMenuItemList set.
	 */
	static JMenuItem prepareMI =
        new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_PrepareDisks); 
    
    static JMenuItem item[] = {
        prepareMI
    };
    
    public void updateMenuState(boolean bCheckPrivilege) {
        super.updateMenuState(bCheckPrivilege);
    }
    
    public Object [] getPopupMenuItemList() {
    	// No popup menu when storage pools are not supported.
    	if (!Global.supportStoragePool) {
    		return null;
    	}
    	
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost host = guisb.getHost();
        // Enabled only when the host is logged in and has write access.
        prepareMI.setEnabled(host.isLoggedIn() && host.hasWriteAccess());
        
        return item;
    }
    
    public void actionPerformed(ActionEvent e) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        guisb.resetTimeout();
        
        JMenuItem mi = (JMenuItem) e.getSource();
        // Compared by identity with the shared static item.
        if (mi == prepareMI) {
        	prepareDisks();
        }
    }
    
    
    public final void cleanup() {
    	xpds = null;
   		
    	super.cleanup();
    }
    
    public final void prepareDisks() {
    	diskPreparationWizardAction.actionPerformed(null);
    }
    
    /**
     * Refreshes the bridge's partition data before adding the child. Unlike addGuiPhysicalDev,
     * this path does not filter out hosted backup devices.
     */
    public final void addPhysicalDev(XPhysicalDev xpd) {
	   	
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);    	
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		GuiPhysicalDev guipd = new GuiPhysicalDev(xpd);
		GuiUtil.addChildNodeToTree(guipd, this, true, false);
   } 

    public final String getSerial() {
    	return serial;
    }
	
}
