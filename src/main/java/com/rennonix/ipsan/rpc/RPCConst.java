/*
 * Defines the integer codes that RPC callers and the server side agree on: return and error codes,
 * request flags, bit masks, stage and status numbers, platform identifiers, license bits and
 * option ids. The class has no state and no methods, and every member is a static final int built
 * from a constant expression. Java therefore compiles each value into the code that reads it, so a
 * changed value only reaches callers once they are recompiled. Many numbers are reused across
 * groups, above all 0, -1, -2 and small positives, so a value means something only together with
 * the call or field it came from. Groups made of single bits combine with bitwise OR and are
 * tested with AND, while groups of consecutive numbers must be compared by equality.
 */
package com.rennonix.ipsan.rpc;

/**
 * Members are read as RPCConst.NAME; being public static final, none needs an instance and none
 * can differ between callers at run time.
 */
public class RPCConst {
    /**
     * Return values of System Configuration Manager
     */
    public static final int OK                                              = 0;
    /**
     * OK and RPC_OK are both 0, so success checks written with either name accept the same result;
     * they must stay equal or such checks will disagree.
     */
    public static final int RPC_OK                                          = 0;
    /**
     * WRONG_HANDLE shares -1 with LOGIN_OVERFLOW, FO_STATUS_CANNOT_ACCESS_SHARE_MEMORY and the
     * GC_ALL_* values, so a -1 can only be read once the caller knows which call or field produced
     * it.
     */
    public static final int WRONG_HANDLE                                    = -1;

    /**
     * Login results use 0 and negatives: -1 for overflow and -2 for too many connections; -2 is
     * also GC_RESCAN_ERROR, SC_NO_PRIVILEGE, GETR_NOT_FOUND and GEL_NOT_FOUND.
     */
    public static final int LOGIN_OVERFLOW                                  = -1;
    /**
     * This small login code is a different number from _SAN_ERR_SCRPC_TOO_MANY_CONNECTIONS
     * (0x04000012); the two belong to separate code spaces and cannot stand in for each other.
     */
    public static final int LOGIN_TOO_MANY_CONNECTIONS                      = -2;
    /**
     * Zero here is the same number as OK, so a login result of 0 passes a generic success test;
     * code that cares about the write lock has to check this name explicitly.
     */
    public static final int LOGIN_HAS_NO_WRITE_LOCK                = 0;

    /** Return values of IPSTOR_GC_CONFIG functions */
    public static final int GC_RESCAN_ERROR                                 = -2;
    /**
     * The GC return codes overlap the SC codes. For example, -2 is
     * GC_RESCAN_ERROR here but SC_NO_PRIVILEGE there, and -3 is a format error here but a rescan
     * error there. Always decode by the function that returned it.
     */
    public static final int GC_INVALID_CONFIG_FORMAT                        = -3;
    /**
     * The GC return codes run downward without gaps from -2 to -6, with 0 (OK) as success; each
     * negative code named here is a failure.
     */
    public static final int GC_MEMORY_ALLOCATION_ERROR                      = -4;
    public static final int GC_FAILED_TO_OPEN_CONFIG                        = -5;
    public static final int GC_FAILED_TO_READ_CONFIG                        = -6;

    /**
     * Flag values of IPSTOR_GC_CONFIG
     */
    public static final int GC_WITHOUT_SCAN                                 = 0;
    /**
     * GC_WITHOUT_SCAN, GC_WITH_SCAN and GC_SCAN_EXISTED are the consecutive values 0, 1 and 2, not
     * bits, so one is passed at a time; OR-ing WITH_SCAN (1) and SCAN_EXISTED (2) yields 3, which
     * is SC_UPDATE_SCSI_ALIAS.
     */
    public static final int GC_WITH_SCAN                                    = 1;
    public static final int GC_SCAN_EXISTED                                 = 2;
    /**
     * This has the same value (3) as SC_UPDATE_SCSI_ALIASES. The GC flag values 0 to 3
     * line up with the SC startup modes 0 to 3.
     */
    public static final int SC_UPDATE_SCSI_ALIAS                            = 3;

    /**
     * Failover actions and states
     */
    public static final int FO_START_FAILOVER                               = 1;
    /**
     * Failover actions start at 1: start is 1, stop without recovering the primary is 2, and stop
     * with recovering it is 3; they are not bits and are compared by equality.
     */
    public static final int FO_STOP_FAILOVER_WITHOUT_RECOVER_PRIMARY        = 2;
    public static final int FO_STOP_FAILOVER_WITH_RECOVER_PRIMARY           = 3;
    /**
     * The disabled and enabled states reuse 0 and 1, so FO_FAILOVER_ENABLED has the same value as
     * FO_START_FAILOVER; state fields and action arguments have to be kept apart because the
     * compiler cannot tell them apart.
     */
    public static final int FO_FAILOVER_DISABLED                            = 0;
    public static final int FO_FAILOVER_ENABLED                             = 1;


    /**
     * GC_EXTENDED_INFO modifyflag value
     */
    public static final int GC_SEQUENTIAL                                   = 0x1;
    /**
     * Non-sequential is 0, so it is the absence of the 0x1 bit rather than a bit of its own.
     */
    public static final int GC_NON_SEQUENTIAL                               = 0x0;


    /**
     * GC_EXTENDED_INFO device id attributes
     */
    public static final int GC_ALL_ADAPTER                                  = -1;
    /**
     * All four GC_ALL_* values equal -1, so one sentinel serves in every device id field, and a
     * field holding -1 matches GC_ALL_ADAPTER and GC_ALL_LUN alike.
     */
    public static final int GC_ALL_CHANNEL                                  = -1;
    public static final int GC_ALL_SCSI                                     = -1;
    public static final int GC_ALL_LUN                                      = -1;

    /** Return values of IPSTOR_SC_BACKUP_CONFIG functions */
    public static final int SC_NO_PRIVILEGE                                 = -2;
    /**
     * The SC rescan error is -3, one below the GC's -2 for the same named condition, so code that
     * maps rescan failures must use the name that matches the function it called.
     */
    public static final int SC_RESCAN_ERROR                                 = -3;
    /**
     * From -4 onward SC and GC codes differ as well: -4 is SC_PHYSICAL_CHANGED here but
     * GC_MEMORY_ALLOCATION_ERROR there, and -5 and -6 are create/write failures here but open/read
     * failures there.
     */
    public static final int SC_PHYSICAL_CHANGED                             = -4;
    public static final int SC_FAILED_TO_CREATE_CONFIG                      = -5;
    public static final int SC_FAILED_TO_WRITE_CONFIG                       = -6;
    public static final int SC_FAILED_TO_CREATE_BACKUP_DIR                  = -7;
    /**
     * At -8 this is the lowest SC return code; the GC codes stop at -6, so -7 and -8 have no GC
     * meaning.
     */
    public static final int SC_FAILED_TO_START_IOCORE                       = -8;

    /**
     * Startup mode of IPSTOR_SC_BACKUP_CONFIG
     */
    public static final int SC_WITHOUT_SCAN                                 = 0;
    public static final int SC_WITH_SCAN                                    = 1;
    /**
     * Startup modes are consecutive numbers, so one is picked; OR-ing them gives another mode, for
     * example SC_WITH_SCAN | SC_RESTORE = 1 | 2 = 3, which is SC_UPDATE_SCSI_ALIASES.
     */
    public static final int SC_RESTORE                                      = 2;
    public static final int SC_UPDATE_SCSI_ALIASES                          = 3;
    /**
     * Mode 4 has no GC flag of the same value, so the GC and SC numbers only line up from 0 to 3.
     */
    public static final int SC_UPDATE_FAILOVER_SECONDARY            = 4;

    /**
     * Return values of IPSTOR_GETR functions
     */
    public static final int GETR_NOT_FOUND                                  = -2;


    /**
     * Flag values of IPSTOR_GEL functions
     */
    public static final int GEL_PARTIAL_LOG                                  = 1;

    /**
     * Return values of IPSTOR_GEL functions
     */
    public static final int GEL_NOT_FOUND                                  = -2;
    /**
     * GEL results use -2 for not found and -3 for a memory allocation failure; the GC family
     * reports memory allocation as -4, so the same named condition has a different code in each
     * function family.
     */
    public static final int GEL_MEMORY_ALLOCATION_ERROR                    = -3;

    /**
     * Action values of IPSTOR_AVD functions
     */
    public static final int AVD_CHECK_AND_WRITE_PARTITION                   = -1;
    /**
     * AVD actions are -1, 0 and 1 for check-and-write, do-not-overwrite and overwrite; a Java int
     * left at its default of 0 selects AVD_DO_NOT_OVERWRITE_PARTITION.
     */
    public static final int AVD_DO_NOT_OVERWRITE_PARTITION                  = 0;
    public static final int AVD_OVERWRITE_PARTITION                         = 1;

    /** Stage IDs of IPSTOR_CREATE_SECURE_CHANNEL functions */
    public static final int CREATE_SS_GETHOSTIP                             = -101;
    /**
     * Secure channel stage ids run downward from -101 to -105 in the order listed, far below every
     * other negative code here, so a value in that range names a stage rather than a generic
     * failure.
     */
    public static final int CREATE_SS_START_SECURE_CHANNEL                  = -102;
    public static final int CREATE_SS_AUTHENTICATE_USER                     = -103;
    public static final int CREATE_SS_ADD_MACHINE                           = -104;
    public static final int CREATE_SS_SAVE_SS                               = -105;

    /** Flag values of IPSTOR_SET_MISC_INFO functions */
    public static final int IPSTOR_MOD_IOCORE_AUTH                             = 0x00000001;
    /**
     * Each IPSTOR_MOD_* value is one distinct bit, from 0x1 up to 0x01000000 (bits 0 to 24), so
     * modules are combined with OR; for example AUTH | SERV | CLIENT = 0x1 | 0x2 | 0x10 = 0x13,
     * and all 25 together give 0x01FFFFFF.
     */
    public static final int IPSTOR_MOD_IOCORE_SERV                             = 0x00000002;
    public static final int IPSTOR_MOD_MGTCORE_LOG                             = 0x00000004;
    public static final int IPSTOR_MOD_MGTCORE_COMM                             = 0x00000008;
    public static final int IPSTOR_MOD_CLIENT                               = 0x00000010;
    public static final int IPSTOR_MOD_NAS                          = 0x00000020;
    public static final int IPSTOR_MOD_NAS_NMBD                     = 0x00000040;
    public static final int IPSTOR_MOD_NAS_SMBD                     = 0x00000080;
    public static final int IPSTOR_MOD_NAS_MGTD                     = 0x00000100;
    public static final int IPSTOR_MOD_SNMPD                                       = 0x00000200;
    public static final int IPSTOR_MOD_FM                           = 0x00000400;
    public static final int IPSTOR_MOD_SM                           = 0x00000800;
    public static final int IPSTOR_MOD_QLOGIC_TARGET                       = 0x00001000;
    public static final int IPSTOR_MOD_HBA                          = 0x00002000;
    public static final int IPSTOR_MOD_ISCSI                        = 0x00004000;
    public static final int IPSTOR_MOD_FSNBASE                              = 0x00008000;
    public static final int IPSTOR_MOD_IP_TRUNKING          = 0x00010000;
    public static final int IPSTOR_MOD_TLE                  = 0x00020000;
    public static final int IPSTOR_MOD_ISTOP                                = 0x00040000;
    public static final int IPSTOR_MOD_BMR                  = 0x00080000;
    public static final int IPSTOR_MOD_CALLHOME             = 0x00100000;
    public static final int IPSTOR_MOD_FSNALIAS             = 0x00200000;
    public static final int IPSTOR_MOD_FSVHBA               = 0x00400000;
    public static final int IPSTOR_MOD_TLE_UPCALL           = 0x00800000;
    /**
     * A single module is tested with (mask & IPSTOR_MOD_NDMP) != 0; an equality test fails as soon
     * as any other module bit is also set.
     */
    public static final int IPSTOR_MOD_NDMP                 = 0x01000000;

    /** return values of IPSTOR_IMPROVE_FC_FAILOVER() functions */
    public static final int IPSTOR_GOT_LOCK                                = 0x08000000;

    /**
     * Test states 0, 1 and 2 are a sequence compared by equality, and an int left at its default
     * reads as _SAN_TESTSTATE_OFF.
     */
    public static final int _SAN_TESTSTATE_OFF                              = 0;
    public static final int _SAN_TESTSTATE_ACTIVE                           = 1;
    public static final int _SAN_TESTSTATE_DONE                             = 2;


    /**
     * Error Codes
     */

    public static final int _SAN_ERR_SCRPC_BASE                             = 0x04000000;
    /**
     * SCRPC error codes are the base plus an offset: INVALID_HANDLE is 0x04000000 + 1 = 0x04000001
     * (67108865). All of them are well above zero, so they never clash with the small negative
     * return codes, and subtracting _SAN_ERR_SCRPC_BASE recovers the offset.
     */
    public static final int _SAN_ERR_SCRPC_INVALID_HANDLE                   = _SAN_ERR_SCRPC_BASE + 1;
    public static final int _SAN_ERR_SCRPC_COMMAND_FAILED                   = _SAN_ERR_SCRPC_BASE + 2;
    public static final int _SAN_ERR_SCRPC_INVALID_PARAM                    = _SAN_ERR_SCRPC_BASE + 3;

    /**
     * PAUSED is offset 0x009, after the general offsets 1 to 3 and before the grouped codes that
     * start at 0x011.
     */
    public static final int _SAN_ERR_SCRPC_PAUSED                           = _SAN_ERR_SCRPC_BASE + 0x009;

    /**
     * From offset 0x011 the codes are grouped by the second hex digit: 0x01x connection, 0x02x
     * bridge, 0x03x adapter, 0x04x channel, 0x05x device, 0x06x volume and 0x07x test. For
     * example, for DEVICE_NOT_FOUND, (code - BASE) >> 4 = 0x54 >> 4 = 5.
     */
    public static final int _SAN_ERR_SCRPC_NO_CONNECTION                    = _SAN_ERR_SCRPC_BASE + 0x0011;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_CONNECTIONS             = _SAN_ERR_SCRPC_BASE + 0x0012;

    /**
     * Within the bridge, adapter, channel, device and volume groups the last hex digit repeats: 1
     * none, 2 too many, 3 already exists, 4 not found, and 5 (where present) a not-connected,
     * not-attached or not-mounted state; for example VOLUME_ALREADY_EXISTS = BASE + 0x63.
     */
    public static final int _SAN_ERR_SCRPC_NO_BRIDGE                        = _SAN_ERR_SCRPC_BASE + 0x0021;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_BRIDGES                 = _SAN_ERR_SCRPC_BASE + 0x0022;
    public static final int _SAN_ERR_SCRPC_BRIDGE_ALREADY_EXISTS            = _SAN_ERR_SCRPC_BASE + 0x0023;
    public static final int _SAN_ERR_SCRPC_BRIDGE_NOT_FOUND                 = _SAN_ERR_SCRPC_BASE + 0x0024;
    public static final int _SAN_ERR_SCRPC_BRIDGE_NOT_CONNECTED             = _SAN_ERR_SCRPC_BASE + 0x0025;

    public static final int _SAN_ERR_SCRPC_NO_ADAPTER                           = _SAN_ERR_SCRPC_BASE + 0x0031;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_ADAPTERS                = _SAN_ERR_SCRPC_BASE + 0x0032;
    public static final int _SAN_ERR_SCRPC_ADAPTER_ALREADY_EXISTS           = _SAN_ERR_SCRPC_BASE + 0x0033;
    public static final int _SAN_ERR_SCRPC_ADAPTER_NOT_FOUND                = _SAN_ERR_SCRPC_BASE + 0x0034;

    public static final int _SAN_ERR_SCRPC_NO_CHANNEL                           = _SAN_ERR_SCRPC_BASE + 0x0041;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_CHANNELS                = _SAN_ERR_SCRPC_BASE + 0x0042;
    public static final int _SAN_ERR_SCRPC_CHANNEL_ALREADY_EXISTS           = _SAN_ERR_SCRPC_BASE + 0x0043;
    public static final int _SAN_ERR_SCRPC_CHANNEL_NOT_FOUND                = _SAN_ERR_SCRPC_BASE + 0x0044;

    public static final int _SAN_ERR_SCRPC_NO_DEVICE                            = _SAN_ERR_SCRPC_BASE + 0x0051;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_DEVICES                 = _SAN_ERR_SCRPC_BASE + 0x0052;
    public static final int _SAN_ERR_SCRPC_DEVICE_ALREADY_EXISTS            = _SAN_ERR_SCRPC_BASE + 0x0053;
    public static final int _SAN_ERR_SCRPC_DEVICE_NOT_FOUND                 = _SAN_ERR_SCRPC_BASE + 0x0054;
    public static final int _SAN_ERR_SCRPC_DEVICE_NOT_ATTACHED              = _SAN_ERR_SCRPC_BASE + 0x0055;

    public static final int _SAN_ERR_SCRPC_NO_VOLUME                            = _SAN_ERR_SCRPC_BASE + 0x0061;
    public static final int _SAN_ERR_SCRPC_TOO_MANY_VOLUMES                 = _SAN_ERR_SCRPC_BASE + 0x0062;
    public static final int _SAN_ERR_SCRPC_VOLUME_ALREADY_EXISTS            = _SAN_ERR_SCRPC_BASE + 0x0063;
    public static final int _SAN_ERR_SCRPC_VOLUME_NOT_FOUND                 = _SAN_ERR_SCRPC_BASE + 0x0064;
    public static final int _SAN_ERR_SCRPC_VOLUME_NOT_MOUNTED               = _SAN_ERR_SCRPC_BASE + 0x0065;

    /**
     * The test group does not follow that pattern: 1 is busy, 2 no test and 3 no test status, so
     * its last digit means something else than in the object groups.
     */
    public static final int _SAN_ERR_SCRPC_TEST_BUSY                            = _SAN_ERR_SCRPC_BASE + 0x0071;
    public static final int _SAN_ERR_SCRPC_NO_TEST                          = _SAN_ERR_SCRPC_BASE + 0x0072;
    public static final int _SAN_ERR_SCRPC_NO_TEST_STATUS                   = _SAN_ERR_SCRPC_BASE + 0x0073;

    /**
     * With offset 0xFFFF this gives 0x0400FFFF (67174399), the largest SCRPC code here and well
     * clear of the grouped offsets, which end at 0x073.
     */
    public static final int _SAN_ERR_SCRPC_GENERAL_ERROR                    = _SAN_ERR_SCRPC_BASE + 0x000FFFF;

    /**
     * Misc Definitions
     */

    /* Server info flags */
    public static final int _SAN_TYPE_SERVER                                = 0x0000;
    /**
     * The server type is 0 and the client kinds are the bits 0x1, 0x2 and 0x4, so a server is the
     * absence of all client bits and cannot be tested with a bitwise AND.
     */
    public static final int _SAN_TYPE_CLIENT                                = 0x0001;
    public static final int _SAN_TYPE_FC_CLNT                               = 0x0002;
    /**
     * FC_CLNT (0x2) and IS_CLNT (0x4) are separate bits, so a value can carry both with CLIENT,
     * for example 0x1 | 0x2 | 0x4 = 0x7.
     */
    public static final int _SAN_TYPE_IS_CLNT                               = 0x0004;

    /**
     * Operating Systems
     */

    public static final int _SAN_OS_UNKNOWN                                 = 0x00000000;

    /**
     * OS codes put the family in the high word and the version in the low word: WIN95 is
     * 0x00010000 + 0x400 = 0x00010400, so value & 0xFFFF0000 gives the family and value & 0xFFFF
     * gives 0x400.
     */
    public static final int _SAN_OS_WINDOWS                                 = 0x00010000;
    /**
     * Windows 95, 98 and ME differ only in the last hex digit of the low word: 0x400, 0x401 and
     * 0x402.
     */
    public static final int _SAN_OS_WIN95                                   = (_SAN_OS_WINDOWS + 0x400);
    public static final int _SAN_OS_WIN98                                   = (_SAN_OS_WINDOWS + 0x401);
    public static final int _SAN_OS_WINME                                   = (_SAN_OS_WINDOWS + 0x402);

    /**
     * WINNT shares 0x00020000 with _SAN_CPU_AMD, and WINDOWS shares 0x00010000 with
     * _SAN_CPU_INTEL; OS and CPU codes are separate spaces and must be read from their own fields.
     */
    public static final int _SAN_OS_WINNT                                   = 0x00020000;
    public static final int _SAN_OS_WINNT4                                  = (_SAN_OS_WINNT + 0x400); // WinNT 4.0
    public static final int _SAN_OS_WIN2000                                 = (_SAN_OS_WINNT + 0x500); // WinNT 5.0

    /**
     * NETWARE uses high word 0x0011, so masking with 0xFFFF0000 keeps it apart from Windows
     * (0x0001); NW4 = 0x00110000 + 0x400 = 0x00110400.
     */
    public static final int _SAN_OS_NETWARE                                 = 0x00110000;
    public static final int _SAN_OS_NW4                                     = (_SAN_OS_NETWARE + 0x400);
    public static final int _SAN_OS_NW5                                     = (_SAN_OS_NETWARE + 0x500);

    /**
     * Linux is a bare family code, 0x00210000, with a low word of 0 and no version values.
     */
    public static final int _SAN_OS_LINUX                                   = 0x00210000;

    public static final int _SAN_OS_UNIX                                    = 0x00310000;
    /**
     * Unix sub-families step the high word again: SOLARIS = 0x00310000 + 0x10000 = 0x00320000, and
     * SOLARIS_8 = 0x00320800. Masking SOLARIS_8 with 0xFFFF0000 gives the Solaris code, not
     * _SAN_OS_UNIX; the Unix codes shown have high words 0x0031 to 0x0034, so telling any Unix
     * takes a range check on the high word.
     */
    public static final int _SAN_OS_SOLARIS                                 = (_SAN_OS_UNIX + 0x10000);
    public static final int _SAN_OS_SOLARIS_6                               = (_SAN_OS_SOLARIS + 0x600);
    public static final int _SAN_OS_SOLARIS_7                               = (_SAN_OS_SOLARIS + 0x700);
    public static final int _SAN_OS_SOLARIS_8                               = (_SAN_OS_SOLARIS + 0x800);
    /**
     * HPUX = 0x00330000; HPUX_11 adds 0x110 to give 0x00330110, and HPUX_11i adds 0x01 more for
     * 0x00330111, so 11i is one above 11 rather than a new low-word step.
     */
    public static final int _SAN_OS_HPUX                                    = (_SAN_OS_UNIX + 0x20000);
    public static final int _SAN_OS_HPUX_11                                 = (_SAN_OS_HPUX + 0x110);
    public static final int _SAN_OS_HPUX_11i                                = (_SAN_OS_HPUX_11 + 0x01);
    /**
     * AIX = 0x00340000; its versions put the major and minor numbers in the low word, so AIX_4_3 =
     * 0x00340430 and AIX_5 = 0x00340500.
     */
    public static final int _SAN_OS_AIX                                     = (_SAN_OS_UNIX + 0x30000);
    public static final int _SAN_OS_AIX_4_1                                 = (_SAN_OS_AIX + 0x410);
    public static final int _SAN_OS_AIX_4_2                                 = (_SAN_OS_AIX + 0x420);
    public static final int _SAN_OS_AIX_4_3                                 = (_SAN_OS_AIX + 0x430);
    public static final int _SAN_OS_AIX_5                                   = (_SAN_OS_AIX + 0x500);

    /**
     * CPUs
     *
     * Value            High Word
     * -----------------------------------------------
     * INTEL              0x00010000
     * AMD                0x00020000
     * ==============================================================================
     */

    public static final int _SAN_CPU_UNKNOWN                                = 0x00000000;
    /**
     * Intel CPUs share high word 0x0001; PENTIUM = 0x00010000 + 0x500 = 0x00010500, and the later
     * Pentiums add 2, 3 and 4 to that, so PENTIUM_III = 0x00010503.
     */
    public static final int _SAN_CPU_INTEL                                  = 0x00010000;
    public static final int _SAN_CPU_PENTIUM                                = (_SAN_CPU_INTEL + 0x500);
    public static final int _SAN_CPU_PENTIUM_II                             = (_SAN_CPU_PENTIUM + 2);
    public static final int _SAN_CPU_PENTIUM_III                                = (_SAN_CPU_PENTIUM + 3);
    public static final int _SAN_CPU_PENTIUM_IIII                               = (_SAN_CPU_PENTIUM + 4);
    /**
     * ITANIUM is written as a literal, 0x00010600; its high word 0x0001 places it among the Intel
     * values, one step past the Pentiums' 0x05xx.
     */
    public static final int _SAN_CPU_ITANIUM                                = 0x00010600;
    /**
     * AMD_K5, K6 and ATHLON step the low word by 0x100: 0x00020500, 0x00020600 and 0x00020700.
     */
    public static final int _SAN_CPU_AMD                                    = 0x00020000;
    public static final int _SAN_CPU_AMD_K5                                 = (_SAN_CPU_AMD + 0x500);
    public static final int _SAN_CPU_AMD_K6                                 = (_SAN_CPU_AMD + 0x600);
    public static final int _SAN_CPU_AMD_ATHLON                             = (_SAN_CPU_AMD + 0x700);
    /**
     * SPARC_V9 = 0x00030000 + 0x900 = 0x00030900.
     */
    public static final int _SAN_CPU_SPARC                                  = 0x00030000;
    public static final int _SAN_CPU_SPARC_V9                               = (_SAN_CPU_SPARC + 0x900);
    /**
     * PA_RISC1_0 and PA_RISC1_1 differ only in the low word, 0x0100 against 0x0110, giving
     * 0x00040100 and 0x00040110.
     */
    public static final int _SAN_CPU_PA_RISC                                = 0x00040000;
    public static final int _SAN_CPU_PA_RISC1_0                             = (_SAN_CPU_PA_RISC + 0x0100);
    public static final int _SAN_CPU_PA_RISC1_1                             = (_SAN_CPU_PA_RISC + 0x0110);

    /**
     * The POWER values and IA64 share high word 0x0008 and differ only in the low word (1, 2, 3);
     * masked by high word, IA64 (0x00080003) therefore falls into this group, not into Intel's
     * 0x0001 with ITANIUM.
     */
    public static final int _SAN_CPU_POWER_RS                               = 0x00080001;
    public static final int _SAN_CPU_POWER_PC                               = 0x00080002;
    public static final int _SAN_CPU_IA64                                   = 0x00080003;

    /**
     * Special Flags
     *
     * Value    Description
     * --------------------------------------------
     * 0x0001    Array Use UTF-8
     * 0x0100    Multi IP Array
     * 0x0000    IPv4 Array (default)
     * 0x1000    IPv6 Array
     * ==============================================================================
     */

    public static final int _SAN_FLAG_UTF8                                  = 0x0001;
    /**
     * Special flags combine by OR: UTF8 | MULTI_IP | IPv6 = 0x0001 | 0x0100 | 0x1000 = 0x1101.
     */
    public static final int _SAN_FLAG_MULTI_IP                              = 0x0100;
    /**
     * IPv4 is 0, so it cannot be tested with AND; an array is IPv4 exactly when the 0x1000 IPv6
     * bit is clear.
     */
    public static final int _SAN_FLAG_IPv4                                  = 0x0000;
    public static final int _SAN_FLAG_IPv6                                  = 0x1000;

    /**
     * User (Access) Groups
     */

    public static final int IPSTOR_ADMIN_GROUP                              = 0x0001;
    /**
     * Access groups are numbered 1 to 6 and are not bits: READONLY_USER_GROUP (3) equals
     * ADMIN_GROUP | CLIENT_GROUP (1 | 2), so a group is matched by equality and one value names
     * one group.
     */
    public static final int IPSTOR_CLIENT_GROUP                             = 0x0002;
    public static final int IPSTOR_READONLY_USER_GROUP                      = 0x0003;
    public static final int IPSTOR_ASSISTANT_ADMIN_GROUP                    = 0x0004;
    public static final int IPSTOR_BMR_USER_GROUP                           = 0x0005;
    public static final int IPSTOR_ISCSI_USER_GROUP                         = 0x0006;

    /**
     * IPSTOR_COLLECT_XRAY_INFO Flags
     */
    public static final int XRAY_SYSTEM_INFO                                = (0x0001);
    /**
     * The XRAY flags are 13 distinct bits from 0x0001 to 0x1000 and combine by OR: SYSTEM_INFO |
     * SCSI_INFO | IPSTOR_LOG = 0x0001 | 0x0004 | 0x0100 = 0x0105.
     */
    public static final int XRAY_IPSTOR_CONF                                = (0x0002);
    public static final int XRAY_SCSI_INFO                                  = (0x0004);
    public static final int XRAY_VIRTUAL_DEVICE_INFO                        = (0x0008);
    public static final int XRAY_KERNEL_MODULES                             = (0x0010);
    public static final int XRAY_NETWORK_INFO                               = (0x0020);
    public static final int XRAY_KERNEL_SYMBOL_TABLE                            = (0x0040);
    public static final int XRAY_CORE_FILE                                  = (0x0080);
    public static final int XRAY_IPSTOR_LOG                                 = (0x0100);
    public static final int XRAY_NAS_MOUNT_PATH                             = (0x0200);
    public static final int XRAY_FC                                         = (0x0400);
    public static final int XRAY_SCAN                                       = (0x0800);
    /**
     * SKIP_CUSTOM_SCRIPT is the highest XRAY bit, 0x1000, and all 13 bits together make 0x1FFF.
     */
    public static final int XRAY_SKIP_CUSTOM_SCRIPT                         = (0x1000);

    /**
     * Xray Log range type definition
     */
    public static final int XRAYLOG_LINES                                   = 1;
    /**
     * Log range types are choices, not bits: 0 all, 1 by lines and 2 by time range, and an int
     * left at its default selects XRAYLOG_ALL.
     */
    public static final int XRAYLOG_TIME_RANGE                              = 2;
    public static final int XRAYLOG_ALL                                         = 0;
    /**
     * Xray Log Type Format type definition
     */
    public static final int XRAYLOG_IPSTOR_ONLY                             = (0x0001);

    // define PRIVILEGE
    public static final int PRIVILEGE_RW                                                        = 0x0001;
    /**
     * RW (1) and READONLY (2) are separate bits, so a mask of 3 would carry both; compare against
     * the single privilege meant.
     */
    public static final int PRIVILEGE_READONLY                                  = 0x0002;

    /**
     * License values run from 1 (bit 0) to 33554432 (bit 25), each a distinct power of two, so
     * licenses combine by OR; BASE_PRODUCT | REPLICATION | TIMEMARK = 1 + 2 + 4 = 7.
     */
    public static final int LICENSE_BASE_PRODUCT                    = 1;
    public static final int LICENSE_REPLICATION                             = 2;
    public static final int LICENSE_TIMEMARK                                    = 4;
    public static final int LICENSE_SNAPSHOT_COPY               = 8;
    /**
     * The LICENSE_VTL_* names reuse existing bits instead of adding new ones: VTL_IBM_3494 is the
     * same bit (8) as SNAPSHOT_COPY, so a set bit answers to both names and its meaning has to
     * come from context.
     */
    public static final int LICENSE_VTL_IBM_3494                    = LICENSE_SNAPSHOT_COPY;
    public static final int LICENSE_SERVERLESS_BACKUP           = 16;
    public static final int LICENSE_VTL_IBM_ISERIES             = LICENSE_SERVERLESS_BACKUP;
    public static final int LICENSE_IMAGE_BACKUP                = 32;
    public static final int LICENSE_VTL_HOSTED_BACKUP               = LICENSE_IMAGE_BACKUP;
    public static final int LICENSE_MIRRORING                               = 64;
    public static final int LICENSE_NAS                             = 128;
    public static final int LICENSE_VTL_NDMP_BACKUP             = LICENSE_NAS;
    public static final int LICENSE_HIGH_AVAILABILITY       = 256;
    public static final int LICENSE_SANIP                           = 512;
    public static final int LICENSE_FC                              = 1024;
    public static final int LICENSE_ISCSI                           = 2048;
    public static final int LICENSE_SED                             = 4096;
    public static final int LICENSE_IP_TRUNK                            = 8192;
    public static final int LICENSE_VTL_ACSLS                   = LICENSE_IP_TRUNK;
    public static final int LICENSE_ASYNCMIRRORING              = 16384;
    public static final int LICENSE_REPLICATION_FC              = 32768;
    public static final int LICENSE_VTL_WORM_TAPE                   = LICENSE_REPLICATION_FC;
    /**
     * TAPELIBRARY = 65536 = 0x10000 is the first license bit past 16 bits, so a license mask does
     * not fit in a short.
     */
    public static final int LICENSE_TAPELIBRARY             = 65536;
    public static final int LICENSE_HOTZONE                             = 131072;
    public static final int LICENSE_IO_ACCELERATOR              = 262144;
    public static final int LICENSE_VTL_TAPE_ENCRYPTION             = LICENSE_IO_ACCELERATOR;
    public static final int LICENSE_SCSI                                = 524288;
    public static final int LICENSE_MULTIPOINT_REP              = 1048576;
    public static final int LICENSE_VTL_4_TARGET_PORT               = LICENSE_MULTIPOINT_REP;
    public static final int LICENSE_DISKSYNC                    = 2097152;
    public static final int LICENSE_VTL_8_TARGET_PORT               = LICENSE_DISKSYNC;
    public static final int LICENSE_INSTANT_SNAPCOPY            = 4194304;
    public static final int LICENSE_VTL_WRITE_COALESCING            = LICENSE_INSTANT_SNAPCOPY;
    public static final int LICENSE_SAN_BRIDGE                      = 8388608;
    public static final int LICENSE_VTL_CACHE                   = LICENSE_SAN_BRIDGE;
    public static final int LICENSE_VIRTUAL_TAPE_LIB            = 16777216;
    /**
     * BARE_METAL_RECOVERY = 33554432 = 0x02000000 is the top license bit; all 26 base bits
     * together make 0x03FFFFFF (67108863), which still fits in a positive int.
     */
    public static final int LICENSE_BARE_METAL_RECOVERY         = 33554432;



    /**
     * The two product class values, 1 and 2, are compared by equality.
     */
    public static final int IPSTOR_PC_IPSTORLINUX                           = 0x01;
    public static final int IPSTOR_PC_IPSTORUNIX                            = 0x02;

    /**
     * Return codes of saveIndexedLicense
     */
    public static final int LICENSE_KEYCODE_PROCESSED_OK        = 0;
    /**
     * saveIndexedLicense results use 0 for processed OK and positive values 1 to 4 for the other
     * outcomes, unlike most return codes here, which are negative; a test such as result < 0 never
     * flags any of these outcomes.
     */
    public static final int LICENSE_KEYCODE_INVALID                 = 1;
    public static final int LICENSE_KEYCODE_SERIAL_MISMATCH = 2;
    /**
     * MATCH is 3, not 0, so a check for LICENSE_KEYCODE_PROCESSED_OK alone does not accept it.
     */
    public static final int LICENSE_KEYCODE_MATCH               = 3;
    public static final int LICENSE_KEYCODE_PATH_ERROR          = 4;

    /**
     * The six protocol values are bits from 1 to 32, so protocols combine by OR; FC | ISCSI = 2 |
     * 4 = 6.
     */
    public static final int FSLIC3_PROTOCOL_SANIP               = 1;
    public static final int FSLIC3_PROTOCOL_FC              = 2;
    public static final int FSLIC3_PROTOCOL_ISCSI           = 4;
    public static final int FSLIC3_PROTOCOL_CIFS            = 8;
    public static final int FSLIC3_PROTOCOL_NFS             = 16;
    public static final int FSLIC3_PROTOCOL_SCSI            = 32;
    /**
     * Server option values are ordinal numbers, not bits: REMOTE_IP_REP is 2 and IBM_3494_SUPPORT
     * is 3, so they are matched by equality, and some names share one number.
     */
    public static final int FSLIC3_SVROPT_AA_FAILOVER       = 1;
    /**
     * HIGHAVAIL and CLUSTER are the same option number as AA_FAILOVER (1).
     */
    public static final int FSLIC3_SVROPT_HIGHAVAIL         = FSLIC3_SVROPT_AA_FAILOVER;
    public static final int FSLIC3_SVROPT_CLUSTER           = FSLIC3_SVROPT_AA_FAILOVER;    // cluster cross reference
    public static final int FSLIC3_SVROPT_REMOTE_IP_REP     = 2;
    public static final int FSLIC3_SVROPT_IBM_3494_SUPPORT      = 3;
    public static final int FSLIC3_SVROPT_IBM_ISERIES_SUPPORT   = 4;
    public static final int FSLIC3_SVROPT_HOSTED_BACKUP_ENABLER = 5;
    public static final int FSLIC3_SVROPT_NDMP_BACKUP           = 6;
    public static final int FSLIC3_SVROPT_BACKUP_IMAGE      = 9;
    public static final int FSLIC3_SVROPT_BACKUP_SERVERLESS = 10;
    public static final int FSLIC3_SVROPT_MIRROR_ASYNC      = 11;
    public static final int FSLIC3_SVROPT_MIRROR_SYNC       = 12;
    public static final int FSLIC3_SVROPT_SNAPSHOT_COPY     = 13;
    public static final int FSLIC3_SVROPT_TIMEMARK          = 14;
    public static final int FSLIC3_SVROPT_MULTIPATH         = 15;
    public static final int FSLIC3_SVROPT_NAS               = 16;
    public static final int FSLIC3_SVROPT_SERVICE_ENABLER       = 17;
    public static final int FSLIC3_SVROPT_IP_TRUNK              = 18;
    public static final int FSLIC3_SVROPT_TAPELIBRARY           = 19;
    public static final int FSLIC3_SVROPT_HOTZONE           = 20;
    public static final int FSLIC3_SVROPT_IO_ACCELERATOR        = 21;
    /**
     * SAFE_CACHE is option 21, the same as IO_ACCELERATOR.
     */
    public static final int FSLIC3_SVROPT_SAFE_CACHE        = FSLIC3_SVROPT_IO_ACCELERATOR;
    public static final int FSLIC3_SVROPT_MULTIPOINT_REP    = 22;
    public static final int FSLIC3_SVROPT_IPBOOT            = 23;
    public static final int FSLIC3_SVROPT_SAN_BRIDGE            = 24;
    public static final int FSLIC3_SVROPT_VIRTUAL_TAPE_LIB      = 25;
    public static final int FSLIC3_SVROPT_BARE_METAL_RECOVERY       = 26;
    public static final int FSLIC3_SVROPT_DISKSYNC          = 27;
    public static final int FSLIC3_SVROPT_COMPRESSION       = 28;
    public static final int FSLIC3_SVROPT_ENCRYPTION        = 29;
    public static final int FSLIC3_SVROPT_NAS_SNAPSHOT      = 30;
    public static final int FSLIC3_SVROPT_NAS_COD               = 31;
    public static final int FSLIC3_SVROPT_NAS_REALTIME_VIRUS    = 32;
    public static final int FSLIC3_SVROPT_DSK_STRIPING          = 33;
    public static final int FSLIC3_SVROPT_HYPERDISK         = 34;
    public static final int FSLIC3_SVROPT_CALLHOME          = 35;
    public static final int FSLIC3_SVROPT_VTL_DX300         = 36;
    public static final int FSLIC3_SVROPT_VTL_DX700         = 37;
    public static final int FSLIC3_SVROPT_WORMLOCK          = 38;
    public static final int FSLIC3_SVROPT_COD               = 39;
    public static final int FSLIC3_SVROPT_ALL_SERVER        = 43;
    public static final int FSLIC3_SVROPT_ALL_VTL           = 44;
    public static final int FSLIC3_SVROPT_VTL_ACSLS         = 45;
    public static final int FSLIC3_SVROPT_VTL_WORM_TAPE     = 46;
    public static final int FSLIC3_SVROPT_VTL_WRITE_COALESCING  = 47;
    public static final int FSLIC3_SVROPT_VTL_CACHE         = 48;
    public static final int FSLIC3_SVROPT_ADAPTIVE_REPLICATION = 49;
    /**
     * CDR_REPLICATION is option 49, the same as ADAPTIVE_REPLICATION.
     */
    public static final int FSLIC3_SVROPT_CDR_REPLICATION      = FSLIC3_SVROPT_ADAPTIVE_REPLICATION;
    public static final int FSLIC3_SVROPT_LOCAL_REP         = 50;
    public static final int FSLIC3_SVROPT_VTL_AX100         = 51;
    public static final int FSLIC3_SVROPT_VTL_TAPE_ENCRYPTION   = 52;
    /**
     * At 54 this is the largest server option number here, so an array indexed by option number
     * would need 55 slots.
     */
    public static final int FSLIC3_SVROPT_VTL_HARDWARE_COMPRESSION  = 54;


    //
    // Base Code Defines
    //
    public static final int FSLIC3_VTL_PRODUCTCODE                  = 1;
    /**
     * Product code types 1 to 4 are consecutive choices compared by equality.
     */
    public static final int FSLIC3_VTL_ADDATIVE_PRODUCTCODE         = 2;
    public static final int FSLIC3_VTL_OPTION_PRODUCTCODE           = 3;
    public static final int FSLIC3_VTL_OPTIONGROUP_PRODUCTCODE      = 4;

    /*
     * License Type bitmasks
     */
    public static final int FSLIC3_LIC_STANDARD             = 1;   /* Full (standard) license */
    /**
     * These license types run 1 to 7 consecutively: NOTFORRESALE (3) equals STANDARD | LIMITED (1
     * | 2), so a type is identified by comparing the whole value, not by masking.
     */
    public static final int FSLIC3_LIC_LIMITED              = 2;   /* Limited Use */
    public static final int FSLIC3_LIC_NOTFORRESALE         = 3;   /* Not for resale */
    public static final int FSLIC3_LIC_TRIAL                = 4;   /* Evaluation (trial) license */
    public static final int FSLIC3_LIC_BETA                 = 5;   /* Beta (limited) license */
    public static final int FSLIC3_LIC_RES1                 = 6;   /* Reserved */
    public static final int FSLIC3_LIC_RES2                 = 7;   /* Reserved */
    /**
     * FC auth status runs 0 to 3 with 0 as off, while FC auth mode below uses 1 for on and 2 for
     * off, so off is 0 in one and 2 in the other and the two must not be mixed.
     */
    public static final int FC_AUTH_STATUS_OFF                              = 0;
    public static final int FC_AUTH_STATUS_PENDING                          = 1;
    public static final int FC_AUTH_STATUS_OK                               = 2;
    public static final int FC_AUTH_STATUS_FAILED                           = 3;

    public static final int FC_AUTH_MODE_ON                                 = 1;
    /**
     * A mode of 0 matches neither FC_AUTH_MODE_ON nor FC_AUTH_MODE_OFF.
     */
    public static final int FC_AUTH_MODE_OFF                                = 2;

    //
    // CM Error Code
    //

    public static final int ERR_MC_CAPACITY_EXCEEDED        = 0x80160204;

    /**
     * Transaction markers come in pairs with begin odd and end even and END = BEGIN + 1: SAN XML
     * 1/2, SMB 3/4, user map 5/6, exports 7/8, host list 9/10. (code + 1) / 2 gives the pair
     * number 1 to 5 for both members, for example (4 + 1) / 2 = 2.
     */
    public static final int BEGIN_TRANSACTION_SAN_XML                       = 1;
    public static final int END_TRANSACTION_SAN_XML                     = 2;
    public static final int BEGIN_TRANSACTION_NAS_IPSTORSMB             = 3;
    public static final int END_TRANSACTION_NAS_IPSTORSMB                   = 4;
    public static final int BEGIN_TRANSACTION_NAS_USERMAP               = 5;
    public static final int END_TRANSACTION_NAS_USERMAP                 = 6;
    public static final int BEGIN_TRANSACTION_NAS_EXPORTS               = 7;
    public static final int END_TRANSACTION_NAS_EXPORTS                 = 8;
    public static final int BEGIN_TRANSACTION_NAS_HOSTLIST              = 9;
    public static final int END_TRANSACTION_NAS_HOSTLIST                    = 10;

    /**
     * =============================================
     *
     * Event View Types
     *
     * =============================================
     */
    public static final int VIEWTYPE_FILTER                     = 0x0800;
    /**
     * Every view type but FILTER (0x0800) has the 0x1000 bit; TIME (0x1100), EVENTTYPE (0x1200)
     * and EVENTID (0x1400) each add one bit to DATETIME's 0x1000.
     */
    public static final int VIEWTYPE_DATETIME                   = 0x1000;
    public static final int VIEWTYPE_TIME                       = 0x1100;
    public static final int VIEWTYPE_EVENTTYPE                  = 0x1200;
    public static final int VIEWTYPE_EVENTID                    = 0x1400;
    /**
     * EVENTMSG = 0x1800 holds both 0x1000 and FILTER's 0x0800, so (type & VIEWTYPE_FILTER) != 0 is
     * true for it as well; view types are compared by equality.
     */
    public static final int VIEWTYPE_EVENTMSG                   = 0x1800;

    /**
     * Descending is the bit 0x0001 and ascending its absence (0), so ascending cannot be tested
     * with AND.
     */
    public static final int SORTORDER_ASCENDING                 = 0x0000;
    public static final int SORTORDER_DESCENDING                    = 0x0001;

    /**
     * Event options 1 to 7 pick one range unit and are compared by equality; 0 matches none of
     * them.
     */
    public static final int EVENT_OPTION_BY_HOURS               = 1;
    public static final int EVENT_OPTION_BY_DAYS                = 2;
    public static final int EVENT_OPTION_BY_WEEKS               = 3;
    public static final int EVENT_OPTION_BY_MONTHS              = 4;
    public static final int EVENT_OPTION_BY_YEARS               = 5;
    public static final int EVENT_OPTION_BY_LINES               = 6;
    public static final int EVENT_OPTION_BY_TIMERANGE           = 7;

    /**
     * The event type options are four bits, so a filter can combine them: WARNING | ERROR |
     * CRITICAL = 0x2 | 0x4 | 0x8 = 0xE.
     */
    public static final int EVENTTYPE_OPTION_INFORMATION        = 0x00000001;
    public static final int EVENTTYPE_OPTION_WARNING            = 0x00000002;
    public static final int EVENTTYPE_OPTION_ERROR              = 0x00000004;
    public static final int EVENTTYPE_OPTION_CRITICAL           = 0x00000008;

    /**
     * Search options mix a choice and a flag: CONTAIN (0) is the absence of NOT_CONTAIN's 0x1, and
     * CASE_SENSITIVE (0x10) is independent of it. So NOT_CONTAIN | CASE_SENSITIVE = 0x11, and
     * CASE_SENSITIVE alone (0x10) means contain with case sensitivity.
     */
    public static final int SEARCH_OPTION_CONTAIN                   = 0x00000000;
    public static final int SEARCH_OPTION_NOT_CONTAIN               = 0x00000001;
    public static final int SEARCH_OPTION_CASE_SENSITIVE        = 0x00000010;
    /**
     * =============================================
     *
     * Options for Winnet User Interface
     *
     * =============================================
     */

    public static final int OPTION_NAS                          = 1;
    /**
     * Option ids are plain numbers, not bits, compared by equality; OPTION_SIP (3) is not
     * OPTION_NAS | OPTION_FC, even though 1 | 2 = 3.
     */
    public static final int OPTION_FC                               = 2;
    public static final int OPTION_SIP                          = 3;
    public static final int OPTION_ISC                          = 4;
    public static final int OPTION_LIC                          = 5;
    public static final int OPTION_SYS                          = 6;
    public static final int OPTION_FO                               = 7;
    public static final int OPTION_NCF                          = 8;
    public static final int OPTION_SUP                          = 9;
    public static final int OPTION_SH                               = 10;
    public static final int OPTION_RST                          = 11;
    public static final int OPTION_MIR                          = 12;
    public static final int OPTION_RPL                          = 13;
    public static final int OPTION_SCP                          = 14;
    public static final int OPTION_TM                               = 15;
    public static final int OPTION_BK                               = 16;
    public static final int OPTION_CM                               = 17;
    public static final int OPTION_XM                               = 18;
    public static final int OPTION_AT                               = 19;
    public static final int OPTION_AMIR                         = 20;
    public static final int OPTION_CIFS                         = 21;
    public static final int OPTION_GRP                          = 22;
    public static final int OPTION_DIR                          = 23;
    public static final int OPTION_ENFORCELICENSE               = 24;
    public static final int OPTION_ISFTP                            = 26;
    public static final int OPTION_ISHWS                            = 27;
    public static final int OPTION_INTERCEPT                            = 29;
    public static final int OPTION_LOCALREP                         = 30;
    public static final int OPTION_NFS                              = 31;
    public static final int OPTION_SERVERRST                            = 32;
    public static final int OPTION_NETRST                           = 33;
    public static final int OPTION_EMD                              = 34;
    public static final int OPTION_HALT                             = 35;
    public static final int OPTION_REBOOT                           = 36;
    public static final int OPTION_TELNET                           = 37;
    public static final int OPTION_TMDELTA                          = 38;
    public static final int OPTION_ELITE                            = 39;
    public static final int OPTION_TMV                              = 40;
    public static final int OPTION_VD                           = 41;
    public static final int OPTION_SIPCC                            = 42;
    public static final int OPTION_FCCC                         = 43;
    public static final int OPTION_ISCSICC                          = 44;
    public static final int OPTION_CONFIGVOLUME                     = 45;
    public static final int OPTION_SED                              = 46;
    public static final int OPTION_SERVERCONF                           = 47;
    public static final int OPTION_SERVERIP                         = 48;
    public static final int OPTION_IPTRUNK                          = 49;
    public static final int OPTION_DEVEXTENDER                      = 50;
    public static final int OPTION_CACHE                            = 51;
    public static final int OPTION_HOTZONE                          = 52;
    public static final int OPTION_SPOOF_WWPN                           = 53;
    public static final int OPTION_UNBIND_ALIAS                     = 54;
    public static final int OPTION_BMR                              = 55;
    public static final int OPTION_BMR_APPL                             = 56;
    public static final int OPTION_LINUX_BOOT                           = 57;
    public static final int OPTION_WINDOW_BOOT                          = 58;
    public static final int OPTION_BLOCK_DEVICE                     = 59;
    public static final int OPTION_RAM_DEVICE                       = 60;
    public static final int OPTION_STRIPE_DEVICE                        = 61;
    public static final int OPTION_STORAGE_POOL                     = 62;
    public static final int OPTION_XBOOT                                = 63;
    public static final int OPTION_SCSI_TARGET                      = 64;
    public static final int OPTION_VTL_APPL                             = 65;
    public static final int OPTION_CALLHOME                         = 66;
    public static final int OPTION_ISNASONLY                        = 67;
    public static final int OPTION_TARGETPORTBIND                   = 68;
    public static final int OPTION_ISCSI_APPL                       = 71;
    public static final int OPTION_HOSTED_BACKUP                        = 72;
    public static final int OPTION_PLIB_3494                            = 73;
    public static final int OPTION_PLIB_ACSLS                           = 74;
    public static final int OPTION_STATISTIC                                = 75;
    public static final int OPTION_RESOURCE_POLICY              = 76;
    public static final int OPTION_MULTIPATH_IO             = 77;
    public static final int OPTION_NDMP             = 79;
    public static final int OPTION_AS400            = 80;
    public static final int OPTION_WORM             = 81;
    public static final int OPTION_ADAPTIVE_REPL            = 82;
    public static final int OPTION_WRITE_COALESCING         = 83;
    public static final int OPTION_VTL_CACHE            = 84;
    public static final int OPTION_WORM_TAPE            = 85;
    public static final int OPTION_NEI                  = 86;
    public static final int OPTION_TAPE_SHREDDING       = 88;

//
// Edition Code and Vendor Information
//
    public static final int OPTION_EDITIONCODE                      = 160;
    /**
     * Edition and vendor ids sit at 160 to 175 and 192 to 195, above every feature id (which stop
     * at 88), with the screen text ids (176 to 182) and additional ids (183, 184) placed between
     * the two edition ranges.
     */
    public static final int OPTION_TRIALPERIOD                      = 161;
    public static final int OPTION_MAXCAPACITY                      = 162;
    public static final int OPTION_MAXFCCLIENTS                         = 163;
    public static final int OPTION_MAXNASDEVICES                        = 164;
    public static final int OPTION_MAXSANCLIENTS                        = 165;
    public static final int OPTION_MAXSANDEVICES                        = 166;
    public static final int OPTION_MAXSANIPCLIENTS                      = 167;
    public static final int OPTION_MAXTARGETPORTS                   = 168;
    public static final int OPTION_MAXTMSPERLUN                     = 169;
    public static final int OPTION_VENDORCODE                       = 170;
    public static final int OPTION_VERSIONNUM                       = 171;
    public static final int OPTION_BMRVERSIONNUM                        = 172;
    public static final int OPTION_MAXVIRTUALTAPES                      = 173;
    public static final int OPTION_MAXVIRTUALLIBS                       = 174;
    public static final int OPTION_MAXVIRTUALDRIVES                     = 175;

    /**
     * MAXTAPESIZE starts the second edition block at 192, above the additional information ids
     * that end at 184.
     */
    public static final int OPTION_MAXTAPESIZE                      = 192;
    public static final int OPTION_CABINETID                            = 193;
    public static final int OPTION_MAXWORMSIZE                      = 194;
    public static final int OPTION_MAXCLIENTS                           = 195;

//
// VI Screen Text Information
//
    public static final int OPTION_PRODUCTNAME                      = 176;
    public static final int OPTION_VENDORNAME                       = 177;
    public static final int OPTION_EDITIONNAME                      = 178;
    public static final int OPTION_VDINQUERY                        = 179;
    public static final int OPTION_CMINQUERY                        = 180;
    public static final int OPTION_STORAGEVENDOR                        = 182;

//
// VI Additional Information
//
    public static final int OPTION_AUTOSTEPSMARK                        = 183;
    public static final int OPTION_CDLTYPE                          = 184;
//
// Control Handling
//
    public static final int OPTION_NORMAL                           = 0;
    /**
     * These control states 0, 1 and 2 share numbers with option ids (OPTION_NAS is 1, OPTION_FC is
     * 2), so a state and an id must come from different fields; an int left at its default reads
     * as OPTION_NORMAL.
     */
    public static final int OPTION_INVISIBLE                        = 1;
    public static final int OPTION_GRAYOUT                          = 2; /* option is visible but cannot be selected */

    /**
     * A plain positive code far below 0x04000000, so it cannot be mistaken for an SCRPC error
     * code.
     */
    public static final int FC_ERROR_IOCTL_CABLE_UNPLUGGED              = 2027;
    /***
     * FC statistic information: device history
     */
    public static final int NEVER_BEEN_DOWN                                     = 1;
    /**
     * Device history uses two positive values for never and has been down and three negatives for
     * first time, multiple times and flaky, so the sign separates the two sets.
     */
    public static final int HAS_BEEN_DOWN                                       = 2;
    public static final int FIRST_TIME_DOWN                                 = -1;
    public static final int MULTI_TIME_DOWN                                 = -2;
    public static final int FLAKY                                               = -3;

    /** * FC Switch and HBA type */

    public static final int FS_SWITCH_TYPE_UNDEFINED                    =0   ;
    /**
     * Switch types are 0 to 7 plus 99 for other, with 8 to 98 unnamed; 0 is undefined, which is
     * also the value of an int left at its default.
     */
    public static final int FS_SWITCH_TYPE_QLOGIC_1                     =1   ;
    public static final int FS_SWITCH_TYPE_QLOGIC_2                     =2   ;
    public static final int FS_SWITCH_TYPE_BROCADE_1                    =3   ;
    public static final int FS_SWITCH_TYPE_BROCADE_2                    =4  ;
    public static final int FS_SWITCH_TYPE_MCDATA                       =5  ;
    public static final int FS_SWITCH_TYPE_GADZOOX                      =6  ;
    public static final int FS_SWITCH_TYPE_CISCO                            =7  ;
    public static final int FS_SWITCH_TYPE_OTHER                            =99   ;

    /**
     * Failover status uses -1 for failing to reach shared memory and 1 and 2 for server states; -1
     * here is the same number as WRONG_HANDLE and LOGIN_OVERFLOW.
     */
    public static final int FO_STATUS_CANNOT_ACCESS_SHARE_MEMORY  =-1  ;
    public static final int FO_STATUS_RRIMARY_SERVER_UP_BUT_NOT_HEALTHY  =1   ;
    /**
     * READY_FOR_FAILBACK (2) follows PRIMARY_SERVER_UP_BUT_NOT_HEALTHY (1), and both are compared
     * by equality.
     */
    public static final int FO_STATUS_PRIMARY_SERVER_READY_FOR_FAILBACK  =2   ;
}
