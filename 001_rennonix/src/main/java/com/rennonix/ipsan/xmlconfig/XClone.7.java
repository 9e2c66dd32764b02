package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Copies configuration objects, recording each copy in a scope table so
 * shared references stay shared.
 */
public final class XClone{
	/**
	 * Returns the copy of obj recorded in scope, building one if none exists yet; null in gives
	 * null out. Scope must be non-null whenever obj is. It should be the same table for one whole
	 * copy operation, so that references to one object stay shared.
	 */
	public static XSnapshotResources cloneObject(XSnapshotResources obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotResources");
		if(obj == null){
			return null;
		}
		XSnapshotResources clone = null;
		// Hashtable matches keys by equals and hashCode, so any object equal to one already copied
		// gets that earlier copy back.
		if((clone = (XSnapshotResources) scope.get(obj)) != null){
			return clone;
		}
		try{
			// Instantiating the runtime class keeps subclasses intact, but it needs an accessible
			// no-argument constructor. If that fails, the trace is printed and the method returns
			// null, leaving scope unchanged.
			clone = (XSnapshotResources) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			// Recording the copy before any field is copied lets a cycle that leads back to obj
			// end at this partly filled copy instead of recursing without end. Keep this ahead of
			// every recursive call.
			scope.put(obj, clone);
			if(obj.xvdList != null) {
				// A list already copied through another owner is reused as it is, and its elements
				// are not visited again.
				if( (clone.xvdList = (Vector) scope.get(obj.xvdList)) == null){
					if( (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
						// The new list is registered before it is filled, for the same reason as
						// the object itself. An element that reaches back to this list receives
						// the copy under construction.
						scope.put(obj.xvdList, clone.xvdList);
						for(int i = 0; i < obj.xvdList.size(); i++) {
							XVirtualDev tempData = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
							// Null elements, and elements whose copy failed, are dropped. The copy
							// can therefore be shorter than the source, with later elements moving
							// down: a list of 5 holding one null yields 4.
							if(tempData != null)
								clone.xvdList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Copies each listed field by plain assignment. Any other field of the copy keeps the value
	 * its no-argument constructor gives it.
	 */
	public static XSnapshotPolicy cloneObject(XSnapshotPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotPolicy");
		if(obj == null){
			return null;
		}
		XSnapshotPolicy clone = null;
		if((clone = (XSnapshotPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			// Each field is logged at level 10 from the source, before it is assigned to the copy.
			Debug.out(10, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
			Debug.out(10, "XClone", "  writeCacheEnabled=" + obj.writeCacheEnabled);
			clone.writeCacheEnabled = obj.writeCacheEnabled;
			Debug.out(10, "XClone", "  autoDelete=" + obj.autoDelete);
			clone.autoDelete = obj.autoDelete;
			Debug.out(10, "XClone", "  stopWrite=" + obj.stopWrite);
			clone.stopWrite = obj.stopWrite;
			Debug.out(10, "XClone", "  threshold=" + obj.threshold);
			clone.threshold = obj.threshold;
			Debug.out(10, "XClone", "  incrementPercentage=" + obj.incrementPercentage);
			clone.incrementPercentage = obj.incrementPercentage;
			Debug.out(10, "XClone", "  incrementSizeMB=" + obj.incrementSizeMB);
			clone.incrementSizeMB = obj.incrementSizeMB;
			Debug.out(10, "XClone", "  maxSize=" + obj.maxSize);
			clone.maxSize = obj.maxSize;
			Debug.out(10, "XClone", "  snapshotNotificationEnabled=" + obj.snapshotNotificationEnabled);
			clone.snapshotNotificationEnabled = obj.snapshotNotificationEnabled;
		}
		return clone;
	}
	
	public static XSnapshotGroupMember cloneObject(XSnapshotGroupMember obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroupMember");
		if(obj == null){
			return null;
		}
		XSnapshotGroupMember clone = null;
		if((clone = (XSnapshotGroupMember) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroupMember) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
		}
		return clone;
	}
	
	/**
	 * The group list and the id manager share one scope, so anything reachable from both is copied
	 * once.
	 */
	public static XSnapshotGroupList cloneObject(XSnapshotGroupList obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroupList");
		if(obj == null){
			return null;
		}
		XSnapshotGroupList clone = null;
		if((clone = (XSnapshotGroupList) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroupList) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xsgList != null) {
				if( (clone.xsgList = (Vector) scope.get(obj.xsgList)) == null){
					if( (clone.xsgList = new Vector(obj.xsgList.size())) != null) {
						scope.put(obj.xsgList, clone.xsgList);
						for(int i = 0; i < obj.xsgList.size(); i++) {
							XSnapshotGroup tempData = cloneObject((XSnapshotGroup) obj.xsgList.elementAt(i), scope);
							if(tempData != null)
								clone.xsgList.addElement(tempData);
						}
					}
				}
			}
			// The cast to Object picks the Object overload at compile time. Its result is cast
			// back to the field type, so it must be an instance of that type or null.
			if(obj.idManager != null) clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope);
		}
		return clone;
	}
	
	/**
	 * Copies the member list, names, flags and nested policies of a group through one scope. A
	 * policy object reachable from more than one group is therefore copied once.
	 */
	public static XSnapshotGroup cloneObject(XSnapshotGroup obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotGroup");
		if(obj == null){
			return null;
		}
		XSnapshotGroup clone = null;
		if((clone = (XSnapshotGroup) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotGroup) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			if(obj.xsgmList != null) {
				if( (clone.xsgmList = (Vector) scope.get(obj.xsgmList)) == null){
					if( (clone.xsgmList = new Vector(obj.xsgmList.size())) != null) {
						scope.put(obj.xsgmList, clone.xsgmList);
						for(int i = 0; i < obj.xsgmList.size(); i++) {
							XSnapshotGroupMember tempData = cloneObject((XSnapshotGroupMember) obj.xsgmList.elementAt(i), scope);
							if(tempData != null)
								clone.xsgmList.addElement(tempData);
						}
					}
				}
			}
			Debug.out(10, "XClone", "  name=" + obj.name);
			// Strings go through cloneString with the same scope, so every field or object sharing
			// one string maps to one result.
			clone.name = cloneString(obj.name, scope);
			Debug.out(10, "XClone", "  type=" + obj.type);
			clone.type = cloneString(obj.type, scope);
			Debug.out(10, "XClone", "  remoteGroupID=" + obj.remoteGroupID);
			clone.remoteGroupID = obj.remoteGroupID;
			Debug.out(10, "XClone", "  remoteServerName=" + obj.remoteServerName);
			clone.remoteServerName = cloneString(obj.remoteServerName, scope);
			Debug.out(10, "XClone", "  remoteServerAlias=" + obj.remoteServerAlias);
			clone.remoteServerAlias = cloneString(obj.remoteServerAlias, scope);
			Debug.out(10, "XClone", "  timemarkEnabled=" + obj.timemarkEnabled);
			clone.timemarkEnabled = obj.timemarkEnabled;
			Debug.out(10, "XClone", "  backupEnabled=" + obj.backupEnabled);
			clone.backupEnabled = obj.backupEnabled;
			Debug.out(10, "XClone", "  replicationEnabled=" + obj.replicationEnabled);
			clone.replicationEnabled = obj.replicationEnabled;
			Debug.out(10, "XClone", "  cacheEnabled=" + obj.cacheEnabled);
			clone.cacheEnabled = obj.cacheEnabled;
			Debug.out(10, "XClone", "  cacheVID=" + obj.cacheVID);
			clone.cacheVID = obj.cacheVID;
			Debug.out(10, "XClone", "  pre=" + obj.pre);
			clone.pre = cloneString(obj.pre, scope);
			Debug.out(10, "XClone", "  post=" + obj.post);
			clone.post = cloneString(obj.post, scope);
			Debug.out(10, "XClone", "  snapshotNotificationEnabled=" + obj.snapshotNotificationEnabled);
			clone.snapshotNotificationEnabled = obj.snapshotNotificationEnabled;
			// Nested policies are copied only when the source field is set. When it is null, the
			// copy keeps whatever its constructor assigned.
			if(obj.xuacl != null) clone.xuacl = (XUserACL) cloneObject((Object) obj.xuacl, scope);
			if(obj.xtmp != null) clone.xtmp = (XTimeMarkPolicy) cloneObject((Object) obj.xtmp, scope);
			if(obj.xrp != null) clone.xrp = (XReplicationPolicy) cloneObject((Object) obj.xrp, scope);
			if(obj.xbp != null) clone.xbp = (XBackupPolicy) cloneObject((Object) obj.xbp, scope);
			if(obj.xcp != null) clone.xcp = (XCacheProperty) cloneObject((Object) obj.xcp, scope);
		}
		return clone;
	}
	
	/**
	 * The snapshot policy and each allocation policy go through the same scope, so an object
	 * reached from both places ends up as one copy.
	 */
	public static XSnapshotAllocation cloneObject(XSnapshotAllocation obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSnapshotAllocation");
		if(obj == null){
			return null;
		}
		XSnapshotAllocation clone = null;
		if((clone = (XSnapshotAllocation) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSnapshotAllocation) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  hasMirror=" + obj.hasMirror);
			clone.hasMirror = obj.hasMirror;
			Debug.out(10, "XClone", "  allocPercentage=" + obj.allocPercentage);
			clone.allocPercentage = obj.allocPercentage;
			if(obj.xssp != null) clone.xssp = (XSnapshotPolicy) cloneObject((Object) obj.xssp, scope);
			if(obj.xapList != null) {
				if( (clone.xapList = (Vector) scope.get(obj.xapList)) == null){
					if( (clone.xapList = new Vector(obj.xapList.size())) != null) {
						scope.put(obj.xapList, clone.xapList);
						for(int i = 0; i < obj.xapList.size(); i++) {
							XAllocationPolicy tempData = cloneObject((XAllocationPolicy) obj.xapList.elementAt(i), scope);
							if(tempData != null)
								clone.xapList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Only the four listed fields are carried over, all by assignment.
	 */
	public static XSelfRegistrationPolicy cloneObject(XSelfRegistrationPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSelfRegistrationPolicy");
		if(obj == null){
			return null;
		}
		XSelfRegistrationPolicy clone = null;
		if((clone = (XSelfRegistrationPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSelfRegistrationPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  type=" + obj.type);
			clone.type = obj.type;
			Debug.out(10, "XClone", "  usedSizePercentage=" + obj.usedSizePercentage);
			clone.usedSizePercentage = obj.usedSizePercentage;
			Debug.out(10, "XClone", "  fixedDiskSizeMB=" + obj.fixedDiskSizeMB);
			clone.fixedDiskSizeMB = obj.fixedDiskSizeMB;
			Debug.out(10, "XClone", "  maxDiskSizeMB=" + obj.maxDiskSizeMB);
			clone.maxDiskSizeMB = obj.maxDiskSizeMB;
		}
		return clone;
	}
	
	/**
	 * Copies the matching flags and rules by assignment; no nested objects are visited.
	 */
	public static XSEDReplicaPolicy cloneObject(XSEDReplicaPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSEDReplicaPolicy");
		if(obj == null){
			return null;
		}
		XSEDReplicaPolicy clone = null;
		if((clone = (XSEDReplicaPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSEDReplicaPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  useSameModel=" + obj.useSameModel);
			clone.useSameModel = obj.useSameModel;
			Debug.out(10, "XClone", "  useSameSize=" + obj.useSameSize);
			clone.useSameSize = obj.useSameSize;
			Debug.out(10, "XClone", "  useSameSCSI=" + obj.useSameSCSI);
			clone.useSameSCSI = obj.useSameSCSI;
			Debug.out(10, "XClone", "  useSameLUN=" + obj.useSameLUN);
			clone.useSameLUN = obj.useSameLUN;
			Debug.out(10, "XClone", "  matchRules=" + obj.matchRules);
			clone.matchRules = obj.matchRules;
		}
		return clone;
	}
	
	/**
	 * Carries over the same five fields as the replica policy, by assignment only.
	 */
	public static XSEDMirrorPolicy cloneObject(XSEDMirrorPolicy obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSEDMirrorPolicy");
		if(obj == null){
			return null;
		}
		XSEDMirrorPolicy clone = null;
		if((clone = (XSEDMirrorPolicy) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSEDMirrorPolicy) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  useSameModel=" + obj.useSameModel);
			clone.useSameModel = obj.useSameModel;
			Debug.out(10, "XClone", "  useSameSize=" + obj.useSameSize);
			clone.useSameSize = obj.useSameSize;
			Debug.out(10, "XClone", "  useSameSCSI=" + obj.useSameSCSI);
			clone.useSameSCSI = obj.useSameSCSI;
			Debug.out(10, "XClone", "  useSameLUN=" + obj.useSameLUN);
			clone.useSameLUN = obj.useSameLUN;
			Debug.out(10, "XClone", "  matchRules=" + obj.matchRules);
			clone.matchRules = obj.matchRules;
		}
		return clone;
	}
	
	public static XSCSIAliasing cloneObject(XSCSIAliasing obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSCSIAliasing");
		if(obj == null){
			return null;
		}
		XSCSIAliasing clone = null;
		if((clone = (XSCSIAliasing) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSCSIAliasing) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xdaList != null) {
				if( (clone.xdaList = (Vector) scope.get(obj.xdaList)) == null){
					if( (clone.xdaList = new Vector(obj.xdaList.size())) != null) {
						scope.put(obj.xdaList, clone.xdaList);
						for(int i = 0; i < obj.xdaList.size(); i++) {
							XDeviceAlias tempData = cloneObject((XDeviceAlias) obj.xdaList.elementAt(i), scope);
							if(tempData != null)
								clone.xdaList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Copies the four address parts by assignment; an unset part keeps the source value as it is.
	 */
	public static XSCSIAddress cloneObject(XSCSIAddress obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSCSIAddress");
		if(obj == null){
			return null;
		}
		XSCSIAddress clone = null;
		if((clone = (XSCSIAddress) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSCSIAddress) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			Debug.out(10, "XClone", "  adapter=" + obj.adapter);
			clone.adapter = obj.adapter;
			Debug.out(10, "XClone", "  channel=" + obj.channel);
			clone.channel = obj.channel;
			Debug.out(10, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out(10, "XClone", "  lun=" + obj.lun);
			clone.lun = obj.lun;
		}
		return clone;
	}
	
	public static XSANResources cloneObject(XSANResources obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANResources");
		if(obj == null){
			return null;
		}
		XSANResources clone = null;
		if((clone = (XSANResources) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANResources) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xvdList != null) {
				if( (clone.xvdList = (Vector) scope.get(obj.xvdList)) == null){
					if( (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
						scope.put(obj.xvdList, clone.xvdList);
						for(int i = 0; i < obj.xvdList.size(); i++) {
							XVirtualDev tempData = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
							if(tempData != null)
								clone.xvdList.addElement(tempData);
						}
					}
				}
			}
		}
		return clone;
	}
	
	/**
	 * Only xsbl is carried over. Every other field of the copy keeps its constructor value.
	 */
	public static XSANConfig cloneObject(XSANConfig obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANConfig");
		if(obj == null){
			return null;
		}
		XSANConfig clone = null;
		if((clone = (XSANConfig) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANConfig) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xsbl != null) clone.xsbl = (XSANBridgeList) cloneObject((Object) obj.xsbl, scope);
		}
		return clone;
	}
	
	/**
	 * The client list and the client id manager share one scope, so anything reachable from both
	 * is copied once.
	 */
	public static XSANClientList cloneObject(XSANClientList obj, Hashtable scope){
		Debug.out(10, "XClone", "cmd=clone XSANClientList");
		if(obj == null){
			return null;
		}
		XSANClientList clone = null;
		if((clone = (XSANClientList) scope.get(obj)) != null){
			return clone;
		}
		try{
			clone = (XSANClientList) obj.getClass().newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(clone != null){ 
			scope.put(obj, clone);
			if(obj.xscList != null) {
				if( (clone.xscList = (Vector) scope.get(obj.xscList)) == null){
					if( (clone.xscList = new Vector(obj.xscList.size())) != null) {
						scope.put(obj.xscList, clone.xscList);
						for(int i = 0; i < obj.xscList.size(); i++) {
							XSANClient tempData = cloneObject((XSANClient) obj.xscList.elementAt(i), scope);
							if(tempData != null)
								clone.xscList.addElement(tempData);
						}
					}
				}
			}
			if(obj.clientIdManager != null) clone.clientIdManager = (XClientIDManager) cloneObject((Object) obj.clientIdManager, scope);
		}
		return clone;
	}
	
}
