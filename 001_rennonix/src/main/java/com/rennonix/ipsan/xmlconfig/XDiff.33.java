package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds update commands that describe how a new configuration object differs from an old one.
 * Each xdDiff method adds one command under parent and appends only the fields whose values
 * differ, carrying the new value. If nothing differed it withdraws the command and returns null.
 * Callers treat a non-null result as "something changed".
 */
public final class XDiff {
	/**
	 * Shared placeholder that is swapped in for a null list and swapped out again by identity. It
	 * must never be added to, or every later diff would see those elements.
	 */
	private static final Vector EmptyVector = new Vector();
	/**
	 * Tags are resolved once, when the class is initialised. Every command and debug line below
	 * reuses them.
	 */
	public static String TAG_XTimeMarkPolicy = getXMLTag("XTimeMarkPolicy");
	public static String TAG_XTargetIDList = getXMLTag("XTargetIDList");
	public static String TAG_XTargetID = getXMLTag("XTargetID");                     // key: id
	public static String TAG_XTapeProperties = getXMLTag("XTapeProperties");
	public static String TAG_XTapeLibraryProperties = getXMLTag("XTapeLibraryProperties");
	public static String TAG_XTapeLibraryEmulation = getXMLTag("XTapeLibraryEmulation");
	public static String TAG_XTapeDriveProperties = getXMLTag("XTapeDriveProperties");
	public static String TAG_XTapeCachingPolicies = getXMLTag("XTapeCachingPolicies");

	/**
	 * Compares the scalar fields of two time mark policies. Neither object may be null. Fields are
	 * appended in the order they are tested.
	 */
	public static XMLNode xdDiffXTimeMarkPolicy(XTimeMarkPolicy newObj,
			XTimeMarkPolicy oldObj, XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTimeMarkPolicy);
		// The command is added before anything is known to differ. The ret check at the end
		// withdraws it again, so an unchanged object leaves no command behind.
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTimeMarkPolicy);

		if (cmd != null) {
			if (newObj.maxTimeMarkCount != oldObj.maxTimeMarkCount) {
				Debug.out(10, "XDiff", "  maxTimeMarkCount="
						+ newObj.maxTimeMarkCount);
				diffAddPair(cmd, "maxTimeMarkCount", newObj.maxTimeMarkCount);
				ret = true;
			}
			if (newObj.automatic != oldObj.automatic) {
				Debug.out(10, "XDiff", "  automatic=" + newObj.automatic);
				diffAddPair(cmd, "automatic", newObj.automatic);
				ret = true;
			}
			if (newObj.interval != oldObj.interval) {
				Debug.out(10, "XDiff", "  interval=" + newObj.interval);
				diffAddPair(cmd, "interval", newObj.interval);
				ret = true;
			}
			// The unit is compared as a raw value but sent in its string form from getUnitStr.
			if (newObj.unit != oldObj.unit) {
				Debug.out(10, "XDiff",
						"  unit=" + XTimeMarkPolicy.getUnitStr(newObj.unit));
				diffAddPair(cmd, "unit",
						XTimeMarkPolicy.getUnitStr(newObj.unit));
				ret = true;
			}
			if (newObj.startingTime != oldObj.startingTime) {
				Debug.out(10, "XDiff",
						"  startingTime=" + newObj.startingTime);
				diffAddPair(cmd, "startingTime", newObj.startingTime);
				ret = true;
			}
			// Strings go through strcmp rather than !=, because a reference comparison would flag
			// equal text held in two different String objects.
			if (strcmp(newObj.timeOfDay, oldObj.timeOfDay) != 0) {
				Debug.out(10, "XDiff", "  timeOfDay=" + newObj.timeOfDay);
				diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
				ret = true;
			}
			if (newObj.watermark != oldObj.watermark) {
				Debug.out(10, "XDiff", "  watermark=" + newObj.watermark);
				diffAddPair(cmd, "watermark", newObj.watermark);
				ret = true;
			}
			// Nothing differed, so the command is withdrawn and null tells the caller there was no
			// change.
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Diffs two target ID lists. Each new entry is matched to an old entry by key and either
	 * updated or inserted. The purge step's result also counts as a change.
	 */
	public static XMLNode xdDiffXTargetIDList(XTargetIDList newObj,
			XTargetIDList oldObj, XMLNode parent) {
		boolean ret = false;
		int i, j;
		XTargetID new_XTargetID;
		XTargetID old_XTargetID;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTargetIDList);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTargetIDList);

		if (cmd != null) {
			// The purge runs first, so anything it writes comes ahead of the updates and inserts
			// in cmd.
			if (xdPurgeXTargetIDList(newObj, oldObj, cmd)) {
				ret = true;
			}

			// A null list is treated as empty so the loops below need no null checks. Both objects
			// are changed in place until the restore after the loops.
			if (newObj.xtidList == null)
				newObj.xtidList = EmptyVector;
			if (oldObj.xtidList == null)
				oldObj.xtidList = EmptyVector;

			// The match is a linear scan by key, n × m comparisons. For example, 20 new entries
			// against 20 old ones make up to 400 key checks. Entries present only in oldObj get
			// nothing from this loop.
			for (i = 0; i < newObj.xtidList.size(); i++) {
				new_XTargetID = (XTargetID) newObj.xtidList.elementAt(i);
				for (j = 0; j < oldObj.xtidList.size(); j++) {
					old_XTargetID = (XTargetID) oldObj.xtidList.elementAt(j);
					if (xdKeyEqualsXTargetID(new_XTargetID, old_XTargetID)) {
						if (xdDiffXTargetID(new_XTargetID, old_XTargetID, cmd) != null) {
							ret = true;
						}
						// Stops at the first key match, so if oldObj holds the same key twice,
						// only the first one is diffed.
						break;
					}
				}
				// j reaches the size only when no break happened, meaning the key is absent from
				// oldObj and the entry is inserted whole.
				if (j >= oldObj.xtidList.size()) {
					xdInsertXTargetID(new_XTargetID, cmd);
					ret = true;
				}
			}

			// Only the shared placeholder is turned back into null. A caller's own empty Vector is
			// left as it was. If anything above throws, the placeholder stays in the object.
			if (newObj.xtidList == EmptyVector) {
				newObj.xtidList = null;
			}
			if (oldObj.xtidList == EmptyVector) {
				oldObj.xtidList = null;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Only the key id is written, and ret is never set here. So this always withdraws its command
	 * and returns null, and it never marks the enclosing list as changed.
	 */
	public static XMLNode xdDiffXTargetID(XTargetID newObj, XTargetID oldObj,
			XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTargetID);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XTargetID);

		if (cmd != null) {
			Debug.out(10, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Flat comparison of tape properties. Every differing field is appended, with no nested
	 * objects.
	 */
	public static XMLNode xdDiffXTapeProperties(XTapeProperties newObj,
			XTapeProperties oldObj, XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTapeProperties);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTapeProperties);

		if (cmd != null) {
			if (newObj.type != oldObj.type) {
				Debug.out(10, "XDiff", "  type=" + newObj.type);
				diffAddPair(cmd, "type", newObj.type);
				ret = true;
			}
			if (strcmp(newObj.mediaType, oldObj.mediaType) != 0) {
				Debug.out(10, "XDiff", "  mediaType=" + newObj.mediaType);
				diffAddPair(cmd, "mediaType", newObj.mediaType);
				ret = true;
			}
			if (strcmp(newObj.barcode, oldObj.barcode) != 0) {
				Debug.out(10, "XDiff", "  barcode=" + newObj.barcode);
				diffAddPair(cmd, "barcode", newObj.barcode);
				ret = true;
			}
			if (newObj.capacityOnDemand != oldObj.capacityOnDemand) {
				Debug.out(10, "XDiff", "  capacityOnDemand="
						+ newObj.capacityOnDemand);
				diffAddPair(cmd, "capacityOnDemand", newObj.capacityOnDemand);
				ret = true;
			}
			if (newObj.maxTapeCapacityMB != oldObj.maxTapeCapacityMB) {
				Debug.out(10, "XDiff", "  maxTapeCapacityMB="
						+ newObj.maxTapeCapacityMB);
				diffAddPair(cmd, "maxTapeCapacityMB", newObj.maxTapeCapacityMB);
				ret = true;
			}
			if (newObj.incrementMB != oldObj.incrementMB) {
				Debug.out(10, "XDiff",
						"  incrementMB=" + newObj.incrementMB);
				diffAddPair(cmd, "incrementMB", newObj.incrementMB);
				ret = true;
			}
			if (newObj.initialAllocationSizeMB != oldObj.initialAllocationSizeMB) {
				Debug.out(10, "XDiff", "  initialAllocationSizeMB="
						+ newObj.initialAllocationSizeMB);
				diffAddPair(cmd, "initialAllocationSizeMB",
						newObj.initialAllocationSizeMB);
				ret = true;
			}
			if (newObj.compressionEnabled != oldObj.compressionEnabled) {
				Debug.out(10, "XDiff", "  compressionEnabled="
						+ newObj.compressionEnabled);
				diffAddPair(cmd, "compressionEnabled",
						newObj.compressionEnabled);
				ret = true;
			}
			if (newObj.writeProtected != oldObj.writeProtected) {
				Debug.out(10, "XDiff", "  writeProtected="
						+ newObj.writeProtected);
				diffAddPair(cmd, "writeProtected", newObj.writeProtected);
				ret = true;
			}
			if (newObj.autoArchiveEnabled != oldObj.autoArchiveEnabled) {
				Debug.out(10, "XDiff", "  autoArchiveEnabled="
						+ newObj.autoArchiveEnabled);
				diffAddPair(cmd, "autoArchiveEnabled",
						newObj.autoArchiveEnabled);
				ret = true;
			}
			if (strcmp(newObj.autoArchiveMode, oldObj.autoArchiveMode) != 0) {
				Debug.out(10, "XDiff", "  autoArchiveMode="
						+ newObj.autoArchiveMode);
				diffAddPair(cmd, "autoArchiveMode", newObj.autoArchiveMode);
				ret = true;
			}
			if (newObj.delayDeleteInMinutes != oldObj.delayDeleteInMinutes) {
				Debug.out(10, "XDiff", "  delayDeleteInMinutes="
						+ newObj.delayDeleteInMinutes);
				diffAddPair(cmd, "delayDeleteInMinutes",
						newObj.delayDeleteInMinutes);
				ret = true;
			}
			if (newObj.autoArchiveEjectToIESlot != oldObj.autoArchiveEjectToIESlot) {
				Debug.out(10, "XDiff", "  autoArchiveEjectToIESlot="
						+ newObj.autoArchiveEjectToIESlot);
				diffAddPair(cmd, "autoArchiveEjectToIESlot",
						newObj.autoArchiveEjectToIESlot);
				ret = true;
			}
			if (strcmp(newObj.exportKeyName, oldObj.exportKeyName) != 0) {
				Debug.out(10, "XDiff", "  exportKeyName="
						+ newObj.exportKeyName);
				diffAddPair(cmd, "exportKeyName", newObj.exportKeyName);
				ret = true;
			}
			if (newObj.isTapeCachingEnabled != oldObj.isTapeCachingEnabled) {
				Debug.out(10, "XDiff", "  isTapeCachingEnabled="
						+ newObj.isTapeCachingEnabled);
				diffAddPair(cmd, "isTapeCachingEnabled",
						newObj.isTapeCachingEnabled);
				ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Library properties: the optional xtp sub-object is handled first, then the scalar fields.
	 */
	public static XMLNode xdDiffXTapeLibraryProperties(
			XTapeLibraryProperties newObj, XTapeLibraryProperties oldObj,
			XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTapeLibraryProperties);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTapeLibraryProperties);

		if (cmd != null) {
			// Three cases for an optional sub-object: it was dropped (remove the old one), it
			// appeared (insert the new one), or both exist (nested diff). When both are null,
			// nothing is written.
			if ((newObj.xtp == null) && (oldObj.xtp != null)) {
				xdRemoveObject(oldObj.xtp, cmd);
				ret = true;
			} else if ((newObj.xtp != null) && (oldObj.xtp == null)) {
				xdInsertObject(newObj.xtp, cmd);
				ret = true;
			} else if ((newObj.xtp != null) && (oldObj.xtp != null)) {
				// The nested diff writes under cmd, not parent. A non-null result therefore has to
				// keep this command alive.
				if (xdDiffObject(newObj.xtp, oldObj.xtp, cmd) != null) {
					ret = true;
				}
			}

			if (newObj.type != oldObj.type) {
				Debug.out(10, "XDiff", "  type=" + newObj.type);
				diffAddPair(cmd, "type", newObj.type);
				ret = true;
			}
			if (newObj.exportTapeRequired != oldObj.exportTapeRequired) {
				Debug.out(10, "XDiff", "  exportTapeRequired="
						+ newObj.exportTapeRequired);
				diffAddPair(cmd, "exportTapeRequired",
						newObj.exportTapeRequired);
				ret = true;
			}
			if (newObj.slots != oldObj.slots) {
				Debug.out(10, "XDiff", "  slots=" + newObj.slots);
				diffAddPair(cmd, "slots", newObj.slots);
				ret = true;
			}
			if (newObj.ieSlots != oldObj.ieSlots) {
				Debug.out(10, "XDiff", "  ieSlots=" + newObj.ieSlots);
				diffAddPair(cmd, "ieSlots", newObj.ieSlots);
				ret = true;
			}
			if (strcmp(newObj.barcodeBegin, oldObj.barcodeBegin) != 0) {
				Debug.out(10, "XDiff", "  barcodeBegin="
						+ newObj.barcodeBegin);
				diffAddPair(cmd, "barcodeBegin", newObj.barcodeBegin);
				ret = true;
			}
			if (strcmp(newObj.barcodeEnd, oldObj.barcodeEnd) != 0) {
				Debug.out(10, "XDiff", "  barcodeEnd=" + newObj.barcodeEnd);
				diffAddPair(cmd, "barcodeEnd", newObj.barcodeEnd);
				ret = true;
			}
			if (newObj.replicationEnabled != oldObj.replicationEnabled) {
				Debug.out(10, "XDiff", "  replicationEnabled="
						+ newObj.replicationEnabled);
				diffAddPair(cmd, "replicationEnabled",
						newObj.replicationEnabled);
				ret = true;
			}
			if (newObj.autoArchiveEnabled != oldObj.autoArchiveEnabled) {
				Debug.out(10, "XDiff", "  autoArchiveEnabled="
						+ newObj.autoArchiveEnabled);
				diffAddPair(cmd, "autoArchiveEnabled",
						newObj.autoArchiveEnabled);
				ret = true;
			}
			if (strcmp(newObj.autoArchiveMode, oldObj.autoArchiveMode) != 0) {
				Debug.out(10, "XDiff", "  autoArchiveMode="
						+ newObj.autoArchiveMode);
				diffAddPair(cmd, "autoArchiveMode", newObj.autoArchiveMode);
				ret = true;
			}
			if (strcmp(newObj.remoteServerName, oldObj.remoteServerName) != 0) {
				Debug.out(10, "XDiff", "  remoteServerName="
						+ newObj.remoteServerName);
				diffAddPair(cmd, "remoteServerName", newObj.remoteServerName);
				ret = true;
			}
			if (newObj.delayDeleteInMinutes != oldObj.delayDeleteInMinutes) {
				Debug.out(10, "XDiff", "  delayDeleteInMinutes="
						+ newObj.delayDeleteInMinutes);
				diffAddPair(cmd, "delayDeleteInMinutes",
						newObj.delayDeleteInMinutes);
				ret = true;
			}
			if (newObj.reserveForLocalUse != oldObj.reserveForLocalUse) {
				Debug.out(10, "XDiff", "  reserveForLocalUse="
						+ newObj.reserveForLocalUse);
				diffAddPair(cmd, "reserveForLocalUse",
						newObj.reserveForLocalUse);
				ret = true;
			}
			if (newObj.autoArchiveEjectToIESlot != oldObj.autoArchiveEjectToIESlot) {
				Debug.out(10, "XDiff", "  autoArchiveEjectToIESlot="
						+ newObj.autoArchiveEjectToIESlot);
				diffAddPair(cmd, "autoArchiveEjectToIESlot",
						newObj.autoArchiveEjectToIESlot);
				ret = true;
			}
			if (newObj.tapeCachingEnabled != oldObj.tapeCachingEnabled) {
				Debug.out(10, "XDiff", "  tapeCachingEnabled="
						+ newObj.tapeCachingEnabled);
				diffAddPair(cmd, "tapeCachingEnabled",
						newObj.tapeCachingEnabled);
				ret = true;
			}

			if (newObj.scsiID != oldObj.scsiID) {
				Debug.out(10, "XDiff", "  scsiID=" + newObj.scsiID);
				diffAddPair(cmd, "scsiID", newObj.scsiID);
				ret = true;
			}
			if (newObj.lun != oldObj.lun) {
				Debug.out(10, "XDiff", "  lun=" + newObj.lun);
				diffAddPair(cmd, "lun", newObj.lun);
				ret = true;
			}
			if (strcmp(newObj.exportKeyName, oldObj.exportKeyName) != 0) {
				Debug.out(10, "XDiff", "  exportKeyName="
						+ newObj.exportKeyName);
				diffAddPair(cmd, "exportKeyName", newObj.exportKeyName);
				ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Four optional sub-objects, each going through the same remove/insert/diff rule
	 * independently, followed by one scalar field.
	 */
	public static XMLNode xdDiffXTapeLibraryEmulation(
			XTapeLibraryEmulation newObj, XTapeLibraryEmulation oldObj,
			XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTapeLibraryEmulation);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTapeLibraryEmulation);

		if (cmd != null) {
			if ((newObj.xvd == null) && (oldObj.xvd != null)) {
				xdRemoveObject(oldObj.xvd, cmd);
				ret = true;
			} else if ((newObj.xvd != null) && (oldObj.xvd == null)) {
				xdInsertObject(newObj.xvd, cmd);
				ret = true;
			} else if ((newObj.xvd != null) && (oldObj.xvd != null)) {
				if (xdDiffObject(newObj.xvd, oldObj.xvd, cmd) != null) {
					ret = true;
				}
			}

			if ((newObj.xvtl == null) && (oldObj.xvtl != null)) {
				xdRemoveObject(oldObj.xvtl, cmd);
				ret = true;
			} else if ((newObj.xvtl != null) && (oldObj.xvtl == null)) {
				xdInsertObject(newObj.xvtl, cmd);
				ret = true;
			} else if ((newObj.xvtl != null) && (oldObj.xvtl != null)) {
				if (xdDiffObject(newObj.xvtl, oldObj.xvtl, cmd) != null) {
					ret = true;
				}
			}

			if ((newObj.xvtd == null) && (oldObj.xvtd != null)) {
				xdRemoveObject(oldObj.xvtd, cmd);
				ret = true;
			} else if ((newObj.xvtd != null) && (oldObj.xvtd == null)) {
				xdInsertObject(newObj.xvtd, cmd);
				ret = true;
			} else if ((newObj.xvtd != null) && (oldObj.xvtd != null)) {
				if (xdDiffObject(newObj.xvtd, oldObj.xvtd, cmd) != null) {
					ret = true;
				}
			}

			if ((newObj.xvt == null) && (oldObj.xvt != null)) {
				xdRemoveObject(oldObj.xvt, cmd);
				ret = true;
			} else if ((newObj.xvt != null) && (oldObj.xvt == null)) {
				xdInsertObject(newObj.xvt, cmd);
				ret = true;
			} else if ((newObj.xvt != null) && (oldObj.xvt != null)) {
				if (xdDiffObject(newObj.xvt, oldObj.xvt, cmd) != null) {
					ret = true;
				}
			}

			if (newObj.reclamationDiskPercentage != oldObj.reclamationDiskPercentage) {
				Debug.out(10, "XDiff", "  reclamationDiskPercentage="
						+ newObj.reclamationDiskPercentage);
				diffAddPair(cmd, "reclamationDiskPercentage",
						newObj.reclamationDiskPercentage);
				ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Flat comparison of drive properties: type, local-use reservation and SCSI address.
	 */
	public static XMLNode xdDiffXTapeDriveProperties(
			XTapeDriveProperties newObj, XTapeDriveProperties oldObj,
			XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTapeDriveProperties);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTapeDriveProperties);

		if (cmd != null) {
			if (newObj.type != oldObj.type) {
				Debug.out(10, "XDiff", "  type=" + newObj.type);
				diffAddPair(cmd, "type", newObj.type);
				ret = true;
			}
			if (newObj.reserveForLocalUse != oldObj.reserveForLocalUse) {
				Debug.out(10, "XDiff", "  reserveForLocalUse="
						+ newObj.reserveForLocalUse);
				diffAddPair(cmd, "reserveForLocalUse",
						newObj.reserveForLocalUse);
				ret = true;
			}
			if (newObj.scsiID != oldObj.scsiID) {
				Debug.out(10, "XDiff", "  scsiID=" + newObj.scsiID);
				diffAddPair(cmd, "scsiID", newObj.scsiID);
				ret = true;
			}
			if (newObj.lun != oldObj.lun) {
				Debug.out(10, "XDiff", "  lun=" + newObj.lun);
				diffAddPair(cmd, "lun", newObj.lun);
				ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

	/**
	 * Two optional sub-objects, each following the remove/insert/diff rule. There are no scalar
	 * fields, so the command survives only if one of them changed.
	 */
	public static XMLNode xdDiffXTapeCachingPolicies(
			XTapeCachingPolicies newObj, XTapeCachingPolicies oldObj,
			XMLNode parent) {
		boolean ret = false;

		Debug.out(10, "XDiff", "cmd=update " + TAG_XTapeCachingPolicies);
		XMLNode cmd = diffAddCmd(parent, 3,
				TAG_XTapeCachingPolicies);

		if (cmd != null) {
			if ((newObj.xtp == null) && (oldObj.xtp != null)) {
				xdRemoveObject(oldObj.xtp, cmd);
				ret = true;
			} else if ((newObj.xtp != null) && (oldObj.xtp == null)) {
				xdInsertObject(newObj.xtp, cmd);
				ret = true;
			} else if ((newObj.xtp != null) && (oldObj.xtp != null)) {
				if (xdDiffObject(newObj.xtp, oldObj.xtp, cmd) != null) {
					ret = true;
				}
			}

			if ((newObj.xrp == null) && (oldObj.xrp != null)) {
				xdRemoveObject(oldObj.xrp, cmd);
				ret = true;
			} else if ((newObj.xrp != null) && (oldObj.xrp == null)) {
				xdInsertObject(newObj.xrp, cmd);
				ret = true;
			} else if ((newObj.xrp != null) && (oldObj.xrp != null)) {
				if (xdDiffObject(newObj.xrp, oldObj.xrp, cmd) != null) {
					ret = true;
				}
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}

		return cmd;
	}

}
