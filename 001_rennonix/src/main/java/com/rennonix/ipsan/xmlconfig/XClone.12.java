package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Deep-copy methods for the configuration types. Each method records its copy in
 * the scope table so that shared references are copied only once.
 */
public final class XClone
{
	/**
	 * Every typed copy follows the same steps: return null for null, reuse a copy already in
	 * scope, create a new instance, register it, then copy field by field. Primitive fields are
	 * assigned directly and strings go through cloneString.
	 */
	public static XFileSystem cloneObject(XFileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFileSystem");

	    // The null test has to come before scope.get, because Hashtable throws
	    // NullPointerException for a null key.
	    if (p == null)
		return null;
	    // A hit returns the existing copy as it stands. During a cycle that copy may still be only
	    // partly filled, since its owner's copy is still in progress further up the call stack.
	    XFileSystem o = (XFileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		// The instance comes from p's runtime class, not the declared type, so the class needs an
		// accessible no-argument constructor. If creation fails, the trace is printed and the
		// method returns null instead of throwing, so callers must expect null for non-null input.
		o = (XFileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    // The copy is registered before any field is copied. A nested object that points back to p
	    // then resolves to this same o instead of recursing without end. Moving this line below
	    // the field copies would break cyclic graphs.
	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	public static XFibreChannelProperties cloneObject(XFibreChannelProperties p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelProperties");

	    if (p == null)
		return null;
	    XFibreChannelProperties o = (XFibreChannelProperties)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelProperties)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // When the source field is null, the copy keeps whatever the no-argument constructor left
	    // in that field; it is not set to null here.
	    if (p.wwpnPairList != null)
		o.wwpnPairList = (XWWPNPairList)cloneObject((Object)p.wwpnPairList, scope);
	    Debug.out(10L,"XClone", "  authMode=" + p.authMode);
	    o.authMode = p.authMode;
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  heartbeatTimeout=" + p.heartbeatTimeout);
	    o.heartbeatTimeout = p.heartbeatTimeout;
	    Debug.out(10L,"XClone", "  handshakeTimeout=" + p.handshakeTimeout);
	    o.handshakeTimeout = p.handshakeTimeout;
	    Debug.out(10L,"XClone", "  scsiTimeout=" + p.scsiTimeout);
	    o.scsiTimeout = p.scsiTimeout;
	    Debug.out(10L,"XClone", "  authenticationGracePeriod=" + p.authenticationGracePeriod);
	    o.authenticationGracePeriod = p.authenticationGracePeriod;
	    Debug.out(10L,"XClone", "  vsaEnabled=" + p.vsaEnabled);
	    o.vsaEnabled = p.vsaEnabled;
	    Debug.out(10L,"XClone", "  as400Enabled=" + p.as400Enabled);
	    o.as400Enabled = p.as400Enabled;
	    Debug.out(10L,"XClone", "  celerraEnabled=" + p.celerraEnabled);
	    o.celerraEnabled = p.celerraEnabled;
	    return o;
	}

	public static XFibreChannelOption cloneObject(XFibreChannelOption p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelOption");

	    if (p == null)
		return null;
	    XFibreChannelOption o = (XFibreChannelOption)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelOption)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    // As with wwpnPairList, a null source keeps the constructor's value, and the copy goes
	    // through the Object overload.
	    if (p.xawwpnl != null)
		o.xawwpnl = (XAdapterWWPNList)cloneObject((Object)p.xawwpnl, scope);
	    return o;
	}

	public static XFibreChannelDevice cloneObject(XFibreChannelDevice p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelDevice");

	    if (p == null)
		return null;
	    XFibreChannelDevice o = (XFibreChannelDevice)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelDevice)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  id=" + p.id);
	    o.id = p.id;
	    Debug.out(10L,"XClone", "  vdevname=" + p.vdevname);
	    o.vdevname = cloneString(p.vdevname, scope);
	    Debug.out(10L,"XClone", "  access=" + p.access);
	    o.access = p.access;
	    Debug.out(10L,"XClone", "  lun=" + p.lun);
	    o.lun = p.lun;
	    // The pair goes through scope, so devices that share one source pair share one copied
	    // pair.
	    if (p.wwpnPair != null)
		o.wwpnPair = (XWWPNPair)cloneObject((Object)p.wwpnPair, scope);
	    return o;
	}

	public static XFibreChannelAdapter cloneObject(XFibreChannelAdapter p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFibreChannelAdapter");

	    if (p == null)
		return null;
	    XFibreChannelAdapter o = (XFibreChannelAdapter)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFibreChannelAdapter)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  number=" + p.number);
	    o.number = p.number;
	    if (p.fcdList != null) {
		// The scope is keyed on the Vector itself. When two owners share one source Vector, both
		// copies end up sharing one new Vector, and only the first owner copied fills it. The new
		// Vector is registered before its elements are copied, so an element that reaches the same
		// list sees the copy.
		if ((o.fcdList = (Vector)scope.get(p.fcdList)) == null && (o.fcdList = new Vector(p.fcdList.size())) != null) {
		    scope.put(p.fcdList, o.fcdList);
		    for (int i=0; i<p.fcdList.size(); i++) {
			XFibreChannelDevice pc = (XFibreChannelDevice)p.fcdList.elementAt(i);
			XFibreChannelDevice oc = cloneObject(pc, scope);
			// Elements whose copy comes back null are dropped. The copied list can then be shorter
			// than the source, and later elements move to lower indices.
			if (oc != null) {
			    o.fcdList.addElement(oc);
			}
		    }
		}
	    }
	    return o;
	}

	public static XFailoverSecondary cloneObject(XFailoverSecondary p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFailoverSecondary");

	    if (p == null)
		return null;
	    XFailoverSecondary o = (XFailoverSecondary)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFailoverSecondary)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  primaryServer=" + p.primaryServer);
	    o.primaryServer = cloneString(p.primaryServer, scope);
	    Debug.out(10L,"XClone", "  guiExternalName=" + p.guiExternalName);
	    o.guiExternalName = cloneString(p.guiExternalName, scope);
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  autoRecoveryIn=" + p.autoRecoveryIn);
	    o.autoRecoveryIn = p.autoRecoveryIn;
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  isInFailoverState=" + p.isInFailoverState);
	    o.isInFailoverState = p.isInFailoverState;
	    Debug.out(10L,"XClone", "  takeoverCondition=" + p.takeoverCondition);
	    o.takeoverCondition = p.takeoverCondition;
	    // Both failover copies send xnil through the shared scope, so a NIC list referenced by a
	    // primary and a secondary is copied only once.
	    if (p.xnil != null)
		o.xnil = (XNICInfoList)cloneObject((Object)p.xnil, scope);
	    Debug.out(10L,"XClone", "  quorumDisk=" + p.quorumDisk);
	    o.quorumDisk = cloneString(p.quorumDisk, scope);
	    Debug.out(10L,"XClone", "  virtualIP=" + p.virtualIP);
	    o.virtualIP = cloneString(p.virtualIP, scope);
	    return o;
	}

	public static XFailoverPrimary cloneObject(XFailoverPrimary p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XFailoverPrimary");

	    if (p == null)
		return null;
	    XFailoverPrimary o = (XFailoverPrimary)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XFailoverPrimary)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  secondaryServer=" + p.secondaryServer);
	    o.secondaryServer = cloneString(p.secondaryServer, scope);
	    Debug.out(10L,"XClone", "  guiExternalName=" + p.guiExternalName);
	    o.guiExternalName = cloneString(p.guiExternalName, scope);
	    Debug.out(10L,"XClone", "  selfCheckInterval=" + p.selfCheckInterval);
	    o.selfCheckInterval = p.selfCheckInterval;
	    Debug.out(10L,"XClone", "  heartbeatInterval=" + p.heartbeatInterval);
	    o.heartbeatInterval = p.heartbeatInterval;
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  isComplete=" + p.isComplete);
	    o.isComplete = p.isComplete;
	    if (p.xnil != null)
		o.xnil = (XNICInfoList)cloneObject((Object)p.xnil, scope);
	    Debug.out(10L,"XClone", "  quorumDisk=" + p.quorumDisk);
	    o.quorumDisk = cloneString(p.quorumDisk, scope);
	    Debug.out(10L,"XClone", "  virtualIP=" + p.virtualIP);
	    o.virtualIP = cloneString(p.virtualIP, scope);
	    Debug.out(10L,"XClone", "  netmask=" + p.netmask);
	    o.netmask = cloneString(p.netmask, scope);
	    Debug.out(10L,"XClone", "  gateway=" + p.gateway);
	    o.gateway = cloneString(p.gateway, scope);
	    return o;
	}

	/**
	 * This method copies logSizeMB along with the fields of the plain file-system copy. Fields are
	 * set only by the assignments below, so any field added to the type stays at its constructor
	 * value until it is added here.
	 */
	public static XEXT3FileSystem cloneObject(XEXT3FileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XEXT3FileSystem");

	    if (p == null)
		return null;
	    XEXT3FileSystem o = (XEXT3FileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XEXT3FileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  logSizeMB=" + p.logSizeMB);
	    o.logSizeMB = p.logSizeMB;
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	public static XEXT2FileSystem cloneObject(XEXT2FileSystem p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XEXT2FileSystem");

	    if (p == null)
		return null;
	    XEXT2FileSystem o = (XEXT2FileSystem)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XEXT2FileSystem)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  isQuotaEnabled=" + p.isQuotaEnabled);
	    o.isQuotaEnabled = p.isQuotaEnabled;
	    Debug.out(10L,"XClone", "  mountPoint=" + p.mountPoint);
	    o.mountPoint = cloneString(p.mountPoint, scope);
	    return o;
	}

	/**
	 * This method lists every copied field explicitly. A field missing from this list keeps its
	 * constructor value in the copy and is never copied from the source.
	 */
	public static XDynamicDiskSegment cloneObject(XDynamicDiskSegment p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDynamicDiskSegment");

	    if (p == null)
		return null;
	    XDynamicDiskSegment o = (XDynamicDiskSegment)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDynamicDiskSegment)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // Every string field goes through cloneString with the same scope, so repeated strings can
	    // also resolve to a single copy.
	    Debug.out(10L,"XClone", "  guid=" + p.guid);
	    o.guid = cloneString(p.guid, scope);
	    Debug.out(10L,"XClone", "  firstSector=" + p.firstSector);
	    o.firstSector = p.firstSector;
	    Debug.out(10L,"XClone", "  lastSector=" + p.lastSector);
	    o.lastSector = p.lastSector;
	    Debug.out(10L,"XClone", "  type=" + p.type);
	    o.type = p.type;
	    Debug.out(10L,"XClone", "  linkGuid=" + p.linkGuid);
	    o.linkGuid = cloneString(p.linkGuid, scope);
	    Debug.out(10L,"XClone", "  cacheGuid=" + p.cacheGuid);
	    o.cacheGuid = cloneString(p.cacheGuid, scope);
	    Debug.out(10L,"XClone", "  snapshotGuid=" + p.snapshotGuid);
	    o.snapshotGuid = cloneString(p.snapshotGuid, scope);
	    Debug.out(10L,"XClone", "  hotzoneGuid=" + p.hotzoneGuid);
	    o.hotzoneGuid = cloneString(p.hotzoneGuid, scope);
	    Debug.out(10L,"XClone", "  hotzoneSize=" + p.hotzoneSize);
	    o.hotzoneSize = p.hotzoneSize;
	    Debug.out(10L,"XClone", "  vdSize=" + p.vdSize);
	    o.vdSize = p.vdSize;
	    Debug.out(10L,"XClone", "  owner=" + p.owner);
	    o.owner = cloneString(p.owner, scope);
	    Debug.out(10L,"XClone", "  dataset=" + p.dataset);
	    o.dataset = p.dataset;
	    Debug.out(10L,"XClone", "  seqNo=" + p.seqNo);
	    o.seqNo = p.seqNo;
	    Debug.out(10L,"XClone", "  isLastSegment=" + p.isLastSegment);
	    o.isLastSegment = p.isLastSegment;
	    Debug.out(10L,"XClone", "  sectorSize=" + p.sectorSize);
	    o.sectorSize = p.sectorSize;
	    Debug.out(10L,"XClone", "  timestamp=" + p.timestamp);
	    o.timestamp = p.timestamp;
	    Debug.out(10L,"XClone", "  deviceName=" + p.deviceName);
	    o.deviceName = cloneString(p.deviceName, scope);
	    Debug.out(10L,"XClone", "  remoteServer=" + p.remoteServer);
	    o.remoteServer = cloneString(p.remoteServer, scope);
	    Debug.out(10L,"XClone", "  remoteGuid=" + p.remoteGuid);
	    o.remoteGuid = cloneString(p.remoteGuid, scope);
	    Debug.out(10L,"XClone", "  fileSystem=" + p.fileSystem);
	    o.fileSystem = cloneString(p.fileSystem, scope);
	    Debug.out(10L,"XClone", "  mountOptions=" + p.mountOptions);
	    o.mountOptions = cloneString(p.mountOptions, scope);
	    Debug.out(10L,"XClone", "  blockSize=" + p.blockSize);
	    o.blockSize = p.blockSize;
	    Debug.out(10L,"XClone", "  vdSeqNo=" + p.vdSeqNo);
	    o.vdSeqNo = p.vdSeqNo;
	    Debug.out(10L,"XClone", "  isLastVD=" + p.isLastVD);
	    o.isLastVD = p.isLastVD;
	    Debug.out(10L,"XClone", "  ssgName=" + p.ssgName);
	    o.ssgName = cloneString(p.ssgName, scope);
	    Debug.out(10L,"XClone", "  mac=" + p.mac);
	    o.mac = cloneString(p.mac, scope);
	    Debug.out(10L,"XClone", "  clientName=" + p.clientName);
	    o.clientName = cloneString(p.clientName, scope);
	    Debug.out(10L,"XClone", "  isDeleted=" + p.isDeleted);
	    o.isDeleted = p.isDeleted;
	    Debug.out(10L,"XClone", "  isMirror=" + p.isMirror);
	    o.isMirror = p.isMirror;
	    Debug.out(10L,"XClone", "  umapTimestamp=" + p.umapTimestamp);
	    o.umapTimestamp = p.umapTimestamp;
	    return o;
	}

	public static XDHCPOption cloneObject(XDHCPOption p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDHCPOption");

	    if (p == null)
		return null;
	    XDHCPOption o = (XDHCPOption)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDHCPOption)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  enabled=" + p.enabled);
	    o.enabled = p.enabled;
	    Debug.out(10L,"XClone", "  nameserver=" + p.nameserver);
	    o.nameserver = cloneString(p.nameserver, scope);
	    Debug.out(10L,"XClone", "  netmask=" + p.netmask);
	    o.netmask = cloneString(p.netmask, scope);
	    Debug.out(10L,"XClone", "  gateway=" + p.gateway);
	    o.gateway = cloneString(p.gateway, scope);
	    Debug.out(10L,"XClone", "  ipRangeStart=" + p.ipRangeStart);
	    o.ipRangeStart = cloneString(p.ipRangeStart, scope);
	    Debug.out(10L,"XClone", "  ipRangeEnd=" + p.ipRangeEnd);
	    o.ipRangeEnd = cloneString(p.ipRangeEnd, scope);
	    return o;
	}

	/**
	 * Only xvdList is copied for device resources. Every other field of the copy keeps its
	 * constructor value.
	 */
	public static XDeviceResources cloneObject(XDeviceResources p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDeviceResources");

	    if (p == null)
		return null;
	    XDeviceResources o = (XDeviceResources)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDeviceResources)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    // A null xvdList leaves the copy's list as the constructor set it.
	    if (p.xvdList != null) {
		// The Vector is shared and registered the same way as fcdList in the adapter copy. Null
		// element copies are dropped the same way too.
		if ((o.xvdList = (Vector)scope.get(p.xvdList)) == null && (o.xvdList = new Vector(p.xvdList.size())) != null) {
		    scope.put(p.xvdList, o.xvdList);
		    for (int i=0; i<p.xvdList.size(); i++) {
			XVirtualDev pc = (XVirtualDev)p.xvdList.elementAt(i);
			XVirtualDev oc = cloneObject(pc, scope);
			if (oc != null) {
			    o.xvdList.addElement(oc);
			}
		    }
		}
	    }
	    return o;
	}

	public static XDeviceAlias cloneObject(XDeviceAlias p, Hashtable scope) {
	    Debug.out(10L,"XClone", "cmd=clone XDeviceAlias");

	    if (p == null)
		return null;
	    XDeviceAlias o = (XDeviceAlias)scope.get(p);
	    if (o != null)
		return o;
	    try {
		o = (XDeviceAlias)p.getClass().newInstance();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (o == null)
		return o;

	    scope.put(p, o);
	    Debug.out(10L,"XClone", "  adapter=" + p.adapter);
	    o.adapter = p.adapter;
	    Debug.out(10L,"XClone", "  channel=" + p.channel);
	    o.channel = p.channel;
	    Debug.out(10L,"XClone", "  id=" + p.id);
	    o.id = p.id;
	    Debug.out(10L,"XClone", "  lun=" + p.lun);
	    o.lun = p.lun;
	    Debug.out(10L,"XClone", "  inquiry=" + p.inquiry);
	    o.inquiry = cloneString(p.inquiry, scope);
	    Debug.out(10L,"XClone", "  name=" + p.name);
	    o.name = cloneString(p.name, scope);
	    Debug.out(10L,"XClone", "  guid=" + p.guid);
	    o.guid = cloneString(p.guid, scope);
	    Debug.out(10L,"XClone", "  groupNo=" + p.groupNo);
	    o.groupNo = p.groupNo;
	    Debug.out(10L,"XClone", "  controllerNo=" + p.controllerNo);
	    o.controllerNo = p.controllerNo;
	    return o;
	}

}
