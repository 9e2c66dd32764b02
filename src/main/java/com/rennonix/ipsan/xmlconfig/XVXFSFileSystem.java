/*
 * Extends XFileSystem with a logSizeMB setting for a VXFSFileSystem element. The setting is read
 * after the inherited attributes, from either an rpc XMLNode attr entry or a DOM attribute. When
 * writing, it follows whatever the inherited write emits inside the start tag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XVXFSFileSystem extends XFileSystem
{
  /**
   * Shared static array returned as is by getSupportedBlockSize, so a caller that changes it
   * changes it for every instance.
   */
  static int m_blockSize[] = {1,2,4};
  protected int logSizeMB;

  public XVXFSFileSystem()
  {
  }

  protected XVXFSFileSystem(Node xmlNode, XNode parent)
  {
    super(xmlNode, parent);
  }
  
  protected XVXFSFileSystem(XMLNode snNode, XNode parent)
  {
    super(snNode, parent);
  }
  
  
  protected void setDefaults()
  {
    super.setDefaults();
    // 30 is also the value passed alongside logSizeMB in write.
    logSizeMB = 30;
  }
  
  
/* overridden */
  @Override
  protected void populateAttributes(XMLNode snXMLNode)
  {
    super.populateAttributes(snXMLNode);
    for (int i=0; i<snXMLNode.attr.length; i++)
    {
      final String key = new String(snXMLNode.attr[i].name);
      final byte[] value = snXMLNode.attr[i].value;
      if (key.equalsIgnoreCase("logSizeMB"))
        setLogSizeMB(getAttributeInt(value));
    }
  }
  
  @Override
  protected void traverseChildren(XMLNode snNode)
  {
    super.traverseChildren(snNode);
  }
  
  
  @Override
  protected void populateAttributes(Node xmlNode)
  {
    super.populateAttributes(xmlNode);
    setLogSizeMB(getNamedAttributeInt(xmlNode, "logSizeMB"));
  }
  
  @Override
  protected void traverseChildren(Node xmlNode)
  {
    super.traverseChildren(xmlNode);
  }

  @Override
  public void write(Writer w, int indentLevel)
  {
    // Any exception, including one from super.write, is rethrown unchecked; a partial element may
    // already have been written.
    try
    {
      writeIndent(w, indentLevel);
      w.write("<VXFSFileSystem");
      // Called between the tag name and logSizeMB, so anything it writes appears in that position.
      super.write(w, indentLevel);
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
  
  public static int[] getSupportedBlockSize()
  {
    return m_blockSize;
  }
}
