package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import java.util.Vector;

/*
 * Builds the diff commands that compare replication options, replica resources,
 * remote disks and data sets, accessed disks, file systems, RAM devices, meta drive
 * allocations and public keys between two config objects.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class XDiff {

	// Stand-in for a missing list while comparing; swapped back to null afterwards
	private static final Vector EmptyVector = new Vector();

	// Tag strings are resolved once, when the class is initialized, and shared by every diff call.
	public static String TAG_XReplicationOption = getXMLTag("XReplicationOption");

	public static String TAG_XReplicaResources = getXMLTag("XReplicaResources");

	public static String TAG_XRemoteDisk = getXMLTag("XRemoteDisk");

	public static String TAG_XRemoteDataSet = getXMLTag("XRemoteDataSet");

	public static String TAG_XRemoteAccessedDisk = getXMLTag("XRemoteAccessedDisk");

	public static String TAG_XReiserFileSystem = getXMLTag("XReiserFileSystem");

	public static String TAG_XReclamationPolicies = getXMLTag("XReclamationPolicies");

	public static String TAG_XRAMDevice = getXMLTag("XRAMDevice");

	public static String TAG_XQFSMetaDriveAllocation = getXMLTag("XQFSMetaDriveAllocation");

	public static String TAG_XQFSFileSystem = getXMLTag("XQFSFileSystem");

	public static String TAG_XPublicKey = getXMLTag("XPublicKey");

	// Writes an update command under parent that holds only the replication options that differ.
	// Returns that command, or null when nothing differs.
	public static XMLNode xdDiffXReplicationOption(XReplicationOption newObj,
			XReplicationOption oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XReplicationOption);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XReplicationOption);
		// If the command could not be added, nothing is compared and null is returned. Callers
		// treat that the same as "no change".
		if (cmd != null) {
			if (newObj.microScanEnabled != oldObj.microScanEnabled) {
				Debug.out(10L, "XDiff", "  microScanEnabled="
						+ newObj.microScanEnabled);
				diffAddPair(cmd, "microScanEnabled", newObj.microScanEnabled);
				ret = true;
			}
			if (newObj.windowSize != oldObj.windowSize) {
				Debug.out(10L, "XDiff", "  windowSize="
						+ newObj.windowSize);
				diffAddPair(cmd, "windowSize", newObj.windowSize);
				ret = true;
			}
			if (newObj.timeout != oldObj.timeout) {
				Debug.out(10L, "XDiff", "  timeout="
						+ newObj.timeout);
				diffAddPair(cmd, "timeout", newObj.timeout);
				ret = true;
			}
			if (newObj.latency != oldObj.latency) {
				Debug.out(10L, "XDiff", "  latency="
						+ newObj.latency);
				diffAddPair(cmd, "latency", newObj.latency);
				ret = true;
			}
			// String fields go through strcmp, while numeric and boolean fields use a plain !=
			// comparison.
			if (strcmp(newObj.pipeSize, oldObj.pipeSize) != 0) {
				Debug.out(10L, "XDiff", "  pipeSize="
						+ newObj.pipeSize);
				diffAddPair(cmd, "pipeSize", newObj.pipeSize);
				ret = true;
			}
			if (newObj.pipePercentage != oldObj.pipePercentage) {
				Debug.out(10L, "XDiff", "  pipePercentage="
						+ newObj.pipePercentage);
				diffAddPair(cmd, "pipePercentage", newObj.pipePercentage);
				ret = true;
			}
			if (newObj.packetSize != oldObj.packetSize) {
				Debug.out(10L, "XDiff", "  packetSize="
						+ newObj.packetSize);
				diffAddPair(cmd, "packetSize", newObj.packetSize);
				ret = true;
			}
			// Every branch that writes to cmd must also set ret. Otherwise this undo would discard
			// a command that holds real changes.
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Diffs replica resources by first purging, then inserting or updating virtual devices by key.
	// Both argument objects are changed briefly while this runs.
	public static XMLNode xdDiffXReplicaResources(XReplicaResources newObj,
			XReplicaResources oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XReplicaResources);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XReplicaResources);
		if (cmd != null) {
			// The purge step runs before the insert and update loop, and any command it adds
			// counts as a change.
			if (xdPurgeXReplicaResources(newObj, oldObj, cmd))
				ret = true;

			// A null list is swapped for the shared empty Vector so the matching loop below needs
			// no null checks. The loop only reads the lists, so the shared instance stays empty.
			if (newObj.xvdList == null)
				newObj.xvdList = EmptyVector;
			if (oldObj.xvdList == null)
				oldObj.xvdList = EmptyVector;
			// Each new device is matched by key against every old device, which costs new × old
			// comparisons. A match produces a nested diff and no match produces an insert. Old
			// devices with no new counterpart are not handled in this loop.
			for (int i = 0; i < newObj.xvdList.size(); i++) {
				XVirtualDev new_XVirtualDev = (XVirtualDev) newObj.xvdList
						.elementAt(i);
				int j = 0;
				while (j < oldObj.xvdList.size()) {
					XVirtualDev old_XVirtualDev = (XVirtualDev) oldObj.xvdList
							.elementAt(j);
					if (xdKeyEqualsXVirtualDev(new_XVirtualDev, old_XVirtualDev)) {
						if (xdDiffXVirtualDev(new_XVirtualDev, old_XVirtualDev,
								cmd) != null)
							ret = true;
						break;
					}
					j++;
				}
				// j only reaches the old list's size when the scan ended without a key match,
				// because a match breaks out first.
				if (j >= oldObj.xvdList.size()) {
					xdInsertXVirtualDev(new_XVirtualDev, cmd);
					ret = true;
				}
			}
			if (newObj.xvdList == EmptyVector)
				newObj.xvdList = null;
			if (oldObj.xvdList == EmptyVector)
				oldObj.xvdList = null;

			// When no step wrote a change, the command just added to parent is removed again and
			// null is returned, so an empty update never reaches the output.
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Returns an update holding the changed server and device ID, or null if both are unchanged.
	public static XMLNode xdDiffXRemoteDisk(XRemoteDisk newObj,
			XRemoteDisk oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + TAG_XRemoteDisk);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XRemoteDisk);
		if (cmd != null) {
			if (strcmp(newObj.server, oldObj.server) != 0) {
				Debug.out(10L, "XDiff", "  server="
						+ newObj.server);
				diffAddPair(cmd, "server", newObj.server);
				ret = true;
			}
			if (newObj.virtualDeviceID != oldObj.virtualDeviceID) {
				Debug.out(10L, "XDiff", "  virtualDeviceID="
						+ newObj.virtualDeviceID);
				diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Diffs a remote data set keyed by id, including its optional nested xrp object.
	public static XMLNode xdDiffXRemoteDataSet(XRemoteDataSet newObj,
			XRemoteDataSet oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XRemoteDataSet);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XRemoteDataSet);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			// The key is always written because it identifies which data set the update applies
			// to. It does not set ret, so a command holding only its key is still undone.
			diffAddKeyPair(cmd, "id", newObj.id);
			if (newObj.type != oldObj.type) {
				Debug.out(10L, "XDiff", "  type=" + newObj.type);
				diffAddPair(cmd, "type", newObj.type);
				ret = true;
			}
			if (strcmp(newObj.serverName, oldObj.serverName) != 0) {
				Debug.out(10L, "XDiff", "  serverName="
						+ newObj.serverName);
				diffAddPair(cmd, "serverName", newObj.serverName);
				ret = true;
			}
			if (strcmp(newObj.serverAlias, oldObj.serverAlias) != 0) {
				Debug.out(10L, "XDiff", "  serverAlias="
						+ newObj.serverAlias);
				diffAddPair(cmd, "serverAlias", newObj.serverAlias);
				ret = true;
			}
			if (newObj.port != oldObj.port) {
				Debug.out(10L, "XDiff", "  port=" + newObj.port);
				diffAddPair(cmd, "port", newObj.port);
				ret = true;
			}
			if (newObj.virtualDeviceID != oldObj.virtualDeviceID) {
				Debug.out(10L, "XDiff", "  virtualDeviceID="
						+ newObj.virtualDeviceID);
				diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
				ret = true;
			}
			if (strcmp(newObj.remoteGuid, oldObj.remoteGuid) != 0) {
				Debug.out(10L, "XDiff", "  remoteGuid="
						+ newObj.remoteGuid);
				diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
				ret = true;
			}
			if (strcmp(newObj.pre, oldObj.pre) != 0) {
				Debug.out(10L, "XDiff", "  pre=" + newObj.pre);
				diffAddPair(cmd, "pre", newObj.pre);
				ret = true;
			}
			if (strcmp(newObj.post, oldObj.post) != 0) {
				Debug.out(10L, "XDiff", "  post=" + newObj.post);
				diffAddPair(cmd, "post", newObj.post);
				ret = true;
			}

			// Comparing the nested object has three cases. If only the old one exists it is
			// removed. If only the new one exists it is inserted. If both exist they are diffed.
			// If neither exists nothing is written.
			if (newObj.xrp == null && oldObj.xrp != null) {
				xdRemoveObject(oldObj.xrp, cmd);
				ret = true;
			} else if (newObj.xrp != null && oldObj.xrp == null) {
				xdInsertObject(newObj.xrp, cmd);
				ret = true;
			} else if (newObj.xrp != null && oldObj.xrp != null) {
				if (xdDiffObject(newObj.xrp, oldObj.xrp, cmd) != null)
					ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Emits the changed fields of a remote accessed disk. No key pair is written.
	public static XMLNode xdDiffXRemoteAccessedDisk(
			XRemoteAccessedDisk newObj, XRemoteAccessedDisk oldObj,
			XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XRemoteAccessedDisk);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XRemoteAccessedDisk);
		if (cmd != null) {
			// Here id is compared like any other field and emitted as a changed value, unlike the
			// data set diff, where id is a key pair written every time.
			if (newObj.id != oldObj.id) {
				Debug.out(10L, "XDiff", "  id=" + newObj.id);
				diffAddPair(cmd, "id", newObj.id);
				ret = true;
			}
			if (strcmp(newObj.serverName, oldObj.serverName) != 0) {
				Debug.out(10L, "XDiff", "  serverName="
						+ newObj.serverName);
				diffAddPair(cmd, "serverName", newObj.serverName);
				ret = true;
			}
			if (strcmp(newObj.serverAlias, oldObj.serverAlias) != 0) {
				Debug.out(10L, "XDiff", "  serverAlias="
						+ newObj.serverAlias);
				diffAddPair(cmd, "serverAlias", newObj.serverAlias);
				ret = true;
			}
			if (newObj.virtualDeviceID != oldObj.virtualDeviceID) {
				Debug.out(10L, "XDiff", "  virtualDeviceID="
						+ newObj.virtualDeviceID);
				diffAddPair(cmd, "virtualDeviceID", newObj.virtualDeviceID);
				ret = true;
			}
			if (strcmp(newObj.remoteGuid, oldObj.remoteGuid) != 0) {
				Debug.out(10L, "XDiff", "  remoteGuid="
						+ newObj.remoteGuid);
				diffAddPair(cmd, "remoteGuid", newObj.remoteGuid);
				ret = true;
			}
			if (strcmp(newObj.pre, oldObj.pre) != 0) {
				Debug.out(10L, "XDiff", "  pre=" + newObj.pre);
				diffAddPair(cmd, "pre", newObj.pre);
				ret = true;
			}
			if (strcmp(newObj.post, oldObj.post) != 0) {
				Debug.out(10L, "XDiff", "  post=" + newObj.post);
				diffAddPair(cmd, "post", newObj.post);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Emits the changed Reiser file system settings, or returns null if none changed.
	public static XMLNode xdDiffXReiserFileSystem(XReiserFileSystem newObj,
			XReiserFileSystem oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XReiserFileSystem);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XReiserFileSystem);
		if (cmd != null) {
			if (newObj.logSizeMB != oldObj.logSizeMB) {
				Debug.out(10L, "XDiff", "  logSizeMB="
						+ newObj.logSizeMB);
				diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
				ret = true;
			}
			if (newObj.blockSize != oldObj.blockSize) {
				Debug.out(10L, "XDiff", "  blockSize="
						+ newObj.blockSize);
				diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
				Debug.out(10L, "XDiff", "  mountOptions="
						+ newObj.mountOptions);
				diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
				Debug.out(10L, "XDiff", "  isQuotaEnabled="
						+ newObj.isQuotaEnabled);
				diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
				Debug.out(10L, "XDiff", "  mountPoint="
						+ newObj.mountPoint);
				diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Emits the reclamation policy fields that differ.
	public static XMLNode xdDiffXReclamationPolicies(
			XReclamationPolicies newObj, XReclamationPolicies oldObj,
			XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XReclamationPolicies);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XReclamationPolicies);
		if (cmd != null) {
			if (newObj.retentionDays != oldObj.retentionDays) {
				Debug.out(10L, "XDiff", "  retentionDays="
						+ newObj.retentionDays);
				diffAddPair(cmd, "retentionDays", newObj.retentionDays);
				ret = true;
			}
			if (newObj.immediate != oldObj.immediate) {
				Debug.out(10L, "XDiff", "  immediate="
						+ newObj.immediate);
				diffAddPair(cmd, "immediate", newObj.immediate);
				ret = true;
			}
			if (newObj.moreSpaceNeeded != oldObj.moreSpaceNeeded) {
				Debug.out(10L, "XDiff", "  moreSpaceNeeded="
						+ newObj.moreSpaceNeeded);
				diffAddPair(cmd, "moreSpaceNeeded", newObj.moreSpaceNeeded);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Diffs a RAM device identified by its scsi and lun pair. Only the size can change.
	public static XMLNode xdDiffXRAMDevice(XRAMDevice newObj,
			XRAMDevice oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + TAG_XRAMDevice);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XRAMDevice);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
			// Both key parts are written whether or not anything changed, and neither sets ret.
			// The command survives only if sizeMB differs.
			diffAddKeyPair(cmd, "scsi", newObj.scsi);
			Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
			diffAddKeyPair(cmd, "lun", newObj.lun);
			if (newObj.sizeMB != oldObj.sizeMB) {
				Debug.out(10L, "XDiff", "  sizeMB="
						+ newObj.sizeMB);
				diffAddPair(cmd, "sizeMB", newObj.sizeMB);
				ret = true;
			}
			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Diffs a meta drive allocation keyed by number, including two optional nested allocations.
	public static XMLNode xdDiffXQFSMetaDriveAllocation(
			XQFSMetaDriveAllocation newObj, XQFSMetaDriveAllocation oldObj,
			XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XQFSMetaDriveAllocation);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XQFSMetaDriveAllocation);
		if (cmd != null) {
			Debug.out(10L, "XDiff", "  @number=" + newObj.number);
			// The key is written unconditionally and does not count as a change. Only the
			// percentage or nested allocations can keep the command.
			diffAddKeyPair(cmd, "number", newObj.number);
			if (newObj.percentage != oldObj.percentage) {
				Debug.out(10L, "XDiff", "  percentage="
						+ newObj.percentage);
				diffAddPair(cmd, "percentage", newObj.percentage);
				ret = true;
			}

			// The same three-way rule applies to each nested allocation, and xsa and xssa are
			// handled independently.
			if (newObj.xsa == null && oldObj.xsa != null) {
				xdRemoveObject(oldObj.xsa, cmd);
				ret = true;
			} else if (newObj.xsa != null && oldObj.xsa == null) {
				xdInsertObject(newObj.xsa, cmd);
				ret = true;
			} else if (newObj.xsa != null && oldObj.xsa != null) {
				if (xdDiffObject(newObj.xsa, oldObj.xsa, cmd) != null)
					ret = true;
			}

			if (newObj.xssa == null && oldObj.xssa != null) {
				xdRemoveObject(oldObj.xssa, cmd);
				ret = true;
			} else if (newObj.xssa != null && oldObj.xssa == null) {
				xdInsertObject(newObj.xssa, cmd);
				ret = true;
			} else if (newObj.xssa != null && oldObj.xssa != null) {
				if (xdDiffObject(newObj.xssa, oldObj.xssa, cmd) != null)
					ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Emits the changed QFS file system settings, or returns null if none changed.
	public static XMLNode xdDiffXQFSFileSystem(XQFSFileSystem newObj,
			XQFSFileSystem oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update "
				+ TAG_XQFSFileSystem);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XQFSFileSystem);
		if (cmd != null) {
			if (newObj.logSizeMB != oldObj.logSizeMB) {
				Debug.out(10L, "XDiff", "  logSizeMB="
						+ newObj.logSizeMB);
				diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
				ret = true;
			}
			if (newObj.blockSize != oldObj.blockSize) {
				Debug.out(10L, "XDiff", "  blockSize="
						+ newObj.blockSize);
				diffAddPair(cmd, "blockSize", newObj.blockSize);
				ret = true;
			}
			if (strcmp(newObj.mountOptions, oldObj.mountOptions) != 0) {
				Debug.out(10L, "XDiff", "  mountOptions="
						+ newObj.mountOptions);
				diffAddPair(cmd, "mountOptions", newObj.mountOptions);
				ret = true;
			}
			if (newObj.isQuotaEnabled != oldObj.isQuotaEnabled) {
				Debug.out(10L, "XDiff", "  isQuotaEnabled="
						+ newObj.isQuotaEnabled);
				diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);
				ret = true;
			}
			if (strcmp(newObj.mountPoint, oldObj.mountPoint) != 0) {
				Debug.out(10L, "XDiff", "  mountPoint="
						+ newObj.mountPoint);
				diffAddPair(cmd, "mountPoint", newObj.mountPoint);
				ret = true;
			}

			if (ret == false) {
				diffUndoCmd(parent);
				cmd = null;
			}
		}
		return cmd;
	}

	// Emits the new key value only when it differs from the old one.
	public static XMLNode xdDiffXPublicKey(XPublicKey newObj,
			XPublicKey oldObj, XMLNode parent) {

		boolean ret = false;
		Debug.out(10L, "XDiff", "cmd=update " + TAG_XPublicKey);
		XMLNode cmd = diffAddCmd(parent, 3, TAG_XPublicKey);
		if (cmd != null) {

			if (strcmp(newObj.value, oldObj.value) != 0) {
				Debug.out(10L, "XDiff", "  value=" + newObj.value);
				diffAddPair(cmd, "value", newObj.value);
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
