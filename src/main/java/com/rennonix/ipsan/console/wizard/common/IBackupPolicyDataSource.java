/*
 * Declares a contract for the selected target and the policy settings; the window and timeout
 * values are written through two combined setters, and separate getters below read them back.
 */
package com.rennonix.ipsan.console.wizard.common;

public interface IBackupPolicyDataSource 
{
	public boolean isSelectingGroup();
	public String getSelectedGroupName();
	public int getResourceType();
	public String getResourceTypeStr();
	public String getResourceInfo();
	/**
	 * The new-policy flag has a setter paired with hasNewPolicy.
	 */
	public void setHasNewPolicy( boolean b );
	public boolean hasNewPolicy();
	public void setWindowAction( int iUnit, boolean bEnable, String startTime, String endTime );
	/**
	 * Takes the four timeout values in one call, with matching getters below.
	 */
	public void setTimeoutParas( int inactivityTimeout, int closeSnapshotAfter, int snapshotAction, int duration );
	public int getInactivityTimeout();
	public int getCloseSnapshotAfter();
	public int getSnapshotAction();
	public boolean getWindowEnable();
	public String getWindowStart();
	public String getWindowEnd();
	public int getDuration();
	public int getDurationUnit();
	public boolean canModifyPolicy();
}
