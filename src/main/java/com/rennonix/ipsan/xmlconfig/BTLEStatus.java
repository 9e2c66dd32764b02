package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * Holds the slot, status, location, parent library and time values read from the ts section of an
 * RVirtualTape or from a DTLEStatus. Every field is an int.
 */
public class BTLEStatus extends BNode {
    /**
     * The slot value.
     */
    private int m_slot;
    
    private int m_status;
    
    private int m_locationVID;
    
    private int m_parentLibVID;
    
    private int m_modifiedTime;
    
    private int m_migratedTime;
    
    /**
     * Default constructor invokes the parent's default constructor and
     * calls <code>setDefault</code> to initialize its values.
     * The topmost parent, <code>BNode</code> is the only upper-level
     * class that doesn't need a parent because it is a root node.
     */
    public BTLEStatus() {
    }

    /**
     * Constructor
     *
     * @param a_parent a parent of this node.
     */
    public BTLEStatus(BNode a_parent) {
        setParent(a_parent);
    }

    /**
     * Constructor.  Note: The parent node may be a null.
     *
     * @param a_parent a parent of this node.
     * @param a_rvTape an <code>RVirtualTape</code> object reference.
     */
    public BTLEStatus(BNode a_parent, RVirtualTape a_rvTape) {
        // Because every field is an int, a null tape or null ts leaves them all at 0, the same as
        // setDefaults, even though setDefaults is skipped on this path.
        super(a_rvTape);
        setParent(a_parent);
    }

    /**
     * Copy constructor
     *
     * @param a_parent a parent of this node.
     * @param a_btles a <code>BTLEStatus</code> object reference.
     */
    public BTLEStatus(BNode a_parent, BTLEStatus a_btles) {
        deepCopyBVT(a_btles);
        setParent(a_parent);
    }

    /**
     * Constructor
     *
     * @param a_dtlestatus a <code>DTLEStatus</code> object reference.
     */
    public BTLEStatus(DTLEStatus a_dtlestatus) {
        // The implicit super() runs setDefaults first, so a null DTLEStatus yields all zeros. This
        // calls the DTLEStatus overload directly; BNode(XNode) would reach only the XNode version.
        convertXVDtoBVT(a_dtlestatus);
    }
    
    /**
     * @return the slot value.
     */
    public int getSlot() {
        return m_slot;
    }
    
    public int getStatus() {
        return m_status;
    }

    public int getLocationVID() {
        return m_locationVID;
    }
    
    public int getParentLibVID() {
        return m_parentLibVID;
    }
    
    public int getModifiedTime() {
        return m_modifiedTime;
    }
    
    public int getMigratedTime() {
        return m_migratedTime;
    }
    
    /**
     * @param a_slot the slot value.
     */
    public void setSlot(int a_slot) {
        m_slot = a_slot;
    }

    public void setStatus(int a_status) {
        m_status = a_status;
    }
    
    public void setLocationVID(int a_locationVID) {
        m_locationVID = a_locationVID;
    }

    public void setParentLibVID(int a_parentLibVID) {
        m_parentLibVID = a_parentLibVID;
    }
    
    public void setModifiedTime(int a_modifiedTime) {
        m_modifiedTime = a_modifiedTime;
    }

    public void setMigratedTime(int a_migratedTime) {
        m_migratedTime = a_migratedTime;
    }

    protected void setDefaults() {
        m_slot = 0;
        m_status = 0;
        m_locationVID = 0;
        m_parentLibVID = 0;
        m_modifiedTime = 0;
        m_migratedTime = 0;
    }
    
    protected void load(RVirtualTape a_rvTape) {
        if (a_rvTape == null || a_rvTape.ts == null)
            return;
        m_slot = a_rvTape.ts.slot;
        m_status = a_rvTape.ts.status;
        m_locationVID = a_rvTape.ts.locationVID;
        m_parentLibVID =  a_rvTape.ts.parentLibVID;
        // The ts time values are assigned without a cast, unlike the DTLEStatus path.
        m_modifiedTime =  a_rvTape.ts.m_modifiedTime;
        m_migratedTime =  a_rvTape.ts.m_migratedTime;
    }

    protected void deepCopyBVT(BTLEStatus a_btles) {
        m_slot = a_btles.getSlot();
        m_status = a_btles.getStatus();
        m_locationVID = a_btles.getLocationVID();
        m_parentLibVID = a_btles.getParentLibVID();
        m_modifiedTime = a_btles.getModifiedTime();
        m_migratedTime = a_btles.getMigratedTime();
    }
    
    protected void showValues() {
        System.out.println("");
        System.out.println("BTLEStatus");
        System.out.println("----------");
        System.out.println("m_slot:         " + m_slot);
        System.out.println("m_status:       " + m_status);
        System.out.println("m_locationVID:  " + m_locationVID);
        System.out.println("m_parentLibVID: " + m_parentLibVID);
        System.out.println("m_modifiedTime: " + m_modifiedTime);
        System.out.println("m_migrateTime:  " + m_migratedTime);
    }
    /**
     * Load values from <code>DTLEStatus</code> object reference.
     */
    protected void convertXVDtoBVT(DTLEStatus a_dTLEStatus) {
        if (a_dTLEStatus == null)
            return;
        m_slot = a_dTLEStatus.getSlot();
        m_status = a_dTLEStatus.getStatus();
        m_locationVID = a_dTLEStatus.getLocationVID();
        m_parentLibVID = a_dTLEStatus.getParentLibVID();
        // This is a narrowing cast. If the value is a long above Integer.MAX_VALUE, only the low
        // 32 bits remain, so 4,294,967,297 becomes 1. The same applies to migratedTime.
        m_modifiedTime = (int)a_dTLEStatus.getModifiedTime();
        m_migratedTime = (int)a_dTLEStatus.getMigratedTime();
    }
}
