package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;

/**
 * This class only adds int constants to RPCClient. Each field is public static final with a
 * constant initializer, so Java copies its value into every class that reads it at compile time.
 * Changing a number here does not reach callers that are already built until they are recompiled.
 */
public class SANConsoleRPC extends RPCClient {
		/**
		 * Media type codes run from 1 to 16, one step apart, and 0 is not among them. They are
		 * plain enumerated values, not bit flags, so a field holds exactly one of them and is
		 * compared with ==, never masked.
		 */
		public static final int MED_TYPE_DLTIV = 1;
	public static final int MED_TYPE_ULTRIUM1 = 2;
	public static final int MED_TYPE_SDLT1 = 3;
	public static final int MED_TYPE_9840A = 4;
	public static final int MED_TYPE_9840B = 5;
	public static final int MED_TYPE_9940 = 6;
	public static final int MED_TYPE_ULTRIUM2 = 7;
	public static final int MED_TYPE_AIT1 = 8;
	public static final int MED_TYPE_AIT2 = 9;
	public static final int MED_TYPE_AIT3 = 10;
	public static final int MED_TYPE_SAIT = 11;
	public static final int MED_TYPE_IBM3590E = 12;
	public static final int MED_TYPE_IBM3590B = 13;
	public static final int MED_TYPE_IBM3592 = 14;
	public static final int MED_TYPE_SDLT2 = 15;
	public static final int MED_TYPE_ULTRIUM3 = 16;

	/**
	 * Each SM_ value is a distinct single bit, so several can be joined with | into one int mask
	 * and tested with &. For example, SM_BARCODE_PREFIX | SM_MEDIA_TYPE is 1 | 8 = 9, and 9 &
	 * SM_ID is 0 because bit 2 is not set.
	 */
	public static final int SM_BARCODE_PREFIX = 1;
	public static final int SM_NAME_PREFIX = 1 << 1;
	public static final int SM_ID = 1 << 2;
	public static final int SM_MEDIA_TYPE = 1 << 3;
	public static final int SM_EMPTY_TAPE = 1 << 4;
	public static final int SM_USED_SIZE = 1 << 5;
	public static final int SM_BARCODE_RANGE = 1 << 6;
	public static final int SM_PARENT_VLIB_ID = 1 << 7;
	public static final int SM_OWNER = 1 << 8;
	public static final int SM_REPLICATION = 1 << 9;
	public static final int SM_TAPE_CACHING = 1 << 10;
	public static final int SM_AUTO_ARCHIVE = 1 << 11;
	public static final int SM_DIRECT_LINK = 1 << 12;
	public static final int SM_STUB_TAPE = 1 << 13;
	public static final int SM_UNMIGRATED_TAPE = 1 << 14;
	public static final int SM_CREATION_TIME = 1 << 15;
	public static final int SM_LAST_MODIFIED_TIME = 1 << 16;
	/**
	 * This is bit 17, the highest used here. A new flag must take a bit no other SM_ value uses.
	 * Values up to 1 << 30 stay positive, but 1 << 31 is Integer.MIN_VALUE and makes any mask that
	 * holds it negative.
	 */
	public static final int SM_VID_RANGE = 1 << 17;

	/**
	 * These are enumerated values, not bits. LW_LOCATION_ALL is 4, not 1 | 2 | 3 (which is 3), so
	 * it must be matched with == on its own rather than by masking.
	 */
	public static final int LW_LOCATION_VAULT = 1;
	public static final int LW_LOCATION_VLIB = 2;
	public static final int LW_LOCATION_REPLICA = 3;
	public static final int LW_LOCATION_ALL = 4;

	/**
	 * This value is far above every command code in this class, so it cannot collide with one. Its
	 * version is kept in SANBRIDGE_VER, a separate field, so the version can change without
	 * touching this number.
	 */
	public static final int SANBRIDGE = 0x20534246;
	public static final int SANBRIDGE_VER = 1;
       
	/**
	 * No command code below uses zero, so this value stays distinct from all of them.
	 */
	public static final int SANCONSOLE_NULL = 0;    
	/**
	 * These three codes sit far outside the block that starts at 101. Login is 10000 while Logout
	 * is 101, so the two are not linked by any fixed offset and neither can be derived from the
	 * other.
	 */
	public static final int SANConsoleRPCIsIPStor = 20000;
	public static final int SANConsoleRPCGetName = 22000;
	public static final int SANConsoleRPCLogin = 10000;
	/**
	 * From here the codes mostly rise by one, but they are not contiguous. Numbers such as 138,
	 * 146 to 148, 165, 174, 198 and 210 are not defined in this class, so no code may be computed
	 * from a neighbour by adding or subtracting one. Every value must stay unique, because two
	 * names with the same number could not be told apart.
	 */
	public static final int SANConsoleRPCLogout = 101;
	public static final int SANConsoleRPCGetConfig = 102;
	public static final int SANConsoleRPCSetConfig = 103;
    public static final int SANConsoleRPCGetEventTimeRange = 104;
	public static final int SANConsoleRPCGetMsgTable = 105;
	public static final int SANConsoleRPCGetEventLog = 106;
	public static final int SANConsoleRPCHeartBeat = 107;
	public static final int SANConsoleRPCEnumReports = 108;
	public static final int SANConsoleRPCGetReport = 109;
	public static final int SANConsoleRPCCreateReport = 110;
	public static final int SANConsoleRPCDeleteReport = 111;
	public static final int SANConsoleRPCAddVirtualDev = 112;
	public static final int SANConsoleRPCDelVirtualDev = 113;
	public static final int SANConsoleRPCModVirtualDev = 114;
	public static final int SANConsoleRPCAddVirtualDevToClient = 115;
	public static final int SANConsoleRPCDelVirtualDevToClient = 116;
	public static final int SANConsoleRPCModVirtualDevToClient = 117;
	public static final int SANConsoleRPCAddClient = 118;
	public static final int SANConsoleRPCDelClient = 119;
   	public static final int SANConsoleRPCDiskThroughput = 120;
   	public static final int SANConsoleRPCRealTimeStatistic = 121;
   	public static final int SANConsoleRPCStartModule = 122;
   	public static final int SANConsoleRPCStopModule = 123;
   	public static final int SANConsoleRPCGetUserList = 124;
   	public static final int SANConsoleRPCResetPassword = 125;
	public static final int SANConsoleRPCSetPassword = 126;
	public static final int SANConsoleRPCAddIPStorUser = 127;
	public static final int SANConsoleRPCDelIPStorUser = 128;
	public static final int SANConsoleRPCGetClientID = 129;
	public static final int SANConsoleRPCGetClientConnectionInfo = 130;
	public static final int SANConsoleRPCAddMirror = 131;
	public static final int SANConsoleRPCRemoveMirror = 132;
	public static final int SANConsoleRPCPromoteMirror = 133;
	public static final int SANConsoleRPCSyncMirror = 134;
	public static final int SANConsoleRPCSwapMirror = 135;
	public static final int SANConsoleRPCCreateFailoverShareSecret = 136;
	public static final int SANConsoleRPCChangeCategory = 137;
	public static final int SANConsoleRPCGetDevName = 139;
	public static final int SANConsoleRPCFailoverCmd = 140;
	public static final int SANConsoleRPCEnableFailover = 141;
	public static final int SANConsoleRPCRestartModule = 142;
        public static final int SANConsoleRPCWritePartition = 143;
        public static final int SANConsoleRPCSwapIP = 144;
        public static final int SANConsoleRPCDeleteReports = 145;
        public static final int SANConsoleRPCSetServerProperty = 149;
       
        public static final int SANConsoleRPCSaveReport = 150;
        public static final int SANConsoleRPCGetNetCardInfo = 151;
	
	public static final int SANConsoleRPCAddReplica = 152;
	public static final int SANConsoleRPCRemoveReplica = 153;
	public static final int SANConsoleRPCAddReplicaVirtualDev = 154;
	public static final int SANConsoleRPCStartReplication = 155;
	public static final int SANConsoleRPCStopReplication = 156;
	public static final int SANConsoleRPCPromoteReplica = 157;
	public static final int SANConsoleRPCVerifyIPAddress = 158;
	public static final int SANConsoleRPCResolveHostnameToIP = 159;
	public static final int SANConsoleRPCGetXRay = 160;
	public static final int SANConsoleRPCAddCopyManager = 161;
	public static final int SANConsoleRPCDelCopyManager = 162;
	public static final int SANConsoleRPCSaveConfigurationFiles = 163;
	public static final int SANConsoleRPCRestoreConfigurationFiles = 164;
	public static final int SANConsoleRPCClaimPhysicalDevice = 166;
	public static final int SANConsoleRPCAddEventLog = 167;
        public static final int SANConsoleRPCMarkReplicationInSync = 168;
        public static final int SANConsoleRPCGetVirtualDevDirtyBit = 169;

	public static final int SANConsoleRPCSetIPStorOption = 170;
	public static final int SANConsoleRPCSetSnapshotOption = 171;
	public static final int SANConsoleRPCGetCurrentLoginUsers = 172;
	public static final int SANConsoleRPCSetFailoverOptions = 173;

	public static final int SANConsoleRPCTransaction = 175;
    public static final int SANConsoleRPCGetLicenseInfo = 176;
	public static final int SANConsoleRPCAddLicenseKey= 177;
	public static final int SANConsoleRPCRemoveLicenseKey= 178;
	public static final int SANConsoleRPCIsLicensed= 179;
	public static final int SANConsoleRPCRemoveServerDirectory= 180;
	public static final int SANConsoleRPCSetIPStorServerInFailover= 181;
        public static final int SANConsoleRPCGetModuleStatus= 182;
	public static final int SANConsoleRPCRescanReplica = 183;
	public static final int SANConsoleRPCSyncReplicationUmap = 184;
	public static final int SANConsoleRPCGetUmapBitCount = 185;
	public static final int SANConsoleRPCDemoteVirtualDev = 186;
	public static final int SANConsoleRPCGetReplicationStatus = 187;
	public static final int SANConsoleRPCSetReplicationStatus = 188;
	public static final int SANConsoleRPCCheckDynamicInfo = 189;
	public static final int SANConsoleRPCNASGetLock = 190;
	public static final int SANConsoleRPCGetServerTime = 191;
	public static final int SANConsoleRPCCreateConfVol = 192;
	public static final int SANConsoleRPCActivateConfVol = 193;
	public static final int SANConsoleRPCDeactivateConfVol = 194;
	public static final int SANConsoleRPCGetConfVolInfo = 195;
	public static final int SANConsoleRPCGetServerInfo = 196;
	public static final int SANConsoleRPCGetConfVolStatus = 197;
	public static final int SANConsoleRPCGetSNSInfoBatch = 199; 

	public static final int SANConsoleRPCNASCommunicate = 200;

	public static final int SANConsoleRPCSetServerWWPNMode = 201;
	public static final int SANConsoleRPCAssignFCDevice = 202;
	public static final int SANConsoleRPCUnassignFCDevice = 203;
	public static final int SANConsoleRPCGetServerWWPNs = 204;
	public static final int SANConsoleRPCGetClientWWPNs = 205;
	public static final int SANConsoleRPCSetClientFCAuthMode = 206;
	public static final int SANConsoleRPCSetNASOption = 207;
	public static final int SANConsoleRPCSetFibreChannelOption = 208;
	public static final int SANConsoleRPCUnassignInitaitorWWPN = 209;
	public static final int SANConsoleRPCSetClientWWPNs = 211;

	public static final int SANConsoleRPCExecuteCommand= 212;
	public static final int SANConsoleRPCGetSoftwarePackageTypes= 213;
	public static final int SANConsoleRPCSoftwareUpdate= 214;
	public static final int SANConsoleRPCGetSwitchIP= 215;
	public static final int SANConsoleRPCSetHostname= 216;

    public static final int SANConsoleRPCIsModuleRunning= 217;
    public static final int SANConsoleRPCGetSoftwareUpdateStatus = 218;
    public static final int SANConsoleRPCGetNetworkConfig = 219;
    public static final int SANConsoleRPCSetNetworkConfig = 220;

    public static final int SANConsoleRPCConsoleDetachClient = 221; 
	public static final int SANConsoleRPCSetFCPortProperties = 222;
	public static final int SANConsoleRPCGetXRayEx = 223; 
	public static final int SANConsoleRPCSetNetworkConfigWithHostname = 224;
	public static final int SANConsoleRPCGetNetCardInfoEx = 226;

	/**
	 * After 226 the codes jump to 250. Neither 225 nor 227 to 249 is defined in this class.
	 */
	public static final int SANConsoleRPCSNMPGetTrapSink = 250;
	public static final int SANConsoleRPCSNMPSetTrapSink = 251;
	public static final int SANConsoleRPCSetHostnameWithGroup = 252;
	public static final int SANConsoleRPCGetTimeZoneInfo = 253;
	public static final int SANConsoleRPCSetTimeZoneInfo = 254;
	
	public static final int SANConsoleRPCCreateISKey = 260;
	public static final int SANConsoleRPCDeleteISKey = 261;
	public static final int SANConsoleRPCGetISKeyList = 262;
	public static final int SANConsoleRPCGetISKey = 263;
	public static final int SANConsoleRPCSetISKey = 264;
    public static final int SANConsoleRPCGetISKeyPackageInfo = 265;
    public static final int SANConsoleRPCExportISKeys = 266;
    public static final int SANConsoleRPCImportISKeys = 267;

	/* Time Mark */
	public static final int SANConsoleRPCEnableTimeMark = 350;
	public static final int SANConsoleRPCDisableTimeMark = 351;
	public static final int SANConsoleRPCCreateTimeMark = 352;
	public static final int SANConsoleRPCSelectTimeMark = 353;
	public static final int SANConsoleRPCGetTimeMarkInfo = 354;
	public static final int SANConsoleRPCCopyTimeMark = 355;
	public static final int SANConsoleRPCRollbackTimeMark = 356;
	public static final int SANConsoleRPCDeleteTimeMark = 357;
	public static final int SANConsoleRPCUpdateTimeMarkPolicy = 358;
	public static final int SANConsoleRPCDeselectTimeMark = 359;
	public static final int SANConsoleRPCCreateTimeView = 360;

	/**
	 * The event log codes fill 370 to 375, and the backup and group codes continue from 380. Codes
	 * 361 to 369 and 376 to 379 are not defined here.
	 */
	public static final int SANConsoleRPCGetEventLogInfo = 370;
	public static final int SANConsoleRPCGetEventLogEx = 371;
	public static final int SANConsoleRPCCreateEventLogView = 372;
	public static final int SANConsoleRPCGetEventLogFromView = 373;
	public static final int SANConsoleRPCCreateFilteredEventLog = 374;
	public static final int SANConsoleRPCGetEventLogByIndex = 375;
	public static final int SANConsoleRPCEnableBackup = 380;
	public static final int SANConsoleRPCDisableBackup = 381;
	public static final int SANConsoleRPCUpdateBackupPolicy = 382;  
	public static final int SANConsoleRPCUpdateReplicationPolicy = 383;
	public static final int SANConsoleRPCUpdateGroupPolicy = 384;
	public static final int SANConsoleRPCJoinGroup = 385;
	public static final int SANConsoleRPCLeaveGroup = 386;
	public static final int SANConsoleRPCCreateResource = 387;
	public static final int SANConsoleRPCEnableGroupReplication = 388;
	public static final int SANConsoleRPCDisableGroupReplication = 389;
	public static final int SANConsoleRPCEnableGroupTimeMark = 390;
	public static final int SANConsoleRPCDisableGroupTimeMark = 391;
	public static final int SANConsoleRPCEnableGroupBackup = 392;
	public static final int SANConsoleRPCDisableGroupBackup = 393;
	public static final int SANConsoleRPCRenewTransaction = 394;
	public static final int SANConsoleRPCQueryBackupSessionProcess = 395;
	public static final int SANConsoleRPCStopBackupSession = 396;
	public static final int SANConsoleRPCSuspendReplication = 397;
	public static final int SANConsoleRPCResumeReplication = 398;
	
	/**
	 * 399 is followed directly by 402, so 400 and 401 are not defined in this class.
	 */
	public static final int SANConsoleRPCStopBackup = 399;
	public static final int SANConsoleRPCSetWriteCache = 402;
	public static final int SANConsoleRPCRenameVirtualDev = 403;
	public static final int SANConsoleRPCBatchAddVirtualDev = 404;
	public static final int SANConsoleRPCBatchDelVirtualDev = 405;
	public static final int SANConsoleRPCSetSCSIAlias = 406;
	public static final int SANConsoleRPCRefreshXML = 407;
	public static final int SANConsoleRPCSnapshotCopy = 408;
	/**
	 * Begin and End are adjacent here (409 and 410), but RenewTransaction is 394 and
	 * SANConsoleRPCTransaction is 175. The transaction-related codes do not form one range.
	 */
	public static final int SANConsoleRPCBeginTransaction = 409;
	public static final int SANConsoleRPCEndTransaction = 410;
	public static final int SANConsoleRPCGetLicenseKeycode = 411;
	public static final int SANConsoleRPCDemoteVirtualDevEx = 412;
	public static final int SANConsoleRPCGetBatchTimeMarkInfo = 413;
	public static final int SANConsoleRPCDisableCache = 414;
	public static final int SANConsoleRPCEnableCache = 415;
	public static final int SANConsoleRPCGetCacheStatus = 416;
	public static final int SANConsoleRPCBatchDisableTimeMark = 417;
	public static final int SANConsoleRPCBatchDisableBackup = 418;
	public static final int SANConsoleRPCGetSNSInfo = 419;

	public static final int SANConsoleRPCSetDebugLevel = 420;
	public static final int SANConsoleRPCgetVIDBySerialNo = 421;
	
	public static final int SANConsoleRPCSuspendHotZone = 422;
	public static final int SANConsoleRPCResumeHotZone = 423;
	public static final int SANConsoleRPCUpdateHotZonePolicy = 424;
	public static final int SANConsoleRPCGetHotZoneStatus = 425;
	public static final int SANConsoleRPCGetHotZoneInfo = 426;
	public static final int SANConsoleRPCEnableIPTrunk = 427;
	public static final int SANConsoleRPCDisableIPTrunk = 428;
	public static final int SANConsoleRPCGetIPTrunkConfig = 429;
	public static final int SANConsoleRPCGetIPTrunkStats = 430;
	public static final int SANConsoleRPCGetXML = 431;
	public static final int SANConsoleRPCGetHotZoneStatistic = 432;
	public static final int SANConsoleRPCScanSCSIBus = 433;
	public static final int SANConsoleRPCGetPortMappings = 434;
    public static final int SANConsoleRPCSetPersistentBinding = 435;
    public static final int SANConsoleRPCGetAllPortMappings = 436;
    public static final int SANConsoleRPCGetHotZoneRecord = 437;
    public static final int SANConsoleRPCGetHotZoneLogStartTime = 438;
    public static final int SANConsoleRPCUnbindSCSIAlias = 439;
    public static final int SANConsoleRPCGetVirtualDevConnectionInfo = 440;
    public static final int SANConsoleRPCFindSCSIAlias = 441;

	/**
	 * The HBA block starts at 450 after 441, leaving 442 to 449 undefined here.
	 */
	public static final int SANConsoleRPCGetHBADefault = 450;
	public static final int SANConsoleRPCGetHBABiosSettings = 451;
	public static final int SANConsoleRPCGetHBACurrentSettings = 452;
	public static final int SANConsoleRPCSetHBASettings= 453;
	public static final int SANConsoleRPCGetFCInfo = 454;
	public static final int SANConsoleRPCGetNetStats = 455;
	public static final int SANConsoleRPCGetFCStats = 456;
	public static final int SANConsoleRPCGetVDevStats = 457;
	public static final int SANConsoleRPCSetStatisticOption = 458;
	public static final int SANConsoleRPCSetStatisticInterval = 459;
	
	public static final int SANConsoleRPCGetCacheParameters = 460;
	public static final int SANConsoleRPCSetCacheParameters = 461;
	public static final int SANConsoleRPCGetCacheStatusWithParam = 462;
	public static final int SANConsoleRPCGetTopInfo = 463;
	public static final int SANConsoleRPCGetCallHomeConfig = 464;
	public static final int SANConsoleRPCSetCallHomeConfig = 465;
	public static final int SANConsoleRPCRemapTimeView = 466;
	public static final int SANConsoleRPCSetCallHomeOption = 467;
	public static final int SANConsoleRPCReinitializeSnapshot = 468;
	public static final int SANConsoleRPCGetSystemInfo = 469;
	public static final int SANConsoleRPCGetLogInfo = 470;
	public static final int SANConsoleRPCSetVirtualDevProperties = 471;
	public static final int SANConsoleRPCSetSnapshotGroupProperties = 472;
	public static final int SANConsoleRPCSetStoragePoolProperties = 473;
	
	public static final int SANConsoleRPCGetInquiryPages = 474;
    public static final int SANConsoleRPCGetActivePaths = 475;
    public static final int SANConsoleRPCGetVDevInfo = 476;
    public static final int SANConsoleRPCAddAliasWWPN = 477;
    public static final int SANConsoleRPCDeleteAliasWWPN = 478;
    public static final int SANConsoleRPCCreateReplication = 479;
    public static final int SANConsoleRPCGetEnvVariables = 480;
    public static final int SANConsoleRPCSetEnvVariables = 481;
    public static final int SANConsoleRPCUpdateReplication = 482;
	
	/* Rename commands */
    public static final int SANConsoleRPCRenameLogicalResource = 483;
    public static final int SANConsoleRPCRenamePhysicalDevice = 484;
    public static final int SANConsoleRPCRenameClient = 485;
    
    public static final int SANConsoleRPCSetServerTime = 486;
    public static final int SANConsoleRPCSetAutoSaveConfigOption = 487;
    public static final int SANConsoleRPCGetISInfo = 489;
    
    /**
     * In both setup pairs the End code is the Begin code plus one (490 and 491, 492 and 493). This
     * holds only for these values, not as a rule for the rest of the list.
     */
    public static final int SANConsoleRPCReplicationSetupBegin = 490;
    public static final int SANConsoleRPCReplicationSetupEnd = 491;
    public static final int SANConsoleRPCFailoverSetupBegin = 492;
    public static final int SANConsoleRPCFailoverSetupEnd = 493;
    public static final int SANConsoleRPCPurgeLog = 494;
    public static final int SANConsoleRPCGetServerFile = 496;
    public static final int SANConsoleRPCTestCallHome = 497;
    public static final int SANConsoleRPCAuthTestCallHome = 498;
    public static final int SANConsoleRPCGetFailoverStatus = 499;
    /**
     * 505 and 517 stand alone. Codes 500 to 504 and 506 to 516 are not defined in this class, so
     * the patch codes that follow start at 520.
     */
    public static final int SANConsoleRPCGetFCAdapterStatus = 505;
    public static final int SANConsoleRPCSetFailoverSuspendState = 517;
    
    /* Patch commands */
    public static final int SANConsoleRPCUploadPatch = 520;
    public static final int SANConsoleRPCGetPatchList = 521;
    public static final int SANConsoleRPCRollbackPatch = 522;
    
    /* BKSC commands */
    public static final int SANConsoleRPCBKSCGetVersion = 600;
	public static final int SANConsoleRPCBKSCGetAvailBlockDevice = 601;
	public static final int SANConsoleRPCBKSCGetDiskInfo = 602;
	public static final int SANConsoleRPCBKSCCreateRAMDisk = 603;
    public static final int SANConsoleRPCBKSCCreateBlockDisk = 604;
	public static final int SANConsoleRPCBKSCCreateStripeDisk = 605;
	public static final int SANConsoleRPCBKSCAddStripeDisk = 606;
	public static final int SANConsoleRPCBKSCRemoveStripeDisk = 607;
	public static final int SANConsoleRPCBKSCDestroyDisk = 608;

	/* BMR commands */
	public static final int SANConsoleRPCBMRSetOption = 700;
	public static final int SANConsoleRPCBMRSetClientProperties = 701;
	
	/* XBoot commands */
	public static final int SANConsoleRPCXBootSetOption = 710;
	public static final int SANConsoleRPCXBootSetClientProperties = 711;
	
	/* Tape Library Emulator commands */
	public static final int SANConsoleRPCTLESetOption = 800;
	public static final int SANConsoleRPCTLEGetSupportedLibraries = 801;
	public static final int SANConsoleRPCTLEGetSupportedDrives = 802;
	public static final int SANConsoleRPCTLECreateVLib = 803;
	public static final int SANConsoleRPCTLEDeleteVLib = 804;
	public static final int SANConsoleRPCTLECreateVDrive = 805;
	public static final int SANConsoleRPCTLEDeleteVDrive = 806;
	public static final int SANConsoleRPCTLECreateVTape = 807;
	public static final int SANConsoleRPCTLEDeleteVTape = 808;
	public static final int SANConsoleRPCTLEAssignVTape = 809;
	public static final int SANConsoleRPCTLEUnassignVTape = 810;
	public static final int SANConsoleRPCTLEGetVLibInfo = 811;
	public static final int SANConsoleRPCTLEGetVDriveInfo = 812;
	public static final int SANConsoleRPCTLEGetVTapeInfo = 813;
	public static final int SANConsoleRPCTLEGetVaultInfo = 814;
	public static final int SANConsoleRPCTLEAssignPLib = 815;
	public static final int SANConsoleRPCTLEAssignPDrive = 816;
	public static final int SANConsoleRPCTLEUnassignPLib = 817;
	public static final int SANConsoleRPCTLEUnassignPDrive = 818;
	public static final int SANConsoleRPCTLEGetPLibInfo = 819;
	public static final int SANConsoleRPCTLEGetPTapeInfo = 820;
	public static final int SANConsoleRPCTLEExportVTapeToPLib = 821;
	public static final int SANConsoleRPCTLEImportPTapeToVLib = 822;
}
