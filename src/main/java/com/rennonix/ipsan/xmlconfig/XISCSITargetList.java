package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*!
 *
 *  e.g.
 *  <ISCSITargetList nextTargetID="4">
 *  	<ISCSITarget name="..." id="1">
 *          <ISCSIVirtualDevice id="1" access="write"...>
 *          ...
 *      </ISCSITarget>
 *      ...
 *  </ISCSITargetList>
 *
 * There is a list of iSCSI targets represented by the
 * ISCSITargetList element, which carries the next target id to assign.
 * The list of of targets are represented by the ISCSITarget elements, for
 * each of these, there is a list of LUNS.
 * Within the ISCSITarget element there is the iSCSI name of the target as
 * a target name attribute , and an id.
 *
 */
public class XISCSITargetList extends XNode implements IIDList
{
    public static final int MIN_TARGETID = 1;

    /**
     * Built with this list, which implements IIDList, so the manager can read the current ids
     * through getIDList.
     */
    protected XIDManager idManager;
    // vector of iSCSI target entries.
    protected Vector xistList;

    protected XISCSITargetList()
    {
    }

    protected XISCSITargetList(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XISCSITargetList(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

       /**
     * Default values are set here, this is called within the
     * base class constructor so pointers will not yet be set up.
     * so no child objects will have been created yet and we cannot
     * call any functions of this class which rely upon them.
     */
    protected void setDefaults()
    {
        // The manager must exist before populateAttributes runs, since setNextTargetID writes
        // straight into it.
        xistList = new Vector();
        idManager = new XIDManager(this);
    }

    /**
     * Walks the ipsanXMLNode attribute list and collects
     * the attributes for this specific object.
     */
    protected void populateAttributes(XMLNode ipsanXMLNode)
    {
        // collect the attribute names/values
        for (int i = 0; i < ipsanXMLNode.attr.length; i++) {
            String nodeName = new String(ipsanXMLNode.attr[i].name);
            byte[] nodeValue = ipsanXMLNode.attr[i].value;

            if (nodeName.equalsIgnoreCase("nextTargetID")) {
                setNextTargetID(getAttributeInt(nodeValue));
            }
        }
    }

    /**
     * Walks the ISCSITargetList subnode list and creates
     * the child objects
     */
    protected void traverseChildren(XMLNode ipsanXMLNode)
    {
        for (int i = 0; i < ipsanXMLNode.subNode.length; i++)
        {
            XMLNode nodeSub = ipsanXMLNode.subNode[i];
            String subnodeTypeName = new String(nodeSub.objType);

            if (subnodeTypeName.equals("ISCSITarget"))
            {
                // ADD keeps the id the incoming target carries, registering it with false, whereas
                // addTarget assigns a fresh id and passes true.
                if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "XISCTL", " Add ISCSITarget");
                    XISCSITarget xist =new XISCSITarget(nodeSub, this);
                    idManager.addID(xist.getID(), false);
                    xistList.addElement(xist);
                } else
                {
                    // A childless temporary target is built only to read its id; UPDATE or DELETE
                    // then act on the existing target, and unmatched ids are ignored.
                    XISCSITarget newIST =
                            new XISCSITarget(nodeSub, this, false);
                    XISCSITarget oldIST = getISCSITarget(newIST.getID());
                    if (oldIST != null)
                    {
                        if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                        {
                            Debug.out(5L, "XISCTL", " Update ISCSITarget");
                            oldIST.updateXNode(nodeSub);
                        } else if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                        {
                            Debug.out(5L, "XISCTL", " Delete ISCSITarget");
                            removeTarget(oldIST);
                        }
                    }
                }
            } else if (subnodeTypeName.equals("IDManager"))
            {
                  // An IDManager subnode feeds its attributes to the manager directly and does not
                  // become a child object.
                  idManager.populateAttributes(nodeSub);
            }
        }
    }

    /**
     * Collects the attributes of the ISCSITargetList DOM node.
     */
    protected void populateAttributes(Node domNode)
    {
        setNextTargetID(getNamedAttributeInt(domNode, "nextTargetID"));
    }

    /**
      * Walks the ISCSITargetList subnode list and creates
      * the child objects
      */
     protected void traverseChildren(Node domNode)
     {
 		// The list is replaced, so parsing a DOM node again swaps the targets rather than
 		// appending to them.
 		xistList = new Vector();

         NodeList childList = domNode.getChildNodes();

         for (int i = 0; i < childList.getLength(); i++)
         {
             Node  childNode = childList.item(i);
             String name = childNode.getNodeName();

             if (name.equals("ISCSITarget"))
             {
 				XISCSITarget xist = new XISCSITarget(childNode, this);
                idManager.addID(xist.getID(), false);
                xistList.addElement(xist);
             }
         }
     }


    protected void write(Writer writer, int tabs)
    {
        try
        {
            writeIndent(writer, tabs);
            writer.write("<ISCSITargetList");

            // nextTargetID is always written, taken from the manager, so it round-trips through
            // populateAttributes.
            writer.write(" nextTargetID=\"" + idManager.getNextID() + "\"");

			writeBaseAttributes(writer);
			writer.write(">\n");

            writeChildren(writer, tabs+1);

            writeIndent(writer, tabs);
            writer.write("</ISCSITargetList>\n");
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer writer, int tabs)
    {
        for (int i = 0; i < xistList.size(); i++)
            ((XISCSITarget)xistList.elementAt(i)).write(writer, tabs);
    }

    public final Enumeration enumISCSITargets()
    {
        return xistList.elements();
    }

    public final XISCSITarget getISCSITarget(int iID)
    {
        for (int i = 0; i < xistList.size(); i++)
        {
            XISCSITarget xist = (XISCSITarget) xistList.elementAt(i);
            if (xist.getID() == iID)
                return xist;
        }
        return null;
    }

    public final int getISCSITargetCount()
    {
        return xistList.size();
    }

    public final int getNextTargetID()
    {
        return idManager.getNextID();
    }

    public final int getMinTargetID()
    {
        return idManager.getMinID();
    }

    public final int getMaxTargetID()
    {
        return idManager.getMaxID();
    }

    public final void setNextTargetID(int iNextID)
    {
        idManager.setNextID(iNextID);
    }

    public final void addTarget(XISCSITarget xist)
    {
        // Any id the target already had is overwritten with the manager's next id.
        xist.setID(idManager.getNextID());
        idManager.addID(xist.getID(), true);
        xist.parent = this;
        xistList.addElement(xist);
        addAddedNode(this,xist);
    }

    public final void removeTarget(XISCSITarget xist)
    {
        xistList.removeElement(xist);
        addRemovedNode(xist);
        // The id is released only after the node is removed and recorded.
        idManager.removeID(xist.getID());
    }
    
    /**
     * Check whether target name exist or not.
     * 
     * @param targetName
     * @return true - targetName exist
     *         false - targetName does not exist
     */
    public boolean doesTargetNameExist(String targetName) 
    {
    	// Passing -1 as the excluded id also skips targets whose id is still -1.
    	return doesTargetNameExist(targetName, -1);
    }

    /**
     * Check whether target name exist or not.
     * 
     * @param targetName
     * @param excludeTargetId is excluded from checking.
     * @return true - targetName exist
     *         false - targetName does not exist
     */
    public boolean doesTargetNameExist(String targetName, int excludeTargetId) 
    {
        XISCSITarget      xist = null;
        Enumeration       enumIST  = xistList.elements();
        while (enumIST.hasMoreElements())
        {
            xist = (XISCSITarget) enumIST.nextElement();
            // The name match here is case-sensitive, while getTarget ignores case, so a name
            // differing only in case is not reported here but is found there.
            if (xist.getName().equals(targetName) && xist.getID() != excludeTargetId) {
                return true;
            }
        }
        return false;
    }

	public int compareTo(XISCSITargetList xiscsiTargetList) {
		// Always 0, so every list compares equal.
		return 0;
	}
	
	/**
	 * to get XISCSITarget object by name
	 * 
	 * @param targetName
	 * @return XISCSITarget object that has the matching target name.
	 * 		   null if there is no match.
	 */
	public XISCSITarget getTarget(String targetName)
	{
        XISCSITarget      xist = null;
        Enumeration       enumIST  = xistList.elements();
        
        while (enumIST.hasMoreElements())
        {
            xist = (XISCSITarget) enumIST.nextElement();
            if (xist.getName().equalsIgnoreCase(targetName)) 
            {
            	return xist;
            }
        }
        return null;		
	}


    public void removeAllISCSITargets() {
        // Only the list is cleared; the ID manager and the removed-node records are left
        // untouched.
        xistList.removeAllElements();
    }

    /**
     * Checks if the ID ranges are overlapped between this list and another list.
     * @param targetList - target list for comparing against this one.
     * @return TRUE - ID range is overlapped with other range.
     *         FALSE - no overlap detected.
     */
    public boolean isIDRangeOverlapped(XISCSITargetList targetList)
    {
        // Checks this list's ID range against the other list's minimum and maximum ids.
        return idManager.isIDRangeOverlapped(targetList.getMinTargetID(), targetList.getMaxTargetID());
    }

    /**
     * Adding target without incrementing ID.
     * @param xist - XISCSITarget object to be added.
     */
    public final void addTargetWithoutIncrementID(XISCSITarget xist){
        // The target keeps its own id, and neither its parent nor an added-node record is set.
        idManager.addID(xist.getID(), false);
        xistList.addElement(xist);
    }

    /**
     * (non-Javadoc)
     * @see com.rennonix.ipsan.xmlconfig.IIDList#getIDList()
     */
    public Vector getIDList()
    {
    	// Returns a new Vector of Integer ids in list order, empty when the list is null.
    	Vector idList = new Vector();

        if (xistList != null)
        {
        	for (int i = 0; i < xistList.size(); i++)
            {
              XISCSITarget xist = (XISCSITarget) xistList.elementAt(i);
              idList.add(new Integer(xist.getID()));
            }
        }
    	return idList;
    }
}
