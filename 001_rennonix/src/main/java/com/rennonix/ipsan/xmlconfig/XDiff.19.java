package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Tag constants and per-type helpers that compare keys and build remove commands for
 * configuration objects, plus the purge routines that walk list fields and emit removals.
 */
public final class XDiff {

	private static final Vector EmptyVector = new Vector();

	public static String TAG_XUser;
	public static String TAG_XUserACL;
	public static String TAG_XUmapSegment;
	public static String TAG_XUIDRangeList;
	public static String TAG_XUIDRange;
	public static String TAG_XUFSSUNFileSystem;
	public static String TAG_XTriggerPolicies;
	public static String TAG_XTLEOption;
	public static String TAG_XTimeViewDataSet;
	public static String TAG_XTimeMarkSchedule;
	public static String TAG_XTimeMarkPolicy;
	public static String TAG_XTargetIDList;
	public static String TAG_XTargetID;
	public static String TAG_XTapeProperties;
	public static String TAG_XTapeLibraryProperties;
	public static String TAG_XTapeLibraryEmulation;
	public static String TAG_XTapeDriveProperties;
	public static String TAG_XTapeCachingPolicies;
	public static String TAG_XSystemResources;
	public static String TAG_XStripeSet;
	public static String TAG_XStripeElement;
	public static String TAG_XStripeDevice;
	public static String TAG_XStoragePool;
	public static String TAG_XStoragePolicy;
	public static String TAG_XStorageOption;
	public static String TAG_XStatisticOption;


	static {
		// Runs at class initialisation, so every tag is set before any remove method can build a
		// command. Each tag is derived from the matching class name.
		TAG_XUser               = XDiff.getXMLTag("XUser");
		TAG_XUserACL            = XDiff.getXMLTag("XUserACL");
		TAG_XUmapSegment        = XDiff.getXMLTag("XUmapSegment");
		TAG_XUIDRangeList       = XDiff.getXMLTag("XUIDRangeList");
		TAG_XUIDRange           = XDiff.getXMLTag("XUIDRange");
		TAG_XUFSSUNFileSystem   = XDiff.getXMLTag("XUFSSUNFileSystem");
		TAG_XTriggerPolicies    = XDiff.getXMLTag("XTriggerPolicies");
		TAG_XTLEOption          = XDiff.getXMLTag("XTLEOption");
		TAG_XTimeViewDataSet    = XDiff.getXMLTag("XTimeViewDataSet");
		TAG_XTimeMarkSchedule   = XDiff.getXMLTag("XTimeMarkSchedule");
		TAG_XTimeMarkPolicy     = XDiff.getXMLTag("XTimeMarkPolicy");
		TAG_XTargetIDList       = XDiff.getXMLTag("XTargetIDList");
		TAG_XTargetID           = XDiff.getXMLTag("XTargetID");
		TAG_XTapeProperties     = XDiff.getXMLTag("XTapeProperties");
		TAG_XTapeLibraryProperties  = XDiff.getXMLTag("XTapeLibraryProperties");
		TAG_XTapeLibraryEmulation   = XDiff.getXMLTag("XTapeLibraryEmulation");
		TAG_XTapeDriveProperties    = XDiff.getXMLTag("XTapeDriveProperties");
		TAG_XTapeCachingPolicies    = XDiff.getXMLTag("XTapeCachingPolicies");
		TAG_XSystemResources    = XDiff.getXMLTag("XSystemResources");
		TAG_XStripeSet          = XDiff.getXMLTag("XStripeSet");
		TAG_XStripeElement      = XDiff.getXMLTag("XStripeElement");
		TAG_XStripeDevice       = XDiff.getXMLTag("XStripeDevice");
		TAG_XStoragePool        = XDiff.getXMLTag("XStoragePool");
		TAG_XStoragePolicy      = XDiff.getXMLTag("XStoragePolicy");
		TAG_XStorageOption      = XDiff.getXMLTag("XStorageOption");
		TAG_XStatisticOption    = XDiff.getXMLTag("XStatisticOption");
	}


	/**
	 * Reports no key match for any pair of lists, so no two instances ever count as the same
	 * object.
	 */
	public static boolean xdKeyEqualsXStandbyAliasWWPNList(XStandbyAliasWWPNList newObj, XStandbyAliasWWPNList oldObj)
	{
		return false;
	}


	/**
	 * Appends a remove command for the user under parent, keyed by name. Returns the command node,
	 * or null when diffAddCmd yields none.
	 */
	public static XMLNode xdRemoveXUser(XUser newObj, XMLNode parent)
	{
		XMLNode cmd;

		// The log line is written before the command is built, so it appears even when diffAddCmd
		// returns null.
		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUser);
		cmd = diffAddCmd(parent, 2, TAG_XUser);
		if (cmd != null) {
			// Key pairs are added only to a real command node; with a null cmd nothing further is
			// written and null is returned.
			Debug.out(10L, "XDiff", "  @name=" + newObj.name);
			diffAddKeyPair(cmd, "name", newObj.name);
		}

		return cmd;
	}


	public static boolean xdKeyEqualsXUserACL(XUserACL newObj, XUserACL oldObj)
	{
		return false;
	}


	/**
	 * This type has no key fields, so the remove command carries only the tag.
	 */
	public static XMLNode xdRemoveXUserACL(XUserACL newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUserACL);
		cmd = diffAddCmd(parent, 2, TAG_XUserACL);

		return cmd;
	}


	/**
	 * Emits a remove command for every user in oldObj.userList with no key match in
	 * newObj.userList. Returns true if at least one was emitted. Nothing is emitted for users that
	 * exist only in the new list. Example: old names [a, b, c], new [b, d] gives removes for a and
	 * c and returns true.
	 */
	public static boolean xdPurgeXUserACL(XUserACL newObj, XUserACL oldObj, XMLNode parent)
	{
		int i, j;
		XUser new_XUser, old_XUser;
		boolean ret = false;

		// A null list is treated as empty. With a null new list every old user is removed; with a
		// null old list nothing is. Both objects are modified for the length of the call.
		if (newObj.userList == null) {
			newObj.userList = EmptyVector;
		}
		if (oldObj.userList == null) {
			oldObj.userList = EmptyVector;
		}

		// Compares every old element with every new one, so the cost is old size times new size.
		// Each old element is checked on its own, so an unmatched duplicate produces its own
		// remove command.
		for (i = 0; i < oldObj.userList.size(); i++) {
			// Every element must be an XUser, or the cast throws.
			old_XUser = (XUser) oldObj.userList.elementAt(i);
			for (j = 0; j < newObj.userList.size(); j++) {
				new_XUser = (XUser) newObj.userList.elementAt(j);
				if (xdKeyEqualsXUser(new_XUser, old_XUser))
					break;
			}
			// j reaches the size only when the inner loop ran to the end without a break, meaning
			// no new element has the same key.
			if (j >= newObj.userList.size()) {
				// The old element is passed in, so the remove method's newObj parameter holds the
				// object being removed.
				xdRemoveXUser(old_XUser, parent);
				ret = true;
			}
		}

		// Restores null only where this call substituted the placeholder. The identity check
		// leaves a list that was already empty, but distinct, untouched.
		if (newObj.userList == EmptyVector) {
			newObj.userList = null;
		}
		if (oldObj.userList == EmptyVector) {
			oldObj.userList = null;
		}

		return ret;
	}


	/**
	 * The key is the guid plus both sector bounds. The remove command below sends the same three
	 * fields, so the receiver can find the segment.
	 */
	public static boolean xdKeyEqualsXUmapSegment(XUmapSegment newObj, XUmapSegment oldObj)
	{
		// strcmp yielding 0 means the two guids compare equal.
		return ((strcmp(newObj.guid, oldObj.guid) == 0)
				&& (newObj.firstSector == oldObj.firstSector)
				&& (newObj.lastSector == oldObj.lastSector));
	}


	public static XMLNode xdRemoveXUmapSegment(XUmapSegment newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUmapSegment);
		cmd = diffAddCmd(parent, 2, TAG_XUmapSegment);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @guid=" + newObj.guid);
			diffAddKeyPair(cmd, "guid", newObj.guid);
			Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
			diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
			Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
			diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
		}

		return cmd;
	}


	public static boolean xdKeyEqualsXUIDRangeList(XUIDRangeList newObj, XUIDRangeList oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXUIDRangeList(XUIDRangeList newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUIDRangeList);
		cmd = diffAddCmd(parent, 2, TAG_XUIDRangeList);

		return cmd;
	}


	/**
	 * Same removal rule as the user purge, applied to uidRangeList and keyed by firstID and
	 * lastID.
	 */
	public static boolean xdPurgeXUIDRangeList(XUIDRangeList newObj, XUIDRangeList oldObj, XMLNode parent)
	{
		int i, j;
		XUIDRange new_XUIDRange, old_XUIDRange;
		boolean ret = false;

		if (newObj.uidRangeList == null) {
			newObj.uidRangeList = EmptyVector;
		}
		if (oldObj.uidRangeList == null) {
			oldObj.uidRangeList = EmptyVector;
		}

		for (i = 0; i < oldObj.uidRangeList.size(); i++) {
			old_XUIDRange = (XUIDRange) oldObj.uidRangeList.elementAt(i);
			for (j = 0; j < newObj.uidRangeList.size(); j++) {
				new_XUIDRange = (XUIDRange) newObj.uidRangeList.elementAt(j);
				if (xdKeyEqualsXUIDRange(new_XUIDRange, old_XUIDRange))
					break;
			}
			if (j >= newObj.uidRangeList.size()) {
				xdRemoveXUIDRange(old_XUIDRange, parent);
				ret = true;
			}
		}

		if (newObj.uidRangeList == EmptyVector) {
			newObj.uidRangeList = null;
		}
		if (oldObj.uidRangeList == EmptyVector) {
			oldObj.uidRangeList = null;
		}

		return ret;
	}


	/**
	 * Both bounds must match. Ranges 100–199 and 100–299 count as different, so the old one is
	 * removed.
	 */
	public static boolean xdKeyEqualsXUIDRange(XUIDRange newObj, XUIDRange oldObj)
	{
		return ((newObj.firstID == oldObj.firstID) && (newObj.lastID == oldObj.lastID));
	}


	public static XMLNode xdRemoveXUIDRange(XUIDRange newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUIDRange);
		cmd = diffAddCmd(parent, 2, TAG_XUIDRange);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
			diffAddKeyPair(cmd, "firstID", newObj.firstID);
			Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
			diffAddKeyPair(cmd, "lastID", newObj.lastID);
		}

		return cmd;
	}


	public static boolean xdKeyEqualsXUFSSUNFileSystem(XUFSSUNFileSystem newObj, XUFSSUNFileSystem oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXUFSSUNFileSystem(XUFSSUNFileSystem newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XUFSSUNFileSystem);
		cmd = diffAddCmd(parent, 2, TAG_XUFSSUNFileSystem);

		return cmd;
	}


	public static boolean xdKeyEqualsXTriggerPolicies(XTriggerPolicies newObj, XTriggerPolicies oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTriggerPolicies(XTriggerPolicies newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTriggerPolicies);
		cmd = diffAddCmd(parent, 2, TAG_XTriggerPolicies);

		return cmd;
	}


	public static boolean xdKeyEqualsXTLEOption(XTLEOption newObj, XTLEOption oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTLEOption(XTLEOption newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTLEOption);
		cmd = diffAddCmd(parent, 2, TAG_XTLEOption);

		return cmd;
	}


	public static boolean xdKeyEqualsXTimeViewDataSet(XTimeViewDataSet newObj, XTimeViewDataSet oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTimeViewDataSet(XTimeViewDataSet newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTimeViewDataSet);
		cmd = diffAddCmd(parent, 2, TAG_XTimeViewDataSet);

		return cmd;
	}


	public static boolean xdKeyEqualsXTimeMarkSchedule(XTimeMarkSchedule newObj, XTimeMarkSchedule oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTimeMarkSchedule(XTimeMarkSchedule newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTimeMarkSchedule);
		cmd = diffAddCmd(parent, 2, TAG_XTimeMarkSchedule);

		return cmd;
	}


	public static boolean xdKeyEqualsXTimeMarkPolicy(XTimeMarkPolicy newObj, XTimeMarkPolicy oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTimeMarkPolicy(XTimeMarkPolicy newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTimeMarkPolicy);
		cmd = diffAddCmd(parent, 2, TAG_XTimeMarkPolicy);

		return cmd;
	}


	public static boolean xdKeyEqualsXTargetIDList(XTargetIDList newObj, XTargetIDList oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTargetIDList(XTargetIDList newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTargetIDList);
		cmd = diffAddCmd(parent, 2, TAG_XTargetIDList);

		return cmd;
	}


	/**
	 * Same removal rule, applied to xtidList and keyed by id.
	 */
	public static boolean xdPurgeXTargetIDList(XTargetIDList newObj, XTargetIDList oldObj, XMLNode parent)
	{
		int i, j;
		XTargetID new_XTargetID, old_XTargetID;
		boolean ret = false;

		if (newObj.xtidList == null) {
			newObj.xtidList = EmptyVector;
		}
		if (oldObj.xtidList == null) {
			oldObj.xtidList = EmptyVector;
		}

		for (i = 0; i < oldObj.xtidList.size(); i++) {
			old_XTargetID = (XTargetID) oldObj.xtidList.elementAt(i);
			for (j = 0; j < newObj.xtidList.size(); j++) {
				new_XTargetID = (XTargetID) newObj.xtidList.elementAt(j);
				if (xdKeyEqualsXTargetID(new_XTargetID, old_XTargetID))
					break;
			}
			if (j >= newObj.xtidList.size()) {
				xdRemoveXTargetID(old_XTargetID, parent);
				ret = true;
			}
		}

		if (newObj.xtidList == EmptyVector) {
			newObj.xtidList = null;
		}
		if (oldObj.xtidList == EmptyVector) {
			oldObj.xtidList = null;
		}

		return ret;
	}


	/**
	 * A target ID is identified by id alone.
	 */
	public static boolean xdKeyEqualsXTargetID(XTargetID newObj, XTargetID oldObj)
	{
		return (newObj.id == oldObj.id);
	}


	public static XMLNode xdRemoveXTargetID(XTargetID newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTargetID);
		cmd = diffAddCmd(parent, 2, TAG_XTargetID);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
		}

		return cmd;
	}


	public static boolean xdKeyEqualsXTapeProperties(XTapeProperties newObj, XTapeProperties oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTapeProperties(XTapeProperties newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTapeProperties);
		cmd = diffAddCmd(parent, 2, TAG_XTapeProperties);

		return cmd;
	}


	public static boolean xdKeyEqualsXTapeLibraryProperties(XTapeLibraryProperties newObj, XTapeLibraryProperties oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTapeLibraryProperties(XTapeLibraryProperties newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTapeLibraryProperties);
		cmd = diffAddCmd(parent, 2, TAG_XTapeLibraryProperties);

		return cmd;
	}


	public static boolean xdKeyEqualsXTapeLibraryEmulation(XTapeLibraryEmulation newObj, XTapeLibraryEmulation oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTapeLibraryEmulation(XTapeLibraryEmulation newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTapeLibraryEmulation);
		cmd = diffAddCmd(parent, 2, TAG_XTapeLibraryEmulation);

		return cmd;
	}


	public static boolean xdKeyEqualsXTapeDriveProperties(XTapeDriveProperties newObj, XTapeDriveProperties oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTapeDriveProperties(XTapeDriveProperties newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTapeDriveProperties);
		cmd = diffAddCmd(parent, 2, TAG_XTapeDriveProperties);

		return cmd;
	}


	public static boolean xdKeyEqualsXTapeCachingPolicies(XTapeCachingPolicies newObj, XTapeCachingPolicies oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXTapeCachingPolicies(XTapeCachingPolicies newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XTapeCachingPolicies);
		cmd = diffAddCmd(parent, 2, TAG_XTapeCachingPolicies);

		return cmd;
	}


	public static boolean xdKeyEqualsXSystemResources(XSystemResources newObj, XSystemResources oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXSystemResources(XSystemResources newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XSystemResources);
		cmd = diffAddCmd(parent, 2, TAG_XSystemResources);

		return cmd;
	}


	public static boolean xdKeyEqualsXStripeSet(XStripeSet newObj, XStripeSet oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXStripeSet(XStripeSet newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStripeSet);
		cmd = diffAddCmd(parent, 2, TAG_XStripeSet);

		return cmd;
	}


	/**
	 * Same removal rule, applied to xelementList and keyed by seqNo.
	 */
	public static boolean xdPurgeXStripeSet(XStripeSet newObj, XStripeSet oldObj, XMLNode parent)
	{
		int i, j;
		XStripeElement new_XStripeElement, old_XStripeElement;
		boolean ret = false;

		if (newObj.xelementList == null) {
			newObj.xelementList = EmptyVector;
		}
		if (oldObj.xelementList == null) {
			oldObj.xelementList = EmptyVector;
		}

		for (i = 0; i < oldObj.xelementList.size(); i++) {
			old_XStripeElement = (XStripeElement) oldObj.xelementList.elementAt(i);
			for (j = 0; j < newObj.xelementList.size(); j++) {
				new_XStripeElement = (XStripeElement) newObj.xelementList.elementAt(j);
				if (xdKeyEqualsXStripeElement(new_XStripeElement, old_XStripeElement))
					break;
			}
			if (j >= newObj.xelementList.size()) {
				xdRemoveXStripeElement(old_XStripeElement, parent);
				ret = true;
			}
		}

		if (newObj.xelementList == EmptyVector) {
			newObj.xelementList = null;
		}
		if (oldObj.xelementList == EmptyVector) {
			oldObj.xelementList = null;
		}

		return ret;
	}


	/**
	 * A stripe element is identified by seqNo alone. Other fields may change without producing a
	 * removal.
	 */
	public static boolean xdKeyEqualsXStripeElement(XStripeElement newObj, XStripeElement oldObj)
	{
		return (newObj.seqNo == oldObj.seqNo);
	}


	public static XMLNode xdRemoveXStripeElement(XStripeElement newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStripeElement);
		cmd = diffAddCmd(parent, 2, TAG_XStripeElement);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @seqNo=" + newObj.seqNo);
			diffAddKeyPair(cmd, "seqNo", newObj.seqNo);
		}

		return cmd;
	}


	/**
	 * The key is the pair of scsi and lun. A device matching on only one of them counts as
	 * different.
	 */
	public static boolean xdKeyEqualsXStripeDevice(XStripeDevice newObj, XStripeDevice oldObj)
	{
		return ((newObj.scsi == oldObj.scsi)
				&& (newObj.lun == oldObj.lun));
	}


	public static XMLNode xdRemoveXStripeDevice(XStripeDevice newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStripeDevice);
		cmd = diffAddCmd(parent, 2, TAG_XStripeDevice);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
			diffAddKeyPair(cmd, "scsi", newObj.scsi);
			Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
			diffAddKeyPair(cmd, "lun", newObj.lun);
		}

		return cmd;
	}


	/**
	 * Walks the device's own xelementList with the same XStripeElement key and remove command as
	 * the stripe set purge.
	 */
	public static boolean xdPurgeXStripeDevice(XStripeDevice newObj, XStripeDevice oldObj, XMLNode parent)
	{
		int i, j;
		XStripeElement new_XStripeElement, old_XStripeElement;
		boolean ret = false;

		if (newObj.xelementList == null) {
			newObj.xelementList = EmptyVector;
		}
		if (oldObj.xelementList == null) {
			oldObj.xelementList = EmptyVector;
		}

		for (i = 0; i < oldObj.xelementList.size(); i++) {
			old_XStripeElement = (XStripeElement) oldObj.xelementList.elementAt(i);
			for (j = 0; j < newObj.xelementList.size(); j++) {
				new_XStripeElement = (XStripeElement) newObj.xelementList.elementAt(j);
				if (xdKeyEqualsXStripeElement(new_XStripeElement, old_XStripeElement))
					break;
			}
			if (j >= newObj.xelementList.size()) {
				xdRemoveXStripeElement(old_XStripeElement, parent);
				ret = true;
			}
		}

		if (newObj.xelementList == EmptyVector) {
			newObj.xelementList = null;
		}
		if (oldObj.xelementList == EmptyVector) {
			oldObj.xelementList = null;
		}

		return ret;
	}


	/**
	 * A storage pool is identified by id alone, and the remove command below sends only that id.
	 */
	public static boolean xdKeyEqualsXStoragePool(XStoragePool newObj, XStoragePool oldObj)
	{
		return (newObj.id == oldObj.id);
	}


	public static XMLNode xdRemoveXStoragePool(XStoragePool newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStoragePool);
		cmd = diffAddCmd(parent, 2, TAG_XStoragePool);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
		}

		return cmd;
	}


	public static boolean xdKeyEqualsXStoragePolicy(XStoragePolicy newObj, XStoragePolicy oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXStoragePolicy(XStoragePolicy newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStoragePolicy);
		cmd = diffAddCmd(parent, 2, TAG_XStoragePolicy);

		return cmd;
	}


	public static boolean xdKeyEqualsXStorageOption(XStorageOption newObj, XStorageOption oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXStorageOption(XStorageOption newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStorageOption);
		cmd = diffAddCmd(parent, 2, TAG_XStorageOption);

		return cmd;
	}


	public static boolean xdKeyEqualsXStatisticOption(XStatisticOption newObj, XStatisticOption oldObj)
	{
		return false;
	}


	public static XMLNode xdRemoveXStatisticOption(XStatisticOption newObj, XMLNode parent)
	{
		XMLNode cmd;

		Debug.out(10L, "XDiff", "cmd=remove " + TAG_XStatisticOption);
		cmd = diffAddCmd(parent, 2, TAG_XStatisticOption);

		return cmd;
	}



}
