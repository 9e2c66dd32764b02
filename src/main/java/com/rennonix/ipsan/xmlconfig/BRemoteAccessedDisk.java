package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * <code>BRemoteAccessedDisk</code> represents the classes and
 * attributes for the remote virtual disk configuration. Tags from
 * <code>remoteaccesseddisk</code> in <code>XMLTags</code> are included
 * in this class.
 */
public class BRemoteAccessedDisk extends BNode {
    /**
     * The remote virtual device's unit id.
     */
    private int m_virtualDeviceID;
    
    /**
     * The name of the source server.  It must be a valid host name or an
     * IP address for the server whose role is a remote virtual disk.
     */
    private String m_serverName;
    
    /**
     * The alias of the source server.
     */
    private String m_serverAlias;
    
    /**
     * Default constructor invokes the parent's default constructor and
     * calls <code>setDefault</code> to initialize its values.
     * The topmost parent, <code>BNode</code> is the only upper-level
     * class that doen't need a parent node because it is a root node.
     */
    public BRemoteAccessedDisk() {
    }

    /**
     * Constructor
     *
     * @param parentNode a parent of this node.
     */
    public BRemoteAccessedDisk(BNode parentNode) {
        // The implicit super() has already run setDefaults, so the node starts with ID 0 and empty
        // names; only the parent is added here.
        setParent(parentNode);
    }

    /**
     * Constructor
     *
     * @param parentNode a parent of this node.
     * @param rvt an <code>RVirtualTape</code> object reference.
     */
    public BRemoteAccessedDisk(BNode parentNode, RVirtualTape rvt) {
        // load runs inside super(rvt), before the parent is set, so load must not rely on
        // getParent().
        super(rvt);
        setParent(parentNode);
    }
    
    /**
     * Copy constructor
     *
     * @param parent a parent of this node.
     * @param brad a <code>BRemoteAccessedDisk</code> object reference.
     */
    public BRemoteAccessedDisk(BNode parent, BRemoteAccessedDisk brad) {
        // setDefaults ran first through super(), then every field is overwritten from brad, which
        // must not be null. The String references are shared, and Strings are immutable.
        deepCopyBVT(brad);
        setParent(parent);
    }

    /**
     * Constructor
     *
     * @param xrad an <code>XRemoteAccessedDisk</code> object reference.
     */
    public BRemoteAccessedDisk(XRemoteAccessedDisk xrad) {
        // The parent stays null on this path and setDefaults is skipped, so a null xrad leaves
        // both names null rather than "".
        super(xrad);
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
     * @return a server alias of the source virtual disk.
     */
    public String getServerAlias() {
        return m_serverAlias;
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
     * @param serverAlias a remote source server alias.
     */
    public void setServerAlias(String serverAlias) {
        m_serverAlias = serverAlias;
    }

    protected void setDefaults() {
        m_virtualDeviceID = 0;
        m_serverName = "";
        m_serverAlias = "";
    }

    protected void load(RVirtualTape rvt) {
        // A missing rad section is not treated as an error; the node keeps whatever values it
        // already holds.
        if (rvt == null || rvt.rad == null)
            return;
        m_virtualDeviceID = rvt.rad.remoteVID;
        m_serverName = rvt.rad.serverName;
        m_serverAlias = rvt.rad.serverAlias;
    }

    protected void deepCopyBVT(BRemoteAccessedDisk brad) {
        m_virtualDeviceID = brad.getVirtualDeviceID();
        m_serverName = brad.getServerName();
        m_serverAlias = brad.getServerAlias();
    }

    protected void showValues() {
        System.out.println("");
        System.out.println("BRemoteAccessedDisk");
        System.out.println("-------------------");
        System.out.println("m_virtualDeviceID: " + m_virtualDeviceID);
        System.out.println("m_serverName:      " + m_serverName);
        System.out.println("m_serverAlias:     " + m_serverAlias);
    }

    /**
     * Load values from <code>a_xrad</code>, an
     * <code>XRemoteAccessedDisk</code> instance.
     */
    protected void convertXVDtoBVT(XNode a_xrad) {
        if (a_xrad == null)
            return;
    
        // Passing any XNode that is not an XRemoteAccessedDisk throws ClassCastException here.
        XRemoteAccessedDisk xrad = (XRemoteAccessedDisk)a_xrad;
        m_virtualDeviceID = xrad.getVirtualDeviceID();
        m_serverName = xrad.getServerName();
        m_serverAlias = xrad.getServerAlias();
    }

    /**
     * @return true when the disk has no server alias.
     */
    public final boolean isImported() {
        // A null alias and an empty alias are treated alike; either one makes the disk count as
        // imported.
        if (getServerAlias() != null && getServerAlias().length() != 0) {
            return false;
        }
        
        return true;
    }
}
