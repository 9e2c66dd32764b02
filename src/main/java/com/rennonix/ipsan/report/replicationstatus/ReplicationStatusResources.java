/*
 * Supplies the localized labels for the replication status report. Every label is read once,
 * during class initialization, from a bundle looked up by ReplicationStatus's class name.
 * getStatus and getTrigger map numeric codes to those labels. When a key is missing, the stack
 * trace is printed and the key text itself becomes the label, so report building goes on.
 */
package com.rennonix.ipsan.report.replicationstatus;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Class ReplicationStatusResources.
 */
class ReplicationStatusResources {

	/**
	 * Declared before the label fields so that it is initialized first; each label initializer
	 * below calls getString, which reads this bundle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(ReplicationStatus.class.getName());


	/**
	 * Returns localized class string.
	 *
	 * @param key key for string.
	 * @return the string
	 */
	public static final String getString(String key) {
		// Missing keys do not propagate. The exception is printed and the key is returned instead,
		// so a label can show up as its raw key name.
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * Gets the status.
	 *
	 * @param status the status
	 * @return the status
	 */
	public static final String getStatus(int status) {
		// Codes 0 to 5 map to the cached labels; any other code comes back as its decimal text,
		// for example 9 becomes "9".
		String label;
		switch (status) {
			case ReplicationStatus.STATUS_NEW:
				label = StatusNew;
				break;
				
			case ReplicationStatus.STATUS_IDLE:
				label = StatusIdle;
				break;
				
			case ReplicationStatus.STATUS_IN_PROGRESS:
				label = StatusInProgress;
				break;
				
			case ReplicationStatus.STATUS_REPL_FAILED:
				label = StatusReplicationFailed;
				break;
				
			case ReplicationStatus.STATUS_SCANNING:
				label = StatusScanning;
				break;
				
			case ReplicationStatus.STATUS_SCAN_FAILED:
				label = StatusScanFailed;
				break;
				
			default:
				label = String.valueOf(status);
				break;
		}
		return label;		
	}
	
	/**
	 * Gets the trigger.
	 *
	 * @param trigger the trigger
	 * @return the trigger
	 */
	public static final String getTrigger(int trigger) {
		// Codes 0 to 4 map to trigger labels; unknown codes are returned as number text, so 7
		// yields "7".
		String label;
		switch (trigger) {
			case ReplicationStatus.TRIGGER_NA:
				label = TriggerNA;
				break;
							
			case ReplicationStatus.TRIGGER_WATERMARK:
				label = TriggerWatermark;
				break;
				
			case ReplicationStatus.TRIGGER_INTERVAL:
				label = TriggerInterval;
				break;
				
			case ReplicationStatus.TRIGGER_REPLICATIONTIME:
				label = TriggerReplicationTime;
				break;
				
			case ReplicationStatus.TRIGGER_ADMINISTRATOR:
				label = TriggerAdministrator;
				break;
				
			default:
				label = String.valueOf(trigger);
				break;	
		}
		return label;	
	}

	/** Replication Status Views String Resources */
	public static String StatusNew = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.new");
	/**
	 * Resolved once at class load, so a changed bundle is not picked up until the class is loaded
	 * again.
	 */
	public static String StatusIdle = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.idle");
	public static String StatusInProgress = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.inProgress");
	public static String StatusReplicationFailed = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.replicationFailed");
	public static String StatusScanning = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.scanning");
	public static String StatusScanFailed = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.status.scanFailed");
	
	public static String TriggerNA = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.trigger.na");
	public static String TriggerAdministrator = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.trigger.administrator");
	public static String TriggerWatermark = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.trigger.watermark");
	public static String TriggerInterval = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.trigger.interval");
	public static String TriggerReplicationTime = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.trigger.replicationTime");

	/**
	 * Used as the leading text of the comments column for idle and new rows.
	 */
	public static String CommentNextReplication = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replicationstatus.comments.nextReplication");
	
	/**
	 * Appended after the number in the policy interval column when its value ends in H or M.
	 */
	public static String UnitHours = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replciationstatus.unit.hours");
	public static String UnitMinutes = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replciationstatus.unit.minutes");
	/**
	 * Shown in the suspended column: this label for any value other than "0", NotSuspended
	 * otherwise.
	 */
	public static String Suspended = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replciationstatus.suspended.true");
	public static String NotSuspended = ReplicationStatusResources.getString("com.rennonix.ipsan.report.replciationstatus.suspended.false");

}
