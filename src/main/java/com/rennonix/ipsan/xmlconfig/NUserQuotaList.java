/*
 * Groups per-user NUserDiskQuotaList entries under a UserQuotaList element. The entries are read
 * from a DOM node or from an XMLNode whose children carry add, update or delete commands, and
 * written back as XML. Entries are matched by user ID, and a single quota is reached by user ID
 * then vdev ID. addUserQuota and addUserDiskQuota keep the lists in ascending user ID order. The
 * parse paths append instead, so parsed input keeps its own order and may repeat a user.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NUserQuotaList
    extends NNode
{
    /**
     * Per-user quota lists; ordered by user ID only when filled through the add methods.
     */
    Vector nuqList;

    protected NUserQuotaList() { super(); }

    protected NUserQuotaList(Node w3cNode,NNode parent)
    {
        super(w3cNode,parent);
    }
    protected NUserQuotaList(XMLNode nativeNode,NNode parent)
    {
        super(nativeNode,parent);
    }
    /********************************************
     * set default values of this node.
     *********************************************/
    public void setDefaults()
    {
        super.setDefaults();
        // A new empty Vector, dropping any user lists held before.
        nuqList = new Vector();
    }
        //------------------------------------------------------------------
        // XMLNodeParser-based parsing
        //------------------------------------------------------------------
    protected void populateAttributes(XMLNode node)
    {
    	//There is no attribute for the node UserQuotaList
    }
    
    /***********************************************
     * traverse all child elements of this node in sequence
     * and apply their add, update or delete commands.
     * @param node is the XMLNode that represents this NNode 
     ***********************************************/
    protected void traverseChildren(XMLNode node)
    {
        XMLNode subNode=null;
        String  nodeName=null;
            

            for(int i=0;i<node.subNode.length;i++)
            {
            	subNode=node.subNode[i];
            	
                nodeName=new String(subNode.objType);

                if(nodeName.equals("UserDiskQuotaList"))
                {
                	// Add appends without ordering or replacing an existing list for the same
                	// user.
                	if(subNode.cmd== XMLNodeParser.CMD_TYPE_ADD)
                		nuqList.addElement(new NUserDiskQuotaList(subNode,this));

                	else{
                		// Temporary list used only to read the userID of the target; it is not
                		// stored.
                		NUserDiskQuotaList newDQL = new NUserDiskQuotaList(subNode,this);
                		NUserDiskQuotaList oldDQL = getQuotaListByUserID(newDQL.getUserID());
                		if(subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE){
                			// Update is delegated to the existing list for that user; an unknown
                			// user is ignored.
                			if(oldDQL!=null) oldDQL.updateNNode(subNode);
                		}
                		else if(subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE){
                			// Delete removes the first list with that userID; an unknown user is
                			// ignored.
                			if(oldDQL!=null) this.removeQuotaListByUserID(newDQL.getUserID());
                		}
                	} 
                }
            }//end for 


    } //end protected void traverseChildren(XMLNode node)

    //------------------------------------------------------------------
    // W3cNode-based doc parsing
    //------------------------------------------------------------------
    protected void populateAttributes(Node node)
    {
    }
    protected void traverseChildren(Node node)
    {
        String nodeName;
        Node subNode = null;

        NodeList nodeList = node.getChildNodes();

        // Only UserDiskQuotaList children are kept, appended in document order.
        for(int i = 0; i < nodeList.getLength(); i++)
        {
            subNode = nodeList.item(i);
            nodeName = subNode.getNodeName();

            if(nodeName.equals("UserDiskQuotaList"))
            {
                nuqList.addElement(new NUserDiskQuotaList(subNode,this));
            }
        }
    }

    //------------------------------------------------------------------
    // W3cNode-based doc generation
    //------------------------------------------------------------------
    public void write(Writer w,int indent)
    {
        try {
            // An empty collection is written as a single self-closing <UserQuotaList/> line.
            if(nuqList.size() == 0)
            {
                writeIndent(w,indent);
                w.write("<UserQuotaList");
                w.write("/>\n");
            }
            else
            {
                writeIndent(w,indent);
                w.write("<UserQuotaList");
                w.write(">\n");

                // Each user's list is written one level deeper, in list order.
                writeChildren(w,indent+1);

                writeIndent(w,indent);
                w.write("</UserQuotaList>\n");
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w,int indent)
    {
        for(int i=0; i<nuqList.size(); i++)
        {
            ((NUserDiskQuotaList)nuqList.elementAt(i)).write(w,indent);
        }
    }
    
    final public Enumeration enumUserDiskQuotaList()
    {
    	return nuqList.elements();
    }
    
    /**
     * Linear scan returning the first list with this user ID, or null.
     */
    final public NUserDiskQuotaList getQuotaListByUserID(int id)
    {
    	for(int i=0; i<nuqList.size(); i++)
    	{
    		NUserDiskQuotaList nuql=(NUserDiskQuotaList)nuqList.get(i);
    		if (nuql.getUserID()==id) return nuql;
    	}
    	return null; // not found
    }
    
    final public void removeQuotaListByUserID(int id)
    {
    	for(int i=0; i<nuqList.size(); i++)
    	{
    		NUserDiskQuotaList nuql=(NUserDiskQuotaList)nuqList.get(i);
    		if (nuql.getUserID()==id) {
    			nuqList.remove(i);
    			return;
    		}
    	}
    }


    /**
     * Returns null both when the user has no list and when the user has no quota for that vdev.
     */
    final public NDiskQuota getUserQuota(int uid, int vid)
    {
    	NUserDiskQuotaList nudql=getQuotaListByUserID(uid);
    	if(nudql==null) return null;
    	else return nudql.getDiskQuotaByVID(vid);
    }
    // creates the user's quota list in user id order if it does not exist yet
    final public void addUserQuota(int uid,NDiskQuota ndq)
    {
        // E.g. lists for users [3,10] and addUserQuota(5,q): no list for 5, so a new one is
        // created and inserted before 10, giving [3,5,10]; then q is added to it, sorted by vdev.
        NUserDiskQuotaList nudql = getQuotaListByUserID(uid);
        if (nudql==null) {
            NUserDiskQuotaList nuql=null;
            nudql = new NUserDiskQuotaList();
            nudql.setUserID(uid);
            // Set once an insert position is found; if still false the new list belongs at the
            // end.
            boolean flag = false;
            for (int i=0; i<nuqList.size(); i++) {
                nuql = (NUserDiskQuotaList)nuqList.get(i);
                if (nuql.getUserID()>uid) {
                    nuqList.insertElementAt(nudql, i);
                    flag = true;
                    break;
                }
            }
            if (!flag) nuqList.addElement(nudql);
        }
        // Runs for both a found and a newly created list, so an existing quota on the same vdev is
        // replaced.
        nudql.addDiskQuota(ndq);
    }

    // inserts in user id order, replacing an existing list of the same user
    final public void addUserDiskQuota(NUserDiskQuotaList newNudql)
    {
        // E.g. users [3,5,10]: adding a list for 5 replaces index 1 in place; adding one for 7 is
        // inserted before 10; adding one for 12 is appended.
        int uid = newNudql.getUserID();
        newNudql.setParent(this);
        boolean flag = false;
        NUserDiskQuotaList nudql = null;
        for(int i=0; i<nuqList.size(); i++)
        {
            nudql = (NUserDiskQuotaList)nuqList.get(i);
            if(nudql.getUserID()>uid)
            {
                nuqList.insertElementAt(newNudql, i);
                flag = true;
                break;
            }
            else if(nudql.getUserID()==uid)
            {
                // Remove then insert at the same index keeps user ID order intact.
                nuqList.removeElementAt(i);
                nuqList.insertElementAt(newNudql, i);
                flag = true;
                break;
            }
        }
        if(!flag) nuqList.addElement(newNudql);

    }

    /**
     * Drops the quota for this vdev from each user's list; lists left empty stay in place and are
     * written as self-closing tags.
     */
    final public void removeUserQuotaByVdevID(int vid)
    {
        NUserDiskQuotaList nudql = null;
        for(int i=0; i<nuqList.size(); i++)
        {
            nudql = (NUserDiskQuotaList)nuqList.get(i);
            nudql.removeDiskQuotaByVdevID(vid);
        } 
    }  
    
    final public void clearUserQuota()
    {
    	nuqList.clear();
    }
}
