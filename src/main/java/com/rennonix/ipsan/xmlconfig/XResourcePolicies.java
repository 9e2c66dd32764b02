/*
 * Holds the resource policies under a ResourcePolicies element, sorted by ascending ID, and keeps
 * their next free ID in an XIDManager. Policies arrive in one of two ways: from a DOM node, where
 * every ResourcePolicy child is added, or from an XMLNode whose children carry add, update or
 * delete commands. Both paths push the next ID past any loaded ID. Callers filter the list by
 * policy type, device category or NAS file system, attach one user object per type, and write the
 * set back as XML with the current next ID.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XResourcePolicies extends XNode implements IIDList {
	protected XResourcePolicies(){		
	}
       
	protected XResourcePolicies(Node root, XNode parent){
		super(root, parent);
	}
	
	protected XResourcePolicies(XMLNode root, XNode parent){
		super(root, parent);
	}

	/**
	 * Policies in ascending ID order with no two sharing an ID; it is created in setDefaults, so
	 * it is null before that runs.
	 */
	protected Vector xpolicyList;
	/**
	 * Holds the next-policy-ID counter; every ID accessor below delegates to it, so setDefaults
	 * must run before any of them.
	 */
	protected XIDManager idManager;
	
	public void setDefaults(){
		idManager = new XIDManager(this);

		xpolicyList = new Vector();
	}
	
	/**
	 * Only nextPolicyID is read, matched case-insensitively; any other attribute is ignored.
	 */
	public void populateAttributes(XMLNode node){
		for (int i = 0; i < node.attr.length; i++)
        {
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;
            if (attrName.equalsIgnoreCase("nextPolicyID"))
                setNextPolicyID(this.getAttributeInt(attrValue));
        }
	}

	protected void traverseChildren(XMLNode node){
		for (int i = 0; i < node.subNode.length; i++)
        {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);
            if (type.equals("ResourcePolicy")){
	            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XResPy", " Add ResourcePolicy");
	            	XResourcePolicy xpolicy = new XResourcePolicy(subNode, this);
					// An added policy whose ID is at or past the counter pushes the counter one
					// beyond it, e.g. ID 7 with next ID 5 sets it to 8, so later IDs do not
					// collide.
					if (xpolicy.id >= getNextPolicyID())
						setNextPolicyID(xpolicy.id + 1);
					addResourcePolicy(xpolicy);
				} else {
					// For update and delete the node is parsed only to learn its ID; the existing
					// policy with that ID is then changed or removed, and an unknown ID is
					// skipped.
					XResourcePolicy newPolicy = new XResourcePolicy(subNode, this, false);
					XResourcePolicy oldPolicy = getResourcePolicyByID(newPolicy.getID());
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (oldPolicy != null) {
							Debug.out(5, "XResPy", " Update ResourcePolicy");
							oldPolicy.updateXNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldPolicy != null) {
							Debug.out(5, "XResPy", " Delete ResourcePolicy");
							removePolicy(oldPolicy);
						}
					}
				}
			} else if (type.equals("IDManager"))
				idManager.populateAttributes(subNode);
        }
	}

	public void populateAttributes(Node node){
		// Falls back to 1 when the attribute is absent.
		setNextPolicyID(getNamedAttributeInt(node, "nextPolicyID", 1));
	}

	/**
	 * DOM input carries no commands, so each ResourcePolicy child is added and the counter is
	 * raised past its ID, as in the XMLNode path.
	 */
	protected void traverseChildren(Node node){
		NodeList nodeList=node.getChildNodes();

		for(int i=0; i<nodeList.getLength(); i++){
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("ResourcePolicy")){
				XResourcePolicy xpolicy = new XResourcePolicy(subNode, this);
				if (xpolicy.id >= getNextPolicyID())
					setNextPolicyID(xpolicy.id + 1);
				addResourcePolicy(xpolicy);
			}
		}
	}
	
	/**
	 * Exceptions are printed and rethrown unchecked, so callers get a failure signal; the output may
	 * stop partway.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<ResourcePolicies");
			w.write(" nextPolicyID=\"" + getNextPolicyID() + "\"");
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</ResourcePolicies>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Children are written in list order, so the output is sorted by ID.
	 */
	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xpolicyList.size(); i++)
			((XResourcePolicy)xpolicyList.elementAt(i)).write(w, indent);
	}
	
	public final void increasePolicyID() {
		idManager.addID(idManager.getNextID(),true);
	}
	
	public final void setNextPolicyID(int nextID){
		idManager.setNextID(nextID);
	}
	
	public int getNextPolicyID(){
		return idManager.getNextID();
	}
	
	public final void removePolicyID(int id) {
		idManager.removeID(id);
	}
	
	/**
	 * Releases the ID, drops the policy from the list and records it through addRemovedNode; all
	 * three steps run even if the policy is not in the list.
	 */
	public final void removePolicy(XResourcePolicy xpolicy) {
		removePolicyID(xpolicy.getID());
		xpolicyList.remove(xpolicy);
		addRemovedNode(xpolicy);
	}
	
	public final Enumeration enumResourcePolicy(){
		return xpolicyList.elements();
	}
	
	public final Enumeration enumResourcePolicy(int type){
		return getResourcePolicyList(type).elements();
	}


	/**
	 * Returns a new Vector of the matching policies in ID order; the caller may change it without
	 * touching the stored list.
	 */
	public final Vector getResourcePolicyList(int type){
		Vector xrpList = new Vector();
		
		// Keeps the requested type because type is rewritten below, and the type-4 device filter
		// still needs the original value.
		int typeSave = type;
		// types 3 and 4 are stored as replica policies (21)
		if (type == 3 || type == 4)
			type = 21;
		
		for (int i = 0; i < xpolicyList.size(); i++) {
			XResourcePolicy xpolicy = (XResourcePolicy) xpolicyList.elementAt(i);
			
			// type 4 excludes policies whose primary device is service enabled
			if (typeSave == 4 && XmlUtil.isServiceEnabledDevice(xpolicy.getSourceAllocation().getPrimaryDeviceCategory()))
				continue;
			
			if (xpolicy.getType() == type)
				xrpList.add(xpolicy);
		}
		return xrpList;
	}
	
	/**
	 * Same filter as the one-argument form, plus an exact match on the primary device category.
	 */
	public final Vector getResourcePolicyList(int type, int category){
		Vector xrpList = new Vector();
		
		int typeSave = type;
		// types 3 and 4 are stored as replica policies (21)
		if (type == 3 || type == 4)
			type = 21;
		
		for (int i = 0; i < xpolicyList.size(); i++) {
			XResourcePolicy xpolicy = (XResourcePolicy) xpolicyList.elementAt(i);
			
			// type 4 excludes policies whose primary device is service enabled
			if (typeSave == 4 && XmlUtil.isServiceEnabledDevice(xpolicy.getSourceAllocation().getPrimaryDeviceCategory()))
				continue;			
			if (xpolicy.getType() == type && xpolicy.getSourceAllocation().getPrimaryDeviceCategory() == category)
				xrpList.add(xpolicy);
		}
		return xrpList;
	}
	
	/**
	 * Only type 2 policies are checked; the given string is compared case-insensitively with the
	 * name XmlUtil derives from each policy's file system.
	 */
	public final Vector getNASResourcePolicyListByFileSystem(String nasFileSystemTypeStr) {
		Vector xrpList = new Vector();
		for (int i = 0; i < xpolicyList.size(); i++) {
			XResourcePolicy xpolicy = (XResourcePolicy) xpolicyList.elementAt(i);
			if (xpolicy.getType() == 2) {
				if (XmlUtil.getNASFileSystemTypeStr(xpolicy.getFileSystem()).equalsIgnoreCase(nasFileSystemTypeStr))
					xrpList.add(xpolicy);
			}
		}
		return xrpList;
	}
	
	/**
	 * Linear scan that returns the first policy with this ID, or null; addResourcePolicy keeps IDs
	 * unique, so the first match is the only one.
	 */
	public final XResourcePolicy getResourcePolicyByID(int number){
		Enumeration enumIS = enumResourcePolicy();
		while (enumIS.hasMoreElements()){
			XResourcePolicy xrp = (XResourcePolicy)enumIS.nextElement();
			if (xrp.getID() == number)
				return xrp;
		}
		return null;
	}
	
	public final void addResourcePolicy(XResourcePolicy xpolicy){
				// A policy whose ID is already present is ignored, so adding it again does
				// nothing.
				if(null != getResourcePolicyByID(xpolicy.getID()))
					return;
	    		xpolicy.parent = this;
	    		// Inserts before the first larger ID to keep the list ascending, e.g. adding 5 to
	    		// IDs 2, 4, 9 places it at index 2.
	    		for (int i = 0; i < xpolicyList.size(); i++) {
	    			XResourcePolicy policy = (XResourcePolicy)xpolicyList.elementAt(i);
	    			if (xpolicy.getID() < policy.getID()) {
	    				xpolicyList.insertElementAt(xpolicy, i);
	    				addAddedNode(this, xpolicy);
	    				return;
	    			}
	    		}
	    		// Reached when no stored ID is larger, including when the list is empty, so the
	    		// policy goes last.
	    		xpolicyList.addElement(xpolicy);
	    		addAddedNode(this, xpolicy);
	    	}

	    	public final int getResourcePolicyCount(){
	    		return xpolicyList.size();
	    	}
	    	
	    	/**
	    	 * One slot per policy type: 1, 2, 21 and 24. setUserObject ignores any other type, and
	    	 * getUserObject returns null for it.
	    	 */
	    	private Object m_sanUserObject = null, m_nasUserObject = null,
	    					m_replicaUserObject = null, m_tapeUserObject = null;
	    	
	    	public final void setUserObject(Object object, int type){
	    		if(type == 1) {
	    			m_sanUserObject = object;
	    		} else if(type == 2) {
	    			m_nasUserObject = object;
	    		} else if(type == 21) {
	    			m_replicaUserObject = object;
	    		} else if(type == 24)	{
	    			m_tapeUserObject = object;
	    		}
	    	}
	    	public final Object getUserObject(int type){
	    		if(type == 1) {
	    			return m_sanUserObject;
	    		} else if(type == 2) {
	    			return m_nasUserObject;
	    		} else if(type == 21) {
	    			return m_replicaUserObject;
	    		} else if(type == 24)	{
	    			return m_tapeUserObject;
	    		}
	    			return null;
	    	}	
	public void cleanup() {
		super.cleanup();
		// Drops the attached user objects after the base cleanup.
		m_sanUserObject = m_nasUserObject = m_replicaUserObject = m_tapeUserObject = null;
	}
	/**
	 * IDs in list order, so ascending; an empty Vector if setDefaults has not yet created the
	 * list.
	 */
	public Vector getIDList(){
		Vector idList = new Vector();
		if(xpolicyList != null){
			for(int i = 0; i < xpolicyList.size(); i++){
				XResourcePolicy xrp = (XResourcePolicy)xpolicyList.elementAt(i);
				idList.add(new Integer(xrp.getID()));
			}
		}
		return idList;
	}

}
