/*
 * Tree node that groups the virtual tape drives of one virtual tape library and has no XNode of
 * its own. The constructor adds one child node for each drive the library's XVirtualDev
 * enumerates. Create and delete actions go to the parent GuiVirtualTapeLibrary, so this node must
 * sit directly under such a parent. Popup and toolbar states come from the host's access rights
 * and whether the VTL database is online.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;

public class GuiVirtualDrivesInLibrary extends GuiNode {
	public GuiVirtualDrivesInLibrary ( ) {}

	public GuiVirtualDrivesInLibrary ( XVirtualDev xnode ) {
		// Each element of the raw Enumeration is cast to XVirtualDev; a library with no drives
		// gives a node with no children.
		Enumeration enumVirtualTapeDrive = xnode.enumVirtualTapeDrives ();
		GuiVirtualTapeDrive guivtd = null;
		while ( enumVirtualTapeDrive.hasMoreElements() )
		{
			XVirtualDev xvtd = (XVirtualDev) enumVirtualTapeDrive.nextElement ();
			guivtd = new GuiVirtualTapeDrive( xvtd );
			GuiUtil.addChildNodeToTree( guivtd, this, true, false );
		}
	}

	public XNode
	getXNode ()
	{
		return (null);
	}

	@Override
	public String
	getLabel()
	{
		return XmlNodeStr.GuiVirtualDrivesInLibrary_VirtualDrives;
	}

	@Override
	public String
	getClassName()
	{
		return "com.rennonix.ipsan.console.view.VirtualDrivesInLibraryPanel";
	}

	@Override
	public String
	getIconName()
	{
		return "tree_virtual_tape_drives.gif";
	}

	@Override
	public final String
	contextHelpURL()
	{
		return "VirtualDrivesInLibrary.html";
	}

	static JMenuItem createDrivesMI = new PopupMenuItem( XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_CreateDrive,"tb_srwizard.gif" );
	static JMenuItem deleteDrivesMI = new PopupMenuItem( XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_DeleteDrive,"tb_delete_san_resource.gif" );
	static JMenuItem item[] = { createDrivesMI,deleteDrivesMI };

	@Override
	public Object[]
	getPopupMenuItemList()
	{
		// Without limited write access every item is disabled, but each keeps the visibility it
		// had from the last call.
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess()){
			for (int i = 0; i < item.length; i++)
			{
				item[i].setEnabled(false);
			}
			return ( item );
		}
		XVirtualDev xvtl = getVirtualTapeLibrary();

		final XSANBridge xsb = xvtl.getSANBridge();
		// Create needs only the VTL database online. Delete also needs at least one drive, and
		// when that fails it is hidden, not just disabled.
		createDrivesMI.setEnabled( xsb != null && xsb.isVTLDBOnline() );
		deleteDrivesMI.setEnabled( xsb != null && xsb.isVTLDBOnline() && xvtl.getVirtualTapeDriveCount() > 0 );
		deleteDrivesMI.setVisible( xsb != null && xsb.isVTLDBOnline() && xvtl.getVirtualTapeDriveCount() > 0);
		return ( item );
	}

	public XVirtualDev getVirtualTapeLibrary () {
		// The cast throws if the parent is anything other than a GuiVirtualTapeLibrary.
		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) this.getParent();
		return guivtl.xvtl;
	}

	@Override
	public void
	actionPerformed ( ActionEvent e )
	{
		JMenuItem mi = (JMenuItem) e.getSource();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if ( mi == createDrivesMI )
		{
			// Creating drives first requires a license check with the flag true; a missing bridge
			// or a failed check stops here.
			if(guisb==null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			createVirtualDrives();
		}
		else if ( mi == deleteDrivesMI )
			deleteVirtualDrives();

	}

	public final void
	createVirtualDrives ( )
	{
		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) this.getParent();
		guivtl.createVirtualDrive();
	}

	public final void
	deleteVirtualDrives ( )
	{
		final GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) this.getParent();
		guivtl.deleteTapeDrives();
	}

	@Override
	public final void
	cleanup ()
	{
		super.cleanup ();
	}

	@Override
	public void
	updateMenuState(final boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		// Without a bridge, neither these actions nor the base menu state are updated.
		if(guisb == null){
			return;
		}
		newAction.setEnabled( selected && guisb.xsb!= null && guisb.xsb.isVTLDBOnline() );
		// Delete follows selection alone, while new also needs the VTL database online.
		deleteAction.setEnabled( selected );

		super.updateMenuState( selected );
	}
}
