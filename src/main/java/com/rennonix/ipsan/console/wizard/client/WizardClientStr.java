/*
 * Loads user-visible strings for the client wizard from a resource bundle and passes each one
 * through private-label replacement. The static fields are filled once, when the class is
 * initialised.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardClientStr
{
	/**
	 * The bundle name is this class's name plus `Const`. This declaration must stay above the
	 * string fields, because static initialisers run in source order.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new WizardClientStr().getClass().getName() + "Const");

     public static final String getString(String theString)
    {
	    try
	    {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(theString));
	    }
	    catch(MissingResourceException e)
	    {
		    e.printStackTrace();
		    // A missing key prints a stack trace and returns the key itself, so the UI shows the
		    // key instead of failing.
		    return theString;
	    }
    }

	// SelSANClientPanel
	public static String ResourcesAcrossMultipleTargetError_text = getString("ResourcesAcrossMultipleTargetError_text");
	public static String VTapeAlreadyAssignedToClientError_text = getString("VTapeAlreadyAssignedToClientError_text");
	public static String SelSANClientPanel_Mnemonic_btnNewClient = getString("SelSANClientPanel_Mnemonic_btnNewClient");
}
