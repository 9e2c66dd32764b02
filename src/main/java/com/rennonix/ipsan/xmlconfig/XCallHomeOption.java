package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * XCallHomeOption
 * 
 * 
 */
public class XCallHomeOption extends XNode {
    /**
     * Call-home setting with a single enabled flag and no children.
     */
    protected boolean enabled;

    /** constructor */
    public XCallHomeOption() {
        super();
    }

    protected XCallHomeOption(Node xmln, XNode p) {
        super(xmln, p);
    }

    protected XCallHomeOption(XMLNode xmln, XNode p) {
        super(xmln, p);
    }

    // protected functions

    /** set default values */
    protected void setDefaults() {
        {
            // set attribute default values
            enabled = false;
        }
    }

    protected void populateAttributes(XMLNode xmln) {
        for (int i = 0; i < xmln.attr.length; i++) {
            String attrName = new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            if (attrName.equalsIgnoreCase("enabled"))
                setEnabled(getAttributeBoolean(attrvalue));
        }
    }

    protected void traverseChildren(XMLNode xmln) {
        // no children CallHomeOption
    }

    protected void populateAttributes(Node xmln) {
        setEnabled(getNamedAttributeBoolean(xmln, "enabled"));
    }

    protected void traverseChildren(Node xmln) {
    }

    /**
     * Writes a self-closing element. The enabled flag is always written, and no base attributes
     * are written. An IOException is rethrown as an unchecked exception.
     */
    public void write(Writer w, int level) {

        try {
            writeIndent(w, level);
            w.write("<CallHomeOption");
            w.write(" enabled=\"" + enabled + "\"");
            w.write("/>\n");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    protected void writeChildren(Writer w, int level) {

    }

    // public getters & setters
    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Same field as getEnabled.
     */
    public final boolean isCallHomeEnabled() {
        return enabled;
    }

    /**
     * Same field as setEnabled.
     */
    public final void setCallHomeEnabled(boolean b) {
        enabled = b;
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }

}
