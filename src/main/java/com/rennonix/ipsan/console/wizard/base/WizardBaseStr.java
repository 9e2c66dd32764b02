/*
 * Loads the wizard base resource bundle and reads each button label, tooltip, action command,
 * mnemonic and message into a public static string when the class initializes. Every lookup passes
 * through PrivateLabelReplacement.LabelReplace; a missing key prints a stack trace and yields the
 * key itself, so the screen shows the key instead of failing.
 */
package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardBaseStr {

	/**
	 * The class name plus Const gives com.rennonix.ipsan.console.wizard.base.WizardBaseStrConst,
	 * the same bundle BaseStr loads. Static initializers run in textual order, so this must stay
	 * above the fields, whose getString calls would otherwise meet a null bundle.
	 */
	static ResourceBundle bundle = 
				Resource.getResourceHandle(new WizardBaseStr().getClass().getName()+"Const");
			
	public static final String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace( bundle.getString(key) );
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}

	public static String panelActions_toolTipText = getString("panelActions_toolTipText");
	public static String btnBack_toolTipText = getString("btnBack_toolTipText");
	public static String btnBack_text = getString("btnBack_text");
	public static String btnBack_actionCommand = getString("btnBack_actionCommand");

	public static String btnNext_toolTipText = getString("btnNext_toolTipText");
	public static String btnNext_text = getString("btnNext_text");
	public static String btnNext_actionCommand = getString("btnNext_actionCommand");

	public static String btnCancel_toolTipText = getString("btnCancel_toolTipText");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnCancel_actionCommand = getString("btnCancel_actionCommand");

	public static String btnFinish_text = getString("btnFinish_text");
	public static String btnAddMore_text = getString("btnAddMore_text");
	public static String btnAddMore_toolTipText = getString("btnAddMore_toolTipText");
	public static String btnAddMore_actionCommand = getString("btnAddMore_actionCommand");
	public static String btnCustom_text = getString("btnCustom_text");
	public static String btnCustom_toolTipText = getString("btnCustom_toolTipText");
	public static String btnCustom_actionCommand = getString("btnCustom_actionCommand");

	public static String	cancel_confirmation_text=getString("cancel_confirmation_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	public static String chkboxDisableWelcomeScreen_text = getString("chkboxDisableWelcomeScreen_text");
    
    public static String WizardDialog_Mnemonic_btnBack = getString("WizardDialog_Mnemonic_btnBack");
    public static String WizardDialog_Mnemonic_btnNext = getString("WizardDialog_Mnemonic_btnNext");
    public static String WizardDialog_Mnemonic_btnCancel = getString("WizardDialog_Mnemonic_btnCancel");
    public static String WizardDialog_Mnemonic_btnAddMore = getString("WizardDialog_Mnemonic_btnAddMore");
    public static String WizardDialog_Mnemonic_btnCustom = getString("WizardDialog_Mnemonic_btnCustom");
}
