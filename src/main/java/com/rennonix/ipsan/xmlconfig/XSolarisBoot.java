/*
 * Holds one boot entry made of a label, a timestamp and a vid, and writes it back as a
 * self-closing <SolarisBoot/> element. From an XMLNode, the label is read from the key entries
 * while vid and timestamp come from the plain attributes; from a DOM node, all three are read as
 * attributes. The element has no children, so both traverseChildren methods and writeChildren do
 * nothing. XSolarisBootList finds entries by comparing their labels, so the label acts as this
 * entry's identity.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XSolarisBoot extends XNode
{
        protected String label;
        protected int timestamp;
        protected int vid;

        public XSolarisBoot() {}
        public XSolarisBoot(Node xmlnode, XNode parent) {super(xmlnode, parent);}
        public XSolarisBoot(XMLNode xn, XNode parent) {super(xn, parent);}

        /**
         * The label starts as an empty string rather than null, because
         * XSolarisBootList.getSolarisBoot calls equals on it.
         */
        protected void setDefaults()
        {
                label = "";
                timestamp = 0;
                vid = 0;
        }

        /**
         * populate its attributes from a XMLNode object
         * 
         * @param xn
         *            an XMLNode object
         */
        public void populateAttributes(XMLNode xn)
        {
                // Names are matched ignoring case, and keys other than label are ignored. If a
                // name appears twice, the later value wins.
                for (int i = 0; i < xn.key.length; i++) {
                        String key = new String(xn.key[i].name);
                        byte[] value = xn.key[i].value;
                        if (key.equalsIgnoreCase("label"))
                                setLabel(getAttributeString(value));
                }
                // vid and timestamp are looked up only among the attributes, never among the keys.
                for (int i = 0; i < xn.attr.length; i++) {
                        String attr = new String(xn.attr[i].name);
                        byte[] value = xn.attr[i].value;
                        if (attr.equalsIgnoreCase("vid"))
                                setVID(getAttributeInt(value));
                        else if (attr.equalsIgnoreCase("timestamp"))
                                setTimestamp(getAttributeInt(value));
                }
        }

        protected void traverseChildren(XMLNode xn)
        {}

        /**
         * populate its attributes from a org.w3c.dom.Node object
         * 
         * @param xmlnode
         *            an org.w3c.dom.Node object
         */
        public void populateAttributes(Node xmlnode)
        {
                // On the DOM path, all three values are read as named attributes.
                setVID(getNamedAttributeInt(xmlnode, "vid"));
                setTimestamp(getNamedAttributeInt(xmlnode, "timestamp"));
                setLabel(getNamedAttributeString(xmlnode, "label"));
        }

        protected void traverseChildren(Node xmlnode)
        {
        }

        protected void write(Writer w, int IndentLevel)
        {
                try {
                        // dump the <SolarisBoot> object to the Writer object
                        writeIndent(w,IndentLevel);
                        w.write("<SolarisBoot");
                        // The label is escaped with xmlString, while the two numbers are written
                        // as they are.
                        writeAttribute(w, "label", xmlString(label));
                        writeAttribute(w, "timestamp", timestamp);
                        writeAttribute(w, "vid", vid);
                        // The base attributes follow this element's own, and the tag then closes
                        // itself because there is nothing to nest.
                        writeBaseAttributes(w);
                        w.write("/>\n");
                } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                }
        }

        protected void writeChildren(Writer w, int IndentLevel)
        {
        }

        /**
         * @return Returns the label.
         */
        public final String getLabel()
        {
                return label;
        }

        /**
         * @param label
         *            The label to set.
         */
        public final void setLabel(String label)
        {
                this.label = label;
        }

        /**
         * @return Returns the timestamp.
         */
        public final int getTimestamp()
        {
                return timestamp;
        }

        /**
         * @param timestamp
         *            The timestamp to set.
         */
        public final void setTimestamp(int timestamp)
        {
                this.timestamp = timestamp;
        }

        /**
         * @return Returns the vid.
         */
        public final int getVID()
        {
                return vid;
        }

        /**
         * @param vid
         *            The vid to set.
         */
        public final void setVID(int vid)
        {
                this.vid = vid;
        }
}
