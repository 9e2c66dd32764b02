package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Deep-copy methods for configuration types. Each method copies the fields and
 * nested objects of its type and records every copied object in the scope table,
 * so objects that are shared or referenced more than once are copied only once.
 */
public final class XClone {

	/**
	 * Copies the same fields as the XQFSFileSystem overload. Strings go through cloneString with
	 * the shared scope, and the other fields are assigned directly.
	 */
	public static com.rennonix.ipsan.xmlconfig.XReiserFileSystem cloneObject(com.rennonix.ipsan.xmlconfig.XReiserFileSystem xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XReiserFileSystem"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XReiserFileSystem clone;	
		// Lookup uses equals and hashCode, so any two sources that compare equal share one clone.
		// scope must not be null.
		clone = (com.rennonix.ipsan.xmlconfig.XReiserFileSystem)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			// getClass() keeps the runtime subclass, but only the fields listed below are copied.
			// Fields a subclass adds keep their constructor defaults. The class needs an
			// accessible no-argument constructor.
			clone = (com.rennonix.ipsan.xmlconfig.XReiserFileSystem)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		// If instantiation fails for any reason, the trace is printed and null is returned, so the
		// caller's field ends up null rather than the whole copy being aborted.
		if (clone == null)
			return null;
		// The clone goes into scope before any field is copied. A nested object that points back
		// here then gets this same, still partly filled clone instead of recursing forever. Moving
		// this below the field copies would break cyclic graphs.
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  logSizeMB=" + xrefs.logSizeMB); 
		clone.logSizeMB = xrefs.logSizeMB;
		Debug.out(10,"XClone","  blockSize=" + xrefs.blockSize); 
		clone.blockSize = xrefs.blockSize;
		Debug.out(10,"XClone","  mountOptions=" + xrefs.mountOptions); 
		clone.mountOptions = cloneString(xrefs.mountOptions,scope);
		Debug.out(10,"XClone","  isQuotaEnabled=" + xrefs.isQuotaEnabled); 
		clone.isQuotaEnabled = xrefs.isQuotaEnabled;
		Debug.out(10,"XClone","  mountPoint=" + xrefs.mountPoint); 
		clone.mountPoint = cloneString(xrefs.mountPoint,scope);
		return (clone);
	}
	/**
	 * Has no nested objects, so the three fields are assigned directly after the scope check.
	 */
	public static com.rennonix.ipsan.xmlconfig.XReclamationPolicies cloneObject(com.rennonix.ipsan.xmlconfig.XReclamationPolicies xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XReclamationPolicies"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XReclamationPolicies clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XReclamationPolicies)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XReclamationPolicies)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  retentionDays=" + xrp.retentionDays); 
		clone.retentionDays = xrp.retentionDays;
		Debug.out(10,"XClone","  immediate=" + xrp.immediate); 
		clone.immediate = xrp.immediate;
		Debug.out(10,"XClone","  moreSpaceNeeded=" + xrp.moreSpaceNeeded); 
		clone.moreSpaceNeeded = xrp.moreSpaceNeeded;
		return (clone);
	}
	/**
	 * Copies scsi, lun and sizeMB by direct assignment; nothing here recurses.
	 */
	public static com.rennonix.ipsan.xmlconfig.XRAMDevice cloneObject(com.rennonix.ipsan.xmlconfig.XRAMDevice xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XRAMDevice"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XRAMDevice clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XRAMDevice)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XRAMDevice)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  scsi=" + xrp.scsi); 
		clone.scsi = xrp.scsi;
		Debug.out(10,"XClone","  lun=" + xrp.lun); 
		clone.lun = xrp.lun;
		Debug.out(10,"XClone","  sizeMB=" + xrp.sizeMB); 
		clone.sizeMB = xrp.sizeMB;
		return (clone);
	}
	/**
	 * Copies number and percentage, then recurses into the two allocation objects only when they
	 * are present.
	 */
	public static com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation cloneObject(com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation xrp, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XQFSMetaDriveAllocation"); 
		if (xrp == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation)scope.get(xrp);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation)xrp.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrp, clone);
		Debug.out(10,"XClone","  number=" + xrp.number); 
		clone.number = xrp.number;        
		Debug.out(10,"XClone","  percentage=" + xrp.percentage); 
		clone.percentage = xrp.percentage;
		// When the source field is null, the clone keeps whatever its constructor set, not
		// necessarily null.
		if (xrp.xsa != null)
			clone.xsa = (XSourceAllocation)cloneObject((Object)xrp.xsa,scope);
		if (xrp.xssa != null)
			clone.xssa = (XSnapshotAllocation)cloneObject((Object)xrp.xssa,scope);
		return (clone);
	}
	
	public static com.rennonix.ipsan.xmlconfig.XQFSFileSystem cloneObject(com.rennonix.ipsan.xmlconfig.XQFSFileSystem xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XQFSFileSystem"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XQFSFileSystem clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XQFSFileSystem)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XQFSFileSystem)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  logSizeMB=" + xrefs.logSizeMB); 
		clone.logSizeMB = xrefs.logSizeMB;
		Debug.out(10,"XClone","  blockSize=" + xrefs.blockSize); 
		clone.blockSize = xrefs.blockSize;
		Debug.out(10,"XClone","  mountOptions=" + xrefs.mountOptions); 
		clone.mountOptions = cloneString(xrefs.mountOptions,scope);
		Debug.out(10,"XClone","  isQuotaEnabled=" + xrefs.isQuotaEnabled); 
		clone.isQuotaEnabled = xrefs.isQuotaEnabled;
		Debug.out(10,"XClone","  mountPoint=" + xrefs.mountPoint); 
		clone.mountPoint = cloneString(xrefs.mountPoint,scope);
		return (clone);
	}
	/**
	 * Has a single string field, value, which is copied through cloneString with the shared scope.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPublicKey cloneObject(com.rennonix.ipsan.xmlconfig.XPublicKey xpk, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPublicKey"); 
		if (xpk == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XPublicKey clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPublicKey)scope.get(xpk);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPublicKey)xpk.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpk, clone);
		Debug.out(10,"XClone","  value=" + xpk.value); 
		clone.value = cloneString(xpk.value,scope);
		return (clone);
	}
	/**
	 * Copies inquiry and then each option object that is present. Absent options are left at the
	 * clone's constructor defaults. Every nested copy shares scope, so an option object reached
	 * twice is copied once.
	 */
	public static com.rennonix.ipsan.xmlconfig.XProperties cloneObject(com.rennonix.ipsan.xmlconfig.XProperties xrefs, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XProperties"); 
		if (xrefs == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XProperties clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XProperties)scope.get(xrefs);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XProperties)xrefs.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xrefs, clone);
		Debug.out(10,"XClone","  inquiry=" + xrefs.inquiry); 
		clone.inquiry = cloneString(xrefs.inquiry,scope);
		if (xrefs.xipa != null)
			clone.xipa = (XIPAliasing)cloneObject((Object)xrefs.xipa,scope);
		if (xrefs.xsnmp != null)
			clone.xsnmp = (XSNMP)cloneObject((Object)xrefs.xsnmp,scope);
		if (xrefs.xreport != null)
			clone.xreport = (XReport)cloneObject((Object)xrefs.xreport,scope);
		if (xrefs.xlog != null)
			clone.xlog = (XLog)cloneObject((Object)xrefs.xlog,scope);
		if (xrefs.xno != null)
			clone.xno = (XNASOption)cloneObject((Object)xrefs.xno,scope);
		if (xrefs.xtleo != null)
			clone.xtleo = (XTLEOption)cloneObject((Object)xrefs.xtleo,scope);
		if (xrefs.xfco != null)
			clone.xfco = (com.rennonix.ipsan.xmlconfig.XFibreChannelOption)cloneObject((Object)xrefs.xfco,scope);
		if (xrefs.xio != null)
			clone.xio = (com.rennonix.ipsan.xmlconfig.XISCSIOption)cloneObject((Object)xrefs.xio,scope);
		if (xrefs.xlicense != null)
			clone.xlicense = (XLicense)cloneObject((Object)xrefs.xlicense,scope);
		if (xrefs.xcv != null)
			clone.xcv = (XConfVol)cloneObject((Object)xrefs.xcv,scope);
		if (xrefs.xipo != null)
			clone.xipo = (com.rennonix.ipsan.xmlconfig.XIPTrunkOption)cloneObject((Object)xrefs.xipo,scope);
		if (xrefs.xso != null)
			clone.xso = (com.rennonix.ipsan.xmlconfig.XStatisticOption)cloneObject((Object)xrefs.xso,scope);
		if (xrefs.xdo != null)
			clone.xdo = (com.rennonix.ipsan.xmlconfig.XDebugOption)cloneObject((Object)xrefs.xdo,scope);
		if (xrefs.xbo != null)
			clone.xbo = (com.rennonix.ipsan.xmlconfig.XBMROption)cloneObject((Object)xrefs.xbo,scope);
		if (xrefs.xcho != null)
			clone.xcho = (com.rennonix.ipsan.xmlconfig.XCallHomeOption)cloneObject((Object)xrefs.xcho,scope);
		if (xrefs.xrplo != null)
			clone.xrplo = (com.rennonix.ipsan.xmlconfig.XReplicationOption)cloneObject((Object)xrefs.xrplo,scope);
		if (xrefs.xmo != null)
			clone.xmo = (com.rennonix.ipsan.xmlconfig.XMirrorOption)cloneObject((Object)xrefs.xmo,scope);
		if (xrefs.xxbo != null)
			clone.xxbo = (com.rennonix.ipsan.xmlconfig.XXBootOption)cloneObject((Object)xrefs.xxbo,scope);
		if (xrefs.xdhcpo != null)
			clone.xdhcpo = (XDHCPOption)cloneObject((Object)xrefs.xdhcpo,scope);
		if (xrefs.xhbo != null)
			clone.xhbo = (XHostedBackupOption)cloneObject((Object)xrefs.xhbo,scope);
		if (xrefs.xndmp != null)
			clone.xndmp = (XNDMPOption)cloneObject((Object)xrefs.xndmp,scope);
		if (xrefs.xasco != null)
			clone.xasco = (XAutoSaveConfigOption)cloneObject((Object)xrefs.xasco,scope);
		if (xrefs.xsto != null)
			clone.xsto = (XStorageOption)cloneObject((Object)xrefs.xsto,scope);
		return (clone);
	}
	/**
	 * Copies the adapters, then the devices, then the block devices. Devices reachable from both
	 * an adapter and the device list resolve to one clone whichever path reaches them first.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalResources cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalResources xprref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalResources"); 
		if (xprref == null)
			return null;
		com.rennonix.ipsan.xmlconfig.XPhysicalResources clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalResources)scope.get(xprref);
		if (clone != null){
			return clone;
		}
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalResources)xprref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xprref, clone);
		if (xprref.xpas != null)
			clone.xpas = (XPhysicalAdapters)cloneObject((Object)xprref.xpas,scope);
		if (xprref.xpds != null)
			clone.xpds = (XPhysicalDevs)cloneObject((Object)xprref.xpds,scope);
		if (xprref.xbds != null)
			clone.xbds = (com.rennonix.ipsan.xmlconfig.XBlockDevices)cloneObject((Object)xprref.xbds,scope);
		return (clone);
	}
	/**
	 * Copies the storage pools first, then the devices, then the id manager. Each list keeps its
	 * source order, minus any elements that failed to clone.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalDevs cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalDevs xpdsref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalDevs"); 
		if (xpdsref == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalDevs clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDevs)scope.get(xpdsref);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDevs)xpdsref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpdsref, clone);
		com.rennonix.ipsan.xmlconfig.XStoragePool xrefstor;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev xrefpdev;
		com.rennonix.ipsan.xmlconfig.XStoragePool clonestor;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clonepdev;
		if (xpdsref.xspList != null){
			// The list itself is a key in scope, so a Vector reached from two owners maps to one
			// cloned Vector. Vector.equals compares contents, so two distinct lists with equal
			// elements also map to the same cloned list.
			clone.xspList = (Vector)scope.get(xpdsref.xspList);
			if (clone.xspList == null){
				clone.xspList = new Vector(xpdsref.xspList.size());
				if (clone.xspList != null){
					// The list is registered before it is filled, so reaching the same list again
					// while its elements are cloned returns this partly filled copy.
					scope.put(xpdsref.xspList,clone.xspList);
					for (int i = 0; i < xpdsref.xspList.size(); i++){
						// This throws ClassCastException if the list holds anything other than
						// XStoragePool.
						xrefstor = (com.rennonix.ipsan.xmlconfig.XStoragePool) xpdsref.xspList.elementAt(i);
						clonestor = cloneObject(xrefstor,scope);
						// Elements whose clone comes back null are dropped, so the copy can be
						// shorter than the source and later indexes shift. For example, 5 pools
						// with one failure give a list of 4.
						if (clonestor != null)
							clone.xspList.addElement(clonestor);
					}
				}
			}
		}
		// The device list follows the same rules as the pool list above: shared by identity
		// through scope, and filled after registration.
		if (xpdsref.xpdList != null){
			clone.xpdList = (Vector)scope.get(xpdsref.xpdList);
			if (clone.xpdList == null){
				clone.xpdList = new Vector(xpdsref.xpdList.size());
				if (clone.xpdList != null){
					scope.put(xpdsref.xpdList,clone.xpdList);
					for (int i = 0; i < xpdsref.xpdList.size(); i++){
						xrefpdev = (XPhysicalDev) xpdsref.xpdList.elementAt(i);
						clonepdev = cloneObject((XPhysicalDev)xrefpdev,scope);
						if (clonepdev != null)
							clone.xpdList.addElement(clonepdev);
					}
				}
			}
		}
		if (xpdsref.storagePoolIdManager != null)
			clone.storagePoolIdManager = (XIDManager)cloneObject((Object)xpdsref.storagePoolIdManager,scope);
		return clone;
	}
	/**
	 * Copies every device field. Nested objects and the info-item list recurse with the shared
	 * scope, so an object shared with an adapter or another device is copied once.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalDev cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalDev xpdref, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalDev"); 
		if (xpdref == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDev)scope.get(xpdref);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalDev)xpdref.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		// Registering here before the nested copies matters, because a device can be reached again
		// through its own nested objects or through XPhysicalAdapter.xpdList.
		scope.put(xpdref, clone);
		com.rennonix.ipsan.xmlconfig.XInfoItem xrefinfo;
		com.rennonix.ipsan.xmlconfig.XInfoItem clonei;
		Debug.out(10,"XClone","  key=" + xpdref.key); 
		clone.key = cloneString(xpdref.key,scope);
		if (xpdref.xsa != null)
			clone.xsa =(XSCSIAddress)cloneObject((Object)xpdref.xsa,scope);
		Debug.out(10,"XClone","  guid=" + xpdref.guid); 
		clone.guid = cloneString(xpdref.guid,scope);
		if (xpdref.xcp != null)
			clone.xcp = (XConfPartition) cloneObject((Object)xpdref.xcp,scope);
		if (xpdref.xipp != null)
			clone.xipp = (XIPStorPartition)cloneObject((Object)xpdref.xipp,scope);
		if (xpdref.xsaa != null)
			clone.xsaa = (XSCSIAliasing)cloneObject((Object)xpdref.xsaa,scope);
		if (xpdref.xgeo != null)
			clone.xgeo = (XGeometry)cloneObject((Object)xpdref.xgeo,scope);
		if (xpdref.xinq != null)
			clone.xinq = (XInquiryString)cloneObject((Object)xpdref.xinq,scope);
		if (xpdref.xcomment != null)
			clone.xcomment = (XComments)cloneObject((Object)xpdref.xcomment,scope);
		// If this list object is already in scope, it is reused as is and not re-filled.
		if (xpdref.xiiList != null){ 
			clone.xiiList = (Vector)scope.get(xpdref.xiiList);
			if (clone.xiiList == null){
				clone.xiiList = new Vector(xpdref.xiiList.size());
				if (clone.xiiList != null){
					scope.put(xpdref.xiiList,clone.xiiList);
					for (int i = 0; i < xpdref.xiiList.size(); i++){
						xrefinfo = (XInfoItem)xpdref.xiiList.elementAt(i);
						clonei = cloneObject(xrefinfo,scope);
						if (clonei != null)
							clone.xiiList.addElement(clonei);
					}
				}
			}
		}
		Debug.out(10,"XClone","  name=" + xpdref.name); 
		clone.name = cloneString(xpdref.name,scope);
		Debug.out(10,"XClone","  type=" + xpdref.type); 
		clone.type = cloneString(xpdref.type, scope);
		Debug.out(10,"XClone","  allocType=" + xpdref.allocType); 
		clone.allocType = xpdref.allocType;
		Debug.out(10,"XClone","  category=" + xpdref.category); 
		clone.category = xpdref.category;
		Debug.out(10,"XClone","  isNew=" + xpdref.isNew); 
		clone.isNew = xpdref.isNew;
		Debug.out(10,"XClone","  wwid=" + xpdref.wwid); 
		clone.wwid = cloneString(xpdref.wwid,scope);
		Debug.out(10,"XClone","  fsid=" + xpdref.fsid); 
		clone.fsid = cloneString(xpdref.fsid,scope);
		Debug.out(10,"XClone","  owner=" + xpdref.owner); 
		clone.owner = cloneString(xpdref.owner,scope);
		Debug.out(10,"XClone","  devName=" + xpdref.devName); 
		clone.devName = cloneString(xpdref.devName,scope);
		Debug.out(10,"XClone","  configState=" + xpdref.configState); 
		clone.configState = xpdref.configState;
		Debug.out(10,"XClone","  fsidRelianceEnabled=" + xpdref.fsidRelianceEnabled); 
		clone.fsidRelianceEnabled= xpdref.fsidRelianceEnabled;
		Debug.out(10,"XClone","  poolID=" + xpdref.poolID); 
		clone.poolID = xpdref.poolID;
		Debug.out(10,"XClone","  queueDepth=" + xpdref.queueDepth); 
		clone.queueDepth = xpdref.queueDepth;
		Debug.out(10,"XClone","  connectionType=" + xpdref.connectionType); 
		clone.connectionType = cloneString(xpdref.connectionType,scope);
		Debug.out(10,"XClone","  controllerType=" + xpdref.controllerType);
		clone.controllerType = cloneString(xpdref.controllerType,scope);
		Debug.out(10,"XClone","  isFsidReliable=" + xpdref.isFsidReliable); 
		clone.isFsidReliable = xpdref.isFsidReliable;
		Debug.out(10,"XClone","  primaryID=" + xpdref.primaryID); 
		clone.primaryID = cloneString(xpdref.primaryID,scope);
		Debug.out(10,"XClone","  alternateID=" + xpdref.alternateID); 
		clone.alternateID = cloneString(xpdref.alternateID,scope);
		Debug.out(10,"XClone","  serial=" + xpdref.serial); 
		clone.serial = cloneString(xpdref.serial,scope);
		return clone;
	}
	/**
	 * Copies only the adapter list. Each adapter's own device list is handled by the
	 * XPhysicalAdapter overload.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalAdapters cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalAdapters xparef, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalAdapters"); 
		if (xparef == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapters clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapters)scope.get(xparef);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapters)xparef.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xparef, clone);
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter xpaRef;
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter clonepa;
		if (xparef.xpaList != null){
			clone.xpaList = (Vector)scope.get(xparef.xpaList);
			if (clone.xpaList == null){
				clone.xpaList = new Vector(xparef.xpaList.size());
				if (clone.xpaList != null){
					scope.put(xparef.xpaList,clone.xpaList);
					for (int i = 0; i < xparef.xpaList.size(); i++){
						xpaRef = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter) xparef.xpaList.elementAt(i);
						clonepa = cloneObject(xpaRef,scope);
						if (clonepa != null)
							clone.xpaList.addElement(clonepa);
					}
				}
			}
		}
		return clone;
	}
	/**
	 * Copies the adapter number, its device list, its persistent binding, its WWPN strings and the
	 * two alias lists. Devices in the list resolve through scope to the same clones held by
	 * XPhysicalDevs.
	 */
	public static com.rennonix.ipsan.xmlconfig.XPhysicalAdapter cloneObject(com.rennonix.ipsan.xmlconfig.XPhysicalAdapter xpa, Hashtable scope)
	{
		Debug.out(10,"XClone","cmd=clone XPhysicalAdapter"); 
		if (xpa == null)
			return null;	
		com.rennonix.ipsan.xmlconfig.XPhysicalAdapter clone;	
		clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter)scope.get(xpa);
		if (clone != null)
			return clone;	
		clone = null;
		try {	
			clone = (com.rennonix.ipsan.xmlconfig.XPhysicalAdapter)xpa.getClass().newInstance();
		}
		catch (Exception e){ e.printStackTrace(); }
		if (clone == null)
			return null;
		scope.put(xpa, clone);
		com.rennonix.ipsan.xmlconfig.XPhysicalDev xpdRef;
		com.rennonix.ipsan.xmlconfig.XPhysicalDev clonepd;
		Debug.out(10,"XClone","  number=" + xpa.number); 
		clone.number = xpa.number;
		// Devices listed under this adapter are cloned with the typed overload, so they use the
		// same scope entries as devices reached from XPhysicalDevs.
		if (xpa.xpdList != null){
			clone.xpdList = (Vector) scope.get(xpa.xpdList);
			if (clone.xpdList == null){
				clone.xpdList = new Vector(xpa.xpdList.size());
				if (clone.xpdList != null){
					scope.put(xpa.xpdList,clone.xpdList);
					for (int i = 0; i < xpa.xpdList.size(); i++){
						xpdRef = (XPhysicalDev) xpa.xpdList.elementAt(i);
						clonepd = cloneObject(xpdRef,scope);
						if (clonepd != null)
							clone.xpdList.addElement(clonepd);		
					}
				}
			}
		}
		if (xpa.xpb != null)
			clone.xpb = (XPersistentBinding)cloneObject((Object)xpa.xpb,scope);
		Debug.out(10,"XClone","  WWPN=" + xpa.WWPN); 
		clone.WWPN = cloneString(xpa.WWPN,scope);
		Debug.out(10,"XClone","  monitorWWPN=" + xpa.monitorWWPN); 
		clone.monitorWWPN = cloneString(xpa.monitorWWPN,scope);
		Debug.out(10,"XClone","  secondaryStandbyWWPN=" + xpa.secondaryStandbyWWPN); 
		clone.secondaryStandbyWWPN = cloneString(xpa.secondaryStandbyWWPN,scope);
		Debug.out(10,"XClone","  mode=" + xpa.mode); 
		clone.mode= xpa.mode;
		Debug.out(10,"XClone","  info=" + xpa.info); 
		clone.info = cloneString(xpa.info,scope);
		Debug.out(10,"XClone","  moduleName=" + xpa.moduleName); 
		clone.moduleName = cloneString(xpa.moduleName,scope);
		Debug.out(10,"XClone","  channels=" + xpa.channels); 
		clone.channels = xpa.channels;
		Debug.out(10,"XClone","  spoofWWPN=" + xpa.spoofWWPN); 
		clone.spoofWWPN = cloneString(xpa.spoofWWPN,scope);
		Debug.out(10,"XClone","  vsaEnabled=" + xpa.vsaEnabled); 
		clone.vsaEnabled = xpa.vsaEnabled;
		Debug.out(10,"XClone","  maxAliasCount=" + xpa.maxAliasCount); 
		clone.maxAliasCount = xpa.maxAliasCount;
		Debug.out(10,"XClone","  alpa=" + xpa.alpa); 
		clone.alpa = cloneString(xpa.alpa,scope);
		// The alias and standby alias lists go through the general overload. A null source leaves
		// the clone's constructor default in place.
		if (xpa.xawwpnl != null)
			clone.xawwpnl = (com.rennonix.ipsan.xmlconfig.XAliasWWPNList)cloneObject((Object)xpa.xawwpnl,scope);
		if (xpa.xsawwpnl != null)
			clone.xsawwpnl = (com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList)cloneObject((Object)xpa.xsawwpnl,scope);
		return (clone);
	}
	
}
