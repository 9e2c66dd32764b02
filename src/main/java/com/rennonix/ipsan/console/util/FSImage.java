/*
 * Declares a flat table of image file names as public string constants, grouped by name prefixes
 * such as Tree_, Sticker_, TB_, Tab_, Wizard and IPTrunk_. There are no methods and no mutable
 * state. Every field is a static final String set from a literal, so other classes read a field
 * wherever a file name is needed and nothing here has to be set up or called first. Each value is
 * a bare name ending in .gif or .jpg with no directory part, so finding the file is left to
 * whatever code reads the value. Several fields share one value, so two different field names do
 * not always mean two different images.
 */
package com.rennonix.ipsan.console.util;

/**
 * Every field is a static final String initialised from a literal, which makes each one a
 * compile-time constant. The compiler copies the literal into any class that reads it, so after
 * changing a value here, every class that uses the field must be recompiled or it keeps the old
 * file name. Identical literals are interned, so fields that share a value refer to the very same
 * String object.
 */
public class FSImage {

	/**
	 * The field name is only a label; the string is what gets used. Field and file names often
	 * differ, as with IPStorConsole giving "consoleicon.gif" further down, so check the value
	 * rather than guessing it from the name. Each value must match the image file's name exactly,
	 * including case, because jar entries and most file systems compare names case-sensitively.
	 */
	public final static String IPStor = "IPStor.gif";
	public final static String SANConsoleIcon = "SANConsoleIcon.gif";
	/**
	 * These two values are ordinary tree_ files like the large Tree_ group further down; they are
	 * simply declared here, away from that group. Declaration order has no effect at run time,
	 * because each constant stands alone.
	 */
	public final static String Tree_Expanded = "tree_expanded.gif";
	public final static String Tree_Collapsed = "tree_collapsed.gif";
	public final static String FailoverOptions = "FailoverOptions.gif";
	public final static String XSANBridge = "XSANBridge.gif";
	public final static String XSANBridgeList = "XSANBridgeList.gif";
	public final static String SANBridge = "sanbridge.gif";
	public final static String XSANConfig = "XSANConfig.gif";
	public final static String SANMirrorWelcome = "SANMirrorWelcome.gif";
	public final static String SANClientWelcome = "SANClientWelcome.gif";
	public final static String SANCliResWelcome = "SANCliResWelcome.gif";
	public final static String SANScratchResWelcome = "SANScratchResWelcome.gif";
	/**
	 * This holds the same string as SANResWelcome declared further down. Both fields are one
	 * interned object, so equals and == both report them as equal. Giving either field a new value
	 * does not change the other.
	 */
	public final static String SANResource_Welcome = "SANResWelcome.gif";

	/**
	 * The value is split over two source lines only for layout; it is still one literal,
	 * "CreateReplicationSetup.gif". The same applies to every other declaration here that wraps
	 * onto a second line.
	 */
	public final static String CreateReplicationSetup =
		"CreateReplicationSetup.gif";
	public final static String ReplicationWelcome = "ReplicationWelcome.gif";
	public final static String ReportsWelcome = "ReportsWelcome.gif";
	public final static String CreateSnapcopySetup = "CreateSnapcopySetup.gif";
	public final static String SnapcopyWelcome = "SnapcopyWelcome.gif";
	public final static String CreateSANMirror = "CreateSANMirror.gif";
	public final static String ConfigureMirrorDisk = "ConfigureMirrorDisk.gif";
	public final static String GetMirrorDiskSize = "GetMirrorDiskSize.gif";
	public final static String SelMirrorDisks = "SelMirrorDisks.gif";
	public final static String CreateSANDevice = "CreateSANDevice.gif";
	public final static String SANResExWelcome = "SANResExWelcome.gif";
	public final static String InputSANDeviceName = "InputSANDeviceName.gif";
	public final static String InputReportName = "InputReportName.gif";
	public final static String SelVirtualDev = "SelVirtualDev.gif";
	/**
	 * The value is all lower case, "login.gif", while the field is Login. A file named Login.gif
	 * would not be found wherever lookups are case-sensitive.
	 */
	public final static String Login = "login.gif";
	public final static String PrimaryDiskStatus = "PrimaryDiskStatus.gif";
	public final static String UserManager = "UserManager.gif";
	public final static String SetupMutualFailOverIcon =
		"SetupMutualFailOverIcon.gif";
	public final static String SelSANMirrorMethod = "SelSANMirrorMethod.gif";
	public final static String SelResourceType = "SelResourceType.gif";
	public final static String IPStorConsole = "consoleicon.gif";
	/**
	 * The four DiagGraph_ fields all point to files starting with SANDiag, so searching the image
	 * folder for the field prefix finds nothing. Search by value instead.
	 */
	public final static String DiagGraph_Resources = "SANDiagResources.gif";
	public final static String DiagGraph_Client = "SANDiagClient.gif";
	public final static String DiagGraph_Adapter = "SANDiagAdapter.gif";
	public final static String DiagGraph_Connection = "SANDiagConnection.gif";
	public final static String AssignSANCliRes = "AssignSANCliRes.gif";
	public final static String BackSANClient = "BackSANClient.gif";
	public final static String AssignSANClient = "AssignSANClient.gif";
	public final static String AssignFCClient = "AssignFCClient.gif";
	public final static String SelFCAssignType = "SelFCAssignType.gif";
	public final static String CreateReport = "CreateReport.gif";
	public final static String GetReplicaDiskSize = "GetReplicaDiskSize.gif";
	public final static String InputReplicaDiskName =
		"InputReplicaDiskName.gif";
	public final static String SelTargetDisk = "SelTargetDisk.gif";
	public final static String ConfigureTargetDisk = "ConfigureTargetDisk.gif";
	public final static String InputTargetDiskName =
		"InputTargetDiskName.gif";
	public final static String GetTargetDiskSize = "GetTargetDiskSize.gif";
	public final static String GetDiskSize = "GetDiskSize.gif";
	public final static String ConfigureReplicaDisk =
		"ConfigureReplicaDisk.gif";
	public final static String ConfigureVirtualDisk =
		"ConfigureVirtualDisk.gif";
	public final static String SelCreateTargetMethod =
		"SelCreateTargetMethod.gif";
	public final static String SelSANRes = "SelSANRes.gif";
	/**
	 * Blank18 and blank24 are separate files. The many placeholder fields below use only the
	 * blank24 file name, never this one.
	 */
	public final static String Blank18 = "blank18.gif";
	/**
	 * Twelve TB_ fields from here through TB_Mirror all hold "blank24.gif", the same value as
	 * blank24 declared further down. Example: TB_Find.equals(TB_About) is true, and even TB_Find
	 * == TB_About is true because of interning. A HashMap keyed by these values that receives
	 * put(TB_Find, a) and then put(TB_About, b) ends up with one entry holding b. To give one of
	 * them its own image, change only that field's literal.
	 */
	public final static String TB_HidePhyRes_G = "blank24.gif";
	public final static String TB_Find_G = "blank24.gif";
	public final static String TB_Find = "blank24.gif";
	public final static String TB_Find_O = "blank24.gif";
	public final static String TB_HidePhyRes_O = "blank24.gif";
	public final static String TB_HidePhyRes = "blank24.gif";
	public final static String TB_About = "blank24.gif";
	public final static String TB_About_G = "blank24.gif";
	public final static String TB_About_O = "blank24.gif";
	public final static String TB_Unassign = "blank24.gif";
	public final static String TB_Remove = "blank24.gif";
	public final static String TB_Mirror = "blank24.gif";
	public final static String SetFCWWPN = "SetFCWWPN.gif";
	public final static String SelFCTarget = "SelFCTarget.gif";
	public final static String SelFCInitiator = "SelFCInitiator.gif";
	public final static String SelFCClient = "SelFCClient.gif";
	public final static String SelSANClient = "SelSANClient.gif";
	public final static String SelSANResType = "SelSANResType.gif";
	public final static String SelSANResMethod = "SelSANResMethod.gif";
	public final static String SelScratchResMethod = "SelScratchResMethod.gif";
	public final static String GetSANClient = "GetSANClient.gif";
	public final static String GetSANRes = "GetSANRes.gif";
	public final static String GetSANBridge = "GetSANBridge.gif";
	/**
	 * This holds "SelSANResType.gif", the same string as SelSANResType above. The two fields are
	 * interchangeable wherever only the value matters.
	 */
	public final static String Select_SANResource_Type =
		"SelSANResType.gif";
	public final static String SelProtocol = "SelProtocol.gif";
	/**
	 * Thirteen other fields in this class hold this same "blank24.gif" literal: twelve TB_ entries
	 * above and six TB_AddPatch/TB_RollbackPatch entries further down (nineteen fields in all,
	 * counting this one). Renaming the file therefore means changing all nineteen literals, since
	 * none of them refers to this field.
	 */
	public final static String blank24 = "blank24.gif";
	public final static String GetMonitorIP = "GetMonitorIP.gif";
	public final static String GetOPtions = "GetOPtions.gif";
	public final static String GetFailOverServer = "GetFailOverServer.gif";
	public final static String FailOverSetupWelcome =
		"FailOverSetupWelcome.gif";
	public final static String GetReplicationServer =
		"GetReplicationServer.gif";
	public final static String ZerOutDiskOption = "ZerOutDiskOption.gif";
	public final static String SANResWelcome = "SANResWelcome.gif";
	/**
	 * These four SANEventLog fields each map to a different file. Nothing here ties them to any
	 * severity value; the link lives only in the field names.
	 */
	public final static String SANEventLogError = "SANEventLogError.gif";
	public final static String SANEventLogCritical = "SANEventLogCritical.gif";
	public final static String SANEventLogInformation =
		"SANEventLogInformation.gif";
	public final static String SANEventLogWarning = "SANEventLogWarning.gif";
	/**
	 * The file names follow the lower-case popup_ prefix, while the fields start with Popup_.
	 */
	public final static String Popup_Blank = "popup_blank.gif";
	public final static String Popup_SaveConfig = "popup_saveconfig.gif";
	/**
	 * The Sticker_ group maps to lower-case files starting with sticker_. Most device kinds come
	 * as an _Online and _Offline pair with matching file suffixes. A few, such as Sticker_Offline
	 * and Sticker_Warning, stand alone.
	 */
	public final static String Sticker_Connected = "sticker_connected.gif";
	public final static String Sticker_Connected_Takeover =
		"sticker_connected_takeover.gif";
	public final static String Sticker_Connected_Takenover =
		"sticker_connected_takenover.gif";
	public final static String Sticker_Associated = "sticker_associated.gif";
	public final static String Sticker_Compressed = "sticker_compressed.gif";
	public final static String Sticker_Broken_Connection =
		"sticker_broken_connection.gif";
	public final static String Sticker_Initiator_Online =
		"sticker_initiator_online.gif";
	public final static String Sticker_Initiator_Offline =
		"sticker_initiator_offline.gif";
	public final static String Sticker_Offline = "sticker_offline.gif";
	public final static String Sticker_Direct_Device_Online =
		"sticker_direct_device_online.gif";
	public final static String Sticker_Direct_Device_Offline =
		"sticker_direct_device_offline.gif";
	public final static String Sticker_Foreign_Device_Online =
		"sticker_foreign_device_online.gif";
	public final static String Sticker_Foreign_Device_Offline =
		"sticker_foreign_device_offline.gif";
	public final static String Sticker_SED_Device_Online =
		"sticker_sed_device_online.gif";
	public final static String Sticker_SED_Device_Offline =
		"sticker_sed_device_offline.gif";
	public final static String Sticker_Stripe_Device_Online =
		"sticker_stripe_device_online.gif";
	public final static String Sticker_Stripe_Device_Offline =
		"sticker_stripe_device_offline.gif";
	public final static String Sticker_Virtual_Device_Online =
		"sticker_virtual_device_online.gif";
	public final static String Sticker_Virtual_Device_Offline =
		"sticker_virtual_device_offline.gif";
	public final static String Sticker_Has_HaPair =
		"sticker_has_hapair.gif";
	public final static String Sticker_Select_HaPair =
		"sticker_select_hapair.gif";
	/**
	 * The field name says Tape_Unloaded but the file is "sticker_unload.gif", so the two names do
	 * not match word for word.
	 */
	public final static String Sticker_Tape_Unloaded =
		"sticker_unload.gif";
	/**
	 * These four DATape and Dual fields reuse the two direct-device files, so there are four
	 * fields but only two distinct strings. For example, Sticker_DATape_Online,
	 * Sticker_Dual_Online and Sticker_Direct_Device_Online all yield
	 * "sticker_direct_device_online.gif". Replacing that file changes the picture for all three at
	 * once.
	 */
	public final static String Sticker_DATape_Online =
		"sticker_direct_device_online.gif";
	public final static String Sticker_DATape_Offline =
		"sticker_direct_device_offline.gif";
	public final static String Sticker_Dual_Online =
		"sticker_direct_device_online.gif";
	public final static String Sticker_Dual_Offline =
		"sticker_direct_device_offline.gif";
	public final static String Sticker_Target_Online =
		"sticker_target_online.gif";
	public final static String Sticker_Target_Offline =
		"sticker_target_offline.gif";
	public final static String Sticker_A_Online = "sticker_a_online.gif";
	public final static String Sticker_A_Offline = "sticker_a_offline.gif";
	public final static String Sticker_E_Online = "sticker_e_online.gif";
	public final static String Sticker_E_Offline = "sticker_e_offline.gif";
	public final static String Sticker_Q_Online = "sticker_q_online.gif";
	public final static String Sticker_Q_Offline = "sticker_q_offline.gif";
	public final static String Sticker_Down_2_Red = "sticker_down_2_red.gif";
	public final static String Sticker_Warning = "sticker_warning.gif";
	public final static String Sticker_Exclaim_Red =
		"sticker_exclaim_red.gif";
	/**
	 * The _Small fields add "_small" before the extension of their base file. Only the connection
	 * and exclaim stickers have such variants here, apart from Sticker_Target_Online_Small at the
	 * end of the class.
	 */
	public final static String Sticker_Connected_Small =
		"sticker_connected_small.gif";
	public final static String Sticker_Connected_Takeover_Small =
		"sticker_connected_takeover_small.gif";
	public final static String Sticker_Connected_Takenover_Small =
		"sticker_connected_takenover_small.gif";
	public final static String Sticker_Broken_Connection_Small =
		"sticker_broken_connection_small.gif";
	public final static String Sticker_Exclaim_Red_Small =
		"sticker_exclaim_red_small.gif";
	/**
	 * The _18 suffix on the field is carried into the file name as "_18". Many Tree_ entries below
	 * follow the same pattern for their variant files.
	 */
	public final static String Sticker_Snapshot = "sticker_snapshot.gif";
	public final static String Sticker_Snapshot_18 =
		"sticker_snapshot_18.gif";
	/**
	 * The horizontal pieces run left, tile, right plus two arrows, and the vertical pieces run
	 * top, tile, bottom plus two arrows. Horz_Bkgd_Tile and Vert_Bkgd_Tile below complete the two
	 * sets. Each piece is a separate file, so a change of style means replacing all of them
	 * together.
	 */
	public final static String Horz_Handle_Left = "horz_handle_left.gif";
	public final static String Horz_Handle_Tile = "horz_handle_tile.gif";
	public final static String Horz_Handle_Right = "horz_handle_right.gif";
	public final static String Horz_Left_Arrow = "horz_left_arrow.gif";
	public final static String Horz_Right_Arrow = "horz_right_arrow.gif";
	public final static String Vert_Handle_Top = "vert_handle_top.gif";
	public final static String Vert_Handle_Tile = "vert_handle_tile.gif";
	public final static String Vert_Handle_Bottom =
		"vert_handle_bottom.gif";
	public final static String Vert_Up_Arrow = "vert_up_arrow.gif";
	public final static String Vert_Down_Arrow = "vert_down_arrow.gif";
	public final static String Horz_Bkgd_Tile = "horz_bkgd_tile.gif";
	public final static String Vert_Bkgd_Tile = "vert_bkgd_tile.gif";
	/**
	 * The Tree_ group mostly pairs a plain field with an _18 field whose file adds "_18". Plural
	 * names such as Tree_Servers map to separate plural files rather than reusing the singular
	 * one.
	 */
	public final static String Tree_Server = "tree_server.gif";
	public final static String Tree_Servers = "tree_servers.gif";
	public final static String Tree_Server_Logged_In =
		"tree_server_logged_in.gif";
	public final static String Tree_Server_Logged_Out =
		"tree_server_logged_out.gif";
	public final static String Tree_Server_Down = "tree_server_down.gif";
	/**
	 * This holds "tree_san_resource_connection.gif", the same value as
	 * Tree_SAN_Resource_Connection further down. The two fields are therefore the same String
	 * object.
	 */
	public final static String Tree_iSCSI_Target =
		"tree_san_resource_connection.gif";
	public final static String Tree_SAN_TimeView_Resource =
		"tree_san_timeview_resource.gif";
	public final static String Tree_NAS_TimeView_Resource =
		"tree_nas_timeview_resource.gif";
	public final static String Tree_EventLog = "tree_eventlog.gif";
	public final static String Tree_Report = "tree_report.gif";
	public final static String Tree_Reports = "tree_reports.gif";
	public final static String Tree_NAS_Folder = "tree_nas_folder.gif";
	public final static String Tree_NAS_NFSClient = "tree_nas_nfsclient.gif";
	public final static String Tree_SAN_Group = "tree_san_group.gif";
	public final static String Tree_SAN_Group_18 = "tree_san_group_18.gif";
	public final static String Tree_SAN_Client = "tree_san_client.gif";
	public final static String Tree_SAN_Client_18 = "tree_san_client_18.gif";
	public final static String Tree_SAN_Clients = "tree_san_clients.gif";
	public final static String Tree_SAN_Resource_Connection = "tree_san_resource_connection.gif";
	public final static String Tree_SAN_Resource_Connection_18 = "tree_san_resource_connection_18.gif";
	public final static String Tree_SAN_Resource = "tree_san_resource.gif";
	public final static String Tree_SAN_Resource_18 = "tree_san_resource_18.gif";
	public final static String Tree_SAN_Resources = "tree_san_resources.gif";
	public final static String Tree_NAS_Group = "tree_nas_group.gif";
	public final static String Tree_NAS_Group_18 = "tree_nas_group_18.gif";
	public final static String Tree_NAS_User = "tree_nas_user.gif";
	public final static String Tree_NAS_User_18 = "tree_nas_user_18.gif";
	public final static String Tree_NAS_Device = "tree_nas_device.gif";
	public final static String Tree_NFS_Client = "tree_nfs_client.gif";
	public final static String Tree_NFS_Client_18 = "tree_nfs_client_18.gif";
	public final static String Tree_NFS_Clients = "tree_nfs_clients.gif";
	public final static String Tree_NAS_Share = "tree_nas_share.gif";
	public final static String Tree_NAS_Share_24 = "tree_nas_share_24.gif";
	public final static String Tree_NAS_SMB_Accounts =
		"tree_nas_smb_accounts.gif";
	public final static String Tree_IPStor_Adapter = "tree_ipstor_adapter.gif";
	public final static String Tree_Replica_Resource =
		"tree_replica_resource.gif";
	public final static String Tree_Replica_Resource_18 =
		"tree_replica_resource_18.gif";
	/**
	 * The field carries an extra NASFolderUnit_ prefix, but the file is the plain
	 * "tree_nas_hosts.gif". Search by value when tracing where this file is used.
	 */
	public final static String NASFolderUnit_Tree_NAS_Hosts =
		"tree_nas_hosts.gif";
	/**
	 * Here the plain field maps to a file ending "_24", while Tree_Snapshot_Group_18 maps to
	 * "_18". The field suffix and file suffix do not always line up. Tree_NAS_Share_24 is another
	 * field that spells out the 24 in its own name.
	 */
	public final static String Tree_Snapshot_Group =
		"tree_snapshot_group_24.gif";
	public final static String Tree_Snapshot_Group_18 =
		"tree_snapshot_group_18.gif";
	/**
	 * Both snapshot-member fields reuse the SAN client files. For example,
	 * Tree_Snapshot_Group_Member equals Tree_SAN_Client, both being "tree_san_client.gif".
	 */
	public final static String Tree_Snapshot_Group_Member = "tree_san_client.gif";
	public final static String Tree_Snapshot_Group_Member_18 = "tree_san_client_18.gif";
	public final static String Tree_Virtual_Vault = "tree_virtual_vault.gif";
	public final static String Tree_NAS_Clients = "tree_nas_clients.gif";
	public final static String Tree_NAS_Groups = "tree_nas_groups.gif";
	public final static String Tree_NAS_Resources = "tree_nas_resources.gif";
	public final static String Tree_NAS_Users = "tree_nas_users.gif";
	public final static String Tree_Replica_Resources =
		"tree_replica_resources.gif";
	public final static String Tree_Logical_Resources =
		"tree_logical_resources.gif";
	public final static String Tree_Storage_Devices =
		"tree_storage_devices.gif";
	/**
	 * Tree_PhysicalAdapter_18 and Tree_Physical_Adapter differ in name shape but map to the
	 * matching pair of files "tree_physical_adapter_18.gif" and "tree_physical_adapter.gif".
	 */
	public final static String Tree_PhysicalAdapter_18 =
		"tree_physical_adapter_18.gif";
	public final static String Tree_Physical_Adapter =
		"tree_physical_adapter.gif";
	public final static String Tree_SCSI_Adapter = "tree_scsi_adapter.gif";
	public final static String Tree_Storage_HBAs =
		"tree_storage_hbas.gif";
	/**
	 * The field name is singular but the files are plural, "tree_physical_resources.gif" and
	 * "tree_physical_resources_18.gif".
	 */
	public final static String Tree_Physical_Resource =
		"tree_physical_resources.gif";
	public final static String Tree_Physical_Resource_18 =
		"tree_physical_resources_18.gif";
	public final static String Tree_Fibre_Channel_Devices =
		"tree_fibre_channel_devices.gif";
	public final static String Tree_Fibre_Channel_Disk =
		"tree_fibre_channel_disk.gif";
	public final static String Tree_Fibre_Channel_Disk_18 =
		"tree_fibre_channel_disk_18.gif";
	public final static String Tree_SCSI_Devices = "tree_scsi_devices.gif";
	public final static String Tree_SCSI_Disk = "tree_scsi_disk.gif";
	public final static String Tree_SCSI_Disk_18 = "tree_scsi_disk_18.gif";
	public final static String Tree_SCSI_Tape_Drive =
		"tree_scsi_tape_drive.gif";
	public final static String Tree_SCSI_Tape_Drive_18 =
		"tree_scsi_tape_drive_18.gif";
	public final static String Tree_Fibre_Channel_Tape_Drive =
		"tree_fibre_channel_tape_drive.gif";
	public final static String Tree_Fibre_Channel_Tape_Drive_18 =
		"tree_fibre_channel_tape_drive_18.gif";
	public final static String Tree_Fibre_Channel_Tape_Library =
		"tree_fibre_channel_tape_library.gif";
	public final static String Tree_Fibre_Channel_Tape_Library_18 =
		"tree_fibre_channel_tape_library_18.gif";
	public final static String Tree_SCSI_Tape_Library =
		"tree_scsi_tape_library.gif";
	public final static String Tree_SCSI_Tape_Library_18 =
		"tree_scsi_tape_library_18.gif";
	public final static String Tree_TLE = "tree_tle.gif";
	public final static String Tree_TLE_18 = "tree_tle_18.gif";
	public final static String Tree_VTL_Database = "tree_vtl_database.gif";
	public final static String Tree_VTL_Database_18 = "tree_vtl_database_18.gif";
	public final static String Tree_Physical_Tape = "tree_physical_tape.gif";
	public final static String Tree_Physical_Tape_18 = "tree_physical_tape_18.gif";
	public final static String Tree_Physical_Tape_Drive =
		"tree_physical_tape_drive.gif";
	public final static String Tree_Physical_Tape_Drive_18 =
		"tree_physical_tape_drive_18.gif";
	public final static String Tree_Physical_Tape_Library =
		"tree_physical_tape_library.gif";
	public final static String Tree_Physical_Tape_Library_18 =
		"tree_physical_tape_library_18.gif";
	public final static String Tree_Virtual_Tape = "tree_virtual_tape.gif";
	public final static String Tree_Virtual_Tape_18 = "tree_virtual_tape_18.gif";
	public final static String Tree_Virtual_Tapes = "tree_virtual_tapes.gif";
	public final static String Tree_Virtual_Tape_Library =
		"tree_virtual_tape_library.gif";
	public final static String Tree_Virtual_Tape_Library_18 =
		"tree_virtual_tape_library_18.gif";
	public final static String Tree_Virtual_Tape_Drive =
		"tree_virtual_tape_drive.gif";
	public final static String Tree_Virtual_Tape_Drive_18 =
		"tree_virtual_tape_drive_18.gif";
	public final static String Tree_Striping_Device =
		"tree_striping_device.gif";
	public final static String Tree_Striping_Device_18 =
		"tree_striping_device_18.gif";
	public final static String Tree_Striping_Devices =
		"tree_striping_devices.gif";
	public final static String Tree_Block_Device = "tree_block_device.gif";
	public final static String Tree_Block_Device_18 =
		"tree_block_device_18.gif";
	public final static String Tree_Block_Devices = "tree_block_devices.gif";
	/**
	 * These server _18 variants sit far from Tree_Server at the top of the Tree_ group. Placement
	 * is cosmetic only, because each constant is independent.
	 */
	public final static String Tree_Server_Logged_In_18 =
		"tree_server_logged_in_18.gif";
	public final static String Tree_Server_Logged_Out_18 =
		"tree_server_logged_out_18.gif";
	public final static String Tree_Server_18 = "tree_server_18.gif";
	public final static String Tree_Resource_Policy =
		"tree_resource_policy.gif";
	public final static String Tree_Resource_Policy_18 =
		"tree_resource_policy_18.gif";
	public final static String Tree_Import_Export_Queue =
		"tree_import_export_queue.gif";
	public final static String Tree_Job = "tree_job.gif";
	public final static String Tree_Scratch_Resource =
		"tree_scratch_resource.gif";
	public final static String Tree_Virtual_Tape_Libraries =
		"tree_virtual_tape_libraries.gif";
	public final static String Tree_Virtual_Tape_Drives =
		"tree_virtual_tape_drives.gif";
	public final static String Tree_Physical_Tapes =
		"tree_physical_tapes.gif";
	public final static String Tree_Physical_Tape_Libraries =
		"tree_physical_tape_libraries.gif";
	public final static String Tree_Physical_Tape_Drives =
		"tree_physical_tape_drives.gif";
	public final static String Tree_Resource_Policies =
		"tree_resource_policies.gif";
	public final static String Tree_RAM_Devices = "tree_ram_devices.gif";
	public final static String Tree_RAM_Device = "tree_ram_device.gif";
	public final static String Tree_RAM_Device_18 =
		"tree_ram_device_18.gif";
	public final static String Tree_Storage_Pools =
		"tree_storage_pools.gif";
	public final static String Tree_Scratch_Resources =
		"tree_scratch_resources.gif";
	public final static String Tree_BMR_Clients = "tree_bmr_clients.gif";
	public final static String Tree_BMR_Resources =
		"tree_bmr_resources.gif";
	/**
	 * Tree_TapeDrive, Tree_Physical_Tape_Drive, Tree_Virtual_Tape_Drive and Tree_IPSAN_Tape_Drive
	 * each name a separate file. Similar field names here do not imply a shared image.
	 */
	public final static String Tree_TapeDrive = "tree_tapedrive.gif";
	public final static String Tree_TapeDrive_18 =
		"tree_tapedrive_18.gif";
	public final static String Tree_Changer = "tree_changer.gif";
	public final static String Tree_Changer_18 = "tree_changer_18.gif";
	public final static String Tree_Harddisk = "tree_harddisk.gif";
	public final static String Tree_Harddisk_18 = "tree_harddisk_18.gif";
	public final static String Tree_Scanner = "tree_scanner.gif";
	public final static String Tree_Scanner_18 = "tree_scanner_18.gif";
	public final static String Tree_DVD = "tree_dvd.gif";
	public final static String Tree_DVD_18 = "tree_dvd_18.gif";
	public final static String Tree_Harddisk_Alias =
		"tree_harddisk_alias.gif";
	public final static String Tree_Harddisk_Alias_18 =
		"tree_harddisk_alias_18.gif";
	public final static String Tree_Harddisk_Direct =
		"tree_harddisk_direct.gif";
	public final static String Tree_Harddisk_Direct_18 =
		"tree_harddisk_direct_18.gif";
	public final static String Tree_Harddisk_Virtual =
		"tree_harddisk_virtual.gif";
	public final static String Tree_HarkDisk_Virtual_18 =
		"tree_harddisk_virtual_18.gif";
	public final static String Tree_Windows_Clients =
		"tree_windows_clients.gif";
	public final static String Tree_BMR_Client = "tree_bmr_client.gif";
	public final static String Tree_BMR_Client_18 =
		"tree_bmr_client_18.gif";
	public final static String Tree_BMR_Resource = "tree_bmr_resource.gif";
	public final static String Tree_BMR_Resource_18 =
		"tree_bmr_resource_18.gif";
	public final static String Tree_NAS_Resource_18 =
		"tree_nas_resource_18.gif";
	public final static String Tree_NAS_Resource =
		"tree_nas_resource.gif";
	public final static String Tree_Job_18 = "tree_job_18.gif";
	public final static String Tree_Physical_Device_18 =
		"tree_physical_device_18.gif";
	public final static String Tree_Physical_Device =
		"tree_physical_device.gif";
	public final static String Tree_IPSAN_Disk = "tree_ipsan_disk.gif";
	public final static String Tree_IPSAN_Disk_18 =
		"tree_ipsan_disk_18.gif";
	public final static String Tree_IPSAN_Devices =
		"tree_ipsan_devices.gif";
	public final static String Tree_IPSAN_Tape_Drive =
		"tree_ipsan_tape_drive.gif";
	public final static String Tree_IPSAN_Tape_Drive_18 =
		"tree_ipsan_tape_drive_18.gif";
	public final static String Tree_IPSAN_Tape_Library =
		"tree_ipsan_tape_library.gif";
	public final static String Tree_IPSAN_Tape_Library_18 =
		"tree_ipsan_tape_library_18.gif";
	public final static String Tree_Storage_Pool = "tree_storage_pool.gif";
	public final static String Tree_Storage_Pool_18 = "tree_storage_pool_18.gif";

	/**
	 * These mixed-case names starting with Sel, Get, Input or Configure follow the file naming of
	 * the wizard-page images near the top of the class, not the lower-case tree_ scheme.
	 */
	public final static String SelReportOptions = "SelReportOptions.gif";
	public final static String GetServerIP = "GetServerIP.gif";
	public final static String GetVirtualIP = "GetVirtualIP.gif";
	public final static String FalconLogo = "companylogo.gif";
	public final static String InfoTab = "infotab.gif";
	/**
	 * Background fields map to files starting with Back, but the middle parts do not always match.
	 * For example, NASResources_Background gives "BackSANResources.gif" and NPISystem_Background
	 * gives "BackPhysicalDev.gif".
	 */
	public final static String NASResources_Background =
		"BackSANResources.gif";
	public final static String NPISystem_Background =
		"BackPhysicalDev.gif";
	public final static String PhysicalResources_Background =
		"BackPhysicalResources.gif";
	public final static String SANBridge_Background =
		"BackSANBridge.gif";
	public final static String SANBridgeList_Background =
		"BackSANBridgeList.gif";
	public final static String SANConfig_Background =
		"BackSANConfig.gif";
	public final static String SANClientList_Background =
		"BackSANClientList.gif";
	public final static String PhysicalDevices = "PhysicalDevices.gif";
	/**
	 * The PhysicalDev_ fields map to short files starting with pd_. These are separate from the
	 * Tree_ device files such as Tree_Harddisk, even where the device word is the same.
	 */
	public final static String PhysicalDev_Changer = "pd_changer.gif";
	public final static String PhysicalDev_Harddisk = "pd_harddisk.gif";
	public final static String PhysicalDev_Scanner = "pd_scanner.gif";
	public final static String PhysicalDev_Tapedrive = "pd_tapedrive.gif";
	public final static String PhysicalDev_DVD = "pd_dvd.gif";
	public final static String PhysicalAdapter_Background =
		"BackPhysicalAdapter.gif";
	public final static String VirtualDev_Background =
		"BackVirtualDev.gif";
	public final static String VirtualDevConn_Background =
		"BackVirtualDevConnection.gif";
	public final static String VirtualAdapter_Background =
		"BackVirtualAdapter.gif";
	public final static String XVirtualAdapter = "XVirtualAdapter.gif";
	public final static String XPDevSection = "XPDevSection.gif";
	public final static String XUnknown = "XUnknown.gif";
	/**
	 * Unknown and XUnknown are two separate files, "unknown.gif" and "XUnknown.gif", whose names
	 * differ only in the X and in case.
	 */
	public final static String Unknown = "unknown.gif";
	public final static String Menu_Accessibility = "Accessibility.gif";

	/**
	 * In the TB_ group, most base names have variants ending _NT, _G and _O, each mapped to a file
	 * with the same suffix in lower case. For example, TB_Print gives "tb_print.gif", TB_Print_NT
	 * gives "tb_print_nt.gif", TB_Print_G gives "tb_print_g.gif" and TB_Print_O gives
	 * "tb_print_o.gif". Not every base has every variant, so check that a field is declared before
	 * relying on it.
	 */
	public final static String TB_Add_SAN_Client = "tb_add_san_client.gif";
	public final static String TB_Add_SAN_Client_NT =
		"tb_add_san_client_nt.gif";
	public final static String TB_Add_SAN_Client_G =
		"tb_add_san_client_g.gif";
	public final static String TB_Print = "tb_print.gif";
	public final static String TB_Print_NT = "tb_print_nt.gif";
	public final static String TB_Srwizard = "tb_srwizard.gif";
	public final static String TB_Srwizard_NT = "tb_srwizard_nt.gif";
	public final static String TB_Ssrwizard = "tb_ssrwizard.gif";
	public final static String TB_Ssrwizard_NT = "tb_ssrwizard_nt.gif";
	public final static String TB_Asrwizard = "tb_asrwizard.gif";
	public final static String TB_Asrwizard_NT = "tb_asrwizard_nt.gif";
	public final static String TB_Login = "tb_login.gif";
	public final static String TB_Login_NT = "tb_login_nt.gif";
	public final static String TB_Logout = "tb_logout.gif";
	public final static String TB_Logout_NT = "tb_logout_nt.gif";
	public final static String TB_Refresh = "tb_refresh.gif";
	public final static String TB_Refresh_NT = "tb_refresh_nt.gif";
	public final static String TB_Help = "tb_help.gif";
	public final static String TB_Help_NT = "tb_help_nt.gif";
	public final static String TB_All_To_One = "tb_all_to_one.gif";
	public final static String TB_One_To_One = "tb_one_to_one.gif";
	public final static String TB_Options = "tb_options.gif";
	/**
	 * TB_Srwizard_D is the only field with a _D suffix. TB_Ssrwizard_O is the only _O among the
	 * wizard buttons; no TB_Srwizard_O or TB_Asrwizard_O is declared.
	 */
	public final static String TB_Srwizard_G = "tb_srwizard_g.gif";
	public final static String TB_Srwizard_D = "tb_srwizard_d.gif";
	public final static String TB_Ssrwizard_G = "tb_ssrwizard_g.gif";
	public final static String TB_Asrwizard_G = "tb_asrwizard_g.gif";
	public final static String TB_Ssrwizard_O = "tb_ssrwizard_o.gif";
	public final static String TB_Log = "tb_log.gif";
	public final static String TB_Exit = "tb_exit.gif";
	public final static String TB_Report = "tb_report.gif";
	public final static String TB_Delete = "tb_delete.gif";
	public final static String TB_Delete_NT = "tb_delete_nt.gif";
	public final static String TB_Delete_SAN_Client =
		"tb_delete_san_client.gif";
	public final static String TB_Delete_SANResource =
		"tb_delete_san_resource.gif";
	public final static String TB_Export_Log = "tb_export_log.gif";
	public final static String TB_Filter = "tb_filter.gif";
	public final static String TB_Rename = "tb_rename.gif";
	public final static String TB_Restore_SAN_Config =
		"tb_restore_san_config.gif";
	public final static String TB_Save_SAN_Config = "tb_save_san_config.gif";
	/**
	 * The _G set starts here. It has _G fields for TB_Login, TB_Logout and TB_Help, but none for
	 * the TB_Delete_SAN_Client or TB_Delete_SANResource buttons.
	 */
	public final static String TB_Print_G = "tb_print_g.gif";
	public final static String TB_Refresh_G = "tb_refresh_g.gif";
	public final static String TB_Login_G = "tb_login_g.gif";
	public final static String TB_Logout_G = "tb_logout_g.gif";
	public final static String TB_Help_G = "tb_help_g.gif";
	public final static String TB_All_To_One_G = "tb_all_to_one_g.gif";
	public final static String TB_One_To_One_G = "tb_one_to_one_g.gif";
	public final static String TB_Options_G = "tb_options_g.gif";
	public final static String TB_Log_G = "tb_log_g.gif";
	public final static String TB_Exit_G = "tb_exit_g.gif";
	public final static String TB_Report_G = "tb_report_g.gif";
	public final static String TB_Delete_G = "tb_delete_g.gif";
	public final static String TB_Export_Log_G = "tb_export_log_g.gif";
	public final static String TB_Filter_G = "tb_filter_g.gif";
	public final static String TB_Rename_G = "tb_rename_g.gif";
	public final static String TB_Restore_SAN_Config_G =
		"tb_restore_san_config_g.gif";
	public final static String TB_Save_SAN_Config_G =
		"tb_save_san_config_g.gif";
	/**
	 * The _O set covers fewer buttons than _G: there is no TB_Logout_O or TB_Help_O, even though
	 * both have _G and _NT variants. Code needing one of those would fail to compile rather than
	 * load a wrong file.
	 */
	public final static String TB_Print_O = "tb_print_o.gif";
	public final static String TB_Refresh_O = "tb_refresh_o.gif";
	public final static String TB_Login_O = "tb_login_o.gif";
	public final static String TB_All_To_One_O = "tb_all_to_one_o.gif";
	public final static String TB_One_To_One_O = "tb_one_to_one_o.gif";
	public final static String TB_Options_O = "tb_options_o.gif";
	public final static String TB_Log_O = "tb_log_o.gif";
	public final static String TB_Exit_O = "tb_exit_o.gif";
	public final static String TB_Report_O = "tb_report_o.gif";
	public final static String TB_Delete_O = "tb_delete_o.gif";
	public final static String TB_Export_Log_O = "tb_export_log_o.gif";
	public final static String TB_Filter_O = "tb_filter_o.gif";
	public final static String TB_Rename_O = "tb_rename_o.gif";
	public final static String TB_Restore_SAN_Config_O =
		"tb_restore_san_config_o.gif";
	public final static String TB_Save_SAN_Config_O =
		"tb_save_san_config_o.gif";
	/**
	 * The tab pieces come as left, right and background, then underline and shadow forms. The
	 * shadow form exists only for left and right, so there are eight fields with no background
	 * shadow file.
	 */
	public final static String Tab_Left = "tab_left.gif";
	public final static String Tab_Right = "tab_right.gif";
	public final static String Tab_Background = "tab_background.gif";
	public final static String Tab_Left_Underline = "tab_left_underline.gif";
	public final static String Tab_Right_Underline =
		"tab_right_underline.gif";
	public final static String Tab_Background_Underline =
		"tab_background_underline.gif";
	public final static String Tab_Left_Shadow = "tab_left_shadow.gif";
	public final static String Tab_Right_Shadow = "tab_right_shadow.gif";
	public final static String Tab_Left_Shadow_Underline =
		"tab_left_shadow_underline.gif";
	public final static String Tab_Right_Shadow_Underline =
		"tab_right_shadow_underline.gif";
	public final static String Selected = "selected.gif";
	/**
	 * The Wizard…Icon fields and WizardWelcome map to mixed-case files named exactly like the
	 * fields. SelCreateMethod sits between them but belongs to the Sel… naming set.
	 */
	public final static String WizardWelcome = "WizardWelcome.gif";
	public final static String SelCreateMethod = "SelCreateMethod.gif";
	public final static String WizardIcon = "WizardIcon.gif";
	public final static String WizardExpandResIcon =
		"WizardExpandResIcon.gif";
	public final static String WizardClientIcon = "WizardClientIcon.gif";
	public final static String WizardCliResIcon = "WizardCliResIcon.gif";
	public final static String WizardScratchResIcon =
		"WizardScratchResIcon.gif";
	public final static String WizardMirrorIcon = "WizardMirrorIcon.gif";
	public final static String WizardSnapcopyIcon = "WizardSnapcopyIcon.gif";
	public final static String WizardSnapshotGroupIcon = "WizardSnapshotGroupIcon.gif";
	public final static String WizardResIcon = "WizardResIcon.gif";
	public final static String WizardFailOverIcon =
		"WizardFailOverIcon.gif";
	public final static String WizardReplicationIcon =
		"WizardReplicationIcon.gif";
	public final static String SelReportType = "SelReportType.gif";
	public final static String AssistantAdmin = "AssistantAdmin.gif";
	public final static String AssistantAdmin18 = "AssistantAdmin18.gif";
	public final static String SelNASDevice = "SelNASDevice.gif";
	public final static String SelNASUser = "SelNASUser.gif";
	public final static String SynchronizeDevices = "SynchronizeDevices.gif";
	public final static String RemoveReplication = "RemoveReplication.gif";
	public final static String SwapReplica = "SwapReplica.gif";

	public final static String RemoveFailover = "RemoveFailover.gif";
	/**
	 * "static final" here and "final static" elsewhere mean the same thing in Java, since modifier
	 * order has no effect. Either form keeps the value a compile-time constant.
	 */
	public static final String SeAtomicMergePolicy = "SeAtomicMergePolicy.gif";
	/**
	 * The two mask files are separate images: one plain and one for the selected state. They are
	 * not derived from each other.
	 */
	public final static String Error_Mask = "error_mask.gif";
	public final static String Error_Selected_Mask = "error_selected_mask.gif";

	/**
	 * The mixed modifier order continues here without changing meaning. The welcome names that
	 * follow use the same mixed-case file style as the earlier wizard pages.
	 */
	public static final String SetReplicationPolicy = "SetReplicationPolicy.gif";
	public final static String JoinSnapshotGroupWelcome = "JoinSnapshotGroupWelcome.gif";
	public final static String EnableTimemarkWelcome = "EnableTimemarkWelcome.gif";

	/**
	 * The file name uses lower case with underscores, "login_progressing.gif", unlike the
	 * mixed-case SelReportSort file declared next to it.
	 */
	public final static String Login_Progressing = "login_progressing.gif";
	public final static String SelReportSort = "SelReportSort.gif";

	/**
	 * There are three selection states, each with a _Disabled twin whose file adds "_disabled",
	 * giving six fields. The field prefix SelectorTree_ does not appear in the files, which start
	 * with selected_.
	 */
	public final static String SelectorTree_None = "selected_none.gif";
	public final static String SelectorTree_Some = "selected_some.gif";
	public final static String SelectorTree_All = "selected_all.gif";
	public final static String SelectorTree_None_Disabled = "selected_none_disabled.gif";
	public final static String SelectorTree_Some_Disabled = "selected_some_disabled.gif";
	public final static String SelectorTree_All_Disabled = "selected_all_disabled.gif";

	/**
	 * This file, "resource_policy.gif", is separate from Tree_Resource_Policy, whose file starts
	 * with tree_. Tree_NetworkAdapter_18 has no plain counterpart declared here.
	 */
	public final static String ResourcePolicy = "resource_policy.gif";
	public final static String Tree_NetworkAdapter_18 = "tree_network_adapter_18.gif";

	/**
	 * These four group-status fields map to files ending in Group.gif, each starting with the
	 * state word from the field name.
	 */
	public final static String IPTrunk_GroupStatus_Up = "UpGroup.gif";
	public final static String IPTrunk_GroupStatus_Down = "DownGroup.gif";
	public final static String IPTrunk_GroupStatus_Warn = "WarnGroup.gif";
	public final static String IPTrunk_GroupStatus_Gone = "GoneGroup.gif";

	/**
	 * The six adapter-status fields map to short file names built from three upper-case letters
	 * and "_Adapter.gif". The letters are not the full words in the field names, so search by
	 * exact value.
	 */
	public final static String IPTrunk_AdapterStatus_NEVER_BEEN_DOWN = "NBD_Adapter.gif";
	public final static String IPTrunk_AdapterStatus_HAS_BEEN_DOWN = "HBD_Adapter.gif";
	public final static String IPTrunk_AdapterStatus_FIRST_TIME_DOWN = "FTD_Adapter.gif";
	public final static String IPTrunk_AdapterStatus_MULTI_TIME_DOWN = "MTD_Adapter.gif";
	public final static String IPTrunk_AdapterStatus_FLAKY = "FLK_Adapter.gif";
	public final static String IPTrunk_AdapterStatus_GONE = "GON_Adapter.gif";

	//VCR controls
	public final static String VCR_Play = "vcr_play.jpg";
	/**
	 * Like VCR_Play on the line above, every VCR_ entry ends in .jpg, not .gif. Any lookup that
	 * assumed the .gif extension would miss these six files.
	 */
	public final static String VCR_Stop = "vcr_stop.jpg";
	public final static String VCR_Prev = "vcr_prev.jpg";
	public final static String VCR_Next = "vcr_next.jpg";
	public final static String VCR_First = "vcr_first.jpg";
	public final static String VCR_Last = "vcr_last.jpg";

	/**
	 * The TB_Archive_ fields do not follow the tb_ file scheme. Each maps to a mixed-case name
	 * ending in 24.gif; for example, TB_Archive_Last gives "Play24.gif" and TB_Archive_Jump gives
	 * "Find24.gif".
	 */
	public final static String TB_Archive_First = "Rewind24.gif";
	public final static String TB_Archive_Prev = "StepBack24.gif";
	public final static String TB_Archive_Next = "StepForward24.gif";
	public final static String TB_Archive_Last = "Play24.gif";
	public final static String TB_Archive_Jump = "Find24.gif";
	public final static String TB_Archive_Stop = "Stop24.gif";

	/**
	 * Main_Line is the only .jpg outside the VCR_ set. Arrow18 and Tick18 carry the 18 in both
	 * field and file name.
	 */
	public final static String Main_Line = "main_line.jpg";
	public final static String Arrow18 = "Arrow18.gif";
	public final static String Tick18 = "Tick18.gif";

	/**
	 * All six patch fields hold "blank24.gif", so they are equal to each other, to blank24 and to
	 * the twelve earlier placeholders. Giving one its own picture means changing only that field's
	 * literal.
	 */
	public static final String TB_AddPatch = "blank24.gif";
	public static final String TB_AddPatch_G = "blank24.gif";
	public static final String TB_AddPatch_O = "blank24.gif";
	public static final String TB_RollbackPatch = "blank24.gif";
	public static final String TB_RollbackPatch_G = "blank24.gif";
	public static final String TB_RollbackPatch_O = "blank24.gif";

	/**
	 * The field case does not match the file case: keyInfo gives "KeyInfo.gif", while openKey
	 * gives "openkey.gif" and saveKey gives "savekey.gif". Copy values exactly when adding or
	 * renaming the image files.
	 */
	public static final String Keys = "keys.gif";
	public static final String Key = "key.gif";
	public static final String Key18 = "key18.gif";
	public static final String openKey = "openkey.gif";
	public static final String openKey18 = "openkey18.gif";
	public static final String saveKey = "savekey.gif";
	public static final String saveKey18 = "savekey18.gif";
	public static final String keyInfo = "KeyInfo.gif";
	/**
	 * This sits at the end, apart from the other Sticker_ _Small fields, which has no effect on
	 * its value. No offline counterpart with _Small is declared.
	 */
	public final static String Sticker_Target_Online_Small =
		"sticker_target_online_small.gif";
}
