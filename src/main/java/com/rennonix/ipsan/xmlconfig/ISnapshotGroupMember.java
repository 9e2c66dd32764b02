/*
 * Declares what a snapshot group member offers a user interface. It provides icon names, a help
 * link and a label. It also has actions for replication, TimeMark, TimeView and backup, and
 * boolean queries that say whether each related menu item is shown and enabled. The action methods
 * take at most one flag and return nothing, so callers get no result or status back from them.
 */
package com.rennonix.ipsan.xmlconfig;

public interface ISnapshotGroupMember 
{
	public String  getIconName();
	
	// get a document URL for some context sensitive help
	public String contextHelpURL();
	
	public String getBRMaskIconName();
	public String getLabel();
	public void  replicationSetupWizard();
	public void  removeReplicationDialog();
	/**
	 * The flag here is named isPrimary, while the flag of IVirtualDev.startReplication is named
	 * isSync.
	 */
	public void  startReplication(boolean isPrimary);
	public void  suspendReplication();
	public void  resumeReplication();
	public void  swapReplica();
	public void  replicationOptionsDialog();
	public void  enableTimeMarkOption();
	public void  disableTimeMarkOption();
	public void  createTimeMark();
	public void  selectTimeMark();
	public void  deselectTimeMark();
	public void  copyTimeMark();
	public void  rollbackTimeMark();
	public void  deleteTimeMark();
	public void  editTimeMarkPolicy();
	public void  createTimeView();
	public void  backupEnable();
	public void  backupDisable();
	public void  backupEdit();
	
	/**
	 * The menu queries come in TimeMark, backup and replication groups. Only the group entries and
	 * the enable and disable entries have a Visible query besides Enabled, so the replication
	 * actions have Enabled queries only.
	 */
	public boolean  isMenuTimemarkVisible();
	public boolean  isMenuTimemarkEnabled();
	public boolean  isMenuTimemarkEnableVisible();
	public boolean  isMenuTimemarkEnableEnabled();
	public boolean  isMenuTimemarkDisableVisible();
	public boolean  isMenuTimemarkDisableEnabled();
	public boolean  isMenuTimemarkCreateEnabled();
	public boolean  isMenuTimemarkSelectEnabled();
	public boolean  isMenuTimemarkDeselectEnabled();
	public boolean  isMenuTimemarkCopyEnabled();
	public boolean  isMenuTimemarkRollbackEnabled();
	public boolean  isMenuTimemarkDeleteEnabled();
	public boolean  isMenuTimemarkEditEnabled();
	public boolean  isMenuTimemarkTimeviewEnabled();
	public boolean  isMenuBackupVisible();
	public boolean  isMenuBackupEnabled();
	public boolean  isMenuBackupEnableVisible();
	public boolean  isMenuBackupEnableEnabled();
	public boolean  isMenuBackupDisableVisible();
	public boolean  isMenuBackupDisableEnabled();
	public boolean  isMenuBackupStopEnabled();
	public boolean  isMenuBackupEditEnabled();
	public boolean  isMenuReplicationVisible();
	public boolean  isMenuReplicationEnabled();
	public boolean  isMenuReplicationCreateEnabled();
	public boolean  isMenuReplicationRemoveEnabled();
	public boolean  isMenuReplicationSyncEnabled();
	public boolean  isMenuReplicationSuspendEnabled();
	public boolean  isMenuReplicationResumeEnabled();
	public boolean  isMenuReplicationSwapEnabled();
	public boolean  isMenuReplicationEditEnabled();

}
