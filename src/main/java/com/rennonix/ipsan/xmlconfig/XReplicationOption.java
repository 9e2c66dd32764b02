/*
 * Holds the tuning attributes of a ReplicationOption element, starting from the values in
 * setDefaults. XMLNode input is read in populateAttributes by matching attribute names
 * case-insensitively, while DOM input is read in traverseChildren, with each path's other method
 * left empty. write emits a self-closing element whose timeout and latency-group attributes depend
 * on what the SAN bridge supports. The pipeSize and pipePercentage setters map empty input back to
 * 100.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XReplicationOption extends XNode {
    // attributes
    protected boolean microScanEnabled;
    protected int windowSize;
    protected int timeout;
    protected int latency;
    protected String pipeSize;
    protected int pipePercentage;
    protected int packetSize;

    public XReplicationOption() {
	super();
    }

    protected XReplicationOption(Node nd, XNode p) {
	super(nd, p);
    }

    protected XReplicationOption(final XMLNode ssNode, final XNode p) {
	super(ssNode, p);
    }

    @Override
    protected void setDefaults() {
	super.setDefaults();

	microScanEnabled = true;
	windowSize = 4;
	timeout = 600;
	latency = 50;
	pipeSize = "100";
	pipePercentage = 100;
	packetSize = 1500;
    }

    @Override
    protected void populateAttributes(XMLNode ssNode) {
	// Unknown attribute names are ignored, and a name appearing twice leaves the later value.
	for (int i = 0; i < ssNode.attr.length; i++) {
	    final String str = new String(ssNode.attr[i].name);
	    final byte[] value = ssNode.attr[i].value;

	    if (str.equalsIgnoreCase("microScanEnabled")) {
		setMicroScanEnabled(getAttributeBoolean(value));
	    } else if (str.equalsIgnoreCase("windowSize")) {
		setWindowSize(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("timeout")) {
		setTimeout(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("latency")) {
		setLatency(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("pipeSize")) {
		setPipeSize(getAttributeString(value));
	    } else if (str.equalsIgnoreCase("pipePercentage")) {
		setPipePercentage(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("packetSize")) {
		setPacketSize(getAttributeInt(value));
	    }
	}
    }

    @Override
    protected void traverseChildren(final XMLNode ssNode) {
    }

    @Override
    protected void populateAttributes(Node element) {
    }

    // Reads the attributes of the element
    @Override
    protected void traverseChildren(final Node element) {
	// Every setter runs whether or not the attribute exists, so a missing attribute takes whatever
	// the getNamedAttribute helper returns for it instead of the setDefaults value; only pipeSize
	// and pipePercentage fall back to 100 when that result is null, empty or 0.
	setMicroScanEnabled(getNamedAttributeBoolean(element, "microScanEnabled"));
	setWindowSize(getNamedAttributeInt(element, "windowSize"));
	setTimeout(getNamedAttributeInt(element, "timeout"));
	setLatency(getNamedAttributeInt(element, "latency"));
	setPipeSize(getNamedAttributeString(element, "pipeSize"));
	setPipePercentage(getNamedAttributeInt(element, "pipePercentage"));
	setPacketSize(getNamedAttributeInt(element, "packetSize"));
    }

    @Override
    protected void write(final Writer w, final int level) {
	try {
	    writeIndent(w, level);
	    w.write("<ReplicationOption");
	    String p = microScanEnabled ? "true" : "false";
	    w.write(" microScanEnabled=\"" + p + "\"");
	    w.write(" windowSize=\"" + windowSize + "\"");

	    // Without a SAN bridge only microScanEnabled and windowSize are written; timeout needs
	    // supportReplicationOptionTimeout, and latency, pipeSize, pipePercentage and packetSize
	    // are written together only when supportLatency is true.
	    XSANBridge xsb = getSANBridge();
	    if (null != xsb) {
		if (xsb.supportReplicationOptionTimeout()) {
		    w.write(" timeout=\"" + timeout + "\"");
		}
		if (xsb.supportLatency()) {
		    w.write(" latency=\"" + latency + "\"");
		    w.write(" pipeSize=\"" + pipeSize + "\"");
		    w.write(" pipePercentage=\"" + pipePercentage + "\"");
		    w.write(" packetSize=\"" + packetSize + "\"");
		}
	    }
	    w.write("/>\n");
	} catch (final IOException e) {
	    throw new RuntimeException(e);
	}
    }

    @Override
    protected void writeChildren(final Writer w, final int level) {
    }

    public final void setMicroScanEnabled(final boolean microScanEnabled) {
	this.microScanEnabled = microScanEnabled;
    }

    public final boolean isMicroScanEnabled() {
	return microScanEnabled;
    }

    public final void setWindowSize(final int windowSize) {
	this.windowSize = windowSize;
    }

    public final int getWindowSize() {
	return windowSize;
    }

    public final void setTimeout(final int timeout) {
	this.timeout = timeout;
    }

    public final int getTimeout() {
	return timeout;
    }

    public final void setLatency(final int latency) {
	this.latency = latency;
    }

    public final int getLatency() {
	return latency;
    }

    public final void setPipeSize(final String pipeSize) {
	// A null or empty string becomes "100", while any other text, even non-numeric, is kept as
	// given.
	if (null == pipeSize || pipeSize.equals("")) {
	    this.pipeSize = "100";
	} else {
	    this.pipeSize = pipeSize;
	}
    }

    public final String getPipeSize() {
	return pipeSize;

    }

    public final void setPipePercentage(final int pipePercentage) {
	// Zero means unset and becomes 100; negative or over-100 values are stored unchanged, e.g. 0
	// gives 100 and 40 gives 40.
	if (pipePercentage == 0) {
	    this.pipePercentage = 100;
	} else {
	    this.pipePercentage = pipePercentage;
	}
    }

    public final int getPipePercentage() {
	return pipePercentage;
    }

    public final void setPacketSize(final int packetSize) {
	this.packetSize = packetSize;
    }

    public final int getPacketSize() {
	return packetSize;
    }

}
