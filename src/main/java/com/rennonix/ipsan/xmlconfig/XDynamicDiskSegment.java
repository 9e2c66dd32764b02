package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 *
 * the ipStor dynamic disk segment element (dynamix storage).
 */
public class XDynamicDiskSegment extends XNode {


	// Segment status values.
	public static String  STATUS_NONE    = "";
	public static String  STATUS_DELETED = "deleted";

	// variables
	protected String  guid;
	protected long    firstSector;
	protected long    lastSector;
	protected int     type;
	protected String  linkGuid;
	protected String  cacheGuid;
	protected String  snapshotGuid;
	protected String  hotzoneGuid;
	protected int     hotzoneSize;
	protected long    vdSize;
	protected String  owner;
	protected long    dataset;
	protected int     seqNo;
	protected boolean isLastSegment;
	protected int     sectorSize;
	protected long    timestamp;
	protected String  deviceName;
	protected String  remoteServer;
	protected String  remoteGuid;
	protected String  fileSystem;
	protected String  mountOptions;
	protected int     blockSize;
	protected int     vdSeqNo;
	protected boolean isLastVD;
	protected String  ssgName;
	protected String  mac;
	protected String  clientName;
	protected boolean isDeleted;
	protected boolean isMirror;
	protected long    umapTimestamp;
	private XDynamicDiskSegment xgeo = null;

	/**
	 * Constructor of the dynamic disk segment object.
	 */
	public XDynamicDiskSegment() {
		super();
	}

	/**
	 * Builds the segment from a DOM node.
	 */
	protected XDynamicDiskSegment(Node n, XNode parent) { super(n, parent); }

	/**
	 * Builds the segment from an RPC XML node.
	 */
	protected XDynamicDiskSegment(XMLNode n, XNode parent) { super(n, parent); }

	//
	// override
	//

	protected void setDefaults() {
		guid         = "";
		linkGuid     = "";
		cacheGuid    = "";
		snapshotGuid = "";
		hotzoneGuid  = "";
		hotzoneSize  = 0;
		firstSector  = 0;
		lastSector   = 0;
		vdSize       = 0;
		owner        = "";
		dataset      = 0;
		seqNo        = 0;
		// These two defaults match the default values passed for isLastSegment and sectorSize in
		// write.
		isLastSegment= true;
		sectorSize   = 512;
		// Type 24 is the value isTape checks for.
		type         = 24;
		// The timestamp is in whole seconds since the epoch, not milliseconds.
		timestamp    = System.currentTimeMillis()/1000;
		deviceName   = "";
		remoteServer = "";
		remoteGuid   = "";
		fileSystem   = "";
		mountOptions = "";
		blockSize    = 0;
		vdSeqNo      = 0;
		isLastVD     = false;
		ssgName      = "";
		mac          = "";
		clientName   = "";
		isDeleted    = false;
		isMirror     = false;
		umapTimestamp= 0;
	}

	/**
	 * Dynamic disk segment doesn't have children resources.
	 */
	protected void populateAttributes(XMLNode xnode)
	{
		// The guid and the sector range come only from the key array; an attr entry with one of
		// those names is ignored. Names match case-insensitively, unknown names are skipped, and a
		// repeated name keeps its last value. Fields with no entry keep their current values.
		for(int i = 0; i < xnode.key.length; i++) {
			String n = new String(xnode.key[i].name);
			byte[] v = xnode.key[i].value;
			if(n.equalsIgnoreCase("guid"))
				setGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("firstSector"))
				setFirstSector(getAttributeLong(v));
			else if(n.equalsIgnoreCase("lastSector"))
				setLastSector(getAttributeLong(v));
		}
		for(int i = 0; i < xnode.attr.length; i++) {
			String n = new String(xnode.attr[i].name);
			byte[] v = xnode.attr[i].value;
			if(n.equalsIgnoreCase("owner"))
				setOwner(getAttributeString(v));
			else if(n.equalsIgnoreCase("dataset"))
				setDataSet(getAttributeLong(v));
			else if(n.equalsIgnoreCase("type"))
				setResourceType(getAttributeString(v));
			else if(n.equalsIgnoreCase("timestamp"))
				setTimestamp(getAttributeLong(v));
			else if(n.equalsIgnoreCase("deviceName"))
				setDeviceName(getAttributeString(v));
			else if(n.equalsIgnoreCase("seqNo"))
				setSeqNo(getAttributeInt(v));
			else if(n.equalsIgnoreCase("isLastSegment"))
				setIsLastSegment(getAttributeBoolean(v));
			else if(n.equalsIgnoreCase("isDeleted"))
				setIsDeleted(getAttributeBoolean(v));
			else if(n.equalsIgnoreCase("linkGuid"))
				setLinkGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("cacheGuid"))
				setCacheGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("snapshotGuid"))
				setSnapshotGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("hotzoneGuid"))
				setHotzoneGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("hotzoneSize"))
				setHotZoneSize(getAttributeInt(v));
			else if(n.equalsIgnoreCase("vdSize"))
				setVDSize(getAttributeLong(v));
			else if(n.equalsIgnoreCase("sectorSize"))
				setSectorSize(getAttributeInt(v));
			else if(n.equalsIgnoreCase("remoteServer"))
				setRemoteServer(getAttributeString(v));
			else if(n.equalsIgnoreCase("remoteGuid"))
				setRemoteGuid(getAttributeString(v));
			else if(n.equalsIgnoreCase("fileSystem"))
				setFileSystem(getAttributeString(v));
			else if(n.equalsIgnoreCase("mountOptions"))
				setMountOptions(getAttributeString(v));
			else if(n.equalsIgnoreCase("blockSize"))
				setBlockSize(getAttributeInt(v));
			else if(n.equalsIgnoreCase("vdSeqNo"))
				setVDSeqNo(getAttributeInt(v));
			else if(n.equalsIgnoreCase("isLastVD"))
				setIsLastVD(getAttributeBoolean(v));
			else if(n.equalsIgnoreCase("ssgName"))
				setSSGName(getAttributeString(v));
			else if(n.equalsIgnoreCase("mac"))
				setMAC(getAttributeString(v));
			else if(n.equalsIgnoreCase("clientName"))
				setClientName(getAttributeString(v));
			else if(n.equalsIgnoreCase("isMirror"))
				setIsMirror(getAttributeBoolean(v));
			else if(n.equalsIgnoreCase("umapTimestamp"))
				setUMAPTimestamp(getAttributeLong(v));
		}
	}

	protected void traverseChildren(XMLNode children)
	{
	}

	/**
	 * Dynamic disk segment doesn't have children resources.
	 */
	protected void populateAttributes(Node n)
	{
		// Unlike the XMLNode path, every field is assigned here whether or not the DOM node
		// carries the attribute.
		setGuid            (getNamedAttributeString(n, "guid"));
		setLinkGuid        (getNamedAttributeString(n, "linkGuid"));
		setCacheGuid       (getNamedAttributeString(n, "cacheGuid"));
		setSnapshotGuid    (getNamedAttributeString(n, "snapshotGuid"));
		setHotzoneGuid     (getNamedAttributeString(n, "hotzoneGuid"));
		setHotZoneSize     (getNamedAttributeInt   (n, "hotzoneSize"));
		setFirstSector     (getNamedAttributeLong  (n, "firstSector"));
		setLastSector      (getNamedAttributeLong  (n, "lastSector"));
		setVDSize          (getNamedAttributeLong  (n, "vdSize"));
		setOwner	         (getNamedAttributeString(n, "owner"));
		setDataSet         (getNamedAttributeLong  (n, "dataset"));
		setSeqNo           (getNamedAttributeInt   (n, "seqNo"));
		setIsLastSegment   (getNamedAttributeBoolean(n, "isLastSegment"));
		setSectorSize      (getNamedAttributeInt   (n, "sectorSize"));
		setResourceType    (getNamedAttributeString(n, "type"));
		setTimestamp       (getNamedAttributeLong  (n, "timestamp"));
		setDeviceName      (getNamedAttributeString(n, "deviceName"));
		setRemoteServer    (getNamedAttributeString(n, "remoteServer"));
		setRemoteGuid      (getNamedAttributeString(n, "remoteGuid"));
		setFileSystem      (getNamedAttributeString(n, "fileSystem"));
		setMountOptions    (getNamedAttributeString(n, "mountOptions"));
		setBlockSize       (getNamedAttributeInt   (n, "blockSize"));
		setVDSeqNo         (getNamedAttributeInt   (n, "vdSeqNo"));
		setIsLastVD        (getNamedAttributeBoolean(n, "isLastVD"));
		setSSGName         (getNamedAttributeString(n, "ssgName"));
		setMAC             (getNamedAttributeString(n, "mac"));
		setClientName      (getNamedAttributeString(n, "clientName"));
		setUMAPTimestamp(getNamedAttributeLong(n, "umapTimestamp"));
		setIsDeleted (getNamedAttributeBoolean(n, "isDeleted"));
		setIsMirror (getNamedAttributeBoolean(n, "isMirror"));
	}

	/**
	 * Dynamic disk segment doesn't have any children resources.
	 */
	protected void traverseChildren(Node n)
	{
	}

	/**
	 * Writes one self-closing DynamicDiskSegment element. Some attribute groups depend on the
	 * resource type or on the SAN bridge, so a segment read back may lack fields it held in
	 * memory. An IOException is rethrown unchecked, so the caller learns that the element is
	 * incomplete.
	 */
	public void write(Writer w, int level) {
		try {
			writeIndent(w, level);
			w.write("<DynamicDiskSegment");
			writeAttribute(w, "guid",            guid);
			writeAttribute(w, "linkGuid",        linkGuid);
			writeAttribute(w, "cacheGuid",       cacheGuid);
			writeAttribute(w, "snapshotGuid",    snapshotGuid);
			writeAttribute(w, "hotzoneGuid",     hotzoneGuid);
			writeAttribute(w, "hotzoneSize",     hotzoneSize);
			writeAttribute(w, "firstSector",     firstSector);
			writeAttribute(w, "lastSector",      lastSector);
			writeAttribute(w, "vdSize",          vdSize);
			writeAttribute(w, "owner",           owner);
			writeAttribute(w, "dataset",         dataset);
			writeAttribute(w, "seqNo",           seqNo);
			writeAttribute(w, "isLastSegment",   isLastSegment, true); // default is true
			writeAttribute(w, "sectorSize",      sectorSize, 512); // default is 512
			// Type 24 is the value setDefaults assigns and the one isTape checks for.
			writeAttribute(w, "type",            XmlUtil.resourceTypeToString(type), XmlUtil.resourceTypeToString(24));
			writeAttribute(w, "timestamp",       timestamp);
			writeAttribute(w, "deviceName",      deviceName);
			// Remote fields are written only for type 3 or 4, the types isReplicaResource accepts.
			if(isReplicaResource()) {
				writeAttribute(w, "remoteServer", remoteServer);
				writeAttribute(w, "remoteGuid",   remoteGuid);
			}
			writeAttribute(w, "vdSeqNo",         vdSeqNo);
			writeAttribute(w, "isLastVD",        isLastVD);
			writeAttribute(w, "ssgName",         ssgName);
			writeAttribute(w, "mac",             mac);
			writeAttribute(w, "clientName",      clientName);
			// Filesystem fields are written only for type 6 (isUmapResource) or type 11
			// (isNASTimeView).
			if(isUmapResource() || isNASTimeView()) {
				writeAttribute(w, "fileSystem",      fileSystem);
				writeAttribute(w, "mountOptions",    mountOptions);
				writeAttribute(w, "blockSize",       blockSize);
			}

			XSANBridge xsb = getSANBridge();
			// These three attributes are written only when the bridge reports marked-delete
			// support.
			if(null != xsb && xsb.supportMarkedDelete() == true) {
				writeAttribute(w, "isDeleted",       isDeleted);
				writeAttribute(w, "isMirror", isMirror);
				writeAttribute(w, "umapTimestamp", umapTimestamp);
			}

			// Base attributes
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get the globally unique ID for the segment.
	 *
	 * @return  The string containing the globally unique ID.
	 */
	public final String getGuid() { return guid; }

	/**
	 * set the Guid.
	 */
	public final void setGuid(String s) { guid = s; }

	/**
	 * get the linkGuid.
	 */
	public final String getLinkGuid() { return linkGuid; }

	/**
	 * set the linkGuid.
	 */
	public final void setLinkGuid(String s) { linkGuid = s; }

	/**
	 * get the cacheGuid.
	 */
	public final String getCacheGuid() { return cacheGuid; }

	/**
	 * set the cacheGuid.
	 */
	public final void setCacheGuid(String s) { cacheGuid = s; }

	/**
	 * get the snapshotGuid.
	 */
	public final String getSnapshotGuid() { return snapshotGuid; }

	/**
	 * set the snapshotGuid.
	 */
	public final void setSnapshotGuid(String s) { snapshotGuid = s; }

	/**
	 * get the hotzone Guid.
	 */
	public final String getHotzoneGuid() { return hotzoneGuid; }

	/**
	 * set the hotzone Guid.
	 */
	public final void setHotzoneGuid(String s) { hotzoneGuid = s; }

	/**
	 * get the first sector.
	 */
	public final long getFirstSector() { return firstSector; }

	/**
	 * set the first sector.
	 */
	public final void setFirstSector(long l) { firstSector = l; }

	/**
	 * get the last sector.
	 */
	public final long getLastSector() { return lastSector; }

	/**
	 * set the last sector.
	 */
	public final void setLastSector(long l) { lastSector = l; }

	/**
	 * get the number of sectors.
	 */
	public final long getSectors() { return lastSector - firstSector + 1; }

	/**
	 * get VD size.  This is the dynamic volume size.
	 */
	public final long getVDSizeMB() { return vdSize>>11; }

	/**
	 * set VD size.  This is the dynamic volume size.
	 */
	public final void setVDSize(long l) { vdSize=l; }

	/**
	 * get the size in bytes.
	 */
	public final long getSize() { return (lastSector - firstSector + 1) * sectorSize; }

	/**
	 * get the size in MB.
	 */
	public final int getSizeMB() {
		return XmlUtil.getSizeMB(firstSector, lastSector, sectorSize);
	}

	/**
	 * get the owner (filesystem name).
	 */
	public final String getOwner() { return owner; }

	/**
	 * set the owner.
	 */
	public final void setOwner(String s) { owner = s; }

	/**
	 * get sequence number. It will tell the same resource sequence no.
	 */
	public final int getSeqNo(){return  seqNo; }

	/**
	 * set sequence number for the same resource.
	 */
	public final void setSeqNo(int n){ seqNo = n; }

	/**
	 * get sequence number. It will tell the VD sequence no.
	 */
	public final int getVDSeqNo(){return  vdSeqNo; }

	/**
	 * set sequence number for the VD.
	 */
	public final void setVDSeqNo(int n){ vdSeqNo = n; }

	/**
	 * get wheher last VD.
	 */
	public final boolean getIsLastVD() { return isLastVD; }

	/**
	 * set is last VD.
	 */
	public final void setIsLastVD(boolean n) { isLastVD = n; }

	/**
	 * get storeage group name.
	 */
	public final String getSSGName() { return ssgName; }

	/**
	 * set storage group name.
	 */
	public final void setSSGName(String n) { ssgName = n; }

	/**
	 * get mac.
	 */
	public final String getMAC() { return mac; }

	/**
	 * set mac.
	 */
	public final void setMAC(String m) {mac = m;}

	/**
	 * get client name.
	 */
	public final String getClientName() { return clientName; }

	/**
	 * set client name.
	 */
	public final void setClientName(String s) { clientName = s; }

	/**
	 * Quick method for getting the XPhysicalDev for this segment
	 *
	 * @return  Matching XPhysicalDev object, null if none found
	 */
	public final XPhysicalDev getPhysicalDev() {
		XNode xnode = getParent();
		// Walks up the ancestors until a physical device is found and gives up with null once the
		// SAN bridge is reached.
		while(true) {
			if(xnode instanceof XPhysicalDev)
				return (XPhysicalDev)xnode;
			if(xnode == null || xnode instanceof XSANBridge)
				return null;
			xnode = xnode.getParent();
			if(xnode instanceof XSANBridge)
				return null;
		}
	}

	/**
	 * get the parent descriptor guid.
	 */
	public final String getPhysicalGuid() {
		XPhysicalDev xpd = getPhysicalDev();
		if(xpd == null)
			return null;
		return xpd.getGuid();
	}

	/**
	 * get primary status.
	 */
	public final boolean isPrimarySegment() {
		XSANBridge xsb = getSANBridge();
		if(xsb == null)
			return true;	//always

		// A deleted segment counts as primary before any virtual device lookup is done.
		if(getIsDeleted())
			return true;	//always

		XVirtualDev xvd = getVirtualDev();
		// With no virtual device, a dataset of 0 is what marks the segment as primary.
		if(xvd == null) //probably virtual dev level is not used.
			return getDataSet() == 0;	//zero means primary
		else {
			// try the linked device first, then the physical device.
			if(getLinkGuid().length() > 0) {
				// The linked device is checked first, and only a true result ends the search;
				// otherwise the physical device's guid decides.
				boolean b = xvd.isPrimarySegment(getLinkGuid(), getFirstSector());
				if(b == true)
					return true;
			}

			return xvd.isPrimarySegment(getPhysicalGuid(), getFirstSector());
		}
	}

	/**
	 * get dataset.
	 */
	public final long getDataSet() { return dataset; }

	/**
	 * set dataset.
	 */
	public final void setDataSet(long l) { dataset=l; }

	/**
	 * get isLastSegment.
	 */
	public final boolean getIsLastSegment() { return isLastSegment; }

	/**
	 * set is last segment.
	 */
	public final void setIsLastSegment(boolean f) {
		isLastSegment = f;
	}

	/**
	 * set timestamp.
	 */
	public final void setTimestamp(long l) { timestamp = l; }

	/**
	 * get timestamp.
	 */
	public final long getTimestamp() { return timestamp; }

	/**
	 * get the sector size.
	 */
	public final int getSectorSize() { return sectorSize; }

	/**
	 * set the sector size.
	 */
	public final void setSectorSize(int n) { sectorSize = n; }

	/**
	 * get the device name.
	 */
	public final String getDeviceName() { return deviceName; }

	/**
	 * set the device name.
	 */
	public final void setDeviceName(String s) { deviceName = s; }

	/**
	 * get the remote server.  Used for RSR or replication.
	 */
	public final String getRemoteServer() { return remoteServer; }

	/**
	 * set the remote server.  Used for RSR or replication.
	 */
	public final void setRemoteServer(String s) { remoteServer = s; }

	/**
	 * get the remote guid. Used for RSR or replication to receive a remote guid.
	 */
	public final String getRemoteGuid() { return remoteGuid; }

	/**
	 * set the remote guid.  Used for RSR or replication to send a remote guid.
	 */
	public final void setRemoteGuid(String s) { remoteGuid = s; }

	/**
	 * get the filesystem type.
	 */
	public final String getFileSystem() { return fileSystem; }

	/**
	 * set the filesystem type.
	 */
	public final void setFileSystem(String s) { fileSystem = s; }

	/**
	 * get the filesystem mount options.
	 */
	public final String getMountOptions() { return mountOptions; }

	/**
	 * set the filesystem mount options.
	 */
	public final void setMountOptions(String s) { mountOptions = s; }

	/**
	 * get the block size.
	 */
	public final int getBlockSize() { return blockSize; }
	public final void setBlockSize(int n) { blockSize = n; }
	public final int getHotZoneSize() { return hotzoneSize; }
	public final void setHotZoneSize(int n) { hotzoneSize = n; }

	/**
	 * get resource type.  Returns type as an integer.
	 */
	public final int getResourceTypeInt() { return type; }

	public final boolean isReplica() {
		// This is the same test as isReplicaResource: type 3 is the SAN case and type 4 the NAS
		// case.
		return (type == 3
		|| type == 4);
	}

	// check if the resource is a replication or rsr resource (san or nas)
	public final boolean isReplicaResource() {
		return (type == 3
		|| type == 4);
	}


	// check if the resource is san replication
	public final boolean isSANReplica() {
		return type == 3;
	}

	// check if the resource is a san replication resource
	public final boolean isSANReplicaResource() {
		return type == 3;
	}

	// check if the resource is nas replication
	public final boolean isNASReplica() {
		return type == 4;
	}

	// check if the resource is a nas replication resource
	public final boolean isNASReplicaResource() {
		return type == 4;
	}


	/**
	 * check if the resource is a snapshot. For NAS resources only.
	 *
	 * @return  True if the resource is a snapshot.
	 */
	public final boolean isSnapshot() {
		return type == 9;
	}

	/**
	 * check if the resource is a snapshot primary resource. For NAS resources only.
	 *
	 * @return  True if the resource is a snapshot primary resource.
	 */
	public final boolean isSnapshotResource() {
		return type == 9;
	}

	/**
	 * check if the resource is a cache. For SAN resources only.
	 *
	 * @return  True if the resource is a cache.
	 */
	public final boolean isCache() {
		return type == 19;
	}

	/**
	 * check if the resource is a cache.  For SAN resources only.
	 *
	 * @return  True if the resource is a cache.
	 */
	public final boolean isCacheResource() {
		return type == 19;
	}

	/**
	 * check if the resource is a hotzone. For SAN resources only.
	 *
	 * @return  True if the resource is a hotzone.
	 */
	public final boolean isHotZone() {
		return type == 20;
	}

	/**
	 * check if the resource is a hotzone.  For SAN resources only.
	 *
	 * @return  True if the resource is a hotzone.
	 */
	public final boolean isHotZoneResource() {
		return type == 20;
	}

	/**
	 * check if the resource is a timeview. For SAN resources only.
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isSANTimeView() {
		return type == 10;
	}

	/**
	 * check if the resource is a timeview. For SAN resources only.
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isSANTimeViewResource() {
		return type == 10;
	}

	/**
	 * check if the resource is a timeview. For NAS resources only.
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isNASTimeView() {
		return type == 11;
	}

	/**
	 * check if the resource is a timeview. For NAS resources only.
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isNASTimeViewResource() {
		return type == 11;
	}

	/**
	 * check if the resource is a timeview (SAN or NAS)
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isTimeView() {
		return isSANTimeView() || isNASTimeView();
	}

	/**
	 * check if the resource is a timeview (SAN or NAS).
	 *
	 * @return  True if the resource is a timeview.
	 */
	public final boolean isTimeViewResource() {
		return isSANTimeView() || isNASTimeView();
	}

	/**
	 * check if the resource is any NAS filesystem
	 *
	 * @return  True if the resource is a NAS filesystem of any type.
	 */
	public final boolean isNASFileSystem() {
		// The types are listed one by one; a new NAS filesystem type must be added here to be
		// recognised.
		return (type == 12
		        || type == 13
			|| type == 14
			|| type == 15
			|| type == 16
			|| type == 22
			|| type == 17
		        || type == 18);
	}

	/**
	 * check if the resource is a SAN resource.
	 *
	 * @return  True if the resource is a SAN device.
	 */
	public final boolean isSAN() {
		return type == 1;
	}

	/**
	 * check if the resource is a SAN resource.
	 *
	 * @return  True if the resource is a SAN device.
	 */
	public final boolean isSANResource() {
		return type == 1;
	}

	/**
	 * check if the resource is a NAS resource. (primary, replica, timeview)
	 *
	 * @return  True if the resource is a NAS device. (primary, replica, timeview)
	 */

	public final boolean isNAS() {
		// Type 4 also counts as a replica and type 11 as a NAS timeview, so these checks overlap.
		return type == 2
				|| type == 4
				|| type == 11;
	}

	/**
	 * check if the resource is a NAS resource. (primary, replica, timeview)
	 *
	 * @return True if the resource is a NAS device. (primary, replica, timeview)
	 */

	public final boolean isNASResource() {
		return type == 2
				|| type == 4
				|| type == 11;
	}

        /**
         * check if the resource is a UMAP fileSystem.
         *
         * @return  True if the resource is a UMAP device.
         */
        public final boolean isUmap() {
                return type == 6;
        }
        /**
         * check if the resource is a UMAP fileSystem.
         *
         * @return  True if the resource is a UMAP device.
         */
        public final boolean isUmapResource() {
                return type == 6;
        }


	/**
	 * check if the resource is a configuration volume.
	 */
	public final boolean isConfVol() {
		return type == 8;
	}


	/**
	 * Check if the resource is a tape device
	 */
	public final boolean isTape() {
		return type == 24;
	}


	/**
	 * Check if the resource is a tape repository
	 */
	public final boolean isTapeRepository() {
		return type == 23;
	}


	/**
	 * Set the resource type from its string form.
	 *
	 * @param t String to set for the resource type
	 */
	public final void setResourceType(String t) {
		type = XmlUtil.resourceTypeToInt(t);
	}
	public final void setResourceType(int t) { type = t; }

	/**
	 * Based on two segments return if the guid's, first sectors and types match
	 *
	 * @param dds  The segment to compare against
	 * @return  True if guid's, first sectors and types match.  False other wise.
	 */
	public final boolean isEqualTo(XDynamicDiskSegment dds) {
		// The guid comparison is case-sensitive, unlike the lookup in getVirtualDev. The size and
		// the other attributes are not compared.
		return (getGuid().equals(dds.getGuid())
				&& getFirstSector() == dds.getFirstSector()
				&& getResourceTypeInt() == dds.getResourceTypeInt());
	}

	/**
	 * In a SED configuration, the link guid is the virtual device (sed) that
	 * owns the particular segment.
	 *
	 * @return	True if the segment (the mirror segment) of a SED configurtion.
	 */
	public final boolean isSED(){
		return isSEDSegment();
	}

	/**
	 * In a SED configuration, the link guid is the virtual devince (sed) that
	 * owns the particular segment.
	 *
	 * @return	True if the segment (the mirror segment) of a SED configurtion.
	 */
	public final boolean isSEDSegment()
	{
		// A segment counts as SED only if its link guid is set and names a physical device on the
		// same SAN bridge that is service enabled.
		if(getLinkGuid().length() == 0)
			return false;

		//more validation
		XSANBridge xsb = getSANBridge();
		if(xsb == null)
			return false;

		XPhysicalDev xpd = xsb.getPhysicalDevByGuid(getLinkGuid());
		if(xpd == null)
			return false;

		return xpd.isServiceEnabledDevice();
	}

	public final boolean isDeleted() { return isDeleted; }
	public final boolean getIsDeleted() { return isDeleted; }
	public final void setIsDeleted(boolean n) { isDeleted = n; }

	public final boolean isMirror()	{ return isMirror; }
	public final void setIsMirror(boolean n) { isMirror = n; }

	public final long getUMAPTimestamp() { return umapTimestamp; }
	public final void setUMAPTimestamp(long l) { umapTimestamp = l; }

	/**
	 * checksum.
	 */
	public final String toChecksumString() {
		//make sure sequence is good enough.
		StringBuffer sb = new StringBuffer();
		// Only these eight fields feed the checksum string, so a change to linkGuid, owner or
		// sizes leaves it unchanged. Changing the order, names or quoting changes the string for
		// every segment.
		sb.append("guid=\""       +guid               +"\"");
		sb.append(" firstSector=\""+firstSector       +"\"");
		sb.append(" lastSector=\"" +lastSector        +"\"");
		sb.append(" dataset=\""    +dataset           +"\"");
		sb.append(" seqNo=\""      +seqNo             +"\"");
		sb.append(" isLastSegment=\""+isLastSegment   +"\"");
		sb.append(" type=\""       +XmlUtil.resourceTypeToString(type) +"\"");
		sb.append(" timestamp=\""  +timestamp        +"\"");

		return sb.toString();
	}


	/**
	 * check if the resource is a tape repository.
	 *
	 * @return  True if the resource is a tape repository.
	 */
	public final boolean isTLE() { return type == 23; }


	private XVirtualDev m_xvd = null;

	/**
	 * Convenience method to get the virtual device for this segment.
	 * This is an alias for getVirtualDev(true).
	 *
	 * @return  The virtual device that this segment belongs to.
	 */
	public XVirtualDev getVirtualDev() { return getVirtualDev(true); }


	/**
	 * Convenience method to get the virtual device for this segment.
	 * When freshget is set and the stored virtual device does not match this
	 * segment's guid, it is looked up again.
	 *
	 * @param  freshget  boolean indicating if a fresh virtual device get should be done.
	 * @return  The virtual device that this segment belongs to.
	 */
	public XVirtualDev getVirtualDev(boolean freshget) {
		// get physical.
		XPhysicalDev xpd = getPhysicalDev();
		// A missing or foreign physical device gives null even when a virtual device has been
		// cached.
		if(xpd == null || xpd.isForeign())
			return null;

		// Without freshget the cached value is returned as is, which may be null or belong to
		// another guid.
		if(freshget) {
			// check if there is a valid virtual device already stored.
			if(m_xvd == null || !m_xvd.getGuid().equalsIgnoreCase(getGuid())) {
				XSANBridge xsb = getSANBridge();
				if(xsb == null)
					return null;

				// find the virtual device that has the same guid.
				m_xvd = xsb.getVirtualDevByGuid(getGuid());
				return m_xvd;
			}
		}

		return m_xvd;
	}


	/**
	 * Set the virtual device corresponding to this segment
	 *
	 * @param xvd  The virtual device
	 */
	public void setVirtualDev(XVirtualDev xvd) {
		// This primes the cache, but a fresh get still replaces it if the guids differ.
		m_xvd = xvd;
	}

}
