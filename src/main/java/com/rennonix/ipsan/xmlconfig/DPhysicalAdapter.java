/*
 * Represents one adapter in the physical resource tree: its number, an Online/Offline/Error status
 * and the DPhysicalDev entries under it, written back as a PhysicalAdapter element. From a DOM
 * element it reads number and status and builds a device for each PhysicalDev child; from an
 * XMLNode record it reads only the number key and the status attribute and adds no devices. Status
 * text and codes convert both ways through setStatus(String) and toStatus.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DPhysicalAdapter extends DNode
{
    public static final int DEFAULT_CHANNELS = 1;

    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;    
    /**
     * These codes hide the ones inherited from DNode, so inside this class ERROR means 2, not
     * DNode's 4.
     */
    public static final int ERROR = 2;    

    /**
     * Devices in document order; each DOM traversal replaces the whole list.
     */
    protected Vector dpdList;
    
    protected int number;
    protected int status;
    
    protected DPhysicalAdapter() {}


////////////////////////////////////////////////////////////////////- Standard Ctors

    protected DPhysicalAdapter(Node n, DNode parent)
    {
        super(n,parent);
    }

    protected DPhysicalAdapter(XMLNode n, DNode parent)
    {
        super(n,parent);
    }
    
    /**
     * Runs from the DNode constructor before any attribute is read, so a record without a number
     * key leaves number at 0.
     */
    protected void setDefaults()
    {
        number = 0;
        status = ONLINE;
        dpdList = new Vector();
    }

   
    /**
     * n.key and n.attr must be non-null arrays; names match in any case and other names are
     * ignored.
     */
    protected void populateAttributes(XMLNode n)
    {
        //key
         for(int i=0; i< n.key.length; i++) {
             byte[] keyValue = n.key[i].value;
             String keyName = new String(n.key[i].name);
              if(keyName.equalsIgnoreCase("number")) {
                  setNumber(getAttributeInt(keyValue));
              }       
         }
        //attributes
         for(int i=0; i < n.attr.length; i++) {
             byte[] attrValue = n.attr[i].value;
             String attrName = new String(n.attr[i].name);
             if(attrName.equalsIgnoreCase("status")) {
                 setStatus(getAttributeString(attrValue));
             }
         }
    }
    
    /**
     * Left empty, so adapters built from a record have no devices.
     */
    protected void traverseChildren(XMLNode n)
    {
        
    }

    /**
     * A key array without a "number" entry leaves number at -1, which is still passed to the
     * lookup.
     */
    public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] key)
    {
        int number = -1;
        for(int i=0; i< key.length; i++) 
        {
            String keyName = new String(key[i].name);
            if(keyName.equalsIgnoreCase("number")) 
            {
                number = getAttributeInt(key[i].value);
            }
        }
        return xsb.getPhysicalAdapter(number);
    }

    /**
     * A missing number attribute reads as 0, through getNamedAttributeInt's default.
     */
    protected void populateAttributes(Node n)
    {
        setNumber(getNamedAttributeInt(n, "number"));
        setStatus(getNamedAttributeString(n, "status"));
    }
    
    /**
     * Only children whose name is PhysicalDev in any case become devices; text and comment nodes
     * carry names like #text and never match.
     */
    protected void traverseChildren(Node n)
    {
        dpdList = new Vector();
        NodeList nodeList = n.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node subNode = nodeList.item( i );
            String nodeName = subNode.getNodeName();
            if (nodeName.equalsIgnoreCase("PhysicalDev"))
            {
                addPhysicalDev(new DPhysicalDev(subNode, this));
            }
        }
    }
    

////////////////////////////////////////////////////////////////////- Write XML

    protected void write(Writer w, int indent)
    {
        try
        {            
            writeIndent(w,indent);
            w.write("<PhysicalAdapter");
            w.write(" number=\"" + Integer.toString(number) + "\"");
            w.write(" status=\"" + toStatus() + "\"");
            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, indent + 1);
            writeIndent(w,indent);
            w.write("</PhysicalAdapter>\n");
        } catch (Exception e)
        {e.printStackTrace(); throw new RuntimeException(e);}
    }

    /**
     * Each device writes at the indent it is given, which write has already raised one level.
     */
    protected void writeChildren(Writer w, int indent)
    {
       for (int i = 0; i < dpdList.size(); i++) 
            ((DPhysicalDev)dpdList.elementAt(i)).write(w, indent);
    }

    
////////////////////////////////////////////////////////////////////- Methods


    public final int getNumber()
    {
        return number;
    }
    
    public final void setNumber(int n)
    {
        number = n;
    }

    public final Enumeration enumPhysicalDevs()
    {
        return dpdList.elements();
    }
    
    
    /**
     * Returns the first device whose guid equals the argument exactly, case included, or null if
     * none does.
     */
    public final DPhysicalDev getPhysicalDev(String guid)
    {
        for (int i = 0; i < dpdList.size(); i++)
        {
            DPhysicalDev dpd = (DPhysicalDev)dpdList.elementAt(i);
            if (dpd.getGuid().equals(guid))
                return dpd;
        }
        return null;
    }


    public final void addPhysicalDev(DPhysicalDev dpd)
    {
        // No duplicate check; a device added twice is also written twice.
        dpdList.addElement(dpd);

    }

    public final void removePhysicalDev(DPhysicalDev dpd)
    {
        // Removes only the first entry equal to dpd.
        dpdList.removeElement(dpd);
    }
    
    /**
     * Orders adapters by number, for example 3 against 5 gives -2; a null argument counts as
     * smaller, giving 1.
     */
    public final int compareTo(DPhysicalAdapter xpa)
    {
        if (xpa == null) return 1;
        return this.number - xpa.number;
    }
    
    public final void setStatus(int s) 
    {
        status = s;  
    }
    public final void setStatus(String s)
    {
       // Text other than Online, Offline or Error in any case leaves status as it was; "OFFLINE"
       // gives 1.
       if (s.equalsIgnoreCase("Online")) status=0;
       else if (s.equalsIgnoreCase("Offline")) status=1;
       else if (s.equalsIgnoreCase("Error")) status=2;
    }
    
    public final int getStatus() {return status;}
    public final boolean isOnline() {return status==ONLINE;} 
    public final boolean isOffline() {return status==OFFLINE;} 
    public final boolean isError() {return status==ERROR;} 
    
    /**
     * Codes outside 0 to 2, possible through setStatus(int), give an empty string and are written
     * as status="".
     */
    public final String toStatus() {
        switch(status) {
            case ONLINE:
                return "Online";
            case OFFLINE:
                return "Offline";
            case ERROR:
                return "Error";
            default:
                return "";
        }
    }

}
