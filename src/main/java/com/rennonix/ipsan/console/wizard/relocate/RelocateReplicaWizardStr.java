/*
 * Loads every user-visible string of the relocate-replica wizard once, when the class is
 * initialised. Class initialisation first creates a throwaway instance to build the bundle name.
 * It then runs each static field's getString call in textual order, so every field holds its text
 * before any panel reads it. Each key is spelled exactly like the field it fills. A key missing
 * from the bundle prints a stack trace and leaves the key itself as the field's value, so the
 * wizard still shows something rather than failing.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RelocateReplicaWizardStr {

	/**
	 * The base name is the fully qualified class name plus "Const", i.e.
	 * "com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaWizardStrConst". Static
	 * initializers run in textual order, so this field must stay above every getString call. If it
	 * were moved below them, bundle would still be null and the NullPointerException is not
	 * caught.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new RelocateReplicaWizardStr().getClass().getName() + "Const");
	/**
	 * Returns the label-replaced text for key, or key unchanged when the bundle lacks it; that
	 * fallback skips LabelReplace. Only MissingResourceException is caught, so a null key or a
	 * non-string bundle value still throws. During class initialisation that aborts loading the
	 * whole class.
	 */
	public static final String getString(String key)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e)
		{
			// The trace goes to standard error, and execution falls through to return the key.
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Each field below is public, static and not final, so any class can reassign it at run time,
	 * and readers see the current value rather than one fixed at compile time.
	 */
	public static String RelocateReplicaWizard_title 		= getString("RelocateReplicaWizard_title");
	public static String ReplicationNotEnabled_text 		= getString("ReplicationNotEnabled_text");
	public static String RelocateGroupNotSupported_text 	= getString("RelocateGroupNotSupported_text");
	
	public static String ResourceTypeNotSupported_text 		= getString("ResourceTypeNotSupported_text");
	public static String OriginalReplicaDiskStillValid_text 		= getString("OriginalReplicaDiskStillValid_text");
	
	/**
	 * These three, in this order, are the heading, second line and information text that
	 * RelocateReplicaWelcomePanel passes to WelcomePanel.
	 */
	public static String lblWelcome_text 	= getString("lblWelcome_text");
	public static String lblWelcome2_text 	= getString("lblWelcome2_text");
	public static String txtpaneInfo_text 	= getString("txtpaneInfo_text");

	/**
	 * These button fields share their names with WizardBaseStr's, so the class prefix decides
	 * which bundle a panel's label comes from.
	 */
	public static String btnBack_text		= getString("btnBack_text");
	public static String btnNext_text		= getString("btnNext_text");
	public static String btnCancel_text		= getString("btnCancel_text");
	public static String btnFinish_text		= getString("btnFinish_text");
	
	public static String TargetServerNotLoggedIn_text		= getString("TargetServerNotLoggedIn_text");
	public static String RelocateReplicaSetupInfo_text		= getString("RelocateReplicaSetupInfo_text");
	public static String RestartIPStorForRelocate_text		= getString("RestartIPStorForRelocate_text");
	public static String RestartIPStorServersForRelocate_text		= getString("RestartIPStorServersForRelocate_text");
	
	public static String lblSubTitleSelTargetServerType_text= getString("lblSubTitleSelTargetServerType_text");
	public static String rbtnLocal_text						= getString("rbtnLocal_text");
	public static String txtAreaRemote_Text					= getString("txtAreaRemote_Text");
	public static String rbtnRemote_text					= getString("rbtnRemote_text");
	public static String txtAreaLocal_Text					= getString("txtAreaLocal_Text");
	public static String lblHeadingSelTargetServerType_text		 = getString("lblHeadingSelTargetServerType_text");
	public static String lblSubHeadingSelTargetServerType_text	 = getString("lblSubHeadingSelTargetServerType_text");
	
	/**
	 * Shares its field name with WizardBaseStr.lblClickNext_text, which GetTargetServerIPPanel
	 * uses; qualify the class when referring to either.
	 */
	public static String lblClickNext_text						 = getString("lblClickNext_text");
	
	public static String lblSubTitleGetTarget_text				 = getString("lblSubTitleGetTarget_text");
	public static String btnAddServer_text						 = getString("btnAddServer_text");

	public static String lblHeadingGetTarget_text		 = getString("lblHeadingGetTarget_text");
	public static String lblSubHeadingGetTarget_text	 = getString("lblSubHeadingGetTarget_text");
	
	public static String PrimaryServerAsClientOnTargetServer	 = getString("PrimaryServerAsClientOnTargetServer");
	/**
	 * Like the line above, a key need not end in _text; the key string, not the field name,
	 * decides the bundle lookup.
	 */
	public static String TargetServerIsSANBridgeServer_text	 = getString("TargetServerIsSANBridgeServer_text");
	
	// get target server IP panel
	public static String lblTargetServerIP_text								= getString("lblTargetServerIP_text");
	public static String txtAreaDescForTargetServerIP_text					= getString("txtAreaDescForTargetServerIP_text");
	/**
	 * Replaces the standard description whenever the address field is disabled and holds
	 * 127.0.0.1.
	 */
	public static String txtAreaDescForTargetServerIP4Local_text					= getString("txtAreaDescForTargetServerIP4Local_text");
	/**
	 * Returned by GetTargetServerIPPanel.getHeading; the key and field keep the spelling
	 * GetServerlIP, so both must change together.
	 */
	public static String lblHeadingGetServerlIP_text				= getString("lblHeadingGetServerlIP_text");
	public static String lblSubHeadingGetServerIP_text				= getString("lblSubHeadingGetServerIP_text");	
	/**
	 * Subtitle text at the top of GetTargetServerIPPanel, shown beside the logged-in server icon
	 * set in its init.
	 */
	public static String lblSubTitleGetServerIP_text				= getString("lblSubTitleGetServerIP_text");
	
	public static String Invalid_IP_text							= getString("Invalid_IP_text");
	/**
	 * Shown in an error dialog when the trimmed address is empty.
	 */
	public static String EnterTargetServerIP_text					= getString("EnterTargetServerIP_text");	

	// relocation setup
	public static String ReplicationPrimaryServer_text	 = getString("ReplicationPrimaryServer_text");
	/**
	 * Used as the tag beside the target server name on the IP panel.
	 */
	public static String ReplicationTargetServer_text	 = getString("ReplicationTargetServer_text");
	
	public static String primaryDisk_text		 	= getString("primaryDisk_text");
	public static String replicaDisk_text	 		= getString("replicaDisk_text");
	
	public static String createPrimarySS_text	 	= getString("createPrimarySS_text");
	public static String updatePrimaryXML_text	 	= getString("updatePrimaryXML_text");
	public static String updateTargetXML_text	 	= getString("updateTargetXML_text");
	public static String confirmPrimaryXML_text	 	= getString("confirmPrimaryXML_text");
	
	public static String Failed_text			 = getString("Failed_text");
	public static String ReplicationSetupSuccessful_text	 = getString("ReplicationSetupSuccessful_text");
	public static String ReplicationSetupSuccessfulLog_text	 = getString("ReplicationSetupSuccessfulLog_text");
	public static String toConnectTo_text		 	= getString("toConnectTo_text");
	public static String GeneralError_text		 	= getString("GeneralError_text");
	public static String OpenRPCServerError_text	 = getString("OpenRPCServerError_text");
	public static String CreateReplicaDiskError_text	 = getString("CreateReplicaDiskError_text");
	
	public static String ServerIPNotValidated_text 	= getString("ServerIPNotValidated_text");
	public static String ServerNameNotResolved_text	= getString("ServerNameNotResolved_text");
	
	// create replication setup
	public static String lblClickNextCreateReplicationSetup_text=getString("lblClickNextCreateReplicationSetup_text");
	/**
	 * Heading and, below it, the subheading of RelocateReplicaSetupPanel; its click-next prompt is
	 * the field just above.
	 */
	public static String lblHeadingCreateReplicationSetup_text	= getString("lblHeadingCreateReplicationSetup_text");
	public static String lblSubHeadingCreateReplicationSetup_text=getString("lblSubHeadingCreateReplicationSetup_text");
	
	public static String CreateSS_GetHostIP_Error_text		= getString("CreateSS_GetHostIP_Error_text");
	public static String CreateSS_SecureChannel_Error_text		= getString("CreateSS_SecureChannel_Error_text");
	public static String CreateSS_AuthenticateUser_Error_text		= getString("CreateSS_AuthenticateUser_Error_text");
	public static String CreateSS_AddMachine_Error_text		= getString("CreateSS_AddMachine_Error_text");
	public static String CreateSS_SaveSS_Error_text		= getString("CreateSS_SaveSS_Error_text");

	public static String ReplicaDiskScratchResourceRecommendation_text		= getString("ReplicaDiskScratchResourceRecommendation_text");
	public static String NoPrimaryVirtualDev_text	= getString("NoPrimaryVirtualDev_text");
	public static String AddSnapshotResourceForReplicaDisk_text	= getString("AddSnapshotResourceForReplicaDisk_text");
	public static String SnapshotResourceForReplicaDiskNotCreated_text	= getString("SnapshotResourceForReplicaDiskNotCreated_text");
	
	public static String CreatePrimaryServerAsClient_failed_text	= getString("CreatePrimaryServerAsClient_failed_text");
	
	// select virtual device
	public static String lblSubTitleSelVDev_text		= getString("lblSubTitleSelVDev_text");
	public static String lblHeadingSelVDev_text			=getString("lblHeadingSelVDev_text");
	public static String lblSubHeadingSelVDev_text		=getString("lblSubHeadingSelVDev_text");
	public static String chkboxListAllResources_text	=getString("chkboxListAllResources_text");
	public static String lblSourceDiskInfo_text			=getString("lblSourceDiskInfo_text");
	
	/**
	 * Four messages share the NotAvailableError_ prefix in both field and key; a key absent from
	 * the bundle would surface as this raw prefixed name.
	 */
	public static String NotAvailableError_SizeTooSmall			= getString("NotAvailableError_SizeTooSmall");
	public static String NotAvailableError_SizeTooBig			= getString("NotAvailableError_SizeTooBig");
	public static String NotAvailableError_InvalidResourceType	= getString("NotAvailableError_InvalidResourceType");
	public static String NotAvailableError_NotImportedReplica	= getString("NotAvailableError_NotImportedReplica");
	
	// relocate setup
	public static String lblSubTitleRelocateSetup_text	= getString("lblSubTitleRelocateSetup_text");
	
	public static String ReplicationOptionNotAutorized_text	= getString("ReplicationOptionNotAutorized_text");
	
	// select disk panel
	public static String AddReplicationStatusSuccessful_text	= getString("AddReplicationStatusSuccessful_text");
	public static String AddReplicationStatusFailed_text	= getString("AddReplicationStatusFailed_text");
	
	public static String ReplicaWithSamePrimaryDiskExistOnTarget_text	= getString("ReplicaWithSamePrimaryDiskExistOnTarget_text");
	public static String BMROptionNotEnabledOnTargetServer_text	= getString("BMROptionNotEnabledOnTargetServer_text");
	public static String BMRResourceWithoutClient_text	= getString("BMRResourceWithoutClient_text");	

	public static String CreateBMRClientOnTargetServer_failed_text	= getString("CreateBMRClientOnTargetServer_failed_text");
	public static String PrimaryBMRClientExistOnTargetServer_text	= getString("PrimaryBMRClientExistOnTargetServer_text");
	public static String AssignBMRReplicaToLocalClientOnTargetServer_failed_text	= getString("AssignBMRReplicaToLocalClientOnTargetServer_failed_text");
	public static String BMRNotEnabledOnTarget_Warning								= getString("BMRNotEnabledOnTarget_Warning");
	public static String updateBMRClientFailed_text									= getString("updateBMRClientFailed_text");
	
	public static String BMRClientMacAddress_text									= getString("BMRClientMacAddress_text");
	public static String BMRClientMacAddressInvalid_text							= getString("BMRClientMacAddressInvalid_text");
	
	public static String TargetServerBMROptionDisabled_text							= getString("TargetServerBMROptionDisabled_text");
	/**
	 * Being last, this field is initialised only after every lookup above has returned; an
	 * uncaught exception in any of them leaves the class unusable.
	 */
	public static String PrimaryServerBMROptionDisabled_text						= getString("PrimaryServerBMROptionDisabled_text");
}
