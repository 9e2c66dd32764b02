/*
 * Holds the set-quota wizard's localised strings as public static fields, each read once from a
 * resource bundle while the class initialises. The bundle is looked up first, then every field
 * calls getString with its own name as the key, in the order the fields appear. A key missing from
 * the bundle leaves the field holding the key text itself. The welcome and final panels read these
 * fields directly, for example SQW_title and SQF_heading.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SetQuotaWizardStr {
    /**
     * The bundle name is this class name plus "Const", giving
     * "com.rennonix.ipsan.console.wizard.setquota.SetQuotaWizardStrConst". This must stay above
     * the string fields, because static initialisers run in textual order and getString needs the
     * bundle already set.
     */
    static ResourceBundle bundle = Resource
            .getResourceHandle(new SetQuotaWizardStr().getClass().getName()
                    + "Const");

    /**
     * Returns the bundle's text for key. A MissingResourceException is printed and the key itself
     * is returned, so a missing entry cannot abort class initialisation. Example: with no
     * "SQF_title" entry, SQF_title holds the literal "SQF_title", and the final panel shows that
     * as its title.
     */
    public static final String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return key;
        }
    }


    /**
     * Each field below is assigned once, at class load, and is not final, so any code may reassign
     * it later; changing the bundle after load does not update a field.
     */
    public static String WizardTitle = getString("WizardTitle");

    public static String NormalDialog_title = getString("NormalDialog_title");

    /**
     * These three feed the SetQuotaWelcomePanel constructor as its title, subtitle and
     * description, in that order.
     */
    public static String SQW_title = getString("SQW_title");

    public static String SQW_subTitle = getString("SQW_subTitle");

    public static String SQW_description = getString("SQW_description");

    public static String SQU_heading = getString("SQU_heading");

    public static String SQU_subHeading = getString("SQU_subHeading");

    public static String SQU_promptLabel = getString("SQU_promptLabel");

    public static String SQU_selectAllWinClients = getString("SQU_selectAllWinClients");

    public static String SQU_promptNext = getString("SQU_promptNext");

    public static String SQU_checkSymbol = getString("SQU_checkSymbol");

    public static String SQU_tableColClientName = getString("SQU_tableColClientName");

    public static String SRQ_promptabel = getString("SRQ_promptabel");

    public static String SRQ_setQuotaButton = getString("SRQ_setQuotaButton");

    public static String SRQ_promptPushNext = getString("SRQ_promptPushNext");

    public static String SRQ_promptSetQuota = getString("SRQ_promptSetQuota");

    public static String SRQ_labeSoftLimit = getString("SRQ_labeSoftLimit");

    public static String SRQ_defaultLimitValue = getString("SRQ_defaultLimitValue");

    public static String SRQ_labelMB = getString("SRQ_labelMB");

    public static String SRQ_labelHardLimit = getString("SRQ_labelHardLimit");

    public static String SRQ_heading = getString("SRQ_heading");

    public static String SRQ_subHeading = getString("SRQ_subHeading");

    public static String SRQ_buttonOK = getString("SRQ_buttonOK");

    public static String SRQ_buttonCancel = getString("SRQ_buttonCancel");

    public static String SRQ_setQuotaDialogTitle = getString("SRQ_setQuotaDialogTitle");

    public static String SRQ_setQuotaForResLabel = getString("SRQ_setQuotaForResLabel");

    public static String SRQ_hardLower = getString("SRQ_hardLower");

    public static String SRQ_warnSoftLessThanZero = getString("SRQ_warnSoftLessThanZero");

    public static String SRQ_warnSoftOverVdevSize = getString("SRQ_warnSoftOverVdevSize");

    public static String SRQ_warnHardOverVdevSize = getString("SRQ_warnHardOverVdevSize");

    public static String SRQ_warnSoftOverHard = getString("SRQ_warnSoftOverHard");

    public static String SRQ_columnNasResName = getString("SRQ_columnNasResName");

    public static String SRQ_columnSL = getString("SRQ_columnSL");

    public static String SRQ_columnHL = getString("SRQ_columnHL");

    public static String CQI_dialogTitle = getString("CQI_dialogTitle");

    public static String CQI_labelConfirm = getString("CQI_labelConfirm");

    public static String CQI_buttonYes = getString("CQI_buttonYes");

    public static String CQI_buttonCancel = getString("CQI_buttonCancel");
    
    public static String CQI_buttonNo = getString("CQI_buttonNo");

    public static String CQI_textDescription = getString("CQI_textDescription");

    /**
     * Read by SetQuotaFinalPanel for its title label, the prompt below the summary, and its
     * header.
     */
    public static String SQF_title = getString("SQF_title");

    public static String SQF_clickFinish = getString("SQF_clickFinish");

    public static String SQF_heading = getString("SQF_heading");

    public static String SQF_subHeading = getString("SQF_subHeading");

    /**
     * Heads the final panel's summary; the panel adds a newline after it, then one tab-indented
     * line per selected Windows client.
     */
    public static String SQF_infoWindowsClients = getString("SQF_infoWindowsClients");

    /**
     * The final panel's summary appends the soft or hard limit value straight after these two
     * labels with no separator, so any space or colon must come from the bundle text; for example,
     * a label "Soft: " and a value of 100 give "Soft: 100".
     */
    public static String SQF_infoSoftLimit = getString("SQF_infoSoftLimit");

    public static String SQF_infoHardLimit = getString("SQF_infoHardLimit");

    public static String infoTextLimit = getString("infoTextLimit");

    public static String infoTextHardLimit = getString("infoTextHardLimit");

    public static String infoTextMB = getString("infoTextMB");


    /**
     * The mnemonic keys use the ClassName_Mnemonic_field pattern rather than the short prefixes
     * above.
     */
    public static String SetResourcesQuotaPanel_Mnemonic_theOKButton = getString("SetResourcesQuotaPanel_Mnemonic_theOKButton");

    public static String SetResourcesQuotaPanel_Mnemonic_theCancelButton = getString("SetResourcesQuotaPanel_Mnemonic_theCancelButton");


    public static String CollisionQuotaInfoDialog_Mnemonic_theYesButton = getString("CollisionQuotaInfoDialog_Mnemonic_theYesButton");

    public static String CollisionQuotaInfoDialog_Mnemonic_theNoButton = getString("CollisionQuotaInfoDialog_Mnemonic_theNoButton");

    public static String CollisionQuotaInfoDialog_Mnemonic_theCancelButton = getString("CollisionQuotaInfoDialog_Mnemonic_theCancelButton");
}
