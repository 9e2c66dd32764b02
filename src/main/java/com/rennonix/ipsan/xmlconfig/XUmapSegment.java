/*
 * Holds one UmapSegment entry: a guid, an inclusive sector range, two resolution sizes, a
 * timestamp and a vdSize. Values arrive in one of two ways. From an rpc XMLNode, guid and the
 * sector bounds come from key entries and the rest from attr entries; from a DOM Node, each value
 * is read by attribute name. write emits the values back as a single self-closing UmapSegment
 * element with no children. The guid also links the segment to a virtual and a physical device,
 * both looked up through an XSANBridge.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XUmapSegment extends XNode
{
  /**
   * Default for lowResolutionSize, assigned in setDefaults and passed again to writeAttribute in
   * write; HIGH_RESOLUTION_SIZE plays the same part for highResolutionSize.
   */
  public static final int LOW_RESOLUTION_SIZE = 131072;
  public static final int HIGH_RESOLUTION_SIZE = 128;
  protected String guid;
  /**
   * Both bounds are inclusive: getSectors counts lastSector itself, so equal bounds mean one
   * sector.
   */
  protected long firstSector;
  protected long lastSector;
  protected int lowResolutionSize;
  protected int highResolutionSize;
  protected long timestamp;
  protected long vdSize;
  
  
  public XUmapSegment()
  {
  }

  protected XUmapSegment(Node xmlNode, XNode parent)
  {
    super(xmlNode, parent);
  }
  
  protected XUmapSegment(XMLNode snNode, XNode parent)
  {
    super(snNode, parent);
  }
  
  
  protected void setDefaults()
  {
    guid = "";
    firstSector = 0;
    lastSector  = 0;
    lowResolutionSize = LOW_RESOLUTION_SIZE;
    highResolutionSize = HIGH_RESOLUTION_SIZE;
    timestamp = 0;
    vdSize = 0;
  }
  
  
/* overridden */
  @Override
  public void populateAttributes(XMLNode snXMLNode)
  {
    // Only guid, firstSector and lastSector are taken from key entries, matched
    // case-insensitively; other names are ignored, and a name that is absent leaves its field as
    // it was.
    for (int i=0; i<snXMLNode.key.length; i++)
    {
      String key = new String(snXMLNode.key[i].name);
      final byte[] value = snXMLNode.key[i].value;
      if (key.equalsIgnoreCase("guid"))
        setGuid(getAttributeString(value));
      else if (key.equalsIgnoreCase("firstSector"))
        setFirstSector(getAttributeLong(value));
      else if (key.equalsIgnoreCase("lastSector"))
        setLastSector(getAttributeLong(value));
    }

    // Timestamp, both resolution sizes and vdSize come from attr entries instead; a name that
    // appears only in the other array is not read.
    for (int i=0; i<snXMLNode.attr.length; i++)
    {
      String attr = new String(snXMLNode.attr[i].name);
      final byte[] value = snXMLNode.attr[i].value;
      if (attr.equalsIgnoreCase("timestamp"))
        setTimestamp(getAttributeLong(value));
      else if (attr.equalsIgnoreCase("lowResolutionSize"))
        setLowResolutionSize(getAttributeInt(value));
      else if (attr.equalsIgnoreCase("highResolutionSize"))
        setHighResolutionSize(getAttributeInt(value));
      else if (attr.equalsIgnoreCase("vdSize"))
        setVDSize(getAttributeLong(value));
    }
  }

  @Override
  protected void traverseChildren(XMLNode snNode)
  {
  }
  
  
  @Override
  public void populateAttributes(Node xmlNode)
  {
    // Unlike the XMLNode path, every setter is called here, one per named DOM attribute.
    setGuid(getNamedAttributeString(xmlNode, "guid"));
    setFirstSector(getNamedAttributeLong(xmlNode, "firstSector"));
    setLastSector(getNamedAttributeLong(xmlNode, "lastSector"));
    setLowResolutionSize(getNamedAttributeInt(xmlNode, "lowResolutionSize"));
    setHighResolutionSize(getNamedAttributeInt(xmlNode, "highResolutionSize"));
    setTimestamp(getNamedAttributeLong(xmlNode, "timestamp"));
    setVDSize(getNamedAttributeLong(xmlNode, "vdSize"));
  }

  @Override
  protected void traverseChildren(Node xmlNode)
  {
  } 
  
  @Override
  protected void write(Writer w, int indentLevel)
  {
    try
    {
      writeIndent(w, indentLevel);
      w.write("<UmapSegment");
      writeAttribute(w, "guid", guid);
      writeAttribute(w, "firstSector", firstSector);
      writeAttribute(w, "lastSector", lastSector);
      writeAttribute(w, "lowResolutionSize", lowResolutionSize, LOW_RESOLUTION_SIZE);
      writeAttribute(w, "highResolutionSize", highResolutionSize, HIGH_RESOLUTION_SIZE);
      writeAttribute(w, "timestamp", timestamp);
      writeAttribute(w, "vdSize", vdSize);
      writeBaseAttributes(w);
      // No writeChildren call comes before this, so the element is closed with "/>" right after
      // its attributes.
      w.write("/>\n");
    }
    catch (IOException e)
    {
      // The exception is passed on to the caller, since a partial start tag may already be in the
      // writer.
      throw new RuntimeException(e);
    }
  }

  protected void writeChildren(Writer w, int indentLevel)
  {
  }
  
  
  public final void setGuid(String guid)
  {
    this.guid = guid;
  }

  public final String getGuid()
  {
    return this.guid;
  }

  public final long getFirstSector()
  {
    return firstSector;
  }

  public final void setFirstSector(long firstSector)
  {
    this.firstSector = firstSector;
  }

  public final long getLastSector()
  {
    return lastSector;
  }

  public final void setLastSector(long lastSector)
  {
    this.lastSector = lastSector;
  }

  public final int getLowResolutionSize()
  {
    return lowResolutionSize;
  }

  public final void setLowResolutionSize(int lowResolutionSize)
  {
    this.lowResolutionSize = lowResolutionSize;
  }
  
  public final int getHighResolutionSize()
  {
    return highResolutionSize;
  }

  public final void setHighResolutionSize(int highResolutionSize)
  {
    this.highResolutionSize = highResolutionSize;
  }

  public final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }
  
  public final long getSectors()
  {
    // Inclusive count: firstSector 100 and lastSector 199 give 199 - 100 + 1 = 100 sectors; a
    // lastSector below firstSector yields zero or a negative count.
    return lastSector - firstSector + 1;
  }
  
  // size in bytes, 512-byte sectors
  public final long getSize()
  {
    // For example, 100 sectors give 100 * 512 = 51200 bytes; the long literal keeps the product in
    // long arithmetic.
    return getSectors() * 512L;
  }
  
  public final XVirtualDev getVirtualDev()
  {
    // Uses the bridge reached through getSANBridge; the overload lets a caller supply one
    // directly.
    return getVirtualDev(getSANBridge());
  }

  public final XVirtualDev getVirtualDev(XSANBridge sanBridge)
  {
    // Both device lookups use this segment's guid; without a bridge they return null instead of
    // searching.
    if (sanBridge != null)
      return sanBridge.getVirtualDevByGuid(guid);
    else
      return null;
  }

  public final XPhysicalDev getPhysicalDev()
  {
    return getPhysicalDev(getSANBridge());
  }

  public final XPhysicalDev getPhysicalDev(XSANBridge sanBridge)
  {
    if (sanBridge != null)
      return sanBridge.getPhysicalDevByGuid(guid);
    else
      return null;
  }
  
  public final long getVDSizeMB()
  {
    // Shifting right by 11 divides by 2048 rounding down, so a vdSize of 5000 gives 2.
    return vdSize >> 11;
  }
  
  public final void setVDSize(long vdSize)
  {
    this.vdSize = vdSize;
  }
}
