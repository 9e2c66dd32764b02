/*
 * Keeps the ordered Windows boot entries plus a default label. They are loaded from a DOM Node or
 * an XMLNode command tree and written as a WindowsBootList element with each WindowsBoot nested
 * inside. In the XMLNode path an add builds and appends a new entry. An update or delete first
 * builds a temporary XWindowsBoot to learn its label, then acts on the first stored entry with
 * that label, found through getWindowsBoot. An update or delete that finds no matching label
 * changes nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains the list of Windows Boot entries and the default label.
 */
public class XWindowsBootList extends XNode
{
   /**
    * Written as the defaultLabel attribute, and empty after setDefaults.
    */
   protected String defaultLabel;
   protected Vector wbList;

   public XWindowsBootList()
   {
   }

   protected XWindowsBootList(Node node, XNode parent)
   {
      super(node, parent);
   }

   protected XWindowsBootList(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   protected void setDefaults()
   {
      super.setDefaults();
      defaultLabel = "";
      wbList = new Vector();
   }

   public void populateAttributes(XMLNode xnode)
   {

      String tmpStr;
      byte[] tmpByte;
      // Only the attribute named defaultLabel is read, compared case-insensitively; any other
      // attribute is ignored.
      for (int i = 0; i < xnode.attr.length; i++)
      {
         tmpStr = new String(xnode.attr[i].name);
         tmpByte = xnode.attr[i].value;

         if (tmpStr.equalsIgnoreCase("defaultLabel"))
            setDefaultLabel(getAttributeString(tmpByte));
      }
   }

   protected void traverseChildren(XMLNode xnode)
   {
      for (int i = 0; i < xnode.subNode.length; i++)
      {
         XMLNode subNode = xnode.subNode[i];
         String subType = new String(subNode.objType);

         // Sub-nodes of any other type are ignored.
         if (subType.equals("WindowsBoot"))
         {
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
            {
               Debug.out(5L, "XSANRs", " Add WindowsBoot");
               XWindowsBoot newWB = new XWindowsBoot(subNode, this);
               addWindowsBoot(newWB);
            }
            else
            {
               // The false flag is passed through to the XNode constructor; this object is used
               // only to read the label and is never stored.
               XWindowsBoot newWB = new XWindowsBoot(subNode, this, false);
               // The lookup is by exact label, so with duplicate labels only the earliest entry
               // can be updated or deleted.
               XWindowsBoot oldWB = getWindowsBoot(newWB.getLabel());

               if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
               {
                  if (oldWB != null)
                  {
                     Debug.out(5L, "XSANRs", " Update WindowsBoot");
                     // updateXNode changes the stored entry in place, so its position in the list
                     // and its parent stay as they were.
                     oldWB.updateXNode(subNode);
                  }
               }
               else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
               {
                  if (oldWB != null)
                  {
                     Debug.out(5L, "XSANRs", " Delete WindowsBoot");
                     removeWindowsBoot(oldWB);
                  }
               }
            }
         }
      }
   }

   protected void populateAttributes(Node node)
   {
      setDefaultLabel(getNamedAttributeString(node, "defaultLabel"));
   }

   protected void traverseChildren(Node node)
   {
      NodeList children = node.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
         Node subNode = children.item(i);
         String nodeName = subNode.getNodeName();
         // Every DOM child named WindowsBoot is appended; no check is made for a label that is
         // already present.
         if (nodeName.equals("WindowsBoot"))
         {
            addWindowsBoot(new XWindowsBoot(subNode, this));
         }
      }
   }

   protected void write(Writer writer, int indent)
   {

      try
      {
         // The opening tag is written at the caller's indent, the entries one level deeper, and
         // --indent brings the closing tag back to the caller's level.
         writeIndent(writer, indent++);

         writer.write("<WindowsBootList");
         // defaultLabel is written escaped. Nothing here checks that an entry with that label
         // exists.
         writeAttribute(writer, "defaultLabel", xmlString(defaultLabel));

         writer.write(">\n");

         writeChildren(writer, indent);

         writeIndent(writer, --indent);
         writer.write("</WindowsBootList>\n");
      }
      catch (Exception IOE)
      {
         // The stack trace is printed before the exception is wrapped and rethrown.
         IOE.printStackTrace();
         throw new RuntimeException(IOE);
      }
   }

   protected void writeChildren(Writer writer, int indent)
   {

      for (int i = 0; i < wbList.size(); i++)
      {
         ((XWindowsBoot) wbList.elementAt(i)).write(writer, indent);
      }
   }


   public final void addWindowsBoot(XWindowsBoot bi)
   {
      // Force the orphan to be adopted by the parent
      bi.parent = this;
      wbList.addElement(bi);
   }

   public final void removeWindowsBoot(XWindowsBoot bi)
   {
      wbList.remove(bi);
   }

   public final String getDefaultLabel()
   {
      return defaultLabel;
   }

   public final void setDefaultLabel(String newLabel)
   {
      defaultLabel = newLabel;
   }

   public final XWindowsBoot getWindowsBoot(String Label)
   {
      XWindowsBoot bi;
      // Returns the first entry whose label equals Label, compared case-sensitively, or null when
      // none does.
      int size = wbList.size();
      for (int i = 0; i < size; i++)
      {
         bi = (XWindowsBoot) wbList.get(i);
         if (bi.getLabel().equals(Label))
            return bi;
      }
      return null;
   }

   public final XWindowsBoot getFirstWindowsBoot()
   {
      XWindowsBoot ret = null;
      // Returns null for an empty list instead of throwing.
      if (wbList.size() > 0)
      {
         ret = (XWindowsBoot) wbList.elementAt(0);
      }
      return ret;
   }

   public final Enumeration enumWindowsBoots()
   {
      return wbList.elements();
   }

}
