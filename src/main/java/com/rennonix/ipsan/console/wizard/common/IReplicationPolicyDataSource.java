/*
 * Declares what a wizard reads and writes for a replication setup. This covers the policy
 * threshold and schedule, retry and timeout values, atomic-merge policy, SAN bridge and target
 * server choice, pre and post scripts, replica group naming, data transmission options and license
 * checks. Each policy area has its own setters and getters plus a separate "has new" flag pair.
 * Nothing in the interface ties those flags to the setters, so callers set and query them on their
 * own.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;

import java.awt.Dialog;
import java.util.Vector;

public interface IReplicationPolicyDataSource {

	long getPrimaryDiskSize();
	int getMaxWatermarkSizeMB();

	/**
	 * The int overload takes the same schedule fields that getWatermark, getReplTimeOfDay,
	 * getReplTimeUnit and getReplInterval return, plus a compression value. The overloads below
	 * take a whole XReplicationPolicy instead.
	 */
	void setReplicationPolicy( int hwm, String replTimeOfDay, int replTimeUnit, int replInterval, int compression);
	/**
	 * Takes retry delay, timeout and retry count only; getRetryInterval has no matching setter
	 * parameter here.
	 */
	void setReplicationTimeoutPolicy(int retryDelay,int timeout, int retryCount);
	
	void setReplicationPolicy( XReplicationPolicy replPolicy);
	void setReplicationTimeoutPolicy( XReplicationPolicy replPolicy);
	XReplicationPolicy getReplicationPolicy();
	
	void setAtomicMergePolicy( int atomicMergePolicy);
	
	int getWatermark();
	String getReplTimeOfDay();
	int getReplTimeUnit();
	int getReplInterval();
	
	int getRetryDelay();
	int getTimeout();
	int getRetryInterval();
	int getRetryCount();
	
	int getAtomicMergePolicy();

    /**
     * Each of these flag pairs is separate state from the values it describes; setting a policy
     * does not, by this contract, change its flag.
     */
    boolean hasNewReplicationPolicy();
    void setHasNewReplicationPolicy(boolean hasNewReplicationPolicy);
        
    boolean hasNewReplicationTimeoutPolicy();
    void setHasNewReplicationTimeoutPolicy(boolean hasNewReplicationTimeoutPolicy);   
    
    boolean hasNewAtomicMergePolicy();
    void setHasNewAtomicMergePolicy(boolean hasAtomicMergePolicy);
    
	Vector getAvailSANBridges();
    int setSelectedSANBridge( int selectedSANBridgeIndex, Dialog wizardDlg );

 	/**
 	 * Declared next to the int-returning setters such as setSelectedSANBridge, setServerIP,
 	 * setServerScripts and setReplicaGroupName.
 	 */
 	String getLastErrorMessage();
	
    int updateSANBridgeList();

    String getTargetServerName();
    String getTargetServerIP();
    String getDefaultTargetServerIP();
    int setServerIP(String serverIP, int portNumber, Dialog wizardDlg);
    
	String getPrimaryPreScript();
	String getPrimaryPostScript();
	String getTargetPreScript();
	String getTargetPostScript();
	int setServerScripts( String strPrimaryPreScript, String strPrimaryPostScript,
						  String strTargetPreScript, String strTargetPostScript);
	
    boolean isSelectingGroup();
	
	String getSelectedGroupName();
	String getPrimaryResourceTypeStr();
	
    boolean canSelectTargetServer();
    boolean canModifyPolicy();
	
    String getGroupSnapshotInfo();
    String getGroupSnapshotMembers(boolean isPrimary);
	
	String getPrimaryServerName();
	String getGroupName();
	String getReplicaGroupName();
	int setReplicaGroupName( String strTargetPrefix );
	
	int getResourceType();

	int getDefaultSANBridge();
    boolean isTargetServerIPRestricted();
	
	/**
	 * Takes both transmission choices in one call; getCompression and getEncryption read them back
	 * separately.
	 */
	void setDataTransmissionOption( boolean isCompressReq, boolean isEncryptionReq);
	
	boolean isLocalReplicationAllowed();
	boolean getCompression();
	boolean getEncryption();

	boolean supportReplicationCompression();
	boolean supportReplicationTimeout();
	
	boolean supportPrimaryScripts();
	boolean supportTargetScripts();
	
	/**
	 * Each license check takes a parent Dialog, like setSelectedSANBridge and setServerIP do.
	 */
	boolean hasCompressionLicense(Dialog parentDlg);
	boolean hasEncryptionLicense(Dialog parentDlg);
	boolean hasRemoteRepLicense(Dialog parentDlg);
	void setFlagSetReplicationBeforeTapecachingPanel(int flag);
}
