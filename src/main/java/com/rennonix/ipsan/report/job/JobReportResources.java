/*
 * Turns the job type and status codes declared in JobReport into localized display text. When the
 * class is initialized, it loads a resource bundle named after JobReport and reads each label into
 * a static field. The lookup methods switch on a code and return one of those fields. For codes
 * they do not know, they fall back to the code as a decimal string, except getJobSubType, which
 * returns null. A missing bundle entry shows up as its key.
 */
package com.rennonix.ipsan.report.job;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class JobReportResources {
    /**
     * Must stay declared above the label fields: static initializers run in textual order, and the
     * label initializers call getString, which would see a null bundle if this came later.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(JobReport.class.getName());

    /**
     * Only a MissingResourceException is handled: the stack trace is printed and the full dotted
     * key is returned, so the report shows the key instead of text.
     */
    public final static String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Nine codes map to export, six to import and one to scan, which covers all sixteen type
     * constants; an unknown code such as 42 yields "42".
     */
    public final static String getJobType(int jobType) {
        String result = null;
        switch (jobType) {
        case JobReport.JT_EXPORT_COPY_DRV:
        case JobReport.JT_EXPORT_MOVE_DRV:
        case JobReport.JT_EXPORT_COPY_LIB:
        case JobReport.JT_EXPORT_MOVE_LIB:
        case JobReport.JT_MOVE_TAPE_IESLOT:
        case JobReport.JT_STACK_EXPORT_MOVE_DRV:
        case JobReport.JT_STACK_EXPORT_COPY_LIB:
        case JobReport.JT_STACK_MOVE_TAPE_IESLOT:
        case JobReport.JT_STACK_EXPORT_MOVE_LIB:
            result = JobTypeExport;
            break;
        case JobReport.JT_IMPORT_COPY_DRV:
        case JobReport.JT_IMPORT_RECYCLE_DRV:
        case JobReport.JT_IMPORT_COPY_LIB:
        case JobReport.JT_IMPORT_RECYCLE_LIB:
        case JobReport.JT_IMPORT_SYNC_SCRATCH_WITH_COPY:
        case JobReport.JT_STACK_IMPORT_COPY_LIB:
            result = JobTypeImport;
            break;
        case JobReport.JT_STACK_SCAN_PHYS_TAPE:
            result = JobTypeScan;
            break;
        default:
            result = String.valueOf(jobType);
            break;
        }

        return result;
    }

    /**
     * Stacking codes get the stacking label and the other known codes get an empty string. Unknown
     * codes return null, not the number.
     */
    public final static String getJobSubType(int jobType) {
        String result = null;
        switch (jobType) {
        case JobReport.JT_EXPORT_COPY_DRV:
        case JobReport.JT_EXPORT_MOVE_DRV:
        case JobReport.JT_EXPORT_COPY_LIB:
        case JobReport.JT_EXPORT_MOVE_LIB:
        case JobReport.JT_MOVE_TAPE_IESLOT:
        case JobReport.JT_IMPORT_COPY_DRV:
        case JobReport.JT_IMPORT_RECYCLE_DRV:
        case JobReport.JT_IMPORT_COPY_LIB:
        case JobReport.JT_IMPORT_RECYCLE_LIB:
        case JobReport.JT_IMPORT_SYNC_SCRATCH_WITH_COPY:
        case JobReport.JT_STACK_SCAN_PHYS_TAPE:
            result = "";
            break;
        case JobReport.JT_STACK_IMPORT_COPY_LIB:
        case JobReport.JT_STACK_EXPORT_MOVE_DRV:
        case JobReport.JT_STACK_EXPORT_COPY_LIB:
        case JobReport.JT_STACK_MOVE_TAPE_IESLOT:
        case JobReport.JT_STACK_EXPORT_MOVE_LIB:
            result = JobSubTypeStacking;
            break;
        default:
            result = null;
            break;
        }

        return result;
    }

    /**
     * Copy, move, recycle, sync and the two IE-slot moves are split among fifteen codes, and scan
     * has no mode, so it gets "". Unknown codes yield their number as text.
     */
    public final static String getMode(int jobType) {
        String result = null;
        switch (jobType) {
        case JobReport.JT_EXPORT_COPY_DRV:
        case JobReport.JT_EXPORT_COPY_LIB:
        case JobReport.JT_STACK_EXPORT_COPY_LIB:
        case JobReport.JT_IMPORT_COPY_DRV:
        case JobReport.JT_IMPORT_COPY_LIB:
        case JobReport.JT_STACK_IMPORT_COPY_LIB:
            result = JobModeCopy;
            break;
        case JobReport.JT_EXPORT_MOVE_DRV:
        case JobReport.JT_EXPORT_MOVE_LIB:
        case JobReport.JT_STACK_EXPORT_MOVE_DRV:
        case JobReport.JT_STACK_EXPORT_MOVE_LIB:
            result = JobModeMove;
            break;
        case JobReport.JT_IMPORT_RECYCLE_DRV:
        case JobReport.JT_IMPORT_RECYCLE_LIB:
            result = JobModeRecycle;
            break;
        case JobReport.JT_IMPORT_SYNC_SCRATCH_WITH_COPY:
            result = JobModeSynchScratchWithCopy;
            break;
        case JobReport.JT_MOVE_TAPE_IESLOT:
        case JobReport.JT_STACK_MOVE_TAPE_IESLOT:
            result = JobModeMoveIE;
            break;
        case JobReport.JT_STACK_SCAN_PHYS_TAPE:
            result = "";
            break;
        default:
            result = String.valueOf(jobType);
            break;
        }

        return result;
    }

    /**
     * Each of the eight status constants, including the non-contiguous 114, has its own label; any
     * other value is returned as its decimal text.
     */
    public final static String getStatus(int status) {
        String result = null;
        switch (status) {
        case JobReport.JOB_STAT_SUCCESS:
            result = JobStatusSuccess;
            break;
        case JobReport.JOB_STAT_READY:
            result = JobStatusReady;
            break;
        case JobReport.JOB_STAT_RUNNING:
            result = JobStatusRunning;
            break;
        case JobReport.JOB_STAT_COMPLETED:
            result = JobStatusCompleted;
            break;
        case JobReport.JOB_STAT_CANCELLED:
            result = JobStatusCancelled;
            break;
        case JobReport.JOB_STAT_FAILED:
            result = JobStatusFailed;
            break;
        case JobReport.JOB_STAT_CANCEL:
            result = JobStatusCancel;
            break;
        case JobReport.JOB_STAT_NO_DATA_ON_TAPE:
            result = JobStatusNoDataOnTape;
            break;
        default:
            result = String.valueOf(status);
            break;
        }

        return result;
    }

    /**
     * Initialized after bundle, in declaration order. The switch methods above read these fields,
     * so they return null if they are called from a static initializer that runs before these
     * lines.
     */
    public static String JobTypeImport = getString("com.rennonix.ipsan.report.job.type.import");
    public static String JobTypeExport = getString("com.rennonix.ipsan.report.job.type.export");
    public static String JobTypeScan = getString("com.rennonix.ipsan.report.job.type.scan");
    public static String JobSubTypeStacking = getString("com.rennonix.ipsan.report.job.subtype.stacking");

    public static String JobModeCopy = getString("com.rennonix.ipsan.report.job.mode.copy");
    public static String JobModeMove = getString("com.rennonix.ipsan.report.job.mode.move");
    public static String JobModeMoveIE = getString("com.rennonix.ipsan.report.job.mode.moveIE");
    public static String JobModeRecycle = getString("com.rennonix.ipsan.report.job.mode.recycle");
    public static String JobModeSynchScratchWithCopy = getString("com.rennonix.ipsan.report.job.mode.syncScratchWithCopy");

    /**
     * Status labels, looked up once each, in the same way as the type and mode labels.
     */
    public static String JobStatusSuccess = getString("com.rennonix.ipsan.report.job.status.success");
    public static String JobStatusReady = getString("com.rennonix.ipsan.report.job.status.ready");
    public static String JobStatusRunning = getString("com.rennonix.ipsan.report.job.status.running");
    public static String JobStatusCompleted = getString("com.rennonix.ipsan.report.job.status.completed");
    public static String JobStatusCancelled = getString("com.rennonix.ipsan.report.job.status.cancelled");
    public static String JobStatusFailed = getString("com.rennonix.ipsan.report.job.status.failed");
    public static String JobStatusCancel = getString("com.rennonix.ipsan.report.job.status.cancel");
    public static String JobStatusNoDataOnTape = getString("com.rennonix.ipsan.report.job.status.nodata");
}
