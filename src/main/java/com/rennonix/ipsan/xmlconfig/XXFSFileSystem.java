/*
 * Extends the common file system node with a log size in megabytes, which defaults to 30. The log
 * size is read alongside the inherited attributes from a DOM Node or an XMLNode and written into a
 * self-closing XFSFileSystem element. Children are handled entirely by the parent class.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XXFSFileSystem extends XFileSystem
{
   /**
    * getSupportedBlockSize returns this array itself, so every caller shares its single entry, 4.
    */
   static int[] m_blockSize = {4};

   protected int logSizeMB;


   public XXFSFileSystem()
   {
   }

   protected XXFSFileSystem(Node node, XNode parent)
   {
      super(node, parent);
   }

   protected XXFSFileSystem(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   protected void setDefaults()
   {
      super.setDefaults();

      // logSize default = 30 MB
      logSizeMB = 30;

   }

   protected void populateAttributes(XMLNode xnode)
   {
      // Get the common stuff first
      super.populateAttributes(xnode);

      String tmpStr;
      byte[] tmpByte;

      for (int i = 0; i < xnode.attr.length; i++)
      {
         tmpStr = new String(xnode.attr[i].name);
         tmpByte = xnode.attr[i].value;

         if (tmpStr.equalsIgnoreCase("logSizeMB"))
            setLogSizeMB(getAttributeInt(tmpByte));
      }
   }

   protected void traverseChildren(XMLNode xnode)
   {
      // Get the common stuff first
      super.traverseChildren(xnode);
   }

   protected void populateAttributes(Node node)
   {
      // The DOM path reads logSizeMB before the inherited attributes, the reverse of the order in
      // the XMLNode path.
      setLogSizeMB(getNamedAttributeInt(node, "logSizeMB"));

      // Get the common stuff next
      super.populateAttributes(node);
   }

   protected void traverseChildren(Node node)
   {
      // Get the common stuff first
      super.traverseChildren(node);
   }

   public void write(Writer writer, int indent)
   {
      try
      {
         writeIndent(writer, indent);
         writer.write("<XFSFileSystem");

         // The parent's write sends its output to the same writer after the element name and
         // before the closing />, so it must emit only attribute text for the start tag to stay
         // well formed.
         super.write(writer, indent);

         // The 30 passed here is the same value setDefaults gives logSizeMB.
         writeAttribute(writer, "logSizeMB", logSizeMB, 30);

         writeBaseAttributes(writer);

         writer.write("/>\n");
      }
      catch (Exception IOE)
      {
         throw new RuntimeException(IOE);
      }
   }

   public final int getLogSizeMB()
   {
      return (logSizeMB);
   }

   public final void setLogSizeMB(int s)
   {
      logSizeMB = s;
   }

   public static int[] getSupportedBlockSize()
   {
      return m_blockSize;
   }

}
