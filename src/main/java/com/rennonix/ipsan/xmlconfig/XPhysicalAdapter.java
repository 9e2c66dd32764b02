/*
 * Holds the configuration of one adapter node in an XML configuration tree and writes it back out
 * as a PhysicalAdapter element. It is filled in one of two ways: from an RPC XMLNode, whose key
 * and attr byte arrays and ADD, UPDATE and DELETE child commands change it in place, or from a DOM
 * Node. Capability and mode checks classify the adapter by the prefix of moduleName and by whether
 * maxAliasCount is above zero, then combine that with the optional alias WWPN lists. Device
 * queries do not use the local xpdList; they ask the owning SAN bridge and keep the devices or
 * aliases whose adapter field equals number. Live status is delegated to the m_dpa object, which
 * refreshDNode keeps up to date.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The XPhysicalAdapter represents the physical adapter.
  * The adapter includes SCSI adapters and Fibre Channel Adapters.
  * The adapter number and info are supported.
  * A XPhysicalAdapter can have a PersistentBinding.
  * A XPhysicalAdatper can have XPhysicalDevs. The information
  * contained in PhysicalDev cn be aquired by traversing a list.
  */


public class XPhysicalAdapter
        extends XNode {

    /**
     * Link between this adapter and the bridge's devices and aliases, which are matched on their
     * adapter field; compareTo also sorts adapters by it, and isFlexPort tests it for 1 or 3.
     */
    protected int number;
    /**
     * Lower bound applied by setChannels, and the default value passed with the channels attribute
     * in writeAttributes.
     */
    public static final int DEFAULT_CHANNELS = 1;
    /**
     * Filled only through addPhysicalDev and addPhysicalDevSorted, and reset to empty by
     * setDefaults and the DOM traverseChildren; count, lookup and writeChildren use it, but
     * enumPhysicalDevs ignores it and asks the bridge.
     */
    protected Vector xpdList; /* a list of XPhysicalDevs */
    /**
     * Null when there is no binding; a child ADD command replaces it and a DELETE command sets it
     * back to null.
     */
    protected XPersistentBinding xpb;
    /**
     * An empty string means not set. Unlike the other WWPN setters, setWWPN stores null as given,
     * and hasWWPN calls equals on this field.
     */
    protected String WWPN;
    protected String monitorWWPN;
    protected String secondaryStandbyWWPN; // only one standby wwpn is supported
    /**
     * Starts at 0 in setDefaults; getMode and getModeString may overwrite it through adjustMode.
     */
    protected int mode; // 1 = initiator, 2 = target

    protected String info;
    protected String moduleName;
    protected int channels;
    protected String spoofWWPN;
    protected boolean vsaEnabled;
    protected int maxAliasCount;
    protected String alpa;
    /**
     * Null until an AliasWWPNList child is added; every alias query tests it for null before use.
     */
    protected XAliasWWPNList xawwpnl;
    protected XStandbyAliasWWPNList xsawwpnl;

    private String guid;

    /**
     * Holds runtime state, not configuration; isOnline, getStatus and setStatus delegate to it,
     * and refreshDNode replaces or updates it.
     */
    private DPhysicalAdapter m_dpa;

    /**
     * Stays at -1 until setFCAdapterStatus is called and is never written to XML; -1 falls through
     * to the not-available text in getFCAdapterStatusDisplayStr.
     */
    private int fcStatus = -1;

    /* not for public creation (protected)*/
    protected XPhysicalAdapter() {

    }

    protected XPhysicalAdapter(Node node, XNode nodeParent) {
        super(node, nodeParent);
    }

    public XPhysicalAdapter(XMLNode xmlNode,XNode parent){
        super(xmlNode,parent);
    }
    public XPhysicalAdapter(XMLNode xmlNode,XNode parent,boolean parseChildren){
        super(xmlNode,parent,parseChildren);
    }

    /**
     * Resets most fields to empty strings, zero or null and creates a fresh runtime object; guid
     * and fcStatus are left as they are. channels becomes 1, which equals DEFAULT_CHANNELS.
     */
    protected void setDefaults() {
        number = 0;
        channels = 1;
        info = "";
        moduleName = "";
        WWPN = "";
        monitorWWPN = "";
        secondaryStandbyWWPN = "";
        mode = 0;

        xpdList = new Vector();
        xpb = null;
        m_dpa = new DPhysicalAdapter();
        spoofWWPN = "";
        vsaEnabled=false;
        xawwpnl = null;
        maxAliasCount = 0;
        alpa = "";

        xsawwpnl = null;
    }

    /**
     * Only number is read from the key array; every other field comes from attr. Names match
     * without regard to case, unknown names are skipped, and a field whose attribute is absent
     * keeps its current value, so an update changes only the attributes it carries.
     */
    protected void populateAttributes (XMLNode xmlNode){
        for(int i =0; i<xmlNode.key.length; i++) {
            // Builds the name from its raw bytes using the platform default charset.
            String name = new String(xmlNode.key[i].name);
            byte value[] = xmlNode.key[i].value;

            if(name.equalsIgnoreCase("number")) {
                setNumber(getAttributeInt(value));
            }
        }
        for(int i =0; i<xmlNode.attr.length; i++) {
            String name = new String(xmlNode.attr[i].name);
            byte value[] = xmlNode.attr[i].value;

            if(name.equalsIgnoreCase("info")) {
                setInfo(getAttributeString(value));
            } else if(name.equalsIgnoreCase("moduleName")) {
                setModuleName(getAttributeString(value));
            } else if(name.equalsIgnoreCase("WWPN")) {
                setWWPN(getAttributeString(value));
            } else if(name.equalsIgnoreCase("monitorWWPN")) {
                setMonitorWWPN(getAttributeString(value));
            } else if(name.equalsIgnoreCase("secondaryStandbyWWPN")) {
                setSecondaryStandbyWWPN(getAttributeString(value));
            } else if(name.equalsIgnoreCase("spoofWWPN")) {
                setSpoofWWPN(getAttributeString(value));
            } else if(name.equalsIgnoreCase("mode")) {
                // Mode arrives as text and is turned into the stored int by XmlUtil.WWPNModeToInt.
                setMode(getAttributeString(value));
            } else if(name.equalsIgnoreCase("channels")) {
                // Goes through setChannels, so a value of 0 or a negative value is stored as 1.
                setChannels(getAttributeInt(value));
            } else if(name.equalsIgnoreCase("guid")) {
                setGuid(getAttributeString(value));
            }else if(name.equalsIgnoreCase("vsaEnabled")) {
                setVSAEnabled(getAttributeBoolean(value));
            }else if(name.equalsIgnoreCase("maxAliasCount")) {
                setMaxAliasCount(getAttributeInt(value));
            } else if(name.equalsIgnoreCase("alpa")) {
                setAlpa(getAttributeString(value));
            }

        }
    }

    /**
     * objType selects which of the three child slots a subnode targets. ADD builds a new object
     * and replaces any existing one, UPDATE changes the existing object in place, and DELETE drops
     * the reference. UPDATE assumes an earlier ADD filled the slot. Other object types and other
     * command values are skipped, so physical devices are never read here.
     */
    protected void traverseChildren (XMLNode xmlNode){
        for(int i =0; i<xmlNode.subNode.length; i++) {
            XMLNode xnd = xmlNode.subNode[i];
            // The type is decoded from raw bytes and compared case-sensitively, unlike the
            // attribute names above.
            String objType = new String(xnd.objType); /* all objects should have a type attr */
            if(objType.equals("PersistentBinding")) {
                if(xnd.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L , "SANXMLNode", " Add PersistentBinding");
                    xpb = new XPersistentBinding(xnd, (XNode)this);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L , "SANXMLNode", " Update PersistentBinding");
                    xpb.updateXNode(xnd);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L , "SANXMLNode", " Delete PersistentBinding");
                    xpb = null;
                }
            }else if(objType.equals("AliasWWPNList")) {
                if(xnd.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L , "SANXMLNode", " Add AliasWWPNList");
                    xawwpnl = new XAliasWWPNList(xnd, (XNode)this);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L , "SANXMLNode", " Update AliasWWPNList");
                    xawwpnl.updateXNode(xnd);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L , "SANXMLNode", " Delete AliasWWPNList");
                    xawwpnl = null;
                }
            }else if(objType.equals("StandbyAliasWWPNList")) {
                if(xnd.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L , "SANXMLNode", " Add StandbyAliasWWPNList");
                    xsawwpnl = new XStandbyAliasWWPNList(xnd, (XNode)this);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L , "SANXMLNode", " Update StandbyAliasWWPNList");
                    xsawwpnl.updateXNode(xnd);
                }else if(xnd.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L , "SANXMLNode", " Delete StandbyAliasWWPNList");
                    xsawwpnl = null;
                }
            }
        }
    }

    /**
     * Reads each field by name from the DOM element, using the same setters as the RPC path, so
     * the null-to-empty handling of the monitor, secondary standby and spoof WWPN setters and the
     * channels clamp apply here too.
     */
    protected void populateAttributes (Node node){
        setNumber(getNamedAttributeInt(node,"number"));
        setWWPN(getNamedAttributeString(node,"WWPN"));
        setMonitorWWPN(getNamedAttributeString(node,"monitorWWPN"));
        setSecondaryStandbyWWPN(getNamedAttributeString(node,"secondaryStandbyWWPN"));
        setMode(getNamedAttributeString(node,"mode"));
        setInfo(getNamedAttributeString(node, "info"));
        setModuleName(getNamedAttributeString(node,"moduleName"));
        setChannels(getNamedAttributeInt(node,"channels"));
        setGuid(getNamedAttributeString(node,"guid"));
        setSpoofWWPN(getNamedAttributeString(node,"spoofWWPN"));
        setVSAEnabled(getNamedAttributeBoolean(node,"vsaEnabled"));
        setMaxAliasCount(getNamedAttributeInt(node,"maxAliasCount"));
        setAlpa(getNamedAttributeString(node,"alpa"));
    }

    /**
     * Clears the local device list and then picks up only PersistentBinding children; if there are
     * several, the last one wins. Alias WWPN lists are not read from a DOM source.
     */
    protected void traverseChildren (Node node){
        xpdList = new Vector();
        NodeList nl = node.getChildNodes();
        for(int i = 0; i < nl.getLength(); i++) {
            Node child = nl.item(i);
            String name = child.getNodeName();
            if(name.equals("PersistentBinding")) {
                xpb = new XPersistentBinding(child, (XNode)this);
            } /* end if this is a PersistentBinding */
        } /* for each child of this object */
    } /* end of traverseChildren() */

    /**
     * Uses the same element framing as write, but takes the children from the bridge-wide device
     * table instead of xpdList. An IOException from the writer is rethrown unchecked.
     */
    protected void write_NoPhysicalDevs(Writer w,int indent) {
        try {
            writeIndent(w,indent);
            w.write("<PhysicalAdapter");
            writeAttributes(w);
            w.write(">\n");
            writeChildren_NoPhysicalDevs(w,indent+1);

            writeIndent(w,indent);
            w.write("</PhysicalAdapter>\n");
        } catch(IOException ex) {
            throw new RuntimeException(ex);
        }
    }
    /**
     * Writes only devices: the binding and the alias lists are left out. A device with no aliases
     * is written when its own adapter equals number. A device with aliases is written once for
     * each alias on this adapter, carrying that alias's address. Example: a device at 0:0:3:0 with
     * aliases 2:0:5:0 and 2:1:6:0 is written twice by adapter 2 and not at all by adapter 0.
     */
    protected void writeChildren_NoPhysicalDevs(Writer w,int indent) {

        XPhysicalResources xprs = getSANBridge().getPhysicalResources();
        XPhysicalDevs xpds = xprs.getPhysicalDevs();

        Enumeration enumPD = xpds.enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();

            // A device's own adapter counts only when it has no aliases; once aliases exist, they
            // alone decide where the device appears.
            if( xpd.getDeviceAliasCount() == 0){
                if(xpd.getAdapter() == this.number)
                   xpd.write(w,indent);
            } else{
                Enumeration enumDA =  xpd.enumDeviceAliases();
                while (enumDA.hasMoreElements()) {
                    XDeviceAlias xda = (XDeviceAlias)enumDA.nextElement();
                    if(xda.getAdapter() == this.number){
                        // The address is changed through the object this call returns rather than
                        // through xpd, so that each alias gets its own adapter, channel, ID and
                        // LUN in the output.
                        XPhysicalDev xpdClone = XClone.cloneObject(xpd, new Hashtable());
                        XSCSIAddress  xsda = xpdClone.getSCSIAddress();
                        xsda.setAdapter(xda.getAdapter());
                        xsda.setChannel(xda.getChannel());
                        xsda.setID(xda.getID());
                        xsda.setLUN(xda.getLUN());
                        xpdClone.write(w,indent);
                    }
                }
            }
        }
    }

    /** writes this object and its contents to the specified writer
          at the specified indentation level */
    protected void write(Writer w,int indent) {
        // Children are written one level deeper than the opening and closing tags.
        try {
            writeIndent(w,indent);
            w.write("<PhysicalAdapter");
            writeAttributes(w);
            w.write(">\n");
            writeChildren(w,indent+1);

            writeIndent(w,indent);
            w.write("</PhysicalAdapter>\n");
        } catch(IOException ex) {
            throw new RuntimeException(ex);
        }
    } /* end of write() */

    /** writes all of the children of this object to the specified
            writer at the specified indentation level */
    protected void writeChildren(Writer w,int indent) {
        // Writes the optional binding and the two alias lists first, each skipped when null, then
        // the local devices in list order.
        if(xpb != null)
            xpb.write(w,indent); /* should be only one PersistentBinding */
        if(xawwpnl != null)
            xawwpnl.write(w, indent);
        if(xsawwpnl != null)
            xsawwpnl.write(w, indent);

        for(int i = 0; i < xpdList.size(); i++) {
            ((XPhysicalDev) xpdList.elementAt(i)).write(w,indent);
        } /* end for each PhysicalDev */
    } /* end of writeChildren() */

    /**
     * maxAliasCount and alpa are written only when there is a bridge and its supportLSI() returns
     * true, so without a bridge they are left out of the XML even when set.
     */
    private void writeAttributes(Writer w) throws IOException {
        writeAttribute(w,"number", number);
        writeAttribute(w,"channels",channels, DEFAULT_CHANNELS);
        writeAttribute(w,"info", info);
        writeAttribute(w,"moduleName", moduleName);
        writeAttribute(w,"WWPN", WWPN);
        writeAttribute(w,"monitorWWPN", monitorWWPN);
        writeAttribute(w,"secondaryStandbyWWPN", secondaryStandbyWWPN);
        writeAttribute(w,"spoofWWPN", spoofWWPN);
        // Writes the stored mode field, not getMode(), so a mode derived by adjustMode reaches the
        // XML only if getMode or getModeString ran earlier and stored it.
        writeAttribute(w,"mode", getModeString(mode), getModeString(0));
        writeAttribute(w,"vsaEnabled", vsaEnabled);
        XSANBridge xsb = getSANBridge();
            if (xsb != null && xsb.supportLSI())
                    {
                writeAttribute(w,"maxAliasCount", maxAliasCount);
                writeAttribute(w,"alpa", alpa);
                    } 
        writeBaseAttributes(w);
    }

    /**  access methods */

    /** return the number of the adapter as an int */
    public final int getNumber() {
        return number;
    }

    /** return the info string for the adapter. the info string
     * is intended to describe the adapter.
     */
    public final String getInfo() {
        // Turns a null info value into an empty string for callers; the field itself keeps the
        // null.
        return info==null? "":info;
    }

    /** return the module name for the adapter. */
    public final String getModuleName() {
        return moduleName;
    }

    /** return the channels for the adapter as an int. */
    public final int getChannels() {
        return channels;
    }

    /** set the number of the adapter. this number;
     * should be unique within the parent PhysicalAdapters
     */
    public final void setNumber(int reqNumber) {
        number = reqNumber;
    }

    /** set the WWPN for the adapter.
     * if the WWPN is the empty string
     * "", then it is considered to be not set.
     */
    public final void setWWPN(String reqWWPN) {
        WWPN = reqWWPN;
    }

    /** return the WWPN for the adapter as a string. */
    public final String getWWPN() {
        return WWPN;
    }

    /** return true if this adapter has a WWPN. */
    public final boolean hasWWPN() {
        return !WWPN.equals("");
    }

    /** set the monitor WWPN for the adapter.
     * if the WWPN is the empty string
     * "", then it is considered to be not set.
     */
    public final void setMonitorWWPN(String reqWWPN) {
        // Null is stored as an empty string so that hasMonitorWWPN can call equals without a null
        // check.
        if (reqWWPN==null){
                monitorWWPN = "";
        } else {
                monitorWWPN = reqWWPN;
        }
    }

    /** return the monitor WWPN for the adapter as a string. */
    public final String getMonitorWWPN() {
        return monitorWWPN;
    }

    /** return true if this adapter has a monitor WWPN. */
    public final boolean hasMonitorWWPN() {
        // The setter never stores null, so this test is always safe to run.
        return !this.monitorWWPN.equals("");
    }

    public final void setSecondaryStandbyWWPN(String reqWWPN) {
        if (reqWWPN==null){
                secondaryStandbyWWPN = "";
        } else {
                secondaryStandbyWWPN = reqWWPN;
        }
    }

    /** return the standby alias WWPN list of the adapter. */
    public final XStandbyAliasWWPNList getStandbyAliasWWPNList() {
        return xsawwpnl;
    }

    public final void setStandbyAliasWWPNList(XStandbyAliasWWPNList _xsawwpnl) {
        this.xsawwpnl = _xsawwpnl;
    }

    /** return the secondary standby WWPN for the adapter as a string. */
    public final String getSecondaryStandbyWWPN() {
        return secondaryStandbyWWPN;
    }

    /** return true if this adapter has a secondary standby WWPN. */
    public final boolean hasSecondaryStandbyWWPN() {
        return !this.secondaryStandbyWWPN.equals("");
    }

    /** set the spoof WWPN for the adapter.
     * if the WWPN is the empty string
     * "", then it is considered to be not set.
     */
    public final void setSpoofWWPN(String reqWWPN) {
        // Stores null as an empty string, which lets getModeDisplayString call equalsIgnoreCase on
        // the spoof WWPN without a null check.
        if (reqWWPN==null){
                spoofWWPN = "";
        } else {
                spoofWWPN = reqWWPN;
        }
    }

    /** return the spoof WWPN for the adapter as a string. */
    public final String getSpoofWWPN() {
        return spoofWWPN;
    }

    /** return true if this adapter has a spoof WWPN. */
    public final boolean hasSpoofWWPN() {
        return !this.spoofWWPN.equals("");
    }

    public final boolean getVSAEnabled() {
        return vsaEnabled;
    }

    public final void setVSAEnabled(boolean reqEnabled) {
        vsaEnabled = reqEnabled;
    }

    public final void setMode(String modeString) {
        // Replaces the whole mode from its text form; the text's meaning is decided by XmlUtil.
        mode = XmlUtil.WWPNModeToInt(modeString);
    }

    /** non fibre channel adapters have no mode, 
     * and no WWPN.
     */
    public final void clearFibreChannelMode() {
            // Clearing WWPN also makes isFibreChannelAdapter return false.
            mode = 0;
            WWPN = "";
    }
    public final boolean isFibreChannelAdapter() {
        // An adapter counts as fibre channel only because it has a non-empty WWPN; the mode field
        // plays no part.
        return (getWWPN().length() != 0);
    }

    public final void setToInitiatorMode() {
        mode = 1;
    }

    public final void setToTargetMode() {
        mode = 2;
    }

    public final void setMode(int reqMode) {
        mode = reqMode;
    }
    /** return true if this is a FibreChannel Adapter in target Mode */
    public final boolean isFibreChannelTargetMode() {
        return mode == 2;
    }

    /** return the adapter mode as an int */
    public final int getMode() {
        // Can change the stored field as a side effect: on adapters where isLoopLSI() or
        // isMIDQLogic() holds, mode becomes 2 if a target mode alias exists and 1 if not. Example:
        // a stored mode of 1 with a target mode alias reads back as 2 and stays 2.
        adjustMode();
        return mode;
    }

    /** return the adapter mode as a String */
    public final String getModeString() {
        adjustMode();
        return getModeString(mode);
    }
    public static final String getModeString(int mode ) {
        return XmlUtil.WWPNModeToString(mode);
    }
    /**
     * Returns the raw field without running adjustMode, so for loop and MID adapters it can differ
     * from getMode().
     */
    public final int getModeInt() {
        return mode;
    }

    public final boolean isInitiatorMode() {
        // Reads the raw field; it does not derive the mode the way getMode does.
        return mode == 1;
    }

    public final boolean isTargetMode() {
        return mode == 2;
    }

    /**
     * Only loop and MID adapters are touched; for them the alias list decides the mode, and any
     * mode set earlier is overwritten.
     */
    private void adjustMode() {
        if(isLoopLSI() || isMIDQLogic()) {
            if(hasTargetModeAlias()) {
                mode = 2;
            } else {
                mode = 1;
            }
        }
    }
    /**
     * For loop and MID adapters the answer comes from the aliases without changing the field;
     * every other branch compares the raw mode with 1.
     */
    public final boolean isInitiatorModeImage() {
        if (isLoopLSI() || isMIDQLogic()) {
            return ( ! hasTargetModeAlias() ); 
        } else if (isP2PLSI()) {
            return mode == 1;
        } else if (isQLogic()) {
            return mode == 1;
        } else {
            return mode == 1;
        }
    }

    /**
     * Mirrors isInitiatorModeImage: for loop and MID adapters the answer is hasTargetModeAlias(),
     * otherwise the raw mode must equal 2.
     */
    public final boolean isTargetModeImage() {
        if (isLoopLSI() || isMIDQLogic()) {
            return hasTargetModeAlias();
        } else if (isP2PLSI()) {
            return mode == 2;
        } else if (isQLogic()) {
            return mode == 2;
        } else {
            return mode == 2;
        }
    }


    /**
     * True only when the adapter has a WWPN, isLoopLSI() holds and a target mode alias exists; MID
     * adapters never report dual mode here.
     */
    public final boolean isDualModeImage() {
        if (!hasWWPN()) {
            return false;
        }
        if (isLoopLSI()) {
            return hasTargetModeAlias();
        }
        return false;
    }

    public final boolean isTargetModeEnabled() {
        return mode == 2;
    }
    public final boolean isTargetModeDisabled() {
        return mode == 1;
    }

    /** set the channels for the adapter as an int.
     * the channels for an adapter
     * should be greater than one, by default, the channels are
     * set to one.  It is best to use the setChannels method so
     * that DEFAULT_CHANNELS is set, rather than setting the
     * attribute directly which may cause the XML to be out
     * of sync with the defaults.
     *
     * note that if the channels is less than or equal to the
     * DEFAULT_CHANNELS, then the channels is set to 1.
     */
    public final void setChannels(int value) {
        // Clamps to DEFAULT_CHANNELS. Example: 0 and -3 both store 1, while 4 stores 4.
        channels = value > DEFAULT_CHANNELS ? value : DEFAULT_CHANNELS;
    }

    public void setGuid(String newGuid)
    {
        guid = newGuid;
    }

    public final void setInfo(String newInfo) {
        info = newInfo;
    }

    public final void setModuleName(String newModuleName) {
        moduleName = newModuleName;
    }

    public final boolean isOnline() {
        // Answers from the runtime object, so after setDefaults it reflects a freshly built
        // DPhysicalAdapter until refreshDNode runs.
        return m_dpa.isOnline();
    }

    public final boolean isOffline() {
        return !isOnline();
    }

    public final String getOnlineStatusString() {
        return isOnline()?"Online":"Offline";
    }

    /* methods for physical devices and device aliases */

    public final Enumeration enumPhysicalDevs() {
        // Returns a snapshot of the bridge's devices whose adapter equals number, not the contents
        // of xpdList; with no bridge the result is empty.
        Vector vec = new Vector();
        XSANBridge xsb = getSANBridge();
        if(xsb == null) {
            return vec.elements();
        }

        Enumeration enumPD = xsb.enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            if(xpd.getAdapter() == this.getNumber()) {
                vec.add(xpd);
            }
        }
        return vec.elements();
    }

    /**
     * Gathers aliases on this adapter from every bridge device, whatever adapter the device itself
     * is on.
     */
    public final Enumeration enumDeviceAliases() {
        Vector vec = new Vector();
        XSANBridge xsb = getSANBridge();
        if(xsb == null) {
            return vec.elements();
        }

        Enumeration enumPD = xsb.enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            Enumeration enumDA =  xpd.enumDeviceAliases();
            while (enumDA.hasMoreElements()) {
                XDeviceAlias xda = (XDeviceAlias)enumDA.nextElement();
                if(xda.getAdapter() == this.getNumber()) {
                    vec.add(xda);
                }
            }
        }
        return vec.elements();
    }

    public final int getPhysicalDevCount() {
        // Counts only the local list, so it can differ from the number of devices enumPhysicalDevs
        // returns.
        return xpdList.size(); /* return the number of physical devices */
    }

    /**
     * Linear search that returns the first local device whose guid equals id, or null.
     */
    public final XPhysicalDev getPhysicalDev(String id) {
        for(int i = 0; i < xpdList.size(); i++) {
            XPhysicalDev xpd = (XPhysicalDev) xpdList.elementAt(i);
            if(xpd.getGuid().equals(id)) {
                return xpd;
            } /* compare the guid with the ID */
        } /* search for the ID */
        return null;
    }
    /**
     * Devices with no SCSI address are skipped; a match needs the guid and all four address parts
     * to be equal.
     */
    public final XPhysicalDev  getPhysicalDev(String id, int adapter, int channel, int id2, int lun) {
        for(int i = 0; i < xpdList.size(); i++) {
            XPhysicalDev xpd = (XPhysicalDev) xpdList.elementAt(i);
            XSCSIAddress xsa = xpd.getSCSIAddress();
            if(xsa == null) {
                continue;
            }
            if((xpd.getGuid().equals(id)) && (xsa.getAdapter() == adapter) &&
                                (xsa.getChannel() == channel) &&
                                (xsa.getID() == id2) &&
                                (xsa.getLUN() == lun)
               ) {
                return xpd;
            } /* compare the params with the PhysicalDev */
        } /* search for the PhysicalDev */
        return null;
    }

    /**
     * Same search as above without the guid test, so the first device at that address wins.
     */
    public final XPhysicalDev  getPhysicalDevByACSL(int adapter, int channel, int id2, int lun) {
        for(int i = 0; i < xpdList.size(); i++) {
            XPhysicalDev xpd = (XPhysicalDev) xpdList.elementAt(i);
            XSCSIAddress xsa = xpd.getSCSIAddress();
            if(xsa == null) {
                continue;
            }
            if(
                (xsa.getAdapter() == adapter) &&
                                (xsa.getChannel() == channel) &&
                                (xsa.getID() == id2) &&
                                (xsa.getLUN() == lun)
               ) {
                return xpd;
            } /* compare the params with the PhysicalDev */
        } /* search for the PhysicalDev */
        return null; /* not found */
    }

    /**
     * Sets the parent first so the device belongs to this adapter. Duplicates are not checked. The
     * new list size is returned, which equals the device's 1-based position.
     */
    public final int addPhysicalDev(XPhysicalDev xpd) {
        xpd.parent  = (XNode)this;
        xpdList.addElement(xpd);
        return xpdList.size();
    }

    /** This method performs simple sort insertion.
     */
    public final void addPhysicalDevSorted(XPhysicalDev xpd) {
        xpd.parent  = (XNode)this;
        for(int i=0;i<xpdList.size();i++) {
            XPhysicalDev xpdCurr = (XPhysicalDev) xpdList.elementAt(i);
            if(xpd.compareTo(xpdCurr)<0) {
                xpdList.insertElementAt((Object)xpd, i);
                return;
            }
        }
        xpdList.addElement(xpd);
    }

    public final void removePhysicalDev(XPhysicalDev xpd) {
        // The removal is recorded on the node before the element leaves the list; removeElement
        // drops only the first equal occurrence.
        addRemovedNode(xpd);
        xpdList.removeElement(xpd);
    }

    public final XPersistentBinding getPersistentBinding() {
        return xpb;
    }

    public final void setPersistentBinding(XPersistentBinding reqXPersistentBinding) {
        // The parent is set only for a non-null binding; null simply clears the slot.
        if(reqXPersistentBinding!=null) {
            reqXPersistentBinding.parent = (XNode)this;
        }
        xpb = reqXPersistentBinding;
    }

    public final boolean hasPersistentBinding() {
        // A binding object with zero bindings counts as no binding.
        return xpb!= null && xpb.getBindingCount() > 0;
    }

    public final Enumeration enumBindings() {
        // Requires a binding to be present, because xpb is used without a null check.
        return xpb.enumBindings();
    }


    /**
     * Orders by adapter number. Example: 2 compared with 5 gives -3. A null target gives 1, so
     * null sorts before this adapter.
     */
    public final int compareTo(XPhysicalAdapter xpdTarget) {
        if(xpdTarget==null) {
            return 1;
        }
        return (number - xpdTarget.number);
    }

    /* Determine if this physical adapter can be set to traget mode
     */
    public final boolean canBeSetToTargetMode() {
        // Checks run in this order: a bridge must exist, the target port count must be below the
        // maximum, and fibre channel must be enabled. isP2PLSI() then returns true at once,
        // skipping the device and WWPN checks. Loop and MID adapters with alias WWPNs are refused.
        // After that, every device and alias device must pass isFalconDisk, and the adapter needs
        // the WWPN conditions at the end.
        Debug.out(2L , "XPD   " , "canBeSetToTargetMode()");
        XSANBridge xsb = getSANBridge();
        if(xsb == null) {
            return false;
        }
        /* check for the maximum number of targets */
        if(xsb.getTotalTargetPortCount() >= xsb.getMaxTargets()) {
            return false;
        }
        /* make sure FibreChannel is enabled */
        if(!xsb.isFibreChannelEnabled()) {
            return false;
        }
        if(isP2PLSI()) {
            return true;
        }

        if(isLoopLSI() || isMIDQLogic()) {
            if(hasAliasWWPN()) {
                return false;
            }
        }

        /* check the physical devices */
        Enumeration enumPD = enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xpd.getAdapter()+":"+
                                        xpd.getChannel()+":"+xpd.getSCSI()+":"+xpd.getLUN());
            if(!xpd.isFalconDisk()) {
                return false;
            }
        }

        /* check device aliases */
        Enumeration enumDA = enumDeviceAliases();
        while(enumDA.hasMoreElements()) {
            XDeviceAlias xda = (XDeviceAlias) enumDA.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xda.getAdapter()+":"+
                                        xda.getChannel()+":"+xda.getID()+":"+xda.getLUN());

            // An alias whose device cannot be found at the bridge is skipped, so it cannot block
            // target mode.
            XPhysicalDev xpd = xsb.getPhysicalDev(xda);
            if(xpd == null) {
                Debug.out(2L , "XPD   " , "xpd is null");
                continue;
            }
            if(!xpd.isFalconDisk()) {
                return false;
            }
        }
        //the adapter needs a WWPN and neither a monitor nor a secondary standby WWPN.
        return ((hasWWPN() && (!hasMonitorWWPN() && !hasSecondaryStandbyWWPN()))) ;

    }

    /**
     * Uses the same device and alias scans as canBeSetToTargetMode, but returns true as soon as
     * one device fails isFalconDisk; with no bridge it returns false.
     */
    public final boolean hasStorageAttached() {
        XSANBridge xsb = getSANBridge();
        if(xsb == null) {
            return false;
        }

        /* check the physical devices */
        Enumeration enumPD = enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xpd.getAdapter()+":"+
                                        xpd.getChannel()+":"+xpd.getSCSI()+":"+xpd.getLUN());
            if(!xpd.isFalconDisk()) {
                return true;
            }
        }

        /* check device aliases */
        Enumeration enumDA = enumDeviceAliases();
        while(enumDA.hasMoreElements()) {
            XDeviceAlias xda = (XDeviceAlias) enumDA.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xda.getAdapter()+":"+
                                        xda.getChannel()+":"+xda.getID()+":"+xda.getLUN());

            XPhysicalDev xpd = xsb.getPhysicalDev(xda);
            if(xpd == null) {
                Debug.out(2L , "XPD   " , "xpd is null");
                continue;
            }
            if(!xpd.isFalconDisk()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A lighter form of canBeSetToTargetMode: no fibre channel check, no early answer for
     * isP2PLSI, no alias WWPN check, and only device aliases are scanned, not devices attached
     * directly.
     */
    public final boolean canBeUsedAsStandbyPort() {
        XSANBridge xsb = getSANBridge();
        if(xsb == null) {
            return false;
        }
        /* check for the maximum number of targets */
        if(xsb.getTotalTargetPortCount() >= xsb.getMaxTargets()) {
            return false;
        }

        /* check device aliases */
        Enumeration enumDA = enumDeviceAliases();
        while(enumDA.hasMoreElements()) {
            XDeviceAlias xda = (XDeviceAlias) enumDA.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xda.getAdapter()+":"+
                                        xda.getChannel()+":"+xda.getID()+":"+xda.getLUN());

            XPhysicalDev xpd = xsb.getPhysicalDev(xda);
            if(xpd == null) {
                Debug.out(2L , "XPD   " , "xpd is null");
                continue;
            }
            if(!xpd.isFalconDisk()) {
                return false;
            }
        }
        //the adapter needs a WWPN and neither a monitor nor a secondary standby WWPN.
        return ((hasWWPN() && (!hasMonitorWWPN() && !hasSecondaryStandbyWWPN()))) ;

    }

    /**
     * ADD builds a new runtime object and UPDATE changes the existing one; other commands,
     * including DELETE, leave it as it is.
     */
    public final void refreshDNode(XMLNode xmlNode) {
        if( xmlNode.cmd == XMLNodeParser.CMD_TYPE_ADD ) {
            m_dpa = new DPhysicalAdapter(xmlNode,null);
        } else if(xmlNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ) {
             m_dpa.updateNode(xmlNode);
        }
    }

    String supportedModules[] = {
        "qla2x00",
        "qla2200",
        "qla2300",
        "qla2xxx",
        "qla2300mid",
        "mptscsih"
    };

    /**
     * Matches moduleName exactly and case-sensitively against the list, so a name with the right
     * prefix but not listed is rejected.
     */
    public boolean isPersistentBindingSupported() {
        for(int i=0;i<supportedModules.length;i++) {
            if(moduleName.equals(supportedModules[i])) {
                return true;
            }
        }
        return false;
    }

    static final int MAX_SCSI_ID = 255;
    /**
     * With the highest LUN set to 0, the free-address search below only ever gives out LUN 0.
     */
    static final int MAX_LUN = 0;

    public final String getGuid()
   {
      return guid;
   }

   /**
    * Needs an attached bridge and a non-empty WWPN; nothing else is checked.
    */
   public final boolean canPerformSpoofing()
   {
   	XSANBridge xsb =getSANBridge();
        if(xsb != null)
        {
            return isFibreChannelAdapter();
        }
        return false;
   }

    public final int getStatus() {
        return m_dpa.getStatus();
    }

    public final void setStatus(int status) {
        m_dpa.setStatus(status);
    }

    public final void setMaxAliasCount(int reqMaxAliasCount) {
        maxAliasCount = reqMaxAliasCount;
    }
    public final int getMaxAliasCount(){
        return maxAliasCount;
    }
    public final void setAlpa(String reqAlpa) {
        alpa = reqAlpa;
    }
    public final String getAlpa(){
        return alpa;
    }
    public final XAliasWWPNList getAliasWWPNList() {
        return xawwpnl;
    }

    public final void setAliasWWPNList(XAliasWWPNList _xawwpnl) {
        this.xawwpnl = _xawwpnl;
    }

    /**
     * Requires getSANBridge() to return a bridge, because it is used here without a null check.
     * After the target port limit, it refuses isQLogic() adapters whose raw mode is 1, then any
     * attached device that fails isFalconDisk, and finally any adapter with no WWPN or with a
     * monitor or secondary standby WWPN.
     */
    public final boolean canBeSecondaryStandbyWWPN() {
        Debug.out(2L , "XPD   " , "canBeSecondaryStandbyWWPN()");
        XSANBridge xsb = getSANBridge();
        /* check for the maximum number of targets */
        if(xsb.getTotalTargetPortCount() >= xsb.getMaxTargets()) {
            return false;
        }

        //qlogic pa is already setup as intitiator. no more secondary standby.
        if(this.isQLogic() && this.isInitiatorMode()) {
            Debug.out(2L , "XPD   " , "canBeSecondaryStandbyWWPN() adapter "+getNumber() + " is in initialtor mode");
            return false;
        }
          /* check the physical devices */
        Enumeration enumPD = enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            Debug.out(2L , "XPD   " , "A:C:S:L = "+xpd.getAdapter()+":"+
                                        xpd.getChannel()+":"+xpd.getSCSI()+":"+xpd.getLUN());
            if(!xpd.isFalconDisk()) {
                return false;
            }
        }

        if (getWWPN().length() ==0)
                return false;

         //no monitor PA
         if (getMonitorWWPN() != null && getMonitorWWPN().length() !=0)
                return false;

         //no secondary standby PA
         if (getSecondaryStandbyWWPN() != null && getSecondaryStandbyWWPN().length() !=0)
                return false;

        return true;
    }

    public final boolean hasTargetModeAlias() {
        // All three conditions are needed, so an alias list with target aliases does not count
        // while maxAliasCount is 0.
        return maxAliasCount > 0 && xawwpnl != null && xawwpnl.hasTargetModeAlias();
    }
    public final boolean isLSI() {
        // Classification relies only on the "mpt" prefix of moduleName; a null name gives false.
        if (moduleName != null && moduleName.startsWith("mpt")){
               return true;
        }
        return false;
    }

    public final boolean hasAliasWWPN() {
        return xawwpnl != null && xawwpnl.getWWPNCount() > 0;
    }

    public final Enumeration enumWWPNs() {
        // Returns null, not an empty enumeration, when there is no alias list, so callers must
        // check for null; enumTargetModeAliasWWPNs and enumStandbyAliasWWPNs return empty
        // enumerations instead.
        if (xawwpnl == null) {
            return null;
        }
        return xawwpnl.enumWWPNs();
    }
    public final Enumeration enumTargetModeAliasWWPNs() {
        if (!hasTargetModeAlias()) {
            return new Vector().elements();
        }
        return xawwpnl.enumTargetModeAliasWWPNs();
    }
    public final int getTargetModeAliasWWPNCount() {
        return xawwpnl == null ? 0 : xawwpnl.getTargetModeAliasWWPNCount();
    }
    public final XWWPN  findAliasTargetWWPN(String wwpn) {
        return xawwpnl == null ? null : xawwpnl.findWWPN(wwpn);
    }
    public final Enumeration enumStandbyAliasWWPNs() {
        return xsawwpnl == null ? new Vector().elements() : xsawwpnl.enumWWPNs();
    }
    public final int getStandbyAliasWWPNCount() {
        return xsawwpnl == null ? 0 : xsawwpnl.getWWPNCount();
    }
    public Vector getAlpas() {
        // Collects this adapter's own alpa, read as hexadecimal, then the alias list's values,
        // then the standby list's values, keeping duplicates. Example: "1f" adds 31. Text that is
        // not hexadecimal makes Integer.valueOf throw NumberFormatException.
        Vector alpas = new Vector();
        if (getAlpa() != null && getAlpa().length() > 0) {
            alpas.add(Integer.valueOf(getAlpa(),16));
        }   
 
         if (xawwpnl != null) {
            Vector aList =  xawwpnl.getAlpas();
            for (int i = 0; i < aList.size(); i++) {
                alpas.add(aList.elementAt(i));
            }
        }
        if (xsawwpnl != null) {
            Vector sList = xsawwpnl.getAlpas();
            for (int i = 0; i < sList.size(); i++) {
                alpas.add(sList.elementAt(i));
            }
        }
        return alpas;
    }


    public final boolean isFibreChannelInitiatorMode() {
        // Adapters where isFCLSI() or isMIDQLogic() holds always count as initiators; for others,
        // any mode except 2, including the default 0, counts as initiator.
        if (isFCLSI()  || isMIDQLogic()) {//dual mode is initiator.
                return true;
        }
        return this.mode != 2;
    }

    public final boolean canPerformRescan() {
        return isFibreChannelInitiatorMode() || isP2PLSI();
    }

    public final int getAvailStandbyAliasWWPNCount() {
        // Example: maxAliasCount 8 with 2 target aliases and 3 standby aliases leaves 3. With no
        // lists and maxAliasCount 0 the result is 0, and it can go negative if the counts exceed
        // the maximum.
        return getMaxAliasCount() - getTargetModeAliasWWPNCount() - getStandbyAliasWWPNCount();
    }
    public final boolean canBeStandbyInitiator() {
        // Since && binds tighter than ||, this reads (not isLSI or isP2PLSI, and raw mode 1) or
        // (isLSI or isMIDQLogic, and at least one free alias slot). A loop adapter with free slots
        // qualifies whatever its mode.
        return (! isLSI() || isP2PLSI() ) && this.isInitiatorMode() || ( (isLSI() || isMIDQLogic())  && this.getAvailStandbyAliasWWPNCount() > 0);
    }

    public final boolean canBeFailoverTarget() {
        // Grouped like canBeStandbyInitiator: either raw mode 2 on an adapter that is not isLSI()
        // or is isP2PLSI(), or a target mode alias on an isLSI() or isMIDQLogic() adapter.
        return (! isLSI() || isP2PLSI() ) && this.isFibreChannelTargetMode() || ((isLSI() || isMIDQLogic()) && this.hasTargetModeAlias() );
    }

    public final boolean isQLogic() {
        return moduleName != null && moduleName.startsWith("qla");
    }

    public final boolean isMIDQLogic() {
        // MID means the "qla" prefix plus a positive maxAliasCount, so the same module counts as
        // plain isQLogic() while maxAliasCount is 0.
        return moduleName != null && moduleName.startsWith("qla") && getMaxAliasCount() > 0;
    }

    public final boolean isFCLSI() {
        // Uses exactly the same condition as isLoopLSI, and isSCSILSI uses exactly the same
        // condition as isP2PLSI.
        return moduleName != null && moduleName.startsWith("mpt") && getMaxAliasCount() > 0;
    }

    public final boolean isP2PLSI() {
        // Because isLSI() needs the "mpt" prefix, this and isLoopLSI split those adapters on
        // whether maxAliasCount is zero.
        return isLSI() && getMaxAliasCount() == 0;
    }

    public final boolean isLoopLSI() {
        return isLSI() && getMaxAliasCount() > 0;
    }

    public final boolean isSCSILSI() {
        return moduleName != null && moduleName.startsWith("mpt") && getMaxAliasCount() == 0;
    }

    public final boolean hasSoftAlpa() {
        // Looks only at the alias list's alpa values and returns true on the first value equal to
        // 255; the adapter's own alpa and the standby list are not checked.
        if(xawwpnl == null) {
            return false;
        }
        Vector aList =  xawwpnl.getAlpas();
        for (int i = 0; i < aList.size(); i++) {
            int alpaVal = ((Integer)aList.elementAt(i)).intValue();

            if (alpaVal == 255) {
                return true;
            }
        }
        return false;
    }

    public final String getModeDisplayString() {
        return getModeDisplayString(null);
    }

    public final String getModeDisplayString(String physicaladapterWwpn) {
        // For loop and MID adapters with a target mode alias, a WWPN argument that matches the
        // adapter's WWPN or spoof WWPN, ignoring case, gives "initiator"; otherwise loop adapters
        // give "dual" and MID adapters give "target". With no target mode alias the result is
        // "initiator". Every other adapter uses getModeString.
        if(  isLoopLSI() || isMIDQLogic()) {
            if( hasTargetModeAlias()){
                if (physicaladapterWwpn != null && (getWWPN().equalsIgnoreCase(physicaladapterWwpn) || getSpoofWWPN().equalsIgnoreCase(physicaladapterWwpn))){
                        return "initiator";
                } else if(isLoopLSI()) {
                        return "dual";
                }
                return "target";
            }
            return "initiator";
        } else if (isP2PLSI()) {
            return getModeString();
        } else if (isQLogic()) {
            return getModeString();
        } else {
            return getModeString();
        }

    }

     public boolean isScsiIDAndLunUsed(int id, int lun) {
        // Only bridge devices on this adapter are checked, by SCSI ID and LUN; device aliases are
        // not checked.
        Enumeration enumPD = enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();
            if (xpd.getSCSI() == id && xpd.getLUN() == lun) {
                return true;
            }
        }
        return false;
    }

    /**
     * id works as a cursor read on entry and written on success. A scsiID of -1 starts the search
     * at 0:0; otherwise the search starts one LUN past the last result. It returns the first ID
     * and LUN free on this adapter and, if given, on the partner too. On false, id keeps the
     * advanced start values. Example: from 6:0, the LUN goes past the highest LUN 0, so the ID
     * goes to 7 and then to 8.
     */
    public final boolean getNextAvailScsiIDAndLun(IDandLUN id, XPhysicalAdapter xpaPartner) {
        if( id.scsiID == -1){
            id.scsiID = 0;
            id.lun = 0;
        } else{
            id.lun++;
            if(id.lun > MAX_LUN) {
                id.lun = 0;
                id.scsiID++;
                // ID 7 is never handed out; this step skips it when advancing, and the scan below
                // skips it again.
                if (id.scsiID == 7) id.scsiID++;
            }
        }
        int lun = id.lun;
        for(int i = id.scsiID; i <= MAX_SCSI_ID; i++) {
            // SCSI ID 7 is skipped
            if(i==7) {
                // Each ID after the first starts at LUN 0, so the starting LUN applies only to the
                // starting ID.
                lun = 0;
                continue;
            }
            for(int j=lun; j <= MAX_LUN; j++) {
                if (!isScsiIDAndLunUsed(i, j) && (xpaPartner == null || !xpaPartner.isScsiIDAndLunUsed(i, j))){
                    id.scsiID = i;
                    id.lun = j;
                    return true;
                }
            }
            // The next ID is scanned from LUN 0.
            lun = 0;
        }

        return false;
    }

    public final boolean isHostedBackupAdapter() {
        // Compares the module name exactly, with no prefix rule, unlike the other classification
        // methods.
        return getModuleName().equals("fsvhba");
    }

    public final void setFCAdapterStatus(int reqStatus) {
        fcStatus = reqStatus;
    }

     public final int getFCAdapterStatus() {
         return fcStatus;
     }

    public final String getFCAdapterStatusDisplayStr() {
         // Adapters that are not fibre channel always show the unknown text. Codes 1 and 3 show
         // loop down, codes 2, 4 and 5 show loop up, and any other code, including the initial -1,
         // shows not available.
         if (isFibreChannelAdapter() == false)
         {
             return XmlConfigStr.Unknown_text;
         }
         switch (getFCAdapterStatus())
         {
         	case 1:
         	case 3:
         	{
         		return XmlConfigStr.FCStatus_Loop_Down_text;
         	}
         	case 2:
         	case 4:
         	case 5:
         	{
         		return XmlConfigStr.FCStatus_Loop_Up_text;
         	}
         }
         return XmlConfigStr.Value_NA;
     }

     public final boolean isFCAdapterLinkDown() {
         // Only code 3 counts as link down here, although code 1 also shows the loop down text.
         if (isFibreChannelAdapter() == false)
         {
             return false;
         }
         // status 3 is link down
         if (fcStatus == 3) {
                return true;
         }
         return false;
      }

      public final boolean isFlexPort() {
        return number == 1 || number == 3;
     }

     /**
      * With no alias list the adapter's own WWPN is returned; an empty list gives an empty string;
      * otherwise the result is the name of the first WWPN the list enumerates.
      */
     public final String getFirstAliasWWPN() {
     	if (xawwpnl == null) {
     		return WWPN;
     	}
       	Enumeration enumWWPN = xawwpnl.enumWWPNs();
    	if (enumWWPN.hasMoreElements()) {
    		XWWPN wwpn = (XWWPN)enumWWPN.nextElement();
    		return wwpn.getName();
    	}
    	return "";
     }
}
