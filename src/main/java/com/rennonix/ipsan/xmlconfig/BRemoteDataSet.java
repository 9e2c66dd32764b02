package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * <code>BRemoteDataset</code> represents the classes and an object
 * for replicated disks.
 */
public class BRemoteDataSet extends BNode {
    /**
     * <i>type</i> represents an usage type of the disk.
     * For replication it is 1, and for tape it is 2.
     */
    private int m_type;
    
    /**
     * A unit id of the virtual disk is represented by <i>virtualDeviceID</i>.
     */
    private int m_virtualDeviceID;

    /**
     * The name of the source server.  It must be a valid host name or an
     * IP address for the server whose role is a remote virtual disk.
     */
    protected String m_serverName;

    /**
     * The alias of the source server.
     */
    protected String m_serverAlias;

    /**
     * Define the replication policy for this disk.
     */
    BReplicationPolicy m_replPolicy;
    
    /**
     * Default constructor invokes the parent's default constructor and
     * calls <code>setDefault</code> to initialize its values.
     * The topmost parent, <code>BNode</code> is the only upper-level
     * class that doesn't need a parent node because the node is a root node.
     */
    public BRemoteDataSet() {
    }

    /**
     * Constructor
     *
     * @param parentNode a parent node
     */
    public BRemoteDataSet(BNode parentNode) {
        setParent(parentNode);
    }

    /**
     * Constructor
     *
     * @param parentNode a parent node
     * @param rvt an <code>RVirtualTape</code> object reference.
     */
    public BRemoteDataSet(BNode parentNode, RVirtualTape rvt) {
        // load runs inside super(rvt), so the nested replication policy is built before this
        // node's own parent is set.
        super(rvt);
        setParent(parentNode);
    }
    
    /**
     * Copy constructor
     *
     * @param parent a parent node
     * @param brds a <code>BRemoteDataSet</code> reference.
     */
    public BRemoteDataSet(BNode parent, BRemoteDataSet brds) {
        deepCopyBVT(brds);
        setParent(parent);
    }
    
    /**
     * Constructor
     *
     * @param xrds an <code>XRemoteDataSet</code> object reference.
     */
    public BRemoteDataSet(XRemoteDataSet xrds) {
        super(xrds);
    }

    /**
     * @return a type of the remote virtual disk.  See <i>type</i> parameter's comments.
     */
    public int getType() {
        return m_type;
    }

    /**
     * @return an unit id of the remote virtual disk.
     */
    public int getVirtualDeviceID() {
        return m_virtualDeviceID;
    }
    
    /**
     * @return a server name of the source virtual disk.
     */
    public String getServerName() {
        return m_serverName;
    }
    
    /**
     * @return a server alias name of the source virtual disk.
     */
    public String getServerAlias() {
        return m_serverAlias;
    }
    
    /**
     * @return a replicatoin policy for this disk.
     */
    public BReplicationPolicy getReplicationPolicy() {
        return m_replPolicy;
    }
    
    /**
     * @param type for the virtual disk.  It must be either 1 or 2.
     */
    public void setType(int type) {
        m_type = type;
    }

    /**
     * @param virtualDeviceID the remote virtual disk's unit ID.
     */
    public void setVirtualDeviceID(int virtualDeviceID) {
        m_virtualDeviceID = virtualDeviceID;
    }
    
    /**
     * @param serverName a remote source server name.  It can be either a server name
     *        or an IP address.
     */
    public void setServerName(String serverName) {
        m_serverName = serverName;
    }
    
    /**
     * @param serverAlias a server alias name for the source server.
     */
    public void setServerAlias(String serverAlias) {
        m_serverAlias = serverAlias;
    }
    
    /**
     * @param replPolicy REPLPOLICY for this replication set.
     */
    public void setReplicationPolicy(BReplicationPolicy replPolicy) {
        m_replPolicy = replPolicy;
    }
    
    protected void setDefaults() {
        m_virtualDeviceID = 0;
        // Type 1 is replication, per the field comment, so a default node is not a tape copy.
        m_type = 1;
        m_serverName = "";
        m_serverAlias = "";
    }
    
    protected void load(RVirtualTape rvt) {
        if (rvt == null || rvt.rds == null)
            return;
        m_type = rvt.rds.type;
        m_virtualDeviceID = rvt.rds.vid;
        m_serverName = rvt.rds.serverName;
        m_serverAlias = rvt.rds.serverAlias;
        // The policy reads the same rds section and takes this node as its parent. When rvt or rds
        // is null, the policy stays null.
        m_replPolicy = new BReplicationPolicy(this, rvt);
    }

    protected void deepCopyBVT(BRemoteDataSet brds) {
        m_type = brds.getType();
        m_virtualDeviceID = brds.getVirtualDeviceID();
        m_serverName = brds.getServerName();
        m_serverAlias = brds.getServerAlias();

        // A new policy is created with this node as its parent, so the copy does not share or
        // reparent the source's policy. A null source policy leaves this one null.
        if (brds.getReplicationPolicy() != null)
            m_replPolicy = new BReplicationPolicy(this, brds.getReplicationPolicy());
    }
    
    protected void showValues() {
        System.out.println("");
        System.out.println("BRemoteDataSet");
        System.out.println("--------------");
        System.out.println("m_type:            " + m_type);
        System.out.println("m_virtualDeviceID: " + m_virtualDeviceID);
        System.out.println("m_serverName:      " + m_serverName);
        System.out.println("m_serverAlias:     " + m_serverAlias);

        // The policy prints its own block after this one, only when it exists.
        if(m_replPolicy != null)
            m_replPolicy.showValues();
    }

    /**
     * Load values from <code>xrds</code> which is an
     * <code>XRemoteDataSet</code> instance.
     */
    protected void convertXVDtoBVT(XNode a_xrds) {
        if (a_xrds == null)
            return;
        
        // Any other XNode type throws ClassCastException here. No replication policy is read on
        // this path, so getReplicationScheduleStatus then returns XmlConfigStr.VALUE_NA.
        XRemoteDataSet xrds = (XRemoteDataSet)a_xrds;
        m_type = xrds.getType();
        m_virtualDeviceID = xrds.getVirtualDeviceID();
        m_serverName = xrds.getServerName();
        m_serverAlias = xrds.getServerAlias();
    }

    /**
     * @return true when the data set has no server alias.
     */
    public final boolean isImported() {
        // A null alias and an empty alias both count as imported.
        if (getServerAlias() != null && getServerAlias().length() != 0) {
            return false;
        }
        
        return true;
    }

    public final String getReplicationScheduleStatus() {
        // Without a policy there is no schedule to report, so the result falls back to
        // XmlConfigStr.VALUE_NA.
        if (m_replPolicy != null) {
            return m_replPolicy.getReplicationScheduleStatus();
        }
        return XmlConfigStr.VALUE_NA;
    }

    /**
     * @return true when the type is 2 (tape).
     */
    public final boolean isTapeCopy() {
        // Only exactly 2 counts as tape; 1 and any other value give false.
        return (2 == m_type ? true : false);
    }
}
