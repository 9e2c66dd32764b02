/*
 * Shows one resource policy as a leaf tree node, labelled with the policy's name. Its popup offers
 * duplicate, properties and delete. Each of these first sets Global.lastOperation to OP_CANCELED,
 * then runs its dialog and then reports with both a success text and a failure text. Delete asks
 * for confirmation, removes the policy from its parent container and saves the server
 * configuration. Only when the save returns zero does it take the node out of the tree and resync
 * the parent GuiResourcePolicies.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.PolicyPropertiesDialog;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiResourcePolicy extends GuiNode {
	public XResourcePolicy xrp = null;

	public GuiResourcePolicy() {
		// A policy node is always a leaf.
		setAllowsChildren(false);
	}

	public GuiResourcePolicy(XResourcePolicy xrp) {
		setXNode(xrp);
		setAllowsChildren(false);
	}

	public final XNode getXNode() {
		return xrp;
	}
	
	/**
	 * Same body as setXNode: stores the policy and registers this node as its user object.
	 */
	public final void resetXNode(XResourcePolicy xrp){
		this.xrp=xrp;
		xrp.setUserObject(this);
	}

	public final void setXNode(XResourcePolicy xrp) {
		this.xrp=xrp;
		xrp.setUserObject(this);
	}

	public String getLabel() {
		// The label reads the policy's name, so a node must have a policy before it is rendered.
		return xrp.getName();
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.ResourcePolicyPanel";
	}

	public String getIconName() {
		return "tree_resource_policy_18.gif";
	}

	public final String contextHelpURL() {
		return XmlNodeStr.GuiResourcePolicy_Help;
	}
	
	public void updateMenuState(boolean selected){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return;
		boolean hasWriteAccess = guisb.hasWriteAccess();
		
		// Only delete is toggled here; it needs both selection and write access.
		deleteAction.setEnabled(selected&&hasWriteAccess);
		super.updateMenuState(selected);
	}

	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiResourcePolicy_MenuItem_Delete);
	static JMenuItem propertyMI = new PopupMenuItem(XmlNodeStr.GuiResourcePolicy_MenuItem_Property);
	static JMenuItem duplicateMI = new PopupMenuItem(XmlNodeStr.GuiResourcePolicy_MenuItem_Duplicate);
	/**
	 * Shared by every policy node in the order duplicate, properties, delete; enabled state is
	 * reset on each popup request.
	 */
	static JMenuItem[] item = { duplicateMI,propertyMI, deleteMI };

	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		if (!host.hasWriteAccess()) {
			for (int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
		}
		else
		{
			deleteMI.setEnabled(true);
			propertyMI.setEnabled(true);
			duplicateMI.setEnabled(true);
		}
		return item;
	}

	public void actionPerformed(ActionEvent e) {		
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI) 
		{
			Global.lastOperation = Global.OP_CANCELED; 
			this.delete();			
			// Uses this.xrp after delete, which leaves the field set even when the node has been
			// removed.
			Global.addStatusMessage(this, 
									Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeletePolicy_text, this.xrp.getName(),"\t"), 
									Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeletePolicy_text, this.xrp.getName(),"\t"));
		} 
		else if (mi == propertyMI)
		{
			// Properties and duplicate return without a status message when the node has no owning
			// bridge; delete makes no such check.
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			if(guisb == null) return;
			Global.lastOperation = Global.OP_CANCELED;			
			this.editResourcePolicy();	
			Global.addStatusMessage(this, 
									Util.formatMessage(XmlNodeStr.StatusMsg_UpdateResourcePolicySuccess_text,this.xrp.getName(),"\t"),
									Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateResourcePolicy_text,this.xrp.getName(),"\t"));
		} 
		else if (mi == duplicateMI)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			if(guisb == null) return;
			Global.lastOperation = Global.OP_CANCELED;
			this.duplicateResourcePolicy();
			Global.addStatusMessage(this, 
				Util.formatMessage(XmlNodeStr.StatusMsg_DuplicateResourcePolicySuccess_text,xrp.getName(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDuplicateResourcePolicy_text,xrp.getName(),"\t"));			
		}
	}

	public final void delete() {
		int ret = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), Util
				.formatMessage(XmlNodeStr.DelResourcePolicyConfirmation_text, xrp
						.getName(),"\t"), XmlNodeStr.GuiResourcePolicy_title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Any answer but Yes, including closing the dialog, returns before the configuration is
		// touched.
		if (ret != JOptionPane.YES_OPTION)
		{			
			return;
		}		
		// The policy's parent must be the XResourcePolicies container.
		XResourcePolicies xrps = (XResourcePolicies)xrp.getParent();
		xrps.removePolicy(xrp);
		ret = GuiUtil.saveServerConfiguration(this, true ,true,null 		
		,XmlNodeStr.GuiResourcePolicy_title);	
		// A nonzero save result returns at once, after the policy has already been removed from
		// the container but with the node still in the tree.
		if(ret != 0) return;
		// Taken while the node is still in the tree; this row is selected again after removal.
		int row = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);	
		// Fetched before removeNodeFromTree, because the parent reference is needed afterwards to
		// resync the sibling nodes.
		GuiResourcePolicies guirps = (GuiResourcePolicies)getParent();
		GuiUtil.removeNodeFromTree(this);
		// Resyncs the parent against its own container, which no longer holds the deleted policy.
		guirps.refreshXNode(guirps.xrps);
		Global.tree.setSelectionRow(row);
		refreshViewPanel();		
	}

	public final void editResourcePolicy()
	{		
		PolicyPropertiesDialog dlg=new PolicyPropertiesDialog(Global.frame, xrp);
		dlg.show();		
		refreshViewPanel();
	}
	
	public final void duplicateResourcePolicy()
	{
		// Unlike editResourcePolicy, no view refresh follows the dialog.
		DuplicatePolicyDialog dlg=new DuplicatePolicyDialog(Global.frame, xrp);
		dlg.show();
	}

	public final void cleanup()
	{
		xrp = null;
		super.cleanup();
	}
}
