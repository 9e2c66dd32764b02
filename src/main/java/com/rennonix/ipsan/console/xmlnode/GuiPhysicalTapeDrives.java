/*
 * Provides the console tree node that groups physical tape drives under a tape library emulation
 * and lets the user assign them to the bridge's tape-library-emulation client. It has no model
 * object of its own: when attached under a GuiTapeLibraryEmulation it fills itself with
 * GuiVirtualDev children for the emulation's physical drives. The single popup item goes through a
 * license check to assign_new, which opens the assign dialog; addVirtualDevConnection then creates
 * the connection on the client, asks the server to assign the drive and, on success, moves the
 * drive's node under this one. The IPhysicalTapeContainer add methods only print a stack trace and
 * return -1, and the refresh and set calls do nothing.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.wizard.CreateSANWizard;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiPhysicalTapeDrives extends GuiNode implements IPhysicalTapeContainer
{
	GuiSANBridge guisb = null;

	SANHost sanHost = null;
	GuiVirtualDev guivd = null;

	public GuiPhysicalTapeDrives(){}

	/**
	 * No model object backs this node, so null is returned.
	 */
	public XNode getXNode(){ return null; }
	public final void refreshXNode(XMLNode node){}

	/**
	 * The exception is thrown and caught only to print the current call stack; the method always
	 * returns -1.
	 */
	public final int addVirtualDev(XVirtualDev xvd)
	{
		try{
			throw new Exception();
		}
		catch(Exception e)
		{
			System.out.println("This should not be called here.");
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Same as addVirtualDev: prints the call stack and always returns -1.
	 */
	public final int addVirtualDevToXML(XVirtualDev xvd)
	{
		try{
			throw new Exception();
		}
		catch(Exception e)
		{
			System.out.println("This should not be called here.");
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Placed under the emulation, the node lists the physical drives the configuration holds, as
	 * GuiPhysicalTapeLibraries lists the libraries.
	 */
	public void setParent(javax.swing.tree.MutableTreeNode parent)
	{
		super.setParent(parent);
		// Runs on every setParent call whose parent is a GuiTapeLibraryEmulation; for any other
		// parent, including null, only the superclass behaviour applies.
		if (parent instanceof GuiTapeLibraryEmulation)
			for (Enumeration e = ((XTapeLibraryEmulation) ((GuiTapeLibraryEmulation) parent).getXNode()).enumTLEPhysicalTapeDrives(); e.hasMoreElements();)
				GuiUtil.addChildNodeToTree(new GuiVirtualDev((XVirtualDev) e.nextElement()), this, true);
	}

	public String getLabel(){ return XmlNodeStr.GuiPhysicalTapeDrives_Label; }
	public String getClassName(){ return "com.rennonix.ipsan.console.view.PhysicalTapeDrivesPanel"; }
	public String getIconName(){ return "tree_physical_tape_drives.gif"; }
	public final String contextHelpURL() { return "PhysicalTapeDrives.html"; }
	
	/**
	 * The wizard action needs both selection and limited write access, so a selected node on a
	 * bridge without limited write access leaves it disabled.
	 */
	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;

		boolean hasWriteAccess = guisb.hasLimitedWriteAccess();
		assignClientWizardAction.setEnabled(selected && hasWriteAccess);
		super.updateMenuState(selected);
	}

	/**
	 * Unlike the static items in other nodes, each instance owns its own assign item.
	 */
	JMenuItem 
		assignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AssignThisClient, "tb_asrwizard.gif", this);

	JMenuItem item[] = {assignMI};

	/**
	 * Without limited write access every item is disabled; otherwise assign is shown and is
	 * enabled only when a bridge model exists and reports its VTL database online.
	 */
	public Object[] getPopupMenuItemList()
	{
		if(!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess())
		{
			for(int i=0; i<item.length; i++)
				item[i].setEnabled(false);
			return item;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = guisb.xsb;
		boolean isVTLDBOnline = xsb == null ? false : xsb.isVTLDBOnline(); 

		if(xsb != null)
			xsb.getTLEClient();

		assignMI.setVisible(true);
		assignMI.setEnabled(isVTLDBOnline);

		return item;
	}

	public void actionPerformed(ActionEvent e) 
	{
		JMenuItem mi = (JMenuItem)e.getSource();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// A missing bridge or a failed license check stops the assignment before any dialog opens.
		if(mi == assignMI)
		{
			if(guisb == null || !guisb.checkLicense(
				16777216, 
				true, 
				Global.frame, XmlNodeStr.GuiVirtualDev_title)
			){
				return;
			}

			assign_new();
		}
	}

	public void refreshXNode(XNode node){}
	public void setXNode(XNode node){}

	public final void cleanup()
	{
		super.cleanup();
	}

	// show Assign Tape Library and Tape Drives to Client dialog
	public final void assign()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;

		XSANBridge xsb = (XSANBridge)guisb.getXNode();

		XSANClient xsc = xsb.getTLEClient();
		if(xsc == null)
			return;

		((IConsoleFrame)Global.frame).setBusy(true);
		if(!Global.isSANResourcesEnabled 
			&& xsb.isAnyUnallocatedDirectDevice(1) 
			&& JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiPhysicalTapeDrives_AllocateTapeDriveForAssignment_text, 
				XmlNodeStr.GuiPhysicalTapeLibraries_PrepareDeviceForAssignment_text, 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
		{
			// launch CreateSANWizard
			new CreateSANWizard(Global.frame, (GuiSANResources)xsb.getSANResources().getUserObject());
		}

		// The client-resource wizard runs whether or not CreateSANWizard was offered or accepted.
		new SANCliResWizard(
				Global.frame, 
				xsc, 
				xsb, 
				this);

		((IConsoleFrame)Global.frame).setBusy(false);

		if(!Global.isSANResourcesEnabled)
		{
			Object[] args = {guisb};
			// The callback is named by the string "cleanupUnusedTapeRes", so renaming that method
			// breaks this call; args supplies its single GuiSANBridge parameter.
			GuiUtil.invokeDefaultTaskProcessor(
				this /* callback */, 
				"cleanupUnusedTapeRes", 
				args, 
				XmlNodeStr.GuiPhysicalTapeDrives_Label, 
				XmlNodeStr.GuiPhysicalTapeLibraries_CleanupUnusedTapeResources_text);
		}
	}

	// used by DefaultTaskProcessor
	// should run on non AWT
	public Integer cleanupUnusedTapeRes(GuiSANBridge guisb)
	{
		// The int result is boxed because the task processor calls this method by reflection and
		// receives an Object.
		int ret = GuiUtil.cleanUpUnusedDirectTapeSANResource(guisb);
		return new Integer(ret);
	}

	/**
	 * Needs a bridge and a tape-library-emulation client; the dialog is disposed as soon as its
	 * constructor returns.
	 */
	public final void assign_new()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;

		XSANBridge xsb = (XSANBridge)guisb.getXNode();

		XSANClient xsc = xsb.getTLEClient();
		if(xsc == null)
			return;

		AssignPTapeLibNDriveDialog dlg = 
			new AssignPTapeLibNDriveDialog(Global.frame, this);

		dlg.dispose();
	}

	public final int addVirtualDevConnection(XVirtualDev xvd, int access)
	{
		// Defaults to showing an error dialog when the server rejects the assignment.
		return addVirtualDevConnection(xvd, access, true /* disErr */);
	}

	/**
	 * Returns -1 when the bridge, its model, the client or the new connection is missing, returns
	 * the RPC's nonzero code as is on failure, and returns 0 on success. The drive's user object
	 * must be a GuiVirtualDev.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean disErr)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null || guisb.xsb == null)
			return -1;
		
		XSANClient xsc = guisb.xsb.getTLEClient();
		if(xsc == null)
			return -1;
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd, access);

		if(xvdc == null)
			return -1;

    int ret = GuiUtil.TLEAssignPDriveRPC(guisb, xvdc.getID(), -1);
    if( ret != 0 )
    {
			if(disErr)
			{
	            JOptionPane.showMessageDialog(
	                Global.findTopMostActiveWindow(), 
	                CommonWizardStr.failAssignStandalonePDriveErrMsg, 
	                CommonWizardStr.assginStandalonePDrive_title, 
	                JOptionPane.ERROR_MESSAGE);
			}
            return ret;
    }

		GuiVirtualDev guivd 
			= (GuiVirtualDev)xvd.getUserObject();
		// The node is removed first so it has a single parent when it is added under this node.
		GuiUtil.removeNodeFromTree(guivd);
		GuiUtil.addChildNodeToTree(guivd, this, true);

		// Only the currently shown node's panel needs redrawing.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
		
		return 0;
	}
}
