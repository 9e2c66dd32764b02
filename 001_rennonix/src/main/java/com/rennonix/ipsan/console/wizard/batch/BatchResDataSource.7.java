package com.rennonix.ipsan.console.wizard.batch;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BatchResDataSource extends ConfigDataSource
                                implements ITaskProcessor,
										   IPanelDispatcher,
										   ISnapshotResourcePolicyDataSource,
                                           ITimeMarkPolicyDataSource,
                                           IBackupPolicyDataSource,
                                           IReplicationPolicyDataSource,
                                           IHotZonePolicyDataSource,
                                           ISnapshotOptionDataSource

{
	XSANBridge m_SANBridge = null;
    int m_sourceResourceType = 1;
	Vector m_selectedResources = null;
	Vector m_createdResources = null;

	String m_strLastErrorMessage = "";	
	
	/**
	 * The checks run in priority order: TimeMark, then backup, then replication. With a replica
	 * snapshot policy, replication goes straight to resource creation.
	 */
	private String getNotifyNextPanel()
	{
		if (isTimeMarkOption())
        	return "SetTimemarkSchedulePolicyPanel";
		if (isBackupOption())
			return "SetBackupPolicyPanel";
		if (isReplicationOption())
		{
			if (m_setSnapshotPolicyForReplica)
				return "CreateResourcesPanel";
	        if (isLocalReplicationAllowed())
	            return "SelTargetServerTypePanel";
	        else
	            return "SelReplicationServerPanel";
		}
        if (getOptionToEnable() == null)
		{
			return "CreateResourcesPanel";
		}
		return "CreateResourcesPanel";
	}
	
    /**
     * The workflow for batch resource wizard.
     */
    public String getNextPanel(String currentPanel, String defaultPanel)
    {
        // currentPanel must not be null. The replication steps chain timeout, then compression,
        // then the next step, and skip any option the server does not support.
        if (currentPanel.equals("SetTimemarkPolicyPanel"))
		{
            if (supportSnapshotNotificationOption())
                return "SnapshotNotificationOptionPanel";
			return getNotifyNextPanel();
		}
        else if (currentPanel.equals("SnapshotNotificationOptionPanel"))
            return getNotifyNextPanel();
        else if (currentPanel.equals("GetReplicationServerIPPanel"))
        {
            if (!supportPrimaryScripts() && !supportTargetScripts())
                return "SetReplicationPolicyPanel";
            else
                return "GetServerScriptsPanel";            
        }
        else if (currentPanel.equals("SetReplicationPolicyPanel"))
        {
            if (supportReplicationTimeout())
                return "SetReplicationTimeoutPolicyPanel";
            if (supportReplicationCompression())
                return "DataTransmissionOptionPanel";
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else if (currentPanel.equals("SetReplicationTimeoutPolicyPanel"))
        {
            if (supportReplicationCompression())
                return "DataTransmissionOptionPanel";
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else if (currentPanel.equals("DataTransmissionOptionPanel"))
        {
			if (getResourceType() == 24)
				return "CreateResourcesPanel";
            return "InputReplicaSnapshotInfoPanel";
        }
        else
            return defaultPanel;
    }

    private boolean isLocalServer()
    {
    	// Compares by name only, and m_SANBridgeTarget must be set.
    	return m_SANBridge.getName().equals(m_SANBridgeTarget.getName());
    }
   
    /**
     * Builds the mirror disk's segments from pdList in order. The first device also holds the Umap
     * header, and later devices that continue the previous section are merged into it. Does
     * nothing if any argument is null.
     */
    private void addPDevSections(XLocalDataSet mirrorDisk, PhysicalDevices pdList, XSANBridge bridge)
    {
    	if(bridge == null || mirrorDisk == null || pdList == null)
    		return;

    	XPDevSection pdsLast = null;
    	for(int i=0; i<pdList.size(); i++)
    	{
    		PhysicalDevice pDev = (PhysicalDevice)pdList.elementAt(i);
    		
    		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), bridge);
    		DevRange drange = null;

    		if(i == 0) //first one is used for Umap
    		{
    			XUmapSegment xus = new XUmapSegment();
    			xus.setGuid(pDev.getDevID());
    			xus.setFirstSector(pDev.getFirstSector());
    			// The header size is divided by the sector size to get a sector count. For
    			// example, a header of 131072 with 512-byte sectors is 256 sectors, so a device
    			// starting at 0 gets Umap 0..255 and data from 256 to its last sector.
    			long lastSector = pDev.getFirstSector() + 
    							(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/pDev.getSectorSize()) - 1;
    			xus.setLastSector(lastSector);
    			mirrorDisk.setUmapSegment(xus);
    			drange= new DevRange(xPDev, lastSector + 1, pDev.getLastSector());
    		}
    		else
    		{
    			// A new section starts when the disk differs or the range is not contiguous. For
    			// example, a previous section on the same GUID ending at 999 and a device starting
    			// at 1000 are merged.
    			if(pdsLast == null || !pdsLast.getGuid().equals(xPDev.getGuid()) || 
    					(pdsLast.getLastSector()+1) != pDev.getFirstSector())
    				drange = new DevRange(xPDev, pDev.getFirstSector(), pDev.getLastSector());
    			else //Same PhysicalDisk and sequential range, Optimize to put this range into one PDSection
    			{
    				pdsLast.setLastSector(pDev.getLastSector());
    				// Skips adding a section, so pdsLast stays the section that was just extended.
    				continue;
    			}
    		}
    		
    		XPDevSection pds = new XPDevSection(drange);  		
    		mirrorDisk.addPDevSection(pds);
    		pdsLast = pds;
    	}
    }

    boolean m_createMirror = false;
    
    public boolean isCreatingMirror()
    {
    	return m_createMirror;
    }
    
    /**
     * Returns false both when no mirror is being created and when space is short. A false result
     * alone does not mean there was a shortfall.
     */
    protected boolean hasEnoughSpaceForMirror(Dialog wizardDialog)
    {
        if(!isCreatingMirror())
            return false; //no need to check
        
        // Each selected resource needs its own header on top of its data. For example, three disks
        // totalling 3000 with a header of 10 need 3030.
        long sizeRequired = getTotalSelectedDiskSize() + 
                   (SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) * getSelectedResourceCount());
        
        long spaceAvailable = getPhysicalDeviceSize(true);
        if(sizeRequired > spaceAvailable)
        {
            DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
            // The values are tab-separated and filled into the message in this order, so the order
            // must match the text's placeholders.
            JOptionPane.showMessageDialog(wizardDialog, 
                    Util.formatMessage(BatchResStr.NotEnoughSpaceForMirror_text,
                            getResourceTypeStr() + "\t" + 
                            getResourceTypeStr() + "\t" + 
                            df.format(sizeRequired) + "\t" +
                            df.format(WizardUtil.toMB(sizeRequired)) + "\t" +
                            df.format(spaceAvailable) + "\t" + 
                            df.format(WizardUtil.toMB(spaceAvailable)) + "\t" + 
                            getResourceTypeStr(),"\t")
                    ,wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
            return false;
        }
        return true;
    }

    static final String DEFAULT_ZONE_SIZE_UNIT = HotZoneStr.lblMB_text;
    static final int DEFAULT_MONITOR_INTERVAL = 30;
    static final String DEFAULT_MONITOR_INTERVAL_UNIT = HotZoneStr.lblMinutes_text;
    
	/**
	 * Defaults are a zone size of 1 in the MB unit and a monitor interval of 30 in the minutes
	 * unit.
	 */
	private XHotZonePolicy createNewHotZonePolicy()
	{
		XHotZonePolicy xhzp = new XHotZonePolicy();
		xhzp.setZoneSize(1);
		xhzp.setZoneSizeUnit(DEFAULT_ZONE_SIZE_UNIT);
		xhzp.setMonitorInterval(DEFAULT_MONITOR_INTERVAL);
		xhzp.setIntervalUnit(DEFAULT_MONITOR_INTERVAL_UNIT);
		return xhzp;
	}
	
	XHotZonePolicy m_xhzp = null;
	
    /**
     * m_xhzp must be assigned before this and the other hot zone accessors are called.
     */
    public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit, int monitorInterval, String intervalUnit)
	{
		m_xhzp.setZoneSize(zoneSize);
		m_xhzp.setZoneSizeUnit(zoneSizeUnit);
		m_xhzp.setMonitorInterval(monitorInterval);
		m_xhzp.setIntervalUnit(intervalUnit);
	}
	
    public void setHotZoneAccessPolicy(int readWeight, int ioWeight)
	{
		m_xhzp.setReadWeight(readWeight);
		m_xhzp.setIOWeight(ioWeight);
	}
	
	public int getZoneSize() { return m_xhzp.getZoneSize(); }
	public String getZoneSizeUnit() { return m_xhzp.getZoneSizeUnit(); }
	public int getReadWeight() { return m_xhzp.getReadWeight(); }
	public int getIOWeight() { return m_xhzp.getIOWeight(); }
    public int getMonitorInterval() { return m_xhzp.getMonitorInterval(); }
    public String getIntervalUnit() { return m_xhzp.getIntervalUnit(); }
    
	public ImageIcon getResourceIcon()
	{
		return SANResourceUtil.getResourceIcon(m_sourceResourceType);
	}
	
	public ImageIcon getSmallResourceIcon()
	{
		return SANResourceUtil.getSmallResourceIcon(m_sourceResourceType);
	}
	
    protected int getStoragePoolCount()
	{
		return m_SANBridge.getStoragePoolCount();
	}

    /**
     * Out-of-range indexes do nothing. The visible column count drops by one only when the column
     * is actually removed.
     */
    protected void setVisibleColumn(DataTableColumns dtColumns, DataTable dataTable, int columnIndex, boolean removeColumn)
    {
		TableColumnModel tcm = dataTable.getColumnModel();
		int columns = tcm.getColumnCount();
		if(columnIndex<0 || columnIndex>=columns)
			return;
        TableColumn tc = tcm.getColumn(columnIndex);
		if(tc == null)
			return;
        if(removeColumn)
			tcm.removeColumn(tc);
		dtColumns.setVisibleColumns(removeColumn ? columns -1 : columns);
    }
	
    /**
     * Applies to the replica policy when it is being edited, and otherwise to the primary policy.
     */
    public void setSnapshotNotificationEnabled(boolean enabled)
    {
        if (m_setSnapshotPolicyForReplica)
            m_xsspReplica.setSnapshotNotificationEnabled(enabled);
        else
            m_xssp.setSnapshotNotificationEnabled(enabled);
    }
    
    /**
     * Asks the target server while the replica policy is being set, and otherwise the source
     * server.
     */
    protected boolean supportSnapshotNotificationOption()
    {
        if (m_setSnapshotPolicyForReplica)
            return m_SANBridgeTarget.supportSnapshotNotificationOption();
        else
            return m_SANBridge.supportSnapshotNotificationOption();
    }
    
    public boolean isTapeResource()
    {
    	return m_sourceResourceType == 24;
    }

	public int beginServerReplTransaction(
           Dialog parentWindow, String strTitle)
	{
        // Begins the transaction on both the batch server and the target server with the same
        // numeric arguments as the retry variants.
        return IPStorServerList.beginTransaction(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, parentWindow, strTitle);
	}
	
	public int tskDialogbeginServerReplTransactionWithRetries(
           Dialog parentWindow, String strTitle)
	{
		Object[] args = {};
		// The RPC method is named here by string, so TaskDlgBeginTransactionRPC must keep that
		// exact name. Unlike the dialog variant, it passes no parent window or title.
		int retCode = GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args,
				    XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
		return retCode;
	}
	
	public int TaskDlgBeginTransactionRPC()
	{
        int ret = IPStorServerList.beginTransactionWithRetries(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, null, null);
		return ret;
	}	
	
	public int beginServerReplTransactionWithRetries(
           Dialog parentWindow, String strTitle)
	{
        return IPStorServerList.beginTransactionWithRetries(m_guisbBatch.xsb, m_guisbTarget.xsb,
                60, 5, parentWindow, strTitle);
	}
	
	public int endServerReplTransaction()
	{
		return IPStorServerList.endTransaction(m_guisbBatch.xsb, m_guisbTarget.xsb);
	}
    

    ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	/**
	 * Each TaskInfo ID must match a case in serverReplTaskProcessor.processTask, or that task does
	 * nothing and returns 0.
	 */
	TaskInfo[]	m_replTaskInfoList =
	{
		new TaskInfo(REPLICATION_BEGIN, iconServers, ReplicationWizardStr.beginReplicationSetup_text),
        new TaskInfo(CREATE_REPLICA_DISK, iconServers, ReplicationWizardStr.createReplicaDisk_text),
        new TaskInfo(CREATE_PRIMARY_SS, iconServers, ReplicationWizardStr.createPrimarySS_text),
		new TaskInfo(UPDATE_PRIMARY_XML, iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		new TaskInfo(CONFIRM_PRIMARY_XML, iconServers, ReplicationWizardStr.confirmPrimaryXML_text)
	};

	/**
	 * Clears the configured flag before and after the run. The transaction is begun before the
	 * replica and tape checks, and it is ended after the task dialog and before changes are
	 * synced.
	 */
	int EnableReplicationOnServer(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_selectedResources = getSelectedResources();
		m_createdResources = new Vector();
		Debug.out(3L, "EnableReplicationOnServer", "m_selectedResources=" + m_selectedResources.size());

        int retCode = beginServerReplTransaction(wizardDialog, wizardDialog.getTitle());
        if (retCode != 0)
            return retCode;
		
        if ((retCode = checkIfReplicaExistOnTargetServer(m_guisbTarget.xsb, wizardDialog, true)) != 0)
            return retCode;
		
		if ((retCode = checkIfTapeExistOnTargetServer(m_guisbTarget, wizardDialog, true)) != 0)
			return retCode;
		
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, 
                        wizardDialog.getTitle(), new serverReplTaskProcessor(), m_replTaskInfoList, 1000, true);
 	    m_taskProcessDlg.setSize(380, 160);
		m_taskProcessDlg.show();
        
        endServerReplTransaction();
        syncReplicationServerChanges(wizardDialog);
		
		showResults(wizardDialog);
		
		setSANDeviceConfigured(false);
		return 0;
	}
	
	final static int REPLICATION_BEGIN = 1;
    final static int CREATE_REPLICA_DISK = 2;
    final static int CREATE_PRIMARY_SS = 3;
	final static int UPDATE_PRIMARY_XML = 4;
	final static int CONFIRM_PRIMARY_XML = 5;
	
	class serverReplTaskProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo) 
		{
			switch (currentTaskInfo.m_nTaskID)
			{
				case REPLICATION_BEGIN:
					currentTaskInfo.m_nStatus = beginReplicationSeutpOnPrimaryServer();
					return currentTaskInfo.m_nStatus;

                case CREATE_REPLICA_DISK:
                    currentTaskInfo.m_nStatus = createReplicaDisksOnTargetServer();
                    return currentTaskInfo.m_nStatus;

                case CREATE_PRIMARY_SS:
                    currentTaskInfo.m_nStatus = createPrimaryShareSecret();
                    return currentTaskInfo.m_nStatus;

                case UPDATE_PRIMARY_XML:
                    currentTaskInfo.m_nStatus = setupReplicationOnPrimaryServer();
                    return currentTaskInfo.m_nStatus;

                case CONFIRM_PRIMARY_XML:
                    currentTaskInfo.m_nStatus = processPostReplicationSetup();
                    return currentTaskInfo.m_nStatus;
	
                // Unknown task IDs fall through to a success result of 0.
                default:
					break;
			}
			return 0;
		}
		
		/**
		 * Always returns an empty string. The text for a failed task is kept in
		 * m_strLastErrorMessage.
		 */
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

	Vector m_freePDList = new Vector();
	/**
	 * Each row holds a Boolean selection flag at index 0 and an XPhysicalDev at index 1. The flag
	 * must not be null, and rows with a null device are skipped.
	 */
	public Vector getSelectedPDevGuidsForCreation()
	{
		Vector selectedPDGuids = new Vector();
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector pdRow = (Vector)m_freePDList.elementAt(i);
			Boolean isSelected = (Boolean)pdRow.elementAt(0);
			if(isSelected.booleanValue())
			{
				XPhysicalDev xpd = (XPhysicalDev)pdRow.elementAt(1);
				if(xpd != null)
					selectedPDGuids.add(xpd.getGuid());
			}
		}
		return selectedPDGuids;
	}
	
	GuiSANBridge m_guisbBatch = null;

	TaskProcessDialog m_taskProcessDlg = null;
	XSnapshotPolicy m_xssp = null;
	GuiSANBridge m_guisbTarget = null;
	String m_strTargetServerIP = null;
	String m_targetPreScript = "";
	String m_targetPostScript = "";
	XSANBridge m_SANBridgeTarget = null;
	boolean m_setSnapshotPolicyForReplica = false;
	XSnapshotPolicy m_xsspReplica = null;
	XSANBridge m_xsb = null;
    Vector m_createdReplicas = null;
    
    public int createPrimaryShareSecret()
    {
        return GuiUtil.createShareSecretRPC(m_guisbBatch, m_guisbTarget,
                m_strTargetServerIP, false, null);
    }

    /**
     * Requires both bridges to be present and to support server replication setup, and the source
     * must be a replication-option tape resource. It is null-safe on both bridges.
     */
    boolean supportServerReplicationSetup()
    {
        return m_guisbBatch != null && m_guisbBatch.xsb != null && 
        		m_guisbBatch.xsb.supportServerReplicationSetup() &&
        		(m_guisbTarget != null && m_guisbTarget.xsb != null &&
                m_guisbTarget.xsb.supportServerReplicationSetup()) &&
				isReplicationOption() && isTapeResource();
    }
    
    boolean supportReplicationNotification()
    {
        return m_guisbBatch != null && m_guisbBatch.xsb != null &&
                m_guisbBatch.xsb.supportReplicationNotification();
    }

    int beginReplicationSeutpOnPrimaryServer()
    {
        // Reports success without doing anything when the primary server lacks notification
        // support, so the task still shows as completed.
        if (!supportReplicationNotification())
            return 0;
        return ServerResources.beginReplicationSetup(m_guisbBatch, m_selectedResources);
    }

    int createReplicaDisksOnTargetServer()
    {
		Debug.out(3L, "createReplicaDisksOnTargetServer()", "");
		
		XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
        Vector xvdPrimaryList = m_selectedResources;
        Vector xvdReplicaList = null;
        m_createdReplicas = new Vector();
		xrad.setServerName(m_guisbBatch.xsb.getName());
		xrad.setServerAlias(m_guisbBatch.getHostAlias());
		// Pre and post scripts are set only when they are valid strings, so empty values leave the
		// disk without scripts.
		if(ServerResources.isValidStr(m_targetPreScript))
			xrad.setPre(m_targetPreScript);
		if(ServerResources.isValidStr(m_targetPostScript))
			xrad.setPost(m_targetPostScript);
			
        // The replica list is passed as null. Created replicas are collected into
        // m_createdReplicas, which is reset on each call.
        int retCode = ServerResources.createReplicaInBatch(m_guisbTarget, 
                        1, xvdPrimaryList, xvdReplicaList, null, null,
						0, xrad, m_createdReplicas);
		// no replica created without an error is still a failure
		if (retCode == 0 && m_createdReplicas.size() == 0)
			retCode = 1047;
        // RPC error text is appended only for errors that are not console errors.
        if (retCode != 0)        
            m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text + 
				(IPStorError.isConsoleError(retCode) ? "" :  "\n" + IPStorError.getRPCError(retCode));
		Debug.out(3L, "createReplicaDisksOnTargetServer()", "retCode=" + retCode);
        return retCode;
    } 
}
