/*
 * Models a DHCPOptionList element, an enabled flag plus an ordered list of XDHCPOption children.
 * The list is read from a DOM Node or an rpc XMLNode and written back as indented XML. The DOM
 * path reads the enabled attribute and rebuilds the list from scratch. The XMLNode path matches
 * the attribute name without regard to case and appends only children marked with the add command.
 * Callers can also add, remove or clear options directly, and cleanup releases the children and
 * leaves the list null.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XDHCPOptionList extends XNode
{
   /**
    * Defaults to false and is always written out as an enabled attribute.
    */
   boolean enabled;
   Vector /* of DHCPOption */ xdoList;

   public XDHCPOptionList()
   {
      super();
      return;
   }

   protected XDHCPOptionList(Node node, XNode parent)
   {
      super(node,parent);
      return;
   }

   protected void setDefaults()
   {
      enabled = false;
      xdoList = new Vector();
      return;
   }

   protected void populateAttributes(Node node)
   {
      setEnabled(getNamedAttributeBoolean(node, "enabled"));
      return;
   }

   protected void traverseChildren(Node node)
   {
      XDHCPOption xdo;
      NodeList nodeList;
      Node thisNode;

      // Starts a new list and discards any options already held, so a DOM parse replaces the list
      // rather than merging into it.
      xdoList = new Vector();

      nodeList = node.getChildNodes();
      for (int i = 0; i < nodeList.getLength(); i++)
      {
         thisNode = nodeList.item(i);

         if (thisNode.getNodeName().equals("DHCPOption"))
         {
            xdo = new XDHCPOption(thisNode, this);
            xdoList.addElement(xdo);
         }
      }      
      return;
   }

   protected void write(Writer writer, int level)
   {
      try 
      {
         writeIndent(writer, level);
         writer.write("<DHCPOptionList");
         // Concatenating the boolean yields the literal text true or false.
         writer.write(" enabled=\"" + enabled + "\"");
         writer.write(">\n");

         writeChildren(writer, level + 1);

         writeIndent(writer, level);
         writer.write("</DHCPOptionList>\n");
      } 
      catch (Exception e) 
      {
         // The stack trace is printed before the exception is rethrown unchecked.
         e.printStackTrace();
         throw new RuntimeException(e);
      }
      return;
   }

   protected void writeChildren(Writer writer, int level)
   {
      XDHCPOption xdo;

      for (int i = 0; i < xdoList.size(); i++)
      {
         xdo = (XDHCPOption) xdoList.elementAt(i);
         xdo.write(writer, level);
      }
      
      return;
   }

   public final boolean getEnabled()
   {
      return enabled;
   }

   public final void setEnabled(boolean enable)
   {
      enabled = enable;
      return;
   }
   
   public final Enumeration enumDHCPOptions()
   {
      return xdoList.elements();
   }

   public final int getDHCPOptionCount()
   {
      return xdoList.size();
   }

   public final void removeAll()
   {
      if (xdoList != null)
      {
         xdoList.removeAllElements();
      }
   }

   public final void add(XDHCPOption option)
   {
      if (xdoList != null)
      {
         // Does nothing once cleanup has nulled the list; duplicates are allowed.
         xdoList.add(option);
      }
   }

   public final void remove(XDHCPOption option)
   {
      int index = 0;
      
      if (xdoList != null)
      {
         // indexOf relies on equals and only the first matching occurrence is removed; if the
         // option is missing, the list is left unchanged.
         index = xdoList.indexOf(option);
         
         if (index >= 0)
         {
            xdoList.removeElementAt(index);
         }
      }
   }
   
   public final void cleanup()
   {
      XDHCPOption xdo;
      
      for (int i = 0; i < xdoList.size(); i++)
      {
         xdo = (XDHCPOption) xdoList.elementAt(i);
         xdo.cleanup();
      }
      xdoList.removeAllElements();
      xdoList = null;
      
      super.cleanup();

      return;
   }

   protected void populateAttributes(XMLNode node)
   {
      for (int i = 0; i < node.attr.length; i++)
      {
         // The attribute name is compared case-insensitively, and if it appears more than once the
         // last value wins.
         if (new String(node.attr[i].name).equalsIgnoreCase("enabled"))
            setEnabled(getAttributeBoolean(node.attr[i].value));
      }
      return;
   }

   protected void traverseChildren(XMLNode node)
   {
      for (int i = 0; i < node.subNode.length; i++)
      {
         XMLNode thisNode = node.subNode[i];
         // Only add commands are honoured, so DHCPOption children with other commands are skipped,
         // and new options are appended to the existing list instead of replacing it.
         if (new String(thisNode.objType).equals("DHCPOption")
             && thisNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
         {
            xdoList.addElement(new XDHCPOption(thisNode, this));
         }
      }
      return;
   }
}
