/*
 * Holds the virtual devices under an XBootResources element, using the device list and its helpers
 * inherited from XDeviceResources. Loading from a DOM Node or an XMLNode adds each VirtualDev
 * child and moves xlr's next virtual device ID past any ID it loads. XMLNode update and delete
 * commands find the stored device by ID and change or remove it. A command for an unknown ID is
 * ignored.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains the virtual devices of the XBoot resources.
 */
public class XXBootResources extends XDeviceResources
{

   protected XXBootResources()
   {
   }

   protected XXBootResources(Node node, XNode parent)
   {
      super(node, parent);
   }

   protected XXBootResources(XMLNode node, XNode parent)
   {
      super(node, parent);
   }

   public void setDefault()
   {
      // We have nothing to initialize
   }

   public void populateAttributes(XMLNode xnode) {
      // This one have no attributes
   }

   protected void traverseChildren(XMLNode xnode)
   {
      Debug.out(5L, "XBootResources", " Got " + xnode.subNode.length + " nodes");

      for (int i = 0; i < xnode.subNode.length; i++)
      {
         XMLNode subNode = xnode.subNode[i];
         String subType = new String(subNode.objType);

         if (subType.equals("VirtualDev"))
         {
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
            {
               Debug.out(5L, "XBootResources", " Add VirtualDev");
               XVirtualDev newVD = new XVirtualDev(subNode, this);
               // Keeps the next ID one above the highest ID seen. With next at 5, loading ID 3
               // leaves it at 5, and then loading ID 9 sets it to 10.
               if (newVD.id >= xlr.getNextVDevID())
                  xlr.setNextVDevID(newVD.id + 1);
               addVirtualDev(newVD);
            }
            else
            {
               // Built only to read the ID the command carries; it is never added to the list.
               XVirtualDev newVD = new XVirtualDev(subNode, this, false);
               XVirtualDev oldVD = getVirtualDev(newVD.getID());

               if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
               {
                  if (oldVD != null)
                  {
                     Debug.out(5L, "XBootResources", " Update VirtualDev");
                     // updateXNode edits the stored device in place, so it keeps its position in
                     // the list.
                     oldVD.updateXNode(subNode);
                  }
               }
               else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
               {
                  if (oldVD != null)
                  {
                     Debug.out(5L, "XBootResources", " Delete VirtualDev");
                     removeVirtualDev(oldVD);
                  }
               }
            }
         }
      }
   }

   public void populateAttributes(Node node) {
      // This one have no attributes
   }

   protected void traverseChildren(Node node)
   {
      NodeList children = node.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
         Node subNode = children.item(i);
         String nodeName = subNode.getNodeName();
         if (nodeName.equals("VirtualDev"))
         {
            XVirtualDev vd = new XVirtualDev(subNode, this);
            // Same rule as the XMLNode add path; xlr must already be set when the children are
            // traversed, because it is dereferenced here.
            if (vd.id >= xlr.getNextVDevID())
               xlr.setNextVDevID(vd.id + 1);
            addVirtualDev(vd);
         }
      }
   }

   protected void write(Writer writer, int indent)
   {
      try
      {
         // The opening tag is written at the caller's indent, the devices one level deeper, and
         // the closing tag back at the caller's level.
         writeIndent(writer, indent++);
         writer.write("<XBootResources>\n");

         writeChildren(writer, indent);

         writeIndent(writer, --indent);
         writer.write("</XBootResources>\n");
      }
      catch (Exception IOE)
      {
         IOE.printStackTrace();
         throw new RuntimeException(IOE);
      }
   }

   protected void writeChildren(Writer writer, int indent)
   {
      // xvdList is the inherited device list, and the devices are written in their stored order.
      for (int i = 0; i < xvdList.size(); i++)
         ((XVirtualDev) xvdList.elementAt(i)).write(writer, indent);
   }
}
