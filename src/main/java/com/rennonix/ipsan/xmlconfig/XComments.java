/*
 * Holds a single text comment in the configuration tree, read from a DOM node's text or from RPC
 * attribute values, and written back as a Comments element through xmlString.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XComments extends XNode {
    protected String value;

    /** constructor */
    public XComments() {
        super();
    }

    protected XComments(Node xmln, XNode parent) {
        super(xmln, parent);
    }

    protected XComments(XMLNode xmln, XNode parent) {
        super(xmln, parent);
    }

    // protected functions

    /** set default values */
    protected void setDefaults() {
        {
            // set attribute default values
            value = "";
        }
    }

    protected void populateAttributes(XMLNode xmln) {
        // Attribute names are not checked, so when several attributes are present, the last one's
        // value is kept.
        for (int i = 0; i < xmln.attr.length; i++) {
            new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            // every attribute value is taken as the comment text
            setValue(getAttributeString(attrvalue));
        }
    }

    protected void traverseChildren(XMLNode xmln) {
        // no sub-nodes
    }

    protected void populateAttributes(Node xmln) {

        setValue(getText(xmln));
    }

    protected void traverseChildren(Node xmln) {
    }

    // public getters & setters

    public final String getValue() {
        return value;
    }

    public final void setValue(String v) {
        // cloneIfNotDirty runs before the value changes; a null v makes the String constructor
        // throw NullPointerException.
        cloneIfNotDirty();
        value = new String(v);
    }

    public void write(Writer w, int level) {
        try {
            writeIndent(w, level);
            w.write("<Comments");
            writeBaseAttributes(w);
            // The text passes through xmlString and sits between the tags, on the same line as the
            // closing tag.
            w.write(">" + xmlString(value) + "</Comments>\n");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
