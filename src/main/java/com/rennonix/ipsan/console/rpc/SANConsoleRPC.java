/*
 * Calls procedures of the SANConsole RPC program on a remote server. The class holds the procedure
 * numbers and one synchronized wrapper method per procedure. Each wrapper takes one of three
 * inputs: a caller-built argument object, a bare int client id wrapped in a fresh XDRint, or an
 * empty XDRvoid. It allocates a new, empty reply object and passes procedure number, arguments and
 * reply to getClient().call, which fills the reply in place. The wrapper then returns that reply
 * object or, when the reply is a single XDRint, its int value; only SANCONSOLE_NULL_1 returns
 * nothing. Because every wrapper synchronizes on the instance, calls made through one
 * SANConsoleRPC run strictly one after another.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 *
 * This class represents a RPC connection to the SANConsole object on the server.
 *
 */
public class SANConsoleRPC extends com.rennonix.rpc.RPCClient
{
	//---------- Version 1 Declarations ----------
	/**
	 * The Master RPC ID for all SANConsole Commands
	 */
	public final static int SANBRIDGE = 0x20534246;
	/**
	 * The RPC Version
	 */
	public final static int SANBRIDGE_VER = 1;

	/**
	 * The SUN Default RPC Heart Beat Call
	 */
	public final static int SANCONSOLE_NULL = 0;

	/**
	 * The two lowest procedure numbers after the null call are 21 and 22. Each constant reaches
	 * the server only as the first argument of getClient().call in the wrapper with the same name
	 * plus _1. Changing a value here therefore makes that wrapper invoke a different server
	 * procedure, and nothing in this class checks for it.
	 */
	public final static int SANConsoleRPCIsIPStor = 21;
	public final static int SANConsoleRPCGetName = 22;
	/**
	 * From Login at 100 the numbers mostly climb by one, but 138, 145 to 148, 165, 174, 210 and
	 * 225 are not declared in the span up to 226. A new constant cannot be given the last value
	 * plus one without checking that it is free.
	 */
	public final static int SANConsoleRPCLogin = 100;
	public final static int SANConsoleRPCLogout = 101;
	/**
	 * GetConfig (102) and SetConfig (103) are a pair, but their wrappers differ in shape: the
	 * getter decodes a ConfigureFileRes, while the setter reads back only a single XDRint.
	 */
	public final static int SANConsoleRPCGetConfig = 102;
	public final static int SANConsoleRPCSetConfig = 103;
	public final static int SANConsoleRPCGetEventTimeRange = 104;
	public final static int SANConsoleRPCGetMsgTable = 105;
	public final static int SANConsoleRPCGetEventLog = 106;
	/**
	 * HeartBeat is procedure 107, distinct from SANCONSOLE_NULL (0). The two wrappers send
	 * different arguments and expect different replies, so they are not interchangeable.
	 */
	public final static int SANConsoleRPCHeartBeat = 107;
	public final static int SANConsoleRPCEnumReports = 108;
	public final static int SANConsoleRPCGetReport = 109;
	public final static int SANConsoleRPCCreateReport = 110;
	public final static int SANConsoleRPCDeleteReport = 111;
	/**
	 * The six virtual-device procedures 112 to 117 all have wrappers that return a single int
	 * decoded from an XDRint reply.
	 */
	public final static int SANConsoleRPCAddVirtualDev = 112;
	public final static int SANConsoleRPCDelVirtualDev = 113;
	public final static int SANConsoleRPCModVirtualDev = 114;
	public final static int SANConsoleRPCAddVirtualDevToClient = 115;
	public final static int SANConsoleRPCDelVirtualDevToClient = 116;
	public final static int SANConsoleRPCModVirtualDevToClient = 117;
	public final static int SANConsoleRPCAddClient = 118;
	public final static int SANConsoleRPCDelClient = 119;
	public final static int SANConsoleRPCDiskThroughput = 120;
	public final static int SANConsoleRPCRealTimeStatistic = 121;
	public final static int SANConsoleRPCStartModule = 122;
	public final static int SANConsoleRPCStopModule = 123;
	public final static int SANConsoleRPCGetUserList = 124;
	public final static int SANConsoleRPCResetPassword = 125;
	public final static int SANConsoleRPCSetPassword = 126;
	public final static int SANConsoleRPCAddIPStorUser = 127;
	public final static int SANConsoleRPCDelIPStorUser = 128;
	public final static int SANConsoleRPCGetClientID = 129;
	public final static int SANConsoleRPCGetClientConnectionInfo = 130;
	/**
	 * Mirror operations occupy 131 to 135 as one unbroken run of five values.
	 */
	public final static int SANConsoleRPCAddMirror = 131;
	public final static int SANConsoleRPCRemoveMirror = 132;
	public final static int SANConsoleRPCPromoteMirror = 133;
	public final static int SANConsoleRPCSyncMirror = 134;
	public final static int SANConsoleRPCSwapMirror = 135;
	public final static int SANConsoleRPCCreateFailoverShareSecret = 136;
	public final static int SANConsoleRPCChangeCategory = 137;
	/**
	 * GetDevName is 139; the value 138 that would sit between it and ChangeCategory (137) is not
	 * declared anywhere in the class.
	 */
	public final static int SANConsoleRPCGetDevName = 139;
	public final static int SANConsoleRPCFailoverCmd = 140;
	public final static int SANConsoleRPCEnableFailover = 141;
	public final static int SANConsoleRPCRestartModule = 142;
	public final static int SANConsoleRPCWritePartition = 143;
	public final static int SANConsoleRPCSwapIP = 144;
	/**
	 * After SwapIP at 144, the numbering resumes at 149 with SetServerProperty.
	 */
	public final static int SANConsoleRPCSetServerProperty = 149;
	public final static int SANConsoleRPCSaveReport = 150;
	public final static int SANConsoleRPCGetNetCardInfo = 151;
	/**
	 * Replica procedures 152 to 157 are contiguous. Related replica calls appear later at 183
	 * (RescanReplica) and 187 and 188 (replication status).
	 */
	public final static int SANConsoleRPCAddReplica = 152;
	public final static int SANConsoleRPCRemoveReplica = 153;
	public final static int SANConsoleRPCAddReplicaVirtualDev = 154;
	public final static int SANConsoleRPCStartReplication = 155;
	public final static int SANConsoleRPCStopReplication = 156;
	public final static int SANConsoleRPCPromoteReplica = 157;
	public final static int SANConsoleRPCVerifyIPAddress = 158;
	public final static int SANConsoleRPCResolveHostnameToIP = 159;
	public final static int SANConsoleRPCGetXRay = 160;
	public final static int SANConsoleRPCAddCopyManager = 161;
	public final static int SANConsoleRPCDelCopyManager = 162;
	public final static int SANConsoleRPCSaveConfigurationFiles = 163;
	public final static int SANConsoleRPCRestoreConfigurationFiles = 164;
	public final static int SANConsoleRPCClaimPhysicalDevice = 166;
	public final static int SANConsoleRPCAddEventLog = 167;
	public final static int SANConsoleRPCMarkReplicationInSync = 168;
	public final static int SANConsoleRPCGetVirtualDevDirtyBit = 169;
	public final static int SANConsoleRPCSetIPStorOption = 170;
	public final static int SANConsoleRPCSetSnapshotOption = 171;
	public final static int SANConsoleRPCGetCurrentLoginUsers = 172;
	public final static int SANConsoleRPCSetFailoverOptions = 173;
	/**
	 * Transaction (175) is one of four transaction-related procedures. RenewTransaction is 394,
	 * BeginTransaction is 409 and EndTransaction is 410. Only the BeginTransaction wrapper decodes
	 * a structured reply.
	 */
	public final static int SANConsoleRPCTransaction = 175;
	public final static int SANConsoleRPCGetLicenseInfo = 176;
	public final static int SANConsoleRPCAddLicenseKey = 177;
	public final static int SANConsoleRPCRemoveLicenseKey = 178;
	public final static int SANConsoleRPCIsLicensed = 179;
	public final static int SANConsoleRPCRemoveServerDirectory = 180;
	public final static int SANConsoleRPCSetIPStorServerInFailover = 181;
	public final static int SANConsoleRPCGetModuleStatus = 182;
	public final static int SANConsoleRPCRescanReplica = 183;
	public final static int SANConsoleRPCSyncReplicationUmap = 184;
	public final static int SANConsoleRPCGetUmapBitCount = 185;
	public final static int SANConsoleRPCDemoteVirtualDev = 186;
	public final static int SANConsoleRPCGetReplicationStatus = 187;
	public final static int SANConsoleRPCSetReplicationStatus = 188;
	public final static int SANConsoleRPCCheckDynamicInfo = 189;
	public final static int SANConsoleRPCNASGetLock = 190;
	public final static int SANConsoleRPCGetServerTime = 191;
	public final static int SANConsoleRPCCreateConfVol = 192;
	public final static int SANConsoleRPCActivateConfVol = 193;
	public final static int SANConsoleRPCDeactivateConfVol = 194;
	public final static int SANConsoleRPCGetConfVolInfo = 195;
	public final static int SANConsoleRPCGetServerInfo = 196;
	public final static int SANConsoleRPCGetConfVolStatus = 197;
	/**
	 * GetVirtualDevDirtyBitBatch (198) is the batch form of GetVirtualDevDirtyBit (169). Each has
	 * its own Args and Res types.
	 */
	public final static int SANConsoleRPCGetVirtualDevDirtyBitBatch = 198;
	public final static int SANConsoleRPCGetSNSInfoBatch = 199;
	public final static int SANConsoleRPCNASCommunicate = 200;
	public final static int SANConsoleRPCSetServerWWPNMode = 201;
	public final static int SANConsoleRPCAssignFCDevice = 202;
	public final static int SANConsoleRPCUnassignFCDevice = 203;
	public final static int SANConsoleRPCGetServerWWPNs = 204;
	public final static int SANConsoleRPCGetClientWWPNs = 205;
	public final static int SANConsoleRPCSetClientFCAuthMode = 206;
	public final static int SANConsoleRPCSetNASOption = 207;
	public final static int SANConsoleRPCSetFibreChannelOption = 208;
	public final static int SANConsoleRPCUnassignInitaitorWWPN = 209;
	/**
	 * SetClientWWPNs is 211; 210 is not declared between it and UnassignInitaitorWWPN (209).
	 */
	public final static int SANConsoleRPCSetClientWWPNs = 211;
	public final static int SANConsoleRPCExecuteCommand = 212;
	public final static int SANConsoleRPCGetSoftwarePackageTypes = 213;
	public final static int SANConsoleRPCSoftwareUpdate = 214;
	public final static int SANConsoleRPCGetSwitchIP = 215;
	public final static int SANConsoleRPCSetHostname = 216;
	public final static int SANConsoleRPCIsModuleRunning = 217;
	public final static int SANConsoleRPCGetSoftwareUpdateStatus = 218;
	public final static int SANConsoleRPCGetNetworkConfig = 219;
	public final static int SANConsoleRPCSetNetworkConfig = 220;
	public final static int SANConsoleRPCConsoleDetachClient = 221;
	public final static int SANConsoleRPCSetFCPortProperties = 222;
	public final static int SANConsoleRPCAddSCSIAlias = 223;
	public final static int SANConsoleRPCRemoveSCSIAlias = 224;
	/**
	 * GetNetCardInfoEx (226) is the extended form of GetNetCardInfo (151) and uses its own Args
	 * and Res types.
	 */
	public final static int SANConsoleRPCGetNetCardInfoEx = 226;
	/**
	 * TimeMark procedures start at 350 after the jump from 226. The values 350 to 360 form an
	 * unbroken run of eleven.
	 */
	public final static int SANConsoleRPCEnableTimeMark = 350;
	public final static int SANConsoleRPCDisableTimeMark = 351;
	public final static int SANConsoleRPCCreateTimeMark = 352;
	public final static int SANConsoleRPCSelectTimeMark = 353;
	public final static int SANConsoleRPCGetTimeMarkInfo = 354;
	public final static int SANConsoleRPCCopyTimeMark = 355;
	public final static int SANConsoleRPCRollbackTimeMark = 356;
	public final static int SANConsoleRPCDeleteTimeMark = 357;
	public final static int SANConsoleRPCUpdateTimeMarkPolicy = 358;
	public final static int SANConsoleRPCDeselectTimeMark = 359;
	public final static int SANConsoleRPCCreateTimeView = 360;
	/**
	 * Event-log procedures use 370 to 375. Three of their wrappers (GetEventLogEx,
	 * GetEventLogFromView and GetEventLogByIndex) decode into the same GetEventLogRes as the older
	 * GetEventLog at 106.
	 */
	public final static int SANConsoleRPCGetEventLogInfo = 370;
	public final static int SANConsoleRPCGetEventLogEx = 371;
	public final static int SANConsoleRPCCreateEventLogView = 372;
	public final static int SANConsoleRPCGetEventLogFromView = 373;
	public final static int SANConsoleRPCCreateFilteredEventLog = 374;
	public final static int SANConsoleRPCGetEventLogByIndex = 375;
	/**
	 * Backup, group and replication-control procedures run from 380 to 399 with no gap, twenty
	 * values in all.
	 */
	public final static int SANConsoleRPCEnableBackup = 380;
	public final static int SANConsoleRPCDisableBackup = 381;
	public final static int SANConsoleRPCUpdateBackupPolicy = 382;
	public final static int SANConsoleRPCUpdateReplicationPolicy = 383;
	public final static int SANConsoleRPCUpdateGroupPolicy = 384;
	public final static int SANConsoleRPCJoinGroup = 385;
	public final static int SANConsoleRPCLeaveGroup = 386;
	public final static int SANConsoleRPCCreateResource = 387;
	public final static int SANConsoleRPCEnableGroupReplication = 388;
	public final static int SANConsoleRPCDisableGroupReplication = 389;
	public final static int SANConsoleRPCEnableGroupTimeMark = 390;
	public final static int SANConsoleRPCDisableGroupTimeMark = 391;
	public final static int SANConsoleRPCEnableGroupBackup = 392;
	public final static int SANConsoleRPCDisableGroupBackup = 393;
	public final static int SANConsoleRPCRenewTransaction = 394;
	public final static int SANConsoleRPCQueryBackupSessionProcess = 395;
	public final static int SANConsoleRPCStopBackupSession = 396;
	public final static int SANConsoleRPCSuspendReplication = 397;
	public final static int SANConsoleRPCResumeReplication = 398;
	public final static int SANConsoleRPCStopBackup = 399;
	/**
	 * After StopBackup at 399, the numbering resumes at 402; 400 and 401 are not declared.
	 */
	public final static int SANConsoleRPCSetWriteCache = 402;
	public final static int SANConsoleRPCRenameVirtualDev = 403;
	public final static int SANConsoleRPCBatchAddVirtualDev = 404;
	public final static int SANConsoleRPCBatchDelVirtualDev = 405;
	public final static int SANConsoleRPCSetSCSIAlias = 406;
	public final static int SANConsoleRPCRefreshXML = 407;
	public final static int SANConsoleRPCSnapshotCopy = 408;
	public final static int SANConsoleRPCBeginTransaction = 409;
	public final static int SANConsoleRPCEndTransaction = 410;
	public final static int SANConsoleRPCGetLicenseKeycode = 411;
	public final static int SANConsoleRPCDemoteVirtualDevEx = 412;
	public final static int SANConsoleRPCGetBatchTimeMarkInfo = 413;
	public final static int SANConsoleRPCDisableCache = 414;
	public final static int SANConsoleRPCEnableCache = 415;
	public final static int SANConsoleRPCGetCacheStatus = 416;
	public final static int SANConsoleRPCBatchDisableTimeMark = 417;
	public final static int SANConsoleRPCBatchDisableBackup = 418;
	public final static int SANConsoleRPCGetSNSInfo = 419;
	/**
	 * The HotZone values skip 420 and 421 before this entry, then 427 to 431 after GetHotZoneInfo
	 * and 433 after GetHotZoneStatistic.
	 */
	public final static int SANConsoleRPCSuspendHotZone = 422;
	public final static int SANConsoleRPCResumeHotZone = 423;
	public final static int SANConsoleRPCUpdateHotZonePolicy = 424;
	public final static int SANConsoleRPCGetHotZoneStatus = 425;
	public final static int SANConsoleRPCGetHotZoneInfo = 426;
	public final static int SANConsoleRPCGetHotZoneStatistic = 432;
	public final static int SANConsoleRPCGetPortMappings = 434;
	public final static int SANConsoleRPCSetPersistentBinding = 435;
	public final static int SANConsoleRPCGetAllPortMappings = 436;
	public final static int SANConsoleRPCGetHotZoneRecord = 437;
	public final static int SANConsoleRPCGetHotZoneLogStartTime = 438;
	/**
	 * GetVirtualDevConnectionInfo (440) stands alone between the HotZone block and the statistics
	 * block at 455.
	 */
	public final static int SANConsoleRPCGetVirtualDevConnectionInfo = 440;
	/**
	 * Values 455 to 470 cover statistics, cache parameters, call-home, snapshot and information
	 * procedures, with only 466 missing.
	 */
	public final static int SANConsoleRPCGetNetStats = 455;
	public final static int SANConsoleRPCGetFCStats = 456;
	public final static int SANConsoleRPCGetVDevStats = 457;
	public final static int SANConsoleRPCSetStatisticOption = 458;
	public final static int SANConsoleRPCSetStatisticInterval = 459;
	public final static int SANConsoleRPCGetCacheParameters = 460;
	public final static int SANConsoleRPCSetCacheParameters = 461;
	public final static int SANConsoleRPCGetCacheStatusWithParam = 462;
	public final static int SANConsoleRPCGetTopInfo = 463;
	public final static int SANConsoleRPCGetCallHomeConfig = 464;
	public final static int SANConsoleRPCSetCallHomeConfig = 465;
	public final static int SANConsoleRPCSetCallHomeOption = 467;
	public final static int SANConsoleRPCReinitializeSnapshot = 468;
	public final static int SANConsoleRPCGetSystemInfo = 469;
	public final static int SANConsoleRPCGetLogInfo = 470;
	/**
	 * The block resumes at 476 after a gap at 471 to 475. It also skips 482 between the
	 * environment-variable pair and the LSI persistent-binding pair.
	 */
	public final static int SANConsoleRPCGetVDevInfo = 476;
	public final static int SANConsoleRPCAddAliasWWPN = 477;
	public final static int SANConsoleRPCDeleteAliasWWPN = 478;
	public final static int SANConsoleRPCSetSANBridgeOption = 479;
	public final static int SANConsoleRPCGetEnvVariables = 480;
	public final static int SANConsoleRPCSetEnvVariables = 481;
	public final static int SANConsoleRPCGetLSIPersistentBinding = 483;
	public final static int SANConsoleRPCSetLSIPersistentBinding = 484;
	public final static int SANConsoleRPCUpdateSEDInquiryString = 485;
	public final static int SANConsoleRPCSetEdition = 486;

	/**
	 * These 700-range values are declared ahead of the 600-range blocks. Source order has no
	 * effect, because only the numeric value is passed to call.
	 */
	public final static int SANConsoleRPCBMRSetOption = 700;
	public final static int SANConsoleRPCBMRSetClientProperties = 701;
	public final static int SANConsoleRPCXBootSetOption = 710;
	public final static int SANConsoleRPCXBootSetClientProperties = 711;

	/**
	 * The BKSC procedures 600 to 608 are contiguous. Two of their wrappers send only a client id;
	 * the other seven take typed argument objects.
	 */
	public final static int SANConsoleRPCBKSCGetVersion = 600;
	public final static int SANConsoleRPCBKSCGetAvailBlockDevice = 601;
	public final static int SANConsoleRPCBKSCGetDiskInfo = 602;
	public final static int SANConsoleRPCBKSCCreateRAMDisk = 603;
	public final static int SANConsoleRPCBKSCCreateBlockDisk = 604;
	public final static int SANConsoleRPCBKSCCreateStripeDisk = 605;
	public final static int SANConsoleRPCBKSCAddStripeDisk = 606;
	public final static int SANConsoleRPCBKSCRemoveStripeDisk = 607;
	public final static int SANConsoleRPCBKSCDestroyDisk = 608;

	/**
	 * SB procedures use 620 to 625. SBResetServer (624) also has a second form, 2624, declared
	 * near the end of the class.
	 */
	public final static int SANConsoleRPCSBGetServerList = 620;
	public final static int SANConsoleRPCSBAddServer = 621;
	public final static int SANConsoleRPCSBDeleteServer = 622;
	public final static int SANConsoleRPCSBRescanServer = 623;
	public final static int SANConsoleRPCSBResetServer = 624;
	public final static int SANConsoleRPCSBRestartClient = 625;

	// ---------- ISCSI MODULE -----
	public final static int SANConsoleRPCISCSISetProperty = 900;
	/**
	 * Together with ISCSISetProperty (900) above, the iSCSI procedures fill 900 through 912 with
	 * no gaps, thirteen in all.
	 */
	public final static int SANConsoleRPCISCSISetTarget = 901;
	public final static int SANConsoleRPCISCSISetInitiator = 902;
	public final static int SANConsoleRPCISCSIAssignDeviceToTarget = 903;
	public final static int SANConsoleRPCISCSIUnassignDeviceFromTarget = 904;
	public final static int SANConsoleRPCISCSIAssignTargetToInitiator = 905;
	public final static int SANConsoleRPCISCSIUnassignTargetFromInitiator = 906;
	public final static int SANConsoleRPCISCSIRemoveInitiator = 907;
	public final static int SANConsoleRPCISCSIRemoveTarget = 908;
	public final static int SANConsoleRPCISCSISetClientProperties = 909;
	public final static int SANConsoleRPCISCSIAssignDevice = 910;
	public final static int SANConsoleRPCISCSIUnassignDevice = 911;
	public final static int SANConsoleRPCISCSIGetInitiators = 912;


	// ---------- NAS MODULE -----
	public final static int NASConsoleRPCGetConfig = 1001;
	/**
	 * With GetConfig at 1001 above, the NAS procedures start at 1001 rather than 1000. Their
	 * wrappers still send through the same getClient() as the SAN procedures, so they use the
	 * program and version given to the constructor.
	 */
	public final static int NASConsoleRPCSetConfig = 1002;
	public final static int NASConsoleRPCMakeNewShare = 1003;
	public final static int NASConsoleRPCDeleteShare = 1004;
	public final static int NASConsoleRPCMakeNewDir = 1005;
	public final static int NASConsoleRPCDeleteDir = 1006;
	public final static int NASConsoleRPCSetMode = 1007;
	public final static int NASConsoleRPCChkSrv = 1008;
	public final static int NASConsoleRPCChkBDC = 1009;
	public final static int NASConsoleRPCGetUser = 1010;
	public final static int NASConsoleRPCGetStatus = 1011;
	public final static int NASConsoleRPCGetDirList = 1012;
	public final static int NASConsoleRPCGetMountStatus = 1013;
	public final static int NASConsoleRPCGetShareStatus = 1014;
	public final static int NASConsoleRPCKill = 1015;
	public final static int NASConsoleRPCSetExports = 1016;
	public final static int NASConsoleRPCGetExports = 1017;
	public final static int NASConsoleRPCSetHostList = 1018;
	public final static int NASConsoleRPCGetHostList = 1019;

	/**
	 * Local-user and quota procedures occupy 1020 to 1025, directly after GetHostList at 1019.
	 */
	public final static int NASConsoleRPCAddLocalUser = 1020;
	public final static int NASConsoleRPCCheckLocalUser = 1021;
	public final static int NASConsoleRPCDeleteLocalUser = 1022;
	public final static int NASConsoleRPCChangeLocalUser = 1023;
	public final static int NASConsoleRPCSetUserQuota = 1024;
	public final static int NASConsoleRPCGetUserQuota = 1025;

	/**
	 * The values 1026 to 1051 form an unbroken run of twenty-six procedures covering devices, file
	 * systems, id lists and XML configuration.
	 */
	public final static int NASConsoleRPCFormat = 1026;
	public final static int NASConsoleRPCGetMount = 1027;
	public final static int NASConsoleRPCGetAttach = 1028;
	public final static int NASConsoleRPCDeleteDevice = 1029;
	public final static int NASConsoleRPCMountDevice = 1030;
	public final static int NASConsoleRPCUmountDevice = 1031;
	public final static int NASConsoleRPCAttachDevice = 1032;
	public final static int NASConsoleRPCDetachDevice = 1033;
	public final static int NASConsoleRPCAddDevice = 1034;
	public final static int NASConsoleRPCRenameDevice = 1035;
	public final static int NASConsoleRPCResizeFS = 1036;
	public final static int NASConsoleRPCGetDiskState = 1037;
	public final static int NASConsoleRPCGetNextAvailableUid = 1038;
	public final static int NASConsoleRPCGetUnixUsedUidList = 1039;
	public final static int NASConsoleRPCGetUnixUsedGidList = 1040;
	public final static int NASConsoleRPCGetSyncStatus = 1041;
	public final static int NASConsoleRPCNASGetCodepageList = 1042;
	public final static int NASConsoleRPCNASGetFSTypeList = 1043;
	public final static int NASConsoleRPCNASGetFeature = 1044;
	public final static int NASConsoleRPCNASDeleteVirtualDevice = 1045;
	public final static int NASConsoleRPCConvertFilesystem = 1046;
	public final static int NASConsoleRPCGetFSType = 1047;
	public final static int NASConsoleRPCGetXMLConfig = 1048;
	public final static int NASConsoleRPCSetXMLConfig = 1049;
	public final static int NASConsoleRPCGetXMLUser = 1050;
	public final static int NASConsoleRPCSetXMLUserQuota = 1051;

	/**
	 * File-check and permission procedures occupy 1052 to 1055; 1056 to 1059 are not declared
	 * before the AD block at 1060.
	 */
	public final static int NASConsoleRPCFsck = 1052;
	public final static int NASConsoleRPCGetFilePerm = 1053;
	public final static int NASConsoleRPCSetFilePerm = 1054;
	public final static int NASConsoleRPCFsckWithOptions = 1055;

	// NAS - AD
	public final static int NASConsoleRPCGetDefAdName = 1060;
	/**
	 * Three of the five AD procedures (1060, 1061 and 1063) have wrappers that take the same
	 * NASAdSiteArgs type.
	 */
	public final static int NASConsoleRPCIsMsAd = 1061;
	public final static int NASConsoleRPCBrowseOu = 1062;
	public final static int NASConsoleRPCGetAdInfo = 1063;
	public final static int NASConsoleRPCCheckEDir = 1064;

	// NAS - Template
	public final static int NASConsoleRPCSetFSTemplates = 1065;
	/**
	 * The template pair is 1065 and 1066, the highest NAS values apart from the second-form
	 * SetMode at 3007.
	 */
	public final static int NASConsoleRPCGetNASResourceInfo = 1066;

	//---------- Constructors ----------
	/**
	 *
	 * Creates a connection to the SANConsole RPC program on a server
	 * @param useTCP <code>true</code> to use the TCP transport, <code>false</code> to use UDP
	 * @throws com.rennonix.rpc.RPCException Thrown if the connection could not be created
	 */
	public SANConsoleRPC(InetAddress server, int port, boolean useTCP) throws com.rennonix.rpc.RPCException
	{ super(server, SANBRIDGE, SANBRIDGE_VER, port, useTCP); }

	/**
	 * Creates a new instance of SANConsoleRPC using the same connection parameters as a previous SANConsoleRPC
	 * @param obj The SANConsoleRPC instance to mimic
	 * @throws java.io.IOException Thrown if there was an error creating the socket for connecting
	 */
	public SANConsoleRPC(SANConsoleRPC obj) throws com.rennonix.rpc.RPCException, java.io.IOException
	{ super(obj); }

	//---------- RPC Wrapper Methods ----------
	/**
	 * <b>Null RPC call.</b> Can be used to verify that this connection is still up.
	 * No parameters are passed over the wire.
	 */
	public synchronized void SANCONSOLE_NULL_1() throws com.rennonix.rpc.RPCException, IOException
	{
		// Both the argument and the reply are XDRvoid, so no data is encoded or decoded. The only
		// outcome is whether call returns normally or throws RPCException or IOException, and the
		// method returns void so the caller sees only that.
		XDRvoid args = new XDRvoid();	// null
		XDRvoid rep = new XDRvoid();
		// The procedure sent is 0. SANConsoleRPCHeartBeat_1, by contrast, sends a client id to 107
		// and returns an int.
		getClient().call(SANConsoleRPC.SANCONSOLE_NULL, args, rep);
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCIsIPStor_1() throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends an empty XDRvoid like the null call, but decodes an XDRint reply.
		XDRvoid args = new XDRvoid();
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCIsIPStor, args, rep);
		// The raw int is returned without being mapped to a boolean, so callers must decide which
		// values count as true.
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetNameRes SANConsoleRPCGetName_1(GetNameArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The caller builds the GetNameArgs; this method only allocates the empty GetNameRes that
		// call fills. If call throws, the exception propagates and the half-built reply is
		// discarded with the frame.
		GetNameRes rep = new GetNameRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetName, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized ConsoleLoginRes SANConsoleRPCLogin_1(ConsoleLoginArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// ConsoleLoginRes is filled in place by call and returned as is. The javadoc of
		// SANConsoleRPCGetServerWWPNs_1 and SANConsoleRPCGetClientWWPNs_1 describes their clientID
		// as coming from this login response.
		ConsoleLoginRes rep = new ConsoleLoginRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCLogin, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCLogout_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The int client id is wrapped in a new XDRint because call takes XDR objects, not
		// primitives. Nothing is reused between calls, so the instance keeps no per-call state.
		XDRint args = new XDRint();
		args.value = clientID;
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCLogout, args, rep);
		// Returns the int decoded from the reply unchanged; this method does not test it for
		// success or failure.
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized ConfigureFileRes SANConsoleRPCGetConfig_1(GetConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The request type is GetConfigArgs but the reply type is ConfigureFileRes. The pairing is
		// fixed by this method, not derived from the procedure number, so both types must match
		// what procedure 102 exchanges.
		ConfigureFileRes rep = new ConfigureFileRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetConfig, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetConfig_1(SetConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unlike GetConfig, the reply is a single XDRint, so the caller receives only rep.value.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetConfig, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetEventTimeRangeRes SANConsoleRPCGetEventTimeRange_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Only a client id is sent; the time range comes back inside GetEventTimeRangeRes, which
		// call fills before it returns.
		XDRint args = new XDRint();
		args.value = clientID;
		GetEventTimeRangeRes rep = new GetEventTimeRangeRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventTimeRange, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetMsgTableRes SANConsoleRPCGetMsgTable_1(GetMsgTableArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// GetMsgTableArgs is passed through as given; the method neither reads nor checks it
		// before handing it to call.
		GetMsgTableRes rep = new GetMsgTableRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetMsgTable, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetEventLogRes SANConsoleRPCGetEventLog_1(GetEventLogArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// GetEventLogRes is also the reply type of the Ex, FromView and ByIndex event-log
		// wrappers, so code that reads one can read all four.
		GetEventLogRes rep = new GetEventLogRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventLog, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCHeartBeat_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unlike SANCONSOLE_NULL_1, this keep-alive carries the caller's client id and yields an
		// int, and it targets procedure 107 rather than 0.
		XDRint args = new XDRint();
		args.value = clientID;
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCHeartBeat, args, rep);
		// A failed heartbeat surfaces as an RPCException or IOException from call; a returned
		// value only means the round trip completed.
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized EnumReportsRes SANConsoleRPCEnumReports_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// A bare client id is the whole request; the enumeration arrives in EnumReportsRes.
		XDRint args = new XDRint();
		args.value = clientID;
		EnumReportsRes rep = new EnumReportsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnumReports, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetReportRes SANConsoleRPCGetReport_1(GetReportArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// GetReportArgs chooses the report; the contents come back in GetReportRes.
		GetReportRes rep = new GetReportRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetReport, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized CreateReportRes SANConsoleRPCCreateReport_1(CreateReportArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Report creation returns a structured CreateReportRes, whereas the delete and save
		// wrappers for reports return only an int.
		CreateReportRes rep = new CreateReportRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateReport, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDeleteReport_1(DeleteReportArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deleting a report reads back a single XDRint, and its value is returned without
		// interpretation.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDeleteReport, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddVirtualDev_1(AddVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Add, delete and modify of virtual devices, and their ToClient variants, all reply with
		// one XDRint. The method returns rep.value and leaves its meaning to the caller.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddVirtualDev, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelVirtualDev_1(DelVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Same shape as the add wrapper: the argument object is supplied whole by the caller and
		// only an int comes back.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelVirtualDev, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCModVirtualDev_1(ModVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Modification goes to procedure 114; the argument type ModVirtualDevArgs carries whatever
		// is to change.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCModVirtualDev, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddVirtualDevToClient_1(AddVirtualDevToClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Assigns through procedure 115; the int reply is the only result.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddVirtualDevToClient, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelVirtualDevToClient_1(DelVirtualDevToClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removal of an assignment goes to procedure 116. No local state changes, so a retry after
		// an exception simply sends the request again.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelVirtualDevToClient, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCModVirtualDevToClient_1(ModVirtualDevToClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Modification of an assignment goes to procedure 117, with the int reply passed straight
		// back.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCModVirtualDevToClient, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddClient_1(ConsoleAddClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding a client uses ConsoleAddClientArgs, whose name differs from the AddClientArgs
		// pattern; only the type named here is sent.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddClient, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelClient_1(ConsoleDelClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deleting a client uses ConsoleDelClientArgs and returns the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelClient, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDiskThroughput_1(DiskThroughputArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Despite the throughput name, the reply is a single XDRint, so any figure must fit in
		// that one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDiskThroughput, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized RealTimeStatisticRes SANConsoleRPCRealTimeStatistic_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends only the client id. The statistics arrive in RealTimeStatisticRes, which is newly
		// allocated per call so earlier results are not overwritten.
		XDRint args = new XDRint();
		args.value = clientID;
		RealTimeStatisticRes rep = new RealTimeStatisticRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCRealTimeStatistic, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCStartModule_1(StartModuleArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// StartModuleArgs names what to start; the int reply is returned unchanged.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStartModule, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCStopModule_1(StopModuleArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Stop is a separate procedure (123) from start (122) and restart (142), each with its own
		// argument type.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStopModule, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetUserListRes SANConsoleRPCGetUserList_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The user list is requested by client id alone and returned in GetUserListRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetUserListRes rep = new GetUserListRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetUserList, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCResetPassword_1(ResetPasswordArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Password reset (125) has a second form, SANConsoleRPCResetPassword2_1, that sends
		// ResetPassword2Args to 2125.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCResetPassword, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetPassword_1(SetPasswordArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting a password (126) likewise has a second form at 2126 with SetPassword2Args.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetPassword, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddIPStorUser_1(AddIPStorUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding a user returns only the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddIPStorUser, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelIPStorUser_1(DelIPStorUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// User deletion (128) also has a second form at 2128 taking DelIPStorUser2Args.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelIPStorUser, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCGetClientID_1(GetClientIDArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The client id is not read from a local field; it comes back as the int reply to
		// GetClientIDArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetClientID, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetClientConnectionInfoRes SANConsoleRPCGetClientConnectionInfo_1(GetClientConnectionInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Connection information is decoded into GetClientConnectionInfoRes and returned as that
		// object.
		GetClientConnectionInfoRes rep = new GetClientConnectionInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetClientConnectionInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddMirror_1(AddMirrorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Mirror wrappers 131 to 135 each take their own Args type and return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddMirror, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRemoveMirror_1(RemoveMirrorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removal goes to procedure 132 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveMirror, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCPromoteMirror_1(PromoteMirrorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Promotion goes to procedure 133 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCPromoteMirror, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSyncMirror_1(SyncMirrorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Synchronization goes to procedure 134 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSyncMirror, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSwapMirror_1(SwapMirrorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Swap goes to procedure 135 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSwapMirror, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCCreateFailoverShareSecret_1(CreateFailoverShareSecretArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Any shared secret travels inside CreateFailoverShareSecretArgs; the reply holds only an
		// int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateFailoverShareSecret, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCChangeCategory_1(ChangeCategoryArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The category change is described entirely by ChangeCategoryArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCChangeCategory, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetDevNameRes SANConsoleRPCGetDevName_1(GetDevNameArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The device name comes back in the structured GetDevNameRes rather than as a bare string.
		GetDevNameRes rep = new GetDevNameRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetDevName, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCFailoverCmd_1(FailoverCmdArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// FailoverCmdArgs carries the command; the reply is one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCFailoverCmd, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCEnableFailover_1(EnableFailoverArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Enabling failover returns the server's int unchanged.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableFailover, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRestartModule_1(RestartModuleArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Restart uses procedure 142, distinct from start and stop.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRestartModule, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCWritePartition_1(WritePartitionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The partition data is carried by WritePartitionArgs; this method does not touch it.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCWritePartition, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSwapIP_1(SwapIPArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Swapping goes to procedure 144 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSwapIP, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetServerProperty_1(SetServerPropertyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Property setting at 149 is the first entry after the gap at 145 to 148.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetServerProperty, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSaveReport_1(SaveReportArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Saving a report returns an int, while creating one returns CreateReportRes.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSaveReport, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetNetCardInfoRes SANConsoleRPCGetNetCardInfo_1(GetNetCardInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Network card details come back in GetNetCardInfoRes; the extended form at 226 uses
		// GetNetCardInfoExRes instead.
		GetNetCardInfoRes rep = new GetNetCardInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetNetCardInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddReplica_1(AddReplicaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Replica add and remove (152, 153) each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddReplica, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRemoveReplica_1(RemoveReplicaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removal goes to procedure 153 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveReplica, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddReplicaVirtualDev_1(AddReplicaVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding a replica virtual device goes to procedure 154 and returns an int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddReplicaVirtualDev, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCStartReplication_1(StartReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Starting replication (155) and stopping it (156) are separate procedures; suspend and
		// resume sit at 397 and 398.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStartReplication, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCStopReplication_1(StopReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Stopping replication goes to procedure 156 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStopReplication, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCPromoteReplica_1(PromoteReplicaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Replica promotion is 157; the related demote wrappers use 186 and 412.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCPromoteReplica, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCVerifyIPAddress_1(VerifyIPAddressArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Verification yields only an int, so the caller must read the result from that value
		// alone.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCVerifyIPAddress, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized ResolveHostnameToIPRes SANConsoleRPCResolveHostnameToIP_1(ResolveHostnameToIPArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Resolution is done by the remote procedure, not by InetAddress locally; the answer
		// arrives in ResolveHostnameToIPRes.
		ResolveHostnameToIPRes rep = new ResolveHostnameToIPRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCResolveHostnameToIP, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetXRayRes SANConsoleRPCGetXRay_1(GetXRayArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The XRay result is decoded into GetXRayRes and returned as that object.
		GetXRayRes rep = new GetXRayRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetXRay, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddCopyManager_1(AddCopyManagerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Copy-manager add (161) and delete (162) both return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddCopyManager, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelCopyManager_1(DelCopyManagerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deletion goes to procedure 162 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelCopyManager, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized SaveConfigurationFilesRes SANConsoleRPCSaveConfigurationFiles_1(SaveConfigurationFilesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Saving configuration files returns a structured SaveConfigurationFilesRes, while
		// restoring them returns only an int.
		SaveConfigurationFilesRes rep = new SaveConfigurationFilesRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSaveConfigurationFiles, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRestoreConfigurationFiles_1(RestoreConfigurationFilesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Restoring configuration files goes to procedure 164 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRestoreConfigurationFiles, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCClaimPhysicalDevice_1(ClaimPhysicalDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Claiming a physical device is 166; 165 is not declared.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCClaimPhysicalDevice, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddEventLog_1(AddEventLogArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The event to add is carried in AddEventLogArgs; the reply is one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddEventLog, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCMarkReplicationInSync_1(MarkReplicationInSyncArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Marking replication in sync goes to procedure 168 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCMarkReplicationInSync, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetVirtualDevDirtyBitRes SANConsoleRPCGetVirtualDevDirtyBit_1(GetVirtualDevDirtyBitArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The single-device dirty-bit query returns GetVirtualDevDirtyBitRes; for several devices,
		// GetVirtualDevDirtyBitBatch (198) has its own types.
		GetVirtualDevDirtyBitRes rep = new GetVirtualDevDirtyBitRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVirtualDevDirtyBit, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetIPStorOption_1(SetIPStorOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Option setters such as this one and the snapshot setter below reply with one int each.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetIPStorOption, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetSnapshotOption_1(SetSnapshotOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Snapshot options go to procedure 171 and return the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetSnapshotOption, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetCurrentLoginUsersRes SANConsoleRPCGetCurrentLoginUsers_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Logged-in users are requested by client id alone and returned in
		// GetCurrentLoginUsersRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetCurrentLoginUsersRes rep = new GetCurrentLoginUsersRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCurrentLoginUsers, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetFailoverOptions_1(SetFailoverOptionsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Failover options go to 173, separate from enabling failover at 141.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetFailoverOptions, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCTransaction_1(TransactionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// TransactionArgs drives procedure 175, which is separate from the Begin, End and Renew
		// transaction procedures.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCTransaction, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetLicenseInfoRes SANConsoleRPCGetLicenseInfo_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// License information is fetched by client id; the key code has its own wrapper at 411.
		XDRint args = new XDRint();
		args.value = clientID;
		GetLicenseInfoRes rep = new GetLicenseInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetLicenseInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCAddLicenseKey_1(AddLicenseKeyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding a key (177) and removing one (178) both return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddLicenseKey, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRemoveLicenseKey_1(RemoveLicenseKeyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Key removal goes to procedure 178 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveLicenseKey, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCIsLicensed_1(IsLicensedArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The licensed state is returned as a raw int, not converted to boolean.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCIsLicensed, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRemoveServerDirectory_1(RemoveServerDirectoryArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The directory to remove is named inside RemoveServerDirectoryArgs; only an int is
		// returned.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveServerDirectory, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetIPStorServerInFailover_1(SetIPStorServerInFailoverArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting the server's failover state goes to procedure 181 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetIPStorServerInFailover, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetModuleStatusRes SANConsoleRPCGetModuleStatus_1(GetModuleStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The module status arrives in GetModuleStatusRes; the yes-or-no IsModuleRunning at 217
		// returns only an int.
		GetModuleStatusRes rep = new GetModuleStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetModuleStatus, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCRescanReplica_1(RescanReplicaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Rescanning a replica goes to procedure 183 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRescanReplica, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSyncReplicationUmap_1(SyncReplicationUmapArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Synchronizing the replication umap goes to procedure 184 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSyncReplicationUmap, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetUmapBitCountRes SANConsoleRPCGetUmapBitCount_1(GetUmapBitCountArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The bit count is decoded into GetUmapBitCountRes rather than returned as an int.
		GetUmapBitCountRes rep = new GetUmapBitCountRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetUmapBitCount, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDemoteVirtualDev_1(DemoteVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Demotion at 186 has an extended form at 412 that takes DemoteVirtualDevExArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDemoteVirtualDev, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetReplicationStatusRes SANConsoleRPCGetReplicationStatus_1(GetReplicationStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Replication status is read through 187 and written through 188; the getter returns a
		// structure, the setter an int.
		GetReplicationStatusRes rep = new GetReplicationStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetReplicationStatus, args, rep);
		return rep;
	}
	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetReplicationStatus_1(SetReplicationStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Writing replication status goes to procedure 188 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetReplicationStatus, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized CheckDynamicInfoRes SANConsoleRPCCheckDynamicInfo_1(CheckDynamicInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The dynamic-information check returns CheckDynamicInfoRes, filled by call.
		CheckDynamicInfoRes rep = new CheckDynamicInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCheckDynamicInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCNASGetLock_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The lock request sends only the client id; the int reply is returned without
		// interpretation.
		XDRint args = new XDRint();
		args.value = clientID;
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCNASGetLock, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param clientID The Client ID of the client/server computer whose time is needed
	 */
	public synchronized GetServerTimeRes SANConsoleRPCGetServerTime_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The client id chooses the computer whose time is read; the time itself arrives in
		// GetServerTimeRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetServerTimeRes rep = new GetServerTimeRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetServerTime, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized CreateConfVolRes SANConsoleRPCCreateConfVol_1(CreateConfVolArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Creation returns CreateConfVolRes, while activate and deactivate at 193 and 194 return
		// only an int.
		CreateConfVolRes rep = new CreateConfVolRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateConfVol, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCActivateConfVol_1(ActivateConfVolArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Activation goes to procedure 193 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCActivateConfVol, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCDeactivateConfVol_1(DeactivateConfVolArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deactivation goes to procedure 194 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDeactivateConfVol, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized GetConfVolInfoRes SANConsoleRPCGetConfVolInfo_1(GetConfVolInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Information about the configuration volume is read into GetConfVolInfoRes; its status is
		// read by client id at 197.
		GetConfVolInfoRes rep = new GetConfVolInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetConfVolInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param localClientId The client id of the local IPStor server computer
	 */
	public synchronized GetServerInfoRes SANConsoleRPCGetServerInfo_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Only localClientId is sent, wrapped in an XDRint; the server information arrives in
		// GetServerInfoRes.
		XDRint args = new XDRint();
		args.value = localClientId;
		GetServerInfoRes rep = new GetServerInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetServerInfo, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param localClientId The client id of the local IPStor server computer
	 */
	public synchronized GetConfVolStatusRes SANConsoleRPCGetConfVolStatus_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Same shape as GetServerInfo: one int goes out and a structured status comes back.
		XDRint args = new XDRint();
		args.value = localClientId;
		GetConfVolStatusRes rep = new GetConfVolStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetConfVolStatus, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized GetVirtualDevDirtyBitBatchRes SANConsoleRPCGetVirtualDevDirtyBitBatch_1(GetVirtualDevDirtyBitBatchArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The batch request carries its device list in GetVirtualDevDirtyBitBatchArgs; the results
		// come back together in one reply.
		GetVirtualDevDirtyBitBatchRes rep = new GetVirtualDevDirtyBitBatchRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVirtualDevDirtyBitBatch, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized GetSNSInfoBatchRes SANConsoleRPCGetSNSInfoBatch_1(GetSNSInfoBatchArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Batch SNS info (199) and single SNS info (419) use different Args and Res types.
		GetSNSInfoBatchRes rep = new GetSNSInfoBatchRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSNSInfoBatch, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized NASCommunicateRes SANConsoleRPCNASCommunicate_1(NASCommunicateArgs args)
                         throws com.rennonix.rpc.RPCException, IOException
    {
        // The NAS exchange is wrapped in NASCommunicateArgs and NASCommunicateRes. It goes through
        // procedure 200 of the SAN range, not the NAS range at 1001 and above.
        NASCommunicateRes rep = new NASCommunicateRes();
        getClient().call(SANConsoleRPC.SANConsoleRPCNASCommunicate, args, rep);
        return rep;
    }

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCSetServerWWPNMode_1(SetServerWWPNModeArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The WWPN mode is carried in SetServerWWPNModeArgs and answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetServerWWPNMode, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCAssignFCDevice_1(AssignFCDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Fibre Channel device assignment (202) and unassignment (203) each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAssignFCDevice, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCUnassignFCDevice_1(UnassignFCDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unassignment goes to procedure 203 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUnassignFCDevice, args, rep);
		return rep.value;
	}

	/**
	 * Query the server for its WWPNs
	 *
	 * @param clientID The client ID from the login response
	 * @return The server's WWPNs
	 */
	public synchronized GetServerWWPNsRes SANConsoleRPCGetServerWWPNs_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Only the client id from login is sent; the WWPNs are decoded into GetServerWWPNsRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetServerWWPNsRes rep = new GetServerWWPNsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetServerWWPNs, args, rep);
		return rep;
	}

	/**
	 * Query the server for the current client WWPNs
	 *
	 * @param clientID The client ID from the login response
	 * @return The client WWPNs
	 */
	public synchronized GetClientWWPNsRes SANConsoleRPCGetClientWWPNs_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Same shape as GetServerWWPNs, but it targets procedure 205 and decodes
		// GetClientWWPNsRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetClientWWPNsRes rep = new GetClientWWPNsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetClientWWPNs, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Arguments for the operation
	 */
	public synchronized int SANConsoleRPCSetClientFCAuthMode_1(SetClientFCAuthModeArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The authentication mode is carried in SetClientFCAuthModeArgs and answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetClientFCAuthMode, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Encoded arguments for the operation
	 */
	public synchronized int SANConsoleRPCSetNASOption_1(SetNASOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// NAS options are set through the SAN-range procedure 207.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetNASOption, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Encoded arguments for the operation
	 */
	public synchronized SetFibreChannelOptionRes SANConsoleRPCSetFibreChannelOption_1(SetFibreChannelOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unlike most setters, this one returns a structured SetFibreChannelOptionRes. The second
		// form at 2208 sends the same argument type but decodes SetFibreChannelOption2Res.
		SetFibreChannelOptionRes rep = new SetFibreChannelOptionRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetFibreChannelOption, args, rep);
		return rep;
	}

    /**
	 * <b>RPC call</b>
	 *
	 * @param args Arguments for the operation
	 */
	public synchronized int SANConsoleRPCUnassignInitaitorWWPN_1(UnassignInitiatorWWPNArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 209 is reached through the constant as spelled,
		// SANConsoleRPCUnassignInitaitorWWPN, while its argument type is
		// UnassignInitiatorWWPNArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUnassignInitaitorWWPN, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 *
	 * @param args Parameters of the operation
	 */
	public synchronized int SANConsoleRPCSetClientWWPNs_1(SetClientWWPNsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting client WWPNs goes to procedure 211 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetClientWWPNs, args, rep);
		return rep.value;
	}

	/**
	 * Execute a user-specified command on the server computer.
	 */
	public synchronized int SANConsoleRPCExecuteCommand_1(ExecuteCommandArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The command travels inside ExecuteCommandArgs. This method returns only an int, so no
		// command output reaches the caller through it.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCExecuteCommand, args, rep);
		return rep.value;
	}

	/**
	 * Query for software update packages
	 *
	 * @param localClientId The client id of the IPStor server computer to be queried.
	 */
	public synchronized GetSoftwarePackageTypesRes SANConsoleRPCGetSoftwarePackageTypes_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// localClientId picks the server to query; the package types arrive in
		// GetSoftwarePackageTypesRes.
		XDRint args = new XDRint();
		args.value = localClientId;
		GetSoftwarePackageTypesRes rep = new GetSoftwarePackageTypesRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSoftwarePackageTypes, args, rep);
		return rep;
    }

	/**
	 * Apply a software patch to an IPStor Server computer.
	 */
	public synchronized int SANConsoleRPCSoftwareUpdate_1(SoftwareUpdateArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The update starts through 214, and its progress is read separately through
		// SANConsoleRPCGetSoftwareUpdateStatus_1 at 218.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSoftwareUpdate, args, rep);
		return rep.value;
	}

	/**
	 * Get the switch IP address
	 */
	public synchronized GetSwitchIPRes SANConsoleRPCGetSwitchIP_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The XDRint named ip holds localClientId as its value, and it is the only argument sent.
		XDRint ip = new XDRint();
		ip.value = localClientId;
		GetSwitchIPRes rep = new GetSwitchIPRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSwitchIP, ip, rep);
		return rep;
	}

	/**
	 * Set the hostname of a server computer
	 */
	public synchronized int SANConsoleRPCSetHostname_1(SetHostnameArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The new hostname is carried in SetHostnameArgs and answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetHostname, args, rep);
		return rep.value;
	}

	/**
	 * Determine if a particular module on the server computer is running
	 */
	public synchronized int SANConsoleRPCIsModuleRunning_1(IsModuleRunningArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The running state is returned as a raw int; the structured module status comes from
		// GetModuleStatus at 182.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCIsModuleRunning, args, rep);
		return rep.value;
	}

	/**
	 * Get the status of a software update
	 */
	public synchronized GetSoftwareUpdateStatusRes SANConsoleRPCGetSoftwareUpdateStatus_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// As in GetSwitchIP, the XDRint named ip carries localClientId; the status is decoded into
		// GetSoftwareUpdateStatusRes.
		XDRint ip = new XDRint();
		ip.value = localClientId;
		GetSoftwareUpdateStatusRes rep = new GetSoftwareUpdateStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSoftwareUpdateStatus, ip, rep);
		return rep;
	}

	/**
	 * Get the current network configuration
	 */
	public synchronized GetNetworkConfigRes SANConsoleRPCGetNetworkConfig_1(int clientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The reply object is created before args.value is set. The order does no harm, because
		// both are ready before call runs.
		XDRint args = new XDRint();
		GetNetworkConfigRes rep = new GetNetworkConfigRes();
		args.value = clientId;
		getClient().call(SANConsoleRPC.SANConsoleRPCGetNetworkConfig, args, rep);
		return rep;
	}

	/**
	 * Set the network configuration
	 */
	public synchronized int SANConsoleRPCSetNetworkConfig_1(SetNetworkConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Writing network configuration goes to 220 with a typed argument, while reading it at 219
		// needs only the client id.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetNetworkConfig, args, rep);
		return rep.value;
	}

	/**
	 * Disconnect a single client from the IPStor Console
	 */
	public synchronized int SANConsoleRPCConsoleDetachClient_1(ConsoleDetachClientArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Detaching a client goes to procedure 221 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCConsoleDetachClient, args, rep);
		return rep.value;
	}

	/**
	 * Set properties of a Fibre Channel port
	 */
	public synchronized int SANConsoleRPCSetFCPortProperties_1(SetFCPortPropertiesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Port properties travel in SetFCPortPropertiesArgs and are answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetFCPortProperties, args, rep);
		return rep.value;
	}

	/**
	 * Add a new SCSI Alias
	 */
	public synchronized int SANConsoleRPCAddSCSIAlias_1(AddSCSIAliasArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding (223) and removing (224) a SCSI alias return an int each; setting one on a
		// virtual disk is a separate procedure at 406.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddSCSIAlias, args, rep);
		return rep.value;
	}

	/**
	 * Remove an existing SCSI Alias
	 */
	public synchronized int SANConsoleRPCRemoveSCSIAlias_1(RemoveSCSIAliasArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removal goes to procedure 224 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveSCSIAlias, args, rep);
		return rep.value;
	}

	/**
	 * Get extended network card information
	 */
	public synchronized GetNetCardInfoExRes SANConsoleRPCGetNetCardInfoEx_1(GetNetCardInfoExArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The extended form uses its own GetNetCardInfoExArgs and GetNetCardInfoExRes rather than
		// the types of procedure 151.
		GetNetCardInfoExRes rep = new GetNetCardInfoExRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetNetCardInfoEx, args, rep);
		return rep;
	}

	/**
	 * Enable the use of time-marks on a virtual device
	 */
	public synchronized int SANConsoleRPCEnableTimeMark_1(EnableTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Enabling and disabling time-marks (350, 351) return one int each; the group forms sit at
		// 390 and 391.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Disable the use of time-marks on a virtual device
	 */
	public synchronized int SANConsoleRPCDisableTimeMark_1(DisableTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disabling goes to procedure 351; the batch form at 417 handles several devices.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Create a new time-mark on a virtual device
	 */
	public synchronized CreateTimeMarkRes SANConsoleRPCCreateTimeMark_1(CreateTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Creation returns a structured CreateTimeMarkRes, unlike the int replies of the
		// neighbouring time-mark calls.
		CreateTimeMarkRes rep = new CreateTimeMarkRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateTimeMark, args, rep);
		return rep;
	}

	/**
	 * Creates a temporary time-marked view of a time-mark
	 */
	public synchronized SelectTimeMarkRes SANConsoleRPCSelectTimeMark_1(SelectTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Selecting returns SelectTimeMarkRes; its inverse, SANConsoleRPCDeselectTimeMark_1,
		// returns only an int.
		SelectTimeMarkRes rep = new SelectTimeMarkRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSelectTimeMark, args, rep);
		return rep;
	}

	/**
	 * Gets information and status about all time-marks on a virtual device
	 */
	public synchronized GetTimeMarkInfoRes SANConsoleRPCGetTimeMarkInfo_1(GetTimeMarkInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Information for one device comes back in GetTimeMarkInfoRes; several devices go through
		// GetBatchTimeMarkInfo at 413.
		GetTimeMarkInfoRes rep = new GetTimeMarkInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetTimeMarkInfo, args, rep);
		return rep;
	}

	/**
	 * Copy time-mark data into the virtual device
	 */
	public synchronized int SANConsoleRPCCopyTimeMark_1(CopyTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Copying time-mark data goes to procedure 355 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCCopyTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Roll back a virtual device to a time-mark
	 */
	public synchronized int SANConsoleRPCRollbackTimeMark_1(RollbackTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Rollback goes to procedure 356 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRollbackTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Deletes time-marks from a virtual device
	 */
	public synchronized int SANConsoleRPCDeleteTimeMark_1(DeleteTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deletion goes to procedure 357 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDeleteTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Updates the time-mark policy on a virtual device
	 */
	public synchronized int SANConsoleRPCUpdateTimeMarkPolicy_1(UpdateTimeMarkPolicyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Policy updates go to procedure 358 and return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateTimeMarkPolicy, args, rep);
		return rep.value;
	}

	/**
	 * Removes a time-marked view created from a time-mark on a virtual device
	 */
	public synchronized int SANConsoleRPCDeselectTimeMark_1(DeselectTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deselection goes to procedure 359 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDeselectTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Creates a time-marked view on a virtual device
	 */
	public synchronized int SANConsoleRPCCreateTimeView_1(CreateTimeViewArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Creating a time view returns an int, while selecting a time-mark returns a structured
		// reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateTimeView, args, rep);
		return rep.value;
	}

	/**
	 * Get information about event logs available on a client
	 */
	public synchronized GetEventLogInfoRes SANConsoleRPCGetEventLogInfo_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// clientIdObj wraps localClientId so that it can be passed to call as an XDR object.
		XDRint clientIdObj = new XDRint();
		clientIdObj.value = localClientId;
		GetEventLogInfoRes rep = new GetEventLogInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventLogInfo, clientIdObj, rep);
		return rep;
	}

	/**
	 * Requests event logs from the server
	 */
	public synchronized GetEventLogRes SANConsoleRPCGetEventLogEx_1(GetEventLogExArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The extended request type GetEventLogExArgs still decodes into the plain GetEventLogRes.
		GetEventLogRes rep = new GetEventLogRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventLogEx, args, rep);
		return rep;
	}

	/**
	 * Creates a view of the server's event logs
	 */
	public synchronized CreateEventLogViewRes SANConsoleRPCCreateEventLogView_1(CreateEventLogViewArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// CreateEventLogViewRes is shared with SANConsoleRPCCreateFilteredEventLog_1, so both
		// kinds of view come back in the same shape.
		CreateEventLogViewRes rep = new CreateEventLogViewRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateEventLogView, args, rep);
		return rep;
	}

	/**
	 * Get the results of an event-log view
	 */
	public synchronized GetEventLogRes SANConsoleRPCGetEventLogFromView_1(GetEventLogFromViewArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Results read from a view use the common GetEventLogRes.
		GetEventLogRes rep = new GetEventLogRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventLogFromView, args, rep);
		return rep;
	}

	/**
	 * Creates a filtered view of the server's event logs
	 */
	public synchronized CreateEventLogViewRes SANConsoleRPCCreateFilteredEventLog_1(CreateFilteredEventLogArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// A filtered view is created through 374 but decoded into the same CreateEventLogViewRes
		// as an unfiltered one.
		CreateEventLogViewRes rep = new CreateEventLogViewRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateFilteredEventLog, args, rep);
		return rep;
	}

	/**
	 * Get an entry from an event-log view by its index
	 */
	public synchronized GetEventLogRes SANConsoleRPCGetEventLogByIndex_1(GetEventLogByIndexArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Reading by index also returns GetEventLogRes; the index itself is carried in
		// GetEventLogByIndexArgs.
		GetEventLogRes rep = new GetEventLogRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEventLogByIndex, args, rep);
		return rep;
	}

	/**
	 * Enable backup on a virtual device.
	 */
	public synchronized int SANConsoleRPCEnableBackup_1(EnableBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Backup enable (380) and disable (381) each return one int; the group forms are at 392
		// and 393.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableBackup, args, rep);
		return rep.value;
	}

	/**
	 * Disable backup on a virtual device.
	 */
	public synchronized int SANConsoleRPCDisableBackup_1(DisableBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disabling goes to procedure 381; the batch form at 418 handles several devices.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableBackup, args, rep);
		return rep.value;
	}

	/**
	 * Update the backup policy on a virtual device.
	 */
	public synchronized int SANConsoleRPCUpdateBackupPolicy_1(UpdateBackupPolicyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Updating the backup policy goes to procedure 382 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateBackupPolicy, args, rep);
		return rep.value;
	}

	/**
	 * Update the replication policy on a virtual device.
	 */
	public synchronized int SANConsoleRPCUpdateReplicationPolicy_1(UpdateReplicationPolicyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Updating the replication policy goes to procedure 383 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateReplicationPolicy, args, rep);
		return rep.value;
	}

	/**
	 * Update the policy on a virtual device group
	 */
	public synchronized int SANConsoleRPCUpdateGroupPolicy_1(UpdateGroupPolicyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The group policy is sent as UpdateGroupPolicyArgs and answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateGroupPolicy, args, rep);
		return rep.value;
	}

	/**
	 * Add a virtual device to a group
	 */
	public synchronized int SANConsoleRPCJoinGroup_1(JoinGroupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Joining (385) and leaving (386) a group each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCJoinGroup, args, rep);
		return rep.value;
	}

	/**
	 * Remove a virtual device from a group
	 */
	public synchronized int SANConsoleRPCLeaveGroup_1(LeaveGroupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Leaving goes to procedure 386 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCLeaveGroup, args, rep);
		return rep.value;
	}

	/**
	 * Create a resource
	 */
	public synchronized CreateResourceRes SANConsoleRPCCreateResource_1(CreateResourceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Resource creation returns CreateResourceRes, the only structured reply in the 380 to 399
		// block.
		CreateResourceRes rep = new CreateResourceRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCCreateResource, args, rep);
		return rep;
	}

	/**
	 * Enable replication on a virtual device group.
	 */
	public synchronized int SANConsoleRPCEnableGroupReplication_1(EnableGroupReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Group replication enable and disable (388, 389) return one int each.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableGroupReplication, args, rep);
		return rep.value;
	}

	/**
	 * Disable replication on a virtual device group.
	 */
	public synchronized int SANConsoleRPCDisableGroupReplication_1(DisableGroupReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disabling goes to procedure 389 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableGroupReplication, args, rep);
		return rep.value;
	}

	/**
	 * Enable use of time-marks on a virtual device group.
	 */
	public synchronized int SANConsoleRPCEnableGroupTimeMark_1(EnableGroupTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Group time-mark enable and disable (390, 391) return one int each.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableGroupTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Disable use of time-marks on a virtual device group.
	 */
	public synchronized int SANConsoleRPCDisableGroupTimeMark_1(DisableGroupTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disabling goes to procedure 391 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableGroupTimeMark, args, rep);
		return rep.value;
	}

	/**
	 * Enable backup on a virtual device group.
	 */
	public synchronized int SANConsoleRPCEnableGroupBackup_1(EnableGroupBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Group backup enable and disable (392, 393) return one int each.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableGroupBackup, args, rep);
		return rep.value;
	}

	/**
	 * Disable backup on a virtual device group.
	 */
	public synchronized int SANConsoleRPCDisableGroupBackup_1(DisableGroupBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disabling goes to procedure 393 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableGroupBackup, args, rep);
		return rep.value;
	}

	/**
	 * Renew a transaction context.
	 */
	public synchronized int SANConsoleRPCRenewTransaction_1(RenewTransactionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Renewal returns only an int, while starting a transaction through BeginTransaction
		// returns BeginTransactionRes.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRenewTransaction, args, rep);
		return rep.value;
	}

	/**
	 * Query the process of a backup session.
	 */
	public synchronized int SANConsoleRPCQueryBackupSessionProcess_1(QueryBackupSessionProcessArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The queried progress is returned as a single int rather than a structure.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCQueryBackupSessionProcess, args, rep);
		return rep.value;
	}

	/**
	 * Stop a backup session.
	 */
	public synchronized int SANConsoleRPCStopBackupSession_1(StopBackupSessionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Stopping a session (396) is a separate procedure from stopping a device backup (399).
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStopBackupSession, args, rep);
		return rep.value;
	}

	/**
	 * Suspend replication operation
	 */
	public synchronized int SANConsoleRPCSuspendReplication_1(SuspendReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Suspending (397) and resuming (398) replication are separate from stopping it at 156.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSuspendReplication, args, rep);
		return rep.value;
	}

	/**
	 * Resume replication operation
	 */
	public synchronized int SANConsoleRPCResumeReplication_1(ResumeReplicationArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Resuming goes to procedure 398 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCResumeReplication, args, rep);
		return rep.value;
	}

	/**
	 * Stops the backup of a virtual device.
	 */
	public synchronized int SANConsoleRPCStopBackup_1(StopBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Stopping a device backup goes to procedure 399 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCStopBackup, args, rep);
		return rep.value;
	}

	/**
	 * Changes the write-cache mode on a virtual device
	 */
	public synchronized int SANConsoleRPCSetWriteCache_1(SetWriteCacheArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The write-cache mode travels in SetWriteCacheArgs and is answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetWriteCache, args, rep);
		return rep.value;
	}

	/**
	 * Set a new name on a virtual device
	 */
	public synchronized int SANConsoleRPCRenameVirtualDev_1(RenameVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The new name is carried in RenameVirtualDevArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRenameVirtualDev, args, rep);
		return rep.value;
	}


	/**
	 *  Adds multiple virtual disks to the system
	 */
	public synchronized int SANConsoleRPCBatchAddVirtualDev_1(BatchAddVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// One int comes back for the whole batch, so this method cannot report an outcome per
		// device.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBatchAddVirtualDev, args, rep);
		return rep.value;
	}


	/**
	 *  Deletes multiple devices at one time.
	 */
	public synchronized int SANConsoleRPCBatchDelVirtualDev_1(BatchDelVirtualDevArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Batch deletion likewise returns a single int for all the devices named in
		// BatchDelVirtualDevArgs.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBatchDelVirtualDev, args, rep);
		return rep.value;
	}


	/**
	 *  Set a virtual disk's SCSI Alias
	 */
	public synchronized int SANConsoleRPCSetSCSIAlias_1(SetSCSIAliasArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting an alias at 406 is separate from the add and remove procedures at 223 and 224.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetSCSIAlias, args, rep);
		return rep.value;
	}
	/**
	 *  Refresh XML
	 */
	public synchronized RefreshXMLRes SANConsoleRPCRefreshXML_1(RefreshXMLArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The refresh returns RefreshXMLRes, filled by call and passed back whole.
		RefreshXMLRes rep = new RefreshXMLRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCRefreshXML, args, rep);
		return rep;
	}
	/**
	 *  Snapshot copy
	 */
	public synchronized int SANConsoleRPCSnapshotCopy_1(SnapshotCopyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Snapshot copy goes to procedure 408 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSnapshotCopy, args, rep);
		return rep.value;
	}
	/**
	 *  Begin a transaction
	 */
	public synchronized BeginTransactionRes SANConsoleRPCBeginTransaction_1(BeginTransactionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// BeginTransactionRes is the only structured reply among the transaction wrappers; End,
		// Renew and Transaction return an int.
		BeginTransactionRes rep = new BeginTransactionRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCBeginTransaction, args, rep);
		return rep;
	}
	/**
	 *  End a transaction
	 */
	public synchronized int SANConsoleRPCEndTransaction_1(EndTransactionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Ending a transaction goes to procedure 410 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEndTransaction, args, rep);
		return rep.value;
	}
	/**
	 *  Get a license key code
	 */
	public synchronized GetLicenseKeycodeRes SANConsoleRPCGetLicenseKeycode_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// As in GetEventLogInfo, clientIdObj carries localClientId; the key code arrives in
		// GetLicenseKeycodeRes.
		XDRint clientIdObj = new XDRint();
		clientIdObj.value = localClientId;
		GetLicenseKeycodeRes rep = new GetLicenseKeycodeRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetLicenseKeycode, clientIdObj, rep);
		return rep;
	}

	/**
	 *  Demote a primary virtual device
	 */
	public synchronized int SANConsoleRPCDemoteVirtualDevEx_1(DemoteVirtualDevExArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The extended demote sends DemoteVirtualDevExArgs to 412 instead of DemoteVirtualDevArgs
		// to 186.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDemoteVirtualDevEx, args, rep);
		return rep.value;
	}
	/**
	 *  Get BatchTimeMarkInfo for given Devices
	 */
	public synchronized GetBatchTimeMarkInfoRes SANConsoleRPCGetBatchTimeMarkInfo_1(GetBatchTimeMarkInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// One request covers several devices and all results come back together in
		// GetBatchTimeMarkInfoRes.
		GetBatchTimeMarkInfoRes rep = new GetBatchTimeMarkInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetBatchTimeMarkInfo, args, rep);
		return rep;
	}
	/**
	 *  Disable cache
	 */
	public synchronized int SANConsoleRPCDisableCache_1(DisableCacheArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Cache disable (414) and enable (415) each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDisableCache, args, rep);
		return rep.value;
	}
	/**
	 *  Enable cache
	 */
	public synchronized int SANConsoleRPCEnableCache_1(EnableCacheArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Enabling goes to procedure 415 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCEnableCache, args, rep);
		return rep.value;
	}
	/**
	 *  Get status of cache
	 */
	public synchronized GetCacheStatusRes SANConsoleRPCGetCacheStatus_1(GetCacheStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Plain cache status at 416 differs from GetCacheStatusWithParam at 462 and its second
		// form at 2462.
		GetCacheStatusRes rep = new GetCacheStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCacheStatus, args, rep);
		return rep;
	}

	/**
	 *  Batch disable of virtual devices timemark
	 */
	public synchronized int SANConsoleRPCBatchDisableTimeMark_1(BatchDisableTimeMarkArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Batch time-mark disable returns one int for all devices.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBatchDisableTimeMark, args, rep);
		return rep.value;
	}

	/**
	 *  Batch disable of virtual devices backup
	 */
	public synchronized int SANConsoleRPCBatchDisableBackup_1(BatchDisableBackupArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Batch backup disable also returns one int for all devices.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBatchDisableBackup, args, rep);
		return rep.value;
	}

	/**
	 *  Get SNS info
	 */
	public synchronized GetSNSInfoRes SANConsoleRPCGetSNSInfo_1(GetSNSInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// SNS information at 419 has a second form at 2419 with GetSNSInfo2Args and
		// GetSNSInfo2Res.
		GetSNSInfoRes rep = new GetSNSInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSNSInfo, args, rep);
		return rep;
	}
	/**
	 *  Suspend the hot zone operation
	 */
	public synchronized int SANConsoleRPCSuspendHotZone_1(SuspendHotZoneArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Suspending HotZone goes to procedure 422 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSuspendHotZone, args, rep);
		return rep.value;
	}
	/**
	 *  Resume the hot zone operation
	 */
	public synchronized int SANConsoleRPCResumeHotZone_1(ResumeHotZoneArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Resuming HotZone goes to procedure 423 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCResumeHotZone, args, rep);
		return rep.value;
	}
	/**
	 *  Update the hot zone policy
	 */
	public synchronized int SANConsoleRPCUpdateHotZonePolicy_1(UpdateHotZonePolicyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The policy travels in UpdateHotZonePolicyArgs and is answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateHotZonePolicy, args, rep);
		return rep.value;
	}
	/**
	 *  Get the hot zone status
	 */
	public synchronized GetHotZoneStatusRes SANConsoleRPCGetHotZoneStatus_1(GetHotZoneStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Status, info, statistics, record and log start time for HotZone each use their own Res
		// type.
		GetHotZoneStatusRes rep = new GetHotZoneStatusRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetHotZoneStatus, args, rep);
		return rep;
	}
	/**
	 *  Get the hot zone information
	 */
	public synchronized GetHotZoneInfoRes SANConsoleRPCGetHotZoneInfo_1(GetHotZoneInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// HotZone information is decoded into GetHotZoneInfoRes.
		GetHotZoneInfoRes rep = new GetHotZoneInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetHotZoneInfo, args, rep);
		return rep;
	}
	/**
	 *  Get the hot zone statistics
	 */
	public synchronized GetHotZoneStatisticRes SANConsoleRPCGetHotZoneStatistic_1(GetHotZoneStatisticArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// HotZone statistics are decoded into GetHotZoneStatisticRes.
		GetHotZoneStatisticRes rep = new GetHotZoneStatisticRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetHotZoneStatistic, args, rep);
		return rep;
	}
	/**
	 *  Get the port mappings
	 */
	public synchronized GetPortMappingsRes SANConsoleRPCGetPortMappings_1(GetPortMappingsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Port mappings chosen by GetPortMappingsArgs go to 434. The all-mappings form at 436
		// needs only a client id.
		GetPortMappingsRes rep = new GetPortMappingsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetPortMappings, args, rep);
		return rep;
	}
	/**
	 *  Set the persistent binding
	 */
	public synchronized int SANConsoleRPCSetPersistentBinding_1(SetPersistentBindingArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The binding is carried in SetPersistentBindingArgs; the LSI-specific binding uses 483
		// and 484.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetPersistentBinding, args, rep);
		return rep.value;
	}

	/**
	 *  Get all the port mappings
	 */
	public synchronized GetAllPortMappingsRes SANConsoleRPCGetAllPortMappings_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The XDRint named ip carries client_id, the only input, to procedure 436.
		XDRint ip = new XDRint();
		ip.value = client_id;
		GetAllPortMappingsRes rep = new GetAllPortMappingsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetAllPortMappings, ip, rep);
		return rep;
	}

	/**
	 *  Get hot zone record
	 */
	public synchronized GetHotZoneRecordRes SANConsoleRPCGetHotZoneRecord_1(GetHotZoneRecordArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// A HotZone record is decoded into GetHotZoneRecordRes.
		GetHotZoneRecordRes rep = new GetHotZoneRecordRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetHotZoneRecord, args, rep);
		return rep;
	}

	/**
	 * Sends GetHotZoneLogStartTimeArgs to 438 and returns the GetHotZoneLogStartTimeRes that call
	 * fills.
	 */
	public synchronized GetHotZoneLogStartTimeRes SANConsoleRPCGetHotZoneLogStartTime_1(GetHotZoneLogStartTimeArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		GetHotZoneLogStartTimeRes rep = new GetHotZoneLogStartTimeRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetHotZoneLogStartTime, args, rep);
		return rep;
	}

	/**
	 *  Get virtual device connection info
	 */
	public synchronized GetVirtualDevConnectionInfoRes SANConsoleRPCGetVirtualDevConnectionInfo_1(GetVirtualDevConnectionInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Connection information is decoded into GetVirtualDevConnectionInfoRes.
		GetVirtualDevConnectionInfoRes rep = new GetVirtualDevConnectionInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVirtualDevConnectionInfo, args, rep);
		return rep;
	}

	/**
	 *  Get network statistics
	 */
	public synchronized GetNetStatsRes SANConsoleRPCGetNetStats_1(GetNetStatsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Network, Fibre Channel and virtual-device statistics (455 to 457) each have their own
		// Args and Res pair.
		GetNetStatsRes rep = new GetNetStatsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetNetStats, args, rep);
		return rep;
	}
	/**
	 *  Get FC statistics
	 */
	public synchronized GetFCStatsRes SANConsoleRPCGetFCStats_1(GetFCStatsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Fibre Channel statistics are decoded into GetFCStatsRes.
		GetFCStatsRes rep = new GetFCStatsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetFCStats, args, rep);
		return rep;
	}
	/**
	 *  Get virtual device statistics
	 */
	public synchronized GetVDevStatsRes SANConsoleRPCGetVDevStats_1(GetVDevStatsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Virtual-device statistics are decoded into GetVDevStatsRes.
		GetVDevStatsRes rep = new GetVDevStatsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVDevStats, args, rep);
		return rep;
	}
	/**
	 *  Set statistics options
	 */
	public synchronized int SANConsoleRPCSetStatisticOption_1(SetStatisticOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Statistic options go to procedure 458 and return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetStatisticOption, args, rep);
		return rep.value;
	}

	/**
	 *  Set statistic interval
	 */
	public synchronized int SANConsoleRPCSetStatisticInterval_1(SetStatisticIntervalArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The interval is carried in SetStatisticIntervalArgs rather than as a bare int parameter.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetStatisticInterval, args, rep);
		return rep.value;
	}

	/**
	 *  Get cache parameters
	 */
	public synchronized GetCacheParametersRes SANConsoleRPCGetCacheParameters_1(GetCacheParametersArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Cache parameters at 460 have a second form at 2460 with GetCacheParameters2Args and
		// GetCacheParameters2Res.
		GetCacheParametersRes rep = new GetCacheParametersRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCacheParameters, args, rep);
		return rep;
	}
	/**
	 *  Set cache parameters
	 */
	public synchronized int SANConsoleRPCSetCacheParameters_1(SetCacheParametersArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting cache parameters at 461 has a second form at 2461 that also returns an int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetCacheParameters, args, rep);
		return rep.value;
	}
	/**
	 *  Get cache status with parameters
	 */
	public synchronized GetCacheStatusWithParamRes SANConsoleRPCGetCacheStatusWithParam_1(GetCacheStatusWithParamArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The status with parameters is decoded into GetCacheStatusWithParamRes.
		GetCacheStatusWithParamRes rep = new GetCacheStatusWithParamRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCacheStatusWithParam, args, rep);
		return rep;
	}
	/**
	 *  Get top information
	 */
	public synchronized GetTopInfoRes SANConsoleRPCGetTopInfo_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Only the client id is sent; the top information arrives in GetTopInfoRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetTopInfoRes rep = new GetTopInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetTopInfo, args, rep);
		return rep;
	}
	/**
	 *  Get the call home configuration
	 */
	public synchronized GetCallHomeConfigRes SANConsoleRPCGetCallHomeConfig_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The call-home configuration is read by client id and written through 465 with
		// SetCallHomeConfigArgs.
		XDRint args = new XDRint();
		args.value = clientID;
		GetCallHomeConfigRes rep = new GetCallHomeConfigRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCallHomeConfig, args, rep);
		return rep;
	}
	/**
	 *  Set the call home configuration
	 */
	public synchronized int SANConsoleRPCSetCallHomeConfig_1(SetCallHomeConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Writing the call-home configuration goes to procedure 465 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetCallHomeConfig, args, rep);
		return rep.value;
	}

	/**
	 *  Set call home option
	 */
	public synchronized int SANConsoleRPCSetCallHomeOption_1(SetCallHomeOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The call-home option at 467 is set separately from the configuration at 465.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetCallHomeOption, args, rep);
		return rep.value;
	}

	/**
	 *  Reinitialize the snapshot
	 */
	public synchronized int SANConsoleRPCReinitializeSnapshot_1(ReinitializeSnapshotArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Reinitializing the snapshot goes to procedure 468 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCReinitializeSnapshot, args, rep);
		return rep.value;
	}

	/**
	 *  Get system information
	 */
	public synchronized GetSystemInfoRes SANConsoleRPCGetSystemInfo_1(GetSystemInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// System information needs GetSystemInfoArgs, whereas log information at 470 needs only a
		// client id.
		GetSystemInfoRes rep = new GetSystemInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSystemInfo, args, rep);
		return rep;
	}

	/**
	 *  Get log information
	 */
	public synchronized GetLogInfoRes SANConsoleRPCGetLogInfo_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Log information is requested by client id alone and returned in GetLogInfoRes.
		XDRint args = new XDRint();
		args.value = clientID;
		GetLogInfoRes rep = new GetLogInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetLogInfo, args, rep);
		return rep;
	}

	/**
	 *  Get virtual device information
	 */
	public synchronized GetVDevInfoRes SANConsoleRPCGetVDevInfo_1(GetVDevInfoArgs args)
     				throws com.rennonix.rpc.RPCException, IOException
	{
		// Virtual-device information at 476 has a second form at 2476 with GetVDevInfo2Args and
		// GetVDevInfo2Res.
		GetVDevInfoRes rep = new GetVDevInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVDevInfo, args, rep);
		return rep;
	}
	/**
	 *  Add Alias WWPN
	 */
	public synchronized int SANConsoleRPCAddAliasWWPN_1(AddAliasWWPNArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding (477) and deleting (478) an alias WWPN each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddAliasWWPN, args, rep);
		return rep.value;
	}

	/**
	 *  Delete Alias WWPN
	 */
	public synchronized int SANConsoleRPCDeleteAliasWWPN_1(DeleteAliasWWPNArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deletion goes to procedure 478 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDeleteAliasWWPN, args, rep);
		return rep.value;
	}

	/**
	 *  Set SAN Bridge Option
	 */
	public synchronized int SANConsoleRPCSetSANBridgeOption_1(SetSANBridgeOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The bridge option travels in SetSANBridgeOptionArgs and is answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetSANBridgeOption, args, rep);
		return rep.value;
	}

	/**
	 *  Get environment variables
	 */
	public synchronized GetEnvVariablesRes SANConsoleRPCGetEnvVariables_1(int clientID)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Environment variables are read by client id and written through 481 with
		// SetEnvVariablesArgs.
		XDRint args = new XDRint();
		args.value = clientID;
		GetEnvVariablesRes rep = new GetEnvVariablesRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetEnvVariables, args, rep);
		return rep;
	}
	/**
	 *  Set environment variables
	 */
	public synchronized int SANConsoleRPCSetEnvVariables_1(SetEnvVariablesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Writing environment variables goes to procedure 481 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetEnvVariables, args, rep);
		return rep.value;
	}
	/**
	 *  Get LSI Persistent binding
	 */
	public synchronized GetLSIPersistentBindingRes SANConsoleRPCGetLSIPersistentBinding_1(GetLSIPersistentBindingArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// LSI binding is read into GetLSIPersistentBindingRes and written through 484.
		GetLSIPersistentBindingRes rep = new GetLSIPersistentBindingRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetLSIPersistentBinding, args, rep);
		return rep;
	}

	/**
	 *  Set LSI Persistent Binding
	 */
	public synchronized int SANConsoleRPCSetLSIPersistentBinding_1(SetLSIPersistentBindingArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Writing the LSI binding goes to procedure 484 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetLSIPersistentBinding, args, rep);
		return rep.value;
	}

	/**
	 *  Update the Inquiry String for the SED
	 */
	public synchronized int SANConsoleRPCUpdateSEDInquiryString_1(UpdateSEDInquiryStringArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The inquiry string travels inside UpdateSEDInquiryStringArgs; the reply is one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateSEDInquiryString, args, rep);
		return rep.value;
	}

	/**
	 *  Set Edition Information
	 */
	public synchronized int SANConsoleRPCSetEdition_1(SetEditionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Edition information is carried in SetEditionArgs and answered with one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetEdition, args, rep);
		return rep.value;
	}

	/**
	 *  BMR set option
	 */
	public synchronized int SANConsoleRPCBMRSetOption_1(BMRSetOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// BMR procedures are 700 and 701; each wrapper returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBMRSetOption, args, rep);
		return rep.value;
	}

	/**
	 *  BMR set client properties
	 */
	public synchronized int SANConsoleRPCBMRSetClientProperties_1(BMRSetClientPropertiesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting BMR client properties goes to procedure 701 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBMRSetClientProperties, args, rep);
		return rep.value;
	}

	/**
	 *  XBoot set option
	 */
	public synchronized int SANConsoleRPCXBootSetOption_1(XBootSetOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// XBoot procedures are 710 and 711; each wrapper returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCXBootSetOption, args, rep);
		return rep.value;
	}

	/**
	 *  XBoot set client properties
	 */
	public synchronized int SANConsoleRPCXBootSetClientProperties_1(XBootSetClientPropertiesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Setting XBoot client properties goes to procedure 711 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCXBootSetClientProperties, args, rep);
		return rep.value;
	}

	/**
	 * Get version of bksc server.
	 */
	public synchronized BKSCGetVersionRes SANConsoleRPCBKSCGetVersion_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// clientIdObj wraps localClientId; the version is decoded into BKSCGetVersionRes.
		XDRint clientIdObj = new XDRint();
		clientIdObj.value = localClientId;
		BKSCGetVersionRes rep = new BKSCGetVersionRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCGetVersion, clientIdObj, rep);
		return rep;
	}

	/**
	 * Get available block device for stripe disk.
	 */
	public synchronized BKSCGetAvailBlockDeviceRes SANConsoleRPCBKSCGetAvailBlockDevice_1(int localClientId)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Same client-id-only shape as GetVersion; the devices arrive in
		// BKSCGetAvailBlockDeviceRes.
		XDRint clientIdObj = new XDRint();
		clientIdObj.value = localClientId;
		BKSCGetAvailBlockDeviceRes rep = new BKSCGetAvailBlockDeviceRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCGetAvailBlockDevice, clientIdObj, rep);
		return rep;
	}

	/**
	 * Get disk information.
	 */
	public synchronized BKSCGetDiskInfoRes SANConsoleRPCBKSCGetDiskInfo_1(BKSCGetDiskInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Disk information needs BKSCGetDiskInfoArgs and is decoded into BKSCGetDiskInfoRes.
		BKSCGetDiskInfoRes rep = new BKSCGetDiskInfoRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCGetDiskInfo, args, rep);
		return rep;
	}

	/**
	 * Create ram disk.
	 */
	public synchronized int SANConsoleRPCBKSCCreateRAMDisk_1(BKSCCreateRAMDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// RAM, block and stripe disk creation (603 to 605) each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCCreateRAMDisk, args, rep);
		return rep.value;
	}

	/**
	 * Create block disk.
	 */
	public synchronized int SANConsoleRPCBKSCCreateBlockDisk_1(BKSCCreateBlockDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Creating a block disk goes to procedure 604 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCCreateBlockDisk, args, rep);
		return rep.value;
	}

	/**
	 * Create stripe disk.
	 */
	public synchronized int SANConsoleRPCBKSCCreateStripeDisk_1(BKSCCreateStripeDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Creating a stripe disk goes to procedure 605 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCCreateStripeDisk, args, rep);
		return rep.value;
	}

	/**
	 * Add block device to stripe disk.
	 */
	public synchronized int SANConsoleRPCBKSCAddStripeDisk_1(BKSCAddStripeDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding to a stripe disk (606) and removing from one (607) each return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCAddStripeDisk, args, rep);
		return rep.value;
	}

	/**
	 * Remove block disk from stripe disk.
	 */
	public synchronized int SANConsoleRPCBKSCRemoveStripeDisk_1(BKSCRemoveStripeDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removal goes to procedure 607 and returns its int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCRemoveStripeDisk, args, rep);
		return rep.value;
	}

	/**
	 * Destroy disk.
	 */
	public synchronized int SANConsoleRPCBKSCDestroyDisk_1(BKSCDestroyDiskArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Destroying a disk goes to procedure 608 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCBKSCDestroyDisk, args, rep);
		return rep.value;
	}


	/**
	 * Get a list of servers from storage broker client.
	 */
	public synchronized SBGetServerListRes SANConsoleRPCSBGetServerList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The XDRint named ip carries client_id; the server list arrives in SBGetServerListRes.
		XDRint ip = new XDRint();
		ip.value = client_id;
		SBGetServerListRes rep = new SBGetServerListRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBGetServerList, ip, rep);
		return rep;
	}

	/**
	 * Add a server.
	 */
	public synchronized SBAddServerRes SANConsoleRPCSBAddServer_1(SBAddServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Adding a server returns the structured SBAddServerRes, unlike the delete, rescan and
		// reset wrappers that follow, which return an int.
		SBAddServerRes rep = new SBAddServerRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBAddServer, args, rep);
		return rep;
	}

	/**
	 * Delete a server.
	 */
	public synchronized int SANConsoleRPCSBDeleteServer_1(SBDeleteServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Deleting a server goes to procedure 622 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBDeleteServer, args, rep);
		return rep.value;
	}

	/**
	 * Rescan a server.
	 */
	public synchronized int SANConsoleRPCSBRescanServer_1(SBRescanServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Rescanning a server goes to procedure 623 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBRescanServer, args, rep);
		return rep.value;
	}

	/**
	 * Reset a server.
	 */
	public synchronized int SANConsoleRPCSBResetServer_1(SBResetServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Reset at 624 has a second form at 2624 that takes SBResetServer2Args.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBResetServer, args, rep);
		return rep.value;
	}

	/**
	 * Restart storage broker client module.
	 */
	public synchronized int SANConsoleRPCSBRestartClient_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Both argument and reply are XDRint; client_id goes out and the int reply is returned.
		XDRint ip = new XDRint();
		ip.value = client_id;
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBRestartClient, ip, rep);
		return rep.value;
	}

	/**
	 *  iSCSI: Set some properties for the iSCSI client
	 */
	public synchronized int SANConsoleRPCISCSISetProperty_1(ISCSISetPropertyArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedures 900 and 909 both carry iSCSI client properties but use different argument
		// types.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSISetProperty, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Set target properties
	 */
	public synchronized int SANConsoleRPCISCSISetTarget_1(ISCSISetTargetArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Target properties go to procedure 901 and return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSISetTarget, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Set initiator properties
	 */
	public synchronized int SANConsoleRPCISCSISetInitiator_1(ISCSISetInitiatorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Initiator properties go to procedure 902 and return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSISetInitiator, args, rep);
		return rep.value;
	}
	/**
	 * iSCSI: Assign a specific device-lun to a target
	 */
	public synchronized int SANConsoleRPCISCSIAssignDeviceToTarget_1(ISCSIAssignDeviceToTargetArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Device-to-target assignment (903) pairs with unassignment (904); both return one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIAssignDeviceToTarget, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Unassigns a specific device-lun from a target
	 */
	public synchronized int SANConsoleRPCISCSIUnassignDeviceFromTarget_1(ISCSIUnassignDeviceFromTargetArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unassigning a device from a target goes to procedure 904 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIUnassignDeviceFromTarget, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Assign a specific target to an initiator
	 */
	public synchronized int SANConsoleRPCISCSIAssignTargetToInitiator_1(ISCSIAssignTargetToInitiatorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Target-to-initiator assignment (905) pairs with unassignment (906).
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIAssignTargetToInitiator, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Unassigns a specific target from an initiator
	 */
	public synchronized int SANConsoleRPCISCSIUnassignTargetFromInitiator_1(ISCSIUnassignTargetFromInitiatorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unassigning a target from an initiator goes to procedure 906 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIUnassignTargetFromInitiator, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Removes an initiator
	 */
	public synchronized int SANConsoleRPCISCSIRemoveInitiator_1(ISCSIRemoveInitiatorArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removing an initiator goes to procedure 907 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIRemoveInitiator, args, rep);
		return rep.value;
	}
	/**
	 *  iSCSI: Removes a target
	 */
	public synchronized int SANConsoleRPCISCSIRemoveTarget_1(ISCSIRemoveTargetArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Removing a target goes to procedure 908 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIRemoveTarget, args, rep);
		return rep.value;
	}
	/**
	 * iSCSI: Sets some properties for the iSCSI client
	 */
	public synchronized int SANConsoleRPCISCSISetClientProperties_1(ISCSISetClientPropertiesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Client properties go to procedure 909, separate from the property setter at 900.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSISetClientProperties, args, rep);
		return rep.value;
	}
	/**
	 * iSCSI: Assigns a specific device-lun to an initiator-target pair
	 */
	public synchronized int SANConsoleRPCISCSIAssignDevice_1(ISCSIAssignDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Assigning to an initiator-target pair (910) differs from assigning to a target alone
		// (903).
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIAssignDevice, args, rep);
		return rep.value;
	}
	/**
	 * iSCSI: Unassigns a specific device-lun from an initiator-target pair
	 */
	public synchronized int SANConsoleRPCISCSIUnassignDevice_1(ISCSIUnassignDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Unassigning from an initiator-target pair goes to procedure 911 and returns one int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIUnassignDevice, args, rep);
		return rep.value;
	}
	/**
	 * iSCSI: Get all initiators
	 */
	public synchronized ISCSIGetInitiatorsRes SANConsoleRPCISCSIGetInitiators_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The XDRint named ip carries client_id; the initiators arrive in ISCSIGetInitiatorsRes.
		XDRint ip = new XDRint();
		ip.value = client_id;
		ISCSIGetInitiatorsRes rep = new ISCSIGetInitiatorsRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCISCSIGetInitiators, ip, rep);
		return rep;
	}

	/**
	 * Sends client_id wrapped in an XDRint to 1001 and returns the NASGetConfigRes that call
	 * fills.
	 */
	public synchronized NASGetConfigRes NASConsoleRPCGetConfig_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetConfigRes rep = new NASGetConfigRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetConfig, ip, rep);
		return rep;
	}
	/**
	 * Sends NASSetConfigArgs to 1002 and returns the int reply unchanged.
	 */
	public synchronized int NASConsoleRPCSetConfig_1(NASSetConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetConfig, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASMakeNewShareArgs to 1003 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCMakeNewShare_1(NASMakeNewShareArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCMakeNewShare, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASDeleteShareArgs to 1004 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCDeleteShare_1(NASDeleteShareArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCDeleteShare, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASMakeNewDirArgs to 1005 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCMakeNewDir_1(NASMakeNewDirArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCMakeNewDir, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASDeleteDirArgs to 1006 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCDeleteDir_1(NASDeleteDirArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCDeleteDir, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASSetModeArgs to 1007; the second form at 3007 takes NASSetMode2Args.
	 */
	public synchronized int NASConsoleRPCSetMode_1(NASSetModeArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetMode, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASChkSrvArgs to 1008 and returns the result as a raw int.
	 */
	public synchronized int NASConsoleRPCChkSrv_1(NASChkSrvArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCChkSrv, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASChkBDCArgs to 1009 and returns the result as a raw int.
	 */
	public synchronized int NASConsoleRPCChkBDC_1(NASChkBDCArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCChkBDC, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASGetUserArgs to 1010 and returns the NASGetUserRes that call fills.
	 */
	public synchronized NASGetUserRes NASConsoleRPCGetUser_1(NASGetUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetUserRes rep = new NASGetUserRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetUser, args, rep);
		return rep;
	}
	/**
	 * Sends only client_id to 1011; the status arrives in NASGetStatusRes.
	 */
	public synchronized NASGetStatusRes NASConsoleRPCGetStatus_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetStatusRes rep = new NASGetStatusRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetStatus, ip, rep);
		return rep;
	}
	/**
	 * Sends NASGetDirListArgs to 1012 and returns NASGetDirListRes.
	 */
	public synchronized NASGetDirListRes NASConsoleRPCGetDirList_1(NASGetDirListArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetDirListRes rep = new NASGetDirListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetDirList, args, rep);
		return rep;
	}
	/**
	 * Sends NASGetMountStatusArgs to 1013 and returns NASGetMountStatusRes.
	 */
	public synchronized NASGetMountStatusRes NASConsoleRPCGetMountStatus_1(NASGetMountStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetMountStatusRes rep = new NASGetMountStatusRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetMountStatus, args, rep);
		return rep;
	}
	/**
	 * Despite its Get name, this returns only the int from an XDRint reply to 1014.
	 */
	public synchronized int NASConsoleRPCGetShareStatus_1(NASGetShareStatusArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetShareStatus, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASKillArgs to 1015 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCKill_1(NASKillArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCKill, args, rep);
		return rep.value;
	}
	/**
	 * Writes exports through 1016; reading them at 1017 needs only a client id.
	 */
	public synchronized int NASConsoleRPCSetExports_1(NASSetExportsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetExports, args, rep);
		return rep.value;
	}
	/**
	 * Sends client_id to 1017; the exports arrive in NASGetExportsRes.
	 */
	public synchronized NASGetExportsRes NASConsoleRPCGetExports_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetExportsRes rep = new NASGetExportsRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetExports, ip, rep);
		return rep;
	}
	/**
	 * Writes the host list through 1018 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCSetHostList_1(NASSetHostListArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetHostList, args, rep);
		return rep.value;
	}
	/**
	 * Sends client_id to 1019; the host list arrives in NASGetHostListRes.
	 */
	public synchronized NASGetHostListRes NASConsoleRPCGetHostList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetHostListRes rep = new NASGetHostListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetHostList, ip, rep);
		return rep;
	}

	/**
	 * Sends NASAddLocalUserArgs to 1020 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCAddLocalUser_1(NASAddLocalUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCAddLocalUser, args, rep);
		return rep.value;
	}
	/**
	 * Checking a local user returns a raw int from 1021.
	 */
	public synchronized int NASConsoleRPCCheckLocalUser_1(NASCheckLocalUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCCheckLocalUser, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASDeleteLocalUserArgs to 1022 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCDeleteLocalUser_1(NASDeleteLocalUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCDeleteLocalUser, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASChangeLocalUserArgs to 1023 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCChangeLocalUser_1(NASChangeLocalUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCChangeLocalUser, args, rep);
		return rep.value;
	}
	/**
	 * Sets a quota through 1024; reading it through 1025 returns NASGetUserQuotaRes.
	 */
	public synchronized int NASConsoleRPCSetUserQuota_1(NASSetUserQuotaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetUserQuota, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASGetUserQuotaArgs to 1025 and returns NASGetUserQuotaRes.
	 */
	public synchronized NASGetUserQuotaRes NASConsoleRPCGetUserQuota_1(NASGetUserQuotaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetUserQuotaRes rep = new NASGetUserQuotaRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetUserQuota, args, rep);
		return rep;
	}

	/**
	 * Sends NASFormatArgs to 1026 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCFormat_1(NASFormatArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCFormat, args, rep);
		return rep.value;
	}
	/**
	 * Despite its Get name, 1027 replies with a single int.
	 */
	public synchronized int NASConsoleRPCGetMount_1(NASGetMountArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetMount, args, rep);
		return rep.value;
	}
	/**
	 * Despite its Get name, 1028 also replies with a single int.
	 */
	public synchronized int NASConsoleRPCGetAttach_1(NASGetAttachArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetAttach, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASDeleteDeviceArgs to 1029. The separate NASDeleteVirtualDevice at 1045 has its own
	 * argument type.
	 */
	public synchronized int NASConsoleRPCDeleteDevice_1(NASDeleteDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCDeleteDevice, args, rep);
		return rep.value;
	}
	/**
	 * Mount (1030) and unmount (1031) each return one int.
	 */
	public synchronized int NASConsoleRPCMountDevice_1(NASMountDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCMountDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASUmountDeviceArgs to 1031 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCUmountDevice_1(NASUmountDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCUmountDevice, args, rep);
		return rep.value;
	}
	/**
	 * Attach (1032) and detach (1033) each return one int.
	 */
	public synchronized int NASConsoleRPCAttachDevice_1(NASAttachDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCAttachDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASDetachDeviceArgs to 1033 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCDetachDevice_1(NASDetachDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCDetachDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASAddDeviceArgs to 1034 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCAddDevice_1(NASAddDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCAddDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASRenameDeviceArgs to 1035 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCRenameDevice_1(NASRenameDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCRenameDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASResizeFSArgs to 1036 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCResizeFS_1(NASResizeFSArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCResizeFS, args, rep);
		return rep.value;
	}

	/**
	 * Sends NASGetDiskStateArgs to 1037 and returns NASGetDiskStateRes.
	 */
	public synchronized NASGetDiskStateRes NASConsoleRPCGetDiskState_1(NASGetDiskStateArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetDiskStateRes rep = new NASGetDiskStateRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetDiskState, args, rep);
		return rep;
	}

	/**
	 * The next free uid comes back inside NASGetNextAvailableUidRes, not as a bare int.
	 */
	public synchronized NASGetNextAvailableUidRes NASConsoleRPCGetNextAvailableUid_1(NASGetNextAvailableUidArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetNextAvailableUidRes rep = new NASGetNextAvailableUidRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetNextAvailableUid, args, rep);
		return rep;
	}
	/**
	 * Sends only client_id to 1039; the used uids arrive in NASGetUnixUsedUidListRes.
	 */
	public synchronized NASGetUnixUsedUidListRes NASConsoleRPCGetUnixUsedUidList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetUnixUsedUidListRes rep = new NASGetUnixUsedUidListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetUnixUsedUidList, ip, rep);
		return rep;
	}
	/**
	 * Same shape as the uid list, but it targets 1040 and decodes NASGetUnixUsedGidListRes.
	 */
	public synchronized NASGetUnixUsedGidListRes NASConsoleRPCGetUnixUsedGidList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetUnixUsedGidListRes rep = new NASGetUnixUsedGidListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetUnixUsedGidList, ip, rep);
		return rep;
	}
	/**
	 * Sends client_id to 1041; the sync status arrives in NASGetSyncStatusRes.
	 */
	public synchronized NASGetSyncStatusRes NASConsoleRPCGetSyncStatus_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetSyncStatusRes rep = new NASGetSyncStatusRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetSyncStatus, ip, rep);
		return rep;
	}
	/**
	 * Sends client_id to 1042; the code pages arrive in NASGetCodepageListRes.
	 */
	public synchronized NASGetCodepageListRes NASConsoleRPCNASGetCodepageList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetCodepageListRes rep = new NASGetCodepageListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCNASGetCodepageList, ip, rep);
		return rep;
	}
	/**
	 * Sends client_id to 1043; the file-system types arrive in NASGetFSTypeListRes.
	 */
	public synchronized NASGetFSTypeListRes NASConsoleRPCNASGetFSTypeList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetFSTypeListRes rep = new NASGetFSTypeListRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCNASGetFSTypeList, ip, rep);
		return rep;
	}
	/**
	 * Sends NASGetFeatureArgs to 1044 and returns NASGetFeatureRes.
	 */
	public synchronized NASGetFeatureRes NASConsoleRPCNASGetFeature_1(NASGetFeatureArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetFeatureRes rep = new NASGetFeatureRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCNASGetFeature, args, rep);
		return rep;
	}
	/**
	 * Sends NASDeleteVirtualDeviceArgs to 1045 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCNASDeleteVirtualDevice_1(NASDeleteVirtualDeviceArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCNASDeleteVirtualDevice, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASConvertFilesystemArgs to 1046 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCConvertFilesystem_1(NASConvertFilesystemArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCConvertFilesystem, args, rep);
		return rep.value;
	}
	/**
	 * Reading one device's type (1047) needs NASGetFSTypeArgs, unlike the list at 1043, which
	 * needs only a client id.
	 */
	public synchronized NASGetFSTypeRes NASConsoleRPCGetFSType_1(NASGetFSTypeArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetFSTypeRes rep = new NASGetFSTypeRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetFSType, args, rep);
		return rep;
	}
	/**
	 * Sends client_id to 1048; the XML configuration arrives in NASGetXMLConfigRes.
	 */
	public synchronized NASGetXMLConfigRes NASConsoleRPCGetXMLConfig_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint ip = new XDRint();
		ip.value = client_id;
		NASGetXMLConfigRes rep = new NASGetXMLConfigRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetXMLConfig, ip, rep);
		return rep;
	}
	/**
	 * Writes the XML configuration through 1049 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCSetXMLConfig_1(NASSetXMLConfigArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetXMLConfig, args, rep);
		return rep.value;
	}
	/**
	 * Sends NASGetXMLUserArgs to 1050 and returns NASGetXMLUserRes.
	 */
	public synchronized NASGetXMLUserRes NASConsoleRPCGetXMLUser_1(NASGetXMLUserArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetXMLUserRes rep = new NASGetXMLUserRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetXMLUser, args, rep);
		return rep;
	}
	/**
	 * Sends NASSetXMLUserQuotaArgs to 1051 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCSetXMLUserQuota_1(NASSetXMLUserQuotaArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetXMLUserQuota, args, rep);
		return rep.value;
	}

	/**
	 * The plain check at 1052 and the options form at 1055 each return one int.
	 */
	public synchronized int NASConsoleRPCFsck_1(NASFsckArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCFsck, args, rep);
		return rep.value;
	}

	/**
	 * Reading file permissions (1053) and writing them (1054) both decode into NASFilePermRes.
	 */
	public synchronized NASFilePermRes NASConsoleRPCGetFilePerm_1(NASGetFilePermArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASFilePermRes rep = new NASFilePermRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetFilePerm, args, rep);
		return rep;
	}
	/**
	 * Unlike most setters here, this one returns a structured NASFilePermRes rather than an int.
	 */
	public synchronized NASFilePermRes NASConsoleRPCSetFilePerm_1(NASSetFilePermArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASFilePermRes rep = new NASFilePermRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetFilePerm, args, rep);
		return rep;
	}

	/**
	 * Sends NASFsckWithOptionsArgs to 1055 and returns the int reply.
	 */
	public synchronized int NASConsoleRPCFsckWithOptions_1(NASFsckWithOptionsArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCFsckWithOptions, args, rep);
		return rep.value;
	}

	// NAS - AD
	public synchronized NASAdDefNameRes NASConsoleRPCGetDefAdName_1(NASAdSiteArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends NASAdSiteArgs to 1060 and returns NASAdDefNameRes.
		NASAdDefNameRes rep = new NASAdDefNameRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetDefAdName, args, rep);
		return rep;
	}

	/**
	 * Sends NASAdSiteArgs to 1061; the answer comes back in NASIsMsAdRes rather than as an int.
	 */
	public synchronized NASIsMsAdRes NASConsoleRPCIsMsAd_1(NASAdSiteArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASIsMsAdRes rep = new NASIsMsAdRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCIsMsAd, args, rep);
		return rep;
	}

	/**
	 * Browsing (1062) takes NASBrowseOuArgs, the one AD call here not built on NASAdSiteArgs apart
	 * from CheckEDir.
	 */
	public synchronized NASBrowseOuRes NASConsoleRPCBrowseOu_1(NASBrowseOuArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASBrowseOuRes rep = new NASBrowseOuRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCBrowseOu, args, rep);
		return rep;
	}

	/**
	 * Sends NASAdSiteArgs to 1063 and returns NASAdInfoRes.
	 */
	public synchronized NASAdInfoRes NASConsoleRPCGetAdInfo_1(NASAdSiteArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASAdInfoRes rep = new NASAdInfoRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetAdInfo, args, rep);
		return rep;
	}

	/**
	 * Sends NASCheckEDirArgs to 1064 and returns NASCheckEDirRes.
	 */
	public synchronized NASCheckEDirRes NASConsoleRPCCheckEDir_1(NASCheckEDirArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASCheckEDirRes rep = new NASCheckEDirRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCCheckEDir, args, rep);
		return rep;
	}
	// NAS - Templates
	public synchronized int NASConsoleRPCSetFSTemplates_1(NASSetFSTemplatesArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends NASSetFSTemplatesArgs to 1065 and returns the int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetFSTemplates, args, rep);
		return rep.value;
	}

	/**
	 * Sends NASGetNASResourceInfoArgs to 1066 and returns NASGetNASResourceInfoRes.
	 */
	public synchronized NASGetNASResourceInfoRes NASConsoleRPCGetNASResourceInfo_1(NASGetNASResourceInfoArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASGetNASResourceInfoRes rep = new NASGetNASResourceInfoRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCGetNASResourceInfo, args, rep);
		return rep;
	}

	/**
	 * Eleven second-form procedure numbers, each equal to the first-form number plus 2000.
	 * ResetPassword 125 becomes 2125, GetVDevInfo 476 becomes 2476 and NAS SetMode 1007 becomes
	 * 3007. They are declared after the wrappers, which is legal in Java because the methods refer
	 * to static fields by name.
	 */
	public final static int SANConsoleRPCResetPassword2 = 2125;
	public final static int SANConsoleRPCSetPassword2 = 2126;
	public final static int SANConsoleRPCDelIPStorUser2 = 2128;
	public final static int SANConsoleRPCSetFibreChannelOption2 = 2208;
	public final static int SANConsoleRPCGetSNSInfo2 = 2419;
	public final static int SANConsoleRPCGetCacheParameters2 = 2460;
	public final static int SANConsoleRPCSetCacheParameters2 = 2461;
	public final static int SANConsoleRPCGetCacheStatusWithParam2 = 2462;
	public final static int SANConsoleRPCGetVDevInfo2 = 2476;
	public final static int SANConsoleRPCSBResetServer2 = 2624;
	public final static int NASConsoleRPCSetMode2 = 3007;

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCResetPassword2_1(ResetPassword2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends ResetPassword2Args to 2125; the first form at 125 remains callable on the same
		// instance.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCResetPassword2, args, rep);
		return rep.value;
	}


	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCSetPassword2_1(SetPassword2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends SetPassword2Args to 2126 and returns the int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetPassword2, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized int SANConsoleRPCDelIPStorUser2_1(DelIPStorUser2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends DelIPStorUser2Args to 2128 and returns the int reply.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCDelIPStorUser2, args, rep);
		return rep.value;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized SetFibreChannelOption2Res SANConsoleRPCSetFibreChannelOption2_1(SetFibreChannelOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Reuses the first-form SetFibreChannelOptionArgs but decodes into
		// SetFibreChannelOption2Res. Only the procedure number and the reply type differ from the
		// 208 wrapper.
		SetFibreChannelOption2Res rep = new SetFibreChannelOption2Res();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetFibreChannelOption2, args, rep);
		return rep;
	}

	/**
	 * <b>RPC call</b>
	 */
	public synchronized GetSNSInfo2Res SANConsoleRPCGetSNSInfo2_1(GetSNSInfo2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Sends GetSNSInfo2Args to 2419 and returns GetSNSInfo2Res.
		GetSNSInfo2Res rep = new GetSNSInfo2Res();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetSNSInfo2, args, rep);
		return rep;
	}

	/**
	 * Sends GetCacheParameters2Args to 2460 and returns GetCacheParameters2Res.
	 */
	public synchronized GetCacheParameters2Res SANConsoleRPCGetCacheParameters2_1(GetCacheParameters2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		GetCacheParameters2Res rep = new GetCacheParameters2Res();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCacheParameters2, args, rep);
		return rep;
	}

	/**
	 * Sends SetCacheParameters2Args to 2461 and returns the int reply.
	 */
	public synchronized int SANConsoleRPCSetCacheParameters2_1(SetCacheParameters2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetCacheParameters2, args, rep);
		return rep.value;
	}

	/**
	 * Sends GetCacheStatusWithParam2Args to 2462 and returns GetCacheStatusWithParam2Res.
	 */
	public synchronized GetCacheStatusWithParam2Res SANConsoleRPCGetCacheStatusWithParam2_1(GetCacheStatusWithParam2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		GetCacheStatusWithParam2Res rep = new GetCacheStatusWithParam2Res();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetCacheStatusWithParam2, args, rep);
		return rep;
	}

	/**
	 * Sends GetVDevInfo2Args to 2476 and returns GetVDevInfo2Res.
	 */
	public synchronized GetVDevInfo2Res SANConsoleRPCGetVDevInfo2_1(GetVDevInfo2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		GetVDevInfo2Res rep = new GetVDevInfo2Res();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetVDevInfo2, args, rep);
		return rep;
	}

	/**
	 * Sends SBResetServer2Args to 2624 and returns the int reply.
	 */
	public synchronized int SANConsoleRPCSBResetServer2_1(SBResetServer2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBResetServer2, args, rep);
		return rep.value;
	}

	/**
	 * Sends NASSetMode2Args to 3007, the only second-form number in the NAS range, and returns the
	 * int reply.
	 */
	public synchronized int NASConsoleRPCSetMode2_1(NASSetMode2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.NASConsoleRPCSetMode2, args, rep);
		return rep.value;
	}
}
