/*
 * Keeps the block, RAM and stripe devices of a block-devices configuration element in three
 * separate Vectors and keeps them in step with two sources. A DOM tree builds the lists from
 * scratch through traverseChildren(Node). An XMLNode tree carries per-child add, update or delete
 * commands, which traverseChildren(XMLNode) applies to the lists already held, matching devices by
 * SCSI id and LUN. Lookups, counts and enumerations read the same lists, and write serializes them
 * back into one BlockDevices element. setDefaults must have created the lists before any
 * list-reading method runs.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XBlockDevices extends XNode {

    /**
     * Each of the three lists keeps insertion order and allows duplicates. Lookups scan front to
     * back, so of two entries with the same SCSI id and LUN, only the earlier is ever found,
     * updated or removed through the key lookups.
     */
    protected Vector xblockList;
    protected Vector xramList;
    protected Vector xstripeList;

    protected XBlockDevices() {
        super();
    }

    protected XBlockDevices(Node node, XNode parent) {
        super(node, parent);
    }

    public XBlockDevices(XMLNode node, XNode parent) {
        super(node, parent);
    }

    public XBlockDevices(XMLNode node, XNode parent, boolean parseChildren) {
        super(node, parent, parseChildren);
    }

    /**
     * Creates the three empty lists. The lookup, add, write and enumeration methods all
     * dereference them without a null check, so this must run before any of them.
     */
    protected void setDefaults() {
        xblockList = new Vector();
        xramList = new Vector();
        xstripeList = new Vector();
    }

    /**
     * The element has no attributes of its own, so both populateAttributes overloads leave the
     * node unread.
     */
    protected void populateAttributes(XMLNode node) {

    }

    /**
     * Applies each child's command to the matching list. ADD appends a new device without checking
     * whether one already has its SCSI id and LUN. Any other command first builds a throwaway
     * device from the child only to read its SCSI id and LUN, then looks up the held device with
     * that key. UPDATE changes that device in place, DELETE removes it, and any other command
     * leaves it untouched. Children whose type is none of the three names are skipped.
     */
    protected void traverseChildren(XMLNode node) {
        XMLNode subNode;
        XBlockDevice newBD, oldBD;
        XRAMDevice newRD, oldRD;
        XStripeDevice newSD, oldSD;
        for (int i=0; i<node.subNode.length; i++) {
            subNode = node.subNode[i];
            // The type name is decoded from bytes with the platform default charset and compared
            // case-sensitively.
            String type = new String(subNode.objType);
            if (type.equals("BlockDevice")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add BlockDevice");
                    addBlockDevice(new XBlockDevice(subNode, this));
                }
                else {
                    newBD = new XBlockDevice(subNode, this);
                    // Example: a child with SCSI 0, LUN 3 and command UPDATE changes the held
                    // block device keyed 0/3. If none is held, only the two debug lines are logged
                    // and the list is unchanged.
                    if ((oldBD = getBlockDevice(newBD.getSCSI(), newBD.getLUN())) != null) {
                        if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "SANXMLNode", " Update BlockDevice");
                            oldBD.updateXNode(subNode);
                        }
                        else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "SANXMLNode", " Delete BlockDevice");
                            removeBlockDevice(oldBD);
                        }
                    }
                    else {
                        Debug.out(5L, "SANXMLNode", " !!! BlockDevice not found !!!");
                        Debug.out(5L, "SANXMLNode", newBD.getSCSI() + " " + newBD.getLUN());
                    }
                }
            }
            else if (type.equals("RAMDevice")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add RAMDevice");
                    addRAMDevice(new XRAMDevice(subNode, this));
                }
                else {
                    newRD = new XRAMDevice(subNode, this);
                    if ((oldRD = getRAMDevice(newRD.getSCSI(), newRD.getLUN())) != null) {
                        if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "SANXMLNode", " Update RAMDevice");
                            oldRD.updateXNode(subNode);
                        }
                        else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "SANXMLNode", " Delete RAMDevice");
                            removeRAMDevice(oldRD);
                        }
                    }
                    else {
                        Debug.out(5L, "SANXMLNode", " !!! RAMDevice not found !!!");
                        Debug.out(5L, "SANXMLNode", newRD.getSCSI() + " " + newRD.getLUN());
                    }
                }
            }
            else if (type.equals("StripeDevice")) {
                if (subNode.cmd==XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add StripeDevice");
                    addStripeDevice(new XStripeDevice(subNode, this));
                }
                else {
                    newSD = new XStripeDevice(subNode, this, false);
                    if ((oldSD = getStripeDevice(newSD.getSCSI(), newSD.getLUN())) != null) {
                        if (subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "SANXMLNode", " Update StripeDevice");
                            oldSD.updateXNode(subNode);
                        }
                        else if (subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "SANXMLNode", " Delete StripeDevice");
                            removeStripeDevice(oldSD);
                        }
                    }
                    else {
                        Debug.out(5L, "SANXMLNode", " !!! StripeDevice not found !!!");
                        Debug.out(5L, "SANXMLNode", newSD.getSCSI() + " " + newSD.getLUN());
                    }
                }
            }
        }
    }

    protected void populateAttributes(Node node) {
    }

    /**
     * Every child named exactly BlockDevice, RAMDevice or StripeDevice is appended, with no
     * command handling or duplicate check. Text, comment and other nodes fall through every branch
     * and are ignored.
     */
    protected void traverseChildren(Node node) {
        NodeList nodeList = node.getChildNodes();
        for (int i=0; i<nodeList.getLength(); i++) {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();
            if (nodeName.equals("BlockDevice")) {
                addBlockDevice(new XBlockDevice(subNode, this));
            }
            else if (nodeName.equals("RAMDevice")) {
                addRAMDevice(new XRAMDevice(subNode, this));
            }
            else if (nodeName.equals("StripeDevice")) {
                addStripeDevice(new XStripeDevice(subNode, this));
            }
        }
    }

    /**
     * An exception is printed and rethrown unchecked; part of the element may already be in the
     * writer.
     */
    protected void write(Writer w, int indent)  {
        try {
            writeIndent(w, indent);
            w.write("<BlockDevices>\n");
            writeChildren(w, indent+1);
            writeIndent(w, indent);
            w.write("</BlockDevices>\n");
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Output is grouped by kind rather than by overall insertion order, and within each kind the
     * list order is kept. An empty container still yields an open and close tag pair from write.
     */
    protected void writeChildren(Writer w, int indent)  {
        //First write the RAM devices
        for (int i=0; i<xramList.size(); i++) {
            ((XRAMDevice)xramList.elementAt(i)).write(w, indent);
        }

        //Then write the physical devices
        for (int i=0; i<xblockList.size(); i++) {
            ((XBlockDevice)xblockList.elementAt(i)).write(w, indent);
        }

        //Then write the stripe devices
        for (int i=0; i<xstripeList.size(); i++) {
            ((XStripeDevice)xstripeList.elementAt(i)).write(w, indent);
        }
    }

    /**
     * Vector.elements is backed by the live list, not a snapshot, so adding or removing devices
     * while it is walked changes what it yields; the same holds for the RAM and stripe
     * enumerations.
     */
    public final Enumeration enumBlockDevices() {
        return xblockList.elements();
    }

    public final int getBlockDeviceCount() {
        return xblockList.size();
    }

    public final Enumeration enumRAMDevices() {
        return xramList.elements();
    }

    public final int getRAMDeviceCount() {
        return xramList.size();
    }

    public final Enumeration enumStripeDevices() {
        return xstripeList.elements();
    }

    public final int getStripeDeviceCount() {
        return xstripeList.size();
    }

    /**
     * Linear scan by SCSI id and LUN that returns null when no block device matches. RAM and
     * stripe devices are not searched.
     */
    public final XBlockDevice getBlockDevice(int scsi, int lun) {
        XBlockDevice xbd;
        for (int i=0; i<xblockList.size(); i++) {
            xbd = (XBlockDevice)xblockList.elementAt(i);
            if ((xbd.getSCSI()==scsi) && (xbd.getLUN()==lun)) {
                return xbd;
            }
        }
        return null;
    }

    /**
     * Matches on device name with String.equals, so the comparison is case-sensitive.
     */
    public final XBlockDevice getBlockDevice(String devName) {
        XBlockDevice xbd;
        for (int i=0; i<xblockList.size(); i++) {
            xbd = (XBlockDevice)xblockList.elementAt(i);
            if (xbd.getDevName().equals(devName)) {
                return xbd;
            }
        }
        return null;
    }

    public final XRAMDevice getRAMDevice(int scsi, int lun) {
        XRAMDevice xrd;
        for (int i=0; i<xramList.size(); i++) {
            xrd = (XRAMDevice)xramList.elementAt(i);
            if ((xrd.getSCSI()==scsi) && (xrd.getLUN()==lun)) {
                return xrd;
            }
        }
        return null;
    }

    public final XStripeDevice getStripeDevice(int scsi, int lun) {
        XStripeDevice xsd;
        for (int i=0; i<xstripeList.size(); i++) {
            xsd = (XStripeDevice)xstripeList.elementAt(i);
            if ((xsd.getSCSI()==scsi) && (xsd.getLUN()==lun)) {
                return xsd;
            }
        }
        return null;
    }

    /**
     * Sets this container as the device's parent before appending, then returns the new list size,
     * which is the device's one-based position. For example, adding to an empty list returns 1.
     */
    public final int addBlockDevice(XBlockDevice xbd) {
        xbd.parent = this;
        xblockList.addElement(xbd);
        return xblockList.size();
    }

    /**
     * Vector.removeElement drops only the first element equal to the argument and does nothing
     * when it is absent. The removed device keeps its parent reference.
     */
    public final void removeBlockDevice(XBlockDevice xbd) {
        xblockList.removeElement(xbd);
    }
    
    public final int addRAMDevice(XRAMDevice xrd) {
        xrd.parent = this;
        xramList.addElement(xrd);
        return xramList.size();
    }

    public final void removeRAMDevice(XRAMDevice xrd) {
        xramList.removeElement(xrd);
    }
    
    public final int addStripeDevice(XStripeDevice xsd) {
        xsd.parent = this;
        xstripeList.addElement(xsd);
        return xstripeList.size();
    }

    public final void removeStripeDevice(XStripeDevice xsd) {
        xstripeList.removeElement(xsd);
    }

    /**
     * Walks the stripe devices in list order and, inside each, its stripe elements, returning the
     * first device that owns an element whose guid equals the argument, or null when none does.
     * Cost grows with the total number of elements across all stripe devices.
     */
    public final XStripeDevice findStripeDeviceByElement(String guid) {
        XStripeDevice xsd = null;
        XStripeElement xse;
        for (Enumeration enumSS=enumStripeDevices(); enumSS.hasMoreElements(); ) {
            xsd = (XStripeDevice)enumSS.nextElement();
            for (Enumeration enumSE=xsd.enumStripeElements(); enumSE.hasMoreElements(); ) {
                xse = (XStripeElement)enumSE.nextElement();
                if (xse.getGuid().equals(guid)) 
                    return xsd;
            }
        }
        return null;
    }

    /**
     * Removes at most one device, trying the RAM list, then the stripe list, then the block list,
     * and returns 0 on success. Example: if a RAM device and a block device both have SCSI 1, LUN
     * 0, only the RAM device is removed, and a second call is needed for the block device.
     */
    public final int removeBlockDeviceBySCSIAndLun(int scsi, int lun) {
        XRAMDevice xrd;
        XStripeDevice xsd;
        XBlockDevice xbd;
        if ((xrd = getRAMDevice(scsi, lun)) != null) {
            removeRAMDevice(xrd);
            return 0;
        }
        else if ((xsd = getStripeDevice(scsi, lun)) != null) {
            removeStripeDevice(xsd);
            return 0;
        }
        else if ((xbd = getBlockDevice(scsi, lun)) != null) {
            removeBlockDevice(xbd);
            return 0;
        }
        // no device with this SCSI id and LUN
        return -1;
    }
}
