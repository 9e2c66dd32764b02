package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Stack;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the tree of X* objects from a configuration document. Each xnodeStack
 * entry stands for one open element. On an element's end, its node is popped and handed to the
 * node now on top, its parent. Each field holds the node for one element type. Fields are compared
 * with stack entries by reference (== / !=), never by equals, so identity alone decides which
 * parent a node joins.
 */
final class SANConfigHandlerMajor3 extends DefaultHandler {
  private XAdapterWWPN xAdapterWWPN = null;
  private XAdapterWWPNList xAdapterWWPNList = null;
  private XAutoMountTimeView xAutoMountTimeView = null;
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
  private XFibreChannelProperties xFibreChannelProperties = null;
  private XGeometry xGeometry = null;
  private XGIDRange xGIDRange = null;
  private XGIDRangeList xGIDRangeList = null;
  private XInfoItem xInfoItem = null;
  private XInquiryString xInquiryString = null;
  private XIPAddress xIPAddress = null;
  private XIPAliasing xIPAliasing = null;
  private XIPStorPartition xIPStorPartition = null;
  private XISCSIOption xISCSIOption = null;
  private XLicense xLicense = null;
  private XLocalDataSet xLocalDataSet = null;
  private XLog xLog = null;
  private XLogicalResources xLogicalResources = null;
  private XNASOption xNASOption = null;
  private XNICInfo xNICInfo = null;
  private XNICInfoList xNICInfoList = null;
  private XPDevSection xPDevSection = null;
  private XPhysicalAdapter xPhysicalAdapter = null;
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
  private XWWPNPair xWWPNPair = null;
  private XWWPNPairList xWWPNPairList = null;

  private XEXT2FileSystem xEXT2FileSystem = null;
  private XEXT3FileSystem xEXT3FileSystem = null;
  private XJFSFileSystem xJFSFileSystem = null;
  private XReiserFileSystem xReiserFileSystem = null;
  private XUFSSUNFileSystem xUFSSUNFileSystem = null;
  private XVXFSFileSystem xVXFSFileSystem = null;
  private XXFSFileSystem xXFSFileSystem = null;
  private XNASResources xNASResources = null;
  private XReplicaResources xReplicaResources = null;
  private XSANResources xSANResources = null;
  private XSnapshotResources xSnapshotResources = null;
  private XCacheResources xCacheResources = null;
  private XCacheProperty xCacheProperty = null;
  private XHotZoneResources xHotZoneResources = null;
  private XHotZonePolicy xHotZonePolicy = null;
  private XCallHomeOption xCallHomeOption = null;

  private XPhysicalAdapters xPhysicalAdapters = null;
  private XPhysicalDevs xPhysicalDevs = null;
  /**
   * Maps an element's qualified name to the Integer that selects its case in endElement. The case
   * labels there must match these values exactly. A name that is missing here is treated as
   * unknown and pops nothing.
   */
  private Hashtable nameHashtable = null;
  /**
   * Holds the nodes of the open elements, innermost on top. It is shared by endElement and
   * characters, and both read its top by identity.
   */
  private Stack xnodeStack = null;


  /**
   * Receive notification of the end of an element.
   * <p>
   * Pops the finished node off the node stack and attaches it to
   * its parent node, which stays on the stack.</p>
   *
   * @param uri       The Namespace URI, or the empty string if the
   *                  element has no Namespace URI or if Namespace
   *                  processing is not being performed.
   * @param localName The local name (without prefix), or the
   *                  empty string if Namespace processing is not being
   *                  performed.
   * @param qName     The qualified name (with prefix), or the
   *                  empty string if qualified names are not available.
   * @throws SAXException Any SAX exception, possibly
   *                      wrapping another exception.
   * @see org.xml.sax.ContentHandler#endElement
   */
  @Override
  public void endElement(String uri, String localName,
                         String qName) throws SAXException {
    // Holds the popped child first, then the parent that was read back. It is used only for
    // identity comparisons against the fields.
    Object xnode = null;
    // Used only by cases with several possible parents. It stays false unless the stack top
    // matched one of them and that field was non-null, and false triggers the error log at level
    // 0.
    boolean bAssigned = false;

    // Tracing in this method uses level 10. Failed attaches use level 0 with an "ERROR" prefix.
    Debug.out(10L, "SANConfigHandler::endElement()",
      "element: " + qName);

    // Only qName is looked up; uri and localName play no part in choosing the case. A null result
    // means the name is not in the table, and the method returns before touching the stack, so the
    // stack is left as it was.
    Integer elementIndex = (Integer) nameHashtable.get(qName);
    if (elementIndex == null) {
      // the name is not in our list
      System.out.println("SANConfigHandler::endElement unknown element: " + qName);
      return;
    }

    // Every case that builds a node follows the same order. First the child is popped. Then the
    // parent is popped and pushed straight back, so it stays open for its later children and its
    // own end. The "out of sync" checks only write trace output and never stop the attach. The
    // attach itself goes through the field, not through the popped object, so a mismatched stack
    // still attaches the child to whatever the parent field holds.
    switch (elementIndex.intValue()) {
      case 61: // SANConfig (root)
        // The root is popped without a push back and is attached to nothing. After a balanced
        // document this leaves the stack as it was before the root's entry.
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANConfig)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync root xnode.");
        break;
      case 58: // SANBridgeList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridgeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANConfig)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANConfig != null) {
          // The SANBridgeList becomes part of the root SANConfig. The root stays on the stack
          // until its own end element pops it for good.
          xSANConfig.setSANBridgeList(xSANBridgeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridgeList child of xSANConfig");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridgeList to parent!");
        break;
      case 56: // SANBridge
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridgeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridgeList != null) {
          // setSANBridge takes this bridge as the list's single bridge, not as one of many.
          xSANBridgeList.setSANBridge(xSANBridge);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridge child of xSANBridgeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridge to parent!");
        break;
      case 57: // SANBridgeInfo
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridgeInfo)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setSANBridgeInfo(xSANBridgeInfo);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANBridge child of xSANBridgeInfo");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANBridge to parent!");
        break;
      case 12: // FailoverPrimary
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFailoverPrimary)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setFailoverPrimary(xFailoverPrimary);
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFailoverPrimary to parent!");
        break;
      case 13: // FailoverSecondary
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFailoverSecondary)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setFailoverSecondary(xFailoverSecondary);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFailoverSecondary child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFailoverSecondary to parent!");
        break;
      case 43: // NICInfo
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNICInfo)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNICInfoList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNICInfoList != null) {
          // Unlike the single-valued setters nearby, this uses add, so one NICInfoList gathers
          // every NICInfo that closes inside it.
          xNICInfoList.add(xNICInfo);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNICInfo child of xNICInfoList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNICInfo to parent!");
        break;
      case 44: // NICInfoList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNICInfoList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // NICInfoList has two possible parents, so the node on top of the stack, not a null check,
        // picks which one gets the list. If the top is neither failover node, or the matching
        // field is null, bAssigned stays false and the error below is logged.
        if (xnode == xFailoverSecondary) {
          if (xFailoverSecondary != null) {
            xFailoverSecondary.setNICInfoList(xNICInfoList);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xNICInfoList child of xFailoverSecondary");
          }
        } else if (xnode == xFailoverPrimary) {
          if (xFailoverPrimary != null) {
            xFailoverPrimary.setNICInfoList(xNICInfoList);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xNICInfoList child of xFailoverPrimary");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNICInfoList to parent!");
        }
        break;
      case 22: // InfoItem
        xnode = (Object) xnodeStack.pop();
        if (xnode != xInfoItem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // An InfoItem may belong to a VirtualDev, a PhysicalDev or a SANBridgeInfo. Only the one
        // whose object is currently on top of the stack receives it; the others are left alone
        // even if their fields are non-null.
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xPhysicalDev");
          }
        } else if (xnode == xSANBridgeInfo) {
          if (xSANBridgeInfo != null) {
            xSANBridgeInfo.addInfoItem(xInfoItem);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInfoItem child of xSANBridgeInfo");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xInfoItem to parent!");
        }
        break;
      case 14: // FibreChannelAdapter
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          xSANClient.setFCAdapter(xFibreChannelAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelAdapter child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelAdapter to parent!");
        break;
      case 15: // FibreChannelDevice
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelDevice)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelAdapter != null) {
          // A FibreChannelAdapter gathers any number of devices. Each device's WWPNPair has
          // already been attached through setWWPN before the device itself closes.
          xFibreChannelAdapter.addFibreChannelDevice(xFibreChannelDevice);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelDevice child of xFibreChannelAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelDevice to parent!");
        break;
      case 17: // FibreChannelProperties
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          xSANClient.setFibreChannelProperties(xFibreChannelProperties);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelProperties child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelProperties to parent!");
        break;
      case 85: // WWPNPairList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xWWPNPairList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelProperties != null) {
          xFibreChannelProperties.setWWPNPairList(xWWPNPairList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xWWPNPairList child of xFibreChannelProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xWWPNPairList to parent!");
        break;
      case 84: // WWPNPair
        xnode = (Object) xnodeStack.pop();
        if (xnode != xWWPNPair)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // A WWPNPair inside a WWPNPairList is added to that list as one of many. Inside a
        // FibreChannelDevice it goes through setWWPN instead, the device's single WWPN.
        if (xnode == xWWPNPairList) {
          if (xWWPNPairList != null) {
            xWWPNPairList.addWWPNPair(xWWPNPair);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xWWPNPair child of xWWPNPairList");
          }
        } else if (xnode == xFibreChannelDevice) {
          if (xFibreChannelDevice != null) {
            xFibreChannelDevice.setWWPN(xWWPNPair);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xWWPNPair child of xFibreChannelDevice");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xWWPNPair to parent!");
        }
        break;
      case 80: // VirtualAdapter
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClient != null) {
          // A SANClient holds several virtual adapters, each added when it closes. Its FC adapter
          // and FibreChannelProperties are instead set once through their setters.
          xSANClient.addVirtualAdapter(xVirtualAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVirtualAdapter child of xSANClient");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualAdapter to parent!");
        break;
      case 82: // VirtualDevConnection
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDevConnection)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualAdapter != null) {
          // Connections are added to the VirtualAdapter currently held in the field, which is
          // expected to be the entry on top of the stack.
          xVirtualAdapter.addVirtualDevConnection(xVirtualDevConnection);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVirtualDevConnection child of xVirtualAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualDevConnection to parent!");
        break;
      case 2: // AdapterWWPNList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xAdapterWWPNList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xFibreChannelOption != null) {
          xFibreChannelOption.setAdapterWWPNList(xAdapterWWPNList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xAdapterWWPNList child of xFibreChannelOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAdapterWWPNList to parent!");
        break;
      case 1: // AdapterWWPN
        xnode = (Object) xnodeStack.pop();
        if (xnode != xAdapterWWPN)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xAdapterWWPNList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xAdapterWWPNList != null) {
          // The AdapterWWPNs build up in the list. The list itself reaches xFibreChannelOption
          // only when AdapterWWPNList closes.
          xAdapterWWPNList.addAdapterWWPN(xAdapterWWPN);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xAdapterWWPN child of xAdapterWWPNList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAdapterWWPN to parent!");
        break;
      case 60: // SANClientList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClientList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setSANClientList(xSANClientList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANClientList child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANClientList to parent!");
        break;
      case 59: // SANClient
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClient)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANClientList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANClientList != null) {
          // The client is added through addClientWithoutIncrementID rather than a plain add. Keep
          // that call when editing this case.
          xSANClientList.addClientWithoutIncrementID(xSANClient);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANClient child of xSANClientList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANClient to parent!");
        break;
      case 49: // Properties
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setProperties(xProperties);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xProperties child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xProperties to parent!");
        break;
      case 55: // Report
        xnode = (Object) xnodeStack.pop();
        if (xnode != xReport)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          // Report, NASOption, FibreChannelOption, License, SNMP, Log, ISCSIOption,
          // CallHomeOption, IPAliasing and ConfVol all close directly inside Properties and are
          // set on it one by one.
          xProperties.setReport(xReport);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReport child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReport to parent!");
        break;
      case 39: // NASOption
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setNASOption(xNASOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNASOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNASOption to parent!");
        break;
      case 21: // GIDRangeList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xGIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNASOption != null) {
          // The GID and UID range lists are both children of NASOption. They go through separate
          // setters, setGidRangeList and setUidRangeList.
          xNASOption.setGidRangeList(xGIDRangeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xGIDRangeList child of xNASOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGIDRangeList to parent!");
        break;
      case 20: // GIDRange
        xnode = (Object) xnodeStack.pop();
        if (xnode != xGIDRange)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xGIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xGIDRangeList != null) {
          // Each GIDRange closing inside a GIDRangeList is appended to it. The UIDRange case
          // further down works the same way.
          xGIDRangeList.addGIDRange(xGIDRange);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xGIDRange child of xGIDRangeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGIDRange to parent!");
        break;
      case 16: // FibreChannelOption
        xnode = (Object) xnodeStack.pop();
        if (xnode != xFibreChannelOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setFibreChannelOption(xFibreChannelOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xFibreChannelOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xFibreChannelOption to parent!");
        break;
      case 34: // License
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLicense)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setLicense(xLicense);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLicense child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLicense to parent!");
        break;
      case 71: // SNMP
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSNMP)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setSNMP(xSNMP);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSNMP child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSNMP to parent!");
        break;
      case 36: // Log
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLog)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setLog(xLog);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLog child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLog to parent!");
        break;
      case 29: // ISCSIOption
        xnode = (Object) xnodeStack.pop();
        if (xnode != xISCSIOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setISCSIOption(xISCSIOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xISCSIOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xISCSIOption to parent!");
        break;
      case 104: // CallHomeOption
        xnode = (Object) xnodeStack.pop();
        if (xnode != xCallHomeOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setCallHomeOption(xCallHomeOption);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCallHomeOption child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCallHomeOption to parent!");
        break;
      case 37: // LogicalResources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setLogicalResources(xLogicalResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLogicalResources child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLogicalResources to parent!");
        break;
      case 68: // SnapshotGroupList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotGroupList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          // SnapshotGroupList is the one snapshot-related child of LogicalResources that is not a
          // resource container. The NAS, Replica, Snapshot, Cache, HotZone, SAN and System
          // containers are set in cases further down.
          xLogicalResources.setSnapshotGroupList(xSnapshotGroupList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroupList child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroupList to parent!");
        break;
      case 67: // SnapshotGroup
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotGroupList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSnapshotGroupList != null) {
          // The group is added through addGroupWithoutIncrementID, in the same way as SANClient
          // above.
          xSnapshotGroupList.addGroupWithoutIncrementID(xSnapshotGroup);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroup child of xSnapshotGroupList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroup to parent!");
        break;
      case 74: // TimeMarkPolicy
        xnode = (Object) xnodeStack.pop();
        if (xnode != xTimeMarkPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");

        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // A TimeMarkPolicy attaches to a SnapshotGroup or a VirtualDev, whichever is on top of the
        // stack. A policy closing under any other element is logged as an error and attached
        // nowhere.
        if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setTimeMarkPolicy(xTimeMarkPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xTimeMarkPolicy child of xSnapshotGroup");
          }
        } else if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setTimeMarkPolicy(xTimeMarkPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xTimeMarkPolicy child of xVirtualDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xTimeMarkPolicy to parent!");
        }
        break;
      case 3: // BackupPolicy
        xnode = (Object) xnodeStack.pop();
        if (xnode != xBackupPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");

        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // Parent selection works the same way as for TimeMarkPolicy: SnapshotGroup or VirtualDev,
        // decided by the stack top.
        if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setBackupPolicy(xBackupPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xBackupPolicy child of xSnapshotGroup");
          }
        } else if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setBackupPolicy(xBackupPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xBackupPolicy child of xVirtualDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xBackupPolicy to parent!");
        }
        break;
      case 54: // ReplicationPolicy
        xnode = (Object) xnodeStack.pop();
        if (xnode != xReplicationPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // A ReplicationPolicy may sit under a RemoteDataSet or a SnapshotGroup. This differs from
        // the two policies above, which use VirtualDev as the alternative.
        if (xnode == xRemoteDataSet) {
          if (xRemoteDataSet != null) {
            xRemoteDataSet.setReplicationPolicy(xReplicationPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xReplicationPolicy child of xRemoteDataSet");
          }
        } else if (xnode == xSnapshotGroup) {
          if (xSnapshotGroup != null) {
            xSnapshotGroup.setReplicationPolicy(xReplicationPolicy);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xReplicationPolicy child of xSnapshotGroup");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReplicationPolicy to parent!");
        }
        break;
      case 69: // SnapshotGroupMember
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotGroupMember)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSnapshotGroup != null) {
          // Members are added to the SnapshotGroup one per closing element. The group keeps them
          // until SnapshotGroup itself closes and is added to its list.
          xSnapshotGroup.addSnapshotGroupMember(xSnapshotGroupMember);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotGroupMember child of xSnapshotGroup");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotGroupMember to parent!");
        break;
      case 70: // SnapshotPolicy
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          // A SnapshotPolicy is accepted only under a VirtualDev; there is no SnapshotGroup
          // alternative.
          xVirtualDev.setSnapshotPolicy(xSnapshotPolicy);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotPolicy child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotPolicy to parent!");
        break;
      case 81: // VirtualDev
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // A VirtualDev may close inside any of seven resource containers, and the stack top
        // decides which container receives it. The getID() calls in the trace text sit inside the
        // branches, where xVirtualDev is already known to be non-null.
        if (xnode == xCacheResources) {
          if (xCacheResources != null) {
            xCacheResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xCacheResources");
          }
        } else if (xnode == xSnapshotResources) {
          if (xSnapshotResources != null) {
            xSnapshotResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xSnapshotResources");
          }
        } else if (xnode == xReplicaResources) {
          if (xReplicaResources != null) {
            xReplicaResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xReplicaResources");
          }
        } else if (xnode == xNASResources) {
          if (xNASResources != null) {
            xNASResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xNASResources");
          }
        } else if (xnode == xSANResources) {
          if (xSANResources != null) {
            xSANResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xSANResources");
          }
        } else if (xnode == xCopyManagerResources) {
          if (xCopyManagerResources != null) {
            xCopyManagerResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xCopyManagerResources");
          }
        } else if (xnode == xHotZoneResources) {
          if (xHotZoneResources != null) {
            xHotZoneResources.addVirtualDev(xVirtualDev);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xVirtualDev " + xVirtualDev.getID() + " child of xHotZoneResources");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVirtualDev to parent!");
        }
        break;

      case 86: // EXT2 file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xEXT2FileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          // All seven file-system cases share the single setFileSystem slot on VirtualDev. They
          // differ only in which field is popped and passed.
          xVirtualDev.setFileSystem(xEXT2FileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xEXT2FileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xEXT2FileSystem to parent!");
        break;
      case 87: // EXT3 file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xEXT3FileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xEXT3FileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xEXT3FileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xEXT3FileSystem to parent!");
        break;
      case 88: // JFS file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xJFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xJFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xJFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xJFSFileSystem to parent!");
        break;
      case 89: // Reiser file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xReiserFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xReiserFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReiserFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReiserFileSystem to parent!");
        break;
      case 90: // UFS (Sun) file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xUFSSUNFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xUFSSUNFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUFSSUNFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUFSSUNFileSystem to parent!");
        break;
      case 91: // VXFS file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVXFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xVXFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xVXFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xVXFSFileSystem to parent!");
        break;
      case 10: // XFS file system
        xnode = (Object) xnodeStack.pop();
        if (xnode != xXFSFileSystem)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setFileSystem(xXFSFileSystem);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xXFSFileSystem child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xXFSFileSystem to parent!");
        break;
      case 35: // LocalDataSet
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          // A VirtualDev gathers LocalDataSets with add, but takes its RemoteDataSet and
          // TimeViewDataSet through single setters.
          xVirtualDev.addLocalDataSet(xLocalDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xLocalDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xLocalDataSet to parent!");
        break;
      case 79: // UmapSegment
        xnode = (Object) xnodeStack.pop();
        if (xnode != xUmapSegment)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLocalDataSet != null) {
          // A UmapSegment is set on the LocalDataSet that encloses it. PDevSections under the same
          // parent are added, not set.
          xLocalDataSet.setUmapSegment(xUmapSegment);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUmapSegment child of xLocalDataSet");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUmapSegment to parent!");
        break;
      case 52: // RemoteDataSet
        xnode = (Object) xnodeStack.pop();
        if (xnode != xRemoteDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setRemoteDataSet(xRemoteDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xRemoteDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xRemoteDataSet to parent!");
        break;
      case 76: // TimeViewDataSet
        xnode = (Object) xnodeStack.pop();
        if (xnode != xTimeViewDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setTimeViewDataSet(xTimeViewDataSet);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xTimeViewDataSet child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xTimeViewDataSet to parent!");
        break;
      case 94: // AutoMountTimeView
        xnode = (Object) xnodeStack.pop();
        if (xnode != xAutoMountTimeView)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xTimeMarkPolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xTimeMarkPolicy != null) {
          // AutoMountTimeView nests inside TimeMarkPolicy. It is attached here before the policy
          // closes and joins its own parent.
          xTimeMarkPolicy.setAutoMountTimeView(xAutoMountTimeView);
          Debug.out(10L, "SANConfigHandler::endElement",
            "set xAutoMountTimeView child of xMarkPolicy");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xAutoMountTimeView to parent!");
        break;

      case 18: // NAS resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNASResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setNASResources(xNASResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xNASResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xNASResources to parent!");
        break;
      case 28: // Replica resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xReplicaResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setReplicaResources(xReplicaResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xReplicaResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xReplicaResources to parent!");
        break;
      case 40: // Snapshot resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSnapshotResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSnapshotResources(xSnapshotResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSnapshotResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSnapshotResources to parent!");
        break;
      case 92: // Cache resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xCacheResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setCacheResources(xCacheResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCacheResources to parent!");
        break;
      case 93: // CacheProperty
        xnode = (Object) xnodeStack.pop();
        if (xnode != xCacheProperty)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev && xnode != xSnapshotGroup)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSnapshotGroup != null) {
          xSnapshotGroup.setCacheProperty(xCacheProperty);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheProperty child of XSnapshotGroup");
        } else if (xVirtualDev != null) {
          xVirtualDev.setCacheProperty(xCacheProperty);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCacheProperty child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCacheProperty to parent!");
        break;
      case 95: // HotZone resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xHotZoneResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setHotZoneResources(xHotZoneResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xHotZoneResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xHotZoneResources to parent!");
        break;
      case 38: // SAN resources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSANResources(xSANResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSANResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSANResources to parent!");
        break;
      case 73: // SystemResources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSystemResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLogicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLogicalResources != null) {
          xLogicalResources.setSystemResources(xSystemResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSystemResources child of xLogicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSystemResources to parent!");
        break;
      case 8: // CopyManagerResources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xCopyManagerResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSystemResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSystemResources != null) {
          // CopyManagerResources sits one level deeper than the other resource containers, under
          // SystemResources rather than directly under LogicalResources.
          xSystemResources.setCopyManagerResources(xCopyManagerResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xCopyManagerResources child of xSystemResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xCopyManagerResources to parent!");
        break;
      case 96: // HotZonePolicy
        xnode = (Object) xnodeStack.pop();
        if (xnode != xHotZonePolicy)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");

        xnodeStack.push(xnode);
        // Here the identity test is repeated in the assignment condition itself. A HotZonePolicy
        // closing while anything other than xVirtualDev is on top is logged as an error and
        // attached nowhere, so a mismatch does more than trace.
        if (xVirtualDev != null && xnode == xVirtualDev) {
          xVirtualDev.setHotZonePolicy(xHotZonePolicy);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xHotZonePolicy child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xHotZonePolicy to parent!");
        break;
      case 78: // UIDRangeList
        xnode = (Object) xnodeStack.pop();
        if (xnode != xUIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xNASOption)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xNASOption != null) {
          xNASOption.setUidRangeList(xUIDRangeList);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUIDRangeList child of xNASOption");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUIDRangeList to parent!");
        break;
      case 77: // UIDRange
        xnode = (Object) xnodeStack.pop();
        if (xnode != xUIDRange)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xUIDRangeList)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xUIDRangeList != null) {
          xUIDRangeList.addUIDRange(xUIDRange);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xUIDRange child of xUIDRangeList");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xUIDRange to parent!");
        break;
      case 11: // DynamicDiskSegment
        xnode = (Object) xnodeStack.pop();
        if (xnode != xDynamicDiskSegment)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xIPStorPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xIPStorPartition != null) {
          // Dynamic disk segments build up on the IPStorPartition. The partition is then set on
          // its PhysicalDev when it closes.
          xIPStorPartition.addDynamicDiskSegment(xDynamicDiskSegment);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xDynamicDiskSegment child of xIPStorPartition");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xDynamicDiskSegment to parent!");
        break;
      case 26: // IPStorPartition
        xnode = (Object) xnodeStack.pop();
        if (xnode != xIPStorPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setIPStorPartition(xIPStorPartition);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xIPStorPartition child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPStorPartition to parent!");
        break;
      case 24: // IPAddress
        xnode = (Object) xnodeStack.pop();
        if (xnode != xIPAddress)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // IPAliasing is the only parent accepted for an IPAddress. The bAssigned check still
        // catches an IPAddress closing under any other element.
        if (xnode == xIPAliasing) {
          if (xIPAliasing != null) {
            xIPAliasing.addIPAddress(xIPAddress);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xIPAddress child of xIPAliasing");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPAddress to parent!");
        }
        break;
      case 25: // IPAliasing
        xnode = (Object) xnodeStack.pop();
        if (xnode != xIPAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setIPAliasing(xIPAliasing);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xIPAliasing child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xIPAliasing to parent!");
        break;
      case 48: // PhysicalResources
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSANBridge)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSANBridge != null) {
          xSANBridge.setPhysicalResources(xPhysicalResources);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalResources child of xSANBridge");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalResources to parent!");
        break;
      case 46: // PhysicalAdapter
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalResources)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalResources != null) {
          // The adapter is stored in the shared xPhysicalAdapters collection. The
          // xPhysicalResources null check only gates that call.
          xPhysicalAdapters.addPhysicalAdapter(xPhysicalAdapter);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalAdapter child of xPhysicalResources");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalAdapter to parent!");
        break;
      case 47: // PhysicalDev
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalAdapter)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalAdapter != null) {
          // Only a device whose isPrimaryAlias() is true goes into the shared xPhysicalDevs list,
          // through its sorted insert. Any other device is dropped here. The device is never
          // handed to xPhysicalAdapter itself, even though the trace line below names it as the
          // parent.
          if (xPhysicalDev.isPrimaryAlias()) {
            xPhysicalDevs.addPhysicalDevSorted(xPhysicalDev);
          }
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPhysicalDev child of xPhysicalAdapter");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPhysicalDev to parent!");
        break;
      case 66: // SCSIAliasing
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSCSIAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          // SCSIAliasing is set on the PhysicalDev. DeviceAlias entries are added to the
          // SCSIAliasing before it closes.
          xPhysicalDev.setXSCSIAliasing(xSCSIAliasing);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSCSIAliasing child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSCSIAliasing to parent!");
        break;
      case 9: // DeviceAlias
        xnode = (Object) xnodeStack.pop();
        if (xnode != xDeviceAlias)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSCSIAliasing)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xSCSIAliasing != null) {
          xSCSIAliasing.addDeviceAlias(xDeviceAlias);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xDeviceAlias child of xSCSIAliasing");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xDeviceAlias to parent!");
        break;
      case 65: // SCSIAddress
        xnode = (Object) xnodeStack.pop();
        if (xnode != xSCSIAddress)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          // SCSIAddress, IPStorPartition, Comments and ConfPartition are each accepted only under
          // a PhysicalDev.
          xPhysicalDev.setSCSIAddress(xSCSIAddress);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xSCSIAddress child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xSCSIAddress to parent!");
        break;
      case 19: // Geometry
        xnode = (Object) xnodeStack.pop();
        if (xnode != xGeometry)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // Geometry may belong to a VirtualDev or a PhysicalDev, chosen by the stack top.
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setGeometry(xGeometry);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xGeometry child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.setGeometry(xGeometry);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xGeometry child of xPhysicalDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xGeometry to parent!");
        }
        break;
      case 23: // InquiryString
        xnode = (Object) xnodeStack.pop();
        if (xnode != xInquiryString)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        xnodeStack.push(xnode);
        // The parent choice is the same as for Geometry: VirtualDev or PhysicalDev, by identity
        // with the stack top.
        if (xnode == xVirtualDev) {
          if (xVirtualDev != null) {
            xVirtualDev.setInquiryString(xInquiryString);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInquiryString child of xVirtualDev");
          }
        } else if (xnode == xPhysicalDev) {
          if (xPhysicalDev != null) {
            xPhysicalDev.setInquiryString(xInquiryString);
            bAssigned = true;
            Debug.out(10L, "SANConfigHandler::endElement",
              "xInquiryString child of xPhysicalDev");
          }
        }

        if (!bAssigned) {
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xInquiryString to parent!");
        }
        break;
      case 4: // Comments
        xnode = (Object) xnodeStack.pop();
        if (xnode != xComments)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setComments(xComments);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xComments child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xComments to parent!");
        break;
      case 5: // ConfPartition
        xnode = (Object) xnodeStack.pop();
        if (xnode != xConfPartition)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPhysicalDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xPhysicalDev != null) {
          xPhysicalDev.setConfPartition(xConfPartition);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xConfPartition child of xPhysicalDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xConfPartition to parent!");
        break;
      case 6: // ConfVol
        xnode = (Object) xnodeStack.pop();
        if (xnode != xConfVol)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xProperties)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xProperties != null) {
          xProperties.setConfVol(xConfVol);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xConfVol child of xProperties");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xConfVol to parent!");
        break;
      case 51: // RemoteAccessedDisk
        xnode = (Object) xnodeStack.pop();
        if (xnode != xRemoteAccessedDisk)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xVirtualDev)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xVirtualDev != null) {
          xVirtualDev.setRemoteAccessedDisk(xRemoteAccessedDisk);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xRemoteAccessedDisk child of xVirtualDev");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xRemoteAccessedDisk to parent!");
        break;
      case 45: // PDevSection
        xnode = (Object) xnodeStack.pop();
        if (xnode != xPDevSection)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync child xnode.");
        xnode = (Object) xnodeStack.pop();
        if (xnode != xLocalDataSet)
          Debug.out(10L, "SANConfigHandler::endElement",
            "Stack out of sync parent xnode.");
        xnodeStack.push(xnode);
        if (xLocalDataSet != null) {
          // PDevSections are inserted through a sorted add. The order they appear in the document
          // does not decide their order in xLocalDataSet.
          xLocalDataSet.addPDevSectionSorted(xPDevSection);
          Debug.out(10L, "SANConfigHandler::endElement",
            "xPDevSection child of xLocalDataSet");
        } else
          Debug.out(0L, "SANConfigHandler::endElement",
            "ERROR - Cannot assign xPDevSection to parent!");
        break;
      // These two indexes are names the table knows but that have no node to attach. Nothing is
      // popped for them, and they avoid the unknown-element message in the default branch.
      case 41:
      case 42:
        // known elements that need no handling here
        break;
      // This is reached when the table holds the name but no case handles its index. Nothing is
      // popped here either, so the stack is untouched.
      default:
        System.out.println(
          "SANConfigHandler::endElement unknown element: " + qName);
        break;
    }
  }

	/**
	* Receive notification of character data.
	* <p>
	* Appends non-blank character data to the text node on top of
	* the node stack (IP address, inquiry string or comments).</p>
	*
	* @param ch The characters.
	* @param start The start position in the character array.
	* @param length The number of characters to use from the
	*               character array.
	* @see org.xml.sax.ContentHandler#characters
	*/
	@Override
	public void characters(char ch[], int start, int length) {
		// This builds the text from exactly length characters starting at start. The rest of the
		// array is not part of this call.
		String strValue = new String(ch, start, length);
		String strTrimmed = strValue.trim();
		if (strTrimmed.length() <= 0)
			return;
		// Popping and pushing back the same object reads the top without changing the stack, the
		// same as Stack.peek. On an empty stack pop throws EmptyStackException, and that exception
		// leaves this method unchecked.
		Object xnode = (Object) xnodeStack.pop();
		xnodeStack.push(xnode);

		// Text goes only to the node on top of the stack, chosen by identity. Non-blank text under
		// any other element is printed to standard output and discarded. A SAX parser may split
		// one run of text across several calls, which is why each chunk is appended to the stored
		// value instead of replacing it.
		if (xnode == xIPAddress) {
			if (xIPAddress != null)
				xIPAddress.setIPAddress(xIPAddress.getIPAddress() + strValue);
		} else if (xnode == xInquiryString) {
			if (xInquiryString != null)
				xInquiryString.setValue(xInquiryString.getValue() + strValue);
		} else if (xnode == xComments) {
			if (xComments != null)
				xComments.setValue(xComments.getValue() + strValue);
		} else
			System.out.println("SANConfigHandler::characters: unknown characters: " + strValue);
	}

}
