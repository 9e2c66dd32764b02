/*
 * Supplies the event log console's display strings from a resource bundle. Each public constant is
 * filled once, while the class initializes, by getString. getString looks the key up and passes
 * the result through PrivateLabelReplacement.LabelReplace. A key missing from the bundle prints a
 * stack trace and yields the key itself, so the UI shows the key name instead of failing.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventLogStr {

    /**
     * The bundle name is this class's fully qualified name plus Const. The field must stay
     * declared above the constants, because static fields initialize in textual order and each
     * constant reads it.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new EventLogStr().getClass().getName() + "Const");

    /**
     * Only MissingResourceException is caught; any other failure from the lookup or the
     * replacement propagates, and during class initialization it surfaces as an
     * ExceptionInInitializerError.
     */
    final static public String getString(String key) {
        try {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Options dialog texts: event type checkboxes, the size limit by lines, by time or by date
     * range, and the range end points.
     */
    final static public String EventLogOptionsTitle_text = getString("EventLogOptionsTitle_text");
    final static public String lblEventTypes_text = getString("lblEventTypes_text");
    final static public String chkBoxInformation_text = getString("chkBoxInformation_text");
    final static public String chkBoxWarning_text = getString("chkBoxWarning_text");
    final static public String chkBoxError_text = getString("chkBoxError_text");
    final static public String chkBoxCritical_text = getString("chkBoxCritical_text");
    final static public String lblEventLogSize_text = getString("lblEventLogSize_text");
    final static public String rbtnByLines_text = getString("rbtnByLines_text");
    final static public String lblLines_text = getString("lblLines_text");
    final static public String rbtnByTime_text = getString("rbtnByTime_text");
    final static public String Hours_text = getString("Hours_text");
    final static public String Days_text = getString("Days_text");
    final static public String Weeks_text = getString("Weeks_text");
    final static public String Months_text = getString("Months_text");
    final static public String Years_text = getString("Years_text");
    final static public String rbtnByDateRange_text = getString("rbtnByDateRange_text");
    final static public String lblFrom_text = getString("lblFrom_text");
    final static public String FirstEvent_text = getString("FirstEvent_text");
    final static public String StartEventOn_text = getString("StartEventOn_text");
    final static public String lblTo_text = getString("lblTo_text");
    final static public String LastEvent_text = getString("LastEvent_text");
    final static public String EndEventOn_text = getString("EndEventOn_text");
    /**
     * Action commands also come from the bundle, so code that compares commands must use these
     * constants, not literals.
     */
    final static public String btnOk_text = getString("btnOk_text");
    final static public String btnOk_actionCommand = getString("btnOk_actionCommand");
    final static public String btnCancel_text = getString("btnCancel_text");
    final static public String btnCancel_actionCommand = getString("btnCancel_actionCommand");
    final static public String btnApply_text = getString("btnApply_text");
    final static public String btnApply_actionCommand = getString("btnApply_actionCommand");
    /**
     * Column header texts; their names follow EventLogX's columns 0 to 4 in order.
     */
    final static public String EventLogColumn_EventType = getString("EventLogColumn_EventType");
    final static public String EventLogColumn_Date = getString("EventLogColumn_Date");
    final static public String EventLogColumn_Time = getString("EventLogColumn_Time");
    final static public String EventLogColumn_ID = getString("EventLogColumn_ID");
    final static public String EventLogColumn_EventMessage = getString("EventLogColumn_EventMessage");
    /**
     * Names for the four event types that the filter encodes as bits 1, 2, 4 and 8.
     */
    final static public String EventType_Information = getString("EventType_Information");
    final static public String EventType_Warning = getString("EventType_Warning");
    final static public String EventType_Error = getString("EventType_Error");
    final static public String EventType_Critical = getString("EventType_Critical");
    final static public String EventLogTitle_text = getString("EventLogTitle_text");
    final static public String Page_text = getString("Page_text");
    final static public String Of_text = getString("Of_text");
    /**
     * String search texts: no search, contains, does not contain, and case sensitivity.
     */
    final static public String lblStringSearchOptions_text = getString("lblStringSearchOptions_text");
    final static public String lblSearchOptions_text = getString("lblSearchOptions_text");
    final static public String lblSearchString_text = getString("lblSearchString_text");
    final static public String NoStringSearch_text = getString("NoStringSearch_text");
    final static public String Contain_text = getString("Contain_text");
    final static public String NotContain_text = getString("NotContain_text");
    final static public String chkBoxCaseSensitive_text = getString("chkBoxCaseSensitive_text");
    /**
     * Error and progress messages, including the date range checks.
     */
    final static public String EventLogError_text = getString("EventLogError_text");
    final static public String InvalidTimeRange_text = getString("InvalidTimeRange_text");
    final static public String Updating_text = getString("Updating_text");
    final static public String Completed_text = getString("Completed_text");
    /**
     * Extensions and type descriptions for text and CSV export, the text for an existing target
     * file, and the export dialog title.
     */
    final static public String txt_extension_text = getString("txt_extension_text");
    final static public String txt_type_desc_text = getString("txt_type_desc_text");
    final static public String csv_extension_text = getString("csv_extension_text");
    final static public String csv_type_desc_text = getString("csv_type_desc_text");
    final static public String file_exist_text = getString("file_exist_text");
    final static public String EventLog_export_title = getString("EventLog_export_title");
    final static public String StartDateTimeLaterThanEndDateTime_text = getString("StartDateTimeLaterThanEndDateTime_text");
    public final static String EventInfoViewerTitle_text = getString("EventInfoViewerTitle_text");
    public final static String EventID_text = getString("EventID_text");
    /**
     * Options dialog button mnemonics, read from the bundle like the labels.
     */
    final static public String EventLogOptionsDialog_Mnemonic_btnOk = getString("EventLogOptionsDialog_Mnemonic_btnOk");
    final static public String EventLogOptionsDialog_Mnemonic_btnCancel = getString("EventLogOptionsDialog_Mnemonic_btnCancel");
    final static public String EventLogOptionsDialog_Mnemonic_btnApply = getString("EventLogOptionsDialog_Mnemonic_btnApply");
    final static public String MessageDescriptionIsNotAvailable = getString("MessageDescriptionIsNotAvailable");
}
