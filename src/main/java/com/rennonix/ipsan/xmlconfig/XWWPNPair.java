/*
 * Represents one pairing of an initiator WWPN with a target WWPN, written back as a self-closing
 * WWPNPair element with those two attributes. In the XMLNode form both values come from the node's
 * keys; in the DOM form both are named attributes. Both values default to empty strings, and the
 * node has no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
* A wwpn pair from the list of wwpn pairs
*
* 
*/
public class XWWPNPair extends XNode
{
    protected String initiatorWWPN;
    protected String targetWWPN;

    public XWWPNPair()
    {
    }

    protected XWWPNPair(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XWWPNPair(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    protected void setDefaults()
    {
        initiatorWWPN = "";
        targetWWPN = "";
    }

    protected void populateAttributes(XMLNode node)
    {
        int i;

        // Both WWPNs are taken from keys matched ignoring case; other keys and all attributes are
        // ignored, so a missing key leaves its value empty.
        for (i = 0; i < node.key.length; i++)
        {
            String keyName = new String(node.key[i].name);
            byte[] keyValue = node.key[i].value;
            if (keyName.equalsIgnoreCase("initiatorWWPN"))
                setInitiatorWWPN(getAttributeString(keyValue));
            else if (keyName.equalsIgnoreCase("targetWWPN"))
                setTargetWWPN(getAttributeString(keyValue));
        }
    }

    protected void traverseChildren(XMLNode node)
    {
    }

    protected void populateAttributes(Node node)
    {
        setInitiatorWWPN(getNamedAttributeString(node, "initiatorWWPN"));
        setTargetWWPN(getNamedAttributeString(node, "targetWWPN"));
    }

    protected void traverseChildren(Node node)
    {
        // none
    }

    public void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<WWPNPair");

            writeAttribute(w, "initiatorWWPN", initiatorWWPN);
            writeAttribute(w, "targetWWPN", targetWWPN);
            w.write("/>\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public final String getInitiatorWWPN()
    {
        return initiatorWWPN;
    }

    public final void setInitiatorWWPN(String wwpn)
    {
        initiatorWWPN = wwpn;
    }

    public final String getTargetWWPN()
    {
        return targetWWPN;
    }

    public final void setTargetWWPN(String wwpn)
    {
        targetWWPN = wwpn;
    }
}
