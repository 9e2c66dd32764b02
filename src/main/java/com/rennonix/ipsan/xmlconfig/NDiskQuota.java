package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * NDiskQuota class
 *
 * 
 */
public class NDiskQuota extends NNode 
{
	//
	//	Private data members
	//
	protected int		vdevID;			// virtual device ID
	protected long		softQuota;
	protected long		hardQuota;

	public NDiskQuota() {}

	public NDiskQuota(Node node, NNode parent)
	{
		super(node, parent);
	}

	public NDiskQuota(XMLNode node, NNode parent)
	{
		super(node, parent);
	}
	
	/**
	 * Zero is the default for every field, so an attribute that is absent in the source leaves a
	 * value of 0.
	 */
	protected void setDefaults()
	{
		vdevID = 0;
		softQuota = 0;
		hardQuota = 0;
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		byte[] attrValue;
		// vdevID is read only from key entries, and the quotas only from attribute entries.
		for (int i = 0; i < node.key.length; i++)
		{
			attrName = new String(node.key[i].name);
			attrValue = node.key[i].value;
			if (attrName.equalsIgnoreCase("vdevID"))
				setVdevID(getAttributeInt(attrValue));
		}

		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			attrValue = node.attr[i].value;
			// On this path the quotas are read as long, as on the DOM path.
			if (attrName.equalsIgnoreCase("softQuota"))
				setSoftQuota(getAttributeLong(attrValue));
			else if (attrName.equalsIgnoreCase("hardQuota"))
				setHardQuota(getAttributeLong(attrValue));
		}
	}
	protected void traverseChildren(XMLNode node){}

	protected void populateAttributes(Node node)
	{
		setVdevID(getNamedAttributeInt(node, "vdevID"));
		setSoftQuota(getNamedAttributeLong(node, "softQuota"));
		setHardQuota(getNamedAttributeLong(node, "hardQuota"));
	}
	protected void traverseChildren(Node node){}

	//
	//	Public methods
	//
	public void write(Writer w, int indent)
	{
		// Write errors are passed on to the caller as an unchecked exception.
		try
		{
			writeIndent(w, indent); w.write("<DiskQuota");
				w.write(" vdevID=\""+vdevID+"\"");
				w.write(" softQuota=\""+softQuota+"\"");
				w.write(" hardQuota=\""+hardQuota+"\"");
			w.write("/>\n");
		}
		catch(Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Configure the virtual device ID associated with this Disk Quota object
	 * @param ID int, virtual device ID
	 */		
	public void setVdevID(int ID) { vdevID = ID; }

	/**
	 * Get the virtual device ID associated with this Disk Quota object
	 * @return int, virtual device ID
	 */
	public int getVdevID() { return vdevID; }

	/**
	 * Configure soft quota value for this Disk Quota object
	 * @param quota long, quota value
	 */		
	public void setSoftQuota(long quota) { softQuota = quota; }

	/**
	 * Get soft quota value from this Disk Quota object
	 * @return long, quota value
	 */
	public long getSoftQuota() { return softQuota; }

	/**
	 * Configure hard quota value for this Disk Quota object
	 * @param quota long, quota value
	 */		
	public void setHardQuota(long quota) { hardQuota = quota; }

	/**
	 * Get hard quota value from this Disk Quota object
	 * @return long, quota value
	 */
	public long getHardQuota() { return hardQuota; }
}
