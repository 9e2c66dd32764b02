/*
 * Looks up wizard strings in the resource bundle named after this class plus "Const" and passes
 * each through private-label replacement; a key with no entry prints its stack trace and is
 * returned as its own text.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardCliresStr {

    static ResourceBundle bundle = Resource.getResourceHandle(new WizardCliresStr().getClass().getName() + "Const");

    public static final String getString(String key)
    {
        try{
        	return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }catch (MissingResourceException e) {
        	e.printStackTrace();            
        }
        
        return key;
    }
    
    /**
     * Static initializers run in textual order, so this field must stay below bundle; placed above
     * it, getString would see a null bundle.
     */
    public static String GetSANClientPanel_Mnemonic_btnNewClient   = getString("GetSANClientPanel_Mnemonic_btnNewClient");
}
