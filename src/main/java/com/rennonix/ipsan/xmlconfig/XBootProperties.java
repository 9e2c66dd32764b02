/*
 * Models a boot-properties element made of six scalar settings held as attributes and up to four
 * optional children: a Linux, a Windows and a Solaris boot list and a BMR properties block, each
 * in its own field, where null means absent. A DOM element sets every attribute and builds the
 * children present. An XMLNode tree applies partial changes: only the attributes it names are
 * overwritten, and each child is added, updated or dropped according to its command. write emits
 * the attributes in fixed order followed by whichever children are present, and getTimestamp reads
 * the boot lists in a fixed priority.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XBootProperties extends XNode {

    protected String ipAddr;
    protected boolean useStaticIP;
    protected String macAddress;
    protected String defaultBoot;
    /**
     * Defaults to 5 in setDefaults. No range is enforced here, so any int, including zero or a
     * negative value, is stored and written unchanged.
     */
    protected int timeout;
    protected String comment;
    /**
     * Each child field may be null, meaning that element is absent; writeChildren and getTimestamp
     * skip nulls.
     */
    protected XLinuxBootList xlbl;
    protected XWindowsBootList xwbl;
    protected XSolarisBootList xsbl;
    protected XBMRProperties xbmrp;

    public XBootProperties() {
        super();
    }

    protected XBootProperties(Node node, XNode parent) {
        super(node, parent);
    }

    protected XBootProperties(XMLNode node, XNode parent) {
        super(node, parent);
    }

    /**
     * Also clears all four children, so an object reset this way writes an element with no child
     * elements.
     */
    protected void setDefaults() {
        ipAddr = "";
        useStaticIP = false;
        macAddress = "";
        defaultBoot = "";
        timeout = 5;
        comment = "";
        xlbl = null;
        xwbl = null;
        xsbl = null;
        xbmrp = null;
    }

    /**
     * Only attributes present in the node are applied. Names match case-insensitively and unknown
     * names are ignored, so anything not mentioned keeps its current value and an update can
     * change just one field. If a name repeats, the last value wins.
     */
    protected void populateAttributes(XMLNode node) {
        for (int i=0; i<node.attr.length; i++) {
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;
            if (attrName.equalsIgnoreCase("ipAddr")) {
                setIPAddr(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("useStaticIP")) {
                setUseStaticIP(getAttributeBoolean(attrValue));
            }
            else if (attrName.equalsIgnoreCase("macAddress")) {
                setMacAddress(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("defaultBoot")) {
                setDefaultBoot(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("comment")) {
                setComment(getAttributeString(attrValue));
            }
            else if (attrName.equalsIgnoreCase("timeout")) {
                setTimeout(getAttributeInt(attrValue));
            }
        }
    }

    /**
     * ADD replaces any existing child of that type. DELETE sets it to null, which drops it from
     * the output. UPDATE works on the child already held; with none held it is skipped. Other
     * commands are skipped.
     */
    protected void traverseChildren(XMLNode node) {
        XMLNode subNode;
        for (int i=0; i<node.subNode.length; i++) {
            subNode = node.subNode[i];
            // Child type names, unlike attribute names, are compared case-sensitively, and unknown
            // types are skipped.
            String type = new String(subNode.objType);
            if (type.equals("LinuxBootList")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add LinuxBootList");
                    // The new list is parsed from the child node with this object as its parent.
                    xlbl = new XLinuxBootList(subNode, this);
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update LinuxBootList");
                    // An UPDATE arriving before any ADD has nothing to change and is dropped after
                    // the debug line is logged.
                    if (xlbl != null) {
                        xlbl.updateXNode(subNode);
                    }
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete LinuxBootList");
                    xlbl = null;
                }
            }
            else if (type.equals("WindowsBootList")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add WindowsBootList");
                    xwbl = new XWindowsBootList(subNode, this);
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update WindowsBootList");
                    if (xwbl != null) {
                        xwbl.updateXNode(subNode);
                    }
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete WindowsBootList");
                    xwbl = null;
                }
            }
            else if (type.equals("SolarisBootList")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add SolarisBootList");
                    xsbl = new XSolarisBootList(subNode, this);
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update SolarisBootList");
                    if (xsbl != null) {
                        xsbl.updateXNode(subNode);
                    }
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete SolarisBootList");
                    xsbl = null;
                }
            }
            else if (type.equals("BMRProperties")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add BMRProperties");
                    xbmrp = new XBMRProperties(subNode, this);
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update BMRProperties");
                    if (xbmrp != null) {
                        xbmrp.updateXNode(subNode);
                    }
                }
                else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete BMRProperties");
                    xbmrp = null;
                }
            }
        }
    }

    /**
     * Unlike the XMLNode overload, all six setters run unconditionally. Every field is therefore
     * overwritten with whatever the getNamedAttribute helpers return for its name, whether or not
     * the attribute is present.
     */
    protected void populateAttributes(Node node) {
        setIPAddr(getNamedAttributeString(node, "ipAddr"));
        setUseStaticIP(getNamedAttributeBoolean(node, "useStaticIP"));
        setMacAddress(getNamedAttributeString(node, "macAddress"));
        setDefaultBoot(getNamedAttributeString(node, "defaultBoot"));
        setTimeout(getNamedAttributeInt(node, "timeout"));
        setComment(getNamedAttributeString(node, "comment"));
    }

    /**
     * Child names are matched case-sensitively. If a name appears twice, the later element
     * replaces the earlier one, so only the last of each kind is kept, and kinds not present keep
     * their current value.
     */
    protected void traverseChildren(Node node) {
        NodeList nodeList = node.getChildNodes();
        for (int i=0; i<nodeList.getLength(); i++) {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();
            if (nodeName.equals("LinuxBootList")) {
                xlbl = new XLinuxBootList(subNode, this);
            }
            else if (nodeName.equals("WindowsBootList")) {
                xwbl = new XWindowsBootList(subNode, this);
            }
            else if (nodeName.equals("SolarisBootList")) {
                xsbl = new XSolarisBootList(subNode, this);
            }
            else if (nodeName.equals("BMRProperties")) {
                xbmrp = new XBMRProperties(subNode, this);
            }
        }
    }

    /**
     * Text values are escaped for XML; the boolean prints as true or false and the timeout in
     * decimal, e.g. timeout="5". An exception is rethrown unchecked, possibly after part of the
     * element has been written.
     */
    protected void write(Writer w, int indent)  {
        try {
            writeIndent(w, indent);
            w.write("<BootProperties");
            w.write(" ipAddr=\"" + XmlUtil.eliminateStrSingleQuote(ipAddr) + "\"");
            w.write(" useStaticIP=\"" + useStaticIP + "\"");
            w.write(" macAddress=\"" + XmlUtil.eliminateStrSingleQuote(macAddress) + "\"");
            w.write(" defaultBoot=\"" + XmlUtil.eliminateStrSingleQuote(defaultBoot) + "\"");
            w.write(" timeout=\"" + timeout + "\"");
            w.write(" comment=\"" + XmlUtil.eliminateStrSingleQuote(comment) + "\"");
            // Base attributes from the superclass follow the six attributes of this element inside
            // the same start tag, before it is closed.
            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, indent+1);
            writeIndent(w, indent);
            w.write("</BootProperties>\n");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Children are written in the fixed order Linux, Windows, Solaris, then BMR properties,
     * regardless of the order they were added. Absent children write nothing, so with all four
     * null the element has only its start and end lines.
     */
    protected void writeChildren(Writer w, int indent)  {
        if (xlbl != null) {
            xlbl.write(w, indent);
        }
        if (xwbl != null) {
            xwbl.write(w, indent);
        }
        if (xsbl != null) {
            xsbl.write(w, indent);
        }
        if (xbmrp != null) {
            xbmrp.write(w, indent);
        }
    }

    public final void setIPAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }
    public final String getIPAddr() {
        return ipAddr;
    }

    public final void setUseStaticIP(boolean useStaticIP) {
        this.useStaticIP = useStaticIP;
    }
    public final boolean getUseStaticIP() {
        return useStaticIP;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    public final String getMacAddress() {
        return macAddress;
    }

    public final void setDefaultBoot(String defaultBoot) {
        this.defaultBoot = defaultBoot;
    }
    public final String getDefaultBoot() {
        return defaultBoot;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    public final int getTimeout() {
        return timeout;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }
    public final String getComment() {
        return comment;
    }

    /**
     * A non-null list is reparented to this object before it is stored. Passing null removes the
     * list from the output and from getTimestamp, and the replaced list's parent field is not
     * cleared.
     */
    public final void setLinuxBootList(XLinuxBootList xlbl) {
        if (xlbl != null) {
            xlbl.parent = this;
        }
        this.xlbl = xlbl;
    }
    public final XLinuxBootList getLinuxBootList() {
        return xlbl;
    }

    public final void setWindowsBootList(XWindowsBootList xwbl) {
        if (xwbl != null) {
            xwbl.parent = this;
        }
        this.xwbl = xwbl;
    }
    public final XWindowsBootList getWindowsBootList() {
        return xwbl;
    }

    public final void setSolarisBootList(XSolarisBootList xsbl) {
        if (xsbl != null) {
            xsbl.parent = this;
        }
        this.xsbl = xsbl;
    }
    public final XSolarisBootList getSolarisBootList() {
        return xsbl;
    }

    public final void setBMRProperties(XBMRProperties xbmrp) {
        if (xbmrp != null) {
            xbmrp.parent = this;
        }
        this.xbmrp = xbmrp;
    }
    public final XBMRProperties getBMRProperties() {
        return xbmrp;
    }

    /**
     * The TimeMark timestamp the client boots from: that of the first entry of the Linux, then
     * Windows, then Solaris boot list. 0 (the base disk) when no list has an entry.
     */
    public final int getTimestamp() {
        // A list that exists but has no first entry falls through to the next kind. For example,
        // an empty Linux list and a Windows list whose first boot has timestamp 7 give 7.
        if (xlbl != null && xlbl.getFirstLinuxBoot() != null)
            return xlbl.getFirstLinuxBoot().getTimestamp();
        if (xwbl != null && xwbl.getFirstWindowsBoot() != null)
            return xwbl.getFirstWindowsBoot().getTimestamp();
        if (xsbl != null && xsbl.getFirstSolarisBoot() != null)
            return xsbl.getFirstSolarisBoot().getTimestamp();
        return 0;
    }
}
