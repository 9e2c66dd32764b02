package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Deep-copy routines for several configuration types. Each one copies its
 * fields and nested collections while tracking already-copied objects in a
 * scope table, so shared and cyclic references are copied only once.
 */
public final class XClone {

    /**
     * Copies an XXFSFileSystem. It returns null for null input, the earlier copy if obj is already
     * in scope, or null if the instance cannot be constructed. Pass one scope table through a
     * whole copy run so shared references stay shared.
     */
    public static XXFSFileSystem cloneObject(XXFSFileSystem obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXFSFileSystem");
        if (obj == null) {
            return null;
        }
        XXFSFileSystem copy = null;
        // A hit returns the copy made earlier in this run, which may still be partly filled if the
        // call came through a cycle. Hashtable matches keys by equals and hashCode, not by
        // identity alone. The null check above keeps the null key Hashtable rejects out of scope,
        // and scope itself must be non-null.
        if ((copy = (XXFSFileSystem) scope.get(obj)) != null) {
            return copy;
        }
        // This needs an accessible no-argument constructor. The copy has obj's runtime class, so a
        // subclass stays a subclass, but only the fields listed below are set and any other field
        // keeps its constructor value. If construction throws, the trace is printed, nothing is
        // put in scope and null is returned.
        try { copy = (XXFSFileSystem) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            // The copy is registered before any field is copied, so a cycle that leads back to obj
            // returns this same copy instead of recursing forever. Moving this put below the field
            // copies would make a cyclic graph overflow the stack.
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
            copy.logSizeMB = obj.logSizeMB;
            Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
            copy.blockSize = obj.blockSize;
            Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
            copy.mountOptions = cloneString(obj.mountOptions, scope);
            Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
            copy.isQuotaEnabled = obj.isQuotaEnabled;
            Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
            copy.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return copy;
    }
    
    /**
     * Copies only xvdList. If the source list is null, the copy's list keeps its constructor
     * value.
     */
    public static XXBootResources cloneObject(XXBootResources obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXBootResources");
        if (obj == null) {
            return null;
        }
        XXBootResources copy = null;
        if ((copy = (XXBootResources) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XXBootResources) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            // A shared copied list is reused as is, and only the first owner reached fills it.
            if (obj.xvdList != null) {
                // Vectors are keyed in scope like objects, so a list reached from two owners maps
                // to one copied list. Vector equality compares contents, so another list with
                // equal elements, including another empty list, also matches this entry.
                copy.xvdList = (Vector) scope.get(obj.xvdList);
                if (copy.xvdList == null) {
                    // The initial capacity equals the source size, and a zero-size source gives an
                    // empty list.
                    copy.xvdList = new Vector<>(obj.xvdList.size());
                    if (copy.xvdList != null) {
                        // The new list is registered before its elements are cloned, so an element
                        // that leads back to this list gets this same list.
                        scope.put(obj.xvdList, copy.xvdList);
                        for (int i = 0; i < obj.xvdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvdList.elementAt(i), scope);
                            // A null element, or one whose copy could not be constructed, is
                            // dropped. The copied list can then be shorter than the source, and
                            // later indexes shift down.
                            if (o != null) {
                                copy.xvdList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies the single enabled flag by assignment.
     */
    public static XXBootOption cloneObject(XXBootOption obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XXBootOption");
        if (obj == null) {
            return null;
        }
        XXBootOption copy = null;
        if ((copy = (XXBootOption) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XXBootOption) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  enabled=" + obj.enabled);
            copy.enabled = obj.enabled;
        }
        return copy;
    }
    
    /**
     * Copies the wwpnPairs list, and each element goes through the XWWPNPair overload.
     */
    public static XWWPNPairList cloneObject(XWWPNPairList obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPNPairList");
        if (obj == null) {
            return null;
        }
        XWWPNPairList copy = null;
        if ((copy = (XWWPNPairList) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPNPairList) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.wwpnPairs != null) {
                copy.wwpnPairs = (Vector) scope.get(obj.wwpnPairs);
                if (copy.wwpnPairs == null) {
                    copy.wwpnPairs = new Vector<>(obj.wwpnPairs.size());
                    if (copy.wwpnPairs != null) {
                        scope.put(obj.wwpnPairs, copy.wwpnPairs);
                        for (int i = 0; i < obj.wwpnPairs.size(); i++) {
                            XWWPNPair o = cloneObject((XWWPNPair) obj.wwpnPairs.elementAt(i), scope);
                            if (o != null) {
                                copy.wwpnPairs.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies both WWPN fields through cloneString with the same scope.
     */
    public static XWWPNPair cloneObject(XWWPNPair obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPNPair");
        if (obj == null) {
            return null;
        }
        XWWPNPair copy = null;
        if ((copy = (XWWPNPair) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPNPair) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  initiatorWWPN=" + obj.initiatorWWPN);
            copy.initiatorWWPN = cloneString(obj.initiatorWWPN, scope);
            Debug.out(10L, "XClone", "  targetWWPN=" + obj.targetWWPN);
            copy.targetWWPN = cloneString(obj.targetWWPN, scope);
        }
        return copy;
    }
    
    /**
     * Copies name, mode and alpa, with mode assigned directly.
     */
    public static XWWPN cloneObject(XWWPN obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWWPN");
        if (obj == null) {
            return null;
        }
        XWWPN copy = null;
        if ((copy = (XWWPN) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWWPN) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  name=" + obj.name);
            copy.name = cloneString(obj.name, scope);
            Debug.out(10L, "XClone", "  mode=" + obj.mode);
            copy.mode = obj.mode;
            Debug.out(10L, "XClone", "  alpa=" + obj.alpa);
            copy.alpa = cloneString(obj.alpa, scope);
        }
        return copy;
    }
    
    /**
     * Copies defaultLabel and the wbList of XWindowsBoot entries.
     */
    public static XWindowsBootList cloneObject(XWindowsBootList obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWindowsBootList");
        if (obj == null) {
            return null;
        }
        XWindowsBootList copy = null;
        if ((copy = (XWindowsBootList) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWindowsBootList) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  defaultLabel=" + obj.defaultLabel);
            copy.defaultLabel = cloneString(obj.defaultLabel, scope);
            // When the source list is null, the copy's wbList keeps its constructor value.
            if (obj.wbList != null) {
                copy.wbList = (Vector) scope.get(obj.wbList);
                if (copy.wbList == null) {
                    copy.wbList = new Vector<>(obj.wbList.size());
                    if (copy.wbList != null) {
                        scope.put(obj.wbList, copy.wbList);
                        for (int i = 0; i < obj.wbList.size(); i++) {
                            XWindowsBoot o = cloneObject((XWindowsBoot) obj.wbList.elementAt(i), scope);
                            if (o != null) {
                                copy.wbList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies vid, timestamp and label, with vid and timestamp assigned directly.
     */
    public static XWindowsBoot cloneObject(XWindowsBoot obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XWindowsBoot");
        if (obj == null) {
            return null;
        }
        XWindowsBoot copy = null;
        if ((copy = (XWindowsBoot) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XWindowsBoot) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  vid=" + obj.vid);
            // vid and timestamp are shared by value with obj rather than passed through
            // cloneString.
            copy.vid = obj.vid;
            Debug.out(10L, "XClone", "  timestamp=" + obj.timestamp);
            copy.timestamp = obj.timestamp;
            Debug.out(10L, "XClone", "  label=" + obj.label);
            copy.label = cloneString(obj.label, scope);
        }
        return copy;
    }
    
    /**
     * Uses the same field set and order as the XXFSFileSystem copy, applied to XVXFSFileSystem.
     */
    public static XVXFSFileSystem cloneObject(XVXFSFileSystem obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVXFSFileSystem");
        if (obj == null) {
            return null;
        }
        XVXFSFileSystem copy = null;
        if ((copy = (XVXFSFileSystem) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVXFSFileSystem) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  logSizeMB=" + obj.logSizeMB);
            copy.logSizeMB = obj.logSizeMB;
            Debug.out(10L, "XClone", "  blockSize=" + obj.blockSize);
            copy.blockSize = obj.blockSize;
            Debug.out(10L, "XClone", "  mountOptions=" + obj.mountOptions);
            copy.mountOptions = cloneString(obj.mountOptions, scope);
            Debug.out(10L, "XClone", "  isQuotaEnabled=" + obj.isQuotaEnabled);
            copy.isQuotaEnabled = obj.isQuotaEnabled;
            Debug.out(10L, "XClone", "  mountPoint=" + obj.mountPoint);
            copy.mountPoint = cloneString(obj.mountPoint, scope);
        }
        return copy;
    }
    
    /**
     * Copies only xvtList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapes cloneObject(XVirtualTapes obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapes");
        if (obj == null) {
            return null;
        }
        XVirtualTapes copy = null;
        if ((copy = (XVirtualTapes) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapes) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtList != null) {
                copy.xvtList = (Vector) scope.get(obj.xvtList);
                if (copy.xvtList == null) {
                    copy.xvtList = new Vector<>(obj.xvtList.size());
                    if (copy.xvtList != null) {
                        scope.put(obj.xvtList, copy.xvtList);
                        for (int i = 0; i < obj.xvtList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies only xvtlList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapeLibraries cloneObject(XVirtualTapeLibraries obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapeLibraries");
        if (obj == null) {
            return null;
        }
        XVirtualTapeLibraries copy = null;
        if ((copy = (XVirtualTapeLibraries) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapeLibraries) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtlList != null) {
                copy.xvtlList = (Vector) scope.get(obj.xvtlList);
                if (copy.xvtlList == null) {
                    copy.xvtlList = new Vector<>(obj.xvtlList.size());
                    if (copy.xvtlList != null) {
                        scope.put(obj.xvtlList, copy.xvtlList);
                        for (int i = 0; i < obj.xvtlList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtlList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtlList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies only xvtdList, whose elements are cloned as XVirtualDev.
     */
    public static XVirtualTapeDrives cloneObject(XVirtualTapeDrives obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualTapeDrives");
        if (obj == null) {
            return null;
        }
        XVirtualTapeDrives copy = null;
        if ((copy = (XVirtualTapeDrives) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualTapeDrives) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            scope.put(obj, copy);
            if (obj.xvtdList != null) {
                copy.xvtdList = (Vector) scope.get(obj.xvtdList);
                if (copy.xvtdList == null) {
                    copy.xvtdList = new Vector<>(obj.xvtdList.size());
                    if (copy.xvtdList != null) {
                        scope.put(obj.xvtdList, copy.xvtdList);
                        for (int i = 0; i < obj.xvtdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtdList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtdList.addElement(o);
                            }
                        }
                    }
                }
            }
        }
        return copy;
    }
    
    /**
     * Copies a virtual device with its flags, nested policy objects and three lists. A device that
     * appears in its own xvtdList or in another device's list resolves to one copy through scope.
     */
    public static XVirtualDev cloneObject(XVirtualDev obj, Hashtable scope) {
        Debug.out(10L, "XClone", "cmd=clone XVirtualDev");
        if (obj == null) {
            return null;
        }
        XVirtualDev copy = null;
        if ((copy = (XVirtualDev) scope.get(obj)) != null) {
            return copy;
        }
        try { copy = (XVirtualDev) obj.getClass().newInstance(); }
        catch (Exception e) { e.printStackTrace(); }
        if (copy != null) {
            // Fields assigned directly share their value with obj. Only the fields passed to
            // cloneString go through it, with the same scope.
            scope.put(obj, copy);
            Debug.out(10L, "XClone", "  id=" + obj.id);
            copy.id = obj.id;
            Debug.out(10L, "XClone", "  parentVID=" + obj.parentVID);
            copy.parentVID = obj.parentVID;
            Debug.out(10L, "XClone", "  name=" + obj.name);
            copy.name = cloneString(obj.name, scope);
            Debug.out(10L, "XClone", "  guid=" + obj.guid);
            copy.guid = cloneString(obj.guid, scope);
            Debug.out(10L, "XClone", "  datasetGuid=" + obj.datasetGuid);
            copy.datasetGuid = cloneString(obj.datasetGuid, scope);
            Debug.out(10L, "XClone", "  status=" + obj.status);
            copy.status = cloneString(obj.status, scope);
            Debug.out(10L, "XClone", "  isForeign=" + obj.isForeign);
            copy.isForeign = obj.isForeign;
            Debug.out(10L, "XClone", "  sedPDGuid=" + obj.sedPDGuid);
            copy.sedPDGuid = cloneString(obj.sedPDGuid, scope);
            Debug.out(10L, "XClone", "  owner=" + obj.owner);
            copy.owner = cloneString(obj.owner, scope);
            Debug.out(10L, "XClone", "  type=" + obj.type);
            copy.type = obj.type;
            Debug.out(10L, "XClone", "  rawDevice=" + obj.rawDevice);
            copy.rawDevice = cloneString(obj.rawDevice, scope);
            Debug.out(10L, "XClone", "  qfsguid=" + obj.qfsguid);
            copy.qfsguid = cloneString(obj.qfsguid, scope);
            Debug.out(10L, "XClone", "  qfstype=" + obj.qfstype);
            copy.qfstype = cloneString(obj.qfstype, scope);
            Debug.out(10L, "XClone", "  vdSeqNo=" + obj.vdSeqNo);
            copy.vdSeqNo = obj.vdSeqNo;
            Debug.out(10L, "XClone", "  snapshotGroupID=" + obj.snapshotGroupID);
            copy.snapshotGroupID = obj.snapshotGroupID;
            Debug.out(10L, "XClone", "  isLastVD=" + obj.isLastVD);
            copy.isLastVD = obj.isLastVD;
            Debug.out(10L, "XClone", "  timemarkEnabled=" + obj.timemarkEnabled);
            copy.timemarkEnabled = obj.timemarkEnabled;
            Debug.out(10L, "XClone", "  backupEnabled=" + obj.backupEnabled);
            copy.backupEnabled = obj.backupEnabled;
            Debug.out(10L, "XClone", "  snapshotEnabled=" + obj.snapshotEnabled);
            copy.snapshotEnabled = obj.snapshotEnabled;
            Debug.out(10L, "XClone", "  cacheEnabled=" + obj.cacheEnabled);
            copy.cacheEnabled = obj.cacheEnabled;
            Debug.out(10L, "XClone", "  replicationEnabled=" + obj.replicationEnabled);
            copy.replicationEnabled = obj.replicationEnabled;
            Debug.out(10L, "XClone", "  hotzoneEnabled=" + obj.hotzoneEnabled);
            copy.hotzoneEnabled = obj.hotzoneEnabled;
            Debug.out(10L, "XClone", "  policyID=" + obj.policyID);
            copy.policyID = obj.policyID;
            Debug.out(10L, "XClone", "  writePreAck=" + obj.writePreAck);
            copy.writePreAck = obj.writePreAck;
            Debug.out(10L, "XClone", "  scsiType=" + obj.scsiType);
            copy.scsiType = obj.scsiType;
            Debug.out(10L, "XClone", "  bmrEnabled=" + obj.bmrEnabled);
            copy.bmrEnabled = obj.bmrEnabled;
            Debug.out(10L, "XClone", "  xBootEnabled=" + obj.xBootEnabled);
            copy.xBootEnabled = obj.xBootEnabled;
            Debug.out(10L, "XClone", "  osType=" + obj.osType);
            copy.osType = cloneString(obj.osType, scope);
            Debug.out(10L, "XClone", "  comment=" + obj.comment);
            copy.comment = cloneString(obj.comment, scope);
            Debug.out(10L, "XClone", "  isStub=" + obj.isStub);
            copy.isStub = obj.isStub;
            Debug.out(10L, "XClone", "  m_isShredding=" + obj.m_isShredding);
            copy.m_isShredding = obj.m_isShredding;
            Debug.out(10L, "XClone", "  m_shreddingStatus=" + obj.m_shreddingStatus);
            copy.m_shreddingStatus = obj.m_shreddingStatus;
            Debug.out(10L, "XClone", "  m_percentageShredded=" + obj.m_percentageShredded);
            copy.m_percentageShredded = obj.m_percentageShredded;
            Debug.out(10L, "XClone", "  m_deleteAfterShred=" + obj.m_deleteAfterShred);
            copy.m_deleteAfterShred = obj.m_deleteAfterShred;
            // Nested policies and properties go through the generic Object overload
            if (obj.xtmp != null) {
                // The cast to Object selects the Object-parameter overload rather than a typed
                // one. The result is cast back to the field type and throws ClassCastException if
                // that overload returns another type. When the source field is null, the copy
                // keeps the value its constructor set.
                copy.xtmp = (XTimeMarkPolicy) cloneObject((Object) obj.xtmp, scope);
            }
            if (obj.xbp != null) {
                copy.xbp = (XBackupPolicy) cloneObject((Object) obj.xbp, scope);
            }
            if (obj.xssp != null) {
                copy.xssp = (XSnapshotPolicy) cloneObject((Object) obj.xssp, scope);
            }
            if (obj.xcp != null) {
                copy.xcp = (XCacheProperty) cloneObject((Object) obj.xcp, scope);
            }
            if (obj.xhzp != null) {
                copy.xhzp = (XHotZonePolicy) cloneObject((Object) obj.xhzp, scope);
            }
            if (obj.xrds != null) {
                copy.xrds = (XRemoteDataSet) cloneObject((Object) obj.xrds, scope);
            }
            if (obj.xrad != null) {
                copy.xrad = (XRemoteAccessedDisk) cloneObject((Object) obj.xrad, scope);
            }
            if (obj.xuacl != null) {
                copy.xuacl = (XUserACL) cloneObject((Object) obj.xuacl, scope);
            }
            if (obj.xtdp != null) {
                copy.xtdp = (XTapeDriveProperties) cloneObject((Object) obj.xtdp, scope);
            }
            if (obj.xtlp != null) {
                copy.xtlp = (XTapeLibraryProperties) cloneObject((Object) obj.xtlp, scope);
            }
            if (obj.xtp != null) {
                copy.xtp = (XTapeProperties) cloneObject((Object) obj.xtp, scope);
            }
            if (obj.xfs != null) {
                copy.xfs = (XFileSystem) cloneObject((Object) obj.xfs, scope);
            }
            if (obj.xtvds != null) {
                copy.xtvds = (XTimeViewDataSet) cloneObject((Object) obj.xtvds, scope);
            }
            if (obj.xgeo != null) {
                copy.xgeo = (XGeometry) cloneObject((Object) obj.xgeo, scope);
            }
            if (obj.xinq != null) {
                copy.xinq = (XInquiryString) cloneObject((Object) obj.xinq, scope);
            }
            // This list follows the same pattern as the others: look it up, otherwise create it,
            // register it, then clone each element and drop nulls.
            if (obj.xldsList != null) {
                copy.xldsList = (Vector) scope.get(obj.xldsList);
                if (copy.xldsList == null) {
                    copy.xldsList = new Vector<>(obj.xldsList.size());
                    if (copy.xldsList != null) {
                        scope.put(obj.xldsList, copy.xldsList);
                        for (int i = 0; i < obj.xldsList.size(); i++) {
                            XLocalDataSet o = cloneObject((XLocalDataSet) obj.xldsList.elementAt(i), scope);
                            if (o != null) {
                                copy.xldsList.addElement(o);
                            }
                        }
                    }
                }
            }
            if (obj.xiiList != null) {
                copy.xiiList = (Vector) scope.get(obj.xiiList);
                if (copy.xiiList == null) {
                    copy.xiiList = new Vector<>(obj.xiiList.size());
                    if (copy.xiiList != null) {
                        scope.put(obj.xiiList, copy.xiiList);
                        for (int i = 0; i < obj.xiiList.size(); i++) {
                            XInfoItem o = cloneObject((XInfoItem) obj.xiiList.elementAt(i), scope);
                            if (o != null) {
                                copy.xiiList.addElement(o);
                            }
                        }
                    }
                }
            }
            // Elements recurse into this method, and obj's copy is already in scope, so a device
            // listed under itself does not recurse again.
            if (obj.xvtdList != null) {
                copy.xvtdList = (Vector) scope.get(obj.xvtdList);
                if (copy.xvtdList == null) {
                    copy.xvtdList = new Vector<>(obj.xvtdList.size());
                    if (copy.xvtdList != null) {
                        scope.put(obj.xvtdList, copy.xvtdList);
                        for (int i = 0; i < obj.xvtdList.size(); i++) {
                            XVirtualDev o = cloneObject((XVirtualDev) obj.xvtdList.elementAt(i), scope);
                            if (o != null) {
                                copy.xvtdList.addElement(o);
                            }
                        }
                    }
                }
            }
            // This field is set after the nested objects and lists, so any cycle through them sees
            // the copy with this field still at its constructor value.
            Debug.out(10L, "XClone", "  m_tleCompression=" + obj.m_tleCompression);
            copy.m_tleCompression = obj.m_tleCompression;
        }
        return copy;
    }

}
