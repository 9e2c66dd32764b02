package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements a XML configuration node for a Virtual Disk.
 */
public class XVirtualDisk extends XNode {
    public static final int NO_ID = -1; // Used to ignore/suppress attribute
    // Attributes
    protected int id;
    protected String name;
    protected String owner;
    protected String guid;
    protected boolean isForeign;

    /**
     * This field is neither read from nor written to XML. It changes only through setMirrorState,
     * and setDefaults leaves it unchanged.
     */
    protected int mirrorState;

    // Children (note: multiple LocalDataSets can be defined, but only one
    // primary can exist)
    public XGeometry xgeo;
    public XLocalDataSet xlds;
    protected Vector xldsList;

    protected XVirtualDisk() {
        super();
    }

    protected XVirtualDisk(Node domnode, XNode owner) {
        super(domnode, owner);
    }

    protected XVirtualDisk(XMLNode node, XNode owner) {
        super(node, owner);
    }

    public XVirtualDisk(XMLNode node, XNode owner, boolean rebuildDomNode) {
        super(node, owner, rebuildDomNode);
    }

    protected void setDefaults() {
        id = NO_ID;
        name = "";
        owner = "";
        guid = "";
        isForeign = false;
        xgeo = null;
        // A fresh empty list is created so that later lookups never see null. The xlds and
        // mirrorState fields are left unchanged.
        xldsList = new Vector();
    }

    /**
     * Attach attributes from the XMLNode to this node.
     *
     * @param nd
     *            the XMLNode object.
     */
    public void populateAttributes(XMLNode nd) {
        // Keys are read before attributes, so an "id" attribute overrides an "id" key. Names are
        // matched case-insensitively, and names not listed here are ignored.
        for (int i = 0; i < nd.key.length; i++) {
            String keyName = new String(nd.key[i].name);
            byte[] keyValue = nd.key[i].value;
            if (keyName.equalsIgnoreCase("id"))
                setID(getAttributeInt(keyValue));
        }
        for (int i = 0; i < nd.attr.length; i++) {
            String attrName = new String(nd.attr[i].name);
            byte[] attrValue = nd.attr[i].value;
            if (attrName.equalsIgnoreCase("name"))
                setName(getAttributeString(attrValue));
            else if (attrName.equalsIgnoreCase("id"))
                setID(getAttributeInt(attrValue));
            else if (attrName.equalsIgnoreCase("owner"))
                setOwner(getAttributeString(attrValue));
            else if (attrName.equalsIgnoreCase("guid"))
                setGuid(getAttributeString(attrValue));
            else if (attrName.equalsIgnoreCase("isForeign"))
                setIsForeign(getAttributeBoolean(attrValue));
        }
    }

    /**
     * Process the child nodes of this node with the XMLNode object.
     *
     * @param inod
     *            the parent of the child nodes.
     */
    protected void traverseChildren(XMLNode inod) {
        for (int i = 0; i < inod.subNode.length; i++) {
            XMLNode child = inod.subNode[i];
            String type = new String(child.objType);
            // Child types other than LocalDataSet and Geometry, and command codes other than add,
            // update and delete, are ignored.
            if (type.equals("LocalDataSet")) {
                if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5, "XVirtualDisk ", "Add LocalDataSet");
                    addLocalDataSet(new XLocalDataSet(child, this));
                } else {
                    // For update and delete, this node is built without rebuilding its DOM node
                    // and serves only to read the ID for the lookup. An update or delete for an
                    // unknown ID is ignored.
                    XLocalDataSet newLDS = new XLocalDataSet(child, this, false);
                    XLocalDataSet oldLDS = getLocalDataSet(newLDS.getID());
                    if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        if (oldLDS != null) {
                            Debug.out(5, "XVirtualDisk ", "Update LocalDataSet");
                            oldLDS.updateXNode(child);
                        }
                    } else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        if (oldLDS != null) {
                            Debug.out(5, "XVirtualDisk ", "Delete LocalDataSet");
                            removeLocalDataSet(oldLDS);
                        }
                    }
                }
            } else if (type.equals("Geometry")) {
                if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5, "XVirtualDisk ", "Add Geometry");
                    xgeo = new XGeometry(child, this);
                } else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5, "XVirtualDisk ", "Update Geometry");
                    // An update requires that a Geometry node was added earlier.
                    xgeo.updateXNode(child);
                } else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5, "XVirtualDisk ", "Delete Geometry");
                    xgeo = null;
                }
            }
        }
    }

    /**
     * Obtain all attributes from the DomNode.
     *
     * @param dnod
     *            The DomNode object
     */
    public void populateAttributes(Node dnod) {
        // All five attributes are always set here, so absent ones take whatever the getters return
        // for a missing attribute.
        setID(getNamedAttributeInt(dnod, "id"));
        setName(getNamedAttributeString(dnod, "name"));
        setOwner(getNamedAttributeString(dnod, "owner"));
        setGuid(getNamedAttributeString(dnod, "guid"));
        setIsForeign(getNamedAttributeBoolean(dnod, "isForeign"));
    }

    /**
     * Process the child nodes of the DomNode.
     *
     * @param dnod
     *            the parent of the child nodes
     */
    protected void traverseChildren(Node dnod) {
        NodeList dnodList;
        Node ntmp;
        String nname;

        // The list is reset, so re-reading a DOM node replaces the data sets instead of appending
        // to them.
        xldsList = new Vector();
        dnodList = dnod.getChildNodes();
        for (int i = 0; i < dnodList.getLength(); i++) {
            ntmp = dnodList.item(i);
            nname = ntmp.getNodeName();
            if (nname.equals("LocalDataSet")) {
                XLocalDataSet xlds;
                xlds = new XLocalDataSet(ntmp, this);
                addLocalDataSet(xlds);
            } else if (nname.equals("Geometry")) {
                // When several Geometry elements are present, the last one wins.
                xgeo = new XGeometry(ntmp, this);
            }
        }
    }

    /**
     * Write the data into the Writer.
     *
     * @param wx
     *            the Writer object.
     * @param lvl
     *            the depth of the node in the XML file.
     */
    protected void write(Writer wx, int lvl) {
        try {
            writeIndent(wx, lvl);
            wx.write("<VirtualDisk");
            // The id attribute is suppressed when it equals NO_ID.
            writeAttribute(wx, "id", id, NO_ID);
            writeAttribute(wx, "name", name);
            writeAttribute(wx, "owner", owner);
            writeAttribute(wx, "guid", guid);
            writeAttribute(wx, "isForeign", isForeign);
            wx.write(">\n");

            // Write out the children
            writeChildren(wx, lvl + 1);

            wx.write("</VirtualDisk>\n");
        } catch (IOException ix) {
            // The exception is passed on to the caller, since the writer may be left holding a
            // partly written element.
            throw new RuntimeException(ix);
        }
    }

    /**
     * Write the children and their data into the Writer.
     *
     * @param wx
     *            the Writer object.
     * @param lvl
     *            the depth of the node in the XML file.
     */
    protected void writeChildren(Writer wx, int lvl) {
        // Data sets are written in list order, and Geometry follows them. Geometry is always
        // written, so xgeo must be set.
        if (xldsList != null) {
            for (int i = 0; i < xldsList.size(); i++) {
                ((XLocalDataSet) xldsList.elementAt(i)).write(wx, lvl);
            }
        }
        // Write Geometry last
        xgeo.write(wx, lvl);
    }

    /**
     * Returns the Primary LocalDataSet object or null if not found.
     *
     * @return the Primary LocalDataSet object.
     */
    public XLocalDataSet getPrimaryDataSet() {
        XLocalDataSet xlds;
        // This returns the first primary in list order. addLocalDataSet keeps the list to at most
        // one primary.
        for (int i = 0; i < xldsList.size(); i++) {
            xlds = (XLocalDataSet) xldsList.elementAt(i);
            if (xlds.isPrimary())
                return xlds;
        }
        return null;
    }

    /**
     * Return the LocalDataSet object with the given ID.
     *
     * @param id
     *            the primary key of the LocalDataSet.
     * @return the LocalDataSet object or null if not found.
     */
    public XLocalDataSet getLocalDataSet(long id) {
        XLocalDataSet xgs;
        Enumeration e = xldsList.elements();

        // The long argument is compared with the int ID after widening.
        while (e.hasMoreElements()) {
            xgs = (XLocalDataSet) e.nextElement();
            if (xgs.getID() == id)
                return xgs;
        }

        return null;
    }

    /**
     * Add a LocalDataSet node. If this node is primary and a primary node
     * already exists, this node is ignored.
     *
     * @param lds
     *            the LocalDataSet node to add.
     */
    public void addLocalDataSet(XLocalDataSet lds) {
        boolean hasPrimary = (getPrimaryDataSet() != null);

        // A second primary is dropped without any error. Non-primary sets are appended with no
        // check for a duplicate ID.
        if (hasPrimary && lds.isPrimary()) {
            // Only one primary allowed per Vdisk
            return;
        }

        lds.parent = this;
        // The set must be in the list before generateGeometry runs, because that method finds the
        // primary by searching xldsList.
        xldsList.add(lds);
        if (lds.isPrimary()) {
            xlds = lds;
            generateGeometry();
        }
    }

    /**
     * Remove the LocalDataSet from the node list.
     *
     * @param xds
     *            the LocalDataSet to be removed.
     */
    public void removeLocalDataSet(XLocalDataSet xds) {
        // Only the list changes. The xlds field and the geometry keep whatever values they had.
        xldsList.removeElement(xds);
    }

    /**
     * Return the mirror LocalDataSet.
     *
     * @return the LocalDataSet object or null if not found.
     */
    public final XLocalDataSet getMirrorDataSet() {
        XLocalDataSet xlds;
        for (int i = 0; i < xldsList.size(); i++) {
            xlds = (XLocalDataSet) xldsList.elementAt(i);
            if (xlds.isMirror()) {
                return xlds;
            }
        }
        return null;

    }

    /**
     * Indicate whether this Virtual Disk has a mirror.
     *
     * @return true or false
     */
    public boolean hasMirror() {
        XLocalDataSet xlds;
        for (int i = 0; i < xldsList.size(); i++) {
            xlds = (XLocalDataSet) xldsList.elementAt(i);
            if (xlds.isMirror()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Populate the node's geometry from the sections of the primary
     * LocalDataSet.
     */
    public void generateGeometry() {
        XPDevSection xpds;
        long sectors;
        Enumeration e;

        // Reset first so that a disk without a primary data set reports 512-byte sectors from 0 to
        // 0. This method writes into xgeo, so nothing is done until the Geometry node exists.
        if (xgeo == null)
            return;
        xgeo.setSectorSize(512);
        xgeo.setStartingSector(0);
        xgeo.setEndingSector(0);

        // This also refreshes the cached xlds field from the list.
        xlds = getPrimaryDataSet();
        if (xlds == null)
            return;

        e = xlds.enumPDevSections();
        sectors = 0;
        while (e.hasMoreElements()) {
            xpds = (XPDevSection) e.nextElement();
            // Each section overwrites the sector size, so the last section's size wins. The 512
            // default stays only when there are no sections.
            xgeo.setSectorSize(xpds.sectorSize);
            sectors += xpds.getSectors();
        }
        // The ending sector is inclusive, so it is the total minus one. For example, sections of
        // 1000 and 2048 sectors give 0..3047. With no sections it becomes -1.
        xgeo.setEndingSector(sectors - 1);
    }

    /**
     * Return the size of the Virtual Disk in MB.
     *
     * @return the size of the Virtual Disk.
     */
    public long getSizeMB() {
        // This reports 0 MB when no geometry is present.
        return ((xgeo != null) ? (Util.toMB(xgeo.getSize())) : 0);
    }

    /**
     * Return the primary UmapSegment.
     *
     * @return the UmapSegment object.
     */
    public XUmapSegment getPrimaryUmapSegment() {
        XLocalDataSet xld = getPrimaryDataSet();

        return (xld == null) ? null : xld.getUmapSegment();
    }

    /**
     * Return the mirror UmapSegment.
     *
     * @return the UmapSegment object.
     */
    public XUmapSegment getMirrorUmapSegment() {
        XLocalDataSet xld = getMirrorDataSet();

        return (xld == null) ? null : xld.getUmapSegment();
    }

    /**
     * Return the PDevSections of the primary LocalDataSet. Returns an empty
     * Enumeration if not found or if there are no PDevSections.
     *
     * @return an Enumeration of the PDevSection objects.
     */
    public Enumeration enumPDevSections() {
        XLocalDataSet xld = getPrimaryDataSet();

        if (xld == null) {
            // With no primary, this returns an empty enumeration rather than null.
            // enumMirrorPDevSections differs and returns null.
            return (new Vector().elements());
        } else {
            return (xld.enumPDevSections());
        }
    }

    /**
     * Return the PDevSections of the mirror LocalDataSet.
     *
     * @return an Enumeration of the PDevSection objects, or null if there is
     *         no mirror.
     */
    public Enumeration enumMirrorPDevSections() {
        // This returns null, not an empty enumeration, when no mirror data set exists.
        if (!hasMirror()) {
            return null;
        }

        return (getMirrorDataSet().enumPDevSections());
    }

    /**
     * Return the string representation for the mirror sync status.
     *
     * @param mirrorSyncStatus
     *            the defined status code.
     * @return the string representation.
     */
    public static String getMirrorSyncStatusStr(int mirrorSyncStatus) {
        String mirrorSyncStatusStr;

        // The codes map as follows: 0 is out of sync, 1 is in sync, 2 is resync, and -1 is no
        // mirror. The value -2 and every other value map to unknown.
        switch (mirrorSyncStatus) {
        case 0:
            mirrorSyncStatusStr = XmlConfigStr.MirrorState_OutSync;
            break;
        case 1:
            mirrorSyncStatusStr = XmlConfigStr.MirrorState_InSync;
            break;
        case 2:
            mirrorSyncStatusStr = XmlConfigStr.MirrorState_ReSync;
            break;
        case -1:
            mirrorSyncStatusStr = XmlConfigStr.MirrorState_NoMirror;
            break;
        case -2:
        default:
            mirrorSyncStatusStr = XmlConfigStr.MirrorState_Unknown;
            break;
        }

        return mirrorSyncStatusStr;
    }

    /**
     * Return the number of sectors.
     *
     * @return the sectors value.
     */
    public int getSectors() { // Fix me -- sectors maybe long
        return ((int) xgeo.getSectors());
    }

    /**
     * Return the sector size.
     *
     * @return the sector size value.
     */
    public int getSectorSize() {
        return (xgeo.getSectorSize());
    }

    /**
     * Indicate whether the mirror is in-sync.
     *
     * @return true or false
     */
    public boolean mirrorIsInSync() {
        return (mirrorState == 1);
    }

    /**
     * Indicate whether the mirror is out-of-sync.
     *
     * @return true or false
     */
    public boolean mirrorIsOutOfSync() {
        // Every value other than 1 counts here, including -1 (no mirror) and 2 (resync).
        return (mirrorState != 1);
    }

    /**
     * Indicate whether the mirror needs to be re-synced.
     *
     * @return true or false
     */
    public boolean mirrorNeedsResync() {
        // This is true for any state other than 1 and 2, so it also covers -1 and unknown codes.
        return ((mirrorIsOutOfSync()) && (mirrorState != 2));
    }

    /**
     * Indicate whether the mirror sync is in progress.
     *
     * @return true or false
     */
    public boolean mirrorSyncInProgress() {
        return (mirrorState == 2);
    }

    /**
     * Indicate whether the node is incomplete.
     *
     * @return true or false
     */
    public boolean isIncomplete() {
        return (!isComplete());
    }

    /**
     * Indicate whether the node is complete.
     *
     * @return true or false
     */
    public boolean isComplete() {
        Enumeration enumPDs;
        XLocalDataSet lds;
        XPDevSection xpds;
        XPDevSection lastXpds = null;
        int seqNo;

        lds = getPrimaryDataSet();
        if (lds == null) {
            return false;
        }

        if (lds.getUmapSegment() == null) {
            return false;
        }

        // Sequence numbers must start at 1 and rise by exactly one in enumeration order. For
        // example, 1, 2, 4 is incomplete. An empty section list leaves lastXpds null and so counts
        // as incomplete.
        seqNo = 1;
        enumPDs = lds.enumPDevSections();
        while (enumPDs.hasMoreElements()) {
            xpds = (XPDevSection) enumPDs.nextElement();
            if (xpds.getSeqNo() != seqNo) { // Incomplete if SeqNo sequence
                                            // broken
                return false;
            }
            seqNo = seqNo + 1;
            lastXpds = xpds;
        }

        // Incomplete if no last segment
        return (lastXpds != null && lastXpds.isLastSegment());
    }

    /**
     * Indicate whether the node is in the SIR Cluster.
     *
     * @return true or false
     */
    public boolean isInSIRClusterDisk() {
        GuiSANBridge guisb;
        SirGetClusterRes clusterRes;

        // The bridge's user object is its GuiSANBridge (this node's own is its GuiVirtualDisk).
        guisb = (GuiSANBridge) getSANBridge().getUserObject();
        clusterRes = guisb.getSIRClusterInfo();
        // Without cluster information, the disk is treated as outside the cluster.
        if (clusterRes == null) {
            return false;
        }

        return (isInSIRClusterDataDisk(clusterRes.cluster) || isInSIRClusterIndexDisk(clusterRes.cluster));
    }

    /**
     * Indicates whether the node is a data disk of the SIR Cluster.
     *
     * @param cluster
     *            the node representing the cluster.
     * @return true or false
     */
    private boolean isInSIRClusterDataDisk(SirCluster cluster) {
        // A disk matches when any node lists a data storage with this disk's ID in any of its hash
        // slices.
        for (SirNode node : cluster.param1.node) {
            for (SirHashSlice hashSlice : node.hashAssignment.hashSlice) {
                for (SirStorage storage : hashSlice.dataStorageList.sirStorage) {
                    if (storage.id == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Indicates whether the node is an index disk of the SIR Cluster.
     *
     * @param cluster
     *            the node representing the cluster.
     * @return true or false
     */
    private boolean isInSIRClusterIndexDisk(SirCluster cluster) {
        // Index storage is listed once per node rather than per hash slice.
        for (SirNode node : cluster.param1.node) {
            for (SirStorage storage : node.hashAssignment.indexStorageList.sirStorage) {
                if (storage.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the (primary) ID for this object.
     *
     * @return the ID value.
     */
    public int getID() {
        return id;
    }

    /**
     * Return the name of this object.
     *
     * @return the name of this object.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the owner
     *
     * @return the owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Return the GUID for this object.
     *
     * @return the GUID
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Return whether this node is foreign.
     *
     * @return true or false
     */
    public boolean isForeign() {
        return isForeign;
    }

    /**
     * Return the mirror state
     *
     * @return the mirror state
     */
    public int getMirrorState() {
        return mirrorState;
    }

    /**
     * Set the ID of this object.
     *
     * @param id
     *            the new value for ID.
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * Set the name of this object.
     *
     * @param name
     *            the new value for the name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the owner.
     *
     * @param owner
     *            the new value for the owner.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Set the GUID.
     *
     * @param guid
     *            the new value for the GUID.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Set the foreign attribute.
     *
     * @param isForeign
     *            the new value for the foreign attribute.
     */
    public void setIsForeign(boolean isForeign) {
        this.isForeign = isForeign;
    }

    /**
     * Set the mirror state
     *
     * @param mirrorState
     *            the new value for mirror state.
     */
    public void setMirrorState(int mirrorState) {
        this.mirrorState = mirrorState;
    }
}
