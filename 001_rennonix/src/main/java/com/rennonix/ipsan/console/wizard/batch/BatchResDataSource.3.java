package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Vector;

public class BatchResDataSource extends ConfigDataSource implements
		ITaskProcessor, IPanelDispatcher,
		ISnapshotResourcePolicyDataSource, ITimeMarkPolicyDataSource,
		IBackupPolicyDataSource, IReplicationPolicyDataSource,
		IHotZonePolicyDataSource, ISnapshotOptionDataSource {
	XSANBridge m_SANBridge = null;
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	Vector m_selectedResources = null;
	Vector m_createdResources = null;
	SANDeviceList m_SANDeviceList = null;
	String m_strLastErrorMessage = "";
	// each row: [0] Boolean selected, [1] XPhysicalDev
	Vector m_freePDList = new Vector();
	GuiSANBridge m_guisbBatch = null;
	TaskInfo[] m_taskInfoList = null;
	TaskProcessDialog m_taskProcessDlg = null;
	long m_sizeMB = 0;
	/**
	 * Same default as the fallback in calcResourceSize.
	 */
	int m_percentage = 20;
	String m_strOptionToEnable = null;
	boolean m_isSnapshotCreationRequested = false;
	boolean m_setSnapshotPolicyForReplica = false;
	boolean m_createMirror = false;

	protected long getBatchSizeMB()
	{
		return m_sizeMB;
	}
	
	/**
	 * Checks the requested size against the limits for the resources to be processed. Returns 0 on
	 * success, 10000 when a size limit is exceeded and 10001 when the device limit would be
	 * passed. The failure text is left in m_strLastErrorMessage. A positive sizeMB is checked
	 * instead of percentage.
	 */
	protected int setBatchModeInfo(Dialog dlg, int percentage, long sizeMB)
	{
		m_strLastErrorMessage = "";
		
		int count = getSelectedResourceCount();
		
		// When enabling an option, only resources without a snapshot resource will get one, so
		// only those count.
		if(m_strOptionToEnable!=null)
			count = getResourceCountForSnapshot();
		
		if(sizeMB>0)
		{	
			if(sizeMB>getAllowedSizeMB(count))
			{
				m_strLastErrorMessage = Util.formatMessage(BatchResStr.MaxResourceSize_text,""+getAllowedSizeMB(count),"\t");
				return 10000;
			}
		}
		else
		{
			if(percentage>0)
			{
				if(percentage>getAllowedPercentage(count))
				{
					m_strLastErrorMessage = Util.formatMessage(BatchResStr.MaxResourcePercentage_text,""+getAllowedPercentage(count),"\t");
					return 10000;
				}			
			}			
		}
		
	 	// Only this many new virtual devices fit. With 1024 allowed and 1000 present, at most 24
	 	// resources can be processed before 10001 is returned.
	 	if(count > m_SANBridge.getMaxVDev()-m_SANBridge.getTotalVirtualDevices())
	 		{
	 			m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MAXVDEVWillReach_text,""+m_SANBridge.getMaxVDev()+"\t"+m_SANBridge.getTotalVirtualDevices()+"\t"+(m_SANBridge.getMaxVDev()-m_SANBridge.getTotalVirtualDevices())+"\t"+count,"\t");
	 		return 10001;
	 		}
	 	
	 	// Stored only after every check passes, so a rejected request keeps the previous values.
	 	m_percentage = percentage;
	 	m_sizeMB = sizeMB;
		return 0;		
	}
	
	protected long getTotalSizeMBOfSelectedResources()
	{
		long total = 0;
		
		Vector sList = m_SANDeviceList.getSelectedVirtualDevices();
		if(sList!=null && sList.size()>0)
		{
			for(int i=0; i<sList.size(); i++)
			{
				XVirtualDev vd = (XVirtualDev) sList.elementAt(i);
				if(vd!=null)
				{
					total += vd.getSize();
				}
			}
			
			total = WizardUtil.toMB(total); 
		}
		
		return total;
	}
	
	/**
	 * Percentage is tried before the fixed size. With neither set, 20% is used. Example: a 10,240
	 * MB source at 20% gives 2,048 MB. The multiply comes before the divide so small sizes do not
	 * round down to zero.
	 */
	protected long calcResourceSize(XVirtualDev vd)
	{
		if(m_percentage>0)
			return WizardUtil.toMB(vd.getSize()*m_percentage/100);
		else if(m_sizeMB>0)
			return m_sizeMB;

		return WizardUtil.toMB(vd.getSize()*20/100);
		
	}
	/**
	 * Each row holds the name, the size in 512-byte sectors and the size in MB. When createInfo is
	 * set, it also holds the snapshot resource size in MB and the device ID.
	 */
	protected Vector getSelectedResourceList(boolean createInfo)
	{
		Vector iList = new Vector();

		Vector sList = m_SANDeviceList.getSelectedVirtualDevices();
		if(sList!=null && sList.size()>0)
		{
			for(int i=0; i<sList.size(); i++)
			{
				XVirtualDev vd = (XVirtualDev) sList.elementAt(i);
				if(vd!=null)
				{
					// In the plain listing for an option, resources that already have a snapshot
					// resource are left out, unless the replica policy is being set.
					if(!m_setSnapshotPolicyForReplica && !createInfo && m_strOptionToEnable!=null && vd.isSnapshotEnabled())
						continue;
					
					Vector row = new Vector();
					row.add(vd.getName());
					row.add(new Long(vd.getSize()/512));
					row.add(new Long(WizardUtil.toMB(vd.getSize())));
					
					if(createInfo) {
						if(m_strOptionToEnable!=null) { 
							// An existing snapshot resource is reported at its real size, not a
							// computed one.
							if(!vd.isSnapshotEnabled())
								row.add(new Long(calcResourceSize(vd)));
							else
								row.add(new Long(WizardUtil.toMB(vd.getSnapshotResource().getSize())));
						} else
							row.add(new Long(calcResourceSize(vd)));
						row.add(new Integer(vd.getID()));
					}
					
					iList.add(row);
				}
			}
		}
		return iList;
	}
	
	/**
	 * The warning color marks resources still lacking a snapshot resource. White is used when the
	 * ID matches no virtual device.
	 */
	protected Color getSnapshotColor(int vid)
	{
		XVirtualDev xvd = m_SANBridge.getVirtualDev(vid);
		if(xvd!=null)
		{
			return xvd.isSnapshotEnabled()?ColorTable.getNormalColor():ColorTable.getWarningColor();
		}
		return Color.white;
	}
	
	protected Vector getSelectedResources()
	{
		return m_SANDeviceList.getSelectedVirtualDevices();
	}
	
	protected long getSelectedPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(true);
	}
	
	/**
	 * Shows the size both in MB and in 512-byte sectors, joined by a tab for formatMessage.
	 */
	protected String getTotalSelectedSpaceStr()
	{
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		
		return Util.formatMessage(CommonWizardStr.lblSpace_text, 
				""+df.format(WizardUtil.toMB(getSelectedPhysicalDeviceSize()))+"\t"+
				df.format(getSelectedPhysicalDeviceSize()/512),"\t");				
	}
	
	protected long getAvailPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(false);
	}	
	
	protected String getTotalFreeSpaceStr()
	{
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		
		return Util.formatMessage(CommonWizardStr.lblSpace_text, 
				""+df.format(WizardUtil.toMB(getAvailPhysicalDeviceSize()))+"\t"+
				df.format(getAvailPhysicalDeviceSize()/512),"\t");				
	}	
	
	/**
	 * Sums free space over all rows when selectedOnly is false, and over the checked rows only
	 * when it is true.
	 */
	private long getPhysicalDeviceSize(boolean selectedOnly)
	{
		long totalSize = 0;
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if((selectedOnly && bSelected.booleanValue()) || (!selectedOnly))
				totalSize += pd.getFreeSpace();
		}
	
		return totalSize;		
	}	

	protected Vector getSelectedPhysicalDevices()
	{
		return getPhysicalDevices(true);
	}
	
	protected Vector getAvailPhysicalDevices()
	{
		return getPhysicalDevices(false);
	}
	
	/**
	 * Each row holds the name, the "adapter : channel : SCSI : LUN" address, free MB, free sectors
	 * in the device's own sector size, the sector size, the pool name and the GUID. Only the full
	 * list starts with a Boolean selection flag. Rows from the two modes are therefore offset by
	 * one column.
	 */
	private Vector getPhysicalDevices(boolean selectedOnly)
	{
		Vector retList = new Vector();
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			Vector iList = new Vector();
			if(!selectedOnly)
			{
				iList.add(new Boolean(bSelected.booleanValue()));
			}
			else
			{
				if(!bSelected.booleanValue())
					continue;
			}
			
			iList.add(pd.getName());
			String strSCSIAddr = ""+pd.getAdapter()+" : "+
			pd.getSCSIAddress().getChannel()+" : "+
			pd.getSCSI()+" : "+
			pd.getLUN();
			iList.add(strSCSIAddr);
			
			iList.add(new Long(WizardUtil.toMB(pd.getFreeSpace())));
			iList.add(new Long(pd.getFreeSpace()/pd.getSectorSize()));
			iList.add(new Integer(pd.getSectorSize()));
			// A single space stands for "no pool", both when the device has no pool and when the
			// pool ID is not found.
			if(pd.getPoolID()>0)
			{
				XStoragePool xsp = m_SANBridge.getStoragePool(pd.getPoolID());
				if(xsp!=null)
					iList.add(xsp.getName());
				else
					iList.add(" ");
			}
			else
				iList.add(" ");
			
			iList.add(pd.getGuid());
			retList.add(iList);
		}	
		
		return retList;
	}
	
	/**
	 * Only the first row with this GUID is changed. An unknown GUID changes nothing, and strGuid
	 * must not be null.
	 */
	protected void selectPhysicalDeviceForAllocation(String strGuid, boolean bSelected)
	{
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if(strGuid.equals(pd.getGuid()))
			{
				row.setElementAt(new Boolean(bSelected),0);
				return;
			}
		}
	}
	
	boolean isInSelectedList(PhysicalDevice prhd)
	{
		for(int i=0; i<m_freePDList.size(); i++)
		{
			Vector row = (Vector) m_freePDList.elementAt(i);
			Boolean bSelected = (Boolean) row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			// A physical device matches a free-list row by its device ID equal to the row's GUID.
			if(bSelected.booleanValue() && pd.getGuid().equals(prhd.getDevID()))
				return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the available list from source devices of the given category that are checked in
	 * the free list. It then snapshots that list and clears the configured lists. Returns 0, or
	 * 1073 when loading fails.
	 */
	private int loadFilteredPDs(int category)
	{
		int ret = 0;
		if(loadDataSource(false)==0)
		{
			if(m_sourcePDs!=null && m_sourcePDs.size()>0)
			{
				m_availPDs.removeAllElements();
				for(int i=0; i<m_sourcePDs.size(); i++)
				{
					PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
					if(pd.getCategory().intValue()==category)
					{
						if(isInSelectedList(pd))
							m_availPDs.add(pd);
					}
				}
			}
			
			// The backup copy lets the selection be restored to this starting point.
			m_availPDsBackup = (PhysicalDevices) m_availPDs.clone();
			
		    m_configuredSANDevice.removeAllElements();
		    m_configuredSANDeviceBackup.removeAllElements();


			return 0;
		}
		return 1073;
	}
	
	public boolean needToCreateSnapshot() 
	{
		int count = getResourceCountForSnapshot();
		return (count>0);
	}
	/**
	 * Also refreshes m_selectedResources as a side effect.
	 */
	private int getResourceCountForSnapshot()
	{
		int count = 0;
		m_selectedResources = getSelectedResources();
		for(int i = 0; i<m_selectedResources.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_selectedResources.elementAt(i);
			if(!xvd.isSnapshotEnabled())
				count++;
		}
		
		return count;
	}
	
	/**
	 * Only the replication-on-server path is handled here. Every other case returns -1.
	 */
	protected int processBatch(Dialog dlg)
	{
		if(getOptionToEnable() !=null && isReplicationOption() && supportServerReplicationSetup()) {
			return BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting_InOneTaskProcessDialog(dlg);
		}

		return -1;
	}

	protected int createResourcesInBatch(Dialog dlg)
	{
		setSANDeviceConfigured(false);
		loadFilteredPDs(1);
    	
		m_selectedResources = getSelectedResources();
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, 
				BatchResStr.CreateBatchResource_text, 
				getSelectedResourceCount());
		
		// The task dialog runs inside one transaction. endTransaction is called once show returns.
		// Returns 3 if the transaction cannot start.
		if(m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		m_guisbBatch.endTransaction();

		showResults(dlg);
		
		setSANDeviceConfigured(false);
		return 0;		
	}
	
	protected int createMirrorInBatch(Dialog dlg)
	{
		setSANDeviceConfigured(false);
		loadFilteredPDs(1);
    	
		m_selectedResources = getSelectedResources();
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(6, null, 
				BatchResStr.CreateBatchMirror_text, 
				getSelectedResourceCount());
		
		if(m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		m_taskProcessDlg.show();
		m_guisbBatch.endTransaction();

		showResults(dlg);

		setSANDeviceConfigured(false);
		return 0;		
	}
	
	void showResults(Dialog dlg)
	{
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		String strTitle = null;
		String strSummary = null;
		String strList = null;
		String strFailed = null;
		if(m_strOptionToEnable!=null)
		{
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title, m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
											""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t"+m_strOptionToEnable,"\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text, 
									m_strOptionToEnable+"\t"+m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text, 
									m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
		}
		else if(m_createMirror) {
			strTitle = Util.formatMessage(BatchResStr.BatchMirrorCreation_title, getResourceTypeStr()+"\t","\t");
			strSummary = Util.formatMessage(BatchResStr.BatchMirrorStatusSummary_text, 
										""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t","\t");
			strList = Util.formatMessage(BatchResStr.BatchMirrorStatusList_text, 
										m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchMirrorStatusFailed_text, getResourceTypeStr(),"\t");
		}
		else
		{
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title, getSubResourceTypeStr()+"\t","\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text, 
										""+getSelectedResourceCount()+"\t"+getResourceTypeStr()+"\t"+getSubResourceTypeStr(),"\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text, 
										getSubResourceTypeStr()+"\t"+m_createdResources.size()+"\t"+getResourceTypeStr(),"\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text, 
										getSubResourceTypeStr()+"\t"+getResourceTypeStr(),"\t");
		}
		
		// Icon 0 means all resources succeeded, 2 means some succeeded and 3 means none did.
		int iconType = 3;
		if(m_createdResources.size()>0)
		{
			if(m_createdResources.size()==getSelectedResourceCount())
				iconType = 0;
			else
				iconType = 2;
		}
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType), 
	            ConsoleFontTable.Dialog_Bold_12, 
	            ConsoleFontTable.getFontColor(), 
	            2
	            );		

		if(m_createdResources.size()>0)
		{	
			infoList.addInfo(strList, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
			
			String createdRes = "";
			if(m_createdResources.size()>0)
			{
				for(int i = 0; i<m_createdResources.size(); i++)
				{
					createdRes += (((XVirtualDev)m_createdResources.elementAt(i)).getName()+"\n");
				}
			}
			
			infoList.addInfo(createdRes, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
		}
		else
			infoList.addInfo(strFailed, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);			
			
		
		InfoDialog dlgInfo = new InfoDialog(dlg, strTitle, infoList,InfoDialog.OK_OPTION, 3);
		// Caps the height at 400 so a long list of created names does not produce an oversized
		// dialog.
		if(m_createdResources.size()>0 && dlgInfo.getHeight()>400)
			dlgInfo.setSize(dlgInfo.getWidth(), 400);
		dlgInfo.show();
	}
	
	/**
	 * The first matching option wins: 2 for TimeMark, 3 for backup, 4 for replication, 0
	 * otherwise.
	 */
	private int getTaskID()
	{
		if(isTimeMarkOption())
			return 2;
		
		if(isBackupOption())
			return 3;
		
		if(isReplicationOption())
			return 4;
		
		return 0;
	}
	
	private int EnableOptionInBatch(Dialog dlg)
	{
		if(isReplicationOption() && supportServerReplicationSetup()) {
			return EnableReplicationOnServer(dlg);	
		}


		setSANDeviceConfigured(false);
		
		m_selectedResources = getSelectedResources();
		if(m_isSnapshotCreationRequested && needToCreateSnapshot())
			loadFilteredPDs(1);
		
		// Replication on a local server reserves a slot for creating the primary snapshot. When
		// that step is not needed, the enable task takes slot 0.
		int tasks = 1;
		if(isReplicationOption() && isLocalServer())
			tasks++;
		
		int nextTask = 0;
		m_taskInfoList = new TaskInfo[tasks];
		if(isReplicationOption() && isLocalServer() && needToCreatePrimarySnapshotInBatchForLocalServer()) {
			m_taskInfoList[nextTask++] = new TaskInfo(5, null, 
					BatchResStr.CreateBatchResource_text, 
					1);
		}
		
		m_taskInfoList[nextTask] = new TaskInfo(getTaskID(), null, 
				BatchResStr.EnableOption_text, 
				getSelectedResourceCount());
		
		// The replication path does not open a batch transaction, so it must not end one either.
		if(!isReplicationOption() && m_guisbBatch.beginTransaction(0, true, dlg, dlg.getTitle())!=0)
			return 3;

		m_createdResources = new Vector();
		m_taskProcessDlg = new TaskProcessDialog(dlg, dlg.getTitle(), this, m_taskInfoList, 1000L, true);
		if(isReplicationOption())
			m_taskProcessDlg.setSize(380, 160);
		m_taskProcessDlg.show();
		if(!isReplicationOption())
    		m_guisbBatch.endTransaction();

		showResults(dlg);

		setSANDeviceConfigured(false);
		return 0;		
	}
	
	/**
	 * The option text takes precedence, then mirror creation, then the resource size as a
	 * percentage or in MB.
	 */
	protected String getSetupInfo()
	{
		String strInf = "";
		
		if(m_strOptionToEnable!=null)
		{
			return Util.formatMessage(BatchResStr.BatchOptionSetupInfo_text, m_strOptionToEnable+"\t"+getResourceTypeStr(),"\t");
		}
		
		if(isCreatingMirror()) {
			return Util.formatMessage(BatchResStr.BatchMirrorSetupInfo_text, getResourceTypeStr(),"\t");
		}
		else
		{
			String sizeStr = "";
			if(m_percentage>0)
			{
				sizeStr = Util.formatMessage(BatchResStr.PercOfSource, ""+m_percentage,"\t");
			}
			else
				sizeStr = String.valueOf(m_sizeMB)+CommonStr.MB_text;
			
			return Util.formatMessage(BatchResStr.BatchSetupInfo_text, 
										getSubResourceTypeStr()+"\t"+getResourceTypeStr()+"\t"+getSubResourceTypeStr()+"\t"+sizeStr,"\t");
		}
	}
}
