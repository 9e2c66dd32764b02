/*
 * Loads the wizard base string bundle once when the class initializes and looks labels up in it
 * through Resource.
 */
package com.rennonix.ipsan.console.wizard.base;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

public class BaseStr { 

	public static ResourceBundle baseStrBundle = null;
	
	static {
		loadResource();
	}
	
	public static void loadResource() {
		// The guard keeps later calls from reloading.
		if (baseStrBundle == null)
			baseStrBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.wizard.base.WizardBaseStrConst");
	}

	public static String getString(String strLabel) {
		return Resource.getString(baseStrBundle, strLabel);
	}	

}
