/*
 * Loads a resource bundle once, when the class is initialized, and fills every public string field
 * from it through getString. getString passes each value it finds through
 * PrivateLabelReplacement.LabelReplace and falls back to the key itself when the bundle lacks that
 * key. The fields are filled in declaration order during class initialization, so they read the
 * bundle only after it has been assigned. Callers then read them as plain static strings.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardStr
{
  /**
   * The bundle name is this class's fully qualified name with "Const" appended, giving
   * com.rennonix.ipsan.console.wizard.WizardStrConst. This field must stay declared above the
   * string fields, because static initializers run in textual order and an earlier field would
   * call getString while bundle is still null.
   */
  static ResourceBundle bundle = Resource.getResourceHandle(new WizardStr().getClass().getName() + "Const");

  /**
   * Never lets MissingResourceException escape: a missing key prints the stack trace and returns
   * the key unchanged. For example, getString("Foo") with no Foo entry returns "Foo", so the UI
   * shows the raw key instead of class initialization failing.
   */
  public static final String getString(String key)
  {
    String label = "";
    try
    {
      String tmpLabel = bundle.getString(key);
      // Only a value actually found in the bundle goes through the label replacement; the fallback
      // key is returned as it is.
      label = PrivateLabelReplacement.LabelReplace(tmpLabel);

    } catch (MissingResourceException ex)
    {
      ex.printStackTrace();
      label = key;
    }
    return label;
  }

  /**
   * Each field's key equals the field's own name, and its value is looked up once at class
   * initialization, not each time it is read.
   */
  static public String BackupProperties_Mnemonic_btnOk                                           = getString("BackupProperties_Mnemonic_btnOk");
  static public String BackupProperties_Mnemonic_btnCancel                                       = getString("BackupProperties_Mnemonic_btnCancel");

  static public String CachePropertiesDialog_Mnemonic_btnOk                                      = getString("CachePropertiesDialog_Mnemonic_btnOk");
  static public String CachePropertiesDialog_Mnemonic_btnCancel                                  = getString("CachePropertiesDialog_Mnemonic_btnCancel");

  static public String CreateSnapshotGroupDialog_Mnemonic_btnOk                                  = getString("CreateSnapshotGroupDialog_Mnemonic_btnOk");
  static public String CreateSnapshotGroupDialog_Mnemonic_btnCancel                              = getString("CreateSnapshotGroupDialog_Mnemonic_btnCancel");

  static public String DeleteSnapshotGroupDialog_Mnemonic_btnOk                                  = getString("DeleteSnapshotGroupDialog_Mnemonic_btnOk");
  static public String DeleteSnapshotGroupDialog_Mnemonic_btnCancel                              = getString("DeleteSnapshotGroupDialog_Mnemonic_btnCancel");

  static public String DeleteResourceDialog_Mnemonic_btnOk                                       = getString("DeleteResourceDialog_Mnemonic_btnOk");
  static public String DeleteResourceDialog_Mnemonic_btnCancel                                   = getString("DeleteResourceDialog_Mnemonic_btnCancel");

  static public String ISCSITargetPropertiesDialog_Mnemonic_btnOk                                = getString("ISCSITargetPropertiesDialog_Mnemonic_btnOk");
  static public String ISCSITargetPropertiesDialog_Mnemonic_btnCancel                            = getString("ISCSITargetPropertiesDialog_Mnemonic_btnCancel");

  static public String ISCSIClientPropertiesDialog_Mnemonic_btnOk                                = getString("ISCSIClientPropertiesDialog_Mnemonic_btnOk");
  static public String ISCSIClientPropertiesDialog_Mnemonic_btnCancel                            = getString("ISCSIClientPropertiesDialog_Mnemonic_btnCancel");

  static public String HotZonePolicyDialog_Mnemonic_btnOk                                        = getString("HotZonePolicyDialog_Mnemonic_btnOk");
  static public String HotZonePolicyDialog_Mnemonic_btnCancel                                    = getString("HotZonePolicyDialog_Mnemonic_btnCancel");

  static public String ReplicationOptionsDialog_Mnemonic_btnOk                                   = getString("ReplicationOptionsDialog_Mnemonic_btnOk");
  static public String ReplicationOptionsDialog_Mnemonic_btnCancel                               = getString("ReplicationOptionsDialog_Mnemonic_btnCancel");

  static public String RemoveSnapshotGroupMembersDialog_Mnemonic_btnOk                           = getString("RemoveSnapshotGroupMembersDialog_Mnemonic_btnOk");
  static public String RemoveSnapshotGroupMembersDialog_Mnemonic_btnCancel                       = getString("RemoveSnapshotGroupMembersDialog_Mnemonic_btnCancel");

  static public String RemoveSnapshotGroupMemberDialog_Mnemonic_btnOk                            = getString("RemoveSnapshotGroupMemberDialog_Mnemonic_btnOk");
  static public String RemoveSnapshotGroupMemberDialog_Mnemonic_btnCancel                        = getString("RemoveSnapshotGroupMemberDialog_Mnemonic_btnCancel");

  static public String TimemarkPropertiesDialog_Mnemonic_btnOk                                   = getString("TimemarkPropertiesDialog_Mnemonic_btnOk");
  static public String TimemarkPropertiesDialog_Mnemonic_btnCancel                               = getString("TimemarkPropertiesDialog_Mnemonic_btnCancel");

}
