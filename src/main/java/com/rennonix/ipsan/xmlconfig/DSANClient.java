/*
 * Represents one SAN client with a name, a server IP and an optional BMR status child. From
 * XMLNode input, the name comes from the key entries and serverIP from the attributes, and
 * BMRStatus sub-nodes are added or updated according to their command. From DOM input, only the
 * two attributes are read. write emits a SANClient element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DSANClient extends DNode
{
	protected String name;
	protected String serverIP;
	/**
	 * Null until a BMRStatus ADD sub-node arrives or setBMRStatus is called.
	 */
	protected DBMRStatus dbmrs;

	public DSANClient() 
	{    
	}

	protected DSANClient(Node node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 

	protected DSANClient(XMLNode node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 

	protected void setDefaults()      
	{                                 
		name = "";
		serverIP = "";
		dbmrs = null;
	}                                 

	protected void populateAttributes(XMLNode node)
	{                                 
		// The name is taken only from the key entries, and serverIP (below) only from the
		// attributes; other names are ignored.
		for (int i=0;i<node.key.length;++i)
		{                             
			byte[]  value = node.key[i].value;      
			String  key = new String(node.key[i].name);     
		
			if (key.equalsIgnoreCase("name")) 
			{
				setName(getAttributeString(value));     
			}
		}                             
     	                              
		for (int i=0;i<node.attr.length;++i)
		{                             
			byte[]  value = node.attr[i].value;     
			String  key = new String(node.attr[i].name);                  
			                          
			if (key.equalsIgnoreCase("serverIP"))
			{                         
				setServerIP(getAttributeString(value));
			}                         
		}	                          
	}                                 

	protected void traverseChildren(XMLNode node)
	{
		// ADD builds a new DBMRStatus and replaces any earlier one. UPDATE applies to the existing
		// one, so an ADD must come first. Other command types are ignored.
		for (int i=0;i<node.subNode.length;++i)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if (type.equalsIgnoreCase("BMRStatus"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					dbmrs = new DBMRStatus(subNode, this);
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					dbmrs.updateNode(subNode);
				}
			}
		}
	}

	/**
	 * If several "name" attributes appear, the last one wins; with none, the lookup uses an empty
	 * name. The match itself is the case-insensitive search in getClient.
	 */
	public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] attr)
	{                                 
		String  name = "";
		
		for (int i=0;i<attr.length;++i)
		{                             
			byte[]  value = attr[i].value;      
			String  key = new String(attr[i].name);     
                                      
			if (key.equalsIgnoreCase("name"))
			{                         
				name = getAttributeString(value);                  
			}
		}                             
         
		return xsb.getClient(name); 
	}                                 

	protected void populateAttributes(Node node)
	{                                 
		setName(getNamedAttributeString(node, "name"));
        setServerIP(getNamedAttributeString(node, "serverIP"));
	}	
	
	/**
	 * DOM children are not read, so dbmrs is not set from DOM input.
	 */
	protected void traverseChildren(Node node)
	{
	}
	
	protected void write(Writer writer, int indentLevel)
	{                                 
		try {                         
			
			writeIndent(writer, indentLevel);
			writer.write("<SANClient");
			// A null name is written as an empty string. A null serverIP goes through
			// String.valueOf and is written as the text "null".
			writer.write(" name=\"" + XmlUtil.eliminateStrSingleQuote((name != null) ? name : "") + "\"");
			writer.write(" serverIP=\"" + XmlUtil.eliminateStrSingleQuote(String.valueOf(serverIP)) + "\"");
			
			writeBaseAttributes(writer);
			
			writer.write(">\n");
			
			writeChildren(writer, indentLevel + 1);
			
			writeIndent(writer, indentLevel);
			writer.write("</SANClient>\n");
		
		} catch (Exception ex) {      
			throw new RuntimeException(ex);
		}                             
	}                                 
	
	/**
	 * Writes nothing, so a BMR status is not included in the output.
	 */
	protected void writeChildren(Writer writer, int indentLevel)
	{
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final String getName()
	{
		return name;
	}
	
	public final void setServerIP(String s)
	{
		serverIP = s;
	}
	
	public final String getServerIP()
	{
		return serverIP;
	}

	public final DBMRStatus getBMRStatus()
	{
		return dbmrs;
	}
	
	public final void setBMRStatus(DBMRStatus dbmrs)
	{
		this.dbmrs = dbmrs;
	}	

}
