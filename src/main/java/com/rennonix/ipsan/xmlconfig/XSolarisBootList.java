package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * List of XSolarisBoot elements.
 */
public class XSolarisBootList extends XNode
{

        /**
         * Plain string attribute of <SolarisBootList>; nothing in this class checks that it
         * matches the label of any entry in the list.
         */
        protected String defaultLabel;

        /** protected Solaris Boot Representation (XSolarisBoot) Vector. */
        protected Vector xsbList;

        /** default Constructor. */
        public XSolarisBootList()
        {
        }

        /**
         * Class constructor from a Node.
         *
         * @param xmlnode
         *            as Node
         * @param parent
         *            new XSolarisBootList parent as XNode
         */
        protected XSolarisBootList(Node xmlnode, XNode parent)
        {
                super(xmlnode, parent);
        }

        protected XSolarisBootList(XMLNode xn, XNode parent)
        {
                super(xn, parent);
        }

        /**
         * The list starts empty here; the DOM load path builds a new list anyway.
         */
        protected void setDefaults()
        {
                defaultLabel = "";
                xsbList = new Vector();
        }

        /**
         * populate its attributes from a XMLNode object
         *
         * @param xn
         *            an XMLNode object
         * @see com.rennonix.ipsan.rpc.XMLNode
         */
        protected void populateAttributes(XMLNode xn)
        {
                for (int i = 0; i < xn.attr.length; i++) {
                        String attr = new String(xn.attr[i].name);
                        byte[] value = xn.attr[i].value;
                        if (attr.equalsIgnoreCase("defaultLabel"))
                                setDefaultLabel(getAttributeString(value));
                }
        }

        /**
         * Traverse data.
         *
         * @param xn
         *            the XMLNode Object for reference to traverse
         * @see com.rennonix.ipsan.rpc.XMLNode
         */
        protected void traverseChildren(XMLNode xn)
        {
                // Applies incremental add, update and delete commands to the current list, unlike
                // the DOM path, which rebuilds the list.
                for (int i = 0; i < xn.subNode.length; i++) {
                        XMLNode sub = xn.subNode[i];

                        String type = new String(sub.objType);
                        if (type.equals("SolarisBoot")) {
                                if (sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                                        Debug.out(5L, "SANXMLNode",
                                                        " Add SolarisBoot");
                                        // Add appends directly with no duplicate-label check, so a
                                        // second add with the same label leaves two entries, and
                                        // later updates and deletes reach only the first one.
                                        xsbList.addElement(new XSolarisBoot(sub, this));
                                } else if (sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                                        // This entry is built only to carry the label for the
                                        // lookup and is never added to the list.
                                        XSolarisBoot xlb = getSolarisBoot(new XSolarisBoot(sub,
                                                        this));
                                        // An update whose label matches no entry is ignored.
                                        if (xlb != null) {
                                                Debug.out(5L, "SANXMLNode",
                                                                " Update SolarisBoot");
                                                xlb.updateXNode(sub);
                                        }
                                } else if (sub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                                        // Delete matches by label in the same way, and an unknown
                                        // label is ignored.
                                        XSolarisBoot xlb = getSolarisBoot(new XSolarisBoot(sub,
                                                        this));
                                        if (xlb != null) {
                                                Debug.out(5L, "SANXMLNode",
                                                                " Delete SolarisBoot");
                                                removeSolarisBoot(xlb);
                                        }
                                }
                        }
                }
        }

        /**
         * populate its attributes from a org.w3c.dom.Node object
         *
         * @param xmlnode
         *            an org.w3c.dom.Node object
         * @see org.w3c.dom.Node
         */
        protected void populateAttributes(Node xmlnode)
        {
                setDefaultLabel(getNamedAttributeString(xmlnode, "defaultLabel"));
        }

        /**
         * Traverse data.
         *
         * @param xmlnode
         *            the Node Object for reference to traverse
         * @see org.w3c.dom.Node
         */
        protected void traverseChildren(Node xmlnode)
        {
                // The DOM path replaces the whole list, so any entries added earlier are dropped
                // rather than merged.
                xsbList = new Vector();
                NodeList children = xmlnode.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                        Node xmlNode = children.item(i);
                        String nodeType = xmlNode.getNodeName();
                        if (nodeType.equals("SolarisBoot")) {
                                XSolarisBoot xni = new XSolarisBoot(xmlNode, this);
                                xsbList.addElement(xni);
                        }
                }
        }

        /**
         * dump its data to a Writer.
         *
         * @param w
         *            as Writer
         * @param IndentLevel
         *            the indent level
         * @see XNode#write(Writer,int)
         */
        protected void write(Writer w, int IndentLevel)
        {
                try {
                        // dump the <SolarisBootList> object to the Writer
                        // object
                        writeIndent(w, IndentLevel);
                        // Opening tag carries defaultLabel; the entries are written as children,
                        // one indent level deeper.
                        w.write("<SolarisBootList");
                        writeAttribute(w, "defaultLabel", xmlString(defaultLabel));
                        w.write(">\n");

                        // write members
                        writeChildren(w, IndentLevel + 1);

                        // write end tag
                        writeIndent(w, IndentLevel);
                        w.write("</SolarisBootList>\n");
                } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                }
        }

        /**
         * dump its members to a Writer.
         *
         * @param w
         *            as Writer
         * @param IndentLevel
         *            the indent level
         * @see XNode#write(Writer,int)
         */
        protected void writeChildren(Writer w, int IndentLevel)
        {
                // Entries are written in list order, which is the order they were added.
                for (int i = 0; i < xsbList.size(); i++) {
                        ((XSolarisBoot) xsbList.elementAt(i)).write(w, IndentLevel);
                }
        }

        /**
         * @return Returns the default label.
         */
        public final String getDefaultLabel()
        {
                return defaultLabel;
        }

        /**
         * @param label
         *            The default label to set.
         */
        public final void setDefaultLabel(String label)
        {
                this.defaultLabel = label;
        }

        /**
         * Return an enumeration on XSolarisBoot Vector .
         *
         * @return an enumeration about the XSolarisBoot
         */
        public final Enumeration enumSolarisBoots()
        {
                return xsbList.elements();
        }

        /**
         * Return total number of XSolarisBoot.
         *
         * @return total number of XSolarisBoot
         */
        public final int getSolarisBootCount()
        {
                return xsbList.size();
        }

        /**
         * Adds a XSolarisBoot element into the current
         * XSolarisBootList. Refresh the parent variable of the
         * XNode. Add the XSolarisBoot into the xsbList Vector.
         *
         * @param xlb
         *            a XSolarisBoot element
         */
        public final void addSolarisBoot(XSolarisBoot xlb)
        {
                // adjust parent (possibly child of another XSolarisBootList)
                xlb.parent = this;

                // add the element
                xsbList.add(xlb);
        }

        /**
         * Remove a XSolarisBoot element from the Vector.
         *
         * @param xlb
         *            as a XSolarisBoot element
         */
        public final void removeSolarisBoot(XSolarisBoot xlb)
        {
                // Vector.remove(Object) removes only the first equal element and does nothing if
                // the element is absent.
                xsbList.remove(xlb);
        }

        /**
         * Search a XSolarisBoot element from the Vector with the same label
         * as the given XSolarisBoot.
         *
         * @param xlb
         *            as a XSolarisBoot element
         * @return the found XSolarisBoot element, otherwise null
         */
        public final XSolarisBoot getSolarisBoot(XSolarisBoot xlb)
        {
                // Labels are compared case-sensitively, and the first entry with a matching label
                // is returned.
                for (int i = 0; i < xsbList.size(); i++) {
                        XSolarisBoot tempxsb = (XSolarisBoot) xsbList.elementAt(i);
                        if (tempxsb.getLabel().equals(xlb.getLabel()))
                                return tempxsb;
                }
                return null;
        }

        /**
         * Return first element of the XSolarisBoot Vector.
         *
         * @return first element of the XSolarisBoot Vector, or null if empty
         */
        public final XSolarisBoot getFirstSolarisBoot()
        {
                // Returns null rather than throwing when the list is empty.
                if (xsbList.size()>0) {
                        return (XSolarisBoot) xsbList.elementAt(0);
                }

                return null;
        }
}
