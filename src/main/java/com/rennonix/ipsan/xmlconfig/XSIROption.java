/*
 * Holds the one boolean enabled flag of a SIROption element. It fills the flag either from an
 * XMLNode's raw attribute list or from a DOM Node, and writes it back as a self-closing tag. Child
 * elements are ignored on both input paths.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Serializable;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * This class is used to parse/create the SIROption node from XMLNode and Node
 * and to generate its XML String.
 */

public class XSIROption extends XNode implements Serializable {
    /**
     * Starts as false through setDefaults and is only changed through setEnabled.
     */
    protected boolean enabled;

    public XSIROption() {
        super();
    }

    protected XSIROption(final Node node, final XNode parent) {
        super(node, parent);
    }

    protected XSIROption(final XMLNode node, final XNode parent) {
        super(node, parent);
    }

    @Override
    protected void setDefaults() {
        this.enabled = false;
    }

    @Override
    protected void populateAttributes(final XMLNode node) {
        // Every attribute is scanned and names are matched ignoring case, so if enabled appears
        // twice the last value wins.
        for (int i = 0; i < node.attr.length; i++) {
            // The name bytes are decoded with the platform default charset.
            final String attrName = new String(node.attr[i].name);
            final byte[] attrvalue = node.attr[i].value;
            if (attrName.equalsIgnoreCase("enabled")) {
                setEnabled(getAttributeBoolean(attrvalue));
            }
        }
    }

    @Override
    protected void traverseChildren(final XMLNode node) {
    }

    @Override
    protected void populateAttributes(final Node node) {
        setEnabled(getNamedAttributeBoolean(node, "enabled"));
    }

    @Override
    protected void traverseChildren(final Node node) {
    }

    @Override
    public void write(final Writer w, final int indent) {
        try {
            writeIndent(w, indent);
            w.write("<SIROption");
            // String concatenation of the boolean gives enabled="true" or enabled="false".
            w.write(" enabled=\"" + this.enabled + "\"");
            w.write("/>\n");
        } catch (final Exception e) {
            // Writer failures are rethrown unchecked, so write declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void cleanup() {
        super.cleanup();
    }
}
