package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.io.IOException;

/**
 * Remote call wrappers that send a request through the inherited client and return
 * either an int status or a result object. They use the inherited getClient() method.
 */
public class SANConsoleRPC extends RPCClient
{

    /**
     * Synchronized, like every method here, so only one call at a time runs on this object and a
     * request cannot interleave with another one's reply.
     */
    public synchronized int NASConsoleRPCResetPDCAcct_1(NASResetPDCAcctArgs arg1) throws RPCException, IOException
    {
        // A new holder per call; call fills its value from the reply, so no value is carried over
        // from an earlier call.
        XDRint _retval = new XDRint();
        // If call throws, nothing is returned; RPCException and IOException reach the caller
        // unchanged.
        getClient().call(1067, arg1, _retval);
        // The status is returned as-is. Nothing here checks it, so the caller decides which values
        // mean failure.
        return _retval.value;
    }

    /**
     * Same int-status pattern as NASConsoleRPCResetPDCAcct_1; only the number and the argument
     * type differ.
     */
    public synchronized int NASConsoleRPCAuthPDCUser_1(NASAuthPDCUserArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(1068, arg1, _retval);
        return _retval.value;
    }

    public synchronized int NASConsoleRPCAttachDeviceEx_1(NASAttachDeviceExArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(1069, arg1, _retval);
        return _retval.value;
    }

    public synchronized int NASConsoleRPCAddDeviceEx_1(NASAddDeviceExArgs arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(1070, arg1, _retval);
        return _retval.value;
    }

    /**
     * The same int-status pattern as the NAS methods above.
     */
    public synchronized int SANConsoleRPCDiskThroughput2_1(DiskThroughput2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2120, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCResetPassword2_1(ResetPassword2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2125, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCSetPassword2_1(SetPassword2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2126, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCDelIPStorUser2_1(DelIPStorUser2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2128, arg1, _retval);
        return _retval.value;
    }

    /**
     * First of the methods that return a result object rather than an int. The object is created
     * here and filled by call, and the caller gets that same instance.
     */
    public synchronized IsLicensed3Res SANConsoleRPCIsLicensed3_1(IsLicensed3Args arg1) throws RPCException, IOException
    {
        // A new result per call, so a result handed out earlier is never overwritten by a later
        // call.
        IsLicensed3Res _retval = new IsLicensed3Res();
        // If call throws, the partly filled result is dropped, never returned.
        getClient().call(2179, arg1, _retval);
        return _retval;
    }

    public synchronized GetNetCardInfo2Res SANConsoleRPCGetNetCardInfo2_1(GetNetCardInfo2Args arg1) throws RPCException, IOException
    {
        GetNetCardInfo2Res _retval = new GetNetCardInfo2Res();
        getClient().call(2151, arg1, _retval);
        return _retval;
    }

    public synchronized SaveConfigurationFiles2Res SANConsoleRPCSaveConfigurationFiles2_1(SaveConfigurationFiles2Args arg1) throws RPCException, IOException
    {
        SaveConfigurationFiles2Res _retval = new SaveConfigurationFiles2Res();
        getClient().call(2163, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCRestoreConfigurationFiles2_1(RestoreConfigurationFiles2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2164, arg1, _retval);
        return _retval.value;
    }

    /**
     * The argument type has no version suffix but the result type does. Both must match what the
     * number passed to call expects.
     */
    public synchronized SetFibreChannelOption2Res SANConsoleRPCSetFibreChannelOption2_1(SetFibreChannelOptionArgs arg1) throws RPCException,
            IOException
    {
        SetFibreChannelOption2Res _retval = new SetFibreChannelOption2Res();
        getClient().call(2208, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCSetNetworkConfig2_1(SetNetworkConfig2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2220, arg1, _retval);
        return _retval.value;
    }

    public synchronized GetNetCardInfoEx2Res SANConsoleRPCGetNetCardInfoEx2_1(GetNetCardInfoEx2Args arg1) throws RPCException, IOException
    {
        GetNetCardInfoEx2Res _retval = new GetNetCardInfoEx2Res();
        getClient().call(2226, arg1, _retval);
        return _retval;
    }

    /**
     * Takes a plain int where most methods take an argument object; it is wrapped below before
     * sending.
     */
    public synchronized SNMPGetTrapSink2Res SANConsoleRPCSNMPGetTrapSink2_1(int arg1) throws RPCException, IOException
    {
        // The wrapper lets the int go to call in the same way as the argument objects.
        XDRint _arg1 = new XDRint();
        // Set the value before call, since the wrapper is what gets sent.
        _arg1.value = arg1;

        // The reply goes into a separate result object, not the argument wrapper.
        SNMPGetTrapSink2Res _retval = new SNMPGetTrapSink2Res();
        getClient().call(2250, _arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCSNMPSetTrapSink2_1(SNMPSetTrapSink2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2251, arg1, _retval);
        return _retval.value;
    }

    public synchronized CreateResource2Res SANConsoleRPCCreateResource2_1(CreateResource2Args arg1) throws RPCException, IOException
    {
        CreateResource2Res _retval = new CreateResource2Res();
        getClient().call(2387, arg1, _retval);
        return _retval;
    }

    public synchronized GetSNSInfo2Res SANConsoleRPCGetSNSInfo2_1(GetSNSInfo2Args arg1) throws RPCException, IOException
    {
        GetSNSInfo2Res _retval = new GetSNSInfo2Res();
        getClient().call(2419, arg1, _retval);
        return _retval;
    }

    public synchronized GetXML2Res SANConsoleRPCGetXML2_1(GetXML2Args arg1) throws RPCException, IOException
    {
        GetXML2Res _retval = new GetXML2Res();
        getClient().call(2431, arg1, _retval);
        return _retval;
    }

    public synchronized GetCacheParameters2Res SANConsoleRPCGetCacheParameters2_1(GetCacheParameters2Args arg1) throws RPCException, IOException
    {
        GetCacheParameters2Res _retval = new GetCacheParameters2Res();
        getClient().call(2460, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCSetCacheParameters2_1(SetCacheParameters2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2461, arg1, _retval);
        return _retval.value;
    }

    public synchronized GetCacheStatusWithParam2Res SANConsoleRPCGetCacheStatusWithParam2_1(GetCacheStatusWithParam2Args arg1) throws RPCException,
            IOException
    {
        GetCacheStatusWithParam2Res _retval = new GetCacheStatusWithParam2Res();
        getClient().call(2462, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCSetAutoSaveConfigOption2_1(SetAutoSaveConfigOption2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2487, arg1, _retval);
        return _retval.value;
    }

    /**
     * Same int wrapping as SANConsoleRPCSNMPGetTrapSink2_1.
     */
    public synchronized TLEGetSupportedDrives2Res SANConsoleRPCTLEGetSupportedDrives2_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        TLEGetSupportedDrives2Res _retval = new TLEGetSupportedDrives2Res();
        getClient().call(2802, _arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVDriveInfo2Res SANConsoleRPCTLEGetVDriveInfo2_1(TLEGetVDriveInfo2Args arg1) throws RPCException, IOException
    {
        TLEGetVDriveInfo2Res _retval = new TLEGetVDriveInfo2Res();
        getClient().call(2812, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapeInfo2Res SANConsoleRPCTLEGetVTapeInfo2_1(TLEGetVTapeInfo2Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo2Res _retval = new TLEGetVTapeInfo2Res();
        getClient().call(2813, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCTLEExportVTapeToPLib2_1(TLEExportVTapeToPLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2821, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLEImportPTapeToVLib2_1(TLEImportPTapeToVLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2822, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLESetTapeProperties2_1(TLESetTapeProperties2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2829, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLEExportVTapeToPDrive2_1(TLEExportVTapeToPDrive2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2830, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLEImportPDriveToVLib2_1(TLEImportPDriveToVLib2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2832, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLESetVLibProperties2_1(TLESetVLibProperties2Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(2835, arg1, _retval);
        return _retval.value;
    }

    public synchronized TLEGetSerialNumbers2Res SANConsoleRPCTLEGetSerialNumbers2_1(TLEGetSerialNumbers2Args arg1) throws RPCException, IOException
    {
        TLEGetSerialNumbers2Res _retval = new TLEGetSerialNumbers2Res();
        getClient().call(2881, arg1, _retval);
        return _retval;
    }

    /**
     * Same int wrapping as SANConsoleRPCSNMPGetTrapSink2_1, with an object result.
     */
    public synchronized GetNetworkConfig3Res SANConsoleRPCGetNetworkConfig3_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        GetNetworkConfig3Res _retval = new GetNetworkConfig3Res();
        getClient().call(4219, _arg1, _retval);
        return _retval;
    }

    /**
     * Version 3 of the SetNetworkConfig call uses its own argument type and number. Keep it
     * separate from SANConsoleRPCSetNetworkConfig2_1.
     */
    public synchronized int SANConsoleRPCSetNetworkConfig3_1(SetNetworkConfig3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(4220, arg1, _retval);
        return _retval.value;
    }

    /**
     * The versioned TLE methods (2, 3, 4, 5) each have their own argument and result types. A
     * result from one version cannot be used where another is expected.
     */
    public synchronized TLEGetVDriveInfo3Res SANConsoleRPCTLEGetVDriveInfo3_1(TLEGetVDriveInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVDriveInfo3Res _retval = new TLEGetVDriveInfo3Res();
        getClient().call(4812, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapeInfo3Res SANConsoleRPCTLEGetVTapeInfo3_1(TLEGetVTapeInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo3Res _retval = new TLEGetVTapeInfo3Res();
        getClient().call(4813, arg1, _retval);
        return _retval;
    }

    public synchronized int SANConsoleRPCTLEExportVTapeToPLib3_1(TLEExportVTapeToPLib3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(4821, arg1, _retval);
        return _retval.value;
    }

    public synchronized int SANConsoleRPCTLEExportVTapeToPDrive3_1(TLEExportVTapeToPDrive3Args arg1) throws RPCException, IOException
    {
        XDRint _retval = new XDRint();
        getClient().call(4830, arg1, _retval);
        return _retval.value;
    }

    public synchronized TLEGetVTapesInfo3Res SANConsoleRPCTLEGetVTapesInfo3_1(TLEGetVTapesInfo3Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo3Res _retval = new TLEGetVTapesInfo3Res();
        getClient().call(4848, arg1, _retval);
        return _retval;
    }

    /**
     * Same int wrapping as SANConsoleRPCSNMPGetTrapSink2_1.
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
     * Version 4 of GetVTapeInfo. Its types differ from the version 2 and 3 ones, so callers must
     * pick one version.
     */
    public synchronized TLEGetVTapeInfo4Res SANConsoleRPCTLEGetVTapeInfo4_1(TLEGetVTapeInfo4Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo4Res _retval = new TLEGetVTapeInfo4Res();
        getClient().call(6813, arg1, _retval);
        return _retval;
    }

    /**
     * Same int wrapping as the other int-argument methods, with an object result.
     */
    public synchronized TLEGetAllVTapeInfo4Res SANConsoleRPCTLEGetAllVTapeInfo4_1(int arg1) throws RPCException, IOException
    {
        XDRint _arg1 = new XDRint();
        _arg1.value = arg1;

        TLEGetAllVTapeInfo4Res _retval = new TLEGetAllVTapeInfo4Res();
        getClient().call(6845, _arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapesInfo4Res SANConsoleRPCTLEGetVTapesInfo4_1(TLEGetVTapesInfo4Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo4Res _retval = new TLEGetVTapesInfo4Res();
        getClient().call(6848, arg1, _retval);
        return _retval;
    }

    /**
     * Version 5 of GetVTapeInfo, with its own types and number. Keep it apart from versions 2 to
     * 4.
     */
    public synchronized TLEGetVTapeInfo5Res SANConsoleRPCTLEGetVTapeInfo5_1(TLEGetVTapeInfo5Args arg1) throws RPCException, IOException
    {
        TLEGetVTapeInfo5Res _retval = new TLEGetVTapeInfo5Res();
        getClient().call(8813, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapesInfo5Res SANConsoleRPCTLEGetVTapesInfo5_1(TLEGetVTapesInfo5Args arg1) throws RPCException, IOException
    {
        TLEGetVTapesInfo5Res _retval = new TLEGetVTapesInfo5Res();
        getClient().call(8848, arg1, _retval);
        return _retval;
    }

    /**
     * From here on the names mostly start with RPC, not SANConsoleRPC. The call path is the same,
     * so the prefix does not change behaviour.
     */
    public synchronized GetAvailableDiskSpaceRes RPCGetAvailableDiskSpace_1(GetAvailableDiskSpaceArgs arg1) throws RPCException, IOException
    {
        GetAvailableDiskSpaceRes _retval = new GetAvailableDiskSpaceRes();
        // The numbers in this run go up by one per method. A new method needs a number not already
        // used in this class.
        getClient().call(100000, arg1, _retval);
        return _retval;
    }

    public synchronized TLEVTapesInfoForDeletionRes RPCTLEGetVTapesInfoForDeletion_1(TLEVTapesInfoForDeletionArgs arg1) throws RPCException, IOException
    {
        TLEVTapesInfoForDeletionRes _retval = new TLEVTapesInfoForDeletionRes();
        getClient().call(100001, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapesLWRes RPCTLEGetVTapesLW_1(TLEGetVTapesLWArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesLWRes _retval = new TLEGetVTapesLWRes();
        getClient().call(100002, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapesRes RPCTLEGetVTapes_1(TLEGetVTapesArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesRes _retval = new TLEGetVTapesRes();
        getClient().call(100003, arg1, _retval);
        return _retval;
    }

    public synchronized TLESetRTapePropertiesRes RPCTLESetRTapeProperties_1(TLESetRTapePropertiesArgs arg1) throws RPCException, IOException
    {
        TLESetRTapePropertiesRes _retval = new TLESetRTapePropertiesRes();
        getClient().call(100004, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetFilteredVTapesLWRes RPCTLEGetFilteredVTapesLW_1(TLEGetFilteredVTapesLWArgs arg1) throws RPCException, IOException
    {
        TLEGetFilteredVTapesLWRes _retval = new TLEGetFilteredVTapesLWRes();
        getClient().call(100005, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVirtualTapeLayoutRes RPCTLEGetVirtualTapeLayout_1(TLEGetVirtualTapeLayoutArgs arg1) throws RPCException, IOException
    {
        TLEGetVirtualTapeLayoutRes _retval = new TLEGetVirtualTapeLayoutRes();
        getClient().call(100006, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetPhysicalLayoutRes RPCTLEGetPhysicalLayout_1(TLEGetPhysicalLayoutArgs arg1) throws RPCException, IOException
    {
        TLEGetPhysicalLayoutRes _retval = new TLEGetPhysicalLayoutRes();
        getClient().call(100007, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetTapeCachingSummaryRes RPCTLEGetTapeCachingSummary_1(TLEGetTapeCachingSummaryArgs arg1) throws RPCException, IOException
    {
        TLEGetTapeCachingSummaryRes _retval = new TLEGetTapeCachingSummaryRes();
        getClient().call(100008, arg1, _retval);
        return _retval;
    }

    public synchronized TLEGetVTapesByBarcodeRes RPCTLEGetVTapesByBarcode_1(TLEGetVTapesByBarcodeArgs arg1) throws RPCException, IOException
    {
        TLEGetVTapesByBarcodeRes _retval = new TLEGetVTapesByBarcodeRes();
        getClient().call(100009, arg1, _retval);
        return _retval;
    }

    /**
     * Keeps the SANConsoleRPC prefix although it sits among the RPC-prefixed methods; it works the
     * same as its neighbours.
     */
    public synchronized GetVDevInfo2Res SANConsoleRPCGetVDevInfo2_1(GetVDevInfo2Args arg1) throws RPCException, IOException
    {
        GetVDevInfo2Res _retval = new GetVDevInfo2Res();
        getClient().call(100010, arg1, _retval);
        return _retval;
    }

    public synchronized GetFreeSlotsRes RPCTLEGetFreeSlots_1(GetFreeSlotsArgs arg1) throws RPCException, IOException
    {
        GetFreeSlotsRes _retval = new GetFreeSlotsRes();
        getClient().call(100011, arg1, _retval);
        return _retval;
    }

    public synchronized GetInitialServerStateRes RPCTLEGetInitialServerState_1(GetInitialServerStateArgs arg1) throws RPCException, IOException
    {
        GetInitialServerStateRes _retval = new GetInitialServerStateRes();
        getClient().call(100012, arg1, _retval);
        return _retval;
    }

    public synchronized GetQueueObjectsRes RPCTLEGetQueueObjects_1(GetQueueObjectsArgs arg1) throws RPCException, IOException
    {
        GetQueueObjectsRes _retval = new GetQueueObjectsRes();
        getClient().call(100013, arg1, _retval);
        return _retval;
    }

    /**
     * Returns a result object even though the name reads like an action. Any status is inside
     * ClaimPhysicalDiskRes, not returned as an int.
     */
    public synchronized ClaimPhysicalDiskRes SANConsoleRPCClaimPhysicalDisk_1(ClaimPhysicalDiskArgs arg1) throws RPCException, IOException
    {
        ClaimPhysicalDiskRes _retval = new ClaimPhysicalDiskRes();
        getClient().call(100014, arg1, _retval);
        return _retval;
    }

    /**
     * Like SANConsoleRPCClaimPhysicalDisk_1, the outcome comes back as a result object, not an int
     * status.
     */
    public synchronized ErasePhysicalDiskRes SANConsoleRPCErasePhysicalDisk_1(ErasePhysicalDiskArgs arg1) throws RPCException, IOException
    {
        ErasePhysicalDiskRes _retval = new ErasePhysicalDiskRes();
        getClient().call(100015, arg1, _retval);
        return _retval;
    }

    public synchronized GetUsedDiskSpaceRes RPCGetUsedDiskSpace_1(GetUsedDiskSpaceArgs arg1) throws RPCException, IOException
    {
        GetUsedDiskSpaceRes _retval = new GetUsedDiskSpaceRes();
        getClient().call(100016, arg1, _retval);
        return _retval;
    }

    /**
     * The MNode methods all take an args object and return a result object; none of them returns a
     * bare int.
     */
    public synchronized MNodeMoveTapesRes RPCTLEMNodeMoveTapes_1(MNodeMoveTapesArgs arg1) throws RPCException, IOException
    {
        MNodeMoveTapesRes _retval = new MNodeMoveTapesRes();
        getClient().call(100500, arg1, _retval);
        return _retval;
    }

    public synchronized MNodePushTapeInfoRes RPCTLEMNodePushTapeInfo_1(MNodePushTapeInfoArgs arg1) throws RPCException, IOException
    {
        MNodePushTapeInfoRes _retval = new MNodePushTapeInfoRes();
        getClient().call(100501, arg1, _retval);
        return _retval;
    }

    public synchronized MNodeExpandTapeRes RPCTLEMNodeExpandTape_1(MNodeExpandTapeArgs arg1) throws RPCException, IOException
    {
        MNodeExpandTapeRes _retval = new MNodeExpandTapeRes();
        getClient().call(100502, arg1, _retval);
        return _retval;
    }

    public synchronized MNodeShrinkTapeRes RPCTLEMNodeShrinkTape_1(MNodeShrinkTapeArgs arg1) throws RPCException, IOException
    {
        MNodeShrinkTapeRes _retval = new MNodeShrinkTapeRes();
        getClient().call(100503, arg1, _retval);
        return _retval;
    }

    public synchronized MNodeDelTapesRes RPCTLEMNodeDelTapes_1(MNodeDelTapesArgs arg1) throws RPCException, IOException
    {
        MNodeDelTapesRes _retval = new MNodeDelTapesRes();
        getClient().call(100504, arg1, _retval);
        return _retval;
    }

    public synchronized MNodeSetGroupMembershipRes RPCTLEMNodeSetGroupMembership_1(MNodeSetGroupMembershipArgs arg1) throws RPCException, IOException
    {
        MNodeSetGroupMembershipRes _retval = new MNodeSetGroupMembershipRes();
        getClient().call(100505, arg1, _retval);
        return _retval;
    }

    public synchronized MNodeGetAffiliateTapesRes RPCTLEMNodeGetAffiliateTapes_1(MNodeGetAffiliateTapesArgs arg1) throws RPCException, IOException
    {
        MNodeGetAffiliateTapesRes _retval = new MNodeGetAffiliateTapesRes();
        getClient().call(100506, arg1, _retval);
        return _retval;
    }

    /**
     * This number does not follow on from the MNode method before it. Numbers are fixed per method
     * and must not be renumbered.
     */
    public synchronized MNodeHasSharedTapesRes RPCTLEMNodeHasSharedTapes_1(MNodeHasSharedTapesArgs arg1) throws RPCException, IOException
    {
        MNodeHasSharedTapesRes _retval = new MNodeHasSharedTapesRes();
        getClient().call(100510, arg1, _retval);
        return _retval;
    }
}
