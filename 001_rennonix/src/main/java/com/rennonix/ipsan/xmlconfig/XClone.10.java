package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Per-type deep-copy methods. Each creates a copy of one config object and
 * records it in a scope table so shared references are copied once.
 */
public final class XClone {
    /**
     * Deep copy of a binding together with its list of XBinding entries. One scope must be passed
     * through the whole graph, since a fresh table per call loses shared and circular references.
     * Returns null for null input or when the class cannot be instantiated. When the original list
     * is null the copy keeps whatever its constructor set there.
     */
    public static XPersistentBinding cloneObject(XPersistentBinding obj, Hashtable scope) {
	// Logged on every call, including null input and scope hits, since it comes before both
	// checks.
	Debug.out(10L, "XClone", "cmd=clone XPersistentBinding");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XPersistentBinding clone = (XPersistentBinding) scope.get(obj);
	// A hit may be a copy that an outer call on the same graph is still filling, so its members
	// may not all be set yet.
	if (clone != null) return clone;

	// This makes an instance of the runtime class, so a subclass of XPersistentBinding yields a
	// copy of that subclass. Only xpbList is copied; any other field keeps whatever the
	// no-argument constructor sets. Without an accessible no-argument constructor the exception is
	// printed and clone stays null.
	try { clone = (XPersistentBinding) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	// When instantiation fails nothing is put in scope and null is returned, so each later
	// reference to the same original tries again and also gets null. On success the clone is
	// registered before any member is copied, so a cycle back to obj returns this clone instead of
	// recursing without end.
	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xpbList != null) {
		// try to get object from the scope
		clone.xpbList = (Vector) scope.get(obj.xpbList);
		// create a new object for clone and preserve object identity
		if (clone.xpbList == null && (clone.xpbList = new Vector(obj.xpbList.size())) != null) {
		    // Scope is a Hashtable, so this lookup and this registration go by Vector.equals and
		    // hashCode, which compare contents. A second list whose elements equal those of a list
		    // already copied, such as two empty lists, gets that same copy rather than its own.
		    // The copy is registered before it is filled, so a path that leads back to this list
		    // during the loop gets this vector, which is complete once the loop ends.
		    scope.put(obj.xpbList, clone.xpbList);
		    for (int i = 0; i < obj.xpbList.size(); i++) {
			XBinding xb = (XBinding) cloneObject((XBinding) obj.xpbList.elementAt(i), scope);
			// A null element, or one whose copy failed, is dropped rather than added. The copy can
			// then be shorter and later elements shift down, so [a, null, b] becomes [a', b'].
			if (xb != null) { clone.xpbList.addElement(xb); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XPDevSection cloneObject(XPDevSection obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XPDevSection");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XPDevSection clone = (XPDevSection) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XPDevSection) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  guid=" + obj.guid);
	    // Strings go through the same scope via cloneString, unlike the fields below.
	    clone.guid = (String) cloneString(obj.guid, scope);
	    Debug.out(10L, "XClone", "  firstSector=" + obj.firstSector);
	    // Plain assignment. For a reference-typed field the copy and the original share one
	    // object.
	    clone.firstSector = obj.firstSector;
	    Debug.out(10L, "XClone", "  lastSector=" + obj.lastSector);
	    clone.lastSector = obj.lastSector;
	    Debug.out(10L, "XClone", "  seq=" + obj.seq);
	    clone.seq = obj.seq;
	    Debug.out(10L, "XClone", "  isLastSegment=" + obj.isLastSegment);
	    clone.isLastSegment = obj.isLastSegment;
	    Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
	    clone.timestamp = obj.timestamp;
	} // end if

	return clone;
    }
    
    /**
     * Only a fresh instance is made and registered. No field of XNode is carried over, so the copy
     * holds what its no-argument constructor sets.
     */
    public static XNode cloneObject(XNode obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNode");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNode clone = (XNode) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNode) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	} // end if

	return clone;
    }
    
    /**
     * Copies the list and each XNICInfo in it under the same identity rules as the binding list
     * above.
     */
    public static XNICInfoList cloneObject(XNICInfoList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNICInfoList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNICInfoList clone = (XNICInfoList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNICInfoList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xniList != null) {
		// try to get object from the scope
		clone.xniList = (Vector) scope.get(obj.xniList);
		// create a new object for clone and preserve object identity
		if (clone.xniList == null && (clone.xniList = new Vector(obj.xniList.size())) != null) {
		    scope.put(obj.xniList, clone.xniList);
		    for (int i = 0; i < obj.xniList.size(); i++) {
			XNICInfo nic = (XNICInfo) cloneObject((XNICInfo) obj.xniList.elementAt(i), scope);
			if (nic != null) { clone.xniList.addElement(nic); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNICInfo cloneObject(XNICInfo obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNICInfo");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNICInfo clone = (XNICInfo) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNICInfo) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  clientConnectionIP=" + obj.clientConnectionIP);
	    // All four strings pass through cloneString with the shared scope, while type is assigned
	    // directly.
	    clone.clientConnectionIP = (String) cloneString(obj.clientConnectionIP, scope);
	    Debug.out(10L, "XClone", "  heartbeatIP=" + obj.heartbeatIP);
	    clone.heartbeatIP = (String) cloneString(obj.heartbeatIP, scope);
	    Debug.out(10L, "XClone", "  subnet=" + obj.subnet);
	    clone.subnet = (String) cloneString(obj.subnet, scope);
	    Debug.out(10L, "XClone", "  type=" + obj.type);
	    clone.type = obj.type;
	    Debug.out(10L, "XClone", "  name=" + obj.name);
	    clone.name = (String) cloneString(obj.name, scope);
	} // end if

	return clone;
    }
    
    /**
     * Copies the client list. Null or failed entries are dropped, so positions in the copy can
     * differ from the original.
     */
    public static XNFSClientList cloneObject(XNFSClientList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNFSClientList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNFSClientList clone = (XNFSClientList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNFSClientList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xnfscList != null) {
		// try to get object from the scope
		clone.xnfscList = (Vector) scope.get(obj.xnfscList);
		// create a new object for clone and preserve object identity
		if (clone.xnfscList == null && (clone.xnfscList = new Vector(obj.xnfscList.size())) != null) {
		    scope.put(obj.xnfscList, clone.xnfscList);
		    for (int i = 0; i < obj.xnfscList.size(); i++) {
			XNFSClient nfsc = (XNFSClient) cloneObject((XNFSClient) obj.xnfscList.elementAt(i), scope);
			if (nfsc != null) { clone.xnfscList.addElement(nfsc); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNFSClient cloneObject(XNFSClient obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNFSClient");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNFSClient clone = (XNFSClient) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNFSClient) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  label=" + obj.label);
	    clone.label = (String) cloneString(obj.label, scope);
	    Debug.out(10L, "XClone", "  machineName=" + obj.machineName);
	    clone.machineName = (String) cloneString(obj.machineName, scope);
	    Debug.out(10L, "XClone", "  comment=" + obj.comment);
	    clone.comment = (String) cloneString(obj.comment, scope);
	} // end if

	return clone;
    }
    
    public static XNetAddress cloneObject(XNetAddress obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNetAddress");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNetAddress clone = (XNetAddress) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNetAddress) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  ip=" + obj.ip);
	    clone.ip = (String) cloneString(obj.ip, scope);
	    Debug.out(10L, "XClone", "  name=" + obj.name);
	    clone.name = (String) cloneString(obj.name, scope);
	} // end if

	return clone;
    }
    
    public static XNDMPOption cloneObject(XNDMPOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNDMPOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNDMPOption clone = (XNDMPOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNDMPOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
	    clone.enabled = obj.enabled;
	    Debug.out(10L, "XClone", "  cookie=" + obj.cookie);
	    clone.cookie = (String) cloneString(obj.cookie, scope);
	} // end if

	return clone;
    }
    
    /**
     * Virtual devices are copied through the shared scope, so a device also reachable from another
     * list is copied only once.
     */
    public static XNASResources cloneObject(XNASResources obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNASResources");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNASResources clone = (XNASResources) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNASResources) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xvdList != null) {
		// try to get object from the scope
		clone.xvdList = (Vector) scope.get(obj.xvdList);
		// create a new object for clone and preserve object identity
		if (clone.xvdList == null && (clone.xvdList = new Vector(obj.xvdList.size())) != null) {
		    scope.put(obj.xvdList, clone.xvdList);
		    for (int i = 0; i < obj.xvdList.size(); i++) {
			XVirtualDev vd = (XVirtualDev) cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
			if (vd != null) { clone.xvdList.addElement(vd); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XNASOption cloneObject(XNASOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XNASOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XNASOption clone = (XNASOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XNASOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  value=" + obj.value);
	    clone.value = obj.value;
	    Debug.out(10L, "XClone", "  primary=" + obj.primary);
	    clone.primary = obj.primary;
	    // clone embedded objects
	    if (obj.xuidrl != null) { clone.xuidrl = (XUIDRangeList) cloneObject((Object) obj.xuidrl, scope); }
	    // The (Object) cast selects the Object-typed overload rather than a typed one, still
	    // passing the same scope. Its result is cast back, so it must be an XGIDRangeList or null,
	    // or the cast throws.
	    if (obj.xgidrl != null) { clone.xgidrl = (XGIDRangeList) cloneObject((Object) obj.xgidrl, scope); }	    
	} // end if

	return clone;
    }
    
    public static XMirrorOption cloneObject(XMirrorOption obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XMirrorOption");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XMirrorOption clone = (XMirrorOption) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XMirrorOption) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  cmdsout=" + obj.cmdsout);
	    clone.cmdsout = obj.cmdsout;
	    Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
	    clone.blockSize = obj.blockSize;
	} // end if

	return clone;
    }
    
    public static XMirrorDisk cloneObject(XMirrorDisk obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XMirrorDisk");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XMirrorDisk clone = (XMirrorDisk) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XMirrorDisk) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  id=" + obj.id);
	    clone.id = obj.id;
	    Debug.out(10L, "XClone", "  location=" + obj.location);
	    clone.location = obj.location;
	    // clone embedded objects
	    if (obj.xpdsList != null) {
		// try to get object from the scope
		clone.xpdsList = (Vector) scope.get(obj.xpdsList);
		// create a new object for clone and preserve object identity
		if (clone.xpdsList == null && (clone.xpdsList = new Vector(obj.xpdsList.size())) != null) {
		    scope.put(obj.xpdsList, clone.xpdsList);
		    for (int i = 0; i < obj.xpdsList.size(); i++) {
			// XLocalDataSet lists use the same scope, so a section reachable from both is copied
			// once and both copies point at the same section copy.
			XPDevSection pds = (XPDevSection) cloneObject((XPDevSection) obj.xpdsList.elementAt(i), scope);
			if (pds != null) { clone.xpdsList.addElement(pds); }
		    }
		}
	    }
	    // The remote disk is copied after the section list. Order only decides which path first
	    // reaches an object that both share.
	    if (obj.xrmtd != null) { clone.xrmtd = (XRemoteDisk) cloneObject((Object) obj.xrmtd, scope); }
	} // end if

	return clone;
    }
    
    public static XLog cloneObject(XLog obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLog");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLog clone = (XLog) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLog) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  maxSize=" + obj.maxSize);
	    clone.maxSize = obj.maxSize;
	    Debug.out(10L, "XClone", "  maxDaysToKeep=" + obj.maxDaysToKeep);
	    clone.maxDaysToKeep = obj.maxDaysToKeep;
	    Debug.out(10L, "XClone", "  actionWhenSizeExceeded=" + obj.actionWhenSizeExceeded);
	    clone.actionWhenSizeExceeded = obj.actionWhenSizeExceeded;
	    Debug.out(10L, "XClone", "  sampleFrequency=" + obj.sampleFrequency);
	    clone.sampleFrequency = obj.sampleFrequency;
	} // end if

	return clone;
    }
    
    public static XLogicalResources cloneObject(XLogicalResources obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLogicalResources");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLogicalResources clone = (XLogicalResources) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLogicalResources) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone embedded objects
	    if (obj.xsystemr != null) { clone.xsystemr = (XSystemResources) cloneObject((Object) obj.xsystemr, scope); }
	    if (obj.xsanr != null) { clone.xsanr = (XSANResources) cloneObject((Object) obj.xsanr, scope); }
	    if (obj.xbmrr != null) { clone.xbmrr = (XBMRResources) cloneObject((Object) obj.xbmrr, scope); }
	    if (obj.xxbr != null) { clone.xxbr = (XXBootResources) cloneObject((Object) obj.xxbr, scope); }
	    if (obj.xnasr != null) { clone.xnasr = (XNASResources) cloneObject((Object) obj.xnasr, scope); }
	    if (obj.xrr != null) { clone.xrr = (XReplicaResources) cloneObject((Object) obj.xrr, scope); }
	    if (obj.xssr != null) { clone.xssr = (XSnapshotResources) cloneObject((Object) obj.xssr, scope); }
	    if (obj.xcr != null) { clone.xcr = (XCacheResources) cloneObject((Object) obj.xcr, scope); }
	    if (obj.xhzr != null) { clone.xhzr = (XHotZoneResources) cloneObject((Object) obj.xhzr, scope); }
	    if (obj.xsgl != null) { clone.xsgl = (XSnapshotGroupList) cloneObject((Object) obj.xsgl, scope); }
            if (obj.xrp != null) { clone.xrp = (XResourcePolicies) cloneObject((Object) obj.xrp, scope); }
	    if (obj.xtle != null) { clone.xtle = (XTapeLibraryEmulation) cloneObject((Object) obj.xtle, scope); }
	    if (obj.xitl != null) { clone.xitl = (XISCSITargetList) cloneObject((Object) obj.xitl, scope); }
	    if (obj.idManager != null) { clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope); }
	} // end if

	return clone;
    }
    
    public static XLocalDataSet cloneObject(XLocalDataSet obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLocalDataSet");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLocalDataSet clone = (XLocalDataSet) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLocalDataSet) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  id=" + obj.id);
	    clone.id = obj.id;
	    Debug.out(10L, "XClone", "  type=" + obj.type);
	    clone.type = obj.type;
	    // clone embedded objects
	    if (obj.xpdsList != null) {
		// try to get object from the scope
		clone.xpdsList = (Vector) scope.get(obj.xpdsList);
		// create a new object for clone and preserve object identity
		if (clone.xpdsList == null && (clone.xpdsList = new Vector(obj.xpdsList.size())) != null) {
		    scope.put(obj.xpdsList, clone.xpdsList);
		    for (int i = 0; i < obj.xpdsList.size(); i++) {
			XPDevSection pds = (XPDevSection) cloneObject((XPDevSection) obj.xpdsList.elementAt(i), scope);
			if (pds != null) { clone.xpdsList.addElement(pds); }
		    }
		}
	    }
	    // The segment is copied after the section list, through the Object overload, with the
	    // result cast back to XUmapSegment.
	    if (obj.xus != null) { clone.xus = (XUmapSegment) cloneObject((Object) obj.xus, scope); }
	} // end if

	return clone;
    }
    
    public static XLinuxBootList cloneObject(XLinuxBootList obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLinuxBootList");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLinuxBootList clone = (XLinuxBootList) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLinuxBootList) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  defaultLabel=" + obj.defaultLabel);
	    // The label is copied before the entries, and it does not depend on them.
	    clone.defaultLabel = (String) cloneString(obj.defaultLabel, scope);
	    // clone embedded objects
	    if (obj.xlbList != null) {
		// try to get object from the scope
		clone.xlbList = (Vector) scope.get(obj.xlbList);
		// create a new object for clone and preserve object identity
		if (clone.xlbList == null && (clone.xlbList = new Vector(obj.xlbList.size())) != null) {
		    scope.put(obj.xlbList, clone.xlbList);
		    for (int i = 0; i < obj.xlbList.size(); i++) {
			XLinuxBoot lb = (XLinuxBoot) cloneObject((XLinuxBoot) obj.xlbList.elementAt(i), scope);
			if (lb != null) { clone.xlbList.addElement(lb); }
		    }
		}
	    }
	} // end if

	return clone;
    }
    
    public static XLinuxBoot cloneObject(XLinuxBoot obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLinuxBoot");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLinuxBoot clone = (XLinuxBoot) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLinuxBoot) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  label=" + obj.label);
	    clone.label = (String) cloneString(obj.label, scope);
	    Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
	    clone.timestamp = obj.timestamp;
	    Debug.out(10L, "XClone", "  vid=" + obj.vid);
	    clone.vid = obj.vid;
	} // end if

	return clone;
    }
    
    public static XLicense cloneObject(XLicense obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XLicense");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XLicense clone = (XLicense) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XLicense) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  base=" + obj.base);
	    clone.base = obj.base;
	} // end if

	return clone;
    }
    
    public static XJFSFileSystem cloneObject(XJFSFileSystem obj, Hashtable scope) {
	Debug.out(10L, "XClone", "cmd=clone XJFSFileSystem");
	// if obj == null, return null
	if (obj == null) return null;

	// return the cloned object for this obj
	// breaks circular reference
	XJFSFileSystem clone = (XJFSFileSystem) scope.get(obj);
	if (clone != null) return clone;

	try { clone = (XJFSFileSystem) obj.getClass().newInstance(); }
	catch (Exception e) { e.printStackTrace(); }

	if (clone != null) {
	    // preserve object identity
	    scope.put(obj, clone);
	    // clone simple data members
	    Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
	    clone.logSizeMB = obj.logSizeMB;
	    Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
	    clone.blockSize = obj.blockSize;
	    Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
	    clone.mountOptions = (String) cloneString(obj.mountOptions, scope);
	    Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
	    clone.isQuotaEnabled = obj.isQuotaEnabled;
	    Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
	    clone.mountPoint = (String) cloneString(obj.mountPoint, scope);
	} // end if

	return clone;
    }
    
}
