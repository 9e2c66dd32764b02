/*
 * Loads the share-assignment wizard's text from a resource bundle and exposes each entry as a
 * public static string. The bundle name is this class's fully qualified name with "Const"
 * appended, resolved through Resource.getResourceHandle. Each field below is filled once, during
 * class initialization, by calling getString with a key equal to the field's name. Later changes
 * to the bundle or default locale therefore do not reach these fields.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * <p> Title: ShareAssignWizardStr </p>.
 */
public class ShareAssignWizardStr
{
    /**
     * This must stay declared above the string fields. Static initializers run in source order, so
     * otherwise getString would see a null bundle and throw a NullPointerException that its catch
     * clause does not handle. A throwaway instance is created only to obtain the class name.
     */
    static ResourceBundle bundle = Resource.getResourceHandle( (new ShareAssignWizardStr().getClass()).getName() + "Const");

    /**
     * Looks up sKey in the bundle. When the key is absent it prints the stack trace and returns
     * the key itself, so a missing SAW_heading entry leaves SAW_heading holding the text
     * "SAW_heading" instead of failing.
     */
    public final static String getString(String sKey)
    {
        try
        {
            return bundle.getString(sKey);
        }
        catch( MissingResourceException e )
        {
            e.printStackTrace();
        }
        return sKey;
    }

    public static String WizardDialogTitle = getString("WizardDialogTitle");

    public static String SAW_heading = getString("SAW_heading");
    public static String SAW_subHeading = getString("SAW_subHeading");
    public static String SAW_description = getString("SAW_description");

    public static String SUP_labelPrompt = getString("SUP_labelPrompt");
    public static String SUP_selectAllWinClients = getString("SUP_selectAllWinClients");
    public static String SUP_labelNext = getString("SUP_labelNext");
    public static String SUP_heading = getString("SUP_heading");
    public static String SUP_subHeading = getString("SUP_subHeading");
    public static String SUP_checkSymbol = getString("SUP_checkSymbol");
    public static String SUP_tableColName = getString("SUP_tableColName");
    public static String SUP_tooManySelectedUsers = getString("SUP_tooManySelectedUsers");

    public static String SSP_labelPrompt = getString("SSP_labelPrompt");
    public static String SSP_selectAllShares = getString("SSP_selectAllShares");
    public static String SSP_labelNext = getString("SSP_labelNext");
    public static String SSP_heading = getString("SSP_heading");
    public static String SSP_subHeading = getString("SSP_subHeading");
    public static String SSP_tableColChackSymbol = getString("SSP_tableColChackSymbol");
    public static String SSP_tableColShareName = getString("SSP_tableColShareName");
    public static String SSP_tableColPermission = getString("SSP_tableColPermission");

    public static String CSI_dialogTitle = getString("CSI_dialogTitle");
    public static String CSI_labelPrompt = getString("CSI_labelPrompt");
    public static String CSI_textDescription = getString("CSI_textDescription");
    public static String CSI_buttonYes = getString("CSI_buttonYes");
    public static String CSI_buttonNo = getString("CSI_buttonNo");
    public static String CSI_buttonCancel = getString("CSI_buttonCancel");

    public static String SAF_title = getString("SAF_title");
    public static String SAF_clickFinish = getString("SAF_clickFinish");
    public static String SAF_heading = getString("SAF_heading");
    public static String SAF_subHeading = getString("SAF_subHeading");
    public static String SAF_infoWindowsClients = getString("SAF_infoWindowsClients");
    public static String SAF_infoNewPermission = getString("SAF_infoNewPermission");

    public static String CollisionShareInfoDialog_Mnemonic_theYesButton = getString("CollisionShareInfoDialog_Mnemonic_theYesButton");
    public static String CollisionShareInfoDialog_Mnemonic_theNoButton = getString("CollisionShareInfoDialog_Mnemonic_theNoButton");
    public static String CollisionShareInfoDialog_Mnemonic_theCancelButton = getString("CollisionShareInfoDialog_Mnemonic_theCancelButton");

}
