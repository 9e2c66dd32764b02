/*
 * Turns a server's major, minor and build numbers into a set of feature flags and
 * version-dependent settings that the rest of the package reads. The field initializers give every
 * flag a default, and the constructor body then overrides some of them. Two build thresholds apply
 * to every major. The remaining overrides depend on which branch the major (and, for major 3, the
 * minor) selects. Major 5 mostly compares the build number against thresholds. Majors 4 and 3
 * switch off long fixed lists of newer features. Nothing changes the flags after construction, so
 * one instance describes one server version for as long as it is used.
 */
package com.rennonix.ipsan.xmlconfig;

/**
 * Apart from two getters, the flags are protected fields without accessors, so only same-package
 * code or subclasses can read them directly.
 */
public class CompatibilityTable
{
// Adjusts the feature flags to what the given server version supports
public CompatibilityTable(int major, int minor, int buildnumber)
{
    // The constructor works from the parameters, not from these copies. They are stored so that
    // later code can read the exact version that produced the flags.
    this.major = major;
    this.minor = minor;
    this.buildnumber = buildnumber;

	// Instance field initializers run before the constructor body, whatever their position in the
	// source, so ipstorUserGroups already holds {1, 3} here. This is the baseline for majors
	// without their own branch, and the branches below may replace it. Only the array reference is
	// assigned, so changing an element through IPStorUserGroups also changes the array it points
	// to.
	IPStorUserGroups = ipstorUserGroups;

    // This check and the next sit outside the major branches, so they hold for every major,
    // including 3 and 4. For example, build 1350 loses batch-report deletion, while build 1351
    // keeps the default true.
    if( buildnumber <= 1350 )
        supportDeleteBatchReports = false;
    
    if( buildnumber < 1300 )
    	supportNoLocalReport = false;
    
	// Major 5 is the only branch driven mainly by build thresholds. Each check is independent and
	// touches its own flags, so their order does not change the result. The exception is the
	// VTapeInfoGeneration ranges, which are written as disjoint intervals.
	if (major == 5)
	{
		if( buildnumber < 1335 )
	    	supportHoldResumeJobs = false;
		
		if( buildnumber < 1316 )
	    	supportSetPTapeCategory = false;
		
		if( buildnumber < 1300 )
	    	supportEquivalentVLibCreation = false;
		
		// This check runs the opposite way from its neighbours: a build at or above 1360 turns
		// hardware compression off, and anything lower keeps the default true.
		if( buildnumber >= 1360 )
			supportHardwareCompression = false;
		
	    if( buildnumber >= 1300 )
	    	supportTapeShredding = true;
	    
	    if( buildnumber < 1300 )
	    	supportTapeCaching = false;
	    
	    if( buildnumber >=1300 )
	    	supportTapeEncyrption = true;
	    
		// Major 5 overrides the baseline group set and adds a third group, giving {1, 3, 6}.
		IPStorUserGroups = ipstorUserGroups500;
		
		if(buildnumber >= 1143)
			supportGetFailoverStatus = true;

		if(buildnumber < 1113)
			supportSetDebugLevel = false;

		if(buildnumber >= 1100){
			supportPatchManagement = true;
			supportTapeLibraryReset = true;
		}

		if(buildnumber < 1110)
			supportClariionInfo = false;

		if(buildnumber < 1363)
			supportRAS11Info = false;
		
		// Two gaps are excluded here. A build at or below 988 and a build from 1000 to 1005 both
		// lose server resource creation. Builds 989 to 999 and 1006 upward keep it; for example,
		// 995 keeps it and 1003 loses it.
		if(buildnumber <= 988 || (buildnumber >= 1000 && buildnumber < 1006))
			supportServerResourceCreation = false;
		
		// Below 1008, tape assignment to the client becomes required, which is the reverse of the
		// default false. Batch creation and barcode ranges are also switched off.
		if(buildnumber < 1008) {
			supportServerBatchCreation = false;
			supportBarcodeRangeForTapeCreation = false;
			needToAssignTapeToTLEClient = true;
		}
	
		if(buildnumber > 999)
			supportSimplifiedXML = true;
		
		if(buildnumber < 1000){
			supportHostedBackupOption = false;
			supportRename = false;
			supportPurgeLog = false;
			supportLoadEjectedTape = false;
			supportChangeSystemParameters = false;
			supportGetServerFile = false;
			supportMarkedDelete = false;
			supportLSI = false;
			supportDelayDeleteInMinutes = false;
			supportRemoteServerName = false;
			supportReplicationOptionTimeout = false;
			supportVirtualDevStatus = false;
		}
		
		if(buildnumber < 1008)
			supportRelocateWithoutRestart = false;
		
		if(buildnumber >= 1010){
			supportBatchSANDeletionOnServer = true;
			supportTapeReplication = true;
		}
		
		if(buildnumber >= 1011){
			// A build of 1011 or later moves resource creation from generation 1 to generation 2.
			// Every other major stays at 1.
			createResourceGeneration = 2;
			supportVTLLocalSystem = true;
		}
		
		if(buildnumber < 1011){
			supportVDriveElementNo = false;
			supportAutoArchiveEject = false;
		}
		
		if(buildnumber < 1020)
			supportGetAllVTapeInfo = false;
		
		// The following four checks split builds into disjoint bands. Below 1028 gives 1, 1028 to
		// 1034 gives 2, 1035 to 1036 gives 3, and 1037 to 1299 gives 4. From 1300 upward the
		// default 5 remains. For example, build 1036 falls only in the third band and gets 3.
		// Majors 3 and 4 never set this field, so they keep 5.
		if(buildnumber < 1028)
			VTapeInfoGeneration = 1;
		if(buildnumber >= 1028 && buildnumber < 1035)
			VTapeInfoGeneration = 2;
		if(buildnumber >= 1035 && buildnumber < 1037)
			VTapeInfoGeneration = 3;
		if(buildnumber >= 1037 && buildnumber < 1300)
			VTapeInfoGeneration = 4;
		if(buildnumber >= 1032)
			supportAutoReplicationOnDemand = true;
		if(buildnumber >= 1033)
			supportServerReplicationSetup = true;
		
		if(buildnumber < 1032)
			supportAutoEnableFibreChannel = false;
		if(buildnumber < 1034)
			supportNDMPOption = false;
		if(buildnumber < 1036)
			supportSetServerTime = false;
		// The comparison is strict, so build 1038 does not get these two features and 1039 is the
		// first build that does.
		if(buildnumber > 1038){
			supportReplicationNotification = true;
			supportAutoSaveConfigOption = true;
		}
		if(buildnumber < 1041)
			supportCelerra = false;
		if(buildnumber >= 1042)
			supportTapeBarcodeChecking = true;
		if(buildnumber < 1042)
			supportNTP = false;
		if(buildnumber < 1042)
			supportServerCreationVLibNDrive = false;
		if(buildnumber < 1036)
			supportExceedMaxDriveNSlotInlib = false;
		if(buildnumber >= 1043)
			supportServerSideReplSchedule = true;
			
		// This check and the next split at 996 in opposite directions. Build 996 loses default
		// persistent binding and does not get the LUN filter, while 997 keeps the binding and gets
		// the filter.
		if(buildnumber <= 996)
			supportDefaultPersistentBinding = false;
		if(buildnumber > 996)
			supportEMCLunFilter = true;
		if(buildnumber > 1035)
			supportTapeCapacityOnDemand = true;
		if(buildnumber < 1051){
			supportMoveDelayDel = false;
			supportFCAdapterStatus = false;
			supportGetNaviCLI = false;
			supportSortTapeByBarcode = false;
			supportConnectEMC = false;
			supportSimplifiedTLEMirror = false;
		}
		if(buildnumber >= 1100){
			supportAttentionRequired = true;
			supportPhysicalDevSerial = true;

			supportLatency = true;

		}
		// Below 1104 the trap-sink format drops to generation 1. Majors 3 and 4 leave it at the
		// default 2.
		if(buildnumber < 1104)
			trapSinkGeneration = 1;
		if(buildnumber >= 1104)
			supportStorageThreshold = true;
		// Below 1106, major 5 falls back to drive generation 1, the same value that majors 4 and 3
		// set without any condition.
		if(buildnumber < 1106)
			TLESupportedDriveGeneration = 1;
		if(buildnumber < 1112)
			supportTimeZone = false;

		if(buildnumber >= 1113)
			supportFailoverState = true;
		if(buildnumber >= 1114)
			supportVirtualIP = true;
        // The default is true, so a major 5 server at build 1116 or later keeps this behaviour.
        // Majors 3 and 4 always clear it.
        if(buildnumber < 1116)
            forceToSetupHAFromEngine1 = false;
		if(buildnumber >= 1120)
			supportEMCModel = true;
		if(buildnumber >= 1123)
			supportSetFailoverSuspendState = true;
        if(buildnumber<1126)
            supportGetLicenseKeycode3 = false;
        if(buildnumber < 962)
            supportCallHomeTest = false;
	}else if(major == 4){
	    
		// Major 4 forces most flags off whatever the build, and only a few settings depend on the
		// build number. Features that major 5 only enables at certain builds, such as tape
		// replication, already default to false here.
		IPStorUserGroups = ipstorUserGroups400;
		supportServerResourceCreation = false;
		supportSimplifiedXML = false;
		supportBarcodeRangeForTapeCreation = false;
		supportClariionInfo = false;
		supportRAS11Info = false;
		supportSetDebugLevel = false;
		supportCallHomeTest = false;
		supportCacheParameters2 = false;
		supportEmulexTarget = false;
		supportJFreeReport = false;
		supportPortBonding = false;
		supportQuorumRepository = false;
		supportRPCGetVDevConnectionInfo = false;
		supportRPCSBResetServer2 = false;
		supportSIRReports = false;
        supportHardwareCompression = false;
        supportSetPTapeCategory = false;
        
        // Major 4 keeps default persistent binding only for builds 889 through 899. For example,
        // 888 and 900 lose it and 895 keeps it.
        if(buildnumber < 889 || buildnumber > 899)
        	supportDefaultPersistentBinding = false;
		if(buildnumber < 888)
			supportRelocateWithoutRestart = false;
		if(buildnumber < 893)
			supportQuorumDisk = false;
		
		supportVDriveElementNo = false;
		supportAutoArchiveEject = false;
		supportGetAllVTapeInfo = false;
		supportAutoEnableFibreChannel = false;
		supportHostedBackupOption = false;
		supportNDMPOption = false;
		supportSetServerTime = false;
		supportCelerra = false;
		supportNTP = false;
		supportServerCreationVLibNDrive = false;
		supportRename = false;
		supportPurgeLog = false;
		supportLoadEjectedTape = false;
		supportChangeSystemParameters = false;
		supportGetServerFile = false;
		supportMarkedDelete = false;
		supportLSI = false;
		supportDelayDeleteInMinutes = false;
		supportRemoteServerName = false;
		supportReplicationOptionTimeout = false;
		supportVirtualDevStatus = false;
		supportExceedMaxDriveNSlotInlib = false;
		supportXMLDiff = false;
		supportMoveDelayDel = false;
		supportFCAdapterStatus = false;
		supportGetNaviCLI = false;
		supportSortTapeByBarcode = false;
		supportConnectEMC = false;
		TLESupportedDriveGeneration = 1;
		supportTimeZone = false;
		forceToSetupHAFromEngine1 = false;
        supportGetLicenseKeycode3 = false;
        
        supportEquivalentVLibCreation = false;
    }
    else if(major == 3 && minor == 60)
    {
        // Minor 60 of major 3 gets an explicit setting for nearly every flag, including ones whose
        // defaults already match, such as the cache group option. Any other minor of major 3, and
        // any major other than 3, 4 or 5, matches no branch. Such a server keeps the defaults,
        // changed only by the two checks that apply to every major.
        supportHardwareCompression = false;
    	// Besides turning features off, this branch lowers the cache-property generation to 1. It
    	// also sets the report-type limit to 21 and turns on the disk-preparation rescan, which
    	// defaults to false.
    	cachePropertiesGeneration = 1;
		hasiSCSIUserType = false;
		hasNameInNetCardInfo = false;
		hasSwitchTypeInSNSInfo = false;
		IPStorUserGroups = ipstorUserGroups360;
		lastSupportedReportType = 21;
		rescanForDiskPreparation = true;
		supportACL = false;
		supportCacheGroupOption = true;
		supportClientRPCProxy = false;
		supportComplexDiskPerformance = false;
		supportDeviceAliasLoadBalance = false;
		supportDeviceGrouping = false;
		supportExtendedNICInfo = false;
		supportGroupType = false;
		supportInquiryPage = false;
		supportLogInfo = false;
		supportMirrorThroughput = false;
		supportNetworkRestart = false;
		supportReplicationCompression = false;
		supportReplicationTimeout = false;
		supportReplicationScripts = false;
		supportOfflineSnapshot = false;
		supportOrganizationGroup = false;
		supportPersistentBinding = false;
		supportDefaultPersistentBinding = false;
		supportProcessesInfo = false;
		supportPropertySheet = false;
		supportReplicationThroughput = false;
		supportSEDInquiry = false;
		supportServerReplicationOption = false;
		supportSMBHomes = true;
		supportSnapshotNotificationOption = false;
		supportSpoofing = false;
		supportVSA = false;
		supportAS400 = false;
		supportCelerra = false;
		supportTimeMarkWatermark = false;
		// The reduced map size works out to 2048 × 1024 = 2,097,152, against the default of 3 ×
		// 1024 × 1024 = 3,145,728.
		umapSize = 2048 * 1024;
		supportStatistics = false;
		supportResourcePolicy = false;
		supportNewDiskThroughput = false;
		supportHBABiosSetting = false;
		supportReinitSnapshot = false;
		supportXMLDiff = false;
		supportChangeNASMode = false;
		supportXPhysicalDevs = false;
		supportServerResourceCreation = false;
		supportSimplifiedXML = false;
		supportRelocateWithoutRestart = false;
		supportQuorumDisk = false;
		supportCacheParameters2 = false;
		supportEmulexTarget = false;
		supportJFreeReport = false;
		supportPortBonding = false;
		supportQuorumRepository = false;
		supportRPCGetVDevConnectionInfo = false;
		supportRPCSBResetServer2 = false;
		supportSIRReports = false;
		supportVDriveElementNo = false;
		supportAutoArchiveEject = false;
		supportGetAllVTapeInfo = false;
		supportAutoEnableFibreChannel = false;
		supportHostedBackupOption = false;
		supportNDMPOption = false;
		supportSetServerTime = false;
		supportServerCreationVLibNDrive = false;
		supportNTP = false;
		supportRename = false;
		supportPurgeLog = false;
		supportLoadEjectedTape = false;
		supportChangeSystemParameters = false;
		supportGetServerFile = false;
		supportMarkedDelete = false;
		supportLSI = false;
		supportDelayDeleteInMinutes = false;
		supportRemoteServerName = false;
		supportReplicationOptionTimeout = false;
		supportVirtualDevStatus = false;
		supportExceedMaxDriveNSlotInlib = false;
		supportMoveDelayDel = false;
		supportFCAdapterStatus = false;
		supportGetNaviCLI = false;
		supportSortTapeByBarcode = false;
		supportConnectEMC = false;
		TLESupportedDriveGeneration = 1;
		supportClariionInfo = false;
		supportRAS11Info = false;
		supportTimeZone = false; 
		supportSetDebugLevel = false;
		forceToSetupHAFromEngine1 = false;
        supportGetLicenseKeycode3 = false;
        supportCallHomeTest = false;
        supportSetPTapeCategory = false;
        supportEquivalentVLibCreation = false;
	}
    else if(major == 3 && minor == 51)
    {
        // This branch matches the minor 60 branch except for four values: the group array, a
        // report-type limit of 18 instead of 21, the cache group option (off here), and extended
        // NIC info (on here).
        supportHardwareCompression = false;
    	cachePropertiesGeneration = 1;
		hasiSCSIUserType = false;
		hasNameInNetCardInfo = false;
		hasSwitchTypeInSNSInfo = false;
		IPStorUserGroups = ipstorUserGroups351;
		lastSupportedReportType = 18;
		rescanForDiskPreparation = true;
		supportACL = false;
		supportCacheGroupOption = false;
		supportClientRPCProxy = false;
		supportComplexDiskPerformance = false;
		supportDeviceAliasLoadBalance = false;
		supportDeviceGrouping = false;
		supportExtendedNICInfo = true;
		supportGroupType = false;
		supportInquiryPage = false;
		supportLogInfo = false;
		supportMirrorThroughput = false;
		supportNetworkRestart = false;
		supportReplicationCompression = false;
		supportReplicationTimeout = false;
		supportReplicationScripts = false;
		supportOfflineSnapshot = false;
		supportOrganizationGroup = false;
		supportPersistentBinding = false;
		supportDefaultPersistentBinding = false;
		supportProcessesInfo = false;
		supportPropertySheet = false;
		supportReplicationThroughput = false;
		supportSEDInquiry = false;
		supportServerReplicationOption = false;
		supportSMBHomes = true;
		supportSnapshotNotificationOption = false;
		supportSpoofing = false;
		supportVSA = false;
		supportAS400 = false;
		supportCelerra = false;
		supportTimeMarkWatermark = false;
		umapSize = 2048 * 1024;
		supportStatistics = false;
		supportResourcePolicy = false;
		supportNewDiskThroughput = false;
		supportHBABiosSetting = false;
		supportReinitSnapshot = false;
		supportXMLDiff = false;
		supportChangeNASMode = false;
		supportXPhysicalDevs = false;
		supportServerResourceCreation = false;
		supportSimplifiedXML = false;
		supportRelocateWithoutRestart = false;
		supportQuorumDisk = false;
		supportCacheParameters2 = false;
		supportEmulexTarget = false;
		supportJFreeReport = false;
		supportPortBonding = false;
		supportQuorumRepository = false;
		supportRPCGetVDevConnectionInfo = false;
		supportRPCSBResetServer2 = false;
		supportSIRReports = false;
		supportVDriveElementNo = false;
		supportAutoArchiveEject = false;
		supportGetAllVTapeInfo = false;
		supportAutoEnableFibreChannel = false;
		supportHostedBackupOption = false;
		supportNDMPOption = false;
		supportSetServerTime = false;
		supportNTP = false;
		supportServerCreationVLibNDrive = false;
		supportRename = false;
		supportPurgeLog = false;
		supportLoadEjectedTape = false;
		supportChangeSystemParameters = false;
		supportGetServerFile = false;
		supportMarkedDelete = false;
		supportLSI = false;
		supportDelayDeleteInMinutes = false;
		supportRemoteServerName = false;
		supportReplicationOptionTimeout = false;
		supportVirtualDevStatus = false;
		supportExceedMaxDriveNSlotInlib = false;
		supportMoveDelayDel = false;
		supportFCAdapterStatus = false;
		supportGetNaviCLI = false;
		supportSortTapeByBarcode = false;
		supportConnectEMC = false;
		TLESupportedDriveGeneration = 1;
		supportClariionInfo = false;
		supportRAS11Info = false;
		supportTimeZone = false;
		supportSetDebugLevel = false;
		forceToSetupHAFromEngine1 = false;
        supportGetLicenseKeycode3 = false;
        supportCallHomeTest = false;
        supportSetPTapeCategory = false;
        supportEquivalentVLibCreation = false;
	} 
}

/**
 * This returns false for major 4 and for minors 51 and 60 of major 3. No major 5 check touches
 * this flag, so every other version returns the default true.
 */
public final boolean supportXMLDiff(){
	return supportXMLDiff;
}

/**
 * The default is false, and the only assignment to true is for major 5 builds above 999. So for
 * example, 5.x build 999 returns false and build 1000 returns true.
 */
public final boolean supportSimplifiedXML(){
	return supportSimplifiedXML;
}

//	Version information of the server
protected int major, minor, buildnumber;

/**
 * Only the two major 3 branches lower this to 1.
 */
protected int cachePropertiesGeneration = 2;
protected boolean hasiSCSIUserType = true;
protected boolean hasNameInNetCardInfo = true;
protected boolean hasSwitchTypeInSNSInfo = true;
/**
 * This is null only until the constructor body runs, since its first assignment gives it an array
 * before any branch runs.
 */
protected int[] IPStorUserGroups = null;
/**
 * The default 0 stays for majors 4, 5 and any unmatched version. Only the major 3 branches set a
 * value.
 */
protected int lastSupportedReportType = 0;
protected boolean rescanForDiskPreparation = false;
protected boolean supportACL = true;
protected boolean supportCacheGroupOption = true;
protected boolean supportClientRPCProxy = true;
protected boolean supportComplexDiskPerformance = true;
protected boolean supportDeviceAliasLoadBalance = true;
protected boolean supportDeviceGrouping = true;
protected boolean supportExtendedNICInfo = true;
protected boolean supportGroupType = true;
protected boolean supportInquiryPage = true;
protected boolean supportLogInfo = true;
protected boolean supportMirrorThroughput = true;
protected boolean supportNetworkRestart = true;
protected boolean supportReplicationScripts = false;
protected boolean supportOfflineSnapshot = true;
protected boolean supportOrganizationGroup = true;
protected boolean supportPersistentBinding = true;
protected boolean supportDefaultPersistentBinding = true;
protected boolean supportProcessesInfo = false;
protected boolean supportPropertySheet = true;
protected boolean supportReplicationCompression = true;
protected boolean supportReplicationThroughput = true;
protected boolean supportReplicationTimeout = true;
protected boolean supportSEDInquiry = true;
protected boolean supportServerReplicationOption = true;
protected boolean supportSMBHomes = true;
protected boolean supportSnapshotNotificationOption = true;
protected boolean supportSpoofing = true;
protected boolean supportTimeMarkWatermark = true;
protected boolean supportXMLDiff = true;
protected boolean supportChangeNASMode = true;
protected boolean supportXPhysicalDevs = true;
protected boolean supportVSA = true;
protected boolean supportAS400 = true;
protected boolean supportCelerra = true;
/**
 * The product is computed in int arithmetic before it is widened to long, and 3,145,728 fits in an
 * int without overflow.
 */
protected long umapSize = 3 * 1024 * 1024;
protected boolean supportServerResourceCreation = true;
protected boolean supportServerBatchCreation = true;
/**
 * This is the only feature default of false that major 4 and major 3 still set to false
 * explicitly.
 */
protected boolean supportSimplifiedXML = false;
protected boolean supportRelocateWithoutRestart = true;
protected boolean supportBatchSANDeletionOnServer = false;
protected boolean supportTapeReplication = false;
/**
 * This holds the highest generation, 5, which major 5 lowers by build band and the other majors
 * never change.
 */
protected int VTapeInfoGeneration = 5;
protected int createResourceGeneration = 1;
protected boolean supportAutoReplicationOnDemand = false;
protected boolean supportServerReplicationSetup = false;
protected boolean supportAutoEnableFibreChannel = true;
protected boolean supportHostedBackupOption = true;
protected boolean supportNDMPOption = true;
protected boolean supportSetServerTime = true;
protected boolean supportServerReplicationRemoval = false;
protected boolean supportAutoSaveConfigOption = false;
protected boolean supportReplicationNotification = false;
protected boolean supportTapeBarcodeChecking = false;
protected boolean supportNTP = true;
protected boolean supportServerCreationVLibNDrive = true;
protected boolean supportRename = true;
protected boolean supportPurgeLog = true;
protected boolean supportLoadEjectedTape = true;
protected boolean supportChangeSystemParameters = true;
protected boolean supportGetServerFile = true;
protected boolean supportMarkedDelete = true;
protected boolean supportLSI = true;
protected boolean supportDelayDeleteInMinutes = true;
protected boolean supportRemoteServerName = true;
protected boolean supportReplicationOptionTimeout = true;
protected boolean supportVirtualDevStatus = true;
protected boolean supportExceedMaxDriveNSlotInlib = true;
protected boolean supportServerSideReplSchedule = true;
protected boolean supportEMCLunFilter = false;
protected boolean supportTapeCapacityOnDemand = false;
protected boolean supportSortTapeByBarcode = true;
protected boolean supportAttentionRequired = false;
protected boolean supportLatency = false;
protected boolean supportPatchManagement = false;
protected boolean supportTapeLibraryReset = false;
/**
 * The default 2 is overridden only by major 5 builds below 1104.
 */
protected int trapSinkGeneration = 2;
protected boolean supportStorageThreshold = false;
/**
 * The default 2 is kept only by major 5 builds from 1106 upward.
 */
protected int TLESupportedDriveGeneration = 2;
protected boolean supportPhysicalDevSerial = false;
protected boolean supportFailoverState = false;
protected boolean supportTimeZone = true;
protected boolean supportVirtualIP = false;
protected boolean supportEMCModel = false;
protected boolean supportSetFailoverSuspendState = false;
protected boolean supportGetLicenseKeycode3 = true;
protected boolean supportCallHome = true;
protected boolean supportCallHomeTest = true;
protected boolean supportGetFailoverStatus = false;
protected boolean supportTapeEncyrption = false;
protected boolean supportTapeCaching = true;
protected boolean supportTapeShredding = false;
protected boolean supportNoLocalReport = true;
protected boolean supportEquivalentVLibCreation = true;
protected boolean supportHoldResumeJobs = true;

/**
 * The initializer runs once per instance, so each table has its own five arrays. This array and
 * the three older ones hold the same two values but are separate objects. The constructor points
 * IPStorUserGroups at exactly one of them.
 */
protected int[] ipstorUserGroups = new int[] {1, 3};
/**
 * Only this set contains the additional group 6. Major 5 gets it for every build.
 */
protected int[] ipstorUserGroups500 = new int[] { 1, 3, 6 };
protected int[] ipstorUserGroups400 = new int[] {1, 3 };
protected int[] ipstorUserGroups360 = new int[] {1, 3 };
protected int[] ipstorUserGroups351 = new int[] {1, 3 };

protected boolean supportClariionInfo = true;
protected boolean supportRAS11Info = true;
protected boolean supportStatistics = true;

protected boolean supportResourcePolicy = false;

protected boolean supportNewDiskThroughput = true;

protected boolean supportHBABiosSetting = true;	

protected boolean supportReinitSnapshot = true;
protected boolean supportQuorumDisk = true;
// Features of major 5 servers; majors 3 and 4 turn them off above.
protected boolean supportCacheParameters2 = true;
protected boolean supportEmulexTarget = true;
protected boolean supportJFreeReport = true;
protected boolean supportPortBonding = true;
protected boolean supportQuorumRepository = true;
protected boolean supportRPCGetVDevConnectionInfo = true;
protected boolean supportRPCSBResetServer2 = true;
protected boolean supportSIRReports = true;
protected boolean supportVDriveElementNo = true;
protected boolean supportAutoArchiveEject = true;
protected boolean supportVTLLocalSystem = false;
protected boolean supportGetAllVTapeInfo = true;
protected boolean supportBarcodeRangeForTapeCreation = true;
/**
 * Unlike its neighbours, this flag signals an extra step that must be taken, not a feature. The
 * only place it is switched on is major 5 builds below 1008.
 */
protected boolean needToAssignTapeToTLEClient = false;
protected boolean supportMoveDelayDel = true;
protected boolean supportFCAdapterStatus = true;
protected boolean supportGetNaviCLI = true;
protected boolean supportConnectEMC = true;
protected boolean supportSimplifiedTLEMirror = true;
protected boolean supportSetDebugLevel = true;	
protected boolean forceToSetupHAFromEngine1 = true;
protected boolean supportHardwareCompression = true;
protected boolean supportSetPTapeCategory = true;
/**
 * This is switched off for any build at or below 1350, whatever the major, and stays true
 * otherwise.
 */
protected boolean supportDeleteBatchReports = true;
}
