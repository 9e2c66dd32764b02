/*
 * Holds the settings of one tape and maps them to and from a TapeProperties XML element. Fields
 * are filled either from an XMLNode, where only the attributes present are applied, or from a DOM
 * Node, where all fifteen named attributes are read. Both paths go through the final setters, and
 * write turns the same fields back into a self-closing element. A few predicates derive the
 * auto-archive kind from autoArchiveEnabled and autoArchiveMode. Three attributes are written only
 * when the SAN bridge reports support for them.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XTapeProperties extends XNode {
	/**
	 * Starts at -1 in setDefaults, and write passes -1 alongside it, the same value setDefaults
	 * assigns.
	 */
	protected int type;
	protected String mediaType;
	protected String barcode;
	protected boolean capacityOnDemand;
	/**
	 * The sizes in this group are whole megabytes held in an int, so the largest value they can
	 * store is 2147483647 MB.
	 */
	protected int maxTapeCapacityMB;
	protected int incrementMB;
	protected int initialAllocationSizeMB;
	protected boolean compressionEnabled, writeProtected;
	protected boolean autoArchiveEnabled;
	protected String autoArchiveMode;
	protected int delayDeleteInMinutes;
	protected boolean autoArchiveEjectToIESlot;
	protected String exportKeyName;
	protected boolean isTapeCachingEnabled;
	
	/**
	 * Set only through setExportKeyPasswd. Neither populateAttributes method reads it and write
	 * does not emit it, so it never travels through the XML paths.
	 */
	private String exportKeyPasswd = "";

	public XTapeProperties() {
	}

	protected XTapeProperties(Node node, XNode parent) {
		super(node, parent);
	}

	protected XTapeProperties(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Gives every protected field a defined starting value. Strings start empty, so the equals
	 * calls in the auto-archive predicates have a value to test. Numbers start at 0, except type,
	 * which starts at -1.
	 */
	protected void setDefaults() {
		type = -1;
		mediaType = "";
		barcode = "";
		capacityOnDemand = false;
		maxTapeCapacityMB = 0;
		incrementMB = 0;
		initialAllocationSizeMB = 0;
		compressionEnabled = false;
		writeProtected = false;
		autoArchiveEnabled = false;
		autoArchiveMode = "";
		delayDeleteInMinutes = 0;
		autoArchiveEjectToIESlot = false;
		exportKeyName = "";
		isTapeCachingEnabled = false;
	}

	/**
	 * Applies only the attributes the node carries, matching names case-insensitively and ignoring
	 * unknown ones, so a field the node does not list keeps its current value. For example, a node
	 * with only barcode and writeProtected changes those two fields and leaves the other thirteen
	 * as they were.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			// The name arrives as bytes and this String constructor decodes it with the platform
			// default charset.
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("type")) {
				setType(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("mediaType")) {
				setMediaType(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("maxTapeCapacityMB")) {
				setMaxTapeCapacityMB(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("autoArchiveEnabled")) {
				setAutoArchiveEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("autoArchiveMode")) {
				setAutoArchiveMode(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("compressionEnabled")) {
				setCompressionEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("capacityOnDemand")) {
				setCapacityOnDemand(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("initialAllocationSizeMB")) {
				setInitialAllocationSizeMB(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("incrementMB")) {
				setIncrementMB(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("barcode")) {
				setBarcode(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("writeProtected")) {
				setWriteProtected(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("delayDeleteInMinutes")) {
				setDelayDeleteInMinutes(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("autoArchiveEjectToIESlot")) {
				setAutoArchiveEjectToIESlot(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("exportKeyName")) {
				setExportKeyName(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("isTapeCachingEnabled")) {
				setIsTapeCachingEnabled(getAttributeBoolean(attrValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node) {
	}


	/**
	 * Unlike the XMLNode path, all fifteen setters are called whether or not the attribute is
	 * present, so each field takes whatever the getNamedAttribute helper returns for that name.
	 */
	protected void populateAttributes(Node node) {
		setType(getNamedAttributeInt(node, "type"));
		setMediaType(getNamedAttributeString(node, "mediaType"));
		setBarcode(getNamedAttributeString(node, "barcode"));
		setCapacityOnDemand(getNamedAttributeBoolean(node, "capacityOnDemand"));
		setMaxTapeCapacityMB(getNamedAttributeInt(node, "maxTapeCapacityMB"));
		setIncrementMB(getNamedAttributeInt(node, "incrementMB"));
		setInitialAllocationSizeMB(getNamedAttributeInt(node, "initialAllocationSizeMB"));
		setCompressionEnabled(getNamedAttributeBoolean(node, "compressionEnabled"));
		setWriteProtected(getNamedAttributeBoolean(node, "writeProtected"));
		setAutoArchiveEnabled(getNamedAttributeBoolean(node, "autoArchiveEnabled"));
		setAutoArchiveMode(getNamedAttributeString(node, "autoArchiveMode"));
		setDelayDeleteInMinutes(getNamedAttributeInt(node, "delayDeleteInMinutes"));
		setAutoArchiveEjectToIESlot(getNamedAttributeBoolean(node, "autoArchiveEjectToIESlot"));
		setExportKeyName(getNamedAttributeString(node, "exportKeyName"));
		setIsTapeCachingEnabled(getNamedAttributeBoolean(node, "isTapeCachingEnabled"));
	}

	protected void traverseChildren(Node node) {
	}

	/**
	 * Emits the tape as one self-closing TapeProperties element on its own line at the given
	 * indent.
	 */
	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<TapeProperties");
			writeAttribute(w, "type", type, -1);
			writeAttribute(w, "mediaType", mediaType);
			writeAttribute(w, "barcode", barcode);
			writeAttribute(w, "capacityOnDemand", capacityOnDemand);
			writeAttribute(w, "maxTapeCapacityMB", maxTapeCapacityMB);
			writeAttribute(w, "incrementMB", incrementMB);
			writeAttribute(w, "initialAllocationSizeMB", initialAllocationSizeMB);
			writeAttribute(w, "compressionEnabled", compressionEnabled);
			writeAttribute(w, "writeProtected", writeProtected);
			writeAttribute(w, "autoArchiveEnabled", autoArchiveEnabled);
			writeAttribute(w, "autoArchiveMode", autoArchiveMode, "copy");
			
			// delayDeleteInMinutes, autoArchiveEjectToIESlot and exportKeyName go out only when
			// getSANBridge returns a bridge that reports the matching feature. With no bridge,
			// none of the three is written, while isTapeCachingEnabled below is written in every
			// case.
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				if (xsb.supportDelayDeleteInMinutes()) {
					writeAttribute(w, "delayDeleteInMinutes", delayDeleteInMinutes, 0);
				}
				if (xsb.supportAutoArchiveEject()) {
					writeAttribute(w, "autoArchiveEjectToIESlot", autoArchiveEjectToIESlot);
				}
				if (xsb.supportTapeEncryption()) {
					writeAttribute(w, "exportKeyName", exportKeyName, "");
				}
			}
			
			writeAttribute(w, "isTapeCachingEnabled", isTapeCachingEnabled);
				
			w.write("/>\n");
		} catch (IOException e) {
			// The IOException is printed and rethrown unchecked, so the caller is told; the Writer
			// may hold a partial element.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public final String getMediaType() {
		return mediaType;
	}

	public final void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public final String getBarcode() {
		return barcode;
	}

	public final void setCapacityOnDemand(boolean capacityOnDemand) {
		this.capacityOnDemand = capacityOnDemand;
	}

	public final boolean getCapacityOnDemand() {
		return capacityOnDemand;
	}

	public final void setMaxTapeCapacityMB(int maxTapeCapacityMB) {
		this.maxTapeCapacityMB = maxTapeCapacityMB;
	}

	public final int getMaxTapeCapacityMB() {
		return maxTapeCapacityMB;
	}

	public final void setIncrementMB(int incrementMB) {
		this.incrementMB = incrementMB;
	}

	public final int getIncrementMB() {
		return incrementMB;
	}

	public final void setInitialAllocationSizeMB(int initialAllocationSizeMB) {
		this.initialAllocationSizeMB = initialAllocationSizeMB;
	}

	public final int getInitialAllocationSizeMB() {
		return initialAllocationSizeMB;
	}

	public final void setCompressionEnabled(boolean compressionEnabled) {
		this.compressionEnabled = compressionEnabled;
	}

	public final boolean getCompressionEnabled() {
		return compressionEnabled;
	}

	public final void setWriteProtected(boolean writeProtected) {
		this.writeProtected = writeProtected;
	}

	public final boolean getWriteProtected() {
		return writeProtected;
	}

	public final void setAutoArchiveEnabled(boolean autoArchiveEnabled) {
		this.autoArchiveEnabled = autoArchiveEnabled;
	}

	public final boolean getAutoArchiveEnabled() {
		return autoArchiveEnabled;
	}

	public final void setAutoArchiveMode(String autoArchiveMode) {
		this.autoArchiveMode = autoArchiveMode;
	}

	public final String getAutoArchiveMode() {
		return autoArchiveMode;
	}
	
	/**
	 * True only when auto-archive is enabled and the mode is exactly "remotemove" or "remotecopy".
	 * equals is case-sensitive, so "RemoteCopy" yields false. Mode "remotecopy" with auto-archive
	 * disabled also gives false.
	 */
	public final boolean hasRemoteAutoArchiveOption() {
		return getAutoArchiveEnabled()
				&& (autoArchiveMode.equals("remotemove")
				|| autoArchiveMode.equals("remotecopy"));
	}
	
	/**
	 * Delegates to hasRemoteAutoArchiveOption, so the two always return the same result.
	 */
	public final boolean hasAutoReplicationOption() {
		return hasRemoteAutoArchiveOption();
	}
	
	/**
	 * The local counterpart: enabled, with mode "move" or "copy". A mode of "inherited" or ""
	 * makes both this and hasRemoteAutoArchiveOption false.
	 */
	public final boolean hasLocalAutoArchiveOption() {
		return getAutoArchiveEnabled()
				&& (autoArchiveMode.equals("move")
				|| autoArchiveMode.equals("copy"));
	}

	/**
	 * True only for enabled auto-archive with mode exactly "inherited". This string differs from
	 * the four remote and local mode strings, so at most one of the three mode predicates is true
	 * at a time.
	 */
	public final boolean isInherited() {
		return getAutoArchiveEnabled() && autoArchiveMode.equals("inherited");
	}
	
	public final void setDelayDeleteInMinutes(int delayDeleteInMinutes) {
		this.delayDeleteInMinutes = delayDeleteInMinutes;
	}
	public final int getDelayDeleteInMinutes() {
		return delayDeleteInMinutes;
	}
	
	public final void setAutoArchiveEjectToIESlot(boolean autoArchiveEjectToIESlot) {
		this.autoArchiveEjectToIESlot = autoArchiveEjectToIESlot;
	}
	public final boolean getAutoArchiveEjectToIESlot() {
		return autoArchiveEjectToIESlot;
	}

	public final void setExportKeyName(String exportKeyName) {
		this.exportKeyName = exportKeyName;
	}
	
	public final String getExportKeyName() {
		return exportKeyName;
	}
	
	public final void setIsTapeCachingEnabled(boolean isTapeCachingEnabled) {
		this.isTapeCachingEnabled = isTapeCachingEnabled;
	}
	
	/**
	 * Alias of setIsTapeCachingEnabled; both set the same field.
	 */
	public final void setTapeCachingEnabled(boolean isTapeCachingEnabled) {
		setIsTapeCachingEnabled(isTapeCachingEnabled);
	}
	
	public final boolean getIsTapeCachingEnabled() {
		return isTapeCachingEnabled;
	}
	
	public final void setExportKeyPasswd(String passwd) {
		exportKeyPasswd = passwd;
	}
	
	public final String getExportKeyPasswd() {
		return exportKeyPasswd;
	}
	
	/**
	 * A null or empty name counts as no export key. Any non-empty name, even one made only of
	 * spaces, counts as present.
	 */
	public final boolean hasExportKey() {
		return exportKeyName != null && exportKeyName.length() > 0;
	}
}
