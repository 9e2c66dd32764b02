package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCClient;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.io.IOException;

/**
 * Client stub for the console's remote procedures. Every method does the same thing: encode args,
 * call one fixed procedure number on getClient(), and hand back the decoded reply. Each procedure
 * number is a wire contract with the server. Changing one, or calling a procedure with the wrong
 * argument or result type, sends a request the server will decode as a different call or reject.
 */
public class SANConsoleRPC extends RPCClient {
	
	/**
	 * Every method is synchronized on this instance, so calls made through one object run one at a
	 * time, including the full round trip. Each call builds its own argument and result objects,
	 * so no reply state is shared between calls.
	 */
	public synchronized int SANConsoleRPCBMRSetClientProperties_1(BMRSetClientPropertiesArgs args)
			throws RPCException, IOException {
		 // A fresh XDRint per call. call() decodes the server's reply into this object, and its
		 // value is read only after call() returns.
		 XDRint result = new XDRint();
	        // Any RPCException or IOException from call() propagates unchanged. There is no retry,
	        // and no value is returned for a failed call.
	        getClient().call(701, args, result);
	        // The int is passed back as received. It is not checked here, so interpreting it is up
	        // to the caller.
	        return result.value;
	}
	/**
	 * Procedures 710 and 711 sit next to each other but take different argument types. Keep each
	 * method paired with its own number.
	 */
	public synchronized int SANConsoleRPCXBootSetOption_1(XBootSetOptionArgs args)
			throws RPCException, IOException {
		XDRint result = new XDRint();
        getClient().call(710, args, result);
        return result.value;
	}
	public synchronized int SANConsoleRPCXBootSetClientProperties_1(XBootSetClientPropertiesArgs args)
			throws RPCException, IOException {
		XDRint result = new XDRint();
        getClient().call(711, args, result);
        return result.value;
	}
	/**
	 * Procedures from 800 onward use the same pattern with a different argument type per call. The
	 * numbers must stay as they are even though the sequence skips values.
	 */
	public synchronized int SANConsoleRPCTLESetOption_1(TLESetOptionArgs args)
			throws RPCException, IOException {
		 XDRint result = new XDRint();
	        getClient().call(800, args, result);
	        return result.value;
	}
	
	  /**
	   * A plain int cannot be encoded by call(), so it is boxed in an XDRint first. The same
	   * wrapping appears in every method that takes an int args_.
	   */
	  public synchronized TLEGetSupportedLibrariesRes SANConsoleRPCTLEGetSupportedLibraries_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    // The whole result object is returned, not a single field. Its contents are whatever
	    // call() decoded into it.
	    TLEGetSupportedLibrariesRes result = new TLEGetSupportedLibrariesRes();
	    getClient().call(801, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetSupportedDrivesRes SANConsoleRPCTLEGetSupportedDrives_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetSupportedDrivesRes result = new TLEGetSupportedDrivesRes();
	    getClient().call(802, args, result);
	    return result;
	  }
	  
	  /**
	   * All methods of this shape return the int the server sends back, unchecked. A failure that
	   * arrives as a value rather than an exception reaches the caller only through this number.
	   */
	  public synchronized int SANConsoleRPCTLECreateVLib_1(TLECreateVLibArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(803, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEDeleteVLib_1(TLEDeleteVLibArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(804, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLECreateVDrive_1(TLECreateVDriveArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(805, args, result);
		    return result.value;
	  }

	  
	  public synchronized int SANConsoleRPCTLEDeleteVDrive_1(TLEDeleteVDriveArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(806, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLECreateVTape_1(TLECreateVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(807, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEDeleteVTape_1(TLEDeleteVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(808, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEAssignVTape_1(TLEAssignVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(809, args, result);
		    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEUnassignVTape_1(TLEUnassignVTapeArgs args) throws RPCException, IOException{
		    XDRint result = new XDRint();
		    getClient().call(810, args, result);
		    return result.value;
	  }

	  /**
	   * Methods of this shape return the result object that call() filled in. They never return
	   * null, because a failed call throws before the return is reached.
	   */
	  public synchronized TLEGetVLibInfoRes SANConsoleRPCTLEGetVLibInfo_1(TLEGetVLibInfoArgs args) throws RPCException, IOException{
		    TLEGetVLibInfoRes result = new TLEGetVLibInfoRes();
		    getClient().call(811, args, result);
		    return result;
	  }
	  
	  public synchronized TLEGetVDriveInfoRes SANConsoleRPCTLEGetVDriveInfo_1(TLEGetVDriveInfoArgs args) throws RPCException, IOException{
		    TLEGetVDriveInfoRes result = new TLEGetVDriveInfoRes();
		    getClient().call(812, args, result);
		    return result;
	  }
	  
	  public synchronized TLEGetVTapeInfoRes SANConsoleRPCTLEGetVTapeInfo_1(TLEGetVTapeInfoArgs args) throws RPCException, IOException{
		    TLEGetVTapeInfoRes result = new TLEGetVTapeInfoRes();
		    getClient().call(813, args, result);
		    return result;
	  }
	  
	  /**
	   * The int argument is wrapped the same way as in procedure 801. Only the procedure number
	   * and result type differ.
	   */
	  public synchronized TLEGetVaultInfoRes SANConsoleRPCTLEGetVaultInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetVaultInfoRes result = new TLEGetVaultInfoRes();
	    getClient().call(814, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLEAssignPLib_1(TLEAssignPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(815, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEAssignPDrive_1(TLEAssignPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(816, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEUnassignPLib_1(TLEUnassignPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(817, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEUnassignPDrive_1(TLEUnassignPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(818, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetPLibInfoRes SANConsoleRPCTLEGetPLibInfo_1(TLEGetPLibInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPLibInfoRes result = new TLEGetPLibInfoRes();
	    getClient().call(819, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetPTapeInfoRes SANConsoleRPCTLEGetPTapeInfo_1(TLEGetPTapeInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPTapeInfoRes result = new TLEGetPTapeInfoRes();
	    getClient().call(820, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLEExportVTapeToPLib_1(TLEExportVTapeToPLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(821, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEImportPTapeToVLib_1(TLEImportPTapeToVLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(822, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEPLibInventory_1(TLEPLibInventoryArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(823, args, result);
	    return result.value;
	  }
	  
	  /**
	   * The int is sent as the sole argument of procedure 824. Each call returns a new
	   * TLEGetJobInfoRes, so results from earlier calls are not touched.
	   */
	  public synchronized TLEGetJobInfoRes SANConsoleRPCTLEGetJobInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetJobInfoRes result = new TLEGetJobInfoRes();
	    getClient().call(824, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLECancelJobs_1(TLECancelJobsArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(825, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEMoveTapeFromSlotToDrive_1(TLEMoveTapeFromSlotToDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(826, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEMoveTapeFromDriveToSlot_1(TLEMoveTapeFromDriveToSlotArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(827, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEMoveTapeFromSlotToSlot_1(TLEMoveTapeFromSlotToSlotArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(828, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetTapeProperties_1(TLESetTapePropertiesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(829, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEExportVTapeToPDrive_1(TLEExportVTapeToPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(830, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEEraseTapes_1(TLEEraseTapesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(831, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEImportPDriveToVLib_1(TLEImportPDriveToVLibArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(832, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetPDriveInfoRes SANConsoleRPCTLEGetPDriveInfo_1(TLEGetPDriveInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetPDriveInfoRes result = new TLEGetPDriveInfoRes();
	    getClient().call(833, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetVTapesInfoRes SANConsoleRPCTLEGetVTapesInfo_1(TLEGetVTapesInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetVTapesInfoRes result = new TLEGetVTapesInfoRes();
	    getClient().call(834, args, result);
	    return result;
	  }

	  public synchronized int SANConsoleRPCTLESetVLibProperties_1(TLESetVLibPropertiesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(835, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetCompression_1(TLESetCompressionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(836, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetCompressionRes SANConsoleRPCTLEGetCompression_1(TLEGetCompressionArgs args) throws RPCException, IOException
	  {
	    TLEGetCompressionRes result = new TLEGetCompressionRes();
	    getClient().call(837, args, result);
	    return result;
	  }
	  
	  public synchronized TLEEnablePTapeLibRes SANConsoleRPCTLEEnablePTapeLib_1(TLEEnablePTapeLibArgs args) throws RPCException, IOException
	  {
	    TLEEnablePTapeLibRes result = new TLEEnablePTapeLibRes();
	    getClient().call(838, args, result);
	    return result;
	  }
	  
	  public synchronized TLEMediaTypeMapRes SANConsoleRPCTLEMediaTypeMap_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEMediaTypeMapRes result = new TLEMediaTypeMapRes();
	    getClient().call(839, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLEReserveForLocalUse_1(TLEReserveForLocalUseArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(840, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLEUnreserveForLocalUse_1(TLEUnreserveForLocalUseArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(841, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetHostedBackupOption_1(TLESetHostedBackupOptionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(842, args, result);
	    return result.value;
	  }
	  
	  /**
	   * Procedure 845 follows 842 here. The gap in numbering is fine, because only the exact
	   * number sent matters to the server.
	   */
	  public synchronized TLEGetAllVTapeInfoRes SANConsoleRPCTLEGetAllVTapeInfo_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetAllVTapeInfoRes result = new TLEGetAllVTapeInfoRes();
	    getClient().call(845, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetNDMPOption_1(TLESetNDMPOptionArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(846, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLELoadEjectedTape_1(TLELoadEjectedTapeArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(847, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLECheckBarcodeStatusRes SANConsoleRPCTLECheckBarcodeStatus_1(TLECheckBarcodeStatusArgs args) throws RPCException, IOException
	  {
	    TLECheckBarcodeStatusRes result = new TLECheckBarcodeStatusRes();
	    // Procedure 849, not 848. Calls are routed by this number alone, so a neighbouring value
	    // would reach a different procedure.
	    getClient().call(849, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetExportedTapesRes SANConsoleRPCTLEGetExportedTapes_1(int args_) throws RPCException, IOException
	  {
	    XDRint args = new XDRint();
	    args.value = args_;
	    TLEGetExportedTapesRes result = new TLEGetExportedTapesRes();
	    getClient().call(850, args, result);
	    return result;
	  }
	  
	  /**
	   * This is procedure 851, separate from TLECreateVLib at 803. It takes CreateVLibArgs and
	   * returns a full CreateVLibRes rather than an int, so the two are not interchangeable.
	   */
	  public synchronized CreateVLibRes SANConsoleRPCCreateVLib_1(CreateVLibArgs args) throws RPCException, IOException
	  {
	    CreateVLibRes result = new CreateVLibRes();
	    getClient().call(851, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 852 is likewise separate from TLECreateVDrive at 805, with its own argument and
	   * result types.
	   */
	  public synchronized CreateVDriveRes SANConsoleRPCCreateVDrive_1(CreateVDriveArgs args) throws RPCException, IOException
	  {
	    CreateVDriveRes result = new CreateVDriveRes();
	    getClient().call(852, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 853 takes a TLEDeleteVDrivesArgs and returns a result object, unlike procedure
	   * 806, which returns a bare int.
	   */
	  public synchronized TLEDeleteVDrivesRes SANConsoleRPCTLEDeleteVDrives_1(TLEDeleteVDrivesArgs args) throws RPCException, IOException
	  {
	    TLEDeleteVDrivesRes result = new TLEDeleteVDrivesRes();
	    getClient().call(853, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 855 follows 853. The numbers on this side of the class are not contiguous, so do
	   * not infer a number from its neighbours.
	   */
	  public synchronized TLEAddACSLSLibRes SANConsoleRPCTLEAddACSLSLib_1(TLEAddACSLSLibArgs args) throws RPCException, IOException
	  {
	    TLEAddACSLSLibRes result = new TLEAddACSLSLibRes();
	    getClient().call(855, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetACSLSLibInfoRes SANConsoleRPCTLEGetACSLSLibInfo_1(TLEGetACSLSLibInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetACSLSLibInfoRes result = new TLEGetACSLSLibInfoRes();
	    getClient().call(856, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLEAssignACSLSPDrive_1(TLEAssignACSLSPDriveArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(857, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetACSLSDriveInfoRes SANConsoleRPCTLEGetACSLSDriveInfo_1(TLEGetACSLSDriveInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetACSLSDriveInfoRes result = new TLEGetACSLSDriveInfoRes();
	    getClient().call(858, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetAttentionRequiredRes SANConsoleRPCTLEGetAttentionRequired_1(TLEGetAttentionRequiredArgs args) throws RPCException, IOException
	  {
	    TLEGetAttentionRequiredRes result = new TLEGetAttentionRequiredRes();
	    getClient().call(859, args, result);
	    return result;
	  }
	  
	  public synchronized TLEResetAttentionRequiredRes SANConsoleRPCTLEResetAttentionRequired_1(TLEResetAttentionRequiredArgs args) throws RPCException, IOException
	  {
	    TLEResetAttentionRequiredRes result = new TLEResetAttentionRequiredRes();
	    getClient().call(860, args, result);
	    return result;
	  }
	  
	  public synchronized TLEResetPhysicalLibraryRes SANConsoleRPCTLEResetPhysicalLibrary_1(TLEResetPhysicalLibraryArgs args) throws RPCException, IOException
	  {
	    TLEResetPhysicalLibraryRes result = new TLEResetPhysicalLibraryRes();
	    getClient().call(861, args, result);
	    return result;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetVLibSerialNumber_1(TLESetVLibSerialNumberArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(862, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetIBM3494ConfRes SANConsoleRPCTLEGetIBM3494Conf_1(TLEGetIBM3494ConfArgs args) throws RPCException, IOException
	  {
	    TLEGetIBM3494ConfRes result = new TLEGetIBM3494ConfRes();
	    getClient().call(863, args, result);
	    return result;
	  }
	  
	  public synchronized TLESetIBM3494ConfRes SANConsoleRPCTLESetIBM3494Conf_1(TLESetIBM3494ConfArgs args) throws RPCException, IOException
	  {
	    TLESetIBM3494ConfRes result = new TLESetIBM3494ConfRes();
	    getClient().call(864, args, result);
	    return result;
	  }
	  
	  public synchronized TLEGetVDrivesInfoRes SANConsoleRPCTLEGetVDrivesInfo_1(TLEGetVDrivesInfoArgs args) throws RPCException, IOException
	  {
	    TLEGetVDrivesInfoRes result = new TLEGetVDrivesInfoRes();
	    getClient().call(865, args, result);
	    return result;
	  }
	  
	  /**
	   * Procedure 870 follows 865. As everywhere in this class, the number is fixed by the server
	   * side and is not derived from method order.
	   */
	  public synchronized int SANConsoleRPCTLEReclaimTape_1(TLEReclaimTapeArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(870, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetDiskCapacityThreshold_1(TLESetDiskCapacityThresholdArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(871, args, result);
	    return result.value;
	  }
	  
	  public synchronized int SANConsoleRPCTLESetVLibTapeCachingPolicies_1(TLESetVLibTapeCachingPoliciesArgs args) throws RPCException, IOException
	  {
	    XDRint result = new XDRint();
	    getClient().call(872, args, result);
	    return result.value;
	  }
	  
	  public synchronized TLEGetReclaimTapeListRes SANConsoleRPCTLEGetReclaimTapeList_1(TLEGetReclaimTapeListArgs args) throws RPCException, IOException
	  {
	    TLEGetReclaimTapeListRes result = new TLEGetReclaimTapeListRes();
	    getClient().call(873, args, result);
	    return result;
	  }
	  
	  public synchronized TLEMigrateTapesRes SANConsoleRPCTLEMigrateTapes_1(TLEMigrateTapesArgs args) throws RPCException, IOException
	  {
	    TLEMigrateTapesRes result = new TLEMigrateTapesRes();
	    getClient().call(874, args, result);
	    return result;
	  }
	  
	  public synchronized TLEIsStubTapeHasPTapeRes SANConsoleRPCTLEIsStubTapeHasPTape_1(TLEIsStubTapeHasPTapeArgs args) throws RPCException, IOException
	  {
	    TLEIsStubTapeHasPTapeRes result = new TLEIsStubTapeHasPTapeRes();
	    getClient().call(875, args, result);
	    return result;
	  }
	  
	  public synchronized TLEShredVTapesRes SANConsoleRPCTLEShredVTapes_1(TLEShredVTapesArgs args) throws RPCException, IOException
	  {
	    TLEShredVTapesRes result = new TLEShredVTapesRes();
	    getClient().call(876, args, result);
	    return result;
	  }
	  
	  public synchronized TLECancelShredVTapesRes SANConsoleRPCTLECancelShredVTapes_1(TLECancelShredVTapesArgs args) throws RPCException, IOException
	  {
	    TLECancelShredVTapesRes result = new TLECancelShredVTapesRes();
	    getClient().call(877, args, result);
	    return result;
	  }
	  
	  /**
	   * Hold and resume (878 and 879) each take their own argument type and return their own
	   * result object. The int job argument used by procedure 824 is not reused here.
	   */
	  public synchronized TLEHoldJobRes SANConsoleRPCTLEHoldJob_1(TLEHoldJobArgs args) throws RPCException, IOException
	  {
	    TLEHoldJobRes result = new TLEHoldJobRes();
	    getClient().call(878, args, result);
	    return result;
	  }
	  
	  public synchronized TLEResumeJobRes SANConsoleRPCTLEResumeJob_1(TLEResumeJobArgs args) throws RPCException, IOException
	  {
	    TLEResumeJobRes result = new TLEResumeJobRes();
	    getClient().call(879, args, result);
	    return result;
	  }
}
