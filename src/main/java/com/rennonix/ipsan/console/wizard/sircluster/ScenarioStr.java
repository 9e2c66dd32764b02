/*
 * Loads display labels from a resource bundle named after this class plus "Const", passing each
 * through PrivateLabelReplacement. The public fields are filled once, when the class loads.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ScenarioStr 
{
  /**
   * Must stay above the label fields: static initializers run in textual order, and getString
   * needs the bundle already set.
   */
  static ResourceBundle bundle = Resource.getResourceHandle(new ScenarioStr().getClass().getName()+"Const");

  public final static String getString(String key)
  {
    try
    {
    	return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
    }
    catch (MissingResourceException e)
    {
    	// A missing key does not abort class loading; the stack trace is printed and the raw key
    	// becomes the label.
    	e.printStackTrace();
    	return key;
    }
  }
	
    public static String Scenario = getString("Scenario");
    public static String TotalOf = getString("TotalOf");
    public static String Drives = getString("Drives");
    public static String DrivesUnused = getString("DrivesUnutilizied");
    public static String HashesPerDrive = getString("HashesPerDrive");
    public static String Drive = getString("Drive");
    public static String Slices = getString("Slices");
    public static String Slice = getString("Slice");
    public static String DriveUnused = getString("DriveUnutilizied");
    public static String HashPerDrive = getString("HashPerDrive");
    public static String HashRange = getString("HashRange");
    public static String AllDrivesUsed = getString("AllDrivesUsed");	   
}
