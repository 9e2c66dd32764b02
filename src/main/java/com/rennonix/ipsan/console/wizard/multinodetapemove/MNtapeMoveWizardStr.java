/*
 * Loads the multi-node tape move wizard's display strings from a resource bundle and exposes each
 * one as a public static field. The bundle name comes from this class's own name plus "Const", so
 * it resolves to com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWizardStrConst.
 * Static initializers run in textual order, so the bundle is assigned before any field below calls
 * getString. Every field is read once, when the class is first initialized, and passed through the
 * private-label replacement. Panels such as the welcome and target-server steps read these fields
 * directly.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the ResourceBundle class for the MNtapeMoveWizardStrConst resource,
 * which contains all the Strings Const for the multi-node tape move wizard.
 * 
 * To use: MNtapeMoveWizardStr.lblWelcome_text ...
 */
public class MNtapeMoveWizardStr
{
    /* Get string value from resource file. */
    static ResourceBundle bundle = 
    		Resource.getResourceHandle(new MNtapeMoveWizardStr().getClass().getName() + "Const");
    
    // This always returns a string.
    public static final String getString( String key )
    {
    	// A key that is missing from the bundle does not fail class initialization. Instead, the
    	// stack trace is printed and the key itself is returned as the text.
    	try
    	{
    		// Label replacement is applied only to text found in the bundle. A missing key is
    		// returned as it is, without replacement.
    		return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
    	}
    	catch(MissingResourceException e)
    	{
    		e.printStackTrace();
    		// The fallback text is the key string, and each key below equals its field name, so a
    		// missing entry shows the field name on screen.
    		return key;
    	}
    }
	
    //=======================================================
	// TapeCopy Wizard
	//=======================================================
    // ----- WelcomePanel -----
    public static String lblWelcome_text    			= MNtapeMoveWizardStr.getString("lblWelcome_text");
    /**
     * These three welcome strings are passed, in this order, to the WelcomePanel constructor by
     * the welcome step.
     */
    public static String lblWelcome2_text    			= MNtapeMoveWizardStr.getString("lblWelcome2_text");
    public static String txtpaneInfo_text				= MNtapeMoveWizardStr.getString("txtpaneInfo_text");
    // title
    public static String TapeCopyWizard_title			= MNtapeMoveWizardStr.getString("TapeCopyWizard_title");
    public static String NotVirtualTape_text			= MNtapeMoveWizardStr.getString("NotVirtualTape_text");
    public static String TapeCopyEnabled_text			= MNtapeMoveWizardStr.getString("TapeCopyEnabled_text");
    public static String ReplicationEnabled_text		= MNtapeMoveWizardStr.getString("ReplicationEnabled_text");
    public static String NotQualifiedTapesForMove_text		
    													= MNtapeMoveWizardStr.getString("NotQualifiedTapesForMove_text");
    public static String NotQualifiedTapesForReturn_text		
    													= MNtapeMoveWizardStr.getString("NotQualifiedTapesForReturn_text");
    /**
     * This sub-title and the heading and sub-heading keys two lines below are the ones the
     * target-server selection step displays.
     */
    public static String lblSubTitleGetTarget_text  	= MNtapeMoveWizardStr.getString("lblSubTitleGetTarget_text");
    public static String btnAddServer_text 				= MNtapeMoveWizardStr.getString("btnAddServer_text");
    public static String lblHeadingGetTarget_text 		= MNtapeMoveWizardStr.getString("lblHeadingGetTarget_text");
    public static String lblSubHeadingGetTarget_text 	= MNtapeMoveWizardStr.getString("lblSubHeadingGetTarget_text");
    /**
     * The lookup uses the exact key string, so a name without the usual _text suffix works the
     * same way as long as the resource entry matches it.
     */
    public static String PrimaryServerAsClientOnTargetServer	
    													= MNtapeMoveWizardStr.getString("PrimaryServerAsClientOnTargetServer");
    public static String TargetServerIPInfo_text		= MNtapeMoveWizardStr.getString("TargetServerIPInfo_text");
    public static String lblTargetServerIP_text			= MNtapeMoveWizardStr.getString("lblTargetServerIP_text");
    public static String txtAreaDescForTargetServerIP_text			
    													= MNtapeMoveWizardStr.getString("txtAreaDescForTargetServerIP_text");
    /**
     * Keys must match the resource file character for character, spelling included. Any mismatch
     * goes through the catch in getString and shows the raw key.
     */
    public static String lblHeadingGetServerlIP_text 	= MNtapeMoveWizardStr.getString("lblHeadingGetServerlIP_text");
    public static String lblSubHeadingGetServerIP_text 	= MNtapeMoveWizardStr.getString("lblSubHeadingGetServerIP_text");
    public static String lblSubTitleGetServerIP_text  	= MNtapeMoveWizardStr.getString("lblSubTitleGetServerIP_text");
    public static String Invalid_IP_text				= MNtapeMoveWizardStr.getString("Invalid_IP_text");
    public static String EnterTargetServerIP_text		= MNtapeMoveWizardStr.getString("EnterTargetServerIP_text");
    public static String PrimaryServer_text				= MNtapeMoveWizardStr.getString("PrimaryServer_text");
    public static String TargetServer_text				= MNtapeMoveWizardStr.getString("TargetServer_text");
    public static String lblHeadingStartTime_text      = MNtapeMoveWizardStr.getString("lblHeadingStartTime_text");
    public static String lblSubHeadingStartTime_text	  = MNtapeMoveWizardStr.getString("lblSubHeadingStartTime_text");
	/**
	 * The fields are not final, so the values are fixed only by this one-time initialization and
	 * stay as read unless some code reassigns them.
	 */
	public static String lblSubTitleSetWaitTime_text	  = MNtapeMoveWizardStr.getString("lblSubTitleSetWaitTime_text");
	public static String chkboxWaitTime_text	  		  = MNtapeMoveWizardStr.getString("chkboxWaitTime_text");
	public static String lblWaitTime2_text	  			  = MNtapeMoveWizardStr.getString("lblWaitTime2_text");
	public static String txtAreaDescWaitTime_text		  = MNtapeMoveWizardStr.getString("txtAreaDescWaitTime_text");
    /**
     * Like every field here, this one is looked up with the same name as its key and resolved at
     * class initialization, not when it is displayed.
     */
    public static String lblHeadingSelTapeLocation_text = MNtapeMoveWizardStr.getString("lblHeadingSelTapeLocation_text");
    public static String lblSubHeadingSelTapeLocation_text = MNtapeMoveWizardStr.getString("lblSubHeadingSelTapeLocation_text");
    public static String lblSubTitleSelTapeLocation_text    = MNtapeMoveWizardStr.getString("lblSubTitleSelTapeLocation_text");
    public static String lblSlot_text    				= MNtapeMoveWizardStr.getString("lblSlot_text");
    public static String InvalidTapeLocation_text		= MNtapeMoveWizardStr.getString("InvalidTapeLocation_text");
    public static String ResourceInfo_text				= MNtapeMoveWizardStr.getString("ResourceInfo_text");
    public static String MultiResourceInfo_text			= MNtapeMoveWizardStr.getString("MultiResourceInfo_text");
    public static String lblHeadingTapeCopySetupInfo_text = MNtapeMoveWizardStr.getString("lblHeadingTapeCopySetupInfo_text");
    public static String lblSubHeadingTapeCopySetupInfo_text    
    													= MNtapeMoveWizardStr.getString("lblSubHeadingTapeCopySetupInfo_text");
    public static String lblSubTitleTapeCopySetupInfo_text  = MNtapeMoveWizardStr.getString("lblSubTitleTapeCopySetupInfo_text");
    public static String TapeCopyConfirmation_text			= MNtapeMoveWizardStr.getString("TapeCopyConfirmation_text");
    /**
     * Error texts are read at the same time as labels, so a missing error key is reported by a
     * printed stack trace at class load, not when the error occurs.
     */
    public static String TargetServerNotLoggedIn_text		= MNtapeMoveWizardStr.getString("TargetServerNotLoggedIn_text");
    public static String NotEnoughSpace_text				= MNtapeMoveWizardStr.getString("NotEnoughSpace_text");
    public static String GeneralError_text					= MNtapeMoveWizardStr.getString("GeneralError_text");
    public static String ServerIPNotValidated_text			= MNtapeMoveWizardStr.getString("ServerIPNotValidated_text");
    public static String ServerNameNotResolved_text			
    													= MNtapeMoveWizardStr.getString("ServerNameNotResolved_text");
    /**
     * The key is used as spelled, so the resource entry must be spelled the same way.
     */
    public static String ReplicationOptionNotAutorized_text = MNtapeMoveWizardStr.getString("ReplicationOptionNotAutorized_text");
    public static String PrimaryTapeInfo_text	    		= MNtapeMoveWizardStr.getString("PrimaryTapeInfo_text");  
    public static String TargetTapeLocation_text    		= MNtapeMoveWizardStr.getString("TargetTapeLocation_text"); 
    public static String StartTapeCopyImmediately_text      
    													= MNtapeMoveWizardStr.getString("StartTapeCopyImmediately_text");
    public static String TapeCopyWaitTime_text				= MNtapeMoveWizardStr.getString("TapeCopyWaitTime_text");
    public static String VirtualTapeVault_text = MNtapeMoveWizardStr.getString("VirtualTapeVault_text");
    public static String VirtualTapeLibraries_text = MNtapeMoveWizardStr.getString("VirtualTapeLibraries_text");
    public static String VirtualTapeDrives_text = MNtapeMoveWizardStr.getString("VirtualTapeDrives_text");
    public static String StandAloneVirtualTapeDrive_text = MNtapeMoveWizardStr.getString("StandAloneVirtualTapeDrive_text");
    public static String VirtualTapeDrive_text = MNtapeMoveWizardStr.getString("VirtualTapeDrive_text");
    public static String VirtualTapeLibrary_text = MNtapeMoveWizardStr.getString("VirtualTapeLibrary_text");
    /**
     * This key has no _text suffix, but it is looked up exactly like the others.
     */
    public static String VirtualTapeLibraryNotEnabled    = MNtapeMoveWizardStr.getString("VirtualTapeLibraryNotEnabled");
    public static String FreeSlots_text				= MNtapeMoveWizardStr.getString("FreeSlots_text");
    public static String MediaType_text					= MNtapeMoveWizardStr.getString("MediaType_text");
    public static String NoSlotsInVLIB_text				= MNtapeMoveWizardStr.getString("NoSlotsInVLIB_text");
    public static String IncompatibleMediaType_text	= MNtapeMoveWizardStr.getString("IncompatibleMediaType_text");
    public static String MaxTapeCapacityMismatch_text	= MNtapeMoveWizardStr.getString("MaxTapeCapacityMismatch_text");
    public static String VDriveInUse_text   			= MNtapeMoveWizardStr.getString("VDriveInUse_text");
    /**
     * The lookup and the fallback on a missing key are the same as for every other field.
     */
    public static String TapeWithSameBarcodeOnTargetServer = MNtapeMoveWizardStr.getString("TapeWithSameBarcodeOnTargetServer");
    public static String CheckDuplicateTapeOnTargetServerFailed    
    													= MNtapeMoveWizardStr.getString("CheckDuplicateTapeOnTargetServerFailed");
    public static String TapeReplicationMismatchVersion_text= MNtapeMoveWizardStr.getString("TapeReplicationMismatchVersion_text");
    /**
     * Looked up on its own, separately from TapeCopyWizard_title above.
     */
    public static String MNtapeMoveWizard_title    		= MNtapeMoveWizardStr.getString("MNtapeMoveWizard_title");
    public static String CanNotGetMediaTypeOfDestination_text  
    													= MNtapeMoveWizardStr.getString("CanNotGetMediaTypeOfDestination_text");
    public static String CanNotGetMediaTypeOfTape_text  = MNtapeMoveWizardStr.getString("CanNotGetMediaTypeOfTape_text");
    public static String ParaIncompatibleMediaType_text = MNtapeMoveWizardStr.getString("ParaIncompatibleMediaType_text");
    public static String lblHeadingGetVirtualTapes_text = MNtapeMoveWizardStr.getString("lblHeadingGetVirtualTapes_text");
    /**
     * Each multi-line declaration is still one getString call, with the key equal to the field
     * name.
     */
    public static String GuiSANBridgeList_PleaseInputGroupName_text    
    													= MNtapeMoveWizardStr.getString("GuiSANBridgeList_PleaseInputGroupName_text");
    public static String NoSourceTapeSel_text    		= MNtapeMoveWizardStr.getString("NoSourceTapeSel_text");
    public static String taskProcessDlg_title    		= MNtapeMoveWizardStr.getString("taskProcessDlg_title");
    public static String moveTapesProcessing_text   	= MNtapeMoveWizardStr.getString("moveTapesProcessing_text");
    public static String createTargetServerSS_processing   
    													= MNtapeMoveWizardStr.getString("createTargetServerSS_processing");
    public static String createPrimaryServerSS_processing   
    													= MNtapeMoveWizardStr.getString("createPrimaryServerSS_processing");
    public static String multiNodeMove_title       		= MNtapeMoveWizardStr.getString("multiNodeMove_title");
    public static String resultInfoMsg					= MNtapeMoveWizardStr.getString("resultInfoMsg");
    public static String noTapesMovedInfoMsg			= MNtapeMoveWizardStr.getString("noTapesMovedInfoMsg");
    /**
     * A missing entry here also falls back to showing this field name.
     */
    public static String createShareSecretForMNTapeMove_process 
    													= MNtapeMoveWizardStr.getString("createShareSecretForMNTapeMove_process");
    public static String failedCreateShareSecret		= MNtapeMoveWizardStr.getString("failedCreateShareSecret");
    public static String cannotFindRemoteServerToCreateSS			
    													= MNtapeMoveWizardStr.getString("cannotFindRemoteServerToCreateSS");
    /**
     * This title and the text on the next line are two separate keys, and each can be missing on
     * its own.
     */
    public static String multinode_disconnect_title		= MNtapeMoveWizardStr.getString("multinode_disconnect_title");
    public static String multinode_disconnect_text		= MNtapeMoveWizardStr.getString("multinode_disconnect_text");
    public static String isStubTape_text				= MNtapeMoveWizardStr.getString("isStubTape_text");
    public static String isDATape_text					= MNtapeMoveWizardStr.getString("isDATape_text");
    public static String isBorrowedInTape_text			= MNtapeMoveWizardStr.getString("isBorrowedInTape_text");
    public static String isLentOutTape_text				= MNtapeMoveWizardStr.getString("isLentOutTape_text");
    public static String isNotSharedTape_text			= MNtapeMoveWizardStr.getString("isNotSharedTape_text");
    public static String isReplicationEnabled_text		= MNtapeMoveWizardStr.getString("isReplicationEnabled_text");
    public static String succeedForceOwnerBack_text	= MNtapeMoveWizardStr.getString("succeedForceOwnerBack_text");
    /**
     * Because fields are initialized in textual order, this last lookup runs after all the others,
     * once the bundle has been set.
     */
    public static String isWriteProtectionEnabled_text	= MNtapeMoveWizardStr.getString("isWriteProtectionEnabled_text");
}
