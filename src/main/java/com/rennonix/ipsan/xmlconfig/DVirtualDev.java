/*
 * Holds the runtime status of one virtual device, filled either from a DOM element or from an RPC
 * XMLNode whose key and attribute arrays carry the values. Each input form has its own
 * populateAttributes and traverseChildren override. The attributes set the id, write-cache flag,
 * compression flag and accessibility mask, and the child nodes build or update the seven status
 * objects (mirror, replication, snapshot copy, snapshot, NAS, TimeMark, TLE). The static
 * getXNodeByKey maps an RPC key list to the matching virtual device held by an XSANBridge. The
 * accessibility mask keeps one bit per resource, and a set bit means that resource is not
 * accessible.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DVirtualDev extends DNode {

    protected int id;
    protected boolean writeCacheEnabled;
    /**
     * Bit set of the ACCESSIBLE_* flags; a cleared bit means that resource is accessible, so 0
     * means all four are accessible.
     */
    protected int accessibleMask;
    // check if this vdev has data compression enabled
    protected boolean compressed;

    // Accessibility Mask bits
    // the bit value of 0 denotes accessible
    public static final int ACCESSIBLE_VDEV = 1;
    public static final int ACCESSIBLE_SNAPSHOT = 2;
    public static final int ACCESSIBLE_CACHE = 4;
    /**
     * The four flags occupy bits 0 to 3, so masks built from them range from 0 to 15;
     * setAccessibleMask stores any other bits as given, but no method here tests them.
     */
    public static final int ACCESSIBLE_HOTZONE = 8;

    /**
     * Status sub-objects, one per child element type; setDefaults gives each a fresh default
     * instance, and traverseChildren or setTLEStatus may later replace them.
     */
    DMirrorStatus dms;
    DReplicationStatus drs;
    DSnapCopyStatus dss;
    DSnapshotStatus dsshots;
    DNASStatus dnass;
    DTimeMarkStatus dtms;
    DTLEStatus dtles;

    public DVirtualDev() {
        super();
    }

    protected DVirtualDev(Node n, DNode p) {
        super(n, p);
    }
    
    protected DVirtualDev(XMLNode n, DNode p)
    {
      super(n, p);
    } 

    /**
     * Resets every field to an empty state: the scalars to zero or false and each status to a new
     * default object, so the status getters return non-null objects until something replaces them.
     */
    @Override
    protected void setDefaults() {
        id = 0;
        writeCacheEnabled = false;
        accessibleMask = 0;
        dms = new DMirrorStatus();
        drs = new DReplicationStatus();
        dss = new DSnapCopyStatus();
        dsshots = new DSnapshotStatus();
        dnass = new DNASStatus();
        dtms = new DTimeMarkStatus();
        dtles = new DTLEStatus();
        compressed = false; 
    }
    
    
    @Override 
    protected void populateAttributes(XMLNode n) {
    	// Only the key array is searched for id. Names are decoded with the platform default
    	// charset and compared ignoring case, and if id appears more than once the last one wins.
    	for (int i=0; i<n.key.length; i++) {
    		byte[] aVal = n.key[i].value;
    		String s = new String(n.key[i].name);
    		if (s.equalsIgnoreCase("id")) {
    			this.setID(DNode.getAttributeInt(aVal));
    		}
    	}
    	// The remaining attributes come from the attr array. Unknown names are skipped, and an
    	// attribute that is absent leaves its field as it was, so a node carrying only some
    	// attributes changes only those fields.
    	for (int i=0; i<n.attr.length; i++) {
    		byte[] aVal = n.attr[i].value;
    		String s = new String(n.attr[i].name);
    		if (s.equalsIgnoreCase("writeCacheEnabled")) {
    			this.setWriteCacheEnabled(DNode.getAttributeBoolean(aVal));
    		} else if (s.equalsIgnoreCase("accessibleMask")) {
    			this.setAccessibleMask(DNode.getAttributeInt(aVal));
    		} else if (s.equalsIgnoreCase("compressed")) {
    			this.setCompressed(DNode.getAttributeBoolean(aVal));
    		}
    	}
    }
    
    /**
     * Dispatches each RPC sub-node by its object type, compared ignoring case. An ADD command
     * replaces the status object with one built from the sub-node, and an UPDATE hands the
     * sub-node to the object already held. Any other command and any unknown type are ignored.
     */
    @Override
    protected void traverseChildren(XMLNode n)
    {
    	XMLNode sub = null;
    	for(int i=0; i<n.subNode.length; i++) {
    		sub = n.subNode[i];
    		String t = new String(sub.objType);
    		if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_MIRRORSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dms = new DMirrorStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
    				dms.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_REPLICATIONSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			drs = new DReplicationStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    				drs.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_SNAPCOPYSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dss = new DSnapCopyStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    				dss.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_SNAPSHOTSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dsshots = new DSnapshotStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    				dsshots.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_NASSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dnass = new DNASStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    				dnass.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_TIMEMARKSTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dtms = new DTimeMarkStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
    				dtms.updateNode(sub);
    			}
    		} else if(t.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_TLESTATUS)) {
    			if(sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			dtles = new DTLEStatus(sub, this);
    			} else if(sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
    				dtles.updateNode(sub);
    			}
    		}
    	}
    }
    
    /**
     * Resolves an RPC key list to the bridge's virtual device by reading the id key, where the
     * last one wins; if no id key is present, -1 is passed to getVirtualDev.
     */
    public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] k)
    {
      int id = -1;
     
      for(int i=0; i<k.length; i++) {
        byte[] value = k[i].value;
        String s = new String(k[i].name);
        if(s.equalsIgnoreCase("id")) {
          id = DNode.getAttributeInt(value);
        } 
      }
      return xsb.getVirtualDev(id);
    }   

    /**
     * In the DOM form all four setters run every time, so each field takes whatever the
     * named-attribute helper yields for this element, whether or not the attribute is present.
     */
    @Override
    protected void populateAttributes(Node n) {
        setID(getNamedAttributeInt(n, "id"));
        setWriteCacheEnabled(getNamedAttributeBoolean(n, "writeCacheEnabled"));
        setAccessibleMask(getNamedAttributeInt(n, "accessibleMask"));
        setCompressed(getNamedAttributeBoolean(n, "compressed"));
    }

    /**
     * Unlike the RPC form, element names are matched case-sensitively and every match builds a new
     * status object. Text and other non-matching child nodes fall through, and a repeated element
     * replaces the earlier one.
     */
    @Override
    protected void traverseChildren(Node n) {
        NodeList nl = n.getChildNodes();
        Node c;
        String nm;
        /*
         * child elements are: <MirrorStatus> <ReplicationStatus> <SnapCopyStatus>
         * <TimeMarkStatus> <SnapshotStatus> <NASStatus> <TLEStatus>
         */
        for (int i = 0; i < nl.getLength(); i++) {
            c = nl.item(i);
            nm = c.getNodeName();
            if (nm.equals("MirrorStatus")) {
                dms = new DMirrorStatus(c, this);
            } else if (nm.equals("ReplicationStatus")) {
                drs = new DReplicationStatus(c, this);
            } else if (nm.equals("SnapCopyStatus")) {
                dss = new DSnapCopyStatus(c, this);
            } else if (nm.equals("SnapshotStatus")) {
                dsshots = new DSnapshotStatus(c, this);
            } else if (nm.equals("NASStatus")) {
                dnass = new DNASStatus(c, this);
            } else if (nm.equals("TimeMarkStatus")) {
                dtms = new DTimeMarkStatus(c, this);
            } else if (nm.equals("TLEStatus")) {
                dtles = new DTLEStatus(c, this);
            }
        } // end for
    }

    @Override
    protected void write(Writer w, int indent) {
    }

    @Override
    protected void writeChildren(Writer w, int indent) {
    }

    public final int getID() {
        return id;
    }

    public void setID(int i) {
        id = i;
    }

    // Status accessors
    public final DMirrorStatus getMirrorStatus() {
        return dms;
    }

    public final DReplicationStatus getReplicationStatus() {
        return drs;
    }

    public final DSnapCopyStatus getSnapCopyStatus() {
        return dss;
    }

    public final DSnapshotStatus getSnapshotStatus() {
        return dsshots;
    }

    public final DTimeMarkStatus getTimeMarkStatus() {
        return dtms;
    }

    public final DNASStatus
            getNASStatus() {
        return dnass;
    }

    public final DTLEStatus getTLEStatus() {
        return dtles;
    }

    public final void setTLEStatus(DTLEStatus a_dtles) {
        this.dtles = a_dtles;
    }

    public final boolean isWriteCacheEnabled() {
        return writeCacheEnabled;
    }

    public final void setWriteCacheEnabled(boolean v) {
        writeCacheEnabled = v;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final void setCompressed(boolean v) {
        compressed = v;
    }

    /**
     * Each of these tests masks one bit and reports true when that bit is clear; for example, mask
     * 6 (SNAPSHOT and CACHE set) makes the vdev and hot zone accessible but not the snapshot or
     * cache.
     */
    public final boolean isVirtualDevAccessible() {
        return (accessibleMask & ACCESSIBLE_VDEV) == 0;
    }

    public final boolean isSnapshotAccessible() {
        return (accessibleMask & ACCESSIBLE_SNAPSHOT) == 0;
    }

    public final boolean isCacheAccessible() {
        return (accessibleMask & ACCESSIBLE_CACHE) == 0;
    }

    public final boolean isHotZoneAccessible() {
        return (accessibleMask & ACCESSIBLE_HOTZONE) == 0;
    }

    /**
     * Sets or clears only the hot-zone bit and leaves the others: with mask 6, false gives 14, and
     * true then returns it to 6.
     */
    public final void setHotZoneAccessible(boolean v) {
        if (!v) {
            accessibleMask |= ACCESSIBLE_HOTZONE;
        } else {
            accessibleMask &= ~ACCESSIBLE_HOTZONE;
        }
    }

    public final void setAccessibleMask(int v) {
        accessibleMask = v;
    }

    public final int getAccessibleMask() {
        return accessibleMask;
    }

    /**
     * Creates a default TLE status first if none is held, so the location can be stored even after
     * setTLEStatus(null).
     */
    public final void setLocationVID(int vid) {
        if (dtles == null) {
            dtles = new DTLEStatus();
        }
        dtles.setLocationVID(vid);
    }

    public final int getLocationVID() {
        return dtles.getLocationVID();
    }

    /**
     * Uses the same lazy creation as setLocationVID before storing the parent library id.
     */
    public final void setParentLibVID(int vid) {
        if (dtles == null) {
            dtles = new DTLEStatus();
        }
        dtles.setParentLibVID(vid);
    }

    public final int getParentLibVID() {
        return dtles.getParentLibVID();
    }

    /**
     * Returns -1 as the slot when no TLE status is held, and otherwise the value held by the
     * status object.
     */
    public final int getSlot() {
        if (dtles != null) {
            return dtles.getSlot();
        }
        return -1;
    }

} // end class DVirtualDev
