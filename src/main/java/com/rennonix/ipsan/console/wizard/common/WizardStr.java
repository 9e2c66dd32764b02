package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.util.Resource;

import java.util.ResourceBundle;

/**
 * Class for obtaining String resources for Wizards
 */
public class WizardStr {
  // Resource bundle
  public static ResourceBundle wizardStrBundle = null;

  static {
    loadResource();
  }

  public static void loadResource() {
    // Loads only once. Later calls keep the existing bundle, so calling this again never reloads
    // it.
    if (wizardStrBundle == null)
    {
      wizardStrBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.wizard.common.CommonWizardStrConst");
    }
  } //method: loadResource

  public static String getString(String strLabel) {
    return Resource.getString(wizardStrBundle, strLabel);
  } //method: getString
}
