package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor 
{
	XSANBridge m_xsb = null; 

	ResourceCreationOptions m_resourceCreationOptions = null;

	XVirtualDev m_xvdSource = null;
	XSnapshotGroup m_xsgSource = null;
	
	PhysicalDevices	m_sourcePDs = new PhysicalDevices();
	PhysicalDevices	m_configuredDevices = new PhysicalDevices();
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices	m_configuredDevicesBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
    
	long m_requestedSizeMB = 0;
	int m_requestedCount = 0;

	// Each row: element 0 is the Boolean selection flag, element 1 the XPhysicalDev
	Vector 			m_freePDList = new Vector();
	
	TaskInfo[] m_taskInfoList = null;
	Vector m_createdResources = null;

    boolean m_applyResourcePolicy = false;
    long    m_defaultSizeMBForSelectedPolicy = 0;
    
	boolean	m_isNewCategory = true;
	
	/**
	 * Picks the default size by precedence: a snapshot-group source (unless fixed size) wins, then
	 * the resource policy, then batch mode, then the single-resource rules. Reordering these
	 * branches changes which default the user sees.
	 */
	private final long _getDefaultSizeMB()
	{
		if	(m_xsgSource != null && (!isFixedSize() ))
		{
			long lnSize = m_xsgSource.getSmallestMemberDiskSize();	
			if	( lnSize != 0)
			{
				// Divides by 100 before applying the percentage, so the remainder is dropped
				// first. With 10,000,050 and 20%, 100,000 * 20 = 2,000,000 is passed to toMB.
				return WizardUtil.toMB(lnSize/100*m_resourceCreationOptions.getDefaultPercentage());
			}
			// A zero smallest-member size falls back to 100 MB rather than a zero default.
			return 100;
		}
		
        if (m_applyResourcePolicy)
        {
            if (isFixedSize())
            {
                return getFixedSize();
            }
            else if (m_resourceCreationOptions.getDefaultSizeMB() > 0)
            {
                return m_resourceCreationOptions.getDefaultSizeMB();
            }
            return m_defaultSizeMBForSelectedPolicy;
        }

		if	( isBatchModeSupported() )
		{
			if	( isFixedSize() )
			{
				return getFixedSize();
			}
			else if	( m_resourceCreationOptions.getDefaultSizeMB() > 0 )
			{
				return m_resourceCreationOptions.getDefaultSizeMB();
			}
			// Default is 20% of the available sectors in bytes, minus the device header. With
			// 2,097,152 sectors: 2,097,152 * 512 = 1,073,741,824 bytes; 20% gives 214,748,364,
			// then the header size is subtracted before converting to MB.
			return WizardUtil.toMB(getTotalAvailDiskSizeInSectors()*512*20/100 - SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)); 
		}
		if	( isFixedSize() )
		{
			return getFixedSize();
		}
		else if	( m_resourceCreationOptions.getDefaultSizeMB() > 0 )
		{
			return m_resourceCreationOptions.getDefaultSizeMB();
		}
		else if ( isSubResourceType())
		{
			long lnSizeMB = WizardUtil.toMB(m_xvdSource.getSize()/100*m_resourceCreationOptions.getDefaultPercentage());
			// The percentage of a small source can truncate to 0 MB, so the default is floored at
			// 1 MB.
			if	( lnSizeMB < 1 )
				lnSizeMB = 1;
			return lnSizeMB;
		}
		return	getMaxAllowedSize();
	}
	
	public final long getDefaultSizeMB()
	{
		long sizeMB = _getDefaultSizeMB();
		return sizeMB;
	}

	public void	setResourceSizeMB ( long size ) 
	{ 
		m_resourceCreationOptions.setResourceSizeMB(size);
		// Zero marks the requested size as unset, so the next getRequestedSizeMB() recomputes it
		// from the new options.
		m_requestedSizeMB = 0;
	}

	public void	setDefaultSizeMB ( long sizeMB )
	{
		m_resourceCreationOptions.setDefaultSizeMB(sizeMB);
		m_requestedSizeMB = 0;
	}
	
	public void	setMaxSizeMB ( long maxSizeMB)
	{
		m_resourceCreationOptions.setMaxSizeMB(maxSizeMB);
		m_requestedSizeMB = 0;
	}

    protected void setRequestedSizeMB(long size)
    {
        // Values that are not positive or that exceed the maximum are ignored, and the previous
        // request stays in place.
        if ((size > 0) && (size <= getMaxAllowedSize()))
            m_requestedSizeMB = size;
    }
	
    protected long getRequestedSizeMB()
    {
    	// Zero is the "not set" sentinel, so the default is computed lazily and cached here.
    	if	( m_requestedSizeMB == 0 )
    		m_requestedSizeMB = getDefaultSizeMB();
    	return m_requestedSizeMB;
    }
    
    protected int getRequestedCount()
    {
    	// Same lazy pattern for the count: zero means "use the options default".
    	if	( m_requestedCount == 0 )
    		m_requestedCount = m_resourceCreationOptions.getDefaultCount();
    	return m_requestedCount;
    }

    protected long getSelectedPhysicalDeviceSize()
    {
        return getPhysicalDeviceSize(true);
    }
    
    protected boolean validateSelectedPhysicalDeviceSize(Dialog wizardDialog)
    {
    	// Size unit 1 is GB. Integer division makes anything under 1 GiB count as 0; for example,
    	// 1,073,741,823 bytes is rejected.
    	if  ( ( getSizeUnit() == 1 ) && 
            ( (getSelectedPhysicalDeviceSize()/1024/1024/1024) <= 0) // GB
            )
    	{
    		JOptionPane.showMessageDialog(wizardDialog, CreateResourceStr.BatchVirtualTapesGBValidationMessage, wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
    		return false;
    	}
		return true;
	}

    protected String getTotalSelectedSpaceStr()
    {
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        // Two tab-separated arguments: the selected size in MB and the same size in 512-byte
        // sectors.
        return Util.formatMessage(CreateResourceStr.lblSpace_text,
        		"" + df.format(WizardUtil.toMB(getSelectedPhysicalDeviceSize())) + "\t" + df.format((getSelectedPhysicalDeviceSize()/512))	, "\t");
    }

    protected long getAvailPhysicalDeviceSize()
    {
        return getPhysicalDeviceSize(false);
    }

    protected String getTotalFreeSpaceStr()
    {
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        return Util.formatMessage(CreateResourceStr.lblSpace_text,
        		"" + df.format(WizardUtil.toMB(getAvailPhysicalDeviceSize())) + "\t" + df.format((getAvailPhysicalDeviceSize()/512))	, "\t");
    }
    
    /**
     * Sums the available size of each m_freePDList row. With selectedOnly false, every row counts
     * regardless of its flag; an empty list gives 0.
     */
    private long getPhysicalDeviceSize(boolean selectedOnly)
    {
        long totalSize = 0;
        Vector pdRow;
        for (int i = 0; i < m_freePDList.size(); i++)
        {
            pdRow = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)pdRow.elementAt(0);
            XPhysicalDev pd = (XPhysicalDev)pdRow.elementAt(1);
            if (selectedOnly && bSelected.booleanValue() ||
                !selectedOnly)
            {
                totalSize += pd.getAvailSize64();
            }
        }
        return totalSize;
    }

    ImageIcon  pdIcon18 = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
    ImageIcon  spIcon18 = WizardUtil.getWizardIcon("tree_storage_pool_18.gif");
    ImageIcon  pdsIcon18 = WizardUtil.getWizardIcon("tree_physical_resources_18.gif");
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

    private void addPhysicalDevToTree(XPhysicalDev xpd, TreeNodeInfoList pdsList)
    {
        String desc="";
		// tree node state: 0 = not selected, 2 = selected
		int state = 0;
		boolean isEnabled = true;
		
        // Direct non-disk devices are used whole. They are enabled only when unallocated, and
        // shown selected only if enabled. Other devices are enabled while they have free space,
        // and their selection is shown even when disabled.
        if	( xpd.isDirectDevice() && ( !xpd.isDisk()) ) 
        {
        	desc = Util.formatMessage(CreateResourceStr.DirectPhysicalDeviceInfo_text,
        			xpd.getName() + "\t" + getACSLStr(xpd), "\t");
        	isEnabled = !xpd.isAllocated();
        	if	( isEnabled ) 
        	{
            	if	( isInSelectedList(xpd.getGuid()))
                	state = 2;
        	}
        }
        else
        {
            long freeSpace = xpd.getFreeSpace();
	        desc = Util.formatMessage(CreateResourceStr.PhysicalDeviceInfo_text,
	        		xpd.getName() + "\t" + 
	        		getACSLStr(xpd) + "\t" + 
	        		df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
	        		df.format(WizardUtil.toMB(xpd.getSize())), "\t");
	        if	(isInSelectedList(xpd.getGuid()))
	        	state = 2;
        	isEnabled = (freeSpace > 0);
        }
		Font pdfont = ConsoleFontTable.Dialog_Bold_11;		
        Color pdColor = (isEnabled ? ConsoleFontTable.getFontColor() : ColorTable.getColor("darkgray"));
		TreeNodeInfo pdNode = new TreeNodeInfo (
				desc, pdfont, pdColor, pdIcon18, 
				xpd.getGuid(),
				2, state, isEnabled, null);
		pdsList.addTreeNodeInfo(pdNode);
    }
    
    protected TreeNodeInfoList getAvailPhysicalResourceInfo()
    {
    	return getAvailPhysicalResourceInfo(getDeviceCategory());
    }

    protected boolean isNewPhysicalDevices()
    {
    	return m_isNewCategory;
    }
    
    /**
     * Builds one root node for the category. Under it go the storage pools of that category, each
     * with its member devices, followed by the devices that belong to no pool. After the first
     * call, isNewPhysicalDevices() reports false.
     */
    protected TreeNodeInfoList getAvailPhysicalResourceInfo(int category)
    {
    	TreeNodeInfoList pdsInfoList = new TreeNodeInfoList();
		TreeNodeInfoList pdsList = new TreeNodeInfoList();
		String desc = XmlUtil.isVirtualDevice(category)
				? CreateResourceStr.VirtualPhysicalDevices_text
				: XmlUtil.isServiceEnabledDevice(category) 
					? CreateResourceStr.SEDPhysicalDevices_text
					: CreateResourceStr.DirectPhysicalDevices_text;
		
		long totalSize = 0, freeSpace = 0;
		int totalPDs = 0; 
		
		for (Enumeration enumPDs = m_xsb.enumPhysicalDevs(category);
         enumPDs.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			totalPDs++;
			// The totals are summed only when the current device category is virtual or
			// service-enabled. For other categories the root node shows 0 free and 0 total; the
			// device count is always kept.
			if (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
					XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
			{
				totalSize += xpd.getSize();
				freeSpace += xpd.getFreeSpace();
			}
		}
		
		// The root description is formatted here, before the pool loop reuses freeSpace for each
		// pool.
		desc = Util.formatMessage(desc, "" + totalPDs + "\t" + 
				df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
				df.format(WizardUtil.toMB(totalSize)), "\t");
		TreeNodeInfo pdsNode = new TreeNodeInfo (
			desc, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(),
			pdsIcon18, pdsList);
    	pdsInfoList.addTreeNodeInfo(pdsNode);
        
        if	( m_xsb.getStoragePoolCount() > 0 )
        	for (Enumeration enumSPs = m_xsb.enumStoragePools();
   	         enumSPs.hasMoreElements(); )
   		{
        		XStoragePool xsp = (XStoragePool)enumSPs.nextElement();
        		if	( xsp.getCategory() != category )
        			continue;
            	Vector spPDList = xsp.getPhysicalDevs();
            	int pdCount = spPDList == null ? 0 : spPDList.size();
            	// tree node state: 0 = none, 1 = partially, 2 = all selected
            	int state = pdCount > 0 ? 2 : 0;
				if	( pdCount > 0 )
				{
					int selCount = 0;
					for (int i=0; i<spPDList.size(); i++)
	            	{
		                if (isInSelectedList(((XPhysicalDev)spPDList.elementAt(i)).getGuid()) )
		                	selCount++;
	            	}
					if	( selCount == 0 )
	                	state = 0;
	                else if	( selCount < pdCount)
	                	state = 1;
	                else
	                	state = 2;
				}

            	freeSpace = xsp.getTotalFreeSpace(false);
            	desc = Util.formatMessage(CreateResourceStr.StoragePoolInfo_text,
            		xsp.getName() + "\t" + pdCount  + "\t" + 
            			df.format(WizardUtil.toMB(freeSpace)) + "\t" + 
						df.format(WizardUtil.toMB(xsp.getTotalSize())), "\t");

            	// Pools without members get no child list, so they appear as leaf nodes.
            	TreeNodeInfoList spPDsList = 
            			spPDList == null || spPDList.size() == 0 ? null : new TreeNodeInfoList();
        		TreeNodeInfo spNode = new TreeNodeInfo(
            		desc, ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(),
            		spIcon18, null, 1, state, 
            		(freeSpace > 0), spPDsList);
        		pdsList.addTreeNodeInfo(spNode);

        		if (spPDList != null && spPDList.size()>0)
            		for (int i=0; i<spPDList.size(); i++)
            		{
            			XPhysicalDev xpd = (XPhysicalDev)spPDList.elementAt(i);
            			addPhysicalDevToTree (xpd, spPDsList);
            		}
   		}

		for (Enumeration enumPDs = m_xsb.enumPhysicalDevs(category);
        enumPDs.hasMoreElements(); )
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			// Devices with a pool ID were already added under their pool above. Skipping them
			// keeps each device from appearing twice.
			if	( xpd.getPoolID() > 0 )
				continue;
			addPhysicalDevToTree (xpd, pdsList);
		}
		
		m_isNewCategory = false;
		return pdsInfoList;
    }
    
    protected Vector getSelectedPhysicalDevices()
    {
    	return getPhysicalDevices(true);
    }

    protected Vector getAvailPhysicalDevices()
    {
    	return getPhysicalDevices(false);
    }
    
    private Vector getPhysicalDevices(boolean selectedOnly)
    {
        Vector retList = new Vector();
        Vector pdRow;
        for (int i = 0; i < m_freePDList.size(); i++)
        {
            pdRow = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)pdRow.elementAt(0);
            XPhysicalDev pd = (XPhysicalDev)pdRow.elementAt(1);
            if (!selectedOnly || bSelected.booleanValue())
            {
                Vector row = getPDRow(pd, !selectedOnly, bSelected.booleanValue());
                retList.add(row);
            }
        }
        return retList;
    }
 
	protected void selectPhysicalDeviceForAllocation(String strGuid, boolean bSelected)
	{
    	for (int i=0; i<m_freePDList.size(); i++)
    	{
    		Vector row = (Vector)m_freePDList.elementAt(i);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(1);
            // strGuid must not be null. Only the first row with a matching GUID is updated.
            if	( strGuid.equals(xpd.getGuid()) )
            {
            	Boolean isSelected = (Boolean)row.elementAt(0);
            	// The requested size is reset only when the flag actually changes, because the
            	// selection feeds the default size.
            	if  ( isSelected.booleanValue() != bSelected )
            		m_requestedSizeMB = 0;
            	row.setElementAt(new Boolean(bSelected), 0);
            	break;
            }
    	}
    }
	
	boolean isInSelectedList(PhysicalDevice pd)
	{
		return isInSelectedList(pd.getDevID());
	}
	
    boolean isInSelectedList(String pdGuid)
    {
    	for (int i=0; i<m_freePDList.size(); i++)
    	{
    		Vector row = (Vector)m_freePDList.elementAt(i);
            Boolean bSelected = (Boolean)row.elementAt(0);
            XPhysicalDev pdSelected = (XPhysicalDev)row.elementAt(1);
           	if	( bSelected.booleanValue() && pdSelected.getGuid().equals(pdGuid) )
                return true;
    	}
    	return false;
    }
    
	/**
	 * Returns 0 on success, or 1073 when loadDataSource fails. In the failure case the lists are
	 * left untouched.
	 */
	private int loadFilteredPDs(int category)
	{ 
		int ret = 0;

		if	( loadDataSource(false) == 0 )
		{
			if	( m_sourcePDs != null && m_sourcePDs.size() > 0)
			{
				m_availPDs.removeAllElements();
				for (int i=0; i<m_sourcePDs.size(); i++)
				{
					PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
					// Keeps only source devices of the given category that are also selected in
					// m_freePDList.
					if  (pd.getCategory().intValue() == category && 
							isInSelectedList(pd))
						m_availPDs.add(pd);
				}
			}
			// The backup is taken after filtering, and both configured lists are cleared, so a
			// successful load starts with nothing configured.
			m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
			
			m_configuredDevices.removeAllElements();
			m_configuredDevicesBackup.removeAllElements();
			
			refreshRefPDevList();
		}
		else
			return 1073;

		return ret; // If succeeded, configuredDevices would be empty;
	}
		
	
	/**
	 * The header is added when the first entry is reached, even if that entry is null. Null
	 * entries add no line, and an empty vector returns an empty string.
	 */
	public String getBatchResultStr(Vector results)
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<results.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)results.elementAt(i);
            if	( buf.length() == 0 )
            	buf = new StringBuffer("\n  " + Util.formatMessage(
            			CreateResourceStr.BatchResourcesCreated_text, getResourceTypeStr(), "\t"));
            if	( xvd != null )
            {
            	buf.append("      " + Util.formatMessage(CreateResourceStr.BatchResourceInfo_text,
            			xvd.getName() + "\t" + xvd.getID(), "\t"));
           }
		}
		return buf.toString();
	}
	
	/**
	 * m_createdResources must be non-null. When fewer than resCount were created, m_taskInfoList
	 * must have at least one entry.
	 */
	public void showResults(Dialog wizardDialog, int resCount)
	{
		String strMsg = "";
		int msgType = JOptionPane.INFORMATION_MESSAGE;
		// None created gives the failure message; fewer than resCount gives the partial message;
		// otherwise the success message. Virtual categories also report the requested size.
		if	( m_createdResources.size() > 0 )
		{
			if  ( m_createdResources.size() < resCount )
	        {
				// A zero status on the first task is reported with the stop text as an information
				// message. Any other status is shown with its error text as an error.
				if	( m_taskInfoList[0].m_nStatus == 0 )
				{
					if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	            		strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreation_text,  
	            			"" + resCount + "\t" + getResourceTypeStr() + "\t" +
				m_requestedSizeMB + "\t" + m_createdResources.size() + "\t" +  getResourceTypeStr() + "\t" + 
					CreateResourceStr.BatchResourcesStop_text , "\t");
					else
	            		strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreationNonVirtual_text,  
	            			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_createdResources.size() + "\t" +  
	            			getResourceTypeStr() + "\t" + CreateResourceStr.BatchResourcesStop_text, "\t");
				}
				else
				{
					if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	                	strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreation_text,  
	                			"" + resCount + "\t" + getResourceTypeStr() + "\t" +
				m_requestedSizeMB + "\t" + m_createdResources.size() + "\t" +  getResourceTypeStr() + "\t" +  
                    getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
	                else
	                	strMsg = Util.formatMessage(CreateResourceStr.PartialBatchCreationNonVirtual_text,  
	                			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_createdResources.size() + "\t" + 
	                			getResourceTypeStr() + "\t" + getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
         	        msgType = JOptionPane.ERROR_MESSAGE;
				}
            }
	        else
            {
	        	if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
		        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationSuccessful_text,  
	        			"" + resCount + "\t" + getResourceTypeStr() + "\t" + m_requestedSizeMB, "\t");
		        else
		        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationSuccessfulNonVirtual_text,  
		        			"" + resCount + "\t" + getResourceTypeStr(), "\t");
            }
		}
		else
		{
			// The failure text reports m_requestedCount, not resCount.
			if	( XmlUtil.isVirtualDevice(getDeviceCategory()) )
	        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationFailed_text,  
        			"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t" + m_requestedSizeMB + "\t" +
            			getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
	        else
	        	strMsg = Util.formatMessage(CreateResourceStr.BatchCreationFailedNonVirtual_text,  
	        		"" + m_requestedCount + "\t" + getResourceTypeStr() + "\t" + 
	        		getCreateErrorMessage(m_taskInfoList[0].m_nStatus), "\t");
 	        msgType = JOptionPane.ERROR_MESSAGE;
		}
		JOptionPane.showMessageDialog(wizardDialog, strMsg, 
				Util.formatMessage(CreateResourceStr.BatchProcessStatusDialog_title, 
						getResourceTypeStr(), "\t"), msgType);
	}
	
    
	public int createResourcesInBatch(Dialog wizardDialog)
	{
		return createResourcesInBatch(wizardDialog, getDisplayResult());
	}	

}
