/*
 * Extends the file system configuration with a logSizeMB setting, read from the attr array of an
 * RPC node or from a DOM attribute, and writes it as a JFSFileSystem element. It also exposes a
 * static list of supported block sizes.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XJFSFileSystem extends XFileSystem {
	/**
	 * A shared static array that getSupportedBlockSize returns as is, so a caller that changes an
	 * element changes it for every caller.
	 */
	static int [] m_blockSize = {1, 2, 4};
	protected int logSizeMB;

	public XJFSFileSystem() {
	}
	
	protected XJFSFileSystem(Node n, XNode p) {
		super(n, p);
	}
	
	protected XJFSFileSystem(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		super.setDefaults();
		logSizeMB = 30;
	}

	/**
	 * The superclass reads its attributes first; this method handles only logSizeMB from attr.
	 */
	protected void populateAttributes(XMLNode n) {
		super.populateAttributes(n);
		for (int i=0;i<n.attr.length;i++) {
			String key = new String(n.attr[i].name);
			byte [] value = n.attr[i].value;
			if (key.equalsIgnoreCase("logSizeMB")) {
				setLogSizeMB(getAttributeInt(value));
			}
		}
	}

	protected void traverseChildren(XMLNode n) {
		super.traverseChildren(n);
	}

	/**
	 * Here logSizeMB is set before the superclass attributes, the reverse of the RPC path.
	 */
	protected void populateAttributes(Node n) {
		setLogSizeMB(getNamedAttributeInt(n, "logSizeMB"));
		super.populateAttributes(n);
	}

	protected void traverseChildren(Node n) {
		super.traverseChildren(n);
	}
	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<JFSFileSystem");
			// The tag is not closed until after this call, so the superclass output lands inside
			// the opening JFSFileSystem tag.
			super.write(w, indent);
				
			// 30 is passed as the default, the same figure that setDefaults assigns.
			writeAttribute(w, "logSizeMB", logSizeMB, 30);
			writeBaseAttributes(w);
			w.write("/>\n");
		}catch (Exception e) {
			throw new RuntimeException(e);
		}

	};
	public final int getLogSizeMB() {
		return logSizeMB;
	}
	public final void setLogSizeMB(int val) {
		logSizeMB = val;
	}

	public static int [] getSupportedBlockSize() {
		return m_blockSize;
	}
}
