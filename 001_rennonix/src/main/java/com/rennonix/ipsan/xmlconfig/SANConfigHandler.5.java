package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;
import java.util.Stack;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that rebuilds the SAN configuration tree from XML. While an element is open, its
 * node sits on xnodeStack and in the field for its type. When the element closes, endElement takes
 * the node off the stack and hands it to the node that encloses it. All of this is plain instance
 * state with no locking, so one instance should not be driven by two parsers at once.
 */
final class SANConfigHandler extends DefaultHandler {

    // parse XML Document for SAN configuration Info:
    private XAdapterWWPN xAdapterWWPN = null;
    /**
     * Each field holds the most recent node of its type, or null if none has been seen. The fields
     * work as identity markers: endElement compares stack entries with them using == and !=, never
     * equals, so only the very same object matches. Nothing in endElement clears these fields
     * after an element closes. The one field it reassigns is xVirtualDev, when a nested virtual
     * device closes.
     */
    private XAdapterWWPNList xAdapterWWPNList = null;
    private XBackupPolicy xBackupPolicy = null;
    private XComments xComments = null;
    private XConfPartition xConfPartition = null;
    private XConfVol xConfVol = null;
    private XCopyManagerResources xCopyManagerResources = null;
    private XDeviceAlias xDeviceAlias = null;
    private XDynamicDiskSegment xDynamicDiskSegment = null;
    private XFailoverPrimary xFailoverPrimary = null;
    private XFailoverSecondary xFailoverSecondary = null;
    private XFibreChannelAdapter xFibreChannelAdapter = null;
    private XFibreChannelDevice xFibreChannelDevice = null;
    private XFibreChannelOption xFibreChannelOption = null;
    private XIPTrunkOption xIPTrunkOption = null;
    private XFibreChannelProperties xFibreChannelProperties = null;
    private XGeometry xGeometry = null;
    private XGIDRange xGIDRange = null;
    private XGIDRangeList xGIDRangeList = null;
    private XInfoItem xInfoItem = null;
    private XInquiryString xInquiryString = null;
    private XIPAddress xIPAddress = null;
    private XIPAliasing xIPAliasing = null;
    private XIPStorPartition xIPStorPartition = null;
    private XISCSIInitiator xISCSIInitiator = null;
    private XISCSIOption xISCSIOption = null;
    private XISCSITarget xISCSITarget = null;
    private XISCSITargetList xISCSITargetList = null;
    private XISCSIVirtualDevice xISCSIVirtualDevice = null;
    private XLicense xLicense = null;
    private XLocalDataSet xLocalDataSet = null;
    private XLog xLog = null;
    private XLogicalResources xLogicalResources = null;
    private XNASOption xNASOption = null;
    private XNICInfo xNICInfo = null;
    private XNICInfoList xNICInfoList = null;
    private XPDevSection xPDevSection = null;
    private XPhysicalAdapter xPhysicalAdapter = null;
    private XPersistentBinding xPersistentBinding = null;
    private XBinding xBinding = null;
    private XPhysicalDev xPhysicalDev = null;
    private XPhysicalResources xPhysicalResources = null;
    private XProperties xProperties = null;
    private XRemoteAccessedDisk xRemoteAccessedDisk = null;
    private XRemoteDataSet xRemoteDataSet = null;
    private XReplicationPolicy xReplicationPolicy = null;
    private XReport xReport = null;
    private XSANBridge xSANBridge = null;
    private XSANBridgeInfo xSANBridgeInfo = null;
    private XSANBridgeList xSANBridgeList = null;
    private XSANClient xSANClient = null;
    private XSANClientList xSANClientList = null;
    private XSANConfig xSANConfig = null;
    private XSCSIAddress xSCSIAddress = null;
    private XSCSIAliasing xSCSIAliasing = null;
    private XSnapshotGroup xSnapshotGroup = null;
    private XSnapshotGroupList xSnapshotGroupList = null;
    private XSnapshotGroupMember xSnapshotGroupMember = null;
    private XSnapshotPolicy xSnapshotPolicy = null;
    private XSNMP xSNMP = null;
    private XSystemResources xSystemResources = null;
    private XTimeMarkPolicy xTimeMarkPolicy = null;
    private XTimeViewDataSet xTimeViewDataSet = null;
    private XUIDRange xUIDRange = null;
    private XUIDRangeList xUIDRangeList = null;
    private XUmapSegment xUmapSegment = null;
    private XVirtualAdapter xVirtualAdapter = null;
    private XVirtualDev xVirtualDev = null;
    private XVirtualDevConnection xVirtualDevConnection = null;
    private XWWPN xWWPN = null;
    private XWWPNPair xWWPNPair = null;
    private XWWPNPairList xWWPNPairList = null;
    private XEXT2FileSystem xEXT2FileSystem = null;
    private XEXT3FileSystem xEXT3FileSystem = null;
    private XJFSFileSystem xJFSFileSystem = null;
    private XReiserFileSystem xReiserFileSystem = null;
    private XUFSSUNFileSystem xUFSSUNFileSystem = null;
    private XVXFSFileSystem xVXFSFileSystem = null;
    private XXFSFileSystem xXFSFileSystem = null;
    private XQFSFileSystem xQFSFileSystem = null;

    /**
     * These fields follow the same rule as the ones above. Each is compared by identity with the
     * entry under a closing child to decide where that child is attached.
     */
    private XNASResources xNASResources = null;
    private XReplicaResources xReplicaResources = null;
    private XSANResources xSANResources = null;
    private XSnapshotResources xSnapshotResources = null;
    private XCacheResources xCacheResources = null;
    private XCacheProperty xCacheProperty = null;
    private XHotZoneResources xHotZoneResources = null;
    private XHotZonePolicy xHotZonePolicy = null;
    private XPhysicalAdapters xPhysicalAdapters = null;
    private XPhysicalDevs xPhysicalDevs = null;
    private XStoragePool xStoragePool = null;
    private XResourcePolicies xResourcePolicies = null;

    /**
     * Stack of open nodes, innermost on top. It is a raw Stack of Object, so entries are compared
     * by identity and cast only once, for the nested XVirtualDev case. It starts as null and both
     * callbacks below call pop on it. It must be assigned before the first callback, or that
     * callback throws NullPointerException.
     */
    private Stack xnodeStack = null;

    /**
     * Closes one element. Almost every case follows the same steps. Pop the child and check that
     * it is the node in its type's field. Pop the parent and check it. Push the parent back,
     * because it stays open until its own end tag. Then attach the child to the parent. The two
     * pops plus the push work as a peek at the parent. Attachment runs bottom-up: children attach
     * before their parent is attached to its own parent. The out-of-sync checks only log; nothing
     * here throws SAXException or stops the parse. A pop on an empty stack throws the unchecked
     * java.util.EmptyStackException. An end tag with no matching open node therefore leaves this
     * method with that exception instead of a log line.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Used only by cases that accept more than one parent. It turns true when a branch
        // attaches the child; if none does, the 0L error is logged. Being local, it starts false
        // on every call.
        boolean bAssigned = false;
        // First holds the popped child. It is then reused for the popped parent, so after the
        // parent check it refers to the parent that was pushed back.
        Object xnode = null;

        // Every end tag is logged here with 10L before the lookup, including names the table does
        // not know.
        Debug.out(10L, "SANConfigHandler::endElement()",
                "element: " + qName);

        // The lookup uses qName as given and ignores uri and localName. A prefixed tag finds its
        // case only if the table holds the prefixed spelling.
        Integer elementIndex = (Integer) nameHashtable.get(qName);
        // This null test must come before the switch. Switching on a null Integer unboxes it and
        // throws NullPointerException. An unknown name returns before the stack is touched, so the
        // stack depth stays what it was before that element.
        if (null == elementIndex) {
            // Goes straight to standard output, not through Debug.
            System.out.println(
                    "SANConfigHandler::endElement unknown element: " + qName);
            return;
        }
        // Case numbers come from nameHashtable. A number that is in the table but has no case
        // below reaches default, which, like an unknown name, leaves the stack untouched.
        switch (elementIndex) {
        // ---------------------------- XAdapterWWPN ------------------------
        case 1: //"XAdapterWWPN"
            // XAdapterWWPN closes into the current XAdapterWWPNList. In this and every other
            // single-parent case, both checks only log with 10L. The code then attaches the node
            // held in the child's field to the node held in the parent's field, not the entries
            // just popped. If the stack and the fields disagree, the child still goes to whatever
            // the parent field names. The child's stack entry is gone either way.
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPN) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // Pushing the parent back keeps it open for its later children and for its own end
            // tag, which pops it as the child. Without the push, the next pop would take the
            // grandparent, and every check from here up would log out of sync.
            xnodeStack.push(xnode);
            // This guards the parent field, not the popped entry. If no parent of this type was
            // ever created, the child is dropped, the 0L error is logged, and its stack entry is
            // already removed.
            if (null != xAdapterWWPNList) {
                xAdapterWWPNList.addAdapterWWPN(xAdapterWWPN);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAdapterWWPN child of xAdapterWWPNList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAdapterWWPN to parent!");
            }
            break;

        // ---------------------------- XAdapterWWPNList ------------------------
        case 2: //"XAdapterWWPNList"
            // XAdapterWWPNList closes into the current XFibreChannelOption through a setter. Its
            // XAdapterWWPN children were already added while it was open, so the option receives a
            // filled list.
            xnode = xnodeStack.pop();
            if (xnode != xAdapterWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelOption) {
                xFibreChannelOption.setAdapterWWPNList(xAdapterWWPNList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAdapterWWPNList child of xFibreChannelOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAdapterWWPNList to parent!");
            }
            break;

        // ---------------------------- XBackupPolicy ------------------------
        case 3: //"XBackupPolicy"
            // XBackupPolicy may close inside XSnapshotGroup, XVirtualDev or XResourcePolicy.
            // Unlike the single-parent cases, the parent is chosen by which field the popped
            // parent is identical to. No out-of-sync message is logged for the parent. If the
            // entry matches none of the three, nothing is attached and only the 0L error appears.
            xnode = xnodeStack.pop();
            if (xnode != xBackupPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            // When both the popped entry and a field are null, the identity test passes but the
            // inner null test skips the call. bAssigned stays false and the 0L error follows, so a
            // null entry never reaches a later branch.
            if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xSnapshotGroup");
                }
            } else if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xVirtualDev");
                }
            } else if (xnode == xResourcePolicy) {
                if (null != xResourcePolicy) {
                    xResourcePolicy.setBackupPolicy(xBackupPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xBackupPolicy child of xResourcePolicy");
                }
            }
            // Reached whether no branch matched or a matching field was null. Either way the
            // policy is left unattached and its stack entry is gone.
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBackupPolicy to parent!");
            }
            break;

        // ---------------------------- XComments ------------------------------
        case 4: //"XComments"
            // XComments closes into the current XPhysicalDev through a setter. Its text was
            // gathered piece by piece by characters while it was on top of the stack.
            xnode = xnodeStack.pop();
            if (xnode != xComments) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setComments(xComments);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xComments child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xComments to parent!");
            }
            break;

        // ---------------------------- XConfPartition ------------------------
        case 5: //"XConfPartition"
            // XConfPartition closes into the current XPhysicalDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xConfPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setConfPartition(xConfPartition);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xConfPartition child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xConfPartition to parent!");
            }
            break;

        // ---------------------------- XConfVol ------------------------
        case 6: //"XConfVol"
            // XConfVol closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xConfVol) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setConfVol(xConfVol);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xConfVol child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xConfVol to parent!");
            }
            break;

        // ----------------------------XCopyManagerResources------------------------
        case 8: //"XCopyManagerResources"
            // XCopyManagerResources closes into the current XSystemResources. Any XVirtualDev
            // inside it has already been added by the time it closes.
            xnode = xnodeStack.pop();
            if (xnode != xCopyManagerResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSystemResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSystemResources) {
                xSystemResources.setCopyManagerResources(xCopyManagerResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCopyManagerResources child of xSystemResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCopyManagerResources to parent!");
            }
            break;

        // ---------------------------- XDeviceAlias ------------------------
        case 9: //"XDeviceAlias"
            // XDeviceAlias is appended to the current XSCSIAliasing. Several aliases can be added
            // to one XSCSIAliasing before it closes.
            xnode = xnodeStack.pop();
            if (xnode != xDeviceAlias) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSCSIAliasing) {
                xSCSIAliasing.addDeviceAlias(xDeviceAlias);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDeviceAlias child of xSCSIAliasing");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDeviceAlias to parent!");
            }
            break;

        // ---------------------------- XFSFileSystem ------------------------
        case 10: //"XFSFileSystem"
            // The element name XFSFileSystem maps to the xXFSFileSystem field. Two parents pass
            // the out-of-sync check: XVirtualDev and XResourcePolicy. Attachment then needs both a
            // non-null field and identity with the popped entry, so on a mismatch nothing is
            // attached and the 0L error is logged.
            xnode = xnodeStack.pop();
            if (xnode != xXFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            // The XVirtualDev test comes first. The XResourcePolicy branch is reached only when
            // the entry is not the current virtual device.
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xXFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XDynamicDiskSegment ------------------------
        case 11: //"XDynamicDiskSegment"
            // XDynamicDiskSegment is appended to the current XIPStorPartition. Each segment is
            // added as it closes, in document order.
            xnode = xnodeStack.pop();
            if (xnode != xDynamicDiskSegment) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xIPStorPartition) {
                xIPStorPartition.addDynamicDiskSegment(xDynamicDiskSegment);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDynamicDiskSegment child of xIPStorPartition");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDynamicDiskSegment to parent!");
            }
            break;

        // ---------------------------- XFailoverPrimary ------------------------
        case 12: //"XFailoverPrimary"
            // XFailoverPrimary closes into the current XSANBridge through a setter. Its
            // XNICInfoList child has already been attached to it.
            xnode = xnodeStack.pop();
            if (xnode != xFailoverPrimary) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            // On success this case logs nothing; only the failure path writes a message.
            if (null != xSANBridge) {
                xSANBridge.setFailoverPrimary(xFailoverPrimary);
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFailoverPrimary to parent!");
            }
            break;

        // ---------------------------- XFailoverSecondary ------------------------
        case 13: //"XFailoverSecondary"
            // XFailoverSecondary closes into the current XSANBridge through a setter, the same way
            // as XFailoverPrimary.
            xnode = xnodeStack.pop();
            if (xnode != xFailoverSecondary) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setFailoverSecondary(xFailoverSecondary);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFailoverSecondary child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFailoverSecondary to parent!");
            }
            break;

        // ---------------------------- XFibreChannelAdapter ------------------------
        case 14: //"XFibreChannelAdapter"
            // XFibreChannelAdapter closes into the current XSANClient. Its XFibreChannelDevice
            // children were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setFCAdapter(xFibreChannelAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelAdapter child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelAdapter to parent!");
            }
            break;

        // ---------------------------- XFibreChannelDevice ------------------------
        case 15: //"XFibreChannelDevice"
            // XFibreChannelDevice is appended to the current XFibreChannelAdapter. Its XWWPNPair
            // child, if any, was set on it when that pair closed.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelAdapter) {
                xFibreChannelAdapter.addFibreChannelDevice(xFibreChannelDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelDevice child of xFibreChannelAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelDevice to parent!");
            }
            break;

        // ---------------------------- XFibreChannelOption ------------------------
        case 16: //"XFibreChannelOption"
            // XFibreChannelOption closes into the current XProperties. Its XAdapterWWPNList, if
            // present, was attached first.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setFibreChannelOption(xFibreChannelOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelOption to parent!");
            }
            break;

        // ---------------------------- XFibreChannelProperties ------------------------
        case 17: //"XFibreChannelProperties"
            // XFibreChannelProperties closes into the current XSANClient. Its XWWPNPairList was
            // attached before this point.
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setFibreChannelProperties(xFibreChannelProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xFibreChannelProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xFibreChannelProperties to parent!");
            }
            break;

        // ---------------------------- XNASResources ------------------------
        case 18: //"XNASResources"
            // XNASResources closes into the current XLogicalResources. Any XVirtualDev inside it
            // has already been added.
            xnode = xnodeStack.pop();
            if (xnode != xNASResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setNASResources(xNASResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNASResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNASResources to parent!");
            }
            break;

        // ---------------------------- XGeometry ------------------------
        case 19: //"XGeometry"
            // XGeometry may belong to an XVirtualDev or an XPhysicalDev. The virtual device is
            // tested first. An entry matching neither gets nothing, plus the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xGeometry) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setGeometry(xGeometry);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xGeometry child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.setGeometry(xGeometry);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xGeometry child of xPhysicalDev");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGeometry to parent!");
            }
            break;

        // ---------------------------- XGIDRange ------------------------
        case 20: //"XGIDRange"
            // XGIDRange is appended to the current XGIDRangeList.
            xnode = xnodeStack.pop();
            if (xnode != xGIDRange) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xGIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xGIDRangeList) {
                xGIDRangeList.addGIDRange(xGIDRange);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xGIDRange child of xGIDRangeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGIDRange to parent!");
            }
            break;

        // ------------------------ XGIDRangeList-------------------------
        case 21: //"XGIDRangeList"
            // XGIDRangeList closes into the current XNASOption through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xGIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNASOption) {
                xNASOption.setGidRangeList(xGIDRangeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xGIDRangeList child of xNASOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xGIDRangeList to parent!");
            }
            break;

        // ---------------------------- XInformationItem ------------------------
        case 22: //"XInformationItem"
            // The element name XInformationItem maps to the xInfoItem field. Its parent may be
            // XVirtualDev, XPhysicalDev or XSANBridgeInfo, tested in that order by identity.
            xnode = xnodeStack.pop();
            if (xnode != xInfoItem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xPhysicalDev");
                }
            } else if (xnode == xSANBridgeInfo) {
                if (null != xSANBridgeInfo) {
                    xSANBridgeInfo.addInfoItem(xInfoItem);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInfoItem child of xSANBridgeInfo");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xInfoItem to parent!");
            }
            break;

        // ---------------------------- XInquiryString ------------------------
        case 23: //"XInquiryString"
            // XInquiryString may belong to an XVirtualDev or an XPhysicalDev. Its text was built
            // up by characters while it sat on top of the stack.
            xnode = xnodeStack.pop();
            if (xnode != xInquiryString) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setInquiryString(xInquiryString);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInquiryString child of xVirtualDev");
                }
            } else if (xnode == xPhysicalDev) {
                if (null != xPhysicalDev) {
                    xPhysicalDev.setInquiryString(xInquiryString);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xInquiryString child of xPhysicalDev");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xInquiryString to parent!");
            }
            break;

        // ---------------------------- XIPAddress ------------------------
        case 24: //"XIPAddress"
            // XIPAddress has a single accepted parent, XIPAliasing, but it is matched by identity
            // like the multi-parent cases. So a mismatch attaches nothing and logs only the 0L
            // error, not an out-of-sync message. Its text was collected by characters.
            xnode = xnodeStack.pop();
            if (xnode != xIPAddress) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xIPAliasing) {
                if (null != xIPAliasing) {
                    xIPAliasing.addIPAddress(xIPAddress);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xIPAddress child of xIPAliasing");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPAddress to parent!");
            }
            break;

        // ---------------------------- XIPAliasing ------------------------
        case 25: //"XIPAliasing"
            // XIPAliasing closes into the current XProperties. The addresses inside it were
            // appended first.
            xnode = xnodeStack.pop();
            if (xnode != xIPAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setIPAliasing(xIPAliasing);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPAliasing child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPAliasing to parent!");
            }
            break;

        // ------------------------XIPStorPartition -------------------------
        case 26: //"XIPStorPartition"
            // XIPStorPartition closes into the current XPhysicalDev. Its XDynamicDiskSegment
            // entries and XStripeSet were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setIPStorPartition(xIPStorPartition);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPStorPartition child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPStorPartition to parent!");
            }
            break;

        // ------------------------ XISCSIInitiator-------------------------
        case 27: //"XISCSIInitiator"
            // XISCSIInitiator is appended to the current XISCSIInitiatorProperties.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiator) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiatorProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSIInitiatorProperties) {
                xISCSIInitiatorProperties.addInitiator(xISCSIInitiator);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIInitiator child of xISCSIInitiatorProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIInitiator to parent!");
            }
            break;

        // ----------------------------XReplicaResources ------------------------
        case 28: //"XReplicaResources"
            // XReplicaResources closes into the current XLogicalResources, after its own
            // XVirtualDev children.
            xnode = xnodeStack.pop();
            if (xnode != xReplicaResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setReplicaResources(xReplicaResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReplicaResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicaResources to parent!");
            }
            break;

        // ----------------------XISCSIOption----------------------
        case 29: //"XISCSIOption"
            // XISCSIOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setISCSIOption(xISCSIOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIOption to parent!");
            }
            break;

        // ---------------------------XISCSITarget------------------------
        case 30: //"XISCSITarget"
            // XISCSITarget is added to the current XISCSITargetList with
            // addTargetWithoutIncrementID, not a plain add. XSANClient and XSnapshotGroup use the
            // same suffix.
            xnode = xnodeStack.pop();
            if (xnode != xISCSITarget) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSITargetList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSITargetList) {
                xISCSITargetList.addTargetWithoutIncrementID(xISCSITarget);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSITarget child of xISCSITargetList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSITarget to parent!");
            }
            break;

        // ---------------------------XISCSITargetList--------------------------
        case 31: //"XISCSITargetList"
            // XISCSITargetList closes into the current XLogicalResources after all its targets.
            xnode = xnodeStack.pop();
            if (xnode != xISCSITargetList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setISCSITargetList(xISCSITargetList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSITargetList child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSITargetList to parent!");
            }
            break;

        // ----------------------------- XISCSIVirtualDevice --------------------------
        case 33: //"XISCSIVirtualDevice"
            // XISCSIVirtualDevice is appended to the current XISCSITarget.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIVirtualDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSITarget) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSITarget) {
                xISCSITarget.addISCSIVirtualDevice(xISCSIVirtualDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIVirtualDevice child of xISCSITarget");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIVirtualDevice to parent!");
            }
            break;

        // ---------------------------- XLicense ------------------------
        case 34: //"XLicense"
            // XLicense closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xLicense) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setLicense(xLicense);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLicense child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLicense to parent!");
            }
            break;

        // ---------------------------- XLocalDataSet ------------------------
        case 35: //"XLocalDataSet"
            // XLocalDataSet is appended to the current XVirtualDev. Its XPDevSection and
            // XUmapSegment children were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.addLocalDataSet(xLocalDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLocalDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLocalDataSet to parent!");
            }
            break;

        // ---------------------------- XLog ------------------------
        case 36: //"XLog"
            // XLog closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xLog) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setLog(xLog);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLog child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLog to parent!");
            }
            break;

        // ---------------------------- XLogicalResources ------------------------
        case 37: //"XLogicalResources"
            // XLogicalResources closes into the current XSANBridge. The resource groups inside it
            // attached themselves to it as they closed.
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setLogicalResources(xLogicalResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLogicalResources child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLogicalResources to parent!");
            }
            break;

        // ---------------------------- XSANResources ------------------------
        case 38: //"XSANResources"
            // XSANResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xSANResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSANResources(xSANResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANResources to parent!");
            }
            break;

        // ----------------------------- XNASOption --------------------------
        case 39: //"XNASOption"
            // XNASOption closes into the current XProperties. Its UID and GID range lists were set
            // on it first.
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setNASOption(xNASOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNASOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNASOption to parent!");
            }
            break;

        // ---------------------------- XSnapshotResources ------------------------
        case 40: //"XSnapshotResources"
            // XSnapshotResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSnapshotResources(xSnapshotResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotResources to parent!");
            }
            break;

        // nothing to attach for these elements
        case 41:
        // These two indices close without any pop. The stack stays balanced only if no node was
        // pushed for them when they opened.
        case 42:
            break;

        // ------------------------ XNICInfo-------------------------
        case 43: //"XNICInfo"
            // XNICInfo is appended to the current XNICInfoList with add.
            xnode = xnodeStack.pop();
            if (xnode != xNICInfo) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNICInfoList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNICInfoList) {
                xNICInfoList.add(xNICInfo);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNICInfo child of xNICInfoList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNICInfo to parent!");
            }
            break;

        // ------------------------ XNICInfoList-------------------------
        case 44: //"XNICInfoList"
            // XNICInfoList may belong to XFailoverSecondary or XFailoverPrimary, tested in that
            // order by identity with the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xNICInfoList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xFailoverSecondary) {
                if (null != xFailoverSecondary) {
                    xFailoverSecondary.setNICInfoList(xNICInfoList);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xNICInfoList child of xFailoverSecondary");
                }
            } else if (xnode == xFailoverPrimary) {
                if (null != xFailoverPrimary) {
                    xFailoverPrimary.setNICInfoList(xNICInfoList);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xNICInfoList child of xFailoverPrimary");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNICInfoList to parent!");
            }
            break;

        // ---------------------------- XPDevSection ------------------------
        case 45: //"XPDevSection"
            // XPDevSection is added to the current XLocalDataSet through addPDevSectionSorted, not
            // in plain arrival order.
            xnode = xnodeStack.pop();
            if (xnode != xPDevSection) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLocalDataSet) {
                xLocalDataSet.addPDevSectionSorted(xPDevSection);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPDevSection child of xLocalDataSet");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPDevSection to parent!");
            }
            break;

        // ---------------------------- XPhysicalAdapter------------------------
        case 46: //"XPhysicalAdapter"
            // XPhysicalAdapter is appended to the current XPhysicalAdapters. Its persistent
            // binding and standby alias list were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapters) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapters) {
                xPhysicalAdapters.addPhysicalAdapter(xPhysicalAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalAdapter child of xPhysicalAdapters");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalAdapter to parent!");
            }
            break;

        // ------------------------XPhysicalDev -------------------------
        case 47: //"XPhysicalDev"
            // XPhysicalDev is added to the current XPhysicalDevs through addPhysicalDevSorted.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDevs) {
                xPhysicalDevs.addPhysicalDevSorted(xPhysicalDev);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalDev child of xPhysicalDevs");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalDev to parent!");
            }
            break;

        // ----------------------------- XPhysicalResources --------------------------
        case 48: //"XPhysicalResources"
            // XPhysicalResources closes into the current XSANBridge after its adapters, devices
            // and block devices.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setPhysicalResources(xPhysicalResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalResources child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalResources to parent!");
            }
            break;

        // ---------------------------- XProperties ------------------------
        case 49: //"XProperties"
            // XProperties closes into the current XSANBridge. The many option elements inside it
            // were set on it as each closed.
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setProperties(xProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xProperties child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xProperties to parent!");
            }
            break;

        // ---------------------------- XRemoteAccessedDisk ------------------------
        case 51: //"XRemoteAccessedDisk"
            // XRemoteAccessedDisk closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xRemoteAccessedDisk) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setRemoteAccessedDisk(xRemoteAccessedDisk);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xRemoteAccessedDisk child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRemoteAccessedDisk to parent!");
            }
            break;

        // ---------------------------- XRemoteDataSet ------------------------
        case 52: //"XRemoteDataSet"
            // XRemoteDataSet closes into the current XVirtualDev. Its XReplicationPolicy was
            // attached to it first.
            xnode = xnodeStack.pop();
            if (xnode != xRemoteDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setRemoteDataSet(xRemoteDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xRemoteDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRemoteDataSet to parent!");
            }
            break;

        // ---------------------------- XReplicationPolicy ------------------------
        case 54: //"XReplicationPolicy"
            // XReplicationPolicy may belong to XRemoteDataSet or XSnapshotGroup, matched by
            // identity with the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xReplicationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xRemoteDataSet) {
                if (null != xRemoteDataSet) {
                    xRemoteDataSet.setReplicationPolicy(xReplicationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xReplicationPolicy child of xRemoteDataSet");
                }
            } else if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setReplicationPolicy(xReplicationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xReplicationPolicy child of xSnapshotGroup");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicationPolicy to parent!");
            }
            break;

        // ---------------------------- XReport ------------------------
        case 55: //"XReport"
            // XReport closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xReport) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setReport(xReport);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReport child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReport to parent!");
            }
            break;

        // ------------------------ XSANBridge-------------------------
        case 56: //"XSANBridge"
            // XSANBridge closes into the current XSANBridgeList through setSANBridge, a setter,
            // not an add.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridgeList) {
                xSANBridgeList.setSANBridge(xSANBridge);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridge child of xSANBridgeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridge to parent!");
            }
            break;

        // ---------------------------- XSANBridgeInfo ------------------------
        case 57: //"XSANBridgeInfo"
            // XSANBridgeInfo closes into the current XSANBridge. Its information items were added
            // to it first.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeInfo) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setSANBridgeInfo(xSANBridgeInfo);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridge child of xSANBridgeInfo");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridge to parent!");
            }
            break;

        // ------------------------ XSANBridgeList-------------------------
        case 58: //"XSANBridgeList"
            // XSANBridgeList closes into the root XSANConfig.
            xnode = xnodeStack.pop();
            if (xnode != xSANBridgeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANConfig) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANConfig) {
                xSANConfig.setSANBridgeList(xSANBridgeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANBridgeList child of xSANConfig");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANBridgeList to parent!");
            }
            break;

        // ------------------------XSANClient -------------------------
        case 59: //"XSANClient"
            // XSANClient is added to the current XSANClientList with addClientWithoutIncrementID.
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClientList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClientList) {
                xSANClientList.addClientWithoutIncrementID(xSANClient);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANClient child of xSANClientList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANClient to parent!");
            }
            break;

        // ------------------------XSANClientList -------------------------
        case 60: //"XSANClientList"
            // XSANClientList closes into the current XSANBridge after all its clients.
            xnode = xnodeStack.pop();
            if (xnode != xSANClientList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANBridge) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANBridge) {
                xSANBridge.setSANClientList(xSANClientList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSANClientList child of xSANBridge");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSANClientList to parent!");
            }
            break;

        // ---------------------------- XSANConfig ------------------------
        case 61: //"XSANConfig"
            // Root element. It is popped and not pushed back, and no parent is looked up. After a
            // balanced document the stack holds only what was below the root. The finished tree
            // stays reachable through the xSANConfig field, which this method never clears.
            xnode = xnodeStack.pop();
            if (xnode != xSANConfig) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync root xnode.");
            }
            break;

        // ---------------------------- XSCSIAddress ------------------------
        case 65: //"XSCSIAddress"
            // XSCSIAddress closes into the current XPhysicalDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAddress) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setSCSIAddress(xSCSIAddress);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSCSIAddress child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSCSIAddress to parent!");
            }
            break;

        // ---------------------------- XSCSIAliasing ------------------------
        case 66: //"XSCSIAliasing"
            // XSCSIAliasing closes into the current XPhysicalDev through setXSCSIAliasing, after
            // its device aliases.
            xnode = xnodeStack.pop();
            if (xnode != xSCSIAliasing) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDev) {
                xPhysicalDev.setXSCSIAliasing(xSCSIAliasing);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSCSIAliasing child of xPhysicalDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSCSIAliasing to parent!");
            }
            break;

        // ---------------------------- XSnapshotGroup ------------------------
        case 67: //"XSnapshotGroup"
            // XSnapshotGroup is added to the current XSnapshotGroupList with
            // addGroupWithoutIncrementID. Its members and policies were attached while it was
            // open.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSnapshotGroupList) {
                xSnapshotGroupList.addGroupWithoutIncrementID(xSnapshotGroup);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroup child of xSnapshotGroupList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroup to parent!");
            }
            break;

        // ------------------------ XSnapshotGroupList-------------------------
        case 68: //"XSnapshotGroupList"
            // XSnapshotGroupList closes into the current XLogicalResources.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSnapshotGroupList(xSnapshotGroupList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroupList child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroupList to parent!");
            }
            break;

        // ---------------------------- XSnapshotGroupMember ------------------------
        case 69: //"XSnapshotGroupMember"
            // XSnapshotGroupMember is appended to the current XSnapshotGroup.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroupMember) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSnapshotGroup) {
                xSnapshotGroup.addSnapshotGroupMember(xSnapshotGroupMember);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotGroupMember child of xSnapshotGroup");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotGroupMember to parent!");
            }
            break;

        // ---------------------------- XSnapshotPolicy ------------------------
        case 70: //"XSnapshotPolicy"
            // XSnapshotPolicy may belong to XVirtualDev or XSnapshotAllocation. Both pass the
            // out-of-sync check. Attachment needs a non-null field identical to the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xSnapshotAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setSnapshotPolicy(xSnapshotPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotPolicy child of xVirtualDev");
            } else if (null != xSnapshotAllocation
                    && xnode == xSnapshotAllocation) {
                xSnapshotAllocation.setSnapshotPolicy(xSnapshotPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotPolicy child of xSnapshotAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSnapshotPolicy to parent!");
            }
            break;

        // ---------------------------- XSNMP ------------------------
        case 71: //"XSNMP"
            // XSNMP closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xSNMP) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setSNMP(xSNMP);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSNMP child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSNMP to parent!");
            }
            break;

        // ---------------------------- XSystemResources ------------------------
        case 73: //"XSystemResources"
            // XSystemResources closes into the current XLogicalResources. Its
            // XCopyManagerResources was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xSystemResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setSystemResources(xSystemResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSystemResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSystemResources to parent!");
            }
            break;

        // ---------------------------- XTimeMarkPolicy ------------------------
        case 74: //"XTimeMarkPolicy"
            // XTimeMarkPolicy may belong to XSnapshotGroup, XVirtualDev or XResourcePolicy, tested
            // in that order by identity.
            xnode = xnodeStack.pop();
            if (xnode != xTimeMarkPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSnapshotGroup) {
                if (null != xSnapshotGroup) {
                    xSnapshotGroup.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xSnapshotGroup");
                }
            } else if (xnode == xVirtualDev) {
                if (null != xVirtualDev) {
                    xVirtualDev.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xVirtualDev");
                }
            } else if (xnode == xResourcePolicy) {
                if (null != xResourcePolicy) {
                    xResourcePolicy.setTimeMarkPolicy(xTimeMarkPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xTimeMarkPolicy child of xResourcePolicy");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTimeMarkPolicy to parent!");
            }
            break;

        // ---------------------------- XTimeViewDataSet ----------------------------
        case 76: //"XTimeViewDataSet"
            // XTimeViewDataSet closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTimeViewDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTimeViewDataSet(xTimeViewDataSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTimeViewDataSet child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTimeViewDataSet to parent!");
            }
            break;

        // ------------------------ XUIDRange-------------------------
        case 77: //"XUIDRange"
            // XUIDRange is appended to the current XUIDRangeList.
            xnode = xnodeStack.pop();
            if (xnode != xUIDRange) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xUIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xUIDRangeList) {
                xUIDRangeList.addUIDRange(xUIDRange);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUIDRange child of xUIDRangeList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUIDRange to parent!");
            }
            break;

        // ------------------------ XUIDRangeList-------------------------
        case 78: //"XUIDRangeList"
            // XUIDRangeList closes into the current XNASOption through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xUIDRangeList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xNASOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xNASOption) {
                xNASOption.setUidRangeList(xUIDRangeList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUIDRangeList child of xNASOption");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUIDRangeList to parent!");
            }
            break;

        // ---------------------------- XUmapSegment ------------------------
        case 79: //"XUmapSegment"
            // XUmapSegment closes into the current XLocalDataSet through a setter, not an add.
            xnode = xnodeStack.pop();
            if (xnode != xUmapSegment) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLocalDataSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLocalDataSet) {
                xLocalDataSet.setUmapSegment(xUmapSegment);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUmapSegment child of xLocalDataSet");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUmapSegment to parent!");
            }
            break;

        // ---------------------------- XVirtualAdapter ------------------------
        case 80: //"XVirtualAdapter"
            // XVirtualAdapter is appended to the current XSANClient. Its device connections were
            // added first.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.addVirtualAdapter(xVirtualAdapter);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualAdapter child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualAdapter to parent!");
            }
            break;

        // ---------------------------- XVirtualDev ------------------------
        case 81: //"XVirtualDev"
            // XVirtualDev has the widest set of parents: the resource groups, the tape emulation
            // containers, another XVirtualDev, and the boot resource groups. Each branch tests
            // identity with the popped entry against one field. The first match wins and the
            // remaining branches are skipped.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            // These identity branches come before the instanceof test. A container field that
            // holds the popped entry is served by its own branch, and only an unmatched virtual
            // device falls through to the nested case.
            if (xnode == xHotZoneResources) {
                if (null != xHotZoneResources) {
                    xHotZoneResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xHotZoneResources");
                }
            } else if (xnode == xCacheResources) {
                if (null != xCacheResources) {
                    xCacheResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xCacheResources");
                }
            } else if (xnode == xSnapshotResources) {
                if (null != xSnapshotResources) {
                    xSnapshotResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xSnapshotResources");
                }
            } else if (xnode == xReplicaResources) {
                if (null != xReplicaResources) {
                    xReplicaResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xReplicaResources");
                }
            } else if (xnode == xNASResources) {
                if (null != xNASResources) {
                    xNASResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xNASResources");
                }
            }else if (xnode == xSANResources) {
                if (null != xSANResources) {
                    xSANResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xSANResources");
                }
            } else if (xnode == xCopyManagerResources) {
                if (null != xCopyManagerResources) {
                    xCopyManagerResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xCopyManagerResources");
                }
            } else if (xnode == xTapeLibraryEmulation) {
                // Under XTapeLibraryEmulation the device is passed to setTLE, a setter, unlike the
                // add calls used by the other containers.
                if (null != xTapeLibraryEmulation) {
                    xTapeLibraryEmulation.setTLE(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xTapeLibraryEmulation");
                }
            } else if (xnode == xVirtualTapes) {
                if (null != xVirtualTapes) {
                    xVirtualTapes.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapes");
                }
            } else if (xnode == xVirtualTapeLibraries) {
                if (null != xVirtualTapeLibraries) {
                    xVirtualTapeLibraries.addVirtualTapeLibrary(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapeLibraries");
                }
            } else if (xnode == xVirtualTapeDrives) {
                if (null != xVirtualTapeDrives) {
                    xVirtualTapeDrives.addVirtualTapeDrive(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualTapeDrives");
                }
            }else if (xnode instanceof XVirtualDev) {
                    // nested virtual device: attach it and make the parent current again
                    XVirtualDev xvd = (XVirtualDev)xnode;
                    // A virtual device nested directly inside another one is attached to the
                    // enclosing device with addVirtualTapeDrive.
                    if (null != xvd) {
                        xvd.addVirtualTapeDrive(xVirtualDev);
                        bAssigned = true;
                        Debug.out(10L,
                                "SANConfigHandler::endElement",
                                "xVirtualDev " + xVirtualDev.getID() + " child of xVirtualDev");
                        // Pointing the field back at the enclosing device lets the outer device's
                        // later children and its own end tag match. Otherwise xVirtualDev would
                        // still name the inner device. The outer device's children in the
                        // single-parent cases would then attach to the inner one, and the outer
                        // end tag would log out of sync.
                        xVirtualDev = xvd;
                    }
            } else if (xnode == xBMRResources) {
                if (null != xBMRResources) {
                    xBMRResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xBMRResources");
                }
            } else if (xnode == xXBootResources) {
                if (null != xXBootResources) {
                    xXBootResources.addVirtualDev(xVirtualDev);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xVirtualDev " + xVirtualDev.getID() + " child of xXBootResources");
                }
            }
            // Reached when the popped entry is none of the accepted parents, or when the matching
            // field is null. The device is then left unattached.
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDev to parent!");
            }
            break;

        // ---------------------------- XVirtualDevConnection---------------
        case 82: //"XVirtualDevConnection"
            // XVirtualDevConnection is appended to the current XVirtualAdapter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDevConnection) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualAdapter) {
                xVirtualAdapter.addVirtualDevConnection(xVirtualDevConnection);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualDevConnection child of xVirtualAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDevConnection to parent!");
            }
            break;

        // ---------------------------- XWWPN ----------------------
        case 83: //"XWWPN"
            // XWWPN may belong to either alias list. Unlike most cases, the parent is pushed back
            // only after the branches; since nothing in between touches the stack, the effect is
            // the same. An entry that is neither list logs an out-of-sync message with 10L, and
            // the WWPN is attached nowhere.
            xnode = xnodeStack.pop();
            if (xnode != xWWPN) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode == xAliasWWPNList) {
                if (null != xAliasWWPNList) {
                    xAliasWWPNList.addWWPN(xWWPN);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAliasWWPNList child of xPhysicalAdapter");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xAliasWWPNList to parent!");
                }
            } else if (xnode == xStandbyAliasWWPNList) {
                if (null != xStandbyAliasWWPNList) {
                    xStandbyAliasWWPNList.addWWPN(xWWPN);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xStandbyAliasWWPNList child of xPhysicalAdapter");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement", "ERROR - "
                            + "Cannot assign xStandbyAliasWWPNList to parent!");
                }
            } else {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // This push must stay on every path, including the out-of-sync one. Otherwise the
            // enclosing list would be lost from the stack, and its own end tag would pop the entry
            // beneath it.
            xnodeStack.push(xnode);
            break;

        // ---------------------------- XWWPNPair ------------------------
        case 84: //"XWWPNPair"
            // XWWPNPair may belong to XWWPNPairList, where it is appended, or to
            // XFibreChannelDevice, where it is set with setWWPN.
            xnode = xnodeStack.pop();
            if (xnode != xWWPNPair) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xWWPNPairList) {
                if (null != xWWPNPairList) {
                    xWWPNPairList.addWWPNPair(xWWPNPair);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xWWPNPair child of xWWPNPairList");
                }
            } else if (xnode == xFibreChannelDevice) {
                if (null != xFibreChannelDevice) {
                    xFibreChannelDevice.setWWPN(xWWPNPair);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xWWPNPair child of xFibreChannelDevice");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWWPNPair to parent!");
            }
            break;

        // ---------------------------- XWWPNPairList ------------------------
        case 85: //"XWWPNPairList"
            // XWWPNPairList closes into the current XFibreChannelProperties after its pairs.
            xnode = xnodeStack.pop();
            if (xnode != xWWPNPairList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xFibreChannelProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xFibreChannelProperties) {
                xFibreChannelProperties.setWWPNPairList(xWWPNPairList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWWPNPairList child of xFibreChannelProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWWPNPairList to parent!");
            }
            break;

        // ---------------------------- XEXT2FileSystem ------------------------
        case 86: //"XEXT2FileSystem"
            // XEXT2FileSystem may belong to XVirtualDev or XResourcePolicy. Both pass the
            // out-of-sync check, and attachment needs a non-null field identical to the popped
            // entry.
            xnode = xnodeStack.pop();
            if (xnode != xEXT2FileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xEXT2FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT2FileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xEXT2FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT2FileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xEXT2FileSystem to parent!");
            }
            break;

        // ---------------------------- XEXT3FileSystem ------------------------
        case 87: //"XEXT3FileSystem"
            // XEXT3FileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xEXT3FileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xEXT3FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT3FileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xEXT3FileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xEXT3FileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xEXT3FileSystem to parent!");
            }
            break;

        // ---------------------------- XJFSFileSystem ------------------------
        case 88: //"XJFSFileSystem"
            // XJFSFileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xJFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xJFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xJFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xJFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xJFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xJFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XReiserFileSystem ------------------------
        case 89: //"XReiserFileSystem"
            // XReiserFileSystem follows the same two-parent rule as the other file system
            // elements.
            xnode = xnodeStack.pop();
            if (xnode != xReiserFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xReiserFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReiserFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xReiserFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReiserFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReiserFileSystem to parent!");
            }
            break;

        // ---------------------------- XUFSSUNFileSystem ------------------------
        case 90: //"XUFSSUNFileSystem"
            // XUFSSUNFileSystem follows the same two-parent rule as the other file system
            // elements.
            xnode = xnodeStack.pop();
            if (xnode != xUFSSUNFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xUFSSUNFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUFSSUNFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xUFSSUNFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUFSSUNFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUFSSUNFileSystem to parent!");
            }
            break;

        // ---------------------------- XVXFSFileSystem ------------------------
        case 91: //"XVXFSFileSystem"
            // XVXFSFileSystem follows the same two-parent rule as the other file system elements.
            xnode = xnodeStack.pop();
            if (xnode != xVXFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xVXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVXFSFileSystem child of xVirtualDev");
            } else if (null != xResourcePolicy && xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xVXFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVXFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVXFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XCacheResources ------------------------
        case 92: //"XCacheResources"
            // XCacheResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xCacheResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setCacheResources(xCacheResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCacheResources to parent!");
            }
            break;

        // ---------------------------- XCacheProperty ------------------------
        case 93: //"XCacheProperty"
            // XCacheProperty has three accepted parents: XVirtualDev, XCacheAllocation and
            // XSnapshotGroup. They are tested in that order, each needing a non-null field
            // identical to the popped entry.
            xnode = xnodeStack.pop();
            if (xnode != xCacheProperty) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xCacheAllocation
                    && xnode != xSnapshotGroup) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xVirtualDev");
            } else if (null != xCacheAllocation && xnode == xCacheAllocation) {
                xCacheAllocation.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xCacheAllocation");
            } else if (null != xSnapshotGroup && xnode == xSnapshotGroup) {
                xSnapshotGroup.setCacheProperty(xCacheProperty);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheProperty child of xSnapshotGroup");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCacheProperty to parent!");
            }
            break;

        // ---------------------------- XHotZoneResources ------------------------
        case 94: //"XHotZoneResources"
            // XHotZoneResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xHotZoneResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setHotZoneResources(xHotZoneResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZoneResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHotZoneResources to parent!");
            }
            break;

        // ---------------------------- XHotZonePolicy ------------------------
        case 95: //"XHotZonePolicy"
            // XHotZonePolicy may belong to XVirtualDev or XHotZoneAllocation, matched by identity
            // with a null test.
            xnode = xnodeStack.pop();
            if (xnode != xHotZonePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xHotZoneAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setHotZonePolicy(xHotZonePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZonePolicy child of xVirtualDev");
            } else if (null != xHotZoneAllocation
                    && xnode == xHotZoneAllocation) {
                xHotZoneAllocation.setHotZonePolicy(xHotZonePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZonePolicy child of xHotZoneAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHotZonePolicy to parent!");
            }
            break;

        // ---------------------------- XIPTrunkOption ------------------------
        case 96: //"XIPTrunkOption"
            // XIPTrunkOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xIPTrunkOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setIPTrunkOption(xIPTrunkOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xIPTrunkOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xIPTrunkOption to parent!");
            }
            break;

        // ---------------------------- XPersistentBinding------------------------
        case 97: //"XPersistentBinding"
            // XPersistentBinding closes into the current XPhysicalAdapter. Its XBinding entries
            // were appended first.
            xnode = xnodeStack.pop();
            if (xnode != xPersistentBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapter) {
                xPhysicalAdapter.setPersistentBinding(xPersistentBinding);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPersistentBinding child of xPhysicalAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPersistentBinding to parent!");
            }
            break;

        // ---------------------------- XBinding ------------------------
        case 98: //"XBinding"
            // XBinding is appended to the current XPersistentBinding.
            xnode = xnodeStack.pop();
            if (xnode != xBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPersistentBinding) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPersistentBinding) {
                xPersistentBinding.addBinding(xBinding);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBinding child of xPersistentBinding");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBinding to parent!");
            }
            break;

        // ---------------------------- XPhysicalAdapters ------------------------
        case 99: //"XPhysicalAdapters"
            // XPhysicalAdapters closes into the current XPhysicalResources after its adapters.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapters) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setPhysicalAdapters(xPhysicalAdapters);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalAdapters child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalAdapters to parent!");
            }
            break;

        // ---------------------------- XPhysicalDevs ------------------------
        case 100: //"XPhysicalDevs"
            // XPhysicalDevs closes into the current XPhysicalResources. Its devices and storage
            // pools were added in sorted form while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setPhysicalDevs(xPhysicalDevs);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xPhysicalDevs child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xPhysicalDevs to parent!");
            }
            break;

        // ---------------------------- XStoragePool ------------------------
        case 101: //"XStoragePool"
            // XStoragePool is added to the current XPhysicalDevs through addStoragePoolSorted. Its
            // XUserACL was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xStoragePool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalDevs) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalDevs) {
                xPhysicalDevs.addStoragePoolSorted(xStoragePool);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStoragePool child of xPhysicalDevs");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStoragePool to parent!");
            }
            break;

        // ---------------------------- XResourcePolicies ------------------------
        case 102: //"XResourcePolicies"
            // XResourcePolicies closes into the current XLogicalResources after its
            // XResourcePolicy entries.
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicies) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setResourcePolicies(xResourcePolicies);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xResourcePolicies child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicies to parent!");
            }
            break;

        // ---------------------------- XResourcePolicy ------------------------
        case 103: //"XResourcePolicy"
            // XResourcePolicy is appended to the current XResourcePolicies. Its allocations, file
            // system and policies were attached while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicies) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicies) {
                xResourcePolicies.addResourcePolicy(xResourcePolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xResourcePolicy child of xResourcePolicies");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XSourceAllocation ------------------------
        case 104: //"XSourceAllocation"
            // XSourceAllocation may belong to XResourcePolicy or XQFSMetaDriveAllocation.
            // Attachment is keyed only on identity with the popped entry, with no separate null
            // test on the field.
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy && xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xResourcePolicy) {
                xResourcePolicy.setSourceAllocation(xSourceAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSourceAllocation child of xResourcePolicy");
            } else if (xnode == xQFSMetaDriveAllocation) {
                xQFSMetaDriveAllocation.setSourceAllocation(xSourceAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSourceAllocation child of xQFSMetaDriveAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSourceAllocation to parent!");
            }
            break;

        // ---------------------------- XSnapshotAllocation ------------------------
        case 105: //"XSnapshotAllocation"
            // XSnapshotAllocation may belong to XQFSMetaDriveAllocation or XResourcePolicy. The
            // meta drive allocation is tested first, by identity only.
            xnode = xnodeStack.pop();
            if (xnode != xSnapshotAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy && xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xQFSMetaDriveAllocation) {
                xQFSMetaDriveAllocation.setSnapshotAllocation(xSnapshotAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotAllocation child of xQFSMetaDriveAllocation");
            } else if (xnode == xResourcePolicy) {
                xResourcePolicy.setSnapshotAllocation(xSnapshotAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSnapshotAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XCacheAllocation ------------------------
        case 106: //"XCacheAllocation"
            // XCacheAllocation closes into the current XResourcePolicy through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xCacheAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.setCacheAllocation(xCacheAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCacheAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XHotZoneAllocation ------------------------
        case 107: //"XHotZoneAllocation"
            // XHotZoneAllocation closes into the current XResourcePolicy through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xHotZoneAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.setHotZoneAllocation(xHotZoneAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHotZoneAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xResourcePolicy to parent!");
            }
            break;

        // ---------------------------- XAllocationPolicy ------------------------
        case 108: //"XAllocationPolicy"
            // XAllocationPolicy may belong to any of the four allocation kinds: source, snapshot,
            // cache and hot zone. The first identity match with the popped entry wins.
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                if (null != xSourceAllocation) {
                    xSourceAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xSourceAllocation");
                }
            } else if (xnode == xSnapshotAllocation) {
                if (null != xSnapshotAllocation) {
                    xSnapshotAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xSnapshotAllocation");
                }
            } else if (xnode == xCacheAllocation) {
                if (null != xCacheAllocation) {
                    xCacheAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xCacheAllocation");
                }
            } else if (xnode == xHotZoneAllocation) {
                if (null != xHotZoneAllocation) {
                    xHotZoneAllocation.addAllocationPolicy(xAllocationPolicy);
                    bAssigned = true;
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xAllocationPolicy child of xHotZoneAllocation");
                }
            }
            if (!bAssigned) {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAllocationPolicy to parent!");
            }
            break;

        // ---------------------------- XAllocationPool ------------------------
        case 109: //"XAllocationPool"
            // XAllocationPool is appended to the current XAllocationPolicy.
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xAllocationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xAllocationPolicy) {
                xAllocationPolicy.addAllocationPool(xAllocationPool);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAllocationPool child of xAllocationPolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAllocationPool to parent!");
            }
            break;

        // ---------------------------- XQFSFileSystem ------------------------
        case 110: //"XQFSFileSystem"
            // XQFSFileSystem accepts XVirtualDev or XResourcePolicy. Unlike the other file system
            // cases, the branches test only identity with the popped entry, with no null test on
            // the field.
            xnode = xnodeStack.pop();
            if (xnode != xQFSFileSystem) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev) {
                xVirtualDev.setFileSystem(xQFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSFileSystem child of xVirtualDev");
            } else if (xnode == xResourcePolicy) {
                xResourcePolicy.setFileSystem(xQFSFileSystem);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSFileSystem child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xQFSFileSystem to parent!");
            }
            break;

        // ---------------------------- XQFSMetaDriveAllocation ------------------------
        case 111: //"XQFSMetaDriveAllocation"
            // XQFSMetaDriveAllocation is added to the current XResourcePolicy with
            // addMetaDriveAllocation. Its source and snapshot allocations were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xQFSMetaDriveAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xResourcePolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xResourcePolicy) {
                xResourcePolicy.addMetaDriveAllocation(xQFSMetaDriveAllocation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xQFSMetaDriveAllocation child of xResourcePolicy");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xQFSMetaDriveAllocation to parent!");
            }
            break;

        // ---------------------------- XTapeLibraryEmulation ------------------------
        case 112: //"XTapeLibraryEmulation"
            // XTapeLibraryEmulation closes into the current XLogicalResources after its libraries,
            // drives and tapes.
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setTapeLibraryEmulation(xTapeLibraryEmulation);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeLibraryEmulation child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeLibraryEmulation to parent!");
            }
            break;

        // ---------------------------- XVirtualTapeLibraries ------------------------
        case 113: //"XVirtualTapeLibraries"
            // XVirtualTapeLibraries closes into the current XTapeLibraryEmulation through a
            // setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapeLibraries) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapeLibraries(xVirtualTapeLibraries);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualTapeLibraries child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualTapeLibraries to parent!");
            }
            break;

        // ---------------------------- XVirtualTapeDrives ------------------------
        case 114: //"XVirtualTapeDrives"
            // XVirtualTapeDrives closes into the current XTapeLibraryEmulation through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapeDrives) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapeDrives(xVirtualTapeDrives);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualDrives child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualDrives to parent!");
            }
            break;

        // ---------------------------- XVirtualTapes ------------------------
        case 115: //"XVirtualTapes"
            // XVirtualTapes closes into the current XTapeLibraryEmulation through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xVirtualTapes) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryEmulation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTapeLibraryEmulation) {
                xTapeLibraryEmulation.setXVirtualTapes(xVirtualTapes);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xVirtualTapes child of xTapeLibraryEmulation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xVirtualTapes to parent!");
            }
            break;

        // ---------------------------- XTapeLibraryProperties ------------------------
        case 116: //"XTapeLibraryProperties"
            // XTapeLibraryProperties closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTapeLibraryProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTapeLibraryProperties(xTapeLibraryProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeLibraryProperties child of xVirtualTapeLibraries");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeLibraryProperties to parent!");
            }
            break;

        // ---------------------------- XTapeDriveProperties ------------------------
        case 117: //"XTapeDriveProperties"
            // XTapeDriveProperties closes into the current XVirtualDev through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTapeDriveProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev) {
                xVirtualDev.setTapeDriveProperties(xTapeDriveProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "TapeDriveProperties child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign TapeDriveProperties to parent!");
            }
            break;

        // ---------------------------- XTapeProperties ------------------------
        case 118: //"XTapeProperties"
            // XTapeProperties closes into the current XVirtualDev. Unlike most single-parent
            // cases, attachment also needs the popped entry to be that device, so a mismatch
            // attaches nothing.
            xnode = xnodeStack.pop();
            if (xnode != xTapeProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xVirtualDev && xnode == xVirtualDev) {
                xVirtualDev.setTapeProperties(xTapeProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTapeProperties child of xVirtualDev");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTapeProperties to parent!");
            }
            break;

        // ---------------------------- XUserACL ------------------------
        case 119: //"XUserACL"
            // XUserACL may belong to XVirtualDev or XStoragePool. Each branch needs identity with
            // the popped entry and a non-null field.
            xnode = xnodeStack.pop();
            if (xnode != xUserACL) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xVirtualDev && xnode != xStoragePool) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xVirtualDev && null != xVirtualDev) {
                xVirtualDev.setUserACL(xUserACL);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUserACL child of xVirtualDev");
            } else if (xnode == xStoragePool && null != xStoragePool) {
                xStoragePool.setUserACL(xUserACL);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUserACL child of xStoragePool");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUserACL to parent!");
            }
            break;

        // ---------------------------- XUser ------------------------
        case 120: //"XUser"
            // XUser is appended to the current XUserACL.
            xnode = xnodeStack.pop();
            if (xnode != xUser) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xUserACL) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xUserACL) {
                xUserACL.addUser(xUser);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xUser child of xUserACL");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xUser to parent!");
            }
            break;

        // ---------------------------- XTLEOption ------------------------
        case 121: //"XTLEOption"
            // XTLEOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xTLEOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setTLEOption(xTLEOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTLEOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTLEOption to parent!");
            }
            break;

        // ---------------------------- XSEDMirrorPolicy ------------------------
        case 122: //"XSEDMirrorPolicy"
            // XSEDMirrorPolicy has a single parent, XSourceAllocation. Attachment uses the same
            // identity test as the out-of-sync check, so a logged mismatch always ends in the 0L
            // error as well.
            xnode = xnodeStack.pop();
            if (xnode != xSEDMirrorPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                xSourceAllocation.setSEDMirrorPolicy(xSEDMirrorPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSEDMirrorPolicy child of xSourceAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSEDMirrorPolicy to parent!");
            }
            break;

        // ---------------------------- XSEDReplicaPolicy ------------------------
        case 123: //"XSEDReplicaPolicy"
            // XSEDReplicaPolicy follows the same single-parent identity rule as XSEDMirrorPolicy.
            xnode = xnodeStack.pop();
            if (xnode != xSEDReplicaPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSourceAllocation) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (xnode == xSourceAllocation) {
                xSourceAllocation.setSEDReplicaPolicy(xSEDReplicaPolicy);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSEDReplicaPolicy child of xSourceAllocation");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSEDReplicaPolicy to parent!");
            }
            break;

        // ---------------------------- XStatisticOption ------------------------
        case 124: //"XStatisticOption"
            // XStatisticOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xStatisticOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setStatisticOption(xStatisticOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStatisticOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStatisticOption to parent!");
            }
            break;

        // ---------------------------- XDebugOption ------------------------
        case 125: //"XDebugOption"
            // XDebugOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xDebugOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setDebugOption(xDebugOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDebugOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDebugOption to parent!");
            }
            break;

        // ---------------------------- XBMROption ------------------------
        case 126: //"XBMROption"
            // XBMROption closes into the current XProperties. Its XSelfRegistrationPolicy, if any,
            // was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xBMROption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setBMROption(xBMROption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMROption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMROption to parent!");
            }
            break;

        // ---------------------------- XDHCPOption ------------------------
        case 127: //"XDHCPOption"
            // XDHCPOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xDHCPOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setDHCPOption(xDHCPOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xDHCPOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xDHCPOption to parent!");
            }
            break;

        // ---------------------------- XSelfRegistrationPolicy---------------
        case 128: //"XSelfRegistrationPolicy"
            // XSelfRegistrationPolicy may belong to XBMROption or XBMRProperties, matched by
            // identity with the popped entry. An entry that is neither logs the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xSelfRegistrationPolicy) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xBMROption) {
                if (null != xBMROption) {
                    xBMROption.setSelfRegistrationPolicy(xSelfRegistrationPolicy);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xSelfRegistrationPolicy child of xBMROption");
                }
            } else if (xnode == xBMRProperties) {
                if (null != xBMRProperties) {
                    xBMRProperties.setSelfRegistrationPolicy(xSelfRegistrationPolicy);
                    Debug.out(10L,
                            "SANConfigHandler::endElement",
                            "xSelfRegistrationPolicy child of xBMRProperties");
                }
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSelfRegistrationPolicy to parent!");
            }
            break;

        // ---------------------------- XBMRResources ------------------------
        case 129: //"XBMRResources"
            // XBMRResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xBMRResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setBMRResources(xBMRResources);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMRResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMRResources to parent!");
            }
            break;

        // ---------------------------- XBMRProperties ------------------------
        case 130: //"XBMRProperties"
            // XBMRProperties closes into the current XBootProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xBMRProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setBMRProperties(xBMRProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBMRProperties child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBMRProperties to parent!");
            }
            break;

        // ---------------------- XWindowsBootList  ----------------------
        case 131: //"XWindowsBootList"
            // XWindowsBootList closes into the current XBootProperties after its XWindowsBoot
            // entries.
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setWindowsBootList(xWindowsBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWindowsBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWindowsBootList to parent!");
            }
            break;

        // ---------------------- XWindowsBoot  ----------------------
        case 132: //"XWindowsBoot"
            // XWindowsBoot is appended to the current XWindowsBootList.
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xWindowsBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xWindowsBootList) {
                xWindowsBootList.addWindowsBoot(xWindowsBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xWindowsBoot child of xWindowsBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xWindowsBoot to parent!");
            }
            break;

        // ---------------------------- XCallHomeOption ----------------------------
        case 133: //"XCallHomeOption"
            // XCallHomeOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xCallHomeOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setCallHomeOption(xCallHomeOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xCallHomeOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xCallHomeOption to parent!");
            }
            break;

        // ---------------------------- XBlockDevices ----------------------------
        case 134: //"XBlockDevices"
            // XBlockDevices closes into the current XPhysicalResources. Its block, RAM and stripe
            // devices were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalResources) {
                xPhysicalResources.setBlockDevices(xBlockDevices);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBlockDevices child of xPhysicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBlockDevices to parent!");
            }
            break;

        // ---------------------------- XBlockDevice ----------------------------
        case 135: //"XBlockDevice"
            // XBlockDevice is appended to the current XBlockDevices.
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addBlockDevice(xBlockDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBlockDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBlockDevice to parent!");
            }
            break;

        // ---------------------------- XRAMDevice ----------------------------
        case 136: //"XRAMDevice"
            // XRAMDevice is appended to the current XBlockDevices with addRAMDevice.
            xnode = xnodeStack.pop();
            if (xnode != xRAMDevice) {
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addRAMDevice(xRAMDevice);
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "xRAMDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xRAMDevice to parent!");
            }
            break;

        // ---------------------------- XStripeDevice ----------------------------
        case 137: //"XStripeDevice"
            // XStripeDevice is appended to the current XBlockDevices. Its stripe elements were
            // added first.
            xnode = xnodeStack.pop();
            if (xnode != xStripeDevice) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBlockDevices) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBlockDevices) {
                xBlockDevices.addStripeDevice(xStripeDevice);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStripeDevice child of xBlockDevices");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStripeDevice to parent!");
            }
            break;

        // ------------------------ XStripeElement-------------------------
        case 138: //"XStripeElement"
            // XStripeElement may belong to XStripeDevice or XStripeSet. As with XWWPN, the parent
            // is pushed back after the branches. Any other entry logs out of sync with 10L, and
            // the element is attached nowhere.
            xnode = xnodeStack.pop();
            if (xnode != xStripeElement) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode == xStripeDevice) {
                if (null != xStripeDevice) {
                    xStripeDevice.addStripeElement(xStripeElement);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xStripeElement child of xStripeDevice");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xStripeElement to parent!");
                }
            } else if (xnode == xStripeSet) {
                if (null != xStripeSet) {
                    xStripeSet.addStripeElement(xStripeElement);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xStripeElement child of xStripeDevice");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot assign xStripeElement to parent!");
                }
            } else {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            // This push is needed on every path so the enclosing device or set is still on the
            // stack when its own end tag arrives.
            xnodeStack.push(xnode);
            break;

        // ---------------------------- XISCSIProperties ----------------------------
        case 139: //"XISCSIProperties"
            // XISCSIProperties closes into the current XSANClient. Its XISCSIInitiatorProperties
            // was set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setISCSIProperties(xISCSIProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIProperties to parent!");
            }
            break;

        // ---------------------------- XISCSIInitiatorProperties ----------------------------
        case 140: //"XISCSIInitiatorProperties"
            // XISCSIInitiatorProperties closes into the current XISCSIProperties after its
            // initiators.
            xnode = xnodeStack.pop();
            if (xnode != xISCSIInitiatorProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xISCSIProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xISCSIProperties) {
                xISCSIProperties.setISCSIInitiatorProperties(xISCSIInitiatorProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xISCSIInitiatorProperties child of xISCSIProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xISCSIInitiatorProperties to parent!");
            }
            break;

        // ---------------------------- XReplicationOption ------------------------
        case 142: //"XReplicationOption"
            // XReplicationOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xReplicationOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setReplicationOption(xReplicationOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xReplicationOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xReplicationOption to parent!");
            }
            break;

        // ---------------------------- XMirrorOption ------------------------
        case 143: //"XMirrorOption"
            // XMirrorOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xMirrorOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setMirrorOption(xMirrorOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xMirrorOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xMirrorOption to parent!");
            }
            break;

        // ---------------------------- XStripeSet ------------------------
        case 144: //"XStripeSet"
            // XStripeSet closes into the current XIPStorPartition through a setter, after its
            // stripe elements.
            xnode = xnodeStack.pop();
            if (xnode != xStripeSet) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xIPStorPartition) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xIPStorPartition) {
                xIPStorPartition.setStripeSet(xStripeSet);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStripeSet child of xIPStorPartition");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStripeSet to parent!");
            }
            break;

        // ---------------------------- XXBootOption ------------------------
        case 145: //"XXBootOption"
            // XXBootOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xXBootOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setXBootOption(xXBootOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xXBootOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xXBootOption to parent!");
            }
            break;

        // ---------------------------- XXBootResources ------------------------
        case 146: //"XXBootResources"
            // XXBootResources closes into the current XLogicalResources after its XVirtualDev
            // children.
            xnode = xnodeStack.pop();
            if (xnode != xXBootResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLogicalResources) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLogicalResources) {
                xLogicalResources.setXBootResources(xXBootResources);
                Debug.out(10L,
                        "SANConfigHandler::endElement",
                        "xBootResources child of xLogicalResources");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBootResources to parent!");
            }
            break;

        // ---------------------------- XBootProperties ------------------------
        case 147: //"XBootProperties"
            // XBootProperties closes into the current XSANClient. Its boot lists and
            // XBMRProperties were set on it first.
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSANClient) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSANClient) {
                xSANClient.setBootProperties(xBootProperties);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xBootProperties child of xSANClient");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xBootProperties to parent!");
            }
            break;

        // ---------------------- XLinuxBootList  ----------------------
        case 148: //"XLinuxBootList"
            // XLinuxBootList closes into the current XBootProperties after its XLinuxBoot entries.
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setLinuxBootList(xLinuxBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLinuxBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLinuxBootList to parent!");
            }
            break;

        // ---------------------- XLinuxBoot  ----------------------
        case 149: //"XLinuxBoot"
            // XLinuxBoot is appended to the current XLinuxBootList.
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xLinuxBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xLinuxBootList) {
                xLinuxBootList.addLinuxBoot(xLinuxBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xLinuxBoot child of xLinuxBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xLinuxBoot to parent!");
            }
            break;

        // ---------------------- XSolarisBootList  ----------------------
        case 150: //"XSolarisBootList"
            // XSolarisBootList closes into the current XBootProperties after its XSolarisBoot
            // entries.
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xBootProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xBootProperties) {
                xBootProperties.setSolarisBootList(xSolarisBootList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSolarisBootList child of xBootProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSolarisBootList to parent!");
            }
            break;

        // ---------------------- XSolarisBoot  ----------------------
        case 151: //"XSolarisBoot"
            // XSolarisBoot is appended to the current XSolarisBootList.
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBoot) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xSolarisBootList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xSolarisBootList) {
                xSolarisBootList.addSolarisBoot(xSolarisBoot);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xSolarisBoot child of xSolarisBootList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xSolarisBoot to parent!");
            }
            break;

        // ------------------------ XTargetID-------------------------
        case 152: //"XTargetID"
            // XTargetID is appended to the current XTargetIDList with add.
            xnode = xnodeStack.pop();
            if (xnode != xTargetID) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xTargetIDList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xTargetIDList) {
                xTargetIDList.add(xTargetID);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xTargetID child of xTargetIDList");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTargetID to parent!");
            }
            break;

        // ------------------------ XTargetIDList-------------------------
        case 153: //"XTargetIDList"
            // XTargetIDList is accepted only under XSANClient, matched by identity with the popped
            // entry. Any other entry leaves the list unattached with the 0L error.
            xnode = xnodeStack.pop();
            if (xnode != xTargetIDList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            xnodeStack.push(xnode);
            if (xnode == xSANClient) {
                if (null != xSANClient) {
                    xSANClient.setTargetIDList(xTargetIDList);
                    Debug.out(10L, "SANConfigHandler::endElement",
                            "xTargetIDList child of xSANClient");
                } else {
                    Debug.out(0L, "SANConfigHandler::endElement",
                            "ERROR - Cannot get xTargetIDList parent!");
                }
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xTargetIDList to parent!");
            }
            break;

        // ---------------------------- XStandbyAliasWWPNList ------------------------
        case 155: //"XStandbyAliasWWPNList"
            // XStandbyAliasWWPNList closes into the current XPhysicalAdapter. Its XWWPN entries
            // were added while it was open.
            xnode = xnodeStack.pop();
            if (xnode != xStandbyAliasWWPNList) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xPhysicalAdapter) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xPhysicalAdapter) {
                xPhysicalAdapter.setStandbyAliasWWPNList(xStandbyAliasWWPNList);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStandbyAliasWWPNList child of xPhysicalAdapter");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStandbyAliasWWPNList to parent!");
            }
            break;

        // ---------------------------- XHostedBackupOption ------------------------
        case 156: //"XHostedBackupOption"
            // XHostedBackupOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xHostedBackupOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setHostedBackupOption(xHostedBackupOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xHostedBackupOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xHostedBackupOption to parent!");
            }
            break;

        // ---------------------------- XNDMPOption ------------------------
        case 157: //"XNDMPOption"
            // XNDMPOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xNDMPOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setNDMPOption(xNDMPOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xNDMPOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xNDMPOption to parent!");
            }
            break;

        // ---------------------------- XAutoSaveConfigOption ------------------------
        case 158: //"XAutoSaveConfigOption"
            // XAutoSaveConfigOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xAutoSaveConfigOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setAutoSaveConfigOption(xAutoSaveConfigOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xAutoSaveConfigOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xAutoSaveConfigOption to parent!");
            }
            break;

        // ---------------------------- XStorageOption ------------------------
        case 159: //"XStorageOption"
            // XStorageOption closes into the current XProperties through a setter.
            xnode = xnodeStack.pop();
            if (xnode != xStorageOption) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync child xnode.");
            }
            xnode = xnodeStack.pop();
            if (xnode != xProperties) {
                Debug.out(10L, "SANConfigHandler::endElement",
                        "Stack out of sync parent xnode.");
            }
            xnodeStack.push(xnode);
            if (null != xProperties) {
                xProperties.setStorageOption(xStorageOption);
                Debug.out(10L, "SANConfigHandler::endElement",
                        "xStorageOption child of xProperties");
            } else {
                Debug.out(0L, "SANConfigHandler::endElement",
                        "ERROR - Cannot assign xStorageOption to parent!");
            }
            break;

        // Reached for an index that is in the table but has no case. The stack is not popped, the
        // same as for a name missing from the table.
        default:
            System.out.println("SANConfigHandler::endElement unknown element: "
                    + qName);
            break;
        }
    }

    /**
     * Adds element text to the node on top of the stack. SAX may split one element's text across
     * several calls, so each piece is appended to what the node already holds instead of replacing
     * it. For example, "abc" delivered as "ab" and then "c" ends as "abc". Only XIPAddress,
     * XInquiryString and XComments take text here.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // The copy must be made before returning. SAX allows the parser to reuse ch for later
        // calls, so keeping a reference would let the text change.
        String strValue = new String(ch, start, length);
        String strTrimmed = strValue.trim();
        // A piece that is blank after trimming is dropped before the stack is touched. Whitespace
        // between tags therefore never needs an open node. A piece with any other character is
        // appended untrimmed below, so its own leading and trailing spaces are kept.
        if( strTrimmed.length()<=0 ){
            return;
        }

        // Pop then push acts as a peek. Non-blank text arriving while the stack is empty throws
        // java.util.EmptyStackException.
        Object xnode = xnodeStack.pop();
        xnodeStack.push(xnode);
        // Matched by identity with the fields, so text goes only to the node currently on top. A
        // text-bearing node that still sits in its field but is no longer on top receives nothing.
        if (xnode == xIPAddress) {
            // have to concatenate in case there is more than one string per
            // tag
            if (null != xIPAddress) {
                // The earlier value from the getter is joined with the new piece.
                xIPAddress.setIPAddress(xIPAddress.getIPAddress() + strValue);
            }
        } else if (xnode == xInquiryString) {
            if (null != xInquiryString) {
                xInquiryString.setValue(xInquiryString.getValue() + strValue);
            }
        } else if (xnode == xComments) {
            if (null != xComments) {
                xComments.setValue(xComments.getValue() + strValue);
            }
        } else {
            // Text for any other node on top is printed to standard output and dropped; it is
            // stored nowhere.
            System.out.println("SANConfigHandler::characters: unknown characters: " + strValue);
        }

    }

}
