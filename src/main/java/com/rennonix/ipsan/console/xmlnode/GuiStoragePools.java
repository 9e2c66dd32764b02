/*
 * Shows the storage pools folder of the console tree. Its children are one GuiStoragePool per
 * pool, plus a GuiPhysicalDev for each eligible device that belongs to no pool. The pool nodes
 * take devices from, and give them back to, this node's unpooled list through findGuiPhysicalDev.
 * refreshXNode(XMLNode) applies incremental add and delete notifications.
 * refreshXNode(XPhysicalDevs) rebuilds the pool children against a full configuration.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiStoragePools extends GuiNode
{
	public XPhysicalDevs xpds;

	public GuiStoragePools()
	{
		xpds = null;
	}

	public GuiStoragePools(XPhysicalDevs xpds)
	{
		this.xpds = xpds;

		GuiNode guiNode = null;
		Enumeration enumSP = xpds.enumStoragePools();
		// Pools are built first, and each pool constructor attaches its own devices. Unpooled
		// devices are added afterwards.
		while (enumSP.hasMoreElements())
		{

			XStoragePool xsp = (XStoragePool) enumSP.nextElement();
			guiNode = new GuiStoragePool(xsp);
			GuiUtil.addChildNodeToTree(guiNode, this, true, false);
		}

		Enumeration enumPD = xpds.enumPhysicalDevs();
		while (enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
			// A device appears here only if it is not foreign, is a virtual, service-enabled or
			// direct disk, and has no storage pool object.
			if (!xpd.isForeign() && (xpd.isVirtualDisk() || xpd.isServiceEnabledDisk() || xpd.isDirectDisk()))
			{
				if (xpd.getStoragePoolObject() == null)
				{
					guiNode = new GuiPhysicalDev(xpd, true);
					GuiUtil.addChildNodeToTree(guiNode, this, true, false);
				}
			}
		}
	}

	// XNode
	public void resetXNode(XPhysicalDevs xpds)
	{
		this.xpds = xpds;
		xpds.setUserObject(this);
	}

	public XNode getXNode()
	{
		return xpds;
	}

	public final void refreshXNode(XMLNode node)
	{
		GuiNode guiNode = null;
		for (int i = 0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("StoragePool"))
			{
				// The parsed pool has no parent and is used only for its ID and name. The cached
				// pool in xpds is the one that gets a tree node.
				XStoragePool xsp = new XStoragePool(subNode, null, false);
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5, "SANXMLNode", " Add StoragePool");
					XStoragePool pool = xpds.getStoragePool(xsp.getID());

					// only create a tree node if the pool has none yet
					if (pool.getUserObject() == null)
					{
						GuiStoragePool guisp = new GuiStoragePool(xpds.getStoragePool(xsp.getID()));
						GuiUtil.addChildNodeToTree(guisp, this, true);
					}
					Global.addStatusInfo(this, Util.formatMessage(
							XmlNodeStr.StatusMsg_Refresh_StoragePoolAdded_text, pool.getName() + "\t" + pool.getID(),
							"\t"), 0);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					// do nothing
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Enumeration enumChild = children();
					GuiStoragePool guisp = null;
					while (enumChild.hasMoreElements())
					{
						Object child = enumChild.nextElement();
						if (!(child instanceof GuiStoragePool))
							continue;
						guisp = (GuiStoragePool) child;
						if (guisp.xsp.getID() == xsp.getID())
							break;
						// guisp is reset after every mismatch, so it is non-null after the loop
						// only if a pool node with the same ID was found.
						guisp = null;
					}
					if (guisp != null)
					{
						Debug.out(5, "GuiPhysicalDevs", " Delete Gui StoragePool");
						// reset the poolobject in PhysicalDev object
						Vector pdList = new Vector();
						Enumeration enumChildSP = guisp.children();
						while (enumChildSP.hasMoreElements())
						{
							pdList.add(enumChildSP.nextElement());
						}
						for (int c = 0; c < pdList.size(); c++)
						{
							GuiPhysicalDev guipd = (GuiPhysicalDev) pdList.elementAt(c);
							GuiUtil.removeNodeFromTree(guipd);
							guipd.xpd.setStoragePoolObject(null);
						}
						// delete it from Tree.
						GuiUtil.removeNodeFromTree(guisp);
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_StoragePoolAdded_text,
								xsp.getName() + "\t" + xsp.getID(), "\t"), 0);
					}
				}
			}
		}
	}

	public final void refreshXNode(XPhysicalDevs xpds)
	{
		GuiNode guiNode = null;

		Enumeration enumChild = children();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		while (enumChild.hasMoreElements())
		{
			Object child = enumChild.nextElement();
			// Unpooled device children are skipped; this pass only reconciles pool nodes by ID.
			if (!(child instanceof GuiStoragePool))
				continue;
			GuiStoragePool guisp = (GuiStoragePool) child;
			XStoragePool xsp = xpds.getStoragePool(guisp.xsp.getID());
			if (xsp == null)
			{
				removeList.add(guisp);
			} else
			{
				refreshedList.add(xsp);
				// Pools that still exist are refreshed in place, which moves devices between them
				// and this node.
				guisp.refreshXNode(xsp);
			}
		}

		for (int i = 0; i < removeList.size(); i++)
		{
			guiNode = (GuiNode) removeList.elementAt(i);
			GuiUtil.removeNodeFromTree(guiNode);
		}

		Enumeration enumSP = xpds.enumStoragePools();
		while (enumSP.hasMoreElements())
		{
			XStoragePool xsp = (XStoragePool) enumSP.nextElement();
			// Any pool not matched to an existing node gets a new one, and its constructor pulls
			// in its devices.
			if (!refreshedList.contains(xsp))
			{
				GuiStoragePool guisp = new GuiStoragePool(xsp);
				GuiUtil.addChildNodeToTree(guisp, this, true);
			}
		}
	}

	// User action
	public final String getLabel()
	{
		return XmlNodeStr.GuiStoragePools_Label;
	}

	public final String getClassName()
	{
		return "com.rennonix.ipsan.console.view.StoragePoolsPanel";
	}

	public final String getIconName()
	{
		return "tree_storage_pools.gif";
	}

	// Notify
	public final String contextHelpURL()
	{
		return "StoragePools.html";
	}

	public void updateMenuState(boolean selected)
	{
		super.updateMenuState(selected);
	}

	// Action & Event
	static JMenuItem newMI = new PopupMenuItem(XmlNodeStr.GuiStoragePools_MenuItem_NewStoragePool);
	static JMenuItem item[] = { newMI };

	public Object[] getPopupMenuItemList()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		// New Storage Pool is enabled only with write access, and only when the host is logged in
		// or the console is not in remote XML mode.
		newMI.setEnabled((host.isLoggedIn() || !Global.isRemoteXML) && host.hasWriteAccess());
		return item;
	}

	public void actionPerformed(ActionEvent e)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The SAN bridge timeout is reset before any menu action runs.
		guisb.resetTimeout();

		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == newMI)
			createStoragePoolOption();
	}

	// cleanup
	final public void cleanup()
	{
		xpds = null;
		super.cleanup();
	}

	// User Action

	protected final void createStoragePoolOption()
	{
		StoragePoolDialog dlg = new StoragePoolDialog(Global.frame, this);
		dlg.show();
		// The view panel is refreshed after show returns.
		refreshViewPanel();
		return;
	}

	public final void addStoragePool(XStoragePool xsp)
	{
		GuiStoragePool guisp = new GuiStoragePool(xsp);
		GuiUtil.addChildNodeToTree(guisp, this, true, false);
		return;
	}

	public final GuiPhysicalDev findGuiPhysicalDev(XPhysicalDev xpd)
	{
		GuiPhysicalDev guipd = null;
		GuiNode guiNode = null;

		Enumeration enumChild = children();
		while (enumChild.hasMoreElements())
		{
			guiNode = (GuiNode) enumChild.nextElement();
			// Pool nodes are skipped, so only unpooled devices directly under this node can match.
			// A device matches on GUID (ignoring case), adapter, channel, SCSI ID and LUN.
			if (!(guiNode instanceof GuiPhysicalDev))
				continue;
			guipd = (GuiPhysicalDev) guiNode;
			if (guipd.xpd.getGuid().equalsIgnoreCase(xpd.getGuid())
					&& guipd.xpd.getAdapter() == xpd.getAdapter() && guipd.xpd.getChannel() == xpd.getChannel()
					&& guipd.xpd.getSCSI() == xpd.getSCSI() && guipd.xpd.getLUN() == xpd.getLUN())
			{
				return guipd;
			}
		}
		return null;
	}

}
