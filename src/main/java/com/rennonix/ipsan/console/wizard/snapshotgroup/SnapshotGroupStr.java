/*
 * Supplies the user-visible text for the snapshot group wizards and dialogs as public static
 * strings, each loaded from a resource bundle when the class first initializes. The shared bundle
 * handle is set first. Then every field, in declaration order, calls getString with its key.
 * getString looks the key up, passes the text found through PrivateLabelReplacement.LabelReplace
 * and returns the result. A key absent from the bundle does not stop loading: getString prints the
 * exception and returns the key itself, so that one field holds its raw key while the rest load
 * normally.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state and is used only through its static members; the one instance made while
 * the bundle loads is discarded once its class name has been read. The first reference from
 * elsewhere to any field, or a call to getString, initializes the whole class. That runs every
 * lookup below in a single pass, so the first access pays for all of them. Later edits to the
 * bundle reach these fields only if the class is initialized again, as in a new process or class
 * loader.
 */
public class SnapshotGroupStr
{
	/**
	 * The bundle base name is this class's fully qualified name plus "Const". For example,
	 * "com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr" becomes
	 * "com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStrConst". Renaming the
	 * class or moving it to another package changes that name, so the bundle has to be renamed or
	 * moved with it. The instance is created only so that getClass() can be called;
	 * SnapshotGroupStr.class.getName() yields the same string. This declaration must stay above
	 * every string field. Static initializers run in source order, so a field placed above it
	 * would call getString while bundle is still null. The resulting NullPointerException is not a
	 * MissingResourceException, so the catch in getString does not stop it, and class
	 * initialization fails with ExceptionInInitializerError.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new SnapshotGroupStr().getClass().getName() + "Const");

	/**
	 * Resolves one key against the shared bundle and returns display text. Other code may call it
	 * directly for keys that have no field here, and it gets the same replacement and fallback
	 * rules as the fields. Only MissingResourceException is handled. A null key makes
	 * ResourceBundle.getString throw NullPointerException, a non-string value stored under the key
	 * gives ClassCastException, and both propagate to the caller; during class initialization they
	 * would abort loading of the class.
	 */
	public final static String getString(String key)
	{
		// The try covers both the lookup and the LabelReplace call, so a MissingResourceException
		// from either one reaches the same handler and yields the key.
		try
		{
			// Replacement runs on the looked-up text before it is returned. Because the fields
			// call this during class initialization, it runs once per field at load time, not each
			// time the text is displayed. For example, NoResource_text is looked up, its bundle
			// text is handed to LabelReplace, and whatever LabelReplace returns becomes the value
			// of the field of that name.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e)
		{
			// Prints the trace to standard error and continues instead of rethrowing. A rethrow
			// here during class initialization would abort loading of every string, while this way
			// one bad key affects only its own field. Each missing key prints its own trace, so a
			// bundle lacking three of the keys below yields three traces when the class loads and
			// three fields holding key names.
			e.printStackTrace();
		}
		// Falls back to the key, so a missing entry appears as its identifier, for example the
		// text NoResource_text, rather than as null or an empty string. The fallback skips
		// LabelReplace, so the key comes back exactly as passed.
		return key;
	}

	/**
	 * Every field from here down is public, static and not final, and each is assigned once, in
	 * source order, after bundle has been set. Any class can reassign one, and the new value is
	 * then seen by every reader for the rest of the run; nothing refreshes them from the bundle
	 * afterwards. Adding a string means adding both a field here and a matching bundle entry;
	 * otherwise the field just holds its key name.
	 */
	public static String	JoinSnapshotGroupWizard_title					= getString("JoinSnapshotGroupWizard_title");
	public static String	NoSnapshotGroup_text							= getString("NoSnapshotGroup_text");
	public static String	NoResource_text									= getString("NoResource_text");
	public static String	InvalidResourceTypeToJoin_text					= getString("InvalidResourceTypeToJoin_text");
	public static String	SnapshotGroupWizard_title						= getString("SnapshotGroupWizard_title");
	public static String	NoSnapshotResource_text							= getString("NoSnapshotResource_text");
	/**
	 * Keys are matched case-sensitively, so this entry must begin with a lowercase i in the
	 * bundle; IsReplicaGroup_text would not match and the field would hold the key.
	 */
	public static String	isReplicaGroup_text								= getString("isReplicaGroup_text");
	public static String	TargetServerNotLoginToJoin_text					= getString("TargetServerNotLoginToJoin_text");
	public static String	lblWelcomeJoinSnapshotGroup_text				= getString("lblWelcomeJoinSnapshotGroup_text");
	public static String	lblWelcome2JoinSnapshotGroup_text				= getString("lblWelcome2JoinSnapshotGroup_text");
	public static String	txtpaneInfoJoinSnapshotGroup_text				= getString("txtpaneInfoJoinSnapshotGroup_text");
	public static String	CreateSnapshotGroupWizard_title					= getString("CreateSnapshotGroupWizard_title");
	public static String	MaxGroupReached_text							= getString("MaxGroupReached_text");
	public static String	MaxGroupReachedOnTarget_text					= getString("MaxGroupReachedOnTarget_text");
	public static String	JoinResourcesToGroup_Confirmation_text			= getString("JoinResourcesToGroup_Confirmation_text");
	public static String	txtpaneInfoCreateSnapshotGroup_text				= getString("txtpaneInfoCreateSnapshotGroup_text");
	public static String	lblSubTitleSelSnapshotGroups_text				= getString("lblSubTitleSelSnapshotGroups_text");
	public static String	chkboxListAllGroups_text						= getString("chkboxListAllGroups_text");
	public static String	lblHeadingSelSnapshotGroups_text				= getString("lblHeadingSelSnapshotGroups_text");
	public static String	lblSubHeadingSelSnapshotGroups_text				= getString("lblSubHeadingSelSnapshotGroups_text");
	public static String	ResourceInfo_text								= getString("ResourceInfo_text");
	public static String	ReplicationTargetServerInfo_text				= getString("ReplicationTargetServerInfo_text");
	public static String	NoReplication_text								= getString("NoReplication_text");
	/**
	 * Keys are used exactly as written. This field, like lblSelectedGroup and
	 * txtAreaAssignedClients further on, has no _text suffix, so the bundle must contain those
	 * bare names.
	 */
	public static String	lblGroups										= getString("lblGroups");
	public static String	btnGroupDetail_text								= getString("btnGroupDetail_text");
	/**
	 * The Normal, Warning and Error legends are three separate keys, so each can be worded
	 * independently; a missing one leaves only that legend showing its key.
	 */
	public static String	GroupNormalLegend_text							= getString("GroupNormalLegend_text");
	public static String	GroupWarningLegend_text							= getString("GroupWarningLegend_text");
	public static String	GroupErrorLegend_text							= getString("GroupErrorLegend_text");
	/**
	 * The express-mode legends are separate entries from the general legends just above, so
	 * editing GroupNormalLegend_text does not change GroupNormalLegendForExpressMode_text, or the
	 * reverse.
	 */
	public static String	GroupWarningLegendForExpressMode_text			= getString("GroupWarningLegendForExpressMode_text");
	public static String	GroupNormalLegendForExpressMode_text			= getString("GroupNormalLegendForExpressMode_text");
	public static String	OptionsLegend_text								= getString("OptionsLegend_text");
	public static String	lblSubTitleJoinSnapshotGroup_text				= getString("lblSubTitleJoinSnapshotGroup_text");
	public static String	txtAreaAssignedClients							= getString("txtAreaAssignedClients");
	public static String	lblClickActionJoinGroup_text					= getString("lblClickActionJoinGroup_text");
	public static String	lblHeadingJoinSnapshotGroup_text				= getString("lblHeadingJoinSnapshotGroup_text");
	public static String	lblSubHeadingJoinSnapshotGroup_text				= getString("lblSubHeadingJoinSnapshotGroup_text");
	public static String	lblGroupMembers_text							= getString("lblGroupMembers_text");
	public static String	lblSelectedGroup								= getString("lblSelectedGroup");
	public static String	NoExistingGroupResourcesBeforeJoin_text			= getString("NoExistingGroupResourcesBeforeJoin_text");
	public static String	NoGroupMemberForDetail_text						= getString("NoGroupMemberForDetail_text");
	public static String	JoinSnapshotGroupFailed_text					= getString("JoinSnapshotGroupFailed_text");
	public static String	JoinSnapshotGroupPartiallyFailed_text			= getString("JoinSnapshotGroupPartiallyFailed_text");
	public static String	JoinVD2GroupFailed_text							= getString("JoinVD2GroupFailed_text");
	public static String	InvalidSnapshotGroupFailed_text					= getString("InvalidSnapshotGroupFailed_text");
	/**
	 * These member-condition texts are separate bundle entries from the NotAvailable_ variants
	 * further down. Rewording one of them leaves its NotAvailable_ counterpart unchanged.
	 */
	public static String	SnapshotGroupMemberWithoutTimemark_text			= getString("SnapshotGroupMemberWithoutTimemark_text");
	public static String	SnapshotGroupMemberWithTimemark_text			= getString("SnapshotGroupMemberWithTimemark_text");
	public static String	SnapshotGroupMemberAssignedToClient_text		= getString("SnapshotGroupMemberAssignedToClient_text");
	public static String	SnapshotGroupMemberAssignedToOtherClients_text	= getString("SnapshotGroupMemberAssignedToOtherClients_text");
	public static String	SnapshotGroupMemberNotAssignedToAllClients_text	= getString("SnapshotGroupMemberNotAssignedToAllClients_text");
	public static String	SnapshotGroupMemberWithDiffResourceType_text	= getString("SnapshotGroupMemberWithDiffResourceType_text");
	public static String	SnapshotGroupMemberWithDiffTargetServer_text	= getString("SnapshotGroupMemberWithDiffTargetServer_text");
	public static String	GroupEnabledWithReplication_text				= getString("GroupEnabledWithReplication_text");
	public static String	GroupNotEnabledWithReplication_text				= getString("GroupNotEnabledWithReplication_text");
	public static String	GroupDesc_CacheEnabled_text						= getString("GroupDesc_CacheEnabled_text");
	public static String	TimemarkEnabled_text							= getString("TimemarkEnabled_text");
	public static String	TimemarkDisabled_text							= getString("TimemarkDisabled_text");
	public static String	BackupEnabled_text								= getString("BackupEnabled_text");
	public static String	BackupDisabled_text								= getString("BackupDisabled_text");
	public static String	ClientAssignedInfo_text							= getString("ClientAssignedInfo_text");
	/**
	 * Ends the first run of keys; the blank lines between runs only group the fields and have no
	 * effect on initialization order, which follows source order straight through.
	 */
	public static String	GroupClientAssignedInfo_text					= getString("GroupClientAssignedInfo_text");

	/**
	 * Each key here is a key from the run above with a NotAvailable_ prefix. The two replication
	 * entries are the exception: they read NotAvailable_SnapshotGroupEnabledWithReplication_text
	 * and NotAvailable_SnapshotGroupNotEnabledWithReplication_text, not a prefixed
	 * GroupEnabledWithReplication_text. The bundle must use these exact spellings, since each is
	 * looked up on its own.
	 */
	public static String	NotAvailable_InvalidSnapshotGroupFailed_text					= getString("NotAvailable_InvalidSnapshotGroupFailed_text");
	public static String	NotAvailable_SnapshotGroupMemberWithoutTimemark_text			= getString("NotAvailable_SnapshotGroupMemberWithoutTimemark_text");
	public static String	NotAvailable_SnapshotGroupMemberWithTimemark_text				= getString("NotAvailable_SnapshotGroupMemberWithTimemark_text");
	public static String	NotAvailable_SnapshotGroupMemberAssignedToClient_text			= getString("NotAvailable_SnapshotGroupMemberAssignedToClient_text");
	public static String	NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text		= getString("NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text");
	public static String	NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text	= getString("NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text");
	public static String	NotAvailable_SnapshotGroupMemberWithDiffResourceType_text		= getString("NotAvailable_SnapshotGroupMemberWithDiffResourceType_text");
	public static String	NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text		= getString("NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text");
	public static String	NotAvailable_SnapshotGroupEnabledWithReplication_text			= getString("NotAvailable_SnapshotGroupEnabledWithReplication_text");
	public static String	NotAvailable_SnapshotGroupNotEnabledWithReplication_text		= getString("NotAvailable_SnapshotGroupNotEnabledWithReplication_text");

	/**
	 * Has no NotAvailable_ prefix and is looked up on its own; if missing, the field holds the
	 * literal text Available_text.
	 */
	public static String	Available_text									= getString("Available_text");

	/**
	 * The JoinGroupError_ keys form one family. If an entry is missing, the field holds the key
	 * itself, for example JoinGroupError_InvalidReplicaDisk_text, in place of a message.
	 */
	public static String	JoinGroupError_LoginToReplicationTargetServer_text	= getString("JoinGroupError_LoginToReplicationTargetServer_text");
	public static String	JoinGroupError_InvalidReplicaDisk_text				= getString("JoinGroupError_InvalidReplicaDisk_text");
	public static String	JoinGroupError_GetReplicaGroup_text					= getString("JoinGroupError_GetReplicaGroup_text");
	public static String	JoinGroupError_JoinReplicaGroup_text				= getString("JoinGroupError_JoinReplicaGroup_text");
	public static String	JoinGroupError_DuplicateReplicaGroupName_text		= getString("JoinGroupError_DuplicateReplicaGroupName_text");
	/**
	 * ExistingGroupMembers_text and OtherSelectedResources_text are independent entries, so a
	 * bundle edit to one does not affect the other.
	 */
	public static String	ExistingGroupMembers_text							= getString("ExistingGroupMembers_text");
	public static String	OtherSelectedResources_text							= getString("OtherSelectedResources_text");

	/**
	 * These twelve keys, down to NotAvailableError_SnapshotResourceNotCreated, have no _text
	 * suffix. Bundle entries must be named exactly NotAvailableError_AssignedToOtherGroup and so
	 * on, or each field falls back to its bare key.
	 */
	public static String	NotAvailableError_AssignedToOtherGroup				= getString("NotAvailableError_AssignedToOtherGroup");
	public static String	NotAvailableError_SANClientAssigned					= getString("NotAvailableError_SANClientAssigned");
	public static String	NotAvailableError_NotAllClientAssigned				= getString("NotAvailableError_NotAllClientAssigned");
	public static String	NotAvailableError_DifferentTargetServer				= getString("NotAvailableError_DifferentTargetServer");
	public static String	NotAvailableError_AlreadyInGroup					= getString("NotAvailableError_AlreadyInGroup");
	public static String	NotAvailableError_DiffResourceType					= getString("NotAvailableError_DiffResourceType");
	public static String	NotAvailableError_AssignedToOtherClients			= getString("NotAvailableError_AssignedToOtherClients");
	public static String	NotAvailableError_TimeMarkDisabled					= getString("NotAvailableError_TimeMarkDisabled");
	public static String	NotAvailableError_TimeMarkEnabled					= getString("NotAvailableError_TimeMarkEnabled");
	public static String	NotAvailableError_ReplicationConfigured				= getString("NotAvailableError_ReplicationConfigured");
	public static String	NotAvailableError_ReplicationNotConfigured			= getString("NotAvailableError_ReplicationNotConfigured");
	public static String	NotAvailableError_SnapshotResourceNotCreated		= getString("NotAvailableError_SnapshotResourceNotCreated");

	/**
	 * Starts the keys for deleting groups and removing members. Each succeeded or failed message
	 * is its own entry, so a missing success text does not affect the matching failure text.
	 */
	public static String	NoResourceToJoinGroup_text							= getString("NoResourceToJoinGroup_text");
	public static String	DeleteSnapshotGroupDialog_title						= getString("DeleteSnapshotGroupDialog_title");
	public static String	DeleteSnapshotGroupHeading_text						= getString("DeleteSnapshotGroupHeading_text");
	public static String	lblSnapshotGroupMembers_text						= getString("lblSnapshotGroupMembers_text");
	/**
	 * Keys are case-sensitive. This one, like RemoveResFromGroupWithMembers_Text and
	 * RemoveReplicaDiskFromReplicaGroup_Text, ends in a capital-T _Text, and a bundle entry
	 * spelled with _text would not match.
	 */
	public static String	DeleteGroupDesc_Text								= getString("DeleteGroupDesc_Text");
	public static String	DeleteSnapshotGroupFailed_text						= getString("DeleteSnapshotGroupFailed_text");
	public static String	DeleteSnapshotGroupSuccessful_text					= getString("DeleteSnapshotGroupSuccessful_text");
	public static String	DeleteGroupError_MemberExist						= getString("DeleteGroupError_MemberExist");
	public static String	DeleteGroupCacheWarning_text						= getString("DeleteGroupCacheWarning_text");
	public static String	RemoveSnapshotGroupMemberDialog_title				= getString("RemoveSnapshotGroupMemberDialog_title");
	public static String	RemoveResFromSnapshotGroupHeading_text				= getString("RemoveResFromSnapshotGroupHeading_text");
	public static String	lblResToRemove_text									= getString("lblResToRemove_text");
	public static String	lblGroupInfo_text									= getString("lblGroupInfo_text");
	/**
	 * The with-members and without-members wordings are separate keys, so both must exist in the
	 * bundle even though only one of them describes any given group.
	 */
	public static String	RemoveResFromGroupWithMembers_Text					= getString("RemoveResFromGroupWithMembers_Text");
	public static String	RemoveResFromGroupWithoutMembers_Text				= getString("RemoveResFromGroupWithoutMembers_Text");
	public static String	RemoveFromSnapshotGroupFailed_text					= getString("RemoveFromSnapshotGroupFailed_text");
	public static String	RemoveFromSnapshotGroupSuccessful_text				= getString("RemoveFromSnapshotGroupSuccessful_text");

	/**
	 * Ends in _Text with a capital T; the lookup must match that exact case.
	 */
	public static String	RemoveReplicaDiskFromReplicaGroup_Text				= getString("RemoveReplicaDiskFromReplicaGroup_Text");
	public static String	btnLogin_text										= getString("btnLogin_text");
	public static String	lblServer											= getString("lblServer");
	public static String	lblPrimaryServer									= getString("lblPrimaryServer");
	public static String	lblTargetServer										= getString("lblTargetServer");
	public static String	lblReplicaGroup										= getString("lblReplicaGroup");
	/**
	 * Each leave warning here has a matching description key, such as LeaveGroupReplWarning_text
	 * with StopGroupReplToLeaveDesc_text. The pairs are separate entries and can be missing
	 * independently.
	 */
	public static String	LeaveGroupWarning_text								= getString("LeaveGroupWarning_text");
	public static String	StopGroupActivityToLeave_text						= getString("StopGroupActivityToLeave_text");
	public static String	StopGroupActivityToLeaveDesc_text					= getString("StopGroupActivityToLeaveDesc_text");
	public static String	LeaveGroupReplWarning_text							= getString("LeaveGroupReplWarning_text");
	public static String	StopGroupReplToLeaveDesc_text						= getString("StopGroupReplToLeaveDesc_text");
	public static String	LeaveGroupBackupWarning_text						= getString("LeaveGroupBackupWarning_text");
	public static String	StopGroupBackupToLeaveDesc_text						= getString("StopGroupBackupToLeaveDesc_text");
	public static String	RemoveSnapshotGroupMembersDialog_title				= getString("RemoveSnapshotGroupMembersDialog_title");
	public static String	RemoveGroupMembersHeading_text						= getString("RemoveGroupMembersHeading_text");
	public static String	NoGroupMembers_text									= getString("NoGroupMembers_text");
	public static String	RemoveMembersFromSnapshotGroupFailed_text			= getString("RemoveMembersFromSnapshotGroupFailed_text");
	public static String	RemoveMembersFromSnapshotGroupSuccessful_text		= getString("RemoveMembersFromSnapshotGroupSuccessful_text");

	/**
	 * The replica and primary login prompts are two separate keys, so each side's wording is
	 * maintained on its own.
	 */
	public static String	LoginToRemoveReplicaFromGroup_text					= getString("LoginToRemoveReplicaFromGroup_text");

	public static String	LoginToRemovePrimaryFromGroup_text					= getString("LoginToRemovePrimaryFromGroup_text");
	public static String	lblGroupMembersToLeave_text							= getString("lblGroupMembersToLeave_text");
	/**
	 * Group-creation texts start here. EmptyGroupName_text and groupExist_text are separate
	 * entries; the lowercase g in groupExist_text is part of the key and must match exactly.
	 */
	public static String	CreateSnapshotGroupDialog_title						= getString("CreateSnapshotGroupDialog_title");
	public static String	lblGroupNameTag_text								= getString("lblGroupNameTag_text");
	public static String	EmptyGroupName_text									= getString("EmptyGroupName_text");
	public static String	groupExist_text										= getString("groupExist_text");
	public static String	CreateSnapshotGroupFailed_text						= getString("CreateSnapshotGroupFailed_text");
	public static String	CreateSnapshotGroupOnTargetFailed_text				= getString("CreateSnapshotGroupOnTargetFailed_text");
	public static String	CreateSnapshotGroupSuccessful_text					= getString("CreateSnapshotGroupSuccessful_text");
	public static String	lblSubTitleInputGroupName_text						= getString("lblSubTitleInputGroupName_text");
	public static String	lblHeadingInputGroupName_text						= getString("lblHeadingInputGroupName_text");
	public static String	lblSubHeadingInputGroupName_text					= getString("lblSubHeadingInputGroupName_text");
	/**
	 * The replication, TimeMark, backup and cache checkbox labels are four separate lookups, each
	 * falling back to its own key name if absent.
	 */
	public static String	chkboxEnableReplication_text						= getString("chkboxEnableReplication_text");
	public static String	chkboxEnableTimeMark_text							= getString("chkboxEnableTimeMark_text");
	public static String	chkboxEnableBackup_text								= getString("chkboxEnableBackup_text");
	public static String	txtAreaCreateGroupDesc_text							= getString("txtAreaCreateGroupDesc_text");
	public static String	chkboxEnableCache_text								= getString("chkboxEnableCache_text");
	public static String	txtAreaGroupCacheDesc_text							= getString("txtAreaGroupCacheDesc_text");
	public static String	ViewSnapshotGroupDetailDialog_title					= getString("ViewSnapshotGroupDetailDialog_title");
	public static String	lblAssignedClients_text								= getString("lblAssignedClients_text");
	public static String	NoAssignedClients_text								= getString("NoAssignedClients_text");
	public static String	NoReplicationForGroup_text							= getString("NoReplicationForGroup_text");
	public static String	lblAllGroupMembers_text								= getString("lblAllGroupMembers_text");
	public static String	btnResClientInfo_text								= getString("btnResClientInfo_text");
	public static String	ViewResourceInfoDialog_title						= getString("ViewResourceInfoDialog_title");
	/**
	 * ResSyncOptions_text is looked up like every other field, once at load time; later changes to
	 * the bundle do not reach it.
	 */
	public static String	ResSyncOptions_text									= getString("ResSyncOptions_text");
	public static String	lblWelcomeSnapshotGroup_text						= getString("lblWelcomeSnapshotGroup_text");
	public static String	lblWelcome2SnapshotGroup_text						= getString("lblWelcome2SnapshotGroup_text");
	public static String	txtpaneInfoSnapshotGroup_text						= getString("txtpaneInfoSnapshotGroup_text");
	public static String	txtAreaSelResourceType_text							= getString("txtAreaSelResourceType_text");
	/**
	 * The NAS and SAN radio-button labels are separate keys, declared apart with resource-type
	 * headings between them; declaration order affects only the order of lookup at load.
	 */
	public static String	rbtnNAS_text										= getString("rbtnNAS_text");
	public static String	lblHeadingSelResourceType_text						= getString("lblHeadingSelResourceType_text");
	public static String	lblSubHeadingSelResourceType_text					= getString("lblSubHeadingSelResourceType_text");
	public static String	rbtnSAN_text										= getString("rbtnSAN_text");
	public static String	lblSubTitleSelGroupRes_text							= getString("lblSubTitleSelGroupRes_text");
	public static String	lblSubTitleSelGroupResInExpressMode_text			= getString("lblSubTitleSelGroupResInExpressMode_text");

	/**
	 * The GroupDesc_ keys come in with and without pairs, for assigned clients and for
	 * replication, plus two option variants that differ by NoCache. Every key in this run must be
	 * present for its field to hold real text.
	 */
	public static String	GroupDesc_text										= getString("GroupDesc_text");
	public static String	GroupDesc_Assigned_Clients_text						= getString("GroupDesc_Assigned_Clients_text");
	public static String	GroupDesc_No_Assigned_Clients_text					= getString("GroupDesc_No_Assigned_Clients_text");
	public static String	GroupDesc_GroupOptionsNoCache_text					= getString("GroupDesc_GroupOptionsNoCache_text");
	public static String	GroupDesc_GroupOptions_text							= getString("GroupDesc_GroupOptions_text");
	public static String	GroupDesc_Replication_text							= getString("GroupDesc_Replication_text");
	public static String	GroupDesc_No_Replication_text						= getString("GroupDesc_No_Replication_text");

	/**
	 * Both list-all checkboxes, this one and chkboxListAllGroups_text, are separate entries even
	 * though their names differ only in the final noun.
	 */
	public static String	lblHeadingSelGroupRes_text							= getString("lblHeadingSelGroupRes_text");
	public static String	lblSubHeadingSelGroupRes_text						= getString("lblSubHeadingSelGroupRes_text");
	public static String	chkboxListAllResources_text							= getString("chkboxListAllResources_text");
	public static String	chkboxUpdateGroupPolicy_text						= getString("chkboxUpdateGroupPolicy_text");
	/**
	 * Resource legends reuse the Normal, Warning and Error pattern of the group legends, but under
	 * different keys, GroupRes rather than Group, so the bundle must define both sets.
	 */
	public static String	GroupResNormalLegend_text							= getString("GroupResNormalLegend_text");
	public static String	GroupResWarningLegend_text							= getString("GroupResWarningLegend_text");
	public static String	GroupResErrorLegend_text							= getString("GroupResErrorLegend_text");

	public static String	SelectAllError_text									= getString("SelectAllError_text");

	/**
	 * The generic snapshot group heading keys here are distinct from the create and join headings
	 * elsewhere, even where the wording may overlap.
	 */
	public static String	lblSubTitleSnapshotGroup_text						= getString("lblSubTitleSnapshotGroup_text");
	public static String	lblHeadingSnapshotGroup_text						= getString("lblHeadingSnapshotGroup_text");
	public static String	lblSubHeadingSnapshotGroup_text						= getString("lblSubHeadingSnapshotGroup_text");
	public static String	lblClickAddToGroup_text								= getString("lblClickAddToGroup_text");

	public static String	lblClickNextViewGroupRes_text						= getString("lblClickNextViewGroupRes_text");
	public static String	lblHeadingViewGroupResources_text					= getString("lblHeadingViewGroupResources_text");
	public static String	lblSubHeadingViewGroupResources_text					= getString("lblSubHeadingViewGroupResources_text");
	public static String	GroupAssignment_text								= getString("GroupAssignment_text");
	public static String	lblSubTitleCreateSnapshotGroup_text					= getString("lblSubTitleCreateSnapshotGroup_text");
	public static String	lblClickActionCreateGroup_text						= getString("lblClickActionCreateGroup_text");

	public static String	lblHeadingCreateSnapshotGroup_text					= getString("lblHeadingCreateSnapshotGroup_text");
	/**
	 * The key is spelled exactly like the field name, lblSubHeadingCreatenapshotGroup_text, and
	 * the bundle entry must match it letter for letter.
	 */
	public static String	lblSubHeadingCreatenapshotGroup_text				= getString("lblSubHeadingCreatenapshotGroup_text");

	/**
	 * The replica group name keys mirror the plain group name keys above under a Replica prefix.
	 * Each lookup stands alone, so a missing replica entry does not fall back to the plain one;
	 * the field holds its own key.
	 */
	public static String	lblHeadingInputReplicaGroupName_text				= getString("lblHeadingInputReplicaGroupName_text");
	public static String	lblSubHeadingInputReplicaGroupName_text				= getString("lblSubHeadingInputReplicaGroupName_text");
	public static String	lblSubTitleInputReplicaGroupName_text				= getString("lblSubTitleInputReplicaGroupName_text");
	public static String	txtAreaReplicaGroupDesc_text						= getString("txtAreaReplicaGroupDesc_text");
	public static String	lblReplicaGroupNameTag_text							= getString("lblReplicaGroupNameTag_text");
	public static String	ReplicationPrimaryServer_text						= getString("ReplicationPrimaryServer_text");
	public static String	ReplicationTargetServer_text						= getString("ReplicationTargetServer_text");
	/**
	 * The default-policies checkbox and its description are two entries; dropping one from the
	 * bundle leaves the other intact.
	 */
	public static String	chkboxUseDefaultPolicies_text						= getString("chkboxUseDefaultPolicies_text");
	public static String	txtAreaUseDefaultDesc_text							= getString("txtAreaUseDefaultDesc_text");

	public static String	NoGroupOptions_text									= getString("NoGroupOptions_text");
	public static String	lblWelcome_text										= getString("lblWelcome_text");
	public static String	lblWelcome2_text									= getString("lblWelcome2JoinSnapshotGroup_text");
	/**
	 * The three txtpaneInfoEnable keys each describe one option and are looked up independently of
	 * the TimeMarkOption_text, BackupOption_text and ReplicationOption_text labels further down.
	 */
	public static String	txtpaneInfoEnableTimeMark_text						= getString("txtpaneInfoEnableTimeMark_text");
	public static String	txtpaneInfoEnableBackup_text						= getString("txtpaneInfoEnableBackup_text");
	public static String	txtpaneInfoEnableRepl_text							= getString("txtpaneInfoEnableRepl_text");

	public static String	lblHeadingViewGroupStatus_text						= getString("lblHeadingViewGroupStatus_text");
	public static String	lblSubHeadingViewGroupStatus_text					= getString("lblSubHeadingViewGroupStatus_text");

	/**
	 * TimeMark, Backup and Replication each get four keys: ReadyToBeEnabledFor and
	 * CanBeEnabledFor, each with and without a Desc suffix. That makes twelve separate entries to
	 * keep in step in the bundle.
	 */
	public static String	ReadyToBeEnabledForTimeMarkDesc_text				= getString("ReadyToBeEnabledForTimeMarkDesc_text");
	public static String	CanBeEnabledForTimeMarkDesc_text					= getString("CanBeEnabledForTimeMarkDesc_text");
	public static String	ReadyToBeEnabledForBackupDesc_text					= getString("ReadyToBeEnabledForBackupDesc_text");
	public static String	CanBeEnabledForBackupDesc_text						= getString("CanBeEnabledForBackupDesc_text");
	public static String	ReadyToBeEnabledForReplicationDesc_text				= getString("ReadyToBeEnabledForReplicationDesc_text");
	public static String	CanBeEnabledForReplicationDesc_text					= getString("CanBeEnabledForReplicationDesc_text");
	public static String	ReadyToBeEnabledForTimeMark_text					= getString("ReadyToBeEnabledForTimeMark_text");
	public static String	CanBeEnabledForTimeMark_text						= getString("CanBeEnabledForTimeMark_text");
	public static String	ReadyToBeEnabledForBackup_text						= getString("ReadyToBeEnabledForBackup_text");
	public static String	CanBeEnabledForBackup_text							= getString("CanBeEnabledForBackup_text");
	public static String	ReadyToBeEnabledForReplication_text					= getString("ReadyToBeEnabledForReplication_text");
	public static String	CanBeEnabledForReplication_text						= getString("CanBeEnabledForReplication_text");

	/**
	 * Sync texts start here. Express and custom sync member descriptions are separate keys, as are
	 * the start and stop click prompts.
	 */
	public static String	lblHeadingSyncGroupRes_text							= getString("lblHeadingSyncGroupRes_text");
	public static String	lblSubHeadingSyncGroupRes_text						= getString("lblSubHeadingSyncGroupRes_text");
	public static String	lblSyncGroupMembers_text							= getString("lblSyncGroupMembers_text");
	public static String	txtAreaSyncResDesc_text								= getString("txtAreaSyncResDesc_text");
	public static String	chkboxExpressSync_text								= getString("chkboxExpressSync_text");
	public static String	ExpressSyncGroupMembers_text						= getString("ExpressSyncGroupMembers_text");
	public static String	CustomSyncGroupMembers_text							= getString("CustomSyncGroupMembers_text");
	public static String	lblClickForResSync_text								= getString("lblClickForResSync_text");
	public static String	lblClickToStopResSync_text							= getString("lblClickToStopResSync_text");

	/**
	 * The enable-group-option keys give NewGroupOption_text and NewGroupOptionReady_text as two
	 * entries, so the ready wording does not derive from the plain one.
	 */
	public static String	lblHeadingEnableGroupOption_text					= getString("lblHeadingEnableGroupOption_text");
	public static String	lblSubHeadingEnableGroupOption_text					= getString("lblSubHeadingEnableGroupOption_text");
	public static String	GroupOptionReadyToEnable_text						= getString("GroupOptionReadyToEnable_text");
	public static String	GroupOptionNotReadyToEnable_text					= getString("GroupOptionNotReadyToEnable_text");
	public static String	NewGroupOption_text									= getString("NewGroupOption_text");

	public static String	NewGroupOptionReady_text							= getString("NewGroupOptionReady_text");
	public static String	lblClickEnableGroupOption_text						= getString("lblClickEnableGroupOption_text");
	/**
	 * Each dialog or wizard title is its own key ending in _title, and a missing one leaves its
	 * key name, such as EnableGroupOptionWizard_title, as the title string.
	 */
	public static String	SyncSnapshotGroupOptionDialog_title					= getString("SyncSnapshotGroupOptionDialog_title");
	public static String	EnableGroupOptionWizard_title						= getString("EnableGroupOptionWizard_title");
	public static String	GroupOptionEnabled_text								= getString("GroupOptionEnabled_text");
	public static String	ReplicaGroupError_text								= getString("ReplicaGroupError_text");
	public static String	ResourceWithDiffTargetServer_text					= getString("ResourceWithDiffTargetServer_text");
	public static String	ResourceInSnapshotGroup_text						= getString("ResourceInSnapshotGroup_text");
	public static String	GroupOptionEnabledSuccessful_text					= getString("GroupOptionEnabledSuccessful_text");
	public static String	GroupOptionEnabledFailed_text						= getString("GroupOptionEnabledFailed_text");
	public static String	LoginToTargetServerToEnableReplication_text			= getString("LoginToTargetServerToEnableReplication_text");
	public static String	InvalidReplicationInfo_text							= getString("InvalidReplicationInfo_text");
	public static String	InvalidReplicaDisk_text								= getString("InvalidReplicaDisk_text");
	public static String	ReplicaDiskDoesNotExist_text						= getString("ReplicaDiskDoesNotExist_text");
	public static String	SyncResGroupOptionDialog_title						= getString("SyncResGroupOptionDialog_title");
	public static String	SyncResGroupOptionInstruction_text					= getString("SyncResGroupOptionInstruction_text");
	public static String	SyncResGroupOptionDesc_text							= getString("SyncResGroupOptionDesc_text");
	public static String	ResourceToSync_text									= getString("ResourceToSync_text");
	/**
	 * The Action keys that follow are each separate entries, including the replica variants such
	 * as EnableReplicaTimeMarkAction_text, which do not fall back to their non-replica
	 * counterparts.
	 */
	public static String	chkboxExpress_text									= getString("chkboxExpress_text");
	public static String	txtAreaAction_text									= getString("txtAreaAction_text");
	public static String	CreateSnapshotResAction_text						= getString("CreateSnapshotResAction_text");
	public static String	EnableTimeMarkAction_text							= getString("EnableTimeMarkAction_text");
	public static String	EnableBackupAction_text								= getString("EnableBackupAction_text");
	public static String	EnableReplicationAction_text						= getString("EnableReplicationAction_text");
	public static String	AdjustClientAssignmentAction_text					= getString("AdjustClientAssignmentAction_text");
	public static String	AdjustReplicaClientAssignmentAction_text			= getString("AdjustReplicaClientAssignmentAction_text");
	public static String	EnableReplicaTimeMarkAction_text					= getString("EnableReplicaTimeMarkAction_text");
	public static String	EnableReplicaBackupAction_text						= getString("EnableReplicaBackupAction_text");
	public static String	lblGroupToJoin_text									= getString("lblGroupToJoin_text");
	public static String	ResourceToAdjust_text								= getString("ResourceToAdjust_text");
	public static String	NoClientsToAssign_text								= getString("NoClientsToAssign_text");
	public static String	SyncClientAssignmentDialog_title					= getString("SyncClientAssignmentDialog_title");
	public static String	lblClientAction_text								= getString("lblClientAction_text");
	public static String	assignClient_text									= getString("assignClient_text");
	public static String	SyncResDesc_text									= getString("SyncResDesc_text");
	/**
	 * Stop-group-activity texts for replication and backup each come as a description and a
	 * warning under separate keys.
	 */
	public static String	lblSubTitleStopGroupActivityOption_text				= getString("lblSubTitleStopGroupActivityOption_text");
	public static String	StopGroupActivityRepl_text							= getString("StopGroupActivityRepl_text");
	public static String	StopGroupActivityBackup_text						= getString("StopGroupActivityBackup_text");
	public static String	txtAreaStopGroupReplDesc_text						= getString("txtAreaStopGroupReplDesc_text");
	public static String	txtAreaStopGroupBackupDesc_text						= getString("txtAreaStopGroupBackupDesc_text");
	public static String	lblHeadingStopGroupActivityOption_text				= getString("lblHeadingStopGroupActivityOption_text");
	public static String	lblSubHeadingStopGroupActivityOption_text			= getString("lblSubHeadingStopGroupActivityOption_text");
	public static String	txtAreaStopGroupReplWarning_text					= getString("txtAreaStopGroupReplWarning_text");
	public static String	txtAreaStopGroupBackupWarning_text					= getString("txtAreaStopGroupBackupWarning_text");

	/**
	 * These are the join-time stop-activity keys, distinct from the leave-time ones above. A
	 * bundle must define both sets for both flows to show real text.
	 */
	public static String	StopGroupActivityForJoin_text						= getString("StopGroupActivityForJoin_text");
	public static String	lblHeadingStopGroupActivityForJoin_text				= getString("lblHeadingStopGroupActivityForJoin_text");
	public static String	lblSubHeadingStopGroupActivityForJoin_text			= getString("lblSubHeadingStopGroupActivityForJoin_text");
	public static String	StopGroupActivityForJoinDesc_text					= getString("StopGroupActivityForJoinDesc_text");
	public static String	StopGroupActivityWarning_text						= getString("StopGroupActivityWarning_text");
	public static String	StopGroupReplForJoinDesc_text						= getString("StopGroupReplForJoinDesc_text");
	public static String	StopGroupReplWarning_text							= getString("StopGroupReplWarning_text");
	public static String	StopGroupBackupForJoinDesc_text						= getString("StopGroupBackupForJoinDesc_text");
	public static String	StopGroupBackupWarning_text							= getString("StopGroupBackupWarning_text");
	/**
	 * Status texts come in Successful and Failed pairs for create, enable, join and add, with
	 * replica-group variants for create, join and add. Each half of a pair is its own lookup.
	 */
	public static String	CreateReplicaGroupStatusSuccessful_text				= getString("CreateReplicaGroupStatusSuccessful_text");
	public static String	CreateSnapshotGroupStatusSuccessful_text			= getString("CreateSnapshotGroupStatusSuccessful_text");

	public static String	CreateReplicaGroupStatusFailed_text					= getString("CreateReplicaGroupStatusFailed_text");
	public static String	CreateSnapshotGroupStatusFailed_text				= getString("CreateSnapshotGroupStatusFailed_text");
	public static String	CreateSnapshotGroup_text							= getString("CreateSnapshotGroup_text");

	public static String	EnableGroupOptionStatusSuccessful_text				= getString("EnableGroupOptionStatusSuccessful_text");
	public static String	EnableGroupOptionStatusFailed_text					= getString("EnableGroupOptionStatusFailed_text");
	public static String	EnableGroupOption_text								= getString("EnableGroupOption_text");

	public static String	JoinGroupStatusSuccessful_text						= getString("JoinGroupStatusSuccessful_text");
	public static String	JoinGroupStatusFailed_text							= getString("JoinGroupStatusFailed_text");
	public static String	JoinReplicaGroupStatusSuccessful_text				= getString("JoinReplicaGroupStatusSuccessful_text");
	public static String	JoinReplicaGroupStatusFailed_text					= getString("JoinReplicaGroupStatusFailed_text");
	public static String	JoinGroup_text										= getString("JoinGroup_text");
	public static String	AddToGroupStatusSuccessful_text						= getString("AddToGroupStatusSuccessful_text");
	public static String	AddToGroupStatusFailed_text							= getString("AddToGroupStatusFailed_text");

	public static String	AddToReplicaGroupStatusSuccessful_text				= getString("AddToReplicaGroupStatusSuccessful_text");
	public static String	AddToReplicaGroupStatusFailed_text					= getString("AddToReplicaGroupStatusFailed_text");
	public static String	AddResourcesToGroup_text							= getString("AddResourcesToGroup_text");

	/**
	 * GroupOptionNotAutorized_text is the key exactly as spelled and must appear that way in the
	 * bundle.
	 */
	public static String	GroupOptionNotAutorized_text						= getString("GroupOptionNotAutorized_text");
	public static String	NASOptionDisabledForGroup_text						= getString("NASOptionDisabledForGroup_text");
	public static String	NASOptionNotSupportedForGroup_text					= getString("NASOptionNotSupportedForGroup_text");
	/**
	 * The default replica group name also comes from the bundle and passes through LabelReplace
	 * like every other value. If the entry is missing, the default becomes the literal
	 * DefaultLocalReplicaGroupName_text.
	 */
	public static String	DefaultLocalReplicaGroupName_text					= getString("DefaultLocalReplicaGroupName_text");
	public static String	lblHeadingSyncGroupResourceMode_text				= getString("lblHeadingSyncGroupResourceMode_text");
	public static String	lblSubHeadingSyncGroupResourceMode_text				= getString("lblSubHeadingSyncGroupResourceMode_text");
	public static String	lblSubTitleSyncGroupResourceMode_text				= getString("lblSubTitleSyncGroupResourceMode_text");
	public static String	SyncGroupResourceInExpressMode_text					= getString("SyncGroupResourceInExpressMode_text");
	public static String	txtAreaExpressModeDesc_text							= getString("txtAreaExpressModeDesc_text");
	public static String	txtAreaExpressModeDesc2_text						= getString("txtAreaExpressModeDesc2_text");
	/**
	 * The three option labels close the option texts; like all fields they are filled at load and
	 * not refreshed if the bundle changes later.
	 */
	public static String	TimeMarkOption_text									= getString("TimeMarkOption_text");
	public static String	BackupOption_text									= getString("BackupOption_text");
	public static String	ReplicationOption_text								= getString("ReplicationOption_text");

	/**
	 * Mnemonic values are read like any other text and get the same replacement and key fallback.
	 * A missing entry leaves the field holding its whole key name, for example
	 * SelSnapshotGroupPanel_Mnemonic_btnResClientInfo.
	 */
	public static String	SelSnapshotGroupPanel_Mnemonic_btnResClientInfo			= getString("SelSnapshotGroupPanel_Mnemonic_btnResClientInfo");
	public static String	ViewResourceInfoDialog_Mnemonic_btnOk					= getString("ViewResourceInfoDialog_Mnemonic_btnOk");
	public static String	SyncSnapshotGroupOptionDialog_Mnemonic_btnCancel		= getString("SyncSnapshotGroupOptionDialog_Mnemonic_btnCancel");
	public static String	SyncResGroupOptionDialog_Mnemonic_btnOK					= getString("SyncResGroupOptionDialog_Mnemonic_btnOK");
	public static String	SyncResGroupOptionDialog_Mnemonic_btnCancel				= getString("SyncResGroupOptionDialog_Mnemonic_btnCancel");
	public static String	SyncResGroupOptionDialog_Mnemonic_btnStop				= getString("SyncResGroupOptionDialog_Mnemonic_btnStop");
	/**
	 * The iSCSI target assignment dialog mnemonics are separate keys from the client assignment
	 * dialog mnemonics below, so each dialog's entries must be defined on its own.
	 */
	public static String	SyncISCSITargetAssignmentDialog_Mnemonic_btnOk			= getString("SyncISCSITargetAssignmentDialog_Mnemonic_btnOk");
	public static String	SyncISCSITargetAssignmentDialog_Mnemonic_btnCancel		= getString("SyncISCSITargetAssignmentDialog_Mnemonic_btnCancel");
	public static String	SyncClientAssignmentDialog_Mnemonic_btnOk				= getString("SyncClientAssignmentDialog_Mnemonic_btnOk");
	public static String	SyncClientAssignmentDialog_Mnemonic_btnCancel			= getString("SyncClientAssignmentDialog_Mnemonic_btnCancel");
	public static String	ViewSnapshotGroupDetailDialog_Mnemonic_btnOk			= getString("ViewSnapshotGroupDetailDialog_Mnemonic_btnOk");
	/**
	 * The column header keys share the ISCSITargetColumn_ prefix, and each must exist on its own
	 * for its column text to load.
	 */
	public static String	ISCSITargetColumn_ISCSITargetAccess			= getString("ISCSITargetColumn_ISCSITargetAccess");
	public static String	ISCSITargetColumn_ISCSITargetID			= getString("ISCSITargetColumn_ISCSITargetID");
	public static String	ISCSITargetColumn_ISCSITargetName			= getString("ISCSITargetColumn_ISCSITargetName");
	public static String	ISCSITargetColumn_ISCSITargetToAssign			= getString("ISCSITargetColumn_ISCSITargetToAssign");
	public static String	NoAssignedISCSITargets_text			= getString("NoAssignedISCSITargets_text");
	public static String	NoISCSITargetsToAssign_text			= getString("NoISCSITargetsToAssign_text");
	public static String	ResourceToAdjustForISCSITargets_text			= getString("ResourceToAdjustForISCSITargets_text");
	/**
	 * This key differs from SelSnapshotGroupPanel_Mnemonic_btnResClientInfo above, so the bundle
	 * needs both entries; one does not stand in for the other.
	 */
	public static String	SelectSnapshotGroupPanel_Mnemonic_btnResClientInfo			= getString("SelectSnapshotGroupPanel_Mnemonic_btnResClientInfo");
	public static String	SyncISCSITargetAssignmentDialog_title			= getString("SyncISCSITargetAssignmentDialog_title");
	public static String	SyncResToISCSITargetDesc_text			= getString("SyncResToISCSITargetDesc_text");
	public static String	assignISCSITarget_text			= getString("assignISCSITarget_text");
	public static String	lblAssignedISCSITargets_text			= getString("lblAssignedISCSITargets_text");
	/**
	 * Last lookup of class initialization. Once it returns, the class is ready and every field
	 * holds either its bundle text or its key.
	 */
	public static String	lblISCSITargetAction_text			= getString("lblISCSITargetAction_text");
}
