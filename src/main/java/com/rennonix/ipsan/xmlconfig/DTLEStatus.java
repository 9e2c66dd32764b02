/*
 * Holds the status attributes of one TLE entry: the location and parent library VIDs, slot,
 * status, barcode, and the modified and migrated times. These are read from either an RPC XMLNode
 * or a DOM Node. Each populateAttributes overload sends attribute values through the matching
 * setter, and the getters return them unchanged. No child elements are read.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DTLEStatus extends DNode
  {

    int locationVID;
    int slot;
    int status;
    int parentLibVID;
    String barcode;
    long modifiedTime;
    long migratedTime;

    public DTLEStatus() 
      {
        super();
      }

    protected DTLEStatus(Node node, DNode parent)
      {
        super(node, parent); //call super
      }

    protected DTLEStatus(XMLNode node, DNode parent)
      {
        super(node, parent); //call super
      }

    /**
     * Barcode starts as an empty string rather than null, so getBarcode returns a non-null value
     * until a null is passed to setBarcode.
     */
    protected void setDefaults()
      {
        this.locationVID = 0;
        this.slot= 0;
        this.status= 0;
        this.barcode = "";
        this.parentLibVID= 0;
        this.modifiedTime=0;
        this.migratedTime=0;
      }

    protected void populateAttributes(XMLNode node)
      {
        for (int i = 0; i < node.key.length; i++)
          {
          }

        // Each attribute name is compared, ignoring case, against the seven known names. The first
        // match wins, unknown names are ignored, and absent names leave their field at its prior
        // value. Integer fields use getAttributeInt, the two times use getAttributeLong and the
        // barcode uses getAttributeString.
        for (int i = 0; i < node.attr.length; i++)
          {
            byte[] value = node.attr[i].value;
            String name = new String(node.attr[i].name);
            
            if (name.equalsIgnoreCase("locationVID"))
              {
                setLocationVID(getAttributeInt(value));
              }
            else if (name.equalsIgnoreCase("slot"))
              {
                setSlot(getAttributeInt(value));
              }
            else if (name.equalsIgnoreCase("status"))
              {
                setStatus(getAttributeInt(value));
              }
            else if (name.equalsIgnoreCase("barcode"))
              {
                setBarcode(getAttributeString(value));
              }
            else if (name.equalsIgnoreCase("parentLibVID"))
              {
                setParentLibVID(getAttributeInt(value));
              }else if (name.equalsIgnoreCase("modifiedTime"))
              {
                setModifiedTime(getAttributeLong(value));
              }else if (name.equalsIgnoreCase("migratedTime"))
              {
                setMigratedTime(getAttributeLong(value));
              }
          }
      }

    protected void traverseChildren(XMLNode node)
      {
      }

    /**
     * Looks up all seven attributes by name and assigns each result, so unlike the XMLNode path,
     * every field is overwritten on each call.
     */
    protected void populateAttributes(Node root)
      {
        setLocationVID(getNamedAttributeInt(root, "locationVID"));
        setSlot(getNamedAttributeInt(root, "slot"));
        setStatus(getNamedAttributeInt(root, "status"));
        setBarcode(getNamedAttributeString(root, "barcode"));
        setParentLibVID(getNamedAttributeInt(root, "parentLibVID"));
        setModifiedTime(getNamedAttributeLong(root, "modifiedTime"));
        setMigratedTime(getNamedAttributeLong(root, "migratedTime"));
      }

    protected void traverseChildren(Node root)
      {
      }
    
    protected void write(Writer w, int indentSize)
      {
      }

    protected void writeChildren(Writer w, int indentSize)
      {
      }

    public int getLocationVID()
      {
        return locationVID;
      }

    public int getParentLibVID()
      {
        return this.parentLibVID;
      }

    public void setParentLibVID(int parentLibVID)
      {
        this.parentLibVID = parentLibVID;
      }
      
    public void setLocationVID(int locationVID)
      {
        this.locationVID = locationVID;
      }
    
    public int getSlot()
      {
        return slot;
      }

    public void setSlot(int slot)
      {
        this.slot = slot;
      }

    public int getStatus()
      {
        return status;
      }

    public void setStatus(int status)
      {
        this.status = status;
      }

    /**
     * The barcode accessors are final, while the other accessors in this class can be overridden
     * by a subclass.
     */
    final public String getBarcode()
      {
        return barcode;
      }

    final public void setBarcode(String barcode)
      {
        this.barcode = barcode;
      }

    /**
     * Both timestamps are kept as the raw long read from the attribute; no unit conversion happens
     * here.
     */
    public long getModifiedTime()
      {
        return modifiedTime;
      }

    public void setModifiedTime(long modifiedTime)
      {
        this.modifiedTime = modifiedTime;
      }

    public long getMigratedTime() 
      {
        return migratedTime;
      }

    public void setMigratedTime(long migratedTime)
      {
        this.migratedTime = migratedTime;
      }

  }
