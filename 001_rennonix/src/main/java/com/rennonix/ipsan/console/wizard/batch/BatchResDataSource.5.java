package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.util.Vector;

public class BatchResDataSource extends ConfigDataSource implements ITaskProcessor, IPanelDispatcher,
        ISnapshotResourcePolicyDataSource, ITimeMarkPolicyDataSource,
        IBackupPolicyDataSource, IReplicationPolicyDataSource, IHotZonePolicyDataSource,
        ISnapshotOptionDataSource {

    XSANBridge m_SANBridge = null;
    XVirtualDev m_xvdSource = null;

    int m_sourceResourceType = 1;
    int m_resourceType = 0;
    Vector m_selectedResources = null;
    Vector m_createdResources = null;
    SANDeviceList m_SANDeviceList = null;
    GuiSANBridge m_guisbBatch = null;
    TaskProcessDialog m_taskProcessDlg = null;
    // snapshot
    XSnapshotPolicy m_xssp = null;
    boolean m_autoExpand = true;
    long m_maxSizePercentage = 0L;
    long m_maxSizePercentageForReplica = 0L;
    boolean m_newTMPolicy = true;
    boolean m_newTMStoragePolicy = true;
    String m_strOptionToEnable = null;
    // Snapshot Option
    boolean m_isSnapshotCreationRequested = false;
    // TimeMark
    XTimeMarkPolicy m_xtmp = null;
    boolean m_newTMSchedulePolicy = true;
    int m_allowMaxTimemark;

    // Backup
    XBackupPolicy m_xbp = null;
    boolean m_windowEnable = false;

    // Replication
    XSANBridge m_SANBridgeTarget = null;

    // Snapshot Policy for Replica
    boolean m_setSnapshotPolicyForReplica = false;
    XSnapshotPolicy m_xsspReplica = null;
    boolean m_autoExpandForReplica = true;
    boolean m_newTMPolicyForReplica = true;
    boolean m_newTMStoragePolicyForReplica = true;

    /**
     * Returns true as soon as one selected resource has no snapshot enabled. It is only checked
     * for replication on the local server.
     */
    boolean needToCreatePrimarySnapshotInBatchForLocalServer() {
        int ret = 0;
        int count = getSelectedResourceCount();

        if (isReplicationOption() && isLocalServer()) {
            for (int i = 0; i < count; i++) {
                // Leaves m_xvdSource on the last resource examined.
                m_xvdSource = (XVirtualDev) m_selectedResources.elementAt(i);
                if (!m_xvdSource.isSnapshotEnabled())
                    return true;
            }
        }
        return false;
    }

    int createPrimarySnapshotInBatch() {
        int ret = 0;
        int count = getSelectedResourceCount();

        if (isReplicationOption() && isLocalServer()) {
            // A failed beginTransaction returns 3 before any resource is touched.
            // getCreateErrorMessage maps 3 to the begin-transaction message.
            if (m_guisbBatch.beginTransaction(
                    0,
                    true, m_taskProcessDlg,
                    m_taskProcessDlg.getTitle()) != 0)
                return 3;
            for (int i = 0; i < count; i++) {
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources.elementAt(i);

                if (!m_xvdSource.isSnapshotEnabled()) {
                    m_taskProcessDlg.setDialogText(Util.formatMessage(
                            BatchResStr.CreateBatchResource_text, ""
                                    + getSubResourceTypeStr() + "\t" + (i + 1)
                                    + "\t" + count, "\t")
                            + "    " + m_xvdSource.getName());
                    ret = createNextResource(i);
                    // Re-reads the bridge node after each create so that later reads, such as the
                    // counts in the 1028 message, see the updated configuration.
                    m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                    // The first failure stops the loop, so later resources are skipped and ret
                    // holds the failing resource's status.
                    if (ret != 0)
                        break;
                }
            }
            // This runs after a normal finish and after a break, so the transaction opened above
            // is always closed here.
            m_guisbBatch.endTransaction();
            return ret;
        } else {
            return ret;
        }
    }

    // **** from ITaskProcessor interface ****

    public int processTask(TaskInfo currentTaskInfo) {
        // Only a status of 0 adds the current resource to m_createdResources, so that list holds
        // just the resources that succeeded.
        switch (currentTaskInfo.m_nTaskID) {
            // create resources
            case 1:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.CreateBatchResource_text, ""
                                + getSubResourceTypeStr() + "\t"
                                + (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + getSelectedResourceCount(), "\t")
                        + "    " + m_xvdSource.getName());
                currentTaskInfo.m_nStatus = createNextResource(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            // enable an option
            case 2:
            // Task IDs 2, 3 and 4 share one path. m_strOptionToEnable supplies the option name
            // shown in the dialog.
            case 3:
            case 4:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.EnableOption_text, m_strOptionToEnable
                                + "\t" + (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + m_selectedResources.size(), "\t")
                        + "    " + m_xvdSource.getName() + ((isReplicationOption() ? "\n     ":"")));
                currentTaskInfo.m_nStatus = enableOption4NextResource(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            // create primary snapshot resources
            case 5:
                // Task 5 handles the whole selection in one call and ignores m_currentIteration.
                currentTaskInfo.m_nStatus = createPrimarySnapshotInBatch();
                return currentTaskInfo.m_nStatus;
            // create mirrors
            case 6:
                m_guisbBatch.resetTimeout();
                m_xvdSource = (XVirtualDev) m_selectedResources
                        .elementAt(currentTaskInfo.m_currentIteration);
                m_taskProcessDlg.setDialogText(Util.formatMessage(
                        BatchResStr.CreateBatchMirror_text, (currentTaskInfo.m_currentIteration + 1)
                                + "\t" + getSelectedResourceCount(), "\t")
                        + "    " + m_xvdSource.getName());
                currentTaskInfo.m_nStatus = createNextMirror(currentTaskInfo.m_currentIteration);
                if (currentTaskInfo.m_nStatus == 0) {
                    m_createdResources
                            .add(m_selectedResources
                                    .elementAt(currentTaskInfo.m_currentIteration));
                }
                m_SANBridge = (XSANBridge) m_guisbBatch.getXNode();
                return currentTaskInfo.m_nStatus;
            default:
                break;
        }
        // An unknown task ID reports 0, the same as success.
        return 0;
    }

    public String getErrorMessage(int err) {
        return "";
    }

    /**
     * Code 3 is the begin-transaction failure and 1028 is the virtual device limit. Any other code
     * falls back to a generic create error, which is worded for NAS when the resource type is 2.
     */
    protected String getCreateErrorMessage(int ret) {
        if (ret == 3)
            return CommonStr.BeginTransactionFailed_text;
        else if (ret == 1028)
            return Util
                    .formatMessage(
                            CommonStr.MaximumVirtualDevReached_text,
                            String.valueOf(m_SANBridge.getTotalVirtualDevices()) + "\t"
                                    + String.valueOf(m_SANBridge.getMaxVDev()),
                            "\t");
        else
            return (getResourceType() == 2) ? CommonWizardStr.CreateSANDev4NAS_Error_text
                    : CommonWizardStr.CreateSANDev_Error_text;
    }

    public boolean isBatchMode() {
        return true;
    }

    public boolean isForReplica() {
        return m_setSnapshotPolicyForReplica;
    }

    public boolean isSelectingGroup() {
        return false;
    }

    public String getSelectedGroupName() {
        return "";
    }

    public String getResourceTypeStr() {
        return SANResourceUtil.getResourceTypeDisplayString(m_sourceResourceType);
    }

    public String getResourceInfo() {
        return "";
    }

    public boolean hasNewPolicy() {
        return true;
    }

    /**
     * m_setSnapshotPolicyForReplica routes every snapshot policy getter and setter to either the
     * replica copy or the primary copy. It must be set before these methods are called.
     */
    public void setHasNewPolicy(boolean isNew) {
        if (m_setSnapshotPolicyForReplica)
            m_newTMPolicyForReplica = isNew;
        else
            m_newTMPolicy = isNew;
    }

    public boolean getAutoDelete() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getAutoDelete() : m_xssp
                .getAutoDelete();
    }

    public boolean getStopWrite() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getStopWrite() : m_xssp
                .getStopWrite();
    }

    public boolean getWriteCacheEnabled() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getWriteCacheEnabled() : m_xssp
                .getWriteCacheEnabled();
    }

    public void setTimemarkPolicy(boolean autoDelete, boolean stopWrite,
                                  boolean writeCacheEnabled) {
        // Writes the values to whichever policy m_setSnapshotPolicyForReplica currently selects.
        XSnapshotPolicy xssp = (m_setSnapshotPolicyForReplica ? m_xsspReplica
                : m_xssp);
        xssp.setWriteCacheEnabled(writeCacheEnabled);
        xssp.setAutoDelete(autoDelete);
        xssp.setStopWrite(stopWrite);
    }

    /**
     * Replica mode reads the limit from the target bridge, so m_SANBridgeTarget must be set before
     * this is called in that mode.
     */
    public long getMAXMB_VDEV() {
        return m_setSnapshotPolicyForReplica ? m_SANBridgeTarget.getMAXMB_VDEV()
                : m_SANBridge.getMAXMB_VDEV();
    }

    public int getThreshold() {
        return m_setSnapshotPolicyForReplica ? m_xsspReplica.getThreshold() : m_xssp
                .getThreshold();
    }

    public boolean getAutoExpand() {
        return m_setSnapshotPolicyForReplica ? m_autoExpandForReplica : m_autoExpand;
    }

    /**
     * A positive MB increment takes precedence; otherwise the percentage is returned. getUnitStr
     * applies the same test, so the value and its unit always match.
     */
    public int getIncrement() {
        if (m_setSnapshotPolicyForReplica) {
            if (m_xsspReplica.getIncrementSizeMB() > 0)
                return m_xsspReplica.getIncrementSizeMB();
            else
                return m_xsspReplica.getIncrementPercentage();
        } else {
            if (m_xssp.getIncrementSizeMB() > 0)
                return m_xssp.getIncrementSizeMB();
            else
                return m_xssp.getIncrementPercentage();

        }
    }

    public String getUnitStr() {
        if (m_setSnapshotPolicyForReplica) {
            if (m_xsspReplica.getIncrementSizeMB() > 0)
                return CommonStr.MB_text;
            else
                return CommonStr.Percentage_text;
        } else {
            if (m_xssp.getIncrementSizeMB() > 0)
                return CommonStr.MB_text;
            else
                return CommonStr.Percentage_text;
        }
    }

    public int getMaxSize() {
        // The stored long is narrowed to int.
        return (int) (m_setSnapshotPolicyForReplica ? m_maxSizePercentageForReplica
                : m_maxSizePercentage);
    }

    public boolean hasNewStoragePolicy() {
        return true;
    }

    public void setHasNewStoragePolicy(boolean isNew) {
        if (m_setSnapshotPolicyForReplica)
            m_newTMStoragePolicyForReplica = isNew;
        else
            m_newTMStoragePolicy = isNew;
    }

    public long getDiskSize() {
        return getConfiguredSize();
    }

    public long getConfiguredSize() {
        long minSize = 0;
        final Vector selectedRes = getSelectedResources();

        // Returns the smallest selected resource size in bytes. calcResourceSize is scaled by 1024
        // * 1024, so sizes of 200 and 50 give 50 * 1048576 = 52428800. An empty or null selection
        // gives 0.
        if (selectedRes == null || selectedRes.size() == 0)
            return 0;
        for (int i = 0; i < selectedRes.size(); i++) {
            final XVirtualDev xvd = (XVirtualDev) selectedRes.elementAt(i);
            // The factor 1024L keeps the multiplication in long arithmetic.
            final long resSize = calcResourceSize(xvd) * 1024L * 1024L;
            // A size of 0 never holds as the minimum while a later resource has a nonzero size,
            // because minSize == 0 lets the next value replace it.
            if (minSize == 0 || resSize < minSize)
                minSize = resSize;
        }
        return minSize;
    }

    /**
     * When autoExpand is false, only the threshold and the flag are stored. The increment and the
     * maximum size keep their previous values.
     */
    public void setTimemarkStoragePolicy(int threshold, boolean autoExpand,
                                         int increment, String unitStr, int maxSize) {
        if (m_setSnapshotPolicyForReplica) {
            m_xsspReplica.setThreshold(threshold);
            m_autoExpandForReplica = autoExpand;
            if (m_autoExpandForReplica) {
                // Zeroing the other unit keeps getIncrement and getUnitStr consistent. If unitStr
                // is anything other than the MB text, it is treated as a percentage.
                if (unitStr.equals(CommonStr.MB_text)) {
                    m_xsspReplica.setIncrementSizeMB(increment);
                    m_xsspReplica.setIncrementPercentage(0);
                } else {
                    m_xsspReplica.setIncrementPercentage(increment);
                    m_xsspReplica.setIncrementSizeMB(0);
                }

                m_maxSizePercentageForReplica = maxSize;
            }
        } else {
            m_xssp.setThreshold(threshold);
            m_autoExpand = autoExpand;
            if (m_autoExpand) {
                if (unitStr.equals(CommonStr.MB_text)) {
                    m_xssp.setIncrementSizeMB(increment);
                    m_xssp.setIncrementPercentage(0);
                } else {
                    m_xssp.setIncrementPercentage(increment);
                    m_xssp.setIncrementSizeMB(0);
                }

                m_maxSizePercentage = maxSize;
            }
        }
    }

    protected void selectSANDevice(int devID, boolean bSelect) {
        m_SANDeviceList.selectSANDevice(devID, XmlConfigStr.default_access_text, bSelect);
    }

    public int getAvailVirtualDeviceCount() {
        final Vector aList = getAvailVirtualDevices(true, false);

        return aList == null ? 0 : aList.size();
    }

    protected Vector getAvailVirtualDevices(boolean bFilter, boolean bFilterSnapshot) {
        // The order sets precedence. Mirror creation wins over any option, options win over the
        // resource type, and type 5 is the fallback.
        int targetType = 0;

        //check time mark option first!
        if (isCreatingMirror())
            targetType = 10;
        else if (isTimeMarkOption())
            targetType = 7;
        else if (isBackupOption())
            targetType = 8;
        else if (isReplicationOption())
            targetType = 9;
        else if (m_resourceType == 19)
            targetType = 6;
        else if (m_resourceType == 20)
            targetType = 11;
        else
            targetType = 5;

        return m_SANDeviceList.getAvailDevicesForTarget(targetType, null, bFilter,
                true, bFilterSnapshot);
    }

    protected String getAvailabilityErrorMessage(Dialog wizardDialog, int devID, boolean filterSnapshot) {
        XVirtualDev xvd = m_SANBridge.getVirtualDev(devID);
        int nAvail = 0;

        // The availability check follows the same precedence as the color check: mirror first,
        // then resource type when no option is set, then the option.
        if (isCreatingMirror())
            nAvail = SANDeviceList.getVDAvailabilityForMirror(xvd);
        else if (getOptionToEnable() == null) {
            if (getSubResourceType() == 9)
                nAvail = SANDeviceList.getVDAvailabilityForSnapshotRes(xvd);
            else if (getSubResourceType() == 20)
                nAvail = SANDeviceList.getVDAvailabilityForHotZoneRes(xvd);
            else
                nAvail = SANDeviceList.getVDAvailabilityForCacheRes(xvd);
        } else {
            if (isTimeMarkOption())
                nAvail = SANDeviceList.getVDAvailabilityForTimeMark(xvd);
            else if (isBackupOption())
                nAvail = SANDeviceList.getVDAvailabilityForBackup(xvd);
            else if (isReplicationOption())
                nAvail = SANDeviceList.getVDAvailabilityForReplication(xvd);

            // these codes are only warnings, so no error message is shown for them
            if ((!filterSnapshot && nAvail == 26) || nAvail == 535) {
                // Clearing the code makes getResourceAvailErrorMessage treat these warnings like
                // code 0.
                nAvail = 0;
            }
        }

        return SANDeviceList.getResourceAvailErrorMessage(nAvail);
    }

    protected Color getVirtualDevAvailabilityColor(int vid) {
        XVirtualDev xvd = m_SANDeviceList.mapXSANDevice(vid);
        int nAvail = 0;

        if (isCreatingMirror()) {
            nAvail = SANDeviceList.getVDAvailabilityForMirror(xvd);
            // Mirror availability is either normal or error; it has no warning state.
            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : ColorTable.getErrorColor();
        }

        if (getOptionToEnable() == null) {
            if (m_resourceType == 9)
                nAvail = SANDeviceList.getVDAvailabilityForSnapshotRes(xvd);
            else if (m_resourceType == 19)
                nAvail = SANDeviceList.getVDAvailabilityForCacheRes(xvd);
            else if (m_resourceType == 20)
                nAvail = SANDeviceList.getVDAvailabilityForHotZoneRes(xvd);
            // Any resource type other than 9, 19 or 20 leaves nAvail at 0 and shows the normal
            // color.
            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : ColorTable.getErrorColor();
        } else {
            if (isTimeMarkOption())
                nAvail = SANDeviceList.getVDAvailabilityForTimeMark(xvd);
            else if (isBackupOption())
                nAvail = SANDeviceList.getVDAvailabilityForBackup(xvd);
            else if (isReplicationOption())
                nAvail = SANDeviceList.getVDAvailabilityForReplication(xvd);

            // For an option, 0 gives the normal color and 26 or 535 give the warning color. Every
            // other code gives the error color.
            return (nAvail == 0) ? ColorTable.getNormalColor()
                    : (nAvail != 26 && nAvail != 535) ? ColorTable.getErrorColor() : ColorTable.getWarningColor();
        }
    }

    protected boolean isSnapshotCreationRequested() {
        return m_isSnapshotCreationRequested;
    }

    public void setSnasphotCreationRequested(boolean isRequested) {
        m_isSnapshotCreationRequested = isRequested;
    }

    public boolean anyGroupAvailable() {
        return false;
    }

    XTimeMarkPolicy createNewTimeMarkPolicy() {
        return XmlUtil.createNewTimeMarkPolicy();
    }

    public boolean getAutomatic() {
        return m_xtmp.getAutomatic();
    }

    public int getTMWatermark() {
        return m_xtmp.getWatermark();
    }

    public int getMaxTMWatermark() {
        return getMaxWatermarkSizeMB();
    }

    public String getTimeOfDay() {
        // A null time of day is returned as an empty string.
        return (m_xtmp.getTimeOfDay() == null) ? "" : m_xtmp.getTimeOfDay();
    }

    public int getStartingTime() {
        return m_xtmp.getStartingTime();
    }

    public int getTimeUnit() {
        return m_xtmp.getUnit();
    }

    public int getInterval() {
        return m_xtmp.getInterval();
    }

    public int getMaxTimeMarkCount() {
        return m_xtmp.getMaxTimeMarkCount();
    }

    public boolean hasNewSchedulePolicy() {
        return m_newTMSchedulePolicy;
    }

    public void setHasNewSchedulePolicy(boolean isNew) {
        m_newTMSchedulePolicy = isNew;
    }

    public void setTimemarkSchedulePolicy(boolean automatic, int watermark,
                                          int startingTime, String strTimeOfDay, int timeUnit, int interval,
                                          int maxTimemarkCount) {
        m_xtmp.setAutomatic(automatic);
        m_xtmp.setWatermark(watermark);
        m_xtmp.setTimeOfDay(strTimeOfDay);
        m_xtmp.setStartingTime(startingTime);
        m_xtmp.setUnit(timeUnit);
        m_xtmp.setInterval(interval);
        m_xtmp.setMaxTimeMarkCount(maxTimemarkCount);
    }

    public boolean canModifyPolicy() {
        return true;
    }

    public void setAllowMaxTimeMark(int maxValue) {
        m_allowMaxTimemark = maxValue;
    }

    public int getAllowMaxTimeMark() {
        return m_allowMaxTimemark;
    }

    public boolean supportTimeMarkWatermark() {
        // Returns false when no bridge is set yet.
        return m_SANBridge != null && m_SANBridge.supportTimeMarkWatermark();
    }

    XBackupPolicy createNewBackupPolicy() {
        XBackupPolicy xbp = new XBackupPolicy();

        return xbp;
    }

    /**
     * Action 0 means use an existing snapshot and 1 means create one. Any other value yields an
     * empty string.
     */
    String toSnapshotActionString(int action) {
        if (action == 0)
            return BackupStr.UseExisted_text;
        else if (action == 1)
            return BackupStr.Create_text;
        else
            return "";
    }

    public void setWindowAction(int snapshotAction, boolean windowEnable, String windowStart,
                                String windowEnd) {
        m_xbp.setSnapshotAction(snapshotAction);

        m_windowEnable = windowEnable;
        // When the window is disabled, both start and end are stored as "00:00", whatever values
        // were passed in.
        if (m_windowEnable) {
            m_xbp.setWindowStart(windowStart);
            m_xbp.setWindowEnd(windowEnd);
        } else {
            m_xbp.setWindowStart("00:00");
            m_xbp.setWindowEnd("00:00");
        }
    }

    public void setTimeoutParas(int inactivityTimeout, int closeSnapshotAfter, int duration,
                                int unit) {
        m_xbp.setInactivityTimeout(inactivityTimeout);
        m_xbp.setCloseSnapshotAfter(closeSnapshotAfter);
        m_xbp.setDuration(duration);
        m_xbp.setDurationUnit(unit);
    }

}
