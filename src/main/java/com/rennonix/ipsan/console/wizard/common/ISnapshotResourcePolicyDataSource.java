/*
 * Declares what a snapshot resource policy step reads and writes, in two sets: timemark policy
 * getters with a three-flag setter, and storage policy getters with a setter taking threshold,
 * expansion and size values. Each set has its own has-new flag with a matching setter.
 */
package com.rennonix.ipsan.console.wizard.common;

public interface ISnapshotResourcePolicyDataSource
{
    boolean isSelectingGroup();
    String getSelectedGroupName();
    
    // ==========================================================================
    // TM policy methods
    // ==========================================================================
    String getResourceTypeStr();
    String getResourceInfo();
    boolean hasNewPolicy();
    boolean getAutoDelete();
    boolean getStopWrite();
    boolean getWriteCacheEnabled();
    void setHasNewPolicy(boolean b);
    void setTimemarkPolicy(boolean isLinearSnapshot, boolean stopwritePolicy, boolean allowDeleteWays);

    long getMAXMB_VDEV();
    
    // ==========================================================================
    // Storage policy methods
    // ==========================================================================
    boolean hasNewStoragePolicy();
	int getThreshold();
	boolean getAutoExpand();
	int getIncrement();
	String getUnitStr();
	int getMaxSize();
	long getConfiguredSize();
	void setHasNewStoragePolicy(boolean b);
	/**
	 * Takes the expansion unit as a String, matching getUnitStr, and sizes as int, while
	 * getConfiguredSize returns a long.
	 */
	void setTimemarkStoragePolicy(int threshold, boolean autoExpand, int increment, String expansionUnit, int maxSize);
    
	public boolean isBatchMode();
	public boolean isForReplica();
}
