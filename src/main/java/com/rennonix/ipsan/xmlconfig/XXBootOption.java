/*
 * Holds one boolean XBoot option, false by default. It is read from the enabled attribute of a DOM
 * Node or an XMLNode and written back as a self-closing XBootOption element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * This class holds the XBoot option
 */
public class XXBootOption extends XNode
{
   protected boolean enabled;

   public XXBootOption()
   {
   }

   protected XXBootOption(Node node, XNode parent)
   {
      super(node, parent);
   }

   protected XXBootOption(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   protected void setDefaults()
   {
      enabled = false;
   }

   protected void populateAttributes(XMLNode xnode)
   {
      String tmpStr;
      byte[] tmpByte;

      for (int i = 0; i < xnode.attr.length; i++)
      {
         tmpStr = new String(xnode.attr[i].name);
         tmpByte = xnode.attr[i].value;

         // The attribute name match ignores case; getAttributeBoolean decides how the bytes become
         // true or false.
         if (tmpStr.equalsIgnoreCase("enabled"))
            setEnabled(getAttributeBoolean(tmpByte));
      }
   }

   protected void traverseChildren(XMLNode xnode)
   {
      // This has no children
   }

   protected void populateAttributes(Node node)
   {
      setEnabled(getNamedAttributeBoolean(node, "enabled"));
   }

   protected void traverseChildren(Node node)
   {
      // This has no children
   }

   public void write(Writer writer, int indent)
   {
      try
      {
         writeIndent(writer, indent);

         writer.write("<XBootOption");
         // The boolean overload of writeAttribute writes the flag inside the start tag, before the
         // self-closing />.
         writeAttribute(writer, "enabled", enabled);
         writer.write("/>\n");
      }
      catch (Exception IOE)
      {
         // Any exception, not only IOException, is wrapped together with a message that names the
         // element.
         throw new RuntimeException("Unable to write XBootOption", IOE);
      }
   }

   protected void writeChildren(Writer writer, int indent)
   {
      // This has no children
   }


   public final boolean getEnabled()
   {
      return enabled;
   }

   public final void setEnabled(boolean e)
   {
      enabled = e;
   }

}
