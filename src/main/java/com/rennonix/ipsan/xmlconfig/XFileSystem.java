/*
 * Abstract base for file-system entries. It holds a block size, mount and format options, a quota
 * flag and a mount point, fills them from either an rpc XMLNode or a DOM Node, and writes them
 * back as attributes only. Neither traverseChildren method reads anything, so no child elements
 * are taken in.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public abstract class XFileSystem extends XNode{
	
	protected int 			blockSize;
	protected String 		mountOptions; 
	protected String 		formatOptions; 
	protected boolean 		isQuotaEnabled; 
	protected String 		mountPoint; 
	
	protected XFileSystem(){
	}
	
	protected XFileSystem(Node node, XNode parent){
		super(node, parent);
	}
	
	protected XFileSystem(XMLNode node, XNode parent){
		super(node, parent);
	}
	
	/**
	 * Defaults are a block size of 512, empty strings for the three text fields and quota enabled;
	 * 512 and true are also the defaults handed to writeAttribute in write.
	 */
	protected void setDefaults()
	{		
		blockSize = 512;
		mountOptions = "";
		formatOptions = "";
		isQuotaEnabled = true;
		mountPoint = "";
	}
	
	protected void populateAttributes(XMLNode node)
	{
		// Names are matched case-insensitively and unknown ones are skipped; a name missing from
		// the node leaves its field unchanged.
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			
			if (attrName.equalsIgnoreCase("blockSize")) {
				setBlockSize(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("mountOptions")) {
				setMountOptions(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("formatOptions")) {
				setFormatOptions(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("isQuotaEnabled")) {
				setQuotaEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("mountPoint")) {
				setMountPoint(getAttributeString(attrValue));
			}				
		}
		
	}
	protected void traverseChildren(XMLNode node)
	{
		
	}
	protected void populateAttributes(Node node)
	{
		// Each setter runs even when the attribute is missing, storing whatever the
		// named-attribute helper yields.
		setBlockSize(getNamedAttributeInt(node, "blockSize"));
		setMountOptions(getNamedAttributeString(node, "mountOptions"));
		setFormatOptions(getNamedAttributeString(node, "formatOptions"));
		setQuotaEnabled(getNamedAttributeBoolean(node, "isQuotaEnabled"));
		setMountPoint(getNamedAttributeString(node, "mountPoint"));
	}
	protected void traverseChildren(Node node)
	{
		
	}
	
	public final int getBlockSize() 					{ return blockSize;}
	public final void setBlockSize(int blockSize) 		{ this.blockSize = blockSize;}
	public final String getMountOptions() 				{ return mountOptions;}
	public final void setMountOptions(String mountOptions) 	{ this.mountOptions = mountOptions;}
	public final String getFormatOptions() 				{ return formatOptions;}
	public final void setFormatOptions(String formatOptions) 	{ this.formatOptions = formatOptions;}
	public final String getMountPoint() 				{ return mountPoint;}
	public final void setMountPoint(String mountPoint) 	{ this.mountPoint = mountPoint;}
	public final void setQuotaEnabled(boolean isQuotaEnabled) { this.isQuotaEnabled = isQuotaEnabled;}
	public final boolean isQuotaEnabled() 				{ return isQuotaEnabled;}

	/**
	 * This writes only the file-system attributes. It writes no tag, indent or closing bracket, and never
	 * uses indent.
	 */
	public void write(Writer w, int indent)
	{
		try {
			writeAttribute(w, "blockSize",			blockSize, 512);
			// The string fields are passed without a default value, unlike blockSize and
			// isQuotaEnabled.
			writeAttribute(w, "mountOptions",		mountOptions);
			writeAttribute(w, "formatOptions",		formatOptions);
			writeAttribute(w, "isQuotaEnabled",		isQuotaEnabled, true);
			writeAttribute(w, "mountPoint",			mountPoint);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
