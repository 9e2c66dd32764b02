/*
 * Holds one physical device entry of the SAN configuration tree. The entry is built either in full
 * from a DOM element or step by step from RPC command nodes that add, update or delete its child
 * elements, and write turns it back into XML. Setters for owner, guid, category and starting
 * sector also push the new value to the other XPhysicalDev objects named by this device's SCSI
 * aliases: each alias is resolved through the SAN bridge by guid plus adapter, channel, ID and
 * LUN, and a false flag stops the copies from spreading further. Allocation, free space and
 * usability are worked out on demand. They walk the bridge's virtual devices and compare guids,
 * and they combine the geometry with the sorted list of allocated sector ranges.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A PhysicalDev element of the configuration file, with its child elements
 * ConfPartition, IPStorPartition, SCSIAddress, SCSIAliasing, Geometry,
 * InquiryString, Comments and InfoItem.
 */
public class XPhysicalDev extends XNode implements Cloneable
{
    protected String key;
    protected XSCSIAddress xsa;
    protected String guid;
    protected XConfPartition xcp;
    protected XIPStorPartition xipp;
    protected XSCSIAliasing xsaa;
    protected XGeometry xgeo;
    protected XInquiryString xinq;
    protected XComments xcomment;
    /**
     * Vector of XInfoItem objects. setDefaults creates it and traverseChildren(Node) recreates it.
     * addInfoItem appends to it without checking for duplicates, so two items with the same name
     * can both be held.
     */
    protected Vector xiiList;

    protected String name;
    protected String type;
    /**
     * Holds one of DIRECTACCESS, SEQUENTIALACCESS or PRINTER, because setAllocType ignores any
     * other value. isVirtualizable and isDirectable switch on it.
     */
    protected int allocType;
    /**
     * Numeric category from 1 to 6, mapped to names by getCategoryStr and setCategory(String).
     * XmlUtil tests this value for reserved, system, stripe and the other categories.
     */
    protected int category;
    /**
     * Set only from the isNew attribute. isNewDevice clears it for good once the device is found
     * allocated.
     */
    protected boolean isNew;

    protected String wwid;
    protected String fsid;
    protected String owner;
    protected String devName;

    protected int configState;

    /**
     * Written out only when it differs from the default true, the same default setDefaults
     * assigns.
     */
    protected boolean fsidRelianceEnabled;
    protected int poolID;
    protected int queueDepth;
    protected String connectionType;
    protected String controllerType;
    protected boolean isFsidReliable;

    protected String primaryID;
    protected String alternateID;
    protected String serial;
    protected String faGuid;

    /**
     * SCSI peripheral type codes. setType maps the type string onto deviceType using these values,
     * getDeviceTypeString maps them back to labels, and the first three also serve as allocType
     * values.
     */
    public static final int DIRECTACCESS    = 0;
    public static final int SEQUENTIALACCESS= 1;
    public static final int PRINTER         = 2;
    public static final int PROCESSOR       = 3;
    public static final int WRITEONCE       = 4;
    public static final int CDROM           = 5;
    public static final int SCANNER         = 6;
    public static final int OPTICALMEMORY   = 7;
    public static final int MEDIUMCHANGER   = 8;
    public static final int COMMUNICATIONS  = 9;
    public static final int ENCLOSURE       = 10;

    //definitions for disk_dev connection type
    public static final String CONNECTION_TYPE_FC       = "fc";
    /**
     * setConnectionType stores one of these exact String objects rather than the caller's string,
     * so each connection type test can compare against the constant directly.
     */
    public static final String CONNECTION_TYPE_SCSI     = "scsi";
    public static final String CONNECTION_TYPE_ISCSI	= "iscsi";
    public static final String CONNECTION_TYPE_IPSAN	= "ipsan";
    public static final String CONNECTION_TYPE_BLOCK	= "block";
    public static final String CONNECTION_TYPE_RAM		= "ram";
    public static final String CONNECTION_TYPE_STRIPE	= "stripe";

    //definitions for disk_dev controller type
    public static final String CONTROLLER_TYPE_CUSTOM   = "custom";
    /**
     * setControllerType likewise stores the constant object itself, and isClariionController
     * depends on that by comparing references.
     */
    public static final String CONTROLLER_TYPE_GENERIC  = "generic";
    public static final String CONTROLLER_TYPE_CLARIION = "clariion";
    public static final String CONTROLLER_TYPE_LSI		= "lsi";
    public static final String CONTROLLER_TYPE_T300     = "t300";

    private RangeList   alloced;    // Sector Ranges Allocated on this device.
    private RangeList   free;       // Sector Ranges that are Free on this device.
    /**
     * Derived from the type string in setType and never set directly. Until a recognised type
     * arrives it keeps the int default 0, which equals DIRECTACCESS, so an untyped device counts
     * as a disk.
     */
    private int		deviceType;
    private int		order;
    static int		nextOrder;
    /**
     * Carries the online status. setIsOnline writes to it and isOnline reads it, so it has to
     * exist before either is called. refreshDNode replaces or updates it.
     */
    private DPhysicalDev m_dpd;
    /**
     * Opaque object that only setStoragePoolObject and getStoragePoolObject store and return. This
     * class never inspects it.
     */
    private Object m_storagePoolObject;


    /**
     * Bare instance used by cloneAttributes. Its fields are whatever the XNode no-argument
     * constructor leaves.
     */
    public XPhysicalDev() {
        super();
    }
    /**
     * Builds the device from a parsed DOM element. The attribute and child values come through the
     * populateAttributes(Node) and traverseChildren(Node) overrides below.
     */
    protected XPhysicalDev(org.w3c.dom.Node n, XNode xn) {
        super(n, xn);
    }
    /**
     * Builds the device from an RPC XMLNode tree. The XMLNode overrides of populateAttributes and
     * traverseChildren handle its attributes and children.
     */
    public XPhysicalDev(XMLNode nn, XNode xn)
    {
        super(nn, xn);
    }

    /**
     * With bCmd false only SCSIAddress children are applied. An UPDATE with no address set by an
     * earlier ADD is skipped.
     */
    public XPhysicalDev(XMLNode nn, XNode xn, boolean bCmd)
    {
        super(nn, xn, bCmd);
        // When bCmd is true, the superclass constructor's work is all that happens. The else
        // branch applies the same SCSIAddress add, update and delete rules as
        // traverseChildren(XMLNode).
        if (bCmd)
        {
        }
        else
        {
            // Child nodes of any other type are skipped here, so partitions, geometry and the
            // other children are untouched on this path.
            for (int i=0; i<nn.subNode.length; i++)
            {
                XMLNode nnn = nn.subNode[i];
                // objType is a byte array, and new String(byte[]) decodes it with the platform
                // default charset before the exact, case-sensitive comparison.
                String strType = new String(nnn.objType);
                if (strType.equals("SCSIAddress"))
                {
                    if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                    {
                        Debug.out(5, "XPDev ", " Add SCSIAddress");
                        xsa = new XSCSIAddress(nnn, this);
                    }
                    else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                    {
                        Debug.out(5, "XPDev ", " Update SCSIAddress");
                        if (xsa != null)
                            xsa.updateXNode(nnn);
                    }
                    else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                    {
                        Debug.out(5, "XPDev ", " Delete SCSIAddress");
                        xsa = null;
                    }
                }
            }// end of for
        }
    }

    /**
     * Resets every held child to null and gives the attributes the values that write treats as
     * defaults, for example owner "*", connection type scsi and controller type generic.
     */
    protected void setDefaults() {
        xcp = null;
        xipp = null;
        xsa  = null;
        xgeo = null;
        xinq = null;
        xcomment = null;
        xiiList = new Vector();

        allocType = DIRECTACCESS;
        category = 1;
        isNew = false;
        name = "";
        type = "";
        owner = "*";
        devName = "";
        // The DPhysicalDev has to be created before setIsOnline on the next statement, which
        // writes its status through m_dpd.
        m_dpd = new DPhysicalDev();

        setIsOnline(true);

        fsidRelianceEnabled = true;
        isFsidReliable = true;
        poolID = 0;
        queueDepth = 0;
        connectionType = CONNECTION_TYPE_SCSI;
        controllerType = CONTROLLER_TYPE_GENERIC;
        primaryID = "";
        alternateID = "";
        wwid = "";
        fsid = "";
        guid = "";
        key = "";
    }

    /**
     * Only names that are present are applied, so on an update any attribute the node leaves out
     * keeps its current value. Names are matched without regard to case, and unknown names are
     * ignored.
     */
    protected void populateAttributes(XMLNode nn)
    {
        // The key array is searched separately from the attributes, and only an entry named "key"
        // is used from it.
        for (int i=0; i<nn.key.length; i++)
        {
            String strKeyName  = new String(nn.key[i].name);
            byte[] bytKeyValue = nn.key[i].value;
            if (strKeyName.equalsIgnoreCase("key"))
                setKey(getAttributeString(bytKeyValue));
        }

        // Each recognised name is converted with the getter that matches its field type, such as
        // getAttributeInt for poolID and queueDepth and getAttributeBoolean for the flags, before
        // it reaches the setter.
        for (int i = 0; i < nn.attr.length; i++) {
            String strAttrName = new String(nn.attr[i].name);
            byte[] bytAttrValue = nn.attr[i].value;

            if (strAttrName.equalsIgnoreCase("name"))
                setName(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("guid"))
                setGuid(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("type"))
                setType(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("category"))
                setCategory(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("fsid"))
                setFsid(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("isNew"))
                setIsNewDevice(getAttributeBoolean(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("owner"))
                setOwner(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("devName"))
                setDevName(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("queueDepth"))
                setQueueDepth(getAttributeInt(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("connectionType"))
                setConnectionType(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("controllerType"))
                setControllerType(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("fsidRelianceEnabled"))
                setFsidRelianceEnabled(getAttributeBoolean(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("poolID"))
                setPoolID(getAttributeInt(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("wwid"))
                setWwid(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("isFsidReliable"))
                setIsFsidReliable(getAttributeBoolean(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("primaryID"))
                setPrimaryID(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("alternateID"))
                setAlternateID(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("serial"))
                setSerial(getAttributeString(bytAttrValue));
            else if (strAttrName.equalsIgnoreCase("faGuid"))
                setFAGuid(getAttributeString(bytAttrValue));
        }
    }

    /**
     * An UPDATE with no child held (no earlier ADD) is skipped, and a DELETE simply drops it.
     * Any other command value is ignored.
     */
    protected void traverseChildren(XMLNode nn)
    {
        // Local copy of the ADD code, used only by the InfoItem branch below. The other branches
        // refer to the XMLNodeParser constant directly.
        final int CMD_TYPE_ADD = XMLNodeParser.CMD_TYPE_ADD;

        for (int i=0; i<nn.subNode.length; i++)
        {
            XMLNode nnn = nn.subNode[i];
            String strType = new String(nnn.objType);
            if (strType.equals("SCSIAddress"))
            {
                // An ADD builds a new child and replaces any child already held of that type. It
                // does not merge with the old one.
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add SCSIAddress");
                    xsa = new XSCSIAddress(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update SCSIAddress");
                    if (xsa != null)
                        xsa.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete SCSIAddress");
                    xsa = null;
                }
            }
            else if (strType.equals("ConfPartition"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add ConfPartition");
                    xcp = new XConfPartition(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update ConfPartition");
                    if (xcp != null)
                        xcp.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete ConfPartition");
                    xcp = null;
                }
            }
            else if (strType.equals("IPStorPartition"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add IPStorPartition");
                    xipp = new XIPStorPartition(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update IPStorPartition");
                    if (xipp != null)
                        xipp.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete IPStorPartition");
                    xipp = null;
                }
            }
            else if (strType.equals("SCSIAliasing"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add SCSIAliasing");
                    xsaa = new XSCSIAliasing(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update SCSIAliasing");
                    if (xsaa != null)
                        xsaa.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete SCSIAliasing");
                    xsaa = null;
                }
            }
            else if (strType.equals("Geometry"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add Geometry");
                    xgeo = new XGeometry(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update Geometry");
                    if (xgeo != null)
                        xgeo.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete Geometry");
                    xgeo = null;
                }
            }
            else if (strType.equals("InquiryString"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add InquiryString");
                    xinq = new XInquiryString(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update InquiryString");
                    if (xinq != null)
                        xinq.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete InquiryString");
                    xinq = null;
                }
            }
            else if (strType.equals("Comments"))
            {
                if (nnn.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add Comments");
                    xcomment = new XComments(nnn, this);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update Comments");
                    if (xcomment != null)
                        xcomment.updateXNode(nnn);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete Comments");
                    xcomment = null;
                }
            }
            else if (strType.equals("InfoItem"))
            {
                // The XInfoItem is built for every command because the DELETE branch uses it as a
                // probe. Its name and value find the held item to remove.
                XInfoItem xii = new XInfoItem(nnn, this);
                if (nnn.cmd == CMD_TYPE_ADD)
                {
                    Debug.out(5, "XPDev ", " Add InfoItem");
                    addInfoItem(xii);
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                    Debug.out(5, "XPDev ", " Update InfoItem");
                }
                else if (nnn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                    Debug.out(5, "XPDev ", " Delete InfoItem");
                    // The match ignores case on both name and value, and only the first matching
                    // item is removed. Example: a held item "speed"/"Fast" is removed by a delete
                    // that carries "SPEED"/"fast".
                    XInfoItem xiiOld = getInfoItem(xii.getName(), xii.getValue());
                    if(null != xiiOld)
                        removeInfoItem(xiiOld);
                }
            } // end of "InfoItem"
        } // end of for
    }

    /**
     * Every attribute is set whether or not the element carries it, so a full parse replaces all
     * values. setType ignores null, and setCategory ignores null and unknown names. setGuid
     * generates a fresh guid when both the attribute and the current guid are null.
     */
    protected void populateAttributes(org.w3c.dom.Node n) {
        // Unlike the XMLNode path, this path forces the device online.
        setName(getNamedAttributeString(n, "name"));
        setType(getNamedAttributeString(n, "type"));
        setIsOnline(true);
        setCategory(getNamedAttributeString(n, "category"));
        setGuid(getNamedAttributeString(n, "guid"));
        setKey(getNamedAttributeString(n,"key"));

        setWwid(getNamedAttributeString(n, "wwid"));
        setFsid(getNamedAttributeString(n, "fsid"));
        setIsNewDevice(getNamedAttributeBoolean(n, "isNew"));
        setOwner(getNamedAttributeString(n, "owner"));
        setDevName(getNamedAttributeString(n, "devName"));

        setFsidRelianceEnabled(getNamedAttributeBoolean(n, "fsidRelianceEnabled"));
        setPoolID(getNamedAttributeInt(n, "poolID"));
        setQueueDepth(getNamedAttributeInt(n, "queueDepth"));
        setConnectionType(getNamedAttributeString(n, "connectionType"));
        setControllerType(getNamedAttributeString(n, "controllerType"));
        setIsFsidReliable(getNamedAttributeBoolean(n, "isFsidReliable"));
        setPrimaryID(getNamedAttributeString(n, "primaryID"));
        setAlternateID(getNamedAttributeString(n, "alternateID"));
        setSerial(getNamedAttributeString(n, "serial"));
        setFAGuid(getNamedAttributeString(n, "faGuid"));
    }

    /**
     * Builds the children from scratch. Each child present replaces the field of its type, and
     * nodes with other names, such as text nodes, are skipped.
     */
    protected void traverseChildren(Node n) {
        // The info-item list is recreated first, so parsing the element again does not append a
        // second copy of every InfoItem.
        xiiList = new Vector();
        NodeList nl = n.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node cn = nl.item(i);
            String nodeName = cn.getNodeName();
            if (nodeName.equals("ConfPartition"))
                xcp = new XConfPartition(cn, this);
            else if (nodeName.equals("IPStorPartition"))
                xipp = new XIPStorPartition(cn, this);
            else if (nodeName.equals("SCSIAddress"))
                xsa = new XSCSIAddress(cn, this);
            else if (nodeName.equals("SCSIAliasing"))
                xsaa = new XSCSIAliasing(cn, this);
            else if (nodeName.equals("Geometry"))
                xgeo = new XGeometry(cn, this);
            else if (nodeName.equals("InquiryString"))
                xinq = new XInquiryString(cn, this);
            else if (nodeName.equals("Comments"))
                xcomment = new XComments(cn, this);
            else if (nodeName.equals("InfoItem"))
                addInfoItem(new XInfoItem(cn, this));
        }
    }

    /**
     * Turns the numeric category into the label used in the written XML. Any value outside 1 to 6
     * gives "".
     */
    static String getCategoryStr(int category)
    {
        switch (category) {
            case 1:
                return "Virtual Device";
            case 2:
                return "Direct Device";
            case 3:
                return "System";
            case 4:
                return "Reserved";
            case 5:
                return "Service Enabled Device";
            case 6:
                return "Stripe Device";
        }
        return "";
    }

    /**
     * Writes the opening tag with attributes, then the XNode base attributes, then the children
     * one indent deeper, then the closing tag. The three-argument writeAttribute calls pass the
     * values setDefaults assigns as their defaults.
     */
    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<PhysicalDev");
            writeAttribute(w, "name", name);
            writeAttribute(w, "wwid", wwid);
            writeAttribute(w, "fsid", fsid);
            writeAttribute(w, "guid", guid);
            writeAttribute(w, "key", key);

            writeAttribute(w, "type", type);
            writeAttribute(w, "isNew", isNew);
            writeAttribute(w, "owner", owner, "*");
            writeAttribute(w, "devName", devName);
            writeAttribute(w, "poolID", poolID);
            writeAttribute(w, "queueDepth", queueDepth);
            writeAttribute(w, "connectionType", connectionType, CONNECTION_TYPE_SCSI);
            writeAttribute(w, "controllerType", controllerType, CONTROLLER_TYPE_GENERIC);
            writeAttribute(w, "primaryID", primaryID);
            writeAttribute(w, "alternateID", alternateID);
            writeAttribute(w, "serial", serial);
            writeAttribute(w, "faGuid", faGuid);

            // The category is written as its label, and the label for category 1 is passed as the
            // default.
            writeAttribute(w, "category", getCategoryStr(category),
                    getCategoryStr(1));
            writeAttribute(w, "isFsidReliable", isFsidReliable, true);
            writeAttribute(w, "fsidRelianceEnabled", fsidRelianceEnabled, true);

            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, indent + 1);
            writeIndent(w, indent);
            w.write("</PhysicalDev>\n");
        } catch (IOException io) {
            // The IOException is printed and then rethrown unchecked, so a write failure stops the
            // caller instead of leaving a half-written element unnoticed.
            io.printStackTrace();
            throw new RuntimeException(io);
        }
    }

    /**
     * Children are written in a fixed order: ConfPartition, IPStorPartition, SCSIAddress,
     * SCSIAliasing, Geometry, InquiryString and Comments. InfoItems follow in list order, and null
     * children are left out.
     */
    protected void writeChildren(Writer w, int indent) {
        if (xcp != null)
            xcp.write(w, indent);
        if (xipp != null)
            xipp.write(w, indent);
        if (xsa != null)
            xsa.write(w, indent);
        if (xsaa != null)
            xsaa.write(w, indent);
        if (xgeo != null)
            xgeo.write(w, indent);
        if (xinq != null)
            xinq.write(w, indent);
        if (xcomment != null)
            xcomment.write(w, indent);
        if (null != xiiList) {
            for (int i = 0; i < xiiList.size(); i++) {
                XInfoItem xii = (XInfoItem) xiiList.elementAt(i);
                xii.write(w, indent);
            }
        }
    }

    final public XSCSIAliasing getXSCSIAliasing()
    {
        return xsaa;
    }

    /**
     * Returns a snapshot of the alias list, or an empty enumeration when there is no aliasing
     * child.
     */
    final public Enumeration enumDeviceAliases()
    {
        // The aliases are copied into a new Vector so the enumeration returned does not follow
        // later changes to the aliasing child.
        Vector vec = new Vector();

        if (xsaa == null)
            return vec.elements();

        Enumeration enum1 = xsaa.enumDeviceAliases();
        while (enum1.hasMoreElements()) {
            vec.add((XDeviceAlias) enum1.nextElement());
        }
        return vec.elements();
    }

    final public boolean hasDeviceAlias() {
        if (xsaa != null) {
            Enumeration enum1 = xsaa.enumDeviceAliases();
            if (enum1.hasMoreElements())
                return true;
        }
        return false;
    }

    /**
     * Collects the distinct SCSI IDs the device answers on. Its own address ID comes first, then
     * each alias ID not yet in the list. Example: own ID 3 with aliases on IDs 3, 5 and 5 gives
     * [3, 5].
     */
    final public Vector getSCSIs() {
        Vector scsis = new Vector();
        if (xsa != null) {
            scsis.addElement(new Integer(xsa.getID()));
        }

        Enumeration enum1 = enumDeviceAliases();
        while (enum1.hasMoreElements()) {
            XDeviceAlias xda = (XDeviceAlias) enum1.nextElement();
            int i;
            // Linear search for the ID. When the loop runs to the end without a break, i equals
            // the size and the ID is added.
            for (i = 0; i < scsis.size(); i++) {
                Integer scsi = (Integer) scsis.get(i);
                if (scsi.intValue() == xda.getID())
                    break;
            }
            if (i >= scsis.size())
                scsis.addElement(new Integer(xda.getID()));
        }
        return scsis;
    }

    /**
     * Answers true when there is no aliasing child or no alias entry at all. Otherwise the answer
     * is whether this device's A:C:S:L equals that of the first alias.
     */
    final public boolean isMainAlias() {
        if( xsaa == null )
        {
            Debug.out(2, "XPD   ", "xsaa is null - A:C:S:L = " + getAdapter() + ":" + getChannel() + ":" + getSCSI() + ":" + getLUN() + " is main alias");
            return true;
        }

        Enumeration enum1 = xsaa.enumDeviceAliases();
        if (!enum1.hasMoreElements())
        {
            Debug.out(2, "XPD   ", "no alias - A:C:S:L = " + getAdapter() + ":" + getChannel() + ":" + getSCSI() + ":" + getLUN() + " is main alias");
            return true;
        }

        // the device is the main alias when its A:C:S:L matches the first alias entry
        XDeviceAlias xda = (XDeviceAlias) enum1.nextElement();
        if ((getAdapter() == xda.getAdapter()) && (getChannel() == xda.getChannel())
                && (getSCSI() == xda.getID()) && (getLUN() == xda.getLUN())) {
            Debug.out(2, "XPD   ", "A:C:S:L = " + getAdapter() + ":" + getChannel() + ":" + getSCSI() + ":" + getLUN() + " is main alias");
            return true;
        }
        else
        {
            Debug.out(2, "XPD   ", "A:C:S:L = " + getAdapter() + ":" + getChannel() + ":" + getSCSI() + ":" + getLUN() + " is an alias");
            return false;
        }
    }

    /***
     * Returns the first usable device among this device's SCSI aliases.
     * @return the device, or null if there is none
     */
    final public XPhysicalDev getFirstUsableAlias(){
        // check for Aliases, if there are anyaliases, we have to check if we are the first one
        if( !hasDeviceAlias() )
            return null;

        // Without a bridge the alias entries cannot be turned into devices, so there is no answer.
        XSANBridge xsb = getSANBridge();
        if(xsb==null) return null;
        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements()) {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            // Each alias is resolved to a device with this device's guid at that address, and the
            // first one in alias order that passes isDeviceUsable is returned. If an alias carries
            // this device's own address, the lookup may return this object.
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL( xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), getGuid());
            if( xpd != null){
                if(xpd.isDeviceUsable())
                    return xpd;
            }
        }

        return null;
    }

    final public boolean isFirstUsableAlias() {
        // true when this device is the first usable one among its SCSI aliases
        XPhysicalDev xpd = getFirstUsableAlias();
        // The test uses identity (==) rather than equals(XPhysicalDev), because every alias shares
        // the same guid and equals would match all of them.
        if(xpd != null && xpd == this)
            return true;
        return false;
    }

    /**
     * The category checks are delegated to XmlUtil and read only the numeric category.
     */
    final public boolean isReserved() { return XmlUtil.isReserved(getCategory());}
    /**
     * Unassigned means exactly the reserved category.
     */
    final public boolean isUnassigned() { return isReserved(); }
    final public boolean isServiceEnabledDevice() { return XmlUtil.isServiceEnabledDevice(getCategory());}
    final public boolean isDirectDevice() { return XmlUtil.isDirectDevice(getCategory());}
    /**
     * Only a virtual disk, meaning direct-access type with the virtual category, has a real
     * ownership test: its owner must match the bridge name, ignoring case. Every other device
     * counts as owned.
     */
    final public boolean isOwned() {
        if( isVirtualDisk()) {
            XSANBridge xsb = getSANBridge();
            return xsb.getName().equalsIgnoreCase(owner);
        }
        return true;
    }
    final public boolean isVirtualDevice() { return XmlUtil.isVirtualDevice(getCategory());}
    /**
     * A null guid rules the device out. Otherwise both the fsid prefix and the reliability flag
     * are checked through getIsFsidReliable.
     */
    final public boolean canBeUsedAsServiceEnabledDisk() {
        if(guid == null)
            return false;
        return getIsFsidReliable();
    }

    /**
     * @return whether the device is a fixed disk, tape library, tape drive or enclosure
     */
    public final boolean isIPStorSupportedDevice()
    {
        // isFixedDisk already excludes removable direct-access devices, so a removable disk fails
        // this check.
        if( !isFixedDisk() && !isTapeLibrary() && !isTapeDrive() && !isEnclosure() )
        {
            return false;
        }
        return true;
    }

    public final boolean isTapeDrive()    {return (deviceType==SEQUENTIALACCESS);}
    public final boolean isTapeLibrary()    {return (deviceType==MEDIUMCHANGER);}
    public final boolean isHarddisk()    {return (deviceType==DIRECTACCESS);}
    public final boolean isEnclosure()    {return (deviceType==ENCLOSURE);}
    /**
     * Reading this has a side effect. A new device found allocated has isNew cleared for good, so
     * getIsNew clears it as well.
     */
    final public boolean isNewDevice()
    {
        // Because of short-circuit evaluation, the costly isAllocated walk runs only while isNew
        // is still true.
        if(isNew && isAllocated())
        {
            isNew = false;
        }
        return isNew;
    }

    public final boolean isDeviceOnline()	{return isOnline();}
    /**
     * The DPhysicalDev status 0 means online, matching the mapping in setIsOnline.
     */
    public final boolean isOnline()		{return m_dpd.isOnline(); }
    public final boolean isOffline()	{ return !isOnline();}

    /**
     * The mirror of isOwned. Only a virtual disk whose owner is not the bridge's name counts as
     * foreign.
     */
    public final boolean isForeign()
    {
        if( isVirtualDisk())
        {
            XSANBridge xsb = getSANBridge();
            return !xsb.getName().equalsIgnoreCase(owner);
        }
        return false;
    }

    /**
     * System disks are ruled out first. After that, only the virtual-disk case can give true, and
     * every other branch gives false.
     */
    public final boolean isForeignDisk()
    {
        if( isSystemDisk())
            return false;
        if( isVirtualDisk())
        {
            XSANBridge xsb = getSANBridge();
            return !xsb.getName().equalsIgnoreCase(owner);
        }
        else if (isServiceEnabledDevice())
        {
            return false;
        }
        else if( isHarddisk() )
        {
            return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * Each of these disk checks needs both a direct-access device type and the matching category.
     */
    public final boolean isVirtualDisk()
    {
        return isHarddisk() && isVirtualDevice();
    }

    public final boolean isServiceEnabledDisk()
    {
        return isHarddisk() && isServiceEnabledDevice();
    }

    public final boolean isDirectDisk()
    {
        return isHarddisk() && isDirectDevice();
    }

    public final boolean isSystemDisk()    {return XmlUtil.isSystem(category);}
    public final boolean isStripeDevice()    {return XmlUtil.isStripeDevice(category);}

    /**
     * The public form always propagates the new starting sector to the alias devices.
     */
    final public void setStartingSector(long starting_sector)
    {
        setStartingSector(starting_sector, true);
    }

    private void setStartingSector(long starting_sector, boolean bChangeAlias)
    {
        // Needs a geometry child. The local value is set before the aliases are visited.
        xgeo.setStartingSector(starting_sector);

        // The alias devices are called with false, so the copy goes one level deep and two aliases
        // do not keep calling each other.
        if(false==bChangeAlias)
            return;

        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return;

        if( xsaa == null )
            return;

        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements())
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(
                    xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), getGuid());

            if( xpd != null )
            {
                // Each alias device found under this guid receives the same starting sector,
                // keeping their geometry views consistent.
                xpd.setStartingSector(starting_sector, false);
            }
        }
    }

    final public void setName(String name)	{this.name = name;}
    final public String getName()		{return this.name;}
    public final String getDeviceTypeString()
    {
        String strDevType="";
        switch(deviceType)
        {
            case DIRECTACCESS: strDevType=XmlConfigStr.Disk_text; break;
            case SEQUENTIALACCESS: strDevType=XmlConfigStr.Tape_Device_text; break;
            case PRINTER: strDevType=XmlConfigStr.Printer_text; break;
            case PROCESSOR: strDevType=XmlConfigStr.Processor_text; break;
            case WRITEONCE: strDevType=XmlConfigStr.Write_Once_text; break;
            case CDROM: strDevType=XmlConfigStr.CD_ROM_text; break;
            case SCANNER: strDevType=XmlConfigStr.Scanner_text; break;
            case OPTICALMEMORY: strDevType=XmlConfigStr.Optical_Memory_text; break;
            case MEDIUMCHANGER: strDevType=XmlConfigStr.Medium_Changer_text; break;
            case COMMUNICATIONS: strDevType=XmlConfigStr.Communications_text; break;
            case ENCLOSURE: strDevType=XmlConfigStr.Enclosure_text; break;
        }
        return strDevType;
    }
    final public String getWwid()		{return this.wwid;}
    final public void setWwid(String wwid)	{this.wwid = wwid;}
    final public String getFsid()		{return this.fsid;}
    final public void setFsid(String fsid)	{this.fsid = fsid;}
    final public String getOwner()		{return owner; }
    final public void setOwner(String owner){setOwner(owner, true);}
    /**
     * Same propagation pattern as setStartingSector: store the owner locally, then copy it to each
     * alias device with the flag false.
     */
    final public void setOwner(String owner, boolean bChangeAlias){
        this.owner = owner;

        if(false==bChangeAlias)
            return;

        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return;

        if( xsaa == null )
            return;

        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements())
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(
                    xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), getGuid());

            if( xpd != null )
            {
                xpd.setOwner(owner, false);
            }
        }
    }
    final public String getDevName()		{return this.devName;}
    final public void setDevName(String devName)	{this.devName = devName;}

    public void setGuid(String guid)
    {
        setGuid(guid, true);
    }

    /**
     * The public form propagates the new guid to the aliases. The private form with false is what
     * each alias receives.
     */
    private void setGuid(String guid, boolean bChangeAlias)
    {
        String guidSave = this.guid;

        // A fresh guid is generated only when both the current and the new guid are null.
        // Otherwise the new guid is copied. For example, a first parse with no guid attribute gets
        // a generated guid.
        if(this.guid == null && guid==null)
        {
            this.guid = XGuidFactory.generate();
        }
        else
        {
            this.guid = new String(guid);
        }


        if(false==bChangeAlias)
            return;

        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return;

        if( xsaa == null )
            return;

        // the aliases still carry the previous guid
        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements())
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(
                    xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), guidSave);

            if( xpd != null )
            {
                // Each alias device is found with the old guid and then given the new one, so
                // afterwards all aliases share the guid again.
                xpd.setGuid(guid, false);
            }
        }
    }

    public final void setKey(String key)  {
        this.key = key;
    }


    /**
     * Sets the category here and, when asked, copies the same int to each alias device through the
     * non-propagating setCategory(int).
     */
    public final void setCategory(int category, boolean bChangeAlias)
    {
        setCategory(category);

        if(false==bChangeAlias)
            return;

        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return;

        if( xsaa == null )
            return;

        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements())
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(
                    xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), getGuid());

            if( xpd != null )
            {
                xpd.setCategory(category);
            }
        }
    }

    final public void setCategory(int category)	{this.category = category;}

    /**
     * The string is parsed first and this.category is pushed to the aliases. An unknown string
     * leaves this.category unchanged, so the aliases receive the old value instead.
     */
    final public void setCategory(String category, boolean bChangeAlias)
    {
        setCategory(category);

        if(false==bChangeAlias)
            return;

        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return;

        if( xsaa == null )
            return;

        Enumeration enum1 = xsaa.enumDeviceAliases();
        while(enum1.hasMoreElements())
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(
                    xda.getAdapter(), xda.getChannel(), xda.getID(), xda.getLUN(), getGuid());

            if( xpd != null )
            {
                xpd.setCategory(this.category);
            }
        }
    }
    /**
     * Names are matched without regard to case against the s-prefixed constants and mapped to 1
     * through 6. Null and unknown names leave the category unchanged.
     */
    final public void setCategory(String category)
    {
        if (category == null)
            return;
        else if (category.equalsIgnoreCase(sVIRTUAL_DEVICE))
            setCategory(1);
        else if (category.equalsIgnoreCase(sDIRECT_DEVICE))
            setCategory(2);
        else if (category.equalsIgnoreCase(sSYSTEM))
            setCategory(3);
        else if (category.equalsIgnoreCase(sRESERVED))
            setCategory(4);
        else if (category.equalsIgnoreCase(sSERVICE_ENABLED_DEVICE))
            setCategory(5);
        else if (category.equalsIgnoreCase(sSTRIPE_DEVICE))
            setCategory(6);
    }
    final public int getCategory()		{return this.category;}
    /**
     * Maps the category back to the same names setCategory(String) accepts, so the internal form
     * round-trips. Values outside 1 to 6 give "".
     */
    final public String getCategoryInternalStr()
    {
        switch (category) {
            case 1:
                return sVIRTUAL_DEVICE;
            case 2:
                return sDIRECT_DEVICE;
            case 3:
                return sSYSTEM;
            case 4:
                return sRESERVED;
            case 5:
                return sSERVICE_ENABLED_DEVICE;
            case 6:
                return sSTRIPE_DEVICE;
        }
        return "";
    }

    /**
     * The result depends on allocation, and every call for categories 1, 2 and 5 runs the full
     * isAllocated walk. Example for category 2: allocated gives the used-in-direct label, an
     * unallocated tape, library or disk gives the direct label, and anything else gives the
     * non-IPStor label.
     */
    final public String getCategoryExternalStr()
    {
        switch (category)
        {
            case 1:
                return isAllocated()?PD_USED_BY_VIRTUAL_DEVICE:PD_VIRTUAL_DEVICE;
            case 2:
                return isAllocated() ? PD_USED_IN_DIRECT_DEVICE:isTapeDrive()||isTapeLibrary()||isHarddisk()?PD_DIRECT_DEVICE:PD_NON_IPSTOR_DEVICE;
            case 3:
                return sSYSTEM;
            case 4:
                // removable disks are shown as non-IPStor devices
                if( isDisk() && isRemovableDevice() )
                    return PD_NON_IPSTOR_DEVICE;
                else
                    return PD_RESERVED_DEVICE;
            case 5:
                return isAllocated() ? PD_USED_BY_SERVICE_ENABLED_DEVICE:PD_SERVICE_ENABLED_DEVICE;
            case 6:
                return PD_STRIPE_DEVICE;
        }
        return "";
    }

    final public String getCategoryDisplayStr()
    {
        switch (category)
        {
            case 1:
                return sVIRTUAL_DEVICE;
            case 2:
                return sDIRECT_DEVICE;
            case 3:
                return sSYSTEM;
            case 4:
                return sRESERVED;
            case 5:
                return sSERVICE_ENABLED_DEVICE;
            case 6:
                return sSTRIPE_DEVICE;
        }
        return "";
    }

    /**
     * A device is allocated when any virtual device on the bridge refers to its guid, either
     * through a umap segment or through a pdev section of one of its local data sets. Because the
     * match is by guid, every alias of an allocated device also reads as allocated.
     */
    final public boolean isAllocated()
    {
        // check allocated on Virtual Level
        XSANBridge xsb = getSANBridge();
        // Needs a bridge, since getSANBridge is used here without a null check.
        Enumeration enumVD = xsb.enumVirtualDevs();
        while (enumVD.hasMoreElements())
        {
            XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();

            // do all umap segs
            Enumeration enum1 = xvd.enumUmapSegments();
            while (enum1.hasMoreElements())
            {
                XUmapSegment xumap = (XUmapSegment) enum1.nextElement();
                XPhysicalDev xpd = xumap.getPhysicalDev();
                // The xpd null check skips segments that have no physical device, and the first
                // match ends the whole walk.
                if(xpd != null && xpd.getGuid().equals(this.getGuid()))
                {
                    return true;
                }
            }

            // do  local DataSets
            Enumeration enumLDS = xvd.enumDataSets();
            while (enumLDS.hasMoreElements())
            {
                XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
                // do its pdev sections
                Enumeration enum2 = xlds.enumPDevSections();
                while (enum2.hasMoreElements())
                {
                    XPDevSection xpds = (XPDevSection) enum2.nextElement();
                    XPhysicalDev xpd = xpds.getPhysicalDev();
                    if(xpd != null && xpd.getGuid().equals(this.getGuid()))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * True when the bridge's configuration volume guid is this device's guid.
     */
    final public boolean hasActiveConfVol()
    {
        XSANBridge xsb = getSANBridge();
        return xsb.getConfVolGuid().equals(getGuid());
    }
    /**
     * Needs an IPStor partition child. eraseIPStorPartition leaves an empty one in place, which
     * yields no segments.
     */
    final public Enumeration enumDynamicDiskSegments(){
        return xipp.enumDynamicDiskSegments();
    }

    /**
     * The dynamic disk segment of the given virtual device guid that spans exactly firstSector to
     * lastSector, or null.
     */
    final public XDynamicDiskSegment getDynamicDiskSegment(String guid, long firstSector, long lastSector)
    {
        Enumeration enumDDS = enumDynamicDiskSegments();
        while (enumDDS.hasMoreElements())
        {
            XDynamicDiskSegment xdds = (XDynamicDiskSegment)enumDDS.nextElement();
            // Both sector bounds must match exactly, so a segment that only overlaps the requested
            // span is not returned.
            if (xdds.getGuid().equals(guid) && xdds.getFirstSector() == firstSector
                && xdds.getLastSector() == lastSector)
            {
                return xdds;
            }
        }
        return null;
    }

    /**
     * The comment text, or "" when the device has none.
     */
    final public String getComments()
    {
        return (xcomment == null) ? "" : xcomment.getValue();
    }

    /**
     * The virtual devices with a umap segment or a local data set section on this disk (matched by
     * guid, like isAllocated), each listed once.
     */
    final public Vector getVirtualDevsAllocated()
    {
        // Same guid walk as isAllocated, but it collects every matching virtual device instead of
        // stopping at the first one.
        Vector v = new Vector();
        Enumeration enumVD = getSANBridge().enumVirtualDevs();
        while (enumVD.hasMoreElements())
        {
            XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
            // Once found is set, the remaining segments and sections of that virtual device are
            // skipped, so each virtual device is added at most once, in bridge order.
            boolean found = false;
            Enumeration enum1 = xvd.enumUmapSegments();
            while (!found && enum1.hasMoreElements())
            {
                XPhysicalDev xpd = ((XUmapSegment) enum1.nextElement()).getPhysicalDev();
                found = (xpd != null && xpd.getGuid().equals(this.getGuid()));
            }
            Enumeration enumLDS = xvd.enumDataSets();
            while (!found && enumLDS.hasMoreElements())
            {
                Enumeration enum2 = ((XLocalDataSet) enumLDS.nextElement()).enumPDevSections();
                while (!found && enum2.hasMoreElements())
                {
                    XPhysicalDev xpd = ((XPDevSection) enum2.nextElement()).getPhysicalDev();
                    found = (xpd != null && xpd.getGuid().equals(this.getGuid()));
                }
            }
            if (found)
                v.addElement(xvd);
        }
        return v;
    }

    public void setType(String type){
        // A null type changes nothing. An unrecognised type is stored, but deviceType keeps its
        // earlier value.
        if( type==null ) return;
        this.type = type;
        if(type.equalsIgnoreCase("Direct-Access"))
            this.deviceType = DIRECTACCESS;
        else if(type.equalsIgnoreCase("Sequential-Access"))
            this.deviceType = SEQUENTIALACCESS;
        else if(type.equalsIgnoreCase("Printer"))
            this.deviceType = PRINTER;
        else if(type.equalsIgnoreCase("Processor"))
            this.deviceType = PROCESSOR;
        else if(type.equalsIgnoreCase("Write-Once"))
            this.deviceType = WRITEONCE;
        else if(type.equalsIgnoreCase("CD-ROM"))
            this.deviceType = CDROM;
        else if(type.equalsIgnoreCase("Scanner"))
            this.deviceType = SCANNER;
        else if(type.equalsIgnoreCase("Optical Memory"))
            this.deviceType = OPTICALMEMORY;
        else if(type.equalsIgnoreCase("Medium Changer"))
            this.deviceType = MEDIUMCHANGER;
        else if(type.equalsIgnoreCase("Communications"))
            this.deviceType = COMMUNICATIONS;
        else if(type.equalsIgnoreCase("Enclosure"))
            this.deviceType = ENCLOSURE;
    }
    final public int getDeviceType() {return this.deviceType;}
    final public boolean isDisk(){return this.deviceType==DIRECTACCESS;}
    /**
     * Only direct-access devices reach isRemovableDevice, which needs the inquiry string child.
     */
    final public boolean isFixedDisk(){return isDisk() && !isRemovableDevice();}

    public final void setIsNewDevice(boolean isNew)	{this.isNew = isNew;}
    public final boolean getIsNew()			{return isNewDevice();}
    /**
     * true is stored as status 0 and false as status 1.
     */
    public final void setIsOnline(boolean isOnline)	{m_dpd.setStatus(isOnline?0:1); }
    final public boolean getIsOnline()		{return isOnline();}
    public final String getOnlineStatusString()	{return isOnline()? "Online":"Offline";}

    /**
     * Needs an inquiry string child, and the removable test is left to it.
     */
    public boolean isRemovableDevice(){
        XInquiryString inq = getInquiryString();
        return inq.isRemovableDevice();
    }

    /**
     * Decided by allocType first. DIRECTACCESS allows only non-removable direct-access devices,
     * SEQUENTIALACCESS never, PRINTER always, and any other value never. Example: allocType
     * DIRECTACCESS with a tape device type gives false.
     */
    public boolean isVirtualizable() {
        switch(allocType) {
            case DIRECTACCESS:
                switch(deviceType) {
                    case DIRECTACCESS:
                        if( isRemovableDevice() )
                            return false;
                        return true;
                    default:
                        return false;
                }
            case SEQUENTIALACCESS:
                return false;
            case PRINTER:
                return true;
        }
        return false;
    }

    public boolean isFree() { return !isAllocated();}

    /**
     * Only the DIRECTACCESS and SEQUENTIALACCESS allocation types can be used directly.
     */
    public boolean isDirectable() {
        switch (allocType) {
            case DIRECTACCESS:
            case SEQUENTIALACCESS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts a fresh allocated list. Call it before refilling the list with addAllocatedRange.
     */
    protected void resetAllocatedList()
    {
        alloced = new RangeList();
    }

    /**
     * Needs alloced to exist already, through resetAllocatedList or getAlloced. addSorted keeps
     * the list in start order, which getFreeRangeList relies on.
     */
    protected void addAllocatedRange(DevRange range)
    {
        alloced.addSorted(range);
    }

    /**
     * Created on first use, so callers never receive null.
     */
    protected RangeList getAlloced()
    {
        if( alloced == null )
            alloced = new RangeList();
        return alloced;
    }

    /**
     * Also created on first use. getFreeRange searches this list, not the one getFreeRangeList
     * computes.
     */
    protected RangeList getFree()
    {
        if( free == null )
            free = new RangeList();
        return free;
    }

    final public XGeometry getGeometry()	{return xgeo;}

    final public void eraseIPStorPartition()
    {
        xipp = new XIPStorPartition();
    }

    /**
     * Setting the parent link lets the child find its owning device. Passing null detaches the
     * partition.
     */
    final public void setIPStorPartition(XIPStorPartition xipp)
    {
        if( xipp != null )
            xipp.parent = this;
        this.xipp = xipp;
    }

    final public XIPStorPartition getIPStorPartition()	{return xipp;}
    final public XInquiryString getInquiryString()	{return xinq;}

    final public XSCSIAddress getSCSIAddress() 	{return xsa;}
    /**
     * -1 stands for no SCSI address. getLUN follows the same rule.
     */
    final public int getAdapter()			{return xsa!=null ? xsa.getAdapter()	: -1;}
    final public int getChannel()			{return xsa!=null ? xsa.getChannel()	: -1;}
    final public int getSCSI()			{return xsa!=null ? xsa.getID()	: -1;}

    /**
     * When there is no address, the IDandLUN is returned exactly as its constructor made it.
     */
    final public XNode.IDandLUN getIDandLUN(){
        XNode.IDandLUN il = new XNode.IDandLUN();
        XSCSIAddress sa = getSCSIAddress();
        if(sa == null ) return il;

        il.scsiID = sa.getID();
        il.lun = sa.getLUN();
        return il;
    }

    final public int getLUN()			{
        XSCSIAddress sa = getSCSIAddress();
        return sa!=null? sa.getLUN() : -1 ;
    }

    final public long getSectors()			{ return xgeo!=null? xgeo.getSectors() : 0 ;	}
    final public int getSectorSize()			{ return xgeo!=null? xgeo.getSectorSize() : 0;	}
    /**
     * getSectors is long, so the int sector size is widened before the multiply and the product
     * cannot overflow int. Example: 512 × 2,097,152 sectors is 1,073,741,824 bytes. Without
     * geometry the result is 0.
     */
    final public long getSize()	        {
        return getSectorSize()*getSectors();
    }

    /**
     * Decides whether the failover partner allows this device to be used. The steps below are
     * checked in order.
     */
    final public boolean isUsableInFailover()
    {
        XSANBridge xsb = getSANBridge();
        // With no failover set up, there is no partner to check.
        if( !xsb.hasFailoverSetup() )
            return true;

        // Without active-active failover and without xsb.xfop, only direct devices qualify.
        if( !xsb.isActiveActiveFailoverSetup() && xsb.xfop == null )
            return isDirectDevice();

        // The partner is the secondary server of xsb.xfop when that is set. Otherwise it is the
        // primary server of xsb.xfos.
        String foxsbName = null;
        // get the Failover Server name
        if( xsb.xfop != null )
            foxsbName = xsb.xfop.getSecondaryServer();
        else
            foxsbName = xsb.xfos.getPrimaryServer();

        // Finding the partner needs the bridge's user object as an ISANBridge, and without it the
        // device is treated as not usable.
        ISANBridge guisb=(ISANBridge)xsb.getUserObject();
        if(guisb==null)	return false;

        // When the partner is not logged on, nothing can be checked, so the device is allowed.
        XSANBridge foxsb = guisb.findLoggedOnBridge(foxsbName);
        if(foxsb==null)	return true;

        // Direct devices pass once the partner is reachable, with no further check.
        if( isDirectDevice() ) return true;

        // The partner's copy is found by guid, so both servers must hold the same guid for the
        // device.
        XPhysicalDev foxpd = foxsb.getPhysicalDevByGuid( getGuid() );

        if(foxpd==null)
        {
            System.out.println("cannot find the device on the other side");
            return false;
        }

        // A service-enabled device is usable only while the partner has not allocated its own
        // copy. Any other device must be owned here.
        if(isServiceEnabledDevice())
        {
            if(foxpd.isAllocated()) return false;
            return true;
        }
        else if( isOwned() ){
            return true;
        }
        return false;
    }

    /**
     * The checks run from cheapest to costliest. The allocation walk and the failover test come
     * last.
     */
    final public boolean isDeviceUsable(){
        // is it online?
        if( isOffline()  )
            return false;

        // is in the list ?
        if( !isIPStorSupportedDevice() )    return false;
        // Supported devices that are not fixed disks, such as tape drives, libraries and
        // enclosures, are usable once they are online.
        if( !isFixedDisk( ) ) return true;

        // A service-enabled disk can serve only one use, so an allocated one is not usable.
        if (isServiceEnabledDevice() && isAllocated())
            return false;

        if( isForeign() )
        {
            return false;
        }

        // only 512-byte sectors are supported
        if(getSectorSize() != 512 )
            return false;

        if( isSystemDisk() == true )
            return false;

        if( isStripeDevice() )
            return false;

        if( isUsableInFailover() )
        {
            return true;
        }

        return false;
    }


    /**
     * Returns null when the device is unusable or is an alias other than the first usable one.
     * Free space is therefore counted once for each guid, not once for each path.
     */
    final protected RangeList getFreeRangeList()
    {
        // Needs a geometry child, because both branches below read the starting and ending
        // sectors.
        if (!isDeviceUsable()) {
            return null;
        }

        // check for Aliases, if there are anyaliases, we have to check if we are the first one
        if( hasDeviceAlias() && !isFirstUsableAlias() ){
            return null;
        }

        RangeList at = new RangeList();

        // check to see if the block is used
        if( getAlloced().size() != 0 ) {
            // The walk relies on the allocated ranges being sorted by first sector, which
            // addAllocatedRange keeps through addSorted. Each gap before an allocated range
            // becomes a free range. A range that starts at or before the cursor only moves the
            // cursor past its end, unless the cursor is already beyond it. For example, with sectors
            // 0..999 and allocated [100,199] and [500,599], the free ranges are [0,99], [200,499]
            // and [600,999].
            long current = xgeo.getStartingSector();
            Enumeration enum1 = alloced.elements();
            while(enum1.hasMoreElements()){
                DevRange drange = (DevRange)enum1.nextElement();
                // A negative difference means the next allocated range starts after the cursor, so
                // the sectors between them are free.
                long icomp = current - drange.first;

                if(icomp < 0)
                {
                    long currentEnd = (drange.first - 1);
                    DevRange frange = new DevRange( this, current, currentEnd);
                    at.add(frange);
                    current = drange.last + 1;
                }
                else
                {
                    // The range begins at or before the cursor. The cursor moves past its end only
                    // if that end is later, so overlapping or nested ranges never move it
                    // backwards.
                    current = Math.max( current, drange.last + 1 );

                    // Once the cursor passes the last sector, no later range can leave a gap.
                    if( current > xgeo.getEndingSector() )
                        break;
                }
            }
            // the remainder up to the last sector is free
            if ( current <= xgeo.getEndingSector() )
            {
                long currentEnd = xgeo.getEndingSector();
                DevRange drange = new DevRange( this, current, currentEnd);
                at.add(drange);
            }
        }
        else { // this one has nothing allocated;
            // With nothing allocated, the whole span from starting to ending sector is one free
            // range.
            DevRange drange = new DevRange(this, xgeo.getStartingSector(), xgeo.getEndingSector());
            at.add(drange);
        }
        return at;
    }

    /**
     * First fit. The first range in list order whose size is at least minSize is returned, or null
     * if none is large enough. Example: sizes 50, 200 and 1000 with minSize 100 give the 200
     * range.
     */
    final public DevRange getFreeRange(long minSize)
    {
        for(ListIterator i = getFree().listIterator(0); i.hasNext();)
        {
            DevRange dr= (DevRange)i.next();
            if (dr.size() >= minSize)
            {
                return dr;
            }
        }
        return null;
    }

    public final int getConfigState()		{return configState;}

    /**
     * Stores DIRECTACCESS, SEQUENTIALACCESS or PRINTER. Any other value leaves allocType
     * unchanged.
     */
    public void setAllocType(int allocType) {
        switch(allocType) {
            case DIRECTACCESS:
            case SEQUENTIALACCESS:
            case PRINTER:
                this.allocType = allocType;
            default: return;
        }
    }

    final public void checkAndSetAllocType()
    {
        XSANBridge xsb = getSANBridge();
        Enumeration enumVD = xsb.enumVirtualDevs();
        while (enumVD.hasMoreElements())
        {
            XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();

            Enumeration enum1 = xvd.enumPDevSections();
            while (enum1.hasMoreElements()) {
                XPDevSection xpds = (XPDevSection) enum1.nextElement();
            }
        }
    }

    public Enumeration enumClientConnection() { return children.elements(); }

    public final XPhysicalAdapter getPhysicalAdapter()
    {
        return (XPhysicalAdapter)getParent();
    }

    /**
     * This overloads equals(Object) rather than overriding it, so it applies only where the
     * argument's static type is XPhysicalDev. Devices are equal when their guids are equal, and
     * two null guids count as equal.
     */
    public final boolean equals(XPhysicalDev pd)
    {
        if( pd == null )
            return false;
        if( guid == null )
        {
            if( pd.guid==null )
                return true;
            else
                return false;
        }
        return guid.equals(pd.guid);
    }

    /***
     * Orders devices by adapter, channel, SCSI ID and LUN.
     *
     * @param t
     * @return
     */
    public final int compareTo(XPhysicalDev t)
    {
        // Both devices must have a SCSI address. Fields are compared by int difference in adapter,
        // channel, ID and LUN order. Example: 0:0:3:1 against 0:0:5:0 gives 3 − 5 = −2.
        XSCSIAddress tsa = t.getSCSIAddress();

        if( xsa.getAdapter() != tsa.getAdapter() )
            return xsa.getAdapter() - tsa.getAdapter();
        if( xsa.getChannel() != tsa.getChannel() )
            return xsa.getChannel() - tsa.getChannel();
        if( xsa.getID() != tsa.getID() )
            return xsa.getID() - tsa.getID();
        if( xsa.getLUN() != tsa.getLUN() )
            return xsa.getLUN() - tsa.getLUN();

        return 0;
    }

    /**
     * Devices for which getFreeRangeList is null get 0 from getFreeSpace, so they report their
     * whole size as allocated.
     */
    public long getAllocatedSpace()
    {
        return getSize() - getFreeSpace();
    }

    /**
     * Adds up free sectors times the sector size. Example: with 512-byte sectors and free ranges
     * [0,99], [200,499] and [600,999], that is 800 sectors, or 409,600 bytes.
     */
    public long getFreeSpace()
    {
        RangeList theFreeList = getFreeRangeList();
        if( theFreeList == null || theFreeList.size() == 0 )
            return 0;
        else{
            long freeSpace = 0;
            for( int i=0; i<theFreeList.size(); i++)
            {
                DevRange drange = (DevRange) theFreeList.elementAt(i);
                // ranges include both their first and last sector
                freeSpace += ( drange.last - drange.first+1L )  * getSectorSize();
            }
            return freeSpace;
        }
    }

    /**
     * Narrower than isDeviceUsable. The device must be online, be a tape drive, library or disk,
     * and not sit on a hosted-backup adapter.
     */
    final public boolean isUsableNewDevice()
    {
        if( isOffline() ) return false;
        if( !isTapeDrive() && !isTapeLibrary() && !isHarddisk() ) return false;
        if( isHostedBackupDevice() )
            return false;

        // tape devices are usable when a copy manager is present
        if( getSANBridge().hasCopyManager() && ( isTapeDrive() || isTapeLibrary() ) ){
            return true;
        }

        // From here on only disks remain: removable disks, non-512-byte sectors, system and stripe
        // categories, and XmlUtil's special-LUN case are all rejected.
        if( isRemovableDevice() )	return false;
        if(getSectorSize() != 512 ) return false;

        if( isSystemDisk() ) return false;

        if( isStripeDevice() )	return false;
        if( XmlUtil.isOspreySpecialLUN(this) ) return false;

        return true;
    }

    public final XConfPartition getConfPartition()
    {
        return xcp;
    }
    public final void setConfPartition(XConfPartition cp)
    {
        if( cp != null )
            cp.parent = this;
        this.xcp = cp;
    }
    public final void deleteConfPartition()
    {
        this.xcp = null;
    }

    public final boolean hasConfPartition()
    {
        return xcp != null;
    }


    /**
     * Returns -1 when the used size does not apply, and getAvailableSize passes that -1 through.
     */
    public final long getUsedSize()
    {

        // Only fixed disks outside the system, stripe, reserved and foreign cases are measured.
        if( !isFixedDisk() || isSystemDisk() || isStripeDevice() || isUnassigned() || isForeign() )
            return -1;

        // Only the first usable alias reports a size, so a disk reached over several paths is
        // counted once.
        if( hasDeviceAlias() && !isFirstUsableAlias()  )
            return -1;

        // Direct and service-enabled disks are used all or nothing: their whole size when
        // allocated, 0 otherwise.
        if( isDirectDevice() || isServiceEnabledDevice() )
        {
            if( isAllocated() )
                return getSize();
            return 0;
        }

        // sum the dynamic disk segments
        Enumeration enumDDS = enumDynamicDiskSegments();
        long size = 0;
        while(enumDDS.hasMoreElements())
        {
            XDynamicDiskSegment xdds = (XDynamicDiskSegment)enumDDS.nextElement();

            // Segments flagged by isSEDSegment or isTimeViewResource are left out of the sum.
            if( xdds.isSEDSegment() || xdds.isTimeViewResource() )
                continue;

            size += xdds.getSize() ;
        }
        return  size;
    }

    /**
     * Example: a 1,000,000-byte disk with 300,000 bytes used leaves 700,000 bytes. A used size of
     * -1 is returned unchanged.
     */
    public final long getAvailableSize()
    {
        long usedSize = getUsedSize();
        if( usedSize == -1 ) return -1;
        return getSize() - usedSize ;
    }


    /**
     * Like isMainAlias, except that a device with no aliases, or with no bridge, gives false here
     * instead of true.
     */
    public final boolean isDefaultSCSIAlias( )
    {
        if( !hasDeviceAlias() ) return false;
        XSANBridge xsb = getSANBridge();
        if(xsb==null)	return false;

        if( xsaa == null )
            return false;

        Enumeration enum1 = xsaa.enumDeviceAliases();
        if( enum1.hasMoreElements() )
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            if( getAdapter() == xda.getAdapter()
                    && getChannel() == xda.getChannel()
                    && getSCSI() == xda.getID()
                    && getLUN() == xda.getLUN())
                return true;

        }
        return false;
    }

    /**
     * Like the other child setters below: a non-null child gets this device as its parent, and
     * null clears the field.
     */
    public final void setSCSIAddress(XSCSIAddress xsa)
    {
        if( xsa != null )
            xsa.parent = this;
        this.xsa = xsa;
    }


    public final void setXSCSIAliasing(XSCSIAliasing xsaa)
    {
        if( xsaa != null )
            xsaa.parent = this;
        this.xsaa = xsaa;
    }


    public final void setGeometry(XGeometry xgeo)
    {
        if( xgeo != null )
            xgeo.parent = this;
        this.xgeo = xgeo;
    }


    public final void setInquiryString(XInquiryString xinq)
    {
        if( xinq != null )
            xinq.parent = this;
        this.xinq = xinq;
    }


    public final void setComments(XComments xcomment)
    {
        if( xcomment != null )
            xcomment.parent = this;
        this.xcomment = xcomment;
    }

    /**
     * Compares a fixed 24-character slice of the bridge's inquiry string with the same slice of
     * this device's. Needs an inquiry string child.
     */
    public final boolean isFalconDisk()
    {
        XSANBridge xsb = getSANBridge();
        if( xsb == null )
        {
            Debug.out(2, "XPD   ", "Failed to get the SAN Bridge info");
            return false;
        }
        String inq = xsb.getInquiryString();
        String xpdinq = getInquiryString().getValue();
        Debug.out(2, "XPD   ", "Bridge inquiry = " + inq );
        Debug.out(2, "XPD   ", "Physical inquiry = " + xpdinq );

        // substring(16, 40) throws when a string is shorter than 40 characters, so both strings
        // must be at least that long.
        return inq.substring( 16, 40 ).equals( xpdinq.substring( 16, 40 ) );
    }

    public final void removeDeviceAlias(XDeviceAlias xda)
    {
        if (xsaa != null)
        {
            xsaa.removeDeviceAlias( xda );
        }
    }

    /**
     * ADD rebuilds the status node and UPDATE changes it in place. Any other command only prints a
     * message and keeps the current status, which isOnline then reads.
     */
    final public void refreshDNode(XMLNode xdaNode){
        int cmd = xdaNode.cmd;

        if(cmd == XMLNodeParser.CMD_TYPE_ADD){
            m_dpd = new DPhysicalDev( xdaNode, null );
        }
        else if(cmd == XMLNodeParser.CMD_TYPE_UPDATE){
            m_dpd.updateNode( xdaNode );
        }
        else{
            System.out.println("XPhysicalDev : refreshDNode : wrong");
        }
    }

    final public void setFsidRelianceEnabled(boolean fsidRelianceEnabled)
    {
        this.fsidRelianceEnabled = fsidRelianceEnabled;
    }

    final public boolean getFsidRelianceEnabled()
    {
        return fsidRelianceEnabled;
    }

    /**
     * Both conditions must hold: the fsid must begin with "fa1c" and the stored flag must be true.
     * An fsid that lacks the prefix makes this false even when the flag is true.
     */
    final public boolean getIsFsidReliable()
    {
        return getFsid().startsWith( "fa1c" ) && isFsidReliable;
    }

    final public void setIsFsidReliable(boolean isFsidReliable)
    {
        this.isFsidReliable = isFsidReliable;
    }

    /**
     * Reading the pool ID has a side effect. For a device that is not owned it zeroes the field
     * for good. Example: a foreign virtual disk with poolID 7 returns 0, and getStoragePool then
     * finds no pool.
     */
    final public int getPoolID()
    {
        if(!isOwned()) poolID = 0;
        return poolID;
    }
    final public void setPoolID(int poolID)
    {
        this.poolID = poolID;
    }

    final public int getQueueDepth()
    {
        return queueDepth;
    }
    final public void setQueueDepth(int queueDepth)
    {
        this.queueDepth = queueDepth;
    }
    final public boolean hasQueueDepthSupport()
    {
        return queueDepth > 0;
    }


    /**
     * Matching ignores case, and the canonical constant is stored, so "FC" is stored as "fc". An
     * unknown value is logged and the previous type is kept.
     */
    final public void setConnectionType(String connectionType)
    {
        if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_FC)) {
            this.connectionType = CONNECTION_TYPE_FC;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_SCSI)) {
            this.connectionType = CONNECTION_TYPE_SCSI;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_ISCSI)) {
            this.connectionType = CONNECTION_TYPE_ISCSI;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_IPSAN)) {
            this.connectionType = CONNECTION_TYPE_IPSAN;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_BLOCK)) {
            this.connectionType = CONNECTION_TYPE_BLOCK;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_RAM)) {
            this.connectionType = CONNECTION_TYPE_RAM;
        }
        else if (connectionType.equalsIgnoreCase(CONNECTION_TYPE_STRIPE)) {
            this.connectionType = CONNECTION_TYPE_STRIPE;
        }
        else
        {
            // The log message identifies the device by its A:C:S:L, with -1 for each field when
            // the device has no address.
            Debug.out(2, "XPD   ", "XPhysicalDev [" + getAdapter() + ":" + getChannel() + ":" + getSCSI() + ":" + getLUN() + "] has wrong connection type [" + connectionType  + "]");
        }
    }
    final public String getConnectionType()
    {
        return connectionType;
    }

    /**
     * Same rules as setConnectionType: matching ignores case, the constant object is stored, and
     * an unknown value is logged and leaves the type unchanged.
     */
    final public void setControllerType(String controllerType)
    {
        if (controllerType.equalsIgnoreCase(CONTROLLER_TYPE_CUSTOM)) {
            this.controllerType = CONTROLLER_TYPE_CUSTOM;
        }
        else if (controllerType.equalsIgnoreCase(CONTROLLER_TYPE_GENERIC)) {
            this.controllerType = CONTROLLER_TYPE_GENERIC;
        }
        else if (controllerType.equalsIgnoreCase(CONTROLLER_TYPE_CLARIION)) {
            this.controllerType = CONTROLLER_TYPE_CLARIION;
        }
        else if (controllerType.equalsIgnoreCase(CONTROLLER_TYPE_LSI)) {
            this.controllerType = CONTROLLER_TYPE_LSI;
        }
        else if (controllerType.equalsIgnoreCase(CONTROLLER_TYPE_T300)) {
            this.controllerType = CONTROLLER_TYPE_T300;
        }
        else
        {
            Debug.out(3, "XPhysicalDev.setConnectionType()", "unknown type - " + (controllerType==null || controllerType.length()==0 ? "type is blank": controllerType ));
        }
    }
    final public String getControllerType()
    {
        return controllerType;
    }
    /**
     * Compares references, which works because setControllerType only ever stores the constant
     * object itself.
     */
    final public boolean isClariionController()
    {
        return controllerType == CONTROLLER_TYPE_CLARIION;
    }

    final public void setPrimaryID(String primaryID)
    {
        this.primaryID = primaryID;
    }
    final public String getPrimaryID()
    {
        return primaryID;
    }
    final public void setAlternateID(String alternateID)
    {
        this.alternateID = alternateID;
    }
    final public String getAlternateID()
    {
        return alternateID;
    }
    final public void setSerial(String serial)
    {
        this.serial = serial;
    }
    // guid of the device as seen through the fibre-attached path (the serving virtual device's guid)
    final public void setFAGuid(String faGuid)
    {
        this.faGuid = faGuid;
    }

    final public String getFAGuid()
    {
        return faGuid;
    }

    final public String getSerial()
    {
        return serial;
    }
 
    final public String getGuid()
    {
        return guid;
    }

    final public String getKey()
    {
        return this.key;
    }

    /**
     * No duplicate check is made. The parent link is set only for a non-null item, but the item is
     * appended either way.
     */
    final public void addInfoItem(XInfoItem xii)
    {
        if( xii != null )
            xii.parent = this;
        xiiList.addElement(xii);
    }

    /**
     * Removes only the first element that equals the argument.
     */
    final public void removeInfoItem(XInfoItem xii)
    {
        xiiList.removeElement(xii);
    }

    /**
     * Returns the first item whose name matches, ignoring case, so when names repeat the earlier
     * item wins.
     */
    public XInfoItem getInfoItem(String name)
    {
        for( int i=0; i<xiiList.size(); i++ )
        {
            XInfoItem xii = (XInfoItem)xiiList.elementAt(i);
            if( xii.getName().equalsIgnoreCase(name) )
                return xii;
        }
        return null;
    }

    // a null name matches on the value alone
    public XInfoItem getInfoItem(String name, String value)
    {
        for( int i=0; i<xiiList.size(); i++ )
        {
            XInfoItem xii = (XInfoItem)xiiList.elementAt(i);
            if( name != null )
            {
                if( xii.getName().equalsIgnoreCase(name) && xii.getValue().equalsIgnoreCase(value) )
                    return xii;
            }
            else if( xii.getValue().equalsIgnoreCase(value) )
                return xii;
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes to it change the
     * device.
     */
    public Vector getInfoItemList()
    {
        return xiiList;
    }

    final public void removeAllDeviceAliases()
    {
        if( xsaa != null )
            xsaa.removeAllDeviceAliases();
    }

    final public int getDeviceAliasCount()
    {
        return xsaa == null ? 0 : xsaa.getDeviceAliasCount();
    }

    // copies the basic attributes, with an empty IPStor partition and a copy of the geometry
    public static final XPhysicalDev cloneAttributes(XPhysicalDev xpdSrc)
    {
        // SCSI address, aliasing, inquiry string, comments, info items, owner, fsid and key are
        // not copied from the source.
        XPhysicalDev xpdNew = new XPhysicalDev();
        xpdNew.allocType = xpdSrc.allocType;
        xpdNew.category = xpdSrc.category;
        xpdNew.name = xpdSrc.getName();
        xpdNew.type = xpdSrc.type;
        xpdNew.guid = xpdSrc.getGuid();
        xpdNew.wwid = xpdSrc.getWwid();
        xpdNew.devName = xpdSrc.getDevName();
        // The clone starts with no storage pool instead of the source's pool.
        xpdNew.poolID = 0;
        xpdNew.queueDepth = xpdSrc.getQueueDepth();
        xpdNew.xipp = new XIPStorPartition();
        xpdNew.xipp.setParent(xpdNew);
        xpdNew.xgeo = new XGeometry(xpdSrc.getGeometry());
        return xpdNew;
    }

    /**
     * Needs an inquiry string child. Vendor and product IDs are joined with no separator.
     */
    final public String getModel()
    {
        return xinq.getVendorID() + xinq.getProductID();
    }

    /**
     * Any pool ID of 0 or less means no pool. getPoolID may already have zeroed it for a device
     * that is not owned.
     */
    final public XStoragePool getStoragePool()
    {
        if( getPoolID() <= 0 )
            return null;
        XSANBridge xsb = getSANBridge();
        if( xsb == null )
            return null;
        return xsb.getStoragePool(getPoolID());
    }

    final public String getStoragePoolName()
    {
        XStoragePool xsp = getStoragePool();
        if( xsp != null )
            return xsp.getName();
        return "";
    }

    final public void setStoragePoolObject(Object obj)
    {
        m_storagePoolObject = obj;
    }

    final public Object getStoragePoolObject()
    {
        return m_storagePoolObject;
    }

    /**
     * True for the stripe, block and ram connection types, and false for fc, scsi, iscsi and
     * ipsan.
     */
    final public boolean isBlockDevice()
    {
        return getConnectionType().equals(CONNECTION_TYPE_STRIPE)
                || getConnectionType().equals(CONNECTION_TYPE_BLOCK)
                || getConnectionType().equals(CONNECTION_TYPE_RAM);
    }

    /**
     * True when any one of the fifteen throughput items is present, with names matched without
     * regard to case.
     */
    final public boolean hasThroughPutInfo()
    {
        return getInfoItem("seqByteReadBegin") != null
                || getInfoItem("seqByteReadMiddle") != null
                || getInfoItem("seqByteReadEnd") != null
                || getInfoItem("randByteReadBegin") != null
                || getInfoItem("randByteReadMiddle") != null
                || getInfoItem("randByteReadEnd") != null
                || getInfoItem("seqIOReadBegin") != null
                || getInfoItem("seqIOReadMiddle") != null
                || getInfoItem("seqIOReadEnd") != null
                || getInfoItem("randIOReadBegin") != null
                || getInfoItem("randIOReadMiddle") != null
                || getInfoItem("randIOReadEnd") != null
                || getInfoItem("seqResTimeBegin") != null
                || getInfoItem("seqResTimeMiddle") != null
                || getInfoItem("seqResTimeEnd") != null;
    }

    /**
     * The count check keeps nextElement safe. With no aliases the device is primary, and otherwise
     * it must sit at the first alias's address.
     */
    final public boolean isPrimaryAlias()
    {
        if( getDeviceAliasCount() == 0 )
            return true;
        Enumeration enum1 = enumDeviceAliases();
        XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
        return getAdapter() == xda.getAdapter()
                && getChannel() == xda.getChannel()
                && getSCSI() == xda.getID()
                && getLUN() == xda.getLUN();
    }

    final public boolean isBlockDisk()	{return getConnectionType().equals(CONNECTION_TYPE_BLOCK);}
    final public boolean isStripeDisk()	{return getConnectionType().equals(CONNECTION_TYPE_STRIPE);}
    final public boolean isRamDisk()	{return getConnectionType().equals(CONNECTION_TYPE_RAM);}

    // the stripe set is held by the IPStor partition of one of the fc devices
    final public XStripeSet getStripeSet()
    {
        if( !isStripeDisk() )
            return null;
        // Needs the parent to be an XPhysicalDevs, because the stripe set is searched for among
        // the sibling devices.
        XPhysicalDevs xpds = (XPhysicalDevs)getParent();
        if( xpds == null )
            return null;
        Enumeration enum1 = xpds.enumPhysicalDevsByConnectionType(CONNECTION_TYPE_FC);
        while( enum1 != null && enum1.hasMoreElements() )
        {
            XPhysicalDev xpd = (XPhysicalDev)enum1.nextElement();
            XIPStorPartition xips = xpd.getIPStorPartition();
            // A stripe set belongs to this disk when its guid equals this device's guid.
            if( xips != null && xips.getStripeSet() != null
                    && xips.getStripeSet().getGuid().equals(getGuid()) )
                return xips.getStripeSet();
        }
        return null;
    }

    /**
     * The stripe disk counts as owned when at least one of its element devices is owned by this
     * bridge, even if the others are not.
     */
    final public boolean isStripeDiskOwned()
    {
        if( !isStripeDisk() )
            return false;
        XStripeSet xss = getStripeSet();
        if( xss == null )
            return false;
        XSANBridge xsb = getSANBridge();
        if( xsb == null )
            return false;
        Enumeration enum1 = xss.enumStripeElements();
        while( enum1 != null && enum1.hasMoreElements() )
        {
            XStripeElement xse = (XStripeElement)enum1.nextElement();
            XPhysicalDev xpd = xsb.getPhysicalDevByGuid(xse.getGuid());
            // Owner names are compared with the bridge name without regard to case, the same rule
            // isOwned uses.
            if( xpd != null && xsb.getName().equalsIgnoreCase(xpd.getOwner()) )
                return true;
        }
        return false;
    }

    /**
     * Builds "adapter:channel:id:lun", for example "0:0:3:1". Unlike getAdapter, it needs a SCSI
     * address to be present.
     */
    public String getSCSIAddressStr()
    {
        return "" + getSCSIAddress().getAdapter() + ":" + getSCSIAddress().getChannel()
                + ":" + getSCSIAddress().getID() + ":" + getSCSIAddress().getLUN();
    }

    /**
     * Only a failover primary that supports quorum disks can have one. The device is the quorum
     * disk when its guid matches the quorum disk's guid.
     */
    public boolean isQuorumDisk()
    {
        XSANBridge xsb = getSANBridge();
        if( xsb != null && xsb.isFailoverPrimary() && xsb.supportQuorumDisk() )
        {
            XPhysicalDev xpdQuorum = xsb.getPhysicalDevByGuid(xsb.getFailoverPrimary().getQuorumDisk());
            if( xpdQuorum != null )
                return xpdQuorum.getGuid().equals(getGuid());
        }
        return false;
    }

    /**
     * The adapter number comes from this device's own address, so a device without an address
     * looks up adapter -1.
     */
    public boolean isHostedBackupDevice()
    {
        XSANBridge xsb = getSANBridge();
        if( xsb == null )
        {
            Debug.out(0, "XPhysicalDev::isHostedBackupDevice", "could not get XSANBridge");
            return false;
        }
        // The answer comes from the adapter's flag. Either lookup failing is logged and gives
        // false.
        XPhysicalAdapter xpa = xsb.getPhysicalAdapter(getAdapter());
        if( xpa == null )
        {
            Debug.out(0, "XPhysicalDev::isHostedBackupDevice", "could not get XPhysicalAdapter number " + getAdapter());
            return false;
        }
        return xpa.isHostedBackupAdapter();
    }

    /**
     * True when any alias entry sits on the given adapter number.
     */
    final public boolean isAdapterAlias(int adapter)
    {
        if( xsaa == null )
            return false;
        Enumeration enum1 = xsaa.enumDeviceAliases();
        while( enum1.hasMoreElements() )
        {
            XDeviceAlias xda = (XDeviceAlias)enum1.nextElement();
            if( xda.getAdapter() == adapter )
                return true;
        }
        return false;
    }

    /**
     * Uses the same guid walk as isAllocated, but returns the first virtual device that uses this
     * disk. Only direct-category devices are considered.
     */
    public XVirtualDev getAllocatedDirectSANResource()
    {
        if( !isDirectDevice() )
            return null;
        Enumeration enumVD = getSANBridge().enumVirtualDevs();
        while (enumVD.hasMoreElements())
        {
            XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();

            Enumeration enum1 = xvd.enumUmapSegments();
            while (enum1.hasMoreElements())
            {
                XUmapSegment xumap = (XUmapSegment) enum1.nextElement();
                XPhysicalDev xpd = xumap.getPhysicalDev();
                if(xpd != null && xpd.getGuid().equals(this.getGuid()))
                    return xvd;
            }

            Enumeration enumLDS = xvd.enumDataSets();
            while (enumLDS.hasMoreElements())
            {
                XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
                Enumeration enum2 = xlds.enumPDevSections();
                while (enum2.hasMoreElements())
                {
                    XPDevSection xpds = (XPDevSection) enum2.nextElement();
                    XPhysicalDev xpd = xpds.getPhysicalDev();
                    if(xpd != null && xpd.getGuid().equals(this.getGuid()))
                        return xvd;
                }
            }
        }
        return null;
    }

    /**
     * Stored only through its setter, separately from the sizes computed from the geometry and
     * allocations.
     */
    private long availSize64 = 0L;

    public void setAvailSize64(long availSize64)
    {
        this.availSize64 = availSize64;
    }

    public long getAvailSize64()
    {
        return availSize64;
    }

    /**
     * Divides by 1,048,576, dropping any remainder. Example: 1,610,612,736 gives 1536.
     */
    public long getAvailSize64MB()
    {
        return availSize64 / 1024L / 1024L;
    }

}
