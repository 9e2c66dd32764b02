package com.rennonix.ipsan.xmlconfig;
import java.util.Enumeration;
import java.util.Vector;

public class XVirtualDev extends XNode implements ICacheSource {
    protected int id;
    protected String name;
    protected boolean isForeign;
    protected int type;
    protected int snapshotGroupID;
    protected boolean writePreAck;
    protected int scsiType;
    protected boolean bmrEnabled;
    protected boolean xBootEnabled;
    protected String osType;
    protected String comment;

    protected XRemoteDataSet xrds;
    protected XRemoteAccessedDisk xrad;
    protected XTimeViewDataSet xtvds;
    protected XGeometry xgeo;

    protected XInquiryString xinq;

// Local Data Sets
    protected Vector xldsList;

    private XLocalDataSet pds = null;
    private boolean gotClientConnectionInfo;

    private Vector m_isvdConnectionList = null; // ISCSI only

    public final void setIsForeign(boolean b) {
        isForeign = b;
    }

    public final boolean getIsForeign() {
        return isForeign;
    }

    public final boolean isForeign() {
        return getIsForeign();
    }

    public final void setWritePreAck(boolean b) {
        writePreAck = b;
    }

    public final boolean getWritePreAck() {
        return writePreAck;
    }

    public final void setSCSIType(int type) {
        scsiType = type;
    }

    public final int getSCSIType() {
        return scsiType;
    }

    public final void setBMREnabled(boolean enabled) {
        bmrEnabled = enabled;
    }

    public final boolean getBMREnabled() {
        return bmrEnabled;
    }

    public final void setXBootEnabled(boolean enabled) {
        xBootEnabled = enabled;
    }

    public final boolean getXBootEnabled() {
        return xBootEnabled;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getComment() {
        return comment;
    }

    public final void setOSType(String osType) {
        // Matching ignores case and stores the canonical spelling, so "LINUX" is kept as "Linux".
        // A value matching none of the names leaves the previous osType unchanged, and a null
        // argument throws NullPointerException.
        if (osType.equalsIgnoreCase("Linux"))
            this.osType = "Linux";
        else if (osType.equalsIgnoreCase("Solaris"))
            this.osType = "Solaris";
        else if (osType.equalsIgnoreCase("Windows 2000 Professional"))
            this.osType = "Windows 2000 Professional";
        else if (osType.equalsIgnoreCase("Windows 2000 Server"))
            this.osType = "Windows 2000 Server";
        else if (osType.equalsIgnoreCase("Windows 2000 Advanced Server"))
            this.osType = "Windows 2000 Advanced Server";
        else if (osType.equalsIgnoreCase("Windows XP"))
            this.osType = "Windows XP";
        else if (osType.equalsIgnoreCase("Windows XP Professional"))
            this.osType = "Windows XP Professional";
        else if (osType.equalsIgnoreCase("Windows 2003 Server"))
            this.osType = "Windows 2003 Server";
    }

    public final String getOSType() {
        return osType;
    }

    /**
     * Requires both the replication flag and a remote data set. Either one alone is not enough.
     */
    public final boolean hasReplica() {
        return (isReplicationEnabled() && xrds != null);
    }

    /**
     * Return the raw disk device.
     */
    public final String getRawDeviceName() {
        return getRawDevice();
    }

    /**
     * Type 7 identifies a copy manager.
     */
    public final boolean isCopyManager() {
        return (type == 7);
    }

    /**
     * Without a SAN bridge the result is false. A section with no usable alias also gives false.
     * With no primary sections at all, the result is true.
     */
    public final boolean areAllPrimaryPhysicalDevicesOnline() {
        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllPrimaryPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = (XPhysicalDev)xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    public final boolean areAllMirrorPhysicalDevicesOnline() {
        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllMirrorPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = (XPhysicalDev)xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    public final boolean areAllPhysicalDevicesOnline() {
        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return false;

        for (Enumeration enumPDS = enumAllPDevSections(); enumPDS.hasMoreElements();) {
            XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
            XPhysicalDev xpd = (XPhysicalDev)xsb.getFirstUsableAliasByGuid(xpds.getGuid());
            if (xpd == null)
                return false;

            if (!xpd.isDeviceOnline())
                return false;
        }

        return true;
    }

    /**
     * Needs a primary data set added through addLocalDataSet first. pds stays null until then and
     * this call throws.
     */
    public final int getPDevSectionCount() {
        return pds.getPDevSectionCount();
    }

    /**
     * Enumerates the live list. Adding or removing data sets while enumerating can skip elements.
     */
    public final Enumeration enumDataSets() {
        return xldsList.elements();
    }

    public final Enumeration enumLocalDataSets() {
        return xldsList.elements();
    }

    /**
     * Data sets without a umap segment are skipped, so the result can be shorter than the data set
     * list.
     */
    public final Enumeration enumUmapSegments() {
        Vector xusList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            XUmapSegment xus = xlds.getUmapSegment();
            if (xus != null)
                xusList.add(xus);
        }

        return xusList.elements();
    }

    public final XUmapSegment getPrimaryUmapSegment() {
        XLocalDataSet lds = getPrimaryDataSet();
        if (lds == null)
            return null;

        return lds.getUmapSegment();
    }

    public final XUmapSegment getMirrorUmapSegment() {
        XLocalDataSet lds = getMirrorDataSet();
        if (lds == null)
            return null;

        return lds.getUmapSegment();
    }

    /**
     * Also needs a primary data set, for the same reason as getPDevSectionCount.
     */
    public final void addPDevSection1(XPDevSection xpds) {
        pds.addPDevSection(xpds);
    }

    public final XLocalDataSet getLocalDataSet(long id) {
        for (Enumeration enumLDS = enumLocalDataSets(); enumLDS.hasMoreElements();) {
            XLocalDataSet xlds = (XLocalDataSet) enumLDS.nextElement();
            if (xlds.getID() == id)
                return xlds;
        }

        return null;
    }

    public final void removeLocalDataSet(XLocalDataSet xds) {
        xldsList.removeElement(xds);
    }

    /**
     * Only one primary data set is kept. A second primary is silently dropped, and nothing is
     * attached or added for it. Non-primary sets are always appended.
     */
    public final void addLocalDataSet(XLocalDataSet xds) {
        boolean hasPrimary = (getPrimaryDataSet() != null);
        if (hasPrimary && (xds.isPrimary()))
            return;

        // The parent link is set before the set is stored, so the data set can reach this device
        // as soon as it is in the list.
        xds.parent = this;
        xldsList.addElement(xds);
        // The primary becomes pds, which the PDevSection methods below depend on. The geometry is
        // regenerated only when a primary arrives.
        if (xds.isPrimary()) {
            pds = xds;
            generateGeometry();
        }
    }

    /**
     * Wraps the range in a new section on the primary data set, so a primary must already exist.
     */
    public final void addDevRange(DevRange drange) {
        pds.addPDevSection(new XPDevSection(drange));
    }

    public final String getOnlineStatusString() {
        // For physical tape libraries and drives, an offline or incomplete TLE repository takes
        // precedence over this device's own state.
        if (isTLEPhysicalTapeLibrary() || isTLEPhysicalTapeDrive()) {
            XSANBridge xsb = getSANBridge();
            if (xsb != null) {
                XVirtualDev xvdb = xsb.getTLERepository();
                if (xvdb != null) {
                    if (xvdb.isOffline()) {
                        return XmlConfigStr.XVirtualDev_TLERepository + XmlConfigStr.XVirtualDev_Offline;
                    } else if (xvdb.isIncomplete()) {
                        return XmlConfigStr.XVirtualDev_TLERepository + XmlConfigStr.XVirtualDev_Incomplete + " ("
                                + xvdb.getIncompleteReason() + ")";
                    }
                }
            }
        }

        // A device of size 0 never reports incomplete or offline. It falls through to online.
        if (isIncomplete() && (getSize() != 0 && isOnline())) {
            return XmlConfigStr.XVirtualDev_Incomplete + " (" + getIncompleteReason() + ")";
        }

        // Offline but incomplete reports the incomplete reason rather than plain offline.
        if (!isOnline() && (getSize() != 0))
            return isIncomplete() ?
                XmlConfigStr.XVirtualDev_Incomplete + " (" + getIncompleteReason() + ")" :
                XmlConfigStr.XVirtualDev_Offline;

        return XmlConfigStr.XVirtualDev_Online;
    }

    public final int getID() {
        return id;
    }

    public final void setID(int i) {
        id = i;
    }

    public final int getGroupSnapshotID() {
        return snapshotGroupID;
    }

    /**
     * Group IDs of 0 or less mean "not in a group".
     */
    public final boolean inSnapshotGroup() {
        return (snapshotGroupID > 0);
    }

    public final int getSnapshotGroupID() {
        return snapshotGroupID;
    }

    /**
     * A group ID with no matching group in the bridge's list counts as not public.
     */
    public final boolean isInPublicSnapshotGroup() {
        if (inSnapshotGroup()) {
            XSnapshotGroup xsg = getSnapshotGroup();
            if (xsg != null)
                return !xsg.isPrivateGroup();
        }

        return false;
    }

    /**
     * Returns the N/A placeholder when the device is outside any group or has no SAN bridge.
     */
    public final String getSnapshotGroupName() {
        if (!inSnapshotGroup())
            return XmlConfigStr.Value_NA;

        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return XmlConfigStr.Value_NA;

        return xsb.getSnapshotGroupNameByVID(getID());
    }

    public final void setGroupSnapshotID(int i) {
        snapshotGroupID = i;
    }

    public final void setSnapshotGroupID(int i) {
        snapshotGroupID = i;
    }

    public final int getSnapshotGroupCount() {
        Vector gList = getSnapshotGroupMembers();
        return gList.size();
    }

    public final Vector getSnapshotGroupMembers() {
        Vector groupList = new Vector();

        // A group ID of 0 or less, or a type other than 1 to 4, yields an empty list rather than
        // null.
        if (getGroupSnapshotID() <= 0 || (getType() != 1 && getType() != 3 && getType() != 2 && getType() != 4))
            return groupList;
        
        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return groupList;

        XDeviceResources xdr = null;
        // Type 1 is looked up in SAN resources, types 3 and 4 in replica resources, and type 2 in
        // NAS resources.
        if (getType() == 1) {
            xdr = xsb.getSANResources();
        } else if (getType() == 3 || getType() == 4) {
            xdr = xsb.getReplicaResources();
        } else {
        	xdr = xsb.getNASResources();
        }
        if (xdr == null)
            return groupList;

        Enumeration enumVD = xdr.enumVirtualDevs();
        if (enumVD == null)
            return groupList;
        
        XVirtualDev nextVD = null;
        while (enumVD.hasMoreElements()) {
            nextVD = (XVirtualDev)enumVD.nextElement();
            // This device is excluded, so the count is the number of other members.
            if (nextVD == null || nextVD == this)
                continue;

            if (nextVD.getGroupSnapshotID() == getGroupSnapshotID())
                groupList.add(nextVD);
        }
        return groupList;
    }

    public final XSnapshotGroup getSnapshotGroup() {
        XSANBridge xsb = (XSANBridge)getSANBridge();
        if (xsb == null)
            return null;
    
        XSnapshotGroupList xsgl = (XSnapshotGroupList)xsb.getSnapshotGroupList();
        if (xsgl == null)
            return null;

        int groupID = getGroupSnapshotID();
        return xsgl.getSnapshotGroup(groupID);
    }

    public final boolean isAnyGroupMemberSnapcopyTarget() {
        return (getFirstSnapcopyTargetGroupMember() != 0);
    }

    /**
     * Returns 0 when no member is a snapcopy target. isAnyGroupMemberSnapcopyTarget relies on that
     * value.
     */
    public final int getFirstSnapcopyTargetGroupMember() {
        Vector gList = getSnapshotGroupMembers();
        if (gList == null)
            return 0;
    
        XVirtualDev nextVD = null;
        for (int i=0; i<gList.size(); i++) {
            nextVD = (XVirtualDev)gList.elementAt(i);
            if (nextVD.isSnapCopyTarget())
                return nextVD.getID();
        }

        return 0;
    }

    public final XSANClient findAssignedBMRClient() {
        XSANClient xclient = null;
    
        Vector clientList = getAssignedClients();
        if (clientList == null || clientList.size() <= 0)
            return null;
    
        for (int i=0; i<clientList.size(); i++) {
            xclient = (XSANClient)clientList.elementAt(i);
            if (xclient != null && xclient.isBMREnabled())
                return xclient;    
        }
    
        return null;
    }

    /**
     * One entry per connection, with no de-duplication. A client connected by several paths or
     * protocols appears more than once, and getAssignedClientCount counts it each time.
     */
    public final Vector getAssignedClients() {
        Vector clientList = new Vector();

        Vector vdcList = getVirtualDevConnectionList();
        if (vdcList != null) {
            for (int i=0; i<vdcList.size(); i++)
                clientList.add(((XVirtualDevConnection)vdcList.elementAt(i)).getSANClient());
        }
 
        Vector fcdList = getFibreChannelDeviceList();
        if (fcdList != null) {
            for (int i=0; i<fcdList.size(); i++)
                clientList.add(((XFibreChannelDevice)fcdList.elementAt(i)).getSANClient());
        }
        
        Vector iscsivdcList = getISCSIVirtualDeviceConnectionList();
        if (iscsivdcList != null) {
            for (int i=0; i<iscsivdcList.size(); i++)
                clientList.add(((ISCSIVirtualDeviceConnection)iscsivdcList.elementAt(i)).getSANClient());
        }

        return clientList;
    }

    public final int getAssignedClientCount() {
        Vector clist = getAssignedClients();
        return clist.size();
    }

    /**
     * For a virtual tape library, includeDrives adds each drive's own connection count to the
     * library's.
     */
    public final int getAssignedClientCount(boolean includeDrives) {
        int count = 0;

        Vector clist = getAssignedClients();
        if (clist != null)
            count = clist.size();

        if (isVirtualTapeLibrary() && includeDrives) {
            Vector drives = getVirtualTapeDrives();
            if (drives != null) {
                for (int i=0; i<drives.size(); i++) {
                    XVirtualDev drv = (XVirtualDev)drives.elementAt(i);
                    count += drv.getAssignedClientCount();
                }
            }
        }

        return count;
    }

    /**
     * Each row holds [connection, its parent, its SAN client] in that order. Only plain and Fibre
     * Channel connections are saved; iSCSI connections are not.
     */
    public final Vector saveAssignedConnections() {
        Vector connList = new Vector();

        Vector vdcList = getVirtualDevConnectionList();
        if (vdcList != null) {
            for (int i=0; i<vdcList.size(); i++) {
                XVirtualDevConnection xvdc = (XVirtualDevConnection)vdcList.elementAt(i);
                Vector row = new Vector();
                row.add(xvdc);
                row.add(xvdc.getParent());
                row.add(xvdc.getSANClient());
                connList.add(row);
            }
        }

        Vector fcdList = getFibreChannelDeviceList();
        if (fcdList != null) {
            for (int i=0; i<fcdList.size(); i++) {
                XFibreChannelDevice xfcd = (XFibreChannelDevice)fcdList.elementAt(i);
                Vector row = new Vector();
                row.add(xfcd);
                row.add(xfcd.getParent());
                row.add(xfcd.getSANClient());
                connList.add(row);
            }
        }

        return connList;
    }

// Local Methods
    public final String getName() {
        return name;
    }

    public final int getSectorSize() {
        return xgeo.getSectorSize();
    }

    public final String getCategoryDisplayStr() {
        return XmlUtil.getCategoryDisplayStr(getCategory());
    }

    public final boolean hasClientConnectionInfo() {
        return gotClientConnectionInfo;
    }

    public final void setHasClientConnectionInfo(boolean b) {
        gotClientConnectionInfo = b;
    }

    public final XRemoteAccessedDisk getRemoteAccessedDisk() {
        return xrad;
    }

    /**
     * Null clears the reference. A non-null disk gets this device as parent before it is stored.
     * setTimeViewDataSet and setRemoteDataSet follow the same rule.
     */
    public final void setRemoteAccessedDisk(XRemoteAccessedDisk xrad) {
        if (xrad != null)
            xrad.parent = this;

        this.xrad = xrad;
    }


    public final XTimeViewDataSet getTimeViewDataSet() {
        return xtvds;
    }

    public final void setTimeViewDataSet(XTimeViewDataSet xtvds) {
        if (xtvds != null)
            xtvds.parent = this;

        this.xtvds = xtvds;
    }

    /**
     * 0 stands for "no time view data set".
     */
    public final int getTimeViewTimestamp() {
        if (xtvds == null)
            return 0;

        return xtvds.getTimestamp();
    }


    public final XRemoteDataSet getRemoteDataSet() {
        return xrds;
    }

    /**
     * A replica reports the server of its remote accessed disk. Otherwise the remote data set is
     * used, only while replication is enabled. Returns "" when neither applies.
     */
    public final String getRemoteServer() {
        if (isReplica()) {
            if (xrad != null)
                return xrad.getServerName();
        } else {
           if (isReplicationEnabled() && xrds != null)
                return xrds.getServerName();
        }

        return "";
    }

    /**
     * Replication enabled is checked before replica here, the reverse of getRemoteServer. Returns
     * "" when neither source is present.
     */
    public final String getRemoteGuid() {
        if (isReplicationEnabled()) {
            if (xrds != null)
                return xrds.getRemoteGuid();
        } else {
            if (isReplica() && xrad != null)
                return xrad.getRemoteGuid();
        }

        return "";
    }

    public final void setRemoteDataSet(XRemoteDataSet xrds) {
        if (xrds != null)
            xrds.parent = this;

        this.xrds = xrds;
    }

    /**
     * Primary sections only. When there is no primary, an empty enumeration is returned instead of
     * null.
     */
    public final Enumeration enumPDevSections() {
        XLocalDataSet xlds = getPrimaryDataSet();
        if (xlds == null)
            return new Vector().elements();

        return xlds.enumPDevSections();
    }

    /**
     * Collects sections from every local data set, primary and mirror alike, into a fresh vector.
     * The caller's enumeration is therefore unaffected by later changes.
     */
    public final Enumeration enumAllPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                xpdsList.addElement(xpds);
            }
        }

        return xpdsList.elements();
    }

    public final Enumeration enumAllPrimaryPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            // Local data sets of type 1 are treated as primary here. enumAllMirrorPDevSections
            // uses type 2.
            if (xlds.getType() == 1) {
                for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                    XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                    xpdsList.addElement(xpds);
                }
            }
        }

        return xpdsList.elements();
    }

    public final Enumeration enumAllMirrorPDevSections() {
        Vector xpdsList = new Vector();
        for (int i=0; i<xldsList.size(); i++) {
            XLocalDataSet xlds = (XLocalDataSet)xldsList.elementAt(i);
            if (xlds.getType() == 2) {
                for (Enumeration enumPDS = xlds.enumPDevSections(); enumPDS.hasMoreElements();) {
                    XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
                    xpdsList.addElement(xpds);
                }
            }
        }

        return xpdsList.elements();
    }

    /**
     * Same per-client scan as getFibreChannelDeviceList, returned as an enumeration. Also needs a
     * SAN bridge.
     */
    public final Enumeration enumFCVirtualDevConnections() {
        Vector theFCDList = new Vector();
    
        XSANBridge xsb = (XSANBridge)this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumFCD = xsc.enumFibreChannelDevices();
            XFibreChannelDevice xfcd = null;
            while (enumFCD.hasMoreElements()) {
                xfcd = (XFibreChannelDevice)enumFCD.nextElement();
                if (xfcd.getID() == id) {
                    theFCDList.addElement(xfcd);
                    break;
                }
            }
        }
    
        return theFCDList.elements();
    }

    public final Enumeration enumVirtualDevConnections() {
        return getVirtualDevConnectionList().elements();
    }

    /**
     * Scans every SAN client and takes at most one matching connection per client, because of the
     * break. Needs a SAN bridge; there is no null check here, unlike the status methods.
     */
    public final Vector getVirtualDevConnectionList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = (XSANBridge)this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumVDC = xsc.enumVirtualDevConnections();
            XVirtualDevConnection xvdc = null;
            while (enumVDC.hasMoreElements()) {
                xvdc = (XVirtualDevConnection)enumVDC.nextElement();
                if (xvdc.getID() == id) {
                    theVDCList.addElement(xvdc);
                    break;
                }
            }
        }

        return theVDCList;
    }

    public final Enumeration enumFibreChannelDevices() {
        return getFibreChannelDeviceList().elements();
    }

    public final Vector getFibreChannelDeviceList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = (XSANBridge)this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumVDC = xsc.enumFibreChannelDevices();
            XFibreChannelDevice xvdc = null;
            while (enumVDC.hasMoreElements()) {
                xvdc = (XFibreChannelDevice)enumVDC.nextElement();
                if (xvdc.getID() == id) {
                    theVDCList.addElement(xvdc);
                    break;
                }
            }
        }

        return theVDCList;
    }


    public Enumeration enumISCSIVirtualDeviceConnections() {
        return enumISCSIVirtualDeviceConnections(false);
    }

    /**
     * The list is built once and cached. Pass refresh=true to rescan clients after connections
     * change.
     */
    public Enumeration enumISCSIVirtualDeviceConnections(boolean refresh) {
        if (refresh || m_isvdConnectionList == null) {
            m_isvdConnectionList = getISCSIVirtualDeviceConnectionList();
        }
        return m_isvdConnectionList.elements();
    }


    public final Vector getISCSIVirtualDeviceList() {
        Vector theVDCList = new Vector();

        XSANBridge xsb = (XSANBridge)this.getSANBridge();
        for (Enumeration enumSC = xsb.enumSANClients(); enumSC.hasMoreElements();) {
            XSANClient xsc = (XSANClient)enumSC.nextElement();
            Enumeration enumISVD = xsc.enumiSCSIDevices();
            XISCSIVirtualDevice xisvd = null;
            while (enumISVD.hasMoreElements()) {
                xisvd = (XISCSIVirtualDevice)enumISVD.nextElement();
                if (xisvd.getID() == id) {
                    theVDCList.addElement(xisvd);
                    break;
                }
            }
        }

        return theVDCList;
    }

    /**
     * Only time view devices are affected. The parent's inquiry value is copied into this device's
     * existing inquiry string, so xinq must already be set.
     */
    public void setTimeViewInquiry(XSANBridge xsb) {
        if (isTimeViewDevice()) {
            XVirtualDev pvd = getTimeViewParentVirtualDev(xsb);
            if (pvd != null) {
                xinq.setValue(pvd._getInquiryString().getValue());
            }    
        }
    }

    protected XInquiryString _getInquiryString() {
        return xinq;
    }

    public XInquiryString getInquiryString() {
        return xinq;
    }

    public final void generateInquiryString() {
        generateInquiryString(null);
    }
}
