/*
 * Tree node that wraps an XVirtualAdapter: the constructor, setXNode and resetXNode all store the
 * adapter and register this node as its user object, so the XNode leads back to this node.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class GuiVirtualAdapter extends GuiNode {
	public XVirtualAdapter xva = null;

	public GuiVirtualAdapter ( ) {}
	public GuiVirtualAdapter ( XVirtualAdapter xva ) {
		setXNode (xva );
	}

	public final void
	resetXNode ( XVirtualAdapter xva )
	{
		this.xva = xva;
		xva.setUserObject( (Object) this );
	}

	public final void
	setXNode ( XVirtualAdapter xva )
	{
		this.xva = xva;
		xva.setUserObject( (Object) this );
	}

	public XNode
	getXNode ()
	{
		return (xva);
	}

	@Override
	public String
	getLabel()
	{
		return XmlNodeStr.GuiVirtualAdapter_Label;
	}

	@Override
	public String
	getClassName()
	{
		return "com.rennonix.ipsan.console.view.VirtualAdapterPanel";
	}

	@Override
	public String
	getIconName()
	{
		return "XVirtualAdapter.gif";
	}

	@Override
	public final String
	contextHelpURL()
	{
		return "GuiVirtualAdapter.html";
	}

	/**
	 * Static and shared by all adapter nodes; it is enabled again on every popup request.
	 */
	static JMenuItem addMI = new PopupMenuItem( XmlNodeStr.GuiVirtualAdapter_MenuItem_AddVirtualDevice );
	static JMenuItem item[] = {addMI };

	@Override
	public Object[]
	getPopupMenuItemList()
	{
		addMI.setEnabled( true );
		return ( item );
	}

	@Override
	public void
	actionPerformed ( ActionEvent e )
	{
		JMenuItem mi = (JMenuItem) e.getSource();

		if ( mi == addMI )
		{
		}
	}

	@Override
	public final void
	cleanup()
	{
		// Clears the adapter reference before the base cleanup, so getXNode returns null
		// afterwards.
		this.xva = null;

		super.cleanup();
	}
}
