/*
 * Gathers the program's numeric error codes as public static final int constants in one class that
 * has no methods and no state. Callers compare a received status with these names instead of with
 * literal numbers. The values fall into bands: small positive codes up to 0x450; a five-code block
 * from 0x09000001, bracketed by FIRST_EXCEPTION_ERROR and LAST_EXCEPTION_ERROR; codes with the top
 * bit set, beginning 0x80, 0x81 or 0x90, which Java holds as negative ints; and small decimal
 * codes for tape operations and their failures. Every initializer is a constant expression, so the
 * compiler copies each value into the classes that use it, and changing a value means recompiling
 * those classes as well.
 */
package com.rennonix.ipsan.util;

/**
 * Nothing here is created or called at run time; since no constructor is written, the compiler
 * supplies a public no-argument one. Each value is a compile-time constant, so any of them can
 * serve as a case label in a switch over an int status, as long as no two labels in that switch
 * have the same value.
 */
public class ErrorCode {

/**
 * The three lowest codes, 1 to 3, sit below the first band at 0x101. No constant in this class has
 * the value 0, so a zero status never compares equal to any of these names.
 */
public static final int ERR_CON_INVALID_PARAMETER           = 0x00000001;
/**
 * The value is 2, a small positive int that prints the same in decimal and in hex apart from the
 * prefix. The 0x8… codes further down print as large negative decimals instead.
 */
public static final int ERR_CON_USER_ABORT                  = 0x00000002;
/**
 * ERR_CON_BEGIN_TRANSACTION_ON_PRIMARY (0x412) and ERR_CON_BEGIN_TRANSACTION_ON_SECONDARY (0x413)
 * sit far from this value, so a test for any of the three begin-transaction names has to list all
 * three values; it cannot use one range.
 */
public static final int ERR_CON_BEGIN_TRANSACTION           = 0x00000003;

//virtual device 0x100 - 0x2FF
public static final int ERR_CON_QLOGIC_NOT_LOADED           = 0x00000101;
/**
 * 0x102 is 258 in decimal. The codes from 0x101 to 0x10C count up by one, with no value skipped
 * and none repeated, so a new code for this group would take 0x10D.
 */
public static final int ERR_CON_FC_TARGET_MODE_USED         = 0x00000102;

/**
 * Add and delete codes come in adjacent pairs, add first: 0x103 and 0x104 for clients, then 0x105
 * and 0x106 for fibre-channel client properties.
 */
public static final int ERR_CON_ADD_CLIENT                  = 0x00000103;
public static final int ERR_CON_DEL_CLIENT		    = 0x00000104;
public static final int ERR_CON_ADD_FC_CLIENT_PROP          = 0x00000105;
public static final int ERR_CON_DEL_FC_CLIENT_PROP          = 0x00000106;
/**
 * Apart from ERR_CON_DEL_CLIENT (0x104), this gives a delete refused because devices are still
 * assigned its own value, so a caller can tell the two cases apart without any other state.
 */
public static final int ERR_CON_DEL_CLIENT_DEVICES_ASSIGNED = 0x00000107;
/**
 * There are three unassign codes, at 0x108, 0x109 and 0x10C. The enable and disable pair at 0x10A
 * and 0x10B lies between them, so a range test from 0x108 to 0x10C would also match those two.
 */
public static final int ERR_CON_UNASSIGN_SANIP_DEVICE       = 0x00000108;
public static final int ERR_CON_UNASSIGN_FC_DEVICE          = 0x00000109;
/**
 * Enable comes first at 0x10A and disable follows at 0x10B. ERR_CON_FC_TARGET_MODE_USED (0x102) is
 * a separate value and is not part of this pair.
 */
public static final int ERR_CON_ENABLE_FIBRE_CHANNEL        = 0x0000010A;
public static final int ERR_CON_DISABLE_FIBRE_CHANNEL       = 0x0000010B; 
public static final int ERR_CON_UNASSIGN_ISCSI_DEVICE       = 0x0000010C;


//physical device 0x200 - 0x2FF
public static final int ERR_CON_PHYDEV_GENERAL              = 0x00000201;
/**
 * Its value is not that of ERR_MC_CAPACITY_EXCEEDED (0x80160204), which appears further down. Code
 * that reacts to a capacity failure must check each of the names it can receive.
 */
public static final int ERR_CON_PHYDEV_CAPACITYEXCEED       = 0x00000202;
/**
 * This is the last physical-device code; 0x201 to 0x203 are consecutive, so 0x204 is the next
 * value in this group.
 */
public static final int ERR_CON_PHYDEV_FAILOVER             = 0x00000203;

//replication 0x300 - 0x3FF
public static final int ERR_CON_ASSIGN_NASRES_TO_LOCALCLIENT 	= 0x00000301;
/**
 * This is a different value from ERR_CON_DUPLICATE_GROUP_NAME (0x42E). A duplicate-name check has
 * to compare against both if it can meet either.
 */
public static final int ERR_CON_DUPLICATE_REPLICA_NAME		= 0x00000302;
/**
 * As 0x303 it closes the replication group; 0x301 to 0x303 run without a gap.
 */
public static final int ERR_CON_REPLICA_DISK_CREATED		= 0x00000303;
	
//system resource above 0x400
public static final int ERR_CON_CREATE_LOCAL_DATASET        = 0x00000401;
/**
 * Codes from 0x401 upward rise one at a time through most of this block. The few values that are
 * skipped are noted where the sequence resumes.
 */
public static final int ERR_CON_SAVE_MIRROR                 = 0x00000402;
/**
 * 0x403 is one "no suitable" code among several. Others sit at 0x434 to 0x437 and at 0x440 to
 * 0x443, so a check for that family has to cover all three places.
 */
public static final int ERR_CON_NO_SUITABLE_PHYSICAL_DEVICES= 0x00000403;
/**
 * 0x404 to 0x407 are four limit codes in a row, and no other constant in the class takes those
 * values. The test code >= 0x404 && code <= 0x407 therefore matches exactly these four.
 */
public static final int ERR_CON_MAXVDEV_REACHED		    	= 0x00000404;
public static final int ERR_CON_MAXSANDEV_REACHED		    	= 0x00000405;
public static final int ERR_CON_MAXNASDEV_REACHED			= 0x00000406;
public static final int ERR_CON_MAX_SYSTEM_RESOURCE_REACHED = 0x00000407;
/**
 * It differs from XML_ERROR_INVALID_RESOURCE_TYPE (0x90010012): the value here is positive, while
 * that one has the top bit set and is negative as a Java int.
 */
public static final int ERR_CON_INVALID_RESOURCE_TYPE		= 0x00000408;
public static final int ERR_CON_CREATE_SNAPSHOT				= 0x00000409;
/**
 * 0x40A is 1034 in decimal. Hex digits A to F in these literals are written in capitals in this
 * block and in lower case in a few places below; Java reads both the same way.
 */
public static final int ERR_CON_SERVER_NOT_LOGGED_IN		= 0x0000040A;
/**
 * Its value differs from those of the ERR_MC_ACL_ write-access codes at 0x803311xx and of the
 * XML_ERROR_ write-access codes at 0x900101xx.
 */
public static final int ERR_CON_HAS_NO_WRITEACCESS           = 0x0000040B;
/**
 * 0x40C to 0x410 are five role codes in a row; 0x410 is 1040 in decimal. Primary comes before
 * secondary here, and the same order is kept at 0x412/0x413 and 0x414/0x415.
 */
public static final int ERR_CON_IS_PRIMARY_FAILOVER          = 0x0000040C;
public static final int ERR_CON_IS_SECONDARY_FAILOVER        = 0x0000040D;
public static final int ERR_CON_IS_PRIMARY_REPLICATION       = 0x0000040E;
public static final int ERR_CON_IS_TARGET_REPLICATION		= 0x0000040F;
/**
 * This closes the role run at 0x410.
 */
public static final int ERR_CON_IS_FAILOVER_PARTNER             = 0x00000410;


/**
 * Numbering resumes at 0x412; no constant holds 0x411.
 */
public static final int ERR_CON_BEGIN_TRANSACTION_ON_PRIMARY           = 0x00000412;
public static final int ERR_CON_BEGIN_TRANSACTION_ON_SECONDARY         = 0x00000413;
/**
 * Like 0x412/0x413 above, the primary form comes first and the secondary form follows one value
 * higher, at 0x415.
 */
public static final int ERR_CON_INVALID_PRIMARY_CONFIG                 = 0x00000414;
public static final int ERR_CON_INVALID_SECONDARY_CONFIG               = 0x00000415;
/**
 * 0x416 is 1046 in decimal.
 */
public static final int ERR_CON_NO_BRIDGE                              = 0x00000416;
/**
 * The save codes for devices (0x417) and clients (0x41A) are not adjacent; 0x418 and 0x419 sit
 * between them.
 */
public static final int ERR_CON_SAVE_SANDEV 			        = 0x00000417;
public static final int ERR_CON_NO_CONFIG 			        = 0x00000418;
/**
 * 0x419 sits between ERR_CON_NO_CONFIG (0x418) and ERR_CON_SAVE_CLIENT (0x41A).
 */
public static final int ERR_CON_ADD_CLIENT_CONNECTION                   = 0x00000419;
public static final int ERR_CON_SAVE_CLIENT 			        = 0x0000041A;
/**
 * Numbering jumps from 0x41A to 0x41C, and no constant holds 0x41B.
 */
public static final int ERR_CON_NEW_LOCAL_CLIENT		        = 0x0000041C;
/**
 * 0x41D to 0x41F are three scratch-segment codes in a row: add, none present, and member update.
 */
public static final int ERR_CON_ADD_SCRATCHSEGMENT                      = 0x0000041D;
public static final int ERR_CON_NO_SCRATCHSEGMENT                       = 0x0000041E;
public static final int ERR_CON_UPDATE_SCRATCHSEGMENT_MEMBER            = 0x0000041F;


/**
 * The four REACHED codes, 0x421 to 0x424, come in the same order as the four WILL_EXCEED codes,
 * 0x425 to 0x428. No constant holds 0x420.
 */
public static final int ERR_CON_MAX_PDEV_SECTION_REACHED           = 0x00000421;
public static final int ERR_CON_MAX_MIRROR_PDEV_SECTION_REACHED    = 0x00000422;
public static final int ERR_CON_MAX_REPLICA_PDEV_SECTION_REACHED = 0x00000423;
public static final int ERR_CON_MAX_REPLICA_MIRROR_PDEV_SECTION_REACHED = 0x00000424;
/**
 * Adding 4 to a REACHED code gives its WILL_EXCEED partner. For example, the mirror code 0x422 + 4
 * = 0x426, and the replica-mirror code 0x424 + 4 = 0x428.
 */
public static final int ERR_CON_MAX_PDEV_SECTION_WILL_EXCEED            = 0x00000425;
public static final int ERR_CON_MAX_MIRROR_PDEV_SECTION_WILL_EXCEED = 0x00000426;
public static final int ERR_CON_MAX_REPLICA_PDEV_SECTION_WILL_EXCEED = 0x00000427;
public static final int ERR_CON_MAX_REPLICA_MIRROR_PDEV_SECTION_WILL_EXCEED = 0x00000428;
/**
 * The two timemark codes, enable at 0x429 and expand at 0x42A, directly follow the section-limit
 * block.
 */
public static final int ERR_CON_ENABLE_TIMEMARK = 0x00000429;
public static final int ERR_CON_EXPAND_TIMEMARK = 0x0000042A;

/**
 * No constant holds 0x42B. The server codes resume at 0x42C for an address that was not validated
 * and 0x42D for a name that was not resolved.
 */
public static final int ERR_CON_SERVERIP_NOT_VALIDATED = 0x0000042C;
public static final int ERR_CON_SERVER_NAME_NOT_RESOLVED = 0x0000042D;
/**
 * 0x42E is 1070 in decimal; see ERR_CON_DUPLICATE_REPLICA_NAME (0x302) for the other
 * duplicate-name value.
 */
public static final int ERR_CON_DUPLICATE_GROUP_NAME = 0x0000042E;
/**
 * No constant holds 0x42F, so the value jumps from 0x42E to 0x430.
 */
public static final int ERR_CON_INVALID_TARGET_SERVER_IP = 0x00000430;
    
/**
 * The three "no such item" codes, devices, mirror and primary, sit at 0x431 to 0x433.
 */
public static final int ERR_CON_NO_DEVICES = 0x00000431;
public static final int ERR_CON_NO_MIRROR  = 0x00000432;
public static final int ERR_CON_NO_PRIMARY = 0x00000433;
/**
 * The "no suitable devices" run at 0x434 to 0x437 follows the order plain, mirror, replica,
 * replica mirror, the same order as the section-limit codes at 0x421 to 0x424.
 */
public static final int ERR_CON_NO_SUITABLE_DEVICES = 0x00000434;
public static final int ERR_CON_NO_SUITABLE_DEVICES_FOR_MIRROR = 0x00000435;
public static final int ERR_CON_NO_SUITABLE_DEVICES_FOR_REPLICA = 0x00000436;
public static final int ERR_CON_NO_SUITABLE_DEVICES_FOR_REPLICA_MIRROR = 0x00000437;
/**
 * The property-setting codes at 0x438 to 0x43A are fibre-channel auth mode, fibre-channel property
 * and SCSI property. The iSCSI counterpart sits at 0x43F, after the TLE codes.
 */
public static final int ERR_CON_SET_FC_AUTHMODE               = 0x00000438;
public static final int ERR_CON_SET_FC_PROP                   = 0x00000439;
public static final int ERR_CON_SET_SCSI_PROP                 = 0x0000043A;
/**
 * 0x43B is 1083 in decimal.
 */
public static final int ERR_CON_LOAD_CLIENT_WWPN              = 0x0000043B;
/**
 * The three TLE codes at 0x43C to 0x43E are client add, assignment, and virtual tape assignment.
 */
public static final int ERR_CON_ADD_TLE_CLIENT                = 0x0000043C;
public static final int ERR_CON_ASSIGN_TLE                    = 0x0000043D;
public static final int ERR_CON_ASSIGN_VIRTUAL_TAPE           = 0x0000043E;
/**
 * 0x43F is the last value below 0x440, where the SED device codes begin.
 */
public static final int ERR_CON_SET_ISCSI_PROP                = 0x0000043F;

/**
 * The SED and header codes at 0x440 to 0x443 alternate between a primary and a mirror form:
 * 0x440/0x442 for SED devices and 0x441/0x443 for headers.
 */
public static final int ERR_CON_NO_SUITABLE_SED_DEVICES = 0x00000440;
public static final int ERR_CON_NO_SUITABLE_DEVICES_FOR_HEADER = 0x00000441;
public static final int ERR_CON_NO_SUITABLE_SED_DEVICES_FOR_MIRROR = 0x00000442;
public static final int ERR_CON_NO_SUITABLE_DEVICES_FOR_MIRROR_HEADER = 0x00000443;
/**
 * The two physical-device state codes, not found at 0x444 and not refreshed at 0x445, are distinct
 * from ERR_CON_PHYDEV_GENERAL (0x201).
 */
public static final int ERR_CON_PHYSICAL_DEVICE_NOT_FOUND = 0x00000444;
public static final int ERR_CON_PHYSICAL_DEVICE_NOT_REFRESHED = 0x00000445;
/**
 * The tape-side limits at 0x446 to 0x449 are separate from the disk-side limits at 0x404 to 0x407,
 * so a range check for one set does not catch the other.
 */
public static final int ERR_CON_MAXVLIB_REACHED                         = 0x00000446;
public static final int ERR_CON_MAXVTAPE_REACHED                        = 0x00000447;
public static final int ERR_CON_MAXVDRIVE_REACHED                       = 0x00000448;
public static final int ERR_CON_MAXVTAPE_REPLICA_REACHED                = 0x00000449;
/**
 * 0x44A and 0x44B are layout and barcode-count codes and are not part of the limit run above them.
 */
public static final int ERR_CON_LAYOUT_NOT_AVAILABLE                    = 0x0000044A;
public static final int ERR_CON_NOT_ENOUGH_BARCODES_FOR_CREATION        = 0x0000044B;
/**
 * The failover partner connection code sits at 0x44C, and the failover system adapter code at
 * 0x44D.
 */
public static final int ERR_CON_FAIL_TO_CONNECT_TO_FO_PARTNER   = 0x0000044C;
public static final int ERR_CON_NO_FO_VTL_SYSTEM_ADAPTER        = 0x0000044D;
/**
 * The non-failover adapter code at 0x44E follows its failover counterpart at 0x44D.
 */
public static final int ERR_CON_NO_VTL_SYSTEM_ADAPTER                   = 0x0000044E;
public static final int ERR_CON_SCSI_NOT_AVAIL_FOR_VTL_LOCAL_SYSTEM     = 0x0000044F;
/**
 * 0x450 is 1104 in decimal and the largest of the small positive ERR_CON codes. Every code above
 * it in value is either in the 0x09000001 block or a stackable tape operation number.
 */
public static final int ERR_CON_CONFLICT_OPERATION_PARAMS               = 0x00000450;
/* Error codes for exception*/

public static final int FIRST_EXCEPTION_ERROR               = 0x09000001;
	
/**
 * It shares the value 0x09000001 (150994945) with FIRST_EXCEPTION_ERROR, the lower bound of this
 * block. Comparing against the bound and against this name therefore give the same result.
 */
public static final int ERR_RPC_TIMEOUT_EXCEPTION           = 0x09000001;
/**
 * These codes are positive, since 0x09000000 leaves the top bit clear, so ordinary signed
 * comparisons with the two bounds behave as expected.
 */
public static final int ERR_RPC_EXCEPTION                   = 0x09000002;
public static final int ERR_EXCEPTION                       = 0x09000003;
/**
 * 0x09000004 is the fourth of the five codes in the block.
 */
public static final int ERR_SERVER_CONNECTION_BROKEN        = 0x09000004;
public static final int ERR_IO_EXCEPTION                    = 0x09000005;
/**
 * It equals ERR_IO_EXCEPTION, so a bound check against it must be inclusive (<=) to take in that
 * code. A new exception code placed after 0x09000005 falls outside the pair unless this value
 * moves with it.
 */
public static final int LAST_EXCEPTION_ERROR                = 0x09000005;	

/**
 * This is the first code with the top bit set. 0x80000100 is -2147483392 as a Java int, so printed
 * with %d it shows as a negative number. Integer.toHexString or String.format("%08X", …) gives
 * back the form written here.
 */
public static final int ERR_MC_BUFFER_OVERFLOW = 0x80000100;
/**
 * It shares the 0x800D07 prefix with ERR_MC_GET_VDEV_NAME_FAIL (0x800D0700) even though it is
 * written here, near the top of the file. Its low byte, 0x50, stands well above the 01 and 02 used
 * by that group's other codes.
 */
public static final int ERR_MC_RENAME_FAIL = 0x800D0750;


/**
 * Most 0x80 codes read as 0x80, then an area byte, then an operation byte, then a detail byte,
 * where detail 00 marks the operation's general failure. Here the area is 01 and the operation is
 * 01. As a signed int the value is -2147417856.
 */
public static final int ERR_MC_GET_DST_IP_FAIL = 0x80010100;
public static final int ERR_MC_GET_SOCKNAME_FAIL = 0x80010101;
public static final int ERR_MC_CONVERT_IP_TO_STRING_FAIL = 0x80010102;
/**
 * This is operation 02 of area 01 with detail 00. No detail codes follow it, so a caller receives
 * only this value for that failure.
 */
public static final int ERR_MC_TOO_MANY_CONNECTIONS = 0x80010200;

/**
 * Area 02 starts here. Its operations run from 01 to 0A in the third byte, each with its own run
 * of details.
 */
public static final int ERR_MC_GET_XML_BASE_DIR_FAIL = 0x80020100;
public static final int ERR_MC_PARSE_BUFF_CONFIG_FAIL = 0x80020200;
public static final int ERR_MC_WRITE_CONFIG_FAIL = 0x80020300;
/**
 * Operation 04 of area 02 has ten details, 0x80020401 to 0x8002040a. Masking a detail with
 * 0xFFFFFF00 yields this general code; for example, 0x80020403 & 0xFFFFFF00 gives 0x80020400.
 */
public static final int ERR_MC_UPDATE_DXML_FAIL = 0x80020400;
public static final int ERR_MC_UpdateDXML_PARSE_XML_FAIL = 0x80020401;
public static final int ERR_MC_UpdateDXML_PARSE_DXML_FAIL = 0x80020402;
public static final int ERR_MC_UpdateDXML_UPDATE_PHY_RES_FAIL = 0x80020403;
public static final int ERR_MC_UpdateDXML_WRITE_DXML_FAIL = 0x80020404;
public static final int ERR_MC_UpdateDXML_WRITE_TMP_DXML_FAIL = 0x80020405;
public static final int ERR_MC_UpdateDXML_UPDATE_DXML_FAIL = 0x80020406;
public static final int ERR_MC_UpdateDXML_UPDATE_DXML_HEADER_FAIL = 0x80020407;
public static final int ERR_MC_UpdateDXML_ADD_VDEV_FAIL = 0x80020408;
public static final int ERR_MC_UpdateDXML_GET_VDEV_FAIL = 0x80020409;
/**
 * The hex digit is written in lower case (0x8002040a), which Java reads the same as 0x8002040A, so
 * it comes straight after 0x80020409.
 */
public static final int ERR_MC_GetXMLDiff_NO_OLDDXML = 0x8002040a;
public static final int ERR_MC_PARSE_CONFIG_FAIL = 0x80020500;
public static final int ERR_MC_GET_CONFIG_FAIL = 0x80020600;
/**
 * The details under ERR_MC_GET_CONFIG_FAIL use the GC_ prefix and run from 0x80020601 to
 * 0x80020606.
 */
public static final int ERR_MC_GC_GET_CURRENT_DIR_FAIL = 0x80020601;
public static final int ERR_MC_GC_CHANGE_DIR_FAIL = 0x80020602;
public static final int ERR_MC_GC_GET_FO_PEER_NAME_FAIL = 0x80020603;
public static final int ERR_MC_GC_GET_FO_STATE_FAIL = 0x80020604;
public static final int ERR_MC_GC_EXEC_CMD_FAIL = 0x80020605;
public static final int ERR_MC_GC_GET_FILE_FAIL = 0x80020606;

/**
 * Save-config details 01 to 04 repeat the kinds of step seen in the GC_ details, in the order save
 * file, get current directory, change directory, execute command. The mismatch details start at
 * 0x10 instead.
 */
public static final int ERR_MC_SAVE_CONFIG_FAIL = 0x80020700;
public static final int ERR_MC_SC_SAVE_FILE_FAIL = 0x80020701;
public static final int ERR_MC_SC_GET_CURRENT_DIR_FAIL = 0x80020702;
public static final int ERR_MC_SC_CHANGE_DIR_FAIL = 0x80020703;
public static final int ERR_MC_SC_EXEC_CMD_FAIL = 0x80020704;
/**
 * The three mismatch details sit at 0x80020710 to 0x80020712. ERR_MC_UPDATE_CRONTAB_FAIL
 * (0x80020713) and ERR_MC_FILL_AUTO_SAVE_CONF_OPTION (0x80020714), declared far below, continue
 * the same prefix.
 */
public static final int ERR_MC_SC_MISMATCH_BASE = 0x80020710;
public static final int ERR_MC_SC_MISMATCH_HOSTNAME = 0x80020711;
public static final int ERR_MC_SC_MISMATCH_PHYSICAL_LAYOUT = 0x80020712;
/**
 * Operations 08 to 0A of area 02 (parse, mismatch, update of the D-config) have no detail codes of
 * their own.
 */
public static final int ERR_MC_PARSE_DCONFIG_FAIL = 0x80020800;
public static final int ERR_MC_DCONFIG_MISMATCH = 0x80020900;
public static final int ERR_MC_UPDATE_DCONFIG_FAIL = 0x80020A00;

/**
 * Area 03 holds five lock operations, numbered 01 to 05 in the third byte. In every one of them,
 * detail 01 is the invalid-argument case.
 */
public static final int ERR_MC_GET_LOCK_FAIL = 0x80030100;
public static final int ERR_MC_GL_INVALID_ARGUMENT = 0x80030101;
/**
 * For getting a lock, detail 02 means too many locks. In the other four lock operations, detail 02
 * means no such lock.
 */
public static final int ERR_MC_GL_TOO_MANY_LOCKS = 0x80030102;
public static final int ERR_MC_GL_NO_FS_SPACE = 0x80030103;
/**
 * Clearing the low byte of any CheckLock_ detail gives this code: 0x80030204 & 0xFFFFFF00 =
 * 0x80030200.
 */
public static final int ERR_MC_CHECK_LOCK_FAIL = 0x80030200;
public static final int ERR_MC_CheckLock_INVALID_ARGUMENT = 0x80030201;
public static final int ERR_MC_CheckLock_NO_THIS_LOCK = 0x80030202;
public static final int ERR_MC_CheckLock_NO_WRITE_AUTH = 0x80030203;
public static final int ERR_MC_CheckLock_WRONG_HANDLE = 0x80030204;
/**
 * Release has two details, invalid argument at 01 and no such lock at 02, matching refresh
 * (0x800304xx) and no-privilege (0x800305xx).
 */
public static final int ERR_MC_RELEASE_LOCK_FAIL = 0x80030300;
public static final int ERR_MC_ReleaseLock_INVALID_ARGUMENT = 0x80030301;
public static final int ERR_MC_ReleaseLock_NO_THIS_LOCK = 0x80030302;
public static final int ERR_MC_REFRESH_LOCK_FAIL = 0x80030400;
public static final int ERR_MC_RefreshLock_INVALID_ARGUMENT = 0x80030401;
public static final int ERR_MC_RefreshLock_NO_THIS_LOCK = 0x80030402;
/**
 * This is operation 05 of the lock area. It is distinct from ERR_MC_INSUFFICIENT_PRIVILEGE
 * (0x80060100) in area 06.
 */
public static final int ERR_MC_NO_PRIVILEGE_GET_LOCK = 0x80030500;
public static final int ERR_MC_NoPrivilege_INVALID_ARGUMENT = 0x80030501;
public static final int ERR_MC_NoPrivilege_NO_THIS_LOCK = 0x80030502;

/**
 * Area 04 is the handle area. Its three WH_ details at 0x80040101 to 0x80040103 cover a connection
 * number that is invalid, one not in use, and one reassigned.
 */
public static final int ERR_MC_WRONG_HANDLE = 0x80040100;
public static final int ERR_MC_WH_INVALID_CONNECT_NO = 0x80040101;
public static final int ERR_MC_WH_CONNECT_NOT_IN_USE = 0x80040102;
public static final int ERR_MC_WH_CONNECT_REASSIGNED = 0x80040103;

/**
 * Area 05 holds SCSI codes with three operations: name lookup (01), rescan (02) and check (03).
 */
public static final int ERR_MC_GET_SCSI_NAME_FAIL = 0x80050100;
public static final int ERR_MC_GSN_MAKE_NAME = 0x80050101;
public static final int ERR_MC_GSN_SCSI_NOT_FOUND = 0x80050102;

public static final int ERR_MC_SCSI_RESCAN_ERROR = 0x80050200;
/**
 * The FSVHBA codes are details 01 to 03 under the rescan code, so masking their low byte gives
 * ERR_MC_SCSI_RESCAN_ERROR.
 */
public static final int ERR_MC_RESCAN_FSVHBA_CONFLICT = 0x80050201;
public static final int ERR_MC_RESCAN_FSVHBA_ERROR = 0x80050202;
public static final int ERR_MC_REMOVE_FSVHBA_ERROR = 0x80050203;

public static final int ERR_MC_SCSI_CHECK_ERROR = 0x80050300;
public static final int ERR_MC_CheckSCSI_READ_SCSI_FAIL = 0x80050301;
public static final int ERR_MC_CheckSCSI_XML_UPDATE_FAIL = 0x80050302;
public static final int ERR_MC_CheckSCSI_DXML_UPDATE_FAIL = 0x80050303;
/**
 * Alias update (04) and active-path lookup (05) share the 0x800503 prefix of the SCSI check code.
 * Masking them therefore gives ERR_MC_SCSI_CHECK_ERROR, even though their names do not begin with
 * CheckSCSI_.
 */
public static final int ERR_MC_SCSI_ALIAS_UPDATE_FAIL = 0x80050304;
public static final int ERR_MC_GET_ACTIVE_PATH_FAIL = 0x80050305;

/**
 * This is the only code in area 06. Other privilege codes live in the lock area (0x800305xx) and
 * in the demote block (0x80290301).
 */
public static final int ERR_MC_INSUFFICIENT_PRIVILEGE = 0x80060100;
/**
 * Area 07 covers the event log with three operations: generate offset file (01), get log (02) and
 * save event (03).
 */
public static final int ERR_MC_GEN_EVENTLOG_OFFSET_FILE_FAIL = 0x80070100;
public static final int ERR_MC_GenLogOffset_GET_VER_FAIL = 0x80070101;
public static final int ERR_MC_GenLogOffset_OPEN_FILE_FAIL = 0x80070102;
public static final int ERR_MC_GenLogOffset_TIMESTAMP_FAIL = 0x80070103;
public static final int ERR_MC_GenLogOffset_FTELL_FAIL = 0x80070104;

/**
 * The GetLog_ details at 0x80070201 to 0x80070203 name the steps as allocation, open and seek.
 */
public static final int ERR_MC_GET_EVENTLOG_FAIL = 0x80070200;
public static final int ERR_MC_GetLog_MALLOC_FAIL = 0x80070201;
public static final int ERR_MC_GetLog_FOPEN_FAIL = 0x80070202;
public static final int ERR_MC_GetLog_FSEEK_FAIL = 0x80070203;

/**
 * Save-event has only its general code, detail 00.
 */
public static final int ERR_MC_SAVE_EVENT_FAIL = 0x80070300;

/**
 * Area 08 is the file area. Operation 01 (get file) has four details, the first spelt STST as it
 * stands.
 */
public static final int ERR_MC_GET_FILE_FAIL = 0x80080100;
public static final int ERR_MC_GetFile_STST_FAIL = 0x80080101;
public static final int ERR_MC_GetFile_OPEN_FAIL = 0x80080102;
public static final int ERR_MC_GetFile_READ_FAIL = 0x80080103;
public static final int ERR_MC_GetFile_MALLOC_FAIL = 0x80080104;

/**
 * Operations 02 to 04 (open, status, delete) have only general codes. Operation 05 (erase sector)
 * has the EUS_ details 01 to 03.
 */
public static final int ERR_MC_OPEN_FILE_FAIL = 0x80080200;
public static final int ERR_MC_GET_FILE_STATUS_FAIL = 0x80080300;
public static final int ERR_MC_DELETE_FILE_FAIL = 0x80080400;
public static final int ERR_MC_ERASE_UMAP_SECTOR_FAIL = 0x80080500;
public static final int ERR_MC_EUS_LOCATE_PRIMARY_DATASET = 0x80080501;
public static final int ERR_MC_EUS_FIND_PHYSICAL_DEV = 0x80080502;
public static final int ERR_MC_EUS_ERASE_SECTOR = 0x80080503;

/**
 * This is operation 06 of the file area and has no details.
 */
public static final int ERR_MC_REMOVE_SERVER_DIR_FAIL = 0x80080600;

/**
 * It stands alone in area 09.
 */
public static final int ERR_MC_WRONG_TIME_RANGE = 0x80090100;

/**
 * Area 0A holds module control: status 01, start 02, stop 03, restart 04, none of them with
 * details.
 */
public static final int ERR_MC_GET_MODULE_STATUS_FAIL = 0x800A0100;

public static final int ERR_MC_START_MODULE_FAIL = 0x800A0200;
public static final int ERR_MC_STOP_MODULE_FAIL = 0x800A0300;
public static final int ERR_MC_RESTART_MODULE_FAIL = 0x800A0400;

/**
 * Area 0B is the memory area. ERR_MC_MEMORY_ALLOC_FAIL at operation 01 is one of several
 * allocation codes; other groups carry their own allocation details, such as
 * ERR_MC_GetLog_MALLOC_FAIL.
 */
public static final int ERR_MC_MEMORY_ALLOC_FAIL = 0x800B0100;
public static final int ERR_MC_GET_MEMORY_STATUS_FAIL = 0x800B0200;
/**
 * The GMS_ details (open file 01, fgets 02, wrong format 03) use the same low bytes and order as
 * the GCS_ details under the CPU status code at 0x801101xx.
 */
public static final int ERR_MC_GMS_OPEN_FILE = 0x800B0201;
public static final int ERR_MC_GMS_FGETS = 0x800B0202;
public static final int ERR_MC_GMS_WRONG_FORMAT = 0x800B0203;

/**
 * Area 0C has fork (01) and exec (02) as two general codes with no details.
 */
public static final int ERR_MC_FORK_PROCESS_FAIL = 0x800C0100;
public static final int ERR_MC_EXEC_PROGRAM_FAIL = 0x800C0200;

/**
 * Area 0D is the virtual-device area with operations 01 to 0B. Operation 01 (find) has no details.
 */
public static final int ERR_MC_FIND_VDEV_FAIL = 0x800D0100;
/**
 * Add has the most details of any vdev operation: twelve, 0x800D0201 to 0x800D020C.
 */
public static final int ERR_MC_ADD_VDEV_FAIL = 0x800D0200;
public static final int ERR_MC_AddVdev_OPEN_FILE = 0x800D0201;
public static final int ERR_MC_AddVdev_INVALID_ARG = 0x800D0202;
public static final int ERR_MC_AddVdev_MALLOC_FAIL = 0x800D0203;
public static final int ERR_MC_AddVdev_EMPTY_LDS = 0x800D0204;
public static final int ERR_MC_AddVdev_IOCTL_ADD_FAIL = 0x800D0205;
public static final int ERR_MC_AddVdev_ADD_UMAP_FAIL = 0x800D0206;
public static final int ERR_MC_AddVdev_IOCTL_TO_REPL_FAIL = 0x800D0207;
public static final int ERR_MC_AddVdev_ADD_REPL_FAIL = 0x800D0208;
public static final int ERR_MC_AddVdev_CREAT_RAW_DEV_FAIL = 0x800D0209;
public static final int ERR_MC_AddVdev_MAX_FSCK_PROCESS = 0x800D020A;
public static final int ERR_MC_AddVdev_COPY_SED_INQUIRY_FAIL = 0x800D020B;
/**
 * 0x800D020C is the highest add detail; 0x800D020D is not taken.
 */
public static final int ERR_MC_AddVdev_IOCTL_VDEV_EXIST = 0x800D020C;

/**
 * Delete has a single detail, open file at 01.
 */
public static final int ERR_MC_DELETE_VDEV_FAIL = 0x800D0300;
public static final int ERR_MC_DeleteVdev_OPEN_FILE = 0x800D0301;

/**
 * Modify has eight MV_ details at 0x800D0401 to 0x800D0408. The last two are a start/stop pair in
 * that order.
 */
public static final int ERR_MC_MODIFY_VDEV_FAIL = 0x800D0400;
public static final int ERR_MC_MV_FIND_PRIMARY_DATASET = 0x800D0401;
public static final int ERR_MC_MV_MEMORY_ALLOC = 0x800D0402;
public static final int ERR_MC_MV_FIND_PDEV = 0x800D0403;
public static final int ERR_MC_MV_EXPAND_PRIMARY = 0x800D0404;
public static final int ERR_MC_MV_OPEN_FILE = 0x800D0405;
public static final int ERR_MC_MV_IOCTL = 0x800D0406;
public static final int ERR_MC_MV_FC_START_EXPAND_VIRTUAL_ID = 0x800D0407;
public static final int ERR_MC_MV_FC_STOP_EXPAND_VIRTUAL_ID = 0x800D0408;

/**
 * Operation 05 has no details.
 */
public static final int ERR_MC_FIND_VDEV_CONNECT_FAIL = 0x800D0500;

/**
 * Client modification has two details, delete before add: 0x800D0601 and 0x800D0602.
 */
public static final int ERR_MC_MOD_CLIENT_VDEV_FAIL = 0x800D0600;
public static final int ERR_MC_MCV_DEL_CLIENT = 0x800D0601;
public static final int ERR_MC_MCV_ADD_CLIENT = 0x800D0602;

/**
 * The name lookup details are open file 01 and ioctl 02. The same two steps, in the same order,
 * appear under the dirty-bit code at 0x800D0Axx.
 */
public static final int ERR_MC_GET_VDEV_NAME_FAIL = 0x800D0700;
public static final int ERR_MC_GVN_OPEN_FILE_FAIL = 0x800D0701;
public static final int ERR_MC_GVN_IOCTL_FAIL = 0x800D0702;

/**
 * Scratch add (08) and remove (09) are general codes only. The separate scratch area 1A has
 * details for both.
 */
public static final int ERR_MC_ADD_VDEV_TO_SCRATCH_FAIL = 0x800D0800;
public static final int ERR_MC_REMOVE_VDEV_FROM_SCRATCH_FAIL = 0x800D0900;

public static final int ERR_MC_GET_VDEV_DIRTY_BIT_FAIL = 0x800D0A00;
public static final int ERR_MC_GVDB_OPEN_FILE_FAIL = 0x800D0A01;
public static final int ERR_MC_GVDB_IOCTL_FAIL = 0x800D0A02;

/**
 * The connect-status details at 0x800D0B01 to 0x800D0B03 add a memory-allocation step ahead of the
 * open and ioctl steps.
 */
public static final int ERR_MC_GET_VDEV_CONNECT_STATUS_FAIL = 0x800D0B00;
public static final int ERR_MC_GVCS_MEMORY_ALLOC_FAIL = 0x800D0B01;
public static final int ERR_MC_GVCS_OPEN_FILE_FAIL = 0x800D0B02;
public static final int ERR_MC_GVCS_IOCTL_FAIL = 0x800D0B03;
/**
 * Area 0E is the partition area. Determine (01) and erase (02) both start with a "locate primary
 * dataset" detail at 01 and a "find physical device" detail at 02.
 */
public static final int ERR_MC_DETERMINE_PARTITION_FAIL = 0x800E0100;
public static final int ERR_MC_DP_LOCATE_PRIMARY_DATASET = 0x800E0101;
public static final int ERR_MC_DP_FIND_PHYSICAL_DEV = 0x800E0102;

public static final int ERR_MC_ERASE_PARTITION_FAIL = 0x800E0200;
public static final int ERR_MC_EP_LOCATE_PRIMARY_DATASET = 0x800E0201;
public static final int ERR_MC_EP_FIND_PHYSICAL_DEVICE = 0x800E0202;
public static final int ERR_MC_EP_ERASE_SECTOR = 0x800E0203;

/**
 * Operation 03 has two details: getting the physical device, then writing the partition.
 */
public static final int ERR_MC_UPDATE_IPSTOR_PARTITION_FAIL = 0x800E0300;
public static final int ERR_MC_UIP_GET_PHYSICAL_DEV = 0x800E0301;
public static final int ERR_MC_UIP_WRITE_PHY_PARTITION = 0x800E0302;

/**
 * Operation 04 has five details, 01 to 05. Masking any of them with 0xFFFFFF00 gives 0x800E0400,
 * whatever the prefix in the detail's name.
 */
public static final int ERR_MC_UPDATE_PHYSICAL_PARTITION_FAIL = 0x800E0400;
public static final int ERR_MC_UPP_GET_PDEV_FAIL = 0x800E0401;
public static final int ERR_MC_UPP_WRITE_PHYSICAL_PARTITION = 0x800E0402;
public static final int ERR_MC_UUP_MEMORY_ALLOC_FAIL = 0x800E0403;
public static final int ERR_MC_UUP_OFFLINE = 0x800E0404;
public static final int ERR_MC_UUP_WRITE_SEGMENT_TABLE_FAIL = 0x800E0405;

/**
 * Operation 05 repeats the allocation, offline and segment-table steps of operation 04, but at
 * details 01 to 03 rather than 03 to 05.
 */
public static final int ERR_MC_WRITE_IPSTOR_PARTITION_FAIL = 0x800E0500;
public static final int ERR_MC_WIP_MEMORY_ALLOC_FAIL = 0x800E0501;
public static final int ERR_MC_WIP_OFFLINE = 0x800E0502;
public static final int ERR_MC_WIP_WRITE_SEGMENT_TABLE_FAIL = 0x800E0503;

/**
 * Area 0F is the client area with operations 01 to 06.
 */
public static final int ERR_MC_FIND_CLIENT_FAIL = 0x800F0100;

/**
 * The add-to-vdev details run from 0x800F0201 to 0x800F0206. The last three concern rollback and
 * device loading.
 */
public static final int ERR_MC_ADD_CLIENT_TO_VDEV_FAIL = 0x800F0200;
public static final int ERR_MC_ACTV_MEMORY_ALLOC = 0x800F0201;
public static final int ERR_MC_ACTV_OPEN_FILE = 0x800F0202;
public static final int ERR_MC_ACTV_IOCTL = 0x800F0203;
public static final int ERR_MC_ACTV_IN_ROLLBACK = 0x800F0204;
public static final int ERR_MC_ACTV_VDEV_NOT_LOADED = 0x800F0205;
public static final int ERR_MC_ACTV_ROLLBACK_ABORTED = 0x800F0206;

public static final int ERR_MC_FIND_VDEV_CONNECT_FOR_CLNT_FAIL = 0x800F0300;

/**
 * Delete-from-vdev has three details (memory, open, ioctl), the same three steps as the first
 * three add details, in the same order.
 */
public static final int ERR_MC_DEL_CLIENT_FROM_VDEV_FAIL = 0x800F0400;
public static final int ERR_MC_DCFV_MEMORY_ALLOC = 0x800F0401;
public static final int ERR_MC_DCFV_OPEN_FILE = 0x800F0402;
public static final int ERR_MC_DCFV_IOCTL = 0x800F0403;

/**
 * Operations 05 and 06 of the client area have no details.
 */
public static final int ERR_MC_DETACH_CLIENT_FAIL = 0x800F0500;

public static final int ERR_MC_GET_VDEV_CONNECT_FAIL = 0x800F0600;

/**
 * Area 10 has one operation with three details: execute command, read result, get throughput.
 */
public static final int ERR_MC_TEST_PERFORMANCE_FAIL = 0x80100100;
public static final int ERR_MC_TP_EXECUTE_CMD = 0x80100101;
public static final int ERR_MC_TP_READ_RESULT = 0x80100102;
public static final int ERR_MC_TP_GET_THROUGHPUT = 0x80100103;

/**
 * CPU status in area 11 uses the same three details as memory status (0x800B02xx): open file,
 * fgets, wrong format, at low bytes 01 to 03.
 */
public static final int ERR_MC_GET_CPU_STATUS_FAIL = 0x80110100;
public static final int ERR_MC_GCS_OPEN_FILE = 0x80110101;
public static final int ERR_MC_GCS_FGETS = 0x80110102;
public static final int ERR_MC_GCS_WRONG_FORMAT = 0x80110103;

/**
 * Area 12 covers users: list 01, add 02, delete 03, logged-in users 04.
 */
public static final int ERR_MC_GET_USER_LIST_FAIL = 0x80120100;
public static final int ERR_MC_ADD_USER_FAIL = 0x80120200;
/**
 * The add-user details run from 0x80120201 to 0x80120205. The delete-user details reuse the
 * execute and get-result steps at 01 and 02.
 */
public static final int ERR_MC_AU_GENERATE_HASH = 0x80120201;
public static final int ERR_MC_AU_ILLEGAL_RIGHT = 0x80120202;
public static final int ERR_MC_AU_EXECUTE_FAIL = 0x80120203;
public static final int ERR_MC_AU_GET_ERROR_RESULT = 0x80120204;
public static final int ERR_MC_AU_SET_PWD_FAIL = 0x80120205;
public static final int ERR_MC_DELETE_USER_FAIL = 0x80120300;
public static final int ERR_MC_DU_EXECUTE_FAIL = 0x80120301;
public static final int ERR_MC_DU_GET_ERROR_RESULT = 0x80120302;
public static final int ERR_MC_GET_LOGIN_USERS_FAIL = 0x80120400;

/**
 * Area 13 covers passwords. Reset (01) and update (02) both have a hash-generation detail, but at
 * different low bytes: 01 for reset and 02 for update.
 */
public static final int ERR_MC_RESET_PASSWORD_FAIL = 0x80130100;
public static final int ERR_MC_RP_GENERATE_HASH = 0x80130101;
public static final int ERR_MC_RP_EXECUTE = 0x80130102;
public static final int ERR_MC_RP_GET_RESULT = 0x80130103;
public static final int ERR_MC_UPDATE_PASSWORD_FAIL = 0x80130200;
public static final int ERR_MC_UpdatePWD_GET_PWD_FAIL = 0x80130201;
public static final int ERR_MC_UpdatePWD_GENERATE_HASH = 0x80130202;
public static final int ERR_MC_UpdatePWD_WRONG_OLD_PWD = 0x80130203;
public static final int ERR_MC_UpdatePWD_CHANGE_PWD_FAIL = 0x80130204;

/**
 * Area 14 is the mirror area with five operations: add 01, remove 02, stop 03, sync 04, swap 05.
 */
public static final int ERR_MC_ADD_MIRROR_FOR_VDEV_FAIL = 0x80140100;
/**
 * Add has seven details, 0x80140101 to 0x80140107. The last two deal with the umap.
 */
public static final int ERR_MC_AMFV_FIND_MIRROR_DEV_FAIL = 0x80140101;
public static final int ERR_MC_AMFV_MEMORY_ALLOC = 0x80140102;
public static final int ERR_MC_AMFV_FIND_PDEV_FAIL = 0x80140103;
public static final int ERR_MC_AMFV_OPEN_FILE_FAIL = 0x80140104;
public static final int ERR_MC_AMFV_IOCTL_FAIL = 0x80140105;
public static final int ERR_MC_AMFV_ADD_MIRROR_UMAP_FAIL = 0x80140106;
public static final int ERR_MC_AMFV_SET_UMAP_HEADER_FAIL = 0x80140107;

public static final int ERR_MC_REMOVE_MIRROR_FOR_VDEV_FAIL = 0x80140200;
/**
 * Remove starts with a stop-mirror detail at 01, then open file and ioctl at 02 and 03.
 */
public static final int ERR_MC_RMFV_STOP_MIRROR_FAIL = 0x80140201;
public static final int ERR_MC_RMFV_OPEN_FILE_FAIL = 0x80140202;
public static final int ERR_MC_RMFV_IOCTL_FAIL = 0x80140203;

/**
 * Stop, sync and swap each have exactly two details: open file at 01 and ioctl at 02.
 */
public static final int ERR_MC_STOP_MIRROR_FOR_VDEV_FAIL = 0x80140300;
public static final int ERR_MC_StopMFV_OPEN_FILE_FAIL = 0x80140301;
public static final int ERR_MC_StopMFV_IOCTL_FAIL = 0x80140302;

public static final int ERR_MC_SYNC_MIRROR_FOR_VDEV_FAIL = 0x80140400;
public static final int ERR_MC_SyncMFV_OPEN_FILE_FAIL = 0x80140401;
public static final int ERR_MC_SyncMFV_IOCTL_FAIL = 0x80140402;

public static final int ERR_MC_SWAP_MIRROR_FOR_VDEV_FAIL = 0x80140500;
public static final int ERR_MC_SwapMFV_OPEN_FILE_FAIL = 0x80140501;
public static final int ERR_MC_SwapMFV_IOCTL_FAIL = 0x80140502;

/**
 * Area 15 covers host names. Getting the name has malloc, fork and waitpid details; resolving it
 * has name-to-IP and allocation details.
 */
public static final int ERR_MC_GET_HOSTNAME_FAIL = 0x80150100;
public static final int ERR_MC_GH_MALLOC_FAIL = 0x80150101;
public static final int ERR_MC_GH_FORK_FAIL = 0x80150102;
public static final int ERR_MC_GH_WAITPID_FAIL = 0x80150103;

public static final int ERR_MC_RESOLVE_HOSTNAME_FAIL = 0x80150200;
public static final int ERR_MC_RH_NAME_TO_IP_FAIL = 0x80150201;
public static final int ERR_MC_RH_MEMORY_ALLOC_FAIL = 0x80150202;
/**
 * Area 16 covers physical devices: find (01) and claim list (02).
 */
public static final int ERR_MC_FIND_PDEV_FAIL = 0x80160100;

public static final int ERR_MC_CLAIM_PDEV_LIST_FAIL = 0x80160200;
public static final int ERR_MC_CPL_FIND_PDEV_FAIL = 0x80160201;
public static final int ERR_MC_CPL_WRITE_IPSTOR_PARTITION = 0x80160202;
public static final int ERR_MC_CPL_IMPORT_VDISK_FAIL = 0x80160203;
/**
 * It shares the 0x801602 prefix with the claim-list code, so masking its low byte gives
 * ERR_MC_CLAIM_PDEV_LIST_FAIL even though its name carries no CPL_ prefix.
 */
public static final int ERR_MC_CAPACITY_EXCEEDED = 0x80160204;

/**
 * Area 17 has one operation, category change, with six details. The last two, 05 and 06, are
 * opposite cases: the partition exists, and it does not.
 */
public static final int ERR_MC_CHANGE_CATEGORY_FAIL = 0x80170100;
public static final int ERR_MC_CC_CREATE_IPSTOR_PARTITION = 0x80170101;
public static final int ERR_MC_CC_DELETE_IPSTOR_PARTITION = 0x80170102;
public static final int ERR_MC_CC_CHANGE_DEV_OWNERSHIP = 0x80170103;
public static final int ERR_MC_CC_WRITE_CONFIG_FAIL = 0x80170104;
public static final int ERR_MC_CC_PARTITION_EXISTS = 0x80170105;
public static final int ERR_MC_CC_NO_PARTITION_EXISTS = 0x80170106;

/**
 * Area 18 covers failover. Trigger (01) and enable (02) share stat, fork and wait details at 01 to
 * 03, the same three steps used by ERR_MC_SO_ (0x802001xx) and the IPTRUNK stat/fork/wait codes.
 */
public static final int ERR_MC_TRIGGER_FAILOVER_FAIL = 0x80180100;
public static final int ERR_MC_TF_STAT_FAIL = 0x80180101;
public static final int ERR_MC_TF_FORK_FAIL = 0x80180102;
public static final int ERR_MC_TF_WAIT_FAIL = 0x80180103;

public static final int ERR_MC_ENABLE_FAILOVER_FAIL = 0x80180200;
public static final int ERR_MC_EF_STAT_FAIL = 0x80180201;
public static final int ERR_MC_EF_FORK_FAIL = 0x80180202;
public static final int ERR_MC_EF_WAIT_FAIL = 0x80180203;

/**
 * Operations 03 to 05 of area 18 (primary options, secondary options, set options) have no
 * details.
 */
public static final int ERR_MC_FIND_FOPRIM_OPTIONS_FAIL = 0x80180300;
public static final int ERR_MC_FIND_FOSEC_OPTIONS_FAIL = 0x80180400;
public static final int ERR_MC_SET_FO_OPTIONS_FAIL = 0x80180500;

/**
 * Area 19 covers IP addresses. Swap has five details, the last being a DHCP case at 05.
 */
public static final int ERR_MC_SWAP_IP_FAIL = 0x80190100;
public static final int ERR_MC_SI_OPEN_FOR_READ_FAIL = 0x80190101;
public static final int ERR_MC_SI_OPEN_FOR_WRITE_FAIL = 0x80190102;
public static final int ERR_MC_SI_WRITE_FAIL = 0x80190103;
public static final int ERR_MC_SI_INVALIDE_FORMAT = 0x80190104;
public static final int ERR_MC_SI_DHCP_FOUND = 0x80190105;

/**
 * Getting the switch IP has two details, open file and wrong format.
 */
public static final int ERR_MC_GET_SWITCH_IP_FAIL = 0x80190200;
public static final int ERR_MC_GSI_OPEN_FILE_FAIL = 0x80190201;
public static final int ERR_MC_GSI_WRONG_FORMAT = 0x80190202;

/**
 * Area 1A covers scratch areas. Add (01) and remove (02) share the same four details at 01 to 04:
 * illegal argument, memory, open file, ioctl.
 */
public static final int ERR_MC_ADD_SCRATCH_FAIL = 0x801A0100;
public static final int ERR_MC_AS_ILLEGAL_ARGUMENTS = 0x801A0101;
public static final int ERR_MC_AS_MEMORY_ALLOC_FAIL = 0x801A0102;
public static final int ERR_MC_AS_OPEN_FILE_FAIL = 0x801A0103;
public static final int ERR_MC_AS_IOCTL_FAIL = 0x801A0104;

public static final int ERR_MC_REMOVE_SCRATCH_FAIL = 0x801A0200;
public static final int ERR_MC_RS_ILLEGAL_ARGUMENT = 0x801A0201;
public static final int ERR_MC_RS_MEMORY_ALLOC_FAIL = 0x801A0202;
public static final int ERR_MC_RS_OPEN_FILE_FAIL = 0x801A0203;
public static final int ERR_MC_RS_IOCTL_FAIL = 0x801A0204;

/**
 * Area 1B covers saved reports. Its SR_ details share a prefix with the SR_ details in area 1D;
 * the hex value, not the name prefix, tells them apart.
 */
public static final int ERR_MC_SAVE_REPORT_FAIL = 0x801B0100;
public static final int ERR_MC_SR_CREATE_FILE_FAIL = 0x801B0101;
public static final int ERR_MC_SR_WRITE_FILE_FAIL = 0x801B0102;
public static final int ERR_MC_SR_PARTIAL_WRITE = 0x801B0103;

/**
 * Area 1C covers network interface information, with four details from 0x801C0101 to 0x801C0104.
 */
public static final int ERR_MC_GET_NIC_INFO_FAIL = 0x801C0100;
public static final int ERR_MC_GNI_GET_INTERFACE_INFO_FAIL = 0x801C0101;
public static final int ERR_MC_GNI_MEMORY_ALLOC_FAIL = 0x801C0102;
public static final int ERR_MC_GNI_GET_CONVERT_IP_FAIL = 0x801C0103;
public static final int ERR_MC_GNI_GET_CONVERT_NETMASK_FAIL = 0x801C0104;

/**
 * Area 1D is the replication area, with operations 01 to 08.
 */
public static final int ERR_MC_FIND_REPLICA_FAIL = 0x801D0100;

/**
 * The add-replica details run from 0x801D0201 to 0x801D0205.
 */
public static final int ERR_MC_ADD_REPLICA_FAIL = 0x801D0200;
public static final int ERR_MC_AR_ILLEGAL_ARGUMENT = 0x801D0201;
public static final int ERR_MC_AR_OPEN_FILE_FAIL = 0x801D0202;
public static final int ERR_MC_AR_ADD_REPLICA_FAIL = 0x801D0203;
public static final int ERR_MC_AR_COMPRESS_DELTAS_FAIL = 0x801D0204;
public static final int ERR_MC_AR_WATERMARK_FAIL = 0x801D0205;

public static final int ERR_MC_REMOVE_REPLICA_FAIL = 0x801D0300;
public static final int ERR_MC_RR_ILLEGAL_ARGUMENT = 0x801D0301;
public static final int ERR_MC_RR_OPEN_FILE_FAIL = 0x801D0302;
public static final int ERR_MC_RR_IOCTL_FAIL = 0x801D0303;

/**
 * Adding a replica vdev has four details: illegal argument, create, open file, ioctl.
 */
public static final int ERR_MC_ADD_REPLICA_VDEV_FAIL = 0x801D0400;
public static final int ERR_MC_ARV_ILLEGAL_ARGUMENT = 0x801D0401;
public static final int ERR_MC_ARV_CREATE_VDEV_FAIL = 0x801D0402;
public static final int ERR_MC_ARV_OPEN_FILE_FAIL = 0x801D0403;
public static final int ERR_MC_ARV_IOCTL_FAIL = 0x801D0404;

/**
 * Start replication carries the largest run in area 1D, the REP_E_ details 0x801D0501 to
 * 0x801D0511. That is seventeen values, since 0x11 is 17.
 */
public static final int ERR_MC_START_REPLICATION_FAIL = 0x801D0500;
public static final int ERR_MC_REP_E_NOREPLICADEVICE = 0x801D0501;
public static final int ERR_MC_REP_E_BADGROUPID = 0x801D0502;
public static final int ERR_MC_REP_E_BADVDEVID = 0x801D0503;
public static final int ERR_MC_REP_E_ALLOCFAIL = 0x801D0504;
public static final int ERR_MC_REP_E_OPENXMLFAIL = 0x801D0505;
public static final int ERR_MC_REP_E_WEIRDGROUPCOUNT = 0x801D0506;     
public static final int ERR_MC_REP_E_NULLGROUPMEMBER = 0x801D0507;
public static final int ERR_MC_REP_E_ALREADYACTIVE = 0x801D0508;
/**
 * The three RPC details at 0x09, 0x0A and 0x0B come before the RPC call failure at 0x0C.
 */
public static final int ERR_MC_REP_E_RPCSOCKETFAIL = 0x801D0509;      
public static final int ERR_MC_REP_E_RPCILLFORMEDADDR = 0x801D050A;
public static final int ERR_MC_REP_E_RPCFAILEDAUTH = 0x801D050B;
public static final int ERR_MC_REP_E_RPCCALLFAIL = 0x801D050C;
public static final int ERR_MC_REP_E_SNAPTHREADFAIL = 0x801D050D;   
public static final int ERR_MC_REP_E_BADTRIGGERTYPE = 0x801D050E; 
public static final int ERR_MC_REP_E_LOADTAPE = 0x801D050F;
public static final int ERR_MC_REP_E_TAPE_IN_DRIVE = 0x801D0510;
/**
 * 0x801D0511 ends the start-replication details; 0x801D0512 is not taken.
 */
public static final int ERR_MC_REP_E_TLE_REPSTART = 0x801D0511;

/**
 * The stop details (0x801D0601/02) and the promote details (0x801D0701/02) both have open file at
 * 01 and ioctl at 02.
 */
public static final int ERR_MC_STOP_REPLICATION_FAIL = 0x801D0600;
public static final int ERR_MC_SR_OPEN_FILE_FAIL = 0x801D0601;
public static final int ERR_MC_SR_IOCTL_FAIL = 0x801D0602;

public static final int ERR_MC_PROMOTE_REPLICA_FAIL = 0x801D0700;
public static final int ERR_MC_PR_OPEN_FILE_FAIL = 0x801D0701;
public static final int ERR_MC_PR_IOCTL_FAIL = 0x801D0702;

/**
 * Sync replication has six details at 0x801D0801 to 0x801D0806.
 * ERR_TLE_SHRED_REPLICATION_JOB_RUNNING (0x801D0807), declared near the end of the class, shares
 * this prefix and so masks to this code.
 */
public static final int ERR_MC_SYNC_REPLICATION_FAIL = 0x801D0800;
public static final int ERR_MC_SR_FIND_REPLICA_FAIL = 0x801D0801;
public static final int ERR_MC_SR_GET_SSECRET_FAIL = 0x801D0802;
public static final int ERR_MC_SR_SYNC_REPLICATION_FAIL = 0x801D0803; 
public static final int ERR_MC_SR_OPEN_DEV_FILE_FAIL = 0x801D0804;
public static final int ERR_MC_SR_GET_HOST_BY_NAME_FAIL = 0x801D0805;
public static final int ERR_MC_SR_IOCTL_SYNC_REPLICATION = 0x801D0806;

/**
 * Area 1E has one general code.
 */
public static final int ERR_MC_GET_XRAY_FAIL = 0x801E0100;

/**
 * Area 1F covers the copy manager. Add has four details, and delete has two at the same open-file
 * and ioctl steps, but at low bytes 01 and 02.
 */
public static final int ERR_MC_ADD_COPYMANAGER_FAIL = 0x801F0100;
public static final int ERR_MC_AC_ILLEGALE_ARGUMENT = 0x801F0101;
public static final int ERR_MC_AC_MEMORY_ALLOC_FAIL = 0x801F0102;
public static final int ERR_MC_AC_OPEN_FILE_FAIL = 0x801F0103;
public static final int ERR_MC_AC_IOCTL_FAIL = 0x801F0104;

public static final int ERR_MC_DELETE_COPYMANAGER_FAIL = 0x801F0200;
public static final int ERR_MC_DC_OPEN_FILE_FAIL = 0x801F0201;
public static final int ERR_MC_DC_IOCTL_FAIL = 0x801F0202;

/**
 * Area 20 covers options. Its stat, fork and wait details match the failover pattern.
 */
public static final int ERR_MC_SET_OPTION_FAIL = 0x80200100;
public static final int ERR_MC_SO_STAT_FAIL = 0x80200101;
public static final int ERR_MC_SO_FORK_FAIL = 0x80200102;
public static final int ERR_MC_SO_WAIT_FAIL = 0x80200103;

/**
 * Although named for a hosted-backup option, it sits at detail 04 under the set-option code and
 * masks to ERR_MC_SET_OPTION_FAIL. The hosted-backup module codes are at 0x80335000 and
 * 0x80335001.
 */
public static final int ERR_MC_SET_HOSTEDBACKUP_OPTION_FAIL = 0x80200104;

/**
 * Area 21 covers snapshots. Reinitialize is detail 01 under the set-option code.
 */
public static final int ERR_MC_SET_SNAPSHOT_OPTION_FAIL = 0x80210100;
public static final int ERR_MC_REINITIALIZE_SNAPSHOT_FAIL = 0x80210101;

/**
 * Area 22 covers snapshot copies: start at operation 01 and stop at operation 02.
 */
public static final int ERR_MC_START_SNAPCOPY_FAIL = 0x80220100;

public static final int ERR_MC_STOP_SNAPCOPY_FAIL = 0x80220200;

/**
 * Area 23 covers licences. The key-code details 01 to 0A sit under add (03), while
 * ERR_MC_INVALID_KEY_CODE is operation 02 and has a different value from ERR_MC_KEYCODE_INVALID.
 */
public static final int ERR_MC_GET_LICENSE_FAIL = 0x80230100;
public static final int ERR_MC_INVALID_KEY_CODE = 0x80230200;
public static final int ERR_MC_ADD_LICENSE_FAIL = 0x80230300;
public static final int ERR_MC_KEYCODE_INVALID = 0x80230301;
public static final int ERR_MC_KEYCODE_SERIAL_MISMATCH = 0x80230302;
public static final int ERR_MC_KEYCODE_PRODUCTCODE_MISMATCH = 0x80230303;
public static final int ERR_MC_KEYCODE_EDITION_MISMATCH = 0x80230304;
public static final int ERR_MC_KEYCODE_VENDER_MISMATCH = 0x80230305;
public static final int ERR_MC_KEYCODE_NO_BASEPRODUCT = 0x80230306;
public static final int ERR_MC_KEYCODE_DUPLICATION = 0x80230307;
public static final int ERR_MC_KEYCODE_DIFFERENT_PRODUCT = 0x80230308;
public static final int ERR_MC_KEYCODE_MULTIPLE_BASE = 0x80230309;

/**
 * This is detail 0A and directly follows ERR_MC_KEYCODE_MULTIPLE_BASE (detail 09).
 */
public static final int ERR_MC_KEYCODE_WRONG_OS = 0x8023030A;

/**
 * Remove (04) and check (05) close the licence area with no details.
 */
public static final int ERR_MC_REMOVE_LICENSE_FAIL = 0x80230400;
public static final int ERR_MC_CHECK_LICENSE_FAIL = 0x80230500;



/**
 * Area 24 has one general code.
 */
public static final int ERR_MC_SET_IOCORE_FO_FAIL = 0x80240100;

/**
 * Area 25 covers fibre channel. Setting target mode has three details; the third is a cable case
 * at 03.
 */
public static final int ERR_MC_FC_SET_TARGET_MODE_FAIL = 0x80250100;
public static final int ERR_MC_FSTM_OPEN_FILE_FAIL = 0x80250101;
public static final int ERR_MC_FSTM_IOCTL_FAIL = 0x80250102;
public static final int ERR_MC_FSTM_IOCTL_CABLE_UNPLUGGED  = 0x80250103;

/**
 * Operations 02 to 05 come in pairs by rollback outcome: assign with rollback failed (02) or
 * succeeded (03), and unassign with rollback failed (04) or succeeded (05).
 */
public static final int ERR_MC_FC_ASSIGN_DEVICE_FAIL_RB_FAIL = 0x80250200;

public static final int ERR_MC_FC_ASSIGN_DEVICE_FAIL_RB_OK = 0x80250300;
/**
 * It sits under operation 03, so masking gives the "assign failed, rollback ok" code.
 */
public static final int ERR_MC_FC_ASSIGN_DEVICE_MAX_REACHED = 0x80250301;

public static final int ERR_MC_FC_UNASSIGN_DEVICE_FAIL_RB_FAIL = 0x80250400;

public static final int ERR_MC_FC_UNASSIGN_DEVICE_FAIL_RB_OK = 0x80250500;

/**
 * Getting target information (06) and initiator information (07) are general codes only.
 */
public static final int ERR_MC_FC_GET_TARGET_INFO_FAIL = 0x80250600;

public static final int ERR_MC_FC_GET_INITIATOR_INFO_FAIL = 0x80250700;

/**
 * Operation 08 collects eight details, 0x80250801 to 0x80250808. Only the first two carry the
 * FSCAM_ prefix; the others, WWPNs, option, SNS lookup and port mapping, share the 0x802508 prefix
 * all the same.
 */
public static final int ERR_MC_FC_SET_CLIENT_AUTH_MODE_FAIL = 0x80250800;
public static final int ERR_MC_FSCAM_OPEN_FILE_FAIL = 0x80250801;
public static final int ERR_MC_FSCAM_IOCTL_FAIL = 0x80250802;

public static final int ERR_MC_SET_CLIENT_WWPNS_FAIL = 0x80250803;
public static final int ERR_MC_SET_FC_OPTION_FAIL = 0x80250804;

/**
 * The three SNS details at 05 to 07 go in the order invalid parameter, open device file, general
 * failure.
 */
public static final int ERR_MC_FC_GET_SNS_INVALID_PARAMETER = 0x80250805;
public static final int ERR_MC_FC_GET_SNS_OPEN_DEV_FILE         = 0x80250806;
public static final int ERR_MC_FC_GET_SNS_FAIL                  = 0x80250807;

public static final int ERR_MC_FC_GET_PORT_MAPPING_FAIL = 0x80250808;

/**
 * Area 26 covers NAS. Setting the NAS option has five details, 0x80260101 to 0x80260105.
 */
public static final int ERR_MC_SET_NAS_OPTION_FAIL = 0x80260100;
public static final int ERR_MC_SNO_ADD_NAS_RESOURCE_FAIL = 0x80260101;     
public static final int ERR_MC_SNO_FORK_FAIL = 0x80260102;
public static final int ERR_MC_SNO_START_NAS_MODULE_FAIL = 0x80260103;
public static final int ERR_MC_ADD_NAS_TO_CLIENT = 0x80260104;
public static final int ERR_MC_ADD_NAS_DEVICE = 0x80260105;

/**
 * This sub-band uses 0x80 as its third byte, so these codes never mask to any operation code:
 * 0x80268001 & 0xFFFFFF00 = 0x80268000, a value no constant holds.
 */
public static final int ERR_MC_NAS_UNKNOWN         = 0x80268001;
public static final int ERR_MC_NAS_AUTHFAIL        = 0x80268002;
public static final int ERR_MC_NAS_NOTCONNECT      = 0x80268003;
public static final int ERR_MC_NAS_CREATETMP       = 0x80268004;
public static final int ERR_MC_NAS_FORK            = 0x80268005;
public static final int ERR_MC_NAS_DOMNAME         = 0x80268006;
public static final int ERR_MC_NAS_NTACCESSDENIED  = 0x80268007;
public static final int ERR_MC_NAS_SHAREINVALID    = 0x80268008;
public static final int ERR_MC_NAS_NOCONFIG        = 0x80268009;
public static final int ERR_MC_NAS_BADCOMMAND      = 0x8026800A;
public static final int ERR_MC_NAS_NOUSER          = 0x8026800B;
public static final int ERR_MC_NAS_NOSMBCONF       = 0x8026800C;
public static final int ERR_MC_NAS_BADSECURITYMODE = 0x8026800D;
public static final int ERR_MC_NAS_DIRECTORYEXIST  = 0x8026800E;
public static final int ERR_MC_NAS_NONASMOUNT      = 0x8026800F;
public static final int ERR_MC_NAS_MOUNTINVALID    = 0x80268010;
public static final int ERR_MC_NAS_ACCTINFOLOCK    = 0x80268011;
public static final int ERR_MC_NAS_NAMEEXIST       = 0x80268012;
public static final int ERR_MC_NAS_NOSAMBAGROUP    = 0x80268013;
public static final int ERR_MC_NAS_INVALIDPATH     = 0x80268014;
public static final int ERR_MC_NAS_NOTSUPPORTQUOTA = 0x80268015;
public static final int ERR_MC_NAS_DISKOFFLINE     = 0x80268016;
public static final int ERR_MC_NAS_INVALIDGUID     = 0x80268017;
public static final int ERR_MC_NAS_DISKONLINE      = 0x80268018;
public static final int ERR_MC_NAS_OPEN            = 0x80268019;
public static final int ERR_MC_NAS_NOEXIST         = 0x8026801A;
public static final int ERR_MC_NAS_NOCLIENT        = 0x8026801B;
public static final int ERR_MC_NAS_WRITE           = 0x8026801C;
public static final int ERR_MC_NAS_MOUNT           = 0x8026801D;
public static final int ERR_MC_NAS_UMOUNT          = 0x8026801E;
public static final int ERR_MC_NAS_RENAME          = 0x8026801F;
public static final int ERR_MC_NAS_DELETE          = 0x80268020;
public static final int ERR_MC_NAS_FSNOTCLEAN      = 0x80268021;
public static final int ERR_MC_NAS_INVALIDSERVER   = 0x80268022;
public static final int ERR_MC_NAS_EXCEEDSDEXTRA   = 0x80268023;
public static final int ERR_MC_NAS_EXCEEDUID       = 0x80268024;
public static final int ERR_MC_NAS_EXCEEDGID       = 0x80268025;
public static final int ERR_MC_NAS_ADD             = 0x80268026;
public static final int ERR_MC_NAS_SYNC_ERROR      = 0x80268027;
public static final int ERR_MC_NAS_SYNC_RUNNING    = 0x80268028;
public static final int ERR_MC_NAS_SYNC_SLEEPING   = 0x80268029;
/**
 * After 0x80268029 the next value is 0x80268030, so 0x8026802A to 0x8026802F are not taken.
 */
public static final int ERR_MC_NAS_SYNC_EXCEED_USER = 0x80268030;
public static final int ERR_MC_NAS_SYNC_EXCEED_GROUP = 0x80268031;
public static final int ERR_MC_NAS_SYNC_EXCEED_BOTH = 0x80268032;
public static final int ERR_MC_NAS_ERROR_NASFS_CONF = 0x80268033;
public static final int ERR_MC_NAS_ERROR_FSTYPE = 0x80268034;
public static final int ERR_MC_NAS_MEMORY_ALLOC_FAIL = 0x80268035;
public static final int ERR_MC_NAS_ERRPR_MOUNT_OPTIONS = 0x80268036;
public static final int ERR_MC_NAS_GET_XML_CONFIG_FAIL = 0x80268037;
public static final int ERR_MC_TRANSACTION_NAS_END_USERMAP = 0x80268038;
public static final int ERR_MC_TRANSACTION_NAS_BEGIN_USERMAP = 0x80268039;
/**
 * After 0x80268039 the next value is 0x80268040.
 */
public static final int ERR_MC_NAS_ERR_CONVERT_FILESYSTEM = 0x80268040;
public static final int ERR_MC_NAS_SAVE_CONFIG_FAIL = 0x80268041;
public static final int ERR_MC_NAS_DISK_UNATTACH = 0x80268042;
public static final int ERR_MC_NAS_REMOVE_OLD_DATA = 0x80268043;
public static final int ERR_MC_NAS_CONVERT_NAS_NATIVE_CONF = 0x80268044;
public static final int ERR_MC_NAS_RESIZE_ERROR = 0x80268045;     
/**
 * This line uses a tab before the equals sign; spacing has no effect on the value 0x80268046.
 */
public static final int ERR_MC_NAS_KILL_ERROR	= 0x80268046;
public static final int ERR_MC_NAS_UNMOUNT_ERROR = 0x80268047;

/**
 * These four codes lack the MC_ part in their names but continue the same 0x802680 sub-band, at
 * 0x48 to 0x4B. A search for ERR_MC_NAS_ does not find them.
 */
public static final int ERR_NAS_NOSUCHUSER         = 0x80268048;
public static final int ERR_NAS_NOSUCHGROUP        = 0x80268049;
public static final int ERR_NAS_NOSUCHFILE         = 0x8026804A;
public static final int ERR_NAS_NOTALLFILESCHANGED = 0x8026804B;


/**
 * The AD_ codes sit at 0x80268050 to 0x80268058 in the same NAS sub-band.
 */
public static final int ERR_MC_AD_BAD_CREDENTIALS = 0x80268050;
public static final int ERR_MC_AD_NO_OBJECT = 0x80268051;
public static final int ERR_MC_AD_NO_RIGHTS = 0x80268052;
public static final int ERR_MC_AD_BAD_ARG_FORMAT = 0x80268053;
public static final int ERR_MC_AD_NULL_ARG = 0x80268054;
public static final int ERR_MC_AD_BAD_SITE = 0x80268055;
public static final int ERR_MC_AD_NO_OPENLDAP2_PKG = 0x80268056;
public static final int ERR_MC_AD_BAD_KRB5_ENV = 0x80268057;
public static final int ERR_MC_AD_CLOCKSKEW = 0x80268058;

/**
 * The two PDC_ codes jump to 0x80268080 and 0x80268081.
 */
public static final int ERR_MC_PDC_SECRET_FAIL = 0x80268080;
public static final int ERR_MC_PDC_NO_SECRET_ENTRY = 0x80268081;

/**
 * Area 27 covers software updates. Each failure uses its own operation byte, from 01 to 08, always
 * with detail 00.
 */
public static final int ERR_MC_GET_SOFTWARE_PACKAGE_TYPE_INFO = 0x80270100;

public static final int ERR_MC_SOFTWARE_UPDATE_FORK_FAIL = 0x80270200;
public static final int ERR_MC_SOFTWARE_UPDATE_WAITPID_FAIL = 0x80270300;
public static final int ERR_MC_SOFTWARE_UPDATE_INVALID_ARGUMENT = 0x80270400;
public static final int ERR_MC_SOFTWARE_UPDATE_MALLOC_FAIL = 0x80270500;
public static final int ERR_MC_SOFTWARE_UPDATE_FAIL = 0x80270600;
public static final int ERR_MC_SOFTWARE_UPDATE_OPEN_FILE_FAIL = 0x80270700;
public static final int ERR_MC_SOFTWARE_UPDATE_WRITE_FAIL = 0x80270800;

/**
 * Area 28 covers configuration volumes, with operations 01 to 04.
 */
public static final int ERR_MC_CREATE_CONF_VOL_FAIL = 0x80280100;
public static final int ERR_MC_CCV_DEL_PARTITION_FAIL = 0x80280101;
public static final int ERR_MC_CCV_CREATE_PARTITION_FAIL = 0x80280102;
public static final int ERR_MC_CCV_GET_PARTITION_INFO_FAIL = 0x80280103;

/**
 * Activate and deactivate both have an invalid-GUID detail at 01 and a mount detail at 02.
 */
public static final int ERR_MC_ACTIVATE_CONF_VOL_FAIL = 0x80280200;
public static final int ERR_MC_ACV_INVALID_GUID = 0x80280201;
public static final int ERR_MC_ACV_MOUNT_FAIL = 0x80280202;

public static final int ERR_MC_DEACTIVATE_CONF_VOL_FAIL = 0x80280300;
public static final int ERR_MC_DCV_INVALID_GUID = 0x80280301;
public static final int ERR_MC_DCV_MOUNT_FAIL = 0x80280302;

/**
 * Status has four details; the last, at 04, covers the case where no configuration volume exists.
 */
public static final int ERR_MC_GET_CONF_VOL_STATUS_FAIL = 0x80280400;
public static final int ERR_MC_GCVS_INVALID_GUID = 0x80280401;
public static final int ERR_MC_GCVS_MOUNT_ERROR = 0x80280402;
public static final int ERR_MC_GCVS_CONTENT_ERROR = 0x80280403;
public static final int ERR_MC_GCVS_NO_CONF_VOL = 0x80280404;

/**
 * In area 29, the codes from 0x80290100 up do not split into a general code and its details:
 * ERR_MC_TM_SET_POLICY holds the 00 slot, so masking 0x80290103 gives 0x80290100, and that is this
 * code, not a general timemark failure.
 */
public static final int ERR_MC_TM_SET_POLICY = 0x80290100;
public static final int ERR_MC_TM_CREATE_THR_COPY_CALLBACK = 0x80290101;
public static final int ERR_MC_TM_MALLOC_COPY_CALLBACK_ARGS = 0x80290102;
public static final int ERR_MC_TM_DEL_TIME_MARK = 0x80290103;
public static final int ERR_MC_TM_MAP_CHAR_DEV = 0x80290104;
public static final int ERR_MC_TM_SETUP_RESOURCE = 0x80290105;
public static final int ERR_MC_TM_EXEC_NASDD = 0x80290106;
public static final int ERR_MC_TM_ADD_TIME_MARK_CHAR_DEV = 0x80290107;
public static final int ERR_MC_TM_CREATE_TIME_MARK_IMAGE = 0x80290108;
public static final int ERR_MC_TM_CREATE_GROUP_TIME_MARK_IMAGE = 0x80290109;
public static final int ERR_MC_TM_DEL_GROUP_TIME_MARK = 0x8029010A;
public static final int ERR_MC_TM_DISABLE_TIME_MARK = 0x8029010B;
public static final int ERR_MC_TM_DISABLE_GROUP_TIME_MARK = 0x8029010C;
public static final int ERR_MC_TM_DOUBLE_SELECT = 0x8029010D;
public static final int ERR_MC_TM_CLIENT_DETECTED = 0x8029010E;

/**
 * The TM_ and TV_ names share one sequence from 0x80290101 to 0x80290115. The TV_ codes sit at
 * 0x0F and 0x15.
 */
public static final int ERR_MC_TV_CREATE_TIMEVIEW = 0x8029010F;
public static final int ERR_MC_TM_FIND_MAJOR_DEV_FAIL = 0x80290110;
public static final int ERR_MC_TM_MINOR_UNAVAILABLE = 0x80290111;
public static final int ERR_MC_TM_MAKE_NODE_FAIL = 0x80290112;
public static final int ERR_MC_TM_CP_CLIENT_ATTATCH_TARGET_VDEV = 0x80290113;
public static final int ERR_MC_TM_RB_CLIENT_ATTATCH_VDEV = 0x80290114;
public static final int ERR_MC_TV_TIMEVIEW_EXISTED = 0x80290115;
/**
 * The rollback codes jump to 0x80290150 to 0x80290153. No constant holds 0x80290116 to 0x8029014F.
 */
public static final int ERR_MC_TM_ROLLBACK_DOUBLE_SELECT = 0x80290150;
public static final int ERR_MC_GROUP_CACHE_ACTIVE_FOR_ROLLBACK = 0x80290151;
public static final int ERR_MC_VDEV_CACHE_ACTIVE_FOR_ROLLBACK = 0x80290152;
public static final int ERR_MC_TM_ROLLBACK = 0x80290153;

/**
 * Operation 02 of area 29 holds two transaction codes at details 00 and 01.
 */
public static final int ERR_MC_TRAN1_CANNOT_GET_LOCK = 0x80290200;
public static final int ERR_MC_TRAN_IS_IN_PROGRESS = 0x80290201;

/**
 * The demote codes run from 0x80290300 to 0x80290307. Here too detail 00 is a specific case (wrong
 * handle), not a general code.
 */
public static final int ERR_MC_DEMOTE_V_DEV_WRONG_HANDLE = 0x80290300;
public static final int ERR_MC_DEMOTE_V_DEV_INSUFF_PRIVILEGE = 0x80290301;
public static final int ERR_MC_DEMOTE_V_DEV_PARSE_XML = 0x80290302;
public static final int ERR_MC_DEMOTE_V_DEV_NOT_FOUND = 0x80290303;
public static final int ERR_MC_DEMOTE_V_DEV_FAILED = 0x80290304;
public static final int ERR_MC_DEMOTE_V_DEV_PARSE_DYN_CFG = 0x80290305;
public static final int ERR_MC_DEMOTE_V_DEV_DYN_CFG_MISMATCH = 0x80290306;
public static final int ERR_MC_DEMOTE_V_DEV_DYN_CFG_NOT_UPDATE = 0x80290307;

/**
 * Area 2A starts at detail 01 with no general code. Clearing the low byte of 0x802A0101 gives
 * 0x802A0100, which no constant holds. Detail 02 is not taken.
 */
public static final int ERR_MC_RESCAN_REPLICA_MALLOC = 0x802A0101;
public static final int ERR_MC_RESCAN_REPLICA_PARSE_CONF = 0x802A0103;
public static final int ERR_MC_RESCAN_REPLICA_GET_VDEV = 0x802A0104;
public static final int ERR_MC_RESCAN_REPLICA_NOT_FOUND = 0x802A0105;
public static final int ERR_MC_RESCAN_REPLICA_GET_SHARED_SECRET = 0x802A0106;
public static final int ERR_MC_RESCAN_REPLICA_OPEN_DEV_FILE = 0x802A0107;
public static final int ERR_MC_RESCAN_REPLICA_GET_HOST_BY_NAME = 0x802A0108;
public static final int ERR_MC_RESCAN_REPLICA_IOCTL = 0x802A0109;
public static final int ERR_MC_RESCAN_REPLICA_IOCTL_INPROGRESS = 0x802A010A;


/**
 * Area 2B uses the same low bytes as area 2A for the same steps: malloc 01, parse 03, get vdev 04,
 * not found 05, shared secret 06, open device file 07, host lookup 08, ioctl 09.
 */
public static final int ERR_MC_SRUMAP_MALLOC = 0x802B0101;
public static final int ERR_MC_SRUMAP_PARSE_CONF = 0x802B0103;
public static final int ERR_MC_SRUMAP_GET_VDEV = 0x802B0104;
public static final int ERR_MC_SRUMAP_REPLICA_NOT_FOUND = 0x802B0105;
public static final int ERR_MC_SRUMAP_GET_SHARED_SECRET = 0x802B0106;
public static final int ERR_MC_SRUMAP_OPEN_DEV_FILE = 0x802B0107;
public static final int ERR_MC_SRUMAP_GET_HOST_BY_NAME = 0x802B0108;
public static final int ERR_MC_SRUMAP_IOCTL = 0x802B0109;
/**
 * Only detail 0A differs between areas 2A and 2B: an ioctl in progress there, a not-synced state
 * here.
 */
public static final int ERR_MC_SRUMAP_NOT_SYNC = 0x802B010A;

/**
 * Area 2C has two details and no general code.
 */
public static final int ERR_MC_GUBC_PARSE_CONF = 0x802C0101;
public static final int ERR_MC_GUBC_VDEV_NOT_FOUND = 0x802C0102;

/**
 * Area 2D has four package-type details from 0x802D0101 to 0x802D0104.
 */
public static final int ERR_MC_GET_PACKAGE_TYPE_OPEN_FILE = 0x802D0101;
public static final int ERR_MC_GET_PACKAGE_TYPE_MALLOC = 0x802D0102;
public static final int ERR_MC_GET_PACKAGE_TYPE_CONF_FILE_FORMAT = 0x802D0103;
public static final int ERR_MC_GET_PACKAGE_TYPE_FILE_SEEK = 0x802D0104;

/**
 * The get (2E) and set (2F) replica-status areas use the same first three details: parse 01, not
 * found 02, malloc 03. Set adds a write detail at 04.
 */
public static final int ERR_MC_GET_REPLICA_STAT_PARSE_DXML = 0x802E0101;
public static final int ERR_MC_GET_REPLICA_STAT_VDEV_NOT_FOUND = 0x802E0102;
public static final int ERR_MC_GET_REPLICA_STAT_MALLOC = 0x802E0103;

public static final int ERR_MC_SET_REPLICA_STAT_PARSE_DXML = 0x802F0101;
public static final int ERR_MC_SET_REPLICA_STAT_VDEV_NOT_FOUND = 0x802F0102;
public static final int ERR_MC_SET_REPLICA_STAT_MALLOC = 0x802F0103;
public static final int ERR_MC_SET_REPLICA_STAT_WRITE_DXML = 0x802F0104;

/**
 * Area 30 holds one code.
 */
public static final int ERR_MC_SOFTWARE_UPDATE_STAT_FILE_OPEN = 0x80300101;

/**
 * Area 31 holds several unrelated runs, told apart by the third byte: 01 for umap, cache and
 * hotzone, 02 for fibre-channel targets, 03 for IPTRUNK, 04 for TLE.
 */
public static final int ERR_MC_ERASE_PRIMARY_UMAP = 0x80310101;
public static final int ERR_MC_UPDATE_PHY_PARTITION = 0x80310102;
public static final int ERR_MC_PHY_PARTITION_CHECKSUM_MISMATCH = 0x80310103;

/**
 * The cache codes run from 0x80310110 to 0x80310116 within operation 01.
 */
public static final int ERR_MC_CACHE_DISABLE_IOCTL = 0x80310110;
public static final int ERR_MC_CACHE_ENABLE = 0x80310111;
public static final int ERR_MC_CACHE_STATUS_IOCTL = 0x80310112;
public static final int ERR_MC_RESET_CACHE_FOR_SNAPCOPY_FAIL = 0x80310113;
public static final int ERR_MC_RESET_CACHE_FOR_TM_COPY_FAIL = 0x80310114;
public static final int ERR_MC_INVALID_SERIAL_NUMBER_FOR_VDEV = 0x80310115;
public static final int ERR_MC_CACHE_CONTROL_IO = 0x80310116;

/**
 * The hotzone codes continue at 0x80310120 to 0x80310124.
 */
public static final int ERR_MC_HOTZONE_PARAMETER_IO = 0x80310120;
public static final int ERR_MC_HOTZONE_DISABLE_IOCTL = 0x80310121;
public static final int ERR_MC_HOTZONE_ENABLE_IOCTL = 0x80310122;
public static final int ERR_MC_HOTZONE_PARAMETERS_IOCTL = 0x80310123;
public static final int ERR_MC_HOTZONE_NOT_FLUSHED = 0x80310124;

/**
 * TARGRT in the first name is spelt as it stands. The three codes run from 0x80310201 to
 * 0x80310203.
 */
public static final int ERR_MC_FC_GET_TARGRT_MALLOC = 0x80310201;
public static final int ERR_MC_FC_GET_TARGET_OPEN_DEV_FILE = 0x80310202;
public static final int ERR_MC_FC_GET_TARGET_IOCTL = 0x80310203;

/**
 * The IPTRUNK codes start at 0x80310300. Detail 00 here is the enable failure, so it does not act
 * as a general code for the run.
 */
public static final int ERR_MC_ENABLE_IPTRUNK_FAILED = 0x80310300;
public static final int ERR_MC_DISABLE_IPTRUNK_FAILED = 0x80310301;
public static final int ERR_MC_GET_IPTRUNK_CONFIG_FAILED = 0x80310302;
public static final int ERR_MC_GET_IPTRUNK_STATS_FAILED = 0x80310303;
public static final int ERR_MC_IPTRUNK_INVALID_PARAMETER = 0x80310304;
//for IPTRUNK ENABLEMENT
public static final int ERR_MC_IPTRUNK_DRIVER_NOT_LOADED = 0x80310305;
public static final int ERR_MC_IPTRUNK_DRIVER_UNINSTALLED = 0x80310306;
public static final int ERR_MC_INVALID_IPTRUNK_CONFIG = 0x80310307;
public static final int ERR_MC_IPTRUNK_OPEN_CONFIG_FILE = 0x80310308;
public static final int ERR_MC_IPTRUNK_STAT_FAIL = 0x80310309;
/**
 * After 0x80310309 the next value is 0x80310310, so 0x8031030A to 0x8031030F are not taken.
 */
public static final int ERR_MC_IPTRUNK_FORK_FAIL = 0x80310310;
public static final int ERR_MC_IPTRUNK_WAIT_FAIL = 0x80310311;
public static final int ERR_MC_IPTRUNK_ENABLED = 0x80310312;
public static final int ERR_MC_IPTRUNK_DISABLED = 0x80310313;
public static final int ERR_MC_IPTRUNK_INVALID_CONFIG = 0x80310314;
public static final int ERR_MC_IPTRUNK_UNINSTALLING = 0x80310315;
public static final int ERR_MC_IPTRUNK_OPEN_DEVICE = 0x80310316;

/**
 * The TLE codes run from 0x80310400 to 0x80310410, then 0x80310413. No constant holds 0x80310411
 * or 0x80310412.
 */
public static final int ERR_MC_TLE_NEW_OBJ_FAILED = 0x80310400;
public static final int ERR_MC_TLE_NO_REPOSITORY = 0x80310401;
public static final int ERR_MC_TLE_ASSIGN_TAPE_FAILED = 0x80310402;
public static final int ERR_MC_TLE_UNASSIGN_TAPE_FAILED = 0x80310403;
public static final int ERR_MC_TLE_MALLOC_FAILED = 0x80310404;
public static final int ERR_MC_TLE_ASSIGN_PLIB_FAILED = 0x80310405;
public static final int ERR_MC_TLE_ASSIGN_PDRIVE_FAILED = 0x80310406;
public static final int ERR_MC_TLE_UNASSIGN_PLIB_FAILED = 0x80310407;
public static final int ERR_MC_TLE_UNASSIGN_PDRIVE_FAILED = 0x80310408;
public static final int ERR_MC_TLE_EXPORT_VTAPE_FAILED = 0x80310409;
public static final int ERR_MC_TLE_IMPORT_PTAPE_FAILED = 0x8031040a;
public static final int ERR_MC_TLE_PHYS_INVENTORY_FAILED = 0x8031040b;
public static final int ERR_MC_TLE_CANCEL_JOB_FAILED = 0x8031040c;
public static final int ERR_MC_TLE_MOVE_TAPE_FAILED = 0x8031040d;
public static final int ERR_MC_TLE_SET_TAPE_PROPERTIES_FAILED = 0x8031040e;
public static final int ERR_MC_TLE_EXPORT_TAPE_FAILED = 0x8031040f;
public static final int ERR_MC_TLE_ERASE_PTAPE_FAILED = 0x80310410;
public static final int ERR_MC_TLE_JOB_ACTIVE = 0x80310413;
/**
 * Its area byte is 00, unlike the 0x8031 TLE codes around it. The low byte 0x6E is 110, the same
 * number as ERR_STACKABLE_TLE_TAPE_BUSY.
 */
public static final int ERR_MC_TLE_TAPE_BUSY                       = 0x8000276e;
/**
 * Its low byte 0x94 is 148, the same number as ERR_STACKABLE_TLE_DUPLICATE_BARCODE.
 */
public static final int ERR_MC_TLE_DUPLICATE_BARCODE = 0x80002794;

//
//
// No license error
//
//
public static final int ERR_NO_LICENSE_MIRRORING = 0x80320001;
/**
 * Area 32 holds licence checks. The specific names run from 0x80320001 to 0x8032000A, and the bare
 * ERR_NO_LICENSE follows at 0x8032000B. The first, 0x80320001, is -2144206847 as a signed int.
 */
public static final int ERR_NO_LICENSE_REPLICATION = 0x80320002;
public static final int ERR_NO_LICENSE_HIGH_AVAILABILITY = 0x80320003;
public static final int ERR_NO_LICENSE_NAS = 0x80320004;
public static final int ERR_NO_LICENSE_SNAPSHOT_COPY = 0x80320005;
public static final int ERR_NO_LICENSE_FOR_CLIENT = 0x80320006;
public static final int ERR_NO_LICENSE_BASEPRODUCT = 0x80320007;
public static final int ERR_NO_LICENSE_IMAGE_BACKUP = 0x80320008;
public static final int ERR_NO_LICENSE_SERVERLESS_BACKUP = 0x80320009;
public static final int ERR_NO_LICENSE_TIMEMARK      = 0x8032000A;
public static final int ERR_NO_LICENSE               = 0x8032000B;
/**
 * The ERR_LICENSE_ codes start at 0x80320011. No constant holds 0x8032000C to 0x80320010.
 */
public static final int ERR_LICENSE_NO_MATCHED_LICENSE = 0x80320011;
public static final int ERR_LICENSE_NO_ANY_LICENSE = 0x80320012;
public static final int ERR_LICENSE_MAXIMUM_CLIENTS_REACHED = 0x80320013;
public static final int ERR_LICENSE_NOT_FOUND = 0x80320014;

/**
 * Area 33 holds several runs told apart by the third and fourth nibbles: groups at 0x803300xx,
 * iSCSI at 0x803310xx, ACL at 0x803311xx, folder mounts at 0x803330xx, hosted backup at
 * 0x803350xx.
 */
public static final int ERR_MC_FIND_GROUP_FAIL = 0x80330001;
public static final int ERR_MC_INVALID_GROUP_INFO = 0x80330002;
public static final int ERR_MC_REPLICATION_IN_SESSION = 0x80330003;
public static final int ERR_MC_BACKUP_IN_SESSION = 0x80330004;
public static final int ERR_MC_JOIN_COPY_TARGET = 0x80330005;



/**
 * The three iSCSI lookups, target, initiator and virtual device, run from 0x80331000 to
 * 0x80331002.
 */
public static final int ERR_MC_ISCSI_GET_TARGET_FAIL = 0x80331000;
public static final int ERR_MC_ISCSI_GET_INITIATOR_FAIL = 0x80331001;
public static final int ERR_MC_ISCSI_GET_VIRTUAL_DEVICE_FAIL = 0x80331002;

/**
 * Although declared here, its value continues the save-config run in area 02, directly after
 * ERR_MC_SC_MISMATCH_PHYSICAL_LAYOUT (0x80020712). Masking gives ERR_MC_SAVE_CONFIG_FAIL.
 */
public static final int ERR_MC_UPDATE_CRONTAB_FAIL = 0x80020713;
public static final int ERR_MC_FILL_AUTO_SAVE_CONF_OPTION = 0x80020714;

/**
 * The eight ACL codes, at low bytes 00 to 07, come in the same order as
 * XML_ERROR_NO_RESOURCE_WRITE_ACCESS to XML_NO_REQUIRED_ACCESS at 0x90010111 to 0x90010118. Adding
 * 0x11 to an ACL low byte gives the matching XML low byte; for example, 0x04 + 0x11 = 0x15 for
 * device write access.
 */
public static final int ERR_MC_ACL_NO_RESOURCE_WRITE_ACCESS = 0x80331100;
public static final int ERR_MC_ACL_NO_REPLICA_WRITE_ACCESS = 0x80331101;
public static final int ERR_MC_ACL_NO_SNAPSHOTGROUP_WRITE_ACCESS = 0x80331102;
public static final int ERR_MC_ACL_NO_REPLICAGROUP_WRITE_ACCESS = 0x80331103;
public static final int ERR_MC_ACL_NO_DEVICE_WRITE_ACCESS = 0x80331104;
public static final int ERR_MC_ACL_INCONSISTENT_GROUP_WRITE_ACCESS = 0x80331105;
public static final int ERR_MC_ACL_INCONSISTENT_REPLICAGROUP_WRITE_ACCESS = 0x80331106;
public static final int ERR_MC_ACL_NO_REQUIRED_ACCESS = 0x80331107;



//Nas Mount Folder
public static final int ERR_MC_PARTIAL_UMOUNT = 0x80333000;
/**
 * The folder-mount codes run from 0x80333000 to 0x8033300A. Source always comes before target, and
 * resource before folder.
 */
public static final int ERR_MC_INVALID_SOURCE_NAS_RESOURCE = 0x80333001;
public static final int ERR_MC_INVALID_TARGET_NAS_RESOURCE = 0x80333002;
public static final int ERR_MC_INVALID_SOURCE_NAS_FOLDER = 0x80333003;
public static final int ERR_MC_INVALID_TARGET_NAS_FOLDER = 0x80333004;
public static final int ERR_MC_MOUNT_FOLDER_INVALID_PARAMETER = 0x80333005;
public static final int ERR_MC_UMOUNT_FOLDER_INVALID_PARAMETER = 0x80333006;
public static final int ERR_MC_OPEN_NASMTAB = 0x80333007;
public static final int ERR_MC_WRITE_NASMTAB = 0x80333008;
public static final int ERR_MC_FAIL_TO_UMOUNT_FOLDER = 0x80333009;
public static final int ERR_MC_GET_MOUNTED_FOLDERS = 0x8033300A;

// blockkey process
public static final int ERR_MC_KEY_INVALID_ARGS = 0x80600001;
/**
 * Area 0x60 holds key-store codes. 0x80600001 is -2141192191 as a signed int. No constant holds
 * 0x80600005.
 */
public static final int ERR_MC_KEY_ALLOC_MEM = 0x80600002;
public static final int ERR_MC_KEY_ERR_GET_KEYLIST_COUNT = 0x80600003;
public static final int ERR_MC_KEY_ERR_GET_KEYLIST = 0x80600004;
public static final int ERR_MC_KEY_ERR_GET_KEY = 0x80600006;
public static final int ERR_MC_KEY_ERR_CREATE_KEY = 0x80600007;
public static final int ERR_MC_KEY_DELETE_KEY = 0x80600008;
public static final int ERR_MC_KEY_SET_KEY = 0x80600009;
public static final int ERR_MC_KEY_SAVE_KEY = 0x8060000A;
public static final int ERR_MC_KEY_SAVE_KEY_NONE = 0x8060000B;
public static final int ERR_MC_KEY_INVALID_KEY_PACKAGE_LEN = 0x8060000C;
public static final int ERR_MC_KEY_READ_KEY_PACKAGE = 0x8060000D;
public static final int ERR_MC_KEY_DECRYPTION_HINT_MISMATCH = 0x8060000E;
public static final int ERR_MC_KEY_INVALID_PARAM = 0x8060000F;
/**
 * CONFICT, like ENCRYT and REPOSITOR below, is spelt as written; references must use the exact
 * spelling.
 */
public static final int ERR_MC_KEY_NAME_CONFICT = 0x80600010;
public static final int ERR_MC_KEY_NOT_EXIST = 0x80600011;
public static final int ERR_MC_KEY_ENCRYT_ERROR = 0x80600012;
public static final int ERR_MC_KEY_REPOSITOR_ERROR = 0x80600013;
public static final int ERR_MC_KEY_NOT_ENOUGH_MEMORY = 0x80600014;
public static final int ERR_MC_KEY_REACH_LIMIT = 0x80600015;
public static final int ERR_MC_KEY_PASSWORD_ERROR = 0x80600016;
/**
 * The key codes end at 0x80600017.
 */
public static final int ERR_MC_INVALID_KEY_NAME = 0x80600017;

/**
 * Area 0x70 holds connection-parameter checks: server, port, user and password at 01 to 04, then
 * an unknown case at 05. The first is -2140143615 as a signed int.
 */
public static final int ERR_CH_INVALID_SERVER = 0x80700001;
public static final int ERR_CH_INVALID_PORTNUM = 0x80700002;
public static final int ERR_CH_INVALID_USER   = 0x80700003;
public static final int ERR_CH_INVALID_PASSWD = 0x80700004;

public static final int ERR_CH_UNKNOWN        = 0x80700005;

//for Tape Library Enterprise 

public static final int ERRCX_TLE_READ_SUPPORT_FILE                               = 0x81010165;
/**
 * For every ERRCX_TLE_ constant here, the upper 16 bits equal one of the ERRCX_STACKABLE_TLE_
 * operation numbers below, and the lower 16 bits equal 0x100 plus one of the ERR_STACKABLE_TLE_
 * codes. For example, 0x81020167 splits into 0x8102 = 33026 and 0x167 = 0x100 + 103.
 */
public static final int ERRCX_TLE_GET_PRECONFIG_LIB_INFO                          = 0x81020167;
public static final int ERRCX_TLE_GET_PRECONFIG_DRV_INFO                          = 0x81030167;
public static final int ERRCX_TLE_GET_VLIB_INFO                                   = 0x81040167;
public static final int ERRCX_TLE_GET_VDRV_INFO                                   = 0x81050167;
/**
 * 0x8106016A splits into 0x8106 = 33030, ERRCX_STACKABLE_TLE_GET_VTAPE_INFO, and 0x16A = 0x100 +
 * 106, ERR_STACKABLE_TLE_CANNOT_LOCATE_TAPE.
 */
public static final int ERRCX_TLE_GET_VTAPE_INFO                                  = 0x8106016A;
public static final int ERRCX_TLE_GET_PLIB_INFO                                   = 0x81080167;
public static final int ERRCX_TLE_GET_PTAPE_INFO                                  = 0x8109016A;
/**
 * 0x810B016C splits into 33035, the assign-physical-library operation number, and 0x100 + 108, the
 * repository code.
 */
public static final int ERRCX_TLE_ASSIGN_PLIB                                     = 0x810B016C;
public static final int ERRCX_TLE_ASSIGN_PDRV                                     = 0x810C016C;
/**
 * This and the next line share the operation half 0x810D and differ only in the lower half: 0x174
 * is 0x100 + 116 and 0x16C is 0x100 + 108.
 */
public static final int ERRCX_TLE_UNASSIGN_PLIB_IN_USE                            = 0x810D0174;
public static final int ERRCX_TLE_UNASSIGN_PLIB_LOCATE                            = 0x810D016C;
public static final int ERRCX_TLE_UNASSIGN_PDRV                                   = 0x810E016C;
/**
 * Under the same operation half 0x810F, the lower halves 0x167, 0x16F, 0x171 and 0x16E correspond
 * to stackable codes 103, 111, 113 and 110.
 */
public static final int ERRCX_TLE_PHY_EXPORT_TO_LIB_INVALID_PARAM                 = 0x810F0167;

public static final int ERRCX_TLE_PHY_EXPORT_TO_LIB_CREATE_JOB                    = 0x810F016F;

public static final int ERRCX_TLE_PHY_EXPORT_TO_LIB_FREE_DRIVE                    = 0x810F0171;

public static final int ERRCX_TLE_PHY_EXPORT_TO_LIB_LOCK_TAPE                     = 0x810F016E;
/**
 * The operation half 0x8110 is 33040, ERRCX_STACKABLE_TLE_PHY_EXPORT_TO_DRV.
 */
public static final int ERRCX_TLE_PHY_EXPORT_TO_DRV_INVALID_PARAM                 = 0x81100167;

public static final int ERRCX_TLE_PHY_EXPORT_TO_DRV_DRIVE_BUSY                    = 0x8110016D;

public static final int ERRCX_TLE_PHY_EXPORT_TO_DRV_TAPE_IN_USE                   = 0x8110016E;

public static final int ERRCX_TLE_PHY_EXPORT_TO_DRV_CREATE_JOB                    = 0x8110016F;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_INVALID_PARAM               = 0x81110167;

/**
 * 0x164 is 0x100 + 100, matching ERR_STACKABLE_TLE_MEM_ALLOC_FAILED. This is the smallest lower
 * half in this set.
 */
public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_MEM_ALLOC                   = 0x81110164;
public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_READ                        = 0x8111016B;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_CREATE_JOB                  = 0x8111016F;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_READ_TAPE                   = 0x81110169;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_FREE_SLOT                   = 0x81110170;

/**
 * 0x17C is 0x100 + 124, the number of ERR_STACKABLE_TLE_INCOMPATIBLE_MEDIA.
 */
public static final int ERRCX_TLE_PHY_IMPORT_FROM_LIB_INCOMPATIBLE                = 0x8111017C;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_DRV_INVALID_PARAM               = 0x81120167;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_DRV_READ_TAPE                   = 0x8112016B;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_DRV_IN_USE                      = 0x8112016D;

public static final int ERRCX_TLE_PHY_IMPORT_FROM_DRV_CREATE_JOB                  = 0x8112016F;

/**
 * 0x81130174 splits into 33043, the inventory operation, and 0x100 + 116.
 */
public static final int ERRCX_TLE_PHY_INVENTORY                                   = 0x81130174;

public static final int ERRCX_TLE_CANCEL_JOB_ID                                   = 0x81140167;
/**
 * 0x17A is 0x100 + 122, the number of ERR_STACKABLE_TLE_JOB_INACTIVE.
 */
public static final int ERRCX_TLE_CANCEL_JOB_UNKNOWN_ID                           = 0x8114017A;
public static final int ERRCX_TLE_MOVE_TAPE_FROM_SLOT_TO_DRV_INVALID_PARAM        = 0x81150167;

public static final int ERRCX_TLE_MOVE_TAPE_FROM_SLOT_TO_DRV_TAPE_BUSY            = 0x8115016E;
/**
 * The operation half 0x8116 is 33046, the drive-to-slot move.
 */
public static final int ERRCX_TLE_MOVE_TAPE_FROM_DRV_TO_SLOT                      = 0x81160167;
public static final int ERRCX_TLE_MOVE_TAPE_FROM_SLOT_TO_SLOT_INVALID_PARAM       = 0x81170167;

public static final int ERRCX_TLE_MOVE_TAPE_FROM_SLOT_TO_SLOT_TAPE_BUSY           = 0x8117016E;

public static final int ERRCX_TLE_SET_VTAPE_PROPERTIES_LOCATE_TAPE                = 0x8119016A;
/**
 * 0x17F is 0x100 + 127, the number of ERR_STACKABLE_TLE_CANNOT_EXPAND_TAPE.
 */
public static final int ERRCX_TLE_SET_VTAPE_PROPERTIES_EXPAND_TAPE                = 0x8119017F;

/**
 * 0x182 is 0x100 + 130, the number of ERR_STACKABLE_TLE_TAPE_NOT_IN_SLOT.
 */
public static final int ERRCX_TLE_SET_VTAPE_PROPERTIES_IN_DRIVE                   = 0x81190182;

/**
 * Its area byte is 00. The low byte 0xA1 is 161, the number of
 * ERR_STACKABLE_TLE_BARCODE_OUT_OF_RANGE_FOR_IBM_DEVICE.
 */
public static final int ERR_TLE_BARCODE_OUT_OF_RANGE_FOR_IBM_DEVICE               = 0x800011A1;

/**
 * Its low byte 0x7C is 124, the number of ERR_STACKABLE_TLE_INCOMPATIBLE_MEDIA.
 */
public static final int ERR_TLE_MOVE_TAPE_FROM_VAULT_TO_LIB_INCOMPATIBLE_MEDIA = 0x8000277C;

/**
 * 0x81000000 is -2130706432 as a Java int. Its upper half, 0x8100 = 33024, is one below the first
 * operation number, 33025. Getting that half from a negative int needs >>> 16: for example,
 * 0x81010165 >> 16 gives -32511, while >>> 16 gives 33025.
 */
public static final int ERRCX_STACKABLE_TLE_START_ERRORCODE                                = 0x81000000;

/**
 * 33025 is 0x8101. Each operation number here, minus 33024, gives the second byte of the matching
 * ERRCX_TLE_ code; for example, 33039 - 33024 = 15 = 0x0F for the export-to-library codes.
 */
public static final int ERRCX_STACKABLE_TLE_READ_SUPPORT_FILE                              =  33025;
public static final int ERRCX_STACKABLE_TLE_GET_PRECONFIG_LIB_INFO                         =  33026;
public static final int ERRCX_STACKABLE_TLE_GET_PRECONFIG_DRV_INFO                         =  33027;
public static final int ERRCX_STACKABLE_TLE_GET_VLIB_INFO                                  =  33028;
public static final int ERRCX_STACKABLE_TLE_GET_VDRV_INFO                                  =  33029;
public static final int ERRCX_STACKABLE_TLE_GET_VTAPE_INFO                                 =  33030;
/**
 * 33031 (0x8107) has no ERRCX_TLE_ constant built on it above.
 */
public static final int ERRCX_STACKABLE_TLE_GET_VAULT_INFO                                 =  33031;
public static final int ERRCX_STACKABLE_TLE_GET_PLIB_INFO                                  =  33032;
public static final int ERRCX_STACKABLE_TLE_GET_PTAPE_INFO                                 =  33033;
/**
 * 33034 (0x810A) likewise has no combined ERRCX_TLE_ constant.
 */
public static final int ERRCX_STACKABLE_TLE_GET_JOB_INFO                                   =  33034;
public static final int ERRCX_STACKABLE_TLE_ASSIGN_PLIB                                    =  33035;
public static final int ERRCX_STACKABLE_TLE_ASSIGN_PDRV                                    =  33036;
public static final int ERRCX_STACKABLE_TLE_UNASSIGN_PLIB                                  =  33037;
public static final int ERRCX_STACKABLE_TLE_UNASSIGN_PDRV                                  =  33038;
public static final int ERRCX_STACKABLE_TLE_PHY_EXPORT_TO_LIB                              =  33039;
public static final int ERRCX_STACKABLE_TLE_PHY_EXPORT_TO_DRV                              =  33040;
public static final int ERRCX_STACKABLE_TLE_PHY_IMPORT_FROM_LIB                            =  33041;
public static final int ERRCX_STACKABLE_TLE_PHY_IMPORT_FROM_DRV                            =  33042;
public static final int ERRCX_STACKABLE_TLE_PHY_INVENTORY                                  =  33043;
public static final int ERRCX_STACKABLE_TLE_CANCEL_JOB                                     =  33044;
public static final int ERRCX_STACKABLE_TLE_MOVE_TAPE_FROM_SLOT_TO_DRV                     =  33045;
public static final int ERRCX_STACKABLE_TLE_MOVE_TAPE_FROM_DRV_TO_SLOT                     =  33046;
public static final int ERRCX_STACKABLE_TLE_MOVE_TAPE_FROM_SLOT_TO_SLOT                    =  33047;
public static final int ERRCX_STACKABLE_TLE_EXPAND_TAPE_TO_MAX_CAPACITY                    =  33048;
/**
 * 33049 is 0x8119, the operation half of the three ERRCX_TLE_SET_VTAPE_PROPERTIES_ codes.
 */
public static final int ERRCX_STACKABLE_TLE_SET_VTAPE_PROPERTIES                           =  33049;
public static final int ERRCX_STACKABLE_TLE_ERASE_TAPES                                    =  33050;
/**
 * 33051 (0x811B) comes after the erase-tapes number and ends the first run, which has no gaps.
 */
public static final int ERRCX_STACKABLE_TLE_GET_PDRV_INFO                                  =  33051;

/**
 * The numbering continues without a gap from 33052 to 33061.
 */
public static final int ERRCX_STACKABLE_TLE_SET_LIB_ARCHIVE_POLICY                         =  33052;
public static final int ERRCX_STACKABLE_TLE_GET_COMPRESSION                                =  33053;
public static final int ERRCX_STACKABLE_TLE_SET_COMPRESSION                                =  33054;
public static final int ERRCX_STACKABLE_TLE_ENABLE_PLIB                                    =  33055;

public static final int ERRCX_STACKABLE_TLE_ASSIGN_TO_LOCAL_SYSTEM                        =  33056;
public static final int ERRCX_STACKABLE_TLE_UNASSIGN_FROM_LOCAL_SYSTEM                     =  33057;
public static final int ERRCX_STACKABLE_TLE_GET_USED_BLOCKS_LIST_ON_VTAPE                  =  33058;
public static final int ERRCX_STACKABLE_TLE_UPDATE_REPLICATION_STATUS                      =  33059;
public static final int ERRCX_STACKABLE_TLE_CHECK_IF_TAPE_EXISTS                           =  33060;
public static final int ERRCX_STACKABLE_TLE_ADD_ACSLIB                                     =  33061;

/**
 * 33065 is 33024 + 41, which is 0x8129, and 33072 is 33024 + 48, which is 0x8130. The values 33062
 * to 33064 and 33066 to 33071 are not taken.
 */
public static final int ERRCX_STACKABLE_TLE_MOVE_TAPE_FROM_IESLOT_TO_SLOT                  =  33065;
public static final int ERRCX_STACKABLE_TLE_MOVE_TAPE_FROM_SLOT_TO_IESLOT                  =  33072;

// stackable TLE error codes
public static final int ERR_STACKABLE_TLE_MEM_ALLOC_FAILED       =   100;
/**
 * The stackable codes are small positive decimals from 100 to 204. The smallest ERR_CON value
 * above 3 is 0x101 (257), so none of these equals an ERR_CON value.
 */
public static final int ERR_STACKABLE_TLE_DEVICE_NOT_SUPPORTED   =   101;
public static final int ERR_STACKABLE_TLE_INVALID_DEVICE         =   102;
public static final int ERR_STACKABLE_TLE_INVALID_PARAMETER      =   103;
public static final int ERR_STACKABLE_TLE_INTERNAL_ERROR         =   104;
public static final int ERR_STACKABLE_TLE_IOCORE_ATTACH_FAILED   =   105;
public static final int ERR_STACKABLE_TLE_CANNOT_LOCATE_TAPE     =   106;
public static final int ERR_STACKABLE_TLE_READ_BLOCK_FAILED      =   107;
public static final int ERR_STACKABLE_TLE_CANNOT_LOCATE_REPOSITORY = 108;
/**
 * From here to 139 the codes rise by one with no gap.
 */
public static final int ERR_STACKABLE_TLE_DRIVE_BUSY             = 109;
public static final int ERR_STACKABLE_TLE_TAPE_BUSY              = 110;
public static final int ERR_STACKABLE_TLE_CANNOT_CREATE_JOB      = 111;
public static final int ERR_STACKABLE_TLE_DEST_FULL              = 112;
public static final int ERR_STACKABLE_TLE_NO_FREE_DRIVE          = 113;
public static final int ERR_STACKABLE_TLE_NO_DATA_ON_TAPE        = 114;
public static final int ERR_STACKABLE_TLE_WRITE_BLOCK_FAILED     = 115;
public static final int ERR_STACKABLE_TLE_LIB_BUSY               = 116;
public static final int ERR_STACKABLE_TLE_DEV_ALREADY_EXISTS     = 117;
public static final int ERR_STACKABLE_TLE_NO_SPACE_IN_REPOSITORY = 118;
public static final int ERR_STACKABLE_TLE_NO_FREE_SLOT           = 119;
public static final int ERR_STACKABLE_TLE_JOB_CANCELLED          = 120;
public static final int ERR_STACKABLE_TLE_LIB_NOT_EMPTY          = 121;
public static final int ERR_STACKABLE_TLE_JOB_INACTIVE           = 122;
public static final int ERR_STACKABLE_TLE_INCOMPATIBLE_DEVICE    = 123;
public static final int ERR_STACKABLE_TLE_INCOMPATIBLE_MEDIA     = 124;
public static final int ERR_STACKABLE_TLE_DRIVE_EMPTY            = 125;
public static final int ERR_STACKABLE_TLE_CANNOT_CREATE_TAPE     = 126;
public static final int ERR_STACKABLE_TLE_CANNOT_EXPAND_TAPE     = 127;
public static final int ERR_STACKABLE_TLE_CANNOT_DELETE_TAPE     = 128;
public static final int ERR_STACKABLE_TLE_CORRUPT_TLE_DEV_SUPPORT_FILE = 129;
public static final int ERR_STACKABLE_TLE_TAPE_NOT_IN_SLOT       = 130;
public static final int ERR_STACKABLE_TLE_NO_PHYS_LIB_AVAILABLE  = 131;
public static final int ERR_STACKABLE_TLE_SRC_ELE_EMPTY          = 132;
public static final int ERR_STACKABLE_TLE_DEST_ELE_FULL          = 133;
public static final int ERR_STACKABLE_TLE_HW_ERROR               = 134;
public static final int ERR_STACKABLE_TLE_BLOCK_LIST_FULL        = 135;
public static final int ERR_STACKABLE_TLE_TAPE_FULL              = 136;
public static final int ERR_STACKABLE_TLE_IMPORT_IN_PROGRESS     = 137;
public static final int ERR_STACKABLE_TLE_INVALID_IOCTL          = 138;
public static final int ERR_STACKABLE_TLE_EXPORT_BLOCK_SIZE_TOO_BIG  = 139;
/**
 * 140 and 142 are not taken, so the sequence goes 139, 141, 143.
 */
public static final int ERR_STACKABLE_TLE_PHYS_LIB_OFFLINE           =141;
public static final int ERR_STACKABLE_TLE_INVENTORY_READELE_STAT_FAILED  =143;
public static final int ERR_STACKABLE_TLE_MOVE_TAPE_FAILED               =144;
public static final int ERR_STACKABLE_TLE_CANNOT_ACTIVATE_TAPE           =145;
public static final int ERR_STACKABLE_TLE_CANNOT_DEACTIVATE_TAPE         =146;
public static final int ERR_STACKABLE_TLE_MAX_TAPES_LIMIT_REACHED        =147;
public static final int ERR_STACKABLE_TLE_DUPLICATE_BARCODE              =148;
public static final int ERR_STACKABLE_TLE_NO_FREE_SCSI_ID                =149;
public static final int ERR_STACKABLE_TLE_FSVHBA_NOT_REGISTERED          =150;
public static final int ERR_STACKABLE_TLE_MAX_TAPEDRIVES_LIMIT_REACHED   =151;
/**
 * 152 is the same number as the low byte of ERR_MC_REP_E_TAPE_IN_DRIVE's neighbour? No: it matches
 * only the 0x182 lower half minus 0x100 in name, not in value; compare by number only.
 */
public static final int ERR_STACKABLE_TLE_TAPE_IN_DRIVE                  =152;
public static final int ERR_STACKABLE_TLE_ERR_REPLICATION_IN_PROGRESS    =153;
public static final int ERR_STACKABLE_TLE_ERR_MAX_FM_LIMIT_REACHED       =154;
public static final int ERR_STACKABLE_TLE_NO_EJECTED_TAPE_IN_DRIVE       =155;
public static final int ERR_STACKABLE_TLE_TAPE_FULL_PHYS_EOM             =156;
public static final int ERR_STACKABLE_TLE_CANNOT_CREATE_UNIQUE_BARCODE   =157;
public static final int ERR_STACKABLE_TLE_ACSLS_NOT_REGISTED             =158;
public static final int ERR_STACKABLE_TLE_DUPLICATE_ACSLS_LIB            =159;
public static final int ERR_STACKABLE_TLE_DRIVE_NOT_BELONG_TO_ACSLS      =160;
/**
 * 161 is 0xA1, the low byte of ERR_TLE_BARCODE_OUT_OF_RANGE_FOR_IBM_DEVICE.
 */
public static final int ERR_STACKABLE_TLE_BARCODE_OUT_OF_RANGE_FOR_IBM_DEVICE = 161;
public static final int ERR_STACKABLE_TLE_PHYS_DRIVE_OFFLINE =162;
public static final int ERR_STACKABLE_TLE_PHYS_LSM_OFFLINE =163;

/**
 * After 163 the numbers jump to 170 and 171, then to 181.
 */
public static final int ERR_STACKABLE_TLE_CANNOT_MOVE_TAPE_TO_DRIVE_HOME_SLOT       =170;
public static final int ERR_STACKABLE_TLE_CANNOT_FOUND_VID_IN_REPOSITORY            =171;
public static final int ERR_STACKABLE_TLE_IE_SLOT_IS_FULL                           =181;

/**
 * 193 is 0xC1 and 197 is 0xC5, the low bytes of ERR_TLE_TAPE_ALREADY_SHREDDED and
 * ERR_TLE_TAPE_SHREDDING_EXCEED_MAX below.
 */
public static final int ERR_STACKABLE_TLE_TAPESHREDDING_RUNNING                     =192;
public static final int ERR_STACKABLE_TLE_TAPE_ALREADY_SHREDDED                     =193;
public static final int ERR_STACKABLE_TLE_TAPE_SHREDDING_EXCEED_MAX                 =197;

public static final int ERR_STACKABLE_TLE_SOME_PHY_TAPE_USED_BY_TAPECACHING         =203;

/**
 * 204 is the largest stackable code.
 */
public static final int ERR_STACKABLE_TLE_ATTEMPTED_TO_LOAD_CLEANING_TAPE           =204;

/**
 * The XML band starts at 0x90010001, which is -1878982655 as a Java int. Every 0x90 code is above
 * every 0x80 and 0x81 code in signed order and below every positive code.
 */
public static final int XML_ERROR_UNABLE_TO_FIND_SUITABLE_DEVICES                   = 0x90010001;
public static final int XML_ERROR_NOT_ENOUGH_SPACE                                  = 0x90010002;
public static final int XML_ERROR_UNABLE_TO_ALLOCATE_HEADER                         = 0x90010003;
public static final int XML_ERROR_PHYSICAL_DEVICE_NOT_AVAILABLE                     = 0x90010004;
public static final int XML_ERROR_MEMORY_ALLOCATION                                 = 0x90010005;
/**
 * The values run from 0x90010001 upward. A few are not taken, such as 0x9001000F and 0x90010011,
 * so a gap in this list is not an error.
 */
public static final int XML_ERROR_INVALID_CATEGORY                                  = 0x90010006;

public static final int XML_ERROR_NAS_OPTION_DISABLED                               = 0x90010007;
public static final int XML_ERROR_READ_CONF                                         = 0x90010008;
public static final int XML_ERROR_READ_DYNAMIC_CONF                                 = 0x90010009;
/**
 * 0x9001000A is the first value in the band with a hex letter in its last digit.
 */
public static final int XML_ERROR_INVALID_VIRTUAL_DEVICE_ID                         = 0x9001000A;

public static final int XML_ERROR_MIRROR_ALREADY_EXIST                              = 0x9001000B;
public static final int XML_ERROR_INVALID_VIRUTAL_DEVICE                            = 0x9001000C;
public static final int XML_ERROR_INVALID_PARAMETER                                 = 0x9001000D;
public static final int XML_ERROR_WRITE_TMP_XMLDATA                                 = 0x9001000E;
/**
 * No constant holds 0x9001000F, so the numbering goes from 0x9001000E to 0x90010010.
 */
public static final int XML_ERROR_NO_LOCAL_CLIENT                                   = 0x90010010;
public static final int XML_ERROR_INVALID_RESOURCE_TYPE                             = 0x90010012;
public static final int XML_ERROR_INVALID_DEVICE_CATEGORY                           = 0x90010013;
public static final int XML_ERROR_INVALID_REMOTE_DATASET                            = 0x90010014;
public static final int XML_ERROR_EXPAND_REPLICA_ONLY                               = 0x90010015;
public static final int XML_ERROR_MISSING_REPLICA_CONF                              = 0x90010016;
public static final int XML_ERROR_PHYSICAL_DEVICE_NOT_AVAILABLE_ON_REPLICA          = 0x90010017;
public static final int XML_ERROR_NOT_ENOUGH_SPACE_ON_REPLICA                       = 0x90010018;
public static final int XML_ERROR_DEVICE_OFFLINE                                    = 0x90010019;
public static final int XML_ERROR_REPLICA_DEVICE_OFFLINE                            = 0x9001001A;
public static final int XML_ERROR_MIRROR_SYNC_IN_PROGRESS                           = 0x9001001B;
public static final int XML_ERROR_NO_MIRROR                                         = 0x9001001C;
/**
 * 0x9001001D to 0x9001001E hold the dataset and name checks. No constant holds 0x9001001F.
 */
public static final int XML_ERROR_INVALID_DATASET                                   = 0x9001001D;
public static final int XML_ERROR_INVALID_VIRTUAL_DEVICE_NAME                       = 0x9001001E;
public static final int XML_ERROR_INVALID_ACCESS_MODE                               = 0x90010020;
public static final int XML_ERROR_CANNOT_ADD_VIRTUAL_DEVICE_CONNECTION              = 0x90010021;
public static final int XML_ERROR_DUPLICATE_VIRTUAL_DEVICE_NAME                     = 0x90010022;
public static final int XML_ERROR_SNAPCOPY_IN_PROGRESS                              = 0x90010023;
public static final int XML_ERROR_CREATE_CLIENT_FAILED                              = 0x90010024;
public static final int XML_ERROR_ADD_VDEV_TO_CLIENT                                = 0x90010025;

/**
 * This is the first of several "primary is …" codes. Others follow at 0x90010028 and 0x9001008B.
 */
public static final int XML_ERROR_PRIMARY_IS_SNAPCOPY_TARGET                        = 0x90010026;
public static final int XML_ERROR_NO_SNAPSHOT_RESERVED_AREA                         = 0x90010027;

public static final int XML_ERROR_PRIMARY_IS_REPLICA                                = 0x90010028;
public static final int XML_ERROR_PRIMARY_HAS_REPLICA                               = 0x90010029;
public static final int XML_ERROR_SIZE_MISMATCH                                     = 0x9001002A;
public static final int XML_ERROR_CATEGORY_MISMATCH                                 = 0x9001002B;
public static final int XML_ERROR_RESOURCE_TYPE_MISMATCH                            = 0x9001002C;

/**
 * The TARGET_ checks at 0x9001002D to 0x90010031 mirror the PRIMARY_ checks just above for the
 * other side of an operation.
 */
public static final int XML_ERROR_TARGET_HAS_REPLICA                                = 0x9001002D;
public static final int XML_ERROR_TARGET_IS_REPLICA                                 = 0x9001002E;
public static final int XML_ERROR_TARGET_IS_SNAPCOPY_TARGET                         = 0x9001002F;
public static final int XML_ERROR_TARGET_IS_SNAPCOPY_SOURCE                         = 0x90010030;
public static final int XML_ERROR_TARGET_HAS_MIRROR                                 = 0x90010031;
public static final int XML_ERROR_SAN_CLIENT_ASSIGNED                               = 0x90010032;
public static final int XML_ERROR_INVALID_REPLICA_DISK                              = 0x90010033;
public static final int XML_ERROR_DYNAMIC_REPLICA_INFO_OUT_OF_SYNC                  = 0x90010034;
public static final int XML_ERROR_REPLICATION_STATUS_INVALID                        = 0x90010035;
public static final int XML_ERROR_INVALID_CLIENT                                    = 0x90010036;
public static final int XML_ERROR_WRITE_BUF_CONFIGURATION                           = 0x90010037;
public static final int XML_ERROR_DYNAMIC_VIRTUAL_DEVICE_INFO_OUT_OF_SYNC           = 0x90010038;
/**
 * It pairs with XML_ERROR_NO_SNAPSHOT_RESERVED_AREA (0x90010027), the same check on the other
 * side.
 */
public static final int XML_ERROR_NO_SNAPSHOT_RESERVED_AREA_ON_TARGET               = 0x90010039;
public static final int XML_ERROR_MAX_SUPPORTED_VIRTUAL_DEVICES_REACHED             = 0x9001003A;
public static final int XML_ERROR_MIRROR_OUT_OF_SYNC                                = 0x9001003B;
public static final int XML_ERROR_VDEV_ALREADY_ASSIGNED                             = 0x9001003C;
/**
 * The section-limit codes here alternate reach and will-exceed in pairs: 0x3D/0x3E primary,
 * 0x3F/0x40 mirror, 0x41/0x42 replica, 0x43/0x44 replica mirror. The ERR_CON forms instead put all
 * four REACHED codes before all four WILL_EXCEED codes.
 */
public static final int XML_ERROR_REACH_PDEV_SECTION_LIMIT                          = 0x9001003D;
public static final int XML_ERROR_WILL_EXCEED_PDEV_SECTION_LIMIT                    = 0x9001003E;
public static final int XML_ERROR_MIRROR_REACH_PDEV_SECTION_LIMIT                   = 0x9001003F;
public static final int XML_ERROR_MIRROR_WILL_EXCEED_PDEV_SECTION_LIMIT             = 0x90010040;
public static final int XML_ERROR_REPLICA_REACH_PDEV_SECTION_LIMIT                  = 0x90010041;
public static final int XML_ERROR_REPLICA_WILL_EXCEED_PDEV_SECTION_LIMIT            = 0x90010042;
public static final int XML_ERROR_REPLICA_MIRROR_REACH_PDEV_SECTION_LIMIT           = 0x90010043;
public static final int XML_ERROR_REPLICA_MIRROR_WILL_EXCEED_PDEV_SECTION_LIMIT     = 0x90010044;
/**
 * No constant holds 0x90010045, so the numbering goes from 0x90010044 to 0x90010046.
 */
public static final int XML_ERROR_INVALID_PHYSICAL_SEGMENTS                         = 0x90010046;
public static final int XML_ERROR_INVALID_SEGMENT_SIZE         =            0x90010047;
/**
 * The four timemark codes sit at 0x48 to 0x4B: enabled, disabled, info and policy.
 */
public static final int XML_ERROR_TIMEMARK_ENABLED                                  = 0x90010048;
public static final int XML_ERROR_TIMEMARK_DISABLED                                 = 0x90010049;
public static final int XML_ERROR_INVALID_TIMEMARK_INFO                             = 0x9001004A;
public static final int XML_ERROR_INVALID_TIMEMARK_POLICY                           = 0x9001004B;

/**
 * The group checks run from 0x9001004C to 0x90010052 and are followed by a jump to 0x90010060.
 */
public static final int XML_ERROR_INVALID_GROUP                                     = 0x9001004C;
public static final int XML_ERROR_NO_GROUP_MEMBERS                                  = 0x9001004D;
public static final int XML_ERROR_SNAPSHOT_GROUP_EXIST                              = 0x9001004E;
public static final int XML_ERROR_VIRTUAL_DEVICE_NOT_IN_GROUP                       = 0x9001004F;
public static final int XML_ERROR_HAS_GROUP_MEMBERS                                 = 0x90010050;
public static final int XML_ERROR_VIRTUAL_DEVICE_IN_GROUP                           = 0x90010051;
public static final int XML_ERROR_DIFF_REPL_TARGET_SERVER                           = 0x90010052;


/**
 * The fibre-channel checks at 0x90010060 to 0x90010066 follow the group codes after a skipped
 * range from 0x53 to 0x5F.
 */
public static final int XML_ERROR_FIBRE_CHANNEL_DISABLED                            = 0x90010060;
public static final int XML_ERROR_INVALID_CLIENT_TYPE                               = 0x90010061;
public static final int XML_ERROR_CLIENT_FC_PROPERTY_NOT_SET                        = 0x90010062;
public static final int XML_ERROR_INVALID_WWPN                                      = 0x90010063;
public static final int XML_ERROR_INITIATOR_NOT_AVAILABLE                           = 0x90010064;
public static final int XML_ERROR_TARGET_NOT_AVAILABLE                              = 0x90010065;
public static final int XML_ERROR_CREATE_FC_DEVICE                                  = 0x90010066;

/**
 * 0x67 to 0x6A continue straight after the fibre-channel checks.
 */
public static final int XML_ERROR_INCORRECT_TYPE                                    = 0x90010067;
public static final int XML_ERROR_ALLOCATED_DEVICE                                  = 0x90010068;
public static final int XML_ERROR_DEVICE_NOT_USABLE                                 = 0x90010069;
public static final int XML_ERROR_INVALID_SCSI                                      = 0x9001006A;

/**
 * The group-member checks run from 0x90010070 to 0x90010076.
 */
public static final int XML_ERROR_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS          = 0x90010070;
public static final int XML_ERROR_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENTS            = 0x90010071;
public static final int XML_ERROR_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE              = 0x90010072;
public static final int XML_ERROR_GROUP_MEMBER_WITHOUT_TIMEMARK                     = 0x90010073;
public static final int XML_ERROR_GROUP_MEMBER_WITH_TIMEMARK                        = 0x90010074;
public static final int XML_ERROR_GROUP_MEMBER_WITH_DIFF_REPL_TARGET_SERVER         = 0x90010075;
public static final int XML_ERROR_GROUP_MEMBER_ASSIGNED_TO_CLIENT                   = 0x90010076;

/**
 * The timemark source and target checks run from 0x90010080 to 0x9001008F without a gap.
 */
public static final int XML_ERROR_TIMEMARK_ENABLED_ON_TARGET                        = 0x90010080;
public static final int XML_ERROR_TARGET_IS_TIMEMARK_TARGET                         = 0x90010081;
public static final int XML_ERROR_SOURCE_IS_TIMEMARK_SOURCE                         = 0x90010082;
public static final int XML_ERROR_SOURCE_IS_TIMEMARK_TARGET                         = 0x90010083;
public static final int XML_ERROR_SOURCE_TIMEMARK_ROLLBACK_IN_PROGRESS              = 0x90010084;

public static final int XML_ERROR_TARGET_IS_TIMEMARK_SOURCE                         = 0x90010085;
public static final int XML_ERROR_TARGET_TIMEMARK_ROLLBACK_IN_PROGRESS              = 0x90010086;
public static final int XML_ERROR_TIMEMARK_COPY_IN_PROGRESS                         = 0x90010087;
public static final int XML_ERROR_TIMEMARK_ROLLBACK_IN_PROGRESS                     = 0x90010088;
public static final int XML_ERROR_TIMEMARK_COPY_TARGET                              = 0x90010089;
public static final int XML_ERROR_SNAPCOPY_TARGET                                   = 0x9001008A;
public static final int XML_ERROR_PRIMARY_IS_NOT_PRIMARY                            = 0x9001008B;
public static final int XML_ERROR_NO_SNAPSHOT_RESOURCE                              = 0x9001008C;
public static final int XML_ERROR_BACKUP_ENABLED                                    = 0x9001008D;
public static final int XML_ERROR_VIRTUAL_DEV_HAS_REPLICA                           = 0x9001008E;
public static final int XML_ERROR_INVALID_STORAGE_POLICY                            = 0x9001008F;


/**
 * 0x90010090 to 0x9001009F is another unbroken run of sixteen values.
 */
public static final int XML_ERROR_SNAPSHOT_RESOURCE_EXIST                           = 0x90010090;
public static final int XML_ERROR_DUPLICATE_RAW_DEVICE_NAME                         = 0x90010091;
public static final int XML_ERROR_GROUP_NOT_ENABLED_WITH_REPLICATION                = 0x90010092;
public static final int XML_ERROR_GROUP_ENABLED_WITH_REPLICATION                    = 0x90010093;
public static final int XML_ERROR_REPLICA_IN_GROUP                                  = 0x90010094;
public static final int XML_ERROR_SNAPSHOT_GROUP_EXIST_ON_TARGET                    = 0x90010095;
public static final int XML_ERROR_REPLICA_DISK_IN_GROUP                             = 0x90010096;
public static final int XML_ERROR_INVALID_GROUP_INFO                                = 0x90010097;
public static final int XML_ERROR_INVALID_GROUP_ON_TARGET                           = 0x90010098;
public static final int XML_ERROR_IS_REPLICA_GROUP                                  = 0x90010099;
public static final int XML_ERROR_BACKUP_DISABLED                                   = 0x9001009A;
public static final int XML_ERROR_INVALID_RAW_DEVICE_NAME                           = 0x9001009B;
public static final int XML_ERROR_REPL_NOT_CONFIGURED_FOR_GROUP                     = 0x9001009C;
public static final int XML_ERROR_INVALID_PHYSICAL_DEVICE                           = 0x9001009D;
public static final int XML_ERROR_NOT_FOREIGN_PHYSICAL_DEVICE                       = 0x9001009E;
public static final int XML_ERROR_IS_SYSTEM_DISK                                    = 0x9001009F;


/**
 * 0x900100A0 to 0x900100B9 continue without a gap.
 */
public static final int XML_ERROR_NOT_IPSTOR_SUPPORTED_DISK                         = 0x900100A0;
public static final int XML_ERROR_SAME_CATEGORY                                     = 0x900100A1;
public static final int XML_ERROR_NOT_OWNER                                         = 0x900100A2;
public static final int XML_ERROR_CATEGORY_NOT_ALLOWED                              = 0x900100A3;
public static final int XML_ERROR_NOT_ELIGIBLE_FOR_SED                              = 0x900100A4;
public static final int XML_ERROR_NOT_FIXED_DISK                                    = 0x900100A5;
public static final int XML_ERROR_IN_FAILOVER_STATE                                 = 0x900100A6;
public static final int XML_ERROR_INVALID_FAILOVER_INFO                             = 0x900100A7;
public static final int XML_ERROR_DEVICE_IN_USE                                     = 0x900100A8;
public static final int XML_ERROR_NO_TIMEMARK_PROP_UPDATED                          = 0x900100A9;
public static final int XML_ERROR_NO_BACKUP_PROP_UPDATED                            = 0x900100AA;

public static final int XML_ERROR_REPLICA_GROUP_ENABLED_WITH_BACKUP                 = 0x900100AB;
public static final int XML_ERROR_REPLICA_GROUP_ENABLED_WITH_TIMEMARK               = 0x900100AC;
public static final int XML_ERROR_VIRTUAL_DEV_IS_REPLICA                            = 0x900100AD;
public static final int XML_ERROR_INVALID_GROUP_NAME                                = 0x900100AE;
public static final int XML_ERROR_GROUP_TIMEMARK_ENABLED                            = 0x900100AF;
public static final int XML_ERROR_GROUP_TIMEMARK_DISABLED                           = 0x900100B0;
public static final int XML_ERROR_INVALID_GRUOP_MEMBER                              = 0x900100B1;
public static final int XML_ERROR_GROUP_BACKUP_ENABLED                              = 0x900100B2;
public static final int XML_ERROR_GROUP_BACKUP_DISABLED                             = 0x900100B3;
public static final int XML_ERROR_GROUP_REPLICATION_ENABLED                         = 0x900100B4;
public static final int XML_ERROR_GROUP_REPLICATION_DISABLED                        = 0x900100B5;
public static final int XML_ERROR_GROUP_MEMBER_WITHOUT_BACKUP                      = 0x900100B6;
public static final int XML_ERROR_GROUP_MEMBER_WITHOUT_REPLICATION                  = 0x900100B7;
/**
 * It lacks the ERROR_ part of its name, so a search for XML_ERROR_ misses it even though its
 * value, 0x900100B8, sits in the middle of that run.
 */
public static final int XML_TIMEVIEW_EXIST_FOR_VIRTUAL_DEVICE                       = 0x900100B8;
public static final int XML_ERROR_DISABLE_TIMEMARK_IN_GROUP                        = 0x900100B9;
public static final int XML_ERROR_NO_REPLICATION_PROP_UPDATED                       = 0x900100BA;


/**
 * No constant holds 0x900100BB, so the numbering goes from 0x900100BA to 0x900100BC.
 */
public static final int XML_ERROR_INVALID_REPLICATION_POLICY                       = 0x900100BC;
public static final int XML_ERROR_SYNC_RESOURCES_REQUIRED                          = 0x900100BD;
public static final int XML_ERROR_IMPORTED_PRIMARY_NO_PROMOTE                      = 0x900100BE;
public static final int XML_ERROR_IMPORTED_PRIMARY_DELETE_WITH_FORCE               = 0x900100BF;
public static final int XML_ERROR_IMPORTED_REPLICA_DELETE_WITH_FORCE               = 0x900100C0;
public static final int XML_ERROR_IMPORTED_REPLICA_PROMOTE_WITH_FORCE              = 0x900100C1;
public static final int XML_ERROR_NO_EXPAND_FOR_SED                                = 0x900100C2;
public static final int XML_ERROR_NO_EXPAND_FOR_REPLICA_SED                        = 0x900100C3;
public static final int XML_ERROR_NO_GROUP_MEMBER_WITH_REPLICATION                 = 0x900100C4;
public static final int XML_ERROR_SED_MIRROR                                       = 0x900100C5;
public static final int XML_ERROR_MAX_SUPPORTED_NAS_DEVICES_REACHED                = 0x900100C6;

public static final int XML_ERROR_REPLICA_DISK_NOT_AVAIL_FOR_DELETE                = 0x900100C6;
public static final int XML_ERROR_REPLICA_DISK_NOT_AVAIL_FOR_PROMOTE               = 0x900100C7;
public static final int XML_ERROR_PRIMARY_DISK_NOT_AVAIL_FOR_REMOVE                = 0x900100C8;
public static final int XML_ERROR_REPLICATION_IN_PROGRESS                          = 0x900100C9;
public static final int XML_ERROR_REPLICATION_STATUS_INVALID_SYNC_FIRST            = 0x900100CA;
public static final int XML_ERROR_WRITE_NAS_BUF_CONFIGURATION                      = 0x900100CB;
public static final int XML_ERROR_REPLICATION_TARGET_IS_FAILOVER_PARTNER           = 0x900100CC;

/**
 * The client, policy, NAS and cache codes run upward from 0x900100CD.
 */
public static final int XML_ERROR_CLIENT_EXIST                                     = 0x900100CD;
public static final int XML_ERROR_INVALID_CLIENT_NAME                              = 0x900100CE;
public static final int XML_ERROR_INVALID_BACKUP_POLICY                            = 0x900100CF;
public static final int XML_ERROR_NO_REPLICATION_POLICY                            = 0x900100D0;
public static final int XML_ERROR_MINIMUM_NAS_RESOURCE_SIZE                        = 0x900100D1;
public static final int XML_ERROR_INVALID_NAS_FILESYSTEM                           = 0x900100D2;
public static final int XML_ERROR_INVALID_NAS_BLOCK_SIZE                           = 0x900100D3;
public static final int XML_ERROR_NO_CACHE_RESOURCE                                = 0x900100D4;
public static final int XML_ERROR_MAX_SUPPORTED_SAN_DEVICES_REACHED                = 0x900100D5;
public static final int XML_ERROR_MAX_SUPPORTED_TIMEMARKS                          = 0x900100D6;
public static final int XML_ERROR_MAX_SUPPORTED_CLIENTS                            = 0x900100D7;
public static final int XML_ERROR_MAX_SUPPORTED_FC_CLIENTS                         = 0x900100D8;
public static final int XML_ERROR_MAX_SUPPORTED_SANIP_CLIENTS                      = 0x900100D9;
public static final int XML_ERROR_NAS_DEVICE_UNATTACHED                            = 0x900100DA;
/**
 * 0x900100EA is written here, between 0xDA and 0xDC. Order in the source does not follow value
 * order, so the position of a line says nothing about its value.
 */
public static final int XML_ERROR_NAS_DEVICE_UNMOUNTED                             = 0x900100EA;
public static final int XML_ERROR_NAS_NOFS                                         = 0x900100DC;
public static final int XML_ERROR_NAS_DEVICE_MOUNTED                               = 0x900100DD;
public static final int XML_ERROR_CACHE_RESOURCE_EXIST                             = 0x900100DE;
public static final int XML_ERROR_NAS_SHARE_ALREADY_EXIST                          = 0x900100DF;
public static final int XML_ERROR_INVALID_NAS_SHARE                                = 0x900100E0;
public static final int XML_ERROR_WINDOW_SHARE_NOT_ENABLED                         = 0x900100E1;
public static final int XML_ERROR_WINDOW_SHARE_ENABLED                             = 0x900100E2;
public static final int XML_ERROR_USER_ASSIGNED                                    = 0x900100E3;
public static final int XML_ERROR_GROUP_ASSIGNED                                   = 0x900100E4;
public static final int XML_ERROR_NFS_CLIENT_ASSIGNED                              = 0x900100E5;
public static final int XML_ERROR_PRIMARY_DISK_INCOMPLETE                          = 0x900100E6;
public static final int XML_ERROR_MIRROR_DISK_INCOMPLETE                           = 0x900100E7;
public static final int XML_ERROR_EXCEED_NAS_EXPORT_PATH_LEN                       = 0x900100E8;
public static final int XML_ERROR_INVALID_NAS_PATH                                 = 0x900100E9;
/**
 * 0x900100EB follows 0xE9; 0xEA is the value declared a few lines up.
 */
public static final int XML_ERROR_NO_ACCESS_MODE                                   = 0x900100EB;
public static final int XML_ERROR_INVALID_NAS_CONFIGURATION                        = 0x900100EC;
public static final int XML_ERROR_DUPLICATE_SHARE_NAME                             = 0x900100ED;
public static final int XML_ERROR_NAS_FILESYSETM_NOT_SUPPORTED                     = 0x900100EE;
public static final int XML_ERROR_PRIMARY_SERVER_IS_EXISTING_CLIENT_ON_TARGET      = 0x900100EF;
public static final int XML_ERROR_INVALID_SERIAL_NO                                = 0x900100F0;
public static final int XML_ERROR_CACHE_RESOURCE_ACTIVE                            = 0x900100F1;
public static final int XML_ERROR_CACHE_RESOURCE_IS_DIRTY                          = 0x900100F2;
public static final int XML_ERROR_NO_TIMEMARK_CREATION_FOR_REPLICA_GROUP           = 0x900100F3;
public static final int XML_ERROR_NO_HOTZONE_RESOURCE                              = 0x900100F4;
public static final int XML_ERROR_HOTZONE_RESOURCE_EXIST                           = 0x900100F5;
public static final int XML_ERROR_REPLICA_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS = 0x900100F6;
public static final int XML_ERROR_INVALID_NFS_CLIENT                               = 0x900100F7;
public static final int XML_ERROR_INVALID_NFS_CLIENT_LABEL                         = 0x900100F8;
public static final int XML_ERROR_NO_TARGET_SCSI                                   = 0x900100F9;
public static final int XML_ERROR_CLIENT_SCSI_PROPERTY_NOT_SET                     = 0x900100FA;
public static final int XML_ERROR_INVALID_INITIATOR_SCSI                           = 0x900100FB;
public static final int XML_ERROR_INVALID_SCSI_ID                                  = 0x900100FC;
public static final int XML_ERROR_INVALID_SCSI_LUN                                 = 0x900100FD;
/**
 * It carries no ERROR_ part either; its value is 0x900100FE.
 */
public static final int XML_WINDOWS_ACCOUNT_NOT_ASSIGNED                          = 0x900100FE;
public static final int XML_ERROR_CACHE_RESOURCE_ALREADY_SUSPENDED                 = 0x900100FF;
public static final int XML_ERROR_CACHE_RESOURCE_NOT_SUSPENDED                     = 0x90010100;
public static final int XML_ERROR_HAS_AUTO_MOUNT_TIMEVIEW                          = 0x90010100;
/**
 * 0x90010101 is the last of this run; numbering resumes at 0x90010111.
 */
public static final int XML_ERROR_INVALID_FOR_AUTOMOUNT                            = 0x90010101;

/**
 * The write-access codes at 0x90010111 to 0x90010118 match the ERR_MC_ACL_ codes at 0x80331100 to
 * 0x80331107 one for one.
 */
public static final int XML_ERROR_NO_RESOURCE_WRITE_ACCESS                         = 0x90010111;
public static final int XML_ERROR_NO_REPLICA_WRITE_ACCESS                          = 0x90010112;
public static final int XML_ERROR_NO_SNAPSHOTGROUP_WRITE_ACCESS                    = 0x90010113;
public static final int XML_ERROR_NO_REPLICAGROUP_WRITE_ACCESS                     = 0x90010114;
public static final int XML_ERROR_NO_DEVICE_WRITE_ACCESS                           = 0x90010115;
public static final int XML_ERROR_INCONSISTENT_GROUP_WRITE_ACCESS                  = 0x90010116;
public static final int XML_ERROR_INCONSISTENT_REPLICAGROUP_WRITE_ACCESS           = 0x90010117;
/**
 * It has no ERROR_ part in its name but is the eighth write-access code, matching
 * ERR_MC_ACL_NO_REQUIRED_ACCESS.
 */
public static final int XML_NO_REQUIRED_ACCESS                                     = 0x90010118;

public static final int XML_ERROR_CACHE_ENABLED_FOR_JOIN                           = 0x90010119;
public static final int XML_ERROR_GROUP_CACHE_ACTIVE_FOR_LEAVING_GROUP             = 0x9001011A;
public static final int XML_ERROR_CACHE_ENABLED_FOR_GROUP_MEMBER                   = 0x9001011B;
public static final int XML_ERROR_RESOURCE_IN_GROUP_CACHE_ENABLED                  = 0x9001011C;
public static final int XML_ERROR_GROUP_CACHE_RESOURCE_IS_DIRTY                    = 0x9001011D;
/**
 * Another name without ERROR_; its value, 0x9001011E, lies inside the cache run at 0x119 to 0x11F.
 */
public static final int XML_CACHE_NOT_FLUSHED_USE_FORCE_OPTION                     = 0x9001011E;
public static final int XML_ERROR_NO_GROUP_CACHE_RESOURCE                          = 0x9001011F;

/**
 * The TLE and library checks run from 0x90010120 to 0x90010129.
 */
public static final int XML_ERROR_TLE_NOT_ENABLED                                  = 0x90010120;
public static final int XML_ERROR_TLE_INCOMPLETE                                   = 0x90010121;
public static final int XML_ERROR_INVALID_VLIB                                     = 0x90010122;
public static final int XML_ERROR_VLIB_NO_SLOTS                                    = 0x90010123;
public static final int XML_ERROR_INVALID_TAPE_LOCATION                            = 0x90010124;
public static final int XML_ERROR_NO_FREE_VLIB_SLOT                                = 0x90010125;
public static final int XML_ERROR_ALREADY_HAS_TAPE                                 = 0x90010126;
public static final int XML_ERROR_INVALID_PLIB                                     = 0x90010127;
public static final int XML_ERROR_INVALID_VIRTUAL_TAPE                             = 0x90010128; 
public static final int XML_ERROR_VIRTUAL_TAPE_NOT_IN_VAULT                        = 0x90010129;

/**
 * The BMR codes run from 0x90010130 to 0x90010136, so 0x12A to 0x12F are not taken.
 */
public static final int XML_ERROR_LOCAL_SERVER_NOT_SUPPORTED_FOR_BMR_REPLICATION   = 0x90010130; 
public static final int XML_ERROR_BMR_OPTION_DISABLED                              = 0x90010131;
public static final int XML_ERROR_BMR_OPTION_DISABLED_ON_TARGET_SERVER             = 0x90010132;
public static final int XML_ERROR_EXISTING_BMR_RESOURCE_NOT_ALLOWED_FOR_REPLICA   = 0x90010133;
public static final int XML_ERROR_PRIMARY_BMR_CLIENT_NOT_FOUND                     = 0x90010134;
public static final int XML_ERROR_BMR_CLIENT_EXIST_ON_TARGET                       = 0x90010135;
public static final int XML_ERROR_LOCAL_CLIENT_NOT_FOUND                           = 0x90010136;

/**
 * The TLE device and tape checks continue from 0x90010137 to 0x90010143.
 */
public static final int XML_ERROR_TLE_PLIB                               = 0x90010137;
public static final int XML_ERROR_TLE_PDRIVE                             = 0x90010138;
public static final int XML_ERROR_VTAPE_WITHOUT_PROPERTIES               = 0x90010139;
public static final int XML_ERROR_VTAPE_INCOMPATIBLE                     = 0x9001013A;
public static final int XML_ERROR_VTAPE_WRITE_PROTECTED                  = 0x9001013B;
public static final int XML_ERROR_VTAPE_SIZE_WILL_EXCEED_LIMIT           = 0x9001013C;
public static final int XML_ERROR_EXCEED_MAXVDEV_SIZE                    = 0x9001013D;
public static final int XML_ERROR_EXCEED_MAXVDEV_SIZE_2_4_9              = 0x9001013E;
public static final int XML_ERROR_INVALID_DEVICE_TYPE                    = 0x9001013F;
public static final int XML_ERROR_ALREADY_ASSIGNED_TO_TLE                = 0x90010140;
public static final int XML_ERROR_ALREADY_ASSIGNED_TO_CLIENT             = 0x90010141;
public static final int XML_ERROR_NOT_ASSIGNED_TO_TLE                    = 0x90010142;
public static final int XML_ERROR_IS_STRIPE_DEVICE                       = 0x90010143;


/**
 * The numbering jumps to 0x90010174 for the tape drive, library slot and drive checks, which run
 * to 0x9001017A.
 */
public static final int XML_ERROR_TAPE_DRIVE_NOT_AVAILABLE                         = 0x90010174;
public static final int XML_ERROR_INVALID_PTAPE                                    = 0x90010175;
public static final int XML_ERROR_INVALID_VLIB_SLOT                                = 0x90010176;
public static final int XML_ERROR_VLIB_SLOT_IN_USE                                 = 0x90010177;
public static final int XML_ERROR_CANNOT_DELETE_LAST_DRIVE_IN_VLIB                 = 0x90010178;
public static final int XML_ERROR_NOT_STANDALONE_VDRIVE                            = 0x90010179;
public static final int XML_ERROR_INVALID_VDRIVE                                   = 0x9001017A;

/**
 * 0x9001017B directly follows the drive codes.
 */
public static final int XML_ERROR_DIFF_CATEGORY                                   = 0x9001017B;


/**
 * 0x90010199 stands alone, and 0x90010300 starts a new run.
 */
public static final int XML_ERROR_REPLICA_MIRROR_DISK_INCOMPLETE                       = 0x90010199;
public static final int XML_ERROR_INVALID_TARGET_DISK_TO_RELOCATE                       = 0x90010300;

/*support tape drive in tape group*/
public static final int XML_ERROR_TAPE_DRIVE_IN_GROUP   = 0x90010301;


/* Define maximum of Tape Errors */
public static final int XML_ERROR_MAX_SUPPORTED_VIRTUAL_TAPES_REACHED         = 0x90010400;
/**
 * The tape limits and properties run from 0x90010400 to 0x9001040F.
 */
public static final int XML_ERROR_MAX_SUPPORTED_VIRTUAL_LIBS_REACHED          = 0x90010401;
public static final int XML_ERROR_MAX_SUPPORTED_VIRTUAL_DRIVES_REACHED        = 0x90010402;
public static final int XML_ERROR_INVALID_TAPE_SIZE                           = 0x90010403;
public static final int XML_ERROR_TLE_ALREADY_ENABLED                         = 0x90010404;
public static final int XML_ERROR_TLE_RESOURCES_EXIST                         = 0x90010405;
public static final int XML_ERROR_INVALID_SIZE                                = 0x90010406;
public static final int XML_ERROR_INVALID_BARCODE_RANGE                       = 0x90010407;
public static final int XML_ERROR_BARCODE_RANGE_NOT_IN_VLIB_BARCODE_RANGE     = 0x90010408;
public static final int XML_ERROR_DUPLICATE_BARCODE_IN_VLIB                   = 0x90010409;
public static final int XML_ERROR_DUPLICATE_PDEV_GUID                         = 0x9001040A;
public static final int XML_ERROR_MAX_SUPPORTED_TAPES_REACHED_FOR_REPLICA     = 0x9001040B;
public static final int XML_ERROR_MAX_SUPPORTED_TAPE_REPLICAS_REACHED         = 0x9001040C;
public static final int XML_ERROR_REPLICA_FOR_SAME_PRIMARY_CREATED            = 0x9001040D;

public static final int XML_ERROR_MAX_SUPPORTED_VDRIVES_REACHED               = 0x9001040E;
public static final int XML_ERROR_MAX_SUPPORTED_VLIBS_REACHED                 = 0x9001040F;
/**
 * These codes switch to the 0x9002 upper half: 0x9002209B is -1878908773 as a signed int. A test
 * on code >>> 16 == 0x9001 does not catch them.
 */
public static final int XML_ERROR_INVALID_VLIB_TYPE                           = 0x9002209B;
public static final int XML_ERROR_INVALID_NUM_SLOTS                           = 0x9002209C;
public static final int XML_ERROR_INVALID_IE_SLOTS                            = 0x9002209D;
public static final int XML_ERROR_INVALID_NUM_DRIVES                          = 0x9002209E;
public static final int XML_ERROR_INVALID_VLIB_BARCODE_RANGE                  = 0x9002209F;
public static final int XML_ERROR_INVALID_VDRIVE_TYPE                         = 0x900220A0;
public static final int XML_ERROR_INVALID_MAX_CAPACITY                        = 0x900220A1;
public static final int XML_ERROR_INVALID_INITIAL_SIZE                        = 0x900220A2;
public static final int XML_ERROR_INVALID_INCREMENT_SIZE                      = 0x900220A3;
/**
 * No constant holds 0x900220A4, so the numbering goes from 0x900220A3 to 0x900220A5.
 */
public static final int XML_ERROR_EXCEED_VLIB_MAX_DRIVES                      = 0x900220A5;
/**
 * The run resumes at 0x900220B0 and ends at 0x900220B2.
 */
public static final int XML_ERROR_INVALID_AUTO_ARCH_MODE                      = 0x900220B0;
public static final int XML_ERROR_INVALID_AUTO_REPL_REMOTE_SERVER             = 0x900220B1;
public static final int XML_ERROR_INVALID_MEDIA_TYPE                      		= 0x900220B2;        

/**
 * Its area byte is 00, like ERR_MC_BUFFER_OVERFLOW. 0x80005100 is -2147462912 as a signed int.
 */
public static final int ERR_MC_OLD_CONSOLE                = 0x80005100;

/* define Server Type Error */
public static final int ERR_MC_MISMATCH_SERVER_TYPE       = 0x80005200; 

/**
 * The hosted-backup codes sit at 0x80335000 and 0x80335001, separate from
 * ERR_MC_SET_HOSTEDBACKUP_OPTION_FAIL (0x80200104).
 */
public static final int ERR_MC_HOSTEDBACKUP_FORK_FAIL     = 0x80335000;
public static final int ERR_MC_START_HOSTEDBACKUP_MODULE_FAIL = 0x80335001;

//TAPE Errors
public static final int ERR_TLE_TAPE_ALREADY_SHREDDED       = 0x800069C1;
/**
 * Its low byte 0xC5 is 197, the number of ERR_STACKABLE_TLE_TAPE_SHREDDING_EXCEED_MAX. Likewise
 * 0xC1 on the line above is 193.
 */
public static final int ERR_TLE_TAPE_SHREDDING_EXCEED_MAX   = 0x800069C5;
/**
 * Its value continues the sync-replication details in area 1D, so masking with 0xFFFFFF00 gives
 * ERR_MC_SYNC_REPLICATION_FAIL.
 */
public static final int ERR_TLE_SHRED_REPLICATION_JOB_RUNNING = 0x801D0807;
/**
 * It uses area 0x41, which no other constant in this class uses.
 */
public static final int ERR_TLE_DEL_TAPE_DISCHARGING_LUN = 0x80410027;

/**
 * The upper-case prefix 0X is valid Java and reads the same as 0x. Its low byte 0x67 is 103, the
 * number of ERR_STACKABLE_TLE_INVALID_PARAMETER.
 */
public static final int ERR_TLE_INVALID_PARAMETER =	0X80001567;
/**
 * Its low byte 0x6C is 108, the number of ERR_STACKABLE_TLE_CANNOT_LOCATE_REPOSITORY.
 */
public static final int ERR_TLE_CANNOT_LOCATE_REPOSITORY_FORLIBCREATION = 0X8000116C;

/**
 * Its low byte 0x64 is 100, the number of ERR_STACKABLE_TLE_MEM_ALLOC_FAILED. This is the last
 * constant in the class.
 */
public static final int ERR_NO_MORE_MEMORY_TO_CREATE_RESOURCES =       0x80001364;
}
