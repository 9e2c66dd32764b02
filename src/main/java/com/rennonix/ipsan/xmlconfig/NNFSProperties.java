/*
 * Holds the NFS daemon thread count for the config tree. The count is read from the nfsd attribute
 * of either a DOM node or an XMLNode, and is written back as a self-closing NFSProperties element.
 * A value of 0 is never kept: it is stored and reported as 8.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NNFSProperties extends NNode {

  /* Number of nfsd threads */
        
  protected int nfsd;
        
        

  protected NNFSProperties() {
    super();
  }

  protected NNFSProperties(Node n, NNode parent) {
    super(n, parent);
  }

  protected NNFSProperties(XMLNode node, NNode parent) {
    super(node, parent);
  }

  public void setDefaults() {
    super.setDefaults();
    // 8 is the count used until a parsed nfsd attribute replaces it; setNfsd and getNfsd map 0
    // back to the same value.
    nfsd = 8;
  }

  protected void populateAttributes(XMLNode node) {
    for (int i = 0; i < node.attr.length; i++) {
      String key = new String(node.attr[i].name);
      byte value[] = node.attr[i].value;

      if (key.equalsIgnoreCase("nfsd")) 
        setNfsd(getAttributeInt(value));
    }
  }

  protected void traverseChildren(XMLNode node) {
    // NFSProperties is a leaf node with no children
  }

  protected void populateAttributes(Node n) {
    // A missing nfsd attribute yields 0 from getNamedAttributeInt, which setNfsd turns into 8.
    setNfsd(getNamedAttributeInt(n, "nfsd"));
  }

  protected void traverseChildren(Node n) {
    // NFSProperties is a leaf node with no children
  }

  public void write(Writer writer, int indent) {
    try {
      writeIndent(writer, indent);
      writer.write("<NFSProperties");
      writer.write(" nfsd=\"" + getNfsd() + "\"");
      writer.write("/>\n");
    }
    catch(Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
  }

  protected void writeChildren(Writer writer, int indent) {
    // no children
  }

  public final void setNfsd(int nfsd) { 
    // 0 means unset, so setNfsd(0) stores 8; any other value, including -1 from an unparsable
    // XMLNode attribute, is stored unchanged.
    if (nfsd == 0) nfsd = 8;
    this.nfsd = nfsd;
  }

  public final int getNfsd() { 
    // Also reports 8 if a subclass places 0 directly in the protected field.
    return (this.nfsd == 0) ? 8 : this.nfsd;
  }

}
