package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Key tests and remove commands work in pairs: the fields a key test compares are the attributes
 * its remove command writes. Change them together, or a remove will name an entry the key test did
 * not single out.
 */
public final class XDiff
{
    // Temporarily stands in for null lists while purging; reset to null afterwards
    private final static Vector EmptyVector = new Vector();
    /**
     * Each tag is resolved once through getXMLTag when the class is first loaded, and every
     * command built here uses that value.
     */
    public  static String TAG_XConfVol = getXMLTag("XConfVol");

    public  static String TAG_XConfPartition = getXMLTag("XConfPartition");

    public  static String TAG_XComments = getXMLTag("XComments");

    public  static String TAG_XClientIDManager = getXMLTag("XClientIDManager");

    public  static String TAG_XCallHomeOption = getXMLTag("XCallHomeOption");

    public  static String TAG_XCacheResources = getXMLTag("XCacheResources");

    public  static String TAG_XCacheProperty = getXMLTag("XCacheProperty");

    public  static String TAG_XCacheAllocation = getXMLTag("XCacheAllocation");

    public  static String TAG_XBootProperties = getXMLTag("XBootProperties");

    public  static String TAG_XBMRResources = getXMLTag("XBMRResources");

    public  static String TAG_XBMRProperties = getXMLTag("XBMRProperties");

    public  static String TAG_XBMROption = getXMLTag("XBMROption");

    public  static String TAG_XBlockDevices = getXMLTag("XBlockDevices");

    public  static String TAG_XBlockDevice = getXMLTag("XBlockDevice");

    public  static String TAG_XBinding = getXMLTag("XBinding");

    public  static String TAG_XBackupPolicy = getXMLTag("XBackupPolicy");

    public  static String TAG_XAutoSaveConfigOption = getXMLTag("XAutoSaveConfigOption");

    public  static String TAG_XAutoMountTimeView = getXMLTag("XAutoMountTimeView");

    public  static String TAG_XAllocationPool = getXMLTag("XAllocationPool");

    public  static String TAG_XAllocationPolicy = getXMLTag("XAllocationPolicy");

    public  static String TAG_XAliasWWPNList = getXMLTag("XAliasWWPNList");

    // ---------------------------------------------------------------------

    public static XMLNode xdRemoveXConfVol (XConfVol newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XConfVol);
        // This command carries no key attributes, only the tag.
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XConfVol);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXConfPartition (XConfPartition newObj, XConfPartition oldObj)
    {
        // Both bounds form the key. Partitions with the same first sector but a different last
        // sector are distinct entries, and the old one is removed.
        return (newObj.firstSector == oldObj.firstSector) && (newObj.lastSector == oldObj.lastSector);
    }

    public static XMLNode xdRemoveXConfPartition (XConfPartition newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XConfPartition);
        // Key attributes are added only when a command node came back; a null result is returned
        // to the caller unchanged.
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XConfPartition);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @firstSector="+newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
            Debug.out(10, "XDiff", "  @lastSector="+newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
        }
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXComments (XComments newObj, XComments oldObj)
    {
        // Comments are keyed on their full text, so any change to the text counts as removal of
        // the old comment.
        return (strcmp(newObj.value, oldObj.value) == 0);
    }

    public static XMLNode xdRemoveXComments (XComments newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XComments);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XComments);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @value="+newObj.value);
            diffAddKeyPair(cmd, "value", newObj.value);
        }
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXClientIDManager (XClientIDManager newObj, XClientIDManager oldObj)
    {
        // Always reports no match, so any caller comparing by this key treats every old entry as
        // gone. The other tests here that return a constant false behave the same way.
        return false;
    }

    public static XMLNode xdRemoveXClientIDManager (XClientIDManager newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XClientIDManager);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XClientIDManager);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXCallHomeOption (XCallHomeOption newObj, XCallHomeOption oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXCallHomeOption (XCallHomeOption newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XCallHomeOption);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XCallHomeOption);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXCacheResources (XCacheResources newObj, XCacheResources oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXCacheResources (XCacheResources newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XCacheResources);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XCacheResources);
        return cmd;
    }

    // Emits a remove command for every old entry whose key has no match in the new list
    public static boolean xdPurgeXCacheResources (XCacheResources newObj, XCacheResources oldObj, XMLNode parent)
    {
        boolean ret = false;
        // A null list is read as empty. When the new list is null every old virtual device gets a
        // remove command, and when the old list is null nothing is emitted and false is returned.
        if(newObj.xvdList == null)
            newObj.xvdList = EmptyVector;
        if(oldObj.xvdList == null)
            oldObj.xvdList = EmptyVector;
        // Each old entry is searched for by key across the whole new list, so cost grows with the
        // product of the two sizes. With old keys A, B, C and new key B, removes go out for A and
        // C and the method returns true.
        for(int i = 0; i < oldObj.xvdList.size(); i++) {
            XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xvdList.size(); j++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(j);
                if(xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev))
                    break;
            }
            // The inner loop stops early only on a key match, so j equal to the size means the
            // entry is absent from the new list. Duplicate old keys without a match each get their
            // own remove command, while one match in the new list is enough to keep any number of
            // old duplicates.
            if(j >= newObj.xvdList.size()) {
                // The old entry is what gets passed as newObj here, so the remove command carries
                // the old key values.
                xdRemoveXVirtualDev(old_XVirtualDev, parent);
                // Set whenever a remove was requested, even if diffAddCmd returned null, because
                // the result of the remove call is not checked.
                ret = true;
            }
        }
        // Identity comparison restores null only to fields that held null on entry, so a list that
        // was already empty is left as it was. These loops only read the shared vector, so it
        // stays empty for the next substitution.
        if(newObj.xvdList == EmptyVector)
            newObj.xvdList = null;
        if(oldObj.xvdList == EmptyVector)
            oldObj.xvdList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXCacheProperty (XCacheProperty newObj, XCacheProperty oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXCacheProperty (XCacheProperty newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XCacheProperty);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XCacheProperty);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXCacheAllocation (XCacheAllocation newObj, XCacheAllocation oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXCacheAllocation (XCacheAllocation newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XCacheAllocation);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XCacheAllocation);
        return cmd;
    }

    public static boolean xdPurgeXCacheAllocation (XCacheAllocation newObj, XCacheAllocation oldObj, XMLNode parent)
    {
        boolean ret = false;
        // Policies are matched by type alone, so a policy whose type is unchanged counts as kept
        // even if its pools differ; pool differences are not examined here.
        if(newObj.xapList == null)
            newObj.xapList = EmptyVector;
        if(oldObj.xapList == null)
            oldObj.xapList = EmptyVector;
        for(int i = 0; i < oldObj.xapList.size(); i++) {
            XAllocationPolicy old_XAllocationPolicy = (XAllocationPolicy)oldObj.xapList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xapList.size(); j++) {
                XAllocationPolicy new_XAllocationPolicy = (XAllocationPolicy)newObj.xapList.elementAt(j);
                if(xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy))
                    break;
            }
            if(j >= newObj.xapList.size()) {
                xdRemoveXAllocationPolicy(old_XAllocationPolicy, parent);
                ret = true;
            }
        }
        if(newObj.xapList == EmptyVector)
            newObj.xapList = null;
        if(oldObj.xapList == EmptyVector)
            oldObj.xapList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBootProperties (XBootProperties newObj, XBootProperties oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBootProperties (XBootProperties newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBootProperties);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBootProperties);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBMRResources (XBMRResources newObj, XBMRResources oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBMRResources (XBMRResources newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBMRResources);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBMRResources);
        return cmd;
    }

    /**
     * Same matching and null handling as the cache resources purge, applied to this object's
     * virtual device list.
     */
    public static boolean xdPurgeXBMRResources (XBMRResources newObj, XBMRResources oldObj, XMLNode parent)
    {
        boolean ret = false;
        if(newObj.xvdList == null)
            newObj.xvdList = EmptyVector;
        if(oldObj.xvdList == null)
            oldObj.xvdList = EmptyVector;
        for(int i = 0; i < oldObj.xvdList.size(); i++) {
            XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xvdList.size(); j++) {
                XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(j);
                if(xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev))
                    break;
            }
            if(j >= newObj.xvdList.size()) {
                xdRemoveXVirtualDev(old_XVirtualDev, parent);
                ret = true;
            }
        }
        if(newObj.xvdList == EmptyVector)
            newObj.xvdList = null;
        if(oldObj.xvdList == EmptyVector)
            oldObj.xvdList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBMRProperties (XBMRProperties newObj, XBMRProperties oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBMRProperties (XBMRProperties newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBMRProperties);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBMRProperties);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBMROption (XBMROption newObj, XBMROption oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBMROption (XBMROption newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBMROption);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBMROption);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBlockDevices (XBlockDevices newObj, XBlockDevices oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBlockDevices (XBlockDevices newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBlockDevices);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBlockDevices);
        return cmd;
    }

    /**
     * The block, RAM and stripe lists are purged independently one after another. The result is
     * true if any of the three requested a remove.
     */
    public static boolean xdPurgeXBlockDevices (XBlockDevices newObj, XBlockDevices oldObj, XMLNode parent)
    {
        boolean ret = false;
        if(newObj.xblockList == null)
            newObj.xblockList = EmptyVector;
        if(oldObj.xblockList == null)
            oldObj.xblockList = EmptyVector;
        // --------------------
        for(int i = 0; i < oldObj.xblockList.size(); i++) {
            XBlockDevice old_XBlockDevice = (XBlockDevice)oldObj.xblockList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xblockList.size(); j++) {
                XBlockDevice new_XBlockDevice = (XBlockDevice)newObj.xblockList.elementAt(j);
                if(xdKeyEqualsXBlockDevice(new_XBlockDevice, old_XBlockDevice))
                    break;
            }
            if(j >= newObj.xblockList.size()) {
                xdRemoveXBlockDevice(old_XBlockDevice, parent);
                ret = true;
            }
        }
        if(newObj.xblockList == EmptyVector)
            newObj.xblockList = null;
        if(oldObj.xblockList == EmptyVector)
            oldObj.xblockList = null;
        // --------------------
        if(newObj.xramList == null)
            newObj.xramList = EmptyVector;
        if(oldObj.xramList == null)
            oldObj.xramList = EmptyVector;
        for(int i = 0; i < oldObj.xramList.size(); i++) {
            XRAMDevice old_XRAMDevice = (XRAMDevice)oldObj.xramList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xramList.size(); j++) {
                XRAMDevice new_XRAMDevice = (XRAMDevice)newObj.xramList.elementAt(j);
                if(xdKeyEqualsXRAMDevice(new_XRAMDevice, old_XRAMDevice))
                    break;
            }
            if(j >= newObj.xramList.size()) {
                xdRemoveXRAMDevice(old_XRAMDevice, parent);
                ret = true;
            }
        }
        if(newObj.xramList == EmptyVector)
            newObj.xramList = null;
        if(oldObj.xramList == EmptyVector)
            oldObj.xramList = null;
        // --------------------
        if(newObj.xstripeList == null)
            newObj.xstripeList = EmptyVector;
        if(oldObj.xstripeList == null)
            oldObj.xstripeList = EmptyVector;
        for(int i = 0; i < oldObj.xstripeList.size(); i++) {
            XStripeDevice old_XStripeDevice = (XStripeDevice)oldObj.xstripeList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xstripeList.size(); j++) {
                XStripeDevice new_XStripeDevice = (XStripeDevice)newObj.xstripeList.elementAt(j);
                if(xdKeyEqualsXStripeDevice(new_XStripeDevice, old_XStripeDevice))
                    break;
            }
            if(j >= newObj.xstripeList.size()) {
                xdRemoveXStripeDevice(old_XStripeDevice, parent);
                ret = true;
            }
        }
        if(newObj.xstripeList == EmptyVector)
            newObj.xstripeList = null;
        if(oldObj.xstripeList == EmptyVector)
            oldObj.xstripeList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBlockDevice (XBlockDevice newObj, XBlockDevice oldObj)
    {
        // A block device is identified by scsi and lun together; the remove command sends both.
        return (newObj.scsi == oldObj.scsi) && (newObj.lun == oldObj.lun);
    }

    public static XMLNode xdRemoveXBlockDevice (XBlockDevice newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBlockDevice);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBlockDevice);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @scsi="+newObj.scsi);
            diffAddKeyPair(cmd, "scsi", newObj.scsi);
            Debug.out(10, "XDiff", "  @lun="+newObj.lun);
            diffAddKeyPair(cmd, "lun", newObj.lun);
        }
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBinding (XBinding newObj, XBinding oldObj)
    {
        // Bindings are keyed by target port only; other fields play no part in matching.
        return (strcmp(newObj.targetPort, oldObj.targetPort) == 0);
    }

    public static XMLNode xdRemoveXBinding (XBinding newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBinding);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBinding);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @targetPort="+newObj.targetPort);
            diffAddKeyPair(cmd, "targetPort", newObj.targetPort);
        }
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXBackupPolicy (XBackupPolicy newObj, XBackupPolicy oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXBackupPolicy (XBackupPolicy newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XBackupPolicy);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XBackupPolicy);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAutoSaveConfigOption (XAutoSaveConfigOption newObj, XAutoSaveConfigOption oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXAutoSaveConfigOption (XAutoSaveConfigOption newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XAutoSaveConfigOption);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAutoSaveConfigOption);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAutoMountTimeView (XAutoMountTimeView newObj, XAutoMountTimeView oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXAutoMountTimeView (XAutoMountTimeView newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XAutoMountTimeView);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAutoMountTimeView);
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAllocationPool (XAllocationPool newObj, XAllocationPool oldObj)
    {
        // Pools are matched by id alone, and the remove command sends only that id.
        return (newObj.id == oldObj.id);
    }

    public static XMLNode xdRemoveXAllocationPool (XAllocationPool newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XAllocationPool);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAllocationPool);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @id="+newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
        }
        return cmd;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAllocationPolicy (XAllocationPolicy newObj, XAllocationPolicy oldObj)
    {
        return (newObj.type == oldObj.type);
    }

    public static XMLNode xdRemoveXAllocationPolicy (XAllocationPolicy newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XAllocationPolicy);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAllocationPolicy);
        if(cmd != null) {
            Debug.out(10, "XDiff", "  @type="+XAllocationPolicy.getTypeStr(newObj.type));
            // The key is compared as a number in the key test but written to the command as the
            // string from getTypeStr.
            diffAddKeyPair(cmd, "type", XAllocationPolicy.getTypeStr(newObj.type));
        }
        return cmd;
    }

    public static boolean xdPurgeXAllocationPolicy (XAllocationPolicy newObj, XAllocationPolicy oldObj, XMLNode parent)
    {
        boolean ret = false;
        // A null pool list is read as empty, so a null new list marks every old pool for removal.
        if(newObj.xpoolList == null)
            newObj.xpoolList = EmptyVector;
        if(oldObj.xpoolList == null)
            oldObj.xpoolList = EmptyVector;
        for(int i = 0; i < oldObj.xpoolList.size(); i++) {
            XAllocationPool old_XAllocationPool = (XAllocationPool)oldObj.xpoolList.elementAt(i);
            int j;
            for(j = 0; j < newObj.xpoolList.size(); j++) {
                XAllocationPool new_XAllocationPool = (XAllocationPool)newObj.xpoolList.elementAt(j);
                if(xdKeyEqualsXAllocationPool(new_XAllocationPool, old_XAllocationPool))
                    break;
            }
            if(j >= newObj.xpoolList.size()) {
                xdRemoveXAllocationPool(old_XAllocationPool, parent);
                ret = true;
            }
        }
        if(newObj.xpoolList == EmptyVector)
            newObj.xpoolList = null;
        if(oldObj.xpoolList == EmptyVector)
            oldObj.xpoolList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAliasWWPNList (XAliasWWPNList newObj, XAliasWWPNList oldObj)
    {
        return false;
    }

    public static XMLNode xdRemoveXAliasWWPNList (XAliasWWPNList newObj, XMLNode parent)
    {
        Debug.out(10, "XDiff", "cmd=remove "+TAG_XAliasWWPNList);
        XMLNode cmd = diffAddCmd(parent, 2, TAG_XAliasWWPNList);
        return cmd;
    }

    public static boolean xdPurgeXAliasWWPNList (XAliasWWPNList newObj, XAliasWWPNList oldObj, XMLNode parent)
    {
        boolean ret = false;
        if(newObj.wwpnList == null)
            newObj.wwpnList = EmptyVector;
        if(oldObj.wwpnList == null)
            oldObj.wwpnList = EmptyVector;
        for(int i = 0; i < oldObj.wwpnList.size(); i++) {
            XWWPN old_XWWPN = (XWWPN)oldObj.wwpnList.elementAt(i);
            int j;
            for(j = 0; j < newObj.wwpnList.size(); j++) {
                XWWPN new_XWWPN = (XWWPN)newObj.wwpnList.elementAt(j);
                if(xdKeyEqualsXWWPN(new_XWWPN, old_XWWPN))
                    break;
            }
            if(j >= newObj.wwpnList.size()) {
                xdRemoveXWWPN(old_XWWPN, parent);
                ret = true;
            }
        }
        if(newObj.wwpnList == EmptyVector)
            newObj.wwpnList = null;
        if(oldObj.wwpnList == EmptyVector)
            oldObj.wwpnList = null;
        return ret;
    }

    // ---------------------------------------------------------------------

    public static boolean xdKeyEqualsXAdapterWWPNList (XAdapterWWPNList newObj, XAdapterWWPNList oldObj)
    {
        return false;
    }


} // class XDiff
