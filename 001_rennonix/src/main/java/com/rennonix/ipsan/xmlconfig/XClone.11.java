package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

// Static clone helpers for iSCSI, IP, HotZone, GID and geometry objects. Each copy is recorded
// in the scope table so that shared references are cloned only once.
public final class XClone
{
	/**
	 * Copies id, access and lun. A null obj gives null, and an obj already in scope gives its
	 * recorded clone.
	 */
	public static XISCSIVirtualDevice cloneObject(XISCSIVirtualDevice obj, java.util.Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSIVirtualDevice");
		if (obj == null)
			return null;
		// Lookup goes through Hashtable equals and hashCode, so an original that is equal to one
		// already cloned receives that earlier clone. scope must be non-null whenever obj is
		// non-null.
		XISCSIVirtualDevice clone = (XISCSIVirtualDevice) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			// The copy keeps obj's runtime class, so a subclass yields a subclass instance. That
			// class needs an accessible no-argument constructor. Fields declared only by a
			// subclass are not copied here.
			clone = (XISCSIVirtualDevice) obj.getClass().newInstance();
		} catch (Exception ex) {
			// A failed instantiation is only printed. clone stays null, nothing enters scope, and
			// the caller receives null.
			ex.printStackTrace();
		}
		if (clone != null) {
			// The clone is registered before its fields are copied, so a reference chain that
			// leads back to obj returns this partly filled clone instead of recursing without end.
			// Every method here keeps that order.
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out (10L, "XClone", "  access=" + obj.access);
			clone.access = obj.access;
			Debug.out (10L, "XClone", "  lun=" + obj.lun);
			clone.lun = obj.lun;
		}
		return clone;
	}

	/**
	 * Clones the target list and its id manager. Targets reached through several lists share one
	 * clone through scope.
	 */
	public static XISCSITargetList cloneObject(XISCSITargetList obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSITargetList");
		if (obj == null)
			return null;
		XISCSITargetList clone = (XISCSITargetList) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSITargetList) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// The list itself is keyed in scope, so owners sharing one Vector end up sharing one
			// cloned Vector. A list cloned earlier is reused as is and not filled again. Vector
			// equality compares elements, so a different but equal list, such as another empty
			// one, also maps to that shared clone.
			if ((obj.xistList != null) &&
			    ((clone.xistList = (Vector) scope.get(obj.xistList)) == null))
				if ((clone.xistList = new Vector(obj.xistList.size())) != null) {
					scope.put(obj.xistList, clone.xistList);
					for (int i = 0; i < obj.xistList.size(); i += 1) {
						// Elements whose clone comes back null are dropped. The cloned list can
						// then be shorter than the original, and later indexes shift down.
						XISCSITarget item = cloneObject((XISCSITarget) obj.xistList.elementAt(i), scope);
						if (item != null)
							clone.xistList.addElement(item);
					}
				}
			if (obj.idManager != null)
				clone.idManager = (XIDManager) cloneObject((Object) obj.idManager, scope);
		}
		return clone;
	}

	/**
	 * Copies the scalar fields, passes name, iscsiurl and ipAddr through cloneString with the same
	 * scope, and then clones the virtual device list under the shared-list rule.
	 */
	public static XISCSITarget cloneObject(XISCSITarget obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSITarget");
		if (obj == null)
			return null;
		XISCSITarget clone = (XISCSITarget) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSITarget) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  id=" + obj.id);
			clone.id = obj.id;
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
			Debug.out (10L, "XClone", "  iscsiurl=" + obj.iscsiurl);
			clone.iscsiurl = cloneString(obj.iscsiurl, scope);
			Debug.out (10L, "XClone", "  ipAddr=" + obj.ipAddr);
			clone.ipAddr = cloneString(obj.ipAddr, scope);
			Debug.out (10L, "XClone", "  access=" + obj.access);
			clone.access = obj.access;
			Debug.out (10L, "XClone", "  startingLun=" + obj.startingLun);
			clone.startingLun = obj.startingLun;
			// Same shared-list and null-dropping rules as the target list, applied to virtual
			// devices.
			if ((obj.xivdList != null) &&
			    ((clone.xivdList = (Vector) scope.get(obj.xivdList)) == null))
				if ((clone.xivdList = new Vector(obj.xivdList.size())) != null) {
					scope.put(obj.xivdList, clone.xivdList);
					for (int i = 0; i < obj.xivdList.size(); i += 1) {
						XISCSIVirtualDevice item = cloneObject((XISCSIVirtualDevice) obj.xivdList.elementAt(i), scope);
						if (item != null)
							clone.xivdList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XISCSIProperties cloneObject(XISCSIProperties obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIProperties");
		if (obj == null)
			return null;
		XISCSIProperties clone = (XISCSIProperties) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIProperties) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			if (obj.xiip != null)
				clone.xiip = (XISCSIInitiatorProperties) cloneObject((Object) obj.xiip, scope);
		}
		return clone;
	}

	public static XISCSIOption cloneObject(XISCSIOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIOption");
		if (obj == null)
			return null;
		XISCSIOption clone = (XISCSIOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
			Debug.out (10L, "XClone", "  port=" + obj.port);
			clone.port = obj.port;
			Debug.out (10L, "XClone", "  iSNS=" + obj.iSNS);
			clone.iSNS = cloneString(obj.iSNS, scope);
		}
		return clone;
	}

	/**
	 * Clones the three string settings and the initiator list. A list shared with another owner is
	 * cloned once.
	 */
	public static XISCSIInitiatorProperties cloneObject(XISCSIInitiatorProperties obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XISCSIInitiatorProperties");
		if (obj == null)
			return null;
		XISCSIInitiatorProperties clone = (XISCSIInitiatorProperties) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIInitiatorProperties) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  accessType=" + obj.accessType);
			clone.accessType = cloneString(obj.accessType, scope);
			Debug.out (10L, "XClone", "  user=" + obj.user);
			clone.user = cloneString(obj.user, scope);
			Debug.out (10L, "XClone", "  authMethod=" + obj.authMethod);
			clone.authMethod = cloneString(obj.authMethod, scope);
			// Initiators whose clone is null are left out of the copied list.
			if ((obj.xiiList != null) &&
			    ((clone.xiiList = (Vector) scope.get(obj.xiiList)) == null))
				if ((clone.xiiList = new Vector(obj.xiiList.size())) != null) {
					scope.put(obj.xiiList, clone.xiiList);
					for (int i = 0; i < obj.xiiList.size(); i += 1) {
						XISCSIInitiator item = cloneObject((XISCSIInitiator) obj.xiiList.elementAt(i), scope);
						if (item != null)
							clone.xiiList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XISCSIInitiator cloneObject(XISCSIInitiator obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XISCSIInitiator");
		if (obj == null)
			return null;
		XISCSIInitiator clone = (XISCSIInitiator) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XISCSIInitiator) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
		}
		return clone;
	}

	public static XIPTrunkOption cloneObject(XIPTrunkOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPTrunkOption");
		if (obj == null)
			return null;
		XIPTrunkOption clone = (XIPTrunkOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPTrunkOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
			Debug.out (10L, "XClone", "  instance=" + obj.instance);
			clone.instance = obj.instance;
		}
		return clone;
	}

	/**
	 * Clones the checksum string, the segment list and the stripe set. All of them share this
	 * call's scope.
	 */
	public static XIPStorPartition cloneObject(XIPStorPartition obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPStorPartition");
		if (obj == null)
			return null;
		XIPStorPartition clone = (XIPStorPartition) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPStorPartition) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  checksum=" + obj.checksum);
			clone.checksum = cloneString(obj.checksum, scope);
			if ((obj.xddsList != null) &&
			    ((clone.xddsList = (Vector) scope.get(obj.xddsList)) == null))
				if ((clone.xddsList = new Vector(obj.xddsList.size())) != null) {
					scope.put(obj.xddsList, clone.xddsList);
					for (int i = 0; i < obj.xddsList.size(); i += 1) {
						XDynamicDiskSegment item = cloneObject((XDynamicDiskSegment) obj.xddsList.elementAt(i), scope);
						if (item != null)
							clone.xddsList.addElement(item);
					}
				}
			if (obj.xss != null)
				clone.xss = (XStripeSet) cloneObject((Object) obj.xss, scope);
		}
		return clone;
	}

	public static XIPAliasing cloneObject(XIPAliasing obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPAliasing");
		if (obj == null)
			return null;
		XIPAliasing clone = (XIPAliasing) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPAliasing) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Address entries share clones through scope, so the same XIPAddress in two aliasing
			// lists becomes one copy.
			if ((obj.xipList != null) &&
			    ((clone.xipList = (Vector) scope.get(obj.xipList)) == null))
				if ((clone.xipList = new Vector(obj.xipList.size())) != null) {
					scope.put(obj.xipList, clone.xipList);
					for (int i = 0; i < obj.xipList.size(); i += 1) {
						XIPAddress item = cloneObject((XIPAddress) obj.xipList.elementAt(i), scope);
						if (item != null)
							clone.xipList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XIPAddress cloneObject(XIPAddress obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XIPAddress");
		if (obj == null)
			return null;
		XIPAddress clone = (XIPAddress) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIPAddress) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  ipAddress=" + obj.ipAddress);
			clone.ipAddress = cloneString(obj.ipAddress, scope);
		}
		return clone;
	}

	public static XInquiryString cloneObject(XInquiryString obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XInquiryString");
		if (obj == null)
			return null;
		XInquiryString clone = (XInquiryString) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XInquiryString) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  value=" + obj.value);
			clone.value = cloneString(obj.value, scope);
		}
		return clone;
	}

	public static XInfoItem cloneObject(XInfoItem obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XInfoItem");
		if (obj == null)
			return null;
		XInfoItem clone = (XInfoItem) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XInfoItem) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  name=" + obj.name);
			clone.name = cloneString(obj.name, scope);
			Debug.out (10L, "XClone", "  value=" + obj.value);
			clone.value = cloneString(obj.value, scope);
		}
		return clone;
	}


	public static XIDManager cloneObject(XIDManager obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XIDManager");
		if (obj == null)
			return null;
		XIDManager clone = (XIDManager) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XIDManager) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  m_nextID=" + obj.m_nextID);
			clone.m_nextID = obj.m_nextID;
			Debug.out (10L, "XClone", "  m_lastID=" + obj.m_lastID);
			clone.m_lastID = obj.m_lastID;
		}
		return clone;
	}

	public static XHotZoneResources cloneObject(XHotZoneResources obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHotZoneResources");
		if (obj == null)
			return null;
		XHotZoneResources clone = (XHotZoneResources) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZoneResources) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Virtual devices in this list are cloned through the typed XVirtualDev overload under
			// the shared-list rule.
			if ((obj.xvdList != null) &&
			    ((clone.xvdList = (Vector) scope.get(obj.xvdList)) == null))
				if ((clone.xvdList = new Vector(obj.xvdList.size())) != null) {
					scope.put(obj.xvdList, clone.xvdList);
					for (int i = 0; i < obj.xvdList.size(); i += 1) {
						XVirtualDev item = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
						if (item != null)
							clone.xvdList.addElement(item);
					}
				}
		}
		return clone;
	}

	/**
	 * zoneSize and monitorInterval are copied together with their unit strings zoneSizeUnit and
	 * intervalUnit. Each value stays paired with its unit.
	 */
	public static XHotZonePolicy cloneObject(XHotZonePolicy obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XHotZonePolicy");
		if (obj == null)
			return null;
		XHotZonePolicy clone = (XHotZonePolicy) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZonePolicy) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  vid=" + obj.vid);
			clone.vid = obj.vid;
			Debug.out (10L, "XClone", "  suspended=" + obj.suspended);
			clone.suspended = obj.suspended;
			Debug.out (10L, "XClone", "  zoneSize=" + obj.zoneSize);
			clone.zoneSize = obj.zoneSize;
			Debug.out (10L, "XClone", "  zoneSizeUnit=" + obj.zoneSizeUnit);
			clone.zoneSizeUnit = cloneString(obj.zoneSizeUnit, scope);
			Debug.out(10L, "XClone", "  readWeight=" + obj.readWeight);
			clone.readWeight = obj.readWeight;
			Debug.out (10L, "XClone", "  ioWeight=" + obj.ioWeight);
			clone.ioWeight = obj.ioWeight;
			Debug.out (10L, "XClone", "  monitorInterval=" + obj.monitorInterval);
			clone.monitorInterval = obj.monitorInterval;
			Debug.out (10L, "XClone", "  intervalUnit=" + obj.intervalUnit);
			clone.intervalUnit = cloneString(obj.intervalUnit, scope);
			Debug.out (10L, "XClone", "  writeThrough=" + obj.writeThrough);
			clone.writeThrough = obj.writeThrough;
		}
		return clone;
	}

	public static XHotZoneAllocation cloneObject(XHotZoneAllocation obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHotZoneAllocation");
		if (obj == null)
			return null;
		XHotZoneAllocation clone = (XHotZoneAllocation) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHotZoneAllocation) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  hasMirror=" + obj.hasMirror);
			clone.hasMirror = obj.hasMirror;
			Debug.out (10L, "XClone", "  allocPercentage=" + obj.allocPercentage);
			clone.allocPercentage = obj.allocPercentage;
			// The policy is cloned before the allocation-policy list. A later reference to the
			// same policy through this scope gets this clone.
			if (obj.xhzp != null)
				clone.xhzp = (XHotZonePolicy) cloneObject((Object) obj.xhzp, scope);
			if ((obj.xapList != null) &&
			    ((clone.xapList = (Vector) scope.get(obj.xapList)) == null))
				if ((clone.xapList = new Vector(obj.xapList.size())) != null) {
					scope.put(obj.xapList, clone.xapList);
					for (int i = 0; i < obj.xapList.size(); i += 1) {
						XAllocationPolicy item = cloneObject((XAllocationPolicy) obj.xapList.elementAt(i), scope);
						if (item != null)
							clone.xapList.addElement(item);
					}
				}
		}
		return clone;
	}

	public static XHostedBackupOption cloneObject(XHostedBackupOption obj, Hashtable scope)
	{
		Debug.out(10L, "XClone", "cmd=clone XHostedBackupOption");
		if (obj == null)
			return null;
		XHostedBackupOption clone = (XHostedBackupOption) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XHostedBackupOption) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  enabled=" + obj.enabled);
			clone.enabled = obj.enabled;
		}
		return clone;
	}


	/**
	 * No fields are copied. The clone holds only what its no-argument constructor sets, and it is
	 * recorded so that repeated references share it.
	 */
	public static XGuidFactory cloneObject (XGuidFactory obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGuidFactory");
		if (obj == null)
			return null;
		XGuidFactory clone = (XGuidFactory) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGuidFactory) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
		}
		return clone;
	}

	public static XGIDRangeList cloneObject (XGIDRangeList obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGIDRangeList");
		if (obj == null)
			return null;
		XGIDRangeList clone = (XGIDRangeList) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGIDRangeList) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			// Ranges are cloned in list order. A range whose clone is null is left out, so the
			// copied list can hold fewer ranges.
			if ((obj.gidRangeList != null) &&
			    ((clone.gidRangeList = (Vector) scope.get(obj.gidRangeList)) == null))
				if ((clone.gidRangeList = new Vector(obj.gidRangeList.size())) != null) {
					scope.put(obj.gidRangeList, clone.gidRangeList);
					for (int i = 0; i < obj.gidRangeList.size(); i += 1) {
						XGIDRange item = cloneObject((XGIDRange) obj.gidRangeList.elementAt(i), scope);
						if (item != null)
							clone.gidRangeList.addElement(item);
					}
				}
		}
		return clone;
	}

	/**
	 * firstID and lastID are copied as a pair. No check is made that firstID does not exceed
	 * lastID.
	 */
	public static XGIDRange cloneObject (XGIDRange obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGIDRange");
		if (obj == null)
			return null;
		XGIDRange clone = (XGIDRange) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGIDRange) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  firstID=" + obj.firstID);
			clone.firstID = obj.firstID;
			Debug.out (10L, "XClone", "  lastID=" + obj.lastID);
			clone.lastID = obj.lastID;
		}
		return clone;
	}

	/**
	 * startingSector, endingSector and sectorSize are copied unchanged. No check is made that the
	 * ending sector follows the starting one.
	 */
	public static XGeometry cloneObject (XGeometry obj, Hashtable scope)
	{
		Debug.out (10L, "XClone", "cmd=clone XGeometry");
		if (obj == null)
			return null;
		XGeometry clone = (XGeometry) scope.get(obj);
		if (clone != null)
			return clone;
		try {
			clone = (XGeometry) obj.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (clone != null) {
			scope.put(obj, clone);
			Debug.out (10L, "XClone", "  startingSector=" + obj.startingSector);
			clone.startingSector = obj.startingSector;
			Debug.out (10L, "XClone", "  endingSector=" + obj.endingSector);
			clone.endingSector = obj.endingSector;
			Debug.out (10L, "XClone", "  sectorSize=" + obj.sectorSize);
			clone.sectorSize = obj.sectorSize;
		}
		return clone;
	}

}
