/*
 * Loads the tape copy wizard's display strings from a resource bundle once, when the class is
 * initialized, and exposes them as public static fields. The static block opens the bundle before
 * any field initializer runs, and each field then calls getString with a key identical to its own
 * name. getString passes each value it finds through PrivateLabelReplacement.LabelReplace. A
 * missing key prints a stack trace and yields the key itself, so the wizard still shows some text.
 */
package com.rennonix.ipsan.console.wizard.tapecopy;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * This class defines the UI strings used in the tape copy wizard and its panels.
 */
public class TapeCopyWizardStr
{
	/**
	 * Set only by the static block below; it must be assigned before any field calls getString, or
	 * bundle.getString would throw a NullPointerException that the catch clause does not handle.
	 */
	static ResourceBundle bundle;
	
	/**
	 * Java runs static initializers in source order, so this block has to stay above the string
	 * fields; moving a field above it would make that field's lookup hit a null bundle.
	 */
	static
	{
		// The bundle name is this class's full name plus Const, that is
		// com.rennonix.ipsan.console.wizard.tapecopy.TapeCopyWizardStrConst; an instance is
		// created only to call getClass.
		bundle = Resource.getResourceHandle( new TapeCopyWizardStr().getClass().getName()+"Const" );
	}
	
	public static final String getString(
		String key )
	{
		// Only MissingResourceException is caught; other failures from the lookup or the
		// replacement propagate, and during class initialization they would surface as
		// ExceptionInInitializerError.
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString( key ));
		}
		catch (MissingResourceException e) 
		{
			e.printStackTrace();
		}
		// Reached only after a missing key; the raw key is returned without label replacement, so
		// a missing TapeCopyWizard_title, for example, shows as the text TapeCopyWizard_title.
		return key;
	}
	
    // Wizard Title
    public static String TapeCopyWizard_title = getString( "TapeCopyWizard_title" );
    /**
     * Each field is evaluated once at class initialization, so its value does not follow later
     * bundle changes, though being non-final it can be reassigned by any code.
     */
    public static String NotVirtualTape_text = getString( "NotVirtualTape_text" );

    public static String TapeCopyEnabled_text = getString( "TapeCopyEnabled_text" );
    public static String ReplicationEnabled_text = getString( "ReplicationEnabled_text" );

    // Panel Welcome
	public static String lblWelcome_text = getString( "lblWelcome_text" );
	public static String lblWelcome2_text = getString( "lblWelcome2_text" );
	public static String txtpaneInfo_text = getString( "txtpaneInfo_text" );

	//Panel GetTargetServer
	public static String lblSubTitleGetTarget_text = getString( "lblSubTitleGetTarget_text" );
	public static String btnAddServer_text = getString( "btnAddServer_text" );
	public static String lblHeadingGetTarget_text = getString( "lblHeadingGetTarget_text" );
	public static String lblSubHeadingGetTarget_text = getString( "lblSubHeadingGetTarget_text" );

	public static String PrimaryServerAsClientOnTargetServer = getString( "PrimaryServerAsClientOnTargetServer" );

	//Panel GetTargetServerIP
	public static String TargetServerIPInfo_text = getString( "TargetServerIPInfo_text" );
	public static String lblTargetServerIP_text = getString( "lblTargetServerIP_text" );
	public static String txtAreaDescForTargetServerIP_text = getString( "txtAreaDescForTargetServerIP_text" );

	public static String lblHeadingGetServerlIP_text = getString( "lblHeadingGetServerlIP_text" );
	public static String lblSubHeadingGetServerIP_text = getString( "lblSubHeadingGetServerIP_text" );
	public static String lblSubTitleGetServerIP_text = getString( "lblSubTitleGetServerIP_text" );

	public static String Invalid_IP_text = getString( "Invalid_IP_text" );
	public static String EnterTargetServerIP_text = getString( "EnterTargetServerIP_text" );

	public static String PrimaryServer_text = getString( "PrimaryServer_text" );
	public static String TargetServer_text = getString( "TargetServer_text" );

	//Panel TapeCopyStartTime
	public static String lblHeadingStartTime_text = getString( "lblHeadingStartTime_text" );
	public static String lblSubHeadingStartTime_text = getString( "lblSubHeadingStartTime_text" );

	public static String lblSubTitleSetWaitTime_text = getString( "lblSubTitleSetWaitTime_text" );
	public static String chkboxWaitTime_text = getString( "chkboxWaitTime_text" );
	public static String lblWaitTime2_text = getString( "lblWaitTime2_text" );

	public static String txtAreaDescWaitTime_text = getString( "txtAreaDescWaitTime_text" );

    //Panel TargetTapeLocation
	public static String lblHeadingSelTapeLocation_text = getString( "lblHeadingSelTapeLocation_text" );
	public static String lblSubHeadingSelTapeLocation_text = getString( "lblSubHeadingSelTapeLocation_text" );

	public static String lblSubTitleSelTapeLocation_text = getString( "lblSubTitleSelTapeLocation_text" );
	public static String lblSlot_text = getString( "lblSlot_text" );
	public static String InvalidTapeLocation_text = getString( "InvalidTapeLocation_text" );

	public static String ResourceInfo_text = getString( "ResourceInfo_text" );

    //Panel Finish
	public static String lblHeadingTapeCopySetupInfo_text = getString( "lblHeadingTapeCopySetupInfo_text" );
	public static String lblSubHeadingTapeCopySetupInfo_text = getString( "lblSubHeadingTapeCopySetupInfo_text" );

	public static String lblSubTitleTapeCopySetupInfo_text = getString( "lblSubTitleTapeCopySetupInfo_text" );

    public static String TapeCopyConfirmation_text = getString( "TapeCopyConfirmation_text" );

    //Error Message
    public static String TargetServerNotLoggedIn_text = getString( "TargetServerNotLoggedIn_text" );
    public static String NotEnoughSpace_text = getString( "NotEnoughSpace_text" );
    public static String GeneralError_text = getString( "GeneralError_text" );
    public static String ServerIPNotValidated_text = getString( "ServerIPNotValidated_text" );
    public static String ServerNameNotResolved_text = getString( "ServerNameNotResolved_text" );
    public static String ReplicationOptionNotAutorized_text = getString( "ReplicationOptionNotAutorized_text" );

	public static String PrimaryTapeInfo_text = getString( "PrimaryTapeInfo_text" );
	public static String TargetTapeLocation_text = getString( "TargetTapeLocation_text" );
	public static String StartTapeCopyImmediately_text = getString( "StartTapeCopyImmediately_text" );
	public static String TapeCopyWaitTime_text = getString( "TapeCopyWaitTime_text" );

    public static String VirtualTapeVault_text = getString( "VirtualTapeVault_text" );
    public static String VirtualTapeLibraries_text = getString( "VirtualTapeLibraries_text" );
    public static String VirtualTapeDrives_text = getString( "VirtualTapeDrives_text" );
    public static String StandAloneVirtualTapeDrive_text = getString( "StandAloneVirtualTapeDrive_text" );
    public static String VirtualTapeDrive_text = getString( "VirtualTapeDrive_text" );
    public static String VirtualTapeLibrary_text = getString( "VirtualTapeLibrary_text" );
    public static String VirtualTapeLibraryNotEnabled = getString( "VirtualTapeLibraryNotEnabled" );

    public static String FreeSlots_text = getString( "FreeSlots_text" );
    public static String MediaType_text = getString( "MediaType_text" );

    //Error Message
    public static String NoSlotsInVLIB_text = getString( "NoSlotsInVLIB_text" );
    public static String IncompatibleMediaType_text = getString( "IncompatibleMediaType_text" );
    public static String MaxTapeCapacityMismatch_text = getString( "MaxTapeCapacityMismatch_text" );
    public static String VDriveInUse_text = getString( "VDriveInUse_text" );
    public static String TapeWithSameBarcodeOnTargetServer = getString( "TapeWithSameBarcodeOnTargetServer" );
    public static String CheckDuplicateTapeOnTargetServerFailed = getString( "CheckDuplicateTapeOnTargetServerFailed" );
    public static String TapeReplicationMismatchVersion_text = getString( "TapeReplicationMismatchVersion_text" );
    public static String TheSameTargetLocationError = getString( "TheSameTargetLocationError" );
    
    
    
}
