package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.wizard.CreateSANWizard;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.rpc.TLEEnablePTapeLibRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node that groups physical tape libraries under a SAN bridge. It has no XML node of its own,
 * so the refresh and set methods for the XML node do nothing.
 */
public class GuiPhysicalTapeLibraries extends GuiNode implements IPhysicalTapeContainer {
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	GuiVirtualDev guivd = null;

	/**
	 * Get corresponding XML node of this GUI node.
	 * @return	always null for this node.
	 */
	public XNode getXNode() 
    {
    	return null;
    }

	/**
	 * Refresh XML node of this GUI node with given XMLNode.
	 * @param node
	 */
    public final void refreshXNode(XMLNode node)
	{
		
	}


	/**
	 * Adds the library's resource to the SAN resources model, saves it and shows it under this
	 * node (the tree of this edition has no SAN resources node).
	 */
	public final int addVirtualDev(XVirtualDev xvd)
	{
		GuiUtil.getGuiSANBridge(this).xsb.getSANResources().addVirtualDev(xvd);
		xvd.generateInquiryString();
		xvd.updateTimestamp();
		int res = addVirtualDevToXML(xvd);
		if (res == 0)
			GuiUtil.addChildNodeToTree(new GuiVirtualDev(xvd), this, true);
		return res;
	}

	/**
	 * Placed under the emulation, the node lists the physical libraries the configuration holds
	 * (the tree of this edition has no SAN resources node to place them).
	 */
	public void setParent(javax.swing.tree.MutableTreeNode parent)
	{
		super.setParent(parent);
		if (parent instanceof GuiTapeLibraryEmulation)
			for (Enumeration e = ((XTapeLibraryEmulation) ((GuiTapeLibraryEmulation) parent).getXNode()).getSANBridge().getSANResources().enumVirtualDevs(); e.hasMoreElements();)
			{
				XVirtualDev xvd = (XVirtualDev) e.nextElement();
				if (xvd.isPhysicalTapeLibrary())
					GuiUtil.addChildNodeToTree(new GuiVirtualDev(xvd), this, true);
			}
	}

	public final int addVirtualDevToXML(XVirtualDev xvd)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		return GuiUtil.AddVirtualDevRPC(guisb, xvd.getID(), false);
	}

    public String getLabel()
    {
        return XmlNodeStr.GuiPhysicalTapeLibraries_Label;
    }

    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.PhysicalTapeLibrariesPanel";
    }

    public String getIconName()
    {
        return "tree_physical_tape_libraries.gif";
    }

    public final String contextHelpURL()
    {
        return "PhysicalTapeLibraries.html";
    }

	/**
     * Update the menu state of this node.
     * The assign client action is enabled only when the node
     * is selected and the SAN bridge has write access.
     * 
     * @param	selected	Whether this node is selected.
     */
    public void updateMenuState(boolean selected)
    {
        // Without a SAN bridge ancestor this returns before super.updateMenuState, so every menu
        // state is left as it was.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;

        boolean hasWriteAccess = guisb.hasLimitedWriteAccess();

		assignClientWizardAction.setEnabled(selected && hasWriteAccess);

        super.updateMenuState(selected);
    }

	/**
	 * The popup items are static, so every instance of this node shares them. getPopupMenuItemList
	 * resets their state on each call, which means they reflect the last node that was asked.
	 */
	static
    JMenuItem   assignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AssignThisClient, "tb_asrwizard.gif");

	static
    JMenuItem   enable3494MI = new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibraries_MenuItem_Enable3494);

	static
    JMenuItem   enableACSLSMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibraries_MenuItem_EnableACSLS);

    static
    JMenuItem   item[] = {assignMI, enable3494MI, enableACSLSMI};

    /**
     * Get the popup menu items for this node.
     * 
     * @return	an array of popup menu items.
     */
    public Object[] getPopupMenuItemList()
    {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = guisb.xsb;
        if (xsb == null) return null;
        
		// Without write access every item is disabled and returned at once. Visibility is not
		// touched, so items keep whatever visibility an earlier call gave them.
		if (GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess() == false)
		{
			for (int i=0; i<item.length; i++)
			{
				item[i].setEnabled(false);
			}
			return item;
		}
        
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
        boolean isVTLDBOnline = (xsb != null && xsb.isVTLDBOnline());
        xsb.getTLEClient();
        
        assignMI.setVisible(true);
        // Assigning is always shown but needs the VTL database online.
        assignMI.setEnabled(isVTLDBOnline);

        SANHost sanHost = guisb.getHost();
        
        // Each library item is shown only when the host supports that library type. The 3494 item
        // is enabled only while the emulation does not already have IBM 3494 enabled, so it can be
        // enabled only once.
        enable3494MI.setVisible(sanHost.isPLib3494Enabled());
        enable3494MI.setEnabled(isVTLDBOnline && !xtle.isEnableIBM3494());
        
        enableACSLSMI.setVisible(sanHost.isPLibACSLSEnabled());
        enableACSLSMI.setEnabled(isVTLDBOnline);
        
        return item;
    }

    /**
     * Process popup menu items for this node.
     * 
     * @param	e		The ActionEvent e from which can be retrieved
     * 			the selected menu item (the SOURCE of the ActionEvent).
     */
    public void actionPerformed(ActionEvent e)
    {
        JMenuItem mi = (JMenuItem)e.getSource();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // Every action returns silently when there is no SAN bridge and stops when checkLicense
        // fails. The numeric license argument differs for each action.
        if (mi == assignMI)
        {
			if (guisb == null)
			{
				return;
			}
			else if (!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}
			assign_new();
        }
        else if (mi == enable3494MI)
        {
			if (guisb == null)
			{
				return;
			}
			else if (!guisb.checkLicense(8, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}
			enable3494();
        }
        else if (mi == enableACSLSMI)
        {
			if (guisb == null)
			{
				return;
			}
			else if (!guisb.checkLicense(8192, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}
			enableACSLS();
        }
    }


    /**
     * Refresh XML node of this GUI node with given XMLNode.
     * 
     * @param	node	XML node with the data used to refresh this GUI node's
     * 			XML config node.
     */
    public void refreshXNode(XNode node)
    {

    }

    /**
     * Set XML node of this GUI node with given XMLNode.
     * 
     * @param	node		XML node that will attach to this tree node
     * 			with or without a children node.
     */
    public void setXNode(XNode node)
    {

    }

    /**
     * Assign the tape library to the client.
     */
    public final void assign()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;

        XSANBridge xsb = (XSANBridge)guisb.getXNode();
      
        XSANClient xsc = xsb.getTLEClient();
       
        if (xsc == null) return;
       
        ((IConsoleFrame)Global.frame).setBusy(true);

        // This applies only when SAN resources are not globally enabled. Answering No still goes
        // on to SANCliResWizard.
        if (!Global.isSANResourcesEnabled && xsb.isAnyUnallocatedDirectDevice(8))
        {
            int ret = JOptionPane.showConfirmDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiPhysicalTapeLibraries_AllocateTapeLibraryForAssignment_text,
                    XmlNodeStr.GuiPhysicalTapeLibraries_PrepareDeviceForAssignment_text,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
               
            if (ret == JOptionPane.YES_OPTION)
            {
            	
                new CreateSANWizard(
                        Global.frame, 
                        (GuiSANResources)xsb.getSANResources().getUserObject());
            }
        }
       
        new SANCliResWizard(Global.frame, xsc, xsb, this);
        ((IConsoleFrame)Global.frame).setBusy(false);

        // Runs only after the wizard's constructor returns, and only in the same mode as the
        // allocation prompt above.
        if (!Global.isSANResourcesEnabled)
        {
            GuiUtil.cleanUpUnusedDirectTapeSANResource(guisb);
        }
    }

    /**
     * Assign the tape library to the client.
     */
    public final void assign_new()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;

        XSANBridge xsb = (XSANBridge)guisb.getXNode();

        XSANClient xsc =  xsb.getTLEClient();
        if (xsc == null) return;

        AssignPTapeLibNDriveDialog dlg = new AssignPTapeLibNDriveDialog(Global.frame, this);
       // dispose() runs right after construction, so all of the dialog's work must be finished
       // when its constructor returns.
       dlg.dispose();
    }
    
    /**
     * Clean up <I>unused tape</I> resources from all clients within
     * the given SAN bridge.
     * 
     * @param	guisb	The SAN bridge that it is cleaned up
     * 			<I>unused tape</I> resources from.
     * @return	The number of SAN resources being removed:<br>
     * 			0 if there is no resource being removed;<br>
     * 			positive number is how many tape related resources are removed;<br>
     * 			negative number is some thing goes wrong in removing the resources.
     */
    public Integer cleanupUnusedTapeRes(GuiSANBridge guisb)
    {
        int ret = GuiUtil.cleanUpUnusedDirectTapeSANResource(guisb);
        return new Integer(ret);
    }

    /**
     * Clean up data under this node.
     * <P>This method will get called after the GUI node is removed from the GUI tree.
     * 	Overides this method may nullify the references of the object's members and thus
     * 	free these members (if they are not referenced by other objects) by Java
     * 	garbage collector thread.
     */
    public final void cleanup()
    {
        super.cleanup();
    }

    /**
     * Add VD connections. 
     * <P>The devices including the grouped devices will be
     * 	granted the given access level.
     * 
     * @param	xvd		The device to be configured with
     * 			any tape access.
     * @param	access	The level of access to be granted.
     * @return	0 if the devices are all successfully configured with the
     * 			desired level of SAN access; <BR>
     * 			-1 if session error or connection error occurs; <BR>
     *	 		other value indicates the error code returned by the
     * 			assignment RPC.
     */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access)
	{
		// Defaults: no inventory after assignment, and errors are shown in a dialog.
		return addVirtualDevConnection(xvd, access, false);
	}

    /**
     * Add VD connections. 
     * <P>The devices including the grouped devices will be
     * 	granted the given access level.
     * 
     * @param	xvd		The device to be configured with.
     * 			any tape access.
     * @param	access	The level of access to be granted.
     * @param	needInventory	Indicating needing to inventory the device after
     * 			assignment
     * @return	0 if the devices are all successfully configured with the
     * 			desired level of SAN access; <BR>
     * 			-1 if session error or connection error occurs; <BR>
     *	 		other value indicates the error code returned by the
     * 			assignment RPC.
     */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean needInventory)
	{
		return addVirtualDevConnection(xvd, access, needInventory, true);
	}

    /**
     * Add VD connections. 
     * <P>The devices including the grouped devices will be
     * 	granted the given access level.
     * 
     * @param	xvd		The device to be configured with.
     * 			any tape access.
     * @param	access	The level of access to be granted.
     * @param	needInventory	Indicating needing to inventory the device after
     * 			assignment.
     * @param	disErr	True displays error dialog.
     * @return	0 if the devices are all successfully configured with the
     * 			desired level of SAN access; <BR>
     * 			-1 if session error or connection error occurs; <BR>
     *	 		other value indicates the error code returned by the
     * 			assignment RPC.
     */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean needInventory, boolean disErr)
	{
		boolean failed = false;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null || guisb.xsb == null) return -1;

        XSANClient xsc = guisb.xsb.getTLEClient();

        // Grouping members are connected first. The loop stops at the first member whose
        // connection cannot be created; members connected before it keep their connections, and -1
        // is returned.
        for (Enumeration enumVDs = xvd.enumDeviceGroupingMembers(); 
							enumVDs.hasMoreElements() && !failed;)
        {
			XVirtualDev dev = (XVirtualDev)enumVDs.nextElement();
            XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(dev, access);
			failed = (xvdc == null);
		}
		if (failed)	return -1;


        // The device itself is connected last, and only its connection ID is passed to the
        // assignment RPC.
        XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd, access);
        if (xvdc == null) return -1;

		int ret = GuiUtil.TLEAssignPLibRPC(guisb, xvdc.getID());
		// A nonzero RPC code is returned unchanged, and the connections created above stay in
		// place.
		if (ret != 0)
		{
            if (disErr)
            {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(), 
                        CommonWizardStr.failAssignPLibErrMsg, 
                        CommonWizardStr.assignPLib_title, 
                        JOptionPane.ERROR_MESSAGE);
            }
			return ret;
		}

		GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();

		// Removing and then re-adding moves the device's existing tree node under this node.
		// Inventory runs only after the move.
		GuiUtil.removeNodeFromTree(guivd);
		GuiUtil.addChildNodeToTree(guivd, this, true);
		if (needInventory)
		{
			guivd.inventory();
		}

		if (Global.currentTreeNode == this)
		{
			refreshViewPanel();
		}
		return 0;
	}

    /**
     * Enable the IBM3494 physical tape library
     */
	public void enable3494()
	{
		if (!set3494Conf()) 
		{
			return;
		}

		// Reset so that the early returns below leave the operation marked as canceled.
		Global.lastOperation = Global.OP_CANCELED;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = (XSANBridge)guisb.getXNode();
        if (xsb == null) return;
       
        XLogicalResources xlr = xsb.getLogicalResources();
        XSANResources xsr = xlr==null ? null : xlr.getSANResources();
		if (xlr == null || xsr == null) return;
        
        // The transaction begins only after the bridge and resources are confirmed. endTransaction
        // runs whatever the task result is.
        int ret = guisb.beginTransaction(
			0, true,
			Global.findTopMostActiveWindow(), 
			XmlNodeStr.TLE_Enable3494_title);
        
		if (ret != 0) return;
        
        // The empty device is filled in by enable3494RPC through objs. That method is named by the
        // string below, so renaming it or changing its parameter list must be matched here.
        XVirtualDev xvd = new XVirtualDev();
        Object objs[] = new Object[1];
        objs[0] = xvd;
        
        ret = GuiUtil.invokeDefaultTaskProcessor(
        			this, "enable3494RPC", objs,
        			XmlNodeStr.TLE_Enable3494_title,
        			XmlNodeStr.TLE_Enable3494_Progress_text);
		guisb.endTransaction();
		
		if (ret == 0 && xvd != null)
		{
			// Inventory and the new tree node happen only when the task returned 0.
			GuiUtil.TLEPLibInventoryRPC(guisb, xvd.getID());
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, this, true);

			if (Global.currentTreeNode == this)
			{
				refreshViewPanel();
			}
		}

		if (ret != 0)
		{
			Global.lastOperation = Global.OP_FAILED;
			
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(), 
				XmlNodeStr.TLEEnable3494Failed_text, 
				XmlNodeStr.TLE_Enable3494_title, 
				JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
        Global.addStatusMessage(guisb,
                XmlNodeStr.StatusMsg_SuccessEnablePLib3494_text,
                XmlNodeStr.StatusMsg_FailToEnablePLib3494_text);
	}

    /**
     * enable3494RPC is part of RPC call sequence to enable a physical 3494 tape library.
     * @return	0 on success, otherwise an error code.
     */
	public Integer enable3494RPC(XVirtualDev xvd)
	{
		// -1 is returned when the bridge, logical resources, SAN resources or TLE repository are
		// missing.
		int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = (XSANBridge)guisb.getXNode();
        if (xsb == null) return new Integer(ret);
        
        XLogicalResources xlr = xsb.getLogicalResources();
        XSANResources xsr = xlr==null ? null : xlr.getSANResources();
		if (xlr == null || xsr == null) return new Integer(ret);
		
		XVirtualDev tleRepository = xsb.getTLERepository();
		TLEEnablePTapeLibRes res = null;
		
		// The next ID is only read here. It is advanced at increaseVDevID only on success, so a
		// failed call does not use up an ID.
		int plibVID = xlr.getNextVDevID();
		if (tleRepository != null)
		{
       		res = RPC.call.enablePLib3494RPC(guisb, tleRepository.getID(), plibVID);
			// A null RPC result counts as failure (-1).
			ret = (res != null ? res.msgCode : -1);
		}
		else
		{
			ret = -1;
		}
		
		if (ret == 0)
		{
			// Add the 3494 library under the physical tape libraries node
			xvd.setType(36);
			xvd.updateTimestamp();
	
			xvd.setID(plibVID);
			// The characters at offsets 24 to 39 of this template are overwritten with the library
			// name. productID is always exactly 16 characters, so the string's length and the
			// trailing "v1.0" stay in place.
			StringBuffer inquiry3494 = new StringBuffer("000002121F000032IBM     3494            v1.0");
			String plibName = res.libName;
			// An empty or blank name falls back to the default resource text and leaves the
			// template unchanged.
			if (plibName == null || plibName.trim().length() < 1)
			{
				plibName = XmlConfigStr.XmlUtil_PLIB3494Resource_text;
			}
			else
			{
				StringBuffer productID = new StringBuffer();
				// Pad with spaces or truncate to exactly 16 characters. Example: "LIB1" becomes
				// "LIB1" plus 12 spaces, and a 20-character name keeps its first 16.
				if (plibName.length() < 16)
				{
					productID.append(plibName);
					for (int i=0; i<16-plibName.length(); i++)
					{
						productID.append(" ");
					}
				}
				else
				{
					productID.append(plibName.substring(0, 16));
				}
	
				inquiry3494.replace(24, 40, productID.toString());
			}
	
			XInquiryString xinq = xvd.getInquiryString();
			xinq.setValue(inquiry3494.toString());
			xvd.setName(plibName);
			xvd.setParentVID(XmlConfigConst.TLE_PHYSICAL_TAPE_LIBRARIES_VID);
			
			// Advance the ID counter only after plibVID has been assigned to the device.
			xlr.increaseVDevID();
	
			xsr.addVirtualDev(xvd);
			// The final result comes from the XML update, so returning 0 needs both the RPC and
			// the XML update to succeed.
			ret = addVirtualDevToXML(xvd);
		}
		return new Integer(ret);
	}

	public boolean set3494Conf()
	{
		// Marked canceled first, so closing the dialog without a configuration reports as
		// canceled.
		Global.lastOperation = Global.OP_CANCELED;
		Set3494LibConfDialog dlg = new Set3494LibConfDialog(Global.frame, this);
		dlg.dispose();
		// Read after dispose(). The dialog's constructor must already have recorded the result.
		return dlg.has3494Conf();
	}

    public void enableACSLS()
    {
        AddACSLSLibDialog dlg = new AddACSLSLibDialog(Global.frame, this);
       dlg.dispose();
    }
}
