/*
 * Stores one boot entry with an integer vid, an integer timestamp and a label, read from either a
 * DOM Node's attributes or an XMLNode, and written back as a self-closing WindowsBoot element.
 * XWindowsBootList uses the label to find an entry for update and delete.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * This class describes a Windows Boot entry (vid, timestamp and label).
 */
public class XWindowsBoot extends XNode
{
   protected int vid;
   protected int timestamp;
   protected String label;

   public XWindowsBoot()
   {
   }

   protected XWindowsBoot(Node node, XNode parent)
   {
      super(node, parent);
   }

   public XWindowsBoot(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   public XWindowsBoot(XMLNode xnode, XNode parent, boolean incSub)
   {
      super(xnode, parent, incSub);
   }

   protected void setDefaults()
   {
      // Both numbers start at 0 and the label starts empty rather than null, so the label equals
      // call in XWindowsBootList.getWindowsBoot has an object to call on.
      vid = 0;
      timestamp = 0;
      label = "";
   }

   public void populateAttributes(XMLNode xnode)
   {

      String tmpStr;
      byte[] tmpByte;
      // In the XMLNode form the label comes from the key entries, while vid and timestamp come
      // from the attribute entries; names compare case-insensitively and unknown names are
      // ignored.
      for (int i = 0; i < xnode.key.length; i++)
      {
         tmpStr = new String(xnode.key[i].name);
         tmpByte = xnode.key[i].value;

         if (tmpStr.equalsIgnoreCase("label"))
            setLabel(getAttributeString(tmpByte));
      }

      for (int i = 0; i < xnode.attr.length; i++)
      {
         tmpStr = new String(xnode.attr[i].name);
         tmpByte = xnode.attr[i].value;

         if (tmpStr.equalsIgnoreCase("vid"))
            setVID(getAttributeInt(tmpByte));
         else if (tmpStr.equalsIgnoreCase("timestamp"))
            setTimestamp(getAttributeInt(tmpByte));
      }
   }

   protected void traverseChildren(XMLNode xnode)
   {
   }

   protected void populateAttributes(Node node)
   {
      // The DOM form reads all three values as named attributes of the same element.
      setVID(getNamedAttributeInt(node, "vid"));
      setTimestamp(getNamedAttributeInt(node, "timestamp"));
      setLabel(getNamedAttributeString(node, "label"));
   }
   protected void traverseChildren(Node node)
   {
   }

   /**
    * Writes a self-closing element with vid, timestamp and label in that order. Exceptions are
    * rethrown unchecked, so callers see the failure.
    */
   public void write(Writer writer, int indent)
   {

      try
      {
         writeIndent(writer, indent);

         writer.write("<WindowsBoot");
         writeAttribute(writer, "vid", vid);
         writeAttribute(writer, "timestamp", timestamp);
         // Only the label passes through xmlString before it is written; vid and timestamp use the
         // int overload of writeAttribute.
         writeAttribute(writer, "label", xmlString(label));
         writer.write("/>\n");
      }
      catch (Exception IOE)
      {
         // Any exception, not only IOException, is wrapped unchecked and propagates to the caller.
         throw new RuntimeException(IOE);
      }
   }

   public final int getVID()
   {
      return vid;
   }

   public final void setVID(int newVID)
   {
      vid = newVID;
   }

   public final int getTimestamp()
   {
      return timestamp;
   }

   public final void setTimestamp(int newTimestamp)
   {
      timestamp = newTimestamp;
   }

   public final String getLabel()
   {
      return label;
   }

   public final void setLabel(String newLabel)
   {
      label = newLabel;
   }
}
