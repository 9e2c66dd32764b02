/*
 * Keeps the users assigned under a UserAssignmentList element as NUserAssigned entries, and writes
 * them back out as XML. The list is built either from a DOM node or from an XMLNode whose children
 * carry add, update or delete commands. The add, update and delete commands are matched to
 * existing entries by getID(). addUserAssigned keeps the Vector in ascending ID order, and parsing
 * adds through it too, so the written children come out in ID order. nuaList is only created in
 * setDefaults, and every other method assumes that has run.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NUserAssignmentList extends NNode
{
    /**
     * Assigned users in ascending getID() order; duplicate IDs are allowed, and a newcomer goes
     * after any entries with an equal ID.
     */
    protected Vector    nuaList;

    public NUserAssignmentList() { super(); }
    protected NUserAssignmentList(Node w3cNode,NNode parent)
    {
        super(w3cNode,parent);
    }
    protected NUserAssignmentList(XMLNode nativeNode,NNode parent)
    {
        super(nativeNode,parent);
    }
    /********************************************
     * set default values of this node.
     *********************************************/
    protected void setDefaults()
    {
        super.setDefaults();
        // Always a fresh empty Vector, so calling this again drops any users already held.
        nuaList=new Vector();
    }
        //------------------------------------------------------------------
        // XMLNodeParser-based parsing
        //------------------------------------------------------------------
    protected void populateAttributes(XMLNode node)
    {
    	//There is no attribute for the node UserAssignmentList
    }
    /***********************************************
     * traverse all child elements of this node in sequence
     * and apply their add, update or delete commands.
     * @param node is the XMLNode that represents
     * this NNode
     ***********************************************/
    
    protected void traverseChildren(XMLNode node)
    {
    	XMLNode subNode= null;
    	String nodeName = null;
    	
    	for(int i=0;i<node.subNode.length;i++)
    	{
    		subNode=node.subNode[i];
    		// objType is raw bytes, decoded here with the platform default charset before the name
    		// compare.
    		nodeName=new String(subNode.objType);
    		
    		// Children of any other type are skipped without error.
    		if(nodeName.equals("UserAssigned"))
    		{    			
    		   //The subNode of UserAssignmentList is not NUserAssignmentList but NUserAssigned
    			if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
    				// Added through addUserAssigned so ID order holds; an existing entry with the
    				// same ID is not replaced, both are kept.
    				addUserAssigned(new NUserAssigned(subNode, this));
    			} else {
    				// For update and delete, this temporary entry is built only to read its ID for
    				// the lookup and is never stored.
    				NUserAssigned newUA = new NUserAssigned(subNode, this);
    				NUserAssigned oldUA = getUserAssigned(newUA);

    				// Commands naming an ID not in the list are ignored, as are commands other
    				// than update or delete.
    				if (oldUA != null) {

    					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    						oldUA.updateNNode(subNode);
    					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
    						// Removes the entry found by getUserAssigned, which is the first one
    						// with that ID.
    						nuaList.removeElement(oldUA);

    					}
    				}
    			}
    		}    		
    	}
    }
    //------------------------------------------------------------------
    // W3cNode-based doc parsing
    //------------------------------------------------------------------
    protected void populateAttributes(Node node)
    {
    	
    }
    /**
     * DOM parsing only adds; any child not named UserAssigned, such as whitespace text nodes, is
     * skipped.
     */
    protected void traverseChildren(Node node)
    {        
        String nodeName;
        NodeList nodeList = node.getChildNodes();
        
        for(int i = 0; i < nodeList.getLength(); i++) {
            // Reusing the parameter is harmless because the child list was already read from it.
            node = nodeList.item(i);
            nodeName = node.getNodeName();
            
            if(nodeName.equals("UserAssigned")) {
                addUserAssigned(new NUserAssigned(node,this));
            }
        }
    }
    //------------------------------------------------------------------
    // W3cNode-based Doc Generation
    //------------------------------------------------------------------
    protected void write(Writer w,int indent)
    {
        try{
            // An empty list is written as one self-closing tag, e.g. indent 1 gives one indent
            // then <UserAssignmentList/>.
            if ( nuaList.size()==0) {
                writeIndent(w,indent);
                w.write("<UserAssignmentList/>\n");
            } else {
                writeIndent(w,indent);
                w.write("<UserAssignmentList>\n");
                writeChildren(w,indent+1);
                writeIndent(w,indent);
                w.write("</UserAssignmentList>\n");
            }
        } catch(Exception e){
            // Any write failure is printed and rethrown unchecked, so callers see an IOException
            // as a RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    protected void writeChildren(Writer w,int indent)
    {
        // Children go one indent level deeper, in list order, which is ID order.
        for(int i=0;i<nuaList.size();i++){
            ((NUserAssigned)nuaList.elementAt(i)).write(w,indent);
        }
    }
    final public int getUserAssignedCount() { return nuaList.size(); }
    final public Enumeration enumUserAssigned() { return nuaList.elements(); }
    // keeps the list sorted by user id
    final public void addUserAssigned(NUserAssigned userAssigned)
    {
        NUserAssigned nua = null;
        // The entry is reparented to this list before it is placed.
        userAssigned.setParent(this);
        for (int i=0; i<nuaList.size(); i++) {
            nua = (NUserAssigned)nuaList.get(i);

            // Inserts before the first entry with a larger ID. E.g. IDs [2,5,9] plus 7: index 2
            // holds 9 > 7, giving [2,5,7,9]; adding another 5 lands after the existing 5.
            if (nua.getID() > userAssigned.getID()) {
                nuaList.insertElementAt(userAssigned, i);
                return;
            }
        }

        // Reached when no larger ID exists, including on an empty list, so the entry is appended.
        nuaList.addElement(userAssigned);
    }
    /**
     * Linear scan comparing only IDs; returns the first match, or null when none.
     */
    final public NUserAssigned getUserAssigned(NUserAssigned user) {
        for (Enumeration enumUA = enumUserAssigned(); enumUA.hasMoreElements(); ) {
            NUserAssigned nua = (NUserAssigned)enumUA.nextElement();

            if (nua.getID() == user.getID())
                return nua;
        }

        return null;
    }
    final public void clear() {
        nuaList.clear();
    }
    
    /**
     * Removes only the first entry with this ID; returns false and changes nothing if none
     * matches.
     */
    final public boolean unassignUserByID(int id) {
        NUserAssigned nua = null;

        for (int i=0; i<nuaList.size(); i++) {
            nua = (NUserAssigned)nuaList.get(i);

            if (nua.getID() == id) {
                nuaList.remove(i);
                return true;
            }
        }

        return false;
    }
    
}
