/*
 * Static helpers for the snapshot-group wizard pages. They build multi-line text describing a
 * group from its XSnapshotGroup and bridge, the group name label, a default TimeMark policy, the
 * column and label text for a group option code, and a default replica group name. The shorter
 * getGroupDescription overloads set each omitted flag to true, except cache info, which defaults
 * to false, and then delegate to the full version.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;

public class SnapshotGroupUtil 
{  
	public static final int ICON_WIDTH = 8;
	public static final int ICON_HEIGHT = 8;	
	
    public static String getGroupDescription(XSnapshotGroup	xsg, int iResourceType)
    {    	
    	return getGroupDescription(xsg, iResourceType, true, true, true, true);
    }
    
    public static String getGroupDescription(XSnapshotGroup	xsg, int iResourceType, boolean bShowReplication)
    {    	
    	return getGroupDescription(xsg, iResourceType, true, true, true, bShowReplication);
    }
    
    public static String getGroupDescription(XSnapshotGroup	xsg, int iResourceType, boolean bShowMembers, boolean bShowClients, boolean bShowGroupOptions, boolean bShowReplication)
    {
    	return getGroupDescription(xsg, iResourceType, bShowMembers, bShowClients, bShowGroupOptions, bShowReplication, false);
    }
    
    public static String getGroupDescription(XSnapshotGroup	xsg
    		, int iResourceType, boolean bShowMembers, boolean bShowClients, boolean bShowGroupOptions, boolean bShowReplication, boolean bShowCacheInfo)
    {
    	// A null group, or a group without a bridge, gives an empty description.
    	if (xsg == null)
    		return "";
    	
    	XSANBridge xsb = xsg.getSANBridge();
    	if (xsb == null)
    		return "";
    	
    	// Each section below is prefixed with a newline only when text is already present, so the
    	// result never starts with a blank line; with every flag off it stays empty.
    	String strDesc ="";
    	
    	if (bShowCacheInfo && xsg.isCacheEnabled())
    		strDesc += SnapshotGroupStr.GroupDesc_CacheEnabled_text;
    	
    	// The enabled/disabled words go in as one tab-separated string. Example: with TimeMark on,
    	// backup off and replication on, on a bridge that supports the cache option with cache
    	// off, the argument is the enabled, disabled, enabled and disabled texts joined by tabs,
    	// and the cache template is used. Without cache support, only the first three values and
    	// the no-cache template are used.
    	if (bShowGroupOptions)
    		strDesc += (strDesc.length() > 0 ? "\n" : "") + Util.formatMessage(( xsb.supportCacheGroupOption() ?
    									 	SnapshotGroupStr.GroupDesc_GroupOptions_text :
    										SnapshotGroupStr.GroupDesc_GroupOptionsNoCache_text ),
    									   (xsg.isTimemarkEnabled() ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text) + "\t" 
    			  + (xsg.isBackupEnabled() 	 ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text) + "\t" 
    			  + (xsg.isReplicationEnabled() ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text) 
    			  + (xsb.supportCacheGroupOption() ? "\t" + (xsg.isCacheEnabled() ? CommonWizardStr.Enabled_text : CommonWizardStr.Disabled_text) : ""), "\t");
    	
    	// This section appears only when replication is enabled; a null or empty remote server
    	// name produces the no-replication line instead of the server line.
    	if (bShowReplication && xsg.isReplicationEnabled())
    	{    		
    		String strTargetServer = xsg.getRemoteServerName();
    		if (strTargetServer != null && strTargetServer.length() > 0)    		
    			strDesc += (strDesc.length() > 0 ? "\n" : "") + Util.formatMessage(SnapshotGroupStr.GroupDesc_Replication_text, strTargetServer, "\t");
    		else    		
    			strDesc += (strDesc.length() > 0 ? "\n" : "") + SnapshotGroupStr.GroupDesc_No_Replication_text;    		
    	}
    	
    	if (bShowMembers)
    	{
    		// Member count and resource type are joined by a tab; a type of zero or below shows
    		// "--" instead of a type name.
    		strDesc += (strDesc.length() > 0 ? "\n" : "") + Util.formatMessage(SnapshotGroupStr.GroupDesc_text
    			, "" + xsg.getSnapshotGroupMemberCount() + "\t"
    			      + (iResourceType <= 0 ? "--" : SANResourceUtil.getResourceTypeString(iResourceType)), "\t");
    	}
    	
    	// Client lines appear only for resource types 1, 3 and 10; with no assigned clients, only
    	// type 1 gets the no-clients line and the other types get nothing.
    	if (bShowClients && canBeAssignedToSANClient(iResourceType))
    	{
    		int iAssignedSANClientCount = xsg.getAssignedClientCount();    		
    		if (iAssignedSANClientCount > 0)
    			strDesc += (strDesc.length() > 0 ? "\n" : "") + Util.formatMessage(SnapshotGroupStr.GroupDesc_Assigned_Clients_text, "" + iAssignedSANClientCount, "\t");
    		else if (iResourceType == 1)
    			strDesc += (strDesc.length() > 0 ? "\n" : "") + SnapshotGroupStr.GroupDesc_No_Assigned_Clients_text;    		    		
    	}    	
    	
    	return strDesc;
    }
    
    static boolean canBeAssignedToSANClient(int iResourceType)
    {
    	return iResourceType == 1
    			|| iResourceType == 3
    			|| iResourceType == 10;
    } 
    
    public static String getGroupInfo(XSnapshotGroup xsg)
    {    	
    	// A null group gives an empty string rather than a formatted label.
    	if (xsg != null)
    		return Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text, xsg.getName(), "\t");    		
    	else
    		return ""; 
    }
    
    /**
     * Builds a new policy on each call, so callers can change the result without affecting other
     * callers.
     */
    public static XTimeMarkPolicy createNewTimeMarkPolicy()
    {
    	XTimeMarkPolicy xtmp = new XTimeMarkPolicy();
    	xtmp.setMaxTimeMarkCount(256);
    	xtmp.setAutomatic(false);
		xtmp.setTimeOfDay("");
		return xtmp;
    }
    
	public static String getGroupOptionColumn(int iGroupOption)
	{
		// Codes 1, 2 and 3 map to the TimeMark, backup and replication columns, and any other code
		// gives an empty string; getGroupOptionStr uses the same mapping for its labels.
		switch(iGroupOption)
		{
		case 3:
			return CommonWizardStr.SANDevColumn_Replication;
			
		case 1:
			return CommonWizardStr.SANDevColumn_TimeMark;
			
		case 2:
			return CommonWizardStr.SANDevColumn_Backup;		
		}
		
		return "";
	}
	
	public static String getGroupOptionStr(int iGroupOption)
	{
		if (iGroupOption == 3)
			return SnapshotGroupStr.ReplicationOption_text;
		else if (iGroupOption == 1)
			return SnapshotGroupStr.TimeMarkOption_text;
		else if (iGroupOption == 2) 
			return SnapshotGroupStr.BackupOption_text;
		
		return "";
	}
	
	//Get default replica group name based on primary group name
	public static String getDefaultReplicaGroupName(XSANBridge bridgePrimary, XSANBridge bridgeTarget, String primaryGroupName)
	{
		// A null primary name starts from the empty string.
		String strDefault = "";
		if (primaryGroupName != null)
			strDefault = primaryGroupName;
			
		// The two bridges count as the same when their names are equal. In that case the default
		// is built from the local-replica template with the primary name as argument; otherwise
		// the primary name is used unchanged.
		if (bridgePrimary != null && bridgeTarget != null && bridgePrimary.getName().equals(bridgeTarget.getName()))
		{
			strDefault = Util.formatMessage(SnapshotGroupStr.DefaultLocalReplicaGroupName_text, strDefault, "\t");
		}
		
		return strDefault;		
	}
}
