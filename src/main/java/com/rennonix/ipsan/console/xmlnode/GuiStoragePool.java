/*
 * Shows one storage pool as a console tree node whose children are the physical devices assigned
 * to that pool. A device is assigned when its pool ID equals this pool's ID. Construction and
 * refreshXNode take device nodes from the parent GuiStoragePools node's list of unpooled devices,
 * or create new ones. Devices that leave the pool are moved back under that parent, and delete
 * does the same for every device. The Swing popup menu items are static, so all pool nodes share
 * them, and getPopupMenuItemList sets their state each time the menu is built.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiStoragePool extends GuiNode
{
	public XStoragePool xsp;

	public GuiStoragePool()
	{
		xsp = null;
	}

	public GuiStoragePool(XStoragePool xsp)
	{
		this.xsp = xsp;
		xsp.setUserObject(this);

		// guisps stays null if the SAN bridge has no GUI node yet or it has no physical resources
		// node. In that case every matching device gets a new GuiPhysicalDev.
		GuiStoragePools guisps = null;
		XSANBridge xsb = xsp.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (guisb != null)
		{
			GuiPhysicalResources guipr = guisb.getGuiPhysicalResources();
			if (guipr != null)
			{
				guisps = guipr.getGuiStoragePools();
			}
		}

		XPhysicalDevs xpds = (XPhysicalDevs) xsp.getParent();
		Enumeration enumPD = xpds.enumPhysicalDevs();
		while (enumPD.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
			// An existing device node is detached from its current parent before it is attached
			// here, so the same GuiPhysicalDev is never in two places in the tree.
			if (xpd.getPoolID() == xsp.getID())
			{
				GuiPhysicalDev guipd = null;
				if (guisps != null)
				{
					guipd = guisps.findGuiPhysicalDev(xpd);
				}
				if (guipd == null)
				{
					guipd = new GuiPhysicalDev(xpd, true);
				} else
				{
					GuiUtil.removeNodeFromTree(guipd);
				}
				if (guipd != null)
				{
					GuiUtil.addChildNodeToTree(guipd, this, true, false);
				}
			}
		}
	}

	// XNode
	public final XNode getXNode()
	{
		return xsp;
	}

	public final void resetXNode(XStoragePool xsp)
	{
		this.xsp = xsp;
		xsp.setUserObject(this);
	}

	public final void setXNode(XStoragePool xsp)
	{

		// The argument is statically an XStoragePool, so this calls the synchronized overload
		// below, not the empty XMLNode one.
		refreshXNode(xsp);
	}

	public final void refreshXNode(XMLNode node)
	{

	}

	final public void refresh()
	{
		// The field's static type selects the XStoragePool overload, so the pool is resynced
		// against its own parent device list.
		refreshXNode(xsp);
	}

	// Logic state lock
	public final synchronized void refreshXNode(XStoragePool xsp)
	{

		XPhysicalDevs xpds = (XPhysicalDevs) xsp.getParent();
		if (xpds == null)
			return;

		Enumeration enumChild = children();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		while (enumChild.hasMoreElements())
		{
			GuiPhysicalDev guipd = (GuiPhysicalDev) enumChild.nextElement();

			// A child is matched to the fresh configuration by key, adapter, channel, SCSI ID and
			// LUN. A child is dropped when its device is gone or its pool ID no longer equals this
			// pool's ID.
			XPhysicalDev xpd = xpds.getPhysicalDev(guipd.xpd.getKey(), guipd.xpd.getAdapter(), guipd.xpd
					.getChannel(), guipd.xpd.getSCSI(), guipd.xpd.getLUN());
			if (xpd == null || xpd.getPoolID() != xsp.getID())
			{
				removeList.add(guipd);
			} else
			{
				refreshedList.add(xpd);
			}
		}

		// remove the node which is no in pool or does not exist.
		GuiStoragePools guisps = (GuiStoragePools) getParent();
		// Removed device nodes are not discarded: they move under the parent GuiStoragePools node,
		// which lists unpooled devices.
		for (int i = 0; i < removeList.size(); i++)
		{
			GuiPhysicalDev guipd = (GuiPhysicalDev) removeList.elementAt(i);
			GuiUtil.removeNodeFromTree(guipd);
			GuiUtil.addChildNodeToTree(guipd, guisps, true);
		}

		// add new node to tree
		Enumeration enumPDev = xpds.enumPhysicalDevs();
		while (enumPDev.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev) enumPDev.nextElement();
			// refreshedList holds the configuration objects already represented here. Only other
			// devices with this pool's ID are added, taken from the parent's unpooled list when a
			// node for them exists there.
			if (!refreshedList.contains(xpd)&&xpd.getPoolID() == xsp.getID())
			{ // not in tree
				GuiPhysicalDev guipd = guisps.findGuiPhysicalDev(xpd);
				if (guipd != null)
				{
					GuiUtil.removeNodeFromTree(guipd);
				} else
				{
					guipd = new GuiPhysicalDev(xpd, true);
				}
				if (guipd != null)
				{
					GuiUtil.addChildNodeToTree(guipd, this, true);
				}
			}
		}
		// The node is rebound to the new pool object only after the tree has been reconciled.
		this.xsp = xsp;
		xsp.setUserObject(this);
	}

	// User action
	public final GuiPhysicalDev findGuiPhysicalDev(XPhysicalDev xpd)
	{
		GuiPhysicalDev guipd = null;
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements())
		{
			guipd = (GuiPhysicalDev) enumChild.nextElement();
			// A device matches when its GUID is equal ignoring case and its adapter, channel, SCSI
			// ID and LUN are all equal. Only this pool's direct children are searched.
			if (guipd.xpd.getGuid().equalsIgnoreCase(xpd.getGuid())
					&& guipd.xpd.getAdapter() == xpd.getAdapter() && guipd.xpd.getChannel() == xpd.getChannel()
					&& guipd.xpd.getSCSI() == xpd.getSCSI() && guipd.xpd.getLUN() == xpd.getLUN())
			{
				return guipd;
			}
		}
		return null;
	}

	public String getLabel()
	{

		return xsp.getName();
	}

	public String getClassName()
	{

		return "com.rennonix.ipsan.console.view.StoragePoolPanel";
	}

	public String getIconName()
	{

		return "tree_storage_pool.gif";
	}

	// Notify
	public final String contextHelpURL()
	{
		return XmlNodeStr.GuiStoragePool_Help;
	}

	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		{
			return;
		}
		boolean hasWriteAccess = guisb.hasWriteAccess();
		// Delete is enabled only when the node is selected and the SAN bridge grants write access.
		// Without a SAN bridge node, the method returns before the superclass update runs.
		deleteAction.setEnabled(selected && hasWriteAccess);
		super.updateMenuState(selected);
	}

	// Action & Event
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiStoragePool_MenuItem_Delete);
	static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);
	static JMenuItem propMI = new PopupMenuItem(XmlNodeStr.GuiStoragePool_MenuItem_Properties);
	static PopupMenuItem propSeparatorMI = new PopupMenuItem();
	static JMenuItem item[] = { aclMI, deleteMI, propSeparatorMI, propMI };

	public Object[] getPopupMenuItemList()
	{
		int loginUserGroup = GuiUtil.getGuiSANBridge(this).getHost().getLoginUserGroup();

		// The ACL item is shown only when the login user group equals 1.
		aclMI.setVisible(loginUserGroup == 1);

		// Without write access, every shared item is disabled and the array is still returned, so
		// the menu shows them greyed out.
		if (GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess() == false)
		{
			for (int i = 0; i < item.length; ++i)
			{
				item[i].setEnabled(false);
			}
			return item;
		} else
		{

			propMI.setEnabled(true);
			deleteMI.setEnabled(true);
			aclMI.setEnabled(true);
			propSeparatorMI.setEnabled(true);
			return item;
		}
	}

	public void actionPerformed(ActionEvent e)
	{

		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == propMI)
		{
			updateStoragePoolOption();
		} else if (mi == deleteMI)
		{
			// lastOperation is set to canceled before delete runs. The status call receives both
			// the success text and the failure text, each built from the pool name.
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteGroup_text,
					xsp.getName(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteGroup_text, xsp
					.getName(), "\t"));
		} else if (mi == aclMI)
		{
			ACLManagementAction.actionPerformed(null);
		}
	}

	// User Action
	protected final void updateStoragePoolOption()
	{
		StoragePoolPropertiesDialog dlg = new StoragePoolPropertiesDialog(Global.frame, this);
		dlg.show();
	}

	public final void delete()
	{
		delete(true, true, true);
	}

	/**
	 * dispMsg false skips the dialogs and proceeds as if confirmed; showError false shows no error
	 * when the save fails; useTaskProcessDialog false saves without the progress dialog.
	 */
	public final void delete(boolean dispMsg, boolean showError, boolean useTaskProcessDialog)
	{
		Vector policyList = xsp.getAssignedPolicies();
		// A pool assigned to any resource policy is never deleted. With dispMsg true, the policies
		// are listed in an information dialog; with dispMsg false, the method returns with no
		// message.
		if (policyList.size() > 0)
		{
			if (!dispMsg)
				return;
			int i = 0;
			int iconType = 3;
			InfoDialog.InfoList infoList = InfoDialog.createInfoList();
			infoList.addInfo(Util.formatMessage(XmlNodeStr.StroagePoolInfo_text, xsp.getName(), "\t"), InfoDialog
					.getImageIcon(iconType), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(),
					2);
			infoList.addInfo(XmlNodeStr.StroagePoolAssignedToResourcePolicy_text, null,
					ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(),
					0);
			String ResPolicyStr = "";
			for (i = 0; i < policyList.size(); i++)
			{
				ResPolicyStr += ((XResourcePolicy) policyList.elementAt(i)).getName() + "\n";
			}
			infoList.addInfo(ResPolicyStr, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
					.getFontColor(), 1);

			InfoDialog dlg = new InfoDialog(Global.frame, XmlNodeStr.GuiStoragePool_title, infoList,
					InfoDialog.OK_OPTION, 3);
			// The dialog is made at least 440 wide and at most 400 high. For example, 380x520
			// becomes 440x400, and 500x300 is left as it is.
			if(dlg.getWidth()<440||dlg.getHeight()>400) {
				int w = (dlg.getWidth()<440)?440:dlg.getWidth();
				int h = (dlg.getHeight()>400)?400:dlg.getHeight();
				dlg.setSize(w, h);
			}
			dlg.show();
			return;
		} else if (dispMsg)
		{
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), Util
					.formatMessage(XmlNodeStr.DelStoragePoolConfirmation_text, xsp.getName(), "\t"),
					XmlNodeStr.GuiStoragePool_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
				return;
		}

		// The parent is read before the pool is removed from it.
		XPhysicalDevs xpds = (XPhysicalDevs) xsp.getParent();

		// Delete data in cache
		xsp.removeAllPhysicalDevs();
		xpds.removeStoragePool(xsp);
		Boolean[] params = { Boolean.valueOf(showError) };
		int ret = useTaskProcessDialog ? GuiUtil.invokeDefaultTaskProcessor(this, "callRPCToDeleteStoragePool", params,
				XmlNodeStr.GuiStoragePool_title, Util.formatMessage(XmlNodeStr.DeletingStoragePool_text, xsp
						.getName(), "\t")) : callRPCToDeleteStoragePool(params[0]);
		// On any result other than OK_OPTION, the tree is left as it is.
		if (ret != JOptionPane.OK_OPTION)
		{
			return;
		}

		// The parent row is captured before this node leaves the tree, so selection can move to it
		// afterwards.
		int row = GuiUtil.getParentRowByNode(this);
		if (Global.showPhysicalComponents)
			GuiUtil.setChecked(this, false);
		updateMenuState(false);

		// The children are copied into a snapshot first, because moving each device to the parent
		// changes this node's child list during the loop.
		Enumeration enumChild = new Vector(Collections.list(children())).elements();
		while (enumChild.hasMoreElements())
		{
			// move the pool's devices back under the parent node
			GuiPhysicalDev guipd = (GuiPhysicalDev) enumChild.nextElement();
			GuiUtil.removeNodeFromTree(guipd);
			GuiUtil.addChildNodeToTree(guipd, (GuiNode) getParent(), true);
		}

		GuiUtil.removeNodeFromTree(this);

		Global.tree.setSelectionRow(row);

		refreshViewPanel();

	}

	/**
	 * Called by name from invokeDefaultTaskProcessor (with one Boolean), so renaming it breaks the
	 * delete.
	 */
	public Integer callRPCToDeleteStoragePool(Boolean showError)
	{
		// The configuration is saved for the SAN bridge that owns this node. The int result is
		// boxed for the reflective task processor, and delete compares it with OK_OPTION.
		int ret = GuiUtil.saveServerConfiguration(GuiUtil.getGuiSANBridge(this), true, showError, Global.frame,
				XmlNodeStr.GuiStoragePool_title);
		return new Integer(ret);
	}

	// cleanup
	final public void cleanup()
	{
		xsp = null;
		super.cleanup();
	}

	public final int compareTo(GuiStoragePool guisp)
	{
		// Ordering is delegated to the underlying XStoragePool objects.
		return xsp.compareTo(guisp.xsp);
	}

	public boolean isInitialExpanded() {
		return true;
	}
}
