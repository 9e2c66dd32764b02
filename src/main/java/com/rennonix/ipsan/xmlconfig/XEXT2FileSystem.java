/*
 * Reads and sets up its state entirely through XFileSystem, and writes it as one self-closing
 * EXT2FileSystem element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 *
 * the ipStor FileSystem element.
 *
 */
public class XEXT2FileSystem extends XFileSystem {

	/**
	 * All instances share this array, and getSupportedBlockSize returns it as is, so a change to
	 * one entry is seen everywhere.
	 */
	static int[] m_blockSize = new int[] { 1, 2, 4 };

	/**
	 * Constructor.
	 */
	public XEXT2FileSystem() {
		super();
	}


	/**
	 * Builds the file system from a DOM node.
	 */
	protected XEXT2FileSystem(Node n, XNode parent) { super(n, parent); }


	/**
	 * Builds the file system from an RPC XML node.
	 */
	protected XEXT2FileSystem(XMLNode n, XNode parent) { super(n, parent); }


	//
	// override
	//

	protected void setDefaults() {
		super.setDefaults();
	}


	protected void populateAttributes(XMLNode xnode)
	{
		super.populateAttributes(xnode);
	}

	protected void traverseChildren(XMLNode xn)
	{
		super.traverseChildren(xn);
	}


	protected void populateAttributes(Node n)
	{
		super.populateAttributes(n);
	}

	protected void traverseChildren(Node n)
	{
		super.traverseChildren(n);
	}



	public void write(Writer w, int level) {
		try {
			writeIndent(w, level);
			w.write("<EXT2FileSystem");
			// Whatever the parent writes goes inside the open tag, after the element name and
			// before the base attributes and the closing "/>".
			super.write(w, level);
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch(Exception e) {
			// Any exception is rethrown unchecked, not only an IOException, so a partly written
			// element is reported to the caller.
			throw new RuntimeException(e);
		}
	}


	public static int[] getSupportedBlockSize() { return m_blockSize; }
}
