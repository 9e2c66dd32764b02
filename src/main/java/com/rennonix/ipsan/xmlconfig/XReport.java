/*
 * Holds report retention limits and an email flag, read from XMLNode or DOM attributes and written
 * back as a self-closing Report element. The two limits pass through clamping setters, while
 * emailEnabled is assigned directly during parsing and has no setter.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XReport extends XNode {
    // attributes
    protected int maxReportsToKeep;
    protected int maxDaysToKeep;
    protected boolean emailEnabled;

    public XReport() {
	super();
    }

    protected XReport(Node nd, XNode p) {
	super(nd, p);
    }

    protected XReport(final XMLNode ssNode, final XNode p) {
	super(ssNode, p);
    }

    @Override
    protected void setDefaults() {
	maxDaysToKeep = 30;
	maxReportsToKeep = 30;
	emailEnabled = false;
    }

    @Override
    protected void populateAttributes(XMLNode ssNode) {
	// Names match case-insensitively; unknown ones are ignored.
	for (int i = 0; i < ssNode.attr.length; i++) {
	    final String str = new String(ssNode.attr[i].name);
	    final byte[] value = ssNode.attr[i].value;

	    if (str.equalsIgnoreCase("maxDaysToKeep")) {
		setMaxDaysToKeep(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("maxReportsToKeep")) {
		setMaxReportsToKeep(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("emailEnabled")) {
		emailEnabled = getAttributeBoolean(value);
	    }
	}
    }

    @Override
    protected void traverseChildren(final XMLNode ssNode) {
    }

    @Override
    protected void populateAttributes(Node element) {
	setMaxDaysToKeep(getNamedAttributeInt(element, "maxDaysToKeep"));
	setMaxReportsToKeep(getNamedAttributeInt(element, "maxReportsToKeep"));
	emailEnabled = getNamedAttributeBoolean(element, "emailEnabled");
    }

    @Override
    protected void traverseChildren(final Node element) {
    }

    public final boolean getEmailEnabled() {
	return emailEnabled;
    }

    public final int getMaxDaysToKeep() {
	return maxDaysToKeep;
    }

    public final void setMaxDaysToKeep(final int n) {
	// Zero or negative becomes -1, e.g. 0 and -7 both store -1 while 45 stays 45; write emits the
	// -1 as is.
	maxDaysToKeep = (n <= 0) ? -1 : n;
    }

    public final int getMaxReportsToKeep() {
	return maxReportsToKeep;
    }

    public final void setMaxReportsToKeep(final int n) {
	// Values below 1 are raised to 1, so 0 or -3 keep one report and 10 stays 10.
	maxReportsToKeep = Math.max(n, 1);
    }

    @Override
    public void write(final Writer w, final int level) {
	try {
	    writeIndent(w, level);
	    w.write("<Report");
	    w.write(" maxDaysToKeep=\"" + maxDaysToKeep + "\"");
	    w.write(" maxReportsToKeep=\"" + maxReportsToKeep + "\"");
	    w.write(" emailEnabled=\"" + emailEnabled + "\"");
	    w.write("/>\n");
	} catch (final IOException e) {
	    // The IOException is rethrown as UncheckedIOException so callers need not declare it.
	    throw new UncheckedIOException(e);
	}
    }
}
