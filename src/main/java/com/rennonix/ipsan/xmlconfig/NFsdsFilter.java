package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * This class represents the FSDS filter information.
 * 
 */
public class NFsdsFilter extends NNode
{
	/**
	 * Only these two values are ever stored by setType; any other text maps to TYPE_NONE.
	 */
	public static final String TYPE_NONE = "";
	public static final String TYPE_OU = "OU";

	/*
	 * type: optional; possible values: none, OU (define it as empty string if
	 * none)
	 */
	protected String key;
	protected String type;
	protected String name;

	/**
	 * Creates a new NFsdsFilter object which is associated with the application
	 * side directly without an association to an XML configuration file.
	 * 
	 * @param type
	 *            is the type of the FSDS filter.
	 * @param name
	 *            is the name of the FSDS filter.
	 * @param key
	 *            is the key of the FSDS filter.
	 */
	public NFsdsFilter(String type, String name, String key)
	{
		// Only type goes through its setter here. Name and key are stored as given, including
		// null, which the getters return as "".
		setType(type);
		this.name = name;
		this.key = key;
	}

	protected NFsdsFilter()
	{
		setDefaults();
	}

	protected NFsdsFilter(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	protected NFsdsFilter(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	public void setDefaults()
	{
		type = TYPE_NONE;
		key = "";
		name = "";
	}

	/**
	 * The key comes from the RPC node's keys, while type and name come from its attributes.
	 * Unknown names are skipped.
	 */
	protected void populateAttributes(XMLNode rpcNode)
	{
		for (int ii = 0; ii < rpcNode.key.length; ii++)
		{
			String key = new String(rpcNode.key[ii].name);
			byte[] value = rpcNode.key[ii].value;
			if (key.equalsIgnoreCase("key"))
			{
				setKey(getAttributeString(value));
			}
		}

		for (int ii = 0; ii < rpcNode.attr.length; ii++)
		{
			String name = new String(rpcNode.attr[ii].name);
			byte[] value = rpcNode.attr[ii].value;
			if (name.equalsIgnoreCase("type"))
			{
				setType(getAttributeString(value));
			}
			else if (name.equalsIgnoreCase("name"))
			{
				setName(getAttributeString(value));
			}
		}
	}

	protected void traverseChildren(XMLNode rpcNode)
	{
		return;
	}

	protected void populateAttributes(Node domNode)
	{
		setType(getNamedAttributeString(domNode, "type"));
		setName(getNamedAttributeString(domNode, "name"));
		setKey(getNamedAttributeString(domNode, "key"));
	}

	protected void traverseChildren(Node domNode)
	{
		return;
	}

	public void write(Writer writer, int indent)
	{
		// Compared by reference. setType and setDefaults store only the constants themselves, so a
		// filter of type TYPE_NONE writes nothing at all.
		if (type == TYPE_NONE)
			return;

		try
		{
			writeIndent(writer, indent);

			writer.write("<FsdsFilter");

			// Past the check above the type can only be TYPE_OU, so the constant is written
			// directly.
			writer.write(" type=\"" + TYPE_OU + "\"");
			writer.write(" name=\"" + XmlUtil.eliminateStrSingleQuote(getName()) + "\"");
			writer.write(" key=\"" + XmlUtil.eliminateStrSingleQuote(getKey()) + "\"");

			writer.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gets the name of the filter.
	 * 
	 * @return string containing the name.
	 */
	public final String getName()
	{
		return (name != null ? name : "");
	}

	/**
	 * Gets the key of the filter.
	 * 
	 * @return string containing the key.
	 */
	public final String getKey()
	{
		return (key != null ? key : "");
	}

	/**
	 * Gets the type of the filter. possible values: none, OU (see constants in
	 * the NFsdsFilter class)
	 * 
	 * @return string containing the type.
	 */
	public final String getType()
	{
		return type;
	}

	/**
	 * Sets the name of the filter.
	 * 
	 * @param n
	 *            the name of the FSDS filter.
	 */
	public final void setName(String n)
	{
		name = (n != null ? n : "");
	}

	/**
	 * Sets the key of the filter.
	 * 
	 * @param k
	 *            the key of the FSDS filter.
	 */
	public final void setKey(String k)
	{
		key = (k != null ? k : "");
	}

	/**
	 * Sets the type of the filter. possible values: none, OU (see constants in
	 * the NFsdsFilter class)
	 * 
	 * @param t
	 *            the type of the FSDS filter.
	 */
	public final void setType(String t)
	{
		// Any text other than "OU" ignoring case, such as "none" or "", becomes TYPE_NONE; "ou" is
		// stored as "OU". A null argument is not checked here, unlike setName and setKey.
		this.type = (t.equalsIgnoreCase(TYPE_OU) ? TYPE_OU : TYPE_NONE);
	}
}
