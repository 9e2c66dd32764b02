/*
 * Holds the settings that steer a resource-creation wizard: the chosen resource and creation type,
 * the allowed device categories, batch and server modes, and the size, count and percentage limits
 * shown to the user. Most setters check their input against the fixed code arrays below and
 * silently keep the old value when it fails, so callers get no error. Several flags depend on
 * others already set: batch mode and selection criteria read the resource and creation type, the
 * SED and direct batch flags read the device categories, and server batch mode needs batch mode
 * on, so set those first.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;

import javax.swing.ImageIcon;

public class ResourceCreationOptions {

    public static final int CREATION_TYPE_SOURCE = 1;
    public static final int CREATION_TYPE_MIRROR = 2;
    public static final int CREATION_TYPE_COPY = 3;
    public static final int CREATION_TYPE_REPLICA = 4;
    public static final int CREATION_TYPE_ADD = 5;

    public static final int DEFAULT_SUB_RESOURCE_PERCENTAGE = 20;
    public static final int MIN_SUB_RESOURCE_PERCENTAGE = 1;
    public static final int MAX_SUB_RESOURCE_PERCENTAGE = 100;

    public static final int SIZE_UNIT_MB = 0;
    public static final int SIZE_UNIT_GB = 1;

    /**
     * Creation types that setCreationType accepts; any other value leaves m_creationType
     * unchanged.
     */
    int[] m_creationTypes = {CREATION_TYPE_SOURCE, CREATION_TYPE_MIRROR,
            CREATION_TYPE_COPY, CREATION_TYPE_REPLICA, CREATION_TYPE_ADD};

    /**
     * Codes accepted as source resource types by setResourceType and isSourceResourceType; a code
     * found here or in m_subResourceTypes counts as valid.
     */
    int[] m_resourceTypes = { 1, 2, 23, 24, 25, 3, 4, 31 };

    /**
     * Codes treated as sub-resource types; choosing one blocks enabling batch mode and allows
     * enabling selection criteria.
     */
    int[] m_subResourceTypes = {9, 19, 20};

    // device categories: 1 = virtual, 5 = SED, 2 = direct
    int[] m_categories = {1, 5, 2};

    int[] m_sizeUnits = {SIZE_UNIT_MB, SIZE_UNIT_GB};

    /**
     * Starts at 0, which is in neither type list, so isValidResourceType is false until
     * setResourceType is given a listed code.
     */
    int m_resourceType = 0;
    int m_creationType = CREATION_TYPE_SOURCE;

    /**
     * Starts as the virtual category alone, so only isVirtualDeviceSupported is true until
     * setDeviceCategories replaces this array.
     */
    int[] m_deviceCategories = {1};
    int m_defaultCategory = 1;

    boolean m_batchSEDSupported = false;
    boolean m_batchDirectSupported = false;

    boolean m_resourcePolicySupported = false;
    boolean m_batchModeSupported = false;

    boolean m_serverCreationSupported = false;

    boolean m_serverCustomCreationSupported = false;
    boolean m_serverBatchModeSupported = false;

    boolean m_resourceNameSupported = true;
    boolean m_verifySelectedDevices = false;
    boolean m_advancedModeSupported = true;

    long m_resourceSizeMB = 0;
    int m_defaultPercentage = DEFAULT_SUB_RESOURCE_PERCENTAGE;

    boolean m_selectionCriteriaSupported = false;
    boolean m_hasProperties = false;

    long m_defaultSizeMB = 0;
    long m_maxSizeMB = 0;
    int m_sizeUnit = SIZE_UNIT_MB;

    /**
     * -1 marks that no limit has been recorded yet; m_initMaxCount keeps the first non-negative
     * maximum so that restoreMaxCount can return to it.
     */
    int m_maxCount = -1;
    int m_initMaxCount = -1;
    int m_defaultCount = 1;

    boolean m_canModifyCount = true;
    boolean m_canModifySize = true;

    String m_strMaxCountErrorMessage = null;
    String m_strBatchModeInfoValidationMessage = null;
    boolean m_isSelectModeSupported = true;

    boolean m_RefPDevListSupported = false;

    ImageIcon m_resourceIcon = null;
    ImageIcon m_smallResourceIcon = null;

    String m_strMaxCountDescMessage = null;
	boolean m_displayResult = true;
    boolean m_singleSegmentOnlyForCustom = false;
    boolean m_singleSegmentOnlyForExpress = false;

    public ResourceCreationOptions() {
    }

    /**
     * Takes effect only for a code in m_resourceTypes or m_subResourceTypes; for example 7 is in
     * neither list, so setResourceType(7) keeps the current type. Flags already set by
     * setBatchModeSupported or setSelectionCriteriaSupported are not rechecked here.
     */
    public void setResourceType(int resourceType) {
        if (resourceType != m_resourceType) {
            if (isSourceResourceType(resourceType) || isSubResourceType(resourceType)) {
                m_resourceType = resourceType;
            }
        }
    }

    public int getResourceType() {
        return m_resourceType;
    }

    public boolean isValidResourceType() {
        return isSourceResourceType(m_resourceType) || isSubResourceType(m_resourceType);
    }

    public boolean isSourceResourceType() {
        return isSourceResourceType(m_resourceType);
    }

    public boolean isSubResourceType() {
        return isSubResourceType(m_resourceType);
    }

    public boolean isMirror() {
        return (m_creationType == CREATION_TYPE_MIRROR);
    }

    public boolean isCopy() {
        return (m_creationType == CREATION_TYPE_COPY);
    }

    public boolean isReplica() {
        return (m_creationType == CREATION_TYPE_REPLICA);
    }

    public boolean isAdding() {
        return (m_creationType == CREATION_TYPE_ADD);
    }

    public void setResourceIcon(ImageIcon resourceIcon) {
        m_resourceIcon = resourceIcon;
    }

    public ImageIcon getResourceIcon() {
        return m_resourceIcon;
    }

    public void setSmallResourceIcon(ImageIcon smallResourceIcon) {
        m_smallResourceIcon = smallResourceIcon;
    }

    public ImageIcon getSmallResourceIcon() {
        return m_smallResourceIcon;
    }

    /**
     * An unknown code such as 6 is ignored. The mirror type also changes what the batch-mode and
     * selection-criteria setters accept.
     */
    public void setCreationType(int creationType) {
        if (creationType != m_creationType) {
            if (isValidCreationType(creationType)) {
                m_creationType = creationType;
            }
        }
    }

    public int getCreationType() {
        return m_creationType;
    }

    /**
     * Checks every element before storing, so one bad code rejects the whole array; for example
     * {1, 3} is ignored because 3 is not in m_categories. An empty array is accepted, and then no
     * category is reported as supported. The array reference itself is stored, so later changes
     * the caller makes to the array show through; null throws NullPointerException when its length
     * is read.
     */
    public void setDeviceCategories(int[] deviceCategories) {
        for (int i = 0; i < deviceCategories.length; i++) {
            if (!isValidCategory(deviceCategories[i])) {
                return;
            }
        }

        m_deviceCategories = deviceCategories;
    }

    public int[] getDeviceCategories() {
        return m_deviceCategories;
    }

    /**
     * Only checks that the code is a known category, not that it is among m_deviceCategories.
     */
    public void setDefaultCategory(int category) {
        if (isValidCategory(category)) {
            m_defaultCategory = category;
        }
    }

    public int getDefaultCategory() {
        return m_defaultCategory;
    }

    /**
     * Linear scan of the current categories; setBatchSEDSupported relies on this result.
     */
    public boolean isSEDSupported() {
        for (int i = 0; i < m_deviceCategories.length; i++) {
            if (m_deviceCategories[i] == 5) {
                return true;
            }
        }

        return false;
    }

    public boolean isDirectDeviceSupported() {
        for (int i = 0; i < m_deviceCategories.length; i++) {
            if (m_deviceCategories[i] == 2) {
                return true;
            }
        }

        return false;
    }

    public boolean isVirtualDeviceSupported() {
        for (int i = 0; i < m_deviceCategories.length; i++) {
            if (m_deviceCategories[i] == 1) {
                return true;
            }
        }

        return false;
    }

    public void setResourcePolicySupported(boolean resourcePolicySupported) {
        m_resourcePolicySupported = resourcePolicySupported;
    }

    public boolean isResourcePolicySupported() {
        return m_resourcePolicySupported;
    }

    public void setAdvancedModeSupported(boolean bAdvancedMode) {
        m_advancedModeSupported = bAdvancedMode;
    }

    public boolean isAdvancedModeSupported() {
        return m_advancedModeSupported;
    }

    /**
     * Turning the flag off is always accepted. Turning it on is ignored while the resource type is
     * a sub-resource type or the creation type is mirror; for example, with type 9 set,
     * setBatchModeSupported(true) leaves the flag false, so set the types first.
     */
    public void setBatchModeSupported(boolean batchModeSupported) {
        if (!batchModeSupported || !(isSubResourceType() || m_creationType == CREATION_TYPE_MIRROR)) {
            m_batchModeSupported = batchModeSupported;
        }
    }

    public boolean isBatchModeSupported() {
        return m_batchModeSupported;
    }

    /**
     * When Global.supportServerCreation is false the whole call is ignored, so the flag keeps its
     * previous value, which is false unless it was set earlier.
     */
    public void setServerCreationSupported(boolean serverCreationSupported) {
        if (!Global.supportServerCreation) {
            return;
        }

        m_serverCreationSupported = serverCreationSupported;
    }

    public boolean isServerCreationSupported() {
        return m_serverCreationSupported;
    }

    public void setServerCustomCreationSupported(boolean serverCustomCreationSupported) {
        if (!Global.supportServerCreation) {
            return;
        }

        m_serverCustomCreationSupported = serverCustomCreationSupported;
    }

    public boolean isServerCustomCreationSupported() {
        return m_serverCustomCreationSupported;
    }

    /**
     * Needs both the global batch-creation switch and batch mode already on. A later
     * setBatchModeSupported(false) leaves this flag as it is.
     */
    public void setServerBatchModeSupported(boolean serverBatchModeSupported) {
        if (!Global.supportServerBatchCreation) {
            return;
        }

        if (!isBatchModeSupported()) {
            return;
        }

        m_serverBatchModeSupported = serverBatchModeSupported;
    }

    public boolean isServerBatchModeSupported() {
        return m_serverBatchModeSupported;
    }

    public void setResourceNameSupported(boolean resourceNameSupported) {
        m_resourceNameSupported = resourceNameSupported;
    }

    public boolean isResourceNameSupported() {
        return m_resourceNameSupported;
    }

    public void setVerifySelectedDevices(boolean bVerify) {
        m_verifySelectedDevices = bVerify;
    }

    public boolean verifySelectedDevices() {
        return m_verifySelectedDevices;
    }

    public void setResourceSizeMB(long resourceSizeMB) {
        m_resourceSizeMB = resourceSizeMB;
    }

    public long getResourceSizeMB() {
        return m_resourceSizeMB;
    }

    public void setDefaultSizeMB(long defaultSizeMB) {
        m_defaultSizeMB = defaultSizeMB;
    }

    public long getDefaultSizeMB() {
        return m_defaultSizeMB;
    }

    public void setMaxSizeMB(long maxSizeMB) {
        m_maxSizeMB = maxSizeMB;
    }

    public long getMaxSizeMB() {
        return m_maxSizeMB;
    }

    /**
     * Accepts 1 to 100 inclusive; 0 or 101 keep the previous value, which starts at 20.
     */
    public void setDefaultPercentage(int perc) {
        if (perc >= MIN_SUB_RESOURCE_PERCENTAGE && perc <= MAX_SUB_RESOURCE_PERCENTAGE) {
            m_defaultPercentage = perc;
        }
    }

    public int getDefaultPercentage() {
        return m_defaultPercentage;
    }

    /**
     * The reverse of the batch-mode rule: turning it on is accepted only for a sub-resource type
     * or mirror creation, while turning it off always goes through.
     */
    public void setSelectionCriteriaSupported(boolean selectionCriteriaSupported) {
        if (!selectionCriteriaSupported || isSubResourceType() || m_creationType == CREATION_TYPE_MIRROR) {
            m_selectionCriteriaSupported = selectionCriteriaSupported;
        }
    }

    public boolean isSelectionCriteriaSupported() {
        return m_selectionCriteriaSupported;
    }

    public void setHasProperties(boolean hasProperties) {
        m_hasProperties = hasProperties;
    }

    public boolean hasProperties() {
        return m_hasProperties;
    }

    /**
     * Turning it on needs the SED code already in m_deviceCategories, so call setDeviceCategories
     * first; turning it off is always accepted.
     */
    public void setBatchSEDSupported(boolean batchSEDSupported) {
        if (!batchSEDSupported || isSEDSupported()) {
            m_batchSEDSupported = batchSEDSupported;
        }
    }

    public boolean isBatchSEDSupported() {
        return m_batchSEDSupported;
    }

    /**
     * Same rule as the SED flag, keyed to the direct category.
     */
    public void setBatchDirectSupported(boolean batchDirectSupported) {
        if (!batchDirectSupported || isDirectDeviceSupported()) {
            m_batchDirectSupported = batchDirectSupported;
        }
    }

    public boolean isBatchDirectSupported() {
        return m_batchDirectSupported;
    }

    /**
     * Only the first non-negative value is kept as the initial maximum. For example,
     * setMaxCount(10) then setMaxCount(4) gives 4, and restoreMaxCount brings it back to 10; if
     * the first call passes -1, the next non-negative call becomes the initial one.
     */
    public void setMaxCount(int maxCount) {
        m_maxCount = maxCount;
        if (m_initMaxCount < 0) {
        	m_initMaxCount = m_maxCount;
        }
    }

    /**
     * Does nothing until a non-negative maximum has been recorded.
     */
    public void restoreMaxCount() {
    	if (m_initMaxCount >= 0) {
    		m_maxCount = m_initMaxCount;
    	}
    }

    public int getMaxCount() {
        return m_maxCount;
    }

    public void setDefaultCount(int defaultCount) {
        m_defaultCount = defaultCount;
    }

    public int getDefaultCount() {
        return m_defaultCount;
    }

    public void setCanModifyCount(boolean canModifyCount) {
        m_canModifyCount = canModifyCount;
    }

    public boolean canModifyCount() {
        return m_canModifyCount;
    }

    public void setCanModifySize(boolean canModifySize) {
        m_canModifySize = canModifySize;
    }

    public boolean canModifySize() {
        return m_canModifySize;
    }

    public void setMaxCountErrorMessage(String msg) {
        m_strMaxCountErrorMessage = msg;
    }

    public String getMaxCountErrorMessage() {
        return m_strMaxCountErrorMessage;
    }

    public void setBatchModeInfoValidationMessage(String msg) {
        m_strBatchModeInfoValidationMessage = msg;
    }

    public String getBatchModeInfoValidationMessage() {
        return m_strBatchModeInfoValidationMessage;
    }

    public void setSelectModeSupported(boolean isSupported) {
        m_isSelectModeSupported = isSupported;
    }

    public boolean isSelectModeSupported() {
        return m_isSelectModeSupported;
    }

    public void setRefPDevListSupported(boolean isSupported) {
        m_RefPDevListSupported = isSupported;
    }

    public boolean isRefPDevListSupported() {
        return m_RefPDevListSupported;
    }

    public void setMaxCountDescMessage(String msg) {
        m_strMaxCountDescMessage = msg;
    }

    public String getMaxCountDescMessage() {
        return m_strMaxCountDescMessage;
    }

    /**
     * Values other than SIZE_UNIT_MB or SIZE_UNIT_GB leave the unit unchanged.
     */
    public void setSizeUnit(int sizeUnit) {
        if (isValidSizeUnit(sizeUnit)) {
            m_sizeUnit = sizeUnit;
        }
    }

    public int getSizeUnit() {
        return m_sizeUnit;
    }

    public void setDisplayResult(boolean displayResult) {
        m_displayResult = displayResult;
    }

    public boolean getDisplayResult() {
        return m_displayResult;
    }

    public boolean canSelectSingleSegmentOnlyForCustom() {
        return m_singleSegmentOnlyForCustom;
    }

    public void setSelectSingleSegmentOnlyForCustom(boolean singleSegmentOnly) {
        m_singleSegmentOnlyForCustom = singleSegmentOnly;
    }

    public boolean canSelectSingleSegmentOnlyForExpress() {
        return m_singleSegmentOnlyForExpress;
    }

    public void setSelectSingleSegmentOnlyForExpress(boolean singleSegmentOnly) {
        m_singleSegmentOnlyForExpress = singleSegmentOnly;
    }

    /**
     * Linear scans over small arrays; the validators below share this pattern and return false for
     * any code not listed.
     */
    private boolean isSourceResourceType(int resourceType) {
        for (int i = 0; i < m_resourceTypes.length; i++) {
            if (resourceType == m_resourceTypes[i]) {
                return true;
            }
        }

        return false;
    }

    private boolean isSubResourceType(int resourceType) {
        for (int i = 0; i < m_subResourceTypes.length; i++) {
            if (resourceType == m_subResourceTypes[i]) {
                return true;
            }
        }

        return false;
    }

    private boolean isValidCreationType(int creationType) {
        for (int i = 0; i < m_creationTypes.length; i++) {
            if (creationType == m_creationTypes[i]) {
                return true;
            }
        }

        return false;
    }
    
    private boolean isValidCategory(int category) {
        for (int i = 0; i < m_categories.length; i++) {
            if (category == m_categories[i]) {
                return true;
            }
        }

        return false;
    }

    private boolean isValidSizeUnit(int sizeUnit) {
        for (int i = 0; i < m_sizeUnits.length; i++) {
            if (sizeUnit == m_sizeUnits[i]) {
                return true;
            }
        }

        return false;
    }
}
