/*
 * Models one adapter WWPN entry: a slot number, the WWPN, optional monitor and secondary standby
 * WWPNs, and a mode of 0, 1 or 2. Its fields are filled either from an rpc XMLNode, whose key and
 * attribute values arrive as byte arrays, or from a DOM Node. write turns the fields back into an
 * AdapterWWPN element. The element has no children, so both traversal methods and writeChildren do
 * nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XAdapterWWPN extends XNode
{
    public static final int DEFAULT_CHANNELS = 1;

    protected int number;
    protected String WWPN;
    protected String monitorWWPN;
    protected String  secondaryStandbyWWPN;
    protected int     mode;              // 0: N/A, 1:Initiator  2:Target

    protected XAdapterWWPN(){ }

    protected XAdapterWWPN(Node node, XNode parent)
    {
        super(node, parent);
    }
    
    protected XAdapterWWPN(XMLNode node, XNode parent)
    {
        super(node, parent);
    }
    /**
     * Monitor and secondary standby WWPNs default to null, which write reads as "leave the
     * attribute out"; WWPN defaults to an empty string instead.
     */
    protected void setDefaults() {
        this.number = 0;
        this.WWPN = "";
        this.monitorWWPN = null;
        this.secondaryStandbyWWPN = null;
        this.mode = 0;
    }

    protected void populateAttributes(XMLNode node) {
        // The number comes only from the node's keys and the remaining fields only from its
        // attributes. Names are matched ignoring case, unknown names are ignored, and a field
        // whose name is absent keeps its current value.
        for (int i = 0; i < node.key.length; i++) {
            String keyName = new String(node.key[i].name);
            byte[] keyValue = node.key[i].value;

            if (keyName.equalsIgnoreCase("number")) {
                setNumber(getAttributeInt(keyValue));
            }
        }

        for (int i = 0; i < node.attr.length; i++) {
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;

            if (attrName.equalsIgnoreCase("WWPN")) {
                setWWPN(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("monitorWWPN")) {
                setMonitorWWPN(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("secondaryStandbyWWPN")) {
                setSecondaryStandbyWWPN(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("mode")) {
                setMode(getAttributeString(attrValue));
            }
        }	
    }

    protected void traverseChildren(XMLNode node) {
    }
    
    protected void populateAttributes(Node node)
    {
        // Unlike the XMLNode path, every field is set here whatever the DOM node holds, so an
        // absent attribute stores whatever getNamedAttributeString or getNamedAttributeInt give
        // back for it.
        setNumber(getNamedAttributeInt(node, "number"));
        setWWPN(getNamedAttributeString(node, "WWPN"));
        setMonitorWWPN(getNamedAttributeString(node, "monitorWWPN"));
        setSecondaryStandbyWWPN(getNamedAttributeString(node, "secondaryStandbyWWPN"));
        setMode(getNamedAttributeString(node, "mode"));
    };


    protected void traverseChildren(Node node)
    {
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<AdapterWWPN");

            writeAttribute(w, "number", this.number);
            writeAttribute(w, "WWPN", this.WWPN);
            // These two are written only when non-null, with the value placed between quotes as
            // is, rather than through writeAttribute.
            if(this.monitorWWPN != null)
                w.write(" monitorWWPN=" + "\"" + this.monitorWWPN + "\"");
            if(this.secondaryStandbyWWPN != null)
                w.write(" secondaryStandbyWWPN=" + "\"" + this.secondaryStandbyWWPN + "\"");
            // The fourth argument is the string for mode 0, the value setDefaults assigns.
            writeAttribute(w, "mode", getModeString(this.mode), getModeString(0));
            writeBaseAttributes(w);
            w.write(">\n");
            
            writeIndent(w, indent);
            w.write("</AdapterWWPN>\n");
        }
        catch(IOException e)
        {
            // The IOException is printed and rethrown unchecked, so the caller can tell that the
            // element may be only partly written.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    };

    protected void writeChildren(Writer w, int indent)
    {
    }

    public final int getNumber()
    {
        return number;
    }

    public final void setNumber(int n)
    {
        // Out-of-range numbers fall back to 0 rather than failing: 16 or -1 store 0, while 7 is
        // kept.
        if(n > 15 || n < 0)
            n = 0;
        this.number = n;
    }

    public final void setWWPN(String wwpn)
    {
        this.WWPN = wwpn;
    }

    public final String getWWPN()
    {
        return this.WWPN;
    }

    public final void setMonitorWWPN(String wwpn)
    {
        this.monitorWWPN = wwpn;
    }

    public final String getMonitorWWPN()
    {
        return this.monitorWWPN;
    }

    public final void setSecondaryStandbyWWPN(String wwpn)
    {
        this.secondaryStandbyWWPN = wwpn;
    }

    public final String getSecondaryStandbyWWPN()
    {
        return this.secondaryStandbyWWPN;
    }

    public final void setMode(String mode)
    {
        // The string is converted by XmlUtil.WWPNModeToInt; getModeString does the reverse through
        // XmlUtil.WWPNModeToString.
        this.mode = XmlUtil.WWPNModeToInt(mode);
    }

    public final void clearFibreChannelMode()
    {
        // Clears WWPN along with mode but leaves the monitor and secondary standby WWPNs
        // untouched.
        this.mode = 0;
        this.WWPN = "";
    }

    public final void setToInitiatorMode()
    {
        this.mode = 1;
    }

    public final void setToTargetMode()
    {
        this.mode = 2;
    }

    public final void setMode(int mode)
    {
        // No range check here, unlike setNumber; a value other than 0, 1 or 2 is stored as given
        // and makes both isInitiatorMode and isTargetMode false.
        this.mode = mode;
    }

    public final boolean isFibreChannelTargetMode()
    {
        return this.mode == 2;
    }

    public final int getMode()
    {
        return this.mode;
    }

    public final String getModeString()
    {
        return getModeString(this.mode);
    }

    public static final String getModeString(int mode)
    {
        return XmlUtil.WWPNModeToString(mode);
    }

    public final int getModeInt()
    {
        return this.mode;
    }

    public final boolean isInitiatorMode()
    {
        return this.mode == 1;
    }

     public final boolean isTargetMode()
    {
        return this.mode == 2;
    }
};
