/*
 * Holds an adapter's list of fibre channel device entries and writes them out as a
 * FibreChannelAdapter XML element. The list is built from a DOM element or from an XMLNode command
 * tree. The XMLNode path applies add, update and delete commands to the list, and finds an
 * existing entry by the id read from a throwaway key device. XFibreChannelDevice asks isLunUsed
 * whether a LUN is taken for an initiator and target pair, so the list also serves as the record
 * of LUN assignments. cleanup releases every device and sets the list to null, so no list method
 * may be called after it.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XFibreChannelAdapter extends XNode{
    /**
     * Device entries in insertion order, created by setDefaults.
     */
    protected Vector fcdList;
    // the adapter's key in update commands
    protected int number;

    public XFibreChannelAdapter() {}

    protected XFibreChannelAdapter(Node n, XNode p) {
        super(n, p);
    }

    protected XFibreChannelAdapter(XMLNode n, XNode p) {
        super(n, p);
    }

    protected void setDefaults() {
        super.setDefaults();
        fcdList = new Vector();
    }


    protected void populateAttributes(Node n) {}

    /**
     * Only the "number" key is read, matched ignoring case; a key list without it leaves number as
     * it was.
     */
    protected void populateAttributes(XMLNode n) {
        for (int i = 0; i < n.key.length; i++) {
            if (new String(n.key[i].name).equalsIgnoreCase("number"))
                number = getAttributeInt(n.key[i].value);
        }
    }

    protected void traverseChildren(XMLNode n) {
        for (int i = 0; i < n.subNode.length; i++) {
            XMLNode subNode = n.subNode[i];
            // Sub-nodes of any other type are skipped, and unlike the attribute keys this type
            // name must match exactly in case.
            if (!new String(subNode.objType).equals("FibreChannelDevice"))
                continue;
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                Debug.out(5L, "XFCA", " Add FibreChannelDevice");
                addFibreChannelDevice(new XFibreChannelDevice(subNode, this));
            } else {
                // For update and delete, a device with no parent and no parsed children is built
                // only to read the id from the command's keys. When no device has that id, the
                // command is dropped.
                XFibreChannelDevice key = new XFibreChannelDevice(subNode, null, false);
                XFibreChannelDevice old = getFibreChannelDevice(key.getID());
                if (old != null) {
                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        Debug.out(5L, "XFCA", " Update FibreChannelDevice");
                        old.updateXNode(subNode);
                    } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        Debug.out(5L, "XFCA", " Delete FibreChannelDevice");
                        removeFibreChannelDevice(old);
                    }
                }
            }
        }
    }

    protected void traverseChildren(Node n) {
        NodeList nl = n.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node cn = nl.item(i);
            // DOM loading only appends; there are no commands to apply on this path.
            if (cn.getNodeName().equals("FibreChannelDevice"))
                addFibreChannelDevice(new XFibreChannelDevice(cn, this));
        }
    }


    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<FibreChannelAdapter>\n");
            writeChildren(w, indent + 1);
            writeIndent(w, indent);
            w.write("</FibreChannelAdapter>\n");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent) {
        for (int i = 0; i < fcdList.size(); i++)
            ((XFibreChannelDevice) fcdList.elementAt(i)).write(w, indent);
    }


    /**
     * Both enumerations run over the live Vector, so changes to the list during enumeration show
     * through.
     */
    public final Enumeration enumFCDevices() {
        return fcdList.elements();
    }

    public final int getFibreChannelDeviceCount() {
        return fcdList.size();
    }
    public final Enumeration enumFibreChannelDevices() {
        return fcdList.elements();
    }

    public final void addFibreChannelDevice(XFibreChannelDevice xfcd) {
        // Re-parenting lets the device walk up through this adapter to its SAN client. Ids are not
        // checked, so a duplicate id is added, and getFibreChannelDevice will then return the
        // earlier entry.
        xfcd.parent = this;
        fcdList.addElement(xfcd);
    }


    /**
     * The device with the given virtual device id, or null when none has it.
     */
    public final XFibreChannelDevice getFibreChannelDevice(int id) {
        for (int i = 0; i < fcdList.size(); i++) {
            XFibreChannelDevice xfcd = (XFibreChannelDevice) fcdList.elementAt(i);
            if (xfcd.getID() == id)
                return xfcd;
        }
        return null;
    }

    public final void removeFibreChannelDevice(XFibreChannelDevice xfcd) {
        // Removes the first element equal to xfcd; nothing happens if it is absent.
        fcdList.removeElement(xfcd);
    }


    public final Vector getFibreChannelDevices(int GSSID) {
        Vector Vresult = new Vector();

        if (fcdList == null || (fcdList.size() == 0)) {
            return Vresult;
        }

        for (int i = 0; i < fcdList.size(); i++) {
            XFibreChannelDevice tmpfcd = ((XFibreChannelDevice)fcdList.elementAt(i));

            // A GSSID of zero or below keeps every device; otherwise only devices whose virtual
            // device has that group snapshot id are kept. For example, GSSID 0 returns all
            // entries, and GSSID 7 returns only those in snapshot group 7.
            if(GSSID <= 0
             || (tmpfcd.getVirtualDev().getGroupSnapshotID() == GSSID))
                Vresult.add(tmpfcd);
        }

        return Vresult;
   }

   public final boolean isLunUsed(int lun, String initiator) {
        return isLunUsed(lun, initiator, null);
   }

    public final boolean isLunUsed(int lun, String initiator, String target) {
        Enumeration e = enumFCDevices();
        XFibreChannelDevice xfcd = null;
        String initiatorWWPN = null;
        String targetWWPN = null;

        while (e.hasMoreElements()) {
            xfcd = (XFibreChannelDevice)e.nextElement();
            initiatorWWPN = xfcd.getInitiatorWWPN();
            targetWWPN = xfcd.getTargetWWPN();
            // The LUN must match exactly, and the initiators match when either side is "*" or the
            // two are equal.
            if(xfcd.getLun() == lun
                && (initiatorWWPN.equals("*")
                        || initiatorWWPN.equals(initiator)
                        || initiator.equals("*") ) ) {
                // A null or empty target, or "*" on either side, matches any target; otherwise the
                // targets must be equal. For example, with a stored entry of LUN 5, initiator "*"
                // and target "T1", a query for LUN 5, initiator "I2" and target "T2" is not used,
                // but the same query with a null target is used.
                if(target == null || target.length() <= 0
                || targetWWPN.equals("*") || target.equals("*")) {
                    return true;
                } else if (target.equals(targetWWPN)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A device's lun holds the LUN in its high 4 bits and the SCSI ID in its low 4 bits.
     */
    public final boolean isSCSIAndLunUsed(int scsiID, int lun, String initiator) {
        // For example, SCSI ID 3 with LUN 2 gives (2 << 4) + 3 = 35.
        return isLunUsed((lun << 4) + scsiID, initiator);
    }

    public final void cleanup() {
        // Each device is cleaned up before the list is emptied and dropped.
        for (int i = 0; i < fcdList.size(); i++)
            ((XFibreChannelDevice) fcdList.elementAt(i)).cleanup();
        fcdList.removeAllElements();
        fcdList = null;
        super.cleanup();
    }

}
