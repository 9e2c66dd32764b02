/*
 * Represents one User with a single name, filled from the "name" key entry of an rpc XMLNode or
 * the "name" attribute of a DOM Node, and written back as separate open and close User tags.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XUser extends XNode
{
  protected String name;

  public XUser()
  {
  }

  protected XUser(Node xmlNode, XNode parent)
  {
    super(xmlNode, parent);
  }
  
  public XUser(XMLNode snNode, XNode parent)
  {
    super(snNode, parent);
  }
  
  /**
   * Passes the flag on to the XNode constructor; XUserACL uses the false form to build a throwaway
   * user for name lookups.
   */
  public XUser(XMLNode snNode, XNode parent, boolean populateAttributesAndTraverseChildren)
  {
    super(snNode, parent, populateAttributesAndTraverseChildren);
  }
  
  
  protected void setDefaults()
  {
    name = "";
  }

  
/* overridden */
  @Override
  protected void populateAttributes(XMLNode snXMLNode)
  {
    for (int i=0; i<snXMLNode.key.length; i++)
    {
      final String key = new String(snXMLNode.key[i].name);
      final byte[] value = snXMLNode.key[i].value;
      if (key.equalsIgnoreCase("name"))
        setName(getAttributeString(value));
    }
  }
  
  @Override
  protected void traverseChildren(XMLNode snNode)
  {
  }
  
  
  @Override
  protected void populateAttributes(Node xmlNode)
  {
    setName(getNamedAttributeString(xmlNode, "name"));
  }

  @Override
  protected void traverseChildren(Node xmlNode)
  {
  } 
  
  protected void write(Writer w, int indentLevel)
  {
    try
    {
      writeIndent(w, indentLevel);
      w.write("<User");
      writeAttribute(w, "name", name);
      writeBaseAttributes(w);
      // The tag is opened and closed separately even though writeChildren writes nothing, so a
      // successful write ends with an explicit closing User tag.
      w.write(">\n");
      writeChildren(w, indentLevel+1);
      writeIndent(w, indentLevel);
      w.write("</User>\n");
    }
    catch (IOException e)
    {
      // The trace is printed and the failure rethrown unchecked, so a half-written User element
      // may be left in the writer.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
  
  protected void writeChildren(Writer w, int indentLevel)
  {
  }
  
  
  public final void setName(final String name)
  {
    this.name = name;
  }

  public final String getName()
  {
    return this.name;
  }
}
