package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Enumeration;
import java.util.Vector;

public class XVirtualDev extends XNode implements ICacheSource {
	protected int id;
	protected XFileSystem xfs;
	protected XGeometry xgeo;
	protected XInquiryString xinq;

	protected Vector xldsList, xiiList;

	private boolean timemarkStarted;

	private GetTimeMarkInfoRes gtmi;
	private DVirtualDev m_dvd;
	private Vector m_isvdConnectionList = null;

	/**
	 * The time mark accessors all read and write the status held by m_dvd, so m_dvd must be set
	 * through setDVirtualDev or an ADD in refreshDNode before any of them is called.
	 */
	public final int getTmOperationTargetID() {
		return m_dvd.getTimeMarkStatus().getTargetID();
	};

	public final int getTmOperationPrevTargetID() {
		return m_dvd.getTimeMarkStatus().getPrevTargetID();
	};

	/**
	 * Setters that change the shared status call markRefresh so the change is picked up on the
	 * next refresh.
	 */
	public final void setTmOperationSourceID(int sourceID) {
		m_dvd.getTimeMarkStatus().setSourceID(sourceID);
		markRefresh();
	};

	public final int getTmOperationSourceID() {
		return m_dvd.getTimeMarkStatus().getSourceID();
	};

	public final int getTmOperationPrevSourceID() {
		return m_dvd.getTimeMarkStatus().getPrevSourceID();
	};

	public final void setTmOperationStatus(int status) {
		m_dvd.getTimeMarkStatus().setStatus(status);
		markRefresh();
	};

	public final int getTmOperationStatus() {
		return m_dvd.getTimeMarkStatus().getStatus();
	};

	/**
	 * The started flag is kept on this node, not in m_dvd, so a new DVirtualDev from refreshDNode
	 * does not reset it.
	 */
	public final void setTimeMarkStarted(boolean started) {
		this.timemarkStarted = started;
	};

	public final boolean isTimeMarkStarted() {
		return this.timemarkStarted;
	};

	public final int getTimeMarkOperation() {
		return m_dvd.getTimeMarkStatus().getOperation();
	};

	public final void setTimeMarkOperation(int operation) {
		m_dvd.getTimeMarkStatus().setOperation(operation);
		markRefresh();
	}

	public final long getTimeMarkStamp() {
		return m_dvd.getTimeMarkStatus().getTimestamp();
	}

	public final void setTimeMarkStamp(long stamp) {
		m_dvd.getTimeMarkStatus().setTimestamp(stamp);
		markRefresh();
	}

	public final int getChangeCount() {
		return m_dvd.getTimeMarkStatus().getChangeCount();
	};

	/**
	 * markRefresh is called only when the count actually changes, so repeating the same count does
	 * not cause a refresh.
	 */
	public final void setChangeCount(int count) {
		if (m_dvd.getTimeMarkStatus().getChangeCount() != count) {
			m_dvd.getTimeMarkStatus().setChangeCount(count);
			markRefresh();
		}
	};

	/**
	 * The previous change count is kept locally and only changes through setPrevChangeCount.
	 */
	private int timemarkChangeCountPrev;

	public final int getPrevChangeCount() {
		return timemarkChangeCountPrev;
	}

	public final void setPrevChangeCount(int count) {
		this.timemarkChangeCountPrev = count;
	};

	public final long getSelectedTimestamp() {
		return m_dvd.getTimeMarkStatus().getSelectedTimestamp();
	}

	/**
	 * Unlike the other status setters, this one does not call markRefresh.
	 */
	public final void setSelectedTimestamp(long timestamp) {
		m_dvd.getTimeMarkStatus().setSelectedTimestamp(timestamp);
	}

	public final boolean isInSnapshotGroup() {
		// A group ID of zero or below means the vdev is not in a snapshot group.
		return (this.getSnapshotGroupID() > 0);
	}

	public final boolean isTimeMarkCopySource() {
		// Operation code 0 is treated as a copy here and 1 as a rollback below. A finished
		// operation never counts as in progress.
		if ((this.getTimeMarkOperation() == 0)
				&& (this.getTmOperationSourceID() == this.getID())) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	public final boolean isTimeMarkCopyTarget() {
		if ((this.getTimeMarkOperation() == 0)
				&& (this.getTmOperationTargetID() == this.getID())) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	public final boolean isTimeMarkCopyInProgress() {
		return (this.isTimeMarkCopyTarget() || this.isTimeMarkCopySource());
	}

	public final boolean isTimeMarkRollbackInProgress() {
		if (this.getTimeMarkOperation() == 1) {
			if (!this.isTmOperationFinished())
				return true;
		}
		return false;
	}

	public final String getNASFileSystemTypeStr() {
		// Returns an empty string both when there is no file system and when its type is not one
		// of those listed.
		if (xfs == null)
			return "";
		if (xfs instanceof XEXT2FileSystem)
			return "EXT2";
		if (xfs instanceof XEXT3FileSystem)
			return "EXT3";
		if (xfs instanceof XReiserFileSystem)
			return "ReiserFS";
		if (xfs instanceof XJFSFileSystem)
			return "JFS";
		if (xfs instanceof XXFSFileSystem)
			return "XFS";
		if (xfs instanceof XQFSFileSystem)
			return "QFS";
		if (xfs instanceof XUFSSUNFileSystem)
			return "UFS";
		if (xfs instanceof XVXFSFileSystem)
			return "VXFS";
		return "";
	}

	public final String getMountOptions() {
		if (xfs == null)
			return "";
		return xfs.getMountOptions();
	}

	public final int getBlockSize() {
		// Without a file system, a block size of 512 is assumed.
		if (xfs == null)
			return 512;
		else
			return xfs.getBlockSize();
	}

	public final void setNASState(int state) {
		m_dvd.getNASStatus().setState(state);
		markRefresh();
	}

	public final int getNASState() {
		return m_dvd.getNASStatus().getState();
	}

	public final void setNASProgress(int progress) {
		m_dvd.getNASStatus().setProgress(progress);
		markRefresh();
	}

	public final int getNASProgress() {
		return m_dvd.getNASStatus().getProgress();
	}

	public final void setNASStatus(int status) {
		m_dvd.getNASStatus().setStatus(status);
		markRefresh();
	}

	public final int getNASStatus() {
		return m_dvd.getNASStatus().getStatus();
	}

	public final Enumeration enumISCSIInitiators() {
		return getISCSIInitiatorList().elements();
	}

	public final Vector getISCSIInitiatorList() {
		// For every client that has this vdev as an iSCSI device, all of that client's initiators
		// are added, not only those tied to this vdev.
		Vector theISIList = new Vector();
		XSANBridge xsb = this.getSANBridge();
		XSANClient xsc = null;
		Enumeration enumSC = xsb.enumSANClients();
		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			XISCSIVirtualDevice xivd = xsc.getiSCSIDevice(id);
			if (xivd == null)
				continue;
			Enumeration enumII = xsc.enumISCSIInitiators();
			while (enumII.hasMoreElements()) {
				XISCSIInitiator xii = (XISCSIInitiator) enumII.nextElement();
				theISIList.addElement(xii);
			}
		}
		return theISIList;
	}

	public final Enumeration enumISCSIVirtualDevices() {
		return getISCSIVirtualDeviceList().elements();
	}

	public final Vector getISCSIVirtualDeviceConnectionList() {
		Vector theVDCList = new Vector();
		ISCSIVirtualDeviceConnection isvdconn = null;
		XSANClient xsc = null;
		XISCSIVirtualDevice xisvd = null;
		XISCSITarget xit = null;

		XSANBridge xsb = this.getSANBridge();
		Enumeration enumSC = xsb.enumSANClients();
		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			Enumeration enumISVD = xsc.enumiSCSIDevices();
			// The break stops the search at the first match, so each client adds at most one
			// connection.
			while (enumISVD.hasMoreElements()) {
				xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				xit = (XISCSITarget) xisvd.getParent();
				if (xisvd.getID() == this.id) {
					isvdconn = new ISCSIVirtualDeviceConnection(this.id, xsc,
							xit == null ? -1 : xit.getID());
					isvdconn.setAccess(xisvd.getTargetAccess());
					theVDCList.addElement(isvdconn);
					break;
				}
			}
		}
		return theVDCList;
	}
	
	/**
	 * remove all ISCSIVirtualDeviceConnection from list of this iscsi target.
	 */
	public void removeISCSIVirtualDeviceConnectionFromList(int targetID) {
		removeISCSIVirtualDeviceConnectionFromList(-1, targetID);
	}
	
	/**
	 * Remove ISCSIVirtualDeviceConnection from list of this targetID for given clientID.
	 * if clientID is negative, removes all ISCSIVirtualDeviceConnection for this targetID.
	 */
	public void removeISCSIVirtualDeviceConnectionFromList(int clientID, int targetID) {
		// The connection list starts out null, and while it is null the remove, get and add
		// methods do nothing.
		if(m_isvdConnectionList == null) {
			return;
		}
		ISCSIVirtualDeviceConnection isvdc = null;
		
		// Walking backwards keeps the indices of the elements not yet visited valid after
		// removeElementAt. A forward loop would skip the element that follows each removal.
		for(int i = m_isvdConnectionList.size()-1; i >= 0; i--) {
			isvdc = (ISCSIVirtualDeviceConnection)m_isvdConnectionList.elementAt(i);

			if(isvdc == null) {
				continue;
			}
			if(clientID >= 0 && isvdc.getClientID() != clientID) {
				continue;
			}
			if(isvdc.getTargetID() != targetID) {
				continue;
			}
			m_isvdConnectionList.removeElementAt(i);
		}
	}
	
	public ISCSIVirtualDeviceConnection getISCSIVirtualDeviceConnection(int clientID, int targetID) {
		if(m_isvdConnectionList == null) {
			return null;
		}
		ISCSIVirtualDeviceConnection isvdc = null;
		
		// Returns the first entry whose client and target IDs both match, or null.
		for(int i = 0; i < m_isvdConnectionList.size(); i++) {
			isvdc = (ISCSIVirtualDeviceConnection)m_isvdConnectionList.elementAt(i);
			if(isvdc == null) {
				continue;
			}
			if(isvdc.getClientID() != clientID) {
				continue;
			}
			if(isvdc.getTargetID() != targetID) {
				continue;
			}
			return isvdc;
		}
		return null;
	}
	
	public void addISCSIVirtualDeviceConnectionToList(XSANClient xsc, XISCSITarget xit) {
		if(m_isvdConnectionList == null || xsc == null || xit == null) {
			return;
		}
		// At most one entry is kept per client and target pair, so adding an existing pair again
		// does nothing.
		if(getISCSIVirtualDeviceConnection(xsc.getID(), xit.getID()) != null) {
			return;
		}
		ISCSIVirtualDeviceConnection isvdconn = new ISCSIVirtualDeviceConnection(
				this.id, xsc, xit.getID());
		isvdconn.setAccess(xit.getAccess());
		m_isvdConnectionList.addElement(isvdconn);
	}

	public final Vector getAssignedISCSITargets() {
		Vector tList = new Vector();
		Vector theVDCList = this.getISCSIVirtualDeviceList();
		// There is one target per assigned iSCSI device, so the count below equals the size of
		// this list.
		for (int i = 0; i < theVDCList.size(); i++) {
			XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) theVDCList
					.elementAt(i);
			XISCSITarget xist = (XISCSITarget) xisvd.getParent();
			tList.add(xist);
		}
		return tList;
	}

	public final int getAssignedISCSITargetCount() {
		Vector tList = this.getISCSIVirtualDeviceList();
		return tList.size();
	}

	public final boolean isISCSITargetAssigned(XISCSITarget xist) {
		Vector tList = this.getAssignedISCSITargets();
		XISCSITarget t;
		for (int i = 0; i < tList.size(); i++) {
			t = (XISCSITarget) tList.elementAt(i);
			// Targets are matched by ID, not by object identity.
			if (xist.getID() == t.getID())
				return true;
		}
		return false;
	}

	public final boolean isMirrorServiceEnabled() {
		XLocalDataSet lds = this.getMirrorDataSet();
		if (lds == null)
			return false;
		Enumeration enumPDS = lds.enumPDevSections();
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			xpd = xpds.getPhysicalDev(this.getSANBridge());
			// Sections whose physical disk cannot be resolved are skipped rather than treated as
			// disabled.
			if (xpd == null)
				continue;
			if (xpd.isServiceEnabledDisk())
				return true;
		}
		return false;
	}

	public XFileSystem cloneFileSystem(){
		return XmlUtil.cloneFileSystem(xfs);
	}

	public final boolean doesPrimaryContainGuid(String guid) {
		// Only the primary data set is searched. containsGuid below searches every PDev section.
		XLocalDataSet xlds = this.getPrimaryDataSet();
		if (xlds == null)
			return false;
		Enumeration enumPDS = xlds.enumPDevSections();
		XPDevSection xpds;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			if (xpds.getGuid().equals(guid))
				return true;
		}
		return false;
	}

	public final boolean containsGuid(String guid) {
		Enumeration enumPDS = this.enumAllPDevSections();
		XPDevSection xpds;
		while (enumPDS.hasMoreElements()) {
			xpds = (XPDevSection) enumPDS.nextElement();
			if (xpds.getGuid().equals(guid))
				return true;
		}
		return false;
	}

	public final GetTimeMarkInfoRes getTimeMarkInfoRes() {
		return gtmi;
	}

	public final void setTimeMarkInfoRes(GetTimeMarkInfoRes info) {
		this.gtmi = info;
	}

	public final boolean hasTimeMarkInstance(int timestamp) {
		// With no time mark info loaded, no instance is reported.
		if (gtmi == null)
			return false;
		for (int i = 0; i < gtmi.tmInfo.length; i++) {
			if (timestamp == gtmi.tmInfo[i].timestamp)
				return true;
		}
		return false;
	}

	public final void setGeometry(XGeometry xgeo) {
		// The back reference to this node is set before the child is stored. A null child just
		// clears the field.
		if (xgeo != null)
			xgeo.parent = this;
		this.xgeo = xgeo;
	}

	public final void setInquiryString(XInquiryString xinq) {
		if (xinq != null)
			xinq.parent = this;
		this.xinq = xinq;
	}

	public final boolean isLocalReplica() {
		// A local replica is a replication-enabled replica whose remote disk uses the loopback
		// alias.
		if (isReplica()
				&& isReplicationEnabled()
				&& this.getRemoteAccessedDisk() != null
				&& this.getRemoteAccessedDisk().getServerAlias().equals(
						"127.0.0.1"))
			return true;
		else
			return false;
	}

	public final DVirtualDev getDVirtualDev() {
		return this.m_dvd;
	}

	public final void setDVirtualDev(DVirtualDev dvd) {
		this.m_dvd = dvd;
	}

	/**
	 * If this vdev is of the given resource type, adds to xpdList the first
	 * usable physical disk for the umap segment and for each PDev section of
	 * every local data set, skipping disks already in the list.
	 */
	protected final void getAllPDsForAllocation(int resourceType, Vector xpdList) {

		// A vdev of another type or a null list adds nothing, and neither does a vdev without a
		// SAN bridge.
		if (this.getType() != resourceType || xpdList == null)
			return;
		XLocalDataSet xlds;
		XPDevSection xpds;
		XPhysicalDev xpd;
		XUmapSegment xus;
		xpd = null;
		XSANBridge xsb = this.getSANBridge();
		if (xsb == null)
			return;
		
		for (int i = 0; i < xldsList.size(); i++) {
			xlds = (XLocalDataSet) xldsList.elementAt(i);
			xus = xlds.getUmapSegment();

			xpd = xsb.getFirstUsableAliasByGuid(xus.getGuid());

			// The contains check keeps a disk that is shared by several data sets or resources
			// from being added twice.
			if (xpd != null && !xpdList.contains(xpd))
				xpdList.addElement(xpd);

			Enumeration enumPDS = xlds.enumPDevSections();
			while (enumPDS.hasMoreElements()) {
				xpds = (XPDevSection) enumPDS.nextElement();
				xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());

				if (xpd != null && !xpdList.contains(xpd))
					xpdList.addElement(xpd);
			}
		}
	}

	/**
	 * This function will return an Enumeration of all PDisks that make up this
	 * vdev and, for SAN, NAS and replica devices, its snapshot, cache and hot
	 * zone resources. For each guid the first usable disk is chosen.
	 */
	public final Enumeration enumAllPDsForAllocation() {
		// All resources write into one list, so the duplicate check in getAllPDsForAllocation also
		// applies across resources.
		Vector xpdList = new Vector();
		// first collect the pdisks of this vdev's own data sets
		getAllPDsForAllocation(this.getType(), xpdList);

		// then add the pdisks of its snapshot (9), cache (19) and hot zone (20) resources
		if (isSAN() || isNAS() || isSANReplica() || isNASReplica()) {
			XVirtualDev xvd = null;
			xvd = this.getSnapshotResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(9, xpdList);

			xvd = this.getCacheResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(19, xpdList);

			xvd = this.getHotZoneResource();
			if (xvd != null)
				xvd.getAllPDsForAllocation(20, xpdList);
		}

		return xpdList.elements();
	}

	public final boolean isPrimaryServiceEnabled() {
		return (this.getPrimaryServiceEnabledDevice() != null);
	}

	public final XPhysicalDev getPrimaryServiceEnabledDevice() {
		XLocalDataSet lds;
		// The four service enabled lookups return null for anything that is not a virtual device
		// or that has no matching data set.
		if (!this.isVirtualDevice())
			return null;
		lds = this.getPrimaryDataSet();
		if (lds != null)
			return lds.getServiceEnabledDevice();
		else
			return null;
	}

	public final XPDevSection getPrimaryServiceEnabledDeviceSection() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getPrimaryDataSet();
		if (lds != null)
			return lds.getServiceEnabledDeviceSection();
		else
			return null;
	}

	public final XPhysicalDev getMirrorServiceEnabledDevice() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getMirrorDataSet();
		if (lds != null)
			return lds.getServiceEnabledDevice();
		else
			return null;
	}

	public final XPDevSection getMirrorServiceEnabledDeviceSection() {
		XLocalDataSet lds;
		if (!this.isVirtualDevice())
			return null;
		lds = this.getMirrorDataSet();
		if (lds != null)
			return lds.getServiceEnabledDeviceSection();
		else
			return null;
	}

	/**
	 * Each of these resource checks returns false when the feature is disabled or its resource is
	 * missing.
	 */
	public final boolean hasSnapshotMirror() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().hasMirror();
	}

	public final boolean hasCacheMirror() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().hasMirror();
	}

	public final boolean hasHotZoneMirror() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().hasMirror();
	}

	public final boolean isSnapshotOnline() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().isOnline();
	}

	public final boolean isCacheOnline() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().isOnline();
	}

	public final boolean isHotZoneOnline() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().isOnline();
	}

	public final boolean doesSnapshotNeedResync() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().needResync();
	}

	public final boolean doesCacheNeedResync() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().needResync();
	}

	public final boolean doesHotZoneNeedResync() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().needResync();
	}

	public final boolean isSnapshotInSync() {
		if (!this.isSnapshotEnabled())
			return false;
		if (this.getSnapshotResource() == null)
			return false;
		return getSnapshotResource().isInSync();
	}

	public final boolean isCacheInSync() {
		if (!this.isCacheEnabled())
			return false;
		if (this.getCacheResource() == null)
			return false;
		return getCacheResource().isInSync();
	}

	public final boolean isHotZoneInSync() {
		if (!this.isHotZoneEnabled())
			return false;
		if (this.getHotZoneResource() == null)
			return false;
		return getHotZoneResource().isInSync();
	}

	/**
	 * Suspension is read from the cache property and hot zone policy, not from the resource vdevs.
	 */
	public final boolean isCacheSuspended() {
		if (!this.isCacheEnabled())
			return false;
		if (getCacheProperty() == null)
			return false;
		return getCacheProperty().getSuspended();
	}

	public final boolean isHotZoneSuspended() {
		if (!this.isHotZoneEnabled())
			return false;
		if (getHotZonePolicy() == null)
			return false;
		return getHotZonePolicy().getSuspended();
	}

	public final boolean isSnapshotIncomplete() {
		if (!this.isSnapshotEnabled())
			return false;
		// Unlike the other checks, an enabled snapshot with no resource counts as incomplete.
		if (this.getSnapshotResource() == null)
			return true;
		return getSnapshotResource().isIncomplete();
	}

	public final int getSnapshotID() {
		// -1 means there is no snapshot, either because it is disabled or because its resource is
		// missing. getCacheID and getZoneSizeKB use -1 the same way.
		if (!this.isSnapshotEnabled())
			return (-1);
		if (this.getSnapshotResource() == null)
			return (-1);
		return this.getSnapshotResource().getID();
	}

	public final int getCacheID() {
		if (!this.isCacheEnabled())
			return (-1);
		if (getCacheResource() == null)
			return (-1);
		return getCacheResource().getID();
	}

	public final int getZoneSizeKB() {
		Debug.out(3L, "XVD   ", "getZoneSizeKB()");
		if (!this.isHotZoneEnabled())
			return (-1);
		if (getHotZonePolicy() == null)
			return (-1);
		return getHotZonePolicy().getZoneSizeKB();
	}

	public final String getCacheName() {
		// An empty name is returned when the cache is disabled or has no resource.
		if (!this.isCacheEnabled())
			return "";
		if (getCacheResource() == null)
			return "";
		return getCacheResource().getName();
	}

	@Override
	public final void refreshDNode(XMLNode node) {
		// ADD replaces m_dvd with a new object, and UPDATE changes the existing one, so it needs
		// an earlier ADD. Any other command is ignored.
		if (node.cmd == XMLNodeParser.CMD_TYPE_ADD) {
			m_dvd = new DVirtualDev(node, null);
		} else if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
			m_dvd.updateNode(node);
		}
	};

	public final boolean isHotZoneAccessible() {
		return m_dvd.isHotZoneAccessible();
	}

	public final void setHotZoneAccessible(boolean flag) {
		m_dvd.setHotZoneAccessible(flag);
	}

	public final boolean isCacheAccessible() {
		return m_dvd.isCacheAccessible();
	}

	public final boolean isSnapshotAccessible() {
		return m_dvd.isSnapshotAccessible();
	}

	public final boolean isVirtualDevAccessible() {
		return m_dvd.isVirtualDevAccessible();
	}

	public final void addInfoItem(XInfoItem xii) {
		if (xii != null)
			xii.parent = this;
		xiiList.addElement(xii);
	}

	public final void removeInfoItem(XInfoItem xii) {
		xiiList.removeElement(xii);
	}

	public XInfoItem getInfoItem(String name) {
		XInfoItem xi;
		for (int i = 0; i < xiiList.size(); i++) {
			xi = (XInfoItem) xiiList.elementAt(i);
			// Names are compared case-insensitively, and the first match wins.
			if (xi.getName().equalsIgnoreCase(name)) {
				return xi;
			}
		}
		return null;
	}

	public XInfoItem getInfoItem(String name, String value) {
		XInfoItem xi;
		for (int i = 0; i < xiiList.size(); i++) {
			xi = (XInfoItem) xiiList.elementAt(i);
			// With a null name, only the value is matched.
			if (name != null) {
				if (xi.getName().equalsIgnoreCase(name)
						&& xi.getValue().equalsIgnoreCase(value))
					return xi;
			} else {
				if (xi.getValue().equalsIgnoreCase(value))
					return xi;
			}
		}
		return null;
	}

	public Vector getInfoItemList() {
		// This is the internal list itself, so changes made by the caller change this node's info
		// items.
		return xiiList;
	}

}
