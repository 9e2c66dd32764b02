/*
 * Builds a tree node for one connection-type category of an XPhysicalDevs model, with a child for
 * each device of that type. On EMC bridges that support serial grouping, Clariion controller
 * devices share one GuiPhysicalDevSerial per serial instead of getting their own nodes. Hosted
 * backup devices are left out unless allowed globally. refreshXNode(XPhysicalDevs) reconciles the
 * children with a new model, while the XMLNode overload does nothing. The category string selects
 * the label, icon, help page and which create-disk dialog the popup offers.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiPhysicalDevCategory extends GuiNode
{
	/**
	 * Compared with ==, so it must be the same string literal, such as "fc" or "ram", not an equal
	 * string built at runtime.
	 */
	protected String category = null;
    public XPhysicalDevs xpds = null;
	public GuiPhysicalDevCategory() {
	}

	public GuiPhysicalDevCategory(XPhysicalDevs xpds, String category) {
        this.xpds = xpds;
		this.category = category;
		XSANBridge xsb = xpds.getSANBridge();
        // The bridge's user object must be a GuiSANBridge; the EMC flag is read once for the whole
        // loop.
        boolean emc = GuiUtil.isEMC((GuiSANBridge)xsb.getUserObject());
			
		GuiNode guiNode = null;
	    Enumeration enumPD = xpds.enumPhysicalDevsByConnectionType(category);
		while(enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
			if(xpd.isHostedBackupDevice() && !Global.allowEnlistingHostedBackupDevice)
				continue;

            // The first device of a serial creates the group with flag true; later devices with
            // that serial are only skipped here.
            if(emc && xpd.isClariionController() && xsb.supportPhysicalDevSerial())
            {
                GuiPhysicalDevSerial guipds = getGuiPhysicalDevSerial(xpd.getSerial());
                if(guipds==null) {
                    guipds = new GuiPhysicalDevSerial(xpds, xpd.getSerial(), true);
				    GuiUtil.addChildNodeToTree(guipds, this, true);
                }
                continue;
            }

			guiNode = new GuiPhysicalDev(xpd);
		    
			GuiUtil.addChildNodeToTree(guiNode, this, true, false);
        }
	}
	public XNode getXNode()
	{
		return xpds;
	}

    /**
     * Unlike the constructor path, this creates a missing group with flag false and then hands the
     * device to the group explicitly.
     */
    public final void addGuiPhysicalDevToSerial(XPhysicalDev xpd)
    {
        GuiPhysicalDevSerial guipds=getGuiPhysicalDevSerial(xpd.getSerial());
        if(guipds==null) {
            guipds = new GuiPhysicalDevSerial(xpds, xpd.getSerial(), false);
		    GuiUtil.addChildNodeToTree(guipds, this, true);
        }
        guipds.addGuiPhysicalDev(xpd);
    }
    /**
     * serial must not be null, since equals is called on it. The first matching group is returned,
     * and plain device children are skipped.
     */
    public final GuiPhysicalDevSerial getGuiPhysicalDevSerial(String serial)
    {
        // match the serial to find one
		Enumeration enumNode = children();
		while(enumNode.hasMoreElements())
		{
			GuiNode guinode = (GuiNode) enumNode.nextElement();
			if(guinode instanceof GuiPhysicalDevSerial)
			{
				GuiPhysicalDevSerial guipds = (GuiPhysicalDevSerial)guinode;
				if(serial.equals(guipds.getSerial())) {
					return guipds;
				}
			}
		}
		return null;
    }

	public final void refreshXNode(XMLNode node)
	{
		// no actions to just add or delete physicalDevs
    }
	/**
	 * Matches children to devices by key, adapter, channel, SCSI and LUN. Removal is deferred
	 * until the enumeration ends. New devices are added as in the constructor, either as plain
	 * GuiPhysicalDev nodes or under their serial group; a serial group refreshes its own devices.
	 */
	public final void refreshXNode(XPhysicalDevs xpds)
	{
		Enumeration enumChild = children();

		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		while(enumChild.hasMoreElements())
		{
			Object child = enumChild.nextElement();
			// Serial groups refresh themselves and are neither removed nor recorded in
			// refreshedList here.
			if(child instanceof GuiPhysicalDevSerial) {
				((GuiPhysicalDevSerial)child).refreshXNode(xpds);
				continue;
			}
			GuiPhysicalDev guipd = (GuiPhysicalDev) child;
			// The device must match on all five of key, adapter, channel, SCSI and LUN; a change
			// in any of them makes the old node be removed and a new one be added.
			XPhysicalDev xpd = xpds.getPhysicalDev(guipd.xpd.getKey(),
				 guipd.xpd.getAdapter(), guipd.xpd.getChannel(), guipd.xpd.getSCSI(), guipd.xpd.getLUN());
			if(xpd!=null) {
				refreshedList.add(xpd);
				guipd.setXNode(xpd);
				// Relinks in both directions so that the model's user object points back to the
				// surviving node.
				xpd.setUserObject(guipd);
			} else {
				removeList.add(guipd);
			}
		}
		// Removal waits until the child enumeration has finished.
		for(int i=0; i<removeList.size(); i++) {
			GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
		}

		// check if any new
		XSANBridge xsb = xpds.getSANBridge();
		boolean emc = GuiUtil.isEMC((GuiSANBridge)xsb.getUserObject());
		Enumeration enumPDev = xpds.enumPhysicalDevsByConnectionType(category);
		while(enumPDev.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPDev.nextElement();
			if(xpd.isHostedBackupDevice() && !Global.allowEnlistingHostedBackupDevice)
				continue;
			// Grouped devices never enter refreshedList, so the group check below keeps them from
			// creating a second group.
			if(!refreshedList.contains(xpd))
			{
				if(emc && xpd.isClariionController() && xsb.supportPhysicalDevSerial())
				{
					if(getGuiPhysicalDevSerial(xpd.getSerial())==null) {
						GuiPhysicalDevSerial guipds = new GuiPhysicalDevSerial(xpds, xpd.getSerial(), true);
						GuiUtil.addChildNodeToTree(guipds, this, true);
					}
					continue;
				}
				GuiPhysicalDev guipd = new GuiPhysicalDev(xpd);
				GuiUtil.addChildNodeToTree(guipd, this, true);
			}
		}
	}
	public final String getLabel()
	{
		// An unknown category gives an empty label; the icon falls back to SCSI and the help page
		// to storage devices.
		if(category == "fc") {
			return XmlNodeStr.GuiPhysicalDevCategory_FC_Label;
		} else if(category == "scsi") {
			return XmlNodeStr.GuiPhysicalDevCategory_SCSI_Label;
		} else if(category == "ipsan") {
			return XmlNodeStr.GuiPhysicalDevCategory_IPSAN_Label;
		} else if(category == "block") {
			return XmlNodeStr.GuiPhysicalDevCategory_BLOCK_Label;
		} else if(category == "ram") {
			return XmlNodeStr.GuiPhysicalDevCategory_RAM_Label;
		} else if(category == "stripe") {
			return XmlNodeStr.GuiPhysicalDevCategory_STRIPESET_Label;
		} else {
			return "";
		}
	}
	public final String getClassName()
	{
		return "com.rennonix.ipsan.console.view.PhysicalDevCategoryPanel";
	}
	public final String getIconName()
	{
		if(category == "fc") {
			return "tree_fibre_channel_devices.gif";
		} else if(category == "scsi") {
			return "tree_scsi_devices.gif";
		} else if(category == "ipsan") {
			return "tree_ipsan_devices.gif";
		} else if(category == "block") {
			return "tree_block_devices.gif";
		} else if(category == "ram") {
			return "tree_ram_devices.gif";
		} else if(category == "stripe") {
			return "tree_striping_devices.gif";
		} else {
			return "tree_scsi_devices.gif";
		}
	}
	public final String contextHelpURL() {
		if(category == "fc") {
			return "FibreChannelDevices.html";
		} else if(category == "scsi") {
			return "SCSIDevices.html";
		} else {
			return "StorageDevices.html";
		}
	}

	// popup menu items
	static JMenuItem prepareMI = new PopupMenuItem( XmlNodeStr.GuiPhysicalResources_MenuItem_PrepareDisks );
	static JMenuItem createDiskMI = new PopupMenuItem( XmlNodeStr.GuiPhysicalResources_MenuItem_CreateDisk );
	static JMenuItem[] item = {
		prepareMI,
		createDiskMI,
	};
	public void updateMenuState(boolean selected)
	{
		super.updateMenuState(selected);
	}
	public Object[] getPopupMenuItemList()
	{
		// No popup without storage pool support. Prepare needs only login and write access.
		if(!Global.supportStoragePool) return null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		SANHost host = guisb.getHost();
		prepareMI.setEnabled(host.isLoggedIn() && host.hasWriteAccess());
		
		// Create-disk shows for stripe and block always, and for ram only while there are no RAM
		// disks; with one RAM disk the item is hidden.
		boolean createDiskVisible = (category == "ram" &&
				xpds.getRamDiskCount()==0) || category == "stripe"
			|| category == "block";
		createDiskMI.setVisible(createDiskVisible);
		return item;
	}
	public void actionPerformed(ActionEvent e)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.resetTimeout();
		JMenuItem mi = (JMenuItem)e.getSource();
		if(mi == prepareMI) {
			prepareDisks();
		} else if(mi == createDiskMI) {
			// Chooses the dialog by category; other categories do nothing, matching the hidden
			// menu item.
			if(category == "ram")
			{
				createRamDisk();
			}
			else if(category == "stripe")
	        {
	            createStripeDisk();
	        }
			else if(category == "block")
	        {
	            createBlockDisk();
	        }
		}
	}
	public final void cleanup() {
		xpds = null;
		super.cleanup();
	}
	final public void prepareDisks() {
		// Runs the disk preparation wizard action with a null event.
		diskPreparationWizardAction.actionPerformed(null);
	}
	/**
	 * Adds a plain device node with no hosted-backup or serial-group check.
	 */
	final public void addPhysicalDev(XPhysicalDev xpd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		GuiPhysicalDev guipd = new GuiPhysicalDev(xpd);
		GuiUtil.addChildNodeToTree(guipd, this, true, false);
	}
	final public String getCategory() {
		return category;
	}
	
	//RAM Disk Adding action
	void createRamDisk() {
		// Each create action shows its dialog and then refreshes the view panel after show
		// returns.
		CreateRamDiskDialog dlg = new CreateRamDiskDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}
	//Striping Disk Adding action
	void createStripeDisk() {
		CreateStripeDiskDialog dlg = new CreateStripeDiskDialog(Global.frame,this);
		dlg.show();
		refreshViewPanel();
	}
	//Block Disk Adding action
	void createBlockDisk() {
		CreateBlockDiskDialog dlg = new CreateBlockDiskDialog(Global.frame,this);
		dlg.show(); 
		refreshViewPanel();
	}
}
