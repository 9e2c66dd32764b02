package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * Linux client Code Page node
 *  
 */
public class NClientCodePage extends NNode
{
	//
	//	Private data members
	//
	protected String	name;
	protected String	code;
	
	public NClientCodePage() {}
	/**
	 * Constructor - Populates client code page node from XML DOM
	 * @param node org.w3c.dom.Node
	 */
	protected NClientCodePage(Node node, NNode parent)
	{
		super(node, parent);
	}

	/**
	 * Constructor - Populates client code page node from XMLNode object
	 * @param node XMLNode
	 */
	protected NClientCodePage(XMLNode node, NNode parent)
	{
		super(node, parent);
	}

	/**
	 * Empty strings, so a code page with unset fields writes empty attributes rather than "null".
	 */
	protected void setDefaults()
	{
		name = "";
		code = "";
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		byte[] attrValue;
		// The name is taken only from key entries and the code only from attribute entries. A name
		// sent as a plain attribute is ignored. Both names are matched ignoring case.
		for (int i = 0; i < node.key.length; i++)
		{
			attrName = new String(node.key[i].name);
			attrValue = node.key[i].value;
			if (attrName.equalsIgnoreCase("name"))
				setName(getAttributeString(attrValue));
		}

		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("code"))
				setCode(getAttributeString(attrValue));
		}
	}
	/**
	 * A code page is a leaf node, so neither source has children to walk.
	 */
	protected void traverseChildren(XMLNode node){}

	protected void populateAttributes(Node node)
	{
		setName(getNamedAttributeString(node, "name"));
		setCode(getNamedAttributeString(node, "code"));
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
			writeIndent(w, indent); w.write("<ClientCodePage");
				w.write(" name=\""+name+"\"");
				w.write(" code=\""+code+"\"");
			w.write("/>\n");
		}
		catch(Exception e) { throw new RuntimeException(e); }
	}
	
	/**
	 * Get client code page name
	 * @return String instance containing configured value.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Configure client code page name
	 * @param n String object containing preferred setting.
	 */
	public final void setName(String n)
	{
		name = n;
	}
	
	/**
	 * Get client code page code
	 * @return String instance containing configured value.
	 */
	public final String getCode()
	{
		return code;
	}
	
	/**
	 * Configure client code page code
	 * @param c String object containing preferred setting.
	 */
	public final void setCode(String c)
	{
		code = c;
	}
}
