/*
 * Loads the localized text for the event log screens from a resource bundle when the class is
 * first used, and exposes each entry as a public constant. Every constant is filled by getString.
 * getString looks the key up in the shared bundle and passes the text through
 * PrivateLabelReplacement.LabelReplace before it is stored. The fields are final and set during
 * class initialization, so a value never changes afterwards, even if the bundle does.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EventLogStr
{

	/**
	 * The bundle name is this class's fully qualified name with "Const" appended, and the
	 * throwaway instance exists only to reach getClass(). This field must stay above the
	 * constants, because static initializers run in source order and getString would otherwise
	 * read bundle before it is set.
	 */
	static ResourceBundle	bundle	= Resource
												.getResourceHandle(new EventLogStr()
														.getClass()
														.getName()
														+ "Const");


	/**
	 * Returns the bundle text for key after label replacement. A missing key does not stop class
	 * loading. The key itself is returned instead, without label replacement, so a constant such
	 * as Filter_text would then hold the literal string "Filter_text".
	 */
	public static final String getString( String key )
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e)
		{
			// Each constant calls getString once, so every missing key prints one stack trace to
			// standard error per class load.
			e.printStackTrace();
			return key;
		}
	}

	
	/**
	 * Every constant uses its own field name as its bundle key. Adding an entry therefore means
	 * adding both a field here and the same key to the bundle, and a key absent from the bundle
	 * falls back to its own name as getString does.
	 */
	public static final String		EventLogOptionsTitle_text		= getString("EventLogOptionsTitle_text");
	public static final String		lblEventTypes_text				= getString("lblEventTypes_text");
	public static final String		chkBoxInformation_text			= getString("chkBoxInformation_text");
	public static final String		chkBoxWarning_text				= getString("chkBoxWarning_text");
	public static final String		chkBoxError_text				= getString("chkBoxError_text");
	public static final String		chkBoxCritical_text				= getString("chkBoxCritical_text");	
	public static final String		lblEventLogSize_text			= getString("lblEventLogSize_text");
	public static final String		lblEventLogSizeGroup_text		= getString("lblEventLogSizeGroup_text");
	public static final String		rbtnByLines_text				= getString("rbtnByLines_text");
	public static final String		lblLines_text					= getString("lblLines_text");
	public static final String		rbtnByTime_text					= getString("rbtnByTime_text");
	public static final String		Hours_text						= getString("Hours_text");
	public static final String		Days_text						= getString("Days_text");
	public static final String		Weeks_text						= getString("Weeks_text");
	public static final String		Months_text						= getString("Months_text");
	public static final String		Years_text						= getString("Years_text");
	public static final String		Specific_text					= getString("Specific_text");
	public static final String		All_text						= getString("All_text");
	public static final String		rbtnByDateRange_text			= getString("rbtnByDateRange_text");	
	public static final String		lblFrom_text					= getString("lblFrom_text");	
	public static final String		FirstEvent_text					= getString("FirstEvent_text");	
	public static final String		StartEventOn_text				= getString("StartEventOn_text");
	public static final String		lblTo_text						= getString("lblTo_text");
	public static final String		LastEvent_text					= getString("LastEvent_text");	
	public static final String		EndEventOn_text					= getString("EndEventOn_text");
	public static final String		lblEventLogServer_text			=getString("lblEventLogServer_text");		
	public static final String		btnOk_text						=getString("btnOk_text");
	/**
	 * Action command values come from the bundle just like display text, so their contents depend
	 * on the bundle rather than on this class.
	 */
	public static final String		btnOk_actionCommand				=getString("btnOk_actionCommand");
	public static final String		btnCancel_text					=getString("btnCancel_text");
	public static final String		btnCancel_actionCommand			=getString("btnCancel_actionCommand");
	public static final String		btnApply_text					=getString("btnApply_text");
	public static final String		btnApply_actionCommand			=getString("btnApply_actionCommand");
	public static final String		EventLogColumn_EventType		=getString("EventLogColumn_EventType");
	public static final String		EventLogColumn_Date				=getString("EventLogColumn_Date");
	public static final String		EventLogColumn_Time				=getString("EventLogColumn_Time");
	public static final String		EventLogColumn_ID				=getString("EventLogColumn_ID");
	public static final String		EventLogColumn_EventMessage		=getString("EventLogColumn_EventMessage");	
	public static final String		EventLogGroupColumn_EventType		=getString("EventLogGroupColumn_EventType");
	public static final String		EventLogGroupColumn_Server			=getString("EventLogGroupColumn_Server");
	public static final String		EventLogGroupColumn_Time			=getString("EventLogGroupColumn_Time");
	public static final String		EventLogGroupColumn_ID				=getString("EventLogGroupColumn_ID");
	public static final String		EventLogGroupColumn_EventMessage	=getString("EventLogGroupColumn_EventMessage");	
	public static final String		EventType_Information			= getString("EventType_Information");
	public static final String		EventType_Warning				= getString("EventType_Warning");
	public static final String		EventType_Error					= getString("EventType_Error");
	public static final String		EventType_Critical				= getString("EventType_Critical");
	public static final String		EventLogTitle_text				= getString("EventLogTitle_text");
	public static final String		Page_text						= getString("Page_text");
	public static final String		Of_text							= getString("Of_text");	
	public static final String		lblStringSearchOptions_text		= getString("lblStringSearchOptions_text");
	public static final String		lblSearchOptions_text			= getString("lblSearchOptions_text");
	public static final String		lblSearchString_text			= getString("lblSearchString_text");
	public static final String		NoStringSearch_text				= getString("NoStringSearch_text");
	public static final String		Contain_text					= getString("Contain_text");
	public static final String		NotContain_text					= getString("NotContain_text");
	public static final String		chkBoxCaseSensitive_text		= getString("chkBoxCaseSensitive_text");
	public static final String		EventLogError_text				= getString("EventLogError_text");
	public static final String		InvalidTimeRange_text			= getString("InvalidTimeRange_text");		
	public static final String		Updating_text                   = getString("Updating_text");
	public static final String		Completed_text                  = getString("Completed_text");	
	
	public static final String		txt_extension_text				= getString("txt_extension_text");
	public static final String		txt_type_desc_text				= getString("txt_type_desc_text");
	public static final String		csv_extension_text				= getString("csv_extension_text");
	public static final String		csv_type_desc_text				= getString("csv_type_desc_text");
	public static final String		file_exist_text					= getString("file_exist_text");		
	public static final String		EventLog_export_title			= getString("EventLog_export_title");		
	public static final String		StartDateTimeLaterThanEndDateTime_text	= getString("StartDateTimeLaterThanEndDateTime_text");
	public static final String		EventInfoViewerTitle_text		= getString("EventInfoViewerTitle_text");	
	public static final String		EventID_text					= getString("EventID_text");	

	/**
	 * Mnemonic entries are held as whole strings, the same as every other entry here.
	 */
	public static final String		EventLogOptionsDialog_Mnemonic_btnOk	= getString("EventLogOptionsDialog_Mnemonic_btnOk");
	public static final String		EventLogOptionsDialog_Mnemonic_btnCancel		= getString("EventLogOptionsDialog_Mnemonic_btnCancel");		
	public static final String		EventLogOptionsDialog_Mnemonic_btnApply	= getString("EventLogOptionsDialog_Mnemonic_btnApply");	
	public static final String		EventLogGroup_Group_text				= getString("EventLogGroup_Group_text");
	public static final String		EventLogGroup_explainPrevFilter_text	= getString("EventLogGroup_explainPrevFilter_text");
	public static final String		EventLogSingle_explainPrevFilter_text	= getString("EventLogSingle_explainPrevFilter_text");
	public static final String		lblCategory_text						= getString("lblCategory_text");
	public static final String		item_deDuplication_text					= getString("item_deDuplication_text");	
	public static final String		EventLogTab_General_text				= getString("EventLogTab_General_text");
	public static final String		EventLogTab_Group_text					= getString("EventLogTab_Group_text");
	public static final String		EventLogFilter_title_text				= getString("EventLogFilter_title_text");
	public static final String 		GEventLog_Retrieving	            	   = getString("GEventLog_Retrieving");
	/**
	 * GEventLog.export writes these five values, in this order and joined by its chosen separator,
	 * as the header row of an exported file.
	 */
	public static final String 		GEventLogColumn_EventType       = getString("GEventLogColumn_EventType");
	public static final String 		GEventLogColumn_Server       	= getString("GEventLogColumn_Server");
	public static final String 		GEventLogColumn_Time    	    = getString("GEventLogColumn_Time");
	public static final String 		GEventLogColumn_ID              = getString("GEventLogColumn_ID");
	public static final String 		GEventLogColumn_EventMessage   	= getString("GEventLogColumn_EventMessage");
	public static final String 		SEventLog_Retrieving                  = getString("SEventLog_Retrieving");
	public static final String 		SEventLogColumn_EventType       = getString("SEventLogColumn_EventType");
	public static final String 		SEventLogColumn_Time 			= getString("SEventLogColumn_Time");
	public static final String 		SEventLogColumn_ID              = getString("SEventLogColumn_ID");
	public static final String 		SEventLogColumn_EventMessage    = getString("SEventLogColumn_EventMessage");
	public static final String 		Filter_text                     = getString("Filter_text");
	public static final String 		Export_text                     = getString("Export_text");
	public static final String 		Purge_text                      = getString("Purge_text");
	public static final String 		Print_text                      = getString("Print_text");

	
	public static final String 		MessageDescriptionIsNotAvailable                      = getString("MessageDescriptionIsNotAvailable");
}
