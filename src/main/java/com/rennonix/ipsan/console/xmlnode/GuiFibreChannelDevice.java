/*
 * A console tree node stands for one XFibreChannelDevice, the XML record of a virtual device
 * assigned to a SAN client through a fibre channel adapter, and is linked both ways with it
 * through the XML node's user object. Its icons come from the virtual device's own GUI node. Its
 * right-click menu offers unassign and property changes. Unassigning runs actionPerformed, then
 * delete(), then the four-argument delete. That method confirms using connection access fetched by
 * RPC, widens the job to a snapshot group or tape library when needed, and finishes in
 * removeMyself. removeMyself strips the XML, sends the change to the server inside a transaction
 * (remote) or saves the configuration (local), and then rebuilds the tree.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.UnassignFCDeviceArgs;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiFibreChannelDevice extends GuiNode
{
	/**
	 * Set by setXNode and resetXNode, which also make this node the XML node's user object;
	 * cleanup sets it back to null.
	 */
	public XFibreChannelDevice xfcd = null;
	/**
	 * Cached icon taken from the virtual device's GUI node; it stays null, and the default is
	 * used, until a virtual device is found.
	 */
	protected String m_iconName = null;
	private String m_smallIconName = null;
	/**
	 * Filled lazily by the icon getters from xfcd.getVirtualDev().
	 */
	protected XVirtualDev xvd = null;

	public GuiFibreChannelDevice()
	{
		super() ;
		setAllowsChildren(false) ;
	}

	public GuiFibreChannelDevice(XFibreChannelDevice xfcd)
	{
		super() ;
		setXNode(xfcd);
		// Only a device backed by a virtual tape library or a tape library may hold child nodes,
		// which lets tape drive devices nest under it.
		setAllowsChildren(isTapeLibraryDevice());
	}

	public XNode getXNode()
	{
		return xfcd;
	}

	public final void resetXNode( XFibreChannelDevice xfcd )
	{
		this.xfcd = xfcd;
		xfcd.setUserObject(this);
	}

	public final void setXNode( XFibreChannelDevice xfcd )
	{
		this.xfcd = xfcd;
		xfcd.setUserObject(this);
	}

	public String getLabel()
	{
		return xfcd.getName();
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.FibreChannelDevicePanel";
	}

	/**
	 * Only a non-null result is cached, so until the virtual device exists each call looks it up
	 * again and returns the generic SAN resource icon.
	 */
	public String getIconName()
	{
        if (m_iconName == null)
        {
            if (xvd == null)
                xvd = xfcd.getVirtualDev();

            if (xvd != null)
            {
                GuiNode guiNode = (GuiNode) xvd.getUserObject();
                m_iconName = guiNode.getIconName();
            }
        }

        if (m_iconName != null)
            return m_iconName;

		return "tree_san_resource.gif";
	}

	/**
	 * Same lookup and fallback as getIconName, but for the small icon, with its own cache.
	 */
	public String getSmallIconName()
	{
        if (m_smallIconName == null)
        {
            if (xvd == null)
                xvd = xfcd.getVirtualDev();

            if (xvd != null)
            {
                GuiNode guiNode = (GuiNode) xvd.getUserObject();
                m_smallIconName = guiNode.getSmallIconName();
            }
        }

        if (m_smallIconName != null)
            return m_smallIconName;

		return "tree_san_resource_18.gif";
	}

	public final String contextHelpURL()
	{
		return "SANClientResource.html";
	}

	public final String getClientName()
	{
		return xfcd.getName();
	}

	//+++ Methods to handle SAN resource right-click popup menu.
	public void updateMenuState(boolean selected)
	{
		// The Properties action is enabled exactly while the node is selected.
		propertiesAction.setEnabled(selected);
		super.updateMenuState(selected);
	}

	/**
	 * These items are static, so every device node shares them, and their enabled state is
	 * whatever the last getPopupMenuItemList call left.
	 */
	static JMenuItem unassignMI = new PopupMenuItem(XmlNodeStr.GuiFibreChannelDevice_MenuItem_UnassignSANResource);
	static JMenuItem propertyMI = new PopupMenuItem(XmlNodeStr.GuiFibreChannelDevice_MenuItem_ChangeVirtualDeviceSCSI);
	static JMenuItem[] item = { unassignMI, new PopupMenuItem(), propertyMI };

	public Object[] getPopupMenuItemList()
	{
		// Without write access on the host, all three items are disabled. Otherwise the two action
		// items are re-enabled each time, since the shared items may still hold an earlier
		// disabled state.
		if( !GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess() )
		{
			for( int i = 0; i < item.length; i++ )
				item[i].setEnabled(false);
			return item;
		}

		xfcd.getVirtualDev();
		unassignMI.setEnabled(true);
		propertyMI.setEnabled(true);

		return item;
	}

	public void actionPerformed(ActionEvent ae)
	{
		JMenuItem mi = (JMenuItem)ae.getSource();

		if( mi == unassignMI )
		{
			// A device nested under another device may be unassigned alone only when it is a
			// virtual tape drive that is not standalone. Anything else gets an error dialog and
			// nothing is removed.
			if (getParent() instanceof GuiFibreChannelDevice)
			{
				boolean canBeUnassigned = false;
				XSANBridge xsb = xfcd.getSANBridge();
				if (xsb != null)
				{
					// This local shadows the cached xvd field; it is looked up fresh from the SAN
					// bridge by this device's ID.
					XVirtualDev xvd = xsb.getVirtualDev(xfcd.getID());
					if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive())
						canBeUnassigned = true;
				}
				if (!canBeUnassigned)
				{
					JOptionPane.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiFibreChannelDevice_FailToUnassignDeviceInGroup_text,
							XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
							JOptionPane.ERROR_MESSAGE
							);
					return;
				}
			}
			delete();
		}
		else if( mi == propertyMI )
		{
			changeProperty();
		}
	}
	//--- Methods to handle SAN resource right-click popup menu.

	public final boolean delete()
	{
		// A multi-delete dialog is used when the parent is a SAN client, this node has a child
		// device, and this node's own virtual device is a tape library. The lookup uses xfcd's ID,
		// not the child's, so every child device gives the same answer.
		boolean multiDel = false;

		XSANBridge xsb = xfcd.getSANBridge();
		Enumeration enumC = children();

		if ((xsb != null) && (getParent() instanceof GuiSANClient) && enumC.hasMoreElements())
		{
			while (enumC.hasMoreElements())
			{
				GuiNode guiNode = (GuiNode) enumC.nextElement();
				if (guiNode instanceof GuiFibreChannelDevice)
				{
					XVirtualDev xvd = xsb.getVirtualDev(xfcd.getID());
					if (xvd.isVirtualTapeLibrary())
					{
						multiDel = true;
						break;
					}
				}
			}
		}
		if (multiDel)
		{
			// multi-delete
			new UnassignResDialog(Global.frame, (GuiSANClient) getParent(), this);
			return true;
		}

		// Clearing includeDrives keeps the four-argument delete working on the tape drive itself
		// instead of climbing to its library.
		boolean includeDrives = true;
		if (getParent() instanceof GuiFibreChannelDevice)
		{
			includeDrives = false;
		}
		else if (xsb != null)
		{
			XVirtualDev xvd = xsb.getVirtualDev(xfcd.getID());
			if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive())
				includeDrives = false;
		}
		
		return delete(GuiUtil.getGuiSANBridge(this), true, includeDrives);
	}

	boolean deleteVirtualTapeLibrary(GuiSANBridge guisb, XVirtualDev xvtl, XFibreChannelDevice xfcd, XSANClient xsc)
	{
		return deleteVirtualTapeLibrary(guisb, xvtl, xfcd, xsc, true);
	}

	/**
	 * Returns false unless xvtl is a virtual tape library. With includeTapeDrives set, each
	 * drive's device for this client is first detached from its adapter in the XML. Drives the
	 * client has no device for are skipped. Then the library's device is removed with children.
	 */
	boolean deleteVirtualTapeLibrary(GuiSANBridge guisb, XVirtualDev xvtl, XFibreChannelDevice xfcd, XSANClient xsc, boolean includeTapeDrives)
	{
		if (!xvtl.isVirtualTapeLibrary())
			return false;

		// remove Virtual Tape Drives
		if (includeTapeDrives)
		{
			Enumeration enumtds = xvtl.enumVirtualTapeDrives();
			Vector vdcList = new Vector();

			for (; enumtds.hasMoreElements();)
			{
				XVirtualDev xvtd = (XVirtualDev) enumtds.nextElement();
				if (xvtd == null)
					continue;

				//vtd's FibreChannelDevice
				XFibreChannelDevice xfcd1 = xsc.getFibreChannelDevice(xsc.getID(), xvtd.getID());
				if (xfcd1 == null)
					continue;
				vdcList.add(xfcd1.getUserObject());
				XFibreChannelAdapter xfa = (XFibreChannelAdapter) xfcd1.getParent();
				xfa.removeFibreChannelDevice(xfcd1);
			}
		}

		return delete(guisb, xfcd, includeTapeDrives);
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage)
	{
		return delete(guisb, bShowConfirmMessage, true);
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage, boolean includeTapeDrives)
	{
		return delete(guisb, bShowConfirmMessage, includeTapeDrives, Global.findTopMostActiveWindow());
	}

	public final boolean delete(GuiSANBridge guisb, boolean bShowConfirmMessage, boolean includeTapeDrives, Component parent)
	{
		if (guisb == null)
			return false ;

		// With no virtual device there is nothing to unassign, and false is returned before any
		// dialog.
		XVirtualDev xvd = xfcd.getVirtualDev();
		if (xvd == null)
			return false ;

		// if it's a tape drive that belongs to a tape library (regardless of being multi-selected children or the parent), 
		// let include tape library when deleting
		if (xvd.isVirtualTapeDrive() && xvd.getParent() instanceof XVirtualDev)
		{
			if (includeTapeDrives)
				xvd = (XVirtualDev)xvd.getParent();	// if arg doesn't want to include tape drives, keep it the tape drive
		}

		SANHost sanHost = guisb.getHost();

		if (bShowConfirmMessage)
		{
			//query connection access control info
			GetClientConnectionInfoRes res = null;
			// An RPC failure ends the delete with false and shows no dialog.
			try
			{
				GetClientConnectionInfoArgs args = new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());

				res = sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
			}
			catch (Exception e)
			{
				return false;
			}
			// Each device of the virtual device gets the access value whose id matches its client
			// ID. Devices with no match keep their previous value.
			if (res.msgCode >= 0)
			{
				ClientConnectionInfo[] cci = res.info;

				//update connection access
				Enumeration enumFCD = xvd.enumFibreChannelDevices();
				XFibreChannelDevice xfcd = null;
				while (enumFCD.hasMoreElements())
				{
					xfcd = (XFibreChannelDevice) enumFCD.nextElement();
					for (int i = 0; i < cci.length; i++)
					{
						if (xfcd.getClientID() == cci[i].id)
						{
							xfcd.setConnAccess(cci[i].access);
							break;
						}
					}
				}
			}

			// An access of -1 gets the generic yes/no prompt. Any other value gets a
			// ConfirmDialog: the disk message fills its fields with the resource type three times,
			// joined by the same tab separator passed to Util.formatMessage.
			if (this.xfcd.getConnAccess() == -1)
			{
				//use the generic confirm message
				int reply = JOptionPane.showConfirmDialog(
						parent,
						Util.formatMessage(
								XmlNodeStr.GuiFibreChannelDevice_RemoveConfirmation_text,
								XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"),
						XmlNodeStr.GuiFibreChannelDevice_IPStorConsole_text, 
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION)
					return false;
			} 
			else
			{
				//use predefined confirm message
				String msg;
				if (xvd.isVirtualDisk())
				{
					msg = Util.formatMessage(
							XmlNodeStr.GuiFibreChannelDevice_RemoveVirtualConnectedConfirmation_text,
							XmlUtil.getResourceTypeDisplayString(xvd.getType())+"\t"+XmlUtil.getResourceTypeDisplayString(xvd.getType())+"\t" + XmlUtil.getResourceTypeDisplayString(xvd.getType())+"\t", "\t");
				} 
				else
				{
					msg = XmlNodeStr.GuiFibreChannelDevice_RemoveDirectConnectedConfirmation_text;
				}
				ConfirmDialog confirmDialog= new ConfirmDialog(Global.frame, guisb, msg);
				confirmDialog.show();
				if (!confirmDialog.isOKClicked())
					return false;
			}

		} //if( bShowConfirmMessage )

		// The parent's row is captured before removal so that selection can move there once this
		// node is gone.
		int row = GuiUtil.getParentRowByNode(this);

		// A virtual device in a snapshot group is unassigned together with all of the client's
		// devices in that group. The confirmation lists every member's virtual device name.
		int groupCount = xvd.getSnapshotGroupCount();
		if (groupCount > 0)
		{
			XSANClient xsc = this.xfcd.getSANClient();
			Vector xfcdList = xsc.getFibreChannelDevices(xvd.getGroupSnapshotID());
			if (bShowConfirmMessage)
			{
				String strGroupUnassignMsg =
					XmlNodeStr.GuiVirtualDevConnection_UnassignGroupWarning_text;
				for (int i = 0; i < xfcdList.size(); i++)
				{
					XFibreChannelDevice nextFCD = (XFibreChannelDevice)xfcdList.elementAt(i);
					strGroupUnassignMsg += "    " + nextFCD.getVirtualDev().getName() + "\n";
				}
				strGroupUnassignMsg +=	XmlNodeStr.GuiVirtualDevConnection_UnassignGroupConfirmation_text;
				int reply = JOptionPane.showConfirmDialog(
						parent,
						strGroupUnassignMsg,
						XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION)
					return false;
			}
			int nDeleted = 0;
			for (int i = 0; i < xfcdList.size(); i++)
			{
				XFibreChannelDevice nextFCD = (XFibreChannelDevice) xfcdList.elementAt(i);
				if( delete(guisb, nextFCD) )
					nDeleted++;
			}
			// If any member fails, for example two of three deleted, an error is shown and false
			// is returned. Members already removed stay removed.
			if( nDeleted != xfcdList.size() )
			{
				JOptionPane.showMessageDialog(
						parent,
						XmlNodeStr.GuiVirtualDevConnection_FailToUnassignGroupVirtualDevice_text,
						XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		else
		{
			boolean result = false;
			// The library's device is looked up by the library ID, because xvd may have been
			// widened from a drive and then differs from this.xfcd.
			if( xvd.isVirtualTapeLibrary() )
			{
				XSANClient xsc = this.xfcd.getSANClient();
				result = deleteVirtualTapeLibrary(guisb, xvd, xsc.getFibreChannelDevice(xsc.getID(), xvd.getID()), xsc, includeTapeDrives);
			}
			else
			{
				result = delete(guisb, this.xfcd, parent);
			}

			if( !result )
				return false;
		}

		Global.tree.setSelectionRow( row );

		return true;
	}//delete()

	protected boolean delete(GuiSANBridge guisb, XFibreChannelDevice xfcd, Component parent)
	{
		return delete(guisb, xfcd, true, parent);
	}

	protected boolean delete(GuiSANBridge guisb, XFibreChannelDevice xfcd)
	{
		return delete(guisb, xfcd, true);
	}

	protected boolean delete(GuiSANBridge guisb, XFibreChannelDevice xfcd, boolean includeChildren)
	{
		return delete(guisb, xfcd, includeChildren, Global.findTopMostActiveWindow());
	}

	protected boolean delete(GuiSANBridge guisb, XFibreChannelDevice xfcd, boolean includeChildren, Component parent)
	{
		if( xfcd == null || guisb == null )
			return false;

		// Removal is done by whichever GUI node owns xfcd, which may be a different node from this
		// one, such as a group member or the library.
		GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();

		if (!guifcd.removeMyself(guisb, true, includeChildren, parent) )
			return false;

		return true;
	}

	/**
	 * A SCSI-enabled client gets the SCSI property dialog and any other client the FC dialog. The
	 * view panel is refreshed after the dialog returns. If there is no SAN client, nothing
	 * happens.
	 */
	public final void changeProperty()
	{
		XSANClient xsc = xfcd.getSANClient();
		if (xsc == null)
			return;
		if( xsc.isSCSIEnabled() )
		{
			SCSIDevicePropertyDialog dlg = new SCSIDevicePropertyDialog(Global.frame, this);
			GuiUtil.getGuiSANBridge(this); //need to setup reference
			dlg.show();

			//update view panel
			refreshViewPanel();
		}
		else
		{
			FCDevicePropertyDialog dlg = new FCDevicePropertyDialog(Global.frame, this);
			GuiUtil.getGuiSANBridge(this); //need to setup reference
			dlg.show();
	
			//update view panel
			refreshViewPanel();
		}
	}

	SANDiagProcessor scDiagProcessor = null;

	public final void runDiagnosticTest()
	{

	}

	public SANDiagProcessor getSANDiagProcessor()
	{
		return scDiagProcessor;
	}

	//------------------------------------------------------------------------------------//
	//                                                                                    //
	// This portion of codes will remove XFibreChannelDevice from the tree view and save  //
	// changes to the server.                                                             //
	//                                                                                    //
	//------------------------------------------------------------------------------------//
	//Remove this node as well as all its children
	public final boolean removeMyself()
	{
		return removeMyself(true);
	}

	public final boolean removeMyself(boolean updateServer)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this); //need to setup reference
		return removeMyself(guisb, updateServer);
	}

	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer)
	{
		return removeMyself(guisb, updateServer, true);
	}

	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer, boolean includeChildren)
	{
		return removeMyself(guisb, updateServer, includeChildren, Global.findTopMostActiveWindow());
	}

	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer, boolean includeChildren, Component parent)
	{
		return removeMyself(guisb, updateServer, includeChildren, true, parent);
	}

	/**
	 * dispMsg false shows no error dialog when the transaction cannot be started.
	 */
	public final boolean removeMyself(GuiSANBridge guisb, boolean updateServer, boolean includeChildren, boolean dispMsg)
	{
		return removeMyself(guisb, updateServer, includeChildren, dispMsg, Global.findTopMostActiveWindow());
	}

	/**
	 * The steps must run in this order. Children are gathered before anything is detached. The XML
	 * is changed before the server update. Tree nodes are removed only after the server accepts
	 * the change.
	 */
	private boolean removeMyself(GuiSANBridge guisb, boolean updateServer, boolean includeChildren, boolean dispMsg, Component parent)
	{
		Vector connList = new Vector();
		XFibreChannelAdapter xfca = null; 

		GuiNode newParent = (GuiNode)getParent(); //in this case, it's a GuiSANClient or GuiFibreChannelDevice
		
		//1. remove myself and all my children from the XML
		Enumeration enumFCDs = children(); //get all the nodes before removing them
		while( enumFCDs.hasMoreElements() )
		{
			// The cast expects every child of this node to be a GuiFibreChannelDevice.
			GuiFibreChannelDevice guiFCD = (GuiFibreChannelDevice)enumFCDs.nextElement();
			connList.add(guiFCD);
			if (includeChildren)
			{
				xfca = (XFibreChannelAdapter)guiFCD.xfcd.getParent(); //remove from parent XFibreChannelAdapter
				xfca.removeFibreChannelDevice(guiFCD.xfcd);
			}
		}

		// This node's own device is always detached from its adapter. Children are detached above
		// only when includeChildren is set.
		xfca = (XFibreChannelAdapter)xfcd.getParent(); //remove from parent XFibreChannelAdapter
		xfca.removeFibreChannelDevice(xfcd);

		//2. remove myself and all my children from the GUI
		if( !updateServer )
		{
			updateMenuState(false);

			//remove all leaf nodes
			GuiUtil.removeNodeFromTree(this);
			return true;
		}

		//3. Save changes to the server 
		if( Global.isRemoteXML )
		{
			//For remote console
			boolean isInTransaction = guisb.isInTransaction();
			XSANClient xsc = (XSANClient)xfca.getParent();

			SANHost sanHost = guisb.getHost();
			if( !isInTransaction )
			{
				// A nonzero result from beginTransaction aborts and returns false before anything
				// is sent.
				int ret = guisb.beginTransaction(0, dispMsg, parent, XmlNodeStr.GuiFibreChannelDevice_IPStorConsole_text);
				if( ret != 0 )
				{
					guisb.abort();
					return false;
				}
			}

			try
			{
				// The whole configuration XML is sent with the unassign request. A null XML is
				// thrown as an exception so that it takes the same abort path.
				String xml = GuiUtil.getEntireXML(guisb);
				if (xml == null)
					throw new Exception();
				UnassignFCDeviceArgs args = new UnassignFCDeviceArgs(sanHost.getHandle(), xfcd.getID(), xsc.getID(), xml.getBytes());
				int nRet = sanHost.getRPCServer().SANConsoleRPCUnassignFCDevice_1(args);
				// A negative RPC result ends this call's own transaction, then returns the result
				// of abort.
				if( nRet < 0 )
				{
					if( !isInTransaction )
						guisb.endTransaction();
					return guisb.abort();
				}
			}
			catch (Exception ex)
			{
				if( !isInTransaction )
					guisb.endTransaction();
				return guisb.abort();
			}
	
			if( !isInTransaction )
				guisb.endTransaction();

			//5. remove myself from the tree
			updateMenuState(false);

			// Children are removed from the tree one by one before this node.
			for ( int i = 0; i < connList.size(); i++ )
			{
				GuiFibreChannelDevice guiFCD = (GuiFibreChannelDevice)connList.get(i);
				GuiUtil.removeNodeFromTree(guiFCD);
			}

			GuiUtil.removeNodeFromTree(this);

			// When children were kept in the XML, they are put back under the former parent, which
			// was captured as newParent before this node left the tree.
			if( !includeChildren )
			{
				// no delete, put the nodes back
				for ( int i = 0; i < connList.size(); i++ )
				{
					GuiFibreChannelDevice guiFCD = (GuiFibreChannelDevice)connList.get(i);
					GuiUtil.addChildNodeToTree(guiFCD, newParent, true);
				}
			}

			// The result of the commit is the result of the whole removal.
			return guisb.commit();
		}

		//4. For local console
		updateMenuState(false);

		//remove all leaf nodes
		for( int i = 0; i < connList.size(); i++ )
		{
			GuiFibreChannelDevice guiFCD = (GuiFibreChannelDevice)connList.get(i);
			GuiUtil.removeNodeFromTree(guiFCD);
		}

		GuiUtil.removeNodeFromTree(this);

		if( !includeChildren )
		{
			// no delete, put the nodes back
			for ( int i = 0; i < connList.size(); i++ )
			{
				GuiFibreChannelDevice guiFCD = (GuiFibreChannelDevice)connList.get(i);
				GuiUtil.addChildNodeToTree(guiFCD, newParent, true);
			}
		}

		// The local console saves the configuration directly, and that save decides the result.
		return GuiUtil.saveConfiguration( guisb );
	}

	public final GuiVirtualDev getGuiVirtualDev()
	{
		XVirtualDev xvd = xfcd.getVirtualDev();
		// Returns the GUI node stored as the virtual device's user object, or null when there is
		// no virtual device.
		if (xvd != null)
			return (GuiVirtualDev) xvd.getUserObject();
		return null;
	}

	public final void	cleanup()
	{
		// xfcd is cleared before the superclass cleanup runs.
		xfcd	= null ;

		super.cleanup() ;
	}

	//Queries the server for connection access info and returns this device's connection access.
	public final int getConnAccess()
	{
		//query connection access control info
		XVirtualDev xvd = this.xfcd.getVirtualDev();
		// This repeats the connection-access refresh from delete. An RPC exception returns -1, and
		// a negative msgCode returns the value cached before the call.
		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();
		GetClientConnectionInfoRes res = null;
		try
		{
			GetClientConnectionInfoArgs args = new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());

			res = sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
		}
		catch (Exception e)
		{
			return -1;
		}
		if (res.msgCode >= 0)
		{
			ClientConnectionInfo[] cci = res.info;
	
			//update connection access
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			XFibreChannelDevice xfcd = null;
			while (enumFCD.hasMoreElements())
			{
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();
				for (int i = 0; i < cci.length; i++)
				{
					if (xfcd.getClientID() == cci[i].id)
					{
						xfcd.setConnAccess(cci[i].access);
						break;
					}
				}
			}
		}

		return this.xfcd.getConnAccess();
	}

	private boolean isTapeLibraryDevice()
	{
		// This is called from the constructor, so the device must already have a virtual device
		// when the node is built.
		XVirtualDev xvd = xfcd.getVirtualDev();
		return xvd.isVirtualTapeLibrary() ? true : xvd.isTapeLibrary();
	}
}
