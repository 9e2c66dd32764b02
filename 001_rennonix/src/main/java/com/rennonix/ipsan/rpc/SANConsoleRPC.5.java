package com.rennonix.ipsan.rpc;

import java.io.IOException;

/**
 * Remote procedure wrappers of the SAN console, here for procedure numbers
 * 427 to 700, covering IP trunks, statistics, HBA and FC settings, call-home,
 * patches, replication and BKSC calls.
 */
public class SANConsoleRPC extends com.rennonix.rpc.RPCClient {

    /**
     * Every method is synchronized on this client, so only one request at a time goes through
     * getClient() from this instance, and a slow call makes every other call on the same instance
     * wait until it returns. Each method follows the same pattern: build a result holder, call the
     * fixed procedure number, then return the holder or its value.
     */
    public synchronized int SANConsoleRPCEnableIPTrunk_1(EnableIPTrunkArgs args) throws com.rennonix.rpc.RPCException, IOException {
        // Procedures that answer with a bare int are decoded into an XDRint holder, and only its
        // value is handed back. What the number means is set by the server for each procedure and
        // is not checked here.
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        // The literal is the server's procedure number and is what selects the remote operation.
        // Changing it sends the same arguments to a different procedure, and the reply would then
        // be decoded into a type that may not match.
        getClient().call(427, args, r);
        // This is reached only when call returns without throwing, so a caller never gets a
        // half-filled result. RPCException and IOException pass straight through to the caller.
        return r.value;
    }
    public synchronized int SANConsoleRPCDisableIPTrunk_1(DisableIPTrunkArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(428, args, r);
        return r.value;
    }
    public synchronized GetIPTrunkConfigRes SANConsoleRPCGetIPTrunkConfig_1(GetIPTrunkConfigArgs args) throws com.rennonix.rpc.RPCException, IOException {
        // A new result object is made on every call and returned as is. Two calls therefore never
        // share one reply object, and the caller owns what it gets back.
        GetIPTrunkConfigRes r = new GetIPTrunkConfigRes();
        getClient().call(429, args, r);
        return r;
    }
    public synchronized GetIPTrunkStatsRes SANConsoleRPCGetIPTrunkStats_1(GetIPTrunkStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetIPTrunkStatsRes r = new GetIPTrunkStatsRes();
        getClient().call(430, args, r);
        return r;
    }
    public synchronized GetXMLRes SANConsoleRPCGetXML_1(GetXMLArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetXMLRes r = new GetXMLRes();
        getClient().call(431, args, r);
        return r;
    }
    public synchronized GetHotZoneStatisticRes SANConsoleRPCGetHotZoneStatistic_1(GetHotZoneStatisticArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneStatisticRes r = new GetHotZoneStatisticRes();
        getClient().call(432, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCScanSCSIBus_1(ScanSCSIBusArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(433, args, r);
        return r.value;
    }
    public synchronized GetPortMappingsRes SANConsoleRPCGetPortMappings_1(GetPortMappingsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetPortMappingsRes r = new GetPortMappingsRes();
        getClient().call(434, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetPersistentBinding_1(SetPersistentBindingArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(435, args, r);
        return r.value;
    }
    /**
     * Procedures whose only argument is a single int take it as a plain Java int. It is wrapped
     * here rather than by the caller.
     */
    public synchronized GetAllPortMappingsRes SANConsoleRPCGetAllPortMappings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        // call takes encodable objects on both sides, so the int argument is put into an XDRint
        // before it is sent.
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetAllPortMappingsRes r = new GetAllPortMappingsRes();
        getClient().call(436, paramRef, r);
        return r;
    }
    public synchronized GetHotZoneRecordRes SANConsoleRPCGetHotZoneRecord_1(GetHotZoneRecordArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneRecordRes r = new GetHotZoneRecordRes();
        getClient().call(437, args, r);
        return r;
    }
    public synchronized GetHotZoneLogStartTimeRes SANConsoleRPCGetHotZoneLogStartTime_1(GetHotZoneLogStartTimeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetHotZoneLogStartTimeRes r = new GetHotZoneLogStartTimeRes();
        getClient().call(438, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCUnbindSCSIAlias_1(UnbindSCSIAliasArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(439, args, r);
        return r.value;
    }
    public synchronized GetVirtualDevConnectionInfoRes SANConsoleRPCGetVirtualDevConnectionInfo_1(GetVirtualDevConnectionInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVirtualDevConnectionInfoRes r = new GetVirtualDevConnectionInfoRes();
        getClient().call(440, args, r);
        return r;
    }
    /**
     * Both the argument and the reply of this procedure are single ints, so two separate XDRint
     * holders are used: one is sent and one is filled from the reply.
     */
    public synchronized int SANConsoleRPCFindSCSIAlias_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(441, paramRef, r);
        return r.value;
    }
    public synchronized GetHBADefaultRes SANConsoleRPCGetHBADefault_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBADefaultRes r = new GetHBADefaultRes();
        // Procedure numbers in this class are not consecutive, so 441 is followed by 450. Each
        // method keeps its own literal, and none may be derived from its neighbour or renumbered
        // to fill a gap.
        getClient().call(450, paramRef, r);
        return r;
    }
    public synchronized GetHBABiosSettingsRes SANConsoleRPCGetHBABiosSettings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBABiosSettingsRes r = new GetHBABiosSettingsRes();
        getClient().call(451, paramRef, r);
        return r;
    }
    public synchronized GetHBACurrentSettingsRes SANConsoleRPCGetHBACurrentSettings_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetHBACurrentSettingsRes r = new GetHBACurrentSettingsRes();
        getClient().call(452, paramRef, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetHBASettings_1(SetHBASettingsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(453, args, r);
        return r.value;
    }
    public synchronized GetFCInfoRes SANConsoleRPCGetFCInfo_1(GetFCInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCInfoRes r = new GetFCInfoRes();
        getClient().call(454, args, r);
        return r;
    }
    public synchronized GetNetStatsRes SANConsoleRPCGetNetStats_1(GetNetStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetNetStatsRes r = new GetNetStatsRes();
        getClient().call(455, args, r);
        return r;
    }
    public synchronized GetFCStatsRes SANConsoleRPCGetFCStats_1(GetFCStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCStatsRes r = new GetFCStatsRes();
        getClient().call(456, args, r);
        return r;
    }
    public synchronized GetVDevStatsRes SANConsoleRPCGetVDevStats_1(GetVDevStatsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVDevStatsRes r = new GetVDevStatsRes();
        getClient().call(457, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetStatisticOption_1(SetStatisticOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(458, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetStatisticInterval_1(SetStatisticIntervalArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(459, args, r);
        return r.value;
    }
    public synchronized GetCacheParametersRes SANConsoleRPCGetCacheParameters_1(GetCacheParametersArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetCacheParametersRes r = new GetCacheParametersRes();
        getClient().call(460, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetCacheParameters_1(SetCacheParametersArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(461, args, r);
        return r.value;
    }
    public synchronized GetCacheStatusWithParamRes SANConsoleRPCGetCacheStatusWithParam_1(GetCacheStatusWithParamArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetCacheStatusWithParamRes r = new GetCacheStatusWithParamRes();
        getClient().call(462, args, r);
        return r;
    }
    public synchronized GetTopInfoRes SANConsoleRPCGetTopInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetTopInfoRes r = new GetTopInfoRes();
        getClient().call(463, paramRef, r);
        return r;
    }
    public synchronized GetCallHomeConfigRes SANConsoleRPCGetCallHomeConfig_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetCallHomeConfigRes r = new GetCallHomeConfigRes();
        getClient().call(464, paramRef, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetCallHomeConfig_1(SetCallHomeConfigArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(465, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCRemapTimeView_1(RemapTimeViewArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(466, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetCallHomeOption_1(SetCallHomeOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(467, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCReinitializeSnapshot_1(ReinitializeSnapshotArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(468, args, r);
        return r.value;
    }
    public synchronized GetSystemInfoRes SANConsoleRPCGetSystemInfo_1(GetSystemInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetSystemInfoRes r = new GetSystemInfoRes();
        getClient().call(469, args, r);
        return r;
    }
    public synchronized GetLogInfoRes SANConsoleRPCGetLogInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetLogInfoRes r = new GetLogInfoRes();
        getClient().call(470, paramRef, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetVirtualDevProperties_1(SetVirtualDevPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(471, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetSnapshotGroupProperties_1(SetSnapshotGroupPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(472, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetStoragePoolProperties_1(SetStoragePoolPropertiesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(473, args, r);
        return r.value;
    }
    public synchronized GetInquiryPagesRes SANConsoleRPCGetInquiryPages_1(GetInquiryPagesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetInquiryPagesRes r = new GetInquiryPagesRes();
        getClient().call(474, args, r);
        return r;
    }
    public synchronized GetActivePathsRes SANConsoleRPCGetActivePaths_1(GetActivePathsArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetActivePathsRes r = new GetActivePathsRes();
        getClient().call(475, args, r);
        return r;
    }
    public synchronized GetVDevInfoRes SANConsoleRPCGetVDevInfo_1(GetVDevInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetVDevInfoRes r = new GetVDevInfoRes();
        getClient().call(476, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCAddAliasWWPN_1(AddAliasWWPNArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(477, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCDeleteAliasWWPN_1(DeleteAliasWWPNArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(478, args, r);
        return r.value;
    }
    public synchronized CreateReplicationRes SANConsoleRPCCreateReplication_1(CreateReplicationArgs args) throws com.rennonix.rpc.RPCException, IOException {
        CreateReplicationRes r = new CreateReplicationRes();
        getClient().call(479, args, r);
        return r;
    }
    public synchronized GetEnvVariablesRes SANConsoleRPCGetEnvVariables_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetEnvVariablesRes r = new GetEnvVariablesRes();
        getClient().call(480, paramRef, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetEnvVariables_1(SetEnvVariablesArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(481, args, r);
        return r.value;
    }
    public synchronized UpdateReplicationRes SANConsoleRPCUpdateReplication_1(UpdateReplicationArgs args) throws com.rennonix.rpc.RPCException, IOException {
        UpdateReplicationRes r = new UpdateReplicationRes();
        getClient().call(482, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCRenameLogicalResource_1(RenameLogicalResourceArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(483, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCRenamePhysicalDevice_1(RenamePhysicalDeviceArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(484, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCRenameClient_1(RenameClientArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(485, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetServerTime_1(SetServerTimeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(486, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCSetAutoSaveConfigOption_1(SetAutoSaveConfigOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(487, args, r);
        return r.value;
    }
    public synchronized GetISInfoRes SANConsoleRPCGetISInfo_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        GetISInfoRes r = new GetISInfoRes();
        // This procedure is 489, not 488. The literal is what selects it, and the order of the
        // methods has no effect.
        getClient().call(489, paramRef, r);
        return r;
    }
    /**
     * Begin and end are separate calls that each take the lock only for their own request. Another
     * thread using this instance can therefore run calls between them, and nothing here enforces
     * that end follows begin.
     */
    public synchronized int SANConsoleRPCReplicationSetupBegin_1(ReplicationSetupBeginArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(490, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCReplicationSetupEnd_1(ReplicationSetupEndArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(491, args, r);
        return r.value;
    }
    /**
     * The same applies to the failover begin and end pair: the pair is not atomic with respect to
     * other threads sharing this client.
     */
    public synchronized int SANConsoleRPCFailoverSetupBegin_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(492, paramRef, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCFailoverSetupEnd_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(493, paramRef, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCPurgeLog_1(PurgeLogArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(494, args, r);
        return r.value;
    }
    /**
     * The whole reply is decoded within one call while the lock is held, so other requests on this
     * instance wait until it is complete.
     */
    public synchronized GetServerFileRes SANConsoleRPCGetServerFile_1(GetServerFileArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetServerFileRes r = new GetServerFileRes();
        getClient().call(496, args, r);
        return r;
    }
    public synchronized TestCallHomeRes SANConsoleRPCTestCallHome_1(TestCallHomeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        TestCallHomeRes r = new TestCallHomeRes();
        getClient().call(497, args, r);
        return r;
    }
    /**
     * Procedure 498 is decoded into the same TestCallHomeRes type as 497, so both replies must
     * keep the same layout for this to read correctly.
     */
    public synchronized TestCallHomeRes SANConsoleRPCAuthTestCallHome_1(AuthTestCallHomeArgs args) throws com.rennonix.rpc.RPCException, IOException {
        TestCallHomeRes r = new TestCallHomeRes();
        getClient().call(498, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCGetFailoverStatus_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(499, paramRef, r);
        return r.value;
    }
    public synchronized GetFCAdapterStatusRes SANConsoleRPCGetFCAdapterStatus_1(GetFCAdapterStatusArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetFCAdapterStatusRes r = new GetFCAdapterStatusRes();
        // Procedure numbers jump from 499 to 505 here and then to 517 and 520. Each value must
        // match the server exactly.
        getClient().call(505, args, r);
        return r;
    }
    public synchronized int SANConsoleRPCSetFailoverSuspendState_1(SetFailoverSuspendStateArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(517, args, r);
        return r.value;
    }
    /**
     * The upload is sent as a single request from the args object, and this client's lock is held
     * until the reply to it is decoded.
     */
    public synchronized UploadPatchRes SANConsoleRPCUploadPatch_1(UploadPatchArgs args) throws com.rennonix.rpc.RPCException, IOException {
        UploadPatchRes r = new UploadPatchRes();
        getClient().call(520, args, r);
        return r;
    }
    public synchronized GetPatchListRes SANConsoleRPCGetPatchList_1(GetPatchListArgs args) throws com.rennonix.rpc.RPCException, IOException {
        GetPatchListRes r = new GetPatchListRes();
        getClient().call(521, args, r);
        return r;
    }
    public synchronized RollbackPatchRes SANConsoleRPCRollbackPatch_1(RollbackPatchArgs args) throws com.rennonix.rpc.RPCException, IOException {
        RollbackPatchRes r = new RollbackPatchRes();
        getClient().call(522, args, r);
        return r;
    }
    /**
     * The BKSC procedures use numbers from 600 upward, apart from the earlier ranges. Several take
     * only an int and box it the same way as above.
     */
    public synchronized BKSCGetVersionRes SANConsoleRPCBKSCGetVersion_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        BKSCGetVersionRes r = new BKSCGetVersionRes();
        getClient().call(600, paramRef, r);
        return r;
    }
    public synchronized BKSCGetAvailBlockDeviceRes SANConsoleRPCBKSCGetAvailBlockDevice_1(int param) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint paramRef = new com.rennonix.rpc.XDRint();
        paramRef.value = param;
        BKSCGetAvailBlockDeviceRes r = new BKSCGetAvailBlockDeviceRes();
        getClient().call(601, paramRef, r);
        return r;
    }
    public synchronized BKSCGetDiskInfoRes SANConsoleRPCBKSCGetDiskInfo_1(BKSCGetDiskInfoArgs args) throws com.rennonix.rpc.RPCException, IOException {
        BKSCGetDiskInfoRes r = new BKSCGetDiskInfoRes();
        getClient().call(602, args, r);
        return r;
    }
    /**
     * The create, add, remove and destroy calls are independent requests. A failure in one of them
     * leaves any earlier call's effect on the server unchanged.
     */
    public synchronized int SANConsoleRPCBKSCCreateRAMDisk_1(BKSCCreateRAMDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(603, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCBKSCCreateBlockDisk_1(BKSCCreateBlockDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(604, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCBKSCCreateStripeDisk_1(BKSCCreateStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(605, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCBKSCAddStripeDisk_1(BKSCAddStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(606, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCBKSCRemoveStripeDisk_1(BKSCRemoveStripeDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(607, args, r);
        return r.value;
    }
    public synchronized int SANConsoleRPCBKSCDestroyDisk_1(BKSCDestroyDiskArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(608, args, r);
        return r.value;
    }
    /**
     * Procedure 700 stands alone after the BKSC range and returns an int like the other setters.
     */
    public synchronized int SANConsoleRPCBMRSetOption_1(BMRSetOptionArgs args) throws com.rennonix.rpc.RPCException, IOException {
        com.rennonix.rpc.XDRint r = new com.rennonix.rpc.XDRint();
        getClient().call(700, args, r);
        return r.value;
    }
}
