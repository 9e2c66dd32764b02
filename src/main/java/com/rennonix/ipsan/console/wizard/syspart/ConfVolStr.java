/*
 * Holds the configuration-volume wizard's display strings as public static fields. Each field is
 * resolved once at class load through getString, which reads the class's "Const" bundle and
 * applies private-label replacement to the text. Apart from the bundle, no state is shared: the
 * fields are independent values fixed when the class initializes. A key missing from the bundle
 * prints a stack trace and becomes the field's value itself, so the dialog still opens with the
 * raw key shown.
 */
package com.rennonix.ipsan.console.wizard.syspart;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ConfVolStr
{
   /**
    * This must precede the String fields: static initializers run in order, and a null bundle
    * would throw a NullPointerException that getString does not catch. The bundle name is
    * "com.rennonix.ipsan.console.wizard.syspart.ConfVolStrConst".
    */
   static ResourceBundle bundle = Resource.getResourceHandle(new ConfVolStr().getClass().getName() + "Const");

   /**
    * Only a missing key is caught. For example, without an "MB_lbl" entry MB_lbl holds "MB_lbl",
    * and one stack trace is printed per missing key during class initialization. Calls made after
    * initialization repeat the lookup and replacement each time.
    */
   public static final String getString(String key)
   {
      try
      {
          return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
      }
      catch (MissingResourceException e)
      {
         e.printStackTrace();
         return key;
      }
   }
      
   /**
    * The fields are not final and are assigned only once. Later changes to the bundle's contents
    * do not reach them, and a value assigned elsewhere changes the text for every later reader.
    */
   public static String SetUpConfVolDialog_title =    getString("SetUpConfVolDialog_title");
   public static String DeactivateWarning_msg =       getString("DeactivateWarning_msg");
   public static String AddConfVol_head =             getString("AddConfVol_head");
   public static String CreateConfVol_subHead =       getString("CreateConfVol_subHead");
   public static String NoConfVolIntroduction =       getString("NoConfVolIntroduction");
   public static String Reinitailize_lbl =            getString("Reinitailize_lbl");
   public static String VolSize_title =               getString("VolSize_title");
   public static String SelectConfVol_head =          getString("SelectConfVol_head");
   public static String SelectConfVolUsed_subHead =   getString("SelectConfVolUsed_subHead");
   public static String SelectConfVolNew_subHead =    getString("SelectConfVolNew_subHead");
   public static String ReinitializeConfirm_msg =     getString("ReinitializeConfirm_msg");
   public static String CreateNew_rb =                getString("CreateNew_rb");
   public static String UseExist_rb =                 getString("UseExist_rb");
   public static String ImportForeign_rb =            getString("ImportForeign_rb");
   public static String CreateNewExplain_txt =        getString("CreateNewExplain_txt");
   public static String UseExistExplain_txt =         getString("UseExistExplain_txt");
   public static String ImportForeignExplain_txt =    getString("ImportForeignExplain_txt");
   /**
    * Field names match their bundle keys exactly. Renaming a key in the bundle without changing
    * the string here makes that field fall back to the key text.
    */
   public static String SelectMethod_head =           getString("SelectMethod_head");
   public static String VolumeSize_lbl =              getString("VolumeSize_lbl");
   public static String MB_lbl =                      getString("MB_lbl");
   public static String TimeStamp_title =             getString("TimeStamp_title");
   public static String NoConfVolAvailable_msg =      getString("NoConfVolAvailable_msg");
   public static String NoConfVolSet_msg =            getString("NoConfVolSet_msg");
   public static String CreateNewNeedRestart_msg =    getString("CreateNewNeedRestart_msg");
   public static String UseExistNeedRestart_msg =     getString("UseExistNeedRestart_msg");
   public static String ImportForeignNeedRestart_msg =getString("ImportForeignNeedRestart_msg");
   public static String InvalidSize_msg =             getString("InvalidSize_msg");
   public static String AskScanConfig_text =          getString("AskScanConfig_text");
   public static String RescanConfigFailed_text =     getString("RescanConfigFailed_text");
}
