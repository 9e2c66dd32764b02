/*
 * Holds a storage allocation policy: a usage threshold, growth rules (percentage, size in MB,
 * maximum size), a source to allocate from, and three write-handling flags. setDefaults seeds
 * every field. Values then come from the attributes of an RPC XMLNode, or from named attributes on
 * a DOM Node. write() serializes all nine fields, followed by the inherited base attributes, as
 * one self-closing StoragePolicy element. The get and set pairs read and replace single fields and
 * perform no validation.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XStoragePolicy extends XNode {
	protected boolean autoDelete;
	protected boolean slowWrite;
	protected boolean stopWrite;
	protected int threshold;
	protected String spaceToAllocateFrom;
	protected boolean useAnyDevice;
	protected int incrementPercentage;
	protected int incrementSizeMB;
	protected int maxSize;

	// //////////////////////////////////////////////////////////////////////////////////
	public XStoragePolicy() {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected XStoragePolicy(Node node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected XStoragePolicy(XMLNode node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void setDefaults() {
		super.setDefaults();
		// Default threshold is 80 and default autoDelete is true. These are the same values passed
		// as the fourth argument to writeAttribute for those two fields in write(). If one default
		// changes here, the matching argument there must change too.
		this.threshold = 80;
		this.useAnyDevice = false;

		this.autoDelete = true;
		this.stopWrite = false;
		this.slowWrite = false;

		this.maxSize = 0;
		// An empty string, not null, is the default, so getSpaceToAllocateFrom returns non-null
		// until a caller sets null.
		this.spaceToAllocateFrom = "";
		this.incrementPercentage = 0;
		this.incrementSizeMB = 0;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(XMLNode node) {
		// Each attribute is matched case-insensitively against at most one field, and unknown
		// names are ignored. Fields whose attributes are absent keep their defaults. A repeated
		// attribute ends with its last value.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("threshold")) {
				setThreshold(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("spaceToAllocateFrom")) {
				setSpaceToAllocateFrom(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("useAnyDevice")) {
				setUseAnyDevice(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("incrementPercentage")) {
				setIncrementPercentage(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("incrementSizeMB")) {
				setIncrementSizeMB(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("maxSize")) {
				setMaxSize(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("autoDelete")) {
				setAutoDelete(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("slowWrite")) {
				setSlowWrite(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("stopWrite")) {
				setStopWrite(getAttributeBoolean(attrValue));
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(XMLNode node) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(Node node) {
		// The DOM path calls all nine setters unconditionally, so every field takes whatever the
		// named-attribute helper returns for that node, whether or not the attribute is present.
		this.setThreshold(getNamedAttributeInt(node, "threshold"));
		this.setSpaceToAllocateFrom(getNamedAttributeString(node,
				"spaceToAllocateFrom"));
		this.setUseAnyDevice(getNamedAttributeBoolean(node, "useAnyDevice"));
		this.setIncrementPercentage(getNamedAttributeInt(node,
				"incrementPercentage"));
		this.setIncrementSizeMB(getNamedAttributeInt(node, "incrementSizeMB"));
		this.setMaxSize(getNamedAttributeInt(node, "maxSize"));
		this.setAutoDelete(getNamedAttributeBoolean(node, "autoDelete"));
		this.setSlowWrite(getNamedAttributeBoolean(node, "slowWrite"));
		this.setStopWrite(getNamedAttributeBoolean(node, "stopWrite"));
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(Node node) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void write(Writer w, int iTabs) {
		try {
			writeIndent(w, iTabs);
			w.write("<StoragePolicy");
			// Attribute order here differs from the parse order (stopWrite comes before
			// slowWrite), which does not matter on input because parsing matches by name. Base
			// attributes are written last, just before the element is closed.
			writeAttribute(w, "threshold", this.threshold, 80);
			writeAttribute(w, "spaceToAllocateFrom", this.spaceToAllocateFrom);
			writeAttribute(w, "useAnyDevice", this.useAnyDevice);
			writeAttribute(w, "incrementPercentage",
					this.incrementPercentage);
			writeAttribute(w, "incrementSizeMB", this.incrementSizeMB);
			writeAttribute(w, "maxSize", this.maxSize);
			writeAttribute(w, "autoDelete", this.autoDelete, true);
			writeAttribute(w, "stopWrite", this.stopWrite);
			writeAttribute(w, "slowWrite", this.slowWrite);
			writeBaseAttributes(w);
			w.write("/>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void writeChildren(Writer w, int iTabs) {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Class Methods
	// //////////////////////////////////////////////////////////////////////////////////
	public final void setThreshold(int i) {
		// The setters store values as given; for example, a threshold of 150 or a negative size is
		// accepted unchanged.
		this.threshold = i;
	}

	public final int getThreshold() {
		return this.threshold;
	}

	public final void setSpaceToAllocateFrom(String s) {
		this.spaceToAllocateFrom = s;
	}

	public final String getSpaceToAllocateFrom() {
		return this.spaceToAllocateFrom;
	}

	public final void setIncrementPercentage(int i) {
		this.incrementPercentage = i;
	}

	public final int getIncrementPercentage() {
		return this.incrementPercentage;
	}

	public final void setIncrementSizeMB(int i) {
		this.incrementSizeMB = i;
	}

	public final int getIncrementSizeMB() {
		return this.incrementSizeMB;
	}

	public final void setMaxSize(int i) {
		this.maxSize = i;
	}

	public final int getMaxSize() {
		return this.maxSize;
	}

	public final void setUseAnyDevice(boolean b) {
		this.useAnyDevice = b;
	}

	public final boolean getUseAnyDevice() {
		return this.useAnyDevice;
	}

	public final void setAutoDelete(boolean val) {
		this.autoDelete = val;
	}

	public final boolean getAutoDelete() {
		return this.autoDelete;
	}

	public final void setStopWrite(boolean val) {
		this.stopWrite = val;
	}

	public final boolean getStopWrite() {
		return this.stopWrite;
	}

	public final void setSlowWrite(boolean val) {
		this.slowWrite = val;
	}

	public final boolean getSlowWrite() {
		return this.slowWrite;
	}
}// End of XStoragePolicy
