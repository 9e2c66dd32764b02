/*
 * Lets wizard UI pages read and write a time-mark schedule policy through one data source. It
 * covers group selection, a description of the resource, auto-mount settings, the fields of the
 * automatic schedule, watermark limits, and whether the policy may be changed.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;

/**
*
* This interface allows UI components to communicate with its data source
*/
public interface ITimeMarkPolicyDataSource 
{
	public boolean isSelectingGroup();
	public boolean anyGroupAvailable();
	public String getSelectedGroupName();
	public String getResourceTypeStr();
	public int getResourceType();
	public String getResourceInfo();
	public boolean hasNewSchedulePolicy();
	
	/* get & set schedule policy */
	public boolean getAutomatic();
	public boolean getAutoMount();
	public XAutoMountTimeView getAutoMountTimeView();
	/**
	 * Sets the auto-mount flag and its time view in one call.
	 */
	public void setAutoMountTimeView( boolean bAutoMount, XAutoMountTimeView xamtv );
	public int getTMWatermark();
	public int getMaxTMWatermark();

	
	//for automatic
	public int getStartingTime();
	public String getTimeOfDay(); 
	public int getTimeUnit();
	public int getInterval();	
	public int getMaxTimeMarkCount();
	
	public void setHasNewSchedulePolicy( boolean bHasNewSchedulePolicy );
	/**
	 * Sets all the automatic schedule values at once. They are read back one by one through
	 * getAutomatic, getStartingTime, getTimeUnit, getTimeOfDay, getInterval, getMaxTimeMarkCount
	 * and getTMWatermark.
	 */
	public void setTimemarkSchedulePolicy( boolean bAutomatic, int nStartingTime, int nTimeUnit, String strTimeOfDay, int nInterval,
																int nMaxTimeMarkCount, int nTMWatermark );
	public boolean canModifyPolicy();
	public int getAllowMaxTimeMark();
	public void setAllowMaxTimeMark(int nAllowMaxTimeMark );
	public boolean supportTimeMarkWatermark(); 
}
