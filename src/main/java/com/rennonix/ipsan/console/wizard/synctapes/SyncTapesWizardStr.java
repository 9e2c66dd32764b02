/*
 * Loads the sync-tapes wizard's display text once, when the class initializes, and exposes each
 * string as a public static field. The bundle is resolved first, then every field below calls
 * getString in declaration order, so the bundle field has to stay above them. Each lookup passes
 * the stored text through private-label replacement before it is kept. A key absent from the
 * bundle prints a stack trace and leaves the key itself as the field's value, so a page shows the
 * raw key instead of failing to open.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SyncTapesWizardStr
{
    /**
     * The bundle name is this class's fully qualified name with "Const" appended, giving
     * "com.rennonix.ipsan.console.wizard.synctapes.SyncTapesWizardStrConst". A throwaway instance
     * is built only to read that name.
     */
    static ResourceBundle bundle = Resource
            .getResourceHandle(new SyncTapesWizardStr().getClass().getName() + "Const");

    /**
     * Each call does a fresh bundle lookup and label replacement. The fields below hold the
     * results fixed at class load, while direct calls made later see the bundle as it is then.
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
            // Falling back to the key keeps every field non-null. For example, if the bundle had
            // no "VerifyAndSync" entry, VerifyAndSync would hold the text "VerifyAndSync".
            return key;
        }
    }

    /**
     * These fields are not final. A value assigned elsewhere would replace the text for every
     * later reader in the console.
     */
    public static String failedCheckBarcodeStatus = getString("failedCheckBarcodeStatus");
    public static String duplicatedBarcodeInfo = getString("duplicatedBarcodeInfo");

    public static String SyncTapesWelcomePanel_text = getString("SyncTapesWelcomePanel_text");

    public static String SyncTapesDescription_text = getString("SyncTapesDescription_text");

    public static String lblCopyMetaMode_text = getString("lblCopyMetaMode_text");

    public static String lblSyncTapesSelPLib_text = getString("lblSyncTapesSelPLib_text");

    public static String lblSyncTapesTablePLib_text = getString("lblSyncTapesTablePLib_text");

    public static String lblHeadingSyncTapesSelPLib_text = getString("lblHeadingSyncTapesSelPLib_text");

    public static String warningSyncTapesSelPLib_text = getString("warningSyncTapesSelPLib_text");

    public static String warningSyncTapesNoPLib_text = getString("warningSyncTapesNoPLib_text");

    public static String SyncNoAvailablePTapes_text = getString("SyncNoAvailablePTapes_text");

    public static String lblHeadingSyncTapesSelMode_text = getString("lblHeadingSyncTapesSelMode_text");

    public static String chkboxCopyMetaMode_text = getString("chkboxCopyMetaMode_text");

    public static String descCopyMetaMode_text = getString("descCopyMetaMode_text");

    public static String EncryptSyncData_text = getString("EncryptSyncData_text");

    public static String descScratchTapes_text = getString("descScratchTapes_text");

    public static String rbtnScratch_text = getString("rbtnScratch_text");

    public static String rbtnRestore_text = getString("rbtnRestore_text");

    public static String descRestoreTapes_text = getString("descRestoreTapes_text");

    public static String SyncTapesSelected = getString("SyncTapesSelected");

    public static String lblSyncTapesTableBarcode_text = getString("lblSyncTapesTableBarcode_text");

    public static String lblHeadingSyncTapesSelPhyTape_text = getString("lblHeadingSyncTapesSelPhyTape_text");
    
    public static String SyncPLibInfo_text = getString("SyncPLibInfo_text");

    public static String lblCopyMode_text = getString("lblCopyMode_text");

    public static String warningSyncTapesNoPhyTape_text = getString("warningSyncTapesNoPhyTape_text");

    public static String NotEnoughPhysicalTapeDrivesForRestoreTapes = getString("NotEnoughPhysicalTapeDrivesForRestoreTapes");

    public static String NotEnoughVLibFreeSlotsForSync = getString("NotEnoughVLibFreeSlotsForSync");

    public static String lblSyncTapesSelPhyTape_text = getString("lblSyncTapesSelPhyTape_text");

    public static String lblMaxPTapes_text = getString("lblMaxPTapes_text");

    /**
     * VerifySyncTapesPanel uses this string both as its subtitle label and as its heading.
     */
    public static String VerifyAndSync = getString("VerifyAndSync");
    
    public static String lblSyncPLibName = getString("lblSyncPLibName");
    
    public static String DeleteTapesForSync_Info_text = getString("DeleteTapesForSync_Info_text");
    
    public static String CheckStubTape_Progress_text = getString("CheckStubTape_Progress_text");
    
    public static String FailedCheckStubTape_txt = getString("FailedCheckStubTape_txt");
    
    public static String lblHeadingUnStubTapeMode_text = getString("lblHeadingUnStubTapeMode_text");
    public static String UnStubTape_title = getString("UnStubTape_title");
    public static String delStubTapeForUnStub_text = getString("delStubTapeForUnStub_text");
    
    public static String SyncingProcess = getString("SyncingProcess");
    public static String SyncTapeText = getString("SyncTapeText");
    public static String DeleteTapesInVaultForSync_text = getString("DeleteTapesInVaultForSync_text");
}
