/*
 * Loads a set of text strings from a ResourceBundle once, during class initialization, and exposes
 * them as public static String fields that other code reads directly. The bundle handle is fetched
 * first. Then the field initializers run top to bottom, each calling getString with a literal key.
 * getString returns the bundle text after PrivateLabelReplacement.LabelReplace, or the key itself
 * when the entry is absent. Nothing is fetched again later, so the fields hold the results of that
 * single pass. The one ordering rule is that bundle must be assigned before the first field
 * initializer runs.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The class holds no instance state: everything is static. It declares no constructor, so the
 * compiler supplies the public no-argument one that the bundle initializer calls. Creating an
 * instance from outside also triggers class initialization the first time, which runs the whole
 * chain of lookups below before the constructor body returns.
 */
public class CommonWizardStr {
  /**
   * This declaration must stay above every field that calls getString. Static initializers run in
   * source order, so a field placed higher would call getString while bundle is still null. The
   * resulting NullPointerException is not the MissingResourceException that getString catches, so
   * class init would fail with ExceptionInInitializerError. The base name is the fully qualified
   * class name plus "Const", i.e. "com.rennonix.ipsan.console.wizard.common.CommonWizardStr" +
   * "Const" gives "com.rennonix.ipsan.console.wizard.common.CommonWizardStrConst". Moving or
   * renaming this class therefore changes which bundle is requested. The instance exists only so
   * getClass() can be called. The class has no instance state, so building one during its own
   * static init does nothing else. bundle is package-visible and not final; assigning it later
   * affects only later getString calls, never the fields already set below.
   */
  static ResourceBundle bundle = Resource.getResourceHandle(new CommonWizardStr().getClass().getName() + "Const");

  /**
   * Looks up key in bundle and hands the found text to PrivateLabelReplacement.LabelReplace,
   * returning whatever that produces. With no entry, ResourceBundle.getString throws
   * MissingResourceException, which is caught, and the key comes back unchanged:
   * getString("NoBridge_text") then yields "NoBridge_text". Other failures are not caught. A null
   * key makes ResourceBundle.getString throw NullPointerException, and an entry whose value is not
   * a String gives ClassCastException. Because the method is static and final, a subclass cannot
   * declare a static method with the same signature.
   */
  public static final String getString(String key) {
    try {
      // The lookup runs before LabelReplace, so LabelReplace only ever sees text that was found. A
      // MissingResourceException thrown from inside LabelReplace would land in the same catch and
      // also produce the key. ResourceBundle.getString searches the parent chain, so the key
      // fallback happens only when no bundle in that chain has the entry.
      return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
    } catch (MissingResourceException e) {
      // Writes the trace to standard error and carries on, so an absent key costs one trace per
      // lookup instead of stopping class init. A bundle lacking many keys therefore prints many
      // traces while the class loads, one for each affected field.
      e.printStackTrace();
    }
    // Reached only through the catch above, since the try returns directly on success. The raw key
    // skips LabelReplace, so the fallback text carries no replacement at all.
    return key;
  }

  // SAN
  public static String SANResWizard_title = getString("SANResWizard_title");
  /**
   * SANNASResWizard_title is its own key, separate from SANResWizard_title. If only this entry is
   * absent, the field reads "SANNASResWizard_title" while its neighbour shows bundle text.
   */
  public static String SANNASResWizard_title = getString("SANNASResWizard_title");
  public static String SANClientWizard_title = getString("SANClientWizard_title");
  public static String SANClientWizard_VDrive_title = getString("SANClientWizard_VDrive_title");
  public static String SANClientWizard_VLib_title = getString("SANClientWizard_VLib_title");
  public static String SANCliResWizard_title = getString("SANCliResWizard_title");
  public static String SANCliTLEWizard_title = getString("SANCliTLEWizard_title");

  /**
   * Like most fields in this class, this one is public and not final, so any code can overwrite it
   * after init. Values assigned during class init are visible to any thread that uses the class
   * afterwards, because the JVM completes initialization before letting other threads in. A later
   * reassignment from one thread carries no such guarantee for another thread without
   * synchronization.
   */
  public static String AddScratchSegmentWizard_title = getString("AddScratchSegmentWizard_title");

  /**
   * getString applies no formatting of its own. Placeholder text or markup in a bundle entry
   * reaches these fields exactly as LabelReplace returns it, and filling in values is left to
   * whoever reads the field.
   */
  public static String NoBridge_text = getString("NoBridge_text");
  public static String InvalidNetworkConfig_text = getString("InvalidNetworkConfig_text");
  public static String NoSupportedCategory_text = getString("NoSupportedCategory_text");
  public static String Mirror_text = getString("Mirror_text");
  /**
   * The NoPhysicalDevicesFor keys differ only in their last word. A typo in one literal does not
   * fail to compile or stop init. It only prints a stack trace and leaves that field holding the
   * mistyped literal.
   */
  public static String NoPhysicalDevicesForUMAP_text = getString("NoPhysicalDevicesForUMAP_text");
  public static String NoPhysicalDevicesForServiceEnabled_text = getString("NoPhysicalDevicesForServiceEnabled_text");
  public static String NoPhysicalDevicesForVirtual_text = getString("NoPhysicalDevicesForVirtual_text");
  public static String NoPhysicalDevicesForDirect_text = getString("NoPhysicalDevicesForDirect_text");
  /**
   * AskUser_text is a plain string lookup with no prompting logic behind it. The stored value is
   * the bundle text after LabelReplace, or "AskUser_text" if the entry is absent.
   */
  public static String AskUser_text = getString("AskUser_text");

  /**
   * With an absent entry the field equals its key: NoSANClient_text holds the string
   * "NoSANClient_text". A gap in the bundle thus surfaces as a visible identifier, not as an
   * exception at the point of use.
   */
  public static String NoSANClient_text = getString("NoSANClient_text");
  public static String NoTLEDev_text = getString("NoTLEDev_text");
  public static String NoSANDev_text = getString("NoSANDev_text");
  public static String FibreChannelClientPropertiesNotConfigured_text = getString("FibreChannelClientPropertiesNotConfigured_text");
  public static String SCSIClientPropertiesNotConfigured_text = getString("SCSIClientPropertiesNotConfigured_text");
  public static String VDeviceOffline_text = getString("VDeviceOffline_text");
  public static String MirrorOffline_text = getString("MirrorOffline_text");
  public static String GroupAssignmentRequired_text = getString("GroupAssignmentRequired_text");
  
  /**
   * These three keys are looked up independently. Even if their bundle entries share the same
   * text, each field gets its own lookup and its own LabelReplace call, and editing one entry
   * leaves the other two as they were.
   */
  public static String txtpaneInfoClient4iSCSITarget_text = getString("txtpaneInfoClient4iSCSITarget_text");
  public static String lblWarningiSCSIAssignLegend_text = getString("lblWarningiSCSIAssignLegend_text");
  public static String lblNormaliSCSIAssignLegend_text = getString("lblNormaliSCSIAssignLegend_text");

  /**
   * A field standing alone between groups still costs a bundle lookup at class init. There is no
   * lazy loading: the first read of any field, or the first call to getString, runs every
   * initializer in the class, so the cost of the whole list is paid up front.
   */
  public static String NoTLELibNDrive_text = getString("NoTLELibNDrive_text");

  /**
   * After init, reading one of these fields is a plain static field access with no lookup. Calling
   * getString again for the same key returns a fresh value but does not update the field; only
   * reassigning the field changes what later readers get.
   */
  public static String txtpaneInfo_text = getString("txtpaneInfo_text");
  public static String txtpaneInfo4NAS_text = getString("txtpaneInfo4NAS_text");
  public static String lblWelcome_text = getString("lblWelcome_text");
  public static String lblWelcome2_text = getString("lblWelcome2_text");
  public static String lblClickNext_text = getString("lblClickNext_text");

  /**
   * Heading, subheading and subtitle are separate keys, not parts of one entry. A bundle lacking
   * only lblSubHeadingGetBridge_text leaves the heading translated while that one field shows
   * "lblSubHeadingGetBridge_text".
   */
  public static String lblHeadingGetBridge_text = getString("lblHeadingGetBridge_text");
  public static String lblSubHeadingGetBridge_text = getString("lblSubHeadingGetBridge_text");
  public static String lblSubHeadingGetBridge4NAS_text = getString("lblSubHeadingGetBridge4NAS_text");
  public static String lblSubHeadingGetBridge4CliRes_text = getString("lblSubHeadingGetBridge4CliRes_text");
  public static String lblSubTitleGetBridge_text = getString("lblSubTitleGetBridge_text");
  /**
   * Column header text comes through the same path as labels, so an absent entry makes the header
   * read as its key, here "BridgeColumn_BridgeName".
   */
  public static String BridgeColumn_BridgeName = getString("BridgeColumn_BridgeName");
  public static String NoDevice_text = getString("NoDevice_text");
  public static String NoDeviceHasUnassigned_text = getString("NoDeviceHasUnassigned_text");
  public static String NoVDevice_text = getString("NoVDevice_text");
  public static String InvalidRemoteGroup_text = getString("InvalidRemoteGroup_text");
  /**
   * NoDevice_SecondaryServer has no _text suffix, unlike its neighbours. The bundle key must be
   * spelled exactly like this literal, because ResourceBundle matches keys as exact,
   * case-sensitive strings.
   */
  public static String NoDevice_SecondaryServer = getString("NoDevice_SecondaryServer");

  /**
   * The plain, Expand, 4SED and 4MetaDrive forms of these page strings are separate keys. Choosing
   * which one to show is up to the reader of the fields, and each falls back independently to its
   * own key.
   */
  public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
  public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");
  public static String lblSubHeadingSelPD4MetaDrive_text = getString("lblSubHeadingSelPD4MetaDrive_text");
  public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
  public static String lblSubHeadingSelPDExpand_text = getString("lblSubHeadingSelPDExpand_text");
  public static String lblSubTitleSelPDExpand_text = getString("lblSubTitleSelPDExpand_text");
  public static String lblHeadingSelPD4SED_text = getString("lblHeadingSelPD4SED_text");
  public static String lblSubHeadingSelPD4SED_text = getString("lblSubHeadingSelPD4SED_text");
  public static String lblSubTitleSelPD4SED_text = getString("lblSubTitleSelPD4SED_text");
  public static String lblSubTitleSelPD4MetaDrive_text = getString("lblSubTitleSelPD4MetaDrive_text");

  /**
   * The values here are fixed once class init ends. Editing the bundle afterwards does not reach
   * these fields; only a new load of the class reads the edited text.
   */
  public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
  public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
  public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");
  public static String lblSizeTag_text = getString("lblSizeTag_text");
  /**
   * The tool tip, text and action command of one control are three separate entries. A bundle can
   * therefore translate the visible text while leaving the action command alone, and each has its
   * own fallback.
   */
  public static String rbtnEntireDisk_toolTipText = getString("rbtnEntireDisk_toolTipText");
  public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
  public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
  /**
   * This action command is read from the bundle and passed through LabelReplace rather than being
   * a fixed literal, so code matching on it must compare against this field. If the bundle gave
   * two action-command entries the same text they would become equal. With both entries absent
   * they stay distinct because their keys differ, for example "rbtnEntireDisk_actionCommand" and
   * "rbtnPartialDisk_actionCommand".
   */
  public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");
  public static String rbtnPartialDisk_toolTipText = getString("rbtnPartialDisk_toolTipText");
  public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");
  public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");
  public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");
  public static String chkboxExpand_text = getString("chkboxExpand_text");
  public static String chkboxExpand_actionCommand = getString("chkboxExpand_actionCommand");
  /**
   * Even a field named after a text field's contents is bundle data. Its value falls back to
   * "txtFldSize_text" when the entry is absent, which any reader using it as starting text would
   * then display.
   */
  public static String txtFldSize_text = getString("txtFldSize_text");
  /**
   * Unit label fields are ordinary bundle strings. No size arithmetic happens in this class, so
   * changing the unit text here does not change any number a caller computes.
   */
  public static String lblMB_text = getString("lblMB_text");
  public static String invalidSize_text = getString("invalidSize_text");
  public static String invalidSizeRange_text = getString("invalidSizeRange_text");
  /**
   * These keys start with a lower-case letter. Since keys must match case exactly, an entry
   * spelled Total_capacity_text would not be found, and the field would hold
   * "total_capacity_text".
   */
  public static String total_capacity_text = getString("total_capacity_text");
  public static String sectors_text = getString("sectors_text");
  public static String segment_capacity_text = getString("segment_capacity_text");
  /**
   * lblSpace_text is fetched like any other label. Its value is whatever the bundle stores for
   * that key; if the entry is absent, it is the thirteen-character string "lblSpace_text".
   */
  public static String lblSpace_text = getString("lblSpace_text");

  /**
   * Virtual device page strings come in heading, subheading, subtitle and click-next entries, one
   * lookup each. A partial bundle can leave this page with a mix of translated text and raw keys.
   */
  public static String lblHeadingCfgVD_text = getString("lblHeadingCfgVD_text");
  public static String lblSubHeadingCfgVD_text = getString("lblSubHeadingCfgVD_text");
  public static String lblSubTitleCfgVD_text = getString("lblSubTitleCfgVD_text");
  public static String lblClickNextCfgVD_text = getString("lblClickNextCfgVD_text");
  public static String lblHeadingCfgVDExpand_text = getString("lblHeadingCfgVDExpand_text");

  /**
   * The SAN name page strings are read at class init with no dependence on which wizard later uses
   * them. If the same text serves several pages, the pages share one field value.
   */
  public static String lblHeadingSANName_text = getString("lblHeadingSANName_text");
  public static String lblSubHeadingSANName_text = getString("lblSubHeadingSANName_text");
  public static String lblSubTitleVirtualSANName_text = getString("lblSubTitleVirtualSANName_text");
  public static String lblSubTitleLibrarySANName_text = getString("lblSubTitleLibrarySANName_text");
  public static String lblSANDeviceNameTagSANName_text = getString("lblSANDeviceNameTagSANName_text");

  /**
   * No duplicate check happens in this class; this field only supplies the message wording,
   * falling back to "duplicate_SANResourceName_text". The 4Replica and 4CopyManager tag keys that
   * follow are separate lookups.
   */
  public static String duplicate_SANResourceName_text = getString("duplicate_SANResourceName_text");
  public static String lblSANDeviceNameTagSANName4Replica_text = getString("lblSANDeviceNameTagSANName4Replica_text");
  public static String lblSANDeviceNameTagSANName4CopyManager_text = getString("lblSANDeviceNameTagSANName4CopyManager_text");

  public static String lblGroupName_text = getString("lblGroupName_text");
  public static String lblResourceName_text = getString("lblResourceName_text");
  /**
   * Resource_text, SAN_Resource_text and ResourceName_text are distinct keys. Editing one bundle
   * entry leaves the others as they were, even if they are meant to read alike.
   */
  public static String Resource_text = getString("Resource_text");
  public static String SnapshotGroup_text = getString("SnapshotGroup_text");

  /**
   * The 4NAS and 4MetaDrive variants here duplicate the shape of the plain virtual device strings
   * but use their own keys. A bundle that omits the variants still translates the plain set.
   */
  public static String lblHeadingCfgVD4NAS_text = getString("lblHeadingCfgVD4NAS_text");
  public static String lblSubHeadingCfgVD4NAS_text = getString("lblSubHeadingCfgVD4NAS_text");
  public static String lblSubTitleCfgVD4NAS_text = getString("lblSubTitleCfgVD4NAS_text");
  public static String lblSubTitleCfgVD4MetaDrive_text = getString("lblSubTitleCfgVD4MetaDrive_text");
  public static String lblHeadingCfgVDExpand4NAS_text = getString("lblHeadingCfgVDExpand4NAS_text");
  public static String lblSubTitleCfgVDExpand4NAS_text = getString("lblSubTitleCfgVDExpand4NAS_text");
  public static String lblSubHeadingCfgVD4MetaDrive_text = getString("lblSubHeadingCfgVD4MetaDrive_text");

  /**
   * NAS naming strings mirror the SAN naming strings above. Each is still its own lookup, so their
   * wording can drift apart unless the bundle keeps them aligned.
   */
  public static String lblHeadingSANName4NAS_text = getString("lblHeadingSANName4NAS_text");
  public static String lblSubHeadingSANName4NAS_text = getString("lblSubHeadingSANName4NAS_text");
  public static String lblSubTitleVirtualSANName4NAS_text = getString("lblSubTitleVirtualSANName4NAS_text");
  public static String lblSANDeviceNameTagSANName4NAS_text = getString("lblSANDeviceNameTagSANName4NAS_text");

  /**
   * The two NAS duplicate-name messages differ only by WithFailover in the key. A bundle can
   * supply one without the other, and the absent one falls back to its literal key.
   */
  public static String duplicate_SANResourceName4NAS_text = getString("duplicate_SANResourceName4NAS_text");
  public static String duplicate_SANResourceName4NASWithFailover_text = getString("duplicate_SANResourceName4NASWithFailover_text");

  /**
   * The create-SAN page has separate subtitle keys for the Direct, Virtual and Library cases. Each
   * is fetched even if a given run only ever shows one, since all initializers execute at class
   * load.
   */
  public static String lblHeadingCreateSAN_text = getString("lblHeadingCreateSAN_text");
  public static String lblSubHeadingCreateSAN_text = getString("lblSubHeadingCreateSAN_text");
  public static String lblSubTitleCreateDirectSAN_text = getString("lblSubTitleCreateDirectSAN_text");
  public static String lblSubTitleCreateVirtualSAN_text = getString("lblSubTitleCreateVirtualSAN_text");
  public static String lblSubTitleCreateLibrarySAN_text = getString("lblSubTitleCreateLibrarySAN_text");
  public static String lblClickNextCreateSAN_text = getString("lblClickNextCreateSAN_text");

  /**
   * Expand-page strings use their own keys, distinct from the create-page strings just above.
   * Translating the create page does not translate the expand page.
   */
  public static String lblHeadingCreateSANExpand_text = getString("lblHeadingCreateSANExpand_text");
  public static String lblSubHeadingCreateSANExpand_text = getString("lblSubHeadingCreateSANExpand_text");
  public static String lblSubTitleCreateVirtualSANExpand_text = getString("lblSubTitleCreateVirtualSANExpand_text");
  public static String lblClickNextCreateSANExpand_text = getString("lblClickNextCreateSANExpand_text");

  /**
   * NAS create-page strings are a parallel set. An absent lblClickNextCreateSAN4NAS_text, for
   * example, leaves that field as "lblClickNextCreateSAN4NAS_text" even when
   * lblClickNextCreateSAN_text is present.
   */
  public static String lblHeadingCreateSAN4NAS_text = getString("lblHeadingCreateSAN4NAS_text");
  public static String lblSubHeadingCreateSAN4NAS_text = getString("lblSubHeadingCreateSAN4NAS_text");
  public static String lblSubTitleCreateVirtualSAN4NAS_text = getString("lblSubTitleCreateVirtualSAN4NAS_text");
  public static String lblClickNextCreateSAN4NAS_text = getString("lblClickNextCreateSAN4NAS_text");

  /**
   * This expand-for-NAS set has heading, subheading and subtitle but no click-next key of its own;
   * any code that needs one must take it from another field.
   */
  public static String lblHeadingCreateSANExpand4NAS_text = getString("lblHeadingCreateSANExpand4NAS_text");
  public static String lblSubHeadingCreateSANExpand4NAS_text = getString("lblSubHeadingCreateSANExpand4NAS_text");
  public static String lblSubTitleCreateVirtualSANExpand4NAS_text = getString("lblSubTitleCreateVirtualSANExpand4NAS_text");

  /**
   * Strings are immutable, so code that builds a table from these headers shares them without
   * being able to alter the text. It can only replace a field's reference, and that change would
   * be seen by every later reader.
   */
  public static String PhysicalDeviceTableColumn_PDSelected = getString("PhysicalDeviceTableColumn_PDSelected");
  public static String PhysicalDeviceTableColumn_DeviceName = getString("PhysicalDeviceTableColumn_DeviceName");
  public static String PhysicalDeviceTableColumn_DeviceID = getString("PhysicalDeviceTableColumn_DeviceID");
  public static String PhysicalDeviceTableColumn_FirstSector = getString("PhysicalDeviceTableColumn_FirstSector");
  public static String PhysicalDeviceTableColumn_LastSector = getString("PhysicalDeviceTableColumn_LastSector");
  public static String PhysicalDeviceTableColumn_Sectors = getString("PhysicalDeviceTableColumn_Sectors");
  public static String PhysicalDeviceTableColumn_Size = getString("PhysicalDeviceTableColumn_Size");
  public static String PhysicalDeviceTableColumn_DeviceType = getString("PhysicalDeviceTableColumn_DeviceType");
  public static String PhysicalDeviceTableColumn_SectorSize = getString("PhysicalDeviceTableColumn_SectorSize");
  /**
   * The upper-case suffixes such as SCSIADAPTER must appear in the bundle with the same case. A
   * lower-case entry would be treated as a different key, and the header would fall back to the
   * literal.
   */
  public static String PhysicalDeviceTableColumn_SCSIADAPTER = getString("PhysicalDeviceTableColumn_SCSIADAPTER");
  public static String PhysicalDeviceTableColumn_SCSICHANNEL = getString("PhysicalDeviceTableColumn_SCSICHANNEL");
  public static String PhysicalDeviceTableColumn_SCSIID = getString("PhysicalDeviceTableColumn_SCSIID");
  public static String PhysicalDeviceTableColumn_SCSILUN = getString("PhysicalDeviceTableColumn_SCSILUN");
  public static String PhysicalDeviceTableColumn_SCSIADDRESS = getString("PhysicalDeviceTableColumn_SCSIADDRESS");
  public static String PhysicalDeviceTableColumn_PDAssignment = getString("PhysicalDeviceTableColumn_PDAssignment");
  public static String PhysicalDeviceTableColumn_WWID = getString("PhysicalDeviceTableColumn_WWID");
  public static String PhysicalDeviceTableColumn_Category = getString("PhysicalDeviceTableColumn_Category");
  public static String PhysicalDeviceTableColumn_Status = getString("PhysicalDeviceTableColumn_Status");
  public static String PhysicalDeviceTableColumn_Detail = getString("PhysicalDeviceTableColumn_Detail");
  /**
   * Column header fields are loaded in declaration order. That order has no bearing on the order
   * columns appear in any table; it is only the order of the lookups.
   */
  public static String PhysicalDeviceTableColumn_StoragePool = getString("PhysicalDeviceTableColumn_StoragePool");

  /**
   * Error message fields are plain text with no error code or exception attached. The wording
   * comes from the bundle, or from the key, for example "CreateSANDev_Error_text".
   */
  public static String CreateSANDev_Error_text = getString("CreateSANDev_Error_text");
  public static String CreateSANDev4NAS_Error_text = getString("CreateSANDev4NAS_Error_text");
  public static String CreateLocalClientForNAS_Error_text = getString("CreateLocalClientForNAS_Error_text");
  public static String AssignResToLocalClientForNAS_Error_text = getString("AssignResToLocalClientForNAS_Error_text");
  public static String ExpandSANDev_Error_text = getString("ExpandSANDev_Error_text");
  public static String ExpandSANDev4NAS_Error_text = getString("ExpandSANDev4NAS_Error_text");
  /**
   * This key ends in _txt rather than _text. The bundle entry must use the same ending, or the
   * field falls back to "CreateNASReachSDLimit_Error_txt".
   */
  public static String CreateNASReachSDLimit_Error_txt = getString("CreateNASReachSDLimit_Error_txt");

  /**
   * The info-pane fields for Group, Replica and CopyManager are separate keys that begin with the
   * same text as txtpaneInfoClient_text. ResourceBundle does no prefix matching, so each needs its
   * own entry.
   */
  public static String txtpaneInfoClient_text = getString("txtpaneInfoClient_text");
  public static String txtpaneInfoClient4Group_text = getString("txtpaneInfoClient4Group_text");
  public static String txtpaneInfoClient4Replica_text = getString("txtpaneInfoClient4Replica_text");
  public static String txtpaneInfoClient4CopyManager_text = getString("txtpaneInfoClient4CopyManager_text");
  public static String lblWelcomeClient_text = getString("lblWelcomeClient_text");
  public static String lblWelcome2Client_text = getString("lblWelcome2Client_text");

  /**
   * SAN_Resource_text, Copy_Manager_text and SAN_Replica_Resource_text are independent lookups
   * that sit just before the get-device page strings. Their order relative to those strings
   * carries no meaning.
   */
  public static String SAN_Resource_text = getString("SAN_Resource_text");
  public static String Copy_Manager_text = getString("Copy_Manager_text");
  public static String SAN_Replica_Resource_text = getString("SAN_Replica_Resource_text");
  public static String lblHeadingGetSANDev_text = getString("lblHeadingGetSANDev_text");
  public static String lblSubHeadingGetSANDev_text = getString("lblSubHeadingGetSANDev_text");
  public static String lblSubTitleGetSANDev_text = getString("lblSubTitleGetSANDev_text");
  public static String lblHeadingSelClient_text = getString("lblHeadingSelClient_text");
  public static String lblSubHeadingSelClient_text = getString("lblSubHeadingSelClient_text");
  public static String lblSubTitleSelClient_text = getString("lblSubTitleSelClient_text");

  /**
   * SANResourceGroupInfo_text and SANResourceGroupInfo2_text are two entries, not one split in
   * two. Any joining of the texts is done by whoever reads them.
   */
  public static String SANResourceGroupInfo_text = getString("SANResourceGroupInfo_text");
  public static String SANResourceGroupInfo2_text = getString("SANResourceGroupInfo2_text");
  /**
   * ResourceInfo and ResourceInfo_text differ only by suffix, and ResourceBundle treats them as
   * unrelated keys. Each field takes its own entry or its own literal.
   */
  public static String ResourceInfo = getString("ResourceInfo");
  public static String ResourceName_text = getString("ResourceName_text");
  public static String ResourceInfo_text = getString("ResourceInfo_text");

  /**
   * The virtual-drive checkbox and the two assign-library options are separate texts. An absent
   * entry for one leaves only that option showing its key.
   */
  public static String chkboxIncludeVDrives_text = getString("chkboxIncludeVDrives_text");
  public static String AssignVLibOnly_text = getString("AssignVLibOnly_text");
  public static String AssignVLibAndDrives_text = getString("AssignVLibAndDrives_text");

  /**
   * The new-client button has tool tip, text and action command entries. As with the radio
   * buttons, the action command is bundle data after LabelReplace, not a fixed constant.
   */
  public static String btnNewClient_toolTipText = getString("btnNewClient_toolTipText");
  public static String btnNewClient_text = getString("btnNewClient_text");
  public static String btnNewClient_actionCommand = getString("btnNewClient_actionCommand");

  /**
   * Client table headers follow the same rules as the device table headers: one lookup per column,
   * with the key as fallback, such as "ClientColumn_ClientToAssign".
   */
  public static String ClientColumn_ClientName = getString("ClientColumn_ClientName");
  public static String ClientColumn_ClientAccess = getString("ClientColumn_ClientAccess");
  public static String ClientColumn_ClientSelected = getString("ClientColumn_ClientSelected");
  public static String ClientColumn_ClientType = getString("ClientColumn_ClientType");
  public static String ClientColumn_ClientID = getString("ClientColumn_ClientID");
  public static String ClientColumn_ClientToAssign = getString("ClientColumn_ClientToAssign");

  /**
   * Library_Info_1_text and Library_Info_2_text are two independent entries. If only the second is
   * absent, the first shows bundle text while the second shows "Library_Info_2_text".
   */
  public static String Library_Info_1_text = getString("Library_Info_1_text");
  public static String Library_Info_2_text = getString("Library_Info_2_text");

  /**
   * The dialog title and its label, field and button texts are looked up together here but stay
   * independent. The dialog has no single entry that could be absent as a whole.
   */
  public static String GetClientNameDialog_title = getString("GetClientNameDialog_title");
  public static String lblClientNameTag_toolTipText = getString("lblClientNameTag_toolTipText");
  public static String lblClientNameTag_text = getString("lblClientNameTag_text");
  public static String txtFldClientName_toolTipText = getString("txtFldClientName_toolTipText");
  public static String txtFldClientName_text = getString("txtFldClientName_text");
  public static String btnOkClientName_text = getString("btnOkClientName_text");
  public static String btnCancelClientName_text = getString("btnCancelClientName_text");

  /**
   * EmptyName_text and clientExist_text are messages only; no validation of names happens in this
   * class.
   */
  public static String EmptyName_text = getString("EmptyName_text");
  public static String clientExist_text = getString("clientExist_text");

  /**
   * The assign-client page strings include an error message key, AssignClient_Error_text. It is
   * fetched at init like the page labels, not at the moment an error occurs.
   */
  public static String lblHeadingAssignClient_text = getString("lblHeadingAssignClient_text");
  public static String lblSubHeadingAssignClient_text = getString("lblSubHeadingAssignClient_text");
  public static String lblSubTitleAssignClient_text = getString("lblSubTitleAssignClient_text");
  public static String lblClickNextAssignClient_text = getString("lblClickNextAssignClient_text");
  public static String AssignClient_Error_text = getString("AssignClient_Error_text");

  /**
   * CliRes and CliTLE info panes are distinct keys. A bundle can translate one wizard's welcome
   * text without the other.
   */
  public static String txtpaneInfoCliRes_text = getString("txtpaneInfoCliRes_text");
  public static String txtpaneInfoCliTLE_text = getString("txtpaneInfoCliTLE_text");
  public static String lblWelcomeCliRes_text = getString("lblWelcomeCliRes_text");
  public static String lblWelcome2CliRes_text = getString("lblWelcome2CliRes_text");

  /**
   * Get-client page strings are three plain lookups. Each field is non-final, so a caller could
   * overwrite a heading for every later reader of this class.
   */
  public static String lblHeadingGetClient_text = getString("lblHeadingGetClient_text");
  public static String lblSubHeadingGetClient_text = getString("lblSubHeadingGetClient_text");
  public static String lblSubTitleGetClient_text = getString("lblSubTitleGetClient_text");

  /**
   * The select-device and select-library pages have separate headings and subtitles. The checkbox
   * text in between is another independent entry.
   */
  public static String lblHeadingSelSANDev_text = getString("lblHeadingSelSANDev_text");
  public static String lblSubHeadingSelSANDev_text = getString("lblSubHeadingSelSANDev_text");
  public static String lblSubTitleSelSANDev_text = getString("lblSubTitleSelSANDev_text");
  public static String chkboxAllowDriveSelection_text = getString("chkboxAllowDriveSelection_text");
  public static String lblHeadingSelTapeLibNDrive_text = getString("lblHeadingSelTapeLibNDrive_text");
  public static String lblSubHeadingSelTapeLibNDrive_text = getString("lblSubHeadingSelTapeLibNDrive_text");
  public static String lblSubTitleSelTapeLibNDrive_text = getString("lblSubTitleSelTapeLibNDrive_text");

  /**
   * lblHeadingSelTLEDev_text and lblHeadingSelTLETapes_text are two different headings under
   * similar keys; editing one entry does not touch the other.
   */
  public static String lblHeadingSelTLEDev_text = getString("lblHeadingSelTLEDev_text");
  public static String lblHeadingSelTLETapes_text = getString("lblHeadingSelTLETapes_text");
  public static String lblSubHeadingSelTLEDev_text = getString("lblSubHeadingSelTLEDev_text");
  public static String lblSubTitleSelTLEDev_text = getString("lblSubTitleSelTLEDev_text");
  public static String lblSubTitleSelPDriveToPLib_text = getString("lblSubTitleSelPDriveToPLib_text");
  public static String lblSubTitleSelStandalonePDrive_text = getString("lblSubTitleSelStandalonePDrive_text");

  /**
   * Device table headers mirror the client and physical-device headers but use their own
   * SANDevColumn keys. A shared wording across tables has to be repeated in the bundle for each
   * key.
   */
  public static String SANDevColumn_SANDevName = getString("SANDevColumn_SANDevName");
  public static String SANDevColumn_ClientAccess = getString("SANDevColumn_ClientAccess");
  public static String SANDevColumn_ACSLSDeviceID = getString("SANDevColumn_ACSLSDeviceID");
  public static String SANDevColumn_SANDevSelected = getString("SANDevColumn_SANDevSelected");
  public static String SANDevColumn_SANDevAllocType = getString("SANDevColumn_SANDevAllocType");
  public static String SANDevColumn_SANDevSectors = getString("SANDevColumn_SANDevSectors");
  public static String SANDevColumn_SANDevSize = getString("SANDevColumn_SANDevSize");
  public static String SANDevColumn_Availability = getString("SANDevColumn_Availability");
  public static String SANDevColumn_SANDevID = getString("SANDevColumn_SANDevID");
  public static String SANDevColumn_SANDevDetail = getString("SANDevColumn_SANDevDetail");
  public static String SANDevColumn_SnapshotGroup = getString("SANDevColumn_SnapshotGroup");
  public static String SANDevColumn_TimeMark = getString("SANDevColumn_TimeMark");
  public static String SANDevColumn_Backup = getString("SANDevColumn_Backup");
  public static String SANDevColumn_Replication = getString("SANDevColumn_Replication");
  public static String SANDevColumn_Options = getString("SANDevColumn_Options");
  public static String SANDevColumn_AssignedClients = getString("SANDevColumn_AssignedClients");
  public static String SANDevColumn_ReplicaName = getString("SANDevColumn_ReplicaName");
  public static String SANDevColumn_ReplicaID = getString("SANDevColumn_ReplicaID");
  /**
   * The group-status header and the three GroupStatus_Value entries just below are independent.
   * The header can be translated while a status value still shows its key, for example
   * "GroupStatus_Value_Valid".
   */
  public static String SANDevColumn_GroupStatus = getString("SANDevColumn_GroupStatus");
  public static String SANDevColumn_SnapshotSize = getString("SANDevColumn_SnapshotSize");
  public static String SANDevColumn_CacheSize = getString("SANDevColumn_CacheSize");
  public static String SANDevColumn_DeviceDetail = getString("SANDevColumn_DeviceDetail");

  public static String chkboxSetACSLSPDriveID_text = getString("chkboxSetACSLSPDriveID_text");

  /**
   * getString leaves any sample formats or line breaks in these prompt entries exactly as stored.
   * The text is not checked or parsed here.
   */
  public static String invalidACSLSDriveID_text = getString("invalidACSLSDriveID_text");
  public static String promptEnterDriveID_text = getString("promptEnterDriveID_text");
  public static String promptAutoSetDriveID_text = getString("promptAutoSetDriveID_text");
  public static String txtAreaACSLSDriveIDFormat_text = getString("txtAreaACSLSDriveIDFormat_text");

  /**
   * Status value strings are display text only. No status is computed in this class, so mapping a
   * status to one of these fields is done by the reader.
   */
  public static String GroupStatus_Value_Valid = getString("GroupStatus_Value_Valid");
  public static String GroupStatus_Value_PrimaryNotInGroup = getString("GroupStatus_Value_PrimaryNotInGroup");
  public static String GroupStatus_Value_ReplicaNotInGroup = getString("GroupStatus_Value_ReplicaNotInGroup");

  public static String lblSANClientNameTag_text = getString("lblSANClientNameTag_text");

  /**
   * The assign-client-resource page heading and subheading are separate from the subtitle and
   * click-next keys that appear a few declarations later. Their position in the file does not
   * group them.
   */
  public static String lblHeadingAssignCliRes_text = getString("lblHeadingAssignCliRes_text");
  public static String lblSubHeadingAssignCliRes_text = getString("lblSubHeadingAssignCliRes_text");

  /**
   * The CliTLE assignment page has its own heading, subheading and subtitle, plus the
   * TapeLibraries_text and TapeDrives_text labels. All of them are fetched at init.
   */
  public static String lblHeadingAssignCliTLE_text = getString("lblHeadingAssignCliTLE_text");
  public static String lblSubHeadingAssignCliTLE_text = getString("lblSubHeadingAssignCliTLE_text");
  public static String lblSubTitleAssignCliTLE_text = getString("lblSubTitleAssignCliTLE_text");
  /**
   * TapeLibraries_text and TapeDrives_text are distinct from the later TapeLibrary and TapeDrives
   * keys. The same words can therefore be translated differently in different places, and each
   * falls back to its own key.
   */
  public static String TapeLibraries_text = getString("TapeLibraries_text");
  public static String TapeDrives_text = getString("TapeDrives_text");

  /**
   * These fields complete the client-resource assignment page whose heading sits a few
   * declarations above. Declaration order has no effect on what gets shown together.
   */
  public static String lblSubTitleAssignCliRes_text = getString("lblSubTitleAssignCliRes_text");
  public static String lblClickNextAssignCliRes_text = getString("lblClickNextAssignCliRes_text");
  public static String lblSANClientNameCliRes_text = getString("lblSANClientNameCliRes_text");
  public static String AssignCliRes_Error_text = getString("AssignCliRes_Error_text");
  public static String AssignSelectedVLibOnly_text = getString("AssignSelectedVLibOnly_text");
  public static String AssignSelectedVLibAndDrives_text = getString("AssignSelectedVLibAndDrives_text");

  /**
   * The VTL variants of the assignment page use their own keys. A bundle translating only the
   * plain assignment page leaves these three falling back to their literals.
   */
  public static String lblSubTitleVTLAssignCliRes_text = getString("lblSubTitleVTLAssignCliRes_text");
  public static String lblHeadingVTLAssignCliRes_text = getString("lblHeadingVTLAssignCliRes_text");
  public static String lblSubHeadingVTLAssignCliRes_text = getString("lblSubHeadingVTLAssignCliRes_text");

  public static String lblHeadingSelProtocol_text = getString("lblHeadingSelProtocol_text");
  public static String lblSubHeadingSelProtocol_text = getString("lblSubHeadingSelProtocol_text");
  public static String lblSubTitleSelProtocol_text = getString("lblSubTitleSelProtocol_text");
  /**
   * The txtArea keys here end in _Text with a capital T. A bundle entry ending in _text would not
   * match, and the field would hold "txtAreaSANIP_Text".
   */
  public static String txtAreaSANIP_Text = getString("txtAreaSANIP_Text");
  public static String txtAreaFC_Text = getString("txtAreaFC_Text");
  public static String txtAreaSCSI_Text = getString("txtAreaSCSI_Text");
  /**
   * The three protocol error strings are plain message text. Whether clients or ports exist is not
   * checked in this class.
   */
  public static String NoClientsEnabledForFC_Error_text = getString("NoClientsEnabledForFC_Error_text");
  public static String NoClientsEnabledForSCSI_Error_text = getString("NoClientsEnabledForSCSI_Error_text");
  public static String NoFCTargetPorts_Error_text = getString("NoFCTargetPorts_Error_text");

  /**
   * The 4CliRes text areas and the iSCSI strings are fetched independently. An absent
   * NoISCSITarget_Error_text yields that exact literal as the message.
   */
  public static String txtAreaSANIP4CliRes_Text = getString("txtAreaSANIP4CliRes_Text");
  public static String txtAreaFC4CliRes_Text = getString("txtAreaFC4CliRes_Text");
  public static String txtAreaISCSI_Text = getString("txtAreaISCSI_Text");
  public static String ISCSINotEnabled_Error_text = getString("ISCSINotEnabled_Error_text");
  public static String NoISCSITarget_Error_text = getString("NoISCSITarget_Error_text");

  // Resource Expansion
  public static String SANExpandResWizard_title = getString("SANExpandResWizard_title");
  public static String SANExpandNASResWizard_title = getString("SANExpandNASResWizard_title");
  public static String txtpaneInfoExpandRes_text = getString("txtpaneInfoExpandRes_text");
  public static String txtpaneInfoExpandNASRes_text = getString("txtpaneInfoExpandNASRes_text");
  public static String lblWelcomeExpandRes_text = getString("lblWelcomeExpandRes_text");
  public static String lblWelcome2ExpandRes_text = getString("lblWelcome2ExpandRes_text");

  /**
   * Radio button labels use a _text suffix while their description areas use _Text. Keeping the
   * pair in step in the bundle needs both spellings exactly as written.
   */
  public static String lblSubTitleSelSANResType_text = getString("lblSubTitleSelSANResType_text");
  public static String rbtnDirect_text = getString("rbtnDirect_text");
  public static String txtAreaDirect_Text = getString("txtAreaDirect_Text");
  public static String lblHeadingSelSANResType_text = getString("lblHeadingSelSANResType_text");
  public static String lblSubHeadingSelSANResType_text = getString("lblSubHeadingSelSANResType_text");
  public static String rbtnVirtual_text = getString("rbtnVirtual_text");
  public static String txtAreaVirtual_Text = getString("txtAreaVirtual_Text");
  public static String rbtnServiceEnabled_text = getString("rbtnServiceEnabled_text");
  public static String txtAreaServiceEnabled_Text = getString("txtAreaServiceEnabled_Text");

  /**
   * The snapshot-copy and TimeMark-copy target messages are five separate keys with overlapping
   * wording. An absent entry affects only its own field.
   */
  public static String isSnapcopyTarget_text = getString("isSnapcopyTarget_text");
  public static String isGroupMemberSnapcopyTarget_text = getString("isGroupMemberSnapcopyTarget_text");
  public static String isTimeMarkcopyTarget_text = getString("isTimeMarkcopyTarget_text");
  public static String isGroupMemberTimeMarkcopyTarget_text = getString("isGroupMemberTimeMarkcopyTarget_text");
  public static String isSnapCopy_TimeMarkCopyTarget_text = getString("isSnapCopy_TimeMarkCopyTarget_text");

  /**
   * txtAreaGroupDesc has no suffix at all. The bundle key must be exactly this literal for the
   * lookup to succeed.
   */
  public static String txtAreaGroupDesc = getString("txtAreaGroupDesc");

  /**
   * License and inquiry-string messages are text only. No license or device check is performed
   * here.
   */
  public static String violateCopyManagerLicense_text = getString("violateCopyManagerLicense_text");
  public static String ReserveInquiryString_text = getString("ReserveInquiryString_text");
  /**
   * The device-type page has rbtn and txtArea keys for disk and non-disk choices. The txtArea keys
   * here use a lower-case _text suffix, unlike several other txtArea keys in this class.
   */
  public static String lblSubTitleSelDeviceType_text = getString("lblSubTitleSelDeviceType_text");
  public static String rbtnDisk_text = getString("rbtnDisk_text");
  public static String txtAreaDisk_text = getString("txtAreaDisk_text");
  public static String rbtnNonDisk_text = getString("rbtnNonDisk_text");
  public static String txtAreaNonDisk_text = getString("txtAreaNonDisk_text");
  public static String lblHeadingSelDeviceType_text = getString("lblHeadingSelDeviceType_text");
  public static String lblSubHeadingSelDeviceType_text = getString("lblSubHeadingSelDeviceType_text");
  /**
   * NoResources_text sits at the end of the device-type group but is an independent message,
   * falling back to "NoResources_text".
   */
  public static String NoResources_text = getString("NoResources_text");

  /**
   * The assignment-type page has four rbtn/txtArea pairs. If a pair is half present, the button
   * shows translated text while its description shows the key, for example "txtAreaOneToAll_Text".
   */
  public static String lblHeadingSelFCAssignType_text = getString("lblHeadingSelFCAssignType_text");
  public static String lblSubHeadingSelFCAssignType_text = getString("lblSubHeadingSelFCAssignType_text");
  public static String lblSubTitleSelFCAssignType_text = getString("lblSubTitleSelFCAssignType_text");
  public static String rbtnOneToOne_text = getString("rbtnOneToOne_text");
  public static String txtAreaOneToOne_Text = getString("txtAreaOneToOne_Text");
  public static String rbtnOneToAll_text = getString("rbtnOneToAll_text");
  public static String txtAreaOneToAll_Text = getString("txtAreaOneToAll_Text");
  public static String rbtnAllToOne_text = getString("rbtnAllToOne_text");
  public static String txtAreaAllToOne_Text = getString("txtAreaAllToOne_Text");
  public static String rbtnAllToAll_text = getString("rbtnAllToAll_text");
  public static String txtAreaAllToAll_Text = getString("txtAreaAllToAll_Text");

  /**
   * The initiator and target WWPN column headers are separate entries. They follow the same
   * fallback rule as every header above.
   */
  public static String FCColumn_InitiatorWWPN = getString("FCColumn_InitiatorWWPN");
  public static String FCColumn_TargetWWPN = getString("FCColumn_TargetWWPN");

  /**
   * SCSI map page strings and column headers are all separate lookups. The headers here have no
   * _text suffix, so the bundle keys must match that spelling.
   */
  public static String lblSubTitleSelSCSIMap_text = getString("lblSubTitleSelSCSIMap_text");
  public static String lblHeadingSelSCSIMap_text = getString("lblHeadingSelSCSIMap_text");
  public static String lblSubHeadingSelSCSIMap_text = getString("lblSubHeadingSelSCSIMap_text");
  public static String SCSIMapColumn_InitiatorSCSI = getString("SCSIMapColumn_InitiatorSCSI");
  public static String SCSIMapColumn_TargetSCSI = getString("SCSIMapColumn_TargetSCSI");

  /**
   * Target, initiator, FC client and SCSI client selection pages each get their own subtitle,
   * heading and subheading keys, twelve fields in all. None shares an entry with another.
   */
  public static String lblSubTitleSelFCTarget_text = getString("lblSubTitleSelFCTarget_text");
  public static String lblHeadingSelFCTarget_text = getString("lblHeadingSelFCTarget_text");
  public static String lblSubHeadingSelFCTarget_text = getString("lblSubHeadingSelFCTarget_text");
  public static String lblSubTitleSelFCInitiator_text = getString("lblSubTitleSelFCInitiator_text");
  public static String lblHeadingSelFCInitiator_text = getString("lblHeadingSelFCInitiator_text");
  public static String lblSubHeadingSelFCInitiator_text = getString("lblSubHeadingSelFCInitiator_text");
  public static String lblHeadingSelFCClient_text = getString("lblHeadingSelFCClient_text");
  public static String lblSubHeadingSelFCClient_text = getString("lblSubHeadingSelFCClient_text");
  public static String lblSubTitleSelFCClient_text = getString("lblSubTitleSelFCClient_text");
  public static String lblHeadingSelSCSIClient_text = getString("lblHeadingSelSCSIClient_text");
  public static String lblSubHeadingSelSCSIClient_text = getString("lblSubHeadingSelSCSIClient_text");
  public static String lblSubTitleSelSCSIClient_text = getString("lblSubTitleSelSCSIClient_text");

  /**
   * The FC assignment page strings include three messages about port and map state. They are
   * wording only; no port or map state is examined here.
   */
  public static String lblHeadingAssignFCClient_text = getString("lblHeadingAssignFCClient_text");
  public static String lblSubHeadingAssignFCClient_text = getString("lblSubHeadingAssignFCClient_text");
  public static String lblSubTitleAssignFCClient_text = getString("lblSubTitleAssignFCClient_text");
  public static String lblClickNextAssignFCClient_text = getString("lblClickNextAssignFCClient_text");
  public static String AssignFCClient_Error_text = getString("AssignFCClient_Error_text");
  public static String FCPortOption_text = getString("FCPortOption_text");
  public static String NoWWPNPortAssignedToClient_text = getString("NoWWPNPortAssignedToClient_text");
  public static String NoSCSIMapAssignedToClient_text = getString("NoSCSIMapAssignedToClient_text");
  public static String SCSIMapInfo_text = getString("SCSIMapInfo_text");

  /**
   * The SCSI assignment page mirrors the FC page above with its own keys. lblSelectedSCSIMap_text
   * closes the group as another independent label.
   */
  public static String lblHeadingAssignSCSIClient_text = getString("lblHeadingAssignSCSIClient_text");
  public static String lblSubHeadingAssignSCSIClient_text = getString("lblSubHeadingAssignSCSIClient_text");
  public static String lblSubTitleAssignSCSIClient_text = getString("lblSubTitleAssignSCSIClient_text");
  public static String lblClickNextAssignSCSIClient_text = getString("lblClickNextAssignSCSIClient_text");
  public static String AssignSCSIClient_Error_text = getString("AssignSCSIClient_Error_text");
  public static String lblSelectedSCSIMap_text = getString("lblSelectedSCSIMap_text");

  /**
   * The 4NAS resource-type strings duplicate the plain ones with separate keys. A bundle may
   * translate one set without the other.
   */
  public static String lblSubTitleSelSANResType4NAS_text = getString("lblSubTitleSelSANResType4NAS_text");
  public static String txtAreaDirect4NAS_Text = getString("txtAreaDirect4NAS_Text");
  public static String lblHeadingSelSANResType4NAS_text = getString("lblHeadingSelSANResType4NAS_text");
  public static String lblSubHeadingSelSANResType4NAS_text = getString("lblSubHeadingSelSANResType4NAS_text");
  public static String txtAreaVirtual4NAS_Text = getString("txtAreaVirtual4NAS_Text");

  /**
   * The resource-method page has express, custom, batch and select choices, plus
   * selection-criteria button strings. Each text is fetched on its own at init.
   */
  public static String lblSubTitleSelSANResMethod_text = getString("lblSubTitleSelSANResMethod_text");
  public static String rbtnExpress_text = getString("rbtnExpress_text");
  public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
  public static String lblTotalAvailableSizeTag_text = getString("lblTotalAvailableSizeTag_text");
  public static String rbtnCustom_text = getString("rbtnCustom_text");
  public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
  public static String rbtnBatch_text = getString("rbtnBatch_text");
  public static String txtAreaBatch_Text = getString("txtAreaBatch_Text");
  public static String rbtnSelect_text = getString("rbtnSelect_text");
  public static String lblHeadingSelSANResMethod_text = getString("lblHeadingSelSANResMethod_text");
  public static String lblSubHeadingSelSANResMethod_text = getString("lblSubHeadingSelSANResMethod_text");
  public static String lblSelectionCriteria_text = getString("lblSelectionCriteria_text");
  public static String btnSelectionCriteria_text = getString("btnSelectionCriteria_text");
  public static String btnSelectionCriteria_toolTipText = getString("btnSelectionCriteria_toolTipText");
  /**
   * The Exp variants belong to expansion and use their own keys; txtAreaExpressExp4SED_Text adds
   * yet another separate entry. An absent Exp entry does not fall back to the non-Exp text, only
   * to its own literal.
   */
  public static String lblSubTitleSelSANResMethodExp_text = getString("lblSubTitleSelSANResMethodExp_text");
  public static String txtAreaExpressExp_Text = getString("txtAreaExpressExp_Text");
  public static String txtAreaExpressExp4SED_Text = getString("txtAreaExpressExp4SED_Text");
  public static String lblTotalAvailableSizeTagExp_text = getString("lblTotalAvailableSizeTagExp_text");
  public static String txtAreaCustomExp_Text = getString("txtAreaCustomExp_Text");
  public static String lblHeadingSelSANResMethodExp_text = getString("lblHeadingSelSANResMethodExp_text");
  public static String lblSubHeadingSelSANResMethodExp_text = getString("lblSubHeadingSelSANResMethodExp_text");
  /**
   * NoVirtualDeviceFitErrorExp_text and txtAreaExpressReplicaDiffSize_Text are message strings.
   * Sizes are not compared here.
   */
  public static String NoVirtualDeviceFitErrorExp_text = getString("NoVirtualDeviceFitErrorExp_text");
  public static String txtAreaExpressReplicaDiffSize_Text = getString("txtAreaExpressReplicaDiffSize_Text");

  /**
   * The 4NAS method-page strings are a parallel set of keys. An absent
   * NoVirtualDeviceFitError4NAS_text yields that literal even if the non-NAS message exists.
   */
  public static String txtAreaExpress4NAS_Text = getString("txtAreaExpress4NAS_Text");
  public static String txtAreaCustom4NAS_Text = getString("txtAreaCustom4NAS_Text");
  public static String lblSubHeadingSelSANResMethod4NAS_text = getString("lblSubHeadingSelSANResMethod4NAS_text");
  public static String NoVirtualDeviceFitError4NAS_text = getString("NoVirtualDeviceFitError4NAS_text");

  /**
   * The Exp4NAS strings combine both variant suffixes into one key. They need their own bundle
   * entries and do not inherit from the Exp or 4NAS ones.
   */
  public static String txtAreaExpressExp4NAS_Text = getString("txtAreaExpressExp4NAS_Text");
  public static String txtAreaCustomExp4NAS_Text = getString("txtAreaCustomExp4NAS_Text");
  public static String lblSubHeadingSelSANResMethodExp4NAS_text = getString("lblSubHeadingSelSANResMethodExp4NAS_text");
  public static String NoVirtualDeviceFitErrorExp4NAS_text = getString("NoVirtualDeviceFitErrorExp4NAS_text");

  /**
   * txtAreaResourcePolicy_text is a single description entry, fetched at init like the rest.
   */
  public static String txtAreaResourcePolicy_text = getString("txtAreaResourcePolicy_text");

  /**
   * The selection-criteria dialog labels are text for options; no selection rule is applied in
   * this class. Each checkbox label falls back to its key, for example "single_disk_only_text".
   */
  public static String SelectionCriteria_title = getString("SelectionCriteria_title");
  public static String smaller_avail_space_text = getString("smaller_avail_space_text");
  public static String disk_already_allocated_text = getString("disk_already_allocated_text");
  public static String single_disk_only_text = getString("single_disk_only_text");
  public static String apply_min_threshold_text = getString("apply_min_threshold_text");
  public static String separate_adapter_text = getString("separate_adapter_text");
  public static String separate_channel_text = getString("separate_channel_text");
  public static String separate_SCSIID_text = getString("separate_SCSIID_text");
  public static String lblThreshold_text = getString("lblThreshold_text");
  public static String required_text = getString("required_text");
  public static String lblForBothSelection_text = getString("lblForBothSelection_text");
  public static String lblForSingleDiskSelection_text = getString("lblForSingleDiskSelection_text");
  public static String lblGeneral_text = getString("lblGeneral_text");
  /**
   * AllMachine_text, PrimaryMachine_text and SecondaryMachine_text are three display strings.
   * Which one applies is decided by the reader of the fields.
   */
  public static String AllMachine_text = getString("AllMachine_text");
  public static String PrimaryMachine_text = getString("PrimaryMachine_text");
  public static String SecondaryMachine_text = getString("SecondaryMachine_text");

  /**
   * The resource-type page pairs rbtnNAS/txtAreaNAS and rbtnSAN/txtAreaSAN. The description keys
   * end in _Text, so the bundle must use that case.
   */
  public static String lblSubTitleSelResourceType_text = getString("lblSubTitleSelResourceType_text");
  public static String rbtnNAS_text = getString("rbtnNAS_text");
  public static String txtAreaNAS_Text = getString("txtAreaNAS_Text");
  public static String lblHeadingSelResourceType_text = getString("lblHeadingSelResourceType_text");
  public static String lblSubHeadingSelResourceType_text = getString("lblSubHeadingSelResourceType_text");
  public static String rbtnSAN_text = getString("rbtnSAN_text");
  public static String txtAreaSAN_Text = getString("txtAreaSAN_Text");

  /**
   * Login and write-access messages are plain text fetched at init. The server state they describe
   * is not read here.
   */
  public static String ServerNotLoggedIn_text = getString("ServerNotLoggedIn_text");
  public static String ServerHasNoWriteAccess_text = getString("ServerHasNoWriteAccess_text");

  /**
   * The failover and replication role messages are four separate keys. isFailoverPartner_text just
   * below starts with a lower-case letter and must be matched that way.
   */
  public static String IsPrimaryFailover_text = getString("IsPrimaryFailover_text");
  public static String IsSecondaryFailover_text = getString("IsSecondaryFailover_text");
  public static String IsPrimaryReplication_text = getString("IsPrimaryReplication_text");
  public static String IsTargetReplication_text = getString("IsTargetReplication_text");

  public static String isFailoverPartner_text = getString("isFailoverPartner_text");

  /**
   * The replication options dialog title and its failure and timeout messages are independent
   * entries, each with its own key fallback.
   */
  public static String ReplicationOptionsDialog_title = getString("ReplicationOptionsDialog_title");
  public static String ReplicationOptionsDialog_Failed_text = getString("ReplicationOptionsDialog_Failed_text");
  public static String ReplicationOptionsDialog_RPCTimeout_Error_text = getString("ReplicationOptionsDialog_RPCTimeout_Error_text");

  /**
   * DeviceHeaderDisplayInfo_text and ClientNameFilterDesc_text are ordinary lookups like the rest.
   * No filtering or display logic lives here.
   */
  public static String DeviceHeaderDisplayInfo_text = getString("DeviceHeaderDisplayInfo_text");
  /**
   * blank_text is treated like any other key. Its value is whatever the bundle holds, and if the
   * entry is absent it is the non-empty string "blank_text".
   */
  public static String blank_text = getString("blank_text");
  public static String ClientNameFilterDesc_text = getString("ClientNameFilterDesc_text");

  // Device availability msg
  public static String Availability_Value_TapeWithBarcodeExist_text = getString("Availability_Value_TapeWithBarcodeExist_text");
  public static String Availability_Value_PTapeWithoutBarcode_text = getString("Availability_Value_PTapeWithoutBarcode_text");
  /**
   * Availability_Value_Available is a separate key from Available_text further down. The two can
   * hold different wording, and each falls back to its own literal.
   */
  public static String Availability_Value_Available = getString("Availability_Value_Available");
  public static String Availability_Value_SANClientAssigned = getString("Availability_Value_SANClientAssigned");
  public static String Availability_Value_InvalidCategory = getString("Availability_Value_InvalidCategory");
  public static String Availability_Value_SizeTooSmall = getString("Availability_Value_SizeTooSmall");
  public static String Availability_Value_SizeTooBig = getString("Availability_Value_SizeTooBig");
  public static String Availability_Value_SizeTooBigForReplica = getString("Availability_Value_SizeTooBigForReplica");
  public static String Availability_Value_IsSnapCopySource = getString("Availability_Value_IsSnapCopySource");
  public static String Availability_Value_IsSnapCopyTarget = getString("Availability_Value_IsSnapCopyTarget");
  public static String Availability_Value_IsReplicationPrimary = getString("Availability_Value_IsReplicationPrimary");
  public static String Availability_Value_HasMirror = getString("Availability_Value_HasMirror");

  /**
   * The NAS formatting, shares and connected-client values follow without a _text suffix. The
   * bundle keys must use the exact literals shown.
   */
  public static String Availability_Value_NASResourceFormatting = getString("Availability_Value_NASResourceFormatting");
  public static String Availability_Value_NASSharesExist = getString("Availability_Value_NASSharesExist");
  public static String Availability_Value_SANClientConnected = getString("Availability_Value_SANClientConnected");

  /**
   * Group-related availability values are separate entries. Similar wording between a value here
   * and a later message field does not come from a shared entry.
   */
  public static String Availability_Value_OtherGroupMember = getString("Availability_Value_OtherGroupMember");
  public static String Availability_Value_NotAssignedToAllClients = getString("Availability_Value_NotAssignedToAllClients");
  public static String Availability_Value_ReplicaNotAssignedToAllClients = getString("Availability_Value_ReplicaNotAssignedToAllClients");
  public static String Availability_Value_AssignedToOtherClients = getString("Availability_Value_AssignedToOtherClients");
  public static String Availability_Value_ReplicaAssignedToOtherClients = getString("Availability_Value_ReplicaAssignedToOtherClients");
  public static String Availability_Value_DifferentTargetServer = getString("Availability_Value_DifferentTargetServer");
  public static String Availability_Value_TimeMarkEnabledOnSelectedTargetDisk = getString("Availability_Value_TimeMarkEnabledOnSelectedTargetDisk");
  public static String Availability_Value_IsTimeMarkCopySource = getString("Availability_Value_IsTimeMarkCopySource");
  public static String Availability_Value_IsTimeMarkCopyTarget = getString("Availability_Value_IsTimeMarkCopyTarget");
  public static String Availability_Value_ActiveTimeMarkRollback = getString("Availability_Value_ActiveTimeMarkRollback");
  public static String Availability_Value_ResourceAlreadyInGroup = getString("Availability_Value_ResourceAlreadyInGroup");
  public static String Availability_Value_TimeMarkEnabled = getString("Availability_Value_TimeMarkEnabled");
  public static String Availability_Value_TimeMarkNotEnabled = getString("Availability_Value_TimeMarkNotEnabled");
  public static String Availability_Value_BackupNotEnabled = getString("Availability_Value_BackupNotEnabled");
  public static String Availability_Value_DiffResourceType = getString("Availability_Value_DiffResourceType");
  public static String Availability_Value_ReplicationConfigured = getString("Availability_Value_ReplicationConfigured");
  public static String Availability_Value_ReplicationNotConfigured = getString("Availability_Value_ReplicationNotConfigured");
  public static String Availability_Value_SnapshotResourceNotCreated = getString("Availability_Value_SnapshotResourceNotCreated");

  /**
   * Replica availability values mix keys with and without the _text suffix. Each suffix is part of
   * the key, so a bundle must follow it exactly for each one.
   */
  public static String Availability_Value_ReplicaAlreadyInGroup = getString("Availability_Value_ReplicaAlreadyInGroup");
  public static String Availability_Value_IsReplicaGroup = getString("Availability_Value_IsReplicaGroup");
  public static String Availability_Value_InvalidReplicaGroupOnTargetServer = getString("Availability_Value_InvalidReplicaGroupOnTargetServer");
  public static String Availability_Value_TargetServerNotLoginToValidate = getString("Availability_Value_TargetServerNotLoginToValidate");
  public static String Availability_Value_ReplicaGroupEnabledWithTimeMark_text = getString("Availability_Value_ReplicaGroupEnabledWithTimeMark_text");
  public static String Availability_Value_ReplicaGroupEnabledWithBackup_text = getString("Availability_Value_ReplicaGroupEnabledWithBackup_text");
  /**
   * Availability_Value_InvalidReplicaDisk and the later InvalidReplicaDisk are different keys.
   * Translating one does not translate the other.
   */
  public static String Availability_Value_InvalidReplicaDisk = getString("Availability_Value_InvalidReplicaDisk");
  public static String Availability_Value_TargetServerNotLicensedForNAS_text = getString("Availability_Value_TargetServerNotLicensedForNAS_text");
  public static String Availability_Value_TargetServerNotEnabledForNAS_text = getString("Availability_Value_TargetServerNotEnabledForNAS_text");
  public static String Availability_Value_NASFileSystemNotSupportedOnTargetServer_text = getString("Availability_Value_NASFileSystemNotSupportedOnTargetServer_text");
  public static String Availability_Value_InvalidResourceType_text = getString("Availability_Value_InvalidResourceType_text");
  /**
   * Availability_Value_CacheResourceEnabled_text and the later CacheResourceEnabled_text are
   * independent lookups, so their texts can differ. If both are absent, each field holds its own
   * key.
   */
  public static String Availability_Value_CacheResourceEnabled_text = getString("Availability_Value_CacheResourceEnabled_text");
  public static String Availability_Value_SnapshotResourceEnabled_text = getString("Availability_Value_SnapshotResourceEnabled_text");
  public static String Availability_Value_HotZoneResourceEnabled_text = getString("Availability_Value_HotZoneResourceEnabled_text");
  public static String Availability_Value_ResourceTimeMarkEnabled_text = getString("Availability_Value_ResourceTimeMarkEnabled_text");
  public static String Availability_Value_MirrorCreated_text = getString("Availability_Value_MirrorCreated_text");
  public static String Availability_Value_ResourceBackupEnabled_text = getString("Availability_Value_ResourceBackupEnabled_text");
  public static String Availability_Value_ResourceReplicationConfigured_text = getString("Availability_Value_ResourceReplicationConfigured_text");
  public static String Availability_Value_ResourceAutoArchiveConfigured_text = getString("Availability_Value_ResourceAutoArchiveConfigured_text");
  public static String Availability_Value_ReplicaInGroupLeaveFirst_text = getString("Availability_Value_ReplicaInGroupLeaveFirst_text");
  public static String Availability_Value_ReplicaIsSourceDisk_text = getString("Availability_Value_ReplicaIsSourceDisk_text");
  public static String Availability_Value_InvalidResource_text = getString("Availability_Value_InvalidResource_text");
  public static String Availability_Value_CacheResourceActive_text = getString("Availability_Value_CacheResourceActive_text");
  public static String Availability_Value_CacheResourceIsDirty_text = getString("Availability_Value_CacheResourceIsDirty_text");
  public static String Availability_Value_NoResourceWriteAccess_text = getString("Availability_Value_NoResourceWriteAccess_text");
  public static String Availability_Value_DiffACL_text = getString("Availability_Value_DiffACL_text");
  public static String Availability_Value_MultiDriveResource_text = getString("Availability_Value_MultiDriveResource_text");

  /**
   * The cache-related availability values are three separate entries. Their plain counterparts
   * appear again in the snapshot group section under shorter keys.
   */
  public static String Availability_Value_VDInGroupEnableGroupCacheOnly_text = getString("Availability_Value_VDInGroupEnableGroupCacheOnly_text");
  public static String Availability_Value_VDCacheEnabledNeedFlush_text = getString("Availability_Value_VDCacheEnabledNeedFlush_text");
  public static String Availability_Value_Group_VDCacheEnabled_text = getString("Availability_Value_Group_VDCacheEnabled_text");

  /**
   * The virtual tape availability values are six lookups. Matching fields without the
   * Availability_Value_ prefix appear later as their own keys.
   */
  public static String Availability_Value_VirtualTapeNotInVault_text = getString("Availability_Value_VirtualTapeNotInVault_text");
  public static String Availability_Value_VirtualTapeNotCompatible_text = getString("Availability_Value_VirtualTapeNotCompatible_text");
  public static String Availability_Value_VirtualTapeWriteProtected_text = getString("Availability_Value_VirtualTapeWriteProtected_text");
  public static String Availability_Value_VirtualTapeWithoutProperties_text = getString("Availability_Value_VirtualTapeWithoutProperties_text");
  public static String Availability_Value_VirtualTapeInExportJobQueue_text = getString("Availability_Value_VirtualTapeInExportJobQueue_text");
  public static String Availability_Value_VirtualTapeScheduledForDel_text = getString("Availability_Value_VirtualTapeScheduledForDel_text");

  /**
   * The legend labels for warning and normal rows, and their variants for library and drive
   * assignment, are four independent entries.
   */
  public static String lblWarningLegend_text = getString("lblWarningLegend_text");
  public static String lblNormalLegend_text = getString("lblNormalLegend_text");
  public static String lblWarningLegendForAssignPLibNDrive_text = getString("lblWarningLegendForAssignPLibNDrive_text");
  public static String lblNormalLegendForAssignPLibNDrive_text = getString("lblNormalLegendForAssignPLibNDrive_text");
  /**
   * The not-available, available-to-join and ready-to-join values close this run. Each is fetched
   * once at class init.
   */
  public static String Availability_Value_NotAvailable_text = getString("Availability_Value_NotAvailable_text");
  public static String Availability_Value_AvailableToJoin_text = getString("Availability_Value_AvailableToJoin_text");
  public static String Availability_Value_ReadyToJoin_text = getString("Availability_Value_ReadyToJoin_text");

  /**
   * Section-limit messages are wording only. No section count or maximum is known or checked in
   * this class.
   */
  public static String MaxPDevSectionsReached_text = getString("MaxPDevSectionsReached_text");
  public static String PDevSectionsExceedMaximum_text = getString("PDevSectionsExceedMaximum_text");
  public static String PDevSectionsLimitInstructionForCustomMode_text = getString("PDevSectionsLimitInstructionForCustomMode_text");
  public static String MaxPDevSectionsReachedForExpansion_text = getString("MaxPDevSectionsReachedForExpansion_text");
  public static String MaxPDevSectionsReachedForCustomExpansion_text = getString("MaxPDevSectionsReachedForCustomExpansion_text");
  public static String PDevSectionsExceedMaximumForExpansion_text = getString("PDevSectionsExceedMaximumForExpansion_text");

  /**
   * NoSuitablePDs_text and the disk-role labels that follow are independent. An absent
   * PrimaryDisk_text yields "PrimaryDisk_text" while MirrorDisk_text may still be translated.
   */
  public static String NoSuitablePDs_text = getString("NoSuitablePDs_text");
  public static String PDevSectionsWillExceed_text = getString("PDevSectionsWillExceed_text");
  public static String PrimaryDisk_text = getString("PrimaryDisk_text");
  public static String MirrorDisk_text = getString("MirrorDisk_text");
  public static String ReplicaDisk_text = getString("ReplicaDisk_text");
  public static String ReplicaMirrorDisk_text = getString("ReplicaMirrorDisk_text");

  // NAS
  public static String NASConfigurationWizard_title = getString("NASConfigurationWizard_title");
  public static String SelNASFS_title = getString("SelNASFS_title");
  /**
   * FileSystem_Label, BlockSize_Label and KB_Label use a _Label suffix. The bundle must use that
   * exact suffix, or each field holds its literal key.
   */
  public static String FileSystem_Label = getString("FileSystem_Label");
  public static String BlockSize_Label = getString("BlockSize_Label");
  public static String KB_Label = getString("KB_Label");
  public static String SelNASFS_heading = getString("SelNASFS_heading");
  public static String SelNASFS_subHeading = getString("SelNASFS_subHeading");
  /**
   * WarningNotSupportFS and the mount-option strings lack any suffix. Their keys are the bare
   * literals, so renaming in the bundle must keep them unchanged.
   */
  public static String WarningNotSupportFS = getString("WarningNotSupportFS");
  public static String BorderTextMountOptions = getString("BorderTextMountOptions");
  public static String IOSyncCheckBox = getString("IOSyncCheckBox");
  public static String IOSyncToolTip = getString("IOSyncToolTip");
  public static String Ext3Restriction = getString("Ext3Restriction");
  /**
   * Each mount-option label is a separate key. Any option value or flag they refer to is not
   * defined here; these fields carry only display text.
   */
  public static String MountOption_ext3_JournalMode = getString("MountOption_ext3_JournalMode");
  public static String MountOption_ext3_Journal = getString("MountOption_ext3_Journal");
  public static String MountOption_ext3_Ordered = getString("MountOption_ext3_Ordered");
  public static String MountOption_ext3_Writeback = getString("MountOption_ext3_Writeback");
  public static String MountOption_reiser_Notail = getString("MountOption_reiser_Notail");
  public static String MountOption_ufs_Logging = getString("MountOption_ufs_Logging");
  public static String MountOption_qfs_Drives = getString("MountOption_qfs_Drives");
  /**
   * The data-drive and meta-drive count labels are text only. No drive counts are stored in this
   * class.
   */
  public static String NumberOfDataDrives_text = getString("NumberOfDataDrives_text");
  public static String NumberOfMetaDrives_text = getString("NumberOfMetaDrives_text");
  public static String SelectPDsForQFSDrives_text = getString("SelectPDsForQFSDrives_text");
  public static String SelectPDsForQFSDrivesDesc_text = getString("SelectPDsForQFSDrivesDesc_text");
  public static String QFSDrivesDesc_text = getString("QFSDrivesDesc_text");

  // Snapshot Group
  public static String SnapshotGroupColumn_SnapshotGroupName = getString("SnapshotGroupColumn_SnapshotGroupName");
  public static String SnapshotGroupColumn_TimeMark = getString("SnapshotGroupColumn_TimeMark");
  public static String SnapshotGroupColumn_Backup = getString("SnapshotGroupColumn_Backup");
  public static String SnapshotGroupColumn_Replication = getString("SnapshotGroupColumn_Replication");
  public static String SnapshotGroupColumn_GroupOptions = getString("SnapshotGroupColumn_GroupOptions");
  public static String SnapshotGroupColumn_GroupMembers = getString("SnapshotGroupColumn_GroupMembers");
  public static String SnapshotGroupColumn_AssignedClients = getString("SnapshotGroupColumn_AssignedClients");
  public static String SnapshotGroupColumn_Availability = getString("SnapshotGroupColumn_Availability");
  public static String SnapshotGroupColumn_SnapshotGroupID = getString("SnapshotGroupColumn_SnapshotGroupID");
  public static String SnapshotGroupColumn_SnapshotGroupDetail = getString("SnapshotGroupColumn_SnapshotGroupDetail");

  /**
   * Short state words such as Enabled_text and Disabled_text are independent entries. Code that
   * compares a field's value against a literal word would break when the bundle is translated,
   * since the field holds the translated text.
   */
  public static String Enabled_text = getString("Enabled_text");
  public static String Disabled_text = getString("Disabled_text");
  public static String InSync_text = getString("InSync_text");
  public static String OutOfSync_text = getString("OutOfSync_text");
  public static String Created_text = getString("Created_text");
  public static String NotCreated_text = getString("NotCreated_text");
  public static String Failed_text = getString("Failed_text");
  public static String Successful_text = getString("Successful_text");
  /**
   * The four cannot-be-expanded messages differ only in their prefix. Each needs its own entry,
   * and an absent one yields its literal, for example "ReplicaSED_CannotBeExpanded_text".
   */
  public static String PrimarySED_CannotBeExpanded_text = getString("PrimarySED_CannotBeExpanded_text");
  public static String PrimaryMirrorSED_CannotBeExpanded_text = getString("PrimaryMirrorSED_CannotBeExpanded_text");
  public static String ReplicaSED_CannotBeExpanded_text = getString("ReplicaSED_CannotBeExpanded_text");
  public static String ReplicaMirrorSED_CannotBeExpanded_text = getString("ReplicaMirrorSED_CannotBeExpanded_text");

  /**
   * Snapshot group member messages are plain text. Group membership and TimeMark state are not
   * examined in this class.
   */
  public static String InvalidSnapshotGroupFailed_text = getString("InvalidSnapshotGroupFailed_text");
  public static String SnapshotGroupMemberWithoutTimemark_text = getString("SnapshotGroupMemberWithoutTimemark_text");
  public static String SnapshotGroupMemberWithTimemark_text = getString("SnapshotGroupMemberWithTimemark_text");
  public static String SnapshotGroupMemberAssignedToClient_text = getString("SnapshotGroupMemberAssignedToClient_text");
  public static String SnapshotGroupMemberAssignedToOtherClients_text = getString("SnapshotGroupMemberAssignedToOtherClients_text");
  public static String SnapshotGroupMemberNotAssignedToAllClients_text = getString("SnapshotGroupMemberNotAssignedToAllClients_text");
  public static String SnapshotGroupMemberWithDiffResourceType_text = getString("SnapshotGroupMemberWithDiffResourceType_text");
  public static String SnapshotGroupMemberWithDiffTargetServer_text = getString("SnapshotGroupMemberWithDiffTargetServer_text");
  /**
   * The enabled and not-enabled messages for replication, TimeMark and backup are six separate
   * keys. They do not derive from one template.
   */
  public static String GroupEnabledWithReplication_text = getString("GroupEnabledWithReplication_text");
  public static String GroupEnabledWithTimeMark_text = getString("GroupEnabledWithTimeMark_text");
  public static String GroupEnabledWithBackup_text = getString("GroupEnabledWithBackup_text");
  public static String GroupNotEnabledWithReplication_text = getString("GroupNotEnabledWithReplication_text");
  public static String GroupNotEnabledWithBackup_text = getString("GroupNotEnabledWithBackup_text");
  public static String GroupNotEnabledWithTimeMark_text = getString("GroupNotEnabledWithTimeMark_text");
  /**
   * Replica group and target-server messages are independent lookups fetched at init, each with
   * its own fallback.
   */
  public static String IsReplicaGroup_text = getString("IsReplicaGroup_text");
  public static String NotLoginToTargetServer_text = getString("NotLoginToTargetServer_text");
  public static String InvalidReplicaGroup_text = getString("InvalidReplicaGroup_text");
  public static String ReplicaGroupEnabledWithTimeMark_text = getString("ReplicaGroupEnabledWithTimeMark_text");
  public static String ReplicaGroupEnabledWithBackup_text = getString("ReplicaGroupEnabledWithBackup_text");
  /**
   * InvalidReplicaDisk has no suffix and is distinct from Availability_Value_InvalidReplicaDisk
   * above. A bundle entry for one does not satisfy the other.
   */
  public static String InvalidReplicaDisk = getString("InvalidReplicaDisk");
  public static String TargetServerNotLicensedForNAS_text = getString("TargetServerNotLicensedForNAS_text");
  public static String TargetServerNotEnableForNAS_text = getString("TargetServerNotEnableForNAS_text");
  public static String NASFileSystemNotSupportedOnTargetServer_text = getString("NASFileSystemNotSupportedOnTargetServer_text");
  public static String InvalidResourceType_text = getString("InvalidResourceType_text");
  /**
   * These resource-state messages duplicate the wording of earlier Availability_Value_ fields
   * under shorter keys, so each state has two independent translations.
   */
  public static String CacheResourceEnabled_text = getString("CacheResourceEnabled_text");
  public static String SnapshotResourceEnabled_text = getString("SnapshotResourceEnabled_text");
  public static String HotZoneResourceEnabled_text = getString("HotZoneResourceEnabled_text");
  public static String MirrorCreated_text = getString("MirrorCreated_text");
  public static String TimeMarkAlreadyEnabled_text = getString("TimeMarkAlreadyEnabled_text");
  public static String BackupAlreadyEnabled_text = getString("BackupAlreadyEnabled_text");
  public static String ReplicationAlreadyConfigured_text = getString("ReplicationAlreadyConfigured_text");
  public static String AutoArchiveAlreadyConfigured_text = getString("AutoArchiveAlreadyConfigured_text");
  public static String SnapshotResourceNotCreated_text = getString("SnapshotResourceNotCreated_text");
  public static String ReplicaInGroupLeaveFirst_text = getString("ReplicaInGroupLeaveFirst_text");
  /**
   * InvalidCategoryNotVirtualDisk_text, NoResourceWriteAccess_text and DiffACL_text are messages
   * only. Categories and access rights are not read here.
   */
  public static String InvalidCategoryNotVirtualDisk_text = getString("InvalidCategoryNotVirtualDisk_text");
  public static String NoResourceWriteAccess_text = getString("NoResourceWriteAccess_text");
  public static String DiffACL_text = getString("DiffACL_text");
  public static String VDInGroupEnableGroupCacheOnly_text = getString("VDInGroupEnableGroupCacheOnly_text");
  public static String VDCacheEnabledNeedFlush_text = getString("VDCacheEnabledNeedFlush_text");
  public static String Group_VDCacheEnabled_text = getString("Group_VDCacheEnabled_text");

  /**
   * The virtual tape messages match the Availability_Value_VirtualTape fields above but use their
   * own keys. Translating one set leaves the other untouched.
   */
  public static String VirtualTapeNotInVault_text = getString("VirtualTapeNotInVault_text");
  public static String VirtualTapeNotCompatible_text = getString("VirtualTapeNotCompatible_text");
  public static String VirtualTapeWriteProtected_text = getString("VirtualTapeWriteProtected_text");
  public static String VirtualTapeWithoutProperties_text = getString("VirtualTapeWithoutProperties_text");
  public static String VirtualTapeInExportJobQueue_text = getString("VirtualTapeInExportJobQueue_text");
  public static String VirtualTapeScheduledForDel_text = getString("VirtualTapeScheduledForDel_text");

  /**
   * MultiDriveResource_text and ReplicationTargetServerInfo_text are two unrelated lookups placed
   * together. Their order is not significant.
   */
  public static String MultiDriveResource_text = getString("MultiDriveResource_text");
  public static String ReplicationTargetServerInfo_text = getString("ReplicationTargetServerInfo_text");

  /**
   * TimemarkEnabled_text uses a lower-case m after Time, unlike TimeMark_text further down. The
   * keys differ by case and are unrelated entries.
   */
  public static String TimemarkEnabled_text = getString("TimemarkEnabled_text");
  public static String TimemarkDisabled_text = getString("TimemarkDisabled_text");
  public static String ClientAssignedInfo_text = getString("ClientAssignedInfo_text");

  /**
   * The NotAvailable_ messages form a third set of wording for group conditions already covered by
   * earlier keys. Each is fetched separately.
   */
  public static String NotAvailable_InvalidSnapshotGroupFailed_text = getString("NotAvailable_InvalidSnapshotGroupFailed_text");
  public static String NotAvailable_SnapshotGroupMemberWithoutTimemark_text = getString("NotAvailable_SnapshotGroupMemberWithoutTimemark_text");
  public static String NotAvailable_SnapshotGroupMemberWithTimemark_text = getString("NotAvailable_SnapshotGroupMemberWithTimemark_text");
  public static String NotAvailable_SnapshotGroupMemberAssignedToClient_text = getString("NotAvailable_SnapshotGroupMemberAssignedToClient_text");
  public static String NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text = getString("NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text");
  public static String NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text = getString("NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text");
  public static String NotAvailable_SnapshotGroupMemberWithDiffResourceType_text = getString("NotAvailable_SnapshotGroupMemberWithDiffResourceType_text");
  public static String NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text = getString("NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text");
  public static String NotAvailable_SnapshotGroupEnabledWithReplication_text = getString("NotAvailable_SnapshotGroupEnabledWithReplication_text");
  public static String NotAvailable_SnapshotGroupEnabledWithTimeMark_text = getString("NotAvailable_SnapshotGroupEnabledWithTimeMark_text");
  public static String NotAvailable_SnapshotGroupEnabledWithBackup_text = getString("NotAvailable_SnapshotGroupEnabledWithBackup_text");
  public static String NotAvailable_SnapshotGroupNotEnabledWithReplication_text = getString("NotAvailable_SnapshotGroupNotEnabledWithReplication_text");
  public static String NotAvailable_SnapshotGroupNotEnabledWithBackup_text = getString("NotAvailable_SnapshotGroupNotEnabledWithBackup_text");
  public static String NotAvailable_SnapshotGroupNotEnabledWithTimeMark_text = getString("NotAvailable_SnapshotGroupNotEnabledWithTimeMark_text");
  public static String NotAvailable_IsReplicaGroup_text = getString("NotAvailable_IsReplicaGroup_text");

  /**
   * The NotAvailable_ login and replica-group messages and Available_text finish this run.
   * Available_text is separate from Availability_Value_Available.
   */
  public static String NotAvailable_NotLoginToTargetServer_text = getString("NotAvailable_NotLoginToTargetServer_text");
  public static String NotAvailable_InvalidReplicaGroup_text = getString("NotAvailable_InvalidReplicaGroup_text");
  public static String Available_text = getString("Available_text");

  /**
   * Protocol support errors are text. No protocol capability is tested here.
   */
  public static String NoSupportedClientProtocol_Error_text = getString("NoSupportedClientProtocol_Error_text");
  public static String SANIPProtocolNotSupported_Error_text = getString("SANIPProtocolNotSupported_Error_text");
  public static String FCProtocolNotSupported_Error_text = getString("FCProtocolNotSupported_Error_text");

  /**
   * ValidateIP_text and FailoverProperties_text are independent labels. An absent entry yields the
   * literal, such as "ValidateIP_text".
   */
  public static String ValidateIP_text = getString("ValidateIP_text");
  public static String FailoverProperties_text = getString("FailoverProperties_text");

  /**
   * CreateResource_text, lblCountTag_text and ExpandSingleResource_text are plain lookups. No
   * counting is done in this class.
   */
  public static String CreateResource_text = getString("CreateResource_text");
  public static String lblCountTag_text = getString("lblCountTag_text");
  public static String ExpandSingleResource_text = getString("ExpandSingleResource_text");

  /**
   * The select-all and deselect-all labels are text only; the selection behaviour belongs to
   * whoever uses them.
   */
  public static String Select_All_text = getString("Select_All_text");
  public static String Deselect_All_text = getString("Deselect_All_text");
  /**
   * The three TLE error messages are independent entries, each falling back to its own key.
   */
  public static String CreateTLEClient_Error_text = getString("CreateTLEClient_Error_text");
  public static String AssignVirtualTapeToTLEClient_Error_text = getString("AssignVirtualTapeToTLEClient_Error_text");
  public static String AssignTLEToTLEClient_Error_text = getString("AssignTLEToTLEClient_Error_text");

  /**
   * Limit messages are wording only. No limit values or current counts are stored or compared
   * here, so changing a limit elsewhere does not update the text.
   */
  public static String MAXVDEVWillReachForReplica_text = getString("MAXVDEVWillReachForReplica_text");
  public static String MaxNASDiskWillReachLimitForReplica_text = getString("MaxNASDiskWillReachLimitForReplica_text");
  public static String MaxSANDiskWillReachLimitForReplica_text = getString("MaxSANDiskWillReachLimitForReplica_text");
  public static String MaxNASDiskReachedLimit_text = getString("MaxNASDiskReachedLimit_text");
  public static String MaxNASDiskReachedLimit4FO_text = getString("MaxNASDiskReachedLimit4FO_text");
  public static String MaxSANDiskReachedLimit_text = getString("MaxSANDiskReachedLimit_text");
  public static String MAXVDEVReachedLimit_text = getString("MAXVDEVReachedLimit_text");
  public static String MAXVDEVWillReach_text = getString("MAXVDEVWillReach_text");
  public static String MaxNASDiskWillReachLimit_text = getString("MaxNASDiskWillReachLimit_text");
  public static String MaxNASDiskWillReachLimit4FO_text = getString("MaxNASDiskWillReachLimit4FO_text");
  public static String MaxSANDiskWillReachLimit_text = getString("MaxSANDiskWillReachLimit_text");
  public static String MaxVTapeWillReachLimitForReplica_text = getString("MaxVTapeWillReachLimitForReplica_text");
  public static String MaxVTapeWillReachLimitForReplica2_text = getString("MaxVTapeWillReachLimitForReplica2_text");
  /**
   * The tape, library and drive limit messages continue the same pattern.
   * MaxVTapeWillReachLimitForReplica2_text is a distinct key from the unnumbered one just above.
   */
  public static String MaxVTapeWillReachLimit_text = getString("MaxVTapeWillReachLimit_text");
  public static String MaxVLibraryWillReachLimit_text = getString("MaxVLibraryWillReachLimit_text");
  public static String MaxVLibraryReachedLimit_text = getString("MaxVLibraryReachedLimit_text");
  public static String MaxVTapeReachedLimit_text = getString("MaxVTapeReachedLimit_text");
  public static String MaxVDriveWillReachLimit_text = getString("MaxVDriveWillReachLimit_text");
  public static String MaxVTapeReplicaReachedLimit_text = getString("MaxVTapeReplicaReachedLimit_text");
  /**
   * The option labels for snapshot resource, TimeMark, backup, replication and cache are separate
   * entries. None_text at the end is just another key, falling back to "None_text".
   */
  public static String CreateSnapshotResource_text = getString("CreateSnapshotResource_text");
  public static String TimeMarkOption_text = getString("TimeMarkOption_text");
  public static String BackupOption_text = getString("BackupOption_text");
  public static String ReplicationOption_text = getString("ReplicationOption_text");
  public static String CacheOption_text = getString("CacheOption_text");
  public static String ReplTargetServer_text = getString("ReplTargetServer_text");
  public static String None_text = getString("None_text");

  /**
   * NoGroupMembers_text and InvalidResourceTypeForAssignement_text are messages. The second key is
   * spelled as shown, and the bundle must match it exactly.
   */
  public static String NoGroupMembers_text = getString("NoGroupMembers_text");
  public static String InvalidResourceTypeForAssignement_text = getString("InvalidResourceTypeForAssignement_text");

  /**
   * The successful and failed status messages are separate keys. Nothing here decides success; the
   * reader picks the field.
   */
  public static String AddResourceStatusSuccessful_text = getString("AddResourceStatusSuccessful_text");
  public static String AddResourceStatusFailed_text = getString("AddResourceStatusFailed_text");
  public static String Status_text = getString("Status_text");
  public static String AddMirrorStatusSuccessful_text = getString("AddMirrorStatusSuccessful_text");
  public static String AddMirrorStatusFailed_text = getString("AddMirrorStatusFailed_text");
  public static String ExpandResourceStatusSuccessful_text = getString("ExpandResourceStatusSuccessful_text");
  public static String ExpandResourceStatusFailed_text = getString("ExpandResourceStatusFailed_text");
  public static String EnableTLEStatusSuccessful_text = getString("EnableTLEStatusSuccessful_text");
  public static String EnableTLEStatusFailed_text = getString("EnableTLEStatusFailed_text");
  public static String FailoverPartnerNotLogin_text = getString("FailoverPartnerNotLogin_text");

  /**
   * Assignment messages come in action, successful and failed forms for resources, groups and
   * client types. Each combination is its own key, so adding a new client type means adding its
   * own three entries and fields.
   */
  public static String AssignResourceToClient_text = getString("AssignResourceToClient_text");
  public static String AssignResourceToFCClient_text = getString("AssignResourceToFCClient_text");
  public static String AssignResourceToSCSIClient_text = getString("AssignResourceToSCSIClient_text");
  public static String AssignGroupToClient_text = getString("AssignGroupToClient_text");
  public static String AssignGroupToFCClient_text = getString("AssignGroupToFCClient_text");
  public static String AssignGroupToSCSIClient_text = getString("AssignGroupToSCSIClient_text");
  public static String AssignResourceToClientSuccessful_text = getString("AssignResourceToClientSuccessful_text");
  public static String AssignResourceToFCClientSuccessful_text = getString("AssignResourceToFCClientSuccessful_text");
  public static String AssignResourceToSCSIClientSuccessful_text = getString("AssignResourceToSCSIClientSuccessful_text");
  public static String AssignGroupToClientSuccessful_text = getString("AssignGroupToClientSuccessful_text");
  public static String AssignGroupToFCClientSuccessful_text = getString("AssignGroupToFCClientSuccessful_text");
  public static String AssignGroupToSCSIClientSuccessful_text = getString("AssignGroupToSCSIClientSuccessful_text");
  public static String AssignResourceToClientFailed_text = getString("AssignResourceToClientFailed_text");
  public static String AssignResourceToFCClientFailed_text = getString("AssignResourceToFCClientFailed_text");
  public static String AssignResourceToSCSIClientFailed_text = getString("AssignResourceToSCSIClientFailed_text");
  public static String AssignGroupToClientFailed_text = getString("AssignGroupToClientFailed_text");
  public static String AssignGroupToFCClientFailed_text = getString("AssignGroupToFCClientFailed_text");
  public static String AssignGroupToSCSIClientFailed_text = getString("AssignGroupToSCSIClientFailed_text");
  /**
   * The AssignTLE and Assign*Client message sets follow the same one-key-per-combination scheme,
   * each falling back to its literal.
   */
  public static String AssignTLE_text = getString("AssignTLE_text");
  public static String AssignSANClient_text = getString("AssignSANClient_text");
  public static String AssignFCClient_text = getString("AssignFCClient_text");
  public static String AssignSCSIClient_text = getString("AssignSCSIClient_text");
  public static String AssignSANClientSuccessful_text = getString("AssignSANClientSuccessful_text");
  public static String AssignFCClientSuccessful_text = getString("AssignFCClientSuccessful_text");
  public static String AssignSCSIClientSuccessful_text = getString("AssignSCSIClientSuccessful_text");
  public static String AssignSANClientFailed_text = getString("AssignSANClientFailed_text");
  public static String AssignFCClientFailed_text = getString("AssignFCClientFailed_text");
  public static String AssignSCSIClientFailed_text = getString("AssignSCSIClientFailed_text");

  /**
   * The two drive-to-library result messages are independent. Both are fetched whether or not such
   * an assignment ever happens.
   */
  public static String AssignDriveToACSLSLibSuccessful_text = getString("AssignDriveToACSLSLibSuccessful_text");
  public static String AssignDriveToACSLSLibFailed_text = getString("AssignDriveToACSLSLibFailed_text");

  /**
   * LocalServer_text, SED_ReachFullCapacityCannotBeExpanded_text and PrimaryAndMirrorVD_text are
   * unrelated labels placed together; their order has no effect.
   */
  public static String LocalServer_text = getString("LocalServer_text");
  public static String SED_ReachFullCapacityCannotBeExpanded_text = getString("SED_ReachFullCapacityCannotBeExpanded_text");
  public static String PrimaryAndMirrorVD_text = getString("PrimaryAndMirrorVD_text");

  // PDev Allocation Type
  public static String PDAllocType_Source = getString("PDAllocType_Source");
  public static String PDAllocType_SourceMirror = getString("PDAllocType_SourceMirror");
  public static String PDAllocType_Snapshot = getString("PDAllocType_Snapshot");
  public static String PDAllocType_SnapshotMirror = getString("PDAllocType_SnapshotMirror");
  public static String PDAllocType_Cache = getString("PDAllocType_Cache");
  public static String PDAllocType_CacheMirror = getString("PDAllocType_CacheMirror");
  public static String PDAllocType_HotZone = getString("PDAllocType_HotZone");
  public static String PDAllocType_HotZoneMirror = getString("PDAllocType_HotZoneMirror");
  /**
   * The MetaDrive allocation labels include snapshot and mirror combinations, each a separate
   * entry with its own fallback.
   */
  public static String PDAllocType_MetaDrive = getString("PDAllocType_MetaDrive");
  public static String PDAllocType_MetaDriveMirror = getString("PDAllocType_MetaDriveMirror");
  public static String PDAllocType_MetaDriveSnapshot = getString("PDAllocType_MetaDriveSnapshot");
  public static String PDAllocType_MetaDriveSnapshotMirror = getString("PDAllocType_MetaDriveSnapshotMirror");
  /**
   * The SED source and header labels add four more independent keys. An absent
   * PDAllocType_SEDSourceHeader yields exactly that literal.
   */
  public static String PDAllocType_SEDSource = getString("PDAllocType_SEDSource");
  public static String PDAllocType_SEDSourceHeader = getString("PDAllocType_SEDSourceHeader");
  public static String PDAllocType_SEDSourceMirror = getString("PDAllocType_SEDSourceMirror");
  public static String PDAllocType_SEDSourceMirrorHeader = getString("PDAllocType_SEDSourceMirrorHeader");

  /**
   * PDAllocType_All stands apart from the specific types. It is just another lookup; nothing here
   * combines the other labels into it.
   */
  public static String PDAllocType_All = getString("PDAllocType_All");

  // Resource Policy
  public static String ResourcePolicyInfo_text = getString("ResourcePolicyInfo_text");
  public static String AllocationInfo_text = getString("AllocationInfo_text");
  public static String ResourcePolicyResourceNamePrefix_text = getString("ResourcePolicyResourceNamePrefix_text");
  public static String StoragePool_text = getString("StoragePool_text");
  public static String UseAnyDevice_text = getString("UseAnyDevice_text");
  public static String SizeToAllocate_text = getString("SizeToAllocate_text");
  public static String EnableBackupForResource_text = getString("EnableBackupForResource_text");
  public static String EnableTimeMarkForResource_text = getString("EnableTimeMarkForResource_text");

  /**
   * The three ResourcePolicy_ labels name policy fields. Each falls back to its key, for example
   * "ResourcePolicy_FileSystemType_text".
   */
  public static String ResourcePolicy_ResourceType_text = getString("ResourcePolicy_ResourceType_text");
  public static String ResourcePolicy_PrimaryDeviceCategory_text = getString("ResourcePolicy_PrimaryDeviceCategory_text");
  public static String ResourcePolicy_FileSystemType_text = getString("ResourcePolicy_FileSystemType_text");
  
  /**
   * SEDMirrorPolicyInfo_text is a single independent entry.
   */
  public static String SEDMirrorPolicyInfo_text = getString("SEDMirrorPolicyInfo_text");

  /**
   * Progress and error strings for applying a policy are separate keys. The _Error keys lack a
   * _text suffix and must appear in the bundle exactly so.
   */
  public static String AddingResource_text = getString("AddingResource_text");
  public static String EnableOption_text = getString("EnableOption_text");
  public static String TimeMark_text = getString("TimeMark_text");
  public static String Backup_text = getString("Backup_text");
  public static String CreateResourceByPolicy_Error = getString("CreateResourceByPolicy_Error");
  public static String EnableOptionByPolicy_Error = getString("EnableOptionByPolicy_Error");
  public static String AddingMetaDriveResource_text = getString("AddingMetaDriveResource_text");
  public static String EnableMetaDriveOption_text = getString("EnableMetaDriveOption_text");
  public static String CreateMetaDrive_text = getString("CreateMetaDrive_text");
  public static String ApplyResourcePolicyToReplica_text = getString("ApplyResourcePolicyToReplica_text");
  public static String ApplyResourcePolicy_Error = getString("ApplyResourcePolicy_Error");
  public static String EnableOptionForReplica_Error = getString("EnableOptionForReplica_Error");
  public static String CreateMetaDriveByPolicy_Error = getString("CreateMetaDriveByPolicy_Error");
  public static String EnableMetaDriveOptionByPolicy_Error = getString("EnableMetaDriveOptionByPolicy_Error");
  /**
   * The resource policy option page closes with subtitle, heading and subheading keys, following
   * the same page pattern as earlier wizard pages.
   */
  public static String lblSubTitleResourcePolicyOption_text = getString("lblSubTitleResourcePolicyOption_text");
  public static String lblHeadingResourcePolicyOption_text = getString("lblHeadingResourcePolicyOption_text");
  public static String lblSubHeadingResourcePolicyOption_text = getString("lblSubHeadingResourcePolicyOption_text");

  // qfs drive
  public static String SelectPhysicalDevicesForQFSDrives_text = getString("SelectPhysicalDevicesForQFSDrives_text");
  /**
   * These drive-selection strings are plain lookups. No device selection or drive configuration is
   * stored here.
   */
  public static String HeadingSelQFSPhysicalDevices_text = getString("HeadingSelQFSPhysicalDevices_text");
  public static String PrimaryQFSDrive_text = getString("PrimaryQFSDrive_text");
  public static String MetaDrive_text = getString("MetaDrive_text");
  public static String PhysicalDeviceInfoDesc_text = getString("PhysicalDeviceInfoDesc_text");

  public static String PDsForQFSDriveRequired_text = getString("PDsForQFSDriveRequired_text");
  public static String SelectedPhysicalDevicesForQFSDrives_text = getString("SelectedPhysicalDevicesForQFSDrives_text");

  /**
   * QFSDriveInfo_text and the percentage labels are text. lblPerc_text supplies wording only; no
   * percentage is computed in this class.
   */
  public static String QFSDriveInfo_text = getString("QFSDriveInfo_text");
  public static String lblMetaDrivePerc_text = getString("lblMetaDrivePerc_text");
  public static String lblPerc_text = getString("lblPerc_text");

  /**
   * The drive section and configured-drives labels end this group, each an independent entry.
   */
  public static String QFSDrivePDSection_text = getString("QFSDrivePDSection_text");
  public static String ConfiguredQFSDrives_text = getString("ConfiguredQFSDrives_text");

  // Group policy
  public static String NewSnapshotGroupByResourcePolicy_text = getString("NewSnapshotGroupByResourcePolicy_text");

  // Resource policy Enable&create group start
  public static String lblHeadingInputGroupName_text = getString("lblHeadingInputGroupName_text");
  /**
   * The group-name input page has its own heading, subheading and subtitle keys.
   * EmptyGroupName_text is a message only; no name check happens here.
   */
  public static String lblSubHeadingInputGroupName_text = getString("lblSubHeadingInputGroupName_text");
  public static String lblSubTitleInputGroupName_text = getString("lblSubTitleInputGroupName_text");
  public static String lblGroupNameTag_text = getString("lblGroupNameTag_text");
  public static String EmptyGroupName_text = getString("EmptyGroupName_text");

  /**
   * The default name prefix fields hold bundle text, so any default name built from them changes
   * when the bundle does. With the entry absent, the prefix becomes "defaultDriveNamePrefix_text".
   */
  public static String defaultDriveNamePrefix_text = getString("defaultDriveNamePrefix_text");
  public static String defaultLibraryNamePrefix_text = getString("defaultLibraryNamePrefix_text");

  /**
   * The add-library wizard info, subtitle and prefix label are separate entries.
   * lblVirtualLibraryNamePrefix has no suffix, so the bundle key must match that literal.
   */
  public static String txtPanelInfoAddLibraryWizard_text = getString("txtPanelInfoAddLibraryWizard_text");
  public static String subTitleLibraryName_text = getString("subTitleLibraryName_text");
  public static String lblVirtualLibraryNamePrefix = getString("lblVirtualLibraryNamePrefix");

  // add drive to vlib Start
  public static String TypeTableColumn_DriveTypeName = getString("TypeTableColumn_DriveTypeName");
  public static String warningInputValidName = getString("warningInputValidName");
  public static String warningInputAType = getString("warningInputAType");
  public static String lblLibraryNameAndType_text = getString("lblLibraryNameAndType_text");

  /**
   * The dialog title fields carry no suffix. Each falls back to its bare key, such as
   * "DialogTitleName".
   */
  public static String DialogTitleName = getString("DialogTitleName");
  public static String DialogTitleType = getString("DialogTitleType");
  // add drive to vlib End

  public static String SubTitleInputLibraryInfo_text = getString("SubTitleInputLibraryInfo_text");
  /**
   * Library info subtitle and the name and type labels are three independent lookups.
   */
  public static String lblLibraryName_text = getString("lblLibraryName_text");
  public static String lblLibraryType_text = getString("lblLibraryType_text");
  
  /**
   * Slot number warning and its dialog title are separate keys. No slot count is validated here.
   */
  public static String warningInputSlotNumber = getString("warningInputSlotNumber");
  public static String DialogTitleSlot = getString("DialogTitleSlot");
  
  /**
   * Barcode warnings describe input rules; the rules themselves are not in this class. Each
   * warning falls back to its literal key.
   */
  public static String warningBarcodeNoEqual = getString("warningBarcodeNoEqual");
  public static String warningInputTapeBarcodeRange = getString("warningInputTapeBarcodeRange");
  public static String warningBarcodeLength = getString("warningBarcodeLength");
  public static String warningBarcodeLessThan6 = getString("warningBarcodeLessThan6");
  public static String DialogTitleBarcodeRange = getString("DialogTitleBarcodeRange");
  /**
   * The drive-count messages and their dialog title are text. No drive numbers are stored or
   * compared in this class.
   */
  public static String warningInputValidDrive = getString("warningInputValidDrive");
  public static String exceedMaxDriveNum = getString("exceedMaxDriveNum");
  public static String reachedMaxDriveNum = getString("reachedMaxDriveNum");
  public static String DialogTitleDrive = getString("DialogTitleDrive");
  
  /**
   * The library-info input labels cover drives, slots, export, capacity and barcode range. Each is
   * its own entry, fetched at class init.
   */
  public static String lblInputVirtualLibraryInfo_text = getString("lblInputVirtualLibraryInfo_text");
  public static String lblTotalDrives_text = getString("lblTotalDrives_text");
  public static String lblNewDrives_text = getString("lblNewDrives_text");
  public static String lblSlot_text = getString("lblSlot_text");
  public static String lblExport_text = getString("lblExport_text");
  public static String lblMaxCapTape_text = getString("lblMaxCapTape_text");
  public static String lblBarcodeEnd_text = getString("lblBarcodeEnd_text");
  public static String lblBarcodeBegin_text = getString("lblBarcodeBegin_text");
  /**
   * lblSutTitleInputDrive_text is spelled as shown. The bundle key must match that spelling for
   * the lookup to succeed.
   */
  public static String lblSutTitleInputDrive_text = getString("lblSutTitleInputDrive_text");
  public static String lblVirtualDriveNamePrefix_text = getString("lblVirtualDriveNamePrefix_text");

  // double table start
  public static String DriveTypeTableColumn_DriveTypeName = getString("DriveTypeTableColumn_DriveTypeName");
  // double table end

  public static String lblInputVirtualDriveInfo_text = getString("lblInputVirtualDriveInfo_text");
  /**
   * The create-library and verify labels are independent. lblExportNotSupport_text is a message
   * only, with no check behind it.
   */
  public static String createVirtualLibrary_text = getString("createVirtualLibrary_text");
  public static String SubTitleVerifyLibraryInfo_text = getString("SubTitleVerifyLibraryInfo_text");
  public static String SubTitleVerifyDriveInfo_text = getString("SubTitleVerifyDriveInfo_text");
  public static String lblVirtualDriveType_text = getString("lblVirtualDriveType_text");
  public static String lblExportNotSupport_text = getString("lblExportNotSupport_text");
  public static String lblCreateAndVerify_text = getString("lblCreateAndVerify_text");
  public static String lblClickNextCreateLibrary_text = getString("lblClickNextCreateLibrary_text");
  public static String lblClickNextCreateDrive_text = getString("lblClickNextCreateDrive_text");
  
  /**
   * The add-drive wizard info and tape-creation prompt are separate entries.
   * AskUserForTapeCreation_text differs from the earlier AskUser_text.
   */
  public static String txtPanelInfoAddDriveWizard_text = getString("txtPanelInfoAddDriveWizard_text");
  public static String AskUserForTapeCreation_text = getString("AskUserForTapeCreation_text");

  // Devise Wizard for VLib and Vdrive
  public static String warningNoSupportedLib = getString("warningNoSupportedLib");
  /**
   * The warning fields for unsupported devices, drive types, server errors and duplicate names are
   * messages. The conditions they name are not tested here.
   */
  public static String warningNoSupportedDrive = getString("warningNoSupportedDrive");
  public static String warningInputDriveType = getString("warningInputDriveType");
  public static String warningServerUnexpectedError = getString("warningServerUnexpectedError");
  public static String warningCreateVLibDuplicateName = getString("warningCreateVLibDuplicateName");

  /**
   * The two load-process strings are text that a progress display could show; they carry no
   * progress state.
   */
  public static String loadLibProcess = getString("loadLibProcess");
  public static String loadDriveProcess = getString("loadDriveProcess");

  /**
   * The library-creation process and limit messages are independent. MaxResourcesAllowedDesc_text
   * is unrelated to any count held here.
   */
  public static String CreateLibProcess = getString("CreateLibProcess");
  public static String MaxResourcesAllowedDesc_text = getString("MaxResourcesAllowedDesc_text");
  public static String exceedMaxLibNum = getString("exceedMaxLibNum");
  public static String reachedMaxLibNum = getString("reachedMaxLibNum");
  public static String failCreateLibForReachedMaxDriveNum = getString("failCreateLibForReachedMaxDriveNum");
  /**
   * Library type column headers are five separate entries, each falling back to its key, such as
   * "LibTypeTableColumn_Slot".
   */
  public static String LibTypeTableColumn_VendorID = getString("LibTypeTableColumn_VendorID");
  public static String LibTypeTableColumn_ProductID = getString("LibTypeTableColumn_ProductID");
  public static String LibTypeTableColumn_Revision = getString("LibTypeTableColumn_Revision");
  public static String LibTypeTableColumn_Slot = getString("LibTypeTableColumn_Slot");
  public static String LibTypeTableColumn_Drive = getString("LibTypeTableColumn_Drive");

  /**
   * The physical library table headers use a PhyLibTable_ prefix distinct from the
   * PhysicalTapeLibColumn_ headers further down.
   */
  public static String PhyLibTable_Name = getString("PhyLibTable_Name");
  public static String PhyLibTable_NumDrives = getString("PhyLibTable_NumDrives");
  public static String PhyLibTable_NumSlots = getString("PhyLibTable_NumSlots");
  
  /**
   * Equivalent-library creation strings and drive table headers are separate keys. The warning
   * here is text only.
   */
  public static String subTitleEquivalentLibCreation_text = getString("subTitleEquivalentLibCreation_text");
  public static String cbEquivalentLibCreation_text = getString("cbEquivalentLibCreation_text");
  public static String lblEquivalentLibCreation_text = getString("lblEquivalentLibCreation_text");
  public static String warningSelectDrive4Equivalent = getString("warningSelectDrive4Equivalent");
  public static String DriveTableColumn_VendorID = getString("DriveTableColumn_VendorID");
  public static String DriveTableColumn_ProductID = getString("DriveTableColumn_ProductID");
  public static String DriveTableColumn_MediaType = getString("DriveTableColumn_MediaType");
  public static String DriveTableColumn_Revision = getString("DriveTableColumn_Revision");
  public static String DriveTableColumn_Type = getString("DriveTableColumn_Type");
  
  // New Tape properties start
  public static String SubTitleInputTapeProperties_text = getString("SubTitleInputTapeProperties_text");
  /**
   * Tape property labels include separate GB and MB unit entries. No size conversion happens in
   * this class.
   */
  public static String lblTapeInitialAllocation_text = getString("lblTapeInitialAllocation_text");
  public static String lblGBUnit_text = getString("lblGBUnit_text");
  public static String lblMBUnit_text = getString("lblMBUnit_text");
  public static String lblTapeIncrementSize_text = getString("lblTapeIncrementSize_text");
  public static String lblTapeOnDemand_text = getString("lblTapeOnDemand_text");
  public static String lblMediaType_text = getString("lblMediaType_text");
  public static String lblMaxTapeCap_text = getString("lblMaxTapeCap_text");
  
  /**
   * Barcode_text is distinct from lblBarcode_text and lblBarcode further down. Three different
   * keys can hold three different translations of the same idea.
   */
  public static String Barcode_text = getString("Barcode_text");
  public static String Initial_text = getString("Initial_text");
  public static String Increment_text = getString("Increment_text");
  public static String MaxCapacity_text = getString("MaxCapacity_text");
  
  /**
   * TapeInfo_text is a single lookup closing the tape properties block.
   */
  public static String TapeInfo_text = getString("TapeInfo_text");
  
  
  // New Tape properties end

  public static String VirtualTapeDriveSA_text = getString("VirtualTapeDriveSA_text");
  /**
   * The drive creation summary, success, failure, stopped and status strings are independent.
   * Whichever applies is chosen by the reader.
   */
  public static String VirtualTapeDriveSA_CreationSummary_text = getString("VirtualTapeDriveSA_CreationSummary_text");
  public static String VirtualTapeDriveSA_CreationSuccess_text = getString("VirtualTapeDriveSA_CreationSuccess_text");
  public static String VirtualTapeDriveSA_CreationFailure_text = getString("VirtualTapeDriveSA_CreationFailure_text");
  public static String VirtualTapeDriveSA_CreationStopped_text = getString("VirtualTapeDriveSA_CreationStopped_text");
  public static String VirtualTapeDriveSA_CreationStatus_text = getString("VirtualTapeDriveSA_CreationStatus_text");

   /**
    * The key MedaiType_text must be spelled exactly so in the bundle. The earlier
    * lblMediaType_text is a different key with its own entry.
    */
   public static String MedaiType_text = getString("MedaiType_text");
   public static String lblCompression = getString("lblCompression");
   public static String lblWriteProtection = getString("lblWriteProtection");
   /**
    * The compression and write-protection state labels are four separate entries. Their state
    * values are not read here.
    */
   public static String lblTapeCompressionEnabled = getString("lblTapeCompressionEnabled");
   public static String lblTapeCompressionDisabled = getString("lblTapeCompressionDisabled");
   public static String lblTapeWriteProtectionDisabled = getString("lblTapeWriteProtectionDisabled");
   public static String lblTapeWriteProtectionEnabled = getString("lblTapeWriteProtectionEnabled");
   
   /**
    * The enable-compression and enable-write-protection labels differ from the state labels just
    * above; each has its own key and fallback.
    */
   public static String lblEnableCompression = getString("lblEnableCompression");
   public static String lblEnableWriteProtection = getString("lblEnableWriteProtection");
   
   /**
    * lblInputTapeProperties_text is separate from SubTitleInputTapeProperties_text. The two keys
    * differ in more than case.
    */
   public static String lblInputTapeProperties_text = getString("lblInputTapeProperties_text");
   
   /**
    * NoAvailableISCSITarget_text is a message only. It is not related to the earlier
    * NoISCSITarget_Error_text entry.
    */
   public static String NoAvailableISCSITarget_text = getString("NoAvailableISCSITarget_text");
   
   // timemarkcopy
   public static String SnapcopyStatusSuccessful_text = getString("SnapcopyStatusSuccessful_text");
   /**
    * Snapshot-copy and TimeMark-copy status messages are independent keys with their own
    * fallbacks.
    */
   public static String SnapcopyStatusFailed_text = getString("SnapcopyStatusFailed_text");
   public static String StatusMsg_TimemarkCopySuccess_text = getString("StatusMsg_TimemarkCopySuccess_text");
   public static String StatusMsg_FailToTimemarkCopy_text = getString("StatusMsg_FailToTimemarkCopy_text");
   

  // START TAPE_IMPORT
   public static String ImportTapeDescription_text = getString("ImportTapeDescription_text");
   /**
    * The key ImportTapeJobDecription must be spelled exactly as written.
    * ImportTapeDescription_text just above is a different key.
    */
   public static String ImportTapeJobDecription = getString("ImportTapeJobDecription");
   public static String ImportTapeInvalidSlot_text = getString("ImportTapeInvalidSlot_text");
   public static String ImportTapeCreateNewTape_text = getString("ImportTapeCreateNewTape_text");
   public static String ImportTapeWelcomePanel_text = getString("ImportTapeWelcomePanel_text");
   
   /**
    * Import table and heading labels are separate entries; nothing about the import table
    * structure lives here.
    */
   public static String lblImportTapeSelPhyTape_text = getString("lblImportTapeSelPhyTape_text");
   public static String lblImportTapeTableBarcode_text = getString("lblImportTapeTableBarcode_text");
   public static String lblImportTapeTableSlot_text = getString("lblImportTapeTableSlot_text");
   public static String lblHeadingImportTapeSelPhyTape_text = getString("lblHeadingImportTapeSelPhyTape_text");
  
   
   /**
    * The import warnings and dialog titles are text only. ImportNoSLotTitle uses the casing shown,
    * which the bundle must match.
    */
   public static String warningImportTapeNoVLib_text = getString("warningImportTapeNoVLib_text");
   public static String warningImportTapeNoPhyTape_text = getString("warningImportTapeNoPhyTape_text");
   public static String lblImportTapeSelVLib_text = getString("lblImportTapeSelVLib_text");;
   public static String ImportNoBarcodeTitle = getString("ImportNoBarcodeTitle");
   public static String ImportNoVLibTitle = getString("ImportNoVLibTitle");
   public static String ImportNoSLotTitle = getString("ImportNoSLotTitle");
   
   /**
    * txtImportTapeSameBarcode_text pairs with txtImportTapeDiffBarcode_text further down, but the
    * two are unrelated lookups.
    */
   public static String txtImportTapeSameBarcode_text = getString("txtImportTapeSameBarcode_text");
   
   
   /**
    * Tape location labels are five independent entries. Slot or drive positions are not held in
    * this class.
    */
   public static String lblTapeLocation = getString("lblTapeLocation");
   public static String lblTapeLocationName = getString("lblTapeLocationName");
   public static String lblSlotNumber = getString("lblSlotNumber");
   public static String lblInSlot = getString("lblInSlot");
   public static String lblInDrive = getString("lblInDrive");
   
   /**
    * VerifyAndImport has no suffix. The import method strings that follow come in lbl and txt
    * pairs, each a separate key.
    */
   public static String VerifyAndImport = getString("VerifyAndImport");
   public static String txtImportTapeDiffBarcode_text = getString("txtImportTapeDiffBarcode_text");
   public static String lblHeadingImportTapeSelMethod_text = getString("lblHeadingImportTapeSelMethod_text");
   public static String warningImportTapeNoBarcode_text = getString("warningImportTapeNoBarcode_text");
   public static String lblImportTapeSelMethod_text = getString("lblImportTapeSelMethod_text");
   public static String lblImportTapeCopyBtn_text = getString("lblImportTapeCopyBtn_text");
   public static String txtImportTapeCopy_text = getString("txtImportTapeCopy_text");
   public static String lblImportTapeDirAcc_text = getString("lblImportTapeDirAcc_text");
   public static String txtImportTapeDirAcc_text = getString("txtImportTapeDirAcc_text");
   public static String txtImportTapeRecycle_text = getString("txtImportTapeRecycle_text");
   public static String lblImportTapeRecycle_text = getString("lblImportTapeRecycle_text");
   /**
    * ImportTapeRecycle_text, ImportTapeDirAcc_text and ImportTapeCopy_text are separate from the
    * lbl and txt variants above, giving each method up to three independent texts.
    */
   public static String ImportTapeRecycle_text = getString("ImportTapeRecycle_text");
   public static String ImportTapeDirAcc_text = getString("ImportTapeDirAcc_text");
   public static String ImportTapeCopy_text = getString("ImportTapeCopy_text");
   
   /**
    * The import mode labels, including importBarcode_text, importMethod_text and importSlot_text,
    * start with lower-case letters and must be matched that way.
    */
   public static String lblHeadingImportTapeSelMode_text = getString("lblHeadingImportTapeSelMode_text");
   public static String importBarcode_text = getString("importBarcode_text");
   public static String importMethod_text = getString("importMethod_text");
   public static String importSlot_text = getString("importSlot_text");
   
   /**
    * ImportTapeSelected is a bare key like the ones just after it. Each falls back to its literal.
    */
   public static String ImportTapeSelected = getString("ImportTapeSelected");
   
   /**
    * The extra spaces in these declarations have no effect. Each field still gets one getString
    * call with its literal key.
    */
   public static String  lblVTapeBarcode    = getString("lblVTapeBarcode");
   public static String  lblVLibSlots       = getString("lblVLibSlots");
   public static String  VirtualTapeBarcodeRequiredForRow = getString("VirtualTapeBarcodeRequiredForRow");
   public static String VTapeBarcodeErrfor3583Lib  = getString("VTapeBarcodeErrfor3583Lib");
   /**
    * DuplicateVLibSlot and the not-enough messages are text. Slot and drive counts are not
    * compared here.
    */
   public static String DuplicateVLibSlot = getString("DuplicateVLibSlot");
   public static String  NotEnoughPhysicalTapeDrivesForDirectImport = getString("NotEnoughPhysicalTapeDrivesForDirectImport");
   public static String  NotEnoughVLibFreeSlotsForImport = getString("NotEnoughVLibFreeSlotsForImport");
   public static String ImportVLibInfo_text = getString("ImportVLibInfo_text");
   public static String ImportPTapeDrives_text = getString("ImportPTapeDrives_text");
   
   /**
    * ImportTapeNoFreeSlots_text and lblMaxPTapes_text are independent. No maximum is stored in
    * this class.
    */
   public static String ImportTapeNoFreeSlots_text = getString("ImportTapeNoFreeSlots_text");
   public static String lblMaxPTapes_text = getString("lblMaxPTapes_text");
   public static String VirtualTapeSlotRequired = getString("VirtualTapeSlotRequired");
   public static String lblImportTapeTableVLib_text = getString("lblImportTapeTableVLib_text");
   public static String lblImportTapeSlot_text = getString("lblImportTapeSlot_text");
   public static String lblHeadingImportTapeSelVLib_text = getString("lblHeadingImportTapeSelVLib_text");
   
   /**
    * The import summary labels are plain entries whose values come from the bundle.
    * importTapeInfo_text and ImportVLibInfo_text differ in case and are separate keys.
    */
   public static String ImportVLib_text = getString("ImportVLib_text");;
   public static String importMode_text = getString("importMode_text");
   public static String totalImportTapes_text = getString("totalImportTapes_text");;
   public static String importTapeInfo_text = getString("importTapeInfo_text");;
   
   /**
    * These import warnings are separate from the earlier import warnings with similar names.
    * warningImportTapeNoPTape_text and warningImportTapeNoPhyTape_text are two different keys.
    */
   public static String warningImportTapeSelVLib_text = getString("warningImportTapeSelVLib_text");
   public static String warningImportTapeNoSlot_text = getString("warningImportTapeNoSlot_text");
   public static String warningImportTapeSelSlot_text = getString("warningImportTapeSelSlot_text");;
   public static String warningImportTapeNoPTape_text = getString("warningImportTapeNoPTape_text");
   
   
   
   /**
    * The import error title and the verify-page labels are independent entries, each fetched at
    * class init.
    */
   public static String importErrorDialogTitle = getString("importErrorDialogTitle");
   public static String lblImportVLibName = getString("lblImportVLibName");
   public static String  lblImportPTapeNode = getString("lblImportPTapeNode");
   public static String lblImportPTapeBarcode = getString("lblImportPTapeBarcode");
   public static String lblImportVerifyMode = getString("lblImportVerifyMode");
   public static String lblImportCopy = getString("lblImportCopy");
   public static String lblImportDirectiveAccess = getString("lblImportDirectiveAccess");
   public static String lblImportRecycle = getString("lblImportRecycle");
   public static String lblImportToSlot = getString("lblImportToSlot");;
   public static String lblImportTo = getString("lblImportTo");
   public static String lblConfirmImportVTapeBarcode = getString("lblConfirmImportVTapeBarcode");
   public static String lblImportFromSlot = getString("lblImportFromSlot");
   /**
    * ImportingProcess and LoadPTapeInfoProcess are progress texts only. No progress state is kept
    * here.
    */
   public static String ImportingProcess = getString("ImportingProcess");
   public static String ImportTapeText = getString("ImportTapeText");
   public static String LoadPTapeInfoProcess = getString("LoadPTapeInfoProcess");
   public static String lblImportVTapeBarcode = getString("lblImportVTapeBarcode");
   public static String lblSelectSlot = getString("lblSelectSlot");
   /**
    * selectSlotTableHeader and selectPTapeToDriveInstruction start with lower-case letters. The
    * bundle keys must use the same case.
    */
   public static String selectSlotTableHeader = getString("selectSlotTableHeader");
   public static String selectPTapeToDriveInstruction = getString("selectPTapeToDriveInstruction");
   /**
    * The barcode-length warnings are text. The length limits themselves are not known to this
    * class.
    */
   public static String warningNoVTapeBarcodeEntered = getString("warningNoVTapeBarcodeEntered");
   public static String warningVTapeBarcodeTooShort = getString("warningVTapeBarcodeTooShort");
   public static String warningVTapeBarcodeTooLong = getString("warningVTapeBarcodeTooLong");
   public static String warningNoSlot = getString("warningNoSlot");
   public static String warningImportTapeNoPhyTapeAvai_text = getString("warningImportTapeNoPhyTapeAvai_text");
   

  // END TAPE_IMPORT

   public static String lblSameBarcode_text = getString("lblSameBarcode_text");
   /**
    * The command*_text fields are read from the bundle like labels. Any code that matches on them
    * must use these fields, since their values change with the bundle.
    */
   public static String commandSameBarcode_text = getString("commandSameBarcode_text");
   public static String lblDiffBarcode_text = getString("lblDiffBarcode_text");
   public static String commandDiffBarcode_text = getString("commandDiffBarcode_text");
   public static String lblBarcode_text = getString("lblBarcode_text");
   
   /**
    * comandMoveMode_text and comandCopyMode_text are spelled as shown. Their bundle keys must
    * match that spelling exactly.
    */
   public static String lblCopyMode_text  = getString("lblCopyMode_text");
   public static String lblMoveMode_text  = getString("lblMoveMode_text");
   public static String comandMoveMode_text  = getString("comandMoveMode_text");
   public static String comandCopyMode_text  = getString("comandCopyMode_text");
   /**
    * The drive-limit and stop-creation warnings and noBarcode_text are independent entries.
    */
   public static String warningReachMaxDriveNum = getString("warningReachMaxDriveNum");
   public static String warningStopCreateDrive = getString("warningStopCreateDrive");
   public static String noBarcode_text = getString("noBarcode_text");
   
   // export tape start
   public static String ExportTapeWelcomePanel_text = getString("ExportTapeWelcomePanel_text");
   /**
    * The export wizard welcome, job description and info strings are separate keys. Trailing
    * spaces after a declaration have no effect on the lookup.
    */
   public static String ExportTapeJobDescription_text = getString("ExportTapeJobDescription_text");   
   public static String infoExportTapeVTape_text = getString("infoExportTapeVTape_text");
   public static String infoExportTapeID_text = getString("infoExportTapeID_text");
   public static String infoExportTapeEOL_text = getString("infoExportTapeEOL_text");
   public static String infoExportTapeTo_text = getString("infoExportTapeTo_text");   
   public static String infoExportTapePhyID_text = getString("infoExportTapePhyID_text");
   public static String infoExportTapeBarcode_text = getString("infoExportTapeBarcode_text");
   public static String infoExportTapeSlot_text = getString("infoExportTapeSlot_text");
   
   /**
    * The export table and heading labels are independent lookups.
    */
   public static String lblExportTapeSubTitle_text = getString("lblExportTapeSubTitle_text");
   public static String lblExportTapeTablePhyLib_text = getString("lblExportTapeTablePhyLib_text");
   public static String lblExportTapeTableTape_text = getString("lblExportTapeTableTape_text");
   public static String lblHeadingExportTape_text = getString("lblHeadingExportTape_text");
   
   /**
    * The export warnings are messages only. No library or tape selection is checked here.
    */
   public static String warningExportTapeNoPhyLib_text = getString("warningExportTapeNoPhyLib_text");
   public static String warningExportTapeNoPhyLibSel_text = getString("warningExportTapeNoPhyLibSel_text");
   public static String warningExportTapeNoTape_text = getString("warningExportTapeNoTape_text");
   
   public static String lblExportTapeSelTapeSubTitle_text = getString("lblExportTapeSelTapeSubTitle_text");
   
   /**
    * These export-to-drive labels are separate from the import equivalents that share similar
    * names.
    */
   public static String lblExportTapesToDriveTitle_text = getString("lblExportTapesToDriveTitle_text");
   public static String lblExportTapeTableBarcode_text = getString("lblExportTapeTableBarcode_text");
   public static String lblExportTapeTableSlot_text = getString("lblExportTapeTableSlot_text");
   public static String lblHeadingExportTapeSelPhyTape_text = getString("lblHeadingExportTapeSelPhyTape_text");
   
   /**
    * The export method strings mirror the import ones under their own keys. Translating import
    * does not translate export.
    */
   public static String warningExportTapeSelTape_text = getString("warningExportTapeSelTape_text");
   public static String lblExportTapeSelMethod_text = getString("lblExportTapeSelMethod_text");
   public static String txtExportTapeSameBarcode_text = getString("txtExportTapeSameBarcode_text");
   public static String txtExportTapeDiffBarcode_text = getString("txtExportTapeDiffBarcode_text");
   
   /**
    * The export slot strings include a command entry. Like the other command fields, its value is
    * bundle data.
    */
   public static String lblExportTapeBtnSlot_text = getString("lblExportTapeBtnSlot_text");
   public static String lblExportTapeSlot_text = getString("lblExportTapeSlot_text");
   public static String commandExportTapeSlot_text = getString("commandExportTapeSlot_text");
   public static String txtExportTapeSlot_text = getString("txtExportTapeSlot_text");
   
   /**
    * The method-page heading and the mode label are independent entries.
    */
   public static String lblHeadingExportTapeSelMethod_text = getString("lblHeadingExportTapeSelMethod_text");
   
   public static String lblExportTapeSelMode_text = getString("lblExportTapeSelMode_text");
   
   /**
    * lblMoveText_text and lblCopyText_text are separate from lblMoveMode_text and lblCopyMode_text
    * above.
    */
   public static String lblMoveText_text = getString("lblMoveText_text");
   public static String lblCopyText_text = getString("lblCopyText_text");
   
   public static String lblExportTapeVerify_text = getString("lblExportTapeVerify_text");
   
  /**
   * The export summary labels continue one lookup per field. The change in indentation from here
   * on does not affect anything.
   */
  public static String lblExportPLibraryName = getString("lblExportPLibraryName");
  public static String lblExportTapeName = getString("lblExportTapeName");
  
  /**
   * warningNoPhyLib and warningNoPhyLibTitle are a message and its title under separate keys.
   */
  public static String lblExportMode = getString("lblExportMode");
  public static String ExportTapeTitle_text = getString("ExportTapeTitle_text");
  public static String warningNoPhyLib = getString("warningNoPhyLib");
  public static String warningNoPhyLibTitle = getString("warningNoPhyLibTitle");
  
  /**
   * The export column headers are independent entries, each with its own literal as fallback.
   */
  public static String lblExportColVirTape = getString("lblExportColVirTape");
  public static String lblExportColID = getString("lblExportColID");
  public static String lblExportColExportMethod = getString("lblExportColExportMethod");
  public static String lblExportColPhyTape = getString("lblExportColPhyTape");
  public static String descriptionExport = getString("descriptionExport");   
  public static String lblExportInSlot = getString("lblExportInSlot");
  public static String lblExportVTapeNode = getString("lblExportVTapeNode");
  public static String lblExportVTapeName = getString("lblExportVTapeName");
  public static String lblExportPTapeBarcode = getString("lblExportPTapeBarcode");
  public static String lblExportToSlot = getString("lblExportToSlot");
  public static String lblExportTo = getString("lblExportTo");
  public static String lblExportVerifyCopyMode = getString("lblExportVerifyCopyMode");
  public static String lblExportVerifyMoveMode = getString("lblExportVerifyMoveMode");
  /**
   * The export verification warnings are text only. No barcodes or slots are compared in this
   * class.
   */
  public static String warningSourceAndDesBarcodeDiff = getString("warningSourceAndDesBarcodeDiff");
  public static String warningDesTapeNotInSlot = getString("warningDesTapeNotInSlot");
  public static String warningSameDesTape = getString("warningSameDesTape");
  public static String lblExportPDriveName = getString("lblExportPDriveName");
  public static String lblExportPLibName = getString("lblExportPLibName");
  /**
   * From here to warningNoValidPlibOrPDrive the fields are final, so they cannot be reassigned
   * after init. Because getString is a method call, they are not compile-time constants. Other
   * classes read them at run time rather than inlining them, and they cannot serve as switch case
   * labels.
   */
  public static final String ExportTapeSameBarcode = getString("ExportTapeSameBarcode");
  public static final String ExportTapeNoBarcode = getString("ExportTapeNoBarcode");
  public static final String ExportingProcess = getString("ExportingProcess");
  public static final String warningNoPhysicalTape = getString("warningNoPhysicalTape");
  public static final String warningNoVirtualTape = getString("warningNoVirtualTape");
  /**
   * warningInputValidDriveName is final, unlike the similar non-final warningInputValidName
   * earlier. The two are separate keys.
   */
  public static final String warningInputValidDriveName = getString("warningInputValidDriveName");
  public static final String LoadPLibInfoProcess = getString("LoadPLibInfoProcess");
  public static final String lblExportFinish = getString("lblExportFinish");
  /**
   * This is the last final field before the non-final fields resume. Code that assigns to it will
   * not compile.
   */
  public static final String warningNoValidPlibOrPDrive = getString("warningNoValidPlibOrPDrive");
  
  //Export tape private label start
  public static String warningBeginTransactionFailed = getString("warningBeginTransactionFailed");
  /**
   * The export private label section fields are non-final again. Any class may overwrite them
   * after init.
   */
  public static String warningRPCFailed = getString("warningRPCFailed");
  public static String warningRPCFaileTitle = getString("warningRPCFaileTitle");
  public static String warningGetVTapeInfoNull = getString("warningGetVTapeInfoNull");
  public static String warningGetVTapeInfoThrowRPCEx = getString("warningGetVTapeInfoThrowRPCEx");
  public static String warningGetVTapeInfoFail = getString("warningGetVTapeInfoFail");
  public static String warningGetVTapeInfoThrowEx = getString("warningGetVTapeInfoThrowEx");
  public static String warningGetPTapeInfoFail = getString("warningGetPTapeInfoFail");
  public static String warningGetPTapeInfoThrowRPCEx = getString("warningGetPTapeInfoThrowRPCEx");
  public static String warningGetPTapeInfoThrowRPCTimeoutEx = getString("warningGetPTapeInfoThrowRPCTimeoutEx");
  public static String warningGetPTapeInfoThrowEx = getString("warningGetPTapeInfoThrowEx");
  /**
   * Warnings naming RPC and general exceptions are wording only. No exception is inspected or
   * mapped in this class.
   */
  public static String warningExportVTapeThrowRPCEx = getString("warningExportVTapeThrowRPCEx");
  public static String warningExportVTapeThrowEx = getString("warningExportVTapeThrowEx");;
  public static String warningNull = getString("warningNull");
  public static String warningGetPTapeInfoNull = getString("warningGetPTapeInfoNull");
  public static String warningAddVDevThrowRPCTimeoutEx = getString("warningAddVDevThrowRPCTimeoutEx");
  public static String warningAddVDevThrowRPCEx = getString("warningAddVDevThrowRPCEx");
  public static String warningAddVDevThrowEx = getString("warningAddVDevThrowEx");
  /**
   * The ReturnNeg and ReturnNoneZero keys describe return codes. The codes themselves are not
   * examined here, and each message falls back to its literal key.
   */
  public static String warningAddVDevReturnNeg = getString("warningAddVDevReturnNeg");
  public static String warningAssignPLibReturnNoneZero = getString("warningAssignPLibReturnNoneZero");
  public static String warningTLEAssginPLib = getString("warningTLEAssginPLib");
  public static String warningAddVDev = getString("warningAddVDev");
  public static String warningCreateVTapeFail = getString("warningCreateVTapeFail");
  public static String warningCreateVTapeReturnNoneZero = getString("warningCreateVTapeReturnNoneZero");
  public static String warningCreateVDriveReturnNoneZero = getString("warningCreateVDriveReturnNoneZero");
  public static String warningCreateVDriveFail = getString("warningCreateVDriveFail");
  public static String warningCreateVDriveThrowRPCTimeoutEx = getString("warningCreateVDriveThrowRPCTimeoutEx");
  public static String warningCreateVDriveThrowRPCEx = getString("warningCreateVDriveThrowRPCEx");
  public static String warningCreateVDriveThrowEx = getString("warningCreateVDriveThrowEx");
  /**
   * The library creation failure messages are three separate keys, plus warningCreateVLibFail
   * below. Each is independent.
   */
  public static String warningCreateVLibThrowRPCTimeoutEx = getString("warningCreateVLibThrowRPCTimeoutEx");
  public static String warningCreateVLibThrowRPCEx = getString("warningCreateVLibThrowRPCEx");
  public static String warningCreateVLibThrowEx = getString("warningCreateVLibThrowEx");
  public static String warningImportTapeFail = getString("warningImportTapeFail");
  public static String warningImportTapeThrowRPCTimeoutEx = getString("warningImportTapeThrowRPCTimeoutEx");
  public static String warningImportTapeThrowRPCEx = getString("warningImportTapeThrowRPCEx");
  public static String warningImportTapeThrowEx = getString("warningImportTapeThrowEx");
  /**
   * The supported-library lookup failure messages are four entries.
   * warningGetSupportedLibDriveIOEx is separate from the RPC and general ones.
   */
  public static String warningGetSupportedLibDriveFail = getString("warningGetSupportedLibDriveFail");
  public static String warningGetSupportedLibDriveRPCEx = getString("warningGetSupportedLibDriveRPCEx");
  public static String warningGetSupportedLibDriveIOEx = getString("warningGetSupportedLibDriveIOEx");
  public static String warningGetSupportedLibDriveEx = getString("warningGetSupportedLibDriveEx");
  public static String warningCreateVLibFail = getString("warningCreateVLibFail");
  /**
   * assginPDrive_title and assginStandalonePDrive_title are spelled as shown, and the bundle must
   * match them exactly. The error messages next to them are separate keys.
   */
  public static String assginPDrive_title = getString("assginPDrive_title");
  public static String failAssignPDriveToPLibErr = getString("failAssignPDriveToPLibErr");
  public static String assignPLib_title = getString("assignPLib_title");
  public static String failAssignPLibErrMsg = getString("failAssignPLibErrMsg");
  public static String assginStandalonePDrive_title = getString("assginStandalonePDrive_title");
  public static String failAssignStandalonePDriveErrMsg = getString("failAssignStandalonePDriveErrMsg");
  /**
   * VLibType, VDriveType and DeviceAssignedToOtherClient_text are independent lookups placed
   * together.
   */
  public static String VLibType = getString("VLibType");
  public static String VDriveType = getString("VDriveType");
  public static String DeviceAssignedToOtherClient_text = getString("DeviceAssignedToOtherClient_text");
  /**
   * The tape property bound warnings describe limits that are not stored in this class. Each
   * warning falls back to its key, for example "warningMaxCapLowerBound".
   */
  public static String warningMaxCapLowerBound = getString("warningMaxCapLowerBound");
  public static String warningExcedeUnCompression = getString("warningExcedeUnCompression");
  public static String warningInitialLowerBound = getString("warningInitialLowerBound");
  public static String warningIncrementLowerBound = getString("warningIncrementLowerBound");
  public static String warningMaxCapExceedUpperBound = getString("warningMaxCapExceedUpperBound");
  public static String warningMaxCapUpperBound = getString("warningMaxCapUpperBound");
  public static String warningInitialUpperBound = getString("warningInitialUpperBound");
  public static String warningIncrementUpperBound = getString("warningIncrementUpperBound");
  public static String warningInitialGreaterThanMax = getString("warningInitialGreaterThanMax");
  public static String warningInitialAndIncrementGreaterThanMax = getString("warningInitialAndIncrementGreaterThanMax");
  /**
   * tapePropertyErrorTitle is a title string only; it is not tied to any particular warning above.
   */
  public static String tapePropertyErrorTitle = getString("tapePropertyErrorTitle");
  /**
   * The move-tape wizard strings start here. moveTapeInPLibelcomePanel_text is spelled as shown
   * and must match the bundle key.
   */
  public static String MoveTapeInPLibTitle_text = getString("MoveTapeInPLibTitle_text");
  public static String strInSlot_text = getString("strInSlot_text");
  public static String strInDrive_text = getString("strInDrive_text");
  public static String lblLocation = getString("lblLocation");
  public static String lblLibName = getString("lblLibName");
  public static String lblTapeLocationID = getString("lblTapeLocationID");
  public static String lblBarcode = getString("lblBarcode");
  public static String moveTapeInPLibelcomePanel_text = getString("moveTapeInPLibelcomePanel_text");
  public static String lblMoveTapeInPLib_text = getString("lblMoveTapeInPLib_text");
  
  /**
   * Move-tape selection and destination labels are independent entries. No tape location is
   * tracked here.
   */
  public static String warningSelectATape = getString("warningSelectATape");
  public static String subTitleMoveTapeInPLib_text = getString("subTitleMoveTapeInPLib_text");
  public static String lblMoveTape = getString("lblMoveTape");
  public static String lblMoveToDrive = getString("lblMoveToDrive");
  public static String lblMoveToSlot = getString("lblMoveToSlot");
  public static String lblMoveFromSlotToSlot = getString("lblMoveFromSlotToSlot");
  public static String lblMoveFromSlotToSlotFrom = getString("lblMoveFromSlotToSlotFrom");
  public static String lblMoveFromSlotToSlotTo = getString("lblMoveFromSlotToSlotTo");
  /**
   * The move warnings are text only. Whether a tape can move is not checked in this class.
   */
  public static String warningCanNotMoveToDrive = getString("warningCanNotMoveToDrive");
  public static String lblDriveName = getString("lblDriveName");
  public static String lblDriveID = getString("lblDriveID");
  public static String lblSlotNum = getString("lblSlotNum");
  public static String warningMoveTapeFailed = getString("warningMoveTapeFailed");
  public static String warningCanNotMoveToSlot = getString("warningCanNotMoveToSlot");
  /**
   * The move-tape subtitles include SubTitleVerify. It is a separate key from
   * SubTitleMoveTapeInPLibVerify.
   */
  public static String SubTitleMoveTapeInPLibVerify = getString("SubTitleMoveTapeInPLibVerify");
  public static String warningNoPTapeToMove = getString("warningNoPTapeToMove");
  public static String warningCanNOtMoveTitle = getString("warningCanNOtMoveTitle");
  public static String lblMoveToDriveFromSlot = getString("lblMoveToDriveFromSlot");
  public static String lblMoveToDriveToDrive = getString("lblMoveToDriveToDrive");
  public static String lblMoveFromDrive = getString("lblMoveFromDrive");
  public static String lblMoveFromDriveToSlot = getString("lblMoveFromDriveToSlot");
  public static String SubTitlePleaseSelectATapeToMove = getString("SubTitlePleaseSelectATapeToMove");
  public static String SubTitleSelDestinationDrive = getString("SubTitleSelDestinationDrive");
  public static String SubTitleSelDestinationSlot = getString("SubTitleSelDestinationSlot");
  public static String SubTitleVerify = getString("SubTitleVerify");
  /**
   * The failure messages and the Slot, Drive, ToDrive, ToSlot and FromSlotToSlot labels are
   * separate keys, each with its own fallback.
   */
  public static String FailToMovePTape_text = getString("FailToMovePTape_text");
  public static String FailToMovePTapeForDriveBusy_text = getString("FailToMovePTapeForDriveBusy_text");
  public static String Slot_text = getString("Slot_text");
  public static String Drive_text = getString("Drive_text");
  public static String ToDrive_text = getString("ToDrive_text");
  public static String ToSlot_text = getString("ToSlot_text");
  public static String FromSlotToSlot_text = getString("FromSlotToSlot_text");
  
  
  /**
   * The drive creation titles and the device detail title are independent entries.
   */
  public static String CreateDrivesTitle = getString("CreateDrivesTitle");
  public static String CreateDrivesWizardTitle = getString("CreateDrivesWizardTitle");
  public static String DeviceDetailTitle = getString("DeviceDetailTitle");
  
  /**
   * TapeDrives and TapeLibrary have no suffix and differ from TapeDrives_text and
   * TapeLibraries_text above. Each key needs its own bundle entry.
   */
  public static String TapeDrives = getString("TapeDrives");
  public static String VirtualTapeDrives = getString("VirtualTapeDrives");
  public static String TapeLibrary = getString("TapeLibrary");
  public static String VirtualTapeLibrary = getString("VirtualTapeLibrary");
  public static String txtAreaDeviceDetail_text = getString("txtAreaDeviceDetail_text");
  public static String loadTapeInfo = getString("loadTapeInfo");
  /**
   * The physical tape library and tape column headers are independent lookups.
   * VirtualTapeColumn_PLib_Name is a separate key despite sharing the PLib_Name ending.
   */
  public static String PhysicalTapeLibColumn_PLib_Name = getString("PhysicalTapeLibColumn_PLib_Name");
  public static String VirtualTapeColumn_PLib_Name = getString("VirtualTapeColumn_PLib_Name");
  public static String PhysicalTapeLibColumn_PLib_Vendor = getString("PhysicalTapeLibColumn_PLib_Vendor");
  public static String PhysicalTapeLibColumn_PLib_Product = getString("PhysicalTapeLibColumn_PLib_Product");
  public static String PhysicalTapeLibColumn_PLib_Revision = getString("PhysicalTapeLibColumn_PLib_Revision");
  public static String PhysicalTapeLibColumn_PLib_ID = getString("PhysicalTapeLibColumn_PLib_ID");
  public static String PhysicalTapeColumn_PTapeSelected = getString("PhysicalTapeColumn_PTapeSelected");
  public static String PhysicalTapeColumn_PTapeBarcode = getString("PhysicalTapeColumn_PTapeBarcode");
  public static String PhysicalTapeColumn_PTapeLocation = getString("PhysicalTapeColumn_PTapeLocation");
  public static String PhysicalTapeColumn_PTapeAvailability = getString("PhysicalTapeColumn_PTapeAvailability");
  /**
   * TapeWithBarcodeExist_text and PTapeWithoutBarcode_text are separate from their
   * Availability_Value_ forms above.
   */
  public static String TapeWithBarcodeExist_text = getString("TapeWithBarcodeExist_text");
  public static String PTapeWithoutBarcode_text = getString("PTapeWithoutBarcode_text");
  
  /**
   * TransferLicenseInstruction sits just before the license wizard comment but is an ordinary
   * lookup like any other.
   */
  public static String TransferLicenseInstruction = getString("TransferLicenseInstruction");
  
  //Transfer/Import Tape Licenses wizard
  public static String TransferLicenseTitle = getString("TransferLicenseTitle");
  
  /**
   * The drive creation process and result strings are separate keys; the reader decides which to
   * show.
   */
  public static String CreateDriveProcessText = getString("CreateDriveProcessText");
  public static String CreateDriveSuccessText = getString("CreateDriveSuccessText");
  public static String CreateDriveFailedText = getString("CreateDriveFailedText");
  public static String CreateDriveInfoSubTitleFailed = getString("CreateDriveInfoSubTitleFailed");
  public static String CreateDriveInfoSubTitleSuccessful = getString("CreateDriveInfoSubTitleSuccessful");
  public static String CreateDriveInfoTitle = getString("CreateDriveInfoTitle");
  /**
   * TapePropertyHeading is one independent entry.
   */
  public static String TapePropertyHeading = getString("TapePropertyHeading");
  
  //Snapshot Group Type
  public static String SnapshotGroupType_text = getString("SnapshotGroupType_text");;
  
  //Replication notification
  public static String chkboxNotify_text = getString("chkboxNotify_text");
  /**
   * The notify description, heading, subheading and subtitle are four keys. chkboxNotify_text just
   * above is a fifth, independent one.
   */
  public static String NotifyDesc_text = getString("NotifyDesc_text");
  public static String lblHeadingNotify_text = getString("lblHeadingNotify_text");
  public static String lblSubHeadingNotify_text = getString("lblSubHeadingNotify_text");
  public static String lblSubTitleNotify_text = getString("lblSubTitleNotify_text");
  
  //Credential Wizard: Input Card Panel
  public static String InputCardPanelTitle = getString("InputCardPanelTitle");
  /**
   * The card panel strings are text only; no card or reader is accessed here. Each falls back to
   * its literal key.
   */
  public static String TargetCardIsInside = getString("TargetCardIsInside");
  public static String ReaderIsConnected = getString("ReaderIsConnected");
  public static String IPStorConsoleTitle = getString("IPStorConsoleTitle");
  public static String InputCardHeading = getString("InputCardHeading");
  public static String ShowCertTableButtonText = getString("ShowCertTableButtonText");
  public static String RefreshButtonText = getString("RefreshButtonText");
  /**
   * The license table column headers are three separate entries, with LicenseTransferColumnText
   * added a little further down.
   */
  public static String LicenseOptionColumnText = getString("LicenseOptionColumnText");
  public static String LicenseQuantityColumnText = getString("LicenseQuantityColumnText");
  public static String LicenseCurrentQuantityColumnText = getString("LicenseCurrentQuantityColumnText");
  
  //Credential Wizard: Beginning Credential Wizard
  public static String DisplayCardPanelTitle = getString("DisplayCardPanelTitle");
  /**
   * lblCardSerialNumText is a label only; no serial number is read in this class.
   */
  public static String lblCardSerialNumText = getString("lblCardSerialNumText");
  
  public static String LicenseTransferColumnText = getString("LicenseTransferColumnText");
  /**
   * The license wizard warnings are separate messages, each with its own key fallback.
   */
  public static String warningRefresh = getString("warningRefresh");
  public static String SourceCardIsInside = getString("SourceCardIsInside");
  public static String warningSavePackage = getString("warningSavePackage");
  public static String warningPackageExit = getString("warningPackageExit");
  public static String warningGetCardContentFail = getString("warningGetCardContentFail");
  public static String warningDisplayTagetGoNext = getString("warningDisplayTagetGoNext");
  public static String warningIrreversible = getString("warningIrreversible");
  /**
   * The certificate table headers, dialog title and row labels are independent entries. No
   * certificate data is parsed or held here.
   */
  public static String CertNameColumnText = getString("CertNameColumnText");
  public static String CertValueColumnText = getString("CertValueColumnText");
  public static String CertOkButton = getString("CertOkButton");
  public static String CertDialogTitle = getString("CertDialogTitle");
  public static String CertTableRowCertSerialNum = getString("CertTableRowCertSerialNum");
  public static String CertTableRowIssuer = getString("CertTableRowIssuer");
  public static String CertTableRowPubKey = getString("CertTableRowPubKey");
  public static String CertTableRowSubject = getString("CertTableRowSubject");
  public static String CertTableRowSigAlg = getString("CertTableRowSigAlg");
  public static String CertTableRowPubKeyMod = getString("CertTableRowPubKeyMod");
  public static String CertTableRowSignature = getString("CertTableRowSignature");
  public static String CertTableRowPubKeyExp = getString("CertTableRowPubKeyExp");
  
  /**
   * The Task strings are labels for steps. No task runs in this class, and each falls back to its
   * key, such as "TaskReadCard".
   */
  public static String TaskInitialConsole = getString("TaskInitialConsole");
  public static String TaskReadCard = getString("TaskReadCard");
  public static String TaskGenerateLicense = getString("TaskGenerateLicense");
  public static String TaskConnectCard = getString("TaskConnectCard");
  public static String TaskValidateCard = getString("TaskValidateCard");
  public static String TaskGeneratePac = getString("TaskGeneratePac");
  public static String TaskTransferPac = getString("TaskTransferPac");
  
//iscsi client property wizard
  public static String ISCSIClientPropertyWizard_title = getString("ISCSIClientPropertyWizard_title");
  /**
   * The target assignment page strings use their own keys. TargetColumn_TargetName is declared
   * without a space before the equals sign, which changes nothing.
   */
  public static String lblSubTitleAssignTarget_text = getString("lblSubTitleAssignTarget_text");
  public static String lblHeadingAssignISCSITarget_text = getString("lblHeadingAssignISCSITarget_text");
  public static String lblSubHeadingAssignISCSITarget_text = getString("lblSubHeadingAssignISCSITarget_text");
  public static String TargetColumn_TargetName= getString("TargetColumn_TargetName");
  public static String AssignISCSITarget_Error_text = getString("AssignISCSITarget_Error_text");
  
//common wizard str
  public static String lblHeadingSelTarget_text = getString("lblHeadingSelTarget_text");
  /**
   * The target selection and assignment messages are independent lookups; each result message has
   * its own key.
   */
  public static String lblSubHeadingSelTarget_text = getString("lblSubHeadingSelTarget_text");
  public static String lblSubTitleSelTarget_text = getString("lblSubTitleSelTarget_text");
  public static String AssignGroupToTarget_text = getString("AssignGroupToTarget_text");
  public static String AssignResourceToTarget_text = getString("AssignResourceToTarget_text");
  public static String SANResourceGroupInfoISCSI_text= getString("SANResourceGroupInfoISCSI_text");
  public static String AssignResourceToISCSITargetSuccessful_text = getString("AssignResourceToISCSITargetSuccessful_text");
  public static String AssignGroupToISCSITargetSuccessful_text = getString("AssignGroupToISCSITargetSuccessful_text");
  public static String AssignResourceToISCSITargetFailed_text = getString("AssignResourceToISCSITargetFailed_text");
  public static String AssignGroupToISCSITargetFailed_text = getString("AssignGroupToISCSITargetFailed_text");
  
  //License Distribution Wizard
  public static String DistributeLicenseTitle = getString("DistributeLicenseTitle");
  /**
   * The license distribution strings and the library and drive property titles are separate
   * entries fetched at init.
   */
  public static String DistributeLicenseInstruction = getString("DistributeLicenseInstruction");
  public static String  lblGenerateLicense = getString("lblGenerateLicense");
  public static String lblShowOptions = getString("lblShowOptions");
  public static String lblShowLicense = getString("lblShowLicense");
  public static String lblSelOptionSubTitle = getString("lblSelOptionSubTitle");
  public static String lblDeviceName = getString("lblDeviceName");
  /**
   * warningBarcodeRangeShrink is a message only. The trailing space after its declaration has no
   * effect.
   */
  public static String warningBarcodeRangeShrink = getString("warningBarcodeRangeShrink"); 
  public static String changeLibPropertiesTitle = getString("changeLibPropertiesTitle");
  public static String tabTitleLibProperties = getString("tabTitleLibProperties"); 
  public static String tabTitleTapeProperties = getString("tabTitleTapeProperties");
  
  /**
   * Drive property titles mirror the library ones under their own keys.
   */
  public static String changeDrivePropertiesTitle = getString("changeDrivePropertiesTitle");
  public static String tabTitleDriveProperties = getString("tabTitleDriveProperties");

  /**
   * The drive properties subtitle and serial number label are independent entries.
   */
  public static String subTitleInputDriveProperties_text = getString("subTitleInputDriveProperties_text");
  public static String lblSerialNumber = getString("lblSerialNumber");
 
  // Import tape
  public static String DeleteTapesInVaultForImport_text = getString("DeleteTapesInVaultForImport_text");
  /**
   * The import-tape vault deletion message and its info text are separate keys. The trailing
   * semicolons and spaces do not affect the lookups.
   */
  public static String DeleteTapesInVaultForImport_Info_text = getString("DeleteTapesInVaultForImport_Info_text");; 
    
  
  
  /**
   * The mnemonic fields are Strings from the bundle like any other. With the entry absent, this
   * field holds the whole 37-character key "GetInitiatorNameDialog_Mnemonic_btnOk", not a single
   * character, so readers must cope with values of any length.
   */
  public static String GetInitiatorNameDialog_Mnemonic_btnOk = getString("GetInitiatorNameDialog_Mnemonic_btnOk");
  public static String GetInitiatorNameDialog_Mnemonic_btnCancel = getString("GetInitiatorNameDialog_Mnemonic_btnCancel");

  /**
   * Each dialog has its own OK and Cancel mnemonic keys. One dialog's mnemonic cannot be changed
   * by editing another's entry.
   */
  public static String GetClientNameDialog_Mnemonic_btnOk = getString("GetClientNameDialog_Mnemonic_btnOk");
  public static String GetClientNameDialog_Mnemonic_btnCancel = getString("GetClientNameDialog_Mnemonic_btnCancel");

  public static String GetWWPNDialog_Mnemonic_btnOk = getString("GetWWPNDialog_Mnemonic_btnOk");
  public static String GetWWPNDialog_Mnemonic_btnCancel = getString("GetWWPNDialog_Mnemonic_btnCancel");

  public static String SelectionCriteriaDialog_Mnemonic_btnOk = getString("SelectionCriteriaDialog_Mnemonic_btnOk");
  public static String SelectionCriteriaDialog_Mnemonic_btnCancel = getString("SelectionCriteriaDialog_Mnemonic_btnCancel");
  
  /**
   * This dialog names its keys okButton and cancelButton rather than btnOk and btnCancel. The
   * bundle must use those exact literals.
   */
  public static String BatchRemoveReplicationDialog_Mnemonic_okButton = getString("BatchRemoveReplicationDialog_Mnemonic_okButton");
  public static String BatchRemoveReplicationDialog_Mnemonic_cancelButton = getString("BatchRemoveReplicationDialog_Mnemonic_cancelButton");

  /**
   * The properties dialog mnemonics follow the btnOk and btnCancel pattern, one independent lookup
   * per button.
   */
  public static String BackupPropertiesDialog_Mnemonic_btnOk = getString("BackupPropertiesDialog_Mnemonic_btnOk");
  public static String BackupPropertiesDialog_Mnemonic_btnCancel = getString("BackupPropertiesDialog_Mnemonic_btnCancel");
  
  public static String BMRClientPropertiesDialog_Mnemonic_btnOk = getString("BMRClientPropertiesDialog_Mnemonic_btnOk");
  public static String BMRClientPropertiesDialog_Mnemonic_btnCancel = getString("BMRClientPropertiesDialog_Mnemonic_btnCancel");

  public static String CachePropertiesDialog_Mnemonic_btnOk = getString("CachePropertiesDialog_Mnemonic_btnOk");
  public static String CachePropertiesDialog_Mnemonic_btnCancel = getString("CachePropertiesDialog_Mnemonic_btnCancel");

  /**
   * The snapshot group dialogs each have their own mnemonic pair. Create and delete do not share
   * entries.
   */
  public static String CreateSnapshotGroupDialog_Mnemonic_btnOk = getString("CreateSnapshotGroupDialog_Mnemonic_btnOk");
  public static String CreateSnapshotGroupDialog_Mnemonic_btnCancel = getString("CreateSnapshotGroupDialog_Mnemonic_btnCancel");

  public static String DeleteSnapshotGroupDialog_Mnemonic_btnOk = getString("DeleteSnapshotGroupDialog_Mnemonic_btnOk");
  public static String DeleteSnapshotGroupDialog_Mnemonic_btnCancel = getString("DeleteSnapshotGroupDialog_Mnemonic_btnCancel");

  public static String HotZonePolicyDialog_Mnemonic_btnOk = getString("HotZonePolicyDialog_Mnemonic_btnOk");
  public static String HotZonePolicyDialog_Mnemonic_btnCancel = getString("HotZonePolicyDialog_Mnemonic_btnCancel");

  public static String FCClientPropertyDialog_Mnemonic_btnOk = getString("FCClientPropertyDialog_Mnemonic_btnOk");
  public static String FCClientPropertyDialog_Mnemonic_btnCancel = getString("FCClientPropertyDialog_Mnemonic_btnCancel");

  /**
   * The singular and plural remove-member dialogs are different keys. Each needs its own mnemonic
   * entries.
   */
  public static String RemoveSnapshotGroupMemberDialog_Mnemonic_btnOk = getString("RemoveSnapshotGroupMemberDialog_Mnemonic_btnOk");
  public static String RemoveSnapshotGroupMemberDialog_Mnemonic_btnCancel = getString("RemoveSnapshotGroupMemberDialog_Mnemonic_btnCancel");

  public static String RemoveSnapshotGroupMembersDialog_Mnemonic_btnOk = getString("RemoveSnapshotGroupMembersDialog_Mnemonic_btnOk");
  public static String RemoveSnapshotGroupMembersDialog_Mnemonic_btnCancel = getString("RemoveSnapshotGroupMembersDialog_Mnemonic_btnCancel");

  public static String PolicyPropertiesDialog_Mnemonic_btnOk = getString("PolicyPropertiesDialog_Mnemonic_btnOk");
  public static String PolicyPropertiesDialog_Mnemonic_btnCancel = getString("PolicyPropertiesDialog_Mnemonic_btnCancel");
  
  /**
   * The iSCSI target and client property dialogs have separate mnemonic keys, each falling back to
   * its literal.
   */
  public static String ISCSITargetPropertiesDialog_Mnemonic_btnOk = getString("ISCSITargetPropertiesDialog_Mnemonic_btnOk");
  public static String ISCSITargetPropertiesDialog_Mnemonic_btnCancel = getString("ISCSITargetPropertiesDialog_Mnemonic_btnCancel");
  
  public static String ISCSIClientPropertiesDialog_Mnemonic_btnOk = getString("ISCSIClientPropertiesDialog_Mnemonic_btnOk");
  public static String ISCSIClientPropertiesDialog_Mnemonic_btnCancel = getString("ISCSIClientPropertiesDialog_Mnemonic_btnCancel");
  
  public static String SCSIClientPropertyDialog_Mnemonic_btnOk = getString("SCSIClientPropertyDialog_Mnemonic_btnOk");
  public static String SCSIClientPropertyDialog_Mnemonic_btnCancel = getString("SCSIClientPropertyDialog_Mnemonic_btnCancel");

  /**
   * These mnemonic keys are independent of the ReplicationOptionsDialog_title and error keys
   * declared earlier.
   */
  public static String ReplicationOptionsDialog_Mnemonic_btnOk = getString("ReplicationOptionsDialog_Mnemonic_btnOk");
  public static String ReplicationOptionsDialog_Mnemonic_btnCancel = getString("ReplicationOptionsDialog_Mnemonic_btnCancel");

  public static String VLibPropertiesDialog_Mnemonic_btnOk = getString("VLibPropertiesDialog_Mnemonic_btnOk");
  public static String VLibPropertiesDialog_Mnemonic_btnCancel = getString("VLibPropertiesDialog_Mnemonic_btnCancel");

  public static String VDrivePropertiesDialog_Mnemonic_btnOk = getString("VDrivePropertiesDialog_Mnemonic_btnOk");
  public static String VDrivePropertiesDialog_Mnemonic_btnCancel = getString("VDrivePropertiesDialog_Mnemonic_btnCancel");

  /**
   * The TimeMark and XBoot property dialog mnemonics finish the mnemonic block, each pair with its
   * own keys.
   */
  public static String TimemarkPropertiesDialog_Mnemonic_btnOk = getString("TimemarkPropertiesDialog_Mnemonic_btnOk");
  public static String TimemarkPropertiesDialog_Mnemonic_btnCancel = getString("TimemarkPropertiesDialog_Mnemonic_btnCancel");
  
  public static String XBootClientPropertiesDialog_Mnemonic_btnOk = getString("XBootClientPropertiesDialog_Mnemonic_btnOk");
  public static String XBootClientPropertiesDialog_Mnemonic_btnCancel = getString("XBootClientPropertiesDialog_Mnemonic_btnCancel");

  /**
   * NameAndID_text and the replica-existence messages are plain entries. Whether replicas exist is
   * not checked here.
   */
  public static String NameAndID_text = getString("NameAndID_text");
  public static String ReplResInfo_text = getString("ReplResInfo_text");
  public static String ReplicaForSamePrimaryExistOnTargetServer_text = getString("ReplicaForSamePrimaryExistOnTargetServer_text");
  public static String ReplicasExist_title = getString("ReplicasExist_title");
  public static String ReplicasForSamePrimaryExistOnTargetServer_text = getString("ReplicasForSamePrimaryExistOnTargetServer_text");
  public static String ActiveActiveFOPartnerNotLoginForWWPNList_text = getString("ActiveActiveFOPartnerNotLoginForWWPNList_text");
  
  /**
   * deviceMissingSegment_text and deviceHasNoSCCIAddress_text start with lower-case letters. The
   * second is spelled as shown and must match its bundle key.
   */
  public static String deviceMissingSegment_text = getString("deviceMissingSegment_text");
  public static String deviceHasNoSCCIAddress_text = getString("deviceHasNoSCCIAddress_text");
  
  /**
   * The tape caching and threshold messages include the spelling Cacpacity, which the bundle keys
   * must repeat exactly.
   */
  public static String lblInputTapeCachingPolicy_text = getString("lblInputTapeCachingPolicy_text");
  public static String SetDiskCacpacityThresholdSuccessful_text = getString("SetDiskCacpacityThresholdSuccessful_text");
  public static String SetDiskCacpacityThresholdFailed_text= getString("SetDiskCacpacityThresholdFailed_text");
  
 
  
  //Reclaim Tape Start
  public static String ReclaimTapeTitle_text  = getString("ReclaimTapeTitle_text");
  /**
   * The reclaim-tape wizard strings are fetched at init like the rest. ReclaimTapeTitle_text has
   * two spaces before the equals sign, which changes nothing.
   */
  public static String ReclaimTapeWelcomePanel_text = getString("ReclaimTapeWelcomePanel_text");

  /**
   * The reclaim table headers are separate from the export and import headers with similar
   * wording.
   */
  public static String lblReclaimTapeSubTitle_text = getString("lblReclaimTapeSubTitle_text");
  public static String VirtualTapeLibColumn_text = getString("VirtualTapeLibColumn_text");
  public static String VIDColumn_text = getString("VIDColumn_text");
  public static String lblHeadingReclaimTape_text = getString("lblHeadingReclaimTape_text");
  public static String VirtualTapeColumn_text = getString("VirtualTapeColumn_text");
  
  /**
   * The reclaim warnings are text only. No location or tape is checked here.
   */
  public static String warningReclaimTapeNoLocation_text = getString("warningReclaimTapeNoLocation_text");
  public static String warningReclaimTapeNoTape_text = getString("warningReclaimTapeNoTape_text");

  /**
   * lblBarcodeColumn and lblVirtualTapeColumn are independent of the earlier barcode and tape
   * labels.
   */
  public static String lblBarcodeColumn = getString("lblBarcodeColumn");
  public static String lblVirtualTapeColumn = getString("lblVirtualTapeColumn");
  public static String lblReclaimTapeVerify_text = getString("lblReclaimTapeVerify_text");

  /**
   * lblReclaimFinish closes the reclaim group as one more independent entry.
   */
  public static String lblReclaimFinish = getString("lblReclaimFinish");
  //END RECLAIM TAPE

  public static String lblCannotEnableAutoArchive = getString("lblCannotEnableAutoArchive");
  /**
   * The auto-archive and tape-caching prompt strings include separate Yes and No option labels.
   * Each option text falls back to its own key.
   */
  public static String lblCannotEnableAutoArchiveTitle = getString("lblCannotEnableAutoArchiveTitle");
  public static String lblCannotEnableAutoArchiveOptionYes = getString("lblCannotEnableAutoArchiveOptionYes");
  public static String lblCannotEnableAutoArchiveOptionNo = getString("lblCannotEnableAutoArchiveOptionNo");
  public static String lblFailedToDisableTapeCaching = getString("lblFailedToDisableTapeCaching");
  public static String lblDisablingTapeCaching = getString("lblDisablingTapeCaching");
  public static String TitleDisablingTapeCaching = getString("TitleDisablingTapeCaching");
  public static String lblCannotEnableTapeCaching = getString("lblCannotEnableTapeCaching");
  public static String lblCannotEnableTapeCachingTitle = getString("lblCannotEnableTapeCachingTitle");
  public static String lblCannotEnableTapeCachingOptionYes = getString("lblCannotEnableTapeCachingOptionYes");
  public static String lblCannotEnableTapeCachingOptionNo = getString("lblCannotEnableTapeCachingOptionNo");
  /**
   * The disabling and failed-to-disable messages come in pairs for auto-archive and tape caching,
   * each pair using its own keys.
   */
  public static String lblFailedToDisableAutoArchive = getString("lblFailedToDisableAutoArchive");
  public static String lblDisablingAutoArchive = getString("lblDisablingAutoArchive");
  public static String TitleDisablingAutoArchive = getString("TitleDisablingAutoArchive");
  public static String lblFailedToSetTapeCachingPolicy = getString("lblFailedToSetTapeCachingPolicy");
  /**
   * ReclaimingProcess is a progress text only, fetched at init.
   */
  public static String ReclaimingProcess = getString("ReclaimingProcess");
  
  //sync import tape start
  
  public static String FindingMigratedTapes_text = getString("FindingMigratedTapes_text");
      
  /**
   * The sync-import prompt is separate from the earlier tape-creation prompts.
   */
  public static String AskUserForSyncTapeCreation_text = getString("AskUserForSyncTapeCreation_text");
  
  //Encryption
  public static String EncryptExportData_text = getString("EncryptExportData_text");
  /**
   * The encryption labels are text only. No keys or ciphers are handled in this class;
   * lblDecryptionKey and lblEncryptionKey are display strings.
   */
  public static String SelectKey_text = getString("SelectKey_text");
  public static String lblDecryptionKey = getString("lblDecryptionKey");
  public static String DecryptImportData_text = getString("DecryptImportData_text");
  
  /**
   * From here to the end of the class every field is final, so none can be reassigned after init.
   * Like the earlier final block, they are not compile-time constants and are read by other
   * classes at run time.
   */
  public static  final String lblEncryptionKey = getString("lblEncryptionKey");
  public static  final String AS400DiskExpansionNotSupported_text = getString("AS400DiskExpansionNotSupported_text");
  public static  final String BatchCreationDirDevFailed_text = getString("BatchCreationDirDevFailed_text");
  public static  final String BatchCreationFailed_text = getString("BatchCreationFailed_text");
  public static  final String BatchCreationSuccessful_text = getString("BatchCreationSuccessful_text");
  public static  final String BatchDirDeviceCreationSuccessful_text = getString("BatchDirDeviceCreationSuccessful_text");
  public static  final String BatchProcessStatusDialog_title = getString("BatchProcessStatusDialog_title");
  public static  final String BatchResourceInfo_text = getString("BatchResourceInfo_text");
  public static  final String BatchResourcesCreated_text = getString("BatchResourcesCreated_text");
  public static  final String BatchResourcesStop_text = getString("BatchResourcesStop_text");
  public static  final String CreateMirror_text = getString("CreateMirror_text");
  public static  final String CreateSingleResource_text = getString("CreateSingleResource_text");
  public static  final String DisableQuorumResourceConfirmation_text = getString("DisableQuorumResourceConfirmation_text");
  public static  final String DisableQuorumResource_text = getString("DisableQuorumResource_text");
  public static  final String DisableQuorumWizard_title = getString("DisableQuorumWizard_title");
  /**
   * The disk-type column headers are independent entries. No disk sizes are stored here, despite
   * the size-related key names.
   */
  public static  final String DiskTypeColumn_AS400DiskSize = getString("DiskTypeColumn_AS400DiskSize");
  public static  final String DiskTypeColumn_DiskSizeMB = getString("DiskTypeColumn_DiskSizeMB");
  public static  final String DiskTypeColumn_DiskTypeName = getString("DiskTypeColumn_DiskTypeName");
  public static  final String DuplicateNameInfo_text = getString("DuplicateNameInfo_text");
  public static  final String EnableQuorumResourceFailed_text = getString("EnableQuorumResourceFailed_text");
  public static  final String EnableQuorumWizard_title = getString("EnableQuorumWizard_title");
  public static  final String FailedToDisableQuroumResource_text = getString("FailedToDisableQuroumResource_text");
  public static  final String FailoverTakenOverReconfigureNotAllowed_text = getString("FailoverTakenOverReconfigureNotAllowed_text");
  /**
   * FormatOptions_Label and MountOptions_Label further down use the _Label suffix. The bundle keys
   * must match it.
   */
  public static  final String FormatOptions_Label = getString("FormatOptions_Label");
  public static  final String InsufficientSpaceForAS400Disk_text = getString("InsufficientSpaceForAS400Disk_text");
  public static  final String InsufficientSpaceForSelectedDiskType_text = getString("InsufficientSpaceForSelectedDiskType_text");
  public static  final String InsufficientSpaceForVirtualHeader_text = getString("InsufficientSpaceForVirtualHeader_text");
  public static  final String List_All_text = getString("List_All_text");
  public static  final String LoginToFailoverPartnerForQuorumResource_text = getString("LoginToFailoverPartnerForQuorumResource_text");
  /**
   * MaxResourceSize_text and MaxResourcesForSize_text are messages only. No sizes or counts are
   * computed in this class.
   */
  public static  final String MaxResourceSize_text = getString("MaxResourceSize_text");
  public static  final String MaxResourcesForSize_text = getString("MaxResourcesForSize_text");
  public static  final String MountOptions_Label = getString("MountOptions_Label");
  public static  final String PartialBatchCreation_text = getString("PartialBatchCreation_text");
  public static  final String PartialBatchDirDevCreation_text = getString("PartialBatchDirDevCreation_text");
  public static  final String PartialDuplicateNameInfo_text = getString("PartialDuplicateNameInfo_text");
  public static  final String PartialDuplicateName_text = getString("PartialDuplicateName_text");
  public static  final String PhysicalDevicesInfo_text = getString("PhysicalDevicesInfo_text");
  public static  final String PhysicalDevicesSummaryInfo_text = getString("PhysicalDevicesSummaryInfo_text");
  public static  final String PhysicalResourcesInfo_text = getString("PhysicalResourcesInfo_text");
  public static  final String Properties_text = getString("Properties_text");
  /**
   * The quorum messages are separate keys. Whether a quorum repository is enabled is not read
   * here.
   */
  public static  final String QuorumRepositoryAlreadyEnabled_text = getString("QuorumRepositoryAlreadyEnabled_text");
  public static  final String QuorumRepositoryNotEnabledForReconfigure_text = getString("QuorumRepositoryNotEnabledForReconfigure_text");
  public static  final String QuorumRepositoryNotEnabled_text = getString("QuorumRepositoryNotEnabled_text");
  public static  final String ReconfigureQuorumDisableFailed_text = getString("ReconfigureQuorumDisableFailed_text");
  public static  final String ReconfigureQuorumWizard_title = getString("ReconfigureQuorumWizard_title");
  public static  final String RequiredQuorumDiskSizeNotReached_text = getString("RequiredQuorumDiskSizeNotReached_text");
  public static  final String SelectDiskType_text = getString("SelectDiskType_text");
  public static  final String SelectPhysicalDevicesForResourceType_text = getString("SelectPhysicalDevicesForResourceType_text");
  public static  final String SelectPoolOrPhysicalDevs_text = getString("SelectPoolOrPhysicalDevs_text");
  public static  final String StoragePoolInfo_text = getString("StoragePoolInfo_text");
  public static  final String StoragePools_text = getString("StoragePools_text");
  /**
   * The tape duplication strings start with a capital T and have no suffix. Each falls back to its
   * bare key.
   */
  public static  final String TapeDuplicationChkEnable = getString("TapeDuplicationChkEnable");
  public static  final String TapeDuplicationHeadingEnable = getString("TapeDuplicationHeadingEnable");
  public static  final String UpdateQuorumResource4FailoverFailed_text = getString("UpdateQuorumResource4FailoverFailed_text");
  public static  final String UpdateQuorumResource4FailoverRollback_text = getString("UpdateQuorumResource4FailoverRollback_text");
  public static  final String UseDefaultID_text = getString("UseDefaultID_text");
  public static  final String UseDefault_Text = getString("UseDefault_Text");
  public static  final String VirtualHeaders_text = getString("VirtualHeaders_text");
  /**
   * The barcode and tape duplication button labels are independent entries, each fetched once.
   */
  public static  final String btnBarcodePrefix_text = getString("btnBarcodePrefix_text");
  public static  final String btnInheritTapeDuplication = getString("btnInheritTapeDuplication");
  public static  final String btnSameBarcode_text = getString("btnSameBarcode_text");
  public static  final String btnSetOwnTapeDuplication = getString("btnSetOwnTapeDuplication");
  public static  final String btnSpecificBarcode_text = getString("btnSpecificBarcode_text");
  public static  final String cannotEnableTapeDupWithoutExtraPLib = getString("cannotEnableTapeDupWithoutExtraPLib");
  /**
   * emptyNamePrefix_text and the extra-copy tags start with lower-case letters and must appear in
   * the bundle with the same case.
   */
  public static  final String emptyNamePrefix_text = getString("emptyNamePrefix_text");
  public static  final String extraCopyNumTag = getString("extraCopyNumTag");
  public static  final String extraCopyNumTagWithSameBarcode = getString("extraCopyNumTagWithSameBarcode");
  /**
   * The quorum and resource-creation page strings follow the heading, subheading and subtitle
   * pattern. Each field is one independent final lookup.
   */
  public static  final String lblClickNextCfgQuorum_text = getString("lblClickNextCfgQuorum_text");
  public static  final String lblClickNextEnableQuorum_text = getString("lblClickNextEnableQuorum_text");
  public static  final String lblDevices_text = getString("lblDevices_text");
  public static  final String lblHeadingCfgQuorum_text = getString("lblHeadingCfgQuorum_text");
  public static  final String lblHeadingCreateResources_text = getString("lblHeadingCreateResources_text");
  public static  final String lblHeadingEnableQuorum_text = getString("lblHeadingEnableQuorum_text");
  public static  final String lblHeadingInputBatchMode_text = getString("lblHeadingInputBatchMode_text");
  public static  final String lblHeadingSelCreateMethod_text = getString("lblHeadingSelCreateMethod_text");
  public static  final String lblHeadingSelDiskType_text = getString("lblHeadingSelDiskType_text");
  public static  final String lblHeadingSelFreePDs_text = getString("lblHeadingSelFreePDs_text");
  public static  final String lblHeadingSelSEDs_text = getString("lblHeadingSelSEDs_text");
  public static  final String lblHeadingSelStorage_text = getString("lblHeadingSelStorage_text");
  /**
   * The name prefix, size and start number labels are text only. No numbering is done in this
   * class.
   */
  public static  final String lblNamePrefix_text = getString("lblNamePrefix_text");
  public static  final String lblSingleResSizeTag_text = getString("lblSingleResSizeTag_text");
  public static  final String lblStartNumberTag_text = getString("lblStartNumberTag_text");
  public static  final String lblSubHeadingCfgQuorum_text = getString("lblSubHeadingCfgQuorum_text");
  public static  final String lblSubHeadingCreateResources_text = getString("lblSubHeadingCreateResources_text");
  public static  final String lblSubHeadingEnableQuorum_text = getString("lblSubHeadingEnableQuorum_text");
  public static  final String lblSubHeadingInputBatchMode_text = getString("lblSubHeadingInputBatchMode_text");
  public static  final String lblSubHeadingSelCreateMethod_text = getString("lblSubHeadingSelCreateMethod_text");
  public static  final String lblSubHeadingSelDiskType_text = getString("lblSubHeadingSelDiskType_text");
  public static  final String lblSubHeadingSelFreePDs_text = getString("lblSubHeadingSelFreePDs_text");
  public static  final String lblSubHeadingSelSEDs_text = getString("lblSubHeadingSelSEDs_text");
  public static  final String lblSubTitleCfgQuorum_text = getString("lblSubTitleCfgQuorum_text");
  public static  final String lblSubTitleCreateResources_text = getString("lblSubTitleCreateResources_text");
  public static  final String lblSubTitleEnableQuorum_text = getString("lblSubTitleEnableQuorum_text");
  public static  final String lblSubTitleInputBatchMode_text = getString("lblSubTitleInputBatchMode_text");
  public static  final String lblSubTitleSelAvailPDs_text = getString("lblSubTitleSelAvailPDs_text");
  public static  final String lblSubTitleSelCreateMethod_text = getString("lblSubTitleSelCreateMethod_text");
  public static  final String lblSubTitleSelDiskType_text = getString("lblSubTitleSelDiskType_text");
  public static  final String lblSubTitleSelFreePDs_text = getString("lblSubTitleSelFreePDs_text");
  public static  final String lblSubTitleSelSEDs_text = getString("lblSubTitleSelSEDs_text");
  public static  final String lblSubTitleSelStorage_text = getString("lblSubTitleSelStorage_text");
  /**
   * The free-space and selected-size labels describe values that are not stored here.
   */
  public static  final String lblTotalFreeSpace_text = getString("lblTotalFreeSpace_text");
  public static  final String lblTotalSelectedSize_text = getString("lblTotalSelectedSize_text");
  public static  final String lblUmapDevices_text = getString("lblUmapDevices_text");
  /**
   * The txtArea keys in this block end in _Text, except txtAreaEnableTapeDupDesc_text. The bundle
   * must follow each literal exactly.
   */
  public static  final String txtAreaBatchDirect_Text = getString("txtAreaBatchDirect_Text");
  public static  final String txtAreaBatchSED_Text = getString("txtAreaBatchSED_Text");
  public static  final String txtAreaCustom4Quorum_Text = getString("txtAreaCustom4Quorum_Text");
  public static  final String txtAreaEnableTapeDupDesc_text = getString("txtAreaEnableTapeDupDesc_text");
  public static  final String txtAreaExpress4Quorum_Text = getString("txtAreaExpress4Quorum_Text");
  public static  final String txtpaneInfo4Quorum_text = getString("txtpaneInfo4Quorum_text");
  /**
   * This is the last field initializer. Once it returns, class initialization is complete and
   * other threads may use the class and see every field's value.
   */
  public static  final String warningEnterAllSpecificBarcodes = getString("warningEnterAllSpecificBarcodes");
}
