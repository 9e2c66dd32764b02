/*
 * Holds the schedule, retry and transfer settings of a ReplicationPolicy element. Values start
 * from setDefaults, can be copied from another policy, and are read either from XMLNode attributes
 * matched case-insensitively or from a DOM element's named attributes, both in populateAttributes.
 * unit is kept as an int code, 0 for minutes, 1 for hours and 2 for days, and atomic as an int
 * converted through XmlUtil, with string forms used on the XML side. write emits the attributes,
 * then the base attributes, around an empty element body.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XReplicationPolicy extends XNode {
    // attributes
    protected int watermark;
    protected int watermarkRetry;
    protected boolean compression;
    protected boolean encryption;
    protected String timeOfDay;
    protected int interval;
    protected int unit;
    protected int atomic;
    protected boolean suspended;
    protected int timeout;
    protected int retryInterval;
    protected int retryCount;

    public XReplicationPolicy() {
	super();
    }

    public XReplicationPolicy(final XReplicationPolicy a_xrp) {
	super();
	// With null nothing is copied; otherwise all twelve fields come from a_xrp, and the source's
	// timeOfDay must be non-null because new String throws on null.
	if (null != a_xrp) // Set Replication Policy by copy other policy object.
	{
	    watermark = a_xrp.getWatermark();
	    watermarkRetry = a_xrp.getWatermarkRetry();
	    compression = a_xrp.getCompression();
	    encryption = a_xrp.getEncryption();
	    timeOfDay = new String(a_xrp.getTimeOfDay());
	    interval = a_xrp.getInterval();
	    suspended = a_xrp.getSuspended();
	    unit = a_xrp.getUnit();
	    atomic = a_xrp.getAtomic();
	    timeout = a_xrp.getTimeout();
	    retryInterval = a_xrp.getRetryInterval();
	    retryCount = a_xrp.getRetryCount();
	}
    }

    protected XReplicationPolicy(Node nd, XNode p) {
	super(nd, p);
    }

    protected XReplicationPolicy(final XMLNode ssNode, final XNode p) {
	super(ssNode, p);
    }

    @Override
    protected void setDefaults() {
	super.setDefaults();

	watermark = 0;
	watermarkRetry = 30;
	compression = false;
	encryption = false;
	timeOfDay = "00:00";
	interval = 0;
	suspended = false;

	unit = 1; // Hours
	atomic = 0;
	timeout = 60;
	retryInterval = 60;
	retryCount = 1;
    }

    @Override
    protected void populateAttributes(XMLNode ssNode) {
	// Unknown names are ignored; unit and atomic arrive as strings and go through the String
	// setters, so "Days" sets code 2.
	for (int i = 0; i < ssNode.attr.length; i++) {
	    final String str = new String(ssNode.attr[i].name);
	    final byte[] value = ssNode.attr[i].value;

	    if (str.equalsIgnoreCase("watermark")) {
		setWatermark(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("watermarkRetry")) {
		setWatermarkRetry(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("compression")) {
		setCompression(getAttributeBoolean(value));
	    } else if (str.equalsIgnoreCase("encryption")) {
		setEncryption(getAttributeBoolean(value));
	    } else if (str.equalsIgnoreCase("timeOfDay")) {
		setTimeOfDay(getAttributeString(value));
	    } else if (str.equalsIgnoreCase("interval")) {
		setInterval(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("unit")) {
		setUnit(getAttributeString(value));
	    } else if (str.equalsIgnoreCase("atomic")) {
		setAtomic(getAttributeString(value));
	    } else if (str.equalsIgnoreCase("suspended")) {
		setSuspended(getAttributeBoolean(value));
	    } else if (str.equalsIgnoreCase("timeout")) {
		setTimeout(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("retryInterval")) {
		setRetryInterval(getAttributeInt(value));
	    } else if (str.equalsIgnoreCase("retryCount")) {
		setRetryCount(getAttributeInt(value));
	    }
	}
    }

    @Override
    protected void traverseChildren(final XMLNode ssNode) {
    }

    @Override
    protected void populateAttributes(Node element) {
	// All twelve setters run whether or not the attribute is present, so a missing attribute takes
	// whatever the getNamedAttribute helper yields; setUnit(String) calls equalsIgnoreCase on its
	// argument, so the unit helper must not yield null.
	setWatermark(getNamedAttributeInt(element, "watermark"));
	setWatermarkRetry(getNamedAttributeInt(element, "watermarkRetry"));
	setCompression(getNamedAttributeBoolean(element, "compression"));
	setEncryption(getNamedAttributeBoolean(element, "encryption"));
	setTimeOfDay(getNamedAttributeString(element, "timeOfDay"));
	setInterval(getNamedAttributeInt(element, "interval"));
	setUnit(getNamedAttributeString(element, "unit"));
	setAtomic(getNamedAttributeString(element, "atomic"));
	setSuspended(getNamedAttributeBoolean(element, "suspended"));
	setTimeout(getNamedAttributeInt(element, "timeout"));
	setRetryInterval(getNamedAttributeInt(element, "retryInterval"));
	setRetryCount(getNamedAttributeInt(element, "retryCount"));
    }

    @Override
    protected void traverseChildren(final Node element) {

    }

    @Override
    protected void write(final Writer w, final int level) {
	try {
	    writeIndent(w, level);
	    w.write("<ReplicationPolicy");
	    // The defaults passed below match setDefaults: 30, "00:00", hours, atomicToString(0), 60,
	    // 60 and 1; watermark, compression, encryption, interval and suspended are written without
	    // one.
	    writeAttribute(w, "watermark", watermark);
	    writeAttribute(w, "watermarkRetry", watermarkRetry, 30);
	    writeAttribute(w, "compression", compression);
	    writeAttribute(w, "encryption", encryption);
	    writeAttribute(w, "timeOfDay", timeOfDay, "00:00");
	    writeAttribute(w, "interval", interval);
	    // getUnitStr(1) is "hours", the string for the default unit code.
	    writeAttribute(w, "unit", getUnitStr(), getUnitStr(1));
	    writeAttribute(w, "atomic", XmlUtil.atomicToString(atomic),
		    XmlUtil.atomicToString(0));
	    writeAttribute(w, "suspended", suspended);
	    writeAttribute(w, "timeout", timeout, 60);

	    writeAttribute(w, "retryInterval", retryInterval, 60);
	    writeAttribute(w, "retryCount", retryCount, 1);

	    writeBaseAttributes(w);
	    // The element has no children, so the closing tag follows directly on its own line at the
	    // same indent.
	    w.write(">\n");

	    writeIndent(w, level);
	    w.write("</ReplicationPolicy>\n");
	} catch (final IOException e) {
	    throw new RuntimeException(e);
	}
    }

    @Override
    protected void writeChildren(final Writer w, final int level) {

    }

    public final int getWatermark() {
	return watermark;
    }

    public final void setWatermark(final int watermark) {
	this.watermark = watermark;
    }

    public final int getWatermarkRetry() {
	return watermarkRetry;
    }

    public final void setWatermarkRetry(final int watermarkRetry) {
	this.watermarkRetry = watermarkRetry;
    }

    public final boolean getSuspended() {
	return suspended;
    }

    public final void setSuspended(final boolean suspended) {
	this.suspended = suspended;
    }

    public final boolean getCompression() {
	return compression;
    }

    public final boolean getEncryption() {
	return encryption;
    }

    public final void setCompression(final boolean compression) {
	this.compression = compression;
    }

    public final void setEncryption(final boolean encryption) {
	this.encryption = encryption;
    }

    public final int getTimeOfDayHour() {
	// Hour and minute are read by fixed positions, so timeOfDay must be zero-padded HH:MM: "07:30"
	// gives 7 and 30, while "7:30" makes substring(0, 2) return "7:" and parseInt throw
	// NumberFormatException.
	return Integer.parseInt(timeOfDay.substring(0, 2));
    }

    public final int getTimeOfDayMinute() {
	return Integer.parseInt(timeOfDay.substring(3, 5));
    }

    public final String getTimeOfDay() {
	return timeOfDay;
    }

    public final void setTimeOfDay(final String timeOfDay) {
	this.timeOfDay = timeOfDay;
    }

    public final void setTimeOfDay(final String hours, final String minutes) {
	// The parts are joined without padding, so "7" and "5" yield "7:5", which the fixed-position
	// getters cannot read; callers need two-digit strings.
	timeOfDay = hours + ":" + minutes;
    }

    public final void setTimeOfDay(final int hours, final int minutes) {
	// HH:MM, as read back by getTimeOfDayHour/getTimeOfDayMinute
	timeOfDay = String.format("%02d:%02d", hours, minutes);
    }

    public final void setInterval(final int interval) {
	this.interval = interval;
    }

    public final int getInterval() {
	return interval;
    }

    public final void setAtomic(final int atomic) {
	this.atomic = atomic;
    }

    public final void setAtomic(final String s) {
	// XmlUtil.atomicToInt maps the XML string to the stored code; getAtomicStr and write map it
	// back through atomicToString.
	atomic = XmlUtil.atomicToInt(s);
    }

    public final int getAtomic() {
	return atomic;
    }

    public final String getAtomicStr() {
	return XmlUtil.atomicToString(atomic);
    }

    public final void setUnit(final int a_unit) {
	unit = a_unit;
    }

    public final void setUnit(final String unit) {
	// Matching is case-insensitive, and anything other than days or hours, including "minutes" or
	// "weeks", becomes 0; a null string throws.
	if (unit.equalsIgnoreCase("days")) {
	    this.unit = 2;
	} else if (unit.equalsIgnoreCase("hours")) {
	    this.unit = 1;
	} else {
	    this.unit = 0;
	}
    }

    public final int getUnit() {
	return unit;
    }

    public final String getUnitStr() {
	return getUnitStr(unit);
    }

    public static final String getUnitStr(final int unit) {
	// Any code other than 1 or 2 reads as "minutes", so 5 set through setUnit(int) is written as
	// minutes and parses back as 0.
	if (unit == 2) {
	    return "days";
	} else if (unit == 1) {
	    return "hours";
	} else {
	    return "minutes";
	}

    }

    public final String getReplicationScheduleStatus() {
	// Only suspended chooses between the two status strings; interval and timeOfDay play no part.
	return suspended ? XmlConfigStr.Suspended_in_the_Future
		: XmlConfigStr.On_Schedule;
    }

    public final void setTimeout(final int timeout) {
	this.timeout = timeout;
    }

    public final int getTimeout() {
	return timeout;
    }

    public final void setRetryInterval(final int retryInterval) {
	this.retryInterval = retryInterval;
    }

    public final int getRetryInterval() {
	return retryInterval;
    }

    public final void setRetryCount(final int retryCount) {
	this.retryCount = retryCount;
    }

    public final int getRetryCount() {
	return retryCount;
    }
}
