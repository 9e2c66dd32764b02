/*
 * Represents one WWPN entry with a name, a numeric mode and an alpa string, written back as a
 * self-closing WWPN element. In the XMLNode form the name comes from the node's keys and mode and
 * alpa come from its attributes; in the DOM form all three are named attributes. Mode is held as
 * an int and converted from and to text through XmlUtil, with 2 as the default.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
* A wwpn from the list of wwpns
*
* 
*/
public class XWWPN extends XNode
{
    protected String name;
    protected int    mode;
    protected String alpa;

    public XWWPN()
    {
    }

    protected XWWPN(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XWWPN(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    protected void setDefaults()
    {
        name = "";
        // Mode defaults to 2, the same value write passes as the extra argument for mode.
        mode = 2;
        alpa = "";
    }

    protected void populateAttributes(XMLNode node)
    {
        int i;

        // Only a key called name is read here; any other key is ignored.
        for (i = 0; i < node.key.length; i++)
        {
            String keyName = new String(node.key[i].name);
            byte[] keyValue = node.key[i].value;
            if (keyName.equalsIgnoreCase("name"))
                setName(getAttributeString(keyValue));
        }
        // mode and alpa are read from attributes, not keys; names match ignoring case.
        for (i = 0; i < node.attr.length; i++)
        {
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;
            if (attrName.equalsIgnoreCase("mode"))
                setMode(getAttributeString(attrValue));

            else if (attrName.equalsIgnoreCase("alpa"))
                setAlpa(getAttributeString(attrValue));
        }
    }

    protected void traverseChildren(XMLNode node)
    {
    }

    protected void populateAttributes(Node node)
    {
        setName(getNamedAttributeString(node, "name"));
        setMode(getNamedAttributeString(node, "mode"));
        setAlpa(getNamedAttributeString(node, "alpa"));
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
            w.write("<WWPN");

            writeAttribute(w, "name", name);
            // The extra argument is the text for mode 2, the value setDefaults uses.
            writeAttribute(w, "mode", XmlUtil.WWPNModeToString(mode),
                    XmlUtil.WWPNModeToString(2));
            writeAttribute(w, "alpa", alpa);
            w.write("/>\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final int getMode()
    {
        return mode;
    }

    /**
     * Converts the text form with XmlUtil.WWPNModeToInt before storing it.
     */
    public final void setMode(String mode)
    {
        this.mode = XmlUtil.WWPNModeToInt(mode);
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    public final String getAlpa()
    {
        return alpa;
    }

    public final void setAlpa(String alpa)
    {
        this.alpa = alpa;
    }

    public final boolean isSoftAddress()
    {
        // Reports a soft address when alpa is "ff" in either case, for example "FF".
        if (alpa.equalsIgnoreCase("ff"))
            return true;

        return false;
    }
}
