package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/*
 * Helpers that write storage objects (stripe sets, pools, policies, SNMP,
 * snapshot groups and allocations) into an XML diff tree as "add" commands.
 */
public final class XDiff {
	/**
	 * Tag names are resolved once, when the class is initialized, in this textual order. They are
	 * public and not final, so reassigning one changes the tag that every later add command uses.
	 */
	public static String TAG_XStripeSet = getXMLTag("XStripeSet");
	public static String TAG_XStripeElement = getXMLTag("XStripeElement");
	public static String TAG_XStripeDevice = getXMLTag("XStripeDevice");
	public static String TAG_XStoragePool = getXMLTag("XStoragePool");
	public static String TAG_XStoragePolicy = getXMLTag("XStoragePolicy");
	public static String TAG_XStorageOption = getXMLTag("XStorageOption");
	public static String TAG_XStatisticOption = getXMLTag("XStatisticOption");
	public static String TAG_XStandbyAliasWWPNList = getXMLTag("XStandbyAliasWWPNList");
	public static String TAG_XSourceAllocation = getXMLTag("XSourceAllocation");
	public static String TAG_XSolarisBootList = getXMLTag("XSolarisBootList");
	public static String TAG_XSolarisBoot = getXMLTag("XSolarisBoot");
	public static String TAG_XSNMP = getXMLTag("XSNMP");
	public static String TAG_XSnapshotResources = getXMLTag("XSnapshotResources");
	public static String TAG_XSnapshotPolicy = getXMLTag("XSnapshotPolicy");
	public static String TAG_XSnapshotGroupMember = getXMLTag("XSnapshotGroupMember");
	public static String TAG_XSnapshotGroupList = getXMLTag("XSnapshotGroupList");
	public static String TAG_XSnapshotGroup = getXMLTag("XSnapshotGroup");
	public static String TAG_XSnapshotAllocation = getXMLTag("XSnapshotAllocation");
	
	/**
	 * Builds an add command for a stripe set through diffAddCmd and fills it with guid, sectors
	 * and chunkSizeKB, then one nested command per element. Returns that command, or null when
	 * diffAddCmd gives none, in which case nothing is written for this object. newObj must not be
	 * null, because its fields are read as soon as a command exists.
	 */
	public static XMLNode xdInsertXStripeSet(XStripeSet newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStripeSet);
		// Every method here passes the same 1. The debug line above is logged even when no command
		// results.
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStripeSet);
		if(cmd != null) {
			//guid
			Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
			diffAddPair(cmd, "guid", newObj.guid);   
			
			//sectors
			Debug.out(10L, "XDiff", "  sectors=" + newObj.sectors);
			diffAddPair(cmd, "sectors", newObj.sectors);
			
			//chunkSizeKB
			Debug.out(10L, "XDiff", "  chunkSizeKB=" + newObj.chunkSizeKB);
			diffAddPair(cmd, "chunkSizeKB", newObj.chunkSizeKB);
			
			//xelementList
			if(newObj.xelementList != null) {
				for(int i = 0; i < newObj.xelementList.size(); i++) {
					xdInsertXStripeElement((XStripeElement)(newObj.xelementList.elementAt(i)), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * seqNo goes through diffAddKeyPair, like every field marked with @ in these comments.
	 * Unmarked fields use diffAddPair.
	 */
	public static XMLNode xdInsertXStripeElement(XStripeElement newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStripeElement);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStripeElement);
		if(cmd != null) {
			//@seqNo
			Debug.out(10L, "XDiff", "  @seqNo=" + newObj.seqNo);
			diffAddKeyPair(cmd, "seqNo", newObj.seqNo);
			
			//guid
			Debug.out(10L, "XDiff", "  guid=" + newObj.guid);
			diffAddPair(cmd, "guid", newObj.guid);
			
			//isLast
			Debug.out(10L, "XDiff", "  isLast=" + newObj.isLast);
			diffAddPair(cmd, "isLast", newObj.isLast);
		}
		return cmd;
	}
	
	/**
	 * A device writes two key pairs, scsi then lun, before its plain fields. It nests the same
	 * XStripeElement commands that a stripe set does.
	 */
	public static XMLNode xdInsertXStripeDevice(XStripeDevice newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStripeDevice);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStripeDevice);
		if(cmd != null) {
			//@scsi
			Debug.out(10L, "XDiff", "  @scsi=" + newObj.scsi);
			diffAddKeyPair(cmd, "scsi", newObj.scsi);
			
			//@lun
			Debug.out(10L, "XDiff", "  @lun=" + newObj.lun);
			diffAddKeyPair(cmd, "lun", newObj.lun);
			
			//chunkSizeKB
			Debug.out(10L, "XDiff", "  chunkSizeKB=" + newObj.chunkSizeKB);
			diffAddPair(cmd, "chunkSizeKB", newObj.chunkSizeKB);
			
			//sectors
			Debug.out(10L, "XDiff", "  sectors=" + newObj.sectors);
			diffAddPair(cmd, "sectors", newObj.sectors);
			
			//xelementList
			if(newObj.xelementList != null) {
				for(int i = 0; i < newObj.xelementList.size(); i++) {
					xdInsertXStripeElement((XStripeElement)(newObj.xelementList.elementAt(i)), cmd);
				}
			}
		}
		return cmd;
	}
	
	/**
	 * xuacl is passed to the generic xdInsertObject rather than a typed method, and only when it
	 * is not null.
	 */
	public static XMLNode xdInsertXStoragePool(XStoragePool newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStoragePool);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStoragePool);
		if(cmd != null) {
			//@id
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			
			//name
			Debug.out(10L, "XDiff", "  name=" + newObj.name);
			diffAddPair(cmd, "name", newObj.name);
			
			//xuacl
			if(newObj.xuacl != null) {
				xdInsertObject(newObj.xuacl, cmd);
			}
		}
		return cmd;		
	}
	
	public static XMLNode xdInsertXStoragePolicy(XStoragePolicy newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStoragePolicy);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStoragePolicy);
		if(cmd != null) {
			//autoDelete
			Debug.out(10L, "XDiff", "  autoDelete=" + newObj.autoDelete);
			diffAddPair(cmd, "autoDelete", newObj.autoDelete);
			
			//slowWrite
			Debug.out(10L, "XDiff", "  slowWrite=" + newObj.slowWrite);
			diffAddPair(cmd, "slowWrite", newObj.slowWrite);
			
			//stopWrite
			Debug.out(10L, "XDiff", "  stopWrite=" + newObj.stopWrite);
			diffAddPair(cmd, "stopWrite", newObj.stopWrite);		
			
			//threshold
			Debug.out(10L, "XDiff", "  threshold=" + newObj.threshold);
			diffAddPair(cmd, "threshold", newObj.threshold);
   		
			//spaceToAllocateFrom
			Debug.out(10L, "XDiff", "  spaceToAllocateFrom=" + newObj.spaceToAllocateFrom);
			diffAddPair(cmd, "spaceToAllocateFrom", newObj.spaceToAllocateFrom);
   		
			//useAnyDevice
			Debug.out(10L, "XDiff", "  useAnyDevice=" + newObj.useAnyDevice);
			diffAddPair(cmd, "useAnyDevice", newObj.useAnyDevice);
   		
			//incrementPercentage
			Debug.out(10L, "XDiff", "  incrementPercentage=" + newObj.incrementPercentage);
			diffAddPair(cmd, "incrementPercentage", newObj.incrementPercentage);
   		
			//incrementSizeMB
			Debug.out(10L, "XDiff", "  incrementSizeMB=" + newObj.incrementSizeMB);
			diffAddPair(cmd, "incrementSizeMB", newObj.incrementSizeMB);
   		
			//maxSize
			Debug.out(10L, "XDiff", "  maxSize=" + newObj.maxSize);
			diffAddPair(cmd, "maxSize", newObj.maxSize);
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXStorageOption(XStorageOption newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStorageOption);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStorageOption);
		if(cmd != null) {
			//threshold
			Debug.out(10L, "XDiff", "  threshold=" + newObj.threshold);
			diffAddPair(cmd, "threshold", newObj.threshold);
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXStatisticOption(XStatisticOption newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStatisticOption);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStatisticOption);
		if(cmd != null) {
			//enabled
			Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
			diffAddPair(cmd, "enabled", newObj.enabled);
			
			//interval
			Debug.out(10L, "XDiff", "  interval=" + newObj.interval);
			diffAddPair(cmd, "interval", newObj.interval);
		}
		return cmd;
	}
	
	/**
	 * With a null wwpnList the command is still returned, but empty. No pair is ever written at
	 * this level, only the nested WWPN commands.
	 */
	public static XMLNode xdInsertXStandbyAliasWWPNList(XStandbyAliasWWPNList newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XStandbyAliasWWPNList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XStandbyAliasWWPNList);
		if(cmd != null && newObj.wwpnList != null){
			for(int i = 0; i < newObj.wwpnList.size(); i++) {
				xdInsertXWWPN((XWWPN)(newObj.wwpnList.elementAt(i)), cmd);	
			}
		}
		return cmd;
	}
	
	/**
	 * Plain pairs come first, then the nested objects xsmp and xsrp, then the policy list. Null
	 * nested objects are left out rather than written empty.
	 */
	public static XMLNode xdInsertXSourceAllocation(XSourceAllocation newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSourceAllocation);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSourceAllocation);
		if(cmd != null) {
			//hasMirror
			Debug.out(10L, "XDiff", "  hasMirror=" + newObj.hasMirror);
			diffAddPair(cmd, "hasMirror", newObj.hasMirror);
			
			//primaryDeviceCategory
			Debug.out(10L, "XDiff", "  primaryDeviceCategory=" + XmlUtil.getCategoryStr(newObj.primaryDeviceCategory));
			diffAddPair(cmd, "primaryDeviceCategory", XmlUtil.getCategoryStr(newObj.primaryDeviceCategory));
			
			//reserveInquiry
			Debug.out(10L, "XDiff", "  reserveInquiry=" + newObj.reserveInquiry);
			diffAddPair(cmd, "reserveInquiry", newObj.reserveInquiry);
			
			//useSEDMirror
			Debug.out(10L, "XDiff", "  useSEDMirror=" + newObj.useSEDMirror);
			diffAddPair(cmd, "useSEDMirror", newObj.useSEDMirror);
			
			//writePreAck
			Debug.out(10L, "XDiff", "  writePreAck=" + newObj.writePreAck);
			diffAddPair(cmd, "writePreAck", newObj.writePreAck);
			
			//writeCache
			Debug.out(10L, "XDiff", "  writeCache=" + newObj.writeCache);
			diffAddPair(cmd, "writeCache", newObj.writeCache);
			
			//scsiType
			Debug.out(10L, "XDiff", "  scsiType=" + newObj.scsiType);
			diffAddPair(cmd, "scsiType", newObj.scsiType);
   		
			//xsmp
			if(newObj.xsmp != null) {
				xdInsertObject(newObj.xsmp, cmd);
			}
			
			//xsrp
			if(newObj.xsrp != null) {
				xdInsertObject(newObj.xsrp, cmd);
			}
			
			//xapList
			if(newObj.xapList != null) {
				for(int i = 0; i < newObj.xapList.size(); i++) {
					xdInsertXAllocationPolicy((XAllocationPolicy)(newObj.xapList.elementAt(i)), cmd);
				}
			}
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXSolarisBootList(XSolarisBootList newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSolarisBootList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSolarisBootList);
		if(cmd != null) {
			//defaultLabel
			Debug.out(10L, "XDiff", "  defaultLabel=" + newObj.defaultLabel);
			diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);
			
			//xsbList
			if(newObj.xsbList != null) {
				for(int i = 0; i < newObj.xsbList.size(); i++) {
					xdInsertXSolarisBoot((XSolarisBoot)(newObj.xsbList.elementAt(i)), cmd);
				}
			}
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXSolarisBoot(XSolarisBoot newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSolarisBoot);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSolarisBoot);
		if(cmd != null) {
			//@label
			Debug.out(10L, "XDiff", "  @label=" + newObj.label);
			diffAddKeyPair(cmd, "label", newObj.label);
			
			//timestamp
			Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
			diffAddPair(cmd, "timestamp", newObj.timestamp);
			
			//vid
			Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
			diffAddPair(cmd, "vid", newObj.vid);
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXSNMP(XSNMP newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSNMP);		
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSNMP);
		if(cmd != null) {
			//trapLevel
			Debug.out(10L, "XDiff", "  trapLevel=" + XmlUtil.trapLevelToString(newObj.trapLevel));
			diffAddPair(cmd, "trapLevel", XmlUtil.trapLevelToString(newObj.trapLevel));
			
			//name
			Debug.out(10L, "XDiff", "  name=" + newObj.name);
			diffAddPair(cmd, "name", newObj.name);
			
			//location
			Debug.out(10L, "XDiff", "  location=" + newObj.location);
			diffAddPair(cmd, "location", newObj.location);
			
			//contact
			Debug.out(10L, "XDiff", "  contact=" + newObj.contact);
			diffAddPair(cmd, "contact", newObj.contact);
		}
		return cmd;
	}
	
	/**
	 * Holds only child commands, one per virtual device. A null or empty xvdList gives a command
	 * with no content.
	 */
	public static XMLNode xdInsertXSnapshotResources(XSnapshotResources newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotResources);		
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotResources);
		if(cmd != null) {
			if(newObj.xvdList != null){
				for(int i = 0; i < newObj.xvdList.size(); i++) {
					xdInsertXVirtualDev((XVirtualDev)(newObj.xvdList.elementAt(i)), cmd);	
				}
			}
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXSnapshotPolicy(XSnapshotPolicy newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotPolicy);	
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotPolicy);
		if(cmd != null) {
			//vid
			Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
			diffAddPair(cmd, "vid", newObj.vid);
			
			//writeCacheEnabled
			Debug.out(10L, "XDiff", "  writeCacheEnabled=" + newObj.writeCacheEnabled);
			diffAddPair(cmd, "writeCacheEnabled", newObj.writeCacheEnabled);
			
			//autoDelete
			Debug.out(10L, "XDiff", "  autoDelete=" + newObj.autoDelete);
			diffAddPair(cmd, "autoDelete", newObj.autoDelete);
   		
			//stopWrite
			Debug.out(10L, "XDiff", "  stopWrite=" + newObj.stopWrite);
			diffAddPair(cmd, "stopWrite", newObj.stopWrite);		
			
			//threshold
			Debug.out(10L, "XDiff", "  threshold=" + newObj.threshold);
			diffAddPair(cmd, "threshold", newObj.threshold);
   		
			//incrementPercentage
			Debug.out(10L, "XDiff", "  incrementPercentage=" + newObj.incrementPercentage);
			diffAddPair(cmd, "incrementPercentage", newObj.incrementPercentage);
   		
			//incrementSizeMB
			Debug.out(10L, "XDiff", "  incrementSizeMB=" + newObj.incrementSizeMB);
			diffAddPair(cmd, "incrementSizeMB", newObj.incrementSizeMB);
   		
			//maxSize
			Debug.out(10L, "XDiff", "  maxSize=" + newObj.maxSize);
			diffAddPair(cmd, "maxSize", newObj.maxSize);
		
			//snapshotNotificationEnabled
			Debug.out(10L, "XDiff", "  snapshotNotificationEnabled=" + newObj.snapshotNotificationEnabled);
			diffAddPair(cmd, "snapshotNotificationEnabled", newObj.snapshotNotificationEnabled);
		}
		return cmd;		
	}
	
	/**
	 * A member carries only its vid key and nothing else.
	 */
	public static XMLNode xdInsertXSnapshotGroupMember(XSnapshotGroupMember newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotGroupMember);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotGroupMember);
		if(cmd != null) {
			//@vid
			Debug.out(10L, "XDiff", "  @vid=" + newObj.vid);
			diffAddKeyPair(cmd, "vid", newObj.vid);
		}
		return cmd;
	}
	
	public static XMLNode xdInsertXSnapshotGroupList(XSnapshotGroupList newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotGroupList);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotGroupList);
		if(cmd != null) {
			//xsgList
			if(newObj.xsgList != null) {
				for(int i = 0; i < newObj.xsgList.size(); i++) {
					xdInsertXSnapshotGroup((XSnapshotGroup)(newObj.xsgList.elementAt(i)), cmd);
				}
			}
				
			//idManager
			if(newObj.idManager != null) {
				xdInsertObject(newObj.idManager, cmd);
			}
		}
		return cmd;
	}
	
	/**
	 * After the id key, member commands are nested before name and the other plain pairs, so in
	 * the diff the members come ahead of the group's settings. The five optional objects come
	 * last, in the order xuacl, xtmp, xrp, xbp, xcp, and each is skipped when null.
	 */
	public static XMLNode xdInsertXSnapshotGroup(XSnapshotGroup newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotGroup);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotGroup);
		if(cmd != null) {
			//@id 
			Debug.out(10L, "XDiff", "  @id=" + newObj.id);
			diffAddKeyPair(cmd, "id", newObj.id);
			
			//xsgmList
			if(newObj.xsgmList != null) {
				for(int i = 0; i < newObj.xsgmList.size(); i++) {
					xdInsertXSnapshotGroupMember((XSnapshotGroupMember)(newObj.xsgmList.elementAt(i)), cmd);	
				}
			}
			
			//name
			Debug.out(10L, "XDiff", "  name=" + newObj.name);
			diffAddPair(cmd, "name", newObj.name);
			
			//type
			Debug.out(10L, "XDiff", "  type=" + newObj.type);
			diffAddPair(cmd, "type", newObj.type);
			
			//remoteGroupID
			Debug.out(10L, "XDiff", "  remoteGroupID=" + newObj.remoteGroupID);
			diffAddPair(cmd, "remoteGroupID", newObj.remoteGroupID);
			
			//remoteServerName
			Debug.out(10L, "XDiff", "  remoteServerName=" + newObj.remoteServerName);
			diffAddPair(cmd, "remoteServerName", newObj.remoteServerName);
			
			//remoteServerAlias
			Debug.out(10L, "XDiff", "  remoteServerAlias=" + newObj.remoteServerAlias);
			diffAddPair(cmd, "remoteServerAlias", newObj.remoteServerAlias);
			
			//timemarkEnabled
			Debug.out(10L, "XDiff", "  timemarkEnabled=" + newObj.timemarkEnabled);
			diffAddPair(cmd, "timemarkEnabled", newObj.timemarkEnabled);
			
			//backupEnabled
			Debug.out(10L, "XDiff", "  backupEnabled=" + newObj.backupEnabled);
			diffAddPair(cmd, "backupEnabled", newObj.backupEnabled);
			
			//replicationEnabled
			Debug.out(10L, "XDiff", "  replicationEnabled=" + newObj.replicationEnabled);
			diffAddPair(cmd, "replicationEnabled", newObj.replicationEnabled);
			
			//cacheEnabled
			Debug.out(10L, "XDiff", "  cacheEnabled=" + newObj.cacheEnabled);
			diffAddPair(cmd, "cacheEnabled", newObj.cacheEnabled);
			
			//cacheVID
			Debug.out(10L, "XDiff", "  cacheVID=" + newObj.cacheVID);
			diffAddPair(cmd, "cacheVID", newObj.cacheVID);
	
			//pre
			Debug.out(10L, "XDiff", "  pre=" + newObj.pre);
			diffAddPair(cmd, "pre", newObj.pre);
			
			//post
			Debug.out(10L, "XDiff", "  post=" + newObj.post);
			diffAddPair(cmd, "post", newObj.post);

   		//snapshotNotificationEnabled
			Debug.out(10L, "XDiff", "  snapshotNotificationEnabled=" + newObj.snapshotNotificationEnabled);
			diffAddPair(cmd, "snapshotNotificationEnabled", newObj.snapshotNotificationEnabled);

   		//xuacl
			if(newObj.xuacl != null) {
				xdInsertObject(newObj.xuacl, cmd);
			}
			
			//xtmp
			if(newObj.xtmp != null) {
				xdInsertObject(newObj.xtmp, cmd);
			}
			
			//xrp
			if(newObj.xrp != null) {
				xdInsertObject(newObj.xrp, cmd);
			}
			
			//xbp
			if(newObj.xbp != null) {
				xdInsertObject(newObj.xbp, cmd);
			}
			
			//xcp
			if(newObj.xcp != null) {
				xdInsertObject(newObj.xcp, cmd);
			}
		}
		return cmd;
	}
	
	/**
	 * allocPercentage is written as given, with no range check here. The nested xssp object is
	 * written before the policy list.
	 */
	public static XMLNode xdInsertXSnapshotAllocation(XSnapshotAllocation newObj, XMLNode parent) {
		Debug.out(10L, "XDiff", "cmd=add " + TAG_XSnapshotAllocation);
		XMLNode cmd = diffAddCmd(parent, 1, TAG_XSnapshotAllocation);
		if(cmd != null) {
			//hasMirror
			Debug.out(10L, "XDiff", "  hasMirror=" + newObj.hasMirror);
			diffAddPair(cmd, "hasMirror", newObj.hasMirror);
			
			//allocPercentage
			Debug.out(10L, "XDiff", "  allocPercentage=" + newObj.allocPercentage);
			diffAddPair(cmd, "allocPercentage", newObj.allocPercentage);
			
			//xssp
			if(newObj.xssp != null) {
				xdInsertObject(newObj.xssp, cmd);
			}
			
			//xapList
			if(newObj.xapList != null) {
				for(int i = 0; i < newObj.xapList.size(); i++) {
					xdInsertXAllocationPolicy((XAllocationPolicy)(newObj.xapList.elementAt(i)), cmd);
				}
			}
		}
		return cmd;
	}
	
}
