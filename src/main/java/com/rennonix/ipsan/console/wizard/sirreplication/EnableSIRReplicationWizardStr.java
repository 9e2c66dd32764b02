/*
 * Supplies the wizard's user-visible text from a resource bundle whose name is this class's fully
 * qualified name with "Const" appended. Each public static field is filled once, at class
 * initialization, by getString using the key that matches its name, so later changes to the bundle
 * are not seen. Java runs static initializers in textual order, so bundle must stay declared above
 * the fields. If it were moved below them, getString would run against a null bundle. The *_Log
 * fields are message templates that SIRReplicationLogger formats with event parameters, and its
 * event table reads them when that class initializes.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRReplicationWizardStr
{
	/**
	 * A throwaway instance is created only to obtain the class name. For example, the lookup name
	 * becomes
	 * "com.rennonix.ipsan.console.wizard.sirreplication.EnableSIRReplicationWizardStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle( (new EnableSIRReplicationWizardStr()).getClass().getName() + "Const" );

	/**
	 * Access string in the resource bundle; returns the key itself if it is missing
	 */
	public static final String getString( String key )
	{
		try
		{
			// Bundle text is passed through PrivateLabelReplacement.LabelReplace before being
			// returned, so every field holds the replaced form rather than the raw resource text.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch( MissingResourceException e )
		{
			// A missing key is not fatal: the stack trace is printed and the key itself becomes
			// the text. For example, if "AddButton" is absent, the AddButton field holds
			// "AddButton" and that word appears in the UI.
			e.printStackTrace();
			return key;
		}
	}

	/**
	 * The fields are non-final, so any code can overwrite them after loading; whatever was
	 * assigned last is what every later reader sees.
	 */
	public static String WizardTitle_text = getString( "WizardTitle_text" );
	public static String Column_Cluster_text = getString( "Column_Cluster_text" );
	public static String WelcomeExplanation_text = getString( "WelcomeExplanation_text" );
	public static String EnablingSIRReplication_text = getString("EnablingSIRReplication_text");
	public static String SelectReplicationTarget_text = getString( "SelectReplicationTarget_text" );
	public static String SelectReplicationServer_title = getString( "SelectReplicationServer_title" );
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
	public static String FailedToAddISCSIProtocol = getString("FailedToAddISCSIProtocol");
	public static String FailedToCreateISCSITarget = getString("FailedToCreateISCSITarget");
	public static String FailedToCreateUserOnReplicaServer = getString("FailedToCreateUserOnReplicaServer");
	public static String CannotGetISCSIInitiatorName = getString("CannotGetISCSIInitiatorName");
	public static String AssignReplicaDataStorageToSource = getString("AssignReplicaDataStorageToSource");
	public static String ScanReplicaDataStorage = getString("ScanReplicaDataStorage");
	public static String GroupReplicaDataStorage = getString("GroupReplicaDataStorage");
	public static String SetupReplication = getString("SetupReplication");
	public static String FailedToUpdateISCSIInitiatorCfg = getString("FailedToUpdateISCSIInitiatorCfg");
	public static String CannotRescanRemoteDataStorages = getString("CannotRescanRemoteDataStorages");
	public static String HasReplicationRelation = getString("HasReplicationRelation");
	public static String FailedToSetupReplication = getString("FailedToSetupReplication");
	public static String FailedToRemoveReplication = getString("FailedToRemoveReplication");
	/**
	 * The text in each of these templates is formatted together with the String parameters passed
	 * to SIRReplicationLogger.log, so placeholders in the resource text must match the number of
	 * parameters each call supplies.
	 */
	public static String SetupReplication_Log = getString("SetupReplication_Log");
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
	public static String AddButton = getString("AddButton");
}
