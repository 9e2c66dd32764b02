/*
 * Holds an ordered list of XIPAddress children for a ConnectionList element. The list can be
 * filled from a DOM Node or from an rpc XMLNode, and it is written back out as indented XML. The
 * DOM path appends every IPAddress child. The XMLNode path reads a command on each child and adds,
 * updates or deletes against the current list. findIPAddress matches on the address string, and
 * the other lookups match with isEqualTo. cleanup releases the children and sets xipList to null,
 * and only removeAllIPAddresses and containsSameIPAddresses check for a null list.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * A ConnectionList Node is a collection of IP Address Nodes.
 * <br><br>
 * Allowed Child Nodes: {@link XIPAddress XIPAddress}
 */
public class XConnectionList extends XNode
{
   /**
    * Ordered XIPAddress children, created empty in setDefaults and set to null by cleanup.
    */
   protected Vector xipList;

   /**
    * Creates an empty XConnectionList.
    */
   public XConnectionList()
   {
      super();
      return;
   }


   protected XConnectionList(Node node, XNode parent)
   {
      super(node, parent);
      return;
   }

   protected void setDefaults()
   {
      super.setDefaults();
      // A new empty Vector each time defaults are applied, so any earlier children are dropped.
      xipList = new Vector();
      return;
   }

   protected void populateAttributes(Node node)
   {
      return;
   }

   protected void traverseChildren(Node node)
   {
      NodeList nodeList = node.getChildNodes();
      Node thisNode;
      
      for (int i = 0; i < nodeList.getLength(); i++)
      {
         thisNode = nodeList.item(i);

         // Child nodes with any other name, including whitespace text nodes between elements, are
         // skipped.
         if (thisNode.getNodeName().equals("IPAddress"))
         {
            addIPAddress(new XIPAddress(thisNode, this));
         }
      }
      return;
   }

   protected void write(Writer writer, int level)
   {
      try
      {
         writeIndent(writer, level);
         writer.write("<ConnectionList");
         writeBaseAttributes(writer);
         writer.write(">\n");

         // Children are indented one level deeper than the ConnectionList open and close tags.
         writeChildren(writer, level + 1);

         writeIndent(writer, level);
         writer.write("</ConnectionList>\n");
      }
      catch (Exception e)
      {
         // Writer I/O failures are rethrown unchecked, so callers need no throws clause.
         throw new RuntimeException(e);
      }
      return;
   }

   protected void writeChildren(Writer writer, int level)
   {
      XIPAddress xip;

      for (int i = 0; i < xipList.size(); i++)
      {
         xip = (XIPAddress) xipList.elementAt(i);
         xip.write(writer, level);
      }
      return;
   }

   public final Enumeration enumIPAddresses()
   {
      return xipList.elements();
   }

   public final XIPAddress findIPAddress(String name)
   {
      XIPAddress xip;

      for (int i = 0; i < xipList.size(); i++)
      {
         xip = (XIPAddress) xipList.elementAt(i);
         // Compares each stored address string to name in list order and returns the first match;
         // null means nothing matched.
         if (xip.getIPAddress().equals(name))
         {
            return xip;
         }
      }
      return null;
   }

   public final void addIPAddress(XIPAddress xip)
   {
      // Reparents the node to this list and appends it even if an equal entry is already present.
      xip.parent = this;
      xipList.addElement(xip);
      return;
   }

   public final void removeIPAddress(XIPAddress xip)
   {
      XIPAddress thisnode;

      // Walks backward so that removing an element does not shift the indices still to be visited;
      // every equal entry is removed, not just the first.
      for (int i = xipList.size() - 1; i >= 0; i--)
      {
         thisnode = (XIPAddress) xipList.elementAt(i);
         if (thisnode.isEqualTo(xip))
         {
            xipList.removeElementAt(i);
         }
      }

      return;
   }

   public final boolean hasIPAddress(XIPAddress xip)
   {
      Enumeration enum1;
      XIPAddress thisnode;

      enum1 = enumIPAddresses();
      while (enum1.hasMoreElements())
      {
         thisnode = (XIPAddress) enum1.nextElement();
         if (thisnode.isEqualTo(xip))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Updates the IP Address node or adds the node if it does not exist.
    * Finds the corresponding node using the IP Address.
    * @param xip the IP Address node to update or add
    */
   public final void updateIPAddress(XIPAddress xip)
   {
      XIPAddress xipAddress = null;
      
      for (int i = 0; i < xipList.size(); i++)
      {
    	  xipAddress = (XIPAddress) xipList.elementAt(i);
    	  // Replaces the first equal entry in place, so it keeps its position; any later
    	  // duplicates stay untouched.
    	  if (xipAddress.isEqualTo(xip))
    	  {
    		  xipList.set(i, xip);
    		  xip.parent = this;
    		  return;
    	  }  
      }
      
      addIPAddress(xip);
      return;
   }
   
   /**
    * Removes all IP addresses from Connection List.
    */
   public final void removeAllIPAddresses()
   {
	   if (xipList != null) 
	   {
		   xipList.removeAllElements();
	   }
   }
   
   /**
    * Check to see if the list of IP addresses supplied is the same as
    * the IP address list in the Connection List.
    * @param ipList the IP address strings to compare, in order
    * @return true if the address lists are the same, false otherwise
    */
   public final boolean containsSameIPAddresses(Vector ipList) 
   {
	   // If exactly one side is null the lists differ; the next check treats both null as equal,
	   // so past it both are non-null.
	   if ( (ipList == null && xipList != null) || 
			(ipList != null && xipList == null) ) 
	   {
		   return false;
	   }

	   if ( ipList == null && xipList == null ) 
	   {
		   return true;
	   }
   		
	   if (ipList.size() != xipList.size()) 
	   {
		   return false;
	   }
   		
	   // Order matters: stored "a","b" against supplied "b","a" fails at index 0 even though both
	   // hold the same addresses.
	   for (int i=0; i < ipList.size(); i++)
	   {
		   XIPAddress address = (XIPAddress) xipList.elementAt(i);
		   if (address.getIPAddress().equals((String) ipList.elementAt(i)) == false)
		   {
			   return false;
		   }
	   }
	   return true;
   }

   public final void cleanup()
   {
      XIPAddress xip;

      for (int i = 0; i < xipList.size(); i++)
      {
         xip = (XIPAddress) xipList.elementAt(i);
         // Each child is cleaned before the list is emptied and dropped, and super.cleanup runs
         // last.
         xip.cleanup();
      }
      xipList.removeAllElements();
      xipList = null;

      super.cleanup();

      return;
   }


   protected void populateAttributes(XMLNode node)
   {
      return;
   }

   protected void traverseChildren(XMLNode node)
   {
      for (int i = 0; i < node.subNode.length; i++)
      {
         XMLNode thisNode = node.subNode[i];
         // objType is turned into a String before the name test, and children that are not
         // IPAddress are ignored.
         if (!new String(thisNode.objType).equals("IPAddress"))
            continue;
         XIPAddress xip = new XIPAddress(thisNode, this);
         // add appends, update replaces the first equal entry or appends, and delete removes all
         // equal entries; other command values do nothing, though the XIPAddress has already been
         // built.
         if (thisNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
            addIPAddress(xip);
         else if (thisNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
            updateIPAddress(xip);
         else if (thisNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
            removeIPAddress(xip);
      }
      return;
   }
}
