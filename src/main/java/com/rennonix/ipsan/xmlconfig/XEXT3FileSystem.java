/*
 * Models an EXT3 file system entry of the configuration tree. It adds one integer, logSizeMB, to
 * what the superclass holds. That value is read from either an RPC XMLNode or a DOM node after the
 * superclass has read its own attributes, and it is written back as an EXT3FileSystem element.
 */
package com.rennonix.ipsan.xmlconfig;

import java.io.Writer;

public class XEXT3FileSystem extends XFileSystem {
	protected int logSizeMB;

	/**
	 * getSupportedBlockSize returns this same array object, not a copy, so a caller that changes
	 * an element changes it for every later caller.
	 */
	static int[] m_blockSize = { 1, 2, 4 };

	public XEXT3FileSystem() {
		super();
	}

	protected XEXT3FileSystem(org.w3c.dom.Node nd, XNode p) {
		super(nd, p);
	}

	protected XEXT3FileSystem(com.rennonix.ipsan.rpc.XMLNode nd, XNode p) {
		super(nd, p);
	}

	protected void setDefaults() {
		super.setDefaults();
		logSizeMB = 30;
	}

	/**
	 * Populate attributes from the XMLNode.
	 */
	protected void populateAttributes(com.rennonix.ipsan.rpc.XMLNode xNode) {
		super.populateAttributes(xNode);
		// Names match without regard to case. Attributes other than logSizeMB are ignored here,
		// and if logSizeMB is absent the field keeps its current value.
		for (int i = 0; i < xNode.attr.length; i++) {
			String attrName = new String(xNode.attr[i].name);
			byte[] attrValue = xNode.attr[i].value;

			if (attrName.equalsIgnoreCase("logSizeMB")) {
				setLogSizeMB(getAttributeInt(attrValue));
			}
		}
	}

	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode xNode) {
		super.traverseChildren(xNode);
	}

	/**
	 * Populate attributes from the DOM node.
	 */
	protected void populateAttributes(org.w3c.dom.Node node) {
		super.populateAttributes(node);
		setLogSizeMB(getNamedAttributeInt(node, "logSizeMB"));
	}

	protected void traverseChildren(org.w3c.dom.Node node) {
		super.traverseChildren(node);
	}

	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<EXT3FileSystem");
			super.write(w, indent);
			// The default argument 30 is the same value setDefaults assigns, so the two must
			// change together.
			writeAttribute(w, "logSizeMB", logSizeMB, 30);
			writeBaseAttributes(w);
			w.write("/>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	final public int getLogSizeMB() {
		return logSizeMB;
	}

	final public void setLogSizeMB(final int size) {
		logSizeMB = size;
	}

	public static int[] getSupportedBlockSize() {
		return m_blockSize;
	}
}
