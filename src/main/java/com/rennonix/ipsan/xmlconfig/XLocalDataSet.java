/*
 * Models one LocalDataSet configuration element: an id, a type code (1 primary, 2 mirror, 3
 * replication), an ordered list of XPDevSection children and at most one XUmapSegment. The
 * DOM-Node overloads read a full element, while the XMLNode overloads also apply per-child add,
 * update and delete commands to the sections and UmapSegment already held. A counter, seqNo, is
 * shared by the two add methods so that new sections receive increasing sequence numbers. write
 * turns the object back into XML, and the query methods resolve sections to physical devices
 * through the SAN bridge, mostly by looking at the first section or by scanning them in list
 * order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XLocalDataSet extends XNode {
    /**
     * Marks a data set that has no id yet; setDefaults assigns it and write passes it as the value
     * for the id attribute.
     */
    public static final long NO_ID = -1L;

    protected long id;
    protected int  type;

    /**
     * Kept ordered by sequence number when filled by addPDevSectionSorted; addPDevSection appends
     * at the end instead.
     */
    protected Vector    xpdsList;     // of XPDevSection
    protected XUmapSegment xus;

    /**
     * Next sequence number to hand out; it is always kept above every seqNo added so far.
     */
    private int seqNo;

    public XLocalDataSet() {
        // default constructor
    }

    public XLocalDataSet(int type){
        this.type = type;
    }

    protected XLocalDataSet(Node en, XNode parent) {
        super(en, parent);
    }

    protected XLocalDataSet(XMLNode en, XNode parent) {
        super(en, parent);
    }

    protected XLocalDataSet(XMLNode en, XNode parent, boolean fUpdate) {
        super(en, parent, fUpdate);
    }

    public XLocalDataSet(DevRange drange) {
        // setDefaults must run first because it creates the xpdsList that the section is appended
        // to and starts the counter at 1, which numbers a section whose seqNo is -1.
        setDefaults();
        addDevRange(drange); // adds the PDevSection
    }

    public XLocalDataSet(XPhysicalDev xpd) { 
        setDefaults();
        addPDevSection(new XPDevSection(xpd));
    }

    /*
     * initialize member variables to sensible default values
     */
    protected void setDefaults() {
        super.setDefaults();
        // Type 1 (primary) and seqNo 1 are the starting values; id starts as NO_ID, so
        // isNewDataSet is true until setID runs.
        xpdsList = new Vector();
        id = NO_ID;
        seqNo = 1;
        xus = null;
        type = 1;
    }

    /*
     * populate member variables from XML node attributes
     */
    protected void populateAttributes(XMLNode en){
        // The id is read from the key entries and the type from the attribute entries; other names
        // are ignored, and a missing id or type leaves the current value.
        for (int i=0; i < en.key.length; i++) {
            String attrName = new String(en.key[i].name);
            byte[] attrVal = en.key[i].value;

            if (attrName.equalsIgnoreCase("id")) {
                setID(getAttributeLong(attrVal));
            }
        }

        for (int i=0; i < en.attr.length; i++) {
            String attrName = new String(en.attr[i].name);
            byte[] attrVal = en.attr[i].value;

            if (attrName.equalsIgnoreCase("type")) {
                setType(getAttributeString(attrVal));
            }   
        }
    }

    /*
     * traverse all XML node sub elements and 
     * parse them as objects 
     */
    protected void traverseChildren(XMLNode en){

        for (int i = 0; i < en.subNode.length; i++) {
            XMLNode enSub = en.subNode[i];
            // Child types other than PDevSection and UmapSegment are skipped.
            String type = new String(enSub.objType);

            if (type.equals("PDevSection")) {
                if (enSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add PDevSection"); 
                    addPDevSectionSorted(new XPDevSection(enSub, this));
                }
                else {
                    // For update or delete, this parsed section only serves as a search key:
                    // getPDevSection matches an existing section on guid and both sector bounds,
                    // and a command that matches nothing is ignored.
                    XPDevSection newPDS = new XPDevSection(enSub, this);
                    XPDevSection oldPDS = getPDevSection(newPDS);

                    if (enSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        if (oldPDS != null) {
                            Debug.out(5L, "SANXMLNode", " Update PDevSection"); 
                            oldPDS.updateXNode(enSub);
                        }
                    }
                    else if (enSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        if (oldPDS != null) {
                            Debug.out(5L, "SANXMLNode", " Delete PDevSection"); 
                            removePDevSection(oldPDS);
                        }
                    }   
                }                 
            }
            else if (type.equals("UmapSegment")) {
                if (enSub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add UmapSegment"); 
                    // An add replaces any existing UmapSegment; an update is applied only if one
                    // exists; a delete clears it whether or not one exists.
                    xus = new XUmapSegment(enSub, this);
                }
                else if (enSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "SANXMLNode", " Update UmapSegment"); 
                    if (xus != null)
                        xus.updateXNode(enSub);
                }
                else if (enSub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "SANXMLNode", " Delete UmapSegment"); 
                    xus = null;
                }
            }
        }
    }

    /*
     * populate member variables from XML element attributes
     */
    protected void populateAttributes(Node en){ 
        setID(getNamedAttributeLong (en, "id"));
        setType(getNamedAttributeString(en, "type"));
    }

    /*
     * traverse all XML element sub elements and 
     * parse them as objects 
     */
    protected void traverseChildren(Node en){
        // Starts from an empty list so a re-parse does not keep earlier sections; if several
        // UmapSegment children exist, the last one wins.
        xpdsList = new Vector();
        NodeList nl = en.getChildNodes();
        for (int i=0; i<nl.getLength(); i++) {
            Node e = nl.item(i);
            String elemName = e.getNodeName();

            if (elemName.equals("PDevSection")) {
                addPDevSectionSorted(new XPDevSection(e, this));
            } else if (elemName.equals("UmapSegment")) {
                xus = new XUmapSegment(e, this);
            }
        }
    }

    static String getTypeStr(int type) {
        switch (type) {
        case 1:
            return "primary";
        case 2:
            return "mirror";
        case 3:
            return "replication";
        }
        // Any code other than 1, 2 or 3 maps to null.
        return null;
    }

    protected void write(Writer out, int indent) {
        try {
            writeIndent(out, indent);
            out.write("<LocalDataSet");
            writeAttribute(out, "id", id, NO_ID);
            // The type is written as its name, and the name of type 1 is passed as the default,
            // just as NO_ID is for id.
            writeAttribute(out, "type", getTypeStr(type), getTypeStr(1));
            writeBaseAttributes(out);
            out.write(">\n");

            writeChildren(out, indent+1);

            writeIndent(out, indent);
            out.write("</LocalDataSet>\n");
        }
        catch (IOException ex) {
            // The IOException is printed and then rethrown unchecked, so callers need no throws
            // clause.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    protected void writeChildren(Writer out, int indent) {
        // The UmapSegment is written before the sections, and the sections follow in list order.
        if (xus != null)
            xus.write(out, indent);
        for (int i = 0; i < xpdsList.size(); i++) 
            ((XPDevSection) xpdsList.elementAt(i)).write(out, indent);
    }

    public final int getCategory() {
        // Returns 1 when there are no sections, no SAN bridge, when a UmapSegment is present, or
        // when the first section's device cannot be found; otherwise the category comes only from
        // the first section's physical device.
        if (xpdsList.size() == 0)
            return 1;

        XSANBridge xsc = getSANBridge();
        if (xsc == null)
            return 1;

        if(xus != null)
            return 1;

        XPDevSection xpds = (XPDevSection) xpdsList.elementAt(0);
        XPhysicalDev xpd = xpds.getPhysicalDev(xsc);
        if (xpd == null) // device was not found
            return 1; 

        return xpd.getCategory();
    }

    public final boolean isPrimary() { return type == 1; }

    public final boolean isMirror() { return type == 2; }

    public final int getPDevSectionCount() {
        return xpdsList.size();
    }

    public final Enumeration enumPDevSections() {
        return xpdsList.elements();
    }

    public final void removePDevSection(XPDevSection xpds) {
        xpdsList.removeElement(xpds);
    }

    public final XPDevSection getPDevSection(XPDevSection xpds) {
        // A match needs equal guids and equal first and last sectors; the first match in list
        // order is returned, and null if none.
        Enumeration enumPDS = enumPDevSections();
        while (enumPDS.hasMoreElements()) {
            XPDevSection pds = (XPDevSection) enumPDS.nextElement();
            if (pds.getGuid().equals(xpds.getGuid()) &&
                pds.getFirstSector() == xpds.getFirstSector() &&
                pds.getLastSector() == xpds.getLastSector())
                return pds;
        }
        return null;
    }

    public final void addPDevSectionSorted(XPDevSection xpds) {
        xpds.parent = this;
        // Raises the counter to one past the incoming number, e.g. counter 3 and incoming seqNo 5
        // give 6.
        seqNo = Math.max(xpds.getSeqNo() + 1, seqNo);

       	for (int i = 0; i < xpdsList.size(); i++) {
            XPDevSection pds = (XPDevSection) xpdsList.elementAt(i);

            // The strict < puts an equal seqNo after the existing ones, e.g. seqNos [1,3,3] plus 3
            // insert at the end, and plus 2 insert at index 1; last-segment flags are not touched
            // here.
            if (xpds.getSeqNo() < pds.getSeqNo()) {
                xpdsList.insertElementAt(xpds, i);
                return;
            }
        }

        xpdsList.addElement(xpds);
    }

    public final void addPDevSection(XPDevSection xpds) {
        xpds.parent = this;
        // Clears the last-segment flag on every existing section so that only the appended one
        // carries it.
        for (int i = 0; i < xpdsList.size(); i++) {
            XPDevSection pds = (XPDevSection) xpdsList.elementAt(i);
            pds.setIsLastSegment(false);
        }
        xpdsList.addElement(xpds);
        // A seqNo of -1 takes the counter, e.g. counter 4 gives seqNo 4 and the counter becomes 5;
        // an explicit seqNo 7 leaves 7 and raises the counter to 8.
        if (xpds.getSeqNo() == -1)
            xpds.setSeqNo(seqNo++);
        else
            seqNo = Math.max(xpds.getSeqNo() + 1, seqNo);
        xpds.setIsLastSegment(true);
    }

    public final void addDevRange(DevRange drange) {
        addPDevSection(new XPDevSection(drange));
    }

    public final long getID() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final XUmapSegment getUmapSegment() {
        return xus;
    }

    public final void setUmapSegment(XUmapSegment xus) {
        // A non-null segment is re-parented to this data set; null simply clears it.
        if (xus != null)
            xus.parent = this;
        this.xus = xus;
    }

    public final XPhysicalDev getDirectPhysicalDev() {
        // Returns null unless XmlUtil treats getCategory's result as a direct device; the device
        // is then looked up by the first section's guid.
        if (! XmlUtil.isDirectDevice(getCategory()))
            return null;

        XSANBridge xsb = getSANBridge();
        XPDevSection xpds = (XPDevSection) xpdsList.elementAt(0);
        return xsb.getPhysicalDevByGuid(xpds.getGuid());
    }

    public final int getDirectSCSIID() {
        XPhysicalDev xpd = getDirectPhysicalDev();
        // -1 stands for no direct device.
        return xpd == null ? -1 : xpd.getSCSI();
    }

    public final int getDirectLUN() {
        XPhysicalDev xpd = getDirectPhysicalDev();
        return xpd == null ? -1 : xpd.getLUN();
    }

    public final void setType(String type) {
        // The match ignores case; an unrecognised name leaves the type unchanged, and a null name
        // throws NullPointerException.
        if (type.equalsIgnoreCase("primary"))
            this.type = 1;
        else if (type.equalsIgnoreCase("mirror"))
            this.type = 2;
        else if (type.equalsIgnoreCase("replication"))
            this.type = 3;
    }    

    public final void setType(int type) {
        this.type = type;
    }    

    protected final void setID(long i) {
        id = i;
    }

    public final long getSize() {
        // Sums the sizes of all sections; an empty list gives 0.
        long size = 0L;
        XPDevSection xpds = null;

        for (int i = 0; i < xpdsList.size(); i++) {
            xpds = (XPDevSection) xpdsList.elementAt(i);
            size += xpds.getSize();
        }

        return size;
    }

    public final long compareTo(XLocalDataSet xlds) {
        // null orders before every data set; otherwise the sign of the id difference gives the
        // order.
        if (xlds == null)
            return 1;
        return id - xlds.id;
    }

    public final XPDevSection getLastPDevSection() {
        // Returns null when the list is absent or empty, otherwise the element at the end of the
        // list.
        if (xpdsList == null || xpdsList.size() == 0)
            return null;
        return (XPDevSection) xpdsList.elementAt(xpdsList.size() - 1);
    }

    public final boolean isNewDataSet() { return id == NO_ID; }

    public final long getTimestamp() { 
        // Returns the first non-zero section timestamp in list order, or 0 if every section has 0.
        for (int i = 0; i < xpdsList.size(); i++) {
            XPDevSection xpds = (XPDevSection) xpdsList.elementAt(i);
            if (xpds.getTimestamp() != 0L)
                return xpds.getTimestamp();
        }
        return 0L;
    }

    public final XPDevSection getFirstPDevSection() {
        if (xpdsList.size() > 0)
            return (XPDevSection) xpdsList.elementAt(0);

        return null;
    }

    public final boolean isServiceEnabled() {
    	return getServiceEnabledDevice() != null;
    }
    
    public final XPhysicalDev getServiceEnabledDevice() {
        // Scans sections in list order and returns the first resolvable device that is a
        // service-enabled disk; sections whose device cannot be found are skipped.
        Enumeration enumPDS = enumPDevSections();
        XPDevSection xpds = null;
        while (enumPDS.hasMoreElements()) {
            xpds = (XPDevSection) enumPDS.nextElement();
            XPhysicalDev xpd = xpds.getPhysicalDev(getSANBridge());
            if (xpd != null && xpd.isServiceEnabledDisk())
                return xpd;
        }        

        return null;
    }

    public final XPDevSection getServiceEnabledDeviceSection() {
        // Uses the same scan as getServiceEnabledDevice but returns the section rather than its
        // device.
        Enumeration enumPDS = enumPDevSections();
        XPDevSection xpds = null;
        while (enumPDS.hasMoreElements()) {
            xpds = (XPDevSection) enumPDS.nextElement();
            XPhysicalDev xpd = xpds.getPhysicalDev(getSANBridge());
            if (xpd != null && xpd.isServiceEnabledDisk())
                return xpds;
        }        

        return null;
    }
}
