package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds remove commands under an XMLNode parent for elements of an old configuration that have no
 * key match in a new one. Only removals are produced here; elements present in both, or only in
 * the new one, are not reported.
 */
public final class XDiff {

	private static final Vector EmptyVector = new Vector();

	/**
	 * Initialized in declaration order when the class loads, so every tag is set before any method
	 * here runs. Each tag is both logged and passed to diffAddCmd as the element name.
	 */
	public static String TAG_XXFSFileSystem		= getXMLTag("XXFSFileSystem");
	public static String TAG_XXBootResources		= getXMLTag("XXBootResources");
	public static String TAG_XXBootOption 			= getXMLTag("XXBootOption");
	public static String TAG_XWWPNPairList 		= getXMLTag("XWWPNPairList");
	public static String TAG_XWWPNPair 			= getXMLTag("XWWPNPair");
	public static String TAG_XWWPN 				= getXMLTag("XWWPN");
	public static String TAG_XWindowsBootList 		= getXMLTag("XWindowsBootList");
	public static String TAG_XWindowsBoot 			= getXMLTag("XWindowsBoot");
	public static String TAG_XVXFSFileSystem 		= getXMLTag("XVXFSFileSystem");
	public static String TAG_XVirtualTapes 		= getXMLTag("XVirtualTapes");
	public static String TAG_XVirtualTapeLibraries 	= getXMLTag("XVirtualTapeLibraries");
	public static String TAG_XVirtualTapeDrives 	= getXMLTag("XVirtualTapeDrives");
	public static String TAG_XVirtualDev 			= getXMLTag("XVirtualDev");
	public static String TAG_XVirtualDevConnection 	= getXMLTag("XVirtualDevConnection");
	public static String TAG_XVirtualAdapter 		= getXMLTag("XVirtualAdapter");

	/**
	 * This type has no key fields, so this comparison always reports a mismatch.
	 */
	public static boolean xdKeyEqualsXXFSFileSystem(XXFSFileSystem newObj, XXFSFileSystem oldObj)
	{
		return false;
	}
	/**
	 * Keyless remover: the command carries only the tag, and diffAddCmd's result is returned as
	 * is, possibly null.
	 */
	public static XMLNode xdRemoveXXFSFileSystem(XXFSFileSystem newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XXFSFileSystem);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XXFSFileSystem);
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXXBootResources(XXBootResources newObj, XXBootResources oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXXBootResources(XXBootResources newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XXBootResources);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XXBootResources);
		return tmp_cmd;
	}
	/**
	 * For each old element, the new list is scanned for one with an equal key, and each old
	 * element without a match gets a remove command. Example: old ids [1,2,3] and new ids [2,4]
	 * give removes for 1 then 3, in old-list order, and return true. Id 4 is not reported. The
	 * cost is old size times new size comparisons.
	 */
	public static boolean xdPurgeXXBootResources(XXBootResources newObj, XXBootResources oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		// Both objects' fields are temporarily rewritten so the loops need no null checks; a null
		// list behaves as empty. A null new list therefore makes every old element a removal.
		if (newObj.xvdList == null)
			newObj.xvdList = EmptyVector;
		if (oldObj.xvdList == null)
			oldObj.xvdList = EmptyVector;
		for (i = 0; i < oldObj.xvdList.size(); ++i) {
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvdList.elementAt(i);
			for (j = 0; j < newObj.xvdList.size(); ++j) {
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}
			// The inner loop ran to the end without break, so nothing in the new list matched.
			// Duplicate old keys are checked independently, and each gets its own remove command.
			if (j >= newObj.xvdList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}
		// Put null back so callers see the fields exactly as passed in.
		if (newObj.xvdList == EmptyVector)
			newObj.xvdList = null;
		if (oldObj.xvdList == EmptyVector)
			oldObj.xvdList = null;

		// True when at least one remove was requested, even if diffAddCmd returned null for it.
		return ret;
	}

	public static boolean xdKeyEqualsXXBootOption(XXBootOption newObj, XXBootOption oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXXBootOption(XXBootOption newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XXBootOption);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XXBootOption);
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXWWPNPairList(XWWPNPairList newObj, XWWPNPairList oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXWWPNPairList(XWWPNPairList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XWWPNPairList);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XWWPNPairList);
		return tmp_cmd;
	}
	public static boolean xdPurgeXWWPNPairList(XWWPNPairList newObj, XWWPNPairList oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.wwpnPairs == null)
			newObj.wwpnPairs = EmptyVector;
		if (oldObj.wwpnPairs == null)
			oldObj.wwpnPairs = EmptyVector;
		for (i = 0; i < oldObj.wwpnPairs.size(); ++i) {
			XWWPNPair old_XWWPNPair = (XWWPNPair)oldObj.wwpnPairs.elementAt(i);
			for (j = 0; j < newObj.wwpnPairs.size(); ++j) {
				XWWPNPair new_XWWPNPair = (XWWPNPair)newObj.wwpnPairs.elementAt(j);
				if (xdKeyEqualsXWWPNPair(new_XWWPNPair, old_XWWPNPair)) {
					break;
				}
			}
			if (j >= newObj.wwpnPairs.size()) {
				xdRemoveXWWPNPair(old_XWWPNPair, parent);
				ret = true;
			}
		}
		if (newObj.wwpnPairs == EmptyVector)
			newObj.wwpnPairs = null;
		if (oldObj.wwpnPairs == EmptyVector)
			oldObj.wwpnPairs = null;

		return ret;
	}

	public static boolean xdKeyEqualsXWWPNPair(XWWPNPair newObj, XWWPNPair oldObj)
	{
		// A pair matches only when both the initiator and the target compare equal; one side alone
		// is not enough.
		return (strcmp(newObj.initiatorWWPN, oldObj.initiatorWWPN) == 0 &&
			strcmp(newObj.targetWWPN, oldObj.targetWWPN) == 0);
	}
	/**
	 * The purge methods pass the unmatched old element in as newObj. Key attributes are added only
	 * when diffAddCmd returns a node, and the added keys are the same fields xdKeyEqualsXWWPNPair
	 * compares.
	 */
	public static XMLNode xdRemoveXWWPNPair(XWWPNPair newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XWWPNPair);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XWWPNPair)) != null) {
			Debug.out(10L, "XDiff", "  @initiatorWWPN=" + newObj.initiatorWWPN);
			diffAddKeyPair(tmp_cmd, "initiatorWWPN", newObj.initiatorWWPN);
			Debug.out(10L, "XDiff", "  @targetWWPN=" + newObj.targetWWPN);
			diffAddKeyPair(tmp_cmd, "targetWWPN", newObj.targetWWPN);
		}
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXWWPN(XWWPN newObj, XWWPN oldObj)
	{
		return (strcmp(newObj.name, oldObj.name) == 0);
	}
	public static XMLNode xdRemoveXWWPN(XWWPN newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XWWPN);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XWWPN)) != null) {
			Debug.out(10L, "XDiff", "  @name=" + newObj.name);
			diffAddKeyPair(tmp_cmd, "name", newObj.name);
		}
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXWindowsBootList(XWindowsBootList newObj, XWindowsBootList oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXWindowsBootList(XWindowsBootList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XWindowsBootList);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XWindowsBootList);
		return tmp_cmd;
	}
	public static boolean xdPurgeXWindowsBootList(XWindowsBootList newObj, XWindowsBootList oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.wbList == null)
			newObj.wbList = EmptyVector;
		if (oldObj.wbList == null)
			oldObj.wbList = EmptyVector;
		for (i = 0; i < oldObj.wbList.size(); ++i) {
			XWindowsBoot old_XWindowsBoot = (XWindowsBoot)oldObj.wbList.elementAt(i);
			for (j = 0; j < newObj.wbList.size(); ++j) {
				XWindowsBoot new_XWindowsBoot = (XWindowsBoot)newObj.wbList.elementAt(j);
				if (xdKeyEqualsXWindowsBoot(new_XWindowsBoot, old_XWindowsBoot)) {
					break;
				}
			}
			if (j >= newObj.wbList.size()) {
				xdRemoveXWindowsBoot(old_XWindowsBoot, parent);
				ret = true;
			}
		}
		if (newObj.wbList == EmptyVector)
			newObj.wbList = null;
		if (oldObj.wbList == EmptyVector)
			oldObj.wbList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXWindowsBoot(XWindowsBoot newObj, XWindowsBoot oldObj)
	{
		return (strcmp(newObj.label, oldObj.label) == 0);
	}
	public static XMLNode xdRemoveXWindowsBoot(XWindowsBoot newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XWindowsBoot);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XWindowsBoot)) != null) {
			Debug.out(10L, "XDiff", "  @label=" + newObj.label);
			diffAddKeyPair(tmp_cmd, "label", newObj.label);
		}
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXVXFSFileSystem(XVXFSFileSystem newObj, XVXFSFileSystem oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXVXFSFileSystem(XVXFSFileSystem newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVXFSFileSystem);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XVXFSFileSystem);
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXVirtualTapes(XVirtualTapes newObj, XVirtualTapes oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXVirtualTapes(XVirtualTapes newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualTapes);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XVirtualTapes);
		return tmp_cmd;
	}
	public static boolean xdPurgeXVirtualTapes(XVirtualTapes newObj, XVirtualTapes oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.xvtList == null)
			newObj.xvtList = EmptyVector;
		if (oldObj.xvtList == null)
			oldObj.xvtList = EmptyVector;
		for (i = 0; i < oldObj.xvtList.size(); ++i) {
			// Tape entries are cast to XVirtualDev and matched by id, the same as the other device
			// lists.
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvtList.elementAt(i);
			for (j = 0; j < newObj.xvtList.size(); ++j) {
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvtList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}
			if (j >= newObj.xvtList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}
		if (newObj.xvtList == EmptyVector)
			newObj.xvtList = null;
		if (oldObj.xvtList == EmptyVector)
			oldObj.xvtList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXVirtualTapeLibraries(XVirtualTapeLibraries newObj, XVirtualTapeLibraries oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXVirtualTapeLibraries(XVirtualTapeLibraries newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualTapeLibraries);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XVirtualTapeLibraries);
		return tmp_cmd;
	}
	public static boolean xdPurgeXVirtualTapeLibraries(XVirtualTapeLibraries newObj, XVirtualTapeLibraries oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.xvtlList == null)
			newObj.xvtlList = EmptyVector;
		if (oldObj.xvtlList == null)
			oldObj.xvtlList = EmptyVector;
		for (i = 0; i < oldObj.xvtlList.size(); ++i) {
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvtlList.elementAt(i);
			for (j = 0; j < newObj.xvtlList.size(); ++j) {
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvtlList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}
			if (j >= newObj.xvtlList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}
		if (newObj.xvtlList == EmptyVector)
			newObj.xvtlList = null;
		if (oldObj.xvtlList == EmptyVector)
			oldObj.xvtlList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXVirtualTapeDrives(XVirtualTapeDrives newObj, XVirtualTapeDrives oldObj)
	{
		return false;
	}
	public static XMLNode xdRemoveXVirtualTapeDrives(XVirtualTapeDrives newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualTapeDrives);
		XMLNode tmp_cmd = diffAddCmd(parent, 2, TAG_XVirtualTapeDrives);
		return tmp_cmd;
	}
	public static boolean xdPurgeXVirtualTapeDrives(XVirtualTapeDrives newObj, XVirtualTapeDrives oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.xvtdList == null)
			newObj.xvtdList = EmptyVector;
		if (oldObj.xvtdList == null)
			oldObj.xvtdList = EmptyVector;
		for (i = 0; i < oldObj.xvtdList.size(); ++i) {
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvtdList.elementAt(i);
			for (j = 0; j < newObj.xvtdList.size(); ++j) {
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvtdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}
			if (j >= newObj.xvtdList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}
		if (newObj.xvtdList == EmptyVector)
			newObj.xvtdList = null;
		if (oldObj.xvtdList == EmptyVector)
			oldObj.xvtdList = null;

		return ret;
	}

	/**
	 * Devices match on id alone; other fields do not affect whether a remove is emitted.
	 */
	public static boolean xdKeyEqualsXVirtualDev(XVirtualDev newObj, XVirtualDev oldObj)
	{
		return (newObj.id == oldObj.id);
	}
	public static XMLNode xdRemoveXVirtualDev(XVirtualDev newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualDev);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XVirtualDev)) != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(tmp_cmd, "id", newObj.id);
		}
		return tmp_cmd;
	}
	/**
	 * Purges three child lists in turn: data sets, then info items, then the xvtdList devices.
	 * Remove commands are appended to parent in that order. The result is true if any of the three
	 * lists produced a removal.
	 */
	public static boolean xdPurgeXVirtualDev(XVirtualDev newObj, XVirtualDev oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		if (newObj.xldsList == null) 
			newObj.xldsList = EmptyVector;
		if (oldObj.xldsList == null) 
			oldObj.xldsList = EmptyVector;
		for (i = 0; i < oldObj.xldsList.size(); ++i) {
			XLocalDataSet old_XLocalDataSet = (XLocalDataSet)oldObj.xldsList.elementAt(i);
			for (j = 0; j < newObj.xldsList.size(); ++j) {
				XLocalDataSet new_XLocalDataSet = (XLocalDataSet)newObj.xldsList.elementAt(j);
				if (xdKeyEqualsXLocalDataSet(new_XLocalDataSet, old_XLocalDataSet)) {
					break;
				}
			}
			if (j >= newObj.xldsList.size()) {
				xdRemoveXLocalDataSet(old_XLocalDataSet, parent);
				ret = true;
			}
		}
		if (newObj.xldsList == EmptyVector) 
			newObj.xldsList = null;
		if (oldObj.xldsList == EmptyVector) 
			oldObj.xldsList = null;

		if (newObj.xiiList == null) 
			newObj.xiiList = EmptyVector;
		if (oldObj.xiiList == null) 
			oldObj.xiiList = EmptyVector;
		for (i = 0; i < oldObj.xiiList.size(); ++i) {
			XInfoItem old_XInfoItem = (XInfoItem)oldObj.xiiList.elementAt(i);
			for (j = 0; j < newObj.xiiList.size(); ++j) {
				XInfoItem new_XInfoItem = (XInfoItem)newObj.xiiList.elementAt(j);
				if (xdKeyEqualsXInfoItem(new_XInfoItem, old_XInfoItem)) {
					break;
				}
			}
			if (j >= newObj.xiiList.size()) {
				xdRemoveXInfoItem(old_XInfoItem, parent);
				ret = true;
			}
		}
		if (newObj.xiiList == EmptyVector) 
			newObj.xiiList = null;
		if (oldObj.xiiList == EmptyVector) 
			oldObj.xiiList = null;

		// The same id-based device matching as xdPurgeXVirtualTapeDrives, applied to this device's
		// own xvtdList.
		if (newObj.xvtdList == null) 
			newObj.xvtdList = EmptyVector;
		if (oldObj.xvtdList == null) 
			oldObj.xvtdList = EmptyVector;
		for (i = 0; i < oldObj.xvtdList.size(); ++i) {
			XVirtualDev old_XVirtualDev = (XVirtualDev)oldObj.xvtdList.elementAt(i);
			for (j = 0; j < newObj.xvtdList.size(); ++j) {
				XVirtualDev new_XVirtualDev = (XVirtualDev)newObj.xvtdList.elementAt(j);
				if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
					break;
				}
			}
			if (j >= newObj.xvtdList.size()) {
				xdRemoveXVirtualDev(old_XVirtualDev, parent);
				ret = true;
			}
		}
		if (newObj.xvtdList == EmptyVector) 
			newObj.xvtdList = null;
		if (oldObj.xvtdList == EmptyVector) 
			oldObj.xvtdList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXVirtualDevConnection(XVirtualDevConnection newObj, XVirtualDevConnection oldObj)
	{
		// A connection matches only when both bridge and id are equal. The same id on a different
		// bridge counts as a different connection and is removed.
		return (strcmp(newObj.bridge, oldObj.bridge) == 0 &&
			(newObj.id == oldObj.id));
	}
	public static XMLNode xdRemoveXVirtualDevConnection(XVirtualDevConnection newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualDevConnection);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XVirtualDevConnection)) != null) {
			Debug.out(10L, "XDiff", "  @bridge=" + newObj.bridge);
			diffAddKeyPair(tmp_cmd, "bridge", newObj.bridge);
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(tmp_cmd, "id", newObj.id);
		}
		return tmp_cmd;
	}

	public static boolean xdKeyEqualsXVirtualAdapter(XVirtualAdapter newObj, XVirtualAdapter oldObj)
	{
		// Adapters match on number alone.
		return (newObj.number == oldObj.number);
	}
	public static XMLNode xdRemoveXVirtualAdapter(XVirtualAdapter newObj, XMLNode parent)
	{
		XMLNode tmp_cmd = null;
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XVirtualAdapter);
		if ((tmp_cmd = diffAddCmd(parent, 2,
			TAG_XVirtualAdapter)) != null) {
			Debug.out(10L, "XDiff", "  @number=" + newObj.number);
			diffAddKeyPair(tmp_cmd, "number", newObj.number);
		}
		return tmp_cmd;
	}
	public static boolean xdPurgeXVirtualAdapter(XVirtualAdapter newObj, XVirtualAdapter oldObj, 
		XMLNode parent)
	{
		boolean ret = false;
		int i, j;

		// Connections are compared with the two-field key above, so changing either field of an
		// existing connection yields a remove for the old one.
		if (newObj.xvdcList == null) 
			newObj.xvdcList = EmptyVector;
		if (oldObj.xvdcList == null) 
			oldObj.xvdcList = EmptyVector;
		for (i = 0; i < oldObj.xvdcList.size(); ++i) {
			XVirtualDevConnection old_XVirtualDevConnection = (XVirtualDevConnection)oldObj.xvdcList.elementAt(i);
			for (j = 0; j < newObj.xvdcList.size(); ++j) {
				XVirtualDevConnection new_XVirtualDevConnection = (XVirtualDevConnection)newObj.xvdcList.elementAt(j);
				if (xdKeyEqualsXVirtualDevConnection(new_XVirtualDevConnection, old_XVirtualDevConnection)) {
					break;
				}
			}
			if (j >= newObj.xvdcList.size()) {
				xdRemoveXVirtualDevConnection(old_XVirtualDevConnection, parent);
				ret = true;
			}
		}
		if (newObj.xvdcList == EmptyVector) 
			newObj.xvdcList = null;
		if (oldObj.xvdcList == EmptyVector) 
			oldObj.xvdcList = null;

		return ret;
	}

	public static boolean xdKeyEqualsXUser(XUser newObj, XUser oldObj)
	{
		return (strcmp(newObj.name, oldObj.name) == 0);
	}

}
