/*
 * Holds an ordered collection of WWPN pairs, loaded from either a DOM Node or an XMLNode command
 * tree and written back as a WWPNPairList element. Both traverseChildren variants hand each
 * WWPNPair child to an XWWPNPair constructor and store the result through addWWPNPair, which sets
 * the pair's parent to this list. The XMLNode path also honours delete commands by matching the
 * initiator and target WWPN strings. Lookups scan the Vector in insertion order and return the
 * first match. Duplicate pairs can be stored, and only the earliest one is found or removed.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains a list of WWPNPairs...
 */
public class XWWPNPairList extends XNode
{
   /**
    * Vector of XWWPNPair kept in insertion order, which is also the order write emits them in.
    */
   protected Vector wwpnPairs;

   public XWWPNPairList()
   {
   }

   protected XWWPNPairList(Node node, XNode parent)
   {
      super(node, parent);
   }

   protected XWWPNPairList(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   protected void setDefaults()
   {
      super.setDefaults();
      // getWWPNPairCount is the only accessor here that tolerates this Vector being null; the
      // others dereference it directly.
      wwpnPairs = new Vector();
   }

   protected void populateAttributes(XMLNode xnode)
   {
      // We don't really have any attributes
   }

   protected void traverseChildren(XMLNode xnode)
   {
      // Sub-nodes whose objType is not WWPNPair are skipped, and so are commands other than add,
      // update or delete.
      for (int i = 0; i < xnode.subNode.length; i++)
      {
         XMLNode subNode = xnode.subNode[i];
         // objType is raw bytes, decoded with the platform charset before the exact,
         // case-sensitive comparison.
         String subType = new String(subNode.objType);

         if (subType.equals("WWPNPair"))
         {
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
            {
               Debug.out(5L, "XWWPNP", " Add WWPNPair");
               XWWPNPair newWP = new XWWPNPair(subNode, this);
               addWWPNPair(newWP);
            }
            else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
            {
               // Updates are only logged, not applied
               Debug.out(5L, "XWWPNP", " Update WWPNPair");
            }
            else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
            {
               Debug.out(5L, "XWWPNP", " Delete WWPNPair");
               // Delete builds a new pair object and removes the first stored entry whose
               // initiator and target WWPNs match it.
               XWWPNPair newWP = new XWWPNPair(subNode, this);
               removeWWPNPair(newWP.initiatorWWPN, newWP.targetWWPN);
            }
         }
      }
   }

   protected void populateAttributes(Node node)
   {
      // We don't really have any attributes
   }

   protected void traverseChildren(Node node)
   {
      NodeList children = node.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
         Node subNode = children.item(i);
         String nodeName = subNode.getNodeName();
         // Every DOM child named WWPNPair is appended regardless of any command, so reading a
         // document adds to whatever the list already holds; text and other nodes are ignored.
         if (nodeName.equals("WWPNPair"))
         {
            addWWPNPair(new XWWPNPair(subNode, this));
         }
      }
   }

   // write is used to save the XWWPNPairList in XML formatted text
   // as a complete XML snapshot.
   protected void write(Writer writer, int indent)
   {
      try
      {
         // indent++ writes the opening tag at the caller's level and passes one level deeper to
         // the children, and --indent restores it for the closing tag: for indent 2 the pairs are
         // written at 3 and the closing tag at 2.
         writeIndent(writer, indent++);
         writer.write("<WWPNPairList>\n");
         writeChildren(writer, indent);

         writeIndent(writer, --indent);
         writer.write("</WWPNPairList>\n");
      }
      catch (IOException ie)
      {
         // The IOException is wrapped unchecked so write keeps its signature and the failure still
         // reaches the caller.
         throw new RuntimeException(ie);
      }
   }

   protected void writeChildren(Writer writer, int indent)
   {
      for (int i = 0; i < wwpnPairs.size(); i++)
      {
         ((XWWPNPair)wwpnPairs.elementAt(i)).write(writer, indent);
      }
   }


   public final Enumeration enumWWPNPairs()
   {
      // Vector.elements is backed by the live Vector, so adding or removing during enumeration
      // changes what it yields.
      return wwpnPairs.elements();
   }

   public final void addWWPNPair(XWWPNPair newWP)
   {
      newWP.parent = this;
      wwpnPairs.addElement(newWP);
   }

   public final void removeWWPNPair(XWWPNPair delWP)
   {
      // Vector.removeElement drops only the first element equal to delWP under equals, and does
      // nothing if none matches.
      wwpnPairs.removeElement(delWP);
   }

   public final void removeWWPNPair(String initiatorWWPN, String targetWWPN)
   {
      XWWPNPair wp;
      for (int i = 0; i < wwpnPairs.size(); i++)
      {
         wp = (XWWPNPair)wwpnPairs.elementAt(i);

         // Both strings must match exactly and case-sensitively; only the first matching entry is
         // removed, and a miss leaves the list unchanged.
         if (wp.initiatorWWPN.equals(initiatorWWPN) && wp.targetWWPN.equals(targetWWPN))
         {
            wwpnPairs.removeElementAt(i);

            // Returning straight after removeElementAt keeps the loop from continuing over indices
            // that have shifted down by one.
            return;
         }
      }
   }

   public final XWWPNPair getWWPNPair(XWWPNPair xwn)
   {
      // Matches on the two WWPNs rather than on identity, so xwn can be a freshly built pair that
      // is not itself stored.
      return (getWWPNPair(xwn.initiatorWWPN, xwn.targetWWPN));
   }

   public final XWWPNPair getWWPNPair(String initiatorWWPN, String targetWWPN)
   {
      XWWPNPair wp;
      for (int i = 0; i < wwpnPairs.size(); i++)
      {
         wp = (XWWPNPair) wwpnPairs.elementAt(i);

         if (wp.initiatorWWPN.equals(initiatorWWPN) && wp.targetWWPN.equals(targetWWPN))
         {
            return (wp);
         }
      }
      return (null);
   }

   /**
    * Matches on the target alone, so when several pairs share a target the one added earliest is
    * returned.
    */
   public final XWWPNPair getWWPNPairByTargetWWPN(String targetWWPN)
   {
      XWWPNPair wp;
      for (int i = 0; i < wwpnPairs.size(); i++)
      {
         wp = (XWWPNPair) wwpnPairs.elementAt(i);

         if (wp.targetWWPN.equals(targetWWPN))
         {
            return (wp);
         }
      }
      return (null);
   }

   public final XWWPNPair getWWPNPairByInitiatorWWPN(String initiatorWWPN)
   {
      XWWPNPair wp;
      for (int i = 0; i < wwpnPairs.size(); i++)
      {
         wp = (XWWPNPair) wwpnPairs.elementAt(i);

         // Initiator-only match: the earliest pair with this initiator wins, and null means no
         // pair has it.
         if (wp.initiatorWWPN.equals(initiatorWWPN))
         {
            return (wp);
         }
      }
      return (null);
   }

   public final int getWWPNPairCount()
   {
      // Reports 0 instead of throwing when the Vector has not been created yet.
      if (wwpnPairs != null)
      {
         return (wwpnPairs.size());
      }
      else
         return (0);
   }
}
