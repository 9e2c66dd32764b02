/*
 * Describes one block device by its SCSI and LUN address, its device name, its size in sectors,
 * and its major and minor numbers. From an RPC XMLNode, scsi and lun are read from the key list
 * and the other four from the attribute list. A DOM node supplies all six as attributes. write
 * emits a self-closing BlockDevice element with the six values and no children.
 */
package com.rennonix.ipsan.xmlconfig;

public class XBlockDevice extends XNode {

	protected int scsi;
	protected int lun;
	protected String devName;
	/**
	 * The size is held in an int, which limits how large a count it can carry.
	 */
	protected int sectors;
	protected int major;
	protected int minor;

	public XBlockDevice() {
	}

	protected XBlockDevice(org.w3c.dom.Node docNode, XNode parent) {
		super(docNode, parent);
	}
	
	public XBlockDevice(com.rennonix.ipsan.rpc.XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		scsi = 0;
		lun = 0;
		devName = "";
		sectors = 0;
		major = 0;
		minor = 0;
	}
	
	protected void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		byte[] val;
		String keyName;
		String attrName;

		// Only the key list supplies scsi and lun, so a scsi entry in the attribute list is
		// ignored.
		for (int i = 0; i < node.key.length; i++) {
			keyName = new String(node.key[i].name);
			val = node.key[i].value;
			if (keyName.equalsIgnoreCase("scsi"))
				setSCSI(getAttributeInt(val));
			else if (keyName.equalsIgnoreCase("lun"))
				setLUN(getAttributeInt(val));
		}
		
		// The four descriptive values match case-insensitively, and other names are skipped.
		for (int i = 0; i < node.attr.length; i++) {
			attrName = new String(node.attr[i].name);
			val = node.attr[i].value;
			if (attrName.equalsIgnoreCase("devName"))
				setDevName(getAttributeString(val));
			else if (attrName.equalsIgnoreCase("sectors"))
				setSectors(getAttributeInt(val));
			else if (attrName.equalsIgnoreCase("major"))
				setMajor(getAttributeInt(val));
			else if (attrName.equalsIgnoreCase("minor"))
				setMinor(getAttributeInt(val));
		}
	}
	
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		// nothing to do here
	}
	
	protected void populateAttributes(org.w3c.dom.Node node) {
		// The DOM form has no key and attribute split, so all six are read off the same element.
		setSCSI(getNamedAttributeInt(node, "scsi"));
		setLUN(getNamedAttributeInt(node, "lun"));
		setDevName(getNamedAttributeString(node, "devName"));
		setSectors(getNamedAttributeInt(node, "sectors"));
		setMajor(getNamedAttributeInt(node, "major"));
		setMinor(getNamedAttributeInt(node, "minor"));
	}
	
	protected void traverseChildren(org.w3c.dom.Node node) {
		// nothing to do 
	}

	protected void write(java.io.Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<BlockDevice");
			writeAttribute(w, "scsi", scsi);
			writeAttribute(w, "lun", lun);
			writeAttribute(w, "devName", devName);
			writeAttribute(w, "sectors", sectors);
			writeAttribute(w, "major", major);
			writeAttribute(w, "minor", minor);
			// The element is self-closing and no base attributes are written.
			w.write("/>\n");
		} catch (Exception e) {
			// Writer failures are rethrown unchecked, without a stack trace print here.
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(java.io.Writer w, int indent) {
		// this node does not have children
	}

	// get/set routines
	public final int getSCSI() {
		return scsi;
	}

	public final void setSCSI(int scsi) {
		this.scsi = scsi;
	}

	public final int getLUN() {
		return lun;
	}

	public final void setLUN(int lun) {
		this.lun = lun;
	}

	public final String getDevName() {
		return devName;
	}

	public final void setDevName(String devName) {
		this.devName = devName;
	}

	public final int getSectors() {
		return sectors;
	}

	public final void setSectors(int sectors) {
		this.sectors = sectors;
	}

	public final int getMajor() {
		return major;
	}

	public final void setMajor(int major) {
		this.major = major;
	}

	public final int getMinor() {
		return minor;
	}

	public final void setMinor(int minor) {
		this.minor = minor;
	}
}
