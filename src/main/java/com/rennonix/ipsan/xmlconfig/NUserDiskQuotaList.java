/*
 * Holds one user's disk quotas: a userID attribute plus NDiskQuota children identified by vdev ID.
 * It is read from a DOM node or from an XMLNode whose keys set userID and whose children carry
 * add, update or delete commands. It is written back as a UserDiskQuotaList element. addDiskQuota
 * keeps the list in ascending vdev order and replaces a quota for the same vdev. Both parse paths
 * append with addElement instead, so parsed lists keep input order and may repeat a vdev.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NUserDiskQuotaList
    extends NNode
{
    /**
     * Zero until set by setDefaults, a parsed userID attribute or setUserID.
     */
    protected int                 userID;
    /**
     * NDiskQuota entries; sorted by vdev ID only when filled through addDiskQuota.
     */
    protected Vector           nqList;

    public NUserDiskQuotaList() { super(); }
    public NUserDiskQuotaList(Node w3cNode,NNode parent)
    {
        super(w3cNode,parent);
    }
    public NUserDiskQuotaList(XMLNode nativeNode,NNode parent)
    {
        super(nativeNode,parent);
    }

    /********************************************
     * set default values of this node.
     *********************************************/
    protected void setDefaults()
    {
        userID=0;
        // Resets both fields; any quotas held before are dropped.
        nqList=new Vector();
    }

    //------------------------------------------------------------------
    // XMLNodeParser-based parsing
    //------------------------------------------------------------------
    /********************************************
     * initialize the NUserDiskQuotaList by parsing its keys.
     * @param node is the XMLNode that represents this NNode 
     *********************************************/
    protected void populateAttributes(XMLNode node)
    {
        byte[] bName,bVal;
        String name;

        // Key names are decoded with the default charset and matched case-insensitively; other
        // keys are ignored, and if userID repeats the last one wins.
        for (int i=0; i<node.key.length; i++) {
            bName=node.key[i].name;
            bVal=node.key[i].value;
            name   = new String(bName);

            if (name.equalsIgnoreCase("userID")) {
                setUserID(getAttributeInt(bVal));
            }
        }
    } //end protected void populateAttributes(XMLNode node)

    /***********************************************
     * traverse all child elements of this node in sequence
     * and apply their add, update or delete commands.
     * @param node is the XMLNode that represents
     * this NNode
     ***********************************************/
    protected void traverseChildren(XMLNode node)
    {
        XMLNode subNode=null;
        String  nodeName=null;
            

            for(int i=0;i<node.subNode.length;i++)
            {
            	subNode=node.subNode[i];
            	
                nodeName=new String(subNode.objType);

                if(nodeName.equals("DiskQuota"))
                {
                    // Add appends without sorting or checking for an existing quota on the same
                    // vdev.
                    if(subNode.cmd== XMLNodeParser.CMD_TYPE_ADD)
                        nqList.addElement(new NDiskQuota(subNode,this));
                    else{
                        // Temporary quota built only to read the target vdev ID; it is never
                        // stored.
                        NDiskQuota newDQ=new NDiskQuota(subNode,this);
                        NDiskQuota oldDQ=this.getDiskQuotaByVID(newDQ.getVdevID());
                        if(subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE){
                            // Update applies to the first quota with that vdev; an unknown vdev is
                            // ignored.
                            if(oldDQ!=null) oldDQ.updateNNode(subNode);
                        }
                        else if(subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE){
                            // Removes only the first quota with that vdev ID; an unknown vdev is
                            // ignored.
                            if(oldDQ!=null) this.removeDiskQuotaByVdevID(newDQ.getVdevID());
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
        setUserID(getNamedAttributeInt(node, "userID"));
    }

    protected void traverseChildren(Node node)
    {
        String nodeName;
        NodeList nodeList = node.getChildNodes();

        // Children are appended in document order; only DiskQuota elements are kept.
        for(int i = 0; i < nodeList.getLength(); i++)
        {
            node = nodeList.item(i);
            nodeName = node.getNodeName();

            if(nodeName.equals("DiskQuota"))
            {
                nqList.addElement(new NDiskQuota(node,this));
            }
        }
    }

    //------------------------------------------------------------------
    // W3cNode-based doc generation
    //------------------------------------------------------------------
    public void write(Writer w,int indent)
    {
        try {
            // With no quotas only the attribute is written, e.g. userID 7 gives <UserDiskQuotaList
            // userID="7"/>.
            if(nqList.size() == 0)
            {
                writeIndent(w,indent);
                w.write("<UserDiskQuotaList");
                w.write(" userID=\""+userID+"\"");
                w.write("/>\n");
            }
            else
            {
                writeIndent(w,indent);
                w.write("<UserDiskQuotaList");
                w.write(" userID=\""+userID+"\"");
                w.write(">\n");

                // Quotas are written one level deeper in list order.
                writeChildren(w,indent+1);

                writeIndent(w,indent);
                w.write("</UserDiskQuotaList>\n");
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w,int indent)
    {
        for(int i=0; i<nqList.size(); i++)
        {
            ((NDiskQuota)nqList.elementAt(i)).write(w,indent);
        }
    }

    public void setUserID(int ID)
    {
        this.userID=ID;
    }
    public int getUserID()
    {
        return this.userID;
    }

    final public int getDiskQuotaCount()
    {
        return nqList.size();
    }
    final public Enumeration enumerateQuota()
    {
        return nqList.elements();
    }
    /**
     * Linear scan returning the first quota with this vdev ID, or null.
     */
    final public NDiskQuota getDiskQuotaByVID(int vid)
    {
        NDiskQuota ndq=null;
        for(int i=0; i<nqList.size(); i++)
        {
            ndq = (NDiskQuota)nqList.elementAt(i);
            if(ndq.getVdevID() == vid) return ndq;
        }
        return null;
    }
    // keeps the list sorted by vdev id
    final public void addDiskQuota(NDiskQuota ndq)
    {
            NDiskQuota ndqI=null;
            ndq.setParent(this);
            // E.g. vdevs [1,4,8]: adding vdev 4 replaces index 1 in place; adding vdev 6 stops at
            // 8 and gives [1,4,6,8]; adding vdev 9 falls through and is appended.
            for(int i=0; i<nqList.size(); i++)
            {
                ndqI=(NDiskQuota)nqList.elementAt(i);
                if(ndqI.getVdevID() == ndq.getVdevID())
                {
                    // replace the existing quota for this vdev
                    nqList.removeElementAt(i);
                    // Reinserting at the same index keeps the list sorted after a replacement.
                    nqList.insertElementAt(ndq,i);
                    return;
                }
                else if(ndqI.getVdevID() > ndq.getVdevID())
                {
                    nqList.insertElementAt(ndq,i);
                    return;
                }
            }// end for loop
            nqList.addElement(ndq);
    }// end addDiskQuota(NDiskQuota)
    /**
     * Removes only the first match; does nothing when the vdev is absent.
     */
    final public void  removeDiskQuotaByVdevID(int vid)
    {
        NDiskQuota ndqI=null;
        for(int i=0; i<nqList.size(); i++)
        {
            ndqI=(NDiskQuota)nqList.elementAt(i);
            if(ndqI.getVdevID() == vid)
            {
                nqList.removeElementAt(i);
                return;
            }
        }//end for loop
    }
}
