/*
 * Builds and maintains the console tree node for a host's physical resources: it wraps an
 * XPhysicalResources model and owns child nodes for adapters, physical devices and, when the host
 * supports storage pools, storage pools. The constructor creates the children, and setXNode and
 * both refreshXNode overloads keep them in step with a new model or with add/update/delete
 * commands from the server. The model and this node point at each other through setUserObject, and
 * supportStoragePool follows the same kind of link from the SAN bridge model back to its
 * GuiSANBridge. Five static popup items are shared by every instance, and getPopupMenuItemList
 * must run before actionPerformed because it stores the guisb that actionPerformed uses.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiPhysicalResources extends GuiNode
{
	GuiPhysicalAdapters guipas 
		= null;

	GuiPhysicalDevs guipds 
		= null;

	GuiStoragePools guisps 
		= null;

	public XPhysicalResources xpr 
		= null;

	/**
	 * Set by getPopupMenuItemList and read by actionPerformed; null until the popup menu has been
	 * built and again after cleanup.
	 */
	GuiSANBridge guisb 
		= null;

	/**
	 * Host of the bridge, cached by getPopupMenuItemList while it sets the menu states.
	 */
	SANHost m_host 
		= null;

	public GuiPhysicalResources(){}

	/**
	 * xpr must belong to a SAN bridge whose user object is a GuiSANBridge, since
	 * supportStoragePool reads through that link before guisps can be made; storage pools are
	 * built from the same physical-device model as guipds.
	 */
	public GuiPhysicalResources(XPhysicalResources xpr)
	{
		this.xpr = xpr;
		xpr.setUserObject(this);

		guipas = new GuiPhysicalAdapters(xpr.getPhysicalAdapters());
		GuiUtil.addChildNodeToTree(guipas, this);

		guipds = new GuiPhysicalDevs(xpr.getPhysicalDevs());
		GuiUtil.addChildNodeToTree(guipds, this);

		if(supportStoragePool())
		{
			guisps = new GuiStoragePools(xpr.getPhysicalDevs());
			GuiUtil.addChildNodeToTree(guisps, this);
		}
	}

	public XNode getXNode(){ return xpr; }

	/**
	 * Rebinds only this node to the new model; the child nodes keep the model objects they already
	 * hold.
	 */
	public final void resetXNode(XPhysicalResources xpr)
	{
		this.xpr = xpr;
		xpr.setUserObject(this);
	}

	/**
	 * Requires guipas and guipds to exist; children are rebound before this node, and storage
	 * pools take refreshXNode rather than setXNode, skipped when the host has no storage pool
	 * support.
	 */
	public final void setXNode(XPhysicalResources xpr)
	{
		guipas.setXNode(xpr.getPhysicalAdapters());
		guipds.setXNode(xpr.getPhysicalDevs());
		if(supportStoragePool())
			guisps.refreshXNode(xpr.getPhysicalDevs());

		this.xpr = xpr;
		xpr.setUserObject(this);
	}

	/**
	 * Handles only "PhysicalAdapter" sub nodes: ADD wraps the adapter that xpr already holds under
	 * the same number, while other commands search the direct children by adapter number and then
	 * refresh (UPDATE) or remove (DELETE) the match; with no match nothing happens.
	 */
	public final void refreshXNode_OLD(XMLNode node)
	{
		for(int i=0; i<node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];

			String type = new String(subNode.objType);
			if(type.equals("PhysicalAdapter"))
			{
				// This model object is parsed from the sub node only so its adapter number can be
				// read.
				XPhysicalAdapter xpa = new XPhysicalAdapter(subNode, null, false);

				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode", " Add Gui PhysicalAdapter");
					GuiPhysicalAdapter guipa = 
						new GuiPhysicalAdapter(xpr.getPhysicalAdapter(xpa.getNumber()));
					GuiUtil.addChildNodeToTree(guipa, this, true);
				}
				else
				{
					Enumeration enumChild = children();
					GuiPhysicalAdapter guipa 
						= null;

					while( enumChild.hasMoreElements() ) 
					{         
						guipa = (GuiPhysicalAdapter)enumChild.nextElement();
						// guipa is reset to null on each miss, so it stays non-null after the loop
						// only when a child matched.
						if(xpa.getNumber() == guipa.xpa.getNumber())
							break;
						else
							guipa = null;
					}

					if(guipa != null)
					{
						if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
						{
							Debug.out(5L, "SANXMLNode", " Update Gui PhysicalAdapter");
							guipa.refreshXNode(subNode, false);
						}
						else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
						{
							Debug.out(5L, "SANXMLNode", " Delete Gui PhysicalAdapter");
							GuiUtil.removeNodeFromTree(guipa);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles "PhysicalAdapters" and "PhysicalDevs" sub nodes; storage pools are not touched here.
	 * With resetGuiXMLRelationOnly true the tree shape is kept: ADD rebinds the existing child to
	 * xpr's current model and passes the sub node down, and DELETE is ignored. With it false, ADD
	 * builds and appends a new child node and DELETE removes the child and nulls its field.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		for(int i=0; i<node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];

			String type = new String(subNode.objType);
			if(type.equals("PhysicalAdapters"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					if(resetGuiXMLRelationOnly){
						// Rebinding comes first so the recursive refresh works against the new
						// model.
						guipas.resetXNode(xpr.getPhysicalAdapters());
						guipas.refreshXNode(subNode, resetGuiXMLRelationOnly);
					}	
					else{
						Debug.out(5L, "SANXMLNode", " Add Gui PhysicalAdapters");
						guipas = new GuiPhysicalAdapters(xpr.getPhysicalAdapters());
						GuiUtil.addChildNodeToTree(guipas, this);
					}

				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode", " Update Gui PhysicalAdapters");
					guipas.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE && !resetGuiXMLRelationOnly)
				{
					Debug.out(5L, "SANXMLNode", " Delete Gui PhysicalAdapters");
					GuiUtil.removeNodeFromTree(guipas);
					guipas = null;
				}
			}
			else if(type.equals("PhysicalDevs"))
			{
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					if(resetGuiXMLRelationOnly){
						guipds.resetXNode(xpr.getPhysicalDevs());
						guipds.refreshXNode(subNode, resetGuiXMLRelationOnly);
					}
					else{
						Debug.out(5L, "SANXMLNode", " Add Gui PhysicalDevs");
						guipds = new GuiPhysicalDevs(xpr.getPhysicalDevs());
						GuiUtil.addChildNodeToTree(guipds, this);
					}

				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode", " Update Gui PhysicalDevs");
					guipds.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE && !resetGuiXMLRelationOnly)
				{
					Debug.out(5L, "SANXMLNode", " Delete Gui PhysicalDevs");
					GuiUtil.removeNodeFromTree(guipds);
					guipds = null;
				}
			}
		}
	}

	/**
	 * Reconciles direct children with the new model by adapter number: children with no matching
	 * adapter are removed, matches are refreshed, and any model adapter not recorded as refreshed
	 * gets a new node. Removal waits until the walk ends so the child list does not change while
	 * it is enumerated.
	 */
	public final void refreshXNode_OLD(XPhysicalResources xpr)
	{
		Enumeration enumChild = children();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		while( enumChild.hasMoreElements() ) 
		{         
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)enumChild.nextElement();

			XPhysicalAdapter xpa 
				= xpr.getPhysicalAdapter(guipa.xpa.getNumber());

			if(xpa == null)
				removeList.add(guipa);
			else
			{
				refreshedList.add(xpa);
				guipa.refreshXNode(xpa);
			}
		}

		for(int i=0; i<removeList.size(); i++)
			GuiUtil.removeNodeFromTree((GuiPhysicalAdapter)removeList.elementAt(i));

		Enumeration enumPA = xpr.enumPhysicalAdapters();

		while( enumPA.hasMoreElements() ) 
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();

			// contains uses equals, so an adapter counts as refreshed only when it equals an
			// object returned by getPhysicalAdapter above.
			if(!refreshedList.contains(xpa))
			{
				GuiPhysicalAdapter guiNode 
					= new GuiPhysicalAdapter(xpa);

				GuiUtil.addChildNodeToTree(guiNode, this, true);
			}
		}

		this.xpr = xpr;
		xpr.setUserObject(this);
	}

	/**
	 * Passes the new model's parts down to the children; unlike setXNode, this node keeps its
	 * current xpr.
	 */
	public final void refreshXNode(XPhysicalResources xpr)
	{
		guipas.refreshXNode(xpr.getPhysicalAdapters());
		guipds.refreshXNode(xpr.getPhysicalDevs());
		if(supportStoragePool())
			guisps.refreshXNode(xpr.getPhysicalDevs());
	}

	public String getLabel(){ return XmlNodeStr.GuiPhysicalResources_Label; }
	public String getClassName(){ return "com.rennonix.ipsan.console.view.PhysicalResourcesPanel"; }
	public String getIconName(){ return "tree_physical_resources.gif"; }
	public final String contextHelpURL() { return "PhysicalResources.html"; }

	/**
	 * These items are static, so their enabled and visible states are whatever the last node that
	 * built this menu set.
	 */
	static JMenuItem 
		rescanMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_RescanAllAdapters);

	static	JMenuItem 
		prepareMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_PrepareDisks);

	static JMenuItem 
		bindingMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_PersistentBinding);
	
	static JMenuItem 
		spoofMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_SpoofWWPN);

	static JMenuItem 
		unbindMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalResources_MenuItem_UnbindSCSIAlias);

	static JMenuItem item[] = {rescanMI, prepareMI, bindingMI, spoofMI, unbindMI};

	/**
	 * Acts only when a bridge is found and its host lacks write access; otherwise item states are
	 * left for getPopupMenuItemList to set.
	 */
	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;

		if(!guisb.getHost().hasWriteAccess())
		{
			disableWritableOperations();
			return;
		}
	}
	
	/**
	 * Requires a GuiSANBridge ancestor. Rescan also works without login when Global.isRemoteXML is
	 * false: a local setup with write access and no takeover enables rescan even while
	 * prepare-disks stays disabled for lack of login. Spoof and unbind are shown according to the
	 * model and are enabled only with login and write access.
	 */
	public Object[] getPopupMenuItemList() 
	{
		guisb = GuiUtil.getGuiSANBridge(this);
		m_host = guisb.getHost();

		rescanMI.setEnabled(
			(m_host.isLoggedIn() || !Global.isRemoteXML) && 
			m_host.hasWriteAccess() && guisb.xsb.isNotTakenover());
			
		prepareMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess());

		bindingMI.setVisible(
			m_host.isLoggedIn() && m_host.hasWriteAccess()
			&& m_host.supportTargetPortBinding() 
			&& guisb.xsb.supportPersistentBinding() 
			&& guisb.xsb.canPerformPersistentBinding());

		spoofMI.setVisible(xpr!=null && xpr.hasAnyFCAdaptersForSpoofing());
		spoofMI.setEnabled(spoofMI.isVisible() && m_host.isLoggedIn() && m_host.hasWriteAccess());

		unbindMI.setVisible(
			xpr!=null && m_host.hasUnbindAlias() && xpr.canAnyPhysicalDeviceBeUnbinded());
		unbindMI.setEnabled(unbindMI.isVisible() && m_host.isLoggedIn() && m_host.hasWriteAccess());

		return item;
	}

	/**
	 * Items are matched by identity against the static fields; guisb is the one stored by the
	 * latest getPopupMenuItemList call.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		guisb.resetTimeout();
		JMenuItem mi = (JMenuItem)e.getSource();
		if(mi == rescanMI)
		{
			GuiUtil.rescanAdapters(this, true);
		}
		else if(mi == prepareMI)
		{
			prepareDisks();
		}
		else if(mi == bindingMI)
		{
			setPersistentBinding();
		}
		else if(mi == spoofMI)
		{
			spoofWWPN();
		}
		else if(mi == unbindMI)
		{
			unbindSCSIAliases();
		}
	}

	public final GuiStoragePools getGuiStoragePools()
	{
		return guisps;
	}

	public final GuiPhysicalDevs getGuiPhysicalDevs()
	{
		return guipds;
	}

	public final void prepareDisks()
	{
		diskPreparationWizardAction.actionPerformed(null);
	}
	
	public final void setPersistentBinding()
	{
		fcTargetPortBindingWizardAction.actionPerformed(null);
		refreshViewPanel();
	}		
	
	/**
	 * show blocks until the dialog closes, so the view panel is refreshed with the dialog's
	 * results.
	 */
	public final void spoofWWPN()
	{
		SpoofWWPNDialog dlg = new SpoofWWPNDialog(Global.frame, this);
		dlg.show(); // modal
		refreshViewPanel();
	}	
	
	public final void unbindSCSIAliases()
	{
		UnbindSCSIAliasDialog dlg = new UnbindSCSIAliasDialog(Global.frame, this);
		dlg.show(); // modal
		refreshViewPanel();
	}
	
	/**
	 * Drops the model, bridge and host references held here, then leaves the rest to GuiNode.
	 */
	public final void cleanup()
	{
		xpr = null;
		guisb = null;
		m_host = null;
		super.cleanup();
	}

	/**
	 * Walks model to SAN bridge model, to its GuiSANBridge user object, to the host; needs xpr set
	 * and that user object to be a GuiSANBridge.
	 */
	protected boolean supportStoragePool()
	{
		XSANBridge xsb = xpr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost m_host = guisb.getHost();
		return m_host.supportStoragePool();
	}
}
