package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Diff routines that compare new and old configuration objects and write changed attributes
 * into an XML command tree.
 */
public final class XDiff {
	/**
	 * Shared empty list put in place of null child lists so the match loops need no null checks.
	 * It is only read here, and it must stay empty because every object that had a null list
	 * points at it during a diff.
	 */
	private static final Vector EmptyVector = new Vector();
    /**
     * Each tag is resolved once by getXMLTag when the class loads. Every diff method uses it both
     * for its command and for its log line.
     */
    public static String TAG_XVirtualDevConnection = XDiff.getXMLTag("XVirtualDevConnection");
	public static String TAG_XVirtualAdapter = XDiff.getXMLTag("XVirtualAdapter");
	public static String TAG_XUser = XDiff.getXMLTag("XUser");
	public static String TAG_XUserACL = XDiff.getXMLTag("XUserACL");
	public static String TAG_XUmapSegment = XDiff.getXMLTag("XUmapSegment");
	public static String TAG_XUIDRangeList = XDiff.getXMLTag("XUIDRangeList");
	public static String TAG_XUIDRange = XDiff.getXMLTag("XUIDRange");
	public static String TAG_XUFSSUNFileSystem = XDiff.getXMLTag("XUFSSUNFileSystem");
	public static String TAG_XTriggerPolicies = XDiff.getXMLTag("XTriggerPolicies");
	public static String TAG_XTLEOption = XDiff.getXMLTag("XTLEOption");
	public static String TAG_XTimeViewDataSet = XDiff.getXMLTag("XTimeViewDataSet");
	public static String TAG_XTimeMarkSchedule = XDiff.getXMLTag("XTimeMarkSchedule");


	/**
	 * Returns the update command added under parent, or null when diffAddCmd added none or no
	 * compared field differs. Both objects are dereferenced once a command exists, so neither may
	 * be null then.
	 */
	public static XMLNode xdDiffXVirtualDevConnection(XVirtualDevConnection newObj, XVirtualDevConnection oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XVirtualDevConnection);
	    // The command is attached before any field is compared. A command with no changes is
	    // removed further down with diffUndoCmd on the parent.
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XVirtualDevConnection);
	    if (cmd != null) {
			Debug.out(10, "XDiff", "  @bridge=" + newObj.bridge);
			// Key pairs are always written so the command names its record, but they do not count
			// as a change by themselves.
			XDiff.diffAddKeyPair(cmd, "bridge", newObj.bridge);
			Debug.out(10, "XDiff", "  @id=" + newObj.id);
			XDiff.diffAddKeyPair(cmd, "id", newObj.id);

			// Strings go through strcmp while numbers use !=. A new String field needs strcmp,
			// because != would compare references.
			if (XDiff.strcmp(newObj.vdevname, oldObj.vdevname) != 0) {
				Debug.out(10, "XDiff", "  vdevname=" + newObj.vdevname);
				XDiff.diffAddPair(cmd, "vdevname", newObj.vdevname);
				ret = true;
			}
			if (XDiff.strcmp(newObj.keycode, oldObj.keycode) != 0) {
				Debug.out(10, "XDiff", "  keycode=" + newObj.keycode);
				XDiff.diffAddPair(cmd, "keycode", newObj.keycode);
				ret = true;
			}
			if (newObj.access != oldObj.access) {
				// The raw access values are compared, but the XML carries the string form from
				// XmlUtil.
				Debug.out(10, "XDiff", "  access=" + XmlUtil.getAccessXMLString(newObj.access));
				XDiff.diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
				ret = true;
			}
			if (newObj.channel != oldObj.channel) {
				Debug.out(10, "XDiff", "  channel=" + newObj.channel);
				XDiff.diffAddPair(cmd, "channel", newObj.channel);
				ret = true;
			}
			if (newObj.scsiID != oldObj.scsiID) {
				Debug.out(10, "XDiff", "  scsiID=" + newObj.scsiID);
				XDiff.diffAddPair(cmd, "scsiID", newObj.scsiID);
				ret = true;
			}
			if (newObj.lun != oldObj.lun) {
				Debug.out(10, "XDiff", "  lun=" + newObj.lun);
				XDiff.diffAddPair(cmd, "lun", newObj.lun);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	public static XMLNode xdDiffXVirtualAdapter(XVirtualAdapter newObj, XVirtualAdapter oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XVirtualAdapter);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XVirtualAdapter);
	    if (cmd != null) {
			Debug.out(10, "XDiff", "  @number=" + newObj.number);
			XDiff.diffAddKeyPair(cmd, "number", newObj.number);

			// Purge runs before the match loop, and its result alone is enough to keep the
			// command. Old elements with no key match in the new list are never visited by the
			// loop below.
			if (XDiff.xdPurgeXVirtualAdapter(newObj, oldObj, cmd)) {
				ret = true;
			}

			// Both lists are set to the shared vector here and restored below, so the caller's
			// objects look unchanged afterwards. Any new return between here and the restore must
			// reset the fields first.
			if (newObj.xvdcList == null) newObj.xvdcList = EmptyVector;
			if (oldObj.xvdcList == null) oldObj.xvdcList = EmptyVector;
			for (int i = 0; i < newObj.xvdcList.size(); i++) {
				XVirtualDevConnection new_XVirtualDevConnection = (XVirtualDevConnection) newObj.xvdcList.elementAt(i);
				// look for matching
				int j = 0;
				// j is declared outside the loop so the check after it can tell the cases apart: j
				// equal to the old size means no old element had a matching key.
				for ( ; j < oldObj.xvdcList.size(); j++) {
					XVirtualDevConnection old_XVirtualDevConnection = (XVirtualDevConnection) oldObj.xvdcList.elementAt(j);
					// The first old element with an equal key is used and the search stops. Later
					// duplicates of that key in the old list are never compared.
					if (!XDiff.xdKeyEqualsXVirtualDevConnection(new_XVirtualDevConnection, old_XVirtualDevConnection)) {
						continue;
					}

					// chk is same
					if (xdDiffXVirtualDevConnection(new_XVirtualDevConnection,
								old_XVirtualDevConnection, cmd) != null) {
						ret = true;
					}
					break;
				}
				// if didn't find a match, then this is new
				if (j >= oldObj.xvdcList.size()) {
					XDiff.xdInsertXVirtualDevConnection(new_XVirtualDevConnection, cmd);
					ret = true;
				}
			}

			// Reset by identity, so only the shared vector goes back to null. A list that was a
			// separate, genuinely empty Vector keeps its own instance.
			if (newObj.xvdcList == EmptyVector) newObj.xvdcList = null;
			if (oldObj.xvdcList == EmptyVector) oldObj.xvdcList = null;

			if (newObj.channels != oldObj.channels) {
				Debug.out(10, "XDiff", "  channels=" + newObj.channels);
				XDiff.diffAddPair(cmd, "channels", newObj.channels);
				ret = true;
			}
			if (newObj.scsiID != oldObj.scsiID) {
				Debug.out(10, "XDiff", "  scsiID=" + newObj.scsiID);
				XDiff.diffAddPair(cmd, "scsiID", newObj.scsiID);
				ret = true;
			}
			if (newObj.type != oldObj.type) {
				// Compared as the raw type value and written as its string form.
				Debug.out(10, "XDiff", "  type=" + XVirtualAdapter.getTypeStr(newObj.type));
				XDiff.diffAddPair(cmd, "type", XVirtualAdapter.getTypeStr(newObj.type));
				ret = true;
			}
			if (XDiff.strcmp(newObj.bridge, oldObj.bridge) != 0) {
				Debug.out(10, "XDiff", "  bridge=" + newObj.bridge);
				XDiff.diffAddPair(cmd, "bridge", newObj.bridge);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Only the key pair is written and no field is compared, so ret stays false. Whenever a
	 * command is added, it is undone and null is returned. A matched user therefore never marks
	 * its ACL as changed; only inserts and the purge result do.
	 */
	public static XMLNode xdDiffXUser(XUser newObj, XUser oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUser);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUser);
	    if (cmd != null) {
			Debug.out(10, "XDiff", "  @name=" + newObj.name);
			XDiff.diffAddKeyPair(cmd, "name", newObj.name);

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * No key pair is written for the ACL itself. The command holds only purge output, user inserts
	 * and nested user commands.
	 */
	public static XMLNode xdDiffXUserACL(XUserACL newObj, XUserACL oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUserACL);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUserACL);
	    if (cmd != null) {

			if (XDiff.xdPurgeXUserACL(newObj, oldObj, cmd)) {
				ret = true;
			}

			if (newObj.userList == null) newObj.userList = EmptyVector;
			if (oldObj.userList == null) oldObj.userList = EmptyVector;
			for (int i = 0; i < newObj.userList.size(); i++) {
				XUser new_XUser = (XUser) newObj.userList.elementAt(i);
				// look for matching
				int j = 0;
				for ( ; j < oldObj.userList.size(); j++) {
					XUser old_XUser = (XUser) oldObj.userList.elementAt(j);
					if (!XDiff.xdKeyEqualsXUser(new_XUser, old_XUser)) {
						continue;
					}

					// chk is same
					if (xdDiffXUser(new_XUser,
								old_XUser, cmd) != null) {
						ret = true;
					}
					break;
				}
				// if didn't find a match, then this is new
				if (j >= oldObj.userList.size()) {
					XDiff.xdInsertXUser(new_XUser, cmd);
					ret = true;
				}
			}

			if (newObj.userList == EmptyVector) newObj.userList = null;
			if (oldObj.userList == EmptyVector) oldObj.userList = null;

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * guid, firstSector and lastSector together are written as the key. The remaining four fields
	 * are the only ones compared.
	 */
	public static XMLNode xdDiffXUmapSegment(XUmapSegment newObj, XUmapSegment oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUmapSegment);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUmapSegment);
	    if (cmd != null) {
			Debug.out(10, "XDiff", "  @guid=" + newObj.guid);
			XDiff.diffAddKeyPair(cmd, "guid", newObj.guid);
			Debug.out(10, "XDiff", "  @firstSector=" + newObj.firstSector);
			XDiff.diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
			Debug.out(10, "XDiff", "  @lastSector=" + newObj.lastSector);
			XDiff.diffAddKeyPair(cmd, "lastSector", newObj.lastSector);

			if (newObj.lowResolutionSize != oldObj.lowResolutionSize) {
				Debug.out(10, "XDiff", "  lowResolutionSize=" + newObj.lowResolutionSize);
				XDiff.diffAddPair(cmd, "lowResolutionSize", newObj.lowResolutionSize);
				ret = true;
			}
			if (newObj.highResolutionSize != oldObj.highResolutionSize) {
				Debug.out(10, "XDiff", "  highResolutionSize=" + newObj.highResolutionSize);
				XDiff.diffAddPair(cmd, "highResolutionSize", newObj.highResolutionSize);
				ret = true;
			}
			if (newObj.timestamp != oldObj.timestamp) {
				Debug.out(10, "XDiff", "  timestamp=" + newObj.timestamp);
				XDiff.diffAddPair(cmd, "timestamp", newObj.timestamp);
				ret = true;
			}
			if (newObj.vdSize != oldObj.vdSize) {
				Debug.out(10, "XDiff", "  vdSize=" + newObj.vdSize);
				XDiff.diffAddPair(cmd, "vdSize", newObj.vdSize);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * No key pair is written for the list. Changes come only from the purge, inserted ranges and
	 * nested range commands.
	 */
	public static XMLNode xdDiffXUIDRangeList(XUIDRangeList newObj, XUIDRangeList oldObj, XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUIDRangeList);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUIDRangeList);
	    if (cmd != null) {

			if (XDiff.xdPurgeXUIDRangeList(newObj, oldObj, cmd)) {
				ret = true;
			}

			if (newObj.uidRangeList == null) newObj.uidRangeList = EmptyVector;
			if (oldObj.uidRangeList == null) oldObj.uidRangeList = EmptyVector;
			for (int i = 0; i < newObj.uidRangeList.size(); i++) {
				XUIDRange new_XUIDRange = (XUIDRange) newObj.uidRangeList.elementAt(i);
				// look for matching
				int j = 0;
				for ( ; j < oldObj.uidRangeList.size(); j++) {
					XUIDRange old_XUIDRange = (XUIDRange) oldObj.uidRangeList.elementAt(j);
					if (!XDiff.xdKeyEqualsXUIDRange(new_XUIDRange, old_XUIDRange)) {
						continue;
					}

					// chk is same
					if (xdDiffXUIDRange(new_XUIDRange,
								old_XUIDRange, cmd) != null) {
						ret = true;
					}
					break;
				}
				// if didn't find a match, then this is new
				if (j >= oldObj.uidRangeList.size()) {
					XDiff.xdInsertXUIDRange(new_XUIDRange, cmd);
					ret = true;
				}
			}

			if (newObj.uidRangeList == EmptyVector) newObj.uidRangeList = null;
			if (oldObj.uidRangeList == EmptyVector) oldObj.uidRangeList = null;

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Like xdDiffXUser: firstID and lastID are written only as keys, so this always undoes its
	 * command and returns null. Inside a range list, only new ranges and the purge result can
	 * count as changes.
	 */
	public static XMLNode xdDiffXUIDRange(XUIDRange newObj, XUIDRange oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUIDRange);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUIDRange);
	    if (cmd != null) {
			Debug.out(10, "XDiff", "  @firstID=" + newObj.firstID);
			XDiff.diffAddKeyPair(cmd, "firstID", newObj.firstID);
			Debug.out(10, "XDiff", "  @lastID=" + newObj.lastID);
			XDiff.diffAddKeyPair(cmd, "lastID", newObj.lastID);

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * No key pair is written. Only differing fields appear in the command.
	 */
	public static XMLNode xdDiffXUFSSUNFileSystem(XUFSSUNFileSystem newObj, XUFSSUNFileSystem oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XUFSSUNFileSystem);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XUFSSUNFileSystem);
	    if (cmd != null) {
			if (newObj.blockSize != oldObj.blockSize) {
				Debug.out(10, "XDiff", "  blockSize=" + newObj.blockSize);
				XDiff.diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (XDiff.strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
				Debug.out(10, "XDiff", "  mountOptions=" + newObj.mountOptions);
				XDiff.diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
				Debug.out(10, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
				XDiff.diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (XDiff.strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
				Debug.out(10, "XDiff", "  mountPoint=" + newObj.mountPoint);
				XDiff.diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	public static XMLNode xdDiffXTriggerPolicies(XTriggerPolicies newObj, XTriggerPolicies oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XTriggerPolicies);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XTriggerPolicies);
	    if (cmd != null) {
			if (XDiff.strcmp(newObj.combination, oldObj.combination) != 0) {
				Debug.out(10, "XDiff", "  combination=" + newObj.combination);
				XDiff.diffAddPair(cmd, "combination", newObj.combination);
				ret = true;
			}
			if (newObj.endOfBackup != oldObj.endOfBackup) {
				Debug.out(10, "XDiff", "  endOfBackup=" + newObj.endOfBackup);
				XDiff.diffAddPair(cmd, "endOfBackup", newObj.endOfBackup);
				ret = true;
			}
			if (newObj.withTapeFull != oldObj.withTapeFull) {
				Debug.out(10, "XDiff", "  withTapeFull=" + newObj.withTapeFull);
				XDiff.diffAddPair(cmd, "withTapeFull", newObj.withTapeFull);
				ret = true;
			}
			if (newObj.daysOld != oldObj.daysOld) {
				Debug.out(10, "XDiff", "  daysOld=" + newObj.daysOld);
				XDiff.diffAddPair(cmd, "daysOld", newObj.daysOld);
				ret = true;
			}
			if (newObj.startTime != oldObj.startTime) {
				Debug.out(10, "XDiff", "  startTime=" + newObj.startTime);
				XDiff.diffAddPair(cmd, "startTime", newObj.startTime);
				ret = true;
			}
			if (XDiff.strcmp(newObj.dayOfTheWeek, oldObj.dayOfTheWeek) != 0) {
				Debug.out(10, "XDiff", "  dayOfTheWeek=" + newObj.dayOfTheWeek);
				XDiff.diffAddPair(cmd, "dayOfTheWeek", newObj.dayOfTheWeek);
				ret = true;
			}
			if (newObj.diskCapacity != oldObj.diskCapacity) {
				Debug.out(10, "XDiff", "  diskCapacity=" + newObj.diskCapacity);
				XDiff.diffAddPair(cmd, "diskCapacity", newObj.diskCapacity);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	public static XMLNode xdDiffXTLEOption(XTLEOption newObj, XTLEOption oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XTLEOption);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XTLEOption);
	    if (cmd != null) {
			if (newObj.enabled != oldObj.enabled) {
				Debug.out(10, "XDiff", "  enabled=" + newObj.enabled);
				XDiff.diffAddPair(cmd, "enabled", newObj.enabled);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	public static XMLNode xdDiffXTimeViewDataSet(XTimeViewDataSet newObj, XTimeViewDataSet oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XTimeViewDataSet);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XTimeViewDataSet);
	    if (cmd != null) {
			if (newObj.vid != oldObj.vid) {
				Debug.out(10, "XDiff", "  vid=" + newObj.vid);
				XDiff.diffAddPair(cmd, "vid", newObj.vid);
				ret = true;
			}
			if (newObj.timestamp != oldObj.timestamp) {
				Debug.out(10, "XDiff", "  timestamp=" + newObj.timestamp);
				XDiff.diffAddPair(cmd, "timestamp", newObj.timestamp);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	public static XMLNode xdDiffXTimeMarkSchedule(XTimeMarkSchedule newObj, XTimeMarkSchedule oldObj,
			XMLNode parent) {
		boolean ret = false;

	    Debug.out(10, "XDiff", "cmd=update " + TAG_XTimeMarkSchedule);
	    XMLNode cmd = XDiff.diffAddCmd(parent, 3, TAG_XTimeMarkSchedule);
	    if (cmd != null) {
			if (newObj.interval != oldObj.interval) {
				Debug.out(10, "XDiff", "  interval=" + newObj.interval);
				XDiff.diffAddPair(cmd, "interval", newObj.interval);
				ret = true;
			}
			if (newObj.unit != oldObj.unit) {
				Debug.out(10, "XDiff", "  unit=" + newObj.unit);
				XDiff.diffAddPair(cmd, "unit", newObj.unit);
				ret = true;
			}
			if (newObj.startingTime != oldObj.startingTime) {
				Debug.out(10, "XDiff", "  startingTime=" + newObj.startingTime);
				XDiff.diffAddPair(cmd, "startingTime", newObj.startingTime);
				ret = true;
			}
			if (XDiff.strcmp(newObj.timeOfDay, oldObj.timeOfDay) != 0) {
				Debug.out(10, "XDiff", "  timeOfDay=" + newObj.timeOfDay);
				XDiff.diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
				ret = true;
			}
			if (newObj.automatic != oldObj.automatic) {
				Debug.out(10, "XDiff", "  automatic=" + newObj.automatic);
				XDiff.diffAddPair(cmd, "automatic", newObj.automatic);
				ret = true;
			}

			// if all is same, then no need to add this cmd
			if (!ret) {
				XDiff.diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

}
