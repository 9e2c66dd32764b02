/*
 * Loads one resource bundle when the class initializes and resolves the resource policy wizard's
 * display strings into public static String fields. Each field is looked up under a key spelled
 * exactly like the field name. getString passes every value it finds through
 * PrivateLabelReplacement.LabelReplace. A missing key does not stop class loading: its stack trace
 * is printed and the key itself becomes the field's value. All lookups run once, in declaration
 * order, during static initialization. The fields are not final, so any code can reassign them
 * later. The int constants are plain numbers and never touch the bundle.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; everything is static and is filled the first time the class is
 * initialized. Reading any field or calling getString triggers that initialization. At that point
 * every lookup below runs once, in declaration order.
 */
public class ResourcePolicyStr{
	
	/**
	 * The twelve _N constants run contiguously from 0 to 11 with no gaps or duplicates. They fall
	 * into consecutive pairs: 0–1, 2–3, 4–5, 6–7, 8–9 and 10–11. In pairs 0–7 and 10–11 the odd
	 * member carries a MIRROR name next to the even one. Pair 8–9 instead holds QFS_METADRIVE and
	 * QFS_METADRIVE_SNAPSHOT. Adding a constant in the middle would shift this numbering.
	 */
	public final static int PRIMARY_DISK_N = 0;
	public final static int PRIMARY_MIRROR_DISK_N = 1;
	public final static int SNAPSHOT_DISK_N = 2;
	public final static int SNAPSHOT_MIRROR_DISK_N = 3;
	public final static int CACHE_DISK_N = 4;
	public final static int CACHE_MIRROR_DISK_N = 5;
	public final static int HOTZONE_DISK_N = 6;
	public final static int HOTZONE_MIRROR_DISK_N = 7;
	/**
	 * The QFS pair takes 8 and 9, ahead of the SED header pair at 10 and 11. The matching _TEXT
	 * fields further down are declared the other way round, SED first and then QFS. So the text
	 * fields' declaration order is not the numeric order of these constants.
	 */
	public final static int QFS_METADRIVE_N = 8;
	public final static int QFS_METADRIVE_SNAPSHOT_N = 9;
	public final static int SED_HEADER_DISK_N = 10;
	public final static int SED_HEADER_MIRROR_N = 11;

	
	/**
	 * This must stay above every field that calls getString. Static initializers run in textual
	 * order, so if it moved below them, getString would run while bundle is still null. The
	 * resulting NullPointerException is not a MissingResourceException, so it escapes the catch
	 * and class loading fails with ExceptionInInitializerError. The base name is this class's name
	 * plus "Const", here
	 * "com.rennonix.ipsan.console.wizard.resourcepolicy.ResourcePolicyStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle( ResourcePolicyStr.class.getName()+ "Const");
	/**
	 * Returns the bundle value for strKey after label replacement, or strKey itself when the
	 * bundle has no such entry. Only MissingResourceException is caught. A null key, or a value
	 * that is not a String, throws out of this method. During static initialization, such a throw
	 * fails the whole class load.
	 */
	public static final String getString(String strKey) {
		try {
			// The lookup runs first and the replacement second. So LabelReplace only ever sees
			// text that came from the bundle, never the fallback key.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(strKey ));
		} catch (MissingResourceException mre) {
			// Prints to standard error once for each missing key each time the class is
			// initialized, because each field below calls getString exactly once. Several absent
			// entries therefore produce several stack traces at load time.
			mre.printStackTrace();
			// The fallback key is returned without LabelReplace. For example, if "YES_text" were
			// absent, YES_text would hold the literal "YES_text". That visible key text, plus the
			// printed trace, is the only sign that the entry is missing.
			return strKey;
		}
	}
	
	/**
	 * From here on, every field is initialized by one getString call with a key identical to the
	 * field name. A value is fixed when the class loads. Later changes to the bundle contents or
	 * to label replacement do not reach these fields unless code assigns them again.
	 */
	public static String  CreateResourcePolicyWizard_title =  getString("CreateResourcePolicyWizard_title");
	public static String  MaxPolicyReached_text =  getString("MaxPolicyReached_text");

	public static String  lblWelcomeResourcePolicy_text =  getString("lblWelcomeResourcePolicy_text");
	public static String  lblWelcome2ResourcePolicy_text =  getString("lblWelcome2ResourcePolicy_text");
	public static String  txtpaneInfoResourcePolicy_text =  getString("txtpaneInfoResourcePolicy_text");
	public static String  lblSubTitleInputPolicyName_text =  getString("lblSubTitleInputPolicyName_text");
	
	/**
	 * Renaming any field in this file without renaming its key makes no difference to lookup,
	 * since the key is the string literal. Changing the literal without a matching bundle entry
	 * triggers the key fallback above.
	 */
	public static String  chkboxFileSys_text =  getString("chkboxFileSys_text");
	public static String  chkboxPrimary_text =  getString("chkboxPrimary_text");
	public static String  chkboxPrimaryMirror_text =  getString("chkboxPrimaryMirror_text");	
	public static String  chkboxSnapshot_text =  getString("chkboxSnapshot_text");	
	public static String  chkboxSnapshotMirror_text =  getString("chkboxSnapshotMirror_text");	
	public static String  chkboxSnapshotPolicy_text =  getString("chkboxSnapshotPolicy_text");	
	public static String  chkboxCache_text =  getString("chkboxCache_text");	
	public static String  chkboxCacheMirror_text =  getString("chkboxCacheMirror_text");	
	public static String  chkboxHotZone_text =  getString("chkboxHotZone_text");	
	public static String  chkboxHotZoneMirror_text =  getString("chkboxHotZoneMirror_text");	
	public static String  chkboxHotZonePolicy_text =  getString("chkboxHotZonePolicy_text");	
	public static String  chkboxTimeMark_text =  getString("chkboxTimeMark_text");	
	public static String  chkboxTimeMarkPolicy_text =  getString("chkboxTimeMarkPolicy_text");	
	public static String  chkboxBackup_text =  getString("chkboxBackup_text");	
	public static String  chkboxBackupPolicy_text =  getString("chkboxBackupPolicy_text");	
	public static String  lblHeadingChooseOptions_text =  getString("lblHeadingChooseOptions_text");	
	public static String  lblSubHeadingChooseOptions_text =  getString("lblSubHeadingChooseOptions_text");	
	
	/**
	 * This group follows the same pattern. Each value is looked up once at load and then kept, so
	 * a missing entry shows its raw key until the class is loaded again.
	 */
	public static String  EmptyPolicyName_text =  getString("EmptyPolicyName_text");	
	public static String  lblPolicyNameTag_text =  getString("lblPolicyNameTag_text");	
	public static String  lblPolicyType_text =  getString("lblPolicyType_text");	
	public static String  txtAreaCreatePolicyDesc_text =  getString("txtAreaCreatePolicyDesc_text");
	
	public static String  lblSubTitleSelStoragePool_text =  getString("lblSubTitleSelStoragePool_text");
	public static String  lblHeadingSelStoragePool_text =  getString("lblHeadingSelStoragePool_text");
	public static String  lblSubHeadingSelStoragePool_text =  getString("lblSubHeadingSelStoragePool_text");
	/**
	 * The five SPoolColumn_ keys share one prefix but are looked up independently. If one is
	 * missing, only that field falls back to its key; the others are still resolved normally.
	 */
	public static String  SPoolColumn_SPoolSelected =  getString("SPoolColumn_SPoolSelected");
	public static String  SPoolColumn_SPoolID =  getString("SPoolColumn_SPoolID");
	public static String  SPoolColumn_SPoolName =  getString("SPoolColumn_SPoolName");
	public static String  SPoolColumn_SPoolTotalSize =  getString("SPoolColumn_SPoolTotalSize");
	public static String  SPoolColumn_SPoolFreeSize =  getString("SPoolColumn_SPoolFreeSize");
	public static String  chkboxUseAnyDevices_text=  getString("chkboxUseAnyDevices_text");
	public static String  btnCriteria_text=  getString("btnCriteria_text");
	public static String  ReserveInquiryString_text=  getString("ReserveInquiryString_text");
	public static String  EnableWriteCache_text=  getString("EnableWriteCache_text");
	public static String  lblSubTitleCreateResourcePolicy_text=  getString("lblSubTitleCreateResourcePolicy_text");
	
	public static String  lblClickActionCreatePolicy_text=  getString("lblClickActionCreatePolicy_text");
	public static String  lblHeadingCreateResourcePolicy_text=  getString("lblHeadingCreateResourcePolicy_text");
	public static String  lblSubHeadingCreateResourcePolicy_text=  getString("lblSubHeadingCreateResourcePolicy_text");
	
	public static String  NoPolicyOptions_text=  getString("NoPolicyOptions_text");
	public static String  CreateResourcePolicy_text=  getString("CreateResourcePolicy_text");
	
	/**
	 * Each _TEXT field sits next to a same-named _N constant, but nothing here links them. Any
	 * mapping from a number in 0–11 to one of these strings must be built elsewhere.
	 */
	public static String  PRIMARY_DISK_TEXT=  getString("PRIMARY_DISK_TEXT");
	public static String  PRIMARY_MIRROR_DISK_TEXT=  getString("PRIMARY_MIRROR_DISK_TEXT");
	
	public static String  SNAPSHOT_DISK_TEXT=  getString("SNAPSHOT_DISK_TEXT");
	public static String  SNAPSHOT_MIRROR_DISK_TEXT=  getString("SNAPSHOT_MIRROR_DISK_TEXT");
	
	public static String  CACHE_DISK_TEXT=  getString("CACHE_DISK_TEXT");
	public static String  CACHE_MIRROR_DISK_TEXT=  getString("CACHE_MIRROR_DISK_TEXT");
	
	public static String  HOTZONE_DISK_TEXT=  getString("HOTZONE_DISK_TEXT");
	public static String  HOTZONE_MIRROR_DISK_TEXT=  getString("HOTZONE_MIRROR_DISK_TEXT");
	/**
	 * Declared before the QFS text fields, although the QFS constants have the lower numbers (8
	 * and 9 against 10 and 11). Code that builds an array from declaration order would therefore
	 * not line up with the _N values.
	 */
	public static String  SED_HEADER_DISK_TEXT=  getString("SED_HEADER_DISK_TEXT");
	public static String  SED_HEADER_MIRROR_TEXT=  getString("SED_HEADER_MIRROR_TEXT");
	public static String  QFS_METADRIVE_TEXT=  getString("QFS_METADRIVE_TEXT");
	public static String  QFS_METADRIVE_SNAPSHOT_TEXT=  getString("QFS_METADRIVE_SNAPSHOT_TEXT");
	
	/**
	 * These prefixes go through LabelReplace like every other value. The stored prefix can
	 * therefore differ from the raw bundle text whenever the replacement changes it.
	 */
	public static String  SAN_Name_Prefix=  getString("SAN_Name_Prefix");
	public static String  NAS_Name_Prefix=  getString("NAS_Name_Prefix");
	public static String  Replica_Name_Prefix=  getString("Replica_Name_Prefix");
	public static String  Tape_Name_Prefix=  getString("Tape_Name_Prefix");
	
	/**
	 * The key literal must match the bundle entry character for character, including its spelling.
	 * Otherwise this field falls back to the literal text "Defalut_Policy_Name".
	 */
	public static String  Defalut_Policy_Name=  getString("Defalut_Policy_Name");
	
	public static String AllocationInfo_text= getString("AllocationInfo_text");
	public static String Primary_Header_AllocInfo_text= getString("Primary_Header_AllocInfo_text");
	public static String Mirror_Header_AllocInfo_text= getString("Mirror_Header_AllocInfo_text");
	public static String Mirror_AllocationInfo_text= getString("Mirror_AllocationInfo_text");
	public static String Allocate_UseAnyDevice_text= getString("Allocate_UseAnyDevice_text");
	public static String Allocate_StoragePools_text= getString("Allocate_StoragePools_text");
	
	/**
	 * Like every field here, these are the texts as resolved at class load. Nothing in this class
	 * combines or formats them further.
	 */
	public static String lblSingleResSizeTag_text=  getString("lblSingleResSizeTag_text");
	public static String lblSizeInfo_text=  getString("lblSizeInfo_text");
	public static String sizePercentage_text=  getString("sizePercentage_text");
	public static String FileSystemInfo_text=  getString("FileSystemInfo_text");
	public static String FileSystemType_text=  getString("FileSystemType_text");	
	public static String FileSystemMountOption_text=  getString("FileSystemMountOption_text");	
	
	public static String QFSFileSystemMetaDrives_text=  getString("QFSFileSystemMetaDrives_text");	
	public static String MetaDriveAllocInfo_text=  getString("MetaDriveAllocInfo_text");	
	public static String MetaSourceAllocSizePerc_text=  getString("MetaSourceAllocSizePerc_text");	
	public static String MetaSourceAllocate_text=  getString("MetaSourceAllocate_text");	
	
	public static String MetaSnapshotAllocSizePerc_text=  getString("MetaSnapshotAllocSizePerc_text");	
	public static String MetaSnapshotAllocate_text=  getString("MetaSnapshotAllocate_text");	
	
	public static String SEDMirrorPolicyInfo_text=  getString("SEDMirrorPolicyInfo_text");
	public static String SEDReplicaPolicyInfo_text=  getString("SEDReplicaPolicyInfo_text");

	/**
	 * Each key here gets its own independent lookup, as elsewhere. A missing one falls back to its
	 * own key and prints one stack trace.
	 */
	public static String useSameModel_text=  getString("useSameModel_text");
	public static String useSameSize_text=  getString("useSameSize_text");
	public static String useSameSCSI_text=  getString("useSameSCSI_text");
	public static String useSameLUN_text=  getString("useSameLUN_text");
	public static String matchRules_text=  getString("matchRules_text");

	public static String ResourceCategory_text=  getString("ResourceCategory_text");
	public static String ResourcePrefixname_text=  getString("ResourcePrefixname_text");
	public static String ReserveInquiry_text=  getString("ReserveInquiry_text");
	/**
	 * YES_text and NO_text are separate lookups. A missing entry for one does not affect the
	 * other, and each falls back to its own key.
	 */
	public static String YES_text=  getString("YES_text");
	public static String NO_text=  getString("NO_text");
	public static String NoLimit_text=  getString("NoLimit_text");
	public static String WriteCacheEnabled_text=  getString("WriteCacheEnabled_text");
	
	public static String PrimaryAllocation_tab_text =  getString("PrimaryAllocation_tab_text");
	public static String MirrorAllocation_tab_text =  getString("MirrorAllocation_tab_text");

	public static String PrimarySettingDialog_title =  getString("PrimarySettingDialog_title");	
	public static String PrimarySettingDialog_heading_text =  getString("PrimarySettingDialog_heading_text");
	public static String SEDHeaderMirrorAllocation_tab_text =  getString("SEDHeaderMirrorAllocation_tab_text");
	public static String SEDHeaderAllocation_tab_text =  getString("SEDHeaderAllocation_tab_text");
	
	public static String SnapshotSettingDialog_title =  getString("SnapshotSettingDialog_title");
	public static String SnapshotSettingDialog_heading_text =  getString("SnapshotSettingDialog_heading_text");
	public static String CacheSettingDialog_title =  getString("CacheSettingDialog_title");	
	public static String CacheSettingDialog_heading_text =  getString("CacheSettingDialog_heading_text");
	public static String HotZoneSettingDialog_title =  getString("HotZoneSettingDialog_title");	
	public static String HotZoneSettingDialog_heading_text =  getString("HotZoneSettingDialog_heading_text");
	public static String TimeMarkSettingDialog_title =  getString("TimeMarkSettingDialog_title");
	public static String TimeMarkSettingDialog_heading_text =  getString("TimeMarkSettingDialog_heading_text");
	public static String BackupSettingDialog_title =  getString("BackupSettingDialog_title");
	public static String BackupSettingDialog_heading_text =  getString("BackupSettingDialog_heading_text");
	public static String btnSetting_text =  getString("btnSetting_text");
	
	/**
	 * Resolved at load time like the rest. If the entry is missing, the field holds
	 * "resourcePolicyNameExist_text".
	 */
	public static String resourcePolicyNameExist_text =  getString("resourcePolicyNameExist_text");

	public static String  PolicyPropertiesDialog_title =  getString("PolicyPropertiesDialog_title");	
	public static String  ResourcePolicyInfo_text =  getString("ResourcePolicyInfo_text");
	
	public static String  FileSystemSettingDialog_title =  getString("FileSystemSettingDialog_title");	
	public static String  FileSystemSettingDialog_heading_text =  getString("FileSystemSettingDialog_heading_text");
	
	public static String txtAreaDeviceNameDesc_text =  getString("txtAreaDeviceNameDesc_text");
	public static String chkboxDeviceNameTag_text =  getString("chkboxDeviceNameTag_text");
	public static String EmptyDeviceNamePrefix_text =  getString("EmptyDeviceNamePrefix_text");
	
	public static String lblHeadingChooseCategory_text =  getString("lblHeadingChooseCategory_text");

	/**
	 * The four Sel groups follow one naming scheme: PrimaryMirror, then SnapshotMirror,
	 * CacheMirror and HotZoneMirror. Within each group the keys follow the same order,
	 * lblSubTitle, chkbox, txtArea and lblHeading. Each group needs all four bundle entries to
	 * avoid fallbacks.
	 */
	public static String lblSubTitleSelPrimaryMirror_text =  getString("lblSubTitleSelPrimaryMirror_text");
	public static String chkboxSelPrimaryMirror_text =  getString("chkboxSelPrimaryMirror_text");
	public static String txtAreaSelPrimaryMirror_text =  getString("txtAreaSelPrimaryMirror_text");
	public static String lblHeadingSelPrimaryMirror_text =  getString("lblHeadingSelPrimaryMirror_text");
	public static String chkboxAsyncMode_text =  getString("chkboxAsyncMode_text");
	public static String txtAreaAsyncMode_text =  getString("txtAreaAsyncMode_text");
	public static String tooltipServiceEnabledMirror_Text =  getString("tooltipServiceEnabledMirror_Text");
	public static String tooltipVirtualMirror_Text =  getString("tooltipVirtualMirror_Text");

	public static String lblSubTitleSelSnapshotMirror_text =  getString("lblSubTitleSelSnapshotMirror_text");
	public static String chkboxSelSnapshotMirror_text =  getString("chkboxSelSnapshotMirror_text");
	public static String txtAreaSelSnapshotMirror_text =  getString("txtAreaSelSnapshotMirror_text");
	public static String lblHeadingSelSnapshotMirror_text =  getString("lblHeadingSelSnapshotMirror_text");
	public static String lblSubTitleSelCacheMirror_text =  getString("lblSubTitleSelCacheMirror_text");
	public static String chkboxSelCacheMirror_text =  getString("chkboxSelCacheMirror_text");
	public static String txtAreaSelCacheMirror_text =  getString("txtAreaSelCacheMirror_text");
	public static String lblHeadingSelCacheMirror_text =  getString("lblHeadingSelCacheMirror_text");
	public static String lblSubTitleSelHotZoneMirror_text =  getString("lblSubTitleSelHotZoneMirror_text");
	public static String chkboxSelHotZoneMirror_text =  getString("chkboxSelHotZoneMirror_text");
	public static String txtAreaSelHotZoneMirror_text =  getString("txtAreaSelHotZoneMirror_text");
	public static String lblHeadingSelHotZoneMirror_text =  getString("lblHeadingSelHotZoneMirror_text");
	
	/**
	 * The same four-key scheme repeats for the Snapshot, Cache and HotZone groups. It repeats
	 * again below for Timemark and Backup.
	 */
	public static String lblSubTitleSelSnapshot_text =  getString("lblSubTitleSelSnapshot_text");
	public static String chkboxSelSnapshot_text =  getString("chkboxSelSnapshot_text");
	public static String txtAreaSelSnapshot_text =  getString("txtAreaSelSnapshot_text");
	public static String lblHeadingSelSnapshot_text =  getString("lblHeadingSelSnapshot_text");
	public static String lblSubTitleSelCache_text =  getString("lblSubTitleSelCache_text");
	public static String chkboxSelCache_text =  getString("chkboxSelCache_text");
	public static String txtAreaSelCache_text =  getString("txtAreaSelCache_text");
	public static String lblHeadingSelCache_text =  getString("lblHeadingSelCache_text");
	public static String lblSubTitleSelHotZone_text =  getString("lblSubTitleSelHotZone_text");
	public static String chkboxSelHotZone_text =  getString("chkboxSelHotZone_text");
	public static String txtAreaSelHotZone_text =  getString("txtAreaSelHotZone_text");
	public static String lblHeadingSelHotZone_text =  getString("lblHeadingSelHotZone_text");
	
	public static String lblSubTitleSelTimemark_text =  getString("lblSubTitleSelTimemark_text");
	public static String chkboxSelTimemark_text =  getString("chkboxSelTimemark_text");
	public static String txtAreaSelTimemark_text =  getString("txtAreaSelTimemark_text");
	public static String lblHeadingSelTimemark_text =  getString("lblHeadingSelTimemark_text");
	public static String lblSubTitleSelBackup_text =  getString("lblSubTitleSelBackup_text");
	public static String chkboxSelBackup_text =  getString("chkboxSelBackup_text");
	public static String txtAreaSelBackup_text =  getString("txtAreaSelBackup_text");
	public static String lblHeadingSelBackup_text =  getString("lblHeadingSelBackup_text");
	
	/**
	 * The SED criteria dialog strings resolve the same way. Their values come solely from the
	 * bundle and LabelReplace, and none of the int constants are involved.
	 */
	public static String  SEDCriteriaDialog_title =  getString("SEDCriteriaDialog_title");	
	public static String  SEDCriteriaDialog_heading_text =  getString("SEDCriteriaDialog_heading_text");
	
	/**
	 * The option texts come in threes: any, same and different for model, SCSI ID and LUN. For
	 * size the three are equalOrLarger, equal and greater. The list ends with a strict/prefer
	 * pair. Each one is resolved separately.
	 */
	public static String anyModel_text =  getString("anyModel_text");
	public static String sameModel_text =  getString("sameModel_text");
	public static String differentModel_text =  getString("differentModel_text");
	public static String equalOrLargerSize_text =  getString("equalOrLargerSize_text");
	public static String equalSize_text =  getString("equalSize_text");
	public static String greaterSize_text =  getString("greaterSize_text");
	public static String anyScsiID_text =  getString("anyScsiID_text");
	public static String sameScsiID_text =  getString("sameScsiID_text");
	public static String differentScsiID_text =  getString("differentScsiID_text");
	public static String anyLun_text =  getString("anyLun_text");
	public static String sameLun_text =  getString("sameLun_text");
	public static String differentLun_text =  getString("differentLun_text");
	public static String strictRequire_text =  getString("strictRequire_text");
	public static String preferRequire_text =  getString("preferRequire_text");
	
	/**
	 * These five label texts are looked up like the rest. A missing one yields its own key, for
	 * example "lblLimit_text".
	 */
	public static String lblModel_text =  getString("lblModel_text");
	public static String lblSCSI_text =  getString("lblSCSI_text");
	public static String lblSize_text =  getString("lblSize_text");
	public static String lblLun_text =  getString("lblLun_text");
	public static String lblLimit_text =  getString("lblLimit_text");
	

	/**
	 * Every Mnemonic field is an ordinary String from getString; nothing here checks or trims its
	 * length. If an entry is missing, the field holds the full key text, such as
	 * "CacheSettingDialog_Mnemonic_btnOk", not a short value.
	 */
	public static  String CacheSettingDialog_Mnemonic_btnOk = getString("CacheSettingDialog_Mnemonic_btnOk");
	public static  String CacheSettingDialog_Mnemonic_btnCancel = getString("CacheSettingDialog_Mnemonic_btnCancel");

	public static  String BackupSettingDialog_Mnemonic_btnOk = getString("BackupSettingDialog_Mnemonic_btnOk");
	public static  String BackupSettingDialog_Mnemonic_btnCancel = getString("BackupSettingDialog_Mnemonic_btnCancel");

	public static  String HotZoneSettingDialog_Mnemonic_btnOk = getString("HotZoneSettingDialog_Mnemonic_btnOk");
	public static  String HotZoneSettingDialog_Mnemonic_btnCancel = getString("HotZoneSettingDialog_Mnemonic_btnCancel");

	public static  String FileSystemSettingDialog_Mnemonic_btnOk = getString("FileSystemSettingDialog_Mnemonic_btnOk");
	public static  String FileSystemSettingDialog_Mnemonic_btnCancel = getString("FileSystemSettingDialog_Mnemonic_btnCancel");
	
	/**
	 * Dialogs each get an Ok/Cancel pair under their own keys. Two dialogs can therefore end up
	 * with different mnemonic values even when the bundle texts are alike.
	 */
	public static  String PrimarySettingDialog_Mnemonic_btnOk = getString("PrimarySettingDialog_Mnemonic_btnOk");
	public static  String PrimarySettingDialog_Mnemonic_btnCancel = getString("PrimarySettingDialog_Mnemonic_btnCancel");

	public static  String SEDCriteriaDialog_Mnemonic_btnOk = getString("SEDCriteriaDialog_Mnemonic_btnOk");
	public static  String SEDCriteriaDialog_Mnemonic_btnCancel = getString("SEDCriteriaDialog_Mnemonic_btnCancel");

	public static  String SnapshotSettingDialog_Mnemonic_btnOk = getString("SnapshotSettingDialog_Mnemonic_btnOk");
	public static  String SnapshotSettingDialog_Mnemonic_btnCancel = getString("SnapshotSettingDialog_Mnemonic_btnCancel");
	
	public static  String TimeMarkSettingDialog_Mnemonic_btnOk = getString("TimeMarkSettingDialog_Mnemonic_btnOk");
	/**
	 * This is the last lookup of static initialization. Once it returns, every field above has
	 * been assigned, and the class is ready to use.
	 */
	public static  String TimeMarkSettingDialog_Mnemonic_btnCancel = getString("TimeMarkSettingDialog_Mnemonic_btnCancel");

}
