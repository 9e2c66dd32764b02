/*
 * Holds the settings of one hot-zone policy: a vid, a suspended flag, a zone size with its unit,
 * read and IO weights, a monitor interval with its unit, and a write-through flag. Values come
 * from an XMLNode's attributes, matched case-insensitively, or from a DOM element's named
 * attributes. write emits them as a HotZonePolicy element followed by XNode's base attributes.
 * There are no child elements, so both traversal hooks and writeChildren do nothing. The
 * node-taking constructors are protected, so outside the package and subclasses only the
 * no-argument form is available.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XHotZonePolicy extends XNode {
	/**
	 * getZoneSizeKB compares these case-insensitively; any other unit is treated as KB.
	 */
	public static final String KB = "KB";
	public static final String MB = "MB";
	public static final String GB = "GB";

	protected int vid;
	protected boolean suspended;
	/**
	 * Interpreted in zoneSizeUnit; getZoneSizeKB converts it.
	 */
	protected int zoneSize;
	protected String zoneSizeUnit;
	protected int readWeight;
	protected int ioWeight;
	protected int monitorInterval;
	protected String intervalUnit;
	protected boolean writeThrough;

	public XHotZonePolicy() {
	}

	protected XHotZonePolicy(Node node, XNode parent) {
		super(node, parent);
	}

	protected XHotZonePolicy(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		super.setDefaults();

		vid = 0;
		suspended = false;
		zoneSize = 0;
		zoneSizeUnit = "";
		// 50, 50, 30 and true here must match the defaults passed to writeAttribute in write.
		readWeight = 50;
		ioWeight = 50;
		monitorInterval = 30;
		intervalUnit = "";
		writeThrough = true;
	}

	/**
	 * Only attributes present in the node are applied; the others keep their current values.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("vid"))
				setVid(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("suspended"))
				setSuspended(getAttributeBoolean(attrValue));
			else if (attrName.equalsIgnoreCase("zoneSize"))
				setZoneSize(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("zoneSizeUnit"))
				setZoneSizeUnit(getAttributeString(attrValue));
			else if (attrName.equalsIgnoreCase("readWeight"))
				setReadWeight(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("ioWeight"))
				setIOWeight(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("monitorInterval"))
				setMonitorInterval(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("intervalUnit"))
				setIntervalUnit(getAttributeString(attrValue));
			else if (attrName.equalsIgnoreCase("writeThrough"))
				setWriteThrough(getAttributeBoolean(attrValue));
		}
	}

	protected void traverseChildren(XMLNode node) {
	}

	/**
	 * Every setter runs here, so an attribute missing from the element takes whatever the
	 * getNamedAttribute helpers return for it, not the value from setDefaults.
	 */
	protected void populateAttributes(Node node) {
		setVid(getNamedAttributeInt(node, "vid"));
		setSuspended(getNamedAttributeBoolean(node, "suspended"));
		setZoneSize(getNamedAttributeInt(node, "zoneSize"));
		setZoneSizeUnit(getNamedAttributeString(node, "zoneSizeUnit"));
		setReadWeight(getNamedAttributeInt(node, "readWeight"));
		setIOWeight(getNamedAttributeInt(node, "ioWeight"));
		setMonitorInterval(getNamedAttributeInt(node, "monitorInterval"));
		setIntervalUnit(getNamedAttributeString(node, "intervalUnit"));
		setWriteThrough(getNamedAttributeBoolean(node, "writeThrough"));
	}

	protected void traverseChildren(Node node) {
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<HotZonePolicy");
			writeAttribute(w, "vid", vid);
			writeAttribute(w, "suspended", suspended);
			writeAttribute(w, "zoneSize", zoneSize);
			writeAttribute(w, "zoneSizeUnit", zoneSizeUnit);
			writeAttribute(w, "readWeight", readWeight, 50);
			writeAttribute(w, "ioWeight", ioWeight, 50);
			writeAttribute(w, "monitorInterval", monitorInterval, 30);
			writeAttribute(w, "intervalUnit", intervalUnit);
			writeAttribute(w, "writeThrough", writeThrough, true);
			writeBaseAttributes(w);
			w.write(">\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</HotZonePolicy>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
	}

	// setters and getters
	public final void setVid(int vid) {
		this.vid = vid;
	}

	public final int getVid() {
		return vid;
	}

	public final void setSuspended(boolean s) {
		this.suspended = s;
	}

	public final boolean getSuspended() {
		return suspended;
	}

	public final void setZoneSize(int zs) {
		this.zoneSize = zs;
	}

	public final int getZoneSize() {
		return zoneSize;
	}

	public final void setZoneSizeUnit(String zsu) {
		this.zoneSizeUnit = zsu;
	}

	public final String getZoneSizeUnit() {
		return zoneSizeUnit;
	}

	/**
	 * MB multiplies by 1024 and GB by 1024*1024, while KB, an empty unit or any other unit returns
	 * the size unchanged; e.g. zoneSize 2 with unit "gb" gives 2097152.
	 */
	public final int getZoneSizeKB() {
		if (getZoneSizeUnit().equalsIgnoreCase(MB))
			return getZoneSize() * 1024;
		else if (getZoneSizeUnit().equalsIgnoreCase(GB))
			return getZoneSize() * 1024 * 1024;
		else
			return getZoneSize();
	}

	public final void setReadWeight(int rw) {
		this.readWeight = rw;
	}

	public final int getReadWeight() {
		return readWeight;
	}

	public final void setIOWeight(int iow) {
		this.ioWeight = iow;
	}

	public final int getIOWeight() {
		return ioWeight;
	}

	public final void setMonitorInterval(int mi) {
		this.monitorInterval = mi;

	}

	public final int getMonitorInterval() {
		return monitorInterval;
	}

	public final void setIntervalUnit(String iu) {
		this.intervalUnit = iu;
	}

	public final String getIntervalUnit() {
		return intervalUnit;
	}

	public final void setWriteThrough(boolean wt) {
		this.writeThrough = wt;
	}

	public final boolean isWriteThrough() {
		return writeThrough;
	}
}
