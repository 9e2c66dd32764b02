/*
 * A RAM device entry, identified by a SCSI id and a LUN and carrying a size in MB, all 0 by
 * default. From an XMLNode, scsi and lun come from key entries and sizeMB from an attribute. From
 * a DOM node, all three are named attributes. The device is written as a self-closing RAMDevice
 * element and has no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XRAMDevice extends XNode
{
	protected int scsi;
	protected int lun;
	protected int sizeMB;

	public XRAMDevice()
	{
		;
	}

	protected XRAMDevice(Node root, XNode parent)
	{
		super(root, parent);
	}

	public XRAMDevice(XMLNode root, XNode parent)
	{
		super(root, parent);
	}

	protected void setDefaults()
	{
		scsi = 0;
		lun = 0;
		sizeMB = 0;
	}

	protected void populateAttributes(XMLNode xn)
	{
		// Key and attribute names are matched case-insensitively, and a repeated name keeps its
		// last value. A sizeMB placed among the keys, or a scsi or lun among the attributes, is
		// ignored.
		for (int i = 0; i < xn.key.length; i++)
		{
			String name = new String(xn.key[i].name);
			byte[] value = xn.key[i].value;

			if (name.equalsIgnoreCase("scsi"))
				setSCSI(getAttributeInt(value));

			else if (name.equalsIgnoreCase("lun"))
				setLUN(getAttributeInt(value));
		}

		for (int i = 0; i < xn.attr.length; i++)
		{
			String name = new String(xn.attr[i].name);
			byte[] value = xn.attr[i].value;

			if (name.equalsIgnoreCase("sizeMB"))
				setSizeMB(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode xn)
	{
	}

	protected void populateAttributes(Node xn)
	{
		setSCSI(getNamedAttributeInt(xn, "scsi"));
		setLUN(getNamedAttributeInt(xn, "lun"));
		setSizeMB(getNamedAttributeInt(xn, "sizeMB"));
	}

	protected void traverseChildren(Node xn)
	{
	}

	/**
	 * Writes a self-closing element with all three values, even when they are 0. Exceptions are
	 * printed and rethrown unchecked.
	 */
	protected void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<RAMDevice");
			writeAttribute(w, "scsi", scsi);
			writeAttribute(w, "lun", lun);
			writeAttribute(w, "sizeMB", sizeMB);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent)
	{
	}

	// methods
	public final int getSCSI()
	{
		return scsi;
	}

	public final void setSCSI(int scsi)
	{
		this.scsi = scsi;
	}

	public final int getLUN()
	{
		return lun;
	}

	public final void setLUN(int lun)
	{
		this.lun = lun;
	}

	public final int getSizeMB()
	{
		return sizeMB;
	}

	public final void setSizeMB(int sizeMB)
	{
		this.sizeMB = sizeMB;
	}
}
