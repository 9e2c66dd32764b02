package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the NFSClient entries of one access list, plus the counter used to hand out client ids and
 * the squash group id. It is written as a single NFSClientList element.
 */
public class NNFSClientList extends NNode {

  /* NFS Client ID's are persistent IDs assigned to each nfsclient
   * as they are added to a client access list.  This allows us to delete
   * a client defined at t=0 and still provide client ids for clients
   * added at t=1.
   */ 
  protected int nextClientID;

  /* squashGID is the id of the group for all
   * access from unknown clients. 
   */
  protected int squashGID;
  
  protected Vector ncList;

  protected NNFSClientList() {
    super();
  }

  protected NNFSClientList(Node n, NNode parent) {
    super(n, parent);
  }

  protected NNFSClientList(XMLNode node, NNode parent) {
    super(node, parent);
  }

  /**
   * NNode constructors call this before reading attributes or children, so ncList must be created
   * here. A field initializer on ncList would run after super() and drop the clients added during
   * traversal.
   */
  public void setDefaults() {
    super.setDefaults();
    nextClientID = 0;
    squashGID = 0;
    ncList = new Vector();
  }

  /**
   * Attribute names match case-insensitively and unknown names are ignored. A value that does not
   * parse is stored as -1.
   */
  protected void populateAttributes(XMLNode node) {
    for (int i = 0; i < node.attr.length; i++) {
      String key = new String(node.attr[i].name);
      byte value[] = node.attr[i].value;

      if (key.equalsIgnoreCase("nextClientID"))
        setNextClientID(getAttributeInt(value));
      else if (key.equalsIgnoreCase("squashGID"))
        setSquashGID(getAttributeInt(value));
    }
  }

  protected void traverseChildren(XMLNode node) {
    for (int i = 0; i < node.subNode.length; i++) {
      XMLNode subNode = node.subNode[i];
      
      /* check node type */
      String objType = new String(subNode.objType);
      if (objType.equals("NFSClient")) {
        // An added client keeps the id carried in the node, and nextClientID is not advanced here.
        if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD ) {
          /* Go ahead and add, nothing special */
          ncList.addElement( new NNFSClient(subNode, this) );
        } else {
          // This client is built only to read its id and is never stored. Update or delete for an
          // id not in the list does nothing, and other cmd values are ignored.
          NNFSClient newNC = new NNFSClient(subNode, this);
          NNFSClient oldNC = getNFSClientByID(newNC.getClientID());
          if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ) {
            // The existing object is updated in place, so references already handed out stay
            // current.
            if( null != oldNC )
              oldNC.updateNNode(subNode);
          } else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )  {
            if( null != oldNC )
              removeClientByID( newNC.getClientID() );
          }
        }
      }
    }
  }

  protected void populateAttributes(Node n) {
    setNextClientID(getNamedAttributeInt(n, "nextClientID"));
    setSquashGID(getNamedAttributeInt(n, "squashGID"));
  }

  /**
   * The DOM path ignores any cmd and appends every NFSClient element. Text and other nodes fail
   * the name check.
   */
  protected void traverseChildren(Node n) {
    NodeList nodeList = n.getChildNodes();
    for (int i=0; i < nodeList.getLength(); i++) {

      // get a subnode
      Node subNode = nodeList.item(i);

      // check node type
      String objType = subNode.getNodeName();
      if (objType.equals("NFSClient")) {
        ncList.addElement(new NNFSClient(subNode, this));
      }
    }
  }

  public void write(Writer writer, int indent) {
    try {
      // An empty list is written as a self-closing element, but both attributes are always
      // written. A write error is passed on to the caller as an unchecked exception.
      if (ncList.size() == 0) { 
        writeIndent(writer, indent);
        writer.write("<NFSClientList");
        writer.write(" nextClientID=\"" + nextClientID  + "\"");
        writer.write(" squashGID=\"" + squashGID + "\"");
        writer.write("/>\n");
        }
      else {
        writeIndent(writer, indent);
        writer.write("<NFSClientList");
        writer.write(" nextClientID=\"" + nextClientID + "\"");
        writer.write(" squashGID=\"" + squashGID + "\"");
        writer.write(">\n");
        writeChildren(writer, indent+1);
        writeIndent(writer, indent);
        writer.write("</NFSClientList>\n");
      }
    }
    catch(Exception e) {
      e.printStackTrace(); 
      throw new RuntimeException(e);
    }
  }

  protected void writeChildren(Writer writer, int indent) {
    for (int i=0; i<ncList.size(); i++) 
      ((NNFSClient) ncList.elementAt(i)).write(writer, indent);
  }

  public final void setNextClientID(int nextClientID) { 
    this.nextClientID = nextClientID;
  }

  public final int getNextClientID() { 
    return this.nextClientID;
  }

  public final void setSquashGID(int squashGID) { 
    this.squashGID = squashGID;
  }

  public final int getSquashGID() { 
    return this.squashGID;
  }

  public final Enumeration enumerateClients() {
    return ncList.elements();
  }

  /**
   * Takes the id from the counter and then increments it, so ids are never reused. With
   * nextClientID 3 the client gets 3 and the counter becomes 4, and removing client 3 later leaves
   * it at 4.
   */
  public final void addNewNFSClient(NNFSClient nc) {
    nc.setParent(this);
    nc.setClientID(nextClientID);
    ncList.addElement(nc);
    nextClientID++;
  }

  /**
   * Appends the client keeping its existing client id.
   */
  public final void appendNFSClient(NNFSClient nc) {
    // Does not advance nextClientID, so the caller must keep ids unique. Lookups and removals by
    // id act only on the first match.
    nc.setParent(this);
    ncList.addElement(nc);
  }

  // get the nfs client by the id number
  public final NNFSClient getNFSClientByID(int id) {
    NNFSClient nc;
    // Linear scan that returns the first match, or null.
    for (int i=0; i<ncList.size(); i++) {
      nc = (NNFSClient) ncList.get(i);
      if (id == nc.getClientID()) return nc;
    }
    return null;
  }

  // get the nfs client by the label
  public final NNFSClient getNFSClientByLabel(String label) {
    NNFSClient nc = null;
    // The label must not be null. The match is exact and case-sensitive. nc is reset after each
    // miss so that null is returned when nothing matches.
    for (int i=0; i<ncList.size(); i++) {
      nc = (NNFSClient) ncList.get(i);
      if (label.compareTo(nc.getLabel()) == 0) {
        break;
      }
      nc = null;
    }
    return nc;
  }

  // get the nfs client by the machine name
  public final NNFSClient getNFSClientByMachineName(String machine) {
    NNFSClient nc = null;
    for (int i=0; i<ncList.size(); i++) {
      nc = (NNFSClient) ncList.get(i);
      if (machine.compareTo(nc.getMachine()) == 0) {
        break;
      }
      nc = null;
    }
    return nc;
  }

  /**
   * Removes only the first client with this id and does nothing if none has it. nextClientID is
   * left unchanged.
   */
  public final void removeClientByID(int cid) {
    NNFSClient nc = null;
    for( int i=0; i<ncList.size(); i++ ) {
      nc = (NNFSClient) ncList.get( i );
      if( cid == nc.getClientID() ) {
        ncList.remove( i );
        break;
      }
    }
  }
  
  // remove the nfs client by label
  public final void removeNFSClientByLabel(String label) {
    NNFSClient nc = null;
    // Exact, case-sensitive match that removes only the first client with this label.
    for (int i=0; i<ncList.size(); i++) {
      nc = (NNFSClient) ncList.get(i);
      if (label.compareTo(nc.getLabel()) == 0) {
        ncList.remove(i);
        break;
      }
    }
  }
 
  
  
  // add a nfs client to the nfs client list
  public final void addNFSClient(NNFSClient nc) {
    // Same id assignment as addNewNFSClient: the counter is used and then incremented.
    nc.setParent(this);
    nc.setClientID(nextClientID);
    ncList.addElement(nc);
    nextClientID++;
  }

  // return the number of nfs client to the nfs client list
  public final int getNFSClientCount() {
    return ncList.size();
  }
  
  
  
  
  
}
