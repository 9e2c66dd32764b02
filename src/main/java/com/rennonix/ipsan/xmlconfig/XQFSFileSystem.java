/*
 * Adds a log size in megabytes, 30 by default, to the generic file-system node, which handles the
 * shared attributes and children. The value is read from a logSizeMB attribute in either input
 * form and written on a QFSFileSystem element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XQFSFileSystem extends XFileSystem
{
	/**
	 * getSupportedBlockSize returns this shared array itself, so a change to an entry made through
	 * it is seen by every caller.
	 */
	static int[] m_blockSize = { 4 };
	protected int       logSizeMB;

	public XQFSFileSystem()
	{
	}

	protected XQFSFileSystem(Node root, XNode parent)
	{
		super(root, parent);
	}

	protected XQFSFileSystem(XMLNode root, XNode parent)
	{
		super(root, parent);
	}

	protected void setDefaults()
	{
		super.setDefaults();
		logSizeMB = 30;
	}

	protected void populateAttributes(XMLNode xn)
	{
		super.populateAttributes(xn);

		for (int i = 0; i < xn.attr.length; i++)
		{
			String name = new String(xn.attr[i].name);
			byte[] value = xn.attr[i].value;

			if (name.equalsIgnoreCase("logSizeMB"))
				setLogSizeMB(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode xn)
	{
		super.traverseChildren(xn);
	}

	protected void populateAttributes(Node xn)
	{
		// The DOM path reads logSizeMB before the parent's attributes, while the XMLNode path
		// reads the parent's first.
		setLogSizeMB(getNamedAttributeInt(xn, "logSizeMB"));
		super.populateAttributes(xn);
	}

	protected void traverseChildren(Node xn)
	{
		super.traverseChildren(xn);
	}

	public void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<QFSFileSystem");
			// The parent's write runs between the open tag and logSizeMB, so its output lands
			// inside this element's start tag. The 30 passed below is the same value setDefaults
			// uses.
			super.write(w, indent);
			writeAttribute(w, "logSizeMB", logSizeMB, 30);
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public final int getLogSizeMB()
	{
		return logSizeMB;
	}

	public final void setLogSizeMB(int logSizeMB)
	{
		this.logSizeMB = logSizeMB;
	}
	
	static public int[] getSupportedBlockSize()
	{
		return m_blockSize;
	}
}
