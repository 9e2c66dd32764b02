/*
 * Shows the resource policies of one policy type as a tree node, with one GuiResourcePolicy child
 * for each matching XResourcePolicy in an XResourcePolicies container. The constructor registers
 * this node on the container for its type and builds the children. The two refreshXNode methods
 * keep children in step with the configuration: one applies add and delete commands from an
 * XMLNode, the other rebinds children by policy ID to a new container, then drops stale children
 * and adds new ones. The popup offers one item that opens a creation wizard for this container and
 * type.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.CreateResourcePolicyWizard;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiResourcePolicies extends GuiNode {
	public XResourcePolicies xrps = null;
	/**
	 * Selects which policies of the shared container this node shows; it is also the key passed to
	 * setUserObject.
	 */
	public int policyType;

	public GuiResourcePolicies() {
	}
	
	public GuiResourcePolicies(XResourcePolicies xrps, int type) {
		this.xrps = xrps;
		this.policyType = type;
		// Registers this node on the container under its policy type, so one container can carry a
		// separate node for each type.
		xrps.setUserObject(this, policyType);
		GuiNode guiNode = null;
		xrps.getSANBridge();
		XResourcePolicy xrp = null;
		// Only policies of this node's type become children.
		Enumeration enumRP=xrps.enumResourcePolicy(this.policyType);
		while(enumRP.hasMoreElements()) {
			xrp=(XResourcePolicy)enumRP.nextElement();
			guiNode = new GuiResourcePolicy(xrp);
			GuiUtil.addChildNodeToTree(guiNode, this, true, false);
		}
	}

	public XNode getXNode() {
		return xrps;
	}
	
	/**
	 * Rebinds only this node; children keep their old policy objects, unlike setXNode, which
	 * rebinds them too.
	 */
	public final void resetXNode(XResourcePolicies xrps){
		this.xrps=xrps;
		xrps.setUserObject(this,this.policyType);
	}
	
	public final void setXNode(XResourcePolicies xrps)
	{
		Enumeration enumChild=children();
		while (enumChild.hasMoreElements()) {
			// Each child is matched by ID to the policy object in the new container before the
			// container itself is swapped.
			GuiResourcePolicy guirp = (GuiResourcePolicy)enumChild.nextElement();
			XResourcePolicy xrp = xrps.getResourcePolicyByID(guirp.xrp.getID());
			guirp.setXNode(xrp);
		}
		this.xrps=xrps;
		xrps.setUserObject(this,this.policyType);
	}
		
	/**
	 * Only sub nodes of type "ResourcePolicy" are handled. An add command for this node's type
	 * either rebinds an existing child, when resetGuiXMLRelationOnly is set, or creates a new
	 * child. A delete command removes the child with that ID. Update commands, adds of other types
	 * and IDs with no child change nothing.
	 */
	public final void refreshXNode(XMLNode node,boolean resetGuiXMLRelationOnly)
	{
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("ResourcePolicy"))
			{
				// Built from the sub node only to read its ID, name and type; the tree uses the
				// container's own object, found by that ID.
				XResourcePolicy policy = new XResourcePolicy(subNode,null,false);
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD && policy.getType() == this.policyType)
				{				
					if(resetGuiXMLRelationOnly){	
						GuiResourcePolicy guirp = findGuiResourcePolicy(policy.getID());					
						if(guirp != null)
						{
							guirp.resetXNode(xrps.getResourcePolicyByID(policy.getID()));
						}									 
					}else{
						Debug.out(5L, "SANXMLNode"," Add Gui ResourcePolicy");
						// The container must already hold the added policy, since the new child is
						// built from the object looked up here.
						XResourcePolicy xrp = xrps.getResourcePolicyByID(policy.getID());
						GuiResourcePolicy guirp = new GuiResourcePolicy(xrp);
						GuiUtil.addChildNodeToTree(guirp, (GuiNode)this, true, false);
						Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_ResourcePolicyAdded_text, policy.getName()+"\t"+policy.getID(), "\t"), 0);
					}
				}else {	
					// No child with this ID means the policy isn't shown here, so the sub node is
					// skipped.
					GuiResourcePolicy guirp = findGuiResourcePolicy(policy.getID());					
					if(guirp == null) continue;				
					
					if(subNode.cmd != XMLNodeParser.CMD_TYPE_UPDATE){				
						if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
						{
							Debug.out(5L, "SANXMLNode"," Delete Gui ResourcePolicy");
							GuiUtil.removeNodeFromTree(guirp);
							Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_ResourcePolicyDeleted_text, policy.getName()+"\t"+policy.getID(), "\t"), 0);
						}						
					}
				}
			}
	    }			
	}
	
	/**
	 * Linear search over the children that skips any non-policy child; returns the first child
	 * whose policy ID matches, or null.
	 */
	private GuiResourcePolicy findGuiResourcePolicy(int id)
	{
		GuiNode guinode;
		GuiResourcePolicy guirp;
		
		Enumeration enumChild=children();
		while (enumChild.hasMoreElements()) {
			guinode = (GuiNode)enumChild.nextElement();
			if (guinode instanceof GuiResourcePolicy) {
				guirp = (GuiResourcePolicy)guinode;
				if (guirp.xrp.getID() == id)
					return guirp;
			}
		}
		return null;
	}

	/**
	 * Resyncs the children with a new container. For example, if the children hold IDs 1 and 2 and
	 * the new container holds 2 and 3, then 2 is rebound, 1 is removed and 3 is added. Stale
	 * children are first collected and then removed after the loop, so the child list is not
	 * changed while it is being enumerated.
	 */
	public final void refreshXNode(XResourcePolicies xrps) {
		xrps.getSANBridge();
		Vector removeList = new Vector();
        Vector refreshedList = new Vector();
		
		Enumeration enumChild=children();
		while(enumChild.hasMoreElements()) {			
			// Unlike findGuiResourcePolicy, this cast expects every child to be a
			// GuiResourcePolicy.
			GuiResourcePolicy guirp = (GuiResourcePolicy)enumChild.nextElement();
			XResourcePolicy xrp = xrps.getResourcePolicyByID(guirp.xrp.getID());
			if (xrp != null) {
                refreshedList.add(xrp);
			    guirp.setXNode(xrp);
			} else 
			    removeList.add(guirp);
		}
		
		// Remove the policies that no longer exist
		for(int i = 0 ; i < removeList.size() ; i++)
		    GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
		
		XResourcePolicy xrp;
		Enumeration enumRP=xrps.enumResourcePolicy(this.policyType);
        while(enumRP.hasMoreElements()) {
			xrp=(XResourcePolicy)enumRP.nextElement();
            // Vector.contains compares with equals, so policies rebound above are not added a
            // second time.
            if ( !refreshedList.contains(xrp) ) {
    			GuiResourcePolicy guirp = new GuiResourcePolicy(xrp);
    			GuiUtil.addChildNodeToTree(guirp, this, true, false);
            }
		}
		// The container is swapped only after the children are in step with it.
		this.xrps=xrps;
		xrps.setUserObject(this,this.policyType);
	}

	public String getLabel() {
		return XmlNodeStr.GuiResourcePolicies_Label;
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.ResourcePoliciesPanel";
	}

	public String getIconName() {
		return "tree_resource_policies.gif";
	}

	public final String contextHelpURL() {
		return XmlNodeStr.GuiResourcePolicies_Help;
	}
	
	/**
	 * With no owning bridge, it returns before touching any action or the superclass state.
	 */
	public void updateMenuState(boolean selected){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) return;
		boolean hasWriteAccess = guisb.hasWriteAccess();

		// New needs both selection and write access; refresh and delete are always off for this
		// node.
		newAction.setEnabled(selected&&hasWriteAccess);
		refreshAction.setEnabled(false);
		deleteAction.setEnabled(false);
		super.updateMenuState(selected);
	}

	/**
	 * The items are static and shared by every instance, so their enabled state is set again on
	 * each popup request.
	 */
	static JMenuItem newMI = new PopupMenuItem(XmlNodeStr.GuiResourcePolicies_MenuItem_New);
	static JMenuItem[] item = { newMI };

	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		if (!host.hasWriteAccess()) {
			for (int i = 0; i < item.length; i++)
				item[i].setEnabled(false);
		}
		else
			newMI.setEnabled(true);
		return item;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == newMI)
			addNewPolicy();
	}

	public final void addNewPolicy() {
        // The wizard isn't kept; the view panel is refreshed once its constructor returns.
        CreateResourcePolicyWizard wizard=new CreateResourcePolicyWizard(Global.frame, xrps, policyType);
        refreshViewPanel();
	}
	
	/**
	 * Adds to both the container and the tree; returns true in every case, even when the policy is
	 * null and nothing is done.
	 */
	public final boolean addResourcePolicy(XResourcePolicy xrp)
	{
		if(xrp != null)
		{
			xrps.addResourcePolicy(xrp);
			GuiResourcePolicy guirp = new GuiResourcePolicy(xrp);
			GuiUtil.addChildNodeToTree(guirp, (GuiNode)this);
			refreshViewPanel();
		}
		return true;
	}

	public final void cleanup()
	{
		this.xrps = null;
		super.cleanup();
	}
}
