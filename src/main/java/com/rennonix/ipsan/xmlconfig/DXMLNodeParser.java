/*
 * Turns one incoming RPC XMLNode into a refresh of the matching configuration object. The
 * constructor captures the bridge, the Windows client list and the node. populateXMLNode then
 * picks a lookup by the node's object type, refreshes the found object from the node and returns
 * it. isNewNode and isDeletedNode report the node's command.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

public class DXMLNodeParser extends XMLNodeParser {
    /**
     * Object type names that populateXMLNode and DVirtualDev compare against XMLNode.objType
     * ignoring case; the fields are public, static and not final, so any code can reassign them.
     */
    public static String OBJ_TYPE_DXML_SANBRIDGE         = "SANBridge";
    public static String OBJ_TYPE_DXML_PHYSICALADAPTER   = "PhysicalAdapter";
    public static String OBJ_TYPE_DXML_PHYSICALDEVICE    = "PhysicalDev";
    public static String OBJ_TYPE_DXML_VIRTUALDEVICE     = "VirtualDev";
    public static String OBJ_TYPE_DXML_SANCLIENT         = "SANClient"; 
    public static String OBJ_TYPE_DXML_NASWINDOWSCLIENTSSYNC = "NASWindowsClientsSync";
    
    public static String OBJ_TYPE_DXML_MIRRORSTATUS      = "MirrorStatus";
    public static String OBJ_TYPE_DXML_REPLICATIONSTATUS = "ReplicationStatus";
    public static String OBJ_TYPE_DXML_SNAPCOPYSTATUS    = "SnapCopyStatus";
    public static String OBJ_TYPE_DXML_TIMEMARKSTATUS    = "TimeMarkStatus";
    public static String OBJ_TYPE_DXML_SNAPSHOTSTATUS    = "SnapshotStatus";
    public static String OBJ_TYPE_DXML_NASSTATUS         = "NASStatus";
    public static String OBJ_TYPE_DXML_TLESTATUS         = "TLEStatus";
    
  XSANBridge m_xsb   = null;
  XMLNode   m_node  = null;
  NWindowsClientList m_nwcl = null;

  public DXMLNodeParser(XSANBridge xsb, NWindowsClientList nwcl, XMLNode node)
  {
    m_xsb = xsb;
    m_node = node;
    m_nwcl = nwcl;
  }

  public Object populateXMLNode()
  {
    // A delete needs no refresh, so null is returned before any lookup.
    if(m_node.cmd == CMD_TYPE_DELETE) {
      return null;
    }

    XNode xnode = null;
    NNode nnode = null;

    String type = new String(m_node.objType);
    if(type.equalsIgnoreCase(OBJ_TYPE_DXML_SANBRIDGE)) {
      xnode = DSANBridge.getXNodeByKey(m_xsb, m_node.key);
    }
    else if(type.equalsIgnoreCase(OBJ_TYPE_DXML_PHYSICALADAPTER)) {
      xnode = DPhysicalAdapter.getXNodeByKey(m_xsb, m_node.key);
    }
    else if(type.equalsIgnoreCase(OBJ_TYPE_DXML_PHYSICALDEVICE)) {
      xnode = DPhysicalDev.getXNodeByKey(m_xsb, m_node.key);
    }
    else if(type.equalsIgnoreCase(OBJ_TYPE_DXML_VIRTUALDEVICE)) {
      xnode = DVirtualDev.getXNodeByKey(m_xsb, m_node.key);
    }
    else if(type.equalsIgnoreCase(OBJ_TYPE_DXML_SANCLIENT)) {
      xnode = DSANClient.getXNodeByKey(m_xsb, m_node.key);
    }
    else if(type.equalsIgnoreCase(OBJ_TYPE_DXML_NASWINDOWSCLIENTSSYNC)) {
        // Windows client sync has no key lookup; the client list given to the constructor is the
        // object refreshed instead.
        nnode = m_nwcl;
      }
    
    // Null is returned when the type matched no branch or when the key lookup itself returned
    // null.
    if(xnode != null) {
      xnode.refreshDNode(m_node);
      return xnode;
    }
    else if(nnode != null) {
	      nnode.refreshDNode(m_node);
	      return nnode;
	}
    else {
      return null;
    }
  }

  public boolean isNewNode()
  {
    return (m_node.cmd == CMD_TYPE_ADD);
  }

  public boolean isDeletedNode()
  {
    return (m_node.cmd == CMD_TYPE_DELETE);
  }

  public void printNodeToFile(XMLNode node)
  {
    printNodeToFile("DXMLNode", node);
  }

  public void printNode(XMLNode node)
  {
    printNode("DXMLNode", node);
  }

}
