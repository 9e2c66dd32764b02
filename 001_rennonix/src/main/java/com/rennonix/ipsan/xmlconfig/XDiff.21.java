package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Tag constants and the key-compare, remove and purge helpers for the XSAN and
 * XResource-style config objects.
 */
public final class XDiff
{
	// stands in for a missing list while purging, reset to null afterwards
	private final static Vector EmptyVector = new Vector();

	/**
	 * These run in declaration order while the class initializes, so getXMLTag must not read a
	 * static field declared further down. The fields are not final, so reassigning one changes the
	 * tag every later remove logs and emits.
	 */
	public static String TAG_XSANConfig = XDiff.getXMLTag("XSANConfig");

	public static String TAG_XSANClientList = XDiff.getXMLTag("XSANClientList");
	public static String TAG_XSANClient = XDiff.getXMLTag("XSANClient");

	public static String TAG_XSANBridgeList = XDiff.getXMLTag("XSANBridgeList");
	public static String TAG_XSANBridge = XDiff.getXMLTag("XSANBridge");

	public static String TAG_XSANBridgeInfo = XDiff.getXMLTag("XSANBridgeInfo");

	public static String TAG_XResourcePolicy = XDiff.getXMLTag("XResourcePolicy");
	public static String TAG_XResourcePolicies = XDiff.getXMLTag("XResourcePolicies");

	public static String TAG_XReport = XDiff.getXMLTag("XReport");
	public static String TAG_XReplicationPolicy = XDiff.getXMLTag("XReplicationPolicy");
	public static String TAG_XReplicationOption = XDiff.getXMLTag("XReplicationOption");
	public static String TAG_XReplicaResources = XDiff.getXMLTag("XReplicaResources");
	public static String TAG_XRemoteDisk = XDiff.getXMLTag("XRemoteDisk");
	public static String TAG_XRemoteDataSet = XDiff.getXMLTag("XRemoteDataSet");
	public static String TAG_XRemoteAccessedDisk = XDiff.getXMLTag("XRemoteAccessedDisk");
	public static String TAG_XReiserFileSystem = XDiff.getXMLTag("XReiserFileSystem");
	public static String TAG_XReclamationPolicies = XDiff.getXMLTag("XReclamationPolicies");
	public static String TAG_XRAMDevice = XDiff.getXMLTag("XRAMDevice");
	public static String TAG_XQFSMetaDriveAllocation = XDiff.getXMLTag("XQFSMetaDriveAllocation");
	public static String TAG_XQFSFileSystem = XDiff.getXMLTag("XQFSFileSystem");
	public static String TAG_XPublicKey = XDiff.getXMLTag("XPublicKey");
	public static String TAG_XProperties = XDiff.getXMLTag("XProperties");
	public static String TAG_XPhysicalResources = XDiff.getXMLTag("XPhysicalResources");
	public static String TAG_XPhysicalDevs = XDiff.getXMLTag("XPhysicalDevs");

	/**
	 * newObj is not read. The command holds only the tag, with no key pair.
	 */
	public static XMLNode xdRemoveXSANConfig(XSANConfig newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANConfig);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANConfig);
		return cmd;
	}

	/**
	 * Always false, so no two XSANClientList objects are ever matched by key.
	 */
	public static boolean xdKeyEqualsXSANClientList(XSANClientList newObj,	XSANClientList oldObj) {
		return false;
	}

	/**
	 * With no key pair, the command names only the tag, not which list.
	 */
	public static XMLNode xdRemoveXSANClientList(XSANClientList newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANClientList);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANClientList);

		return cmd;
	}

	/**
	 * Emits one remove command under parent for each client in oldObj whose id has no match in
	 * newObj. Returns true if at least one remove was emitted. Matched clients are not compared
	 * any deeper here. Example: old ids {1,2,3} and new ids {2,3} give one remove, for id 1, and
	 * return true.
	 */
	public static boolean xdPurgeXSANClientList(XSANClientList newObj,
		XSANClientList oldObj, XMLNode parent)
	{
		// A null list on either side is treated as empty. If new is null, every old client is
		// removed. If old is null, nothing is removed and the result is false.
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xscList) newObj.xscList = EmptyVector;
		if (null == oldObj.xscList) oldObj.xscList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xscList.size(); i++ ) {
			XSANClient old_XSANClient = (XSANClient) oldObj.xscList.elementAt(i);
			for( j = 0; j < newObj.xscList.size(); j++ ) {
				XSANClient new_XSANClient = (XSANClient) newObj.xscList.elementAt(j);
				if (xdKeyEqualsXSANClient(new_XSANClient, old_XSANClient)) {
					break;
				}
			}

			// The break leaves j below size, so j only reaches size when no new client matched.
			// With an empty new list, j is 0 and equals the size, so every old entry is removed.
			// Two old entries with the same missing id each get their own remove.
			if (j >= newObj.xscList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXSANClient(old_XSANClient, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		// The comparison is by reference, so only a list swapped in above goes back to null; a
		// caller's own empty Vector stays in place. If a cast in the loop throws, these resets are
		// skipped and the fields keep the shared vector.
		if (newObj.xscList == EmptyVector) newObj.xscList = null;
		if (oldObj.xscList == EmptyVector) oldObj.xscList = null;

		return ret;
	}

	/**
	 * Clients match on id alone; two clients with the same id and different other fields still
	 * count as the same. The fields must not be null.
	 */
	public static boolean xdKeyEqualsXSANClient(XSANClient newObj,
			XSANClient oldObj) {
		return( newObj.id== oldObj.id );
	}
	/**
	 * The id pair is what tells the receiver which client to drop. It is only added when
	 * diffAddCmd returned a node; a null node is passed back to the caller unchanged.
	 */
	public static XMLNode xdRemoveXSANClient(XSANClient newObj, XMLNode parent) {

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANClient);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANClient);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair( cmd, "id", newObj.id );
		}
		return cmd;
	}

	/**
	 * Same pattern as xdPurgeXSANClientList, applied to the virtual adapters of one client and
	 * matched by xdKeyEqualsXVirtualAdapter.
	 */
	public static boolean xdPurgeXSANClient(XSANClient newObj,
		XSANClient oldObj, XMLNode parent)
	{
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xvaList) newObj.xvaList = EmptyVector;
		if (null == oldObj.xvaList) oldObj.xvaList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xvaList.size(); i++ ) {
			XVirtualAdapter old_XVirtualAdapter = (XVirtualAdapter) oldObj.xvaList.elementAt(i);
			for( j = 0; j < newObj.xvaList.size(); j++ ) {
				XVirtualAdapter new_XVirtualAdapter = (XVirtualAdapter) newObj.xvaList.elementAt(j);
				if (xdKeyEqualsXVirtualAdapter(new_XVirtualAdapter, old_XVirtualAdapter)) {
					break;
				}
			}

			if (j >= newObj.xvaList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXVirtualAdapter(old_XVirtualAdapter, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		if (newObj.xvaList == EmptyVector) newObj.xvaList = null;
		if (oldObj.xvaList == EmptyVector) oldObj.xvaList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSANBridgeList(XSANBridgeList newObj,	XSANBridgeList oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXSANBridgeList(XSANBridgeList newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANBridgeList);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANBridgeList);
		return cmd;
	}

	public static boolean xdKeyEqualsXSANBridge(XSANBridge newObj,	XSANBridge oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXSANBridge(XSANBridge newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANBridge);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANBridge);
		return cmd;
	}

	public static boolean xdKeyEqualsXSANBridgeInfo(XSANBridgeInfo newObj,	XSANBridgeInfo oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXSANBridgeInfo(XSANBridgeInfo newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSANBridgeInfo);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANBridgeInfo);
		return cmd;
	}

	/**
	 * Same pattern, applied to xiiList and matched by xdKeyEqualsXInfoItem.
	 */
	public static boolean xdPurgeXSANBridgeInfo(XSANBridgeInfo newObj,
		XSANBridgeInfo oldObj, XMLNode parent)
	{
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xiiList) newObj.xiiList = EmptyVector;
		if (null == oldObj.xiiList) oldObj.xiiList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xiiList.size(); i++ ) {
			XInfoItem old_XInfoItem = (XInfoItem) oldObj.xiiList.elementAt(i);
			for( j = 0; j < newObj.xiiList.size(); j++ ) {
				XInfoItem new_XInfoItem = (XInfoItem) newObj.xiiList.elementAt(j);
				if (xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem)) {
					break;
				}
			}

			if (j >= newObj.xiiList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXInfoItem(old_XInfoItem, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		if (newObj.xiiList == EmptyVector) newObj.xiiList = null;
		if (oldObj.xiiList == EmptyVector) oldObj.xiiList = null;

		return ret;
	}

	/**
	 * Policies match on id alone.
	 */
	public static boolean xdKeyEqualsXResourcePolicy(XResourcePolicy newObj, XResourcePolicy oldObj) {
		return( newObj.id == oldObj.id );
	}

	public static XMLNode xdRemoveXResourcePolicy(XResourcePolicy newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XResourcePolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XResourcePolicy);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair( cmd, "id", newObj.id );
		}
		return cmd;
	}

	/**
	 * Same pattern, applied to the meta drive allocations of one policy, which are matched by
	 * number.
	 */
	public static boolean xdPurgeXResourcePolicy(XResourcePolicy newObj, XResourcePolicy oldObj, XMLNode parent) {
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xmdList) newObj.xmdList = EmptyVector;
		if (null == oldObj.xmdList) oldObj.xmdList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xmdList.size(); i++ ) {
			XQFSMetaDriveAllocation old_XQFSMetaDriveAllocation = (XQFSMetaDriveAllocation) oldObj.xmdList.elementAt(i);
			for( j = 0; j < newObj.xmdList.size(); j++ ) {
				XQFSMetaDriveAllocation new_XQFSMetaDriveAllocation = (XQFSMetaDriveAllocation) newObj.xmdList.elementAt(j);
				if (xdKeyEqualsXQFSMetaDriveAllocation(new_XQFSMetaDriveAllocation, old_XQFSMetaDriveAllocation)) {
					break;
				}
			}

			if (j >= newObj.xmdList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXQFSMetaDriveAllocation(old_XQFSMetaDriveAllocation, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		if (newObj.xmdList == EmptyVector) newObj.xmdList = null;
		if (oldObj.xmdList == EmptyVector) oldObj.xmdList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXResourcePolicies(XResourcePolicies newObj,	XResourcePolicies oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXResourcePolicies(XResourcePolicies newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XResourcePolicies);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XResourcePolicies);

		return cmd;
	}

	/**
	 * Same pattern, applied to the policies in xpolicyList and matched by id. Every emitted remove
	 * carries that id.
	 */
	public static boolean xdPurgeXResourcePolicies(XResourcePolicies newObj,
		XResourcePolicies oldObj, XMLNode parent) {
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xpolicyList) newObj.xpolicyList = EmptyVector;
		if (null == oldObj.xpolicyList) oldObj.xpolicyList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xpolicyList.size(); i++ ) {
			XResourcePolicy old_XResourcePolicy = (XResourcePolicy) oldObj.xpolicyList.elementAt(i);
			for( j = 0; j < newObj.xpolicyList.size(); j++ ) {
				XResourcePolicy new_XResourcePolicy = (XResourcePolicy) newObj.xpolicyList.elementAt(j);
				if (xdKeyEqualsXResourcePolicy(new_XResourcePolicy, old_XResourcePolicy)) {
					break;
				}
			}

			if (j >= newObj.xpolicyList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXResourcePolicy(old_XResourcePolicy, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		if (newObj.xpolicyList == EmptyVector) newObj.xpolicyList = null;
		if (oldObj.xpolicyList == EmptyVector) oldObj.xpolicyList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXReport(XReport newObj,	XReport oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReport(XReport newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReport);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReport);
		return cmd;
	}

	public static boolean xdKeyEqualsXReplicationPolicy(
		XReplicationPolicy newObj, XReplicationPolicy oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReplicationPolicy(XReplicationPolicy newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReplicationPolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReplicationPolicy);
		return cmd;
	}

	public static boolean xdKeyEqualsXReplicationOption(XReplicationOption newObj, XReplicationOption oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReplicationOption(XReplicationOption newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReplicationOption);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReplicationOption);
		return cmd;
	}

	public static boolean xdKeyEqualsXReplicaResources(XReplicaResources newObj,	XReplicaResources oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReplicaResources(XReplicaResources newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReplicaResources);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReplicaResources);
		return cmd;
	}

	/**
	 * Same pattern, applied to xvdList and matched by xdKeyEqualsXVirtualDev.
	 */
	public static boolean xdPurgeXReplicaResources(XReplicaResources newObj, XReplicaResources oldObj, XMLNode parent) {
		boolean ret = false;
		// delete obj from recv obj
		if (null == newObj.xvdList) newObj.xvdList = EmptyVector;
		if (null == oldObj.xvdList) oldObj.xvdList = EmptyVector;

		int i = 0, j = 0;
		for( i = 0; i < oldObj.xvdList.size(); i++ ) {
			XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvdList.elementAt(i);
			for( j = 0; j < newObj.xvdList.size(); j++ ) {
				XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}

			if (j >= newObj.xvdList.size()) {
				// didn't find obj from recv obj, need to be removed
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
				// this sub obj is removed, it's sub-objects need not to be purged
			}
		}

		if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
		if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXRemoteDisk(XRemoteDisk newObj,	XRemoteDisk oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXRemoteDisk(XRemoteDisk newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XRemoteDisk);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XRemoteDisk);
		return cmd;
	}

	/**
	 * Data sets match on id alone.
	 */
	public static boolean xdKeyEqualsXRemoteDataSet(XRemoteDataSet newObj, XRemoteDataSet oldObj) {
		return( newObj.id == oldObj.id );
	}

	public static XMLNode xdRemoveXRemoteDataSet(XRemoteDataSet newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XRemoteDataSet);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XRemoteDataSet);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair( cmd, "id", newObj.id );
		}
		return cmd;
	}

	public static boolean xdKeyEqualsXRemoteAccessedDisk(XRemoteAccessedDisk newObj, XRemoteAccessedDisk oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXRemoteAccessedDisk(XRemoteAccessedDisk newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XRemoteAccessedDisk);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XRemoteAccessedDisk);
		return cmd;
	}

	public static boolean xdKeyEqualsXReiserFileSystem(XReiserFileSystem newObj, XReiserFileSystem oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReiserFileSystem(XReiserFileSystem newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReiserFileSystem);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReiserFileSystem);
		return cmd;
	}

	public static boolean xdKeyEqualsXReclamationPolicies(XReclamationPolicies newObj, XReclamationPolicies oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXReclamationPolicies(XReclamationPolicies newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XReclamationPolicies);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XReclamationPolicies);
		return cmd;
	}

	/**
	 * Both parts of the key must match. Example: scsi 0 lun 1 and scsi 0 lun 2 count as different
	 * devices.
	 */
	public static boolean xdKeyEqualsXRAMDevice(XRAMDevice newObj, XRAMDevice oldObj) {
		return( newObj.scsi == oldObj.scsi && newObj.lun == oldObj.lun );
	}

	/**
	 * Both scsi and lun are written to the command, because neither one alone identifies the
	 * device under xdKeyEqualsXRAMDevice.
	 */
	public static XMLNode xdRemoveXRAMDevice(XRAMDevice newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XRAMDevice);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XRAMDevice);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @scsi="+newObj.scsi);
			diffAddKeyPair( cmd, "scsi", newObj.scsi );
			Debug.out(10L, "XDiff", "  @lun="+newObj.lun);
			diffAddKeyPair( cmd, "lun", newObj.lun );
		}
		return cmd;
	}

	/**
	 * Allocations match on number alone.
	 */
	public static boolean xdKeyEqualsXQFSMetaDriveAllocation(XQFSMetaDriveAllocation newObj,
		XQFSMetaDriveAllocation oldObj) {
		return( newObj.number == oldObj.number );
	}

	public static XMLNode xdRemoveXQFSMetaDriveAllocation(XQFSMetaDriveAllocation newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XQFSMetaDriveAllocation);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XQFSMetaDriveAllocation);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @number="+newObj.number);
			diffAddKeyPair( cmd, "number", newObj.number );
		}
		return cmd;
	}

	public static boolean xdKeyEqualsXQFSFileSystem(XQFSFileSystem newObj, XQFSFileSystem oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXQFSFileSystem(XQFSFileSystem newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XQFSFileSystem);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XQFSFileSystem);
		return cmd;
	}

	public static boolean xdKeyEqualsXPublicKey(XPublicKey newObj, XPublicKey oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXPublicKey(XPublicKey newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XPublicKey);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XPublicKey);
		return cmd;
	}

	public static boolean xdKeyEqualsXProperties(XProperties newObj, XProperties oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXProperties(XProperties newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XProperties);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XProperties);
		return cmd;
	}

	public static boolean xdKeyEqualsXPhysicalResources(XPhysicalResources newObj,	XPhysicalResources oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXPhysicalResources(XPhysicalResources newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XPhysicalResources);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XPhysicalResources);
		return cmd;
	}

	public static boolean xdKeyEqualsXPhysicalDevs(XPhysicalDevs newObj,	XPhysicalDevs oldObj) {
		return false;
	}

	public static XMLNode xdRemoveXPhysicalDevs(XPhysicalDevs newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XPhysicalDevs);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XPhysicalDevs);
		return cmd;
	}

}
