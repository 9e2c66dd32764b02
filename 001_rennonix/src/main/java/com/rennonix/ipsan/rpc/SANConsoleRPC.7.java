package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.io.IOException;

/**
 * SAN console RPC client. Holds the remote call wrappers for the tape library, iSCSI and
 * NAS operations, each of which sends a request to its procedure number and returns the
 * decoded reply.
 */
public class SANConsoleRPC extends RPCClient {

	/**
	 * Every wrapper here is synchronized on this instance, so only one request at a time goes
	 * through getClient(). A second thread calling any wrapper on the same object blocks until the
	 * first reply is decoded or an exception leaves the method.
	 */
	public synchronized TLEGetSerialNumbersRes SANConsoleRPCTLEGetSerialNumbers_1(TLEGetSerialNumbersArgs args) throws RPCException, IOException {
		// The reply object is created fresh for every call and filled in by call. If call throws,
		// the caller gets the RPCException or IOException and never sees the partly filled object.
		TLEGetSerialNumbersRes res = new TLEGetSerialNumbersRes();
		// The number passed to call is the remote procedure number and must match the server's
		// procedure for this request and reply pair. Here 881 to 884 and 889 are the tape library
		// calls, and 885 to 888 are not called from this class.
		getClient().call(881,args,res);
		return res;
	}

	public synchronized TLEGetPTapesInPoolRes SANConsoleRPCTLEGetPTapesInPool_1(TLEGetPTapesInPoolArgs args) throws RPCException, IOException {
		TLEGetPTapesInPoolRes res = new TLEGetPTapesInPoolRes();
		getClient().call(882,args,res);
		return res;
	}

	public synchronized TLEAssignPTapesToVTLCategoryRes SANConsoleRPCTLEAssignPTapesToVTLCategory_1(TLEAssignPTapesToVTLCategoryArgs args) throws RPCException, IOException {
		TLEAssignPTapesToVTLCategoryRes res = new TLEAssignPTapesToVTLCategoryRes();
		getClient().call(883,args,res);
		return res;
	}

	public synchronized TLEUnassignPTapesFromVTLCategoryRes SANConsoleRPCTLEUnassignPTapesFromVTLCategory_1(TLEUnassignPTapesFromVTLCategoryArgs args) throws RPCException, IOException {
		TLEUnassignPTapesFromVTLCategoryRes res = new TLEUnassignPTapesFromVTLCategoryRes();
		getClient().call(884,args,res);
		return res;
	}

	public synchronized TLEGetTapesUnderLUNRes SANConsoleRPCTLEGetTapesUnderLUN_1(TLEGetTapesUnderLUNArgs args) throws RPCException, IOException {
		TLEGetTapesUnderLUNRes res = new TLEGetTapesUnderLUNRes();
		getClient().call(889,args,res);
		return res;
	}

	/**
	 * Wrappers that return int hand back the raw integer from the reply. No status code is checked
	 * or translated here, so callers must interpret the value, including any failure codes,
	 * themselves.
	 */
	public synchronized int SANConsoleRPCISCSISetProperty_1(ISCSISetPropertyArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(900,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSISetTarget_1(ISCSISetTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(901,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSISetInitiator_1(ISCSISetInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(902,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIAssignDeviceToTarget_1(ISCSIAssignDeviceToTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(903,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIUnassignDeviceFromTarget_1(ISCSIUnassignDeviceFromTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(904,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIAssignTargetToInitiator_1(ISCSIAssignTargetToInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(905,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIUnassignTargetFromInitiator_1(ISCSIUnassignTargetFromInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(906,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIRemoveInitiator_1(ISCSIRemoveInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(907,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIRemoveTarget_1(ISCSIRemoveTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(908,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSISetClientProperties_1(ISCSISetClientPropertiesArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(909,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIAssignDevice_1(ISCSIAssignDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(910,args,res);
		return res.value;
	}

	public synchronized int SANConsoleRPCISCSIUnassignDevice_1(ISCSIUnassignDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(911,args,res);
		return res.value;
	}

	/**
	 * Operations that take a plain int wrap it in an XDRint so it can be passed to call as the
	 * request argument. The int is sent as given, with no range or sign check.
	 */
	public synchronized ISCSIGetInitiatorsRes SANConsoleRPCISCSIGetInitiators_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		ISCSIGetInitiatorsRes res = new ISCSIGetInitiatorsRes();
		getClient().call(912,argVar,res);
		return res;
	}

	/**
	 * The NAS procedures start at 1001, a separate range from the iSCSI calls at 900 to 912.
	 */
	public synchronized NASGetConfigRes NASConsoleRPCGetConfig_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetConfigRes res = new NASGetConfigRes();
		getClient().call(1001,argVar,res);
		return res;
	}

	public synchronized int NASConsoleRPCSetConfig_1(NASSetConfigArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1002,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCMakeNewShare_1(NASMakeNewShareArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1003,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCDeleteShare_1(NASDeleteShareArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1004,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCMakeNewDir_1(NASMakeNewDirArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1005,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCDeleteDir_1(NASDeleteDirArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1006,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCSetMode_1(NASSetModeArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1007,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCChkSrv_1(NASChkSrvArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1008,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCChkBDC_1(NASChkBDCArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1009,args,res);
		return res.value;
	}

	public synchronized NASGetUserRes NASConsoleRPCGetUser_1(NASGetUserArgs args) throws RPCException, IOException {
		NASGetUserRes res = new NASGetUserRes();
		getClient().call(1010,args,res);
		return res;
	}

	public synchronized NASGetStatusRes NASConsoleRPCGetStatus_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetStatusRes res = new NASGetStatusRes();
		getClient().call(1011,argVar,res);
		return res;
	}

	public synchronized NASGetDirListRes NASConsoleRPCGetDirList_1(NASGetDirListArgs args) throws RPCException, IOException {
		NASGetDirListRes res = new NASGetDirListRes();
		getClient().call(1012,args,res);
		return res;
	}

	public synchronized NASGetMountStatusRes NASConsoleRPCGetMountStatus_1(NASGetMountStatusArgs args) throws RPCException, IOException {
		NASGetMountStatusRes res = new NASGetMountStatusRes();
		getClient().call(1013,args,res);
		return res;
	}

	/**
	 * The share status comes back as one int rather than a result object, so any detail beyond
	 * that value is not available to the caller.
	 */
	public synchronized int NASConsoleRPCGetShareStatus_1(NASGetShareStatusArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1014,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCKill_1(NASKillArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1015,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCSetExports_1(NASSetExportsArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1016,args,res);
		return res.value;
	}

	public synchronized NASGetExportsRes NASConsoleRPCGetExports_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetExportsRes res = new NASGetExportsRes();
		getClient().call(1017,argVar,res);
		return res;
	}

	public synchronized int NASConsoleRPCSetHostList_1(NASSetHostListArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1018,args,res);
		return res.value;
	}

	public synchronized NASGetHostListRes NASConsoleRPCGetHostList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetHostListRes res = new NASGetHostListRes();
		getClient().call(1019,argVar,res);
		return res;
	}

	public synchronized int NASConsoleRPCAddLocalUser_1(NASAddLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1020,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCCheckLocalUser_1(NASCheckLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1021,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCDeleteLocalUser_1(NASDeleteLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1022,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCChangeLocalUser_1(NASChangeLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1023,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCSetUserQuota_1(NASSetUserQuotaArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1024,args,res);
		return res.value;
	}

	public synchronized NASGetUserQuotaRes NASConsoleRPCGetUserQuota_1(NASGetUserQuotaArgs args) throws RPCException, IOException {
		NASGetUserQuotaRes res = new NASGetUserQuotaRes();
		getClient().call(1025,args,res);
		return res;
	}

	public synchronized int NASConsoleRPCFormat_1(NASFormatArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1026,args,res);
		return res.value;
	}

	/**
	 * GetMount and GetAttach return a single int from the reply, not a result object, even though
	 * their names read as queries.
	 */
	public synchronized int NASConsoleRPCGetMount_1(NASGetMountArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1027,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCGetAttach_1(NASGetAttachArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1028,args,res);
		return res.value;
	}

	/**
	 * Device operations run from 1029 to 1036. Delete, mount, unmount, attach, detach, add, rename
	 * and resize each use their own argument type.
	 */
	public synchronized int NASConsoleRPCDeleteDevice_1(NASDeleteDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1029,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCMountDevice_1(NASMountDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1030,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCUmountDevice_1(NASUmountDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1031,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCAttachDevice_1(NASAttachDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1032,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCDetachDevice_1(NASDetachDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1033,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCAddDevice_1(NASAddDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1034,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCRenameDevice_1(NASRenameDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1035,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCResizeFS_1(NASResizeFSArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1036,args,res);
		return res.value;
	}

	public synchronized NASGetDiskStateRes NASConsoleRPCGetDiskState_1(NASGetDiskStateArgs args) throws RPCException, IOException {
		NASGetDiskStateRes res = new NASGetDiskStateRes();
		getClient().call(1037,args,res);
		return res;
	}

	/**
	 * The next free uid comes back in its own result object, and nothing here reserves that uid
	 * between this call and a later add at 1020.
	 */
	public synchronized NASGetNextAvailableUidRes NASConsoleRPCGetNextAvailableUid_1(NASGetNextAvailableUidArgs args) throws RPCException, IOException {
		NASGetNextAvailableUidRes res = new NASGetNextAvailableUidRes();
		getClient().call(1038,args,res);
		return res;
	}

	/**
	 * The used uid and gid list queries, 1039 and 1040, take only an int and return the whole list
	 * in one reply object.
	 */
	public synchronized NASGetUnixUsedUidListRes NASConsoleRPCGetUnixUsedUidList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetUnixUsedUidListRes res = new NASGetUnixUsedUidListRes();
		getClient().call(1039,argVar,res);
		return res;
	}

	public synchronized NASGetUnixUsedGidListRes NASConsoleRPCGetUnixUsedGidList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetUnixUsedGidListRes res = new NASGetUnixUsedGidListRes();
		getClient().call(1040,argVar,res);
		return res;
	}

	public synchronized NASGetSyncStatusRes NASConsoleRPCGetSyncStatus_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetSyncStatusRes res = new NASGetSyncStatusRes();
		getClient().call(1041,argVar,res);
		return res;
	}

	/**
	 * The codepage and file system type list queries take only an int, which is sent unchanged,
	 * and return a list result object.
	 */
	public synchronized NASGetCodepageListRes NASConsoleRPCNASGetCodepageList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetCodepageListRes res = new NASGetCodepageListRes();
		getClient().call(1042,argVar,res);
		return res;
	}

	public synchronized NASGetFSTypeListRes NASConsoleRPCNASGetFSTypeList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetFSTypeListRes res = new NASGetFSTypeListRes();
		getClient().call(1043,argVar,res);
		return res;
	}

	public synchronized NASGetFeatureRes NASConsoleRPCNASGetFeature_1(NASGetFeatureArgs args) throws RPCException, IOException {
		NASGetFeatureRes res = new NASGetFeatureRes();
		getClient().call(1044,args,res);
		return res;
	}

	public synchronized int NASConsoleRPCNASDeleteVirtualDevice_1(NASDeleteVirtualDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1045,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCConvertFilesystem_1(NASConvertFilesystemArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1046,args,res);
		return res.value;
	}

	public synchronized NASGetFSTypeRes NASConsoleRPCGetFSType_1(NASGetFSTypeArgs args) throws RPCException, IOException {
		NASGetFSTypeRes res = new NASGetFSTypeRes();
		getClient().call(1047,args,res);
		return res;
	}

	/**
	 * The XML config query takes a bare int, but the matching setter at 1049 takes a
	 * NASSetXMLConfigArgs and returns an int.
	 */
	public synchronized NASGetXMLConfigRes NASConsoleRPCGetXMLConfig_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetXMLConfigRes res = new NASGetXMLConfigRes();
		getClient().call(1048,argVar,res);
		return res;
	}

	public synchronized int NASConsoleRPCSetXMLConfig_1(NASSetXMLConfigArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1049,args,res);
		return res.value;
	}

	public synchronized NASGetXMLUserRes NASConsoleRPCGetXMLUser_1(NASGetXMLUserArgs args) throws RPCException, IOException {
		NASGetXMLUserRes res = new NASGetXMLUserRes();
		getClient().call(1050,args,res);
		return res;
	}

	public synchronized int NASConsoleRPCSetXMLUserQuota_1(NASSetXMLUserQuotaArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1051,args,res);
		return res.value;
	}

	/**
	 * Fsck, 1052, and FsckWithOptions, 1055, are separate procedures with separate argument types,
	 * not one procedure with an options flag.
	 */
	public synchronized int NASConsoleRPCFsck_1(NASFsckArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1052,args,res);
		return res.value;
	}

	/**
	 * Get and set of file permissions, 1053 and 1054, both decode into NASFilePermRes. A change to
	 * that class's layout affects both replies.
	 */
	public synchronized NASFilePermRes NASConsoleRPCGetFilePerm_1(NASGetFilePermArgs args) throws RPCException, IOException {
		NASFilePermRes res = new NASFilePermRes();
		getClient().call(1053,args,res);
		return res;
	}

	/**
	 * Unlike most setters here, this one returns the decoded reply object rather than a bare int.
	 */
	public synchronized NASFilePermRes NASConsoleRPCSetFilePerm_1(NASSetFilePermArgs args) throws RPCException, IOException {
		NASFilePermRes res = new NASFilePermRes();
		getClient().call(1054,args,res);
		return res;
	}

	public synchronized int NASConsoleRPCFsckWithOptions_1(NASFsckWithOptionsArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1055,args,res);
		return res.value;
	}

	/**
	 * Procedures 1056 to 1059 are not called from this class, and the directory service calls
	 * begin at 1060. NASAdSiteArgs is the request type for 1060, 1061 and 1063, so a change to its
	 * fields alters all three requests.
	 */
	public synchronized NASAdDefNameRes NASConsoleRPCGetDefAdName_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASAdDefNameRes res = new NASAdDefNameRes();
		getClient().call(1060,args,res);
		return res;
	}

	public synchronized NASIsMsAdRes NASConsoleRPCIsMsAd_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASIsMsAdRes res = new NASIsMsAdRes();
		getClient().call(1061,args,res);
		return res;
	}

	public synchronized NASBrowseOuRes NASConsoleRPCBrowseOu_1(NASBrowseOuArgs args) throws RPCException, IOException {
		NASBrowseOuRes res = new NASBrowseOuRes();
		getClient().call(1062,args,res);
		return res;
	}

	public synchronized NASAdInfoRes NASConsoleRPCGetAdInfo_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASAdInfoRes res = new NASAdInfoRes();
		getClient().call(1063,args,res);
		return res;
	}

	/**
	 * Folder mount and unmount, 1064 and 1065, are separate procedures from the device mount and
	 * unmount calls at 1030 and 1031.
	 */
	public synchronized int NASConsoleRPCMountFolder_1(NASMountFolderArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1064,args,res);
		return res.value;
	}

	public synchronized int NASConsoleRPCUmountFolder_1(NASUmountFolderArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(1065,args,res);
		return res.value;
	}

	/**
	 * This is the highest procedure number called from this class.
	 */
	public synchronized NASGetPDCInfoRes NASConsoleRPCGetPDCInfo_1(NASGetPDCInfoArgs args) throws RPCException, IOException {
		NASGetPDCInfoRes res = new NASGetPDCInfoRes();
		getClient().call(1066,args,res);
		return res;
	}
}
