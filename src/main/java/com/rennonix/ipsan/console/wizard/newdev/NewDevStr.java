/*
 * Loads the dialog's localized texts and mnemonic letters once, at class load, from a resource
 * bundle named after this class plus the suffix Const.
 */
package com.rennonix.ipsan.console.wizard.newdev;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NewDevStr {
    /**
     * Declared before the text fields so the bundle exists when their initializers call getString.
     */
    static ResourceBundle bundle = Resource.getResourceHandle((new NewDevStr()).getClass().getName() +"Const");
    
    /**
     * Each value passes through PrivateLabelReplacement; a missing key prints its stack trace and
     * returns the key itself, so the UI shows the key text instead of failing.
     */
    static public final String getString(String key) {
            try {
                    return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
            } catch (MissingResourceException e) {
                    e.printStackTrace();
                    return key;
            }
    }
    
	public static String new_device_detection_text = getString("new_device_detection_text");
	public static String lblSubTitle_text = getString("lblSubTitle_text");
	public static String lblSubTitleNAS_text = getString("lblSubTitleNAS_text");
	public static String txtInstruction_text = getString("txtInstruction_text");
	public static String txtInstructionNAS_text = getString("txtInstructionNAS_text");
	public static String chkboxDisplayOption_text = getString("chkboxDisplayOption_text");
	public static String btnCreateSAN_text = getString("btnCreateSAN_text");
	public static String btnCreateNAS_text = getString("btnCreateNAS_text");
	public static String btnClose_text = getString("btnClose_text");
	public static String btnPrepareDisk_text = getString("btnPrepareDisk_text");
	public static String btnClaimDisk_text = getString("btnClaimDisk_text");
	/**
	 * DeviceDetectionDialog uses only the first character of each mnemonic value, so these values
	 * must not be empty.
	 */
	public static String btnCreateSAN_mnemonic = getString("btnCreateSAN_mnemonic");
	public static String btnCreateNAS_mnemonic = getString("btnCreateNAS_mnemonic");
	public static String btnClose_mnemonic = getString("btnClose_mnemonic");
	public static String btnPrepareDisk_mnemonic = getString("btnPrepareDisk_mnemonic");
	public static String btnClaimDisk_mnemonic = getString("btnClaimDisk_mnemonic");


}
