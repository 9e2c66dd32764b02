package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Deep-copy methods for the XML configuration types. Objects that were already
 * copied are looked up in the scope table, so shared references stay shared.
 */
public final class XClone
{
    /**
     * Copies one XVirtualDevConnection, or returns the copy already made for it in scope. A null
     * input gives null, and so does a class that cannot be instantiated. Every overload in this
     * class shares one scope table, so a caller passes the same table through a whole copy.
     */
    public static XVirtualDevConnection cloneObject(XVirtualDevConnection obj, Hashtable scope)
    {
        XVirtualDevConnection clone;
        Debug.out(10L, "XClone", "cmd=clone XVirtualDevConnection");
        if (obj==null)
            return null;
       
        // Hashtable matches keys by equals and hashCode, so a source object equal to one already
        // copied gets that earlier copy. This assignment also leaves clone null when nothing is
        // found, and that null is what the method returns if newInstance fails below.
        if ((clone=(XVirtualDevConnection)scope.get(obj))!=null)
            return clone;
       
        try {
            // The runtime class is instantiated, so a subclass is copied as that subclass. It
            // needs an accessible no-argument constructor, and any field not copied below keeps
            // whatever that constructor sets.
            clone=(XVirtualDevConnection)obj.getClass().newInstance();
        } catch (Exception ex) {
            // A failed instantiation is only printed. Clone stays null, nothing is put into scope,
            // and none of the fields below are touched.
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            // The clone is registered before any field is copied. A reference that leads back to
            // obj during the copy then resolves to this clone instead of recursing without end.
            // Such a reference sees a clone whose later fields are not yet filled.
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  bridge="+obj.bridge);
            clone.bridge = cloneString(obj.bridge, scope);
           
            Debug.out(10L, "XClone", "  id="+obj.id);
            clone.id = obj.id;
           
            Debug.out(10L, "XClone", "  vdevname="+obj.vdevname);
            clone.vdevname = cloneString(obj.vdevname, scope);
           
            Debug.out(10L, "XClone", "  keycode="+obj.keycode);
            clone.keycode = cloneString(obj.keycode, scope);
           
            Debug.out(10L, "XClone", "  access="+obj.access);
            clone.access = obj.access;
           
            Debug.out(10L, "XClone", "  channel="+obj.channel);
            clone.channel = obj.channel;
           
            Debug.out(10L, "XClone", "  scsiID="+obj.scsiID);
            clone.scsiID = obj.scsiID;
           
            Debug.out(10L, "XClone", "  lun="+obj.lun);
            clone.lun = obj.lun;
        }
        return clone;
    }
   
    /**
     * Copies an XVirtualAdapter, including its xvdcList. Each element of the list goes through the
     * XVirtualDevConnection overload with the same scope.
     */
    public static XVirtualAdapter cloneObject(XVirtualAdapter obj, Hashtable scope)
    {
        XVirtualAdapter clone;
        Debug.out(10L, "XClone", "cmd=clone XVirtualAdapter");
        if (obj==null)
            return null;
       
        if ((clone=(XVirtualAdapter)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XVirtualAdapter)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  number="+obj.number);
            clone.number = obj.number;
           
            // When the source list is null, the clone's list is left as the constructor set it.
            if (obj.xvdcList!=null)
            {
                // A list already copied in this scope is reused. Adapters that share one Vector
                // still share one copy afterwards.
                if ((clone.xvdcList=(Vector)scope.get(obj.xvdcList))==null)
                {
                    // The Vector is presized to the source length. The result can be shorter
                    // because null results are skipped below.
                    if ((clone.xvdcList = new Vector(obj.xvdcList.size()))!=null)
                    {
                        // The new list goes into scope before its elements are copied, for the
                        // same cycle reason as the object itself.
                        scope.put(obj.xvdcList, clone.xvdcList);
                        for (int i=0; i < obj.xvdcList.size(); i++)
                        {
                            // Every element must be an XVirtualDevConnection; any other type
                            // throws ClassCastException here.
                            XVirtualDevConnection tmp = cloneObject((XVirtualDevConnection)obj.xvdcList.elementAt(i), scope);
                            // A null element, or one whose copy fails, is dropped, so later
                            // elements shift down. For example, a source of [a, null, b] gives a
                            // copy of [a', b'].
                            if (tmp!=null)
                                clone.xvdcList.addElement(tmp);
                        }
                    }
                }
            }
           
            Debug.out(10L, "XClone", "  channels="+obj.channels);
            clone.channels = obj.channels;
           
            Debug.out(10L, "XClone", "  scsiID="+obj.scsiID);
            clone.scsiID = obj.scsiID;
           
            Debug.out(10L, "XClone", "  type="+obj.type);
            clone.type = obj.type;
           
            Debug.out(10L, "XClone", "  bridge="+obj.bridge);
            clone.bridge = cloneString(obj.bridge, scope);
        }
        return clone;
    }
   
    /**
     * This follows the same lookup, instantiate and register steps as above. Only the name is
     * copied; anything else on XUser keeps its constructor value.
     */
    public static XUser cloneObject(XUser obj, Hashtable scope)
    {
        XUser clone;
        Debug.out(10L, "XClone", "cmd=clone XUser");
        if (obj==null)
            return null;
       
        if ((clone=(XUser)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUser)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  name="+obj.name);
            clone.name = cloneString(obj.name, scope);
        }
        return clone;
    }
   
    /**
     * Only userList is copied, element by element through the XUser overload. A null or uncopyable
     * user is dropped from the result.
     */
    public static XUserACL cloneObject(XUserACL obj, Hashtable scope)
    {
        XUserACL clone;
        Debug.out(10L, "XClone", "cmd=clone XUserACL");
        if (obj==null)
            return null;
       
        if ((clone=(XUserACL)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUserACL)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            // A null source list leaves the clone's list at its constructor value. A list already
            // in scope is shared rather than copied again.
            if (obj.userList!=null)
            {
                if ((clone.userList=(Vector)scope.get(obj.userList))==null)
                {
                    if ((clone.userList = new Vector(obj.userList.size()))!=null)
                    {
                        scope.put(obj.userList, clone.userList);
                        for (int i=0; i < obj.userList.size(); i++)
                        {
                            // Each element must be an XUser, or the cast throws
                            // ClassCastException.
                            XUser tmp = cloneObject((XUser)obj.userList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.userList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XUmapSegment cloneObject(XUmapSegment obj, Hashtable scope)
    {
        XUmapSegment clone;
        Debug.out(10L, "XClone", "cmd=clone XUmapSegment");
        if (obj==null)
            return null;
       
        if ((clone=(XUmapSegment)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUmapSegment)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  guid="+obj.guid);
            clone.guid = cloneString(obj.guid, scope);
           
            Debug.out(10L, "XClone", "  firstSector="+obj.firstSector);
            clone.firstSector = obj.firstSector;
           
            Debug.out(10L, "XClone", "  lastSector="+obj.lastSector);
            clone.lastSector = obj.lastSector;
           
            Debug.out(10L, "XClone", "  lowResolutionSize="+obj.lowResolutionSize);
            clone.lowResolutionSize = obj.lowResolutionSize;
           
            Debug.out(10L, "XClone", "  highResolutionSize="+obj.highResolutionSize);
            clone.highResolutionSize = obj.highResolutionSize;
           
            Debug.out(10L, "XClone", "  timestamp="+obj.timestamp);
            clone.timestamp = obj.timestamp;
           
            Debug.out(10L, "XClone", "  vdSize="+obj.vdSize);
            clone.vdSize = obj.vdSize;
        }
        return clone;
    }
   
    /**
     * Only uidRangeList is copied, element by element through the XUIDRange overload. The null,
     * sharing and dropping rules are the same as for the adapter's list.
     */
    public static XUIDRangeList cloneObject(XUIDRangeList obj, Hashtable scope)
    {
        XUIDRangeList clone;
        Debug.out(10L, "XClone", "cmd=clone XUIDRangeList");
        if (obj==null)
            return null;
       
        if ((clone=(XUIDRangeList)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUIDRangeList)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            if (obj.uidRangeList!=null)
            {
                if ((clone.uidRangeList=(Vector)scope.get(obj.uidRangeList))==null)
                {
                    if ((clone.uidRangeList = new Vector(obj.uidRangeList.size()))!=null)
                    {
                        scope.put(obj.uidRangeList, clone.uidRangeList);
                        for (int i=0; i < obj.uidRangeList.size(); i++)
                        {
                            // Each element must be an XUIDRange, or the cast throws
                            // ClassCastException.
                            XUIDRange tmp = cloneObject((XUIDRange)obj.uidRangeList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.uidRangeList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XUIDRange cloneObject(XUIDRange obj, Hashtable scope)
    {
        XUIDRange clone;
        Debug.out(10L, "XClone", "cmd=clone XUIDRange");
        if (obj==null)
            return null;
       
        if ((clone=(XUIDRange)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUIDRange)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  firstID="+obj.firstID);
            clone.firstID = obj.firstID;
           
            Debug.out(10L, "XClone", "  lastID="+obj.lastID);
            clone.lastID = obj.lastID;
        }
        return clone;
    }
   
    public static XUFSSUNFileSystem cloneObject(XUFSSUNFileSystem obj, Hashtable scope)
    {
        XUFSSUNFileSystem clone;
        Debug.out(10L, "XClone", "cmd=clone XUFSSUNFileSystem");
        if (obj==null)
            return null;
       
        if ((clone=(XUFSSUNFileSystem)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XUFSSUNFileSystem)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  blockSize="+obj.blockSize);
            clone.blockSize = obj.blockSize;
           
            Debug.out(10L, "XClone", "  mountOptions="+obj.mountOptions);
            clone.mountOptions = cloneString(obj.mountOptions, scope);
           
            Debug.out(10L, "XClone", "  isQuotaEnabled="+obj.isQuotaEnabled);
            clone.isQuotaEnabled = obj.isQuotaEnabled;
           
            Debug.out(10L, "XClone", "  mountPoint="+obj.mountPoint);
            clone.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return clone;
    }
   
    public static XTriggerPolicies cloneObject(XTriggerPolicies obj, Hashtable scope)
    {
        XTriggerPolicies clone;
        Debug.out(10L, "XClone", "cmd=clone XTriggerPolicies");
        if (obj==null)
            return null;
       
        if ((clone=(XTriggerPolicies)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTriggerPolicies)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  combination="+obj.combination);
            clone.combination = cloneString(obj.combination, scope);
           
            Debug.out(10L, "XClone", "  endOfBackup="+obj.endOfBackup);
            clone.endOfBackup = obj.endOfBackup;
           
            Debug.out(10L, "XClone", "  withTapeFull="+obj.withTapeFull);
            clone.withTapeFull = obj.withTapeFull;
           
            Debug.out(10L, "XClone", "  daysOld="+obj.daysOld);
            clone.daysOld = obj.daysOld;
           
            Debug.out(10L, "XClone", "  startTime="+obj.startTime);
            clone.startTime = obj.startTime;
           
            Debug.out(10L, "XClone", "  dayOfTheWeek="+obj.dayOfTheWeek);
            clone.dayOfTheWeek = cloneString(obj.dayOfTheWeek, scope);
           
            Debug.out(10L, "XClone", "  diskCapacity="+obj.diskCapacity);
            clone.diskCapacity = obj.diskCapacity;
        }
        return clone;
    }
   
    public static XTLEOption cloneObject(XTLEOption obj, Hashtable scope)
    {
        XTLEOption clone;
        Debug.out(10L, "XClone", "cmd=clone XTLEOption");
        if (obj==null)
            return null;
       
        if ((clone=(XTLEOption)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTLEOption)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  enabled="+obj.enabled);
            clone.enabled = obj.enabled;
        }
        return clone;
    }
   
    public static XTimeViewDataSet cloneObject(XTimeViewDataSet obj, Hashtable scope)
    {
        XTimeViewDataSet clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeViewDataSet");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeViewDataSet)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeViewDataSet)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  vid="+obj.vid);
            clone.vid = obj.vid;
           
            Debug.out(10L, "XClone", "  timestamp="+obj.timestamp);
            clone.timestamp = obj.timestamp;
        }
        return clone;
    }
   
    public static XTimeMarkSchedule cloneObject(XTimeMarkSchedule obj, Hashtable scope)
    {
        XTimeMarkSchedule clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeMarkSchedule");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeMarkSchedule)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeMarkSchedule)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  interval="+obj.interval);
            clone.interval = obj.interval;
           
            Debug.out(10L, "XClone", "  unit="+obj.unit);
            clone.unit = obj.unit;
           
            Debug.out(10L, "XClone", "  startingTime="+obj.startingTime);
            clone.startingTime = obj.startingTime;
           
            Debug.out(10L, "XClone", "  timeOfDay="+obj.timeOfDay);
            clone.timeOfDay = cloneString(obj.timeOfDay, scope);
           
            Debug.out(10L, "XClone", "  automatic="+obj.automatic);
            clone.automatic = obj.automatic;
        }
        return clone;
    }
   
    public static XTimeMarkPolicy cloneObject(XTimeMarkPolicy obj, Hashtable scope)
    {
        XTimeMarkPolicy clone;
        Debug.out(10L, "XClone", "cmd=clone XTimeMarkPolicy");
        if (obj==null)
            return null;
       
        if ((clone=(XTimeMarkPolicy)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTimeMarkPolicy)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  maxTimeMarkCount="+obj.maxTimeMarkCount);
            clone.maxTimeMarkCount = obj.maxTimeMarkCount;
           
            Debug.out(10L, "XClone", "  automatic="+obj.automatic);
            clone.automatic = obj.automatic;
           
            Debug.out(10L, "XClone", "  interval="+obj.interval);
            clone.interval = obj.interval;
           
            Debug.out(10L, "XClone", "  unit="+obj.unit);
            clone.unit = obj.unit;
           
            Debug.out(10L, "XClone", "  startingTime="+obj.startingTime);
            clone.startingTime = obj.startingTime;
           
            Debug.out(10L, "XClone", "  timeOfDay="+obj.timeOfDay);
            clone.timeOfDay = cloneString(obj.timeOfDay, scope);
           
            Debug.out(10L, "XClone", "  watermark="+obj.watermark);
            clone.watermark = obj.watermark;
        }
        return clone;
    }
   
    /**
     * Only xtidList is copied, element by element through the XTargetID overload. The null,
     * sharing and dropping rules are the same as for the adapter's list.
     */
    public static XTargetIDList cloneObject(XTargetIDList obj, Hashtable scope)
    {
        XTargetIDList clone;
        Debug.out(10L, "XClone", "cmd=clone XTargetIDList");
        if (obj==null)
            return null;
       
        if ((clone=(XTargetIDList)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTargetIDList)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            if (obj.xtidList!=null)
            {
                if ((clone.xtidList=(Vector)scope.get(obj.xtidList))==null)
                {
                    if ((clone.xtidList = new Vector(obj.xtidList.size()))!=null)
                    {
                        scope.put(obj.xtidList, clone.xtidList);
                        for (int i=0; i < obj.xtidList.size(); i++)
                        {
                            // Each element must be an XTargetID, or the cast throws
                            // ClassCastException.
                            XTargetID tmp = cloneObject((XTargetID)obj.xtidList.elementAt(i), scope);
                            if (tmp!=null)
                                clone.xtidList.addElement(tmp);
                        }
                    }
                }
            }
        }
        return clone;
    }
   
    public static XTargetID cloneObject(XTargetID obj, Hashtable scope)
    {
        XTargetID clone;
        Debug.out(10L, "XClone", "cmd=clone XTargetID");
        if (obj==null)
            return null;
       
        if ((clone=(XTargetID)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTargetID)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  id="+obj.id);
            clone.id = obj.id;
        }
        return clone;
    }
   
    /**
     * Every field listed here is copied in turn. A field added to XTapeProperties is not carried
     * over unless a line is added here too.
     */
    public static XTapeProperties cloneObject(XTapeProperties obj, Hashtable scope)
    {
        XTapeProperties clone;
        Debug.out(10L, "XClone", "cmd=clone XTapeProperties");
        if (obj==null)
            return null;
       
        if ((clone=(XTapeProperties)scope.get(obj))!=null)
            return clone;
       
        try {
            clone=(XTapeProperties)obj.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clone!=null)
        {
            scope.put(obj, clone);
           
            Debug.out(10L, "XClone", "  type="+obj.type);
            clone.type = obj.type;
           
            Debug.out(10L, "XClone", "  mediaType="+obj.mediaType);
            clone.mediaType = cloneString(obj.mediaType, scope);
           
            Debug.out(10L, "XClone", "  barcode="+obj.barcode);
            clone.barcode = cloneString(obj.barcode, scope);
           
            Debug.out(10L, "XClone", "  capacityOnDemand="+obj.capacityOnDemand);
            clone.capacityOnDemand = obj.capacityOnDemand;
           
            Debug.out(10L, "XClone", "  maxTapeCapacityMB="+obj.maxTapeCapacityMB);
            clone.maxTapeCapacityMB = obj.maxTapeCapacityMB;
           
            Debug.out(10L, "XClone", "  incrementMB="+obj.incrementMB);
            clone.incrementMB = obj.incrementMB;
           
            Debug.out(10L, "XClone", "  initialAllocationSizeMB="+obj.initialAllocationSizeMB);
            clone.initialAllocationSizeMB = obj.initialAllocationSizeMB;
           
            Debug.out(10L, "XClone", "  compressionEnabled="+obj.compressionEnabled);
            clone.compressionEnabled = obj.compressionEnabled;
           
            Debug.out(10L, "XClone", "  writeProtected="+obj.writeProtected);
            clone.writeProtected = obj.writeProtected;
           
            Debug.out(10L, "XClone", "  autoArchiveEnabled="+obj.autoArchiveEnabled);
            clone.autoArchiveEnabled = obj.autoArchiveEnabled;
           
            Debug.out(10L, "XClone", "  autoArchiveMode="+obj.autoArchiveMode);
            clone.autoArchiveMode = cloneString(obj.autoArchiveMode, scope);
           
            Debug.out(10L, "XClone", "  delayDeleteInMinutes="+obj.delayDeleteInMinutes);
            clone.delayDeleteInMinutes = obj.delayDeleteInMinutes;
           
            Debug.out(10L, "XClone", "  autoArchiveEjectToIESlot="+obj.autoArchiveEjectToIESlot);
            clone.autoArchiveEjectToIESlot = obj.autoArchiveEjectToIESlot;
           
            Debug.out(10L, "XClone", "  exportKeyName="+obj.exportKeyName);
            clone.exportKeyName = cloneString(obj.exportKeyName, scope);
           
            Debug.out(10L, "XClone", "  isTapeCachingEnabled="+obj.isTapeCachingEnabled);
            clone.isTapeCachingEnabled = obj.isTapeCachingEnabled;
        }
        return clone;
    }
}
