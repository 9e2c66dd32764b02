package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Builds "add" commands for configuration objects. Each method hangs one command node under the
 * given parent and fills it from the object's fields. The class is final and holds only static
 * members, so it is used without an instance.
 */
public final class XDiff 
{
/**
 * The tags are computed once when the class is initialized. Each method uses the same field for
 * its log line and its command, so the two always name the same tag.
 */
public static String TAG_XSelfRegistrationPolicy = getXMLTag("XSelfRegistrationPolicy");
public static String TAG_XSEDReplicaPolicy = getXMLTag("XSEDReplicaPolicy");
public static String TAG_XSEDMirrorPolicy = getXMLTag("XSEDMirrorPolicy");
public static String TAG_XSCSIAliasing = getXMLTag("XSCSIAliasing");
public static String TAG_XSCSIAddress = getXMLTag("XSCSIAddress");
public static String TAG_XSANResources = getXMLTag("XSANResources");
public static String TAG_XSANConfig = getXMLTag("XSANConfig");
public static String TAG_XSANClientList = getXMLTag("XSANClientList");
public static String TAG_XSANClient = getXMLTag("XSANClient");
public static String TAG_XSANBridgeList = getXMLTag("XSANBridgeList");
public static String TAG_XSANBridge = getXMLTag("XSANBridge");
public static String TAG_XSANBridgeInfo = getXMLTag("XSANBridgeInfo");
public static String TAG_XResourcePolicy = getXMLTag("XResourcePolicy");
public static String TAG_XResourcePolicies = getXMLTag("XResourcePolicies");
public static String TAG_XReport = getXMLTag("XReport");
public static String TAG_XReplicationPolicy = getXMLTag("XReplicationPolicy");
public static String TAG_XReplicationOption = getXMLTag("XReplicationOption");

/**
 * Adds one XSelfRegistrationPolicy command under parent and fills its four fields in a fixed
 * order. newObj is dereferenced without a null check, so it must be non-null. If diffAddCmd
 * returns null, that null is returned and no fields are added, so callers must check the result
 * before using it as a parent.
 */
static public XMLNode xdInsertXSelfRegistrationPolicy(XSelfRegistrationPolicy newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSelfRegistrationPolicy);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSelfRegistrationPolicy);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  type="+newObj.type);
		diffAddPair(cmd, "type", newObj.type);
		Debug.out(10L, "XDiff", "  usedSizePercentage="+newObj.usedSizePercentage);
		diffAddPair(cmd, "usedSizePercentage", newObj.usedSizePercentage);
		Debug.out(10L, "XDiff", "  fixedDiskSizeMB="+newObj.fixedDiskSizeMB);
		diffAddPair(cmd, "fixedDiskSizeMB", newObj.fixedDiskSizeMB);
		Debug.out(10L, "XDiff", "  maxDiskSizeMB="+newObj.maxDiskSizeMB);
		diffAddPair(cmd, "maxDiskSizeMB", newObj.maxDiskSizeMB);
	}
	return cmd;

} // xdInsertXSelfRegistrationPolicy(XSelfRegistrationPolicy, XMLNode)
static public XMLNode xdInsertXSEDReplicaPolicy(XSEDReplicaPolicy newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSEDReplicaPolicy);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSEDReplicaPolicy);
	if (cmd != null) {
		// These are the same five fields, in the same order, as the XSEDMirrorPolicy command; only
		// the tag differs.
		Debug.out(10L, "XDiff", "  useSameModel="+newObj.useSameModel);
		diffAddPair(cmd, "useSameModel", newObj.useSameModel);
		Debug.out(10L, "XDiff", "  useSameSize="+newObj.useSameSize);
		diffAddPair(cmd, "useSameSize", newObj.useSameSize);
		Debug.out(10L, "XDiff", "  useSameSCSI="+newObj.useSameSCSI);
		diffAddPair(cmd, "useSameSCSI", newObj.useSameSCSI);
		Debug.out(10L, "XDiff", "  useSameLUN="+newObj.useSameLUN);
		diffAddPair(cmd, "useSameLUN", newObj.useSameLUN);
		Debug.out(10L, "XDiff", "  matchRules="+newObj.matchRules);
		diffAddPair(cmd, "matchRules", newObj.matchRules);
	}
	return cmd;

} // xdInsertXSEDReplicaPolicy(XSEDReplicaPolicy, XMLNode)
static public XMLNode xdInsertXSEDMirrorPolicy(XSEDMirrorPolicy newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSEDMirrorPolicy);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSEDMirrorPolicy);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  useSameModel="+newObj.useSameModel);
		diffAddPair(cmd, "useSameModel", newObj.useSameModel);
		Debug.out(10L, "XDiff", "  useSameSize="+newObj.useSameSize);
		diffAddPair(cmd, "useSameSize", newObj.useSameSize);
		Debug.out(10L, "XDiff", "  useSameSCSI="+newObj.useSameSCSI);
		diffAddPair(cmd, "useSameSCSI", newObj.useSameSCSI);
		Debug.out(10L, "XDiff", "  useSameLUN="+newObj.useSameLUN);
		diffAddPair(cmd, "useSameLUN", newObj.useSameLUN);
		Debug.out(10L, "XDiff", "  matchRules="+newObj.matchRules);
		diffAddPair(cmd, "matchRules", newObj.matchRules);
	}
	return cmd;

} // xdInsertXSEDMirrorPolicy(XSEDMirrorPolicy, XMLNode)
static public XMLNode xdInsertXSCSIAliasing(XSCSIAliasing newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSCSIAliasing);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSCSIAliasing);
	// A null command and a null list both return early. An empty list gives a command with no
	// children. For example, three aliases give one XSCSIAliasing command with three XDeviceAlias
	// children, in list order.
	if ((cmd == null) || (newObj.xdaList == null))
		return cmd;
	for (int x=0; x < newObj.xdaList.size(); x++) {
		// Every element must be an XDeviceAlias. Any other type throws ClassCastException and ends
		// the loop, and children already added for earlier elements remain under cmd.
		xdInsertXDeviceAlias((XDeviceAlias) newObj.xdaList.elementAt(x), cmd);
	}
	return cmd;

} // xdInsertXSCSIAliasing(XSCSIAliasing, XMLNode)
static public XMLNode xdInsertXSCSIAddress(XSCSIAddress newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSCSIAddress);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSCSIAddress);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  @adapter="+newObj.adapter);
		// All four address fields go in as key pairs, which the log marks with "@". Most other
		// types add their fields as plain pairs.
		diffAddKeyPair(cmd, "adapter", newObj.adapter);
		Debug.out(10L, "XDiff", "  @channel="+newObj.channel);
		diffAddKeyPair(cmd, "channel", newObj.channel);
		Debug.out(10L, "XDiff", "  @id="+newObj.id);
		diffAddKeyPair(cmd, "id", newObj.id);
		Debug.out(10L, "XDiff", "  @lun="+newObj.lun);
		diffAddKeyPair(cmd, "lun", newObj.lun);
	}
	return cmd;

} // xdInsertXSCSIAddress(XSCSIAddress, XMLNode)
static public XMLNode xdInsertXSANResources(XSANResources newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANResources);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANResources);
	// A null xvdList returns the empty command. Each element must be an XVirtualDev, and they are
	// added in list order.
	if ((cmd == null) || (newObj.xvdList == null))
		return cmd;
	for (int x=0; x < newObj.xvdList.size(); x++) {
		xdInsertXVirtualDev((XVirtualDev) newObj.xvdList.elementAt(x), cmd);
	}
	return cmd;

} // xdInsertXSANResources(XSANResources, XMLNode)
static public XMLNode xdInsertXSANConfig(XSANConfig newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANConfig);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANConfig);
	if ((cmd == null) || (newObj.xsbl == null))
		return cmd;
	// Only xsbl is written. When it is null, the XSANConfig command is left with no child.
	xdInsertObject(newObj.xsbl, cmd);
	return cmd;

} // xdInsertXSANConfig(XSANConfig, XMLNode)
static public XMLNode xdInsertXSANClientList(XSANClientList newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANClientList);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANClientList);
	if (cmd == null)
		return cmd;
	if (newObj.xscList != null)
	for (int x=0; x < newObj.xscList.size(); x++) {
		xdInsertXSANClient((XSANClient) newObj.xscList.elementAt(x), cmd);
	}
	// clientIdManager is checked apart from the list, so it is still inserted when xscList is
	// null. Its node always follows every client entry.
	if (newObj.clientIdManager != null)
		xdInsertObject(newObj.clientIdManager, cmd);
	return cmd;

} // xdInsertXSANClientList(XSANClientList, XMLNode)
static public XMLNode xdInsertXSANClient(XSANClient newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANClient);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANClient);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  @id="+newObj.id);
		// id is the only key pair for a client; every other field is a plain pair.
		diffAddKeyPair(cmd, "id", newObj.id);
		Debug.out(10L, "XDiff", "  name="+newObj.name);
		diffAddPair(cmd, "name", newObj.name);
		Debug.out(10L, "XDiff", "  serverIP="+newObj.serverIP);
		diffAddPair(cmd, "serverIP", newObj.serverIP);
		Debug.out(10L, "XDiff", "  isSANIPEnabled="+newObj.isSANIPEnabled);
		diffAddPair(cmd, "isSANIPEnabled", newObj.isSANIPEnabled);
		Debug.out(10L, "XDiff", "  isBMREnabled="+newObj.isBMREnabled);
		diffAddPair(cmd, "isBMREnabled", newObj.isBMREnabled);
		Debug.out(10L, "XDiff", "  isxBootEnabled="+newObj.isxBootEnabled);
		diffAddPair(cmd, "isxBootEnabled", newObj.isxBootEnabled);
		Debug.out(10L, "XDiff", "  isFibreChannelEnabled="+newObj.isFibreChannelEnabled);
		diffAddPair(cmd, "isFibreChannelEnabled", newObj.isFibreChannelEnabled);
		Debug.out(10L, "XDiff", "  isSCSIEnabled="+newObj.isSCSIEnabled);
		diffAddPair(cmd, "isSCSIEnabled", newObj.isSCSIEnabled);
		Debug.out(10L, "XDiff", "  isiSCSIEnabled="+newObj.isiSCSIEnabled);
		diffAddPair(cmd, "isiSCSIEnabled", newObj.isiSCSIEnabled);
		// Nested objects are added only when non-null, so a missing one leaves no child. They
		// always come after the flag pairs and before the adapter list.
		if (newObj.xfcp != null)
			xdInsertObject(newObj.xfcp, cmd);
		if (newObj.xbp != null)
			xdInsertObject(newObj.xbp, cmd);
		if (newObj.xfca != null)
			xdInsertObject(newObj.xfca, cmd);
		if (newObj.xiscsip != null)
			xdInsertObject(newObj.xiscsip, cmd);
		if (newObj.xtidl != null)
			xdInsertObject(newObj.xtidl, cmd);
		if (newObj.xvaList != null)
		for (int x=0; x < newObj.xvaList.size(); x++) {
			xdInsertXVirtualAdapter((XVirtualAdapter) newObj.xvaList.elementAt(x), cmd);
		}
		// userCreated is added after the nested objects and the adapter list, so it is the last
		// item written under cmd.
		Debug.out(10L, "XDiff", "  userCreated="+newObj.userCreated);
		diffAddPair(cmd, "userCreated", newObj.userCreated);
	}
	return cmd;

} // xdInsertXSANClient(XSANClient, XMLNode)
static public XMLNode xdInsertXSANBridgeList(XSANBridgeList newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANBridgeList);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANBridgeList);
	if ((cmd == null) || (newObj.xsb == null))
		return cmd;
	// Only xsb is written. When it is null, the XSANBridgeList command is left with no child.
	xdInsertObject(newObj.xsb, cmd);
	return cmd;

} // xdInsertXSANBridgeList(XSANBridgeList, XMLNode)
static public XMLNode xdInsertXSANBridge(XSANBridge newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANBridge);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANBridge);
	if (cmd != null) {
		// For a bridge, the nested objects are written before the plain fields, the reverse of the
		// client layout.
		if (newObj.xprops != null)
			xdInsertObject(newObj.xprops, cmd);
		if (newObj.xsbi != null)
			xdInsertObject(newObj.xsbi, cmd);
		if (newObj.xfop != null)
			xdInsertObject(newObj.xfop, cmd);
		if (newObj.xfos != null)
			xdInsertObject(newObj.xfos, cmd);
		if (newObj.xpr != null)
			xdInsertObject(newObj.xpr, cmd);
		if (newObj.xlr != null)
			xdInsertObject(newObj.xlr, cmd);
		if (newObj.xscl != null)
			xdInsertObject(newObj.xscl, cmd);
		Debug.out(10L, "XDiff", "  name="+newObj.name);
		diffAddPair(cmd, "name", newObj.name);
		Debug.out(10L, "XDiff", "  ipAddr="+newObj.ipAddr);
		diffAddPair(cmd, "ipAddr", newObj.ipAddr);
		Debug.out(10L, "XDiff", "  instance="+newObj.instance);
		diffAddPair(cmd, "instance", newObj.instance);
		Debug.out(10L, "XDiff", "  timestamp="+newObj.timestamp);
		diffAddPair(cmd, "timestamp", newObj.timestamp);
		Debug.out(10L, "XDiff", "  group="+newObj.group);
		diffAddPair(cmd, "group", newObj.group);
		Debug.out(10L, "XDiff", "  groupName="+newObj.groupName);
		diffAddPair(cmd, "groupName", newObj.groupName);
		Debug.out(10L, "XDiff", "  groupMember="+newObj.groupMember);
		diffAddPair(cmd, "groupMember", newObj.groupMember);
		Debug.out(10L, "XDiff", "  groupTimestamp="+newObj.groupTimestamp);
		diffAddPair(cmd, "groupTimestamp", newObj.groupTimestamp);
	}
	return cmd;

} // xdInsertXSANBridge(XSANBridge, XMLNode)
static public XMLNode xdInsertXSANBridgeInfo(XSANBridgeInfo newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XSANBridgeInfo);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XSANBridgeInfo);
	if ((cmd == null) || (newObj.xiiList == null))
		return cmd;
	// Each element must be an XInfoItem. A null list or an empty list leaves XSANBridgeInfo with
	// no children.
	for (int x=0; x < newObj.xiiList.size(); x++) {
		xdInsertXInfoItem((XInfoItem) newObj.xiiList.elementAt(x), cmd);
	}
	return cmd;

} // xdInsertXSANBridgeInfo(XSANBridgeInfo, XMLNode)
static public XMLNode xdInsertXResourcePolicy(XResourcePolicy newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XResourcePolicy);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XResourcePolicy);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  @id="+newObj.id);
		diffAddKeyPair(cmd, "id", newObj.id);
		Debug.out(10L, "XDiff", "  name="+newObj.name);
		diffAddPair(cmd, "name", newObj.name);
		// type is turned into a string by resourceTypeToString. The same call feeds both the log
		// and the pair, so the log shows the value that is sent.
		Debug.out(10L, "XDiff", "  type="+XmlUtil.resourceTypeToString(newObj.type));
		diffAddPair(cmd, "type", XmlUtil.resourceTypeToString(newObj.type));
		Debug.out(10L, "XDiff", "  resourceNamePrefix="+newObj.resourceNamePrefix);
		diffAddPair(cmd, "resourceNamePrefix", newObj.resourceNamePrefix);
		Debug.out(10L, "XDiff", "  allocateSnapshot="+newObj.allocateSnapshot);
		diffAddPair(cmd, "allocateSnapshot", newObj.allocateSnapshot);
		Debug.out(10L, "XDiff", "  allocateHotZone="+newObj.allocateHotZone);
		diffAddPair(cmd, "allocateHotZone", newObj.allocateHotZone);
		Debug.out(10L, "XDiff", "  allocateCache="+newObj.allocateCache);
		diffAddPair(cmd, "allocateCache", newObj.allocateCache);
		Debug.out(10L, "XDiff", "  enableTimeMark="+newObj.enableTimeMark);
		diffAddPair(cmd, "enableTimeMark", newObj.enableTimeMark);
		Debug.out(10L, "XDiff", "  enableBackup="+newObj.enableBackup);
		diffAddPair(cmd, "enableBackup", newObj.enableBackup);
		if (newObj.xsa != null)
			xdInsertObject(newObj.xsa, cmd);
		if (newObj.xssa != null)
			xdInsertObject(newObj.xssa, cmd);
		if (newObj.xca != null)
			xdInsertObject(newObj.xca, cmd);
		if (newObj.xhza != null)
			xdInsertObject(newObj.xhza, cmd);
		if (newObj.xtp != null)
			xdInsertObject(newObj.xtp, cmd);
		if (newObj.xbp != null)
			xdInsertObject(newObj.xbp, cmd);
		if (newObj.xfs != null)
			xdInsertObject(newObj.xfs, cmd);
		// Meta drive entries come last, after all nested objects. Each element must be an
		// XQFSMetaDriveAllocation or the cast throws.
		if (newObj.xmdList != null)
		for (int x=0; x < newObj.xmdList.size(); x++) {
			xdInsertXQFSMetaDriveAllocation((XQFSMetaDriveAllocation) newObj.xmdList.elementAt(x), cmd);
		}
	}
	return cmd;

} // xdInsertXResourcePolicy(XResourcePolicy, XMLNode)
static public XMLNode xdInsertXResourcePolicies(XResourcePolicies newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XResourcePolicies);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XResourcePolicies);
	if (cmd == null)
		return cmd;
	if (newObj.xpolicyList != null)
	for (int x=0; x < newObj.xpolicyList.size(); x++) {
		xdInsertXResourcePolicy((XResourcePolicy) newObj.xpolicyList.elementAt(x), cmd);
	}
	// idManager is checked apart from the list, so it is still inserted when xpolicyList is null.
	// Its node comes after all policy entries.
	if (newObj.idManager != null)
		xdInsertObject(newObj.idManager, cmd);
	return cmd;

} // xdInsertXResourcePolicies(XResourcePolicies, XMLNode)
static public XMLNode xdInsertXReport(XReport newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XReport);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XReport);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  maxReportsToKeep="+newObj.maxReportsToKeep);
		diffAddPair(cmd, "maxReportsToKeep", newObj.maxReportsToKeep);
		Debug.out(10L, "XDiff", "  maxDaysToKeep="+newObj.maxDaysToKeep);
		diffAddPair(cmd, "maxDaysToKeep", newObj.maxDaysToKeep);
	}
	return cmd;

} // xdInsertXReport(XReport, XMLNode)
static public XMLNode xdInsertXReplicationPolicy(XReplicationPolicy newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XReplicationPolicy);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XReplicationPolicy);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  watermark="+newObj.watermark);
		diffAddPair(cmd, "watermark", newObj.watermark);
		Debug.out(10L, "XDiff", "  watermarkRetry="+newObj.watermarkRetry);
		diffAddPair(cmd, "watermarkRetry", newObj.watermarkRetry);
		Debug.out(10L, "XDiff", "  compression="+newObj.compression);
		diffAddPair(cmd, "compression", newObj.compression);
		Debug.out(10L, "XDiff", "  encryption="+newObj.encryption);
		diffAddPair(cmd, "encryption", newObj.encryption);
		Debug.out(10L, "XDiff", "  timeOfDay="+newObj.timeOfDay);
		diffAddPair(cmd, "timeOfDay", newObj.timeOfDay);
		Debug.out(10L, "XDiff", "  interval="+newObj.interval);
		diffAddPair(cmd, "interval", newObj.interval);
		// unit and atomic are sent as strings from their converters, not as raw values. The log
		// uses the same conversions.
		Debug.out(10L, "XDiff", "  unit="+XReplicationPolicy.getUnitStr(newObj.unit));
		diffAddPair(cmd, "unit", XReplicationPolicy.getUnitStr(newObj.unit));
		Debug.out(10L, "XDiff", "  atomic="+XmlUtil.atomicToString(newObj.atomic));
		diffAddPair(cmd, "atomic", XmlUtil.atomicToString(newObj.atomic));
		Debug.out(10L, "XDiff", "  suspended="+newObj.suspended);
		diffAddPair(cmd, "suspended", newObj.suspended);
		Debug.out(10L, "XDiff", "  timeout="+newObj.timeout);
		diffAddPair(cmd, "timeout", newObj.timeout);
		Debug.out(10L, "XDiff", "  retryInterval="+newObj.retryInterval);
		diffAddPair(cmd, "retryInterval", newObj.retryInterval);
		Debug.out(10L, "XDiff", "  retryCount="+newObj.retryCount);
		diffAddPair(cmd, "retryCount", newObj.retryCount);
	}
	return cmd;

} // xdInsertXReplicationPolicy(XReplicationPolicy, XMLNode)
static public XMLNode xdInsertXReplicationOption(XReplicationOption newObj, XMLNode parent)
{
	Debug.out(10L, "XDiff", "cmd=add "+XDiff.TAG_XReplicationOption);
	XMLNode cmd = diffAddCmd(parent, 1, XDiff.TAG_XReplicationOption);
	if (cmd != null) {
		Debug.out(10L, "XDiff", "  microScanEnabled="+newObj.microScanEnabled);
		diffAddPair(cmd, "microScanEnabled", newObj.microScanEnabled);
		Debug.out(10L, "XDiff", "  windowSize="+newObj.windowSize);
		diffAddPair(cmd, "windowSize", newObj.windowSize);
		Debug.out(10L, "XDiff", "  timeout="+newObj.timeout);
		diffAddPair(cmd, "timeout", newObj.timeout);
		Debug.out(10L, "XDiff", "  latency="+newObj.latency);
		diffAddPair(cmd, "latency", newObj.latency);
		Debug.out(10L, "XDiff", "  pipeSize="+newObj.pipeSize);
		diffAddPair(cmd, "pipeSize", newObj.pipeSize);
		Debug.out(10L, "XDiff", "  pipePercentage="+newObj.pipePercentage);
		diffAddPair(cmd, "pipePercentage", newObj.pipePercentage);
		Debug.out(10L, "XDiff", "  packetSize="+newObj.packetSize);
		diffAddPair(cmd, "packetSize", newObj.packetSize);
	}
	return cmd;

} // xdInsertXReplicationOption(XReplicationOption, XMLNode)
}
