/*
 * Loads every user-visible text of the cluster wizard once, when the class is initialised, from a
 * resource bundle. Each public field holds the text for the key with the same name. getString runs
 * each lookup through PrivateLabelReplacement.LabelReplace, and a missing key falls back to the
 * key itself. The fields are plain public statics, filled in declaration order, and the panels
 * read them directly.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRClusterWizardStr {

	/**
	 * The bundle name is the fully qualified class name plus "Const", giving
	 * com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStrConst. The throwaway
	 * instance exists only to reach getClass. The bundle must be declared before the string
	 * fields, because static initialisers run in textual order and getString needs it.
	 */
	static ResourceBundle bundle =
	        Resource.getResourceHandle ( new EnableSIRClusterWizardStr().getClass().getName() + "Const" );
	
	/**
	 * On a missing key the stack trace is printed and the key string itself is returned, so the
	 * text shows up as its key name instead of failing class loading.
	 */
	public final static String getString (String key)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
			return key;
		}
	}
	
	/**
	 * Titles and progress captions for the wizard's overall steps.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");
	public static String WelcomeExplanation_text = getString("WelcomeExplanation_text");
	public static String EnablingSIRCluster_text = getString("EnablingSIRCluster_text");
	public static String PreparingSIRStorage_text = getString("PreparingSIRStorage_text");
	public static String SharingSIRStorage_text = getString("SharingSIRStorage_text");
	public static String SettingRootPassword_text = getString("SettingRootPassword_text");
	public static String SetupSharedSecret_text = getString("SetupSharedSecret_text");
	public static String ScanningSIRStorage_text = getString("ScanningSIRStorage_text");
	public static String GroupingSIRStorage_text = getString("GroupingSIRStorage_text");
	
	/**
	 * Messages for the member-selection panel about member counts and limits.
	 */
	public static String SelSIRClusterMemberPanel_MemberCountError = getString("SelSIRClusterMemberPanel_MemberCountError");
	public static String SelSIRClusterMemberPanel_COPANMemberCountError = getString("SelSIRClusterMemberPanel_COPANMemberCountError");
	public static String SelSIRClusterMemberPanel_MaxmimumNumberOfNodes = getString("SelSIRClusterMemberPanel_MaxmimumNumberOfNodes");
	public static String SelSIRClusterMemberPanel_MaxSmallerThanSelected = getString("SelSIRClusterMemberPanel_MaxSmallerThanSelected");
	public static String SelSIRClusterMemberPanel_Generic_MemberCountError = getString("SelSIRClusterMemberPanel_Generic_MemberCountError");
	
	/**
	 * Further member-selection texts: a description variant and checks on login, channel and
	 * quorum state.
	 */
	public static String SelSIRClusterMemberPanel_MustContainLocalServer = getString("SelSIRClusterMemberPanel_MustContainLocalServer");
	public static String SelSIRClusterMemberPanel_NotLoginAllServers = getString("SelSIRClusterMemberPanel_NotLoginAllServers");
	public static String SelSIRClusterMemberPanel_RootLoginUserError = getString("SelSIRClusterMemberPanel_RootLoginUserError");
	public static String SelSIRClusterMemberPanel_Description = getString("SelSIRClusterMemberPanel_Description");
	public static String SelSIRClusterMemberPanel_COPANDescription = getString("SelSIRClusterMemberPanel_COPANDescription");
	public static String SelSIRClusterMemberPanel_Generic_Description = getString("SelSIRClusterMemberPanel_Generic_Description");
	public static String SelSIRClusterMemberPanel_SelectSIRServer = getString("SelSIRClusterMemberPanel_SelectSIRServer");
	public static String SelSIRClusterMemberPanel_FibreChannelNotEnabled = getString("SelSIRClusterMemberPanel_FibreChannelNotEnabled");
	public static String SelSIRClusterMemberPanel_FibreChannelInitiatorNotEnabled = getString("SelSIRClusterMemberPanel_FibreChannelInitiatorNotEnabled");
	public static String SelSIRClusterMemberPanel_FibreChannelTargetNotEnabled = getString("SelSIRClusterMemberPanel_FibreChannelTargetNotEnabled");
	public static String SelSIRClusterMemberPanel_QuorumMustBeEnabled = getString("SelSIRClusterMemberPanel_QuorumMustBeEnabled");
	
	/**
	 * Errors and status messages from reading options and checking virtual devices and hash
	 * ranges.
	 */
	public static String SIRNotEnabled = getString("SIRNotEnabled");
	public static String GettingSIROptions = getString("GettingSIROptions");
	public static String NotSameStorageType = getString("NotSameStorageType");
	public static String FailedToGetSIROptions = getString("FailedToGetSIROptions");
	public static String CannotFindVirtualDevByGUID = getString("CannotFindVirtualDevByGUID");
	public static String VirtualDeviceNameWrong = getString("VirtualDeviceNameWrong");
	public static String VirtualDeviceHasOverlapRange = getString("VirtualDeviceHasOverlapRange");
	public static String NotContinuousRange = getString("NotContinuousRange");
	public static String NotFullRange = getString("NotFullRange");
	public static String NotEvenDistributed = getString("NotEvenDistributed");
	
	/**
	 * Labels and validation messages for the cluster name and password page.
	 */
	public static String EnableSIRClusterInfoPanel_title = getString("EnableSIRClusterInfoPanel_title");
	public static String EnableSIRClusterInfoPanel_Description = getString("EnableSIRClusterInfoPanel_Description");
	public static String EnableSIRClusterInfoPanel_EmptyClusterName = getString("EnableSIRClusterInfoPanel_EmptyClusterName");
	public static String EnableSIRClusterInfoPanel_IllegalClusterName = getString("EnableSIRClusterInfoPanel_IllegalClusterName");
	public static String EnableSIRClusterInfoPanel_MismatchedPassword = getString("EnableSIRClusterInfoPanel_MismatchedPassword");
	public static String EnableSIRClusterInfoPanel_EmptyPassword = getString("EnableSIRClusterInfoPanel_EmptyPassword");
	public static String EnableSIRClusterInfoPanel_ClusterName = getString("EnableSIRClusterInfoPanel_ClusterName");
	public static String EnableSIRClusterInfoPanel_RootPassword = getString("EnableSIRClusterInfoPanel_RootPassword");
	public static String EnableSIRClusterInfoPanel_ConfirmPassword = getString("EnableSIRClusterInfoPanel_ConfirmPassword");
	
	/**
	 * The scenario panel's title and its no-scenario error, followed by device and transaction
	 * errors.
	 */
	public static String EnableSIRClusterScenarioPanel_title = getString("EnableSIRClusterScenarioPanel_title");
	public static String EnableSIRClusterScenarioPanel_NoScenario = getString("EnableSIRClusterScenarioPanel_NoScenario");
	public static String CannotFindPhysicalDevByGUID = getString("CannotFindPhysicalDevByGUID");
	public static String PhysicalDeviceNotVirtualized = getString("PhysicalDeviceNotVirtualized");
	public static String FailedToBeginTransaction = getString("FailedToBeginTransaction");
	public static String FailedToCreateVirtualDevOnPhysicalDev =  getString("FailedToCreateVirtualDevOnPhysicalDev");
	
	/**
	 * Confirmation texts and errors raised when hashes are assigned and the cluster is enabled.
	 */
	public static String EnableSIRClusterPanel_ConfirmInput = getString("EnableSIRClusterPanel_ConfirmInput");
	public static String EnableSIRClusterPanel_ClusterMember = getString("EnableSIRClusterPanel_ClusterMember");
	public static String NotContinuousRangeAmongServers = getString("NotContinuousRangeAmongServers");
	public static String FailToAssignHash = getString("FailToAssignHash");
	public static String FailToEnableCluster = getString("FailToEnableCluster");
	
	/**
	 * Captions for memory and processor figures.
	 */
	public static String Memory = getString("Memory");
	public static String CPU = getString("CPU");
	
	/**
	 * Storage captions, state messages and errors from storage preparation.
	 */
	public static String IndexStorage = getString("IndexStorage");
	public static String DataStorage = getString("DataStorage");
	public static String SIRNotEnabledOnServer = getString("SIRNotEnabledOnServer");
	public static String SIRClusterEnabled = getString("SIRClusterEnabled");
	public static String CannotGetMemInfo = getString("CannotGetMemInfo");
	public static String PhysicalDevBigDifference = getString("PhysicalDevBigDifference");
	public static String FailedToAddClient = getString("FailedToAddClient");
	
	/**
	 * Failure messages from assignment, password, secret, pool, rename and quorum steps, plus
	 * name-length and conflict warnings.
	 */
	public static String FailedToEnableFibreChannelProtocol = getString("FailedToEnableFibreChannelProtocol");
	public static String FailedToAssignDevice = getString("FailedToAssignDevice");
	public static String FailToChangeRootPassword = getString("FailToChangeRootPassword");
	public static String FailToSetupSharedSecret = getString("FailToSetupSharedSecret");
	public static String FailToCreateStoragePool = getString("FailToCreateStoragePool");
	public static String FailToRenamePhysicalDev = getString("FailToRenamePhysicalDev");
	public static String FailToGetPhysicalDevInfo = getString("FailToGetPhysicalDevInfo");
	public static String CannotFindDataStorage = getString("CannotFindDataStorage");
	public static String ClusterNameLengthLessThan64 = getString("ClusterNameLengthLessThan64");
	public static String FailedToCreateQuorumDrive = getString("FailedToCreateQuorumDrive");
	public static String NotCoverFullHashRange = getString("NotCoverFullHashRange");
	public static String CleanSIRPhysicalDisks = getString("CleanSIRPhysicalDisks");
	public static String SIRRepositoriesExistWarning = getString("SIRRepositoriesExistWarning");
	public static String ConflictClusterName = getString("ConflictClusterName");
	public static String ChangeRoorPassword = getString("ChangeRoorPassword");
	
	/**
	 * Texts for the connectivity check and the scan.
	 */
	public static String CheckConnectivity_text = getString("CheckConnectivity_text");
	public static String ConnectivityError = getString("ConnectivityError");
	public static String ScanningSIRStorage = getString("ScanningSIRStorage");
	
	/**
	 * Progress-stage names and the matching log lines written while the cluster is configured.
	 */
	public static String ConnectivityProgess = getString("ConnectivityProgess");
	public static String PrepareSIRStorageProcess = getString("PrepareSIRStorageProcess");
	public static String ConnectionInfo_Log = getString("ConnectionInfo_Log");
	public static String EnableQuorum_Log = getString("EnableQuorum_Log");
	public static String CreateIndex_Log = getString("CreateIndex_Log");
	public static String CreateData_Log = getString("CreateData_Log");
	public static String AssignSIRStorageProcess = getString("AssignSIRStorageProcess");
	public static String AssignSIRStorage_Log = getString("AssignSIRStorage_Log");
	public static String ChangeRootPasswordProcess = getString("ChangeRootPasswordProcess");
	public static String ChangeRootPassword_Log = getString("ChangeRootPassword_Log");
	public static String SetSecurityProcess = getString("SetSecurityProcess");
	public static String SetSecurity_Log = getString("SetSecurity_Log");
	public static String ScanStorage_Log = getString("ScanStorage_Log");
	public static String MissingVirtualDev_Log = getString("MissingVirtualDev_Log");
	public static String GroupStorageProcess = getString("GroupStorageProcess");
	public static String CreatePool_Log = getString("CreatePool_Log");
	public static String AddDevToPool_Log = getString("AddDevToPool_Log");
	public static String EnableClusterProcess = getString("EnableClusterProcess");
	public static String EnableCluster_Log = getString("EnableCluster_Log");
	public static String StartConfig_Log = getString("StartConfig_Log");
	public static String ConnectivityFailure_Log = getString("ConnectivityFailure_Log");
	public static String SetupClusterSuccess_Log = getString("SetupClusterSuccess_Log");
	
	/**
	 * Extra informational texts about repository state and the connectivity table.
	 */
	public static String ConfigurationRepositoryEnabled = getString("ConfigurationRepositoryEnabled");
	public static String SNSTableConnectivityInfo = getString("SNSTableConnectivityInfo");
	public static String SNSTableConnectivityInfo2 = getString("SNSTableConnectivityInfo2");
}
