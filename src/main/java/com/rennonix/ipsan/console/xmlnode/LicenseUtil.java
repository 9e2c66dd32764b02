/*
 * Turns license keycode records received over RPC into display text and status flags for the
 * console. Fixed lookup tables pair numeric type, registration, feature and capacity-option codes
 * with label strings. Small static methods scan those tables linearly and fall back to an Unknown
 * or empty label when no row matches. Status checks read err_code, type, days_left, reg_status and
 * reg_days_left from a LicKeycode to build the type and registration columns and to classify each
 * keycode as red, yellow or green. The file also offers hex rendering of keycode bytes and a
 * case-insensitive keycode comparator for sorting.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.CompKey;
import com.rennonix.ipsan.rpc.LicKeycode;
import com.rennonix.ipsan.rpc.LicKeycodeSumRes;
import com.rennonix.ipsan.util.Debug;

import java.util.Comparator;

public class LicenseUtil {
	/**
	 * Fallback label for type, feature and option codes missing from the tables; the feature and
	 * option lookups append the unmatched code(s) in parentheses. It is public and not final, so
	 * an assignment changes the fallback for every caller.
	 */
	public static String UNKNOWN = "Unknown";
	
	//Type
	private static int TYPE_STANDARD = 1;
	private static int TYPE_TRIAL = 2;
	private static int TYPE_NFR = 3; 
	
	//Registration
	private static int REGISTRATION_NO = 0;					//not registered yet
	private static int REGISTRATION_YES = 1;				//registered successfully
	private static int REGISTRATION_NOT_NEEDED = 2;			//not required registration when using this keycode
	private static int REGISTRATION_SIGNATURE = 3;			//signature different between keycode and system
	
	//Keycode Error type
	private static int KEYCODE_OK = 0;	//generic
    private static int KEYCODE_INVALID = 1;
    private static int KEYCODE_PRODUCT_MISMATCH = 6;   //generic
    private static int KEYCODE_REGISTRATION_EXPIRE = 21; //for standard license and NFR
    private static int KEYCODE_LIVETRIAL_EXPIRED = 18; //for trial license
    // System (internal) error in disk and license :  
    private static int KEYCODE_MULTIPLE_BASE = 10;           //generic
    private static int KEYCODE_NO_BASEPRODUCT = 5;           //generic
    private static int KEYCODE_SYSTEM = 22;                  //generic
    private static int KEYCODE_REGISTRATION_ERR = 23;    //registration failed
	
	/**
	 * Searched row by row in getLicenseTypeStr; a type code outside these three rows shows as the
	 * plain Unknown label.
	 */
	private static LicenseType[] LICENSE_TYPE_TABLE = new LicenseType[] {
		new LicenseType(TYPE_STANDARD, XmlNodeStr.License4_Type_Standard), 
		new LicenseType(TYPE_TRIAL, XmlNodeStr.License4_Type_Trial),
		new LicenseType(TYPE_NFR, XmlNodeStr.License4_Type_NotForSale)};
	
	/**
	 * Searched by getRegistrationStatusStr; a status outside these four rows yields the empty
	 * string, not Unknown.
	 */
	private static RegistrationStatus[] REGISTRATION_STATUS_TABLE = new RegistrationStatus[] {
		new RegistrationStatus(REGISTRATION_NO, XmlNodeStr.License4_Status_No),
		new RegistrationStatus(REGISTRATION_YES, XmlNodeStr.License4_Status_Yes),
		new RegistrationStatus(REGISTRATION_NOT_NEEDED, XmlNodeStr.License4_Status_NotNeeded),
		new RegistrationStatus(REGISTRATION_SIGNATURE, XmlNodeStr.License4_Status_SignatureMismatched) };
	
	/**
	 * Rows are in no numeric order and the lookup takes the first match, which is harmless because
	 * every code here appears once. Any code not listed renders as Unknown(code).
	 */
	static private BooleanLicense[] BOOLEAN_LICENSE_TABLE = new BooleanLicense[] {
		new BooleanLicense(1,
				XmlNodeStr.License4_JumboStorageServer) ,
		new BooleanLicense(2, XmlNodeStr.License4_iSeries),
		new BooleanLicense(3, XmlNodeStr.License4_Failover),
		new BooleanLicense(4, XmlNodeStr.License4_Mirror),
		new BooleanLicense(6,
				XmlNodeStr.License4_Replication),
		new BooleanLicense(7, XmlNodeStr.License4_SIR),
		new BooleanLicense(8, XmlNodeStr.License4_VTS),
		new BooleanLicense(9,
				XmlNodeStr.License4_VTL_Secure_Disk),
		new BooleanLicense(10, XmlNodeStr.License4_RDE),
		new BooleanLicense(11,
				XmlNodeStr.License4_VTL_TapeStacking),
		new BooleanLicense(12,
				XmlNodeStr.License4_VTL_TapeShredding),
		new BooleanLicense(14, XmlNodeStr.License4_SafeCache),
		new BooleanLicense(15, XmlNodeStr.License4_HotZone),
		new BooleanLicense(16,
				XmlNodeStr.License4_ZeroImpactBackup),
		new BooleanLicense(17,
				XmlNodeStr.License4_MultiExport),
		new BooleanLicense(18,
				XmlNodeStr.License4_ServiceEnabledDisk),
		new BooleanLicense(19,
				XmlNodeStr.License4_DiskStriping),
		new BooleanLicense(20, XmlNodeStr.License4_MultiPath),
		new BooleanLicense(21, XmlNodeStr.License4_IPTrunking),
		new BooleanLicense(22, XmlNodeStr.License4_CallHome),
		new BooleanLicense(23, XmlNodeStr.License4_NASCOD),
		new BooleanLicense(24,
				XmlNodeStr.License4_NASVirusScan),
		new BooleanLicense(25,
				XmlNodeStr.License4_NASWormLock),
		new BooleanLicense(26,
				XmlNodeStr.License4_FileSafeServer),
		new BooleanLicense(27, XmlNodeStr.License4_PXEBoot),
		new BooleanLicense(30,
				XmlNodeStr.License4_VTLImportExport),
		new BooleanLicense(31,
				XmlNodeStr.License4_NASSnapshot),
		new BooleanLicense(32,
				XmlNodeStr.License4_VTLSecureTape),
		new BooleanLicense(33,
				XmlNodeStr.License4_VTLACSLSSharedLibrary),
		new BooleanLicense(34,
				XmlNodeStr.License4_VTLIBM3494SharedLibrary),
		new BooleanLicense(35,
				XmlNodeStr.License4_VTLHostedBackup),
		new BooleanLicense(36,
				XmlNodeStr.License4_VTLNDMPBackup),
		new BooleanLicense(37,
				XmlNodeStr.License4_VTLTapeCaching),
		new BooleanLicense(38,
				XmlNodeStr.License4_VTLHardwareCompression),
		new BooleanLicense(39,
				XmlNodeStr.License4_BaseIPStorStandardISCSI),
		new BooleanLicense(40,
				XmlNodeStr.License4_IPStorStandardFC),
		new BooleanLicense(41,
				XmlNodeStr.License4_IPStorStandardMultiProtocol),
		new BooleanLicense(42,
				XmlNodeStr.License4_IPStorEnterpriseISCSITier1),
		new BooleanLicense(43,
				XmlNodeStr.License4_IPStorEnterpriseISCSITier2),
		new BooleanLicense(44,
				XmlNodeStr.License4_IPStorEnterpriseISCSITier3),
		new BooleanLicense(45,
				XmlNodeStr.License4_IPStorEnterpriseFCTier1),
		new BooleanLicense(46,
				XmlNodeStr.License4_IPStorEnterpriseFCTier2),
		new BooleanLicense(47,
				XmlNodeStr.License4_IPStorEnterpriseFCTier3),
		new BooleanLicense(48,
				XmlNodeStr.License4_IPStorEnterpriseNASTier1),
		new BooleanLicense(51,
				XmlNodeStr.License4_IPStorEnterpriseNASWorm),
		new BooleanLicense(52,
				XmlNodeStr.License4_BaseWindowsISCSIServer),
		new BooleanLicense(53,
				XmlNodeStr.License4_VTLStandardISCSI),
		new BooleanLicense(54,
				XmlNodeStr.License4_VTLStandardFC),
		new BooleanLicense(55,
				XmlNodeStr.License4_VTLStandardEnterprise),
		new BooleanLicense(56,
				XmlNodeStr.License4_VTLRecovery_Edition_ISCSI),
		new BooleanLicense(57,
				XmlNodeStr.License4_VTLRecovery_Edition_FC),
		new BooleanLicense(58,
				XmlNodeStr.License4_IPStor_APPL_110),
		new BooleanLicense(59,
				XmlNodeStr.License4_IPStor_APPL_210),
		new BooleanLicense(60,
				XmlNodeStr.License4_IPStor_APPL_220),
		new BooleanLicense(61,
				XmlNodeStr.License4_IPStor_APPL_310),
		new BooleanLicense(62,
				XmlNodeStr.License4_IPStor_APPL_350),
		new BooleanLicense(63,
				XmlNodeStr.License4_VTL_V3_S6_APPL_SAK),
		new BooleanLicense(65,
				XmlNodeStr.License4_VTL_S12_APPL_SAK),
		new BooleanLicense(66,
				XmlNodeStr.License4_VTL_S24_G10_G20_APPL_SAK),
		new BooleanLicense(13, XmlNodeStr.License4_LOCAL_REPLICATION),
		new BooleanLicense(28, XmlNodeStr.License4_ENCRYPTION_FOR_REPLICATION),
		new BooleanLicense(29, XmlNodeStr.License4_COMPRESSION_FOR_REPLICATION),
		new BooleanLicense(49, XmlNodeStr.License4_CPF_DPF),
		new BooleanLicense(50, XmlNodeStr.License4_REMOTE_REPLICATION),
	};
	
	/**
	 * Keyed by the pair (option, k_class). Option 136 has four rows, for classes 0 to 3; every
	 * other option has only class 0. Row order matters when the lookup gets a negative k_class:
	 * the first row with the option wins, so 136 then resolves to its class 0 label.
	 */
	static private CompoundLicense[] COMPOUND_LICENSE_TABLE = new CompoundLicense[] {
		new CompoundLicense(128,
				0,
				XmlNodeStr.License4_CPUCount),
		new CompoundLicense(129,
				0, XmlNodeStr.License4_FCProtocol),
		new CompoundLicense(130,
				0,
				XmlNodeStr.License4_SCSIProtocol),
		new CompoundLicense(131,
				0,
				XmlNodeStr.License4_ISCSIProtocol),
		new CompoundLicense(132,
				0,
				XmlNodeStr.License4_SANIPProtocol),
		new CompoundLicense(133,
				0, XmlNodeStr.License4_IBProtocol),
		new CompoundLicense(134,
				0,
				XmlNodeStr.License4_NASCIFSConnections),
		new CompoundLicense(135,
				0,
				XmlNodeStr.License4_NASNFSThread),
		new CompoundLicense(136,
				0,
				XmlNodeStr.License4_DataCenterClientConnections),
		new CompoundLicense(136,
				1,
				XmlNodeStr.License4_EnterpriseClientConnections),
		new CompoundLicense(136,
				2,
				XmlNodeStr.License4_ServerClientConnections),
		new CompoundLicense(136,
				3,
				XmlNodeStr.License4_DesktopClientConnections),
		new CompoundLicense(137,
				0,
				XmlNodeStr.License4_StorageCapacity),
		new CompoundLicense(138, 0,
				XmlNodeStr.License4_TimeMark),
		new CompoundLicense(139,
				0,
				XmlNodeStr.License4_VTLPhysicalTapeLibraries),
		new CompoundLicense(140,
				0,
				XmlNodeStr.License4_VTLPhysicalTapeDrives),
		new CompoundLicense(141,
				0,
				XmlNodeStr.License4_VTLPhysicalTapeCartridges),
		new CompoundLicense(142,
				0,
				XmlNodeStr.License4_VTLVirtualTapeLibraries),
		new CompoundLicense(143,
				0,
				XmlNodeStr.License4_VTLVirtualTapeDrives),
		new CompoundLicense(144,
				0,
				XmlNodeStr.License4_VTLVirtualTapeCartridges),
		new CompoundLicense(145, 0,
				XmlNodeStr.License4_SRM),
		new CompoundLicense(146,
				0,
				XmlNodeStr.License4_FileSystemAgent),
		new CompoundLicense(147, 0,
				XmlNodeStr.License4_DB2Agent),
		new CompoundLicense(148,
				0,
				XmlNodeStr.License4_IBMLotusDomino),
		new CompoundLicense(149,
				0,
				XmlNodeStr.License4_InformixAgent),
		new CompoundLicense(150,
				0,
				XmlNodeStr.License4_MSExchangeAgent),
		new CompoundLicense(151,
				0,
				XmlNodeStr.License4_MSSQLServerAgent),
		new CompoundLicense(152, 0,
				XmlNodeStr.License4_MSVSSAgent),
		new CompoundLicense(153,
				0,
				XmlNodeStr.License4_NovellGroupWiseAgent),
		new CompoundLicense(154,
				0,
				XmlNodeStr.License4_OracleAgent),
		new CompoundLicense(155,
				0,
				XmlNodeStr.License4_PervasiveAgent),
		new CompoundLicense(156, 0,
				XmlNodeStr.License4_DiskSafe),
		new CompoundLicense(157,
				0,
				XmlNodeStr.License4_DiskSafeExpress),
		new CompoundLicense(158,
				0,
				XmlNodeStr.License4_BBMRAgent),
		new CompoundLicense(159, 
				0,
				XmlNodeStr.License4_CODAgent),
	    new CompoundLicense(160,
				0,
				XmlNodeStr.License4_SybaseAgent),
		new CompoundLicense(161, 0,
				XmlNodeStr.License4_Empty),
		new CompoundLicense(162, 0,
				XmlNodeStr.License4_DynaPath),
		new CompoundLicense(163, 0,
				XmlNodeStr.License4_FileSafe),
		new CompoundLicense(164, 0,
				XmlNodeStr.License4_HyperTrac),
		new CompoundLicense(165,
				0,
				XmlNodeStr.License4_MessageRecoveryForExchange),
		new CompoundLicense(166,
				0,
				XmlNodeStr.License4_MSVolumeShadowCopy),
		new CompoundLicense(167,
				0,
				XmlNodeStr.License4_NICExpress),
		new CompoundLicense(168,
				0,
				XmlNodeStr.License4_NICExpressManager),
		new CompoundLicense(169, 0,
				XmlNodeStr.License4_SAPAgent),
		new CompoundLicense(170,
				0,
				XmlNodeStr.License4_VMWareSnapshotDirector),
		new CompoundLicense(1000, 0, XmlNodeStr.License4_NASOption),
		new CompoundLicense(171, 0,
				XmlNodeStr.License4_AllAgent),
	};

	/**
	 * Private so the class is used only through its static members.
	 */
	private LicenseUtil() {

	}

	/**
	 * True for REGISTRATION_NO, REGISTRATION_SIGNATURE and any unlisted status value, because only
	 * the two settled states are excluded. A null keycode throws NullPointerException.
	 */
	static public boolean needToRegister(LicKeycode keycode) {
		return keycode.reg_status != REGISTRATION_YES
				&& keycode.reg_status != REGISTRATION_NOT_NEEDED;
	}

	/**
	 * Null-safe: a missing summary counts as not all options on, and any nonzero flag counts as
	 * on.
	 */
	static public boolean isAllOptionsOn(LicKeycodeSumRes lic) {
		return lic != null && lic.turn_all_on != 0;
	}

	/**
	 * Builds one line per code, each indented four spaces and ending in a newline, for example {3,
	 * 99} gives the Failover label line followed by "    Unknown(99)". An empty array returns "",
	 * and a null array throws when its length is read.
	 */
	static public String getBooleanLicenseDisplay(int[] boolKeycodes) {
		String display = "";
		Debug.out(3L, "LicenseUtil ", " bool keycode length = "
				+ boolKeycodes.length);
		for (int boolKeycode : boolKeycodes) {
			display += "    " + getBooleanLicenseStr(boolKeycode) + "\n";
			Debug.out(3L, "LicenseUtil ", " bool keycode = "
					+ boolKeycode + ", " + display);
		}
		return display;
	}

	/**
	 * Produces one "label: value" line per CompKey, indented four spaces, in array order. An empty
	 * array returns "".
	 */
	static public String getCompoundLicenseDisplay(CompKey[] compKeys) {
		String display = "";
		Debug.out(3L, "LicenseUtil ", " compound keycode length = "
				+ compKeys.length);
		for (CompKey compKey : compKeys) {
			// A value of 0 is shown as the Unlimited label; any other number is printed as-is, so
			// 5 gives "5".
			String value = compKey.value == 0 ? XmlNodeStr.License4_Status_Unlimited : compKey.value
					+ "";
			// The key's own k_class is passed through, so a negative class matches the first row
			// for that option rather than a specific class.
			display += "    " + getCompoundLicenseStr(compKey.option, compKey.k_class)
					+ ": " + value + "\n";
			Debug.out(3L, "LicenseUtil ", " compound keycode = "
					+ compKey.option + ", " + display);
		}
		return display;
	}

	/**
	 * Only trial keycodes get a suffix. For example, a trial with err_code 0 and days_left 5
	 * yields "<Trial label> - 5 <days left label>". A trial with err_code 18, or with days_left 0
	 * or below, gets the Expired suffix instead, whatever its day count.
	 */
	static public String getTypeColumn(LicKeycode keycode) {
		String type = getLicenseTypeStr(keycode.type);
		if (keycode.type == TYPE_TRIAL) {
			if (keycode.err_code == KEYCODE_LIVETRIAL_EXPIRED
					|| keycode.days_left <= 0) {
				type += " - " + XmlNodeStr.License4_Status_Expired;
			} else {
				type += " - " + keycode.days_left + " " + XmlNodeStr.License4_Status_DaysLeft;
			}
		}
		return type;
	}

	/**
	 * Trial keycodes expire by error code 18 or by running out of days. For every other type only
	 * error code 21 counts, so a standard keycode with days_left 0 and err_code 0 is not expired.
	 */
	static public boolean isKeycodeExpired(LicKeycode keycode) {
		if (keycode.type == TYPE_TRIAL) {
			return keycode.err_code == KEYCODE_LIVETRIAL_EXPIRED
					|| keycode.days_left <= 0;
		}
		return keycode.err_code == KEYCODE_REGISTRATION_EXPIRE;
	}

	/**
	 * Nonzero only while registration is still pending (not registered, or signature mismatch) and
	 * the grace count is positive. Registered or not-needed keycodes always give 0.
	 */
	static public int getRegistrationDayLeft(LicKeycode keycode) {
		if ((keycode.reg_status == REGISTRATION_NO || keycode.reg_status == REGISTRATION_SIGNATURE)
				&& keycode.reg_days_left > 0) {
			return keycode.reg_days_left;
		}
		return 0;
	}

	/**
	 * The error code takes precedence over registration status. Only KEYCODE_OK and
	 * KEYCODE_REGISTRATION_ERR fall through to the registration table, and any other error code,
	 * 18 included, leaves the column as the empty string.
	 */
	static public String getRegistrationColumn(LicKeycode keycode) {
		String registration = "";
		if (keycode.err_code == KEYCODE_INVALID) {
			registration = XmlNodeStr.License4_Status_InvalidKeycode;
		} else if (keycode.err_code == KEYCODE_PRODUCT_MISMATCH) {
			registration = XmlNodeStr.License4_Status_MismatchedProductCode;
		} else if (keycode.err_code == KEYCODE_REGISTRATION_EXPIRE) {
			registration = XmlNodeStr.License4_Status_Expired;
		} else if (keycode.err_code == KEYCODE_NO_BASEPRODUCT) {
			registration = XmlNodeStr.License4_Status_NoBaseCode;
		} else if (keycode.err_code == KEYCODE_MULTIPLE_BASE) {
			registration = XmlNodeStr.License4_Status_MultipleBaseCode;
		} else if (keycode.err_code == KEYCODE_SYSTEM) {
			registration = XmlNodeStr.License4_Status_SystemError;
		} else if (keycode.err_code == KEYCODE_OK) {
			registration = getRegistrationStatusStr(keycode.reg_status);
			// Same pending-registration test as getRegistrationDayLeft. For example, reg_status 0
			// with reg_days_left 7 appends " - 7 <days left label>" after the status text.
			if ((keycode.reg_status == REGISTRATION_NO || keycode.reg_status == REGISTRATION_SIGNATURE)
					&& keycode.reg_days_left > 0) {
				registration += " - " + keycode.reg_days_left + " " + XmlNodeStr.License4_Status_DaysLeft;
			}
		} else if (keycode.err_code == KEYCODE_REGISTRATION_ERR) {
			// After a failed registration only the status text is shown, with no day count, even
			// when reg_days_left is positive.
			registration = getRegistrationStatusStr(keycode.reg_status);
		}
		return registration;
	}

	/**
	 * Exactly one of the three colour checks holds for any keycode, because red is tested first
	 * and yellow excludes red. A registered standard keycode with err_code 0 is green.
	 */
	static public boolean isGreenState(LicKeycode keycode) {
		return !isRedState(keycode) && !isYellowState(keycode);
	}

	/**
	 * Yellow means no error but something time-limited. That is a trial with days remaining, for
	 * example days_left 10, or a non-trial whose registration is pending with grace days left.
	 */
	static public boolean isYellowState(LicKeycode keycode) {
		if (isRedState(keycode)) {
			return false;
		}
		if (keycode.type == TYPE_TRIAL) {
			return keycode.days_left > 0;
		}
		return (keycode.reg_status == REGISTRATION_NO || keycode.reg_status == REGISTRATION_SIGNATURE)
				&& keycode.reg_days_left > 0;
	}

	/**
	 * Any nonzero err_code counts as red, including expiry, registration failure and system
	 * errors.
	 */
	static public boolean isRedState(LicKeycode keycode) {
		return keycode.err_code != KEYCODE_OK;
	}

	/**
	 * Linear scan, returning the first row with this code.
	 */
	static public String getBooleanLicenseStr(int code) {
		for (BooleanLicense license : BOOLEAN_LICENSE_TABLE) {
			if (license.code == code) {
				return license.feature;
			}
		}
		return UNKNOWN + "(" + code + ")";
	}

	/**
	 * A negative k_class acts as a wildcard and matches any class for the option. The Unknown text
	 * includes both numbers, for example "Unknown(200,0)".
	 */
	static public String getCompoundLicenseStr(int code, int k_class) {
		for (CompoundLicense license : COMPOUND_LICENSE_TABLE) {
			if (license.option == code
					&& (k_class < 0 || license.k_class == k_class)) {
				return license.feature;
			}
		}
		return UNKNOWN + "(" + code + "," + k_class + ")";
	}

	/**
	 * Encodes each byte of the string in the platform default charset as two lowercase hex digits,
	 * so "AB" becomes "4142". An empty string returns "", and a null string throws
	 * NullPointerException.
	 */
	public static String toASCIIString(String keycode) {
		StringBuffer sb = new StringBuffer();
		byte[] array = keycode.getBytes();
		for (byte b : array) {
			sb.append(toASCII(b));
		}
		return sb.toString();
	}

	private static String toASCII(byte ch) {
		// Masking with 0xff turns a negative byte into its unsigned value, so -1 becomes 255 and
		// prints as "ff" rather than a sign-extended int.
		String ascii = Integer.toHexString(0xff & ch);
		// Pads single-digit results so every byte takes exactly two characters; for example, 10
		// gives "a" and becomes "0a".
		if (ascii.length() < 2) {
			ascii = "0" + ascii;
		}
		return ascii;
	}

	/**
	 * Unlike getBooleanLicenseStr, an unmatched type code returns the bare Unknown label without
	 * the code.
	 */
	private static String getLicenseTypeStr(int code) {
		for (LicenseType license : LICENSE_TYPE_TABLE) {
			if (license.code == code) {
				return license.type;
			}
		}
		return UNKNOWN;
	}

	/**
	 * An unmatched status yields "", so the registration column stays blank rather than showing
	 * Unknown.
	 */
	private static String getRegistrationStatusStr(int code) {
		for (RegistrationStatus registration : REGISTRATION_STATUS_TABLE) {
			if (registration.code == code) {
				return registration.status;
			}
		}
		return "";
	}

	/**
	 * One row of the type table, pairing a type code with its display label.
	 */
	static class LicenseType {
		int code;
		String type;
		LicenseType(int code, String type) {
			this.code = code;
			this.type = type;
		}
	}

	/**
	 * One row of the registration table, pairing a reg_status value with its display text.
	 */
	static class RegistrationStatus {
		int code;
		String status;

		RegistrationStatus(int code, String status) {
			this.code = code;
			this.status = status;
		}
	}

	/**
	 * One row of the feature table, pairing a single feature code with its label.
	 */
	static class BooleanLicense {
		int code;
		String feature;

		BooleanLicense(int code, String feature) {
			this.code = code;
			this.feature = feature;
		}
	}

	/**
	 * One row of the capacity-option table. A row matches only when both option and k_class agree,
	 * unless the lookup passes a negative class.
	 */
	static class CompoundLicense {
		int option;
		int k_class;
		String feature;

		CompoundLicense(int option, int k_class, String feature) {
			this.option = option;
			this.k_class = k_class;
			this.feature = feature;
		}
	}
	
	
	
	/**
	 * Raw Comparator that orders LicKeycode records by their keycode strings, ignoring case.
	 * Passing any other object type throws ClassCastException, and a null keycode field throws
	 * NullPointerException.
	 */
	static public class KeycodeComparator implements Comparator {
		
		public int compare(Object o1, Object o2) {
			LicKeycode lic1 = (LicKeycode)o1;
			LicKeycode lic2 = (LicKeycode)o2;
			return lic1.keycode.compareToIgnoreCase(lic2.keycode);
		}

		public boolean equals(Object obj) {
			return false;
		}
		
	}
}
