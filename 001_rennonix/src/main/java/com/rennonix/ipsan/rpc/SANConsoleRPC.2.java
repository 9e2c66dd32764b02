package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Client stub for the SAN console RPC service. Each method sends one procedure number with its
 * XDR-encoded argument and decodes the reply into a new result object. Every call method is
 * synchronized on this instance, so calls made through one SANConsoleRPC never overlap.
 * RPCException and IOException pass straight to the caller.
 */
public class SANConsoleRPC extends RPCClient {
	
	/**
	 * Procedure numbers that the server dispatches on. The value is what travels on the wire, not
	 * the name, so a value must not be changed or reused unless the server changes the same way.
	 * Gaps in the sequence, such as 843 and 844, are left as they are.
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
	public  static final int SANConsoleRPCTLECheckBarcodeStatus         = 849;
	public  static final int SANConsoleRPCTLEGetExportedTapes           = 850;
	public  static final int SANConsoleRPCCreateVLib                    = 851;
	public  static final int SANConsoleRPCCreateVDrive                  = 852;
	public  static final int SANConsoleRPCTLEDeleteVDrives              = 853;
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
	public  static final int SANConsoleRPCTLEGetSerialNumbers                  = 881;
	public  static final int SANConsoleRPCTLEGetPTapesInPool            = 882;
	public  static final int SANConsoleRPCTLEAssignPTapesToVTLCategory  = 883;
	public  static final int SANConsoleRPCTLEUnassignPTapesFromVTLCategory = 884;
	public  static final int SANConsoleRPCTLEGetTapesUnderLUN			= 889;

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

	public static final int NASConsoleRPCGetXMLConfig		= 1048;
	public static final int NASConsoleRPCSetXMLConfig		= 1049;
	public static final int NASConsoleRPCGetXMLUser			= 1050;
	public static final int NASConsoleRPCSetXMLUserQuota	= 1051;

	public static final int NASConsoleRPCFsck 			= 1052;
	public static final int NASConsoleRPCGetFilePerm 		= 1053;
	public static final int NASConsoleRPCSetFilePerm 		= 1054;
	public static final int NASConsoleRPCFsckWithOptions 	= 1055;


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
	 * Most numbered variants sit a fixed step above the call they extend. For example, the
	 * GetVTapeInfo variants are 2813, 4813, 6813 and 8813, and DiskThroughput2 is 2120 against
	 * DiskThroughput_1's 120. Not every entry follows this step: IsLicensed3 is 2179 and
	 * GetVDevInfo2 is 100010. Look up each value rather than deriving it from the name.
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
	
	
	public static final int SANConsoleRPCTLEGetVTapeInfo5 = 8813;
	public static final int SANConsoleRPCTLEGetVTapesInfo5   = 8848;
	
	
	/**
	 * This block is numbered from 100000 and is separate from the console numbering above.
	 * GetVDevInfo2 lives here despite its prefix.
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
	public static final int SANConsoleRPCGetVDevInfo2       = 100010;
	public  static final int RPCTLEGetFreeSlots = 100011;
	public  static final int RPCTLEGetInitialServerState = 100012;
	public  static final int RPCTLEGetQueueObjects = 100013;
	public  static final int SANConsoleRPCClaimPhysicalDisk        = 100014;
	public  static final int SANConsoleRPCErasePhysicalDisk        = 100015;
	public  static final int RPCGetUsedDiskSpace               = 100016;
	
	/**
	 * A second separate block, starting at 100500. There is a gap between 100506 and 100510.
	 */
	public  static final int RPCTLEMNodeMoveTapes				 = 100500;
	public  static final int RPCTLEMNodePushTapeInfo			 = 100501;
	public  static final int RPCTLEMNodeExpandTape				 = 100502;
	public  static final int RPCTLEMNodeShrinkTape				 = 100503;
	public  static final int RPCTLEMNodeDelTapes				 = 100504;
	public  static final int RPCTLEMNodeSetGroupMembership		 = 100505;
	public  static final int RPCTLEMNodeGetAffiliateTapes		 = 100506;
	public  static final int RPCTLEMNodeHasSharedTapes		     = 100510;

		
	// RPC program number and version of the SAN console service
	public SANConsoleRPC(InetAddress host, int port, boolean stream) throws RPCException	{
		super(host, 542327366, 1, port, stream);
	}
	
	/**
	 * Builds a client from an existing console. The synchronized methods lock this new instance,
	 * so calls on it are not serialized with calls on the original.
	 */
	public SANConsoleRPC(SANConsoleRPC console) throws RPCException, IOException {
		super(console);
	}

	/**
	 * Procedure 0 with a void argument and a void reply is the ONC RPC null procedure. A call that
	 * returns normally only shows that the server is reachable and answering this program and
	 * version.
	 */
	public synchronized void SANCONSOLE_NULL_1() throws RPCException, IOException {
		XDRvoid arg = new XDRvoid();
		XDRvoid res = new XDRvoid();
		getClient().call(0, arg, res);
	}

	/**
	 * Procedures 20000, 22000 and 10000 are written as literals in the methods below and do not
	 * appear in the constant table. Renumbering them means editing the call itself.
	 */
	public synchronized int SANConsoleRPCIsIPStor_1() throws RPCException, IOException {
		XDRvoid arg = new XDRvoid();
		XDRint res = new XDRint();
		// The int reply is returned unchanged, and callers interpret it. The same holds for every
		// method below that returns res.value.
		getClient().call(20000, arg, res);
		return res.value;
	}

	public synchronized GetNameRes SANConsoleRPCGetName_1(GetNameArgs arg1) throws RPCException, IOException {
		GetNameRes res = new GetNameRes();
		getClient().call(22000, arg1, res);
		return res;
	}

	/**
	 * The reply object is allocated on every call, so a returned result is never shared with a
	 * later call.
	 */
	public synchronized ConsoleLoginRes SANConsoleRPCLogin_1(ConsoleLoginArgs arg) throws RPCException, IOException {
		ConsoleLoginRes res = new ConsoleLoginRes();
		getClient().call(10000, arg, res);
		return res;
	}
	
	/**
	 * The plain int is wrapped in an XDRint because call() takes XDR objects only. The same
	 * wrapping is used for HeartBeat, EnumReports, RealTimeStatistic, GetUserList and
	 * GetEventTimeRange.
	 */
	public synchronized int SANConsoleRPCLogout_1(int arg) throws RPCException, IOException {
		XDRint xdrArg = new XDRint();
		xdrArg.value = arg;
		XDRint res = new XDRint();
		// Procedures 101 to 125 run in sequence through the methods below, one number per method.
		// A new method must take a number not already used here or in the table above.
		getClient().call(101, xdrArg, res);
		return res.value;
	}

	public synchronized ConfigureFileRes SANConsoleRPCGetConfig_1(GetConfigArgs arg) throws RPCException, IOException {
		ConfigureFileRes res = new ConfigureFileRes();
		getClient().call(102, arg, res);
		return res;
	}

	public synchronized int SANConsoleRPCSetConfig_1(SetConfigArgs arg) throws RPCException, IOException {
		XDRint res = new XDRint();
		getClient().call(103, arg, res);
		return res.value;
	}
	
	public synchronized GetEventTimeRangeRes SANConsoleRPCGetEventTimeRange_1(int value) throws RPCException, IOException {
		XDRint arg = new XDRint();
		arg.value = value;
		GetEventTimeRangeRes res = new GetEventTimeRangeRes();
		getClient().call(104, arg, res);
		return res;
	}

	public synchronized GetMsgTableRes SANConsoleRPCGetMsgTable_1(GetMsgTableArgs arg) throws RPCException, IOException {
		GetMsgTableRes res = new GetMsgTableRes();
		getClient().call(105, arg, res);
		return res;
	}

	public synchronized GetEventLogRes SANConsoleRPCGetEventLog_1(GetEventLogArgs arg) throws RPCException, IOException {
		GetEventLogRes res = new GetEventLogRes();
		getClient().call(106, arg, res);
		return res;
	}

	/**
	 * The reply is allocated before the argument, unlike the other methods. The order has no
	 * effect, because neither object is touched until call().
	 */
	public synchronized int SANConsoleRPCHeartBeat_1(int arg) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     XDRint xdrArg = new XDRint();
	     xdrArg.value = arg;
	     
	     
	     // The call blocks until the reply is decoded or call() throws. Because the method is
	     // synchronized, a slow heartbeat holds up every other call on this instance.
	     getClient().call(107, xdrArg, res);
	    return res.value;
	}

	public synchronized EnumReportsRes SANConsoleRPCEnumReports_1(int arg) throws RPCException, IOException {
	     XDRint xdrArg = new XDRint();
	     xdrArg.value = arg;
	     EnumReportsRes res = new EnumReportsRes();
	     getClient().call(108, xdrArg, res);
	    return res;
	}

	public synchronized GetReportRes SANConsoleRPCGetReport_1(GetReportArgs args) throws RPCException, IOException {
		GetReportRes res = new GetReportRes();
	     getClient().call(109, args, res);
	    return res;
	}

	public synchronized CreateReportRes SANConsoleRPCCreateReport_1(CreateReportArgs args) throws RPCException, IOException {
		CreateReportRes res = new CreateReportRes();
	     getClient().call(110, args, res);
	    return res;
	}


	/**
	 * The reply is a bare int even though the argument is a structure. Only the server's status
	 * code comes back.
	 */
	public synchronized int SANConsoleRPCDeleteReport_1(DeleteReportArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(111, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCAddVirtualDev_1(AddVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(112, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCDelVirtualDev_1(DelVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(113, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCModVirtualDev_1(ModVirtualDevArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(114, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCAddVirtualDevToClient_1(AddVirtualDevToClientArgs args) throws RPCException, IOException {

	     XDRint res = new XDRint();
	     getClient().call(115, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCDelVirtualDevToClient_1(DelVirtualDevToClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(116, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCModVirtualDevToClient_1(ModVirtualDevToClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(117, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCAddClient_1(AddClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(118, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCDelClient_1(DelClientArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(119, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCDiskThroughput_1(DiskThroughputArgs args) throws RPCException, IOException {
	     XDRint res = new XDRint();
	     getClient().call(120, args, res);
	    return res.value;
	}




	public synchronized RealTimeStatisticRes SANConsoleRPCRealTimeStatistic_1(int arg) throws RPCException, IOException 
	{
		XDRint xdrArg = new XDRint();
		xdrArg.value = arg;
	     RealTimeStatisticRes res = new RealTimeStatisticRes();
	     getClient().call(121, xdrArg, res);
	    return res;
	}

	public synchronized int SANConsoleRPCStartModule_1(StartModuleArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(122, args, res);
	    return res.value;
	}

	public synchronized int SANConsoleRPCStopModule_1(StopModuleArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(123, args, res);
	    return res.value;
	}

	/**
	 * The value is passed through unchanged. Its meaning is defined by the server, not by this
	 * client.
	 */
	public synchronized GetUserListRes SANConsoleRPCGetUserList_1(int line) throws RPCException, IOException 
	{
		XDRint xdrL = new XDRint();
		xdrL.value = line;
	     GetUserListRes res = new GetUserListRes();
	     getClient().call(124, xdrL, res);
	    return res;
	}

	public synchronized int SANConsoleRPCResetPassword_1(ResetPasswordArgs args) throws RPCException, IOException 
	{
	     XDRint res = new XDRint();
	     getClient().call(125, args, res);
	    return res.value;
	}

}
