/*
 * Loads a resource bundle named after this class with "Const" appended, then resolves every wizard
 * label, error message and event-log template once, when the class initializes, into public static
 * strings. Each lookup goes through getString, which applies private-label replacement to the
 * bundle text. The bundle field must come before the string fields, because static initializers
 * run in textual order and every field below calls getString.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRReplicationWizardStr
{
	/**
	 * The bundle name is built from the runtime class name, e.g.
	 * "com.rennonix.ipsan.console.wizard.sirreplicationforAIO.EnableSIRReplicationWizardStr" +
	 * "Const". Moving this declaration below the string fields would leave it null while they
	 * initialize, and getString would then throw NullPointerException, which its catch does not
	 * handle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new EnableSIRReplicationWizardStr().getClass().getName() + "Const");
	/**
	 * Looks up the raw text for key and passes it through PrivateLabelReplacement.LabelReplace. If
	 * the key is absent, it prints the stack trace and returns the key itself, so the UI shows
	 * e.g. "WizardTitle_text" instead of failing.
	 */
	public static final String getString(String key)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch(MissingResourceException e)
		{
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Each field is computed once, at class load. Later changes to the bundle or to label
	 * replacement do not refresh these values.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");
	public static String Column_Cluster_text = getString("Column_Cluster_text");
	public static String WelcomeExplanation_text = getString("WelcomeExplanation_text");
	public static String EnablingSIRReplication_text = getString("EnablingSIRReplication_text");
	public static String SelectReplicationTarget_text = getString("SelectReplicationTarget_text");
	public static String SelectReplicationServer_title = getString("SelectReplicationServer_title");
	public static String EnableSIRReplicationPanel_ConfirmInput = getString("EnableSIRReplicationPanel_ConfirmInput");
	public static String EnableSIRReplicationPanel_ReplicationTarget = getString("EnableSIRReplicationPanel_ReplicationTarget");
	public static String NotAllRootLoggedIn = getString("NotAllRootLoggedIn");
	public static String ReplicationProtocol_title = getString("ReplicationProtocol_title");
	public static String ReplicationProtocol_FibreChannel = getString("ReplicationProtocol_FibreChannel");
	public static String ReplicationProtocol_iSCSI = getString("ReplicationProtocol_iSCSI");
	public static String ReplicationProtocol_FibreChannelDescription = getString("ReplicationProtocol_FibreChannelDescription");
	public static String ReplicationProtocol_iSCSIDescription = getString("ReplicationProtocol_iSCSIDescription");
	public static String ReplicationProtocol_MethodDescription = getString("ReplicationProtocol_MethodDescription");
	public static String ReplicationProtocol_Protocol_text = getString("ReplicationProtocol_Protocol_text");
	public static String ISCSINotEnabledOnAllTargetServers = getString("ISCSINotEnabledOnAllTargetServers");
	public static String SIRNotEnabledOnTargetServer = getString("SIRNotEnabledOnTargetServer");
	public static String FailedToAddISCSIProtocol = getString("FailedToAddISCSIProtocol");
	public static String FailedToCreateISCSITarget = getString("FailedToCreateISCSITarget");
	public static String FailedToCreateUserOnReplicaServer = getString("FailedToCreateUserOnReplicaServer");
	public static String CannotGetISCSIInitiatorName = getString("CannotGetISCSIInitiatorName");
	public static String CheckResolverAndRuniscsistop = getString("CheckResolverAndRuniscsistop");
	public static String AssignReplicaDataStorageToSource = getString("AssignReplicaDataStorageToSource");
	public static String ScanReplicaDataStorage = getString("ScanReplicaDataStorage");
	public static String GroupReplicaDataStorage = getString("GroupReplicaDataStorage");
	public static String SetupReplication = getString("SetupReplication");
	public static String FailedToUpdateISCSIInitiatorCfg = getString("FailedToUpdateISCSIInitiatorCfg");
	public static String CannotRescanRemoteDataStorages = getString("CannotRescanRemoteDataStorages");
	public static String HasReplicationRelation = getString("HasReplicationRelation");
	public static String FailedToSetupReplication = getString("FailedToSetupReplication");
	public static String FailedToRemoveReplication = getString("FailedToRemoveReplication");
	public static String FailedToSetupReplication_ResolverIsrunning = getString("FailedToSetupReplication_ResolverIsrunning");
	public static String FailedToRemoveReplication_ResolverIsrunning = getString("FailedToRemoveReplication_ResolverIsrunning");
	public static String FCNotEnabledOnAllTargetServers = getString("FCNotEnabledOnAllTargetServers");
	
	//replication log string
	public static String SetupReplication_Log = getString("SetupReplication_Log");
	/**
	 * The *_Log entries are message templates that SIRReplicationLogger stores in its event table.
	 * There they are filled with the caller's parameters through Util.formatMessage.
	 */
	public static String AssignSIRStorageProcess = getString("AssignSIRStorageProcess");
	public static String AssignSIRStorage_Log = getString("AssignSIRStorage_Log");
	public static String CreateISCSIUserProcess = getString("CreateISCSIUserProcess");
	public static String CreateISCSIUser_Log = getString("CreateISCSIUser_Log");
	public static String ConfigISCSIInitiatorProcess = getString("ConfigISCSIInitiatorProcess");
	public static String ConfigISCSIInitiator_Log = getString("ConfigISCSIInitiator_Log");
	public static String ScanStorage_Log = getString("ScanStorage_Log");
	public static String MissingVirtualDev_Log = getString("MissingVirtualDev_Log");
	public static String GroupStorageProcess = getString("GroupStorageProcess");	
	public static String CreatePool_Log = getString("CreatePool_Log");	
	public static String AddDevToPool_Log = getString("AddDevToPool_Log");	
	public static String SetupReplicationProcess = getString("SetupReplicationProcess");	
	public static String EnableReplication_Log = getString("EnableReplication_Log");	
	public static String ScanSIRStorageProcess = getString("ScanSIRStorageProcess");	
	public static String SucceedSetupReplication_Log = getString("SucceedSetupReplication_Log");	
	
	
	/**
	 * These _forVTR variants are the ones SelReplicationTargetPanel shows: the subtitle, the
	 * column header and the add-server button, plus NotRootLoggedIn_forVTR when a plain GuiGroup
	 * target is not fully root-logged-in.
	 */
	public static String btnAddServer_text_forVTR = getString("btnAddServer_text_forVTR");
	public static String NotRootLoggedIn_forVTR = getString("NotRootLoggedIn_forVTR");
	public static String NotRootLoggedIn_forVTR_withRemoveUnreachableTargetOption = getString("NotRootLoggedIn_forVTR_withRemoveUnreachableTargetOption");
	public static String SelectReplicationTarget_text_forVTR = getString("SelectReplicationTarget_text_forVTR");	
	public static String EnableSIRReplicationPanel_ReplicationTarget_forVTR = getString("EnableSIRReplicationPanel_ReplicationTarget_forVTR");
	public static String Column_Cluster_text_forVTR = getString("Column_Cluster_text_forVTR");
	public static String ReplicationProtocol_FibreChannelDescription_forVTR = getString("ReplicationProtocol_FibreChannelDescription_forVTR");
	public static String ReplicationProtocol_iSCSIDescription_forVTR = getString("ReplicationProtocol_iSCSIDescription_forVTR");	
	public static String SelectReplicationTarget_AddReplication_Warning = getString("SelectReplicationTarget_AddReplication_Warning");
}
