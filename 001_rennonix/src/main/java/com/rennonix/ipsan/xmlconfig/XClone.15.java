package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Makes deep copies of configuration objects. The scope table maps each source object
 * to its copy, so shared references and cycles are copied only once.
 */
public final class XClone {

    /**
     * Copies an NUserQuotaList and each NUserDiskQuotaList in nuqList. It returns null for a null
     * obj or when the new instance cannot be made, and returns the earlier copy when obj is
     * already in scope. scope must not be null, and the same table must be passed through the
     * whole copy so shared objects stay shared.
     */
    public static NUserQuotaList cloneObject(NUserQuotaList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserQuotaList");
        if (obj == null)
            return null;

        // A hit means obj was already copied, or is still being copied further up the call stack
        // through a cycle. That copy is returned as it is, possibly only partly filled, and its
        // fields are not copied a second time.
        NUserQuotaList newObj = (NUserQuotaList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            // newInstance builds the runtime class of obj, so a subclass source gives a subclass
            // copy. It needs an accessible no-argument constructor. Only the fields handled below
            // are copied; any other field keeps the value the constructor gave it.
            newObj = (NUserQuotaList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If instantiation failed, the trace has been printed and null is returned without
        // touching scope. A later call with the same source therefore tries again.
        if (newObj != null)
        {
            // The source is registered before any field is copied. A reference back to obj from
            // inside its own graph then resolves to newObj instead of recursing without end.
            scope.put(obj, newObj);

            // When the source list is null, the copy's field is left at its constructor value, not
            // set to null.
            if (obj.nuqList != null)
            {
                // A Vector shared by several sources is copied once, and every owner's copy then
                // refers to that one new Vector.
                newObj.nuqList = (Vector) scope.get(obj.nuqList);
                if (newObj.nuqList == null)
                {
                    // The capacity is the source size. The copy can still end up shorter, because
                    // null elements are dropped.
                    newObj.nuqList = new Vector(obj.nuqList.size());
                    if (newObj.nuqList != null)
                    {
                        // The Vector is registered before its elements are cloned, for the same
                        // cycle reason as obj itself.
                        scope.put(obj.nuqList, newObj.nuqList);

                        // Each element is cast to NUserDiskQuotaList, so an element of any other
                        // type throws ClassCastException here.
                        for (int i = 0; i < obj.nuqList.size(); i++)
                        {
                            NUserDiskQuotaList nuql =
                                cloneObject((NUserDiskQuotaList) obj.nuqList.elementAt(i), scope);
                            // A null source element clones to null and is skipped, which shifts
                            // positions: a source of [a, null, b] gives a copy of [a', b'].
                            if (nuql != null)
                                newObj.nuqList.addElement(nuql);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserDiskQuotaList: userID by assignment, and each NDiskQuota in nqList. It
     * follows the same null, scope and instantiation rules as the NUserQuotaList copy.
     */
    public static NUserDiskQuotaList cloneObject(NUserDiskQuotaList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserDiskQuotaList");
        if (obj == null)
            return null;

        NUserDiskQuotaList newObj = (NUserDiskQuotaList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserDiskQuotaList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  userID=" + obj.userID);
            newObj.userID = obj.userID;


            if (obj.nqList != null)
            {
                newObj.nqList = (Vector) scope.get(obj.nqList);
                if (newObj.nqList == null)
                {
                    newObj.nqList = new Vector(obj.nqList.size());
                    if (newObj.nqList != null)
                    {
                        scope.put(obj.nqList, newObj.nqList);

                        for (int i = 0; i < obj.nqList.size(); i++)
                        {
                            // Each quota goes through its typed overload with the same scope, so a
                            // quota reached from two users is copied only once.
                            NDiskQuota nq =
                                cloneObject((NDiskQuota) obj.nqList.elementAt(i), scope);
                            if (nq != null)
                                newObj.nqList.addElement(nq);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserAssignmentList and each NUserAssigned in nuaList, with the same null, scope
     * and element-dropping rules as the other list copies.
     */
    public static NUserAssignmentList cloneObject(NUserAssignmentList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserAssignmentList");
        if (obj == null)
            return null;

        NUserAssignmentList newObj = (NUserAssignmentList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserAssignmentList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.nuaList != null)
            {
                newObj.nuaList = (Vector) scope.get(obj.nuaList);
                if (newObj.nuaList == null)
                {
                    newObj.nuaList = new Vector(obj.nuaList.size());
                    if (newObj.nuaList != null)
                    {
                        scope.put(obj.nuaList, newObj.nuaList);

                        for (int i = 0; i < obj.nuaList.size(); i++)
                        {
                            NUserAssigned nua =
                                cloneObject((NUserAssigned) obj.nuaList.elementAt(i), scope);
                            if (nua != null)
                                newObj.nuaList.addElement(nua);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUserAssigned. id is assigned directly, while access goes through cloneString with
     * the same scope.
     */
    public static NUserAssigned cloneObject(NUserAssigned obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUserAssigned");
        if (obj == null)
            return null;

        NUserAssigned newObj = (NUserAssigned) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUserAssigned) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  access=" + obj.access);
            newObj.access = cloneString(obj.access, scope);
        }
        return newObj;
    }

    /**
     * Copies an NUIDRangeList and each NUIDRange in uidRangeList. Null elements are dropped, and a
     * range already in scope is reused.
     */
    public static NUIDRangeList cloneObject(NUIDRangeList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUIDRangeList");
        if (obj == null)
            return null;

        NUIDRangeList newObj = (NUIDRangeList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUIDRangeList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.uidRangeList != null)
            {
                newObj.uidRangeList = (Vector) scope.get(obj.uidRangeList);
                if (newObj.uidRangeList == null)
                {
                    newObj.uidRangeList = new Vector(obj.uidRangeList.size());
                    if (newObj.uidRangeList != null)
                    {
                        scope.put(obj.uidRangeList, newObj.uidRangeList);

                        for (int i = 0; i < obj.uidRangeList.size(); i++)
                        {
                            NUIDRange r =
                                cloneObject((NUIDRange) obj.uidRangeList.elementAt(i), scope);
                            if (r != null)
                                newObj.uidRangeList.addElement(r);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NUIDRange. firstID and lastID are taken as they are, with no check that firstID
     * does not exceed lastID, so the copy keeps whatever order the source had.
     */
    public static NUIDRange cloneObject(NUIDRange obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NUIDRange");
        if (obj == null)
            return null;

        NUIDRange newObj = (NUIDRange) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NUIDRange) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  firstID=" + obj.firstID);
            newObj.firstID = obj.firstID;

            Debug.out(10L, "XClone", "  lastID=" + obj.lastID);
            newObj.lastID = obj.lastID;
        }
        return newObj;
    }

    /**
     * Copies an NSupportedFileSystemList and each NSupportedFileSystem in sfsList, under the same
     * rules as the other list copies.
     */
    public static NSupportedFileSystemList cloneObject(NSupportedFileSystemList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSupportedFileSystemList");
        if (obj == null)
            return null;

        NSupportedFileSystemList newObj = (NSupportedFileSystemList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSupportedFileSystemList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.sfsList != null)
            {
                newObj.sfsList = (Vector) scope.get(obj.sfsList);
                if (newObj.sfsList == null)
                {
                    newObj.sfsList = new Vector(obj.sfsList.size());
                    if (newObj.sfsList != null)
                    {
                        scope.put(obj.sfsList, newObj.sfsList);

                        for (int i = 0; i < obj.sfsList.size(); i++)
                        {
                            NSupportedFileSystem sfs =
                                cloneObject((NSupportedFileSystem) obj.sfsList.elementAt(i), scope);
                            if (sfs != null)
                                newObj.sfsList.addElement(sfs);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NSupportedFileSystem: name through cloneString, and nfsc when it is present.
     */
    public static NSupportedFileSystem cloneObject(NSupportedFileSystem obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSupportedFileSystem");
        if (obj == null)
            return null;

        NSupportedFileSystem newObj = (NSupportedFileSystem) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSupportedFileSystem) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  name=" + obj.name);
            newObj.name = cloneString(obj.name, scope);

            if (obj.nfsc != null)
            {
                // The cast to Object selects the cloneObject(Object, Hashtable) overload instead
                // of a typed one. Its result is cast back, so a copy of any other type throws
                // ClassCastException here. A null nfsc leaves the copy's field at its constructor
                // value.
                newObj.nfsc = (NFileSystemCommands) cloneObject((Object) obj.nfsc, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NSMBHomes: enabled by assignment, and the nested share when it is present.
     */
    public static NSMBHomes cloneObject(NSMBHomes obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NSMBHomes");
        if (obj == null)
            return null;

        NSMBHomes newObj = (NSMBHomes) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NSMBHomes) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
            newObj.enabled = obj.enabled;

            if (obj.ns != null)
            {
                // The share goes through the Object overload with the same scope. If this
                // NNASShare also sits in an NNASShareList being copied with the same table, both
                // places end up holding one copy.
                newObj.ns = (NNASShare) cloneObject((Object) obj.ns, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NQuotaProperties: checkInterval, plus the nested notification and event log when
     * each is present.
     */
    public static NQuotaProperties cloneObject(NQuotaProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NQuotaProperties");
        if (obj == null)
            return null;

        NQuotaProperties newObj = (NQuotaProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NQuotaProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  checkInterval=" + obj.checkInterval);
            newObj.checkInterval = obj.checkInterval;

            if (obj.nn != null)
            {
                // The nested objects are copied in field order with a shared scope. An object
                // reachable from both nn and nel is therefore copied once, by whichever comes
                // first.
                newObj.nn = (NNotification) cloneObject((Object) obj.nn, scope);
            }

            if (obj.nel != null)
            {
                newObj.nel = (NEventLog) cloneObject((Object) obj.nel, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NNotification. It has only flags and an interval, all assigned directly, and no
     * nested objects.
     */
    public static NNotification cloneObject(NNotification obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNotification");
        if (obj == null)
            return null;

        NNotification newObj = (NNotification) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNotification) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  softEnabled=" + obj.softEnabled);
            newObj.softEnabled = obj.softEnabled;

            Debug.out(10L, "XClone", "  hardEnabled=" + obj.hardEnabled);
            newObj.hardEnabled = obj.hardEnabled;

            Debug.out(10L, "XClone", "  interval=" + obj.interval);
            newObj.interval = obj.interval;
        }
        return newObj;
    }

    /**
     * Makes a new instance of the runtime class of obj and registers it. No field of the source is
     * copied, so the copy holds only constructor values.
     */
    public static NNode cloneObject(NNode obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNode");
        if (obj == null)
            return null;

        NNode newObj = (NNode) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNode) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);
        }
        return newObj;
    }

    /**
     * Copies an NNFSProperties; nfsd is its only copied field.
     */
    public static NNFSProperties cloneObject(NNFSProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSProperties");
        if (obj == null)
            return null;

        NNFSProperties newObj = (NNFSProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nfsd=" + obj.nfsd);
            newObj.nfsd = obj.nfsd;
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientList: nextClientID and squashGID by assignment, and each NNFSClient in
     * ncList. Null elements are dropped and shared clients are copied once.
     */
    public static NNFSClientList cloneObject(NNFSClientList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientList");
        if (obj == null)
            return null;

        NNFSClientList newObj = (NNFSClientList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nextClientID=" + obj.nextClientID);
            newObj.nextClientID = obj.nextClientID;

            Debug.out(10L, "XClone", "  squashGID=" + obj.squashGID);
            newObj.squashGID = obj.squashGID;

            if (obj.ncList != null)
            {
                newObj.ncList = (Vector) scope.get(obj.ncList);
                if (newObj.ncList == null)
                {
                    newObj.ncList = new Vector(obj.ncList.size());
                    if (newObj.ncList != null)
                    {
                        scope.put(obj.ncList, newObj.ncList);

                        for (int i = 0; i < obj.ncList.size(); i++)
                        {
                            NNFSClient nc =
                                cloneObject((NNFSClient) obj.ncList.elementAt(i), scope);
                            if (nc != null)
                                newObj.ncList.addElement(nc);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NNFSClient: id by assignment, and label, machine and comment each through
     * cloneString with the same scope.
     */
    public static NNFSClient cloneObject(NNFSClient obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClient");
        if (obj == null)
            return null;

        NNFSClient newObj = (NNFSClient) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClient) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  label=" + obj.label);
            newObj.label = cloneString(obj.label, scope);

            Debug.out(10L, "XClone", "  machine=" + obj.machine);
            newObj.machine = cloneString(obj.machine, scope);

            Debug.out(10L, "XClone", "  comment=" + obj.comment);
            newObj.comment = cloneString(obj.comment, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientAssignmentList and each NNFSClientAssignment in clientAssignList, under
     * the same rules as the other list copies.
     */
    public static NNFSClientAssignmentList cloneObject(NNFSClientAssignmentList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientAssignmentList");
        if (obj == null)
            return null;

        NNFSClientAssignmentList newObj = (NNFSClientAssignmentList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientAssignmentList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.clientAssignList != null)
            {
                newObj.clientAssignList = (Vector) scope.get(obj.clientAssignList);
                if (newObj.clientAssignList == null)
                {
                    newObj.clientAssignList = new Vector(obj.clientAssignList.size());
                    if (newObj.clientAssignList != null)
                    {
                        scope.put(obj.clientAssignList, newObj.clientAssignList);

                        for (int i = 0; i < obj.clientAssignList.size(); i++)
                        {
                            NNFSClientAssignment nca =
                                cloneObject((NNFSClientAssignment) obj.clientAssignList.elementAt(i), scope);
                            if (nca != null)
                                newObj.clientAssignList.addElement(nca);
                        }
                    }
                }
            }
        }
        return newObj;
    }

    /**
     * Copies an NNFSClientAssignment. squash and access go through cloneString, while id, secure,
     * nfs_sync and no_wdelay are assigned directly.
     */
    public static NNFSClientAssignment cloneObject(NNFSClientAssignment obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNFSClientAssignment");
        if (obj == null)
            return null;

        NNFSClientAssignment newObj = (NNFSClientAssignment) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNFSClientAssignment) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  id=" + obj.id);
            newObj.id = obj.id;

            Debug.out(10L, "XClone", "  squash=" + obj.squash);
            newObj.squash = cloneString(obj.squash, scope);

            Debug.out(10L, "XClone", "  secure=" + obj.secure);
            newObj.secure = obj.secure;

            Debug.out(10L, "XClone", "  nfs_sync=" + obj.nfs_sync);
            newObj.nfs_sync = obj.nfs_sync;

            Debug.out(10L, "XClone", "  no_wdelay=" + obj.no_wdelay);
            newObj.no_wdelay = obj.no_wdelay;

            Debug.out(10L, "XClone", "  access=" + obj.access);
            newObj.access = cloneString(obj.access, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNetBiosAliasList and each NNetBiosAlias in netBiosAliasList. Null elements are
     * dropped.
     */
    public static NNetBiosAliasList cloneObject(NNetBiosAliasList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNetBiosAliasList");
        if (obj == null)
            return null;

        NNetBiosAliasList newObj = (NNetBiosAliasList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNetBiosAliasList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            if (obj.netBiosAliasList != null)
            {
                newObj.netBiosAliasList = (Vector) scope.get(obj.netBiosAliasList);
                if (newObj.netBiosAliasList == null)
                {
                    newObj.netBiosAliasList = new Vector(obj.netBiosAliasList.size());
                    if (newObj.netBiosAliasList != null)
                    {
                        scope.put(obj.netBiosAliasList, newObj.netBiosAliasList);

                        for (int i = 0; i < obj.netBiosAliasList.size(); i++)
                        {
                            NNetBiosAlias nba =
                                cloneObject((NNetBiosAlias) obj.netBiosAliasList.elementAt(i), scope);
                            if (nba != null)
                                newObj.netBiosAliasList.addElement(nba);
                        }
                    }
                }
            }

        }
        return newObj;
    }

    /**
     * Copies an NNetBiosAlias; name is its only copied field.
     */
    public static NNetBiosAlias cloneObject(NNetBiosAlias obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNetBiosAlias");
        if (obj == null)
            return null;

        NNetBiosAlias newObj = (NNetBiosAlias) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNetBiosAlias) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  name=" + obj.name);
            newObj.name = cloneString(obj.name, scope);
        }
        return newObj;
    }

    /**
     * Copies an NNASShareList: nextShareID by assignment, and each NNASShare in nsList. A share
     * also referenced elsewhere in the same copy resolves to the one copy held in scope.
     */
    public static NNASShareList cloneObject(NNASShareList obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASShareList");
        if (obj == null)
            return null;

        NNASShareList newObj = (NNASShareList) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASShareList) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  nextShareID=" + obj.nextShareID);
            newObj.nextShareID = obj.nextShareID;

            if (obj.nsList != null)
            {
                newObj.nsList = (Vector) scope.get(obj.nsList);
                if (newObj.nsList == null)
                {
                    newObj.nsList = new Vector(obj.nsList.size());
                    if (newObj.nsList != null)
                    {
                        scope.put(obj.nsList, newObj.nsList);

                        for (int i = 0; i < obj.nsList.size(); i++)
                        {
                            NNASShare ns =
                                cloneObject((NNASShare) obj.nsList.elementAt(i), scope);
                            if (ns != null)
                                newObj.nsList.addElement(ns);
                        }
                    }
                }
            }
        }
        return newObj;
    }

    /**
     * Copies an NNASShare: shareID and vdevID by assignment, path through cloneString, and the
     * Windows share and client assignment list when each is present.
     */
    public static NNASShare cloneObject(NNASShare obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASShare");
        if (obj == null)
            return null;

        NNASShare newObj = (NNASShare) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASShare) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  shareID=" + obj.shareID);
            newObj.shareID = obj.shareID;

            Debug.out(10L, "XClone", "  vdevID=" + obj.vdevID);
            newObj.vdevID = obj.vdevID;

            Debug.out(10L, "XClone", "  path=" + obj.path);
            newObj.path = cloneString(obj.path, scope);

            if (obj.nw != null)
            {
                newObj.nw = (NWindowsShare) cloneObject((Object) obj.nw, scope);
            }

            if (obj.nnca != null)
            {
                // An assignment list shared by two shares is copied once, so both share copies
                // refer to the same new list.
                newObj.nnca = (NNFSClientAssignmentList) cloneObject((Object) obj.nnca, scope);
            }
        }
        return newObj;
    }

    /**
     * Copies an NNASProperties: syncInterval and processesOfFsck by assignment, and up to five
     * nested objects through the Object overload. A nested field that is null in the source keeps
     * its constructor value in the copy.
     */
    public static NNASProperties cloneObject(NNASProperties obj, Hashtable scope)
    {
        Debug.out(10L, "XClone", "cmd=clone NNASProperties");
        if (obj == null)
            return null;

        NNASProperties newObj = (NNASProperties) scope.get(obj);
        if (newObj != null)
            return newObj;

        try
        {
            newObj = (NNASProperties) obj.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (newObj != null)
        {
            scope.put(obj, newObj);

            Debug.out(10L, "XClone", "  syncInterval=" + obj.syncInterval);
            newObj.syncInterval = obj.syncInterval;

            Debug.out(10L, "XClone", "  processesOfFsck=" + obj.processesOfFsck);
            newObj.processesOfFsck = obj.processesOfFsck;

            if (obj.nl != null)
            {
                // The nested objects are copied in this order with one scope. An object reached
                // from more than one of them is copied on the first visit and reused after that.
                newObj.nl = (NLog) cloneObject((Object) obj.nl, scope);
            }

            if (obj.nwp != null)
            {
                newObj.nwp = (NWindowsProperties) cloneObject((Object) obj.nwp, scope);
            }

            if (obj.nnp != null)
            {
                newObj.nnp = (NNFSProperties) cloneObject((Object) obj.nnp, scope);
            }

            if (obj.nurl != null)
            {
                newObj.nurl = (NUIDRangeList) cloneObject((Object) obj.nurl, scope);
            }

            if (obj.ngrl != null)
            {
                newObj.ngrl = (NGIDRangeList) cloneObject((Object) obj.ngrl, scope);
            }
        }
        return newObj;
    }
}
