/*
 * Adds a log size in megabytes, default 30, to the XFileSystem settings of a ReiserFileSystem
 * element. It reads that size from XMLNode attributes or a DOM Node alongside the superclass
 * attributes and writes everything back as one self-closing tag. A static one-element block-size
 * table is exposed through getSupportedBlockSize.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XReiserFileSystem extends XFileSystem {
	/**
	 * Shared by every instance; getSupportedBlockSize hands out this same array, so changing an
	 * element changes it for all callers.
	 */
	static int[] m_blockSize = {4};
	protected int		logSizeMB;
	
	public XReiserFileSystem() {
	}
	
	protected XReiserFileSystem(Node element,XNode parent) {
		super(element, parent);
	}

	protected XReiserFileSystem(XMLNode element,XNode parent) {
		super(element, parent);
	}

	@Override
	protected void setDefaults() {
		super.setDefaults();
		this.logSizeMB = 30;
	}

	@Override
	protected void populateAttributes(XMLNode element) {
		super.populateAttributes(element);
		for (int i=0; i< element.attr.length; i++) {
			String name = new String(element.attr[i].name);
			byte[] value = element.attr[i].value;
			
			if (name.equalsIgnoreCase("logSizeMB") == true) {
				this.setLogSizeMB(getAttributeInt(value));
			}
		}
	}

	@Override
	protected void traverseChildren(XMLNode element) {
		super.traverseChildren(element);
	}
	
	/**
	 * Here logSizeMB is set before the superclass reads its attributes, the reverse of the XMLNode
	 * path, which calls super first.
	 */
	@Override
	protected void populateAttributes(Node element) {
		this.setLogSizeMB(getNamedAttributeInt(element,"logSizeMB"));
		super.populateAttributes(element);
	}

	@Override
	protected void traverseChildren(Node element) {
		super.traverseChildren(element);
	}	

	@Override
	public void write(Writer out,int indentSpaces) {
		// Any exception, runtime ones included, is rethrown unchecked. The output may end
		// mid-element.
		try
		{
			this.writeIndent(out, indentSpaces);
			out.write("<ReiserFileSystem");
			// super.write runs after the tag name is written and before '/>', so anything it emits
			// lands inside this start tag. The 30 passed on the next line is the same value
			// setDefaults assigns.
			super.write(out, indentSpaces);
			this.writeAttribute(out,"logSizeMB",logSizeMB,30);
			this.writeBaseAttributes(out);
	
			out.write("/>\n");
	
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	
	}
	
	// Getters and Setters
	public final int getLogSizeMB() {
		return logSizeMB;
	}

	public final void setLogSizeMB(int logSizeMB) {
		this.logSizeMB = logSizeMB;
	}

	public static int[] getSupportedBlockSize() {
		return m_blockSize;
	}


}
