/*
 * Supplies localized text for the SIR status report. It loads a resource bundle named after the
 * SIRStatus class and resolves every label into a static string when the class initializes. Its
 * lookups turn trigger codes, replication flags and schedule parts into display text. Because
 * getString falls back to the key itself, a missing label shows the key instead of failing.
 */
package com.rennonix.ipsan.report.sirstatus;

import com.rennonix.ipsan.util.Resource;

import java.text.DecimalFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class SIRStatusResources {

	/**
	 * This must be declared before the label fields, because static initializers run in text order
	 * and getString would otherwise read a null bundle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(SIRStatus.class.getName());
	
	/**
	 * A missing key prints a stack trace and returns the key, so the report shows the key text and
	 * class initialization still completes.
	 */
	public static final String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}
	/**
	 * Read once, at class initialization, and shared by all report instances.
	 */
	public static String ReplicationEnabled        = getString("com.rennonix.ipsan.report.sirstatus.replication.enabled");
	public static String ReplicationDisabled       = getString("com.rennonix.ipsan.report.sirstatus.replication.disabled");
	
	public static String TriggerEndOfBackup        = getString("com.rennonix.ipsan.report.sirstatus.trigger.endOfBackup");
	public static String TriggerNoSchedule         = getString("com.rennonix.ipsan.report.sirstatus.trigger.noSchedule");
	public static String TriggerHourly             = getString("com.rennonix.ipsan.report.sirstatus.trigger.hourly");
	public static String TriggerDaily              = getString("com.rennonix.ipsan.report.sirstatus.trigger.daily");  
	public static String TriggerEverySunday        = getString("com.rennonix.ipsan.report.sirstatus.trigger.everySunday");
	public static String TriggerEveryMonday        = getString("com.rennonix.ipsan.report.sirstatus.trigger.everyMonday");
	public static String TriggerEveryTuesday       = getString("com.rennonix.ipsan.report.sirstatus.trigger.everyTuesday");
	public static String TriggerEveryWednesday     = getString("com.rennonix.ipsan.report.sirstatus.trigger.everyWednesday");
	public static String TriggerEveryThursday      = getString("com.rennonix.ipsan.report.sirstatus.trigger.everyThursday");
	public static String TriggerEveryFriday        = getString("com.rennonix.ipsan.report.sirstatus.trigger.everyFriday");
	public static String TriggerEverySaturday      = getString("com.rennonix.ipsan.report.sirstatus.trigger.everySaturday");
	
	/**
	 * These two labels surround the minimum size in the end-of-backup schedule text.
	 */
	public static String TriggerMinimumNewData     = getString("com.rennonix.ipsan.report.sirstatus.trigger.minimumNewData");
	public static String TriggerMinimumNewDataUnit = getString("com.rennonix.ipsan.report.sirstatus.trigger.minimumNewDataUnit");
	
	/**
	 * Starts from the trigger label. End of backup appends "; <label> <size> <unit>". Hourly,
	 * daily and weekly triggers append " @ <start>". No schedule and unknown codes append nothing.
	 * A non-numeric trigger returns "", and a non-numeric size after an end-of-backup trigger
	 * leaves only the trigger label.
	 */
	public static final String getSchedule(String triggerTypeStr, String minimumDataSizeStr, String startTimeStr) {
		
		String schedule = "";
		try {
			int triggerType = Integer.parseInt(triggerTypeStr);
			
			schedule = getTriggerType(triggerType);
			
			switch (triggerType) {
			
				case SIRStatus.TRIGGER_ENDOFBACKUP: {
					
					long minimumDataSize = Long.parseLong(minimumDataSizeStr);
					// The size is formatted with the default locale's grouping, so 1048576 reads
					// "1,048,576" where a comma is the grouping mark.
					schedule += "; " + TriggerMinimumNewData + " " + ((DecimalFormat) DecimalFormat.getInstance()).format(minimumDataSize) +
								" " + TriggerMinimumNewDataUnit;
										
					break;
				}
				
				case SIRStatus.TRIGGER_DAILY:
				case SIRStatus.TRIGGER_HOURLY:
				case SIRStatus.TRIGGER_WEEKLY_SUN: //everySunday
				case SIRStatus.TRIGGER_WEEKLY_MON: //everyMonday
				case SIRStatus.TRIGGER_WEEKLY_TUE: //everyTuesday
				case SIRStatus.TRIGGER_WEEKLY_WED: //everyWednesday
				case SIRStatus.TRIGGER_WEEKLY_THU: //everyThursday
				case SIRStatus.TRIGGER_WEEKLY_FRI: //everyFriday
				case SIRStatus.TRIGGER_WEEKLY_SAT: //everySaturday
					schedule += " @ " + startTimeStr;
					
					break;
				default:
					break;
			}
		} catch (NumberFormatException nfe) {
			// Unparsable values leave the schedule as built so far
		}
		
		return schedule;
	}
	
	
	/**
	 * An unknown code returns its digits, so 7 becomes "7".
	 */
	public static final String getTriggerType(int triggerType) {
		
		String str;
		switch (triggerType) {
		
			case SIRStatus.TRIGGER_ENDOFBACKUP:
				str = TriggerEndOfBackup;
				break;
			case SIRStatus.TRIGGER_NO_SCHEDULE:
				str = TriggerNoSchedule;
				break;
			case SIRStatus.TRIGGER_HOURLY:
				str = TriggerHourly;
				break;
			case SIRStatus.TRIGGER_DAILY:
				str = TriggerDaily;
				break;
			case SIRStatus.TRIGGER_WEEKLY_SUN:
				str = TriggerEverySunday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_MON:
				str = TriggerEveryMonday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_TUE:
				str = TriggerEveryTuesday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_WED:
				str = TriggerEveryWednesday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_THU:
				str = TriggerEveryThursday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_FRI:
				str = TriggerEveryFriday;
				break;
			case SIRStatus.TRIGGER_WEEKLY_SAT:
				str = TriggerEverySaturday;
				break;	
			default:
				str = String.valueOf(triggerType);
		}
		return str;
	}
	
	/**
	 * Only null or exactly "0" means disabled, so "1", "2" and even "" all count as enabled.
	 */
	public static final String getReplicationStatus(String status) {
		
		String str;
		if (status == null || status.equals("0")) {
			str = ReplicationDisabled;
		} else {
			str = ReplicationEnabled;
		}
		return str;
	}
}
