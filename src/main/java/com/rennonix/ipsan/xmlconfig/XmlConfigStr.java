/*
 * Loads one resource bundle of display and XML configuration strings when the class is
 * initialized, and exposes each string as a public static field. Each field initializer calls
 * getString with a key spelled the same as the field name. getString reads the bundle entry,
 * passes it through PrivateLabelReplacement.LabelReplace, and falls back to the raw key when the
 * bundle has no such entry. Every lookup runs during static initialization, so bundle must be set
 * before any field that calls getString. All values are fixed at that moment; nothing in the class
 * reads the bundle again afterwards.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A class that contains the words and phrases used in the XML configuration.
 */
public class XmlConfigStr {

	/**
	 * Static fields are initialized in textual order, so this line must stay above every constant
	 * below. Each of those constants calls getString, which reads bundle, and a field placed above
	 * this line would see bundle still null. The NullPointerException from that is not caught by
	 * getString, so the whole class would fail to load. The bundle name is this class's full name
	 * plus "Const", giving "com.rennonix.ipsan.xmlconfig.XmlConfigStrConst". The instance is
	 * created only to read that name; XmlConfigStr.class.getName() yields the same string.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new XmlConfigStr().getClass().getName()+"Const");

    /**
     * Returns the bundle text for key after label replacement. The lookup and the replacement both
     * sit inside the try, but only MissingResourceException is caught. A null key makes
     * ResourceBundle.getString throw NullPointerException, and a non-string value makes it throw
     * ClassCastException; both propagate to the caller. When that happens in a field initializer
     * below, class initialization aborts with ExceptionInInitializerError, and every later use of
     * the class fails with NoClassDefFoundError.
     */
    public static final String getString(String key) {
        try {
            // LabelReplace receives the text found in the bundle, not the key, so the fallback
            // path below never passes through it.
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        } catch (MissingResourceException e) {
            // The trace goes to standard error once per missing key. Every constant is looked up
            // at load time, so a bundle missing ten keys prints ten traces the first time the
            // class is touched.
            e.printStackTrace();
            // Returning the key keeps loading going with a visible placeholder. For example, a
            // bundle with no Value_On entry leaves Value_On holding the text Value_On itself,
            // without label replacement.
            return key;
        }
    }

	    /**
	     * Every initializer from here down passes a key spelled exactly like its field name, so a
	     * new constant needs a matching bundle entry. A misspelt key does not fail; the field just
	     * stores the key string. The fields from here through Value_minutes are not final, so any
	     * code can assign them, and a reader gets whatever was last assigned rather than the
	     * bundle value.
	     */
	    public static String COMPANY_NAME = XmlConfigStr.getString("COMPANY_NAME");
	    public static String PRODUCT_NAME = XmlConfigStr.getString("PRODUCT_NAME");
	    public static String VIRTUAL_DEVICE = XmlConfigStr.getString("VIRTUAL_DEVICE");
	    public static String DIRECT_DEVICE = XmlConfigStr.getString("DIRECT_DEVICE");
	    public static String SYSTEM_DEVICE = XmlConfigStr.getString("SYSTEM_DEVICE");
	    public static String RESERVED_DEVICE = XmlConfigStr.getString("RESERVED_DEVICE");
	    public static String SERVICE_ENABLED_DEVICE = XmlConfigStr.getString("SERVICE_ENABLED_DEVICE");
	    public static String TIMEVIEW_DEVICE = XmlConfigStr.getString("TIMEVIEW_DEVICE");
	    public static String STRIPE_DEVICE = XmlConfigStr.getString("STRIPE_DEVICE");
	    /**
	     * The PD_ keys are separate bundle entries, not built from the unprefixed device keys
	     * above, so rewording one does not change its counterpart.
	     */
	    public static String PD_DIRECT_DEVICE = XmlConfigStr.getString("PD_DIRECT_DEVICE");
	    public static String PD_USED_IN_DIRECT_DEVICE = XmlConfigStr.getString("PD_USED_IN_DIRECT_DEVICE");
	    public static String PD_VIRTUAL_DEVICE = XmlConfigStr.getString("PD_VIRTUAL_DEVICE");
	    public static String PD_USED_BY_VIRTUAL_DEVICE = XmlConfigStr.getString("PD_USED_BY_VIRTUAL_DEVICE");
	    public static String PD_RESERVED_DEVICE = XmlConfigStr.getString("PD_RESERVED_DEVICE");
	    public static String PD_NON_IPSTOR_DEVICE = XmlConfigStr.getString("PD_NON_IPSTOR_DEVICE");
	    public static String PD_SERVICE_ENABLED_DEVICE = XmlConfigStr.getString("PD_SERVICE_ENABLED_DEVICE");
	    public static String PD_USED_BY_SERVICE_ENABLED_DEVICE = XmlConfigStr.getString("PD_USED_BY_SERVICE_ENABLED_DEVICE");
	    public static String PD_STRIPE_DEVICE = XmlConfigStr.getString("PD_STRIPE_DEVICE");
	    public static String PD_USED_FOR_STRIPE_DEVICE = XmlConfigStr.getString("PD_USED_FOR_STRIPE_DEVICE");

	    /**
	     * Each of these labels is its own key, so the bundle can reword one without touching the
	     * others; a missing one shows up as its key name.
	     */
	    public static String Disk_text = XmlConfigStr.getString("Disk_text");
	    public static String Tape_Device_text = XmlConfigStr.getString("Tape_Device_text");
	    public static String Printer_text = XmlConfigStr.getString("Printer_text");
	    public static String Processor_text = XmlConfigStr.getString("Processor_text");
	    public static String Write_Once_text = XmlConfigStr.getString("Write_Once_text");
	    public static String CD_ROM_text = XmlConfigStr.getString("CD_ROM_text");
	    public static String Scanner_text = XmlConfigStr.getString("Scanner_text");
	    public static String Medium_Changer_text = XmlConfigStr.getString("Medium_Changer_text");
	    public static String Optical_Memory_text = XmlConfigStr.getString("Optical_Memory_text");
	    public static String Communications_text = XmlConfigStr.getString("Communications_text");
	    public static String Direct_Access_text = XmlConfigStr.getString("Direct_Access_text");
	    public static String Sequential_Access_text = XmlConfigStr.getString("Sequential_Access_text");
	    public static String Enclosure_text = XmlConfigStr.getString("Enclosure_text");
	    public static String TapeLibrary_text = XmlConfigStr.getString("TapeLibrary_text");
	    public static String TapeDrive_text = XmlConfigStr.getString("TapeDrive_text");

	    public static String SAN_RESOURCE = XmlConfigStr.getString("SAN_RESOURCE");
	    public static String BMR_RESOURCE = XmlConfigStr.getString("BMR_RESOURCE");
	    public static String NAS_RESOURCE = XmlConfigStr.getString("NAS_RESOURCE");

	    public static String VirtualDev_CopyManager_text = XmlConfigStr.getString("VirtualDev_CopyManager_text");
	    /**
	     * The replication status texts are independent keys. Nothing here orders or indexes them,
	     * so matching a status to its text is left to the caller.
	     */
	    public static String VirtualDev_ReplicationStatus_New_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_New_text");
	    public static String VirtualDev_ReplicationStatus_Stopped_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Stopped_text");
	    public static String VirtualDev_ReplicationStatus_Idle_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Idle_text");
	    public static String VirtualDev_ReplicationStatus_Failed_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Failed_text");
	    public static String VirtualDev_ReplicationStatus_InProgress_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_InProgress_text");
	    public static String VirtualDev_ReplicationStatus_Scanning_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Scanning_text");
	    public static String VirtualDev_ReplicationStatus_Merging_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Merging_text");
	    public static String VirtualDev_ReplicationStatus_Replicating_text = XmlConfigStr.getString("VirtualDev_ReplicationStatus_Replicating_text");

	    /**
	     * The leading X is part of the key string itself. The bundle entry must carry it too, or
	     * the field falls back to the key text.
	     */
	    public static String XVirtualDev_TimeMarkSourceNotFound_Error = XmlConfigStr.getString("XVirtualDev_TimeMarkSourceNotFound_Error");
	    public static String XVirtualDev_TimeMarkInstanceNotFound_Error = XmlConfigStr.getString("XVirtualDev_TimeMarkInstanceNotFound_Error");
	    public static String XVirtualDev_PhysicalDeviceIsMissing_Error = XmlConfigStr.getString("XVirtualDev_PhysicalDeviceIsMissing_Error");
	    public static String XVirtualDev_PhysicalDeviceIsForeign_Error = XmlConfigStr.getString("XVirtualDev_PhysicalDeviceIsForeign_Error");
	    public static String XVirtualDev_SegmentsAreOffline_Error = XmlConfigStr.getString("XVirtualDev_SegmentsAreOffline_Error");
	    public static String XVirtualDev_SnapshotResourceIsOffline_Error = XmlConfigStr.getString("XVirtualDev_SnapshotResourceIsOffline_Error");
	    public static String XVirtualDev_SnapshotResourceIsMissing_Error = XmlConfigStr.getString("XVirtualDev_SnapshotResourceIsMissing_Error");
	    public static String XVirtualDev_CacheResourceIsOffline_Error = XmlConfigStr.getString("XVirtualDev_CacheResourceIsOffline_Error");
	    public static String XVirtualDev_CacheResourceIsMissing_Error = XmlConfigStr.getString("XVirtualDev_CacheResourceIsMissing_Error");
	    public static String XVirtualDev_HotZoneResourceIsOffline_Error = XmlConfigStr.getString("XVirtualDev_HotZoneResourceIsOffline_Error");
	    public static String XVirtualDev_HotZoneResourceIsMissing_Error = XmlConfigStr.getString("XVirtualDev_HotZoneResourceIsMissing_Error");
	    public static String XVirtualDev_UmapSegmentIsMissing_Error = XmlConfigStr.getString("XVirtualDev_UmapSegmentIsMissing_Error");
	    public static String XVirtualDev_SegmentIsMissing_Error = XmlConfigStr.getString("XVirtualDev_SegmentIsMissing_Error");
	    public static String XVirtualDev_MissingPrimaryDataSet_Error = XmlConfigStr.getString("XVirtualDev_MissingPrimaryDataSet_Error");
	    public static String XVirtualDev_Online = XmlConfigStr.getString("XVirtualDev_Online");
	    public static String XVirtualDev_Offline = XmlConfigStr.getString("XVirtualDev_Offline");
	    public static String XVirtualDev_Incomplete = XmlConfigStr.getString("XVirtualDev_Incomplete");
	    public static String XVirtualDev_VTLDatabaseIsOffline_Error = XmlConfigStr.getString("XVirtualDev_VTLDatabaseIsOffline_Error");
	    public static String XVirtualDev_VTLDatabaseIsMissing_Error = XmlConfigStr.getString("XVirtualDev_VTLDatabaseIsMissing_Error");
	    public static String XVirtualDev_CachePropertyMissing = XmlConfigStr.getString("XVirtualDev_CachePropertyMissing");
	    public static String XVirtualDev_CacheGuidMismatch = XmlConfigStr.getString("XVirtualDev_CacheGuidMismatch");
	    public static String XVirtualDev_SnapshotPolicyMissing = XmlConfigStr.getString("XVirtualDev_SnapshotPolicyMissing");
	    public static String XVirtualDev_SnapshotGuidMismatch = XmlConfigStr.getString("XVirtualDev_SnapshotGuidMismatch");
	    public static String XVirtualDev_HotZonePropertyMissing = XmlConfigStr.getString("XVirtualDev_HotZonePropertyMissing");
	    public static String XVirtualDev_HotZoneGuidMismatch = XmlConfigStr.getString("XVirtualDev_HotZoneGuidMismatch");
	    public static String XVirtualDev_TLERepository = XmlConfigStr.getString("XVirtualDev_TLERepository");

	    /**
	     * The separator texts come from the bundle like any other entry, so their exact
	     * characters, including any spaces, are set there and not in code.
	     */
	    public static String TypeSeparator_text = XmlConfigStr.getString("TypeSeparator_text");
	    public static String NameSeparator_text = XmlConfigStr.getString("NameSeparator_text");

	    public static String Virtual_text = XmlConfigStr.getString("Virtual_text");
	    public static String Direct_text = XmlConfigStr.getString("Direct_text");
	    public static String defaultResourceName_text = XmlConfigStr.getString("defaultResourceName_text");

	    public static String Trigger_Console = XmlConfigStr.getString("Trigger_Console");
	    public static String Trigger_Watermark = XmlConfigStr.getString("Trigger_Watermark");
	    public static String Trigger_Interval = XmlConfigStr.getString("Trigger_Interval");
	    public static String Trigger_TimeOfDay = XmlConfigStr.getString("Trigger_TimeOfDay");

	    /**
	     * These access texts and the XML_ access texts further down use different keys. The bundle
	     * may word the two sets differently, and editing one set leaves the other unchanged.
	     */
	    public static String Read_access_text = XmlConfigStr.getString("Read_access_text");
	    public static String Write_access_text = XmlConfigStr.getString("Write_access_text");
	    public static String Write_or_read_access_text = XmlConfigStr.getString("Write_or_read_access_text");
	    public static String Write_non_excl_access_text = XmlConfigStr.getString("Write_non_excl_access_text");
	    public static String default_access_text = XmlConfigStr.getString("default_access_text");

	    public static String Detach_text = XmlConfigStr.getString("Detach_text");
	    public static String Attach_text = XmlConfigStr.getString("Attach_text");
	    public static String DirectSAN_text = XmlConfigStr.getString("DirectSAN_text");
	    public static String VirtualSAN_text = XmlConfigStr.getString("VirtualSAN_text");
	    public static String DirectBMR_text = XmlConfigStr.getString("DirectBMR_text");
	    public static String VirtualBMR_text = XmlConfigStr.getString("VirtualBMR_text");
	    public static String DirectNAS_text = XmlConfigStr.getString("DirectNAS_text");
	    public static String VirtualNAS_text = XmlConfigStr.getString("VirtualNAS_text");
	    public static String Replica_text = XmlConfigStr.getString("Replica_text");
	    public static String CopyManager_text = XmlConfigStr.getString("CopyManager_text");
	    public static String TimeViewSAN_text = XmlConfigStr.getString("TimeViewSAN_text");
	    public static String TimeViewBMR_text = XmlConfigStr.getString("TimeViewBMR_text");
	    public static String TimeViewNAS_text = XmlConfigStr.getString("TimeViewNAS_text");
	    public static String SnapshotResource_text = XmlConfigStr.getString("SnapshotResource_text");
	    public static String NASFS_text = XmlConfigStr.getString("NASFS_text");
	    /**
	     * These hold bundle text after label replacement, so any comparison against them matches
	     * whatever the bundle says, not a fixed literal.
	     */
	    public static String Value_SANIP = XmlConfigStr.getString("Value_SANIP");
	    public static String Value_BMR = XmlConfigStr.getString("Value_BMR");

	    public static String Value_FibreChannel = XmlConfigStr.getString("Value_FibreChannel");
	    public static String Value_iSCSI = XmlConfigStr.getString("Value_iSCSI");
	    public static String Value_SCSI = XmlConfigStr.getString("Value_SCSI");
	    public static String Value_On = XmlConfigStr.getString("Value_On");
	    public static String Value_Off = XmlConfigStr.getString("Value_Off");
	    public static String VirtualLib = XmlConfigStr.getString("VirtualLib");
	    public static String VirtualDrive = XmlConfigStr.getString("VirtualDrive");

	    public static String XML_Read_access = XmlConfigStr.getString("XML_Read_access");
	    public static String XML_Write_access = XmlConfigStr.getString("XML_Write_access");
	    public static String XML_Write_or_read_access = XmlConfigStr.getString("XML_Write_or_read_access");
	    public static String XML_Write_non_excl_access = XmlConfigStr.getString("XML_Write_non_excl_access");

	    public static String Suspended_in_the_Future = XmlConfigStr.getString("Suspended_in_the_Future");
	    public static String On_Schedule = XmlConfigStr.getString("On_Schedule");
	    /**
	     * VALUE_NA and Value_NA differ only in case. ResourceBundle keys are case-sensitive, so
	     * they are two separate entries and can hold different text.
	     */
	    public static String VALUE_NA = XmlConfigStr.getString("VALUE_NA");
	    public static String Value_NA = XmlConfigStr.getString("Value_NA");
	    public static String Value_NotConnected = XmlConfigStr.getString("Value_NotConnected");
	    public static String Value_Valid = XmlConfigStr.getString("Value_Valid");
	    public static String Value_Invalid = XmlConfigStr.getString("Value_Invalid");

	    /**
	     * Both defaults come from the bundle, so a missing entry makes the default the key name
	     * itself, for example DefaultNASWorkgroup.
	     */
	    public static String DefaultNASServerComment = XmlConfigStr.getString("DefaultNASServerComment");
	    public static String DefaultNASWorkgroup = XmlConfigStr.getString("DefaultNASWorkgroup");

	    /**
	     * Each XmlUtil_ key is distinct from the shorter key of similar name above, such as
	     * XmlUtil_CopyManager_text versus CopyManager_text, so each needs its own bundle entry.
	     */
	    public static String XmlUtil_SANResource_text = XmlConfigStr.getString("XmlUtil_SANResource_text");
	    public static String XmlUtil_BMRResource_text = XmlConfigStr.getString("XmlUtil_BMRResource_text");
	    public static String XmlUtil_NASResource_text = XmlConfigStr.getString("XmlUtil_NASResource_text");
	    public static String XmlUtil_SANReplica_text = XmlConfigStr.getString("XmlUtil_SANReplica_text");
	    public static String XmlUtil_NASReplica_text = XmlConfigStr.getString("XmlUtil_NASReplica_text");
	    public static String XmlUtil_BMRReplica_text = XmlConfigStr.getString("XmlUtil_BMRReplica_text");
	    public static String XmlUtil_TAPEReplica_text = XmlConfigStr.getString("XmlUtil_TAPEReplica_text");
	    public static String XmlUtil_Replica_text = XmlConfigStr.getString("XmlUtil_Replica_text");
	    public static String XmlUtil_SANTimeView_text = XmlConfigStr.getString("XmlUtil_SANTimeView_text");
	    public static String XmlUtil_BMRTimeView_text = XmlConfigStr.getString("XmlUtil_BMRTimeView_text");
	    public static String XmlUtil_NASTimeView_text = XmlConfigStr.getString("XmlUtil_NASTimeView_text");
	    public static String XmlUtil_CopyManager_text = XmlConfigStr.getString("XmlUtil_CopyManager_text");
	    public static String XmlUtil_SnapshotResource_text = XmlConfigStr.getString("XmlUtil_SnapshotResource_text");
	    public static String XmlUtil_CacheResource_text = XmlConfigStr.getString("XmlUtil_CacheResource_text");
	    public static String XmlUtil_HotZoneResource_text = XmlConfigStr.getString("XmlUtil_HotZoneResource_text");
	    public static String XmlUtil_TLEResource_text = XmlConfigStr.getString("XmlUtil_TLEResource_text");

	    /**
	     * The same fallback rule applies to this group: a key absent from the bundle becomes the
	     * field's value and prints one stack trace during class load.
	     */
	    public static String XmlUtil_TapeResource_text = XmlConfigStr.getString("XmlUtil_TapeResource_text");
	    public static String XmlUtil_DATapeResource_text = XmlConfigStr.getString("XmlUtil_DATapeResource_text");
	    public static String XmlUtil_VLibResource_text = XmlConfigStr.getString("XmlUtil_VLibResource_text");
	    public static String XmlUtil_VDriveResource_text = XmlConfigStr.getString("XmlUtil_VDriveResource_text");
	    public static String XmlUtil_PLIB3494Resource_text = XmlConfigStr.getString("XmlUtil_PLIB3494Resource_text");
	    public static String XmlUtil_PLIBACSLSResource_text = XmlConfigStr.getString("XmlUtil_PLIBACSLSResource_text");
	    public static String XmlUtil_ConfigRepository_text = XmlConfigStr.getString("XmlUtil_ConfigRepository_text");
	    public static String XmlUtil_DirectDevice_text = XmlConfigStr.getString("XmlUtil_DirectDevice_text");
	    public static String XmlUtil_VirtualTape_text = XmlConfigStr.getString("XmlUtil_VirtualTape_text");
	    public static String XmlUtil_Resource_text = XmlConfigStr.getString("XmlUtil_Resource_text");

	    /**
	     * Singular and plural forms are kept as separate keys, and nothing here chooses between
	     * them. A caller formatting a count must pick the form itself, for example Value_day for 1
	     * and Value_days for 2.
	     */
	    public static String Value_day = XmlConfigStr.getString("Value_day");
	    public static String Value_days = XmlConfigStr.getString("Value_days");
	    public static String Value_hour = XmlConfigStr.getString("Value_hour");
	    public static String Value_hours = XmlConfigStr.getString("Value_hours");
	    public static String Value_minute = XmlConfigStr.getString("Value_minute");
	    public static String Value_minutes = XmlConfigStr.getString("Value_minutes");


		/**
		 * From here to the end the fields are final, so each keeps the value getString returned at
		 * load time. The initializer is a method call, so these are not compile-time constants.
		 * Other classes read them at run time instead of copying the text into their own class
		 * files, so a bundle change takes effect without recompiling those classes.
		 */
		public static final String readOnly_text = XmlConfigStr.getString("readOnly_text");
		public static final String writeOnly_text = XmlConfigStr.getString("writeOnly_text");
		public static final String readNwrite_text = XmlConfigStr.getString("readNwrite_text");
		public static final String IOsOnly_text = XmlConfigStr.getString("IOsOnly_text");
		public static final String bytesOnly_text = XmlConfigStr.getString("bytesOnly_text");
		public static final String IOsNbytes_text = XmlConfigStr.getString("IOsNbytes_text");
		/**
		 * The unit labels are only text; no scaling factor is tied to them here, so any arithmetic
		 * must live with the caller.
		 */
		public static final String KB_text = XmlConfigStr.getString("KB_text");
		public static final String MB_text = XmlConfigStr.getString("MB_text");
		public static final String GB_text = XmlConfigStr.getString("GB_text");

		//
		// physical library stat display
		//
		public static final String PLIB_Stat_Initializing_text = XmlConfigStr.getString("PLIB_Stat_Initializing_text");
		/**
		 * Each library state has its own key, and the caller decides which state text applies;
		 * nothing here maps a status value to a text.
		 */
		public static final String PLIB_Stat_Free_text = XmlConfigStr.getString("PLIB_Stat_Free_text");
		public static final String PLIB_Stat_AddrNotConfigured_text = XmlConfigStr.getString("PLIB_Stat_AddrNotConfigured_text");
		public static final String PLIB_Stat_Offline_text = XmlConfigStr.getString("PLIB_Stat_Offline_text");
		public static final String PLIB_Stat_Online_text = XmlConfigStr.getString("PLIB_Stat_Online_text");

		/**
		 * The drive state texts use keys apart from the library ones, so an Offline text for a
		 * drive and for a library can differ even though the words match.
		 */
		public static final String PDrive_Stat_Empty_text = XmlConfigStr.getString("PDrive_Stat_Empty_text");
		public static final String PDrive_Stat_Loaded_text = XmlConfigStr.getString("PDrive_Stat_Loaded_text");
		public static final String PDrive_Stat_Ejected_text = XmlConfigStr.getString("PDrive_Stat_Ejected_text");
		public static final String PDrive_Stat_Offline_text = XmlConfigStr.getString("PDrive_Stat_Offline_text");
		public static final String PDrive_Stat_PassThrough_text = XmlConfigStr.getString("PDrive_Stat_PassThrough_text");

		/**
		 * MirrorState_Unknown is a different key from Unknown_text below, so the two unknown texts
		 * can read differently.
		 */
		public static final String MirrorState_NoMirror = XmlConfigStr.getString("MirrorState_NoMirror");
		public static final String MirrorState_Unknown = XmlConfigStr.getString("MirrorState_Unknown");
		public static final String MirrorState_OutSync = XmlConfigStr.getString("MirrorState_OutSync");
		public static final String MirrorState_InSync = XmlConfigStr.getString("MirrorState_InSync");
		public static final String MirrorState_ReSync = XmlConfigStr.getString("MirrorState_ReSync");

		/**
		 * A single name taken from the bundle and passed through label replacement like every
		 * other value.
		 */
		public static final String HostedBackupClientName = XmlConfigStr.getString("HostedBackupClientName");

		public static final String Unknown_text = XmlConfigStr.getString("Unknown_text");

		/**
		 * The loop status texts are independent keys. Undefined is just one more entry, not a
		 * default that other lookups fall back to; a missing key still falls back to its own name.
		 */
		public static final String FCStatus_Loop_Timeout_text = XmlConfigStr.getString("FCStatus_Loop_Timeout_text");
		public static final String FCStatus_Loop_Up_text = XmlConfigStr.getString("FCStatus_Loop_Up_text");
		public static final String FCStatus_Loop_Down_text = XmlConfigStr.getString("FCStatus_Loop_Down_text");
		public static final String FCStatus_Loop_Update_text = XmlConfigStr.getString("FCStatus_Loop_Update_text");
		public static final String FCStatus_Loop_Ready_text = XmlConfigStr.getString("FCStatus_Loop_Ready_text");
		public static final String FCStatus_Loop_Undefined_text = XmlConfigStr.getString("FCStatus_Loop_Undefined_text");

		/**
		 * The tape type texts follow the same pattern: one key per type, with no ordering or
		 * numeric mapping held here.
		 */
		public static final String TAPE_TYPE_DIRECT_ACCESS = XmlConfigStr.getString("TAPE_TYPE_DIRECT_ACCESS");
		public static final String TAPE_TYPE_CACHE = XmlConfigStr.getString("TAPE_TYPE_CACHE");
		public static final String TAPE_TYPE_STUB = XmlConfigStr.getString("TAPE_TYPE_STUB");
		public static final String TAPE_TYPE_NORMAL = XmlConfigStr.getString("TAPE_TYPE_NORMAL");

		/**
		 * Last lookup in the class. Static initialization is all or nothing, so an uncaught
		 * exception here still leaves the whole class unusable, even though every earlier field
		 * was already set.
		 */
		public static final String BVTape_Unavailable =  XmlConfigStr.getString("BVTape_Unavailable");
}
