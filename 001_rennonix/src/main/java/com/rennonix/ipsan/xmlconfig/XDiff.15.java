package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

// Static XML tag names and the insert helpers that turn Windows, NFS, quota, and notification
// settings into diff commands.
public final class XDiff
{
	/* Tag references */
	public static String TAG_NWindowsShare =
		getXMLTag("NWindowsShare");
	
	/**
	 * Like the tag above, each tag is resolved once by getXMLTag when the class is initialized, in
	 * declaration order. The insert methods below pass these values, not literal names, to
	 * diffAddCmd.
	 */
	public static String TAG_NWindowsProperties =
		getXMLTag("NWindowsProperties");
	
	public static String TAG_NWindowsGroupMemberList =
		getXMLTag("NWindowsGroupMemberList");
	
	public static String TAG_NWindowsGroupMember =
		getXMLTag("NWindowsGroupMember");
	
	public static String TAG_NWindowsGroupList =
		getXMLTag("NWindowsGroupList");
	
	public static String TAG_NWindowsGroup =
		getXMLTag("NWindowsGroup");
	
	public static String TAG_NWindowsClientList =
		getXMLTag("NWindowsClientList");
	
	public static String TAG_NUserQuotaList =
		getXMLTag("NUserQuotaList");
	
	public static String TAG_NUserDiskQuotaList =
		getXMLTag("NUserDiskQuotaList");
	
	public static String TAG_NUserAssignmentList =
		getXMLTag("NUserAssignmentList");
	
	public static String TAG_NUserAssigned =
		getXMLTag("NUserAssigned");
	
	public static String TAG_NUIDRangeList =
		getXMLTag("NUIDRangeList");
	
	public static String TAG_NUIDRange =
		getXMLTag("NUIDRange");
	
	public static String TAG_NSupportedFileSystemList =
		getXMLTag("NSupportedFileSystemList");
	
	public static String TAG_NSupportedFileSystem =
		getXMLTag("NSupportedFileSystem");
	
	public static String TAG_NSMBHomes =
		getXMLTag("NSMBHomes");
	
	public static String TAG_NQuotaProperties =
		getXMLTag("NQuotaProperties");
	
	public static String TAG_NNotification =
		getXMLTag("NNotification");
	
	public static String TAG_NNode =
		getXMLTag("NNode");
	
	public static String TAG_NNFSProperties =
		getXMLTag("NNFSProperties");
	
	public static String TAG_NNFSClientList =
		getXMLTag("NNFSClientList");
	
	public static String TAG_NNFSClient =
		getXMLTag("NNFSClient");
	
	public static String TAG_NNFSClientAssignmentList =
		getXMLTag("NNFSClientAssignmentList");
	
	public static String TAG_NNFSClientAssignment =
		getXMLTag("NNFSClientAssignment");

	/* Insert native objects */
	
	public static XMLNode xdInsertNWindowsShare(
			NWindowsShare newObj, XMLNode parent)
	{
		// Builds an add command for a share under parent and fills it from newObj. The log line is
		// written before diffAddCmd, so it appears even when no command is made. When diffAddCmd
		// returns null, newObj is never read and null is returned, so a null newObj fails only
		// once a command exists.
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsShare);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsShare);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  shareName=" + newObj.shareName);
			diffAddPair(cmd, "shareName", newObj.shareName);
			Debug.out(10L, "XDiff", "  maxConnect=" + newObj.maxConnect);
			diffAddPair(cmd, "maxConnect", newObj.maxConnect);
			Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
			diffAddPair(cmd, "comment", newObj.comment);
			Debug.out(10L, "XDiff", "  available=" + newObj.available);
			diffAddPair(cmd, "available", newObj.available);
			Debug.out(10L, "XDiff", "  audit=" + newObj.audit);
			diffAddPair(cmd, "audit", newObj.audit);
			Debug.out(10L, "XDiff", "  auditPath=" + newObj.auditPath);
			diffAddPair(cmd, "auditPath", newObj.auditPath);
			// Child objects and info items go under cmd, not parent, so they nest inside this
			// share's command. Each is added only when its field is non-null.
			if (newObj.nual != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nual, cmd);
			}
			if (newObj.ngal != null)
			{ // Object (no compare)
				xdInsertObject(newObj.ngal, cmd);
			}
			// A null list adds nothing, and so does an empty one. Items are added in vector order,
			// and each element must be an NInfoItem or the cast throws ClassCastException.
			if (newObj.niiList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.niiList.size(); i++)
				{
					xdInsertNInfoItem((NInfoItem)newObj.niiList.elementAt(i), cmd);
				}
			}
		}
		// This may be null when diffAddCmd made no command, so callers must allow for it. The
		// nested calls in this class ignore the returned node.
		return cmd;
	}
	
	/**
	 * Same shape as xdInsertNWindowsShare: twelve scalar pairs, then up to six child objects, then
	 * info items, appended in this fixed order.
	 */
	public static XMLNode xdInsertNWindowsProperties(
			NWindowsProperties newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsProperties);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsProperties);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  workGroup=" + newObj.workGroup);
			diffAddPair(cmd, "workGroup", newObj.workGroup);
			Debug.out(10L, "XDiff", "  netBiosName=" + newObj.netBiosName);
			diffAddPair(cmd, "netBiosName", newObj.netBiosName);
			Debug.out(10L, "XDiff", "  security=" + newObj.security);
			diffAddPair(cmd, "security", newObj.security);
			Debug.out(10L, "XDiff", "  passwordServer=" + newObj.passwordServer);
			diffAddPair(cmd, "passwordServer", newObj.passwordServer);
			Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
			diffAddPair(cmd, "comment", newObj.comment);
			Debug.out(10L, "XDiff", "  clientCodePage=" + newObj.clientCodePage);
			diffAddPair(cmd, "clientCodePage", newObj.clientCodePage);
			Debug.out(10L, "XDiff", "  codingSystem=" + newObj.codingSystem);
			diffAddPair(cmd, "codingSystem", newObj.codingSystem);
			Debug.out(10L, "XDiff", "  codePageLibPath=" + newObj.codePageLibPath);
			diffAddPair(cmd, "codePageLibPath", newObj.codePageLibPath);
			Debug.out(10L, "XDiff", "  bindInterfaceOnly=" + newObj.bindInterfaceOnly);
			diffAddPair(cmd, "bindInterfaceOnly", newObj.bindInterfaceOnly);
			Debug.out(10L, "XDiff", "  auditEnabled=" + newObj.auditEnabled);
			diffAddPair(cmd, "auditEnabled", newObj.auditEnabled);
			Debug.out(10L, "XDiff", "  defaultWorkgroup=" + newObj.defaultWorkgroup);
			diffAddPair(cmd, "defaultWorkgroup", newObj.defaultWorkgroup);
			Debug.out(10L, "XDiff", "  sid=" + newObj.sid);
			diffAddPair(cmd, "sid", newObj.sid);
			if (newObj.nsh != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nsh, cmd);
			}
			if (newObj.nnbal != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nnbal, cmd);
			}
			if (newObj.nlmhl != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nlmhl, cmd);
			}
			if (newObj.nifl != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nifl, cmd);
			}
			if (newObj.nccpl != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nccpl, cmd);
			}
			if (newObj.nfsds != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nfsds, cmd);
			}
			if (newObj.niiList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.niiList.size(); i++)
				{
					xdInsertNInfoItem((NInfoItem)newObj.niiList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * Reads nothing from newObj, so newObj may be null here. The command carries only its tag, and
	 * no members are added by this method.
	 */
	public static XMLNode xdInsertNWindowsGroupMemberList(
			NWindowsGroupMemberList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsGroupMemberList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsGroupMemberList);
		return cmd;
	}
	
	public static XMLNode xdInsertNWindowsGroupMember(
			NWindowsGroupMember newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsGroupMember);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsGroupMember);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  userID=" + newObj.userID);
			diffAddPair(cmd, "userID", newObj.userID);
		}
		return cmd;
	}
	
	public static XMLNode xdInsertNWindowsGroupList(
			NWindowsGroupList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsGroupList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsGroupList);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  nextGroupID=" + newObj.nextGroupID);
			diffAddPair(cmd, "nextGroupID", newObj.nextGroupID);
		}
		return cmd;
	}
	
	/**
	 * The IDs and names are passed to diffAddPair unconditionally. The member list nests under
	 * this group only when nwgml is non-null.
	 */
	public static XMLNode xdInsertNWindowsGroup(
			NWindowsGroup newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsGroup);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsGroup);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  groupID=" + newObj.groupID);
			diffAddPair(cmd, "groupID", newObj.groupID);
			Debug.out(10L, "XDiff", "  systemGID=" + newObj.systemGID);
			diffAddPair(cmd, "systemGID", newObj.systemGID);
			Debug.out(10L, "XDiff", "  unixGroupName=" + newObj.unixGroupName);
			diffAddPair(cmd, "unixGroupName", newObj.unixGroupName);
			Debug.out(10L, "XDiff", "  windowsName=" + newObj.windowsName);
			diffAddPair(cmd, "windowsName", newObj.windowsName);
			Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
			diffAddPair(cmd, "comment", newObj.comment);
			Debug.out(10L, "XDiff", "  windowsGID=" + newObj.windowsGID);
			diffAddPair(cmd, "windowsGID", newObj.windowsGID);
			Debug.out(10L, "XDiff", "  windowsGUID=" + newObj.windowsGUID);
			diffAddPair(cmd, "windowsGUID", newObj.windowsGUID);
			if (newObj.nwgml != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nwgml, cmd);
			}
		}
		return cmd;
	}
	
	/**
	 * The nwu and nwg children go through the generic xdInsertObject rather than a typed helper,
	 * and each is skipped when null.
	 */
	public static XMLNode xdInsertNWindowsClientList(
			NWindowsClientList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NWindowsClientList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NWindowsClientList);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  userSyncInterval=" + newObj.userSyncInterval);
			diffAddPair(cmd, "userSyncInterval", newObj.userSyncInterval);
			Debug.out(10L, "XDiff", "  syncSN=" + newObj.syncSN);
			diffAddPair(cmd, "syncSN", newObj.syncSN);
			Debug.out(10L, "XDiff", "  windowsServerID=" + newObj.windowsServerID);
			diffAddPair(cmd, "windowsServerID", newObj.windowsServerID);
			Debug.out(10L, "XDiff", "  windowsDomainName=" + newObj.windowsDomainName);
			diffAddPair(cmd, "windowsDomainName", newObj.windowsDomainName);
			if (newObj.nwu != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nwu, cmd);
			}
			if (newObj.nwg != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nwg, cmd);
			}
		}
		return cmd;
	}
	
	/**
	 * Each element of nuqList must be an NUserDiskQuotaList, and its command nests under this
	 * list's command.
	 */
	public static XMLNode xdInsertNUserQuotaList(
			NUserQuotaList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUserQuotaList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUserQuotaList);
		if (cmd != null)
		{
			if (newObj.nuqList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.nuqList.size(); i++)
				{
					xdInsertNUserDiskQuotaList(
							(NUserDiskQuotaList)newObj.nuqList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * The log marks fields written with diffAddKeyPair with "@", setting them apart from plain
	 * pairs. Here userID is the key pair, and it is added before the quotas, so it precedes them
	 * in cmd.
	 */
	public static XMLNode xdInsertNUserDiskQuotaList(
			NUserDiskQuotaList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUserDiskQuotaList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUserDiskQuotaList);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @userID=" + newObj.userID);
			diffAddKeyPair(cmd, "userID", newObj.userID);
			if (newObj.nqList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.nqList.size(); i++)
				{
					xdInsertNDiskQuota(
							(NDiskQuota)newObj.nqList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * Each element of nuaList must be an NUserAssigned. A null or empty list leaves a command with
	 * no children.
	 */
	public static XMLNode xdInsertNUserAssignmentList(
			NUserAssignmentList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUserAssignmentList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUserAssignmentList);
		if (cmd != null)
		{
			if (newObj.nuaList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.nuaList.size(); i++)
				{
					xdInsertNUserAssigned(
							(NUserAssigned)newObj.nuaList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * The id goes in as a key pair and access as a plain pair.
	 */
	public static XMLNode xdInsertNUserAssigned(
			NUserAssigned newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUserAssigned);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUserAssigned);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			Debug.out(10L, "XDiff", "  access=" + newObj.access);
			diffAddPair(cmd, "access", newObj.access);
		}
		return cmd;
	}
	
	/**
	 * Each element of uidRangeList must be an NUIDRange, and the ranges are added in vector order.
	 */
	public static XMLNode xdInsertNUIDRangeList(
			NUIDRangeList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUIDRangeList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUIDRangeList);
		if (cmd != null)
		{
			if (newObj.uidRangeList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.uidRangeList.size(); i++)
				{
					xdInsertNUIDRange(
							(NUIDRange)newObj.uidRangeList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * Both bounds are key pairs, so a range is written with firstID and lastID together. For
	 * example, a range 1000 to 1999 carries firstID=1000 and lastID=1999 as two key pairs.
	 */
	public static XMLNode xdInsertNUIDRange(
			NUIDRange newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NUIDRange);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NUIDRange);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @firstID=" + newObj.firstID);
			diffAddKeyPair(cmd, "firstID", newObj.firstID);
			Debug.out(10L, "XDiff", "  @lastID=" + newObj.lastID);
			diffAddKeyPair(cmd, "lastID", newObj.lastID);
		}
		return cmd;
	}
	
	/**
	 * Each element of sfsList must be an NSupportedFileSystem.
	 */
	public static XMLNode xdInsertNSupportedFileSystemList(
			NSupportedFileSystemList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NSupportedFileSystemList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NSupportedFileSystemList);
		if (cmd != null)
		{
			if (newObj.sfsList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.sfsList.size(); i++)
				{
					xdInsertNSupportedFileSystem(
							(NSupportedFileSystem)newObj.sfsList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * The name is the only key pair. The nfsc child nests under this file system's command only
	 * when non-null.
	 */
	public static XMLNode xdInsertNSupportedFileSystem(
			NSupportedFileSystem newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NSupportedFileSystem);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NSupportedFileSystem);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @name=" + newObj.name);
			diffAddKeyPair(cmd, "name", newObj.name);
			if (newObj.nfsc != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nfsc, cmd);
			}
		}
		return cmd;
	}
	
	/**
	 * The enabled flag is always written, and the ns child only when non-null.
	 */
	public static XMLNode xdInsertNSMBHomes(
			NSMBHomes newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NSMBHomes);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NSMBHomes);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
			diffAddPair(cmd, "enabled", newObj.enabled);
			if (newObj.ns != null)
			{ // Object (no compare)
				xdInsertObject(newObj.ns, cmd);
			}
		}
		return cmd;
	}
	
	
	/**
	 * The checkInterval pair is always written, and nn and nel nest only when non-null, in that
	 * order.
	 */
	public static XMLNode xdInsertNQuotaProperties(
			NQuotaProperties newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NQuotaProperties);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NQuotaProperties);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  checkInterval=" + newObj.checkInterval);
			diffAddPair(cmd, "checkInterval", newObj.checkInterval);
			if (newObj.nn != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nn, cmd);
			}
			if (newObj.nel != null)
			{ // Object (no compare)
				xdInsertObject(newObj.nel, cmd);
			}
		}
		return cmd;
	}
	
	
	/**
	 * All three fields are plain pairs, written unconditionally once a command exists.
	 */
	public static XMLNode xdInsertNNotification(
			NNotification newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNotification);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNotification);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  softEnabled=" + newObj.softEnabled);
			diffAddPair(cmd, "softEnabled", newObj.softEnabled);
			Debug.out(10L, "XDiff", "  hardEnabled=" + newObj.hardEnabled);
			diffAddPair(cmd, "hardEnabled", newObj.hardEnabled);
			Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
			diffAddPair(cmd, "interval", newObj.interval);
		}
		return cmd;
	}
	
	
	/**
	 * Like xdInsertNWindowsGroupMemberList, this reads nothing from newObj and adds only the
	 * tagged command.
	 */
	public static XMLNode xdInsertNNode(
			NNode newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNode);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNode);
		return cmd;
	}
	
	/**
	 * The nfsd field is the only field written.
	 */
	public static XMLNode xdInsertNNFSProperties(
			NNFSProperties newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNFSProperties);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNFSProperties);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  nfsd=" + newObj.nfsd);
			diffAddPair(cmd, "nfsd", newObj.nfsd);
		}
		return cmd;
	}
	
	/**
	 * The nextClientID and squashGID pairs are written before the clients, so they precede every
	 * NNFSClient child in cmd. Each element of ncList must be an NNFSClient.
	 */
	public static XMLNode xdInsertNNFSClientList(
			NNFSClientList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNFSClientList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNFSClientList);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  nextClientID=" + newObj.nextClientID);
			diffAddPair(cmd, "nextClientID", newObj.nextClientID);
			Debug.out(10L, "XDiff", "  squashGID=" + newObj.squashGID);
			diffAddPair(cmd, "squashGID", newObj.squashGID);
			if (newObj.ncList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.ncList.size(); i++)
				{
					xdInsertNNFSClient(
							(NNFSClient)newObj.ncList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * The id is the key pair. The label, machine and comment are plain pairs.
	 */
	public static XMLNode xdInsertNNFSClient(
			NNFSClient newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNFSClient);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNFSClient);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			Debug.out(10L, "XDiff", "  label=" + newObj.label);
			diffAddPair(cmd, "label", newObj.label);
			Debug.out(10L, "XDiff", "  machine=" + newObj.machine);
			diffAddPair(cmd, "machine", newObj.machine);
			Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
			diffAddPair(cmd, "comment", newObj.comment);
		}
		return cmd;
	}
	
	/**
	 * Each element of clientAssignList must be an NNFSClientAssignment. A null or empty list
	 * leaves a command with no children.
	 */
	public static XMLNode xdInsertNNFSClientAssignmentList(
			NNFSClientAssignmentList newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNFSClientAssignmentList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNFSClientAssignmentList);
		if (cmd != null)
		{
			if (newObj.clientAssignList != null)
			{ // Vector (no compare)
				for (int i = 0; i < newObj.clientAssignList.size(); i++)
				{
					xdInsertNNFSClientAssignment(
							(NNFSClientAssignment)newObj.clientAssignList.elementAt(i), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * The id is the key pair, and the remaining five fields are plain pairs, written in this
	 * order.
	 */
	public static XMLNode xdInsertNNFSClientAssignment(
			NNFSClientAssignment newObj, XMLNode parent)
	{
		Debug.out(10L, "XDiff", "cmd=add " + TAG_NNFSClientAssignment);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_NNFSClientAssignment);
		if (cmd != null)
		{
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			Debug.out(10L, "XDiff", "  squash=" + newObj.squash);
			diffAddPair(cmd, "squash", newObj.squash);
			Debug.out(10L, "XDiff", "  secure=" + newObj.secure);
			diffAddPair(cmd, "secure", newObj.secure);
			Debug.out(10L, "XDiff", "  nfs_sync=" + newObj.nfs_sync);
			diffAddPair(cmd, "nfs_sync", newObj.nfs_sync);
			Debug.out(10L, "XDiff", "  no_wdelay=" + newObj.no_wdelay);
			diffAddPair(cmd, "no_wdelay", newObj.no_wdelay);
			Debug.out(10L, "XDiff", "  access=" + newObj.access);
			diffAddPair(cmd, "access", newObj.access);
		}
		return cmd;
	}
	
}
