/*
 * Supplies the localized texts of the create virtual disk wizard. A resource bundle named after
 * this class with a "Const" suffix is loaded once, and each public constant is filled from it
 * through getString at class load, with private label replacement applied to every text that is
 * found. The data source uses these constants for its progress and result dialogs.
 */
package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CreateDiskStr {

	/**
	 * Must stay declared above the constants: static fields initialize in text order, so a
	 * constant placed first would call getString while bundle is still null and fail with a
	 * NullPointerException, which the catch below does not handle.
	 */
	static ResourceBundle bundle = Resource
			.getResourceHandle(new CreateDiskStr().getClass()
					.getName()
					+ "Const");

	/**
	 * A missing key does not stop class loading: the stack trace is printed and the key itself is
	 * returned, so a missing "Wizard_title_text" would appear as that key in the wizard title.
	 */
	public static final String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}

	/**
	 * Values are resolved once at class load, so later changes to the bundle or to label
	 * replacement are not seen by these fields.
	 */
	public final static String Wizard_title_text = getString("Wizard_title_text");
	
	public final static String Wizard_WelcomeInstruction_text = getString("Wizard_WelcomeInstruction_text");
	
	public final static String Wizard_InputHeading_text = getString("Wizard_InputHeading_text");
	
	public final static String Wizard_InputInstruction_text = getString("Wizard_InputInstruction_text");
	
	public final static String Wizard_InputDiskName_text = getString("Wizard_InputDiskName_text");
	
	public final static String Wizard_InputDiskSize_text = getString("Wizard_InputDiskSize_text");
	
	public final static String Wizard_GB_text = getString("Wizard_GB_text");
	
	public final static String Wizard_MB_text = getString("Wizard_MB_text");
	
	public final static String Wizard_TotalSelectedSpace_text = getString("Wizard_TotalSelectedSpace_text");
	
	public final static String Wizard_VirtualDiskSize_text = getString("Wizard_VirtualDiskSize_text");
	
	public final static String Wizard_DeviceName_text = getString("Wizard_DeviceName_text");
	
	public final static String Wizard_SCSIAddr_text = getString("Wizard_SCSIAddr_text");
	
	public final static String Wizard_SizeMB_text = getString("Wizard_SizeMB_text");
	
	public final static String Wizard_ID_text = getString("Wizard_ID_text");
	
	public final static String Wizard_InvalidCharactersForName_text = getString("Wizard_InvalidCharactersForName_text");
	
	public final static String Wizard_VerifyHeading_text = getString("Wizard_VerifyHeading_text");
	
	public final static String Wizard_VerifyInstruction_text = getString("Wizard_VerifyInstruction_text");
	
	public final static String Wizard_LoadingPhysicalDevices_text = getString("Wizard_LoadingPhysicalDevices_text");
	
	public final static String Wizard_EnterAValue_text = getString("Wizard_EnterAValue_text");
	
	public final static String Wizard_DuplicateDiskNameExists_text = getString("Wizard_DuplicateDiskNameExists_text");
	
	public final static String Wizard_EnterValidNumber_text = getString("Wizard_EnterValidNumber_text");
	
	public final static String Wizard_SelectedAtLeastOneDevice = getString("Wizard_SelectedAtLeastOneDevice");
	
	public final static String Wizard_SelectedSizeMustBeGreater_text = getString("Wizard_SelectedSizeMustBeGreater_text");
	
	public final static String Wizard_CreatingVirtualDisk_text = getString("Wizard_CreatingVirtualDisk_text");
	
	public final static String Wizard_CreateDiskSuccess_text = getString("Wizard_CreateDiskSuccess_text");
	
	public final static String Wizard_CreateDiskFailed_text = getString("Wizard_CreateDiskFailed_text");
	
	public final static String Wizard_DefaultDiskName_text = getString("Wizard_DefaultDiskName_text");
}
