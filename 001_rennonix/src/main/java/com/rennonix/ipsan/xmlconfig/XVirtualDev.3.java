package com.rennonix.ipsan.xmlconfig;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A VirtualDev element of the XML configuration. It is read from a DOM node by traverseChildren
 * and written back by write. Several flag getters combine the flags of the drives returned by
 * findQFSDrives when this device is a QFS drive.
 */
public class XVirtualDev extends XNode implements ICacheSource {
	protected int id;
	protected int parentVID;
	protected String name;
	protected String guid;	
	protected String datasetGuid;
	protected String status;
	protected String sedPDGuid;
	protected String owner;	
	protected int type;
	protected String rawDevice;
	protected String qfsguid;
	protected String qfstype;
	protected int vdSeqNo;
	protected int snapshotGroupID;
	protected boolean isLastVD;
	protected boolean timemarkEnabled;
	protected boolean backupEnabled;
	protected boolean snapshotEnabled;
	protected boolean cacheEnabled;
	protected boolean replicationEnabled;
	protected boolean hotzoneEnabled;
	protected int policyID;
	protected boolean writePreAck;
	protected int scsiType;
	protected boolean bmrEnabled;
	protected boolean xBootEnabled;
	protected String osType;
	protected String comment;
	protected boolean isStub;
	
	protected XTimeMarkPolicy xtmp;
	protected XBackupPolicy xbp;
	protected XSnapshotPolicy xssp;
	protected XCacheProperty xcp;
	protected XHotZonePolicy xhzp;
	protected XRemoteDataSet xrds;
	protected XRemoteAccessedDisk xrad;
	protected XUserACL xuacl;
	protected XTapeDriveProperties xtdp;
	protected XTapeLibraryProperties xtlp;
	protected XTapeProperties xtp;
	protected XFileSystem xfs;
	protected XTimeViewDataSet xtvds;	
	protected XGeometry xgeo;
	protected XInquiryString xinq;

	protected Vector xldsList;
	protected Vector xiiList;
	protected Vector xvtdList;

	private int category;
	private XLocalDataSet pds = null;
	
	/**
	 * Starts a fresh local dataset list on each call, so every LocalDataSet child is kept, in
	 * document order. Every other recognised child is single-valued, and a later element of the
	 * same kind replaces an earlier one. All filesystem kinds share xfs, so only the last
	 * filesystem element is kept. Unrecognised node names, including text nodes, are ignored.
	 */
	protected void traverseChildren(Node node) {
		xldsList = new Vector();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("LocalDataSet")) {
				XLocalDataSet xlds = new XLocalDataSet(subNode, this);
				//This is for multiple local dataset
				addLocalDataSet(xlds);
			} else if (nodeName.equals("TimeViewDataSet")) {
				xtvds = new XTimeViewDataSet(subNode, this);
			} else if (nodeName.equals("RemoteDataSet")){
				xrds = new XRemoteDataSet(subNode, this);
			} else if (nodeName.equals("RemoteAccessedDisk")){
				xrad = new XRemoteAccessedDisk(subNode, this);
			} else if (nodeName.equals("JFSFileSystem")) {
				xfs = new XJFSFileSystem(subNode, this);
			} else if (nodeName.equals("EXT2FileSystem")){ 
				xfs = new XEXT2FileSystem(subNode, this);
			} else if (nodeName.equals("EXT3FileSystem")){ 
				xfs = new XEXT3FileSystem(subNode, this);
			} else if (nodeName.equals("XFSFileSystem")){ 
				xfs = new XXFSFileSystem(subNode, this);
			} else if (nodeName.equals("QFSFileSystem")){ 
				xfs = new XQFSFileSystem(subNode, this);
			} else if (nodeName.equals("ReiserFileSystem")){ 
				xfs = new XReiserFileSystem(subNode, this);
			} else if (nodeName.equals("UFSSUNFileSystem")){ 
				xfs = new XUFSSUNFileSystem(subNode, this);
			} else if (nodeName.equals("VXFSFileSystem")){ 
				xfs = new XVXFSFileSystem(subNode, this);
			} else if(nodeName.equals("InfoItem")){
				addInfoItem(new XInfoItem(subNode, this));
			} else if (nodeName.equals("Geometry")) {
				xgeo = new XGeometry(subNode, this);
			} else if (nodeName.equals("InquiryString")) {
				xinq = new XInquiryString(subNode, this);
			} else if (nodeName.equals("SnapshotPolicy")) {
				xssp = new XSnapshotPolicy(subNode, this);
			} else if (nodeName.equals("CacheProperty")) {
				xcp = new XCacheProperty(subNode, this);
			} else if (nodeName.equals("TimeMarkPolicy")) {
				xtmp = new XTimeMarkPolicy(subNode, this);
			} else if (nodeName.equals("BackupPolicy")) {
				xbp = new XBackupPolicy(subNode, this);
			} else if (nodeName.equals("HotZonePolicy")) {
				xhzp = new XHotZonePolicy(subNode, this);
			} else if (nodeName.equals("UserACL")) {
				xuacl = new XUserACL(subNode, this);
			} else if (nodeName.equals("TapeProperties")) {
				xtp = new XTapeProperties(subNode, this);
			} else if (nodeName.equals("TapeLibraryProperties")) {
				xtlp = new XTapeLibraryProperties(subNode, this);
			} else if (nodeName.equals("TapeDriveProperties")) {
				xtdp = new XTapeDriveProperties(subNode, this);
			}
		}
		// Runs after the loop, once every LocalDataSet has been added. If no primary dataset is
		// found, the stored category keeps its previous value.
		pds = getPrimaryDataSet();
		if (pds != null) {
			setCategory(pds.getCategory());
		}
	}

	/**
	 * Writes the opening tag with attributes, then the children, then the closing tag. An
	 * IOException is only printed and not rethrown, so the caller gets no signal and the writer
	 * may hold a partial element.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<VirtualDev");
			// The last argument is the value that is left out of the output, as with type below:
			// -1 for id and parentVID, and 0 for snapshotGroupID.
			writeAttribute(w, "id", id, -1);
			writeAttribute(w, "parentVID", parentVID, -1);
			writeAttribute(w, "name", name);
			writeAttribute(w, "policyID", policyID);
			writeAttribute(w, "guid", guid);
			writeAttribute(w, "datasetGuid", datasetGuid);
			XSANBridge xsb = getSANBridge();
			// status is written only when a SAN bridge is found and reports support for it. With
			// no bridge the attribute is omitted.
			if(xsb != null && xsb.supportVirtualDevStatus()){
				writeAttribute(w, "status", status);
			}
			// resource type 24 is the default that is not written out
			writeAttribute(w, "type", XmlUtil.resourceTypeToString(type),
					XmlUtil.resourceTypeToString(24));
			writeAttribute(w, "snapshotGroupID", snapshotGroupID, 0);
			writeAttribute(w, "backupEnabled", backupEnabled);
			writeAttribute(w, "timemarkEnabled", timemarkEnabled);
			writeAttribute(w, "snapshotEnabled", snapshotEnabled);
			writeAttribute(w, "replicationEnabled", replicationEnabled);
			writeAttribute(w, "cacheEnabled", cacheEnabled);
			writeAttribute(w, "hotzoneEnabled", hotzoneEnabled);
			writeAttribute(w, "sedPDGuid", sedPDGuid);
			writeAttribute(w, "qfsguid", qfsguid);
			writeAttribute(w, "qfstype", qfstype);
			writeAttribute(w, "vdSeqNo", vdSeqNo);
			writeAttribute(w, "isLastVD", isLastVD);
			writeAttribute(w, "writePreAck", writePreAck);
			writeAttribute(w, "scsiType", scsiType);
			writeAttribute(w, "bmrEnabled", bmrEnabled);
			writeAttribute(w, "xBootEnabled", xBootEnabled);
			writeAttribute(w, "osType", osType);
			writeAttribute(w, "comment", comment);
			writeAttribute(w, "isStub", isStub);
			// Base attributes come after the device-specific ones and before the opening tag is
			// closed.
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent+1);
			writeIndent(w, indent);
			w.write("</VirtualDev>\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the child elements of this virtual device.
	 * @param w
	 * @param indent
	 */
	protected void writeChildren(Writer w, int indent) {
		// This order fixes the element order in the output. Local datasets come first, then the
		// optional single-valued children, then geometry, the inquiry string, nested virtual
		// devices and finally info items.
		if (xldsList != null) {
			for (int i = 0; i < xldsList.size(); i++)
				((XLocalDataSet) xldsList.elementAt(i)).write(w, indent);
		}
		if (xtvds != null) {
			xtvds.write(w, indent);
		}
		if (xrad != null) {
			xrad.write(w, indent);
		}
		if (xrds != null) {
			xrds.write(w, indent);
		}
		if (xfs != null) {
			xfs.write(w, indent);
		}
		if (xssp != null) {
			xssp.write(w, indent);
		}
		if (xcp != null) {
			xcp.write(w, indent);
		}
		if (xtmp != null) {
			xtmp.write(w, indent);
		}
		if (xbp != null) {
			xbp.write(w, indent);
		}
		if (xhzp != null) {
			xhzp.write(w, indent);
		}
		if (xuacl != null) {
			xuacl.write(w, indent);
		}
		if (xtp != null) {
			xtp.write(w, indent);
		}
		if (xtdp != null) {
			xtdp.write(w, indent);
		}
		if (xtlp != null) {
			xtlp.write(w, indent);
		}
		
		xgeo.write(w, indent);
		// The inquiry string is regenerated from the SAN bridge immediately before it is written.
		generateInquiryString(getSANBridge());
		xinq.write(w, indent);
		for (int i=0; i<xvtdList.size(); i++)
			((XVirtualDev) xvtdList.elementAt(i)).write(w, indent);
		
		if (xiiList != null) {
			for (int i = 0; i < xiiList.size(); i++)
				((XInfoItem) xiiList.elementAt(i)).write(w, indent);
		}
	}

	/**
	 * @return Returns the parentVID.
	 */
	public final int getParentVID() {
		return parentVID;
	}
	/**
	 * @param pvid The parentVID to set.
	 */
	public final void setParentVID(int pvid) {
		this.parentVID = pvid;
	}
	/**
	 * @return Returns the guid.
	 */
	public final String getGuid() {
		return guid;
	}
	/**
	 * @param guid The guid to set.
	 */
	public final void setGuid(String guid) {
		this.guid = guid;
	}
	/**
	 * @return Returns the dataset GUID.
	 */
	public final String getDatasetGuid() {
		return datasetGuid;
	}
	/**
	 * @param guid The dataset GUID.
	 */
	public final void setDatasetGuid(String guid) {
		this.datasetGuid = guid;
	}
	
	public final String getStatus() {
		return status;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the qfsguid.
	 */
	public final String getQFSGuid() {
		return qfsguid;
	}
	/**
	 * @param guid The qfsguid to set.
	 */
	public final void setQFSGuid(String guid) {
		this.qfsguid = guid;
	}
	/**
	 * @return Returns the qfstype.
	 */
	public final String getQFSType() {
		return qfstype;
	}
	/**
	 * @param type The qfstype to set.
	 */
	public final void setQFSType(String type) {
		this.qfstype = type;
	}
	/**
	 * @return Returns the owner.
	 */
	public final String getOwner() {
		return owner;
	}
	/**
	 * @param owner The owner to set.
	 */
	public final void setOwner(String owner) {
		this.owner = owner;
	}

	public final void setPolicyID(int policyID){
		this.policyID = policyID;
	}
	
	public final int getPolicyID(){
		return policyID;
	}
	
	public final void setCategory(int category) {
		this.category = category;
	}
	
	/**
	 * The value is recomputed on every call, and the field set by setCategory is not read here.
	 * The checks run in order. Time-view devices give 1. Virtual tape drives and libraries give 2.
	 * A device without a primary dataset gives 1. An inquiry string for a tape drive or medium
	 * changer gives 2. Otherwise the dataset's category is returned, with 5 reported as 1.
	 */
	public final int getCategory() {
		if(isTimeViewDevice()){
			return 1;
		}
		else if(isVirtualTapeDrive() || isVirtualTapeLibrary()){
			return 2;
		}
		else{
			XLocalDataSet lds = getPrimaryDataSet();
			if(lds==null){ //Not mapped to a client
				return 1;
			}
			
			XInquiryString xinq = getInquiryString();
			if(xinq.isTapeDrive() || xinq.isMediumChanger()){
				return 2;
			}
			
			int category = lds.getCategory();
			// category 5 is reported as category 1
			if (category == 5) {
				category = 1;
			}
			return category;
		}
	}
			
	/**
	 * @param type The type to set.
	 */
	public final void setType(int type) {
		this.type = type;
	}
	/**
	 * @param typeStr The type to set.
	 */
	public final void setType(String typeStr) {
		this.type = XmlUtil.resourceTypeToInt(typeStr);
	}
	/**
	 * @return Returns the type.
	 */
	public final int getType() {
		return type;
	}
	
	public final boolean isTLE(){
		return (type == 23);
	}
	
	public final boolean isReplica(){
		return (type == 3) || 
			(type == 4) ||
			   type == 30 ||
			   type == 31 ;
	}
	
	/**
	 * @return Returns the rawDevice.
	 */
	public final String getRawDevice() {
		return rawDevice;
	}
	/**
	 * @param rawDevice The raw device to set.
	 */
	public final void setRawDevice(String rawDevice) {
		this.rawDevice = rawDevice;
	}

	/**
	 * Both null and the empty string count as not set.
	 */
	public final boolean isRawDeviceNameSet() {
		return (rawDevice != null && !rawDevice.equals(""));
	}

	/**
	 * @param b
	 *            The timemarkEnabled to set.
	 */
	public final void setTimemarkEnabled(boolean b) {
		timemarkEnabled = b;
	}
	/**
	 * @return Returns the timemarkEnabled.
	 */
	public final boolean isTimemarkEnabled() {		
		// For a QFS drive the result is true if this device or any drive from findQFSDrives has
		// the flag set. A null or empty list falls back to this device's own flag.
		if(isQFSDrive()){
			if(timemarkEnabled){
				return timemarkEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.timemarkEnabled){
						return true;
					}
				}
			}
		}
		return timemarkEnabled;
	}
	
	/**
	 * Same result as isTimemarkEnabled.
	 */
	public final boolean getTimemarkEnabled() {		
		return isTimemarkEnabled();
	}
	
	public final void setBackupEnabled(boolean b) {
		backupEnabled = b;
	}
	
	public final boolean getBackupEnabled() {
		return isBackupEnabled();
	}
	
	/**
	 * For a QFS drive, backup is complete only when every drive found has backup enabled and a
	 * backup policy. A null or empty list counts as incomplete. Otherwise this device needs both
	 * the flag and a policy.
	 */
	public final boolean isBackupComplete() {
		if(isQFSDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.backupEnabled && xvdDrive.xbp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return backupEnabled && xbp!=null;
	}
	/**
	 * @return Returns the backupEnabled.
	 */
	public final boolean isBackupEnabled() {
		// Backup, time mark and replication combine drives for any QFS drive. Snapshot, cache and
		// hot zone do so only for a QFS parent drive.
		if(isQFSDrive()){
			if(backupEnabled){
				return backupEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.backupEnabled){
						return true;
					}
				}
			}
		}
		return backupEnabled;
	}
	
	/**
	 * @param b
	 *            The snapshotEnabled to set.
	 */
	public final void setSnapshotEnabled(boolean b) {
		snapshotEnabled = b;
	}
	/**
	 * @return Returns whether the snapshot setup is complete.
	 */
	public final boolean isSnapshotComplete() {
		// For a QFS parent drive, every drive found must have snapshot enabled and a snapshot
		// policy. A null or empty list gives false.
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.snapshotEnabled && xvdDrive.xssp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return snapshotEnabled && xssp!=null;
	}
	/**
	 * @return Returns the snapshotEnabled.
	 */
	public final boolean isSnapshotEnabled() {
		if(isQFSParentDrive()){
			if(snapshotEnabled){
				return snapshotEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.snapshotEnabled){
						return true;
					}
				}
			}
		}
		return snapshotEnabled;		
	}
	/**
	 * @param b The cacheEnabled to set.
	 */
	public final void setCacheEnabled(boolean b) {
		cacheEnabled = b;
	}
	
	/**
	 * Only the flag is checked on each drive; no cache property is required. A QFS parent with a
	 * null or empty drive list gives false.
	 */
	public final boolean isCacheComplete() {
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.cacheEnabled){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return cacheEnabled;
	}
	
	/**
	 * Only a device in a snapshot group whose group can be resolved takes the group's setting.
	 * Every other case gives false.
	 */
	public final boolean isGroupCacheEnabled(){
		if(isInSnapshotGroup()){
			XSnapshotGroup xsg = getSnapshotGroup();
			if(xsg != null){
				return xsg.isCacheEnabled();
			}
		}
		return false;
	}
	
	/**
	 * @return Returns the cacheEnabled.
	 */
	public final boolean isCacheEnabled() {
		if(isQFSParentDrive()){
			if(cacheEnabled){
				return cacheEnabled;
			}
			// When this parent's own flag is off, it reports enabled only if every drive has cache
			// enabled. The other flags need just one drive.
			return isCacheComplete();
		}
		return cacheEnabled; 
	}

	/**
	 * @param b The hotzoneEnabled to set.
	 */
	public final void setHotZoneEnabled(boolean b) {
		hotzoneEnabled = b;
	}
	/**
	 * @return Returns whether the hot zone setup is complete.
	 */
	public final boolean isHotZoneComplete() {
		if(isQFSParentDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.hotzoneEnabled && xhzp!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return hotzoneEnabled && xhzp!=null;
	}
	
	/**
	 * @return Returns the hotzoneEnabled.
	 */
	public final boolean isHotZoneEnabled() {
		if(isQFSParentDrive()){
			if(hotzoneEnabled){
				return hotzoneEnabled;
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.hotzoneEnabled){
						return true;
					}
				}
			}	
		}
		return hotzoneEnabled;
	}
	
	/**
	 * @param b The replicationEnabled to set.
	 */
	public final void setReplicationEnabled(boolean b) {
		replicationEnabled = b;
	}
	
	/**
	 * @return Returns whether the replication setup is complete.
	 */
	public final boolean isReplicationComplete() {
		if(isQFSDrive()){
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				int count = 0;
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.replicationEnabled && xrds!=null){
						count++;
					}
				}
				return (count==drList.size());
			}
			else{
				return false;
			}
		}
		return replicationEnabled && xrds!=null;
	}
	
	/**
	 * @return Returns the replicationEnabled.
	 */
	public final boolean isReplicationEnabled() {
		// Replication counts only when the flag is set and the device is a replica type or has a
		// remote dataset. The same test is applied to each drive of a QFS drive.
		if(isQFSDrive()){
			if(replicationEnabled){
				return replicationEnabled && (isReplica() || xrds!=null);
			}
			Vector drList = findQFSDrives();
			if(drList!=null && drList.size()>0){
				XVirtualDev xvdDrive;
				for(int i=0; i<drList.size(); i++){
					xvdDrive = (XVirtualDev)drList.elementAt(i);
					if(xvdDrive.replicationEnabled && (xvdDrive.isReplica()||xvdDrive.getRemoteDataSet()!=null)){
						return true;
					}
				}
			}
		}
		return replicationEnabled && (isReplica() || xrds!=null);
	}
	
	/**
	 * Also requires the remote dataset to be of type 2.
	 */
	public final boolean isRemoteCopyEnabled(){
		return (replicationEnabled && getRemoteDataSet()!=null && (getRemoteDataSet().getType()==2));
	}
	
	/**
	 * A null argument is stored as the empty string, so getSEDPDGuid never returns null after this
	 * setter runs.
	 */
	public final void setSEDPDGuid(String b) {
		if(b==null){
			b="";
		}
		sedPDGuid = b;
	}
	
	public final String getSEDPDGuid() {
		return sedPDGuid;
	}
	
	public final boolean hasSEDPDGuid() {
		return (sedPDGuid!=null && sedPDGuid.length()>0);
	}
	
	/**
	 * Resolves the snapshot policy's vid through the SAN bridge. Returns null when there is no
	 * policy or no bridge.
	 */
	public final XVirtualDev getTimeMarkVirtualDev(){
		if( xssp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xssp.getVid());
	}
	
	/**
	 * Resolves the cache property's vid the same way. Returns null without a property or a bridge.
	 */
	public final XVirtualDev getCacheResource(){
		if( xcp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xcp.getVid());
	}
	
	/**
	 * Resolves the hot zone policy's vid the same way. Returns null without a policy or a bridge.
	 */
	public final XVirtualDev getHotZoneResource(){
		if( xhzp == null ){
			return null;
		}
		XSANBridge xsb = getSANBridge();
        if( xsb == null )
                return null;
        return xsb.getVirtualDev(xhzp.getVid());
	}
	
	/**
	 * The snapshot resource is the device found by getTimeMarkVirtualDev.
	 */
	public final XVirtualDev getSnapshotResource(){
		return getTimeMarkVirtualDev();
	}
	
	public final XSnapshotPolicy getSnapshotPolicy() {
		return xssp;
	}
	
	public final XCacheProperty getCacheProperty() {
		return xcp;
	}
	
	public final XHotZonePolicy getHotZonePolicy() {
		return xhzp;
	}
	
	/**
	 * Each of these setters makes this device the child's parent before storing it. Passing null
	 * clears the child.
	 */
	public final void setSnapshotPolicy(XSnapshotPolicy xssp) {
		if (xssp != null)
			xssp.parent = this;
		this.xssp = xssp;
	}
	
	public final void setCacheProperty(XCacheProperty xcp) {
		if (xcp != null)
			xcp.parent = this;
		this.xcp = xcp;
	}
	
	public final void setHotZonePolicy(XHotZonePolicy xhzp) {
		if (xhzp != null)
			xhzp.parent = this;
		this.xhzp = xhzp;
	}
	
	public final void setTapeProperties(XTapeProperties xtp) {
		if (xtp != null)
			xtp.parent = this;
		this.xtp = xtp;
	}
	
	public final XTapeProperties getTapeProperties() {
		return xtp;
	}

	public final void setTapeLibraryProperties(XTapeLibraryProperties xtlp) {
		if (xtlp != null)
			xtlp.parent = this;
		this.xtlp = xtlp;
	}

	public final XTapeLibraryProperties getTapeLibraryProperties() {
		return xtlp;
	}

	public final void setTapeDriveProperties(XTapeDriveProperties xtdp) {
		if (xtdp != null)
			xtdp.parent = this;
		this.xtdp = xtdp;
	}
	
	public final XTapeDriveProperties getTapeDriveProperties() {
		return xtdp;
	}
	
	public final XTimeMarkPolicy getTimeMarkPolicy() {
		return xtmp;
	}
	
	public final void setTimeMarkPolicy(XTimeMarkPolicy xtmp) {		
		if (xtmp != null)
			xtmp.parent = this;
		this.xtmp = xtmp;
	}
	
	public final XBackupPolicy getBackupPolicy() {
		return xbp;
	}
	
	public final void setBackupPolicy(XBackupPolicy xbp) {
		if (xbp != null)
			xbp.parent = this;
		this.xbp = xbp;
	}
	
	public final void setUserACL(XUserACL xuacl){
		if(xuacl != null)
			xuacl.parent = this;
		this.xuacl = xuacl;
	}
	
	public final XUserACL getUserACL(){
		return xuacl;
	}
	
	public final boolean isUserInACL(String userName){
		return (xuacl == null) ? false : ((xuacl.getUser(userName) != null) ? true : false);
	}

	/**
	 * Creates the ACL on first use, with this device as its parent. Returns false, leaving the
	 * list unchanged, when the name is already present.
	 */
	public final boolean addUser(String userName){
		//check if this user exist
		if(xuacl == null){
			xuacl = new XUserACL();
			xuacl.setParent(this);
		}
		if(!xuacl.doesUserNameExist(userName)){
			XUser xuser = new XUser();
			xuser.setName(userName);
			xuacl.addUser(xuser);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false when there is no ACL or the user is not in it.
	 */
	public final boolean deleteUser(String userName){
		if(xuacl != null){
			XUser xuser = xuacl.getUser(userName);
			if(xuser != null){
				xuacl.removeUser(xuser);
				return true;
			}
		}
		return false;
	}
}
