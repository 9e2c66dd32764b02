/*
 * Answers licensing questions for the console from one LicKeycodeSumRes held per instance. Callers
 * call setLicenseSummary first, then ask isLicensed with a v4 code, or ask the V2 and V3 variants.
 * Those variants translate an older option or protocol value into a v4 code through the static
 * MapEntry tables before running the same boolean-list or compound-list check. Compound getters
 * return the value of the first matching CompKey, or -1. The static helpers turn old or v4 codes
 * into display strings through LicenseUtil and dump a summary to the debug log.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.CompKey;
import com.rennonix.ipsan.rpc.LicKeycode;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.util.Debug;

public class License4
{

	/**
	 * Boolean v4 codes run from 1 to 66. No constant here uses 5 or 64. isLicensedBoolean looks
	 * these codes up in boolKeycodes.
	 */
	public final static int LIC_B_JumboStorageServer = 1;
	public final static int LIC_B_iSeries = 2;
	public final static int LIC_B_Failover = 3;
	public final static int LIC_B_Mirror = 4;
	
	public final static int LIC_B_Replication = 6;
	public final static int LIC_B_SIR = 7;
	public final static int LIC_B_VTS = 8;
	public final static int LIC_B_VTL_Secure_Disk = 9;
	public final static int LIC_B_RDE = 10;
	public final static int LIC_B_VTL_TAPE_STACKING = 11;
	public final static int LIC_B_VTL_TAPE_SHREDDING = 12;
	public final static int LIC_B_LOCAL_REPLICATION = 13;
	public final static int LIC_B_SafeCache = 14;
	public final static int LIC_B_HotZone = 15;
	
	public final static int LIC_B_ZeroImpactBackup = 16;
	
	public final static int LIC_B_MultiExport = 17;
	
	public final static int LIC_B_ServiceEnabledDisk = 18;
	public final static int LIC_B_DiskStriping = 19;
	public final static int LIC_B_MultiPath = 20;
	public final static int LIC_B_IPTrunking = 21;
	public final static int LIC_B_CallHome = 22;
	public final static int LIC_B_NASCOD = 23;
	public final static int LIC_B_NASVirusScan = 24;
	public final static int LIC_B_NASWormLock = 25;
	public final static int LIC_B_FileSafeServer = 26;
	public final static int LIC_B_PXEBoot = 27;
	public final static int LIC_B_ENCRYPTION_FOR_REPLICATION = 28;
	public final static int LIC_B_COMPRESSION_FOR_REPLICATION = 29;
	public final static int LIC_B_VTLImportExport = 30;
	
	public final static int LIC_B_NASSnapshot = 31;
	public final static int LIC_B_VTLSecureTape = 32;
	public final static int LIC_B_VTLACSLSSharedLibrary = 33;
	public final static int LIC_B_VTLIBM3494SharedLibrary = 34;
	public final static int LIC_B_VTLHostedBackup = 35;
	public final static int LIC_B_VTLNDMPBackup = 36;
	public final static int LIC_B_VTLTapeCaching = 37;
	public final static int LIC_B_VTLHardwareCompression = 38;
	public final static int LIC_B_BaseIPStorStandardISCSI = 39;
	public final static int LIC_B_IPStorStandardFC = 40;
	public final static int LIC_B_IPStorStandardMultiProtocol = 41;
	public final static int LIC_B_IPStorEnterpriseISCSITier1 = 42;
	public final static int LIC_B_IPStorEnterpriseISCSITier2 = 43;
	public final static int LIC_B_IPStorEnterpriseISCSITier3 = 44;
	public final static int LIC_B_IPStorEnterpriseFCTier1 = 45;
	public final static int LIC_B_IPStorEnterpriseFCTier2 = 46;
	public final static int LIC_B_IPStorEnterpriseFCTier3 = 47;
	public final static int LIC_B_IPStorEnterpriseNASTier1 = 48;
	public final static int LIC_B_CPF_DPF = 49;
	public final static int LIC_B_REMOTE_REPLICATION = 50;
	public final static int LIC_B_IPStorEnterpriseNASWorm = 51;
	public final static int LIC_B_BaseWindowsISCSIServer = 52;
	public final static int LIC_B_VTLStandardISCSI = 53;
	public final static int LIC_B_VTLStandardFC = 54;
	public final static int LIC_B_VTLStandardEnterprise = 55;
	public final static int LIC_B_VTLRecovery_Edition_ISCSI = 56;
	public final static int LIC_B_VTLRecovery_Edition_FC = 57;	
	public final static int LIC_B_IPStor_APPL_110 = 58;
	public final static int LIC_B_IPStor_APPL_210 = 59;
	public final static int LIC_B_IPStor_APPL_220 = 60;
	public final static int LIC_B_IPStor_APPL_310 = 61;
	public final static int LIC_B_IPStor_APPL_350 = 62;
	public final static int LIC_B_VTL_V3_S6_APPL_SAK = 63;
	public final static int LIC_B_VTL_S12_APPL_SAK = 65;
	
	public final static int LIC_B_VTL_S24_G10_G20_APPL_SAK = 66;
	
	/**
	 * Compound v4 codes start at 128 and are matched against CompKey.option in compKeycodes, which
	 * also carries a class and a value.
	 */
	public final static int LIC_C_CPUCount = 128;
	public final static int LIC_C_FCProtocol = 129;
	public final static int LIC_C_SCSIProtocol = 130;
	public final static int LIC_C_ISCSIProtocol = 131;
	public final static int LIC_C_SANIPProtocol = 132;
	public final static int LIC_C_IBProtocol = 133;
	public final static int LIC_C_NASCIFSConnections = 134;
	public final static int LIC_C_NASNFSThread = 135;
	public final static int LIC_C_ClientConnections = 136;
	public final static int LIC_C_StorageCapacity = 137;
	public final static int LIC_C_TimeMark = 138;
	public final static int LIC_C_VTLPhysicalTapeLibraries = 139;
	public final static int LIC_C_VTLPhysicalTapeDrives = 140;
	public final static int LIC_C_VTLPhysicalTapeCartridges = 141;
	public final static int LIC_C_VTLVirtualTapeLibraries = 142;
	public final static int LIC_C_VTLVirtualTapeDrives = 143;
	public final static int LIC_C_VTLVirtualTapeCartridges = 144;
	public final static int LIC_C_SRM = 145;
	public final static int LIC_C_FileSystemAgent = 146;
	public final static int LIC_C_DB2Agent = 147;
	public final static int LIC_C_IBMLotusDomino = 148;
	public final static int LIC_C_InformixAgent = 149;
	public final static int LIC_C_MSExchangeAgent = 150;
	public final static int LIC_C_MSSQLServerAgent = 151;
	public final static int LIC_C_MSVSSAgent = 152;
	public final static int LIC_C_NovellGroupWiseAgent = 153;
	public final static int LIC_C_OracleAgent = 154;
	public final static int LIC_C_PervasiveAgent = 155;
	public final static int LIC_C_DiskSafe = 156;
	public final static int LIC_C_DiskSafeExpress = 157;
	public final static int LIC_C_BBMRAgent = 158;
	public final static int LIC_C_CODAgent = 159;
	public final static int LIC_C_SybaseAgent = 160;
	public final static int LIC_C_Empty = 161;
	public final static int LIC_C_DynaPath = 162;
	public final static int LIC_C_FileSafe = 163;
	public final static int LIC_C_HyperTrac = 164;
	public final static int LIC_C_MessageRecoveryForExchange = 165;
	public final static int LIC_C_MSVolumeShadowCopy = 166;
	public final static int LIC_C_NICExpress = 167;
	public final static int LIC_C_NICExpressManager = 168;
	public final static int LIC_C_SAPAgent = 169;
	public final static int LIC_C_VMWareSnapshotDirector = 170;
	public final static int LIC_C_AllAgent = 171;	
	
	// Special nas option setting
	public final static int LIC_C_NASOption = 1000;
	
	/**
	 * Keys are single-bit v2 values. getCode compares with ==, so a combined mask such as
	 * 0x00000440 matches no entry and yields -1. Both 0x00000040 and 0x00004000 resolve to Mirror.
	 */
	private static final MapEntry []V2_MAP_TABLE = new MapEntry[] {
		// IPStor v2 to v4 lic table
        new MapEntry( 0x00000002, LIC_B_REMOTE_REPLICATION),
        new MapEntry( 0x00000004, LIC_C_TimeMark),
        new MapEntry( 0x00000008, LIC_B_VTLIBM3494SharedLibrary),
        new MapEntry( 0x00000010, LIC_B_iSeries),
        new MapEntry( 0x00000020, LIC_B_VTLHostedBackup),
        new MapEntry( 0x00000040, LIC_B_Mirror),
        new MapEntry( 0x00000080, LIC_B_VTLNDMPBackup),
        new MapEntry( 0x00000100, LIC_B_Failover),
        new MapEntry( 0x00000200, LIC_C_SANIPProtocol),
        new MapEntry( 0x00000400, LIC_C_FCProtocol),
        new MapEntry( 0x00000800, LIC_C_ISCSIProtocol),
        new MapEntry( 0x00001000, LIC_B_ServiceEnabledDisk),
        new MapEntry( 0x00002000, LIC_B_VTLACSLSSharedLibrary),
        new MapEntry( 0x00004000, LIC_B_Mirror),
        new MapEntry( 0x00020000, LIC_B_HotZone),
        new MapEntry( 0x00040000, LIC_B_VTLSecureTape),
        new MapEntry( 0x00080000, LIC_C_SCSIProtocol),
        new MapEntry( 0x00800000, LIC_B_VTLTapeCaching),
        new MapEntry( 0x01000000, LIC_C_VTLVirtualTapeLibraries)
    };

	/**
	 * Keys are single protocol bits. getLic3ProtocolMask ORs back together the bits whose v4 code
	 * is licensed.
	 */
	private static final MapEntry []V3_PROTOCOL_MAP_TABLE = new MapEntry[] {
		
		// IPStor v3 to v4 protocol lic table
    	new MapEntry (0x00000001, LIC_C_SANIPProtocol),
    	new MapEntry (0x00000002, LIC_C_FCProtocol),
    	new MapEntry (0x00000004, LIC_C_ISCSIProtocol),
    	new MapEntry (0x00000008, LIC_C_NASCIFSConnections),
    	new MapEntry (0x00000010, LIC_C_NASNFSThread),
    	new MapEntry (0x00000020, LIC_C_SCSIProtocol),
	};
	
    /**
     * New boolean and compound option build from the old option
     * 
     */
	private static final MapEntry []V3_OPTION_MAP_TABLE = new MapEntry[] {
    	// IPStor v3 to v4 option lic table
        new MapEntry(0x0001, LIC_B_Failover),
        new MapEntry(0x0001, LIC_B_Failover),
        new MapEntry(0x0001, LIC_B_Failover),
        new MapEntry(0x0002, LIC_B_REMOTE_REPLICATION),
        new MapEntry(0x0003, LIC_B_VTLIBM3494SharedLibrary),
        new MapEntry(0x0004, LIC_B_iSeries),
        new MapEntry(0x0005, LIC_B_VTLHostedBackup),
        new MapEntry(0x0006, LIC_B_VTLNDMPBackup),
        new MapEntry(0x0009, LIC_B_ZeroImpactBackup),
        new MapEntry(0x000b, LIC_B_Mirror),
        new MapEntry(0x000c, LIC_B_Mirror),
        new MapEntry(0x000d, LIC_C_TimeMark),
        new MapEntry(0x000e, LIC_C_TimeMark),
        new MapEntry(0x000f, LIC_B_MultiPath),
        new MapEntry(0x0010, LIC_C_NASOption),
        new MapEntry(0x0011, LIC_B_ServiceEnabledDisk),
        new MapEntry(0x0012, LIC_B_IPTrunking),
        new MapEntry(0x0014, LIC_B_HotZone),
        new MapEntry(0x0015, LIC_B_SafeCache),
        new MapEntry(0x0015, LIC_B_SafeCache),
        new MapEntry(0x0019, LIC_C_VTLVirtualTapeLibraries),
        new MapEntry(0x001b, LIC_B_MultiPath),
        new MapEntry(0x001c, LIC_B_COMPRESSION_FOR_REPLICATION),
        new MapEntry(0x001d, LIC_B_ENCRYPTION_FOR_REPLICATION),
        new MapEntry(0x001e, LIC_B_NASSnapshot),
        new MapEntry(0x001f, LIC_B_NASCOD),
        new MapEntry(0x0020, LIC_B_NASVirusScan),
        new MapEntry(0x0021, LIC_B_DiskStriping),
        new MapEntry(0x0023, LIC_B_CallHome),
        new MapEntry(0x0026, LIC_B_NASWormLock),
        new MapEntry(0x0027, LIC_B_NASCOD),
        new MapEntry(0x002b, LIC_B_JumboStorageServer),
        new MapEntry(0x002c, LIC_B_JumboStorageServer),
        new MapEntry(0x002d, LIC_B_VTLACSLSSharedLibrary),
        new MapEntry(0x0030, LIC_B_VTLTapeCaching),
        new MapEntry(0x0031, LIC_B_Replication),
        new MapEntry(0x0032, LIC_B_LOCAL_REPLICATION),
        new MapEntry(0x0034, LIC_B_VTLSecureTape),
        new MapEntry(0x0036, LIC_B_VTLHardwareCompression),
        new MapEntry(0x0038, LIC_B_VTLImportExport),
        new MapEntry(0x003a, LIC_B_VTL_Secure_Disk),
        new MapEntry(0x003c, LIC_B_VTL_TAPE_STACKING),
        new MapEntry(0x003d, LIC_B_MultiExport),
        new MapEntry(0x003e, LIC_B_VTL_TAPE_SHREDDING),
        new MapEntry(0x003f, LIC_B_Replication),
        new MapEntry(0x0040, LIC_B_RDE)
	};
    
	/**
	 * Null until setLicenseSummary is called. Every instance check reads it, and the boolean and
	 * compound checks treat null as unlicensed.
	 */
	private LicKeycodeSumRes m_licSummary = null;
    
    private License4()
    {
    	// empty
    }
        
    /**
     * Builds a new, empty instance on each call, so a summary set on one instance is not seen by
     * another.
     */
    public static License4 getInstance() {
    	return new License4();
    }
    
    public void setLicenseSummary(LicKeycodeSumRes licSummary)
    {
    	// Stores the reference as given. Later checks read its arrays directly.
    	m_licSummary = licSummary;
    }
    
    public LicKeycodeSumRes getLicenseSummary() { return m_licSummary; }

	/**
	 * Sentinel for no positive day count seen. It is mapped to 0 on return.
	 */
	private static int MAX_DAYS = 9999;
    /**
     * Get registration information, return expire days.
     * 
     *  @return return  0 - if the license is registered. 
     *                 -1 - if the license is expired.
     *                 other - return registration left days.
     */
    public int getRegistrationInfo() 
    {
		// m_licSummary and its keycodes array must be non-null here, since neither is checked
		// before the loop.
		int days = MAX_DAYS;
		
		for (LicKeycode keycode : m_licSummary.keycodes) {
		    // The first expired keycode ends the scan with -1, whatever the other keycodes hold.
		    if (LicenseUtil.isKeycodeExpired(keycode)) {
		        return -1;
		    } 
		    
		    int left = LicenseUtil.getRegistrationDayLeft(keycode);
		    // Keeps the smallest positive day count. Left values 30, 0 and 12 give 12. Values of 0
		    // or below never replace the sentinel.
		    if (left > 0 && left < days) days = left;
		}
		
		// If no keycode had positive days left, days is still 9999 and 0 (registered) is returned.
		return days == MAX_DAYS ? 0 : days; 
    }
    
    public boolean isLicensedV2Option(int option)
    {
    	// A v2 value with no table entry is logged at level 1 and reported as unlicensed, even
    	// when turn_all_on is set.
    	int code = getOptionCodeForV2(option);
		if (code < 0) {
			Debug.out(1L, "License4", "Cannot find v2 License option: 0x" + Integer.toHexString(option));
			return false;
		}
		
		return isLicensed(code);
    }
    
    public boolean isLicensedV3Option(int option)
    {
		// Option 59 is always treated as licensed
		if (option == 59) {
			return true;
		}
    	
    	int code = getOptionCodeForV3(option);
		if (code < 0) {
			Debug.out(1L, "License4", "Cannot find v3 License option: 0x" + Integer.toHexString(option));
			return false;
		}
		
		return isLicensed(code);
    }
    
    public boolean isLicensedV3Protocol(int protocol)
    {
    	// Same lookup-then-check pattern as the option variants, using the protocol-bit table.
    	int code = getProtocolCodeForV3(protocol);
		if (code < 0) {
		    // Prints the current stack trace to standard error, showing which caller passed a
		    // protocol bit the table does not know.
		    Thread.dumpStack();
			Debug.out(1L, "License4", "Cannot find v3 License protocol: 0x" + Integer.toHexString(protocol));
			return false;
		}
		
		return isLicensed(code);
    }

    public int getTimeMark()
    {
    	// This getter and the others below return the value of the first CompKey with that option,
    	// in any class, or -1 when there is no summary, no compound list or no match.
    	return getCompoundValue(LIC_C_TimeMark);
    }
    
    public int getStorageCapacity()
    {
    	return getCompoundValue(LIC_C_StorageCapacity);
    }
    
    public int getClientConnections()
    {
    	return getCompoundValue(LIC_C_ClientConnections);
    }

	public int getSANIPPorts() {
		return getCompoundValue(LIC_C_SANIPProtocol);
	}
	
	public int getFCPorts() {
		return getCompoundValue(LIC_C_FCProtocol);
	}

	public int getISCSIPorts() {
		return getCompoundValue(LIC_C_ISCSIProtocol);
	}
  
    public int getVTLVirtualTapeCartridges()
    {
    	return getCompoundValue(LIC_C_VTLVirtualTapeCartridges);
    }
    
    public int getVTLVirtualTapeDrives()
    {
    	return getCompoundValue(LIC_C_VTLVirtualTapeDrives);
    }
    
    public int getVTLVirtualTapeLibraries()
    {
    	return getCompoundValue(LIC_C_VTLVirtualTapeLibraries);
    }
    
    private int getCompoundValue(int option)
    {
    	// A class of -1 disables class filtering in the overload below.
    	return getCompoundValue(option, -1);
    }
    
    private int getCompoundValue(int option, int k_class)
    {
        // -1 doubles as "not licensed", so callers cannot tell a missing entry from a stored value
        // of -1.
        if (m_licSummary == null || m_licSummary.compKeycodes == null) return -1;
    	for (CompKey key : m_licSummary.compKeycodes) {
            if (option == key.option) {
                // A negative k_class matches every class. Otherwise the class must be equal. The
                // first key that passes decides the result, so with keys (137, class 2, 500) and
                // (137, class 1, 100), a lookup of option 137 with class -1 returns 500.
                if (k_class == key.k_class || k_class < 0) {
                	return key.value;
                }
            }
    	}
		return -1;
    }
    
    public int getLic3ProtocolMask()
    {
    	// Example: if only the FC and iSCSI protocols are licensed, the loop ORs 0x2 and 0x4 into
    	// 0x6. Each isLicensed call also writes a debug line.
    	int mask = 0;
    	for (MapEntry entry : V3_PROTOCOL_MAP_TABLE) {
    		if (isLicensedV3Protocol(entry.old)) {
    			mask = mask | entry.old;
    		}
    	}
    	return mask;
    }
    
    
    public static void printLicenseKeycode(LicKeycodeSumRes licSum) {
        // no license at all
        if (licSum == null || licSum.msgCode < 0) {
            Debug.out(0L, "License4", "========================");
            Debug.out(0L, "License4", "No keycode returned");
            Debug.out(0L, "License4", "========================");
            return;
        }
        
        Debug.out(1L, "License4", "========================");
        Debug.out(1L, "License4", "turn_all_on    : " + licSum.turn_all_on);
        Debug.out(1L, "License4", "boolean keycode: ");
        // Past the guard, both boolKeycodes and compKeycodes are iterated without null checks, so
        // they must be non-null whenever msgCode is zero or more.
        for (int bk : licSum.boolKeycodes) {
            Debug.out(1L, "License4", "    " + bk + " - " + LicenseUtil.getBooleanLicenseStr(bk));
        }
        Debug.out(1L, "License4", "compound keycode: ");
        for (CompKey ck : licSum.compKeycodes) {
            Debug.out(1L, "License4", "    (" + ck.option + ", " + ck.k_class + ") - " + 
                    LicenseUtil.getCompoundLicenseStr(ck.option, ck.k_class));
        }
        Debug.out(1L, "License4", "========================");
    }
    
    public static String getOptionStrForV2(int option)
    {
    	// An unknown old value becomes -1, and -1 is passed on to getOptionStr, so the text comes
    	// from LicenseUtil's handling of -1.
    	return getOptionStr(getOptionCodeForV2(option));
    }
    
    public static String getOptionStrForV3(int option)
    {
    	return getOptionStr(getOptionCodeForV3(option));
    }
    
    public static String getProtocolStrForV3(int option)
    {
    	return getOptionStr(getProtocolCodeForV3(option));
    }
    
    public static String getOptionStr(int code)
    {
        // Tries the boolean name first. A result starting with LicenseUtil.UNKNOWN means the code
        // is not a boolean one, so it is retried as a compound code in any class.
        String licenseStr = LicenseUtil.getBooleanLicenseStr(code);
        if (licenseStr.startsWith(LicenseUtil.UNKNOWN)) {
            licenseStr = LicenseUtil.getCompoundLicenseStr(code, -1);
        }
        
        return licenseStr;
    }
    
    private static int getOptionCodeForV2(int option)
    {
    	return getCode(option, V2_MAP_TABLE);
    }
    
    private static int getOptionCodeForV3(int option)
    {
    	return getCode(option, V3_OPTION_MAP_TABLE);
    }
    
    private static int getProtocolCodeForV3(int option)
    {
    	return getCode(option, V3_PROTOCOL_MAP_TABLE);
    }

    
    /**
     * Linear scan returning the first entry's v4 code. Every v4 code in the tables is positive, so
     * -1 cannot be mistaken for a real mapping.
     */
    private static int getCode(int option, MapEntry []table)
    {
    	for (MapEntry entry : table) {
    		if (entry.old == option)
    			return entry.v4;
    	}
    	
    	return -1;
    }
    
    public boolean isLicensed(int option)
    {
		// A summary with no boolean entries, no compound entries and turn_all_on equal to 0
		// licenses nothing. Null arrays count as empty here.
		if (m_licSummary == null || 
		        !((m_licSummary.boolKeycodes != null && m_licSummary.boolKeycodes.length >= 1) ||
		        m_licSummary.turn_all_on != 0 ||
				(m_licSummary.compKeycodes != null && m_licSummary.compKeycodes.length >= 1) )) 
			return false;
			
		// A nonzero turn_all_on licenses every code, including codes not defined in this class,
		// and skips the debug line below.
		if (m_licSummary.turn_all_on != 0) return true;
		
		boolean ret;
		if (option == LIC_C_NASOption) {
		    // The NAS pseudo-option needs both compound entries. Either one alone gives false.
		    ret = isLicensedCompound(LIC_C_NASCIFSConnections)
		    					&& isLicensedCompound(LIC_C_NASNFSThread);
		} else if (option == LIC_C_VTLVirtualTapeLibraries) {
		    // Always true once the summary passes the first guard, even if no compound entry for
		    // virtual tape libraries exists.
		    ret = true;
		} else {
		    // A code counts as licensed if it appears in either list. The compound check ignores
		    // the class and the value.
		    ret = isLicensedBoolean(option) || isLicensedCompound(option);
		}
		
		Debug.out(1L, "License4", "**** checking V4 Code: " + option + "    return = " + ret);
		
		return ret;
    }
     
    private boolean isLicensedBoolean(int option)
    {
        if (m_licSummary == null || m_licSummary.boolKeycodes == null) return false;
        
        // Plain membership test. Duplicate entries in boolKeycodes make no difference.
        for (int k : m_licSummary.boolKeycodes) {
            if (option == k) return true;
        }
        
        return false;
    }

    
    private boolean isLicensedCompound(int option)
    {
        if (m_licSummary == null || m_licSummary.compKeycodes == null) return false;
        
        // Presence of any CompKey with this option is enough. A stored value of 0 still counts as
        // licensed.
        for (CompKey key : m_licSummary.compKeycodes) {
            if (option == key.option) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * One translation pair: old is the v2 bit, the v3 option number or the v3 protocol bit, and v4
     * is the code checked against the summary.
     */
    static class MapEntry {
    	int old;
    	int v4;
    	
    	MapEntry(int old, int v4) { 
    		this.old = old;
    		this.v4 = v4;
    	}
    }
}
