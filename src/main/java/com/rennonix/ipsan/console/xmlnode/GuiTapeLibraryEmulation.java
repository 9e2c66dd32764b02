/*
 * Builds and maintains the console tree node for a tape library emulation, wrapping an
 * XTapeLibraryEmulation and owning the child nodes for libraries, drives, tapes and related
 * sections. The constructor links the XNode back to this node through setUserObject and adds the
 * children, some of them only when the bridge's host allows it. refreshXNode walks the sub-nodes
 * of an incoming XMLNode and adds, updates or removes the matching child according to each
 * sub-node's command; when resetGuiXMLRelationOnly is set, it only rebinds existing children to
 * their XNodes. The popup items are static and shared by every instance, so their enabled and
 * visible states are recomputed from the bridge's VTL database state, the host's write access and
 * a license check each time the list is requested. actionPerformed dispatches by comparing the
 * event source with those shared items.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class GuiTapeLibraryEmulation extends GuiNode {
	/**
	 * Backing XNode, which is set to null by cleanup; getPopupMenuItemList and refreshXNode
	 * dereference it, so neither may run after cleanup.
	 */
	public XTapeLibraryEmulation xtle = null;
	public GuiResourcePolicies guirps;
	public GuiVirtualTapeLibraries guivtl;
	public GuiVirtualVault guivts;
	/**
	 * Not assigned anywhere in this class; refreshXNode forwards VirtualDev updates to it only
	 * when it has been set from outside.
	 */
	public GuiVirtualDev guivd;
	public GuiReplicaResources guirr;
	public GuiVirtualTapeDrives guivtds;
	public GuiImportExportQueue guiieq;
	public GuiPhysicalTapeLibraries guiptls;
	public GuiPhysicalTapeDrives guiptds;
	public GuiSIRPolicies guisp;

	/**
	 * Static, so every instance shares these items; their state is whatever the last
	 * getPopupMenuItemList call set, and actionPerformed identifies them by reference.
	 */
	static JMenuItem propertyMI = new PopupMenuItem( XmlNodeStr.GuiTLEProperties,"tb_refresh_o.gif" );
	static JMenuItem autoConfigMI = new PopupMenuItem( XmlNodeStr.MenuItem_AutoConfig,"tb_ssrwizard_o.gif" );
	static JMenuItem reclaimMI = new PopupMenuItem( XmlNodeStr.MenuItem_ReclaimTapes, "tree_virtual_tape.gif" );
	/**
	 * The popup shows the items in this array order: auto-config, properties, reclaim.
	 */
	static JMenuItem item[] = { autoConfigMI, propertyMI, reclaimMI };


	public GuiTapeLibraryEmulation ( ) {}

	/**
	 * Registers this node as xtle's user object so the XNode can lead back to it. Children are
	 * added in a fixed order: resource policies (only when the console and the bridge both support
	 * them), virtual libraries, standalone drives, vault, import/export queue, physical libraries, physical drives,
	 * SIR policies, then replica resources.
	 */
	public GuiTapeLibraryEmulation ( XTapeLibraryEmulation xtle, GuiReplicaResources guirr ) {
		this.xtle = xtle;
		xtle.setUserObject( (Object) this );

		// The bridge's GUI node must already exist, because its user object is cast here and its
		// host is read below.
		final XSANBridge xsb = xtle.getSANBridge();
		final GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();

		if ( Global.supportResourcePolicy && xsb.supportResourcePolicy() ) {
			final XResourcePolicies xrps = xsb.getResourcePolicies();
			guirps = new GuiResourcePolicies( xrps, 24 );
			GuiUtil.addChildNodeToTree(guirps, this, true, false );
		}
		guivtl = new GuiVirtualTapeLibraries( xtle.getXVirtualTapeLibraries());
		GuiUtil.addChildNodeToTree( guivtl, this, false, false );
		guivtds = new GuiVirtualTapeDrives( xtle.getXVirtualTapeDrives());
		GuiUtil.addChildNodeToTree( guivtds, this, false, false );
		guivts = new GuiVirtualVault( xtle.getXVirtualTapes());
		GuiUtil.addChildNodeToTree( guivts, this, false, false );
		guiieq = new GuiImportExportQueue();
		GuiUtil.addChildNodeToTree( guiieq, this, false, false );
		// The physical libraries node is always created, so the field is never null, but it is
		// attached to the tree only when the host is not a PCDL workgroup.
		guiptls = new GuiPhysicalTapeLibraries();

		SANHost sanHost = guisb.getHost();
		if ( !sanHost.isPCDLWorkgroup() )
			GuiUtil.addChildNodeToTree( guiptls, this, false, false );
		guiptds = new GuiPhysicalTapeDrives();
		GuiUtil.addChildNodeToTree( guiptds, this, false, false );
		// The SIR policies of the libraries; the policy list is loaded from the server in the
		// background (not for an X-ray or archive, which have no server to ask).
		guisp = new GuiSIRPolicies( guisb );
		GuiUtil.addChildNodeToTree( guisp, this, false, false );
		if ( !guisb.m_bFromXray && !guisb.m_bFromArchive )
			guisp.refreshNodes();

		// guirr is stored even when replication is disabled, but it is added as a child only when
		// the host has replication enabled.
		this.guirr = guirr;
		if( guisb.getHost().isReplicationEnabled()) {
			GuiUtil.addChildNodeToTree( guirr, this, false , false);
		}
	}

	public XNode
	getXNode ()
	{
		return (xtle);
	}

	public final void
	resetXNode ( XTapeLibraryEmulation xtle )
	{
		this.xtle = xtle;
		xtle.setUserObject( (Object) this );
	}

	public final GuiVirtualVault
	getGuiVirtualVault ( )
	{
		return ( guivts );
	}

	/**
	 * Sub-nodes whose objType matches none of the four names are skipped, as are commands other
	 * than ADD, UPDATE and DELETE. In reset mode an ADD rebinds the existing child to xtle's
	 * current XNode instead of creating a tree node, and a DELETE leaves the tree unchanged.
	 */
	public final void
	refreshXNode ( XMLNode node, boolean resetGuiXMLRelationOnly )
	{
		final XSANBridge xsb = xtle.getSANBridge();
		final GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		guisb.getHost();


		for ( int i = 0; i < node.subNode.length; i++ )
	  {
	  	XMLNode subNode = node.subNode[i];
	  	final String type = new String( subNode.objType );

	  	if ( type.equals("VirtualTapeLibraries") )
			{
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					if ( resetGuiXMLRelationOnly )
					{
						// Requires guivtl to be non-null, both here and for UPDATE; a non-reset
						// DELETE sets it to null until the next non-reset ADD.
						guivtl.resetXNode( xtle.getXVirtualTapeLibraries() );
						guivtl.refreshXNode( subNode, resetGuiXMLRelationOnly );
					}
					else
					{
						Debug.out( 5L, "GuiTLE ", " Add Gui VirtualTapeLibraries"  );
						// Builds a fresh node from xtle's current libraries XNode and attaches it
						// under this node.
						guivtl = new GuiVirtualTapeLibraries( xtle.getXVirtualTapeLibraries());
						GuiUtil.addChildNodeToTree( guivtl, this, true );
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out( 5L, "GuiTLE ", " Update Gui VirtualTapeLibraries"  );
					guivtl.refreshXNode( subNode, resetGuiXMLRelationOnly );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if ( ! resetGuiXMLRelationOnly )
					{
						Debug.out( 5L, "GuiTLE ", " Delete Gui VirtualTapeLibraries"  );
						GuiUtil.removeNodeFromTree(guivtl);
						guivtl = null;
					}
				}
	  	} // if ( type.equals("VirtualTapeLibraries") )
	  	else if ( type.equals("VirtualTapeDrives") )
			{
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					if ( resetGuiXMLRelationOnly )
					{
						guivtds.resetXNode ( xtle.getXVirtualTapeDrives());
						guivtds.refreshXNode( subNode, resetGuiXMLRelationOnly );
					}
					else
					{
						Debug.out( 5L, "GuiTLE ", " Add Gui VirtualTapeDrives"  );
						guivtds = new GuiVirtualTapeDrives( xtle.getXVirtualTapeDrives());
						GuiUtil.addChildNodeToTree( guivtds, this, true );
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out( 5L, "GuiTLE ", " Update Gui VirtualTapeDrives"  );
					guivtds.refreshXNode( subNode, resetGuiXMLRelationOnly );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if ( ! resetGuiXMLRelationOnly )
					{
						Debug.out( 5L, "GuiTLE ", " Delete Gui VirtualTapeDrives"  );
						GuiUtil.removeNodeFromTree(guivtds);
						guivtds = null;
					}
				}
	  	} // else if ( type.equals("VirtualTapeDrives") )
			else if ( type.equals("VirtualTapes") )
			{
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
					if ( resetGuiXMLRelationOnly )
					{
						// Unlike the libraries and drives branches, the reset path for tapes only
						// rebinds the XNode and does not recurse into the sub-node.
						guivts.resetXNode ( xtle.getXVirtualTapes ());
					}
					else
					{
						Debug.out( 5L, "GuiTLE ", " Add Gui VirtualTapes"  );
						guivts = new GuiVirtualVault( xtle.getXVirtualTapes());
						GuiUtil.addChildNodeToTree( guivts, this, true );
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out( 5L, "GuiTLE ", " Update Gui VirtualTapes"  );
					guivts.refreshXNode( subNode, resetGuiXMLRelationOnly );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if ( ! resetGuiXMLRelationOnly )
					{
						Debug.out( 5L, "GuiTLE ", " Delete Gui VirtualTapes"  );
						GuiUtil.removeNodeFromTree(guivts);
						guivts = null;
					}
				}
			} // else if ( type.equals("VirtualTapes") )
			else if ( type.equals("VirtualDev") )
			{
				// For VirtualDev, ADD and DELETE do nothing; only UPDATE is forwarded.
				if ( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD )
				{
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out( 5L, "GuiTLE", " update Gui VirtualDev--TLE" );
					if ( guivd != null )
						guivd.refreshXNode( subNode );
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
				}
			} // else if ( type.equals("VirtualDev") )
	  }
	}

	@Override
	public String
	getLabel()
	{
		return XmlNodeStr.GuiTapeLibraryEmulation_Label;
	}

	@Override
	public String
	getClassName()
	{
		return "com.rennonix.ipsan.console.view.TapeLibraryEmulationPanel";
	}

	@Override
	public String
	getIconName()
	{
		return "tree_tle.gif";
	}

	@Override
	public final String
	contextHelpURL()
	{
		return "TapeLibraryEmulation.html";
	}

	@Override
	public void
	updateMenuState(final boolean selected)
	{
		super.updateMenuState(selected);
		// This enables propertiesAction on selection, but getPopupMenuItemList later overrides it
		// with the auto-config check.
		propertiesAction.setEnabled(selected);
	}

	@Override
	public final void
	cleanup()
	{
		// Drops the XNode reference before the base cleanup runs.
		this.xtle = null;

		super.cleanup();
	}

	@Override
	public Object[]
	getPopupMenuItemList()
	{
		// The items are recomputed on every call because they are static and shared with every
		// other instance.
		final XSANBridge xsb = xtle.getSANBridge();

		boolean visiblePropertyMI = true;
		// Properties is hidden only for an EMC bridge that is in a failover group; in every other
		// case it stays visible.
		if ( GuiUtil.isEMC(((GuiSANBridge)xsb.getUserObject()) ) )
		{
			if ( GuiUtil.isInFailoverGroup((GuiSANBridge)xsb.getUserObject()) )
				visiblePropertyMI = false;
		}
		propertyMI.setVisible( visiblePropertyMI );

		// Properties, its action and auto-config are all enabled only when the VTL database is
		// online and the host has write access.
		final boolean isEnabled = isAutoConifgEnabled(xsb);
		propertyMI.setEnabled( isEnabled );
		propertiesAction.setEnabled( isEnabled );
		autoConfigMI.setEnabled( isEnabled );

		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		// Reclaim always needs write access. To be enabled it also needs tape caching on with the
		// VTL database online; to be visible it also needs isTapeCachingVisible's license check to
		// pass.
		reclaimMI.setEnabled(isTapeCachingEnabled(xsb) && guisb.getHost().hasWriteAccess());
		reclaimMI.setVisible(isTapeCachingVisible(xsb) && guisb.getHost().hasWriteAccess());
		return ( item );
	}

	/**
	 * Returns false for a null bridge or one without a GUI node; otherwise returns true only when
	 * the VTL database is online and the host has write access.
	 */
	public static boolean isAutoConifgEnabled(XSANBridge xsb){
		if (xsb==null)
			return false;
		final boolean isVTLDBOnline = xsb != null && xsb.isVTLDBOnline();

		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if ( guisb == null )
			return false;

		return xsb != null && isVTLDBOnline && guisb.getHost().hasWriteAccess();
	}

	public final void
	changeProperties ( )
	{
	 	// The dialog is disposed as soon as its constructor returns, so anything the dialog does
	 	// happens during construction.
	 	ChangeTLEPropertiesDialog dlg = new ChangeTLEPropertiesDialog( Global.frame, this );
	 	dlg.dispose();
	}

	@Override
	public final void
	actionPerformed ( ActionEvent e )
	{
		// The source is cast to JMenuItem; an item that matches none of the three shared items is
		// ignored.
		JMenuItem mi = (JMenuItem) e.getSource();

		if ( mi == propertyMI )
			changeProperties();
		else if ( mi == autoConfigMI )
			autoConfigure();
		else if (mi==reclaimMI)
			reclaimTape();
	}

	public void autoConfigure(){
		// Finds the owning bridge by walking from this node, then hands off to the static form.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		autoConfigure(guisb);
	}

	public static void autoConfigure(GuiSANBridge guisb)
	{
		// Builds an 18-entry step table: entry 0 stays 0 and entries 1 to 17 default to 9. Entries
		// 7, 8, 9, 11 and 12 are then set to 0, while 10 is skipped and keeps 9, giving
		// [0,9,9,9,9,9,9,0,0,0,9,0,0,9,9,9,9,9].
		int[]	steps =  new int[18] ;
		int index = 0;
		for ( int i = 1; i < steps.length; i++ ) {
			steps[i] = 9;
		}
		index = 7;
		steps[index++] = 0;
		steps[index++] = 0;
		steps[index++] = 0;
		// index is 10 now;
		index++;
		steps[index++] = 0;
		steps[index++] = 0;

		// Passes the table, with both flags false, to the bridge's VTL enable procedure.
		guisb.autoEnableVTLProcedure( steps, false, false );
	}

	/**
	 * Returns false for a null bridge or a missing GUI node; otherwise the result comes from the
	 * bridge's license check alone, called with false as its second argument.
	 */
	public static boolean isTapeCachingVisible(XSANBridge xsb){
		if (xsb==null)
			return false;
		final boolean isVTLDBOnline = xsb != null && xsb.isVTLDBOnline();

		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb==null)
			return false;
		guisb.getHost();
		return guisb.checkLicense(25165824, false , Global.frame, XmlNodeStr.GuiVirtualDev_title);
	}


	/**
	 * Returns true only when the host reports tape caching on and the VTL database is online; a
	 * null bridge or a missing GUI node gives false.
	 */
	public static boolean isTapeCachingEnabled(XSANBridge xsb){
		if (xsb==null)
			return false;
		final boolean isVTLDBOnline = xsb != null && xsb.isVTLDBOnline();

		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb==null)
			return false;
		SANHost sanHost = guisb.getHost();

		return sanHost.isTapeCachingEnabled()&& isVTLDBOnline ;
	}

	public static void reclaimTape(){
		// Passes a null event to the shared wizard action.
		GuiNode.reclaimTapeWizardAction.actionPerformed(null);
	}
}
