/*
 * Tree node for the NAS groups folder, with a fixed label, icon, help page and panel class and one
 * popup item that opens a group property dialog. Group data comes from the Windows client list
 * held by this node's GuiSANBridge, and the dialog opens only when the bridge reports NAS write
 * access.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiNASGroup extends GuiNode {

	public void refreshNNode() {
	}

	/**
	 * Brings the child nodes in line with the current group list: above 500 groups every child is
	 * removed and none are added; otherwise each child is matched to its group by XML ID,
	 * refreshed if found and removed if not, and each group not yet matched gets a new child. With
	 * children A and B and groups B and C, B is refreshed, A removed and C added.
	 */
	public void refreshNNode_old() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		NWindowsGroupList nwgl = nwcl.getWindowsGroupList();

		if (nwgl.getGroupCount() > 500) {
			GuiUtil.removeChildrenNodes(this);
			return;
		} else {
			GuiNASGroupUnit guiGroup = null;
			Vector removeList = new Vector();
			Vector refreshedList = new Vector();
			Enumeration enumChild = this.children();
			while (enumChild.hasMoreElements()) {
				guiGroup = (GuiNASGroupUnit) enumChild.nextElement();
				NWindowsGroup nwg = nwgl.getWinGroupByXmlID(guiGroup
						.getNWindowsGroupID());
				if (nwg != null) {
					refreshedList.add(nwg);
					guiGroup.refreshNNode(nnc, nwg);
				} else {
					removeList.add(guiGroup);
				}
			}

			// Removal waits until the enumeration loop ends so the children are not altered while
			// they are being walked.
			for (int i = 0; i < removeList.size(); i++) {
				GuiUtil
						.removeNodeFromTree((GuiNASGroupUnit) removeList
								.elementAt(i));
			}

			Enumeration enumClients = nwgl.enumerateWindowsGroups();
			while (enumClients.hasMoreElements()) {
				NWindowsGroup nwg = (NWindowsGroup) enumClients.nextElement();
				if (!refreshedList.contains(nwg)) {
					guiGroup = new GuiNASGroupUnit(nnc, nwg);
					GuiUtil.addChildNodeToTree(guiGroup, this, true, false);
				}
			}

			return;
		}

	}

	public String getLabel() {
		return XmlNodeStr.GuiNASGroup_Label;
	}

	public String getIconName() {
		return "tree_nas_groups.gif";
	}

	public final String contextHelpURL() {
		return "Groups.html";
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.NASGroupPanel";
	}

	public NWindowsClientList getNWindowsClientList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return guisb.getNWindowsClientList();
	}

	static JMenuItem groupPropertyMI = new PopupMenuItem("Group Property");

	static JMenuItem[] item = { groupPropertyMI };

	public Object[] getPopupMenuItemList() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		NWindowsGroupList nwgl = nwcl.getWindowsGroupList();

		if (!guisb.hasWriteAccess()) {
			for (int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
			return item;
		}

		// item holds only groupPropertyMI, so the group-count result is overridden by the next
		// line and the item is enabled whenever write access exists.
		for (int i = 0; i < item.length; i++)
			item[i].setEnabled(nwgl.getWindowsGroupsCount() != 0);

		groupPropertyMI.setEnabled(true);
		return item;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == groupPropertyMI) {
			findGroupProperty();
		}
	}

	public void findGroupProperty() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		nwcl.getWindowsGroupList();

		// This checks the NAS-specific write flag, separate from the general hasWriteAccess used
		// when building the menu.
		if (!guisb.hasNASWriteAccess()) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiNAS_ROAccess,
					XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		WindowsClientPropertyDialog propertyDialog = new WindowsClientPropertyDialog(
				Global.frame, nnc, guisb.getNWindowsClientList(), this,
				2);
		propertyDialog.show();
		refreshNNode();
	}

	public XNode getXNode() {
		// Returns null because this folder node has no XNode of its own.
		return null;
	}

	public final void cleanup() {
		super.cleanup();
	}
}
