package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/**
 * Builds update commands as XML children of a caller-supplied node by comparing a new object with
 * an old one. Every xdDiff method appends an update command, fills it with changed fields and
 * child commands, and, if nothing changed, removes it again with diffUndoCmd and returns null. A
 * non-null result therefore always means at least one change was recorded. Tag strings are
 * resolved once, at class initialization, through getXMLTag. EmptyVector lets list loops treat a
 * null list as empty. It must stay empty, and it is assigned to object fields only around one
 * loop.
 */
@SuppressWarnings("rawtypes,unchecked")
public final class XDiff {

	// Vector constants:
	private static final Vector EmptyVector = new Vector();

	// XML tag constants:
	public static String TAG_XLogicalResources = XDiff.getXMLTag("XLogicalResources");
	public static String TAG_XLocalDataSet = XDiff.getXMLTag("XLocalDataSet");
	public static String TAG_XLinuxBootList = XDiff.getXMLTag("XLinuxBootList");
	public static String TAG_XLinuxBoot = XDiff.getXMLTag("XLinuxBoot");
	public static String TAG_XLicense = XDiff.getXMLTag("XLicense");
	public static String TAG_XJFSFileSystem = XDiff.getXMLTag("XJFSFileSystem");
	public static String TAG_XISCSIVirtualDevice = XDiff.getXMLTag("XISCSIVirtualDevice");
	public static String TAG_XISCSITargetList = XDiff.getXMLTag("XISCSITargetList");

	/**
	 * Both objects must be non-null. Each optional child has four cases. Only old present gives a
	 * remove, only new present gives an insert, both present gives a nested diff, and both null
	 * gives nothing. Child commands are appended to cmd in the field order below.
	 */
	public static XMLNode xdDiffXLogicalResources(XLogicalResources newObj, XLogicalResources oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XLogicalResources);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XLogicalResources);
		if (cmd != null) {
			if ((newObj.xsystemr == null) && (oldObj.xsystemr != null)) {
				XDiff.xdRemoveObject(oldObj.xsystemr, cmd);
				ret = true;
			} else if ((newObj.xsystemr != null) && (oldObj.xsystemr == null)) {
				XDiff.xdInsertObject(newObj.xsystemr, cmd);
				ret = true;
			} else if (newObj.xsystemr != null && oldObj.xsystemr != null) {
				// The nested diff appends under cmd. A null return means that child had no change,
				// so ret keeps its value.
				if (XDiff.xdDiffObject(newObj.xsystemr, oldObj.xsystemr, cmd) != null)
					ret = true;
			}
			if ((newObj.xsanr == null) && (oldObj.xsanr != null)) {
				XDiff.xdRemoveObject(oldObj.xsanr, cmd);
				ret = true;
			} else if ((newObj.xsanr != null) && (oldObj.xsanr == null)) {
				XDiff.xdInsertObject(newObj.xsanr, cmd);
				ret = true;
			} else if (newObj.xsanr != null && oldObj.xsanr != null) {
				if (XDiff.xdDiffObject(newObj.xsanr, oldObj.xsanr, cmd) != null)
					ret = true;
			}
			if ((newObj.xbmrr == null) && (oldObj.xbmrr != null)) {
				XDiff.xdRemoveObject(oldObj.xbmrr, cmd);
				ret = true;
			} else if ((newObj.xbmrr != null) && (oldObj.xbmrr == null)) {
				XDiff.xdInsertObject(newObj.xbmrr, cmd);
				ret = true;
			} else if (newObj.xbmrr != null && oldObj.xbmrr != null) {
				if (XDiff.xdDiffObject(newObj.xbmrr, oldObj.xbmrr, cmd) != null)
					ret = true;
			}
			if ((newObj.xxbr == null) && (oldObj.xxbr != null)) {
				XDiff.xdRemoveObject(oldObj.xxbr, cmd);
				ret = true;
			} else if ((newObj.xxbr != null) && (oldObj.xxbr == null)) {
				XDiff.xdInsertObject(newObj.xxbr, cmd);
				ret = true;
			} else if (newObj.xxbr != null && oldObj.xxbr != null) {
				if (XDiff.xdDiffObject(newObj.xxbr, oldObj.xxbr, cmd) != null)
					ret = true;
			}
			if ((newObj.xnasr == null) && (oldObj.xnasr != null)) {
				XDiff.xdRemoveObject(oldObj.xnasr, cmd);
				ret = true;
			} else if ((newObj.xnasr != null) && (oldObj.xnasr == null)) {
				XDiff.xdInsertObject(newObj.xnasr, cmd);
				ret = true;
			} else if (newObj.xnasr != null && oldObj.xnasr != null) {
				if (XDiff.xdDiffObject(newObj.xnasr, oldObj.xnasr, cmd) != null)
					ret = true;
			}
			if ((newObj.xrr == null) && (oldObj.xrr != null)) {
				XDiff.xdRemoveObject(oldObj.xrr, cmd);
				ret = true;
			} else if ((newObj.xrr != null) && (oldObj.xrr == null)) {
				XDiff.xdInsertObject(newObj.xrr, cmd);
				ret = true;
			} else if (newObj.xrr != null && oldObj.xrr != null) {
				if (XDiff.xdDiffObject(newObj.xrr, oldObj.xrr, cmd) != null)
					ret = true;
			}
			if ((newObj.xssr == null) && (oldObj.xssr != null)) {
				XDiff.xdRemoveObject(oldObj.xssr, cmd);
				ret = true;
			} else if ((newObj.xssr != null) && (oldObj.xssr == null)) {
				XDiff.xdInsertObject(newObj.xssr, cmd);
				ret = true;
			} else if (newObj.xssr != null && oldObj.xssr != null) {
				if (XDiff.xdDiffObject(newObj.xssr, oldObj.xssr, cmd) != null)
					ret = true;
			}
			if ((newObj.xcr == null) && (oldObj.xcr != null)) {
				XDiff.xdRemoveObject(oldObj.xcr, cmd);
				ret = true;
			} else if ((newObj.xcr != null) && (oldObj.xcr == null)) {
				XDiff.xdInsertObject(newObj.xcr, cmd);
				ret = true;
			} else if (newObj.xcr != null && oldObj.xcr != null) {
				if (XDiff.xdDiffObject(newObj.xcr, oldObj.xcr, cmd) != null)
					ret = true;
			}
			if ((newObj.xhzr == null) && (oldObj.xhzr != null)) {
				XDiff.xdRemoveObject(oldObj.xhzr, cmd);
				ret = true;
			} else if ((newObj.xhzr != null) && (oldObj.xhzr == null)) {
				XDiff.xdInsertObject(newObj.xhzr, cmd);
				ret = true;
			} else if (newObj.xhzr != null && oldObj.xhzr != null) {
				if (XDiff.xdDiffObject(newObj.xhzr, oldObj.xhzr, cmd) != null)
					ret = true;
			}
			if ((newObj.xsgl == null) && (oldObj.xsgl != null)) {
				XDiff.xdRemoveObject(oldObj.xsgl, cmd);
				ret = true;
			} else if ((newObj.xsgl != null) && (oldObj.xsgl == null)) {
				XDiff.xdInsertObject(newObj.xsgl, cmd);
				ret = true;
			} else if (newObj.xsgl != null && oldObj.xsgl != null) {
				if (XDiff.xdDiffObject(newObj.xsgl, oldObj.xsgl, cmd) != null)
					ret = true;
			}
			if ((newObj.xrp == null) && (oldObj.xrp != null)) {
				XDiff.xdRemoveObject(oldObj.xrp, cmd);
				ret = true;
			} else if ((newObj.xrp != null) && (oldObj.xrp == null)) {
				XDiff.xdInsertObject(newObj.xrp, cmd);
				ret = true;
			} else if (newObj.xrp != null && oldObj.xrp != null) {
				if (XDiff.xdDiffObject(newObj.xrp, oldObj.xrp, cmd) != null)
					ret = true;
			}
			if ((newObj.xtle == null) && (oldObj.xtle != null)) {
				XDiff.xdRemoveObject(oldObj.xtle, cmd);
				ret = true;
			} else if ((newObj.xtle != null) && (oldObj.xtle == null)) {
				XDiff.xdInsertObject(newObj.xtle, cmd);
				ret = true;
			} else if (newObj.xtle != null && oldObj.xtle != null) {
				if (XDiff.xdDiffObject(newObj.xtle, oldObj.xtle, cmd) != null)
					ret = true;
			}
			if ((newObj.xitl == null) && (oldObj.xitl != null)) {
				XDiff.xdRemoveObject(oldObj.xitl, cmd);
				ret = true;
			} else if ((newObj.xitl != null) && (oldObj.xitl == null)) {
				XDiff.xdInsertObject(newObj.xitl, cmd);
				ret = true;
			} else if (newObj.xitl != null && oldObj.xitl != null) {
				if (XDiff.xdDiffObject(newObj.xitl, oldObj.xitl, cmd) != null)
					ret = true;
			}
			if ((newObj.idManager == null) && (oldObj.idManager != null)) {
				XDiff.xdRemoveObject(oldObj.idManager, cmd);
				ret = true;
			} else if ((newObj.idManager != null) && (oldObj.idManager == null)) {
				XDiff.xdInsertObject(newObj.idManager, cmd);
				ret = true;
			} else if (newObj.idManager != null && oldObj.idManager != null) {
				if (XDiff.xdDiffObject(newObj.idManager, oldObj.idManager, cmd) != null)
					ret = true;
			}
			// Nothing differed, so the update node is taken back out of parent and the caller gets
			// null.
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXLocalDataSet(XLocalDataSet newObj, XLocalDataSet oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XLocalDataSet);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XLocalDataSet);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			// The key is written unconditionally but does not set ret, so a command holding only
			// its key is still undone. The key is taken from newObj, so both objects are expected
			// to share it.
			XDiff.diffAddKeyPair(cmd, "id", newObj.id);
			// type is compared as a number but written in its string form.
			if (newObj.type != oldObj.type) {
				Debug.out(10L, "XDiff", "  type=" + XLocalDataSet.getTypeStr(newObj.type));
				XDiff.diffAddPair(cmd, "type", XLocalDataSet.getTypeStr(newObj.type));
				ret = true;
			}
			// The purge runs before the insert/update loop, so its output precedes the loop's in
			// cmd. The loop itself never emits removals.
			if (XDiff.xdPurgeXLocalDataSet(newObj, oldObj, cmd) == true)
				ret = true;
			// Null lists are swapped for the shared empty vector so the loop below runs zero times
			// instead of throwing. Both argument objects are modified during the call, so the same
			// objects should not be diffed concurrently.
			if (newObj.xpdsList == null)
				newObj.xpdsList = XDiff.EmptyVector;
			if (oldObj.xpdsList == null)
				oldObj.xpdsList = XDiff.EmptyVector;
			// Matching by key is quadratic: 50 new and 50 old elements can take up to 2,500 key
			// comparisons. The first old element with an equal key is diffed and the search stops,
			// so a later old element with the same key is never compared.
			for (int i = 0; i < newObj.xpdsList.size(); i++) {
				XPDevSection new_XPDevSection = (XPDevSection) newObj.xpdsList.elementAt(i);
				int j;
				for (j = 0; j < oldObj.xpdsList.size(); j++) {
					XPDevSection old_XPDevSection = (XPDevSection) oldObj.xpdsList.elementAt(j);
					if (XDiff.xdKeyEqualsXPDevSection(new_XPDevSection, old_XPDevSection) == false)
						continue;
					if (XDiff.xdDiffXPDevSection(new_XPDevSection, old_XPDevSection, cmd) != null)
						ret = true;
					break;
				}
				// j reaches the old list's size only when no key matched, which makes the element
				// an insert.
				if (j >= oldObj.xpdsList.size()) {
					XDiff.xdInsertXPDevSection(new_XPDevSection, cmd);
					ret = true;
				}
			}
			// The identity check restores null only where the placeholder was assigned above. A
			// list that was really empty keeps its own instance.
			if (newObj.xpdsList == XDiff.EmptyVector)
				newObj.xpdsList = null;
			if (oldObj.xpdsList == XDiff.EmptyVector)
				oldObj.xpdsList = null;
			if ((newObj.xus == null) && (oldObj.xus != null)) {
				XDiff.xdRemoveObject(oldObj.xus, cmd);
				ret = true;
			} else if ((newObj.xus != null) && (oldObj.xus == null)) {
				XDiff.xdInsertObject(newObj.xus, cmd);
				ret = true;
			} else if (newObj.xus != null && oldObj.xus != null) {
				if (XDiff.xdDiffObject(newObj.xus, oldObj.xus, cmd) != null)
					ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXLinuxBootList(XLinuxBootList newObj, XLinuxBootList oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XLinuxBootList);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XLinuxBootList);
		if (cmd != null) {
			// strcmp is used to compare the strings rather than reference equality.
			if (XDiff.strcmp(newObj.defaultLabel, oldObj.defaultLabel) != 0) {
				Debug.out(10L, "XDiff", "  defaultLabel=" + newObj.defaultLabel);
				XDiff.diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);
				ret = true;
			}
			if (XDiff.xdPurgeXLinuxBootList(newObj, oldObj, cmd) == true)
				ret = true;
			if (newObj.xlbList == null)
				newObj.xlbList = XDiff.EmptyVector;
			if (oldObj.xlbList == null)
				oldObj.xlbList = XDiff.EmptyVector;
			for (int i = 0; i < newObj.xlbList.size(); i++) {
				XLinuxBoot new_XLinuxBoot = (XLinuxBoot) newObj.xlbList.elementAt(i);
				int j;
				for (j = 0; j < oldObj.xlbList.size(); j++) {
					XLinuxBoot old_XLinuxBoot = (XLinuxBoot) oldObj.xlbList.elementAt(j);
					if (XDiff.xdKeyEqualsXLinuxBoot(new_XLinuxBoot, old_XLinuxBoot) == false)
						continue;
					if (XDiff.xdDiffXLinuxBoot(new_XLinuxBoot, old_XLinuxBoot, cmd) != null)
						ret = true;
					break;
				}
				if (j >= oldObj.xlbList.size()) {
					XDiff.xdInsertXLinuxBoot(new_XLinuxBoot, cmd);
					ret = true;
				}
			}
			if (newObj.xlbList == XDiff.EmptyVector)
				newObj.xlbList = null;
			if (oldObj.xlbList == XDiff.EmptyVector)
				oldObj.xlbList = null;
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXLinuxBoot(XLinuxBoot newObj, XLinuxBoot oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XLinuxBoot);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XLinuxBoot);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @label=" + newObj.label);
			XDiff.diffAddKeyPair(cmd, "label", newObj.label);
			if (newObj.timestamp != oldObj.timestamp) {
				Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
				XDiff.diffAddPair(cmd, "timestamp", newObj.timestamp);
				ret = true;
			}
			if (newObj.vid != oldObj.vid) {
				Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
				XDiff.diffAddPair(cmd, "vid", newObj.vid);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXLicense(XLicense newObj, XLicense oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XLicense);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XLicense);
		if (cmd != null) {
			if (newObj.base != oldObj.base) {
				Debug.out(10L, "XDiff", "  base=" + newObj.base);
				XDiff.diffAddPair(cmd, "base", newObj.base);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXJFSFileSystem(XJFSFileSystem newObj, XJFSFileSystem oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XJFSFileSystem);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XJFSFileSystem);
		if (cmd != null) {
			if (newObj.logSizeMB != oldObj.logSizeMB) {
				Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
				XDiff.diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
				ret = true;
			}
			if (newObj.blockSize != oldObj.blockSize) {
				Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
				XDiff.diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (XDiff.strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
				Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
				XDiff.diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
				Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
				XDiff.diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (XDiff.strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
				Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
				XDiff.diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXISCSIVirtualDevice(XISCSIVirtualDevice newObj, XISCSIVirtualDevice oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XISCSIVirtualDevice);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XISCSIVirtualDevice);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			XDiff.diffAddKeyPair(cmd, "id", newObj.id);
			if (newObj.access != oldObj.access) {
				// access is compared as a raw value but written in its XML string form.
				Debug.out(10L, "XDiff", "  access=" + XmlUtil.getAccessXMLString(newObj.access));
				XDiff.diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
				ret = true;
			}
			if (newObj.lun != oldObj.lun) {
				Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
				XDiff.diffAddPair(cmd, "lun", newObj.lun);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	public static XMLNode xdDiffXISCSITargetList(XISCSITargetList newObj, XISCSITargetList oldObj, XMLNode parent) {
		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + XDiff.TAG_XISCSITargetList);
		XMLNode cmd = XDiff.diffAddCmd(parent, 3, XDiff.TAG_XISCSITargetList);
		if (cmd != null) {
			// As with the other lists, this purge comes first and the loop below only inserts or
			// updates.
			if (XDiff.xdPurgeXISCSITargetList(newObj, oldObj, cmd) == true)
				ret = true;
			if (newObj.xistList == null)
				newObj.xistList = XDiff.EmptyVector;
			if (oldObj.xistList == null)
				oldObj.xistList = XDiff.EmptyVector;
			for (int i = 0; i < newObj.xistList.size(); i++) {
				XISCSITarget new_XISCSITarget = (XISCSITarget) newObj.xistList.elementAt(i);
				int j;
				for (j = 0; j < oldObj.xistList.size(); j++) {
					XISCSITarget old_XISCSITarget = (XISCSITarget) oldObj.xistList.elementAt(j);
					if (XDiff.xdKeyEqualsXISCSITarget(new_XISCSITarget, old_XISCSITarget) == false)
						continue;
					if (XDiff.xdDiffXISCSITarget(new_XISCSITarget, old_XISCSITarget, cmd) != null)
						ret = true;
					break;
				}
				if (j >= oldObj.xistList.size()) {
					XDiff.xdInsertXISCSITarget(new_XISCSITarget, cmd);
					ret = true;
				}
			}
			if (newObj.xistList == XDiff.EmptyVector)
				newObj.xistList = null;
			if (oldObj.xistList == XDiff.EmptyVector)
				oldObj.xistList = null;
			if ((newObj.idManager == null) && (oldObj.idManager != null)) {
				XDiff.xdRemoveObject(oldObj.idManager, cmd);
				ret = true;
			} else if ((newObj.idManager != null) && (oldObj.idManager == null)) {
				XDiff.xdInsertObject(newObj.idManager, cmd);
				ret = true;
			} else if (newObj.idManager != null && oldObj.idManager != null) {
				if (XDiff.xdDiffObject(newObj.idManager, oldObj.idManager, cmd) != null)
					ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}
}
