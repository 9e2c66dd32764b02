package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds diff commands under a parent XMLNode. A Purge method compares an old and a new list by
 * key, and a Remove method emits one remove command carrying only the key attributes.
 */
public final class XDiff
{
	public static XMLNode xdRemoveXStandbyAliasWWPNList(XStandbyAliasWWPNList newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XStandbyAliasWWPNList);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XStandbyAliasWWPNList);

		return cmd;
	}

	/**
	 * Emits a remove command for each old XWWPN with no key match in the new list. Returns true if
	 * at least one was emitted. Example: old [A,B,C] and new [B] give removes for A and C. This
	 * costs old.size()*new.size() key comparisons.
	 */
	public static boolean xdPurgeXStandbyAliasWWPNList(XStandbyAliasWWPNList newObj, XStandbyAliasWWPNList oldObj, XMLNode parent)
	{
		boolean ret = false;

		// Null lists are swapped for the shared empty vector so the loops below need no null
		// checks. Lines 41-42 set them back, so callers see null again on return.
		if (newObj.wwpnList == null) newObj.wwpnList = EmptyVector;
		if (oldObj.wwpnList == null) oldObj.wwpnList = EmptyVector;

		// Check for XWWPN elements in old but not in new.
		for (int i=0; i < oldObj.wwpnList.size(); i++)
		{
			XWWPN old_XWWPN = (XWWPN)oldObj.wwpnList.elementAt(i);
			int j;
			for (j=0; j < newObj.wwpnList.size(); j++)
			{
				XWWPN new_XWWPN = (XWWPN)newObj.wwpnList.elementAt(j);
				// Elements are matched by key only, so a new element with the same key but changed
				// attributes does not count as removed.
				if (xdKeyEqualsXWWPN(new_XWWPN, old_XWWPN)) break;
			}
			// The inner loop ran to the end only if no new element matched. An old list holding
			// the same key twice, with no match, gets two remove commands.
			if (j >= newObj.wwpnList.size()) {
				// The old element is passed because it still holds the keys being removed.
				// Commands go under parent in old-list order.
				xdRemoveXWWPN(old_XWWPN, parent);
				ret = true;
			}
		}

		// The identity test restores null only where line 22 or 23 put the shared vector in. A
		// list the caller supplied, even an empty one, is left as given.
		if (newObj.wwpnList == EmptyVector) newObj.wwpnList = null;
		if (oldObj.wwpnList == EmptyVector) oldObj.wwpnList = null;

		return ret;
	}

	/**
	 * Always reports no key match. No fields of this type are compared.
	 */
	public static boolean xdKeyEqualsXSourceAllocation(XSourceAllocation newObj, XSourceAllocation oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSourceAllocation(XSourceAllocation newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSourceAllocation);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSourceAllocation);

		return cmd;
	}

	/**
	 * Same scheme as xdPurgeXStandbyAliasWWPNList, applied to xapList with XAllocationPolicy keys.
	 */
	public static boolean xdPurgeXSourceAllocation(XSourceAllocation newObj, XSourceAllocation oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xapList == null) newObj.xapList = EmptyVector;
		if (oldObj.xapList == null) oldObj.xapList = EmptyVector;

		// Check for XAllocationPolicy elements in old but not in new.
		for (int i=0; i < oldObj.xapList.size(); i++)
		{
			XAllocationPolicy old_XAllocationPolicy = (XAllocationPolicy)oldObj.xapList.elementAt(i);
			int j;
			for (j=0; j < newObj.xapList.size(); j++)
			{
				XAllocationPolicy new_XAllocationPolicy = (XAllocationPolicy)newObj.xapList.elementAt(j);
				if (xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy)) break;
			}
			if (j >= newObj.xapList.size()) {
				xdRemoveXAllocationPolicy(old_XAllocationPolicy, parent);
				ret = true;
			}
		}

		if (newObj.xapList == EmptyVector) newObj.xapList = null;
		if (oldObj.xapList == EmptyVector) oldObj.xapList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSolarisBootList(XSolarisBootList newObj, XSolarisBootList oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSolarisBootList(XSolarisBootList newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSolarisBootList);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSolarisBootList);

		return cmd;
	}

	/**
	 * Same scheme applied to xsbList. Entries are matched by label.
	 */
	public static boolean xdPurgeXSolarisBootList(XSolarisBootList newObj, XSolarisBootList oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xsbList == null) newObj.xsbList = EmptyVector;
		if (oldObj.xsbList == null) oldObj.xsbList = EmptyVector;

		// Check for XSolarisBoot elements in old but not in new.
		for (int i=0; i < oldObj.xsbList.size(); i++)
		{
			XSolarisBoot old_XSolarisBoot = (XSolarisBoot)oldObj.xsbList.elementAt(i);
			int j;
			for (j=0; j < newObj.xsbList.size(); j++)
			{
				XSolarisBoot new_XSolarisBoot = (XSolarisBoot)newObj.xsbList.elementAt(j);
				if (xdKeyEqualsXSolarisBoot(new_XSolarisBoot, old_XSolarisBoot)) break;
			}
			if (j >= newObj.xsbList.size()) {
				xdRemoveXSolarisBoot(old_XSolarisBoot, parent);
				ret = true;
			}
		}

		if (newObj.xsbList == EmptyVector) newObj.xsbList = null;
		if (oldObj.xsbList == EmptyVector) oldObj.xsbList = null;

		return ret;
	}

	/**
	 * Labels are compared with strcmp. Whatever it treats as equal counts as the same boot entry.
	 */
	public static boolean xdKeyEqualsXSolarisBoot(XSolarisBoot newObj, XSolarisBoot oldObj)
	{
		return strcmp(newObj.label, oldObj.label) == 0;
	}

	/**
	 * The key attribute is added only when diffAddCmd returned a node. A null cmd is passed back
	 * to the caller as is.
	 */
	public static XMLNode xdRemoveXSolarisBoot(XSolarisBoot newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSolarisBoot);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSolarisBoot);
		if (cmd != null) {
			Debug.out(10, "XDiff", "  @label="+newObj.label);
			diffAddKeyPair(cmd, "label", newObj.label);
		}

		return cmd;
	}

	public static boolean xdKeyEqualsXSNMP(XSNMP newObj, XSNMP oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSNMP(XSNMP newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSNMP);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSNMP);

		return cmd;
	}

	public static boolean xdKeyEqualsXSnapshotResources(XSnapshotResources newObj, XSnapshotResources oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSnapshotResources(XSnapshotResources newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotResources);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotResources);

		return cmd;
	}

	/**
	 * Same scheme applied to xvdList with XVirtualDev keys.
	 */
	public static boolean xdPurgeXSnapshotResources(XSnapshotResources newObj, XSnapshotResources oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
		if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;

		// Check for XVirtualDev elements in old but not in new.
		for (int i=0; i < oldObj.xvdList.size(); i++)
		{
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(i);
			int j;
			for (j=0; j < newObj.xvdList.size(); j++)
			{
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) break;
			}
			if (j >= newObj.xvdList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}

		if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
		if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSnapshotPolicy(XSnapshotPolicy newObj, XSnapshotPolicy oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSnapshotPolicy(XSnapshotPolicy newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotPolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotPolicy);

		return cmd;
	}

	/**
	 * Members are matched on vid alone.
	 */
	public static boolean xdKeyEqualsXSnapshotGroupMember(XSnapshotGroupMember newObj, XSnapshotGroupMember oldObj)
	{
		return (newObj.vid==oldObj.vid);
	}

	public static XMLNode xdRemoveXSnapshotGroupMember(XSnapshotGroupMember newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotGroupMember);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotGroupMember);
		if (cmd != null) {
			Debug.out(10, "XDiff", "  @vid="+newObj.vid);
			diffAddKeyPair(cmd, "vid", newObj.vid);
		}

		return cmd;
	}

	public static boolean xdKeyEqualsXSnapshotGroupList(XSnapshotGroupList newObj, XSnapshotGroupList oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSnapshotGroupList(XSnapshotGroupList newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotGroupList);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotGroupList);

		return cmd;
	}

	/**
	 * Same scheme applied to xsgList. Groups are matched by id.
	 */
	public static boolean xdPurgeXSnapshotGroupList(XSnapshotGroupList newObj, XSnapshotGroupList oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xsgList == null) newObj.xsgList = EmptyVector;
		if (oldObj.xsgList == null) oldObj.xsgList = EmptyVector;

		// Check for XSnapshotGroup elements in old but not in new.
		for (int i=0; i < oldObj.xsgList.size(); i++)
		{
			XSnapshotGroup old_XSnapshotGroup = (XSnapshotGroup)oldObj.xsgList.elementAt(i);
			int j;
			for (j=0; j < newObj.xsgList.size(); j++)
			{
				XSnapshotGroup new_XSnapshotGroup = (XSnapshotGroup)newObj.xsgList.elementAt(j);
				if (xdKeyEqualsXSnapshotGroup(new_XSnapshotGroup, old_XSnapshotGroup)) break;
			}
			if (j >= newObj.xsgList.size()) {
				xdRemoveXSnapshotGroup(old_XSnapshotGroup, parent);
				ret = true;
			}
		}

		if (newObj.xsgList == EmptyVector) newObj.xsgList = null;
		if (oldObj.xsgList == EmptyVector) oldObj.xsgList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSnapshotGroup(XSnapshotGroup newObj, XSnapshotGroup oldObj)
	{
		return (newObj.id==oldObj.id);
	}

	public static XMLNode xdRemoveXSnapshotGroup(XSnapshotGroup newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotGroup);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotGroup);
		if (cmd != null) {
			Debug.out(10, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
		}

		return cmd;
	}

	/**
	 * Same scheme applied to xsgmList. Members are matched by vid, so a member whose vid stays in
	 * the new list is kept.
	 */
	public static boolean xdPurgeXSnapshotGroup(XSnapshotGroup newObj, XSnapshotGroup oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xsgmList == null) newObj.xsgmList = EmptyVector;
		if (oldObj.xsgmList == null) oldObj.xsgmList = EmptyVector;

		// Check for XSnapshotGroupMember elements in old but not in new.
		for (int i=0; i < oldObj.xsgmList.size(); i++)
		{
			XSnapshotGroupMember old_XSnapshotGroupMember = (XSnapshotGroupMember)oldObj.xsgmList.elementAt(i);
			int j;
			for (j=0; j < newObj.xsgmList.size(); j++)
			{
				XSnapshotGroupMember new_XSnapshotGroupMember = (XSnapshotGroupMember)newObj.xsgmList.elementAt(j);
				if (xdKeyEqualsXSnapshotGroupMember(new_XSnapshotGroupMember, old_XSnapshotGroupMember)) break;
			}
			if (j >= newObj.xsgmList.size()) {
				xdRemoveXSnapshotGroupMember(old_XSnapshotGroupMember, parent);
				ret = true;
			}
		}

		if (newObj.xsgmList == EmptyVector) newObj.xsgmList = null;
		if (oldObj.xsgmList == EmptyVector) oldObj.xsgmList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSnapshotAllocation(XSnapshotAllocation newObj, XSnapshotAllocation oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSnapshotAllocation(XSnapshotAllocation newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSnapshotAllocation);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSnapshotAllocation);

		return cmd;
	}

	/**
	 * Same scheme applied to xapList, as in xdPurgeXSourceAllocation.
	 */
	public static boolean xdPurgeXSnapshotAllocation(XSnapshotAllocation newObj, XSnapshotAllocation oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xapList == null) newObj.xapList = EmptyVector;
		if (oldObj.xapList == null) oldObj.xapList = EmptyVector;

		// Check for XAllocationPolicy elements in old but not in new.
		for (int i=0; i < oldObj.xapList.size(); i++)
		{
			XAllocationPolicy old_XAllocationPolicy = (XAllocationPolicy)oldObj.xapList.elementAt(i);
			int j;
			for (j=0; j < newObj.xapList.size(); j++)
			{
				XAllocationPolicy new_XAllocationPolicy = (XAllocationPolicy)newObj.xapList.elementAt(j);
				if (xdKeyEqualsXAllocationPolicy(new_XAllocationPolicy, old_XAllocationPolicy)) break;
			}
			if (j >= newObj.xapList.size()) {
				xdRemoveXAllocationPolicy(old_XAllocationPolicy, parent);
				ret = true;
			}
		}

		if (newObj.xapList == EmptyVector) newObj.xapList = null;
		if (oldObj.xapList == EmptyVector) oldObj.xapList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSelfRegistrationPolicy(XSelfRegistrationPolicy newObj, XSelfRegistrationPolicy oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSelfRegistrationPolicy(XSelfRegistrationPolicy newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSelfRegistrationPolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSelfRegistrationPolicy);

		return cmd;
	}

	public static boolean xdKeyEqualsXSEDReplicaPolicy(XSEDReplicaPolicy newObj, XSEDReplicaPolicy oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSEDReplicaPolicy(XSEDReplicaPolicy newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSEDReplicaPolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSEDReplicaPolicy);

		return cmd;
	}

	public static boolean xdKeyEqualsXSEDMirrorPolicy(XSEDMirrorPolicy newObj, XSEDMirrorPolicy oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSEDMirrorPolicy(XSEDMirrorPolicy newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSEDMirrorPolicy);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSEDMirrorPolicy);

		return cmd;
	}

	public static boolean xdKeyEqualsXSCSIAliasing(XSCSIAliasing newObj, XSCSIAliasing oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSCSIAliasing(XSCSIAliasing newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSCSIAliasing);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSCSIAliasing);

		return cmd;
	}

	/**
	 * Same scheme applied to xdaList with XDeviceAlias keys.
	 */
	public static boolean xdPurgeXSCSIAliasing(XSCSIAliasing newObj, XSCSIAliasing oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xdaList == null) newObj.xdaList = EmptyVector;
		if (oldObj.xdaList == null) oldObj.xdaList = EmptyVector;

		// Check for XDeviceAlias elements in old but not in new.
		for (int i=0; i < oldObj.xdaList.size(); i++)
		{
			XDeviceAlias old_XDeviceAlias = (XDeviceAlias)oldObj.xdaList.elementAt(i);
			int j;
			for (j=0; j < newObj.xdaList.size(); j++)
			{
				XDeviceAlias new_XDeviceAlias = (XDeviceAlias)newObj.xdaList.elementAt(j);
				if (xdKeyEqualsXDeviceAlias(new_XDeviceAlias, old_XDeviceAlias)) break;
			}
			if (j >= newObj.xdaList.size()) {
				xdRemoveXDeviceAlias(old_XDeviceAlias, parent);
				ret = true;
			}
		}

		if (newObj.xdaList == EmptyVector) newObj.xdaList = null;
		if (oldObj.xdaList == EmptyVector) oldObj.xdaList = null;

		return ret;
	}

	/**
	 * All four fields make up the key. Example: adapter 0, channel 0, id 1 with lun 0 versus lun 1
	 * are different addresses, so the old one gets a remove.
	 */
	public static boolean xdKeyEqualsXSCSIAddress(XSCSIAddress newObj, XSCSIAddress oldObj)
	{
		return
			(newObj.adapter==oldObj.adapter) &&
			(newObj.channel==oldObj.channel) &&
			(newObj.id==oldObj.id) &&
			(newObj.lun==oldObj.lun);
	}

	/**
	 * All four key fields go on the command in the same order as the key comparison, so the
	 * receiver can find the address by exact match.
	 */
	public static XMLNode xdRemoveXSCSIAddress(XSCSIAddress newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSCSIAddress);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSCSIAddress);
		if (cmd != null) {
			Debug.out(10, "XDiff", "  @adapter="+newObj.adapter);
			diffAddKeyPair(cmd, "adapter", newObj.adapter);
			Debug.out(10, "XDiff", "  @channel="+newObj.channel);
			diffAddKeyPair(cmd, "channel", newObj.channel);
			Debug.out(10, "XDiff", "  @id="+newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			Debug.out(10, "XDiff", "  @lun="+newObj.lun);
			diffAddKeyPair(cmd, "lun", newObj.lun);
		}

		return cmd;
	}

	public static boolean xdKeyEqualsXSANResources(XSANResources newObj, XSANResources oldObj)
	{
		return false;
	}

	public static XMLNode xdRemoveXSANResources(XSANResources newObj, XMLNode parent)
	{
		Debug.out(10, "XDiff", "cmd=remove "+TAG_XSANResources);
		XMLNode cmd = diffAddCmd(parent, 2, TAG_XSANResources);

		return cmd;
	}

	/**
	 * Same scheme applied to xvdList, as in xdPurgeXSnapshotResources.
	 */
	public static boolean xdPurgeXSANResources(XSANResources newObj, XSANResources oldObj, XMLNode parent)
	{
		boolean ret = false;

		if (newObj.xvdList == null) newObj.xvdList = EmptyVector;
		if (oldObj.xvdList == null) oldObj.xvdList = EmptyVector;

		// Check for XVirtualDev elements in old but not in new.
		for (int i=0; i < oldObj.xvdList.size(); i++)
		{
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(i);
			int j;
			for (j=0; j < newObj.xvdList.size(); j++)
			{
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) break;
			}
			if (j >= newObj.xvdList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}

		if (newObj.xvdList == EmptyVector) newObj.xvdList = null;
		if (oldObj.xvdList == EmptyVector) oldObj.xvdList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXSANConfig(XSANConfig newObj, XSANConfig oldObj)
	{
		return false;
	}


	/**
	 * Shared by every Purge method and private to this class. Only the Purge methods ever assign
	 * it to a field, and only for the length of one call. If a cast fails inside a loop, the field
	 * keeps pointing at it.
	 */
	private static final Vector EmptyVector = new Vector();

	/**
	 * These are filled from getXMLTag when the class is initialised, after EmptyVector. Each
	 * Remove method reads its tag through these fields.
	 */
	public static String TAG_XStandbyAliasWWPNList = getXMLTag("XStandbyAliasWWPNList");
	public static String TAG_XSourceAllocation = getXMLTag("XSourceAllocation");
	public static String TAG_XSolarisBootList = getXMLTag("XSolarisBootList");
	public static String TAG_XSolarisBoot = getXMLTag("XSolarisBoot");
	public static String TAG_XSNMP = getXMLTag("XSNMP");
	public static String TAG_XSnapshotResources = getXMLTag("XSnapshotResources");
	public static String TAG_XSnapshotPolicy = getXMLTag("XSnapshotPolicy");
	public static String TAG_XSnapshotGroupMember = getXMLTag("XSnapshotGroupMember");
	public static String TAG_XSnapshotGroupList = getXMLTag("XSnapshotGroupList");
	public static String TAG_XSnapshotGroup = getXMLTag("XSnapshotGroup");
	public static String TAG_XSnapshotAllocation = getXMLTag("XSnapshotAllocation");
	public static String TAG_XSelfRegistrationPolicy = getXMLTag("XSelfRegistrationPolicy");
	public static String TAG_XSEDReplicaPolicy = getXMLTag("XSEDReplicaPolicy");
	public static String TAG_XSEDMirrorPolicy = getXMLTag("XSEDMirrorPolicy");
	public static String TAG_XSCSIAliasing = getXMLTag("XSCSIAliasing");
	public static String TAG_XSCSIAddress = getXMLTag("XSCSIAddress");
	public static String TAG_XSANResources = getXMLTag("XSANResources");
}
