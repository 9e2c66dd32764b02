/*
 * Holds the settings of one BackupPolicy element. These are the timeouts, a snapshot action code,
 * a daily window written as "HH:MM" start and end strings, and a duration with its unit. Values
 * come from RPC attributes or DOM attributes, and text forms of the action and unit are turned
 * into int codes through XmlUtil and getDurationUnitInt. write turns the codes back into text,
 * adds the base attributes, and closes the element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

public class XBackupPolicy extends XNode {

	protected int inactivityTimeout;
	protected int closeSnapshotAfter;
	/**
	 * This holds an int code. Its text form is converted only through XmlUtil.
	 */
	protected int snapshotAction;
	/**
	 * The hour and minute getters parse this string at fixed positions, so it must keep the
	 * "HH:MM" layout.
	 */
	protected String windowStart;
	protected String windowEnd;
	protected int duration;
	/**
	 * 1 means hours and any other value is written out as minutes.
	 */
	protected int durationUnit;

	public XBackupPolicy() {
	}

	protected XBackupPolicy(org.w3c.dom.Node docNode, XNode parent) {
		super(docNode, parent);
	}

	protected XBackupPolicy(com.rennonix.ipsan.rpc.XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		super.setDefaults();
		inactivityTimeout = 0;
		closeSnapshotAfter = 0;
		snapshotAction = 0;
		windowStart = "00:00";
		windowEnd = "00:00";
		duration = 0;
		// The default unit is hours.
		durationUnit = 1;
	}
	
	protected void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		byte[] val;
		String attrName;

		// Names match case-insensitively and unknown names are ignored. Fields whose attribute is
		// absent keep their current value.
		for (int i = 0; i < node.attr.length; i++) {
			attrName = new String(node.attr[i].name);
			val = node.attr[i].value;
			if (attrName.equalsIgnoreCase("inactivityTimeout"))
				setInactivityTimeout(getAttributeInt(val));
			else if (attrName.equalsIgnoreCase("closeSnapshotAfter"))
				setCloseSnapshotAfter(getAttributeInt(val));
			else if (attrName.equalsIgnoreCase("snapshotAction"))
				setSnapshotAction(getAttributeString(val));
			else if (attrName.equalsIgnoreCase("windowStart"))
				setWindowStart(getAttributeString(val));
			else if (attrName.equalsIgnoreCase("windowEnd"))
				setWindowEnd(getAttributeString(val));
			else if (attrName.equalsIgnoreCase("duration"))
				setDuration(getAttributeInt(val));
			else if (attrName.equalsIgnoreCase("durationUnit"))
				setDurationUnit(getAttributeString(val));
		}
		
	}
	
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		// no child node in this node
	}
	
	/**
	 * Unlike the RPC path, this asks for all seven attributes every time.
	 */
	protected void populateAttributes(org.w3c.dom.Node node) {
		setInactivityTimeout(getNamedAttributeInt(node, "inactivityTimeout"));
		setCloseSnapshotAfter(getNamedAttributeInt(node, "closeSnapshotAfter"));
		setSnapshotAction(getNamedAttributeString(node, "snapshotAction"));
		setWindowStart(getNamedAttributeString(node, "windowStart"));
		setWindowEnd(getNamedAttributeString(node, "windowEnd"));
		setDuration(getNamedAttributeInt(node, "duration"));
		setDurationUnit(getNamedAttributeString(node, "durationUnit"));
	}
	
	protected void traverseChildren(org.w3c.dom.Node node) {
	}

	protected void write(java.io.Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<BackupPolicy");
			writeAttribute(w, "inactivityTimeout", inactivityTimeout);
			writeAttribute(w, "closeSnapshotAfter", closeSnapshotAfter);
			writeAttribute(w, "snapshotAction", XmlUtil.snapshotActionToString(snapshotAction), XmlUtil
					.snapshotActionToString(0));
			writeAttribute(w, "windowStart", windowStart, "00:00");
			writeAttribute(w, "windowEnd", windowEnd, "00:00");
			writeAttribute(w, "duration", duration);
			writeAttribute(w, "durationUnit", getDurationUnitStr(durationUnit), getDurationUnitStr(1));
			// The inherited base attributes go after this node's own attributes and before the
			// closing bracket.
			writeBaseAttributes(w);
			w.write(">\n");
			writeIndent(w, indent);
			w.write("</BackupPolicy>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(java.io.Writer w, int indent) {
		// this node does not have children
	}

	// get/set routines
	public final int getInactivityTimeout() {
		return inactivityTimeout;
	}

	public final void setInactivityTimeout(int inactivityTimeout) {
		this.inactivityTimeout = inactivityTimeout;
	}

	public final int getCloseSnapshotAfter() {
		return closeSnapshotAfter;
	}

	public final void setCloseSnapshotAfter(int closeSnapshotAfter) {
		this.closeSnapshotAfter = closeSnapshotAfter;
	}

	public final int getWindowStartHour() {
		// The string must have two digits at positions 0-1 and 3-4. For example, "08:30" gives
		// hour 8 and minute 30, while "8:30" gives the parse ":3" or throws.
		return Integer.parseInt(windowStart.substring(0, 2));
	}

	public final int getWindowStartMinute() {
		return Integer.parseInt(windowStart.substring(3, 5));
	}

	public final String getWindowStart() {
		return windowStart;
	}

	public final void setWindowStart(String windowStart) {
		this.windowStart = windowStart;
	}

	public final void setWindowStart(String hours, String minutes) {
		// The parts are joined as given with no padding, so callers must pass two-digit strings
		// for the getters to work.
		windowStart = hours + ":" + minutes;
	}

	public final void setWindowStart(int hours, int minutes) {
		// keep the HH:MM layout the hour/minute getters parse
		windowStart = String.format("%02d:%02d", hours, minutes);
	}

	public final int getWindowEndHour() {
		return Integer.parseInt(windowEnd.substring(0, 2));
	}

	public final int getWindowEndMinute() {
		return Integer.parseInt(windowEnd.substring(3, 5));
	}

	public final String getWindowEnd() {
		return windowEnd;
	}

	public final void setWindowEnd(String windowEnd) {
		this.windowEnd = windowEnd;
	}

	public final void setWindowEnd(String hours, String minutes) {
		windowEnd = hours + ":" + minutes;
	}

	/**
	 * For example, (7, 5) gives "07:05".
	 */
	public final void setWindowEnd(int hours, int minutes) {
		windowEnd = String.format("%02d:%02d", hours, minutes);
	}

	public final void setSnapshotAction(int snapshotAction) {
		this.snapshotAction = snapshotAction;
	}

	public final void setSnapshotAction(String s) {
		// Text such as "snapshotAction" read from XML is mapped to the int code by XmlUtil.
		snapshotAction = XmlUtil.snapshotActionToInt(s);
	}

	public final int getSnapshotAction() {
		return snapshotAction;
	}

	public final String getSnapshotActionStr() {
		return XmlUtil.snapshotActionToString(snapshotAction);
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setDurationUnit(int durationUnit) {
		this.durationUnit = durationUnit;
	}

	public final void setDurationUnit(String durationUnit) {
		this.durationUnit = getDurationUnitInt(durationUnit);
	}

	public final int getDurationUnit() {
		return durationUnit;
	}

	/**
	 * The match is case-insensitive, so "HOURS" gives 1. Any other text, such as "days", gives 0,
	 * and a null argument throws.
	 */
	public static int getDurationUnitInt(String s) {
		int unit;

		// 1 = hours, 0 = minutes
		if (s.equalsIgnoreCase("hours"))
			unit = 1;
		else
			unit = 0;
		return unit;
	}

	public static String getDurationUnitStr(int unit) {
		String ds;

		// Any code other than 1 comes out as "minutes", so a stored 2 reads back as 0 after a
		// write-read round trip.
		if (unit == 1)
			ds = "hours";
		else
			ds = "minutes";
		return ds;
	}
}
