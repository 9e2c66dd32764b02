/*
 * Client stub for the SAN console remote procedures: each public method pairs one procedure number
 * from the constant table with an argument object and a result object, hands both to
 * getClient().call, and returns what the reply filled in. Three shapes recur. In the first, an
 * Args object goes out and an XDRint reply is unwrapped to a plain int. In the second, a bare int
 * is wrapped in an XDRint and a typed Res object comes back. The third is the void-to-void null
 * call. Every call method is synchronized on the instance, so calls made through one object never
 * overlap. The procedure numbers, not method names or their order in the file, select the remote
 * operation, so the constants are a wire contract with the server.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.ipsan.console.rpc.AddSCSIAliasArgs;
import com.rennonix.ipsan.console.rpc.GetLSIPersistentBindingArgs;
import com.rennonix.ipsan.console.rpc.GetLSIPersistentBindingRes;
import com.rennonix.ipsan.console.rpc.NASCheckEDirArgs;
import com.rennonix.ipsan.console.rpc.NASCheckEDirRes;
import com.rennonix.ipsan.console.rpc.RemoveSCSIAliasArgs;
import com.rennonix.ipsan.console.rpc.SBAddServerArgs;
import com.rennonix.ipsan.console.rpc.SBAddServerRes;
import com.rennonix.ipsan.console.rpc.SBDeleteServerArgs;
import com.rennonix.ipsan.console.rpc.SBGetServerListRes;
import com.rennonix.ipsan.console.rpc.SBResetServer2Args;
import com.rennonix.ipsan.console.rpc.SBResetServerArgs;
import com.rennonix.ipsan.console.rpc.SetLSIPersistentBindingArgs;
import com.rennonix.ipsan.console.rpc.SetSANBridgeOptionArgs;
import com.rennonix.ipsan.console.rpc.UpdateSEDInquiryStringArgs;
import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRvoid;
import java.io.IOException;
import java.net.InetAddress;

/**
 * Extends RPCClient and declares no instance fields, only static constants. Every method reaches
 * the remote side through the inherited getClient(), so all connection state lives in the
 * superclass and this class adds only the mapping from methods to procedure numbers and types.
 */
public class SANConsoleRPC extends RPCClient {

		/**
		 * Consecutive integer codes 1 to 16 with no gaps, so each name maps to exactly one value.
		 * They are plain values rather than bits, so two codes cannot be combined in one int;
		 * MED_TYPE_DLTIV | MED_TYPE_ULTRIUM1 is 3, which is already MED_TYPE_SDLT1.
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
	 * Single-bit masks from 1 << 0 up to 1 << 17, so any set of them can be OR'd into one int and
	 * tested with &. For example SM_ID | SM_OWNER is 4 | 256 = 260, and 260 & SM_MEDIA_TYPE is 0
	 * because bit 3 (value 8) is clear.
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
	 * SM_VID_RANGE is the highest bit, 1 << 17 = 131072, so a mask with every flag set is (1 <<
	 * 18) - 1 = 262143, well inside a signed 32-bit int; a new flag can go up to 1 << 30 before
	 * the sign bit is reached.
	 */
	public static final int SM_VID_RANGE = 1 << 17;

	/**
	 * Location selectors 1 to 4 that are not powers of two: LW_LOCATION_REPLICA (3) equals
	 * LW_LOCATION_VAULT | LW_LOCATION_VLIB (1 | 2), so these must be compared by equality and
	 * never combined or tested as masks.
	 */
	public static final int LW_LOCATION_VAULT = 1;
	public static final int LW_LOCATION_VLIB = 2;
	public static final int LW_LOCATION_REPLICA = 3;
	/**
	 * LW_LOCATION_ALL is its own value, 4, rather than an OR of the other three; OR-ing 1, 2 and 3
	 * gives 3, which is LW_LOCATION_REPLICA, so a request for every location has to use this
	 * constant.
	 */
	public static final int LW_LOCATION_ALL = 4;

	/**
	 * Handed to the RPCClient constructor by the first constructor, together with SANBRIDGE_VER.
	 * Every procedure number below has meaning only inside this program and version, so changing
	 * either value moves every call in the class at once.
	 */
	public static final int SANBRIDGE = 0x20534246;
	/**
	 * Fixed at construction; no method here picks another version per call, so a second version of
	 * the program would need another instance built with a different value.
	 */
	public static final int SANBRIDGE_VER = 1;
       
	/**
	 * Procedure 0 takes and returns nothing; SANCONSOLE_NULL_1 is its only user in this class and
	 * makes a bare round trip with it.
	 */
	public static final int SANCONSOLE_NULL = 0;    
	/**
	 * IsIPStor, GetName and Login sit at 20000, 22000 and 10000, far outside the run that starts
	 * at 101. The table is not ordered by value, so these three cannot be found by scanning the
	 * 101-upward range.
	 */
	public static final int SANConsoleRPCIsIPStor = 20000;
	public static final int SANConsoleRPCGetName = 22000;
	public static final int SANConsoleRPCLogin = 10000;
	/**
	 * From Logout at 101 the main run climbs by one with gaps: 138 and 146 to 148 are skipped. A
	 * skipped number is unassigned here, and a new constant placed on it only works if the server
	 * defines that procedure too, because call sends the number as given.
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
        /**
         * SetServerProperty is 149, directly after DeleteReports at 145; nothing in between has a
         * constant in this class.
         */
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

	/**
	 * 174 is skipped between SetFailoverOptions (173) and Transaction (175).
	 */
	public static final int SANConsoleRPCTransaction = 175;
    /**
     * GetLicenseInfo through IsLicensed (176 to 179) are also written as literal numbers inside
     * their methods. Editing these four constants would not change what those methods send; the
     * literal in each method body would have to change as well.
     */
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
	/**
	 * GetSNSInfoBatch is 199 and 198 has no constant, so this call stands apart from the ConfVol
	 * calls ending at 197; the single-item GetSNSInfo is a different procedure at 419.
	 */
	public static final int SANConsoleRPCGetSNSInfoBatch = 199; 

	/**
	 * NASCommunicate sits at 200 in the SAN range and decodes into NASCommunicateRes; the
	 * NAS-prefixed procedures proper start much later, at 1001.
	 */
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
	/**
	 * 210 is skipped; SetClientWWPNs is 211, and the command and update calls continue from 212
	 * without a gap to 224.
	 */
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
	/**
	 * 225 is unassigned. GetNetCardInfoEx at 226 is a different procedure from GetNetCardInfo at
	 * 151, with its own argument and result types.
	 */
	public static final int SANConsoleRPCGetNetCardInfoEx = 226;

	/**
	 * The SNMP and time zone calls fill 250 to 254. 227 to 249 and 255 to 259 have no constants in
	 * this class.
	 */
	public static final int SANConsoleRPCSNMPGetTrapSink = 250;
	public static final int SANConsoleRPCSNMPSetTrapSink = 251;
	public static final int SANConsoleRPCSetHostnameWithGroup = 252;
	public static final int SANConsoleRPCGetTimeZoneInfo = 253;
	public static final int SANConsoleRPCSetTimeZoneInfo = 254;
	
	/**
	 * The key calls fill 260 to 267 without a gap, and each of their methods returns a typed Res
	 * object, the delete and set calls included.
	 */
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
	/**
	 * 350 to 360 form one contiguous run, so DisableTimeMark is EnableTimeMark plus one. The
	 * methods still name each constant directly rather than computing it, and that keeps a
	 * renumbering on the server from silently shifting neighbours.
	 */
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
	 * 370 to 375 are contiguous and 376 to 379 are unassigned; the backup and group run resumes at
	 * 380.
	 */
	public static final int SANConsoleRPCGetEventLogInfo = 370;
	public static final int SANConsoleRPCGetEventLogEx = 371;
	public static final int SANConsoleRPCCreateEventLogView = 372;
	public static final int SANConsoleRPCGetEventLogFromView = 373;
	public static final int SANConsoleRPCCreateFilteredEventLog = 374;
	public static final int SANConsoleRPCGetEventLogByIndex = 375;
	/**
	 * 380 to 399 run without a gap; StopBackupSession (396) and StopBackup (399) are separate
	 * procedures with separate argument types.
	 */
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
	 * 400 and 401 are unassigned; the run resumes at 402 with SetWriteCache.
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
	 * BeginTransaction (409) and EndTransaction (410) are adjacent, but they are distinct from
	 * Transaction at 175 and RenewTransaction at 394; each has its own argument type.
	 */
	public static final int SANConsoleRPCBeginTransaction = 409;
	public static final int SANConsoleRPCEndTransaction = 410;
	/**
	 * 411 is also sent as a literal by SANConsoleRPCGetLicenseKeycode_1, so this constant and that
	 * literal must be kept equal by hand.
	 */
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
	
	/**
	 * The hot zone calls are spread out: 422 to 426, then 432, 437 and 438, interleaved with
	 * trunk, XML and SCSI calls.
	 */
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
	 * 442 to 449 are unassigned; the HBA and statistics calls fill 450 to 459 without a gap.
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
	
	/**
	 * 460 to 473 are contiguous, covering cache, call-home, snapshot and property calls.
	 */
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
	
	/**
	 * 474 to 482 continue without a gap into the rename group at 483.
	 */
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
    /**
     * The rename calls are 483, 484 and 485, each taking its own argument type.
     */
    public static final int SANConsoleRPCRenamePhysicalDevice = 484;
    public static final int SANConsoleRPCRenameClient = 485;
    
    /**
     * 486, 487 and 489 are used; 488 has no constant.
     */
    public static final int SANConsoleRPCSetServerTime = 486;
    public static final int SANConsoleRPCSetAutoSaveConfigOption = 487;
    public static final int SANConsoleRPCGetISInfo = 489;
    
    /**
     * 490 to 494 are contiguous and 495 is unassigned; GetServerFile resumes at 496.
     */
    public static final int SANConsoleRPCReplicationSetupBegin = 490;
    public static final int SANConsoleRPCReplicationSetupEnd = 491;
    public static final int SANConsoleRPCFailoverSetupBegin = 492;
    public static final int SANConsoleRPCFailoverSetupEnd = 493;
    public static final int SANConsoleRPCPurgeLog = 494;
    public static final int SANConsoleRPCGetServerFile = 496;
    public static final int SANConsoleRPCTestCallHome = 497;
    public static final int SANConsoleRPCAuthTestCallHome = 498;
    /**
     * After GetFailoverStatus at 499 the next values are 505 and 517, with nothing defined between
     * them in this class.
     */
    public static final int SANConsoleRPCGetFailoverStatus = 499;
    public static final int SANConsoleRPCGetFCAdapterStatus = 505;
    public static final int SANConsoleRPCSetFailoverSuspendState = 517;
    
    /* Patch commands */
    public static final int SANConsoleRPCUploadPatch = 520;
    /**
     * The patch calls fill 520 to 522.
     */
    public static final int SANConsoleRPCGetPatchList = 521;
    public static final int SANConsoleRPCRollbackPatch = 522;
    
    /* BKSC commands */
    public static final int SANConsoleRPCBKSCGetVersion = 600;
	/**
	 * 600 to 608 are contiguous; only GetVersion, GetAvailBlockDevice and GetDiskInfo return typed
	 * results, and the create, add, remove and destroy calls return an int.
	 */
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
	/**
	 * BMR uses 700 and 701, and XBoot uses 710 and 711; 702 to 709 are unassigned.
	 */
	public static final int SANConsoleRPCBMRSetClientProperties = 701;
	
	/* XBoot commands */
	public static final int SANConsoleRPCXBootSetOption = 710;
	public static final int SANConsoleRPCXBootSetClientProperties = 711;
	
	/* Tape Library Emulator commands */
	public static final int SANConsoleRPCTLESetOption = 800;
	/**
	 * The tape emulator calls fill 800 to 822 without a gap.
	 */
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

	
	/**
	 * 823 to 842 also run without a gap, and 843 and 844 are skipped before GetAllVTapeInfo at
	 * 845.
	 */
	public  static final int SANConsoleRPCTLEPLibInventory              = 823;
	public  static final int SANConsoleRPCTLEGetJobInfo             = 824;
	public  static final int SANConsoleRPCTLECancelJobs             = 825;
	public  static final int SANConsoleRPCTLEMoveTapeFromSlotToDrive    = 826;
	public  static final int SANConsoleRPCTLEMoveTapeFromDriveToSlot    = 827;
	public  static final int SANConsoleRPCTLEMoveTapeFromSlotToSlot     = 828;
	public  static final int SANConsoleRPCTLESetTapeProperties          = 829;
	public  static final int SANConsoleRPCTLEExportVTapeToPDrive        = 830;
	public  static final int SANConsoleRPCTLEEraseTapes                 = 831;
	public  static final int SANConsoleRPCTLEImportPDriveToVLib         = 832;
	public  static final int SANConsoleRPCTLEGetPDriveInfo              = 833;
	public  static final int SANConsoleRPCTLEGetVTapesInfo              = 834;
	public  static final int SANConsoleRPCTLESetVLibProperties          = 835;
	public  static final int SANConsoleRPCTLESetCompression             = 836;
	public  static final int SANConsoleRPCTLEGetCompression             = 837;
	public  static final int SANConsoleRPCTLEEnablePTapeLib             = 838;
	public  static final int SANConsoleRPCTLEMediaTypeMap           = 839;
	public  static final int SANConsoleRPCTLEReserveForLocalUse         = 840;
	public  static final int SANConsoleRPCTLEUnreserveForLocalUse       = 841;
	public  static final int SANConsoleRPCTLESetHostedBackupOption      = 842;
	public  static final int SANConsoleRPCTLEGetAllVTapeInfo            = 845;
	public  static final int SANConsoleRPCTLESetNDMPOption              = 846;
	public  static final int SANConsoleRPCTLELoadEjectedTape            = 847;
	/**
	 * 848 is skipped between LoadEjectedTape (847) and CheckBarcodeStatus (849). It nonetheless
	 * appears inside 4848, 6848 and 8848 further down.
	 */
	public  static final int SANConsoleRPCTLECheckBarcodeStatus         = 849;
	public  static final int SANConsoleRPCTLEGetExportedTapes           = 850;
	/**
	 * SANConsoleRPCCreateVLib (851) and SANConsoleRPCTLECreateVLib (803) are separate procedures:
	 * the first decodes into CreateVLibRes and the second into a bare int. The same split holds
	 * for CreateVDrive at 852 against 805.
	 */
	public  static final int SANConsoleRPCCreateVLib                    = 851;
	public  static final int SANConsoleRPCCreateVDrive                  = 852;
	public  static final int SANConsoleRPCTLEDeleteVDrives              = 853;
	/**
	 * 854 is skipped; the calls from 855 to 858 take their own argument types.
	 */
	public  static final int SANConsoleRPCTLEAddACSLSLib                = 855;
	public  static final int SANConsoleRPCTLEGetACSLSLibInfo            = 856;
	public  static final int SANConsoleRPCTLEAssignACSLSPDrive          = 857;
	public  static final int SANConsoleRPCTLEGetACSLSDriveInfo          = 858;
	public  static final int SANConsoleRPCTLEGetAttentionRequired       = 859;
	public  static final int SANConsoleRPCTLEResetAttentionRequired     = 860;
	public  static final int SANConsoleRPCTLEResetPhysicalLibrary       = 861;
	public  static final int SANConsoleRPCTLESetVLibSerialNumber        = 862;
	public  static final int SANConsoleRPCTLEGetIBM3494Conf             = 863;
	public  static final int SANConsoleRPCTLESetIBM3494Conf             = 864;
	public  static final int SANConsoleRPCTLEGetVDrivesInfo             = 865;
	/**
	 * 866 to 869 are unassigned; the reclaim, migration, shred and job calls fill 870 to 879.
	 */
	public  static final int SANConsoleRPCTLEReclaimTape                = 870;
	public  static final int SANConsoleRPCTLESetDiskCapacityThreshold   = 871;
	public  static final int SANConsoleRPCTLESetVLibTapeCachingPolicies = 872;
	public  static final int SANConsoleRPCTLEGetReclaimTapeList			= 873;
	public  static final int SANConsoleRPCTLEMigrateTapes				= 874;
	public  static final int SANConsoleRPCTLEIsStubTapeHasPTape			= 875;
	public  static final int SANConsoleRPCTLEShredVTapes				= 876;
	public  static final int SANConsoleRPCTLECancelShredVTapes			= 877;
	public  static final int SANConsoleRPCTLEHoldJob					= 878;
	public  static final int SANConsoleRPCTLEResumeJob					= 879;
	/**
	 * 880 is skipped; the serial number and pool calls are 881 to 884.
	 */
	public  static final int SANConsoleRPCTLEGetSerialNumbers                  = 881;
	public  static final int SANConsoleRPCTLEGetPTapesInPool            = 882;
	public  static final int SANConsoleRPCTLEAssignPTapesToVTLCategory  = 883;
	public  static final int SANConsoleRPCTLEUnassignPTapesFromVTLCategory = 884;
	/**
	 * 885 to 888 are unassigned before GetTapesUnderLUN at 889.
	 */
	public  static final int SANConsoleRPCTLEGetTapesUnderLUN			= 889;

	/**
	 * The iSCSI calls fill 900 to 912 without a gap. Only GetInitiators at 912 returns a
	 * structured result; the other twelve return the server's int.
	 */
	public  static final int SANConsoleRPCISCSISetProperty                    = 900;
	public  static final int SANConsoleRPCISCSISetTarget                      = 901;
	public  static final int SANConsoleRPCISCSISetInitiator                   = 902;
	public  static final int SANConsoleRPCISCSIAssignDeviceToTarget           = 903;
	public  static final int SANConsoleRPCISCSIUnassignDeviceFromTarget       = 904;
	public  static final int SANConsoleRPCISCSIAssignTargetToInitiator        = 905;
	public  static final int SANConsoleRPCISCSIUnassignTargetFromInitiator    = 906;
	public  static final int SANConsoleRPCISCSIRemoveInitiator                = 907;
	public  static final int SANConsoleRPCISCSIRemoveTarget                   = 908;
	public  static final int SANConsoleRPCISCSISetClientProperties            = 909;
	public  static final int SANConsoleRPCISCSIAssignDevice                   = 910;
	public  static final int SANConsoleRPCISCSIUnassignDevice                 = 911;
	public  static final int SANConsoleRPCISCSIGetInitiators                  = 912;
	/**
	 * The NAS calls begin at 1001 and climb by one to 1055, then resume at 1060 and run to 1070;
	 * 1056 to 1059 are unassigned.
	 */
	public static final int NASConsoleRPCGetConfig			= 1001;
	public static final int NASConsoleRPCSetConfig			= 1002;
	public static final int NASConsoleRPCMakeNewShare		= 1003;
	public static final int NASConsoleRPCDeleteShare		= 1004;
	public static final int NASConsoleRPCMakeNewDir			= 1005;
	public static final int NASConsoleRPCDeleteDir			= 1006;
	public static final int NASConsoleRPCSetMode			= 1007;
	public static final int NASConsoleRPCChkSrv				= 1008;
	public static final int NASConsoleRPCChkBDC				= 1009;
	public static final int NASConsoleRPCGetUser			= 1010;
	public static final int NASConsoleRPCGetStatus			= 1011;
	public static final int NASConsoleRPCGetDirList			= 1012;
	public static final int NASConsoleRPCGetMountStatus		= 1013;
	public static final int NASConsoleRPCGetShareStatus		= 1014;
	public static final int NASConsoleRPCKill				= 1015;
	public static final int NASConsoleRPCSetExports			= 1016;
	public static final int NASConsoleRPCGetExports			= 1017;
	public static final int NASConsoleRPCSetHostList		= 1018;
	public static final int NASConsoleRPCGetHostList		= 1019;
	public static final int NASConsoleRPCAddLocalUser		= 1020;
	public static final int NASConsoleRPCCheckLocalUser		= 1021;
	public static final int NASConsoleRPCDeleteLocalUser	= 1022;
	public static final int NASConsoleRPCChangeLocalUser	= 1023;
	public static final int NASConsoleRPCSetUserQuota		= 1024;
	public static final int NASConsoleRPCGetUserQuota		= 1025;
	public static final int NASConsoleRPCFormat				= 1026;
	public static final int NASConsoleRPCGetMount			= 1027;
	public static final int NASConsoleRPCGetAttach			= 1028;
	public static final int NASConsoleRPCDeleteDevice		= 1029;
	public static final int NASConsoleRPCMountDevice		= 1030;
	public static final int NASConsoleRPCUmountDevice		= 1031;
	public static final int NASConsoleRPCAttachDevice		= 1032;
	public static final int NASConsoleRPCDetachDevice		= 1033;
	public static final int NASConsoleRPCAddDevice			= 1034;
	public static final int NASConsoleRPCRenameDevice		= 1035;
	public static final int NASConsoleRPCResizeFS			= 1036;
	public static final int NASConsoleRPCGetDiskState		= 1037;
	public static final int NASConsoleRPCGetNextAvailableUid	= 1038;
	public static final int NASConsoleRPCGetUnixUsedUidList		= 1039;
	public static final int NASConsoleRPCGetUnixUsedGidList		= 1040;
	public static final int NASConsoleRPCGetSyncStatus 		= 1041;
	public static final int NASConsoleRPCNASGetCodepageList 	= 1042;
	public static final int NASConsoleRPCNASGetFSTypeList	 	= 1043;
	public static final int NASConsoleRPCNASGetFeature 			= 1044;
	public static final int NASConsoleRPCNASDeleteVirtualDevice = 1045;
	public static final int NASConsoleRPCConvertFilesystem     	= 1046;
	public static final int NASConsoleRPCGetFSType 				= 1047;

	/**
	 * 1048 to 1051 are the XML forms of the config, user and quota calls; the non-XML ones sit at
	 * 1001, 1010 and 1024.
	 */
	public static final int NASConsoleRPCGetXMLConfig		= 1048;
	public static final int NASConsoleRPCSetXMLConfig		= 1049;
	public static final int NASConsoleRPCGetXMLUser			= 1050;
	public static final int NASConsoleRPCSetXMLUserQuota	= 1051;

	/**
	 * 1052 to 1055 continue the run; FsckWithOptions (1055) is a separate procedure from Fsck
	 * (1052), not a flag on it.
	 */
	public static final int NASConsoleRPCFsck 			= 1052;
	public static final int NASConsoleRPCGetFilePerm 		= 1053;
	public static final int NASConsoleRPCSetFilePerm 		= 1054;
	public static final int NASConsoleRPCFsckWithOptions 	= 1055;


 	/**
 	 * 1060 to 1070 are contiguous, and three of these methods share the NASAdSiteArgs argument
 	 * type.
 	 */
 	public static final int NASConsoleRPCGetDefAdName        = 1060;
	public static final int NASConsoleRPCIsMsAd       		 = 1061;
 	public static final int NASConsoleRPCBrowseOu    			   = 1062;
	public static final int NASConsoleRPCGetAdInfo    			 = 1063;
	public static final int NASConsoleRPCMountFolder	     	 = 1064;
	public static final int NASConsoleRPCUmountFolder	       = 1065;
	public static final int NASConsoleRPCGetPDCInfo	    	   = 1066;
	public static final int NASConsoleRPCResetPDCAcct	      	 = 1067;
	public static final int NASConsoleRPCAuthPDCUser	      	 = 1068;
	public static final int NASConsoleRPCAttachDeviceEx 		= 1069;
	public static final int NASConsoleRPCAddDeviceEx 			 = 1070;


	/**
	 * Each value in this block is its base procedure plus 2000. DiskThroughput 120 gives 2120, and
	 * IsLicensed 179 gives 2179 even though the name ends in 3. The name suffix does not fix the
	 * offset, and the block is not in numeric order (2151 follows 2179).
	 */
	public static final int SANConsoleRPCDiskThroughput2        = 2120;
	public static final int SANConsoleRPCResetPassword2         = 2125;
	public static final int SANConsoleRPCSetPassword2           = 2126;
	public static final int SANConsoleRPCDelIPStorUser2         = 2128;
	public static final int SANConsoleRPCIsLicensed3            = 2179;
	public static final int SANConsoleRPCGetNetCardInfo2        = 2151;
	public static final int SANConsoleRPCSaveConfigurationFiles2 = 2163;
	public static final int SANConsoleRPCRestoreConfigurationFiles2 = 2164;
	public static final int SANConsoleRPCSetFibreChannelOption2 = 2208;
	public static final int SANConsoleRPCSetNetworkConfig2     = 2220;
	public static final int SANConsoleRPCGetNetCardInfoEx2 	   = 2226;
	public static final int SANConsoleRPCSNMPGetTrapSink2 	   = 2250;
	public static final int SANConsoleRPCSNMPSetTrapSink2	   = 2251;
	public static final int SANConsoleRPCCreateResource2      = 2387;
	public static final int SANConsoleRPCGetSNSInfo2			 = 2419;
	public static final int SANConsoleRPCGetXML2              = 2431;
	public static final int SANConsoleRPCGetCacheParameters2   = 2460;
	public static final int SANConsoleRPCSetCacheParameters2   = 2461;
	public static final int SANConsoleRPCGetCacheStatusWithParam2   = 2462;
	public static final int SANConsoleRPCSetAutoSaveConfigOption2 = 2487;

	/**
	 * The tape variants keep the plus-2000 rule: GetSupportedDrives 802 becomes 2802, and
	 * GetSerialNumbers 881 becomes 2881.
	 */
	public static final int SANConsoleRPCTLEGetSupportedDrives2	= 2802;
	public static final int SANConsoleRPCTLEGetVDriveInfo2		= 2812;
	public static final int SANConsoleRPCTLEGetVTapeInfo2		= 2813;
	public static final int SANConsoleRPCTLEExportVTapeToPLib2  = 2821;	
	public static final int SANConsoleRPCTLEImportPTapeToVLib2  = 2822;
	public static final int SANConsoleRPCTLESetTapeProperties2	= 2829;
	public static final int SANConsoleRPCTLEExportVTapeToPDrive2= 2830;
	public static final int SANConsoleRPCTLEImportPDriveToVLib2	= 2832;
	public static final int SANConsoleRPCTLESetVLibProperties2	= 2835;
	public static final int SANConsoleRPCTLEGetSerialNumbers2    = 2881;
	
	
	/**
	 * Here the offsets differ. GetNetworkConfig3 is 219 plus 4000, GetLicenseKeycode3 is 411 plus
	 * 5000, and the version-4 tape calls are their base plus 6000. GetVTapesInfo3 at 4848 has no
	 * 848 base in this class, so none of these values can be derived; each must be read as
	 * written.
	 */
	public static final int SANConsoleRPCGetNetworkConfig3 = 4219;
	public static final int SANConsoleRPCSetNetworkConfig3 = 4220;
	public static final int SANConsoleRPCTLEGetVDriveInfo3 = 4812;
	public static final int SANConsoleRPCTLEGetVTapeInfo3  = 4813;
	public static final int SANConsoleRPCTLEExportVTapeToPLib3 = 4821;
	public static final int SANConsoleRPCTLEExportVTapeToPDrive3 = 4830;
	public static final int SANConsoleRPCTLEGetVTapesInfo3		= 4848;
	public static final int SANConsoleRPCGetLicenseKeycode3 = 5411;
	public static final int SANConsoleRPCTLEGetVTapeInfo4 = 6813;
	public static final int SANConsoleRPCTLEGetAllVTapeInfo4  = 6845;
	public static final int SANConsoleRPCTLEGetVTapesInfo4   = 6848;
	
	
	/**
	 * The version-5 tape calls are 8813 and 8848, the same low three digits as their version-4
	 * forms at 6813 and 6848.
	 */
	public static final int SANConsoleRPCTLEGetVTapeInfo5 = 8813;
	public static final int SANConsoleRPCTLEGetVTapesInfo5   = 8848;
	
	
	/**
	 * A separate block from 100000 to 100016 whose values bear no relation to the base numbers;
	 * GetVDevInfo2, for example, is 100010 rather than 476 plus an offset.
	 */
	public static final int RPCGetAvailableDiskSpace                = 100000;
	public  static final int RPCTLEGetVTapesInfoForDeletion            = 100001;
 	public static final int RPCTLEGetVTapesLW = 100002;
	public  static final int RPCTLEGetVTapes                       = 100003;
	public  static final int RPCTLESetRTapeProperties                       = 100004;
	public  static final int RPCTLEGetFilteredVTapesLW                       	= 100005;
	public  static final int RPCTLEGetVirtualTapeLayout         = 100006;
	public  static final int RPCTLEGetPhysicalLayout         = 100007;
	public  static final int RPCTLEGetTapeCachingSummary         = 100008;
	public  static final int RPCTLEGetVTapesByBarcode         = 100009;
	/**
	 * SANConsoleRPCGetVDevInfo2 sits inside the RPC-prefixed 100000 block, although its name
	 * follows the SANConsoleRPC pattern.
	 */
	public static final int SANConsoleRPCGetVDevInfo2       = 100010;
	public  static final int RPCTLEGetFreeSlots = 100011;
	public  static final int RPCTLEGetInitialServerState = 100012;
	public  static final int RPCTLEGetQueueObjects = 100013;
	/**
	 * ClaimPhysicalDisk (100014) is a different procedure from ClaimPhysicalDevice (166): it
	 * returns ClaimPhysicalDiskRes, while the older call returns an int.
	 */
	public  static final int SANConsoleRPCClaimPhysicalDisk        = 100014;
	public  static final int SANConsoleRPCErasePhysicalDisk        = 100015;
	public  static final int RPCGetUsedDiskSpace               = 100016;
	
	/**
	 * The MNode tape calls start at 100500; 100017 to 100499 have no constants.
	 */
	public  static final int RPCTLEMNodeMoveTapes				 = 100500;
	public  static final int RPCTLEMNodePushTapeInfo			 = 100501;
	public  static final int RPCTLEMNodeExpandTape				 = 100502;
	public  static final int RPCTLEMNodeShrinkTape				 = 100503;
	public  static final int RPCTLEMNodeDelTapes				 = 100504;
	public  static final int RPCTLEMNodeSetGroupMembership		 = 100505;
	public  static final int RPCTLEMNodeGetAffiliateTapes		 = 100506;
	/**
	 * 100507 to 100509 are unassigned, so HasSharedTapes jumps to 100510.
	 */
	public  static final int RPCTLEMNodeHasSharedTapes		     = 100510;

	/**
	 * Calls that no number above names, numbered from 101000, clear of every number used above
	 * and of the literal numbers callers send through call() directly.
	 */
	public static final int ConsoleRPCSirAssignMeSirStorage = 101000;
	/**
	 * The block runs from 101000 upward in steps of one, with no gaps, in roughly alphabetical
	 * order of name rather than by function.
	 */
	public static final int ConsoleRPCSirGetClusterList = 101001;
	public static final int ConsoleRPCSirGetReplicaInfo = 101002;
	public static final int RDEGetSirServerInfo = 101003;
	public static final int RDESetSirServerInfo = 101004;
	public static final int RPCAddBondPort2 = 101005;
	public static final int RPCAddBondPort = 101006;
	public static final int RPCAddVirtualDiskMirror = 101007;
	public static final int RPCCreateVirtualDisk = 101008;
	public static final int RPCDeleteVirtualDisk = 101009;
	public static final int RPCEnumBondPorts2 = 101010;
	public static final int RPCEnumBondPorts = 101011;
	public static final int RPCEnumPhysicalNICPorts = 101012;
	public static final int RPCGetActiveProcessInfo = 101013;
	public static final int RPCGetCPFDPFState = 101014;
	public static final int RPCGetHistoricalProcessInfoForPolicy = 101015;
	public static final int RPCGetHistoricalProcessInfo = 101016;
	public static final int RPCGetPDriveSerialNumber = 101017;
	public static final int RPCGetSirClusterPhysicalDevices = 101018;
	public static final int RPCGetVirtualDiskMirrorStatus = 101019;
	public static final int RPCJFCreateReport = 101020;
	public static final int RPCRdeRemoveDrive = 101021;
	public static final int RPCRemoveBondPorts = 101022;
	public static final int RPCRemoveVirtualDiskMirror = 101023;
	public static final int RPCRenameVirtualDisk = 101024;
	public static final int RPCReportGetEmailConfig = 101025;
	public static final int RPCReportSendEmail = 101026;
	public static final int RPCReportSetEmailConfig = 101027;
	public static final int RPCReportSetProperties = 101028;
	public static final int RPCSIRGetActiveProcessInfo = 101029;
	public static final int RPCSIRGetHistoricalProcessInfo = 101030;
	public static final int RPCSetCPFDPFState = 101031;
	public static final int RPCSirGetHostConfFiles = 101032;
	public static final int RPCSirGetStatistic = 101033;
	public static final int RPCSirSetClusterFailover = 101034;
	public static final int RPCSirSetCluster = 101035;
	public static final int RPCSirSetHostConfFiles = 101036;
	public static final int RPCSirSetOption = 101037;
	public static final int RPCStatisticGetAccumulative = 101038;
	public static final int RPCStatisticGetDataSetInfo = 101039;
	public static final int RPCStatisticGetHistorical = 101040;
	public static final int RPCStatisticGetRealTime = 101041;
	public static final int RPCStatisticResetHistorical = 101042;
	public static final int RPCSwapVirtualDiskMirror = 101043;
	public static final int RPCSyncVirtualDiskMirror = 101044;
	/**
	 * Names in this block mix the RPC, SANConsoleRPC and RDE prefixes, but the numbering continues
	 * unbroken through them.
	 */
	public static final int SANConsoleRPCAddISCSIServer2 = 101045;
	public static final int SANConsoleRPCAddISUser = 101046;
	public static final int SANConsoleRPCAddLicKeycode = 101047;
	public static final int SANConsoleRPCDeleteISUser = 101048;
	public static final int SANConsoleRPCDeleteSchedReport = 101049;
	public static final int SANConsoleRPCDoGarbageCollection = 101050;
	public static final int SANConsoleRPCDoSystemToSIR = 101051;
	public static final int SANConsoleRPCDoSystem = 101052;
	public static final int SANConsoleRPCEnumISGroup = 101053;
	public static final int SANConsoleRPCEnumISUser = 101054;
	public static final int SANConsoleRPCEnumSchedReports = 101055;
	public static final int SANConsoleRPCGetEligibleReplicaServerList = 101056;
	public static final int SANConsoleRPCGetExistRDEServers = 101057;
	public static final int SANConsoleRPCGetIPMISensorFilter = 101058;
	public static final int SANConsoleRPCGetIPMISensors = 101059;
	public static final int SANConsoleRPCGetLicKeycodeSummary = 101060;
	public static final int SANConsoleRPCGetLicRegistrationData = 101061;
	public static final int SANConsoleRPCGetReplicaServerInfo = 101062;
	public static final int SANConsoleRPCGetSchedReport = 101063;
	public static final int SANConsoleRPCIPMIPowerManagement = 101064;
	public static final int SANConsoleRPCRDEGetPolicyList = 101065;
	public static final int SANConsoleRPCRDERemoveRDEServer = 101066;
	public static final int SANConsoleRPCRTSAddISCSIServer2 = 101067;
	public static final int SANConsoleRPCRTSDoesLocalVirtualDevExist = 101068;
	public static final int SANConsoleRPCRTSDoesPhysicalDevExist = 101069;
	public static final int SANConsoleRPCRTSRescanDevices2 = 101070;
	public static final int SANConsoleRPCRTSSirSetReplicator = 101071;
	public static final int SANConsoleRPCRegisterLicKeycodeOffline = 101072;
	public static final int SANConsoleRPCRemoveLicKeycode = 101073;
	public static final int SANConsoleRPCResetISUserPassword = 101074;
	public static final int SANConsoleRPCSetIPMISensorFilter = 101075;
	public static final int SANConsoleRPCSetISUserPassword = 101076;
	public static final int SANConsoleRPCTLEClearAttentionRequired = 101077;
	public static final int SANConsoleRPCTLEGetHardwareCompressionCardStatus = 101078;
	public static final int SANConsoleRPCUpdateISUser = 101079;
	public static final int SANConsoleRPCVTSClusterUsedInPolicy = 101080;
	public static final int SANConsoleRPCVTSGetPolicy = 101081;
	public static final int SANConsoleRPCVTSPolicyNameInUse = 101082;
	/**
	 * SANConsoleRPCVTSSetPolicy closes this block at 101083, so 101084 to 101099 are free before
	 * the next block starts at 101100.
	 */
	public static final int SANConsoleRPCVTSSetPolicy = 101083;

	/**
	 * Calls that only com.rennonix.ipsan.console.rpc.SANConsoleRPC held. They keep its numbers where
	 * no number above uses them; the others, whose numbers above name other calls, are numbered
	 * from 101100.
	 */
	public static final int NASConsoleRPCCheckEDir = 101100;
	/**
	 * Values in this block are not in numeric order: 101100 to 101106 sit beside 620, 621, 622,
	 * 624, 625 and 2624, and 623 is not assigned.
	 */
	public static final int SANConsoleRPCAddSCSIAlias = 101101;
	public static final int SANConsoleRPCGetLSIPersistentBinding = 101102;
	public static final int SANConsoleRPCRemoveSCSIAlias = 101103;
	/**
	 * SBAddServer, SBDeleteServer and SBGetServerList are 621, 622 and 620, well inside the gap
	 * between the patch calls (522) and BKSC (600 onward) in the old numbering.
	 */
	public static final int SANConsoleRPCSBAddServer = 621;
	public static final int SANConsoleRPCSBDeleteServer = 622;
	public static final int SANConsoleRPCSBGetServerList = 620;
	/**
	 * SBResetServer2 at 2624 is SBResetServer's 624 plus 2000, the same offset the
	 * second-generation block uses.
	 */
	public static final int SANConsoleRPCSBResetServer2 = 2624;
	public static final int SANConsoleRPCSBResetServer = 624;
	public static final int SANConsoleRPCSBRestartClient = 625;
	public static final int SANConsoleRPCSetLSIPersistentBinding = 101104;
	public static final int SANConsoleRPCSetSANBridgeOption = 101105;
	public static final int SANConsoleRPCUpdateSEDInquiryString = 101106;

	/**
	 * Calls that callers use and no number above names, numbered from 101107 on.
	 */
	public static final int RPCRunCLI = 101107;
	/**
	 * RPCRunCLI through RPCSirGetReplication take 101107 to 101113, continuing straight on from
	 * UpdateSEDInquiryString at 101106.
	 */
	public static final int RPCSetPersistentDiskName = 101108;
	public static final int RPCSirGetCluster = 101109;
	public static final int RPCSirSetReplication = 101110;
	/**
	 * SANConsoleRPCVTSGetPolicyList sits at 101111 between the Sir calls, so the highest value in
	 * use is 101113 and the next free one is 101114.
	 */
	public static final int SANConsoleRPCVTSGetPolicyList = 101111;
	public static final int RPCSirGetOption = 101112;
	public static final int RPCSirGetReplication = 101113;

		
	// RPC program number and version of the SAN console service
	public SANConsoleRPC(InetAddress host, int port, boolean stream) throws RPCException	{
		// The host, port and stream flag pass through untouched, and this class fixes only the
		// program and version. Any RPCException comes from the superclass constructor, since
		// nothing else runs here.
		super(host, SANBRIDGE, SANBRIDGE_VER, port, stream);
	}
	
	/**
	 * Builds a new stub from an existing one through the superclass. The new object has its own
	 * monitor, so its synchronized calls do not wait on calls made through the source object,
	 * whatever the superclass may share between the two.
	 */
	public SANConsoleRPC(SANConsoleRPC console) throws RPCException, IOException {
		super(console);
	}

	/**
	 * Sends procedure 0 with an empty XDRvoid and decodes an empty reply. It returns normally only
	 * when the round trip completes, and any failure surfaces as RPCException or IOException, so
	 * the method works as a bare reachability check.
	 */
	public synchronized void SANCONSOLE_NULL_1() throws RPCException, IOException {
		XDRvoid arg = new XDRvoid();
		XDRvoid res = new XDRvoid();
		getClient().call(SANCONSOLE_NULL, arg, res);
	}

	/**
	 * Takes no argument, so the request body is an empty XDRvoid. The reply is a single XDRint
	 * whose value is returned unchanged; this code does not interpret the number.
	 */
	public synchronized int SANConsoleRPCIsIPStor_1() throws RPCException, IOException {
		XDRvoid arg = new XDRvoid();
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCIsIPStor, arg, res);
		return res.value;
	}

	/**
	 * Procedure 22000 carries the caller's GetNameArgs as given. A fresh GetNameRes receives the
	 * reply, so no result object is ever shared between two calls.
	 */
	public synchronized GetNameRes SANConsoleRPCGetName_1(GetNameArgs arg1) throws RPCException, IOException {
		GetNameRes res = new GetNameRes();
		getClient().call(SANConsoleRPCGetName, arg1, res);
		return res;
	}

	/**
	 * Procedure 10000 carries the caller's ConsoleLoginArgs. The ConsoleLoginRes is returned to
	 * the caller without being kept, since the class has no instance fields, so anything later
	 * calls need from it must be held by the caller.
	 */
	public synchronized ConsoleLoginRes SANConsoleRPCLogin_1(ConsoleLoginArgs arg) throws RPCException, IOException {
		ConsoleLoginRes res = new ConsoleLoginRes();
		getClient().call(SANConsoleRPCLogin, arg, res);
		return res;
	}
	
	/**
	 * The int is wrapped in an XDRint because every call in this class is handed wrapper objects,
	 * never primitives. Passing 7, for example, sends an XDRint of value 7 to procedure 101 and
	 * returns the reply's value field.
	 */
	public synchronized int SANConsoleRPCLogout_1(int arg) throws RPCException, IOException {
		XDRint xdrArg = new XDRint();
		xdrArg.value = arg;
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCLogout, xdrArg, res);
		return res.value;
	}

	/**
	 * The reply decodes into ConfigureFileRes rather than a Get-prefixed result type, so
	 * ConfigureFileRes is the class that must match the server's reply layout for procedure 102.
	 */
	public synchronized ConfigureFileRes SANConsoleRPCGetConfig_1(GetConfigArgs arg) throws RPCException, IOException {
		ConfigureFileRes res = new ConfigureFileRes();
		getClient().call(SANConsoleRPCGetConfig, arg, res);
		return res;
	}

	/**
	 * Returns only the XDRint status of procedure 103; no configuration content comes back through
	 * this method.
	 */
	public synchronized int SANConsoleRPCSetConfig_1(SetConfigArgs arg) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCSetConfig, arg, res);
		return res.value;
	}
	
	/**
	 * The single int is the whole request. It is wrapped in an XDRint, and the reply decodes into
	 * GetEventTimeRangeRes.
	 */
	public synchronized GetEventTimeRangeRes SANConsoleRPCGetEventTimeRange_1(int value) throws RPCException, IOException {
		XDRint arg = new XDRint();
		arg.value = value;
		GetEventTimeRangeRes res = new GetEventTimeRangeRes();
		getClient().call(SANConsoleRPCGetEventTimeRange, arg, res);
		return res;
	}

	/**
	 * Procedure 105: the GetMsgTableArgs goes out as is, and a fresh GetMsgTableRes receives the
	 * reply.
	 */
	public synchronized GetMsgTableRes SANConsoleRPCGetMsgTable_1(GetMsgTableArgs arg) throws RPCException, IOException {
		GetMsgTableRes res = new GetMsgTableRes();
		getClient().call(SANConsoleRPCGetMsgTable, arg, res);
		return res;
	}

	/**
	 * GetEventLogRes is also the result type of the Ex, FromView and ByIndex calls (371, 373,
	 * 375), so code that reads one of these replies can read all four.
	 */
	public synchronized GetEventLogRes SANConsoleRPCGetEventLog_1(GetEventLogArgs arg) throws RPCException, IOException {
		GetEventLogRes res = new GetEventLogRes();
		getClient().call(SANConsoleRPCGetEventLog, arg, res);
		return res;
	}

	/**
	 * Unlike most methods, the reply holder is created before the argument; the order has no
	 * effect, because neither object is touched before call. Each heartbeat is a full synchronized
	 * round trip, so while it waits for the reply every other call on this object waits too.
	 */
	public synchronized int SANConsoleRPCHeartBeat_1(int arg) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     XDRint xdrArg = new XDRint();
	     xdrArg.value = arg;
	     
	     
	     getClient().call(SANConsoleRPCHeartBeat, xdrArg, res);
	    return res.value;
	}

	/**
	 * The int is sent alone in an XDRint to procedure 108, and the report list comes back as
	 * EnumReportsRes.
	 */
	public synchronized EnumReportsRes SANConsoleRPCEnumReports_1(int arg) throws RPCException, IOException {
	     XDRint xdrArg = new XDRint();
	     xdrArg.value = arg;
	     EnumReportsRes res = new EnumReportsRes();
	     getClient().call(SANConsoleRPCEnumReports, xdrArg, res);
	    return res;
	}

	/**
	 * Procedure 109 takes a GetReportArgs and returns a new GetReportRes, which the method passes
	 * back without reading any of its fields.
	 */
	public synchronized GetReportRes SANConsoleRPCGetReport_1(GetReportArgs args) throws RPCException, IOException {
		GetReportRes res = new GetReportRes();
	     getClient().call(SANConsoleRPCGetReport, args, res);
	    return res;
	}

	/**
	 * Procedure 110 returns a CreateReportRes instead of a bare int, so the caller gets the
	 * server's structured answer rather than just a status.
	 */
	public synchronized CreateReportRes SANConsoleRPCCreateReport_1(CreateReportArgs args) throws RPCException, IOException {
		CreateReportRes res = new CreateReportRes();
	     getClient().call(SANConsoleRPCCreateReport, args, res);
	    return res;
	}


	/**
	 * Deletes through procedure 111 with DeleteReportArgs. The plural SANConsoleRPCDeleteReports_1
	 * is a separate procedure, 145, with its own argument type.
	 */
	public synchronized int SANConsoleRPCDeleteReport_1(DeleteReportArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCDeleteReport, args, res);
	    return res.value;
	}

	/**
	 * Returns procedure 112's int reply unchanged. The batch form,
	 * SANConsoleRPCBatchAddVirtualDev_1, is a separate procedure at 404.
	 */
	public synchronized int SANConsoleRPCAddVirtualDev_1(AddVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCAddVirtualDev, args, res);
	    return res.value;
	}

	/**
	 * Procedure 113; the batch delete is 405 with BatchDelVirtualDevArgs. The int reply is
	 * returned without being checked.
	 */
	public synchronized int SANConsoleRPCDelVirtualDev_1(DelVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCDelVirtualDev, args, res);
	    return res.value;
	}

	/**
	 * Procedure 114 returns only an int, so a caller that needs the modified state has to fetch it
	 * with another call.
	 */
	public synchronized int SANConsoleRPCModVirtualDev_1(ModVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCModVirtualDev, args, res);
	    return res.value;
	}

	/**
	 * Procedure 115. The XDRint result is created inside the synchronized method, so concurrent
	 * callers on one instance never see each other's reply.
	 */
	public synchronized int SANConsoleRPCAddVirtualDevToClient_1(AddVirtualDevToClientArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCAddVirtualDevToClient, args, res);
	    return res.value;
	}

	/**
	 * Procedure 116, returning the server's int as is.
	 */
	public synchronized int SANConsoleRPCDelVirtualDevToClient_1(DelVirtualDevToClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCDelVirtualDevToClient, args, res);
	    return res.value;
	}

	/**
	 * Procedure 117, the third of the three client-mapping calls at 115 to 117.
	 */
	public synchronized int SANConsoleRPCModVirtualDevToClient_1(ModVirtualDevToClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCModVirtualDevToClient, args, res);
	    return res.value;
	}

	/**
	 * Procedure 118; the reply is an int, not a client record.
	 */
	public synchronized int SANConsoleRPCAddClient_1(AddClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCAddClient, args, res);
	    return res.value;
	}

	/**
	 * Procedure 119, returning the server's int without interpretation.
	 */
	public synchronized int SANConsoleRPCDelClient_1(DelClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCDelClient, args, res);
	    return res.value;
	}

	/**
	 * Procedure 120. The variant SANConsoleRPCDiskThroughput2_1 goes to 2120 with
	 * DiskThroughput2Args, and the two are not interchangeable.
	 */
	public synchronized int SANConsoleRPCDiskThroughput_1(DiskThroughputArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCDiskThroughput, args, res);
	    return res.value;
	}




	/**
	 * The int is the entire request, wrapped in an XDRint for procedure 121, and the figures come
	 * back in a fresh RealTimeStatisticRes.
	 */
	public synchronized RealTimeStatisticRes SANConsoleRPCRealTimeStatistic_1(int arg) throws RPCException, IOException 
	{
		XDRint xdrArg = new XDRint();
		xdrArg.value = arg;
	     RealTimeStatisticRes res = new RealTimeStatisticRes();
	     getClient().call(SANConsoleRPCRealTimeStatistic, xdrArg, res);
	    return res;
	}

	/**
	 * Procedure 122. StopModule (123) and RestartModule (142) take their own argument types.
	 */
	public synchronized int SANConsoleRPCStartModule_1(StartModuleArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCStartModule, args, res);
	    return res.value;
	}

	/**
	 * Procedure 123, returning only the server's int.
	 */
	public synchronized int SANConsoleRPCStopModule_1(StopModuleArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCStopModule, args, res);
	    return res.value;
	}

	/**
	 * The parameter named line is sent as the only content of the request, with no range check
	 * here, and the reply decodes into GetUserListRes.
	 */
	public synchronized GetUserListRes SANConsoleRPCGetUserList_1(int line) throws RPCException, IOException 
	{
		XDRint xdrL = new XDRint();
		xdrL.value = line;
	     GetUserListRes res = new GetUserListRes();
	     getClient().call(SANConsoleRPCGetUserList, xdrL, res);
	    return res;
	}

	/**
	 * Procedure 125; the second-generation form is 2125 with ResetPassword2Args.
	 */
	public synchronized int SANConsoleRPCResetPassword_1(ResetPasswordArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(SANConsoleRPCResetPassword, args, res);
	    return res.value;
	}


	
	/**
	 * Procedure 126. Any exception from call propagates unchanged, so no status is returned when
	 * the exchange fails.
	 */
	public synchronized int SANConsoleRPCSetPassword_1(SetPasswordArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetPassword, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 127. The matching delete at 128 has a second-generation form at 2128, but this add
	 * call has none.
	 */
	public synchronized int SANConsoleRPCAddIPStorUser_1(AddIPStorUserArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddIPStorUser, args, r);
		return r.value;
	}

	/**
	 * Procedure 128; see 2128 for the DelIPStorUser2Args variant.
	 */
	public synchronized int SANConsoleRPCDelIPStorUser_1(DelIPStorUserArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCDelIPStorUser, args, r);
		return r.value;
	}
	
	/**
	 * Although it looks up a value, the reply is a bare XDRint, and the method returns that int
	 * without interpreting it.
	 */
	public synchronized int SANConsoleRPCGetClientID_1(GetClientIDArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCGetClientID, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 130 decodes into GetClientConnectionInfoRes; the per-device counterpart is
	 * GetVirtualDevConnectionInfo at 440.
	 */
	public synchronized GetClientConnectionInfoRes SANConsoleRPCGetClientConnectionInfo_1(GetClientConnectionInfoArgs args) throws RPCException, IOException {
		GetClientConnectionInfoRes r = new GetClientConnectionInfoRes();
		getClient().call(SANConsoleRPCGetClientConnectionInfo, args, r);
		return r;
	}
	
	/**
	 * The mirror calls run 131 to 135 and all return the server's int. This one is procedure 131.
	 */
	public synchronized int SANConsoleRPCAddMirror_1(AddMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddMirror, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 132, returning the server's int.
	 */
	public synchronized int SANConsoleRPCRemoveMirror_1(RemoveMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRemoveMirror, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 133, returning the server's int.
	 */
	public synchronized int SANConsoleRPCPromoteMirror_1(PromoteMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCPromoteMirror, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 134, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSyncMirror_1(SyncMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSyncMirror, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 135, the last of the mirror run.
	 */
	public synchronized int SANConsoleRPCSwapMirror_1(SwapMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSwapMirror, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 136; the reply is only an int, so no secret material comes back through this
	 * method.
	 */
	public synchronized int SANConsoleRPCCreateFailoverShareSecret_1(CreateFailoverShareSecretArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCCreateFailoverShareSecret, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 137, returning the server's int.
	 */
	public synchronized int SANConsoleRPCChangeCategory_1(ChangeCategoryArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCChangeCategory, args, r);
		return r.value;
	}
	

	/**
	 * Procedure 139, directly after the unassigned 138, decoding into GetDevNameRes.
	 */
	public synchronized GetDevNameRes SANConsoleRPCGetDevName_1(GetDevNameArgs args) throws RPCException, IOException {
		GetDevNameRes r = new GetDevNameRes();
		getClient().call(SANConsoleRPCGetDevName, args, r);
		return r;
	}
	
	/**
	 * Procedure 140, returning the server's int unchanged.
	 */
	public synchronized int SANConsoleRPCFailoverCmd_1(FailoverCmdArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCFailoverCmd, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 141. The options call at 173 and the suspend-state call at 517 are separate
	 * procedures.
	 */
	public synchronized int SANConsoleRPCEnableFailover_1(EnableFailoverArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCEnableFailover, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 142, separate from the start and stop calls at 122 and 123.
	 */
	public synchronized int SANConsoleRPCRestartModule_1(RestartModuleArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRestartModule, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 143, returning the server's int.
	 */
	public synchronized int SANConsoleRPCWritePartition_1(WritePartitionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCWritePartition, args, r);
		return r.value;
	}
	

	/**
	 * Procedure 144, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSwapIP_1(SwapIPArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSwapIP, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 145, the plural form of DeleteReport at 111, with its own argument type.
	 */
	public synchronized int SANConsoleRPCDeleteReports_1(DeleteReportsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCDeleteReports, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 149, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetServerProperty_1(SetServerPropertyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetServerProperty, args, r);
		return r.value;
	}
	

	/**
	 * Procedure 150, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSaveReport_1(SaveReportArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSaveReport, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 151. Related forms are GetNetCardInfoEx (226), GetNetCardInfo2 (2151) and
	 * GetNetCardInfoEx2 (2226), each with its own argument and result types.
	 */
	public synchronized GetNetCardInfoRes SANConsoleRPCGetNetCardInfo_1(GetNetCardInfoArgs args) throws RPCException, IOException {
		GetNetCardInfoRes r = new GetNetCardInfoRes();
		getClient().call(SANConsoleRPCGetNetCardInfo, args, r);
		return r;
	}
	
	/**
	 * The replica calls fill 152 to 157 and all return an int. This one is 152.
	 */
	public synchronized int SANConsoleRPCAddReplica_1(AddReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddReplica, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 153, returning the server's int.
	 */
	public synchronized int SANConsoleRPCRemoveReplica_1(RemoveReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRemoveReplica, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 154, returning the server's int.
	 */
	public synchronized int SANConsoleRPCAddReplicaVirtualDev_1(AddReplicaVirtualDevArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddReplicaVirtualDev, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 155. Stop (156), suspend (397) and resume (398) are separate procedures.
	 */
	public synchronized int SANConsoleRPCStartReplication_1(StartReplicationArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCStartReplication, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 156, returning the server's int.
	 */
	public synchronized int SANConsoleRPCStopReplication_1(StopReplicationArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCStopReplication, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 157, returning the server's int.
	 */
	public synchronized int SANConsoleRPCPromoteReplica_1(PromoteReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCPromoteReplica, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 158 answers with an int only; the check runs on the remote side, and no local
	 * address parsing happens here.
	 */
	public synchronized int SANConsoleRPCVerifyIPAddress_1(VerifyIPAddressArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCVerifyIPAddress, args, r);
		return r.value;
	}
	
	/**
	 * The resolution happens remotely through procedure 159; this method makes no local lookup,
	 * and the answer arrives in ResolveHostnameToIPRes.
	 */
	public synchronized ResolveHostnameToIPRes SANConsoleRPCResolveHostnameToIP_1(ResolveHostnameToIPArgs args) throws RPCException, IOException {
		ResolveHostnameToIPRes r = new ResolveHostnameToIPRes();
		getClient().call(SANConsoleRPCResolveHostnameToIP, args, r);
		return r;
	}
	
	/**
	 * Procedure 160. GetXRayEx at 223 decodes into the same GetXRayRes, so both calls yield
	 * replies of one shape.
	 */
	public synchronized GetXRayRes SANConsoleRPCGetXRay_1(GetXRayArgs args) throws RPCException, IOException {
		GetXRayRes r = new GetXRayRes();
		getClient().call(SANConsoleRPCGetXRay, args, r);
		return r;
	}
	
	/**
	 * Procedure 161, returning the server's int.
	 */
	public synchronized int SANConsoleRPCAddCopyManager_1(AddCopyManagerArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddCopyManager, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 162, returning the server's int.
	 */
	public synchronized int SANConsoleRPCDelCopyManager_1(DelCopyManagerArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCDelCopyManager, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 163 returns a structured SaveConfigurationFilesRes. The restore call at 164
	 * returns only an int, so the two are not symmetric.
	 */
	public synchronized SaveConfigurationFilesRes SANConsoleRPCSaveConfigurationFiles_1(SaveConfigurationFilesArgs args) throws RPCException, IOException {
		SaveConfigurationFilesRes r = new SaveConfigurationFilesRes();
		getClient().call(SANConsoleRPCSaveConfigurationFiles, args, r);
		return r;
	}
	
	/**
	 * Procedure 164, returning the server's int. The 2164 variant takes
	 * RestoreConfigurationFiles2Args.
	 */
	public synchronized int SANConsoleRPCRestoreConfigurationFiles_1(RestoreConfigurationFilesArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRestoreConfigurationFiles, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 166. ClaimPhysicalDisk at 100014 is a different procedure that returns
	 * ClaimPhysicalDiskRes.
	 */
	public synchronized int SANConsoleRPCClaimPhysicalDevice_1(ClaimPhysicalDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCClaimPhysicalDevice, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 167, returning the server's int.
	 */
	public synchronized int SANConsoleRPCAddEventLog_1(AddEventLogArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAddEventLog, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 168, returning the server's int.
	 */
	public synchronized int SANConsoleRPCMarkReplicationInSync_1(MarkReplicationInSyncArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCMarkReplicationInSync, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 169, decoding into GetVirtualDevDirtyBitRes.
	 */
	public synchronized GetVirtualDevDirtyBitRes SANConsoleRPCGetVirtualDevDirtyBit_1(GetVirtualDevDirtyBitArgs args) throws RPCException, IOException {
		GetVirtualDevDirtyBitRes r = new GetVirtualDevDirtyBitRes();
		getClient().call(SANConsoleRPCGetVirtualDevDirtyBit, args, r);
		return r;
	}
	
	/**
	 * Procedure 170, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetIPStorOption_1(SetIPStorOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetIPStorOption, args, r);
		return r.value;
	}

	/**
	 * Procedure 171, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetSnapshotOption_1(SetSnapshotOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetSnapshotOption, args, r);
		return r.value;
	}
	
	/**
	 * The int is the only request content, wrapped in XDRint x; the list of users comes back as a
	 * fresh GetCurrentLoginUsersRes.
	 */
	public synchronized GetCurrentLoginUsersRes SANConsoleRPCGetCurrentLoginUsers_1(int args) throws RPCException, IOException {
		GetCurrentLoginUsersRes r = new GetCurrentLoginUsersRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetCurrentLoginUsers, x, r);
		return r;
	}
	
	/**
	 * Procedure 173, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetFailoverOptions_1(SetFailoverOptionsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetFailoverOptions, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 175. Begin (409), end (410) and renew (394) are separate procedures with their own
	 * argument types.
	 */
	public synchronized int SANConsoleRPCTransaction_1(TransactionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCTransaction, args, r);
		return r.value;
	}
	
	/**
	 * Sends the literal 176 rather than SANConsoleRPCGetLicenseInfo. The two are equal now, but
	 * changing the constant alone would leave this method on 176.
	 */
	public synchronized GetLicenseInfoRes SANConsoleRPCGetLicenseInfo_1(int args) throws RPCException, IOException {
		GetLicenseInfoRes r = new GetLicenseInfoRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(176, x, r);
		return r;	
	}
	
	/**
	 * Sends the literal 177, which must stay equal to SANConsoleRPCAddLicenseKey by hand.
	 */
	public synchronized int SANConsoleRPCAddLicenseKey_1(AddLicenseKeyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(177, args, r);
		return r.value;
	}
	
	/**
	 * Sends the literal 178, which must stay equal to SANConsoleRPCRemoveLicenseKey by hand.
	 */
	public synchronized int SANConsoleRPCRemoveLicenseKey_1(RemoveLicenseKeyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(178, args, r);
		return r.value;
	}
	
	/**
	 * Sends the literal 179 and returns an int; SANConsoleRPCIsLicensed3_1 also uses a literal,
	 * 2179, and returns a structured IsLicensed3Res.
	 */
	public synchronized int SANConsoleRPCIsLicensed_1(IsLicensedArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(179, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 180, returning the server's int.
	 */
	public synchronized int SANConsoleRPCRemoveServerDirectory_1(RemoveServerDirectoryArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRemoveServerDirectory, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 181, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetIPStorServerInFailover_1(SetIPStorServerInFailoverArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetIPStorServerInFailover, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 182 decodes into GetModuleStatusRes. IsModuleRunning at 217 answers with a bare
	 * int instead.
	 */
	public synchronized GetModuleStatusRes SANConsoleRPCGetModuleStatus_1(GetModuleStatusArgs args) throws RPCException, IOException {
		GetModuleStatusRes r = new GetModuleStatusRes();
		getClient().call(SANConsoleRPCGetModuleStatus, args, r);
		return r;
	}
	
	/**
	 * Procedure 183, returning the server's int.
	 */
	public synchronized int SANConsoleRPCRescanReplica_1(RescanReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCRescanReplica, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 184. GetUmapBitCount at 185 is the matching query.
	 */
	public synchronized int SANConsoleRPCSyncReplicationUmap_1(SyncReplicationUmapArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSyncReplicationUmap, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 185, decoding into GetUmapBitCountRes.
	 */
	public synchronized GetUmapBitCountRes SANConsoleRPCGetUmapBitCount_1(GetUmapBitCountArgs args) throws RPCException, IOException {
		GetUmapBitCountRes r = new GetUmapBitCountRes();
		getClient().call(SANConsoleRPCGetUmapBitCount, args, r);
		return r;
	}
	
	/**
	 * Procedure 186; the Ex form at 412 takes DemoteVirtualDevExArgs.
	 */
	public synchronized int SANConsoleRPCDemoteVirtualDev_1(DemoteVirtualDevArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCDemoteVirtualDev, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 187 decodes into GetReplicationStatusRes; the setter at 188 returns only an int.
	 */
	public synchronized GetReplicationStatusRes SANConsoleRPCGetReplicationStatus_1(GetReplicationStatusArgs args) throws RPCException, IOException {
		GetReplicationStatusRes r = new GetReplicationStatusRes();
		getClient().call(SANConsoleRPCGetReplicationStatus, args, r);
		return r;
	}
	
	/**
	 * Procedure 188, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetReplicationStatus_1(SetReplicationStatusArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetReplicationStatus, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 189, decoding into CheckDynamicInfoRes.
	 */
	public synchronized CheckDynamicInfoRes SANConsoleRPCCheckDynamicInfo_1(CheckDynamicInfoArgs args) throws RPCException, IOException {
		CheckDynamicInfoRes r = new CheckDynamicInfoRes();
		getClient().call(SANConsoleRPCCheckDynamicInfo, args, r);
		return r;
	}
	
	/**
	 * Request and reply are both single XDRints, so the exchange is one int each way: sending 3,
	 * for example, returns whatever int procedure 190 replies with.
	 */
	public synchronized int SANConsoleRPCNASGetLock_1(int args) throws RPCException, IOException {
		XDRint r = new XDRint();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCNASGetLock, x, r);
		return r.value;
	}
	
	/**
	 * The int alone is the request. Setting the time is a separate procedure, 486, which takes
	 * SetServerTimeArgs.
	 */
	public synchronized GetServerTimeRes SANConsoleRPCGetServerTime_1(int args) throws RPCException, IOException {
		GetServerTimeRes r = new GetServerTimeRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetServerTime, x, r);
		return r;
	}
	
	/**
	 * Creation through 192 returns CreateConfVolRes, while activate (193) and deactivate (194)
	 * return only an int.
	 */
	public synchronized CreateConfVolRes SANConsoleRPCCreateConfVol_1(CreateConfVolArgs args) throws RPCException, IOException {
		CreateConfVolRes r = new CreateConfVolRes();
		getClient().call(SANConsoleRPCCreateConfVol, args, r);
		return r;
	}
	
	/**
	 * Procedure 193, returning the server's int.
	 */
	public synchronized int SANConsoleRPCActivateConfVol_1(ActivateConfVolArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCActivateConfVol, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 194, returning the server's int.
	 */
	public synchronized int SANConsoleRPCDeactivateConfVol_1(DeactivateConfVolArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCDeactivateConfVol, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 195. The status query at 197 takes a bare int instead of an Args object.
	 */
	public synchronized GetConfVolInfoRes SANConsoleRPCGetConfVolInfo_1(GetConfVolInfoArgs args) throws RPCException, IOException {
		GetConfVolInfoRes r = new GetConfVolInfoRes();
		getClient().call(SANConsoleRPCGetConfVolInfo, args, r);
		return r;
	}
	
	
	/**
	 * The int is wrapped for procedure 196, and the reply decodes into GetServerInfoRes.
	 */
	public synchronized GetServerInfoRes SANConsoleRPCGetServerInfo_1(int args) throws RPCException, IOException {
		GetServerInfoRes r = new GetServerInfoRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetServerInfo, x, r);
		return r;
	}
	
	/**
	 * The int is wrapped for procedure 197, and the reply decodes into GetConfVolStatusRes.
	 */
	public synchronized GetConfVolStatusRes SANConsoleRPCGetConfVolStatus_1(int args) throws RPCException, IOException {
		GetConfVolStatusRes r = new GetConfVolStatusRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetConfVolStatus, x, r);
		return r;
	}
	
	/**
	 * Procedure 199. GetSNSInfo (419) and GetSNSInfo2 (2419) are separate procedures with their
	 * own types.
	 */
	public synchronized GetSNSInfoBatchRes SANConsoleRPCGetSNSInfoBatch_1(GetSNSInfoBatchArgs args) throws RPCException, IOException {
		GetSNSInfoBatchRes r = new GetSNSInfoBatchRes();
		getClient().call(SANConsoleRPCGetSNSInfoBatch, args, r);
		return r;
	}
	
	/**
	 * Procedure 200, decoding into NASCommunicateRes.
	 */
	public synchronized NASCommunicateRes SANConsoleRPCNASCommunicate_1(NASCommunicateArgs args) throws RPCException, IOException {
		NASCommunicateRes r = new NASCommunicateRes();
		getClient().call(SANConsoleRPCNASCommunicate, args, r);
		return r;
	}
	
	/**
	 * Procedure 201, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetServerWWPNMode_1(SetServerWWPNModeArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetServerWWPNMode, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 202; the unassign call at 203 mirrors it.
	 */
	public synchronized int SANConsoleRPCAssignFCDevice_1(AssignFCDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCAssignFCDevice, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 203, returning the server's int.
	 */
	public synchronized int SANConsoleRPCUnassignFCDevice_1(UnassignFCDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCUnassignFCDevice, args, r);
		return r.value;
	}
	
	/**
	 * The int is wrapped for procedure 204, and the reply decodes into GetServerWWPNsRes.
	 */
	public synchronized GetServerWWPNsRes SANConsoleRPCGetServerWWPNs_1(int args) throws RPCException, IOException {
		GetServerWWPNsRes r = new GetServerWWPNsRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetServerWWPNs, x, r);
		return r;
	}
	
	/**
	 * The int is wrapped for procedure 205. Setting client WWPNs is 211, which takes
	 * SetClientWWPNsArgs.
	 */
	public synchronized GetClientWWPNsRes SANConsoleRPCGetClientWWPNs_1(int args) throws RPCException, IOException {
		GetClientWWPNsRes r = new GetClientWWPNsRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetClientWWPNs, x, r);
		return r;
	}
	
	/**
	 * Procedure 206, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetClientFCAuthMode_1(SetClientFCAuthModeArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetClientFCAuthMode, args, r);
		return r.value;
	}

	/**
	 * Procedure 207, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetNASOption_1(SetNASOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetNASOption, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 208 decodes into SetFibreChannelOptionRes rather than an int. The 2208 form takes
	 * the same argument type but decodes into SetFibreChannelOption2Res.
	 */
	public synchronized SetFibreChannelOptionRes SANConsoleRPCSetFibreChannelOption_1(SetFibreChannelOptionArgs args) throws RPCException, IOException {
		SetFibreChannelOptionRes r = new SetFibreChannelOptionRes();
		getClient().call(SANConsoleRPCSetFibreChannelOption, args, r);
		return r;
	}
	
	/**
	 * Procedure 209 takes UnassignInitiatorWWPNArgs and returns the server's int.
	 */
	public synchronized int SANConsoleRPCUnassignInitaitorWWPN_1(UnassignInitiatorWWPNArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCUnassignInitaitorWWPN, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 211, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetClientWWPNs_1(SetClientWWPNsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetClientWWPNs, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 212 answers with an int only, so no command output is returned through this
	 * method.
	 */
	public synchronized int SANConsoleRPCExecuteCommand_1(ExecuteCommandArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCExecuteCommand, args, r);
		return r.value;
	}
	
	/**
	 * The int is wrapped for procedure 213, and the reply decodes into GetSoftwarePackageTypesRes.
	 */
	public synchronized GetSoftwarePackageTypesRes SANConsoleRPCGetSoftwarePackageTypes_1(int args) throws RPCException, IOException {
		GetSoftwarePackageTypesRes r = new GetSoftwarePackageTypesRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetSoftwarePackageTypes, x, r);
		return r;
	}
	
	/**
	 * Procedure 214 returns only an int. Progress is read separately through
	 * GetSoftwareUpdateStatus at 218.
	 */
	public synchronized int SANConsoleRPCSoftwareUpdate_1(SoftwareUpdateArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSoftwareUpdate, args, r);
		return r.value;
	}

	/**
	 * The int is wrapped for procedure 215, and the reply decodes into GetSwitchIPRes.
	 */
	public synchronized GetSwitchIPRes SANConsoleRPCGetSwitchIP_1(int args) throws RPCException, IOException {
		GetSwitchIPRes r = new GetSwitchIPRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(SANConsoleRPCGetSwitchIP, x, r);
		return r;
	}
	
	/**
	 * Procedure 216. The group form (252) and the network-config form with hostname (224) are
	 * separate procedures.
	 */
	public synchronized int SANConsoleRPCSetHostname_1(SetHostnameArgs args) throws RPCException, IOException{
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCSetHostname, args, r);
		return r.value;
	}
	
	/**
	 * Procedure 217 answers with a bare int, unlike GetModuleStatus at 182.
	 */
	public synchronized int SANConsoleRPCIsModuleRunning_1(IsModuleRunningArgs args) throws RPCException, IOException{
		XDRint r = new XDRint();
		getClient().call(SANConsoleRPCIsModuleRunning, args, r);
		return r.value;
	}

  /**
   * Uses fully qualified names for XDRint and RPCException, which are the same classes as the
   * short imported names, so this method behaves exactly like the others. The retrieveFailed int
   * is sent as is.
   */
  public synchronized GetSoftwareUpdateStatusRes SANConsoleRPCGetSoftwareUpdateStatus_1 (
      int retrieveFailed)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = retrieveFailed;
    GetSoftwareUpdateStatusRes _res = new GetSoftwareUpdateStatusRes ();
    getClient ().call (SANConsoleRPCGetSoftwareUpdateStatus, _arg, _res);
    return _res;
  }
  
  
  /**
   * The ifType int is the whole request. GetNetworkConfig3 at 4219 is a separate procedure that
   * returns GetNetworkConfig3Res.
   */
  public synchronized GetNetworkConfigRes SANConsoleRPCGetNetworkConfig_1 (
      int ifType)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = ifType;
    GetNetworkConfigRes _res = new GetNetworkConfigRes ();
    getClient ().call (SANConsoleRPCGetNetworkConfig, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 220; the variants 2220 and 4220 take SetNetworkConfig2Args and
   * SetNetworkConfig3Args.
   */
  public synchronized int SANConsoleRPCSetNetworkConfig_1 (
      SetNetworkConfigArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetNetworkConfig, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 221, returning the server's int.
   */
  public synchronized int SANConsoleRPCConsoleDetachClient_1 (
      ConsoleDetachClientArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCConsoleDetachClient, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 222, returning the server's int.
   */
  public synchronized int SANConsoleRPCSetFCPortProperties_1 (
      SetFCPortPropertiesArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetFCPortProperties, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 223 decodes into GetXRayRes, the same type as GetXRay at 160, although it takes
   * GetXRayExArgs.
   */
  public synchronized GetXRayRes SANConsoleRPCGetXRayEx_1 (
      GetXRayExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetXRayRes _res = new GetXRayRes ();
    getClient ().call (SANConsoleRPCGetXRayEx, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 224 takes SetNetworkConfig3Args, the same argument type used by
   * SANConsoleRPCSetNetworkConfig3_1 at 4220.
   */
  public synchronized int SANConsoleRPCSetNetworkConfigWithHostname_1 (
      SetNetworkConfig3Args _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetNetworkConfigWithHostname, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 226, decoding into GetNetCardInfoExRes.
   */
  public synchronized GetNetCardInfoExRes SANConsoleRPCGetNetCardInfoEx_1 (
      GetNetCardInfoExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetNetCardInfoExRes _res = new GetNetCardInfoExRes ();
    getClient ().call (SANConsoleRPCGetNetCardInfoEx, _arg, _res);
    return _res;
  }
  
  
  /**
   * The hostIndex int is the whole request; the 2250 variant also takes a bare int but decodes
   * into SNMPGetTrapSink2Res.
   */
  public synchronized SNMPGetTrapSinkRes SANConsoleRPCSNMPGetTrapSink_1 (
      int hostIndex)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = hostIndex;
    SNMPGetTrapSinkRes _res = new SNMPGetTrapSinkRes ();
    getClient ().call (SANConsoleRPCSNMPGetTrapSink, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 251, returning the server's int.
   */
  public synchronized int SANConsoleRPCSNMPSetTrapSink_1 (
      SNMPSetTrapSinkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSNMPSetTrapSink, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 252, returning the server's int.
   */
  public synchronized int SANConsoleRPCSetHostnameWithGroup_1 (
      SetHostnameWithGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetHostnameWithGroup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * The stamp int is wrapped for procedure 253, and the reply decodes into GetTimeZoneInfoRes.
   */
  public synchronized GetTimeZoneInfoRes SANConsoleRPCGetTimeZoneInfo_1 (
      int stamp)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = stamp;
    GetTimeZoneInfoRes _res = new GetTimeZoneInfoRes ();
    getClient ().call (SANConsoleRPCGetTimeZoneInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 254, returning the server's int.
   */
  public synchronized int SANConsoleRPCSetTimeZoneInfo_1 (
      SetTimeZoneInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetTimeZoneInfo, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 260. Like every key call from 260 to 267, it returns a typed Res object rather than
   * a bare int.
   */
  public synchronized CreateISKeyRes SANConsoleRPCCreateISKey_1 (
      CreateISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateISKeyRes _res = new CreateISKeyRes ();
    getClient ().call (SANConsoleRPCCreateISKey, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 261 returns DeleteISKeyRes, where most delete calls in this class return only an
   * int.
   */
  public synchronized DeleteISKeyRes SANConsoleRPCDeleteISKey_1 (
      DeleteISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    DeleteISKeyRes _res = new DeleteISKeyRes ();
    getClient ().call (SANConsoleRPCDeleteISKey, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 262, decoding into GetISKeyListRes.
   */
  public synchronized GetISKeyListRes SANConsoleRPCGetISKeyList_1 (
      GetISKeyListArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyListRes _res = new GetISKeyListRes ();
    getClient ().call (SANConsoleRPCGetISKeyList, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 263, decoding into GetISKeyRes.
   */
  public synchronized GetISKeyRes SANConsoleRPCGetISKey_1 (
      GetISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyRes _res = new GetISKeyRes ();
    getClient ().call (SANConsoleRPCGetISKey, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 264 returns SetISKeyRes rather than an int.
   */
  public synchronized SetISKeyRes SANConsoleRPCSetISKey_1 (
      SetISKeyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    SetISKeyRes _res = new SetISKeyRes ();
    getClient ().call (SANConsoleRPCSetISKey, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 265, decoding into GetISKeyPackageInfoRes.
   */
  public synchronized GetISKeyPackageInfoRes SANConsoleRPCGetISKeyPackageInfo_1 (
      GetISKeyPackageInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetISKeyPackageInfoRes _res = new GetISKeyPackageInfoRes ();
    getClient ().call (SANConsoleRPCGetISKeyPackageInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 266, decoding into ExportISKeysRes.
   */
  public synchronized ExportISKeysRes SANConsoleRPCExportISKeys_1 (
      ExportISKeysArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    ExportISKeysRes _res = new ExportISKeysRes ();
    getClient ().call (SANConsoleRPCExportISKeys, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 267, decoding into ImportISKeysRes.
   */
  public synchronized ImportISKeysRes SANConsoleRPCImportISKeys_1 (
      ImportISKeysArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    ImportISKeysRes _res = new ImportISKeysRes ();
    getClient ().call (SANConsoleRPCImportISKeys, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 350. Of the time mark calls, only create, select and get-info return structured
   * results.
   */
  public synchronized int SANConsoleRPCEnableTimeMark_1 (
      EnableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 351, returning the server's int.
   */
  public synchronized int SANConsoleRPCDisableTimeMark_1 (
      DisableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 352 decodes into CreateTimeMarkRes.
   */
  public synchronized CreateTimeMarkRes SANConsoleRPCCreateTimeMark_1 (
      CreateTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateTimeMarkRes _res = new CreateTimeMarkRes ();
    getClient ().call (SANConsoleRPCCreateTimeMark, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 353 decodes into SelectTimeMarkRes; the deselect call at 359 returns only an int.
   */
  public synchronized SelectTimeMarkRes SANConsoleRPCSelectTimeMark_1 (
      SelectTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    SelectTimeMarkRes _res = new SelectTimeMarkRes ();
    getClient ().call (SANConsoleRPCSelectTimeMark, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 354. The batch form at 413 returns GetBatchTimeMarkInfoRes.
   */
  public synchronized GetTimeMarkInfoRes SANConsoleRPCGetTimeMarkInfo_1 (
      GetTimeMarkInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetTimeMarkInfoRes _res = new GetTimeMarkInfoRes ();
    getClient ().call (SANConsoleRPCGetTimeMarkInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 355, returning the server's int.
   */
  public synchronized int SANConsoleRPCCopyTimeMark_1 (
      CopyTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCCopyTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 356, returning the server's int.
   */
  public synchronized int SANConsoleRPCRollbackTimeMark_1 (
      RollbackTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCRollbackTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 357, returning the server's int.
   */
  public synchronized int SANConsoleRPCDeleteTimeMark_1 (
      DeleteTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDeleteTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 358, returning the server's int.
   */
  public synchronized int SANConsoleRPCUpdateTimeMarkPolicy_1 (
      UpdateTimeMarkPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCUpdateTimeMarkPolicy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 359, returning the server's int.
   */
  public synchronized int SANConsoleRPCDeselectTimeMark_1 (
      DeselectTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDeselectTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 360 returns an int. Remapping a time view is a separate procedure at 466.
   */
  public synchronized int SANConsoleRPCCreateTimeView_1 (
      CreateTimeViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCCreateTimeView, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * The stamp int is wrapped for procedure 370, and the reply decodes into GetEventLogInfoRes.
   */
  public synchronized GetEventLogInfoRes SANConsoleRPCGetEventLogInfo_1 (
      int stamp)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = stamp;
    GetEventLogInfoRes _res = new GetEventLogInfoRes ();
    getClient ().call (SANConsoleRPCGetEventLogInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 371 decodes into GetEventLogRes, the same type as procedure 106.
   */
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogEx_1 (
      GetEventLogExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (SANConsoleRPCGetEventLogEx, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 372 decodes into CreateEventLogViewRes, the type the filtered call at 374 also uses.
   */
  public synchronized CreateEventLogViewRes SANConsoleRPCCreateEventLogView_1 (
      CreateEventLogViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateEventLogViewRes _res = new CreateEventLogViewRes ();
    getClient ().call (SANConsoleRPCCreateEventLogView, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 373, again decoding into GetEventLogRes.
   */
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogFromView_1 (
      GetEventLogFromViewArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (SANConsoleRPCGetEventLogFromView, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 374 shares CreateEventLogViewRes with procedure 372, although it takes its own
   * CreateFilteredEventLogArgs.
   */
  public synchronized CreateEventLogViewRes SANConsoleRPCCreateFilteredEventLog_1 (
      CreateFilteredEventLogArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateEventLogViewRes _res = new CreateEventLogViewRes ();
    getClient ().call (SANConsoleRPCCreateFilteredEventLog, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 375, the fourth call that decodes into GetEventLogRes.
   */
  public synchronized GetEventLogRes SANConsoleRPCGetEventLogByIndex_1 (
      GetEventLogByIndexArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetEventLogRes _res = new GetEventLogRes ();
    getClient ().call (SANConsoleRPCGetEventLogByIndex, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 380, returning the server's int.
   */
  public synchronized int SANConsoleRPCEnableBackup_1 (
      EnableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 381; the batch form at 418 takes BatchDisableBackupArgs.
   */
  public synchronized int SANConsoleRPCDisableBackup_1 (
      DisableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 382, returning the server's int.
   */
  public synchronized int SANConsoleRPCUpdateBackupPolicy_1 (
      UpdateBackupPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCUpdateBackupPolicy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 383, returning the server's int.
   */
  public synchronized int SANConsoleRPCUpdateReplicationPolicy_1 (
      UpdateReplicationPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCUpdateReplicationPolicy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 384, returning the server's int.
   */
  public synchronized int SANConsoleRPCUpdateGroupPolicy_1 (
      UpdateGroupPolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCUpdateGroupPolicy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 385, returning the server's int.
   */
  public synchronized int SANConsoleRPCJoinGroup_1 (
      JoinGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCJoinGroup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 386, returning the server's int.
   */
  public synchronized int SANConsoleRPCLeaveGroup_1 (
      LeaveGroupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCLeaveGroup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 387 decodes into CreateResourceRes. The 2387 variant takes CreateResource2Args and
   * returns CreateResource2Res.
   */
  public synchronized CreateResourceRes SANConsoleRPCCreateResource_1 (
      CreateResourceArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    CreateResourceRes _res = new CreateResourceRes ();
    getClient ().call (SANConsoleRPCCreateResource, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 388, returning the server's int.
   */
  public synchronized int SANConsoleRPCEnableGroupReplication_1 (
      EnableGroupReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableGroupReplication, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 389, returning the server's int.
   */
  public synchronized int SANConsoleRPCDisableGroupReplication_1 (
      DisableGroupReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableGroupReplication, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 390, returning the server's int.
   */
  public synchronized int SANConsoleRPCEnableGroupTimeMark_1 (
      EnableGroupTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableGroupTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 391, returning the server's int.
   */
  public synchronized int SANConsoleRPCDisableGroupTimeMark_1 (
      DisableGroupTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableGroupTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 392, returning the server's int.
   */
  public synchronized int SANConsoleRPCEnableGroupBackup_1 (
      EnableGroupBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableGroupBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 393, returning the server's int.
   */
  public synchronized int SANConsoleRPCDisableGroupBackup_1 (
      DisableGroupBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableGroupBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 394, returning the server's int.
   */
  public synchronized int SANConsoleRPCRenewTransaction_1 (
      RenewTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCRenewTransaction, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 395 answers with a bare int even though it is a query, so whatever the server
   * reports arrives as one number.
   */
  public synchronized int SANConsoleRPCQueryBackupSessionProcess_1 (
      QueryBackupSessionProcessArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCQueryBackupSessionProcess, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 396, separate from StopBackup at 399.
   */
  public synchronized int SANConsoleRPCStopBackupSession_1 (
      StopBackupSessionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCStopBackupSession, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 397, returning the server's int.
   */
  public synchronized int SANConsoleRPCSuspendReplication_1 (
      SuspendReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSuspendReplication, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 398, returning the server's int.
   */
  public synchronized int SANConsoleRPCResumeReplication_1 (
      ResumeReplicationArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCResumeReplication, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 399, returning the server's int.
   */
  public synchronized int SANConsoleRPCStopBackup_1 (
      StopBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCStopBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 402, returning the server's int.
   */
  public synchronized int SANConsoleRPCSetWriteCache_1 (
      SetWriteCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetWriteCache, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 403. The generic rename at 483 takes RenameLogicalResourceArgs.
   */
  public synchronized int SANConsoleRPCRenameVirtualDev_1 (
      RenameVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCRenameVirtualDev, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 404, returning one int for the whole batch rather than one per device.
   */
  public synchronized int SANConsoleRPCBatchAddVirtualDev_1 (
      BatchAddVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCBatchAddVirtualDev, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 405, also returning one int for the whole batch.
   */
  public synchronized int SANConsoleRPCBatchDelVirtualDev_1 (
      BatchDelVirtualDevArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCBatchDelVirtualDev, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 406. Add (101101), remove (101103), unbind (439) and find (441) are separate alias
   * procedures.
   */
  public synchronized int SANConsoleRPCSetSCSIAlias_1 (
      SetSCSIAliasArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetSCSIAlias, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 407, decoding into RefreshXMLRes.
   */
  public synchronized RefreshXMLRes SANConsoleRPCRefreshXML_1 (
      RefreshXMLArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    RefreshXMLRes _res = new RefreshXMLRes ();
    getClient ().call (SANConsoleRPCRefreshXML, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 408, returning the server's int.
   */
  public synchronized int SANConsoleRPCSnapshotCopy_1 (
      SnapshotCopyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSnapshotCopy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 409 returns BeginTransactionRes, while the end call at 410 returns only an int.
   * Nothing in this class enforces that an end follows a begin.
   */
  public synchronized BeginTransactionRes SANConsoleRPCBeginTransaction_1 (
      BeginTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    BeginTransactionRes _res = new BeginTransactionRes ();
    getClient ().call (SANConsoleRPCBeginTransaction, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 410, returning the server's int.
   */
  public synchronized int SANConsoleRPCEndTransaction_1 (
      EndTransactionArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEndTransaction, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Sends the literal 411 rather than the constant SANConsoleRPCGetLicenseKeycode, so the two must
   * be kept equal by hand. The retrieveFailed int is the whole request.
   */
  public synchronized GetLicenseKeycodeRes SANConsoleRPCGetLicenseKeycode_1 (
      int retrieveFailed)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _arg = new com.rennonix.rpc.XDRint ();
    _arg.value = retrieveFailed;
    GetLicenseKeycodeRes _res = new GetLicenseKeycodeRes ();
    getClient ().call (411, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 412, returning the server's int.
   */
  public synchronized int SANConsoleRPCDemoteVirtualDevEx_1 (
      DemoteVirtualDevExArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDemoteVirtualDevEx, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 413, decoding into GetBatchTimeMarkInfoRes.
   */
  public synchronized GetBatchTimeMarkInfoRes SANConsoleRPCGetBatchTimeMarkInfo_1 (
      GetBatchTimeMarkInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetBatchTimeMarkInfoRes _res = new GetBatchTimeMarkInfoRes ();
    getClient ().call (SANConsoleRPCGetBatchTimeMarkInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 414 comes before enable at 415 in the numbering, and both return an int.
   */
  public synchronized int SANConsoleRPCDisableCache_1 (
      DisableCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCDisableCache, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 415, returning the server's int.
   */
  public synchronized int SANConsoleRPCEnableCache_1 (
      EnableCacheArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCEnableCache, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 416. The parameterised form at 462 takes GetCacheStatusWithParamArgs.
   */
  public synchronized GetCacheStatusRes SANConsoleRPCGetCacheStatus_1 (
      GetCacheStatusArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetCacheStatusRes _res = new GetCacheStatusRes ();
    getClient ().call (SANConsoleRPCGetCacheStatus, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 417, returning one int for the batch.
   */
  public synchronized int SANConsoleRPCBatchDisableTimeMark_1 (
      BatchDisableTimeMarkArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCBatchDisableTimeMark, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 418, returning one int for the batch.
   */
  public synchronized int SANConsoleRPCBatchDisableBackup_1 (
      BatchDisableBackupArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCBatchDisableBackup, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 419, decoding into GetSNSInfoRes.
   */
  public synchronized GetSNSInfoRes SANConsoleRPCGetSNSInfo_1 (
      GetSNSInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetSNSInfoRes _res = new GetSNSInfoRes ();
    getClient ().call (SANConsoleRPCGetSNSInfo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 420, returning the server's int.
   */
  public synchronized int SANConsoleRPCSetDebugLevel_1 (
      SetDebugLevelArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSetDebugLevel, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 421, decoding into GetVIDBySerialNoRes.
   */
  public synchronized GetVIDBySerialNoRes SANConsoleRPCgetVIDBySerialNo_1 (
      GetVIDBySerialNoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetVIDBySerialNoRes _res = new GetVIDBySerialNoRes ();
    getClient ().call (SANConsoleRPCgetVIDBySerialNo, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 422, returning the server's int.
   */
  public synchronized int SANConsoleRPCSuspendHotZone_1 (
      SuspendHotZoneArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCSuspendHotZone, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 423, returning the server's int.
   */
  public synchronized int SANConsoleRPCResumeHotZone_1 (
      ResumeHotZoneArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCResumeHotZone, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 424, returning the server's int.
   */
  public synchronized int SANConsoleRPCUpdateHotZonePolicy_1 (
      UpdateHotZonePolicyArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    com.rennonix.rpc.XDRint _res = new com.rennonix.rpc.XDRint ();
    getClient ().call (SANConsoleRPCUpdateHotZonePolicy, _arg, _res);
    return _res.value;
  }
  
  
  /**
   * Procedure 425, decoding into GetHotZoneStatusRes.
   */
  public synchronized GetHotZoneStatusRes SANConsoleRPCGetHotZoneStatus_1 (
      GetHotZoneStatusArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetHotZoneStatusRes _res = new GetHotZoneStatusRes ();
    getClient ().call (SANConsoleRPCGetHotZoneStatus, _arg, _res);
    return _res;
  }
  
  
  /**
   * Procedure 426, decoding into GetHotZoneInfoRes.
   */
  public synchronized GetHotZoneInfoRes SANConsoleRPCGetHotZoneInfo_1 (
      GetHotZoneInfoArgs _arg)
    throws com.rennonix.rpc.RPCException, java.io.IOException
  {
    GetHotZoneInfoRes _res = new GetHotZoneInfoRes ();
    getClient ().call (SANConsoleRPCGetHotZoneInfo, _arg, _res);
    return _res;
  }
  
  


    /**
     * The enable and disable calls at 427 and 428 both return the server's int; configuration and
     * statistics come from 429 and 430.
     */
    public synchronized int SANConsoleRPCEnableIPTrunk_1(EnableIPTrunkArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        // The constant is the server's procedure number and is what selects the remote operation.
        // Changing it sends the same arguments to a different procedure, and the reply would then
        // be decoded into a type that may not match.
        getClient().call(SANConsoleRPCEnableIPTrunk, args, r);
        return r.value;
    }
    /**
     * Procedure 428, returning the server's int.
     */
    public synchronized int SANConsoleRPCDisableIPTrunk_1(DisableIPTrunkArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCDisableIPTrunk, args, r);
        return r.value;
    }
    /**
     * Procedure 429, decoding into GetIPTrunkConfigRes.
     */
    public synchronized GetIPTrunkConfigRes SANConsoleRPCGetIPTrunkConfig_1(GetIPTrunkConfigArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetIPTrunkConfigRes r = new GetIPTrunkConfigRes();
        getClient().call(SANConsoleRPCGetIPTrunkConfig, args, r);
        return r;
    }
    /**
     * Procedure 430, decoding into GetIPTrunkStatsRes.
     */
    public synchronized GetIPTrunkStatsRes SANConsoleRPCGetIPTrunkStats_1(GetIPTrunkStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetIPTrunkStatsRes r = new GetIPTrunkStatsRes();
        getClient().call(SANConsoleRPCGetIPTrunkStats, args, r);
        return r;
    }
    /**
     * Procedure 431. GetXML2 at 2431 takes GetXML2Args and returns GetXML2Res.
     */
    public synchronized GetXMLRes SANConsoleRPCGetXML_1(GetXMLArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetXMLRes r = new GetXMLRes();
        getClient().call(SANConsoleRPCGetXML, args, r);
        return r;
    }
    /**
     * Procedure 432, decoding into GetHotZoneStatisticRes.
     */
    public synchronized GetHotZoneStatisticRes SANConsoleRPCGetHotZoneStatistic_1(GetHotZoneStatisticArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneStatisticRes r = new GetHotZoneStatisticRes();
        getClient().call(SANConsoleRPCGetHotZoneStatistic, args, r);
        return r;
    }
    /**
     * Procedure 433 returns only an int, so scan results have to be read through other calls.
     */
    public synchronized int SANConsoleRPCScanSCSIBus_1(ScanSCSIBusArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCScanSCSIBus, args, r);
        return r.value;
    }
    /**
     * Procedure 434. The all-ports form at 436 takes a bare int instead of an Args object.
     */
    public synchronized GetPortMappingsRes SANConsoleRPCGetPortMappings_1(GetPortMappingsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetPortMappingsRes r = new GetPortMappingsRes();
        getClient().call(SANConsoleRPCGetPortMappings, args, r);
        return r;
    }
    /**
     * Procedure 435, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetPersistentBinding_1(SetPersistentBindingArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetPersistentBinding, args, r);
        return r.value;
    }
    /**
     * The int is wrapped in paramRef for procedure 436, and the reply decodes into
     * GetAllPortMappingsRes.
     */
    public synchronized GetAllPortMappingsRes SANConsoleRPCGetAllPortMappings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetAllPortMappingsRes r = new GetAllPortMappingsRes();
        getClient().call(SANConsoleRPCGetAllPortMappings, paramRef, r);
        return r;
    }
    /**
     * Procedure 437, decoding into GetHotZoneRecordRes.
     */
    public synchronized GetHotZoneRecordRes SANConsoleRPCGetHotZoneRecord_1(GetHotZoneRecordArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneRecordRes r = new GetHotZoneRecordRes();
        getClient().call(SANConsoleRPCGetHotZoneRecord, args, r);
        return r;
    }
    /**
     * Procedure 438, decoding into GetHotZoneLogStartTimeRes.
     */
    public synchronized GetHotZoneLogStartTimeRes SANConsoleRPCGetHotZoneLogStartTime_1(GetHotZoneLogStartTimeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneLogStartTimeRes r = new GetHotZoneLogStartTimeRes();
        getClient().call(SANConsoleRPCGetHotZoneLogStartTime, args, r);
        return r;
    }
    /**
     * Procedure 439, returning the server's int.
     */
    public synchronized int SANConsoleRPCUnbindSCSIAlias_1(UnbindSCSIAliasArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCUnbindSCSIAlias, args, r);
        return r.value;
    }
    /**
     * Procedure 440, decoding into GetVirtualDevConnectionInfoRes.
     */
    public synchronized GetVirtualDevConnectionInfoRes SANConsoleRPCGetVirtualDevConnectionInfo_1(GetVirtualDevConnectionInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVirtualDevConnectionInfoRes r = new GetVirtualDevConnectionInfoRes();
        getClient().call(SANConsoleRPCGetVirtualDevConnectionInfo, args, r);
        return r;
    }
    /**
     * Both directions are single XDRints: the int parameter goes out as paramRef, and the reply's
     * value is returned as is.
     */
    public synchronized int SANConsoleRPCFindSCSIAlias_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCFindSCSIAlias, paramRef, r);
        return r.value;
    }
    /**
     * The int is the whole request for procedure 450, and the reply decodes into GetHBADefaultRes.
     */
    public synchronized GetHBADefaultRes SANConsoleRPCGetHBADefault_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBADefaultRes r = new GetHBADefaultRes();
        // Procedure numbers in this class are not consecutive, so 441 is followed by 450. Each
        // method keeps its own number, and none may be derived from its neighbour or renumbered
        // to fill a gap.
        getClient().call(SANConsoleRPCGetHBADefault, paramRef, r);
        return r;
    }
    /**
     * Procedure 451 takes a bare int, as do 450 and 452; setting at 453 takes SetHBASettingsArgs.
     */
    public synchronized GetHBABiosSettingsRes SANConsoleRPCGetHBABiosSettings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBABiosSettingsRes r = new GetHBABiosSettingsRes();
        getClient().call(SANConsoleRPCGetHBABiosSettings, paramRef, r);
        return r;
    }
    /**
     * Procedure 452, decoding into GetHBACurrentSettingsRes.
     */
    public synchronized GetHBACurrentSettingsRes SANConsoleRPCGetHBACurrentSettings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBACurrentSettingsRes r = new GetHBACurrentSettingsRes();
        getClient().call(SANConsoleRPCGetHBACurrentSettings, paramRef, r);
        return r;
    }
    /**
     * Procedure 453, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetHBASettings_1(SetHBASettingsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetHBASettings, args, r);
        return r.value;
    }
    /**
     * Procedure 454, decoding into GetFCInfoRes.
     */
    public synchronized GetFCInfoRes SANConsoleRPCGetFCInfo_1(GetFCInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCInfoRes r = new GetFCInfoRes();
        getClient().call(SANConsoleRPCGetFCInfo, args, r);
        return r;
    }
    /**
     * Procedure 455, decoding into GetNetStatsRes.
     */
    public synchronized GetNetStatsRes SANConsoleRPCGetNetStats_1(GetNetStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetNetStatsRes r = new GetNetStatsRes();
        getClient().call(SANConsoleRPCGetNetStats, args, r);
        return r;
    }
    /**
     * Procedure 456, decoding into GetFCStatsRes.
     */
    public synchronized GetFCStatsRes SANConsoleRPCGetFCStats_1(GetFCStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCStatsRes r = new GetFCStatsRes();
        getClient().call(SANConsoleRPCGetFCStats, args, r);
        return r;
    }
    /**
     * Procedure 457, decoding into GetVDevStatsRes.
     */
    public synchronized GetVDevStatsRes SANConsoleRPCGetVDevStats_1(GetVDevStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVDevStatsRes r = new GetVDevStatsRes();
        getClient().call(SANConsoleRPCGetVDevStats, args, r);
        return r;
    }
    /**
     * Procedure 458, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetStatisticOption_1(SetStatisticOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetStatisticOption, args, r);
        return r.value;
    }
    /**
     * Procedure 459, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetStatisticInterval_1(SetStatisticIntervalArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetStatisticInterval, args, r);
        return r.value;
    }
    /**
     * Procedure 460. The 2460 form takes GetCacheParameters2Args.
     */
    public synchronized GetCacheParametersRes SANConsoleRPCGetCacheParameters_1(GetCacheParametersArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetCacheParametersRes r = new GetCacheParametersRes();
        getClient().call(SANConsoleRPCGetCacheParameters, args, r);
        return r;
    }
    /**
     * Procedure 461, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetCacheParameters_1(SetCacheParametersArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetCacheParameters, args, r);
        return r.value;
    }
    /**
     * Procedure 462, decoding into GetCacheStatusWithParamRes.
     */
    public synchronized GetCacheStatusWithParamRes SANConsoleRPCGetCacheStatusWithParam_1(GetCacheStatusWithParamArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetCacheStatusWithParamRes r = new GetCacheStatusWithParamRes();
        getClient().call(SANConsoleRPCGetCacheStatusWithParam, args, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 463, and the reply decodes into GetTopInfoRes.
     */
    public synchronized GetTopInfoRes SANConsoleRPCGetTopInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetTopInfoRes r = new GetTopInfoRes();
        getClient().call(SANConsoleRPCGetTopInfo, paramRef, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 464. Set (465), option (467), test (497) and authenticated
     * test (498) are separate procedures.
     */
    public synchronized GetCallHomeConfigRes SANConsoleRPCGetCallHomeConfig_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetCallHomeConfigRes r = new GetCallHomeConfigRes();
        getClient().call(SANConsoleRPCGetCallHomeConfig, paramRef, r);
        return r;
    }
    /**
     * Procedure 465, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetCallHomeConfig_1(SetCallHomeConfigArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetCallHomeConfig, args, r);
        return r.value;
    }
    /**
     * Procedure 466, returning the server's int.
     */
    public synchronized int SANConsoleRPCRemapTimeView_1(RemapTimeViewArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCRemapTimeView, args, r);
        return r.value;
    }
    /**
     * Procedure 467, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetCallHomeOption_1(SetCallHomeOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetCallHomeOption, args, r);
        return r.value;
    }
    /**
     * Procedure 468, returning the server's int.
     */
    public synchronized int SANConsoleRPCReinitializeSnapshot_1(ReinitializeSnapshotArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCReinitializeSnapshot, args, r);
        return r.value;
    }
    /**
     * Procedure 469, decoding into GetSystemInfoRes.
     */
    public synchronized GetSystemInfoRes SANConsoleRPCGetSystemInfo_1(GetSystemInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetSystemInfoRes r = new GetSystemInfoRes();
        getClient().call(SANConsoleRPCGetSystemInfo, args, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 470. Purging logs is 494, which takes PurgeLogArgs.
     */
    public synchronized GetLogInfoRes SANConsoleRPCGetLogInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetLogInfoRes r = new GetLogInfoRes();
        getClient().call(SANConsoleRPCGetLogInfo, paramRef, r);
        return r;
    }
    /**
     * Procedure 471, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetVirtualDevProperties_1(SetVirtualDevPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetVirtualDevProperties, args, r);
        return r.value;
    }
    /**
     * Procedure 472, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetSnapshotGroupProperties_1(SetSnapshotGroupPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetSnapshotGroupProperties, args, r);
        return r.value;
    }
    /**
     * Procedure 473, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetStoragePoolProperties_1(SetStoragePoolPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetStoragePoolProperties, args, r);
        return r.value;
    }
    /**
     * Procedure 474, decoding into GetInquiryPagesRes.
     */
    public synchronized GetInquiryPagesRes SANConsoleRPCGetInquiryPages_1(GetInquiryPagesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetInquiryPagesRes r = new GetInquiryPagesRes();
        getClient().call(SANConsoleRPCGetInquiryPages, args, r);
        return r;
    }
    /**
     * Procedure 475, decoding into GetActivePathsRes.
     */
    public synchronized GetActivePathsRes SANConsoleRPCGetActivePaths_1(GetActivePathsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetActivePathsRes r = new GetActivePathsRes();
        getClient().call(SANConsoleRPCGetActivePaths, args, r);
        return r;
    }
    /**
     * Procedure 476. GetVDevInfo2 at 100010 takes GetVDevInfo2Args and returns GetVDevInfo2Res.
     */
    public synchronized GetVDevInfoRes SANConsoleRPCGetVDevInfo_1(GetVDevInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVDevInfoRes r = new GetVDevInfoRes();
        getClient().call(SANConsoleRPCGetVDevInfo, args, r);
        return r;
    }
    /**
     * Procedure 477, returning the server's int.
     */
    public synchronized int SANConsoleRPCAddAliasWWPN_1(AddAliasWWPNArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCAddAliasWWPN, args, r);
        return r.value;
    }
    /**
     * Procedure 478, returning the server's int.
     */
    public synchronized int SANConsoleRPCDeleteAliasWWPN_1(DeleteAliasWWPNArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCDeleteAliasWWPN, args, r);
        return r.value;
    }
    /**
     * Procedure 479 decodes into CreateReplicationRes; the update call at 482 also returns a
     * structured result.
     */
    public synchronized CreateReplicationRes SANConsoleRPCCreateReplication_1(CreateReplicationArgs args) throws com.rennonix.rpc.RPCException, IOException {
        CreateReplicationRes r = new CreateReplicationRes();
        getClient().call(SANConsoleRPCCreateReplication, args, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 480, and the setter at 481 takes SetEnvVariablesArgs.
     */
    public synchronized GetEnvVariablesRes SANConsoleRPCGetEnvVariables_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetEnvVariablesRes r = new GetEnvVariablesRes();
        getClient().call(SANConsoleRPCGetEnvVariables, paramRef, r);
        return r;
    }
    /**
     * Procedure 481, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetEnvVariables_1(SetEnvVariablesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetEnvVariables, args, r);
        return r.value;
    }
    /**
     * Procedure 482, decoding into UpdateReplicationRes.
     */
    public synchronized UpdateReplicationRes SANConsoleRPCUpdateReplication_1(UpdateReplicationArgs args) throws com.rennonix.rpc.RPCException, IOException {
        UpdateReplicationRes r = new UpdateReplicationRes();
        getClient().call(SANConsoleRPCUpdateReplication, args, r);
        return r;
    }
    /**
     * Procedure 483, returning the server's int.
     */
    public synchronized int SANConsoleRPCRenameLogicalResource_1(RenameLogicalResourceArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCRenameLogicalResource, args, r);
        return r.value;
    }
    /**
     * Procedure 484, returning the server's int.
     */
    public synchronized int SANConsoleRPCRenamePhysicalDevice_1(RenamePhysicalDeviceArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCRenamePhysicalDevice, args, r);
        return r.value;
    }
    /**
     * Procedure 485, returning the server's int.
     */
    public synchronized int SANConsoleRPCRenameClient_1(RenameClientArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCRenameClient, args, r);
        return r.value;
    }
    /**
     * Procedure 486, returning the server's int; reading the time is 191, which takes a bare int.
     */
    public synchronized int SANConsoleRPCSetServerTime_1(SetServerTimeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetServerTime, args, r);
        return r.value;
    }
    /**
     * Procedure 487. The 2487 form takes SetAutoSaveConfigOption2Args.
     */
    public synchronized int SANConsoleRPCSetAutoSaveConfigOption_1(SetAutoSaveConfigOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetAutoSaveConfigOption, args, r);
        return r.value;
    }
    /**
     * The int is wrapped for this procedure, and the reply decodes into GetISInfoRes.
     */
    public synchronized GetISInfoRes SANConsoleRPCGetISInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetISInfoRes r = new GetISInfoRes();
        // This procedure is 489, not 488. The number is what selects it, and the order of the
        // methods has no effect.
        getClient().call(SANConsoleRPCGetISInfo, paramRef, r);
        return r;
    }
    /**
     * Procedure 490. Nothing in this class checks that the end call at 491 follows it.
     */
    public synchronized int SANConsoleRPCReplicationSetupBegin_1(ReplicationSetupBeginArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCReplicationSetupBegin, args, r);
        return r.value;
    }
    /**
     * Procedure 491, returning the server's int.
     */
    public synchronized int SANConsoleRPCReplicationSetupEnd_1(ReplicationSetupEndArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCReplicationSetupEnd, args, r);
        return r.value;
    }
    /**
     * A bare int goes out and a bare int comes back. The matching end call at 493 has the same
     * shape, and this class does not pair the two.
     */
    public synchronized int SANConsoleRPCFailoverSetupBegin_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCFailoverSetupBegin, paramRef, r);
        return r.value;
    }
    /**
     * Procedure 493, returning the server's int.
     */
    public synchronized int SANConsoleRPCFailoverSetupEnd_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCFailoverSetupEnd, paramRef, r);
        return r.value;
    }
    /**
     * Procedure 494, returning the server's int.
     */
    public synchronized int SANConsoleRPCPurgeLog_1(PurgeLogArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCPurgeLog, args, r);
        return r.value;
    }
    /**
     * Procedure 496, decoding into GetServerFileRes.
     */
    public synchronized GetServerFileRes SANConsoleRPCGetServerFile_1(GetServerFileArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetServerFileRes r = new GetServerFileRes();
        getClient().call(SANConsoleRPCGetServerFile, args, r);
        return r;
    }
    /**
     * Procedure 497 decodes into TestCallHomeRes.
     */
    public synchronized TestCallHomeRes SANConsoleRPCTestCallHome_1(TestCallHomeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        TestCallHomeRes r = new TestCallHomeRes();
        getClient().call(SANConsoleRPCTestCallHome, args, r);
        return r;
    }
    /**
     * Procedure 498 takes AuthTestCallHomeArgs but decodes into the same TestCallHomeRes as
     * procedure 497.
     */
    public synchronized TestCallHomeRes SANConsoleRPCAuthTestCallHome_1(AuthTestCallHomeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        TestCallHomeRes r = new TestCallHomeRes();
        getClient().call(SANConsoleRPCAuthTestCallHome, args, r);
        return r;
    }
    /**
     * Request and reply are single XDRints, so the status arrives as one plain int.
     */
    public synchronized int SANConsoleRPCGetFailoverStatus_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCGetFailoverStatus, paramRef, r);
        return r.value;
    }
    /**
     * Procedure 505, decoding into GetFCAdapterStatusRes.
     */
    public synchronized GetFCAdapterStatusRes SANConsoleRPCGetFCAdapterStatus_1(GetFCAdapterStatusArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCAdapterStatusRes r = new GetFCAdapterStatusRes();
        getClient().call(SANConsoleRPCGetFCAdapterStatus, args, r);
        return r;
    }
    /**
     * Procedure 517, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetFailoverSuspendState_1(SetFailoverSuspendStateArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCSetFailoverSuspendState, args, r);
        return r.value;
    }
    /**
     * Procedure 520, decoding into UploadPatchRes.
     */
    public synchronized UploadPatchRes SANConsoleRPCUploadPatch_1(UploadPatchArgs args) throws com.rennonix.rpc.RPCException, IOException {
        UploadPatchRes r = new UploadPatchRes();
        getClient().call(SANConsoleRPCUploadPatch, args, r);
        return r;
    }
    /**
     * Procedure 521, decoding into GetPatchListRes.
     */
    public synchronized GetPatchListRes SANConsoleRPCGetPatchList_1(GetPatchListArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetPatchListRes r = new GetPatchListRes();
        getClient().call(SANConsoleRPCGetPatchList, args, r);
        return r;
    }
    /**
     * Procedure 522, decoding into RollbackPatchRes.
     */
    public synchronized RollbackPatchRes SANConsoleRPCRollbackPatch_1(RollbackPatchArgs args) throws com.rennonix.rpc.RPCException, IOException {
        RollbackPatchRes r = new RollbackPatchRes();
        getClient().call(SANConsoleRPCRollbackPatch, args, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 600, and the reply decodes into BKSCGetVersionRes.
     */
    public synchronized BKSCGetVersionRes SANConsoleRPCBKSCGetVersion_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        BKSCGetVersionRes r = new BKSCGetVersionRes();
        getClient().call(SANConsoleRPCBKSCGetVersion, paramRef, r);
        return r;
    }
    /**
     * The int is wrapped for procedure 601, and the reply decodes into BKSCGetAvailBlockDeviceRes.
     */
    public synchronized BKSCGetAvailBlockDeviceRes SANConsoleRPCBKSCGetAvailBlockDevice_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        BKSCGetAvailBlockDeviceRes r = new BKSCGetAvailBlockDeviceRes();
        getClient().call(SANConsoleRPCBKSCGetAvailBlockDevice, paramRef, r);
        return r;
    }
    /**
     * Procedure 602, decoding into BKSCGetDiskInfoRes.
     */
    public synchronized BKSCGetDiskInfoRes SANConsoleRPCBKSCGetDiskInfo_1(BKSCGetDiskInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        BKSCGetDiskInfoRes r = new BKSCGetDiskInfoRes();
        getClient().call(SANConsoleRPCBKSCGetDiskInfo, args, r);
        return r;
    }
    /**
     * Procedure 603, returning the server's int.
     */
    public synchronized int SANConsoleRPCBKSCCreateRAMDisk_1(BKSCCreateRAMDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCCreateRAMDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 604, returning the server's int.
     */
    public synchronized int SANConsoleRPCBKSCCreateBlockDisk_1(BKSCCreateBlockDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCCreateBlockDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 605; adding to and removing from a stripe are 606 and 607.
     */
    public synchronized int SANConsoleRPCBKSCCreateStripeDisk_1(BKSCCreateStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCCreateStripeDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 606, returning the server's int.
     */
    public synchronized int SANConsoleRPCBKSCAddStripeDisk_1(BKSCAddStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCAddStripeDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 607, returning the server's int.
     */
    public synchronized int SANConsoleRPCBKSCRemoveStripeDisk_1(BKSCRemoveStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCRemoveStripeDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 608, returning the server's int.
     */
    public synchronized int SANConsoleRPCBKSCDestroyDisk_1(BKSCDestroyDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBKSCDestroyDisk, args, r);
        return r.value;
    }
    /**
     * Procedure 700, returning the server's int.
     */
    public synchronized int SANConsoleRPCBMRSetOption_1(BMRSetOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(SANConsoleRPCBMRSetOption, args, r);
        return r.value;
    }

	
	/**
	 * Procedure 701, returning the server's int.
	 */
	public synchronized int SANConsoleRPCBMRSetClientProperties_1(BMRSetClientPropertiesArgs args)
			throws RPCException, IOException {
		 XDRint result = new XDRint();
	        getClient().call(SANConsoleRPCBMRSetClientProperties, args, result);
	        return result.value;
	}
	/**
	 * Procedure 710, returning the server's int.
	 */
	public synchronized int SANConsoleRPCXBootSetOption_1(XBootSetOptionArgs args)
			throws RPCException, IOException {
		XDRint result = new XDRint();
        getClient().call(SANConsoleRPCXBootSetOption, args, result);
        return result.value;
	}
	/**
	 * Procedure 711, returning the server's int.
	 */
	public synchronized int SANConsoleRPCXBootSetClientProperties_1(XBootSetClientPropertiesArgs args)
			throws RPCException, IOException {
		XDRint result = new XDRint();
        getClient().call(SANConsoleRPCXBootSetClientProperties, args, result);
        return result.value;
	}
	/**
	 * Procedure 800, returning the server's int.
	 */
	public synchronized int SANConsoleRPCTLESetOption_1(TLESetOptionArgs args)
			throws RPCException, IOException {
		 XDRint result = new XDRint();
	        getClient().call(SANConsoleRPCTLESetOption, args, result);
	        return result.value;
	}
	
	  /**
	   * The int, renamed args_ so that args can hold its XDRint wrapper, is the whole request for
	   * procedure 801.
	   */
	  public synchronized TLEGetSupportedLibrariesRes SANConsoleRPCTLEGetSupportedLibraries_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetSupportedLibrariesRes result = new TLEGetSupportedLibrariesRes();
	    getClient().call(SANConsoleRPCTLEGetSupportedLibraries, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 802 with a bare int. The 2802 variant has the same shape but decodes into
	   * TLEGetSupportedDrives2Res.
	   */
	  public synchronized TLEGetSupportedDrivesRes SANConsoleRPCTLEGetSupportedDrives_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetSupportedDrivesRes result = new TLEGetSupportedDrivesRes();
	    getClient().call(SANConsoleRPCTLEGetSupportedDrives, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 803 returns an int. CreateVLib at 851 is a different procedure that returns
	   * CreateVLibRes.
	   */
	  public synchronized int SANConsoleRPCTLECreateVLib_1(TLECreateVLibArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLECreateVLib, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 804, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEDeleteVLib_1(TLEDeleteVLibArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLEDeleteVLib, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 805 returns an int. CreateVDrive at 852 returns CreateVDriveRes.
	   */
	  public synchronized int SANConsoleRPCTLECreateVDrive_1(TLECreateVDriveArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLECreateVDrive, args, result);
		    return result.value;
	  }

	  
	  /**
	   * Procedure 806 removes through TLEDeleteVDriveArgs; the plural form at 853 returns
	   * TLEDeleteVDrivesRes.
	   */
	  public synchronized int SANConsoleRPCTLEDeleteVDrive_1(TLEDeleteVDriveArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLEDeleteVDrive, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 807, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLECreateVTape_1(TLECreateVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLECreateVTape, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 808. The server-side listing for deletion is 100001, which takes
	   * TLEVTapesInfoForDeletionArgs.
	   */
	  public synchronized int SANConsoleRPCTLEDeleteVTape_1(TLEDeleteVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLEDeleteVTape, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 809, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEAssignVTape_1(TLEAssignVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLEAssignVTape, args, result);
		    return result.value;
	  }
	  
	  /**
	   * Procedure 810, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEUnassignVTape_1(TLEUnassignVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(SANConsoleRPCTLEUnassignVTape, args, result);
		    return result.value;
	  }

	  /**
	   * Procedure 811, decoding into TLEGetVLibInfoRes.
	   */
	  public synchronized TLEGetVLibInfoRes SANConsoleRPCTLEGetVLibInfo_1(TLEGetVLibInfoArgs args) throws RPCException, IOException{
		    TLEGetVLibInfoRes result = new TLEGetVLibInfoRes();
		    getClient().call(SANConsoleRPCTLEGetVLibInfo, args, result);
		    return result;
	  }
	  
	  /**
	   * Procedure 812. Its variants are 2812 and 4812, each with its own argument and result
	   * types.
	   */
	  public synchronized TLEGetVDriveInfoRes SANConsoleRPCTLEGetVDriveInfo_1(TLEGetVDriveInfoArgs args) throws RPCException, IOException{
		    TLEGetVDriveInfoRes result = new TLEGetVDriveInfoRes();
		    getClient().call(SANConsoleRPCTLEGetVDriveInfo, args, result);
		    return result;
	  }
	  
	  /**
	   * Procedure 813, the base of the variants 2813, 4813, 6813 and 8813.
	   */
	  public synchronized TLEGetVTapeInfoRes SANConsoleRPCTLEGetVTapeInfo_1(TLEGetVTapeInfoArgs args) throws RPCException, IOException{
		    TLEGetVTapeInfoRes result = new TLEGetVTapeInfoRes();
		    getClient().call(SANConsoleRPCTLEGetVTapeInfo, args, result);
		    return result;
	  }
	  
	  /**
	   * The int is the whole request for procedure 814, and the reply decodes into
	   * TLEGetVaultInfoRes.
	   */
	  public synchronized TLEGetVaultInfoRes SANConsoleRPCTLEGetVaultInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetVaultInfoRes result = new TLEGetVaultInfoRes();
	    getClient().call(SANConsoleRPCTLEGetVaultInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 815, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEAssignPLib_1(TLEAssignPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEAssignPLib, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 816, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEAssignPDrive_1(TLEAssignPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEAssignPDrive, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 817, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEUnassignPLib_1(TLEUnassignPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEUnassignPLib, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 818, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEUnassignPDrive_1(TLEUnassignPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEUnassignPDrive, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 819, decoding into TLEGetPLibInfoRes.
	   */
	  public synchronized TLEGetPLibInfoRes SANConsoleRPCTLEGetPLibInfo_1(TLEGetPLibInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPLibInfoRes result = new TLEGetPLibInfoRes();
	    getClient().call(SANConsoleRPCTLEGetPLibInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 820, decoding into TLEGetPTapeInfoRes.
	   */
	  public synchronized TLEGetPTapeInfoRes SANConsoleRPCTLEGetPTapeInfo_1(TLEGetPTapeInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPTapeInfoRes result = new TLEGetPTapeInfoRes();
	    getClient().call(SANConsoleRPCTLEGetPTapeInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 821, with variants at 2821 and 4821.
	   */
	  public synchronized int SANConsoleRPCTLEExportVTapeToPLib_1(TLEExportVTapeToPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEExportVTapeToPLib, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 822, with a variant at 2822.
	   */
	  public synchronized int SANConsoleRPCTLEImportPTapeToVLib_1(TLEImportPTapeToVLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEImportPTapeToVLib, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 823 returns only an int, so inventory results must be read with other calls.
	   */
	  public synchronized int SANConsoleRPCTLEPLibInventory_1(TLEPLibInventoryArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEPLibInventory, args, result);
	    return result.value;
	  }
	  
	  /**
	   * The int is wrapped for procedure 824, and the reply decodes into TLEGetJobInfoRes.
	   */
	  public synchronized TLEGetJobInfoRes SANConsoleRPCTLEGetJobInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetJobInfoRes result = new TLEGetJobInfoRes();
	    getClient().call(SANConsoleRPCTLEGetJobInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 825 returns one int for all the jobs named in the arguments.
	   */
	  public synchronized int SANConsoleRPCTLECancelJobs_1(TLECancelJobsArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLECancelJobs, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 826, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEMoveTapeFromSlotToDrive_1(TLEMoveTapeFromSlotToDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEMoveTapeFromSlotToDrive, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 827, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEMoveTapeFromDriveToSlot_1(TLEMoveTapeFromDriveToSlotArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEMoveTapeFromDriveToSlot, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 828, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEMoveTapeFromSlotToSlot_1(TLEMoveTapeFromSlotToSlotArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEMoveTapeFromSlotToSlot, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 829, with a variant at 2829.
	   */
	  public synchronized int SANConsoleRPCTLESetTapeProperties_1(TLESetTapePropertiesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetTapeProperties, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 830, with variants at 2830 and 4830.
	   */
	  public synchronized int SANConsoleRPCTLEExportVTapeToPDrive_1(TLEExportVTapeToPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEExportVTapeToPDrive, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 831 returns one int for the whole request.
	   */
	  public synchronized int SANConsoleRPCTLEEraseTapes_1(TLEEraseTapesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEEraseTapes, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 832, with a variant at 2832.
	   */
	  public synchronized int SANConsoleRPCTLEImportPDriveToVLib_1(TLEImportPDriveToVLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEImportPDriveToVLib, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 833, decoding into TLEGetPDriveInfoRes.
	   */
	  public synchronized TLEGetPDriveInfoRes SANConsoleRPCTLEGetPDriveInfo_1(TLEGetPDriveInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPDriveInfoRes result = new TLEGetPDriveInfoRes();
	    getClient().call(SANConsoleRPCTLEGetPDriveInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 834. The versioned listings sit at 4848, 6848 and 8848, not at an offset of 834.
	   */
	  public synchronized TLEGetVTapesInfoRes SANConsoleRPCTLEGetVTapesInfo_1(TLEGetVTapesInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetVTapesInfoRes result = new TLEGetVTapesInfoRes();
	    getClient().call(SANConsoleRPCTLEGetVTapesInfo, args, result);
	    return result;
	  }

	  /**
	   * Procedure 835, with a variant at 2835.
	   */
	  public synchronized int SANConsoleRPCTLESetVLibProperties_1(TLESetVLibPropertiesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetVLibProperties, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 836; reading the setting back is 837.
	   */
	  public synchronized int SANConsoleRPCTLESetCompression_1(TLESetCompressionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetCompression, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 837, decoding into TLEGetCompressionRes.
	   */
	  public synchronized TLEGetCompressionRes SANConsoleRPCTLEGetCompression_1(TLEGetCompressionArgs args) throws RPCException, IOException
	  {
	    TLEGetCompressionRes result = new TLEGetCompressionRes();
	    getClient().call(SANConsoleRPCTLEGetCompression, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 838 returns TLEEnablePTapeLibRes rather than a bare int.
	   */
	  public synchronized TLEEnablePTapeLibRes SANConsoleRPCTLEEnablePTapeLib_1(TLEEnablePTapeLibArgs args) throws RPCException, IOException
	  {
	    TLEEnablePTapeLibRes result = new TLEEnablePTapeLibRes();
	    getClient().call(SANConsoleRPCTLEEnablePTapeLib, args, result);
	    return result;
	  }
	  
	  /**
	   * The int is wrapped for procedure 839, and the reply decodes into TLEMediaTypeMapRes.
	   */
	  public synchronized TLEMediaTypeMapRes SANConsoleRPCTLEMediaTypeMap_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEMediaTypeMapRes result = new TLEMediaTypeMapRes();
	    getClient().call(SANConsoleRPCTLEMediaTypeMap, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 840, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEReserveForLocalUse_1(TLEReserveForLocalUseArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEReserveForLocalUse, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 841, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLEUnreserveForLocalUse_1(TLEUnreserveForLocalUseArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEUnreserveForLocalUse, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 842, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLESetHostedBackupOption_1(TLESetHostedBackupOptionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetHostedBackupOption, args, result);
	    return result.value;
	  }
	  
	  /**
	   * The int is wrapped for procedure 845. The version-4 form at 6845 has the same shape and
	   * decodes into TLEGetAllVTapeInfo4Res.
	   */
	  public synchronized TLEGetAllVTapeInfoRes SANConsoleRPCTLEGetAllVTapeInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetAllVTapeInfoRes result = new TLEGetAllVTapeInfoRes();
	    getClient().call(SANConsoleRPCTLEGetAllVTapeInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 846, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLESetNDMPOption_1(TLESetNDMPOptionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetNDMPOption, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 847, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLELoadEjectedTape_1(TLELoadEjectedTapeArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLELoadEjectedTape, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 849, decoding into TLECheckBarcodeStatusRes.
	   */
	  public synchronized TLECheckBarcodeStatusRes SANConsoleRPCTLECheckBarcodeStatus_1(TLECheckBarcodeStatusArgs args) throws RPCException, IOException
	  {
	    TLECheckBarcodeStatusRes result = new TLECheckBarcodeStatusRes();
	    getClient().call(SANConsoleRPCTLECheckBarcodeStatus, args, result);
	    return result;
	  }
	  
	  /**
	   * The int is wrapped for procedure 850, and the reply decodes into TLEGetExportedTapesRes.
	   */
	  public synchronized TLEGetExportedTapesRes SANConsoleRPCTLEGetExportedTapes_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetExportedTapesRes result = new TLEGetExportedTapesRes();
	    getClient().call(SANConsoleRPCTLEGetExportedTapes, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 851, decoding into CreateVLibRes.
	   */
	  public synchronized CreateVLibRes SANConsoleRPCCreateVLib_1(CreateVLibArgs args) throws RPCException, IOException
	  {
	    CreateVLibRes result = new CreateVLibRes();
	    getClient().call(SANConsoleRPCCreateVLib, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 852, decoding into CreateVDriveRes.
	   */
	  public synchronized CreateVDriveRes SANConsoleRPCCreateVDrive_1(CreateVDriveArgs args) throws RPCException, IOException
	  {
	    CreateVDriveRes result = new CreateVDriveRes();
	    getClient().call(SANConsoleRPCCreateVDrive, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 853, decoding into TLEDeleteVDrivesRes.
	   */
	  public synchronized TLEDeleteVDrivesRes SANConsoleRPCTLEDeleteVDrives_1(TLEDeleteVDrivesArgs args) throws RPCException, IOException
	  {
	    TLEDeleteVDrivesRes result = new TLEDeleteVDrivesRes();
	    getClient().call(SANConsoleRPCTLEDeleteVDrives, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 855, decoding into TLEAddACSLSLibRes.
	   */
	  public synchronized TLEAddACSLSLibRes SANConsoleRPCTLEAddACSLSLib_1(TLEAddACSLSLibArgs args) throws RPCException, IOException
	  {
	    TLEAddACSLSLibRes result = new TLEAddACSLSLibRes();
	    getClient().call(SANConsoleRPCTLEAddACSLSLib, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 856, decoding into TLEGetACSLSLibInfoRes.
	   */
	  public synchronized TLEGetACSLSLibInfoRes SANConsoleRPCTLEGetACSLSLibInfo_1(TLEGetACSLSLibInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetACSLSLibInfoRes result = new TLEGetACSLSLibInfoRes();
	    getClient().call(SANConsoleRPCTLEGetACSLSLibInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 857 returns the server's int, unlike its neighbours at 856 and 858.
	   */
	  public synchronized int SANConsoleRPCTLEAssignACSLSPDrive_1(TLEAssignACSLSPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEAssignACSLSPDrive, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 858, decoding into TLEGetACSLSDriveInfoRes.
	   */
	  public synchronized TLEGetACSLSDriveInfoRes SANConsoleRPCTLEGetACSLSDriveInfo_1(TLEGetACSLSDriveInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetACSLSDriveInfoRes result = new TLEGetACSLSDriveInfoRes();
	    getClient().call(SANConsoleRPCTLEGetACSLSDriveInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 859, decoding into TLEGetAttentionRequiredRes.
	   */
	  public synchronized TLEGetAttentionRequiredRes SANConsoleRPCTLEGetAttentionRequired_1(TLEGetAttentionRequiredArgs args) throws RPCException, IOException
	  {
	    TLEGetAttentionRequiredRes result = new TLEGetAttentionRequiredRes();
	    getClient().call(SANConsoleRPCTLEGetAttentionRequired, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 860. ClearAttentionRequired at 101077 is a separate procedure with its own
	   * types.
	   */
	  public synchronized TLEResetAttentionRequiredRes SANConsoleRPCTLEResetAttentionRequired_1(TLEResetAttentionRequiredArgs args) throws RPCException, IOException
	  {
	    TLEResetAttentionRequiredRes result = new TLEResetAttentionRequiredRes();
	    getClient().call(SANConsoleRPCTLEResetAttentionRequired, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 861, decoding into TLEResetPhysicalLibraryRes.
	   */
	  public synchronized TLEResetPhysicalLibraryRes SANConsoleRPCTLEResetPhysicalLibrary_1(TLEResetPhysicalLibraryArgs args) throws RPCException, IOException
	  {
	    TLEResetPhysicalLibraryRes result = new TLEResetPhysicalLibraryRes();
	    getClient().call(SANConsoleRPCTLEResetPhysicalLibrary, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 862, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLESetVLibSerialNumber_1(TLESetVLibSerialNumberArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetVLibSerialNumber, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 863, decoding into TLEGetIBM3494ConfRes.
	   */
	  public synchronized TLEGetIBM3494ConfRes SANConsoleRPCTLEGetIBM3494Conf_1(TLEGetIBM3494ConfArgs args) throws RPCException, IOException
	  {
	    TLEGetIBM3494ConfRes result = new TLEGetIBM3494ConfRes();
	    getClient().call(SANConsoleRPCTLEGetIBM3494Conf, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 864 returns a structured TLESetIBM3494ConfRes rather than an int.
	   */
	  public synchronized TLESetIBM3494ConfRes SANConsoleRPCTLESetIBM3494Conf_1(TLESetIBM3494ConfArgs args) throws RPCException, IOException
	  {
	    TLESetIBM3494ConfRes result = new TLESetIBM3494ConfRes();
	    getClient().call(SANConsoleRPCTLESetIBM3494Conf, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 865, the multi-drive listing, separate from the single-drive call at 812.
	   */
	  public synchronized TLEGetVDrivesInfoRes SANConsoleRPCTLEGetVDrivesInfo_1(TLEGetVDrivesInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetVDrivesInfoRes result = new TLEGetVDrivesInfoRes();
	    getClient().call(SANConsoleRPCTLEGetVDrivesInfo, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 870; the candidate list comes from 873.
	   */
	  public synchronized int SANConsoleRPCTLEReclaimTape_1(TLEReclaimTapeArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLEReclaimTape, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 871, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLESetDiskCapacityThreshold_1(TLESetDiskCapacityThresholdArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetDiskCapacityThreshold, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 872, returning the server's int.
	   */
	  public synchronized int SANConsoleRPCTLESetVLibTapeCachingPolicies_1(TLESetVLibTapeCachingPoliciesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(SANConsoleRPCTLESetVLibTapeCachingPolicies, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 873, decoding into TLEGetReclaimTapeListRes.
	   */
	  public synchronized TLEGetReclaimTapeListRes SANConsoleRPCTLEGetReclaimTapeList_1(TLEGetReclaimTapeListArgs args) throws RPCException, IOException
	  {
	    TLEGetReclaimTapeListRes result = new TLEGetReclaimTapeListRes();
	    getClient().call(SANConsoleRPCTLEGetReclaimTapeList, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 874, decoding into TLEMigrateTapesRes.
	   */
	  public synchronized TLEMigrateTapesRes SANConsoleRPCTLEMigrateTapes_1(TLEMigrateTapesArgs args) throws RPCException, IOException
	  {
	    TLEMigrateTapesRes result = new TLEMigrateTapesRes();
	    getClient().call(SANConsoleRPCTLEMigrateTapes, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 875, decoding into TLEIsStubTapeHasPTapeRes.
	   */
	  public synchronized TLEIsStubTapeHasPTapeRes SANConsoleRPCTLEIsStubTapeHasPTape_1(TLEIsStubTapeHasPTapeArgs args) throws RPCException, IOException
	  {
	    TLEIsStubTapeHasPTapeRes result = new TLEIsStubTapeHasPTapeRes();
	    getClient().call(SANConsoleRPCTLEIsStubTapeHasPTape, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 876; cancelling is 877, and both return typed results.
	   */
	  public synchronized TLEShredVTapesRes SANConsoleRPCTLEShredVTapes_1(TLEShredVTapesArgs args) throws RPCException, IOException
	  {
	    TLEShredVTapesRes result = new TLEShredVTapesRes();
	    getClient().call(SANConsoleRPCTLEShredVTapes, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 877, decoding into TLECancelShredVTapesRes.
	   */
	  public synchronized TLECancelShredVTapesRes SANConsoleRPCTLECancelShredVTapes_1(TLECancelShredVTapesArgs args) throws RPCException, IOException
	  {
	    TLECancelShredVTapesRes result = new TLECancelShredVTapesRes();
	    getClient().call(SANConsoleRPCTLECancelShredVTapes, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 878, decoding into TLEHoldJobRes.
	   */
	  public synchronized TLEHoldJobRes SANConsoleRPCTLEHoldJob_1(TLEHoldJobArgs args) throws RPCException, IOException
	  {
	    TLEHoldJobRes result = new TLEHoldJobRes();
	    getClient().call(SANConsoleRPCTLEHoldJob, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 879, decoding into TLEResumeJobRes.
	   */
	  public synchronized TLEResumeJobRes SANConsoleRPCTLEResumeJob_1(TLEResumeJobArgs args) throws RPCException, IOException
	  {
	    TLEResumeJobRes result = new TLEResumeJobRes();
	    getClient().call(SANConsoleRPCTLEResumeJob, args, result);
	    return result;
	  }


	/**
	 * Procedure 881, with a variant at 2881 that takes TLEGetSerialNumbers2Args.
	 */
	public synchronized TLEGetSerialNumbersRes SANConsoleRPCTLEGetSerialNumbers_1(TLEGetSerialNumbersArgs args) throws RPCException, IOException {
		TLEGetSerialNumbersRes res = new TLEGetSerialNumbersRes();
		getClient().call(SANConsoleRPCTLEGetSerialNumbers,args,res);
		return res;
	}

	/**
	 * Procedure 882, decoding into TLEGetPTapesInPoolRes.
	 */
	public synchronized TLEGetPTapesInPoolRes SANConsoleRPCTLEGetPTapesInPool_1(TLEGetPTapesInPoolArgs args) throws RPCException, IOException {
		TLEGetPTapesInPoolRes res = new TLEGetPTapesInPoolRes();
		getClient().call(SANConsoleRPCTLEGetPTapesInPool,args,res);
		return res;
	}

	/**
	 * Procedure 883, decoding into TLEAssignPTapesToVTLCategoryRes.
	 */
	public synchronized TLEAssignPTapesToVTLCategoryRes SANConsoleRPCTLEAssignPTapesToVTLCategory_1(TLEAssignPTapesToVTLCategoryArgs args) throws RPCException, IOException {
		TLEAssignPTapesToVTLCategoryRes res = new TLEAssignPTapesToVTLCategoryRes();
		getClient().call(SANConsoleRPCTLEAssignPTapesToVTLCategory,args,res);
		return res;
	}

	/**
	 * Procedure 884, decoding into TLEUnassignPTapesFromVTLCategoryRes.
	 */
	public synchronized TLEUnassignPTapesFromVTLCategoryRes SANConsoleRPCTLEUnassignPTapesFromVTLCategory_1(TLEUnassignPTapesFromVTLCategoryArgs args) throws RPCException, IOException {
		TLEUnassignPTapesFromVTLCategoryRes res = new TLEUnassignPTapesFromVTLCategoryRes();
		getClient().call(SANConsoleRPCTLEUnassignPTapesFromVTLCategory,args,res);
		return res;
	}

	/**
	 * Procedure 889, decoding into TLEGetTapesUnderLUNRes.
	 */
	public synchronized TLEGetTapesUnderLUNRes SANConsoleRPCTLEGetTapesUnderLUN_1(TLEGetTapesUnderLUNArgs args) throws RPCException, IOException {
		TLEGetTapesUnderLUNRes res = new TLEGetTapesUnderLUNRes();
		getClient().call(SANConsoleRPCTLEGetTapesUnderLUN,args,res);
		return res;
	}

	/**
	 * Procedure 900, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSISetProperty_1(ISCSISetPropertyArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSISetProperty,args,res);
		return res.value;
	}

	/**
	 * Procedure 901, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSISetTarget_1(ISCSISetTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSISetTarget,args,res);
		return res.value;
	}

	/**
	 * Procedure 902, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSISetInitiator_1(ISCSISetInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSISetInitiator,args,res);
		return res.value;
	}

	/**
	 * Procedure 903; its inverse is 904.
	 */
	public synchronized int SANConsoleRPCISCSIAssignDeviceToTarget_1(ISCSIAssignDeviceToTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIAssignDeviceToTarget,args,res);
		return res.value;
	}

	/**
	 * Procedure 904, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSIUnassignDeviceFromTarget_1(ISCSIUnassignDeviceFromTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIUnassignDeviceFromTarget,args,res);
		return res.value;
	}

	/**
	 * Procedure 905; its inverse is 906.
	 */
	public synchronized int SANConsoleRPCISCSIAssignTargetToInitiator_1(ISCSIAssignTargetToInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIAssignTargetToInitiator,args,res);
		return res.value;
	}

	/**
	 * Procedure 906, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSIUnassignTargetFromInitiator_1(ISCSIUnassignTargetFromInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIUnassignTargetFromInitiator,args,res);
		return res.value;
	}

	/**
	 * Procedure 907, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSIRemoveInitiator_1(ISCSIRemoveInitiatorArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIRemoveInitiator,args,res);
		return res.value;
	}

	/**
	 * Procedure 908, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSIRemoveTarget_1(ISCSIRemoveTargetArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIRemoveTarget,args,res);
		return res.value;
	}

	/**
	 * Procedure 909, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSISetClientProperties_1(ISCSISetClientPropertiesArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSISetClientProperties,args,res);
		return res.value;
	}

	/**
	 * Procedure 910; the target-scoped form is 903.
	 */
	public synchronized int SANConsoleRPCISCSIAssignDevice_1(ISCSIAssignDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIAssignDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 911, returning the server's int.
	 */
	public synchronized int SANConsoleRPCISCSIUnassignDevice_1(ISCSIUnassignDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCISCSIUnassignDevice,args,res);
		return res.value;
	}

	/**
	 * The int is wrapped in argVar for procedure 912, the only iSCSI call here with a structured
	 * reply.
	 */
	public synchronized ISCSIGetInitiatorsRes SANConsoleRPCISCSIGetInitiators_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		ISCSIGetInitiatorsRes res = new ISCSIGetInitiatorsRes();
		getClient().call(SANConsoleRPCISCSIGetInitiators,argVar,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1001. The XML form at 1048 also takes a bare int.
	 */
	public synchronized NASGetConfigRes NASConsoleRPCGetConfig_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetConfigRes res = new NASGetConfigRes();
		getClient().call(NASConsoleRPCGetConfig,argVar,res);
		return res;
	}

	/**
	 * Procedure 1002, returning the server's int.
	 */
	public synchronized int NASConsoleRPCSetConfig_1(NASSetConfigArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetConfig,args,res);
		return res.value;
	}

	/**
	 * Procedure 1003, returning the server's int.
	 */
	public synchronized int NASConsoleRPCMakeNewShare_1(NASMakeNewShareArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCMakeNewShare,args,res);
		return res.value;
	}

	/**
	 * Procedure 1004, returning the server's int.
	 */
	public synchronized int NASConsoleRPCDeleteShare_1(NASDeleteShareArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCDeleteShare,args,res);
		return res.value;
	}

	/**
	 * Procedure 1005, returning the server's int.
	 */
	public synchronized int NASConsoleRPCMakeNewDir_1(NASMakeNewDirArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCMakeNewDir,args,res);
		return res.value;
	}

	/**
	 * Procedure 1006, returning the server's int.
	 */
	public synchronized int NASConsoleRPCDeleteDir_1(NASDeleteDirArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCDeleteDir,args,res);
		return res.value;
	}

	/**
	 * Procedure 1007, returning the server's int.
	 */
	public synchronized int NASConsoleRPCSetMode_1(NASSetModeArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetMode,args,res);
		return res.value;
	}

	/**
	 * Procedure 1008 returns one int; this method does not interpret it.
	 */
	public synchronized int NASConsoleRPCChkSrv_1(NASChkSrvArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCChkSrv,args,res);
		return res.value;
	}

	/**
	 * Procedure 1009, returning the server's int.
	 */
	public synchronized int NASConsoleRPCChkBDC_1(NASChkBDCArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCChkBDC,args,res);
		return res.value;
	}

	/**
	 * Procedure 1010. The XML form at 1050 takes NASGetXMLUserArgs.
	 */
	public synchronized NASGetUserRes NASConsoleRPCGetUser_1(NASGetUserArgs args) throws RPCException, IOException {
		NASGetUserRes res = new NASGetUserRes();
		getClient().call(NASConsoleRPCGetUser,args,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1011, and the reply decodes into NASGetStatusRes.
	 */
	public synchronized NASGetStatusRes NASConsoleRPCGetStatus_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetStatusRes res = new NASGetStatusRes();
		getClient().call(NASConsoleRPCGetStatus,argVar,res);
		return res;
	}

	/**
	 * Procedure 1012, decoding into NASGetDirListRes.
	 */
	public synchronized NASGetDirListRes NASConsoleRPCGetDirList_1(NASGetDirListArgs args) throws RPCException, IOException {
		NASGetDirListRes res = new NASGetDirListRes();
		getClient().call(NASConsoleRPCGetDirList,args,res);
		return res;
	}

	/**
	 * Procedure 1013, decoding into NASGetMountStatusRes.
	 */
	public synchronized NASGetMountStatusRes NASConsoleRPCGetMountStatus_1(NASGetMountStatusArgs args) throws RPCException, IOException {
		NASGetMountStatusRes res = new NASGetMountStatusRes();
		getClient().call(NASConsoleRPCGetMountStatus,args,res);
		return res;
	}

	/**
	 * Procedure 1014 answers with a bare int, unlike the mount status call at 1013.
	 */
	public synchronized int NASConsoleRPCGetShareStatus_1(NASGetShareStatusArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCGetShareStatus,args,res);
		return res.value;
	}

	/**
	 * Procedure 1015, returning the server's int.
	 */
	public synchronized int NASConsoleRPCKill_1(NASKillArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCKill,args,res);
		return res.value;
	}

	/**
	 * Procedure 1016; reading back is 1017, which takes a bare int.
	 */
	public synchronized int NASConsoleRPCSetExports_1(NASSetExportsArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetExports,args,res);
		return res.value;
	}

	/**
	 * The int is wrapped for procedure 1017, and the reply decodes into NASGetExportsRes.
	 */
	public synchronized NASGetExportsRes NASConsoleRPCGetExports_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetExportsRes res = new NASGetExportsRes();
		getClient().call(NASConsoleRPCGetExports,argVar,res);
		return res;
	}

	/**
	 * Procedure 1018; reading back is 1019.
	 */
	public synchronized int NASConsoleRPCSetHostList_1(NASSetHostListArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetHostList,args,res);
		return res.value;
	}

	/**
	 * The int is wrapped for procedure 1019, and the reply decodes into NASGetHostListRes.
	 */
	public synchronized NASGetHostListRes NASConsoleRPCGetHostList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetHostListRes res = new NASGetHostListRes();
		getClient().call(NASConsoleRPCGetHostList,argVar,res);
		return res;
	}

	/**
	 * Procedure 1020, returning the server's int.
	 */
	public synchronized int NASConsoleRPCAddLocalUser_1(NASAddLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCAddLocalUser,args,res);
		return res.value;
	}

	/**
	 * Procedure 1021 answers with a bare int.
	 */
	public synchronized int NASConsoleRPCCheckLocalUser_1(NASCheckLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCCheckLocalUser,args,res);
		return res.value;
	}

	/**
	 * Procedure 1022, returning the server's int.
	 */
	public synchronized int NASConsoleRPCDeleteLocalUser_1(NASDeleteLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCDeleteLocalUser,args,res);
		return res.value;
	}

	/**
	 * Procedure 1023, returning the server's int.
	 */
	public synchronized int NASConsoleRPCChangeLocalUser_1(NASChangeLocalUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCChangeLocalUser,args,res);
		return res.value;
	}

	/**
	 * Procedure 1024; the XML form is 1051.
	 */
	public synchronized int NASConsoleRPCSetUserQuota_1(NASSetUserQuotaArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetUserQuota,args,res);
		return res.value;
	}

	/**
	 * Procedure 1025, decoding into NASGetUserQuotaRes.
	 */
	public synchronized NASGetUserQuotaRes NASConsoleRPCGetUserQuota_1(NASGetUserQuotaArgs args) throws RPCException, IOException {
		NASGetUserQuotaRes res = new NASGetUserQuotaRes();
		getClient().call(NASConsoleRPCGetUserQuota,args,res);
		return res;
	}

	/**
	 * Procedure 1026 returns only the server's int.
	 */
	public synchronized int NASConsoleRPCFormat_1(NASFormatArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCFormat,args,res);
		return res.value;
	}

	/**
	 * Procedure 1027 answers with a bare int even though it reads state.
	 */
	public synchronized int NASConsoleRPCGetMount_1(NASGetMountArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCGetMount,args,res);
		return res.value;
	}

	/**
	 * Procedure 1028, which also answers with a bare int.
	 */
	public synchronized int NASConsoleRPCGetAttach_1(NASGetAttachArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCGetAttach,args,res);
		return res.value;
	}

	/**
	 * Procedure 1029, separate from NASDeleteVirtualDevice at 1045.
	 */
	public synchronized int NASConsoleRPCDeleteDevice_1(NASDeleteDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCDeleteDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1030; unmounting is 1031.
	 */
	public synchronized int NASConsoleRPCMountDevice_1(NASMountDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCMountDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1031, returning the server's int.
	 */
	public synchronized int NASConsoleRPCUmountDevice_1(NASUmountDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCUmountDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1032; the Ex form at 1069 takes NASAttachDeviceExArgs.
	 */
	public synchronized int NASConsoleRPCAttachDevice_1(NASAttachDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCAttachDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1033, returning the server's int.
	 */
	public synchronized int NASConsoleRPCDetachDevice_1(NASDetachDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCDetachDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1034; the Ex form at 1070 takes NASAddDeviceExArgs.
	 */
	public synchronized int NASConsoleRPCAddDevice_1(NASAddDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCAddDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1035, returning the server's int.
	 */
	public synchronized int NASConsoleRPCRenameDevice_1(NASRenameDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCRenameDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1036, returning the server's int.
	 */
	public synchronized int NASConsoleRPCResizeFS_1(NASResizeFSArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCResizeFS,args,res);
		return res.value;
	}

	/**
	 * Procedure 1037, decoding into NASGetDiskStateRes.
	 */
	public synchronized NASGetDiskStateRes NASConsoleRPCGetDiskState_1(NASGetDiskStateArgs args) throws RPCException, IOException {
		NASGetDiskStateRes res = new NASGetDiskStateRes();
		getClient().call(NASConsoleRPCGetDiskState,args,res);
		return res;
	}

	/**
	 * Procedure 1038 takes an Args object, unlike the used-id lists at 1039 and 1040, which take a
	 * bare int.
	 */
	public synchronized NASGetNextAvailableUidRes NASConsoleRPCGetNextAvailableUid_1(NASGetNextAvailableUidArgs args) throws RPCException, IOException {
		NASGetNextAvailableUidRes res = new NASGetNextAvailableUidRes();
		getClient().call(NASConsoleRPCGetNextAvailableUid,args,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1039, and the reply decodes into NASGetUnixUsedUidListRes.
	 */
	public synchronized NASGetUnixUsedUidListRes NASConsoleRPCGetUnixUsedUidList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetUnixUsedUidListRes res = new NASGetUnixUsedUidListRes();
		getClient().call(NASConsoleRPCGetUnixUsedUidList,argVar,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1040, and the reply decodes into NASGetUnixUsedGidListRes.
	 */
	public synchronized NASGetUnixUsedGidListRes NASConsoleRPCGetUnixUsedGidList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetUnixUsedGidListRes res = new NASGetUnixUsedGidListRes();
		getClient().call(NASConsoleRPCGetUnixUsedGidList,argVar,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1041, and the reply decodes into NASGetSyncStatusRes.
	 */
	public synchronized NASGetSyncStatusRes NASConsoleRPCGetSyncStatus_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetSyncStatusRes res = new NASGetSyncStatusRes();
		getClient().call(NASConsoleRPCGetSyncStatus,argVar,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1042, and the reply decodes into NASGetCodepageListRes.
	 */
	public synchronized NASGetCodepageListRes NASConsoleRPCNASGetCodepageList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetCodepageListRes res = new NASGetCodepageListRes();
		getClient().call(NASConsoleRPCNASGetCodepageList,argVar,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1043. The single-device form at 1047 takes
	 * NASGetFSTypeArgs.
	 */
	public synchronized NASGetFSTypeListRes NASConsoleRPCNASGetFSTypeList_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetFSTypeListRes res = new NASGetFSTypeListRes();
		getClient().call(NASConsoleRPCNASGetFSTypeList,argVar,res);
		return res;
	}

	/**
	 * Procedure 1044, decoding into NASGetFeatureRes.
	 */
	public synchronized NASGetFeatureRes NASConsoleRPCNASGetFeature_1(NASGetFeatureArgs args) throws RPCException, IOException {
		NASGetFeatureRes res = new NASGetFeatureRes();
		getClient().call(NASConsoleRPCNASGetFeature,args,res);
		return res;
	}

	/**
	 * Procedure 1045, returning the server's int.
	 */
	public synchronized int NASConsoleRPCNASDeleteVirtualDevice_1(NASDeleteVirtualDeviceArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCNASDeleteVirtualDevice,args,res);
		return res.value;
	}

	/**
	 * Procedure 1046, returning the server's int.
	 */
	public synchronized int NASConsoleRPCConvertFilesystem_1(NASConvertFilesystemArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCConvertFilesystem,args,res);
		return res.value;
	}

	/**
	 * Procedure 1047, decoding into NASGetFSTypeRes.
	 */
	public synchronized NASGetFSTypeRes NASConsoleRPCGetFSType_1(NASGetFSTypeArgs args) throws RPCException, IOException {
		NASGetFSTypeRes res = new NASGetFSTypeRes();
		getClient().call(NASConsoleRPCGetFSType,args,res);
		return res;
	}

	/**
	 * The int is wrapped for procedure 1048, and the reply decodes into NASGetXMLConfigRes.
	 */
	public synchronized NASGetXMLConfigRes NASConsoleRPCGetXMLConfig_1(int args) throws RPCException, IOException {
		XDRint argVar = new XDRint();
		argVar.value = args;
		NASGetXMLConfigRes res = new NASGetXMLConfigRes();
		getClient().call(NASConsoleRPCGetXMLConfig,argVar,res);
		return res;
	}

	/**
	 * Procedure 1049, returning the server's int.
	 */
	public synchronized int NASConsoleRPCSetXMLConfig_1(NASSetXMLConfigArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetXMLConfig,args,res);
		return res.value;
	}

	/**
	 * Procedure 1050, decoding into NASGetXMLUserRes.
	 */
	public synchronized NASGetXMLUserRes NASConsoleRPCGetXMLUser_1(NASGetXMLUserArgs args) throws RPCException, IOException {
		NASGetXMLUserRes res = new NASGetXMLUserRes();
		getClient().call(NASConsoleRPCGetXMLUser,args,res);
		return res;
	}

	/**
	 * Procedure 1051, returning the server's int.
	 */
	public synchronized int NASConsoleRPCSetXMLUserQuota_1(NASSetXMLUserQuotaArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCSetXMLUserQuota,args,res);
		return res.value;
	}

	/**
	 * Procedure 1052; the form with options is 1055.
	 */
	public synchronized int NASConsoleRPCFsck_1(NASFsckArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCFsck,args,res);
		return res.value;
	}

	/**
	 * Procedure 1053 decodes into NASFilePermRes, the same type the setter at 1054 returns.
	 */
	public synchronized NASFilePermRes NASConsoleRPCGetFilePerm_1(NASGetFilePermArgs args) throws RPCException, IOException {
		NASFilePermRes res = new NASFilePermRes();
		getClient().call(NASConsoleRPCGetFilePerm,args,res);
		return res;
	}

	/**
	 * Procedure 1054 returns NASFilePermRes rather than an int, the same shape as the getter at
	 * 1053.
	 */
	public synchronized NASFilePermRes NASConsoleRPCSetFilePerm_1(NASSetFilePermArgs args) throws RPCException, IOException {
		NASFilePermRes res = new NASFilePermRes();
		getClient().call(NASConsoleRPCSetFilePerm,args,res);
		return res;
	}

	/**
	 * Procedure 1055, returning the server's int.
	 */
	public synchronized int NASConsoleRPCFsckWithOptions_1(NASFsckWithOptionsArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCFsckWithOptions,args,res);
		return res.value;
	}

	/**
	 * Procedure 1060 takes NASAdSiteArgs, shared with 1061 and 1063, and decodes into
	 * NASAdDefNameRes.
	 */
	public synchronized NASAdDefNameRes NASConsoleRPCGetDefAdName_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASAdDefNameRes res = new NASAdDefNameRes();
		getClient().call(NASConsoleRPCGetDefAdName,args,res);
		return res;
	}

	/**
	 * Procedure 1061, also taking NASAdSiteArgs, decoding into NASIsMsAdRes.
	 */
	public synchronized NASIsMsAdRes NASConsoleRPCIsMsAd_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASIsMsAdRes res = new NASIsMsAdRes();
		getClient().call(NASConsoleRPCIsMsAd,args,res);
		return res;
	}

	/**
	 * Procedure 1062, decoding into NASBrowseOuRes.
	 */
	public synchronized NASBrowseOuRes NASConsoleRPCBrowseOu_1(NASBrowseOuArgs args) throws RPCException, IOException {
		NASBrowseOuRes res = new NASBrowseOuRes();
		getClient().call(NASConsoleRPCBrowseOu,args,res);
		return res;
	}

	/**
	 * Procedure 1063, the third NASAdSiteArgs call, decoding into NASAdInfoRes.
	 */
	public synchronized NASAdInfoRes NASConsoleRPCGetAdInfo_1(NASAdSiteArgs args) throws RPCException, IOException {
		NASAdInfoRes res = new NASAdInfoRes();
		getClient().call(NASConsoleRPCGetAdInfo,args,res);
		return res;
	}

	/**
	 * Procedure 1064; unmounting is 1065.
	 */
	public synchronized int NASConsoleRPCMountFolder_1(NASMountFolderArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCMountFolder,args,res);
		return res.value;
	}

	/**
	 * Procedure 1065, returning the server's int.
	 */
	public synchronized int NASConsoleRPCUmountFolder_1(NASUmountFolderArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(NASConsoleRPCUmountFolder,args,res);
		return res.value;
	}

	/**
	 * Procedure 1066, decoding into NASGetPDCInfoRes.
	 */
	public synchronized NASGetPDCInfoRes NASConsoleRPCGetPDCInfo_1(NASGetPDCInfoArgs args) throws RPCException, IOException {
		NASGetPDCInfoRes res = new NASGetPDCInfoRes();
		getClient().call(NASConsoleRPCGetPDCInfo,args,res);
		return res;
	}


    /**
     * Procedure 1067, returning the server's int in _retval.
     */
    public synchronized int NASConsoleRPCResetPDCAcct_1(NASResetPDCAcctArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(NASConsoleRPCResetPDCAcct, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 1068 returns only an int, so no account details come back.
     */
    public synchronized int NASConsoleRPCAuthPDCUser_1(NASAuthPDCUserArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(NASConsoleRPCAuthPDCUser, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 1069, separate from AttachDevice at 1032.
     */
    public synchronized int NASConsoleRPCAttachDeviceEx_1(NASAttachDeviceExArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(NASConsoleRPCAttachDeviceEx, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 1070, separate from AddDevice at 1034.
     */
    public synchronized int NASConsoleRPCAddDeviceEx_1(NASAddDeviceExArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(NASConsoleRPCAddDeviceEx, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2120, the base 120 plus 2000, with DiskThroughput2Args.
     */
    public synchronized int SANConsoleRPCDiskThroughput2_1(DiskThroughput2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCDiskThroughput2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2125, returning the server's int.
     */
    public synchronized int SANConsoleRPCResetPassword2_1(ResetPassword2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCResetPassword2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2126, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetPassword2_1(SetPassword2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSetPassword2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2128, returning the server's int.
     */
    public synchronized int SANConsoleRPCDelIPStorUser2_1(DelIPStorUser2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCDelIPStorUser2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Sends the literal 2179 rather than SANConsoleRPCIsLicensed3, so the constant and this
     * literal must be kept equal by hand; the reply is a structured IsLicensed3Res.
     */
    public synchronized IsLicensed3Res SANConsoleRPCIsLicensed3_1(IsLicensed3Args arg1) throws RPCException, IOException
    {
        IsLicensed3Res _retval = new IsLicensed3Res();
        getClient().call(2179, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2151, decoding into GetNetCardInfo2Res.
     */
    public synchronized GetNetCardInfo2Res SANConsoleRPCGetNetCardInfo2_1(GetNetCardInfo2Args arg1) throws RPCException, IOException
    {
        GetNetCardInfo2Res _retval = new GetNetCardInfo2Res();
        getClient().call(SANConsoleRPCGetNetCardInfo2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2163, decoding into SaveConfigurationFiles2Res.
     */
    public synchronized SaveConfigurationFiles2Res SANConsoleRPCSaveConfigurationFiles2_1(SaveConfigurationFiles2Args arg1) throws RPCException, IOException
    {
        SaveConfigurationFiles2Res _retval = new SaveConfigurationFiles2Res();
        getClient().call(SANConsoleRPCSaveConfigurationFiles2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2164 returns only an int, as the base restore call at 164 does.
     */
    public synchronized int SANConsoleRPCRestoreConfigurationFiles2_1(RestoreConfigurationFiles2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCRestoreConfigurationFiles2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Takes the same SetFibreChannelOptionArgs as procedure 208, but sends them to 2208 and
     * decodes into SetFibreChannelOption2Res.
     */
    public synchronized SetFibreChannelOption2Res SANConsoleRPCSetFibreChannelOption2_1(SetFibreChannelOptionArgs arg1) throws RPCException,
            IOException
    {
        SetFibreChannelOption2Res _retval = new SetFibreChannelOption2Res();
        getClient().call(SANConsoleRPCSetFibreChannelOption2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2220, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetNetworkConfig2_1(SetNetworkConfig2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSetNetworkConfig2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2226, decoding into GetNetCardInfoEx2Res.
     */
    public synchronized GetNetCardInfoEx2Res SANConsoleRPCGetNetCardInfoEx2_1(GetNetCardInfoEx2Args arg1) throws RPCException, IOException
    {
        GetNetCardInfoEx2Res _retval = new GetNetCardInfoEx2Res();
        getClient().call(SANConsoleRPCGetNetCardInfoEx2, arg1, _retval);
        return _retval;
    }

    /**
     * The int goes out wrapped in _arg1 for procedure 2250, and the reply decodes into
     * SNMPGetTrapSink2Res.
     */
    public synchronized SNMPGetTrapSink2Res SANConsoleRPCSNMPGetTrapSink2_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        SNMPGetTrapSink2Res _retval = new SNMPGetTrapSink2Res();
        getClient().call(SANConsoleRPCSNMPGetTrapSink2, _arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2251, returning the server's int.
     */
    public synchronized int SANConsoleRPCSNMPSetTrapSink2_1(SNMPSetTrapSink2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSNMPSetTrapSink2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2387, decoding into CreateResource2Res.
     */
    public synchronized CreateResource2Res SANConsoleRPCCreateResource2_1(CreateResource2Args arg1) throws RPCException, IOException
    {
        CreateResource2Res _retval = new CreateResource2Res();
        getClient().call(SANConsoleRPCCreateResource2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2419, decoding into GetSNSInfo2Res.
     */
    public synchronized GetSNSInfo2Res SANConsoleRPCGetSNSInfo2_1(GetSNSInfo2Args arg1) throws RPCException, IOException
    {
        GetSNSInfo2Res _retval = new GetSNSInfo2Res();
        getClient().call(SANConsoleRPCGetSNSInfo2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2431, decoding into GetXML2Res.
     */
    public synchronized GetXML2Res SANConsoleRPCGetXML2_1(GetXML2Args arg1) throws RPCException, IOException
    {
        GetXML2Res _retval = new GetXML2Res();
        getClient().call(SANConsoleRPCGetXML2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2460, decoding into GetCacheParameters2Res.
     */
    public synchronized GetCacheParameters2Res SANConsoleRPCGetCacheParameters2_1(GetCacheParameters2Args arg1) throws RPCException, IOException
    {
        GetCacheParameters2Res _retval = new GetCacheParameters2Res();
        getClient().call(SANConsoleRPCGetCacheParameters2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2461, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetCacheParameters2_1(SetCacheParameters2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSetCacheParameters2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2462, decoding into GetCacheStatusWithParam2Res.
     */
    public synchronized GetCacheStatusWithParam2Res SANConsoleRPCGetCacheStatusWithParam2_1(GetCacheStatusWithParam2Args arg1) throws RPCException,
            IOException
    {
        GetCacheStatusWithParam2Res _retval = new GetCacheStatusWithParam2Res();
        getClient().call(SANConsoleRPCGetCacheStatusWithParam2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2487, returning the server's int.
     */
    public synchronized int SANConsoleRPCSetAutoSaveConfigOption2_1(SetAutoSaveConfigOption2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSetAutoSaveConfigOption2, arg1, _retval);
        return _retval.value;
    }

    /**
     * The int is wrapped for procedure 2802, and the reply decodes into TLEGetSupportedDrives2Res.
     */
    public synchronized TLEGetSupportedDrives2Res SANConsoleRPCTLEGetSupportedDrives2_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        TLEGetSupportedDrives2Res _retval = new TLEGetSupportedDrives2Res();
        getClient().call(SANConsoleRPCTLEGetSupportedDrives2, _arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2812; the version-3 form is 4812.
     */
    public synchronized TLEGetVDriveInfo2Res SANConsoleRPCTLEGetVDriveInfo2_1(TLEGetVDriveInfo2Args arg1) throws RPCException, IOException
    {
        TLEGetVDriveInfo2Res _retval = new TLEGetVDriveInfo2Res();
        getClient().call(SANConsoleRPCTLEGetVDriveInfo2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2813, one of five versions of this query (813, 2813, 4813, 6813, 8813).
     */
    public synchronized TLEGetVTapeInfo2Res SANConsoleRPCTLEGetVTapeInfo2_1(TLEGetVTapeInfo2Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo2Res _retval = new TLEGetVTapeInfo2Res();
        getClient().call(SANConsoleRPCTLEGetVTapeInfo2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 2821; the version-3 form is 4821.
     */
    public synchronized int SANConsoleRPCTLEExportVTapeToPLib2_1(TLEExportVTapeToPLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEExportVTapeToPLib2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2822, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLEImportPTapeToVLib2_1(TLEImportPTapeToVLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEImportPTapeToVLib2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2829, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLESetTapeProperties2_1(TLESetTapeProperties2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLESetTapeProperties2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2830; the version-3 form is 4830.
     */
    public synchronized int SANConsoleRPCTLEExportVTapeToPDrive2_1(TLEExportVTapeToPDrive2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEExportVTapeToPDrive2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2832, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLEImportPDriveToVLib2_1(TLEImportPDriveToVLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEImportPDriveToVLib2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2835, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLESetVLibProperties2_1(TLESetVLibProperties2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLESetVLibProperties2, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 2881, decoding into TLEGetSerialNumbers2Res.
     */
    public synchronized TLEGetSerialNumbers2Res SANConsoleRPCTLEGetSerialNumbers2_1(TLEGetSerialNumbers2Args arg1) throws RPCException, IOException
    {
        TLEGetSerialNumbers2Res _retval = new TLEGetSerialNumbers2Res();
        getClient().call(SANConsoleRPCTLEGetSerialNumbers2, arg1, _retval);
        return _retval;
    }

    /**
     * The int is wrapped for procedure 4219 (219 plus 4000), and the reply decodes into
     * GetNetworkConfig3Res.
     */
    public synchronized GetNetworkConfig3Res SANConsoleRPCGetNetworkConfig3_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        GetNetworkConfig3Res _retval = new GetNetworkConfig3Res();
        getClient().call(SANConsoleRPCGetNetworkConfig3, _arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 4220. The with-hostname call at 224 takes the same SetNetworkConfig3Args but goes
     * to a different procedure.
     */
    public synchronized int SANConsoleRPCSetNetworkConfig3_1(SetNetworkConfig3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCSetNetworkConfig3, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 4812, decoding into TLEGetVDriveInfo3Res.
     */
    public synchronized TLEGetVDriveInfo3Res SANConsoleRPCTLEGetVDriveInfo3_1(TLEGetVDriveInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVDriveInfo3Res _retval = new TLEGetVDriveInfo3Res();
        getClient().call(SANConsoleRPCTLEGetVDriveInfo3, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 4813, decoding into TLEGetVTapeInfo3Res.
     */
    public synchronized TLEGetVTapeInfo3Res SANConsoleRPCTLEGetVTapeInfo3_1(TLEGetVTapeInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo3Res _retval = new TLEGetVTapeInfo3Res();
        getClient().call(SANConsoleRPCTLEGetVTapeInfo3, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 4821, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLEExportVTapeToPLib3_1(TLEExportVTapeToPLib3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEExportVTapeToPLib3, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 4830, returning the server's int.
     */
    public synchronized int SANConsoleRPCTLEExportVTapeToPDrive3_1(TLEExportVTapeToPDrive3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(SANConsoleRPCTLEExportVTapeToPDrive3, arg1, _retval);
        return _retval.value;
    }

    /**
     * Procedure 4848, decoding into TLEGetVTapesInfo3Res.
     */
    public synchronized TLEGetVTapesInfo3Res SANConsoleRPCTLEGetVTapesInfo3_1(TLEGetVTapesInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo3Res _retval = new TLEGetVTapesInfo3Res();
        getClient().call(SANConsoleRPCTLEGetVTapesInfo3, arg1, _retval);
        return _retval;
    }

    /**
     * Sends the literal 5411 (411 plus 5000) rather than SANConsoleRPCGetLicenseKeycode3, so the
     * two must be kept equal by hand; the int argument is the whole request.
     */
    public synchronized GetLicenseKeycode3Res SANConsoleRPCGetLicenseKeycode3_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        GetLicenseKeycode3Res _retval = new GetLicenseKeycode3Res();
        getClient().call(5411, _arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 6813, decoding into TLEGetVTapeInfo4Res.
     */
    public synchronized TLEGetVTapeInfo4Res SANConsoleRPCTLEGetVTapeInfo4_1(TLEGetVTapeInfo4Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo4Res _retval = new TLEGetVTapeInfo4Res();
        getClient().call(SANConsoleRPCTLEGetVTapeInfo4, arg1, _retval);
        return _retval;
    }

    /**
     * The int is wrapped for procedure 6845, and the reply decodes into TLEGetAllVTapeInfo4Res.
     */
    public synchronized TLEGetAllVTapeInfo4Res SANConsoleRPCTLEGetAllVTapeInfo4_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        TLEGetAllVTapeInfo4Res _retval = new TLEGetAllVTapeInfo4Res();
        getClient().call(SANConsoleRPCTLEGetAllVTapeInfo4, _arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 6848, decoding into TLEGetVTapesInfo4Res.
     */
    public synchronized TLEGetVTapesInfo4Res SANConsoleRPCTLEGetVTapesInfo4_1(TLEGetVTapesInfo4Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo4Res _retval = new TLEGetVTapesInfo4Res();
        getClient().call(SANConsoleRPCTLEGetVTapesInfo4, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 8813, the highest of the five single-tape versions.
     */
    public synchronized TLEGetVTapeInfo5Res SANConsoleRPCTLEGetVTapeInfo5_1(TLEGetVTapeInfo5Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo5Res _retval = new TLEGetVTapeInfo5Res();
        getClient().call(SANConsoleRPCTLEGetVTapeInfo5, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 8848, decoding into TLEGetVTapesInfo5Res.
     */
    public synchronized TLEGetVTapesInfo5Res SANConsoleRPCTLEGetVTapesInfo5_1(TLEGetVTapesInfo5Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo5Res _retval = new TLEGetVTapesInfo5Res();
        getClient().call(SANConsoleRPCTLEGetVTapesInfo5, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100000. The used-space counterpart is 100016, with its own types.
     */
    public synchronized GetAvailableDiskSpaceRes RPCGetAvailableDiskSpace_1(GetAvailableDiskSpaceArgs arg1) throws RPCException, IOException
    {
        GetAvailableDiskSpaceRes _retval = new GetAvailableDiskSpaceRes();
        getClient().call(RPCGetAvailableDiskSpace, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100001 takes TLEVTapesInfoForDeletionArgs and decodes into
     * TLEVTapesInfoForDeletionRes.
     */
    public synchronized TLEVTapesInfoForDeletionRes RPCTLEGetVTapesInfoForDeletion_1(TLEVTapesInfoForDeletionArgs arg1) throws RPCException, IOException
    {
        TLEVTapesInfoForDeletionRes _retval = new TLEVTapesInfoForDeletionRes();
        getClient().call(RPCTLEGetVTapesInfoForDeletion, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100002; the filtered form is 100005.
     */
    public synchronized TLEGetVTapesLWRes RPCTLEGetVTapesLW_1(TLEGetVTapesLWArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesLWRes _retval = new TLEGetVTapesLWRes();
        getClient().call(RPCTLEGetVTapesLW, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100003, decoding into TLEGetVTapesRes.
     */
    public synchronized TLEGetVTapesRes RPCTLEGetVTapes_1(TLEGetVTapesArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesRes _retval = new TLEGetVTapesRes();
        getClient().call(RPCTLEGetVTapes, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100004 returns a structured TLESetRTapePropertiesRes.
     */
    public synchronized TLESetRTapePropertiesRes RPCTLESetRTapeProperties_1(TLESetRTapePropertiesArgs arg1) throws RPCException, IOException
    {
        TLESetRTapePropertiesRes _retval = new TLESetRTapePropertiesRes();
        getClient().call(RPCTLESetRTapeProperties, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100005, decoding into TLEGetFilteredVTapesLWRes.
     */
    public synchronized TLEGetFilteredVTapesLWRes RPCTLEGetFilteredVTapesLW_1(TLEGetFilteredVTapesLWArgs arg1) throws RPCException, IOException
    {
        TLEGetFilteredVTapesLWRes _retval = new TLEGetFilteredVTapesLWRes();
        getClient().call(RPCTLEGetFilteredVTapesLW, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100006, decoding into TLEGetVirtualTapeLayoutRes.
     */
    public synchronized TLEGetVirtualTapeLayoutRes RPCTLEGetVirtualTapeLayout_1(TLEGetVirtualTapeLayoutArgs arg1) throws RPCException, IOException
    {
        TLEGetVirtualTapeLayoutRes _retval = new TLEGetVirtualTapeLayoutRes();
        getClient().call(RPCTLEGetVirtualTapeLayout, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100007, decoding into TLEGetPhysicalLayoutRes.
     */
    public synchronized TLEGetPhysicalLayoutRes RPCTLEGetPhysicalLayout_1(TLEGetPhysicalLayoutArgs arg1) throws RPCException, IOException
    {
        TLEGetPhysicalLayoutRes _retval = new TLEGetPhysicalLayoutRes();
        getClient().call(RPCTLEGetPhysicalLayout, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100008, decoding into TLEGetTapeCachingSummaryRes.
     */
    public synchronized TLEGetTapeCachingSummaryRes RPCTLEGetTapeCachingSummary_1(TLEGetTapeCachingSummaryArgs arg1) throws RPCException, IOException
    {
        TLEGetTapeCachingSummaryRes _retval = new TLEGetTapeCachingSummaryRes();
        getClient().call(RPCTLEGetTapeCachingSummary, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100009, decoding into TLEGetVTapesByBarcodeRes.
     */
    public synchronized TLEGetVTapesByBarcodeRes RPCTLEGetVTapesByBarcode_1(TLEGetVTapesByBarcodeArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesByBarcodeRes _retval = new TLEGetVTapesByBarcodeRes();
        getClient().call(RPCTLEGetVTapesByBarcode, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100010, decoding into GetVDevInfo2Res.
     */
    public synchronized GetVDevInfo2Res SANConsoleRPCGetVDevInfo2_1(GetVDevInfo2Args arg1) throws RPCException, IOException
    {
        GetVDevInfo2Res _retval = new GetVDevInfo2Res();
        getClient().call(SANConsoleRPCGetVDevInfo2, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100011, decoding into GetFreeSlotsRes.
     */
    public synchronized GetFreeSlotsRes RPCTLEGetFreeSlots_1(GetFreeSlotsArgs arg1) throws RPCException, IOException
    {
        GetFreeSlotsRes _retval = new GetFreeSlotsRes();
        getClient().call(RPCTLEGetFreeSlots, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100012, decoding into GetInitialServerStateRes.
     */
    public synchronized GetInitialServerStateRes RPCTLEGetInitialServerState_1(GetInitialServerStateArgs arg1) throws RPCException, IOException
    {
        GetInitialServerStateRes _retval = new GetInitialServerStateRes();
        getClient().call(RPCTLEGetInitialServerState, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100013, decoding into GetQueueObjectsRes.
     */
    public synchronized GetQueueObjectsRes RPCTLEGetQueueObjects_1(GetQueueObjectsArgs arg1) throws RPCException, IOException
    {
        GetQueueObjectsRes _retval = new GetQueueObjectsRes();
        getClient().call(RPCTLEGetQueueObjects, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100014, decoding into ClaimPhysicalDiskRes.
     */
    public synchronized ClaimPhysicalDiskRes SANConsoleRPCClaimPhysicalDisk_1(ClaimPhysicalDiskArgs arg1) throws RPCException, IOException
    {
        ClaimPhysicalDiskRes _retval = new ClaimPhysicalDiskRes();
        getClient().call(SANConsoleRPCClaimPhysicalDisk, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100015, decoding into ErasePhysicalDiskRes.
     */
    public synchronized ErasePhysicalDiskRes SANConsoleRPCErasePhysicalDisk_1(ErasePhysicalDiskArgs arg1) throws RPCException, IOException
    {
        ErasePhysicalDiskRes _retval = new ErasePhysicalDiskRes();
        getClient().call(SANConsoleRPCErasePhysicalDisk, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100016, decoding into GetUsedDiskSpaceRes.
     */
    public synchronized GetUsedDiskSpaceRes RPCGetUsedDiskSpace_1(GetUsedDiskSpaceArgs arg1) throws RPCException, IOException
    {
        GetUsedDiskSpaceRes _retval = new GetUsedDiskSpaceRes();
        getClient().call(RPCGetUsedDiskSpace, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100500, the first of the MNode calls, each of which returns a typed result.
     */
    public synchronized MNodeMoveTapesRes RPCTLEMNodeMoveTapes_1(MNodeMoveTapesArgs arg1) throws RPCException, IOException
    {
        MNodeMoveTapesRes _retval = new MNodeMoveTapesRes();
        getClient().call(RPCTLEMNodeMoveTapes, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100501, decoding into MNodePushTapeInfoRes.
     */
    public synchronized MNodePushTapeInfoRes RPCTLEMNodePushTapeInfo_1(MNodePushTapeInfoArgs arg1) throws RPCException, IOException
    {
        MNodePushTapeInfoRes _retval = new MNodePushTapeInfoRes();
        getClient().call(RPCTLEMNodePushTapeInfo, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100502; shrinking is 100503.
     */
    public synchronized MNodeExpandTapeRes RPCTLEMNodeExpandTape_1(MNodeExpandTapeArgs arg1) throws RPCException, IOException
    {
        MNodeExpandTapeRes _retval = new MNodeExpandTapeRes();
        getClient().call(RPCTLEMNodeExpandTape, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100503, decoding into MNodeShrinkTapeRes.
     */
    public synchronized MNodeShrinkTapeRes RPCTLEMNodeShrinkTape_1(MNodeShrinkTapeArgs arg1) throws RPCException, IOException
    {
        MNodeShrinkTapeRes _retval = new MNodeShrinkTapeRes();
        getClient().call(RPCTLEMNodeShrinkTape, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100504, decoding into MNodeDelTapesRes.
     */
    public synchronized MNodeDelTapesRes RPCTLEMNodeDelTapes_1(MNodeDelTapesArgs arg1) throws RPCException, IOException
    {
        MNodeDelTapesRes _retval = new MNodeDelTapesRes();
        getClient().call(RPCTLEMNodeDelTapes, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100505, decoding into MNodeSetGroupMembershipRes.
     */
    public synchronized MNodeSetGroupMembershipRes RPCTLEMNodeSetGroupMembership_1(MNodeSetGroupMembershipArgs arg1) throws RPCException, IOException
    {
        MNodeSetGroupMembershipRes _retval = new MNodeSetGroupMembershipRes();
        getClient().call(RPCTLEMNodeSetGroupMembership, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100506, decoding into MNodeGetAffiliateTapesRes.
     */
    public synchronized MNodeGetAffiliateTapesRes RPCTLEMNodeGetAffiliateTapes_1(MNodeGetAffiliateTapesArgs arg1) throws RPCException, IOException
    {
        MNodeGetAffiliateTapesRes _retval = new MNodeGetAffiliateTapesRes();
        getClient().call(RPCTLEMNodeGetAffiliateTapes, arg1, _retval);
        return _retval;
    }

    /**
     * Procedure 100510, after the unassigned 100507 to 100509.
     */
    public synchronized MNodeHasSharedTapesRes RPCTLEMNodeHasSharedTapes_1(MNodeHasSharedTapesArgs arg1) throws RPCException, IOException
    {
        MNodeHasSharedTapesRes _retval = new MNodeHasSharedTapesRes();
        getClient().call(RPCTLEMNodeHasSharedTapes, arg1, _retval);
        return _retval;
    }

	/**
	 * Procedure 101000, the first of the block numbered from 101000.
	 */
	public synchronized SIRAssignMeSirStorageRes ConsoleRPCSirAssignMeSirStorage_1(SIRAssignMeSirStorageArgs args) throws RPCException, IOException {
		SIRAssignMeSirStorageRes res = new SIRAssignMeSirStorageRes();
		getClient().call(ConsoleRPCSirAssignMeSirStorage, args, res);
		return res;
	}

	/**
	 * Procedure 101001, decoding into SIRGetClusterListRes.
	 */
	public synchronized SIRGetClusterListRes ConsoleRPCSirGetClusterList_1(SIRGetClusterListArgs args) throws RPCException, IOException {
		SIRGetClusterListRes res = new SIRGetClusterListRes();
		getClient().call(ConsoleRPCSirGetClusterList, args, res);
		return res;
	}

	/**
	 * Procedure 101002 takes SIRGetReplicationInfoArgs and decodes into SIRGetReplicationInfoRes.
	 */
	public synchronized SIRGetReplicationInfoRes ConsoleRPCSirGetReplicaInfo_1(SIRGetReplicationInfoArgs args) throws RPCException, IOException {
		SIRGetReplicationInfoRes res = new SIRGetReplicationInfoRes();
		getClient().call(ConsoleRPCSirGetReplicaInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101003, decoding into RDEGetSirServerInfoRes.
	 */
	public synchronized RDEGetSirServerInfoRes RDEGetSirServerInfo_1(RDEGetSirServerInfoArgs args) throws RPCException, IOException {
		RDEGetSirServerInfoRes res = new RDEGetSirServerInfoRes();
		getClient().call(RDEGetSirServerInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101004, decoding into RDESetSirServerInfoRes.
	 */
	public synchronized RDESetSirServerInfoRes RDESetSirServerInfo_1(RDESetSirServerInfoArgs args) throws RPCException, IOException {
		RDESetSirServerInfoRes res = new RDESetSirServerInfoRes();
		getClient().call(RDESetSirServerInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101005, separate from RPCAddBondPort at 101006.
	 */
	public synchronized AddBondPort2Res RPCAddBondPort2_1(AddBondPort2Args args) throws RPCException, IOException {
		AddBondPort2Res res = new AddBondPort2Res();
		getClient().call(RPCAddBondPort2, args, res);
		return res;
	}

	/**
	 * Procedure 101006, decoding into AddBondPortRes.
	 */
	public synchronized AddBondPortRes RPCAddBondPort_1(AddBondPortArgs args) throws RPCException, IOException {
		AddBondPortRes res = new AddBondPortRes();
		getClient().call(RPCAddBondPort, args, res);
		return res;
	}

	/**
	 * Procedure 101007, decoding into AddVirtualDiskMirrorRes.
	 */
	public synchronized AddVirtualDiskMirrorRes RPCAddVirtualDiskMirror_1(AddVirtualDiskMirrorArgs args) throws RPCException, IOException {
		AddVirtualDiskMirrorRes res = new AddVirtualDiskMirrorRes();
		getClient().call(RPCAddVirtualDiskMirror, args, res);
		return res;
	}

	/**
	 * Procedure 101008, decoding into CreateVirtualDiskRes.
	 */
	public synchronized CreateVirtualDiskRes RPCCreateVirtualDisk_1(CreateVirtualDiskArgs args) throws RPCException, IOException {
		CreateVirtualDiskRes res = new CreateVirtualDiskRes();
		getClient().call(RPCCreateVirtualDisk, args, res);
		return res;
	}

	/**
	 * Procedure 101009, decoding into DeleteVirtualDiskRes.
	 */
	public synchronized DeleteVirtualDiskRes RPCDeleteVirtualDisk_1(DeleteVirtualDiskArgs args) throws RPCException, IOException {
		DeleteVirtualDiskRes res = new DeleteVirtualDiskRes();
		getClient().call(RPCDeleteVirtualDisk, args, res);
		return res;
	}

	/**
	 * Procedure 101010, separate from RPCEnumBondPorts at 101011.
	 */
	public synchronized EnumBondPorts2Res RPCEnumBondPorts2_1(EnumBondPorts2Args args) throws RPCException, IOException {
		EnumBondPorts2Res res = new EnumBondPorts2Res();
		getClient().call(RPCEnumBondPorts2, args, res);
		return res;
	}

	/**
	 * Procedure 101011, decoding into EnumBondPortsRes.
	 */
	public synchronized EnumBondPortsRes RPCEnumBondPorts_1(EnumBondPortsArgs args) throws RPCException, IOException {
		EnumBondPortsRes res = new EnumBondPortsRes();
		getClient().call(RPCEnumBondPorts, args, res);
		return res;
	}

	/**
	 * Procedure 101012, decoding into EnumPhysicalNICPortsRes.
	 */
	public synchronized EnumPhysicalNICPortsRes RPCEnumPhysicalNICPorts_1(EnumPhysicalNICPortsArgs args) throws RPCException, IOException {
		EnumPhysicalNICPortsRes res = new EnumPhysicalNICPortsRes();
		getClient().call(RPCEnumPhysicalNICPorts, args, res);
		return res;
	}

	/**
	 * Procedure 101013; the SIR form is 101029.
	 */
	public synchronized GetActiveProcessInfoRes RPCGetActiveProcessInfo_1(GetActiveProcessInfoArgs args) throws RPCException, IOException {
		GetActiveProcessInfoRes res = new GetActiveProcessInfoRes();
		getClient().call(RPCGetActiveProcessInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101014; the setter is 101031.
	 */
	public synchronized GetCPFDPFStateRes RPCGetCPFDPFState_1(GetCPFDPFStateArgs args) throws RPCException, IOException {
		GetCPFDPFStateRes res = new GetCPFDPFStateRes();
		getClient().call(RPCGetCPFDPFState, args, res);
		return res;
	}

	/**
	 * Procedure 101015, decoding into GetHistoricalProcessInfoForPolicyRes.
	 */
	public synchronized GetHistoricalProcessInfoForPolicyRes RPCGetHistoricalProcessInfoForPolicy_1(GetHistoricalProcessInfoForPolicyArgs args) throws RPCException, IOException {
		GetHistoricalProcessInfoForPolicyRes res = new GetHistoricalProcessInfoForPolicyRes();
		getClient().call(RPCGetHistoricalProcessInfoForPolicy, args, res);
		return res;
	}

	/**
	 * Procedure 101016; the SIR form is 101030.
	 */
	public synchronized GetHistoricalProcessInfoRes RPCGetHistoricalProcessInfo_1(GetHistoricalProcessInfoArgs args) throws RPCException, IOException {
		GetHistoricalProcessInfoRes res = new GetHistoricalProcessInfoRes();
		getClient().call(RPCGetHistoricalProcessInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101017 takes TLEGetPDriveSerialNumberArgs and decodes into
	 * TLEGetPDriveSerialNumberRes.
	 */
	public synchronized TLEGetPDriveSerialNumberRes RPCGetPDriveSerialNumber_1(TLEGetPDriveSerialNumberArgs args) throws RPCException, IOException {
		TLEGetPDriveSerialNumberRes res = new TLEGetPDriveSerialNumberRes();
		getClient().call(RPCGetPDriveSerialNumber, args, res);
		return res;
	}

	/**
	 * Procedure 101018, decoding into GetSirClusterPhysicalDevicesRes.
	 */
	public synchronized GetSirClusterPhysicalDevicesRes RPCGetSirClusterPhysicalDevices_1(GetSirClusterPhysicalDevicesArgs args) throws RPCException, IOException {
		GetSirClusterPhysicalDevicesRes res = new GetSirClusterPhysicalDevicesRes();
		getClient().call(RPCGetSirClusterPhysicalDevices, args, res);
		return res;
	}

	/**
	 * Procedure 101019, decoding into GetVirtualDiskMirrorStatusRes.
	 */
	public synchronized GetVirtualDiskMirrorStatusRes RPCGetVirtualDiskMirrorStatus_1(GetVirtualDiskMirrorStatusArgs args) throws RPCException, IOException {
		GetVirtualDiskMirrorStatusRes res = new GetVirtualDiskMirrorStatusRes();
		getClient().call(RPCGetVirtualDiskMirrorStatus, args, res);
		return res;
	}

	/**
	 * Procedure 101020, separate from CreateReport at 110.
	 */
	public synchronized JFCreateReportRes RPCJFCreateReport_1(JFCreateReportArgs args) throws RPCException, IOException {
		JFCreateReportRes res = new JFCreateReportRes();
		getClient().call(RPCJFCreateReport, args, res);
		return res;
	}

	/**
	 * Procedure 101021, decoding into RdeRemoveDriveRes.
	 */
	public synchronized RdeRemoveDriveRes RPCRdeRemoveDrive_1(RdeRemoveDriveArgs args) throws RPCException, IOException {
		RdeRemoveDriveRes res = new RdeRemoveDriveRes();
		getClient().call(RPCRdeRemoveDrive, args, res);
		return res;
	}

	/**
	 * Procedure 101022, decoding into RemoveBondPortsRes.
	 */
	public synchronized RemoveBondPortsRes RPCRemoveBondPorts_1(RemoveBondPortsArgs args) throws RPCException, IOException {
		RemoveBondPortsRes res = new RemoveBondPortsRes();
		getClient().call(RPCRemoveBondPorts, args, res);
		return res;
	}

	/**
	 * Procedure 101023, decoding into RemoveVirtualDiskMirrorRes.
	 */
	public synchronized RemoveVirtualDiskMirrorRes RPCRemoveVirtualDiskMirror_1(RemoveVirtualDiskMirrorArgs args) throws RPCException, IOException {
		RemoveVirtualDiskMirrorRes res = new RemoveVirtualDiskMirrorRes();
		getClient().call(RPCRemoveVirtualDiskMirror, args, res);
		return res;
	}

	/**
	 * Procedure 101024, separate from RenameVirtualDev at 403.
	 */
	public synchronized RenameVirtualDiskRes RPCRenameVirtualDisk_1(RenameVirtualDiskArgs args) throws RPCException, IOException {
		RenameVirtualDiskRes res = new RenameVirtualDiskRes();
		getClient().call(RPCRenameVirtualDisk, args, res);
		return res;
	}

	/**
	 * Procedure 101025; the setter is 101027.
	 */
	public synchronized ReportGetEmailConfigRes RPCReportGetEmailConfig_1(ReportGetEmailConfigArgs args) throws RPCException, IOException {
		ReportGetEmailConfigRes res = new ReportGetEmailConfigRes();
		getClient().call(RPCReportGetEmailConfig, args, res);
		return res;
	}

	/**
	 * Procedure 101026, decoding into ReportSendEmailRes.
	 */
	public synchronized ReportSendEmailRes RPCReportSendEmail_1(ReportSendEmailArgs args) throws RPCException, IOException {
		ReportSendEmailRes res = new ReportSendEmailRes();
		getClient().call(RPCReportSendEmail, args, res);
		return res;
	}

	/**
	 * Procedure 101027, decoding into ReportSetEmailConfigRes.
	 */
	public synchronized ReportSetEmailConfigRes RPCReportSetEmailConfig_1(ReportSetEmailConfigArgs args) throws RPCException, IOException {
		ReportSetEmailConfigRes res = new ReportSetEmailConfigRes();
		getClient().call(RPCReportSetEmailConfig, args, res);
		return res;
	}

	/**
	 * Procedure 101028, decoding into ReportSetPropertiesRes.
	 */
	public synchronized ReportSetPropertiesRes RPCReportSetProperties_1(ReportSetPropertiesArgs args) throws RPCException, IOException {
		ReportSetPropertiesRes res = new ReportSetPropertiesRes();
		getClient().call(RPCReportSetProperties, args, res);
		return res;
	}

	/**
	 * Procedure 101029, decoding into SIRGetActiveProcessInfoRes.
	 */
	public synchronized SIRGetActiveProcessInfoRes RPCSIRGetActiveProcessInfo_1(SIRGetActiveProcessInfoArgs args) throws RPCException, IOException {
		SIRGetActiveProcessInfoRes res = new SIRGetActiveProcessInfoRes();
		getClient().call(RPCSIRGetActiveProcessInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101030, decoding into SIRGetHistoricalProcessInfoRes.
	 */
	public synchronized SIRGetHistoricalProcessInfoRes RPCSIRGetHistoricalProcessInfo_1(SIRGetHistoricalProcessInfoArgs args) throws RPCException, IOException {
		SIRGetHistoricalProcessInfoRes res = new SIRGetHistoricalProcessInfoRes();
		getClient().call(RPCSIRGetHistoricalProcessInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101031, decoding into SetCPFDPFStateRes.
	 */
	public synchronized SetCPFDPFStateRes RPCSetCPFDPFState_1(SetCPFDPFStateArgs args) throws RPCException, IOException {
		SetCPFDPFStateRes res = new SetCPFDPFStateRes();
		getClient().call(RPCSetCPFDPFState, args, res);
		return res;
	}

	/**
	 * Procedure 101032; the setter is 101036.
	 */
	public synchronized SirGetHostConfFilesRes RPCSirGetHostConfFiles_1(SirGetHostConfFilesArgs args) throws RPCException, IOException {
		SirGetHostConfFilesRes res = new SirGetHostConfFilesRes();
		getClient().call(RPCSirGetHostConfFiles, args, res);
		return res;
	}

	/**
	 * Procedure 101033, decoding into SirGetStatisticRes.
	 */
	public synchronized SirGetStatisticRes RPCSirGetStatistic_1(SirGetStatisticArgs args) throws RPCException, IOException {
		SirGetStatisticRes res = new SirGetStatisticRes();
		getClient().call(RPCSirGetStatistic, args, res);
		return res;
	}

	/**
	 * Procedure 101034, decoding into SirSetClusterFailoverRes.
	 */
	public synchronized SirSetClusterFailoverRes RPCSirSetClusterFailover_1(SirSetClusterFailoverArgs args) throws RPCException, IOException {
		SirSetClusterFailoverRes res = new SirSetClusterFailoverRes();
		getClient().call(RPCSirSetClusterFailover, args, res);
		return res;
	}

	/**
	 * Procedure 101035; reading the cluster back is 101109.
	 */
	public synchronized SirSetClusterRes RPCSirSetCluster_1(SirSetClusterArgs args) throws RPCException, IOException {
		SirSetClusterRes res = new SirSetClusterRes();
		getClient().call(RPCSirSetCluster, args, res);
		return res;
	}

	/**
	 * Procedure 101036, decoding into SirSetHostConfFilesRes.
	 */
	public synchronized SirSetHostConfFilesRes RPCSirSetHostConfFiles_1(SirSetHostConfFilesArgs args) throws RPCException, IOException {
		SirSetHostConfFilesRes res = new SirSetHostConfFilesRes();
		getClient().call(RPCSirSetHostConfFiles, args, res);
		return res;
	}

	/**
	 * Procedure 101037; reading back is 101112.
	 */
	public synchronized SirSetOptionRes RPCSirSetOption_1(SirSetOptionArgs args) throws RPCException, IOException {
		SirSetOptionRes res = new SirSetOptionRes();
		getClient().call(RPCSirSetOption, args, res);
		return res;
	}

	/**
	 * Procedure 101038, decoding into StatisticGetAccumulativeRes.
	 */
	public synchronized StatisticGetAccumulativeRes RPCStatisticGetAccumulative_1(StatisticGetAccumulativeArgs args) throws RPCException, IOException {
		StatisticGetAccumulativeRes res = new StatisticGetAccumulativeRes();
		getClient().call(RPCStatisticGetAccumulative, args, res);
		return res;
	}

	/**
	 * Procedure 101039, decoding into StatisticGetDataSetInfoRes.
	 */
	public synchronized StatisticGetDataSetInfoRes RPCStatisticGetDataSetInfo_1(StatisticGetDataSetInfoArgs args) throws RPCException, IOException {
		StatisticGetDataSetInfoRes res = new StatisticGetDataSetInfoRes();
		getClient().call(RPCStatisticGetDataSetInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101040; resetting is 101042.
	 */
	public synchronized StatisticGetHistoricalRes RPCStatisticGetHistorical_1(StatisticGetHistoricalArgs args) throws RPCException, IOException {
		StatisticGetHistoricalRes res = new StatisticGetHistoricalRes();
		getClient().call(RPCStatisticGetHistorical, args, res);
		return res;
	}

	/**
	 * Procedure 101041, decoding into StatisticGetRealTimeRes.
	 */
	public synchronized StatisticGetRealTimeRes RPCStatisticGetRealTime_1(StatisticGetRealTimeArgs args) throws RPCException, IOException {
		StatisticGetRealTimeRes res = new StatisticGetRealTimeRes();
		getClient().call(RPCStatisticGetRealTime, args, res);
		return res;
	}

	/**
	 * Procedure 101042, decoding into StatisticResetHistoricalRes.
	 */
	public synchronized StatisticResetHistoricalRes RPCStatisticResetHistorical_1(StatisticResetHistoricalArgs args) throws RPCException, IOException {
		StatisticResetHistoricalRes res = new StatisticResetHistoricalRes();
		getClient().call(RPCStatisticResetHistorical, args, res);
		return res;
	}

	/**
	 * Procedure 101043, decoding into SwapVirtualDiskMirrorRes.
	 */
	public synchronized SwapVirtualDiskMirrorRes RPCSwapVirtualDiskMirror_1(SwapVirtualDiskMirrorArgs args) throws RPCException, IOException {
		SwapVirtualDiskMirrorRes res = new SwapVirtualDiskMirrorRes();
		getClient().call(RPCSwapVirtualDiskMirror, args, res);
		return res;
	}

	/**
	 * Procedure 101044, decoding into SyncVirtualDiskMirrorRes.
	 */
	public synchronized SyncVirtualDiskMirrorRes RPCSyncVirtualDiskMirror_1(SyncVirtualDiskMirrorArgs args) throws RPCException, IOException {
		SyncVirtualDiskMirrorRes res = new SyncVirtualDiskMirrorRes();
		getClient().call(RPCSyncVirtualDiskMirror, args, res);
		return res;
	}

	/**
	 * Procedure 101045, separate from the RTS form at 101067.
	 */
	public synchronized AddISCSIServer2Res SANConsoleRPCAddISCSIServer2_1(AddISCSIServer2Args args) throws RPCException, IOException {
		AddISCSIServer2Res res = new AddISCSIServer2Res();
		getClient().call(SANConsoleRPCAddISCSIServer2, args, res);
		return res;
	}

	/**
	 * Procedure 101046, decoding into AddISUserRes.
	 */
	public synchronized AddISUserRes SANConsoleRPCAddISUser_1(AddISUserArgs args) throws RPCException, IOException {
		AddISUserRes res = new AddISUserRes();
		getClient().call(SANConsoleRPCAddISUser, args, res);
		return res;
	}

	/**
	 * Procedure 101047 decodes into LicKeycodeSumRes, the result type it shares with the summary,
	 * offline-register and remove calls.
	 */
	public synchronized LicKeycodeSumRes SANConsoleRPCAddLicKeycode_1(LicKeycodeArgs args) throws RPCException, IOException {
		LicKeycodeSumRes res = new LicKeycodeSumRes();
		getClient().call(SANConsoleRPCAddLicKeycode, args, res);
		return res;
	}

	/**
	 * Procedure 101048 returns a bare int, unlike the add call at 101046.
	 */
	public synchronized int SANConsoleRPCDeleteISUser_1(DeleteISUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCDeleteISUser, args, res);
		return res.value;
	}

	/**
	 * Procedure 101049, decoding into DeleteSchedReportRes.
	 */
	public synchronized DeleteSchedReportRes SANConsoleRPCDeleteSchedReport_1(DeleteSchedReportArgs args) throws RPCException, IOException {
		DeleteSchedReportRes res = new DeleteSchedReportRes();
		getClient().call(SANConsoleRPCDeleteSchedReport, args, res);
		return res;
	}

	/**
	 * Procedure 101050, returning the server's int.
	 */
	public synchronized int SANConsoleRPCDoGarbageCollection_1(DoGarbageCollectionArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCDoGarbageCollection, args, res);
		return res.value;
	}

	/**
	 * Procedure 101051 takes RTSDoSystemArgs and decodes into RTSDoSystemRes, separate from
	 * 101052.
	 */
	public synchronized RTSDoSystemRes SANConsoleRPCDoSystemToSIR_1(RTSDoSystemArgs args) throws RPCException, IOException {
		RTSDoSystemRes res = new RTSDoSystemRes();
		getClient().call(SANConsoleRPCDoSystemToSIR, args, res);
		return res;
	}

	/**
	 * Procedure 101052, decoding into DoSystemRes.
	 */
	public synchronized DoSystemRes SANConsoleRPCDoSystem_1(DoSystemArgs args) throws RPCException, IOException {
		DoSystemRes res = new DoSystemRes();
		getClient().call(SANConsoleRPCDoSystem, args, res);
		return res;
	}

	/**
	 * Procedure 101053, decoding into EnumISGroupRes.
	 */
	public synchronized EnumISGroupRes SANConsoleRPCEnumISGroup_1(EnumISGroupArgs args) throws RPCException, IOException {
		EnumISGroupRes res = new EnumISGroupRes();
		getClient().call(SANConsoleRPCEnumISGroup, args, res);
		return res;
	}

	/**
	 * Procedure 101054, decoding into EnumISUserRes.
	 */
	public synchronized EnumISUserRes SANConsoleRPCEnumISUser_1(EnumISUserArgs args) throws RPCException, IOException {
		EnumISUserRes res = new EnumISUserRes();
		getClient().call(SANConsoleRPCEnumISUser, args, res);
		return res;
	}

	/**
	 * Procedure 101055, decoding into EnumSchedReportsRes.
	 */
	public synchronized EnumSchedReportsRes SANConsoleRPCEnumSchedReports_1(EnumSchedReportsArgs args) throws RPCException, IOException {
		EnumSchedReportsRes res = new EnumSchedReportsRes();
		getClient().call(SANConsoleRPCEnumSchedReports, args, res);
		return res;
	}

	/**
	 * Procedure 101056, decoding into GetEligibleReplicaServerListRes.
	 */
	public synchronized GetEligibleReplicaServerListRes SANConsoleRPCGetEligibleReplicaServerList_1(GetEligibleReplicaServerListArgs args) throws RPCException, IOException {
		GetEligibleReplicaServerListRes res = new GetEligibleReplicaServerListRes();
		getClient().call(SANConsoleRPCGetEligibleReplicaServerList, args, res);
		return res;
	}

	/**
	 * Procedure 101057 takes GetExistServersArgs and decodes into GetExistServersRes.
	 */
	public synchronized GetExistServersRes SANConsoleRPCGetExistRDEServers_1(GetExistServersArgs args) throws RPCException, IOException {
		GetExistServersRes res = new GetExistServersRes();
		getClient().call(SANConsoleRPCGetExistRDEServers, args, res);
		return res;
	}

	/**
	 * The handle int is wrapped for procedure 101058; the setter at 101075 takes
	 * SetIPMISensorFilterArgs.
	 */
	public synchronized GetIPMISensorFilterRes SANConsoleRPCGetIPMISensorFilter_1(int handle) throws RPCException, IOException {
		XDRint arg = new XDRint();
		arg.value = handle;
		GetIPMISensorFilterRes res = new GetIPMISensorFilterRes();
		getClient().call(SANConsoleRPCGetIPMISensorFilter, arg, res);
		return res;
	}

	/**
	 * The handle int is wrapped for procedure 101059, and the reply decodes into
	 * GetIPMISensorsRes.
	 */
	public synchronized GetIPMISensorsRes SANConsoleRPCGetIPMISensors_1(int handle) throws RPCException, IOException {
		XDRint arg = new XDRint();
		arg.value = handle;
		GetIPMISensorsRes res = new GetIPMISensorsRes();
		getClient().call(SANConsoleRPCGetIPMISensors, arg, res);
		return res;
	}

	/**
	 * The handle int is wrapped for procedure 101060, and the reply decodes into the shared
	 * LicKeycodeSumRes.
	 */
	public synchronized LicKeycodeSumRes SANConsoleRPCGetLicKeycodeSummary_1(int handle) throws RPCException, IOException {
		XDRint arg = new XDRint();
		arg.value = handle;
		LicKeycodeSumRes res = new LicKeycodeSumRes();
		getClient().call(SANConsoleRPCGetLicKeycodeSummary, arg, res);
		return res;
	}

	/**
	 * Procedure 101061 takes LicKeycodeArgs, the same argument type as the add and remove calls.
	 */
	public synchronized GetLicRegistrationDataRes SANConsoleRPCGetLicRegistrationData_1(LicKeycodeArgs args) throws RPCException, IOException {
		GetLicRegistrationDataRes res = new GetLicRegistrationDataRes();
		getClient().call(SANConsoleRPCGetLicRegistrationData, args, res);
		return res;
	}

	/**
	 * Procedure 101062, decoding into GetReplicaServerInfoRes.
	 */
	public synchronized GetReplicaServerInfoRes SANConsoleRPCGetReplicaServerInfo_1(GetReplicaServerInfoArgs args) throws RPCException, IOException {
		GetReplicaServerInfoRes res = new GetReplicaServerInfoRes();
		getClient().call(SANConsoleRPCGetReplicaServerInfo, args, res);
		return res;
	}

	/**
	 * Procedure 101063, decoding into GetSchedReportRes.
	 */
	public synchronized GetSchedReportRes SANConsoleRPCGetSchedReport_1(GetSchedReportArgs args) throws RPCException, IOException {
		GetSchedReportRes res = new GetSchedReportRes();
		getClient().call(SANConsoleRPCGetSchedReport, args, res);
		return res;
	}

	/**
	 * Procedure 101064, decoding into IPMIPowerManagementRes.
	 */
	public synchronized IPMIPowerManagementRes SANConsoleRPCIPMIPowerManagement_1(IPMIPowerManagementArgs args) throws RPCException, IOException {
		IPMIPowerManagementRes res = new IPMIPowerManagementRes();
		getClient().call(SANConsoleRPCIPMIPowerManagement, args, res);
		return res;
	}

	/**
	 * Procedure 101065, decoding into RDEGetPolicyListRes.
	 */
	public synchronized RDEGetPolicyListRes SANConsoleRPCRDEGetPolicyList_1(RDEGetPolicyListArgs args) throws RPCException, IOException {
		RDEGetPolicyListRes res = new RDEGetPolicyListRes();
		getClient().call(SANConsoleRPCRDEGetPolicyList, args, res);
		return res;
	}

	/**
	 * Procedure 101066, decoding into RDERemoveRDEServerRes.
	 */
	public synchronized RDERemoveRDEServerRes SANConsoleRPCRDERemoveRDEServer_1(RDERemoveRDEServerArgs args) throws RPCException, IOException {
		RDERemoveRDEServerRes res = new RDERemoveRDEServerRes();
		getClient().call(SANConsoleRPCRDERemoveRDEServer, args, res);
		return res;
	}

	/**
	 * Procedure 101067, decoding into RTSAddISCSIServer2Res.
	 */
	public synchronized RTSAddISCSIServer2Res SANConsoleRPCRTSAddISCSIServer2_1(RTSAddISCSIServer2Args args) throws RPCException, IOException {
		RTSAddISCSIServer2Res res = new RTSAddISCSIServer2Res();
		getClient().call(SANConsoleRPCRTSAddISCSIServer2, args, res);
		return res;
	}

	/**
	 * Procedure 101068, decoding into RTSDoesLocalVirtualDevExistRes.
	 */
	public synchronized RTSDoesLocalVirtualDevExistRes SANConsoleRPCRTSDoesLocalVirtualDevExist_1(RTSDoesLocalVirtualDevExistArgs args) throws RPCException, IOException {
		RTSDoesLocalVirtualDevExistRes res = new RTSDoesLocalVirtualDevExistRes();
		getClient().call(SANConsoleRPCRTSDoesLocalVirtualDevExist, args, res);
		return res;
	}

	/**
	 * Procedure 101069, decoding into RTSDoesPhysicalDevExistRes.
	 */
	public synchronized RTSDoesPhysicalDevExistRes SANConsoleRPCRTSDoesPhysicalDevExist_1(RTSDoesPhysicalDevExistArgs args) throws RPCException, IOException {
		RTSDoesPhysicalDevExistRes res = new RTSDoesPhysicalDevExistRes();
		getClient().call(SANConsoleRPCRTSDoesPhysicalDevExist, args, res);
		return res;
	}

	/**
	 * Procedure 101070, decoding into RTSRescanDevices2Res.
	 */
	public synchronized RTSRescanDevices2Res SANConsoleRPCRTSRescanDevices2_1(RTSRescanDevices2Args args) throws RPCException, IOException {
		RTSRescanDevices2Res res = new RTSRescanDevices2Res();
		getClient().call(SANConsoleRPCRTSRescanDevices2, args, res);
		return res;
	}

	/**
	 * Procedure 101071, decoding into RTSSirSetReplicatorRes.
	 */
	public synchronized RTSSirSetReplicatorRes SANConsoleRPCRTSSirSetReplicator_1(RTSSirSetReplicatorArgs args) throws RPCException, IOException {
		RTSSirSetReplicatorRes res = new RTSSirSetReplicatorRes();
		getClient().call(SANConsoleRPCRTSSirSetReplicator, args, res);
		return res;
	}

	/**
	 * Procedure 101072 takes KeycodeSignatureArgs and decodes into the shared LicKeycodeSumRes.
	 */
	public synchronized LicKeycodeSumRes SANConsoleRPCRegisterLicKeycodeOffline_1(KeycodeSignatureArgs args) throws RPCException, IOException {
		LicKeycodeSumRes res = new LicKeycodeSumRes();
		getClient().call(SANConsoleRPCRegisterLicKeycodeOffline, args, res);
		return res;
	}

	/**
	 * Procedure 101073 takes LicKeycodeArgs and decodes into LicKeycodeSumRes.
	 */
	public synchronized LicKeycodeSumRes SANConsoleRPCRemoveLicKeycode_1(LicKeycodeArgs args) throws RPCException, IOException {
		LicKeycodeSumRes res = new LicKeycodeSumRes();
		getClient().call(SANConsoleRPCRemoveLicKeycode, args, res);
		return res;
	}

	/**
	 * Procedure 101074, returning the server's int.
	 */
	public synchronized int SANConsoleRPCResetISUserPassword_1(ResetISUserPasswordArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCResetISUserPassword, args, res);
		return res.value;
	}

	/**
	 * Procedure 101075, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetIPMISensorFilter_1(SetIPMISensorFilterArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCSetIPMISensorFilter, args, res);
		return res.value;
	}

	/**
	 * Procedure 101076, returning the server's int.
	 */
	public synchronized int SANConsoleRPCSetISUserPassword_1(SetISUserPasswordArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCSetISUserPassword, args, res);
		return res.value;
	}

	/**
	 * Procedure 101077, separate from ResetAttentionRequired at 860.
	 */
	public synchronized TLEClearAttentionRequiredRes SANConsoleRPCTLEClearAttentionRequired_1(TLEClearAttentionRequiredArgs args) throws RPCException, IOException {
		TLEClearAttentionRequiredRes res = new TLEClearAttentionRequiredRes();
		getClient().call(SANConsoleRPCTLEClearAttentionRequired, args, res);
		return res;
	}

	/**
	 * Procedure 101078, decoding into GetHardwareCompressionCardStatusRes.
	 */
	public synchronized GetHardwareCompressionCardStatusRes SANConsoleRPCTLEGetHardwareCompressionCardStatus_1(GetHardwareCompressionCardStatusArgs args) throws RPCException, IOException {
		GetHardwareCompressionCardStatusRes res = new GetHardwareCompressionCardStatusRes();
		getClient().call(SANConsoleRPCTLEGetHardwareCompressionCardStatus, args, res);
		return res;
	}

	/**
	 * Procedure 101079, returning the server's int.
	 */
	public synchronized int SANConsoleRPCUpdateISUser_1(UpdateISUserArgs args) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(SANConsoleRPCUpdateISUser, args, res);
		return res.value;
	}

	/**
	 * Procedure 101080, decoding into VTSClusterUsedInPolicyRes.
	 */
	public synchronized VTSClusterUsedInPolicyRes SANConsoleRPCVTSClusterUsedInPolicy_1(VTSClusterUsedInPolicyArgs args) throws RPCException, IOException {
		VTSClusterUsedInPolicyRes res = new VTSClusterUsedInPolicyRes();
		getClient().call(SANConsoleRPCVTSClusterUsedInPolicy, args, res);
		return res;
	}

	/**
	 * Procedure 101081; the list form is 101111.
	 */
	public synchronized VTSGetPolicyRes SANConsoleRPCVTSGetPolicy_1(VTSGetPolicyArgs args) throws RPCException, IOException {
		VTSGetPolicyRes res = new VTSGetPolicyRes();
		getClient().call(SANConsoleRPCVTSGetPolicy, args, res);
		return res;
	}

	/**
	 * Procedure 101082, decoding into VTSPolicyNameInUseRes.
	 */
	public synchronized VTSPolicyNameInUseRes SANConsoleRPCVTSPolicyNameInUse_1(VTSPolicyNameInUseArgs args) throws RPCException, IOException {
		VTSPolicyNameInUseRes res = new VTSPolicyNameInUseRes();
		getClient().call(SANConsoleRPCVTSPolicyNameInUse, args, res);
		return res;
	}

	/**
	 * Procedure 101083, the last value in the 101000 block.
	 */
	public synchronized VTSSetPolicyRes SANConsoleRPCVTSSetPolicy_1(VTSSetPolicyArgs args) throws RPCException, IOException {
		VTSSetPolicyRes res = new VTSSetPolicyRes();
		getClient().call(SANConsoleRPCVTSSetPolicy, args, res);
		return res;
	}


	/**
	 * The constant is qualified with the class name, SANConsoleRPC.NASConsoleRPCCheckEDir, which
	 * resolves to the same static field as the bare name and sends procedure 101100.
	 */
	public synchronized NASCheckEDirRes NASConsoleRPCCheckEDir_1(NASCheckEDirArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		NASCheckEDirRes rep = new NASCheckEDirRes();
		getClient().call(SANConsoleRPC.NASConsoleRPCCheckEDir, args, rep);
		return rep;
	}

	/**
	 * Add a new SCSI Alias
	 */
	public synchronized int SANConsoleRPCAddSCSIAlias_1(AddSCSIAliasArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101101 returns the server's int; the set form at 406 and the unbind form at
		// 439 are separate procedures.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCAddSCSIAlias, args, rep);
		return rep.value;
	}
	/**
	 *  Get LSI Persistent binding
	 */
	public synchronized GetLSIPersistentBindingRes SANConsoleRPCGetLSIPersistentBinding_1(GetLSIPersistentBindingArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101102 decodes into GetLSIPersistentBindingRes; the setter at 101104 returns
		// only an int.
		GetLSIPersistentBindingRes rep = new GetLSIPersistentBindingRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCGetLSIPersistentBinding, args, rep);
		return rep;
	}

	/**
	 * Remove an existing SCSI Alias
	 */
	public synchronized int SANConsoleRPCRemoveSCSIAlias_1(RemoveSCSIAliasArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101103, returning the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCRemoveSCSIAlias, args, rep);
		return rep.value;
	}

	/**
	 * Add a server.
	 */
	public synchronized SBAddServerRes SANConsoleRPCSBAddServer_1(SBAddServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 621 decodes into SBAddServerRes, while delete at 622 returns a bare int.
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
		// Procedure 622, returning the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBDeleteServer, args, rep);
		return rep.value;
	}


	/**
	 * Get a list of servers from storage broker client.
	 */
	public synchronized SBGetServerListRes SANConsoleRPCSBGetServerList_1(int client_id)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// The client_id int is wrapped in ip and sent to procedure 620; the reply decodes into
		// SBGetServerListRes.
		XDRint ip = new XDRint();
		ip.value = client_id;
		SBGetServerListRes rep = new SBGetServerListRes();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBGetServerList, ip, rep);
		return rep;
	}

	/**
	 * Procedure 2624 takes SBResetServer2Args, while the base reset at 624 takes
	 * SBResetServerArgs.
	 */
	public synchronized int SANConsoleRPCSBResetServer2_1(SBResetServer2Args args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBResetServer2, args, rep);
		return rep.value;
	}

	/**
	 * Reset a server.
	 */
	public synchronized int SANConsoleRPCSBResetServer_1(SBResetServerArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 624, returning the server's int.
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
		// The client_id int goes out alone in an XDRint to procedure 625, and a bare int comes
		// back.
		XDRint ip = new XDRint();
		ip.value = client_id;
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSBRestartClient, ip, rep);
		return rep.value;
	}

	/**
	 *  Set LSI Persistent Binding
	 */
	public synchronized int SANConsoleRPCSetLSIPersistentBinding_1(SetLSIPersistentBindingArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101104, returning the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetLSIPersistentBinding, args, rep);
		return rep.value;
	}

	/**
	 *  Set SAN Bridge Option
	 */
	public synchronized int SANConsoleRPCSetSANBridgeOption_1(SetSANBridgeOptionArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101105, returning the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCSetSANBridgeOption, args, rep);
		return rep.value;
	}

	/**
	 *  Update the Inquiry String for the SED
	 */
	public synchronized int SANConsoleRPCUpdateSEDInquiryString_1(UpdateSEDInquiryStringArgs args)
			throws com.rennonix.rpc.RPCException, IOException
	{
		// Procedure 101106, returning the server's int.
		XDRint rep = new XDRint();
		getClient().call(SANConsoleRPC.SANConsoleRPCUpdateSEDInquiryString, args, rep);
		return rep.value;
	}

	/**
	 * Runs the command lines on the server in one call; the reply is the server's status.
	 */
	public synchronized int RPCRunCLI_1(RunCLIArgs args) throws RPCException, IOException {
		// Procedure 101107. The whole RunCLIArgs goes out in one request, and only one int comes
		// back.
		XDRint res = new XDRint();
		getClient().call(RPCRunCLI, args, res);
		return res.value;
	}

	/**
	 * Procedure 101108, decoding into SetPersistentDiskNameRes.
	 */
	public synchronized SetPersistentDiskNameRes RPCSetPersistentDiskName_1(SetPersistentDiskNameArgs args) throws RPCException, IOException {
		SetPersistentDiskNameRes res = new SetPersistentDiskNameRes();
		getClient().call(RPCSetPersistentDiskName, args, res);
		return res;
	}

	/**
	 * Procedure 101109, the read counterpart of SirSetCluster at 101035.
	 */
	public synchronized SirGetClusterRes RPCSirGetCluster_1(SirGetClusterArgs args) throws RPCException, IOException {
		SirGetClusterRes res = new SirGetClusterRes();
		getClient().call(RPCSirGetCluster, args, res);
		return res;
	}

	/**
	 * Procedure 101112, the read counterpart of SirSetOption at 101037.
	 */
	public synchronized SirGetOptionRes RPCSirGetOption_1(SirGetOptionArgs args) throws RPCException, IOException {
		SirGetOptionRes res = new SirGetOptionRes();
		getClient().call(RPCSirGetOption, args, res);
		return res;
	}

	/**
	 * Procedure 101110; reading back is 101113.
	 */
	public synchronized SirSetReplicationRes RPCSirSetReplication_1(SirSetReplicationArgs args) throws RPCException, IOException {
		SirSetReplicationRes res = new SirSetReplicationRes();
		getClient().call(RPCSirSetReplication, args, res);
		return res;
	}

	/**
	 * Procedure 101113, the highest procedure number in the class.
	 */
	public synchronized SirGetReplicationRes RPCSirGetReplication_1(SirGetReplicationArgs args) throws RPCException, IOException {
		SirGetReplicationRes res = new SirGetReplicationRes();
		getClient().call(RPCSirGetReplication, args, res);
		return res;
	}

	/**
	 * The handle alone is the request, wrapped in an XDRint as for GetEventTimeRange.
	 */
	public synchronized VTSGetPolicyListRes SANConsoleRPCVTSGetPolicyList_1(int handle) throws RPCException, IOException {
		// Sent to 101111. The single-policy read at 101081 takes VTSGetPolicyArgs instead of a
		// bare handle.
		XDRint arg = new XDRint();
		arg.value = handle;
		VTSGetPolicyListRes res = new VTSGetPolicyListRes();
		getClient().call(SANConsoleRPCVTSGetPolicyList, arg, res);
		return res;
	}
}
