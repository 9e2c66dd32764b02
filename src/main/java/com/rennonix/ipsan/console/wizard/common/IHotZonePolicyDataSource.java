/*
 * Declares hot zone policy accessors: read and I/O weights set as a pair, zone size and monitor
 * interval set together with a unit string for each, plus resource type and size figures.
 */
package com.rennonix.ipsan.console.wizard.common;

public interface IHotZonePolicyDataSource
{
	public String getResourceTypeStr();
	public int getResourceType();
	public int getReadWeight();
	public int getIOWeight();
	public void setHotZoneAccessPolicy(int readWeight, int ioWeight);
	public long getConfiguredSize();
	public long getDiskSize();
	public int getZoneSize();
	public String getZoneSizeUnit();
	public int getMonitorInterval();
	public String getIntervalUnit();
	public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit, int monitorInterval, String intervalUnit);
}
