package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML node for the iSCSI properties of a SAN client.
 *  e.g.
 *  <ISCSIProperties>
 *  </ISCSIProperties>
 *
 * This  supports the following derived child nodes
 *
 *  XISCSIInitiatorProperties
 */

public class XISCSIProperties extends XNode
{
    /**
     * The single initiator child, or null when there is none; writeChildren then writes nothing
     * between the tags.
     */
    protected XISCSIInitiatorProperties xiip;

    public XISCSIProperties()
    {
    }

    protected XISCSIProperties(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XISCSIProperties(XMLNode node, XNode parent)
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
    }

    /**
     * Walks the ipsanXMLNode attribute list and collects
     * the attributes for this specific object.
     */
    protected void populateAttributes(XMLNode ipsanXMLNode)
    {
    }

    /**
     * Walks the ipsanXMLNode subnode list and creates, updates
     * or deletes the child objects
     */
    protected void traverseChildren(XMLNode ipsanXMLNode)
    {
        // Each subnode carries a command. ADD replaces any current child, UPDATE applies to the
        // child an earlier ADD or parse created and is skipped when there is none, and DELETE
        // drops it. Subnodes of any other type are ignored.
        for (int i = 0; i < ipsanXMLNode.subNode.length; i++)
        {
            XMLNode nodeSub = ipsanXMLNode.subNode[i];
            // objType is a byte array, so it is decoded with the platform default charset before
            // being compared.
            String subnodeTypeName = new String(nodeSub.objType);

            if (subnodeTypeName.equals("ISCSIInitiatorProperties"))
            {
                if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "SANXMLNode", " Add ISCSIInitiatorProperties");
                    xiip = new XISCSIInitiatorProperties(nodeSub, this);
                } else if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5L, "SANXMLNode", " Update ISCSIInitiatorProperties");
                    if (xiip != null)
                        xiip.updateXNode(nodeSub);
                } else if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5L, "SANXMLNode", " Delete ISCSIInitiatorProperties");
                    xiip = null;
                }
            }
        }
    }

    /**
     * Collects the attributes of the DOM node for this object.
     */
    protected void populateAttributes(Node domNode)
    {
    }

    /**
     * Walks the DOM node's child list and creates
     * the child objects
     */
    protected void traverseChildren(Node domNode)
    {
        // The DOM child list also holds text and other non-element nodes, and only elements named
        // ISCSIInitiatorProperties are used. If several appear, the last one wins.
        NodeList childList = domNode.getChildNodes();

        for (int i = 0; i < childList.getLength(); i++)
        {
            Node childNode = childList.item(i);
            String name = childNode.getNodeName();

            if (name.equals("ISCSIInitiatorProperties"))
            {
                xiip = new XISCSIInitiatorProperties(childNode, this);
            }
        }
    }

    protected void write(Writer writer, int tabs)
    {
        // Any exception is printed and rethrown unchecked, so the caller is told; the element may
        // be left partly written.
        try
        {
            writeIndent(writer, tabs);
            writer.write("<ISCSIProperties>\n");

            writeChildren(writer, tabs+1);

            writeIndent(writer, tabs);
            writer.write("</ISCSIProperties>\n");
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer writer, int tabs)
    {
        if (xiip != null)
            xiip.write(writer, tabs);
    }

    public final void setISCSIInitiatorProperties(XISCSIInitiatorProperties xisns)
    {
        // The new child is re-parented to this node so it can navigate back up; passing null
        // clears the child.
        if (xisns!= null)
            xisns.parent = this;

        xiip = xisns;
    }

    public final XISCSIInitiatorProperties getISCSIInitiatorProperties()
    {
        return xiip;
    }

    public final XSANClient getSANClient()
    {
        // The parent must be an XSANClient, or the cast throws ClassCastException; a null parent
        // gives null.
        return (XSANClient) getParent();
    }
}
