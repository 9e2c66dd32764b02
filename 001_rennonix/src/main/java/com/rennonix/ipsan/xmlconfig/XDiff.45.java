package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/*
 * Diff routines that compare failover, file system, dynamic disk segment and DHCP option
 * objects and record the changed fields as XML update commands.
 */
public final
class XDiff
{
	/**
	 * Each tag is resolved once through getXMLTag when the class loads. The same value goes into
	 * both the debug line and the command tag, so the log matches the command.
	 */
	public static String TAG_XFailoverSecondary = getXMLTag("XFailoverSecondary");
	public static String TAG_XFailoverPrimary = getXMLTag("XFailoverPrimary");
	public static String TAG_XEXT3FileSystem = getXMLTag("XEXT3FileSystem");
	public static String TAG_XEXT2FileSystem = getXMLTag("XEXT2FileSystem");
	public static String TAG_XDynamicDiskSegment = getXMLTag("XDynamicDiskSegment");
	public static String TAG_XDHCPOption = getXMLTag("XDHCPOption");

	// Failover secondary

	public static
	XMLNode xdDiffXFailoverSecondary (XFailoverSecondary newObj, XFailoverSecondary oldObj, XMLNode parent)
	{
		// Adds under parent one update command that carries only the fields where newObj differs
		// from oldObj. Both objects must be non-null, because their fields are read without a
		// check. Returns the command, or null when nothing differs or diffAddCmd returns null.
		XMLNode cmd = null;
		// Every branch that writes into cmd sets this, and only this flag decides whether the
		// command is kept.
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XFailoverSecondary);
		// The command is added before any comparison, so the pairs appear in the order of the
		// checks below. Reordering the checks changes the order of the output.
		if ((cmd = diffAddCmd(parent, 3, TAG_XFailoverSecondary)) != null)
		{
			if (strcmp(newObj.primaryServer, oldObj.primaryServer) != 0)
			{
				Debug.out(10L, "XDiff", "  primaryServer=" + newObj.primaryServer);
				diffAddPair(cmd, "primaryServer", newObj.primaryServer);
				ret = true;
			}
			if (strcmp(newObj.guiExternalName, oldObj.guiExternalName) != 0)
			{
				Debug.out(10L, "XDiff", "  guiExternalName=" + newObj.guiExternalName);
				diffAddPair(cmd, "guiExternalName", newObj.guiExternalName);
				ret = true;
			}
			if (newObj.heartbeatInterval != oldObj.heartbeatInterval)
			{
				Debug.out(10L, "XDiff", "  heartbeatInterval=" + newObj.heartbeatInterval);
				diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);
				ret = true;
			}
			if (newObj.autoRecoveryIn != oldObj.autoRecoveryIn)
			{
				Debug.out(10L, "XDiff", "  autoRecoveryIn=" + newObj.autoRecoveryIn);
				diffAddPair(cmd, "autoRecoveryIn", newObj.autoRecoveryIn);
				ret = true;
			}
			if (newObj.enabled != oldObj.enabled)
			{
				Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
				diffAddPair(cmd, "enabled", newObj.enabled);
				ret = true;
			}
			if (newObj.isInFailoverState != oldObj.isInFailoverState)
			{
				Debug.out(10L, "XDiff", "  isInFailoverState=" + newObj.isInFailoverState);
				diffAddPair(cmd, "isInFailoverState", newObj.isInFailoverState);
				ret = true;
			}
			if (newObj.takeoverCondition != oldObj.takeoverCondition)
			{
				// The value is compared as a number but written as the string from XmlUtil, so the
				// log and the command carry the same text.
				Debug.out(10L, "XDiff", "  takeoverCondition=" + XmlUtil.takeoverConditionToString(newObj.takeoverCondition));
				diffAddPair(cmd, "takeoverCondition", XmlUtil.takeoverConditionToString(newObj.takeoverCondition));
				ret = true;
			}
			// There are three cases for the nested object. If only old has it, it is removed; if
			// only new has it, it is inserted; if both have it, it is diffed into cmd. A nested
			// diff counts as a change only when xdDiffObject returns non-null. When both are null
			// nothing is written and ret is left as it was.
			if ((newObj.xnil == null) && (oldObj.xnil != null))
			{
				xdRemoveObject(oldObj.xnil, cmd);
				ret = true;
			}
			else if ((newObj.xnil != null) && (oldObj.xnil == null))
			{
				xdInsertObject(newObj.xnil, cmd);
				ret = true;
			}
			else if ((newObj.xnil != null) && (oldObj.xnil != null) && (xdDiffObject(newObj.xnil, oldObj.xnil, cmd) != null))
				ret = true;
			if (strcmp(newObj.quorumDisk, oldObj.quorumDisk) != 0)
			{
				Debug.out(10L, "XDiff", "  quorumDisk=" + newObj.quorumDisk);
				diffAddPair(cmd, "quorumDisk", newObj.quorumDisk);
				ret = true;
			}
			if (strcmp(newObj.virtualIP, oldObj.virtualIP) != 0)
			{
				Debug.out(10L, "XDiff", "  virtualIP=" + newObj.virtualIP);
				diffAddPair(cmd, "virtualIP", newObj.virtualIP);
				ret = true;
			}

			// When no field differs, the command is passed to diffUndoCmd and null is returned.
			// Callers can then test the result for null instead of inspecting the command.
			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Failover primary

	public static
	XMLNode xdDiffXFailoverPrimary (XFailoverPrimary newObj, XFailoverPrimary oldObj, XMLNode parent)
	{
		// This follows the secondary diff, with the fields that only the primary has:
		// secondaryServer, selfCheckInterval, isComplete, netmask and gateway. Both objects must
		// be non-null, and the result is null when nothing differs.
		XMLNode cmd = null;
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XFailoverPrimary);
		if ((cmd = diffAddCmd(parent, 3, TAG_XFailoverPrimary)) != null)
		{
			if (strcmp(newObj.secondaryServer, oldObj.secondaryServer) != 0)
			{
				Debug.out(10L, "XDiff", "  secondaryServer=" + newObj.secondaryServer);
				diffAddPair(cmd, "secondaryServer", newObj.secondaryServer);
				ret = true;
			}
			if (strcmp(newObj.guiExternalName, oldObj.guiExternalName) != 0)
			{
				Debug.out(10L, "XDiff", "  guiExternalName=" + newObj.guiExternalName);
				diffAddPair(cmd, "guiExternalName", newObj.guiExternalName);
				ret = true;
			}
			if (newObj.selfCheckInterval != oldObj.selfCheckInterval)
			{
				Debug.out(10L, "XDiff", "  selfCheckInterval=" + newObj.selfCheckInterval);
				diffAddPair(cmd, "selfCheckInterval", newObj.selfCheckInterval);
				ret = true;
			}
			if (newObj.heartbeatInterval != oldObj.heartbeatInterval)
			{
				Debug.out(10L, "XDiff", "  heartbeatInterval=" + newObj.heartbeatInterval);
				diffAddPair(cmd, "heartbeatInterval", newObj.heartbeatInterval);
				ret = true;
			}
			if (newObj.enabled != oldObj.enabled)
			{
				Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
				diffAddPair(cmd, "enabled", newObj.enabled);
				ret = true;
			}
			if (newObj.isComplete != oldObj.isComplete)
			{
				Debug.out(10L, "XDiff", "  isComplete=" + newObj.isComplete);
				diffAddPair(cmd, "isComplete", newObj.isComplete);
				ret = true;
			}
			// These are the same three nested-object cases as in the secondary diff. A null on
			// both sides writes nothing.
			if ((newObj.xnil == null) && (oldObj.xnil != null))
			{
				xdRemoveObject(oldObj.xnil, cmd);
				ret = true;
			}
			else if ((newObj.xnil != null) && (oldObj.xnil == null))
			{
				xdInsertObject(newObj.xnil, cmd);
				ret = true;
			}
			else if ((newObj.xnil != null) && (oldObj.xnil != null) && (xdDiffObject(newObj.xnil, oldObj.xnil, cmd) != null))
				ret = true;
			if (strcmp(newObj.quorumDisk, oldObj.quorumDisk) != 0)
			{
				Debug.out(10L, "XDiff", "  quorumDisk=" + newObj.quorumDisk);
				diffAddPair(cmd, "quorumDisk", newObj.quorumDisk);
				ret = true;
			}
			if (strcmp(newObj.virtualIP, oldObj.virtualIP) != 0)
			{
				Debug.out(10L, "XDiff", "  virtualIP=" + newObj.virtualIP);
				diffAddPair(cmd, "virtualIP", newObj.virtualIP);
				ret = true;
			}
			if (strcmp(newObj.netmask, oldObj.netmask) != 0)
			{
				Debug.out(10L, "XDiff", "  netmask=" + newObj.netmask);
				diffAddPair(cmd, "netmask", newObj.netmask);
				ret = true;
			}
			if (strcmp(newObj.gateway, oldObj.gateway) != 0)
			{
				Debug.out(10L, "XDiff", "  gateway=" + newObj.gateway);
				diffAddPair(cmd, "gateway", newObj.gateway);
				ret = true;
			}

			// Same rule as the secondary diff: without a differing field the command is undone.
			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// EXT3 file system

	public static
	XMLNode xdDiffXEXT3FileSystem (XEXT3FileSystem newObj, XEXT3FileSystem oldObj, XMLNode parent)
	{
		// Compares EXT3 file system settings. logSizeMB is the one field not also compared by the
		// EXT2 diff below. Both objects must be non-null, and the result is null when nothing
		// differs.
		XMLNode cmd = null;
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XEXT3FileSystem);
		if ((cmd = diffAddCmd(parent, 3, TAG_XEXT3FileSystem)) != null)
		{
			if (newObj.logSizeMB != oldObj.logSizeMB)
			{
				Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
				diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
				ret = true;
			}
			if (newObj.blockSize != oldObj.blockSize)
			{
				Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
				diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0)
			{
				Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
				diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled)
			{
				Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
				diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0)
			{
				Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
				diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}

			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// EXT2 file system

	public static
	XMLNode xdDiffXEXT2FileSystem (XEXT2FileSystem newObj, XEXT2FileSystem oldObj, XMLNode parent)
	{
		// Same checks as the EXT3 diff, without logSizeMB.
		XMLNode cmd = null;
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XEXT2FileSystem);
		if ((cmd = diffAddCmd(parent, 3, TAG_XEXT2FileSystem)) != null)
		{
			if (newObj.blockSize != oldObj.blockSize)
			{
				Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
				diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0)
			{
				Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
				diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled)
			{
				Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
				diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0)
			{
				Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
				diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}

			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Dynamic disk segment

	public static
	XMLNode xdDiffXDynamicDiskSegment (XDynamicDiskSegment newObj, XDynamicDiskSegment oldObj, XMLNode parent)
	{
		// Compares two segments. Both objects must be non-null, and the result is null when no
		// non-key field differs.
		XMLNode cmd = null;
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XDynamicDiskSegment);
		if ((cmd = diffAddCmd(parent, 3, TAG_XDynamicDiskSegment)) != null)
		{
			// guid, firstSector and lastSector are taken from newObj and written as key pairs on
			// every call, whether or not they differ from oldObj. They do not set ret.
			Debug.out(10L, "XDiff", "  @guid=" + newObj.guid);
			diffAddKeyPair(cmd, "guid", newObj.guid);
			Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
			diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
			Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
			diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
			// type is compared as a number but written as the string from
			// XmlUtil.resourceTypeToString.
			if (newObj.type != oldObj.type)
			{
				Debug.out(10L, "XDiff", "  type=" + XmlUtil.resourceTypeToString(newObj.type));
				diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
				ret = true;
			}
			if (strcmp(newObj.linkGuid, oldObj.linkGuid) != 0)
			{
				Debug.out(10L, "XDiff", "  linkGuid=" + newObj.linkGuid);
				diffAddPair(cmd, "linkGuid", newObj.linkGuid);
				ret = true;
			}
			if (strcmp(newObj.cacheGuid, oldObj.cacheGuid) != 0)
			{
				Debug.out(10L, "XDiff", "  cacheGuid=" + newObj.cacheGuid);
				diffAddPair(cmd, "cacheGuid", newObj.cacheGuid);
				ret = true;
			}
			if (strcmp(newObj.snapshotGuid, oldObj.snapshotGuid) != 0)
			{
				Debug.out(10L, "XDiff", "  snapshotGuid=" + newObj.snapshotGuid);
				diffAddPair(cmd, "snapshotGuid", newObj.snapshotGuid);
				ret = true;
			}
			if (strcmp(newObj.hotzoneGuid, oldObj.hotzoneGuid) != 0)
			{
				Debug.out(10L, "XDiff", "  hotzoneGuid=" + newObj.hotzoneGuid);
				diffAddPair(cmd, "hotzoneGuid", newObj.hotzoneGuid);
				ret = true;
			}
			if (newObj.hotzoneSize != oldObj.hotzoneSize)
			{
				Debug.out(10L, "XDiff", "  hotzoneSize=" + newObj.hotzoneSize);
				diffAddPair(cmd, "hotzoneSize", newObj.hotzoneSize);
				ret = true;
			}
			if (newObj.vdSize != oldObj.vdSize)
			{
				Debug.out(10L, "XDiff", "  vdSize=" + newObj.vdSize);
				diffAddPair(cmd, "vdSize", newObj.vdSize);
				ret = true;
			}
			if (strcmp(newObj.owner, oldObj.owner) != 0)
			{
				Debug.out(10L, "XDiff", "  owner=" + newObj.owner);
				diffAddPair(cmd, "owner", newObj.owner);
				ret = true;
			}
			if (newObj.dataset != oldObj.dataset)
			{
				Debug.out(10L, "XDiff", "  dataset=" + newObj.dataset);
				diffAddPair(cmd, "dataset", newObj.dataset);
				ret = true;
			}
			if (newObj.seqNo != oldObj.seqNo)
			{
				Debug.out(10L, "XDiff", "  seqNo=" + newObj.seqNo);
				diffAddPair(cmd, "seqNo", newObj.seqNo);
				ret = true;
			}
			if (newObj.isLastSegment != oldObj.isLastSegment)
			{
				Debug.out(10L, "XDiff", "  isLastSegment=" + newObj.isLastSegment);
				diffAddPair(cmd, "isLastSegment", newObj.isLastSegment);
				ret = true;
			}
			if (newObj.sectorSize != oldObj.sectorSize)
			{
				Debug.out(10L, "XDiff", "  sectorSize=" + newObj.sectorSize);
				diffAddPair(cmd, "sectorSize", newObj.sectorSize);
				ret = true;
			}
			if (newObj.timestamp != oldObj.timestamp)
			{
				Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
				diffAddPair(cmd, "timestamp", newObj.timestamp);
				ret = true;
			}
			if (strcmp(newObj.deviceName, oldObj.deviceName) != 0)
			{
				Debug.out(10L, "XDiff", "  deviceName=" + newObj.deviceName);
				diffAddPair(cmd, "deviceName", newObj.deviceName);
				ret = true;
			}
			if (strcmp(newObj.remoteServer, oldObj.remoteServer) != 0)
			{
				Debug.out(10L, "XDiff", "  remoteServer=" + newObj.remoteServer);
				diffAddPair(cmd, "remoteServer", newObj.remoteServer);
				ret = true;
			}
			if (strcmp(newObj.remoteGuid, oldObj.remoteGuid) != 0)
			{
				Debug.out(10L, "XDiff", "  remoteGuid=" + newObj.remoteGuid);
				diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
				ret = true;
			}
			if (strcmp(newObj.fileSystem, oldObj.fileSystem) != 0)
			{
				Debug.out(10L, "XDiff", "  fileSystem=" + newObj.fileSystem);
				diffAddPair(cmd, "fileSystem", newObj.fileSystem);
				ret = true;
			}
			// mountOptions and blockSize are compared here as well as in the file system diffs, so
			// a change to them shows up in this command too.
			if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0)
			{
				Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
				diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.blockSize != oldObj.blockSize)
			{
				Debug.out(10L, "XDiff", "  blockSize=" + newObj.blockSize);
				diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (newObj.vdSeqNo != oldObj.vdSeqNo)
			{
				Debug.out(10L, "XDiff", "  vdSeqNo=" + newObj.vdSeqNo);
				diffAddPair(cmd, "vdSeqNo", newObj.vdSeqNo);
				ret = true;
			}
			if (newObj.isLastVD != oldObj.isLastVD)
			{
				Debug.out(10L, "XDiff", "  isLastVD=" + newObj.isLastVD);
				diffAddPair(cmd, "isLastVD", newObj.isLastVD);
				ret = true;
			}
			if (strcmp(newObj.ssgName, oldObj.ssgName) != 0)
			{
				Debug.out(10L, "XDiff", "  ssgName=" + newObj.ssgName);
				diffAddPair(cmd, "ssgName", newObj.ssgName);
				ret = true;
			}
			if (strcmp(newObj.mac, oldObj.mac) != 0)
			{
				Debug.out(10L, "XDiff", "  mac=" + newObj.mac);
				diffAddPair(cmd, "mac", newObj.mac);
				ret = true;
			}
			if (strcmp(newObj.clientName, oldObj.clientName) != 0)
			{
				Debug.out(10L, "XDiff", "  clientName=" + newObj.clientName);
				diffAddPair(cmd, "clientName", newObj.clientName);
				ret = true;
			}
			if (newObj.isDeleted != oldObj.isDeleted)
			{
				Debug.out(10L, "XDiff", "  isDeleted=" + newObj.isDeleted);
				diffAddPair(cmd, "isDeleted", newObj.isDeleted);
				ret = true;
			}
			if (newObj.isMirror != oldObj.isMirror)
			{
				Debug.out(10L, "XDiff", "  isMirror=" + newObj.isMirror);
				diffAddPair(cmd, "isMirror", newObj.isMirror);
				ret = true;
			}
			if (newObj.umapTimestamp != oldObj.umapTimestamp)
			{
				Debug.out(10L, "XDiff", "  umapTimestamp=" + newObj.umapTimestamp);
				diffAddPair(cmd, "umapTimestamp", newObj.umapTimestamp);
				ret = true;
			}

			// Only the non-key fields count. A command holding just the three key pairs leaves ret
			// false and is undone.
			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// DHCP option

	public static
	XMLNode xdDiffXDHCPOption (XDHCPOption newObj, XDHCPOption oldObj, XMLNode parent)
	{
		// Compares DHCP options. Both objects must be non-null, and the result is null when
		// nothing differs. Every field here is either a flag or a string compared with strcmp.
		XMLNode cmd = null;
		boolean ret = false;

		Debug.out(10L, "XDiff", "cmd=update " + TAG_XDHCPOption);
		if ((cmd = diffAddCmd(parent, 3, TAG_XDHCPOption)) != null)
		{
			if (newObj.enabled != oldObj.enabled)
			{
				Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
				diffAddPair(cmd, "enabled", newObj.enabled);
				ret = true;
			}
			if (strcmp(newObj.nameserver, oldObj.nameserver) != 0)
			{
				Debug.out(10L, "XDiff", "  nameserver=" + newObj.nameserver);
				diffAddPair(cmd, "nameserver", newObj.nameserver);
				ret = true;
			}
			if (strcmp(newObj.netmask, oldObj.netmask) != 0)
			{
				Debug.out(10L, "XDiff", "  netmask=" + newObj.netmask);
				diffAddPair(cmd, "netmask", newObj.netmask);
				ret = true;
			}
			if (strcmp(newObj.gateway, oldObj.gateway) != 0)
			{
				Debug.out(10L, "XDiff", "  gateway=" + newObj.gateway);
				diffAddPair(cmd, "gateway", newObj.gateway);
				ret = true;
			}
			if (strcmp(newObj.ipRangeStart, oldObj.ipRangeStart) != 0)
			{
				Debug.out(10L, "XDiff", "  ipRangeStart=" + newObj.ipRangeStart);
				diffAddPair(cmd, "ipRangeStart", newObj.ipRangeStart);
				ret = true;
			}
			if (strcmp(newObj.ipRangeEnd, oldObj.ipRangeEnd) != 0)
			{
				Debug.out(10L, "XDiff", "  ipRangeEnd=" + newObj.ipRangeEnd);
				diffAddPair(cmd, "ipRangeEnd", newObj.ipRangeEnd);
				ret = true;
			}

			// Same rule as the other diffs: without a differing field the command is undone and
			// null is returned.
			if (ret == false)
			{
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

}
