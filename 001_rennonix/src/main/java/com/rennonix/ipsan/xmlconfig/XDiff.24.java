package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

public final class XDiff {
    /**
     * Shared empty list that stands in for a null child list while a purge runs. Each purge only
     * reads it, and puts null back by checking the reference with ==, so a field that started as
     * null is null again on return. Another thread reading such a field during a purge sees this
     * object instead of null.
     */
    private static final Vector EmptyVector = new Vector();
    // XML tags
    public static String TAG_XHotZonePolicy             = getXMLTag("XHotZonePolicy");
    /**
     * Each tag is resolved once, when the class loads, in declaration order. The remove methods
     * below log it and pass it unchanged as the command name.
     */
    public static String TAG_XHotZoneAllocation         = getXMLTag("XHotZoneAllocation");
    public static String TAG_XHostedBackupOption        = getXMLTag("XHostedBackupOption");
    public static String TAG_XGuidFactory               = getXMLTag("XGuidFactory");
    public static String TAG_XGIDRangeList              = getXMLTag("XGIDRangeList");
    public static String TAG_XGIDRange                  = getXMLTag("XGIDRange");
    public static String TAG_XGeometry                  = getXMLTag("XGeometry");
    public static String TAG_XFileSystem                = getXMLTag("XFileSystem");
    public static String TAG_XFibreChannelProperties    = getXMLTag("XFibreChannelProperties");
    public static String TAG_XFibreChannelOption        = getXMLTag("XFibreChannelOption");
    public static String TAG_XFibreChannelDevice        = getXMLTag("XFibreChannelDevice");
    public static String TAG_XFibreChannelAdapter       = getXMLTag("XFibreChannelAdapter");
    public static String TAG_XFailoverSecondary         = getXMLTag("XFailoverSecondary");
    public static String TAG_XFailoverPrimary           = getXMLTag("XFailoverPrimary");
    public static String TAG_XEXT3FileSystem            = getXMLTag("XEXT3FileSystem");
    public static String TAG_XEXT2FileSystem            = getXMLTag("XEXT2FileSystem");
    public static String TAG_XDynamicDiskSegment        = getXMLTag("XDynamicDiskSegment");
    public static String TAG_XDHCPOption                = getXMLTag("XDHCPOption");
    public static String TAG_XDeviceResources           = getXMLTag("XDeviceResources");
    public static String TAG_XDeviceAlias               = getXMLTag("XDeviceAlias");
    public static String TAG_XDebugOption               = getXMLTag("XDebugOption");
    public static String TAG_XCopyManagerResources      = getXMLTag("XCopyManagerResources");
    /**************************************************************************
     * 
     * Class XHotZoneResources
     * 
     **************************************************************************/

    public static boolean xdPurgeXHotZoneResources(XHotZoneResources new_XHotZoneResources, XHotZoneResources old_XHotZoneResources, XMLNode parentNode) {
        // Emits a remove command under parentNode for every old xvdList entry that has no
        // key-equal entry in the new xvdList, and returns true if it emitted at least one.
        // Commands follow the order of the old list, and a duplicated old entry gets one command
        // per copy. Example: old [A, B, C] and new [B] emit removes for A and C and return true.
        // An empty or null old list emits nothing and returns false. Both objects must be
        // non-null, since their fields are read directly.
        boolean ret = false;

        // A null list counts as empty, so the loops below need no null checks.
        if (new_XHotZoneResources.xvdList == null) {
            new_XHotZoneResources.xvdList = EmptyVector;
        }
        if (old_XHotZoneResources.xvdList == null) {
            old_XHotZoneResources.xvdList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XHotZoneResources.xvdList.size(); ++old_i) {
            XVirtualDev old_XVirtualDev = (XVirtualDev)old_XHotZoneResources.xvdList.elementAt(old_i);

            int new_i;
            // Linear scan, so the cost is old size times new size comparisons. The first key match
            // stops the search.
            for (new_i=0; new_i<new_XHotZoneResources.xvdList.size(); ++new_i) {
                XVirtualDev new_XVirtualDev = (XVirtualDev)new_XHotZoneResources.xvdList.elementAt(new_i);

                if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                    break;
                }
            }
            // The inner loop ran to the end without a break, so this old entry has no counterpart
            // in the new list.
            if (new_i >= new_XHotZoneResources.xvdList.size()) {
                // The old element is passed because it no longer exists in the new list. Its key
                // fields are what the command has to carry.
                xdRemoveXVirtualDev(old_XVirtualDev, parentNode);
                ret = true;
            }
        }

        // Compared by reference, so only a list substituted above is reset. A real empty Vector
        // the caller supplied is left in place.
        if (new_XHotZoneResources.xvdList == EmptyVector) {
            new_XHotZoneResources.xvdList = null;
        }
        if (old_XHotZoneResources.xvdList == EmptyVector) {
            old_XHotZoneResources.xvdList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XHotZonePolicy
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXHotZonePolicy(XHotZonePolicy new_XHotZonePolicy, XHotZonePolicy old_XHotZonePolicy) {
        return false;
    }

    public static XMLNode xdRemoveXHotZonePolicy(XHotZonePolicy new_XHotZonePolicy, XMLNode parentNode) {
        // No key pairs are attached, so the command carries only the tag, and the argument is
        // never read.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XHotZonePolicy);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XHotZonePolicy);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XHotZoneAllocation
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXHotZoneAllocation(XHotZoneAllocation new_XHotZoneAllocation, XHotZoneAllocation old_XHotZoneAllocation) {
        return false;
    }

    public static XMLNode xdRemoveXHotZoneAllocation(XHotZoneAllocation new_XHotZoneAllocation, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XHotZoneAllocation);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XHotZoneAllocation);

        return (cmd);
    }

    public static boolean xdPurgeXHotZoneAllocation(XHotZoneAllocation new_XHotZoneAllocation, XHotZoneAllocation old_XHotZoneAllocation, XMLNode parentNode) {
        // Same purge pattern as xdPurgeXHotZoneResources, over xapList. Entries are matched with
        // xdKeyEqualsXAllocationPolicy and removed with xdRemoveXAllocationPolicy.
        boolean ret = false;

        if (new_XHotZoneAllocation.xapList == null) {
            new_XHotZoneAllocation.xapList = EmptyVector;
        }
        if (old_XHotZoneAllocation.xapList == null) {
            old_XHotZoneAllocation.xapList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XHotZoneAllocation.xapList.size(); ++old_i) {
            XAllocationPolicy old_XAllocationPolicy = (XAllocationPolicy)old_XHotZoneAllocation.xapList.elementAt(old_i);

            int new_i;
            for (new_i=0; new_i<new_XHotZoneAllocation.xapList.size(); ++new_i) {
                XAllocationPolicy new_XAllocationPolicy = (XAllocationPolicy)new_XHotZoneAllocation.xapList.elementAt(new_i);

                if (xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy)) {
                    break;
                }
            }
            if (new_i >= new_XHotZoneAllocation.xapList.size()) {
                xdRemoveXAllocationPolicy(old_XAllocationPolicy, parentNode);
                ret = true;
            }
        }

        if (new_XHotZoneAllocation.xapList == EmptyVector) {
            new_XHotZoneAllocation.xapList = null;
        }
        if (old_XHotZoneAllocation.xapList == EmptyVector) {
            old_XHotZoneAllocation.xapList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XHostedBackupOption
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXHostedBackupOption(XHostedBackupOption new_XHostedBackupOption, XHostedBackupOption old_XHostedBackupOption) {
        return false;
    }

    public static XMLNode xdRemoveXHostedBackupOption(XHostedBackupOption new_XHostedBackupOption, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XHostedBackupOption);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XHostedBackupOption);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XGuidFactory
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXGuidFactory(XGuidFactory new_XGuidFactory, XGuidFactory old_XGuidFactory) {
        return false;
    }

    public static XMLNode xdRemoveXGuidFactory(XGuidFactory new_XGuidFactory, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XGuidFactory);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XGuidFactory);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XGIDRangeList
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXGIDRangeList(XGIDRangeList new_XGIDRangeList, XGIDRangeList old_XGIDRangeList) {
        return false;
    }

    public static XMLNode xdRemoveXGIDRangeList(XGIDRangeList new_XGIDRangeList, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XGIDRangeList);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XGIDRangeList);

        return (cmd);
    }

    public static boolean xdPurgeXGIDRangeList(XGIDRangeList new_XGIDRangeList, XGIDRangeList old_XGIDRangeList, XMLNode parentNode) {
        // Same purge pattern over gidRangeList. Each entry must be an XGIDRange, or the cast
        // throws ClassCastException.
        boolean ret = false;

        if (new_XGIDRangeList.gidRangeList == null) {
            new_XGIDRangeList.gidRangeList = EmptyVector;
        }
        if (old_XGIDRangeList.gidRangeList == null) {
            old_XGIDRangeList.gidRangeList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XGIDRangeList.gidRangeList.size(); ++old_i) {
            XGIDRange old_XGIDRange = (XGIDRange)old_XGIDRangeList.gidRangeList.elementAt(old_i);

            int new_i;
            for (new_i=0; new_i<new_XGIDRangeList.gidRangeList.size(); ++new_i) {
                XGIDRange new_XGIDRange = (XGIDRange)new_XGIDRangeList.gidRangeList.elementAt(new_i);

                if (xdKeyEqualsXGIDRange(new_XGIDRange, old_XGIDRange)) {
                    break;
                }
            }
            if (new_i >= new_XGIDRangeList.gidRangeList.size()) {
                xdRemoveXGIDRange(old_XGIDRange, parentNode);
                ret = true;
            }
        }

        if (new_XGIDRangeList.gidRangeList == EmptyVector) {
            new_XGIDRangeList.gidRangeList = null;
        }
        if (old_XGIDRangeList.gidRangeList == EmptyVector) {
            old_XGIDRangeList.gidRangeList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XGIDRange
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXGIDRange(XGIDRange new_XGIDRange, XGIDRange old_XGIDRange) {
        // A range is identified by both bounds together. Example: old 100..199 against new
        // 100..249 does not match, so the purge removes the old range.
        return ((new_XGIDRange.firstID == old_XGIDRange.firstID) &&
                (new_XGIDRange.lastID == old_XGIDRange.lastID));
    }

    public static XMLNode xdRemoveXGIDRange(XGIDRange new_XGIDRange, XMLNode parentNode) {
        // When called from a purge, the argument is the old element. The key pairs written below
        // must stay the same fields that xdKeyEqualsXGIDRange compares.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XGIDRange);

        // Key pairs are added only when a command node comes back. A null result skips them and is
        // returned as is.
        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XGIDRange);
        if (cmd != null) {
            // Add the KeyPairs
            Debug.out(10, "XDiff", "  @firstID=" + new_XGIDRange.firstID);
            diffAddKeyPair(cmd, "firstID", new_XGIDRange.firstID);
            Debug.out(10, "XDiff", "  @lastID=" + new_XGIDRange.lastID);
            diffAddKeyPair(cmd, "lastID", new_XGIDRange.lastID);
        }

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XGeometry
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXGeometry(XGeometry new_XGeometry, XGeometry old_XGeometry) {
        return false;
    }

    public static XMLNode xdRemoveXGeometry(XGeometry new_XGeometry, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XGeometry);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XGeometry);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFileSystem
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFileSystem(XFileSystem new_XFileSystem, XFileSystem old_XFileSystem) {
        return false;
    }

    public static XMLNode xdRemoveXFileSystem(XFileSystem new_XFileSystem, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFileSystem);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFileSystem);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFibreChannelProperties
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFibreChannelProperties(XFibreChannelProperties new_XFibreChannelProperties, XFibreChannelProperties old_XFibreChannelProperties) {
        return false;
    }

    public static XMLNode xdRemoveXFibreChannelProperties(XFibreChannelProperties new_XFibreChannelProperties, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFibreChannelProperties);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFibreChannelProperties);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFibreChannelOption
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFibreChannelOption(XFibreChannelOption new_XFibreChannelOption, XFibreChannelOption old_XFibreChannelOption) {
        return false;
    }

    public static XMLNode xdRemoveXFibreChannelOption(XFibreChannelOption new_XFibreChannelOption, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFibreChannelOption);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFibreChannelOption);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFibreChannelDevice
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFibreChannelDevice(XFibreChannelDevice new_XFibreChannelDevice, XFibreChannelDevice old_XFibreChannelDevice) {
        // A device is identified by id alone, so other field changes under the same id never cause
        // a remove.
        return (new_XFibreChannelDevice.id == old_XFibreChannelDevice.id);
    }

    public static XMLNode xdRemoveXFibreChannelDevice(XFibreChannelDevice new_XFibreChannelDevice, XMLNode parentNode) {
        // Writes the single id key pair, matching the field that xdKeyEqualsXFibreChannelDevice
        // compares.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFibreChannelDevice);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFibreChannelDevice);
        if (cmd != null) {
            // Add the KeyPairs
            Debug.out(10, "XDiff", "  @id=" + new_XFibreChannelDevice.id);
            diffAddKeyPair(cmd, "id", new_XFibreChannelDevice.id);
        }

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFibreChannelAdapter
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFibreChannelAdapter(XFibreChannelAdapter new_XFibreChannelAdapter, XFibreChannelAdapter old_XFibreChannelAdapter) {
        // An adapter is identified by number alone.
        return (new_XFibreChannelAdapter.number == old_XFibreChannelAdapter.number);
    }

    public static XMLNode xdRemoveXFibreChannelAdapter(XFibreChannelAdapter new_XFibreChannelAdapter, XMLNode parentNode) {
        // Writes the number key pair, matching the field that xdKeyEqualsXFibreChannelAdapter
        // compares.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFibreChannelAdapter);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFibreChannelAdapter);
        if (cmd != null) {
            // Add the KeyPairs
            Debug.out(10, "XDiff", "  @number=" + new_XFibreChannelAdapter.number);
            diffAddKeyPair(cmd, "number", new_XFibreChannelAdapter.number);
        }

        return (cmd);
    }

    public static boolean xdPurgeXFibreChannelAdapter(XFibreChannelAdapter new_XFibreChannelAdapter, XFibreChannelAdapter old_XFibreChannelAdapter, XMLNode parentNode) {
        // Same purge pattern over fcdList. Devices are matched by id only, so a device that moved
        // to another adapter object but kept its id still counts as present here.
        boolean ret = false;

        if (new_XFibreChannelAdapter.fcdList == null) {
            new_XFibreChannelAdapter.fcdList = EmptyVector;
        }
        if (old_XFibreChannelAdapter.fcdList == null) {
            old_XFibreChannelAdapter.fcdList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XFibreChannelAdapter.fcdList.size(); ++old_i) {
            XFibreChannelDevice old_XFibreChannelDevice = (XFibreChannelDevice)old_XFibreChannelAdapter.fcdList.elementAt(old_i);

            int new_i;
            for (new_i=0; new_i<new_XFibreChannelAdapter.fcdList.size(); ++new_i) {
                XFibreChannelDevice new_XFibreChannelDevice = (XFibreChannelDevice)new_XFibreChannelAdapter.fcdList.elementAt(new_i);

                if (xdKeyEqualsXFibreChannelDevice(new_XFibreChannelDevice, old_XFibreChannelDevice)) {
                    break;
                }
            }
            if (new_i >= new_XFibreChannelAdapter.fcdList.size()) {
                xdRemoveXFibreChannelDevice(old_XFibreChannelDevice, parentNode);
                ret = true;
            }
        }

        if (new_XFibreChannelAdapter.fcdList == EmptyVector) {
            new_XFibreChannelAdapter.fcdList = null;
        }
        if (old_XFibreChannelAdapter.fcdList == EmptyVector) {
            old_XFibreChannelAdapter.fcdList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XFailoverSecondary
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFailoverSecondary(XFailoverSecondary new_XFailoverSecondary, XFailoverSecondary old_XFailoverSecondary) {
        return false;
    }

    public static XMLNode xdRemoveXFailoverSecondary(XFailoverSecondary new_XFailoverSecondary, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFailoverSecondary);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFailoverSecondary);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XFailoverPrimary
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXFailoverPrimary(XFailoverPrimary new_XFailoverPrimary, XFailoverPrimary old_XFailoverPrimary) {
        return false;
    }

    public static XMLNode xdRemoveXFailoverPrimary(XFailoverPrimary new_XFailoverPrimary, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XFailoverPrimary);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XFailoverPrimary);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XEXT3FileSystem
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXEXT3FileSystem(XEXT3FileSystem new_XEXT3FileSystem, XEXT3FileSystem old_XEXT3FileSystem) {
        return false;
    }

    public static XMLNode xdRemoveXEXT3FileSystem(XEXT3FileSystem new_XEXT3FileSystem, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XEXT3FileSystem);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XEXT3FileSystem);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XEXT2FileSystem
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXEXT2FileSystem(XEXT2FileSystem new_XEXT2FileSystem, XEXT2FileSystem old_XEXT2FileSystem) {
        return false;
    }

    public static XMLNode xdRemoveXEXT2FileSystem(XEXT2FileSystem new_XEXT2FileSystem, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XEXT2FileSystem);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XEXT2FileSystem);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XDynamicDiskSegment
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXDynamicDiskSegment(XDynamicDiskSegment new_XDynamicDiskSegment, XDynamicDiskSegment old_XDynamicDiskSegment) {
        // All three parts must match: guid through strcmp, and both sector bounds by value.
        // Example: the same guid with firstSector 0..2047 against 0..4095 counts as a different
        // segment.
        return ((strcmp(new_XDynamicDiskSegment.guid, old_XDynamicDiskSegment.guid) == 0) &&
                (new_XDynamicDiskSegment.firstSector == old_XDynamicDiskSegment.firstSector) &&
                (new_XDynamicDiskSegment.lastSector == old_XDynamicDiskSegment.lastSector));
    }

    public static XMLNode xdRemoveXDynamicDiskSegment(XDynamicDiskSegment new_XDynamicDiskSegment, XMLNode parentNode) {
        // Writes guid, firstSector and lastSector, the same three fields that
        // xdKeyEqualsXDynamicDiskSegment compares.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XDynamicDiskSegment);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XDynamicDiskSegment);
        if (cmd != null) {
            // Add the KeyPairs
            Debug.out(10, "XDiff", "  @guid=" + new_XDynamicDiskSegment.guid);
            diffAddKeyPair(cmd, "guid", new_XDynamicDiskSegment.guid);
            Debug.out(10, "XDiff", "  @firstSector=" + new_XDynamicDiskSegment.firstSector);
            diffAddKeyPair(cmd, "firstSector", new_XDynamicDiskSegment.firstSector);
            Debug.out(10, "XDiff", "  @lastSector=" + new_XDynamicDiskSegment.lastSector);
            diffAddKeyPair(cmd, "lastSector", new_XDynamicDiskSegment.lastSector);
        }

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XDHCPOption
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXDHCPOption(XDHCPOption new_XDHCPOption, XDHCPOption old_XDHCPOption) {
        return false;
    }

    public static XMLNode xdRemoveXDHCPOption(XDHCPOption new_XDHCPOption, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XDHCPOption);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XDHCPOption);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XDeviceResources
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXDeviceResources(XDeviceResources new_XDeviceResources, XDeviceResources old_XDeviceResources) {
        return false;
    }

    public static XMLNode xdRemoveXDeviceResources(XDeviceResources new_XDeviceResources, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XDeviceResources);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XDeviceResources);

        return (cmd);
    }

    public static boolean xdPurgeXDeviceResources(XDeviceResources new_XDeviceResources, XDeviceResources old_XDeviceResources, XMLNode parentNode) {
        // Same purge pattern as xdPurgeXHotZoneResources, over this class's xvdList with
        // XVirtualDev entries.
        boolean ret = false;

        if (new_XDeviceResources.xvdList == null) {
            new_XDeviceResources.xvdList = EmptyVector;
        }
        if (old_XDeviceResources.xvdList == null) {
            old_XDeviceResources.xvdList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XDeviceResources.xvdList.size(); ++old_i) {
            XVirtualDev old_XVirtualDev = (XVirtualDev)old_XDeviceResources.xvdList.elementAt(old_i);

            int new_i;
            for (new_i=0; new_i<new_XDeviceResources.xvdList.size(); ++new_i) {
                XVirtualDev new_XVirtualDev = (XVirtualDev)new_XDeviceResources.xvdList.elementAt(new_i);

                if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                    break;
                }
            }
            if (new_i >= new_XDeviceResources.xvdList.size()) {
                xdRemoveXVirtualDev(old_XVirtualDev, parentNode);
                ret = true;
            }
        }

        if (new_XDeviceResources.xvdList == EmptyVector) {
            new_XDeviceResources.xvdList = null;
        }
        if (old_XDeviceResources.xvdList == EmptyVector) {
            old_XDeviceResources.xvdList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XDeviceAlias
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXDeviceAlias(XDeviceAlias new_XDeviceAlias, XDeviceAlias old_XDeviceAlias) {
        // All four address parts must match. Example: adapter 0, channel 0, id 3, lun 1 against
        // adapter 0, channel 0, id 3, lun 2 are two different aliases, so the old one is removed.
        return ((new_XDeviceAlias.adapter == old_XDeviceAlias.adapter) &&
                (new_XDeviceAlias.channel == old_XDeviceAlias.channel) &&
                (new_XDeviceAlias.id == old_XDeviceAlias.id) &&
                (new_XDeviceAlias.lun == old_XDeviceAlias.lun));
    }

    public static XMLNode xdRemoveXDeviceAlias(XDeviceAlias new_XDeviceAlias, XMLNode parentNode) {
        // Writes adapter, channel, id and lun, the four fields that xdKeyEqualsXDeviceAlias
        // compares. Keep both lists in step when a key field changes.
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XDeviceAlias);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XDeviceAlias);
        if (cmd != null) {
            // Add the KeyPairs
            Debug.out(10, "XDiff", "  @adapter=" + new_XDeviceAlias.adapter);
            diffAddKeyPair(cmd, "adapter", new_XDeviceAlias.adapter);
            Debug.out(10, "XDiff", "  @channel=" + new_XDeviceAlias.channel);
            diffAddKeyPair(cmd, "channel", new_XDeviceAlias.channel);
            Debug.out(10, "XDiff", "  @id=" + new_XDeviceAlias.id);
            diffAddKeyPair(cmd, "id", new_XDeviceAlias.id);
            Debug.out(10, "XDiff", "  @lun=" + new_XDeviceAlias.lun);
            diffAddKeyPair(cmd, "lun", new_XDeviceAlias.lun);
        }

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XDebugOption
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXDebugOption(XDebugOption new_XDebugOption, XDebugOption old_XDebugOption) {
        return false;
    }

    public static XMLNode xdRemoveXDebugOption(XDebugOption new_XDebugOption, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XDebugOption);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XDebugOption);

        return (cmd);
    }


    /**************************************************************************
     * 
     * Class XCopyManagerResources
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXCopyManagerResources(XCopyManagerResources new_XCopyManagerResources, XCopyManagerResources old_XCopyManagerResources) {
        return false;
    }

    public static XMLNode xdRemoveXCopyManagerResources(XCopyManagerResources new_XCopyManagerResources, XMLNode parentNode) {
        Debug.out(10, "XDiff", "cmd=remove " + TAG_XCopyManagerResources);

        XMLNode cmd = diffAddCmd(parentNode, 2, TAG_XCopyManagerResources);

        return (cmd);
    }

    public static boolean xdPurgeXCopyManagerResources(XCopyManagerResources new_XCopyManagerResources, XCopyManagerResources old_XCopyManagerResources, XMLNode parentNode) {
        // Same purge pattern over xcmList. Its entries are read as XVirtualDev, so any other
        // element type throws ClassCastException. If that happens, the list fields keep
        // EmptyVector in place of null.
        boolean ret = false;

        if (new_XCopyManagerResources.xcmList == null) {
            new_XCopyManagerResources.xcmList = EmptyVector;
        }
        if (old_XCopyManagerResources.xcmList == null) {
            old_XCopyManagerResources.xcmList = EmptyVector;
        }

        for (int old_i=0; old_i<old_XCopyManagerResources.xcmList.size(); ++old_i) {
            // The cast fixes the element type that xcmList must hold for this purge.
            XVirtualDev old_XVirtualDev = (XVirtualDev)old_XCopyManagerResources.xcmList.elementAt(old_i);

            int new_i;
            for (new_i=0; new_i<new_XCopyManagerResources.xcmList.size(); ++new_i) {
                XVirtualDev new_XVirtualDev = (XVirtualDev)new_XCopyManagerResources.xcmList.elementAt(new_i);

                if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
                    break;
                }
            }
            if (new_i >= new_XCopyManagerResources.xcmList.size()) {
                xdRemoveXVirtualDev(old_XVirtualDev, parentNode);
                ret = true;
            }
        }

        if (new_XCopyManagerResources.xcmList == EmptyVector) {
            new_XCopyManagerResources.xcmList = null;
        }
        if (old_XCopyManagerResources.xcmList == EmptyVector) {
            old_XCopyManagerResources.xcmList = null;
        }

        return ret;
    }


    /**************************************************************************
     * 
     * Class XConfVol
     * 
     **************************************************************************/

    public static boolean xdKeyEqualsXConfVol(XConfVol new_XConfVol, XConfVol old_XConfVol) {
        return false;
    }

}
