package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.io.IOException;

/**
 * Client for the console procedures. Each method sends one request under a fixed procedure number
 * and returns the reply. Every method is synchronized on this instance, so calls made through one
 * instance from several threads run one after another and never overlap on the shared client.
 */
public class SANConsoleRPC extends RPCClient{
	
	/**
	 * The int returned is the server's reply passed back unchanged. This method neither checks it
	 * nor turns it into an exception; only RPCException or IOException from the call reach the
	 * caller. A new XDRint is created per call, so a value already returned is never changed by a
	 * later call.
	 */
	public synchronized int SANConsoleRPCSetPassword_1(SetPasswordArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		// 126 is the procedure number the request is sent under. Changing it sends the same
		// arguments to a different procedure. No two methods in this class share a number.
		getClient().call(126, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCAddIPStorUser_1(AddIPStorUserArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(127, args, r);
		return r.value;
	}

	public synchronized int SANConsoleRPCDelIPStorUser_1(DelIPStorUserArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(128, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCGetClientID_1(GetClientIDArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(129, args, r);
		return r.value;
	}
	
	/**
	 * Structured replies use a new, empty result object that is handed to call. The same object is
	 * returned after call completes, so its fields hold whatever the reply put there.
	 */
	public synchronized GetClientConnectionInfoRes SANConsoleRPCGetClientConnectionInfo_1(GetClientConnectionInfoArgs args) throws RPCException, IOException {
		GetClientConnectionInfoRes r = new GetClientConnectionInfoRes();
		getClient().call(130, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCAddMirror_1(AddMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(131, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCRemoveMirror_1(RemoveMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(132, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCPromoteMirror_1(PromoteMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(133, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCSyncMirror_1(SyncMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(134, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCSwapMirror_1(SwapMirrorArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(135, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCCreateFailoverShareSecret_1(CreateFailoverShareSecretArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(136, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCChangeCategory_1(ChangeCategoryArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(137, args, r);
		return r.value;
	}
	

	/**
	 * The numbering goes from 137 to 139. No method here uses 138. Other numbers skipped in this
	 * class are 146–148, 165, 174, 198 and 210.
	 */
	public synchronized GetDevNameRes SANConsoleRPCGetDevName_1(GetDevNameArgs args) throws RPCException, IOException {
		GetDevNameRes r = new GetDevNameRes();
		getClient().call(139, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCFailoverCmd_1(FailoverCmdArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(140, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCEnableFailover_1(EnableFailoverArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(141, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCRestartModule_1(RestartModuleArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(142, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCWritePartition_1(WritePartitionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(143, args, r);
		return r.value;
	}
	

	public synchronized int SANConsoleRPCSwapIP_1(SwapIPArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(144, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCDeleteReports_1(DeleteReportsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(145, args, r);
		return r.value;
	}
	
	/**
	 * The numbering jumps from 145 to 149 here. Procedures 146 to 148 are not sent by this class.
	 */
	public synchronized int SANConsoleRPCSetServerProperty_1(SetServerPropertyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(149, args, r);
		return r.value;
	}
	

	public synchronized int SANConsoleRPCSaveReport_1(SaveReportArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(150, args, r);
		return r.value;
	}
	
	public synchronized GetNetCardInfoRes SANConsoleRPCGetNetCardInfo_1(GetNetCardInfoArgs args) throws RPCException, IOException {
		GetNetCardInfoRes r = new GetNetCardInfoRes();
		getClient().call(151, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCAddReplica_1(AddReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(152, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCRemoveReplica_1(RemoveReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(153, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCAddReplicaVirtualDev_1(AddReplicaVirtualDevArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(154, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCStartReplication_1(StartReplicationArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(155, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCStopReplication_1(StopReplicationArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(156, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCPromoteReplica_1(PromoteReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(157, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCVerifyIPAddress_1(VerifyIPAddressArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(158, args, r);
		return r.value;
	}
	
	public synchronized ResolveHostnameToIPRes SANConsoleRPCResolveHostnameToIP_1(ResolveHostnameToIPArgs args) throws RPCException, IOException {
		ResolveHostnameToIPRes r = new ResolveHostnameToIPRes();
		getClient().call(159, args, r);
		return r;
	}
	
	public synchronized GetXRayRes SANConsoleRPCGetXRay_1(GetXRayArgs args) throws RPCException, IOException {
		GetXRayRes r = new GetXRayRes();
		getClient().call(160, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCAddCopyManager_1(AddCopyManagerArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(161, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCDelCopyManager_1(DelCopyManagerArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(162, args, r);
		return r.value;
	}
	
	public synchronized SaveConfigurationFilesRes SANConsoleRPCSaveConfigurationFiles_1(SaveConfigurationFilesArgs args) throws RPCException, IOException {
		SaveConfigurationFilesRes r = new SaveConfigurationFilesRes();
		getClient().call(163, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCRestoreConfigurationFiles_1(RestoreConfigurationFilesArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(164, args, r);
		return r.value;
	}
	
	/**
	 * 166 follows 164. Procedure 165 is not sent by this class.
	 */
	public synchronized int SANConsoleRPCClaimPhysicalDevice_1(ClaimPhysicalDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(166, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCAddEventLog_1(AddEventLogArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(167, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCMarkReplicationInSync_1(MarkReplicationInSyncArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(168, args, r);
		return r.value;
	}
	
	public synchronized GetVirtualDevDirtyBitRes SANConsoleRPCGetVirtualDevDirtyBit_1(GetVirtualDevDirtyBitArgs args) throws RPCException, IOException {
		GetVirtualDevDirtyBitRes r = new GetVirtualDevDirtyBitRes();
		getClient().call(169, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSetIPStorOption_1(SetIPStorOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(170, args, r);
		return r.value;
	}

	public synchronized int SANConsoleRPCSetSnapshotOption_1(SetSnapshotOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(171, args, r);
		return r.value;
	}
	
	/**
	 * The caller's int is wrapped in an XDRint because call takes argument objects rather than
	 * primitives. The wrapper is the whole argument, so the request carries a single integer. The
	 * other methods that take an int follow the same pattern: procedures 176, 190, 191, 196, 197,
	 * 204, 205, 213 and 215.
	 */
	public synchronized GetCurrentLoginUsersRes SANConsoleRPCGetCurrentLoginUsers_1(int args) throws RPCException, IOException {
		GetCurrentLoginUsersRes r = new GetCurrentLoginUsersRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(172, x, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSetFailoverOptions_1(SetFailoverOptionsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(173, args, r);
		return r.value;
	}
	
	/**
	 * 175 follows 173. Procedure 174 is not sent by this class.
	 */
	public synchronized int SANConsoleRPCTransaction_1(TransactionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(175, args, r);
		return r.value;
	}
	
	public synchronized GetLicenseInfoRes SANConsoleRPCGetLicenseInfo_1(int args) throws RPCException, IOException {
		GetLicenseInfoRes r = new GetLicenseInfoRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(176, x, r);
		return r;	
	}
	
	public synchronized int SANConsoleRPCAddLicenseKey_1(AddLicenseKeyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(177, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCRemoveLicenseKey_1(RemoveLicenseKeyArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(178, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCIsLicensed_1(IsLicensedArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(179, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCRemoveServerDirectory_1(RemoveServerDirectoryArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(180, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCSetIPStorServerInFailover_1(SetIPStorServerInFailoverArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(181, args, r);
		return r.value;
	}
	
	public synchronized GetModuleStatusRes SANConsoleRPCGetModuleStatus_1(GetModuleStatusArgs args) throws RPCException, IOException {
		GetModuleStatusRes r = new GetModuleStatusRes();
		getClient().call(182, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCRescanReplica_1(RescanReplicaArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(183, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCSyncReplicationUmap_1(SyncReplicationUmapArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(184, args, r);
		return r.value;
	}
	
	public synchronized GetUmapBitCountRes SANConsoleRPCGetUmapBitCount_1(GetUmapBitCountArgs args) throws RPCException, IOException {
		GetUmapBitCountRes r = new GetUmapBitCountRes();
		getClient().call(185, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCDemoteVirtualDev_1(DemoteVirtualDevArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(186, args, r);
		return r.value;
	}
	
	public synchronized GetReplicationStatusRes SANConsoleRPCGetReplicationStatus_1(GetReplicationStatusArgs args) throws RPCException, IOException {
		GetReplicationStatusRes r = new GetReplicationStatusRes();
		getClient().call(187, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSetReplicationStatus_1(SetReplicationStatusArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(188, args, r);
		return r.value;
	}
	
	public synchronized CheckDynamicInfoRes SANConsoleRPCCheckDynamicInfo_1(CheckDynamicInfoArgs args) throws RPCException, IOException {
		CheckDynamicInfoRes r = new CheckDynamicInfoRes();
		getClient().call(189, args, r);
		return r;
	}
	
	/**
	 * Both the argument and the reply are bare integers. Separate holders are used so the argument
	 * sent and the reply read are never the same object.
	 */
	public synchronized int SANConsoleRPCNASGetLock_1(int args) throws RPCException, IOException {
		XDRint r = new XDRint();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(190, x, r);
		return r.value;
	}
	
	public synchronized GetServerTimeRes SANConsoleRPCGetServerTime_1(int args) throws RPCException, IOException {
		GetServerTimeRes r = new GetServerTimeRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(191, x, r);
		return r;
	}
	
	public synchronized CreateConfVolRes SANConsoleRPCCreateConfVol_1(CreateConfVolArgs args) throws RPCException, IOException {
		CreateConfVolRes r = new CreateConfVolRes();
		getClient().call(192, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCActivateConfVol_1(ActivateConfVolArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(193, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCDeactivateConfVol_1(DeactivateConfVolArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(194, args, r);
		return r.value;
	}
	
	public synchronized GetConfVolInfoRes SANConsoleRPCGetConfVolInfo_1(GetConfVolInfoArgs args) throws RPCException, IOException {
		GetConfVolInfoRes r = new GetConfVolInfoRes();
		getClient().call(195, args, r);
		return r;
	}
	
	
	public synchronized GetServerInfoRes SANConsoleRPCGetServerInfo_1(int args) throws RPCException, IOException {
		GetServerInfoRes r = new GetServerInfoRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(196, x, r);
		return r;
	}
	
	public synchronized GetConfVolStatusRes SANConsoleRPCGetConfVolStatus_1(int args) throws RPCException, IOException {
		GetConfVolStatusRes r = new GetConfVolStatusRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(197, x, r);
		return r;
	}
	
	/**
	 * 199 follows 197. Procedure 198 is not sent by this class.
	 */
	public synchronized GetSNSInfoBatchRes SANConsoleRPCGetSNSInfoBatch_1(GetSNSInfoBatchArgs args) throws RPCException, IOException {
		GetSNSInfoBatchRes r = new GetSNSInfoBatchRes();
		getClient().call(199, args, r);
		return r;
	}
	
	public synchronized NASCommunicateRes SANConsoleRPCNASCommunicate_1(NASCommunicateArgs args) throws RPCException, IOException {
		NASCommunicateRes r = new NASCommunicateRes();
		getClient().call(200, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSetServerWWPNMode_1(SetServerWWPNModeArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(201, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCAssignFCDevice_1(AssignFCDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(202, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCUnassignFCDevice_1(UnassignFCDeviceArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(203, args, r);
		return r.value;
	}
	
	public synchronized GetServerWWPNsRes SANConsoleRPCGetServerWWPNs_1(int args) throws RPCException, IOException {
		GetServerWWPNsRes r = new GetServerWWPNsRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(204, x, r);
		return r;
	}
	
	public synchronized GetClientWWPNsRes SANConsoleRPCGetClientWWPNs_1(int args) throws RPCException, IOException {
		GetClientWWPNsRes r = new GetClientWWPNsRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(205, x, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSetClientFCAuthMode_1(SetClientFCAuthModeArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(206, args, r);
		return r.value;
	}

	public synchronized int SANConsoleRPCSetNASOption_1(SetNASOptionArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(207, args, r);
		return r.value;
	}
	
	/**
	 * This setter returns a result object instead of a bare int. Callers read its fields, not a
	 * status code.
	 */
	public synchronized SetFibreChannelOptionRes SANConsoleRPCSetFibreChannelOption_1(SetFibreChannelOptionArgs args) throws RPCException, IOException {
		SetFibreChannelOptionRes r = new SetFibreChannelOptionRes();
		getClient().call(208, args, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCUnassignInitaitorWWPN_1(UnassignInitiatorWWPNArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(209, args, r);
		return r.value;
	}
	
	/**
	 * 211 follows 209. Procedure 210 is not sent by this class.
	 */
	public synchronized int SANConsoleRPCSetClientWWPNs_1(SetClientWWPNsArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(211, args, r);
		return r.value;
	}
	
	/**
	 * Only an int comes back from this procedure. Any other outcome of the command is not carried
	 * in the reply this method reads.
	 */
	public synchronized int SANConsoleRPCExecuteCommand_1(ExecuteCommandArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(212, args, r);
		return r.value;
	}
	
	public synchronized GetSoftwarePackageTypesRes SANConsoleRPCGetSoftwarePackageTypes_1(int args) throws RPCException, IOException {
		GetSoftwarePackageTypesRes r = new GetSoftwarePackageTypesRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(213, x, r);
		return r;
	}
	
	public synchronized int SANConsoleRPCSoftwareUpdate_1(SoftwareUpdateArgs args) throws RPCException, IOException {
		XDRint r = new XDRint();
		getClient().call(214, args, r);
		return r.value;
	}

	public synchronized GetSwitchIPRes SANConsoleRPCGetSwitchIP_1(int args) throws RPCException, IOException {
		GetSwitchIPRes r = new GetSwitchIPRes();
		XDRint x = new XDRint();
		x.value = args;
		getClient().call(215, x, r);
		return r;
	}
	
	/**
	 * This method and the next keep the same pattern as the rest. Adding a method means choosing a
	 * procedure number that no other method in this class uses, because a shared number would send
	 * two different argument types to one procedure.
	 */
	public synchronized int SANConsoleRPCSetHostname_1(SetHostnameArgs args) throws RPCException, IOException{
		XDRint r = new XDRint();
		getClient().call(216, args, r);
		return r.value;
	}
	
	public synchronized int SANConsoleRPCIsModuleRunning_1(IsModuleRunningArgs args) throws RPCException, IOException{
		XDRint r = new XDRint();
		getClient().call(217, args, r);
		return r.value;
	}
}
