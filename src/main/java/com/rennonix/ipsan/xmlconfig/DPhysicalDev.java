/*
 * Represents one physical device under an adapter, identified by a guid plus adapter, channel, id
 * and lun numbers, with an Online/Offline/Error status, and written back as a leaf PhysicalDev
 * element. Values come from DOM attributes or from the key and attribute arrays of an XMLNode
 * record; the static getXNodeByKey reads the same key names to find the matching device through
 * XSANBridge. Defaults depend on the source: the record path keeps the setDefaults values for any
 * key it lacks, while the DOM path overwrites every field.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DPhysicalDev extends DNode
{
    protected String guid;
    protected int adapter;
    protected int channel;
    protected int id;
    protected int lun;
    /**
     * Same codes as in DPhysicalAdapter; ERROR here hides DNode's ERROR.
     */
    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;
    public static final int ERROR = 2;
    protected int status;

    protected DPhysicalDev() {}


////////////////////////////////////////////////////////////////////- Standard Ctors
    
    protected DPhysicalDev(Node n, DNode parent)
    {
        super(n,parent);
    }
    
    protected DPhysicalDev(XMLNode n, DNode parent)
    {
        super(n,parent);
    }

    
    /**
     * A record without the matching keys keeps these values, so such a device has adapter, id and
     * lun of -1 and channel 0.
     */
    protected void setDefaults()
    {
        guid="";
        adapter = -1;
        channel = 0;
        id = -1;
        lun = -1;
        status = ONLINE;
    }


    /**
     * Identity comes from the key array and status from the attribute array; names match in any
     * case, a key given twice ends with its last value, and a number that fails to parse becomes
     * -1.
     */
    protected void populateAttributes(XMLNode n)
    {
         for(int i=0; i<n.key.length; i++) {
             byte[] keyValue = n.key[i].value;
             String keyName = new String ( n.key[i].name );
             if(keyName.equalsIgnoreCase("guid")) {
                setGuid(getAttributeString(keyValue));
             }
             else if(keyName.equalsIgnoreCase("adapter")) {
                setAdapter(getAttributeInt(keyValue));
             }
             else if(keyName.equalsIgnoreCase("channel")) {
                setChannel(getAttributeInt(keyValue));
             }
             else if(keyName.equalsIgnoreCase("id")) {
                setID(getAttributeInt(keyValue));
             }
             else if(keyName.equalsIgnoreCase("lun")) {
                setLUN(getAttributeInt(keyValue));
             }
         }  //finish key    
        
       for(int i=0; i<n.attr.length; i++) {
           byte[] valueAttr = n.attr[i].value;
           String nameAttr = new String(n.attr[i].name );
           if(nameAttr.equalsIgnoreCase("status") ) {
               setStatus(getAttributeString(valueAttr));
           }
       }
    }

    /**
     * A leaf node, so a record has no children to read.
     */
    protected void traverseChildren(XMLNode n)
    {
    }

    
    /**
     * Keys that are absent leave guid empty and every number at -1, including channel, which
     * differs from the 0 that setDefaults gives; all five values go to the lookup together.
     */
    public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] key)
    {
        String guid = "";
        int adapter = -1;
        int channel = -1;
        int id = -1;
        int lun = -1;
        for(int i=0; i< key.length; i++) 
        {
            String keyName = new String(key[i].name);
            if(keyName.equalsIgnoreCase("guid")) 
            {
                guid = getAttributeString(key[i].value);
            }
            else if(keyName.equalsIgnoreCase("adapter")) 
            {
                adapter = getAttributeInt(key[i].value);
            }
            else if(keyName.equalsIgnoreCase("channel")) 
            {
               channel = getAttributeInt(key[i].value);
            }
            else if(keyName.equalsIgnoreCase("id")) 
            {
               id = getAttributeInt(key[i].value);
            }
            else if(keyName.equalsIgnoreCase("lun")) 
            {
               lun = getAttributeInt(key[i].value);
            }
        }
        return xsb.getPhysicalDevByGuidAndACSL(adapter, channel, id, lun, guid);
    }
    
    /**
     * Missing numeric attributes become 0 rather than -1, and a missing guid becomes null, because
     * getNamedAttributeInt defaults to 0 and getNamedAttributeString returns null.
     */
    protected void populateAttributes(Node n)
    {
        setGuid(getNamedAttributeString(n, "guid"));
        setAdapter(getNamedAttributeInt(n, "adapter"));
        setChannel(getNamedAttributeInt(n, "channel"));        
        setID(getNamedAttributeInt(n, "id"));        
        setLUN(getNamedAttributeInt(n, "lun"));        
        setStatus(getNamedAttributeString(n, "status"));
    }
    
    
    protected void traverseChildren(Node n)
    {
    }

    
////////////////////////////////////////////////////////////////////- Write XML

    protected void write(Writer w, int indent)
    {
        // Attributes go out in a fixed order, for example guid="g1" adapter="0" channel="0" id="2"
        // lun="0" status="Online", with the guid written exactly as stored.
        try
        {              
            writeIndent(w,indent);
            w.write("<PhysicalDev");
            w.write(" guid=\"" + guid + "\"");
            w.write(" adapter=\"" + Integer.toString(adapter) + "\"");
            w.write(" channel=\"" + Integer.toString(channel) + "\"");
            w.write(" id=\"" + Integer.toString(id) + "\"");
            w.write(" lun=\"" + Integer.toString(lun) + "\"");
            w.write(" status=\"" + this.toStatus() + "\"");
            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, indent + 1);
            writeIndent(w,indent);
            w.write("</PhysicalDev>\n");
        } catch (Exception e)
        {throw new RuntimeException(e);}
    }

    /**
     * Leaf node, so nothing is written between the open and close tags.
     */
    protected void writeChildren(Writer w, int indent)
    {
    }
    
    
    
////////////////////////////////////////////////////////////////////- Methods
    
    public final void setStatus(String s)
    {
       // Unknown text leaves status unchanged; matching is case-insensitive.
       if (s.equalsIgnoreCase("Online")) status=ONLINE;
       else if (s.equalsIgnoreCase("Offline")) status=OFFLINE;
       else if (s.equalsIgnoreCase("Error")) status=ERROR;
    }
    public final void setStatus(int s) {status = s;}
    public final boolean isOnline() {return status==ONLINE;} 
    public final boolean isOffline() {return status==OFFLINE;} 
    public final boolean isError() {return status==ERROR;} 

    public final String getGuid()
    {
        return guid;
    }
    
          
/**
 * Gets the adapter.
 * @return Returns a int
 */
public final int getAdapter() {
	return adapter;
}
/**
 * Sets the adapter.
 * @param adapter The adapter to set
 */
public final void setAdapter(int adapter) {
	this.adapter = adapter;
}

/**
 * Gets the channel.
 * @return Returns a int
 */
public final int getChannel() {
	return channel;
}
/**
 * Sets the channel.
 * @param channel The channel to set
 */
public final void setChannel(int channel) {
	this.channel = channel;
}
/**
 * Gets the iD.
 * @return Returns a int
 */
public final int getID() {
	return id;
}
/**
 * Sets the iD.
 * @param iD The iD to set
 */
public final void setID(int iD) {
	id = iD;
}
/**
 * Gets the lUN.
 * @return Returns a int
 */
public final int getLUN() {
	return lun;
}
/**
 * Sets the lUN.
 * @param lun The lUN to set
 */
public final void setLUN(int lun) {
	this.lun = lun;
}

/**
 * Gets the status.
 * @return Returns a int
 */
public final int getStatus() {
	return status;
}

/**
 * Codes other than 0, 1 and 2 give an empty string.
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


/**
 * Sets the guid.
 * @param guid The guid to set
 */
public void setGuid(String guid) {
	this.guid = guid;
}

}
