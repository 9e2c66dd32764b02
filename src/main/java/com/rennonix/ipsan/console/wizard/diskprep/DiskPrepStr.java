/*
 * Holds the disk-preparation wizard's user-visible strings as static fields, and each field is
 * resolved once when the class is initialized. Every field calls getString, which reads a key from
 * a resource bundle named after this class and passes the text through private-label replacement.
 * Because this happens during class initialization, later changes to the bundle or to the label
 * settings do not reach these fields.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DiskPrepStr
{
  /**
   * The bundle name is this class's fully qualified name plus "Const", e.g.
   * "com.rennonix.ipsan.console.wizard.diskprep.DiskPrepStrConst". This field must stay declared
   * before the string fields, because static initializers run in textual order and those fields
   * read the bundle.
   */
  static ResourceBundle bundle = Resource.getResourceHandle(new DiskPrepStr().getClass().getName() + "Const");

	/**
	 * Returns the bundle text for id after private-label replacement. If the key is missing, the
	 * stack trace is printed and the id itself is returned, so a missing key "Foo" appears on
	 * screen as "Foo" instead of failing. Only MissingResourceException is caught; any other
	 * exception escapes, and since these calls run from static field initializers it would stop
	 * the class from initializing.
	 */
	public static final String getString(String id) {
		String msg = null;
		try {
			msg = bundle.getString(id);
      // Replacement is applied only to text actually found in the bundle, not to the id returned
      // as a fallback.
      msg = PrivateLabelReplacement.LabelReplace(msg);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			msg = id;
		}
		return msg;
}
  /**
   * These fields are not final, so other code can overwrite the values resolved at class
   * initialization.
   */
  public static String DiskPreparationWizard_title = getString("DiskPreparationWizard_title");

  /**
   * Welcome-page texts; DiskPreparationWelcomePanel passes these three to its superclass.
   */
  public static String lblWelcome_text = getString("lblWelcome_text");
  public static String lblWelcome2_text = getString("lblWelcome2_text");
  public static String txtpaneInfo_text = getString("txtpaneInfo_text");

  /**
   * Texts for the operation-selection step: radio-button labels, a description for each operation,
   * and the step's heading.
   */
  public static String lblSubTitleSelOperation_text = getString("lblSubTitleSelOperation_text");
  public static String rbtnPrepareDisk_text = getString("rbtnPrepareDisk_text");
  public static String txtAreaVirtualize_text = getString("txtAreaVirtualize_text");
  public static String txtAreaSED_text = getString("txtAreaSED_text");
  public static String txtAreaDirect_text = getString("txtAreaDirect_text");
  public static String txtAreaUnassign_text = getString("txtAreaUnassign_text");
  public static String rbtnImport_text = getString("rbtnImport_text");
  public static String txtAreaImport_text = getString("txtAreaImport_text");
  public static String lblHeadingSelOperation_text = getString("lblHeadingSelOperation_text");
  public static String lblSubHeadingSelOperation_text = getString("lblSubHeadingSelOperation_text");
  /**
   * One message per operation for when no physical device qualifies, plus a separate message for
   * the failover-pair case of direct devices.
   */
  public static String NoPhysicalDevToVirtualize_text = getString("NoPhysicalDevToVirtualize_text");
  public static String NoPhysicalDevToBeServiceEnabled_text = getString("NoPhysicalDevToBeServiceEnabled_text");
  public static String NoPhysicalDevToBeDirectDevice_text = getString("NoPhysicalDevToBeDirectDevice_text");
  public static String NoPDevToBeDirectDeviceForFailoverPair_text = getString("NoPDevToBeDirectDeviceForFailoverPair_text");
  public static String NoPhysicalDevToUnassign_text = getString("NoPhysicalDevToUnassign_text");
  public static String NoPhysicalDevToImport_text = getString("NoPhysicalDevToImport_tex");

  /**
   * Texts for the device-selection step.
   */
  public static String DeviceCategory_text = getString("DeviceCategory_text");
  public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
  public static String chkboxContinueOnError_text = getString("chkboxContinueOnError_text");
  public static String Select_All_text = getString("Select_All_text");
  public static String Deselect_All_text = getString("Deselect_All_text");
  public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
  public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");

  /**
   * Texts for the final preparation page; DiskPreparationPanel uses the subtitle, description,
   * click-next label, heading and subheading.
   */
  public static String lblSubTitleDiskPreparation_text = getString("lblSubTitleDiskPreparation_text");
  public static String txtAreaDiskPreparationDesc_text = getString("txtAreaDiskPreparationDesc_text");
  public static String lblClickNextDiskPreparation_text = getString("lblClickNextDiskPreparation_text");
  public static String lblHeadingDiskPreparation_text = getString("lblHeadingDiskPreparation_text");
  public static String lblSubHeadingDiskPreparation_text = getString("lblSubHeadingDiskPreparation_text");

  /**
   * One name per operation: virtualize, service-enabled, direct, unassign and import.
   */
  public static String VirtualizeDisk_text = getString("VirtualizeDisk_text");
  public static String ServiceEnabledDisk_text = getString("ServiceEnabledDisk_text");
  public static String DirectDisk_text = getString("DirectDisk_text");
  public static String UnassignDisk_text = getString("UnassignDisk_text");
  public static String ImportDisk_text = getString("ImportDisk_text");

  public static String Continue_text = getString("Continue_text");
  public static String Stop_text = getString("Stop_text");

  /**
   * Past-tense forms of the same five operations, followed by the words for success and failure.
   */
  public static String Virtualized_text = getString("Virtualized_text");
  public static String ServiceEnabled_text = getString("ServiceEnabled_text");
  public static String Direct_text = getString("Direct_text");
  public static String Unassigned_text = getString("Unassigned_text");
  public static String Imported_text = getString("Imported_text");

  public static String Successful_text = getString("Successful_text");
  public static String Failed_text = getString("Failed_text");

  /**
   * Status text for each operation, plus the titles and messages for the status and results
   * displays.
   */
  public static String VirtualizeDiskStatus_text = getString("VirtualizeDiskStatus_text");
  public static String ServiceEnabledDiskStatus_text = getString("ServiceEnabledDiskStatus_text");
  public static String DirectDiskStatus_text = getString("DirectDiskStatus_text");
  public static String UnassignDiskStatus_text = getString("UnassignDiskStatus_text");
  public static String ImportDiskStatus_text = getString("ImportDiskStatus_text");
  public static String DiskPrepStatus_title = getString("DiskPrepStatus_title");
  public static String DiskPrepResults_text = getString("DiskPrepResults_text");
  public static String RefreshIPStorServer_text = getString("RefreshIPStorServer_text");
  public static String DiskPreparation_Virtualize_Confirmation_text = getString("DiskPreparation_Virtualize_Confirmation_text");
  public static String AsUserToCreateNewResourceForNewDisks_text = getString("AsUserToCreateNewResourceForNewDisks_text");
  public static String OnlyForServicePersonnel_text = getString("OnlyForServicePersonnel_text");

}
