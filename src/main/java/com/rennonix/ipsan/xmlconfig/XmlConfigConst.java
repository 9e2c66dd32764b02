/*
 * Holds the shared int codes, strings, bit masks, size limits and ID ranges used across the XML
 * configuration code; the class has no methods and keeps no state beyond these static fields. Many
 * settings come as a pair: an int code (suffix _N) and a string (suffix _S) with the same name
 * stem. Nothing here links the two, so adding a value means adding both. Most fields are static
 * final compile-time constants, and the compiler copies their values into every class that reads
 * them, so changing one means rebuilding those classes. A block of fields near the end is static
 * but not final and can be reassigned at runtime.
 */
package com.rennonix.ipsan.xmlconfig;

/**
 * Every member is static and read through the class name; no instance is needed.
 */
public class XmlConfigConst {


    //Constants Definitions
    public static final int INFORMATIONAL_N	= 4;
    public static final int WARNING_N		= 3;
    public static final int ERROR_N		    = 2;
    public static final int CRITICAL_N		= 1;
    public static final int NONE_N			= 0;

    /**
     * These strings carry no numeric order, so compare levels through the _N codes.
     */
    public static final String INFORMATIONAL_S	= "Informational";
    public static final String WARNING_S		= "Warning";
    public static final String ERROR_S		    = "Error";
    public static final String CRITICAL_S		= "Critical";
    public static final String NONE_S			= "None";

    /**
     * Resource type codes run from 1 to 37 with no gaps or repeats, so a new type would take 38.
     * RESOURCE_REPLICA_N 21 is separate from the SAN (3), NAS (4), BMR (30) and tape (31) replica
     * codes.
     */
    public static final int RESOURCE_SAN_N			            = 1;
    public static final int RESOURCE_NAS_N			            = 2;
    public static final int RESOURCE_SAN_REPLICA_N 	            = 3;
    public static final int RESOURCE_NAS_REPLICA_N 	            = 4;
    public static final int RESOURCE_SCRATCH_N 		            = 5;
    public static final int RESOURCE_UMAP_N 			        = 6;
    public static final int RESOURCE_COPYMANAGER_N 	            = 7;
    public static final int RESOURCE_CONFVOL_N 		            = 8;
    public static final int RESOURCE_SNAPSHOT_N 			    = 9;
    public static final int RESOURCE_SAN_TIMEVIEW_N 			= 10;
    public static final int RESOURCE_NAS_TIMEVIEW_N 			= 11;
    public static final int RESOURCE_EXT2_FS_N 		            = 12;
    public static final int RESOURCE_EXT3_FS_N 		            = 13;
    public static final int RESOURCE_REISER_FS_N 		        = 14;
    public static final int RESOURCE_JFS_FS_N 		            = 15;
    public static final int RESOURCE_XFS_FS_N 		            = 16;
    public static final int RESOURCE_UFSSUN_FS_N 		        = 17;
    public static final int RESOURCE_VXFS_FS_N             		=18;
    public static final int RESOURCE_CACHE_N             		=19;
    public static final int RESOURCE_HOTZONE_N      	    	=20;
    public static final int RESOURCE_REPLICA_N      	    	=21;
    public static final int RESOURCE_QFS_FS_N                        =22;
    public static final int RESOURCE_TLE_N                           =23;
    public static final int RESOURCE_TAPE_N                          =24;
    public static final int RESOURCE_DATAPE_N                        =25;
    public static final int RESOURCE_VLIB_N                          =26;
    public static final int RESOURCE_VDRIVE_N                        =27;
    public static final int RESOURCE_BMR_N                           =28;
    public static final int RESOURCE_BMR_TIMEVIEW_N                  =29;
    public static final int RESOURCE_BMR_REPLICA_N                   =30;
    public static final int RESOURCE_TAPE_REPLICA_N                  =31;
    public static final int RESOURCE_XBOOT_SAN_N                     =32;
    public static final int RESOURCE_XBOOT_NAS_N                     =33;
    public static final int RESOURCE_XBOOT_SAN_TIMEVIEW_N            =34;
    public static final int RESOURCE_XBOOT_NAS_TIMEVIEW_N            =35;
    public static final int RESOURCE_PLIB3494_N                      =36;
    public static final int RESOURCE_STKACSLS_N                      =37;

    /**
     * These string names are declared in a different order from the codes. The snapshot string is
     * "TimeMark", and the file system strings are all uppercase while most others are mixed case.
     */
    public static final String RESOURCE_SAN_S	= "SAN";
    public static final String RESOURCE_NAS_S	= "NAS";
    public static final String RESOURCE_SAN_REPLICA_S 	= "SANReplica";
    public static final String RESOURCE_NAS_REPLICA_S 	= "NASReplica";
    public static final String RESOURCE_BMR_REPLICA_S	= "BMRReplica";
    public static final String RESOURCE_TAPE_REPLICA_S	= "TAPEReplica";
    public static final String RESOURCE_SCRATCH_S 		= "Scratch";
    public static final String RESOURCE_UMAP_S 			= "Umap";
    public static final String RESOURCE_REPLICA_S 		= "Replica";
    public static final String RESOURCE_COPYMANAGER_S 	= "CopyManager";
    public static final String RESOURCE_CONFVOL_S 		= "ConfVol";
    public static final String RESOURCE_SNAPSHOT_S 		= "TimeMark";
    public static final String RESOURCE_SAN_TIMEVIEW_S 	= "SANTimeView";
    public static final String RESOURCE_NAS_TIMEVIEW_S 	= "NASTimeView";
    public static final String RESOURCE_EXT2_FS_S 		= "EXT2";
    public static final String RESOURCE_EXT3_FS_S 		= "EXT3";
    public static final String RESOURCE_REISER_FS_S		= "Reiser";
    public static final String RESOURCE_JFS_FS_S			= "JFS";
    public static final String RESOURCE_XFS_FS_S			= "XFS";
    public static final String RESOURCE_UFSSUN_FS_S		= "UFSSUN";
    public static final String RESOURCE_VXFS_FS_S			= "VXFS";
    public static final String RESOURCE_CACHE_S 		= "Cache";
    public static final String RESOURCE_HOTZONE_S 		= "HotZone";
    public static final String RESOURCE_QFS_FS_S               = "QFS";
    public static final String RESOURCE_TLE_S	               = "TLE";
    public static final String RESOURCE_TAPE_S	               = "TAPE";
    public static final String RESOURCE_DATAPE_S	       = "DATAPE";
    public static final String RESOURCE_VLIB_S	               = "VLIB";
    public static final String RESOURCE_VDRIVE_S               = "VDRIVE";
    public static final String RESOURCE_BMR_S	               = "BMR";
    public static final String RESOURCE_BMR_TIMEVIEW_S	       = "BMRTimeView";
    public static final String RESOURCE_XBOOT_SAN_S        = "xBootSAN";
    public static final String RESOURCE_XBOOT_NAS_S        = "xBootNAS";
    public static final String RESOURCE_XBOOT_SAN_TIMEVIEW_S = "xBootSANTimeView";
    public static final String RESOURCE_XBOOT_NAS_TIMEVIEW_S = "xBootNASTimeView";
    public static final String RESOURCE_PLIB3494_S         = "IBM3494";
    public static final String RESOURCE_STKACSLS_S         = "STKACSLS";
    /**
     * Remote dataset kinds use lowercase strings, unlike the capitalized resource strings above.
     */
    public static final int REMOTE_DATASET_TYPE_REPLICA_N = 1;
    public static final int REMOTE_DATASET_TYPE_TAPECOPY_N = 2;
    public static final String REMOTE_DATASET_TYPE_REPLICA_S = "replica";
    public static final String REMOTE_DATASET_TYPE_TAPECOPY_S = "tapecopy";

    /**
     * Each mask is a single bit (1, 2, 4, 8, 16 and 32), so several can be OR-ed into one int and
     * tested with AND. For example, _RESOURCE_SAN | _RESOURCE_SNAPSHOT is 17, and 17 &
     * _RESOURCE_NAS is 0. The next free bit is 1 << 6, which is 64.
     */
    public static final int _RESOURCE_SAN			                       	= (1 << 0);
    public static final int _RESOURCE_NAS						    		= 	(1 << 1);
    public static final int _RESOURCE_REPLICA 		    	    		= 	(1 << 2);
    public static final int _RESOURCE_TIMEVIEW				    			= 	(1 << 3);
    public static final int _RESOURCE_SNAPSHOT						    	= 	(1 << 4);
    public static final int _RESOURCE_COPYMANAGER			    			= 	(1 << 5);


    /**
     * Unit codes grow with the length of the unit, from MINUTES_N 0 to DAYS_N 2; the strings are
     * lowercase plurals.
     */
    public static final int DAYS_N			    = 2;
    public static final int HOURS_N			    = 1;
    public static final int MINUTES_N			= 0;
    public static final String DAYS_S			= "days";
    public static final String HOURS_S			= "hours";
    public static final String MINUTES_S		= "minutes";

    /**
     * Codes 1 and 2 pair with labels that contain spaces and mixed case.
     */
    public static final int ANY_IP_FAILED_N = 1;
    public static final int ALL_IPS_FAILED_N = 2;
    public static final String ANY_IP_FAILED_S	= "Any IP Failed";
    public static final String ALL_IPS_FAILED_S	= "All IPs Failed";

    /**
     * 0x10000 is 65536, which is bit 16 alone. It can be OR-ed into an int whose other data sits
     * in bits 0 to 15 without overlapping it.
     */
    public static final int NO_HB_CHECK	=0x10000;

    public static final String RENNONIX_INQ			= "0c00000220000000FALCON  IPSTOR COPYMGR  v1.0";
    public static final String PATHLIGHT_INQ			= "0c00000220000000PATHLGHTSAN Gateway     328e";
    public static final String CROSSROADS_INQ			= "0c00000220000000Crossrds4250 Router     2005";

    /**
     * Copy manager kinds: uppercase strings here, codes 1 and 2 below.
     */
    public static final String COPYMANAGER_PATHLIGHT_S		= "PATHLIGHT";
    public static final String COPYMANAGER_RENNONIX_S		= "RENNONIX";


    public static final int COPYMANAGER_PATHLIGHT_N			= 1;
    public static final int COPYMANAGER_RENNONIX_N			= 2;

    /**
     * Client type codes run 1 to 6. The first three share values with PROTOCOL_SANIP, PROTOCOL_FC
     * and PROTOCOL_ISCSI, so a value of 2 means fibre channel under either set.
     */
    public static final int CLIENT_TYPE_SANIP = 1;
    public static final int CLIENT_TYPE_FIBRE_CHANNEL = 2;
    public static final int CLIENT_TYPE_ISCSI = 3;
    public static final int CLIENT_TYPE_SCSI = 4;
    public static final int CLIENT_TYPE_BMR = 5;
    public static final int CLIENT_TYPE_XBOOT = 6;

    //Other Definitions
    public static final int FO_NO_FAILOVER 	= -1;
    /**
     * FO_NO_FAILOVER above is -1, outside the 0 to 3 range of modes. FO_SWAP_N and FO_NO_FAILOVER
     * have no string form, so only normal, takeover and takenover can be written as text and read
     * back.
     */
    public static final int FO_NORMAL_N		= 0;
    public static final int FO_TAKEOVER_N 	= 1;
    public static final int FO_TAKENOVER_N	= 2;
    public static final int FO_SWAP_N 		= 3;
    public static final String FO_NORMAL_S		= "normal";
    public static final String FO_TAKEOVER_S 	= "takeover";
    public static final String FO_TAKENOVER_S 	= "takenover";

    /**
     * MAX_INTERVAL is a bare 999; the constant itself carries no unit.
     */
    public static final int MAX_INTERVAL = 999;

    /**
     * States are declared out of order and the value 2 is not assigned. Compare against these
     * names rather than assume a contiguous range. STATE_NEW -1 is the only negative value.
     */
    public static final int STATE_STOPPED =3;
    public static final int STATE_VALID =1;
    public static final int STATE_INVALID =0;
    public static final int STATE_NEW =-1;

    /**
     * Trigger codes 0 to 3 line up one to one with the strings below.
     */
    public static final int TRIGGER_CONSOLE_N  = 0;
    public static final int TRIGGER_WATERMARK_N = 1;
    public static final int TRIGGER_INTERVAL_N = 2;
    public static final int TRIGGER_TIMEOFDAY_N = 3;

    /**
     * TRIGGER_TIMEOFDAY_S is spelled "timeofDay" with a lowercase o, so an exact comparison needs
     * that spelling.
     */
    public static final String TRIGGER_CONSOLE_S 	= "console";
    public static final String TRIGGER_WATERMARK_S 	= "watermark";
    public static final String TRIGGER_INTERVAL_S 	= "interval";
    public static final String TRIGGER_TIMEOFDAY_S	= "timeofDay";

    /**
     * Virtual device names are capped at 32, half the 64 allowed for physical devices, NAS devices
     * and clients. iSCSI names allow 223.
     */
    public static final int MAX_PHYSICAL_DEVICE_NAME_LENGTH =64;
    public static final int MAX_VIRTUAL_DEVICE_NAME_LENGTH =32;
    public static final int MAX_NAS_DEVICE_NAME_LENGTH =64;
    public static final int MAX_CLIENT_NAME_LENGTH =64;
    public static final int MAX_ISCSI_NAME_LENGTH = 223;

    /**
     * Each filter is a set of characters. RAWDEVICE_NAME_FILTERS is NAME_FILTERS plus a space.
     * NAS_NAME_FILTERS adds ( ) % # space : ; | * ? and the backquote. ISCSI_NAME_FILTERS has no
     * colon but adds ~ ! @ ^ + = braces, brackets, comma and underscore. The escaped backslash and
     * double quote each stand for one character.
     */
    public static final String NAME_FILTERS="<>\"&$/\\'";
    public static final String RAWDEVICE_NAME_FILTERS="<>\"&$/\\' ";
    public static final String NAS_NAME_FILTERS="<>\"&$/\\'()%# :;|*?`";
    public static final String ISCSI_NAME_FILTERS="<>\"&$/\\'()%# ;|*?`~!@^*+={}[],_";

    /**
     * Timeouts are in seconds; reversal allows 120, twice the 60 given to failover and to
     * replication.
     */
    public static final int FAILOVER_TIMEOUT_SECONDS = 60;
    public static final int REPLICATION_TIMEOUT_SECONDS = 60;
    public static final int REPLICATION_REVERSAL_TIMEOUT_SECONDS = 120;
    /**
     * FC mode codes 0 to 3 pair by name with the strings below; FC_MODE_DUAL_S has no numeric code
     * among the four.
     */
    public static final int FC_MODE_NULL_N = 0;
    public static final int FC_MODE_INITIATOR_N = 1;
    public static final int FC_MODE_TARGET_N = 2;
    public static final int FC_MODE_STANDBY_N = 3;
    public static final String FC_MODE_NULL_S = "";
    public static final String FC_MODE_INITIATOR_S = "initiator";
    public static final String FC_MODE_TARGET_S = "target";
    public static final String FC_MODE_STANDBY_S = "standby";
    public static final String FC_MODE_DUAL_S = "dual";

    /**
     * Code 0 pairs with "always" and 1 with "if-possible", which is spelled with a hyphen.
     */
    public static final int ATOMIC_ALWAYS_N = 0;
    public static final int ATOMIC_IF_POSSIBLE_N = 1;
    public static final String ATOMIC_ALWAYS_S = "always";
    public static final String ATOMIC_IF_POSSIBLE_S = "if-possible";

    public static final int PROTOCOL_SANIP = 1;
    public static final int PROTOCOL_FC = 2;
    public static final int PROTOCOL_ISCSI = 3;



    /**
     * Caps are written as products: MAXVDEV and MAXVTAPE are 20 * 1024 = 20480, and MAXNASDISK and
     * MAXVTAPEDRIVE are 128 * 2 = 256.
     */
    public static final int MAXVDEV = 20 * 1024;
    public static final int MAXNASDISK = 128 * 2;
    public static final int MAXGROUP = 64;
    public static final int MAXPDEVSECTIONS = 64;
    public static final int MAXTAPESIZE = 200;
    public static final int MAXVTAPE = 20 * 1024;
    public static final int MAXVTAPEDRIVE = 128 * 2;
    public static final int MAXVTAPELIB = 32;

    /**
     * Access modes are bits: READONLY 1, WRITE 2, WRITEORREAD 3 (both bits) and WRITE_NONEXCLUSIVE
     * 4.
     */
    public static final int READONLY = (1 << 0);
    public static final int WRITE = (1 << 1);
    public static final int WRITEORREAD = READONLY | WRITE ;
    public static final int WRITE_NONEXCLUSIVE = (1 << 2);  // 4
    /**
     * READWRITE and READWRITE_EXCLUSIVE are both WRITE (2), and READWRITE_NONEXCLUSIVE is
     * WRITE_NONEXCLUSIVE (4). A stored 2 therefore cannot tell READWRITE from READWRITE_EXCLUSIVE.
     */
    public static final int READWRITE = WRITE;
    public static final int READWRITE_EXCLUSIVE = WRITE;
    public static final int READWRITE_NONEXCLUSIVE = WRITE_NONEXCLUSIVE;


    /**
     * DETACH -1 lies outside the positive access-mode bits above.
     */
    public static final int DETACH = -1;

    public static final int WWPN_LEN = 8;
    public static final String NULL_WWPN = "0000000000000000";

    /**
     * DEFAULT_TIMEMARKCOUNT 65 lies within the cap of 256.
     */
    public static final int MAXTIMEMARKCOUNT = 256;
    public static final int DEFAULT_TIMEMARKCOUNT = 65;

    public static final String SNAPSHOT_NAME_PREFIX = "__SNAPSHOT__";
    public static final int DEFAULT_TIMEMARK_THRESHOLD = 80;
    public static final int DEFAULT_INCREMENT_PERCENTAGE = 20;

    /**
     * GROUP_CACHE_NAME_PREFIX does not begin with CACHE_NAME_PREFIX, so a startsWith check on
     * "__CACHE__" does not match group cache names.
     */
    public static final String CACHE_NAME_PREFIX = "__CACHE__";
    public static final String GROUP_CACHE_NAME_PREFIX = "__GROUP_CACHE__";
    public static final String HOTZONE_NAME_PREFIX = "__HOTZONE__";

    /**
     * The METADRIVE and DATADRIVE strings are name suffixes, while the two below are prefixes.
     */
    public static final String METADRIVE_NAME_SUFFIX = "METADRIVE";
    public static final String DATADRIVE_NAME_SUFFIX = "DATADRIVE" ;
    public static final String VIRTUAL_TAPE_NAME_PREFIX = "VirtualTape" ;
    public static final String STORAGE_POOL_NAME_PREFIX = "StoragePool" ;


    /**
     * These four strings match codes 0 to 3 below in the same order.
     */
    public static final String TM_CS_IDLE_S	= "idle" ;
    public static final String TM_CS_QUIETCLIENT_S = "quietClient" ;
    public static final String TM_CS_CREATETIMEMARK_S= "createTimeMark" ;
    public static final String TM_CS_WAKEUPCLIENT_S	= "wakeupClient";

    public static final int TM_CS_IDLE_N = 0;
    public static final int TM_CS_QUIETCLIENT_N = 1;
    public static final int TM_CS_CREATETIMEMARK_N = 2;
    public static final int TM_CS_WAKEUPCLIENT_N = 3;

    //VolumeConf
    public static final int   nVIRTUAL_DEVICE                = 1;
    /**
     * Volume kinds run from 1 to 6, starting with nVIRTUAL_DEVICE above; these use a lowercase n
     * prefix instead of the _N suffix used elsewhere.
     */
    public static final int   nDIRECT_DEVICE                 = 2;
    public static final int   nSYSTEM                        = 3;
    public static final int   nRESERVED                      = 4;
    public static final int   nSERVICE_ENABLED_DEVICE        = 5;  /* small unclaimed device used for id purposes */
    public static final int   nSTRIPE_DEVICE                 = 6;

    public static final int MAX_TIMEMARK_COMMENT_LENGTH = 32;
    /**
     * Operator codes run 0 to 4, with EQUAL 2 between the greater and less forms. Their numeric
     * order does not follow the comparisons, so only exact matches on a code mean anything.
     */
    public static final int GREATTHAN  =	0; //">";
    public static final int GREATOREQUAL  =	1; // ">=";
    public static final int EQUAL =			2; //"=";
    public static final int LESSTHAN  =	3; //"<";
    public static final int LESSOREQUAL = 4; //"<=";

    /**
     * Codes 0 and 1 match the strings "useExisted" and "create" in that order.
     */
    public static final int SNAPSHOTACTION_USEEXISTED_N  = 0;
    public static final int SNAPSHOTACTION_CREATE_N = 1;
    public static final String SNAPSHOTACTION_USEEXISTED_S 	= "useExisted";
    public static final String SNAPSHOTACTION_CREATE_S 	= "create";

    public static final String DEFAULT_RAW_DEVICE_PREFIX = "kisdev";
    /**
     * Option codes 1 to 3 match the capitalized strings below in order; OPTION_TIMEMARK_S has the
     * same text as RESOURCE_SNAPSHOT_S.
     */
    public static final int OPTION_TIMEMARK = 1;
    public static final int OPTION_BACKUP = 2;
    public static final int OPTION_REPLICATION = 3;
    public static final String OPTION_TIMEMARK_S = "TimeMark";
    public static final String OPTION_BACKUP_S = "Backup";
    public static final String OPTION_REPLICATION_S = "Replication";

    //Maximum VDEV in MB
    public static final long MAXMB_VDEV = (long)2 * 1024 * 1024;
    /**
     * MAXMB_VDEV above is 2 * 1024 * 1024 = 2,097,152 MB, and MAXMB_VDEV2_4_9 is half that,
     * 1,048,576 MB. The long cast makes the products long. Scaling either one by 1024 * 1024 to
     * bytes (2^41 or 2^40) stays in range as long as the arithmetic stays long.
     */
    public static final long MAXMB_VDEV2_4_9 = (long)1024 * 1024;
    //VDEV Unique ID
    public static final int ID_RANGE = 10000;
    /**
     * IDs up to LAST_ID 1,000,000 form the first range. ID_RANGE * 100 is 1,000,000, so each block
     * below starts one past a multiple of a million.
     */
    public static final int LAST_ID = 1000000;
    public static final int FIRST_SNAPSHOT_RESOURCE_ID = 1000001;
    /**
     * The blocks start at snapshot 1,000,001, cache 2,000,001, hotzone 3,000,001, group cache
     * 5,000,001 and DATAPE 6,000,001, and all fit in an int. Changing ID_RANGE moves every block
     * start except the snapshot one, which is a literal.
     */
    public static final int FIRST_CACHE_RESOURCE_ID = (1000001 + ID_RANGE * 100);
    public static final int FIRST_HOTZONE_RESOURCE_ID = (1000001 + ID_RANGE * 200);
    public static final int FIRST_GROUP_CACHE_RESOURCE_ID =(1000001 + ID_RANGE * 400);
    public static final int FIRST_DATAPE_RESOURCE_ID =(1000001 + ID_RANGE * 500);

    public static final int EXT3_MINIMUM_SIZE =8;

    public static final int MAX_DOMAIN_NAME_LENGTH = 15;

    public static final int MAXTARGETCOUNT = 32;
    /**
     * GENERIC_FC_CLIENT_OLD is a different string, so matching only GENERIC_FC_CLIENT does not
     * catch a client named "Everyone".
     */
    public static final String GENERIC_FC_CLIENT="Everyone_FC";
    public static final String GENERIC_FC_CLIENT_OLD="Everyone";
    public static final int MAX_LUN_FOR_NAS = 8;

    /**
     * Target port IDs span 0 to 254, which is 255 values if both ends are allowed.
     */
    public static final  int MIN_TARGET_PORT_ID = 0;
    public static final  int MAX_TARGET_PORT_ID = 254;



    public static final int DEFAULT_ALLOC_PERCENTAGE = 20;
    public static final int DEFAULT_SECTOR_SIZE = 512;

    /**
     * MAX_META_DRIVES 128 equals MAX_QFS_DATA_DRIVES and MAX_QFS_META_DRIVES further down.
     */
    public static final int MAX_META_DRIVES = 128;
    public static final int DEFAULT_META_DRIVE_PERCENTAGE = 20;
    public static final String QFS_DATA = "data";
    public static final String QFS_META = "meta";


    /**
     * By name these sizes are in MB: the TLE default is 200, and DATAPE and the quorum disk are 10
     * each.
     */
    public static final long DEFAULT_TLE_SIZEMB =    200 ;
    public static final long DATAPE_SIZEMB =10;
    public static final long QUORUM_DISK_SIZE_MB =10;
    public static final String TLE_CLIENT_PREFIX = "TLE";
    /**
     * From here through MAX_QFS_META_DRIVES the fields are static but not final. Any code can
     * reassign them at runtime, and readers see the current value because, unlike the final
     * constants, they are not copied into other classes. The default time to live of 20 lies
     * between the minimum of 10 and the maximum of 1440.
     */
    public static int MIN_TIME_TO_LIVE =10;
    public static int MAX_TIME_TO_LIVE =1440;
    public static int DEFAULT_TIME_TO_LIVE =20;

    /**
     * Library IDs start at 100,000,000 and drive IDs at 200,000,000, which leaves 100,000,000 IDs
     * per block. Each VID_ and TLE_ pair holds the same value, but as separate mutable fields they
     * stay equal only if both are reassigned together.
     */
    public static int VID_PHYSICAL_TAPE_LIBRARIES =100000000;
    public static int TLE_PHYSICAL_TAPE_LIBRARIES_VID =100000000;
    public static int VID_PHYSICAL_TAPE_DRIVES =200000000;
    public static int TLE_PHYSICAL_TAPE_DRIVES_VID =200000000;
    public static int VID_REGULAR_DRIVES =0;

    public static String VLIB_INQ_PREFIX = "088002021f000020";
    public static String VDRV_INQ_PREFIX = "0180020233000038";

    /**
     * The default sizes of 100 lie inside the 1 to 2048 range for both drive kinds.
     */
    public static int QFS_DATA_DRIVE_SIZE =100;
    public static int QFS_META_DRIVE_SIZE =100;
    public static int MIN_QFS_DATA_DRIVE_SIZE =1;
    public static int MAX_QFS_DATA_DRIVE_SIZE =2048;
    public static int MIN_QFS_META_DRIVE_SIZE =1;
    public static int MAX_QFS_META_DRIVE_SIZE =2048;

    /**
     * The default counts of 1 equal the minimum of the 1 to 128 ranges below.
     */
    public static int QFS_DATA_DRIVES =1;
    public static int QFS_META_DRIVES =1;


    public static int MIN_QFS_DATA_DRIVES =1;
    public static int MAX_QFS_DATA_DRIVES =128;
    public static int MIN_QFS_META_DRIVES =1;
    public static int MAX_QFS_META_DRIVES =128;

    /**
     * Disk role names are all lowercase; the header forms add "header" to primary and mirror.
     */
    public static final String PRIMARY_DISK_S = "primary";
    public static final String PRIMARY_HEADER_DISK_S = "primaryheader";
    public static final String MIRROR_DISK_S = "mirror";
    public static final String MIRROR_HEADER_DISK_S = "mirrorheader";

    public static final int PLIB_STAT_INITIALIZING_N = 1;
    public static final int PLIB_STAT_FREE_N = 2;
    public static final int PLIB_STAT_ADDR_NOT_CONFIGURED = 3;
    public static final int PLIB_STAT_OFFLINE = 4;
    public static final int PLIB_STAT_ONLINE = 5;

    /**
     * Drive states 1 to 5 have the same values as VIRTUAL_TAPE_DRIVE_STATUS_* further down, so one
     * int reads the same against either set.
     */
    public static final int DRIVE_STAT_EMPTY_N = 1;
    public static final int DRIVE_STAT_LOADED_N = 2;
    public static final int DRIVE_STAT_EJECTED_N = 3;
    public static final int DRIVE_STAT_OFFLINE_N = 4;
    public static final int DRIVE_STAT_PASS_THROUGH_N = 5;

    /**
     * Physical drive lock state starts at 0 (free) and 1 (locked), unlike the drive states above,
     * which start at 1.
     */
    public static final int PDRIVE_STAT_FREE_N = 0;
    public static final int PDRIVE_STAT_LOCKED_N = 1;

    /**
     * Library types 4 and 5 match RESOURCE_PLIB3494_S and RESOURCE_STKACSLS_S only by name. Their
     * values differ from RESOURCE_PLIB3494_N 36 and RESOURCE_STKACSLS_N 37.
     */
    public static final int PLIB_TYPE_IBM3494 = 4;
    public static final int PLIB_TYPE_ACSLS = 5;

    /**
     * Export mode strings; the remote forms put "remote" in front of copy and move.
     */
    public static final String EXPORT_TAPE_COPY_MODE = "copy";
    public static final String EXPORT_TAPE_MOVE_MODE = "move";
    public static final String EXPORT_TAPE_REMOTE_COPY_MODE = "remotecopy";
    public static final String EXPORT_TAPE_REMOTE_MOVE_MODE = "remotemove";
    public static final String EXPORT_TAPE_INHERITED_MODE = "inherited";

    /**
     * Read statistic keys come in three positions (begin, middle, end) for each of five measures.
     * The response-time keys use the stem "seqResTime" rather than the one in the constant name.
     */
    public static final String SEQ_BYTE_READ_BEGIN = "seqByteReadBegin";
    public static final String SEQ_BYTE_READ_MIDDLE = "seqByteReadMiddle";
    public static final String SEQ_BYTE_READ_END = "seqByteReadEnd";
    public static final String RAND_BYTE_READ_BEGIN = "randByteReadBegin";
    public static final String RAND_BYTE_READ_MIDDLE = "randByteReadMiddle";
    public static final String RAND_BYTE_READ_END = "randByteReadEnd";
    public static final String SEQ_IO_READ_BEGIN = "seqIOReadBegin";
    public static final String SEQ_IO_READ_MIDDLE = "seqIOReadMiddle";
    public static final String SEQ_IO_READ_END = "seqIOReadEnd";
    public static final String RAND_IO_READ_BEGIN = "randIOReadBegin";
    public static final String RAND_IO_READ_MIDDLE = "randIOReadMiddle";
    public static final String RAND_IO_READ_END = "randIOReadEnd";
    public static final String SEQ_RESPONSE_READ_BEGIN = "seqResTimeBegin";
    public static final String SEQ_RESPONSE_READ_MIDDLE = "seqResTimeMiddle";
    public static final String SEQ_RESPONSE_READ_END = "seqResTimeEnd";

    public static final String GENERIC_ISCSI_CLIENT = "Everyone_iSCSI";
    /**
     * The SCSI ID limit of 15 and LUN limit of 63 give 16 and 64 values when counted from 0.
     */
    public static final int MAX_BLOCK_DEVICE_SCSIID =15;
    public static final int MAX_BLOCK_DEVICE_LUN =63;

    /**
     * A negative state means no mirror (-1) or unknown (-2), and 0 to 2 are sync states, so state
     * >= 0 shows a mirror exists with a known state.
     */
    public static final int MIRROR_STATE_NOMIRROR = -1;
    public static final int MIRROR_STATE_UNKNOWN = -2;
    public static final int MIRROR_STATE_OUTSYNC = 0;
    public static final int MIRROR_STATE_INSYNC = 1;
    public static final int MIRROR_STATE_RESYNC = 2;

    public static final String VTL_AUTO_STEPS_INFOITEM="VTL Auto Steps";
    /**
     * Both default strings are 18 characters, one per step, matching STEPS_NUM. The enable default
     * has '1' in its last five positions, 13 to 17, which are SET_GROUP_NAME through
     * SETUP_FAILOVER by the index constants below.
     */
    public static final String VTL_AUTO_STEPS_INFOITEM_DEFAULT_VALUE = "000000000000000000";
    public static final String VTL_AUTO_STEPS_ENABLE_DEFAULT_VALUE = "000000000000011111";

    /**
     * Indexes 0 to 17 address character positions in the step strings above.
     */
    public static final int NOT_SHOW_NEXTTIME_INDEX = 0;
    public static final int NETWORK_SETUP_INDEX = 1;
    public static final int HOSTNAME_CHANGE_INDEX = 2;
    public static final int FC_ENABLE_INDEX = 3;
    public static final int ADAPTER_MODE_SWITCH_INDEX = 4;
    public static final int PREPARE_DISK_INDEX = 5;
    public static final int VTL_ENABLE_INDEX = 6;
    public static final int CREATE_VIRTUAL_LIBRARY_INDEX = 7;
    public static final int ADD_CLIENT_INDEX = 8;
    public static final int ASSIGN_VLIB_TO_CLIENTS_INDEX = 9;

    public static final int ADD_CLIENT_ASSIGNVLIB_INDEX = 10;
    public static final int PREPARE_PHYSICAL_LIBRARY_DISK_INDEX = 11;
    public static final int ASSIGN_PHYSICAL_LIBRARY_INDEX = 12;
    public static final int SET_GROUP_NAME = 13;
    public static final int SET_FIRST_NETWORK_CONFIG = 14;
    public static final int SELECT_PARTNER = 15;
    public static final int SET_SECOND_NETWORK_CONFIG = 16;
    public static final int SETUP_FAILOVER = 17;

    /**
     * STEPS_NUM is one more than the highest index (17) and equals the length of the default
     * strings, so adding a step changes all three.
     */
    public static final int STEPS_NUM = 18;

    /**
     * Step values are single digits, 0 to 4 plus 9, so each fits in one character of a step
     * string; 5 to 8 are not assigned.
     */
    public static final int STEP_UNDONE_VALUE = 0;
    public static final int STEP_DONE_VALUE  = 1;
    public static final int STEP_SKIP_VALUE  = 2;
    public static final int STEP_FAIL_VALUE  = 3;
    public static final int STEP_STOP_VALUE  = 4;
    public static final int STEP_FILTERED_VALUE = 9;


    public static final String VTL_AUTO_ASSIGNLIB_USER_NAME = "dladmin";
    public static final String VTL_AUTO_ASSIGNLIB_INFOITEM_NAME = "VTL Assign VLib";

    /**
     * Job states run from 1 to 10 with no gaps.
     */
    public static final int VTL_JOB_STAT_READY = 1;
    public static final int VTL_JOB_STAT_RUNNING = 2;
    public static final int VTL_JOB_STAT_COMPLETED = 3;
    public static final int VTL_JOB_STAT_CANCELLED = 4;
    public static final int VTL_JOB_STAT_FAILED = 5;
    public static final int VTL_JOB_STAT_CANCELING = 6;
    public static final int VTL_JOB_STAT_WAITING_FOR_IE_SLOT = 7;
    public static final int VTL_JOB_STAT_DELETE = 8;
    public static final int VTL_JOB_STAT_HOLD = 9;
    public static final int VTL_JOB_STAT_RESUME = 10;

    public static final int VIRTUAL_TAPE_DRIVE_STATUS_EMPTY = 1;
    public static final int VIRTUAL_TAPE_DRIVE_STATUS_LOADED = 2;
    public static final int VIRTUAL_TAPE_DRIVE_STATUS_EJECTED = 3;
    public static final int VIRTUAL_TAPE_DRIVE_STATUS_OFFLINE = 4;
    public static final int VIRTUAL_TAPE_DRIVE_STATUS_PASS_THROUGH = 5;

    //Edition feature constants
    public static final int IPSTOR_EDITION_VTL = 100;
    public static final int IPSTOR_EDITION_IPSTOR = 168;

    //Replication Staging Property Limits
    public static final int MAX_TAPE_REPLICA = 512;

    //Failover Loop Status
    public static final int FS_LOOP_TIMEOUT = 1;
    /**
     * Loop status codes run 1 to 5, and FS_LOOP_UNDEFINED is 99, well outside them.
     */
    public static final int FS_LOOP_UP = 2;
    public static final int FS_LOOP_DOWN = 3;
    public static final int FS_LOOP_UPDATE = 4;
    public static final int FS_LOOP_READY = 5;
    public static final int FS_LOOP_UNDEFINED = 99;

    public static final String EMC_FAILOVER_POSTFIX_A = "-A";
    public static final String EMC_FAILOVER_POSTFIX_B = "-B";

    /**
     * The is-shredding value has three states: 1, 0, or -1 when unknown. Delete-after is a plain 1
     * or 0 flag.
     */
    public static final int TAPE_SHRED_IS_SHREDDING_TRUE = 1;
    public static final int TAPE_SHRED_IS_SHREDDING_FALSE = 0;
    public static final int TAPE_SHRED_IS_SHREDDING_UNKNOWN = -1;
    public static final int TAPE_SHRED_DELETE_AFTER = 1;
    public static final int TAPE_SHRED_DONT_DELETE_AFTER = 0;
    /**
     * Shred statuses run 1 to 6 but are declared out of order: FAILED is 5 and CANCELING is 6.
     */
    public static final int TAPE_SHRED_STATUS_IDLE = 1;
    public static final int TAPE_SHRED_STATUS_SHREDDING = 2;
    public static final int TAPE_SHRED_STATUS_FINISHED = 3;
    public static final int TAPE_SHRED_STATUS_CANCELED = 4;
    public static final int TAPE_SHRED_STATUS_CANCELING = 6;
    public static final int TAPE_SHRED_STATUS_FAILED = 5;


    /**
     * Operation codes run 1 to 4. The group removing code is written final static, which means the
     * same as static final. MULTINODE_MaxNumInOneGroup caps a group at 4.
     */
    public static final int MULTINODE_OPERATION_GUI_GROUP_SETTING = 1;
    public static final int MULTINODE_OPERATION_GUI_SERVER_ADDING = 2;
    public static final int MULTINODE_OPERATION_GUI_SERVER_REMOVING = 3;
    public final static int MULTINODE_OPERATION_GUI_GROUP_REMOVING = 4;
    public static final int MULTINODE_MaxNumInOneGroup = 4;

    /**
     * final fixes only the array reference: any code can write the six elements, and every reader
     * sees the change. The values are sorted, so Arrays.binarySearch works on the array as it
     * stands.
     */
    public static final int[] SPECIAL_LUNS = {0, 1, 2, 31, 32, 53};




}
